/*
 * Checks that the clinician map's filter acts as a single radio group and that each choice reloads
 * the pins with its own query. The map is reached through the progress tile and the tv_map toggle.
 * The test then compares the buttons' checked states and the latest GetPinsAndDataClinician
 * request before and after Eval is chosen.
 */
package com.dalvitro.fox.clinician.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.Clinician_Dashboard;
import com.dalvitro.fox.widgets.RRadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The clinician's map filter (an RRadioGroup): one choice checked at a time, each loads its pins. */
@RunWith(RobolectricTestRunner.class)
public class MapFilterJobsTest {

    @Test
    public void mapFilterChecksOneChoiceAndLoadsItsPins() throws Exception {
        Clinician_Dashboard dashboard = Clinic.logIn();
        dashboard.findViewById(R.id.cardView_progress).performClick();
        Clinic.settle();
        Clinic.top(dashboard).getView().findViewById(R.id.tv_map).performClick();
        Clinic.settle();
        View map = Clinic.top(dashboard).getView();
        RRadioButton all = map.findViewById(R.id.rbAll), eval = map.findViewById(R.id.rbEval);
        // On opening, All is checked and the pin request asks for every type with
        // IsRequiredAll=true.
        assertTrue(all.isChecked());
        assertEquals("true", Clinic.server.last("Clinician/GetPinsAndDataClinician").query.get("IsRequiredAll"));

        eval.performClick();
        Clinic.settle();
        assertTrue(eval.isChecked());
        // Checking Eval must uncheck All, and the new pin request must carry VisitTypeID 5441
        // instead.
        assertFalse(all.isChecked());
        assertEquals("5441", Clinic.server.last("Clinician/GetPinsAndDataClinician").query.get("VisitTypeID"));
    }
}
