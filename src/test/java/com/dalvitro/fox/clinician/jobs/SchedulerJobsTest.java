package com.dalvitro.fox.clinician.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.Clinician_Dashboard;
import com.dalvitro.fox.clinician.fragment.SchedulerCases;
import com.dalvitro.fox.clinician.utils.AdvanceMenuBottomSheet;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Json;

/** My Scheduler (the Scheduler tile's list view): the week's rows and their bottom-sheet actions. */
@RunWith(RobolectricTestRunner.class)
public class SchedulerJobsTest {
    private Clinician_Dashboard dashboard;
    private SchedulerCases scheduler;

    @Before
    public void openScheduler() throws Exception {
        dashboard = Clinic.logIn();
        dashboard.findViewById(R.id.cardView_progress).performClick();
        Clinic.settle();
        scheduler = (SchedulerCases) Clinic.top(dashboard);
    }

    private View screen() {
        return scheduler.getView();
    }

    /** Taps the patient's row in the week's list and returns its action sheet. */
    private AdvanceMenuBottomSheet sheetOf(String patient) throws Exception {
        Clinic.tapRow(screen().findViewById(R.id.rv_new_cases), patient, R.id.main_row);
        for (Fragment f : dashboard.getSupportFragmentManager().getFragments())
            if (f instanceof AdvanceMenuBottomSheet) return (AdvanceMenuBottomSheet) f;
        throw new AssertionError("no action sheet");
    }

    @Test
    public void cancelAVisitWithItsReason() throws Exception {
        AdvanceMenuBottomSheet sheet = sheetOf("Cole, Henry");
        sheet.getDialog().findViewById(R.id.ic_cancel).performClick();
        Clinic.settle();
        // refused: no reason chosen
        screen().findViewById(R.id.btn_cancel_appoint2).performClick();
        assertNotNull(Clinic.dialogSaying("Please select Cancellation Reason."));
        Clinic.tapInDialog("OK");
        Clinic.choose(screen().findViewById(R.id.sp_reasons), "Patient refused");
        screen().findViewById(R.id.btn_cancel_appoint2).performClick();
        Clinic.settle();
        JsonObject sent = Clinic.server.last("Clinician/SetCancelAppointment").jsonObject();
        assertEquals("Patient refused", Json.str(Json.find(Clinic.server.store.table("clinician", "Appointments"),
                "AppointmentID", Json.str(sent, "AppointmentID")), "ReasonForCancel"));
    }
}
