package com.dalvitro.fox.clinician.jobs;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalvitro.fox.R;
import com.dalvitro.fox.StandIn;
import com.dalvitro.fox.com.guestLogin.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import standin.StandInServer;

/**
 * Test helper: a seed user logged in through the login screen's dialog against the stand-in, the
 * app followed to the user's dashboard, and lookups of what the user sees on it.
 */
final class Session {
    static StandInServer server;

    private Session() {
    }

    /** Logs in from the login screen and returns the dashboard of the given type once loaded. */
    static <T extends Activity> T logIn(String user, String password, Class<T> dashboard) throws Exception {
        server = StandIn.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnLogin).performClick();
        StandIn.await(() -> dialogWith(R.id.btn_login) != null);
        Dialog login = dialogWith(R.id.btn_login);
        ((TextView) login.findViewById(R.id.edt_login_username)).setText(user);
        ((TextView) login.findViewById(R.id.edt_login_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        StandIn.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Activity screen = main;
        while (!dashboard.isInstance(screen)) {
            Activity next = StandIn.follow(screen);
            if (next == null) StandIn.idleFor(1_000);
            else screen = next;
        }
        settle();
        return dashboard.cast(screen);
    }

    /**
     * Runs the looper until the app's calls are answered (no new request to the stand-in for a
     * while) and no progress dialog shows.
     */
    static void settle() throws InterruptedException {
        StandIn.idleFor(500);
        int[] seen = {-1, 0};
        StandIn.await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs())
                if (d.isShowing() && d.getClass().getSimpleName().contains("Progress")) return false;
            int n = server.requests().size();
            seen[1] = n == seen[0] ? seen[1] + 1 : 0;
            seen[0] = n;
            return seen[1] >= 10;
        });
    }

    static Dialog dialogWith(int viewId) {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d.findViewById(viewId) != null) found = d;
        return found;
    }

    /** The latest showing dialog with a view whose text contains text, or null. */
    static Dialog dialogSaying(String text) {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d.getWindow() != null && find(d.getWindow().getDecorView(), text) != null) found = d;
        return found;
    }

    /** Taps the view showing text in the latest dialog showing it, then settles. */
    static void tapInDialog(String text) throws InterruptedException {
        Dialog d = dialogSaying(text);
        assertNotNull("no dialog shows " + text, d);
        tap(d.getWindow().getDecorView(), text);
    }

    /** Taps (the clickable parent of) the view showing text under root, then settles. */
    static void tap(View root, String text) throws InterruptedException {
        View v = find(root, text);
        assertNotNull("nothing shows " + text, v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        settle();
    }

    static void tap(View root, int id) throws InterruptedException {
        root.findViewById(id).performClick();
        settle();
    }

    /** The first shown TextView whose text is text (or else contains it), or null. */
    static TextView find(View root, String text) {
        TextView v = find(root, text, true);
        return v != null ? v : find(root, text, false);
    }

    private static TextView find(View v, String text, boolean exact) {
        if (v == null || v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView) {
            String t = ((TextView) v).getText().toString();
            if (exact ? t.trim().equals(text) : t.contains(text)) return (TextView) v;
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView f = find(((ViewGroup) v).getChildAt(i), text, exact);
                if (f != null) return f;
            }
        return null;
    }

    /** The view of the fragment added last to the container. */
    static View top(FragmentActivity host, int container) {
        Fragment top = null;
        for (Fragment f : host.getSupportFragmentManager().getFragments())
            if (f.getId() == container && f.getView() != null) top = f;
        assertNotNull("no screen in the container", top);
        return top.getView();
    }

    /** The date n days after this week's Monday, as the app writes dates (MM/dd/yyyy). */
    static String day(int n) {
        return LocalDate.now().with(DayOfWeek.MONDAY).plusDays(n).format(DateTimeFormatter.ofPattern("MM/dd/yyyy"));
    }

    /** Taps the field that opens a date picker, picks the date n days after this week's Monday and sets it. */
    static void pickDate(View field, int n) throws InterruptedException {
        field.performClick();
        StandIn.idleFor(100);
        DatePickerDialog picker = null;
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d instanceof DatePickerDialog) picker = (DatePickerDialog) d;
        assertNotNull("no date picker", picker);
        LocalDate date = LocalDate.now().with(DayOfWeek.MONDAY).plusDays(n);
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Taps the row showing text in the popup menu shown last. */
    static void tapInPopup(String text) throws InterruptedException {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", popup);
        ListView list = popup.getContentView().findViewById(R.id.popup_listview);
        for (int i = 0; i < list.getCount(); i++)
            if (text.equals(String.valueOf(list.getItemAtPosition(i)))) {
                list.performItemClick(null, i, i);
                settle();
                return;
            }
        throw new AssertionError("the popup has no " + text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
