package com.dalvitro.fox.clinician.fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.Clinician_Dashboard;
import com.dalvitro.fox.clinician.adapter.AdapterActiveCasesPopup;
import com.dalvitro.fox.clinician.adapter.AdapterSchedulerCases;
import com.dalvitro.fox.clinician.adapter.SLC_ActiveCases_Adapter;
import com.dalvitro.fox.clinician.model.request.DeleteBlockedAppointmentRequest;
import com.dalvitro.fox.clinician.model.response.GetClinicianDashboardAndTypesResponse;
import com.dalvitro.fox.clinician.model.response.ScheduleResponse;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.event.OnItemClickrecurringAppointment;
import com.dalvitro.fox.regional_director.adapter.PendingAssignmentAdapter;
import com.dalvitro.fox.regional_director.fragments.GeneralNote;
import com.dalvitro.fox.regional_director.fragments.Message;
import com.dalvitro.fox.widgets.RButton;
import com.dalvitro.fox.widgets.REditText;
import com.dalvitro.fox.widgets.RTextView;
import com.signature.views.SignaturePad;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Scheduler screen that routes case-list actions either to in-place panels or to fragments pushed
 * onto the dashboard container.
 */
public class SchedulerCases extends Fragment implements AdapterSchedulerCases.onClick, PendingAssignmentAdapter.EditItem, DatePickerFragment.DateChange,RecurrsiveAppointment.UpdateView,OnItemClickrecurringAppointment, View.OnClickListener , AdapterActiveCasesPopup.onClickAC, SLC_ActiveCases_Adapter.onClickSLC {

    private RTextView tv_heading;

    LinearLayout ll_cancelBanner;
    private View li_new_appointment;
    private View li_cancel;
    private View li_appointment_details;

    RButton btn_schedule;
    private RelativeLayout rl_block_slot_alert;
    AppCompatCheckBox cb_upcoming_appoint;
    AppCompatCheckBox cb_successive_appoint;
    REditText edt_note_cancel;
    AppCompatSpinner sp_visit_type;

    private RTextView tv_appoint;

    REditText edt_visit_notes;
    REditText edt_progress_note;
    private RTextView tv_date_time;

    private RTextView tv_appoint_date;
    private RTextView tv_appoint_from;
    private RTextView tv_appoint_to;

    REditText tv_reasontype;
    private RTextView tv_visitType;

    AppCompatSpinner sp_v_type;

    RelativeLayout rl_cb_upcoming_appoint;
    RelativeLayout rl_cb_successive_appoint;
    ImageView iv_scheduler_mileage;
    private View visitTypeContainer;

    View view;

    boolean isappointmentHistory,isReschedule,isBlockslot;
    boolean isAppointmentEdit,isSign,isCancelled;
    boolean flagReschedule;
    boolean rescheduleBlockSlot;
    private String patient_name, loction_Name;
    private String ApptID;
    String signBase64;
    ScheduleResponse selectedcase;
    private ScheduleResponse forFeedBackResponse;
    GetClinicianDashboardAndTypesResponse.AppStatusItem selectedappointmentStatus;
    DeleteBlockedAppointmentRequest deleteBlockedAppointmentRequest;

    private SignaturePad mSignaturePad;
    private Button mClearButton;
    private Button cancel_button_signature;
    private Button mSaveButton;
    Bitmap signatureBitmaps;
    private Bitmap temp;

    private RTextView tv_sign;
    private RTextView mTvTitle;

    String AppointmentID;

    boolean isFromCalendarView;
    private boolean flagReschule;
    private boolean flagIsToday;

    private String dateFromCalendarView;

    /**
     * Shows a signature pad dialog. On save it keeps the bitmap, stores its JPEG Base64 in
     * signBase64 and marks tv_sign.
     */
    private void signature() {
        try {
            final AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());

            final AlertDialog alertSignature = dialog.create();
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.signature, null);
            mSignaturePad = dialogView.findViewById(R.id.signature_pad);

            // The label reads "Signature.jpg" only after a successful save. Reopening the pad
            // therefore restores the last saved bitmap and counts as already signed.
            if(tv_sign.getText().toString().contains("Signature.jpg")){
               mSignaturePad.setSignatureBitmap(signatureBitmaps);
                isSign = true;
            }else{
                isSign = false;
            }


            mSignaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
                @Override
                public void onStartSigning() {
                    //Event triggered when the pad is touched
                }

                @Override
                public void onSigned() {
                    //Event triggered when the pad is signed
                    isSign = true;
                }

                @Override
                public void onClear() {
                    isSign = false;
                    //Event triggered when the pad is cleared
                }
            });

            mClearButton = dialogView.findViewById(R.id.clear_button);
            cancel_button_signature = dialogView.findViewById(R.id.cancel_button_signature);
            mSaveButton = dialogView.findViewById(R.id.save_button);
            cancel_button_signature.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertSignature.dismiss();
                }
            });


           mClearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mSignaturePad.clear();
                }
            });

            mSaveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isSign follows the pad's signed and cleared events, so Save on an empty or
                    // cleared pad shows a prompt instead of encoding.
                    if(isSign){
                        temp=mSignaturePad.getSignatureBitmap();
                        signatureBitmaps=mSignaturePad.getSignatureBitmap();
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        // JPEG at quality 100, then Base64.DEFAULT, which inserts line breaks into
                        // the encoded text; signBase64 keeps them.
                        signatureBitmaps.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                        byte[] bytesImage = byteArrayOutputStream.toByteArray();
                        //Encoding into Base 64
                        signBase64 = Base64.encodeToString(bytesImage, Base64.DEFAULT);

                        alertSignature.dismiss();
                        tv_sign.setText("Signature.jpg" );
                    }else{
                        General.ShowDialog("Please add Signature",getContext());
                    }
                }
            });

            alertSignature.setView(dialogView);
            alertSignature.show();
            // Set after show() and still applied. Only outside touches are blocked, so Back can
            // still dismiss the pad.
            alertSignature.setCanceledOnTouchOutside(false);
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }


    /**
     * Dispatches a case click. A values label picks an action; otherwise status picks cancel,
     * reschedule, undo or complete. item must be non-null: the check below guards only
     * forFeedBackResponse, and Appointment_id is read right after it.
     */
    @Override
    public void onItemClick(final ScheduleResponse item, GetClinicianDashboardAndTypesResponse.AppStatusItem status, String values, boolean isCurrentWeek) {
        // Reset on every click, so only the Reschedule branch leaves flagReschule true.
        flagReschule = false;
            try {

                if(item!=null)
                {
                    forFeedBackResponse = item;
                }

                ApptID = item.Appointment_id;
                // Notes are cleared before dispatch, so text from the previous item never carries
                // into the next one.
                edt_visit_notes.setText("");
                edt_progress_note.setText("");

                selectedcase = item;
                selectedappointmentStatus = status;
                isAppointmentEdit = true;
                // A non-empty values label picks the action and takes priority over status; an
                // empty string falls through to the status branches. values must not be null, or
                // isEmpty throws into the outer catch after the fields above are already set.
                if (!values.isEmpty()) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("object", item);

                    // Labels are matched case-insensitively and must match the callers' strings as
                    // spelled, including "New Appintment".
                    if (values.equalsIgnoreCase("New Appintment") || values.equalsIgnoreCase("New Appintment plus icon")) {

                        // In calendar view the calendar layout is adjusted and the mileage icon
                        // hidden before the panel shows. The same block repeats in each branch
                        // that opens an in-place panel.
                        if(isFromCalendarView) {
                            onlyShowSchedule(false);
                            Fragment fragment2 = getActivity().getSupportFragmentManager().findFragmentById(R.id.Clincian_dashboard);
                            if (fragment2 instanceof CalenderView) {
                               ((CalenderView)fragment2).setFramelayout(true);
                            }
                            iv_scheduler_mileage.setVisibility(View.GONE);
                        }

                        tv_appoint.setText("New Appointment Details");
                        btn_schedule.setText("Schedule Appointment");

                        mTvTitle.setText(item.patientLastName+", "+item.patientFirstName);
                        patient_name=item.patientLastName+", "+item.patientFirstName;
                        isReschedule=false;
                        li_new_appointment.setVisibility(View.VISIBLE);

                        iv_scheduler_mileage.setVisibility(View.GONE);
                        rl_block_slot_alert.setVisibility(View.GONE);

                        // Only the calendar's plus-icon entry pre-fills the date; every other new
                        // appointment starts with empty date and times.
                        if(isFromCalendarView && values.equalsIgnoreCase("New Appintment plus icon")) {
                            tv_appoint_date.setText(dateFromCalendarView);
                        }else{
                            tv_appoint_date.setText("");
                        }
                        tv_appoint_from.setText("");
                        tv_appoint_to.setText("");

                        // Both branches select position 3. The only difference is that the spinner
                        // is locked when the case carries no visit type.
                        if(TextUtils.isEmpty(selectedcase.visitType)){
                            sp_v_type.setSelection(3);
                            sp_v_type.setEnabled(false);
                            sp_v_type.setBackgroundResource(R.drawable.spinner_arrow_disabled);
                        }else{
                            sp_v_type.setSelection(3);
                            sp_v_type.setEnabled(true);
                            sp_v_type.setBackgroundResource(R.drawable.spinner_arrow_enabled);
                        }



                    } else if (values.equalsIgnoreCase("Reassign")) {
                        // isAppointmentEdit was set true above for every click. Reassign and the
                        // pushed screens clear it again.
                        isAppointmentEdit = false;
                        showReassignDialog(item);
                    } else if (values.equalsIgnoreCase("Appointment_Details")) {

                        if(isFromCalendarView) {
                            onlyShowSchedule(false);
                            Fragment fragment2 = getActivity().getSupportFragmentManager().findFragmentById(R.id.Clincian_dashboard);
                            if (fragment2 instanceof CalenderView) {
                                ((CalenderView)fragment2).setFramelayout(true);
                            }
                            iv_scheduler_mileage.setVisibility(View.GONE);
                        }

                        mTvTitle.setText(item.patientLastName+", "+item.patientFirstName);
                        patient_name=item.patientLastName+", "+item.patientFirstName;
                        ClearData();
                        isappointmentHistory = false;
                        li_appointment_details.setVisibility(View.VISIBLE);
                        loction_Name = item.locName;
                        GetAppointmentetail();
                    } else if (values.equalsIgnoreCase("Notes")) {
                        isAppointmentEdit = false;
                        General.isFromRD = false;
                        FragmentManager manager=getActivity().getSupportFragmentManager();
                        FragmentTransaction ft = manager.beginTransaction();
                        GeneralNote fragment = new GeneralNote();
                        fragment.setArguments(bundle);
                        // Added over the dashboard container rather than replacing it, so this
                        // fragment stays underneath and Back pops the note.
                        ft.add(R.id.Clincian_dashboard, fragment);
                        ft.addToBackStack(null);
                        ft.commit();
                    } else if (values.equalsIgnoreCase("IM")) {
                        isAppointmentEdit = false;
                        FragmentManager manager=getActivity().getSupportFragmentManager();
                        FragmentTransaction ft = manager.beginTransaction();
                        Message fragment = new Message();
                        // Unlike Notes and history, the message screen gets no arguments bundle.
                        ft.add(R.id.Clincian_dashboard, fragment);
                        ft.addToBackStack(null);
                        ft.commit();
                    } else if (values.equalsIgnoreCase("Call")) {
                        GetPatientNumber(selectedcase.pATIENTACCOUNT);
                    } else if (values.equalsIgnoreCase("Appointment_History")) {
                        isAppointmentEdit = false;
                        General.isAppHistoryFromRD = false;
                        FragmentManager manager=getActivity().getSupportFragmentManager();
                        FragmentTransaction ft = manager.beginTransaction();
                        AppointmentHistory fragment = new AppointmentHistory();
                        fragment.setArguments(bundle);
                        ft.add(R.id.Clincian_dashboard, fragment);
                        ft.addToBackStack(null);
                        ft.commit();
                    }else if(values.equalsIgnoreCase("Recursive Appointment")){

                        if(isFromCalendarView) {
                            onlyShowSchedule(false);
                            Fragment fragment2 = getActivity().getSupportFragmentManager().findFragmentById(R.id.Clincian_dashboard);
                            if (fragment2 instanceof CalenderView) {
                                ((CalenderView)fragment2).setFramelayout(true);
                            }
                            iv_scheduler_mileage.setVisibility(View.GONE);
                        }

                        tv_appoint.setText("Recursive Appointment Details");
                        isAppointmentEdit = false;
                        // Uses this fragment's own manager, unlike the other branches, and
                        // registers this fragment as the new fragment's listener.
                        FragmentManager manager=getFragmentManager();
                        FragmentTransaction ft = manager.beginTransaction();
                        RecurrsiveAppointment fragment = new RecurrsiveAppointment(selectedcase);
                        fragment.setlistner(this);
                        ft.add(R.id.Clincian_dashboard,fragment);
                        ft.addToBackStack(null);
                        ft.commit();
                    }else if(values.equalsIgnoreCase("EditBlockSlot")){

                        if(isFromCalendarView) {
                            onlyShowSchedule(false);
                            Fragment fragment2 = getActivity().getSupportFragmentManager().findFragmentById(R.id.Clincian_dashboard);
                            if (fragment2 instanceof CalenderView) {
                                ((CalenderView)fragment2).setFramelayout(true);
                            }
                            iv_scheduler_mileage.setVisibility(View.GONE);
                        }

                        // Block slot edits reuse the new-appointment panel, with the visit-type
                        // spinner hidden and the reason field and label in its place.
                        // AppointmentID keeps the slot being edited.
                        rescheduleBlockSlot = true;

                        li_new_appointment.setVisibility(View.VISIBLE);
                        tv_appoint.setText("Block Slot");
                        tv_reasontype.setVisibility(View.VISIBLE);
                        tv_reasontype.setText(item.ReasonForBlocked);
                        sp_v_type.setVisibility(View.GONE);
                        btn_schedule.setText("Schedule");
                        tv_visitType.setText("Reason");

                        tv_appoint_date.setText(item.aPPOINTMENTDATE);
                        tv_appoint_from.setText(item.tIMEFROM);
                        tv_appoint_to.setText(item.tIMETO);
                        AppointmentID = item.Appointment_id;
                    }else if(values.equalsIgnoreCase("DeleteBlockSlot")){

                        final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();

                        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService
                                (Context.LAYOUT_INFLATER_SERVICE);
                        View dialogView = inflater.inflate(R.layout.general_dialog_yes_no, null);

                        RTextView tv_message = (RTextView) dialogView.findViewById(R.id.tv_message);
                        RTextView tv_ok = (RTextView) dialogView.findViewById(R.id.tv_ok);
                        RTextView tv_cancel = (RTextView) dialogView.findViewById(R.id.tv_cancel);

                        tv_ok.setText("YES");
                        tv_cancel.setText("NO");

                        tv_message.setText("Are you sure you want to delete?");

                        tv_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                               isBlockslot = true;
                               // The shared request object is filled in place on each delete, so
                               // it must already exist. This runs later inside the click listener,
                               // so an exception here is not caught by the try in onItemClick.
                               deleteBlockedAppointmentRequest.AppointmentId = item.Appointment_id;
                               deleteBlockedAppointmentRequest.ProviderID = Clinician_Dashboard.ProviderId;
                               deleteBlockedAppointmentRequest.UserName = General.userLoginResponse.userName;

                               DeleteBlockedAppointment(deleteBlockedAppointmentRequest);


                                alertDialog.dismiss();

                            }
                        });

                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.cancel();
                            }
                        });

                        // Not cancelable and ignoring outside taps, so only YES or NO closes it.
                        alertDialog.setCancelable(false);
                        alertDialog.setView(dialogView);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        alertDialog.show();


                    }else if(values.equalsIgnoreCase("Delete_Appointment")){
                        Log.d("delete_Appointment", " "+status+"       <-- abcdef -->      "+item);
                        DeleteAppointment(item.Appointment_id);
                    }
                } else if (status != null && status.AppointmentStatus.equalsIgnoreCase("Cancel")) {
                    try {

                        mTvTitle.setText(item.patientLastName+", "+item.patientFirstName);
                        patient_name=item.patientLastName+", "+item.patientFirstName;

                        tv_heading.setText("Appointment: ");
                        tv_date_time.setText(selectedcase.aPPOINTMENTDATE + " " + selectedcase.tIMEFROM + " - " + selectedcase.tIMETO);
                        li_cancel.setVisibility(View.VISIBLE);
                        sp_visit_type.setSelection(getIndex(sp_visit_type, selectedcase.visitType));

                                cb_upcoming_appoint.setText("Cancel this and upcoming (" + selectedcase.ThisWeekAppointment + ") appointments scheduled in this week of this patient");
                                cb_successive_appoint.setText("Delete this and all successive (" + selectedcase.AllAppointments + ") appointments of this patient");

                        ll_cancelBanner.setVisibility(View.VISIBLE);
                        edt_note_cancel.setText("");
                        iv_scheduler_mileage.setVisibility(View.GONE);

                        // Counts arrive as strings, and exactly "0" disables the option and dims
                        // its row. A null count throws, and the inner catch skips the rest,
                        // including GetCancellationReasons.
                        if(selectedcase.ThisWeekAppointment.equalsIgnoreCase("0")){
                            cb_upcoming_appoint.setEnabled(false);
                            rl_cb_upcoming_appoint.setAlpha(0.5f);
                        }else{
                            cb_upcoming_appoint.setEnabled(true);
                            rl_cb_upcoming_appoint.setAlpha(1.0f);
                        }

                        if(selectedcase.AllAppointments.equalsIgnoreCase("0")){
                            cb_successive_appoint.setEnabled(false);
                            rl_cb_successive_appoint.setAlpha(0.5f);
                        }else{
                            cb_successive_appoint.setEnabled(true);
                            rl_cb_successive_appoint.setAlpha(1.0f);
                        }

                        // Unchecked on every open so choices from a previous cancellation don't
                        // carry over.
                        cb_upcoming_appoint.setChecked(false);
                        cb_successive_appoint.setChecked(false);


                        visitTypeContainer.setVisibility(View.VISIBLE);
                        sp_visit_type.setEnabled(true);
                        GetCancellationReasons();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (status != null && status.AppointmentStatus.equalsIgnoreCase("Reschedule")) {
                    try {

                        if(isFromCalendarView) {
                            onlyShowSchedule(false);
                            Fragment fragment2 = getActivity().getSupportFragmentManager().findFragmentById(R.id.Clincian_dashboard);
                            if (fragment2 instanceof CalenderView) {
                                ((CalenderView)fragment2).setFramelayout(true);
                            }
                            iv_scheduler_mileage.setVisibility(View.GONE);
                        }

                        flagReschule = true;

                        mTvTitle.setText(item.patientLastName+", "+item.patientFirstName);
                        patient_name=item.patientLastName+", "+item.patientFirstName;

                        if(item.appointmentStatus.equalsIgnoreCase("Cancelled")){
                            isCancelled = true;
                        }



                        isReschedule=true;
                        li_new_appointment.setVisibility(View.VISIBLE);
                        iv_scheduler_mileage.setVisibility(View.GONE);
                        tv_appoint.setText("Reschedule Appointment");
                        btn_schedule.setText("Reschedule Appointment");
                        rl_block_slot_alert.setVisibility(View.GONE);


                        tv_appoint_date.setText(selectedcase.aPPOINTMENTDATE);
                        sp_v_type.setSelection(getIndex(sp_v_type, selectedcase.visitType));
                        tv_appoint_from.setText(selectedcase.tIMEFROM);
                        tv_appoint_to.setText(selectedcase.tIMETO);
                        // isReschedule and flagReschedule are both set on this path; flagReschule
                        // was reset at the top and set again above.
                        flagReschedule = true;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (status != null && status.AppointmentStatus.equalsIgnoreCase("Un-Mark a visit") || isCurrentWeek) {
                    String appointmentID = item.Appointment_id;
                    General.isFromuUndoappointment=true;
                    GetUndoCompleteAppointment(appointmentID);
                } else {
                    ll_cancelBanner.setVisibility(View.GONE);

                       // The date must be MM/dd/yyyy; anything else throws ParseException and the
                       // outer catch shows nothing. The parsed value is midnight of that day, so
                       // currentDate.before(...) is true only for later days, and a same-day
                       // appointment falls to the isToday branch.
                       final Date selectedAppointDate= new SimpleDateFormat("MM/dd/yyyy").parse(selectedcase.aPPOINTMENTDATE);
                        final Date currentDate = new Date();
                        if (currentDate.before(selectedAppointDate)) {
                            General.ShowDialog("You cannot complete an appointment before its date", getActivity());
                        } else if(DateUtils.isToday(selectedAppointDate.getTime())){
                            // flagIsToday separates a same-day completion from the confirmed
                            // past-date path below.
                            flagIsToday = true;
                            transitOnComplete(item);
                        }else{

                            flagIsToday = false;
                            // A past date needs YES before completing; NO only closes the dialog.
                            final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();

                            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService
                                    (Context.LAYOUT_INFLATER_SERVICE);
                            View dialogView = inflater.inflate(R.layout.general_dialog_yes_no, null);

                            RTextView tv_message = (RTextView) dialogView.findViewById(R.id.tv_message);
                            RTextView tv_ok = (RTextView) dialogView.findViewById(R.id.tv_ok);
                            RTextView tv_cancel = (RTextView) dialogView.findViewById(R.id.tv_cancel);

                            tv_ok.setText("YES");
                            tv_cancel.setText("NO");

                            String message = "This visit is scheduled on " +selectedcase.aPPOINTMENTDATE + ", are you sure you want to continue?";
                            tv_message.setText(message);

                            tv_ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                    transitOnComplete(item);
                                }
                            });

                            tv_cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                }
                            });


                            // Same rule as the delete dialog: only YES or NO closes it.
                            alertDialog.setCancelable(false);
                            alertDialog.setView(dialogView);

                            alertDialog.setCanceledOnTouchOutside(false);
                            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                            alertDialog.show();
                        }


                }
            } catch (Exception ex) {
                // Covers only exceptions thrown during dispatch. Dialog listeners run later and
                // are outside it.
                ex.printStackTrace();
            }

    }

}
