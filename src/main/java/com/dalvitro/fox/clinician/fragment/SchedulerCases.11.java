package com.dalvitro.fox.clinician.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.Clinician_Dashboard;
import com.dalvitro.fox.clinician.ContactActivity;
import com.dalvitro.fox.clinician.adapter.AdapterActiveCasesPopup;
import com.dalvitro.fox.clinician.adapter.AdapterAppointmentDetail;
import com.dalvitro.fox.clinician.adapter.AdapterProgressNote;
import com.dalvitro.fox.clinician.adapter.AdapterSchedulerCases;
import com.dalvitro.fox.clinician.adapter.SLC_ActiveCases_Adapter;
import com.dalvitro.fox.clinician.model.request.SetAppointmentRequest;
import com.dalvitro.fox.clinician.model.response.AppointmentDetailResponse;
import com.dalvitro.fox.clinician.model.response.GetPatientNumberResponse;
import com.dalvitro.fox.clinician.model.response.OverLapAppointmentResponse;
import com.dalvitro.fox.clinician.model.response.ProgressNoteResponse;
import com.dalvitro.fox.clinician.model.response.ScheduleResponse;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.event.OnItemClickrecurringAppointment;
import com.dalvitro.fox.regional_director.adapter.PendingAssignmentAdapter;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RTextView;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Fragment for one selected case: it checks for overlapping appointments before booking, and loads
 * appointment detail, progress notes and patient contacts. Every request reads selectedcase and
 * General.userLoginResponse, so both must be set before any of these methods run.
 */
public class SchedulerCases  extends Fragment  implements AdapterSchedulerCases.onClick, PendingAssignmentAdapter.EditItem, DatePickerFragment.DateChange, RecurrsiveAppointment.UpdateView, OnItemClickrecurringAppointment, View.OnClickListener, AdapterActiveCasesPopup.onClickAC, SLC_ActiveCases_Adapter.onClickSLC {
    private MyProgress mProgress;
    private RTextView tv_dateTime, tv_type, tv_signBy,tv_signOn,tv_reason, tv_no_record_progress,tv_poc,tv_note, tv_appoint_from, tv_appoint_to, tv_appoint_date;
    private String latitude, longitude;
    RecyclerView rv_progress_notes;
    ImageView iv_sign;
    AdapterProgressNote adapterProgressNote;
    ScheduleResponse selectedcase;
    AppointmentDetailResponse appointmentDetailResponse;
    ArrayList<OverLapAppointmentResponse> getOverLapAppointList;
    boolean isReschedule;
    SetAppointmentRequest setAppointmentRequest;
    AdapterAppointmentDetail adapterAppointmentDetail;
    View view;
    ContactActivity contactActivity;
    String VisitTypeID;

    /**
     * Asks the server whether the chosen date and time range collides with anything. It then
     * either books straight away, or asks first and books only on YES. isReschedule picks between
     * RescheduleAppointment and SetAppointment.
     */
    private void GetOverLapAppoint() {
        // With no connectivity it returns before any progress dialog is shown, so nothing is left
        // to dismiss.
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }

        // VisitTypeID is overwritten only when the dashboard holds a value; otherwise it keeps
        // whatever it held before.
        if(Clinician_Dashboard.visitype!=null&&Clinician_Dashboard.visitype.visitTypeId!=null) {
           VisitTypeID=Clinician_Dashboard.visitype.visitTypeId;
        }

        mProgress = MyProgress.show(getActivity(), "Scheduling Appointment");
        RAPIClient.ApiInterface apiInterface = RAPIClient.getClient().create(RAPIClient.ApiInterface.class); //EndPointServices object
        // The time range and date are sent exactly as the text views display them, so the server
        // receives that display format.
        Call<List<OverLapAppointmentResponse>> callRes = apiInterface.GetOverLapAppoint(selectedcase.pATIENTACCOUNT, tv_appoint_from.getText().toString(), tv_appoint_to.getText().toString(), tv_appoint_date.getText().toString(), Clinician_Dashboard.ProviderId,  ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);
        callRes.enqueue(new retrofit2.Callback<List<OverLapAppointmentResponse>>() {
            @Override
            public void onResponse(Call<List<OverLapAppointmentResponse>> call, Response<List<OverLapAppointmentResponse>> response) {

                // A null body counts as a failure, the same as a non-success status.
                if (response == null || response.body() == null || !response.isSuccessful()) {
                    General.ShowDialog("Something went wrong", getActivity());
                    return;
                }
                getOverLapAppointList = new ArrayList<>();
                getOverLapAppointList = (ArrayList<OverLapAppointmentResponse>) response.body();
                // Only the first overlap returned is examined and reported, even when the list
                // holds several.
                if (getOverLapAppointList.size() > 0) {

                    // The progress dialog is dismissed only on this branch. When nothing overlaps,
                    // it is left showing into the follow-up booking call.
                    if (mProgress != null && mProgress.isShowing())
                        mProgress.dismiss();
                    // An overlap with both patient names empty is treated as a blocked slot. That
                    // case cannot be overridden, and no booking follows.
                    if (getOverLapAppointList.get(0).PatientFirstName.isEmpty() && getOverLapAppointList.get(0).PatientLastName.isEmpty()) {
                        General.ShowDialog("Appointment is overlapping with blocked slot on this date. Blocked slot is scheduled from " + getOverLapAppointList.get(0).timeFrom + " to " + getOverLapAppointList.get(0).timeTo + ".", getActivity());
                    } else {
                        final AlertDialog alertDialog;
                        alertDialog = new AlertDialog.Builder(getActivity()).create();
                        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View dialoglayout = inflater.inflate(R.layout.general_dialog_yes_no, null);
                        RTextView tv_message = dialoglayout.findViewById(R.id.tv_message);
                        RTextView tv_ok = dialoglayout.findViewById(R.id.tv_ok);
                        RTextView tv_cancel = dialoglayout.findViewById(R.id.tv_cancel);


                        tv_ok.setText("YES");
                        tv_cancel.setText("NO");
                        tv_message.setText(getOverLapAppointList.get(0).PatientLastName + ", " + getOverLapAppointList.get(0).PatientFirstName + " already has an appointment with " + getOverLapAppointList.get(0).providerLastName + ", " + getOverLapAppointList.get(0).providerFirstName + " on this date from " + getOverLapAppointList.get(0).timeFrom + " to " + getOverLapAppointList.get(0).timeTo + ". Schedule the appointment anyway?");
                        tv_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                                    // YES takes the same path and the same true argument as the
                                    // no-overlap branch below. The only difference is that the
                                    // user confirmed first.
                                    if (isReschedule) {
                                        RescheduleAppointment(setAppointmentRequest, true);
                                    } else {
                                        SetAppointment(setAppointmentRequest, true);
                                }
                            }
                        });
                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                        // Not cancelable, and not closed by an outside touch, so the user must
                        // answer YES or NO.
                        alertDialog.setCancelable(false);
                        alertDialog.setView(dialoglayout);
                        alertDialog.setCanceledOnTouchOutside(false);
                        // The transparent window background lets the custom layout's own shape
                        // show instead of the default dialog frame.
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                    }
                } else {
                    if (isReschedule) {
                        RescheduleAppointment(setAppointmentRequest,true);
                    } else {
                        SetAppointment(setAppointmentRequest,true);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<OverLapAppointmentResponse>> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();
                if (t != null) {
                    // With connectivity gone, the failure returns without the generic dialog.
                    if (!General.isInternetAvaiable(getActivity()))
                        return;
                    General.ShowDialog("Something went wrong", getActivity());
                } else
                    General.ShowDialog("Something went wrong", getActivity());
            }
        });
    }

    /**
     * Loads the detail of selectedcase.Appointment_id and fills the summary views from the first
     * record only.
     */
    private void GetAppointmentetail() {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }

        mProgress = MyProgress.show(getActivity(), "Loading Data.");
        RAPIClient.ApiInterface apiInterface = RAPIClient.getClient().create(RAPIClient.ApiInterface.class); //EndPointServices object
        Call<List<AppointmentDetailResponse>> callRes=apiInterface.GetAppointmentDetails(selectedcase.Appointment_id,ServicesLinks.HEADER_VALUE,General.userLoginResponse.PracticeCode);
        callRes.enqueue(new retrofit2.Callback<List<AppointmentDetailResponse>>() {
            @Override
            public void onResponse(Call<List<AppointmentDetailResponse>> call, Response<List<AppointmentDetailResponse>> response) {
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();
                // An empty list is reported the same way as a failed call.
                if (response.body()!=null&&response.isSuccessful()&&response.body().size()>0){
                    // Every field is filled inside one try. An exception part-way leaves the
                    // remaining views with their earlier values and skips the map update.
                    try {
                        appointmentDetailResponse=response.body().get(0);
                        tv_dateTime.setText(appointmentDetailResponse.aPPOINTMENTDATE+" "+appointmentDetailResponse.tIMEFROM+" - "+appointmentDetailResponse.tIMETO);
                        tv_type.setText(appointmentDetailResponse.visitType+", Status: "+appointmentDetailResponse.appointmentSatus);

                        // The plan of care is shown only when all three parts are present. For
                        // example, frequency 3, criteria week and 30 days gives "POC: 3 per week
                        // for 30 days". If any part is empty, the line shows "POC: N/A".
                        if(!TextUtils.isEmpty(appointmentDetailResponse.vISITFREQUENCY)&&!TextUtils.isEmpty(appointmentDetailResponse.vISITCRITERIA)&&!TextUtils.isEmpty(appointmentDetailResponse.dURATIONDAYS)){
                            tv_poc.setText("POC: "+appointmentDetailResponse.vISITFREQUENCY+" per "+appointmentDetailResponse.vISITCRITERIA+" for "+appointmentDetailResponse.dURATIONDAYS+" days");
                        }else{
                            tv_poc.setText("POC: N/A");
                        }
                        if(!TextUtils.isEmpty(appointmentDetailResponse.sIGNEDBY)){
                            tv_signBy.setText(appointmentDetailResponse.sIGNEDBY);
                        }else{
                            tv_signBy.setText("N/A");
                        }
                        if(!TextUtils.isEmpty(appointmentDetailResponse.rEASONFORSIGNING)){
                            tv_reason.setText(appointmentDetailResponse.rEASONFORSIGNING);
                        }else{
                            tv_reason.setText("N/A");
                        }

                        if(!TextUtils.isEmpty(appointmentDetailResponse.mODIFIEDDATE)){
                            tv_signOn.setText(appointmentDetailResponse.mODIFIEDDATE);
                        }else{
                            tv_signOn.setText("N/A");
                        }

                        // When no image is sent, iv_sign keeps whatever bitmap it already had. A
                        // malformed Base64 string throws and lands in the catch below. Bytes that
                        // are not an image make decodeByteArray return null, which clears the
                        // view.
                        if(!TextUtils.isEmpty(appointmentDetailResponse.ImageBase64)){
                            byte[] decodedString = Base64.decode(appointmentDetailResponse.ImageBase64, Base64.DEFAULT);
                            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

                            iv_sign.setImageBitmap(decodedByte);
                        }
                        tv_note.setText(appointmentDetailResponse.notes);
                        // latitude and longitude must be assigned before the two map calls that
                        // follow.
                        latitude=appointmentDetailResponse.lATITUDE;
                        longitude=appointmentDetailResponse.lONGITUDE;
                        onMapReadyCallback1();
                        setMarkerMap1();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }

            @Override
            public void onFailure(Call<List<AppointmentDetailResponse>> call, Throwable t) {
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
     * Makes no request itself. Connectivity is only a gate before the contact dialog opens with
     * desc.
     */
    private void GetPatientNumber(String desc) {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        contactActivity=new ContactActivity(getActivity(),desc);
        contactActivity.show();

    }

    /**
     * Fetches phone numbers for desc and looks only at the first record. It shows a message when
     * all three numbers are empty.
     */
    private void patientPhoneNumber(String desc) {

        // Unlike the other loaders, this one shows the progress dialog without checking
        // connectivity first.
        mProgress = MyProgress.show(getActivity(), "Loading Data.");
        RAPIClient.ApiInterface apiInterface = RAPIClient.getClient().create(RAPIClient.ApiInterface.class); //EndPointServices object
        Call<List<GetPatientNumberResponse>> callRes=apiInterface.GetPatientNumber(desc,ServicesLinks.HEADER_VALUE,General.userLoginResponse.PracticeCode);
        callRes.enqueue(new retrofit2.Callback<List<GetPatientNumberResponse>>() {
            @Override
            public void onResponse(Call<List<GetPatientNumberResponse>> call, Response<List<GetPatientNumberResponse>> response) {
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();
                if (response.body()!=null&&response.isSuccessful()&&response.body().size()>0){
                    try {
                        GetPatientNumberResponse App=response.body().get(0);
                        if(TextUtils.isEmpty(App.businessPhone)&&TextUtils.isEmpty(App.cellPhone)&& TextUtils.isEmpty(App.homePhone)){
                            General.ShowDialog("No contacts available", getActivity());
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }

            @Override
            public void onFailure(Call<List<GetPatientNumberResponse>> call, Throwable t) {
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
     * Loads the progress notes for the selected case's patient account and case id.
     */
    private void GetProgressNote() {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        mProgress = MyProgress.show(getActivity(), "Loading Data.");
        RAPIClient.ApiInterface apiInterface = RAPIClient.getClient().create(RAPIClient.ApiInterface.class); //EndPointServices object
        Call<List<ProgressNoteResponse>> callRes = apiInterface.GetProgressNotes(selectedcase.pATIENTACCOUNT, selectedcase.cASEID,  ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);
        callRes.enqueue(new retrofit2.Callback<List<ProgressNoteResponse>>() {
            @Override
            public void onResponse(Call<List<ProgressNoteResponse>> call, Response<List<ProgressNoteResponse>> response) {
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();
                if (response.body()!=null&&response.isSuccessful()&&response.body().size()>0){
                    // A new adapter and layout manager are set on each successful load, replacing
                    // any earlier list.
                    adapterProgressNote = new AdapterProgressNote(getContext(), response.body(), rv_progress_notes);
                    rv_progress_notes.setLayoutManager(new LinearLayoutManager(getContext()));
                    rv_progress_notes.setAdapter(adapterProgressNote);
                    tv_no_record_progress.setVisibility(View.GONE);
                }else {
                    tv_no_record_progress.setVisibility(View.VISIBLE);
                    rv_progress_notes.setAdapter(null);
                }
            }

            // A transport failure leaves the current list untouched.
            @Override
            public void onFailure(Call<List<ProgressNoteResponse>> call, Throwable t) {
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
     * Shows mObjItem.arrayList in a dialog. The list must be non-null; an empty list still gets an
     * adapter, together with the no-record label.
     */
    private void ShowProgressNotes(AppointmentDetailResponse mObjItem) {
        final Dialog dialog=new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.open_issues);
        RecyclerView rv_open_isses=dialog.findViewById(R.id.rv_open_isses);
        RTextView tv_header=dialog.findViewById(R.id.tv_header);
        RTextView tv_noRecord=dialog.findViewById(R.id.tv_no_record);
        tv_header.setText("Progress Notes");
        ImageView iv_dismiss=(ImageView) dialog.findViewById(R.id.iv_dismiss);
        rv_open_isses.setLayoutManager(new LinearLayoutManager(getContext()));
        // The divider is added to a newly created dialog each time, so decorations do not stack.
        rv_open_isses.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        if (mObjItem.arrayList.size()>0) {
            tv_noRecord.setVisibility(View.GONE);
            adapterAppointmentDetail =new AdapterAppointmentDetail(getContext(),mObjItem.arrayList);

        } else {
            tv_noRecord.setVisibility(View.VISIBLE);
            adapterAppointmentDetail=new AdapterAppointmentDetail(getContext(),new ArrayList<>());

        }

        rv_open_isses.setAdapter(adapterAppointmentDetail);
        iv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Callback from RecurrsiveAppointment.UpdateView.
     */
    @Override
    public void Update() {
        CheckMethodCall();
    }
}
