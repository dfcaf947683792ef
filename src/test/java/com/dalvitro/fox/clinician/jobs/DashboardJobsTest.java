package com.dalvitro.fox.clinician.jobs;

import static org.junit.Assert.assertEquals;

import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.Clinician_Dashboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The clinician dashboard's jobs, run after logging in as the seed clinician. */
@RunWith(RobolectricTestRunner.class)
public class DashboardJobsTest {

    @Test
    public void tilesCountTheWeek() throws Exception {
        Clinician_Dashboard d = Clinic.logIn();
        // this week's booked visits and progress note (the cancelled visit and the blocked slot not)
        assertEquals("6", Clinic.text(d.getWindow().getDecorView(), R.id.tv_progress_counter));
        assertEquals("4", Clinic.text(d.getWindow().getDecorView(), R.id.tv_visit_counter));
    }
}
