/*
 * Lets a clinician turn one scheduled patient appointment into a series of recurring appointments
 * on chosen weekdays between a start and an end date. Checkbox and date changes feed the shared
 * dayclick list and the date text views into getDates, which rebuilds selectedDates and the
 * appointment count shown on screen. Saving validates the times and weekdays, turns each selected
 * date into a request entry, and posts the entries through SetRecursiveAppointemnts with both
 * overlap checks on. If the server reports overlapping appointments or a clash with PTO, a dialog
 * asks the user, and confirming resends the same entries with both checks off.
 */
package com.dalvitro.fox.clinician.fragment;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.adapter.AdapterOverlapAppointments;
import com.dalvitro.fox.clinician.model.request.SetRecursiveAppointmentRequest;
import com.dalvitro.fox.clinician.model.response.ScheduleResponse;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RButton;
import com.dalvitro.fox.widgets.RTextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Registered as the DateChange callback of every DatePickerFragment it opens, so picked dates come
 * back through OnDateChanged.
 */
public class RecurrsiveAppointment extends Fragment implements DatePickerFragment.DateChange{
    private View mRootView;
    private RTextView tv_start_date, tv_end_date, tv_total_appointment;
    Calendar calendar;
    public ImageView mBtnBack;
    private RTextView mTvTitle;
    /**
     * Source appointment; supplies the header name, the plan-of-care text, the default end date
     * and the appointment id copied into every request entry.
     */
    ScheduleResponse scheduleResponse;
    Calendar startcal = Calendar.getInstance();
    Calendar endcal = Calendar.getInstance();
    AppCompatCheckBox cb_monday, cb_tuesday, cb_wed, cb_thurday, cb_friday, cb_sat;
    /**
     * AM/PM suffix written by the time picker callback just before it formats the chosen time.
     */
    String format = "";
    private MyProgress mProgress;
    private RTextView tv_end_time;
    private RTextView tv_start_time;
    AppCompatSpinner sp_recurrence_pattern;
    private View label_start_time, label_end_time;
    private RTextView tv_poc;
    private View label_start_date;
    private View label_end_date;

    RButton btn_save_rec;
    /**
     * Dates as MM/dd/yyyy strings produced by getDates, in ascending order; replaced with a new
     * list, not appended to, on each recompute.
     */
    ArrayList<String> selectedDates;
    /**
     * Request built on save and kept in a field so ShowRecuriveDialog can resend the same entries
     * after the user accepts the overlaps.
     */
    SetRecursiveAppointmentRequest setRecursiveAppointments;

    UpdateView listner;

    /**
     * Calendar.DAY_OF_WEEK values of the checked weekday boxes. A checkbox only fires on a real
     * state change, so each value appears at most once, and with no Sunday box, SUNDAY never
     * appears.
     */
    ArrayList<Integer> dayclick = new ArrayList<>();

    /**
     * Spinner entries; index 1 is selected when the source appointment's visit criteria is a
     * month.
     */
    String listfrequency[] = {"Weekly", "Monthly"};

    public void setlistner(UpdateView l) {
        listner = l;
    }

    /**
     * Callback a host can hand in through setlistner.
     */
    interface UpdateView {
        void Update();
    }

    public RecurrsiveAppointment() {
    }

    /**
     * With this constructor the defaults in onCreateView are filled from the source appointment;
     * with the no-argument one scheduleResponse stays null and that whole block is skipped.
     */
    public RecurrsiveAppointment(ScheduleResponse scheduleResponse) {
        this.scheduleResponse = scheduleResponse;
    }

    /**
     * Initial hour (0-23) and minute for the next TimePickerDialog, set by GetTime from the
     * current time or from the text already shown.
     */
    private int mMinute, mHour;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.recursive_appointments, container, false);
        // Binds every view that the listeners and methods below use; they must be bound before any
        // listener is attached.
        try {

            calendar = Calendar.getInstance();
            mBtnBack = (ImageView) mRootView.findViewById(R.id.iv_back);
            mTvTitle = (RTextView) mRootView.findViewById(R.id.tv_header);
            tv_total_appointment = (RTextView) mRootView.findViewById(R.id.tv_total_appointment);
            label_end_time = (View) mRootView.findViewById(R.id.label_end_time);
            label_start_time = (View) mRootView.findViewById(R.id.label_start_time);
            label_end_date = (View) mRootView.findViewById(R.id.label_end_date);
            label_start_date = (View) mRootView.findViewById(R.id.label_start_date);
            sp_recurrence_pattern = (AppCompatSpinner) mRootView.findViewById(R.id.sp_recurrence_pattern);
            cb_monday = (AppCompatCheckBox) mRootView.findViewById(R.id.cb_monday);
            cb_tuesday = (AppCompatCheckBox) mRootView.findViewById(R.id.cb_tuesday);
            cb_wed = (AppCompatCheckBox) mRootView.findViewById(R.id.cb_wed);
            cb_thurday = (AppCompatCheckBox) mRootView.findViewById(R.id.cb_thurday);
            cb_friday = (AppCompatCheckBox) mRootView.findViewById(R.id.cb_friday);
            cb_sat = (AppCompatCheckBox) mRootView.findViewById(R.id.cb_sat);
            tv_poc = (RTextView) mRootView.findViewById(R.id.tv_poc);
            tv_start_date = (RTextView) mRootView.findViewById(R.id.tv_start_date);
            tv_end_date = (RTextView) mRootView.findViewById(R.id.tv_end_date);
            tv_start_time = (RTextView) mRootView.findViewById(R.id.tv_start_time);
            tv_end_time = (RTextView) mRootView.findViewById(R.id.tv_end_time);
            btn_save_rec = (RButton) mRootView.findViewById(R.id.btn_save_rec);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each label forwards its tap to the matching text view, so tapping the label opens the
        // same date or time picker.
        label_start_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_start_date.performClick();
            }
        });

        label_end_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_end_date.performClick();
            }
        });

        label_start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_start_time.performClick();
            }
        });

        label_end_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_end_time.performClick();
            }
        });


        try {
            // Same adapter for both entries; the list order fixes Weekly at index 0 and Monthly at
            // index 1.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item_sender_info, listfrequency);
            sp_recurrence_pattern.setAdapter(adapter);
            // Defaults come only from the source appointment: the visit plan summary, today as the
            // start and today plus DURATION_DAYS as the end. The count starts at 0 because no
            // weekday box is checked yet, so getDates has not run.
            if (scheduleResponse != null) {
                mTvTitle.setText(scheduleResponse.patientLastName + ", " + scheduleResponse.patientFirstName);
                tv_poc.setText(scheduleResponse.VISIT_FREQUENCY + "/" + scheduleResponse.VISIT_CRITERIA + "s for " + scheduleResponse.DURATION_DAYS + " days");
                // Preselects Monthly to match a month-based plan; otherwise the spinner keeps its
                // first item, Weekly.
                if (scheduleResponse.VISIT_CRITERIA.equalsIgnoreCase("Month")) {
                    sp_recurrence_pattern.setSelection(1);
                }
                tv_start_date.setText(General.getTodayDate());
                tv_end_date.setText("" + General.AddDate(scheduleResponse.DURATION_DAYS));
                tv_total_appointment.setText("Total appointments being schedule: " + 0);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each weekday box adds or removes its Calendar constant and then recounts dates from
        // whatever start and end text is currently shown.
        cb_monday.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    dayclick.add(Calendar.MONDAY);
                } else {
                    // Boxing into an Integer makes remove() delete the matching value; remove(int)
                    // would treat the constant as a list index.
                    dayclick.remove(new Integer(Calendar.MONDAY));
                }
                getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());
            }
        });

        cb_tuesday.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    dayclick.add(Calendar.TUESDAY);
                } else {
                    dayclick.remove(new Integer(Calendar.TUESDAY));
                }
                getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());
            }
        });
        cb_wed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    dayclick.add(Calendar.WEDNESDAY);
                } else {
                    dayclick.remove(new Integer(Calendar.WEDNESDAY));
                }
                getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());
            }
        });
        cb_thurday.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    dayclick.add(Calendar.THURSDAY);
                } else {
                    dayclick.remove(new Integer(Calendar.THURSDAY));
                }
                getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());
            }
        });

        cb_friday.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    dayclick.add(Calendar.FRIDAY);
                } else {
                    dayclick.remove(new Integer(Calendar.FRIDAY));
                }
                getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());
            }
        });
        cb_sat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    dayclick.add(Calendar.SATURDAY);
                } else {
                    dayclick.remove(new Integer(Calendar.SATURDAY));
                }
                getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());
            }
        });

        btn_save_rec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: start time set, end time set, time pair accepted by
                // General.CheckTime, at least one weekday. Only the first failing check is shown.
                if (TextUtils.isEmpty(tv_start_time.getText().toString())) {
                    General.ShowDialog("Select start time", getContext());
                } else if (TextUtils.isEmpty(tv_end_time.getText().toString())) {
                    General.ShowDialog("Select end time", getContext());
                } else if (General.CheckTime(tv_start_time.getText().toString(), tv_end_time.getText().toString())) {
                    General.ShowDialog("Invalid time selection.", getActivity());
                } else if (dayclick.size() == 0) {
                    General.ShowDialog("Please select atleast one day from week", getActivity());
                } else {
                    setRecursiveAppointments = new SetRecursiveAppointmentRequest();
                    setRecursiveAppointments.setRecursiveAppointmentRequests = new ArrayList<>();
                    // selectedDates is non-null here because a non-empty dayclick means a box was
                    // checked, which ran getDates. It can still be empty when no day in the range
                    // falls on a checked weekday.
                    if (selectedDates.size() > 0) {
                        try {
                            for (int x = 0; x < selectedDates.size(); x++) {
                                // Each selected date becomes one entry that shares the chosen
                                // times, the source appointment id and the logged-in user name.
                                SetRecursiveAppointmentRequest.RecursiveList recursiveLists = new SetRecursiveAppointmentRequest.RecursiveList();
                                recursiveLists.appointmentDate = selectedDates.get(x);
                                recursiveLists.timeFrom = tv_start_time.getText().toString();
                                recursiveLists.timeTo = tv_end_time.getText().toString();
                                recursiveLists.appointmentID = scheduleResponse.Appointment_id;
                                recursiveLists.userName = General.userLoginResponse.userName;
                                // every tenth appointment is scheduled as a progress note
                                if ((x + 1) % 10 ==0) {
                                    Log.e("reminder", "Divible");
                                    // With 25 dates, indexes 9 and 19 (the 10th and 20th entries)
                                    // get the Progress Note type and the other 23 get Visit.
                                    recursiveLists.VisitTypeID = General.MapVisitType.get("Progress Note").visitTypeId;
                                } else {
                                    Log.e("reminder", "notDivible");
                                    recursiveLists.VisitTypeID = General.MapVisitType.get("Visit").visitTypeId;
                                }

                                setRecursiveAppointments.setRecursiveAppointmentRequests.add(recursiveLists);
                            }
                            // The first send asks the server to check both appointment overlaps
                            // and PTO overlaps.
                            SetRecursiveAppointemnts(setRecursiveAppointments, true, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else
                        General.ShowDialog("No appointments is scheduled", getActivity());
                }
            }
        });

        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Back removes this fragment directly through the activity's fragment manager.
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.remove(RecurrsiveAppointment.this);
                    fragmentTransaction.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        tv_start_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The picker is given the target text view and hands it back to OnDateChanged,
                    // which is how one callback serves both the start and the end date.
                    DatePickerFragment newFragment = new DatePickerFragment(tv_start_date);
                    newFragment.SetOnClickListner(RecurrsiveAppointment.this);
                    newFragment.show(getFragmentManager(), "Select Date");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        tv_end_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // An end date can only be picked once a start date exists, because
                    // OnDateChanged compares the two.
                    if (TextUtils.isEmpty(tv_start_date.getText().toString())) {
                        General.ShowDialog("Please select Start Date", getActivity());
                        return;
                    } else {
                        DatePickerFragment newFragment = new DatePickerFragment(tv_end_date);
                        newFragment.SetOnClickListner(RecurrsiveAppointment.this);
                        newFragment.show(getFragmentManager(), "Select Date");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // Both time views share GetTime, which writes the picked time back into the view that was
        // tapped.
        tv_start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GetTime(tv_start_time);
            }
        });

        tv_end_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GetTime(tv_end_time);
            }
        });

        return mRootView;
    }

    /**
     * Writes the picked date into whichever view the picker was opened for, then revalidates the
     * range only when an end date is present. An empty date string changes nothing.
     */
    @Override
    public void OnDateChanged(String date, RTextView tv) {
        if (!TextUtils.isEmpty(date)) {
            tv.setText(date);
            if (!TextUtils.isEmpty(tv_end_date.getText().toString())) {
                // A pair rejected by General.CheckDates is reported with a start-after-end
                // message; an accepted pair recomputes the selected dates and the count.
                if (General.CheckDates(tv_start_date.getText().toString(), tv_end_date.getText().toString())) {
                    General.ShowDialog("Start date cannot be greater than End date.", getActivity());
                    // Clears the end date rather than the start, so the user must choose a new end
                    // date. The selected dates stay empty until they do.
                    tv_end_date.setText("");
                    selectedDates = new ArrayList<>();
                    tv_total_appointment.setText("Total appointments being schedule: " + 0);
                } else {
                    getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());
                }
            }
        }
    }

    /**
     * Posts every request entry with the two overlap flags and the practice code from the login
     * response. Without a connection it returns before showing progress, so nothing is sent. The
     * response is handled in a fixed order: an overlap list first, then a PTO status, then
     * success, and otherwise a generic error.
     */
    private void SetRecursiveAppointemnts(final SetRecursiveAppointmentRequest setRecursiveAppointmentRequestt, boolean IsCheckOverlap, boolean IsCheckPtoOverLap) {
        if (!General.isInternetAvaiable(getActivity()))
            return;
        // Progress is kept in a field so that both response callbacks can dismiss it.
        mProgress = MyProgress.show(getActivity(), "Loading Data.");
        RAPIClient.ApiInterface apiInterface = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
        apiInterface.SetRecursiveAppointments(setRecursiveAppointmentRequestt.setRecursiveAppointmentRequests, IsCheckOverlap, IsCheckPtoOverLap, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<SetRecursiveAppointmentRequest>() {
            @Override
            public void onResponse(Call<SetRecursiveAppointmentRequest> call, Response<SetRecursiveAppointmentRequest> response) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                // A null body is handled like an HTTP error.
                if ((response.body() != null) && response.isSuccessful()) {
                    SetRecursiveAppointmentRequest responseRequest = response.body();
                    // Overlaps take priority; the user sees the list and may confirm through
                    // ShowRecuriveDialog.
                    if ((responseRequest.OverLapAppointment != null) && (responseRequest.OverLapAppointment.size() > 0)) {
                        OverLapAppintment(responseRequest);
                    } else if ((responseRequest.status.returnStatus != null) && (responseRequest.status.returnStatus.contains("Appointment Date is overlapping with PTO Date"))) {
                        final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();

                        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View dialogLayout = inflater.inflate(R.layout.general_dialog_yes_no, null);

                        RTextView tv_description = (RTextView) dialogLayout.findViewById(R.id.tv_message);
                        RTextView tv_ok = (RTextView) dialogLayout.findViewById(R.id.tv_ok);
                        RTextView tv_cancel = (RTextView) dialogLayout.findViewById(R.id.tv_cancel);
                        tv_ok.setText("YES");
                        tv_cancel.setText("NO");
                        tv_description.setText("Appointment Date is overlapping with PTO Date. Are you sure you want to schedule appointment?");

                        tv_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                                // Resends the same request with both checks off, so the server
                                // schedules it despite the clash.
                                SetRecursiveAppointemnts(setRecursiveAppointmentRequestt, false, false);
                            }
                        });

                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                        // Not cancelable and not closed by touching outside, so the dialog only
                        // closes through YES or NO.
                        alertDialog.setCancelable(false);
                        alertDialog.setView(dialogLayout);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                    } else if ((responseRequest.status.returnStatus != null) && (responseRequest.status.returnStatus.equalsIgnoreCase("success"))) {
                        // Only a status of success, in any case, counts as scheduled; any other
                        // status text falls through to the generic error.
                        General.ShowDialog("Appointments schedule successfully", getContext());
                    } else General.ShowDialog("Something went wrong", getActivity());
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }

            }

            @Override
            public void onFailure(Call<SetRecursiveAppointmentRequest> call, Throwable t) {

                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                // Returns without the generic error when General.isInternetAvaiable reports no
                // connection; any other failure shows it.
                if (t != null) {
                    if (!General.isInternetAvaiable(getActivity()))
                        return;
                    General.ShowDialog("Something went wrong", getActivity());
                } else General.ShowDialog("Something went wrong", getActivity());
            }
        });
    }

    /**
     * Shows the server's overlapping appointments in a sticky-header list. Cancel and the dismiss
     * icon only close it; OK closes it and asks for confirmation before rescheduling.
     */
    private void OverLapAppintment(SetRecursiveAppointmentRequest setRecursiveAppointmentRequest) {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.overlap_appointment);
        StickyListHeadersListView rv_open_issues = (StickyListHeadersListView) dialog.findViewById(R.id.rv_open_isses);
        ImageView iv_dismiss = (ImageView) dialog.findViewById(R.id.iv_dismiss);
        RTextView tv_cancel = (RTextView) dialog.findViewById(R.id.tv_cancel);
        RTextView tv_ok = (RTextView) dialog.findViewById(R.id.tv_ok);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                ShowRecuriveDialog("", false);
            }
        });

        AdapterOverlapAppointments adapterOverlapAppointments = new AdapterOverlapAppointments(getContext(), setRecursiveAppointmentRequest.OverLapAppointment);
        rv_open_issues.setAdapter(adapterOverlapAppointments);
        iv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Confirmation step after the overlap list; YES resends the request kept in
     * setRecursiveAppointments with both checks off.
     */
    private void ShowRecuriveDialog(String message, boolean IsForDayInReview) {
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogLayout = inflater.inflate(R.layout.general_dialog_yes_no, null);

        RTextView tv_description = (RTextView) dialogLayout.findViewById(R.id.tv_message);
        RTextView tv_ok = (RTextView) dialogLayout.findViewById(R.id.tv_ok);
        RTextView tv_cancel = (RTextView) dialogLayout.findViewById(R.id.tv_cancel);
        tv_ok.setText("YES");
        tv_cancel.setText("NO");
        tv_description.setText("Are you want to schedule overlap appointments?");

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                SetRecursiveAppointemnts(setRecursiveAppointments, false, false);
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.setCancelable(false);
        alertDialog.setView(dialogLayout);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }

    /**
     * Ordinals run Sunday first, so each ordinal is one less than the matching
     * Calendar.DAY_OF_WEEK constant.
     */
    enum Days{
        SUNDAY, MONDAY, TUESDAY, WEDNESDAY,
        THURSDAY, FRIDAY, SATURDAY
    }

    /**
     * Walks day by day from the start date to the end date inclusive, keeps each day whose weekday
     * is in dayclick, and shows the count. Example: a range of two full weeks with Monday and
     * Friday checked yields four dates. The result is both returned and stored in selectedDates.
     */
    private List<String> getDates(String dateString1, String dateString2)
    {
        try {
            // Reset first, so if either date fails to parse, the resulting exception lands in the
            // outer catch with selectedDates left empty, while the count text keeps its previous
            // value.
            selectedDates = new ArrayList<>();
            // Date text must be MM/dd/yyyy, the same pattern that is used to write the results.
            DateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");

            Date date1 = null ;
            Date date2 = null;
            try {
                date1 = sdf.parse(dateString1);
                date2 = sdf.parse(dateString2);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(date1);

            Calendar cal2 = Calendar.getInstance();
            cal2.setTime(date2);

            // Using !after makes the end date inclusive; a start after the end yields no dates.
            while (!cal1.after(cal2))
            {
                int dayofweekofcal = cal1.get(Calendar.DAY_OF_WEEK);

                if (dayclick.size() > 0) {

                    // dayclick holds no duplicates, so each day is added at most once and the list
                    // stays in date order.
                    for (int x = 0; x < dayclick.size(); x++) {
                        if (dayclick.get(x) == cal1.get(Calendar.DAY_OF_WEEK)) {
                            // Formats in the calendar's own zone, so the written day matches the
                            // day that was tested.
                            sdf.setTimeZone(cal1.getTimeZone());
                            selectedDates.add(sdf.format(cal1.getTime()));

                        }
                    }
                }
                cal1.add(Calendar.DATE, 1);
            }
            Log.e("selected dates", selectedDates.toString());
            tv_total_appointment.setText("Total appointments being schedule: " + selectedDates.size());
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        return selectedDates;
    }

    /**
     * Seeds a 12-hour TimePickerDialog from the view's current text, or from the current time when
     * the text is empty, and writes the chosen time back as hh:mm AM/PM.
     */
    void GetTime(final RTextView tv)
    {
        try {
            Calendar mcurrentTime = Calendar.getInstance();

            if (tv.getText().toString().isEmpty()) {
                mHour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                mMinute = mcurrentTime.get(Calendar.MINUTE);
            }
            else {

                // Parses the text written by onTimeSet below. Example "03:45 PM": from is
                // ["03","45 PM"] and min is ["45","PM"], giving HOUR 3, MINUTE 45 and PM, so mHour
                // becomes 15.
                String from[] = (tv.getText().toString()).split(":");
                String min[] = from[1].split(" ");
                // Calendar.HOUR runs 0-11, so 12 becomes 0; "12:30 AM" therefore seeds mHour 0 and
                // "12:30 PM" seeds 12.
                mcurrentTime.set(Calendar.HOUR, Integer.parseInt(from[0]) % 12);
                mcurrentTime.set(Calendar.MINUTE, Integer.parseInt(min[0]));
                if (min[1].equalsIgnoreCase("am"))
                    mcurrentTime.set(Calendar.AM_PM, Calendar.AM);
                else
                    mcurrentTime.set(Calendar.AM_PM, Calendar.PM);
                mHour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                mMinute = mcurrentTime.get(Calendar.MINUTE);

            }
        }
        catch (NumberFormatException e)
        {
            // A non-numeric part leaves mHour and mMinute at whatever the previous call set.
            e.printStackTrace();
        }


        TimePickerDialog mTimePicker;
        // The final false argument opens the picker in 12-hour mode, matching the stored text.
        mTimePicker = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                try {


                    // Converts the picker's 0-23 hour to 12-hour form: 0 becomes 12 AM, 12 stays
                    // 12 PM, 13-23 drop by 12 as PM, and 1-11 stay AM. Example: hour 15 and minute
                    // 5 shows "03:05 PM".
                    if (selectedHour == 0) {

                        selectedHour += 12;
                        format = "AM";
                    } else if (selectedHour == 12) {
                        format = "PM";
                    } else if (selectedHour > 12) {
                        selectedHour -= 12;
                        format = "PM";
                    } else {
                        format = "AM";
                    }
                    // Hours and minutes below 10 get a leading zero, which keeps the text in the
                    // shape the parser above splits on.
                    tv.setText(new StringBuilder().append(selectedHour < 10 ? "0" + selectedHour : selectedHour).append(":").append(selectedMinute < 10 ? "0" + selectedMinute : selectedMinute).append(" ").append(format).toString());

                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }, mHour, mMinute, false);
        mTimePicker.show();
    }
}
