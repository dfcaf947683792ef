/*
 * A full-screen dialog shows the appointments of a provider who shared their schedule, for either
 * one week or one day. The range is held in two places that must agree: the text of
 * tv_dialog_date_range, which back, forward and the calendar parse, and the static
 * Clinician_Dashboard.StartDate and EndDate, which every load reads. Each navigation step rewrites
 * both and then calls GetOtherClinicianGridView, which fetches the range with Retrofit and
 * rebuilds the sticky list, scrolling to the nearest appointment when the range holds the
 * reference day. Tapping the range text opens a month calendar popup in which picking a day sets a
 * new week or day range. Closing reopens the provider list built from mLists.
 */
package com.dalvitro.fox.clinician.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.Clinician_Dashboard;
import com.dalvitro.fox.clinician.adapter.AdapterOtherClinicianScheduler;
import com.dalvitro.fox.clinician.calender.CalendarAdapter;
import com.dalvitro.fox.clinician.calender.CalendarCollection;
import com.dalvitro.fox.clinician.model.response.GetProvidersWhoSharedTheirSchedulerResponse;
import com.dalvitro.fox.clinician.model.response.ScheduleResponse;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.DisplayPopup;
import com.dalvitro.fox.widgets.RTextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * One onClick serves back, forward, the range text and the close control.
 */
public class otherClincianScheduler extends DialogFragment implements View.OnClickListener {
    AdapterOtherClinicianScheduler adapterOtherClinicianScheduler;
    @BindView(R.id.tv_dialog_no_record)
    public RTextView dialog_no_record;
    GridView gridview;
    @BindView(R.id.heading_lable)
    public RTextView heading_lable;
    @BindView(R.id.ib_dialog_back)
    public ImageButton ib_dialog_back;
    @BindView(R.id.ib_dialog_forward)
    public ImageButton ib_dialog_forward;
    @BindView(R.id.li_back)
    public LinearLayout li_dismiss;
    /**
     * Handed to a new otherClinicianListView when this dialog closes, so the user returns to the
     * full provider list.
     */
    List<GetProvidersWhoSharedTheirSchedulerResponse> mLists;
    /**
     * Source of the heading name and of getSharedByProvider, the provider id sent with every load.
     */
    GetProvidersWhoSharedTheirSchedulerResponse mListClinician;

    @BindView(R.id.pw_clinician_scheduler)
    public ProgressBar mProgressBar2;

    ImageButton next;
    /**
     * Records of each non-empty response are appended here. The list adapter is built from the
     * response itself, not from this list.
     */
    List<ScheduleResponse> paitientEvents = new ArrayList();
    ImageButton previous;
    @BindView(R.id.rv_otherClinicianData)
    public StickyListHeadersListView rv_otherClinicianData;
    @BindView(R.id.tv_dialog_date_range)
    public RTextView tv_dialog_date_range;
    View view;
    TableRow Sunday, Monday;
    /**
     * True means the range is a week and the arrows call GetWeeks. False means it is one
     * MM/dd/yyyy date and the arrows step one day. Updated only when a calendar day is picked.
     */
    private boolean isWeekWise = true;
    private CalendarAdapter cal_adapter;
    /**
     * Month shown in the calendar popup. It is reset to the current month each time the popup
     * opens, and the popup's arrows move it.
     */
    public GregorianCalendar cal_month;
    private TextView tv_month;
    private LinearLayout textCalendar;
    private LinearLayout day_week_toggle;
    private RadioGroup rg_day_week;
    /**
     * Copied from Clinician_Dashboard.visitype only when that object and its id are both non-null.
     */
    String VisitTypeID = "";

    /**
     * Both arguments are kept as given. mListClinician must be non-null or the dialog closes
     * itself in onViewCreated.
     */
    public otherClincianScheduler(GetProvidersWhoSharedTheirSchedulerResponse mListClinician, List<GetProvidersWhoSharedTheirSchedulerResponse> mLists) {
        this.mListClinician = mListClinician;
        this.mLists = mLists;
    }

    /**
     * Used by the system when it re-creates the dialog; without its clinician it closes itself.
     */
    public otherClincianScheduler() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog cannot be cancelled by back or an outside touch, so closing goes through
        // li_dismiss.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.RoundedCornersDialog);
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must follow inflation, because init reads the bound views.
        this.view = inflater.inflate(R.layout.fragment_other_clincian_scheduler, container, false);
        ButterKnife.bind(this, this.view);
        return this.view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a clinician, init would fail on getLastName, so the dialog dismisses and skips
        // setup.
        if (mListClinician == null) {
            dismiss();
            return;
        }
        init();
    }

    private void init() {
      // Heading reads "Last, First".
      this.heading_lable.setText(this.mListClinician.getLastName() + ", " + this.mListClinician.getFirstName());
      this.tv_dialog_date_range.setText("");
      // The first load below uses whatever Clinician_Dashboard.StartDate and EndDate hold after
      // this GetWeeks call with the range view.
      Clinician_Dashboard.GetWeeks("",false,tv_dialog_date_range,true);
        GetOtherClinicianGridView(Clinician_Dashboard.StartDate, Clinician_Dashboard.EndDate, this.mListClinician.getSharedByProvider(), true);

        this.ib_dialog_back.setOnClickListener(this);
        this.tv_dialog_date_range.setOnClickListener(this);
        this.ib_dialog_forward.setOnClickListener(this);
        this.li_dismiss.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == this.ib_dialog_back) {
            if (this.isWeekWise) {
                try {
                    // The text is split on "-" and its first part is the week start, e.g.
                    // "MM/dd/yyyy - MM/dd/yyyy" gives "MM/dd/yyyy ". Failures are only printed,
                    // and the reload below still runs with the current static range.
                    Clinician_Dashboard.GetWeeks(this.tv_dialog_date_range.getText().toString().split("-")[0], false, this.tv_dialog_date_range, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    Calendar c = Calendar.getInstance();
                    String curDate = this.tv_dialog_date_range.getText().toString();


                    // Day mode expects the text to be one MM/dd/yyyy date. Calendar.add carries
                    // across month and year ends, so stepping back from the 1st lands on the last
                    // day of the previous month.
                    DateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                    c.setTime(sdf.parse(curDate));
                    c.add(Calendar.DATE, -1);


                    curDate = sdf.format(c.getTime());


                    // Equal start and end make the request cover a single day.
                    Clinician_Dashboard.StartDate = curDate;
                    Clinician_Dashboard.EndDate = curDate;

                    this.tv_dialog_date_range.setText(curDate);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The reload runs even if the step above threw, repeating the last range.
            GetOtherClinicianGridView(Clinician_Dashboard.StartDate, Clinician_Dashboard.EndDate, this.mListClinician.getSharedByProvider(), true);


        } else if (v == this.tv_dialog_date_range) {
            String[] startEndDate = this.tv_dialog_date_range.getText().toString().split("-");
            // The calendar popup is placed using the heading view. Its first part is the week
            // start in week mode, or the whole date in day mode, where the text has no "-".
            GetOtherClinicianCalenderView(this.heading_lable, startEndDate[0], mListClinician.getSharedByProvider());

        } else if (v == this.ib_dialog_forward) {
            if (this.isWeekWise) {
                try {
                    // Same as back, but with the direction flag set to true to move one week
                    // ahead.
                    Clinician_Dashboard.GetWeeks(this.tv_dialog_date_range.getText().toString().split("-")[0], true, this.tv_dialog_date_range, false);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            } else {
                try {
                    Calendar c = Calendar.getInstance();
                    String curDate = this.tv_dialog_date_range.getText().toString();

                    DateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                    c.setTime(sdf.parse(curDate));
                    c.add(Calendar.DATE, 1);


                    curDate = sdf.format(c.getTime());

                    Clinician_Dashboard.StartDate = curDate;
                    Clinician_Dashboard.EndDate = curDate;

                    this.tv_dialog_date_range.setText(curDate);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // As with back, this reload runs whether or not the step succeeded.
            GetOtherClinicianGridView(Clinician_Dashboard.StartDate, Clinician_Dashboard.EndDate, this.mListClinician.getSharedByProvider(), true);


        }

        else if (v == this.li_dismiss){
            // li_dismiss is disabled while a load is in flight, so the dialog cannot close between
            // request and callback.
            new otherClinicianListView(mLists).show(getActivity().getSupportFragmentManager(), "otherClinicianListView");
            dismiss();
        }
    }

    /**
     * Loads appointments of provider PID for startDate through endDate, both MM/dd/yyyy, and
     * rebuilds the list. Without a connection, nothing is sent and no message is shown. Otherwise
     * the request is asynchronous: the progress bar and the disabled close control stay until
     * onResponse or onFailure restores them.
     */
    public void GetOtherClinicianGridView(final String startDate, final String endDate, String PID, boolean isRequiredAll) {
        try {
            // A failure to hide the keyboard is printed and does not stop the load.
            General.hideSoftKeyboard(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (General.isInternetAvaiable(getActivity())) {
            if (!(Clinician_Dashboard.visitype == null || Clinician_Dashboard.visitype.visitTypeId == null)) {
                VisitTypeID = Clinician_Dashboard.visitype.visitTypeId;
            }
            this.li_dismiss.setEnabled(false);
            this.mProgressBar2.setVisibility(View.VISIBLE);
           // The practice code comes from General.userLoginResponse, which must be set by login
           // before this runs. startDate and endDate are also used by the scroll check in
           // onResponse.
           RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetAllCasesGridView(PID, startDate, endDate, "", "", isRequiredAll, true, "", ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode, false).enqueue(new Callback<List<ScheduleResponse>>() {
                @Override
                public void onResponse(Call<List<ScheduleResponse>> call, Response<List<ScheduleResponse>> response) {
                    // Both callbacks first undo the loading state, whatever the outcome.
                    otherClincianScheduler.this.mProgressBar2.setVisibility(View.GONE);
                    otherClincianScheduler.this.li_dismiss.setEnabled(true);
                    // Rows are shown only for a 2xx response with a non-null body. Anything else
                    // gets the generic error dialog.
                    if (response != null && response.body() != null && response.isSuccessful()) {
                        // The body is cast to ArrayList because getTodaysAppointment takes one.
                        ArrayList<ScheduleResponse> mResponse = (ArrayList) response.body();
                        if (mResponse.size() > 0) {
                            Iterator it = mResponse.iterator();
                            while (it.hasNext()) {
                                otherClincianScheduler.this.paitientEvents.add((ScheduleResponse) it.next());
                            }
                            otherClincianScheduler.this.dialog_no_record.setVisibility(View.GONE);
                            // A new adapter is built on each load, replacing the previous rows.
                            otherClincianScheduler.this.adapterOtherClinicianScheduler = new AdapterOtherClinicianScheduler(otherClincianScheduler.this.getActivity(), mResponse);
                            otherClincianScheduler.this.rv_otherClinicianData.setAdapter(otherClincianScheduler.this.adapterOtherClinicianScheduler);

                            try {
                                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                                // The reference time is now minus 86,400,000 ms, i.e. 24 hours
                                // earlier, including the time of day.
                                final Date todaysDate = new Date(System.currentTimeMillis() - 86400000);

                                // Scroll to the nearest appointment only when the shown range contains the reference date
                                if(todaysDate.before(sdf.parse(startDate)) || todaysDate.after(sdf.parse(endDate))) {

                                }else {
                                // The index is computed now, but the scroll waits for layout,
                                // because the list has no rows to scroll to until the new adapter
                                // is laid out.
                                final int position = otherClincianScheduler.this.getTodaysAppointment(mResponse);
                                otherClincianScheduler.this.rv_otherClinicianData.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        // The sticky header offset keeps the target row below the
                                        // pinned header. The listener removes itself so the scroll
                                        // happens once per load, not on every later layout.
                                        otherClincianScheduler.this.rv_otherClinicianData.smoothScrollToPositionFromTop(position, otherClincianScheduler.this.rv_otherClinicianData.getStickyHeaderTopOffset());
                                        otherClincianScheduler.this.rv_otherClinicianData.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    }
                                });
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // An empty result still installs an adapter over the empty list, so
                            // rows from an earlier range are cleared.
                            otherClincianScheduler.this.adapterOtherClinicianScheduler = new AdapterOtherClinicianScheduler(otherClincianScheduler.this.getActivity(), mResponse);
                            otherClincianScheduler.this.dialog_no_record.setVisibility(View.VISIBLE);
                            otherClincianScheduler.this.dialog_no_record.setText("No Appointment(s) Available");
                            otherClincianScheduler.this.rv_otherClinicianData.setAdapter(otherClincianScheduler.this.adapterOtherClinicianScheduler);
                        }
                    } else {
                        General.ShowDialog("Something went wrong", otherClincianScheduler.this.getActivity());
                    }
                }

                @Override
                public void onFailure(Call<List<ScheduleResponse>> call, Throwable t) {
                    otherClincianScheduler.this.mProgressBar2.setVisibility(View.GONE);
                    otherClincianScheduler.this.li_dismiss.setEnabled(true);
                    // With no connection the failure is silent, since the user is offline. Any
                    // other failure, or a null throwable, shows the generic dialog.
                    if (t != null) {
                        if (!General.isInternetAvaiable(otherClincianScheduler.this.getActivity())) {
                            return;
                        }
                        General.ShowDialog("Something went wrong", otherClincianScheduler.this.getActivity());
                        return;
                    }
                    General.ShowDialog("Something went wrong", otherClincianScheduler.this.getActivity());
                }
            });
            return;
        }
    }

    /**
     * Returns the list index to scroll to for the reference day. Each aPPOINTMENTDATE is parsed to
     * midnight, and unparsable entries are skipped. Collections.binarySearch assumes the dates are
     * ascending. A reference after the last date gives the last index, and one before the first
     * gives 0. Otherwise an exact match returns its index. Called only with a non-empty response.
     */
    private int getTodaysAppointment(ArrayList<ScheduleResponse> mResponse) {
        int position = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        Date todaysDate = new Date(System.currentTimeMillis() - 86400000);

        List<Date> dateList = new ArrayList<>();
        for (int i = 0; i < mResponse.size(); i++) {
            try {
                dateList.add(sdf.parse(((ScheduleResponse)mResponse.get(i)).aPPOINTMENTDATE));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (todaysDate.after(dateList.get(dateList.size() - 1))) {
            return dateList.size() - 1;
        }
        if (todaysDate.before(dateList.get(0))) {
            return 0;
        }
        // The reference keeps its time of day, so it rarely equals a parsed midnight. For dates
        // {A, B, B, C} with the reference between B and C, the search returns -4, and -(−4+1)
        // gives 3, the first C row.
        position = Collections.binarySearch(dateList, todaysDate);
        if (position < 0) {
            // Not found: use the insertion point
            position = Math.abs(position + 1);
        }
        return position;
    }

    /**
     * Builds and shows a month grid popup. Picking a day sets the range to that day, or to its
     * Monday–Sunday week, following the radio choice. It then reloads for ProvideID and closes the
     * popup. The grid always opens on the current month.
     */
    private void GetOtherClinicianCalenderView(final RTextView tv_title, String start_dat, final String ProvideID) {
        final PopupWindow pw = new PopupWindow(getActivity());
        View layout = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.date_range_calendar, null);
        this.cal_month = (GregorianCalendar) GregorianCalendar.getInstance(Locale.US);
        Date startDate = null;
        try {
            startDate = new SimpleDateFormat("MM/dd/yyyy").parse(start_dat.trim());
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        Calendar c = Calendar.getInstance();
        c.setTime(startDate);

        Log.e("month", "" + c.get(Calendar.MONTH));

        String[] arr = start_dat.trim().split("/");
        this.day_week_toggle = (LinearLayout) layout.findViewById(R.id.day_week_toggle);
        this.textCalendar = (LinearLayout) layout.findViewById(R.id.textCalendar);
        // Shows the day/week toggle and hides the text calendar in this shared layout.
        this.day_week_toggle.setVisibility(View.VISIBLE);
        this.textCalendar.setVisibility(View.GONE);
        this.rg_day_week = (RadioGroup) layout.findViewById(R.id.rg_day_week);
        // The radio starts on the current mode, but the mode changes only when a day is picked.
        if (this.isWeekWise) {
            this.rg_day_week.check(R.id.WeekWise);
        } else {
            this.rg_day_week.check(R.id.DayWise);
        }
        this.tv_month = (TextView) layout.findViewById(R.id.tv_month);
        this.tv_month.setText(android.text.format.DateFormat.format("MMMM yyyy", this.cal_month));
        this.previous = (ImageButton) layout.findViewById(R.id.ib_prev);
        this.next = (ImageButton) layout.findViewById(R.id.Ib_next);
        this.Sunday = (TableRow) layout.findViewById(R.id.tableRow1);
        this.Monday = (TableRow) layout.findViewById(R.id.tableRowMonday);

        // Shows whichever weekday header row matches General.FirstDayofWeek. Any value other than
        // "Monday" gets the Sunday row.
        if (General.FirstDayofWeek.equalsIgnoreCase("Monday")) {
            this.Sunday.setVisibility(View.GONE);
            this.Monday.setVisibility(View.VISIBLE);
        } else {
            this.Sunday.setVisibility(View.VISIBLE);

            this.Monday.setVisibility(View.GONE);
        }

        this.gridview = (GridView) layout.findViewById(R.id.gv_calendar);
        // The shared static collection is replaced with an empty list before the adapter is built
        // from it.
        CalendarCollection.date_collection_arr = new ArrayList();


        this.cal_adapter = new CalendarAdapter(getActivity(), this.cal_month, CalendarCollection.date_collection_arr, true);
        this.gridview.setAdapter(this.cal_adapter);

        // Month arrows mutate cal_month, then refreshCalendar redraws the grid and title from it.
        this.previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otherClincianScheduler.this.setPreviousMonth();
                otherClincianScheduler.this.refreshCalendar();
            }
        });
        this.next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otherClincianScheduler.this.setNextMonth();
                otherClincianScheduler.this.refreshCalendar();
            }
        });
        this.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                try {
                    if (otherClincianScheduler.this.rg_day_week.getCheckedRadioButtonId() == R.id.DayWise) {
                        otherClincianScheduler.this.isWeekWise = false;
                    } else {
                        otherClincianScheduler.this.isWeekWise = true;
                    }

                    String selectedGridDate = (String) adapterView.getAdapter().getItem(pos);
                    // Grid items are split on "-" as year, month, day, so index 0 is the year and
                    // index 2 the day. The month is made 0-based for Calendar.
                    String[] separatedTime = selectedGridDate.split("-");
                    DateFormat dateFormat = new SimpleDateFormat("MMM dd yyyy");

                    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");

                    Calendar c = Calendar.getInstance();
                    c.setFirstDayOfWeek(Calendar.MONDAY);
                    c.set(Calendar.DAY_OF_MONTH, Integer.parseInt(separatedTime[2]));
                    c.set(Calendar.MONTH, Integer.parseInt(separatedTime[1]) - 1);
                    c.set(Calendar.YEAR, Integer.parseInt(separatedTime[0]));
                    // The picked day is captured before the loop below moves c, so day mode uses
                    // the exact day.
                    Date selecedDate = c.getTime();
                    // Step back to the Monday that starts the selected week
                    while (c.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
                        c.add(Calendar.DATE, -1);
                    }
                    Date date1 = c.getTime();
                    c.add(Calendar.DATE, 6);
                    Date date2 = c.getTime();
                    String finalPostDate = sdf.format(selecedDate.getTime());
                    String finalWeekStartDate = sdf.format(date1.getTime());
                    String finalWeekEndDate = sdf.format(date2.getTime());

                    if (otherClincianScheduler.this.isWeekWise) {
                        // The " - " separator is the form back and forward split on "-" to recover
                        // the start date.
                        otherClincianScheduler.this.tv_dialog_date_range.setText(finalWeekStartDate + " - " + finalWeekEndDate);
                        Clinician_Dashboard.StartDate = finalWeekStartDate;
                        Clinician_Dashboard.EndDate = finalWeekEndDate;
                    } else {
                        otherClincianScheduler.this.tv_dialog_date_range.setText(finalPostDate);
                        Clinician_Dashboard.StartDate = finalPostDate;
                        Clinician_Dashboard.EndDate = finalPostDate;
                    }
                    // The popup closes only after the reload request has been made.
                    otherClincianScheduler.this.GetOtherClinicianGridView(Clinician_Dashboard.StartDate, Clinician_Dashboard.EndDate, ProvideID, true);
                    pw.dismiss();


                    Log.e("selected date: ", selectedGridDate);

                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        // Without this interceptor an outside touch would not close the popup.
        pw.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch outside the popup closes it and is consumed, while all other touches
                // pass through.
                if (event.getAction() != MotionEvent.ACTION_OUTSIDE) {
                    return false;
                }
                pw.dismiss();
                return true;
            }
        });
        pw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        DisplayPopup mDisplayPopup = new DisplayPopup(getActivity(), true);
        // The heading view is passed for both view arguments of DisplayPopup.
        mDisplayPopup.displayPopup(tv_title,tv_title,layout,pw);

    }

    protected void setPreviousMonth() {

        try {
            // From January this moves to December of the previous year, day 1.
            if (this.cal_month.get(Calendar.MONTH) == this.cal_month.getActualMinimum(Calendar.MONTH)) {
                this.cal_month.set(this.cal_month.get(Calendar.YEAR) - 1, this.cal_month.getActualMaximum(Calendar.MONTH), 1);
            } else {
                // Calendar.add clamps the day to the shorter month, e.g. day 31 moving into a
                // 30-day month becomes 30.
                this.cal_month.add(Calendar.MONTH, -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    protected void setNextMonth() {

        try {
            // From December this moves to January of the next year, day 1. Other months keep the
            // day of month unless the next month is shorter.
            if (this.cal_month.get(Calendar.MONTH) == this.cal_month.getActualMaximum(Calendar.MONTH)) {
                this.cal_month.set(this.cal_month.get(Calendar.YEAR) + 1, this.cal_month.getActualMinimum(Calendar.MONTH), 1);
            } else {
                this.cal_month.add(Calendar.MONTH, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The adapter recomputes its days from the current month before notifying the grid, then the
     * title is rewritten. Errors are only printed.
     */
    public void refreshCalendar() {
        try {
            this.cal_adapter.refreshDays();
            this.cal_adapter.notifyDataSetChanged();
            this.tv_month.setText(android.text.format.DateFormat.format("MMMM yyyy", this.cal_month));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // In onResume the dialog window exists, so getDialog is non-null here for a shown dialog.
        WindowManager.LayoutParams params2 = getDialog().getWindow().getAttributes();
        // MATCH_PARENT is applied in onResume, once the dialog window exists, to make the dialog
        // fill the screen.
        params2.width = WindowManager.LayoutParams.MATCH_PARENT;
        params2.height = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(params2);
    }
}
