package com.dalvitro.fox.regional_director.fragments;

import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.Clinician_Dashboard;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.regional_director.adapter.AdapterOpenIssues;
import com.dalvitro.fox.regional_director.adapter.PendingAssignmentAdapter;
import com.dalvitro.fox.regional_director.model.request.PendingAssignHold;
import com.dalvitro.fox.regional_director.model.response.PendingAssignment;
import com.dalvitro.fox.regional_director.model.response.ProviderNRegion;
import com.dalvitro.fox.regional_director.model.response.SearchSendTo;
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
 * Lists pending and on-hold assignments, puts assignments on hold through the API, and takes
 * callbacks from the adapter, send-to search, date picker and open-issue list.
 */
public class PendingnHoldAssignment extends Fragment implements PendingAssignmentAdapter.EditItem,
        SendToSearch.UpdateUI, DatePickerFragmentRD.DateChange, AdapterOpenIssues.OnItemClick, View.OnClickListener {

    private View mRootView, holdContainer, PendingholdContainer;
    SwipeMenuListView rv_pending_assignment;
    RelativeLayout rl_heading;
    LinearLayout li_hold, li_extend, DisciplineView;
    SearchEditText etSearch;
    RTextView extend_Text;
    PendingAssignmentAdapter pendingAssignmentadapter;
    LinkedHashMap<String, String> Discipline, loc, TaskType;
    LinkedHashMap<String, PendingAssignment> ORS;
    /**
     * In the shown code this list is filled and cleared together with CurrentOpenIssuesTemp.
     */
    ArrayList<PendingAssignment> CurrentOpenIssues;
    ArrayList<PendingAssignment> CurrentOpenIssuesTemp;
    public ImageView iv_filter;
    ArrayList<String> selectedDisc, selectedPos, selectedtt, selectedORS, selectedCity;
    ProviderNRegion.ProvidersList selectedProvider;
    ProviderNRegion.ReferralRegion selectedRegion;
    SearchSendTo SearchSendTo;

    /**
     * PageNum 1 is the first page; totalRecords holds only the latest response's count.
     */
    int PageNum, totalRecords;
    private RTextView mTvTitle, tv_no_record, tv_pending, tv_sendto;
    boolean isLoading, isAssignonHold, isViewCreated;
    private MyProgress mProgress;
    String selectedFragment;

    public interface EditItem {
        void onItem(PendingAssignment p0, String p1);
    }

    // sort == 1 orders by patient last name A-Z, sort == 2 orders the current list Z-A
    private void SortingMethodGetOpenIssuesClinician(int sort) {
        // i is shared by the Temp logging loops, and only one branch runs per call, so it always
        // starts at 0.
        int i = 0;
        if (sort == 1) {
            // Sorting runs only when both lists are non-empty; otherwise the call does nothing and
            // the adapter is not notified. A null PatientLastName makes compareToIgnoreCase throw.
            if (CurrentOpenIssues != null && CurrentOpenIssues.size() > 0) {
                if (CurrentOpenIssuesTemp != null && CurrentOpenIssuesTemp.size() > 0) {
                    Collections.sort(CurrentOpenIssues, new Comparator<PendingAssignment>() {
                        @Override
                        public int compare(PendingAssignment pendingAssignment, PendingAssignment t1) {
                            return pendingAssignment.PatientLastName.compareToIgnoreCase(t1.PatientLastName);
                        }
                    });
                    for (int j = 0; j < CurrentOpenIssues.size(); j++) {
                        Log.d("SortingAZPending", " \t" + CurrentOpenIssues.get(j).PatientLastName.toString() + " -- " + CurrentOpenIssues.size());
                    }
                    Collections.sort(CurrentOpenIssuesTemp, new Comparator<PendingAssignment>() {
                        @Override
                        public int compare(PendingAssignment pendingAssignment, PendingAssignment t1) {
                            return pendingAssignment.PatientLastName.compareToIgnoreCase(t1.PatientLastName);
                        }
                    });
                    for (; i < CurrentOpenIssuesTemp.size(); i++) {
                        Log.d("SortingAZPending", " \t" + CurrentOpenIssuesTemp.get(i).PatientLastName.toString() + " -- " + CurrentOpenIssuesTemp.size());
                    }
                    pendingAssignmentadapter.notifyDataSetChanged();
                }
            }
        } else if (sort == 2) {
            if (CurrentOpenIssues != null && CurrentOpenIssues.size() > 0) {
                if (CurrentOpenIssuesTemp != null && CurrentOpenIssuesTemp.size() > 0) {
                    Collections.sort(CurrentOpenIssues, new Comparator<PendingAssignment>() {
                        @Override
                        public int compare(PendingAssignment pendingAssignment, PendingAssignment t1) {
                            return -pendingAssignment.PatientLastName.compareToIgnoreCase(t1.PatientLastName);
                        }
                    });
                    for (int j = 0; j < CurrentOpenIssues.size(); j++) {
                        Log.d("SortingZAPending", " \t" + CurrentOpenIssues.get(j).PatientLastName.toString() + " -- " + CurrentOpenIssues.size());
                    }
                    Collections.sort(CurrentOpenIssuesTemp, new Comparator<PendingAssignment>() {
                        @Override
                        public int compare(PendingAssignment pendingAssignment, PendingAssignment t1) {
                            return pendingAssignment.PatientLastName.compareToIgnoreCase(t1.PatientLastName);
                        }
                    });
                    for (; i < CurrentOpenIssuesTemp.size(); i++) {
                        Log.d("SortingAZPending", " \t" + CurrentOpenIssuesTemp.get(i).PatientLastName.toString() + " -- " + CurrentOpenIssuesTemp.size());
                    }
                    pendingAssignmentadapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Loads open issues for ProviderID and the current search text. Page 1 resets the filters, and
     * later pages append. AlphabeticSorting is not read here.
     */
    private void GetOpenIssuesClinicianV2(String ProviderID, int AlphabeticSorting) {
        // When offline this returns without showing progress or a message.
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        // mProgress is replaced on every call; the callbacks dismiss whichever dialog is current.
        mProgress = MyProgress.show(getActivity(), "Loading Data.");
        // The current search box text is sent with the request, so a reload keeps the active
        // search.
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetOpenIssuesClinicianV2(ProviderID,
                etSearch.getText().toString(), Clinician_Dashboard.SecProviderId, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode)
                .enqueue(new Callback<List<PendingAssignment>>() {
                    @Override
                    public void onResponse(Call<List<PendingAssignment>> call, Response<List<PendingAssignment>> response) {
                        if (mProgress != null) {
                            if (mProgress.isShowing()) {
                                mProgress.dismiss();
                            }
                        }
                        // isLoading is cleared for every response, including errors; onFailure
                        // does not change it.
                        isLoading = false;
                        if (response != null && response.body() != null && response.isSuccessful()) {
                            // The cast throws ClassCastException if the body is a List that is not
                            // an ArrayList.
                            ArrayList<PendingAssignment> pendingAssignmentsRecords = (ArrayList<PendingAssignment>) response.body();
                            if (pendingAssignmentsRecords.size() > 0) {

                                tv_no_record.setVisibility(View.GONE);
                                // This is the size of this response alone, not the running total
                                // across pages.
                                totalRecords = pendingAssignmentsRecords.size();
                                // A page number above 1 appends to the lists and keeps adding to
                                // the existing filter maps. Page 1 first replaces the maps and
                                // clears every selection list. Neither branch clears the record
                                // lists, so a caller reloading page 1 must clear them first, as
                                // the hold success path does.
                                if (PageNum > 1) {
                                    // On every non-empty page DisciplineView is emptied and
                                    // isViewCreated is cleared.
                                    isViewCreated = false;
                                    DisciplineView.destroyDrawingCache();
                                    DisciplineView.removeAllViews();
                                    CurrentOpenIssues.addAll(pendingAssignmentsRecords);
                                    CurrentOpenIssuesTemp.addAll(pendingAssignmentsRecords);
                                    pendingAssignmentadapter.notifyDataSetChanged();
                                } else {
                                    Discipline = new LinkedHashMap<>();
                                    loc = new LinkedHashMap<>();
                                    ORS = new LinkedHashMap<>();
                                    TaskType = new LinkedHashMap<>();
                                    DisciplineView.destroyDrawingCache();
                                    DisciplineView.removeAllViews();
                                    selectedDisc = new ArrayList<>();
                                    selectedPos = new ArrayList<>();
                                    selectedtt = new ArrayList<>();
                                    selectedORS = new ArrayList<>();
                                    selectedCity = new ArrayList<>();
                                    isViewCreated = false;

                                    CurrentOpenIssues.addAll(pendingAssignmentsRecords);
                                    CurrentOpenIssuesTemp.addAll(pendingAssignmentsRecords);
                                    pendingAssignmentadapter.notifyDataSetChanged();
                                }
                                // Filter maps collect distinct values in first-seen order, and a
                                // repeated key keeps its first position. TASK_TYPE_NAME is split
                                // on commas without trimming, so "Eval, Visit" yields the keys
                                // "Eval" and " Visit".
                                for (PendingAssignment pendingAssignment : response.body()) {
                                    if (!TextUtils.isEmpty(pendingAssignment.Discipline) && pendingAssignment.Discipline != null) {
                                        Discipline.put(pendingAssignment.Discipline_id, pendingAssignment.Discipline);
                                    }
                                    if (!TextUtils.isEmpty(pendingAssignment.LocName) && pendingAssignment.LocName != null) {
                                        loc.put(pendingAssignment.LocName, pendingAssignment.LocName);
                                    }
                                    if (!TextUtils.isEmpty(pendingAssignment.TASK_TYPE_NAME) && pendingAssignment.TASK_TYPE_NAME != null) {
                                        String[] taptype = (pendingAssignment.TASK_TYPE_NAME).split(",");
                                        for (int i = 0; i < taptype.length; i++) {
                                            TaskType.put(taptype[i], taptype[i]);
                                        }
                                    }
                                    if (!TextUtils.isEmpty(pendingAssignment.ORSID) && pendingAssignment.ORSID != null) {
                                        // ORS keeps one record per ORSID; a later record with the
                                        // same ID replaces the earlier one.
                                        ORS.put(pendingAssignment.ORSID, pendingAssignment);
                                    }
                                }
                            } else {
                                // An empty response shows the no-record message only when nothing
                                // is loaded yet; an empty later page leaves earlier rows on
                                // screen.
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
                        if (mProgress != null) {
                            if (mProgress.isShowing()) {
                                mProgress.dismiss();
                            }
                        }
                        // If the device has gone offline, the failure ends with no dialog;
                        // otherwise a generic error dialog is shown.
                        if (t != null) {
                            if (!General.isInternetAvaiable(getActivity())) {
                                return;
                            } else
                                General.ShowDialog("Something went wrong", getActivity());
                        } else {
                            General.ShowDialog("Something went wrong", getActivity());
                        }
                    }
                });
    }

    /**
     * Sends the hold request. On "SUCCESS" it hides the keyboard, resets paging and reloads the
     * list that selectedFragment names.
     */
    private void pendingAssigmentonHold(PendingAssignHold pendingAssignHold, final boolean showbanner) {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        mProgress = MyProgress.show(getActivity(), "Loading Data.");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).PutAsignHold(pendingAssignHold,
                ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mProgress != null) {
                    if (mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                }
                if (response != null && response.body() != null && response.isSuccessful()) {
                    // Success is the body "SUCCESS" in any letter case; any other body shows the
                    // error dialog.
                    if (response.body().equalsIgnoreCase("SUCCESS")) {

                        // The banner text always refers to an extension, so callers pass true only
                        // for that action.
                        if (showbanner) {
                            LayoutInflater inflater = getLayoutInflater();
                            View toastLayout = inflater.inflate(R.layout.auto_success_banner, (ViewGroup) mRootView.findViewById(R.id.custom_toast_layout));
                            TextView text = (TextView) toastLayout.findViewById(R.id.auto_success_text);
                            text.setText("Hold duration has been extended successfully");
                            Toast toast = new Toast(getContext());
                            toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
                            toast.setDuration(Toast.LENGTH_LONG);
                            toast.setView(toastLayout);
                            toast.show();

                        }
                        isAssignonHold = false;

                        // selectedFragment decides which list is reloaded after the hold call
                        // succeeds, so it must be non-null here. "hold" reloads the on-hold list
                        // for the selected provider and region. Anything else reloads pending
                        // assignments and needs selectedRegion to be non-null.
                        if (selectedFragment.equalsIgnoreCase("hold")) {
                            try {
                                General.hideSoftKeyboard(getActivity());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            extend_Text.setVisibility(View.GONE);
                            rv_pending_assignment.setVisibility(View.VISIBLE);
                            li_extend.setVisibility(View.GONE);
                            li_hold.setVisibility(View.VISIBLE);

                            holdContainer.setVisibility(View.GONE);
                            rl_heading.setVisibility(View.GONE);
                            PendingholdContainer.setVisibility(View.GONE);
                            rl_heading.setVisibility(View.GONE);
                            mTvTitle.setText("On Hold");
                            // Resetting the page and clearing both lists makes the reload take the
                            // page-1 path, which rebuilds the filter maps and selections.
                            PageNum = 1;
                            CurrentOpenIssues.clear();
                            CurrentOpenIssuesTemp.clear();
                            HoldAssigment(selectedProvider, selectedRegion, 0);
                        } else {
                            try {
                                General.hideSoftKeyboard(getActivity());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            PageNum = 1;
                            CurrentOpenIssues.clear();
                            CurrentOpenIssuesTemp.clear();
                            rv_pending_assignment.setVisibility(View.VISIBLE);
                            PendingholdContainer.setVisibility(View.GONE);
                            rl_heading.setVisibility(View.GONE);
                            pendingAssigment(selectedRegion.REFERRAL_REGION_ID, 0);
                            mTvTitle.setText("Pending Assignments");
                            tv_pending.setText("Showing All Cases");
                            iv_filter.setVisibility(View.VISIBLE);

                        }

                    } else {
                        General.ShowDialog("Something went wrong", getActivity());
                    }

                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mProgress != null) {
                    if (mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                }
                if (t != null) {
                    if (!General.isInternetAvaiable(getActivity())) {
                        return;
                    } else
                        General.ShowDialog("Something went wrong", getActivity());
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }

            }
        });

    }
    @Override
    public void UpdateView(SearchSendTo searchSendTo) {
        if (searchSendTo != null) {
            SearchSendTo = searchSendTo;
            tv_sendto.setText(searchSendTo.GROUP_NAME);
        }
    }

}
