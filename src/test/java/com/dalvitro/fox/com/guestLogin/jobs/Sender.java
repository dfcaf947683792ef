package com.dalvitro.fox.com.guestLogin.jobs;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalvitro.fox.R;
import com.dalvitro.fox.StandIn;
import com.dalvitro.fox.com.guestLogin.OrderDetailActivity;
import com.dalvitro.fox.com.guestLogin.OrderListActivity;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.widgets.MyProgress;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * Test helper: the app run from its launcher and logged in through the login dialog, against
 * the stand-in server, and what a person sees or taps on its screens and dialogs.
 */
final class Sender {
    static final String USER = "referral.sender", PASSWORD = "Sender#2024";
    static StandInServer server;

    private Sender() {
    }

    /**
     * From the launcher to the screen the login (with "remember me" ticked) leads to, through the
     * welcome splash, settled.
     */
    static <T extends Activity> T logIn(String user, String password, Class<T> lands) throws Exception {
        server = StandIn.start();
        // a fresh app process: nobody logged in, no link followed, no dashboard seen
        General.userLoginResponse = null;
        General.ReferralWork_ID = null;
        General.isCLView = General.isRDView = false;
        Activity screen = StandIn.launchToLogin();
        screen.findViewById(R.id.btnLogin).performClick();
        StandIn.await(() -> dialogWith(R.id.btn_login) != null);
        Dialog login = dialogWith(R.id.btn_login);
        ((TextView) login.findViewById(R.id.edt_login_username)).setText(user);
        ((TextView) login.findViewById(R.id.edt_login_password)).setText(password);
        ((CompoundButton) login.findViewById(R.id.cb_remember_me)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        Activity main = screen;
        StandIn.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        while (!lands.isInstance(screen)) {
            Activity next = StandIn.follow(screen);
            if (next == null) StandIn.idleFor(1_000);
            else screen = next;
        }
        settle();
        return lands.cast(screen);
    }

    /** The seed sender's new fill-form order (Traditional), from the order list. */
    static OrderDetailActivity newOrder() throws Exception {
        OrderListActivity orders = logIn(USER, PASSWORD, OrderListActivity.class);
        orders.findViewById(R.id.li_fill_form).performClick();
        tap(dialogWith(R.id.tv_traditional_referral).findViewById(R.id.tv_traditional_referral));
        OrderDetailActivity form = (OrderDetailActivity) StandIn.follow(orders);
        settle();
        return form;
    }

    /** The view of the order form's step (page) of this type. */
    static View page(OrderDetailActivity form, Class<? extends Fragment> type) {
        for (Fragment f : form.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return f.getView();
        throw new AssertionError("no step " + type.getSimpleName());
    }

    /**
     * On a client look-up (the order form's step 1, or the upload form's): finds the one client of
     * that name and date of birth and picks them, once the client's details are in.
     */
    static void lookUp(FragmentActivity host, View lookup, String name, String dob) throws InterruptedException {
        ((TextView) lookup.findViewById(R.id.etSearch)).setText(name);
        ((TextView) lookup.findViewById(R.id.tv_dob)).setText(dob);
        lookup.findViewById(R.id.li_save).performClick();
        ListView clients = lookup.findViewById(R.id.list_patient);
        StandIn.await(() -> clients.getAdapter() != null && clients.getAdapter().getCount() == 1);
        clients.getAdapter().getView(0, null, clients).findViewById(R.id.li_list_item).performClick();
        StandIn.await(() -> host.getSupportFragmentManager().findFragmentByTag("patient") != null);
    }

    /** Types into a search field and presses the keyboard's search key. */
    static void search(TextView field, String text) throws InterruptedException {
        field.setText(text);
        shadowOf(field).getOnEditorActionListener().onEditorAction(field, EditorInfo.IME_ACTION_DONE,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        settle();
    }

    /** A view of the popup window shown last. */
    static View inPopup(int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView().findViewById(id);
    }

    /** Picks row position of the list in the popup window shown last. */
    static void pickInPopup(int position) throws InterruptedException {
        ListView list = (ListView) inPopup(R.id.popup_listview);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        settle();
    }

    /** Waits until the app's calls are answered and no progress dialog shows. */
    static void settle() throws InterruptedException {
        StandIn.idleFor(300);
        StandIn.await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs())
                if (d instanceof MyProgress && d.isShowing()) return false;
            return true;
        });
    }

    /** Taps a view and waits for what it loads. */
    static void tap(View v) throws InterruptedException {
        v.performClick();
        settle();
    }

    /** The showing dialog holding the view, or null. */
    static Dialog dialogWith(int viewId) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--)
            if (shown.get(i).isShowing() && shown.get(i).findViewById(viewId) != null) return shown.get(i);
        return null;
    }

    /** The message of the message dialog (general_dialog) shown last, or null. */
    static String message() {
        Dialog d = dialogWith(R.id.tv_message);
        return d == null ? null : ((TextView) d.findViewById(R.id.tv_message)).getText().toString();
    }

    /** Taps OK on the message dialog shown last. */
    static void ok() {
        dialogWith(R.id.tv_ok).findViewById(R.id.tv_ok).performClick();
    }

    /** Taps the nearest tappable view around the text shown under root. */
    static void tapText(View root, String text) throws InterruptedException {
        View v = find(root, text);
        assertNotNull("nothing shows " + text, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        tap(v);
    }

    /** The shown text view under root whose text is text, or null. */
    static TextView find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text)) return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** Every text shown under a view, in order. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
