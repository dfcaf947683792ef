/*
 * Loads the clinician's appointments for a window running from three months before today to three
 * months after it. A button press then hands them to the device calendar app as a new-event
 * screen. onCreateView builds the window and starts GetAllCasesGridView, whose callback replaces
 * the contents of paitientEvents. eventMaker reads that list and converts each entry's date and
 * times through parseDate into fields for two Calendar instances. The list fills only once the
 * response arrives, so a press before then finds it empty.
 */
package com.dalvitro.fox.clinician.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.Clinician_Dashboard;
import com.dalvitro.fox.clinician.model.response.ScheduleResponse;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.MyProgress;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TestCalender extends Fragment implements View.OnClickListener {
    Button calenderViewBtn;
    /**
     * Created in onCreateView and refilled in place on each successful response, so eventMaker
     * reads the latest load.
     */
    List<ScheduleResponse> paitientEvents;
    /**
     * Stays null unless Clinician_Dashboard.visitype supplies an id; it is passed as the fifth
     * request argument.
     */
    String VisitTypeID;
    String startDate,endDate;
    private MyProgress mProgress;

    private boolean IsRequiredCancelled = false;

    Intent calenderIntent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test_calender, container, false);

            paitientEvents =new ArrayList<>();
            init(view);


            // Both ends are MM/dd/yyyy strings built from the current date.
            startDate =threeMonthBefore();

        endDate =threeMonthAfter();
        GetAllCasesGridView(startDate,endDate,true);


        return view;

    }



    private void init(View view) {
        calenderViewBtn=view.findViewById(R.id.clickcalenderid);
        calenderViewBtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Only the calendar button is registered with this listener, in init.
        if(v==calenderViewBtn){
            eventMaker();
        }
    }





    /**
     * Returns without a dialog when offline. Both callbacks check getContext() after closing the
     * progress dialog, because the fragment can be detached by the time the reply arrives. The
     * dialogs and the toast both need a context.
     */
    public void GetAllCasesGridView(final String strFromDate, final String strToDate, boolean isRequiredAll) {
        if (!General.isInternetAvaiable(getContext())) {
            return;
        }
        // The previous VisitTypeID is kept when the dashboard has no visit type.
        if (Clinician_Dashboard.visitype != null && Clinician_Dashboard.visitype.visitTypeId != null) {
            VisitTypeID = Clinician_Dashboard.visitype.visitTypeId;
        }
        mProgress = MyProgress.show(getContext(), "Loading Data.");

        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetAllCasesGridView(Clinician_Dashboard.ProviderId, strFromDate, strToDate, "", VisitTypeID, isRequiredAll, false, Clinician_Dashboard.SecProviderId, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode, IsRequiredCancelled).enqueue(new Callback<List<ScheduleResponse>>() {
            @Override
            public void onResponse(Call<List<ScheduleResponse>> call, Response<List<ScheduleResponse>> response) {
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();
                if (getContext() == null)
                    return;

                if (response != null) {
                    if (response.body() != null) {
                        if (response.isSuccessful()) {

                            ArrayList<ScheduleResponse> scheduleResponse = (ArrayList<ScheduleResponse>) response.body();
                            // A non-empty result replaces the list contents entry by entry; an
                            // empty result clears the list and shows a toast, so stale events are
                            // not kept.
                            if (scheduleResponse.size()>0){
                                Log.d("checkScheduleResponse"," "+scheduleResponse.size());
                                    paitientEvents.clear();
                                for (ScheduleResponse rc :
                                        scheduleResponse) {
                                    paitientEvents.add(rc);

                                }

                            }else {

                                paitientEvents.clear();
                                Toast.makeText(getContext(), "No Appointment for this Week", Toast.LENGTH_SHORT).show();

                            }


                        } else {
                            General.ShowDialog("Something went wrong", getContext());
                        }
                    } else {
                        General.ShowDialog("Something went wrong", getContext());
                    }
                } else {
                    General.ShowDialog("Something went wrong", getContext());
                }
            }

            @Override
            public void onFailure(Call<List<ScheduleResponse>> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();
                if (getContext() == null)
                    return;

                if (t != null) {
                    // Failures while offline end silently.
                    if (!General.isInternetAvaiable(getContext()))
                        return;

                    General.ShowDialog("Something went wrong", getContext());
                } else {
                    General.ShowDialog("Something went wrong", getContext());
                }

            }
        });
    }

    /**
     * Calendar.add clamps the day when the target month is shorter, so day 31 moved three months
     * into a 30-day month gives day 30. Locale.US keeps the digits ASCII.
     */
    public String threeMonthAfter(){
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH,3);
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        String mDate = format.format(calendar.getTime());
        return mDate;
    }

    public String threeMonthBefore(){
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH,-3);
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        String mDate = format.format(calendar.getTime());
        return mDate;
    }


   /**
    * Each pass replaces calenderIntent, so only one insert screen opens, for the last entry in
    * paitientEvents whose date and times parse. If there is no such entry and there was no
    * earlier click, nothing opens.
    */
   private void  eventMaker(){
       for (int i=0;i<paitientEvents.size();i++){
           // Dates are expected as MM/dd/yyyy and times as "hh:mm a", for example "02:30 PM"
           // becomes "14:30". A value that fails to parse yields null, and that entry is skipped.
           String spDate =  Dateconvertion(paitientEvents.get(i).aPPOINTMENTDATE);
           String timeStart = Timeconverstion(paitientEvents.get(i).tIMEFROM);
           String timeEnd = Timeconverstion(paitientEvents.get(i).tIMETO);
           Log.d("specialdate","date: "+spDate+"  stime: "+timeStart+ "  etime: "+timeEnd);
           if (spDate == null || timeStart == null || timeEnd == null) {
               continue;
           }

           // Dateconvertion produced yyyy-MM-dd, so this split yields year, month and day in that
           // order. The times are HH:mm, so each time split gives hour then minute on a 24-hour
           // clock.
           String [] sfdate = spDate.split("-");
           String year=sfdate[0];
           String month=sfdate[1];
           String date = sfdate[2];
           String [] sTime = timeStart.split(":");
           String shour=sTime[0];
           String sminute = sTime[1];
           String[] eTime = timeEnd.split(":");
           String ehour=eTime[0];
           String eminute = eTime[1];
           Log.d("mycheckingdatefield"," "+year+"+"+month+"+"+date+"+"+shour+"+"+sminute+"   //  "+ehour+"+"+eminute);

           int cyear = Integer.parseInt(year);
           // Calendar months are zero-based
           int cmonth= Integer.parseInt(month) - 1;
           int cdate = Integer.parseInt(date);
           int csHour = Integer.parseInt(shour);
           int csminute = Integer.parseInt(sminute);
           int ceHour = Integer.parseInt(ehour);
           int cEminute = Integer.parseInt(eminute);



           // set() leaves seconds and milliseconds at their values from getInstance(), the current
           // time.
           Calendar startTime = Calendar.getInstance();
           startTime.set(cyear, cmonth, cdate, csHour, csminute);

           Calendar endTime = Calendar.getInstance();
           endTime.set(cyear, cmonth, cdate, ceHour, cEminute);

           // Opens the calendar app's new-event screen prefilled with the begin and end times.
           // "title" and "description" are the Events column names; they are filled with the
           // patient as "last, first" and with the appointment status.
           calenderIntent = new Intent(Intent.ACTION_INSERT)
                   .setData(CalendarContract.Events.CONTENT_URI)
                   .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME,
                           startTime.getTimeInMillis())
                   .putExtra(CalendarContract.EXTRA_EVENT_END_TIME,
                           endTime.getTimeInMillis())
                   .putExtra("title", paitientEvents.get(i).patientLastName+", "+paitientEvents.get(i).patientFirstName).putExtra("description",paitientEvents.get(i).appointmentStatus);

       }
       if (calenderIntent != null) {
           startActivity(calenderIntent);
       }

   }

    /**
     * Returns null when parseDate fails, which makes eventMaker skip that entry.
     */
    private String Timeconverstion(String time) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("hh:mm a", Locale.US);
        SimpleDateFormat outputFormat = new SimpleDateFormat("HH:mm",Locale.US);
        String result = parseDate(time, inputFormat, outputFormat);
        return result;
    }

    /**
     * Reorders MM/dd/yyyy into yyyy-MM-dd, the shape eventMaker splits on '-'.
     */
    private String Dateconvertion(String ddate) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("MM/dd/yyyy",Locale.US);
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.US);

        SimpleDateFormat inputFormat2 = new SimpleDateFormat("hh:mm a", Locale.US);
        SimpleDateFormat outputFormat2 = new SimpleDateFormat("HH:mm",Locale.US);
        String result = parseDate(ddate, inputFormat, outputFormat);
        return result;
    }



    /**
     * Any exception is caught and turns into a null result, including the NullPointerException
     * from a null input or a ParseException. SimpleDateFormat is lenient by default, so
     * out-of-range fields such as month 13 roll over into the next year instead of failing.
     */
    public String parseDate(String inputDateString, SimpleDateFormat inputDateFormat, SimpleDateFormat outputDateFormat) {
      String out=null;
      try {
            Date date = inputDateFormat.parse(inputDateString);
           out =outputDateFormat.format(date);
      }catch (Exception e){
          e.printStackTrace();
      }
      Log.d("xheckparseDate"," "+out);
      return out;
    }
}
