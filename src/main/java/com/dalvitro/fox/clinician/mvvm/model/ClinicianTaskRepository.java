/*
 * Builds tab titles from task counts and runs sorting for the task screen. onOpenTaskCount and
 * onSendCountUpdate push titles into an AdapterViewPager: index 1 for open tasks and index 0 for
 * sent ones, which matches the order in which ClinicianTask adds its fragments. SortFilter steps a
 * sort mode kept in static fields of General, so the mode outlives this object. It then tells the
 * matching fragment which mode to apply. BackButton returns to the dashboard.
 */
package com.dalvitro.fox.clinician.mvvm.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.Clinician_Dashboard;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.regional_director.adapter.AdapterViewPager;
import com.dalvitro.fox.regional_director.fragments.OpenSendTask;
import com.dalvitro.fox.regional_director.fragments.OpenTask;

public class ClinicianTaskRepository {

    /**
     * Starts at 0 and adds up the open counts reported, one for each page of open tasks.
     */
    int countOpen = 0;
    /**
     * Set by onOpenTaskCount; stays null until the first count arrives.
     */
    String openTitle;
    /**
     * Title of the sent tab before any count arrives; each onSendCountUpdate replaces it.
     */
    String openSentTitle = "My Open Sent";

    /**
     * Accumulates rather than replaces. Calls with 3 and then 2 give "My Open (5)".
     */
    public void onOpenTaskCount(int count, AdapterViewPager mAdapter) {
        countOpen = countOpen + count;
        openTitle = "My Open (" + countOpen + ")";
        mAdapter.updateOpenTask(openTitle, 1);
    }

    /**
     * Does not accumulate. A count of 4 shows "My Open Sent (4)".
     */
    public void onSendCountUpdate(int count, AdapterViewPager mAdapter) {
        openSentTitle = "My Open Sent (" + count + ")";
        mAdapter.updateTitle(openSentTitle, 0);
    }
    /**
     * Starts Clinician_Dashboard and uses the same slide-in animation for entering and leaving.
     * The cast requires context to be an Activity. The current screen is not finished.
     */
    public void BackButton(Context context){

        context.startActivity(new Intent(context, Clinician_Dashboard.class));
        ((Activity) context).overridePendingTransition(R.anim.anim_slide_in_right,
                R.anim.anim_slide_in_right);

    }
    /**
     * Position 1 sorts OpenTask and position 0 sorts OpenSendTask, and each position has its own
     * pair of General fields. The flag goes from 0 to 1, then alternates 2, 1, 2. Mode 1 sets the
     * filter_z_a icon and mode 2 the filter_a_z icon; for example, three taps on tab 1 send 1, 2,
     * 1 to sortListener. When the fragment is null, the flags and icon still advance.
     */
    public void SortFilter(Context context, ImageView sort_filter , int selectedTabPosition,OpenTask mOpenTask,OpenSendTask mOpenSendTask){
        if (selectedTabPosition == 1) {
            if (General.flagGetOpenAndOpenSentTasksort == 0) {
                if (mOpenTask != null) {
                    mOpenTask.sortListener(1);
                }
                General.LMGetOpenAndOpenSentTasksort = 1;
                General.flagGetOpenAndOpenSentTasksort = 1;
                sort_filter.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.filter_z_a));
            } else if (General.flagGetOpenAndOpenSentTasksort == 1) {
                if (mOpenTask != null) {
                    mOpenTask.sortListener(2);
                }

                General.LMGetOpenAndOpenSentTasksort = 2;
                General.flagGetOpenAndOpenSentTasksort = 2;
                sort_filter.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.filter_a_z));
            } else if (General.flagGetOpenAndOpenSentTasksort == 2) {
                if (mOpenTask != null) {
                    mOpenTask.sortListener(1);
                }
                General.LMGetOpenAndOpenSentTasksort = 1;
                General.flagGetOpenAndOpenSentTasksort = 1;
                sort_filter.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.filter_z_a));
            }
        }
        //// sorting for OpenSendTask
        if (selectedTabPosition == 0) {
            if (General.flagGetOpenAndOpenSentTaskOSTsort == 0) {
                if (mOpenSendTask != null) {
                    mOpenSendTask.sortOSTListener(1);
                }

                General.LMGetOpenAndOpenSentTaskOSTsort = 1;
                General.flagGetOpenAndOpenSentTaskOSTsort = 1;
                sort_filter.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.filter_z_a));
            } else if (General.flagGetOpenAndOpenSentTaskOSTsort == 1) {
                if (mOpenSendTask != null) {
                    mOpenSendTask.sortOSTListener(2);
                }
                General.LMGetOpenAndOpenSentTaskOSTsort = 2;
                General.flagGetOpenAndOpenSentTaskOSTsort = 2;
                sort_filter.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.filter_a_z));
            } else if (General.flagGetOpenAndOpenSentTaskOSTsort == 2) {
                if (mOpenSendTask != null) {
                    mOpenSendTask.sortOSTListener(1);
                }
                General.LMGetOpenAndOpenSentTaskOSTsort = 1;
                General.flagGetOpenAndOpenSentTaskOSTsort = 1;
                sort_filter.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.filter_z_a));
            }
        }
    }
}
