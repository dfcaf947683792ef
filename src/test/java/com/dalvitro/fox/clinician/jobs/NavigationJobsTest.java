package com.dalvitro.fox.clinician.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dalvitro.fox.R;
import com.dalvitro.fox.StandIn;
import com.dalvitro.fox.clinician.Clinician_Dashboard;
import com.dalvitro.fox.com.guestLogin.MainActivity;
import com.dalvitro.fox.com.guestLogin.OrderListActivity;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.fragments.NotificationLogActivity;
import com.dalvitro.fox.fragments.Settings;
import com.dalvitro.fox.regional_director.MainMessage;
import com.dalvitro.fox.regional_director.MainTask;
import com.dalvitro.fox.regional_director.fragments.PatientFeedback;
import com.dalvitro.fox.regional_director.fragments.PendingnHoldAssignment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The clinician dashboard's ways out: tiles, side menu, messages and logout each open their screen. */
@RunWith(RobolectricTestRunner.class)
public class NavigationJobsTest {
    private Clinician_Dashboard dashboard;

    /** Taps the view and returns the screen it opens, created and shown as the app starts it. */
    private Activity open(int view) throws Exception {
        Session.tap(dashboard.getWindow().getDecorView(), view);
        Activity next = StandIn.follow(dashboard);
        Session.settle();
        return next;
    }

    @Test
    public void eachWayOutOpensItsScreen() throws Exception {
        dashboard = Session.logIn("clinician", "Clinician#2024", Clinician_Dashboard.class);
        Activity tasks = open(R.id.cardView_task);
        assertTrue(tasks instanceof MainTask);
        assertEquals("CL", tasks.getIntent().getStringExtra("Dashboard"));
        assertTrue(open(R.id.iv_filter) instanceof MainMessage);
        assertTrue(open(R.id.cardreferal) instanceof OrderListActivity);
        assertTrue(open(R.id.notification_center) instanceof NotificationLogActivity);
        assertTrue(open(R.id.settings) instanceof Settings);

        Session.tap(dashboard.getWindow().getDecorView(), R.id.feedback);
        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.Clincian_dashboard) instanceof PatientFeedback);
        Session.tap(dashboard.getWindow().getDecorView(), R.id.cardView_open_issues);
        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.Clincian_dashboard) instanceof PendingnHoldAssignment);

        Session.tap(dashboard.getWindow().getDecorView(), R.id.Logout);
        Session.tapInDialog("YES");
        assertTrue(StandIn.follow(dashboard) instanceof MainActivity);
        assertNull(General.userLoginResponse);
    }
}
