/*
 * Lists the cases scheduled for one date in a sticky-header list. The date arrives through the
 * constructor and is kept in the fragment arguments. onCreateView binds the views, wires the back
 * button and starts GetAllCasesGridView with that date as both ends of the range. The Retrofit
 * callback dismisses the progress dialog and installs an AdapterSchedulerCases. When the reference
 * instant, 24 hours before now, falls inside the range, it also scrolls once after layout to the
 * row chosen by getTodaysAppointment. Responses that are null, have no body or are unsuccessful
 * show a generic dialog.
 */
package com.dalvitro.fox.clinician.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.Clinician_Dashboard;
import com.dalvitro.fox.clinician.adapter.AdapterSchedulerCases;
import com.dalvitro.fox.clinician.model.response.ScheduleResponse;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class SchedulerCasesForMapCalender extends Fragment {
    private View mRootView;
    StickyListHeadersListView rv_new_cases;
    private RTextView mTvTitle;
    public ImageView mBtnBack;
    private MyProgress mProgress;
    /**
     * Always false here; it is sent as the last argument of the cases request.
     */
    private boolean IsRequiredCancelled = false;
    /**
     * Expected as MM/dd/yyyy, because both range checks and the request parse or send it in that
     * pattern.
     */
    String date = "";


    /**
     * Putting the date in the arguments as well as the field lets the no-argument constructor
     * rebuild the same screen, since onCreateView reads the argument back.
     */
    public SchedulerCasesForMapCalender(String date) {
        this.date = date;
        Bundle args = new Bundle();
        args.putString("date", date);
        setArguments(args);
    }

    /**
     * Used by the system when it re-creates the fragment; date then comes from the arguments.
     */
    public SchedulerCasesForMapCalender() {
    }


    AdapterSchedulerCases adapterSchedulerCases;




    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Arguments take precedence over the field, so a re-created fragment still gets its date.
        if (getArguments() != null)
            date = getArguments().getString("date");
        this.mRootView = layoutInflater.inflate(R.layout.scheduler_cases_map_calender, viewGroup, false);
        try {
            mBtnBack = mRootView.findViewById(R.id.iv_logout);
            mTvTitle = mRootView.findViewById(R.id.tv_header);
            rv_new_cases = this.mRootView.findViewById(R.id.rv_new_cases);

            // Clears General.isFromRD and removes only this fragment through the activity's
            // fragment manager; commit() applies the removal asynchronously.
            mBtnBack.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    General.isFromRD = false;
                    FragmentTransaction id = getActivity().getSupportFragmentManager().beginTransaction();
                    id.remove(SchedulerCasesForMapCalender.this);
                    id.commit();
                }
            });
        } catch (Exception e) {

        }

        // From and to are the same day, so the request covers a single date.
        GetAllCasesGridView(date, date, true);

        return this.mRootView;

    }

    /**
     * Returns at once, with no dialog, when there is no connection. Otherwise it shows a progress
     * dialog, which both callbacks dismiss first, and enqueues the request. On Android, Retrofit
     * delivers these callbacks on the main thread, so the list can be updated directly.
     */
    public void GetAllCasesGridView(final String strFromDate, final String strToDate, boolean isRequiredAll) {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }

        mProgress = MyProgress.show(getActivity(), "Loading Data.");

        // Provider ids and the practice code are read from static fields of Clinician_Dashboard
        // and General; the two empty strings leave those request filters blank.
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetAllCasesGridView(Clinician_Dashboard.ProviderId, strFromDate, strToDate, "", "", isRequiredAll, false, Clinician_Dashboard.SecProviderId, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode, IsRequiredCancelled).enqueue(new Callback<List<ScheduleResponse>>() {
            @Override
            public void onResponse(Call<List<ScheduleResponse>> call, Response<List<ScheduleResponse>> response) {
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();

                if (response != null) {
                    // Retrofit leaves the body null for non-2xx responses, so those normally end
                    // at the dialog in this check's else branch.
                    if (response.body() != null) {
                        if (response.isSuccessful()) {
                            // Cast to ArrayList because getTodaysAppointment takes that type.
                            ArrayList<ScheduleResponse> scheduleResponse = (ArrayList<ScheduleResponse>) response.body();
                            if (scheduleResponse.size() > 0) {
                                adapterSchedulerCases = new AdapterSchedulerCases(getActivity(), scheduleResponse, true);
                                rv_new_cases.setAdapter(adapterSchedulerCases);
                                try {
                                    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                                    // 1000 * 60 * 60 * 24 is 86,400,000 ms, one day, which fits in
                                    // an int; the result keeps the current time of day.
                                    Date yesterday = new Date(System.currentTimeMillis() - (1000 * 60 * 60 * 24));
                                    // Both range ends parse to local midnight, so the scroll
                                    // branch runs only when the reference instant lies between
                                    // those two midnights, inclusive.
                                    if (yesterday.before(sdf.parse(strFromDate)) || yesterday.after(sdf.parse(strToDate))) {
                                        //do nothing
                                    } else {
                                        final int position = getTodaysAppointment(scheduleResponse);
                                        // Waiting for the next global layout ensures the new
                                        // adapter's rows exist; removing the listener inside the
                                        // callback makes it fire only once.
                                        rv_new_cases.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                            @Override
                                            public void onGlobalLayout() {
                                                rv_new_cases.smoothScrollToPositionFromTop(position, rv_new_cases.getStickyHeaderTopOffset());
                                                rv_new_cases.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                            }
                                        });
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // A fresh empty adapter still replaces the old one, which clears
                                // rows from an earlier load.
                                adapterSchedulerCases = new AdapterSchedulerCases(getActivity(), new ArrayList<ScheduleResponse>(), true);
                                rv_new_cases.setAdapter(adapterSchedulerCases);
                                try {
                                    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                                    Date yesterday = new Date(System.currentTimeMillis() - (1000 * 60 * 60 * 24));
                                    if (yesterday.before(sdf.parse(strFromDate)) || yesterday.after(sdf.parse(strToDate))) {
                                        //do nothing
                                    } else {
                                        final int position = getTodaysAppointment(scheduleResponse);
                                        rv_new_cases.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                            @Override
                                            public void onGlobalLayout() {
                                                rv_new_cases.smoothScrollToPositionFromTop(position, rv_new_cases.getStickyHeaderTopOffset());
                                                rv_new_cases.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                            }
                                        });
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }

                        } else {
                            General.ShowDialog("Something went wrong", getActivity());
                        }
                    } else {
                        General.ShowDialog("Something went wrong", getActivity());
                    }
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }

            }

            @Override
            public void onFailure(Call<List<ScheduleResponse>> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();
                if (t != null) {
                    // A failure while offline is dropped silently, with no dialog.
                    if (!General.isInternetAvaiable(getActivity()))
                        return;

                    General.ShowDialog("Something went wrong", getActivity());
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Parses every appointment date as MM/dd/yyyy and picks an index. It is the last index if
     * every date is before the reference instant, 0 if every date is after it, and otherwise the
     * binary-search position. That position is meaningful only when the list is in ascending date
     * order. Dates that fail to parse are left out, so the indices then count parsed dates only.
     */
    private int getTodaysAppointment(ArrayList<ScheduleResponse> scheduleResponse) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        Date yesterday = new Date(System.currentTimeMillis() - (1000 * 60 * 60 * 24));
        List<Date> dates = new ArrayList<Date>();
        for (int i = 0; i < scheduleResponse.size(); i++) {
            try {
                dates.add(sdf.parse(scheduleResponse.get(i).aPPOINTMENTDATE));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (yesterday.after(dates.get(dates.size() - 1))) {
            return dates.size() - 1;
        } else if (yesterday.before(dates.get(0))) {
            return 0;
        } else {
            int pos = 0;
            pos = Collections.binarySearch(dates, yesterday);
            // For a miss, binarySearch returns -(insertion point) - 1. With dates on days 1, 3 and
            // 5 and the reference on day 4 it returns -3, so pos becomes abs(-3 + 1) = 2, the
            // first date after the reference.
            if (pos < 0) {
                // Get negative of binary search +1 for index of yesterday date
                pos = Math.abs(pos + 1);
            }
            return pos;
        }
    }
}
