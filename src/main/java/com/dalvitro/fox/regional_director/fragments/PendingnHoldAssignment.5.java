package com.dalvitro.fox.regional_director.fragments;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import androidx.fragment.app.Fragment;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.regional_director.adapter.AdapterOpenIssues;
import com.dalvitro.fox.regional_director.adapter.PendingAssignmentAdapter;
import com.dalvitro.fox.regional_director.model.response.GetTaskSubtypesResponse;
import com.dalvitro.fox.regional_director.model.response.PendingAssignment;
import com.dalvitro.fox.regional_director.model.response.ProviderNRegion;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.DisplayPopup;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RTextView;
import com.dalvitro.fox.widgets.SearchEditText;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PendingnHoldAssignment extends Fragment implements PendingAssignmentAdapter.EditItem, SendToSearch.UpdateUI, DatePickerFragmentRD.DateChange, AdapterOpenIssues.OnItemClick, View.OnClickListener {
    ArrayList<PendingAssignment> CurrentOpenIssues;
    LinkedHashMap<String, String> Discipline, loc;
    LinkedHashMap<String, PendingAssignment> ORS;
    ArrayList<String> selectedDisc, selectedPos, selectedORS, selectedCity;
    LinearLayout DisciplineView;
    String PageSize;
    boolean isViewCreated, isLoading;
    SearchEditText etSearch;
    GetTaskSubtypesResponse selectedHoldtaskSubtypesResponses;
    private MyProgress mProgress;
    List<GetTaskSubtypesResponse> mtaskSubtypesResponses;
    private RTextView tv_no_record;
    SwipeMenuListView rv_pending_assignment;
    int PageNum, totalRecords;
    PendingAssignmentAdapter pendingAssignmentadapter;
    ArrayList<PendingAssignment> CurrentOpenIssuesTemp;
    private PopupWindow popupwindow;

    /**
     * Loads one page of active cases for a provider source and referral region, using PageNum,
     * PageSize and the current search text. The results are appended to the shown list, and the
     * filter maps are rebuilt from them.
     */
    private void ActiveAssigment(ProviderNRegion.ProvidersList providersList, ProviderNRegion.ReferralRegion referralRegion, int AlphabeticSorting) {

        // When offline, no request is sent and no progress dialog appears.
        if (!General.isInternetAvaiable(getActivity()))
            return;
        mProgress = MyProgress.show(getActivity(), "Loading Active Cases.");
        Retrofit retrofit3 = RAPIClient.getClient();
        RAPIClient.ApiInterface apiInterface3 = retrofit3.create(RAPIClient.ApiInterface.class);

        Call<List<PendingAssignment>> call3 = apiInterface3.ActiveAssignments("", General.userLoginResponse.userID, providersList.source_id, referralRegion.REFERRAL_REGION_ID, String.valueOf(PageNum), PageSize, etSearch.getText().toString(), General.userLoginResponse.PracticeCode, "", "", "",
                "", ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);
        call3.enqueue(new Callback<List<PendingAssignment>>() {
            @Override
            public void onResponse(Call<List<PendingAssignment>> call3, Response<List<PendingAssignment>> response3) {
                try {
                    if (response3 == null || response3.body() == null || !response3.isSuccessful()) {

                        General.ShowDialog("Something went wrong", getActivity());
                    } else {
                        // The cast assumes the response list is an ArrayList; any exception in
                        // this block is caught below, and the progress dialog is still closed in
                        // finally.
                        ArrayList<PendingAssignment> temp = (ArrayList<PendingAssignment>) response3.body();
                        // This holds the size of this page only, not a running total across pages.
                        totalRecords = temp.size();
                        General.isCall = false;
                        if (temp.size() > 0) {
                            tv_no_record.setVisibility(View.GONE);
                            // Later pages keep the filter maps and selections and only append
                            // rows. Page 1 rebuilds the maps and clears every selection. Neither
                            // branch clears CurrentOpenIssues, so rows from before are kept either
                            // way.
                            if (PageNum > 1) {
                                isViewCreated = false;
                                DisciplineView.destroyDrawingCache();
                                DisciplineView.removeAllViews();
                                CurrentOpenIssues.addAll(temp);
                                CurrentOpenIssuesTemp.addAll(temp);
                                pendingAssignmentadapter.notifyDataSetChanged();
                                // The sort is run again after each page so appended rows follow
                                // the chosen order. Only values 1 and 2 sort; any other value
                                // keeps the server order.
                                if (General.LMGetActiveAssignmentsssort==1){
                                    SortingMethodGetActiveAssignments(1);
                                }if (General.LMGetActiveAssignmentsssort==2){
                                    SortingMethodGetActiveAssignments(2);
                                }
                            } else {
                                Discipline = new LinkedHashMap<>();
                                loc = new LinkedHashMap<>();
                                ORS = new LinkedHashMap<>();
                                DisciplineView.destroyDrawingCache();
                                DisciplineView.removeAllViews();
                                selectedDisc = new ArrayList<>();
                                selectedPos = new ArrayList<>();
                                selectedORS = new ArrayList<>();
                                selectedCity = new ArrayList<>();
                                isViewCreated = false;

                                CurrentOpenIssues.addAll(temp);
                                CurrentOpenIssuesTemp.addAll(temp);
                                pendingAssignmentadapter.notifyDataSetChanged();
                                if (General.LMGetActiveAssignmentsssort==1){
                                    SortingMethodGetActiveAssignments(1);
                                }if (General.LMGetActiveAssignmentsssort==2){
                                    SortingMethodGetActiveAssignments(2);
                                }

                            }
                            // Builds the filter choices from this page only. LinkedHashMap keeps
                            // first-seen order, and a repeated key keeps its first position but
                            // takes the later value. Entries with an empty or null name are
                            // skipped.
                            for (PendingAssignment pendingAssignment : response3.body()) {
                                if (!TextUtils.isEmpty(pendingAssignment.Discipline) && pendingAssignment.Discipline != null)
                                    Discipline.put(pendingAssignment.Discipline_id, pendingAssignment.Discipline);
                                // Locations are keyed by POS_ID here, so two names sharing one
                                // POS_ID collapse to the last one seen.
                                if (pendingAssignment.LocName != null && !TextUtils.isEmpty(pendingAssignment.LocName))
                                    loc.put(pendingAssignment.POS_ID, pendingAssignment.LocName);
                                if (!TextUtils.isEmpty(pendingAssignment.ORSID) && pendingAssignment.ORSID != null)
                                    ORS.put(pendingAssignment.ORSID, pendingAssignment);

                            }
                        } else {
                            // An empty page shows "No Active Case" and binds a fresh adapter only
                            // while nothing is loaded. An empty later page leaves the list as it
                            // is.
                            if (CurrentOpenIssues.size() == 0) {
                                tv_no_record.setVisibility(View.VISIBLE);
                                tv_no_record.setText("No Active Case");
                                pendingAssignmentadapter = new PendingAssignmentAdapter(getActivity(), CurrentOpenIssues, "active");
                                pendingAssignmentadapter.setOnclickListener(PendingnHoldAssignment.this);
                                rv_pending_assignment.setAdapter(pendingAssignmentadapter);
                            }


                        }
                    }
                    // This is reached after any response is handled, good or bad, but not when an
                    // exception is thrown above or the call fails.
                    isLoading = false;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The progress dialog is closed on every response path, including exceptions.
                    if (mProgress != null && mProgress.isShowing())
                        mProgress.dismiss();
                }
            }

            @Override
            public void onFailure(Call<List<PendingAssignment>> call3, Throwable t) {
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();
                if (t != null) {
                    // When the device is offline at failure time, no dialog is shown.
                    if (!General.isInternetAvaiable(getActivity())) {
                        return;
                    }
                    Log.d("checkonactivesssss", " " + t);
                    General.ShowDialog("Something went wrong", getActivity());

                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }
        });

    }

    /**
     * Same request as ActiveAssigment, but for one case id, with "0" for provider and region and
     * an empty search. No sort is applied afterwards.
     */
    private void ActiveAssigmentNotification(String Caseid) {

        if (!General.isInternetAvaiable(getActivity()))
            return;
        mProgress = MyProgress.show(getActivity(), "Loading Active Cases.");
        Retrofit retrofit3 = RAPIClient.getClient();
        RAPIClient.ApiInterface apiInterface3 = retrofit3.create(RAPIClient.ApiInterface.class);

        Call<List<PendingAssignment>> call3 = apiInterface3.ActiveAssignments(Caseid, General.userLoginResponse.userID, "0", "0", String.valueOf(PageNum), PageSize, "", General.userLoginResponse.PracticeCode, "", "", "",
                "", ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);
        call3.enqueue(new Callback<List<PendingAssignment>>() {
            @Override
            public void onResponse(Call<List<PendingAssignment>> call3, Response<List<PendingAssignment>> response3) {
                try {
                    if (response3 == null || response3.body() == null || !response3.isSuccessful()) {

                        General.ShowDialog("Something went wrong", getActivity());
                    } else {
                        ArrayList<PendingAssignment> temp = (ArrayList<PendingAssignment>) response3.body();
                        totalRecords = temp.size();
                        General.isCall = false;
                        if (temp.size() > 0) {
                            tv_no_record.setVisibility(View.GONE);
                            if (PageNum > 1) {
                                isViewCreated = false;
                                DisciplineView.destroyDrawingCache();
                                DisciplineView.removeAllViews();
                                CurrentOpenIssues.addAll(temp);
                                CurrentOpenIssuesTemp.addAll(temp);
                                pendingAssignmentadapter.notifyDataSetChanged();
                            } else {
                                Discipline = new LinkedHashMap<>();
                                loc = new LinkedHashMap<>();
                                ORS = new LinkedHashMap<>();
                                DisciplineView.destroyDrawingCache();
                                DisciplineView.removeAllViews();
                                selectedDisc = new ArrayList<>();
                                selectedPos = new ArrayList<>();
                                selectedORS = new ArrayList<>();
                                selectedCity = new ArrayList<>();
                                isViewCreated = false;
                                CurrentOpenIssues.addAll(temp);
                                CurrentOpenIssuesTemp.addAll(temp);
                                pendingAssignmentadapter.notifyDataSetChanged();
                            }
                            for (PendingAssignment pendingAssignment : response3.body()) {
                                if (!TextUtils.isEmpty(pendingAssignment.Discipline) && pendingAssignment.Discipline != null)
                                    Discipline.put(pendingAssignment.Discipline_id, pendingAssignment.Discipline);
                                if (pendingAssignment.LocName != null && !TextUtils.isEmpty(pendingAssignment.LocName))
                                    loc.put(pendingAssignment.LocName, pendingAssignment.LocName);
                                if (!TextUtils.isEmpty(pendingAssignment.ORSID) && pendingAssignment.ORSID != null)
                                    ORS.put(pendingAssignment.ORSID, pendingAssignment);

                            }
                        } else {
                            if (CurrentOpenIssues.size() == 0) {
                                tv_no_record.setVisibility(View.VISIBLE);
                                tv_no_record.setText("No Active Case");
                                pendingAssignmentadapter = new PendingAssignmentAdapter(getActivity(), CurrentOpenIssues, "active");
                                pendingAssignmentadapter.setOnclickListener(PendingnHoldAssignment.this);
                                rv_pending_assignment.setAdapter(pendingAssignmentadapter);
                            }


                        }
                    }
                    isLoading = false;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (mProgress != null && mProgress.isShowing())
                        mProgress.dismiss();
                }
            }

            @Override
            public void onFailure(Call<List<PendingAssignment>> call3, Throwable t) {
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();
                if (t != null) {
                    if (!General.isInternetAvaiable(getActivity())) {
                        return;
                    }
                    Log.d("checkonactivesssss", " " + t);
                    General.ShowDialog("Something went wrong", getActivity());

                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }
        });

    }

    /*
     * Shows a popup list under the given text view; the picked item is written into it.
     * */

    private void showPopupZip(final RTextView tv_location, String[] location, final List<GetTaskSubtypesResponse> mtaskSubtypesResponses) {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.listview_popup_noheader, null);

        final ArrayAdapter<String> list_adapter;
        final ArrayAdapter<GetTaskSubtypesResponse> userarrayadapter;
        // A non-null subtype list takes priority over the location array. Each row shows the
        // item's toString().
        if (mtaskSubtypesResponses != null) {
            userarrayadapter = new ArrayAdapter<>(getActivity(), R.layout.list_item, R.id.text1, mtaskSubtypesResponses);
            list_adapter = null;
        } else {
            userarrayadapter = null;
            list_adapter = new ArrayAdapter<>(getActivity(), R.layout.list_item, R.id.text1, location);
        }


        final ListView lv_spinner;
        lv_spinner = (ListView) popupView.findViewById(R.id.popup_listview);
        lv_spinner.setAdapter(list_adapter != null ? list_adapter : userarrayadapter);
        // More than 6 rows: the height is capped at 6.5 times the first row's height, so half of
        // the seventh row shows. For example, 48px rows give 312px. All rows are assumed to be as
        // tall as the first.
        if ((list_adapter != null ? list_adapter : userarrayadapter).getCount() > 6) {
            View listItem2 = (list_adapter != null ? list_adapter : userarrayadapter).getView(0, null, lv_spinner);
            listItem2.measure(0, 0);
            lv_spinner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int) (listItem2.getMeasuredHeight() * 6.5)));
        } else if ((list_adapter != null ? list_adapter : userarrayadapter).getCount() > 0 && (list_adapter != null ? list_adapter : userarrayadapter).getCount() <= 6) {
            View listItem = (list_adapter != null ? list_adapter : userarrayadapter).getView(0, null, lv_spinner);
            listItem.measure(0, 0);
            // lv_spinner.getCount() equals the adapter count because the adapter was set above.
            int totalHeight = lv_spinner.getCount() * listItem.getMeasuredHeight();
            lv_spinner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, totalHeight));
        }

        lv_spinner.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv_spinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, final long id) {
                try {
                    tv_location.setText((list_adapter != null ? list_adapter : userarrayadapter).getItem(position).toString());
                    // The subtype is stored only in subtype mode. position indexes
                    // mtaskSubtypesResponses directly because the adapter wraps that same list.
                    if (mtaskSubtypesResponses != null)
                        selectedHoldtaskSubtypesResponses = mtaskSubtypesResponses.get(position);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The popup closes even if setting the text threw.
                popupwindow.dismiss();

            }

        });

        popupwindow = new PopupWindow(getActivity());
        // A touch outside the popup closes it and is consumed, so it does not reach the views
        // beneath.
        popupwindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupwindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        popupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        new DisplayPopup(getActivity(), false, false, false).displayPopup(tv_location, tv_location, popupView, popupwindow);

    }

    /**
     * Callback that hands over the chosen item together with a class name string.
     */
    public interface EditItem {
        void onItem(PendingAssignment mPendingAssignment, String classname);
    }
}
