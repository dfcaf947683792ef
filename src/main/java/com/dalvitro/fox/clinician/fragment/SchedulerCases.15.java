package com.dalvitro.fox.clinician.fragment;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.Clinician_Dashboard;
import com.dalvitro.fox.clinician.adapter.AdapterActiveCasesPopup;
import com.dalvitro.fox.clinician.adapter.AdapterSchedulerCases;
import com.dalvitro.fox.clinician.adapter.SLC_ActiveCases_Adapter;
import com.dalvitro.fox.clinician.model.request.ScheduleNextWeekAppointmentRequest;
import com.dalvitro.fox.clinician.model.response.ScheduleResponse;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.event.OnItemClickrecurringAppointment;
import com.dalvitro.fox.regional_director.adapter.PendingAssignmentAdapter;
import com.dalvitro.fox.widgets.RTextView;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Scheduler screen for a clinician. It receives callbacks from the case adapters, the date picker,
 * the recurring-appointment view and the active-case popups, and shows the options popup.
 */
public class SchedulerCases extends Fragment implements AdapterSchedulerCases.onClick,
        PendingAssignmentAdapter.EditItem, DatePickerFragment.DateChange, RecurrsiveAppointment.UpdateView,
        OnItemClickrecurringAppointment, View.OnClickListener, AdapterActiveCasesPopup.onClickAC, SLC_ActiveCases_Adapter.onClickSLC
{

    View view;

    AlertDialog mileageAlertDialog;
    /**
     * When true, the options popup labels its toggle "Hide Cancelled Appointments". Clicking the
     * toggle flips this flag and reloads the grid.
     */
    private boolean IsRequiredCancelled;

    DatePicker date_picker;
    private RTextView tv_date_range;
    private RTextView tv_appoint_date;



    /**
     * True while the options popup is showing, so a second one is not opened. It is boxed, so it
     * must be set before showMileagePopUp runs or unboxing throws.
     */
    Boolean mileageAlertDialogflag;
    String  date_current;
    String b;
    String format;
    /**
     * Source list for "replicate to next week". Blocked entries are removed from it and the
     * remaining dates are shifted in place.
     */
    List<ScheduleResponse> replicateScheduleList;
    ArrayList<ScheduleNextWeekAppointmentRequest> scheduleNextWeekAppointmentRequests;
    boolean isCancelled,isReschedule;


    /**
     * Spherical law of cosines on a sphere of radius 6,366,000 m; the inputs are degrees and the
     * result is metres. pk is degrees per radian (about 57.2958). For one degree of arc the result
     * is about 111,108 m.
     */
    private double meterDistanceBetweenPoints(double lat_a, double lng_a, double lat_b, double lng_b) {
        float pk = (float) (180.f / Math.PI);

        double a1 = lat_a / pk;
        double a2 = lng_a / pk;
        double b1 = lat_b / pk;
        double b2 = lng_b / pk;

        // t1 + t2 together equal cos(a1)·cos(b1)·cos(a2 − b2), the longitude term of the formula.
        double t1 = Math.cos(a1) * Math.cos(a2) * Math.cos(b1) * Math.cos(b2);
        double t2 = Math.cos(a1) * Math.sin(a2) * Math.cos(b1) * Math.sin(b2);
        double t3 = Math.sin(a1) * Math.sin(b1);
        double tt = Math.acos(t1 + t2 + t3);

        return 6366000 * tt;
    }

    /**
     * Great-circle distance in statute miles by default. "K" gives kilometres and "N" gives
     * nautical miles; any other unit, including null, stays in miles.
     */
    double distance1(double lat1, double lon1, double lat2, double lon2, String unit) {
        // Identical points return 0 directly without going through acos.
        if ((lat1 == lat2) && (lon1 == lon2)) {
            return 0;
        }
        else {
            double theta = lon1 - lon2;
            double dist = Math.sin(lat1 * Math.PI / 180.0) * Math.sin(lat2 * Math.PI / 180.0) + Math.cos(lat1 * Math.PI / 180.0) * Math.cos(lat2 * Math.PI / 180.0) * Math.cos(theta * Math.PI / 180.0);
            // Rounding can push the cosine slightly above 1, where acos returns NaN, so it is
            // clamped to 1.
            dist = Math.acos(dist>1?1:dist);
            dist = dist * 180.0 / Math.PI;
            // Degrees of arc × 60 gives nautical miles, and × 1.1515 turns that into statute
            // miles. One degree comes to 69.09 miles, which is about 111.19 km after the K factor.
            dist = dist * 60 * 1.1515;
            if ("K".equals(unit)) { dist = dist * 1.609344;
            } else if ("N".equals(unit)) { dist = dist * 0.8684; }
            return (dist);
        }
    }


    /**
     * Opens the scheduler options popup. Every option dismisses the popup and clears
     * mileageAlertDialogflag so it can be opened again.
     */
    private void showMileagePopUp()
    {
        if(!mileageAlertDialogflag) {
            mileageAlertDialog = new AlertDialog.Builder(getContext()).create();
            LayoutInflater layoutInflaterAndroid = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View mileageView = layoutInflaterAndroid.inflate(R.layout.mileage_clander, null);
            mileageAlertDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

            RTextView tvAdvanceCalendar = mileageView.findViewById(R.id.tv_advance_calander);
            RTextView tvCalendar = mileageView.findViewById(R.id.tv_calander);
            RTextView tvFaxRequest = mileageView.findViewById(R.id.tv_faxrequest);
            RTextView tv_show_hide_appointment = mileageView.findViewById(R.id.tv_show_hide_appointment);
            ImageView img_cross = mileageView.findViewById(R.id.cross_mileage);

            LinearLayout li_advance_calander = mileageView.findViewById(R.id.li_advance_Calendar);
            LinearLayout li_month_calander = mileageView.findViewById(R.id.li_monthly_calendar);
            LinearLayout li_mileage = mileageView.findViewById(R.id.li_mileage);
            LinearLayout li_show_hide_appt = mileageView.findViewById(R.id.li_show_hide_appt);
            LinearLayout li_other_clinician = mileageView.findViewById(R.id.li_other_clinician);
            LinearLayout li_replicate_scheduler = mileageView.findViewById(R.id.li_replicate_scheduler);
            View vw_show_hide_appointment = mileageView.findViewById(R.id.vw_show_hide_appointment);



            // Outside "List View" only the show/hide cancelled option stays visible.
            if(!General.DefaultSchedulerView.equalsIgnoreCase("List View")){
                li_advance_calander.setVisibility(View.GONE);
                li_month_calander.setVisibility(View.GONE);
                li_mileage.setVisibility(View.GONE);
                vw_show_hide_appointment.setVisibility(View.GONE);
                li_show_hide_appt.setVisibility(View.VISIBLE);
                li_other_clinician.setVisibility(View.GONE);
                li_replicate_scheduler.setVisibility(View.GONE);
            }
            else {
                li_advance_calander.setVisibility(View.VISIBLE);
                li_month_calander.setVisibility(View.VISIBLE);
                li_mileage.setVisibility(View.VISIBLE);
                li_show_hide_appt.setVisibility(View.VISIBLE);
                li_other_clinician.setVisibility(View.VISIBLE);

                // Replicate is offered only when enableOrDisableReplicateScheduler allows it. The
                // click handler checks this again before building requests.
                if(enableOrDisableReplicateScheduler()){
                    li_replicate_scheduler.setVisibility(View.VISIBLE);
                }else {
                    li_replicate_scheduler.setVisibility(View.GONE);
                }
            }

            if (IsRequiredCancelled) {
                tv_show_hide_appointment.setText("Hide Cancelled Appointments");
            } else {
                tv_show_hide_appointment.setText("Show Cancelled Appointments");
            }


            li_show_hide_appt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String str = tv_date_range.getText().toString();
                    String str1[] = str.split("-");


                    // Both branches reload the grid for the dashboard's current StartDate/EndDate
                    // after flipping the flag.
                    if (IsRequiredCancelled)
                    {
                        IsRequiredCancelled = false;
                        GetAllCasesGridView(Clinician_Dashboard.StartDate,Clinician_Dashboard.EndDate,true);
                        mileageAlertDialog.dismiss();
                        mileageAlertDialogflag = false;
                    }
                    else
                    {
                            IsRequiredCancelled = true;
                            GetAllCasesGridView(Clinician_Dashboard.StartDate,Clinician_Dashboard.EndDate,true);
                            mileageAlertDialog.dismiss();
                            mileageAlertDialogflag = false;

                    }
                }
            });


            li_advance_calander.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Replace plus back stack, so Back returns to this scheduler.
                    final FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.replace(R.id.Clincian_dashboard, new AdvanceCalenders());
                    ft.addToBackStack(null);
                    ft.commit();
                    mileageAlertDialog.dismiss();
                    mileageAlertDialogflag = false;
                }

            });


            li_month_calander.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final FragmentTransaction ft = getFragmentManager().beginTransaction();
                    CalenderView calenderView = new CalenderView();

                    Bundle b = new Bundle();
                    b.putString("SelectedFragemnt", "Schedular");
                    calenderView.setArguments(b);

                    ft.replace(R.id.Clincian_dashboard, calenderView);
                    ft.addToBackStack(null);
                    ft.commit();
                    mileageAlertDialog.dismiss();
                    mileageAlertDialogflag = false;
                }
            });

            li_mileage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final FragmentTransaction ft = getFragmentManager().beginTransaction();
                    // The visible date range text is passed to the mileage screen.
                    MileageFragment mf = new MileageFragment(tv_date_range.getText().toString());

                    Bundle b = new Bundle();
                    b.putString("SelectedFragemnt", "Schedular");
                    mf.setArguments(b);

                    // Added rather than replaced, so this fragment stays underneath
                    // MileageFragment.
                    ft.add(R.id.Clincian_dashboard, mf);
                    ft.addToBackStack(null);
                    ft.commit();
                    mileageAlertDialog.dismiss();
                    mileageAlertDialogflag = false;
                }

            });


            li_other_clinician.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showOtherClinicianPopUp();
                    mileageAlertDialog.dismiss();
                    mileageAlertDialogflag = false;
                }
            });


            li_replicate_scheduler.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(enableOrDisableReplicateScheduler()){
                        scheduleNextWeekAppointmentRequests = new ArrayList<>();
                        // remove(i) shifts later items down one index. i-- makes the loop re-check
                        // the same index so consecutive blocked entries are not skipped.
                        for(int i=0;i<replicateScheduleList.size();i++){
                            if(replicateScheduleList.get(i).IsBlocked.equalsIgnoreCase("True")){
                                replicateScheduleList.remove(i);
                                i--;
                            }
                        }
                        for(int i=0;i<replicateScheduleList.size();i++){

                            // Each appointment moves 7 days forward, and the new date is written
                            // back into the list entry before the request is built.
                            replicateScheduleList.get(i).aPPOINTMENTDATE = General.addDayToCurrentDate(replicateScheduleList.get(i).aPPOINTMENTDATE,7);
                            scheduleNextWeekAppointmentRequests.add(
                                      new ScheduleNextWeekAppointmentRequest
                                              (replicateScheduleList.get(i).aPPOINTMENTDATE,"",replicateScheduleList.get(i).vISITTYPEID,
                                      replicateScheduleList.get(i).tIMEFROM,replicateScheduleList.get(i).tIMETO,
                                      General.userLoginResponse.ProviderID,replicateScheduleList.get(i).cASEID,
                                      replicateScheduleList.get(i).pATIENTACCOUNT, General.userLoginResponse.userName,""));
                        }
                    }
                    // An empty request list shows a message instead of the confirmation.
                    if(scheduleNextWeekAppointmentRequests.size()>0){

                            AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                            LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View promptsView = li.inflate(R.layout.general_dialog_yes_no, null);
                            RTextView tv_message = promptsView.findViewById(R.id.tv_message);
                            RTextView tv_ok = promptsView.findViewById(R.id.tv_ok);
                            RTextView tv_cancel = promptsView.findViewById(R.id.tv_cancel);
                            tv_ok.setText("YES");
                            tv_cancel.setText("NO");
                            tv_message.setText("Are you sure you want to replicate current week to next week?");
                            tv_ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alertDialog.dismiss();
                                    // Requests are sent only on YES; NO just closes the dialog.
                                    ScheduleNextWeekAppointment(scheduleNextWeekAppointmentRequests);
                                }
                            });

                            tv_cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alertDialog.dismiss();

                                }
                            });
                            // Back and outside taps cannot close this confirmation; only YES or NO
                            // can.
                            alertDialog.setCancelable(false);
                            alertDialog.setView(promptsView);
                            alertDialog.setCanceledOnTouchOutside(false);
                            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            alertDialog.show();

                    }else {
                        General.ShowDialog("No Appointment to Replicate",getActivity());
                    }
                    mileageAlertDialog.dismiss();
                    mileageAlertDialogflag = false;
                }
            });


            img_cross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mileageAlertDialog.dismiss();
                    mileageAlertDialogflag = false;
                }
            });


            mileageAlertDialog.setCancelable(true);
            mileageAlertDialog.setView(mileageView);
            mileageAlertDialog.setCanceledOnTouchOutside(false);
            mileageAlertDialog.show();
            mileageAlertDialogflag = true;
        }
    }


    /**
     * Shows a spinner date picker. On confirm, the chosen date goes into tv_appoint_date if it is
     * not more than one year past the end of the displayed range.
     */
    public void showDialogDatePickerSpiner() {
        final Dialog dialog = new Dialog(getActivity());
        // 1 is Window.FEATURE_NO_TITLE. It has to be requested before setContentView.
        dialog.requestWindowFeature(1);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.date_picker);
        date_picker = dialog.findViewById(R.id.date_pickerSpiner);
        Button btn_dialog = dialog.findViewById(R.id.btn_dialog);
        Button btn_dialog_cancel = dialog.findViewById(R.id.btn_dialog_cancel);
        try {

            // Min/max limits are applied only when both isCancelled and isReschedule are set;
            // otherwise the picker is unbounded.
            if(isCancelled && isReschedule){

                String dateRang = tv_date_range.getText().toString();
                // tv_date_range must read "MM/dd/yyyy - MM/dd/yyyy". A missing token or unparsable
                // date throws, the empty catch swallows it, and the picker stays unbounded.
                StringTokenizer st = new StringTokenizer(dateRang,"-");
                String strStartDate =  st.nextToken().trim();
                String strEndDate =  st.nextToken().trim();

                SimpleDateFormat dateFormatter = new SimpleDateFormat("MM/dd/yyyy");
                SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
                Date startDate =  dateFormatter.parse(strStartDate);
                Date dateRay = dateFormatter.parse(dateRang);
                Date endDate =  dateFormatter.parse(strEndDate);
                String string_start_date = formatter.format(startDate);
                String string_end_date = formatter.format(endDate);
                Date startDate1 = formatter.parse(string_start_date);
                Date endDate1 = formatter.parse(string_end_date);

                Calendar cal = Calendar.getInstance();
                SimpleDateFormat dd = new SimpleDateFormat("EEEE");
                String strDay = dd.format(Integer.valueOf(7));

                // cal starts at the current time. This first table moves it forward to the maximum
                // date.
                if (strDay.equalsIgnoreCase("Thursday")){
                    cal.add(Calendar.DATE, 2);
                }
                else if (strDay.equalsIgnoreCase("Friday")){
                    cal.add(Calendar.DATE, 1);
                }
                else  if (strDay.equalsIgnoreCase("Saturday")){
                    cal.add(Calendar.DATE, 0);
                }
                else  if (strDay.equalsIgnoreCase("Wednesday")){
                    cal.add(Calendar.DATE, 3);
                }
                else  if (strDay.equalsIgnoreCase("Tuesday")){
                    cal.add(Calendar.DATE, 4);
                }
                else  if (strDay.equalsIgnoreCase("Monday")){
                    cal.add(Calendar.DATE, 5);
                }
                else  if (strDay.equalsIgnoreCase("Sunday")){
                    cal.add(Calendar.DATE, 0);
                }
                // The maximum is taken before cal is moved again, because the same calendar is
                // reused for the minimum.
                date_picker.setMaxDate(cal.getTimeInMillis());

                // These offsets are added to the already-moved calendar, so they are cumulative.
                // For Thursday the maximum is now + 2 days and the minimum is now + 2 − 5 = now −
                // 3 days.
                if(strDay.equalsIgnoreCase("Thursday")){
                    cal.add(Calendar.DATE, -5);
                }
                else if (strDay.equalsIgnoreCase("Friday")){
                    cal.add(Calendar.DATE, -6);
                }
                else  if (strDay.equalsIgnoreCase("Saturday")){
                    cal.add(Calendar.DATE, -6);
                }
                else  if (strDay.equalsIgnoreCase("Wednesday")){
                    cal.add(Calendar.DATE, -4);
                }
                else  if (strDay.equalsIgnoreCase("Tuesday")){
                    cal.add(Calendar.DATE, -3);
                }
                else  if (strDay.equalsIgnoreCase("Monday")){
                    cal.add(Calendar.DATE, -2);
                }
                else  if (strDay.equalsIgnoreCase("Sunday")){
                    cal.add(Calendar.DATE, -7);
                }
                SimpleDateFormat dff = new SimpleDateFormat("EEEE");
                String strDay1 = dff.format(new Date());

                date_picker.setMinDate(cal.getTimeInMillis());
                Date dat1 = cal.getTime();
            }
        }catch (Exception ex){ }
        btn_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // DatePicker months are 0-based, hence + 1. Single-digit months are reparsed to
                // zero-pad the text, e.g. month index 2, day 5, year 2024 gives "3/5/2024", which
                // becomes "03/05/2024".
                if ((date_picker.getMonth() + 1) < 10) {
                    Log.d("hangdatepicker", " " + date_picker.getMonth());

                    SimpleDateFormat source, dest;
                    try {
                        source = new SimpleDateFormat("M/dd/yyy");
                        dest = new SimpleDateFormat("MM/dd/yyy");
                        Date converted = source.parse((date_picker.getMonth() + 1) + "/" + date_picker.getDayOfMonth() + "/" + date_picker.getYear());

                        date_current = dest.format(converted);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.d("hangdatepicker", " " + date_current);

                }

                try {
                    String str = tv_date_range.getText().toString();
                    StringTokenizer	st = new StringTokenizer(str,"-");
                    String strStartDate =  st.nextToken().trim();
                    String strEndDate =  st.nextToken().trim();

                    SimpleDateFormat dateFormatter = new SimpleDateFormat("MM/dd/yyyy");
                    SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
                    Date startDate =  dateFormatter.parse(strStartDate);
                    Date dateRay = dateFormatter.parse(str);
                    Date endDate =  dateFormatter.parse(strEndDate);
                    String string_start_date = formatter.format(startDate);
                    String string_end_date = formatter.format(endDate);
                    Date startDate1 = formatter.parse(string_start_date);
                    Date endDate1 = formatter.parse(string_end_date);
                    // A null or unparsable date_current throws here. The exception is only logged,
                    // and the dialog is still dismissed below.
                    Date Date1 = formatter.parse(date_current);
                    // Upper bound is the end of the displayed range plus one year, e.g. 06/30/2024
                    // gives 06/30/2025; that day itself is still accepted.
                    Calendar dateStart = Calendar.getInstance();
                    dateStart.setTime(endDate1);
                    dateStart.add (Calendar.YEAR,  1);
                    Date dat1 = dateStart.getTime();

                    if ((Date1.after(startDate1) &&  Date1.before(dat1)) || Date1.equals(startDate1) || Date1.equals(dat1)) {
                        tv_appoint_date.setText(date_current);
                    }
                    if (Date1.before(dat1) || Date1.equals(startDate1) || Date1.equals(dat1)) {
                        tv_appoint_date.setText(date_current);
                    }
                    // Dates past the bound show a message and leave tv_appoint_date unchanged.
                    if (Date1.after(dat1)) {
                        General.ShowDialog("you cannot schedule the appointment to more than one year",getActivity());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // The dialog closes whether or not the date was accepted.
                dialog.dismiss();
            }
        });
        btn_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


}
