/*
 * Checks the account manager dashboard: its counters after login, the region and provider lists
 * kept in static General fields, and what a limited-access user sees. It also covers the case with
 * no region assigned, the screens that cards and menu items open, back handling, and logout. setUp
 * only starts a server, so each test can change the server's user or tables before
 * AmApp.dashboard() builds the screen, which reads them as it loads.
 */
package com.dalvitro.fox.account_manager.jobs;

import static com.dalvitro.fox.account_manager.jobs.AmApp.ok;
import static com.dalvitro.fox.account_manager.jobs.AmApp.rows;
import static com.dalvitro.fox.account_manager.jobs.AmApp.shownTexts;
import static com.dalvitro.fox.account_manager.jobs.AmApp.tap;
import static com.dalvitro.fox.account_manager.jobs.AmApp.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalvitro.fox.R;
import com.dalvitro.fox.StandIn;
import com.dalvitro.fox.account_manager.AccountManagerDashboard;
import com.dalvitro.fox.clinician.fragment.ClincianSetUp;
import com.dalvitro.fox.clinician.fragment.DischargeCases;
import com.dalvitro.fox.com.guestLogin.MainActivity;
import com.dalvitro.fox.com.guestLogin.OrderListActivity;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.regional_director.MainMessage;
import com.dalvitro.fox.regional_director.MainTask;
import com.dalvitro.fox.regional_director.fragments.PatientFeedback;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import standin.Json;
import standin.StandInServer;

/** The account manager's dashboard: login from the start, counters, limited access, its actions. */
@RunWith(RobolectricTestRunner.class)
public class DashboardJobsTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
    }

    /**
     * isShown is true only when the view and all its ancestors are visible. A hidden counter gives
     * "hidden", so a single list comparison covers text and visibility together.
     */
    private static String counter(AccountManagerDashboard d, int id) {
        TextView v = d.findViewById(id);
        return v.isShown() ? v.getText().toString() : "hidden";
    }

    @Test
    public void logsInFromTheStartAndCountsItsCases() throws Exception {
        AccountManagerDashboard d = AmApp.dashboard();
        assertEquals("Manager, Adam", ((TextView) d.findViewById(R.id.tv_date_range)).getText().toString());
        // Counters in order: visit, open issues, pending, on hold, discharge, non-admit.
        assertEquals(Arrays.asList("3", "3", "3", "3", "2", "2"), Arrays.asList(counter(d, R.id.tv_visit_counter),
                counter(d, R.id.tv_open_issue_counter), counter(d, R.id.tv_pending_counter), counter(d, R.id.tv_hold_counter),
                counter(d, R.id.tv_discharge_counter), counter(d, R.id.tv_admint_counter)));
        // the pickers' lists: "All Regions" and "All Providers" first, no inactive provider
        assertEquals("All Regions", General.pendingRegionsList.get(0).REFERRAL_REGION_NAME);
        // Three entries: "All Regions" followed by two regions.
        assertEquals(3, General.pendingRegionsList.size());
        // Four entries: "All Providers" followed by the three active providers.
        assertEquals("[All Providers, Reyes, Mona, Kim, Noah, Singh, Olga]", General.AllActiveProviderList.toString());
        assertEquals("Intake Team", General.sendTo.GROUP_NAME);
    }

    @Test
    public void limitedAccessGetsOnlyTheMessageBadge() throws Exception {
        // Set on the stored user before the dashboard exists, so the flag is read at login. Only
        // the unread-message request goes out, and the stats request is never made.
        server.user(AmApp.USER).addProperty("IS_FULL_ACCESS_OVER_APP", "false");
        AccountManagerDashboard d = AmApp.dashboard();
        assertNotNull(server.last("Messages/GetTotalUnreadAll"));
        assertNull(server.last("AccountManager/DashboardStatsAM"));
        assertTrue(d.findViewById(R.id.iv_message_counter).isShown());
        tap(d.findViewById(R.id.rlactive));
        // A card tap then shows only this notice.
        assertEquals(Arrays.asList("This feature is not available yet. You can create New Referral for now."), shownTexts());
    }

    @Test
    public void withoutRegionsTheCardsAreDisabled() throws Exception {
        // Blanks ACCOUNT_MANAGER_ID on every stored region, so no region belongs to the user when
        // the dashboard loads.
        for (JsonElement g : server.store.table("account-manager", "Regions")) g.getAsJsonObject().addProperty("ACCOUNT_MANAGER_ID", "");
        AccountManagerDashboard d = AmApp.dashboard();
        ok("No region has been assigned to you yet please contact Acme Care");
        // The visit card is disabled, while the referral card stays enabled.
        assertFalse(d.findViewById(R.id.cardView_visit).isEnabled());
        assertTrue(d.findViewById(R.id.cardreferal).isEnabled());
    }

    @Test
    public void cardsAndMenuOpenTheirScreens() throws Exception {
        AccountManagerDashboard d = AmApp.dashboard();
        d.findViewById(R.id.cardView_task).performClick();
        Intent task = shadowOf(d).getNextStartedActivity();
        assertEquals(MainTask.class.getName(), task.getComponent().getClassName());
        // The task screen is told which dashboard started it.
        assertEquals("AM", task.getStringExtra("Dashboard"));
        d.findViewById(R.id.cardreferal).performClick();
        Intent referrals = shadowOf(d).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), referrals.getComponent().getClassName());
        assertEquals("LoginButton", referrals.getStringExtra("ComeFrom"));
        // The iv_filter icon starts MainMessage.
        d.findViewById(R.id.iv_filter).performClick();
        assertEquals(MainMessage.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());

        tap(d.findViewById(R.id.cardView_discharge));
        // General.isAM is set when the discharge list opens.
        assertTrue(General.isAM && top(d) instanceof DischargeCases);
        assertEquals(Arrays.asList("Hill, Xavier", "Lowe, Ben"), rows(top(d)));
        // The first row's tv_issue shows case 8308's DischargeDate exactly as stored in the
        // clinician Cases table.
        assertEquals(Json.str(Json.find(server.store.table("clinician", "Cases"), "CaseID", "8308"), "DischargeDate"),
                ((TextView) AmApp.row(top(d), 0).findViewById(R.id.tv_issue)).getText().toString());
        tap(d.findViewById(R.id.clincian_setup));
        assertTrue(top(d) instanceof ClincianSetUp);
        tap(d.findViewById(R.id.feedback));
        assertTrue(top(d) instanceof PatientFeedback);
    }

    @Test
    public void backLeavesClinicianSetupAndFeedback() throws Exception {
        AccountManagerDashboard d = AmApp.dashboard();
        // The same check runs for both menu items. Back removes the opened fragment, and the
        // dashboard container stays hidden.
        for (int item : new int[]{R.id.clincian_setup, R.id.feedback}) {
            tap(d.findViewById(item));
            Fragment opened = top(d);
            d.onBackPressed();
            AmApp.settle();
            assertFalse(opened.isAdded());
            assertFalse(d.findViewById(R.id.AccountManager_dashboard).isShown());
        }
    }

    @Test
    public void logoutAsksThenEndsTheSession() throws Exception {
        AccountManagerDashboard d = AmApp.dashboard();
        tap(d.findViewById(R.id.Logout));
        assertEquals(Arrays.asList("Are you sure you want to logout?"), shownTexts());
        ok("Are you sure you want to logout?");
        // Confirming clears the static login response, starts MainActivity and finishes the
        // dashboard.
        assertNull(General.userLoginResponse);
        assertEquals(MainActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        assertTrue(d.isFinishing());
    }
}
