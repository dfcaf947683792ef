package com.dalvitro.fox.clinician.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.adapter.AdapterActiveCasesPopup;
import com.dalvitro.fox.clinician.adapter.AdapterSchedulerCases;
import com.dalvitro.fox.clinician.adapter.SLC_ActiveCases_Adapter;
import com.dalvitro.fox.clinician.gpshelper.GPSPoint;
import com.dalvitro.fox.clinician.gpshelper.Wherebouts;
import com.dalvitro.fox.clinician.gpshelper.Workable;
import com.dalvitro.fox.clinician.model.request.PatientFeedbackGPSRequest;
import com.dalvitro.fox.clinician.model.response.GetAppointmentCoordinates;
import com.dalvitro.fox.clinician.model.response.ScheduleResponse;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.event.OnItemClickrecurringAppointment;
import com.dalvitro.fox.regional_director.adapter.PendingAssignmentAdapter;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RButton;
import com.dalvitro.fox.widgets.RTextView;
import java.util.ArrayList;

public class SchedulerCases extends Fragment implements AdapterSchedulerCases.onClick, PendingAssignmentAdapter.EditItem, DatePickerFragment.DateChange, RecurrsiveAppointment.UpdateView, OnItemClickrecurringAppointment, View.OnClickListener, AdapterActiveCasesPopup.onClickAC, SLC_ActiveCases_Adapter.onClickSLC {

    private String DistanceFromPos;

    private MapView mMapDistanceView2;
    private GoogleMap myGoogleMapAutoRetry;
    private GoogleMap myGoogleMapAutoRetryDialog;
    private String patient_name;
    Workable<GPSPoint> workable;
    private Marker marker;
    private GoogleMap myGoogleMap;
    private MyProgress mProgress;

    private String loction_Name;

    String current_lat, current_lng;
    /**
     * These hold the newest fix seen by the auto-sign dialog until auto-sign accepts it.
     */
    String temp_current_lat, temp_current_lng;

    /**
     * Both hold "lat,lng" text built from the coordinate strings and sent with feedback.
     */
    private String POSCoordinates;
    private String UserCoordinates;


    String myFragmentTag;
    ArrayList<GetAppointmentCoordinates> getAppointmentCoordinatesList;

    private ScheduleResponse forFeedBackResponse;

    private View li_evaluation;
    private View li_progress_note;
    private View evaluation_step2;
    private String latitude;
    private String longitude;

    private String apptRetry_patient_Lat;
    private String apptRetry_patient_Long;
    private String apptRetry_current_Lat;
    private String apptRetry_current_Long;
    /**
     * This is the most recent rounded distance in metres, shared between the distance check, the
     * dialog listener and the feedback request.
     */
    private int coveredDistanceLive;
    private boolean flagIsToday;
    private RTextView currentDistance;

    /**
     * Checks the user's distance from the appointment's POS and switches the visible step to
     * match. With condition 1 on the "active" tag, no distance is checked. Within 200 m on today's
     * appointment, the accuracy row is shown. Otherwise the evaluation step is shown, and when out
     * of range the distance and map are shown too.
     */
    private void checkDistanceFromCase(int condtion) {

        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }

        // Parsing a null or malformed coordinate, or an empty coordinates list, throws inside this
        // block. The user then sees the location failure dialog, and the visible layouts stay as
        // they were.
        try {
            double distance;
            int coveredDistance;

            // A missing appointment coordinate is replaced with the fixed pair 90.0000 and
            // 135.0000. SendFeedBackforAutoretry matches that exact text to send "null,null", so
            // both strings must be changed together.
            if ((getAppointmentCoordinatesList.get(0).getLatitude() == null || getAppointmentCoordinatesList.get(0).getLongitude() == null)) {
                getAppointmentCoordinatesList.get(0).setLatitude("90.0000");
                getAppointmentCoordinatesList.get(0).setLongitude("135.0000");
            }


            POSCoordinates = getAppointmentCoordinatesList.get(0).getLatitude() + "," + getAppointmentCoordinatesList.get(0).getLongitude();
            UserCoordinates = current_lat + "," + current_lng;


            if (condtion == 1) {
                if (myFragmentTag.equalsIgnoreCase("active")) {
                    newRecurreingAppt();
                } else {

                    Location locA = new Location("point A");
                    locA.setLatitude(Double.parseDouble(current_lat));
                    locA.setLongitude(Double.parseDouble(current_lng));
                    Location locB = new Location("point B");
                    locB.setLatitude(Double.parseDouble(getAppointmentCoordinatesList.get(0).getLatitude()));
                    locB.setLongitude(Double.parseDouble(getAppointmentCoordinatesList.get(0).getLongitude()));

                    distance = locA.distanceTo(locB);
                    // distanceTo gives metres as a float, which is rounded to whole metres before
                    // the 200 m test. For example, 200.4 becomes 200 and passes, while 200.5
                    // becomes 201 and fails.
                    coveredDistance = Math.round((float) distance);
                    coveredDistanceLive = coveredDistance;
                    if (coveredDistance >= 0 && (coveredDistance <= 200))
                    {
                        if (flagIsToday) {
                            ll_accuracy.setVisibility(View.VISIBLE);
                            accuracyLower();
                        } else {
                            ll_accuracy.setVisibility(View.GONE);
                            li_evaluation.setVisibility(View.GONE);
                            GetAssignBy();
                            evaluation_step2.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ll_accuracy.setVisibility(View.GONE);
                        li_evaluation.setVisibility(View.GONE);
                        GetAssignBy();
                        evaluation_step2.setVisibility(View.VISIBLE);

                        latitude = getAppointmentCoordinatesList.get(0).getLatitude();
                        longitude = getAppointmentCoordinatesList.get(0).getLongitude();

                        String myX = getColoredSpanned("Your current distance is ", "#000000");
                        String myY = getColoredSpanned(String.valueOf(coveredDistance), "#d6040b");
                        String myZ = getColoredSpanned(" meters from POS", "#000000");

                        currentDistance.setText(Html.fromHtml(myX + myY + myZ));

                        onMapReadyCallback2();
                        setMarkerMap2();
                    }

                }
            } else {
                Location locA = new Location("point A");
                locA.setLatitude(Double.parseDouble(current_lat));
                locA.setLongitude(Double.parseDouble(current_lng));
                Location locB = new Location("point B");
                locB.setLatitude(Double.parseDouble(getAppointmentCoordinatesList.get(0).getLatitude()));
                locB.setLongitude(Double.parseDouble(getAppointmentCoordinatesList.get(0).getLongitude()));
                distance = locA.distanceTo(locB);
                coveredDistance = Math.round((float) distance);
                coveredDistanceLive = coveredDistance;

                // The distance is never negative, so in practice only the upper limit of 200 m
                // decides this test.
                if (coveredDistance >= 0 && (coveredDistance <= 200))
                {
                    if (flagIsToday) {
                        ll_accuracy.setVisibility(View.VISIBLE);
                        accuracyLower();
                    } else {
                        ll_accuracy.setVisibility(View.GONE);
                        li_evaluation.setVisibility(View.GONE);
                        GetAssignBy();
                        evaluation_step2.setVisibility(View.VISIBLE);
                    }
                } else {
                    ll_accuracy.setVisibility(View.GONE);
                    li_evaluation.setVisibility(View.GONE);

                    li_progress_note.setVisibility(View.GONE);
                    GetAssignBy();
                    evaluation_step2.setVisibility(View.VISIBLE);

                    // These values feed setMarkerMap2 and setMarkerMap3 and must be set before
                    // either of them draws.
                    apptRetry_patient_Lat = getAppointmentCoordinatesList.get(0).getLatitude();
                    apptRetry_patient_Long = getAppointmentCoordinatesList.get(0).getLongitude();

                    apptRetry_current_Lat = current_lat;
                    apptRetry_current_Long = current_lng;

                    DistanceFromPos = String.valueOf(coveredDistance);

                    String myX = getColoredSpanned("Your current distance is ", "#000000");
                    String myY = getColoredSpanned(DistanceFromPos, "#d6040b");
                    String myZ = getColoredSpanned(" meters from POS", "#000000");

                    currentDistance.setText(Html.fromHtml(myX + myY + myZ));

                    onMapReadyCallback2();
                    setMarkerMap2();

                }

            }

        } catch (Exception ex) {
            ex.printStackTrace();
            General.ShowDialog("Failed to get your location, please try again", getActivity());

        }
    }

    /**
     * Wraps the text in a font tag for Html.fromHtml. The color is expected as "#rrggbb", and the
     * text is inserted as it is.
     */
    private String getColoredSpanned(String text, String color) {
        String input = "<font color=" + color + ">" + text + "</font>";
        return input;
    }


    /**
     * latitude and longitude must be non-null, because an empty string skips the update but null
     * throws. The map is cleared, so only this one marker remains.
     */
    public void setMarkerMap1() {


        if (null != myGoogleMap && !latitude.isEmpty() && !longitude.isEmpty()) {

            if (null != marker) {
                marker.remove();
            }
            myGoogleMap.clear();
            LatLng latLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
            marker = myGoogleMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .title(loction_Name)
            );

            myGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));

            // The camera jumps to the point first, then animates to zoom level 17.
            CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(17).build();

            myGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }

    }

    /**
     * Draws the POS marker, the current-position marker and a red line between them on the retry
     * map. The apptRetry fields must be non-null.
     */
    public void setMarkerMap2() {


        if (null != myGoogleMapAutoRetry && !apptRetry_patient_Lat.isEmpty() && !apptRetry_patient_Long.isEmpty()) {

            myGoogleMapAutoRetry.clear();
            final LatLng patientPos = new LatLng(Double.parseDouble(apptRetry_patient_Lat), Double.parseDouble(apptRetry_patient_Long));
            final LatLng carerLocation = new LatLng(Double.parseDouble(apptRetry_current_Lat), Double.parseDouble(apptRetry_current_Long));

            Bitmap bitmap1 = ((BitmapDrawable) getResources().getDrawable(R.drawable.destination)).getBitmap();
            // Both icons are scaled to 60 by 80 pixels without filtering, so the two markers come
            // out the same size.
            Bitmap myBitmap1 = Bitmap.createScaledBitmap(bitmap1, 60, 80, false);

            Bitmap bitmap2 = ((BitmapDrawable) getResources().getDrawable(R.drawable.my_location)).getBitmap();
            Bitmap myBitmap2 = Bitmap.createScaledBitmap(bitmap2, 60, 80, false);

            myGoogleMapAutoRetry.addMarker(new MarkerOptions().position(patientPos).title(patient_name).icon(BitmapDescriptorFactory.fromBitmap(myBitmap1)));
            myGoogleMapAutoRetry.addMarker(new MarkerOptions().position(carerLocation).title("Current").icon(BitmapDescriptorFactory.fromBitmap(myBitmap2)));
            myGoogleMapAutoRetry.addPolyline(new PolylineOptions().add(patientPos, carerLocation).width(5).color(Color.RED));


            // The bounds are built from the two points, and the 120 px padding keeps both markers
            // clear of the map edge.
            LatLngBounds bounds = new LatLngBounds.Builder().include(patientPos).include(carerLocation).build();
            // newLatLngBounds throws IllegalStateException while the map has no size yet. In that
            // case the camera move is deferred until the map reports it has loaded.
            try {
                myGoogleMapAutoRetry.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 120)); //120 padding around both markers
            } catch (IllegalStateException e) {
                myGoogleMapAutoRetry.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                        myGoogleMapAutoRetry.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 120)); //120 padding around both markers
                    }
                });
            }


        }

    }

    /**
     * This is the same drawing as setMarkerMap2, but on the map inside the auto-sign dialog.
     */
    public void setMarkerMap3() {


        if (null != myGoogleMapAutoRetryDialog && !apptRetry_patient_Lat.isEmpty() && !apptRetry_patient_Long.isEmpty()) {

            myGoogleMapAutoRetryDialog.clear();
            final LatLng patientPos = new LatLng(Double.parseDouble(apptRetry_patient_Lat), Double.parseDouble(apptRetry_patient_Long));
            final LatLng carerLocation = new LatLng(Double.parseDouble(apptRetry_current_Lat), Double.parseDouble(apptRetry_current_Long));

            Bitmap bitmap1 = ((BitmapDrawable) getResources().getDrawable(R.drawable.destination)).getBitmap();
            Bitmap myBitmap1 = Bitmap.createScaledBitmap(bitmap1, 60, 80, false);

            Bitmap bitmap2 = ((BitmapDrawable) getResources().getDrawable(R.drawable.my_location)).getBitmap();
            Bitmap myBitmap2 = Bitmap.createScaledBitmap(bitmap2, 60, 80, false);

            myGoogleMapAutoRetryDialog.addMarker(new MarkerOptions().position(patientPos).title(patient_name).icon(BitmapDescriptorFactory.fromBitmap(myBitmap1)));
            myGoogleMapAutoRetryDialog.addMarker(new MarkerOptions().position(carerLocation).title("Current").icon(BitmapDescriptorFactory.fromBitmap(myBitmap2)));
            myGoogleMapAutoRetryDialog.addPolyline(new PolylineOptions().add(patientPos, carerLocation).width(5).color(Color.RED));


            LatLngBounds bounds = new LatLngBounds.Builder().include(patientPos).include(carerLocation).build();
            try {
                myGoogleMapAutoRetryDialog.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 120)); //120 padding around both markers
            } catch (IllegalStateException e) {
                myGoogleMapAutoRetryDialog.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                        myGoogleMapAutoRetryDialog.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 120)); //120 padding around both markers
                    }
                });
            }


        }

    }


    private void UpdateUI() {
        // LatLngBounds takes the southwest corner first and the northeast corner second.
        LatLngBounds AUSTRALIA = new LatLngBounds(new LatLng(-44, 113), new LatLng(-10, 154));
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;

        try {
            myGoogleMapAutoRetry.animateCamera(CameraUpdateFactory.newLatLngBounds(AUSTRALIA, 0));
        } catch (IllegalStateException e) {
            // map not laid out yet, retry once it has loaded
            myGoogleMapAutoRetry.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    myGoogleMapAutoRetry.animateCamera(CameraUpdateFactory.newLatLngBounds(AUSTRALIA, 0));

                }
            });
        }
    }

    LinearLayout ll_accuracy;

    public void showAutoSignPopup() {
        LayoutInflater inflater = getLayoutInflater();
        final AlertDialog builder = new AlertDialog.Builder(getContext()).create();

        View dialogLayout = inflater.inflate(R.layout.auto_retry_dialog, null);
        builder.setView(dialogLayout);

        mMapDistanceView2 = dialogLayout.findViewById(R.id.map3);
        // A MapView inside a dialog gets no lifecycle calls of its own, so onCreate and onResume
        // are forwarded here by hand.
        mMapDistanceView2.onCreate(builder.onSaveInstanceState());
        mMapDistanceView2.onResume(); // needed to get the map to display immediately
        mMapDistanceView2.getMapAsync(onMapReadyCallback3());
        final RTextView current_distance = dialogLayout.findViewById(R.id.currentDistanceautoretry);
        final RButton auto_retryBtn = dialogLayout.findViewById(R.id.autoRetry);
        final RButton sendFeedbackBtn = dialogLayout.findViewById(R.id.autoSendFeedback);
        final LinearLayout cancel_Btn = dialogLayout.findViewById(R.id.cancel_buttn_autoretry);

        String myX = getColoredSpanned("Your current distance from POS is ", "#000000");
        String myY = getColoredSpanned(String.valueOf(coveredDistanceLive), "#d6040b");
        String myZ = getColoredSpanned(" meters, here's what you can do:", "#000000");

        current_distance.setText(Html.fromHtml(myX + myY + myZ));


        // Each location update recomputes the distance to the first appointment coordinate. It
        // then refreshes both the dialog text and the fragment's own distance text.
        workable = new Workable<GPSPoint>() {
            public void work(GPSPoint input) {

                double distance;
                int coveredDistance;

                Location locA = new Location("point A");
                locA.setLatitude(Double.parseDouble(input.getLatitude().toString()));
                locA.setLongitude(Double.parseDouble(input.getLongitude().toString()));

                temp_current_lat = input.getLatitude().toString();
                temp_current_lng = input.getLongitude().toString();


                UserCoordinates = input.getLatitude().toString() + "," + input.getLongitude().toString();
                Location locB = new Location("point B");

                // If the appointment has no coordinates, the user's own fix is used for both
                // points, so the distance comes out as 0.
                if (null != getAppointmentCoordinatesList.get(0).getLatitude() && null != getAppointmentCoordinatesList.get(0).getLongitude()) {
                    locB.setLatitude(Double.parseDouble(getAppointmentCoordinatesList.get(0).getLatitude()));
                    locB.setLongitude(Double.parseDouble(getAppointmentCoordinatesList.get(0).getLongitude()));
                } else {
                    locB.setLatitude(Double.parseDouble(input.getLatitude().toString()));
                    locB.setLongitude(Double.parseDouble(input.getLongitude().toString()));
                }


                // String concatenation turns a missing coordinate into the text null in
                // POSCoordinates.
                POSCoordinates = getAppointmentCoordinatesList.get(0).getLatitude() + "," + getAppointmentCoordinatesList.get(0).getLongitude();

                distance = locA.distanceTo(locB);
                coveredDistance = Math.round((float) distance);
                coveredDistanceLive = coveredDistance;
                String myX = getColoredSpanned("Your current distance from POS is ", "#000000");
                String myY = getColoredSpanned(String.valueOf(coveredDistanceLive), "#d6040b");
                String myZ = getColoredSpanned(" meters, here's what you can do:", "#000000");

                current_distance.setText(Html.fromHtml(myX + myY + myZ));

                myX = getColoredSpanned("Your current distance is ", "#000000");
                myY = getColoredSpanned(String.valueOf(coveredDistanceLive), "#d6040b");
                myZ = getColoredSpanned(" meters from POS", "#000000");

                currentDistance.setText(Html.fromHtml(myX + myY + myZ));


            }
        };

        // Registers the listener so that each location update from Wherebouts reaches the code
        // above.
        Wherebouts.instance().onChange(workable);

        auto_retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This uses the same inclusive 200 m limit as checkDistanceFromCase, applied to
                // the newest distance from the location listener.
                if (coveredDistanceLive <= 200) {
                    builder.dismiss();
                    // The latest fix is copied into current_lat and current_lng only when
                    // auto-sign is accepted, before accuracyLower runs. If no update has arrived
                    // yet, the temp fields still hold their earlier values.
                    current_lat = temp_current_lat;
                    current_lng = temp_current_lng;
                    accuracyLower();

                } else {
                    General.ShowDialog("You need to be 200 meters or less from POS to auto-sign", getActivity());

                }
            }
        });

        sendFeedbackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
                SendFeedBackforAutoretry();
            }
        });
        cancel_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
            }
        });

        // Touching outside the dialog closes it without sending feedback.
        builder.setCanceledOnTouchOutside(true);
        builder.show();
    }

    /**
     * Builds and sends feedback with type 1, rate 1 and an empty comment. forFeedBackResponse and
     * General.userLoginResponse must already be set.
     */
    private void SendFeedBackforAutoretry() {

        PatientFeedbackGPSRequest patientFeedbackGPSRequest = new PatientFeedbackGPSRequest();

        patientFeedbackGPSRequest.setFeedbackTypeId("1");
        patientFeedbackGPSRequest.setFeedbackRate("1"); //Patient Feedback Rate-1
        patientFeedbackGPSRequest.setFeedbackComment("");
        patientFeedbackGPSRequest.setUserName(General.userLoginResponse.userName);
        patientFeedbackGPSRequest.setUserId(General.userLoginResponse.userID);

        patientFeedbackGPSRequest.setPatientAccount(forFeedBackResponse.pATIENTACCOUNT);
        patientFeedbackGPSRequest.setCaseNo(forFeedBackResponse.Case_no);
        patientFeedbackGPSRequest.setAppointmentDate(forFeedBackResponse.aPPOINTMENTDATE);


        patientFeedbackGPSRequest.setPosAddress(forFeedBackResponse.address);
        patientFeedbackGPSRequest.setPosType(forFeedBackResponse.locName);

        // placeholder coordinates set when the appointment has none
        if (TextUtils.equals(POSCoordinates, "90.0000,135.0000")) {
            patientFeedbackGPSRequest.setPosCooridnates("null,null");
        } else {
            patientFeedbackGPSRequest.setPosCooridnates(POSCoordinates);
        }

        // UserCoordinates holds the newest fix seen by the dialog listener, or otherwise the one
        // from the last distance check.
        patientFeedbackGPSRequest.setUserCooridnates(UserCoordinates);
        // This sends the latest rounded distance in whole metres.
        patientFeedbackGPSRequest.setDistance(String.valueOf(coveredDistanceLive));

        InsertFeedBack(patientFeedbackGPSRequest);
    }

}
