package com.dalvitro.fox.clinician.fragment;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.Clinician_Dashboard;
import com.dalvitro.fox.clinician.adapter.AdapterActiveCasesPopup;
import com.dalvitro.fox.clinician.adapter.AdapterSchedulerCases;
import com.dalvitro.fox.clinician.adapter.SLC_ActiveCases_Adapter;
import com.dalvitro.fox.clinician.model.request.SetAppointmentRequest;
import com.dalvitro.fox.clinician.model.response.PatientDemographicResponse;
import com.dalvitro.fox.clinician.model.response.ScheduleResponse;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.event.OnItemClickrecurringAppointment;
import com.dalvitro.fox.regional_director.adapter.PendingAssignmentAdapter;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.utils.CustomMessageToast;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RTextView;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This is the clinician scheduler screen. It sends new, rescheduled and undone appointments to the
 * server and refreshes the calendar or list once a call succeeds.
 */
public class SchedulerCases extends Fragment implements AdapterSchedulerCases.onClick, PendingAssignmentAdapter.EditItem, DatePickerFragment.DateChange, RecurrsiveAppointment.UpdateView, OnItemClickrecurringAppointment, View.OnClickListener, AdapterActiveCasesPopup.onClickAC, SLC_ActiveCases_Adapter.onClickSLC {

    View view;

    private MyProgress mProgress;

    private View
            li_new_appointment;

    ImageView iv_scheduler_mileage;
    ScheduleResponse selectedcase;

    List<PatientDemographicResponse> AssignarrayList;
    AppCompatSpinner sp_assign_by;
    private RTextView tv_appoint_date, tv_appoint_from,
            tv_appoint_to;
    boolean isAppointmentEdit;
    boolean isFromCalendarView;


    /**
     * This sends a reschedule for an existing appointment and returns at once when offline. When
     * IsCheckPtoOverlap is true, the server may answer with a PTO overlap message, which asks the
     * user to confirm.
     */
    private void RescheduleAppointment(final SetAppointmentRequest setAppointmentRequest, boolean IsCheckPtoOverlap) {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        if (mProgress != null && !mProgress.isShowing()) {
            mProgress = MyProgress.show(getActivity(), "Loading Data.");
        }

        RAPIClient.getClient().create(RAPIClient.ApiInterface.class)
                .RescheduleAppt(setAppointmentRequest, IsCheckPtoOverlap, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // The progress dialog is dismissed before any branch runs, so it never
                        // stays up after a response.
                        if (mProgress != null && mProgress.isShowing()) {
                            mProgress.dismiss();
                        }
                        if (response.isSuccessful() && response.body() != null) {
                            // The server reports a PTO clash only through this message text, so
                            // the substring has to match the server's wording exactly. The retry
                            // below passes false for the overlap check, so the second call cannot
                            // land here again and the prompt cannot loop.
                            if (response.body().contains("Appointment Date is overlapping with PTO Date")) {
                                // Ask for confirmation, then retry without the PTO overlap check
                                final androidx.appcompat.app.AlertDialog alertDialog = new  androidx.appcompat.app.AlertDialog.Builder(getActivity()).create();
                                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                RTextView tv_message, tv_ok, tv_cancel;

                                View layout = inflater.inflate(R.layout.general_dialog_yes_no,
                                        null);

                                tv_message = (RTextView) layout.findViewById(R.id.tv_message);
                                tv_ok = (RTextView) layout.findViewById(R.id.tv_ok);
                                tv_cancel = (RTextView) layout.findViewById(R.id.tv_cancel);

                                tv_ok.setText("YES");
                                tv_cancel.setText("NO");

                                tv_message.setText("Appointment Date is overlapping with PTO Date. Are you sure you want to schedule appointment?");

                                tv_ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alertDialog.dismiss();
                                        // This re-sends the same request object, this time telling
                                        // the server to skip the PTO overlap check.
                                        RescheduleAppointment(setAppointmentRequest, false);
                                    }
                                });

                                tv_cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alertDialog.dismiss();
                                    }
                                });

                                // The dialog cannot be dismissed by back or by an outside touch,
                                // so the user must pick YES or NO.
                                alertDialog.setCancelable(false);
                                alertDialog.setView(layout);
                                alertDialog.setCanceledOnTouchOutside(false);
                                // The window background is made transparent so that only the
                                // inflated layout's own background shows.
                                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                alertDialog.show();

                            } else if (response.body().equalsIgnoreCase("success")) {
                                new CustomMessageToast(getActivity(), "Appointment rescheduled successfully", 1).show();
                                // The calendar is refreshed only when this screen was opened from
                                // it, and only if the fragment currently in the dashboard
                                // container is a CalenderView.
                                if (isFromCalendarView) {
                                    Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.Clincian_dashboard);
                                    if (fragment instanceof CalenderView) {
                                        CalenderView cv = (CalenderView) fragment;
                                        cv.setFramelayout(false);
                                        cv.refreshCalendarData();
                                    }
                                    onlyShowSchedule(true);
                                }
                                // This reloads the list, then resets the form. Clearing
                                // isAppointmentEdit means the next save starts without the edit
                                // flag.
                                CheckMethodCall();
                                li_new_appointment.setVisibility(View.GONE);

                                iv_scheduler_mileage.setVisibility(View.VISIBLE);
                                tv_appoint_date.setText("");
                                tv_appoint_from.setText("");
                                tv_appoint_to.setText("");
                                isAppointmentEdit = false;
                            } else {
                                General.ShowDialog(response.body(), getActivity());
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
                        // If the connection is gone when the call fails, no error dialog is shown.
                        if (t != null) {
                            if (!General.isInternetAvaiable(getActivity())) {
                                return;
                            }
                            General.ShowDialog("Something went wrong", getActivity());
                        } else {
                            General.ShowDialog("Something went wrong", getActivity());
                        }
                    }
                });
    }

    /**
     * This creates a new appointment and follows the same online check and PTO confirmation flow
     * as RescheduleAppointment. On success it clears the date and time fields.
     */
    private void SetAppointment(final SetAppointmentRequest setAppointmentRequest, boolean IsCheckPtoOverlap) {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        if (mProgress != null && !mProgress.isShowing()) {
            mProgress = MyProgress.show(getActivity(), "Setting New Appointment");
        }

        RAPIClient.getClient().create(RAPIClient.ApiInterface.class)
                .SetAppointment(setAppointmentRequest, IsCheckPtoOverlap, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (mProgress != null && mProgress.isShowing()) {
                            mProgress.dismiss();
                        }
                        if (response.isSuccessful() && response.body() != null) {
                            // The same PTO message contract applies as in RescheduleAppointment.
                            // Confirming re-sends with the overlap check turned off, so the prompt
                            // appears at most once per confirmation.
                            if (response.body().contains("Appointment Date is overlapping with PTO Date")) {
                                // Ask for confirmation, then retry without the PTO overlap check
                                final androidx.appcompat.app.AlertDialog alertDialog = new  androidx.appcompat.app.AlertDialog.Builder(getActivity()).create();
                                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                RTextView tv_message, tv_ok, tv_cancel;

                                View layout = inflater.inflate(R.layout.general_dialog_yes_no,
                                        null);

                                tv_message = (RTextView) layout.findViewById(R.id.tv_message);
                                tv_ok = (RTextView) layout.findViewById(R.id.tv_ok);
                                tv_cancel = (RTextView) layout.findViewById(R.id.tv_cancel);

                                tv_ok.setText("YES");
                                tv_cancel.setText("NO");

                                tv_message.setText("Appointment Date is overlapping with PTO Date. Are you sure you want to schedule appointment?");

                                tv_ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alertDialog.dismiss();
                                        // This retries the same request with IsCheckPtoOverlap set
                                        // to false.
                                        SetAppointment(setAppointmentRequest, false);
                                    }
                                });

                                tv_cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alertDialog.dismiss();
                                    }
                                });

                                alertDialog.setCancelable(false);
                                alertDialog.setView(layout);
                                alertDialog.setCanceledOnTouchOutside(false);
                                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                alertDialog.show();
                            } else if (response.body().equalsIgnoreCase("success")) {
                                new CustomMessageToast(getActivity(), "Appointment added successfully", 1).show();
                                if (isFromCalendarView) {
                                    Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.Clincian_dashboard);
                                    if (fragment instanceof CalenderView) {
                                        CalenderView cv = (CalenderView) fragment;
                                        cv.setFramelayout(false);
                                        cv.refreshCalendarData();
                                    }
                                    onlyShowSchedule(true);
                                }
                                CheckMethodCall();
                                li_new_appointment.setVisibility(View.GONE);

                                // After adding, the mileage icon comes back only when the default
                                // view is not "List View" and the user did not come from the RD
                                // path. The reschedule path shows it without this check.
                                if (!General.DefaultSchedulerView.equalsIgnoreCase("List View") && !General.isFromRD) {
                                    iv_scheduler_mileage.setVisibility(View.VISIBLE);
                                }

                                tv_appoint_date.setText("");
                                tv_appoint_from.setText("");
                                tv_appoint_to.setText("");
                                isAppointmentEdit = false;
                            } else if (response.body().contains("Please ask the other clinician to either cancel that appointment or end the Treatment")) {
                                General.ShowDialog(response.body(), getActivity());
                            } else {
                                General.ShowDialog(response.body(), getActivity());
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
                        if (t != null) {
                            if (!General.isInternetAvaiable(getActivity())) {
                                return;
                            }
                            General.ShowDialog("Something went wrong", getActivity());
                        } else {
                            General.ShowDialog("Something went wrong", getActivity());
                        }
                    }
                });
    }

    /**
     * This reverts a completed appointment by its ID and reloads the schedule when the server
     * answers "SUCCESS".
     */
    private void GetUndoCompleteAppointment(String Appointment_ID) {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        // This overwrites the shared Clinician_Dashboard.ProviderId with the logged-in user's
        // provider ID. Later calls that read it, such as GetAssignBy, will use this value.
        Clinician_Dashboard.ProviderId = General.userLoginResponse.ProviderID;
        // Unlike the set and reschedule calls, this always creates a new progress dialog.
        mProgress = MyProgress.show(getActivity(), "Loading Data.");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class)
                .UndoCompleteAppointment(Appointment_ID, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (mProgress != null && mProgress.isShowing()) {
                            mProgress.dismiss();
                        }

                        // The null check comes first so equalsIgnoreCase never runs on a null
                        // body. Only a body of "SUCCESS" in any case reloads the list.
                        if (response.body() != null && response.isSuccessful() && response.body().equalsIgnoreCase("SUCCESS")) {
                            CheckMethodCall();
                        } else {
                            General.ShowDialog("Something went wrong", getActivity());
                        }

                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        if (mProgress != null && mProgress.isShowing()) {
                            mProgress.dismiss();
                        }
                        if (t != null) {
                            if (!General.isInternetAvaiable(getActivity())) {
                                return;
                            }
                            General.ShowDialog("Something went wrong", getActivity());
                        } else {
                            General.ShowDialog("Something went wrong", getActivity());
                        }
                    }
                });
    }

    /**
     * This loads the assigners for the selected patient and current provider into sp_assign_by. It
     * returns without doing anything when offline.
     */
    private void GetAssignBy() {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        mProgress = MyProgress.show(getActivity(), "Loading Data.");
        // selectedcase must be set before this runs, since its patient account is read here.
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class)
                .GetAssignBy(selectedcase.pATIENTACCOUNT, Clinician_Dashboard.ProviderId, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode)
                .enqueue(new Callback<List<PatientDemographicResponse>>() {
                    @Override
                    public void onResponse(Call<List<PatientDemographicResponse>> call, Response<List<PatientDemographicResponse>> response) {
                        if (mProgress != null && mProgress.isShowing()) {
                            mProgress.dismiss();
                        }

                        // An empty list is treated the same as a failed call. The spinner keeps
                        // its old adapter and an error dialog is shown.
                        if (response.body() != null && response.isSuccessful() && response.body().size() > 0) {
                            AssignarrayList = new ArrayList<>();
                            AssignarrayList = response.body();
                            // The spinner shows each PatientDemographicResponse through its
                            // toString().
                            ArrayAdapter<PatientDemographicResponse> AssignBy = new ArrayAdapter<>(getActivity(), R.layout.spinner_item_sender_info, AssignarrayList);
                            sp_assign_by.setAdapter(AssignBy);
                        } else {
                            General.ShowDialog("Something went wrong", getActivity());
                        }
                    }

                    @Override
                    public void onFailure(Call<List<PatientDemographicResponse>> call, Throwable t) {
                        if (mProgress != null && mProgress.isShowing()) {
                            mProgress.dismiss();
                        }
                        if (t != null) {
                            if (!General.isInternetAvaiable(getActivity())) {
                                return;
                            }
                            General.ShowDialog("Something went wrong", getActivity());
                        } else {
                            General.ShowDialog("Something went wrong", getActivity());
                        }
                    }
                });
    }


}
