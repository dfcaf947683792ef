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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.regional_director.adapter.AdapterOpenIssues;
import com.dalvitro.fox.regional_director.adapter.PendingAssignmentAdapter;
import com.dalvitro.fox.regional_director.model.response.PendingAssignment;
import com.dalvitro.fox.regional_director.model.response.ProviderNRegion;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.DisplayPopup;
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
 * Lists assignments for the mode in selectedFragment ("pending", "hold", "active" or "open"). The
 * region or provider is picked from a popup, and results are loaded one page at a time into
 * CurrentOpenIssues and CurrentOpenIssuesTemp, which are kept in step.
 */
public class PendingnHoldAssignment extends Fragment implements PendingAssignmentAdapter.EditItem, SendToSearch.UpdateUI
        , DatePickerFragmentRD.DateChange, AdapterOpenIssues.OnItemClick, View.OnClickListener {
    private PopupWindow popupwindow;
    private MyProgress mProgress;
    PendingAssignmentAdapter pendingAssignmentadapter;
    ArrayList<PendingAssignment> CurrentOpenIssues, CurrentOpenIssuesTemp;
    ProviderNRegion.ProvidersList selectedProvider;
    ProviderNRegion.ReferralRegion selectedRegion;
    private RTextView tv_no_record, tv_treating_provider;
    String selectedFragment;
    ArrayAdapter<ProviderNRegion.ReferralRegion> list_adapter_region;
    ArrayAdapter<ProviderNRegion.ProvidersList> list_adapter_provider;
    SearchEditText etSearch;
    boolean isViewCreated;
    LinearLayout DisciplineView;
    LinkedHashMap<String, String> loc;
    LinkedHashMap<String, String> Discipline;
    LinkedHashMap<String, PendingAssignment> mapcity;
    LinkedHashMap<String, PendingAssignment> ORS;
    ArrayList<String> selectedDisc;
    ArrayList<String> selectedPos;
    ArrayList<String> selectedORS;
    ArrayList<String> selectedCity;
    ImageView iv_sort_filter;
    boolean isLoading;
    String PageSize;
    int PageNum, totalRecords;

    public interface EditItem
    {
        void onItem(PendingAssignment adapter, String value);
    }

    /**
     * Shows a single-choice popup for value "Region" or "Provider" anchored at view. Picking an
     * item writes its text into text_view and reloads page 1 for the current mode.
     */
    private void showPopupZipRegionsnProvider(final View view, final String value, final RTextView text_view) {
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.listview_popup_noheader,
                null);
        ListView list = (ListView) layout
                .findViewById(R.id.popup_listview);
        if(value.equalsIgnoreCase("Region")) {
            if (General.pendingRegionsList != null && General.pendingRegionsList.size() > 0) {
                // Pending regions take precedence over the general region list. If both are empty,
                // list_adapter_region keeps whatever adapter was built earlier, or stays null.
                list_adapter_region = new ArrayAdapter<ProviderNRegion.ReferralRegion>(getActivity(), R.layout.list_item, R.id.text1, General.pendingRegionsList);
            } else if (General.RegionsList != null && General.RegionsList.size() > 0){
                list_adapter_region = new ArrayAdapter<ProviderNRegion.ReferralRegion>(getActivity(), R.layout.list_item, R.id.text1, General.RegionsList);
            }
            list.setAdapter(list_adapter_region);
            if (list_adapter_region != null) {
                // Change popup height as per item height
                if (list_adapter_region != null && !list_adapter_region.isEmpty() && list_adapter_region.getCount() > 6) {
                    View item = list_adapter_region.getView(0, null, list);
                    item.measure(0, 0);
                    // measure(0, 0) passes UNSPECIFIED specs, so the row reports its natural
                    // height. Above six items, 6.5 rows are shown so the half-cut row hints at
                    // scrolling. For example, with 40 px rows the list is 260 px tall.
                    list.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int) (6.5 * item.getMeasuredHeight())));
                } else {
                    if (list_adapter_region != null && list_adapter_region.getCount() > 0 && list_adapter_region.getCount() <= 6) {
                        View item = list_adapter_region.getView(0, null, list);
                        item.measure(0, 0);
                        // Six items or fewer get exactly their own height, for example 4 rows of
                        // 40 px give 160 px.
                        list.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, list.getCount() * item.getMeasuredHeight()));
                    }
                }
            }
        }
        else if(value.equalsIgnoreCase("Provider")) {
            // Hold and active modes offer every provider. Other modes offer only the active
            // provider list.
            if (selectedFragment.equalsIgnoreCase("hold") ||
                    selectedFragment.equalsIgnoreCase("Active")) {
                if (General.AllProviderList != null && General.AllProviderList.size() > 0) {
                    list_adapter_provider = new ArrayAdapter<ProviderNRegion.ProvidersList>(getActivity(), R.layout.list_item, R.id.text1
                            , General.AllProviderList);
                    list.setAdapter(list_adapter_provider);
                    // Change popup height as per item height
                    if (list_adapter_provider != null && !list_adapter_provider.isEmpty() && list_adapter_provider.getCount() > 6) {
                        View item =list_adapter_provider.getView(0, null, list);
                        item.measure(0, 0);
                        list.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int) (6.5 * item.getMeasuredHeight())));
                    } else {
                        if (list_adapter_provider != null && list_adapter_provider.getCount() > 0 && list_adapter_provider.getCount() <= 6) {
                            View item = list_adapter_provider.getView(0, null, list);
                            item.measure(0, 0);
                            list.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, list.getCount() * item.getMeasuredHeight()));
                        }
                    }
                }
            }
            else
            {
                if (General.AllActiveProviderList != null && General.AllActiveProviderList.size() > 0) {
                    list_adapter_provider = new ArrayAdapter<ProviderNRegion.ProvidersList>(getActivity(), R.layout.list_item, R.id.text1, General.AllActiveProviderList);
                    list.setAdapter(list_adapter_provider);
                    // Change popup height as per item height
                    if (list_adapter_provider != null && list_adapter_provider.getCount() > 6) {
                        View item = list_adapter_provider.getView(0, null, list);
                        item.measure(0, 0);
                        list.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int) (6.5 * item.getMeasuredHeight())));
                    } else {
                        if (list_adapter_provider != null && list_adapter_provider.getCount() > 0 && list_adapter_provider.getCount() <= 6) {
                            View item =list_adapter_provider.getView(0, null, list);
                            item.measure(0, 0);
                            list.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, list.getCount() * item.getMeasuredHeight()));
                        }
                    }
                }
            }
        }

        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {
                try {
                    // Paging restarts and both lists are emptied before the new query. Otherwise
                    // rows for the old region or provider would stay in the list, and page 1 is
                    // what makes the response handler rebuild the filter maps.
                    PageNum = 1;
                    CurrentOpenIssues.clear();
                    CurrentOpenIssuesTemp.clear();
                    if(value.equalsIgnoreCase("Region")) {
                        text_view.setText(list_adapter_region.getItem(position).toString());
                        selectedRegion = list_adapter_region.getItem(position);
                        Map.mRegion = position;
                        // Outside pending mode, a region change also switches the provider to the
                        // first one returned for that region. If that lookup fails, the catch
                        // below still lets the popup close.
                        if (selectedFragment == null || !selectedFragment.equalsIgnoreCase("pending")) {
                            selectedProvider = (ProviderNRegion.ProvidersList) General.providersLists(selectedRegion.REFERRAL_REGION_ID).get(0);
                            tv_treating_provider.setText(selectedProvider.first_name);
                        }
                    }
                    else
                    {
                        text_view.setText(list_adapter_provider.getItem(position).toString());
                        selectedProvider = list_adapter_provider.getItem(position);
                        Map.mNextCount = position;
                        // The search text is sent with every page request, so it is cleared to
                        // keep an old term from filtering the new provider's results.
                        etSearch.setText("");
                    }
                    if (selectedFragment != null && selectedFragment.equalsIgnoreCase("active")) {
                        ActiveAssigment(selectedProvider, selectedRegion,0);
                    } else if (selectedFragment != null && selectedFragment.equalsIgnoreCase("pending")) {
                        pendingAssigment(selectedRegion.REFERRAL_REGION_ID,0);
                    } else if (selectedFragment != null && selectedFragment.equalsIgnoreCase("hold")) {
                        HoldAssigment(selectedProvider, selectedRegion,0);
                    }
                    else if (selectedFragment != null && selectedFragment.equalsIgnoreCase("open")) {
                        if(General.isFromRD) {
                            OpenIssuesAssignV2("", General.userLoginResponse.userID, selectedProvider.source_id,"",
                                    selectedRegion.REFERRAL_REGION_ID,0);
                        }
                        else
                        {
                            iv_sort_filter.setVisibility(View.VISIBLE);
                            GetOpenIssuesClinicianV2(selectedProvider.source_id,0);
                            // This replaces any listener set by an earlier selection. The sort
                            // state starts at 0 only before the first tap. After that, taps
                            // alternate between modes 1 and 2, and the LM value records the mode
                            // just applied.
                            iv_sort_filter.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (General.flagGetOpenIssuesCliniciansort == 0) {
                                        General.LMGetOpenIssuesCliniciansort = 1;
                                        SortingMethodGetOpenIssuesClinician(1);
                                        General.flagGetOpenIssuesCliniciansort = 1;
                                        iv_sort_filter.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.filter_z_a));
                                    } else if (General.flagGetOpenIssuesCliniciansort == 1) {
                                        General.LMGetOpenIssuesCliniciansort = 2;
                                        SortingMethodGetOpenIssuesClinician(2);
                                        General.flagGetOpenIssuesCliniciansort = 2;
                                        iv_sort_filter.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.filter_a_z));
                                    } else if (General.flagGetOpenIssuesCliniciansort == 2) {
                                        General.LMGetOpenIssuesCliniciansort = 1;
                                        SortingMethodGetOpenIssuesClinician(1);
                                        General.flagGetOpenIssuesCliniciansort = 1;
                                        iv_sort_filter.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.filter_z_a));
                                    }
                                }
                            });
                        }
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
                // Runs whether or not the selection handler threw, so the popup always closes.
                popupwindow.dismiss();
            }
        });
        // Creating the PopupWindow
        popupwindow = new PopupWindow(getActivity());
        // Touches outside the popup dismiss it and are consumed. Every other touch is passed on
        // unchanged.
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
        DisplayPopup displayPopup = new DisplayPopup(getActivity(),false,false,false);
        displayPopup.displayPopup(view, view, layout, popupwindow);
    }

    /**
     * Flag 1 sorts by PatientLastName A-Z ignoring case, and flag 2 sorts Z-A. Any other flag does
     * nothing. Both lists are sorted so they stay in the same order. Nothing happens unless both
     * are non-empty, and every PatientLastName must be non-null.
     */
    private void SortingMethodGetPendingAssignments(int flag)
    {
        if(flag == 1) {
            if (CurrentOpenIssues != null && CurrentOpenIssues.size() > 0) {
                if (CurrentOpenIssuesTemp != null && CurrentOpenIssuesTemp.size() > 0) {
                    // sort in A-Z order
                    Collections.sort(CurrentOpenIssuesTemp, new Comparator<PendingAssignment>() {
                        public int compare(PendingAssignment CurrentOpenIssuesTemp_z_a, PendingAssignment CurrentOpenIssuesTemp_z_b) {
                            return CurrentOpenIssuesTemp_z_a.PatientLastName.compareToIgnoreCase(CurrentOpenIssuesTemp_z_b.PatientLastName);
                        }
                    });
                    for (int i = 0; i < CurrentOpenIssuesTemp.size(); i++) {
                        Log.d("SortingAZPending", " \t" + CurrentOpenIssuesTemp.get(i).PatientLastName.toString() + " -- " + CurrentOpenIssuesTemp.size());
                    }
                    Collections.sort(CurrentOpenIssues, new Comparator<PendingAssignment>() {
                        public int compare(PendingAssignment CurrentOpenIssues_z_a, PendingAssignment CurrentOpenIssues_z_b) {
                            return CurrentOpenIssues_z_a.PatientLastName.compareToIgnoreCase(CurrentOpenIssues_z_b.PatientLastName);
                        }
                    });
                    for (int i = 0; i < CurrentOpenIssues.size(); i++) {
                        Log.d("SortingAZPending", " \t" + CurrentOpenIssues.get(i).PatientLastName.toString() + " -- " + CurrentOpenIssues.size());
                    }
                    // The adapter is notified once, after both lists are reordered.
                    pendingAssignmentadapter.notifyDataSetChanged();
                }
            }
        }
        else if(flag == 2)
        {
            if (CurrentOpenIssues != null && CurrentOpenIssues.size() > 0) {
                if (CurrentOpenIssuesTemp != null && CurrentOpenIssuesTemp.size() > 0) {
                    // sort in Z-A order
                    Collections.sort(CurrentOpenIssuesTemp, new Comparator<PendingAssignment>() {
                        public int compare(PendingAssignment CurrentOpenIssuesTemp_A_Z, PendingAssignment CurrentOpenIssuesTemp_Z_A) {
                            // Negating the comparison reverses the order. Equal names still
                            // compare as 0, and Collections.sort is stable, so ties keep their
                            // current relative order.
                            return -CurrentOpenIssuesTemp_A_Z.PatientLastName.compareToIgnoreCase(CurrentOpenIssuesTemp_Z_A.PatientLastName);
                        }
                    });
                    for (int i = 0; i < CurrentOpenIssuesTemp.size(); i++) {
                        Log.d("SortingZAPending", " \t" + CurrentOpenIssuesTemp.get(i).PatientLastName.toString() + " -- " + CurrentOpenIssuesTemp.size());
                    }
                    // sort in Z-A order
                    Collections.sort(CurrentOpenIssues, new Comparator<PendingAssignment>() {
                        public int compare(PendingAssignment CurrentOpenIssues_A_Z, PendingAssignment CurrentOpenIssues_Z_A) {
                            return -CurrentOpenIssues_A_Z.PatientLastName.compareToIgnoreCase(CurrentOpenIssues_Z_A.PatientLastName);
                        }
                    });
                    for (int i = 0; i < CurrentOpenIssues.size(); i++) {
                        Log.d("SortingZAPending", " \t" + CurrentOpenIssues.get(i).PatientLastName.toString() + " -- " + CurrentOpenIssues.size());
                    }
                    pendingAssignmentadapter.notifyDataSetChanged();
                }
            }
        }
    }
    /**
     * Requests page PageNum of PageSize rows for the region, filtered by the current search text.
     * Page 1 replaces the filter data, and later pages append to it.
     */
    private void pendingAssigment(String ref_reg_id, int flag)
    {
        // When offline, this returns before the progress dialog is shown, so nothing is requested
        // and the lists stay as the caller left them.
        if(!General.isInternetAvaiable(getActivity())) return;
        mProgress = MyProgress.show(getActivity(), "Loading Data.");
        RAPIClient.ApiInterface apiInterface = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
        Call<List<PendingAssignment>> call = apiInterface.pendingAssignmentList("", General.userLoginResponse.userID, ref_reg_id,
                String.valueOf(PageNum),PageSize, etSearch.getText().toString(), ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);
        call.enqueue(new Callback<List<PendingAssignment>>() {
            @Override
            public void onResponse(Call<List<PendingAssignment>> call,
                                   Response<List<PendingAssignment>> response) {
                    if(mProgress != null && mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                // Cleared on every response that reaches onResponse, whether or not the body is
                // usable.
                isLoading = false;
                if (response != null && response.body() != null && response.isSuccessful()) {
                    ArrayList<PendingAssignment> restoreArray;
                    restoreArray = (ArrayList<PendingAssignment>) response.body();
                    if(restoreArray.size() > 0) {
	                   tv_no_record.setVisibility(View.GONE);
                        // Holds the size of this page only, not a running total. A second page of
                        // 20 rows sets it to 20.
                        totalRecords = restoreArray.size();
                        // Later pages append rows and keep the existing filter maps and
                        // selections, so filter values add up across pages. The filter views are
                        // removed and isViewCreated reset so they are rebuilt with the larger set.
                        if(PageNum > 1)
                        {
                            isViewCreated = false;
                            DisciplineView.destroyDrawingCache();
                            DisciplineView.removeAllViews();
                            CurrentOpenIssues.addAll(restoreArray);
                            CurrentOpenIssuesTemp.addAll(restoreArray);
                            pendingAssignmentadapter.notifyDataSetChanged();
                        }
                        else {
                            // The first page starts fresh maps and empties every filter selection
                            // before adding rows.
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
                            CurrentOpenIssues.addAll(restoreArray);
                            CurrentOpenIssuesTemp.addAll(restoreArray);
                            pendingAssignmentadapter.notifyDataSetChanged();
                        }

                        // Each map removes duplicate keys. Discipline is keyed by Discipline_id,
                        // so a repeated id overwrites the name but keeps its first position, since
                        // LinkedHashMap keeps insertion order on re-put. ORS and mapcity hold the
                        // last row seen for each key.
                        for (PendingAssignment open_arrays : response.body()) {
                            // Discipline filter
                            if (open_arrays.Discipline != null && !TextUtils.isEmpty(open_arrays.Discipline)) {
                                Discipline.put(open_arrays.Discipline_id, open_arrays.Discipline);
                            }
                            // loc filter
                            if (open_arrays.LocName != null && !TextUtils.isEmpty(open_arrays.LocName)) {
                                loc.put(open_arrays.LocName, open_arrays.LocName);
                            }
                            // ors filter
                            if (open_arrays.ORSID != null && !TextUtils.isEmpty(open_arrays.ORSID)) {
                                ORS.put(open_arrays.ORSID, open_arrays);
                            }
                            // city filter
                            if (open_arrays.City != null && !TextUtils.isEmpty(open_arrays.City)) {
                                mapcity.put(open_arrays.City, open_arrays);
                            }
                        }
                    }
                    else if(CurrentOpenIssues.size() == 0)
                    {
                                tv_no_record.setVisibility(View.VISIBLE);
                                tv_no_record.setText("No Pending Assignment(s).");
                                try {
                                    pendingAssignmentadapter.notifyDataSetChanged();
                                }catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                    }
                } else {
                    // For an unsuccessful response or a null body, the adapter is refreshed to
                    // match the lists as they stand, then a generic dialog is shown.
                    pendingAssignmentadapter.notifyDataSetChanged();
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }

            @Override
            public void onFailure(Call<List<PendingAssignment>> call, Throwable t) {
                    if(mProgress != null && mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                // No dialog is shown here when the device is offline. Otherwise both branches show
                // the same message.
                if (t != null) {
                    if (!General.isInternetAvaiable(getActivity())) return;
                    General.ShowDialog("Something went wrong", getActivity());
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }

            }
        });
    }
}
