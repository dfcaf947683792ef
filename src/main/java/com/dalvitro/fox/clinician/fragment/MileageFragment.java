/*
 * Shows a clinician's mileage for a date range: it requests the range through the Retrofit client,
 * turns the generic Gson map of the reply into totals, a per-day grouping and a list of legs, and
 * shows them in one RecyclerView. getMileageData is the single path for requests: onCreateView,
 * the paging buttons and onItemClick all call it, and its callback rewrites the shared fields that
 * back_mileage and onItemClick reuse later. In week mode rows are grouped by day through
 * AdapterMileage, which calls onItemClick on this fragment. In day mode the list shows legs
 * through AdapterMileageDetialItem, and isSingleDateClick and isDayPaged decide how paging and the
 * back button behave.
 */
package com.dalvitro.fox.clinician.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.internal.LinkedTreeMap;
import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.ClickMileageItem;
import com.dalvitro.fox.clinician.Clinician_Dashboard;
import com.dalvitro.fox.clinician.adapter.AdapterMileage;
import com.dalvitro.fox.clinician.adapter.AdapterMileageDetialItem;
import com.dalvitro.fox.clinician.model.response.GetMileage;
import com.dalvitro.fox.clinician.model.response.MilageResponce;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RTextView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows mileage for a date range, or for one day after a row is picked (isSingleDateClick).
 * Results from the last response are kept in fields. The back button requests the week again
 * once a day has been requested.
 */
public class MileageFragment extends Fragment implements View.OnClickListener,ClickMileageItem {
    private ImageView back_mileage;
    private RecyclerView rv_mileage;
    ImageButton ib_back_mileage, ib_farword_milage;
    RTextView tv_treatment, tv_distance_mileage, tv_date_range_mileage,tv_title_week_day,tv_appt;
    /**
     * Count of treatment locations from the last response. It starts at 1 and gains one for each
     * matched leg across all days, so n matched legs give n + 1. It is reset to 0 when no leg
     * matched.
     */
    private  int tretmentLoction;
    /**
     * Sum of the distances of matched legs only. back_mileage shows this, while the callback's
     * total label shows totaldistance.
     */
    private double distance;
    /**
     * Sum of every Distance in the reply's Milage map, whether or not a leg below uses it. It is
     * reset to 0 at the start of each response.
     */
    private Float totaldistance;
    /**
     * Milage entries keyed as in the reply. Each value is a list holding exactly one GetMileage.
     */
    private HashMap<String, List<GetMileage>> hashMapMilageDistanceTime;
    /**
     * Appointment rows grouped by the date part of APPOINTMENT_DATE, each list in sorted order.
     */
    private  HashMap<String, List<MilageResponce>> hashmapList;
    /**
     * Keys of hashmapList in HashMap iteration order, not in date order. It stays null until the
     * first non-empty response.
     */
    private List<String> keysetdate;
   /**
    * True in day mode. onItemClick sets it from the adapter's flag, and back_mileage clears it.
    */
   boolean  isSingleDateClick =false;
    // Set when a day is requested in day mode, whose response replaces the week's kept
    // results.
    boolean isDayPaged =false;
    /**
     * The "from - to" range text. In day mode it keeps the week range to return to.
     */
    String date;
    /**
     * Used by the system when it re-creates the fragment. date then comes from the arguments in
     * onCreate.
     */
    public MileageFragment() {
        // Required empty public constructor
    }

    /**
     * Keeps date both in the field and in the arguments, so it survives re-creation through the
     * empty constructor.
     */
    public MileageFragment(String date) {
       this.date=date;
       Bundle bundle=new Bundle();
       bundle.putString("date",date);
       setArguments(bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Callers may replace the arguments with their own bundle, so date is put in whichever
        // bundle the fragment holds, and read back from it when the system re-creates it.
        if (getArguments() != null) {
            if (date == null) date = getArguments().getString("date");
            else getArguments().putString("date", date);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates without attaching, as the FragmentManager adds the view itself. Every view is
        // bound and this is set as the click listener before the first request, whose callback
        // writes to these views.
        View view = inflater.inflate(R.layout.fragment_mileage, container, false);
        back_mileage = view.findViewById(R.id.back_mileage);
        ib_back_mileage = view.findViewById(R.id.ib_back_mileage);
        ib_farword_milage = view.findViewById(R.id.ib_farword_milage);
        tv_date_range_mileage = view.findViewById(R.id.tv_date_range_mileage);
        tv_treatment = view.findViewById(R.id.tv_treatment);
        tv_distance_mileage = view.findViewById(R.id.tv_distance_mileage);
        rv_mileage = view.findViewById(R.id.rv_mileage);
        tv_appt=view.findViewById(R.id.tv_appt);
        tv_title_week_day=view.findViewById(R.id.tv_title_week_day);
        // Shows the range text as given, before any request.
        tv_date_range_mileage.setText(date);
        back_mileage.setOnClickListener(this);
        ib_back_mileage.setOnClickListener(this);
        ib_farword_milage.setOnClickListener(this);

        // date must be non-null and hold two dates joined by "-", so the dates themselves cannot
        // contain "-". A value with no "-" fails on datearray[1]. date is set by the String
        // constructor, or read from the arguments in onCreate.
        String[] datearray=date.split("-");
        String fddate=datearray[0].trim();
        String tdate=datearray[1].trim();
        // Each trimmed date goes through General.dateFormate before the request. Day-mode requests
        // in onClick pass the MM/dd/yyyy text unchanged.
        getMileageData(General.dateFormate(fddate),General.dateFormate(tdate));
        return view;
    }

    /**
     * Both arguments are sent as the range's ends, and a single day is requested by passing the
     * same text twice. The call is asynchronous, so this returns at once, and all state changes
     * happen later in onResponse or onFailure.
     */
    private void getMileageData(String dateFromDefult, String dateToDefult) {


        // Both callbacks dismiss the dialog, so it stays up only while the request is outstanding.
        final MyProgress myProgress = MyProgress.show(getActivity(), "Calculating Mileage");

        RAPIClient.ApiInterface ApiService = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
        // Reads static provider ids and General.userLoginResponse.PracticeCode, so a logged-in
        // response must be set before any request.
        Call<Object> theCall = ApiService.getMilageData(Clinician_Dashboard.ProviderId, dateFromDefult, dateToDefult, Clinician_Dashboard.SecProviderId,
                ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);


        theCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                if (myProgress != null && myProgress.isShowing()) {
                    myProgress.dismiss();
                }
                // Reset here, before the success check, so a failed or empty reply leaves the
                // field at zero rather than the last total.
                totaldistance=0F;
                if (response.body() != null && response.isSuccessful()) {
                    // With Call<Object>, Gson gives JSON objects as LinkedTreeMap, arrays as
                    // ArrayList and numbers as Double, so the casts below depend on the reply's
                    // shape.
                    LinkedTreeMap<String, Object> linkedTreeMap = (LinkedTreeMap<String, Object>) response.body();
                    hashMapMilageDistanceTime = new HashMap<>();

                    ArrayList<MilageResponce> allMileageReponceLists =new ArrayList<>();

                    ArrayList<MilageResponce> milagesReponseList = new ArrayList<>();

                    LinkedTreeMap<String, Object> getMileagesHashMap = (LinkedTreeMap<String, Object>) linkedTreeMap.get("Milage");
                    ArrayList<Object> getSlotForMileageList = (ArrayList<Object>) linkedTreeMap.get("MileageData");
                    // Both parts must be present and non-empty. Otherwise the list is cleared,
                    // both totals show zero and the empty-state view appears.
                    if (getMileagesHashMap != null && getSlotForMileageList != null) {

                        if (getMileagesHashMap.size() > 0 && getSlotForMileageList.size() > 0) {

                            //get distance
                            if (linkedTreeMap.containsKey("Milage")) {


                                if (getMileagesHashMap.keySet() != null) {
                                    ArrayList<String> Strkeylist = new ArrayList<>(getMileagesHashMap.keySet());
                                    // Each Milage key becomes one entry in
                                    // hashMapMilageDistanceTime and adds its distance to
                                    // totaldistance.
                                    for (String str : Strkeylist) {
                                        List<GetMileage> getMileagesToSetToListmap = new ArrayList<>();
                                        GetMileage getMileageObject = new GetMileage();
                                        LinkedTreeMap<String, Object> values = (LinkedTreeMap<String, Object>) getMileagesHashMap.get(str);
                                        // A missing Time or Distance makes toString throw inside
                                        // this callback, and nothing here catches it.
                                        getMileageObject.time = values.get("Time").toString();
                                        getMileageObject.distance = values.get("Distance").toString();
                                        // Float.valueOf parses the text, so a numeric Distance
                                        // arriving as Double text such as "12.5" adds 12.5.
                                        totaldistance=totaldistance+Float.valueOf(getMileageObject.distance);

                                        getMileagesToSetToListmap.add(getMileageObject);
                                        hashMapMilageDistanceTime.put(str, getMileagesToSetToListmap);
                                    }
                                }
                            }
                            //get slot and set in to object and set to array list
                            if (linkedTreeMap.containsKey("MileageData")) {




                                for (int i = 0; i < getSlotForMileageList.size(); i++) {

                                    // Each element of MileageData is one appointment object, and
                                    // every key read below must be present and non-null.
                                    LinkedTreeMap<String, Object> map = (LinkedTreeMap<String, Object>) getSlotForMileageList.get(i);



                                        MilageResponce milageResponce = new MilageResponce();
                                        milageResponce.caseid = map.get("CASE_ID").toString();

                                        milageResponce.appointmentid = map.get("APPOINTMENT_ID").toString();
                                        milageResponce.appintmentdate = map.get("APPOINTMENT_DATE").toString();
                                        // Keeps the text before the first space, dropping any time
                                        // part. This is the key that groups appointments by day.
                                        milageResponce.appintmentdate_splited= milageResponce.appintmentdate.split(" ")[0];
                                        milageResponce.TIME_FROM = map.get("TIME_FROM").toString();

                                        milageResponce.TIME_TO = map.get("TIME_TO").toString();

                                        milageResponce.region = map.get("region").toString();

                                        milageResponce.LocCode = map.get("LocCode").toString();

                                        milageResponce.LocName = map.get("LocName").toString();

                                        milageResponce.address = map.get("Address").toString();

                                        milageResponce.city = map.get("City").toString();
                                        milageResponce.state = map.get("State").toString();
                                        milageResponce.zip = map.get("Zip").toString();
                                        milageResponce.longitude = map.get("Longitude").toString();
                                        milageResponce.latitude = map.get("Latitude").toString();
                                        milageResponce.LOCID = map.get("LOC_ID").toString();
                                        milageResponce.PATIENT_ADDRESS_HISTORY_ID = map.get("PATIENT_ADDRESS_HISTORY_ID").toString();
                                        milageResponce.facilityName= map.get("FacilityName").toString();
                                        milageResponce.facilityCode= map.get("FacilityCode").toString();
                                        milageResponce.POSID=map.get("POS_ID").toString();
                                        milageResponce.appointmentStatus=map.get("AppointmentStatus").toString();
                                        milageResponce.visitType=map.get("VisitType").toString();
                                        milageResponce.patientFirstName=map.get("PatientFirstName").toString();
                                        milageResponce.patientLastName=map.get("PatientLastName").toString();
                                        milagesReponseList.add(milageResponce);

                                }
                            }


                            //sort list with appointment date
                            Collections.sort(milagesReponseList, MilageResponce.sortAppointDateComparator);

                            // Reset per response so totals never mix two replies.
                            distance=0 ;
                            tretmentLoction=1;
                            hashmapList = new HashMap<>();
                            for (int i = 0; i < milagesReponseList.size(); i++) {
                                List<MilageResponce> milages = new ArrayList<>();

                                MilageResponce milageResponce = milagesReponseList.get(i);
                                // Groups rows by day. A new list is stored for the first row of a
                                // day, and later rows are appended to it.
                                if (hashmapList.containsKey(milageResponce.appintmentdate_splited)) {
                                    List<MilageResponce> list = hashmapList.get(milageResponce.appintmentdate_splited);
                                    list.add(milageResponce);
                                    hashmapList.put(milageResponce.appintmentdate_splited, list);
                                } else {
                                    milages.add(milageResponce);
                                    hashmapList.put(milageResponce.appintmentdate_splited, milages);
                                }
                            }

                            // build the per-leg details for consecutive appointments of each day
                            getMileagesDetialsItemsList=new ArrayList<GetMileage>();
                            // A day-mode reply has a single key, so the leg list built below then
                            // holds only that day's legs.
                            keysetdate = new ArrayList<>(hashmapList.keySet());
                            for (String stedate : keysetdate) {

                                List<MilageResponce> list=hashmapList.get(stedate);
                                // Only consecutive pairs within the same day form legs. A day with
                                // one appointment contributes none, and the last row of a day
                                // never links to the next day.
                                for (int i=0;i<list.size()-1;i++){

                                    // Coordinates are parsed per pair, so a non-numeric latitude
                                    // or longitude skips only that pair.
                                    try {
                                        double latitudefrom=Double.parseDouble(list.get(i).latitude);
                                        double longfrom=Double.parseDouble(list.get(i).longitude);
                                        double latituteNext=Double.parseDouble(list.get(i+1).latitude);
                                        double longNext=Double.parseDouble(list.get(i+1).longitude);
                                        // A leg counts only when both latitude and longitude
                                        // differ. Two stops sharing a latitude but not a longitude
                                        // are treated as the same place and skipped.
                                        if(Double.compare(latitudefrom,latituteNext) != 0 && Double.compare(longfrom,longNext) != 0) {

                                            // Built from the two consecutive appointment ids, e.g.
                                            // ids 7 and 9 give "7-9". A leg is kept only when the
                                            // Milage map has exactly that key.
                                            String avilkey =list.get(i).appointmentid + "-" + list.get(i + 1).appointmentid;
                                            if (hashMapMilageDistanceTime.containsKey(avilkey)) {
                                               List<GetMileage>    getMileageslist=hashMapMilageDistanceTime.get(avilkey);
                                                // Uses the single GetMileage stored for the key.
                                                distance=distance+ Double.parseDouble(getMileageslist.get(0).distance);

                                                tretmentLoction=tretmentLoction+1;

                                               GetMileage  getMileage=new GetMileage();
                                               getMileage.setTimeNameFrom(list.get(i + 1).TIME_FROM+" - "+list.get(i).patientLastName+", "+list.get(i).patientFirstName);
                                                getMileage.setLocDetialFrom(list.get(i).LocCode+" - "+list.get(i).LocName+" ["+list.get(i).facilityCode+"]");
                                                getMileage.setAddress_mileage_from(list.get(i).address);
                                                // The ".#" pattern keeps at most one fraction digit
                                                // and no leading zero, so 12.34 shows "12.3", 5.0
                                                // shows "5" and 0.46 shows ".5".
                                                DecimalFormat decimalFormat = new DecimalFormat(".#");
                                                String formattedValue = decimalFormat.format(Double.parseDouble(getMileageslist.get(0).distance));

                                                getMileage.setDistance1(formattedValue);
                                                getMileage.setTime1(getMileageslist.get(0).time);
                                                getMileage.setAddress_mileage_to(list.get(i+1).address);
                                                getMileage.setTimeNameTo(list.get(i+1).TIME_FROM+" - "+list.get(i+1).patientLastName+", "+list.get(i+1).patientFirstName);
                                                getMileage.setLocDetialetialTo(list.get(i+1).LocCode+" - "+list.get(i+1).LocName+" ["+list.get(i+1).facilityCode+"]");



                                               getMileagesDetialsItemsList.add(getMileage) ;





                                            }

                                            }
                                        } catch (Exception e) {
                                    // The failed pair is only logged, and the loop goes on with
                                    // the next pair.
                                    Log.d("thiserrorreport"," "+e);
                                }

                                }
                            }




                            //make Distance
                            DecimalFormat decimalFormat = new DecimalFormat(".#");
                            // A zero total is written literally as "0.0 mi" instead of passing
                            // through the ".#" pattern.
                            if (totaldistance!=0) {
                                String formattedValuetotal = decimalFormat.format(totaldistance);
                                tv_distance_mileage.setText(formattedValuetotal+" mi");
                            }
                            else {
                                tv_distance_mileage.setText("0.0 mi");
                            }


                            // With no matched leg the starting 1 would remain, so it is reported
                            // as 0 locations.
                            if (tretmentLoction ==1){
                                tretmentLoction=0;
                            }
                            //make treatment locations
                            tv_treatment.setText(String.valueOf(tretmentLoction));


                            // Day mode lists the legs just built. Week mode passes the grouped
                            // data and this fragment as the ClickMileageItem, so a row tap reaches
                            // onItemClick.
                            if (isSingleDateClick ){
                                AdapterMileageDetialItem adapterMileageDetialItem = new AdapterMileageDetialItem(getMileagesDetialsItemsList,getContext());
                                rv_mileage.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                                rv_mileage.setAdapter(adapterMileageDetialItem);
                            }
                            else {
                                AdapterMileage adapterMileage = new AdapterMileage(hashmapList, keysetdate, distance, tretmentLoction, getContext(),hashMapMilageDistanceTime,MileageFragment.this);
                                rv_mileage.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                                rv_mileage.setAdapter(adapterMileage);
                            }
                            tv_appt.setVisibility(View.GONE);


                        } else {
                            // The reply held both parts but one was empty.
                            tv_appt.setVisibility(View.VISIBLE);
                            rv_mileage.setAdapter(null);
                            tv_distance_mileage.setText("0.0 mi");
                            tv_treatment.setText("0");
                        }


                    } else {
                        tv_appt.setVisibility(View.VISIBLE);
                        rv_mileage.setAdapter(null);
                        tv_distance_mileage.setText("0.0 mi");
                        tv_treatment.setText("0");
                    }

                }
                else {
                    // An unsuccessful reply or null body only shows the empty-state view, leaving
                    // the previous list and totals in place.
                    tv_appt.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {

                // The empty-state view is shown only if the dialog was still showing at this
                // point.
                if (myProgress != null && myProgress.isShowing()) {

                    myProgress.dismiss();
                    tv_appt.setVisibility(View.VISIBLE);

                }
            }
        });


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_back_mileage:
                // Day mode steps one day back, using the shown MM/dd/yyyy text. Unparsable text
                // throws ParseException before the label changes, so nothing is requested.
                if (isSingleDateClick){
                    try {
                        String backDate=getPrevioustDate( tv_date_range_mileage.getText().toString());
                        tv_date_range_mileage.setText(backDate);
                        getMileageData(tv_date_range_mileage.getText().toString(),tv_date_range_mileage.getText().toString());
                        // Marks that a day was requested, so back_mileage requests the week again
                        // instead of rebuilding from fields now holding a day's reply.
                        isDayPaged=true;
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                else {
                    // The second argument is false here and true for the forward button. The range
                    // is read back from tv_date_range_mileage after GetWeeks, so the request uses
                    // whatever text that view holds then, and it must still contain "-".
                    Clinician_Dashboard.GetWeeks(tv_date_range_mileage.getText().toString().split("-")[0], false, tv_date_range_mileage, false);
                    String[] datearray=tv_date_range_mileage.getText().toString().split("-");
                    String fddate=datearray[0].trim();
                    String tdate=datearray[1].trim();
                    getMileageData(General.dateFormate(fddate),General.dateFormate(tdate));
                }
                break;


            case R.id.ib_farword_milage:
                // Same as the back button but one day later.
                if (isSingleDateClick){
                    try {
                        String nextdate=getNextDate( tv_date_range_mileage.getText().toString());
                        tv_date_range_mileage.setText(nextdate);
                        getMileageData(tv_date_range_mileage.getText().toString(),tv_date_range_mileage.getText().toString());
                        isDayPaged=true;
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                else {
                    // Same week stepping as the back button, with the direction flag true.
                    Clinician_Dashboard.GetWeeks(tv_date_range_mileage.getText().toString().split("-")[0], true, tv_date_range_mileage, false);
                    String[] datearray=tv_date_range_mileage.getText().toString().split("-");
                    String fddate=datearray[0].trim();
                    String tdate=datearray[1].trim();
                    getMileageData(General.dateFormate(fddate),General.dateFormate(tdate));
                }
                break;

            // In day mode this returns to the week range shown when the day was picked. It
            // rebuilds from the fields kept by the last response without fetching again, unless
            // a day was requested since, in which case the week is requested again.
            // keysetdate must have been set by a non-empty response.
            case R.id.back_mileage:
                if (isSingleDateClick){

                    // Restores the week range saved by onItemClick before either branch reads it.
                    tv_date_range_mileage.setText(date);
                    if (isDayPaged) {
                        isDayPaged=false;
                        tv_title_week_day.setText("Week's's Total");
                        String[] datearray=date.split("-");
                        getMileageData(General.dateFormate(datearray[0].trim()),General.dateFormate(datearray[1].trim()));
                    }
                    else if (keysetdate.size()>0) {
                        tv_appt.setVisibility(View.GONE);
                        tv_title_week_day.setText("Week's's Total");
                        DecimalFormat decimalFormat = new DecimalFormat(".#");
                        // Shows distance, the sum of matched legs, not the totaldistance that the
                        // callback displayed.
                        String formattedValuetotal = decimalFormat.format(distance);
                        tv_distance_mileage.setText(formattedValuetotal+" mi");
                        tv_treatment.setText(String.valueOf(tretmentLoction ));
                        AdapterMileage adapterMileage = new AdapterMileage(hashmapList, keysetdate, distance, tretmentLoction, getContext(), hashMapMilageDistanceTime,this);
                        rv_mileage.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                        rv_mileage.setAdapter(adapterMileage);
                    }
                    else {
                        rv_mileage.setAdapter(null);
                        tv_appt.setVisibility(View.VISIBLE);
                    }
                    // Cleared after every branch, so the next press of this button leaves the
                    // fragment.
                    isSingleDateClick=false;
                }
                else {
                    // Outside day mode the back button removes this fragment, which needs it still
                    // attached to an activity.
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.remove(this);
                    transaction.commit();
                }
                break;


        }

    }
    /**
     * Parses MM/dd/yyyy and adds one day. Calendar rolls month and year, so the last day of a
     * month becomes the first of the next. parse reads from the start of the text and throws
     * ParseException if no date can be parsed there.
     */
    public String getNextDate(String curDate) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
        Date date = format.parse(curDate);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        Date newDate = calendar.getTime();
        return format.format(newDate);
    }

    /**
     * Mirror of getNextDate, subtracting one day, so the first of a month becomes the last day of
     * the previous month.
     */
    public String getPrevioustDate(String curDate) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
        Date date = format.parse(curDate);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        Date newDate = calendar.getTime();
        return format.format(newDate);
    }

    /**
     * Only calls super, and adds no behaviour.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
    /**
     * Legs built by the last successful non-empty response. A day-mode reply replaces the week's
     * list.
     */
    ArrayList<GetMileage> getMileagesDetialsItemsList;
    /**
     * Switches to day mode. The adapter gets the full leg list built by the last response until the
     * picked day, requested as paging requests a day, replaces it and the totals with its own. The
     * week range shown until now is kept in date for the way back.
     */
    @Override
    public void onItemClick(String Date, boolean isSingleItem) {


        // Saved before the label is overwritten, since back_mileage later restores it.
        date=tv_date_range_mileage.getText().toString();
        tv_date_range_mileage.setText(Date);
        isSingleDateClick=isSingleItem;
        tv_title_week_day.setText("Day's Total");

        AdapterMileageDetialItem adapterMileageDetialItem = new AdapterMileageDetialItem(getMileagesDetialsItemsList,getContext());
        rv_mileage.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rv_mileage.setAdapter(adapterMileageDetialItem);
        // The picked date is sent as both ends of the range, unchanged by General.dateFormate.
        getMileageData(Date,Date);
        // Set right after the row click, so back_mileage always requests the week again after a
        // row was picked.
        isDayPaged=true;
    }



}
