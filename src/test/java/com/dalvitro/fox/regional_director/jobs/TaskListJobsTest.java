package com.dalvitro.fox.regional_director.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.StandIn;
import com.dalvitro.fox.regional_director.MainTask;
import com.dalvitro.fox.regional_director.RD_Dashboard;
import com.dalvitro.fox.regional_director.fragments.OpenTask;
import com.dalvitro.fox.regional_director.fragments.PendingnHoldAssignment;
import com.dalvitro.fox.regional_director.fragments.SendToSearch;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Json;

/** The RD's tasks (MainTask) and the Send To search. */
@RunWith(RobolectricTestRunner.class)
public class TaskJobsTest {

    private static String firstRowName(RecyclerView list) {
        Rd.layout(list);
        return ((TextView) list.getChildAt(0).findViewById(R.id.tv_pat_name)).getText().toString();
    }

    @Test
    public void openTasksAreSortedFilteredAndCommented() throws Exception {
        RD_Dashboard d = Rd.login();
        d.findViewById(R.id.RD_Tasks).performClick();
        MainTask tasks = (MainTask) StandIn.follow(d);
        Rd.settle();
        RecyclerView open = PtoJobsTest.fragment(tasks, OpenTask.class).getView().findViewById(R.id.rv_ptoapproved);
        assertEquals("Ellis, Ruth", firstRowName(open));
        PtoJobsTest.row(open, "Ford, Sam");

        // filter by task type
        tasks.findViewById(R.id.iv_task_filter).performClick();
        tasks.findViewById(R.id.rl_type).performClick();
        RecyclerView types = tasks.findViewById(R.id.rv_type);
        ((CheckBox) PtoJobsTest.row(types, "Call").findViewById(R.id.cb_item_type)).setChecked(true);
        tasks.findViewById(R.id.tv_filter_task).performClick();
        Rd.settle();
        Rd.layout(open);
        assertFalse(Rd.shows(open, "Ford, Sam"));

        // the second tap sorts Z-A (the whole list)
        tasks.findViewById(R.id.iv_sort_filter).performClick();
        tasks.findViewById(R.id.iv_sort_filter).performClick();
        assertEquals("Ford, Sam", firstRowName(open));

        // the task's detail: a comment saved to it
        PtoJobsTest.row(open, "Ellis, Ruth").findViewById(R.id.rl_row).performClick();
        Rd.settle();
        assertEquals("Intake Team", ((TextView) tasks.findViewById(R.id.tv_sendto)).getText().toString());
        ((EditText) tasks.findViewById(R.id.edt_comments)).setText("Family reached, visit Thursday");
        tasks.findViewById(R.id.btn_save).performClick();
        Rd.settle();
        Rd.tapInDialog("Task updated successfully");
        JsonObject comment = Json.find(Rd.server.store.table("regional-director", "TaskComments"), "NOTES", "Family reached, visit Thursday");
        assertEquals("4502", Json.str(comment, "TaskID"));
    }

    @Test
    public void sendToIsSearchedAndPickedForTheHoldTask() throws Exception {
        RD_Dashboard d = Rd.login();
        PendingnHoldAssignment pending = Rd.card(d, R.id.li_pending_assigments);
        Rd.rowAction(d, Rd.list(pending), "Adams", R.id.new_hold);
        Rd.tapInDialog("Hold Case");
        ((EditText) pending.getView().findViewById(R.id.edt_comments)).setText("Waiting for the MD orders");
        ((CheckBox) pending.getView().findViewById(R.id.cb_hold)).setChecked(true);
        pending.getView().findViewById(R.id.tv_sendto).performClick();
        Rd.settle();
        View search = PtoJobsTest.fragment(d, SendToSearch.class).getView();
        Rd.search(search.findViewById(R.id.etSearch), " ");
        assertTrue(Rd.dialogShown("Please enter Send To"));

        Rd.search(search.findViewById(R.id.etSearch), "sched");
        ListView found = search.findViewById(R.id.list);
        assertEquals(1, found.getAdapter().getCount());
        found.performItemClick(Rd.row(found, "Scheduling Desk"), 0, 0);
        Rd.settle();
        assertEquals("Scheduling Desk", ((TextView) pending.getView().findViewById(R.id.tv_sendto)).getText().toString());
        pending.getView().findViewById(R.id.btn_hold).performClick();
        Rd.settle();
        JsonObject c = Json.find(Rd.server.store.table("clinician", "Cases"), "CaseID", "8101");
        assertEquals("72", Json.str(c.getAsJsonArray("OpenIssues").get(0).getAsJsonObject(), "SEND_TO_ID"));
    }
}
