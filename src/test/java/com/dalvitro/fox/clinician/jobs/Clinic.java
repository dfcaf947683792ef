package com.dalvitro.fox.clinician.jobs;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.StandIn;
import com.dalvitro.fox.clinician.Clinician_Dashboard;
import com.dalvitro.fox.com.guestLogin.common.General;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Test helper: the app run as the seed clinician (or another seed user) runs it (launcher, login dialog, dashboard)
 * against the stand-in server, and what a person sees or taps on its screens and dialogs.
 */
final class Clinic {
    static StandInServer server;

    private Clinic() {
    }

    /** Starts the app from its launcher, logs in as the seed clinician, returns the dashboard. */
    static Clinician_Dashboard logIn() throws Exception {
        Clinician_Dashboard dashboard = logIn("clinician", "Clinician#2024", Clinician_Dashboard.class);
        await(() -> server.last("Clinician/GetClinicianDashboardAndTypes") != null && !progressShowing());
        return dashboard;
    }

    /** Starts the app from its launcher, logs in as the given seed user, returns the dashboard of that type once loaded. */
    static <T extends Activity> T logIn(String user, String password, Class<T> dashboard) throws Exception {
        // frames run as the clock moves on, as on a device, so a list's smooth scroll that cannot
        // finish here (Robolectric lays rows out flat) costs a frame each 16 ms instead of looping
        ShadowChoreographer.setPaused(true);
        // a new run of the app starts without the last one's open action sheet
        General.ishowingbottomsheet = false;
        // the device lets the app use its location, which is on
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        org.robolectric.Shadows.shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        org.robolectric.Shadows.shadowOf(gps).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        server = StandIn.start();
        Activity screen = StandIn.launchToLogin();
        screen.findViewById(R.id.btnLogin).performClick();
        await(() -> dialogWith(R.id.btn_login) != null);
        Dialog login = dialogWith(R.id.btn_login);
        ((TextView) login.findViewById(R.id.edt_login_username)).setText(user);
        ((TextView) login.findViewById(R.id.edt_login_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        final Activity main = screen;
        await(() -> org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity() != null);
        while (!dashboard.isInstance(screen)) {
            Activity next = StandIn.follow(screen);
            if (next == null) {
                StandIn.idleFor(1_000);
                continue;
            }
            screen = next;
        }
        settle();
        return dashboard.cast(screen);
    }

    /**
     * Lets the app run, 50 ms of its clock at a time (frames included), until the condition holds:
     * its calls are answered on network threads and their callbacks posted to the main looper.
     * Fails after 10 s. Then waits until no call of the app is in flight (StandIn.quiet()) and
     * lets a frame lay out what the answers changed.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            StandIn.idleFor(50);
            if (condition.getAsBoolean()) {
                StandIn.quiet();
                StandIn.idleFor(50);
                return;
            }
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for the app");
            Thread.sleep(10);
        }
    }

    /** Waits for the app's calls to be answered and its progress dialogs gone. */
    static void settle() throws InterruptedException {
        StandIn.idleFor(300);
        await(() -> !progressShowing());
    }

    static boolean progressShowing() {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d.getClass().getSimpleName().contains("Progress")) return true;
        return false;
    }

    static Dialog dialogWith(int viewId) {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d.findViewById(viewId) != null) found = d;
        return found;
    }

    /** The showing dialog (the latest) whose text contains text, or null. */
    static Dialog dialogSaying(String text) {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && find(d.getWindow().getDecorView(), text) != null) found = d;
        return found;
    }

    /** Taps the view showing exactly this text in the latest showing dialog that has it. */
    static void tapInDialog(String text) throws InterruptedException {
        await(() -> dialogSaying(text) != null);
        tap(dialogSaying(text).getWindow().getDecorView(), text);
    }

    /** Taps (the clickable parent of) the view showing text under root, then settles. */
    static void tap(View root, String text) throws InterruptedException {
        View v = find(root, text);
        assertNotNull("nothing shows " + text, v);
        clickable(v).performClick();
        settle();
    }

    static void tap(View root, int id) throws InterruptedException {
        root.findViewById(id).performClick();
        settle();
    }

    /** The first shown view whose text equals (or, failing that, contains) text. */
    static View find(View root, String text) {
        View v = find(root, text, true);
        return v != null ? v : find(root, text, false);
    }

    private static View find(View v, String text, boolean exact) {
        if (v == null || v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView) {
            String t = ((TextView) v).getText().toString();
            if (exact ? t.trim().equals(text) : t.contains(text)) return v;
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text, exact);
                if (f != null) return f;
            }
        return null;
    }

    /**
     * The row of a list (ListView, sticky-header list or RecyclerView) that shows the text, made
     * by the list's own adapter as the list does when it shows the row; null when none does.
     */
    static View row(View list, String text) {
        if (list instanceof StickyListHeadersListView) {
            StickyListHeadersListView sticky = (StickyListHeadersListView) list;
            for (int i = 0; sticky.getAdapter() != null && i < sticky.getAdapter().getCount(); i++) {
                View v = sticky.getAdapter().getView(i, null, sticky.getWrappedList());
                if (find(v, text) != null) return v;
            }
        } else if (list instanceof AbsListView) {
            Adapter a = ((AbsListView) list).getAdapter();
            for (int i = 0; a != null && i < a.getCount(); i++) {
                View v = a.getView(i, null, (ViewGroup) list);
                if (find(v, text) != null) return v;
            }
        } else if (list instanceof RecyclerView) {
            RecyclerView.Adapter a = ((RecyclerView) list).getAdapter();
            for (int i = 0; a != null && i < a.getItemCount(); i++) {
                RecyclerView.ViewHolder h = a.createViewHolder((RecyclerView) list, a.getItemViewType(i));
                a.bindViewHolder(h, i);
                if (find(h.itemView, text) != null) return h.itemView;
            }
        }
        return null;
    }

    /** A row showing the text in any list under root (see row), or null. */
    static View anyRow(View root, String text) {
        View r = row(root, text);
        if (r != null) return r;
        if (root instanceof ViewGroup && !(root instanceof StickyListHeadersListView))
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                r = anyRow(((ViewGroup) root).getChildAt(i), text);
                if (r != null) return r;
            }
        return null;
    }

    /** The activity made again by the system from its saved state, as after a rotation or when the process comes back. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T rebuilt(T shown) throws InterruptedException {
        ActivityController<T> controller = ReflectionHelpers.getField(Shadows.shadowOf(shown), "controller");
        Bundle saved = new Bundle();
        controller.pause().saveInstanceState(saved).stop().destroy();
        T again = Robolectric.buildActivity((Class<T>) shown.getClass(), shown.getIntent()).setup(saved).get();
        settle();
        return again;
    }

    /** The fragment of that class the activity holds, or null. */
    static <T extends Fragment> T fragment(FragmentActivity host, Class<T> type) {
        for (Fragment f : host.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /** Taps the view (by id) of the list's row that shows the text. */
    static void tapRow(View list, String text, int viewId) throws InterruptedException {
        View row = row(list, text);
        assertNotNull("a row showing " + text, row);
        row.findViewById(viewId).performClick();
        settle();
    }

    /** Picks the spinner's item whose text is the given one, as a tap in its drop-down does. */
    static void choose(Spinner spinner, String text) throws InterruptedException {
        for (int i = 0; i < spinner.getCount(); i++)
            if (String.valueOf(spinner.getItemAtPosition(i)).trim().equals(text)) {
                spinner.setSelection(i);
                settle();
                return;
            }
        throw new AssertionError("no item " + text + " in the spinner");
    }

    /** The content of the popup window shown last. */
    static View popup() throws InterruptedException {
        settle();
        return org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static View clickable(View v) {
        View c = v;
        while (c != null && !c.hasOnClickListeners() && c.getParent() instanceof View) c = (View) c.getParent();
        return c != null && c.hasOnClickListeners() ? c : v;
    }

    /** The fragment shown on top of the dashboard. */
    static Fragment top(FragmentActivity host) {
        return top(host, R.id.Clincian_dashboard);
    }

    /** The fragment shown on top in the container. */
    static Fragment top(FragmentActivity host, int container) {
        Fragment f = host.getSupportFragmentManager().findFragmentById(container);
        assertNotNull(f);
        return f;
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
        ListView list = popup().findViewById(R.id.popup_listview);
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
