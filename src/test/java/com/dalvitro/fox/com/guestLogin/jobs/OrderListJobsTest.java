/*
 * Robolectric tests of the signed-in sender's order list (OrderListActivity): paging and
 * filtering, opening an order's images, resending by email or from a prefilled form, signing or
 * declining from the tab or an emailed link, uploading documents, registering a client, the menu's
 * web link and logout. setUp starts a StandInServer for each test. signIn goes through
 * MainActivity's login dialog and follows into the list, and orders waits for the first page and
 * lays the RecyclerView out so rows exist. Tests edit the server's store tables or users before
 * acting, then check the UI, the last request (server.last) or the stored records. Most waits use
 * StandIn.await on a condition, because results arrive after the taps.
 */
package com.dalvitro.fox.com.guestLogin.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.StandIn;
import com.dalvitro.fox.WelcomeScreen;
import com.dalvitro.fox.com.guestLogin.MainActivity;
import com.dalvitro.fox.com.guestLogin.OrderDetailActivity;
import com.dalvitro.fox.com.guestLogin.OrderListActivity;
import com.dalvitro.fox.com.guestLogin.RFOImages;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.fragments.OrderListFragment;
import com.dalvitro.fox.fragments.RFOSigningFragment;
import com.dalvitro.fox.regional_director.RtWebview;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Json;
import standin.StandInServer;

/** The referral sender's order list: pages of orders, their images, resending them. */
@RunWith(RobolectricTestRunner.class)
public class OrderListJobsTest {
    /**
     * Assigned fresh in setUp; tests read its store tables, its users and server.last(path) for
     * the latest request to a route.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
    }

    /** Logs in through the login screen (not the first time on this device) and opens the order list. */
    static OrderListActivity signIn(String user, String password) throws Exception {
        // commit writes the flag synchronously, before MainActivity is built and can read it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("isShown", "Yes").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnLogin).performClick();
        // The login dialog is waited for before the fields are typed, and the next activity is
        // started only after the login reply.
        StandIn.await(() -> Ui.dialogWith(R.id.btn_login) != null);
        View login = Ui.dialogWith(R.id.btn_login).getWindow().getDecorView();
        Ui.type(login, R.id.edt_login_username, user);
        Ui.type(login, R.id.edt_login_password, password);
        login.findViewById(R.id.btn_login).performClick();
        // StandIn.follow starts the activity MainActivity asked for; the cast throws
        // ClassCastException if login led anywhere but the order list.
        StandIn.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        return (OrderListActivity) StandIn.follow(main);
    }

    /** The "My Referral" list, once its first page is shown. */
    static RecyclerView orders(OrderListActivity list) throws Exception {
        // The last OrderListFragment found wins; if there is none, rv stays null and the await
        // below throws NullPointerException.
        RecyclerView rv = null;
        for (Fragment f : list.getSupportFragmentManager().getFragments())
            if (f instanceof OrderListFragment) rv = ((OrderListFragment) f).getRecyclerView();
        // rv is reassigned in the loop, so it is copied to a final local that the lambda can
        // capture.
        RecyclerView shown = rv;
        StandIn.await(() -> shown.getAdapter() != null && shown.getAdapter().getItemCount() > 0);
        // Measuring and laying out creates the view holders that row() reads.
        shown.measure(0, 0);
        shown.layout(0, 0, 1080, 1920);
        return shown;
    }

    private static View row(RecyclerView rv, int position) {
        // Returns the laid-out row's view; a position not laid out gives null and a
        // NullPointerException.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void ordersComeTwentyAPageAndMoreOnScroll() throws Exception {
        RecyclerView rv = orders(signIn("referral.sender", "Sender#2024"));
        // The first page holds 20 orders.
        assertEquals(20, rv.getAdapter().getItemCount());
        // newest first
        assertEquals("548301", ((TextView) row(rv, 0).findViewById(R.id.tvReferralOrderId)).getText().toString());
        assertEquals("Holloway, Margaret", ((TextView) row(rv, 0).findViewById(R.id.tv_name)).getText().toString());

        // Scrolling to the last row and laying out again triggers the next page; 23 means three
        // more orders arrived, and the latest list request asked for PageNum "2".
        rv.scrollToPosition(19);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        StandIn.idleFor(400);
        StandIn.await(() -> rv.getAdapter().getItemCount() == 23);
        assertEquals("2", server.last("User/GetRefferal_List").query.get("PageNum"));
    }

    @Test
    public void allShowsTheOrdersOfARefreshUnderPending() throws Exception {
        OrderListActivity list = signIn("referral.sender", "Sender#2024");
        orders(list);
        filter(list, "Pending");
        // deepCopy keeps the original row unchanged; the new WorkID and later SentOn make the copy
        // the newest order.
        JsonObject newer = Json.find(server.store.table("referral", "Orders"), "WorkID", "548301").deepCopy();
        newer.addProperty("WorkID", "548399");
        newer.addProperty("SentOn", "2024-07-05T09:00:00");
        server.store.table("referral", "Orders").add(newer);
        list.refresh(); // as the list's pull to refresh does
        // With the Pending filter still on, the refresh is made; switching back to All must then
        // list the added order first.
        StandIn.quiet();
        filter(list, "All");
        RecyclerView rv = orders(list);
        assertEquals("548399", ((TextView) row(rv, 0).findViewById(R.id.tvReferralOrderId)).getText().toString());
    }

    /** Picks an entry of the filter icon's popup. */
    private static void filter(OrderListActivity list, String entry) {
        // Only entries equal to the given text are clicked, so an unknown entry clicks nothing;
        // idling the main looper runs the click's effects before returning.
        list.findViewById(R.id.iv_filter).performClick();
        ListView choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_listview);
        for (int i = 0; i < choices.getAdapter().getCount(); i++)
            if (entry.equals(choices.getAdapter().getItem(i)))
                choices.performItemClick(choices.getAdapter().getView(i, null, choices), i, i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anOrdersImagesOpen() throws Exception {
        OrderListActivity list = signIn("referral.sender", "Sender#2024");
        RecyclerView rv = orders(list);
        // Clicking a row fetches that order's images by workId and opens RFOImages;
        // OrderListActivity.listUrl is static and holds them as base64 PNG data URIs.
        row(rv, 0).findViewById(R.id.main).performClick();
        StandIn.await(() -> shadowOf(list).peekNextStartedActivity() != null);
        Activity images = StandIn.follow(list);
        assertEquals(RFOImages.class, images.getClass());
        assertEquals("548301", server.last("User/RFOImage").query.get("workId"));
        assertTrue(OrderListActivity.listUrl.get(0).startsWith("data:image/png;base64,"));
        // back, and the next order's one page alone
        images.onBackPressed();
        // After going back, the second order is opened the same way; its count text must show a
        // single image.
        row(rv, 1).findViewById(R.id.main).performClick();
        StandIn.await(() -> shadowOf(list).peekNextStartedActivity() != null);
        Activity next = StandIn.follow(list);
        assertEquals("548302", server.last("User/RFOImage").query.get("workId"));
        assertEquals("Showing 1 of 1 Images", ((TextView) next.findViewById(R.id.rfoimage_count_tv)).getText().toString());
    }

    @Test
    public void anOrderIsResentByEmail() throws Exception {
        RecyclerView rv = orders(signIn("referral.sender", "Sender#2024"));
        // The update icon opens a dialog whose email option leads to the address and subject
        // fields.
        row(rv, 0).findViewById(R.id.iv_update).performClick();
        View popup = Ui.dialogWith(R.id.tv_emailrequest).getWindow().getDecorView();
        popup.findViewById(R.id.tv_emailrequest).performClick();
        Ui.type(popup, R.id.edt_email, "h.whitman@clinic");
        popup.findViewById(R.id.li_send_email).performClick();
        // The first address is refused; the second is accepted and the resend is stored on the
        // order.
        assertTrue(Ui.says("Please enter a valid Email Address"));

        Ui.type(popup, R.id.edt_email, "h.whitman@clinic.example");
        Ui.type(popup, R.id.tvsub, "Referral for Margaret Holloway");
        popup.findViewById(R.id.li_send_email).performClick();
        StandIn.await(() -> Ui.says("Referral has been sent successfully"));
        // The server adds each resend to the order's Resends array, the first one holding the
        // entered email.
        JsonObject order = Json.find(server.store.table("referral", "Orders"), "WorkID", "548301");
        JsonArray resends = order.getAsJsonArray("Resends");
        assertEquals("h.whitman@clinic.example", Json.str(resends.get(0).getAsJsonObject(), "Email"));
    }

    /** Signs in and long-presses the newest order, which opens it prefilled to send again. */
    private static Activity longPressTheNewestOrder() throws Exception {
        // A long press on the newest row starts the form for sending it again, which follow then
        // opens.
        OrderListActivity list = signIn("referral.sender", "Sender#2024");
        RecyclerView rv = orders(list);
        row(rv, 0).findViewById(R.id.main).performLongClick();
        StandIn.await(() -> shadowOf(list).peekNextStartedActivity() != null);
        return StandIn.follow(list);
    }

    /** Signs the opened order and sends it; returns the order stored last. */
    private JsonObject sendAgain(Activity detail) throws Exception {
        // Submitting asks for a signature; once sendnSave is shown, Continue sends the order, and
        // the await waits for the next activity.
        detail.findViewById(R.id.li_submitOrder).performClick();
        Ui.dialogWith(R.id.sign_and_apply_signature).findViewById(R.id.sign_and_apply_signature).performClick();
        StandIn.await(() -> detail.findViewById(R.id.sendnSave).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.li_Continue).performClick();
        StandIn.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // The newly sent order is taken as the last entry of the Orders table.
        JsonArray all = server.store.table("referral", "Orders");
        return all.get(all.size() - 1).getAsJsonObject();
    }

    @Test
    public void aLongPressOpensTheOrderPrefilledToSendAgain() throws Exception {
        Activity detail = longPressTheNewestOrder();
        // The form is prefilled from the pressed order, with no client picked again.
        assertEquals(OrderDetailActivity.class, detail.getClass());
        assertEquals("100201", OrderDetailActivity.mObj.newOrder.patientAccount);
        assertEquals("Holloway", OrderDetailActivity.mObj.submitOrder.patientLastName);
        // sent again as shown, without picking the client again
        JsonObject sent = sendAgain(detail);
        // The stored resend keeps the original's account and last name along with its urgent and
        // post-acute flags.
        assertEquals("100201", Json.str(sent, "PatientAccount"));
        assertEquals("Holloway", Json.str(sent, "LastName"));
        // with the original's procedure summary: urgent, not post-acute
        assertEquals("1", Json.str(sent, "IS_EMERGENCY_ORDER"));
        assertEquals("0", Json.str(sent, "IS_POST_ACUTE"));
        assertTrue(Json.str(sent, "HTML").contains("Urgent Referral: Yes"));
    }

    @Test
    public void aVerbalOrderIsSentAgainWithItsDateAndTimeApart() throws Exception {
        // The stored original is given verbal-order fields before the long press, so the prefilled
        // form carries them; the sent HTML must show the receiver and the DateTime split into
        // separate date and time parts.
        JsonObject original = Json.find(server.store.table("referral", "Orders"), "WorkID", "548301");
        original.addProperty("IsVerbalOrder", "true");
        original.addProperty("OnBehalfOfID", "3002");
        original.addProperty("RecievedBy", "Nurse Kim");
        original.addProperty("DateTime", "06/28/2024 09:15 AM");
        Activity detail = longPressTheNewestOrder();
        String html = Json.str(sendAgain(detail), "HTML");
        // The HTML is passed as the failure message, so a failing assert prints it.
        assertTrue(html, html.contains("Received by: Nurse Kim, Date: 06/28/2024, Time: 09:15 AM"));
    }

    @Test
    public void anEmailedLinkOpensTheBannerForASenderWithoutAnAlternateRole() throws Exception {
        // The order names the user as its signer, the password-change prompt is turned off, and
        // AlternateRole is removed before signing in.
        Json.find(server.store.table("referral", "Orders"), "WorkID", "548330").addProperty("SignerEmail", "new.sender@referrals.example");
        server.user("new.sender").addProperty("EnforcePassword", "0");
        server.user("new.sender").remove("AlternateRole");
        signIn("new.sender", "Welcome#2024");
        // The emailed link opens WelcomeScreen as a VIEW intent carrying the order's number and
        // the client's name; after idling, it leads to the order list with the banner shown.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://live.example/VerifyWorkOrder?value=548330&name=Holloway"));
        WelcomeScreen welcome = Robolectric.buildActivity(WelcomeScreen.class, link).setup().get();
        try {
            StandIn.idleFor(1000);
            OrderListActivity list = (OrderListActivity) StandIn.follow(welcome);
            assertEquals(View.VISIBLE, list.findViewById(R.id.referralNotificationContainer).getVisibility());
        } finally {
            // General.ReferralWork_ID is static and is set by the link, so the finally clears it
            // even if the check fails.
            General.ReferralWork_ID = null; // the link is left unanswered; the next test starts without it
        }
    }

    @Test
    public void aReferralIsSignedFromTheSignatureTab() throws Exception {
        OrderListActivity list = signIn("referral.sender", "Sender#2024");
        orders(list);
        ((TabLayout) list.findViewById(R.id.tab)).getTabAt(1).select();
        View signing = null;
        for (Fragment f : list.getSupportFragmentManager().getFragments())
            if (f instanceof RFOSigningFragment) signing = f.getView();
        RecyclerView toSign = signing.findViewById(R.id.rv_RFO_list);
        View none = signing.findViewById(R.id.li_no_records);
        // Exactly one order is waiting to be signed.
        StandIn.await(() -> toSign.getAdapter() != null && toSign.getAdapter().getItemCount() == 1);
        toSign.measure(0, 0);
        toSign.layout(0, 0, 1080, 1920);
        // Signing goes row, then signature options, then approve, then a comments dialog that
        // refuses an empty comment, then the stored signature.
        row(toSign, 0).findViewById(R.id.main).performClick();
        StandIn.await(() -> Ui.dialogWith(R.id.li_SignatureOptions) != null);
        Ui.dialogWith(R.id.li_SignatureOptions).findViewById(R.id.li_SignatureOptions).performClick();
        Ui.dialogWith(R.id.tv_approve).findViewById(R.id.tv_approve).performClick();
        View comments = Ui.dialogWith(R.id.et_message).getWindow().getDecorView();
        comments.findViewById(R.id.tv_continue).performClick();
        assertTrue(Ui.says("Please enter comments"));

        Ui.type(comments, R.id.et_message, "Reviewed, approved");
        comments.findViewById(R.id.tv_continue).performClick();
        Ui.dialogWith(R.id.tv_applyStoredSignature).findViewById(R.id.tv_applyStoredSignature).performClick();
        JsonObject order = Json.find(server.store.table("referral", "Orders"), "WorkID", "548330");
        // The wait lasts until the server has marked the order Signed; the comment typed in the
        // dialog is stored with it.
        StandIn.await(() -> "Signed".equals(Json.str(order, "Signed")));
        assertEquals("Reviewed, approved", Json.str(order, "SignComments"));
        // the list is asked again and has nothing left to sign
        StandIn.await(() -> none.getVisibility() == View.VISIBLE);
    }

    @Test
    public void anEmailedLinkOpensTheBannerToDeclineSigning() throws Exception {
        // a case manager asked to sign referral 548330, signed in on this device
        Json.find(server.store.table("referral", "Orders"), "WorkID", "548330").addProperty("SignerEmail", "new.sender@referrals.example");
        // Unlike the test without an alternate role, AlternateRole is kept here.
        server.user("new.sender").addProperty("EnforcePassword", "0");
        signIn("new.sender", "Welcome#2024");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://live.example/VerifyWorkOrder?value=548330&name=Holloway"));
        WelcomeScreen welcome = Robolectric.buildActivity(WelcomeScreen.class, link).setup().get();
        StandIn.idleFor(1000);
        OrderListActivity list = (OrderListActivity) StandIn.follow(welcome);
        View banner = list.findViewById(R.id.referralNotificationContainer);
        assertEquals(View.VISIBLE, banner.getVisibility());

        // Tapping the banner opens the same signature options as the signing tab; deny plus a
        // comment declines the order.
        banner.performClick();
        StandIn.await(() -> Ui.dialogWith(R.id.li_SignatureOptions) != null);
        Ui.dialogWith(R.id.li_SignatureOptions).findViewById(R.id.li_SignatureOptions).performClick();
        Ui.dialogWith(R.id.tv_deny).findViewById(R.id.tv_deny).performClick();
        View comments = Ui.dialogWith(R.id.et_message).getWindow().getDecorView();
        Ui.type(comments, R.id.et_message, "Not my patient");
        comments.findViewById(R.id.tv_continue).performClick();
        JsonObject order = Json.find(server.store.table("referral", "Orders"), "WorkID", "548330");
        StandIn.await(() -> "Declined".equals(Json.str(order, "Signed")));
        // After the decline the banner must be hidden.
        StandIn.await(() -> banner.getVisibility() == View.GONE);
    }

    @Test
    public void documentsAreUploadedAsANewReferral() throws Exception {
        OrderListActivity list = signIn("referral.sender", "Sender#2024");
        orders(list);
        // The upload icon offers the traditional referral form, and Continue is refused until a
        // client is chosen.
        list.findViewById(R.id.li_uploadimage).performClick();
        Ui.dialogWith(R.id.tv_traditional_referral).findViewById(R.id.tv_traditional_referral).performClick();
        list.findViewById(R.id.li_Cont).performClick();
        assertTrue(Ui.says("Please select a client"));

        // the client, through the look-up the upload form opens
        list.findViewById(R.id.tv_pat_name).performClick();
        // Idling the main looper adds the look-up fragment tagged "imageUp" before its view is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        View lookup = list.getSupportFragmentManager().findFragmentByTag("imageUp").getView();
        // Sender.lookUp searches by name and DOB; Next then returns the chosen client to the
        // upload form.
        Sender.lookUp(list, lookup, "holloway", "3/14/1942");
        lookup.findViewById(R.id.li_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Holloway, Margaret", ((TextView) list.findViewById(R.id.tv_pat_name)).getText().toString());
        ((Spinner) list.findViewById(R.id.sp_doc_type)).setSelection(1);
        list.findViewById(R.id.tv_discipline).performClick();
        View disciplines = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView choices = disciplines.findViewById(R.id.popup_listview);
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
        disciplines.findViewById(R.id.tv_Done).performClick();
        list.findViewById(R.id.li_Cont).performClick();

        // Follow opens the upload screen; the order request is awaited before an image is picked
        // and uploaded.
        Activity upload = StandIn.follow(list);
        StandIn.await(() -> server.last("User/SubmitOrderByDocument") != null);
        Ui.pickAnImage(upload);
        upload.findViewById(R.id.btnGuestUploadImages).performClick();
        StandIn.await(() -> Ui.says("Upload Finished"));
        Ui.ok("Upload Finished");
        assertTrue(upload.isFinishing());
        // The first Upload_Document order is taken, and the loop then replaces it with the last
        // one whose PageCount is "1", which is the new one-page upload.
        JsonObject order = Json.find(server.store.table("referral", "Orders"), "RFO_Type", "Upload_Document");
        for (com.google.gson.JsonElement e : server.store.table("referral", "Orders"))
            if ("Upload_Document".equals(Json.str(e.getAsJsonObject(), "RFO_Type")) && "1".equals(Json.str(e.getAsJsonObject(), "PageCount")))
                order = e.getAsJsonObject();
        assertEquals("100201", Json.str(order, "PatientAccount"));
        assertEquals("Pending", Json.str(order, "Status"));
        assertEquals("1", Json.str(order, "DocumentTypeId"));
        assertEquals("2", Json.str(order, "DisciplineId"));
        assertEquals(1, order.getAsJsonArray("Pages").size());
    }

    @Test
    public void aNewClientIsRegisteredFromTheLookUp() throws Exception {
        OrderListActivity list = signIn("referral.sender", "Sender#2024");
        orders(list);
        list.findViewById(R.id.li_uploadimage).performClick();
        Ui.dialogWith(R.id.tv_traditional_referral).findViewById(R.id.tv_traditional_referral).performClick();
        list.findViewById(R.id.tv_pat_name).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View lookup = list.getSupportFragmentManager().findFragmentByTag("imageUp").getView();
        // A name that matches nobody, typed as "Last, First" with a DOB, makes the look-up offer a
        // new client.
        Ui.type(lookup, R.id.etSearch, "Lee, Ann");
        ((TextView) lookup.findViewById(R.id.tv_dob)).setText("1/2/1950");
        lookup.findViewById(R.id.li_save).performClick();
        // nobody found: the look-up offers a new client, filled from the search
        StandIn.await(() -> Ui.dialogWith(R.id.tv_new) != null);
        Ui.dialogWith(R.id.tv_new).findViewById(R.id.tv_new).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The new-client fragment tagged "patient" is filled from the search text.
        View client = list.getSupportFragmentManager().findFragmentByTag("patient").getView();
        assertEquals("Lee", ((TextView) client.findViewById(R.id.edt_last_name)).getText().toString());
        // A 5-digit SSN is refused; a 9-digit one is accepted.
        Ui.type(client, R.id.edt_ssn, "12345");
        client.findViewById(R.id.li_pat_save).performClick();
        assertTrue(Ui.says("SSN must be of 9 digits"));

        Ui.type(client, R.id.edt_ssn, "567891234");
        ((Spinner) client.findViewById(R.id.cp_gender)).setSelection(2);
        client.findViewById(R.id.li_pat_save).performClick();
        // The save asks to go on without insurance and address; Ui.ok confirms it.
        Ui.ok("without Insurance and Address");
        StandIn.await(() -> Ui.says("Client created successfully"));
        // The client is found by SSN; the DOB is stored as typed.
        JsonObject created = Json.find(server.store.table("referral", "Patients"), "SSN", "567891234");
        assertEquals("Ann", Json.str(created, "First_Name"));
        assertEquals("1/2/1950", Json.str(created, "Date_Of_Birth"));
        assertEquals("referral.sender", Json.str(created, "CreatedBy"));
    }

    @Test
    public void anInternalUserOpensRaintreeFromTheMenu() throws Exception {
        // USER_TYPE and RT_LINK are set before signing in, so the login reply carries them; the
        // menu item is then shown and opens RtWebview on that link.
        server.user("referral.sender").addProperty("USER_TYPE", "Internal");
        server.user("referral.sender").addProperty("RT_LINK", "http://127.0.0.1:9/rt");
        OrderListActivity list = signIn("referral.sender", "Sender#2024");
        orders(list);
        View raintree = list.findViewById(R.id.Raintree);
        assertEquals(View.VISIBLE, raintree.getVisibility());
        raintree.performClick();
        Activity web = StandIn.follow(list);
        assertEquals(RtWebview.class, web.getClass());
        assertEquals("http://127.0.0.1:9/rt", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void logoutReturnsToTheLoginScreen() throws Exception {
        OrderListActivity list = signIn("referral.sender", "Sender#2024");
        orders(list);
        // For the default user the menu's web-link item stays hidden.
        assertEquals(View.GONE, list.findViewById(R.id.Raintree).getVisibility()); // no Raintree link
        list.findViewById(R.id.Logout).performClick();
        // Logout asks for confirmation; after OK the list finishes, MainActivity is started, and
        // the static CheckStrings.accessToken is cleared.
        Ui.ok("Are you sure you want to logout?");
        assertEquals(MainActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertTrue(list.isFinishing());
        assertEquals(null, com.dalvitro.fox.com.guestLogin.common.CheckStrings.accessToken);
    }
}
