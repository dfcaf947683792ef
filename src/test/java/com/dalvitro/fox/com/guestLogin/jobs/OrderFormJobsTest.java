/*
 * Walks a signed-in sender's referral order form under Robolectric, one step page at a time,
 * against a server started for each test. newOrder and shownForm sign in through
 * OrderListJobsTest's helpers, pick the traditional referral from the fill-form dialog, and reach
 * OrderDetailActivity. Tests then take each step's view through Sender.page and drive it with
 * clicks, typed text and enter-key searches. Pop-up choice lists are read from the application's
 * latest PopupWindow, and the main looper is idled after step changes so fragment transactions
 * have run before the next lookup. Results are checked on screen, in the static
 * OrderDetailActivity.mObj, and in the server's recorded requests and Orders rows.
 */
package com.dalvitro.fox.com.guestLogin.jobs;

import static com.dalvitro.fox.com.guestLogin.jobs.Sender.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;


import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dalvitro.fox.R;
import com.dalvitro.fox.StandIn;
import com.dalvitro.fox.com.guestLogin.EglibilityPrint;
import com.dalvitro.fox.com.guestLogin.OrderDetailActivity;
import com.dalvitro.fox.com.guestLogin.OrderListActivity;
import com.dalvitro.fox.fragments.DiagnoseInfo;
import com.dalvitro.fox.fragments.FeedBack;
import com.dalvitro.fox.fragments.GetImagesGallery;
import com.dalvitro.fox.fragments.PatientLookup;
import com.dalvitro.fox.fragments.ProcedureInfo;
import com.dalvitro.fox.fragments.OrderingReferalSearch;
import com.dalvitro.fox.fragments.OrdreSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.google.gson.JsonObject;

import standin.Json;
import standin.StandInServer;

/** The referral order form: its pages as the sender fills them in. */
@RunWith(RobolectricTestRunner.class)
public class OrderFormJobsTest {
    /**
     * Reassigned before every test. Tests edit its OrderingSources table and read its recorded
     * requests and Orders rows.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
    }

    /** Signs in and starts a traditional referral from the order list's "fill form". */
    private OrderDetailActivity newOrder() throws Exception {
        // Reuses OrderListJobsTest's sign-in and order-list helpers, so every form starts from the
        // same signed-in list.
        OrderListActivity list = OrderListJobsTest.signIn("referral.sender", "Sender#2024");
        OrderListJobsTest.orders(list);
        list.findViewById(R.id.li_fill_form).performClick();
        // The fill-form choice is a dialog. Its traditional-referral entry starts
        // OrderDetailActivity, which follow returns.
        Ui.dialogWith(R.id.tv_traditional_referral).findViewById(R.id.tv_traditional_referral).performClick();
        return (OrderDetailActivity) StandIn.follow(list);
    }

    @Test
    public void aClientIsFoundAndTheirEligibilityChecked() throws Exception {
        OrderDetailActivity form = newOrder();
        View lookup = page(form, PatientLookup.class);
        Ui.type(lookup, R.id.etSearch, "holloway");
        // Eight digits, one short of the nine that the SSN check needs.
        Ui.type(lookup, R.id.edt_ssn, "12345678");
        lookup.findViewById(R.id.li_save).performClick();
        assertTrue(Ui.says("SSN must consist of 9 digits"));

        // With the SSN cleared and no DOB typed, the search has no filter and is refused.
        Ui.type(lookup, R.id.edt_ssn, "");
        lookup.findViewById(R.id.li_save).performClick();
        assertTrue(Ui.says("Please select DOB or SSN filter from search settings"));
        Ui.type(lookup, R.id.edt_ssn, "123456789"); // SSN only
        lookup.findViewById(R.id.li_save).performClick();
        ListView found = lookup.findViewById(R.id.list_patient);
        // Exactly one match is expected for this name and SSN.
        StandIn.await(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        // With only an SSN given, the search request's DOB is expected to be empty.
        assertEquals("", Json.str(server.last("User/Patientsearch_v2").jsonObject(), "DOB"));
        // getView with no recycled view builds the row as the list would show it.
        View first = found.getAdapter().getView(0, null, found);
        assertTrue(Ui.has(first, "Holloway, Margaret"));

        // Picking the client fetches address and insurance. The second wait checks that account
        // 100201 was sent as patientAccount.
        first.findViewById(R.id.li_list_item).performClick();
        StandIn.await(() -> server.last("User/GET_PatientAddressInsuranceInfo_V1") != null);
        StandIn.await(() -> "100201".equals(server.last("User/GET_PatientAddressInsuranceInfo_V1").query.get("patientAccount")));
        // The eligibility button opens EglibilityPrint, and the url it passes must contain Active.
        lookup.findViewById(R.id.li_egiliblity).performClick();
        StandIn.await(() -> shadowOf(form).peekNextStartedActivity() != null);
        Activity print = StandIn.follow(form);
        assertEquals(EglibilityPrint.class, print.getClass());
        assertTrue(print.getIntent().getStringExtra("url").contains("Active"));
    }

    /** Searches as the keyboard's enter key does. */
    private static void search(TextView field, String text) {
        field.setText(text);
        // Only the down event of the enter key is dispatched. The screens are expected to search
        // on it alone.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    /** Opens the ordering-source step's search from its ordering-referral field. */
    private static View orderingReferralSearch(OrderDetailActivity form, View source) {
        // The field click swaps in the search fragment, and idling runs that transaction so page
        // can find it.
        source.findViewById(R.id.tv_order_ref).performClick();
        idle();
        return page(form, OrderingReferalSearch.class);
    }

    /** Searches the ordering sources and picks the one found. */
    private static void pickTheOneFound(View searching, String text) throws Exception {
        search(searching.findViewById(R.id.etSearch), text);
        ListView found = searching.findViewById(R.id.list);
        // Waits for exactly one result, then clicks it through performItemClick so the list's item
        // listener runs as it would on a tap.
        StandIn.await(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
    }

    @Test
    public void anOrderingSourceIsSearchedAndChosen() throws Exception {
        OrderDetailActivity form = newOrder();
        form.findViewById(R.id.rl_ordersource).performClick();
        View source = page(form, OrdreSource.class);
        View searching = orderingReferralSearch(form, source);
        // A full "last, first" entry fails the search's format check, while the short prefix used
        // next is accepted.
        search(searching.findViewById(R.id.etSearch), "whitman, harold");
        assertTrue(Ui.says("Please enter proper format"));

        pickTheOneFound(searching, "whit");
        // Picking fills the field as "Last, First" and stores the last name in mObj's submitOrder.
        assertEquals("Whitman, Harold", ((TextView) source.findViewById(R.id.tv_order_ref)).getText().toString());
        assertEquals("Whitman", OrderDetailActivity.mObj.submitOrder.refferalLastName);
    }

    @Test
    public void anOrderingSourceWithNoFaxIsChosen() throws Exception {
        // Removes the FAX key from one seeded source to check that a row without a fax can still
        // be chosen and shown.
        Json.find(server.store.table("referral", "OrderingSources"), "LAST_NAME", "Raman").remove("FAX");
        OrderDetailActivity form = newOrder();
        form.findViewById(R.id.rl_ordersource).performClick();
        View source = page(form, OrdreSource.class);
        pickTheOneFound(orderingReferralSearch(form, source), "raman");
        assertEquals("Raman, Priya", ((TextView) source.findViewById(R.id.tv_order_ref)).getText().toString());
    }

    @Test
    public void theOrderingSourceSearchClosesWithoutAConnection() throws Exception {
        OrderDetailActivity form = newOrder();
        form.findViewById(R.id.rl_ordersource).performClick();
        View source = page(form, OrdreSource.class);
        View searching = orderingReferralSearch(form, source);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // The network is cut only around the back-arrow click and idle, then restored right after,
        // so the rest of the test runs online.
        shadowOf(cm).setActiveNetworkInfo(null);
        searching.findViewById(R.id.iv_logout).performClick();
        idle();
        shadowOf(cm).setActiveNetworkInfo(online);
        // No OrderingReferalSearch fragment remains and its container is gone, so the search
        // closed even without a connection.
        for (Fragment f : form.getSupportFragmentManager().getFragments())
            assertFalse(f instanceof OrderingReferalSearch);
        assertEquals(View.GONE, source.findViewById(R.id.frameLayout_Order_Source).getVisibility());
    }

    @Test
    public void diagnosesAreSearchedAndChosen() throws Exception {
        OrderDetailActivity form = newOrder();
        form.findViewById(R.id.diagnoseinfo).performClick();
        View diagnoses = page(form, DiagnoseInfo.class);
        // An empty enter-key search is refused with a message.
        search(diagnoses.findViewById(R.id.etSearch), "");
        assertTrue(Ui.says("Search field cannot be empty"));

        search(diagnoses.findViewById(R.id.etSearch), "knee");
        StandIn.await(() -> server.last("User/ICDSearch") != null);
        // ICD results appear in a PopupWindow rather than in the step. The search for knee returns
        // three codes.
        StandIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        ListView codes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_listview);
        assertEquals(3, codes.getAdapter().getCount());
        // Picking the first code adds one row, M17.11, to the step's chosen list.
        codes.performItemClick(codes.getAdapter().getView(0, null, codes), 0, 0);
        ListView chosen = diagnoses.findViewById(R.id.list);
        assertEquals(1, chosen.getAdapter().getCount());
        assertTrue(Ui.has(chosen.getAdapter().getView(0, null, chosen), "M17.11"));
    }

    @Test
    public void theReasonIsKeptBeforeAClientIsChosen() throws Exception {
        OrderDetailActivity form = newOrder();
        // The reason step is opened before any client is chosen. The reason must still land in
        // both newOrder and submitOrder.
        form.findViewById(R.id.notes).performClick();
        idle();
        View reason = page(form, FeedBack.class);
        Ui.type(reason, R.id.edtNotes, "Stairs and gait after right TKA");
        reason.findViewById(R.id.btn_continue).performClick();
        idle();
        assertEquals("Stairs and gait after right TKA", OrderDetailActivity.mObj.newOrder.rEASONFORVISIT);
        assertEquals("Stairs and gait after right TKA", OrderDetailActivity.mObj.submitOrder.reasonForVisit);
    }

    private static void idle() {
        // Runs everything queued on the main looper, where fragment transactions and posted UI
        // work wait.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Step 1: finds and picks Holloway, then goes on to step 2. */
    private static void chooseTheClientHolloway(OrderDetailActivity form) throws Exception {
        View lookup = page(form, PatientLookup.class);
        // Searches by name and DOB and picks the match. Next then moves on to step 2.
        Sender.lookUp(form, lookup, "holloway", "3/14/1942");
        lookup.findViewById(R.id.li_next).performClick();
        idle();
    }

    @Test
    public void anOrderIsFilledSignedAndSent() throws Exception {
        OrderDetailActivity form = newOrder();
        // 1/6 the client
        chooseTheClientHolloway(form);
        // 2/6 who orders it, what and for which discipline
        View source = sourceWithWhitmanAndTherapy(form);
        // Keeps the disciplines pop-up's view, so the wait below can tell when the ICD pop-up has
        // replaced it as the latest.
        View disciplines = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        source.findViewById(R.id.li_next).performClick();
        idle();
        // 3/6 diagnoses
        View diagnoses = page(form, DiagnoseInfo.class);
        search(diagnoses.findViewById(R.id.etSearch), "knee");
        StandIn.await(() -> server.last("User/ICDSearch") != null);
        StandIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView() != disciplines);
        ListView codes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_listview);
        codes.performItemClick(codes.getAdapter().getView(0, null, codes), 0, 0);
        diagnoses.findViewById(R.id.btn_next).performClick();
        idle();
        // 4/6 procedure, 5/6 images: nothing to add
        page(form, ProcedureInfo.class).findViewById(R.id.btn_next).performClick();
        idle();
        page(form, GetImagesGallery.class).findViewById(R.id.btn_continue).performClick();
        idle();
        // 6/6 the reason
        View reason = page(form, FeedBack.class);
        reason.findViewById(R.id.btn_continue).performClick();
        // Continue with no reason is refused, and the reason is then typed.
        assertTrue(Ui.says("Please enter reason for referral"));
        Ui.type(reason, R.id.edtNotes, "Stairs and gait after right TKA");
        reason.findViewById(R.id.btn_continue).performClick();
        idle();

        // submit: sign it, see it, send it
        form.findViewById(R.id.li_submitOrder).performClick();
        // Submitting shows a signature dialog. Signing sends User/SignInOrder, after which the
        // send-and-save bar becomes visible.
        Ui.dialogWith(R.id.sign_and_apply_signature).findViewById(R.id.sign_and_apply_signature).performClick();
        StandIn.await(() -> form.findViewById(R.id.sendnSave).getVisibility() == View.VISIBLE);
        // The signing request's body carries the reason.
        assertTrue(server.last("User/SignInOrder").body.contains("Stairs and gait after right TKA"));
        form.findViewById(R.id.li_Continue).performClick();
        StandIn.await(() -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals(OrderListActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        JsonObject sent = Json.find(server.store.table("referral", "Orders"), "REASON_FOR_VISIT", "Stairs and gait after right TKA");
        // The sent order holds the client's account 100201, sender id 3002 and RFO_Type Fill_Form,
        // with M17.11 as its first diagnosis.
        assertEquals("100201", Json.str(sent, "PatientAccount"));
        assertEquals("3002", Json.str(sent, "SenderID"));
        assertEquals("Fill_Form", Json.str(sent, "RFO_Type"));
        assertEquals("M17.11", Json.str(sent.getAsJsonArray("Diag").get(0).getAsJsonObject(), "Diagnosis_Code"));
    }

    /** The ordering-source step with Whitman chosen, a sender and document type, and Physical Therapy. */
    private View sourceWithWhitmanAndTherapy(OrderDetailActivity form) throws Exception {
        View source = page(form, OrdreSource.class);
        pickTheOneFound(orderingReferralSearch(form, source), "whit");
        // Idling lets the picked source settle before the spinners are touched.
        idle();
        ((Spinner) source.findViewById(R.id.sp_sender_type)).setSelection(1);
        ((Spinner) source.findViewById(R.id.sp_doc_type)).setSelection(1);
        // Ticks the first discipline in the pop-up and confirms it with Done.
        source.findViewById(R.id.tv_discpline).performClick();
        View disciplines = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView choices = disciplines.findViewById(R.id.popup_listview);
        choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);
        disciplines.findViewById(R.id.tv_Done).performClick();
        idle();
        return source;
    }

    @Test
    public void theOrderingSourcesFirstNameIsKeptWithoutASpace() throws Exception {
        OrderDetailActivity form = newOrder();
        form.findViewById(R.id.rl_ordersource).performClick();
        View source = sourceWithWhitmanAndTherapy(form);
        source.findViewById(R.id.li_next).performClick();
        idle();
        // The shown "Last, First" text is split into these two fields, with no space left on the
        // first name.
        assertEquals("Harold", OrderDetailActivity.mObj.submitOrder.refferalFirstName);
        assertEquals("Whitman", OrderDetailActivity.mObj.submitOrder.refferalLastName);
    }

    @Test
    public void aCancelledDisciplineIsNotOrdered() throws Exception {
        OrderDetailActivity form = newOrder();
        form.findViewById(R.id.rl_ordersource).performClick();
        View source = sourceWithWhitmanAndTherapy(form);
        // Occupational Therapy ticked, then cancelled
        source.findViewById(R.id.tv_discpline).performClick();
        View disciplines = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView choices = disciplines.findViewById(R.id.popup_listview);
        // Ticks the second discipline, then presses Cancel, so that tick must not survive.
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
        disciplines.findViewById(R.id.tv_Cancel).performClick();
        idle();
        // Reopening the pop-up and pressing Done commits only what is ticked now.
        source.findViewById(R.id.tv_discpline).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_Done).performClick();
        idle();
        // Only the first discipline remains, and its id in newOrder is "1".
        assertEquals("Physical Therapy", ((TextView) source.findViewById(R.id.tv_discpline)).getText().toString());
        source.findViewById(R.id.li_next).performClick();
        idle();
        assertEquals("1", OrderDetailActivity.mObj.newOrder.disciplineId);
    }

    @Test
    public void theChosenClientsGenderGoesIntoTheOrder() throws Exception {
        OrderDetailActivity form = newOrder();
        chooseTheClientHolloway(form);
        // Choosing the client copies the client's gender into submitOrder.
        assertEquals("Female", OrderDetailActivity.mObj.submitOrder.gender);
    }

    /** A new traditional referral's form, as a controller that can turn the screen. */
    private static ActivityController<OrderDetailActivity> shownForm() throws Exception {
        OrderListActivity list = OrderListJobsTest.signIn("referral.sender", "Sender#2024");
        OrderListJobsTest.orders(list);
        list.findViewById(R.id.li_fill_form).performClick();
        Ui.dialogWith(R.id.tv_traditional_referral).findViewById(R.id.tv_traditional_referral).performClick();
        // Follows the same path as newOrder, but builds the started intent through a controller so
        // tests can call recreate.
        return Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup();
    }

    @Test
    public void theClientLookupStepOutlivesARotation() throws Exception {
        ActivityController<OrderDetailActivity> shown = shownForm();
        // the screen turned on the client look-up, then its back arrow: the form's first step closes the steps
        shown.recreate();
        idle();
        OrderDetailActivity form = shown.get();
        // After recreation, the look-up step must still be reachable by page. Its back arrow
        // returns to the form: toolbar shown, pager hidden.
        page(form, PatientLookup.class).findViewById(R.id.iv_logout).performClick();
        idle();
        assertEquals(View.VISIBLE, form.findViewById(R.id.li_toolbar).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.viewpager).getVisibility());
    }

    @Test
    public void theReasonStepOutlivesARotation() throws Exception {
        ActivityController<OrderDetailActivity> shown = shownForm();
        shown.get().findViewById(R.id.notes).performClick();
        idle();
        // the screen turned on the reason step, then the reason is given
        shown.recreate();
        idle();
        OrderDetailActivity form = shown.get();
        View reason = page(form, FeedBack.class);
        Ui.type(reason, R.id.edtNotes, "Stairs and gait after right TKA");
        reason.findViewById(R.id.btn_continue).performClick();
        idle();
        // The reason typed after the rotation still reaches mObj, and the form's toolbar is back
        // in view.
        assertEquals("Stairs and gait after right TKA", OrderDetailActivity.mObj.submitOrder.reasonForVisit);
        assertEquals(View.VISIBLE, form.findViewById(R.id.li_toolbar).getVisibility());
    }

    @Test
    public void theDiagnosesStepOutlivesARotation() throws Exception {
        ActivityController<OrderDetailActivity> shown = shownForm();
        shown.get().findViewById(R.id.diagnoseinfo).performClick();
        idle();
        // the screen turned on the diagnoses step, then Next: on to step 4
        shown.recreate();
        idle();
        OrderDetailActivity form = shown.get();
        page(form, DiagnoseInfo.class).findViewById(R.id.btn_next).performClick();
        idle();
        // Worked index: Next from the diagnoses step, step 3, lands on pager item 3, which is step
        // 4 counting from 0.
        assertEquals(3, ((ViewPager) form.findViewById(R.id.viewpager)).getCurrentItem());
    }
}
