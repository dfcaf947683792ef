/*
 * Runs the login screen's account flows end to end under Robolectric and checks what the server
 * stored. setUp only starts the server and each test builds MainActivity itself, so a test can
 * write preferences first when it needs them; loginDialog builds the activity and waits for the
 * login dialog. Screens are driven through the Ui helpers by typing into fields and clicking, and
 * StandIn.await waits for messages or requests. Results are read back from the server's users,
 * tables and request log. aReferralSourceRegisters passes twice through the two registration
 * pages, using stepOne and stepTwo.
 */
package com.dalvitro.fox.com.guestLogin.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.StandIn;
import com.dalvitro.fox.com.guestLogin.MainActivity;
import com.dalvitro.fox.com.guestLogin.OrderListActivity;
import com.dalvitro.fox.com.guestLogin.RegisterProvider;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.storage.StorageManager;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Json;
import standin.StandInServer;

/** The login screen's account jobs: a forced password change, a forgotten password, what's new. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private StandInServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
    }

    /**
     * Builds a new MainActivity, keeps it in main for later assertions, opens the login dialog and
     * returns it once it shows.
     */
    private Dialog loginDialog() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnLogin).performClick();
        StandIn.await(() -> Ui.dialogWith(R.id.btn_login) != null);
        return Ui.dialogWith(R.id.btn_login);
    }

    @Test
    public void firstLoginForcesAPasswordChange() throws Exception {
        Dialog login = loginDialog();
        Ui.type(login.getWindow().getDecorView(), R.id.edt_login_username, "new.sender");
        Ui.type(login.getWindow().getDecorView(), R.id.edt_login_password, "Welcome#2024");
        login.findViewById(R.id.btn_login).performClick();
        // This account must change its password before it can go on.
        StandIn.await(() -> Ui.says("Reset your password"));
        View reset = Ui.saying("Reset your password").getWindow().getDecorView();
        // Seven characters fall below the 8-character minimum, so the change is refused.
        Ui.type(reset, R.id.txtEnterPhoneNumber, "Ch#2024");
        reset.findViewById(R.id.btnNumberLogin).performClick();
        assertTrue(Ui.says("Password must be 8 to 32 characters long"));

        // The same password goes into both fields.
        Ui.type(reset, R.id.txtEnterPhoneNumber, "Changed#2024");
        Ui.type(reset, R.id.txtEnterEmailId, "Changed#2024");
        reset.findViewById(R.id.btnNumberLogin).performClick();
        StandIn.await(() -> Ui.says("Password changed successfully"));
        // Closing the success message lets the app start the order list.
        Ui.ok("Password changed successfully");
        assertEquals(OrderListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The server record holds the new password, and its forced-change flag is cleared to "0".
        JsonObject user = server.user("new.sender");
        assertEquals("Changed#2024", Json.str(user, "Password"));
        assertEquals("0", Json.str(user, "EnforcePassword"));
    }

    @Test
    public void forgottenPasswordSendsAResetEmail() throws Exception {
        loginDialog().findViewById(R.id.tv_forget_password).performClick();
        View forgot = Ui.dialogWith(R.id.edt_forget_email).getWindow().getDecorView();
        Ui.type(forgot, R.id.edt_forget_email, "rita@acmecare.example");
        forgot.findViewById(R.id.btn_continue).performClick();
        // The first address is refused with a message that such an account already exists.
        assertTrue(Ui.says("Looks like you already have an account with Acme Care"));

        Ui.type(forgot, R.id.edt_forget_email, "sender@referrals.example");
        forgot.findViewById(R.id.btn_continue).performClick();
        StandIn.await(() -> Ui.says("Password reset email has been sent to sender@referrals.example"));
        // The reset is recorded, with its address, in the PasswordResets table of the referral
        // store.
        assertEquals("sender@referrals.example",
                Json.str(server.store.table("referral", "PasswordResets").get(0).getAsJsonObject(), "Email"));
    }

    @Test
    public void aForcedPasswordChangeIsNotRememberedUnasked() throws Exception {
        Dialog login = loginDialog();
        ((CompoundButton) login.findViewById(R.id.cb_remember_me)).setChecked(false);
        Ui.type(login.getWindow().getDecorView(), R.id.edt_login_username, "new.sender");
        Ui.type(login.getWindow().getDecorView(), R.id.edt_login_password, "Welcome#2024");
        login.findViewById(R.id.btn_login).performClick();
        StandIn.await(() -> Ui.says("Reset your password"));
        View reset = Ui.saying("Reset your password").getWindow().getDecorView();
        Ui.type(reset, R.id.txtEnterPhoneNumber, "Changed#2024");
        Ui.type(reset, R.id.txtEnterEmailId, "Changed#2024");
        reset.findViewById(R.id.btnNumberLogin).performClick();
        StandIn.await(() -> Ui.says("Password changed successfully"));
        Ui.ok("Password changed successfully");
        // With Remember me unchecked, the saved login's second entry stays empty after the change.
        assertEquals("", StorageManager.getLoginDetails(main)[1]);
    }

    @Test
    public void anUnknownEmailForAResetCanBeCorrected() throws Exception {
        loginDialog().findViewById(R.id.tv_forget_password).performClick();
        View forgot = Ui.dialogWith(R.id.edt_forget_email).getWindow().getDecorView();
        Ui.type(forgot, R.id.edt_forget_email, "nobody@referrals.example");
        forgot.findViewById(R.id.btn_continue).performClick();
        StandIn.await(() -> Ui.says("No account is registered with this email address."));
        // After OK the message closes and the same form takes a second address.
        Ui.ok("No account is registered with this email address.");
        assertTrue(!Ui.says("No account is registered with this email address."));

        Ui.type(forgot, R.id.edt_forget_email, "sender@referrals.example");
        forgot.findViewById(R.id.btn_continue).performClick();
        StandIn.await(() -> Ui.says("Password reset email has been sent to sender@referrals.example"));
    }

    @Test
    public void newVersionShowsWhatsNew() throws Exception {
        // An older shown version is stored before MainActivity is built, so opening the activity
        // shows the what's-new popup.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("isShownVersion", "4.3.8").commit();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.idleFor(200);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView notes = popup.getContentView().findViewById(R.id.rw_whatsnew_and_bugfixes);
        // The list fills once the notes arrive, and five rows are expected.
        StandIn.await(() -> notes.getAdapter() != null && notes.getAdapter().getItemCount() == 5);
        assertEquals("4.3.9", server.last("User/WhatsNew").query.get("version"));
        // RecyclerView adds its row views only on layout, so the list is measured and laid out
        // before its text is searched.
        notes.measure(0, 0);
        notes.layout(0, 0, 1000, 2000);
        assertTrue(Ui.has(notes, "Resend a referral by email or fax"));
        assertTrue(Ui.has(notes, "Bug Fixations:"));
    }

    @Test
    public void aReferralSourceRegisters() throws Exception {
        // Cleared so that the await below waits for dropdowns fetched in this run.
        General.registerDropdowns = null;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnRegister).performClick();
        StandIn.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        RegisterProvider register = (RegisterProvider) StandIn.follow(main);
        StandIn.await(() -> General.registerDropdowns != null);
        register.findViewById(R.id.li_referralSource).performClick();
        StandIn.idleFor(100);
        View form = register.findViewById(R.id.frameLayout_register);
        // The confirmation differs from the password that stepOne sets, so Next is refused.
        stepOne(form, "Brooks", "Alan", "alan.brooks@clinic.example", "Brooks#2025");
        assertTrue(Ui.says("Password fields do not match"));

        Ui.type(form, R.id.edt_conf_pass, "Brooks#2024");
        form.findViewById(R.id.li_bottom).performClick();
        stepTwo(form);
        StandIn.await(() -> Ui.says("Account registration request submitted successfully"));

        // Registration leaves the account pending, with the sender type picked in the spinner, the
        // password, and the ZIP given in step two.
        JsonObject user = server.user("alan.brooks@clinic.example");
        assertEquals("true", Json.str(user, "Pending"));
        assertEquals("Case Manager", Json.str(user, "SenderType"));
        assertEquals("Brooks#2024", Json.str(user, "Password"));
        assertEquals("19103", Json.str(user, "Zip"));

        // an ordering/referring provider also signs: refused without a signature, stored with one
        register.onBackPressed(); // to step 1
        register.onBackPressed(); // to the choices
        // The ordering/referring choice adds an NPI field, filled before step one.
        register.findViewById(R.id.li_referral).performClick();
        StandIn.idleFor(100);
        Ui.type(form, R.id.edt_npi_ordrreferral, "1234567893");
        stepOne(form, "Reyes", "Dana", "dana.reyes@clinic.example", "Reyes#2024");
        stepTwo(form);
        // Without a signature the submit is refused, so the server still has only the first
        // registration request.
        assertTrue(Ui.says("Please create your signature"));
        assertEquals(1, server.requests("User/Registration_v1").size());

        form.findViewById(R.id.iv_sig).performClick();
        StandIn.idleFor(100);
        View pad = Ui.dialogWith(R.id.signature_pad).findViewById(R.id.signature_pad);
        long t = SystemClock.uptimeMillis();
        // Down, move and up make one stroke on the pad, giving a signature to save.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 120, 80, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 220, 40, 0));
        Ui.dialogWith(R.id.save_button).findViewById(R.id.save_button).performClick();
        // Submitting again with the signature creates the account.
        form.findViewById(R.id.li_bottom2).performClick();
        StandIn.await(() -> server.user("dana.reyes@clinic.example") != null);
        // The stored signature must be a long string of more than 100 characters.
        assertTrue(Json.str(server.user("dana.reyes@clinic.example"), "Signature").length() > 100);
    }

    /** Registration step 1 with the password confirmed as confirm, then Next. */
    private static void stepOne(View form, String last, String first, String email, String confirm) {
        Ui.type(form, R.id.edt_last_name, last);
        Ui.type(form, R.id.edt_first_name, first);
        Ui.type(form, R.id.edt_mobile, "(215) 555-0175");
        Ui.type(form, R.id.edt_address, email);
        ((Spinner) form.findViewById(R.id.sp_sender_type)).setSelection(1);
        // The password is the last name plus "#2024", so a confirm value of that form matches and
        // any other does not.
        Ui.type(form, R.id.edt_password, last + "#2024");
        Ui.type(form, R.id.edt_conf_pass, confirm);
        form.findViewById(R.id.li_bottom).performClick();
    }

    /** Registration step 2: address by ZIP, phone and a fax number, then Submit. */
    private static void stepTwo(View form) throws Exception {
        Ui.type(form, R.id.edt_address2, "900 Arch Street");
        TextView zip = form.findViewById(R.id.edt_zip);
        zip.setText("19103");
        // Enter in the ZIP field starts the lookup that fills the state, and the await waits for
        // it.
        zip.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        StandIn.await(() -> "PA".contentEquals(((TextView) form.findViewById(R.id.tv_state)).getText()));
        Ui.type(form, R.id.edt_work_phone, "(215) 555-0176");
        // Fax numbers go in through a dialog: add a row, type the number, then Done.
        form.findViewById(R.id.edt_fax).performClick();
        View fax = Ui.dialogWith(R.id.tv_Done).getWindow().getDecorView();
        fax.findViewById(R.id.iv_add).performClick();
        Ui.type(fax, R.id.etSearch, "(215) 555-0177");
        fax.findViewById(R.id.tv_Done).performClick();
        form.findViewById(R.id.li_bottom2).performClick();
    }

}
