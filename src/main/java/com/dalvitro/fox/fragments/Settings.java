/*
 * Hosts a settings screen whose rows open sub-screens as fragments stacked into frameLayout,
 * swapping them in and out of the main list with sliding animations. Opening a sub-screen adds a
 * fragment to the back stack, and back presses slide the main list back in before letting the
 * activity pop that fragment. The share-schedule row first fetches the providers the schedule is
 * already shared with and opens its fragment only after a successful response. Leaving that
 * sub-screen counts the selected clinicians in General.OtherActiveClinicianList, stores the count
 * under "clinicianCount" in default shared preferences and posts one share request per selected
 * clinician.
 */
package com.dalvitro.fox.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.Clinician_Dashboard;
import com.dalvitro.fox.clinician.fragment.ShareScheduler;
import com.dalvitro.fox.clinician.model.request.ShareSchedulerRequest;
import com.dalvitro.fox.clinician.model.response.GetProvidersToWhomSchedulerSharedResponse;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.regional_director.model.response.ProviderNRegion;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RTextView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Settings extends AppCompatActivity {
    LinearLayout li_defaultcalender, li_defaultDayofWeek;
    ImageView iv_btnBack, iv_filter;
    RTextView Header, tv_defaultView, tv_defaultDayofWeek;
    FragmentTransaction ft;
    /**
     * Snapshot of the shared active-clinician list, copied once in onCreate; the counting and
     * requests below read General.OtherActiveClinicianList directly instead.
     */
    private ArrayList<ProviderNRegion.ProvidersList> clinicianListold = new ArrayList<>();
    RTextView count_clinician;
    /**
     * Scratch counter reset to 0 on every "shareSchedule" count, so it only ever holds the size of
     * the latest selection.
     */
    int count = 0;
    LinearLayout li_share_scheduler, MainView, vw_share_scheduler;
    FrameLayout frameLayout;
    List<GetProvidersToWhomSchedulerSharedResponse> getProvidersToWhomSchedulerSharedResponses = new ArrayList<>();
    /**
     * Requests built during one count and handed to ShareScheduler; replaced with a fresh list
     * after each send so the next count starts empty.
     */
    ArrayList<ShareSchedulerRequest> shareSchedulerRequest;
    private MyProgress mProgress;
    /**
     * True only while the share-schedule sub-screen was the last one opened, so the back press
     * that closes it triggers a count and a share request.
     */
    boolean flagScheduleSharing = false;
    /**
     * Last clinician count read from preferences; stays 0 until the first read, which makes the
     * label show "none".
     */
    int getClinicianCount;
    SharedPreferences preference;
    SharedPreferences.Editor countEditors;

    /**
     * Label text of the form "<count> clinician", such as "2 clinician"; countClinician shows it
     * when the stored count is non-zero.
     */
    String showClinicianCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Copy is taken before any view setup, so it reflects the shared list as it stands when
        // the screen is created.
        clinicianListold.addAll(General.OtherActiveClinicianList);
        Header = findViewById(R.id.tv_header);
        Header.setText("Settings");
        iv_filter = findViewById(R.id.iv_filter);
        iv_filter.setVisibility(View.GONE);
        // The header's logout icon is reused as a back button: its image is replaced and its click
        // is routed to onBackPressed.
        iv_btnBack = findViewById(R.id.iv_logout);
        iv_btnBack.setImageResource(R.drawable.icon_back);
        tv_defaultView = findViewById(R.id.tv_defaultView);
        tv_defaultDayofWeek = findViewById(R.id.tv_defaultDayofWeek);
        li_defaultcalender = findViewById(R.id.li_defaultcalender);
        li_defaultDayofWeek = findViewById(R.id.li_defaultDayofWeek);
        vw_share_scheduler = findViewById(R.id.vw_share_scheduler);
        li_share_scheduler = findViewById(R.id.li_share_scheduler);
        count_clinician = findViewById(R.id.count_clinician);
        MainView = findViewById(R.id.MainView);
        frameLayout = findViewById(R.id.frameLayout);
        preference = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        countEditors = preference.edit();

        shareSchedulerRequest = new ArrayList<>();

        li_defaultcalender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new transaction is needed per click because a committed FragmentTransaction
                // cannot be reused; addToBackStack lets the later super.onBackPressed pop this
                // fragment.
                ft = getSupportFragmentManager().beginTransaction();
                ft.add(R.id.frameLayout, new DefaultCalenderSetting());
                ft.addToBackStack(null);
                ft.commit();
                slideInFromRightToLeft(MainView, frameLayout);
                Header.setText("Default Calendar");
                // Cleared so that closing this sub-screen does not resend share requests.
                flagScheduleSharing = false;
            }
        });

        li_defaultDayofWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ft = getSupportFragmentManager().beginTransaction();
                ft.add(R.id.frameLayout, new DefaultDayOfWeek());
                ft.addToBackStack(null);
                ft.commit();
                slideInFromRightToLeft(MainView, frameLayout);
                Header.setText("Default Day of Week");
                flagScheduleSharing = false;
            }
        });

        li_share_scheduler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment is opened only in the success callback, but the flag is set right
                // away, before the request finishes.
                getProvidersWhoSharedTheirScheduler(Clinician_Dashboard.ProviderId);
                flagScheduleSharing = true;
            }
        });

        iv_btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        getTVDefaultView();
        getTVDefaultDayOfWeek();
        // getClinicianCount still holds its default 0 here, so this shows "none"; onResume, which
        // runs after onCreate, then shows the stored count.
        countClinician("SettingClass");
        getClinicianCount = preference.getInt("clinicianCount", 0);
         showClinicianCount = getClinicianCount + " " + "clinician";


    }

    @Override
    public void onBackPressed() {

        // A visible frameLayout means a sub-screen is open; otherwise the back press finishes the
        // activity directly.
        if (frameLayout.getVisibility() == View.VISIBLE) {
            slideInFromLeftToRightOnBackPressed(MainView, frameLayout);
            Header.setText("Settings");

            // Labels are refreshed because the sub-screen may have changed the stored calendar
            // view or first day of week.
            getTVDefaultView();
            getTVDefaultDayOfWeek();
            if (flagScheduleSharing) {
                // Closing the share-schedule screen counts the selections, stores the count and
                // sends the share request, then clears the flag so a later back press does not
                // resend it.
                countClinician("shareSchedule");
                flagScheduleSharing = false;
            }
        } else {
            finish();
        }

    }

    /**
     * Offsets are absolute pixels based on currentView's width; with a width of 1080 the main view
     * moves 0 to -1080 while the next view moves 1080 to 0, both over 500 ms.
     */
    private void slideInFromRightToLeft(View currentView, View nextView) {
        // Slide out the current view to the left
        TranslateAnimation slideOut = new TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, -currentView.getWidth(), Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f);
        slideOut.setDuration(500);
        // No fill-after here because the outgoing view is set to GONE at the end of this method
        // anyway.
        slideOut.setFillAfter(false);
        currentView.startAnimation(slideOut);

        // Show the next view
        nextView.setVisibility(View.VISIBLE);

        // Slide in the next view from the right
        TranslateAnimation slideIn = new TranslateAnimation(Animation.ABSOLUTE, currentView.getWidth(), Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f);
        slideIn.setDuration(500);
        slideIn.setFillAfter(true);
        nextView.startAnimation(slideIn);

        // Hide the current view
        currentView.setVisibility(View.GONE);
    }

    /**
     * Mirror of slideInFromRightToLeft for closing a sub-screen, with the extra step of popping
     * the fragment once the slide-out ends.
     */
    private void slideInFromLeftToRightOnBackPressed(View previousView, View currentView) {
        // Slide out the current view to the right
        TranslateAnimation slideOut = new TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, currentView.getWidth(), Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f);
        slideOut.setDuration(500);
        slideOut.setFillAfter(true);
        currentView.startAnimation(slideOut);

        // Show the previous view
        previousView.setVisibility(View.VISIBLE);

        // Slide in the previous view from the left
        TranslateAnimation slideIn = new TranslateAnimation(Animation.ABSOLUTE, -currentView.getWidth(), Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f);
        slideIn.setDuration(500);
        slideIn.setFillAfter(true);
        previousView.startAnimation(slideIn);

        // The listener is attached after startAnimation, but the end callback still fires because
        // the animation only runs on the next frames.
        slideOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Calls the AppCompatActivity back handling rather than this class's override,
                // which pops the fragment added to the back stack without re-entering the
                // visibility check above.
                Settings.super.onBackPressed();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Hide the current view
        currentView.setVisibility(View.GONE);
    }
    /**
     * Same slide as the back-press version but without the end listener, so no fragment is popped
     * when it finishes.
     */
    private void slideInFromLeftToRight(View previousView, View currentView) {
        // Slide out the current view to the right
        TranslateAnimation slideOut = new TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, currentView.getWidth(), Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f);
        slideOut.setDuration(500);
        slideOut.setFillAfter(true);
        currentView.startAnimation(slideOut);

        // Show the previous view
        previousView.setVisibility(View.VISIBLE);

        // Slide in the previous view from the left
        TranslateAnimation slideIn = new TranslateAnimation(Animation.ABSOLUTE, -currentView.getWidth(), Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f);
        slideIn.setDuration(500);
        slideIn.setFillAfter(true);
        previousView.startAnimation(slideIn);

        // Hide the current view
        currentView.setVisibility(View.GONE);
    }


    private void getTVDefaultView() {
        try {

            // Stored value is compared case-insensitively, and anything other than the two
            // calendar names, including no stored value, falls back to "List View".
            String ShowDefaultView = preference.getString("defaultCalenderView", "List View");
            if (ShowDefaultView.equalsIgnoreCase("Advanced Calendar")) {
                tv_defaultView.setText("Advanced Calendar");
            } else if (ShowDefaultView.equalsIgnoreCase("Monthly Calendar")) {
                tv_defaultView.setText("Monthly Calendar");
            } else {
                tv_defaultView.setText("List View");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void getTVDefaultDayOfWeek() {
        // Only "Sunday" is recognised; any other value of General.FirstDayofWeek shows "Monday".
        if (General.FirstDayofWeek.equalsIgnoreCase("Sunday")) {
            tv_defaultDayofWeek.setText("Sunday");
        } else {
            tv_defaultDayofWeek.setText("Monday");
        }
    }

    /**
     * "shareSchedule" recomputes the count from the current selections and sends requests, while
     * any other value only redisplays the count already held in the fields.
     */
    private void countClinician(String fromScreen) {
        if (fromScreen.equalsIgnoreCase("shareSchedule")) {
            count = 0;
            // Example: with 5 active clinicians of whom 3 are selected, count ends at 3, three
            // requests pairing the dashboard's ProviderId with each selected source_id are queued,
            // and the label reads "3 clinician".
            for (ProviderNRegion.ProvidersList providersList : General.OtherActiveClinicianList) {
                if (providersList.isSelected()) {
                    count += 1;
                    shareSchedulerRequest.add(new ShareSchedulerRequest(Clinician_Dashboard.ProviderId, providersList.source_id));

                }
            }
            // apply writes asynchronously, but the in-memory preferences see the new count at
            // once, so the next onResume reads it.
            countEditors.putInt("clinicianCount", count);
            countEditors.apply();
            if (count != 0) {
                showClinicianCount = count + " " + "clinician";
                count_clinician.setText(count + " " + "clinician");
            } else {
                // With no selection the stored count is 0, and the request list sent below is
                // empty.
                count_clinician.setText("none");
            }
        } else {
            if (getClinicianCount != 0) {
                count_clinician.setText(showClinicianCount);

            } else {
                count_clinician.setText("none");

            }

        }
        if (fromScreen.equalsIgnoreCase("shareSchedule")) {
            // Runs after the label update, so the count is stored and shown whether or not the
            // network call succeeds.
            ShareScheduler(shareSchedulerRequest, Clinician_Dashboard.ProviderId);
            // Replacing rather than clearing leaves the list object passed to ShareScheduler
            // untouched.
            shareSchedulerRequest = new ArrayList<>();
        }
    }

    public void ShareScheduler(ArrayList<ShareSchedulerRequest> shareSchedulerRequest, String ProviderID) {
        try {
            General.hideSoftKeyboard(Settings.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without a connection it returns before showing the progress dialog, so nothing is sent
        // and no error dialog appears.
        if (!General.isInternetAvaiable(Settings.this))
            return;
        mProgress = MyProgress.show(this, "Loading Data.");
        RAPIClient.ApiInterface mApiInterface = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
        Call<String> call = mApiInterface.ShareScheduler(shareSchedulerRequest, ProviderID, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                // A successful response needs a non-null body; a success with an empty body still
                // falls to the error dialog.
                if (response != null && response.body() != null) {
                    if (response.isSuccessful()) {

                    } else {
                        General.ShowDialog("Something went wrong", Settings.this);
                    }
                } else {
                    General.ShowDialog("Something went wrong", Settings.this);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (t != null) {
                    // When the failure coincides with lost connectivity no dialog is shown, unlike
                    // other failures.
                    if (!General.isInternetAvaiable(Settings.this)) {
                        return;
                    }
                    General.ShowDialog("Something went wrong", Settings.this);
                } else {
                    General.ShowDialog("Something went wrong", Settings.this);
                }
            }
        });
    }

    private void uploadclinations() {
        // Appends without clearing, so calling it after onCreate's copy would hold each clinician
        // twice.
        clinicianListold.addAll(General.OtherActiveClinicianList);

    }

    public void getProvidersWhoSharedTheirScheduler(String ProviderID) {
        try {
            General.hideSoftKeyboard(Settings.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns silently when offline, so the share-schedule sub-screen never opens and
        // frameLayout stays hidden.
        if (!General.isInternetAvaiable(Settings.this))
            return;
        mProgress = MyProgress.show(this, "Loading Data.");
        RAPIClient.ApiInterface mApiInterface = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
        Call<List<GetProvidersToWhomSchedulerSharedResponse>> call = mApiInterface.GetProvidersToWhomSchedulerIsShared(ProviderID, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);
        call.enqueue(new Callback<List<GetProvidersToWhomSchedulerSharedResponse>>() {
            @Override
            public void onResponse(Call<List<GetProvidersToWhomSchedulerSharedResponse>> call, Response<List<GetProvidersToWhomSchedulerSharedResponse>> response) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (response != null && response.body() != null) {
                    if (response.isSuccessful()) {
                        // Clearing empties the previous list object before the field is pointed at
                        // the new response body.
                        getProvidersToWhomSchedulerSharedResponses.clear();
                        getProvidersToWhomSchedulerSharedResponses = response.body();

                        ft = getSupportFragmentManager().beginTransaction();
                        // The fragment receives the fetched list directly, so it opens with the
                        // providers already sharing this schedule.
                        ft.add(R.id.frameLayout, new ShareScheduler(getProvidersToWhomSchedulerSharedResponses));
                        ft.addToBackStack(null);
                        ft.commit();
                        // The sub-screen slides in only after the data arrives, so a failed
                        // request leaves the main list in place.
                        slideInFromRightToLeft(MainView, frameLayout);
                        Header.setText("Share Schedule");


                    } else {
                        General.ShowDialog("Something went wrong", Settings.this);
                    }
                } else {
                    General.ShowDialog("Something went wrong", Settings.this);

                }
            }

            @Override
            public void onFailure(Call<List<GetProvidersToWhomSchedulerSharedResponse>> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (t != null) {
                    if (!General.isInternetAvaiable(Settings.this)) {
                        return;
                    }
                    General.ShowDialog("Something went wrong", Settings.this);
                } else {
                    General.ShowDialog("Something went wrong", Settings.this);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getClinicianCount is re-read here, so this shows the most recently stored count.
        getClinicianCount = preference.getInt("clinicianCount", 0);
        // Example: a stored count of 2 gives "2 clinician"; a count of 0 shows "none" instead.
        showClinicianCount = getClinicianCount + " " + "clinician";

        if (getClinicianCount != 0) {
            count_clinician.setText(showClinicianCount);

        } else {
            count_clinician.setText("none");

        }
    }
}
