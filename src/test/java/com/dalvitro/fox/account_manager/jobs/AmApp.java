package com.dalvitro.fox.account_manager.jobs;

import static org.junit.Assert.assertEquals;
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

import com.dalvitro.fox.R;
import com.dalvitro.fox.StandIn;
import com.dalvitro.fox.WelcomeScreen;
import com.dalvitro.fox.account_manager.AccountManagerDashboard;
import com.dalvitro.fox.regional_director.model.response.PendingAssignment;
import com.dalvitro.fox.widgets.MyProgress;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Test helper: the account manager's session as the app makes it, and what its screens show. */
final class AmApp {
    static final String USER = "account.manager", PASSWORD = "Manager#2024";

    private AmApp() {
    }

    /** From the launcher: WelcomeScreen, MainActivity's login dialog, then where the app goes. */
    static Activity logIn(String user, String password) throws Exception {
        return logIn(StandIn.follow(launch()), user, password);
    }

    /** Logs in on MainActivity's login dialog; the activity it starts, else MainActivity itself. */
    static Activity logIn(Activity main, String user, String password) throws Exception {
        main.findViewById(R.id.btnLogin).performClick();
        StandIn.await(() -> dialogWith(R.id.btn_login) != null);
        Dialog login = dialogWith(R.id.btn_login);
        ((TextView) login.findViewById(R.id.edt_login_username)).setText(user);
        ((TextView) login.findViewById(R.id.edt_login_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        StandIn.await(() -> shadowOf(main).peekNextStartedActivity() != null || !shownTexts().isEmpty());
        return shadowOf(main).peekNextStartedActivity() == null ? main : StandIn.follow(main);
    }

    /** The seed account manager signed in: the dashboard once its loads are answered. */
    static AccountManagerDashboard dashboard() throws Exception {
        Activity splash = logIn(USER, PASSWORD);
        StandIn.idleFor(6_000);
        Activity next = StandIn.follow(splash);
        assertEquals(AccountManagerDashboard.class, next.getClass());
        settle();
        return (AccountManagerDashboard) next;
    }

    /** The launcher activity after its one-second wait. */
    static Activity launch() {
        Activity welcome = Robolectric.buildActivity(WelcomeScreen.class).setup().get();
        StandIn.idleFor(1_000);
        return welcome;
    }

    /** Waits until no progress dialog is showing (every load started has been answered). */
    static void settle() throws InterruptedException {
        StandIn.await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof MyProgress && d.isShowing()) return false;
            return true;
        });
    }

    /** Taps a view and waits for what it loads. */
    static void tap(View v) throws InterruptedException {
        v.performClick();
        settle();
    }

    /** The fragment on top of the dashboard's container. */
    static Fragment top(AccountManagerDashboard d) {
        Fragment f = d.getSupportFragmentManager().findFragmentById(R.id.AccountManager_dashboard);
        assertNotNull(f);
        return f;
    }

    /** "Last, First" of each row the fragment's case list shows. */
    static List<String> rows(Fragment f) {
        ListView list = f.getView().findViewById(R.id.mListActiveCases);
        List<String> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            PendingAssignment p = (PendingAssignment) list.getAdapter().getItem(i);
            out.add(p.PatientLastName + ", " + p.PatientFirstName);
        }
        return out;
    }

    /** Picks the item at position in the list of the popup shown last. */
    static void pick(int position) throws InterruptedException {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = popup.getContentView().findViewById(R.id.popup_listview);
        list.performItemClick(list.getChildAt(position), position, list.getAdapter().getItemId(position));
        settle();
    }

    /** Types into a search field and presses the keyboard's search key. */
    static void search(TextView field, String text) throws InterruptedException {
        field.setText(text);
        shadowOf(field).getOnEditorActionListener().onEditorAction(field, EditorInfo.IME_ACTION_SEARCH,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        settle();
    }

    /** Ticks or unticks the check box labelled text under a view (filter panels label theirs " text"). */
    static void toggle(View root, String text) {
        CompoundButton box = find(root, CompoundButton.class, text);
        assertNotNull("no box " + text, box);
        box.setChecked(!box.isChecked());
    }

    static <T extends TextView> T find(View v, Class<T> type, String text) {
        if (type.isInstance(v) && ((TextView) v).getText().toString().trim().equals(text)) return type.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type, text);
                if (found != null) return found;
            }
        return null;
    }

    /** Row i of the fragment's case list, bound as the list binds it. */
    static View row(Fragment f, int i) {
        ListView list = f.getView().findViewById(R.id.mListActiveCases);
        return list.getAdapter().getView(i, null, list);
    }

    /** The dialog on top holding that view, or null. */
    static Dialog dialogWith(int viewId) {
        Dialog top = null;
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d.findViewById(viewId) != null) top = d;
        return top;
    }

    /** The texts of the message dialogs (general_dialog) showing, oldest first. */
    static List<String> shownTexts() {
        List<String> out = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d.findViewById(R.id.tv_message) != null)
                out.add(((TextView) d.findViewById(R.id.tv_message)).getText().toString());
        return out;
    }

    /** Taps OK on the message dialog showing that text. */
    static void ok(String text) throws InterruptedException {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d.findViewById(R.id.tv_message) != null
                    && ((TextView) d.findViewById(R.id.tv_message)).getText().toString().equals(text)) {
                tap(d.findViewById(R.id.tv_ok));
                return;
            }
        throw new AssertionError("no dialog " + text + " in " + shownTexts());
    }

    /** The texts of the TextViews under a view, depth first. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }
}
