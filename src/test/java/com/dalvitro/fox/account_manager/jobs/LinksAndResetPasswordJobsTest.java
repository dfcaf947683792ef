/*
 * Exercises how WelcomeScreen routes ACTION_VIEW links, and the ResetPasswordActivity screen.
 * follow builds the launcher with a link, advances the clock one second and returns the intent it
 * started. sealed builds the AES/CBC Base64 value that reset links carry. green tells whether a
 * password criterion is drawn in R.color.green. setUp clears General.userLoginResponse, so a link
 * is followed as logged out unless a test logs in, as the work-order test does through
 * AmApp.dashboard().
 */
package com.dalvitro.fox.account_manager.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.dalvitro.fox.R;
import com.dalvitro.fox.StandIn;
import com.dalvitro.fox.WelcomeScreen;
import com.dalvitro.fox.account_manager.AccountManagerDashboard;
import com.dalvitro.fox.com.guestLogin.MainActivity;
import com.dalvitro.fox.com.guestLogin.OrderListActivity;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.com.guestLogin.mvvm.view.ResetPasswordActivity;
import com.dalvitro.fox.databinding.ActivityResetPasswordBinding;
import com.dalvitro.fox.databinding.PasswordstrengthcriteriaBinding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import standin.Json;
import standin.StandInServer;

/** The launcher's links (reset password, work order, anything else) and the reset-password screen. */
@RunWith(RobolectricTestRunner.class)
public class LinksAndResetPasswordJobsTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        // General's fields are static, so a login left from another test would change where links
        // lead.
        General.userLoginResponse = null;
    }

    /** The launcher opened by a link: where it goes after its wait. */
    private static Intent follow(String link) {
        // setup() takes the activity through create, start and resume with the link as its intent.
        // idleFor then moves the clock past its wait.
        Activity welcome = Robolectric.buildActivity(WelcomeScreen.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        StandIn.idleFor(1_000);
        // Returns null if nothing was started, and the callers' getComponent then throws.
        return shadowOf(welcome).getNextStartedActivity();
    }

    /** The link's value as the emailed reset link carries it (what EncryptAndDecrypt.decrypt reads). */
    private static String sealed(String text) throws Exception {
        // Arrays.copyOf sets the key at exactly 16 bytes, cutting a longer string or padding a
        // shorter one, which gives an AES-128 key.
        byte[] key = Arrays.copyOf("YOUR_AES_KEY_HERE".getBytes(StandardCharsets.UTF_8), 16);
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The IV is 16 bytes, the AES block size. The reader must use the same key and IV for the
        // value to decrypt.
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
        return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static boolean green(TextView criterion) {
        // Compares with the resolved green color. Any other color counts as a criterion not met.
        return criterion.getCurrentTextColor() == ContextCompat.getColor(criterion.getContext(), R.color.green);
    }

    @Test
    public void resetLinkSetsANewPasswordThatLoginTakes() throws Exception {
        // the reset the stand-in sent by email for the account manager
        server.store.table("referral", "PasswordResets").add(Json.obj("Email", "manager@fox.example", "SecurityKey", "k-8812"));
        // The link seals "email^key", matching the reset row stored above. The started intent
        // carries that text decrypted under General.decryptEmail.
        Intent open = follow("https://live.example/resetpassword?value=" + sealed("manager@fox.example^k-8812"));
        assertEquals(ResetPasswordActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("manager@fox.example^k-8812", open.getStringExtra(General.decryptEmail));
        Activity screen = Robolectric.buildActivity(ResetPasswordActivity.class, open).setup().get();
        // The data binding is taken from the first child of the content view.
        ActivityResetPasswordBinding b = DataBindingUtil.getBinding(((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
        PasswordstrengthcriteriaBinding criteria = b.passwordstrengthcriteria;

        // live criteria; Continue refuses passwords that don't match
        b.edtResetPassword.setText("fresh#2025");
        // The two fields differ. Confirmation criterion 6 stays unmet, and criterion 2 only turns
        // green once the first field is changed to Fresh#2026.
        b.edtConfirmResetPassword.setText("Fresh#2026");
        // Applies the typed text to the bound criteria before their colors are read.
        b.executePendingBindings();
        assertTrue(green(criteria.passwordCriteria1) && green(criteria.passwordCriteria3) && green(criteria.passwordCriteria5));
        assertFalse(green(criteria.passwordCriteria2) || green(criteria.confirmpasswordCriteria6));
        b.btnContinuePassword.performClick();
        AmApp.settle();
        // A mismatch sends no ResetPassword request.
        assertNull(server.last("User/ResetPassword"));

        b.edtResetPassword.setText("Fresh#2026");
        b.executePendingBindings();
        assertTrue(green(criteria.passwordCriteria2) && green(criteria.confirmpasswordCriteria6));
        b.btnContinuePassword.performClick();
        // Waits for the result message instead of a fixed time.
        StandIn.await(() -> !AmApp.shownTexts().isEmpty());
        AmApp.ok("Password has been reset successfully");
        Intent main = shadowOf(screen).getNextStartedActivity();
        assertEquals("success", main.getStringExtra("passwordUpdated"));

        AmApp.logIn(AmApp.USER, AmApp.PASSWORD);
        // The old password is refused after the reset.
        assertEquals(Arrays.asList("Invalid Username or Password."), AmApp.shownTexts());
        AmApp.ok("Invalid Username or Password.");
        // Logs in on a MainActivity built from the reset screen's intent. The six-second idle lets
        // the login finish before StandIn.follow takes the next activity.
        Activity next = AmApp.logIn(Robolectric.buildActivity(MainActivity.class, main).setup().get(), AmApp.USER, "Fresh#2026");
        StandIn.idleFor(6_000);
        Activity dashboard = StandIn.follow(next);
        assertEquals(AccountManagerDashboard.class, dashboard.getClass());
        // after a reset the dashboard opens the referral list on top
        assertEquals(OrderListActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void workOrderLinkKeepsTheOrderAndGoesByRole() throws Exception {
        // When logged out, a work-order link goes to login but still stores the order id. The
        // extra name parameter does not change it.
        assertEquals(MainActivity.class.getName(), follow("https://qa.example/VerifyWorkOrder?value=548330&name=x").getComponent().getClassName());
        assertEquals("548330", General.ReferralWork_ID);
        // After logging in as the account manager, the same kind of link goes straight to the
        // dashboard.
        AmApp.dashboard();
        assertEquals(AccountManagerDashboard.class.getName(), follow("https://live.example/VerifyWorkOrder?value=548303").getComponent().getClassName());
        assertEquals("548303", General.ReferralWork_ID);
        // any other link goes to the login screen
        assertEquals(MainActivity.class.getName(), follow("https://live.example/help").getComponent().getClassName());
        // A resetpassword path on another host is treated like any other link.
        assertEquals(MainActivity.class.getName(), follow("https://elsewhere.example/resetpassword?value=x").getComponent().getClassName());
    }

    @Test
    public void resetWithTheServerDownShowsOneError() throws Exception {
        Activity screen = Robolectric.buildActivity(ResetPasswordActivity.class,
                new Intent().putExtra(General.decryptEmail, "manager@fox.example^k-8812")).setup().get();
        ActivityResetPasswordBinding b = DataBindingUtil.getBinding(((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
        b.edtResetPassword.setText("Fresh#2026");
        b.edtConfirmResetPassword.setText("Fresh#2026");
        b.executePendingBindings();
        // Points requests at port 1 on the loopback address, where the connection is refused.
        ServicesLinks.SERVICE_REFERENCE = "http://127.0.0.1:1/api/";
        b.btnContinuePassword.performClick();
        StandIn.await(() -> !AmApp.shownTexts().isEmpty());
        // The short idle after the first message lets a second one appear, so the single-item
        // check can fail if two are shown.
        StandIn.idleFor(100);
        assertEquals(Arrays.asList("Something went wrong."), AmApp.shownTexts());
    }
}
