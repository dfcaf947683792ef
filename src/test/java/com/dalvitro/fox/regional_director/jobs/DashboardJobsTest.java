package com.dalvitro.fox.regional_director.jobs;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.regional_director.RD_Dashboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The RD's dashboard: counters, side menu, referral banner, feedback. */
@RunWith(RobolectricTestRunner.class)
public class DashboardJobsTest {

    private static String text(RD_Dashboard d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void countersShowTheRegionsWork() throws Exception {
        RD_Dashboard d = Rd.login();
        assertEquals("3", text(d, R.id.tv_pending_counter));
        assertEquals("2", text(d, R.id.tv_hold_counter));
        assertEquals("7", text(d, R.id.tv_active_counter));
        assertEquals("3", text(d, R.id.tv_open_counter));
        assertEquals("4", text(d, R.id.tv_task_counter));
        assertEquals("2", text(d, R.id.tv_unread_counter));
        assertEquals("2", text(d, R.id.tv_pto));
        assertEquals("1", text(d, R.id.tv_void_appointment_counter));
    }
}
