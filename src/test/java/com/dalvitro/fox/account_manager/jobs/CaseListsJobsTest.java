/*
 * Drives the account manager's case lists under Robolectric, starting from the dashboard's cards.
 * It checks two things: the rows each list shows, and the query parameters that the StandInServer
 * recorded for the request each action caused. setUp starts a new server and a new dashboard
 * before every test. open taps a card and returns the fragment now on top. filter, pickSource and
 * tapAt repeat the panel and touch steps that several tests share. Rows are compared by their
 * displayed names. Requests are read through server.last, so each check has to come after the
 * action that sent the request it reads.
 */
package com.dalvitro.fox.account_manager.jobs;

import static com.dalvitro.fox.account_manager.jobs.AmApp.pick;
import static com.dalvitro.fox.account_manager.jobs.AmApp.row;
import static com.dalvitro.fox.account_manager.jobs.AmApp.rows;
import static com.dalvitro.fox.account_manager.jobs.AmApp.search;
import static com.dalvitro.fox.account_manager.jobs.AmApp.tap;
import static com.dalvitro.fox.account_manager.jobs.AmApp.toggle;
import static com.dalvitro.fox.account_manager.jobs.AmApp.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.StandIn;
import com.dalvitro.fox.account_manager.AccountManagerDashboard;
import com.dalvitro.fox.account_manager.fragment.MapAM;
import com.dalvitro.fox.clinician.fragment.AppointmentHistory;
import com.dalvitro.fox.clinician.model.response.PinsMapClinician;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.regional_director.MainMessage;
import com.dalvitro.fox.regional_director.Order_Case_Details;
import com.dalvitro.fox.regional_director.fragments.GeneralNote;
import com.dalvitro.fox.regional_director.fragments.PendingnHoldAssignment;
import com.dalvitro.fox.regional_director.model.response.Appointments;
import com.google.gson.JsonObject;
import com.dalvitro.fox.regional_director.model.response.CRMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import standin.Req;
import standin.StandInServer;

/** The account manager's case lists: search, region and provider pickers, filters, sort. */
@RunWith(RobolectricTestRunner.class)
public class CaseListsJobsTest {
    /**
     * Records each request by endpoint path. server.last(path) returns the latest request to that
     * path. server.store holds the rows the lists are built from.
     */
    private StandInServer server;
    private AccountManagerDashboard dashboard;

    @Before
    public void setUp() throws Exception {
        // The server is started before AmApp.dashboard() builds the screen, because the dashboard
        // loads its counters and lists from it as it is created.
        server = StandIn.start();
        dashboard = AmApp.dashboard();
    }

    /**
     * Fragments opened here run against this test's dashboard. Their views are looked up through
     * getView(), so they are only usable after top has returned them.
     */
    private Fragment open(int card) throws InterruptedException {
        tap(dashboard.findViewById(card));
        return top(dashboard);
    }

    /**
     * The cast needs a TextView. A view of another type throws ClassCastException, and an id not
     * found under root throws NullPointerException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens the list's filter panel, ticks or unticks the boxes and applies it. */
    private static void filter(Fragment f, String... boxes) throws InterruptedException {
        tap(f.getView().findViewById(R.id.iv_hold_filter));
        // toggle flips a box. Naming a box that an earlier call ticked therefore unticks it, which
        // the second filter call in the first test relies on.
        for (String box : boxes) toggle(f.getView(), box);
        tap(f.getView().findViewById(R.id.OpeIssuetv_filter));
    }

    @Test
    public void activeCasesBySearchPickersFilterAndSort() throws Exception {
        // With no search, picker or filter, the active list holds three rows in alphabetical
        // order.
        Fragment f = open(R.id.cardView_visit);
        assertEquals(Arrays.asList("Adams, Quinn", "Bell, Rosa", "Irwin, Yara"), rows(f));
        // server.last reads the newest GetActiveAssignmentsAM request, so this check sees the
        // request that the search sent and not the initial load.
        search(f.getView().findViewById(R.id.etSearch), "irw");
        assertEquals("irw", server.last("AccountManager/GetActiveAssignmentsAM").param("SearchPatient"));
        assertEquals(Arrays.asList("Irwin, Yara"), rows(f));

        // total_appointment opens the provider picker, and pick(1) chooses its second entry. That
        // provider appears as the treating provider and narrows the list to one row.
        tap(f.getView().findViewById(R.id.total_appointment));
        pick(1);
        assertEquals("Reyes, Mona", text(f.getView(), R.id.tv_treating_provider));
        assertEquals(Arrays.asList("Adams, Quinn"), rows(f));
        // a region resets the provider to all of them, on screen too
        tap(f.getView().findViewById(R.id.rl_regions));
        // Choosing the third region also puts "All Providers" back in the provider label and gives
        // a different single row.
        pick(2);
        assertEquals("Bronx South", text(f.getView(), R.id.tv_treating_region));
        assertEquals("All Providers", text(f.getView(), R.id.tv_treating_provider));
        assertEquals(Arrays.asList("Irwin, Yara"), rows(f));
        tap(f.getView().findViewById(R.id.rl_regions));
        // Goes back to the first region entry, so that the filter checks below are not narrowed by
        // region.
        pick(0);

        // Ticking one box leaves one row.
        filter(f, "No Eval Scheduled");
        assertEquals(Arrays.asList("Bell, Rosa"), rows(f));
        // the filter is sent as ids: the patients at home
        filter(f, "No Eval Scheduled", "Home");
        // Captured right after the second filter call, so this holds the request that the call
        // sent. Home is sent as POS_ID 7001.
        Req sent = server.last("AccountManager/GetActiveAssignmentsAM");
        assertEquals("7001", sent.param("POS_ID"));
        assertEquals(Arrays.asList("Adams, Quinn", "Irwin, Yara"), rows(f));
        // the sort orders the rows shown, one way then the other
        tap(f.getView().findViewById(R.id.iv_sort_filter));
        // The first sort tap fixes one order of the two rows shown.
        List<String> once = rows(f);
        tap(f.getView().findViewById(R.id.iv_sort_filter));
        // Copied before reversing because Collections.reverse works in place and must not change
        // the list that rows returned.
        List<String> twice = new ArrayList<>(rows(f));
        Collections.reverse(twice);
        // The size check is needed because with zero or one row a list equals its reverse, and the
        // test would prove nothing. With two rows, [a, b] after the first tap must read [b, a]
        // after the second.
        assertEquals(2, once.size());
        assertEquals(once, twice);
    }

    @Test
    public void keyboardDoneActionSearchesTheList() throws Exception {
        Fragment f = open(R.id.cardView_visit);
        // The search field is driven by onEditorAction, not through search, so the keyboard's Done
        // action is the only trigger.
        TextView field = f.getView().findViewById(R.id.etSearch);
        field.setText("irw");
        // the soft keyboard's action reaches the field without a key event
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AmApp.settle();
        assertEquals(Arrays.asList("Irwin, Yara"), rows(f));
    }

    @Test
    public void pendingAndNonAdmitFilterOnTheDevice() throws Exception {
        Fragment pending = open(R.id.cardView_pending);
        assertEquals(Arrays.asList("Cruz, Sam", "Dunn, Tina", "Jones, Zack"), rows(pending));
        // Filters the pending list on the device. Only one of its three rows is in assisted
        // living.
        filter(pending, "Assisted Living");
        assertEquals(Arrays.asList("Dunn, Tina"), rows(pending));
        // closing the panel by tapping beside it leaves the pending list
        tap(pending.getView().findViewById(R.id.iv_hold_filter));
        // Transparent is the area beside the open panel. Tapping it closes the panel, and the rows
        // stay as the earlier filter left them.
        tap(pending.getView().findViewById(R.id.Transparent));
        assertEquals(Arrays.asList("Dunn, Tina"), rows(pending));
        // The search then narrows from the full pending list, so it finds a row that the filter
        // had hidden.
        search(pending.getView().findViewById(R.id.etSearch), "jones");
        assertEquals(Arrays.asList("Jones, Zack"), rows(pending));

        tap(pending.getView().findViewById(R.id.iv_logout));
        Fragment admit = open(R.id.cardView_admint);
        assertEquals(Arrays.asList("Gray, Wendy", "King, Amy"), rows(admit));
        // On the non-admit list, the first row's tv_hold_till shows the reason text rather than a
        // date.
        assertEquals("Patient declined services", text(row(admit, 0), R.id.tv_hold_till));
        filter(admit, "Occupational Therapy");
        assertEquals(Arrays.asList("King, Amy"), rows(admit));
    }

    @Test
    public void onHoldByTillDateStatusCityAndRegion() throws Exception {
        Fragment hold = open(R.id.cardView_hold);
        assertEquals(Arrays.asList("Ellis, Uma", "Frank, Victor", "Moss, Cora"), rows(hold));
        // Row views are taken once, before any filter, so these checks see the first rendering of
        // each row.
        View ellis = row(hold, 0), frank = row(hold, 1), moss = row(hold, 2);
        // The expected date comes from case 8305's stored HoldFollowUpDate, passed through
        // General.parseDOBDateFromDateTime, so the test does not depend on a fixed day.
        String till = General.parseDOBDateFromDateTime(server.store.all("Cases").stream()
                .filter(c -> "8305".equals(c.get("CaseID").getAsString())).findFirst().get().get("HoldFollowUpDate").getAsString());
        assertEquals("On Hold Till: " + till, text(ellis, R.id.tv_hold_till));
        assertEquals("Welcome/Hold Call Task: Pending", text(ellis, R.id.tv_status));
        String overdue = server.store.all("Cases").stream().filter(c -> "8306".equals(c.get("CaseID").getAsString())).findFirst().get().get("HoldFollowUpDate").getAsString();
        // The label shows the negated result of getDifference. For example, a result of -4 reads
        // "4 days over due".
        assertEquals(-General.getDifference(General.getTodayDate(), overdue) + " days over due", text(frank, R.id.tv_hold_till));
        // The third row has no till label on screen.
        assertFalse(moss.findViewById(R.id.tv_hold_till).getVisibility() == View.VISIBLE);

        // The on-hold list's panel applies through tv_filter, not OpeIssuetv_filter, and its
        // welcome box is set directly with setChecked.
        tap(hold.getView().findViewById(R.id.iv_hold_filter));
        ((android.widget.CompoundButton) hold.getView().findViewById(R.id.cb_welcome)).setChecked(true);
        tap(hold.getView().findViewById(R.id.tv_filter));
        assertEquals(Arrays.asList("Ellis, Uma"), rows(hold));
        tap(hold.getView().findViewById(R.id.iv_hold_filter));
        ((android.widget.CompoundButton) hold.getView().findViewById(R.id.cb_welcome)).setChecked(false);
        toggle(hold.getView(), "Bronx");
        tap(hold.getView().findViewById(R.id.tv_filter));
        assertEquals(Arrays.asList("Frank, Victor", "Moss, Cora"), rows(hold));

        tap(hold.getView().findViewById(R.id.rl_regions));
        pick(1);
        // The second region entry is sent as RegionID 303 and leaves one row.
        assertEquals("303", server.last("AccountManager/GetOnHoldAssignmentsAM").param("RegionID"));
        assertEquals(Arrays.asList("Ellis, Uma"), rows(hold));
    }

    @Test
    public void openIssueTaskTakesAComment() throws Exception {
        Fragment open = open(R.id.cardView_open_issues);
        assertEquals(Arrays.asList("Adams, Quinn", "Ellis, Uma", "Irwin, Yara"), rows(open));
        // The open-issues request asks for pages of 100.
        assertEquals("100", server.last("AccountManager/GetOpenIssuesAM").param("PageSize"));
        tap(row(open, 2).findViewById(R.id.iv_asign));
        // The task list opens in a PopupWindow. Robolectric's shadow application returns the
        // latest one, whose content view holds the list.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView tasks = popup.findViewById(R.id.rv_open_isses);
        // The task row is created and bound through the adapter directly, not read from the
        // RecyclerView's children. Its count of one confirms that position 0 is the only task.
        RecyclerView.ViewHolder task = tasks.getAdapter().createViewHolder(tasks, 0);
        tasks.getAdapter().bindViewHolder(task, 0);
        assertEquals(1, tasks.getAdapter().getItemCount());
        // Tapping the task turns the same popup into Task Details, with the stored comment and the
        // Normal priority selected.
        tap(task.itemView.findViewById(R.id.MainContainer));
        assertEquals("Task Details", text(popup, R.id.tv_header));
        assertEquals("Ask the referring office for the signed plan of care", text(popup, R.id.tv_comments));
        assertEquals("Normal", ((android.widget.Spinner) popup.findViewById(R.id.sp_priorty)).getSelectedItem());

        ((TextView) popup.findViewById(R.id.edt_comments)).setText("Family called, Tuesday works");
        // Saving sends the typed comment and the priority, which is still Normal because the
        // spinner was not changed.
        tap(popup.findViewById(R.id.btn_save));
        assertEquals("Family called, Tuesday works", server.last("RegionalDirector/UpdateTaskComments").param("Comments"));
        assertEquals("Normal", server.last("RegionalDirector/UpdateTaskComments").param("Priority"));
        AmApp.ok("Task updated successfully");
        ListView history = popup.findViewById(R.id.mCommentsList);
        // The history grows from one note to two. The new one is at index 1, and its NOTES text
        // has " - " and the user's name added after the comment.
        StandIn.await(() -> history.getAdapter() != null && history.getAdapter().getCount() == 2);
        assertEquals("Family called, Tuesday works - Manager, Adam", ((CRMessage) history.getAdapter().getItem(1)).NOTES);
    }

    @Test
    public void orderingReferralSourceFoundBySearchFiltersActiveCases() throws Exception {
        Fragment active = open(R.id.cardView_visit);
        tap(active.getView().findViewById(R.id.iv_hold_filter));
        View panel = active.getView().findViewById(R.id.DisciplineView);
        // The heading is found by its label, and its parent row holds the search icon at child
        // index 2. Reordering that row breaks this lookup.
        ViewGroup heading = (ViewGroup) AmApp.find(panel, TextView.class, "Ordering Referral Source").getParent();
        tap(heading.getChildAt(2)); // its search icon
        search(active.getView().findViewById(R.id.etSearchOdreRefferal), "whit");
        assertEquals("whit", server.last("User/OrderRefsearch").param("searchString"));
        RecyclerView found = active.getView().findViewById(R.id.rv_ordring_referal_source);
        // The search for "whit" matches one referral source.
        assertEquals(1, found.getAdapter().getItemCount());
        RecyclerView.ViewHolder source = found.getAdapter().createViewHolder(found, 0);
        found.getAdapter().bindViewHolder(source, 0);
        tap(source.itemView.findViewById(R.id.orderReferralSearch));
        tap(active.getView().findViewById(R.id.OpeIssuetv_filter));
        // The picked source is sent as ORSID 3002 when the filter is applied, and only one row
        // matches it.
        assertEquals("3002", server.last("AccountManager/GetActiveAssignmentsAM").param("ORSID"));
        assertEquals(Arrays.asList("Bell, Rosa"), rows(active));
    }

    /** A tap at a point of the window, as the screen sends it. */
    private static void tapAt(View window, float x, float y) {
        // Both events share the same down time. The up event follows 100 ms later at the same
        // point, with meta state 0.
        long now = SystemClock.uptimeMillis();
        // Dispatched to the window's decor view, so the view hierarchy routes the touch by its
        // coordinates instead of the field being called directly.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aTapOnTheSearchedSourceTextKeepsIt() throws Exception {
        Fragment active = open(R.id.cardView_visit);
        tap(active.getView().findViewById(R.id.iv_hold_filter));
        View panel = active.getView().findViewById(R.id.DisciplineView);
        ViewGroup heading = (ViewGroup) AmApp.find(panel, TextView.class, "Ordering Referral Source").getParent();
        tap(heading.getChildAt(2));
        TextView field = active.getView().findViewById(R.id.etSearchOdreRefferal);
        search(field, "whit");
        // the search panel sits at the screen's right: a tap in the middle of its field keeps the
        // text, one on the cross at its end clears it
        int[] at = new int[2];
        field.getLocationInWindow(at);
        // y is the vertical middle of the field. For example, a field at window y 300 with height
        // 48 is tapped at 324.
        float y = at[1] + field.getHeight() / 2f;
        tapAt(dashboard.getWindow().getDecorView(), at[0] + field.getWidth() / 2f, y);
        assertEquals("whit", field.getText().toString());
        // Ten pixels in from the field's right edge. A field at x 200 with width 300 is tapped at
        // 490.
        tapAt(dashboard.getWindow().getDecorView(), at[0] + field.getWidth() - 10, y);
        assertEquals("", field.getText().toString());
    }

    /** Searches the filter panel's referral sources and picks the one found. */
    private static void pickSource(Fragment active, String query) throws InterruptedException {
        // Expects the filter panel to be open already, as the callers open it first.
        View panel = active.getView().findViewById(R.id.DisciplineView);
        ViewGroup heading = (ViewGroup) AmApp.find(panel, TextView.class, "Ordering Referral Source").getParent();
        tap(heading.getChildAt(2));
        search(active.getView().findViewById(R.id.etSearchOdreRefferal), query);
        RecyclerView found = active.getView().findViewById(R.id.rv_ordring_referal_source);
        // Binds position 0 without checking the count, so the search must find at least one
        // source.
        RecyclerView.ViewHolder source = found.getAdapter().createViewHolder(found, 0);
        found.getAdapter().bindViewHolder(source, 0);
        tap(source.itemView.findViewById(R.id.orderReferralSearch));
    }

    @Test
    public void anUntickedSearchedSourceStaysOutOfTheFilter() throws Exception {
        Fragment active = open(R.id.cardView_visit);
        tap(active.getView().findViewById(R.id.iv_hold_filter));
        pickSource(active, "whit");
        // Unticks the source just picked. The second pick then makes 3003 the only ORSID sent.
        toggle(active.getView(), "Whitman, Harold");
        pickSource(active, "raman");
        tap(active.getView().findViewById(R.id.OpeIssuetv_filter));
        assertEquals("3003", server.last("AccountManager/GetActiveAssignmentsAM").param("ORSID"));
    }

    @Test
    public void rowActionsOpenTheCaseScreens() throws Exception {
        Fragment active = open(R.id.cardView_visit);
        View adams = row(active, 0);
        tap(adams.findViewById(R.id.iv_info));
        // The info icon opens a popup with the case's address and its place of service.
        View info = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("140 W 79th St", text(info, R.id.tv_address));
        assertEquals("HOME, Home", text(info, R.id.tv_location));
        adams.findViewById(R.id.iv_details).performClick();
        // The details icon starts Order_Case_Details and stores the row in the static
        // PendingnHoldAssignment.selecteditem, here case 8301.
        assertEquals(Order_Case_Details.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        assertEquals("8301", PendingnHoldAssignment.selecteditem.Case_id);
        tap(adams.findViewById(R.id.iv_note));
        // The note icon puts GeneralNote on top of the dashboard.
        assertTrue(top(dashboard) instanceof GeneralNote);

        // the visit history, and a visit's notes sent to the referral source by email
        tap(adams.findViewById(R.id.iv_hold));
        // The hold icon opens AppointmentHistory, whose sticky-header list holds two visits.
        AppointmentHistory history = (AppointmentHistory) top(dashboard);
        StickyListHeadersListView visits = history.getView().findViewById(R.id.rv_new_cases);
        assertEquals(2, visits.getAdapter().getCount());
        // onItemClick is called directly with the first visit, and settle is called before the
        // send button is used.
        history.onItemClick((Appointments) visits.getAdapter().getItem(0));
        AmApp.settle();
        tap(history.getView().findViewById(R.id.tv_send_notes));
        // AmApp.dialogWith returns the dialog holding li_send_email, where the address is typed.
        Dialog send = AmApp.dialogWith(R.id.li_send_email);
        ((TextView) send.findViewById(R.id.edt_email)).setText("sender@referrals.example");
        tap(send.findViewById(R.id.li_send_email));
        AmApp.ok("Progress Notes Successfully saved");
        // The sent report is read from the server's SentReports table. SendToID 3001 is the case's
        // referral source.
        JsonObject report = server.store.table("account-manager", "SentReports").get(0).getAsJsonObject();
        assertEquals("sender@referrals.example", report.get("Email").getAsString());
        assertEquals("3001", report.get("SendToID").getAsString());

        Fragment open = open(R.id.cardView_open_issues);
        // Row icons on the open-issues list start MainMessage.
        row(open, 0).findViewById(R.id.iv_im).performClick();
        assertEquals(MainMessage.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    /** The pins MapAM holds for the map (Google Maps draws nothing here). */
    @SuppressWarnings("unchecked")
    private static List<PinsMapClinician> pins(Fragment map) throws Exception {
        // Reads MapAM's private mListMapData by reflection. Renaming that field makes this throw
        // NoSuchFieldException.
        Field f = MapAM.class.getDeclaredField("mListMapData");
        f.setAccessible(true);
        return (List<PinsMapClinician>) f.get(map);
    }

    @Test
    public void mapPinsTheCasesOfTheListsMode() throws Exception {
        Fragment admit = open(R.id.cardView_admint);
        tap(admit.getView().findViewById(R.id.li_map));
        Fragment map = top(dashboard);
        // Opened from the non-admit list, the map asks for pins with FilterStatus non-admission.
        assertEquals("non-admission", server.last("AccountManager/GetPinsAndDataAM").param("FilterStatus"));
        List<PinsMapClinician> pins = pins(map);
        assertEquals(2, pins.size());
        assertEquals("Gray, Wendy", pins.get(0).nAME);
        assertEquals("Private Home", pins.get(0).facilityName);
        assertEquals("Non-Admission", pins.get(0).cases.get(0).status);

        tap(map.getView().findViewById(R.id.rl_provider));
        pick(1);
        // A provider pick sends that provider's id with the next pins request.
        assertEquals("544301", server.last("AccountManager/GetPinsAndDataAM").param("ProviderID"));
        tap(map.getView().findViewById(R.id.rl_regions));
        pick(2);
        Req sent = server.last("AccountManager/GetPinsAndDataAM");
        // A region pick sends ProviderID "0" together with the new RegionID, matching the "All
        // Providers" label.
        assertEquals(Arrays.asList("304", "0"), Arrays.asList(sent.param("RegionID"), sent.param("ProviderID")));
        assertEquals("All Providers", text(map.getView(), R.id.tv_treating_provider));
        assertEquals("King, Amy", pins(map).get(0).nAME);
    }
}
