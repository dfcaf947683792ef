/*
 * Starts each referral-side activity under Robolectric and checks that one view of its layout is
 * present. setUp seeds the static session in General and CheckStrings that these screens read, so
 * they open as they would for a logged-in office-staff user. opens then builds each screen with
 * its extras and asserts on one view id. Some screens also need static lists or stored
 * preferences, which the tests set just before opening them.
 */
package com.dalvitro.fox.com.guestLogin;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.dalvitro.fox.R;
import com.dalvitro.fox.StandIn;
import com.dalvitro.fox.com.guestLogin.common.CheckStrings;
import com.dalvitro.fox.com.guestLogin.common.EDEAS;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.model.response.UserLogin;
import com.dalvitro.fox.fragments.FingerPrint;
import com.dalvitro.fox.fragments.NotificationLogActivity;
import com.dalvitro.fox.fragments.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Each screen of the referral side opens, with the extras it is started with, and shows its layout. */
@RunWith(RobolectricTestRunner.class)
public class ReferralScreensTest {

    @Before
    public void setUp() throws Exception {
        // Starts the server before any screen is built.
        StandIn.start();
        UserLogin user = new UserLogin();
        user.userID = "1";
        user.PracticeCode = "1";
        user.senderType = "Office Staff";
        user.uSERTYPE = "External_User";
        // A login response with IDs, sender type and user type, stored in General as it would be
        // after a login.
        General.userLoginResponse = user;
        // as after the token fetch on the login screen, and the dashboards' clinician list
        CheckStrings.accessToken = "token";
        General.OtherActiveClinicianList = new ArrayList<>();
    }

    private static void opens(Class<? extends Activity> screen, int viewId, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // The extras are read two at a time as key and value, so an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // The screen's simple name is the assertion message, so a failure names the screen that
        // lacked viewId.
        assertNotNull(screen.getSimpleName(), activity.findViewById(viewId));
    }

    @Test
    public void guestScreensOpen() throws Exception {
        opens(SplashScreenWelcome.class, R.id.secrettextview, "moveTo", "OrderListActivity");
        opens(MainActivity.class, R.id.btnGuestLogin);
        opens(EnterPinCode.class, R.id.txtEnterPindCode, "PhoneNumber", "(555) 123-4567");
        opens(SenderInformation.class, R.id.btnSenderContinue);
        opens(GuestWelcom.class, R.id.btnWelcomeContine);
        opens(ReferralHome.class, R.id.my_recycler_view);
        opens(ProviderInformation.class, R.id.providerNPI);
        // the sender details and drop-downs SenderInformation stores
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("senderInfo", new EDEAS().encrypt("{}"))
                .putString("senderInfoDropDowns", new EDEAS().encrypt("{\"disciplines\":[],\"documentTypes\":[]}")).commit();
        // Must open after the preferences above are committed.
        opens(PatientInformation.class, R.id.patientDOB);
        opens(UploadGuestDocument.class, R.id.my_recycler_vie);
        opens(ConfirmationActivity.class, R.id.tvOrderID, "OrderID", "42");
        opens(RegisterProvider.class, R.id.frameLayout_register);
    }

    @Test
    public void senderScreensOpen() {
        opens(OrderListActivity.class, R.id.rv_order_list, "ComeFrom", "LoginButton");
        opens(OrderDetailActivity.class, R.id.viewpager);
        // RFOImages reads OrderListActivity.listUrl, so it is first set to a single file URL.
        OrderListActivity.listUrl = new ArrayList<>();
        OrderListActivity.listUrl.add("file:///nothing.png");
        opens(RFOImages.class, R.id.pager);
        // The url extra carries HTML markup.
        opens(EglibilityPrint.class, R.id.webview, "url", "<p>Eligible</p>");
        opens(NotificationLogActivity.class, R.id.rv_new_cases);
        opens(Settings.class, R.id.MainView);
        opens(FingerPrint.class, R.id.btnCancelTouch);
    }
}
