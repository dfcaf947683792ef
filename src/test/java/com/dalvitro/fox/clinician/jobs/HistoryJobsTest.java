/*
 * Opens a patient's appointment history from My Scheduler and tests loading a visit's detail,
 * faxing its notes through a dialog that refuses an empty fax number, and tapping the location pin
 * before the detail has arrived. Both tests go through openHistoryOfBaker, which walks from the
 * dashboard tile to a scheduler row, its bottom sheet and then the history. tapAppointment then
 * clicks a history row chosen by appointment id. Outcomes are checked against the requests
 * recorded by Clinic.server.
 */
package com.dalvitro.fox.clinician.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.Clinician_Dashboard;
import com.dalvitro.fox.clinician.fragment.AppointmentHistory;
import com.dalvitro.fox.clinician.utils.AdvanceMenuBottomSheet;
import com.dalvitro.fox.regional_director.model.response.Appointments;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import standin.Json;

/** A patient's appointment history from My Scheduler, and a visit's notes faxed to the ordering source. */
@RunWith(RobolectricTestRunner.class)
public class HistoryJobsTest {

    /** Opens Baker, Alice's appointment history from the sheet of her row in My Scheduler. */
    private static AppointmentHistory openHistoryOfBaker(Clinician_Dashboard dashboard) throws Exception {
        // The progress tile opens My Scheduler, and settling lets its list load before the row is
        // tapped.
        dashboard.findViewById(R.id.cardView_progress).performClick();
        Clinic.settle();
        Clinic.tapRow(Clinic.top(dashboard).getView().findViewById(R.id.rv_new_cases), "09:00 AM - Baker, Alice", R.id.main_row);
        // Tapping the row opens an AdvanceMenuBottomSheet; its history entry puts
        // AppointmentHistory on top, which the cast below relies on.
        Clinic.fragment(dashboard, AdvanceMenuBottomSheet.class).getDialog().findViewById(R.id.appt_history).performClick();
        Clinic.settle();
        return (AppointmentHistory) Clinic.top(dashboard);
    }

    /** Taps the history's row of the appointment with this id. */
    private static void tapAppointment(AppointmentHistory history, String appointmentId) {
        StickyListHeadersListView list = history.getView().findViewById(R.id.rv_new_cases);
        // at stays -1 when no row matches, and when ids repeat the loop keeps the last match.
        int at = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (appointmentId.equals(String.valueOf(((Appointments) list.getAdapter().getItem(i)).getAPPOINTMENT_ID()))) at = i;
        // The row's view is built from the adapter rather than found on screen, so the row need
        // not be scrolled into view; an unmatched id passes -1 to getView.
        list.getAdapter().getView(at, null, list.getWrappedList()).findViewById(R.id.main_row).performClick();
    }

    @Test
    public void historyAndAFaxedReport() throws Exception {
        Clinician_Dashboard dashboard = Clinic.logIn();
        AppointmentHistory history = openHistoryOfBaker(dashboard);
        // The history request is made for Baker's account, 900101.
        assertEquals("900101", Clinic.server.last("RegionalDirector/GetAppointmentHistory_v1").query.get("PatientAccount"));
        // the completed visit of last Friday
        tapAppointment(history, "70002");
        Clinic.settle();
        // Tapping the row must request that visit's detail.
        assertEquals("70002", Clinic.server.last("Clinician/GetAppointmentDetail").query.get("AppointmentID"));
        history.getView().findViewById(R.id.tv_send_notes).performClick();
        Clinic.settle();
        // The fax dialog is found by the send control it contains, which is tapped both before and
        // after its fields are filled.
        Dialog fax = Clinic.dialogWith(R.id.li_send_fax);
        fax.findViewById(R.id.li_send_fax).performClick();
        Clinic.tapInDialog("OK"); // refused: "Please enter Fax Number"
        // While the fax number is empty, no SendReport request goes out.
        assertNull(Clinic.server.last("AccountManager/SendReport"));
        ((TextView) fax.findViewById(R.id.et_fax)).setText("(212) 555-0190");
        ((TextView) fax.findViewById(R.id.edt_sub)).setText("Visit note");
        // With a number and a subject filled in, the same control sends the report, and the JSON
        // it sends names appointment 70002.
        fax.findViewById(R.id.li_send_fax).performClick();
        Clinic.settle();
        assertEquals("70002", Json.str(Clinic.server.last("AccountManager/SendReport").jsonObject(), "AppointmentID"));
        assertNotNull(Clinic.server.last("AccountManager/SendReport"));
    }
    @Test
    public void locationTappedWhileTheVisitStillLoadsWaitsForIt() throws Exception {
        Clinician_Dashboard dashboard = Clinic.logIn();
        AppointmentHistory history = openHistoryOfBaker(dashboard);
        // There is no settle after this tap, so the detail request is still pending when the pin
        // is tapped.
        tapAppointment(history, "70002");
        // the pin is tapped before the visit's detail has come
        history.getView().findViewById(R.id.iv_loc).performClick();
        // A pin tap before the detail arrives must not start any activity.
        assertNull(org.robolectric.Shadows.shadowOf(dashboard).getNextStartedActivity());
        Clinic.settle();
        // Once settled, the detail has arrived, and a second tap starts an intent whose data is a
        // geo: URI.
        history.getView().findViewById(R.id.iv_loc).performClick();
        assertTrue(org.robolectric.Shadows.shadowOf(dashboard).getNextStartedActivity().getData().toString().startsWith("geo:"));
    }
}
