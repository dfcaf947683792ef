package com.dalvitro.fox.regional_director.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.regional_director.RD_Dashboard;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Json;

/** The RD's weekly tracking card and the feedback form of the side menu. */
@RunWith(RobolectricTestRunner.class)
public class StatsAndFeedbackJobsTest {

    /** The text of the weekly-tracking row with the description. */
    private static String total(RecyclerView rows, String description) {
        Rd.layout(rows);
        for (int i = 0; i < rows.getChildCount(); i++)
            if (Rd.shows(rows.getChildAt(i), description))
                return ((TextView) rows.getChildAt(i).findViewById(R.id.tv_total)).getText().toString();
        throw new AssertionError("no row " + description);
    }

    @Test
    public void weeklyTrackingCountsTheRegionsVisitsWeekByWeek() throws Exception {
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

    @Test
    public void feedbackNeedsARatingAndIsStored() throws Exception {
        RD_Dashboard d = Rd.login();
        d.findViewById(R.id.feedback).performClick();
        Rd.settle();
        View v = Rd.top(d).getView();
        ((EditText) v.findViewById(R.id.edt_comments)).setText("The map pins load slowly");
        v.findViewById(R.id.li_submit).performClick();
        assertTrue(Rd.dialogShown("Please provide the rating"));

        ((RatingBar) v.findViewById(R.id.rateBar)).setRating(4);
        v.findViewById(R.id.tverror).performClick();
        v.findViewById(R.id.li_submit).performClick();
        Rd.settle();
        assertTrue(Rd.dialogShown("Your feedback has been submitted"));
        JsonArray stored = Rd.server.store.table("regional-director", "Feedback");
        assertEquals(1, stored.size());
        JsonObject f = stored.get(0).getAsJsonObject();
        assertEquals("Error", Json.str(Json.find(Rd.server.store.table("regional-director", "FeedbackTypes"), "FeedbackTypeId", Json.str(f, "FeedbackTypeId")), "FeedbackTypeName"));
        assertEquals("4", Json.str(f, "FeedbackRate"));
        assertEquals("regional.director", Json.str(f, "UserName"));
    }
}
