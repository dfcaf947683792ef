package com.dalvitro.fox.com.guestLogin.jobs;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.OrderListActivity;
import com.google.gson.JsonObject;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import standin.Json;

/** Signing referral orders (RFOs): the "Signature Required" tab and the emailed link's banner. */
@RunWith(RobolectricTestRunner.class)
public class SigningJobsTest {

    @Test
    public void physicianSignsFromTheSignatureTab() throws Exception {
        OrderListActivity orders = Sender.logIn(Sender.USER, Sender.PASSWORD, OrderListActivity.class);
        TabLayout tabs = orders.findViewById(R.id.tab);
        tabs.getTabAt(1).select();
        Sender.settle();
        RecyclerView list = orders.findViewById(R.id.rv_RFO_list);
        assertEquals(Arrays.asList("Holloway, Margaret", "548330", "2024-06-20T11:40:00"), Sender.texts(list));

        Sender.tap(list.getChildAt(0).findViewById(R.id.main));
        Sender.tap(Sender.dialogWith(R.id.li_SignatureOptions).findViewById(R.id.li_SignatureOptions));
        Sender.tap(Sender.dialogWith(R.id.tv_approve).findViewById(R.id.tv_approve));
        Dialog comments = Sender.dialogWith(R.id.et_message);
        comments.findViewById(R.id.tv_continue).performClick();
        assertEquals("Please enter comments", Sender.message());
        Sender.ok();
        ((TextView) comments.findViewById(R.id.et_message)).setText("Reviewed, agree with the plan");
        comments.findViewById(R.id.tv_continue).performClick();
        // the physician has a signature on file: apply it
        Sender.tap(Sender.dialogWith(R.id.tv_applyStoredSignature).findViewById(R.id.tv_applyStoredSignature));

        assertEquals("Signed", Json.str(order("548330"), "Signed"));
        assertEquals("Reviewed, agree with the plan", Json.str(order("548330"), "SignComments"));
        assertEquals(View.GONE, orders.findViewById(R.id.rl_RFO_List).getVisibility()); // none left to sign
    }

    /** Office staff opens the emailed link, logs in, and declines signing from the banner. */
    @Test
    public void emailedLinkBannerDeclinesSigning() throws Exception {
        OrderListActivity orders = Sender.logIn("https://live.example/VerifyWorkOrder?value=548333&name=Olive",
                "office.staff", "Staff#2024", OrderListActivity.class);
        View banner = orders.findViewById(R.id.referralNotificationContainer);
        assertEquals(View.VISIBLE, banner.getVisibility());

        Sender.tap(banner);
        Sender.tap(Sender.dialogWith(R.id.li_SignatureOptions).findViewById(R.id.li_SignatureOptions));
        Sender.tap(Sender.dialogWith(R.id.tv_deny).findViewById(R.id.tv_deny));
        Dialog comments = Sender.dialogWith(R.id.et_message);
        ((TextView) comments.findViewById(R.id.et_message)).setText("Not my patient");
        Sender.tap(comments.findViewById(R.id.tv_continue));

        assertEquals("Declined", Json.str(order("548333"), "Signed"));
        assertEquals("Not my patient", Json.str(order("548333"), "SignComments"));
        assertEquals(View.GONE, banner.getVisibility());
    }

    private static JsonObject order(String workId) {
        return Json.find(Sender.server.store.table("referral", "Orders"), "WorkID", workId);
    }
}
