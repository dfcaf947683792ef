package com.dalvitro.fox.clinician.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.Clinician_Dashboard;
import com.dalvitro.fox.clinician.adapter.AdapterActiveCasesPopup;
import com.dalvitro.fox.clinician.adapter.AdapterSLCConfirmation;
import com.dalvitro.fox.clinician.adapter.AdapterSLCConfirmationRecurring;
import com.dalvitro.fox.clinician.adapter.AdapterSchedulerCases;
import com.dalvitro.fox.clinician.adapter.SLC_ActiveCases_Adapter;
import com.dalvitro.fox.clinician.model.request.PatientFeedbackGPSRequest;
import com.dalvitro.fox.clinician.model.request.SLCBlock;
import com.dalvitro.fox.clinician.model.response.GetActivePatients;
import com.dalvitro.fox.clinician.model.response.SLCApptListResponse;
import com.dalvitro.fox.clinician.model.response.ScheduleResponse;
import com.dalvitro.fox.clinician.model.response.ScheduleSLCResponse;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.event.OnItemClickrecurringAppointment;
import com.dalvitro.fox.regional_director.adapter.PendingAssignmentAdapter;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.utils.CustomMessageToast;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.REditText;
import com.dalvitro.fox.widgets.RTextView;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Scheduling screen for a clinician's cases. It implements the click callbacks of its adapters and
 * pickers itself, so each adapter calls back straight into this fragment.
 */
public class SchedulerCases extends Fragment implements AdapterSchedulerCases.onClick, PendingAssignmentAdapter.EditItem, DatePickerFragment.DateChange, RecurrsiveAppointment.UpdateView, OnItemClickrecurringAppointment, View.OnClickListener, AdapterActiveCasesPopup.onClickAC, SLC_ActiveCases_Adapter.onClickSLC {
   private Button next_button;
    private Toast toastSLCPOSconflict;
    /**
     * Patients ticked for an SLC block. Every entry shares the location name of the first one, and
     * the list must be created before the first checkbox callback arrives.
     */
    private List<GetActivePatients> selectedActivePatients;
    private List<SLCBlock> slcBlockList = new ArrayList<>();
    private View li_new_appointment;
    private View li_appointment_retry;
    private View li_cancel;
    private View li_complete_appoint;
    private View evaluation_step2;
    String myFragmentTag;
    String signBase64;
    /**
     * Set while an SLC block is being built, and cleared once the server confirms creation and
     * again when the confirmation popup is dismissed.
     */
    private boolean slcBlock;
    RTextView tv_frequency;
    RTextView tv_duration;
    REditText edt_reason;
    boolean isAppointmentEdit;
    ImageView iv_scheduler_mileage;
    boolean isFromCalendarView;
    View view;
    private RelativeLayout rl_block_slot_alert;
    private RTextView tv_appoint_date;
    private RTextView tv_appoint_from;
    private RTextView tv_appoint_to;
    AlertDialog activeCasesDialog;
    AlertDialog SLCConfirmationDialog;

    LinearLayout ll_cancelBanner;
      private MyProgress mProgress;

    /**
     * Sends a GPS feedback report. The extra header is a single free-text line of device details,
     * for example "Android OSName: Android 13, OS VersionCode: 33, ...".
     */
    private void InsertFeedBack(final PatientFeedbackGPSRequest patientFeedbackGPSRequest) {
        if (!General.isInternetAvaiable(getActivity())) return;
        String osVersion="Android OS"+"Name: Android "+ Build.VERSION.RELEASE + ", OS VersionCode: " + Build.VERSION.SDK_INT
                + ", FoxTrax Version: FoxTrax 4.4.0"+", Hardware: "+ General.toTitleCase(Build.HARDWARE)+", Model: "
                + Build.MODEL;
        mProgress = MyProgress.show(getActivity(), "Sending Feedback");
        // The body must equal "success", ignoring case. Any other text, or an empty body, falls
        // through to the generic error dialog.
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).InsertFeedbackGPS(patientFeedbackGPSRequest, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode,osVersion).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The progress dialog is closed before any result dialog opens, so the two never
                // overlap.
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();
                if (response.body() != null && response.isSuccessful()) {
                    if (response.body().equalsIgnoreCase("success")) {
                        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View alertView = inflater.inflate(R.layout.general_dialog, null);

                        final RTextView tv_message = (RTextView) alertView.findViewById(R.id.tv_message);
                        RTextView tv_ok = (RTextView) alertView.findViewById(R.id.tv_ok);

                        tv_message.setText("A support ticket has been generated for resolution of this POS coordinates. \n" +
                                "Please manually sign this visit for now.");

                        tv_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                                // Closing the confirmation also hides the retry row, since the
                                // report has already been filed.
                                li_appointment_retry.setVisibility(View.GONE);
                            }
                        });

                        alertDialog.setCancelable(false);
                        alertDialog.setView(alertView);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                    } else {
                        General.ShowDialog("Something went wrong",getActivity());
                    }
                } else {
                    General.ShowDialog("Something went wrong",getActivity());
                }
                Log.e("response ", response.toString());
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();
                // When General.isInternetAvaiable returns false, the failure ends silently with no
                // dialog.
                if (!General.isInternetAvaiable(getActivity())) return;
                General.ShowDialog("Something went wrong",getActivity());
            }
        });
    }

    /**
     * Reverses the string one char at a time, so "abc" gives "cba" and "" gives "". A null
     * argument throws on length(). A surrogate pair comes out with its halves swapped.
     */
    public static String reverse(String Revs)

    {

        StringBuilder str=new StringBuilder();

        for(int i=Revs.length()-1;i>=0;i--)

        {

            str.append(Revs.charAt(i));

        }

        return String.valueOf(str);

    }

    @Override
    public void onItemClickActiveCases(GetActivePatients getActivePatients, String type) {
        // The dialog may not have been created yet; the catch keeps a null or already dismissed
        // dialog from stopping the scheduling flow.
        try {
            activeCasesDialog.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();

        }

        ScheduleResponse scheduleResponse = new ScheduleResponse();
        scheduleResponse.cASEID = getActivePatients.getCase_id();
        scheduleResponse.Case_no = getActivePatients.getCase_no();
        scheduleResponse.Discipline = getActivePatients.getDiscipline();
        scheduleResponse.Discipline_id = getActivePatients.getDiscipline_id();
        scheduleResponse.pATIENTACCOUNT = getActivePatients.getPatient_account();
        scheduleResponse.patientFirstName = getActivePatients.getPatientFirstName();
        scheduleResponse.patientLastName = getActivePatients.getPatientLastName();
        scheduleResponse.ProviderFirstName = getActivePatients.getProviderFirstName();
        scheduleResponse.ProviderLastName = getActivePatients.getProviderLastName();
        // Display form is "Last, First", for example "Smith, Ann".
        scheduleResponse.ProviderName = getActivePatients.getProviderLastName() + ", " + getActivePatients.getProviderFirstName();
        scheduleResponse.region = getActivePatients.getRegion();
        scheduleResponse.Status = getActivePatients.getStatus();
        scheduleResponse.ProviderID = getActivePatients.getTreating_provider_id();
        scheduleResponse.visitType = "visit";


        // The type strings must match exactly, ignoring case, including their spelling. Any other
        // type only closes the dialog.
        if (type.equalsIgnoreCase("New Appintment plus icon"))
            onItemClick(scheduleResponse, null, type, false);
        else if (type.equalsIgnoreCase("Recursive Appointment"))
            itemRecurringClick("active", -1, scheduleResponse);
    }

    /**
     * Creates one SLC block for the listed patients in a single request. With shouldCheckForPTO
     * true the server may refuse with a PTO overlap status, and the user is then asked whether to
     * go ahead.
     */
    private void SceduleSLCBlock(final List<SLCBlock> slcBlockList, final String selStartTime, final String selEndTime, final String date, boolean shouldCheckForPTO, String providerID) {
        if (!General.isInternetAvaiable(getActivity())) return;
        if (mProgress != null && !mProgress.isShowing())
            mProgress = MyProgress.show(getActivity(), "Creating SLC Block");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).ScheduleSLCBlock(slcBlockList, date, selStartTime, selEndTime, providerID, shouldCheckForPTO, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<ScheduleSLCResponse>() {
            @Override
            public void onResponse(final Call<ScheduleSLCResponse> call, Response<ScheduleSLCResponse> response) {
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();
                if (response != null && response.isSuccessful()) {
                    // Success needs an overall "success" status and at least one appointment
                    // result. An empty result list is handled like a failure.
                    if (response.body() != null && response.body().getStatus().equalsIgnoreCase("success")
                            && response.body().getSLCApptListResponse().size() > 0) {
                        // One toast is enough: it shows as soon as any single appointment
                        // succeeded. The popup below still lists every result, failed ones
                        // included.
                        for (int i = 0; i < response.body().getSLCApptListResponse().size(); i++) {
                            if (response.body().getSLCApptListResponse().get(i).getStatus().equalsIgnoreCase("success")) {
                                new CustomMessageToast(getActivity(), "SLC Block Appointments created successfully", Toast.LENGTH_LONG).show();
                                break;
                            }
                        }

                        slcBlock = false;

                        showSuccessPopup(response.body().getSLCApptListResponse());

                    } else if (response.body().getStatus().contains("Appointment date is overlapping with PTO")) {
                        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View alertView = inflater.inflate(R.layout.general_dialog_yes_no, null);

                        final RTextView tv_message = (RTextView) alertView.findViewById(R.id.tv_message);
                        RTextView tv_ok = (RTextView) alertView.findViewById(R.id.tv_ok);
                        RTextView tv_cancel = (RTextView) alertView.findViewById(R.id.tv_cancel);

                        tv_ok.setText("YES");
                        tv_cancel.setText("NO");

                        tv_message.setText("SLC Block Date is overlapping with PTO Date. Are you sure you want to schedule SLC Block?");


                        tv_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                                // The retry sends the same block and times with the PTO check off,
                                // so YES cannot lead to the same prompt again. The provider is
                                // taken from Clinician_Dashboard.ProviderId.
                                SceduleSLCBlock(slcBlockList, selStartTime, selEndTime, date, false, Clinician_Dashboard.ProviderId);
                            }
                        });
                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.setCancelable(false);
                        alertDialog.setView(alertView);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();

                    } else
                        General.ShowDialog(response.body().getStatus().toString(),getActivity());
                } else
                    General.ShowDialog("Something went wrong",getActivity());
            }

            @Override
            public void onFailure(Call<ScheduleSLCResponse> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();

                if (t != null) {
                    if (!General.isInternetAvaiable(getActivity())) return;
                    General.ShowDialog("Something went wrong",getActivity());
                } else {
                    General.ShowDialog("Something went wrong",getActivity());

                }
            }
        });
    }

    /**
     * Lists the outcome of each SLC appointment. The popup can only be left through its dismiss
     * button, which also resets the block form.
     */
    private void showSuccessPopup(List<SLCApptListResponse> slcApptListListResponse) {

        SLCConfirmationDialog = new AlertDialog.Builder(getContext()).create();
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.sls_confirmation_popup,null);

        // The animation is set on the window attributes before show(), so it is used when the
        // dialog first appears.
        SLCConfirmationDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        RecyclerView rv_slcConfirmation = (RecyclerView)view.findViewById(R.id.rv_slcConfirmation);

        rv_slcConfirmation.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_slcConfirmation.setAdapter(new AdapterSLCConfirmation(getActivity(), slcApptListListResponse));

        SLCConfirmationDialog.setCancelable(false);
        SLCConfirmationDialog.setView(view);
        SLCConfirmationDialog.setCanceledOnTouchOutside(false);
        // Size and flags are applied after show(), once the dialog window has been set up.
        // Otherwise the builder's layout would override them.
        SLCConfirmationDialog.show();
        SLCConfirmationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(SLCConfirmationDialog.getWindow().getAttributes());
        // The AND keeps only the dim-behind bit and clears every other flag copied from the
        // window.
        layoutParams.flags &= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // On a 1080 x 1920 screen this gives 972 x 1440 pixels (90% wide, 75% high).
        layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.90f);
        layoutParams.height =  (int) (getResources().getDisplayMetrics().heightPixels * 0.75f);
        SLCConfirmationDialog.getWindow().setAttributes(layoutParams);

        Button dismiss_btn =(Button)view.findViewById(R.id.dismiss_btn);

        dismiss_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When opened from the calendar, the calendar is refreshed only if it is the
                // fragment currently in the dashboard container, so the new appointments show up
                // there.
                if (isFromCalendarView) {
                    Fragment currentFragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.Clincian_dashboard);

                    if (currentFragment instanceof CalenderView){
                        ((CalenderView) currentFragment).setFramelayout(false);
                        ((CalenderView) currentFragment).refreshCalendarData();
                    }

                    onlyShowSchedule(true);
                }

                // The form is reset after the refresh, so the next block starts with empty date
                // and time fields.
                CheckMethodCall();
                rl_block_slot_alert.setVisibility(View.GONE);
                li_new_appointment.setVisibility(View.GONE);
                iv_scheduler_mileage.setVisibility(View.VISIBLE);
                tv_appoint_date.setText("");
                tv_appoint_from.setText("");
                tv_appoint_to.setText("");

                isAppointmentEdit = false;
                slcBlock = false;
                SLCConfirmationDialog.dismiss();
            }
        });


    }

    /**
     * Same popup as showSuccessPopup, but grouped under sticky headers for recurring results.
     * Dismissing it also clears the recurring form, the signature and the fragment tag.
     */
    private void showSuccessPopupRecurring(List<SLCApptListResponse> slcApptListListResponse) {

        SLCConfirmationDialog = new AlertDialog.Builder(getContext()).create();
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.slc_confirmation_popup_recurring,null);

        SLCConfirmationDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        StickyListHeadersListView rv_slcConfirmation = (StickyListHeadersListView)view.findViewById(R.id.rv_slcConfirmation);

        rv_slcConfirmation.setAdapter(new AdapterSLCConfirmationRecurring(getActivity(), slcApptListListResponse));

        SLCConfirmationDialog.setCancelable(false);
        SLCConfirmationDialog.setView(view);
        SLCConfirmationDialog.setCanceledOnTouchOutside(false);
        SLCConfirmationDialog.show();
        SLCConfirmationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(SLCConfirmationDialog.getWindow().getAttributes());
        layoutParams.flags &= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.90f);
        layoutParams.height =  (int) (getResources().getDisplayMetrics().heightPixels * 0.75f);
        SLCConfirmationDialog.getWindow().setAttributes(layoutParams);

        Button dismiss_btn =(Button)view.findViewById(R.id.dismiss_btn);

        dismiss_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isFromCalendarView) {
                    Fragment currentFragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.Clincian_dashboard);

                    if (currentFragment instanceof CalenderView) {
                        ((CalenderView) currentFragment).setFramelayout(false);
                        ((CalenderView) currentFragment).refreshCalendarData();
                    }

                    onlyShowSchedule(true);
                }

                CheckMethodCall();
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
                myFragmentTag = "";
                slcBlock = false;

               SLCConfirmationDialog.dismiss();
            }
        });


    }

    /**
     * Fetches the provider's active cases and opens the picker only when at least one case comes
     * back.
     */
    private void GetActivePatients() {
        if (!General.isInternetAvaiable(getActivity())) return;
        mProgress = MyProgress.show(getActivity(), "Getting Active Cases");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetActivePatients(Clinician_Dashboard.ProviderId,Clinician_Dashboard.SecProviderId, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<List<GetActivePatients>>() {
            @Override
            public void onResponse(Call<List<GetActivePatients>> call, Response<List<GetActivePatients>> response) {
                try {
                    if (response != null && response.body() != null && response.isSuccessful()) {
                        // The body is copied into a new list before it is handed to the popup.
                        List<GetActivePatients> activePatientsList = new ArrayList<>(response.body());
                        if (activePatientsList.size() > 0)
                            showActiveCasesPopUp(activePatientsList);
                        else
                            General.ShowDialog("No active cases found",getActivity());

                    } else
                        General.ShowDialog("Something went wrong",getActivity());
                } catch (Exception ex) {
                    ex.printStackTrace();

                } finally {
                    // Dismissal sits in finally, so the progress dialog closes even when building
                    // the popup throws. That exception is only printed.
                    if (mProgress != null && mProgress.isShowing())
                        mProgress.dismiss();
                }
            }

            @Override
            public void onFailure(Call<List<GetActivePatients>> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();

                if (t != null) {
                    if (!General.isInternetAvaiable(getActivity())) return;
                    General.ShowDialog("Something went wrong",getActivity());
                } else {
                    General.ShowDialog("Something went wrong",getActivity());

                }
            }
        });
    }

    @Override
    public void onItemClickSLCBlock(GetActivePatients getActivePatients, boolean isChecked, AppCompatCheckBox checkBox) {

        // A block may cover only one place of service. Each new pick is compared, ignoring case,
        // with the location name of the first selected patient.
        if (isChecked) {
            if (selectedActivePatients.size() > 0) {
                if (!selectedActivePatients.get(0).getLocName().equalsIgnoreCase(getActivePatients.getLocName())) {
                    // The previous conflict toast is cancelled first, so quick repeated taps
                    // replace the message instead of queueing several.
                    if (toastSLCPOSconflict != null) {
                        toastSLCPOSconflict.cancel();
                    }

                    toastSLCPOSconflict = Toast.makeText(getContext(), "Cannot select patients from multiple POS", Toast.LENGTH_SHORT);
                    toastSLCPOSconflict.setGravity(Gravity.CENTER, 0, 0);
                    toastSLCPOSconflict.show();

                    // The checkbox is set back to unchecked, so the patient is neither shown as
                    // selected nor added to the list.
                    checkBox.setChecked(false);
                    return;
                }
            }

            checkBox.setChecked(true);

            selectedActivePatients.add(getActivePatients);
            System.out.println(getActivePatients.getPatientFirstName());

        } else {
            checkBox.setChecked(false);
            selectedActivePatients.remove(getActivePatients);
        }

        // Next is usable only while at least one patient is selected; at half opacity it shows as
        // disabled.
        if (selectedActivePatients.size()>0)
        {
            next_button.setEnabled(true);
            next_button.setClickable(true);
            next_button.setAlpha(1);
        }
        else
        {
            next_button.setEnabled(false);
            next_button.setClickable(false);
            next_button.setFocusable(false);
            next_button.setAlpha(.5f);
        }
    }
}
