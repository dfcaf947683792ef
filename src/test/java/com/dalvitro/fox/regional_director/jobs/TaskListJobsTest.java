package com.dalvitro.fox.regional_director.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.StandIn;
import com.dalvitro.fox.regional_director.MainTask;
import com.dalvitro.fox.regional_director.RD_Dashboard;
import com.dalvitro.fox.regional_director.fragments.OpenTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The RD's Open task list filtered and sorted. */
@RunWith(RobolectricTestRunner.class)
public class TaskListJobsTest {

    private static String firstRowName(RecyclerView list) {
        Rd.layout(list);
        return ((TextView) list.getChildAt(0).findViewById(R.id.tv_pat_name)).getText().toString();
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
        assertFalse(Rd.shows(open, "Ford, Sam"));

        // the second tap sorts the whole list Z-A
        tasks.findViewById(R.id.iv_sort_filter).performClick();
        tasks.findViewById(R.id.iv_sort_filter).performClick();
        assertEquals("Ford, Sam", firstRowName(open));
    }
}
