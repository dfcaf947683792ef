/*
 * Lists region tasks page by page and lets the host MainTask sort, filter and open them.
 * onCreateView only prepares the RecyclerView, resets paging to page 1 and registers this fragment
 * as the host's FlitersData receiver; loading starts when getRegionTask is called. A first-page
 * response builds a fresh TaskAdapter, while a later page extends the current lists. Either way a
 * load-more listener is then installed that asks for the next page while the last page was full.
 * regionTasklist backs the adapter and regionTasklistSort keeps all loaded rows for re-sorting;
 * pageNum is raised before a later-page request and lowered again by undoNextPage when that
 * request fails.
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
import com.dalvitro.fox.regional_director.FlitersData;
import com.dalvitro.fox.regional_director.MainTask;
import com.dalvitro.fox.regional_director.adapter.TaskAdapter;
import com.dalvitro.fox.regional_director.model.response.TaskResponse;
import com.dalvitro.fox.regional_director.model.response.TaskResponse.OpenTask;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegionTask extends Fragment implements TaskAdapter.onClick, FlitersData {
    RecyclerView rv_ptoapproved;
    private MyProgress mProgress;
    private View CancelContainer;
    RTextView tv_no_record;
    private View mRootView;
    TaskAdapter taskAdapter;
    /**
     * These are the rows bound to the adapter; sorting and updateReceiptsList rewrite this list in
     * place.
     */
    public ArrayList<OpenTask> regionTasklist = new ArrayList<>();
    /**
     * Holds every row loaded since page 1; the sort method reorders this list and then copies it
     * into regionTasklist.
     */
    public ArrayList<OpenTask> regionTasklistSort = new ArrayList<>();
    /**
     * Kept as a string because the API call takes it as one. It is parsed back to 30 to decide
     * whether a page was full.
     */
    private String pageSize = "30";
    private int pageNum = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.rd_pto_approved, parent, false);
        rv_ptoapproved = mRootView.findViewById(R.id.rv_ptoapproved);
        CancelContainer = mRootView.findViewById(R.id.CancelContainer);
        tv_no_record = mRootView.findViewById(R.id.tv_no_record);
        CancelContainer.setVisibility(View.GONE);
        rv_ptoapproved.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Resetting to 1 makes the next response rebuild the adapter instead of appending to it.
        pageNum = 1;
        ((MainTask) getActivity()).setOnDataListener(this);
        return mRootView;
    }


    /**
     * Entry point for the host's sort choice: 1 sorts patient last names A to Z, 2 sorts them Z to
     * A, and any other value leaves the lists unchanged.
     */
    public void sortRTListener(int forSort) {
        SortingMethodGetOpenAndOpenSentTask(forSort);
    }

    /**
     * Sorts the full loaded set, copies it into the adapter's list and passes the sorted list to
     * updatelist. An empty or null set is left untouched, so taskAdapter is not used before rows
     * exist.
     */
    private void SortingMethodGetOpenAndOpenSentTask(int forSort) {
        if (forSort == 1) {
            if (regionTasklistSort != null && regionTasklistSort.size() > 0) {
                Collections.sort(regionTasklistSort, new Comparator<OpenTask>() {
                    @Override
                    public int compare(OpenTask o1, OpenTask o2) {
                        // The compare ignores case, so "smith" and "Smith" are equal;
                        // Collections.sort is stable and keeps such rows in their current order.
                        return o1.PatientLastName.compareToIgnoreCase(o2.PatientLastName);
                    }
                });
                for (int i = 0; i < regionTasklistSort.size(); i++) {
                    Log.d("SortingAZPending", " \t" + regionTasklistSort.get(i).PatientLastName.toString() + " -- " + regionTasklistSort.size());
                }
                regionTasklist.clear();
                regionTasklist.addAll(regionTasklistSort);
                taskAdapter.updatelist(regionTasklistSort);
            }
        } else if (forSort == 2) {
            if (regionTasklistSort != null && regionTasklistSort.size() > 0) {
                Collections.sort(regionTasklistSort, new Comparator<OpenTask>() {
                    @Override
                    public int compare(OpenTask o1, OpenTask o2) {
                        // Negating the ascending result reverses the order. For example, "Adams"
                        // against "Brown" compares negative, and the negation places Brown first.
                        return -o1.PatientLastName.compareToIgnoreCase(o2.PatientLastName);
                    }
                });
                for (int i = 0; i < regionTasklistSort.size(); i++) {
                    Log.d("SortingZAPending", " \t" + regionTasklistSort.get(i).PatientLastName.toString() + " -- " + regionTasklistSort.size());
                }
                regionTasklist.clear();
                regionTasklist.addAll(regionTasklistSort);
                taskAdapter.updatelist(regionTasklistSort);

            }
        }
    }

    /**
     * Requests page pageNum, of pageSize rows, for the logged-in user. pageNum must already be
     * set, either to 1 by onCreateView or raised by the load-more listener.
     */
    public void getRegionTask() {
        if (!General.isInternetAvaiable(getActivity())) {
            // Without a connection, a page increment made by the load-more listener is undone so
            // that the same page can be requested again.
            undoNextPage();
            return;
        }

        mProgress = MyProgress.show(getActivity(), "Loading Region Tasks");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetOpenAndSendTask(General.userLoginResponse.userName,
                "",
                false,
                false,
                General.userLoginResponse.userID,
                true,
                String.valueOf(pageNum),
                pageSize,
                ServicesLinks.HEADER_VALUE
                , General.userLoginResponse.PracticeCode
        ).enqueue(new Callback<TaskResponse>() {
            @Override
            public void onResponse(Call<TaskResponse> call, final Response<TaskResponse> response) {
                try {
                    // On page 1, a null body or an empty page shows the no-record message instead.
                    if (response.body() != null && response.body().RegionTask.size()>0) {
                        tv_no_record.setVisibility(View.GONE);
                        // These appends are what later pages need. For page 1 they are dropped
                        // just below, where both lists are rebuilt from this page alone.
                        regionTasklist.addAll(response.body().RegionTask);
                        regionTasklistSort.addAll(response.body().RegionTask);
                        if (pageNum <= 1) {
                            // A new list object is bound to the new adapter, so rows from an
                            // earlier first-page load are replaced rather than duplicated.
                            regionTasklist = new ArrayList<>();
                            regionTasklist.addAll(response.body().RegionTask);
                            regionTasklistSort.clear();
                            regionTasklistSort.addAll(response.body().RegionTask);
                            taskAdapter = new TaskAdapter(getActivity(), regionTasklist, rv_ptoapproved);
                            taskAdapter.setonClickListner(RegionTask.this);
                            rv_ptoapproved.setAdapter(taskAdapter);
                        } else {
                            // The new rows are already in regionTasklist. setLoaded lets the
                            // adapter ask for more again.
                            taskAdapter.notifyDataSetChanged();
                            taskAdapter.setLoaded();
                            if (regionTasklist != null && regionTasklist.size() > 0) {
                                // A sort chosen earlier, as recorded in
                                // General.LMGetOpenAndOpenSentTaskRTsort, is applied again so the
                                // appended page joins the ordered list.
                                if (General.LMGetOpenAndOpenSentTaskRTsort == 1) {
                                    SortingMethodGetOpenAndOpenSentTask(1);
                                }
                                if (General.LMGetOpenAndOpenSentTaskRTsort == 2) {
                                    SortingMethodGetOpenAndOpenSentTask(2);
                                }
                            }
                        }
                    } else if (pageNum > 1 && response.body() == null) {
                        // The return still runs the finally block, so the progress dialog is
                        // dismissed. The listener from the previous page stays in place.
                        undoNextPage();
                        return;
                    } else if (pageNum > 1) {
                        // An empty later page keeps pageNum raised and only clears the adapter's
                        // loading state.
                        taskAdapter.setLoaded();
                    } else {
                        tv_no_record.setVisibility(View.VISIBLE);
                        tv_no_record.setText("No Region Tasks Available.");
                    }
                    // The listener is set again after every response but a later page's error
                    // answer, and captures that response.
                    // The last-page check therefore always looks at the most recent page.
                    taskAdapter.setOnLoadMoreListener(
                            new TaskAdapter.OnLoadMoreListener() {
                                @Override
                                public void onLoadMore() {
                                    // A null entry is appended as the loading row at the end of
                                    // the list.
                                    regionTasklist.add(null);

                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            taskAdapter.notifyItemInserted(regionTasklist.size() - 1);
                                            //Remove loading item
                                            regionTasklist.remove(regionTasklist.size() - 1);
                                            taskAdapter.notifyItemRemoved(regionTasklist.size());
                                            // Only a full page leads to another request. With
                                            // pageSize 30, a page of 30 rows asks for page 2,
                                            // while a page of 12 stops paging.
                                            if (response.body().RegionTask.size() >= Integer.parseInt(pageSize)) {
                                                pageNum++;
                                                getRegionTask();
                                            }
                                        }
                                    }, 400);
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The finally block runs on every exit from onResponse, including the early
                    // return and a caught exception, so the progress dialog is always dismissed.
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
                // A failed request lowers the page number again, so the next load-more asks for
                // the same page.
                undoNextPage();
                if (t != null) {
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
     * Only pages after the first are rolled back. pageNum only rises above 1 inside the adapter's
     * load-more listener, so taskAdapter is set whenever this method uses it.
     */
    private void undoNextPage() {
        if (pageNum > 1) {
            pageNum--;
            taskAdapter.setLoaded();
        }
    }

    public void updateReceiptsList(ArrayList<TaskResponse.OpenTask> regionTasklist) {
        // The copy is taken before clearing because the argument may be this same list; clearing
        // it first would leave nothing to add back.
        ArrayList<OpenTask> items = new ArrayList<>(regionTasklist);
        this.regionTasklist.clear();
        this.regionTasklist.addAll(items);
        // regionTasklistSort is left unchanged, so a later sort still works on every row loaded
        // from the server.
        if (taskAdapter != null) {
            taskAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(OpenTask mObjItem) {
        ((MainTask) getActivity()).openSendRegionTask(mObjItem);
    }

    @Override
    public void filterData(ArrayList<OpenTask> FilterRegionTasklist) {
        // A non-empty filter result gets its own adapter, and an empty or null one shows the full
        // loaded list again. This new adapter is given no load-more listener here; one is set only
        // after a server response.
        if (FilterRegionTasklist != null && FilterRegionTasklist.size() > 0) {
            taskAdapter = new TaskAdapter(getActivity(), FilterRegionTasklist, rv_ptoapproved);
        } else {
            taskAdapter = new TaskAdapter(getActivity(), regionTasklist, rv_ptoapproved);

        }
        taskAdapter.setonClickListner(RegionTask.this);
        rv_ptoapproved.setAdapter(taskAdapter);
        rv_ptoapproved.setHasFixedSize(true);
    }

}
