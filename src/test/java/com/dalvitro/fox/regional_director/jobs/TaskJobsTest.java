/*
 * Covers the RD's task work in Robolectric: commenting on and completing an open task, the weekly
 * tracking list, choosing a Send To while putting a case on hold, and saving a task that has no
 * type. Each test logs in through Rd.login, acts on the screens, then checks Rd.server's stored
 * tables or the last request to an endpoint. The task helper reads the last entry of a case's
 * OpenIssues array. openTypelessTask appends such an entry after login and before MainTask opens,
 * so the changed store is what the tasks screen loads. Two tests check that a typeless task is
 * saved with a type from the list, and refused when no types arrived.
 */
package com.dalvitro.fox.regional_director.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.StandIn;
import com.dalvitro.fox.regional_director.MainTask;
import com.dalvitro.fox.regional_director.RD_Dashboard;
import com.dalvitro.fox.regional_director.fragments.OpenTask;
import com.dalvitro.fox.regional_director.fragments.PendingnHoldAssignment;
import com.dalvitro.fox.regional_director.fragments.SendToSearch;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Json;

/** The RD's tasks, the weekly tracking of the region and choosing a Send To. */
@RunWith(RobolectricTestRunner.class)
public class TaskJobsTest {

    /**
     * Same search as in PtoReviewJobsTest: the list is laid out, then its attached rows are
     * searched. A row not among them fails the test at once.
     */
    private static View item(RecyclerView list, String text) {
        Rd.layout(list);
        for (int i = 0; i < list.getChildCount(); i++)
            if (Rd.shows(list.getChildAt(i), text)) return list.getChildAt(i);
        throw new AssertionError("no item shows " + text);
    }

    /**
     * Takes the last OpenIssues entry of the case as its newest task, so the tests expect the
     * app's update to change or append that entry. An empty OpenIssues array makes get(size - 1)
     * throw.
     */
    private static JsonObject task(String caseId) {
        JsonObject c = Json.find(Rd.server.store.table("clinician", "Cases"), "CaseID", caseId);
        return c.getAsJsonArray("OpenIssues").get(c.getAsJsonArray("OpenIssues").size() - 1).getAsJsonObject();
    }

    @Test
    public void openTaskIsCommentedAndCompleted() throws Exception {
        RD_Dashboard d = Rd.login();
        d.findViewById(R.id.RD_Tasks).performClick();
        MainTask tasks = (MainTask) StandIn.follow(d);
        Rd.settle();
        OpenTask open = Rd.fragment(tasks, OpenTask.class);
        RecyclerView list = open.getView().findViewById(R.id.rv_ptoapproved);
        // A row is chosen by a name it shows and tapped on rl_row, which loads that task's
        // comments into MainTask's own views.
        item(list, "Ford").findViewById(R.id.rl_row).performClick();
        Rd.settle();
        Rd.layout(tasks.findViewById(R.id.mCommentsList));
        assertTrue(Rd.shows(tasks.findViewById(R.id.mCommentsList), "The insurer asked for the progress note"));
        ((EditText) tasks.findViewById(R.id.edt_comments)).setText("Authorization received");
        ((CheckBox) tasks.findViewById(R.id.cb_iscomplete)).setChecked(true);
        // Checking cb_iscomplete before btn_update makes one update both complete the task and add
        // the comment. The two results are checked in separate tables, Cases and TaskComments.
        tasks.findViewById(R.id.btn_update).performClick();
        Rd.settle();
        assertEquals("true", Json.str(task("8106"), "IS_COMPLETED"));
        assertTrue(Rd.server.store.table("regional-director", "TaskComments").toString().contains("Authorization received"));
    }

    @Test
    public void weeklyTrackingShowsTheRegionsWeek() throws Exception {
        RD_Dashboard d = Rd.login();
        d.findViewById(R.id.li_task_assigments).performClick();
        Rd.settle();
        Fragment weekly = Rd.top(d);
        RecyclerView stats = weekly.getView().findViewById(R.id.rv_weekly_tracking);
        // Five rows come back for the week. Row 0 is bound by hand into a new view holder so its
        // text can be read without laying the list out.
        assertEquals(5, stats.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = stats.getAdapter().createViewHolder(stats, 0);
        stats.getAdapter().bindViewHolder(row, 0);
        assertTrue(Rd.shows(row.itemView, "Scheduled Visits"));
        assertTrue(Rd.shows(row.itemView, "8"));
        // Besides the shown label and number, the WeeklyStats request's UserID query value is
        // checked.
        assertEquals("5483003", Rd.server.last("RegionalDirector/WeeklyStats").query.get("UserID"));
    }

    @Test
    public void sendToIsSearchedForAHoldCall() throws Exception {
        // an RD without a call group of their own chooses the Send To of the welcome call
        RD_Dashboard d = Rd.login();
        // Group 71's DefaultForProvider and the static General.sendTo.GROUP_ID are both cleared
        // after login, so the app's in-memory value matches the changed stored group.
        JsonObject intake = Json.find(Rd.server.store.table("regional-director", "SendToGroups"), "GROUP_ID", "71");
        intake.addProperty("DefaultForProvider", "");
        com.dalvitro.fox.com.guestLogin.common.General.sendTo.GROUP_ID = "";
        PendingnHoldAssignment pending = Rd.card(d, R.id.li_pending_assigments);
        // rowAction taps the row showing Chen, then the new_hold action in the menu sheet. The
        // dialog that follows offers Hold Case.
        Rd.rowAction(d, Rd.list(pending), "Chen", R.id.new_hold);
        Rd.tapInDialog("Hold Case");
        ((CheckBox) pending.getView().findViewById(R.id.cb_hold)).setChecked(true);
        pending.getView().findViewById(R.id.tv_sendto).performClick();
        Rd.settle();
        SendToSearch search = (SendToSearch) Rd.top(d);
        Rd.search(search.getView().findViewById(R.id.etSearch), "");
        // An empty search is refused with a message before any result list is used.
        assertTrue(Rd.dialogShown("Please enter Send To"));
        Rd.search(search.getView().findViewById(R.id.etSearch), "clinical");
        ListView found = search.getView().findViewById(R.id.list);
        // Picking Clinical Review returns to the hold form, whose tv_sendto must then show that
        // name.
        found.performItemClick(Rd.row(found, "Clinical Review"), 0, 0);
        Rd.settle();
        assertEquals("Clinical Review", ((TextView) pending.getView().findViewById(R.id.tv_sendto)).getText().toString());
        ((EditText) pending.getView().findViewById(R.id.edt_comments)).setText("Family travelling");
        pending.getView().findViewById(R.id.btn_hold).performClick();
        Rd.settle();
        // The hold is read back from case 8103's last OpenIssues entry, where SEND_TO_ID is now
        // "73".
        assertEquals("73", Json.str(task("8103"), "SEND_TO_ID"));
    }

    /**
     * Adds task 4510 to case 8104 with empty TASK_TYPE_ID, TaskType and TaskSubType, then opens
     * MainTask and taps that case's row. The append must come after login and before MainTask
     * loads so the tasks screen receives it.
     */
    private static MainTask openTypelessTask(RD_Dashboard d) throws Exception {
        JsonObject davis = Json.find(Rd.server.store.table("clinician", "Cases"), "CaseID", "8104");
        davis.getAsJsonArray("OpenIssues").add(Json.obj("TASK_ID", "4510", "Comments", "Check the hold date", "IS_COMPLETED", "false",
                "IS_SEND_TO_USER", "true", "PRIORITY", "Normal", "SENDTO", "Director, Rhea", "SEND_TO_ID", "5483003", "TASK_TYPE_ID", "",
                "CREATED_BY", "clinician", "TaskType", "", "TaskSubType", ""));
        d.findViewById(R.id.RD_Tasks).performClick();
        MainTask tasks = (MainTask) StandIn.follow(d);
        Rd.settle();
        RecyclerView list = Rd.fragment(tasks, OpenTask.class).getView().findViewById(R.id.rv_ptoapproved);
        item(list, "Davis").findViewById(R.id.rl_row).performClick();
        Rd.settle();
        return tasks;
    }

    @Test
    public void aTaskWithoutATypeIsSavedWithATypeFromTheList() throws Exception {
        MainTask tasks = openTypelessTask(Rd.login());
        ((EditText) tasks.findViewById(R.id.edt_comments)).setText("Hold ends Friday");
        tasks.findViewById(R.id.btn_save).performClick();
        Rd.settle();
        // Saving a typeless task sends TaskTypeID "11" in the UpdateTaskComments body, a type the
        // screen takes from the TaskTypes list it loaded.
        assertEquals("11", Json.str(Rd.server.last("RegionalDirector/UpdateTaskComments").jsonObject(), "TaskTypeID"));
    }

    @Test
    public void aTaskWithoutATypeIsNotSavedWhenNoTypesCame() throws Exception {
        RD_Dashboard d = Rd.login();
        JsonArray types = Rd.server.store.table("regional-director", "TaskTypes");
        while (types.size() > 0) types.remove(0);
        // TaskTypes is emptied by removing items from the same JsonArray the store returned, so
        // the table object stays the one Rd.server reads from.
        MainTask tasks = openTypelessTask(d);
        // the task types did not come, and the RD is told so
        Rd.dialogShowing("Something went wrong").findViewById(R.id.tv_ok).performClick();
        ((EditText) tasks.findViewById(R.id.edt_comments)).setText("Hold ends Friday");
        tasks.findViewById(R.id.btn_save).performClick();
        Rd.settle();
        // With no types, the save shows the error again, and no UpdateTaskComments request reaches
        // Rd.server.
        assertTrue(Rd.dialogShown("Something went wrong"));
        assertNull(Rd.server.last("RegionalDirector/UpdateTaskComments"));
    }
}
