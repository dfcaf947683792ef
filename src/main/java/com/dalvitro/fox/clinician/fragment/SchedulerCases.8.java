package com.dalvitro.fox.clinician.fragment;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;
import com.google.android.gms.maps.MapView;
import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.Clinician_Dashboard;
import com.dalvitro.fox.clinician.adapter.AdapterActiveCasesPopup;
import com.dalvitro.fox.clinician.adapter.AdapterSchedulerCases;
import com.dalvitro.fox.clinician.adapter.SLC_ActiveCases_Adapter;
import com.dalvitro.fox.clinician.model.request.CancalAppointmentRequest;
import com.dalvitro.fox.clinician.model.request.CaseAcitveToCompleteRequest;
import com.dalvitro.fox.clinician.model.request.CaseAcitveToCompleterecursiveRequest;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.event.OnItemClickrecurringAppointment;
import com.dalvitro.fox.regional_director.adapter.PendingAssignmentAdapter;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.utils.CustomMessageToast;
import com.dalvitro.fox.widgets.DisplayPopup;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.REditText;
import com.dalvitro.fox.widgets.RTextView;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment behind the clinician scheduler screen. It picks appointment start and end times and
 * sends cancel, delete and complete requests for appointments. Each request updates the same form
 * views when its response arrives.
 */
public class SchedulerCases extends Fragment implements AdapterSchedulerCases.onClick, PendingAssignmentAdapter.EditItem, DatePickerFragment.DateChange, RecurrsiveAppointment.UpdateView, OnItemClickrecurringAppointment, View.OnClickListener, AdapterActiveCasesPopup.onClickAC, SLC_ActiveCases_Adapter.onClickSLC {
    View view;

    boolean isAppointmentEdit;
    /**
     * Holds only the most recently shown progress dialog. Every request replaces it, and every
     * response dismisses whatever dialog is current then, so with two requests in flight the first
     * response closes the second one's dialog.
     */
    private MyProgress mProgress;
    private View li_complete_appoint, li_cancel;
    private View evaluation_step2, li_new_appointment;
    private RTextView tv_end_time;
    RTextView tv_duration, tv_frequency;
    REditText edt_reason, edt_note_cancel;
    String signBase64, selectedFragment;
    AppCompatCheckBox cb_upcoming_appoint, cb_successive_appoint;
    boolean isFromCalendarView;
    LinearLayout ll_cancelBanner;
    String currenttime, format;
    ImageView iv_scheduler_mileage;
    PopupWindow popupWindow;
    private TimePicker timepicker;
    /**
     * The time GetTime opens its picker at. These values persist between calls, so if parsing the
     * field text fails the picker opens at the previous values (0:00 before any successful call).
     */
    private int mHour, mMinute;
    private MapView mMapView, mMapDistanceView, mMapDistanceView2;
    LocationManager locationManager;
    LocationListener locationListener;
    @Override
    public void onPause() {
        super.onPause();
        General.hideSoftKeyboard(getActivity());
        // mMapView and mMapDistanceView are paused without a null check, so both must exist by the
        // time the fragment pauses. mMapDistanceView2 may be null.
        mMapView.onPause();
        mMapDistanceView.onPause();
        if (mMapDistanceView2 != null)
            mMapDistanceView2.onPause();

        // Location updates stop on every pause and both references are cleared. Whatever requests
        // updates again has to create a new manager and listener.
        if (locationManager != null && locationListener != null) {
            locationManager.removeUpdates(locationListener);
            locationManager = null;
            locationListener = null;
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }
    /**
     * Shows a 12-hour time picker and writes the picked time into tv_appointdate. With isfromTo
     * false it also fills tv_end_time, 55 minutes later but never past 11:59 PM. With isfromTo
     * true the value goes to checktimings whenever tv_start_time already holds text.
     */
    private void showTimePickerDialogs(final RTextView tv_appointdate, final RTextView tv_start_time, final boolean isfromTo) {
        final Dialog d = new Dialog(getActivity());
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setCancelable(true);
        d.setContentView(R.layout.time_picker);
        // The picker is stored in a field and replaced on each call. The button listener reads the
        // one from its own dialog, because that is the latest one while the dialog is open.
        timepicker = (TimePicker) d.findViewById(R.id.timePicker);
        timepicker.setIs24HourView(false);

        Button b1 = (Button) d.findViewById(R.id.btn_dialog_time);
        b1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                int hour;
                int minute;
                // The 24-hour display setting does not change what is read here: hour is always
                // 0..23. getHour needs API 23, so older devices use getCurrentHour.
                if (Build.VERSION.SDK_INT >= 23) {
                    hour = timepicker.getHour();
                    minute = timepicker.getMinute();
                } else {
                    hour = timepicker.getCurrentHour();
                    minute = timepicker.getCurrentMinute();
                }
                // Converts to 12-hour form: 0 becomes 12 AM, 12 stays 12 PM, and 13..23 drop by 12
                // to 1..11 PM, so 17 becomes 5 PM.
                String a = "AM";
                if (hour >= 12)   //AFTER  12 PM
                {
                    if (hour != 12) { //AFTER 12 PM but != 12
                        hour = hour - 12;
                    }

                    a = "PM";
                } else if (hour == 0) {
                    hour = 12;
                }

                if (isfromTo) {
                    // Text on this path is not zero-padded, so 9:05 PM arrives as "9:5 PM".
                    String selectTimeToCompair = (hour + ":" + minute + " " + a).toString();
                    if (!TextUtils.isEmpty(tv_start_time.getText().toString())) {
                        checktimings(tv_start_time.getText().toString(), tv_appointdate, selectTimeToCompair, isfromTo);
                    } else
                        tv_appointdate.setText(hour + ":" + minute + " " + a);
                } else {
                    // Pads both parts to two digits, so 9:05 PM becomes "09:05 PM". The text is
                    // read back below with "hh:mm a".
                    if (hour < 10 && minute < 10)
                        tv_appointdate.setText("0" + hour + ":" + "0" + minute + " " + a);
                    else if (hour < 10)
                        tv_appointdate.setText("0" + hour + ":" + minute + " " + a);
                    else if (minute < 10)
                        tv_appointdate.setText(hour + ":" + "0" + minute + " " + a);
                    else
                        tv_appointdate.setText(hour + ":" + minute + " " + a);

                    String str2 = tv_appointdate.getText().toString();
                    // The pattern uses the device's default locale. If its AM/PM markers do not
                    // match the text, parse throws and tv_end_time is left unchanged.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a");//05:45 AM
                    try {
                        // Reached only for 23:00..23:59 (hour 11 with PM). 11 AM takes the plain
                        // 55-minute branch and may cross into 12 PM.
                        if (hour == 11 && a.equals("PM")) {
                            Date date = dateFormat.parse(str2);

                            Calendar cal = Calendar.getInstance();
                            cal.setTime(date);
                            // keep the end time before midnight
                            int remainingMinute = 59 - minute;
                            // 59 - minute, capped at 55. 11:00 PM gives 55 and ends at 11:55 PM,
                            // 11:02 PM gives 55 and ends at 11:57 PM, 11:30 PM gives 29 and ends
                            // at 11:59 PM.
                            remainingMinute = (remainingMinute > 55) ? 55 : remainingMinute;

                            // Only minute 59 gives zero. 11:59 PM leaves no room for an end time,
                            // so both fields are cleared.
                            if (remainingMinute == 0) {
                                General.ShowDialog("Invalid time selection.", getActivity());
                                tv_appointdate.setText(null);
                                tv_end_time.setText(null);
                            } else {
                                cal.add(Calendar.MINUTE, remainingMinute);
                                // The formatted marker is upper-cased so the end time reads like
                                // the start text, for example "11:57 PM".
                                tv_end_time.setText(dateFormat.format(cal.getTime()).toUpperCase());
                            }
                        } else {
                            Date date = dateFormat.parse(str2);
                            Calendar cal = Calendar.getInstance();
                            cal.setTime(date);
                            // Fixed 55-minute length: 10:30 AM ends at 11:25 AM, 10:10 PM ends at
                            // 11:05 PM.
                            cal.add(Calendar.MINUTE, 55);

                            tv_end_time.setText(dateFormat.format(cal.getTime()).toUpperCase());
                        }


                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
                d.dismiss();
            }
        });
        d.show();
    }

    /**
     * Opens the platform time picker for v, starting at v's current time, or at the current clock
     * time when v is empty.
     */
    void GetTime(final RTextView v) {


        final Calendar c = Calendar.getInstance();


        try {
            if (v.getText().toString().isEmpty()) {

                mHour = c.get(Calendar.HOUR_OF_DAY);
                mMinute = c.get(Calendar.MINUTE);
            } else {
                // Expects text like "02:30 PM": a colon after the hour and a space before the
                // marker. Any marker other than "am" (any case) is taken as PM.
                String[] timeArray = v.getText().toString().split(":");
                String[] minuteArray = timeArray[1].split(" ");
                c.set(Calendar.HOUR, Integer.parseInt(timeArray[0]));
                c.set(Calendar.MINUTE, Integer.parseInt(minuteArray[0]));

                if (minuteArray[1].equalsIgnoreCase("am")) {
                    c.set(Calendar.AM_PM, Calendar.AM);
                } else {
                    c.set(Calendar.AM_PM, Calendar.PM);
                }
                // Read back as HOUR_OF_DAY after AM_PM is set, so the picker gets 0..23. For
                // example, 02:30 PM becomes 14.
                mHour = c.get(Calendar.HOUR_OF_DAY);
                mMinute = c.get(Calendar.MINUTE);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
// Launch Time Picker Dialog
        TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(),
                new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay,
                                          int minuteMin) {
                        try {
                            // Same 12-hour conversion as the dialog above, but with padding: 0:05
                            // becomes "12:05 AM" and 14:30 becomes "02:30 PM". The currenttime and
                            // format fields keep the last choice.
                            if (hourOfDay == 0) {

                                hourOfDay += 12;
                                format = "AM";
                            } else if (hourOfDay == 12) {
                                format = "PM";
                            } else if (hourOfDay > 12) {
                                hourOfDay -= 12;
                                format = "PM";
                            } else {
                                format = "AM";
                            }

                            currenttime = (hourOfDay < 10 ? ("0" + hourOfDay) : hourOfDay) + ":" + (minuteMin < 10 ? ("0" + minuteMin) : minuteMin) + " " + format;
                            v.setText(currenttime);
                            // The end time is only filled while it is empty. Changing the start
                            // later keeps an end time that was already set.
                            if (TextUtils.isEmpty(tv_end_time.getText()))
                                tv_end_time.setText(General.addTime(currenttime));


                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                    }
                }, mHour, mMinute, false);
        timePickerDialog.show();
    }

    /**
     * Cancels an appointment, or deletes it when IsDeleteAll is set. The flag also picks the
     * progress and success text.
     */
    private void CancelAppointment(final CancalAppointmentRequest cancalAppointmentRequest) {
        String finalSuccessBannerText;
        // Returns with no message and no progress dialog when there is no connection.
        if ( General.isInternetAvaiable(getActivity()) == false)
            return;
        if ( cancalAppointmentRequest.IsDeleteAll) {
                finalSuccessBannerText = "Appointment deleted successfully";
                mProgress = MyProgress.show(getActivity(), "Deleting Appointment");
        } else {
            finalSuccessBannerText = "Appointment cancelled successfully";
            mProgress = MyProgress.show(getActivity(), "Cancelling Appointment");
        }

        Call<String> call;
        // Needs General.userLoginResponse to be set, since its PracticeCode goes with the request.
        call = RAPIClient.getClient().create(RAPIClient.ApiInterface.class).CancelAppointment(cancalAppointmentRequest, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }


                if (response.isSuccessful() && response.body() != null) {
                    String str = response.body();
                    // Only a body equal to "success", ignoring case, counts as done. Any other 2xx
                    // body gets the generic dialog.
                    if (str.equalsIgnoreCase("success")) {

                        new CustomMessageToast(getActivity(), finalSuccessBannerText.trim(), Toast.LENGTH_LONG).show();
                        li_complete_appoint.setVisibility(View.GONE);
                        li_cancel.setVisibility(View.GONE);
                        ll_cancelBanner.setVisibility(View.GONE);
                        edt_note_cancel.setText("");
                        cb_successive_appoint.setChecked(false);
                        cb_upcoming_appoint.setChecked(false);
                        isAppointmentEdit = false;
                        // The calendar is refreshed only when this screen came from it and the
                        // dashboard container still holds a CalenderView.
                        if (isFromCalendarView) {
                            Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.Clincian_dashboard);
                            if (fragment instanceof CalenderView) {
                                ((CalenderView) fragment).refreshCalendarData();
                            }
                        }
                        CheckMethodCall();
                    } else {
                        General.ShowDialog("Something went wrong", getActivity());

                    }
                } else {
                    General.ShowDialog("Something went wrong", getActivity());

                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                // Every failure shows the same dialog, except when the connection is gone, where
                // this returns without one.
                if (t == null)
                    General.ShowDialog("Something went wrong", getActivity());
                else if (General.isInternetAvaiable(getActivity()) == false)
                    return;
                else {
                    General.ShowDialog("Something went wrong", getActivity());

                }
            }
        });
    }

    /**
     * Deletes one appointment by id.
     */
    private void DeleteAppointment(String AppointmentID) {
        if (General.isInternetAvaiable(getActivity()) == false) {
            return;
        }
        mProgress = MyProgress.show(getActivity(), "Deleting Appointment");
        Call<String> call;
                            call = RAPIClient.getClient().create(RAPIClient.ApiInterface.class).DeleteAppointment(AppointmentID, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);
                            call.enqueue(new Callback<String>() {
                                @Override
                                public void onResponse(Call<String> call, Response<String> response) {
                                    if (mProgress != null && mProgress.isShowing()) {
                                        mProgress.dismiss();
                                    }
                                    if (response.isSuccessful() && response.body() != null) {
                                        String str = response.body();
                                        // Unlike CancelAppointment, success is recognised by this
                                        // phrase appearing anywhere in the body, not by an exact
                                        // "success".
                                        if (str.contains("Appointment deleted successfully")) {
                                            new CustomMessageToast(getActivity(), "Appointment deleted successfully".trim(), Toast.LENGTH_LONG).show();
                                            isAppointmentEdit = false;
                                            if (isFromCalendarView) {
                                                Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.Clincian_dashboard);
                                                if (fragment instanceof CalenderView) {
                                                    ((CalenderView) fragment).refreshCalendarData();
                                                }
                                            }
                                            CheckMethodCall();
                                        } else {
                                            General.ShowDialog("Something went wrong", getActivity());

                                        }
                                    } else {
                                        General.ShowDialog("Something went wrong", getActivity());

                                    }

                                }

                                @Override
                                public void onFailure(Call<String> call, Throwable t) {
                                    if (mProgress != null && mProgress.isShowing()) {
                                        mProgress.dismiss();
                                    }
                                    if (t == null)
                                        General.ShowDialog("Something went wrong", getActivity());
                                    else if (General.isInternetAvaiable(getActivity()) == false)
                                        return;
                                    else {
                                        General.ShowDialog("Something went wrong", getActivity());

                                    }
                                }
                            });


    }

    /**
     * Shared success path for the recurring completion: it refreshes the lists and resets the
     * completion form, including the captured signature.
     */
    private void onSuccessComplete() {
        new CustomMessageToast(getActivity(), "Appointment completed successfully", Toast.LENGTH_LONG).show();
        CheckMethodCall();
        // selectedFragment must be non-null here. Active cases are reloaded for the dashboard's
        // current date range unless the "All" tab is selected.
        if (!selectedFragment.equalsIgnoreCase("All"))
            GetActiveCases(Clinician_Dashboard.StartDate, Clinician_Dashboard.EndDate, false);
        evaluation_step2.setVisibility(View.GONE);
        li_complete_appoint.setVisibility(View.GONE);
        li_cancel.setVisibility(View.GONE);
        ll_cancelBanner.setVisibility(View.GONE);
        li_new_appointment.setVisibility(View.GONE);
        iv_scheduler_mileage.setVisibility(View.VISIBLE);
        isAppointmentEdit = false;
        tv_frequency.setText("");
        tv_duration.setText("");
        edt_reason.setText("");
        signBase64 = "";


    }

    /**
     * Completes an appointment and schedules its recurrence in one request.
     */
    private void SetActiveToCompleteRecursive(final CaseAcitveToCompleterecursiveRequest caseAcitveToCompleteRequest) {
        if (General.isInternetAvaiable(getActivity()) == false)
            return;

        mProgress = MyProgress.show(getActivity(), "Completing Appointment");

                            RAPIClient.getClient().create(RAPIClient.ApiInterface.class).CompleteAndRecurringAppointment(caseAcitveToCompleteRequest, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode)
                                    .enqueue(new Callback<String>() {
                                        @Override
                                        public void onResponse(Call<String> call, Response<String> response) {
                                            if (mProgress != null && mProgress.isShowing()) {
                                                mProgress.dismiss();
                                            }

                                            if (response.isSuccessful() && response.body() != null) {
                                                if (!response.body().equalsIgnoreCase("success"))
                                                    if (response.body().contains("An appointment for this has already been scheduled on")) {
                                                        final AlertDialog dialogAlert = new AlertDialog.Builder(getActivity()).create();
                                                        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                                        View detail = inflater.inflate(R.layout.general_dialog, null);
                                                        RTextView title = (RTextView) detail.findViewById(R.id.tv_message);
                                                        RTextView edt_ok = (RTextView) detail.findViewById(R.id.tv_ok);
                                                        edt_ok.setText("YES");
                                                        title.setText(response.body());
                                                        edt_ok.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View vw) {
                                                                dialogAlert.dismiss();
                                                                // YES sends no further request. It only runs the
                                                                // local success steps, treating the completion as
                                                                // done.
                                                                onSuccessComplete();

                                                            }
                                                        });
                                                        // The dialog cannot be dismissed by back or an
                                                        // outside touch, so YES is the only way out.
                                                        dialogAlert.setCancelable(false);
                                                        dialogAlert.setView(detail);
                                                        dialogAlert.setCanceledOnTouchOutside(false);
                                                        dialogAlert.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                                                        dialogAlert.show();
                                                    } else {
                                                        General.ShowDialog(response.body(), getActivity());
                                                    }
                                                else if (response.body().equalsIgnoreCase("success"))
                                                    onSuccessComplete();
                                            } else {
                                                if (response.body() != null)
                                                    General.ShowDialog(response.body(), getActivity());
                                                else
                                                    General.ShowDialog("Something went wrong Please try again", getActivity());
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<String> call, Throwable t) {
                                            if (mProgress != null && mProgress.isShowing()) {
                                                mProgress.dismiss();
                                            }
                                            if (t == null)
                                                General.ShowDialog("Something went wrong", getActivity());
                                            else if (General.isInternetAvaiable(getActivity()) == false)
                                                return;
                                            else {
                                                General.ShowDialog("Something went wrong", getActivity());

                                            }
                                        }
                                    });

    }

    /**
     * Shows visit info in a popup anchored to referenceView. Each call replaces the stored
     * popupWindow.
     */
    private void showPopupScheduler(View referenceView) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View constView = inflater.inflate(R.layout.scheduler_visit_info, null);
        popupWindow = new PopupWindow(getActivity());
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // An outside touch closes the popup and is consumed. Every other event goes on to
                // the popup as normal.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;

                }
                return false;

            }

        });
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        DisplayPopup displayPopup = new DisplayPopup(getActivity(), true, false, false);
        displayPopup.displayPopup(referenceView, referenceView, constView, popupWindow);

    }

    /**
     * Completes a single appointment. On success it runs the same reset as onSuccessComplete but
     * does not reload active cases.
     */
    private void SetActiveToComplete(final CaseAcitveToCompleteRequest caseAcitveToCompleteRequest) {
        if (General.isInternetAvaiable(getActivity()) == false)
            return;

        mProgress = MyProgress.show(getActivity(), "Completing Appointment");
                            RAPIClient.getClient().create(RAPIClient.ApiInterface.class).SetActiveToComplete(caseAcitveToCompleteRequest, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode)
                                    .enqueue(new Callback<String>() {
                                        @Override
                                        public void onResponse(Call<String> call, Response<String> response) {
                                            if (mProgress != null && mProgress.isShowing()) {
                                                mProgress.dismiss();
                                            }

                                            if (response.isSuccessful() && response.body() != null) {
                                                // Any body other than "success" is shown to the user
                                                // as it arrived from the server.
                                                if (!response.body().equalsIgnoreCase("success"))
                                                    General.ShowDialog(response.body(), getActivity());
                                                else if (response.body().equalsIgnoreCase("success")) {
                                                    new CustomMessageToast(getActivity(), "Appointment completed successfully", Toast.LENGTH_LONG).show();

                                                    CheckMethodCall();

                                                    evaluation_step2.setVisibility(View.GONE);
                                                    li_complete_appoint.setVisibility(View.GONE);
                                                    li_cancel.setVisibility(View.GONE);
                                                    ll_cancelBanner.setVisibility(View.GONE);
                                                    li_new_appointment.setVisibility(View.GONE);
                                                    iv_scheduler_mileage.setVisibility(View.VISIBLE);
                                                    isAppointmentEdit = false;
                                                    tv_duration.setText("");
                                                    tv_frequency.setText("");
                                                    edt_reason.setText("");
                                                    signBase64 = "";
                                                }
                                            } else {
                                                General.ShowDialog("Something went wrong", getActivity());
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<String> call, Throwable t) {
                                            if (mProgress != null && mProgress.isShowing()) {
                                                mProgress.dismiss();
                                            }
                                            if (t == null)
                                                General.ShowDialog("Something went wrong", getActivity());
                                            else if (General.isInternetAvaiable(getActivity()) == false)
                                                return;
                                            else {
                                                General.ShowDialog("Something went wrong", getActivity());

                                            }
                                        }
                                    });
    }

}
