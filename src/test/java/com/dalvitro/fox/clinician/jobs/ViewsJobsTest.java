/*
 * Drives the clinician dashboard under Robolectric through its secondary screens and checks what
 * each screen shows and, for some, the request recorded by Clinic.server. Every test starts from
 * the dashboard that logIn stores in the field. openScheduler clicks the progress card and returns
 * the top fragment's view, and option then opens the scheduler's options dialog and picks one
 * entry from it. Most clicks are followed by Clinic.settle() before any view or request is read.
 * Several tests rebuild the activity with Clinic.rebuilt to check that a screen or its data
 * survives a rotation, and from then on read views only from the rebuilt dashboard.
 */
package com.dalvitro.fox.clinician.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.Clinician_Dashboard;
import com.dalvitro.fox.clinician.fragment.CalenderView;
import com.dalvitro.fox.clinician.fragment.MapClinician;
import com.dalvitro.fox.clinician.fragment.MileageFragment;
import com.dalvitro.fox.clinician.fragment.SchedulerCases;
import com.dalvitro.fox.clinician.utils.AdvanceMenuBottomSheet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The clinician's other views of the schedule and cases: active list, calendar, map, mileage, weekly stats, contacts. */
@RunWith(RobolectricTestRunner.class)
public class ViewsJobsTest {
    /**
     * Set afresh before each test by logIn; every helper and test reads its views from this
     * activity.
     */
    private Clinician_Dashboard dashboard;

    @Before
    public void logIn() throws Exception {
        dashboard = Clinic.logIn();
    }

    /**
     * Returns the scheduler fragment's root view so callers can reach its case list, its map link
     * and its options icon.
     */
    private View openScheduler() throws InterruptedException {
        dashboard.findViewById(R.id.cardView_progress).performClick();
        Clinic.settle();
        return Clinic.top(dashboard).getView();
    }

    /**
     * The options dialog is found by the id of the wanted entry, so option must be a row id that
     * the dialog holds, such as li_mileage or li_monthly_calendar.
     */
    private void option(View scheduler, int option) throws InterruptedException {
        scheduler.findViewById(R.id.iv_scheduler_mileage).performClick();
        Clinic.settle();
        Clinic.dialogWith(option).findViewById(option).performClick();
        Clinic.settle();
    }

    @Test
    public void activeCasesOfTheClinician() throws Exception {
        // The visit card opens the active-cases list, which must hold a row for each of the two
        // patients in the seeded data.
        dashboard.findViewById(R.id.cardView_visit).performClick();
        Clinic.settle();
        View active = Clinic.top(dashboard).getView();
        assertNotNull(Clinic.anyRow(active, "Baker"));
        assertNotNull(Clinic.anyRow(active, "Evans"));
    }

    @Test
    public void monthCalendarCountsEachDayAndOpensIt() throws Exception {
        option(openScheduler(), R.id.li_monthly_calendar);
        CalenderView month = (CalenderView) Clinic.top(dashboard);
        // The calendar screen must already have asked the server for its month data before any
        // cell is read.
        assertNotNull(Clinic.server.last("Clinician/GetCaseCalanderView"));
        month.getView().findViewById(R.id.iv_scheduler_mileage).performClick();
        Clinic.settle();
        Clinic.dialogWith(R.id.li_mileage).onBackPressed(); // its options close with Back and open again
        Clinic.settle();
        month.getView().findViewById(R.id.iv_scheduler_mileage).performClick();
        Clinic.settle();
        Clinic.dialogWith(R.id.li_mileage).onBackPressed();
        Clinic.settle();
        GridView grid = month.getView().findViewById(R.id.gv_calendar);
        // Clinic.day(0) is read as the current week's Monday in MM/dd/yyyy form. The loop reshapes
        // it into the yyyy-MM-dd keys held in CalendarViewAdapter.day_string, taking substring(6)
        // as the year, (0,2) as the month and (3,5) as the day.
        String monday = Clinic.day(0);
        // Stays -1 if no cell carries Monday's key; if several cells match, the last index wins.
        int cell = -1;
        for (int i = 0; i < grid.getCount(); i++)
            if (grid.getAdapter().getView(i, null, grid) != null
                    && com.dalvitro.fox.clinician.calender.CalendarViewAdapter.day_string.get(i)
                    .equals(monday.substring(6) + "-" + monday.substring(0, 2) + "-" + monday.substring(3, 5))) cell = i;
        // Monday's cell must contain a text reading 2, the count the calendar shows for that day.
        assertTrue(Clinic.find(grid.getAdapter().getView(cell, null, grid), "2") != null);
        // Tapping the cell must fetch that day's cases with FromDate in MM/dd/yyyy form, so the
        // grid's yyyy-MM-dd key and the request date must name the same day.
        grid.performItemClick(null, cell, cell);
        Clinic.settle();
        assertEquals(monday, Clinic.server.last("Clinician/GetAllCasesGridViewExceptNew").query.get("FromDate"));
    }

    @Test
    public void mileageOfTheWeek() throws Exception {
        option(openScheduler(), R.id.li_mileage);
        MileageFragment mileage = Clinic.fragment(dashboard, MileageFragment.class);
        // 2.7 mi is the week's total across the drives in the seeded mileage data.
        assertEquals("2.7 mi", Clinic.text(mileage.getView(), R.id.tv_distance_mileage));
    }

    @Test
    public void weeklyTracking() throws Exception {
        dashboard.findViewById(R.id.cardView_WeeklyTracking).performClick();
        Clinic.settle();
        View weekly = Clinic.top(dashboard).getView();
        assertNotNull(Clinic.anyRow(weekly, "Scheduled Visits"));
        // The completed-visits row must show a count of 1.
        assertNotNull(Clinic.find(Clinic.anyRow(weekly, "Completed Visits"), "1"));
    }

    @Test
    public void mapOfTheWeeksCases() throws Exception {
        // The map link sits on the scheduler itself rather than in the options dialog.
        openScheduler().findViewById(R.id.tv_map).performClick();
        Clinic.settle();
        assertTrue(Clinic.top(dashboard) instanceof MapClinician);
        // Opening the map must request the week's pins.
        assertNotNull(Clinic.server.last("Clinician/GetPinsAndDataClinician"));
    }

    @Test
    public void callAPatientsContact() throws Exception {
        View scheduler = openScheduler();
        // Tapping the 09:00 AM row opens AdvanceMenuBottomSheet, whose dialog holds the call and
        // directions actions.
        Clinic.tapRow(scheduler.findViewById(R.id.rv_new_cases), "09:00 AM - Baker, Alice", R.id.main_row);
        Clinic.fragment(dashboard, AdvanceMenuBottomSheet.class).getDialog().findViewById(R.id.new_call).performClick();
        Clinic.settle();
        // The contacts dialog appears only after its data arrives, so the test waits for it before
        // settling and reading rows.
        Clinic.await(() -> Clinic.dialogWith(R.id.rv_contacts) != null);
        Clinic.settle();
        View contacts = Clinic.dialogWith(R.id.rv_contacts).findViewById(R.id.rv_contacts);
        // Both of the patient's contacts must be listed.
        assertNotNull(Clinic.row(contacts, "Bob"));
        assertNotNull(Clinic.row(contacts, "Alice"));
    }

    @Test
    public void directionsToThePatient() throws Exception {
        View scheduler = openScheduler();
        Clinic.tapRow(scheduler.findViewById(R.id.rv_new_cases), "09:00 AM - Baker, Alice", R.id.main_row);
        Clinic.fragment(dashboard, AdvanceMenuBottomSheet.class).getDialog().findViewById(R.id.new_directions).performClick();
        Clinic.settle();
        // Directions start an activity with a navigation URI built from the patient's latitude and
        // longitude.
        assertEquals("google.navigation:q=40.6928,-73.9903",
                org.robolectric.Shadows.shadowOf(dashboard).getNextStartedActivity().getData().toString());
    }
    @Test
    public void monthGridKeepsItsDaysWhileAnotherCalendarShowsNextMonth() throws Exception {
        option(openScheduler(), R.id.li_monthly_calendar);
        CalenderView month = (CalenderView) Clinic.top(dashboard);
        GridView grid = month.getView().findViewById(R.id.gv_calendar);
        // The grid's first item and size are snapshotted before a second CalendarAdapter is built.
        String first = String.valueOf(grid.getAdapter().getItem(0));
        int count = grid.getAdapter().getCount();
        // a date picker of another screen, still alive, is on next month
        java.util.GregorianCalendar next = new java.util.GregorianCalendar();
        next.set(java.util.Calendar.DAY_OF_MONTH, 1);
        next.add(java.util.Calendar.MONTH, 1);
        // A second adapter for the first day of next month; the grid must not pick up its days, so
        // its first item and its count must stay as snapshotted.
        new com.dalvitro.fox.clinician.calender.CalendarAdapter(dashboard, next, null, true);
        assertEquals(first, String.valueOf(grid.getAdapter().getItem(0)));
        assertEquals(count, grid.getAdapter().getCount());
        String monday = Clinic.day(0);
        String cellDate = monday.substring(6) + "-" + monday.substring(0, 2) + "-" + monday.substring(3, 5);
        int cell = -1;
        // Here the cell is matched on getItem, the same yyyy-MM-dd key the earlier test read from
        // day_string.
        for (int i = 0; i < count; i++)
            if (cellDate.equals(String.valueOf(grid.getAdapter().getItem(i)))) cell = i;
        grid.performItemClick(null, cell, cell);
        Clinic.settle();
        assertEquals(monday, Clinic.server.last("Clinician/GetAllCasesGridViewExceptNew").query.get("FromDate"));
    }

    @Test
    public void actionSheetShowsAFiveDigitZip() throws Exception {
        View scheduler = openScheduler();
        Clinic.tapRow(scheduler.findViewById(R.id.rv_new_cases), "09:00 AM - Baker, Alice", R.id.main_row);
        View sheet = Clinic.fragment(dashboard, AdvanceMenuBottomSheet.class).getDialog().getWindow().getDecorView();
        // The sheet's ZIP line shows the five-digit form.
        assertEquals("11201", Clinic.text(sheet, R.id.tv_Zip_bs));
    }

    @Test
    public void actionSheetClosesOnARotationAndOpensAgain() throws Exception {
        View scheduler = openScheduler();
        Clinic.tapRow(scheduler.findViewById(R.id.rv_new_cases), "09:00 AM - Baker, Alice", R.id.main_row);
        // the screen turns while the sheet shows: the system rebuilds it from its saved state
        Clinician_Dashboard again = Clinic.rebuilt(dashboard);
        // After the rebuild no sheet fragment is restored, and tapping the row in the rebuilt
        // scheduler must open a new one with a live dialog.
        assertNull(Clinic.fragment(again, AdvanceMenuBottomSheet.class));
        Clinic.tapRow(Clinic.top(again).getView().findViewById(R.id.rv_new_cases), "09:00 AM - Baker, Alice", R.id.main_row);
        assertNotNull(Clinic.fragment(again, AdvanceMenuBottomSheet.class).getDialog());
    }

    @Test
    public void mileageOutlivesARotation() throws Exception {
        option(openScheduler(), R.id.li_mileage);
        // The week range is read before the rebuild so it can be compared afterwards.
        String range = Clinic.text(Clinic.fragment(dashboard, MileageFragment.class).getView(), R.id.tv_date_range_mileage);
        // the screen turns: the system rebuilds it from its saved state
        Clinician_Dashboard again = Clinic.rebuilt(dashboard);
        MileageFragment mileage = Clinic.fragment(again, MileageFragment.class);
        // Both the range and the 2.7 mi total must come back unchanged in the rebuilt fragment.
        assertEquals(range, Clinic.text(mileage.getView(), R.id.tv_date_range_mileage));
        assertEquals("2.7 mi", Clinic.text(mileage.getView(), R.id.tv_distance_mileage));
    }

    @Test
    public void mileageWeekComesBackAfterPagingADay() throws Exception {
        option(openScheduler(), R.id.li_mileage);
        View mileage = Clinic.fragment(dashboard, MileageFragment.class).getView();
        String week = Clinic.text(mileage, R.id.tv_date_range_mileage);
        androidx.recyclerview.widget.RecyclerView days = mileage.findViewById(R.id.rv_mileage);
        // The week view lists four day rows.
        assertEquals(4, days.getAdapter().getItemCount());
        // Tuesday's row opens that day; the next day (Wednesday, with drives of its own) is paged to
        Clinic.row(days, Clinic.day(1)).findViewById(R.id.rl_item_mileage).performClick();
        // The forward arrow pages from Tuesday to Wednesday, so the range text becomes Wednesday's
        // date on its own.
        Clinic.tap(mileage, R.id.ib_farword_milage);
        assertEquals(Clinic.day(2), Clinic.text(mileage, R.id.tv_date_range_mileage));
        // Back leaves the day view and must restore the week's range, its four rows and its 2.7 mi
        // total.
        Clinic.tap(mileage, R.id.back_mileage);
        assertEquals(week, Clinic.text(mileage, R.id.tv_date_range_mileage));
        assertEquals(4, days.getAdapter().getItemCount());
        assertEquals("2.7 mi", Clinic.text(mileage, R.id.tv_distance_mileage));
    }

    @Test
    public void mileageDayShowsItsOwnLegsAndTotals() throws Exception {
        option(openScheduler(), R.id.li_mileage);
        View mileage = Clinic.fragment(dashboard, MileageFragment.class).getView();
        androidx.recyclerview.widget.RecyclerView days = mileage.findViewById(R.id.rv_mileage);
        // Monday has one of the week's two drives
        Clinic.row(days, Clinic.day(0)).findViewById(R.id.rl_item_mileage).performClick();
        Clinic.settle();
        // Monday's view lists one drive of 1.2 mi, part of the week's 2.7 mi, and shows 2 in
        // tv_treatment.
        assertEquals(1, days.getAdapter().getItemCount());
        assertEquals("1.2 mi", Clinic.text(mileage, R.id.tv_distance_mileage));
        assertEquals("2", Clinic.text(mileage, R.id.tv_treatment));
    }

    @Test
    public void weeklyTrackingOutlivesARotation() throws Exception {
        dashboard.findViewById(R.id.cardView_WeeklyTracking).performClick();
        Clinic.settle();
        // the screen turns: the system rebuilds it from its saved state
        Clinician_Dashboard again = Clinic.rebuilt(dashboard);
        View weekly = Clinic.fragment(again, com.dalvitro.fox.clinician.fragment.WeeklyTrackingFragment.class).getView();
        // In the rebuilt fragment the top header stays hidden and the completed count of 1 is
        // restored.
        assertEquals(View.GONE, weekly.findViewById(R.id.ll_topHeader).getVisibility());
        assertNotNull(Clinic.find(Clinic.anyRow(weekly, "Completed Visits"), "1"));
    }
}
