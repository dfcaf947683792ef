/*
 * Shows a month grid marked with per-day clinician counts from the PTO services, in one of two
 * modes chosen by the "value" extra: a region-wide schedule with region and discipline filters, or
 * the review of one PTO request from the "myobj" parcelable with quota figures and approve or
 * deny. onCreate builds views and calendars, pins cal_month to the incoming date's month, and
 * getPTO_RD starts the first fetch. Each response refills the static
 * CalendarCollection.date_collection_arr and sets a new CalendarViewAdapter on the grid. Month,
 * week and filter controls update shared range, filter and week fields, then refetch. Approve or
 * deny ends in UpdatePTO, which finishes with a result.
 */
package com.dalvitro.fox.regional_director;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.Clinician_Dashboard;
import com.dalvitro.fox.clinician.adapter.AdapterPto;
import com.dalvitro.fox.clinician.calender.CalendarCollection;
import com.dalvitro.fox.clinician.calender.CalendarViewAdapter;
import com.dalvitro.fox.clinician.model.response.GetOtherCliniciansPTO_RDResponce;
import com.dalvitro.fox.clinician.model.response.PtoDetials;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.GeneralClass;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.regional_director.event.CallBackFragment;
import com.dalvitro.fox.regional_director.model.request.GetOtherCliniciansPtoRDRequest;
import com.dalvitro.fox.regional_director.model.request.UpdatePTORequest;
import com.dalvitro.fox.regional_director.model.response.GetOtherCliniciansPTO_RD_responce;
import com.dalvitro.fox.regional_director.model.response.PTORequestResponse;
import com.dalvitro.fox.regional_director.model.response.ProviderNRegion;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.DisplayPopup;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RButton;
import com.dalvitro.fox.widgets.REditText;
import com.dalvitro.fox.widgets.RTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is the single click listener for every control wired in onCreate; onClick
 * dispatches on the view id.
 */
public class PtoCalender extends AppCompatActivity implements View.OnClickListener {

    /**
     * onCreate rebuilds this on day 1 of the incoming date's month, and the month handlers step it
     * by whole months, so the range arithmetic starts from the first of a month.
     */
    GregorianCalendar cal_month;// calendar instance.

    private CalendarViewAdapter cal_adapter;
    private ImageView iv_back;
    private TextView tv_month;
    View li_next, li_prev;
    /**
     * Copies of cal_month one month ahead and one month behind, used only to label the
     * neighbouring-month buttons in refreshCalendar and getNextPreviousMonth.
     */
    public GregorianCalendar cal_month_next, cal_month_prev;
    TextView tv_year, tv_next_month, tv_prev_month;
    GeneralClass generalClass;
    GeneralClass.DateTime dateTime;
    /**
     * Holds the popup opened last, by showPopupMenu or showPopupZipRegionsnProvider, so their item
     * and touch listeners can dismiss it.
     */
    private PopupWindow popupwindow;
    private RTextView date_title_rd;
    RTextView tv_date_range;
    ImageView ib_farword;
    ImageButton Ib_next, ib_prev;
    ImageView ib_back;
    private View iv_options;
    View iv_deny, iv_approve;
    /**
     * value is the mode from the intent and is compared ignoring case against PTOScheduleOfRegion,
     * approve and deny; after onCreate, date holds the MMMM yyyy text of the month being shown.
     */
    private String date, value;
    GridView gridview;
    TableRow Sunday, Monday;
    RelativeLayout rl_Discipline, rl_Region;
    int currentMonth;
    RTextView Discipline_filter_text;
    String month, year;
    ArrayAdapter<ProviderNRegion.ReferralRegion> list_adapter_region = null;
    ArrayAdapter<ProviderNRegion.DisciplineList> list_adapter_Discipline = null;
    /**
     * The request under review, read from the myobj extra; it stays null in region mode, while
     * every quota request, week calculation and approve or deny reads its fields.
     */
    PTORequestResponse ptoRequestResponse;
    RTextView tv_region;
    RTextView tv_discipline;
    CallBackFragment callBackFragment;
    /**
     * Grid fetch range in MM/dd/yyyy, set by getPTO_RD and the month handlers and reused when a
     * region or discipline is picked from the filter list.
     */
    String startdate = "", endDate = "";
    /**
     * Filter IDs sent with each request; "0" goes with the All labels set in onCreate and by the
     * all-discipline menu item.
     */
    String disciplineID = "0";
    String regionID = "0";
    RTextView tv_quota_info_1;
    RTextView tv_quota_info_2;
    RTextView tv_quota_stats;
    RTextView tv_quota_approvedStatus;
    BottomSheetDialog newAppointmentBottomSheet;
    View view_bottom;
    /**
     * Last quota response, kept so the display code in GetOtherCliniciansPTO_RD_V1 reads every
     * figure from one object.
     */
    GetOtherCliniciansPTO_RDResponce getOtherClincianPTORD;
    View li_quota_info;
    View li_approve_deny;

    /**
     * Range used by the week arrows, kept apart from startdate and endDate; it spans the first of
     * the month before cal_month to the first of the month after it.
     */
    String startDates;
    String endDates;
    /**
     * Monday and Friday of the PTO's first week, set by getWeekStartDateFromDate; getPTO_RD sends
     * the quota request only once both are set.
     */
    String quotaStartDate;
    String quotaEndDate;
    String checkDate;
    /**
     * Friday of the week whose quota was last computed; the month handlers reuse it as the quota
     * end so a month change keeps the same quota week.
     */
    String endHideDate = "";
    /**
     * Lets only one day-detail request run at a time: a grid tap clears it and each callback
     * restores it when it dismisses the progress dialog.
     */
    boolean itemSelected = true;

    private REditText edt_note;
    private LinearLayout Approve_deny;
    private RButton btn_cancel;
    private RTextView pto_active_case;
    private RTextView tv_pto_type;
    /**
     * Approve or Deny as chosen in showApproveDenyBottomSheet; UpdatePTO picks its success message
     * from it.
     */
    public String checkCase;
    GetOtherCliniciansPtoRDRequest getOtherCliniciansPtoRDRequest;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.pto_deny_approve);

        // inIt has to run first: it looks up every view and, through getNextPreviousMonth, creates
        // the neighbour calendars that refreshCalendar writes into. The cal_month field is still
        // null at this point; inIt builds the calendars itself.
        inIt(cal_month);

        Approve_deny = findViewById(R.id.li_email);

        // In review mode the text placed in tv_date_range here is later overwritten by
        // getWeekStartDateFromDate with the Monday-to-Sunday week of the PTO start.
        Clinician_Dashboard.GetWeeks("", false, tv_date_range, true);

        value = getIntent().getStringExtra("value");

        // TextUtils.equals tolerates a missing extra. Region mode has no request object, so the
        // shown month comes from today's date and the approve/deny strip is hidden.
        if (TextUtils.equals(value, "PTOScheduleOfRegion")) {

            Date callendar = Calendar.getInstance().getTime();
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
            date = dateFormat.format(callendar);
            Approve_deny.setVisibility(View.GONE);
        } else {
            // Review mode takes the request and the date whose month should be shown from the
            // launching intent.
            ptoRequestResponse = getIntent().getExtras()
                    .getParcelable("myobj");
            date = getIntent().getStringExtra("date");
        }


        // A fresh instance replaces the one built by getNextPreviousMonth. Its day is set to the
        // first of the month, and only MONTH and YEAR are set below.
        cal_month = (GregorianCalendar) GregorianCalendar.getInstance(Locale.US);
        cal_month.set(GregorianCalendar.DATE, 1);


        // The date is cut to month precision by formatting it as MMMM yyyy and parsing that back,
        // then its MM and yyyy parts set cal_month. For 05/14/2024 this leaves date as May 2024,
        // month "05", year "2024" and cal_month on 1 May 2024. When parsing, yyy still reads a
        // four-digit year. If parsing fails, month and year stay unset.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyy");
        try {
            Date d = dateFormat.parse(date);
            SimpleDateFormat dateFormat2 = new SimpleDateFormat("MMMM yyyy");
            d = dateFormat2.parse(date = dateFormat2.format(d));

            SimpleDateFormat dateFormat3 = new SimpleDateFormat("MM");
            month = dateFormat3.format(d);
            // Calendar months are zero-based, so "05" becomes 4.
            cal_month.set(GregorianCalendar.MONTH, Integer.parseInt(month) - 1);

            SimpleDateFormat dateFormat4 = new SimpleDateFormat("yyyy");
            year = dateFormat4.format(d);
            cal_month.set(GregorianCalendar.YEAR, Integer.parseInt(year));


        } catch (ParseException e) {
            e.printStackTrace();
        }

        // getPTO_RD reads month, year and cal_month from the block above and the views found in
        // inIt.
        getPTO_RD();
        pto_active_case.setText("Active Cases: " + RD_Dashboard.total_active);


        // Neither branch matches in region mode, so these labels keep their layout text there.
        if (value.equalsIgnoreCase("approve")) {
            tv_pto_type.setText("Approve PTO");
            edt_note.setHint("Notes (Mandatory)");
        } else if (value.equalsIgnoreCase("deny")) {
            tv_pto_type.setText("Deny PTO");
            edt_note.setHint("Notes(Mandatory)");
        }

        // The arrow buttons and the neighbour-month labels only re-dispatch to li_next or li_prev,
        // so each month direction runs through one handler.
        li_next.setOnClickListener(this);
        li_prev.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        rl_Discipline.setOnClickListener(this);
        rl_Region.setOnClickListener(this);
        ib_farword.setOnClickListener(this);
        ib_back.setOnClickListener(this);
        iv_deny.setOnClickListener(this);
        iv_approve.setOnClickListener(this);
        ib_prev.setOnClickListener(this);
        Ib_next.setOnClickListener(this);
        tv_next_month.setOnClickListener(this);
        tv_prev_month.setOnClickListener(this);

        // Both filters start at the all value "0", the same IDs that any request already started
        // by getPTO_RD carried.
        tv_discipline.setText("All Disciplines");
        tv_region.setText("All Regions");
        disciplineID = "0";
        regionID = "0";

        // Repeats the week calculation getPTO_RD already did, leaving tv_date_range and the quota
        // fields on the PTO's first week.
        if (ptoRequestResponse != null)
            getWeekStartDateFromDate(ptoRequestResponse.pTOSTARTDATE);

    }

    /**
     * Looks up every view into fields, hides the quota panel until a quota response arrives, and
     * creates the reusable approve/deny bottom sheet. getNextPreviousMonth is called after
     * tv_month, tv_year and the neighbour labels are found because it writes to them.
     */
    private void inIt(GregorianCalendar cal_month) {

        generalClass = new GeneralClass();
        dateTime = generalClass.new DateTime();
        tv_month = findViewById(R.id.tv_month);
        li_next = findViewById(R.id.li_next);
        li_prev = findViewById(R.id.li_prev);
        date_title_rd = findViewById(R.id.date_title_rd);
        gridview = findViewById(R.id.gv_calendar);
        iv_back = findViewById(R.id.iv_back_PTO_Calender);
        tv_date_range = findViewById(R.id.tv_date_range);
        ib_farword = findViewById(R.id.ib_farword);
        ib_back = findViewById(R.id.ib_back);
        iv_deny = findViewById(R.id.iv_deny);
        iv_approve = findViewById(R.id.iv_approve);
        tv_quota_stats = findViewById(R.id.tv_quota_stats);
        tv_quota_approvedStatus = findViewById(R.id.tv_quota_approvedStatus);
        tv_quota_info_1 = findViewById(R.id.tv_quota_info_1);
        tv_quota_info_2 = findViewById(R.id.tv_quota_info_2);
        tv_discipline = findViewById(R.id.tv_discipline_filter);
        tv_region = findViewById(R.id.tv_Region_filter);
        Discipline_filter_text = findViewById(R.id.Discipline_filter_text);
        li_quota_info = findViewById(R.id.li_quota_info);

        tv_year = (TextView) findViewById(R.id.tv_year);
        tv_next_month = findViewById(R.id.tv_next_month);
        tv_prev_month = findViewById(R.id.tv_prev_month);
        ib_prev = findViewById(R.id.ib_prev);
        Ib_next = findViewById(R.id.Ib_next);
        rl_Discipline = findViewById(R.id.rl_Discipline);
        rl_Region = findViewById(R.id.rl_Region);
        view_bottom = findViewById(R.id.view_bottom);
        li_approve_deny = findViewById(R.id.li_approve_deny);
        li_quota_info.setVisibility(View.GONE);
        getNextPreviousMonth();
        Sunday = findViewById(R.id.tableRow1);
        Monday = findViewById(R.id.tableRowMonday);
        // Shows the Monday-first weekday header row; the Sunday row keeps the visibility the
        // layout gives it.
        Monday.setVisibility(View.VISIBLE);
        tv_pto_type = findViewById(R.id.tv_pto_type);
        pto_active_case = findViewById(R.id.pto_active_case);
        edt_note = findViewById(R.id.edt_note);
        btn_cancel = findViewById(R.id.btn_cancel);

        // One dialog instance is reused by showApproveDenyBottomSheet, which swaps its content on
        // each call.
        newAppointmentBottomSheet = new BottomSheetDialog(this, R.style.SheetDialog);

    }

    /**
     * Computes the first fetch range around the shown month, installs an empty adapter so the grid
     * draws at once, starts the request for the current mode, and attaches the day-tap handler.
     * For May 2024 the range is 04/20/2024 to 06/10/2024.
     */
    private void getPTO_RD() {
        try {

            int intMonth = 0;
            // strip the leading zero of the month
            if (!month.equalsIgnoreCase("10")) {
                // replace removes every zero, so "10" is excluded to keep it from becoming "1".
                // "05" becomes "5", and "11" or "12" pass through unchanged.
                month = month.replace("0", "");
            }
            intMonth = Integer.parseInt(month);

            int intYear = Integer.parseInt(year);

            Calendar mCal = Calendar.getInstance();
            mCal.setFirstDayOfWeek(Calendar.MONDAY);
            // currentMonth takes today's zero-based month before mCal is moved away from today.
            currentMonth = mCal.get(Calendar.MONTH);

            // range runs from the 20th of the previous month to the 10th of the next month
            mCal.set(GregorianCalendar.MONTH, intMonth - 2);
            // For January, MONTH is set to -1 and the lenient calendar resolves it to December of
            // the year before, so January 2024 gives 12/20/2023; adding two months then lands on
            // February, whose day is forced to 10, giving 02/10/2024.
            mCal.set(GregorianCalendar.DATE, 20);
            mCal.set(GregorianCalendar.YEAR, intYear);
            Date date = mCal.getTime();
            mCal.add(GregorianCalendar.MONTH, +2);
            mCal.set(GregorianCalendar.DATE, 10);
            Date date3 = mCal.getTime();
            SimpleDateFormat df3 = new SimpleDateFormat("MM/dd/yyyy");
            mCal.getTime();

            System.out.println("Calculated month start date : "
                    + df3.format(date));
            System.out.println("Calculated month end date : "
                    + df3.format(date3));
            startdate = df3.format(date);
            endDate = df3.format(date3);
            // An adapter without a collection lets the grid draw the month before any response
            // arrives; the callbacks replace it.
            cal_adapter = new CalendarViewAdapter(PtoCalender.this, cal_month, null, "PtoCalender");
            gridview.setAdapter(cal_adapter);

            // Region mode resets both filters, shows the region filter and hides the request-only
            // panels before loading the schedule.
            if (value.equalsIgnoreCase("PTOScheduleOfRegion")) {
                disciplineID = "0";
                regionID = "0";
                rl_Region.setVisibility(View.VISIBLE);
                Discipline_filter_text.setText("Discipline :");
                view_bottom.setVisibility(View.GONE);
                li_approve_deny.setVisibility(View.GONE);
                GetPTOScheduleOfRegion(startdate, endDate);

            } else {
                Discipline_filter_text.setText("Show for :");
                // Review mode first recomputes the PTO's week so quotaStartDate and quotaEndDate
                // are set; the quota request is skipped while either is null.
                if (ptoRequestResponse != null)
                    getWeekStartDateFromDate(ptoRequestResponse.pTOSTARTDATE);

                if (quotaStartDate != null && quotaEndDate != null) {
                    getOtherCliniciansPtoRDRequest = new GetOtherCliniciansPtoRDRequest();
                    getOtherCliniciansPtoRDRequest.setFromDate(startdate);
                    getOtherCliniciansPtoRDRequest.setToDate(endDate);
                    getOtherCliniciansPtoRDRequest.setDisciplineID(disciplineID);
                    getOtherCliniciansPtoRDRequest.setProviderID(ptoRequestResponse.providerID);
                    getOtherCliniciansPtoRDRequest.setPTO_ID(ptoRequestResponse.pTOID);
                    getOtherCliniciansPtoRDRequest.setQoutaFrom(quotaStartDate);
                    getOtherCliniciansPtoRDRequest.setQoutaTo(quotaEndDate);
                    getOtherCliniciansPtoRDRequest.setUserId(General.userLoginResponse.userID);
                    GetOtherCliniciansPTO_RD_V1(getOtherCliniciansPtoRDRequest);
                }

            }

            // A tap loads that day's PTO list with the current discipline and region filters and
            // opens it in a bottom sheet. In review mode regionID stays "0", because only the
            // region popup changes it.
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, final View view, final int position,
                                        long id) {

                    if (disciplineID != null && itemSelected) {
                        itemSelected = false;
                        String selectedGridDate = (String) parent.getAdapter()
                                .getItem(position);
                        // In both patterns mm is the minute field, and it carries the month digits
                        // through unchanged, so a grid value such as 2024-05-14 comes out as
                        // 05/14/2024. The two patterns have to change together.
                        SimpleDateFormat df = new SimpleDateFormat("yyy-mm-dd");
                        try {

                            Date callendar = df.parse(selectedGridDate);
                            SimpleDateFormat dateFormat = new SimpleDateFormat("mm/dd/yyy");
                            final String selectedDate = dateFormat.format(callendar);

                            date_title_rd.setText(String.valueOf(selectedDate));

                            final MyProgress mProgress = MyProgress.show(PtoCalender.this, "Loading PTO detail");

                            // Only a successful, non-empty list opens the sheet. An empty list or
                            // an error status just closes the progress dialog.
                            RAPIClient.getClient().create(RAPIClient.ApiInterface.class).
                                    getDisciplineWisePTO_RD(String.valueOf(selectedDate), General.userLoginResponse.userID, disciplineID, regionID, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).
                                    enqueue(new Callback<List<PtoDetials>>() {
                                        @Override
                                        public void onResponse(Call<List<PtoDetials>> call, Response<List<PtoDetials>> response) {
                                            if (mProgress != null && mProgress.isShowing()) {
                                                mProgress.dismiss();
                                                itemSelected = true;
                                            }
                                            if (response.body() != null && response.isSuccessful() && response.body().size() != 0)
                                                showDetailsPtoBottomSheet("dataAvailable"
                                                        , (ArrayList<PtoDetials>) response.body(), selectedDate);


                                        }

                                        @Override
                                        public void onFailure(Call<List<PtoDetials>> call, Throwable t) {
                                            if (mProgress != null && mProgress.isShowing()) {
                                                mProgress.dismiss();
                                                itemSelected = true;
                                            }
                                            // A transport failure still opens the sheet, passing
                                            // the error string that showDetailsPtoBottomSheet
                                            // matches to show its message.
                                            showDetailsPtoBottomSheet("Some thing went wrong try again"
                                                    , null, selectedDate);
                                        }
                                    });
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            // Redraws the labels right away with the empty adapter; the asynchronous response
            // swaps in a filled one later.
            refreshCalendar();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches per-day clinician counts for the grid plus quota figures for the request under
     * review, then fills both the grid and the quota panel. Without a connection it returns with
     * no feedback. The callback reads ptoRequestResponse for dates and names, so this is called
     * only in review mode.
     */
    private void GetOtherCliniciansPTO_RD_V1(GetOtherCliniciansPtoRDRequest getOtherCliniciansPtoRDRequest) {
        if (!General.isInternetAvaiable(this)) {

            return;
        }
        final MyProgress mProgress = MyProgress.show(this, "Loading Data.");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).
                GetOtherCliniciansPTO_RD_V1(General.userLoginResponse.userID, getOtherCliniciansPtoRDRequest.getFromDate(), getOtherCliniciansPtoRDRequest.getToDate(),
                        getOtherCliniciansPtoRDRequest.getQoutaFrom(), getOtherCliniciansPtoRDRequest.getQoutaTo(), getOtherCliniciansPtoRDRequest.getProviderID(), getOtherCliniciansPtoRDRequest.getPTO_ID(), getOtherCliniciansPtoRDRequest.getDisciplineID(), ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).
                enqueue(new Callback<GetOtherCliniciansPTO_RDResponce>() {
                    @Override
                    public void onResponse(Call<GetOtherCliniciansPTO_RDResponce> call, Response<GetOtherCliniciansPTO_RDResponce> response) {
                        if (mProgress != null && mProgress.isShowing())
                            mProgress.dismiss();
                        // The static list is replaced before the body is checked, so an error
                        // reply leaves it empty for the next reader; the adapter is rebuilt only
                        // on success.
                        CalendarCollection.date_collection_arr = new ArrayList<CalendarCollection>();
                        if (response.body() != null && response.isSuccessful()) {
                            getOtherClincianPTORD = response.body();
                            if (response.body().getpTOLst().size() > 0) {

                                for (GetOtherCliniciansPTO_RDResponce.PTOLst pTOLst : response.body().getpTOLst()) {
                                    // The date is split as month/day/year and rebuilt as
                                    // year-month-day, so 05/14/2024 becomes 2024-05-14, the order
                                    // the day-tap handler parses back.
                                    String dateInput = General.GetDateFromDateTime(pTOLst.getAppointmentDate());
                                    String[] variable = dateInput.split("/");

                                    String appointmentDate = variable[2] + "-" + variable[0] + "-" + variable[1];

                                    CalendarCollection.date_collection_arr.add(
                                            new CalendarCollection(appointmentDate, "selected date", pTOLst.getCountOfClinicians()));
                                }

                                // Both branches build the same adapter; with no rows the list is
                                // empty and the grid shows no counts.
                                cal_adapter = new CalendarViewAdapter(PtoCalender.this, cal_month,
                                        CalendarCollection.date_collection_arr, "PtoCalender");
                                gridview.setAdapter(cal_adapter);
                            } else {
                                cal_adapter = new CalendarViewAdapter(PtoCalender.this, cal_month,
                                        CalendarCollection.date_collection_arr, "PtoCalender");
                                gridview.setAdapter(cal_adapter);
                            }

                            li_quota_info.setVisibility(View.VISIBLE);

                            // PTO dates arrive as MM/dd/yyyy hh:mm:ss aa and are cut to the date
                            // for the clinician sentence.
                            String seledtedDate = dateTime.DateTimeConversion(ptoRequestResponse.pTOSTARTDATE, "MM/dd/yyyy hh:mm:ss aa", "MM/dd/yyyy");
                            String endDate = dateTime.DateTimeConversion(ptoRequestResponse.pTOENDDATE, "MM/dd/yyyy hh:mm:ss aa", "MM/dd/yyyy");
                            // Both percentages come back as objects and are read through their
                            // text form.
                            Double ExpectedPercentIncreaseIfApproved = Double.parseDouble(getOtherClincianPTORD.getExpectedPercentIncreaseIfApproved().toString());
                            String RegionCode = getOtherClincianPTORD.getRegionCode();
                            String Region_Qouta = getOtherClincianPTORD.getRegionQouta();
                            String region = RegionCode + " Quota:" + Region_Qouta;
                            tv_quota_stats.setText(region);

                            String text = "Clinician " + ptoRequestResponse.providerLastName + ", " + ptoRequestResponse.providerFirstName + " (quota " + getOtherClincianPTORD.getClinicianVistQoutaPerweek() + ") anticipates " + ptoRequestResponse.ANTICIPATED_UNITS + " units for PTO from " + seledtedDate + " to " + endDate + ".";
                            tv_quota_info_1.setText(text);

                            Double PercentApprovedOfRegionQouta = Double.parseDouble(getOtherClincianPTORD.getPercentApprovedOfRegionQouta().toString());

                            // The 15 threshold is strict, so exactly 15 shows green. The outer
                            // test colours the increase line, red above 15, and the inner test
                            // colours the approved percentage. With expected 18.2 and approved 12,
                            // the approved figure shows green and the increase red.
                            if (15 < ExpectedPercentIncreaseIfApproved) {
                                if (15 < PercentApprovedOfRegionQouta) {
                                    String text2 = "<font color=#3A3A3A>Approved </font>" + " <font color=#FF0202>" + getOtherClincianPTORD.getPercentApprovedOfRegionQouta() + "%" + "</font>";
                                    tv_quota_approvedStatus.setText(Html.fromHtml(text2));
                                } else {
                                    String text2 = "<font color=#3A3A3A>Approved </font>" + " <font color=#1FF428>" + getOtherClincianPTORD.getPercentApprovedOfRegionQouta() + "%" + "</font>";
                                    tv_quota_approvedStatus.setText(Html.fromHtml(text2));
                                }
                                String s2 = tv_date_range.getText().toString();
                                String[] parts = s2.split("-");
                                String t1 = parts[0];
                                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                                Date date5 = null; // Start date
                                try {

                                    date5 = sdf.parse(t1);

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // The increase line is shown only when some day of the week in
                                // tv_date_range falls inside the PTO.
                                boolean Cheked = isCurrentWeekInPTORange();
                                if (Cheked) {
                                    tv_quota_info_2.setVisibility(View.VISIBLE);
                                    String Increase = String.valueOf(ExpectedPercentIncreaseIfApproved);
                                    String s1 = "<font color=#3A3A3A>For the selected week, if PTO is approved - it will increase region's approved to </font>" + " <font color=#FF0202>" + String.format(getResources().getString(R.string.expectedIncreasePTO), Increase) + " %" + "</font>";
                                    tv_quota_info_2.setText(Html.fromHtml(s1));
                                } else {
                                    tv_quota_info_2.setVisibility(View.GONE);
                                }
                            } else {

                                // Same approved colouring as above; in this branch only the
                                // increase line differs, shown in green.
                                if (15 < PercentApprovedOfRegionQouta) {
                                    String text2 = "<font color=#3A3A3A>Approved </font>" + " <font color=#FF0202>" + getOtherClincianPTORD.getPercentApprovedOfRegionQouta() + "%" + "</font>";
                                    tv_quota_approvedStatus.setText(Html.fromHtml(text2));
                                } else {
                                    String text2 = "<font color=#3A3A3A>Approved </font>" + " <font color=#1FF428>" + getOtherClincianPTORD.getPercentApprovedOfRegionQouta() + "%" + "</font>";
                                    tv_quota_approvedStatus.setText(Html.fromHtml(text2));
                                }

                                boolean Cheked = isCurrentWeekInPTORange();
                                if (Cheked) {
                                    tv_quota_info_2.setVisibility(View.VISIBLE);
                                    String Increase = String.valueOf(ExpectedPercentIncreaseIfApproved);
                                    String s1 = "<font color=#3A3A3A>For the selected week, if PTO is approved - it will increase region's approved to </font>" + " <font color=#1FF428>" + String.format(getResources().getString(R.string.expectedIncreasePTO), Increase) + " %" + "</font>";
                                    tv_quota_info_2.setText(Html.fromHtml(s1));
                                } else {
                                    tv_quota_info_2.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            General.ShowDialog("Something went wrong", PtoCalender.this);
                        }

                    }

                    @Override
                    public void onFailure(Call<GetOtherCliniciansPTO_RDResponce> call, Throwable t) {
                        if (mProgress != null && mProgress.isShowing())
                            mProgress.dismiss();
                        General.ShowDialog("Something went wrong", PtoCalender.this);
                    }

                });

    }

    /**
     * Loads per-day clinician counts over the given range with the current region and discipline
     * filters and rebuilds the grid. It returns silently without a connection, and a transport
     * failure only closes the progress dialog.
     */
    private void GetPTOScheduleOfRegion(String startdate, String endate) {

        if (!General.isInternetAvaiable(this)) {

            return;
        }
        final MyProgress mProgress = MyProgress.show(this, "Loading Data.");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).
                GetOtherCliniciansPTO_RD(General.userLoginResponse.userID, startdate, endate, regionID,disciplineID, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).
                enqueue(new Callback<List<GetOtherCliniciansPTO_RD_responce>>() {
                    @Override
                    public void onResponse(Call<List<GetOtherCliniciansPTO_RD_responce>> call, Response<List<GetOtherCliniciansPTO_RD_responce>> response) {
                        // Reset before the response is checked, so any reply clears the entries of
                        // the previous range.
                        CalendarCollection.date_collection_arr = new ArrayList<CalendarCollection>();
                        if (mProgress != null && mProgress.isShowing())
                            mProgress.dismiss();
                        if (response != null && response.isSuccessful() && response.body() != null) {
                            if (response.body().size() > 0) {
                                for (GetOtherCliniciansPTO_RD_responce getOtherCliniciansPtoRDRequest : response.body()) {

                                    // A missing count is stored as "0" so each entry carries a
                                    // count string.
                                    if (getOtherCliniciansPtoRDRequest.getCountOfClinicians() == null)
                                        getOtherCliniciansPtoRDRequest.setCountOfClinicians("0");

                                    String dateInput = General.GetDateFromDateTime(getOtherCliniciansPtoRDRequest.getAppointmentDate());
                                    String[] variable = dateInput.split("/");
                                    String appointmentDate = variable[2] + "-" + variable[0] + "-" + variable[1];

                                    CalendarCollection.date_collection_arr.add(
                                            new CalendarCollection(appointmentDate, "selected date", getOtherCliniciansPtoRDRequest.getCountOfClinicians()));
                                }

                                cal_adapter = new CalendarViewAdapter(PtoCalender.this, cal_month,
                                        CalendarCollection.date_collection_arr, "ptocalender");
                                gridview.setAdapter(cal_adapter);
                            } else {
                                // An empty reply installs an adapter over a fresh empty list.
                                cal_adapter = new CalendarViewAdapter(PtoCalender.this, cal_month,
                                        new ArrayList<CalendarCollection>(), "ptocalender");
                                gridview.setAdapter(cal_adapter);
                            }

                        } else {
                            General.ShowDialog("Something went wrong", PtoCalender.this);
                        }
                    }

                    @Override
                    public void onFailure(Call<List<GetOtherCliniciansPTO_RD_responce>> call, Throwable t) {
                        if (mProgress != null && mProgress.isShowing())
                            mProgress.dismiss();
                    }

                });
    }

    /**
     * Moves the calendar back one month and reloads the PTO data for the new range.
     */
    protected void setPreviousMonth() {


        try {
            // January is handled by setting December of the previous year on day 1; any other
            // month steps back one.
            if (cal_month.get(GregorianCalendar.MONTH) == cal_month
                    .getActualMinimum(GregorianCalendar.MONTH)) {

                cal_month.set(cal_month.get(GregorianCalendar.YEAR) - 1,
                        cal_month.getActualMaximum(GregorianCalendar.MONTH), 1);
            } else {
                cal_month.add(GregorianCalendar.MONTH, -1);
            }


            // The fetch range runs from the first of the month before the new cal_month to the
            // first of the month after it, because cal_month sits on day 1. Moving back to
            // February 2024 gives 01/01/2024 to 03/01/2024.
            GregorianCalendar calendar2 = new GregorianCalendar();
            calendar2.setTime(cal_month.getTime());
            calendar2.add(GregorianCalendar.MONTH, -1);
            Date date1 = calendar2.getTime();

            SimpleDateFormat df3 = new SimpleDateFormat("MM/dd/yyyy");
            startdate = df3.format(date1);

            Calendar calendar = Calendar.getInstance();
            calendar.setFirstDayOfWeek(Calendar.MONDAY);
            calendar.setTime(date1);
            calendar.add(GregorianCalendar.MONTH, 2);
            calendar.set(GregorianCalendar.DATE, 1);
            date1 = calendar.getTime();


            df3 = new SimpleDateFormat("MM/dd/yyyy");
            endDate = df3.format(date1);


            if (value.equalsIgnoreCase("PTOScheduleOfRegion")) {
                GetPTOScheduleOfRegion(startdate, endDate);
            } else {
                // Review mode keeps the quota week as it was: its start comes from tv_date_range
                // and its end from endHideDate, the last Friday computed.
                if(endHideDate != null) {
                    String quotastartdate = QuotaStartDate(tv_date_range.getText().toString());
                    String quotaEnddate = endHideDate;

                    getOtherCliniciansPtoRDRequest = new GetOtherCliniciansPtoRDRequest();
                    getOtherCliniciansPtoRDRequest.setFromDate(startdate);
                    getOtherCliniciansPtoRDRequest.setToDate(endDate);
                    getOtherCliniciansPtoRDRequest.setDisciplineID(disciplineID);
                    getOtherCliniciansPtoRDRequest.setProviderID(ptoRequestResponse.providerID);
                    getOtherCliniciansPtoRDRequest.setPTO_ID(ptoRequestResponse.pTOID);
                    getOtherCliniciansPtoRDRequest.setQoutaFrom(quotastartdate);
                    getOtherCliniciansPtoRDRequest.setQoutaTo(quotaEnddate);
                    getOtherCliniciansPtoRDRequest.setUserId(General.userLoginResponse.userID);
                    GetOtherCliniciansPTO_RD_V1(getOtherCliniciansPtoRDRequest);
                }
            }

        } catch (Exception e) {
            // Failures are only printed; cal_month may already have moved when a later step
            // throws.
            e.printStackTrace();
        }
    }

    /**
     * Moves the calendar forward one month and reloads the PTO data for the new range.
     */
    protected void setNextMonth() {
        try {
            // December wraps to January of the next year on day 1. Only the other branch updates
            // currentMonth.
            if (cal_month.get(GregorianCalendar.MONTH) == cal_month
                    .getActualMaximum(GregorianCalendar.MONTH)) {

                cal_month.set(cal_month.get(GregorianCalendar.YEAR) + 1,
                        cal_month.getActualMinimum(GregorianCalendar.MONTH), 1);
            } else {
                cal_month.add(GregorianCalendar.MONTH, 1);
                currentMonth = cal_month.get(GregorianCalendar.MONTH);

            }


            // Same range rule as setPreviousMonth: moving forward to December 2024 gives
            // 11/01/2024 to 01/01/2025.
            GregorianCalendar calendar2 = new GregorianCalendar();
            calendar2.setTime(cal_month.getTime());
            calendar2.add(GregorianCalendar.MONTH, -1);
            Date date1 = calendar2.getTime();

            SimpleDateFormat df3 = new SimpleDateFormat("MM/dd/yyyy");
            startdate = df3.format(date1);

            Calendar calendar = Calendar.getInstance();
            calendar.setFirstDayOfWeek(Calendar.MONDAY);
            calendar.setTime(date1);
            calendar.add(GregorianCalendar.MONTH, 2);
            calendar.set(GregorianCalendar.DATE, 1);
            date1 = calendar.getTime();


            df3 = new SimpleDateFormat("MM/dd/yyyy");
            endDate = df3.format(date1);

            if (value.equalsIgnoreCase("PTOScheduleOfRegion")) {
                GetPTOScheduleOfRegion(startdate, endDate);
            } else {
                if(endHideDate != null) {
                    String quotastartdate = QuotaStartDate(tv_date_range.getText().toString());
                    String quotaEnddate = endHideDate;

                    getOtherCliniciansPtoRDRequest = new GetOtherCliniciansPtoRDRequest();
                    getOtherCliniciansPtoRDRequest.setFromDate(startdate);
                    getOtherCliniciansPtoRDRequest.setToDate(endDate);
                    getOtherCliniciansPtoRDRequest.setDisciplineID(disciplineID);
                    getOtherCliniciansPtoRDRequest.setProviderID(ptoRequestResponse.providerID);
                    getOtherCliniciansPtoRDRequest.setPTO_ID(ptoRequestResponse.pTOID);
                    getOtherCliniciansPtoRDRequest.setQoutaFrom(quotastartdate);
                    getOtherCliniciansPtoRDRequest.setQoutaTo(quotaEnddate);
                    getOtherCliniciansPtoRDRequest.setUserId(General.userLoginResponse.userID);
                    GetOtherCliniciansPTO_RD_V1(getOtherCliniciansPtoRDRequest);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Redraws the calendar grid and updates the month, year and neighbouring month labels.
     */
    public void refreshCalendar() {
        try {
            // The adapter recomputes its days from cal_month before the labels change.
            cal_adapter.refreshDays();
            cal_adapter.notifyDataSetChanged();
            tv_month.setText(android.text.format.DateFormat.format("MMMM", cal_month));
            tv_year.setText(android.text.format.DateFormat.format("yyyy", cal_month));


            // Neighbour labels come from copies moved one month either side. The lenient calendar
            // carries MONTH 12 or -1 into the next or previous year, so December 2024 labels
            // January and November.
            cal_month_next.setTime(cal_month.getTime());
            cal_month_next.set(GregorianCalendar.MONTH, cal_month_next.get(GregorianCalendar.MONTH) + 1);
            tv_next_month.setText(android.text.format.DateFormat.format("MMMM", cal_month_next));

            cal_month_prev.setTime(cal_month.getTime());
            cal_month_prev.set(GregorianCalendar.MONTH, cal_month_prev.get(GregorianCalendar.MONTH) - 1);
            tv_prev_month.setText(android.text.format.DateFormat.format("MMMM", cal_month_prev));
        } catch (Exception e) {
            // Also catches cal_month_next or cal_month_prev being null when getNextPreviousMonth
            // could not read its start month.
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Back returns RESULT_OK with an empty result extra; a completed approve or deny sets
            // tag=change instead.
            case R.id.iv_back_PTO_Calender: {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("result", "");
                setResult(RESULT_OK, returnIntent);
                finish();
            }
            break;

            case R.id.li_next:

                // setNextMonth starts the fetch, then refreshCalendar redraws the labels at once
                // with the current adapter until the response replaces it.
                setNextMonth();
                refreshCalendar();
                break;
            case R.id.li_prev:

                setPreviousMonth();
                refreshCalendar();

                break;

            case R.id.ib_farword: {

                // GetWeeks gets the shown week's first date and true as its flag, false for
                // ib_back, and the quota week is then read back from tv_date_range. The grid range
                // is rebuilt around cal_month in startDates and endDates, and the quota runs from
                // Monday to Friday of that week.
                Clinician_Dashboard.GetWeeks(tv_date_range.getText().toString().split("-")[0].toString(), true, tv_date_range, false);

                GregorianCalendar calendar2 = new GregorianCalendar();
                calendar2.setTime(cal_month.getTime());
                calendar2.add(GregorianCalendar.MONTH, -1);
                Date date1 = calendar2.getTime();


                SimpleDateFormat df4 = new SimpleDateFormat("MM/dd/yyyy");
                startDates = df4.format(date1);

                Calendar calendar = Calendar.getInstance();
                calendar.setFirstDayOfWeek(Calendar.MONDAY);
                calendar.setTime(date1);
                calendar.add(GregorianCalendar.MONTH, +2);
                calendar.set(GregorianCalendar.DATE, 1);
                date1 = calendar.getTime();


                df4 = new SimpleDateFormat("MM/dd/yyyy");
                endDates = df4.format(date1);

                String quota = QuotaStartDate(tv_date_range.getText().toString());
                // getWeekEndDateFromDate returns the Friday of that week and also stores it in
                // endHideDate for later month changes.
                String quotaEnd = getWeekEndDateFromDate(quota);

                getOtherCliniciansPtoRDRequest = new GetOtherCliniciansPtoRDRequest();
                getOtherCliniciansPtoRDRequest.setFromDate(startDates);
                getOtherCliniciansPtoRDRequest.setToDate(endDates);
                getOtherCliniciansPtoRDRequest.setDisciplineID(disciplineID);
                getOtherCliniciansPtoRDRequest.setProviderID(ptoRequestResponse.providerID);
                getOtherCliniciansPtoRDRequest.setPTO_ID(ptoRequestResponse.pTOID);
                getOtherCliniciansPtoRDRequest.setQoutaFrom(quota);
                getOtherCliniciansPtoRDRequest.setQoutaTo(quotaEnd);
                getOtherCliniciansPtoRDRequest.setUserId(General.userLoginResponse.userID);
                GetOtherCliniciansPTO_RD_V1(getOtherCliniciansPtoRDRequest);

            }
            break;

            case R.id.ib_back: {
                // Mirrors ib_farword, with false as the flag passed to GetWeeks.
                Clinician_Dashboard.GetWeeks(tv_date_range.getText().toString().split("-")[0].toString(), false, tv_date_range, false);


                GregorianCalendar calendar2 = new GregorianCalendar();
                calendar2.setTime(cal_month.getTime());
                calendar2.add(GregorianCalendar.MONTH, -1);
                Date date1 = calendar2.getTime();


                SimpleDateFormat df4 = new SimpleDateFormat("MM/dd/yyyy");
                startDates = df4.format(date1);

                Calendar calendar = Calendar.getInstance();
                calendar.setFirstDayOfWeek(Calendar.MONDAY);
                calendar.setTime(date1);
                calendar.add(GregorianCalendar.MONTH, +2);
                calendar.set(GregorianCalendar.DATE, 1);
                date1 = calendar.getTime();


                df4 = new SimpleDateFormat("MM/dd/yyyy");
                endDates = df4.format(date1);

                String quota = QuotaStartDate(tv_date_range.getText().toString());
                String quotaEnd = getWeekEndDateFromDate(quota);


                getOtherCliniciansPtoRDRequest = new GetOtherCliniciansPtoRDRequest();
                getOtherCliniciansPtoRDRequest.setFromDate(startDates);
                getOtherCliniciansPtoRDRequest.setToDate(endDates);
                getOtherCliniciansPtoRDRequest.setDisciplineID(disciplineID);
                getOtherCliniciansPtoRDRequest.setProviderID(ptoRequestResponse.providerID);
                getOtherCliniciansPtoRDRequest.setPTO_ID(ptoRequestResponse.pTOID);
                getOtherCliniciansPtoRDRequest.setQoutaFrom(quota);
                getOtherCliniciansPtoRDRequest.setQoutaTo(quotaEnd);
                getOtherCliniciansPtoRDRequest.setUserId(General.userLoginResponse.userID);
                GetOtherCliniciansPTO_RD_V1(getOtherCliniciansPtoRDRequest);
            }
            break;

            case R.id.iv_deny:

                // Both actions open the same bottom sheet; the argument sets its title, button
                // text and checkCase.
                showApproveDenyBottomSheet("deny");
                break;

            case R.id.iv_approve:

                showApproveDenyBottomSheet("approve");

                break;

            case R.id.ib_prev:

                // The four arrow and label controls delegate to li_prev or li_next, so month
                // changes share one code path each way.
                li_prev.performClick();

                break;

            case R.id.tv_prev_month:

                li_prev.performClick();

                break;


            case R.id.Ib_next:

                li_next.performClick();

                break;

            case R.id.tv_next_month:

                li_next.performClick();

                break;

            case R.id.rl_Region:
                // The region filter is made visible only in region mode, by getPTO_RD.
                String st = "region";
                showPopupZipRegionsnProvider(rl_Region, st, tv_region);
                break;

            case R.id.rl_Discipline:
                String s = "Discipline";
                // In region mode the discipline list popup refetches the region schedule; in
                // review mode a two-item menu switches between the PTO's discipline and all
                // disciplines.
                if (TextUtils.equals(value, "PTOScheduleOfRegion"))
                    showPopupZipRegionsnProvider(rl_Discipline, s, tv_discipline);
                else showPopupMenu(v);
                break;

            case R.id.btn_cancel:
                // Cancel finishes without setting a result.
                finish();
                break;

        }
    }

    /**
     * Sends the approve or deny to the server. Success needs the body SUCCESS in any case; any
     * other body text is shown to the user as the message. It returns silently when offline.
     */
    private void UpdatePTO(UpdatePTORequest updatePTORequest) {

        if (!General.isInternetAvaiable(this)) {

            return;
        }
        final MyProgress mProgress = MyProgress.show(this, "Loading Data.");

        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).
                UpdatePTO(updatePTORequest, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).
                enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (mProgress != null && mProgress.isShowing())
                            mProgress.dismiss();
                        // A non-SUCCESS body is treated as a server message even when the HTTP
                        // status was an error.
                        if (response.body() != null && !response.body().equalsIgnoreCase("SUCCESS")) {
                            General.ShowDialog(response.body(), PtoCalender.this);
                            return;
                        }
                        // Success shows a non-cancellable dialog whose OK sets RESULT_OK with
                        // tag=change and finishes, so the caller can tell that the request
                        // changed.
                        if (response.body() != null && response.isSuccessful()) {

                            final AlertDialog alertDialog;
                            alertDialog = new AlertDialog.Builder(PtoCalender.this).create();

                            LayoutInflater layoutInflater = (LayoutInflater) PtoCalender.this.getSystemService(LAYOUT_INFLATER_SERVICE);
                            final View view = layoutInflater.inflate(R.layout.general_dialog, null);
                            RTextView message = (RTextView) view.findViewById(R.id.tv_message);
                            RTextView ok_btn = (RTextView) view.findViewById(R.id.tv_ok);
                            // checkCase was set by the bottom sheet that started this update.
                            if(checkCase.equalsIgnoreCase("Deny")){
                                message.setText("PTO request successfully denied");
                            }else if(checkCase.equalsIgnoreCase("Approve")){
                                message.setText("PTO request successfully approved");
                            }
                            ok_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alertDialog.dismiss();

                                    Intent intent = new Intent();
                                    intent.putExtra("tag", "change");
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            });

                            alertDialog.setCancelable(false);
                            alertDialog.setView(view);
                            alertDialog.setCanceledOnTouchOutside(false);

                            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            alertDialog.show();

                        } else {
                            General.ShowDialog("Something went wrong", PtoCalender.this);
                        }

                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable throwable) {
                        if (mProgress != null && mProgress.isShowing())
                            mProgress.dismiss();
                        // Failures while offline end silently; any other failure shows the generic
                        // error.
                        if (throwable != null) {
                            if (!General.isInternetAvaiable(PtoCalender.this)) {
                                return;
                            }
                            General.ShowDialog("Something went wrong", PtoCalender.this);
                        } else
                            General.ShowDialog("Something went wrong", PtoCalender.this);
                    }

                });

    }


    public void setCallBack(CallBackFragment callBackFragment) {
        this.callBackFragment = callBackFragment;
    }

    /**
     * Two-item discipline menu for review mode: the request's own discipline or all disciplines.
     * Each choice sets disciplineID, reloads the grid for the months around cal_month, and sends
     * the quota for the Monday-to-Friday week in tv_date_range.
     */
    private void showPopupMenu(View view) {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.pto_rd_menu, null);

        LinearLayout ll_discipline = popupView.findViewById(R.id.ll_discipline);
        LinearLayout ll_allDiscipline = popupView.findViewById(R.id.ll_allDiscipline);
        RTextView discipline = popupView.findViewById(R.id.discipline);
        discipline.setText(ptoRequestResponse.Discipline);

        ll_discipline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                tv_discipline.setText(ptoRequestResponse.Discipline);
                // The request's DISCIPLINE_ID becomes the filter, so the counts cover only that
                // discipline.
                disciplineID = ptoRequestResponse.DISCIPLINE_ID;
                GregorianCalendar calendar2 = new GregorianCalendar();
                calendar2.setTime(cal_month.getTime());
                calendar2.add(GregorianCalendar.MONTH, -1);
                Date date1 = calendar2.getTime();


                SimpleDateFormat df4 = new SimpleDateFormat("MM/dd/yyyy");
                String startDates = df4.format(date1);

                Calendar calendar = Calendar.getInstance();
                calendar.setFirstDayOfWeek(Calendar.MONDAY);
                calendar.setTime(date1);
                calendar.add(GregorianCalendar.MONTH, +2);
                calendar.set(GregorianCalendar.DATE, 1);
                date1 = calendar.getTime();


                df4 = new SimpleDateFormat("MM/dd/yyyy");
                String endDates = df4.format(date1);

                String quota = QuotaStartDate(tv_date_range.getText().toString());
                String quotaEnd = getWeekEndDateFromDate(quota);
                getOtherCliniciansPtoRDRequest = new GetOtherCliniciansPtoRDRequest();
                getOtherCliniciansPtoRDRequest.setFromDate(startDates);
                getOtherCliniciansPtoRDRequest.setToDate(endDates);
                getOtherCliniciansPtoRDRequest.setDisciplineID(disciplineID);
                getOtherCliniciansPtoRDRequest.setProviderID(ptoRequestResponse.providerID);
                getOtherCliniciansPtoRDRequest.setPTO_ID(ptoRequestResponse.pTOID);
                getOtherCliniciansPtoRDRequest.setQoutaFrom(quota);
                getOtherCliniciansPtoRDRequest.setQoutaTo(quotaEnd);
                getOtherCliniciansPtoRDRequest.setUserId(General.userLoginResponse.userID);
                GetOtherCliniciansPTO_RD_V1(getOtherCliniciansPtoRDRequest);


                popupwindow.dismiss();

            }
        });

        ll_allDiscipline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                tv_discipline.setText("All Discipline");
                // ID "0" restores the unfiltered counts.
                disciplineID = "0";

                GregorianCalendar calendar2 = new GregorianCalendar();
                calendar2.setTime(cal_month.getTime());
                calendar2.add(GregorianCalendar.MONTH, -1);
                Date date1 = calendar2.getTime();


                SimpleDateFormat df4 = new SimpleDateFormat("MM/dd/yyyy");
                String startDates = df4.format(date1);
                Calendar calendar = Calendar.getInstance();
                calendar.setFirstDayOfWeek(Calendar.MONDAY);
                calendar.setTime(date1);
                calendar.add(GregorianCalendar.MONTH, +2);
                calendar.set(GregorianCalendar.DATE, 1);
                date1 = calendar.getTime();


                df4 = new SimpleDateFormat("MM/dd/yyyy");
                String endDates = df4.format(date1);


                String quota = QuotaStartDate(tv_date_range.getText().toString());
                String quotaEnd = getWeekEndDateFromDate(quota);


                getOtherCliniciansPtoRDRequest = new GetOtherCliniciansPtoRDRequest();
                getOtherCliniciansPtoRDRequest.setFromDate(startDates);
                getOtherCliniciansPtoRDRequest.setToDate(endDates);
                getOtherCliniciansPtoRDRequest.setDisciplineID(disciplineID);
                getOtherCliniciansPtoRDRequest.setProviderID(ptoRequestResponse.providerID);
                getOtherCliniciansPtoRDRequest.setPTO_ID(ptoRequestResponse.pTOID);
                getOtherCliniciansPtoRDRequest.setQoutaFrom(quota);
                getOtherCliniciansPtoRDRequest.setQoutaTo(quotaEnd);
                getOtherCliniciansPtoRDRequest.setUserId(General.userLoginResponse.userID);
                GetOtherCliniciansPTO_RD_V1(getOtherCliniciansPtoRDRequest);


                popupwindow.dismiss();
            }
        });

        // A new PopupWindow replaces the field on each call so the item listeners dismiss the one
        // just shown; a touch outside it closes it too.
        popupwindow = new PopupWindow(this);
        popupwindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupwindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        popupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


        DisplayPopup displayPopup = new DisplayPopup(this, false, false, false);
        displayPopup.displayPopup(view, view, popupView, popupwindow);
    }

    /**
     * Fills the shared bottom sheet with a fresh approve_deny_pto view. The local views shadow the
     * activity fields of the same names, so only the sheet's copies change. Case is matched
     * against approve or deny ignoring case and sets checkCase for UpdatePTO's message.
     */
    public void showApproveDenyBottomSheet(String Case) {
        View vi = getLayoutInflater().inflate(R.layout.approve_deny_pto, null);

        RTextView tv_pto_type = vi.findViewById(R.id.tv_pto_type);
        RTextView pto_active_case = vi.findViewById(R.id.pto_active_case);
        REditText edt_note = vi.findViewById(R.id.edt_note);
        RButton btn_pto = vi.findViewById(R.id.btn_pto);

        pto_active_case.setText("Active Cases: " + RD_Dashboard.total_active);

        if (Case.equalsIgnoreCase("approve")) {
            tv_pto_type.setText("Approve PTO");
            btn_pto.setText("Approve");
            this.checkCase ="Approve";
        } else if (Case.equalsIgnoreCase("deny")) {
            tv_pto_type.setText("Deny PTO");
            btn_pto.setText("Deny");
            this.checkCase ="Deny";
        }

        btn_pto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Notes are required for both actions, and whitespace alone counts as empty.
                if (TextUtils.isEmpty(edt_note.getText().toString().trim())) {
                    if(btn_pto.getText().toString().equalsIgnoreCase("Deny"))
                        General.ShowDialog("Please enter reason for denying", PtoCalender.this);
                    else General.ShowDialog("Please enter reason for approving", PtoCalender.this);
                } else {
                    UpdatePTORequest updatePTORequest = new UpdatePTORequest();
                    // The button text set above decides the action. A deny sends empty dates and
                    // provider; an approve sends the request's PTO dates and provider.
                    if (btn_pto.getText().toString().equalsIgnoreCase("Deny")) {
                        updatePTORequest.isDeny = true;
                        updatePTORequest.isApprove = false;
                        updatePTORequest.notes = edt_note.getText().toString().trim();
                        updatePTORequest.pTOFromDate = "";
                        updatePTORequest.pTOToDate = "";
                        updatePTORequest.providerID = "";
                    } else {
                        updatePTORequest.isDeny = false;
                        updatePTORequest.isApprove = true;
                        updatePTORequest.notes = edt_note.getText().toString().trim();
                        updatePTORequest.pTOFromDate = ptoRequestResponse.pTOSTARTDATE;
                        updatePTORequest.pTOToDate = ptoRequestResponse.pTOENDDATE;
                        updatePTORequest.providerID = ptoRequestResponse.providerID;
                    }

                    // Both actions carry the PTO id, the logged-in user name and the previous PTO
                    // id.
                    updatePTORequest.pToID = ptoRequestResponse.pTOID;
                    updatePTORequest.userName = General.userLoginResponse.userName;
                    updatePTORequest.PREVIOUS_PTOID = ptoRequestResponse.previous_PTOID;

                    UpdatePTO(updatePTORequest);
                    // The sheet closes as soon as the request is queued; the outcome appears in
                    // UpdatePTO's dialogs.
                    newAppointmentBottomSheet.dismiss();
                }

            }
        });


        newAppointmentBottomSheet.setContentView(vi);
        // Showing it only when hidden lets a later call replace the content of a sheet that is
        // already open.
        if (!newAppointmentBottomSheet.isShowing()) {
            newAppointmentBottomSheet.show();
        }

    }

    /**
     * Opens a new bottom sheet listing the PTO entries of one day. Case picks the content:
     * dataAvailable shows the list, while noData or the error string show the pto_no message
     * instead. The day-tap handler in this class passes only dataAvailable or the error string.
     */
    public void showDetailsPtoBottomSheet(String Case, ArrayList<PtoDetials> ptoDetialedList, String date) {
        BottomSheetDialog CalenderBottomSheet = new BottomSheetDialog(PtoCalender.this,R.style.SheetDialog);
        View vi = getLayoutInflater().inflate(R.layout.pto_rd_details, null);

        RTextView pto_no = vi.findViewById(R.id.pto_no);
        RTextView pto_date = vi.findViewById(R.id.pto_date);
        RecyclerView rvPto = vi.findViewById(R.id.rv_pto_detials);
        pto_date.setText(date);
        // The adapter is built even for a null list but is attached only in the dataAvailable
        // case.
        AdapterPto adapterPto = new AdapterPto(PtoCalender.this, ptoDetialedList, true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvPto.setLayoutManager(linearLayoutManager);

        if (Case.equalsIgnoreCase("dataAvailable")) {
            rvPto.setAdapter(adapterPto);
            pto_no.setVisibility(View.GONE);
        } else if (Case.equalsIgnoreCase("noData")) {
            rvPto.setAdapter(null);
            pto_no.setVisibility(View.VISIBLE);
        } else if (Case.equalsIgnoreCase("Some thing went wrong try again")) {
            pto_no.setVisibility(View.VISIBLE);
            pto_no.setText("Something went wrong try again");
            rvPto.setAdapter(null);

        }

        CalenderBottomSheet.dismiss();
        CalenderBottomSheet.setContentView(vi);
        if (!CalenderBottomSheet.isShowing()) {
            CalenderBottomSheet.show();
        }
    }

    /**
     * Returns the trimmed text before the first hyphen, so "05/13/2024 - 05/19/2024" gives
     * "05/13/2024"; text without a hyphen comes back whole.
     */
    private String QuotaStartDate(String Quotadate) {
        Log.d("QuotaStartDate:", " " + Quotadate);
        String[] paarts = Quotadate.split("-");
        String startdate = paarts[0].trim();
        return startdate;
    }

    /**
     * Returns the trimmed text after the first hyphen, "05/19/2024" for the same range; text
     * without a hyphen throws ArrayIndexOutOfBoundsException.
     */
    private String QuotaEndDate(String Quotadate) {
        Log.d("QuotaStartDate:", " " + Quotadate);
        String[] paarts = Quotadate.split("-");
        String endDate = paarts[1].trim();
        return endDate;
    }


    /**
     * Creates cal_month and its neighbours on today's date and sets the month and year labels. It
     * runs from inIt, before onCreate replaces cal_month with the incoming month.
     */
    private void getNextPreviousMonth() {
        if (!TextUtils.isEmpty(Clinician_Dashboard.StartDate)) {
            String abc = Clinician_Dashboard.StartDate;
            String[] parts = abc.split("/");
            try {
                // The month parsed from Clinician_Dashboard.StartDate is overwritten below with
                // today's zero-based month. A non-numeric month jumps to the catch before any
                // calendar is created, leaving all three null.
                String Month = parts[0];
                currentMonth = Integer.parseInt(Month);

                cal_month = (GregorianCalendar) GregorianCalendar
                        .getInstance(Locale.US);


                cal_month_next = cal_month;
                cal_month_prev = cal_month;

                // The neighbours are then made separate instances, both on today's time.
                cal_month_next = (GregorianCalendar) GregorianCalendar
                        .getInstance(Locale.US);
                cal_month_prev = (GregorianCalendar) GregorianCalendar
                        .getInstance(Locale.US);

                cal_month_next.setTime(cal_month.getTime());
                cal_month_prev.setTime(cal_month.getTime());

                cal_month.set(GregorianCalendar.DATE, 1);
                cal_month.set(GregorianCalendar.DATE, 1);
                Date d = cal_month.getTime();

                int intMonth = cal_month.get(Calendar.MONTH);
                currentMonth = intMonth;

                // One month forward and one day back: from 1 May 2024 this gives 31 May 2024, and
                // the labels are taken from that date.
                cal_month.add(Calendar.MONTH, +1);
                cal_month.add(Calendar.DATE, -1);
                Date d1 = cal_month.getTime();

                SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
                System.out.println("Calculated month start date : " + df.format(d));
                System.out.println("Calculated month end date : " + df.format(d1));

                tv_month.setText(android.text.format.DateFormat.format("MMMM", cal_month));
                tv_year.setText(android.text.format.DateFormat.format("yyyy", cal_month));

            } catch (NumberFormatException e) {
                e.printStackTrace();

            }
        } else {

            cal_month = (GregorianCalendar) GregorianCalendar
                    .getInstance(Locale.US);

            tv_month.setText(android.text.format.DateFormat.format("MMMM", cal_month));
            tv_year.setText(android.text.format.DateFormat.format("yyyy", cal_month));

            cal_month_next = (GregorianCalendar) GregorianCalendar
                    .getInstance(Locale.US);
            cal_month_prev = (GregorianCalendar) GregorianCalendar
                    .getInstance(Locale.US);

            // This branch moves the neighbours a month either side so their labels are right
            // before refreshCalendar runs.
            cal_month_next.set(GregorianCalendar.MONTH, cal_month_next.get(GregorianCalendar.MONTH) + 1);
            cal_month_prev.set(GregorianCalendar.MONTH, cal_month_prev.get(GregorianCalendar.MONTH) - 1);

            tv_next_month.setText(android.text.format.DateFormat.format("MMMM", cal_month_next));
            tv_prev_month.setText(android.text.format.DateFormat.format("MMMM", cal_month_prev));
        }

    }


    /**
     * Returns the week of the year for an MM/dd/yyyy date with Monday as the first weekday; the
     * minimum days of the first week come from the default locale.
     */
    public int getWeekNum(String inputDate) {
        Date date = null;

        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        try {
            date = dateFormat.parse(inputDate);

        } catch (ParseException e) {

            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        cal.setTime(date);
        int weekNum = cal.get(Calendar.WEEK_OF_YEAR);
        Log.d("getWeekNum", " " + weekNum);
        return weekNum;
    }

    /**
     * Tells whether any day of the week shown in tv_date_range lies within the PTO's start and end
     * dates. The PTO dates carry a time part, but parse reads only the MM/dd/yyyy prefix, so both
     * bounds sit at midnight.
     */
    private boolean isCurrentWeekInPTORange() {
        Date date2 = null;
        Date date3 = null;
        boolean checkWeek = false;


        String s2 = tv_date_range.getText().toString();
        String[] parts = s2.split("-");
        String from = parts[0];
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        Date date5 = null;
        try {
            date5 = sdf.parse(from);
            date2 = sdf.parse(ptoRequestResponse.pTOSTARTDATE);
            date3 = sdf.parse(ptoRequestResponse.pTOENDDATE);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar c = Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.setTime(date5);
        // check each of the seven days of the shown week
        for (int i = 0; i < 7; i++) {
            // For the week 05/13/2024 - 05/19/2024 and a PTO from 05/17 to 05/20, the loop stops
            // on the fifth day, 05/17, and returns true.
            Date date = c.getTime();
            checkWeek = checkIfDateIsInRange(date, date2, date3);
            if (checkWeek) {
                break;
            } else {
                c.add(Calendar.DATE, 1);
            }
        }
        return checkWeek;
    }

    /**
     * Inclusive at both ends: a day equal to the start or the end counts as inside.
     */
    private boolean checkIfDateIsInRange(Date date, Date date2, Date date3) {
        //date2 = start date
        //date3 = end date
        //date is the date checked to fall in range or not
        if (!date.before(date2) && !date.after(date3)) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Finds the Monday-to-Sunday week holding the given date, shows it in tv_date_range, and
     * records Monday as quotaStartDate and Friday as quotaEndDate and endHideDate. A PTO starting
     * 05/15/2024 gives 05/13/2024 - 05/19/2024 with Friday 05/17/2024.
     */
    private void getWeekStartDateFromDate(String datestart) {
        Date date = null;

        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        try {
            date = dateFormat.parse(datestart);

        } catch (ParseException e) {

            e.printStackTrace();
        }
        Calendar c = Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.setTime(date);
        // With Monday as the first weekday, setting DAY_OF_WEEK to MONDAY moves a Sunday back six
        // days rather than forward one.
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);

        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
        String c2 = df.format(c.getTime());
        // Monday plus six is the Sunday for the label; two days back from there is the Friday used
        // as the quota end.
        c.add(Calendar.DATE, 6);
        String endDate = df.format(c.getTime());
        c.add(Calendar.DATE, -2);
        String endDateHide = df.format(c.getTime());
        Log.d("getWeekStartDate", c2 + " - " + endDate);
        String datejoin = c2 + " - " + endDate;
        tv_date_range.setText(datejoin);
        quotaStartDate = c2;
        quotaEndDate = endDateHide;
        endHideDate=endDateHide;
        checkDate = datejoin;

    }


    ///<summary>
    ///Displays the region or discipline list popup
    ///</summary>
    private void showPopupZipRegionsnProvider(final RelativeLayout view, final String value, final RTextView text) {

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.listview_popup_noheader, null);
        final ListView popup_listview = (ListView) popupView.findViewById(R.id.popup_listview);

        if (value.equalsIgnoreCase("Region")) {
            // Pending regions are preferred when present. If both lists are empty, the adapter
            // from an earlier call, or null, is kept.
            if (General.pendingRegionsList != null && General.pendingRegionsList.size() > 0)
                list_adapter_region = new ArrayAdapter(this, R.layout.list_item, R.id.text1, General.pendingRegionsList);
            else if (General.RegionsList != null && General.RegionsList.size() > 0)
                list_adapter_region = new ArrayAdapter(this, R.layout.list_item, R.id.text1, General.RegionsList);

            popup_listview.setAdapter(list_adapter_region);

            // With more than six rows the height is 6.5 rows, so half a row hints at scrolling;
            // with 48 px rows that is 312 px. With one to six rows the height is the count times
            // one row.
            if (list_adapter_region != null && !list_adapter_region.isEmpty()) {

                // IMPORTANT - set the height of listView
                if (list_adapter_region.getCount() > 6) {
                    View listItem = list_adapter_region.getView(0, null, popup_listview);
                    listItem.measure(0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (6.5 * listItem.getMeasuredHeight()));
                    popup_listview.setLayoutParams(params);
                } else if (list_adapter_region.getCount() > 0 && list_adapter_region.getCount() <= 6) {
                    View listItem = list_adapter_region.getView(0, null, popup_listview);
                    listItem.measure(0, 0);
                    int items = popup_listview.getCount() * listItem.getMeasuredHeight();
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, items);
                    popup_listview.setLayoutParams(params);
                }
            }
        } else {

            // With no disciplines the list gets no adapter and keeps the layout's height.
            if (General.DisciplineList != null && General.DisciplineList.size() > 0) {
                list_adapter_Discipline = new ArrayAdapter(getApplication(), R.layout.list_item, R.id.text1, General.DisciplineList);
                popup_listview.setAdapter(list_adapter_Discipline);

                // IMPORTANT - set the height of listView
                if (list_adapter_Discipline.getCount() > 6) {
                    // Same height rule as for regions.
                    View listItem = list_adapter_Discipline.getView(0, null, popup_listview);
                    listItem.measure(0, 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (6.5 * listItem.getMeasuredHeight()));
                    popup_listview.setLayoutParams(params);
                } else if (list_adapter_Discipline.getCount() > 0 && list_adapter_Discipline.getCount() <= 6) {
                    View listItem = list_adapter_Discipline.getView(0, null, popup_listview);
                    listItem.measure(0, 0);
                    int items = popup_listview.getCount() * listItem.getMeasuredHeight();
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, items);
                    popup_listview.setLayoutParams(params);
                }
            }
        }


        popup_listview.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        popup_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {

                    // A choice sets the label and the matching filter ID, then reloads the region
                    // schedule over the current startdate and endDate.
                    if (value.equalsIgnoreCase("Region")) {

                        text.setText(list_adapter_region.getItem(i).toString());
                        ProviderNRegion.ReferralRegion referralRegion = list_adapter_region.getItem(i);
                        regionID = referralRegion.REFERRAL_REGION_ID;
                        GetPTOScheduleOfRegion(startdate, endDate);
                    } else {
                        text.setText(list_adapter_Discipline.getItem(i).toString());
                        ProviderNRegion.DisciplineList disciplinearr = list_adapter_Discipline.getItem(i);
                        disciplineID = disciplinearr.DISCIPLINE_ID;
                        GetPTOScheduleOfRegion(startdate, endDate);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The popup closes even when handling the choice threw.
                popupwindow.dismiss();
            }
        });


        popupwindow = new PopupWindow(this);
        popupwindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupwindow.dismiss();
                    return true;
                }
                return false;
            }
        });

        popupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        DisplayPopup displayPopup = new DisplayPopup(this, false, false, false);
        displayPopup.displayPopup(view, view, popupView, popupwindow);
    }

    /**
     * Returns the Friday of the Monday-first week holding the given date and stores it in
     * endHideDate, which the month handlers reuse; 05/13/2024 gives 05/17/2024.
     */
    private String getWeekEndDateFromDate(String datestart) {
        Date date = null;

        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        try {
            date = dateFormat.parse(datestart);

        } catch (ParseException e) {

            e.printStackTrace();
        }
        Calendar c = Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.setTime(date);
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);

        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
        String c2 = df.format(c.getTime());
        System.out.println("......" + c2);
        // Friday of the same week
        c.add(Calendar.DATE, 4);
        String endDateHide = df.format(c.getTime());
        System.out.println("...date..." + endDateHide);
        endHideDate = endDateHide;
        return endDateHide;
    }

}
