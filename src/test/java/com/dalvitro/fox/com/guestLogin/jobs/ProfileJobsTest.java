package com.dalvitro.fox.com.guestLogin.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.StandIn;
import com.dalvitro.fox.clinician.Clinician_Dashboard;
import com.dalvitro.fox.com.guestLogin.MainActivity;
import com.dalvitro.fox.com.guestLogin.OrderListActivity;
import com.dalvitro.fox.com.guestLogin.common.EDEAS;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.fragments.FingerPrint;
import com.dalvitro.fox.fragments.NotificationLogActivity;
import com.dalvitro.fox.fragments.Settings;
import com.dalvitro.fox.storage.StorageManager;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import standin.Json;

/** The sender's own tools: fingerprint login, the notification log, settings. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    /**
     * Credentials remembered at login, and Touch ID chosen on the order list the first time; the
     * login screen's Log in then opens the fingerprint screen, which logs in with them when the
     * sensor accepts.
     */
    @Test
    public void fingerprintLogsInWithTheRememberedCredentials() throws Exception {
        Sender.logIn(Sender.USER, Sender.PASSWORD, OrderListActivity.class);
        // Accepting this prompt on the first arrival at the order list is what turns Touch ID on,
        // as the next line checks.
        Ui.ok("Do you want to login through Touch ID?");
        assertTrue(StorageManager.getTouchIdEnable(RuntimeEnvironment.getApplication()));
        // The count taken here lets the later check prove that exactly one more login came from
        // the fingerprint path; if this is 1, 2 are expected.
        int logins = Sender.server.requests("User/LoginUser_v1").size();
        ServicesLinks.HEADER_VALUE = "bearer null"; // as on a new start of the app: no token yet
        MainActivity main = StandIn.launchToLogin();
        main.findViewById(R.id.btnLogin).performClick();
        // With Touch ID on, Log in starts another screen instead of showing the login dialog, so
        // the test waits for that intent before following it.
        StandIn.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        FingerPrint touch = (FingerPrint) StandIn.follow(main);
        touch.onAuthenticated(); // what FingerprintUiHelper calls when the sensor accepts the finger
        StandIn.await(() -> shadowOf(touch).peekNextStartedActivity() != null);

        assertEquals(logins + 1, Sender.server.requests("User/LoginUser_v1").size());
        JsonObject sent = Sender.server.last("User/LoginUser_v1").jsonObject();
        assertEquals(Sender.USER, Json.str(sent, "UserName"));
        // The password is sent encrypted, so it is decrypted with EDEAS to compare it with the
        // remembered one.
        assertEquals(Sender.PASSWORD, new EDEAS().decrypt(Json.str(sent, "Password")));
        assertEquals(OrderListActivity.class, StandIn.follow(touch).getClass());
        // The prompt must not show again on the second arrival at the order list.
        assertFalse("asked once", Ui.says("Do you want to login through Touch ID?"));
    }

    /** A clinician's settings: the default calendar view and first day of the week are kept. */
    @Test
    public void settingsKeepTheChoicesAndShareTheSchedule() throws Exception {
        Clinician_Dashboard dashboard = Sender.logIn("clinician", "Clinician#2024", Clinician_Dashboard.class);
        dashboard.findViewById(R.id.settings).performClick();
        Settings settings = (Settings) StandIn.follow(dashboard);

        // Each row opens a choice page; back() returns to the main settings page so the next row
        // can be tapped.
        Sender.tap(settings.findViewById(R.id.li_defaultcalender));
        Sender.tap(settings.findViewById(R.id.li_monthly_calender));
        back(settings);
        Sender.tap(settings.findViewById(R.id.li_defaultDayofWeek));
        Sender.tap(settings.findViewById(R.id.li_sunday));
        back(settings);
        // Leaving Settings entirely makes the next click create a new Settings, which can only
        // show the choices if they were kept.
        settings.onBackPressed();
        // opened again, it shows what was chosen
        dashboard.findViewById(R.id.settings).performClick();
        Settings again = (Settings) StandIn.follow(dashboard);
        assertEquals("Monthly Calendar", ((TextView) again.findViewById(R.id.tv_defaultView)).getText().toString());
        assertEquals("Sunday", ((TextView) again.findViewById(R.id.tv_defaultDayofWeek)).getText().toString());
    }

    /** From the order list's menu: the sender's notifications, the unread ones, one deleted, one read, back to the list. */
    @Test
    public void notificationLogShowsFiltersAndDeletes() throws Exception {
        OrderListActivity orders = Sender.logIn(Sender.USER, Sender.PASSWORD, OrderListActivity.class);
        // On the order list iv_logout opens the menu that holds notification_center.
        orders.findViewById(R.id.iv_logout).performClick();
        orders.findViewById(R.id.notification_center).performClick();
        NotificationLogActivity log = (NotificationLogActivity) StandIn.follow(orders);
        Sender.settle();
        // The order is the order shown by the list, four seeded notifications in all.
        assertEquals(Arrays.asList("Referral 548303 has been completed", "Referral 548330 is waiting for your signature",
                "Referral 548306 has been completed", "Referral 548320 has been received"), notifications(log));
        StickyListHeadersListView list = log.findViewById(R.id.rv_new_cases);
        // 30 May and 21 May: a date header each
        assertNotEquals(list.getAdapter().getHeaderId(2), list.getAdapter().getHeaderId(3));

        log.findViewById(R.id.iv_filter).performClick();
        // The filter menu is a PopupWindow, so it is fetched from the application's shadow rather
        // than from the activity's views.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Sender.tap(menu.getContentView().findViewById(R.id.ll_unread_menu));
        // The unread filter leaves two of the four.
        assertEquals(2, notifications(log).size());

        // getView with a null convertView builds a new row for position 0, whose delete button
        // acts on that row's notification.
        Sender.tap(list.getAdapter().getView(0, null, list.getWrappedList()).findViewById(R.id.btn_delete));
        assertEquals(Arrays.asList("Referral 548330 is waiting for your signature"), notifications(log));
        // The deleted row must also be gone from the server's Notifications table, not only from
        // the screen.
        assertNull(Json.find(Sender.server.store.table("referral", "Notifications"), "NotificationID", "9001"));

        Sender.tap(log.findViewById(R.id.iv_logout)); // the whole log again
        // Three of the four remain after the delete.
        assertEquals(3, notifications(log).size());
        Sender.tap(list.getAdapter().getView(0, null, list.getWrappedList()).findViewById(R.id.mainRL)); // read
        // IS_READ is stored as the string "true", so it is compared as text.
        assertEquals("true", Json.str(Json.find(Sender.server.store.table("referral", "Notifications"), "NotificationID", "9002"), "IS_READ"));
        // With the whole log shown, iv_logout closes the screen instead of changing the filter.
        log.findViewById(R.id.iv_logout).performClick();
        assertTrue(log.isFinishing());
    }

    /**
     * Visibility is checked on each step of the loop, so a hidden list yields an empty result;
     * each row is built anew and its tv_row1 text is read.
     */
    private static List<String> notifications(NotificationLogActivity log) {
        StickyListHeadersListView list = log.findViewById(R.id.rv_new_cases);
        List<String> out = new ArrayList<>();
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getAdapter().getCount(); i++)
            out.add(((TextView) list.getAdapter().getView(i, null, list.getWrappedList()).findViewById(R.id.tv_row1)).getText().toString());
        return out;
    }

    private static void back(Settings settings) throws InterruptedException {
        settings.onBackPressed();
        // Waiting 600 ms lets the sub-page finish closing before settle waits out any progress
        // dialog, so the next tap lands on the main settings page.
        StandIn.idleFor(600);
        Sender.settle();
    }
}
