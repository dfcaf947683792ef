/*
 * Opens the clinician dashboard, each fragment it hosts, the void-appointments activity and the
 * contact dialog under Robolectric. Before each test, signIn sets a logged-in clinician and the
 * cached visit-type and appointment-status lists in General's static fields, so every screen opens
 * with them already in place. Fragments go through open, which adds each one to the dashboard's
 * container, drains the main looper and checks that a view was inflated. Both tests only check
 * that the screens open and are shown, not what they load.
 */
package com.dalvitro.fox.clinician;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.fragment.AdvanceCalenders;
import com.dalvitro.fox.clinician.fragment.AppointmentComplete;
import com.dalvitro.fox.clinician.fragment.AppointmentHistory;
import com.dalvitro.fox.clinician.fragment.CalenderView;
import com.dalvitro.fox.clinician.fragment.DischargeCases;
import com.dalvitro.fox.clinician.fragment.MapClinician;
import com.dalvitro.fox.clinician.fragment.MileageFragment;
import com.dalvitro.fox.clinician.fragment.RequestPTO;
import com.dalvitro.fox.clinician.fragment.SchedulerCases;
import com.dalvitro.fox.clinician.fragment.WeeklyTrackingFragment;
import com.dalvitro.fox.clinician.model.response.ScheduleResponse;
import com.dalvitro.fox.clinician.model.response.GetClinicianDashboardAndTypesResponse;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.com.guestLogin.model.response.UserLogin;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Each screen of the clinician side opens with its layout, for a signed-in clinician. No server
 * answers (a closed loopback port), so every load fails; the screens must still open.
 */
@RunWith(RobolectricTestRunner.class)
public class ClinicianScreensTest {

    static {
        // Retrofit hands its callbacks to the main looper, as on a device, only on a VM named
        // Dalvik.
        System.setProperty("java.vm.name", "Dalvik");
    }

    /**
     * Runs before each test; General's fields are static and outlive a test, so each test
     * overwrites them here first.
     */
    @Before
    public void signIn() {
        ServicesLinks.SERVICE_REFERENCE = "http://127.0.0.1:9/";
        UserLogin user = new UserLogin();
        user.status = "success";
        user.userID = "5483010";
        user.userName = "clinician.one";
        user.firstName = "Cara";
        user.lastName = "Clinician";
        user.Role = "Clinician";
        user.AlternateRole = "";
        user.uSERTYPE = "Internal_User";
        user.PracticeCode = "1011163";
        user.IS_FULL_ACCESS_OVER_APP = "true";
        user.ProviderID = "544110";
        user.SecProviderID = "0";
        user.senderType = "";
        user.RT_LINK = "http://127.0.0.1:9/rt";
        // Placing the user in General's static field is what makes the clinician count as signed
        // in when the screens open.
        General.userLoginResponse = user;
        // The visit types and appointment statuses the dashboard caches from its first load.
        General.visitTypeArrayList = new ArrayList<>();
        for (String name : new String[]{"Evaluation", "Progress Note", "Discharge", "Visit", "Re-evaluation"}) {
            GetClinicianDashboardAndTypesResponse.VisitTypesItem type = new GetClinicianDashboardAndTypesResponse.VisitTypesItem();
            // Ids come from the list's size before the add, so the five types get 5441 through
            // 5445 in order; "Visit", the fourth, gets 5444, the id the test appointment uses.
            type.visitTypeId = String.valueOf(5441 + General.visitTypeArrayList.size());
            type.visitType = name;
            General.visitTypeArrayList.add(type);
        }
        General.appointmentStatusArrayList = new ArrayList<>();
        for (String name : new String[]{"Completed", "Cancelled", "Rescheduled", "Pending"}) {
            // AppStatusItem is an inner class, so it needs an enclosing response instance, while
            // VisitTypesItem above is built without one.
            GetClinicianDashboardAndTypesResponse.AppStatusItem status = new GetClinicianDashboardAndTypesResponse().new AppStatusItem();
            // Numbered from 1 by list size, so Completed is "1" and Pending is "4".
            status.APPOINTMENT_STATUS_ID = String.valueOf(1 + General.appointmentStatusArrayList.size());
            status.AppointmentStatus = name;
            General.appointmentStatusArrayList.add(status);
        }
    }

    /**
     * Runs every task queued on the main looper up to now, including the network callbacks the
     * static block sends there.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Arguments must be set before the fragment is added. commitNow runs the transaction at once,
     * so the view exists for the assertion, and each call stacks another fragment in the same
     * container without removing earlier ones.
     */
    private static Fragment open(FragmentActivity host, Fragment fragment, Bundle args) {
        if (args != null) fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(R.id.Clincian_dashboard, fragment).commitNow();
        idle();
        assertNotNull(fragment.getView());
        return fragment;
    }

    /**
     * The "fragment" key selects the list mode SchedulerCases shows, "All" or "Active" here.
     */
    private static Bundle scheduler(String mode) {
        Bundle args = new Bundle();
        args.putString("fragment", mode);
        return args;
    }

    @Test
    public void dashboardAndTheScreensItOpens() {
        // setup() takes the activity through create, start and resume and makes it visible, which
        // isShown below needs.
        Clinician_Dashboard dashboard = Robolectric.buildActivity(Clinician_Dashboard.class, new Intent()).setup().get();
        idle();
        assertTrue(dashboard.findViewById(R.id.cardView_visit).isShown());

        // The appointment's visit type id 5444 matches the "Visit" entry cached in signIn.
        ScheduleResponse appointment = new ScheduleResponse();
        appointment.Appointment_id = "1";
        appointment.cASEID = "1";
        appointment.pATIENTACCOUNT = "10";
        appointment.patientFirstName = "Ann";
        appointment.patientLastName = "Lee";
        appointment.aPPOINTMENTDATE = "01/05/2026";
        appointment.tIMEFROM = "09:00 AM";
        appointment.tIMETO = "10:00 AM";
        appointment.appointmentStatus = "Pending";
        appointment.visitType = "Visit";
        appointment.vISITTYPEID = "5444";
        appointment.Status = "Active";
        appointment.Discipline = "Physical Therapy";
        appointment.locName = "Private Home";
        Bundle withAppointment = new Bundle();
        // Passed as a Parcelable under "object", the key the history screen is given it by.
        withAppointment.putParcelable("object", appointment);

        // Kept because MapClinician takes a scheduler fragment in its constructor below.
        SchedulerCases all = (SchedulerCases) open(dashboard, new SchedulerCases(), scheduler("All"));
        open(dashboard, new SchedulerCases(), scheduler("Active"));
        open(dashboard, new CalenderView(), null);
        open(dashboard, new AdvanceCalenders(), null);
        open(dashboard, new MapClinician(all), null);
        open(dashboard, new MileageFragment("01/05/2026 - 01/11/2026"), null);
        open(dashboard, new WeeklyTrackingFragment("CL_Dashboard"), null);
        open(dashboard, new RequestPTO(), null);
        open(dashboard, new DischargeCases(), null);
        open(dashboard, new AppointmentHistory(), withAppointment);
        // Unlike the history screen, the completion screen gets the appointment through its
        // constructor, with a string naming the screen it came from.
        open(dashboard, new AppointmentComplete(appointment, "schedularCases"), null);
    }

    @Test
    public void voidAppointmentsAndContactsOpen() {
        VoidAppointments voids = Robolectric.buildActivity(VoidAppointments.class, new Intent()).setup().get();
        idle();
        assertTrue(voids.findViewById(R.id.tabLayout).isShown());

        // ContactActivity is built on the void-appointments activity with account "10" and shown
        // and checked like a dialog.
        ContactActivity contacts = new ContactActivity(voids, "10");
        contacts.show();
        idle();
        assertTrue(contacts.isShowing());
    }
}
