package com.dalvitro.fox.regional_director.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.regional_director.RD_Dashboard;
import com.dalvitro.fox.regional_director.fragments.Map;
import com.dalvitro.fox.regional_director.fragments.PendingnHoldAssignment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Json;

/** Assigning a clinician through the map, the map of cases, quick look and new appointments. */
@RunWith(RobolectricTestRunner.class)
public class AssignJobsTest {

    private static JsonObject caseRow(String id) {
        return Json.find(Rd.server.store.table("clinician", "Cases"), "CaseID", id);
    }

    @Test
    public void pendingCaseIsAssignedToTheSuggestedClinician() throws Exception {
        RD_Dashboard d = Rd.login();
        PendingnHoldAssignment pending = Rd.card(d, R.id.li_pending_assigments);
        Rd.rowAction(d, Rd.list(pending), "Adams", R.id.new_assign);
        Rd.dialogWith(R.id.tv_showSuggestedClinician).findViewById(R.id.tv_showSuggestedClinician).performClick();
        Rd.settle();
        Map map = (Map) Rd.top(d);
        TextView suggested = map.getView().findViewById(R.id.tv_tpname);
        assertEquals("Lopez, Dana", suggested.getText().toString());
        map.getView().findViewById(R.id.imgBtnAssign).performClick();
        Rd.settle();
        map.getView().findViewById(R.id.btn_hold).performClick();
        Rd.settle();
        assertEquals("Active", Json.str(caseRow("8101"), "Status"));
        assertEquals("544103", Json.str(caseRow("8101"), "ProviderID"));
    }
}
