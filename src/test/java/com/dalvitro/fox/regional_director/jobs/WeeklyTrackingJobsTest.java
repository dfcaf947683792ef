package com.dalvitro.fox.regional_director.jobs;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.regional_director.RD_Dashboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The RD's weekly tracking, shown row by row, week by week. */
@RunWith(RobolectricTestRunner.class)
public class WeeklyTrackingJobsTest {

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

        v.findViewById(R.id.WTib_farword).performClick();
        Rd.settle();
        assertEquals("4", total(rows, "Scheduled Visits"));
        assertEquals("0", total(rows, "Completed Visits"));
    }
}
