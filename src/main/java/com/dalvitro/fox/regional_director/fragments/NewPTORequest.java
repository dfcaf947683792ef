/*
 * Lists pending PTO requests for the logged-in user's practice and routes the list adapter's row
 * actions. GetPTORequest runs when the view is created and again from onActivityResult, filling
 * the RecyclerView or showing the empty-state text. Row taps arrive in onItemClick and open
 * messaging, an overlap dialog, or a calendar activity for review, approve and deny.
 * DenyApprovedPopup builds an approve/deny dialog with a month calendar marked with other
 * clinicians' PTO, per-day PTO details and a mandatory note, then sends the decision through
 * UpdatePTO. The views bound by InitApprovedPTO, cal_month, btn_pto and the single mProgress
 * handle are fields shared across these callbacks.
 */
package com.dalvitro.fox.regional_director.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.adapter.AdapterPto;
import com.dalvitro.fox.clinician.calender.CalendarAdapter;
import com.dalvitro.fox.clinician.calender.CalendarCollection;
import com.dalvitro.fox.clinician.model.response.PtoDetials;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.regional_director.MainMessage;
import com.dalvitro.fox.regional_director.PtoCalender;
import com.dalvitro.fox.regional_director.RD_Dashboard;
import com.dalvitro.fox.regional_director.adapter.AdapterPTOOverLap;
import com.dalvitro.fox.regional_director.adapter.AdapterPTORequest;
import com.dalvitro.fox.regional_director.model.request.UpdatePTORequest;
import com.dalvitro.fox.regional_director.model.response.GetOtherCliniciansPTO_RD_responce;
import com.dalvitro.fox.regional_director.model.response.PTORequestResponse;
import com.dalvitro.fox.serviceclient.RAPIClient;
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
 * Each new AdapterPTORequest gets this fragment as its listener, so row buttons call back into
 * onItemClick with an action label.
 */
public class NewPTORequest extends Fragment implements AdapterPTORequest.onClick {

    public ImageView iv_logout;
    View mview;
    RecyclerView rv_pto_request;
    AdapterPTORequest adapterPTORequest;
    RTextView tv_no_record;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mview= inflater.inflate(R.layout.rd_pto_request,container,false);

        rv_pto_request=mview.findViewById(R.id.rv_pto_request);
        tv_no_record=mview.findViewById(R.id.tv_no_record);
        RelativeLayout header = mview.findViewById(R.id.header);
        header.setVisibility(View.GONE);
        // The list is fetched each time the view is created, so returning to this fragment with a
        // new view reloads it.
        GetPTORequest();

        return mview;
    }

    /**
     * One progress handle is shared by every request method and the grid tap handler. A new call
     * replaces the reference, and each callback dismisses whatever it then holds, and only if it
     * is still showing.
     */
    private MyProgress mProgress;

    /**
     * Fetches requests using the user ID and practice code in General.userLoginResponse, which
     * must be set before this runs. When offline it returns before any progress appears, so the
     * user sees nothing happen.
     */
    public void GetPTORequest() {
        if (!General.isInternetAvaiable(getActivity()))
            return;
        mProgress = MyProgress.show(getActivity(), "Loading Data.");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetPTORequest(General.userLoginResponse.userID, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<List<PTORequestResponse>>() {
            @Override
            public void onResponse(Call<List<PTORequestResponse>> call, Response<List<PTORequestResponse>> response) {

                if (mProgress != null)
                    if (mProgress.isShowing())
                        mProgress.dismiss();

                // A null response, a null body or a non-success status all end in the same generic
                // dialog, and the previous adapter stays in place.
                if (response == null || response.body() == null || !response.isSuccessful()) {
                    General.ShowDialog("Something went wrong", getActivity());
                    return;
                }
                // A fresh adapter is built for each load, so this fragment registers itself again
                // as the listener and row actions keep working after a refresh.
                if(response.body().size()>0){
                    tv_no_record.setVisibility(View.GONE);
                    adapterPTORequest = new AdapterPTORequest(getContext(), response.body());
                    adapterPTORequest.setonClickListenerNewPTO(NewPTORequest.this);
                    rv_pto_request.setLayoutManager(new LinearLayoutManager(getActivity()));
                    rv_pto_request.setAdapter(adapterPTORequest);
                }
                else{
                    tv_no_record.setVisibility(View.VISIBLE);
                    // Clearing the adapter removes rows left from an earlier load when the server
                    // now returns an empty list.
                    rv_pto_request.setAdapter(null);
                }

            }

            @Override
            public void onFailure(Call<List<PTORequestResponse>> call, Throwable t) {

                if (mProgress != null)
                    if (mProgress.isShowing())
                        mProgress.dismiss();

                if (t == null) {
                    General.ShowDialog("Something went wrong", getActivity());
                    return;
                }
                // If the device is offline by the time the failure arrives, no dialog is shown
                // here; any other failure gets the generic message.
                if (!General.isInternetAvaiable(getActivity()))
                    return;
                General.ShowDialog("Something went wrong", getActivity());
            }
        });
    }
    /**
     * Sends an approve or deny decision built by the popup's submit button. The success text reads
     * btn_pto's label, so this depends on DenyApprovedPopup having bound and labelled that button
     * first.
     */
    private void UpdatePTO(UpdatePTORequest aRequest) {

        if (!General.isInternetAvaiable(getActivity()))
            return;
        mProgress = MyProgress.show(getActivity(), "Loading Data.");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).UpdatePTO(aRequest, ServicesLinks.HEADER_VALUE,General.userLoginResponse.PracticeCode).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (mProgress != null)
                    if (mProgress.isShowing())
                        mProgress.dismiss();
                // The server replies with a plain string. Anything other than SUCCESS, in any
                // letter case, is shown to the user as the dialog text, whatever the status. Only
                // a SUCCESS body on a successful status reaches the confirmation dialog.
                if(response.body()!=null && !response.body().equalsIgnoreCase("SUCCESS")){
                    General.ShowDialog(response.body(),getActivity());
                }
                else if(response.body()==null || !response.isSuccessful()){
                        General.ShowDialog("Something went wrong",getActivity());
                }

                else{
                    // The confirmation cannot be closed by back or an outside tap; only the OK
                    // text dismisses it. The transparent window background lets the custom layout
                    // supply the visible shape.
                    final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                    LayoutInflater inflater1 = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                    final View dialogView = inflater1.inflate(R.layout.general_dialog, null);
                    RTextView tv_message=dialogView.findViewById(R.id.tv_message);
                    RTextView tv_ok=dialogView.findViewById(R.id.tv_ok);
                    if(btn_pto.getText().toString().equalsIgnoreCase("Deny")){
                        tv_message.setText("PTO request successfully denied");
                    }
                    else{
                        tv_message.setText("PTO request successfully approved");
                    }

                    tv_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.setCancelable(false);
                    alertDialog.setView(dialogView);
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    alertDialog.show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

                if (mProgress != null)
                    if (mProgress.isShowing())
                        mProgress.dismiss();

                if (t == null) {
                    General.ShowDialog("Something went wrong", getActivity());
                    return;
                }
                if (!General.isInternetAvaiable(getActivity()))
                    return;
               General.ShowDialog("Something went wrong", getActivity());
            }
        });
    }


    /**
     * Month shown in the popup calendar. DenyApprovedPopup resets it to now, the month buttons
     * move it, and the title and every CalendarAdapter built here read it.
     */
    public GregorianCalendar cal_month;
    ImageButton ib_prev, ib_next_pto_calander;
    RTextView date_title_rd,tv_pto_type,pto_active_case,pto_no;
    ProgressBar _progress;
    private CalendarAdapter cal_adapter;

    /**
     * btn_pto's label, Approve or Deny, is the state that later decides the request flags, the
     * validation message and the success message.
     */
    RButton btn_cancel,btn_pto;
    REditText edt_note;

    private PopupWindow popupwindow;

    /**
     * Builds the decision dialog for one request. aType is compared ignoring case. Any value other
     * than approve or deny leaves the layout's own labels. The later label checks then take the
     * approve path unless that default label reads Deny.
     */
    private void DenyApprovedPopup(final PTORequestResponse aResponse, String aType) {

        final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
        LayoutInflater inflater1 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogView = inflater1.inflate(R.layout.pto_deny_approve, null);
        // cal_month must be set before InitApprovedPTO, which writes it into the month title, and
        // before getPTO_RD hands it to the calendar adapter.
        cal_month = (GregorianCalendar) GregorianCalendar.getInstance(Locale.US);
        // Binds every dialog view into fields. The listeners and labels set below dereference
        // them, so this has to run first.
        InitApprovedPTO(dialogView);
        // Starts the asynchronous fetch of the current month's PTO marks; the grid shows an
        // unmarked calendar until the reply arrives.
        getPTO_RD();

        // Tapping a day cell loads that day's PTO entries into the list below the calendar.
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View v,
                                                                    int position, long id) {
                                                // The date is read by position from the tapped
                                                // grid's own adapter.
                                                String selectedGridDate = (String) parent.getAdapter().getItem(position);
                                                SimpleDateFormat formatter = new SimpleDateFormat("yyy-mm-dd");
                                                Date newDate = null;
                                                try {
                                                    newDate = formatter.parse(selectedGridDate);
                                                    SimpleDateFormat sdf1 = new SimpleDateFormat("mm/dd/yyy");
                                                    String finalDate1 = sdf1.format(newDate);
                                                    // The reformatted string serves both as the title
                                                    // and as the date sent to getDisciplineWisePTO_RD,
                                                    // so the two always match.
                                                    date_title_rd.setText(String.valueOf(finalDate1));

                                                    mProgress = MyProgress.show(getActivity(), "Loading PTO detail");
                                                    // This request does not check connectivity first,
                                                    // unlike the other requests here, so an offline tap
                                                    // ends in onFailure.
                                                    RAPIClient.getClient().create(RAPIClient.ApiInterface.class)
                                                            .getDisciplineWisePTO_RD(String.valueOf(finalDate1), General.userLoginResponse.userID, "0", "0", ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<List<PtoDetials>>() {
                                                        @Override
                                                        public void onResponse(Call<List<PtoDetials>> call, Response<List<PtoDetials>> response) {

                                                            if (mProgress != null)
                                                                if (mProgress.isShowing())
                                                                    mProgress.dismiss();
                                                            // A failed or empty reply clears the previous day's
                                                            // list and shows pto_no, so rows from an earlier tap
                                                            // do not linger.
                                                            if (response.body() == null || !response.isSuccessful()) {
                                                                rv_pto_detials.setAdapter(null);
                                                                pto_no.setVisibility(View.VISIBLE);
                                                                return;
                                                            }

                                                            if(response.body().size()==0){
                                                                rv_pto_detials.setAdapter(null);
                                                                pto_no.setVisibility(View.VISIBLE);
                                                                return;
                                                            }
                                                            AdapterPto adapterPto = new AdapterPto(getContext(), (ArrayList<PtoDetials>) response.body());
                                                            // A new vertical layout manager is set on each
                                                            // successful tap, replacing the previous one.
                                                            LinearLayoutManager oLinearLayoutManager = new LinearLayoutManager(getContext());
                                                            oLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                                            rv_pto_detials.setLayoutManager(oLinearLayoutManager);
                                                            rv_pto_detials.setAdapter(adapterPto);
                                                            pto_no.setVisibility(View.GONE);
                                                        }

                                                        @Override
                                                        public void onFailure(Call<List<PtoDetials>> call, Throwable t) {

                                                            if (mProgress != null)
                                                                if (mProgress.isShowing())
                                                                    mProgress.dismiss();
                                                            // Failure replaces pto_no's text with an error
                                                            // message. The success and empty paths only toggle
                                                            // visibility, so that message stays for later empty
                                                            // days.
                                                            pto_no.setVisibility(View.VISIBLE);
                                                            pto_no.setText("Some thing went wrong try again");
                                                            rv_pto_detials.setAdapter(null);
                                                        }
                                                    });

                                                } catch (ParseException e) {
                                                    // A date that fails to parse is only logged. No
                                                    // request is sent and the title is left unchanged,
                                                    // because setText comes after the parse.
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
        );

        // Each press moves cal_month and requests that month's PTO range, then redraws the current
        // adapter. The fetched marks arrive later and replace the adapter.
        ib_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPreviousMonth();
                refreshCalendar();
            }
        });

        ib_next_pto_calander.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNextMonth();
                refreshCalendar();
            }
        });

        // The active-case count is read once, when the popup is built, and is not updated while
        // the dialog is open.
        pto_active_case.setText("Active Cases: "+RD_Dashboard.total_active);

        // Only the deny path also recolours the title; approve keeps the layout's title colour.
        if(aType.equalsIgnoreCase("approve")){
            tv_pto_type.setText("Approve PTO");
            btn_pto.setText("Approve");
            edt_note.setHint("Notes (Mandatory)");
            btn_pto.setTextColor(Color.parseColor("#6DECA9"));

        }
        else if(aType.equalsIgnoreCase("deny")){
            tv_pto_type.setText("Deny PTO");
            btn_pto.setText("Deny");
            edt_note.setHint("Notes(Mandatory)");
            tv_pto_type.setTextColor(Color.parseColor("#CB692E"));
            btn_pto.setTextColor(Color.parseColor("#CB692E"));
        }

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        btn_pto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or whitespace-only note blocks submission and keeps the dialog open.
                // The message wording follows btn_pto's label.
                if(TextUtils.isEmpty(edt_note.getText().toString().trim())){
                    if(btn_pto.getText().toString().equalsIgnoreCase("Deny")){
                        General.ShowDialog("Please enter reason for denying",getActivity());
                        return;
                    }
                    else{
                        General.ShowDialog("Please enter reason for approving",getActivity());
                        return;
                    }

                }
                else{
                    // The dialog closes before the request is sent, so a server error leaves no
                    // open form to retry from.
                    alertDialog.dismiss();
                    UpdatePTORequest m=new UpdatePTORequest();
                    // A denial sends empty strings for the dates and provider; an approval sends
                    // the request's start date, end date and provider ID.
                    if(btn_pto.getText().toString().equalsIgnoreCase("Deny")){
                         m.isDeny=true;
                         m.isApprove=false;
                         m.notes=edt_note.getText().toString().trim();
                         m.pTOFromDate="";
                         m.pTOToDate="";
                         m.providerID="";
                    }
                    else{
                        m.isDeny=false;
                        m.isApprove=true;
                        m.notes=edt_note.getText().toString().trim();
                        m.pTOFromDate=aResponse.pTOSTARTDATE;
                        m.pTOToDate=aResponse.pTOENDDATE;
                        m.providerID=aResponse.providerID;
                    }

                    // Both paths carry the PTO ID, the previous PTO ID and the logged-in user
                    // name.
                    m.pToID=aResponse.pTOID;
                    m.userName= General.userLoginResponse.userName;
                    m.PREVIOUS_PTOID=aResponse.previous_PTOID;
                    UpdatePTO(m);
                }
            }
        });
        alertDialog.setView(dialogView);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        // Asks for the soft keyboard to stay hidden on the host activity's window.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
    /**
     * Re-reads the days into the current adapter and writes the title as month name and year, e.g.
     * February 2024. Any exception, including a missing adapter, is printed and swallowed.
     */
    public void refreshCalendar() {
        try {
            cal_adapter.refreshDays();
            cal_adapter.notifyDataSetChanged();
            tv_month.setText(android.text.format.DateFormat.format("MMMM yyyy", cal_month));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves cal_month to the first day of the previous month and fetches PTO from that day through
     * the month's last day.
     */
    protected void setPreviousMonth() {
        try {
            // January wraps to December of the prior year. From January 2025 the requested range
            // is 12/01/2024 to 12/31/2024.
            if (cal_month.get(GregorianCalendar.MONTH) == cal_month.getActualMinimum(GregorianCalendar.MONTH)) {
                cal_month.set((cal_month.get(GregorianCalendar.YEAR) - 1), cal_month.getActualMaximum(GregorianCalendar.MONTH), 1);
            } else {
                cal_month.set(cal_month.get(GregorianCalendar.YEAR), cal_month.get(GregorianCalendar.MONTH) - 1, 1);
            }
            // Last day of the selected month: add one month, move to day 1, then step back a day.
            // From 1 Feb 2024 this gives 03/01/2024, then 02/29/2024.
            Date selectedDate = cal_month.getTime();
            SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
            String formattedDate = formatter.format(selectedDate);
            Calendar c = Calendar.getInstance();
            c.setTime(selectedDate);
            c.add(Calendar.MONTH, 1);
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.add(Calendar.DAY_OF_MONTH, -1);
            Date lastDayOfMonth = c.getTime();
            String lastDateOfMonth = formatter.format(lastDayOfMonth);
            GetOtherClincianPTO_RD(formattedDate, lastDateOfMonth);

        } catch (Exception e) {
            // Exceptions are only printed. The click handler still calls refreshCalendar
            // afterwards.
            e.printStackTrace();
        }
    }

    /**
     * Month index, with 0 for January, last recorded by getPTO_RD or by a setNextMonth call that
     * did not wrap.
     */
    int currentMonth;

    /**
     * Mirror of setPreviousMonth: moves cal_month to the first day of the next month and fetches
     * through that month's last day.
     */
    protected void setNextMonth() {
        try {
            // December wraps to January of the next year, e.g. from December 2024 the range is
            // 01/01/2025 to 01/31/2025. Only the non-wrapping branch updates currentMonth, so
            // after a wrap it keeps its earlier value.
            if (cal_month.get(GregorianCalendar.MONTH) == cal_month.getActualMaximum(GregorianCalendar.MONTH)) {
                cal_month.set((cal_month.get(GregorianCalendar.YEAR) + 1), cal_month.getActualMinimum(GregorianCalendar.MONTH), 1);
            } else {
                cal_month.set(cal_month.get(GregorianCalendar.YEAR), cal_month.get(GregorianCalendar.MONTH) + 1, 1);
                currentMonth = cal_month.get(Calendar.MONTH);
            }
            Date selectedDate = cal_month.getTime();
            SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
            String formattedDate = formatter.format(selectedDate);
            Calendar c = Calendar.getInstance();
            c.setTime(selectedDate);
            c.add(Calendar.MONTH, 1);
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.add(Calendar.DAY_OF_MONTH, -1);
            Date lastDayOfMonth = c.getTime();
            String lastDateOfMonth = formatter.format(lastDayOfMonth);
            GetOtherClincianPTO_RD(formattedDate, lastDateOfMonth);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    GridView gridview;
    /**
     * Works out the bounds of today's month without reading cal_month, draws an unmarked calendar,
     * then fetches that range.
     */
    private void getPTO_RD() {
        try {

            Calendar current = Calendar.getInstance();
            currentMonth = current.get(Calendar.MONTH);
            Calendar calendarStart = new GregorianCalendar();
            calendarStart.set(Calendar.MONTH, currentMonth);
            // Day 1, then plus a month, then minus a day. Run on 15 April 2024 this gives
            // 04/01/2024 and 04/30/2024.
            calendarStart.set(Calendar.DAY_OF_MONTH, 1);
            Date selectedDate1 = calendarStart.getTime();
            // last day of the same month
            calendarStart.add(Calendar.MONTH, 1);
            calendarStart.add(Calendar.DATE, -1);
            Date selectedDate2 = calendarStart.getTime();
            SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
            System.out.println("Calculated month start date : " + formatter.format(selectedDate1));
            System.out.println("Calculated month end date : " + formatter.format(selectedDate2));
            String startDateOfMonth = formatter.format(selectedDate1);
            String lastDateOfMonth = formatter.format(selectedDate2);
            // A null collection gives the grid an adapter with no marks until
            // GetOtherClincianPTO_RD replaces it.
            cal_adapter = new CalendarAdapter(getActivity(), cal_month, null);
            gridview.setAdapter(cal_adapter);
            GetOtherClincianPTO_RD(startDateOfMonth, lastDateOfMonth);

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    TextView tv_month;

    RecyclerView rv_pto_detials;

    /**
     * Two weekday header rows; InitApprovedPTO shows exactly one of them, depending on the first
     * day of the week.
     */
    TableRow Sunday, Monday;

    /**
     * Fetches other clinicians' PTO between two MM/dd/yyyy dates and redraws the grid with those
     * days marked.
     */
    private void GetOtherClincianPTO_RD(String date1, String date2) {

        if (!General.isInternetAvaiable(getActivity()))
            return;

        // A separate progress dialog held locally, so it does not disturb the shared mProgress
        // used by the other requests.
        final ProgressDialog proDialog = ProgressDialog.show(getActivity(), "", "Loading Data");
        proDialog.show();
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class)
                .GetOtherCliniciansPTO_RD(General.userLoginResponse.userID, date1, date2, "0", "0", ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<List<GetOtherCliniciansPTO_RD_responce>>() {
            @Override
            public void onResponse(Call<List<GetOtherCliniciansPTO_RD_responce>> call, Response<List<GetOtherCliniciansPTO_RD_responce>> response) {

                // The shared static list is replaced before the body is checked, so a failed reply
                // leaves it empty while the grid keeps its previous adapter.
                CalendarCollection.date_collection_arr = new ArrayList<>();
                proDialog.cancel();
                if (response.body() == null || !response.isSuccessful()) {
                    General.ShowDialog("Something went wrong", getActivity());
                    return;
                }

                if(response.body().size()>0){
                    // Each appointment date is reordered from month/day/year parts to
                    // year-month-day, e.g. 04/15/2024 becomes 2024-04-15. Every date must split
                    // into at least three slash-separated parts for the indexing to work.
                    for (GetOtherCliniciansPTO_RD_responce m : response.body()) {
                        String orginalDate = General.GetDateFromDateTime(m.getAppointmentDate());
                        String[] partsAppdate = orginalDate.split("/");
                        String appdate = partsAppdate[2] + "-" + partsAppdate[0] + "-" + partsAppdate[1];
                        CalendarCollection.date_collection_arr.add(new CalendarCollection(appdate, "selected date"));
                    }
                    cal_adapter = new CalendarAdapter(getActivity(), cal_month, CalendarCollection.date_collection_arr);
                    gridview.setAdapter(cal_adapter);
                }
                else{

                    // Both branches build a new adapter from the same static list, which is empty
                    // here, so a month with no PTO shows no marks.
                    cal_adapter = new CalendarAdapter(getActivity(), cal_month, CalendarCollection.date_collection_arr);
                    gridview.setAdapter(cal_adapter);
                }

            }

            @Override
            public void onFailure(Call<List<GetOtherCliniciansPTO_RD_responce>> call, Throwable t) {
                // Failure only closes the progress dialog; the grid and the static list keep their
                // earlier state.
                proDialog.cancel();
            }
        });

    }
    /**
     * Binds the popup's views into the shared fields. A FirstDayofWeek of Monday, in any case,
     * shows the Monday-first weekday row and hides the Sunday-first one; any other value shows the
     * Sunday row.
     */
    private void InitApprovedPTO(View aView) {
        tv_month = aView.findViewById(R.id.tv_month);
        _progress = aView.findViewById(R.id._progress);
        Sunday = aView.findViewById(R.id.tableRow1);
        Monday = aView.findViewById(R.id.tableRowMonday);

        if (General.FirstDayofWeek.equalsIgnoreCase("Monday")) {
            Sunday.setVisibility(View.GONE);
            Monday.setVisibility(View.VISIBLE);
        } else {
            Sunday.setVisibility(View.VISIBLE);
            Monday.setVisibility(View.GONE);
        }
        date_title_rd = aView.findViewById(R.id.date_title_rd);

        gridview = (GridView) aView.findViewById(R.id.gv_calendar);
        rv_pto_detials = aView.findViewById(R.id.rv_pto_detials);
        pto_no = aView.findViewById(R.id.pto_no);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            tv_month.setText(android.text.format.DateFormat.format("MMMM yyyy", cal_month));
        }
        tv_pto_type=aView.findViewById(R.id.tv_pto_type);
        pto_active_case=aView.findViewById(R.id.pto_active_case);
        edt_note=aView.findViewById(R.id.edt_note);
        btn_cancel=aView.findViewById(R.id.btn_cancel);
        btn_pto=aView.findViewById(R.id.btn_pto);

    }

    @Override
    public void onItemClick(PTORequestResponse aResponse, String pos,String date) {
          if(pos.equalsIgnoreCase("IM")){
              startActivity(new Intent(getActivity(),MainMessage.class));
              getActivity().overridePendingTransition(R.anim.right_to_left_start, R.anim.right_to_left_end);

          }
          else if(pos.equalsIgnoreCase("OverLap")){
              ShowDocument(aResponse.pTOOverLap);
          }
          else if(pos.equalsIgnoreCase("Review") || pos.equalsIgnoreCase("Approve") || pos.equalsIgnoreCase("Deny")){
              // The whole request object travels as an extra, so PTORequestResponse has to be
              // Serializable or Parcelable for this to compile.
              Intent intent = new Intent(getActivity(), PtoCalender.class);
              intent.putExtra("value", pos);
              intent.putExtra("date", date);
              intent.putExtra("myobj", aResponse);
              // Started through the host activity, so the result with request code 101 goes to
              // that activity's onActivityResult.
              getActivity().startActivityForResult(intent, 101);


          }
    }

    /**
     * Shows the overlap items in a plain untitled dialog that reuses the open_issues layout and
     * retitles its header.
     */
    private void ShowDocument(List<PTORequestResponse.PTOOverLapItem> aList) {

        final Dialog oDialog =new Dialog(getContext());
        oDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        oDialog.setContentView(R.layout.open_issues);
        RecyclerView rv_open_isses=oDialog.findViewById(R.id.rv_open_isses);
        RTextView tv_header=oDialog.findViewById(R.id.tv_header);
        tv_header.setText("PTO Overlaps");

        ImageView iv_dismiss = oDialog.findViewById(R.id.iv_dismiss);
        rv_open_isses.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Orientation 1 is vertical, drawing a divider between rows.
        rv_open_isses.addItemDecoration(new DividerItemDecoration(getContext(),1));
        rv_open_isses.setAdapter(new AdapterPTOOverLap(getActivity(),aList,new ArrayList<>(),true));

        iv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oDialog.dismiss();
            }
        });

        oDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Reloads the list whenever the returned Intent carries a tag extra, whatever the request
        // and result codes are.
        if(data!=null && data.hasExtra("tag")) {
            GetPTORequest();
        }
    }
}
