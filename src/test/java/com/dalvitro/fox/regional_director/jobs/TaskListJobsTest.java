/*
 * Drives the regional director's task screen under Robolectric: each test logs in, taps the
 * dashboard's task entry and works on one tab's RecyclerView or on a row's info popup. Extra tasks
 * go straight into case 8002's OpenIssues array in the clinician Cases table, always before the
 * screen is opened, so the lists are built with them. Rows are looked up by patient name, and the
 * paging tests scroll a tab's list to its end, once with the network switched off.
 */
package com.dalvitro.fox.regional_director.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.StandIn;
import com.dalvitro.fox.regional_director.MainTask;
import com.dalvitro.fox.regional_director.RD_Dashboard;
import com.dalvitro.fox.regional_director.fragments.OpenSendTask;
import com.dalvitro.fox.regional_director.fragments.OpenTask;
import com.dalvitro.fox.regional_director.fragments.RegionTask;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Json;

/** The RD's task tabs: Open filtered and sorted, Open Sent and Region listed. */
@RunWith(RobolectricTestRunner.class)
public class TaskListJobsTest {

    /**
     * Child 0 is the top row on screen after layout, so this is the list's first row only while
     * the list is scrolled to the top; an empty list has no child 0 and fails with a
     * NullPointerException.
     */
    private static String firstRowName(RecyclerView list) {
        Rd.layout(list);
        return ((TextView) list.getChildAt(0).findViewById(R.id.tv_pat_name)).getText().toString();
    }

    /** n more open tasks on Henry Cole's case, sent to Carl Clinic by the given user. */
    private static void addTasks(int n, String createdBy) {
        // Appends to the case's existing tasks; IDs count up from 4600, so n = 30 gives 4600 to
        // 4629, and a second call would reuse the same IDs.
        JsonArray issues = Json.find(Rd.server.store.table("clinician", "Cases"), "CaseID", "8002").getAsJsonArray("OpenIssues");
        for (int i = 0; i < n; i++)
            issues.add(Json.obj("TASK_ID", String.valueOf(4600 + i), "Comments", "", "IS_COMPLETED", "false", "IS_SEND_TO_USER", "true",
                    "PRIORITY", "Normal", "SENDTO", "Clinic, Carl", "SEND_TO_ID", "5483002", "TASK_TYPE_ID", "13", "CREATED_BY", createdBy,
                    "TaskType", "Scheduling", "TaskSubType", ""));
    }

    /** The task screen with the given tab picked, and that tab's list. */
    private static RecyclerView tab(RD_Dashboard d, int index, Class<? extends androidx.fragment.app.Fragment> type) throws Exception {
        d.findViewById(R.id.RD_Tasks).performClick();
        MainTask tasks = (MainTask) StandIn.follow(d);
        Rd.settle();
        ((TabLayout) tasks.findViewById(R.id.tabLayout)).getTabAt(index).select();
        Rd.settle();
        // All three tabs name their list rv_ptoapproved, so it is looked up inside the chosen
        // fragment's own view; a search from the activity returns the first match, which may
        // belong to another tab.
        return Rd.fragment(tasks, type).getView().findViewById(R.id.rv_ptoapproved);
    }

    /** Scrolls the list to its end and lets the app's delayed next-page step run. */
    private static void scrollToEnd(RecyclerView list) throws InterruptedException {
        Rd.layout(list);
        // RecyclerView clamps the scroll at its last row, so this overshoot lands on the end of
        // the list.
        list.scrollBy(0, 100_000);
        Rd.layout(list);
        StandIn.idleFor(500);
        Rd.settle();
    }

    @Test
    public void openTasksAreFilteredByTypeAndSorted() throws Exception {
        RD_Dashboard d = Rd.login();
        d.findViewById(R.id.RD_Tasks).performClick();
        MainTask tasks = (MainTask) StandIn.follow(d);
        Rd.settle();
        RecyclerView open = Rd.fragment(tasks, OpenTask.class).getView().findViewById(R.id.rv_ptoapproved);
        assertEquals("Ellis, Ruth", firstRowName(open));
        PtoReviewJobsTest.item(open, "Ford, Sam");

        tasks.findViewById(R.id.iv_task_filter).performClick();
        tasks.findViewById(R.id.rl_type).performClick();
        ((CheckBox) PtoReviewJobsTest.item(tasks.findViewById(R.id.rv_type), "Call").findViewById(R.id.cb_item_type)).setChecked(true);
        tasks.findViewById(R.id.tv_filter_task).performClick();
        Rd.settle();
        Rd.layout(open);
        // With Call ticked, Ford, Sam's row is expected to drop out of the open list.
        assertFalse(Rd.shows(open, "Ford, Sam"));

        // the second tap sorts the whole list Z-A
        tasks.findViewById(R.id.iv_sort_filter).performClick();
        tasks.findViewById(R.id.iv_sort_filter).performClick();
        // Z-A by name puts Ford (F) ahead of Ellis (E), who led the first list.
        assertEquals("Ford, Sam", firstRowName(open));
    }

    @Test
    public void openSentAndRegionTabsListTheirTasks() throws Exception {
        RD_Dashboard d = Rd.login();
        // a task between two others of the RD's region
        JsonObject cole = Json.find(Rd.server.store.table("clinician", "Cases"), "CaseID", "8002");
        // Created by account.manager, not regional.director; in the paging tests below,
        // regional.director's tasks fill Open Sent and account.manager's fill Region.
        cole.getAsJsonArray("OpenIssues").add(Json.obj("TASK_ID", "4509", "Comments", "Move Tuesday's visit", "IS_COMPLETED", "false",
                "IS_SEND_TO_USER", "true", "PRIORITY", "Normal", "SENDTO", "Clinic, Carl", "SEND_TO_ID", "5483002", "TASK_TYPE_ID", "13",
                "CREATED_BY", "account.manager", "TaskType", "Scheduling", "TaskSubType", ""));
        d.findViewById(R.id.RD_Tasks).performClick();
        MainTask tasks = (MainTask) StandIn.follow(d);
        Rd.settle();
        TabLayout tabs = tasks.findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select();
        Rd.settle();
        RecyclerView sent = Rd.fragment(tasks, OpenSendTask.class).getView().findViewById(R.id.rv_ptoapproved);
        PtoReviewJobsTest.item(sent, "Baker, Alice");
        assertFalse(Rd.shows(sent, "Ford, Sam"));

        tabs.getTabAt(2).select();
        Rd.settle();
        RecyclerView region = Rd.fragment(tasks, RegionTask.class).getView().findViewById(R.id.rv_ptoapproved);
        PtoReviewJobsTest.item(region, "Cole, Henry");
        assertFalse(Rd.shows(region, "Baker, Alice"));
    }

    @Test
    public void openSentPagingGoesOnAfterAPageAskedForOffline() throws Exception {
        RD_Dashboard d = Rd.login();
        // with the RD's two seed tasks, a full first page and a second one ending with Ruth Ellis's
        addTasks(30, "regional.director");
        RecyclerView sent = tab(d, 1, OpenSendTask.class);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so it can be put back; with null set, getActiveNetworkInfo
        // returns null while the next page is asked for.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        scrollToEnd(sent);
        // Restored before the next scroll, or the page asked for again would also go out offline.
        shadowOf(cm).setActiveNetworkInfo(online);
        // back online, the next scroll asks for the second page again and one more reaches its end
        scrollToEnd(sent);
        scrollToEnd(sent);
        PtoReviewJobsTest.item(sent, "Ellis, Ruth");
    }

    @Test
    public void regionListEndingOnAFullPageShowsNoEmptyListMessage() throws Exception {
        RD_Dashboard d = Rd.login();
        // the RD's regions hold no other task, so the second page comes back empty
        addTasks(30, "account.manager");
        RecyclerView region = tab(d, 2, RegionTask.class);
        scrollToEnd(region);
        // Searched from the window's root view, not only the list, since the empty-list message
        // need not sit inside the RecyclerView.
        assertFalse(Rd.shows(region.getRootView(), "No Region Tasks Available."));
        PtoReviewJobsTest.item(region, "Cole, Henry");
    }

    @Test
    public void taskInfoOpensBesideTheIconAtTheLeftEdge() throws Exception {
        RD_Dashboard d = Rd.login();
        d.findViewById(R.id.RD_Tasks).performClick();
        MainTask tasks = (MainTask) StandIn.follow(d);
        Rd.settle();
        RecyclerView open = Rd.fragment(tasks, OpenTask.class).getView().findViewById(R.id.rv_ptoapproved);
        View info = PtoReviewJobsTest.item(open, "Ford, Sam").findViewById(R.id.iv_info);
        info.performClick();
        // getLocationOnScreen fills at[0] with the icon's left x and at[1] with its top y.
        int[] at = new int[2];
        info.getLocationOnScreen(at);
        // no room on the icon's left, so the popup opens on its right instead of over it
        View popup = Rd.popup();
        assertTrue(Rd.shows(popup, "Case#"));
        // The popup window's x must be at or past the icon's right edge: an icon at x 0 that is 48
        // pixels wide needs an x of 48 or more.
        assertTrue(((WindowManager.LayoutParams) popup.getRootView().getLayoutParams()).x >= at[0] + info.getWidth());
    }
}
