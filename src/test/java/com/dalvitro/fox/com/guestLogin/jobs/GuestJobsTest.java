/*
 * Drives the guest sender's screens under Robolectric against a server started for each test,
 * checking both what each screen shows and what ends up in the server's referral tables. Each test
 * opens one screen, either through a launch or through the Ui helpers, then types, clicks and
 * waits with StandIn.await until asynchronous calls have landed before it asserts. Shared state
 * lives in static fields of CheckStrings and General and in default shared preferences. setUp
 * resets the token and the login response, and storedGuest seeds the encrypted preferences that
 * later screens read. Helpers such as senderDetailsTyped and uploadForTheDraft build the
 * preconditions that several tests share.
 */
package com.dalvitro.fox.com.guestLogin.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalvitro.fox.R;
import com.dalvitro.fox.StandIn;
import com.dalvitro.fox.com.guestLogin.ConfirmationActivity;
import com.dalvitro.fox.com.guestLogin.EnterPinCode;
import com.dalvitro.fox.com.guestLogin.GuestWelcom;
import com.dalvitro.fox.com.guestLogin.MainActivity;
import com.dalvitro.fox.com.guestLogin.PatientInformation;
import com.dalvitro.fox.com.guestLogin.ProviderInformation;
import com.dalvitro.fox.com.guestLogin.ReferralHome;
import com.dalvitro.fox.com.guestLogin.SenderInformation;
import com.dalvitro.fox.com.guestLogin.UploadGuestDocument;
import com.dalvitro.fox.com.guestLogin.common.CheckStrings;
import com.dalvitro.fox.com.guestLogin.common.EDEAS;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.model.response.UserLogin;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.Json;
import standin.StandInServer;

/** The guest sender's jobs, from the login screen's guest button to the uploaded referral. */
@RunWith(RobolectricTestRunner.class)
public class GuestJobsTest {
    /**
     * Reassigned in setUp before every test. Its store holds the tables the tests seed and
     * inspect, such as referral Guests and Orders, and last(path) gives the recorded request to a
     * path.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        // Constructed with the application before any static CheckStrings member is used here. The
        // instance itself is not kept.
        new CheckStrings(RuntimeEnvironment.getApplication());
        // accessToken is static, so a token from an earlier test would otherwise carry into this
        // one.
        CheckStrings.accessToken = null;
        // as the guest button leaves it
        General.userLoginResponse = new UserLogin();
        // Set to an empty practice code rather than left at the UserLogin default.
        General.userLoginResponse.PracticeCode = "";
    }

    /**
     * Finds one row of the server's referral Guests table by key and value. The PIN test adds a
     * PinCode to the result and expects the server to accept that PIN.
     */
    private JsonObject guest(String key, String value) {
        return Json.find(server.store.table("referral", "Guests"), key, value);
    }

    /** What the guest button and the PIN request store on the device for guest 7001. */
    private void storedGuest() throws Exception {
        // The guest id is set both in CheckStrings and, encrypted, under guestID in preferences,
        // so screens that read either source see guest 7001.
        CheckStrings.setGuestId("7001");
        // No token, as a guest stored on the device has before any token fetch.
        CheckStrings.accessToken = null;
        // Each value is encrypted with EDEAS, the same scheme that newGuestGivesSenderDetails uses
        // to decrypt senderInfo. The dropdown lists are built from the server's own DocumentTypes
        // and Disciplines tables, so their entries match what the server holds. commit writes
        // synchronously, so the screen opened next reads these values.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("guestID", new EDEAS().encrypt("7001")).putString("FNAME", new EDEAS().encrypt("Gina"))
                .putString("LNAME", new EDEAS().encrypt("Guest"))
                .putString("senderInfo", new EDEAS().encrypt("{\"SenderFirstName\":\"Gina\",\"SenderLastName\":\"Guest\",\"SenderEmail\":\"gina.guest@mail.example\",\"SenderType\":\"Case Manager\",\"SenderTypeId\":\"4\"}"))
                .putString("senderInfoDropDowns", new EDEAS().encrypt(Json.obj("documentTypes", server.store.table("referral", "DocumentTypes"),
                        "disciplines", server.store.table("referral", "Disciplines")).toString())).commit();
    }

    @Test
    public void guestRequestsAPin() throws Exception {
        // setup runs the activity through create, start and resume, so the guest button is live
        // when it is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnGuestLogin).performClick();
        // The phone dialog shows up after the click has been handled, so the test waits for a
        // dialog that holds the phone field before reading it.
        StandIn.await(() -> Ui.dialogWith(R.id.txtEnterPhoneNumber) != null);
        Dialog number = Ui.dialogWith(R.id.txtEnterPhoneNumber);
        Ui.type(number.getWindow().getDecorView(), R.id.txtEnterEmailId, "new.guest@mail.example");
        // Nine digits, one short of ten, so the next click must show the length error and start
        // nothing.
        Ui.type(number.getWindow().getDecorView(), R.id.txtEnterPhoneNumber, "215555019");
        number.findViewById(R.id.btnNumberLogin).performClick();
        assertTrue(Ui.says("Cell Number must consist of 10 digits"));

        // With ten digits the check passes, and the PIN request goes to the server before
        // EnterPinCode is started.
        Ui.type(number.getWindow().getDecorView(), R.id.txtEnterPhoneNumber, "2155550199");
        number.findViewById(R.id.btnNumberLogin).performClick();
        // peek leaves the intent queued, so getNextStartedActivity on the next line can still
        // consume it.
        StandIn.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(EnterPinCode.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The server created a row for this phone number with a PIN, and the app stored that row's
        // GuestID as the current guest.
        JsonObject guest = guest("Phone", "2155550199");
        assertNotNull(Json.str(guest, "PinCode"));
        assertEquals(Json.str(guest, "GuestID"), CheckStrings.getGuestId());
    }

    @Test
    public void guestEntersThePinAndReachesTheirReferrals() throws Exception {
        storedGuest();
        // Gives the seeded guest a known PIN, so typing 4821 matches it.
        guest("GuestID", "7001").addProperty("PinCode", "4821");
        EnterPinCode pin = Ui.open(EnterPinCode.class, "PhoneNumber", "2155550101");
        // Continue is pressed first with the PIN field empty, so the blank-field message is
        // expected.
        pin.findViewById(R.id.btnContinue).performClick();
        assertTrue(Ui.says("Field can't be blank"));

        Ui.type(pin.getWindow().getDecorView(), R.id.txtEnterPindCode, "4821");
        pin.findViewById(R.id.btnContinue).performClick();
        StandIn.await(() -> shadowOf(pin).peekNextStartedActivity() != null);
        // follow returns the activity that pin started, so the next clicks run on the welcome
        // screen.
        Activity welcome = StandIn.follow(pin);
        assertEquals(GuestWelcom.class, welcome.getClass());
        // After a successful check the server clears PinCode on the guest row.
        assertNull("a PIN is used once", Json.str(guest("GuestID", "7001"), "PinCode"));

        // a guest stored on the device starts here without a token: ReferralHome fetches one
        CheckStrings.accessToken = null;
        // The welcome screen's continue opens ReferralHome for the guest.
        welcome.findViewById(R.id.btnWelcomeContine).performClick();
        Activity home = StandIn.follow(welcome);
        assertEquals(ReferralHome.class, home.getClass());
        // "(2)" is the count label once guest 7001's two seeded orders are listed. Waiting on the
        // label covers both the token fetch and the order fetch.
        StandIn.await(() -> "(2)".contentEquals(((TextView) home.findViewById(R.id.orderCount)).getText()));
    }

    /** SenderInformation opened for guest 7001, once its sender types are in, with the three fields typed. */
    private SenderInformation senderDetailsTyped(String lastName, String firstName, String email) throws Exception {
        // Set here because this helper runs without storedGuest.
        CheckStrings.setGuestId("7001");
        SenderInformation sender = Ui.open(SenderInformation.class);
        Spinner types = sender.findViewById(R.id.spinnerSenderInfo);
        // The test waits until the spinner holds more than one entry, which means the sender types
        // have arrived and index 4 used by the callers exists.
        StandIn.await(() -> types.getCount() > 1);
        Ui.type(sender.getWindow().getDecorView(), R.id.senderLastName, lastName);
        Ui.type(sender.getWindow().getDecorView(), R.id.senderFirstName, firstName);
        Ui.type(sender.getWindow().getDecorView(), R.id.senderEmail, email);
        return sender;
    }

    @Test
    public void newGuestGivesSenderDetails() throws Exception {
        // This address is expected to fail the email check, so Continue shows the error and starts
        // nothing.
        SenderInformation sender = senderDetailsTyped("Lee", "Sam", "sam.lee@mail");
        sender.findViewById(R.id.btnSenderContinue).performClick();
        assertTrue(Ui.says("Invalid Email address"));

        Ui.type(sender.getWindow().getDecorView(), R.id.senderEmail, "sam.lee@mail.example");
        ((Spinner) sender.findViewById(R.id.spinnerSenderInfo)).setSelection(4);
        // Runs the selection work queued on the main looper before Continue reads the chosen type.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        sender.findViewById(R.id.btnSenderContinue).performClick();
        // No wait is needed here. With valid fields, the test expects ReferralHome to be started
        // by the click itself.
        assertEquals(ReferralHome.class.getName(), shadowOf(sender).getNextStartedActivity().getComponent().getClassName());
        String stored = new EDEAS().decrypt(PreferenceManager.getDefaultSharedPreferences(sender).getString("senderInfo", null));
        // Worked case: last name Lee and first name Sam are stored as "Lee, Sam", and the type at
        // index 4 is expected to be Case Manager.
        assertTrue(stored, stored.contains("\"SenderName\":\"Lee, Sam\"") && stored.contains("Case Manager"));
    }

    @Test
    public void orderingProviderIsFoundByNpi() throws Exception {
        storedGuest();
        ProviderInformation provider = Ui.open(ProviderInformation.class);
        TextView npi = provider.findViewById(R.id.providerNPI);
        // Nine digits, one short of the ten the NPI check needs.
        npi.setText("167957672");
        provider.findViewById(R.id.btnProviderContinue).performClick();
        assertTrue(Ui.says("NPI must consist of at least 10 digits"));

        npi.setText("1679576722");
        // Focus enters the NPI field and then leaves it for the last-name field. The test expects
        // that focus change to trigger the lookup.
        npi.requestFocus();
        provider.findViewById(R.id.providerLastName).requestFocus();
        StandIn.await(() -> "WHITMAN".contentEquals(((TextView) provider.findViewById(R.id.providerLastName)).getText()));
        // The typed NPI went out as the number query parameter of the npi/api request.
        assertEquals("1679576722", server.last("npi/api").query.get("number"));
        // With a ten-digit NPI and the names filled in, Continue moves on to PatientInformation.
        provider.findViewById(R.id.btnProviderContinue).performClick();
        assertEquals(PatientInformation.class.getName(), shadowOf(provider).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void patientDetailsSubmitTheReferral() throws Exception {
        storedGuest();
        // Provider details as ProviderInformation would leave them. The draft built on this screen
        // is expected to carry this NPI.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("providerInfo", new EDEAS().encrypt("{\"NPI\":\"1679576722\",\"ProviderLastName\":\"WHITMAN\",\"ProviderFirstName\":\"HAROLD\"}")).commit();
        // A token issued by the server, since this test starts without the one the guest button
        // would fetch.
        CheckStrings.accessToken = tokenFor();
        PatientInformation patient = Ui.open(PatientInformation.class);
        Ui.type(patient.getWindow().getDecorView(), R.id.patientLastName, "Lee");
        Ui.type(patient.getWindow().getDecorView(), R.id.patientFirstName, "Ann");
        // Names only, no DOB yet, so the DOB message is expected.
        patient.findViewById(R.id.btnPatientContinue).performClick();
        assertTrue(Ui.says("Please select DOB"));

        // Typed straight into the DOB field, which the test expects to satisfy the DOB check.
        Ui.type(patient.getWindow().getDecorView(), R.id.patientDOB, "01/02/1950");
        patient.findViewById(R.id.btnPatientContinue).performClick();
        StandIn.await(() -> shadowOf(patient).peekNextStartedActivity() != null);
        // The new order is found by the patient's last name. It must be a Draft owned by the
        // stored guest and carry the NPI from preferences.
        JsonObject draft = Json.find(server.store.table("referral", "Orders"), "LastName", "Lee");
        assertEquals("Draft", Json.str(draft, "Status"));
        assertEquals("7001", Json.str(draft, "GuestID"));
        assertEquals("1679576722", Json.str(draft, "NPI"));
    }

    /** The upload screen for guest 7001, with their draft order 548340 stored as the one to upload. */
    private UploadGuestDocument uploadForTheDraft() throws Exception {
        storedGuest();
        // Seeds a Draft order for guest 7001 in the server's Orders table, so the upload has a
        // work id to attach pages to.
        server.store.table("referral", "Orders").add(Json.obj("WorkID", "548340", "GuestID", "7001", "UserName", "",
                "FirstName", "Ann", "LastName", "Lee", "Status", "Draft", "SentOn", "2024-07-01T10:00:00"));
        // WorkID in preferences selects the order that the upload screen works on.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("WorkID", new EDEAS().encrypt("548340")).commit();
        return Ui.open(UploadGuestDocument.class);
    }

    @Test
    public void guestUploadsDocumentsAndSeesTheOrderId() throws Exception {
        UploadGuestDocument upload = uploadForTheDraft();
        // With no document picked, the upload is refused with a message.
        upload.findViewById(R.id.btnGuestUploadImages).performClick();
        assertTrue(Ui.says("Please add some Documents"));

        // One image, which should end as PageCount "1" with one entry in Pages.
        Ui.pickAnImage(upload);

        upload.findViewById(R.id.btnGuestUploadImages).performClick();
        StandIn.await(() -> Ui.says("Upload Finished"));
        JsonObject order = Json.find(server.store.table("referral", "Orders"), "WorkID", "548340");
        // A finished upload moves the draft to Pending.
        assertEquals("Pending", Json.str(order, "Status"));
        assertEquals("1", Json.str(order, "PageCount"));
        assertEquals(1, order.getAsJsonArray("Pages").size());

        // Confirming the finish dialog leads on to the confirmation screen.
        Ui.ok("Upload Finished");
        Activity confirmation = StandIn.follow(upload);
        assertEquals(ConfirmationActivity.class, confirmation.getClass());
        // The order id shown is the work id from preferences, 548340.
        assertEquals("Order ID: 548340", ((TextView) confirmation.findViewById(R.id.tvOrderID)).getText().toString());

        // another draft left: Back, YES deletes it and closes the screen with no progress left up
        server.store.table("referral", "Orders").add(Json.obj("WorkID", "548341", "GuestID", "7001", "Status", "Draft"));
        // Draft 548341 becomes the current work id, so the next upload screen works on it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("WorkID", new EDEAS().encrypt("548341")).commit();
        UploadGuestDocument left = Ui.open(UploadGuestDocument.class);
        // Back asks for confirmation first. Confirming it finishes the screen and must delete the
        // 548341 row on the server.
        left.onBackPressed();
        Ui.ok("Going back without completing current order");
        StandIn.await(left::isFinishing);
        assertNull(Json.find(server.store.table("referral", "Orders"), "WorkID", "548341"));
        // No dialog holding txtMessage may still be showing after the screen closes.
        assertNull(Ui.dialogWith(R.id.txtMessage));
    }

    @Test
    public void aSenderNameOfSpacesIsRefused() throws Exception {
        // A last name made only of spaces must count as missing, with the other fields valid.
        SenderInformation sender = senderDetailsTyped("   ", "Sam", "sam.lee@mail.example");
        ((Spinner) sender.findViewById(R.id.spinnerSenderInfo)).setSelection(4);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        sender.findViewById(R.id.btnSenderContinue).performClick();
        assertTrue(Ui.says("Please enter last name"));
        // Neither a started screen nor stored senderInfo, so the refusal happens before anything
        // is saved.
        assertNull(shadowOf(sender).getNextStartedActivity());
        assertNull(PreferenceManager.getDefaultSharedPreferences(sender).getString("senderInfo", null));
    }

    @Test
    public void aRefreshAfterTheOrdersAreGoneShowsNone() throws Exception {
        storedGuest();
        CheckStrings.accessToken = tokenFor();
        ReferralHome home = Ui.open(ReferralHome.class);
        TextView count = home.findViewById(R.id.orderCount);
        StandIn.await(() -> "(2)".contentEquals(count.getText()));
        // Each call removes the first remaining order of guest 7001. Two calls take the count from
        // the two shown to none.
        server.store.table("referral", "Orders").remove(guestOrder());
        server.store.table("referral", "Orders").remove(guestOrder());
        // the pull that the list's SwipeRefreshLayout reports
        Field pulled = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // SwipeRefreshLayout has no public call that fires its listener, so the listener is read
        // from its private field by reflection and called directly.
        pulled.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pulled.get(home.findViewById(R.id.mainFrameLayout))).onRefresh();
        // An empty result makes the no-referrals text visible.
        StandIn.await(() -> home.findViewById(R.id.textReferralHome).getVisibility() == View.VISIBLE);
        assertEquals("(0)", count.getText().toString());
        RecyclerView list = home.findViewById(R.id.my_recycler_view);
        // The list either has no adapter or an empty one, so no rows from the earlier load remain.
        assertTrue(list.getAdapter() == null || list.getAdapter().getItemCount() == 0);
    }

    /**
     * Walks the Orders table and returns the first row whose GuestID is 7001, or null when none is
     * left.
     */
    private JsonObject guestOrder() {
        for (JsonElement e : server.store.table("referral", "Orders"))
            if ("7001".equals(Json.str(e.getAsJsonObject(), "GuestID"))) return e.getAsJsonObject();
        return null;
    }

    @Test
    public void backAnsweredNoLeavesTheUploadToFinish() throws Exception {
        UploadGuestDocument upload = uploadForTheDraft();
        Ui.pickAnImage(upload);
        // Starts the upload. The clicks that follow happen while it is still running.
        upload.findViewById(R.id.btnGuestUploadImages).performClick();
        // the back arrow while it uploads, NO, then cancel and upload again
        upload.findViewById(R.id.iv_back).performClick();
        // tv_cancel answers the back prompt with NO. The upload screen's own cancel button then
        // stops the running upload.
        Ui.dialogWith(R.id.tv_cancel).findViewById(R.id.tv_cancel).performClick();
        upload.findViewById(R.id.btnCancelUpload).performClick();
        StandIn.quiet();
        upload.findViewById(R.id.btnGuestUploadImages).performClick();
        StandIn.await(() -> Ui.says("Upload Finished"));
        JsonObject order = Json.find(server.store.table("referral", "Orders"), "WorkID", "548340");
        assertEquals("Pending", Json.str(order, "Status"));
        assertEquals(1, order.getAsJsonArray("Pages").size());
        // Exactly one page, numbered 1, so the cancelled attempt left no extra page behind.
        assertEquals("1", Json.str(order.getAsJsonArray("Pages").get(0).getAsJsonObject(), "Page"));
    }

    /** A token the stand-in issued, as the guest button's token fetch leaves in CheckStrings. */
    private String tokenFor() throws Exception {
        // Calls the server's Fox/GetAccessToken endpoint directly with OkHttp, bypassing the app.
        okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(server.baseUrl() + "Fox/GetAccessToken").header("Foxuser", "test").build()).execute();
        // Parses the reply body and returns the access_token string inside its AccessTokenInfo
        // object.
        return Json.str(Json.get(new com.google.gson.JsonParser().parse(r.body().string()).getAsJsonObject(), "AccessTokenInfo").getAsJsonObject(), "access_token");
    }

    @Test
    public void aSecondNpiTypedIsLookedUpAgain() throws Exception {
        storedGuest();
        ProviderInformation provider = Ui.open(ProviderInformation.class);
        TextView npi = provider.findViewById(R.id.providerNPI);
        TextView lastName = provider.findViewById(R.id.providerLastName);
        npi.setText("1679576722");
        npi.requestFocus();
        lastName.requestFocus();
        StandIn.await(() -> "WHITMAN".contentEquals(lastName.getText()));

        // A second valid NPI is typed after the first lookup has filled the names. The same focus
        // change must query again and replace both names.
        npi.setText("1234567893");
        npi.requestFocus();
        lastName.requestFocus();
        StandIn.await(() -> "SENDER".contentEquals(lastName.getText()));
        assertEquals("RITA", ((TextView) provider.findViewById(R.id.providerFirstName)).getText().toString());
    }

    @Test
    public void theLastProviderIsOfferedOnceWhenTheScreenTurnsAtOnce() throws Exception {
        // A last provider stored in preferences is what makes the screen offer it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("providerLastName", new EDEAS().encrypt("WHITMAN"))
                .putString("providerFirstName", new EDEAS().encrypt("HAROLD")).commit();
        // recreate right after setup acts like a rotation before any dialog is dismissed, so both
        // the first and the recreated activity get the chance to show the offer.
        Robolectric.buildActivity(ProviderInformation.class).setup().recreate();
        // Runs queued work for 500 ms, so an offer posted by either instance has been shown.
        StandIn.idleFor(500);
        int offers = 0;
        // Counts only dialogs still showing with the offer text. Exactly one must remain.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && Ui.has(d.getWindow().getDecorView(), "Ordering Referral Source from your last order")) offers++;
        assertEquals(1, offers);
    }
}
