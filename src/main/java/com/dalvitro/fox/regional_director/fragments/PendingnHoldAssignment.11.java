package com.dalvitro.fox.regional_director.fragments;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.Clinician_Dashboard;
import com.dalvitro.fox.clinician.model.request.SetAppointmentRequest;
import com.dalvitro.fox.clinician.model.response.OverLapAppointmentResponse;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.regional_director.adapter.AdapterOpenIssues;
import com.dalvitro.fox.regional_director.adapter.PendingAssignmentAdapter;
import com.dalvitro.fox.regional_director.model.response.PendingAssignment;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment for the regional director's pending and on-hold assignments. It also hosts the
 * new-appointment form, which saves in three steps: an overlap check, a save with the PTO check
 * on, and a resend with the PTO check off once the user confirms.
 */
public class PendingnHoldAssignment extends Fragment implements PendingAssignmentAdapter.EditItem, SendToSearch.UpdateUI, DatePickerFragmentRD.DateChange, AdapterOpenIssues.OnItemClick,  View.OnClickListener {
    public ImageView iv_hold_filter;
    SwipeMenuListView rv_pending_assignment;
    ImageView iv_sort_filter;
    SetAppointmentRequest setAppointmentRequest;
    private View mRootView;
    private MyProgress mProgress;
    private RTextView mTvTitle;
    String selectedFragment;
    Boolean isReschedule;
    /**
     * Holds the latest overlap check result. It is replaced on every successful response.
     */
    ArrayList<OverLapAppointmentResponse> getOverLapAppointList;
    private View new_appointment;
    private LinearLayout ll_provider_section;
    // time range of the single overlapping appointment
    String a, b;
    private RTextView tv_appoint_from, tv_appoint_to, tv_appoint_date;
    DatePicker date_picker;
    String  date_current,VisitTypeID;

    public interface EditItem {
        void onItem(PendingAssignment pendingAssignment, String type);
    }

    private void GetOverLapAppoint(String paitentACCOUNT, String ProviderIDS) {

        // Offline, this returns before any progress dialog or request is made.
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        // The visit type comes from the dashboard's shared state when it is set. Otherwise
        // VisitTypeID keeps whatever value it already had.
        if(Clinician_Dashboard.visitype!=null) {
            if (Clinician_Dashboard.visitype.visitTypeId != null) {
                VisitTypeID = Clinician_Dashboard.visitype.visitTypeId;
            }
        }
        mProgress = MyProgress.show(getActivity(), "Saving Appointment");

        // Times and date are sent exactly as the form's text views display them.
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetOverLapAppoint(paitentACCOUNT, tv_appoint_from.getText().toString(),
                tv_appoint_to.getText().toString(), tv_appoint_date.getText().toString(), ProviderIDS, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<List<OverLapAppointmentResponse>>() {
            @Override
            public void onResponse(Call<List<OverLapAppointmentResponse>> call, Response<List<OverLapAppointmentResponse>> response) {
                if (response != null) {
                    if (response.body() != null) {

                        if (response.isSuccessful()) {
                            getOverLapAppointList = new ArrayList<>();
                            getOverLapAppointList = (ArrayList<OverLapAppointmentResponse>) response.body();
                            if (getOverLapAppointList.size() > 0) {
                                // The progress dialog is closed only before the confirmation
                                // prompt. On an empty list it stays open for SetAppointment or
                                // RescheduleAppointment.
                                if (mProgress != null && mProgress.isShowing()) {
                                    mProgress.dismiss();
                                }
                                final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                View dialogView = inflater.inflate(R.layout.general_dialog_yes_no, null);
                                RTextView tv_message = (RTextView) dialogView.findViewById(R.id.tv_message);
                                RTextView tv_ok = (RTextView) dialogView.findViewById(R.id.tv_ok);
                                RTextView tv_cancel = (RTextView) dialogView.findViewById(R.id.tv_cancel);
                                tv_ok.setText("YES");
                                tv_cancel.setText("NO");
                                // The single-match message gives that appointment's time range,
                                // and a and b keep it.
                                if (getOverLapAppointList.size() == 1) {
                                    a = getOverLapAppointList.get(0).timeFrom;
                                    b = getOverLapAppointList.get(0).timeTo;
                                    tv_message.setText("Patient already has an appointment with " + getOverLapAppointList.get(0).providerLastName + ", " + getOverLapAppointList.get(0).providerFirstName + " on this date from " + getOverLapAppointList.get(0).timeFrom + " to " +
                                              getOverLapAppointList.get(0).timeTo +". Schedule the appointment anyway?");
                                } else if (getOverLapAppointList.size() > 1) {
                                    tv_message.setText("Patient already has " + getOverLapAppointList.size() + " appointments with " + getOverLapAppointList.get(0).providerLastName + ", " + getOverLapAppointList.get(0).providerFirstName + " on this date from " + getOverLapAppointList.get(0).timeFrom + " to " + getOverLapAppointList.get(0).timeTo + ". Schedule the appointment anyway?");
                                }
                                tv_ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        alertDialog.dismiss();
                                        // YES only accepts the appointment overlap. The save still
                                        // goes out with the PTO check on, so a PTO conflict can
                                        // still prompt afterwards.
                                        if (isReschedule) {
                                            RescheduleAppointment(setAppointmentRequest, true);
                                        } else {
                                            SetAppointment(setAppointmentRequest, true);
                                        }
                                    }
                                });
                                tv_cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        alertDialog.dismiss();
                                    }
                                });
                                // The dialog is not cancelable, so only YES or NO can close it.
                                // Each button dismisses it itself.
                                alertDialog.setCancelable(false);
                                alertDialog.setView(dialogView);
                                alertDialog.setCanceledOnTouchOutside(false);
                                // The transparent window background lets the inflated layout draw
                                // its own shape.
                                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                alertDialog.show();
                            } else {
                                // No overlapping appointments, so the save goes ahead with the PTO
                                // check still on. The "Saving Appointment" progress dialog stays
                                // open for the save call to reuse.
                                if (isReschedule) {
                                    RescheduleAppointment(setAppointmentRequest, true);
                                } else {
                                    SetAppointment(setAppointmentRequest, true);
                                }
                            }
                        } else {
                            General.ShowDialog("Something went wrong", getActivity());
                        }

                    } else {
                        General.ShowDialog("Something went wrong", getActivity());
                    }
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }

            @Override
            public void onFailure(Call<List<OverLapAppointmentResponse>> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                // The progress dialog is always closed first. When the device is offline, no error
                // dialog follows.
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

    private void SetAppointment(final SetAppointmentRequest setAppointmentRequest, boolean isCheckPtoOverlap) {

        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        // The progress dialog is replaced only when one exists and is not showing. Coming straight
        // from an empty overlap check, the "Saving Appointment" dialog is still up, so it is
        // reused and dismissed by this call's response. If mProgress is null, no progress dialog
        // is shown.
        if (mProgress != null && !mProgress.isShowing()) {
            mProgress = MyProgress.show(getActivity(), "Setting New Appointment");
        }

        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).SetAppointment(setAppointmentRequest,isCheckPtoOverlap, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }

                if (response.isSuccessful() && response.body() != null) {

                        // The reply is matched by its text. The PTO phrase is a substring match
                        // and is checked before the exact, case-insensitive "success". Any other
                        // body matches no branch here, so after the progress dialog closes nothing
                        // more is shown.
                        if (response.body().contains("Appointment Date is overlapping with PTO Date")) {
                            final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View dialogView = inflater.inflate(R.layout.general_dialog_yes_no, null);
                            RTextView tv_message = (RTextView) dialogView.findViewById(R.id.tv_message);
                            RTextView tv_ok = (RTextView) dialogView.findViewById(R.id.tv_ok);
                            RTextView tv_cancel = (RTextView) dialogView.findViewById(R.id.tv_cancel);
                            tv_ok.setText("YES");
                            tv_cancel.setText("NO");
                            tv_message.setText("Appointment Date is overlapping with PTO Date. Are you sure you want to schedule appointment?");
                            tv_ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alertDialog.dismiss();
                                    // Resending with false tells the server to skip the PTO check.
                                    // Sending true again would get the same PTO reply and reopen
                                    // this dialog every time.
                                    SetAppointment(setAppointmentRequest, false);
                                }
                            });
                            tv_cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alertDialog.dismiss();
                                }
                            });
                            alertDialog.setCancelable(false);
                            alertDialog.setView(dialogView);
                            alertDialog.setCanceledOnTouchOutside(false);
                            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                            alertDialog.show();

                        }else if(response.body().equalsIgnoreCase("success")){
                            LayoutInflater inflater = getLayoutInflater();
                            View layout = inflater.inflate(R.layout.auto_success_banner, (ViewGroup) mRootView.findViewById(R.id.custom_toast_layout));
                            TextView text = (TextView) layout.findViewById(R.id.auto_success_text);
                            text.setText("Appointment added successfully");
                            Toast toast = new Toast(getContext());
                            toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
                            toast.setDuration(Toast.LENGTH_LONG);
                            toast.setView(layout);
                            toast.show();
                            BackFromNewAppointment();

                        }else if(response.body().contains("Please ask the other clinician to either cancel that appointment or end the Treatment")){
                            General.ShowDialog(response.body(),getActivity());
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
     * Returns from the new-appointment form to the case list. The form and provider section are
     * hidden, the list and filters shown, and the title switched to "Active Cases".
     */
    private void BackFromNewAppointment() {
        iv_hold_filter.setVisibility(View.VISIBLE);
        ll_provider_section.setVisibility(View.GONE);
        new_appointment.setVisibility(View.GONE);
        iv_sort_filter.setVisibility(View.VISIBLE);
        rv_pending_assignment.setVisibility(View.VISIBLE);
        // Global flags shared with other screens: the form is closed, and the flow now counts as
        // coming from the regional director screen.
        General.isFromnewappointment=false;
        selectedFragment = "active";
        General.isFromRD = true;

        mTvTitle.setText("Active Cases");

    }
    private void RescheduleAppointment(final SetAppointmentRequest setAppointmentRequest, boolean isCheckPtoOverlap) {

        if(!General.isInternetAvaiable(getActivity())){
            return;
        }

        if (mProgress != null && !mProgress.isShowing()) {
            mProgress = MyProgress.show(getActivity(), "Loading Data.");
        }

        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).RescheduleAppt(setAppointmentRequest,isCheckPtoOverlap, ServicesLinks.HEADER_VALUE,General.userLoginResponse.PracticeCode).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }

                if (response.isSuccessful() && response.body() != null) {

                        // Same text matching as in SetAppointment. Here, any body other than the
                        // PTO phrase or "success" is shown to the user as it came.
                        if (response.body().contains("Appointment Date is overlapping with PTO Date")) {

                            final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View dialogView = inflater.inflate(R.layout.general_dialog_yes_no, null);
                            RTextView tv_message = (RTextView) dialogView.findViewById(R.id.tv_message);
                            RTextView tv_ok = (RTextView) dialogView.findViewById(R.id.tv_ok);
                            RTextView tv_cancel = (RTextView) dialogView.findViewById(R.id.tv_cancel);
                            tv_ok.setText("YES");
                            tv_cancel.setText("NO");
                            tv_message.setText("Appointment Date is overlapping with PTO Date. Are you sure you want to schedule appointment?");
                            tv_ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alertDialog.dismiss();
                                    // Resending with false skips the server's PTO check, so the
                                    // confirmed reschedule does not prompt again.
                                    RescheduleAppointment(setAppointmentRequest,false);
                                }
                            });
                            tv_cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alertDialog.dismiss();
                                }
                            });
                            alertDialog.setCancelable(false);
                            alertDialog.setView(dialogView);
                            alertDialog.setCanceledOnTouchOutside(false);
                            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                            alertDialog.show();

                        }
                        else if(response.body().equalsIgnoreCase("success")){
                            LayoutInflater inflater = getLayoutInflater();
                            View layout = inflater.inflate(R.layout.auto_success_banner, (ViewGroup) mRootView.findViewById(R.id.custom_toast_layout));
                            TextView text = (TextView) layout.findViewById(R.id.auto_success_text);
                            text.setText("Appointment rescheduled successfully");
                            Toast toast = new Toast(getContext());
                            toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
                            toast.setDuration(Toast.LENGTH_LONG);
                            toast.setView(layout);
                            toast.show();

                            // The new instance is added on top of frameLauoutdashboard, not
                            // swapped in, so this fragment stays underneath. Back returns to it
                            // through the back-stack entry.
                            PendingnHoldAssignment fragment = new PendingnHoldAssignment();
                            FragmentManager supportFragmentManager = getFragmentManager();
                            FragmentTransaction replace = supportFragmentManager.beginTransaction();
                            replace.add(R.id.frameLauoutdashboard, fragment);
                            replace.addToBackStack(null);
                            replace.commit();

                            // commit() only schedules the transaction to run later on the main
                            // thread. This flag is therefore set before the new fragment's
                            // lifecycle starts.
                            General.isFromnewappointment=true;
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
     * Shows a spinner-style date picker in a titleless dialog. Only Done or Cancel can close it.
     */
    public void showDialogDatePickerSpiner() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the back button and outside touches leave the dialog open.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.date_picker);

        date_picker = (DatePicker) dialog.findViewById(R.id.date_pickerSpiner);
        Button btn_done = (Button) dialog.findViewById(R.id.btn_dialog);
        Button btn_dcancel = (Button) dialog.findViewById(R.id.btn_dialog_cancel);

        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // DatePicker months are 0-based, hence the +1. Picking March gives getMonth() 2,
                // so the built string starts with "3/".
                if (date_picker.getMonth() + 1 <= 12) {

                    Log.d("hangdatepicker", " " + date_picker.getMonth());
                    try {
                        Log.d("checkdate", " " + String.valueOf(date_picker.getMonth()));
                        // With a year pattern of three y's, SimpleDateFormat still prints the full
                        // year. The month and day come back zero-padded, so "3/5/…" parses and
                        // formats to "03/05/…".
                        SimpleDateFormat spf = new SimpleDateFormat("MM/dd/yyy");
                        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyy");
                        Date date = spf.parse(date_picker.getMonth() + 1 + "/" + date_picker.getDayOfMonth() + "/" + date_picker.getYear());
                        // The unpadded form such as "3/5/…" goes to General.dateFormate for
                        // display. The padded form is kept in date_current.
                        String mdate = date_picker.getMonth() + 1 + "/" + date_picker.getDayOfMonth() + "/" + date_picker.getYear();

                        date_current = sdf.format(date);

                        String newDate = General.dateFormate(mdate);
                        tv_appoint_date.setText(newDate);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                } else {
                    Log.d("checkdate", " " + String.valueOf(date_picker.getMonth()));

                    Log.d("hangdatepicker", " " + date_current);

                    try {
                        Log.d("checkdatepicker", date_picker.getMonth() + "/" + date_picker.getDayOfMonth() + "/" + date_picker.getYear());
                        String newDate = General.dateFormate(date_picker.getMonth() + "/" + date_picker.getDayOfMonth() + "/" + date_picker.getYear());
                        tv_appoint_date.setText(newDate);

                    } catch (Exception e) {
                        Log.d("error", "" + e);
                    }

                }

                // Done always closes the dialog, whichever branch ran.
                dialog.dismiss();
            }
        });

        btn_dcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }


}
