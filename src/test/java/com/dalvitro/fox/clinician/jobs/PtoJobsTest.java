package com.dalvitro.fox.clinician.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.Clinician_Dashboard;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Json;

/** Request PTO (the side menu): a new request, and the pending one deleted. */
@RunWith(RobolectricTestRunner.class)
public class PtoJobsTest {
    private View pto;

    @Before
    public void openRequestPto() throws Exception {
        Clinician_Dashboard d = Session.logIn("clinician", "Clinician#2024", Clinician_Dashboard.class);
        Session.tap(d.getWindow().getDecorView(), R.id.pto_request);
        pto = Session.top(d, R.id.Clincian_dashboard);
    }

    private static JsonObject ptoFrom(String date) {
        return Json.find(Session.server.store.table("clinician", "PTO"), "FromDate", date);
    }

    @Test
    public void requestANewPto() throws Exception {
        Session.tap(pto, R.id.iv_hold_filter);
        Session.tapInPopup("New PTO Request");
        Session.pickDate(pto.findViewById(R.id.tv_start_date), 40);
        Session.pickDate(pto.findViewById(R.id.tv_end_date), 38);
        assertNotNull(Session.dialogSaying("Start date cannot be greater than end date."));
        Session.tapInDialog("OK");
        Session.pickDate(pto.findViewById(R.id.tv_end_date), 41);
        ((TextView) pto.findViewById(R.id.edt_note)).setText("Course");
        ((TextView) pto.findViewById(R.id.tv_AnticipatedUnit)).setText("8");
        Session.tap(pto, R.id.btn_send_request);
        assertNotNull(Session.dialogSaying("PTO Request sent successfully."));
        assertEquals(Session.day(41), Json.str(ptoFrom(Session.day(40)), "ToDate"));
    }

    @Test
    public void deleteThePendingRequest() throws Exception {
        assertEquals(Session.day(24), Session.text(pto, R.id.tv_start_date));
        Session.tap(pto, "Delete request");
        Session.tapInDialog("YES");
        assertNull(ptoFrom(Session.day(24)));
    }
}
