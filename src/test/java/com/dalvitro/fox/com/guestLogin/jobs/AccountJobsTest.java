package com.dalvitro.fox.com.guestLogin.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.StandIn;
import com.dalvitro.fox.com.guestLogin.MainActivity;
import com.dalvitro.fox.com.guestLogin.OrderListActivity;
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
        StandIn.await(() -> Ui.says("Reset your password"));
        View reset = Ui.saying("Reset your password").getWindow().getDecorView();
        Ui.type(reset, R.id.txtEnterPhoneNumber, "Ch#2024");
        reset.findViewById(R.id.btnNumberLogin).performClick();
        assertTrue(Ui.says("Password must be 8 to 32 characters long"));

        Ui.type(reset, R.id.txtEnterPhoneNumber, "Changed#2024");
        Ui.type(reset, R.id.txtEnterEmailId, "Changed#2024");
        reset.findViewById(R.id.btnNumberLogin).performClick();
        StandIn.await(() -> Ui.says("Password changed successfully"));
        Ui.ok("Password changed successfully");
        assertEquals(OrderListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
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
        assertTrue(Ui.says("Looks like you already have an account with Acme Care"));

        Ui.type(forgot, R.id.edt_forget_email, "sender@referrals.example");
        forgot.findViewById(R.id.btn_continue).performClick();
        StandIn.await(() -> Ui.says("Password reset email has been sent to sender@referrals.example"));
        assertEquals("sender@referrals.example",
                Json.str(server.store.table("referral", "PasswordResets").get(0).getAsJsonObject(), "Email"));
    }

    @Test
    public void newVersionShowsWhatsNew() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("isShownVersion", "4.3.8").commit();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.idleFor(200);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView notes = popup.getContentView().findViewById(R.id.rw_whatsnew_and_bugfixes);
        StandIn.await(() -> notes.getAdapter() != null && notes.getAdapter().getItemCount() == 5);
        assertEquals("4.3.9", server.last("User/WhatsNew").query.get("version"));
        notes.measure(0, 0);
        notes.layout(0, 0, 1000, 2000);
        assertTrue(Ui.has(notes, "Resend a referral by email or fax"));
        assertTrue(Ui.has(notes, "Bug Fixations:"));
    }
}
