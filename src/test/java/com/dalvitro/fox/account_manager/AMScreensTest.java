/*
 * Opens three screens under Robolectric without going through login, and checks that each inflates
 * with its expected views. setUp starts the local server and fills the static login response
 * directly, so screens that read the signed-in user find one.
 */
package com.dalvitro.fox.account_manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.StandIn;
import com.dalvitro.fox.WelcomeScreen;
import com.dalvitro.fox.com.guestLogin.MainActivity;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.model.response.UserLogin;
import com.dalvitro.fox.com.guestLogin.mvvm.view.ResetPasswordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The account manager's dashboard, the launcher and the reset-password screen open with their views. */
@RunWith(RobolectricTestRunner.class)
public class AMScreensTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        // as login leaves it for the seed account manager (stubs/server/data/account-manager.json)
        UserLogin user = new UserLogin();
        user.userID = "5483004";
        user.userName = "account.manager";
        user.firstName = "Adam";
        user.lastName = "Manager";
        user.Role = "Account Manager";
        user.AlternateRole = "";
        user.PracticeCode = "1011163";
        user.IS_FULL_ACCESS_OVER_APP = "true";
        user.ProviderID = "544103";
        // Screens read the signed-in user from this static field, so it must be set before any
        // activity is built.
        General.userLoginResponse = user;
    }

    @Test
    public void dashboardOpens() {
        AccountManagerDashboard dashboard = Robolectric.buildActivity(AccountManagerDashboard.class).setup().get();
        // The header shows the user as last name, comma, first name: lastName Manager and
        // firstName Adam give "Manager, Adam".
        assertEquals("Manager, Adam", ((TextView) dashboard.findViewById(R.id.tv_date_range)).getText().toString());
        assertEquals("Dashboard", ((TextView) dashboard.findViewById(R.id.tv_header)).getText().toString());
    }

    @Test
    public void welcomeScreenOpensThenGoesToLogin() {
        WelcomeScreen welcome = Robolectric.buildActivity(WelcomeScreen.class).setup().get();
        // Runs the main looper one second ahead, so the delayed step that starts the next activity
        // has fired.
        StandIn.idleFor(1_000);
        assertEquals(MainActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resetPasswordOpens() {
        // The screen reads this extra when it opens, so the intent must carry it.
        Intent link = new Intent().putExtra(General.decryptEmail, "manager@fox.example^key");
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, link).setup().get();
        // Only checks that the layout was inflated, not what it contains.
        assertNotNull(reset.findViewById(R.id.etPasswordLayout));
    }
}
