package com.dalvitro.fox.regional_director.fragments;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import androidx.fragment.app.Fragment;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.regional_director.adapter.AdapterOpenIssues;
import com.dalvitro.fox.regional_director.adapter.PendingAssignmentAdapter;
import com.dalvitro.fox.regional_director.model.response.GetTaskSubtypesResponse;
import com.dalvitro.fox.regional_director.model.response.PendingAssignment;
import com.dalvitro.fox.regional_director.model.response.ProviderNRegion;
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

/**
 * Fragment that loads on-hold assignments a page at a time and builds filter maps for discipline,
 * ORS and city from the loaded rows.
 */
public class PendingnHoldAssignment extends Fragment implements PendingAssignmentAdapter.EditItem, SendToSearch.UpdateUI, DatePickerFragmentRD.DateChange, AdapterOpenIssues.OnItemClick, View.OnClickListener {

    private MyProgress mProgress;
    boolean isViewCreated = false;
    SearchEditText etSearch;
    private RTextView tv_no_record;
    /**
     * Both lists get every page appended and are always sorted together, so they stay in the same
     * order.
     */
    ArrayList<PendingAssignment> CurrentOpenIssues, CurrentOpenIssuesTemp;
    /**
     * Keyed by ORSID and by City. A repeated key keeps the last assignment seen but its first
     * insertion position.
     */
    LinkedHashMap<String, PendingAssignment> ORS, mapcity;
    LinearLayout DisciplineView;
    PendingAssignmentAdapter pendingAssignmentadapter;

    String  PageSize;
    int PageNum;
    boolean isLoading;
    /**
     * Maps Discipline_id to the discipline name, so a repeated id keeps the name from the latest
     * row.
     */
    LinkedHashMap<String, String> Discipline;
    ArrayList<String> selectedDisc;
    ArrayList<String> selectedORS;
    ArrayList<String>selectedCity;
    int totalRecords;
    List<GetTaskSubtypesResponse> mtaskSubtypesResponses, mextendtaskSubtypesResponses;

    public interface EditItem {
        void onItem(PendingAssignment pendingAssignment, String value);
    }


    /**
     * SortingType 1 sorts A to Z by PatientLastName, ignoring case, and 2 sorts Z to A. Any other
     * value, or an empty or null list, leaves both lists untouched and does not notify the
     * adapter. Every row needs a non-null PatientLastName, because the comparator dereferences it.
     */
    private void SortingMethodGetOnHoldAssignments(int SortingType) {
        if (SortingType == 1) {
            if (CurrentOpenIssues != null && CurrentOpenIssues.size() > 0) {
                if (CurrentOpenIssuesTemp != null && CurrentOpenIssuesTemp.size() > 0) {
                    // Collections.sort is stable, so rows with equal last names keep the order in
                    // which they arrived.
                    Collections.sort(CurrentOpenIssuesTemp, new Comparator<PendingAssignment>() {
                        @Override
                        public int compare(PendingAssignment pendingAssignment, PendingAssignment t1) {
                            return pendingAssignment.PatientLastName.compareToIgnoreCase(t1.PatientLastName);
                        }
                    });
                    for (int count = 0; count < CurrentOpenIssuesTemp.size(); count++) {
                        Log.d("SortingAZPending", " \t" + CurrentOpenIssuesTemp.get(count).PatientLastName.toString() + " -- " + CurrentOpenIssuesTemp.size());
                    }
                    Collections.sort(CurrentOpenIssues, new Comparator<PendingAssignment>() {
                        @Override
                        public int compare(PendingAssignment pendingAssignment, PendingAssignment t1) {
                            return pendingAssignment.PatientLastName.compareToIgnoreCase(t1.PatientLastName);
                        }
                    });
                    for (int count = 0; count < CurrentOpenIssues.size(); count++) {
                        Log.d("SortingAZPending", " \t" + CurrentOpenIssues.get(count).PatientLastName.toString() + " -- " + CurrentOpenIssues.size());
                    }
                    pendingAssignmentadapter.notifyDataSetChanged();
                }
            }


        } else if (SortingType == 2) {
            if (CurrentOpenIssues != null && CurrentOpenIssues.size() > 0) {
                if (CurrentOpenIssuesTemp != null && CurrentOpenIssuesTemp.size() > 0) {
                    Collections.sort(CurrentOpenIssuesTemp, new Comparator<PendingAssignment>() {
                        @Override
                        public int compare(PendingAssignment pendingAssignment, PendingAssignment t1) {
                            // Negating the case-insensitive result reverses the order. For
                            // example, "adams" against "Baker" gives a negative value, the
                            // negation is positive, and "Baker" sorts first.
                            return -(pendingAssignment.PatientLastName.compareToIgnoreCase(t1.PatientLastName));
                        }
                    });
                    for (int count = 0; count < CurrentOpenIssuesTemp.size(); count++) {
                        Log.d("SortingZAPending", " \t" + CurrentOpenIssuesTemp.get(count).PatientLastName.toString() + " -- " + CurrentOpenIssuesTemp.size());
                    }
                    Collections.sort(CurrentOpenIssues, new Comparator<PendingAssignment>() {
                        @Override
                        public int compare(PendingAssignment pendingAssignment, PendingAssignment t1) {
                            return -(pendingAssignment.PatientLastName.compareToIgnoreCase(t1.PatientLastName));
                        }
                    });
                    for (int count = 0; count < CurrentOpenIssues.size(); count++) {
                        Log.d("SortingZAPending", " \t" + CurrentOpenIssues.get(count).PatientLastName.toString() + " -- " + CurrentOpenIssues.size());
                    }
                    pendingAssignmentadapter.notifyDataSetChanged();
                }
            }
        }
    }


    /**
     * Does nothing without a connection, and then no progress dialog is shown. The request sends
     * PageNum, PageSize and the current search text, so providersList, referralRegion and etSearch
     * must be non-null.
     */
    private void HoldAssigment(ProviderNRegion.ProvidersList providersList, ProviderNRegion.ReferralRegion referralRegion, int AlphabeticSorting) {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        mProgress = MyProgress.show(getActivity(), "Loading Data.");

        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).
                asignonHold("", General.userLoginResponse.userID, providersList.source_id, referralRegion.REFERRAL_REGION_ID, String.valueOf(PageNum), PageSize, etSearch.getText().toString(), ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<List<PendingAssignment>>() {
            @Override
            public void onResponse(Call<List<PendingAssignment>> call, Response<List<PendingAssignment>> response) {
                try {
                    // Cleared before the body is read, so the next page can be requested even if
                    // handling this one throws.
                    isLoading = false;
                    if (response != null && response.body() != null && response.isSuccessful()) {
                        // The cast needs the body to be an ArrayList. Any other List type throws
                        // ClassCastException, and the catch below only logs it.
                        ArrayList<PendingAssignment> list = (ArrayList) response.body();
                        if (list.size() > 0) {
                            tv_no_record.setVisibility(View.GONE);
                            // Holds the size of the latest page only, not a running total.
                            totalRecords = list.size();
                            // Later pages are appended; the first page also resets the filters
                            if (PageNum > 1) {
                                DisciplineView.destroyDrawingCache();
                                DisciplineView.removeAllViews();
                                CurrentOpenIssues.addAll(list);
                                CurrentOpenIssuesTemp.addAll(list);
                                // The adapter is notified here and again inside the sort, so the
                                // screen shows the appended rows even when no sort order is set.
                                pendingAssignmentadapter.notifyDataSetChanged();
                                // The saved order is applied again after appending, so new rows do
                                // not stay at the end.
                                if (General.LMGetOnHoldAssignmentssort == 1) {
                                    SortingMethodGetOnHoldAssignments(1);
                                }
                                if (General.LMGetOnHoldAssignmentssort == 2) {
                                    SortingMethodGetOnHoldAssignments(2);
                                }
                            } else {
                                Discipline = new LinkedHashMap<>();
                                ORS = new LinkedHashMap<>();
                                mapcity = new LinkedHashMap<>();
                                DisciplineView.destroyDrawingCache();
                                DisciplineView.removeAllViews();
                                selectedDisc = new ArrayList<>();
                                selectedORS = new ArrayList<>();
                                selectedCity = new ArrayList<>();
                                isViewCreated = false;
                                CurrentOpenIssues.addAll(list);
                                CurrentOpenIssuesTemp.addAll(list);
                                pendingAssignmentadapter.notifyDataSetChanged();
                                if (General.LMGetOnHoldAssignmentssort == 1) {
                                    SortingMethodGetOnHoldAssignments(1);
                                }
                                if (General.LMGetOnHoldAssignmentssort == 2) {
                                    SortingMethodGetOnHoldAssignments(2);
                                }
                            }
                            // After page 1 these maps start empty. Later pages add to them, so the
                            // filters cover every row loaded so far.
                            for (PendingAssignment assignment : response.body()) {
                                if (!TextUtils.isEmpty(assignment.Discipline) && assignment.Discipline != null) {
                                    Discipline.put(assignment.Discipline_id, assignment.Discipline);
                                }
                                if (!TextUtils.isEmpty(assignment.ORSID) && assignment.ORSID != null) {
                                    ORS.put(assignment.ORSID, assignment);
                                }
                                if (!TextUtils.isEmpty(assignment.City) && assignment.City != null) {
                                    mapcity.put(assignment.City, assignment);
                                }
                            }
                        } else if (CurrentOpenIssues.size() == 0) {
                            tv_no_record.setVisibility(View.VISIBLE);
                            tv_no_record.setText("No On Hold Cases");
                            pendingAssignmentadapter.notifyDataSetChanged();
                            if (General.LMGetPendingAssignmentssort == 1) {
                                SortingMethodGetPendingAssignments(1);
                            }
                            if (General.LMGetPendingAssignmentssort == 2) {
                                SortingMethodGetPendingAssignments(2);
                            }
                        }
                    } else {
                        General.ShowDialog("Something went wrong", getActivity());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (mProgress != null && mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<PendingAssignment>> call, Throwable t) {
                // When the device is offline the dialog is dismissed but no error is shown.
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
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
     * Loads task subtypes without showing a progress dialog. Both lists are reset to empty before
     * the body is read, so a bad or empty response leaves empty lists rather than old data.
     */
    private void GetTaskSubType() {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }

        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).
                GetTaskSubtypes(ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<List<GetTaskSubtypesResponse>>() {
            @Override
            public void onResponse(Call<List<GetTaskSubtypesResponse>> call, Response<List<GetTaskSubtypesResponse>> response) {
                try {
                    mtaskSubtypesResponses = new ArrayList<>();
                    mextendtaskSubtypesResponses = new ArrayList<>();
                    if (response != null && response.body() != null && response.isSuccessful()) {
                        if(response.body().size()>0){
                            mtaskSubtypesResponses = response.body();
                            for(GetTaskSubtypesResponse getTaskSubtypesResponse :mtaskSubtypesResponses){
                                // Keeps subtypes whose name contains "week" in any case, such as
                                // "2 Weeks". SubTypeName must be non-null.
                                if(getTaskSubtypesResponse.SubTypeName.toLowerCase().contains("weeks") || getTaskSubtypesResponse.SubTypeName.toLowerCase().contains("week")){
                                    mextendtaskSubtypesResponses.add(getTaskSubtypesResponse);
                                }
                            }
                        }else {
                            General.ShowDialog("Something went wrong", getActivity());
                        }

                    }else {
                        General.ShowDialog("Something went wrong", getActivity());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<GetTaskSubtypesResponse>> call, Throwable t) {
                // mProgress is shared with HoldAssigment, so this can close the dialog that call
                // is showing.
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                // Reset to empty so that later readers see lists, not null.
                mtaskSubtypesResponses = new ArrayList<>();
                mextendtaskSubtypesResponses = new ArrayList<>();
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
     * Same A to Z (1) and Z to A (2) ordering by PatientLastName as the on-hold sort, with the
     * same log tags and the same checks for empty and null lists.
     */
    private void SortingMethodGetActiveAssignments(int SortingType) {
        if (SortingType == 1) {
            if (CurrentOpenIssues != null && CurrentOpenIssues.size() > 0) {
                if (CurrentOpenIssuesTemp != null && CurrentOpenIssuesTemp.size() > 0) {
                    Collections.sort(CurrentOpenIssuesTemp, new Comparator<PendingAssignment>() {
                        @Override
                        public int compare(PendingAssignment pendingAssignment, PendingAssignment t1) {
                            return pendingAssignment.PatientLastName.compareToIgnoreCase(t1.PatientLastName);
                        }
                    });
                    for (int count = 0; count < CurrentOpenIssuesTemp.size(); count++) {
                        Log.d("SortingAZPending", " \t" + CurrentOpenIssuesTemp.get(count).PatientLastName.toString() + " -- " + CurrentOpenIssuesTemp.size());
                    }
                    Collections.sort(CurrentOpenIssues, new Comparator<PendingAssignment>() {
                        @Override
                        public int compare(PendingAssignment pendingAssignment, PendingAssignment t1) {
                            return pendingAssignment.PatientLastName.compareToIgnoreCase(t1.PatientLastName);
                        }
                    });
                    for (int count = 0; count < CurrentOpenIssues.size(); count++) {
                        Log.d("SortingAZPending", " \t" + CurrentOpenIssues.get(count).PatientLastName.toString() + " -- " + CurrentOpenIssues.size());
                    }
                    pendingAssignmentadapter.notifyDataSetChanged();
                }
            }


        } else if (SortingType == 2) {
            if (CurrentOpenIssues != null && CurrentOpenIssues.size() > 0) {
                if (CurrentOpenIssuesTemp != null && CurrentOpenIssuesTemp.size() > 0) {
                    Collections.sort(CurrentOpenIssuesTemp, new Comparator<PendingAssignment>() {
                        @Override
                        public int compare(PendingAssignment pendingAssignment, PendingAssignment t1) {
                            return -(pendingAssignment.PatientLastName.compareToIgnoreCase(t1.PatientLastName));
                        }
                    });
                    for (int count = 0; count < CurrentOpenIssuesTemp.size(); count++) {
                        Log.d("SortingZAPending", " \t" + CurrentOpenIssuesTemp.get(count).PatientLastName.toString() + " -- " + CurrentOpenIssuesTemp.size());
                    }
                    Collections.sort(CurrentOpenIssues, new Comparator<PendingAssignment>() {
                        @Override
                        public int compare(PendingAssignment pendingAssignment, PendingAssignment t1) {
                            return -(pendingAssignment.PatientLastName.compareToIgnoreCase(t1.PatientLastName));
                        }
                    });
                    for (int count = 0; count < CurrentOpenIssues.size(); count++) {
                        Log.d("SortingZAPending", " \t" + CurrentOpenIssues.get(count).PatientLastName.toString() + " -- " + CurrentOpenIssues.size());
                    }
                    pendingAssignmentadapter.notifyDataSetChanged();
                }
            }
        }
    }


}
