package com.dalvitro.fox.regional_director.fragments;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import androidx.fragment.app.Fragment;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.regional_director.adapter.AdapterOpenIssues;
import com.dalvitro.fox.regional_director.adapter.PendingAssignmentAdapter;
import com.dalvitro.fox.regional_director.model.response.PendingAssignment;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RTextView;
import com.dalvitro.fox.widgets.SearchEditText;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PendingnHoldAssignment extends Fragment implements
        PendingAssignmentAdapter.EditItem, SendToSearch.UpdateUI, DatePickerFragmentRD.DateChange,
        AdapterOpenIssues.OnItemClick, View.OnClickListener {
    private MyProgress mProgress;
    PendingAssignmentAdapter pendingAssignmentadapter;
    private RTextView tv_no_record;
    LinkedHashMap<String, String> Discipline, TaskType;
    LinkedHashMap<String, String> loc;
    LinkedHashMap<String, PendingAssignment> ORS, mapcity;
    LinearLayout DisciplineView;
    boolean isViewCreated;
    SwipeMenuListView rv_pending_assignment;
    /**
     * PageNum counts from 1. Any value above 1 is treated as a follow-on page whose rows are
     * appended.
     */
    int PageNum, totalRecords;
    SearchEditText etSearch;
    String PageSize;
    boolean isLoading;
    /**
     * The Temp lists mirror the main lists and are sorted alongside them. The All lists are filled
     * only by pendingNotificationAssigment.
     */
    ArrayList<PendingAssignment> CurrentOpenIssuesTemp,
            CurrentOpenIssuesTempAll, CurrentOpenIssues, CurrentOpenIssuesAll;

    ArrayList<String> selectedDisc, selectedPos, selectedtt, selectedORS, selectedCity;

    /**
     * Callback with a row and a text value. The class itself implements
     * PendingAssignmentAdapter.EditItem, not this interface.
     */
    public interface EditItem {
        void onItem(PendingAssignment model, String text);
    }

    /**
     * Requests one page of pending assignments for the region and case, using the current search
     * text. On success it fills the shared row lists and the filter maps.
     */
    private void pendingNotificationAssigment(String RegionID, String CaseID) {
        if (!General.isInternetAvaiable(getActivity()))
            return;
        // The dialog is stored in the shared field. A second request started before the first
        // returns replaces the reference, so only the newer dialog is dismissed by the callbacks.
        mProgress = MyProgress.show(getActivity(), "Loading Data.");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class)
                .pendingAssignmentList(CaseID, General.userLoginResponse.userID,
                        RegionID, String.valueOf(PageNum), PageSize,
                        etSearch.getText().toString(), ServicesLinks.HEADER_VALUE,
                        General.userLoginResponse.PracticeCode)
                .enqueue(new Callback<List<PendingAssignment>>() {
                    @Override
                    public void onResponse(Call<List<PendingAssignment>> call, Response<List<PendingAssignment>> response) {
                        // The progress dialog is dismissed before any branch runs, so the success,
                        // empty and error paths all hide it.
                        if (mProgress != null && mProgress.isShowing())
                            mProgress.dismiss();
                        // Clears the paging flag only when a response arrives. onFailure leaves it
                        // unchanged.
                        isLoading = false;
                        if (response != null && response.body() != null && response.isSuccessful()) {
                            // The cast assumes the converter hands back an ArrayList. Any other
                            // List implementation throws ClassCastException here.
                            final ArrayList<PendingAssignment> currentNotificationList = (ArrayList<PendingAssignment>) response.body();
                            if (currentNotificationList.size() > 0) {
                                tv_no_record.setVisibility(View.GONE);
                                // totalRecords holds the size of the latest page only, not the
                                // running total.
                                totalRecords = currentNotificationList.size();
                                // Later pages are appended; the first page resets the filter maps
                                if (PageNum > 1) {
                                    isViewCreated = false;
                                    DisciplineView.destroyDrawingCache();
                                    DisciplineView.removeAllViews();
                                    CurrentOpenIssues.addAll(currentNotificationList);
                                    CurrentOpenIssuesTemp.addAll(currentNotificationList);
                                    // These lists receive the whole accumulated CurrentOpenIssues
                                    // and CurrentOpenIssuesTemp, not just the new page.
                                    CurrentOpenIssuesAll.addAll(CurrentOpenIssues);
                                    CurrentOpenIssuesTempAll.addAll(CurrentOpenIssuesTemp);
                                    pendingAssignmentadapter.notifyDataSetChanged();
                                    // The saved sort choice is reapplied after new rows arrive. 1
                                    // is ascending and 2 is descending. Any other value leaves the
                                    // rows in server order.
                                    if (General.LMGetPendingAssignmentssort == 1)
                                        SortingMethodGetPendingAssignments(1);
                                    if (General.LMGetPendingAssignmentssort == 2)
                                        SortingMethodGetPendingAssignments(2);
                                } else {
                                    // Only the filter maps and selections are recreated on the
                                    // first page. The row lists are appended to, not cleared.
                                    Discipline = new LinkedHashMap<>();
                                    loc = new LinkedHashMap<>();
                                    ORS = new LinkedHashMap<>();
                                    mapcity = new LinkedHashMap<>();
                                    DisciplineView.destroyDrawingCache();
                                    DisciplineView.removeAllViews();
                                    selectedDisc = new ArrayList<>();
                                    selectedPos = new ArrayList<>();
                                    selectedORS = new ArrayList<>();
                                    selectedCity = new ArrayList<>();
                                    isViewCreated = false;
                                    CurrentOpenIssues.addAll(currentNotificationList);
                                    CurrentOpenIssuesTemp.addAll(currentNotificationList);
                                    CurrentOpenIssuesAll.addAll(CurrentOpenIssues);
                                    CurrentOpenIssuesTempAll.addAll(CurrentOpenIssuesTemp);
                                    pendingAssignmentadapter.notifyDataSetChanged();
                                    if (General.LMGetPendingAssignmentssort == 1)
                                        SortingMethodGetPendingAssignments(1);
                                    if (General.LMGetPendingAssignmentssort == 2)
                                        SortingMethodGetPendingAssignments(2);
                                }

                                // Every key is kept once per map, and a repeated key overwrites
                                // the earlier value but keeps its first position. Discipline is
                                // keyed by Discipline_id and loc by LocName. ORS keeps the last
                                // row seen for each ORSID, and mapcity the last row for each City.
                                // On pages after the first these maps are not recreated, so values
                                // gather across pages.
                                for (PendingAssignment detail : response.body()) {

                                    if (detail.Discipline != null && !TextUtils.isEmpty(detail.Discipline))
                                        Discipline.put(detail.Discipline_id, detail.Discipline);
                                    if (detail.LocName != null && !TextUtils.isEmpty(detail.LocName))
                                        loc.put(detail.LocName, detail.LocName);
                                    if (detail.ORSID != null && !TextUtils.isEmpty(detail.ORSID))
                                        ORS.put(detail.ORSID, detail);
                                    if (detail.City != null && !TextUtils.isEmpty(detail.City))
                                        mapcity.put(detail.City, detail);
                                }

                            } else {
                                // An empty page after earlier pages marks the end of paging and
                                // changes nothing on screen. The message only appears when no rows
                                // have been loaded at all.
                                if (CurrentOpenIssues.size() == 0) {
                                    tv_no_record.setVisibility(View.VISIBLE);
                                    tv_no_record.setText("No Pending Assignment(s).");
                                    // Failures while notifying or sorting are caught and printed,
                                    // so the empty-state message stays visible.
                                    try {
                                        pendingAssignmentadapter.notifyDataSetChanged();

                                        // Keep the last selected sorting
                                        if (General.LMGetPendingAssignmentssort == 1)
                                            SortingMethodGetPendingAssignments(1);
                                        if (General.LMGetPendingAssignmentssort == 2)
                                            SortingMethodGetPendingAssignments(2);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            }

                        } else {
                            // On an unsuccessful or bodiless response, the list is still refreshed
                            // before the dialog is shown.
                            pendingAssignmentadapter.notifyDataSetChanged();
                            General.ShowDialog("Something went wrong", getActivity());
                        }
                    }

                    @Override
                    public void onFailure(Call<List<PendingAssignment>> call, Throwable t) {
                        if (mProgress != null && mProgress.isShowing())
                            mProgress.dismiss();
                        if (t != null) {
                            // When the device is offline, no dialog is shown from here.
                            if (!General.isInternetAvaiable(getActivity()))
                                return;
                            General.ShowDialog("Something went wrong", getActivity());
                        } else {
                            General.ShowDialog("Something went wrong", getActivity());
                        }
                    }
                });
    }

    /**
     * Loads open issues for one case, user and provider in a single unpaged request. It replaces
     * the row list and the adapter instead of appending.
     */
    private void OpenIssuesAssign(String caseID, String UserId, String ProviderID) {
        if (!General.isInternetAvaiable(getActivity()))
            return;
        mProgress = MyProgress.show(getActivity(), "Loading Data.");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class)
                .OpenIssues(caseID, UserId, ProviderID, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode)
                .enqueue(new Callback<List<PendingAssignment>>() {
                    @Override
                    public void onResponse(Call<List<PendingAssignment>> call, Response<List<PendingAssignment>> response) {
                        if (mProgress != null && mProgress.isShowing())
                            mProgress.dismiss();
                        if (response != null && response.body() != null && response.isSuccessful()) {

                            final ArrayList<PendingAssignment> currentNotificationList = (ArrayList<PendingAssignment>) response.body();
                            // The row list and the filter selections are reset before the size
                            // check. An empty result therefore still clears the earlier rows.
                            CurrentOpenIssues = new ArrayList<>();
                            // ORS and mapcity are not recreated in this method, so ORS keeps
                            // entries from earlier loads, and mapcity is never filled here.
                            Discipline = new LinkedHashMap<>();
                            loc = new LinkedHashMap<>();
                            DisciplineView.destroyDrawingCache();
                            DisciplineView.removeAllViews();
                            selectedDisc = new ArrayList<>();
                            selectedPos = new ArrayList<>();
                            selectedORS = new ArrayList<>();
                            selectedCity = new ArrayList<>();
                            isViewCreated = false;
                            if (currentNotificationList.size() > 0) {
                                CurrentOpenIssues = currentNotificationList;
                                // A new adapter is built in "open" mode over the same list object
                                // held in CurrentOpenIssues. The click listener is attached after
                                // setAdapter.
                                pendingAssignmentadapter = new PendingAssignmentAdapter(getActivity(), currentNotificationList, "open");
                                rv_pending_assignment.setAdapter(pendingAssignmentadapter);
                                pendingAssignmentadapter.setOnclickListener(PendingnHoldAssignment.this);
                                tv_no_record.setVisibility(View.GONE);
                                for (PendingAssignment detail : response.body()) {
                                    // TextUtils.isEmpty already treats null as empty, so the null
                                    // check after it never changes the outcome.
                                    if (!TextUtils.isEmpty(detail.Discipline) && detail.Discipline != null)
                                        Discipline.put(detail.Discipline_id, detail.Discipline);
                                    if (!TextUtils.isEmpty(detail.LocName) && detail.LocName != null)
                                        loc.put(detail.LocName, detail.LocName);
                                    if (!TextUtils.isEmpty(detail.ORSID) && detail.ORSID != null) {
                                        ORS.put(detail.ORSID, detail);
                                    }
                                }

                            } else {
                                tv_no_record.setVisibility(View.VISIBLE);
                                tv_no_record.setText("No Open Issues found");
                                // Detaching the adapter empties the list view, so no rows from an
                                // earlier load remain.
                                rv_pending_assignment.setAdapter(null);
                            }

                        } else {
                            General.ShowDialog("Something went wrong", getActivity());
                        }
                    }

                    @Override
                    public void onFailure(Call<List<PendingAssignment>> call, Throwable t) {
                        if (mProgress != null && mProgress.isShowing())
                            mProgress.dismiss();
                        if (t != null) {
                            if (!General.isInternetAvaiable(getActivity()))
                                return;
                            General.ShowDialog("Something went wrong", getActivity());
                        } else {
                            General.ShowDialog("Something went wrong", getActivity());
                        }
                    }
                });
    }

    /**
     * Sorts both the Temp and the main open-issue lists by patient last name. The value 1 means A
     * to Z, 2 means Z to A, and any other value does nothing.
     */
    private void SortingMethodGetOpenIssuesV2(int value) {
        if (value == 1) { // ASC ORDER
            // Sorting needs both lists to hold rows. If CurrentOpenIssuesTemp is null or empty,
            // CurrentOpenIssues is left unsorted too.
            if (CurrentOpenIssues == null || (CurrentOpenIssues != null && CurrentOpenIssues.size() == 0)) {
                return;
            }
            if (CurrentOpenIssuesTemp == null || (CurrentOpenIssuesTemp != null && CurrentOpenIssuesTemp.size() == 0)) {
                return;
            }
            if (CurrentOpenIssuesTemp != null && CurrentOpenIssuesTemp.size() > 0) {
                // The sort is case-insensitive on PatientLastName, so "adams" comes before
                // "Baker". Every row must carry a non-null PatientLastName, or compareToIgnoreCase
                // throws.
                Collections.sort(CurrentOpenIssuesTemp, new Comparator<PendingAssignment>() {
                    @Override
                    public int compare(PendingAssignment pendingSurveyObj1, PendingAssignment pendingSurveyObj2) {
                        String string1 = pendingSurveyObj1.PatientLastName;
                        String string2 = pendingSurveyObj2.PatientLastName;
                        return string1.compareToIgnoreCase(string2);
                    }
                });
                // Logs each name with the list size, once per row, after the sort.
                for (int i = 0; i < CurrentOpenIssuesTemp.size(); i++) {
                    Log.d("SortingAZPending", " \t" + CurrentOpenIssuesTemp.get(i).PatientLastName.toString() + " -- " + CurrentOpenIssuesTemp.size());
                }
            }

            if (CurrentOpenIssues != null && CurrentOpenIssues.size() > 0) {
                Collections.sort(CurrentOpenIssues, new Comparator<PendingAssignment>() {
                    @Override
                    public int compare(PendingAssignment pendingSurveyObj1, PendingAssignment pendingSurveyObj2) {
                        String string1 = pendingSurveyObj1.PatientLastName;
                        String string2 = pendingSurveyObj2.PatientLastName;
                        return string1.compareToIgnoreCase(string2);
                    }
                });
                for (int i = 0; i < CurrentOpenIssues.size(); i++) {
                    Log.d("SortingAZPending", " \t" + CurrentOpenIssues.get(i).PatientLastName.toString() + " -- " + CurrentOpenIssues.size());
                }
                // The adapter is refreshed only after the main list is sorted, so the screen shows
                // the new order.
                pendingAssignmentadapter.notifyDataSetChanged();
            }
        } else if (value == 2) { // DESC ORDER
            if (CurrentOpenIssues == null || (CurrentOpenIssues != null && CurrentOpenIssues.size() == 0)) {
                return;
            }
            if (CurrentOpenIssuesTemp == null || (CurrentOpenIssuesTemp != null && CurrentOpenIssuesTemp.size() == 0)) {
                return;
            }
            if (CurrentOpenIssuesTemp != null && CurrentOpenIssuesTemp.size() > 0) {
                Collections.sort(CurrentOpenIssuesTemp, new Comparator<PendingAssignment>() {
                    @Override
                    public int compare(PendingAssignment pendingSurveyObj1, PendingAssignment pendingSurveyObj2) {
                        String string1 = pendingSurveyObj1.PatientLastName;
                        String string2 = pendingSurveyObj2.PatientLastName;
                        // Negating the ascending result reverses the order. compareToIgnoreCase
                        // returns a character or length difference, never Integer.MIN_VALUE, so
                        // the negation cannot overflow.
                        return -string1.compareToIgnoreCase(string2);
                    }
                });
                for (int i = 0; i < CurrentOpenIssuesTemp.size(); i++) {
                    Log.d("SortingZAPending", " \t" + CurrentOpenIssuesTemp.get(i).PatientLastName.toString() + " -- " + CurrentOpenIssuesTemp.size());
                }
            }
            if (CurrentOpenIssues != null && CurrentOpenIssues.size() > 0) {
                Collections.sort(CurrentOpenIssues, new Comparator<PendingAssignment>() {
                    @Override
                    public int compare(PendingAssignment pendingSurveyObj1, PendingAssignment pendingSurveyObj2) {
                        String string1 = pendingSurveyObj1.PatientLastName;
                        String string2 = pendingSurveyObj2.PatientLastName;
                        return -string1.compareToIgnoreCase(string2);
                    }
                });
                for (int i = 0; i < CurrentOpenIssues.size(); i++) {
                    Log.d("SortingZAPending", " \t" + CurrentOpenIssues.get(i).PatientLastName.toString() + " -- " + CurrentOpenIssues.size());
                }
                pendingAssignmentadapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * This is the paged form of OpenIssuesAssign, filtered by location, region and search text.
     * Unlike pendingNotificationAssigment, it leaves the All lists untouched.
     */
    private void OpenIssuesAssignV2(String caseID, String UserId, String ProviderID, String LocationID, String RegionID,
                                    int AlphabeticOrder) {
        if (!General.isInternetAvaiable(getActivity()))
            return;

        mProgress = MyProgress.show(getActivity(), "Loading Data.");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class)
                .OpenIssuesV2(caseID, UserId, ProviderID, LocationID, RegionID, String.valueOf(PageNum), PageSize,
                        etSearch.getText().toString(), ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode)
                .enqueue(new Callback<List<PendingAssignment>>() {
                    @Override
                    public void onResponse(Call<List<PendingAssignment>> call, Response<List<PendingAssignment>> response) {

                        if (mProgress != null && mProgress.isShowing())
                            mProgress.dismiss();
                        isLoading = false;
                        if (response != null && response.body() != null && response.isSuccessful()) {

                            final ArrayList<PendingAssignment> currentNotificationList = (ArrayList<PendingAssignment>) response.body();
                            if (currentNotificationList.size() > 0) {
                                tv_no_record.setVisibility(View.GONE);
                                totalRecords = currentNotificationList.size();
                                if (PageNum > 1) {
                                    isViewCreated = false;
                                    DisciplineView.destroyDrawingCache();
                                    DisciplineView.removeAllViews();
                                    CurrentOpenIssues.addAll(currentNotificationList);
                                    CurrentOpenIssuesTemp.addAll(currentNotificationList);
                                    pendingAssignmentadapter.notifyDataSetChanged();
                                    // Reapplies the open-issue sort choice, which is stored
                                    // separately from the pending-assignment choice.
                                    if (General.LMGetOpenIssuesV2ssort == 1)
                                        SortingMethodGetOpenIssuesV2(1);
                                    if (General.LMGetOpenIssuesV2ssort == 2)
                                        SortingMethodGetOpenIssuesV2(2);
                                } else {
                                    Discipline = new LinkedHashMap<>();
                                    loc = new LinkedHashMap<>();
                                    // TaskType and selectedtt are recreated only on this path.
                                    // They are filled from TASK_TYPE_NAME, which the
                                    // pending-assignment load does not read.
                                    TaskType = new LinkedHashMap<>();
                                    ORS = new LinkedHashMap<>();
                                    DisciplineView.destroyDrawingCache();
                                    DisciplineView.removeAllViews();
                                    selectedDisc = new ArrayList<>();
                                    selectedPos = new ArrayList<>();
                                    selectedtt = new ArrayList<>();
                                    selectedORS = new ArrayList<>();
                                    selectedCity = new ArrayList<>();
                                    isViewCreated = false;
                                    CurrentOpenIssues.addAll(currentNotificationList);
                                    CurrentOpenIssuesTemp.addAll(currentNotificationList);
                                    pendingAssignmentadapter.notifyDataSetChanged();
                                    if (General.LMGetOpenIssuesV2ssort == 1)
                                        SortingMethodGetOpenIssuesV2(1);
                                    if (General.LMGetOpenIssuesV2ssort == 2)
                                        SortingMethodGetOpenIssuesV2(2);
                                }


                                for (PendingAssignment detail : response.body()) {
                                    if (!TextUtils.isEmpty(detail.Discipline) && detail.Discipline != null)
                                        Discipline.put(detail.Discipline_id, detail.Discipline);
                                    if (!TextUtils.isEmpty(detail.TASK_TYPE_NAME) && detail.TASK_TYPE_NAME != null) {
                                        // The split is on bare commas with no trimming: "PT, OT"
                                        // gives the keys "PT" and " OT", while "PT,,OT" also adds
                                        // an empty key. Trailing empty pieces are dropped by
                                        // split.
                                        String[] taskT = detail.TASK_TYPE_NAME.split(",");
                                        for (int i = 0; i < taskT.length; i++) {
                                            TaskType.put(taskT[i], taskT[i]);
                                        }
                                    }
                                    if (!TextUtils.isEmpty(detail.LocName) && detail.LocName != null)
                                        loc.put(detail.LocName, detail.LocName);
                                    if (!TextUtils.isEmpty(detail.ORSID) && detail.ORSID != null) {
                                        ORS.put(detail.ORSID, detail);
                                    }
                                }

                            } else {
                                // As with pending assignments, an empty follow-on page leaves the
                                // loaded rows and the screen unchanged.
                                if (CurrentOpenIssues.size() == 0) {
                                    tv_no_record.setVisibility(View.VISIBLE);
                                    tv_no_record.setText("No Open Issues found");
                                    pendingAssignmentadapter.notifyDataSetChanged();
                                }

                            }

                        } else {
                            General.ShowDialog("Something went wrong", getActivity());
                        }
                    }

                    @Override
                    public void onFailure(Call<List<PendingAssignment>> call, Throwable t) {
                        if (mProgress != null && mProgress.isShowing())
                            mProgress.dismiss();
                        if (t != null) {
                            if (!General.isInternetAvaiable(getActivity()))
                                return;
                            General.ShowDialog("Something went wrong", getActivity());
                        } else {
                            General.ShowDialog("Something went wrong", getActivity());
                        }
                    }
                });
    }

}
