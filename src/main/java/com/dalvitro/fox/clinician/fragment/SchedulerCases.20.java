package com.dalvitro.fox.clinician.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.Clinician_Dashboard;
import com.dalvitro.fox.clinician.adapter.AdapterActiveCasesPopup;
import com.dalvitro.fox.clinician.adapter.AdapterSLCConfirmation;
import com.dalvitro.fox.clinician.adapter.AdapterSchedulerCases;
import com.dalvitro.fox.clinician.adapter.SLC_ActiveCases_Adapter;
import com.dalvitro.fox.clinician.model.request.ReassignAppointment;
import com.dalvitro.fox.clinician.model.request.SLCBlockRecurringRequest;
import com.dalvitro.fox.clinician.model.request.ScheduleNextWeekAppointmentRequest;
import com.dalvitro.fox.clinician.model.response.GetClinciansResponse;
import com.dalvitro.fox.clinician.model.response.GetProvidersWhoSharedTheirSchedulerResponse;
import com.dalvitro.fox.clinician.model.response.ScheduleNextWeekAppointmentResponse;
import com.dalvitro.fox.clinician.model.response.ScheduleResponse;
import com.dalvitro.fox.clinician.model.response.ScheduleSLCResponse;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.event.OnItemClickrecurringAppointment;
import com.dalvitro.fox.regional_director.adapter.PendingAssignmentAdapter;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.utils.CustomMessageToast;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RTextView;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Scheduler cases screen. Every request here sends ServicesLinks.HEADER_VALUE and the practice
 * code from General.userLoginResponse, so that response must be set before any of these methods
 * run, or the request building throws NullPointerException.
 */
public class SchedulerCases extends Fragment implements AdapterSchedulerCases.onClick,
        PendingAssignmentAdapter.EditItem, DatePickerFragment.DateChange, RecurrsiveAppointment.UpdateView,
        OnItemClickrecurringAppointment, View.OnClickListener, AdapterActiveCasesPopup.onClickAC,
        SLC_ActiveCases_Adapter.onClickSLC {

    private MyProgress mProgress;
    View view;
    private View li_new_appointment;

    private RTextView tv_date_range;
    ImageView iv_scheduler_mileage;

    AlertDialog reassignAlertDialog;
    List<GetProvidersWhoSharedTheirSchedulerResponse> mListClinician;

    ArrayList<ScheduleNextWeekAppointmentRequest> scheduleNextWeekAppointmentRequests;
    boolean isFromCalendarView;
    AppointmentComplete appointmentComplete;
    AlertDialog replicationConfirmationDialog;
    boolean isAppointmentEdit;
    /**
     * Cleared after a recurring SLC block succeeds with a non-empty result list and when the
     * replication popup is dismissed.
     */
    private boolean slcBlock;
    private RTextView tv_appoint_date, tv_appoint_from, tv_appoint_to;
    private RelativeLayout rl_block_slot_alert;

    private void RecurringScheduleSLCBlock(final SLCBlockRecurringRequest mSLCBlockRecurringRequest, boolean enable) {
        if (!General.isInternetAvaiable(getActivity()))
            return;
        // A new progress dialog is created only when an earlier one exists and is hidden. If the
        // field is still null, the request runs with no progress shown.
        if (mProgress != null && !mProgress.isShowing())
            mProgress = MyProgress.show(getActivity(), "Creating Recurring SLC Block");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).RecurringScheduleSLCBlock(mSLCBlockRecurringRequest,
                enable, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode)
                .enqueue(new Callback<ScheduleSLCResponse>() {

                    @Override
                    public void onResponse(Call<ScheduleSLCResponse> call, Response<ScheduleSLCResponse> response) {
                        if (mProgress != null && mProgress.isShowing())
                            mProgress.dismiss();
                        // With a status present, the status decides the outcome. Without one, the
                        // body is checked for blocked-slot overlaps, then for PTO overlaps, and
                        // otherwise treated as an error.
                        if (response != null && response.isSuccessful() && response.body() != null) {
                            if (response.body().getStatus() != null) {
                                if (response.body().getStatus().equalsIgnoreCase("success")) {
                                    // A "success" status with a null or empty list shows nothing
                                    // and leaves slcBlock unchanged.
                                    if (response.body().getSLCApptListResponse() != null && response.body().getSLCApptListResponse().size() > 0) {
                                        for (int i = 0; i < response.body().getSLCApptListResponse().size(); i++) {
                                            // The toast appears at most once, however many entries
                                            // succeeded. The summary popup below opens for any
                                            // non-empty list, even if no entry succeeded.
                                            if (response.body().getSLCApptListResponse().get(i).getStatus().equalsIgnoreCase("success")) {
                                                new CustomMessageToast(getActivity(), "SLC Block Appointments created successfully", 1).show();
                                                break;
                                            }
                                        }
                                        slcBlock = false;
                                        showSuccessPopupRecurring(response.body().getSLCApptListResponse());
                                    }
                                } else {

                                    General.ShowDialog("Something went wrong", getActivity());
                                }
                            } else if (response.body().getBlockSlotForSLCBlock() != null &&
                                    response.body().getBlockSlotForSLCBlock().size() > 0) {
                                String msg = "Appointment(s) are overlapping with blocked slot(s) on:";
                                for (int i = 0; i < response.body().getBlockSlotForSLCBlock().size(); i++) {
                                    // Each overlap adds one line of the form "\n<date> [from -
                                    // to]". Only the text before the first space of
                                    // APPOINTMENT_DATE is kept, so a value like "MM/dd/yyyy hh:mm"
                                    // gives just its date part.
                                    msg = msg + "\n" + response.body().getBlockSlotForSLCBlock().get(i).getAPPOINTMENT_DATE().split(" ")[0] +
                                            " [" + response.body().getBlockSlotForSLCBlock().get(i).getTime_from() +
                                            " - " + response.body().getBlockSlotForSLCBlock().get(i).getTime_to() + "]";
                                }
                                General.ShowDialog(msg, getActivity());
                            } else if (response.body().getOverlapPTOList() != null && response.body().getOverlapPTOList().size() > 0) {
                                final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                View view = inflater.inflate(R.layout.general_dialog_yes_no, null);
                                RTextView message_text = view.findViewById(R.id.tv_message);
                                RTextView okButton = view.findViewById(R.id.tv_ok);
                                RTextView cancelButton = view.findViewById(R.id.tv_cancel);
                                okButton.setText("YES");
                                cancelButton.setText("NO");
                                message_text.setText("SLC Block Date is overlapping with PTO Date. Are you sure you want to schedule SLC Block?");
                                okButton.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        alertDialog.dismiss();
                                        // Confirming the PTO overlap sends the same request again
                                        // with enable set to false. Declining sends nothing.
                                        RecurringScheduleSLCBlock(mSLCBlockRecurringRequest, false);
                                    }
                                });
                                cancelButton.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        alertDialog.dismiss();
                                    }
                                });
                                alertDialog.setCancelable(false);
                                alertDialog.setView(view);
                                alertDialog.setCanceledOnTouchOutside(false);
                                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                alertDialog.show();
                            } else {
                                // The status is null in this branch, so there is no message to show
                                General.ShowDialog("Something went wrong", getActivity());
                            }
                        } else {

                            General.ShowDialog("Something went wrong", getActivity());
                        }
                    }

                    @Override
                    public void onFailure(Call<ScheduleSLCResponse> call, Throwable t) {
                        if (mProgress != null && mProgress.isShowing())
                            mProgress.dismiss();
                        if (t != null) {
                            // When the device is offline, no dialog is shown from here.
                            if (!General.isInternetAvaiable(getActivity()))
                                return;
                            General.ShowDialog("Something went wrong", getActivity());
                        } else {

                            General.ShowDialog("Something went wrong", getActivity());
                        }
                    }
                });
    }

    public void showActiveCasesPopUpOnly(View view) {
        showPopupZip(view);
    }

    private void ReassignAppointment(final ReassignAppointment reassignAppointment) {
        if (!General.isInternetAvaiable(getActivity()))
            return;
        // This local progress shadows the field of the same name, so the callbacks below dismiss
        // this dialog and never the field.
        MyProgress mProgress = MyProgress.show(getActivity(), "Reassigning Appointment.");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).ReassignAppointment(reassignAppointment,
                ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (mProgress != null && mProgress.isShowing())
                            mProgress.dismiss();
                        if (response.body() != null && response.isSuccessful()
                                && response.body().equalsIgnoreCase("Success")) {
                            new CustomMessageToast(getActivity(), "Appointment reassigned successfully", 1).show();
                            // Any exception from dismissing, including a dialog that was never
                            // created, is logged and ignored so the refresh below still runs.
                            try {
                                reassignAlertDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The list reloads only after the server answers "Success", compared
                            // without regard to case.
                            CheckMethodCall();
                        } else {

                            General.ShowDialog("Something went wrong", getActivity());
                        }

                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        if (mProgress != null && mProgress.isShowing())
                            mProgress.dismiss();

                        General.ShowDialog("Something went wrong", getActivity());
                    }
                });
    }

    /**
     * Both branches differ only in the origin tag passed to AppointmentComplete. The fragment is
     * added, not replaced, so this screen stays underneath and Back returns to it.
     */
    private void transitOnComplete(ScheduleResponse mScheduleResponse) {
        if (isFromCalendarView) {
            appointmentComplete = new AppointmentComplete(mScheduleResponse, "monthlyCalender");
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.Clincian_dashboard, appointmentComplete);
            transaction.addToBackStack(null);
            transaction.commit();
        } else {
            appointmentComplete = new AppointmentComplete(mScheduleResponse, "schedularCases");
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.Clincian_dashboard, appointmentComplete);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    private void showOtherClinicianPopUp() {
        // Uses the provider id held statically by Clinician_Dashboard, not one passed in.
        getProvidersWhoSharedTheirScheduler(Clinician_Dashboard.ProviderId);
    }

    public void getProvidersWhoSharedTheirScheduler(final String ProviderID) {
        // A failure to hide the keyboard is logged so it cannot stop the request.
        try {
            General.hideSoftKeyboard(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!General.isInternetAvaiable(getActivity()))
            return;
        final MyProgress mProgress = MyProgress.show(getActivity(), "Loading.");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetprovidersWhoSharedTheirScheduler(ProviderID, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<List<GetProvidersWhoSharedTheirSchedulerResponse>>() {
            @Override
            public void onResponse(Call<List<GetProvidersWhoSharedTheirSchedulerResponse>> call, Response<List<GetProvidersWhoSharedTheirSchedulerResponse>> response) {
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();
                if (response == null)
                    General.ShowDialog("No one has shared their schedule with you.", getActivity());
                if (response != null && null != response.body() && response.isSuccessful()) {
                    mListClinician = response.body();
                    // An empty list is reported as "no one shared" rather than as an error.
                    if (mListClinician.size() > 0) {
                        otherClinicianListView objOtherClinicianListView = new otherClinicianListView(mListClinician);
                        objOtherClinicianListView.show(getActivity().getSupportFragmentManager(), "otherClinicianListView");
                    } else {
                        General.ShowDialog("No one has shared their schedule with you.", getActivity());
                    }
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }

            @Override
            public void onFailure(Call<List<GetProvidersWhoSharedTheirSchedulerResponse>> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();
                if (t != null) {
                    if (!General.isInternetAvaiable(getActivity()))
                        return;
                    General.ShowDialog("Something went wrong", getActivity());
                } else {

                    General.ShowDialog("Something went wrong", getActivity());
                }
            }
        });
    }

    private void showReplicateSchedulerSuccessPopup(List<ScheduleNextWeekAppointmentResponse.NextWeekScheduler> getNextWeekSchedulerList) {

        // The dialog is shown before its background and size are set, because the window
        // attributes are applied to the window of the shown dialog.
        replicationConfirmationDialog = new AlertDialog.Builder(getContext()).create();
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View convertView = inflater.inflate(R.layout.sls_confirmation_popup, null);
        replicationConfirmationDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        replicationConfirmationDialog.setCancelable(false);
        replicationConfirmationDialog.setView(convertView);
        replicationConfirmationDialog.setCanceledOnTouchOutside(false);
        replicationConfirmationDialog.show();
        replicationConfirmationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(replicationConfirmationDialog.getWindow().getAttributes());
        // The AND keeps only the dim-behind bit and clears every other window flag copied from the
        // dialog's attributes above.
        lp.flags &= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // Width is 90% and height is 75% of the screen. On a 1080 x 2340 px display this gives 972
        // x 1755 px.
        lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.90f);
        lp.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.75f);
        replicationConfirmationDialog.getWindow().setAttributes(lp);

        Button dismiss_btn = convertView.findViewById(R.id.dismiss_btn);
        RecyclerView rv_slcConfirmation = convertView.findViewById(R.id.rv_slcConfirmation);
        rv_slcConfirmation.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_slcConfirmation.setAdapter(new AdapterSLCConfirmation(getActivity(),
                getNextWeekSchedulerList, "ReplicateScheduler"));

        dismiss_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When opened from the calendar, the calendar fragment at the top of the container
                // is refreshed first, and this screen is then switched with
                // onlyShowSchedule(true).
                if (isFromCalendarView) {
                    Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.Clincian_dashboard);
                    if (fragment instanceof CalenderView) {
                        CalenderView calenderView = (CalenderView) fragment;
                        calenderView.setFramelayout(false);
                        calenderView.refreshCalendarData();
                    }
                    onlyShowSchedule(true);
                }
                // After the data reload, the new-appointment form is cleared and the edit and
                // SLC-block modes are reset, so the next entry starts empty.
                CheckMethodCall();
                rl_block_slot_alert.setVisibility(View.GONE);
                li_new_appointment.setVisibility(View.GONE);
                iv_scheduler_mileage.setVisibility(View.VISIBLE);
                tv_appoint_date.setText("");
                tv_appoint_from.setText("");
                tv_appoint_to.setText("");
                isAppointmentEdit = false;
                slcBlock = false;
                // Dismissing comes last, so every reset above has run before the dialog closes.
                replicationConfirmationDialog.dismiss();
            }
        });
    }

    public void ScheduleNextWeekAppointment(final List<ScheduleNextWeekAppointmentRequest> scheduleNextWeekAppointmentRequests) {
        try {
            General.hideSoftKeyboard(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!General.isInternetAvaiable(getActivity()))
            return;
        mProgress = MyProgress.show(getActivity(), "Scheduling Appointment");
        // The second argument is always true for this call.
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).ScheduleNextWeekAppointment(
                scheduleNextWeekAppointmentRequests, true, ServicesLinks.HEADER_VALUE,
                General.userLoginResponse.PracticeCode)
                .enqueue(new Callback<ScheduleNextWeekAppointmentResponse>() {

                    @Override
                    public void onResponse(Call<ScheduleNextWeekAppointmentResponse> call, Response<ScheduleNextWeekAppointmentResponse> response) {
                        if (mProgress != null && mProgress.isShowing())
                            mProgress.dismiss();
                        if (response != null && response.body() != null && response.isSuccessful()) {
                            ScheduleNextWeekAppointmentResponse mScheduleNextWeekAppointmentResponse = response.body();
                            showReplicateSchedulerSuccessPopup(mScheduleNextWeekAppointmentResponse.getNextWeekSchedulerList());
                        } else {

                            General.ShowDialog("Something went wrong", getActivity());
                        }
                    }

                    @Override
                    public void onFailure(Call<ScheduleNextWeekAppointmentResponse> call, Throwable t) {
                        if (mProgress != null && mProgress.isShowing())
                            mProgress.dismiss();
                        if (t != null) {
                            if (!General.isInternetAvaiable(getActivity()))
                                return;
                            General.ShowDialog("Something went wrong", getActivity());
                        } else {

                            General.ShowDialog("Something went wrong", getActivity());
                        }
                    }
                }
                );
    }

    private boolean enableOrDisableReplicateScheduler() {
        // The range text must contain '-' or dateSplit[1] throws. The split works because the
        // dates use slashes, so a dash inside a date would move the split point.
        String[] dateSplit = tv_date_range.getText().toString().split("-");
        String dateFrom = dateSplit[0];
        String dateTo = dateSplit[1];
        SimpleDateFormat inputDateFormatter = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);

        try {
            inputDateFormatter.parse(dateTo.trim());

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The result depends only on the start date. Text such as "MM/dd/yyyy - MM/dd/yyyy" is
        // trimmed on both sides of the dash before use.
        return General.dateInCurrentWeekOrGreater(dateFrom.trim());
    }

    /**
     * Runs with no progress dialog, and failures are silent.
     */
    private void GetClinicians() {
        if (!General.isInternetAvaiable(getActivity()))
            return;
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).
                GetClininans(Clinician_Dashboard.ProviderId, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<List<GetClinciansResponse>>() {
            @Override
            public void onResponse(Call<List<GetClinciansResponse>> call, Response<List<GetClinciansResponse>> response) {
                if (response.body() != null && response.isSuccessful()
                        && response.body().size() > 0) {

                    // The cast needs the body to be an ArrayList at runtime, because any other
                    // List type throws ClassCastException. The shared static list is overwritten
                    // only by a non-empty reply, so an empty or failed reply keeps the previous
                    // list.
                    General.getClinciansResponseArrayList = (ArrayList<GetClinciansResponse>) response.body();

                }
            }

            @Override
            public void onFailure(Call<List<GetClinciansResponse>> call, Throwable t) {

            }
        });
    }
}
