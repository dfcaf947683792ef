/*
 * Drives the clinician's week scheduler through its real views under Robolectric and checks both
 * the screen and the server's stored tables. Each test starts from openScheduler, which logs in
 * and opens the scheduler from the dashboard tile. Most tests then go through act (a row tap, then
 * a bottom-sheet action), type text into fields, and call Clinic.settle between steps so queued
 * work and replies land before the next assertion. Requests are checked with Clinic.server.last by
 * endpoint name, and results are read from the Clinic.server.store tables, appointments through
 * appointment by AppointmentID. Several tests rebuild the dashboard to check which screens survive
 * a restore.
 */
package com.dalvitro.fox.clinician.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.Clinician_Dashboard;
import com.dalvitro.fox.clinician.fragment.RecurrsiveAppointment;
import com.dalvitro.fox.clinician.fragment.SchedulerCases;
import com.dalvitro.fox.clinician.fragment.otherClincianScheduler;
import com.dalvitro.fox.clinician.fragment.otherClinicianListView;
import com.dalvitro.fox.clinician.model.response.ScheduleResponse;
import com.dalvitro.fox.clinician.utils.AdvanceMenuBottomSheet;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import standin.Json;

/** My Scheduler (the Scheduler tile's list view): the week's rows and their bottom-sheet actions. */
@RunWith(RobolectricTestRunner.class)
public class SchedulerJobsTest {
    /**
     * Tests that rebuild the activity reassign this field, so helpers that read it must run after
     * the reassignment.
     */
    private Clinician_Dashboard dashboard;
    /**
     * The fragment on top once the tile is tapped. screen reads its view, so a test that rebuilds
     * the dashboard must fetch it again, as sharedSchedulesCloseOnARestoreAndOpenAgain does.
     */
    private SchedulerCases scheduler;

    @Before
    public void openScheduler() throws Exception {
        dashboard = Clinic.logIn();
        dashboard.findViewById(R.id.cardView_progress).performClick();
        // Lets the week's load finish, so the cast below finds the scheduler on top with its list
        // filled.
        Clinic.settle();
        // If the tile opened any other fragment, the cast throws ClassCastException and every test
        // stops at setup.
        scheduler = (SchedulerCases) Clinic.top(dashboard);
    }

    /**
     * Read on each call, so it follows the fragment's current view rather than one captured at
     * setup.
     */
    private View screen() {
        return scheduler.getView();
    }

    /**
     * Looks the row up in the stored appointments table by AppointmentID; tests treat null as the
     * row being gone, as after a delete.
     */
    static JsonObject appointment(String id) {
        return Json.find(Clinic.server.store.table("clinician", "Appointments"), "AppointmentID", id);
    }

    /** Taps the patient's row in the week's list and then the sheet's action (a view id). */
    private void act(String patient, int action) throws Exception {
        // The row is found by its shown text and clicked on its main_row child, which is what
        // opens the action sheet.
        Clinic.tapRow(screen().findViewById(R.id.rv_new_cases), patient, R.id.main_row);
        // The sheet is looked up among the dashboard's fragments, so the tap must already have
        // shown it.
        AdvanceMenuBottomSheet sheet = Clinic.fragment(dashboard, AdvanceMenuBottomSheet.class);
        assertNotNull("action sheet of " + patient, sheet);
        // The action ids live in the sheet's dialog, not in the scheduler's view.
        sheet.getDialog().findViewById(action).performClick();
        Clinic.settle();
    }

    /**
     * Sets the text directly, skipping any picker the field would open, so the form reads whatever
     * string is given here.
     */
    private void type(int id, String text) {
        ((TextView) screen().findViewById(id)).setText(text);
    }

    @Test
    public void weekListAndTheNextWeek() throws Exception {
        // The week loaded at setup reports fifteen units over one visit.
        assertEquals("Anticipated Units / Visits: 15/1", Clinic.text(screen(), R.id.tv_anticipated_value));
        assertNotNull(Clinic.row(screen().findViewById(R.id.rv_new_cases), "Diaz, Irene"));
        // at a phone's size the week's list takes most of the screen and shows its rows
        screen().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen().layout(0, 0, 1080, 1920);
        se.emilsjolander.stickylistheaders.StickyListHeadersListView list = screen().findViewById(R.id.rv_new_cases);
        // 960 is half of the 1920-pixel height, and more than one child means rows were laid out,
        // not only a header.
        assertTrue(list.getHeight() > 960 && list.getWrappedList().getChildCount() > 1);
        // ib_farword moves the list to the next week, and the reload's request is checked below.
        screen().findViewById(R.id.ib_farword).performClick();
        Clinic.settle();
        // The next week's request must carry Clinic.day(7) as its FromDate.
        assertEquals(Clinic.day(7), Clinic.server.last("Clinician/GetAllCasesGridViewExceptNew").query.get("FromDate"));
        // The patient booked in this week drops out and a next-week patient appears, so the list
        // was replaced rather than appended to.
        assertNull(Clinic.row(screen().findViewById(R.id.rv_new_cases), "Diaz, Irene"));
        assertNotNull(Clinic.row(screen().findViewById(R.id.rv_new_cases), "Baker, Alice"));
    }

    @Test
    public void setANewAppointment() throws Exception {
        // ic_add followed by the "Schedule Appointment" dialog choice opens the appointment form.
        act("Diaz, Irene", R.id.ic_add);
        Clinic.tapInDialog("Schedule Appointment");
        type(R.id.tv_appoint_date, Clinic.day(5));
        type(R.id.tv_appoint_from, "11:45 AM");
        // An end before the start (11:45 AM to 11:00 AM) must be refused before any request is
        // made.
        type(R.id.tv_appoint_to, "11:00 AM");
        screen().findViewById(R.id.btn_schedule).performClick();
        Clinic.tapInDialog("OK"); // refused: "Invalid time selection."
        // No SetAppointment request is recorded while the times are invalid.
        assertNull(Clinic.server.last("Clinician/SetAppointment"));
        type(R.id.tv_appoint_from, "11:00 AM");
        type(R.id.tv_appoint_to, "11:45 AM");
        screen().findViewById(R.id.btn_schedule).performClick();
        Clinic.settle();
        // The body of the last SetAppointment request is read as a JSON object to check the date
        // sent.
        JsonObject sent = Clinic.server.last("Clinician/SetAppointment").jsonObject();
        assertEquals(Clinic.day(5), Json.str(sent, "AppointmentDate"));
        // A booked row shows its start time before the patient's name.
        assertNotNull(Clinic.row(screen().findViewById(R.id.rv_new_cases), "11:00 AM - Diaz, Irene"));
    }

    @Test
    public void rescheduleStaysInItsWeek() throws Exception {
        // In these tests this row's appointment is 70007, as deleteAnAppointment also shows.
        act("Diaz, Irene", R.id.ic_reschedule);
        type(R.id.tv_appoint_date, Clinic.day(5));
        type(R.id.tv_appoint_from, "10:00 AM");
        type(R.id.tv_appoint_to, "10:45 AM");
        screen().findViewById(R.id.btn_schedule).performClick();
        Clinic.settle();
        // The stored row moves to the new date and its StatusID becomes "4".
        assertEquals(Clinic.day(5), Json.str(appointment("70007"), "Date"));
        assertEquals("4", Json.str(appointment("70007"), "StatusID"));
        // The row with the new time is still in the shown list, so the rescheduled visit stays in
        // this week.
        assertNotNull(Clinic.row(screen().findViewById(R.id.rv_new_cases), "10:00 AM - Diaz, Irene"));
    }

    @Test
    public void cancelAVisitWithItsReason() throws Exception {
        // Cole's Progress Note visit: its notes load beside the reasons, and no dialog stays up
        se.emilsjolander.stickylistheaders.StickyListHeadersListView list = screen().findViewById(R.id.rv_new_cases);
        // The row is found through the adapter by appointment id 70006 rather than by its text,
        // scanning positions until the id matches.
        int i = 0;
        while (!"70006".equals(((ScheduleResponse) list.getAdapter().getItem(i)).Appointment_id)) i++;
        // getView builds the row for that position, and its main_row is clicked as a user's tap
        // would be.
        list.getAdapter().getView(i, null, list.getWrappedList()).findViewById(R.id.main_row).performClick();
        Clinic.settle();
        // The sheet's cancel action opens the cancellation form in the scheduler's view.
        Clinic.fragment(dashboard, AdvanceMenuBottomSheet.class).getDialog().findViewById(R.id.ic_cancel).performClick();
        Clinic.settle();
        // refused: no reason chosen
        screen().findViewById(R.id.btn_cancel_appoint2).performClick();
        assertNotNull(Clinic.dialogSaying("Please select Cancellation Reason."));
        Clinic.tapInDialog("OK");
        Clinic.choose(screen().findViewById(R.id.sp_reasons), "Patient refused");
        screen().findViewById(R.id.btn_cancel_appoint2).performClick();
        Clinic.settle();
        // The request carries the appointment id, and the stored row keeps the chosen reason.
        JsonObject sent = Clinic.server.last("Clinician/SetCancelAppointment").jsonObject();
        assertEquals("70006", Json.str(sent, "AppointmentID"));
        assertEquals("Patient refused", Json.str(appointment("70006"), "ReasonForCancel"));
    }

    /** The device's geocoder names the spot it stands on. */
    @Implements(Geocoder.class)
    public static class NamedPlace {
        /**
         * While the shadow is active, Robolectric calls this in place of Geocoder.getFromLocation;
         * it returns one address whatever lat, lng and max are.
         */
        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            Address here = new Address(Locale.US);
            here.setAddressLine(0, "Brooklyn");
            return List.of(here);
        }
    }

    @Test
    @Config(shadows = NamedPlace.class)
    public void aVisitUsesTheDevicesOnlyFix() throws Exception {
        // ic_cancel on this patient opens the form whose visit type is chosen next.
        act("Cole, Henry", R.id.ic_cancel);
        Clinic.choose(screen().findViewById(R.id.sp_visit_type), "Visit");
        // the clinician leaves the app and comes back (the screen's location updates stop), then goes on
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(dashboard);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(dashboard);
        Clinic.settle();
        // The next button asks for the device's position. The fix is simulated only after this
        // click, so the screen must still be listening after the pause and resume.
        screen().findViewById(R.id.btn_visit_next).performClick();
        // simulateLocation on the LocationManager shadow delivers this fix to the registered
        // listeners.
        Location fix = new Location(LocationManager.NETWORK_PROVIDER); // about 1.1 km north of Cole's home
        fix.setLatitude(40.6907);
        fix.setLongitude(-73.9747);
        // A current time keeps the fix recent.
        fix.setTime(System.currentTimeMillis());
        org.robolectric.Shadows.shadowOf((LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Waits for the progress indicator to clear before the distance text is read.
        Clinic.await(() -> !Clinic.progressShowing());
        // The distance shown matches the offset of the fix set above.
        assertEquals("Your current distance is 1110 meters from POS", Clinic.text(screen(), R.id.currentDistance));
    }

    @Test
    public void deleteAnAppointment() throws Exception {
        // ic_delete asks for confirmation, and YES removes the appointment.
        act("Diaz, Irene", R.id.ic_delete);
        Clinic.tapInDialog("YES");
        // Both the stored appointment and its row in the list must be gone.
        assertNull(appointment("70007"));
        assertNull(Clinic.row(screen().findViewById(R.id.rv_new_cases), "Diaz, Irene"));
    }

    @Test
    public void undoThisWeeksCompletedVisit() throws Exception {
        // The completed row's label carries its time. ic_completed_cw undoes the completion once
        // YES is tapped.
        act("09:00 AM - Baker, Alice", R.id.ic_completed_cw);
        Clinic.tapInDialog("YES");
        // The undo leaves StatusID "1" on the stored row.
        assertEquals("1", Json.str(appointment("70003"), "StatusID"));
    }

    @Test
    public void detailsOfACompletedVisit() throws Exception {
        // new_complete_details requests the appointment's details by its id.
        act("09:00 AM - Baker, Alice", R.id.new_complete_details);
        assertEquals("70003", Clinic.server.last("Clinician/GetAppointmentDetail").query.get("AppointmentID"));
        // The signer line names the patient.
        assertTrue(Clinic.text(screen(), R.id.tv_signBy).contains("Baker, Alice - Patient"));
    }

    @Test
    public void reassignToTheRegionalDirector() throws Exception {
        // The appointment to reassign is in next week's list, so the week moves first.
        screen().findViewById(R.id.ib_farword).performClick();
        Clinic.settle();
        act("Cole, Henry", R.id.new_reassign);
        // The request dialog is found through its reason field. Sending with an empty reason is
        // refused with a message.
        Clinic.dialogWith(R.id.tv_Reason).findViewById(R.id.btn_request).performClick();
        assertNotNull(Clinic.dialogSaying("Please enter reason."));
        Clinic.tapInDialog("OK");
        ((TextView) Clinic.dialogWith(R.id.tv_Reason).findViewById(R.id.tv_Reason)).setText("Leave next week");
        Clinic.dialogWith(R.id.tv_Reason).findViewById(R.id.btn_request).performClick();
        Clinic.settle();
        // The stored row is flagged for approval and keeps the typed reason.
        assertEquals("true", Json.str(appointment("70011"), "IsSendForApproval"));
        assertEquals("Leave next week", Json.str(appointment("70011"), "ReasonForReassign"));
    }

    @Test
    public void blockASlotThenDeleteIt() throws Exception {
        // The add button opens a popup whose addBlockSlot item opens the block form.
        screen().findViewById(R.id.ib_addBtnActiveCases).performClick();
        Clinic.popup().findViewById(R.id.addBlockSlot).performClick();
        type(R.id.tv_appoint_date, Clinic.day(8));
        type(R.id.tv_appoint_from, "03:00 PM");
        type(R.id.tv_appoint_to, "04:00 PM");
        screen().findViewById(R.id.btn_schedule).performClick();
        Clinic.settle();
        JsonArray all = Clinic.server.store.table("clinician", "Appointments");
        // The new block is taken as the table's last row, so this holds only while new rows are
        // appended at the end.
        JsonObject block = all.get(all.size() - 1).getAsJsonObject();
        assertEquals(Clinic.day(8), Json.str(block, "Date"));
        assertEquals("Blocked Slot", Json.str(block, "ReasonForBlocked"));
        // Day 8 lies in next week's list, so the week moves before the block can be tapped.
        screen().findViewById(R.id.ib_farword).performClick();
        Clinic.settle();
        // A block row shows its time range instead of a patient's name.
        Clinic.tapRow(screen().findViewById(R.id.rv_new_cases), "03:00 PM - 04:00 PM", R.id.main_row);
        // Tapping a block opens a dialog holding tv_deleteBlockSlot, and that leads to a YES
        // confirmation.
        Clinic.dialogWith(R.id.tv_deleteBlockSlot).findViewById(R.id.tv_deleteBlockSlot).performClick();
        Clinic.settle();
        Clinic.tapInDialog("YES");
        assertNull(appointment(Json.str(block, "AppointmentID")));
    }

    @Test
    public void replicateTheWeekToTheNext() throws Exception {
        // iv_scheduler_mileage opens the options dialog, which holds the replicate, mileage and
        // colleague items.
        screen().findViewById(R.id.iv_scheduler_mileage).performClick();
        Clinic.settle();
        // Back closes the dialog, and the next tap must open it again.
        Clinic.dialogWith(R.id.li_replicate_scheduler).onBackPressed(); // closed with Back: it opens again
        Clinic.settle();
        screen().findViewById(R.id.iv_scheduler_mileage).performClick();
        Clinic.settle();
        Clinic.dialogWith(R.id.li_replicate_scheduler).findViewById(R.id.li_replicate_scheduler).performClick();
        // NO books nothing. The single match counted below is possible only if the YES run books
        // the visit once.
        Clinic.tapInDialog("NO");
        screen().findViewById(R.id.iv_scheduler_mileage).performClick();
        Clinic.settle();
        Clinic.dialogWith(R.id.li_replicate_scheduler).findViewById(R.id.li_replicate_scheduler).performClick();
        Clinic.tapInDialog("YES");
        // Diaz's visit of Wednesday 2 PM is booked on the next Wednesday, once
        assertEquals(1, Json.where(Json.where(Clinic.server.store.table("clinician", "Appointments"), "PatientAccount", "900103")
                .stream().collect(JsonArray::new, JsonArray::add, JsonArray::addAll), "Date", Clinic.day(9)).size());
        // The copied visit's row, shown with its time, is in the list.
        assertNotNull(Clinic.row(screen().findViewById(R.id.rv_new_cases), "02:00 PM - Diaz, Irene"));
    }

    @Test
    public void aColleaguesSharedSchedule() throws Exception {
        // Opens the colleagues' list through the options dialog.
        openColleagues();
        // Tapping a colleague's name loads that colleague's week, and the request's ProviderID
        // must be theirs.
        Clinic.tapRow(Clinic.fragment(dashboard, otherClinicianListView.class).rv_otherClinicians, "Lopez, Dana", R.id.tv_clinician_name);
        assertEquals("544103", Clinic.server.last("Clinician/GetAllCasesGridViewExceptNew").query.get("ProviderID"));
        // anyRow searches the whole view of the colleague's scheduler for one of their patients.
        assertNotNull(Clinic.anyRow(Clinic.fragment(dashboard, otherClincianScheduler.class).getView(), "Grant, Leo"));
    }

    /** Picks the item of the popup list (a frequency or a duration) the field opens. */
    private void pick(int field, String item) throws Exception {
        // The field opens a popup list, and each item whose text equals item is clicked.
        screen().findViewById(field).performClick();
        android.widget.ListView list = Clinic.popup().findViewById(R.id.popup_listview);
        for (int i = 0; i < list.getCount(); i++)
            if (item.equals(String.valueOf(list.getItemAtPosition(i)))) list.performItemClick(null, i, i);
        Clinic.settle();
    }

    @Test
    public void setRecurringAppointments() throws Exception {
        // ic_add, then tv_recurring_appointment in the dialog, opens the recurring form in the
        // scheduler's view.
        act("Diaz, Irene", R.id.ic_add);
        Clinic.dialogWith(R.id.tv_recurring_appointment).findViewById(R.id.tv_recurring_appointment).performClick();
        Clinic.settle();
        pick(R.id.tv_frequency, "2 per Week");
        pick(R.id.tv_duration, "2 Weeks");
        // cb_thurday is the view id as spelled in the resources.
        screen().findViewById(R.id.cb_monday).performClick();
        screen().findViewById(R.id.cb_thurday).performClick();
        type(R.id.tv_start_time, "07:45 AM");
        type(R.id.tv_end_time, "07:00 AM");
        // 07:45 AM to 07:00 AM is refused with a message before anything is sent.
        screen().findViewById(R.id.btn_next_eval).performClick();
        Clinic.tapInDialog("OK"); // refused: "Invalid time selection."
        type(R.id.tv_start_time, "07:00 AM");
        type(R.id.tv_end_time, "07:45 AM");
        screen().findViewById(R.id.btn_next_eval).performClick();
        Clinic.settle();
        // Counts stored rows that start at 07:00 AM for case 8003, the case these recurring tests
        // book.
        int made = 0;
        for (JsonObject a : Json.where(Clinic.server.store.table("clinician", "Appointments"), "TimeFrom", "07:00 AM"))
            if ("8003".equals(Json.str(a, "CaseID"))) made++;
        // Two per week for two weeks gives 2 × 2 = 4 rows at least; other rows at the same time
        // for the same case could add to the count.
        assertTrue(made >= 4);
        // The request body is a JSON array that must have one item for each appointment counted
        // above.
        assertEquals(made, Clinic.server.last("Clinician/SetRecurringAppointment_v1").json().getAsJsonArray().size());
    }

    /** Taps the time field and sets the time in the picker it opens. */
    private static void time(View field, int hour, int minute) {
        // The click opens a TimePickerDialog, taken as the latest dialog Robolectric recorded.
        field.performClick();
        android.app.TimePickerDialog picker = (android.app.TimePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // updateTime takes a 24-hour hour, so (7, 0) means 07:00.
        picker.updateTime(hour, minute);
        // Clicking the positive button is what hands the time back to the field.
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Opens the recurring appointments screen for the week list's appointment with this id; gives the screen's view. */
    private View openRecurringAppointments(String appointmentId) throws Exception {
        // Scans every adapter item and keeps the one with the id. If two match, the later one
        // wins; if none matches, appointment stays null.
        se.emilsjolander.stickylistheaders.StickyListHeadersListView list = screen().findViewById(R.id.rv_new_cases);
        ScheduleResponse appointment = null;
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (appointmentId.equals(((ScheduleResponse) list.getAdapter().getItem(i)).Appointment_id)) appointment = (ScheduleResponse) list.getAdapter().getItem(i);
        // no list passes "Recursive Appointment": this call is the only way the app opens the screen
        scheduler.onItemClick(appointment, null, "Recursive Appointment", true);
        // After settling, the recurring screen sits among the dashboard's fragments.
        Clinic.settle();
        // The form below is read from this view, not from the scheduler's.
        return Clinic.fragment(dashboard, RecurrsiveAppointment.class).getView();
    }

    @Test
    public void recurringAppointmentsOnTheirOwnScreen() throws Exception {
        View form = openRecurringAppointments("70007");
        // The range runs from Clinic.day(14) to Clinic.day(20), seven dates.
        Clinic.pickDate(form.findViewById(R.id.tv_start_date), 14);
        Clinic.pickDate(form.findViewById(R.id.tv_end_date), 20);
        form.findViewById(R.id.cb_monday).performClick();
        form.findViewById(R.id.cb_thurday).performClick();
        // With Monday and Thursday checked, those seven days hold one of each, so the total reads
        // 2 before any time is set.
        assertEquals("Total appointments being schedule: 2", Clinic.text(form, R.id.tv_total_appointment));
        time(form.findViewById(R.id.tv_start_time), 7, 0);
        time(form.findViewById(R.id.tv_end_time), 7, 45);
        form.findViewById(R.id.btn_save_rec).performClick();
        Clinic.settle();
        assertNotNull(Clinic.dialogSaying("Appointments schedule successfully"));
        List<String> made = new ArrayList<>();
        for (JsonObject a : Json.where(Clinic.server.store.table("clinician", "Appointments"), "TimeFrom", "07:00 AM"))
            made.add(Json.str(a, "CaseID") + " " + Json.str(a, "Date") + " " + Json.str(a, "TimeTo"));
        // Day 14 is the Monday and day 17 the Thursday three days on. Each is booked 07:00 to
        // 07:45 AM for case 8003, in that order.
        assertEquals(List.of("8003 " + Clinic.day(14) + " 07:45 AM", "8003 " + Clinic.day(17) + " 07:45 AM"), made);
    }

    @Test
    public void slcBlockForTwoResidents() throws Exception {
        // The add popup's addAppointment item opens a patient chooser dialog.
        screen().findViewById(R.id.ib_addBtnActiveCases).performClick();
        Clinic.popup().findViewById(R.id.addAppointment).performClick();
        Clinic.settle();
        android.app.Dialog patients = Clinic.dialogWith(R.id.rv_SLC_Block);
        ((android.widget.RadioGroup) patients.findViewById(R.id.rg_Indidual_slvBlock)).check(R.id.rb_slcBlock);
        // Checking rb_slcBlock switches the chooser to a block booking, where several patients are
        // checked.
        Clinic.tapRow(patients.findViewById(R.id.rv_SLC_Block), "Diaz, Irene", R.id.cb_add_new_appt);
        Clinic.tapRow(patients.findViewById(R.id.rv_SLC_Block), "Evans, Jack", R.id.cb_add_new_appt);
        // next_btn, then tv_schedule_appointment, opens one form for both checked patients.
        patients.findViewById(R.id.next_btn).performClick();
        Clinic.settle();
        Clinic.dialogWith(R.id.tv_schedule_appointment).findViewById(R.id.tv_schedule_appointment).performClick();
        Clinic.settle();
        type(R.id.tv_appoint_date, Clinic.day(5));
        type(R.id.tv_appoint_from, "09:00 AM");
        type(R.id.tv_appoint_to, "10:00 AM");
        screen().findViewById(R.id.btn_schedule).performClick();
        Clinic.settle();
        // One time slot gives one stored row for each chosen patient, so two rows on
        // Clinic.day(5).
        assertEquals(2, Json.where(Clinic.server.store.table("clinician", "Appointments"), "Date", Clinic.day(5)).size());
        // Waits until a dialog naming the second patient appears.
        Clinic.await(() -> Clinic.dialogSaying("Evans, Jack") != null);
    }

    @Test
    public void recurringAppointmentsAreNotBookedForAClearedRange() throws Exception {
        // Same range and Monday as the previous test, before the start date is moved.
        View form = openRecurringAppointments("70007");
        Clinic.pickDate(form.findViewById(R.id.tv_start_date), 14);
        Clinic.pickDate(form.findViewById(R.id.tv_end_date), 20);
        form.findViewById(R.id.cb_monday).performClick();
        // a start after the end clears the end date, and with it the dates to book
        Clinic.pickDate(form.findViewById(R.id.tv_start_date), 21);
        // Dismisses the message shown when the new start date falls after the end date.
        Clinic.tapInDialog("OK");
        time(form.findViewById(R.id.tv_start_time), 7, 0);
        time(form.findViewById(R.id.tv_end_time), 7, 45);
        form.findViewById(R.id.btn_save_rec).performClick();
        Clinic.settle();
        // With the end date cleared no dates remain, so the screen reports none scheduled and
        // makes no request.
        assertNotNull(Clinic.dialogSaying("No appointments is scheduled"));
        assertNull(Clinic.server.last("Clinician/SetRecurringAppointment"));
    }

    @Test
    public void optionsOpenForASingleDay() throws Exception {
        // tv_date_range opens a calendar popup, and DayWise switches it from whole weeks to single
        // days.
        screen().findViewById(R.id.tv_date_range).performClick();
        View picker = Clinic.popup();
        ((android.widget.RadioGroup) picker.findViewById(R.id.rg_day_week)).check(R.id.DayWise);
        android.widget.GridView grid = picker.findViewById(R.id.gv_calendar);
        // This week's Wednesday: with(MONDAY) finds the week's Monday, then two days are added.
        // The grid's items are compared with LocalDate.toString's yyyy-MM-dd text.
        String wednesday = java.time.LocalDate.now().with(java.time.DayOfWeek.MONDAY).plusDays(2).toString();
        int at = 0;
        while (!wednesday.equals(grid.getAdapter().getItem(at))) at++;
        grid.performItemClick(null, at, at);
        Clinic.settle();
        // The range label then shows that single day, Clinic.day(2).
        assertEquals(Clinic.day(2), Clinic.text(screen(), R.id.tv_date_range));
        // the options open for a single day's list too
        screen().findViewById(R.id.iv_scheduler_mileage).performClick();
        Clinic.settle();
        // Finding li_mileage shows the options dialog opened.
        assertNotNull(Clinic.dialogWith(R.id.li_mileage));
    }

    @Test
    public void aWeekWithNoNewCaseShowsTheEmptyList() throws Exception {
        // Jack Evans's case, the one active case without a booked visit, is discharged: no case is new
        Json.find(Clinic.server.store.table("clinician", "Cases"), "CaseID", "8004").addProperty("Status", "Discharged");
        // the reload a completed visit runs outside My Scheduler, for the week shown (it holds
        // yesterday on every day but the week's first)
        scheduler.GetActiveCases(Clinician_Dashboard.StartDate, Clinician_Dashboard.EndDate, false);
        // Lets the reload and its reply finish before visibility is checked.
        Clinic.settle();
        // tv_no_record shows once the reload finds no new case.
        assertEquals(View.VISIBLE, screen().findViewById(R.id.tv_no_record).getVisibility());
    }

    @Test
    public void aDaysCasesOutliveARestore() throws Exception {
        // nothing in the app opens the day's cases yet; they are shown on the dashboard as a map calendar would
        dashboard.getSupportFragmentManager().beginTransaction()
                .add(R.id.Clincian_dashboard, new com.dalvitro.fox.clinician.fragment.SchedulerCasesForMapCalender(Clinic.day(2))).commit();
        // Commits the add and lets the fragment load its day.
        Clinic.settle();
        // made again by the system, the screen still asks for that day and lists its cases
        Fragment restored = Clinic.fragment(Clinic.rebuilt(dashboard), com.dalvitro.fox.clinician.fragment.SchedulerCasesForMapCalender.class);
        Clinic.settle();
        // The restored fragment's request still asks for the day it was created with.
        assertEquals(Clinic.day(2), Clinic.server.last("Clinician/GetAllCasesGridViewExceptNew").query.get("FromDate"));
        // The restored list holds at least one row.
        assertTrue(((StickyListHeadersListView) restored.getView().findViewById(R.id.rv_new_cases)).getAdapter().getCount() > 0);
    }

    @Test
    public void sharedSchedulesCloseOnARestoreAndOpenAgain() throws Exception {
        openColleagues();
        // the colleagues' list closes when the screen is made again, and opens again from the scheduler
        dashboard = Clinic.rebuilt(dashboard);
        // After the rebuild, no colleagues' list is found.
        assertNull(Clinic.fragment(dashboard, otherClinicianListView.class));
        // The scheduler is fetched again from the new activity, since screen reads through this
        // field.
        scheduler = (SchedulerCases) Clinic.top(dashboard);
        openColleagues();
        Clinic.tapRow(Clinic.fragment(dashboard, otherClinicianListView.class).rv_otherClinicians, "Lopez, Dana", R.id.tv_clinician_name);
        // Tapping a colleague opens their scheduler, which the second rebuild must also close.
        assertNotNull(Clinic.fragment(dashboard, otherClincianScheduler.class));
        // so does a colleague's schedule
        dashboard = Clinic.rebuilt(dashboard);
        assertNull(Clinic.fragment(dashboard, otherClincianScheduler.class));
    }

    @Test
    public void theAppointmentDatePickerClosesOnARestore() throws Exception {
        // Opens the appointment form as setANewAppointment does.
        act("Diaz, Irene", R.id.ic_add);
        Clinic.tapInDialog("Schedule Appointment");
        // The date field opens a DatePickerFragment on the dashboard.
        screen().findViewById(R.id.tv_appoint_date).performClick();
        Clinic.settle();
        assertNotNull(Clinic.fragment(dashboard, com.dalvitro.fox.clinician.fragment.DatePickerFragment.class));
        // made again without the field it fills, the picker closes
        dashboard = Clinic.rebuilt(dashboard);
        // After the rebuild, no picker fragment is found.
        assertNull(Clinic.fragment(dashboard, com.dalvitro.fox.clinician.fragment.DatePickerFragment.class));
    }

    @Test
    public void theSpinnerPickerSetsADateOfTheLastQuarter() throws Exception {
        act("Diaz, Irene", R.id.ic_add);
        Clinic.tapInDialog("Schedule Appointment");
        // nothing in the app opens the spinner picker yet: it is opened as its public method would be
        scheduler.showDialogDatePickerSpiner();
        // A date a week ahead is moved on by whole months until its month is October or later. For
        // example, a date in March moves seven months to October, while a date already in the last
        // quarter stays.
        java.time.LocalDate day = java.time.LocalDate.now().plusDays(7);
        while (day.getMonthValue() < 10) day = day.plusMonths(1);
        android.app.Dialog picker = Clinic.dialogWith(R.id.date_pickerSpiner);
        ((android.widget.DatePicker) picker.findViewById(R.id.date_pickerSpiner)).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        // updateDate above takes a zero-based month, hence getMonthValue() - 1. btn_dialog then
        // writes the chosen date into tv_appoint_date.
        picker.findViewById(R.id.btn_dialog).performClick();
        // The field shows the date as MM/dd/yyyy, e.g. 10/05 plus the year for the fifth of
        // October.
        assertEquals(day.format(java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy")), Clinic.text(screen(), R.id.tv_appoint_date));
    }

    /** Opens the colleagues' list from the scheduler's options. */
    private void openColleagues() throws Exception {
        // The options dialog and its colleague item share the id li_other_clinician. Settling
        // afterwards lets the list load.
        screen().findViewById(R.id.iv_scheduler_mileage).performClick();
        Clinic.settle();
        Clinic.dialogWith(R.id.li_other_clinician).findViewById(R.id.li_other_clinician).performClick();
        Clinic.settle();
    }
}
