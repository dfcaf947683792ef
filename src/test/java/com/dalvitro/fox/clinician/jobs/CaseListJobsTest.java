/*
 * Logs in as the seed clinician through Clinic, opens the discharged-cases tile, checks a seeded
 * row and its issue date, then searches by patient name and checks the server received the text
 * and the list empties.
 */
package com.dalvitro.fox.clinician.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.Clinician_Dashboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The clinician's case lists opened from the dashboard tiles. */
@RunWith(RobolectricTestRunner.class)
public class CaseListJobsTest {

    @Test
    public void dischargedCasesAndTheirSearch() throws Exception {
        Clinician_Dashboard d = Clinic.logIn();
        Clinic.tap(d.getWindow().getDecorView(), R.id.cardView_discharge);
        View list = Clinic.top(d).getView();
        assertNotNull(Clinic.find(list, "Fox, Karen"));
        // Clinic.day(-10) is ten days before this week's Monday as MM/dd/yyyy, so the expected
        // date moves with the current week.
        assertEquals(Clinic.day(-10), Clinic.text(Clinic.anyRow(list, "Fox, Karen"), R.id.tv_issue));
        EditText search = list.findViewById(R.id.etSearch);
        search.setText("Baker");
        // An Enter key-down is dispatched to start the search, as the keyboard would.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Clinic.settle();
        // server.last gives the latest recorded call to that path.
        assertEquals("Baker", Clinic.server.last("Clinician/GetDischargedAssignmentsClinician").param("SearchPatient"));
        assertNull(Clinic.find(list, "Fox, Karen"));
        assertEquals("No Discharge Case", Clinic.text(list, R.id.tv_no_record));
    }
}
