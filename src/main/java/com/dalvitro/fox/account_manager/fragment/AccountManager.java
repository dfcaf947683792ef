/*
 * Shows an account manager's case list in one mode picked by the "fragment" argument (Active,
 * open, pending, hold or Admit), loading it through a Retrofit call that takes the chosen region,
 * provider and search text. Loads replace CurrentOpenIssues, rebuild the maps that feed the
 * slide-in filter panel and clear isViewCreated, so the next panel open builds fresh checkboxes
 * whose ticks fill the selected lists. Applying a filter either asks the server again (Active) or
 * narrows CurrentOpenIssues locally. Row actions arrive in onItem, and the issues popup then runs
 * GetClick, GetTaskAndRightsData, UpdateTask and GetCommentHistory in turn.
 */
package com.dalvitro.fox.account_manager.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.account_manager.AccountManagerDashboard;
import com.dalvitro.fox.account_manager.adapter.AccountManagerAdapter;
import com.dalvitro.fox.clinician.fragment.AppointmentHistory;
import com.dalvitro.fox.clinician.model.response.ScheduleResponse;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.model.response.SearchOrderRef;
import com.dalvitro.fox.regional_director.MainMessage;
import com.dalvitro.fox.regional_director.Order_Case_Details;
import com.dalvitro.fox.regional_director.adapter.AdapterOpenIssues;
import com.dalvitro.fox.regional_director.adapter.GetCommentsHistoryAdapter;
import com.dalvitro.fox.regional_director.adapter.OrderRefferalAdapter;
import com.dalvitro.fox.regional_director.fragments.GeneralNote;
import com.dalvitro.fox.regional_director.fragments.PendingnHoldAssignment;
import com.dalvitro.fox.regional_director.model.request.DMessage;
import com.dalvitro.fox.regional_director.model.request.UpdateTaskRequest;
import com.dalvitro.fox.regional_director.model.response.CRMessage;
import com.dalvitro.fox.regional_director.model.response.GetTaskDataResponse;
import com.dalvitro.fox.regional_director.model.response.PendingAssignment;
import com.dalvitro.fox.regional_director.model.response.ProviderNRegion;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.DisplayPopup;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RButton;
import com.dalvitro.fox.widgets.REditText;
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

import static com.dalvitro.fox.com.guestLogin.common.ServicesLinks.HEADER_VALUE;

/**
 * The fragment registers itself for three callbacks: AccountManagerAdapter row actions reach
 * onItem, AdapterOpenIssues task rows reach GetClick, and the back arrow of the referral-source
 * search panel reaches onClick. Every AccountManagerAdapter built in this class is handed this
 * instance through setOnclickListener right after it is created.
 */
public class AccountManager extends Fragment implements AccountManagerAdapter.EditItem, AdapterOpenIssues.OnItemClick, View.OnClickListener {
    public ImageView iv_filter_expand_collapse, iv_logout, iv_date, iv_hold_filter, iv_search;
    /**
     * FilterContainer is the hold-mode filter panel and OpenIssueFilterContainer the panel used by
     * the other modes; searchReferalSource is the referral-source search panel that swaps places
     * with OpenIssueFilterContainer. Transparent is the dim overlay under a panel: Show makes it
     * visible, Hide(view, true) removes it, and tapping it closes the open panel. TaskContainer is
     * not in this layout; ShowDocument binds it from the issues popup.
     */
    private View mRootView, FilterContainer,Transparent, li_map, OpenIssueFilterContainer, rl_regions, total_appointment, TaskContainer;
    RTextView tv_header, OpeIssuetv_filter, tv_no_record, tv_treating_region, tv_treating_provider, tv_filter;
    /**
     * DisciplineView receives the Discipline, Place of service, Miscellaneous and Ordering
     * Referral Source sections built at run time for the non-hold modes, and DisciplineViewholer
     * receives the City section for hold mode. liDisciple, poDisciple, liMis, poORS and ll_city
     * are those sections' checkbox lists; they stay null until the filter panel is first opened
     * after a load.
     */
    LinearLayout DisciplineView, DisciplineViewholer, liDisciple, liMis, poDisciple, poORS, ll_city;
    /**
     * Heading rows of the run-time sections; each stays null until its section is built, which is
     * how the expand-all button knows which sections exist.
     */
    RelativeLayout Disheading, Misheading, pocheading, orsheading, rl_cityheadibg, rl_search_patient;
    ImageView iv_sort_filter, myImagepos, myImageORS, iv_city, iv_refrel_source_back, imgOrsSearch;
    /**
     * cb_pending and cb_welcome pick the hold status and the seven week and month boxes pick the
     * hold-till window; ticking a box unticks the others of its group, so each group has at most
     * one box ticked. cb is overwritten by every built checkbox listener with the box just
     * toggled, and checkBox holds the last discipline box created.
     */
    AppCompatCheckBox cb_pending, cb_welcome, cb_1_week, cb_2_week, cb_3_week, cb_4_week, cb_1_month, cb_2_month, cb_3_month, cb, checkBox, cb_hold;
    ImageView myImagediscpline, myImagemis;
    ListView mListActiveCases, mCommentsList;
    /**
     * selectedFragment is the mode read from the arguments and is compared case-insensitively, so
     * "Active" and "active" name the same mode. HoldStatus ("PendingAssignment", "PendingWelcome"
     * or empty) and HoldTill (a count string or empty) are set by the hold checkboxes and read
     * when the hold filter is applied; an empty value turns that criterion off.
     */
    String selectedFragment = "", HoldStatus = "", HoldTill = "";
    /**
     * Keys ticked in the filter panel: discipline ids, place-of-service ids, referral source ids
     * (ORSID) and, for hold mode, city names. Ticking adds the key and unticking removes its first
     * occurrence; the loaders swap in fresh empty lists along with the rebuilt panel.
     */
    ArrayList<String> selectedDisc = new ArrayList<>(), selectedPos = new ArrayList<>(), selectedORS = new ArrayList<>(), selectedCity = new ArrayList<>();
    /**
     * holdassignments keeps the last Active response, pendingassignmentss the last Open response
     * and pendingassignments the last Pending response; each sort method checks its own list for
     * content before sorting the adapter. CurrentOpenIssues is the list the local filters and the
     * hold sort read, replaced by each load and by the Active filter. filterOpenIssues and
     * filterHoldList are rebuilt from scratch when a filter is applied.
     */
    ArrayList<PendingAssignment> holdassignments, pendingassignmentss, filterOpenIssues, pendingassignments, CurrentOpenIssues, filterHoldList;
    /**
     * Points at the adapter most recently set on mListActiveCases by a loader or filter; the sort
     * methods reorder rows through it and then set it on the list again.
     */
    AccountManagerAdapter accountManagerAdapter;
    OrderRefferalAdapter orderRefferalAdapter;
    /**
     * ORS maps each ORSID to one assignment carrying that source's name fields, and mapCity maps
     * each city name to one assignment from that city. LinkedHashMap keeps first-seen order, so
     * checkboxes appear in response order; a later row with the same key replaces the value
     * without moving it.
     */
    LinkedHashMap<String, PendingAssignment> ORS, mapCity;
    /**
     * Discipline maps Discipline_id to the discipline name and loc maps POS_ID to the location
     * name; keys become the ids added to the selected lists and values become checkbox labels.
     * Example: rows with 2/PT, 5/OT and 2/PT give two boxes, PT then OT.
     */
    LinkedHashMap<String, String> Discipline, loc;
    /**
     * isViewCreated is set once the filter panel's sections are built and cleared by the loaders,
     * so the panel is rebuilt only after fresh data arrives. isTaskDetail is true while the issues
     * popup shows one task and decides whether its close button goes back to the issue list or
     * dismisses the popup.
     */
    boolean isViewCreated = false, isAppointmentEdit = false, isTaskDetail = false;
    /**
     * Adapters for the region and provider popups; when the region list is empty at popup time the
     * previous region adapter is set again, which is null if none was built yet.
     */
    ArrayAdapter<ProviderNRegion.ReferralRegion> list_adapter_region = null;
    ArrayAdapter<ProviderNRegion.ProvidersList> list_adapter_provider = null;
    /**
     * Current region and provider, set first by SetRegionProvider and then by popup picks; the
     * search, reload and popup paths read their ids without a null check, so both must be set
     * before those run.
     */
    ProviderNRegion.ReferralRegion selectedRegion;
    ProviderNRegion.ProvidersList selectedProvider;

    MyProgress mProgress;
    /**
     * isExpand records the state of the expand-all icon and isNoEval the Miscellaneous "No Eval
     * Scheduled" box. isAvailable and allAppointment are scratch flags reused by the filter loops,
     * so their values carry no meaning outside one loop.
     */
    boolean isExpand = false, isNoEval = false, isAvailable = false, allAppointment = false;
    /**
     * popupwindow hosts the region and provider list and popupWindow the full-screen issues popup;
     * the list popup closes after an item pick, the issues popup through its close button.
     */
    PopupWindow popupwindow, popupWindow;
    /**
     * Last search text submitted from the keyboard, or empty; the clear icon reloads the list only
     * when it is non-empty.
     */
    String tempStr = "";
    RecyclerView recyclerView;
    private View hold_status, hold_cases;
    ImageView iv_hold_status, iv_hold_cases;
    private View li_hold_status_items, li_hold_cases_items;
    /**
     * etSearch is the case search box whose text the Active, Open, Pending and Hold requests send;
     * etSearchOdreRefferal and rv_ordring_referal_source belong to the referral-source search
     * panel.
     */
    SearchEditText etSearch;
    private View searchReferalSource;
    RecyclerView rv_ordring_referal_source;
    SearchEditText etSearchOdreRefferal;
    RTextView tv_appoint_date, tv_appoint_from, tv_appoint_to, tv_appoint, tv_sendto, tv_task_no_record;
    /**
     * sp_task_type and sp_priorty, like btn_save, task_tv_date, edt_task_comments and tv_comments
     * below, are bound by ShowDocument each time the issues popup opens, so they refer to the
     * latest popup.
     */
    AppCompatSpinner sp_v_type, sp_task_type, sp_priorty;
    RButton btn_schedule, btn_save;
    RTextView task_tv_date;
    REditText edt_task_comments;
    RTextView tv_comments;
    /**
     * pendingassignment1 is the row last acted on through onItem and openIssuesDetail the task
     * last opened through GetClick; GetOpenIssuesDetail, GetTaskAndRightsData, GetCommentHistory
     * and the save button read them, so onItem must run before the issue calls and GetClick before
     * a save.
     */
    PendingAssignment pendingassignment1;
    PendingAssignment.OpenIssuesDetail openIssuesDetail;
    /**
     * prority lists the three known priorities, so a task's priority maps to index 0, 1 or 2;
     * prority1 adds a "Select Priority" entry at index 0 for tasks without a priority.
     */
    String[] prority = {"Low", "Normal", "High",}, prority1 = {"Select Priority", "Low", "Normal", "High",};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the views of the case list layout first; the listeners attached below and the
        // initial load at the end of this method all read these fields.
        mRootView = inflater.inflate(R.layout.account_manager_cases, container, false);
        iv_logout = mRootView.findViewById(R.id.iv_logout);
        tv_header = mRootView.findViewById(R.id.tv_header);
        iv_hold_filter = mRootView.findViewById(R.id.iv_hold_filter);
        rl_regions = mRootView.findViewById(R.id.rl_regions);
        tv_treating_region = mRootView.findViewById(R.id.tv_treating_region);
        total_appointment = mRootView.findViewById(R.id.total_appointment);
        tv_treating_provider = mRootView.findViewById(R.id.tv_treating_provider);
        mListActiveCases = mRootView.findViewById(R.id.mListActiveCases);
        tv_no_record = mRootView.findViewById(R.id.tv_no_record);
        Transparent = mRootView.findViewById(R.id.Transparent);

        // The mode string decides the header, the loader and which filter panel applies; several
        // handlers call equalsIgnoreCase on it directly, so the "fragment" argument must be
        // present.
        selectedFragment = getArguments().getString("fragment");
        DisciplineView = mRootView.findViewById(R.id.DisciplineView);
        DisciplineViewholer = mRootView.findViewById(R.id.DisciplineViewholer);
        li_map = mRootView.findViewById(R.id.li_map);
        OpeIssuetv_filter = mRootView.findViewById(R.id.OpeIssuetv_filter);
        iv_sort_filter = mRootView.findViewById(R.id.iv_sort_filter);
        cb_pending=mRootView.findViewById(R.id.cb_pending);
        cb_welcome=mRootView.findViewById(R.id.cb_welcome);
        cb_1_week=mRootView.findViewById(R.id.cb_1_week);
        cb_2_week=mRootView.findViewById(R.id.cb_2_week);
        cb_3_week=mRootView.findViewById(R.id.cb_3_week);
        cb_4_week=mRootView.findViewById(R.id.cb_4_week);
        cb_1_month=mRootView.findViewById(R.id.cb_1_month);
        cb_2_month=mRootView.findViewById(R.id.cb_2_month);
        cb_3_month=mRootView.findViewById(R.id.cb_3_month);
        hold_status = mRootView.findViewById(R.id.type);
        hold_status = mRootView.findViewById(R.id.type);
        hold_cases = mRootView.findViewById(R.id.hold_cases);
        iv_hold_status = mRootView.findViewById(R.id.iv_hold_status);
        iv_hold_cases = mRootView.findViewById(R.id.iv_hold_cases);
        tv_filter = mRootView.findViewById(R.id.tv_filter);
        li_hold_status_items = mRootView.findViewById(R.id.li_hold_status_items);
        li_hold_cases_items = mRootView.findViewById(R.id.li_hold_cases_items);
        OpenIssueFilterContainer = mRootView.findViewById(R.id.OpenIssueFilterContainer);
        searchReferalSource = mRootView.findViewById(R.id.searchReferalSource);
        iv_filter_expand_collapse = mRootView.findViewById(R.id.iv_filter_expand_collapse);
        tv_appoint_date = mRootView.findViewById(R.id.tv_appoint_date);
        tv_appoint_from = mRootView.findViewById(R.id.tv_appoint_from);
        tv_appoint_to = mRootView.findViewById(R.id.tv_appoint_to);
        sp_v_type = mRootView.findViewById(R.id.sp_v_type);
        btn_schedule = mRootView.findViewById(R.id.btn_schedule);
        tv_appoint = mRootView.findViewById(R.id.tv_appoint);
        rl_search_patient = mRootView.findViewById(R.id.re_search_patient);
        etSearch = mRootView.findViewById(R.id.etSearch);
        iv_refrel_source_back = mRootView.findViewById(R.id.iv_refrel_source_back);
        etSearchOdreRefferal = mRootView.findViewById(R.id.etSearchOdreRefferal);
        rv_ordring_referal_source = mRootView.findViewById(R.id.rv_ordring_referal_source);

        // The back arrow of the referral-source search panel is routed to this fragment's onClick,
        // which swaps that panel back for the filter panel.
        iv_refrel_source_back.setOnClickListener(this);
        etSearchOdreRefferal.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                // Key events with ACTION_DOWN get through, and a call with a null event (an IME
                // action button) only for Done, as other actions are followed by an Enter key
                // event. An empty query is never sent. Returning false lets the field's default
                // editor handling continue.
                if (keyEvent == null ? actionId == EditorInfo.IME_ACTION_DONE : keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (actionId == EditorInfo.IME_ACTION_GO || actionId==EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
                        General.hideSoftKeyboard(getActivity());
                        String search = etSearchOdreRefferal.getText().toString();
                        if (!search.isEmpty()) {
                            // Matches fill rv_ordring_referal_source; picking one adds that source
                            // as a ticked box in the Ordering Referral Source section.
                            orderReferalResearchAm(search);
                        }
                    }
                }
                return false;
            }
        });
        //region Search
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // ACTION_DOWN key events and calls with a null event (an IME action button) start
                // a search. The query is stored in tempStr so that the clear icon later knows a
                // reload is needed. Returning true consumes the action.
                if (event == null || (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // Only Go, Done, Unspecified and Search actions start a reload; any other
                    // action falls through to return false.
                    if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
                        General.hideSoftKeyboard(getActivity());
                        tempStr = etSearch.getText().toString();
                        // Each loader reads etSearch itself when building its request, so the
                        // submitted text goes out with the reload. Each mode calls its own loader
                        // with the current selection, and the pending loader needs only the
                        // region. Admit mode has no branch here, so a search in that mode only
                        // records tempStr.
                        if (selectedFragment!=null && selectedFragment.equalsIgnoreCase("active")){
                            ActiveAssigment(selectedProvider.source_id, selectedRegion.REFERRAL_REGION_ID);
                        }else if (selectedFragment!=null && selectedFragment.equalsIgnoreCase("open")){
                            OpenIssuesAssignV2("", General.userLoginResponse.userID, selectedProvider.source_id, "",selectedRegion.REFERRAL_REGION_ID);
                        }else if (selectedFragment!=null && selectedFragment.equalsIgnoreCase("pending")){
                            pendingAssigment(selectedRegion.REFERRAL_REGION_ID);
                        }else if (selectedFragment!=null && selectedFragment.equalsIgnoreCase("hold")){
                            HoldAssigment(selectedProvider, selectedRegion);
                        }
                        return true;
                    }
                }
                return false;
            }
        });
        // Tapping the clear icon at the right edge resets the search and reloads the list
        etSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Index 2 of getCompoundDrawables is the right-hand drawable, which is the
                        // clear icon. A release whose local X plus 20 px reaches the icon's area
                        // counts as a tap on it. If no right drawable is set, the exception is
                        // swallowed and the touch is passed on by returning false.
                        if (event.getX() + 20 >= (v.getWidth() - etSearch.getCompoundDrawables()[2].getBounds().width())) {
                            // An empty tempStr means nothing was submitted since the last reload,
                            // so the list already matches an empty query and only the text is
                            // cleared. Example: typing "smi" without submitting and tapping the
                            // icon just clears; submitting "smi" first makes the tap clear the
                            // field and reload.
                            if (tempStr.equalsIgnoreCase("")) {
                                etSearch.setText("");
                            } else {
                                General.hideSoftKeyboard(getActivity());
                                // The text is cleared before the loader runs because each loader
                                // reads etSearch.getText() when it builds its request, so the
                                // reload asks for the unsearched list.
                                etSearch.setText("");
                                if (selectedFragment!=null && selectedFragment.equalsIgnoreCase("active")){
                                    ActiveAssigment(selectedProvider.source_id, selectedRegion.REFERRAL_REGION_ID);
                                }else if (selectedFragment!=null && selectedFragment.equalsIgnoreCase("open")){
                                    OpenIssuesAssignV2("", General.userLoginResponse.userID, selectedProvider.source_id, "",selectedRegion.REFERRAL_REGION_ID);
                                }else if (selectedFragment!=null && selectedFragment.equalsIgnoreCase("pending")){
                                    pendingAssigment(selectedRegion.REFERRAL_REGION_ID);
                                }else if (selectedFragment!=null && selectedFragment.equalsIgnoreCase("hold")){
                                    HoldAssigment(selectedProvider, selectedRegion);
                                }
                                // Reset so the next tap on the icon only clears the field until
                                // another search is submitted.
                                tempStr = "";
                            }
                            return true;
                        }
                    }
                } catch (Exception ignored) {
                }
                return false;
            }
        });
        //endregion
        FilterContainer = mRootView.findViewById(R.id.FilterContainer);
        // Must run before the mode switch at the end of this method, because the initial loads for
        // open, pending, hold and Admit read selectedRegion and selectedProvider.
        SetRegionProvider();
        rl_regions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The region popup writes the chosen name into tv_treating_region and reloads; the
                // provider popup below does the same with tv_treating_provider.
                showPopupZipRegionsnProvider(rl_regions, "Region", tv_treating_region);
            }
        });
        total_appointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupZipRegionsnProvider(total_appointment, "Provider", tv_treating_provider);
            }
        });
        // Applies the hold-mode filter locally to CurrentOpenIssues: HoldStatus and HoldTill are
        // combined with OR, the city filter is used only when both are empty, and with nothing set
        // the full list is shown again.
        tv_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The panel and overlay close first so the result, or the no-record dialog,
                    // appears over the list.
                    Hide(FilterContainer,true);
                    Log.e("Filters ",HoldStatus+", "+HoldTill);
                    if (CurrentOpenIssues != null && CurrentOpenIssues.size() > 0) {
                        filterHoldList = new ArrayList<>();
                        // The branch taken depends only on the filter fields, which do not change
                        // inside the loop, so every row is tested by the same rule.
                        for (PendingAssignment assignment : CurrentOpenIssues) {
                            isAvailable = false;
                            allAppointment = false;
                            // Here a row passes if it matches the status or, when HoldTill is also
                            // set, has a hold date in the window. Example: status
                            // PendingAssignment with HoldTill "7" keeps a row whose
                            // Treating_provider_id is "0" whatever its date, and also a row with
                            // another provider whose HOLD_TILL_DATE falls in the window.
                            if (!TextUtils.isEmpty(HoldStatus)){
                                if (HoldStatus.equalsIgnoreCase("PendingAssignment")) {
                                    // A row counts for PendingAssignment only when its
                                    // Treating_provider_id is exactly "0"; a null id fails the
                                    // test.
                                    if (assignment.Treating_provider_id != null && assignment.Treating_provider_id.equalsIgnoreCase("0")) {
                                        isAvailable = true;
                                    }
                                } else if (HoldStatus.equalsIgnoreCase("PendingWelcome")) {
                                    // PendingWelcome needs a TaskSubType containing "welcome" in
                                    // any case and an IsCompletedTask of "false" or empty;
                                    // IsCompletedTask must be non-null whenever TaskSubType
                                    // matches, since it is dereferenced without a check.
                                    if (!TextUtils.isEmpty(assignment.TaskSubType) && assignment.TaskSubType.toLowerCase().contains("welcome") && (assignment.IsCompletedTask.equalsIgnoreCase("false") || assignment.IsCompletedTask.isEmpty())){
                                        isAvailable = true;
                                    }
                                }
                                if (!TextUtils.isEmpty(HoldTill)) {
                                    if (!TextUtils.isEmpty(assignment.HOLD_TILL_DATE)){
                                        // The window runs from today to General.AddDate(HoldTill)
                                        // and is tested by General.CheckinBetweenDates against the
                                        // date part of HOLD_TILL_DATE; rows without a hold date
                                        // never pass this test.
                                        if (General.CheckinBetweenDates(General.getTodayDate(), General.AddDate(HoldTill), General.parseDOBDateFromDateTime(assignment.HOLD_TILL_DATE))) {
                                            isAvailable = true;
                                        }
                                    }
                                }
                                if (isAvailable){
                                    filterHoldList.add(assignment);
                                }
                            }
                            else if (!TextUtils.isEmpty(HoldTill)) {
                                // With HoldTill alone, a row passes only with a non-empty
                                // HOLD_TILL_DATE inside the same window.
                                if (!TextUtils.isEmpty(assignment.HOLD_TILL_DATE) && General.CheckinBetweenDates(General.getTodayDate(), General.AddDate(HoldTill), General.parseDOBDateFromDateTime(assignment.HOLD_TILL_DATE))) {
                                    filterHoldList.add(assignment);
                                }
                            }
                            else if (selectedCity.size()>0) {
                                // Cities match case-insensitively against any ticked city, and the
                                // break keeps isAvailable true once one matches. Example: ticked
                                // ["Austin", "Dallas"] and a row City of "dallas" passes.
                                for (String str : selectedCity) {
                                    if (assignment.City.equalsIgnoreCase(str)) {
                                        isAvailable = true;
                                        break;
                                    }else {
                                        isAvailable = false;
                                    }
                                }
                                if (isAvailable) {
                                    filterHoldList.add(assignment);
                                }
                            }
                            else if (TextUtils.isEmpty(HoldTill) && TextUtils.isEmpty(HoldStatus) && selectedCity.size() == 0){
                                // With no filter set, every row reaches this branch; the full list
                                // is put back and allAppointment stops the empty filterHoldList
                                // from raising the no-record dialog.
                                accountManagerAdapter = new AccountManagerAdapter(getActivity(), CurrentOpenIssues, "hold");
                                mListActiveCases.setAdapter(accountManagerAdapter);
                                accountManagerAdapter.setOnclickListener(AccountManager.this);
                                accountManagerAdapter.notifyDataSetChanged();
                                allAppointment = true;
                            }
                        }
                        // Any match replaces the list with a hold-mode adapter over just the
                        // matching rows.
                        if (filterHoldList.size() > 0) {
                            accountManagerAdapter = new AccountManagerAdapter(getActivity(), filterHoldList, "hold");
                            mListActiveCases.setAdapter(accountManagerAdapter);
                            accountManagerAdapter.setOnclickListener(AccountManager.this);
                            accountManagerAdapter.notifyDataSetChanged();
                        } else {
                            // allAppointment false means a filter was set and no row matched, so
                            // the list is cleared and the user told.
                            if (!allAppointment) {
                                mListActiveCases.setAdapter(null);
                                General.ShowDialog("No record found", getContext());
                            }
                        }
                    } else {
                        // Nothing is loaded, so there is nothing to filter.
                        mListActiveCases.setAdapter(null);
                        General.ShowDialog("No record found", getContext());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        // The header's left icon acts as back: an open filter panel is closed first, and only when
        // none is open is this fragment removed and dashboard() called on the host. The host
        // activity must be AccountManagerDashboard for that cast.
        iv_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FilterContainer.getVisibility() == View.VISIBLE){
                    Hide(FilterContainer,true);
                } else if (OpenIssueFilterContainer.getVisibility() == View.VISIBLE){
                    Hide(OpenIssueFilterContainer,true);
                } else {
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.remove(AccountManager.this);
                    fragmentTransaction.commit();
                    ((AccountManagerDashboard) getActivity()).dashboard();
                }
            }
        });
        // Both hold sections toggle between shown and gone, with a down arrow while collapsed and
        // an up arrow while expanded.
        hold_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (li_hold_status_items.getVisibility() == View.VISIBLE) {
                    li_hold_status_items.setVisibility(View.GONE);
                    iv_hold_status.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                } else {
                    li_hold_status_items.setVisibility(View.VISIBLE);
                    iv_hold_status.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.up_arrow));
                }
            }
        });
        hold_cases.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (li_hold_cases_items.getVisibility() == View.VISIBLE) {
                    li_hold_cases_items.setVisibility(View.GONE);
                    iv_hold_cases.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                } else {
                    li_hold_cases_items.setVisibility(View.VISIBLE);
                    iv_hold_cases.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.up_arrow));
                }
            }
        });
        // Applies the filter panel for the non-hold modes. Active asks the server again with the
        // ticked ids joined into comma lists; the other modes narrow CurrentOpenIssues locally.
        OpeIssuetv_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (selectedFragment.equalsIgnoreCase("Active")){
                        Hide(OpenIssueFilterContainer, true);
                        String discIds="",posIds="",orsIds="";
                        if (selectedDisc.size() > 0) {
                            for (String str : selectedDisc){
                                if (!discIds.isEmpty()){
                                    // Both sides are wrapped in commas so an id is skipped only
                                    // when it is already a whole entry. Example: discIds "12" and
                                    // str "1" give ",12," not containing ",1,", so the result
                                    // becomes "12,1"; a second "12" is skipped. Place-of-service
                                    // and referral source ids are joined the same way below.
                                    if (!("," + discIds + ",").contains("," + str + ",")) {
                                        discIds = discIds + "," + str;
                                    }
                                } else {
                                    discIds = str;
                                }
                            }
                        }
                        if (selectedPos.size() > 0){
                            for (String str : selectedPos){
                                isAvailable = true;
                                if (!posIds.isEmpty()){
                                    if (!("," + posIds + ",").contains("," + str + ",")) {
                                        posIds = posIds + "," + str;
                                    }
                                } else {
                                    posIds = str;
                                }
                            }
                        }
                        if (selectedORS.size() > 0){
                            for (String str : selectedORS){
                                if (!orsIds.isEmpty()){
                                    if (!("," + orsIds + ",").contains("," + str + ",")) {
                                        orsIds = orsIds + "," + str;
                                    }
                                } else {
                                    orsIds = str;
                                }
                            }
                        }
                        // Ids are sent only when both a provider and a region are selected;
                        // otherwise both go as empty strings.
                        String sId="",rId="";
                        if (selectedProvider!=null && selectedRegion!=null){
                            sId=selectedProvider.source_id;
                            rId=selectedRegion.REFERRAL_REGION_ID;
                        }
                        mProgress = MyProgress.show(getActivity(), "Loading Data.");
                        // The search text and the three id lists are sent with the region and
                        // provider; the response replaces the shown list, while the filter maps,
                        // ticks and built panel stay as they were.
                        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetActiveCases("",General.userLoginResponse.userID,
                                sId,rId,"","",etSearch.getText().toString(),
                                orsIds,posIds,discIds,HEADER_VALUE,
                                General.userLoginResponse.PracticeCode).enqueue(new Callback<List<PendingAssignment>>() {
                                    @Override
                                    public void onResponse(Call<List<PendingAssignment>> call, Response<List<PendingAssignment>> response) {
                                        if (mProgress !=null && mProgress.isShowing()){
                                            mProgress.dismiss();
                                        }
                                        // Progress is closed before the body is checked, so a
                                        // failed response still leaves no spinner; onFailure only
                                        // closes it and shows nothing.
                                        if (response.body()!=null && response.isSuccessful()) {
                                            ArrayList<PendingAssignment> activeAssignments = (ArrayList<PendingAssignment>) response.body();
                                            // "No Eval Scheduled" keeps the cases without an evaluation visit
                                            if (isNoEval) activeAssignments.removeIf(a -> a.TotalEvalAppt == null || Integer.parseInt(a.TotalEvalAppt) > 0);
                                            // After the No Eval pass a row with TotalEvalAppt "0"
                                            // stays and one with "2" or null is dropped; if
                                            // nothing is left, the no-record text shows. A
                                            // non-numeric TotalEvalAppt makes Integer.parseInt
                                            // throw.
                                            if (activeAssignments.size() > 0) {
                                                // The filtered response becomes CurrentOpenIssues,
                                                // which the panel's empty check and later local
                                                // steps read.
                                                CurrentOpenIssues = activeAssignments;
                                                General.isCall = true;
                                                    accountManagerAdapter = new AccountManagerAdapter(getActivity(), activeAssignments, "active");
                                                    accountManagerAdapter.setOnclickListener(AccountManager.this);
                                                    mListActiveCases.setAdapter(accountManagerAdapter);
                                                    tv_no_record.setVisibility(View.GONE);
                                            } else {
                                                tv_no_record.setVisibility(View.VISIBLE);
                                                tv_no_record.setText("No Active Case");
                                                mListActiveCases.setAdapter(null);
                                            }
                                        } else {
                                            General.ShowDialog("Something went wrong", getActivity());
                                        }
                                    }
                                    @Override
                                    public void onFailure(Call<List<PendingAssignment>> call, Throwable t) {
                                        if (mProgress !=null && mProgress.isShowing()){
                                            mProgress.dismiss();
                                        }
                                    }
                                });
                    } else {
                        // Local filtering: a row must match every group that has ticks, and any
                        // one tick inside a group; a group without ticks lets every row through.
                        Hide(OpenIssueFilterContainer, true);
                        filterOpenIssues = new ArrayList<>();
                        if (CurrentOpenIssues != null && CurrentOpenIssues.size() > 0) {
                            for (PendingAssignment assignment : CurrentOpenIssues) {
                                isAvailable = false;
                                // Discipline_id must be non-null on every row when disciplines are
                                // ticked; an exception from a null id is caught below and only
                                // printed, leaving the shown list unchanged.
                                if (selectedDisc.size() > 0) {
                                    for (String str : selectedDisc) {
                                        if (assignment.Discipline_id.equalsIgnoreCase(str)) {
                                            isAvailable = true;
                                            break;
                                        }else {
                                            isAvailable = false;
                                        }
                                    }
                                } else {
                                    isAvailable = true;
                                }
                                // Example: ticks Discipline ["3"] and POS ["7","9"]: a row with
                                // Discipline_id "3" and POS_ID "9" is kept, one with "3" and "8"
                                // is dropped here, and one with Discipline_id "4" is already false
                                // and skips this check.
                                if (selectedPos.size() > 0 && isAvailable) {
                                    for (String str : selectedPos) {
                                        if (assignment.POS_ID.equalsIgnoreCase(str)) {
                                            isAvailable = true;
                                            break;
                                        }else {
                                            isAvailable = false;
                                        }
                                    }
                                } else if (isAvailable) {
                                    isAvailable = true;
                                }
                                // ORSID is tested the same way as the last of the three groups.
                                if (selectedORS.size() > 0 && isAvailable) {
                                    for (String str : selectedORS) {
                                        if (assignment.ORSID.equalsIgnoreCase(str)) {
                                            isAvailable = true;
                                            break;
                                        }else {
                                            isAvailable = false;
                                        }
                                    }
                                }else if (isAvailable){
                                    isAvailable = true;
                                }
                                if ((selectedFragment.equalsIgnoreCase("Active"))){
                                    if (isNoEval && isAvailable){
                                        isAvailable = assignment.TotalEvalAppt != null && Integer.parseInt(assignment.TotalEvalAppt) <= 0;
                                    }
                                }
                                if (isAvailable) {
                                    filterOpenIssues.add(assignment);
                                }
                            }
                            // The adapter's mode string follows selectedFragment, with "open" as
                            // the fallback for open issues.
                            if (filterOpenIssues.size() > 0) {
                                if (selectedFragment.equalsIgnoreCase("pending")) {
                                    accountManagerAdapter = new AccountManagerAdapter(getActivity(), filterOpenIssues, "pending");
                                } else if (selectedFragment.equalsIgnoreCase("active")) {
                                    General.isCall = false;
                                    accountManagerAdapter = new AccountManagerAdapter(getActivity(), filterOpenIssues, "active");
                                }else if (selectedFragment.equalsIgnoreCase("Admit")) {
                                    accountManagerAdapter = new AccountManagerAdapter(getActivity(), filterOpenIssues, "Admit");
                                }else{
                                    accountManagerAdapter = new AccountManagerAdapter(getActivity(), filterOpenIssues, "open");
                                }
                                mListActiveCases.setAdapter(accountManagerAdapter);
                                accountManagerAdapter.setOnclickListener(AccountManager.this);
                                accountManagerAdapter.notifyDataSetChanged();
                            }else if (filterOpenIssues.size()==0){
                                // No row matched, so the list is emptied and the no-record dialog
                                // shows; the ticks stay for the next attempt.
                                mListActiveCases.setAdapter(null);
                                General.ShowDialog("No record found", getContext());
                            }else{
                                if (selectedFragment.equalsIgnoreCase("pending")) {
                                    accountManagerAdapter = new AccountManagerAdapter(getActivity(), filterOpenIssues, "pending");
                                } else if (selectedFragment.equalsIgnoreCase("active")) {
                                    General.isCall = false;
                                    accountManagerAdapter = new AccountManagerAdapter(getActivity(), filterOpenIssues, "active");
                                }else if (selectedFragment.equalsIgnoreCase("Admit")) {
                                    accountManagerAdapter = new AccountManagerAdapter(getActivity(), filterOpenIssues, "Admit");
                                }else{
                                    accountManagerAdapter = new AccountManagerAdapter(getActivity(), filterOpenIssues, "open");
                                }
                                mListActiveCases.setAdapter(accountManagerAdapter);
                                accountManagerAdapter.setOnclickListener(AccountManager.this);
                                accountManagerAdapter.notifyDataSetChanged();
                            }
                        } else {
                            mListActiveCases.setAdapter(null);
                            General.ShowDialog("No record found", getContext());
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        // Expands or collapses every built section at once and flips the icon; isExpand records
        // which way the next tap goes.
        iv_filter_expand_collapse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isExpand) {
                    iv_filter_expand_collapse.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.filter_expand));
                    isExpand = false;
                    // A heading is non-null only once its section exists, and each heading is
                    // built together with its list and arrow, so the inner views exist whenever it
                    // is set.
                    if (Disheading != null) {
                        if (liDisciple.getVisibility() == View.VISIBLE) {
                            liDisciple.setVisibility(View.GONE);
                            myImagediscpline.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                        }
                    }
                    if (pocheading != null) {
                        if (poDisciple.getVisibility() == View.VISIBLE) {
                            poDisciple.setVisibility(View.GONE);
                            myImagepos.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                        }
                    }
                    if (orsheading != null) {
                        if (poORS.getVisibility() == View.VISIBLE) {
                            poORS.setVisibility(View.GONE);
                            myImageORS.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                        }
                    }
                    if (Misheading != null) {
                        if (liMis.getVisibility() == View.VISIBLE) {
                            liMis.setVisibility(View.GONE);
                            myImagemis.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                        }
                    }
                } else {
                    iv_filter_expand_collapse.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.filter_collapse));
                    isExpand = true;
                    if (Disheading != null) {
                        if (liDisciple.getVisibility() == View.GONE) {
                            liDisciple.setVisibility(View.VISIBLE);
                            myImagediscpline.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.up_arrow));
                        }
                    }
                    if (pocheading != null) {
                        if (poDisciple.getVisibility() == View.GONE) {
                            poDisciple.setVisibility(View.VISIBLE);
                            myImagepos.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.up_arrow));
                        }
                    }
                    if (orsheading != null) {
                        if (poORS.getVisibility() == View.GONE) {
                            poORS.setVisibility(View.VISIBLE);
                            myImageORS.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.up_arrow));
                        }
                    }
                    if (Misheading != null) {
                        if (liMis.getVisibility() == View.GONE) {
                            liMis.setVisibility(View.VISIBLE);
                            myImagemis.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.up_arrow));
                        }
                    }
                }
            }
        });
        // Ticking one status unticks the other. Unticking clears HoldStatus only when the other
        // box is not the one now ticked, so the cascade from setChecked(false) cannot erase the
        // new value. Example: ticking pending sets "PendingAssignment", then
        // cb_welcome.setChecked(false), if welcome was ticked, runs the welcome listener with
        // false; there cb_pending is ticked and cb_welcome is not, so nothing changes.
        cb_pending.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    HoldStatus="PendingAssignment";
                    cb_welcome.setChecked(false);
                }else {
                    if (cb_welcome.isChecked()){
                        if (cb_pending.isChecked()){
                            HoldStatus="";
                        }
                    }else {
                        HoldStatus="";
                    }
                }
            }
        });
        // Same rule as the pending box: ticking welcome unticks pending before HoldStatus becomes
        // "PendingWelcome", and unticking with neither box ticked clears it.
        cb_welcome.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    cb_pending.setChecked(false);
                    HoldStatus="PendingWelcome";
                }else {
                    if (cb_pending.isChecked()){
                        if (cb_welcome.isChecked()){
                            HoldStatus="";
                        }
                    }else {
                        HoldStatus="";
                    }
                }
            }
        });
        // The seven hold-till boxes form one exclusive group: ticking a box stores its count
        // string and unticks the others. The unticking branch leaves HoldTill alone while another
        // box is ticked, so the cascade from setChecked(false) keeps the new value. Example: "7"
        // is set, then ticking cb_2_month sets "60" and unticks cb_1_week, whose listener sees
        // cb_2_month ticked and changes nothing.
        cb_1_week.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    // The stored string is handed to General.AddDate when the hold filter is
                    // applied, giving the far end of the window that starts today.
                    HoldTill="7";
                    cb_2_week.setChecked(false);
                    cb_3_week.setChecked(false);
                    cb_4_week.setChecked(false);
                    cb_1_month.setChecked(false);
                    cb_2_month.setChecked(false);
                    cb_3_month.setChecked(false);
                }else {
                    if (cb_2_week.isChecked() || cb_3_week.isChecked() || cb_4_week.isChecked()
                            || cb_1_month.isChecked() || cb_2_month.isChecked() || cb_3_month.isChecked()){
                        if (cb_1_week.isChecked()){
                            HoldTill="";
                        }
                    }else {
                        HoldTill="";
                    }
                }
            }
        });
        cb_2_week.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    HoldTill="14";
                    cb_1_week.setChecked(false);
                    cb_3_week.setChecked(false);
                    cb_4_week.setChecked(false);
                    cb_1_month.setChecked(false);
                    cb_2_month.setChecked(false);
                    cb_3_month.setChecked(false);
                }else {
                    if (cb_1_week.isChecked() || cb_3_week.isChecked() || cb_4_week.isChecked()
                            || cb_1_month.isChecked() || cb_2_month.isChecked() || cb_3_month.isChecked()){
                        if (cb_2_week.isChecked()){
                            HoldTill="";
                        }
                    }else {
                        HoldTill="";
                    }
                }
            }
        });
        cb_3_week.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    HoldTill="21";
                    cb_1_week.setChecked(false);
                    cb_2_week.setChecked(false);
                    cb_4_week.setChecked(false);
                    cb_1_month.setChecked(false);
                    cb_2_month.setChecked(false);
                    cb_3_month.setChecked(false);
                }else {
                    if (cb_1_week.isChecked() || cb_2_week.isChecked() || cb_4_week.isChecked()
                            || cb_1_month.isChecked() || cb_2_month.isChecked() || cb_3_month.isChecked()){
                        if (cb_3_week.isChecked()){
                            HoldTill="";
                        }
                    }else {
                        HoldTill="";
                    }
                }
            }
        });
        cb_4_week.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    HoldTill="28";
                    cb_1_week.setChecked(false);
                    cb_2_week.setChecked(false);
                    cb_3_week.setChecked(false);
                    cb_1_month.setChecked(false);
                    cb_2_month.setChecked(false);
                    cb_3_month.setChecked(false);
                }else {
                    if (cb_1_week.isChecked() || cb_2_week.isChecked() || cb_3_week.isChecked()
                            || cb_1_month.isChecked() || cb_2_month.isChecked() || cb_3_month.isChecked()){
                        if (cb_4_week.isChecked()){
                            HoldTill="";
                        }
                    }else {
                        HoldTill="";
                    }
                }
            }
        });
        cb_1_month.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    HoldTill="30";
                    cb_1_week.setChecked(false);
                    cb_2_week.setChecked(false);
                    cb_3_week.setChecked(false);
                    cb_4_week.setChecked(false);
                    cb_2_month.setChecked(false);
                    cb_3_month.setChecked(false);
                }else {
                    if (cb_1_week.isChecked() || cb_2_week.isChecked() || cb_3_week.isChecked()
                            || cb_4_week.isChecked() || cb_2_month.isChecked() || cb_3_month.isChecked()){
                        if (cb_1_month.isChecked()){
                            HoldTill="";
                        }
                    }else {
                        HoldTill="";
                    }
                }
            }
        });
        cb_2_month.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    HoldTill="60";
                    cb_1_week.setChecked(false);
                    cb_2_week.setChecked(false);
                    cb_3_week.setChecked(false);
                    cb_4_week.setChecked(false);
                    cb_1_month.setChecked(false);
                    cb_3_month.setChecked(false);
                }else {
                    if (cb_1_week.isChecked() || cb_2_week.isChecked() || cb_3_week.isChecked()
                            || cb_4_week.isChecked() || cb_1_month.isChecked() || cb_3_month.isChecked()){
                        if (cb_2_month.isChecked()){
                            HoldTill="";
                        }
                    }else {
                        HoldTill="";
                    }
                }
            }
        });
        cb_3_month.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    // The last box of the group stores "90"; unticking it with no other box ticked
                    // empties HoldTill, which turns the window test off.
                    HoldTill="90";
                    cb_1_week.setChecked(false);
                    cb_2_week.setChecked(false);
                    cb_3_week.setChecked(false);
                    cb_4_week.setChecked(false);
                    cb_1_month.setChecked(false);
                    cb_2_month.setChecked(false);
                }else {
                    if (cb_1_week.isChecked() || cb_2_week.isChecked() || cb_3_week.isChecked()
                            || cb_4_week.isChecked() || cb_1_month.isChecked() || cb_2_month.isChecked()){
                        if (cb_3_month.isChecked()){
                            HoldTill="";
                        }
                    }else {
                        HoldTill="";
                    }
                }
            }
        });
        // Opens or closes the filter panel for the current mode, building its sections the first
        // time it opens after a load.
        iv_hold_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!selectedFragment.equalsIgnoreCase("hold")) {
                        // With nothing loaded and no discipline or location keys, a mode-specific
                        // message replaces the panel; ORS keys are not part of this check.
                        if ((CurrentOpenIssues == null || CurrentOpenIssues.size() == 0) && (Discipline == null || Discipline.size() == 0) && (loc == null || loc.size() == 0)) {
                            if (selectedFragment.equalsIgnoreCase("pending")) {
                                General.ShowDialog("No Pending Assignments for filters", getContext());
                            } else if (selectedFragment.equalsIgnoreCase("active")) {
                                General.ShowDialog("No Active Cases for filters", getContext());
                            }else if (selectedFragment.equalsIgnoreCase("open")) {
                                General.ShowDialog("No issues for filters", getContext());
                            }else if (selectedFragment.equalsIgnoreCase("admit")) {
                                General.ShowDialog("No Non Admit Cases for filters", getContext());
                            }
                        } else {
                            // An open panel closes together with its overlay, and a closed one
                            // slides in.
                            if (OpenIssueFilterContainer.getVisibility() == View.VISIBLE) {
                                Hide(OpenIssueFilterContainer, true);
                            } else {
                                Show(OpenIssueFilterContainer);
                                // Filter sections are built once per loaded list
                                if (!isViewCreated) {
                                    // Sections are built only for maps with entries, so a response
                                    // without disciplines gets no Discipline heading.
                                    if (Discipline != null && Discipline.size() > 0) {
                                        final RelativeLayout.LayoutParams rltext = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                        Disheading = new RelativeLayout(getContext());
                                        Disheading.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                                        Disheading.setBackgroundResource(R.color.filterText);
                                        rltext.setMargins(0, 0, 0, 5);
                                        Disheading.setLayoutParams(rltext);
                                        RTextView myTextView = new RTextView(getActivity());
                                        myTextView.setText("Discipline");
                                        myTextView.setTextColor(getResources().getColor(R.color.white));
                                        myTextView.setPadding(10, 20, 10, 20);
                                        myTextView.setTextSize(17);
                                        myImagediscpline = new ImageView(getContext());
                                        myImagediscpline.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                                        myImagediscpline.setPadding(0, 0, 15, 0);
                                        final RelativeLayout.LayoutParams arrow = new RelativeLayout.LayoutParams(80, 80);
                                        arrow.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                        arrow.addRule(RelativeLayout.CENTER_IN_PARENT);
                                        myImagediscpline.setLayoutParams(arrow);

                                        liDisciple = new LinearLayout(getContext());
                                        liDisciple.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                        liDisciple.setOrientation(LinearLayout.VERTICAL);
                                        Disheading.addView(myTextView);
                                        Disheading.addView(myImagediscpline);
                                        DisciplineView.addView(Disheading);
                                        // One box per discipline: label and tag carry the name,
                                        // while the key (Discipline_id) is what goes into
                                        // selectedDisc, so the filter compares ids, not names.
                                        for (String key : Discipline.keySet()) {
                                            System.out.println(key + ":\t" + Discipline.get(key));

                                            checkBox = new AppCompatCheckBox(getActivity());
                                            checkBox.setText(" " + Discipline.get(key));
                                            checkBox.setTextSize(17);
                                            checkBox.setPadding(30, 10, 10, 10);
                                            rltext.setMarginStart(30);
                                            checkBox.setLayoutParams(rltext);
                                            checkBox.setSingleLine(true);
                                            checkBox.setMaxLines(1);
                                            rltext.setMarginEnd(10);
                                            checkBox.setEllipsize(TextUtils.TruncateAt.END);
                                            checkBox.setTag(Discipline.get(key));
                                            checkBox.setButtonDrawable(R.drawable.bg_login_rememberme);
                                            checkBox.setOnCheckedChangeListener(new AppCompatCheckBox.OnCheckedChangeListener() {
                                                @Override
                                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                    cb = (AppCompatCheckBox) buttonView;
                                                    if (isChecked) {
                                                        selectedDisc.add(key);
                                                    } else {
                                                        selectedDisc.remove(key);
                                                    }
                                                    Log.e("check", cb.getTag().toString());
                                                    Log.e("selectedLIist", selectedDisc.toString());
                                                }
                                            });
                                            liDisciple.addView(checkBox);
                                        }
                                        DisciplineView.addView(liDisciple);
                                        // Sections start collapsed; the heading and the expand-all
                                        // button open them.
                                        liDisciple.setVisibility(View.GONE);

                                        // Tapping the heading toggles its list and arrow
                                        // independently of isExpand.
                                        Disheading.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (liDisciple.getVisibility() == View.VISIBLE) {
                                                    liDisciple.setVisibility(View.GONE);
                                                    myImagediscpline.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                                                } else {
                                                    liDisciple.setVisibility(View.VISIBLE);
                                                    myImagediscpline.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.up_arrow));
                                                }
                                            }
                                        });
                                    }

                                    // Place of service uses loc the same way: the label is LocName
                                    // and the key POS_ID goes into selectedPos.
                                    if (loc != null && loc.size() > 0) {
                                        final RelativeLayout.LayoutParams rltext = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                        pocheading = new RelativeLayout(getContext());
                                        pocheading.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                                        pocheading.setBackgroundResource(R.color.filterText);
                                        rltext.setMargins(0, 0, 0, 5);
                                        pocheading.setLayoutParams(rltext);

                                        RTextView myTextView = new RTextView(getActivity());
                                        myTextView.setText("Place of service");
                                        myTextView.setTextColor(getResources().getColor(R.color.white));
                                        myTextView.setPadding(10, 20, 10, 20);
                                        myTextView.setTextSize(17);
                                        myImagepos = new ImageView(getContext());
                                        myImagepos.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                                        myImagepos.setPadding(0, 0, 15, 0);
                                        final RelativeLayout.LayoutParams arrow = new RelativeLayout.LayoutParams(80, 80);
                                        arrow.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                        arrow.addRule(RelativeLayout.CENTER_IN_PARENT);
                                        myImagepos.setLayoutParams(arrow);
                                        poDisciple = new LinearLayout(getContext());
                                        poDisciple.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                        poDisciple.setOrientation(LinearLayout.VERTICAL);
                                        pocheading.addView(myTextView);
                                        pocheading.addView(myImagepos);
                                        DisciplineView.addView(pocheading);
                                        for (String key : loc.keySet()) {
                                            System.out.println(key + ":\t" + loc.get(key));
                                            AppCompatCheckBox checkBox1 = new AppCompatCheckBox(getActivity());
                                            checkBox1.setText(" " + loc.get(key));
                                            checkBox1.setTextSize(17);
                                            checkBox1.setPadding(30, 10, 10, 10);
                                            rltext.setMarginStart(30);
                                            checkBox1.setSingleLine(true);
                                            checkBox1.setMaxLines(1);
                                            rltext.setMarginEnd(10);
                                            checkBox1.setEllipsize(TextUtils.TruncateAt.END);
                                            checkBox1.setLayoutParams(rltext);
                                            checkBox1.setTag(loc.get(key));
                                            checkBox1.setButtonDrawable(R.drawable.bg_login_rememberme);
                                            checkBox1.setOnCheckedChangeListener(new AppCompatCheckBox.OnCheckedChangeListener() {
                                                @Override
                                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                    cb = (AppCompatCheckBox) buttonView;
                                                    if (isChecked) {
                                                        selectedPos.add(key);
                                                    } else {
                                                        selectedPos.remove(key);
                                                    }
                                                    Log.e("check", cb.getTag().toString());
                                                    Log.e("selectedPos", selectedPos.toString());
                                                }
                                            });
                                            poDisciple.addView(checkBox1);
                                        }
                                        DisciplineView.addView(poDisciple);
                                        poDisciple.setVisibility(View.GONE);
                                        pocheading.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (poDisciple.getVisibility() == View.VISIBLE) {
                                                    poDisciple.setVisibility(View.GONE);
                                                    myImagepos.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                                                } else {
                                                    poDisciple.setVisibility(View.VISIBLE);
                                                    myImagepos.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.up_arrow));
                                                }
                                            }
                                        });
                                    }

                                    // Only Active mode gets the Miscellaneous section, whose
                                    // single box sets isNoEval; the Active filter then drops rows
                                    // whose evaluation count is above zero or missing.
                                    if (selectedFragment.equalsIgnoreCase("active")) {
                                        final RelativeLayout.LayoutParams rltext = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                        Misheading = new RelativeLayout(getContext());
                                        Misheading.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                                        Misheading.setBackgroundResource(R.color.filterText);
                                        rltext.setMargins(0, 0, 0, 5);
                                        Misheading.setLayoutParams(rltext);

                                        RTextView myTextView = new RTextView(getActivity());
                                        myTextView.setText("Miscellaneous");
                                        myTextView.setTextColor(getResources().getColor(R.color.white));
                                        myTextView.setPadding(10, 20, 10, 20);
                                        myTextView.setTextSize(17);
                                        myImagemis = new ImageView(getContext());
                                        myImagemis.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                                        myImagemis.setPadding(0, 0, 15, 0);
                                        final RelativeLayout.LayoutParams arrow = new RelativeLayout.LayoutParams(80, 80);
                                        arrow.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                        arrow.addRule(RelativeLayout.CENTER_IN_PARENT);
                                        myImagemis.setLayoutParams(arrow);

                                        liMis = new LinearLayout(getContext());
                                        liMis.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                        liMis.setOrientation(LinearLayout.VERTICAL);
                                        Misheading.addView(myTextView);
                                        Misheading.addView(myImagemis);
                                        DisciplineView.addView(Misheading);
                                        AppCompatCheckBox checkBox1 = new AppCompatCheckBox(getActivity());
                                        checkBox1.setText(" No Eval Scheduled");
                                        checkBox1.setTextSize(17);
                                        checkBox1.setPadding(30, 10, 10, 10);
                                        rltext.setMarginStart(30);
                                        checkBox1.setSingleLine(true);
                                        checkBox1.setMaxLines(1);
                                        checkBox1.setLayoutParams(rltext);
                                        checkBox1.setTag("No Eval Scheduled");
                                        checkBox1.setButtonDrawable(R.drawable.bg_login_rememberme);
                                        checkBox1.setOnCheckedChangeListener(new AppCompatCheckBox.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                cb = (AppCompatCheckBox) buttonView;
                                                    // Stored as a plain flag; nothing reloads until the
                                                    // filter is applied.
                                                    isNoEval = isChecked;
                                                Log.e("check", cb.getTag().toString());
                                                Log.e("selected isEval ", String.valueOf(isNoEval));
                                            }
                                        });
                                        liMis.addView(checkBox1);
                                        DisciplineView.addView(liMis);
                                        liMis.setVisibility(View.GONE);
                                        Misheading.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                if (liMis.getVisibility() == View.VISIBLE) {
                                                    liMis.setVisibility(View.GONE);
                                                    myImagemis.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                                                } else {
                                                    liMis.setVisibility(View.VISIBLE);
                                                    myImagemis.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.up_arrow));
                                                }
                                            }
                                        });
                                    }

                                    // The Ordering Referral Source section is added last through
                                    // oRSsearchAm, which can rebuild it on its own after a
                                    // referral search.
                                    if (ORS != null && ORS.size() > 0) {
                                        oRSsearchAm();
                                    }
                                    // Set even when every map was empty, so a reopened panel shows
                                    // the same sections until the next load clears the flag.
                                    isViewCreated = true;
                                }
                            }
                        }
                    }else if (selectedFragment.equalsIgnoreCase("hold")) {
                        // Hold mode uses FilterContainer, with its fixed status and window
                        // sections plus one run-time City section.
                        if (FilterContainer.getVisibility() == View.VISIBLE) {
                            Hide(FilterContainer, true);
                        } else {
                            Show(FilterContainer);
                            if (!isViewCreated) {
                                // The City section is built only when the last hold load found at
                                // least one city.
                                if (mapCity != null && mapCity.size() > 0) {
                                    final RelativeLayout.LayoutParams rltext = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                    rl_cityheadibg = new RelativeLayout(getContext());
                                    rl_cityheadibg.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                                    rl_cityheadibg.setBackgroundResource(R.color.filterText);
                                    rltext.setMargins(0, 0, 0, 5);
                                    rl_cityheadibg.setLayoutParams(rltext);
                                    RTextView myTextView = new RTextView(getActivity());
                                    myTextView.setText("City");
                                    myTextView.setTextColor(getResources().getColor(R.color.white));
                                    myTextView.setPadding(10, 20, 10, 20);
                                    myTextView.setTextSize(17);
                                    iv_city = new ImageView(getContext());
                                    iv_city.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                                    iv_city.setPadding(0, 0, 15, 0);
                                    final RelativeLayout.LayoutParams arrow = new RelativeLayout.LayoutParams(80, 80);
                                    arrow.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                    arrow.addRule(RelativeLayout.CENTER_IN_PARENT);
                                    iv_city.setLayoutParams(arrow);

                                    ll_city = new LinearLayout(getContext());
                                    ll_city.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                    ll_city.setOrientation(LinearLayout.VERTICAL);
                                    rl_cityheadibg.addView(myTextView);
                                    rl_cityheadibg.addView(iv_city);
                                    DisciplineViewholer.addView(rl_cityheadibg);
                                    // One box per distinct city; the tag is the map's assignment
                                    // and the listener adds that assignment's City to
                                    // selectedCity.
                                    for (String key : mapCity.keySet()) {
                                        System.out.println(key + ":\t" + mapCity.get(key));

                                        AppCompatCheckBox checkBox1 = new AppCompatCheckBox(getActivity());
                                        checkBox1.setText(" " + mapCity.get(key).City);
                                        checkBox1.setTextSize(17);
                                        checkBox1.setPadding(30, 10, 10, 10);
                                        rltext.setMarginStart(30);
                                        checkBox1.setSingleLine(true);
                                        checkBox1.setMaxLines(1);
                                        rltext.setMarginEnd(10);
                                        checkBox1.setEllipsize(TextUtils.TruncateAt.END);
                                        checkBox1.setLayoutParams(rltext);
                                        checkBox1.setTag(mapCity.get(key));
                                        checkBox1.setButtonDrawable(R.drawable.bg_login_rememberme);
                                        checkBox1.setOnCheckedChangeListener(new AppCompatCheckBox.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                cb = (AppCompatCheckBox) buttonView;
                                                // City is read from the tagged assignment rather
                                                // than from the label, which carries a leading
                                                // space.
                                                PendingAssignment assignment = (PendingAssignment) cb.getTag();
                                                if (isChecked) {
                                                    selectedCity.add(assignment.City);
                                                } else {
                                                    selectedCity.remove(assignment.City);
                                                }
                                                Log.e("check", cb.getTag().toString());
                                                Log.e("selectedCity", selectedCity.toString());
                                            }
                                        });
                                        ll_city.addView(checkBox1);
                                    }
                                    // Starts collapsed; the heading below toggles it.
                                    DisciplineViewholer.addView(ll_city);
                                    ll_city.setVisibility(View.GONE);

                                    rl_cityheadibg.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (ll_city.getVisibility() == View.VISIBLE) {
                                                ll_city.setVisibility(View.GONE);
                                                iv_city.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                                            } else {
                                                ll_city.setVisibility(View.VISIBLE);
                                                iv_city.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.up_arrow));
                                            }
                                        }
                                    });
                                }
                                isViewCreated = true;
                            }
                        }
                    } else if (FilterContainer.getVisibility() == View.VISIBLE) {
                        Hide(FilterContainer, true);
                    } else {
                        Show(FilterContainer);
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        // Opens MapAM over the dashboard with a "For" label naming the current mode; MapAM.mRegion
        // and mProvider are kept in step with the popups by this class.
        li_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                MapAM mapAM = new MapAM();
                if (selectedFragment.equalsIgnoreCase("open")) {
                    bundle.putString("For", "open issues");
                }else if (selectedFragment.equalsIgnoreCase("Active")){
                    bundle.putString("For", "Active");
                }else if (selectedFragment.equalsIgnoreCase("pending")){
                    bundle.putString("For","pending assignment");
                }else if (selectedFragment.equalsIgnoreCase("hold")){
                    bundle.putString("For","on hold");
                }else if (selectedFragment.equalsIgnoreCase("Admit")){
                    bundle.putString("For","Admit");
                }
                mapAM.setArguments(bundle);
                // The map is added, not replaced, so this list stays underneath and keeps its
                // state; the back-stack entry returns here.
                getFragmentManager().beginTransaction().add(R.id.AccountManager_dashboard, mapAM).addToBackStack(null).commit();
            }
        });
        Transparent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the dimmed overlay closes the open panel. In Active mode, closing the
                // filter panel this way also reloads the cases through GetActiveCases, with empty
                // discipline, place and source lists and the current search text. In the other
                // modes the overlay only closes the panel.
                if (!selectedFragment.equalsIgnoreCase("hold")){
                    if (OpenIssueFilterContainer.getVisibility() == View.VISIBLE) {
                        Hide(OpenIssueFilterContainer, true);
                        if (!selectedFragment.equalsIgnoreCase("Active")) return;
                        String rId = "",sId = "";
                        if (selectedProvider!=null && selectedRegion!=null){
                            sId = selectedProvider.source_id;
                            rId = selectedRegion.REFERRAL_REGION_ID;
                        }
                        // The ticked boxes and the selectedDisc, selectedPos and selectedORS lists
                        // stay as they are during this reload, and isNoEval is not applied to its
                        // result.
                        mProgress = MyProgress.show(getActivity(), "Loading Data.");
                        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetActiveCases("",General.userLoginResponse.userID,
                                sId,rId,"","",etSearch.getText().toString(),
                                "","","",HEADER_VALUE,
                                General.userLoginResponse.PracticeCode).enqueue(new Callback<List<PendingAssignment>>() {
                            @Override
                            public void onResponse(Call<List<PendingAssignment>> call, Response<List<PendingAssignment>> response) {
                                if (mProgress !=null && mProgress.isShowing()){
                                    mProgress.dismiss();
                                }
                                if (response.body()!=null && response.isSuccessful()) {
                                    ArrayList<PendingAssignment> activeAssignments = (ArrayList<PendingAssignment>) response.body();
                                    if (activeAssignments.size() > 0) {
                                        CurrentOpenIssues = activeAssignments;
                                        General.isCall = true;
                                            accountManagerAdapter = new AccountManagerAdapter(getActivity(), activeAssignments, "active");
                                            accountManagerAdapter.setOnclickListener(AccountManager.this);
                                            mListActiveCases.setAdapter(accountManagerAdapter);
                                            tv_no_record.setVisibility(View.GONE);
                                    } else {
                                        tv_no_record.setVisibility(View.VISIBLE);
                                        tv_no_record.setText("No Active Case");
                                        mListActiveCases.setAdapter(null);
                                    }
                                } else {
                                    General.ShowDialog("Something went wrong", getActivity());
                                }
                            }
                            @Override
                            public void onFailure(Call<List<PendingAssignment>> call, Throwable t) {
                                if (mProgress !=null && mProgress.isShowing()){
                                    mProgress.dismiss();
                                }
                            }
                        });
                    }
                } else {
                    if (FilterContainer.getVisibility() == View.VISIBLE) {
                        Hide(FilterContainer, true);
                    }
                }
            }
        });
        // Picks header, first load and sort button per mode. Active starts with empty provider and
        // region ids; the other modes start with the current selection.
        if (selectedFragment.equalsIgnoreCase("Active")) {
            tv_header.setText("Active Cases");
            ActiveAssigment("", "");
            iv_sort_filter.setVisibility(View.VISIBLE);
            iv_sort_filter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The sort state lives in static fields of General, so it outlasts this
                    // fragment. Cycle: 0 gives ascending and stores 1, 1 gives descending and
                    // stores 2, 2 gives ascending and stores 1. The icon shows filter_z_a after an
                    // ascending sort and filter_a_z after a descending one, and the LM field is
                    // set to the same order.
                    if (General.flagGetActiveAssignmentsAMsort == 0) {
                        General.LMGetActiveAssignmentsAMsort = 1;
                        SortingMethodGetActiveAssignmentsAM(1);
                        General.flagGetActiveAssignmentsAMsort = 1;
                        iv_sort_filter.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.filter_z_a));
                    } else if (General.flagGetActiveAssignmentsAMsort == 1) {
                        General.LMGetActiveAssignmentsAMsort = 2;
                        SortingMethodGetActiveAssignmentsAM(2);
                        General.flagGetActiveAssignmentsAMsort = 2;
                        iv_sort_filter.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.filter_a_z));
                    } else if (General.flagGetActiveAssignmentsAMsort == 2) {
                        General.LMGetActiveAssignmentsAMsort = 1;
                        SortingMethodGetActiveAssignmentsAM(1);
                        General.flagGetActiveAssignmentsAMsort = 1;
                        iv_sort_filter.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.filter_z_a));
                    }
                }
            });
        } else if (selectedFragment.equalsIgnoreCase("open")) {
            tv_header.setText("Open Issues");
            // Same three-state sort cycle as Active, kept in the open-issues fields of General.
            OpenIssuesAssignV2("", General.userLoginResponse.userID, selectedProvider.source_id, "",selectedRegion.REFERRAL_REGION_ID);
            iv_sort_filter.setVisibility(View.VISIBLE);
            iv_sort_filter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (General.flagGetOpenIssuesAMsort == 0) {
                        General.LMGetOpenIssuesAMsort = 1;
                        SortingMethodGetOpenIssuesAM(1);
                        General.flagGetOpenIssuesAMsort = 1;
                        iv_sort_filter.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.filter_z_a));
                    } else if (General.flagGetOpenIssuesAMsort == 1) {
                        General.LMGetOpenIssuesAMsort = 2;
                        SortingMethodGetOpenIssuesAM(2);
                        General.flagGetOpenIssuesAMsort = 2;
                        iv_sort_filter.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.filter_a_z));
                    } else if (General.flagGetOpenIssuesAMsort == 2) {
                        General.LMGetOpenIssuesAMsort = 1;
                        SortingMethodGetOpenIssuesAM(1);
                        General.flagGetOpenIssuesAMsort = 1;
                        iv_sort_filter.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.filter_z_a));
                    }
                }
            });
        } else if (selectedFragment.equalsIgnoreCase("pending")) {
            tv_header.setText("Pending Assignments");
            // Same three-state sort cycle, kept in the pending fields of General.
            pendingAssigment(selectedRegion.REFERRAL_REGION_ID);
            iv_sort_filter.setVisibility(View.VISIBLE);
            iv_sort_filter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (General.flagGetPendingAssignmentsAMsort == 0) {
                        General.LMGetPendingAssignmentsAMsort = 1;
                        SortingMethodGetPendingAssignmentsAM(1);
                        General.flagGetPendingAssignmentsAMsort = 1;
                        iv_sort_filter.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.filter_z_a));
                    } else if (General.flagGetPendingAssignmentsAMsort == 1) {
                        General.LMGetPendingAssignmentsAMsort = 2;
                        SortingMethodGetPendingAssignmentsAM(2);
                        General.flagGetPendingAssignmentsAMsort = 2;
                        iv_sort_filter.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.filter_a_z));
                    } else if (General.flagGetPendingAssignmentsAMsort == 2) {
                        General.LMGetPendingAssignmentsAMsort = 1;
                        SortingMethodGetPendingAssignmentsAM(1);
                        General.flagGetPendingAssignmentsAMsort = 1;
                        iv_sort_filter.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.filter_z_a));
                    }
                }
            });
            // The provider selector is hidden because the pending loader filters by region only.
            total_appointment.setVisibility(View.GONE);
        } else if (selectedFragment.equalsIgnoreCase("hold")) {
            tv_header.setText("On Hold");
            // Same three-state sort cycle, kept in the on-hold fields of General; the hold sort
            // reads CurrentOpenIssues.
            HoldAssigment(selectedProvider, selectedRegion);
            iv_sort_filter.setVisibility(View.VISIBLE);
            iv_sort_filter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (General.flagGetOnHoldAssignmentsAMsort == 0) {
                        General.LMGetOnHoldAssignmentsAMsort = 1;
                        SortingMethodGetOnHoldAssignmentsAM(1);
                        General.flagGetOnHoldAssignmentsAMsort = 1;
                        iv_sort_filter.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.filter_z_a));
                    } else if (General.flagGetOnHoldAssignmentsAMsort == 1) {
                        General.LMGetOnHoldAssignmentsAMsort = 2;
                        SortingMethodGetOnHoldAssignmentsAM(2);
                        General.flagGetOnHoldAssignmentsAMsort = 2;
                        iv_sort_filter.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.filter_a_z));
                    } else if (General.flagGetOnHoldAssignmentsAMsort == 2) {
                        General.LMGetOnHoldAssignmentsAMsort = 1;
                        SortingMethodGetOnHoldAssignmentsAM(1);
                        General.flagGetOnHoldAssignmentsAMsort = 1;
                        iv_sort_filter.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.filter_z_a));
                    }
                }
            });
        } else if (selectedFragment.equalsIgnoreCase("Admit")){
            // Admit mode attaches no sort listener.
            tv_header.setText("Non Admit");
            NonAdmint(selectedProvider.source_id, selectedRegion.REFERRAL_REGION_ID);
        }
        return mRootView;
    }

    /**
     * Builds the Ordering Referral Source section from ORS and appends it to DisciplineView. It
     * runs when the panel is first built and again after each referral search pick, so it first
     * empties any section built before.
     */
    private void oRSsearchAm() {
        // The old heading and list lose their children; the new ones are appended after them.
        if (orsheading != null) {
            orsheading.removeAllViews();
            poORS.removeAllViews();
        }
        final RelativeLayout.LayoutParams rltext = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        orsheading = new RelativeLayout(getContext());
        orsheading.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        orsheading.setBackgroundResource(R.color.filterText);
        rltext.setMargins(0, 0, 0, 5);
        orsheading.setLayoutParams(rltext);

        RTextView myTextView = new RTextView(getActivity());
        myTextView.setText("Ordering Referral Source");
        myTextView.setTextColor(getResources().getColor(R.color.white));
        // Ids let the search icon's RelativeLayout rules place it right of the title and left of
        // the arrow.
        myTextView.setId(R.id.tv_ors);
        myTextView.setPadding(10, 20, 10, 20);
        myTextView.setTextSize(17);
        myImageORS = new ImageView(getContext());
        myImageORS.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
        myImageORS.setPadding(0, 0, 15, 0);
        myImageORS.setId(R.id.img_ors_am);
        final RelativeLayout.LayoutParams arrow = new RelativeLayout.LayoutParams(80, 80);
        arrow.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        arrow.addRule(RelativeLayout.CENTER_IN_PARENT);
        myImageORS.setLayoutParams(arrow);

        // Only Active mode adds the search icon that opens the referral-source search panel.
        if (selectedFragment.equalsIgnoreCase("Active")) {
            imgOrsSearch = new ImageView(getContext());
            imgOrsSearch.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.search));
            imgOrsSearch.setColorFilter(ContextCompat.getColor(getContext(), R.color.field_label), PorterDuff.Mode.SRC_IN);
            final RelativeLayout.LayoutParams arrow1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            arrow1.addRule(RelativeLayout.LEFT_OF, R.id.img_ors_am);
            arrow1.addRule(RelativeLayout.RIGHT_OF, R.id.tv_ors);
            arrow1.addRule(RelativeLayout.CENTER_IN_PARENT);
            imgOrsSearch.setPadding(0, 0, 5, 0);
            imgOrsSearch.setLayoutParams(arrow1);
        }
        poORS = new LinearLayout(getContext());
        poORS.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        poORS.setOrientation(LinearLayout.VERTICAL);
        orsheading.addView(myTextView);
        orsheading.addView(myImageORS);
        if (selectedFragment.equalsIgnoreCase("Active")) {
            orsheading.addView(imgOrsSearch);
        }
        DisciplineView.addView(orsheading);
        // One box per ORS entry, labelled "Last, First" in title case; the tag is the map's
        // assignment, whose ORSID is what the selection holds.
        for (String key : ORS.keySet()) {
            System.out.println(key + ":\t" + ORS.get(key));

            AppCompatCheckBox checkBo = new AppCompatCheckBox(getActivity());
            checkBo.setText(" " + General.toTitleCase(ORS.get(key).ORSLastName) + ", " + General.toTitleCase(ORS.get(key).ORSFirstName));
            checkBo.setTextSize(17);
            checkBo.setPadding(30, 10, 10, 10);
            rltext.setMarginStart(30);
            checkBo.setSingleLine(true);
            checkBo.setMaxLines(1);
            rltext.setMarginEnd(10);
            checkBo.setEllipsize(TextUtils.TruncateAt.END);
            checkBo.setLayoutParams(rltext);
            checkBo.setTag(ORS.get(key));
            // Sources picked through the search panel arrive with ischeckedBox true, and a box
            // keeps it in step with its tick, so ticked sources are rebuilt checked and their
            // ORSID is put back into selectedORS. setChecked runs before
            // the listener is attached, so each id is added here only once. Callers clear
            // selectedORS first, so the rebuild does not leave duplicate ids.
            if (ORS.get(key).ischeckedBox) {
                checkBo.setChecked(true);
                PendingAssignment assignment = ORS.get(key);
                selectedORS.add(assignment.ORSID);
            }
            checkBo.setButtonDrawable(R.drawable.bg_login_rememberme);
            checkBo.setOnCheckedChangeListener(new AppCompatCheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    cb = (AppCompatCheckBox) buttonView;
                    PendingAssignment assignment = (PendingAssignment) cb.getTag();
                    if (isChecked) {
                        selectedORS.add(assignment.ORSID);
                    } else {
                        selectedORS.remove(assignment.ORSID);
                    }
                    // The tick is written back to the map's assignment, so a rebuild after a
                    // referral search keeps the box ticked.
                    assignment.ischeckedBox = isChecked;
                    Log.e("check", cb.getTag().toString());
                    Log.e("selectedORS", selectedORS.toString());
                }
            });
            poORS.addView(checkBo);
        }
        // The section starts collapsed like the others.
        DisciplineView.addView(poORS);
        poORS.setVisibility(View.GONE);
        if (selectedFragment.equalsIgnoreCase("Active")) {
            // Swaps the filter panel for the search panel with isGone false, so the overlay stays
            // while one panel replaces the other.
            imgOrsSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (OpenIssueFilterContainer.getVisibility() == View.VISIBLE) {
                        Hide(OpenIssueFilterContainer,false);
                        Show(searchReferalSource);
                    } else {
                        Show(OpenIssueFilterContainer);
                        Hide(searchReferalSource,false);
                    }
                }
            });
        }
        // Same collapse toggle as the other headings.
        orsheading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (poORS.getVisibility() == View.VISIBLE) {
                    poORS.setVisibility(View.GONE);
                    myImageORS.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                } else {
                    poORS.setVisibility(View.VISIBLE);
                    myImageORS.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.up_arrow));
                }
            }
        });
    }

    /**
     * Shows a panel with the overlay and slides it in from its own width to its place over 500 ms;
     * fillAfter keeps the final position. A view not yet laid out has width 0 and simply appears.
     */
    public void Show(View view){
        view.setVisibility(View.VISIBLE);
        Transparent.setVisibility(View.VISIBLE);
        TranslateAnimation animate = new TranslateAnimation(view.getWidth(), 0, 0, 0);
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
    }
    /**
     * isGone true also removes the overlay; false keeps it for a swap between panels. The view
     * becomes GONE only when slide_out_right ends, so it stays visible while it moves.
     */
    public void Hide(final View view, boolean isGone){
        if (isGone){
            Transparent.setVisibility(View.GONE);
        }
        Animation animHide = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_right);
        view.startAnimation(animHide);
        animHide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Picks the first region and, when providers exist, the first provider of that region, writing
     * their labels and setting MapAM's indexes to 0. With no providers at all, a new ProvidersList
     * with an empty source_id, labelled "All Providers", is used so loaders send an empty provider
     * id.
     */
    private void SetRegionProvider() {
        if (General.pendingRegionsList != null && General.pendingRegionsList.size() > 0) {
            selectedRegion = General.pendingRegionsList.get(0);
            tv_treating_region.setText(selectedRegion.REFERRAL_REGION_NAME);
            MapAM.mRegion = 0;
        }
        if (General.AllActiveProviderList != null && General.AllActiveProviderList.size() > 0) {
            // Needs selectedRegion set above and at least one provider for that region, since
            // get(0) is called directly.
            selectedProvider = General.providersLists(selectedRegion.REFERRAL_REGION_ID).get(0);
            // Providers without a last name show the first name alone; others show "Last, First".
            if (TextUtils.isEmpty(selectedProvider.last_name)) {
                tv_treating_provider.setText(selectedProvider.first_name);
            } else {
                tv_treating_provider.setText(selectedProvider.last_name + ", " + selectedProvider.first_name);
            }
            MapAM.mProvider = 0;
        } else {
            selectedProvider = new ProviderNRegion.ProvidersList();
            selectedProvider.source_id = "";
            tv_treating_provider.setText("All Providers");
        }
    }

    /**
     * Shows a list popup anchored at v for "Region" or, for any other value, providers; a pick
     * updates the label, the selection and MapAM's index, then reloads the list for the current
     * mode.
     */
    private void showPopupZipRegionsnProvider(final View v, final String value, final RTextView text) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.listview_popup_noheader, null);

        ListView popup_zip_listview;
        popup_zip_listview = popupView.findViewById(R.id.popup_listview);
        if (value.equalsIgnoreCase("Region")) {
            if (General.pendingRegionsList != null && General.pendingRegionsList.size() > 0) {
                list_adapter_region = new ArrayAdapter<>(getActivity(), R.layout.list_item, R.id.text1, General.pendingRegionsList);
            }
            popup_zip_listview.setAdapter(list_adapter_region);
        } else {
            // The provider popup lists every provider in AllActiveProviderList, while a region
            // change picks from General.providersLists for that region.
            if (General.AllActiveProviderList != null && General.AllActiveProviderList.size() > 0) {
                list_adapter_provider = new ArrayAdapter(getActivity(), R.layout.list_item, R.id.text1, General.AllActiveProviderList);
                popup_zip_listview.setAdapter(list_adapter_provider);
            }
        }
        // Single choice, so one row at a time shows as selected.
        popup_zip_listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        popup_zip_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if (value.equalsIgnoreCase("Region")) {
                        // Region pick: label, selection and map index change together, and then
                        // the provider follows the new region.
                        text.setText(list_adapter_region.getItem(position).toString());
                        selectedRegion = list_adapter_region.getItem(position);
                        MapAM.mRegion = position;
                        // Changing the region resets the provider to the first provider of the new
                        // region ("All Providers"), its label and the map's provider with it.
                        selectedProvider = General.providersLists(selectedRegion.REFERRAL_REGION_ID).get(0);
                        tv_treating_provider.setText(selectedProvider.toString());
                        MapAM.mProvider = 0;
                    } else {
                        // Provider pick: the position in AllActiveProviderList becomes
                        // MapAM.mProvider.
                        text.setText(list_adapter_provider.getItem(position).toString());
                        selectedProvider = list_adapter_provider.getItem(position);
                        MapAM.mProvider = position;
                    }
                    // Reloads per mode with the new selection; exceptions are printed and the
                    // popup still closes afterwards.
                    if (selectedFragment!=null && selectedFragment.equalsIgnoreCase("active")){
                    ActiveAssigment(selectedProvider.source_id, selectedRegion.REFERRAL_REGION_ID);
                }else if (selectedFragment!=null && selectedFragment.equalsIgnoreCase("open")){
                    OpenIssuesAssignV2("", General.userLoginResponse.userID, selectedProvider.source_id, "",selectedRegion.REFERRAL_REGION_ID);
                }else if (selectedFragment!=null && selectedFragment.equalsIgnoreCase("pending")){
                    pendingAssigment(selectedRegion.REFERRAL_REGION_ID);
                }else if (selectedFragment.equalsIgnoreCase("Admit")){
                        NonAdmint(selectedProvider.source_id, selectedRegion.REFERRAL_REGION_ID);
                }else if (selectedFragment.equalsIgnoreCase("hold")){
                        HoldAssigment(selectedProvider, selectedRegion);
                }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                popupwindow.dismiss();
            }
        });
        popupwindow = new PopupWindow(getActivity());
        // A touch outside the popup closes it and is consumed.
        popupwindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupwindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        popupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // DisplayPopup anchors and shows the popup at v.
        new DisplayPopup(getActivity(), false, false, false).displayPopup(v, v, popupView, popupwindow);
    }

    // In This Method Sort by Patient name in Ascending And Descending Order
    private void SortingMethodGetActiveAssignmentsAM(int positionSelected) {

        // Sorts the rows shown (the adapter's list) by PatientLastName without regard to case,
        // then refreshes and sets the adapter again. Every row needs a non-null PatientLastName, because a null
        // name throws from the comparator. An empty or null list is left as it is.
        if (positionSelected == 1) {
            // Sort ascending
            if (holdassignments != null && holdassignments.size() > 0) {
                {
                    accountManagerAdapter.sort(new Comparator<PendingAssignment>() {
                        @Override
                        public int compare(final PendingAssignment object1, final PendingAssignment object2)
                        {
                            return object1.PatientLastName.compareToIgnoreCase(object2.PatientLastName);
                        }
                    });
                }
                for (int j = 0; j < holdassignments.size(); j++) {
                    Log.d("SortingAZPending", " 	" + holdassignments.get(j).PatientLastName.toString() + " -- " + holdassignments.size());
                }
                accountManagerAdapter.notifyDataSetChanged();
                mListActiveCases.setAdapter(accountManagerAdapter);
            }
        } else if (positionSelected == 2) {
            if (holdassignments != null && holdassignments.size() > 0) {
                {
                    accountManagerAdapter.sort(new Comparator<PendingAssignment>() {
                        @Override
                        public int compare(final PendingAssignment object1, final PendingAssignment object2)
                        {
                            return -object1.PatientLastName.compareToIgnoreCase(object2.PatientLastName);
                        }
                    });
                }
                for (int j = 0; j < holdassignments.size(); j++) {
                    Log.d("SortingZAPending", " 	" + holdassignments.get(j).PatientLastName.toString() + " -- " + holdassignments.size());
                }
                accountManagerAdapter.notifyDataSetChanged();
                mListActiveCases.setAdapter(accountManagerAdapter);

            }
        }
    }

    //region Active Cases REST API
    private void ActiveAssigment(String ProviderID, String RegionID) {
        // Loads active cases; without a connection it returns before showing progress. The
        // response replaces the list, rebuilds the Discipline, loc and ORS maps from scratch,
        // empties DisciplineView and the selections, and clears isViewCreated so the panel is
        // rebuilt from this data.
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        mProgress = MyProgress.show(getActivity(), "Loading Data.");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetActiveCases("",General.userLoginResponse.userID,
                ProviderID,RegionID,"","",etSearch.getText().toString(),"","","",HEADER_VALUE,
                General.userLoginResponse.PracticeCode).enqueue(new Callback<List<PendingAssignment>>() {
            @Override
            public void onResponse(Call<List<PendingAssignment>> call, Response<List<PendingAssignment>> response) {
                try {
                    // Cleared on every response while tempStr keeps the last query, so a later
                    // clear-icon tap still reloads.
                    etSearch.setText("");
                    if (response != null && response.body() != null && response.isSuccessful()) {
                        // Kept for the active sort, which checks this list before sorting.
                        holdassignments = (ArrayList<PendingAssignment>) response.body();
                        General.isCall = false;
                        CurrentOpenIssues = new ArrayList<>();
                        Discipline = new LinkedHashMap<>();
                        loc = new LinkedHashMap<>();
                        ORS = new LinkedHashMap<>();
                        // The built sections are removed and the selection lists replaced before
                        // the new maps fill, so no tick refers to an id from an earlier response.
                        DisciplineView.destroyDrawingCache();
                        DisciplineView.removeAllViews();
                        selectedDisc = new ArrayList<>();
                        selectedPos = new ArrayList<>();
                        selectedORS = new ArrayList<>();
                        isViewCreated = false;
                        if (holdassignments.size() > 0) {
                            CurrentOpenIssues = holdassignments;
                            General.isCall = true;
                                accountManagerAdapter = new AccountManagerAdapter(getActivity(), holdassignments, "active");
                                accountManagerAdapter.setOnclickListener(AccountManager.this);
                                mListActiveCases.setAdapter(accountManagerAdapter);
                                tv_no_record.setVisibility(View.GONE);
                            // Rows with an empty Discipline, LocName or ORSID add no key for that
                            // group. A later row with the same key overwrites the value but keeps
                            // its first position.
                            for (PendingAssignment pendingassignment : response.body()) {
                                if (!TextUtils.isEmpty(pendingassignment.Discipline)) {
                                    if (pendingassignment.Discipline != null) {
                                        Discipline.put(pendingassignment.Discipline_id, pendingassignment.Discipline);
                                    }
                                }

                                if (!TextUtils.isEmpty(pendingassignment.LocName)) {
                                    if (pendingassignment.LocName != null) {
                                        loc.put(pendingassignment.POS_ID, pendingassignment.LocName);
                                    }
                                }
                                if (!TextUtils.isEmpty(pendingassignment.ORSID)) {
                                    if (pendingassignment.ORSID != null) {
                                        // ORS keeps the whole row because the section needs
                                        // ORSLastName and ORSFirstName for its labels.
                                        ORS.put(pendingassignment.ORSID, pendingassignment);
                                    }
                                }
                            }
                        } else {
                            // Empty response: the list and maps stay empty, so opening the panel
                            // reports no active cases.
                            tv_no_record.setVisibility(View.VISIBLE);
                            tv_no_record.setText("No Active Case");
                            mListActiveCases.setAdapter(null);
                        }
                    } else {
                        General.ShowDialog("Something went wrong", getActivity());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    // The finally block closes the progress even when processing throws.
                    if (mProgress !=null && mProgress.isShowing()){
                        mProgress.dismiss();
                    }
                }
            }

            // Without a connection the failure is silent; otherwise a generic message is shown.
            public void onFailure(Call<List<PendingAssignment>> apiCallBack, Throwable caught) {
                if (mProgress !=null && mProgress.isShowing()){
                    mProgress.dismiss();
                }
                if (caught != null){
                    if (!General.isInternetAvaiable(getActivity())){
                        return;
                    }
                    General.ShowDialog("Something went wrong", getActivity());
                }else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }
        });
    }
    //endregion

    //region Sorting Open Issues Method
    private void SortingMethodGetOpenIssuesAM(int positionSelected) {

        // Same ascending or descending sort by PatientLastName as the Active one, run only when
        // the last open-issues response had rows. Any value other than 1 or 2 leaves the order
        // alone.
        if (positionSelected == 1) {
            // Sort ascending
            if (pendingassignmentss != null && pendingassignmentss.size() > 0) {
                {
                    accountManagerAdapter.sort(new Comparator<PendingAssignment>() {
                        @Override
                        public int compare(final PendingAssignment object1, final PendingAssignment object2)
                        {
                            return object1.PatientLastName.compareToIgnoreCase(object2.PatientLastName);
                        }
                    });
                }
                for (int j = 0; j < pendingassignmentss.size(); j++) {
                    Log.d("SortingAZPending", " 	" + pendingassignmentss.get(j).PatientLastName.toString() + " -- " + pendingassignmentss.size());
                }
                accountManagerAdapter.notifyDataSetChanged();
                mListActiveCases.setAdapter(accountManagerAdapter);

            }
        } else if (positionSelected == 2) {
            if (pendingassignmentss != null && pendingassignmentss.size() > 0) {
                {
                    accountManagerAdapter.sort(new Comparator<PendingAssignment>() {
                        @Override
                        public int compare(final PendingAssignment object1, final PendingAssignment object2)
                        {
                            return -object1.PatientLastName.compareToIgnoreCase(object2.PatientLastName);
                        }
                    });
                }
                for (int j = 0; j < pendingassignmentss.size(); j++) {
                    Log.d("SortingZAPending", " 	" + pendingassignmentss.get(j).PatientLastName.toString() + " -- " + pendingassignmentss.size());
                }
                accountManagerAdapter.notifyDataSetChanged();
                mListActiveCases.setAdapter(accountManagerAdapter);
            }
        }
    }
    //endregion

    //region Open Issues
    private void OpenIssuesAssignV2(String caseID, String UserId, String ProviderID, String LocationID, String RegionID) {
        // Loads open issues for the given case, user, provider, location and region, passing "1",
        // "100" and the search text; unlike the active loader it leaves the search field as typed.
        // The response rebuilds the filter maps, selections and panel the same way.
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        mProgress = MyProgress.show(getActivity(), "Loading Data.");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).OpenIssuesV2Am(caseID, UserId, ProviderID, LocationID, RegionID, "1", "100", etSearch.getText().toString(), HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<List<PendingAssignment>>() {
            @Override
            public void onResponse(Call<List<PendingAssignment>> call, Response<List<PendingAssignment>> response) {
                // Progress closes before processing, and exceptions while building the maps are
                // not caught in this callback.
                if (mProgress !=null && mProgress.isShowing()){
                    mProgress.dismiss();
                }
                if (response != null && response.body() != null && response.isSuccessful()) {
                    // Kept for the open-issues sort, which checks this list before sorting.
                    pendingassignmentss = (ArrayList<PendingAssignment>) response.body();
                    CurrentOpenIssues = new ArrayList<>();
                    Discipline = new LinkedHashMap<>();
                    ORS = new LinkedHashMap<>();
                    loc = new LinkedHashMap<>();
                    DisciplineView.destroyDrawingCache();
                    DisciplineView.removeAllViews();
                    selectedDisc = new ArrayList<>();
                    selectedPos = new ArrayList<>();
                    selectedORS = new ArrayList<>();
                    isViewCreated = false;
                    if (pendingassignmentss.size() > 0) {
                        CurrentOpenIssues = pendingassignmentss;
                        accountManagerAdapter = new AccountManagerAdapter(getActivity(), pendingassignmentss, "open");
                        mListActiveCases.setAdapter(accountManagerAdapter);
                        accountManagerAdapter.setOnclickListener(AccountManager.this);
                        tv_no_record.setVisibility(View.GONE);
                        for (PendingAssignment pendingassignment : response.body()) {
                            if (!TextUtils.isEmpty(pendingassignment.Discipline)) {
                                if (pendingassignment.Discipline != null) {
                                    Discipline.put(pendingassignment.Discipline_id, pendingassignment.Discipline);
                                }
                            }

                            if (!TextUtils.isEmpty(pendingassignment.LocName)) {
                                if (pendingassignment.LocName != null) {
                                    loc.put(pendingassignment.POS_ID, pendingassignment.LocName);
                                }
                            }
                            if (!TextUtils.isEmpty(pendingassignment.ORSID)) {
                                if (pendingassignment.ORSID != null) {
                                    ORS.put(pendingassignment.ORSID, pendingassignment);
                                }
                            }
                        }
                    } else {
                        // Empty response shows "No Open Issues found" and clears the list.
                        tv_no_record.setVisibility(View.VISIBLE);
                        tv_no_record.setText("No Open Issues found");
                        mListActiveCases.setAdapter(null);
                    }
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }

            public void onFailure(Call<List<PendingAssignment>> apiCallBack, Throwable caught) {
                if (mProgress !=null && mProgress.isShowing()){
                    mProgress.dismiss();
                }
                if (caught != null){
                    if (!General.isInternetAvaiable(getActivity())){
                        return;
                    }
                    General.ShowDialog("Something went wrong", getActivity());
                }else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }
        });
    }
    //endregion

    // In This Method Sort by Patient name in Ascending And Descending Order
    private void SortingMethodGetPendingAssignmentsAM(int positionSelected) {
        // Same sort by PatientLastName over the adapter, guarded by the last pending response.
        if (positionSelected == 1) {
            // Sort ascending
            if (pendingassignments != null && pendingassignments.size() > 0) {
                {
                    accountManagerAdapter.sort(new Comparator<PendingAssignment>() {
                        @Override
                        public int compare(final PendingAssignment object1, final PendingAssignment object2)
                        {
                            return object1.PatientLastName.compareToIgnoreCase(object2.PatientLastName);
                        }
                    });
                }
                for (int j = 0; j < pendingassignments.size(); j++) {
                    Log.d("SortingAZPending", " 	" + pendingassignments.get(j).PatientLastName.toString() + " -- " + pendingassignments.size());
                }
                accountManagerAdapter.notifyDataSetChanged();
                mListActiveCases.setAdapter(accountManagerAdapter);

            }
        } else if (positionSelected == 2) {
            if (pendingassignments != null && pendingassignments.size() > 0) {
                {
                    accountManagerAdapter.sort(new Comparator<PendingAssignment>() {
                        @Override
                        public int compare(final PendingAssignment object1, final PendingAssignment object2)
                        {
                            return -object1.PatientLastName.compareToIgnoreCase(object2.PatientLastName);
                        }
                    });
                }
                for (int j = 0; j < pendingassignments.size(); j++) {
                    Log.d("SortingZAPending", " 	" + pendingassignments.get(j).PatientLastName.toString() + " -- " + pendingassignments.size());
                }
                accountManagerAdapter.notifyDataSetChanged();
                mListActiveCases.setAdapter(accountManagerAdapter);
            }
        }
    }

    //region Pending Assignment
    private void pendingAssigment(String RegionID) {
        // Loads pending assignments for a region only, with "1", "500" and the search text; the
        // maps, selections and panel are rebuilt like in the active loader.
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        mProgress = MyProgress.show(getActivity(), "Loading Data.");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetPendingAssignmentsAM("",General.userLoginResponse.userID,
                RegionID,"1","500",etSearch.getText().toString(),HEADER_VALUE,
                General.userLoginResponse.PracticeCode).enqueue(new Callback<List<PendingAssignment>>() {
            @Override
            public void onResponse(Call<List<PendingAssignment>> call, Response<List<PendingAssignment>> response) {
                if (mProgress !=null && mProgress.isShowing()){
                    mProgress.dismiss();
                }
                if (response != null && response.body() != null && response.isSuccessful()) {
                    // Kept for the pending sort, which checks this list before sorting.
                    pendingassignments = (ArrayList<PendingAssignment>) response.body();
                    CurrentOpenIssues = new ArrayList<>();
                    Discipline = new LinkedHashMap<>();
                    ORS = new LinkedHashMap<>();
                    loc = new LinkedHashMap<>();
                    DisciplineView.destroyDrawingCache();
                    DisciplineView.removeAllViews();
                    selectedDisc = new ArrayList<>();
                    selectedPos = new ArrayList<>();
                    selectedORS = new ArrayList<>();
                    isViewCreated = false;
                    if (pendingassignments.size() > 0) {
                        CurrentOpenIssues = pendingassignments;
                        accountManagerAdapter = new AccountManagerAdapter(getActivity(), pendingassignments, "pending");
                        mListActiveCases.setAdapter(accountManagerAdapter);
                        accountManagerAdapter.setOnclickListener(AccountManager.this);
                        tv_no_record.setVisibility(View.GONE);
                        for (PendingAssignment pendingassignment : response.body()) {
                            if (!TextUtils.isEmpty(pendingassignment.Discipline)) {
                                if (pendingassignment.Discipline != null) {
                                    Discipline.put(pendingassignment.Discipline_id, pendingassignment.Discipline);
                                }
                            }

                            if (!TextUtils.isEmpty(pendingassignment.LocName)) {
                                if (pendingassignment.LocName != null) {
                                    loc.put(pendingassignment.POS_ID, pendingassignment.LocName);
                                }
                            }
                            if (!TextUtils.isEmpty(pendingassignment.ORSID)) {
                                if (pendingassignment.ORSID != null) {
                                    ORS.put(pendingassignment.ORSID, pendingassignment);
                                }
                            }
                        }
                    } else {
                        tv_no_record.setVisibility(View.VISIBLE);
                        tv_no_record.setText("No Pending Assignment(s).");
                        try {
                            // The adapter is dropped only when it had rows; requestLayout runs in
                            // finally so the empty list is redrawn either way.
                            if (accountManagerAdapter !=null && accountManagerAdapter.getCount() >0) {
                                accountManagerAdapter = null;
                                mListActiveCases.setAdapter(null);
                            }
                        }catch (Exception e){
                        e.printStackTrace();
                        } finally {
                            mListActiveCases.requestLayout();
                        }
                    }
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }

            public void onFailure(Call<List<PendingAssignment>> apiCallBack, Throwable caught) {
                if (mProgress !=null && mProgress.isShowing()){
                    mProgress.dismiss();
                }
                if (caught != null){
                    if (!General.isInternetAvaiable(getActivity())){
                        return;
                    }
                    General.ShowDialog("Something went wrong", getActivity());
                }else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }
        });

    }

    // In This Method Sort by Patient name in Ascending And Descending Order
    private void SortingMethodGetOnHoldAssignmentsAM(int positionSelected) {
        // The hold sort guards on CurrentOpenIssues rather than on a mode-specific list.
        if (positionSelected == 1) {
            // Sort ascending
            if (CurrentOpenIssues != null && CurrentOpenIssues.size() > 0) {
                {
                    accountManagerAdapter.sort(new Comparator<PendingAssignment>() {
                        @Override
                        public int compare(final PendingAssignment object1, final PendingAssignment object2)
                        {
                            return object1.PatientLastName.compareToIgnoreCase(object2.PatientLastName);
                        }
                    });
                }
                for (int j = 0; j < CurrentOpenIssues.size(); j++) {
                    Log.d("SortingAZPending", " 	" + CurrentOpenIssues.get(j).PatientLastName.toString() + " -- " + CurrentOpenIssues.size());
                }
                accountManagerAdapter.notifyDataSetChanged();
                mListActiveCases.setAdapter(accountManagerAdapter);

            }
        } else if (positionSelected == 2) {
            if (CurrentOpenIssues != null && CurrentOpenIssues.size() > 0) {
                {
                    accountManagerAdapter.sort(new Comparator<PendingAssignment>() {
                        @Override
                        public int compare(final PendingAssignment object1, final PendingAssignment object2)
                        {
                            return -object1.PatientLastName.compareToIgnoreCase(object2.PatientLastName);
                        }
                    });
                }
                for (int j = 0; j < CurrentOpenIssues.size(); j++) {
                    Log.d("SortingZAPending", " 	" + CurrentOpenIssues.get(j).PatientLastName.toString() + " -- " + CurrentOpenIssues.size());
                }
                accountManagerAdapter.notifyDataSetChanged();
                mListActiveCases.setAdapter(accountManagerAdapter);
            }
        }
    }

    //endregion

    //region On Hold REST API
    private void HoldAssigment(ProviderNRegion.ProvidersList selectedProvider, ProviderNRegion.ReferralRegion selectedItem) {
        // Loads on-hold cases for the given provider and region; the parameters shadow the fields
        // of the same names. Only a non-empty response rebuilds mapCity, clears selectedCity,
        // removes the old City section and clears isViewCreated; an empty one keeps the old map
        // and panel. HoldStatus and HoldTill survive reloads.
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        mProgress = MyProgress.show(getActivity(), "Loading Data.");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetOnHoldAssignmentsAM("",General.userLoginResponse.userID,
                selectedProvider.source_id,
                selectedItem.REFERRAL_REGION_ID,"1","500",etSearch.getText().toString(),HEADER_VALUE,
                General.userLoginResponse.PracticeCode).enqueue(new Callback<List<PendingAssignment>>() {

            @Override
            public void onResponse(Call<List<PendingAssignment>> call, Response<List<PendingAssignment>> response) {
                try {
                    if (response != null && response.body() != null && response.isSuccessful()) {
                        // CurrentOpenIssues is replaced even when the response is empty, so
                        // applying the filter then reports no record.
                        CurrentOpenIssues = (ArrayList<PendingAssignment>) response.body();
                        if (CurrentOpenIssues.size() > 0) {
                            mapCity = new LinkedHashMap<>();
                            selectedCity = new ArrayList<>();
                            // The old City section is removed so the next panel open builds one
                            // from this response.
                            DisciplineViewholer.removeView(rl_cityheadibg);
                            DisciplineViewholer.removeView(ll_city);
                            isViewCreated = false;
                            accountManagerAdapter = new AccountManagerAdapter(getActivity(), CurrentOpenIssues, "hold");
                            mListActiveCases.setAdapter(accountManagerAdapter);
                            accountManagerAdapter.setOnclickListener(AccountManager.this);
                            tv_no_record.setVisibility(View.GONE);
                            // mapCity keeps one assignment per distinct non-empty City.
                            for (PendingAssignment pendingassignment : response.body()) {
                                if (!TextUtils.isEmpty(pendingassignment.City)) {
                                    if (pendingassignment.City != null) {
                                        mapCity.put(pendingassignment.City, pendingassignment);
                                    }
                                }

                            }
                        } else {
                            tv_no_record.setVisibility(View.VISIBLE);
                            tv_no_record.setText("No On Hold Cases");
                            mListActiveCases.setAdapter(null);
                        }
                    } else {
                        General.ShowDialog("Something went wrong", getActivity());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    if (mProgress !=null && mProgress.isShowing()){
                        mProgress.dismiss();
                    }
                }
            }

            public void onFailure(Call<List<PendingAssignment>> apiCallBack, Throwable caught) {
                if (mProgress !=null && mProgress.isShowing()){
                    mProgress.dismiss();
                }
                if (caught != null){
                    if (!General.isInternetAvaiable(getActivity())){
                        return;
                    }
                    General.ShowDialog("Something went wrong", getActivity());
                }else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }

        });
    }

    /**
     * Loads non-admit cases for a provider and region with an empty location and without the
     * search text; the response rebuilds maps and panel like the active loader, and the list uses
     * the "Admit" adapter mode.
     */
    private void NonAdmint(String providersList, String referralRegion) {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        mProgress = MyProgress.show(getActivity(), "Loading Data.");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetNonAdmint("",General.userLoginResponse.userID,
                providersList,
                "",referralRegion,"1","500",HEADER_VALUE,
                General.userLoginResponse.PracticeCode).enqueue(new Callback<List<PendingAssignment>>() {
            @Override
            public void onResponse(Call<List<PendingAssignment>> call, Response<List<PendingAssignment>> response) {
                try {
                    if (response != null && response.body() != null && response.isSuccessful()) {
                        // Maps, selections and views are reset first; CurrentOpenIssues is then
                        // replaced by the body.
                        CurrentOpenIssues = new ArrayList<>();
                        Discipline = new LinkedHashMap<>();
                        ORS = new LinkedHashMap<>();
                        loc = new LinkedHashMap<>();
                        DisciplineView.destroyDrawingCache();
                        DisciplineView.removeAllViews();
                        selectedDisc = new ArrayList<>();
                        selectedPos = new ArrayList<>();
                        selectedORS = new ArrayList<>();
                        isViewCreated = false;
                        CurrentOpenIssues = (ArrayList<PendingAssignment>) response.body();
                        if (CurrentOpenIssues.size() > 0) {
                            accountManagerAdapter = new AccountManagerAdapter(getActivity(), CurrentOpenIssues, "Admit");
                            mListActiveCases.setAdapter(accountManagerAdapter);
                            accountManagerAdapter.setOnclickListener(AccountManager.this);
                            tv_no_record.setVisibility(View.GONE);
                            for (PendingAssignment pendingassignment : response.body()) {
                                if (!TextUtils.isEmpty(pendingassignment.Discipline)) {
                                    if (pendingassignment.Discipline != null) {
                                        Discipline.put(pendingassignment.Discipline_id, pendingassignment.Discipline);
                                    }
                                }

                                if (!TextUtils.isEmpty(pendingassignment.LocName)) {
                                    if (pendingassignment.LocName != null) {
                                        loc.put(pendingassignment.POS_ID, pendingassignment.LocName);
                                    }
                                }
                                if (!TextUtils.isEmpty(pendingassignment.ORSID)) {
                                    if (pendingassignment.ORSID != null) {
                                        ORS.put(pendingassignment.ORSID, pendingassignment);
                                    }
                                }
                            }
                        } else {
                            tv_no_record.setVisibility(View.VISIBLE);
                            tv_no_record.setText("No Non Admit Cases");
                            mListActiveCases.setAdapter(null);
                        }
                    } else {
                        General.ShowDialog("Something went wrong", getActivity());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    if (mProgress !=null && mProgress.isShowing()){
                        mProgress.dismiss();
                    }
                }
            }

            public void onFailure(Call<List<PendingAssignment>> apiCallBack, Throwable caught) {
                if (mProgress !=null && mProgress.isShowing()){
                    mProgress.dismiss();
                    }
                if (caught != null){
                    if (!General.isInternetAvaiable(getActivity())){
                        return;
                    }
                    General.ShowDialog("Something went wrong", getActivity());
                }else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }
        });
    }
    //endregion

    // Method show Task design
    private void ShowDocument(ArrayList<PendingAssignment.OpenIssuesDetail> openIssuesDetailArrayList) {
        // Builds the full-screen issues popup from open_issues. The task fields start disabled,
        // and GetTaskAndRightsData enables the comment box, priority and save button later if the
        // server allows comments. A null list leaves the issue list empty until
        // GetOpenIssuesDetail fills it.
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.open_issues, null);
        TaskContainer = popupView.findViewById(R.id.TaskContainer);
        sp_task_type = popupView.findViewById(R.id.sp_task_type);
        sp_priorty = popupView.findViewById(R.id.sp_priorty);
        tv_sendto = popupView.findViewById(R.id.tv_sendto);
        iv_search = popupView.findViewById(R.id.iv_search);
        task_tv_date = popupView.findViewById(R.id.tv_date);
        iv_date = popupView.findViewById(R.id.iv_date);
        edt_task_comments = popupView.findViewById(R.id.edt_comments);
        tv_comments = popupView.findViewById(R.id.tv_comments);
        btn_save = popupView.findViewById(R.id.btn_save);
        mCommentsList = popupView.findViewById(R.id.mCommentsList);
        // tv_header is reassigned to the popup's header, so header text set later by GetClick and
        // the close button lands in the popup.
        tv_header = popupView.findViewById(R.id.tv_header);
        tv_task_no_record = popupView.findViewById(R.id.tv_no_record);
        tv_comments.setMovementMethod(new ScrollingMovementMethod());
        sp_task_type.setBackgroundResource(R.color.disablewidget);
        sp_priorty.setBackgroundResource(R.color.disablewidget);
        tv_sendto.setBackgroundResource(R.color.disablewidget);
        iv_search.setBackgroundResource(R.color.disablewidget);
        task_tv_date.setBackgroundResource(R.color.disablewidget);
        iv_date.setBackgroundResource(R.color.disablewidget);
        // Both spinners stay disabled until GetTaskAndRightsData grants comment rights, and then
        // only the priority spinner is enabled.
        sp_task_type.setEnabled(false);
        sp_priorty.setEnabled(false);
        recyclerView = popupView.findViewById(R.id.rv_open_isses);
        ImageView ivcancel = popupView.findViewById(R.id.iv_dismiss);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (openIssuesDetailArrayList != null) {
            AdapterOpenIssues adapterOpenIssues = new AdapterOpenIssues(getActivity(), openIssuesDetailArrayList);
            adapterOpenIssues.SetOnClickListner(AccountManager.this);
            recyclerView.setAdapter(adapterOpenIssues);
        }
        ivcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In task detail the close button clears the task fields, returns to the issue
                // list and reloads it; otherwise it closes the popup.
                if (isTaskDetail) {
                    TaskContainer.setVisibility(View.GONE);
                    sp_task_type.setAdapter(null);
                    mCommentsList.setAdapter(null);
                    sp_priorty.setAdapter(null);
                    tv_sendto.setText("");
                    task_tv_date.setText("");
                    edt_task_comments.setText("");
                    tv_comments.setText("");
                    isTaskDetail = false;
                    tv_header.setText("Issues Details");
                    // Reloads the issue list so changes made in the task view show there.
                    GetOpenIssuesDetail();
                    tv_task_no_record.setVisibility(View.GONE);
                } else {
                    popupWindow.dismiss();
                }
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save needs openIssuesDetail from GetClick and pendingassignment1 from onItem.
                // Task type, recipient and send-to-user flag come from the task; priority, due
                // date and trimmed comments from the form; isComplete is always false.
                if (openIssuesDetail != null) {
                    UpdateTaskRequest updateTaskRequest = new UpdateTaskRequest();
                    updateTaskRequest.taskTypeID = openIssuesDetail.TASK_TYPE_ID;
                    updateTaskRequest.sendToID = openIssuesDetail.SEND_TO_ID;
                    if (sp_priorty != null && sp_priorty.getSelectedItem() != null) {
                        updateTaskRequest.priority = sp_priorty.getSelectedItem().toString();
                    } else {
                        updateTaskRequest.priority = "";
                    }
                    updateTaskRequest.dueDate = task_tv_date.getText().toString();
                    updateTaskRequest.comments = edt_task_comments.getText().toString().trim();
                    // An empty Case_id is sent as "".
                    if (TextUtils.isEmpty(pendingassignment1.Case_id)) {
                        updateTaskRequest.caseID = "";
                    } else {
                        updateTaskRequest.caseID = pendingassignment1.Case_id;
                    }
                    updateTaskRequest.taskID = openIssuesDetail.TASK_ID;
                    updateTaskRequest.patientAccount = pendingassignment1.patient_account;
                    updateTaskRequest.userName = General.userLoginResponse.userName;
                    updateTaskRequest.TaskSubTypeID = "";
                    updateTaskRequest.IsSendToUser = openIssuesDetail.IS_SEND_TO_USER;
                    updateTaskRequest.isComplete = false;
                    UpdateTask(updateTaskRequest);
                }
            }
        });
        // Full-screen and focusable, so the popup takes input focus for the comment box.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
    }

    //region Open Issues Details REST API
    private void GetOpenIssuesDetail() {
        // Lists the issues of the row picked in onItem; the case id falls back to "0" when
        // pendingassignment1 or its Case_id is missing.
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        String caseID = "0";
        if (pendingassignment1 != null) {
            if (!TextUtils.isEmpty(pendingassignment1.Case_id)) {
                caseID = pendingassignment1.Case_id;
            }
        }
        mProgress = MyProgress.show(getActivity(), "Loading Data.");
        // The callback runs after ShowDocument has bound recyclerView, because onItem enqueues
        // this call before opening the popup and Retrofit delivers the result later on the main
        // thread.
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetOpenIssuesDetail(caseID, HEADER_VALUE,
                General.userLoginResponse.PracticeCode).enqueue(new Callback<List<PendingAssignment.OpenIssuesDetail>>() {
            @Override
            public void onResponse(Call<List<PendingAssignment.OpenIssuesDetail>> call, Response<List<PendingAssignment.OpenIssuesDetail>> response) {
                try {
                    if (mProgress !=null && mProgress.isShowing()){
                        mProgress.dismiss();
                    }
                    if (response.body() != null) {
                        if (response.isSuccessful()) {
                            // A non-empty list replaces the recycler adapter; an empty one leaves
                            // the popup blank and shows "No Details Available".
                            if (response.body().size() > 0) {
                                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                                AdapterOpenIssues adapterOpenIssues = new AdapterOpenIssues(getActivity(), response.body());
                                adapterOpenIssues.SetOnClickListner(AccountManager.this);
                                recyclerView.setAdapter(adapterOpenIssues);
                            } else {
                                General.ShowDialog("No Details Available", getActivity());
                            }
                        } else {
                            General.ShowDialog("Something went wrong", getActivity());
                        }
                    } else {
                        General.ShowDialog("Something went wrong", getActivity());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<PendingAssignment.OpenIssuesDetail>> call, Throwable t) {
                if (mProgress !=null && mProgress.isShowing()){
                    mProgress.dismiss();
                }
                if (t != null){
                    if (!General.isInternetAvaiable(getActivity())){
                        return;
                    }
                    General.ShowDialog("Something went wrong", getActivity());
                }else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }
        });
    }

    /**
     * Handles AccountManagerAdapter row actions by name: Details, Notes, App_history, open and IM,
     * compared case-insensitively; other names only store the row. The row is kept in
     * pendingassignment1 and PendingnHoldAssignment.selecteditem before any branch runs.
     */
    @Override
    public void onItem(PendingAssignment pendingassignment, String onEdit) {

        pendingassignment1 = new PendingAssignment();
        pendingassignment1 = pendingassignment;

        // Notes and App_history receive this ScheduleResponse copy of the row's patient, case,
        // location and provider fields.
        ScheduleResponse schedule = new ScheduleResponse();

        schedule.patientFirstName = pendingassignment.PatientFirstName;
        schedule.patientLastName = pendingassignment.PatientLastName;
        schedule.pATIENTACCOUNT = pendingassignment.patient_account;
        schedule.cASEID = pendingassignment.Case_id;
        schedule.Case_no = pendingassignment.Case_no;
        schedule.Discipline_id = pendingassignment.Discipline_id;
        schedule.Discipline = pendingassignment.Discipline;
        schedule.address = pendingassignment.Address;
        schedule.city = pendingassignment.City;
        schedule.region = pendingassignment.region;
        schedule.locName = pendingassignment.LocName;
        schedule.state = pendingassignment.State;
        schedule.zip = pendingassignment.Zip;
        schedule.AllAppointments = "";
        schedule.ProviderID = pendingassignment.Treating_provider_id;
        // The provider name is built as "Last, First".
        schedule.ProviderName = pendingassignment.ProviderLastName + ", " + pendingassignment.ProviderFirstName;
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putParcelable("object", pendingassignment1);
        PendingnHoldAssignment.selecteditem = pendingassignment1;
        // Details starts Order_Case_Details with an intent that carries no extras; the row is left
        // in PendingnHoldAssignment.selecteditem.
        if (onEdit.equalsIgnoreCase("Details")) {
            Intent intent = new Intent(getContext(), Order_Case_Details.class);
            startActivity(intent);
        } else if (onEdit.equalsIgnoreCase("Notes")) {
            bundle.putParcelable("object", schedule);
            GeneralNote generalNote = new GeneralNote();
            generalNote.setArguments(bundle);
            General.isFromRD = false;
            General.isAM = true;
            fragmentTransaction.add(R.id.AccountManager_dashboard, generalNote);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        } else if (onEdit.equalsIgnoreCase("App_history")) {
            General.isAppHistoryFromRD = true;
            General.isAM = true;
            AppointmentHistory appointmentHistory = new AppointmentHistory();
            bundle.putParcelable("object", schedule);
            appointmentHistory.setArguments(bundle);
            fragmentTransaction.add(R.id.AccountManager_dashboard, appointmentHistory);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        } else if (onEdit.equalsIgnoreCase("open")) {
            // A row with no issue count or a count of "0" gets a message instead of the popup.
            if (TextUtils.isEmpty(pendingassignment.TotalIssues) || pendingassignment.TotalIssues.equalsIgnoreCase("0")) {
                General.ShowDialog("No Details Available", getActivity());
                return;
            }
            // Issues load asynchronously into the popup that ShowDocument opens next.
            GetOpenIssuesDetail();
            ShowDocument(null);
        } else if (onEdit.equalsIgnoreCase("IM")) {
            General.isAM = true;
            General.isOnDashboard = false;
            Intent intent = new Intent(getContext(), MainMessage.class);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.right_to_left_start, R.anim.right_to_left_end);
        }
    }
    //endregion

    //region Task And Rights Data API
    private void GetTaskAndRightsData() {
        // Loads a task's comment history and the right to add comments. Case and task ids fall
        // back to "0"; when pendingassignment1 is set, openIssuesDetail must be set too, since its
        // TASK_ID is read without a check.
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        String caseID = "0";
        String taskID = "0";
        if (pendingassignment1 != null) {
            if (!TextUtils.isEmpty(pendingassignment1.Case_id)) {
                caseID = pendingassignment1.Case_id;
            }
            if (!TextUtils.isEmpty(openIssuesDetail.TASK_ID)) {
                taskID = openIssuesDetail.TASK_ID;
            }
        }
        mProgress = MyProgress.show(getActivity(), "Loading Data.");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetTaskAndRightsData(General.userLoginResponse.userID,
                taskID, caseID, HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<GetTaskDataResponse>() {
            @Override
            public void onResponse(Call<GetTaskDataResponse> call, Response<GetTaskDataResponse> response) {
                try {
                    if (mProgress !=null && mProgress.isShowing()){
                        mProgress.dismiss();
                    }
                    // Comment history entries are copied into CRMessage objects so
                    // GetCommentsHistoryAdapter can show them.
                    ArrayList<CRMessage> crMessageArrayList = new ArrayList<>();
                    if (response.body() != null && response.body().commentHistory != null && response.body().commentHistory.size() > 0) {
                        tv_task_no_record.setVisibility(View.GONE);
                        for (int i = 0; i < response.body().commentHistory.size(); i++) {
                            CRMessage crMessage = new CRMessage();
                            crMessage.NOTES = response.body().commentHistory.get(i).nOTES;
                            crMessage.CreatedDate = response.body().commentHistory.get(i).createdDate;
                            crMessageArrayList.add(crMessage);
                        }
                        GetCommentsHistoryAdapter getCommentsHistoryAdapter = new GetCommentsHistoryAdapter(getContext(), crMessageArrayList);
                        mCommentsList.setAdapter(getCommentsHistoryAdapter);
                    } else {
                        tv_task_no_record.setVisibility(View.VISIBLE);
                    }
                    // isAddComments "true" makes the comment box, save button and priority spinner
                    // editable; any other non-null value shows the read-only comments and hides
                    // save. A null value leaves the form as it was.
                    if (response.body().isAddComments != null) {
                        if (response.body().isAddComments.equalsIgnoreCase("true")) {
                            edt_task_comments.setVisibility(View.VISIBLE);
                            tv_comments.setVisibility(View.GONE);
                            btn_save.setVisibility(View.VISIBLE);
                            edt_task_comments.setBackgroundResource(R.color.white);
                            edt_task_comments.setEnabled(true);
                            sp_priorty.setEnabled(true);
                            sp_priorty.setBackgroundResource(R.drawable.bg_dropdown);
                        } else {
                            edt_task_comments.setVisibility(View.GONE);
                            tv_comments.setVisibility(View.VISIBLE);
                            tv_comments.setBackgroundResource(R.color.disablewidget);
                            btn_save.setVisibility(View.GONE);
                            edt_task_comments.setEnabled(false);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<GetTaskDataResponse> call, Throwable t) {
                if (mProgress !=null && mProgress.isShowing()){
                    mProgress.dismiss();
                }
                if (t != null){
                    if (!General.isInternetAvaiable(getActivity())){
                        return;
                    }
                    General.ShowDialog("Something went wrong", getActivity());
                }else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }
        });
    }
    //endregion

    //region Task Details
    @Override
    public void GetClick(PendingAssignment.OpenIssuesDetail openIssuesDetail) {
        // Opens one task inside the issues popup: stores it, requests its comments and rights,
        // shows the task panel and fills the fields from the task. isTaskDetail makes the close
        // button return to the issue list.
        this.openIssuesDetail = openIssuesDetail;
        GetTaskAndRightsData();
        TaskContainer.setVisibility(View.VISIBLE);
        tv_header.setText("Task Details");
        isTaskDetail = true;
        List<DMessage> DMessageArrayList = new ArrayList<>();
        DMessage dMessage = new DMessage();
        dMessage.TASK_TYPE = openIssuesDetail.TaskType;
        dMessage.TASK_TYPE_ID = openIssuesDetail.TASK_ID;
        DMessageArrayList.add(dMessage);
        ArrayAdapter<DMessage> arrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item_sender_info, DMessageArrayList);
        sp_task_type.setAdapter(arrayAdapter);
        tv_sendto.setText(General.toTitleCase(openIssuesDetail.SENDTO));
        // A known priority selects its index in prority: Low 0, Normal 1, High 2. An empty
        // priority or "SELECT PRIORTY" uses prority1 with the placeholder at index 0.
        if (!TextUtils.isEmpty(openIssuesDetail.PRIORITY) && !openIssuesDetail.PRIORITY.equalsIgnoreCase("SELECT PRIORTY")) {
            ArrayAdapter<String> arrayAdapter1 = new ArrayAdapter<>(getActivity(), R.layout.spinner_item_sender_info, prority);
            sp_priorty.setAdapter(arrayAdapter1);
            if (openIssuesDetail.PRIORITY.equalsIgnoreCase("Low")) {
                sp_priorty.setSelection(0);
            } else if (openIssuesDetail.PRIORITY.equalsIgnoreCase("Normal")) {
                // The three-entry list is Low, Normal, High. Any other value leaves the spinner on
                // index 0, which is "Low".
                sp_priorty.setSelection(1);
            } else if (openIssuesDetail.PRIORITY.equalsIgnoreCase("High")) {
                sp_priorty.setSelection(2);
            }
        } else {
            ArrayAdapter<String> arrayAdapter1 = new ArrayAdapter<>(getActivity(), R.layout.spinner_item_sender_info, prority1);
            sp_priorty.setAdapter(arrayAdapter1);
            sp_priorty.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // While the placeholder is selected, its text takes the profile_border color.
                    if (i == 0) {
                        ((TextView) adapterView.getChildAt(0)).setTextColor(getResources().getColor(R.color.profile_border));
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }
        // The due date is shown in the form returned by General.parseDOBDateFromDateTime.
        if (!TextUtils.isEmpty(openIssuesDetail.DUE_DATE_TIME)) {
            task_tv_date.setText(General.parseDOBDateFromDateTime(openIssuesDetail.DUE_DATE_TIME));
        }
        if (!TextUtils.isEmpty(openIssuesDetail.Comments)) {
            // API 24 and later take the flags argument of Html.fromHtml; older versions use the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= 24) {
                tv_comments.setText(Html.fromHtml(openIssuesDetail.Comments, Html.FROM_HTML_MODE_LEGACY));
            } else {
                tv_comments.setText(Html.fromHtml(openIssuesDetail.Comments));
            }
        }
    }
    //endregion

    //region Update Task API
    private void UpdateTask(UpdateTaskRequest updateTaskRequest) {
        // Sends the task update built by the save button. A body of "success" in any case clears
        // the comment box and shows a confirm dialog; any other body is shown as the message.
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        mProgress = MyProgress.show(getActivity(), "Updating Data.");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).UpdateTaskComments(updateTaskRequest,
                HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mProgress !=null && mProgress.isShowing()){
                    mProgress.dismiss();
                }
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().equalsIgnoreCase("success")) {
                        edt_task_comments.setText("");
                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View view = inflater.inflate(R.layout.general_dialog, null);
                        RTextView tv_message = view.findViewById(R.id.tv_message);
                        RTextView tv_ok = view.findViewById(R.id.tv_ok);
                        tv_message.setText("Task updated successfully");
                        // OK closes the dialog and reloads the comment history so the new comment
                        // appears.
                        tv_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();
                                GetCommentHistory();
                            }
                        });

                        // The dialog cannot be cancelled by back or an outside touch, so the
                        // history reload runs only through OK.
                        alertDialog.setCancelable(false);
                        alertDialog.setView(view);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                    } else {
                        General.ShowDialog(response.body(), getActivity());
                    }
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mProgress !=null && mProgress.isShowing()){
                    mProgress.dismiss();
                }
                if (t != null){
                    if (!General.isInternetAvaiable(getActivity())){
                        return;
                    }
                    General.ShowDialog("Something went wrong", getActivity());
                }else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }
        });
    }
    //endregion

    //region Get Comments History
    private void GetCommentHistory() {
        // Reloads the comment list after an update, using the same "0" fallbacks as
        // GetTaskAndRightsData; it shows no progress dialog.
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        String caseID = "0";
        String taskID = "0";
        if (pendingassignment1 != null) {
            if (!TextUtils.isEmpty(pendingassignment1.Case_id)) {
                caseID = pendingassignment1.Case_id;
            }
            if (!TextUtils.isEmpty(openIssuesDetail.TASK_ID)) {
                taskID = openIssuesDetail.TASK_ID;
            }
        }
        // Uses the same case and task ids as the rights request, so the list shown matches the
        // open task.
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetComemntHistory(caseID, taskID,
                HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<List<CRMessage>>() {
            @Override
            public void onResponse(Call<List<CRMessage>> call, Response<List<CRMessage>> response) {

                // An empty history shows "No record found" and keeps the current list.
                if (response.body() != null && response.isSuccessful()) {
                    if (response.body().size() > 0) {
                        List<CRMessage> crList = response.body();
                        GetCommentsHistoryAdapter getCommentsHistoryAdapter = new GetCommentsHistoryAdapter(getContext(), crList);
                        mCommentsList.setAdapter(getCommentsHistoryAdapter);
                    } else {
                        General.ShowDialog("No record found", getActivity());
                    }
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }

            @Override
            public void onFailure(Call<List<CRMessage>> call, Throwable t) {
                if (t != null){
                    if (!General.isInternetAvaiable(getActivity())){
                        return;
                    }
                    General.ShowDialog("Something went wrong", getActivity());
                }else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }
        });
    }
    //endregion

    //Region Order Src Search
    private void orderReferalResearchAm(String searchOrderReferal){
        // Searches referral sources by text, with a progress local to this call; a failure only
        // closes that progress.
        final MyProgress myProgress = MyProgress.show(getActivity(),"Loading data");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).SearchOrderRef(searchOrderReferal,HEADER_VALUE,
                General.userLoginResponse.PracticeCode).enqueue(new Callback<SearchOrderRef>() {
            @Override
            public void onResponse(Call<SearchOrderRef> call, Response<SearchOrderRef> response) {
                if (myProgress!=null && myProgress.isShowing()){
                    myProgress.cancel();
                }
                // Results replace the list in a vertical LinearLayoutManager; a null body leaves
                // the previous results.
                if (response.body()!=null && response.isSuccessful()){
                    SearchOrderRef result = response.body();
                    orderRefferalAdapter = new OrderRefferalAdapter(getContext(),result);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    rv_ordring_referal_source.setLayoutManager(layoutManager);
                    rv_ordring_referal_source.setAdapter(orderRefferalAdapter);
                    // A pick becomes a new assignment in ORS with ischeckedBox true. An ORSID
                    // already in ORS keeps its place and gets the new object, while a new one is
                    // appended. ORS must already exist, which means a load has run.
                    orderRefferalAdapter.setItemClickReferral(new OrderRefferalAdapter.ItemClickReferralItem() {
                        @Override
                        public void clickReferralItem(SearchOrderRef.OrderRef orderRef) {
                            PendingAssignment pendingassignment = new PendingAssignment();
                            pendingassignment.ORSID = orderRef.sOURCEID;
                            pendingassignment.ORSLastName = orderRef.lASTNAME;
                            pendingassignment.ORSFirstName = orderRef.fIRSTNAME;
                            pendingassignment.ischeckedBox=true;
                            ORS.put(orderRef.sOURCEID, pendingassignment);
                            // The search panel is visible at this point, so it slides out here.
                            if (searchReferalSource.getVisibility() == View.VISIBLE) {
                                Hide(searchReferalSource,false);
                            }else {
                                Show(searchReferalSource);
                            }
                            if (ORS != null && ORS.size() > 0) {
                                // selectedORS is emptied first because oRSsearchAm puts back the
                                // ORSID of every ticked entry, so no id is listed twice.
                                selectedORS.clear();
                                oRSsearchAm();
                            }
                            // The filter panel slides back in, and the results and query are
                            // cleared for the next search.
                            Show(OpenIssueFilterContainer);
                            rv_ordring_referal_source.setAdapter(null);
                            etSearchOdreRefferal.setText("");
                        }
                    });
                }
            }
            @Override
            public void onFailure(Call<SearchOrderRef> call, Throwable t) {
                if (myProgress!=null && myProgress.isShowing()){
                    myProgress.cancel();
                }
            }
        });
    }
    //endRegion

    @Override
    public void onClick(View view) {
        // Back arrow of the referral search panel: clears shown results and query, swaps the
        // panels with the overlay kept, and hides the keyboard through InputMethodManager;
        // exceptions there are printed.
        if (view.getId() == R.id.iv_refrel_source_back) {
            if (orderRefferalAdapter != null) {
                rv_ordring_referal_source.setAdapter(null);
                etSearchOdreRefferal.setText("");
            }
            if (OpenIssueFilterContainer.getVisibility() == View.VISIBLE) {
                Hide(OpenIssueFilterContainer, false);
                Show(searchReferalSource);
            } else {
                Show(OpenIssueFilterContainer);
                Hide(searchReferalSource, false);
            }
            try {
                etSearchOdreRefferal.setText("");
                InputMethodManager imm =
                        (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(iv_refrel_source_back.getWindowToken(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
