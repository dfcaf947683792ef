package com.dalvitro.fox.clinician.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.Clinician_Dashboard;
import com.dalvitro.fox.clinician.fragment.AppointmentHistory;
import com.dalvitro.fox.clinician.utils.AdvanceMenuBottomSheet;
import com.dalvitro.fox.regional_director.model.response.Appointments;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import standin.Json;

/** A visit's own actions from My Scheduler's action sheet: directions and the patient's history. */
@RunWith(RobolectricTestRunner.class)
public class VisitJobsTest {
    private Clinician_Dashboard dashboard;

    @Before
    public void openScheduler() throws Exception {
        dashboard = Clinic.logIn();
        dashboard.findViewById(R.id.cardView_progress).performClick();
        Clinic.settle();
    }

    private void act(String row, int action) throws Exception {
        Clinic.tapRow(Clinic.top(dashboard).getView().findViewById(R.id.rv_new_cases), row, R.id.main_row);
        Clinic.fragment(dashboard, AdvanceMenuBottomSheet.class).getDialog().findViewById(action).performClick();
        Clinic.settle();
    }

    @Test
    public void directionsToThePatient() throws Exception {
        act("09:00 AM - Baker, Alice", R.id.new_directions);
        assertEquals("google.navigation:q=40.6928,-73.9903", shadowOf(dashboard).getNextStartedActivity().getDataString());
    }

    @Test
    public void faxOrEmailAVisitReportFromTheHistory() throws Exception {
        act("09:00 AM - Baker, Alice", R.id.appt_history);
        View history = Clinic.fragment(dashboard, AppointmentHistory.class).getView();
        StickyListHeadersListView visits = history.findViewById(R.id.rv_new_cases);
        int today = 0;
        while (!((Appointments) visits.getAdapter().getItem(today)).getAPPOINTMENT_ID().equals("70003")) today++;
        visits.getAdapter().getView(today, null, visits.getWrappedList()).findViewById(R.id.main_row).performClick();
        Clinic.settle();
        history.findViewById(R.id.tv_send_notes).performClick();
        Dialog send = Clinic.dialogWith(R.id.li_send_fax);
        ((TextView) send.findViewById(R.id.et_fax)).setText("212555");
        send.findViewById(R.id.li_send_fax).performClick();
        assertNotNull(Clinic.dialogSaying("Please enter a valid Fax Number"));
        Clinic.tapInDialog("OK");
        ((TextView) send.findViewById(R.id.edt_email)).setText("ors@clinic.example");
        send.findViewById(R.id.li_send_email).performClick();
        Clinic.settle();
        assertNotNull(Clinic.dialogSaying("Progress Notes Successfully saved"));
        assertEquals("ors@clinic.example", Json.str(Json.find(Clinic.server.store.table("account-manager", "SentReports"), "CaseID", "8001"), "Email"));
    }
}
