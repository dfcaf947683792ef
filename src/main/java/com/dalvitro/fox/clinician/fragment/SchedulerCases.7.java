package com.dalvitro.fox.clinician.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.adapter.AdapterActiveCasesPopup;
import com.dalvitro.fox.clinician.adapter.AdapterOverlapAppointments;
import com.dalvitro.fox.clinician.adapter.AdapterSchedulerCases;
import com.dalvitro.fox.clinician.adapter.SLC_ActiveCases_Adapter;
import com.dalvitro.fox.clinician.model.request.CaseAcitveToCompleterecursiveRequest;
import com.dalvitro.fox.clinician.model.request.SetRecursiveAppointmentRequest;
import com.dalvitro.fox.clinician.model.response.ResponseNewResurring;
import com.dalvitro.fox.clinician.model.response.ScheduleResponse;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.event.OnItemClickrecurringAppointment;
import com.dalvitro.fox.regional_director.adapter.PendingAssignmentAdapter;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.utils.CustomMessageToast;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.REditText;
import com.dalvitro.fox.widgets.RTextView;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Fragment for scheduling recurring appointments on a case. It checks for overlaps and PTO
 * clashes, asks for confirmation, then creates one appointment per selected date.
 */
public class SchedulerCases extends Fragment implements AdapterSchedulerCases.onClick, PendingAssignmentAdapter.EditItem, DatePickerFragment.DateChange, RecurrsiveAppointment.UpdateView, OnItemClickrecurringAppointment, View.OnClickListener, AdapterActiveCasesPopup.onClickAC, SLC_ActiveCases_Adapter.onClickSLC {
    private MyProgress mProgress;
    String providerID, caseID, patientAccount;
    String signBase64;
    String current_lat;
    String current_lng;
    LinearLayout ll_accuracy;
    REditText edt_reason;
    private View evaluation_step2;
    ImageView iv_scheduler_mileage;
    private View li_cancel;
    private View li_complete_appoint;
    private View li_new_appointment;
    LinearLayout ll_cancelBanner;
    PopupWindow popupWindow;
    ScheduleResponse selectedcase;
    RTextView tv_date_tv_accueacy_clicine_name;
    RTextView tv_date_tv_accueacy_date;
    RTextView tv_date_tv_accueacy_lat_long;
    RTextView tv_date_tv_accueacy_long;
    RTextView tv_date_tv_accueacy_p_name;
    RTextView tv_date_tv_accueacy_type;
    RTextView tv_duration;
    private RTextView tv_end_time;
    RTextView tv_frequency;
    private RTextView tv_start_time;
    View view;
    boolean isAppointmentEdit;
    String myFragmentTag;
    String assignedBy;
    boolean assignCheck;
    boolean isFromCalendarView;

    /**
     * Fills the accuracy layout with location, time, clinician and patient, renders it to a PNG
     * held in signBase64 as Base64, then sends the appointment request.
     */
    private void accuracyLower() {
        // Initializing data for accuracy layout
        ll_accuracy.setDrawingCacheEnabled(true);
        // All text must be set before the layout is rendered to a bitmap below, or the snapshot
        // would miss it.
        tv_date_tv_accueacy_lat_long.setText("Latitude: " + current_lat);
        tv_date_tv_accueacy_long.setText("Longitude: " + current_lng);
        String strDate = new SimpleDateFormat("MM/dd/yyyy").format(Calendar.getInstance().getTime());
        // 12-hour clock with AM/PM marker, appended after the MM/dd/yyyy date.
        String strTime = new SimpleDateFormat("hh:mm a").format(Calendar.getInstance().getTime());
        tv_date_tv_accueacy_date.setText("Date Time: " + strDate + " " + strTime);
        tv_date_tv_accueacy_clicine_name.setText("Clinician: " + General.userLoginResponse.lastName + ", " + General.userLoginResponse.firstName);
        tv_date_tv_accueacy_p_name.setText("Patient: " + selectedcase.patientLastName + ", " + selectedcase.patientFirstName);
        tv_date_tv_accueacy_type.setText("");



        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) this.getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        int width = dm.widthPixels;

        // converting layout to base64

        try {
            Bitmap acc_hold = createBitmapFromView(getContext(), ll_accuracy);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 has no effect.
            acc_hold.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] b = baos.toByteArray();
            // Flag 0 is Base64.DEFAULT, which wraps the output with line breaks.
            signBase64 = Base64.encodeToString(b, 0);
        } catch (Exception e) {
            Log.d("heightwidtherror", " " + e);
        }

        assignCheck = true;
        assignedBy = "Client";

        Log.d("check here", "Calling http request from line 3056");
        requestNewRecuuringAppointment();
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap. The context must be an Activity, or the cast
     * throws. The view's layout params are replaced with WRAP_CONTENT.
     */
    private Bitmap createBitmapFromView(Context context, View view) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        // Pixel counts are passed straight in as measure specs; their mode bits are zero
        // (UNSPECIFIED), so the view measures to its own content size, not the screen. On a
        // 1080x1920 screen a 900x400 layout yields a 900x400 bitmap.
        view.measure(dm.widthPixels, dm.heightPixels);
        view.layout(0, 0, dm.widthPixels, dm.heightPixels);
        view.buildDrawingCache();
        // The bitmap takes the measured size, not the 0,0 to screen layout bounds; a measured
        // width or height of 0 makes createBitmap throw, which accuracyLower catches.
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Asks the server for overlaps and PTO clashes on the requested dates; every path that goes
     * ahead ends in newRecurreingAppt.
     */
    private void CheckPTOAndApptOverlap_v1(final SetRecursiveAppointmentRequest setRecursiveAppointmentRequest) {
        // Offline returns before any progress dialog is shown, so nothing else happens.
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        mProgress = MyProgress.show(getActivity(), "Verifying");

        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).CheckPTOAndApptOverlap_v1(setRecursiveAppointmentRequest.setRecursiveAppointmentRequests, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<SetRecursiveAppointmentRequest>() {
            @Override
            public void onResponse(Call<SetRecursiveAppointmentRequest> call, Response<SetRecursiveAppointmentRequest> response) {
                // Each call stores its own progress dialog in mProgress, so a callback dismisses
                // whichever one was shown last.
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (response.body() != null) {
                    Log.d("success",response.body().toString());
                    SetRecursiveAppointmentRequest setRecursiveAppointmentRequest = response.body();

                    // Order of checks: a non-empty overlap list wins over the PTO message, and
                    // only an empty list with no PTO message goes straight to creation. Any other
                    // status is ignored without a dialog.
                    if (setRecursiveAppointmentRequest.OverLapAppointment != null && setRecursiveAppointmentRequest.OverLapAppointment.size() > 0) {
                        OverLapAppintment(setRecursiveAppointmentRequest);

                    } else if (setRecursiveAppointmentRequest.status.returnStatus != null && setRecursiveAppointmentRequest.status.returnStatus.contains("Appointment Date is overlapping with PTO Date")) {
                        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View alertview = inflater.inflate(R.layout.general_dialog_yes_no, null);
                        RTextView tv_message = alertview.findViewById(R.id.tv_message);
                        RTextView tv_ok = alertview.findViewById(R.id.tv_ok);
                        RTextView tv_cancel = alertview.findViewById(R.id.tv_cancel);
                        tv_ok.setText("YES");
                        tv_cancel.setText("NO");
                        tv_message.setText("Appointment Date is overlapping with PTO Date. Are you sure you want to schedule appointment?");
                        tv_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                                newRecurreingAppt();
                            }
                        });
                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                        // Not cancelable, and outside touches are ignored; the user must answer
                        // YES or NO.
                        alertDialog.setCancelable(false);
                        alertDialog.setView(alertview);
                        alertDialog.setCanceledOnTouchOutside(false);
                        // A transparent window background leaves only the inflated layout's own
                        // background visible.
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                    } else if (setRecursiveAppointmentRequest.OverLapAppointment.size()==0) {
                        newRecurreingAppt();
                    }

                }
                else {
                    // A null body, including non-2xx replies, gets the generic retry message.
                    General.ShowDialog("Something went wrong, Please try again", getContext());
                }
            }

            @Override
            public void onFailure(Call<SetRecursiveAppointmentRequest> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                General.ShowDialog("Something went wrong, Please try again", getContext());
            }
        });
    }

    /**
     * Posts one entry per appointment; on success it refreshes the calendar when opened from
     * there, hides the action views and clears the form.
     */
    private void requestNewRecuuringAppointment_v1(JsonArray jsonArray2) {

        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        // Counted before the call so the toast reports how many were sent; 12 dates give
        // "Successfully created 12 appointment(s)".
        final int no_of_appointments = jsonArray2.size();
        mProgress = MyProgress.show(getActivity(), "Creating Appointment(s)");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).CompleteAndRecurringAppointment_v1(jsonArray2, false, false, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<ResponseNewResurring>() {
            @Override
            public void onResponse(Call<ResponseNewResurring> call, Response<ResponseNewResurring> response) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (response.isSuccessful() && response.body() != null) {
                    // Any status other than "success" (case ignored) is shown verbatim as the
                    // dialog message.
                    if (!response.body().status.returnStatus.equalsIgnoreCase("success")) {
                        General.ShowDialog(response.body().status.returnStatus, getActivity());

                    } else if (response.body().status.returnStatus.equalsIgnoreCase("success")) {
                        new CustomMessageToast(getActivity(), "Successfully created " + no_of_appointments + " appointment(s)", 1).show();
                        // Only when opened from the calendar view is the dashboard calendar
                        // fragment refreshed and this schedule view shown; CheckMethodCall runs
                        // either way.
                        if (isFromCalendarView) {
                            Fragment calenderFragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.Clincian_dashboard);
                            if (calenderFragment instanceof CalenderView) {
                                CalenderView c = ((CalenderView) calenderFragment);
                                c.setFramelayout(false);
                                c.refreshCalendarData();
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

//                        Reset Fragment
                        tv_frequency.setText("");
                        tv_duration.setText("");
                        edt_reason.setText("");
                        // Drops the rendered snapshot so it is not sent with a later request.
                        signBase64 = "";
                        // An empty tag makes the overlap popup use the two-argument adapter until
                        // the tag is set again.
                        myFragmentTag = "";

                    }
                } else {
                    General.ShowDialog("Cannot Schedule Appointment", getActivity());
                }

            }

            @Override
            public void onFailure(Call<ResponseNewResurring> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }

                // When offline, the failure closes quietly without a dialog.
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
     * Second confirmation after the user accepts the listed overlaps. OK creates every selected
     * appointment; Cancel only closes.
     */
    private void ShowRecuriveDialog(String message, final boolean CheckPTOOverlap) {
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View alertview = inflater.inflate(R.layout.general_dialog_yes_no, null);
        RTextView tv_message = alertview.findViewById(R.id.tv_message);
        RTextView tv_ok = alertview.findViewById(R.id.tv_ok);
        RTextView tv_cancel = alertview.findViewById(R.id.tv_cancel);
        tv_ok.setText("Ok");
        tv_cancel.setText("Cancel");
        tv_message.setText("Are you sure you want to schedule overlap appointments?");
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                newRecurreingAppt();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.setCancelable(false);
        alertDialog.setView(alertview);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }

    /**
     * Full-screen popup listing the overlapping appointments; its OK opens a further confirmation
     * instead of creating appointments directly.
     */
    private void OverLapAppintment(SetRecursiveAppointmentRequest setRecursiveAppointmentRequest) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popUpView = inflater.inflate(R.layout.overlap_appointment, null);
        popupWindow = new PopupWindow(getContext());
        StickyListHeadersListView open_issues = popUpView.findViewById(R.id.rv_open_isses);
        ImageView iv_dismiss = popUpView.findViewById(R.id.iv_dismiss);
        RTextView tv_cancle = popUpView.findViewById(R.id.tv_cancel);
        RTextView tv_ok = popUpView.findViewById(R.id.tv_ok);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                ShowRecuriveDialog("", false);
            }
        });
        AdapterOverlapAppointments openIssueAdapter;
        // The "active" tag selects the three-argument adapter.
        if (myFragmentTag.equalsIgnoreCase("active")) {
            openIssueAdapter = new AdapterOverlapAppointments(getContext(), setRecursiveAppointmentRequest.OverLapAppointment, "active");
        } else {
            openIssueAdapter = new AdapterOverlapAppointments(getContext(), setRecursiveAppointmentRequest.OverLapAppointment);
        }
        open_issues.setAdapter(openIssueAdapter);
        iv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // Outside touches do not dismiss; only cancel, the dismiss icon or OK close the popup.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setContentView(popUpView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.showAtLocation(popUpView, Gravity.CENTER, 0, 0);
    }

    /**
     * Must hold the chosen dates before newRecurreingAppt runs; each is sent as AppointmentDate
     * unchanged.
     */
    ArrayList<String> selectedDates;
    CaseAcitveToCompleterecursiveRequest caseAcitveToCompleterecursiveRequest;

    /**
     * Builds one JSON entry per selected date, all with the same start and end time, patient,
     * provider and case, then sends them in one request.
     */
    private void newRecurreingAppt() {
        caseAcitveToCompleterecursiveRequest = new CaseAcitveToCompleterecursiveRequest();
        JsonArray jsonArray = new JsonArray();
        // An empty selectedDates still reaches the request below with an empty array, and the
        // success toast would then report 0 appointment(s).
        if(selectedDates.size()>0)
        {
            // One try wraps the whole loop, so an exception stops adding entries; those already in
            // jsonArray are still sent below.
            try{
                for(int i=0;i<selectedDates.size();i++)
                {
                    CaseAcitveToCompleterecursiveRequest.RecursiveList recursiveList = new CaseAcitveToCompleterecursiveRequest.RecursiveList();

                    JsonObject recursiveOption = new JsonObject();
                    recursiveOption.addProperty("AppointmentDate",selectedDates.get(i));
                    // Times are read from the text views at send time, so later edits to them are
                    // used.
                    recursiveOption.addProperty("TimeFrom",tv_start_time.getText().toString());
                    recursiveOption.addProperty("TimeTo",tv_end_time.getText().toString());
                    recursiveOption.addProperty("AppointmentID","");
                    recursiveOption.addProperty("UserName",General.userLoginResponse.userName);
                    recursiveOption.addProperty("PatientAccount",patientAccount);
                    recursiveOption.addProperty("ProviderID",providerID);
                    recursiveOption.addProperty("CaseID",caseID);
                    // every tenth appointment is a progress note visit
                    if(((i+1)%10==0)) {
                        Log.e("reminder","Divible");
                        recursiveOption.addProperty("VisitTypeID", General.MapVisitType.get("Progress Note").visitTypeId);
                    }
                    else {
                        Log.e("reminder","notDivible");
                        recursiveOption.addProperty("VisitTypeID", General.MapVisitType.get("Visit").visitTypeId);
                    }

                    jsonArray.add(recursiveOption);

                }
            }catch (Exception e){
                e.printStackTrace();
            }


        }

        requestNewRecuuringAppointment_v1(jsonArray);
    }


    /**
     * Same overlap and PTO check through the non-_v1 endpoint, but going ahead leads to
     * GetCoordinatesforCase(0) instead of creating appointments.
     */
    private void reciveAppT(final SetRecursiveAppointmentRequest setRecursiveAppointmentRequestt) {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }

        mProgress = MyProgress.show(getActivity(), "Loading Data.");

        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).CheckPTOAndApptOverlap(setRecursiveAppointmentRequestt.setRecursiveAppointmentRequests, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<SetRecursiveAppointmentRequest>() {
            @Override
            public void onResponse(Call<SetRecursiveAppointmentRequest> call, Response<SetRecursiveAppointmentRequest> response) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }

                if (response.body() != null && response.isSuccessful()) {
                    SetRecursiveAppointmentRequest setRecursiveAppointmentRequest = response.body();

                    if (setRecursiveAppointmentRequest.OverLapAppointment != null && setRecursiveAppointmentRequest.OverLapAppointment.size() > 0) {
                        OverLapAppintment(setRecursiveAppointmentRequest);
                    } else if (setRecursiveAppointmentRequest.status.returnStatus != null && setRecursiveAppointmentRequest.status.returnStatus.contains("Appointment Date is overlapping with PTO Date")) {

                        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View alertview = inflater.inflate(R.layout.general_dialog_yes_no, null);
                        RTextView tv_message = alertview.findViewById(R.id.tv_message);
                        RTextView tv_ok = alertview.findViewById(R.id.tv_ok);
                        RTextView tv_cancel = alertview.findViewById(R.id.tv_cancel);
                        tv_ok.setText("YES");
                        tv_cancel.setText("NO");
                        tv_message.setText("Appointment Date is overlapping with PTO Date. Are you sure you want to schedule appointment?");
                        tv_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                                // Accepting the PTO overlap continues to coordinates and also
                                // shows evaluation_step2; the direct path below does not show that
                                // step.
                                GetCoordinatesforCase(0);
                                evaluation_step2.setVisibility(View.VISIBLE);
                            }
                        });
                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.setCancelable(false);
                        alertDialog.setView(alertview);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                    } else if (setRecursiveAppointmentRequest.status.returnStatus == null && setRecursiveAppointmentRequest.OverLapAppointment.size() == 0) {
                        GetCoordinatesforCase(0);
                    } else {
                        General.ShowDialog("Something went wrong", getActivity());
                    }
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }

            @Override
            public void onFailure(Call<SetRecursiveAppointmentRequest> call, Throwable t) {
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

//    GPS


    public void showSettingsAlert() {
        // Only informs the user; it does not open the settings screen.
        General.ShowDialog("GPS is not enabled.You can change this from Settings.", getActivity());
    }


}
