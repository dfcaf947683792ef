package com.dalvitro.fox.com.guestLogin.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalvitro.fox.R;
import com.dalvitro.fox.StandIn;
import com.dalvitro.fox.com.guestLogin.EglibilityPrint;
import com.dalvitro.fox.com.guestLogin.OrderDetailActivity;
import com.dalvitro.fox.com.guestLogin.OrderListActivity;
import com.dalvitro.fox.fragments.DiagnoseInfo;
import com.dalvitro.fox.fragments.OrderingReferalSearch;
import com.dalvitro.fox.fragments.OrdreSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** The referral order form: its pages as the sender fills them in. */
@RunWith(RobolectricTestRunner.class)
public class OrderFormJobsTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
    }

    /** Signs in and starts a traditional referral from the order list's "fill form". */
    private OrderDetailActivity newOrder() throws Exception {
        OrderListActivity list = OrderListJobsTest.signIn("referral.sender", "Sender#2024");
        OrderListJobsTest.orders(list);
        list.findViewById(R.id.li_fill_form).performClick();
        Ui.dialogWith(R.id.tv_traditional_referral).findViewById(R.id.tv_traditional_referral).performClick();
        return (OrderDetailActivity) StandIn.follow(list);
    }

    /** The view of the form's page of that type, as shown. */
    private static View page(OrderDetailActivity form, Class<? extends Fragment> type) {
        for (Fragment f : form.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return f.getView();
        throw new AssertionError("no page " + type.getSimpleName());
    }

    @Test
    public void aClientIsFoundAndTheirEligibilityChecked() throws Exception {
        OrderDetailActivity form = newOrder();
        View lookup = page(form, com.dalvitro.fox.fragments.PatientLookup.class);
        Ui.type(lookup, R.id.etSearch, "holloway");
        Ui.type(lookup, R.id.edt_ssn, "12345678");
        lookup.findViewById(R.id.li_save).performClick();
        assertTrue(Ui.says("SSN must consist of 9 digits"));

        Ui.type(lookup, R.id.edt_ssn, "");
        ((TextView) lookup.findViewById(R.id.tv_dob)).setText("3/14/1942");
        lookup.findViewById(R.id.li_save).performClick();
        ListView found = lookup.findViewById(R.id.list_patient);
        StandIn.await(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        View first = found.getAdapter().getView(0, null, found);
        assertTrue(Ui.has(first, "Holloway, Margaret"));

        first.findViewById(R.id.li_list_item).performClick();
        StandIn.await(() -> server.last("User/GET_PatientAddressInsuranceInfo_V1") != null);
        StandIn.await(() -> "100201".equals(server.last("User/GET_PatientAddressInsuranceInfo_V1").query.get("patientAccount")));
        lookup.findViewById(R.id.li_egiliblity).performClick();
        StandIn.await(() -> shadowOf(form).peekNextStartedActivity() != null);
        Activity print = StandIn.follow(form);
        assertEquals(EglibilityPrint.class, print.getClass());
        assertTrue(print.getIntent().getStringExtra("url").contains("Active"));
    }

    /** Searches as the keyboard's enter key does. */
    private static void search(TextView field, String text) {
        field.setText(text);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void anOrderingSourceIsSearchedAndChosen() throws Exception {
        OrderDetailActivity form = newOrder();
        form.findViewById(R.id.rl_ordersource).performClick();
        View source = page(form, OrdreSource.class);
        source.findViewById(R.id.tv_order_ref).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View searching = page(form, OrderingReferalSearch.class);
        search(searching.findViewById(R.id.etSearch), "whitman, harold");
        assertTrue(Ui.says("Please enter proper format"));

        search(searching.findViewById(R.id.etSearch), "whit");
        ListView found = searching.findViewById(R.id.list);
        StandIn.await(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        assertEquals("Whitman, Harold", ((TextView) source.findViewById(R.id.tv_order_ref)).getText().toString());
        assertEquals("Whitman", OrderDetailActivity.mObj.submitOrder.refferalLastName);
    }

    @Test
    public void diagnosesAreSearchedAndChosen() throws Exception {
        OrderDetailActivity form = newOrder();
        form.findViewById(R.id.diagnoseinfo).performClick();
        View diagnoses = page(form, DiagnoseInfo.class);
        search(diagnoses.findViewById(R.id.etSearch), "");
        assertTrue(Ui.says("Search field cannot be empty"));

        search(diagnoses.findViewById(R.id.etSearch), "knee");
        StandIn.await(() -> server.last("User/ICDSearch") != null);
        StandIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        ListView codes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_listview);
        assertEquals(3, codes.getAdapter().getCount());
        codes.performItemClick(codes.getAdapter().getView(0, null, codes), 0, 0);
        ListView chosen = diagnoses.findViewById(R.id.list);
        assertEquals(1, chosen.getAdapter().getCount());
        assertTrue(Ui.has(chosen.getAdapter().getView(0, null, chosen), "M17.11"));
    }
}
