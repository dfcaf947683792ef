/*
 * Shows one week of void appointments for the current provider in a sticky-header list, and lets
 * the clinician tick some and send them as a takeover request. The week lives in the static
 * StartDate and EndDate fields of Clinician_Dashboard, which the back and forward arrows and the
 * calendar popup update before calling GetVoidAppointment to reload the list. The adapter reports
 * the checked count back through its onClick callback, and the save button builds one request
 * entry per checked appointment ID and passes the whole list to UpdateVoidAppointment. That call
 * first asks the server to check for PTO overlap; an overlap reply opens a yes/no dialog that
 * resends the same request with the check off, and a "success" reply opens a dialog whose OK
 * reloads the week.
 */
package com.dalvitro.fox.clinician.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;

import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.Clinician_Dashboard;
import com.dalvitro.fox.clinician.adapter.AdapterVoidAppointment;
import com.dalvitro.fox.clinician.calender.CalendarAdapter;
import com.dalvitro.fox.clinician.calender.CalendarCollection;
import com.dalvitro.fox.clinician.model.request.UpdateVoidAppointmentRequest;
import com.dalvitro.fox.clinician.model.response.VoidAppointmentResponse;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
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

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Implements the adapter's onClick interface so the adapter can report how many rows are checked
 * after each tap.
 */
public class AvailableVoidAppointments extends Fragment implements AdapterVoidAppointment.onClick{
    private View mRootView;
    StickyListHeadersListView rv_void_appointment;
    /**
     * Replaced by a new adapter on every load, so the checked rows the save button reads always
     * belong to the most recent load.
     */
    AdapterVoidAppointment adapterVoidAppointment;
    private MyProgress mProgress;
    View BottomContainer;
    RadioGroup radioGroup;
    REditText edt_note;
    RTextView tv_assign,tv_request,tv_date_range,tv_no_record;
    RButton  btn_save;
    AppCompatSpinner sp_provider;
    private boolean bottomContainerGone=false;
    ImageView ib_back,ib_farword;
    TableRow Monday,Sunday;

    /** for calender **/
    private PopupWindow popupWindow;
    private LinearLayout day_week_toggle,textCalendar;
    /**
     * Month shown in the calendar popup; it is created anew each time the popup opens, changed in
     * place by setPreviousMonth and setNextMonth, and read by refreshCalendar.
     */
    public GregorianCalendar cal_month;
    private CalendarAdapter cal_adapter;
    private TextView tv_month;
    GridView gridview;
    ImageButton next,previous;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reuses the void_pto_approved layout; the parts this screen does not need (note box,
        // radio group, provider spinner, cancel row) are hidden below.
        mRootView = inflater.inflate(R.layout.void_pto_approved, container, false);
        // View lookups and the first fill of the range label run inside one try, so an exception
        // here is only printed and the method goes on to wire the buttons.
        try{
            rv_void_appointment=(StickyListHeadersListView) mRootView.findViewById(R.id.rv_void_pto_approved);
            BottomContainer=mRootView.findViewById(R.id.BottomContainer);
            BottomContainer.setVisibility(View.VISIBLE);
            radioGroup=(RadioGroup) mRootView.findViewById(R.id.radioGroup);
            edt_note=(REditText) mRootView.findViewById(R.id.edt_note);

            tv_assign=(RTextView) mRootView.findViewById(R.id.tv_assign);
            tv_assign.setVisibility(View.VISIBLE);
            // Starts at 0; onItemClick rewrites the count in this text as rows are checked or
            // unchecked.
            tv_assign.setText("Request regional director to take over the selected (0) appointments");
            tv_request=(RTextView) mRootView.findViewById(R.id.tv_request);
            btn_save=(RButton) mRootView.findViewById(R.id.btn_save);
            sp_provider=(AppCompatSpinner) mRootView.findViewById(R.id.sp_provider);
            tv_no_record=(RTextView) mRootView.findViewById(R.id.tv_no_record);

            ib_farword=(ImageView) mRootView.findViewById(R.id.ib_farword);
            ib_back=(ImageView) mRootView.findViewById(R.id.ib_back);

            edt_note.setVisibility(View.GONE);
            radioGroup.setVisibility(View.GONE);
            sp_provider.setVisibility(View.GONE);

            tv_request.setVisibility(View.VISIBLE);
            tv_request.setText("Selected Appointment(s) Info.");

            mRootView.findViewById(R.id.void_li_cancel).setVisibility(View.GONE);

            tv_date_range=(RTextView) mRootView.findViewById(R.id.tv_date_range);
            tv_date_range.setText("");
            // The handlers below split this label on "-" and use the first piece as the week
            // start, the same "MM/dd/yyyy - MM/dd/yyyy" form the calendar handler writes.
            Clinician_Dashboard.GetWeeks("",false,tv_date_range,true);

            tv_date_range.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For "MM/dd/yyyy - MM/dd/yyyy" the first piece is "MM/dd/yyyy " with a
                    // trailing space, which GetCalenderView trims before parsing.
                    String[] tempstartdate=tv_date_range.getText().toString().split("-");
                    GetCalenderView(tv_date_range,tempstartdate[0]);
                }
            });

        }catch (Exception ex){
            ex.printStackTrace();
        }

        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // Passes false here and true on the forward arrow; the reload right after
                    // reads StartDate and EndDate, so it relies on GetWeeks having updated them
                    // first.
                    Clinician_Dashboard.GetWeeks(tv_date_range.getText().toString().split("-")[0],false,tv_date_range,false);
                    GetVoidAppointment(Clinician_Dashboard.StartDate, Clinician_Dashboard.EndDate,0);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        });

        ib_farword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    Clinician_Dashboard.GetWeeks(tv_date_range.getText().toString().split("-")[0],true,tv_date_range,false);
                    GetVoidAppointment(Clinician_Dashboard.StartDate, Clinician_Dashboard.EndDate,0);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        });


        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Builds the request from the adapter's checked IDs; nothing is sent unless at
                // least one row is checked.
                UpdateVoidAppointmentRequest updateVoidAppointmentRequest=new UpdateVoidAppointmentRequest();
                updateVoidAppointmentRequest.updateVoidAppointmentList=new ArrayList<>();

                int j = 0;
                // A null adapter means no load has finished yet; both that case and an empty
                // selection show the prompt instead of sending.
                if(adapterVoidAppointment != null && adapterVoidAppointment.GetCheckAppointments().size() > 0){

                    try {

                        while (j < adapterVoidAppointment.GetCheckAppointments().size()) {

                            UpdateVoidAppointmentRequest.UpdateVoidAppointment updateVoidAppointmentObj=new UpdateVoidAppointmentRequest.UpdateVoidAppointment();
                            // Each checked ID is turned into its string form with String.valueOf.
                            updateVoidAppointmentObj.AppointmentID=String.valueOf(adapterVoidAppointment.GetCheckAppointments().get(j));
                            // Every entry is a takeover request: assigned to another, not deleted,
                            // empty notes. Because IsDeleted is false, a success reply shows
                            // "Request sent successfully".
                            updateVoidAppointmentObj.IsAssignToAnother=true;
                            updateVoidAppointmentObj.IsDeleted=false;
                            updateVoidAppointmentObj.Notes="";
                            updateVoidAppointmentObj.ProviderID=Clinician_Dashboard.ProviderId;
                            updateVoidAppointmentObj.UserName= General.userLoginResponse.userName;
                            updateVoidAppointmentObj.IsClinicianAssignHisOwnAppt=false;
                            updateVoidAppointmentRequest.updateVoidAppointmentList.add(updateVoidAppointmentObj);

                            j++;

                        }

                        // Passes true so the server checks for PTO overlap first; the overlap
                        // dialog is the only path that resends with false.
                        UpdateVoidAppointment(updateVoidAppointmentRequest,true);

                    }catch (Exception ex){
                        ex.printStackTrace();
                    }

                }else {
                    General.ShowDialog("Please select at least one appointment.",getActivity());
                }

            }
        });



        // The first load uses whatever week the dashboard fields hold when the view is created.
        GetVoidAppointment(Clinician_Dashboard.StartDate,Clinician_Dashboard.EndDate,0);

        return mRootView;
    }


    /**
     * Lets callers outside the fragment reload the list for the current shared week.
     */
    public void getAvailableVoidAppointments(){
        GetVoidAppointment(Clinician_Dashboard.StartDate,Clinician_Dashboard.EndDate,0);
    }

    /**** Date select from calender *********/
    protected void setPreviousMonth() {
        try{
            // At the first month of the year, moves to the last month of the previous year and
            // sets the day to 1; otherwise steps back one month.
            if (cal_month.get(GregorianCalendar.MONTH) == cal_month
                    .getActualMinimum(GregorianCalendar.MONTH)) {
                cal_month.set((cal_month.get(GregorianCalendar.YEAR) - 1),
                        cal_month.getActualMaximum(GregorianCalendar.MONTH), 1);
            } else {
                cal_month.add(GregorianCalendar.MONTH, -1);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }


    }

    /**
     * Mirror of setPreviousMonth: the last month wraps to the first month of the next year with
     * the day set to 1.
     */
    protected void setNextMonth() {
        try{
            if (cal_month.get(GregorianCalendar.MONTH) == cal_month
                    .getActualMaximum(GregorianCalendar.MONTH)) {
                cal_month.set((cal_month.get(GregorianCalendar.YEAR) + 1),
                        cal_month.getActualMinimum(GregorianCalendar.MONTH), 1);
            } else {
                cal_month.add(GregorianCalendar.MONTH, 1);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * The adapter was built with this same cal_month object, so changing it in place and then
     * calling refreshDays is how a month change reaches the grid.
     */
    public void refreshCalendar() {
        try{
            cal_adapter.refreshDays();
            cal_adapter.notifyDataSetChanged();
            tv_month.setText(DateFormat.format("MMMM yyyy", cal_month));
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }


    /**
     * Opens a month grid anchored at the range label; tapping a day selects the Monday-to-Sunday
     * week around it and reloads the list.
     */
    private void GetCalenderView(RTextView tv_date_range, String startdate){

        // Sets the process-wide default locale to US, which also affects later default-locale
        // formatting elsewhere in the app.
        Locale.setDefault(Locale.US);
        popupWindow = new PopupWindow(getContext());
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View date_range_calendar=inflater.inflate(R.layout.date_range_calendar, null);

        // The grid opens on the current month; the start date parsed below is only written to the
        // log.
        cal_month = (GregorianCalendar) GregorianCalendar.getInstance(Locale.US);
        Date date = null;
        try {
            date = new SimpleDateFormat ("MM/dd/yyyy").parse (startdate.trim());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        Log.e("month",""+ cal.get(Calendar.MONTH));

        startdate.trim().split("/");


        day_week_toggle=(LinearLayout) date_range_calendar.findViewById(R.id.day_week_toggle);
        textCalendar=(LinearLayout) date_range_calendar.findViewById(R.id.textCalendar);
        day_week_toggle.setVisibility(View.GONE);
        textCalendar.setVisibility(View.VISIBLE);


        tv_month=(TextView) date_range_calendar.findViewById(R.id.tv_month);
        tv_month.setText(android.text.format.DateFormat.format("MMMM yyyy", cal_month));
        previous=(ImageButton) date_range_calendar.findViewById(R.id.ib_prev);
        next=(ImageButton) date_range_calendar.findViewById(R.id.Ib_next);
        Sunday=(TableRow) date_range_calendar.findViewById(R.id.tableRow1);
        Monday=(TableRow) date_range_calendar.findViewById(R.id.tableRowMonday);
        // The FirstDayofWeek setting only chooses which weekday header row is visible; the week
        // picked on tap below always starts on Monday.
        if (General.FirstDayofWeek.equalsIgnoreCase("Monday")){
            Sunday.setVisibility(View.GONE);
            Monday.setVisibility(View.VISIBLE);
        }else {
            Sunday.setVisibility(View.VISIBLE);
            Monday.setVisibility(View.GONE);
        }


        gridview=(GridView) date_range_calendar.findViewById(R.id.gv_calendar);
        // Gives the adapter a fresh empty shared collection each time the popup opens.
        CalendarCollection.date_collection_arr=new ArrayList<>();

        cal_adapter= new CalendarAdapter(getActivity(), cal_month, CalendarCollection.date_collection_arr,true);
        gridview.setAdapter(cal_adapter);



        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPreviousMonth();
                refreshCalendar();
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNextMonth();
                refreshCalendar();

            }
        });

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try{
                    // The date is read by position from the tapped grid's own adapter.
                    String selectedGridDate = (String) parent.getAdapter().getItem(position);
                    // Grid items are split on "-" into year, month and day; the month is 1-based
                    // in the item, so 12 becomes index 11 for Calendar, whose months count from 0.
                    String[] separatedTime = selectedGridDate.split("-");

                    new SimpleDateFormat("MMM dd yyyy");
                    SimpleDateFormat dateformat = new SimpleDateFormat("MM/dd/yyyy");



                    int yr = Integer.parseInt(separatedTime[0]);
                    int mnth = Integer.parseInt(separatedTime[1])-1;
                    int gridvalueday= Integer.parseInt(separatedTime[2]);
                    Calendar calendar = Calendar.getInstance();
                    // setFirstDayOfWeek does not move the date; the loop below does, stepping back
                    // at most six days, so a Sunday goes back six days to the Monday before it.
                    calendar.setFirstDayOfWeek(Calendar.MONDAY);
                    calendar.set(yr, mnth, gridvalueday);
                    // move back to the Monday of the selected week
                    while (calendar.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
                        calendar.add(Calendar.DATE, -1);

                    }
                    Date selectedstartdate = calendar.getTime();
                    // Adding 6 days to the Monday gives the Sunday, so the range covers seven days
                    // with both ends included.
                    calendar.add(Calendar.DATE, 6);
                    Date resultdate = calendar.getTime();
                    String sdatestring=dateformat.format(selectedstartdate);
                    String selectedenddate=dateformat.format(resultdate);
                    // Writing the shared static fields makes the arrows and later reloads continue
                    // from the chosen week.
                    Clinician_Dashboard.StartDate=sdatestring;
                    Clinician_Dashboard.EndDate=selectedenddate;



                    tv_date_range.setText(Clinician_Dashboard.StartDate+" - "+Clinician_Dashboard.EndDate);
                    GetVoidAppointment(Clinician_Dashboard.StartDate, Clinician_Dashboard.EndDate,0);
                    popupWindow.dismiss();
                    Log.e("selected date: ", selectedGridDate);
                }catch (Resources.NotFoundException ex){
                    ex.printStackTrace();
                }

            }
        });

        // This second PopupWindow is the one shown and dismissed by the handlers above, since they
        // read the field when they run.
        popupWindow = new PopupWindow(getActivity());
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches outside the popup close it, and the event counts as handled.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });

        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        DisplayPopup popup = new DisplayPopup(getActivity(), true);

        // The range label is both the anchor and the view passed first to DisplayPopup.
        popup.displayPopup(tv_date_range, tv_date_range, date_range_calendar, popupWindow);

    }
    /*** end ***/


    private void GetVoidAppointment(String fromDate, String todate, int AlphabeticSorting){

        // With no connection the method returns before showing progress, and the current list
        // stays as it is.
        if(!General.isInternetAvaiable(getActivity())){
            return;
        }

        // The progress dialog is kept in the shared field so either callback can dismiss it, and a
        // later call replaces it.
        mProgress = MyProgress.show(getActivity(), "Loading Data.");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetAvaiableVoidAppointment(Clinician_Dashboard.ProviderId,fromDate,todate, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<List<VoidAppointmentResponse>>() {
            @Override
            public void onResponse(Call<List<VoidAppointmentResponse>> call, Response<List<VoidAppointmentResponse>> response) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                // Every branch installs a new adapter, so checked rows from the previous load are
                // dropped. A successful empty reply also shows the no-record text; an error reply
                // shows a dialog and leaves that text as it was.
                if (response.body() != null && response.isSuccessful()) {
                    if(response.body().size()>0){
                        tv_no_record.setVisibility(View.GONE);
                        adapterVoidAppointment = new AdapterVoidAppointment(getContext(),response.body());
                        rv_void_appointment.setAdapter(adapterVoidAppointment);
                        // The listener has to be set again on each new adapter, or the count label
                        // would stop updating.
                        adapterVoidAppointment.setOnItemClickListener(AvailableVoidAppointments.this);
                    }else {
                        tv_no_record.setVisibility(View.VISIBLE);
                        tv_no_record.setText("No Void Appointment(s) Available.");
                        adapterVoidAppointment = new AdapterVoidAppointment(getContext(),new ArrayList<VoidAppointmentResponse>());
                        rv_void_appointment.setAdapter(adapterVoidAppointment);
                        adapterVoidAppointment.setOnItemClickListener(AvailableVoidAppointments.this);
                    }

                }else {
                    adapterVoidAppointment = new AdapterVoidAppointment(getContext(),new ArrayList<VoidAppointmentResponse>());
                    rv_void_appointment.setAdapter(adapterVoidAppointment); General.ShowDialog("Something went wrong",getActivity()); }

            }

            @Override
            public void onFailure(Call<List<VoidAppointmentResponse>> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                // When the failure comes with no connection, no dialog is shown; otherwise a
                // generic error dialog appears.
                if (t != null) {
                    if (!General.isInternetAvaiable(getActivity())) {
                        return;
                    } else {
                        General.ShowDialog("Something went wrong",getActivity());
                    }
                } else {
                    General.ShowDialog("Something went wrong",getActivity());
                }
            }
        });
    }

    /**
     * IsCheckPTOOverlap is true on the first attempt and false only when the user confirms the
     * overlap dialog.
     */
    private void UpdateVoidAppointment(final UpdateVoidAppointmentRequest updateVoidAppointmentRequest,boolean IsCheckPTOOverlap){

        if(!General.isInternetAvaiable(getActivity()))
        { return; }

        mProgress = MyProgress.show(getActivity(), "Loading Data.");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).
                UpdateVoidAppointment(updateVoidAppointmentRequest.updateVoidAppointmentList, IsCheckPTOOverlap,ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).
                enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                // Stops if the fragment is no longer attached, because every dialog below needs
                // the activity.
                if (getActivity() == null)
                    return;

                if(response.body()!=null && response.isSuccessful()) {

                    // The overlap text is found with contains and is checked before the exact,
                    // case-insensitive "success" match; any other body counts as an error.
                    if(response.body().contains("Appointment Date is overlapping with PTO Date")){

                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                        View alertrootView = ((LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.general_dialog_yes_no, null);
                        RTextView tv_message=(RTextView) alertrootView.findViewById(R.id.tv_message);
                        RTextView tv_ok=(RTextView) alertrootView.findViewById(R.id.tv_ok);
                        RTextView tv_cancel=(RTextView) alertrootView.findViewById(R.id.tv_cancel);
                        tv_ok.setText("YES");
                        tv_cancel.setText("NO");
                        tv_message.setText("Appointment Date is overlapping with PTO Date. Are you sure you want to schedule appointment?");
                        tv_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();
                                // Resends the same request object with the overlap check off, so
                                // the server is asked to accept despite the PTO clash.
                                UpdateVoidAppointment(updateVoidAppointmentRequest,false);
                            }
                        });

                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();
                            }
                        });

                        // Not cancelable and not closed by outside touch, so the user has to
                        // answer YES or NO.
                        alertDialog.setCancelable(false);
                        alertDialog.setView(alertrootView);
                        alertDialog.setCanceledOnTouchOutside(false);

                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();

                    }
                    else if(response.body().equalsIgnoreCase("success")){

                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                        View alertrootView = ((LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.general_dialog, null);
                        RTextView tv_message=(RTextView) alertrootView.findViewById(R.id.tv_message);
                        RTextView tv_ok=(RTextView) alertrootView.findViewById(R.id.tv_ok);

                        // The message depends only on the first entry. Save never calls this with
                        // an empty list, so get(0) always finds an entry here, and entries built
                        // by this fragment have IsDeleted false.
                        if(updateVoidAppointmentRequest.updateVoidAppointmentList.get(0).IsDeleted)
                        {
                            tv_message.setText("Appointment(s) Cancelled Successfully");
                        }
                        else
                        {
                            tv_message.setText("Request sent successfully");
                        }

                        tv_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();
                                // Reloads the same week so the list matches the server after the
                                // request.
                                GetVoidAppointment(Clinician_Dashboard.StartDate, Clinician_Dashboard.EndDate,0);
                            }
                        });

                        alertDialog.setCancelable(false);
                        alertDialog.setView(alertrootView);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                    }
                    else{
                         General.ShowDialog("Something went wrong",getActivity()); }

                }else{
                    General.ShowDialog("Something went wrong",getActivity()); }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (t != null) {
                    if (!General.isInternetAvaiable(getActivity())) {
                        return;
                    } else {
                        General.ShowDialog("Something went wrong",getActivity());
                    }
                } else {
                    General.ShowDialog("Something went wrong",getActivity());
                }
            }
        });
    }


    /**
     * The counter is the adapter's count of checked rows; the bottom text shows it, and zero
     * resets it to "(0)".
     */
    @Override
    public void onItemClick(VoidAppointmentResponse item, int counter) {
        if(counter > 0){
            tv_assign.setText("Request regional director to take over the selected ("+counter+") appointments");
            bottomContainerGone = true;
            bottomContainerGone = false;
        }else {
            bottomContainerGone = true;
            tv_assign.setText("Request regional director to take over the selected (0) appointments");
        }
    }
}
