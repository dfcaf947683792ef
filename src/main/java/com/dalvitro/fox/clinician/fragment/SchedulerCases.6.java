package com.dalvitro.fox.clinician.fragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.ListView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.Clinician_Dashboard;
import com.dalvitro.fox.clinician.adapter.AdapterActiveCasesPopup;
import com.dalvitro.fox.clinician.adapter.AdapterSchedulerCases;
import com.dalvitro.fox.clinician.adapter.SLC_ActiveCases_Adapter;
import com.dalvitro.fox.clinician.model.request.SetRecursiveAppointmentRequest;
import com.dalvitro.fox.clinician.model.response.ScheduleResponse;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.event.OnItemClickrecurringAppointment;
import com.dalvitro.fox.regional_director.adapter.PendingAssignmentAdapter;
import com.dalvitro.fox.regional_director.model.response.PendingAssignment;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RTextView;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment that lists a clinician's active cases, requests the device location and builds
 * recurring appointment requests. It is the callback target for the adapters, the date picker and
 * the recurring appointment dialog it implements.
 */
public class SchedulerCases extends Fragment implements AdapterSchedulerCases.onClick, View.OnClickListener, PendingAssignmentAdapter.EditItem, DatePickerFragment.DateChange, OnItemClickrecurringAppointment, RecurrsiveAppointment.UpdateView, AdapterActiveCasesPopup.onClickAC, SLC_ActiveCases_Adapter.onClickSLC {
    RTextView tv_duration, tv_frequency;
    private RTextView tv_location;
    AppCompatSpinner sp_visit_type;
    LinearLayout DisciplineView;
    ListView mListActiveCases;
    private RTextView tv_no_record, tv_start_time, tv_end_time;
    ArrayList<PendingAssignment> holdassignments, CurrentOpenIssues;
    PendingAssignmentAdapter pendingAssignmentadapter;
    String current_lat, current_lng, accuracy;
    private MyProgress mProgress;
    ArrayList<String> selectedDates, selectedORS, selectedDisc, selectedPos;
    ArrayList<Integer> dayclick;
    String VisitTypeID, myFragmentTag, patientAccount, providerID, caseID;
    ScheduleResponse selectedcase;
    LinkedHashMap<String, String> loc, Discipline;
    LinkedHashMap<String, PendingAssignment> ORS;
    boolean isViewCreated, isGPSEnabled, isNetworkEnabled, isGetCurrentLoc;
    SetRecursiveAppointmentRequest setRecursiveAppointments;
    private String latitude, longitude;
    private View Transparent;
    List<Address> addresses;
    LocationManager locationManager;
    LocationListener locationListener;
    Geocoder geocoder;

    /**
     * Slides v in from the right and shows the Transparent overlay behind it. Hide reverses this.
     */
    public void Show(View v) {
        v.setVisibility(View.VISIBLE);
        Transparent.setVisibility(View.VISIBLE);
        // The slide starts one view width to the right and ends at its laid out position. If v was
        // GONE and has not been laid out yet, getWidth() is 0, so the view appears without moving.
        android.view.animation.TranslateAnimation animate = new android.view.animation.TranslateAnimation(
                v.getWidth(),
                0,
                0,
                0);
        animate.setDuration(500);
        // Without fillAfter the view would snap back to its animation start state once the 500 ms
        // run ends.
        animate.setFillAfter(true);
        v.startAnimation(animate);
    }

    public void Hide(final View v) {
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_right);
        v.startAnimation(anim);
        // The listener can be attached after startAnimation because the animation only begins on
        // the next drawn frame.
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The view and the overlay are removed only after the slide finishes; hiding them
                // earlier would cut the animation off.
                v.setVisibility(View.GONE);
                Transparent.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }






    //-----------Generally used methods------------

    private void SortingMethodGetActiveAssignmentsClinician(int sortingMethod) {
        // 1 sorts A to Z and 2 sorts Z to A, both by PatientLastName ignoring case. Any other
        // value changes nothing. A null PatientLastName in the list throws here.
        if (sortingMethod == 1) {
            if (holdassignments != null && holdassignments.size() > 0) {
                Collections.sort(holdassignments, new Comparator<PendingAssignment>() {
                    @Override
                    public int compare(PendingAssignment s1, PendingAssignment s2) {
                        return s1.PatientLastName.compareToIgnoreCase(s2.PatientLastName);
                    }
                });
                for (int i = 0; i < holdassignments.size(); i++) {
                    android.util.Log.d("SortingAZPending", " \t" + holdassignments.get(i).PatientLastName.toString() + " -- " + holdassignments.size());
                }
                // The list is sorted in place. The adapter built on holdassignments sees the new
                // order; setAdapter then redraws the list.
                pendingAssignmentadapter.notifyDataSetChanged();
                mListActiveCases.setAdapter(pendingAssignmentadapter);
            }
        } else if (sortingMethod == 2) {
            if (holdassignments != null && holdassignments.size() > 0) {
                Collections.sort(holdassignments, new Comparator<PendingAssignment>() {
                    @Override
                    public int compare(PendingAssignment s1, PendingAssignment s2) {
                        return -s1.PatientLastName.compareToIgnoreCase(s2.PatientLastName);
                    }
                });
                for (int i = 0; i < holdassignments.size(); i++) {
                    android.util.Log.d("SortingZAPending", " \t" + holdassignments.get(i).PatientLastName.toString() + " -- " + holdassignments.size());
                }
                pendingAssignmentadapter.notifyDataSetChanged();
                mListActiveCases.setAdapter(pendingAssignmentadapter);
            }
        }
    }

    //----------Active assignment api calling-------------

    private void ActiveAssigment(String ORSID, int AlphabeticSorting) {
        // When offline this returns without a dialog, and the list keeps its previous contents.
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        mProgress = MyProgress.show(getActivity(), "Loading Data.");
        // The empty second argument means no case filter and ORSID narrows the query.
        // ActiveAssigmentNotificationCL does the reverse.
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetClincianActiveCases(Clinician_Dashboard.ProviderId, "", ORSID, Clinician_Dashboard.SecProviderId, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<List<PendingAssignment>>() {
            @Override
            public void onResponse(Call<List<PendingAssignment>> call, Response<List<PendingAssignment>> response) {
                try {
                    // body() is null for error responses, so it is checked before the list is
                    // used.
                    if (response != null && response.body() != null && response.isSuccessful()) {
                        // The cast relies on the converter returning an ArrayList. If it does not,
                        // the catch below absorbs the exception and finally still dismisses the
                        // progress dialog.
                        holdassignments = (ArrayList) response.body();
                        // isCall is cleared first and set again only when at least one assignment
                        // arrives, so an empty result leaves it false.
                        General.isCall = false;
                        CurrentOpenIssues = new ArrayList<>();
                        // These maps work as ordered sets. For example, disciplines PT, OT, PT
                        // give keys PT, OT. ORS keeps the first-seen order but holds the last
                        // assignment seen for each ORSID.
                        Discipline = new LinkedHashMap<>();
                        loc = new LinkedHashMap<>();
                        ORS = new LinkedHashMap<>();
                        DisciplineView.destroyDrawingCache();
                        // Filter state from the previous load is dropped so chips and selections
                        // cannot refer to cases no longer in the list.
                        DisciplineView.removeAllViews();

                        selectedDisc = new ArrayList<>();
                        selectedPos = new ArrayList<>();
                        selectedORS = new ArrayList<>();
                        // Cleared so the discipline filter view is built again for the new data.
                        isViewCreated = false;
                        if (holdassignments.size() > 0) {
                            // This is the same list object, not a copy, so sorting holdassignments
                            // also reorders CurrentOpenIssues.
                            CurrentOpenIssues = holdassignments;
                            General.isCall = true;
                            pendingAssignmentadapter = new PendingAssignmentAdapter(getActivity(), holdassignments, "active", SchedulerCases.this);
                            pendingAssignmentadapter.setOnclickListener(SchedulerCases.this);
                            mListActiveCases.setAdapter(pendingAssignmentadapter);
                            tv_no_record.setVisibility(View.GONE);
                            for (PendingAssignment obj : response.body()) {
                                if (!TextUtils.isEmpty(obj.Discipline) && obj.Discipline != null) {
                                    Discipline.put(obj.Discipline, obj.Discipline);
                                }
                                if (!TextUtils.isEmpty(obj.LocName) && obj.LocName != null) {
                                    loc.put(obj.LocName, obj.LocName);
                                }
                                if (!TextUtils.isEmpty(obj.ORSID) && obj.ORSID != null) {
                                    ORS.put(obj.ORSID, obj);
                                }
                            }
                        } else {
                            tv_no_record.setVisibility(View.VISIBLE);
                            tv_no_record.setText("No Active Case");
                            // A null adapter removes the rows of an earlier load behind the "No
                            // Active Case" text.
                            mListActiveCases.setAdapter(null);
                        }
                    } else {
                        General.ShowDialog("Something went wrong", getActivity());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The progress dialog is dismissed on every path, including when parsing
                    // throws.
                    if (mProgress != null && mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<PendingAssignment>> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (t != null) {
                    // No error dialog is shown when the device is offline.
                    if (!General.isInternetAvaiable(getActivity())) {
                        return;
                    } else {
                        General.ShowDialog("Something went wrong", getActivity());
                    }
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }
        });
    }

    /**
     * Same load as ActiveAssigment but filtered by case ID with no ORS filter. It resets the same
     * state in the same way.
     */
    private void ActiveAssigmentNotificationCL(String CaseID) {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        mProgress = MyProgress.show(getActivity(), "Loading Data.");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetClincianActiveCases(Clinician_Dashboard.ProviderId, CaseID, "", Clinician_Dashboard.SecProviderId, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<List<PendingAssignment>>() {
            @Override
            public void onResponse(Call<List<PendingAssignment>> call, Response<List<PendingAssignment>> response) {
                try {
                    if (response != null && response.body() != null && response.isSuccessful()) {
                        holdassignments = (ArrayList) response.body();
                        General.isCall = false;
                        CurrentOpenIssues = new ArrayList<>();
                        Discipline = new LinkedHashMap<>();
                        loc = new LinkedHashMap<>();
                        ORS = new LinkedHashMap<>();
                        DisciplineView.destroyDrawingCache();
                        DisciplineView.removeAllViews();
                        selectedDisc = new ArrayList<>();
                        selectedPos = new ArrayList<>();
                        selectedORS = new ArrayList<>();
                        isViewCreated = false;
                        if (holdassignments.size() > 0) {
                            CurrentOpenIssues = holdassignments;
                            General.isCall = true;
                            pendingAssignmentadapter = new PendingAssignmentAdapter(getActivity(), holdassignments, "active", SchedulerCases.this);
                            pendingAssignmentadapter.setOnclickListener(SchedulerCases.this);
                            mListActiveCases.setAdapter(pendingAssignmentadapter);
                            tv_no_record.setVisibility(View.GONE);
                            for (PendingAssignment obj : response.body()) {
                                if (!TextUtils.isEmpty(obj.Discipline) && obj.Discipline != null) {
                                    Discipline.put(obj.Discipline, obj.Discipline);
                                }
                                if (!TextUtils.isEmpty(obj.LocName) && obj.LocName != null) {
                                    loc.put(obj.LocName, obj.LocName);
                                }
                                if (!TextUtils.isEmpty(obj.ORSID) && obj.ORSID != null) {
                                    ORS.put(obj.ORSID, obj);
                                }
                            }
                        } else {
                            tv_no_record.setVisibility(View.VISIBLE);
                            tv_no_record.setText("No Active Case");
                            mListActiveCases.setAdapter(null);
                        }
                    } else {
                        General.ShowDialog("Something went wrong", getActivity());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (mProgress != null && mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<PendingAssignment>> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (t != null) {
                    if (!General.isInternetAvaiable(getActivity())) {
                        return;
                    } else {
                        General.ShowDialog("Something went wrong", getActivity());
                    }
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }
        });
    }

    /**
     * Requests network location updates. When value is non-empty it also validates the scheduling
     * form and sends the recurring appointment request. With an empty value it only starts
     * location tracking.
     */
    private void GetCurrentLocation(String value) {
        try {
            locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

            isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            if (!isGPSEnabled && !isNetworkEnabled) {

            } else {
                // isGetCurrentLoc is set when either GPS or network is enabled. The updates below
                // come only from the network provider.
                this.isGetCurrentLoc = true;
            }

            locationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location loc) {

                    try {
                        double longitude = loc.getLongitude();
                        double latitude = loc.getLatitude();
                        current_lat = String.valueOf(latitude);
                        current_lng = String.valueOf(longitude);
                        accuracy = String.valueOf(loc.getAccuracy());


                        if (geocoder == null) {
                            geocoder = new Geocoder(getActivity(), Locale.getDefault());
                        } else {
                            addresses = geocoder.getFromLocation(latitude, longitude, 1);
                        }
                        if (addresses != null && addresses.size() > 0) {
                            addresses.get(0).getAddressLine(0);
                            addresses.get(0).getLocality();
                            addresses.get(0).getAdminArea();
                            addresses.get(0).getCountryName();
                            addresses.get(0).getPostalCode();
                            addresses.get(0).getFeatureName();

                        } else {
                            tv_location.setText("Current Location");
                            current_lat = "";
                            current_lng = "";
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    isGetCurrentLoc = true;
                    // Updates stop after the first fix once tv_location has text. The no-address
                    // branch guarantees that by writing "Current Location".
                    if (locationListener != null && !TextUtils.isEmpty(tv_location.getText().toString())) {
                        locationManager.removeUpdates(locationListener);
                        locationManager = null;
                        locationListener = null;
                    }
                    Log.e("loc ", loc.toString());
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {

                }

                @Override
                public void onProviderEnabled(String provider) {

                }

                @Override
                public void onProviderDisabled(String provider) {

                }

            };
            // Without either location permission the method returns here. No settings alert is
            // shown and no form validation runs.
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;

            }
            // A zero minimum time and distance deliver every fix the provider produces until the
            // listener removes itself.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);

            // The settings alert appears only when neither provider was enabled. Validation and
            // submission then do not run.
            if (!this.isGetCurrentLoc) {

                showSettingsAlert();
            } else {
                if (!TextUtils.isEmpty(value)) {

                    // Full validation applies only to Evaluation, Re-evaluation and
                    // Re-certification visits, or when a fragment tag is set. Other visit types go
                    // straight to GetCoordinatesforCase(0).
                    if (sp_visit_type.getSelectedItem().toString().equalsIgnoreCase("Evaluation") || sp_visit_type.getSelectedItem().toString().equalsIgnoreCase("Re-evaluation") || sp_visit_type.getSelectedItem().toString().equalsIgnoreCase("Re-certification") || !TextUtils.isEmpty(myFragmentTag)) {

                        if (TextUtils.isEmpty(tv_frequency.getText().toString())) {

                            General.ShowDialog("Please select visit Frequency", getActivity());
                            return;
                        } else {
                            // "No Schedule" skips the duration, day and time checks. Any selected
                            // dates are still turned into requests, using whatever the time fields
                            // hold.
                            if (!tv_frequency.getText().toString().equalsIgnoreCase("No Schedule")) {
                                if (TextUtils.isEmpty(tv_duration.getText().toString().trim())) {

                                    General.ShowDialog("Please select Visit Duration", getActivity());
                                    return;
                                }
                                if (dayclick.size() == 0) {
                                    General.ShowDialog("Please select atleast one day from week", getActivity());
                                    return;
                                }

                                if (TextUtils.isEmpty(tv_start_time.getText().toString())) {
                                    General.ShowDialog("Select start time", getContext());
                                    return;
                                }
                                if (TextUtils.isEmpty(tv_end_time.getText().toString())) {
                                    General.ShowDialog("Select end time", getContext());
                                    return;
                                }
                                // A true result from CheckTime rejects the pair of times.
                                if (General.CheckTime(tv_start_time.getText().toString(), tv_end_time.getText().toString())) {
                                    General.ShowDialog("Invalid time selection.", getActivity());
                                    return;
                                }
                            }


                            setRecursiveAppointments = new SetRecursiveAppointmentRequest();

                            setRecursiveAppointments.setRecursiveAppointmentRequests = new ArrayList<>();
                            // With no selected dates, no request is built and
                            // GetCoordinatesforCase(0) runs instead.
                            if (selectedDates.size() > 0) {

                                for (int i = 0; i < selectedDates.size(); i++) {

                                    SetRecursiveAppointmentRequest.RecursiveList obj = new SetRecursiveAppointmentRequest.RecursiveList();
                                    obj.appointmentDate = selectedDates.get(i);
                                    obj.timeFrom = tv_start_time.getText().toString();
                                    obj.timeTo = tv_end_time.getText().toString();

                                    // Patient, provider and case IDs are attached only for the
                                    // "active" tag. Other tags send them unset.
                                    if (myFragmentTag.equalsIgnoreCase("active")) {
                                        obj.PatientAccount = patientAccount;
                                        obj.ProviderID = providerID;
                                        obj.CaseID = caseID;
                                    }
                                    // An empty string, not null, is sent when there is no existing
                                    // appointment to update.
                                    if (selectedcase != null && selectedcase.Appointment_id != null) {
                                        obj.appointmentID = selectedcase.Appointment_id;
                                    } else {
                                        obj.appointmentID = "";
                                    }

                                    obj.userName = General.userLoginResponse.userName;

                                    // every tenth appointment is a progress note visit
                                    if ((i + 1) % 10 == 0) {
                                        Log.e("reminder", "Divible");

                                        // Because i is zero based, 25 dates give Progress Note at
                                        // indices 9 and 19 (the 10th and 20th dates) and Visit for
                                        // the other 23. The order of selectedDates decides which
                                        // dates get the note. Both keys must exist in
                                        // MapVisitType; a missing one throws and the outer catch
                                        // ends the submission with only a stack trace.
                                        obj.VisitTypeID = General.MapVisitType.get("Progress Note").visitTypeId;

                                    } else {
                                        Log.e("reminder", "notDivible");

                                        obj.VisitTypeID = General.MapVisitType.get("Visit").visitTypeId;

                                    }

                                    setRecursiveAppointments.setRecursiveAppointmentRequests.add(obj);

                                }

                                // Active cases are first checked for PTO and appointment overlap.
                                // Other tags submit directly through reciveAppT.
                                if (myFragmentTag.equalsIgnoreCase("active")) {
                                    CheckPTOAndApptOverlap_v1(setRecursiveAppointments);

                                } else {
                                    reciveAppT(setRecursiveAppointments);

                                }


                            } else {

                                GetCoordinatesforCase(0);
                            }
                        }
                    } else {
                        GetCoordinatesforCase(0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
