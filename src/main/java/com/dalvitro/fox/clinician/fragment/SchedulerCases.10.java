package com.dalvitro.fox.clinician.fragment;

import android.content.pm.PackageManager;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import com.dalvitro.fox.clinician.Clinician_Dashboard;
import com.dalvitro.fox.clinician.adapter.AdapterActiveCasesPopup;
import com.dalvitro.fox.clinician.adapter.AdapterSchedulerCases;
import com.dalvitro.fox.clinician.adapter.SLC_ActiveCases_Adapter;
import com.dalvitro.fox.clinician.model.response.ScheduleResponse;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.event.OnItemClickrecurringAppointment;
import com.dalvitro.fox.regional_director.adapter.PendingAssignmentAdapter;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RButton;
import com.dalvitro.fox.widgets.RTextView;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Fragment that loads scheduled cases and active cases from the server, fills the list and its
 * summary text, scrolls to today's appointment, and starts the discharge lookup with a location check.
 */
public class SchedulerCases extends Fragment implements AdapterSchedulerCases.onClick, PendingAssignmentAdapter.EditItem, DatePickerFragment.DateChange, RecurrsiveAppointment.UpdateView, OnItemClickrecurringAppointment, View.OnClickListener, AdapterActiveCasesPopup.onClickAC, SLC_ActiveCases_Adapter.onClickSLC {
    View bar_anticipated_unit;
    ScheduleResponse selectedcase;
    StickyListHeadersListView rv_new_cases;
    AdapterSchedulerCases adapterSchedulerCases;
    RButton btn_schedule;
    String VisitTypeID;
    int countAnticipatedUnit, countAnticipatedVisit;
    RTextView tv_anticipated_value;
    private RTextView tv_no_record;
    String current_lat, current_lng, myFragmentTag;
    private MyProgress mProgress;
    String format;
    boolean isFromCalendarView;
    private RTextView tv_block_slot_alert;
    private RelativeLayout rl_block_slot_alert;
    private boolean slcBlock;
    private boolean IsRequiredCancelled;
    List<ScheduleResponse> paitientEvents;
    List<ScheduleResponse> replicateScheduleList;

    public void GetAllCasesGridView(String Start_Date, String End_Date, boolean isRequiredAll) {
        // The block-slot alert and the schedule button are reset before each load so a block from
        // an earlier result does not carry over.
        slcBlock = false;
        rl_block_slot_alert.setVisibility(View.GONE);
        tv_block_slot_alert.setText("");
        btn_schedule.setEnabled(true);
        btn_schedule.setClickable(true);
        btn_schedule.setAlpha(1);
        myFragmentTag = "";
        try {
            // A failure to hide the keyboard is logged and does not stop the load.
            General.hideSoftKeyboard(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without a connection no request is made and no progress dialog is shown.
        if (!General.isInternetAvaiable(getActivity()))
            return;

        // If the dashboard has no visit type, VisitTypeID keeps whatever value it last held.
        if (Clinician_Dashboard.visitype != null && Clinician_Dashboard.visitype.visitTypeId != null)
            VisitTypeID = Clinician_Dashboard.visitype.visitTypeId;
        // Each request replaces mProgress, and the callbacks dismiss whichever dialog the field
        // holds when they run.
        mProgress = MyProgress.show(getActivity(), "Loading Data.");
        Call<List<ScheduleResponse>> call = RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetAllCasesGridView(Clinician_Dashboard.ProviderId, Start_Date, End_Date, "", VisitTypeID, isRequiredAll, true, Clinician_Dashboard.SecProviderId, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode, IsRequiredCancelled);
        call.enqueue(new Callback<List<ScheduleResponse>>() {

            @Override
            public void onResponse(Call<List<ScheduleResponse>> call, Response<List<ScheduleResponse>> response) {

                // The dialog is dismissed before the response is checked, so it closes on every
                // outcome.
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();

                if (response != null && response.body() != null && response.isSuccessful()) {

                    // The cast needs the body to be an ArrayList instance; any other List type
                    // throws ClassCastException here.
                    ArrayList<ScheduleResponse> scheduleResponse = (ArrayList) response.body();
                    // Clearing empties the previous list object for any other holder, and the
                    // field then points at the response list itself.
                    replicateScheduleList.clear();
                    replicateScheduleList = response.body();
                    countAnticipatedVisit = 0;
                    countAnticipatedUnit = 0;
                    if (scheduleResponse.size() > 0) {
                        for (ScheduleResponse scheduleResponse1 : scheduleResponse) {
                            // Entries are appended; this method never clears paitientEvents, so it
                            // grows with each successful load.
                            paitientEvents.add(scheduleResponse1);
                        }
                        for (int i = 0; i < scheduleResponse.size(); i++) {
                            // Any status containing "Completed" counts as one visit;
                            // appointmentStatus must be non-null for every entry.
                            if (scheduleResponse.get(i).appointmentStatus.contains("Completed")) {
                                countAnticipatedVisit++;
                            }
                            if (scheduleResponse.get(i).ANTICIPATEDUNIT != null) {
                                // A non-empty unit value must be a decimal integer, or parseInt
                                // throws NumberFormatException. Units "3", "2" and null add up to
                                // 5.
                                if (!scheduleResponse.get(i).ANTICIPATEDUNIT.isEmpty() && !scheduleResponse.get(i).ANTICIPATEDUNIT.equals("")) {
                                    int value = Integer.parseInt(scheduleResponse.get(i).ANTICIPATEDUNIT);
                                    countAnticipatedUnit += value;
                                }
                            }
                        }

                        // With 5 units and 1 completed visit this reads "Anticipated Units /
                        // Visits: 5/1".
                        String message = "Anticipated Units / Visits: " + countAnticipatedUnit + "/" + countAnticipatedVisit;
                        tv_no_record.setVisibility(View.GONE);
                        bar_anticipated_unit.setVisibility(View.VISIBLE);
                        tv_anticipated_value.setText(message);
                        adapterSchedulerCases = new AdapterSchedulerCases(getActivity(), scheduleResponse, SchedulerCases.this, isFromCalendarView);
                        adapterSchedulerCases.setOnItemClickListener(SchedulerCases.this);
                        rv_new_cases.setAdapter(adapterSchedulerCases);
                        try {
                            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                            // The range test uses the moment one day before now, and the parsed
                            // bounds are midnight in the default time zone, so the scroll runs
                            // only when that earlier moment lies within the two dates, inclusive.
                            Date currentdate = new Date(System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS);
                            Date fromDate = sdf.parse(Start_Date);
                            Date toDate = sdf.parse(End_Date);
                            if (!currentdate.before(fromDate) && !currentdate.after(toDate)) {
                                // The position is taken from the response list before layout and
                                // held as final for the listener.
                                final int position = getTodaysAppointment(scheduleResponse);
                                rv_new_cases.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        rv_new_cases.smoothScrollToPositionFromTop(position, rv_new_cases.getStickyHeaderTopOffset());
                                        // The listener removes itself after its first run, so the
                                        // list scrolls once after the new adapter is laid out and
                                        // not on every later layout pass.
                                        rv_new_cases.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                                    }
                                });
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    } else {
                        // For an empty result the adapter gets no item-click listener and the
                        // summary bar is hidden.
                        adapterSchedulerCases = new AdapterSchedulerCases(getActivity(), new ArrayList<ScheduleResponse>(), SchedulerCases.this, isFromCalendarView);
                        tv_no_record.setVisibility(View.VISIBLE);
                        tv_no_record.setText("No Appointment(s) Available");
                        bar_anticipated_unit.setVisibility(View.GONE);
                        rv_new_cases.setAdapter(adapterSchedulerCases);
                    }

                } else
                    General.ShowDialog("Something went wrong", getActivity());

            }

            @Override
            public void onFailure(Call<List<ScheduleResponse>> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();

                // When the connection is gone no dialog is shown here; otherwise any failure shows
                // the generic message.
                if (t != null) {
                    if (!General.isInternetAvaiable(getActivity()))
                        return;
                    General.ShowDialog("Something went wrong", getActivity());
                } else
                    General.ShowDialog("Something went wrong", getActivity());

            }
        });

    }

    /**
     * Unlike GetAllCasesGridView, this does not reset the block-slot state, hide the keyboard or
     * update the anticipated summary.
     */
    public void GetActiveCases(String Start_Date, String End_Date, boolean isRequiredAll) {
        if (!General.isInternetAvaiable(getActivity()))
            return;

        if (Clinician_Dashboard.visitype != null && Clinician_Dashboard.visitype.visitTypeId != null)
            VisitTypeID = Clinician_Dashboard.visitype.visitTypeId;
        // Same progress-dialog handling as GetAllCasesGridView: the field is replaced per request.
        mProgress = MyProgress.show(getActivity(), "Loading Data.");
        Call<List<ScheduleResponse>> call = RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetNewCases(Clinician_Dashboard.ProviderId, Start_Date, End_Date, "", VisitTypeID, isRequiredAll, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);

        call.enqueue(new Callback<List<ScheduleResponse>>() {

            @Override
            public void onResponse(Call<List<ScheduleResponse>> call, Response<List<ScheduleResponse>> response) {
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();

                if (response != null && response.body() != null && response.isSuccessful()) {
                    // Same ArrayList cast requirement as in GetAllCasesGridView.
                    ArrayList<ScheduleResponse> scheduleResponse = (ArrayList) response.body();
                    if (scheduleResponse.size() > 0) {
                        tv_no_record.setVisibility(View.GONE);
                        adapterSchedulerCases = new AdapterSchedulerCases(getActivity(), scheduleResponse, SchedulerCases.this, isFromCalendarView);
                        adapterSchedulerCases.setOnItemClickListener(SchedulerCases.this);
                        rv_new_cases.setAdapter(adapterSchedulerCases);
                        try {
                            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                            Date currentdate = new Date(System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS);
                            Date fromDate = sdf.parse(Start_Date);
                            Date toDate = sdf.parse(End_Date);
                            if (!currentdate.before(fromDate) && !currentdate.after(toDate)) {
                                final int position = getTodaysAppointment(scheduleResponse);
                                rv_new_cases.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        rv_new_cases.smoothScrollToPositionFromTop(position, rv_new_cases.getStickyHeaderTopOffset());
                                        rv_new_cases.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                                    }
                                });
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    } else {
                        adapterSchedulerCases = new AdapterSchedulerCases(getActivity(), new ArrayList<ScheduleResponse>(), SchedulerCases.this, isFromCalendarView);
                        // The no-record text is not set here, so it shows whatever text was last
                        // assigned to it.
                        tv_no_record.setVisibility(View.VISIBLE);
                        rv_new_cases.setAdapter(adapterSchedulerCases);
                        try {
                            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                            Date currentdate = new Date(System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS);
                            Date fromDate = sdf.parse(Start_Date);
                            Date toDate = sdf.parse(End_Date);
                            if (!currentdate.before(fromDate) && !currentdate.after(toDate)) {
                                // The scroll is still scheduled for an empty list, using the
                                // position computed from that empty list.
                                final int position = getTodaysAppointment(scheduleResponse);
                                rv_new_cases.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        rv_new_cases.smoothScrollToPositionFromTop(position, rv_new_cases.getStickyHeaderTopOffset());
                                        rv_new_cases.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                                    }
                                });
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }

                } else
                    General.ShowDialog("Something went wrong", getActivity());

            }

            @Override
            public void onFailure(Call<List<ScheduleResponse>> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();

                if (t != null) {
                    if (!General.isInternetAvaiable(getActivity()))
                        return;
                    General.ShowDialog("Something went wrong", getActivity());
                } else
                    General.ShowDialog("Something went wrong", getActivity());

            }
        });


    }

    /**
     * Requires selectedcase to be non-null; its account and case id and the dashboard start date
     * go into the request.
     */
    private void GetDischarge() {

        if (!General.isInternetAvaiable(getActivity()))
            return;

        if (Clinician_Dashboard.visitype != null && Clinician_Dashboard.visitype.visitTypeId != null)
            VisitTypeID = Clinician_Dashboard.visitype.visitTypeId;
        mProgress = MyProgress.show(getActivity(), "Loading Data");
        Call<ResponseBody> call = RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetDischargeAppoint(selectedcase.pATIENTACCOUNT, Clinician_Dashboard.ProviderId, selectedcase.cASEID, Clinician_Dashboard.StartDate, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();
                // Only success and a non-null body matter; the body content is not read.
                if (response.body() != null && response.isSuccessful()) {
                    try {
                        General.hideSoftKeyboard(getActivity());
                        // Without fine-location permission the location step is not started here;
                        // the request goes to the system instead.
                        if (ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            // Request code 1 identifies this request in the permission result.
                            requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                        } else {
                            // The coordinates are cleared before the lookup starts so no earlier
                            // values stay in these fields.
                            current_lng = "";
                            current_lat = "";
                            GetCurrentLocation("step2");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else
                    General.ShowDialog("Something went wrong", getActivity());
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();

                // Same failure handling as the list loads: no dialog when the connection is gone.
                if (t != null) {
                    if (!General.isInternetAvaiable(getActivity()))
                        return;
                    General.ShowDialog("Something went wrong", getActivity());
                } else
                    General.ShowDialog("Something went wrong", getActivity());

            }

        });
    }

}
