/*
 * Shows the signed-in user's open sent tasks in a paged RecyclerView, loading 30 rows per request
 * and fetching the next page when the adapter asks for more. Each response adds to two lists:
 * SendTasklist, which backs the adapter, and SendTasklistSort, which holds the same rows for
 * sorting by patient last name. A successful first page replaces both lists and builds a new
 * adapter; later pages are appended and the saved sort order is applied again. A failed or offline
 * request steps pageNum back so the same page can be asked for again. The host MainTask can push a
 * filtered list in, and an empty filter brings back the full loaded list.
 */
package com.dalvitro.fox.regional_director.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.event.OpenTaskFilter;
import com.dalvitro.fox.event.TaskCountListner;
import com.dalvitro.fox.regional_director.MainTask;
import com.dalvitro.fox.regional_director.adapter.TaskAdapter;
import com.dalvitro.fox.regional_director.model.response.TaskResponse;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Must be attached to a MainTask activity, because view creation, item clicks and the filter
 * registration all cast getActivity() to it.
 */
public class OpenSendTask extends Fragment implements TaskAdapter.onClick, OpenTaskFilter {
    private View mRootView, CancelContainer;
    private MyProgress mProgress;
    public TaskCountListner taskCountListner;
    TaskAdapter taskAdapter;
    RecyclerView rv_ptoapproved;
    /**
     * SendTasklist can contain a temporary null entry while a load-more row is showing.
     */
    public ArrayList<TaskResponse.OpenTask> SendTasklist, SendTasklistSort;

    /**
     * Kept as a String because it is sent as a query value, and parsed back to an int for the
     * short-page check.
     */
    private String pageSize = "30";
    /**
     * 1-based page number. It is incremented before each load-more request and decremented again
     * by undoNextPage on failure.
     */
    private int pageNum = 1;
    RTextView tv_no_record;
    public int getCountOpenSentTask;
    int responceCount = 0;

    public OpenSendTask() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        mRootView = inflater.inflate(R.layout.rd_pto_approved, container, false);
        rv_ptoapproved = mRootView.findViewById(R.id.rv_ptoapproved);
        CancelContainer = mRootView.findViewById(R.id.CancelContainer);
        tv_no_record = mRootView.findViewById(R.id.tv_no_record);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rv_ptoapproved.setLayoutManager(layoutManager);
        CancelContainer.setVisibility(View.GONE);

        SendTasklist = new ArrayList<>();
        SendTasklist.clear();
        SendTasklistSort = new ArrayList<>();
        // Restarting at page 1 makes the first response replace the lists and build a new adapter
        // instead of appending.
        pageNum = 1;

        ((MainTask) getActivity()).SetOnOpenSendFilterListner(this);

        return mRootView;
    }

    /**
     * Public entry for the host's sort choice; it passes the position straight through as the sort
     * id.
     */
    public void sortOSTListener(int mLastClickedPosition) {
        SortingMethodGetOpenAndOpenSentTask(mLastClickedPosition);
    }

    // 1 sorts by patient last name A-Z, 2 sorts Z-A
    private void SortingMethodGetOpenAndOpenSentTask(int sortid) {

        // Only ids 1 and 2 do anything. Any other value, or an empty sort list, leaves the list
        // unchanged.
        if (sortid == 1) {

            // The list is empty until a response arrives, and the adapter is created by that same
            // response, so sorting before the first page is a no-op and taskAdapter is never
            // dereferenced then.
            if (SendTasklistSort != null && SendTasklistSort.size() > 0) {
                Collections.sort(SendTasklistSort, new Comparator<TaskResponse.OpenTask>() {
                    @Override
                    public int compare(final TaskResponse.OpenTask object1, final TaskResponse.OpenTask object2) {
                        return object1.PatientLastName.compareToIgnoreCase(object2.PatientLastName);
                    }
                });

                for (int i = 0; i < SendTasklistSort.size(); i++) {
                    Log.d("SortingAZPending", " \t" + SendTasklistSort.get(i).PatientLastName.toString() + " -- " + SendTasklistSort.size());

                }

                // The sorted rows are copied into the adapter's backing list so that later appends
                // and the load-more null row work on the sorted order.
                SendTasklist.clear();
                SendTasklist.addAll(SendTasklistSort);
                taskAdapter.updatelist(SendTasklistSort);

            }
        } else if (sortid == 2) {

            if (SendTasklistSort != null && SendTasklistSort.size() > 0) {
                Collections.sort(SendTasklistSort, new Comparator<TaskResponse.OpenTask>() {
                    @Override
                    public int compare(final TaskResponse.OpenTask object1, final TaskResponse.OpenTask object2) {
                        // Negating the case-insensitive comparison reverses the order: "adams" vs
                        // "Baker" gives a negative value, which becomes positive, so Baker comes
                        // first.
                        return -object1.PatientLastName.compareToIgnoreCase(object2.PatientLastName);
                    }
                });

                for (int i = 0; i < SendTasklistSort.size(); i++) {
                    Log.d("SortingZAPending", " \t" + SendTasklistSort.get(i).PatientLastName.toString() + " -- " + SendTasklistSort.size());

                }

                SendTasklist.clear();
                SendTasklist.addAll(SendTasklistSort);
                taskAdapter.updatelist(SendTasklistSort);
            }
        }
    }

    public void getOpenSendTask() {

        // If the device is offline, no request is sent and a load-more attempt is undone right
        // away.
        if (!General.isInternetAvaiable(getActivity())) {
            undoNextPage();
            return;
        }

        mProgress = MyProgress.show(getActivity(), "Loading Open Sent Tasks");
        RAPIClient.getClient().
                create(RAPIClient.ApiInterface.class)
                .GetOpenAndSendTask(General.userLoginResponse.userName, "",
                        false,
                        true, General.userLoginResponse.userID,
                        false, String.valueOf(pageNum), pageSize,
                        ServicesLinks.HEADER_VALUE,
                        General.userLoginResponse.PracticeCode).
                enqueue(new Callback<TaskResponse>() {
                    @Override
                    public void onResponse(Call<TaskResponse> call, final Response<TaskResponse> response) {
                        try {
                            // A response counts as a hit only with a body and at least one task.
                            // An empty page 1 shows the no-record text, and a null body on a later
                            // page rolls the page back.
                            if (response.body() != null && response.body().OpenSentTask.size() > 0) {

                                tv_no_record.setVisibility(View.GONE);
                                SendTasklist.addAll(response.body().OpenSentTask);
                                // SendTasklistSort gathers every page loaded since page 1 was
                                // last loaded. Sorting copies it back into SendTasklist, so a sort
                                // always covers all loaded pages.
                                SendTasklistSort.addAll(response.body().OpenSentTask);

                                // On page 1 the append just above is thrown away. The lists are
                                // rebuilt from this page alone, so a reload does not duplicate
                                // rows.
                                if (pageNum <= 1) {
                                    SendTasklist = new ArrayList<>();
                                    SendTasklist.addAll(response.body().OpenSentTask);
                                    SendTasklistSort.clear();
                                    SendTasklistSort.addAll(response.body().OpenSentTask);

                                    // A fresh adapter is bound to the new SendTasklist object,
                                    // because the old adapter still points at the replaced list.
                                    taskAdapter = new TaskAdapter(getActivity(), SendTasklist, rv_ptoapproved);
                                    taskAdapter.setonClickListner(OpenSendTask.this);
                                    rv_ptoapproved.setAdapter(taskAdapter);
                                } else {
                                    // Later pages were appended to the list object the adapter
                                    // already holds, so notifying it is enough. setLoaded lets it
                                    // ask for more again.
                                    taskAdapter.notifyDataSetChanged();
                                    taskAdapter.setLoaded();
                                    if (SendTasklist != null && SendTasklist.size() > 0) {
                                        // Reapplies the last chosen order to every loaded row, not
                                        // just the new page. For example, after page 2 arrives,
                                        // all 60 rows are re-sorted A-Z.
                                        if (General.LMGetOpenAndOpenSentTaskOSTsort == 1) {
                                            SortingMethodGetOpenAndOpenSentTask(1);
                                        }
                                        if (General.LMGetOpenAndOpenSentTaskOSTsort == 2) {
                                            SortingMethodGetOpenAndOpenSentTask(2);
                                        }

                                    }

                                }

                            } else if (pageNum <= 1) {
                                tv_no_record.setVisibility(View.VISIBLE);
                                tv_no_record.setText("No Open Sent Tasks Available.");
                            } else if (response.body() == null) {
                                undoNextPage();
                                return;
                            }
                            // This is registered again on every response but a later page's error
                            // answer and captures that response, so the short-page check below
                            // always looks at the latest page.
                            taskAdapter.setOnLoadMoreListener(new TaskAdapter.OnLoadMoreListener() {
                                // Only a full page of 30 rows leads to another request. A page of
                                // 12 means the end was reached, so scrolling further does nothing.
                                @Override
                                public void onLoadMore() {
                                    // a short page means there is nothing more to load
                                    if (!(response.body().OpenSentTask.size() >= Integer.parseInt(pageSize)))
                                        return;

                                    // Adds a null entry as a temporary extra row while the next
                                    // page is waited for.
                                    SendTasklist.add(null);
                                    taskAdapter.notifyItemInserted(SendTasklist.size() - 1);
                                    // After 400 ms the null row is removed before the request is
                                    // made, so it never mixes with the appended tasks.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            SendTasklist.remove(SendTasklist.size() - 1);
                                            taskAdapter.notifyItemRemoved(SendTasklist.size());

                                            // The page is advanced before the fetch. If that fetch
                                            // fails, undoNextPage moves it back.
                                            pageNum++;
                                            getOpenSendTask();

                                        }
                                    }, 400);
                                }
                            });

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        } finally {
                            // Runs on every path, including the early return for a null later
                            // page, so the progress dialog is always closed after a response.
                            if (mProgress != null && mProgress.isShowing()) {
                                mProgress.dismiss();
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<TaskResponse> call, Throwable t) {
                        if (mProgress != null && mProgress.isShowing()) {
                            mProgress.dismiss();
                        }
                        // Rolls back the page that was just requested, so the next scroll asks for
                        // it again.
                        undoNextPage();
                        if (t != null) {
                            // When the failure comes from being offline, the rollback is done but
                            // no dialog is shown.
                            if (!General.isInternetAvaiable(getActivity())) {
                                return;
                            }
                            General.ShowDialog("Something went wrong", getActivity());
                        } else {
                            General.ShowDialog("Something went wrong", getActivity());
                        }
                    }
                });


    }

    /**
     * Only load-more pages are undone: for example, a failed page 3 sets pageNum to 2, and the
     * next scroll asks for 3 again. On page 1 nothing changes.
     */
    private void undoNextPage() {
        if (pageNum > 1) {
            pageNum--;
            if (taskAdapter != null) {
                taskAdapter.setLoaded();
            }
        }
    }

    /**
     * Returns this so the listener can be set while the fragment is being constructed.
     */
    public OpenSendTask setTaskCountListner(TaskCountListner taskCountListner) {
        this.taskCountListner = taskCountListner;
        return this;
    }

    @Override
    public void onItemClick(TaskResponse.OpenTask openTask) {
        ((MainTask) getActivity()).openSendRegionTask(openTask);
    }

    @Override
    public void filterDataOpenSendTask(ArrayList<TaskResponse.OpenTask> patientCensusFilterList) {
        // A non-empty filter result gets its own adapter, and the loaded lists are left untouched.
        if (patientCensusFilterList != null && patientCensusFilterList.size() > 0) {

            taskAdapter = new TaskAdapter(getActivity(), patientCensusFilterList, rv_ptoapproved);
            taskAdapter.setonClickListner(this);
            rv_ptoapproved.setAdapter(taskAdapter);
            rv_ptoapproved.setHasFixedSize(true);

        } else {
            // A null or empty filter brings back the full list of all pages loaded so far, in its
            // current sort order.
            taskAdapter = new TaskAdapter(getActivity(), SendTasklist, rv_ptoapproved);
            taskAdapter.setonClickListner(this);
            rv_ptoapproved.setAdapter(taskAdapter);
            rv_ptoapproved.setHasFixedSize(true);
        }
    }
}
