package com.dalvitro.fox.clinician.fragment;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.Clinician_Dashboard;
import com.dalvitro.fox.clinician.adapter.AdapterActiveCasesPopup;
import com.dalvitro.fox.clinician.adapter.AdapterSchedulerCases;
import com.dalvitro.fox.clinician.adapter.SLC_ActiveCases_Adapter;
import com.dalvitro.fox.clinician.model.request.BlockSlotSetAppointmentRequest;
import com.dalvitro.fox.clinician.model.request.DeleteBlockedAppointmentRequest;
import com.dalvitro.fox.clinician.model.request.RescheduleBlockAppointmentRequest;
import com.dalvitro.fox.clinician.model.response.BlockSlotSetAppointmentResponce;
import com.dalvitro.fox.clinician.model.response.GetActivePatients;
import com.dalvitro.fox.clinician.model.response.OverLapAppointmentResponse;
import com.dalvitro.fox.clinician.model.response.RescheduleBlockAppointmentResponse;
import com.dalvitro.fox.clinician.model.response.ScheduleResponse;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.event.OnItemClickrecurringAppointment;
import com.dalvitro.fox.regional_director.adapter.PendingAssignmentAdapter;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.DisplayPopup;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RButton;
import com.dalvitro.fox.widgets.REditText;
import com.dalvitro.fox.widgets.RTextView;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment that lists a clinician's schedule and holds the inline form used both to book
 * appointments and to block time slots. The isBlockslot flag decides which mode the form is in.
 */
public class SchedulerCases  extends Fragment implements AdapterSchedulerCases.onClick,
        PendingAssignmentAdapter.EditItem, DatePickerFragment.DateChange,
        RecurrsiveAppointment.UpdateView, OnItemClickrecurringAppointment, View.OnClickListener,
        AdapterActiveCasesPopup.onClickAC, SLC_ActiveCases_Adapter.onClickSLC {
    private LinearLayout MainContainer;
    private View li_new_appointment;
    private RelativeLayout rl_actionbar;

    private boolean onlyShowingSchedule;
    private View DateRangeCntainer;
    private String dateFromCalendarView;

    String VisitTypeID;
    boolean isAppointmentEdit;
    private MyProgress mProgress;
    private PopupWindow popupwindow;
    private RTextView tv_appoint,tv_visitType,tv_appoint_date,tv_appoint_from,tv_appoint_to;
    private RTextView tv_block_slot_alert;
    private RelativeLayout rl_block_slot_alert;
    RButton btn_schedule;

    AppCompatSpinner sp_v_type;
    REditText  tv_reasontype;
    ImageView iv_scheduler_mileage;
    boolean isBlockslot, isFromCalendarView;

    /**
     * Asks the server for blocked slots overlapping Date between TimeFrom and TimeTo. While any
     * overlap exists, the Schedule button stays disabled and dimmed.
     */
    private void checkBlockSlotForSLC(String Date, String TimeFrom, String TimeTo) {

        if(! General.isInternetAvaiable(getActivity()))
            return;
        mProgress = MyProgress.show(getActivity(), "Please wait...");
        Call<List<OverLapAppointmentResponse>> call = RAPIClient.getClient().create(RAPIClient.ApiInterface.class)
                .GetOverLapBlockAppointment(TimeFrom, TimeTo, Date, Clinician_Dashboard.ProviderId , ServicesLinks.HEADER_VALUE,General.userLoginResponse.PracticeCode);

        call.enqueue(new Callback<List<OverLapAppointmentResponse>>() {
            public void onResponse(Call<List<OverLapAppointmentResponse>> call, Response<List<OverLapAppointmentResponse>> response) {
            	if(mProgress!=null&& mProgress.isShowing())
			        mProgress.dismiss();
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && response.body().size() > 0) {
                        rl_block_slot_alert.setVisibility(View.VISIBLE);
                        // Only the first overlapping block is reported, even when several come
                        // back.
                        tv_block_slot_alert.setText("Block Slot at " + response.body().get(0).timeFrom + " to " + response.body().get(0).timeTo);
                        btn_schedule.setEnabled(false);
                        btn_schedule.setClickable(false);
                        btn_schedule.setFocusable(false);
                        btn_schedule.setAlpha(0.5f);
                    } else {
                        rl_block_slot_alert.setVisibility(View.GONE);
                        tv_block_slot_alert.setText("");
                        btn_schedule.setEnabled(true);
                        btn_schedule.setClickable(true);
                        btn_schedule.setAlpha(1f);
                    }
                }
                else{
                    General.ShowDialog("Something went wrong",getActivity());
                }
            }
            // When the device is offline at failure time, no dialog is shown.
            public void onFailure(Call<List<OverLapAppointmentResponse>> call, Throwable t) {
			    if(mProgress!=null&& mProgress.isShowing())
			        mProgress.dismiss();
			    if(t!=null){
			        if(!General.isInternetAvaiable(getActivity()))
                        return;
                    General.ShowDialog("Something went wrong",getActivity());
                }
			    else
                     General.ShowDialog("Something went wrong",getActivity());
            }
        });
    }

    /**
     * Expects a non-empty list whose APPOINTMENTDATE values use MM/dd/yyyy and are in ascending
     * order, because the end checks and binarySearch rely on that order. Returns a position in the
     * parsed date list, clamped to its first and last entries.
     */
    private  int getTodaysAppointment(ArrayList<ScheduleResponse> scheduleResponse) {

        //Specify the date format
        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
        // This is the current instant minus 86,400,000 ms (24*3600*1000, which fits in an int), so
        // it is this time yesterday rather than midnight today.
        Date todayDate = new Date(System.currentTimeMillis()-24*3600*1000);

        List<Date> dates = new ArrayList<>();

        //Parse the string to date
        for (int i=0; i<scheduleResponse.size(); i++){
            // An entry that fails to parse is logged and left out of the date list.
            try {
                dates.add(df.parse(scheduleResponse.get(i).aPPOINTMENTDATE));
            } catch (ParseException e ) {
                e.printStackTrace();
            }
        }
        if (todayDate.after(dates.get(dates.size() - 1)))
            return dates.size()-1;
        else if (todayDate.before(dates.get(0)))
            return 0;
        else {
            int pos = Collections.binarySearch(dates, todayDate);
            if (pos < 0) {
                // A miss returns -(insertion point) - 1, so this recovers the index of the first
                // later date. For example, with [Jan 1, Jan 5] and a search date of Jan 3,
                // binarySearch returns -2 and pos becomes 1.
                pos = -(pos + 1);
                pos = Math.abs(pos);
            }
            return pos;
        }
    }

    /**
     * Shows the add menu anchored to v, offering "add appointment" (loads active patients) or "add
     * block slot" (switches the form to block mode).
     */
    private void showPopupZip(final View v){
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View inflatedView = mInflater.inflate(R.layout.addbuttonactivecases, null);

        LinearLayout ll_popup_addAppointment = inflatedView.findViewById(R.id.addAppointment);
        LinearLayout ll_popup_addBlock = inflatedView.findViewById(R.id.addBlockSlot);

        ll_popup_addAppointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	GetActivePatients();
            	popupwindow.dismiss();
            }
        });

        ll_popup_addBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            	// Opened from the calendar, the schedule layout is hidden. Restore it and tell the
            	// CalenderView fragment, if present, before the form is shown.
            	if(isFromCalendarView){

                    onlyShowSchedule(false);
                    Fragment f = getActivity().getSupportFragmentManager().findFragmentById(R.id.Clincian_dashboard);
                    if (f instanceof CalenderView) {
                        ((CalenderView) f).setFramelayout(true);
                    }
                    iv_scheduler_mileage.setVisibility(View.GONE);
                }

                li_new_appointment.setVisibility(View.VISIBLE);
				tv_appoint.setText("Block Slot");
				tv_visitType.setText("Reason");
				tv_reasontype.setVisibility(View.VISIBLE);
				tv_reasontype.setText("Blocked Slot");
				sp_v_type.setVisibility(View.GONE);
				btn_schedule.setText("Schedule");
                iv_scheduler_mileage.setVisibility(View.GONE);

                // Only the calendar entry point has a preselected day. Otherwise the date starts
                // empty and the user must choose it.
                if (isFromCalendarView)
                    tv_appoint_date.setText(dateFromCalendarView);
                else
                    tv_appoint_date.setText("");
				tv_appoint_from.setText("");
                tv_appoint_to.setText("");
				isBlockslot=true;
            	popupwindow.dismiss();
            	
            }
        });

        popupwindow = new PopupWindow(getContext());
        // Dismisses on a touch outside the popup and consumes that touch, so it does not reach the
        // views beneath.
        popupwindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE ) {
                    popupwindow.dismiss();
                    return true;
                }
                return false;
            }
        });

        popupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        DisplayPopup popup = new DisplayPopup(getContext(), false, false, false, false, true);
        popup.displayPopup(v, v, inflatedView, popupwindow);
    }

    /**
     * Converts 12-hour text to 24-hour text, for example "02:30 PM" to "14:30". Locale.US makes
     * the AM/PM marker parse the same on every device.
     */
    private String Timeconverstion(String Time){
        return parseDate(Time,new SimpleDateFormat("hh:mm a", Locale.US),new SimpleDateFormat("HH:mm", Locale.US));
    }


    /**
     * Returns null when the input is null or does not match inputDateFormat. The exception is only
     * printed, so callers must handle the null.
     */
    public  String parseDate(String inputDateString, SimpleDateFormat inputDateFormat, SimpleDateFormat outputDateFormat) {
        Date date = null;
        String outputDateStr = null;
        try {
            date = inputDateFormat.parse(inputDateString);
            outputDateStr = outputDateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("xheckparseDate"," "+outputDateStr);
        return outputDateStr;
    }

    public  void SetBlockAppointment(BlockSlotSetAppointmentRequest bs) {
        if(! General.isInternetAvaiable(getContext()))
            return;
    	// Takes the visit type currently chosen on the dashboard, but only when both it and its id
    	// are set. Otherwise the previous VisitTypeID stays.
    	if(Clinician_Dashboard.visitype!=null &&Clinician_Dashboard.visitype.visitTypeId!=null)
			VisitTypeID=Clinician_Dashboard.visitype.visitTypeId;
		
        mProgress = MyProgress.show(getContext(), "Loading Data.");
        Call<BlockSlotSetAppointmentResponce> call1 = RAPIClient.getClient().create(RAPIClient.ApiInterface.class)
                .SetBlockAppointment(bs,ServicesLinks.HEADER_VALUE,General.userLoginResponse.PracticeCode);
        call1.enqueue(new Callback<BlockSlotSetAppointmentResponce>() {

            public void onResponse(Call<BlockSlotSetAppointmentResponce> call, Response<BlockSlotSetAppointmentResponce> response) {

                if(mProgress!=null&& mProgress.isShowing())
                    mProgress.dismiss();
                if(response!=null&& response.body()!=null&& response.isSuccessful()) {
                    BlockSlotSetAppointmentResponce blockSlotSetAppointmentResponce = response.body();
                    // Success here means only that Status.ReturnStatus is present. Its value is
                    // not inspected, and any missing part is reported as a time conflict.
                    if (blockSlotSetAppointmentResponce != null && blockSlotSetAppointmentResponce.Status != null && blockSlotSetAppointmentResponce.Status.ReturnStatus != null) { //if return status not null i.e. success

                    	// Puts the form back into appointment mode so the next open starts with
                    	// the visit-type spinner instead of the reason field.
                    	isBlockslot = false;
                	
                    	tv_reasontype.setVisibility(View.GONE);
    					sp_v_type.setVisibility(View.VISIBLE);
    					li_new_appointment.setVisibility(View.GONE);
    				
                    	CheckMethodCall();
                    } else {
                        General.ShowDialog("The time you have specified conflicts with an appointment.Please adjust 'Time From' and 'Time To' accordingly.",getActivity());
                    }

                }
                else{
                    General.ShowDialog("The time you have specified conflicts with an appointment.Please adjust 'Time From' and 'Time To' accordingly.",getActivity());
				}

            }

            public void onFailure(Call<BlockSlotSetAppointmentResponce> call, Throwable t) {
                if(mProgress!=null&& mProgress.isShowing())
                    mProgress.dismiss();
			    if(t!=null){
			        if(!General.isInternetAvaiable(getContext()))
                        return;
                    General.ShowDialog("Something went wrong",getContext());
                }
			    else
                    General.ShowDialog("Something went wrong",getContext());
            }
        });
    }

    public  void DeleteBlockedAppointment(DeleteBlockedAppointmentRequest deleteRequest) {
        if(! General.isInternetAvaiable(getContext()))
            return;
        mProgress = MyProgress.show(getContext(), "Deleting Block Slot.");

        Call<String> call1 = RAPIClient.getClient().create(RAPIClient.ApiInterface.class).DeleteBlockedAppointment(deleteRequest,ServicesLinks.HEADER_VALUE,General.userLoginResponse.PracticeCode);
        call1.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if(mProgress!=null&& mProgress.isShowing())
                    mProgress.dismiss();
                // The delete counts as done only when the raw string body equals SUCCESS, ignoring
                // case. Any other body, including an empty one, shows the error dialog.
                if(response!=null&& response.body()!=null&& response.body().equalsIgnoreCase("SUCCESS")) {
                    isAppointmentEdit = false;
                    CheckMethodCall();
                }
                else{
                    General.ShowDialog("Something went wrong",getContext());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if(mProgress!=null&& mProgress.isShowing())
                    mProgress.dismiss();
                if(t!=null){
                    if(!General.isInternetAvaiable(getContext()))
                        return;
                    General.ShowDialog("Something went wrong",getContext());
                }
                else
                    General.ShowDialog("Something went wrong",getContext());
            }
        });
    }


    public  void RescheduleBlockAppointment(RescheduleBlockAppointmentRequest resheduleRequest) {
        if(! General.isInternetAvaiable(getContext()))
            return;

        mProgress = MyProgress.show(getContext(), "Rescheduling Block Slot.");

        Call<RescheduleBlockAppointmentResponse> call1 = RAPIClient.getClient().create(RAPIClient.ApiInterface.class)
                .RescheduleBlockAppointment(resheduleRequest,ServicesLinks.HEADER_VALUE,General.userLoginResponse.PracticeCode);
        call1.enqueue(new Callback<RescheduleBlockAppointmentResponse>() {
            @Override
            public void onResponse(Call<RescheduleBlockAppointmentResponse> call, Response<RescheduleBlockAppointmentResponse> response) {
                if(mProgress!=null&& mProgress.isShowing())
                    mProgress.dismiss();
                if(response!=null&& response.body()!=null &&  response.body().status!=null) {

                	// Unlike the delete check, this comparison is case-sensitive.
                	if(response.body().status.getReturnStatus()!=null && (response.body().status.getReturnStatus()).equals("SUCCESS")){
                		
                	
						    tv_reasontype.setVisibility(View.GONE);
	    					sp_v_type.setVisibility(View.VISIBLE);
	    					li_new_appointment.setVisibility(View.GONE);
    					
                    
                    isAppointmentEdit=false;
                    CheckMethodCall();
                	}
                	
                	else if(response.body().status.getReturnStatus()==null && (response.body().overLapAppointment)!=null &&(response.body().overLapAppointment).size()>0){
                		
                		General.ShowDialog("The time you have specified conflicts with an appointment. Please adjust 'Time From' and 'Time To' accordingly.",getContext());
                    	
                	
                	}
            	
                	else{
                    	
                    	General.ShowDialog("Something went wrong",getContext());
                    }
                	
                }
                else{
                	
                	General.ShowDialog("Something went wrong",getContext());
                }

            }

            @Override
            public void onFailure(Call<RescheduleBlockAppointmentResponse> call, Throwable t) {
                if(mProgress!=null&& mProgress.isShowing())
                    mProgress.dismiss();
                if(t!=null){
                    if(!General.isInternetAvaiable(getContext()))
                        return;
                    General.ShowDialog("Something went wrong",getContext());
                }
                else
                    General.ShowDialog("Something went wrong",getContext());
            }
        });
    }


    /**
     * Passing true hides the action bar, the date range and the main list, leaving only the
     * schedule. Passing false shows all three again.
     */
    public void onlyShowSchedule(boolean onlyShowingSchedule) {
        if (onlyShowingSchedule) {
            this.onlyShowingSchedule = onlyShowingSchedule;
            rl_actionbar.setVisibility(View.GONE);
            DateRangeCntainer.setVisibility(View.GONE);
            MainContainer.setVisibility(View.GONE);
        } else {
            rl_actionbar.setVisibility(View.VISIBLE);
            DateRangeCntainer.setVisibility(View.VISIBLE);
            MainContainer.setVisibility(View.VISIBLE);
        }
    }
}
