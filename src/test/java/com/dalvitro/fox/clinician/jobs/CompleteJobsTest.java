/*
 * Drives the visit-completion screen end to end. Each test logs in, opens the scheduler tile, taps
 * a visit's row, picks Complete in its bottom sheet and lands on AppointmentComplete with Visit
 * chosen. standAt feeds the device a position and swaps the screen's private geocoder by
 * reflection, so address lookup answers from the shadow. After saving, the tests read the
 * appointment back from the server's store through SchedulerJobsTest.appointment, or the last
 * recorded request body, and check status, coordinates, visit type and booked visits. One test
 * rebuilds the dashboard from saved state to check the completion screen comes back.
 */
package com.dalvitro.fox.clinician.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.CheckBox;

import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.Clinician_Dashboard;
import com.dalvitro.fox.clinician.fragment.AppointmentComplete;
import com.dalvitro.fox.clinician.utils.AdvanceMenuBottomSheet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Locale;

import standin.Json;

/** Completing a visit from My Scheduler: GPS from the device, the signer, the signature or Raintree. */
@RunWith(RobolectricTestRunner.class)
public class CompleteJobsTest {
    /**
     * Reassigned in the tests that rebuild the activity, since Clinic.rebuilt destroys the old
     * instance.
     */
    private Clinician_Dashboard dashboard;
    private LocationManager gps;

    @Before
    public void logIn() throws Exception {
        dashboard = Clinic.logIn();
        // The same service whose providers Clinic.logIn enabled; simulateLocation on its shadow
        // reaches the app's location listeners.
        gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    private void openScheduler() throws InterruptedException {
        dashboard.findViewById(R.id.cardView_progress).performClick();
        Clinic.settle();
    }

    /** Taps the visit's row, Complete in its sheet, and returns the completion screen with Visit chosen. */
    private AppointmentComplete complete(String row) throws Exception {
        View list = Clinic.top(dashboard).getView().findViewById(R.id.rv_new_cases);
        Clinic.tapRow(list, row, R.id.main_row);
        // The sheet is a dialog fragment, so its button is looked up in its dialog, not in the
        // fragment's view.
        Clinic.fragment(dashboard, AdvanceMenuBottomSheet.class).getDialog().findViewById(R.id.ic_completed).performClick();
        Clinic.settle();
        // A confirmation may or may not appear; YES is tapped only when it shows, so the helper
        // works for both kinds of visit.
        if (Clinic.dialogSaying("are you sure you want to continue?") != null) Clinic.tapInDialog("YES");
        AppointmentComplete complete = (AppointmentComplete) Clinic.top(dashboard);
        // Every caller starts from Visit; the Oasis test switches the type afterwards.
        Clinic.choose(complete.getView().findViewById(R.id.sp_visit_type), "Visit");
        return complete;
    }

    /** The device reports being at the place; its geocoder (the screen's) names the spot. */
    private void standAt(AppointmentComplete screen, double lat, double lng) throws Exception {
        Address here = new Address(Locale.US);
        here.setAddressLine(0, "Brooklyn");
        Geocoder geocoder = new Geocoder(RuntimeEnvironment.getApplication());
        shadowOf(geocoder).setFromLocation(Collections.singletonList(here));
        // The field is private, so reflection swaps in the geocoder whose shadow holds the
        // address; renaming the field makes getDeclaredField throw NoSuchFieldException.
        java.lang.reflect.Field f = AppointmentComplete.class.getDeclaredField("geocoder");
        f.setAccessible(true);
        f.set(screen, geocoder);
        Location l = new Location(LocationManager.NETWORK_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(10);
        l.setTime(System.currentTimeMillis());
        shadowOf(gps).simulateLocation(l);
        Clinic.settle();
    }

    @Test
    public void completeAVisitDoneInRaintree() throws Exception {
        openScheduler();
        AppointmentComplete complete = complete("01:00 PM - Cole, Henry");
        View screen = complete.getView();
        screen.findViewById(R.id.btn_visit_next).performClick();
        standAt(complete, 40.6807, -73.9747);
        // 1.5 s of app clock covers at least one of the screen's once-a-second checks before
        // waiting for the patient call.
        com.dalvitro.fox.StandIn.idleFor(1_500); // the screen checks for the position each second
        Clinic.await(() -> Clinic.server.last("Clinician/GetPatientDemographics") != null);
        Clinic.settle();
        // refused: no signature
        screen.findViewById(R.id.btn_save_eval).performClick();
        assertNotNull(Clinic.dialogSaying("Please enter signature"));
        Clinic.tapInDialog("OK");
        ((CheckBox) screen.findViewById(R.id.checkBoxDone_raintree)).setChecked(true);
        screen.findViewById(R.id.btn_save_eval).performClick();
        Clinic.settle();
        // Saving moves the appointment's status to "2" and stores the simulated latitude as text.
        assertEquals("2", Json.str(SchedulerJobsTest.appointment("70013"), "StatusID"));
        assertEquals("40.6807", Json.str(SchedulerJobsTest.appointment("70013"), "GpsLatitude"));
    }

    @Test
    public void farFromThePlaceTheClinicianSendsGpsFeedback() throws Exception {
        // A visit seeded for today with status "1" and a 06:00 AM start, so the scheduler lists it
        // and its row reads with that start time.
        Clinic.server.store.table("clinician", "Appointments").add(Json.obj("AppointmentID", "70099", "CaseID", "8002",
                "PatientAccount", "900102", "ProviderID", "544101", "Date", java.time.LocalDate.now().format(
                        java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy")), "TimeFrom", "06:00 AM", "TimeTo", "06:45 AM",
                "VisitTypeID", "5443", "StatusID", "1"));
        openScheduler();
        AppointmentComplete complete = complete("06:00 AM - Cole, Henry");
        complete.getView().findViewById(R.id.btn_visit_next).performClick();
        // 0.01 degrees of latitude is about 1.1 km, well beyond the 200 m the Distance check below
        // expects.
        standAt(complete, 40.6907, -73.9747); // about 1.1 km north of the patient's home
        com.dalvitro.fox.StandIn.idleFor(1_500);
        Clinic.await(() -> Clinic.server.last("Clinician/GetPatientDemographics") != null);
        complete.getView().findViewById(R.id.helpAutoSign).performClick();
        Clinic.settle();
        Clinic.dialogWith(R.id.autoSendFeedback).findViewById(R.id.autoSendFeedback).performClick();
        Clinic.settle();
        com.google.gson.JsonObject sent = Clinic.server.last("Feedback/InsertFeedbackforGPS").jsonObject();
        assertEquals("900102", Json.str(sent, "PatientAccount"));
        // Distance is sent as an integer string, so it is parsed before being compared.
        org.junit.Assert.assertTrue(Integer.parseInt(Json.str(sent, "Distance")) > 200);
        // Exactly one feedback row is stored, so the tap sent a single report.
        assertEquals(1, Clinic.server.store.table("clinician", "GPSFeedback").size());
    }
    @Test
    public void completeAVisitWhereTheGeocoderFindsNoAddress() throws Exception {
        openScheduler();
        AppointmentComplete complete = complete("01:00 PM - Cole, Henry");
        View screen = complete.getView();
        screen.findViewById(R.id.btn_visit_next).performClick();
        // the device's geocoder knows no address for the spot, the fix itself is good
        Location l = new Location(LocationManager.NETWORK_PROVIDER);
        l.setLatitude(40.6807);
        l.setLongitude(-73.9747);
        l.setAccuracy(10);
        l.setTime(System.currentTimeMillis());
        shadowOf(gps).simulateLocation(l);
        Clinic.settle();
        signInRaintree(screen);
        assertEquals("2", Json.str(SchedulerJobsTest.appointment("70013"), "StatusID"));
        assertEquals("40.6807", Json.str(SchedulerJobsTest.appointment("70013"), "GpsLatitude"));
    }

    @Test
    public void theCompletionScreenIsMadeAgainAfterARotation() throws Exception {
        openScheduler();
        complete("01:00 PM - Cole, Henry");
        // The old dashboard is destroyed, so the field must point at the rebuilt one.
        dashboard = Clinic.rebuilt(dashboard);
        // made again from its saved state, it shows the same visit and back leaves for the scheduler
        AppointmentComplete again = (AppointmentComplete) Clinic.top(dashboard);
        // The rebuilt screen's header shows the same patient, so it was restored from saved state
        // rather than opened empty.
        assertEquals("Cole, Henry", Clinic.text(again.getView(), R.id.tv_header));
        Clinic.tap(again.getView(), R.id.iv_back);
        org.junit.Assert.assertTrue(Clinic.top(dashboard) instanceof com.dalvitro.fox.clinician.fragment.SchedulerCases);
    }

    /** Once the screen has the patient, ticks that the visit was signed in Raintree and saves it. */
    private static void signInRaintree(View screen) throws Exception {
        com.dalvitro.fox.StandIn.idleFor(1_500); // the screen checks for the position each second
        Clinic.await(() -> Clinic.server.last("Clinician/GetPatientDemographics") != null);
        Clinic.settle();
        ((CheckBox) screen.findViewById(R.id.checkBoxDone_raintree)).setChecked(true);
        screen.findViewById(R.id.btn_save_eval).performClick();
        Clinic.settle();
    }

    /** Picks the item of the popup list (by its id) that the field opens. */
    private static void pick(View field, int list, String item) throws Exception {
        // Every matching item is clicked, since the loop does not stop at the first; if none
        // matches, nothing happens and no error is raised, unlike Clinic.choose.
        field.performClick();
        android.widget.ListView items = Clinic.popup().findViewById(list);
        for (int i = 0; i < items.getCount(); i++)
            if (item.equals(String.valueOf(items.getItemAtPosition(i)))) items.performItemClick(null, i, i);
        Clinic.settle();
    }

    @Test
    public void anOasisEvalBooksTheVisitsItSchedules() throws Exception {
        // the office has the Oasis Eval type, which the app loads when it starts again
        Clinic.server.store.table("clinician", "VisitTypes").add(Json.obj("visit_type_id", "5447", "VisitType", "Oasis Eval", "Units", "4"));
        // Rebuilding makes the dashboard load its visit types again, which picks up the 5447 row
        // just added.
        dashboard = Clinic.rebuilt(dashboard);
        openScheduler();
        AppointmentComplete complete = complete("01:00 PM - Cole, Henry");
        View screen = complete.getView();
        Clinic.choose(screen.findViewById(R.id.sp_visit_type), "Oasis Eval");
        // refused: the schedule it shows is not filled in
        screen.findViewById(R.id.btn_completes).performClick();
        assertNotNull(Clinic.dialogSaying("Please select visit Frequency"));
        Clinic.tapInDialog("OK");
        // The frequency field opens a list with id listView and the duration field one with id
        // popup_listview, hence the different ids.
        pick(screen.findViewById(R.id.tv_visitl_frequency), R.id.listView, "2 per Week");
        pick(screen.findViewById(R.id.tv_choosel_duration), R.id.popup_listview, "1 Week");
        // Two weekdays are ticked to match "2 per Week" over the one-week duration.
        screen.findViewById(R.id.cb_mondays).performClick();
        screen.findViewById(R.id.cb_tuesdays).performClick();
        screen.findViewById(R.id.tv_startl_time).performClick();
        // The time dialog is found by its picker; hour 5, minute 0 gives the 05:00 AM start the
        // bookings are counted by below.
        android.app.Dialog time = Clinic.dialogWith(R.id.timePicker);
        ((android.widget.TimePicker) time.findViewById(R.id.timePicker)).setHour(5);
        ((android.widget.TimePicker) time.findViewById(R.id.timePicker)).setMinute(0);
        time.findViewById(R.id.btn_dialog_time).performClick();
        screen.findViewById(R.id.btn_completes).performClick();
        standAt(complete, 40.6907, -73.9747); // away from the place, so the clinician signs on any day
        signInRaintree(screen);
        // the visit is completed as an Oasis Eval and the scheduled visits are booked
        assertEquals("5447", Json.str(SchedulerJobsTest.appointment("70013"), "VisitTypeID"));
        // Counts appointments at 05:00 AM for case 8002; two days a week for one week gives at
        // least 2, and the count must equal the RecurringAppt entries sent, so each sent visit was
        // stored.
        int booked = 0;
        for (com.google.gson.JsonObject a : Json.where(Clinic.server.store.table("clinician", "Appointments"), "TimeFrom", "05:00 AM"))
            if ("8002".equals(Json.str(a, "CaseID"))) booked++;
        org.junit.Assert.assertTrue(booked >= 2);
        assertEquals(booked, Clinic.server.last("Clinician/CompleteAndRecurringAppointment").jsonObject().getAsJsonArray("RecurringAppt").size());
    }
}
