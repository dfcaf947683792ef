/*
 * Opens weekly tracking from the RD dashboard and checks the per-row totals for the current week,
 * for the next week, and for that week narrowed to one clinician, along with the dates sent in the
 * clinician's request.
 */
package com.dalvitro.fox.regional_director.jobs;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.regional_director.RD_Dashboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The RD's weekly tracking, shown row by row, week by week. */
@RunWith(RobolectricTestRunner.class)
public class WeeklyTrackingJobsTest {

    /**
     * Reads tv_total from the row whose description matches, such as "Scheduled Visits".
     */
    private static String total(RecyclerView rows, String description) {
        return ((TextView) PtoReviewJobsTest.item(rows, description).findViewById(R.id.tv_total)).getText().toString();
    }

    @Test
    public void nextWeekShowsItsOwnVisits() throws Exception {
        RD_Dashboard d = Rd.login();
        d.findViewById(R.id.li_task_assigments).performClick();
        Rd.settle();
        View v = Rd.top(d).getView();
        RecyclerView rows = v.findViewById(R.id.rv_weekly_tracking);
        assertEquals("8", total(rows, "Scheduled Visits"));
        assertEquals("1", total(rows, "Completed Visits"));
        assertEquals("1", total(rows, "Cancelled Visits"));

        // Forward one week: Scheduled drops from 8 to 4 and Completed from 1 to 0, so the totals
        // follow the week shown.
        v.findViewById(R.id.WTib_farword).performClick();
        Rd.settle();
        assertEquals("4", total(rows, "Scheduled Visits"));
        assertEquals("0", total(rows, "Completed Visits"));

        // a clinician picked in that week: that week's visits of the clinician, for the week shown
        v.findViewById(R.id.ll_clinician).performClick();
        ListView clinicians = Rd.popup().findViewById(R.id.popup_listview);
        // Clicks each row reading "Clinic, Carl", passing its position as the id as well.
        for (int i = 0; i < clinicians.getCount(); i++)
            if (clinicians.getItemAtPosition(i).toString().equals("Clinic, Carl")) clinicians.performItemClick(null, i, i);
        Rd.settle();
        // The label is split on " - ", so "A - B" gives A to match FromDate and B to match ToDate.
        String[] week = ((TextView) v.findViewById(R.id.WTtv_date_range)).getText().toString().split(" - ");
        Map<String, String> asked = Rd.server.last("RegionalDirector/WeeklyStats").query;
        assertEquals(week[0], asked.get("FromDate"));
        assertEquals(week[1], asked.get("ToDate"));
        // 3 of that week's 4 scheduled visits are Carl Clinic's.
        assertEquals("3", total(rows, "Scheduled Visits"));
    }
}
