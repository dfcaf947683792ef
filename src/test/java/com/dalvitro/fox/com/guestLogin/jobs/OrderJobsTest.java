package com.dalvitro.fox.com.guestLogin.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.OrderDetailActivity;
import com.dalvitro.fox.com.guestLogin.OrderListActivity;
import com.dalvitro.fox.fragments.DiagnoseInfo;
import com.dalvitro.fox.fragments.FeedBack;
import com.dalvitro.fox.fragments.GetImagesGallery;
import com.dalvitro.fox.fragments.OrdreSource;
import com.dalvitro.fox.fragments.ProcedureInfo;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Json;

/** The 6-step fill-form referral order and its steps, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    /** Client, ordering source, diagnosis, procedure, images, reason; signed with the stored signature and sent. */
    @Test
    public void sixStepOrderIsSignedAndSent() throws Exception {
        OrderDetailActivity form = Sender.newOrder();
        Sender.tap(form.findViewById(R.id.li_submitOrder));
        assertEquals("Please select a client from Patient/Client Lookup section", Sender.message());
        Sender.ok();

        View lookup = Sender.lookUp(form, "Holloway", "3/14/1942");
        Sender.tap(lookup.findViewById(R.id.li_pat_save)); // the client as found: step 2 opens
        View source = Sender.page(form, OrdreSource.class);
        assertTrue(Sender.texts(source).contains("Sender, Rita")); // her last order's ordering source
        ((Spinner) source.findViewById(R.id.sp_sender_type)).setSelection(1);
        source.findViewById(R.id.tv_discpline).performClick();
        Sender.pickInPopup(0);
        Sender.tap(Sender.inPopup(R.id.tv_Done));
        Sender.tap(source.findViewById(R.id.li_next));

        View diagnoses = Sender.page(form, DiagnoseInfo.class);
        Sender.search(diagnoses.findViewById(R.id.etSearch), "knee");
        Sender.pickInPopup(0);
        Sender.search(diagnoses.findViewById(R.id.etSearch), "knee");
        Sender.pickInPopup(0);
        assertEquals("Already selected", Sender.message());
        Sender.ok();
        Sender.tap(diagnoses.findViewById(R.id.btn_next));
        Sender.tap(Sender.page(form, ProcedureInfo.class).findViewById(R.id.btn_next));
        Sender.tap(Sender.page(form, GetImagesGallery.class).findViewById(R.id.btn_continue));
        View reason = Sender.page(form, FeedBack.class);
        Sender.tap(reason.findViewById(R.id.btn_continue));
        assertEquals("Please enter reason for referral", Sender.message());
        Sender.ok();
        ((TextView) reason.findViewById(R.id.edtNotes)).setText("Balance evaluation after two falls");
        Sender.tap(reason.findViewById(R.id.btn_continue));

        Sender.tap(form.findViewById(R.id.li_submitOrder));
        Sender.tap(Sender.dialogWith(R.id.sign_and_apply_signature).findViewById(R.id.sign_and_apply_signature));
        String preview = shadowOf((WebView) form.findViewById(R.id.wvSignOrder)).getLastLoadDataWithBaseURL().data;
        assertTrue(preview, preview.contains("<td>Holloway, Margaret</td>") && preview.contains("M17.11 Unilateral primary osteoarthritis, right knee"));
        Sender.tap(form.findViewById(R.id.li_Continue));

        JsonArray orders = Sender.server.store.table("referral", "Orders");
        JsonObject sent = orders.get(orders.size() - 1).getAsJsonObject();
        assertEquals("100201", Json.str(sent, "PatientAccount"));
        assertEquals("Balance evaluation after two falls", Json.str(sent, "REASON_FOR_VISIT"));
        assertEquals("M17.11", Json.str(sent.getAsJsonArray("Diag").get(0).getAsJsonObject(), "Diagnosis_Code"));
        assertEquals(1, sent.getAsJsonArray("Diag").size());
        assertEquals("Signed", Json.str(sent, "Signed"));
        assertEquals(OrderListActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }
}
