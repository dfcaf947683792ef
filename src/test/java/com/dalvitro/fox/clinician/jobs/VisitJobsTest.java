package com.dalvitro.fox.clinician.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.Clinician_Dashboard;
import com.dalvitro.fox.clinician.utils.AdvanceMenuBottomSheet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Directions to a visit's patient from My Scheduler's action sheet. */
@RunWith(RobolectricTestRunner.class)
public class VisitJobsTest {

    @Test
    public void directionsToThePatient() throws Exception {
        Clinician_Dashboard dashboard = Clinic.logIn();
        dashboard.findViewById(R.id.cardView_progress).performClick();
        Clinic.settle();
        Clinic.tapRow(Clinic.top(dashboard).getView().findViewById(R.id.rv_new_cases), "09:00 AM - Baker, Alice", R.id.main_row);
        Clinic.fragment(dashboard, AdvanceMenuBottomSheet.class).getDialog().findViewById(R.id.new_directions).performClick();
        Clinic.settle();
        assertEquals("google.navigation:q=40.6928,-73.9903", shadowOf(dashboard).getNextStartedActivity().getDataString());
    }
}
