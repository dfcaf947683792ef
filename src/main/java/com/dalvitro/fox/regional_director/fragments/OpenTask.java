/*
 * Shows a paged list of the user's open and open-sent tasks in a RecyclerView, backed by a
 * Retrofit call that enqueues one page at a time. onCreateView registers the fragment as the host
 * activity's filter listener and loads page 1. Each response installs a load-more listener that,
 * after a short delay, asks for the next page only when the last page was full. OpenTasklist feeds
 * the adapter, while OpenTasklistSort collects pages so the name sort in
 * SortingMethodGetOpenAndOpenSentTask can rebuild the shown list. The host activity must be a
 * MainTask, since several methods cast getActivity() to it.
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
import com.dalvitro.fox.event.FilterOpen;
import com.dalvitro.fox.event.TaskCountListner;
import com.dalvitro.fox.regional_director.MainTask;
import com.dalvitro.fox.regional_director.adapter.TaskAdapter;
import com.dalvitro.fox.regional_director.model.response.OpenTaskResponce;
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

public class OpenTask extends Fragment implements TaskAdapter.onClick, FilterOpen {
    private View mRootView, CancelContainer;
    private MyProgress mProgress;

    /**
     * List view for the tasks; its adapter is replaced on the first page and on every filter call.
     */
    RecyclerView rv_ptoapproved;
    RTextView tv_no_record;
    TaskAdapter taskAdapter;
    /**
     * OpenTasklist is the list handed to the adapter; OpenTasklistSort is the copy that gets
     * sorted and then copied back into OpenTasklist.
     */
    public ArrayList<TaskResponse.OpenTask> OpenTasklist, OpenTasklistSort;
    /**
     * Kept as a String because the API takes it that way; it is parsed to an int only for the
     * full-page check.
     */
    private String pageSize = "30";
    /**
     * One-based page counter, raised before each next-page request and lowered again by
     * undoNextPage when that request can't go through.
     */
    private int pageNum = 1;
    /**
     * Number of items in the latest page from getOpenTasks, passed on to taskCountListner.
     */
    int responceCount = 0;

    /**
     * Task id sent with the first request; later pages are always asked for with "0".
     */
    String TaskID = "0";
    public TaskCountListner taskCountListner;
    /**
     * Raw items from the test endpoint before they are copied into TaskResponse.OpenTask objects.
     */
    public ArrayList<OpenTaskResponce.OpenTaskItem> reponceOpenTaskList;

    public OpenTask() {
        Log.d("OpenTask:", "yes");
    }

    /**
     * When Android recreates a fragment it uses the no-arg constructor, so TaskID then goes back
     * to "0".
     */
    public OpenTask(String TaskID) {
        this.TaskID = TaskID;
    }

    /**
     * Public entry point for a sort choice; 1 sorts A-Z and 2 sorts Z-A, and any other value does
     * nothing.
     */
    public void sortListener(int sort) {
        SortingMethodGetOpenAndOpenSentTask(sort);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.rd_pto_approved, container, false);
        rv_ptoapproved = (RecyclerView) mRootView.findViewById(R.id.rv_ptoapproved);
        CancelContainer = (View) mRootView.findViewById(R.id.CancelContainer);
        tv_no_record = (RTextView) mRootView.findViewById(R.id.tv_no_record);
        // The cancel area in this shared layout is never shown for open tasks.
        CancelContainer.setVisibility(View.GONE);
        OpenTasklist = new ArrayList<>();
        OpenTasklistSort = new ArrayList<>();
        reponceOpenTaskList = new ArrayList<>();
        rv_ptoapproved.setLayoutManager(new LinearLayoutManager(getContext()));
        // Resets paging so every new view starts again from the first page.
        pageNum = 1;

        ((MainTask) getActivity()).SetOnOpenFragmentFilterListner(this);

        // The cast fails with a ClassCastException unless the fragment is hosted in MainTask.
        getOpenTask(this.TaskID);
        return mRootView;
    }

    /**
     * Loads a page of open and open-sent tasks while showing a progress dialog.
     *
     * @param TaskID
     */
    public void getOpenTask(String TaskID) {
        // Offline: rolls back a page bump so the same page is tried again on the next scroll, and
        // sends no request.
        if (!General.isInternetAvaiable(getActivity())) {
            undoNextPage();
            return;
        }

        mProgress = MyProgress.show(getActivity(), "Loading Open Tasks");
        // Sends the user name, TaskID, three fixed flags, user id, page number and size (for
        // example page "2" of "30"), header value and practice code.
        Call<TaskResponse> call = RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetOpenAndSendTask(General.userLoginResponse.userName, TaskID, true, false, General.userLoginResponse.userID, false, String.valueOf(pageNum), pageSize, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);
        call.enqueue(new Callback<TaskResponse>() {
            @Override
            public void onResponse(final Call<TaskResponse> call, final Response<TaskResponse> response) {
                try {
                    // A non-null body with at least one task counts as data; an empty list is
                    // handled like no data.
                    if (response.body() != null && response.body().OpenTask.size() > 0) {
                        tv_no_record.setVisibility(View.GONE);
                        // On the first page OpenTasklist is replaced just below, so this only
                        // matters for later pages. OpenTasklistSort starts over with page 1 and
                        // keeps collecting every later page, which the sort method relies on.
                        OpenTasklist.addAll(response.body().OpenTask);
                        OpenTasklistSort.addAll(response.body().OpenTask);
                        // Page 1 builds a fresh adapter over OpenTasklist; later pages only
                        // refresh the existing one.
                        if (pageNum <= 1) {
                            OpenTasklist = new ArrayList<>();
                            OpenTasklist.addAll(response.body().OpenTask);
                            OpenTasklistSort.clear();
                            OpenTasklistSort.addAll(response.body().OpenTask);
                            taskAdapter = new TaskAdapter(getActivity(), OpenTasklist, rv_ptoapproved);
                            taskAdapter.setonClickListner(OpenTask.this);
                            rv_ptoapproved.setAdapter(taskAdapter);
                        } else {
                            // setLoaded clears the adapter's loading state so a later scroll can
                            // trigger load-more again.
                            taskAdapter.notifyDataSetChanged();
                            taskAdapter.setLoaded();

                            if (OpenTasklist != null && OpenTasklist.size() > 0) {
                                // Re-applies the saved sort choice from General so newly added
                                // rows follow the chosen order.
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
                        tv_no_record.setText("No Open Tasks Available.");
                    } else if (response.body() == null) {
                        undoNextPage();
                        return;
                    } else {
                        // An empty later page ends the loading state without adding rows.
                        taskAdapter.setLoaded();
                    }

                    // Installed after every response, so the delayed check below always looks at
                    // the page that arrived most recently.
                    taskAdapter.setOnLoadMoreListener(new TaskAdapter.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            // A null entry is appended as a placeholder row. The delayed runnable
                            // removes it, then requests another page only when the last was full.
                            OpenTask.this.OpenTasklist.add(null);

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Adapter is told of the placeholder row, which is then
                                    // removed and reported at its old position.
                                    taskAdapter.notifyItemInserted(OpenTasklist.size() - 1);
                                    OpenTasklist.remove(OpenTasklist.size() - 1);
                                    taskAdapter.notifyItemRemoved(OpenTasklist.size());
                                    // Only request the next page when the last one was full
                                    if (response.body().OpenTask.size() >= Integer.parseInt(pageSize)) {
                                        // For example, a page of 30 items asks for page 2, while a
                                        // page of 12 stops paging.
                                        pageNum += 1;
                                        getOpenTask("0");
                                    }
                                }
                            }, 400);
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs on every path, including the early return, so the dialog never stays
                    // open.
                    if (mProgress != null && mProgress.isShowing())
                        mProgress.dismiss();
                }
            }

            @Override
            public void onFailure(Call<TaskResponse> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();

                // A failed later page steps pageNum back so the same page is requested again.
                undoNextPage();

                // When the device is offline no dialog is shown; every other failure shows the
                // generic message.
                if (t != null) {
                    if (!General.isInternetAvaiable(getActivity()))
                        return;
                    General.ShowDialog("Something went wrong", getActivity());
                } else
                    General.ShowDialog("Something went wrong", getActivity());
            }
        });
    }

    private void undoNextPage() {
        // On the first page nothing changes and the adapter isn't touched; on later pages the
        // counter moves back one and loading is cleared.
        if (pageNum > 1) {
            pageNum -= 1;
            taskAdapter.setLoaded();
        }
    }

    /**
     * Loads open and open-sent tasks from the test endpoint and maps them to task items.
     *
     * @param TaskID
     */
    public void getOpenTasks(String TaskID) {
        // Offline: returns without a request and without changing pageNum.
        if (!General.isInternetAvaiable(getActivity()))
            return;

        mProgress = MyProgress.show(getActivity(), "Loading Open Tasks");
        Call<OpenTaskResponce> call = RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetOpenAndSendTaskTest(General.userLoginResponse.userName, TaskID, true, false, General.userLoginResponse.userID, false, String.valueOf(pageNum), pageSize, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);
        call.enqueue(new Callback<OpenTaskResponce>() {
            @Override
            public void onResponse(final Call<OpenTaskResponce> call, final Response<OpenTaskResponce> response) {
                try {
                    if (response.body() != null && response.body().OpenTask.size() > 0) {
                        // Only the size of this page is reported, not a running total.
                        responceCount = response.body().OpenTask.size();
                        taskCountListner.onOpenTaskCount(responceCount);

                        tv_no_record.setVisibility(View.GONE);
                        // The first page is copied field by field into TaskResponse.OpenTask items
                        // so the same TaskAdapter can show them.
                        if (pageNum <= 1) {
                            OpenTasklist = new ArrayList<>();
                            reponceOpenTaskList = new ArrayList<>();
                            reponceOpenTaskList.addAll(response.body().OpenTask);
                            for (int i = 0; i < reponceOpenTaskList.size(); i++) {
                                TaskResponse.OpenTask openTask = new TaskResponse.OpenTask();
                                openTask.Zip = reponceOpenTaskList.get(i).Zip;
                                openTask.patient_account = reponceOpenTaskList.get(i).patientAccount;
                                openTask.PatientFirstName = reponceOpenTaskList.get(i).PatientFirstName;
                                // Discipline is set here from disciplineId and set again below
                                // from Discipline, so the later value is the one kept.
                                openTask.Discipline = reponceOpenTaskList.get(i).disciplineId;
                                openTask.Address = reponceOpenTaskList.get(i).address;
                                openTask.COMMENTS = reponceOpenTaskList.get(i).COMMENTS;
                                openTask.PRIORITY = reponceOpenTaskList.get(i).pRIORITY;
                                openTask.SEND_TO_ID = reponceOpenTaskList.get(i).sENDTOID;
                                openTask.LocName = reponceOpenTaskList.get(i).LocName;
                                openTask.SENDTO = reponceOpenTaskList.get(i).sENDTO;
                                openTask.ORSID = reponceOpenTaskList.get(i).oRSID;
                                openTask.TaskType = reponceOpenTaskList.get(i).TaskType;
                                openTask.Case_no = reponceOpenTaskList.get(i).Case_no;
                                openTask.Discipline = reponceOpenTaskList.get(i).Discipline;
                                openTask.ORS_FIRST_NAME = reponceOpenTaskList.get(i).ORS_FIRST_NAME;
                                openTask.IS_COMPLETED = reponceOpenTaskList.get(i).iSCOMPLETED;
                                openTask.DUE_DATE_TIME = reponceOpenTaskList.get(i).DUE_DATE_TIME;
                                openTask.created_by = reponceOpenTaskList.get(i).createdBy;
                                openTask.Treating_provider_id = reponceOpenTaskList.get(i).treatingProviderId;
                                openTask.ORS_LAST_NAME = reponceOpenTaskList.get(i).ORS_LAST_NAME;
                                openTask.TASK_SUB_TYPES_NAME = reponceOpenTaskList.get(i).TASK_SUB_TYPES_NAME;
                                openTask.ORS_FAX = reponceOpenTaskList.get(i).ORS_FAX;
                                openTask.PatientLastName = reponceOpenTaskList.get(i).PatientLastName;
                                openTask.LocCode = reponceOpenTaskList.get(i).LocCode;
                                openTask.TaskTypeName = reponceOpenTaskList.get(i).taskTypeName;
                                openTask.TASK_TYPE_ID = reponceOpenTaskList.get(i).tASKTYPEID;
                                openTask.region = reponceOpenTaskList.get(i).region;
                                openTask.IS_SEND_TO_USER = reponceOpenTaskList.get(i).iSSENDTOUSER;
                                openTask.TASK_ID = reponceOpenTaskList.get(i).tASKID;
                                openTask.City = reponceOpenTaskList.get(i).City;
                                openTask.State = reponceOpenTaskList.get(i).State;

                                OpenTasklist.add(openTask);
                                // OpenTasklistSort is not cleared here, so it keeps whatever it
                                // held before this page.
                                OpenTasklistSort.add(openTask);
                            }

                            taskAdapter = new TaskAdapter(getActivity(), OpenTasklist, rv_ptoapproved);
                            taskAdapter.setonClickListner(OpenTask.this);
                            rv_ptoapproved.setAdapter(taskAdapter);
                        } else {
                            taskAdapter.notifyDataSetChanged();
                            taskAdapter.setLoaded();

                            if (OpenTasklist != null && OpenTasklist.size() > 0) {
                                // This path reads LMGetOpenAndOpenSentTasksort, a separate sort
                                // flag from the one getOpenTask uses.
                                if (General.LMGetOpenAndOpenSentTasksort == 1) {
                                    SortingMethodGetOpenAndOpenSentTask(1);
                                }
                                if (General.LMGetOpenAndOpenSentTasksort == 2) {
                                    SortingMethodGetOpenAndOpenSentTask(2);
                                }
                            }
                        }
                    } else {
                        // Any empty or null response shows the empty-list message, whatever the
                        // page number.
                        tv_no_record.setVisibility(View.VISIBLE);
                        tv_no_record.setText("No Open Tasks Available.");
                    }

                    taskAdapter.setOnLoadMoreListener(new TaskAdapter.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            // The placeholder is removed only when the last page was full;
                            // otherwise it stays in the list.
                            OpenTask.this.OpenTasklist.add(null);

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Only request the next page when the last one was full
                                    if (response.body().OpenTask.size() >= Integer.parseInt(pageSize)) {
                                        taskAdapter.notifyItemInserted(OpenTasklist.size() - 1);
                                        OpenTasklist.remove(OpenTasklist.size() - 1);
                                        taskAdapter.notifyItemRemoved(OpenTasklist.size());
                                        pageNum += 1;
                                        // Next pages come from getOpenTask, so they arrive as
                                        // TaskResponse rather than through this mapping.
                                        getOpenTask("0");
                                    }
                                }
                            }, 400);
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (mProgress != null && mProgress.isShowing())
                        mProgress.dismiss();
                }
            }

            @Override
            public void onFailure(Call<OpenTaskResponce> call, Throwable t) {
                // Failures here do not call undoNextPage, so pageNum stays as it is.
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();

                if (t != null) {
                    if (!General.isInternetAvaiable(getActivity()))
                        return;
                    General.ShowDialog("Something went wrong", getActivity());
                } else
                    General.ShowDialog("Something went wrong", getActivity());
            }
        });
    }

    /**
     * Returns this so it can be chained right after construction; the listener is called only by
     * getOpenTasks.
     */
    public OpenTask setTaskCountListner(TaskCountListner taskCountListner) {
        this.taskCountListner = taskCountListner;
        return this;
    }

    @Override
    public void onItemClick(TaskResponse.OpenTask task) {
        ((MainTask) getActivity()).openSendRegionTask(task);
    }

    /**
     * Sorts the task list by patient last name: 1 for A-Z, 2 for Z-A.
     *
     * @param sort
     */
    private void SortingMethodGetOpenAndOpenSentTask(int sort) {
        // Both branches sort OpenTasklistSort in place, log each last name, then copy it into
        // OpenTasklist and pass it to the adapter; an empty or null list does nothing.
        if (sort == 1) {
            if (OpenTasklistSort != null && OpenTasklistSort.size() > 0) {
                Collections.sort(OpenTasklistSort, new Comparator<TaskResponse.OpenTask>() {
                    @Override
                    public int compare(TaskResponse.OpenTask SJO1, TaskResponse.OpenTask SJO2) {
                        // Case-insensitive, so "adams", "Baker", "carter" sort as adams, Baker,
                        // carter.
                        return SJO1.PatientLastName.compareToIgnoreCase(SJO2.PatientLastName);
                    }
                });

                for (int i = 0; i < OpenTasklistSort.size(); i++) {
                    Log.d("SortingAZPending", " \t" + OpenTasklistSort.get(i).PatientLastName.toString() + " -- " + OpenTasklistSort.size());
                }
                // Clearing and refilling keeps the same OpenTasklist object that the adapter was
                // built with.
                OpenTasklist.clear();
                OpenTasklist.addAll(OpenTasklistSort);
                taskAdapter.updatelist(OpenTasklistSort);
            }
        } else if (sort == 2) {
            if (OpenTasklistSort != null && OpenTasklistSort.size() > 0) {
                Collections.sort(OpenTasklistSort, new Comparator<TaskResponse.OpenTask>() {
                    @Override
                    public int compare(TaskResponse.OpenTask SJO1, TaskResponse.OpenTask SJO2) {
                        // Negating the comparison reverses the order, giving carter, Baker, adams
                        // for the example above.
                        return -SJO1.PatientLastName.compareToIgnoreCase(SJO2.PatientLastName);
                    }
                });

                for (int i = 0; i < OpenTasklistSort.size(); i++) {
                    Log.d("SortingZAPending", " \t" + OpenTasklistSort.get(i).PatientLastName.toString() + " -- " + OpenTasklistSort.size());
                }
                OpenTasklist.clear();
                OpenTasklist.addAll(OpenTasklistSort);
                taskAdapter.updatelist(OpenTasklistSort);
            }
        }
    }

    @Override
    public void filterDataOpenTask(ArrayList<TaskResponse.OpenTask> filterList) {
        // A non-empty filter result is shown on its own; a null or empty one goes back to the full
        // OpenTasklist.
        if (filterList != null && filterList.size() > 0)
            taskAdapter = new TaskAdapter(getActivity(), filterList, rv_ptoapproved);
        else
            taskAdapter = new TaskAdapter(getActivity(), OpenTasklist, rv_ptoapproved);

        // The new adapter gets the click listener again but no load-more listener.
        taskAdapter.setonClickListner(OpenTask.this);
        rv_ptoapproved.setAdapter(taskAdapter);
        rv_ptoapproved.setHasFixedSize(true);
    }
}
