/*
 * Shows three mutually exclusive choices for the default calendar view and saves the chosen label
 * in the app's default SharedPreferences under the key defaultCalenderView. Each row's click
 * listener tints its own tick with the accent colour, dims the other two and writes that row's
 * label. When the view is created, the saved label is read back and the matching row is clicked in
 * code, so first display and user selection share one code path. This works only because the
 * listeners are attached before the restore step runs.
 */
package com.dalvitro.fox.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dalvitro.fox.R;

public class DefaultCalenderSetting extends Fragment {
    View mRootView;
    LinearLayout li_GridView,li_MonthlyCalender,li_advancedcalender;
    ImageView iv_GridView_tick,iv_MonthlyCalender_tick,iv_advancedcalender_tick;
    /**
     * Serves as the fallback when nothing is saved yet and is also the value the grid row stores;
     * the other two rows store literal labels.
     */
    String tick="List View";
    SharedPreferences preference;
    /**
     * Obtained once in onCreateView and reused by every click listener; apply updates the
     * in-memory preferences at once and writes to disk in the background.
     */
    SharedPreferences.Editor editors;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView=inflater.inflate(R.layout.activity_default_calender,container,false);

        preference = PreferenceManager.getDefaultSharedPreferences(getContext());
        editors = preference.edit();

        li_GridView=(LinearLayout) mRootView.findViewById(R.id.li_grid_view);
        li_MonthlyCalender=(LinearLayout) mRootView.findViewById(R.id.li_monthly_calender);
        li_advancedcalender=(LinearLayout) mRootView.findViewById(R.id.li_advanced_calender);

        iv_GridView_tick=(ImageView) mRootView.findViewById(R.id.iv_gridView_tick);
        iv_MonthlyCalender_tick=(ImageView) mRootView.findViewById(R.id.iv_monthlycalender_tick);
        iv_advancedcalender_tick=(ImageView) mRootView.findViewById(R.id.iv_advancedcalender_tick);


        // Selecting the grid row stores the fallback label, so a missing setting and an explicit
        // grid choice read back the same way.
        li_GridView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_GridView_tick.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorAccent));
                iv_advancedcalender_tick.setColorFilter(ContextCompat.getColor(getContext(), R.color.backgroundBlur));
                iv_MonthlyCalender_tick.setColorFilter(ContextCompat.getColor(getContext(), R.color.backgroundBlur));

                editors.putString("defaultCalenderView",tick);
                editors.apply();
            }
        });

        // Same pattern as the grid row; the stored string must match the comparison in the restore
        // block below, or the choice will not be restored.
        li_MonthlyCalender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_GridView_tick.setColorFilter(ContextCompat.getColor(getContext(), R.color.backgroundBlur));
                iv_advancedcalender_tick.setColorFilter(ContextCompat.getColor(getContext(), R.color.backgroundBlur));
                iv_MonthlyCalender_tick.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorAccent));

                editors.putString("defaultCalenderView","Monthly Calendar");
                editors.apply();
            }
        });

        // Stores Advanced Calendar, which the restore block compares ignoring case.
        li_advancedcalender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_GridView_tick.setColorFilter(ContextCompat.getColor(getContext(), R.color.backgroundBlur));
                iv_advancedcalender_tick.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorAccent));
                iv_MonthlyCalender_tick.setColorFilter(ContextCompat.getColor(getContext(), R.color.backgroundBlur));

                editors.putString("defaultCalenderView","Advanced Calendar");
                editors.apply();
            }
        });

        // Restores the saved choice by clicking the matching row, which repaints all three ticks
        // and writes the same label back. Example: a saved value of monthly calendar matches the
        // second test ignoring case and selects the monthly row. A missing key yields List View,
        // which, like any unrecognised string, falls through to the grid row.
        try {
            String setting =preference.getString("defaultCalenderView",tick);
            if (setting.equalsIgnoreCase("Advanced Calendar")){
                li_advancedcalender.performClick();
            } else if (setting.equalsIgnoreCase("Monthly Calendar")){
                li_MonthlyCalender.performClick();
             } else
                li_GridView.performClick();
        } catch (Exception e){}


        return mRootView;
    }
}
