package com.dalvitro.fox.clinician.fragment;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.Clinician_Dashboard;
import com.dalvitro.fox.clinician.adapter.AdapterActiveCasesPopup;
import com.dalvitro.fox.clinician.adapter.AdapterSchedulerCases;
import com.dalvitro.fox.clinician.adapter.SLC_ActiveCases_Adapter;
import com.dalvitro.fox.clinician.model.response.ScheduleResponse;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.event.OnItemClickrecurringAppointment;
import com.dalvitro.fox.regional_director.Order_Case_Details;
import com.dalvitro.fox.regional_director.adapter.PendingAssignmentAdapter;
import com.dalvitro.fox.regional_director.fragments.GeneralNote;
import com.dalvitro.fox.regional_director.fragments.PendingnHoldAssignment;
import com.dalvitro.fox.regional_director.model.response.PendingAssignment;
import com.dalvitro.fox.widgets.RButton;
import com.dalvitro.fox.widgets.REditText;
import com.dalvitro.fox.widgets.RTextView;
import java.util.ArrayList;

/**
 * Hosts the scheduler screen and switches its panels (complete visit, new appointment, recurring
 * schedule) from the callbacks of several adapters, the date picker and the map views. Most panel
 * changes are plain visibility toggles, so each entry point resets the fields it shows.
 */
public class SchedulerCases extends Fragment implements AdapterSchedulerCases.onClick, PendingAssignmentAdapter.EditItem, DatePickerFragment.DateChange, RecurrsiveAppointment.UpdateView, OnItemClickrecurringAppointment, View.OnClickListener, AdapterActiveCasesPopup.onClickAC, SLC_ActiveCases_Adapter.onClickSLC {


    private View li_complete_appoint;
    private View li_new_appointment;


    private View li_progress_note;

    private View ProgressContainer;

    private View li_evaluation;

    private View li_visit;

    ImageView iv_scheduler_mileage;


    AppCompatSpinner sp_visit_type;

    AppCompatSpinner sp_v_type;


    private View visittype;

    private View visitTypeContainer;


    private RTextView tv_appoint;
    private RTextView tv_heading;
    private RTextView mTvTitle;
    private RTextView tv_date_time;
    private RTextView tv_poc;
    private RTextView tv_reason;

    private RelativeLayout rl_block_slot_alert;


    private RTextView tv_visit_since;
    private RTextView tv_note_since;
    private RTextView tv_type;
    private RTextView tv_signOn;
    private RTextView tv_signBy;
    private RTextView tv_progress;

    private RTextView tv_note;

    private RTextView tv_sign;
    REditText edt_reason;
    private RTextView tv_appoint_date;
    private RTextView tv_appoint_from;
    private RTextView tv_appoint_to;
    RButton btn_schedule;

    private RTextView tv_start_date;
    private RTextView tv_end_date;
    RTextView tv_frequency;
    RTextView tv_duration;
    private RTextView tv_dateTime;
    private RTextView tv_total_appointments;
    private RTextView tv_start_time;
    private RTextView tv_end_time;
    AppCompatCheckBox cb_monday;
    AppCompatCheckBox cb_tuesday;
    AppCompatCheckBox cb_wed;
    AppCompatCheckBox cb_thurday;
    AppCompatCheckBox cb_friday;
    AppCompatCheckBox cb_sat;
    AppCompatCheckBox cb_sun;


    ImageView iv_hold_filter;
    ImageView iv_sort_filter;
    ArrayList<PendingAssignment> holdassignments;

    AlertDialog activeCasesDialog;
    ScheduleResponse selectedcase;

    String myFragmentTag, providerID, patientAccount, duration, caseID;
    String current_lat, current_lng;
    boolean isAppointment, isAppointmentEdit, isReschedule;
    boolean isFromCalendarView;

    private GoogleMap myGoogleMap, myGoogleMapAutoRetry, myGoogleMapAutoRetryDialog;
    private String patient_name;

    private boolean slcBlock;


    /**
     * Patient name comes from details, but date, time, visit type and visit counts come from
     * selectedcase, so selectedcase must already point at the same case. Any exception, e.g. a
     * null visitType, is only printed and leaves the panel partly filled.
     */
    private void proceedtoComplete(ScheduleResponse details) {
        try {
            if (isFromCalendarView) {
                onlyShowSchedule(false);
                Fragment fragmentsecond = getActivity().getSupportFragmentManager().findFragmentById(R.id.Clincian_dashboard);
                if (fragmentsecond instanceof CalenderView) {
                    CalenderView f = (CalenderView) fragmentsecond;
                    f.setFramelayout(true);
                }
                iv_scheduler_mileage.setVisibility(View.GONE);
            }

            // "0" matches no week label in OnDateChanged, so a later date pick adds a single day
            // until a duration is chosen.
            duration = "0";
            edt_reason.setText("");
            tv_frequency.setText("");
            tv_duration.setText("");
            tv_sign.setText("");
            iv_scheduler_mileage.setVisibility(View.GONE);
            tv_start_date.setText(General.getTodayDate());
            tv_end_date.setText("" + General.AddDate(duration));
            tv_total_appointments.setText("Total appointment(s) being scheduled: 0");
            tv_start_time.setText("");
            tv_end_time.setText("");

            EnableDisable(true, false);

            mTvTitle.setText(details.patientLastName + ", " + details.patientFirstName);
            patient_name = details.patientLastName + ", " + details.patientFirstName;

            tv_heading.setText("Visit Details: ");
            tv_date_time.setText(selectedcase.aPPOINTMENTDATE + " " + selectedcase.tIMEFROM + " - " + selectedcase.tIMETO);

            // getIndex falls back to 0, so an unknown visit type selects the first spinner entry
            // rather than failing.
            sp_visit_type.setSelection(getIndex(sp_visit_type, selectedcase.visitType));
            sp_visit_type.setEnabled(true);
            tv_visit_since.setText("Visit since Evaluation: " + selectedcase.TotalVisit);
            // Only "Progress Note" shows the progress counter; every other type shows the count
            // since evaluation.
            if (selectedcase.visitType.equalsIgnoreCase("Progress Note")) {
                tv_progress.setText("Visit since eval: " + selectedcase.TotalVisit + ", Progress:" + selectedcase.TotalVisitSinceProgressNote);
                tv_note_since.setText("Previous Visit Notes");
            } else {
                tv_note_since.setText("Visit since Evaluation: " + selectedcase.TotalVisit);
            }
            li_complete_appoint.setVisibility(View.VISIBLE);
            visittype.setVisibility(View.VISIBLE);
            visitTypeContainer.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 is fine location and 2 is phone call; only the first permission in the
        // result is checked.
        switch (requestCode) {
            case 1: {
                if (permissions.length > 0 && grantResults.length > 0 && permissions[0].equals(Manifest.permission.ACCESS_FINE_LOCATION) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The stored coordinates are blanked before a new lookup so earlier values are
                    // not left in place while it runs.
                    current_lng = "";
                    current_lat = "";
                    GetCurrentLocation("");
                    Log.e("permisssion gurantee", "");
                }
                break;

            }

            case 2: {
                if (permissions.length > 0 && grantResults.length > 0 && permissions[0].equals(Manifest.permission.CALL_PHONE) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.e("permisssion gurantee", "");
                }
                break;
            }
        }

    }


    /**
     * Blanks the note detail fields so values from a previously shown note do not remain.
     */
    private void ClearData() {
        tv_dateTime.setText("");
        tv_type.setText("");
        tv_poc.setText("");
        tv_signBy.setText("");
        tv_reason.setText("");
        tv_signOn.setText("");
        tv_note.setText("");
    }


    /**
     * Returns the first entry whose text matches ignoring case, or 0 when none does, including
     * when myString is null.
     */
    private int getIndex(Spinner spinner, String myString) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString)) {
                return i;
            }
        }

        return 0;
    }


    /**
     * Lets the user pick a single SLC block or a recurring schedule. Touching outside does not
     * close it; the buttons dismiss it.
     */
    private void SLCNewAndRecurringPopup() {
        final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.new_appt, null);
        RTextView tv_new_appoinment = (RTextView) view.findViewById(R.id.tv_new_appoinment);
        RTextView tv_recurring_appt = (RTextView) view.findViewById(R.id.tv_recurring_appt);
        RButton btn_cancel_appt = (RButton) view.findViewById(R.id.btn_cancel_appt);
        tv_new_appoinment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                iv_hold_filter.setVisibility(View.GONE);
                iv_sort_filter.setVisibility(View.GONE);
                li_new_appointment.setVisibility(View.VISIBLE);
                iv_scheduler_mileage.setVisibility(View.GONE);
                btn_schedule.setText("Schedule SLC Block");
                rl_block_slot_alert.setVisibility(View.GONE);
                tv_appoint_date.setText("");
                tv_appoint_from.setText("");
                tv_appoint_to.setText("");
                // Index 3 is a fixed position in the visit type spinner, so it depends on the
                // order of the spinner's entries.
                sp_v_type.setSelection(3);
                // The dismissal is wrapped so an exception from activeCasesDialog does not stop
                // the panel from opening.
                try {
                    activeCasesDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        tv_recurring_appt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                // Same reset as itemRecurringClick, under the "Active" tag.
                myFragmentTag = "Active";
                isAppointmentEdit = true;
                sp_v_type.setSelection(3);
                li_complete_appoint.setVisibility(View.VISIBLE);
                visitTypeContainer.setVisibility(View.GONE);
                li_evaluation.setVisibility(View.VISIBLE);
                visittype.setVisibility(View.GONE);
                li_progress_note.setVisibility(View.GONE);
                ProgressContainer.setVisibility(View.GONE);
                li_visit.setVisibility(View.GONE);

                if (li_evaluation.getVisibility() == View.VISIBLE) {
                    iv_hold_filter.setVisibility(View.GONE);
                    iv_sort_filter.setVisibility(View.GONE);
                } else {
                    iv_hold_filter.setVisibility(View.VISIBLE);
                    iv_sort_filter.setVisibility(View.GONE);
                }

                tv_start_date.setText(General.getTodayDate());
                tv_end_date.setText("");
                duration = "0";
                tv_duration.setText("");
                tv_frequency.setText("");

                tv_total_appointments.setText("Total appointment(s) being scheduled: 0");
                tv_start_time.setText("");
                tv_end_time.setText("");
                cb_monday.setChecked(false);
                cb_tuesday.setChecked(false);
                cb_wed.setChecked(false);
                cb_thurday.setChecked(false);
                cb_friday.setChecked(false);
                cb_sat.setChecked(false);
                cb_sun.setChecked(false);
                activeCasesDialog.dismiss();

            }
        });
        btn_cancel_appt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        alertDialog.setView(view);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }


    /**
     * Two modes: with isAppointment false the picked date feeds the recurring range (end date,
     * date list, weekday boxes); with it true it is a single appointment date, checked against
     * blocked slots for an SLC block.
     */
    @Override
    public void OnDateChanged(String date, RTextView tv_date) {
        if (!isAppointment) {
            if (!TextUtils.isEmpty(date)) {
                tv_date.setText(date);
                // End date follows the selected recurrence duration
                if (duration.equalsIgnoreCase("1 Week")) {
                    tv_end_date.setText("" + General.AddDates("7", date));
                } else {
                    if (duration.equalsIgnoreCase("2 Weeks")) {
                        tv_end_date.setText("" + General.AddDates("14", date));
                    } else {
                        if (duration.equalsIgnoreCase("3 Weeks")) {
                            tv_end_date.setText("" + General.AddDates("21", date));
                        } else {
                            if (duration.equalsIgnoreCase("4 Weeks")) {
                                tv_end_date.setText("" + General.AddDates("28", date));
                            } else {
                                if (duration.equalsIgnoreCase("5 Weeks")) {
                                    tv_end_date.setText("" + General.AddDates("35", date));
                                } else {
                                    if (duration.equalsIgnoreCase("6 Weeks")) {
                                        tv_end_date.setText("" + General.AddDates("42", date));
                                    } else {
                                        if (duration.equalsIgnoreCase("7 Weeks")) {
                                            tv_end_date.setText("" + General.AddDates("49", date));
                                        } else {
                                            if (duration.equalsIgnoreCase("8 Weeks")) {
                                                tv_end_date.setText("" + General.AddDates("56", date));
                                            } else {
                                                if (duration.equalsIgnoreCase("9 Weeks")) {
                                                    tv_end_date.setText("" + General.AddDates("63", date));
                                                } else {
                                                    if (duration.equalsIgnoreCase("10 Weeks")) {
                                                        tv_end_date.setText("" + General.AddDates("70", date));
                                                    } else {
                                                        if (duration.equalsIgnoreCase("11 Weeks")) {
                                                            tv_end_date.setText("" + General.AddDates("77", date));
                                                        } else {
                                                            if (duration.equalsIgnoreCase("12 Weeks")) {
                                                                tv_end_date.setText("" + General.AddDates("84", date));
                                                            } else {
                                                                tv_end_date.setText("" + General.AddDates("1", date));
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }


                // CheckDates returning true means the start is after the end. The end date is then
                // cleared and the method returns before the weekday boxes below are touched.
                if (!TextUtils.isEmpty(tv_end_date.getText().toString())) {
                    if (General.CheckDates(tv_start_date.getText().toString(), tv_end_date.getText().toString())) {
                        General.ShowDialog("Start date cannot be greater than End date.", getActivity());
                        tv_end_date.setText("");
                        return;
                    } else {
                        getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());
                    }

                }
            }
            // This block runs even when the picked date was empty. With a duration of "1" the
            // start date's weekday is ticked; GetWeekDay 1 maps to Sunday through 7 to Saturday.
            if (!TextUtils.isEmpty(tv_duration.getText().toString())) {
                if (tv_duration.getText().toString().equalsIgnoreCase("1")) {
                    EnableDisable(false, false);
                    if (General.GetWeekDay(tv_start_date.getText().toString()) == 1) {
                        // performClick toggles the box and fires its listeners, so a box that is
                        // already checked ends up unchecked.
                        cb_sun.performClick();
                    } else {
                        if (General.GetWeekDay(tv_start_date.getText().toString()) == 2) {
                            cb_monday.performClick();
                        } else {
                            if (General.GetWeekDay(tv_start_date.getText().toString()) == 3) {
                                cb_tuesday.performClick();
                            } else {
                                if (General.GetWeekDay(tv_start_date.getText().toString()) == 4) {
                                    cb_wed.performClick();
                                } else {
                                    if (General.GetWeekDay(tv_start_date.getText().toString()) == 5) {
                                        cb_thurday.performClick();
                                    } else {
                                        if (General.GetWeekDay(tv_start_date.getText().toString()) == 6) {
                                            cb_friday.performClick();
                                        } else {
                                            if (General.GetWeekDay(tv_start_date.getText().toString()) == 7) {
                                                cb_sat.performClick();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            tv_date.setText(date);
            // The slot check runs only once date, from and to are all filled, so picking the date
            // first and the times later does not trigger it here.
            if(slcBlock) {
                if (!tv_appoint_from.getText().toString().isEmpty() && !tv_appoint_to.getText().toString().isEmpty() && !tv_appoint_date.getText().toString().isEmpty()) {
                    checkBlockSlotForSLC(tv_appoint_date.getText().toString(), tv_appoint_from.getText().toString(), tv_appoint_to.getText().toString());
                }
            }
        }
    }


    /**
     * Copies the pending assignment into a ScheduleResponse, stores it as selectedcase and acts on
     * the button tag. Tags are compared ignoring case and must match the adapter's strings as
     * spelled, including "New Appintment".
     */
    @Override
    public void onItem(PendingAssignment posValue, String buttonTag) {
        PendingAssignment selectedItem = new PendingAssignment();
        ScheduleResponse Details = new ScheduleResponse();
        Details.patientFirstName = posValue.PatientFirstName;
        Details.patientLastName = posValue.PatientLastName;
        Details.pATIENTACCOUNT = posValue.patient_account;
        Details.cASEID = posValue.Case_id;

        Details.Case_no = posValue.Case_no;
        Details.Discipline_id = posValue.Discipline_id;
        Details.Discipline = posValue.Discipline;

        Details.address = posValue.Address;
        Details.city = posValue.City;
        Details.region = posValue.region;
        Details.locName = posValue.LocName;
        Details.state = posValue.State;
        Details.zip = posValue.Zip;
        Details.AllAppointments = "";
        Details.ProviderID = posValue.Treating_provider_id;
        Details.ProviderName = posValue.ProviderLastName + ", " + posValue.ProviderFirstName;
        selectedcase = Details;
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Bundle arg = new Bundle();
        arg.putParcelable("object", posValue);

        // The details intent carries no extras; the selected item reaches Order_Case_Details only
        // through this static field.
        PendingnHoldAssignment.selecteditem = posValue;

        if (buttonTag.equalsIgnoreCase("Details")) {
            Intent result = new Intent(getContext(), Order_Case_Details.class);
            startActivity(result);
        } else if (buttonTag.equalsIgnoreCase("Notes")) {
            // Notes and App_history receive the ScheduleResponse under "object", replacing the
            // PendingAssignment put there above.
            arg.putParcelable("object", Details);
            GeneralNote flat = new GeneralNote();
            flat.setArguments(arg);
            General.isFromRD = false;
            if (General.isFromRD && General.isOpenIssueRD) {
                fragmentTransaction.add(R.id.frameLauoutdashboard, flat);
            } else {
                fragmentTransaction.add(R.id.Clincian_dashboard, flat);
            }

            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        } else if (buttonTag.equalsIgnoreCase("IM")) {
            GetPatientNumber(Details.pATIENTACCOUNT);
        } else if (buttonTag.equalsIgnoreCase("App_history")) {
            // The history flag is set before the fragment is added, so it is in place when
            // AppointmentHistory reads it.
            General.isAppHistoryFromRD = true;
            AppointmentHistory flat = new AppointmentHistory();
            arg.putParcelable("object", Details);
            flat.setArguments(arg);
            fragmentTransaction.add(R.id.Clincian_dashboard, flat);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();

        } else if (buttonTag.equalsIgnoreCase("New Appintment")) {
            isAppointmentEdit = true;
            tv_appoint.setText("New Appointment Details");


            mTvTitle.setText(Details.patientLastName + ", " + Details.patientFirstName);
            patient_name = Details.patientLastName + ", " + Details.patientFirstName;
            isReschedule = false;
            iv_hold_filter.setVisibility(View.GONE);
            iv_sort_filter.setVisibility(View.GONE);
            li_new_appointment.setVisibility(View.VISIBLE);
            iv_scheduler_mileage.setVisibility(View.GONE);
            btn_schedule.setText("Schedule Appointment");
            rl_block_slot_alert.setVisibility(View.GONE);
            tv_appoint_date.setText("");
            tv_appoint_from.setText("");
            tv_appoint_to.setText("");
            sp_v_type.setSelection(3);
        }

    }


    /**
     * Opens the recurring schedule panel for a case. A position of -1 takes the case from details;
     * any other position indexes holdassignments and must be within its range.
     */
    @Override
    public void itemRecurringClick(String tag, int position, ScheduleResponse details) {
        if(isFromCalendarView) {
            onlyShowSchedule(false);
            Fragment fragmentsecond = getActivity().getSupportFragmentManager().findFragmentById(R.id.Clincian_dashboard);
            if (fragmentsecond instanceof CalenderView) {
                CalenderView f = (CalenderView) fragmentsecond;
                f.setFramelayout(true);
            }
            iv_scheduler_mileage.setVisibility(View.GONE);
        }

        if(position==-1){
            // With position -1 and null details, patientAccount and caseID keep their previous
            // values.
            if (details != null) {
                patientAccount = details.pATIENTACCOUNT;
                if (details.ProviderID != null && !TextUtils.isEmpty(details.ProviderID)) {
                    // Both branches use the dashboard's provider, so details.ProviderID never
                    // changes providerID.
                    providerID = Clinician_Dashboard.ProviderId;
                } else {
                    providerID = Clinician_Dashboard.ProviderId;
                }
                caseID = details.cASEID;
            }
        }
        else{
            patientAccount = holdassignments.get(position).patient_account;
            providerID = Clinician_Dashboard.ProviderId;
            caseID = holdassignments.get(position).Case_id;
        }
        myFragmentTag = tag;
        isAppointmentEdit = true;
        li_complete_appoint.setVisibility(View.VISIBLE);
        visitTypeContainer.setVisibility(View.GONE);
        li_evaluation.setVisibility(View.VISIBLE);
        visittype.setVisibility(View.GONE);
        li_progress_note.setVisibility(View.GONE);
        ProgressContainer.setVisibility(View.GONE);
        li_visit.setVisibility(View.GONE);

        iv_hold_filter.setVisibility(View.GONE);
        iv_sort_filter.setVisibility(View.GONE);
        iv_scheduler_mileage.setVisibility(View.GONE);

        // Resets the range to start today with no end date, duration "0" and no weekdays, so
        // nothing from an earlier schedule carries over.
        tv_start_date.setText(General.getTodayDate());
        tv_end_date.setText("");
        duration = "0";
        tv_duration.setText("");
        tv_frequency.setText("");

        tv_total_appointments.setText("Total appointment(s) being scheduled: 0");
        tv_start_time.setText("");
        tv_end_time.setText("");
        cb_monday.setChecked(false);
        cb_tuesday.setChecked(false);
        cb_wed.setChecked(false);
        cb_thurday.setChecked(false);
        cb_friday.setChecked(false);
        cb_sat.setChecked(false);
        cb_sun.setChecked(false);
    }

    /**
     * Each factory returns a callback that stores the ready map in its own field; only the third
     * also places a marker.
     */
    public OnMapReadyCallback onMapReadyCallback1() {
        return new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                myGoogleMap = googleMap;
            }
        };
    }

    public OnMapReadyCallback onMapReadyCallback2() {
        return new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                myGoogleMapAutoRetry = googleMap;
            }
        };
    }

    public OnMapReadyCallback onMapReadyCallback3() {
        return new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                myGoogleMapAutoRetryDialog = googleMap;
                setMarkerMap3();
            }
        };
    }

    /**
     * Only the mileage icon is handled here; clicks on other views are ignored.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_scheduler_mileage) {
            showMileagePopUp();
        }
    }


}
