/*
 * Lets the user choose Monday or Sunday as the first day of the week. The choice is saved under
 * defaultDayOfWeek in the default SharedPreferences and mirrored in the static
 * General.FirstDayofWeek. Each row's click listener tints its own tick with the accent colour,
 * dims the other and writes both stores. When the view is created, the saved value is read and the
 * matching row is clicked in code, so opening this screen also resets General.FirstDayofWeek from
 * preferences.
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
import com.dalvitro.fox.com.guestLogin.common.General;

public class DefaultDayOfWeek extends Fragment {

    View mRootView;
    LinearLayout li_Monday,li_Sunday;
    ImageView iv_Monday_tick,iv_Sunday_tick;
    /**
     * Serves as both the fallback and the Monday value; Sunday is the only other value either
     * listener writes.
     */
    String tick="Monday";
    SharedPreferences preference;
    SharedPreferences.Editor editors;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView=inflater.inflate(R.layout.activity_default_dayofweek,container,false);

        preference = PreferenceManager.getDefaultSharedPreferences(getContext());
        editors = preference.edit();

        li_Monday=(LinearLayout) mRootView.findViewById(R.id.li_monday);
        li_Sunday=(LinearLayout) mRootView.findViewById(R.id.li_sunday);

        iv_Monday_tick=(ImageView)mRootView.findViewById(R.id.iv_monday_tick);
        iv_Sunday_tick=(ImageView)mRootView.findViewById(R.id.iv_sunday_tick);

         li_Monday.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 iv_Monday_tick.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorAccent));
                 iv_Sunday_tick.setColorFilter(ContextCompat.getColor(getContext(), R.color.backgroundBlur));

                 editors.putString("defaultDayOfWeek",tick);
                 editors.apply();
                 // Keeps the static copy equal to the value just stored, in the same string form.
                 General.FirstDayofWeek = tick;
             }
         });

        li_Sunday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_Monday_tick.setColorFilter(ContextCompat.getColor(getContext(), R.color.backgroundBlur));
                iv_Sunday_tick.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorAccent));

                editors.putString("defaultDayOfWeek","Sunday");
                editors.apply();
                General.FirstDayofWeek = "Sunday";
            }
        });


        // Any saved value other than Sunday, compared ignoring case, selects Monday. For example,
        // a missing key yields Monday, while a stored SUNDAY selects the Sunday row.
        try {
            String setting =preference.getString("defaultDayOfWeek",tick);
            if (setting.equalsIgnoreCase("Sunday")){
                li_Sunday.performClick();
            } else
                li_Monday.performClick();
        } catch (Exception e){e.printStackTrace();}

        return mRootView;
    }

}
