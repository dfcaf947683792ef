/*
 * Tests the four case lists opened from the dashboard cards and the actions on their rows: search,
 * paging, hold and non-admit, extending a hold, faxing the active list, commenting an open-issue
 * task, alerts and the action sheet. Each test starts with Rd.login, opens a card and finds rows
 * by patient name. Results are checked in the server's store, mostly the clinician Cases table
 * through caseRow, and in the query or body of the last request recorded by Rd.server. Some tests
 * edit store rows before a list or dialog opens, so the screen shows the edited data.
 */
package com.dalvitro.fox.regional_director.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.StandIn;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.regional_director.RD_Dashboard;
import com.dalvitro.fox.regional_director.fragments.PendingnHoldAssignment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import standin.Json;

/** The pending, on-hold, active and open-issue lists and their row actions. */
@RunWith(RobolectricTestRunner.class)
public class CaseListJobsTest {

    /**
     * Looks the case up again on each call, so repeated calls see the updates made by requests in
     * between.
     */
    private static JsonObject caseRow(String id) {
        return Json.find(Rd.server.store.table("clinician", "Cases"), "CaseID", id);
    }

    @Test
    public void pendingListSearchesTheRegionsCases() throws Exception {
        RD_Dashboard d = Rd.login();
        PendingnHoldAssignment pending = Rd.card(d, R.id.li_pending_assigments);
        ListView list = Rd.list(pending);
        // Three pending rows at first. Searching "bell" leaves one row and sends the lowercase
        // text as the SearchPatient query.
        assertEquals(3, list.getAdapter().getCount());
        Rd.row(list, "Bell");
        Rd.search(pending.getView().findViewById(R.id.etSearch), "bell");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("bell", Rd.server.last("RegionalDirector/GetPendingAssignments").query.get("SearchPatient"));
    }

    @Test
    public void pendingPagingGoesOnAfterAPageAskedForOffline() throws Exception {
        // 30 more pending cases of the region: a full first page and a second one of three
        RD_Dashboard d = Rd.login();
        JsonArray cases = Rd.server.store.table("clinician", "Cases");
        for (int i = 0; i < 30; i++) {
            // Each copy is a deep copy of case 8101 with a new CaseID from 8201 to 8230, so all of
            // them share its pending data. With the three cases already pending, that makes 33:
            // the first page shows 30.
            JsonObject c = caseRow("8101").deepCopy();
            c.addProperty("CaseID", String.valueOf(8201 + i));
            cases.add(c);
        }
        ListView list = Rd.list(Rd.card(d, R.id.li_pending_assigments));
        assertEquals(30, list.getAdapter().getCount());
        // The current NetworkInfo is kept so it can be restored once the offline scroll has asked
        // for page two.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        scrollToEnd(list);
        shadowOf(cm).setActiveNetworkInfo(online);
        // back online, the next scroll asks for the second page again
        scrollToEnd(list);
        // The page asked for while offline must not stop paging: 30 + 3 = 33 rows.
        assertEquals(33, list.getAdapter().getCount());
    }

    /**
     * Selecting the last position brings the end of the list on screen. After the layout,
     * StandIn.idleFor(500) and Rd.settle run before the caller checks the count.
     */
    private static void scrollToEnd(ListView list) throws InterruptedException {
        list.setSelection(list.getAdapter().getCount() - 1);
        Rd.layout(list);
        StandIn.idleFor(500);
        Rd.settle();
    }

    @Test
    public void holdNeedsAReasonAndStoresIt() throws Exception {
        RD_Dashboard d = Rd.login();
        PendingnHoldAssignment pending = Rd.card(d, R.id.li_pending_assigments);
        Rd.rowAction(d, Rd.list(pending), "Adams", R.id.new_hold);
        // "Hold Case" opens the hold form inside the list fragment. Saving with no reason shows a
        // prompt and sends no PutPendAssigOnHold request.
        Rd.tapInDialog("Hold Case");
        pending.getView().findViewById(R.id.btn_hold).performClick();
        assertTrue(Rd.dialogShown("Please enter Reason for Hold"));
        assertNull(Rd.server.last("RegionalDirector/PutPendAssigOnHold"));

        ((EditText) pending.getView().findViewById(R.id.edt_comments)).setText("Waiting for the MD orders");
        // a welcome call task goes to the RD's call group, the Send To the form fills in
        ((CheckBox) pending.getView().findViewById(R.id.cb_hold)).setChecked(true);
        assertEquals("Intake Team", ((TextView) pending.getView().findViewById(R.id.tv_sendto)).getText().toString());
        pending.getView().findViewById(R.id.btn_hold).performClick();
        Rd.settle();
        JsonObject c = caseRow("8101");
        // After saving, the stored case has the hold status, the reason, and today's date from
        // General.getTodayDate. Its first open issue is the welcome call task for send-to id 71,
        // and the row has left the pending list.
        assertEquals("On Hold", Json.str(c, "Status"));
        assertEquals("Waiting for the MD orders", Json.str(c, "HoldReason"));
        assertEquals(General.getTodayDate(), Json.str(c, "HoldDate"));
        JsonObject task = c.getAsJsonArray("OpenIssues").get(0).getAsJsonObject();
        assertEquals("71", Json.str(task, "SEND_TO_ID"));
        assertEquals("Welcome Call", Json.str(task, "TaskSubType"));
        assertFalse(Rd.shows(Rd.list(pending), "Adams"));

        // non-admit, confirmed
        Rd.rowAction(d, Rd.list(pending), "Bell", R.id.new_hold);
        Rd.tapInDialog("Non-Admit Case");
        pending.getView().findViewById(R.id.btn_hold).performClick();
        // Non-admit asks for confirmation, and the status changes only after YES.
        Rd.tapInDialog("YES");
        Rd.settle();
        assertEquals("Non-Admit", Json.str(caseRow("8102"), "Status"));
    }

    @Test
    public void holdListExtendsAHold() throws Exception {
        RD_Dashboard d = Rd.login();
        PendingnHoldAssignment hold = Rd.card(d, R.id.li_hold_assigments);
        ListView list = Rd.list(hold);
        assertEquals(2, list.getAdapter().getCount());
        // The stored follow-up date is parsed with the store's MM/dd/yyyy pattern so the expected
        // new date can be computed. The row shows that date after "On Hold Till: ", formatted by
        // General.parseDOBDateFromDateTime.
        LocalDate till = LocalDate.parse(Json.str(caseRow("8104"), "HoldFollowUpDate"), DateTimeFormatter.ofPattern("MM/dd/yyyy"));
        assertTrue(Rd.shows(Rd.row(list, "Davis"), "On Hold Till: " + General.parseDOBDateFromDateTime(Json.str(caseRow("8104"), "HoldFollowUpDate"))));

        Rd.rowAction(d, list, "Davis", R.id.new_extend_hold);
        Rd.tapInDialog("Extend Case");
        ((TextView) hold.getView().findViewById(R.id.tv_extendremind)).setText("2 Weeks");
        ((EditText) hold.getView().findViewById(R.id.edt_comments)).setText("Still in hospital");
        hold.getView().findViewById(R.id.btn_extendhold).performClick();
        Rd.settle();
        assertEquals(till.plusWeeks(2).format(DateTimeFormatter.ofPattern("MM/dd/yyyy")), Json.str(caseRow("8104"), "HoldFollowUpDate"));
        assertEquals("Still in hospital", Json.str(caseRow("8104"), "HoldReason"));
    }

    @Test
    public void activeCaseListIsFaxedFromTheSwipeMenu() throws Exception {
        RD_Dashboard d = Rd.login();
        PendingnHoldAssignment active = Rd.card(d, R.id.li_active_assigments);
        ListView list = Rd.list(active);
        assertEquals(7, list.getAdapter().getCount());
        // The row's More button is only reached after swiping the row left; it opens the popup
        // that holds the fax option.
        Rd.swipeLeft(list, Rd.row(list, "Ford"));
        Rd.find(Rd.row(list, "Ford"), "More").performClick();
        Dialog popup = Rd.dialogWith(R.id.tv_faxreq_swipe);
        popup.findViewById(R.id.tv_faxreq_swipe).performClick();
        EditText fax = popup.findViewById(R.id.et_fax_swipe);
        // Digits are appended one at a time, as typing would add them. With nine digits the send
        // is refused; the tenth makes it go through, and the store holds the number as (212)
        // 555-0190.
        for (char c : "212555019".toCharArray()) fax.append(String.valueOf(c));
        popup.findViewById(R.id.li_fax_swipe).performClick();
        assertTrue(Rd.dialogShown("Please enter a valid Fax Number"));
        fax.append("0");
        popup.findViewById(R.id.li_fax_swipe).performClick();
        Rd.settle();
        assertTrue(Rd.dialogShown("Fax has been sent successfully"));
        JsonObject sent = Rd.server.store.table("regional-director", "SentCaseLists").get(0).getAsJsonObject();
        assertEquals("(212) 555-0190", Json.str(sent, "Fax"));
        // The faxed HTML lists each case as table cells. The clinician cell is matched with the
        // space before the comma, exactly as the page writes it.
        assertTrue(Json.str(sent, "Html").contains("<td>Ford</td><td>Sam</td><td>C-8106</td>"));
        assertTrue(Json.str(sent, "Html").contains("<td>Lopez ,Dana</td>"));
    }

    @Test
    public void openIssueTaskIsCommentedFromItsDetail() throws Exception {
        RD_Dashboard d = Rd.login();
        PendingnHoldAssignment open = Rd.card(d, R.id.li_open_assigments);
        ListView list = Rd.list(open);
        assertEquals(3, list.getAdapter().getCount());
        // Ford's task is a Normal one
        Json.find(Rd.server.store.table("clinician", "Cases"), "CaseID", "8106").getAsJsonArray("OpenIssues").get(0).getAsJsonObject().addProperty("PRIORITY", "Normal");
        // The priority is set in the store before the issues dialog opens, so the dialog's spinner
        // shows it and UpdateTask sends it back unchanged.
        Rd.rowAction(d, list, "Ford", R.id.new_issues);
        Dialog issues = Rd.dialogWith(R.id.rv_open_isses);
        RecyclerView tasks = issues.findViewById(R.id.rv_open_isses);
        Rd.layout(tasks);
        assertEquals(1, tasks.getAdapter().getItemCount());
        // Tapping the task's MainContainer opens its detail inside the same dialog, where the
        // earlier comments show and a new one can be saved.
        tasks.getChildAt(0).findViewById(R.id.MainContainer).performClick();
        Rd.settle();
        Rd.layout(tasks);
        assertTrue(Rd.shows(issues.findViewById(R.id.mCommentsList), "The insurer asked for the progress note"));
        assertEquals("Normal", ((android.widget.Spinner) issues.findViewById(R.id.sp_priorty)).getSelectedItem());
        ((EditText) issues.findViewById(R.id.edt_comments)).setText("Authorization approved");
        issues.findViewById(R.id.btn_save).performClick();
        Rd.settle();
        assertEquals("4501", Json.str(Rd.server.last("RegionalDirector/UpdateTask").jsonObject(), "TaskID"));
        assertEquals("Normal", Rd.server.last("RegionalDirector/UpdateTask").param("Priority"));
        assertTrue(Rd.server.store.table("regional-director", "TaskComments").toString().contains("Authorization approved"));
    }

    @Test
    public void alertsShowOnceWhenTheInfoIconIsTappedAgain() throws Exception {
        RD_Dashboard d = Rd.login();
        PendingnHoldAssignment pending = Rd.card(d, R.id.li_pending_assigments);
        // The info icon is tapped twice on the same row, and the popup list must still hold the
        // one alert only once.
        for (int tap = 0; tap < 2; tap++) {
            Rd.row(Rd.list(pending), "Adams").findViewById(R.id.iv_info).performClick();
            Rd.settle();
        }
        ListView alerts = Rd.popup().findViewById(R.id.listView);
        assertEquals(1, alerts.getAdapter().getCount());
    }

    @Test
    public void actionSheetShowsAFiveDigitZip() throws Exception {
        RD_Dashboard d = Rd.login();
        PendingnHoldAssignment pending = Rd.card(d, R.id.li_pending_assigments);
        // Tapping the row body opens AdvanceMenuBottomSheet, whose zip field must show the
        // five-digit zip.
        Rd.row(Rd.list(pending), "Adams").findViewById(R.id.MainContainer).performClick();
        Rd.settle();
        com.dalvitro.fox.clinician.utils.AdvanceMenuBottomSheet sheet = Rd.fragment(d, com.dalvitro.fox.clinician.utils.AdvanceMenuBottomSheet.class);
        assertEquals("11201", ((TextView) sheet.getDialog().findViewById(R.id.tv_Zip_bs)).getText().toString());
        // the sheet is closed with Back, so the next list opens its own
        sheet.getDialog().onBackPressed();
        Rd.settle();
    }
}
