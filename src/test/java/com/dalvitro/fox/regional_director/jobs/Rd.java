package com.dalvitro.fox.regional_director.jobs;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalvitro.fox.R;
import com.dalvitro.fox.StandIn;
import com.dalvitro.fox.clinician.utils.AdvanceMenuBottomSheet;
import com.dalvitro.fox.com.guestLogin.MainActivity;
import com.dalvitro.fox.regional_director.MainMessage;
import com.dalvitro.fox.regional_director.RD_Dashboard;
import com.dalvitro.fox.regional_director.fragments.PendingnHoldAssignment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import standin.StandInServer;

/**
 * The regional director's session for the job tests: the app started from its launcher, the seed
 * RD logged in through the login dialog and followed to RD_Dashboard, and small helpers to find
 * what the RD sees.
 */
final class Rd {
    static StandInServer server;

    private Rd() {
    }

    /** Starts the stand-in, logs the seed RD in from MainActivity and returns the dashboard once its counters are in. */
    static RD_Dashboard login() throws Exception {
        return login(s -> {
        });
    }

    /** The same, with the seed data changed first. */
    static RD_Dashboard login(Consumer<StandInServer> seed) throws Exception {
        server = StandIn.start();
        seed.accept(server);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnLogin).performClick();
        StandIn.await(() -> dialogWith(R.id.btn_login) != null);
        Dialog login = dialogWith(R.id.btn_login);
        ((TextView) login.findViewById(R.id.edt_login_username)).setText("regional.director");
        ((TextView) login.findViewById(R.id.edt_login_password)).setText("Director#2024");
        login.findViewById(R.id.btn_login).performClick();
        StandIn.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Activity next = StandIn.follow(main);
        while (!(next instanceof RD_Dashboard)) {
            StandIn.idleFor(6_000);
            next = StandIn.follow(next);
            assertNotNull(next);
        }
        RD_Dashboard dashboard = (RD_Dashboard) next;
        StandIn.await(() -> server.last("RegionalDirector/DashboardStats") != null && !progressShown());
        return dashboard;
    }

    /** The seed RD logged in; the dashboard's messages card opens MainMessage. */
    static MainMessage messages() throws Exception {
        RD_Dashboard d = login();
        d.findViewById(R.id.iv_filter).performClick();
        MainMessage m = (MainMessage) StandIn.follow(d);
        settle();
        return m;
    }

    /**
     * Waits until the app's progress dialog is gone and no new request has reached the stand-in
     * for a quarter of a second (a reply may start another call without a dialog).
     */
    static void settle() throws InterruptedException {
        settle(true);
    }

    /** The same; with noProgress false, a progress dialog still showing is not waited for. */
    private static void settle(boolean noProgress) throws InterruptedException {
        StandIn.idleFor(300);
        long[] last = {server.requests().size(), System.currentTimeMillis()};
        StandIn.await(() -> {
            int n = server.requests().size();
            if (n != last[0]) {
                last[0] = n;
                last[1] = System.currentTimeMillis();
            }
            return !(noProgress && progressShown()) && System.currentTimeMillis() - last[1] > 250;
        });
    }

    /**
     * The activity made again from its saved state, as after a rotation, once the stand-in has
     * had no new request for a quarter of a second (a progress dialog may still show).
     */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T rebuilt(T shown) throws InterruptedException {
        ActivityController<T> controller = ReflectionHelpers.getField(shadowOf(shown), "controller");
        Bundle saved = new Bundle();
        controller.pause().saveInstanceState(saved).stop().destroy();
        T again = Robolectric.buildActivity((Class<T>) shown.getClass(), shown.getIntent()).setup(saved).get();
        settle(false);
        return again;
    }

    static boolean progressShown() {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d.getClass().getSimpleName().equals("MyProgress")) return true;
        return false;
    }

    static Dialog dialogWith(int viewId) {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d.findViewById(viewId) != null) return d;
        return null;
    }

    /** The showing dialog (or bottom sheet) with a view showing the text, or null. */
    static Dialog dialogShowing(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d.getWindow() != null && find(d.getWindow().getDecorView(), text) != null) return d;
        return null;
    }

    static boolean dialogShown(String text) {
        return dialogShowing(text) != null;
    }

    /** Taps the view showing the text in the showing dialog. */
    static void tapInDialog(String text) {
        Dialog d = dialogShowing(text);
        assertNotNull("no dialog shows " + text, d);
        find(d.getWindow().getDecorView(), text).performClick();
    }

    /** The first shown TextView whose text contains the given text, or null. */
    static TextView find(View v, String text) {
        if (v == null || v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        return null;
    }

    static boolean shows(View v, String text) {
        return find(v, text) != null;
    }

    /** The fragment of that class the activity holds. */
    static <T extends Fragment> T fragment(FragmentActivity host, Class<T> type) {
        for (Fragment f : host.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The content of the popup window shown last (pickers and popups of the screens). */
    static View popup() {
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", w);
        View content = w.getContentView();
        layout(content);
        return content;
    }

    /** The fragment on top of the dashboard's container. */
    static Fragment top(FragmentActivity host) {
        StandIn.idleFor(100);
        List<Fragment> shown = new ArrayList<>();
        for (Fragment f : host.getSupportFragmentManager().getFragments())
            if (f.getView() != null && f.getId() == R.id.frameLauoutdashboard) shown.add(f);
        return shown.isEmpty() ? null : shown.get(shown.size() - 1);
    }

    /** The list row (laid out) whose text contains the given text. */
    static View row(ListView list, String text) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++)
            if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        throw new AssertionError("no row shows " + text);
    }

    /** Opens a dashboard card's list and returns it once loaded. */
    static PendingnHoldAssignment card(RD_Dashboard d, int cardId) throws InterruptedException {
        d.findViewById(cardId).performClick();
        settle();
        return (PendingnHoldAssignment) top(d);
    }

    static ListView list(Fragment f) {
        return f.getView().findViewById(R.id.lv_pending_assignment);
    }

    /** Taps the row showing the text and, in the menu sheet that opens, the action with the given id. */
    static void rowAction(FragmentActivity host, ListView list, String text, int actionId) throws InterruptedException {
        row(list, text).findViewById(R.id.MainContainer).performClick();
        StandIn.idleFor(100);
        View action = null;
        for (Fragment f : host.getSupportFragmentManager().getFragments())
            if (f instanceof AdvanceMenuBottomSheet && ((AdvanceMenuBottomSheet) f).getDialog() != null)
                action = ((AdvanceMenuBottomSheet) f).getDialog().findViewById(actionId);
        assertNotNull("no menu action", action);
        action.performClick();
        settle();
    }

    /** Types the text into the search box and presses Enter. */
    static void search(EditText box, String text) throws InterruptedException {
        box.setText(text);
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        settle();
    }

    static void layout(View v) {
        View root = v.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
    }

    /** Swipes the row left with the finger, as the RD opens a row's swipe menu. */
    static void swipeLeft(ListView list, View row) {
        float y = row.getTop() + row.getHeight() / 2f, x = list.getWidth() - 20;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 6; step++)
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x - step * 60, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x - 360, y, 0));
        layout(list);
    }
}
