package com.dalvitro.fox.clinician.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.Clinician_Dashboard;
import com.dalvitro.fox.clinician.fragment.AppointmentComplete;
import com.dalvitro.fox.clinician.utils.AdvanceMenuBottomSheet;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Locale;

/** Completing today's visit away from the patient's place: no auto-sign, a GPS support ticket instead. */
@RunWith(RobolectricTestRunner.class)
public class GpsJobsTest {

    @Test
    public void tooFarToAutoSignSoTheGpsIsReported() throws Exception {
        Clinician_Dashboard dashboard = Clinic.logIn();
        dashboard.findViewById(R.id.cardView_progress).performClick();
        Clinic.settle();
        Clinic.tapRow(Clinic.top(dashboard).getView().findViewById(R.id.rv_new_cases), "01:00 PM - Cole, Henry", R.id.main_row);
        Clinic.fragment(dashboard, AdvanceMenuBottomSheet.class).getDialog().findViewById(R.id.ic_completed).performClick();
        Clinic.settle();
        if (Clinic.dialogSaying("are you sure you want to continue?") != null) Clinic.tapInDialog("YES");
        View screen = Clinic.top(dashboard).getView();
        Clinic.choose(screen.findViewById(R.id.sp_visit_type), "Visit");
        screen.findViewById(R.id.btn_visit_next).performClick();
        // the device is about 1.1 km north of the patient's home; its geocoder (the screen's) names the spot
        Address spot = new Address(Locale.US);
        spot.setAddressLine(0, "Fort Greene Park");
        Geocoder geocoder = new Geocoder(RuntimeEnvironment.getApplication());
        shadowOf(geocoder).setFromLocation(Collections.singletonList(spot));
        Field field = AppointmentComplete.class.getDeclaredField("geocoder");
        field.setAccessible(true);
        field.set(Clinic.top(dashboard), geocoder);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(40.6907);
        here.setLongitude(-73.9747);
        here.setAccuracy(10);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        com.dalvitro.fox.StandIn.idleFor(1_500); // the screen checks for the position each second
        Clinic.settle();
        assertNotNull(Clinic.find(screen, "Your current distance is 1110 meters from POS"));
        screen.findViewById(R.id.helpAutoSign).performClick();
        Dialog retry = Clinic.dialogWith(R.id.autoRetry);
        // refused: too far for auto-signing
        retry.findViewById(R.id.autoRetry).performClick();
        assertNotNull(Clinic.dialogSaying("You need to be 200 meters or less from POS to auto-sign"));
        Clinic.tapInDialog("OK");
        retry.findViewById(R.id.autoSendFeedback).performClick();
        Clinic.settle();
        assertNotNull(Clinic.dialogSaying("A support ticket has been generated"));
        JsonObject ticket = Clinic.server.store.table("clinician", "GPSFeedback").get(0).getAsJsonObject();
        assertEquals("1110", standin.Json.str(ticket, "Distance"));
    }
}
