package com.dalvitro.fox.regional_director.fragments;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.Clinician_Dashboard;
import com.dalvitro.fox.clinician.fragment.MapClinician;
import com.dalvitro.fox.clinician.model.response.GetClinicianDashboardAndTypesResponse;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.com.guestLogin.model.response.GetNotificationResponce;
import com.dalvitro.fox.fragments.NotificationLogActivity;
import com.dalvitro.fox.regional_director.RD_Dashboard;
import com.dalvitro.fox.regional_director.adapter.AdapterOpenIssues;
import com.dalvitro.fox.regional_director.adapter.PendingAssignmentAdapter;
import com.dalvitro.fox.regional_director.model.request.PendingAssignHold;
import com.dalvitro.fox.regional_director.model.response.GetTaskSubtypesResponse;
import com.dalvitro.fox.regional_director.model.response.PendingAssignment;
import com.dalvitro.fox.regional_director.model.response.ProviderNRegion;
import com.dalvitro.fox.regional_director.model.response.SearchSendTo;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RButton;
import com.dalvitro.fox.widgets.REditText;
import com.dalvitro.fox.widgets.RTextView;
import com.dalvitro.fox.widgets.SearchEditText;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This fragment runs one list screen in four modes, picked by selectedFragment: "pending", "open",
 * "active" and "hold". All modes share rv_pending_assignment and the field CurrentOpenIssues,
 * which backs the adapter. The device-side filters always start again from CurrentOpenIssuesTemp,
 * so that list must hold the unfiltered rows for any filter to work. isOpenIssue decides which
 * panel iv_hold_filter opens: it is true for pending, open and active, and false for hold.
 */
public class PendingnHoldAssignment extends Fragment implements PendingAssignmentAdapter.EditItem, SendToSearch.UpdateUI, DatePickerFragmentRD.DateChange, AdapterOpenIssues.OnItemClick, View.OnClickListener {
    /**
     * Static, so one value is shared by every instance of this fragment and survives the view
     * being rebuilt. li_map sets it to null before opening a map.
     */
    public static PendingAssignment selecteditem;
    /**
     * Static like selecteditem. The view reference is shared across instances and stays set after
     * this view is destroyed, until the next onCreateView looks it up again.
     */
    private static RTextView tv_date;
    RelativeLayout AdmitDateHeading;
    ArrayList<PendingAssignment> CurrentOpenIssues;
    ArrayList<PendingAssignment> CurrentOpenIssuesAll;
    ArrayList<PendingAssignment> CurrentOpenIssuesTemp;
    ArrayList<PendingAssignment> CurrentOpenIssuesTempAll;
    LinkedHashMap<String, String> Discipline;
    LinearLayout DisciplineView;
    LinearLayout DisciplineViewholer;
    RelativeLayout Disheading;
    private View FilterContainer;
    RelativeLayout Misheading;
    LinkedHashMap<String, PendingAssignment> ORS;
    private RTextView OpeIssuetv_filter;
    private View OpenIssueFilterContainer;
    private View PendingholdContainer;
    SearchSendTo SearchSendTo;
    private View SendToContainer;
    RelativeLayout StatusHeading;
    LinkedHashMap<String, String> TaskType;
    RelativeLayout Tasktypeheading;
    private View Transparent;
    RButton btn_extendhold;
    RButton btn_hold;
    private RButton btn_schedule;
    AppCompatCheckBox cb;
    AppCompatCheckBox cb_1_month;
    AppCompatCheckBox cb_1_week;
    AppCompatCheckBox cb_2_month;
    AppCompatCheckBox cb_2_week;
    AppCompatCheckBox cb_3_month;
    AppCompatCheckBox cb_3_week;
    AppCompatCheckBox cb_4_week;
    AppCompatCheckBox cb_hold;
    AppCompatCheckBox cb_pending;
    AppCompatCheckBox cb_welcome;
    AppCompatCheckBox checkBox;
    RelativeLayout cityHeading;
    REditText edt_comments;
    SearchEditText etSearch;
    SearchEditText etSearchOdreRefferal;
    RTextView extend_Text;
    ArrayList<PendingAssignment> filterHoldList;
    ArrayList<PendingAssignment> filterOpenIssues;
    private View holdContainer;
    private View hold_cases;
    private View hold_status;
    private ImageView img_setDate;
    public ImageView iv_filter;
    public ImageView iv_filter_expand_collapse;
    public ImageView iv_filter_expand_collapse_hold;
    ImageView iv_hold_cases;
    public ImageView iv_hold_filter;
    ImageView iv_hold_status;
    ImageView iv_sort_filter;
    private View label_sendto;
    LinearLayout liAD;
    LinearLayout liDisciple;
    LinearLayout liMis;
    LinearLayout liStatus;
    LinearLayout li_attach;
    LinearLayout li_extend;
    LinearLayout li_hold;
    private View li_hold_cases_items;
    private View li_hold_status_items;
    LinearLayout li_map;
    LinearLayout ll_CityFilter;
    private LinearLayout ll_provider_section;
    LinkedHashMap<String, String> loc;
    public ImageView mBtnBack;
    List<GetNotificationResponce> mNotificationResponces;
    private MyProgress mProgress;
    private View mRootView;
    private RTextView mTvTitle;
    LinkedHashMap<String, PendingAssignment> mapcity;
    List<GetTaskSubtypesResponse> mtaskSubtypesResponses;
    ImageView myImageAD;
    ImageView myImageCity;
    ImageView myImageORS;
    ImageView myImageStatus;
    ImageView myImagediscpline;
    ImageView myImagemis;
    ImageView myImagepos;
    ImageView myImagett;
    private View new_appointment;
    String notificationCaseID;
    String notificationType;
    RelativeLayout orsheading;
    PendingAssignHold pendingAssignHold;
    PendingAssignmentAdapter pendingAssignmentadapter;
    PendingAssignment pendingassignment1;
    LinearLayout poDisciple;
    LinearLayout poORS;
    RelativeLayout pocheading;
    String[] priority;
    Spinner priority_spinner;
    private RTextView provider_name_RTV;
    private LinearLayout provider_name_ll;
    ArrayList<String> quicklookData;
    RelativeLayout rl_heading;
    LinearLayout rl_regions;
    RelativeLayout rl_search_patient;
    LinearLayout rl_tprovider;
    RecyclerView rv_ordring_referal_source;
    SwipeMenuListView rv_pending_assignment;
    private View searchReferalSource;
    LinearLayout search_container;
    GetTaskSubtypesResponse selectedHoldtaskSubtypesResponses;
    ProviderNRegion.ProvidersList selectedProvider;
    ProviderNRegion.ReferralRegion selectedRegion;
    AppCompatSpinner sp_v_type;
    LinearLayout ttDisciple;
    private RTextView tv_appoint;
    private RTextView tv_appoint_date;
    private RTextView tv_appoint_from;
    private RTextView tv_appoint_to;
    private RTextView tv_extendremind;
    private RTextView tv_filter;
    private RTextView tv_header;
    RTextView tv_hold;
    private RTextView tv_no_record;
    private RTextView tv_pending;
    RTextView tv_rason;

    /**
     * Builds the screen, picks the mode, wires every listener and starts the first load. Unless
     * General.isFromnewappointment is set, getArguments() must be non-null and carry a non-null
     * "fragment" string, because the mode checks below call equalsIgnoreCase on selectedFragment
     * directly.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.pending_assignment, container, false);
        // Paging restarts at the first page for every new view. The scroll listener adds one for
        // each page it requests, and a search, or clearing one, sets it back to 1.
        PageNum = 1;
        CurrentOpenIssues = new ArrayList<>();
        CurrentOpenIssuesAll = new ArrayList<>();
        CurrentOpenIssuesTemp = new ArrayList<>();
        CurrentOpenIssuesTempAll = new ArrayList<>();
        quicklookData = new ArrayList<>();
        mNotificationResponces = new ArrayList<>();
        // A return from a new appointment forces active-cases mode on the RD side and ignores the
        // arguments. The flag is cleared a little further down, once the views are bound, so it
        // steers only this one creation.
        if (General.isFromnewappointment) {
            selectedFragment = "active";
            General.isFromRD = true;
        } else {
            selectedFragment = getArguments().getString("fragment");
            // The notification fields are read only when both caseId and notificationType are
            // present. If either is missing, the screen opens as a plain list for the given mode.
            if ((getArguments().getString("caseId") != null) && (getArguments().getString("notificationType") != null)) {
                notificationCaseID = getArguments().getString("caseId");
                notificationType = getArguments().getString("notificationType");
                isFromnotifation = getArguments().getBoolean("isFromNotification");
                // Matched without regard to case. Each notification flag is consumed once: the
                // active branch clears activeAssignmentNotification and the pending branch clears
                // pendingAssignmentNotification before acting on it. A view rebuilt later
                // therefore loads the normal list instead of the single notified case.
                if (notificationType.equalsIgnoreCase("New Assignment")) {
                    activeAssignmentNotification = true;
                } else if (notificationType.equalsIgnoreCase("Pending Assignment")) {
                    // Role must be non-empty. Because of short-circuit evaluation, AlternateRole
                    // is read only when Role matches none of the three names. In that case
                    // AlternateRole must be non-null, since it is trimmed without a check.
                    if ((General.userLoginResponse.Role != null && General.userLoginResponse.Role.trim().length() > 0) && (General.userLoginResponse.Role.trim().equalsIgnoreCase("Senior Regional Director") || General.userLoginResponse.Role.trim().equalsIgnoreCase("Regional Director") || General.userLoginResponse.Role.trim().equalsIgnoreCase("Regional QA Liaison") || General.userLoginResponse.AlternateRole.trim().equalsIgnoreCase("Senior Regional Director") || General.userLoginResponse.AlternateRole.trim().equalsIgnoreCase("Regional Director") || General.userLoginResponse.AlternateRole.trim().equalsIgnoreCase("Regional QA Liaison"))) {
                        // Setting NotificationPendings sends the mode check below into the
                        // pending/open branch, even when "fragment" named another mode. That check
                        // reads NotificationPendings whenever the mode is neither "pending" nor
                        // "open", so it must not be null at that point.
                        NotificationPendings = "NotificationPending";
                        pendingAssignmentNotification = true;
                    }
                }
            }
        }
        iv_sort_filter = (ImageView) mRootView.findViewById(R.id.iv_sort_filter);
        // Hidden until a mode has what it needs to load, either a region alone or a provider and a
        // region. Each branch below shows it again and gives it the sort listener for that mode.
        iv_sort_filter.setVisibility(View.GONE);
        mBtnBack = (ImageView) mRootView.findViewById(R.id.iv_logout);
        iv_hold_filter = (ImageView) mRootView.findViewById(R.id.iv_hold_filter);
        iv_filter_expand_collapse = (ImageView) mRootView.findViewById(R.id.iv_filter_expand_collapse);
        iv_filter_expand_collapse_hold = (ImageView) mRootView.findViewById(R.id.iv_filter_expand_collapse_hold);
        mTvTitle = (RTextView) mRootView.findViewById(R.id.tv_header);
        rv_pending_assignment = (SwipeMenuListView) mRootView.findViewById(R.id.lv_pending_assignment);
        holdContainer = mRootView.findViewById(R.id.holdContainer);
        PendingholdContainer = mRootView.findViewById(R.id.PendingholdContainer);
        new_appointment = mRootView.findViewById(R.id.li_new_appointment);
        tv_pending = (RTextView) mRootView.findViewById(R.id.tv_pending);
        rl_tprovider = (LinearLayout) mRootView.findViewById(R.id.rl_tprovider);
        rl_regions = (LinearLayout) mRootView.findViewById(R.id.rl_regions);
        tv_appoint = (RTextView) mRootView.findViewById(R.id.tv_appoint);
        ll_provider_section = (LinearLayout) mRootView.findViewById(R.id.ll_provider_section);
        provider_name_ll = (LinearLayout) mRootView.findViewById(R.id.provider_name_ll);
        provider_name_RTV = (RTextView) mRootView.findViewById(R.id.provider_name_RTV);
        tv_appoint_date = (RTextView) mRootView.findViewById(R.id.tv_appoint_date);
        img_setDate = (ImageView) mRootView.findViewById(R.id.img_appt_date);
        sp_v_type = (AppCompatSpinner) mRootView.findViewById(R.id.sp_v_type);
        tv_appoint_from = (RTextView) mRootView.findViewById(R.id.tv_appoint_from);
        tv_appoint_to = (RTextView) mRootView.findViewById(R.id.tv_appoint_to);
        btn_schedule = (RButton) mRootView.findViewById(R.id.btn_schedule);
        // Consumed here, after the mode has been chosen above. The back handler also reads this
        // flag, so it sees false unless something sets it again while this screen is open.
        General.isFromnewappointment = false;
        rl_search_patient = (RelativeLayout) mRootView.findViewById(R.id.re_search_patient);
        etSearch = (SearchEditText) mRootView.findViewById(R.id.etSearch);
        rl_heading = (RelativeLayout) mRootView.findViewById(R.id.rl_heading);
        li_map = (LinearLayout) mRootView.findViewById(R.id.li_map);
        li_hold = (LinearLayout) mRootView.findViewById(R.id.li_hold);
        li_extend = (LinearLayout) mRootView.findViewById(R.id.li_extend);
        li_attach = (LinearLayout) mRootView.findViewById(R.id.li_attach);
        tv_treating_provider = (RTextView) mRootView.findViewById(R.id.tv_treating_provider);
        tv_treating_region = (RTextView) mRootView.findViewById(R.id.tv_treating_region);
        tv_no_record = (RTextView) mRootView.findViewById(R.id.tv_no_record);
        label_sendto = mRootView.findViewById(R.id.label_sendto);
        SendToContainer = mRootView.findViewById(R.id.SendToContainer);
        OpeIssuetv_filter = (RTextView) mRootView.findViewById(R.id.OpeIssuetv_filter);

        tv_refrel_source_back = (ImageView) mRootView.findViewById(R.id.iv_refrel_source_back);
        rv_ordring_referal_source = (RecyclerView) mRootView.findViewById(R.id.rv_ordring_referal_source);
        etSearchOdreRefferal = (SearchEditText) mRootView.findViewById(R.id.etSearchOdreRefferal);
        hold_status = mRootView.findViewById(R.id.type);
        iv_hold_status = (ImageView) mRootView.findViewById(R.id.iv_hold_status);
        li_hold_status_items = mRootView.findViewById(R.id.li_hold_status_items);
        hold_cases = mRootView.findViewById(R.id.hold_cases);
        iv_hold_cases = (ImageView) mRootView.findViewById(R.id.iv_hold_cases);
        li_hold_cases_items = mRootView.findViewById(R.id.li_hold_cases_items);
        iv_filter = (ImageView) mRootView.findViewById(R.id.iv_filter);
        Transparent = mRootView.findViewById(R.id.Transparent);
        FilterContainer = mRootView.findViewById(R.id.FilterContainer);
        OpenIssueFilterContainer = mRootView.findViewById(R.id.OpenIssueFilterContainer);
        searchReferalSource = mRootView.findViewById(R.id.searchReferalSource);

        // views of overview panel
        DisciplineView = (LinearLayout) mRootView.findViewById(R.id.DisciplineView);
        DisciplineViewholer = (LinearLayout) mRootView.findViewById(R.id.DisciplineViewholer);
        cb_pending = (AppCompatCheckBox) mRootView.findViewById(R.id.cb_pending);
        cb_welcome = (AppCompatCheckBox) mRootView.findViewById(R.id.cb_welcome);
        cb_1_week = (AppCompatCheckBox) mRootView.findViewById(R.id.cb_1_week);
        cb_2_week = (AppCompatCheckBox) mRootView.findViewById(R.id.cb_2_week);
        cb_3_week = (AppCompatCheckBox) mRootView.findViewById(R.id.cb_3_week);
        cb_4_week = (AppCompatCheckBox) mRootView.findViewById(R.id.cb_4_week);
        cb_1_month = (AppCompatCheckBox) mRootView.findViewById(R.id.cb_1_month);
        cb_2_month = (AppCompatCheckBox) mRootView.findViewById(R.id.cb_2_month);
        cb_3_month = (AppCompatCheckBox) mRootView.findViewById(R.id.cb_3_month);
        tv_filter = (RTextView) mRootView.findViewById(R.id.tv_filter);

        tv_remind = (RTextView) holdContainer.findViewById(R.id.tv_remind);
        tv_remind = (RTextView) PendingholdContainer.findViewById(R.id.tv_remind);
        tv_extendremind = (RTextView) holdContainer.findViewById(R.id.tv_extendremind);
        cb_hold = (AppCompatCheckBox) PendingholdContainer.findViewById(R.id.cb_hold);
        tv_sendto = (RTextView) PendingholdContainer.findViewById(R.id.tv_sendto);
        tv_priorty = (RTextView) PendingholdContainer.findViewById(R.id.tv_priorty);
        tv_date = (RTextView) PendingholdContainer.findViewById(R.id.tv_date);
        edt_comments = (REditText) PendingholdContainer.findViewById(R.id.edt_comments);
        tv_rason = (RTextView) PendingholdContainer.findViewById(R.id.tv_rason);
        tv_hold = (RTextView) PendingholdContainer.findViewById(R.id.tv_hold);
        btn_hold = (RButton) PendingholdContainer.findViewById(R.id.btn_hold);
        btn_extendhold = (RButton) PendingholdContainer.findViewById(R.id.btn_extendhold);
        extend_Text = (RTextView) PendingholdContainer.findViewById(R.id.extend_txt);

        // Looked up inside holdContainer. It stays hidden until cb_hold is checked and is hidden
        // again when cb_hold is cleared.
        search_container = (LinearLayout) holdContainer.findViewById(R.id.search_container);

        priority_spinner = (Spinner) mRootView.findViewById(R.id.sp_priority);
        // Entries come from the priority_spinner_list array. The selected item's text is sent as
        // Priority by both the hold and the extend-hold requests, so the array text is exactly
        // what the server receives.
        priority = getResources().getStringArray(R.array.priority_spinner_list);
        ArrayAdapter priority_status = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, priority);
        priority_status.setDropDownViewResource(R.layout.spinner_item);
        priority_spinner.setAdapter(priority_status);
        new_appointment.setVisibility(View.GONE);
        swipMenuCreator();
        try {
            // Row 0 of General.visitTypeArrayList serves as a hint: it is drawn grey and cannot be
            // picked. Any exception while building or setting the adapter is only printed, so the
            // screen still opens.
            ArrayAdapter arrayAdapter = new ArrayAdapter<GetClinicianDashboardAndTypesResponse.VisitTypesItem>(getActivity(), R.layout.spinner_item_sender_info, General.visitTypeArrayList) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {

                    View v = super.getView(position, convertView, parent);
                    TextView spin = (TextView) v.findViewById(R.id.spin);
                    // The closed spinner detects the hint by its text, while the drop-down detects
                    // it by position 0. The two agree only while the hint row is first and reads
                    // exactly "Select Visit Type".
                    if (spin.getText().equals("Select Visit Type")) {
                        spin.setTextColor(Color.GRAY);
                    }
                    return v;
                }

                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View view = super.getDropDownView(position, convertView, parent);
                    TextView tv = (TextView) view;

                    if (position == 0) {
                        // Set the hint text color gray
                        tv.setTextColor(Color.GRAY);
                    } else {
                        tv.setTextColor(Color.BLACK);
                    }
                    return view;
                }

                @Override
                public boolean isEnabled(int position) {
                    // Disabling position 0 keeps the hint from being chosen in the drop-down;
                    // every other row stays enabled.
                    if (position == 0) {
                        // Disable the first item from Spinner
                        // First item will be use for hint
                        return false;
                    } else {
                        return true;
                    }
                }
            };
            sp_v_type.setAdapter(arrayAdapter);
            sp_v_type.setSelection(3);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_refrel_source_back.setOnClickListener(this);
        etSearchOdreRefferal.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Acts only when a KeyEvent accompanies the action and that event is ACTION_DOWN,
                // so an editor action delivered with a null event does nothing here. The keyboard
                // is hidden before the search starts.
                if ((event != null && (event.getAction() == KeyEvent.ACTION_DOWN)) && ((actionId == EditorInfo.IME_ACTION_DONE) || (actionId == EditorInfo.IME_ACTION_SEARCH) || (actionId == EditorInfo.IME_NULL) || (actionId == EditorInfo.IME_ACTION_GO))) {
                    General.hideSoftKeyboard(getActivity());
                    String str = etSearchOdreRefferal.getText().toString();
                    // An empty query starts no search. Returning false in every case leaves the
                    // default editor-action handling in place.
                    if (!str.isEmpty()) {
                        orderReferalResearch(str);
                    }
                    return false;
                }
                return false;
            }
        });
        // Swipe menus open by swiping left only.
        rv_pending_assignment.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
        // The form defaults to Hold. The button text is compared with "Non-Admit" to choose the
        // warning, the confirmation dialog and is_non_admit, so these labels must match whatever
        // sets the other one.
        btn_hold.setText("Hold");
        edt_comments.setHint("Enter reason for Hold e.g. hold case for 3 weeks. ");
        search_container.setVisibility(View.GONE);
        mBtnBack.setImageResource(R.drawable.icon_back);
        li_attach.setVisibility(View.GONE);
        // Pending, open and a pending-assignment notification share this branch. All of them use
        // the open-issue filter panel, the patient search row and the map button.
        if ((!TextUtils.isEmpty(selectedFragment) && selectedFragment.equalsIgnoreCase("pending")) || selectedFragment.equalsIgnoreCase("open") || NotificationPendings.equalsIgnoreCase("NotificationPending")) {
            rl_tprovider.setVisibility(View.GONE);
            rl_regions.setVisibility(View.GONE);
            rl_search_patient.setVisibility(View.VISIBLE);
            rl_heading.setVisibility(View.GONE);
            li_map.setVisibility(View.VISIBLE);
            isOpenIssue = true;
            iv_hold_filter.setVisibility(View.VISIBLE);
            // Open issues start with no provider or region selected. The load and the sort button
            // below appear only if SetRegionProvider() leaves both selected; otherwise nothing
            // loads here.
            if (selectedFragment.equalsIgnoreCase("open")) {
                selectedProvider = null;
                selectedRegion = null;
                li_map.setVisibility(View.VISIBLE);
                SetRegionProvider();
                pendingAssignmentadapter = new PendingAssignmentAdapter(getActivity(), CurrentOpenIssues, "open");
                rv_pending_assignment.setAdapter(pendingAssignmentadapter);
                pendingAssignmentadapter.setOnclickListener(this);

                // RD users pick both a provider and a region. Clinicians, in the else branch, see
                // only the provider row, yet both values must still be set before anything loads.
                if (General.isFromRD) {
                    rl_tprovider.setVisibility(View.VISIBLE);
                    rl_regions.setVisibility(View.VISIBLE);
                    boolean f = selectedRegion != null;
                    boolean t = selectedProvider != null;
                    // A plain & on two already computed booleans, so it means the same as && here.
                    if (f & t) {
                        // RD open issues are fetched by the signed-in user's id, the provider's
                        // source_id and the region id. The empty strings and the trailing 0 are
                        // passed unchanged on every call, including the paging and search reloads.
                        OpenIssuesAssignV2("", General.userLoginResponse.userID, selectedProvider.source_id, "", selectedRegion.REFERRAL_REGION_ID, 0);
                        iv_sort_filter.setVisibility(View.VISIBLE);
                        iv_sort_filter.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View d) {
                                // Sort state lives in General statics, so it outlives this
                                // fragment and carries over to the next list opened in the same
                                // mode. State 0 means never sorted. The first tap sorts with mode
                                // 1 and shows the z-a icon; after that, taps alternate between
                                // mode 2 (a-z icon) and mode 1. State 0 returns only when the back
                                // button resets the flags. The LM value is written before the sort
                                // call, so it already holds the new mode when the sort runs.
                                if (General.flagGetOpenIssuesV2ssort == 0) {
                                    General.LMGetOpenIssuesV2ssort = 1;
                                    SortingMethodGetOpenIssuesV2(1);
                                    General.flagGetOpenIssuesV2ssort = 1;
                                    iv_sort_filter.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.filter_z_a));
                                } else if (General.flagGetOpenIssuesV2ssort == 1) {
                                    General.LMGetOpenIssuesV2ssort = 2;
                                    SortingMethodGetOpenIssuesV2(2);
                                    General.flagGetOpenIssuesV2ssort = 2;
                                    iv_sort_filter.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.filter_a_z));
                                } else if (General.flagGetOpenIssuesV2ssort == 2) {
                                    General.LMGetOpenIssuesV2ssort = 1;
                                    SortingMethodGetOpenIssuesV2(1);
                                    General.flagGetOpenIssuesV2ssort = 1;
                                    iv_sort_filter.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.filter_z_a));
                                }
                            }
                        });
                    }

                } else {
                    li_map.setVisibility(View.VISIBLE);
                    rl_tprovider.setVisibility(View.VISIBLE);
                    rl_regions.setVisibility(View.GONE);
                    boolean t = selectedRegion != null;
                    boolean f = selectedProvider != null;
                    if (f & t) {
                        GetOpenIssuesClinicianV2(selectedProvider.source_id, 0);
                        iv_sort_filter.setVisibility(View.VISIBLE);
                        iv_sort_filter.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Same three-state toggle as the RD branch. It uses its own
                                // General flags, kept apart from the RD open-issue sort, so the
                                // two sorts never share a state.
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
                mTvTitle.setText("Open Issues");
            } else {
                // Pending assignments are listed per region, and the first entry of
                // General.pendingRegionsList is picked automatically. With a null or empty list no
                // region is picked here, and nothing loads unless selectedRegion was already set.
                rl_regions.setVisibility(View.VISIBLE);
                rl_search_patient.setVisibility(View.VISIBLE);
                mTvTitle.setText("Pending Assignments");
                if ((General.pendingRegionsList != null && General.pendingRegionsList.size() > 0)) {
                    selectedRegion = General.pendingRegionsList.get(0);
                    tv_treating_region.setText(selectedRegion.REFERRAL_REGION_NAME);
                }
                pendingAssignmentadapter = new PendingAssignmentAdapter(getActivity(), CurrentOpenIssues, "pending");
                rv_pending_assignment.setAdapter(pendingAssignmentadapter);
                pendingAssignmentadapter.setOnclickListener(this);
                if (selectedRegion != null) {
                    // A pending-assignment notification loads only the notified case for this
                    // region. The flag is cleared first, so later rebuilds load the full list.
                    // This path installs no sort listener, so the sort button stays hidden.
                    if (isFromnotifation && pendingAssignmentNotification) {
                        pendingAssignmentNotification = false;
                        if (notificationType.equalsIgnoreCase("Pending Assignment")) {
                            selectedFragment = "pending";
                            pendingNotificationAssigment(selectedRegion.REFERRAL_REGION_ID, notificationCaseID);
                        }
                    } else {
                        iv_sort_filter.setVisibility(View.VISIBLE);
                        // The page request for the region. The sort button and its listener are
                        // set up only on this path, not on the notification path above.
                        pendingAssigment(selectedRegion.REFERRAL_REGION_ID, 0);
                        iv_sort_filter.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (General.flagGetPendingAssignmentssort == 0) {
                                    General.LMGetPendingAssignmentssort = 1;
                                    SortingMethodGetPendingAssignments(1);
                                    General.flagGetPendingAssignmentssort = 1;
                                    iv_sort_filter.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.filter_z_a));
                                } else if (General.flagGetPendingAssignmentssort == 1) {
                                    General.LMGetPendingAssignmentssort = 2;
                                    SortingMethodGetPendingAssignments(2);
                                    General.flagGetPendingAssignmentssort = 2;
                                    iv_sort_filter.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.filter_a_z));
                                } else if (General.flagGetPendingAssignmentssort == 2) {
                                    General.LMGetPendingAssignmentssort = 1;
                                    SortingMethodGetPendingAssignments(1);
                                    General.flagGetPendingAssignmentssort = 1;
                                    iv_sort_filter.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.filter_z_a));
                                }
                            }
                        });
                    }
                }
            }
        }
        //Active Case Or On hold Case
        else if ((!TextUtils.isEmpty(selectedFragment) && selectedFragment.equalsIgnoreCase("hold")) || selectedFragment.equalsIgnoreCase("active") || (!TextUtils.isEmpty(notificationFragment) && notificationFragment.equalsIgnoreCase("notification"))) {
            rl_tprovider.setVisibility(View.VISIBLE);
            rl_regions.setVisibility(View.VISIBLE);
            rl_search_patient.setVisibility(View.VISIBLE);
            rl_heading.setVisibility(View.GONE);
            li_map.setVisibility(View.VISIBLE);
            selectedProvider = null;
            selectedRegion = null;
            isViewCreated = false;
            SetRegionProvider();
            if ((!TextUtils.isEmpty(selectedFragment) && selectedFragment.equalsIgnoreCase("active")) || (!TextUtils.isEmpty(notificationFragment) && notificationFragment.equalsIgnoreCase("notification"))) {
                rl_search_patient.setVisibility(View.VISIBLE);
                isOpenIssue = true;
                iv_hold_filter.setVisibility(View.VISIBLE);
                pendingAssignmentadapter = new PendingAssignmentAdapter(getActivity(), CurrentOpenIssues, "active");
                rv_pending_assignment.setAdapter(pendingAssignmentadapter);
                // Swipe-menu item 0 opens EmailFaxAirPrintPopup for the swiped row; other indexes
                // do nothing. Returning false lets the list close the menu after the tap.
                rv_pending_assignment.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                        switch (index) {
                            case 0:
                                EmailFaxAirPrintPopup(position);
                                break;
                        }
                        return false;
                    }
                });
                pendingAssignmentadapter.setOnclickListener(this);
                if (selectedProvider != null && selectedRegion != null) {
                    // A new-assignment notification loads the single notified case, and only for
                    // the three regional roles. Other roles get the title but no load and no sort
                    // button. The same AlternateRole rule as in the argument check applies here.
                    if (isFromnotifation && activeAssignmentNotification) {
                        activeAssignmentNotification = false;
                        if (notificationType.equalsIgnoreCase("New Assignment")) {
                            if ((General.userLoginResponse.Role != null && General.userLoginResponse.Role.trim().length() > 0) && (General.userLoginResponse.Role.trim().equalsIgnoreCase("Senior Regional Director") || General.userLoginResponse.Role.trim().equalsIgnoreCase("Regional Director") || General.userLoginResponse.Role.trim().equalsIgnoreCase("Regional QA Liaison") || General.userLoginResponse.AlternateRole.trim().equalsIgnoreCase("Senior Regional Director") || General.userLoginResponse.AlternateRole.trim().equalsIgnoreCase("Regional Director") || General.userLoginResponse.AlternateRole.trim().equalsIgnoreCase("Regional QA Liaison"))) {
                                ActiveAssigmentNotification(notificationCaseID);
                            }
                            mTvTitle.setText("Active Cases");
                        }
                    } else {
                        ActiveAssigment(selectedProvider, selectedRegion, 0);
                        iv_sort_filter.setVisibility(View.VISIBLE);
                        iv_sort_filter.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View d) {
                                if (General.flagGetActiveAssignmentsssort == 0) {
                                    General.LMGetActiveAssignmentsssort = 1;
                                    SortingMethodGetActiveAssignments(1);
                                    General.flagGetActiveAssignmentsssort = 1;
                                    iv_sort_filter.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.filter_z_a));
                                } else if (General.flagGetActiveAssignmentsssort == 1) {
                                    General.LMGetActiveAssignmentsssort = 2;
                                    SortingMethodGetActiveAssignments(2);
                                    General.flagGetActiveAssignmentsssort = 2;
                                    iv_sort_filter.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.filter_a_z));
                                } else if (General.flagGetActiveAssignmentsssort == 2) {
                                    General.LMGetActiveAssignmentsssort = 1;
                                    SortingMethodGetActiveAssignments(1);
                                    General.flagGetActiveAssignmentsssort = 1;
                                    iv_sort_filter.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.filter_z_a));
                                }
                            }
                        });
                        mTvTitle.setText("Active Cases");
                    }

                }
            } else {
                // On hold uses the hold filter panel (FilterContainer) instead of the open-issue
                // panel, because isOpenIssue is false in this mode.
                pendingAssignmentadapter = new PendingAssignmentAdapter(getActivity(), CurrentOpenIssues, "hold");
                rv_pending_assignment.setAdapter(pendingAssignmentadapter);
                pendingAssignmentadapter.setOnclickListener(this);
                isOpenIssue = false;
                iv_hold_filter.setVisibility(View.VISIBLE);
                if (selectedProvider != null && selectedRegion != null) {
                    if (iv_sort_filter.getVisibility() == View.GONE) {
                        iv_sort_filter.setVisibility(View.VISIBLE);
                    }
                    HoldAssigment(selectedProvider, selectedRegion, 0);
                    iv_sort_filter.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View d) {
                            if (General.flagGetOnHoldAssignmentssort == 0) {
                                General.LMGetOnHoldAssignmentssort = 1;
                                SortingMethodGetOnHoldAssignments(1);
                                General.flagGetOnHoldAssignmentssort = 1;
                                iv_sort_filter.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.filter_z_a));
                            } else if (General.flagGetOnHoldAssignmentssort == 1) {
                                General.LMGetOnHoldAssignmentssort = 2;
                                SortingMethodGetOnHoldAssignments(2);
                                General.flagGetOnHoldAssignmentssort = 2;
                                iv_sort_filter.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.filter_a_z));
                            } else if (General.flagGetOnHoldAssignmentssort == 2) {
                                General.LMGetOnHoldAssignmentssort = 1;
                                SortingMethodGetOnHoldAssignments(1);
                                General.flagGetOnHoldAssignmentssort = 1;
                                iv_sort_filter.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.filter_z_a));
                            }
                        }
                    });
                }
                mTvTitle.setText("On Hold");
            }
        }

        rv_pending_assignment.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // No adapter, or no rows, means no load has produced anything yet, so no page is
                // requested.
                if (rv_pending_assignment.getAdapter() == null || rv_pending_assignment.getAdapter().getCount() == 0) {
                    return;
                }
                // load the next page when the last item is reached and no filter is active
                if ((visibleItemCount + firstVisibleItem) == totalItemCount && totalItemCount != 0) {
                    // Pages only while the adapter's row count equals CurrentOpenIssues.size(). If
                    // the adapter holds a list from elsewhere whose length differs, e.g. 12 rows
                    // on screen against 30 in the field, no page is requested.
                    if ((totalItemCount == CurrentOpenIssues.size())) {
                        // A further rule for paging: the previous reply must have held at least 30
                        // rows, a shorter one being taken as the last page, and the device-side
                        // hold filters (HoldStatus, HoldTill) and No Eval must be off as well.
                        // isLoading is set before the request, so the repeated scroll callbacks
                        // that fire while it is in flight do not ask for the same page twice.
                        // Example: after a 30-row first page PageNum goes from 1 to 2; once
                        // totalRecords is below 30, e.g. 12, no further page is asked for.
                        if (!isLoading && selectedDisc.size() == 0 && selectedPos.size() == 0 && selectedORS.size() == 0 && selectedCity.size() == 0 && selectedtt.size() == 0 && !isNoEval && totalRecords >= 30 && TextUtils.isEmpty(HoldStatus) && TextUtils.isEmpty(HoldTill)) {
                            isLoading = true;
                            PageNum = PageNum + 1;
                            Log.e("last item", "last item");
                            if (selectedFragment.equalsIgnoreCase("active")) {
                                ActiveAssigment(selectedProvider, selectedRegion, 0);
                            } else if (selectedFragment.equalsIgnoreCase("hold")) {
                                HoldAssigment(selectedProvider, selectedRegion, 0);
                            } else if (selectedFragment.equalsIgnoreCase("open")) {
                                if (General.isFromRD) {
                                    OpenIssuesAssignV2("", General.userLoginResponse.userID, selectedProvider.source_id, "", selectedRegion.REFERRAL_REGION_ID, 0);
                                } else {
                                    GetOpenIssuesClinicianV2(selectedProvider.source_id, 0);
                                }
                            } else if (selectedFragment.equalsIgnoreCase("pending")) {
                                pendingAssigment(selectedRegion.REFERRAL_REGION_ID, 0);
                            }
                        }
                    }
                }
            }
        });

        // Expands or collapses every section of the open-issue panel at once. Sections are created
        // only when the panel is first opened, so each one is touched only if its heading exists.
        // Each heading built in this class is created in the same block as its item list.
        iv_filter_expand_collapse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isExpand) {
                    iv_filter_expand_collapse.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.filter_expand));
                    isExpand = false;
                    if ((selectedFragment.equalsIgnoreCase("pending") && liStatus.getVisibility() == View.VISIBLE)) {
                        liStatus.setVisibility(View.GONE);
                        myImageStatus.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                    }
                    if (Disheading != null && liDisciple.getVisibility() == View.VISIBLE) {
                        liDisciple.setVisibility(View.GONE);
                        myImagediscpline.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                    }
                    if (pocheading != null && poDisciple.getVisibility() == View.VISIBLE) {
                        poDisciple.setVisibility(View.GONE);
                        myImagepos.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                    }
                    if (Tasktypeheading != null && ttDisciple.getVisibility() == View.VISIBLE) {
                        ttDisciple.setVisibility(View.GONE);
                        myImagett.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                    }
                    if (orsheading != null && poORS.getVisibility() == View.VISIBLE) {
                        poORS.setVisibility(View.GONE);
                        myImageORS.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                    }
                    if (Misheading != null && liMis.getVisibility() == View.VISIBLE) {
                        liMis.setVisibility(View.GONE);
                        myImagemis.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                    }
                    if (AdmitDateHeading != null && liAD.getVisibility() == View.VISIBLE) {
                        liAD.setVisibility(View.GONE);
                        myImageAD.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                    }
                } else {
                    iv_filter_expand_collapse.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.filter_collapse));
                    isExpand = true;
                    if ((selectedFragment.equalsIgnoreCase("pending") && liStatus.getVisibility() == View.GONE)) {
                        liStatus.setVisibility(View.VISIBLE);
                        myImageStatus.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.up_arrow));
                    }
                    if (Disheading != null && liDisciple.getVisibility() == View.GONE) {
                        liDisciple.setVisibility(View.VISIBLE);
                        myImagediscpline.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.up_arrow));
                    }
                    if (pocheading != null && poDisciple.getVisibility() == View.GONE) {
                        poDisciple.setVisibility(View.VISIBLE);
                        myImagepos.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.up_arrow));
                    }
                    if (Tasktypeheading != null && ttDisciple.getVisibility() == View.GONE) {
                        ttDisciple.setVisibility(View.VISIBLE);
                        myImagett.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.up_arrow));
                    }
                    if (orsheading != null && poORS.getVisibility() == View.GONE) {
                        poORS.setVisibility(View.VISIBLE);
                        myImageORS.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.up_arrow));
                    }
                    if (Misheading != null && liMis.getVisibility() == View.GONE) {
                        liMis.setVisibility(View.VISIBLE);
                        myImagemis.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.up_arrow));
                    }
                    if (AdmitDateHeading != null && liAD.getVisibility() == View.GONE) {
                        liAD.setVisibility(View.VISIBLE);
                        myImageAD.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.up_arrow));
                    }
                }
            }
        });
        // Same as above for the hold panel. The hold status and hold cases sections come from the
        // layout and always exist, so they need no null check. isExpand is the same field the
        // open-issue button flips, so one state serves both buttons.
        iv_filter_expand_collapse_hold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isExpand) {
                    iv_filter_expand_collapse_hold.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.filter_expand));
                    isExpand = false;
                    if (li_hold_status_items.getVisibility() == View.VISIBLE) {
                        li_hold_status_items.setVisibility(View.GONE);
                        iv_hold_status.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                    }
                    if (li_hold_cases_items.getVisibility() == View.VISIBLE) {
                        li_hold_cases_items.setVisibility(View.GONE);
                        iv_hold_cases.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                    }

                    if (Disheading != null && liDisciple.getVisibility() == View.VISIBLE) {
                        liDisciple.setVisibility(View.GONE);
                        myImagediscpline.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                    }
                    if (cityHeading != null && ll_CityFilter.getVisibility() == View.VISIBLE) {
                        ll_CityFilter.setVisibility(View.GONE);
                        myImageCity.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                    }
                    if (orsheading != null && poORS.getVisibility() == View.VISIBLE) {
                        poORS.setVisibility(View.GONE);
                        myImageORS.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                    }
                    if (AdmitDateHeading != null && liAD.getVisibility() == View.VISIBLE) {
                        liAD.setVisibility(View.GONE);
                        myImageAD.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                    }
                } else {
                    iv_filter_expand_collapse_hold.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.filter_collapse));
                    isExpand = true;
                    if (li_hold_status_items.getVisibility() == View.GONE) {
                        li_hold_status_items.setVisibility(View.VISIBLE);
                        iv_hold_status.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.up_arrow));
                    }
                    if (li_hold_cases_items.getVisibility() == View.GONE) {
                        li_hold_cases_items.setVisibility(View.VISIBLE);
                        iv_hold_cases.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.up_arrow));
                    }

                    if (Disheading != null && liDisciple.getVisibility() == View.GONE) {
                        liDisciple.setVisibility(View.VISIBLE);
                        myImagediscpline.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.up_arrow));
                    }
                    if (cityHeading != null && ll_CityFilter.getVisibility() == View.GONE) {
                        ll_CityFilter.setVisibility(View.VISIBLE);
                        myImageCity.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.up_arrow));
                    }
                    if (orsheading != null && poORS.getVisibility() == View.GONE) {
                        poORS.setVisibility(View.VISIBLE);
                        myImageORS.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.up_arrow));
                    }
                    if (AdmitDateHeading != null && liAD.getVisibility() == View.GONE) {
                        liAD.setVisibility(View.VISIBLE);
                        myImageAD.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.up_arrow));
                    }
                }
            }
        });
        // Toggles only this section; isExpand is left as it was.
        hold_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View dd) {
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
            public void onClick(View dd) {
                if (li_hold_cases_items.getVisibility() == View.VISIBLE) {
                    li_hold_cases_items.setVisibility(View.GONE);
                    iv_hold_cases.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                } else {
                    li_hold_cases_items.setVisibility(View.VISIBLE);
                    iv_hold_cases.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.up_arrow));
                }
            }
        });


        // Applies the open-issue panel. Active cases are filtered on the server from the
        // comma-joined selections. Pending and open issues are filtered on the device from
        // CurrentOpenIssuesTemp. Any exception is printed and ends the apply.
        OpeIssuetv_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (selectedFragment.equalsIgnoreCase("Active")) {
                        Hide(OpenIssueFilterContainer, true);
                        String selectedDisc11 = "";
                        String selectedPos11 = "";
                        String selectedTT11 = "";
                        String selectedORS11 = "";

                        // Each selection set is joined into one comma-separated string; for
                        // example, {"3","7"} gives "3,7". An id is skipped when its text already
                        // occurs anywhere in the joined string, so after "12" a later "1" is not
                        // appended.
                        if (selectedDisc.size() > 0) {
                            for (String cd : selectedDisc) {
                                if (!selectedDisc11.isEmpty()) {
                                    if (!selectedDisc11.contains(cd)) {
                                        selectedDisc11 = selectedDisc11 + "," + cd;
                                    }
                                } else {
                                    selectedDisc11 = cd;
                                }
                            }
                        }
                        if (selectedPos.size() > 0) {
                            for (String cd : selectedPos) {
                                isAvailable = true;

                                if (!selectedPos11.isEmpty()) {
                                    if (!selectedPos11.contains(cd)) {
                                        selectedPos11 = selectedPos11 + "," + cd;
                                    }
                                } else {
                                    selectedPos11 = cd;
                                }
                            }
                        }

                        if (selectedtt.size() > 0) {
                            for (String cd : selectedtt) {
                                isAvailable = true;
                                if (!selectedTT11.isEmpty()) {
                                    if (!selectedTT11.contains(cd)) {
                                        selectedTT11 = selectedTT11 + "," + cd;
                                    }
                                } else {
                                    selectedTT11 = cd;
                                }
                            }
                        }
                        if (selectedORS.size() > 0) {
                            for (String cd : selectedORS) {
                                if (!selectedORS11.isEmpty()) {
                                    if (!selectedORS11.contains(cd)) {
                                        selectedORS11 = selectedORS11 + "," + cd;
                                    }
                                } else {
                                    selectedORS11 = cd;
                                }
                            }
                        }

                        // Without both a provider and a region, empty strings are sent for both
                        // ids.
                        String source_id, treatingRigionId;
                        if (selectedProvider != null && selectedRegion != null) {
                            source_id = selectedProvider.source_id;
                            treatingRigionId = selectedRegion.REFERRAL_REGION_ID;
                        } else {
                            source_id = "";
                            treatingRigionId = "";
                        }

                        // The dialog is dismissed on a reply, again in finally, and on failure.
                        // The isShowing check makes the repeated dismissals harmless.
                        mProgress = MyProgress.show(getActivity(), "Loading Data.");
                        RAPIClient.ApiInterface api = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
                        // The search box text and the current PageNum are sent with the filters,
                        // so the reply respects an active search and returns the page the list was
                        // on.
                        api.ActiveAssignments("", General.userLoginResponse.userID, source_id, treatingRigionId, String.valueOf(PageNum), PageSize, etSearch.getText().toString(), General.userLoginResponse.PracticeCode, selectedORS11, selectedPos11, selectedDisc11, "", ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<List<PendingAssignment>>() {
                            @Override
                            public void onResponse(Call<List<PendingAssignment>> call, Response<List<PendingAssignment>> response) {
                                if (mProgress != null && mProgress.isShowing()) {
                                    mProgress.dismiss();
                                }
                                try {
                                    if (response != null && response.body() != null && response.isSuccessful()) {
                                        // This local list shadows the field of the same name. The
                                        // new adapter is backed by the reply, while the fields
                                        // CurrentOpenIssues and CurrentOpenIssuesTemp keep their
                                        // old rows.
                                        ArrayList<PendingAssignment> CurrentOpenIssues = (ArrayList<PendingAssignment>) response.body();
                                        // Here totalRecords is the size of the reply, which feeds
                                        // the 30-row paging check in the scroll listener.
                                        totalRecords = CurrentOpenIssues.size();
                                        if (CurrentOpenIssues.size() > 0) {
                                            General.isCall = false;
                                            pendingAssignmentadapter = new PendingAssignmentAdapter(getActivity(), CurrentOpenIssues, "active");
                                            pendingAssignmentadapter.setOnclickListener(PendingnHoldAssignment.this);
                                            rv_pending_assignment.setAdapter(pendingAssignmentadapter);
                                            rv_pending_assignment.setVisibility(View.VISIBLE);
                                            tv_no_record.setVisibility(View.GONE);
                                        } else {
                                            General.isCall = false;
                                            pendingAssignmentadapter = new PendingAssignmentAdapter(getActivity(), CurrentOpenIssues, "active");
                                            pendingAssignmentadapter.setOnclickListener(PendingnHoldAssignment.this);
                                            rv_pending_assignment.setAdapter(pendingAssignmentadapter);
                                            tv_no_record.setVisibility(View.VISIBLE);
                                            tv_no_record.setText("No Active Case");
                                            // An empty reply clears all four selection sets, so
                                            // the next request carries no filters.
                                            selectedORS.clear();
                                            selectedPos.clear();
                                            selectedDisc.clear();
                                            selectedtt.clear();
                                        }
                                    } else {
                                        General.ShowDialog("Something went wrong", getActivity());
                                    }
                                    // Cleared for any received reply, successful or not, so paging
                                    // can ask again.
                                    isLoading = false;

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
                                if (mProgress != null && mProgress.isShowing()) {
                                    mProgress.dismiss();
                                }

                            }
                        });
                    } else {
                        // Device-side filter. The list is rebuilt from CurrentOpenIssuesTemp on
                        // every apply, so unchecking a box brings its rows back. Groups combine
                        // with AND, and the choices inside a group combine with OR; an empty group
                        // lets every row through. Example: Discipline {"2"} with place of service
                        // {"Home"} keeps only rows with Discipline_id "2" whose LocName is "home"
                        // in any case.
                        Hide(OpenIssueFilterContainer, true);
                        filterOpenIssues = new ArrayList<>();
                        CurrentOpenIssues.clear();
                        CurrentOpenIssues.addAll(CurrentOpenIssuesTemp);

                        if (CurrentOpenIssues != null && CurrentOpenIssues.size() > 0) {
                            for (PendingAssignment op : CurrentOpenIssues) {
                                // Each row starts rejected. Discipline decides first, and most
                                // later checks run only while the row is still accepted, so one
                                // failing group rejects the row.
                                isAvailable = false;
                                if (selectedDisc.size() > 0) {
                                    for (String cd : selectedDisc) {
                                        // Discipline is matched by id here. The open-issue panel
                                        // tags each box with its Discipline map key, and that key
                                        // is what is compared with Discipline_id. The hold filter
                                        // instead compares op.Discipline with the display text.
                                        if (op.Discipline_id.equalsIgnoreCase(cd)) {
                                            isAvailable = true;
                                            break;
                                        } else {
                                            isAvailable = false;
                                        }
                                    }
                                } else {
                                    isAvailable = true;
                                }
                                if (selectedtt.size() > 0 && isAvailable) {
                                    for (String cd : selectedtt) {
                                        boolean ar = false;
                                        // A row may carry several task types joined by commas. It
                                        // passes if any of them equals any selected type, ignoring
                                        // case. The parts are not trimmed, so "Eval, Visit" yields
                                        // " Visit", which does not equal "Visit". TASK_TYPE_NAME
                                        // must be non-null whenever task types are selected.
                                        String[] car = op.TASK_TYPE_NAME.split(",");
                                        for (int i = 0; i < car.length; i++) {
                                            String f = car[i];
                                            if (f.equalsIgnoreCase(cd)) {
                                                isAvailable = true;
                                                ar = true;
                                                break;
                                            }
                                        }
                                        if (ar) {
                                            break;
                                        } else {
                                            isAvailable = false;
                                        }
                                    }
                                } else if (isAvailable == true) {
                                    isAvailable = true;
                                }
                                if (selectedPos.size() > 0 && isAvailable) {
                                    for (String cd : selectedPos) {
                                        // Place of service compares the row's LocName with the
                                        // stored selection, ignoring case. LocName, Discipline_id
                                        // and ORSID must each be non-null when their group has
                                        // selections; otherwise the resulting exception ends the
                                        // apply in the outer catch.
                                        if (op.LocName.equalsIgnoreCase(cd)) {
                                            isAvailable = true;
                                            break;
                                        } else {
                                            isAvailable = false;
                                        }
                                    }
                                } else if (isAvailable == true) {
                                    isAvailable = true;
                                }
                                if (selectedORS.size() > 0 && isAvailable) {
                                    for (String cd : selectedORS) {
                                        if (op.ORSID.equalsIgnoreCase(cd)) {
                                            isAvailable = true;
                                            break;
                                        } else {
                                            isAvailable = false;
                                        }
                                    }
                                } else if (isAvailable == true) {
                                    isAvailable = true;
                                }
                                // filterDate is compared as text with General.dateFormate of the
                                // admission date, so it must be in the same format. While a date
                                // is set, a row with no admission date is rejected.
                                if (filterDate != null && !filterDate.isEmpty() && isAvailable) {
                                    if (op.ADMISSION_DATE != null) {
                                        String admitDate = General.dateFormate(op.ADMISSION_DATE);
                                        if (admitDate.equalsIgnoreCase(filterDate)) {
                                            isAvailable = true;
                                        } else {
                                            isAvailable = false;
                                        }
                                    } else {
                                        isAvailable = false;
                                    }
                                } else if (isAvailable == true) {
                                    isAvailable = true;
                                }
                                // When RD Review is checked, this check replaces the result of
                                // every earlier check instead of adding to it. Rows whose
                                // HOLD_DURATION is "RD Review" pass and all others fail, whatever
                                // the other groups decided.
                                if (ShowRDReview) {
                                    if (op.HOLD_DURATION != null && op.HOLD_DURATION.equalsIgnoreCase("RD Review")) {
                                        isAvailable = true;
                                    } else {
                                        isAvailable = false;
                                    }
                                } else if (isAvailable == true) {
                                    isAvailable = true;
                                }
                                // No Eval keeps rows whose TotalEvalAppt parses to 0 or less. A
                                // null count is rejected. Text that is not an integer throws
                                // NumberFormatException, which ends the apply in the outer catch.
                                if (selectedFragment.equalsIgnoreCase("Active")) {
                                    if (isNoEval && isAvailable) {
                                        isAvailable = op.TotalEvalAppt != null && Integer.parseInt(op.TotalEvalAppt) <= 0;
                                    }

                                }

                                if (isAvailable) {
                                    filterOpenIssues.add(op);
                                }
                            }
                            if (filterOpenIssues.size() > 0) {
                                tv_no_record.setVisibility(View.GONE);
                                CurrentOpenIssues.clear();
                                if (selectedFragment.equalsIgnoreCase("pending")) {

                                } else if (selectedFragment.equalsIgnoreCase("active")) {
                                    General.isCall = false;
                                }
                                CurrentOpenIssues.addAll(filterOpenIssues);
                                pendingAssignmentadapter.notifyDataSetChanged();
                            } else if (filterOpenIssues.size() == 0) {
                                CurrentOpenIssues.clear();
                                pendingAssignmentadapter.notifyDataSetChanged();
                                // An empty result clears the list and shows a dialog. Only pending
                                // mode also shows the no-record text.
                                General.ShowDialog("No record found", getContext());
                                if (selectedFragment.equalsIgnoreCase("pending")) {
                                    tv_no_record.setVisibility(View.VISIBLE);
                                    tv_no_record.setText("No Pending Assignment(s).");
                                }
                            } else {
                                tv_no_record.setVisibility(View.GONE);
                                CurrentOpenIssues.clear();
                                if (selectedFragment.equalsIgnoreCase("pending")) {

                                } else if (selectedFragment.equalsIgnoreCase("active")) {
                                    General.isCall = false;
                                }
                                CurrentOpenIssues.addAll(filterOpenIssues);
                                pendingAssignmentadapter.notifyDataSetChanged();
                            }
                        } else {
                            CurrentOpenIssues.clear();
                            pendingAssignmentadapter.notifyDataSetChanged();
                            General.ShowDialog("No record found", getContext());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // Applies the hold panel. Like the open-issue filter, it rebuilds from
        // CurrentOpenIssuesTemp each time, with AND across groups and OR inside a group.
        tv_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Hide(FilterContainer, true);
                    Log.e("Filters ", HoldStatus + ", " + HoldTill);
                    CurrentOpenIssues.clear();
                    CurrentOpenIssues.addAll(CurrentOpenIssuesTemp);

                    if (CurrentOpenIssues != null && CurrentOpenIssues.size() > 0) {
                        filterHoldList = new ArrayList<>();
                        for (PendingAssignment op : CurrentOpenIssues) {
                            isAvailable = false;
                            allAppointment = false;
                            // The no-filter test does not depend on the row, so it gives the same
                            // answer for every row. When nothing is selected, the full list is
                            // restored and allAppointment suppresses the "No record found" dialog
                            // below. RD Review, No Eval, place of service and task type are not
                            // part of this panel.
                            if (TextUtils.isEmpty(HoldTill) && TextUtils.isEmpty(HoldStatus) && selectedDisc.size() == 0 && selectedORS.size() == 0 && selectedCity.size() == 0 && (filterDate == null || filterDate.isEmpty())) {
                                CurrentOpenIssues.clear();
                                CurrentOpenIssues.addAll(CurrentOpenIssuesTemp);
                                pendingAssignmentadapter.notifyDataSetChanged();
                                allAppointment = true;
                            } else {

                                if (!TextUtils.isEmpty(HoldStatus)) {
                                    // "PendingAssignment" keeps rows whose Treating_provider_id is
                                    // "0". "PendingWelcome" keeps rows whose TaskSubType contains
                                    // "welcome" in any case and whose IsCompletedTask is "false"
                                    // or empty; IsCompletedTask must be non-null on such rows.
                                    // Rows without a welcome subtype stay rejected, because each
                                    // row starts out rejected.
                                    if (HoldStatus.equalsIgnoreCase("PendingAssignment")) {
                                        if (op.Treating_provider_id != null && op.Treating_provider_id.equalsIgnoreCase("0")) {
                                            isAvailable = true;
                                        } else {
                                            isAvailable = false;
                                        }
                                    } else if (HoldStatus.equalsIgnoreCase("PendingWelcome")) {
                                        if (!TextUtils.isEmpty(op.TaskSubType) && op.TaskSubType.toLowerCase().contains("welcome")) {
                                            if (op.IsCompletedTask.equalsIgnoreCase("false") || op.IsCompletedTask.isEmpty()) {
                                                isAvailable = true;
                                            } else {
                                                isAvailable = false;
                                            }
                                        }
                                    }
                                } else {
                                    isAvailable = true;
                                }

                                if (!TextUtils.isEmpty(HoldTill) && isAvailable) {
                                    if (!TextUtils.isEmpty(op.HOLD_FOLLOW_UP_DATE)) {
                                        // HoldTill holds the day count of the checked box. A row
                                        // passes when its HOLD_FOLLOW_UP_DATE falls between
                                        // General.getTodayDate() and General.AddDate(HoldTill);
                                        // with cb_2_week checked, HoldTill is "14". Rows without a
                                        // follow-up date are rejected.
                                        if (General.CheckinBetweenDates(General.getTodayDate(), General.AddDate(HoldTill), General.parseDOBDateFromDateTime(op.HOLD_FOLLOW_UP_DATE))) {
                                            isAvailable = true;
                                        } else {
                                            isAvailable = false;
                                        }
                                    } else {
                                        isAvailable = false;
                                    }
                                } else if (isAvailable == true) {
                                    isAvailable = true;
                                }

                                if (selectedDisc.size() > 0 && isAvailable) {
                                    for (String cd : selectedDisc) {
                                        // Discipline is matched by display text here, because the
                                        // hold panel tags each box with the map value.
                                        if (op.Discipline.equalsIgnoreCase(cd)) {
                                            isAvailable = true;
                                            break;
                                        } else {
                                            isAvailable = false;
                                        }
                                    }
                                } else if (isAvailable == true) {
                                    isAvailable = true;
                                }
                                if (selectedORS.size() > 0 && isAvailable) {
                                    for (String cd : selectedORS) {
                                        // selectedORS holds the ORSID values taken from the
                                        // PendingAssignment that each ORS box carries as its tag.
                                        if (op.ORSID.equalsIgnoreCase(cd)) {
                                            isAvailable = true;
                                            break;
                                        } else {
                                            isAvailable = false;
                                        }
                                    }
                                } else if (isAvailable == true) {
                                    isAvailable = true;
                                }
                                if (selectedCity.size() > 0 && isAvailable) {
                                    for (String cd : selectedCity) {
                                        // City is compared, ignoring case, with the City names
                                        // stored from the city boxes. op.City must be non-null
                                        // when any city is selected.
                                        if (op.City.equalsIgnoreCase(cd)) {
                                            isAvailable = true;
                                            break;
                                        } else {
                                            isAvailable = false;
                                        }
                                    }
                                } else if (isAvailable == true) {
                                    isAvailable = true;
                                }
                                if (filterDate != null && !filterDate.isEmpty() && isAvailable) {
                                    if (op.ADMISSION_DATE != null) {
                                        String admitDate = General.dateFormate(op.ADMISSION_DATE);
                                        if (admitDate.equalsIgnoreCase(filterDate)) {
                                            isAvailable = true;
                                        } else {
                                            isAvailable = false;
                                        }
                                    } else {
                                        isAvailable = false;
                                    }
                                } else if (isAvailable == true) {
                                    isAvailable = true;
                                }
                                if (isAvailable) {
                                    filterHoldList.add(op);
                                }
                            }
                        }

                        if (filterHoldList.size() > 0) {
                            CurrentOpenIssues.clear();
                            CurrentOpenIssues.addAll(filterHoldList);
                            pendingAssignmentadapter.notifyDataSetChanged();
                            Log.e("Filters ", HoldStatus + ", " + HoldTill + ", size: " + filterHoldList.size());
                        } else if (allAppointment == true) {

                        } else {
                            // Filters were set and no row matched, so the list is emptied and a
                            // dialog is shown. CurrentOpenIssuesTemp still holds the rows for the
                            // next apply.
                            CurrentOpenIssues.clear();
                            pendingAssignmentadapter.notifyDataSetChanged();
                            General.ShowDialog("No record found", getContext());
                        }
                    } else {
                        CurrentOpenIssues.clear();
                        pendingAssignmentadapter.notifyDataSetChanged();
                        General.ShowDialog("No record found", getContext());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // cb_pending and cb_welcome form a pair in which at most one box is checked. Checking one
        // unchecks the other. That box's listener then sees this one already checked and leaves
        // HoldStatus alone, so the value set here stands. Unchecking the only checked box clears
        // HoldStatus.
        cb_pending.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    HoldStatus = "PendingAssignment";
                    cb_welcome.setChecked(false);
                } else {
                    if (!cb_welcome.isChecked()) {
                        HoldStatus = "";
                    } else if (cb_pending.isChecked()) {
                        HoldStatus = "";
                    }
                }
            }
        });

        // Same pairing from the welcome side. The other box is unchecked before HoldStatus is set,
        // and its listener finds this box already checked, so the order of the two lines does not
        // change the result.
        cb_welcome.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cb_pending.setChecked(false);
                    HoldStatus = "PendingWelcome";
                } else {
                    if (!cb_pending.isChecked()) {
                        HoldStatus = "";
                    } else if (cb_welcome.isChecked()) {
                        HoldStatus = "";
                    }
                }
            }
        });
        // The week and month boxes act like radio buttons. Checking one stores its day count in
        // HoldTill ("7" here) and unchecks the other six. Their listeners then see a box still
        // checked and leave HoldTill alone. Unchecking the only checked box clears HoldTill, which
        // is one of the conditions for paging to resume.
        cb_1_week.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    HoldTill = "7";
                    cb_2_week.setChecked(false);
                    cb_3_week.setChecked(false);
                    cb_4_week.setChecked(false);
                    cb_1_month.setChecked(false);
                    cb_2_month.setChecked(false);
                    cb_3_month.setChecked(false);
                } else {
                    if (!cb_2_week.isChecked() && !cb_3_week.isChecked() && !cb_4_week.isChecked() && !cb_1_month.isChecked() && !cb_2_month.isChecked() && !cb_3_month.isChecked()) {
                        HoldTill = "";
                    } else if (cb_1_week.isChecked()) {
                        HoldTill = "";
                    }
                }
            }
        });
        cb_2_week.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    HoldTill = "14";
                    cb_1_week.setChecked(false);
                    cb_3_week.setChecked(false);
                    cb_4_week.setChecked(false);
                    cb_1_month.setChecked(false);
                    cb_2_month.setChecked(false);
                    cb_3_month.setChecked(false);
                } else {
                    if (!cb_1_week.isChecked() && !cb_3_week.isChecked() && !cb_4_week.isChecked() && !cb_1_month.isChecked() && !cb_2_month.isChecked() && !cb_3_month.isChecked()) {
                        HoldTill = "";
                    } else if (cb_2_week.isChecked()) {
                        HoldTill = "";
                    }
                }

            }
        });

        cb_3_week.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    HoldTill = "21";
                    cb_1_week.setChecked(false);
                    cb_2_week.setChecked(false);
                    cb_4_week.setChecked(false);
                    cb_1_month.setChecked(false);
                    cb_2_month.setChecked(false);
                    cb_3_month.setChecked(false);
                } else {
                    if (!cb_1_week.isChecked() && !cb_2_week.isChecked() && !cb_4_week.isChecked() && !cb_1_month.isChecked() && !cb_2_month.isChecked() && !cb_3_month.isChecked()) {
                        HoldTill = "";
                    } else if (cb_3_week.isChecked()) {
                        HoldTill = "";
                    }
                }


            }
        });
        cb_4_week.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    HoldTill = "28";
                    cb_1_week.setChecked(false);
                    cb_2_week.setChecked(false);
                    cb_3_week.setChecked(false);
                    cb_1_month.setChecked(false);
                } else {
                    if (!cb_1_week.isChecked() && !cb_2_week.isChecked() && !cb_3_week.isChecked() && !cb_1_month.isChecked() && !cb_2_month.isChecked() && !cb_3_month.isChecked()) {
                        HoldTill = "";
                    } else if (cb_4_week.isChecked()) {
                        HoldTill = "";
                    }
                }
            }
        });
        cb_1_month.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    HoldTill = "30";
                    cb_1_week.setChecked(false);
                    cb_2_week.setChecked(false);
                    cb_3_week.setChecked(false);
                    cb_4_week.setChecked(false);
                    cb_2_month.setChecked(false);
                    cb_3_month.setChecked(false);
                } else {
                    if (!cb_1_week.isChecked() && !cb_2_week.isChecked() && !cb_3_week.isChecked() && !cb_4_week.isChecked() && !cb_2_month.isChecked() && !cb_3_month.isChecked()) {
                        HoldTill = "";
                    } else if (cb_1_month.isChecked()) {
                        HoldTill = "";
                    }
                }
            }
        });
        cb_2_month.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    HoldTill = "60";
                    cb_1_week.setChecked(false);
                    cb_2_week.setChecked(false);
                    cb_3_week.setChecked(false);
                    cb_4_week.setChecked(false);
                    cb_1_month.setChecked(false);
                    cb_3_month.setChecked(false);
                } else {
                    if (!cb_1_week.isChecked() && !cb_2_week.isChecked() && !cb_3_week.isChecked() && !cb_4_week.isChecked() && !cb_1_month.isChecked() && !cb_3_month.isChecked()) {
                        HoldTill = "";
                    } else if (cb_2_month.isChecked()) {
                        HoldTill = "";
                    }
                }
            }
        });

        cb_3_month.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    HoldTill = "120";
                    cb_1_week.setChecked(false);
                    cb_2_week.setChecked(false);
                    cb_3_week.setChecked(false);
                    cb_4_week.setChecked(false);
                    cb_1_month.setChecked(false);
                    cb_2_month.setChecked(false);
                } else {
                    if (!cb_1_week.isChecked() && !cb_2_week.isChecked() && !cb_3_week.isChecked() && !cb_4_week.isChecked() && !cb_1_month.isChecked() && !cb_2_month.isChecked()) {
                        HoldTill = "";
                    } else if (cb_3_month.isChecked()) {
                        HoldTill = "";
                    }
                }
            }
        });

        // Opens or closes the filter panel for the current mode. The panel's sections are built
        // only on the first opening (isViewCreated), so later openings show the same boxes, with
        // their checks and the selection sets they feed.
        iv_hold_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (isOpenIssue) {
                        // In open-issue modes, with no rows and no Discipline or place-of-service
                        // choices there is nothing to filter. A mode-specific dialog is shown
                        // instead and no panel opens.
                        if ((CurrentOpenIssues == null || CurrentOpenIssues.size() == 0) && (Discipline == null || Discipline.size() == 0) && (loc == null || loc.size() == 0)) {
                            if (selectedFragment.equalsIgnoreCase("pending")) {
                                General.ShowDialog("No Pending Assignments for filters", getContext());
                            } else if (selectedFragment.equalsIgnoreCase("active")) {
                                General.ShowDialog("No Active Cases for filters", getContext());
                            } else if (selectedFragment.equalsIgnoreCase("open")) {
                                General.ShowDialog("No issues for filters", getContext());
                            }
                        } else {
                            if (OpenIssueFilterContainer.getVisibility() == View.VISIBLE) {
                                Hide(OpenIssueFilterContainer, true);
                            } else {
                                // Sections are added to DisciplineView in this order, which is
                                // also their order on screen: Status (pending only), Discipline,
                                // Place of service, Miscellaneous (active only), task type, ORS,
                                // and Admit Date (pending only).
                                if (!isViewCreated) {
                                    // Status
                                    if (selectedFragment.equalsIgnoreCase("pending")) {
                                        // The Status section offers only RD Review, and it is
                                        // built only in pending mode.
                                        RelativeLayout.LayoutParams llLabelParamsforstatus = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                        StatusHeading = new RelativeLayout(getContext());
                                        StatusHeading.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                                        StatusHeading.setBackgroundResource(R.color.filterText);
                                        llLabelParamsforstatus.setMargins(0, 0, 0, 5);
                                        StatusHeading.setLayoutParams(llLabelParamsforstatus);
                                        RTextView tvPCaseFilters = new RTextView(getActivity());
                                        tvPCaseFilters.setText("Status");
                                        tvPCaseFilters.setTextColor(getResources().getColor(R.color.white));
                                        tvPCaseFilters.setPadding(20, 20, 10, 20);
                                        tvPCaseFilters.setTextSize(17);
                                        myImageStatus = new ImageView(getContext());
                                        myImageStatus.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                                        myImageStatus.setPadding(0, 0, 15, 0);
                                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                                        myImageStatus.setLayoutParams(lp);
                                        liStatus = new LinearLayout(getContext());
                                        liStatus.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                        liStatus.setOrientation(LinearLayout.VERTICAL);

                                        StatusHeading.addView(tvPCaseFilters);
                                        StatusHeading.addView(myImageStatus);
                                        DisciplineView.addView(StatusHeading);
                                        AppCompatCheckBox checkBoxRD = new AppCompatCheckBox(getActivity());
                                        checkBoxRD.setText(" RD Review");
                                        checkBoxRD.setTextSize(17L);
                                        checkBoxRD.setPadding(10, 10, 10, 10);
                                        llLabelParamsforstatus.setMarginStart(20);
                                        llLabelParamsforstatus.setMarginEnd(10);
                                        checkBoxRD.setSingleLine(true);
                                        checkBoxRD.setMaxLines(1);
                                        checkBoxRD.setLayoutParams(llLabelParamsforstatus);
                                        checkBoxRD.setButtonDrawable(R.drawable.bg_login_rememberme);
                                        checkBoxRD.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                                // cb is only a scratch reference to the box that
                                                // fired. Every listener here reassigns it, so it
                                                // means nothing outside the current callback.
                                                cb = (AppCompatCheckBox) compoundButton;
                                                // ShowRDReview is read only by the device-side
                                                // open-issue filter.
                                                ShowRDReview = b;
                                            }
                                        });
                                        liStatus.addView(checkBoxRD);
                                        DisciplineView.addView(liStatus);
                                        liStatus.setVisibility(View.GONE);
                                        StatusHeading.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (liStatus.getVisibility() == View.VISIBLE) {
                                                    liStatus.setVisibility(View.GONE);
                                                    myImageStatus.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                                                } else {
                                                    liStatus.setVisibility(View.VISIBLE);
                                                    myImageStatus.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.up_arrow));

                                                }
                                            }
                                        });
                                    }
                                    // 1- Discipline
                                    if (Discipline != null && Discipline.size() > 0) {
                                        RelativeLayout.LayoutParams llLabelParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);


                                        Disheading = new RelativeLayout(getContext());
                                        Disheading.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                                        Disheading.setBackgroundResource(R.color.filterText);
                                        llLabelParams.setMargins(0, 0, 0, 5);
                                        Disheading.setLayoutParams(llLabelParams);
                                        RTextView tvPCaseFilter = new RTextView(getActivity());
                                        tvPCaseFilter.setText("Discipline");
                                        tvPCaseFilter.setTextColor(getResources().getColor(R.color.white));
                                        tvPCaseFilter.setPadding(20, 20, 10, 20);
                                        tvPCaseFilter.setTextSize(17);
                                        myImagediscpline = new ImageView(getContext());
                                        myImagediscpline.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                                        myImagediscpline.setPadding(0, 0, 15, 0);
                                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                                        myImagediscpline.setLayoutParams(lp);
                                        liDisciple = new LinearLayout(getContext());
                                        liDisciple.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                        liDisciple.setOrientation(LinearLayout.VERTICAL);

                                        Disheading.addView(tvPCaseFilter);
                                        Disheading.addView(myImagediscpline);
                                        DisciplineView.addView(Disheading);
                                        // LinkedHashMap keeps insertion order, so the boxes appear
                                        // in the order Discipline was filled. Each box is tagged
                                        // with its key, which the device-side filter compares with
                                        // Discipline_id.
                                        for (Object o : Discipline.keySet()) {
                                            String key = o.toString();
                                            System.out.println(key + ":\t" + Discipline.get(key));
                                            // checkBox is overwritten on every pass. The listener
                                            // works through compoundButton, so each box still
                                            // updates selectedDisc for itself.
                                            checkBox = new AppCompatCheckBox(getActivity());
                                            checkBox.setText(" " + Discipline.get(key));
                                            checkBox.setTextSize(17L);
                                            checkBox.setPadding(10, 10, 10, 10);
                                            llLabelParams.setMarginStart(30);
                                            checkBox.setLayoutParams(llLabelParams);
                                            checkBox.setSingleLine(true);
                                            checkBox.setMaxLines(1);
                                            llLabelParams.setMarginEnd(10);
                                            checkBox.setEllipsize(TextUtils.TruncateAt.END);
                                            checkBox.setTag(key);
                                            checkBox.setButtonDrawable(R.drawable.bg_login_rememberme);
                                            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                @Override
                                                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                                    cb = (AppCompatCheckBox) compoundButton;
                                                    if (b) {
                                                        selectedDisc.add(cb.getTag().toString());
                                                    } else {
                                                        selectedDisc.remove(cb.getTag().toString());
                                                    }
                                                    Log.e("check", cb.getTag().toString());
                                                    Log.e("selectedLIist", selectedDisc.toString());
                                                }
                                            });
                                            liDisciple.addView(checkBox);
                                        }
                                        DisciplineView.addView(liDisciple);
                                        liDisciple.setVisibility(View.GONE);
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
                                    //    2 Place of service
                                    if (loc != null && loc.size() > 0) {
                                        RelativeLayout.LayoutParams llLabelParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                                        pocheading = new RelativeLayout(getContext());
                                        pocheading.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                                        pocheading.setBackgroundResource(R.color.filterText);
                                        llLabelParams.setMargins(0, 0, 0, 5);
                                        pocheading.setLayoutParams(llLabelParams);
                                        RTextView tvrecentsequeence = new RTextView(getActivity());
                                        tvrecentsequeence.setText("Place of service");
                                        tvrecentsequeence.setTextColor(getResources().getColor(R.color.white));
                                        tvrecentsequeence.setPadding(20, 20, 10, 20);
                                        tvrecentsequeence.setTextSize(17);
                                        myImagepos = new ImageView(getContext());
                                        myImagepos.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                                        myImagepos.setPadding(0, 0, 15, 0);
                                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                                        myImagepos.setLayoutParams(lp);
                                        poDisciple = new LinearLayout(getContext());
                                        poDisciple.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                        poDisciple.setOrientation(LinearLayout.VERTICAL);

                                        pocheading.addView(tvrecentsequeence);
                                        pocheading.addView(myImagepos);
                                        DisciplineView.addView(pocheading);

                                        for (Object o : loc.keySet()) {
                                            String key = o.toString();
                                            System.out.println(key + ":\t" + loc.get(key));

                                            AppCompatCheckBox checkBoxPos = new AppCompatCheckBox(getActivity());
                                            if (key != null) {
                                                checkBoxPos.setText(" " + loc.get(key));
                                                checkBoxPos.setTextSize(17L);
                                                checkBoxPos.setPadding(10, 10, 10, 10);

                                                llLabelParams.setMarginStart(20);
                                                llLabelParams.setMarginEnd(10);
                                                checkBoxPos.setEllipsize(TextUtils.TruncateAt.END);
                                                checkBoxPos.setSingleLine(true);
                                                checkBoxPos.setMaxLines(1);
                                                checkBoxPos.setLayoutParams(llLabelParams);
                                                if (selectedFragment.equalsIgnoreCase("active")) {
                                                    checkBoxPos.setTag(loc.get(key));
                                                } else {
                                                    checkBoxPos.setTag(key);
                                                }

                                                checkBoxPos.setButtonDrawable(R.drawable.bg_login_rememberme);
                                                checkBoxPos.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                    @Override
                                                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                                        cb = (AppCompatCheckBox) compoundButton;
                                                        if (b) {
                                                            selectedPos.add(cb.getTag().toString());
                                                        } else {
                                                            selectedPos.remove(cb.getTag().toString());
                                                        }
                                                        Log.e("check", cb.getTag().toString());
                                                        Log.e("selectedPos", selectedPos.toString());
                                                    }
                                                });
                                                poDisciple.addView(checkBoxPos);

                                            }
                                            checkBoxPos.setText(" " + loc.get(key));
                                            checkBoxPos.setTextSize(17L);
                                            checkBoxPos.setPadding(30, 10, 10, 10);
                                            llLabelParams.setMarginStart(30);
                                            llLabelParams.setMarginEnd(10);
                                            checkBoxPos.setEllipsize(TextUtils.TruncateAt.END);
                                            checkBoxPos.setSingleLine(true);
                                            checkBoxPos.setMaxLines(1);
                                            checkBoxPos.setLayoutParams(llLabelParams);
                                            // Whatever tag the block above gave the box, it is
                                            // reset here to the map key. So selectedPos always
                                            // receives keys from this panel, in every mode.
                                            checkBoxPos.setTag(key);
                                            checkBoxPos.setButtonDrawable(R.drawable.bg_login_rememberme);
                                            // This listener replaces the one set in the block
                                            // above, so each box has exactly one listener updating
                                            // selectedPos.
                                            checkBoxPos.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                @Override
                                                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                                    cb = (AppCompatCheckBox) compoundButton;
                                                    if (b) {
                                                        selectedPos.add(cb.getTag().toString());
                                                    } else {
                                                        selectedPos.remove(cb.getTag().toString());
                                                    }
                                                    Log.e("check", cb.getTag().toString());
                                                    Log.e("selectedPos", selectedPos.toString());
                                                }
                                            });
                                            // the box may already be attached above; detach before adding again
                                            if (checkBoxPos.getParent() != null) {
                                                ((ViewGroup) checkBoxPos.getParent()).removeView(checkBoxPos);
                                            }
                                            poDisciple.addView(checkBoxPos);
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
                                    //miscellaneous
                                    if (selectedFragment.equalsIgnoreCase("active")) {
                                        RelativeLayout.LayoutParams llLabelParamsforstatus = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                        Misheading = new RelativeLayout(getContext());
                                        Misheading.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                                        Misheading.setBackgroundResource(R.color.filterText);
                                        llLabelParamsforstatus.setMargins(0, 0, 0, 5);
                                        Misheading.setLayoutParams(llLabelParamsforstatus);
                                        RTextView tvPCaseFiltersmis = new RTextView(getActivity());
                                        tvPCaseFiltersmis.setText("Miscellaneous");
                                        tvPCaseFiltersmis.setTextColor(getResources().getColor(R.color.white));
                                        tvPCaseFiltersmis.setPadding(20, 20, 10, 20);
                                        tvPCaseFiltersmis.setTextSize(17);
                                        myImagemis = new ImageView(getContext());
                                        myImagemis.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                                        myImagemis.setPadding(0, 0, 15, 0);
                                        RelativeLayout.LayoutParams lpmis = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                        lpmis.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                        lpmis.addRule(RelativeLayout.CENTER_IN_PARENT);
                                        myImagemis.setLayoutParams(lpmis);
                                        liMis = new LinearLayout(getContext());
                                        liMis.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                        liMis.setOrientation(LinearLayout.VERTICAL);

                                        Misheading.addView(tvPCaseFiltersmis);
                                        Misheading.addView(myImagemis);
                                        DisciplineView.addView(Misheading);
                                        AppCompatCheckBox checkBoxMis = new AppCompatCheckBox(getActivity());
                                        checkBoxMis.setText(" No Eval Scheduled");
                                        checkBoxMis.setTextSize(17L);
                                        checkBoxMis.setPadding(10, 10, 10, 10);
                                        llLabelParamsforstatus.setMarginStart(20);
                                        llLabelParamsforstatus.setMarginEnd(10);
                                        checkBoxMis.setSingleLine(true);
                                        checkBoxMis.setMaxLines(1);
                                        checkBoxMis.setLayoutParams(llLabelParamsforstatus);
                                        // While checked, isNoEval also blocks paging in the scroll
                                        // listener.
                                        checkBoxMis.setTag("No Eval Scheduled");
                                        checkBoxMis.setButtonDrawable(R.drawable.bg_login_rememberme);
                                        checkBoxMis.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                                cb = (AppCompatCheckBox) compoundButton;
                                                isNoEval = b;
                                                Log.e("check", cb.getTag().toString());
                                                Log.e("selected isEval ", "" + isNoEval);
                                            }
                                        });
                                        liMis.addView(checkBoxMis);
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

                                    // 3 Task Type
                                    if (TaskType != null && TaskType.size() > 0) {
                                        TaskTypeFilter2();
                                    }
                                    // 4 ORS

                                    if (ORS != null && ORS.size() > 0) {
                                        oRsDesign();
                                    }

                                    // Admit date
                                    if (selectedFragment.equalsIgnoreCase("pending")) {
                                        // Only pending mode gets an Admit Date section in this
                                        // panel, so active and open lists cannot be filtered by
                                        // date here.
                                        RelativeLayout.LayoutParams llLabelParamsforstatus = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                        AdmitDateHeading = new RelativeLayout(getContext());
                                        AdmitDateHeading.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                                        AdmitDateHeading.setBackgroundResource(R.color.filterText);
                                        llLabelParamsforstatus.setMargins(0, 0, 0, 5);
                                        AdmitDateHeading.setLayoutParams(llLabelParamsforstatus);
                                        RTextView tvPCaseFiltersmsForHold = new RTextView(getActivity());
                                        tvPCaseFiltersmsForHold.setText("Admit Date");
                                        tvPCaseFiltersmsForHold.setTextColor(getResources().getColor(R.color.white));
                                        tvPCaseFiltersmsForHold.setPadding(20, 20, 10, 20);
                                        tvPCaseFiltersmsForHold.setTextSize(17);
                                        myImageAD = new ImageView(getContext());
                                        myImageAD.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                                        myImageAD.setPadding(0, 0, 15, 0);
                                        RelativeLayout.LayoutParams lpmsForAD = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                        lpmsForAD.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                        lpmsForAD.addRule(RelativeLayout.CENTER_IN_PARENT);
                                        myImageAD.setLayoutParams(lpmsForAD);
                                        liAD = new LinearLayout(getContext());
                                        liAD.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                        liAD.setOrientation(LinearLayout.VERTICAL);

                                        AdmitDateHeading.addView(tvPCaseFiltersmsForHold);
                                        AdmitDateHeading.addView(myImageAD);
                                        DisciplineView.addView(AdmitDateHeading);

                                        final AppCompatCheckBox checkBoxAD = new AppCompatCheckBox(getActivity());
                                        checkBoxAD.setText(" Select Admit Date");
                                        checkBoxAD.setTextSize(17);
                                        // Not clickable, so a tap on the row reaches liAD's
                                        // listener, which opens the picker. The box's check state
                                        // is changed by code, not by a direct tap.
                                        checkBoxAD.setClickable(false);
                                        checkBoxAD.setPadding(10, 10, 10, 10);
                                        llLabelParamsforstatus.setMarginStart(20);
                                        llLabelParamsforstatus.setMarginEnd(10);
                                        checkBoxAD.setSingleLine(true);
                                        checkBoxAD.setMaxLines(1);

                                        checkBoxAD.setLayoutParams(llLabelParamsforstatus);
                                        checkBoxAD.setButtonDrawable(R.drawable.bg_login_rememberme);
                                        checkBoxAD.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                                cb = (AppCompatCheckBox) compoundButton;
                                                // filterDate must be set before the box is checked,
                                                // because checking only displays the current
                                                // filterDate. Unchecking clears it and restores the
                                                // prompt.
                                                if (!b) {
                                                    cb.setText(" Select Admit Date");
                                                    filterDate = "";
                                                } else {
                                                    cb.setText(" " + filterDate);

                                                }
                                            }
                                        });
                                        liAD.addView(checkBoxAD);
                                        liAD.setOnClickListener(new View.OnClickListener() {
                                            public void onClick(View view) {
                                                // While AdmitDateChecked is false, a tap opens
                                                // DatePickerFragmentRD with this box, with this
                                                // fragment as its listener. Otherwise the tap clears
                                                // the date by unchecking the box and resets the
                                                // flag.
                                                if (!AdmitDateChecked) {
                                                    DatePickerFragmentRD newFragment = new DatePickerFragmentRD(checkBoxAD);
                                                    newFragment.SetOnClickListner(PendingnHoldAssignment.this);
                                                    newFragment.show(getFragmentManager(), "Select Date");
                                                } else {
                                                    checkBoxAD.setChecked(false);
                                                    AdmitDateChecked = false;
                                                }

                                            }
                                        });

                                        DisciplineView.addView(liAD);
                                        liAD.setVisibility(View.GONE);
                                        AdmitDateHeading.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (liAD.getVisibility() == View.VISIBLE) {
                                                    liAD.setVisibility(View.GONE);
                                                    myImageAD.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                                                } else {
                                                    liAD.setVisibility(View.VISIBLE);
                                                    myImageAD.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.up_arrow));

                                                }
                                            }
                                        });


                                    }
                                    // Set after every section has been added, so the next opening
                                    // only shows the panel.
                                    isViewCreated = true;
                                }
                                Show(OpenIssueFilterContainer);
                            }
                        }
                    } else {


                        if (FilterContainer.getVisibility() == View.VISIBLE) {
                            Hide(FilterContainer, true);
                        } else {
                            // The hold panel is built into DisciplineViewholer once. Discipline,
                            // ORS and City appear only when their maps have entries, while Admit
                            // Date is always added.
                            if (!isViewCreated) {
                                // 1- Discipline
                                if (Discipline != null && Discipline.size() > 0) {
                                    RelativeLayout.LayoutParams llLabelParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);


                                    Disheading = new RelativeLayout(getContext());
                                    Disheading.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                                    Disheading.setBackgroundResource(R.color.filterText);
                                    llLabelParams.setMargins(0, 0, 0, 5);
                                    Disheading.setLayoutParams(llLabelParams);
                                    RTextView tvPCaseFilter = new RTextView(getActivity());
                                    tvPCaseFilter.setText("Discipline");
                                    tvPCaseFilter.setTextColor(getResources().getColor(R.color.white));
                                    tvPCaseFilter.setPadding(20, 20, 10, 20);
                                    tvPCaseFilter.setTextSize(17);
                                    myImagediscpline = new ImageView(getContext());
                                    myImagediscpline.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                                    myImagediscpline.setPadding(0, 0, 15, 0);
                                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                    lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                                    myImagediscpline.setLayoutParams(lp);
                                    liDisciple = new LinearLayout(getContext());
                                    liDisciple.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                    liDisciple.setOrientation(LinearLayout.VERTICAL);

                                    Disheading.addView(tvPCaseFilter);
                                    Disheading.addView(myImagediscpline);
                                    DisciplineViewholer.addView(Disheading);
                                    for (Object o : Discipline.keySet()) {
                                        String key = o.toString();
                                        System.out.println(key + ":\t" + Discipline.get(key));
                                        checkBox = new AppCompatCheckBox(getActivity());
                                        checkBox.setText(" " + Discipline.get(key));
                                        checkBox.setTextSize(17L);
                                        checkBox.setPadding(10, 10, 10, 10);
                                        llLabelParams.setMarginStart(30);
                                        checkBox.setLayoutParams(llLabelParams);
                                        checkBox.setSingleLine(true);
                                        checkBox.setMaxLines(1);
                                        llLabelParams.setMarginEnd(10);
                                        checkBox.setEllipsize(TextUtils.TruncateAt.END);
                                        // Tagged with the display value, which the hold filter
                                        // compares with op.Discipline.
                                        checkBox.setTag(Discipline.get(key));
                                        checkBox.setButtonDrawable(R.drawable.bg_login_rememberme);
                                        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                                cb = (AppCompatCheckBox) compoundButton;
                                                if (b) {
                                                    selectedDisc.add(cb.getTag().toString());
                                                } else {
                                                    selectedDisc.remove(cb.getTag().toString());
                                                }
                                                Log.e("check", cb.getTag().toString());
                                                Log.e("selectedLIist", selectedDisc.toString());
                                            }
                                        });
                                        liDisciple.addView(checkBox);
                                    }
                                    DisciplineViewholer.addView(liDisciple);
                                    liDisciple.setVisibility(View.GONE);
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

                                // 4 ORS

                                if (ORS != null && ORS.size() > 0) {
                                    RelativeLayout.LayoutParams llLabelParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                                    orsheading = new RelativeLayout(getContext());
                                    orsheading.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                                    orsheading.setBackgroundResource(R.color.filterText);
                                    llLabelParams.setMargins(0, 0, 0, 5);
                                    orsheading.setLayoutParams(llLabelParams);
                                    RTextView tvrecentsequeenceors = new RTextView(getActivity());
                                    tvrecentsequeenceors.setText("Ordering Referral Source");
                                    tvrecentsequeenceors.setTextColor(getResources().getColor(R.color.white));
                                    tvrecentsequeenceors.setPadding(20, 20, 10, 20);
                                    tvrecentsequeenceors.setTextSize(17);
                                    myImageORS = new ImageView(getContext());
                                    myImageORS.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                                    myImageORS.setPadding(0, 0, 15, 0);
                                    RelativeLayout.LayoutParams lpors = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                    lpors.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                    lpors.addRule(RelativeLayout.CENTER_IN_PARENT);
                                    myImageORS.setLayoutParams(lpors);
                                    poORS = new LinearLayout(getContext());
                                    poORS.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                    poORS.setOrientation(LinearLayout.VERTICAL);

                                    orsheading.addView(tvrecentsequeenceors);
                                    orsheading.addView(myImageORS);
                                    DisciplineViewholer.addView(orsheading);

                                    for (Object o : ORS.keySet()) {
                                        String key = o.toString();
                                        System.out.println(key + ":\t" + String.valueOf(ORS.get(key)));

                                        final AppCompatCheckBox checkBoxOR1 = new AppCompatCheckBox(getActivity());
                                        // Labelled "last, first" from the ORSLastName and
                                        // ORSFirstName of the case kept as the map value. The
                                        // whole PendingAssignment becomes the tag.
                                        checkBoxOR1.setText(" " + ORS.get(key).ORSLastName + ", " + ORS.get(key).ORSFirstName);
                                        checkBoxOR1.setTextSize(17L);
                                        checkBoxOR1.setPadding(10, 10, 10, 10);
                                        llLabelParams.setMarginStart(30);
                                        checkBoxOR1.setSingleLine(true);
                                        checkBoxOR1.setMaxLines(1);
                                        llLabelParams.setMarginEnd(10);
                                        checkBoxOR1.setEllipsize(TextUtils.TruncateAt.END);
                                        checkBoxOR1.setLayoutParams(llLabelParams);
                                        checkBoxOR1.setTag(ORS.get(key));
                                        checkBoxOR1.setButtonDrawable(R.drawable.bg_login_rememberme);
                                        checkBoxOR1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                                cb = (AppCompatCheckBox) compoundButton;
                                                // The tag is the PendingAssignment set above, so the
                                                // cast holds. Only its ORSID is stored.
                                                PendingAssignment selc = (PendingAssignment) cb.getTag();
                                                if (b) {
                                                    selectedORS.add(selc.ORSID);
                                                } else {
                                                    selectedORS.remove(selc.ORSID);
                                                }
                                                Log.e("check", cb.getTag().toString());
                                                Log.e("selectedORS", selectedORS.toString());
                                            }
                                        });
                                        poORS.addView(checkBoxOR1);

                                    }

                                    DisciplineViewholer.addView(poORS);
                                    poORS.setVisibility(View.GONE);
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
                                //   City

                                if (mapcity != null && mapcity.size() > 0) {
                                    RelativeLayout.LayoutParams llLabelParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                                    cityHeading = new RelativeLayout(getContext());
                                    cityHeading.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                                    cityHeading.setBackgroundResource(R.color.filterText);
                                    llLabelParams.setMargins(0, 0, 0, 5);
                                    cityHeading.setLayoutParams(llLabelParams);
                                    RTextView tvrecentsequeenceCity = new RTextView(getActivity());
                                    tvrecentsequeenceCity.setText("City");
                                    tvrecentsequeenceCity.setTextColor(getResources().getColor(R.color.white));
                                    tvrecentsequeenceCity.setPadding(20, 20, 10, 20);
                                    tvrecentsequeenceCity.setTextSize(17);
                                    myImageCity = new ImageView(getContext());
                                    myImageCity.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                                    myImageCity.setPadding(0, 0, 15, 0);
                                    RelativeLayout.LayoutParams lpCity = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                    lpCity.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                    lpCity.addRule(RelativeLayout.CENTER_IN_PARENT);
                                    myImageCity.setLayoutParams(lpCity);
                                    ll_CityFilter = new LinearLayout(getContext());
                                    ll_CityFilter.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                    ll_CityFilter.setOrientation(LinearLayout.VERTICAL);

                                    cityHeading.addView(tvrecentsequeenceCity);
                                    cityHeading.addView(myImageCity);
                                    DisciplineViewholer.addView(cityHeading);

                                    for (Object o : mapcity.keySet()) {
                                        String key = o.toString();
                                        System.out.println(key + ":\t" + String.valueOf(mapcity.get(key)));

                                        final AppCompatCheckBox checkBoxOR1 = new AppCompatCheckBox(getActivity());
                                        checkBoxOR1.setText(" " + mapcity.get(key).City);
                                        checkBoxOR1.setTextSize(17L);
                                        checkBoxOR1.setPadding(10, 10, 10, 10);
                                        llLabelParams.setMarginStart(30);
                                        checkBoxOR1.setSingleLine(true);
                                        checkBoxOR1.setMaxLines(1);
                                        llLabelParams.setMarginEnd(10);
                                        checkBoxOR1.setEllipsize(TextUtils.TruncateAt.END);
                                        checkBoxOR1.setLayoutParams(llLabelParams);
                                        checkBoxOR1.setTag(mapcity.get(key));
                                        checkBoxOR1.setButtonDrawable(R.drawable.bg_login_rememberme);
                                        checkBoxOR1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                                cb = (AppCompatCheckBox) compoundButton;
                                                // Same for cities: the tag is the map's
                                                // PendingAssignment and only its City is stored, so
                                                // rows that share a city name are matched together.
                                                PendingAssignment selc = (PendingAssignment) cb.getTag();
                                                if (b) {
                                                    selectedCity.add(selc.City);
                                                } else {
                                                    selectedCity.remove(selc.City);
                                                }
                                                Log.e("check", cb.getTag().toString());
                                                Log.e("selectedCity", selectedCity.toString());
                                            }
                                        });
                                        ll_CityFilter.addView(checkBoxOR1);

                                    }

                                    DisciplineViewholer.addView(ll_CityFilter);
                                    ll_CityFilter.setVisibility(View.GONE);
                                    cityHeading.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (ll_CityFilter.getVisibility() == View.VISIBLE) {
                                                ll_CityFilter.setVisibility(View.GONE);
                                                myImageCity.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                                            } else {
                                                ll_CityFilter.setVisibility(View.VISIBLE);
                                                myImageCity.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.up_arrow));

                                            }
                                        }
                                    });
                                }
                                // Admit date
                                RelativeLayout.LayoutParams llLabelParamsforstatus = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                AdmitDateHeading = new RelativeLayout(getContext());
                                AdmitDateHeading.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                                AdmitDateHeading.setBackgroundResource(R.color.filterText);
                                llLabelParamsforstatus.setMargins(0, 0, 0, 5);
                                AdmitDateHeading.setLayoutParams(llLabelParamsforstatus);
                                RTextView tvPCaseFiltersmsForHold = new RTextView(getActivity());
                                tvPCaseFiltersmsForHold.setText("Admit Date");
                                tvPCaseFiltersmsForHold.setTextColor(getResources().getColor(R.color.white));
                                tvPCaseFiltersmsForHold.setPadding(20, 20, 10, 20);
                                tvPCaseFiltersmsForHold.setTextSize(17);
                                myImageAD = new ImageView(getContext());
                                myImageAD.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                                myImageAD.setPadding(0, 0, 15, 0);
                                RelativeLayout.LayoutParams lpmsForAD = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                lpmsForAD.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                lpmsForAD.addRule(RelativeLayout.CENTER_IN_PARENT);
                                myImageAD.setLayoutParams(lpmsForAD);
                                liAD = new LinearLayout(getContext());
                                liAD.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                liAD.setOrientation(LinearLayout.VERTICAL);

                                AdmitDateHeading.addView(tvPCaseFiltersmsForHold);
                                AdmitDateHeading.addView(myImageAD);
                                DisciplineViewholer.addView(AdmitDateHeading);

                                final AppCompatCheckBox checkBoxAD = new AppCompatCheckBox(getActivity());
                                checkBoxAD.setText(" Select Admit Date");
                                checkBoxAD.setTextSize(17);
                                checkBoxAD.setClickable(false);
                                checkBoxAD.setPadding(10, 10, 10, 10);
                                llLabelParamsforstatus.setMarginStart(20);
                                llLabelParamsforstatus.setMarginEnd(10);
                                checkBoxAD.setSingleLine(true);
                                checkBoxAD.setMaxLines(1);

                                checkBoxAD.setLayoutParams(llLabelParamsforstatus);
                                checkBoxAD.setButtonDrawable(R.drawable.bg_login_rememberme);
                                checkBoxAD.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                        cb = (AppCompatCheckBox) compoundButton;
                                        if (!b) {
                                            cb.setText(" Select Admit Date");
                                            filterDate = "";
                                        } else {
                                            cb.setText(" " + filterDate);

                                        }
                                    }
                                });
                                liAD.addView(checkBoxAD);
                                liAD.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View view) {
                                        if (!AdmitDateChecked) {
                                            DatePickerFragmentRD newFragment = new DatePickerFragmentRD(checkBoxAD);
                                            newFragment.SetOnClickListner(PendingnHoldAssignment.this);
                                            newFragment.show(getFragmentManager(), "Select Date");
                                        } else {
                                            checkBoxAD.setChecked(false);
                                            AdmitDateChecked = false;
                                        }

                                    }
                                });

                                DisciplineViewholer.addView(liAD);
                                liAD.setVisibility(View.GONE);
                                AdmitDateHeading.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (liAD.getVisibility() == View.VISIBLE) {
                                            liAD.setVisibility(View.GONE);
                                            myImageAD.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                                        } else {
                                            liAD.setVisibility(View.VISIBLE);
                                            myImageAD.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.up_arrow));

                                        }
                                    }
                                });

                                isViewCreated = true;
                            }
                            Show(FilterContainer);

                        }
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        // Opens the map for the current mode. RD users get Map added over frameLauoutdashboard;
        // others get MapClinician in Clincian_dashboard, with "For" set to "open issue". Both are
        // added with addToBackStack, so back returns here.
        li_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                PendingnHoldAssignment.selecteditem = null;
                Map map = new Map();
                map.IsReassign(false, new ArrayList<>());
                Bundle b = new Bundle();
                b.putBoolean("isForMap", true);
                b.putBoolean("Manually", false);
                b.putBoolean("NeedsWelcomeHoldCall", false);
                map.setArguments(b);
                if ((!TextUtils.isEmpty(selectedFragment) && selectedFragment.equalsIgnoreCase("pending")) || selectedFragment.equalsIgnoreCase("open")) {
                    if (selectedFragment.equalsIgnoreCase("open")) {
                        map.setTitle("Open Issues");
                    } else {
                        map.setTitle("Pending Assignments");
                    }
                } //Active Case Or On hold Case
                else if ((!TextUtils.isEmpty(selectedFragment) && selectedFragment.equalsIgnoreCase("hold")) || selectedFragment.equalsIgnoreCase("active")) {
                    if (selectedFragment.equalsIgnoreCase("active")) {
                        map.setTitle("Active Cases");
                    } else {
                        map.setTitle("On Hold Cases");
                    }
                }

                if (General.isFromRD) {
                    map.MapView(true);
                    transaction.add(R.id.frameLauoutdashboard, map);
                    transaction.addToBackStack(null);
                    transaction.commit();
                } else {
                    MapClinician mapClinician = new MapClinician(null);
                    b.putString("For", "open issue");
                    mapClinician.setArguments(b);
                    getFragmentManager().beginTransaction().add(R.id.Clincian_dashboard, mapClinician).addToBackStack(null).commit();
                }
            }
        });
        // The overlay behind the panels closes whichever panel belongs to the mode. In open-issue
        // modes it also closes the referral-source search.
        Transparent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isOpenIssue) {
                    if (OpenIssueFilterContainer.getVisibility() == View.VISIBLE) {
                        Hide(OpenIssueFilterContainer, true);
                    }
                    if (searchReferalSource.getVisibility() == View.VISIBLE) {
                        Hide(searchReferalSource, true);
                    }

                } else {
                    if (FilterContainer.getVisibility() == View.VISIBLE) {
                        Hide(FilterContainer, true);
                    }
                }
            }
        });
        rl_regions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupZipRegionsnProvider(rl_regions, "Region", tv_treating_region);
            }
        });

        rl_tprovider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupZipRegionsnProvider(rl_tprovider, "Provider", tv_treating_provider);
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Same rule as the referral search: nothing happens without an ACTION_DOWN
                // KeyEvent. A search resets PageNum to 1 and empties both the shown and the
                // unfiltered list, so the results replace the old rows instead of extending them.
                // In open and pending modes, the provider or region must already be selected,
                // because they are read without a check. Returning true consumes the action.
                if (event != null && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    if ((actionId == EditorInfo.IME_NULL)
                            || (actionId == EditorInfo.IME_ACTION_DONE)
                            || (actionId == EditorInfo.IME_ACTION_SEARCH)
                            || (actionId == EditorInfo.IME_ACTION_GO)) {
                        // tempStr keeps the query; clearing the search sets it back to "".
                        tempStr = etSearch.getText().toString();
                        General.hideSoftKeyboard(getActivity());
                        PageNum = 1;
                        CurrentOpenIssues.clear();
                        CurrentOpenIssuesTemp.clear();
                        if (selectedFragment.equalsIgnoreCase("active")) {
                            ActiveAssigment(selectedProvider, selectedRegion, 0);
                        } else if (selectedFragment.equalsIgnoreCase("hold")) {
                            HoldAssigment(selectedProvider, selectedRegion, 0);
                        } else if (selectedFragment.equalsIgnoreCase("open")) {
                            if (General.isFromRD) {
                                OpenIssuesAssignV2("", General.userLoginResponse.userID, selectedProvider.source_id, "", selectedRegion.REFERRAL_REGION_ID, 0);
                            } else {
                                GetOpenIssuesClinicianV2(selectedProvider.source_id, 0);
                            }
                        } else if (selectedFragment.equalsIgnoreCase("pending")) {
                            pendingAssigment(selectedRegion.REFERRAL_REGION_ID, 0);
                        }
                        return true;
                    }
                }
                return false;
            }
        });
        etSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    // index 2 is the right compound drawable (clear icon)
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (etSearch.getCompoundDrawables()[2] != null) {
                            // The clear icon's touch area is widened by 20 px to the left. With
                            // getRight() at 1000 and a 60 px icon, a raw X of 920 or more counts
                            // as a tap on it.
                            if (event.getRawX() + 20 >= (v.getRight() - etSearch.getCompoundDrawables()[2].getBounds().width())) {
                                if (etSearch.getCompoundDrawables()[2] != null) {
                                    etSearch.setText("");
                                    // After clearing, a provider and a region reload the active,
                                    // hold or open list, and a region without a provider reloads
                                    // only pending. In any other case the text is cleared and
                                    // nothing reloads.
                                    if (selectedProvider != null && selectedRegion != null) {
                                        General.hideSoftKeyboard(getActivity());
                                        PageNum = 1;
                                        CurrentOpenIssues.clear();
                                        CurrentOpenIssuesTemp.clear();
                                        if (selectedFragment.equalsIgnoreCase("active")) {
                                            ActiveAssigment(selectedProvider, selectedRegion, 0);
                                        } else if (selectedFragment.equalsIgnoreCase("hold")) {
                                            HoldAssigment(selectedProvider, selectedRegion, 0);
                                        } else if (selectedFragment.equalsIgnoreCase("open")) {
                                            if (General.isFromRD) {
                                                OpenIssuesAssignV2("", General.userLoginResponse.userID, selectedProvider.source_id, "", selectedRegion.REFERRAL_REGION_ID, 0);
                                            } else {
                                                GetOpenIssuesClinicianV2(selectedProvider.source_id, 0);
                                            }
                                        }
                                        tempStr = "";
                                    } else if (selectedProvider == null && selectedRegion != null) {
                                        General.hideSoftKeyboard(getActivity());
                                        PageNum = 1;
                                        CurrentOpenIssues.clear();
                                        CurrentOpenIssuesTemp.clear();
                                        if (selectedFragment.equalsIgnoreCase("pending")) {
                                            pendingAssigment(selectedRegion.REFERRAL_REGION_ID, 0);
                                        }
                                        tempStr = "";
                                    }
                                    // Returning true consumes the tap, so the field does not also
                                    // handle it.
                                    return true;
                                }
                            }
                        }
                    }
                    return false;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        });
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Releasing back while the search field has key focus only hides the keyboard, and
                // the key event is consumed.
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    try {
                        General.hideSoftKeyboard(getActivity());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                return false;
            }
        });
        // Back works in layers: an open filter panel closes first, then the hold form, and only
        // after that does the screen close.
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (FilterContainer.getVisibility() == View.VISIBLE) {
                        Hide(FilterContainer, true);
                        return;
                    } else if (OpenIssueFilterContainer.getVisibility() == View.VISIBLE) {
                        Hide(OpenIssueFilterContainer, true);
                        return;
                    } else {
                        try {
                            General.hideSoftKeyboard(getActivity());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // isAssignonHold means the hold form is showing. Going back shows the list
                        // again and clears the chosen hold subtype. Pending mode also restores its
                        // title, its header text and the rows it keeps hidden.
                        if (isAssignonHold) {
                            iv_hold_filter.setVisibility(View.VISIBLE);
                            rv_pending_assignment.setVisibility(View.VISIBLE);
                            holdContainer.setVisibility(View.GONE);
                            PendingholdContainer.setVisibility(View.GONE);
                            if (selectedFragment.equalsIgnoreCase("pending")) {
                                selectedHoldtaskSubtypesResponses = null;
                                iv_hold_filter.setVisibility(View.VISIBLE);
                                mTvTitle.setText("Pending Assignments");
                                tv_pending.setText("Showing All Cases");
                                isAssignonHold = false;
                                iv_filter.setVisibility(View.VISIBLE);
                                rl_tprovider.setVisibility(View.GONE);
                                rl_regions.setVisibility(View.GONE);
                                rl_heading.setVisibility(View.GONE);
                                li_map.setVisibility(View.VISIBLE);
                                if (iv_sort_filter.getVisibility() == View.GONE) {
                                    iv_sort_filter.setVisibility(View.VISIBLE);
                                } else {
                                    iv_sort_filter.setVisibility(View.GONE);
                                }
                            } else {
                                selectedHoldtaskSubtypesResponses = null;
                                mTvTitle.setText("On Hold");
                                tv_pending.setText("Extending Hold");
                                isAssignonHold = false;
                                rl_tprovider.setVisibility(View.VISIBLE);
                                rl_regions.setVisibility(View.VISIBLE);
                                rl_heading.setVisibility(View.GONE);
                                li_map.setVisibility(View.VISIBLE);
                                if (iv_sort_filter.getVisibility() == View.GONE) {
                                    iv_sort_filter.setVisibility(View.VISIBLE);
                                } else {
                                    iv_sort_filter.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            // When opened from a notification, the notification log is started
                            // with request code 1001 and this fragment stays in place.
                            if (General.isFromNotification) {
                                General.isFromNotification = false;
                                General.isFromnewNotification = false;
                                Intent intent = new Intent(getActivity(), NotificationLogActivity.class);
                                getActivity().startActivityForResult(intent, 1001);
                            } else {
                                // Clinician host: the cast requires the activity to be
                                // Clinician_Dashboard. The fragment is removed, the sort flags go
                                // back to 0 so the next list opens unsorted, and the dashboard is
                                // refreshed.
                                if (!General.isFromRD && !General.isFromnewappointment) {
                                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                    transaction.remove(PendingnHoldAssignment.this);
                                    transaction.commit();
                                    General.flagGetPendingAssignmentssort = 0;
                                    General.LMGetPendingAssignmentssort = 0;
                                    General.flagGetOnHoldAssignmentssort = 0;
                                    General.LMGetOnHoldAssignmentssort = 0;
                                    General.flagGetActiveAssignmentsssort = 0;
                                    General.LMGetActiveAssignmentsssort = 0;
                                    General.flagGetOpenIssuesV2ssort = 0;
                                    General.LMGetOpenIssuesV2ssort = 0;
                                    ((Clinician_Dashboard) getActivity()).dashboard10SecWait(Clinician_Dashboard.fromDate, Clinician_Dashboard.toDate);
                                } else if (General.isFromnewappointment) {
                                    BackFromNewAppointment();
                                } else {
                                    // RD host: the same removal and flag reset, after which
                                    // RD_Dashboard refreshes. The cast requires the activity to be
                                    // RD_Dashboard.
                                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                    transaction.remove(PendingnHoldAssignment.this);
                                    transaction.commit();
                                    General.flagGetPendingAssignmentssort = 0;
                                    General.LMGetPendingAssignmentssort = 0;
                                    General.flagGetOnHoldAssignmentssort = 0;
                                    General.LMGetOnHoldAssignmentssort = 0;
                                    General.flagGetActiveAssignmentsssort = 0;
                                    General.LMGetActiveAssignmentsssort = 0;
                                    General.flagGetOpenIssuesV2ssort = 0;
                                    General.LMGetOpenIssuesV2ssort = 0;
                                    ((RD_Dashboard) getActivity()).dashboard10SecWait();
                                    General.isOnDashboard = true;
                                }
                                General.isOnDashboard = true;
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        tv_extendremind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupZip(tv_extendremind, listweek, null);
            }
        });

        tv_remind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reminder subtypes must be loaded before the picker can open; otherwise the
                // generic error dialog is shown.
                if (mtaskSubtypesResponses != null && mtaskSubtypesResponses.size() > 0) {
                    showPopupZip(tv_remind, null, mtaskSubtypesResponses);
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }
        });
        tv_priorty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupZip(tv_priorty, prority, null);
            }
        });

        tv_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerFragment newFragment = new DatePickerFragment();
                newFragment.show(getActivity().getFragmentManager(), "Select Date");
            }
        });
        // Submits the hold or non-admit form for pendingassignment1. A reason is always required,
        // and a Send To target is also required whenever cb_hold asks for a call. With no
        // pendingassignment1, nothing is sent.
        btn_hold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(edt_comments.getText().toString().trim())) {
                    // Both the wording here and the branch further down depend on the exact label
                    // "Non-Admit".
                    if (btn_hold.getText().equals("Non-Admit"))
                        General.ShowDialog("Please enter Reason for Non-Admit", getContext());
                    else
                        General.ShowDialog("Please enter Reason for Hold", getContext());
                } else {
                    if (cb_hold.isChecked()) {
                        if (TextUtils.isEmpty(tv_sendto.getText().toString())) {
                            General.ShowDialog("Please select 'Send To' for task", getContext());
                            return;
                        }
                    }
                    if (pendingassignment1 != null) {
                        pendingAssignHold = new PendingAssignHold();

                        pendingAssignHold.CaseID = pendingassignment1.Case_id;
                        pendingAssignHold.PatientAccount = pendingassignment1.patient_account;

                        if (cb_hold.isChecked()) {
                            pendingAssignHold.IsGenerateCall = true;
                        } else {
                            pendingAssignHold.IsGenerateCall = false;
                        }
                        if (SearchSendTo != null) {
                            pendingAssignHold.TaskToID = SearchSendTo.GROUP_ID;
                            pendingAssignHold.IsSendToUser = SearchSendTo.IsSendToUser;
                        }
                        pendingAssignHold.TaskToID = "";
                        pendingAssignHold.IsSendToUser = "false";
                        // Priority is the selected text of priority_spinner; tv_priorty is not
                        // read here.
                        pendingAssignHold.Priority = priority_spinner.getSelectedItem().toString();
                        pendingAssignHold.Comments = edt_comments.getText().toString().trim();
                        pendingAssignHold.DueDate = "";
                        String days = "hold";
                        pendingAssignHold.HoldWeeks = days;
                        tv_remind.getText().toString();
                        pendingAssignHold.ProviderID = pendingassignment1.Treating_provider_id;
                        pendingAssignHold.UserName = General.userLoginResponse.userName;
                        pendingAssignHold.IsExtendHold = false;
                        pendingAssignHold.TaskID = pendingassignment1.TaskID;
                        try {
                            if (selectedHoldtaskSubtypesResponses != null) {
                                pendingAssignHold.TaskSubTypeID = selectedHoldtaskSubtypesResponses.SubTypeID;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        pendingAssignHold.TaskSubTypeID = "";
                        // Non-admit asks for confirmation first, because the dialog states it
                        // cannot be undone. The request is sent only after YES; NO just closes the
                        // dialog with nothing sent.
                        if (btn_hold.getText().equals("Non-Admit")) {
                            pendingAssignHold.is_non_admit = true;
                            AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            final View dialogView = inflater.inflate(R.layout.general_dialog_yes_no, null);
                            RTextView tv_msg = (RTextView) dialogView.findViewById(R.id.tv_message);
                            RTextView tv_ok = (RTextView) dialogView.findViewById(R.id.tv_ok);
                            RTextView tv_cancel = (RTextView) dialogView.findViewById(R.id.tv_cancel);
                            tv_ok.setText("YES");
                            tv_cancel.setText("NO");
                            tv_msg.setText("Are you sure you want to move the case to non-admit?\nYou cannot undo this action.");
                            tv_ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                    // The success banner is shown before pendingAssigmentonHold
                                    // runs, so it appears whatever the server later replies.
                                    final View layout1 = PendingnHoldAssignment.this.getLayoutInflater().inflate(R.layout.auto_success_banner,
                                            (ViewGroup) mRootView.findViewById(R.id.custom_toast_layout));
                                    TextView textView = (TextView) layout1.findViewById(R.id.auto_success_text);
                                    textView.setText("Case has been Non Admitted successfully");
                                    Toast toast = new Toast(getContext());
                                    toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
                                    toast.setDuration(Toast.LENGTH_LONG);
                                    toast.setView(layout1);
                                    toast.show();
                                    pendingAssigmentonHold(pendingAssignHold, false);
                                }
                            });
                            tv_cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                }
                            });

                            // Not cancelable and not closed by an outside tap, so the user must
                            // answer YES or NO.
                            alertDialog.setCancelable(false);
                            alertDialog.setView(dialogView);
                            alertDialog.setCanceledOnTouchOutside(false);
                            // Colour 0 is fully transparent, so only the inflated dialog layout is
                            // visible, without the default window background.
                            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                            alertDialog.show();
                        } else {
                            pendingAssignHold.is_non_admit = false;
                            // A plain hold shows the same banner, in the same order relative to
                            // the request, with no confirmation step.
                            final View layout = PendingnHoldAssignment.this.getLayoutInflater().inflate(R.layout.auto_success_banner,
                                    (ViewGroup) mRootView.findViewById(R.id.custom_toast_layout));
                            TextView textView = (TextView) layout.findViewById(R.id.auto_success_text);
                            textView.setText("Case has been moved to On Hold successfully");
                            Toast toast = new Toast(getContext());
                            toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
                            toast.setDuration(Toast.LENGTH_LONG);
                            toast.setView(layout);
                            toast.show();
                            pendingAssigmentonHold(pendingAssignHold, false);
                        }
                    }
                }
            }
        });
        // Extends an existing hold. It uses the same reason check, but has no confirmation, no
        // Send To check and no call generation. Both IsExtendHold and the second argument mark the
        // request as an extension.
        btn_extendhold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(edt_comments.getText().toString().trim())) {
                    General.ShowDialog("Please enter Reason for Hold", getContext());
                } else {
                    if (pendingassignment1 != null) {
                        PendingAssignHold pendingAssignHold = new PendingAssignHold();
                        pendingAssignHold.CaseID = pendingassignment1.Case_id;
                        pendingAssignHold.PatientAccount = pendingassignment1.patient_account;
                        pendingAssignHold.IsGenerateCall = false;
                        tv_extendremind.getText().toString().split(" ");
                        pendingAssignHold.ProviderID = pendingassignment1.Treating_provider_id;
                        pendingAssignHold.UserName = General.userLoginResponse.userName;
                        pendingAssignHold.IsExtendHold = true;
                        pendingAssignHold.TaskID = pendingassignment1.TaskID;
                        pendingAssignHold.TaskToID = "";
                        pendingAssignHold.HoldWeeks = "";
                        pendingAssignHold.IsSendToUser = "";
                        pendingAssignHold.Priority = priority_spinner.getSelectedItem().toString();
                        pendingAssignHold.Comments = edt_comments.getText().toString().trim();
                        pendingAssignHold.DueDate = "";
                        pendingAssignHold.TaskSubTypeID = "";
                        pendingAssignHold.is_non_admit = false;
                        pendingAssigmentonHold(pendingAssignHold, true);
                    }
                }
            }
        });

        tv_sendto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.right_to_left_start, R.anim.right_to_left_end);
                SendToSearch sendToSearch = new SendToSearch();
                // setTargetFragment with request code 200 lets SendToSearch reach this fragment,
                // which implements SendToSearch.UpdateUI. The search screen is added over
                // frameLauoutdashboard with addToBackStack, so back removes it.
                sendToSearch.setTargetFragment(PendingnHoldAssignment.this, 200);
                transaction.add(R.id.frameLauoutdashboard, sendToSearch, "SearchRef");
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
        cb_hold.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checking cb_hold opens the extra task fields, with priority "Normal" and today's
                // date. Clearing it only hides them, so the values entered so far are kept.
                if (b == true) {
                    search_container.setVisibility(View.VISIBLE);
                    tv_priorty.setText("Normal");
                    tv_date.setText(General.getTodayDate());
                } else {
                    search_container.setVisibility(View.GONE);
                }
            }
        });

        return mRootView;
    }
}
