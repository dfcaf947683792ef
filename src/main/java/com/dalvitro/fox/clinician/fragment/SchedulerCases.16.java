package com.dalvitro.fox.clinician.fragment;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.Clinician_Dashboard;
import com.dalvitro.fox.clinician.adapter.AdapterActiveCasesPopup;
import com.dalvitro.fox.clinician.adapter.AdapterSchedulerCases;
import com.dalvitro.fox.clinician.adapter.SLC_ActiveCases_Adapter;
import com.dalvitro.fox.clinician.model.request.ReassignAppointment;
import com.dalvitro.fox.clinician.model.response.GetAppointmentCoordinates;
import com.dalvitro.fox.clinician.model.response.GetCancellationReasons;
import com.dalvitro.fox.clinician.model.response.GetClinciansResponse;
import com.dalvitro.fox.clinician.model.response.ScheduleResponse;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.event.OnItemClickrecurringAppointment;
import com.dalvitro.fox.regional_director.adapter.PendingAssignmentAdapter;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RButton;
import com.dalvitro.fox.widgets.REditText;
import com.dalvitro.fox.widgets.RTextView;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment listing a clinician's scheduled cases. It handles appointment time picking, the
 * cancellation reason spinner, the location wait before a distance check, and the reassign dialog.
 */
public class SchedulerCases extends Fragment implements AdapterSchedulerCases.onClick, PendingAssignmentAdapter.EditItem, DatePickerFragment.DateChange, RecurrsiveAppointment.UpdateView, OnItemClickrecurringAppointment, View.OnClickListener, AdapterActiveCasesPopup.onClickAC, SLC_ActiveCases_Adapter.onClickSLC
{


    private TimePicker timepicker;
    private RTextView tv_appoint_to;
    private RTextView tv_appoint_date;
    private MyProgress mProgress;

    private boolean slcBlock;

    private String ApptID;
    private View popUp;
    private GetClinciansResponse selectedClincian;
    AlertDialog reassignAlertDialog;
    private int countTimer;

    String current_lat,current_lng;


    public static LinkedHashMap<String, GetCancellationReasons> CancelReasonType;

    private View visittype,li_complete_appoint;


    AppCompatSpinner sp_reasons;

    ImageView iv_scheduler_mileage;
    View view;
    String format;
    String providerID;
    String cancelReasonId;
    ArrayList<GetAppointmentCoordinates> getAppointmentCoordinatesList;
    boolean isFromCalendarView;


    /**
     * Shows a 12-hour time picker and writes the chosen time into tv_appointdate. When isfromTo is
     * true, the pick is an end time and is checked against tv_appoint_from. Otherwise it is a
     * start time, and tv_appoint_to is filled with a derived end time. In slot-blocking mode
     * (slcBlock), a complete date, start and end triggers checkBlockSlotForSLC.
     */
    private void showTimePickerDialog(final RTextView tv_appointdate, final RTextView tv_appoint_from, final boolean isfromTo) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.time_picker);

        timepicker = (TimePicker) dialog.findViewById(R.id.timePicker);
        timepicker.setIs24HourView(false); // used to display AM/PM mode

        Button submit = (Button) dialog.findViewById(R.id.btn_dialog_time);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int hour;
                int min;
                // getHour and getMinute exist only from API 23. Older devices need the deprecated
                // getters, which return the same 0-23 hour.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    hour = timepicker.getHour();
                    min = timepicker.getMinute();
                } else {
                    hour = timepicker.getCurrentHour();
                    min = timepicker.getCurrentMinute();
                }

                // Converts the 0-23 hour to 12-hour form: 0 becomes 12 AM, 12 stays 12 PM, and 13
                // becomes 1 PM.
                String AMPM = "AM";
                if (hour >= 12) {
                    if(hour!=12){
                        hour -= 12;}
                    AMPM = "PM";
                }
                else if(hour==0){
                    hour=12;
                }

                if(slcBlock){
                    // Left unpadded, for example "9:5 PM". SimpleDateFormat parsing accepts
                    // single-digit hour and minute fields, so checktimings can still read it.
                    String selectedTime= ((hour) + ":" + (min) + " " + AMPM).toString();


                    if(isfromTo){
                        if (!TextUtils.isEmpty(tv_appoint_from.getText().toString())) {


                            // The end time is stored only if checktimings accepts it. It is then
                            // written in padded "hh:mm a" form, and only then is the slot checked.
                            boolean isOnce=checktimings(tv_appoint_from.getText().toString(), tv_appointdate, selectedTime, isfromTo);
                            if (isOnce && !tv_appoint_from.getText().toString().isEmpty() && !tv_appoint_to.getText().toString().isEmpty()
                                    && !tv_appoint_date.getText().toString().isEmpty()) {

                                checkBlockSlotForSLC(tv_appoint_date.getText().toString(),
                                        tv_appoint_from.getText().toString(),
                                        tv_appoint_to.getText().toString());
                            }





                        } else {
                            // With no start time yet, nothing can be compared. The raw unpadded
                            // end time is stored as entered.
                            tv_appointdate.setText((hour) + ":" + (min) + " " + AMPM);

                            if(!tv_appoint_from.getText().toString().isEmpty() &&
                                    !tv_appoint_to.getText().toString().isEmpty() &&
                                    !tv_appoint_date.getText().toString().isEmpty()){



                                checkBlockSlotForSLC(tv_appoint_date.getText().toString(),
                                        tv_appoint_from.getText().toString(),
                                        tv_appoint_to.getText().toString());

                            }


                        }


                    }
                    else
                    {
                        tv_appointdate.setText((hour) + ":" + (min) + " " + AMPM);

                        // Pads hour and minute to two digits so the text matches the "hh:mm a"
                        // pattern parsed below. For example, hour 7 and minute 5 become "07:05
                        // PM".
                        if (hour < 10 && min < 10) {
                            tv_appointdate.setText("0"+hour + ":" + "0"+min + " " + AMPM);

                        } else if (hour < 10) {
                            tv_appointdate.setText("0"+hour + ":" + min + " " + AMPM);
                        } else if (min < 10) {
                            tv_appointdate.setText(hour + ":" + "0"+min + " " + AMPM);

                        }else {
                            tv_appointdate.setText(hour + ":" + min + " " + AMPM);
                        }

                        if (!tv_appoint_from.getText().toString().isEmpty() && !tv_appoint_to.getText().toString().isEmpty()) {

                            if(!tv_appoint_date.getText().toString().isEmpty()){

                            }
                        }

                        String currentTime = tv_appointdate.getText().toString();
                        SimpleDateFormat df = new SimpleDateFormat("hh:mm a");
                        Date d = null;


                        try {
                            // late evening start: keep the end time before midnight
                            if (hour==11 && AMPM.equals("PM")) {
                                d=df.parse(currentTime);

                                Calendar cal_currentTime = Calendar.getInstance();
                                cal_currentTime.setTime(d);

                                // The parsed times all fall on one day, and a later end time would
                                // roll past midnight. The end is therefore held at 11:59 PM at the
                                // latest, and capped at the usual 55-minute length. At 11:00 PM,
                                // 59 is capped to 55, giving 11:55 PM. At 11:10 PM the gap is 49,
                                // giving 11:59 PM. At 11:59 PM the gap is 0 and the pick is
                                // rejected.
                                int increment_min=60 - (min + 1);



                                if(increment_min>55){
                                    increment_min=55;
                                }

                                if(increment_min==0){
                                    General.ShowDialog("Invalid time selection.",getActivity());
                                    // Both fields are cleared so a rejected start never stays
                                    // paired with a stale end time.
                                    tv_appointdate.setText(null);
                                    tv_appoint_to.setText(null);
                                }else{
                                    cal_currentTime.add(Calendar.MINUTE, increment_min);

                                    tv_appoint_to.setText(df.format(cal_currentTime.getTime()).toUpperCase());

                                }



                            }else{
                                d=df.parse(currentTime);

                                Calendar cal = Calendar.getInstance();
                                cal.setTime(d);

                                // Default appointment length for any start before 11 PM. For
                                // example, 02:10 PM gives 03:05 PM.
                                int increment_min=55;
                                cal.add(Calendar.MINUTE, increment_min);

                                tv_appoint_to.setText(df.format(cal.getTime()).toUpperCase());
                            }
                        } catch (ParseException e) {
                            // If the text cannot be parsed, the start time stays set and the end
                            // time is left unchanged.
                            e.printStackTrace();
                        }



                    }


                }else{

                    if(isfromTo){


                        String selectedTime= ((hour) + ":" + (min) + " " + AMPM).toString();

                        if (!TextUtils.isEmpty(tv_appoint_from.getText().toString())) {
                            // The result is ignored here. Outside slot-blocking mode, no slot
                            // check follows an accepted end time.
                            checktimings(tv_appoint_from.getText().toString(), tv_appointdate, selectedTime, isfromTo);

                        } else {
                            tv_appointdate.setText((hour) + ":" + (min) + " " + AMPM);



                        }


                    }else{
                        if (hour < 10 && min < 10) {
                            tv_appointdate.setText("0"+hour + ":" + "0"+min + " " + AMPM);

                        } else if (hour < 10) {
                            tv_appointdate.setText("0"+hour + ":" + min + " " + AMPM);
                        } else if (min < 10) {
                            tv_appointdate.setText(hour + ":" + "0"+min + " " + AMPM);

                        }else {
                            tv_appointdate.setText(hour + ":" + min + " " + AMPM);
                        }

                        String currentTime = tv_appointdate.getText().toString();
                        SimpleDateFormat df = new SimpleDateFormat("hh:mm a");
                        Date d = null;


                        try {
                            // late evening start: keep the end time before midnight
                            if (hour==11 && AMPM.equals("PM")) {
                                d=df.parse(currentTime);

                                Calendar cal_currentTime = Calendar.getInstance();
                                cal_currentTime.setTime(d);

                                // Same midnight clamp as the slot-blocking branch: the gap is 59
                                // minus the minute, capped at 55, and 0 is invalid.
                                int increment_min=60 - (min + 1);

                                if(increment_min>55){
                                    increment_min=55;
                                }


                                if(increment_min==0){
                                    General.ShowDialog("Invalid time selection",getActivity());
                                    tv_appointdate.setText(null);
                                    tv_appoint_to.setText(null);
                                }else{
                                    cal_currentTime.add(Calendar.MINUTE, increment_min);

                                    tv_appoint_to.setText(df.format(cal_currentTime.getTime()).toUpperCase());

                                }



                            }else{
                                d=df.parse(currentTime);

                                Calendar cal = Calendar.getInstance();
                                cal.setTime(d);

                                // Default 55-minute appointment length, as in the slot-blocking
                                // branch.
                                int increment_min=55;
                                cal.add(Calendar.MINUTE, increment_min);

                                tv_appoint_to.setText(df.format(cal.getTime()).toUpperCase());
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }


                    }
                }



                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Converts using the system display density and truncates the result. For example, 10 dp at
     * density 2.75 gives 27 px.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Compares two "hh:mm a" times as times of day on the same date. With isFromto true,
     * timeToCompair must be strictly later than time. Otherwise it must be strictly earlier. On
     * success, tvAppointdate receives the padded, upper-case form of timeToCompair and the method
     * returns true. An equal time shows a dialog and returns false. A parse failure returns false
     * with no dialog.
     */
    private boolean checktimings(String time, RTextView tvAppointdate, String timeToCompair, boolean isFromto) {

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
            Date date1 = sdf.parse(time);
            Date date2 = sdf.parse(timeToCompair);

            if (isFromto) {
                if (date1.getTime() < date2.getTime() && date1.getTime() != date2.getTime()) {
                    // Reformatting normalises unpadded input, so "9:5 pm" is stored as "09:05 PM".
                    tvAppointdate.setText(sdf.format(date2).toUpperCase());
                    return true;
                } else {
                    General.ShowDialog("Invalid time selection", getActivity());
                    return false;
                }
            } else {
                if (date1.getTime() > date2.getTime() && date1.getTime() != date2.getTime()) {
                    tvAppointdate.setText(sdf.format(date2).toUpperCase());
                    return true;
                } else {
                    General.ShowDialog("Invalid time selection7.", getActivity());
                    return false;
                }
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;

    }


    /**
     * Loads the practice's cancellation reasons into sp_reasons. When offline, it returns before
     * showing progress, and the panels stay as they were. The progress indicator is dismissed on
     * every response path through the finally block.
     */
    private void GetCancellationReasons() {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        mProgress = MyProgress.show(getActivity(), "Loading Data.");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetCancellationReasons(ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<ArrayList<GetCancellationReasons>>() {
            @Override
            public void onResponse(Call<ArrayList<GetCancellationReasons>> call, Response<ArrayList<GetCancellationReasons>> response) {

                try {
                    if (response.body()!=null && response.body().size()>0) {
                        // The calendar-view changes run only when at least one reason arrived. An
                        // empty body leaves the calendar and mileage icon untouched.
                        if(isFromCalendarView){
                            onlyShowSchedule(false);
                            Fragment calendarView = getActivity().getSupportFragmentManager().findFragmentById(R.id.Clincian_dashboard);
                            if (calendarView instanceof CalenderView){
                                ((CalenderView) calendarView).setFramelayout(true);
                            }
                            iv_scheduler_mileage.setVisibility(View.GONE);
                        }

                        ArrayList<GetCancellationReasons>list=response.body();




                        CancelReasonType = new LinkedHashMap<>();
                        ArrayList<String> CancelReasonDescritions = new ArrayList<>();
                        final ArrayList<String> CancelReasonIDs = new ArrayList<>();

                        // Index 0 is a placeholder with id "-1". The two lists stay index-aligned
                        // with the spinner positions, so a spinner position maps directly to a
                        // reason id.
                        CancelReasonDescritions.add("Select Reason");
                        CancelReasonIDs.add("-1");

                        if(list.size()>0){
                            for(int i=0;i<list.size(); i++){
                                CancelReasonDescritions.add(list.get(i).getCANCELLATIONDESCRIPTION());
                                CancelReasonIDs.add(list.get(i).getCANCELLATIONREASONID());

                            }
                        }

                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item_sender_info, CancelReasonDescritions) {
                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {
                                View view = super.getView(position, convertView, parent);
                                TextView tv = (TextView) view.findViewById(R.id.spin);
                                // Matched by text rather than position, so only the placeholder
                                // label is greyed.
                                if (tv.getText().equals("Select Reason")) {
                                    tv.setTextColor(Color.GRAY);
                                }
                                return view;
                            }

                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                View view = super.getDropDownView(position, convertView, parent);
                                TextView tv = (TextView) view;
                                if (position == 0) {
                                    // Set the hint text color gray
                                    tv.setTextColor(Color.GRAY);
                                } else {
                                    tv.setTextColor(Color.BLACK);
                                }
                                return view;
                            }

                            @Override
                            public boolean isEnabled(int position) {
                                // The placeholder cannot be picked from the dropdown. It can only
                                // be the initial selection.
                                if (position == 0) {
                                    return false;
                                } else {
                                    return true;
                                }
                            }
                        };

                        sp_reasons.setAdapter(adapter);
                        sp_reasons.setAdapter(adapter);
                        sp_reasons.setSelection(0);
                        // Until the user picks a reason, cancelReasonId holds "-1".
                        cancelReasonId = CancelReasonIDs.get(0);

                        li_complete_appoint.setVisibility(View.VISIBLE);
                        visittype.setVisibility(View.VISIBLE);
                        sp_reasons.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                try {
                                    cancelReasonId = CancelReasonIDs.get(position);


                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                    } else {

                        new ArrayList<GetCancellationReasons>();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // The panels are still shown after a processing error, so the user is not left
                    // without them.
                    li_complete_appoint.setVisibility(View.VISIBLE);
                    visittype.setVisibility(View.VISIBLE);
                } finally
                {
                    if (mProgress != null && mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                }


            }

            @Override
            public void onFailure(Call<ArrayList<GetCancellationReasons>> call, Throwable t) {
                li_complete_appoint.setVisibility(View.VISIBLE);
                visittype.setVisibility(View.VISIBLE);
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (t != null) {
                    // When the device is offline, the dialog is skipped.
                    if (!General.isInternetAvaiable(getActivity())){
                        return;
                    }
                    General.ShowDialog("Something went wrong",getActivity());
                } else {
                    General.ShowDialog("Something went wrong",getActivity());
                }

            }
        });

    }


    /**
     * Returns a new bitmap rotated by angle degrees, with filtering on. At 90 or 270 degrees, the
     * width and height of the result are swapped.
     */
    public static Bitmap RotateBitmap(Bitmap source, float angle)
    {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }


    /**
     * Fetches the appointment's coordinates, waits for the current location, and then calls
     * checkDistanceFromCase with condition. An unsuccessful response or a null body does nothing
     * further.
     */
    private void GetCoordinatesforCase(final int condition) {

        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        mProgress = MyProgress.show(getActivity(), "Getting Coordinates.");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetAppointmentCoordinates(ApptID,ServicesLinks.HEADER_VALUE,General.userLoginResponse.PracticeCode).enqueue(new Callback<GetAppointmentCoordinates>() {
            @Override
            public void onResponse(Call<GetAppointmentCoordinates> call, Response<GetAppointmentCoordinates> response) {

                if (response.body() != null) {
                    if (response.isSuccessful()) {
                        GetAppointmentCoordinates getAppointmentCoordinates = response.body();
                        // The list is replaced on each call, so it holds only the latest
                        // appointment's coordinates.
                        getAppointmentCoordinatesList = new ArrayList<>();
                        getAppointmentCoordinatesList.add(getAppointmentCoordinates);

                        // wait once a second for the current location, giving up after the retry limit
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The first check runs after 1 s. It reposts while the location is
                                // missing and countTimer is at most 25. That gives at most 26
                                // retries, so the distance check runs by about 27 s even if the
                                // location is still empty.
                                if ((current_lat==null || current_lat.isEmpty() || current_lng==null || current_lng.isEmpty()) && countTimer<=25) {

                                    countTimer++;
                                    handler.postDelayed(this, 1000);
                                }else{
                                    // countTimer is reset so the next call gets the full retry
                                    // budget again.
                                    countTimer = 0;
                                    checkDistanceFromCase(condition);
                                }
                            }
                        }, 1000);




                    }
                }
            }

            @Override
            public void onFailure(Call<GetAppointmentCoordinates> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
            }
        });
    }

    /**
     * Builds the reassign dialog for one appointment. A reason is always required. A target
     * clinician is required only when "assign to another" is checked.
     */
    private void showReassignDialog(final ScheduleResponse scheduleResponse) {
        reassignAlertDialog = new AlertDialog.Builder(getContext()).create();
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Cleared on every open so a clinician picked in an earlier dialog is never sent.
        selectedClincian = null;
        View promptsView = inflater.inflate(R.layout.reassign_bottomsheet, null);
        final RButton reassign = promptsView.findViewById(R.id.btn_request);
        RButton cancel = promptsView.findViewById(R.id.btn_cancel);
        AppCompatCheckBox assign_to_another = promptsView.findViewById(R.id.assign_to_another);
        final REditText et_reason = promptsView.findViewById(R.id.tv_Reason);
        final RTextView tv_assign_to = promptsView.findViewById(R.id.tv_assign_to);
        final LinearLayout ll_Assign_to = promptsView.findViewById(R.id.ll_Assign_to);
        RelativeLayout select_to = promptsView.findViewById(R.id.ll_sp_AssignTo);

        popUp = promptsView.findViewById(R.id.popUp);
        select_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupClinician(popUp,tv_assign_to);

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reassignAlertDialog.dismiss();
            }
        });
        reassign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_reason.getText().toString().trim().isEmpty()) {
                    General.ShowDialog("Please enter reason.",getActivity());
                    return;
                }
                // When "assign to another" is unchecked, the request carries an empty provider id.
                String p_id="";

                if (assign_to_another.isChecked()) {
                    if (selectedClincian == null) {
                        General.ShowDialog("Please select a clinician.",getActivity());
                        return;
                    } else {
                        p_id = selectedClincian.providerID;
                    }
                }
                ReassignAppointment reassignAppointment = new ReassignAppointment();
                reassignAppointment.setAssign_to_provider_id(p_id);
                reassignAppointment.setReason_for_reassign(et_reason.getText().toString().trim());
                reassignAppointment.setUser_name(General.userLoginResponse.userName);

                reassignAppointment.setAppointment_id(scheduleResponse.Appointment_id);

                reassignAppointment.setProvider_id(Clinician_Dashboard.ProviderId);
                reassignAppointment.setCase_id(scheduleResponse.cASEID);
                ReassignAppointment(reassignAppointment);
            }
        });
        assign_to_another.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ll_Assign_to.setVisibility(View.VISIBLE);

                } else {
                    ll_Assign_to.setVisibility(View.GONE);

                }
            }
        });
        // The dialog cannot be dismissed by back press or an outside touch. Only the cancel button
        // closes it here.
        reassignAlertDialog.setCancelable(false);
        reassignAlertDialog.setView(promptsView);
        reassignAlertDialog.setCanceledOnTouchOutside(false);
        // A transparent window background lets the layout's own background show without the
        // default dialog frame.
        reassignAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        reassignAlertDialog.show();
    }

}
