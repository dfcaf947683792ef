package com.dalvitro.fox.clinician.fragment;

import android.content.Context;
import android.location.LocationManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import com.google.android.gms.maps.MapView;
import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.Clinician_Dashboard;
import com.dalvitro.fox.clinician.adapter.AdapterActiveCasesPopup;
import com.dalvitro.fox.clinician.adapter.AdapterProgressNote;
import com.dalvitro.fox.clinician.adapter.AdapterSchedulerCases;
import com.dalvitro.fox.clinician.adapter.SLC_ActiveCases_Adapter;
import com.dalvitro.fox.clinician.model.request.CaseAcitveToCompleteRequest;
import com.dalvitro.fox.clinician.model.request.CaseAcitveToCompleterecursiveRequest;
import com.dalvitro.fox.clinician.model.response.GetClinicianDashboardAndTypesResponse;
import com.dalvitro.fox.clinician.model.response.ScheduleResponse;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.event.OnItemClickrecurringAppointment;
import com.dalvitro.fox.regional_director.adapter.PendingAssignmentAdapter;
import com.dalvitro.fox.widgets.DisplayPopup;
import com.dalvitro.fox.widgets.REditText;
import com.dalvitro.fox.widgets.RTextView;
import java.util.ArrayList;

public class SchedulerCases extends Fragment implements AdapterSchedulerCases.onClick, PendingAssignmentAdapter.EditItem, DatePickerFragment.DateChange, RecurrsiveAppointment.UpdateView, OnItemClickrecurringAppointment, View.OnClickListener, AdapterActiveCasesPopup.onClickAC, SLC_ActiveCases_Adapter.onClickSLC {

    private RTextView tv_start_time, tv_end_time;
    private View startTimeContainer, label_start_date, label_end_time;
    LocationManager manager;

    REditText edt_reason, edt_visit_notes, edt_progress_note;

    private RTextView tv_start_date, tv_end_date;
    private MapView mMapView;
    private MapView mMapDistanceView;
    private MapView mMapDistanceView2;
    String[] listweek, listmonth;
    RTextView tv_frequency, tv_duration;
    AppCompatSpinner sp_assign_by, sp_visit_type;
    ArrayList<String> selectedDates;
    GetClinicianDashboardAndTypesResponse.AppStatusItem selectedappointmentStatus;
    GetClinicianDashboardAndTypesResponse.VisitTypesItem selectedVisitType;
    String myFragmentTag;

    RadioGroup rg_week_month;
    ListView listView;
    AdapterProgressNote adapterProgressNote;
    CaseAcitveToCompleterecursiveRequest caseAcitveToCompleterecursiveRequest;
    private CheckBox checkBoxDone_raintree;
    private PopupWindow popupwindow;
    String assignedBy;
    String signBase64;
    ScheduleResponse selectedcase;
    String localTime;
    String current_lat, current_lng;
    String accuracy;
    ArrayList<Integer> dayclick;
    boolean isWeek;

    @Override
    public void onResume() {
        // The GPS prompt is shown before the maps resume, on every resume while the provider is
        // off.
        manager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showSettingsAlert();
        }
        super.onResume();
        // Each MapView is forwarded its lifecycle call only if it was created; any of the three
        // may be null.
        if (mMapView != null) {
            mMapView.onResume();
        }
        if (mMapDistanceView != null) {
            mMapDistanceView.onResume();
        }
        if (mMapDistanceView2 != null) {
            mMapDistanceView2.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        General.hideSoftKeyboard(getActivity());
        // Each map is destroyed in its own try block, so a failure in one still lets the others be
        // destroyed.
        if (mMapView != null) {
            try {
                mMapView.onDestroy();
            } catch (Exception e) {
                Log.d("onDestroyError", " " + e);
            }
        }
        if (mMapDistanceView != null) {
            try {
                mMapDistanceView.onDestroy();
            } catch (Exception e) {
                Log.d("onDestroyError", " " + e);
            }
        }
        if (mMapDistanceView2 != null) {
            try {
                mMapDistanceView2.onDestroy();
            } catch (Exception e) {
                Log.d("onDestroyError", " " + e);
            }
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mMapView != null) {
            mMapView.onLowMemory();
        }
        if (mMapDistanceView != null) {
            mMapDistanceView.onLowMemory();
        }
        if (mMapDistanceView2 != null) {
            mMapDistanceView2.onLowMemory();
        }
    }

    boolean assignCheck;

    /**
     * Builds the plain and the recurring completion request side by side from the same form state
     * and sends only one of them: the recurring one for Evaluation, Re-evaluation and
     * Re-certification, the plain one otherwise. The chained assignments keep the shared fields
     * identical in both.
     */
    private void requestNewRecuuringAppointment() {
        CaseAcitveToCompleteRequest caseAcitveToCompleteRequest = new CaseAcitveToCompleteRequest();
        caseAcitveToCompleterecursiveRequest = new CaseAcitveToCompleterecursiveRequest();
        caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete = new CaseAcitveToCompleterecursiveRequest.SetActiveCaseCompleteRecusrive();
        caseAcitveToCompleteRequest.latitude = caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.latitude = current_lat;
        caseAcitveToCompleteRequest.longitude = caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.longitude = current_lng;
        // A checked Done_Raintree box overrides the form: no signature, signedBy "Done_Raintree"
        // and an empty reason, whatever the spinner or text fields hold.
        if (checkBoxDone_raintree.isChecked()) {
            caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.signatureBase64 = null;
            caseAcitveToCompleteRequest.signatureBase64 = null;
        } else {
            caseAcitveToCompleteRequest.signatureBase64 = caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.signatureBase64 = signBase64;
        }
        if (sp_assign_by.getSelectedItem() != null) {
            if (checkBoxDone_raintree.isChecked()) {

                caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.signedBy = "Done_Raintree";
                caseAcitveToCompleteRequest.signedBy = "Done_Raintree";
            } else {
                // assignCheck is one-shot. It is cleared here, so only the next request is signed
                // as "Client" and later ones fall back to the spinner value.
                if (assignCheck == true) {
                    assignCheck = false;
                    caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.signedBy = "Client";
                    caseAcitveToCompleteRequest.signedBy = "Client";
                } else {
                    caseAcitveToCompleteRequest.signedBy = caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.signedBy = sp_assign_by.getSelectedItem().toString();
                }

            }
        } else {
            if (checkBoxDone_raintree.isChecked()) {
                caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.signedBy = "Done_Raintree";
                caseAcitveToCompleteRequest.signedBy = "Done_Raintree";
            } else {
                // With no spinner selection, signedBy falls back to the assignedBy field, which
                // may be null.
                caseAcitveToCompleteRequest.signedBy = assignedBy;
                caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.signedBy = assignedBy;
            }
        }
        caseAcitveToCompleteRequest.userName = caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.userName = General.userLoginResponse.userName;
        caseAcitveToCompleteRequest.ProgressNoteAppointmentIDs = new ArrayList<>();

        if (checkBoxDone_raintree.isChecked()) {
            caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.reasonForSign = "";
            caseAcitveToCompleteRequest.reasonForSign = "";
        } else {
            caseAcitveToCompleteRequest.reasonForSign = caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.reasonForSign = edt_reason.getText().toString().trim();
        }
        caseAcitveToCompleteRequest.visitTypeID = caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.visitTypeID = selectedVisitType.visitTypeId;
        caseAcitveToCompleteRequest.appointmentID = caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.appointmentID = selectedcase.Appointment_id;

        // In this branch notes and the emptied frequency fields are set on the plain request only.
        // The recurring request keeps whatever defaults its class gives those fields.
        if (selectedVisitType.visitType.equalsIgnoreCase("Visit") || selectedVisitType.visitType.equalsIgnoreCase("Progress Note")) {
            if (selectedVisitType.visitType.equalsIgnoreCase("Progress Note")) {
                caseAcitveToCompleteRequest.notes = edt_progress_note.getText().toString().trim();
                // With no progress-note adapter the ID list stays the empty list created above,
                // never null.
                if (adapterProgressNote != null) {
                    caseAcitveToCompleteRequest.ProgressNoteAppointmentIDs = adapterProgressNote.GetCheckNotes();
                }
            } else {
                caseAcitveToCompleteRequest.notes = edt_visit_notes.getText().toString().trim();
            }
            caseAcitveToCompleteRequest.visitFrequency = "";
            caseAcitveToCompleteRequest.visitCriteria = "";
            caseAcitveToCompleteRequest.durationDays = "";
        } else {
            caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.notes = "";
            caseAcitveToCompleteRequest.notes = "";

            // This must match the text written by the No Schedule option in
            // showPopupVisitFrequency. Changing either string breaks the check.
            if (tv_frequency.getText().toString().equalsIgnoreCase("No Schedule")) {
                caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.visitFrequency = "";
                caseAcitveToCompleteRequest.visitFrequency = "";
                caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.visitCriteria = "";
                caseAcitveToCompleteRequest.visitCriteria = "";
                caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.durationDays = "";
                caseAcitveToCompleteRequest.durationDays = "";
            } else {
                // Only the first space-separated word of the frequency label is sent as
                // visitFrequency.
                String visit_freq[] = tv_frequency.getText().toString().split(" ");
                caseAcitveToCompleteRequest.visitFrequency = caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.visitFrequency = visit_freq[0];

                // Only weekly durations are converted. For a monthly choice, visitCriteria and
                // durationDays are not assigned here and keep their defaults.
                if (isWeek) {
                    String week_month = tv_duration.getText().toString();
                    if (!TextUtils.isEmpty(week_month)) {
                        String count_week[] = week_month.split(" ");
                        // The first word of the duration label must parse as an integer, or
                        // parseInt throws. Weeks become days: "4 Weeks" gives 4 * 7 = 28, sent as
                        // "28" in both visitCriteria and durationDays.
                        int week = Integer.parseInt(count_week[0]) * 7;
                        caseAcitveToCompleteRequest.visitCriteria = caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.visitCriteria = String.valueOf(week);
                        caseAcitveToCompleteRequest.durationDays = caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.durationDays = String.valueOf(week);
                    } else {
                        caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.visitCriteria = "";
                        caseAcitveToCompleteRequest.visitCriteria = "";
                        caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.durationDays = "";
                        caseAcitveToCompleteRequest.durationDays = "";
                    }
                }
            }
        }
        // selectedappointmentStatus, selectedVisitType and selectedcase must be set before this
        // runs; they are dereferenced without checks.
        caseAcitveToCompleteRequest.appointmentStatusID = caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.appointmentStatusID = selectedappointmentStatus.APPOINTMENT_STATUS_ID;
        caseAcitveToCompleteRequest.PatientAccount = caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.PatientAccount = selectedcase.pATIENTACCOUNT;
        caseAcitveToCompleteRequest.ProviderID = caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.ProviderID = Clinician_Dashboard.ProviderId;
        caseAcitveToCompleteRequest.FromDate = caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.FromDate = Clinician_Dashboard.StartDate;
        caseAcitveToCompleteRequest.CaseID = caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.CaseID = selectedcase.cASEID;
        caseAcitveToCompleteRequest.TimeZone = caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.TimeZone = localTime;
        caseAcitveToCompleteRequest.Accuracy = caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.Accuracy = accuracy;

        // Decided from the spinner's display text, not from selectedVisitType, so the two must
        // agree for the right request to be sent.
        if (sp_visit_type.getSelectedItem().toString().equalsIgnoreCase("Evaluation") || sp_visit_type.getSelectedItem().toString().equalsIgnoreCase("Re-evaluation") || sp_visit_type.getSelectedItem().toString().equalsIgnoreCase("Re-certification")) {
            caseAcitveToCompleterecursiveRequest.setRecursiveAppointmentRequests = new ArrayList<>();
            // With no selected dates the recurring request is still sent, with an empty
            // appointment list.
            if (selectedDates.size() > 0) {
                try {
                    CaseAcitveToCompleterecursiveRequest.RecursiveList setRecursiveAppointmentlist;
                    for (int i = 0; i < selectedDates.size(); i++) {
                        setRecursiveAppointmentlist = new CaseAcitveToCompleterecursiveRequest.RecursiveList();
                        setRecursiveAppointmentlist.appointmentDate = selectedDates.get(i);
                        setRecursiveAppointmentlist.timeFrom = tv_start_time.getText().toString();
                        setRecursiveAppointmentlist.timeTo = tv_end_time.getText().toString();
                        setRecursiveAppointmentlist.appointmentID = selectedcase.Appointment_id;
                        setRecursiveAppointmentlist.CaseID = selectedcase.cASEID;
                        // Reads ProviderID from the plain request, so the ProviderID assignment
                        // above must stay before this loop.
                        setRecursiveAppointmentlist.ProviderID = caseAcitveToCompleteRequest.ProviderID;
                        setRecursiveAppointmentlist.PatientAccount = selectedcase.pATIENTACCOUNT;
                        setRecursiveAppointmentlist.userName = General.userLoginResponse.userName;
                        // every tenth recurring appointment is a progress note
                        if (((i + 1) % 10) == 0) {
                            Log.e("reminder", "Divible");
                            setRecursiveAppointmentlist.VisitTypeID = General.MapVisitType.get("Progress Note").visitTypeId;
                        } else {
                            Log.e("reminder", "notDivible");
                            setRecursiveAppointmentlist.VisitTypeID = General.MapVisitType.get("Visit").visitTypeId;
                        }
                        caseAcitveToCompleterecursiveRequest.setRecursiveAppointmentRequests.add(setRecursiveAppointmentlist);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            SetActiveToCompleteRecursive(caseAcitveToCompleterecursiveRequest);
        } else {
            SetActiveToComplete(caseAcitveToCompleteRequest);
        }
    }

    /**
     * Single-list variant of the frequency picker: shows only the weekly options and has no No
     * Schedule entry.
     */
    private void showPopupVisitFrequency_v2(final View v) {
        LayoutInflater layoutInflater
                = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = null;
        if (layoutInflater != null) {
            popupView = layoutInflater.inflate(R.layout.listview_popup_noheader, null);
        }
        ArrayAdapter<String> ad1 = new
                ArrayAdapter<>(
                getActivity(),
                R.layout.list_item, R.id.text1, listweek);
        final ListView lv_pres_types = (ListView) popupView.findViewById(R.id.popup_listview);
        lv_pres_types.setAdapter(ad1);
        lv_pres_types.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        lv_pres_types.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // isWeek comes from the chosen label's text containing "Week". The request builder
                // uses it to decide whether the duration is converted to days.
                isWeek = lv_pres_types.getItemAtPosition(position).toString().contains("Week");
                tv_frequency.setText(lv_pres_types.getItemAtPosition(position).toString());
                popupwindow.dismiss();
                tv_duration.setBackgroundResource(R.color.white);
                label_start_date.setBackgroundResource(R.color.white);
                startTimeContainer.setBackgroundResource(R.color.white);
                label_end_time.setBackgroundResource(R.color.white);
                startTimeContainer.setEnabled(true);
                label_end_time.setEnabled(true);
                tv_end_time.setEnabled(true);
                tv_start_time.setEnabled(true);
                tv_duration.setEnabled(true);
                label_start_date.setEnabled(true);

                EnableDisable(true, false);

                // Clears the clicked days before the dates are recomputed from the current start
                // and end dates.
                dayclick = new ArrayList<>();
                getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());


            }
        });


        // The popupwindow field is replaced on every show. The listeners read the field, so they
        // dismiss whichever popup was shown last.
        popupwindow = new PopupWindow(getActivity());
        popupwindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches outside the popup dismiss it and are consumed. All other touches pass
                // through.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupwindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        popupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        new DisplayPopup(getActivity(), false, false, false).displayPopup(v, v, popupView, popupwindow);
    }

    // Lets the user pick a weekly or monthly visit frequency, or no schedule at all
    private void showPopupVisitFrequency(final View v) {
        LayoutInflater layoutInflater
                = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.visit_frequency, null);
        rg_week_month = (RadioGroup) popupView.findViewById(R.id.rg_week_month);
        listView = (ListView) popupView.findViewById(R.id.listView);
        RelativeLayout rl_frequency = (RelativeLayout) popupView.findViewById(R.id.rl_frequency);
        LinearLayout no_sch = (LinearLayout) popupView.findViewById(R.id.no_sch);
        // The No Schedule option is hidden only when the fragment tag is "active"; any other tag,
        // including an empty or null one, shows it.
        if (!TextUtils.isEmpty(myFragmentTag) && myFragmentTag.equalsIgnoreCase("active")) {
            no_sch.setVisibility(View.GONE);
        } else {
            no_sch.setVisibility(View.VISIBLE);
        }
        no_sch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This text is what requestNewRecuuringAppointment checks to send empty frequency,
                // criteria and duration.
                tv_frequency.setText("No Schedule");
                tv_duration.setBackgroundResource(R.color.textview_disable);
                label_start_date.setBackgroundResource(R.color.textview_disable);
                startTimeContainer.setBackgroundResource(R.color.textview_disable);
                label_end_time.setBackgroundResource(R.color.textview_disable);
                // Clears the dates, times and duration and resets dayclick and selectedDates, so a
                // later Evaluation request carries no recurring dates.
                tv_start_date.setText("");
                tv_end_date.setText("");
                tv_start_time.setText("");
                tv_end_time.setText("");
                tv_duration.setText("");

                dayclick = new ArrayList<>();
                selectedDates = new ArrayList<>();
                startTimeContainer.setEnabled(false);
                label_end_time.setEnabled(false);
                tv_end_time.setEnabled(false);
                tv_start_time.setEnabled(false);
                tv_duration.setEnabled(false);
                label_start_date.setEnabled(false);
                EnableDisable(false, false);
                popupwindow.dismiss();
                // Runs with the dates just cleared, so getDates receives two empty strings.
                getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());
            }
        });
        ArrayAdapter<String> ad = new
                ArrayAdapter<>(
                getContext(),
                R.layout.spinner_item_sender_info, listweek);
        listView.setAdapter(ad);
        // The radio group only swaps the list between weekly and monthly options. The isWeek it
        // sets is overwritten by the label check when an item is picked.
        rg_week_month.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.week) {
                    isWeek = true;
                    ArrayAdapter<String> ad = new
                            ArrayAdapter<>(
                            getContext(),
                            R.layout.spinner_item_sender_info, listweek);
                    listView.setAdapter(ad);
                } else if (checkedId == R.id.Month) {
                    ArrayAdapter<String> ad = new
                            ArrayAdapter<>(
                            getContext(),
                            R.layout.spinner_item_sender_info, listmonth);
                    listView.setAdapter(ad);

                    isWeek = false;
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The label text decides isWeek, not the radio button, so a label without "Week"
                // in it counts as monthly.
                isWeek = listView.getItemAtPosition(position).toString().contains("Week");
                tv_frequency.setText(listView.getItemAtPosition(position).toString());
                // Picking a frequency re-enables the date, time and duration fields that No
                // Schedule disabled.
                popupwindow.dismiss();
                tv_duration.setBackgroundResource(R.color.white);
                label_start_date.setBackgroundResource(R.color.white);
                startTimeContainer.setBackgroundResource(R.color.white);
                label_end_time.setBackgroundResource(R.color.white);
                startTimeContainer.setEnabled(true);
                label_end_time.setEnabled(true);
                tv_end_time.setEnabled(true);
                tv_start_time.setEnabled(true);
                tv_duration.setEnabled(true);
                label_start_date.setEnabled(true);

                EnableDisable(true, false);

                dayclick = new ArrayList<>();
                getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());
            }
        });

        popupwindow = new PopupWindow(getContext());
        popupwindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupwindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        popupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        new DisplayPopup(getContext(), false, false, false).displayPopup(v, v, popupView, popupwindow);
    }
}
