package com.dalvitro.fox.regional_director.fragments;

import android.app.ActivityManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View.OnClickListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.dalvitro.fox.R;
import com.dalvitro.fox.adapters.AdapterQuickLook;
import com.dalvitro.fox.clinician.Clinician_Dashboard;
import com.dalvitro.fox.clinician.fragment.AppointmentHistory;
import com.dalvitro.fox.clinician.fragment.MapClinician;
import com.dalvitro.fox.clinician.fragment.SchedulerCases;
import com.dalvitro.fox.clinician.model.request.SetAppointmentRequest;
import com.dalvitro.fox.clinician.model.response.GetClinicianDashboardAndTypesResponse;
import com.dalvitro.fox.clinician.model.response.OverLapAppointmentResponse;
import com.dalvitro.fox.clinician.model.response.ScheduleResponse;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.com.guestLogin.model.response.GetNotificationResponce;
import com.dalvitro.fox.com.guestLogin.model.response.SearchOrderRef;
import com.dalvitro.fox.fragments.NotificationLogActivity;
import com.dalvitro.fox.regional_director.MainMessage;
import com.dalvitro.fox.regional_director.Order_Case_Details;
import com.dalvitro.fox.regional_director.RD_Dashboard;
import com.dalvitro.fox.regional_director.adapter.AdapterOpenIssues;
import com.dalvitro.fox.regional_director.adapter.GetCommentsHistoryAdapter;
import com.dalvitro.fox.regional_director.adapter.OrderRefferalAdapter;
import com.dalvitro.fox.regional_director.adapter.PendingAssignmentAdapter;
import com.dalvitro.fox.regional_director.model.request.DMessage;
import com.dalvitro.fox.regional_director.model.request.PendingAssignHold;
import com.dalvitro.fox.regional_director.model.request.UpdateTaskRequest;
import com.dalvitro.fox.regional_director.model.response.CRMessage;
import com.dalvitro.fox.regional_director.model.response.GetTaskDataResponse;
import com.dalvitro.fox.regional_director.model.response.GetTaskSubtypesResponse;
import com.dalvitro.fox.regional_director.model.response.PendingAssignment;
import com.dalvitro.fox.regional_director.model.response.ProviderNRegion;
import com.dalvitro.fox.regional_director.model.response.SearchSendTo;
import com.dalvitro.fox.regional_director.model.response.SuggestionProviderResponse;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.DisplayPopup;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RButton;
import com.dalvitro.fox.widgets.REditText;
import com.dalvitro.fox.widgets.RTextView;
import com.dalvitro.fox.widgets.SearchEditText;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Fragment that manages pending and hold assignments for regional directors.
 */
public class PendingnHoldAssignment extends Fragment implements PendingAssignmentAdapter.EditItem, SendToSearch.UpdateUI, DatePickerFragmentRD.DateChange, AdapterOpenIssues.OnItemClick, View.OnClickListener {

    /**
     * This nested interface has the same simple name as the implemented
     * PendingAssignmentAdapter.EditItem. Inside this class, the unqualified name EditItem refers
     * to this nested type, not the adapter's.
     */
    public interface EditItem {
        void onItem(PendingAssignment pendingAssignment, String viewType);
    }

    public ImageView iv_filter,iv_hold_filter,iv_search,iv_date,tv_refrel_source_back;
    public ImageView mBtnBack;
    public ImageView iv_filter_expand_collapse, iv_filter_expand_collapse_hold;
    /**
     * Typed as this fragment's own nested EditItem, not PendingAssignmentAdapter.EditItem, so an
     * adapter callback cannot be stored here.
     */
    private EditItem mListener;
    SwipeMenuListView rv_pending_assignment;
    /**
     * Static, so one value is shared by every instance of this fragment. A newer instance
     * overwrites what an older one set.
     */
    public static PendingAssignment selecteditem;
    ArrayList<PendingAssignment> pendingassignments;
    /**
     * LinkedHashMap keeps insertion order, so options come out in the order they were added. A
     * duplicate key replaces the value but keeps the key's original position.
     */
    LinkedHashMap<String,String> Discipline;
    LinkedHashMap<String,String> TaskType;
    LinkedHashMap<String,String> loc;
    LinkedHashMap<String,PendingAssignment> ORS;
    LinkedHashMap<String,PendingAssignment> mapcity;
    RelativeLayout rl_heading,rl_search_patient;
    RelativeLayout orsheading,cityHeading,pocheading;
    ArrayList<PendingAssignment> CurrentOpenIssues;
    ArrayList<PendingAssignment> CurrentOpenIssuesAll;
    ArrayList<PendingAssignment> CurrentOpenIssuesTemp;
    ArrayList<PendingAssignment> CurrentOpenIssuesTempAll;
    PendingAssignment pendingassignment,pendingassignment1;
    private MyProgress mProgress;
    PendingAssignmentAdapter pendingAssignmentadapter;
    ImageView iv_sort_filter;
    ImageView iv_order_referal_search;
    private String filterDate = "";
    ImageView iv_hold_status,iv_hold_cases;
    private LinearLayout ll_provider_section;
    ImageView myImageAD,myImageCity,myImageStatus,myImagepos, myImagett,myImagemis,myImagediscpline , myImageORS;
    RelativeLayout AdmitDateHeading,Tasktypeheading,Misheading,Disheading,StatusHeading;
    LinearLayout liDisciple,liMis, liAD, li_hold,poORS,poDisciple,li_extend, ll_CityFilter,rl_regions,li_attach, ttDisciple,DisciplineViewholer,li_map, DisciplineView, liStatus, rl_tprovider;
    private RTextView mTvTitle,task_tv_date,tv_extendremind, tv_remind, tv_treating_provider, tv_treating_region, tv_appoint_to, tv_appoint_from, tv_appoint_date, tv_appoint,tv_header,tv_sendto,tv_task_no_record,tv_no_record,provider_name_RTV,tv_filter,OpeIssuetv_filter,tv_priorty,tv_pending,tv_comments;
    RTextView tv_hold;
    String[] listweek={"1 Week","2 Weeks","3 Weeks","4 Weeks","5 Weeks","6 Weeks","7 Weeks","8 Weeks","9 Weeks","10 Weeks","11 Weeks","12 Weeks"};
    /**
     * Two extra leading entries shift every week label by two compared with listweek. For example,
     * "3 Weeks" is index 2 in listweek and index 4 here.
     */
    String[] listweekPending={"Pending Welcome Call","New Hire Pending Orientation","1 Week","2 Weeks","3 Weeks","4 Weeks","5 Weeks","6 Weeks","7 Weeks","8 Weeks","9 Weeks","10 Weeks","11 Weeks","12 Weeks"};
    List<GetTaskSubtypesResponse> mtaskSubtypesResponses;
    List<GetTaskSubtypesResponse> mextendtaskSubtypesResponses;
    AppCompatSpinner sp_task_type,sp_priorty ,sp_v_type;
    Spinner  priority_spinner ;
    RTextView extend_Text;
    String[] prority={"Low","Normal","High"};
    /**
     * The leading placeholder shifts each priority by one compared with prority. For example,
     * "High" is index 2 in prority and index 3 here.
     */
    String[] prority1={"Select Priorty","Low","Normal","High"};
    private View TaskContainer,Transparent,SendToContainer, holdContainer,PendingholdContainer, label_sendto,FilterContainer,OpenIssueFilterContainer, li_hold_status_items, li_hold_cases_items, searchReferalSource;
    AppCompatCheckBox cb;
    RecyclerView recyclerView;
    REditText edt_comments,edt_task_comments;
    /**
     * Boolean wrappers unbox when tested in a condition. Assigning null to this field or the ones
     * below would throw a NullPointerException there.
     */
    Boolean isFormatting=false;
    WebView mWebView;
    private RButton btn_schedule;
    RButton btn_hold,btn_save,btn_extendhold,btn_cancel;
    ListView mCommentsList;
    DatePicker date_picker;
    private TimePicker timepicker;
    private PopupWindow popupwindow;
    RecyclerView rv_ordring_referal_source;
    private View new_appointment;
    OrderRefferalAdapter orderRefferalAdapter;
    LinearLayout search_container;
    ArrayList<String> quicklookData;
    private View hold_status;
    AppCompatCheckBox cb_pending,cb_hold,cb_welcome;
    private View hold_cases;
    AppCompatCheckBox cb_1_week, cb_2_week, cb_3_week, cb_4_week;
    AppCompatCheckBox cb_1_month, cb_2_month, cb_3_month;
    boolean isAssignonHold=false;
    boolean isAvailable = false;
    boolean allAppointment = false;
    boolean isOpenIssue = false;
    boolean isViewCreated  = false;
    boolean isNoEval = false;
    String selectedFragment = "";
    private ImageView img_setDate;
    String HoldStatus = "";
    String HoldTill = "";
    String NotificationPendings = "";
    private LinearLayout provider_name_ll;
    /**
     * Stays null until an adapter is assigned, so any use before that must check for null.
     */
    ArrayAdapter<ProviderNRegion.ReferralRegion> list_adapter_region = null;
    ArrayAdapter<ProviderNRegion.ProvidersList> list_adapter_provider = null;
    /**
     * These selection lists are created eagerly and are never null before first use. ArrayList
     * accepts duplicates, so an ID added twice appears twice.
     */
    ArrayList<String> selectedDisc = new ArrayList<>();
    ArrayList<String> selectedPos = new ArrayList<>();
    ArrayList<String> selectedtt =new ArrayList<>();
    ArrayList<String> selectedORS = new ArrayList<>();
    ArrayList<String> selectedCity = new ArrayList<>();
    ArrayList<PendingAssignment> filterHoldList;
    ArrayList<PendingAssignment> filterOpenIssues;
    List<GetNotificationResponce> mNotificationResponces;
    private View mRootView;
    boolean isExpand = false;
    boolean isTaskDetail = false;
    boolean isLoading = false;
    /**
     * Page size is kept as a string, so arithmetic with it needs parsing first.
     */
    String PageSize = "30";
    /**
     * Paging starts at page 1 with no records known. With 30 per page, 95 total records span 4
     * pages, and the last page holds 5.
     */
    int PageNum = 1, totalRecords = 0;
    String casetext, quicklookText,tempStr="";
    PopupWindow popupWindow;
    /**
     * The two IDs start from different defaults, "0" and an empty string, so one emptiness test
     * does not cover both.
     */
    private String mRegionID = "0", mProviderID = "";
    private String selectedDisciplineID = "";
    String case_id, discipline_name, discipline;
    String overlapTimeFrom, overlapTimeTo;
    private int counter;

    /**
     * A static view reference is shared across instances. It holds whichever view was assigned
     * last, even after the fragment that created it is gone.
     */
    static private RTextView tv_date;
    SearchEditText etSearch,etSearchOdreRefferal;

    GetClinicianDashboardAndTypesResponse.AppStatusItem selectedappointmentStatus;

    AppCompatCheckBox checkBox;
    private ProviderNRegion.ProvidersList mObjProvider;
    SetAppointmentRequest setAppointmentRequest;
    ArrayList<OverLapAppointmentResponse> getOverLapAppointList;
    GetClinicianDashboardAndTypesResponse.VisitTypesItem selectedVisitType;
    RTextView tv_rason;

    List<ProviderNRegion.ProvidersList> suggestionProviderResponses;
    List<ProviderNRegion.ProvidersList> SelctedSuggestedProvider;
    SearchSendTo SearchSendTo;

    ScheduleResponse selectedcase;
    ProviderNRegion.ProvidersList selectedProvider;
    GetTaskSubtypesResponse selectedHoldtaskSubtypesResponses;
    ProviderNRegion.ReferralRegion selectedRegion;
    String notificationCaseID, notificationType,notificationCaseStatus;
    boolean notificationCheck;
    NotificationLogActivity notificationLogActivity;
    PendingAssignHold pendingAssignHold;
    PendingAssignment.OpenIssuesDetail openIssuesDetail;
    String nViewType;
    String paitentACCOUNT;
    String providerID;
    String treating_region_id;
    double providerLat, providerlng;
    String provider_lat, provider_lng;
    String[] priority;
    String snotification;

    String provider_name = "";
    Boolean isCancelled = false;
    Boolean isReschedule = false;
    Boolean isAppointmentEdit = false;
    String date_current = "";
    String VisitTypeID = "";
    boolean chk = false;
    String notificationFragment = "";
    boolean isFromnotifation = false;
    boolean pendingAssignmentNotification = false;
    boolean activeAssignmentNotification = false;
    private boolean AdmitDateChecked = false;
    private boolean ShowRDReview = false;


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
                // Acts when the KeyEvent that accompanies the action is ACTION_DOWN, or for the
                // soft keyboard's Done, which arrives with a null event and no Enter key after it.
                // The keyboard is hidden before the search starts.
                if ((event == null ? actionId == EditorInfo.IME_ACTION_DONE : (event.getAction() == KeyEvent.ACTION_DOWN)) && ((actionId == EditorInfo.IME_ACTION_DONE) || (actionId == EditorInfo.IME_ACTION_SEARCH) || (actionId == EditorInfo.IME_NULL) || (actionId == EditorInfo.IME_ACTION_GO))) {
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
                    boolean regionPicked = selectedRegion != null;
                    boolean providerPicked = selectedProvider != null;
                    // A plain & on two already computed booleans, so it means the same as && here.
                    if (regionPicked & providerPicked) {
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
                    boolean regionPicked = selectedRegion != null;
                    boolean providerPicked = selectedProvider != null;
                    if (providerPicked & regionPicked) {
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
                        // example, {"3","7"} gives "3,7". An id is skipped when it is already one
                        // of the joined ids.
                        if (selectedDisc.size() > 0) {
                            for (String cd : selectedDisc) {
                                if (!selectedDisc11.isEmpty()) {
                                    if (!("," + selectedDisc11 + ",").contains("," + cd + ",")) {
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
                                    if (!("," + selectedPos11 + ",").contains("," + cd + ",")) {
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
                                    if (!("," + selectedTT11 + ",").contains("," + cd + ",")) {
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
                                    if (!("," + selectedORS11 + ",").contains("," + cd + ",")) {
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

                // Same rule as the referral search: an ACTION_DOWN KeyEvent or a null event. A
                // search resets PageNum to 1 and empties both the shown and the
                // unfiltered list, so the results replace the old rows instead of extending them.
                // In open and pending modes, the provider or region must already be selected,
                // because they are read without a check. Returning true consumes the action.
                if (event == null || (event.getAction() == KeyEvent.ACTION_DOWN)) {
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
                            // getWidth() at 1000 and a 60 px icon, a local X of 920 or more counts
                            // as a tap on it.
                            if (event.getX() + 20 >= (v.getWidth() - etSearch.getCompoundDrawables()[2].getBounds().width())) {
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
                        pendingAssignHold.HoldWeeks = tv_extendremind.getText().toString().split(" ")[0];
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



    /**
     * Builds the same Task Type section as TaskTypeFilter, but it does not clear earlier views
     * first. Each call appends another heading and list to DisciplineView.
     */
    private void TaskTypeFilter2() {

        RelativeLayout.LayoutParams layoutColumn = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        Tasktypeheading = new RelativeLayout(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        Tasktypeheading.setLayoutParams(params);

        Tasktypeheading.setBackgroundResource(R.color.filterText);
        layoutColumn.setMargins(0, 0, 0, 5);
        Tasktypeheading.setLayoutParams(layoutColumn);


        RTextView DisName = new RTextView(getActivity());
        DisName.setText("Task Type");
        DisName.setTextColor(getResources().getColor(R.color.white));
        DisName.setPadding(20, 20, 10, 20);
        DisName.setTextSize(17);


        myImagett = new ImageView(getContext());
        myImagett.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
        myImagett.setPadding(0, 0, 15, 0);
        RelativeLayout.LayoutParams layoutRow6 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutRow6.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutRow6.addRule(RelativeLayout.CENTER_IN_PARENT);

        myImagett.setLayoutParams(layoutRow6);


        ttDisciple = new LinearLayout(getContext());
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ttDisciple.setLayoutParams(params1);
        ttDisciple.setOrientation(LinearLayout.VERTICAL);

        Tasktypeheading.addView(DisName);
        Tasktypeheading.addView(myImagett);
        DisciplineView.addView(Tasktypeheading);

        // LinkedHashMap iterates in insertion order, so the checkboxes appear in the order
        // TaskType was filled.
        Set<String> TaskTypeMap = TaskType.keySet();

        for (String key : TaskTypeMap) {

            System.out.println(key + ":\t" + TaskType.get(key));
            checkBox = new AppCompatCheckBox(getActivity());
            checkBox.setText(" " + TaskType.get(key));
            checkBox.setTextSize(17);
            checkBox.setPadding(10, 10, 10, 10);
            layoutColumn.setMarginStart(30);
            checkBox.setLayoutParams(layoutColumn);
            checkBox.setSingleLine(true);
            checkBox.setMaxLines(1);
            layoutColumn.setMarginEnd(10);
            checkBox.setEllipsize(TextUtils.TruncateAt.END);
            checkBox.setTag(key);
            checkBox.setButtonDrawable(R.drawable.bg_login_rememberme);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // The tag is the TaskType key, so selectedtt holds keys, not the displayed
                    // labels.
                    cb = (AppCompatCheckBox) buttonView;

                    if (isChecked) {
                        selectedtt.add(cb.getTag().toString());
                    } else {
                        selectedtt.remove(cb.getTag().toString());
                    }
                    Log.e("check", cb.getTag().toString());
                    Log.e("selectedTask", selectedtt.toString());
                }
            });

            ttDisciple.addView(checkBox);
        }

        DisciplineView.addView(ttDisciple);

        ttDisciple.setVisibility(View.GONE);

        Tasktypeheading.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Toggles the list and swaps the arrow drawable to match.
                if (ttDisciple.getVisibility() == View.VISIBLE) {
                    ttDisciple.setVisibility(View.GONE);
                    myImagett.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                } else {
                    ttDisciple.setVisibility(View.VISIBLE);
                    myImagett.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.up_arrow));
                }
            }
        });
    }



    private void TaskTypeFilter() {

        // Empties the previous heading and list before new ones are built. The emptied containers
        // themselves stay in DisciplineView.
        if (Tasktypeheading != null) {
            Tasktypeheading.removeAllViews();
            ttDisciple.removeAllViews();
        }

        RelativeLayout.LayoutParams layoutColumn = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        Tasktypeheading = new RelativeLayout(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        Tasktypeheading.setLayoutParams(params);

        Tasktypeheading.setBackgroundResource(R.color.filterText);
        layoutColumn.setMargins(0, 0, 0, 5);
        // The heading and every checkbox share this one params object, so the margin changes made
        // inside the loop apply to all of them.
        Tasktypeheading.setLayoutParams(layoutColumn);


         RTextView DisName = new RTextView(getActivity());
        DisName.setText("Task Type");
        DisName.setTextColor(getResources().getColor(R.color.white));
        DisName.setPadding(20, 20, 10, 20);
        DisName.setTextSize(17);


        myImagett = new ImageView(getContext());
        myImagett.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
        myImagett.setPadding(0, 0, 15, 0);
        RelativeLayout.LayoutParams layoutRow6 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutRow6.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutRow6.addRule(RelativeLayout.CENTER_IN_PARENT);

        myImagett.setLayoutParams(layoutRow6);


        ttDisciple = new LinearLayout(getContext());
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ttDisciple.setLayoutParams(params1);
        ttDisciple.setOrientation(LinearLayout.VERTICAL);

        Tasktypeheading.addView(DisName);
        Tasktypeheading.addView(myImagett);
        DisciplineView.addView(Tasktypeheading);

        Set<String> TaskTypeMap = TaskType.keySet();

        for (String key : TaskTypeMap) {

            System.out.println(key + ":\t" + TaskType.get(key));
            AppCompatCheckBox checkBox = new AppCompatCheckBox(getActivity());
            // A LinkedHashMap can hold one null key. That entry gets no checkbox.
            if (key != null) {

                checkBox.setText(" " + TaskType.get(key));
                checkBox.setTextSize(17);
                checkBox.setPadding(10, 10, 10, 10);
                layoutColumn.setMarginStart(20);
                layoutColumn.setMarginEnd(10);
                checkBox.setEllipsize(TextUtils.TruncateAt.END);
                checkBox.setSingleLine(true);
                checkBox.setMaxLines(1);
                checkBox.setLayoutParams(layoutColumn);

                checkBox.setTag(key);
                checkBox.setButtonDrawable(R.drawable.bg_login_rememberme);

                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        cb = (AppCompatCheckBox) buttonView;

                        if (isChecked) {
                            selectedtt.add(cb.getTag().toString());
                        } else {
                            selectedtt.remove(cb.getTag().toString());
                        }
                        Log.e("check", cb.getTag().toString());
                        Log.e("selectedPos", selectedtt.toString());
                    }
                });

                ttDisciple.addView(checkBox);
            }
        }
        DisciplineView.addView(ttDisciple);

        // The list starts collapsed under a down arrow. Clicking the heading toggles it and swaps
        // the arrow.
        ttDisciple.setVisibility(View.GONE);

        Tasktypeheading.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (ttDisciple.getVisibility() == View.VISIBLE) {
                    ttDisciple.setVisibility(View.GONE);
                    myImagett.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                } else {
                    ttDisciple.setVisibility(View.VISIBLE);
                    myImagett.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.up_arrow));
                }
            }
        });
    }


    private void oRsDesign() {

        if (orsheading != null) {
            orsheading.removeAllViews();
            poORS.removeAllViews();
        }

        RelativeLayout.LayoutParams layoutColumn = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        orsheading = new RelativeLayout(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        orsheading.setLayoutParams(params);

        orsheading.setBackgroundResource(R.color.filterText);
        layoutColumn.setMargins(0, 0, 0, 5);
        orsheading.setLayoutParams(layoutColumn);


        RTextView DisName = new RTextView(getActivity());
        DisName.setText("Ordering Referral Source");
        DisName.setTextColor(getResources().getColor(R.color.white));
        DisName.setPadding(20, 20, 10, 20);
        DisName.setTextSize(17);

        myImageORS = new ImageView(getContext());
        myImageORS.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
        myImageORS.setPadding(0, 0, 15, 0);
        // The arrow needs an ID so the search icon can be placed LEFT_OF it at line 318.
        myImageORS.setId(R.id.img_id);
        RelativeLayout.LayoutParams layoutRow6 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutRow6.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutRow6.addRule(RelativeLayout.CENTER_IN_PARENT);

        myImageORS.setLayoutParams(layoutRow6);



        // Only the "active" fragment (case-insensitive) gets the search icon. Lines 332 and 385
        // repeat this test because iv_order_referal_search is created only here, and
        // selectedFragment must be set before this method runs.
        if (selectedFragment.equalsIgnoreCase("active")){

        iv_order_referal_search = new ImageView(getContext());
        iv_order_referal_search.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.search));
            iv_order_referal_search.setColorFilter(ContextCompat.getColor(getContext(), R.color.field_label), android.graphics.PorterDuff.Mode.SRC_IN);


        RelativeLayout.LayoutParams layoutRow7 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutRow7.addRule(RelativeLayout.LEFT_OF, R.id.img_id);
            layoutRow7.addRule(RelativeLayout.CENTER_IN_PARENT);
        iv_order_referal_search.setPadding(0, 0, 20, 0);

        iv_order_referal_search.setLayoutParams(layoutRow7);
        }

        poORS = new LinearLayout(getContext());
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        poORS.setLayoutParams(params1);
        poORS.setOrientation(LinearLayout.VERTICAL);

        orsheading.addView(DisName);

        if (selectedFragment.equalsIgnoreCase("active")){
            orsheading.addView(iv_order_referal_search);}

        orsheading.addView(myImageORS);
        DisciplineView.addView(orsheading);

        Set<String> ORSMap = ORS.keySet();

        for (String key : ORSMap) {

            System.out.println(key + ":\t" + ORS.get(key));
            checkBox = new AppCompatCheckBox(getActivity());
            // The label reads "Last, First", with each part title-cased.
            checkBox.setText(" " + General.toTitleCase(ORS.get(key).ORSLastName) + ", "+ General.toTitleCase(ORS.get(key).ORSFirstName) );
            checkBox.setTextSize(17);
            checkBox.setPadding(10, 10, 10, 10);
            layoutColumn.setMarginStart(30);
            checkBox.setSingleLine(true);
            checkBox.setMaxLines(1);
            layoutColumn.setMarginEnd(10);
            checkBox.setEllipsize(TextUtils.TruncateAt.END);
            // Sources already marked as checked start out selected
            if (ORS.get(key).ischeckedBox){
                checkBox.setChecked(true);
                PendingAssignment pendingAssignment = ORS.get(key);
                selectedORS.add(pendingAssignment.ORSID);
            }
            checkBox.setLayoutParams(layoutColumn);
            // The tag is the whole PendingAssignment, not the map key as in the task-type list,
            // and the listener at line 366 casts it back.
            checkBox.setTag(ORS.get(key));
            checkBox.setButtonDrawable(R.drawable.bg_login_rememberme);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    cb = (AppCompatCheckBox) buttonView;
                    PendingAssignment pendingAssignment = (PendingAssignment) cb.getTag();

                    if (isChecked) {
                        selectedORS.add(pendingAssignment.ORSID);
                    } else {
                        // ArrayList.remove(Object) drops only the first matching ID.
                        selectedORS.remove(pendingAssignment.ORSID);
                    }
                    pendingAssignment.ischeckedBox = isChecked;
                    Log.e("check", cb.getTag().toString());
                    Log.e("selectedORS", selectedORS.toString());
                }
            });

            poORS.addView(checkBox);
        }

        DisciplineView.addView(poORS);

        // Sources start collapsed, like the task-type list.
        poORS.setVisibility(View.GONE);

        if (selectedFragment.equalsIgnoreCase("active")){
            iv_order_referal_search.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (searchReferalSource.getVisibility() == View.VISIBLE) {
                        Hide(searchReferalSource, true);
                    } else {
                        Show(searchReferalSource);
                        // Reopening the search panel clears old results and the query, but only
                        // once a search has created an adapter.
                        if (orderRefferalAdapter != null) {
                            rv_ordring_referal_source.setAdapter(null);
                            etSearchOdreRefferal.setText("");
                        }
                    }
                }
            });
        }

        orsheading.setOnClickListener(new OnClickListener() {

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


    private void orderReferalResearch(String searchOdreRefferal) {

        // The progress dialog is cancelled in both onResponse and onFailure, so it never outlives
        // the request.
        final MyProgress myProgress = MyProgress.show(getActivity(), "Loading data");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class)
                .SearchOrderRef(searchOdreRefferal, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<SearchOrderRef>() {
            @Override
            public void onResponse(Call<SearchOrderRef> call, Response<SearchOrderRef> response) {

                if (myProgress != null && myProgress.isShowing())
                    myProgress.cancel();

                // An unsuccessful response or an empty body only dismisses the progress dialog.
                // The results list and the query stay as they were.
                if (response.body() != null && response.isSuccessful()) {

                    SearchOrderRef searchOrderRef = response.body();

                    orderRefferalAdapter = new OrderRefferalAdapter(getContext(), searchOrderRef);

                    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    rv_ordring_referal_source.setLayoutManager(layoutManager);

                    rv_ordring_referal_source.setAdapter(orderRefferalAdapter);

                    orderRefferalAdapter.setItemClickReferral(new OrderRefferalAdapter.ItemClickReferralItem() {
                        @Override
                        public void clickReferralItem(SearchOrderRef.OrderRef orderRef) {

                        // Add the picked source as a checked entry and rebuild the filter list
                        PendingAssignment pendingAssignment = new PendingAssignment();
                        pendingAssignment.ORSID = orderRef.sOURCEID;
                        pendingAssignment.ORSLastName = orderRef.lASTNAME;
                        pendingAssignment.ORSFirstName = orderRef.fIRSTNAME;
                        pendingAssignment.ischeckedBox = true;

                        // ORS is keyed by source ID, so picking a source that is already listed
                        // replaces its entry. A LinkedHashMap keeps the original position of an
                        // existing key, and new keys go to the end of the list.
                        ORS.put(orderRef.sOURCEID, pendingAssignment);
                        // If the search panel is open, it slides out and the overlay is hidden.
                        // Otherwise the panel is slid in.
                        if (searchReferalSource.getVisibility() == View.VISIBLE) {
                            Hide(searchReferalSource, true);
                        } else {
                            Show(searchReferalSource);
                        }
                        if (ORS != null && ORS.size() > 0) {
                            selectedORS.clear();
                            oRsDesign();
                        }
                        // After a pick the filter container is slid back in, so the rebuilt source
                        // list is visible.
                        Show(OpenIssueFilterContainer);
                    }
                });
                // The query is cleared only after a successful response has loaded the results.
                etSearchOdreRefferal.setText("");
            }
        }

            @Override
            public void onFailure (Call < SearchOrderRef > call, Throwable t){

                if (myProgress != null && myProgress.isShowing())
                    myProgress.cancel();

            }
        });
    }





    /**
     * Picks the default region and provider and writes them into the two labels. The region label
     * is set only in the RD path.
     */
    private void SetRegionProvider() {

        if (General.isFromRD) {
            if (General.pendingRegionsList != null && General.pendingRegionsList.size() > 0) {
                // The RD path uses pendingRegionsList, and every other path uses RegionsList.
                // Either way the first region becomes the default.
                selectedRegion = General.pendingRegionsList.get(0);
                tv_treating_region.setText(selectedRegion.REFERRAL_REGION_NAME);
            }
        } else {
            if (General.RegionsList != null && General.RegionsList.size() > 0) {
                selectedRegion = General.RegionsList.get(0);
            }
        }

        if (General.AllActiveProviderList != null && General.AllActiveProviderList.size() > 0) {
            // The default provider is the first provider of the selected region.
            selectedProvider = General.providersLists(selectedRegion.REFERRAL_REGION_ID).get(0);

            // For a non-RD "Open" view, the provider whose source_id equals
            // Clinician_Dashboard.ProviderId replaces that default. The loop does not stop at a
            // match, so the last match wins.
            if (!General.isFromRD &&
                    selectedFragment.equalsIgnoreCase("Open")) {
                for (int i = 0; i < General.AllActiveProviderList.size(); i++) {
                    if (General.AllActiveProviderList.get(i).source_id.equals
                            (Clinician_Dashboard.ProviderId))
                        selectedProvider = General.AllActiveProviderList.get(i);
                }
            }
            // The label shows "Last, First", or just the first name when the last name is empty.
            if (TextUtils.isEmpty(selectedProvider.last_name))
                tv_treating_provider.setText(selectedProvider.first_name);
            else
                tv_treating_provider.setText(selectedProvider.last_name +
                        ", " + selectedProvider.first_name);
        } else {
            // selectedProvider is never left null. With an empty provider list it holds an empty
            // source_id, and the label reads All Providers.
            selectedProvider = new ProviderNRegion.ProvidersList();
            selectedProvider.source_id = "";
            tv_treating_provider.setText("All Providers");
        }
    }


    /**
     * Slides the view in from the right and shows the Transparent overlay behind it.
     */
    public void Show(View view) {
        view.setVisibility(View.VISIBLE);
        Transparent.setVisibility(View.VISIBLE);
        // The view starts offset by its own width and moves to 0 over 500 ms. A view that has not
        // been laid out yet has width 0, so it appears without moving.
        TranslateAnimation transAnimation = new TranslateAnimation(view.getWidth(), 0, 0, 0);
        transAnimation.setDuration(500);
        // Keeps the final position after the animation ends.
        transAnimation.setFillAfter(true);
        view.startAnimation(transAnimation);
    }


    /**
     * Slides the view out to the right. x decides whether the Transparent overlay is hidden as
     * well.
     */
    public void Hide(final View view, boolean x) {

        if (x)
            Transparent.setVisibility(View.GONE);

        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_right);
        view.startAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The view is set to GONE only when the slide finishes, so it stays visible while
                // it moves out.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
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
     * Sends nothing without a connection, and then no progress dialog is shown. The request sends
     * PageNum, PageSize and the current search text, so providersList, referralRegion and etSearch
     * must be non-null.
     */
    private void HoldAssigment(ProviderNRegion.ProvidersList providersList, ProviderNRegion.ReferralRegion referralRegion, int AlphabeticSorting) {
        if (!General.isInternetAvaiable(getActivity())) {
            undoNextPage();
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
                        undoNextPage();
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


    /**
     * Loads one page of active cases for a provider source and referral region, using PageNum,
     * PageSize and the current search text. The results are appended to the shown list, and the
     * filter maps are rebuilt from them.
     */
    private void ActiveAssigment(ProviderNRegion.ProvidersList providersList, ProviderNRegion.ReferralRegion referralRegion, int AlphabeticSorting) {

        // When offline, no request is sent and no progress dialog appears.
        if (!General.isInternetAvaiable(getActivity())) {
            undoNextPage();
            return;
        }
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
                        undoNextPage();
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
                undoNextPage();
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
                            selectedProvider = General.providersLists(selectedRegion.REFERRAL_REGION_ID).get(0);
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
        if(!General.isInternetAvaiable(getActivity())) {
            undoNextPage();
            return;
        }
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
                    undoNextPage();
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }

            @Override
            public void onFailure(Call<List<PendingAssignment>> call, Throwable t) {
                    if(mProgress != null && mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                undoNextPage();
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
        if (!General.isInternetAvaiable(getActivity())) {
            undoNextPage();
            return;
        }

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
                            undoNextPage();
                            General.ShowDialog("Something went wrong", getActivity());
                        }
                    }

                    @Override
                    public void onFailure(Call<List<PendingAssignment>> call, Throwable t) {
                        if (mProgress != null && mProgress.isShowing())
                            mProgress.dismiss();
                        undoNextPage();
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
            undoNextPage();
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
                        // steps a later page back through undoNextPage.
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
                        undoNextPage();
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


    // A later page asked for offline, failed or answered with an error is asked for again by the
    // next scroll.
    private void undoNextPage() {
        if (PageNum > 1) {
            PageNum = PageNum - 1;
            isLoading = false;
        }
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


    /**
     * This method is to show Open Issues Details in a full screen dialog
     */
    private void ShowDocument(final ArrayList<PendingAssignment.OpenIssuesDetail> openIssuesDetailArrayList) {
        // One dialog holds both the issue list and the task detail. TaskContainer and isTaskDetail
        // decide which one is visible.
        final Dialog factordialog = new Dialog(getContext(), R.style.full_screen_dialog);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.open_issues, null);
        TaskContainer = (View) view.findViewById(R.id.TaskContainer);
        sp_task_type = (AppCompatSpinner) view.findViewById(R.id.sp_task_type);
        sp_priorty = (AppCompatSpinner) view.findViewById(R.id.sp_priorty);
        tv_sendto = (RTextView) view.findViewById(R.id.tv_sendto);
        iv_search = (ImageView) view.findViewById(R.id.iv_search);
        task_tv_date = (RTextView) view.findViewById(R.id.tv_date);
        iv_date = (ImageView) view.findViewById(R.id.iv_date);
        edt_task_comments = (REditText) view.findViewById(R.id.edt_comments);
        tv_comments = (RTextView) view.findViewById(R.id.tv_comments);
        btn_save = (RButton) view.findViewById(R.id.btn_save);
        mCommentsList = (ListView) view.findViewById(R.id.mCommentsList);
        tv_header = (RTextView) view.findViewById(R.id.tv_header);
        tv_task_no_record = (RTextView) view.findViewById(R.id.tv_no_record);

        // Read-only comments can scroll inside the text view.
        tv_comments.setMovementMethod(new ScrollingMovementMethod());

        // Task type, recipient, date and search are greyed; only the task type spinner is disabled
        // here. Priority and comments are enabled or disabled later from the server's rights.
        sp_task_type.setBackgroundResource(R.color.disablewidget);
        tv_sendto.setBackgroundResource(R.color.disablewidget);
        iv_search.setBackgroundResource(R.color.disablewidget);
        task_tv_date.setBackgroundResource(R.color.disablewidget);
        iv_date.setBackgroundResource(R.color.disablewidget);
        sp_task_type.setEnabled(false);

        recyclerView = (RecyclerView) view.findViewById(R.id.rv_open_isses);

        ImageView close = (ImageView) view.findViewById(R.id.iv_dismiss);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A null list leaves the recycler empty until GetOpenIssuesDetail, called after show(),
        // fills it.
        if (openIssuesDetailArrayList != null) {

            AdapterOpenIssues adapter = new AdapterOpenIssues(getActivity(), openIssuesDetailArrayList);
            adapter.SetOnClickListner(PendingnHoldAssignment.this);
            recyclerView.setAdapter(adapter);
        }

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Save does nothing until openIssuesDetail holds an issue.
                if (openIssuesDetail != null) {

                    UpdateTaskRequest updateTaskRequest = new UpdateTaskRequest();
                    updateTaskRequest.taskTypeID = openIssuesDetail.TASK_TYPE_ID;
                    updateTaskRequest.sendToID = openIssuesDetail.SEND_TO_ID;
                    // With no priority selected, an empty string is sent rather than null.
                    if (sp_priorty != null && sp_priorty.getSelectedItem() != null)
                        updateTaskRequest.priority = sp_priorty.getSelectedItem().toString();
                    else
                        updateTaskRequest.priority = "";
                    updateTaskRequest.dueDate = task_tv_date.getText().toString();
                    updateTaskRequest.comments = edt_task_comments.getText().toString().trim();

                    // An empty case id is sent as an empty string, never as null.
                    if (TextUtils.isEmpty(pendingassignment1.Case_id)) {
                        updateTaskRequest.caseID = "";
                    } else {
                        updateTaskRequest.caseID = pendingassignment1.Case_id;
                    }

                    updateTaskRequest.taskID = openIssuesDetail.TASK_ID;
                    updateTaskRequest.patientAccount = pendingassignment1.patient_account;
                    updateTaskRequest.userName = General.userLoginResponse.userName;
                    // This save never completes the task and sends no subtype; it carries only the
                    // comment, priority and due date with the issue's existing type and recipient.
                    updateTaskRequest.TaskSubTypeID = "";
                    updateTaskRequest.IsSendToUser = openIssuesDetail.IS_SEND_TO_USER;
                    updateTaskRequest.isComplete = false;

                    UpdateTask(updateTaskRequest);
                }

            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Close works in two stages. From a task detail it clears every field and reloads
                // the issue list in the same dialog; only from the list does it dismiss.
                if (isTaskDetail) {
                    TaskContainer.setVisibility(View.GONE);
                    // Adapters and texts are cleared so the next task opened does not show the
                    // previous task's data.
                    sp_task_type.setAdapter(null);
                    mCommentsList.setAdapter(null);
                    sp_priorty.setAdapter(null);
                    tv_sendto.setText("");
                    task_tv_date.setText("");
                    edt_task_comments.setText("");
                    tv_comments.setText("");
                    isTaskDetail = false;
                    // The header goes back to the list title when the detail view is left.
                    tv_header.setText("Issues Details");
                    GetOpenIssuesDetail();
                    tv_task_no_record.setVisibility(View.GONE);

                } else
                    factordialog.dismiss();

            }
        });
        factordialog.setContentView(view);
        // Back and outside touches cannot close the dialog, so the close icon is the only way out,
        // and it always passes through the reset above.
        factordialog.setCancelable(false);
        factordialog.setCanceledOnTouchOutside(false);
        factordialog.show();
        // Copying the current window attributes keeps the style's other settings; only width and
        // height are overridden.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(factordialog.getWindow().getAttributes());
        // The dialog takes 90% of each screen side, e.g. 1080 x 1920 px gives 972 x 1728.
        lp.width = (int) ((getResources().getDisplayMetrics().widthPixels) * 0.90f);
        lp.height = (int) ((getResources().getDisplayMetrics().heightPixels) * 0.90f);
        factordialog.getWindow().setAttributes(lp);

        // The list is fetched after the dialog is shown, so the progress indicator appears over
        // it.
        GetOpenIssuesDetail();
    }



    /**
     * This method is to get the comments history
     */
    private void GetCommentHistory() {
        // Offline, the call is skipped without any message.
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        // "0" is sent for the record and task ids when no case or task id is known.
        String RecordID = "0";
        String taskId = "0";


        if(pendingassignment1 != null) {

            if(!TextUtils.isEmpty(pendingassignment1.Case_id)) {
                RecordID = pendingassignment1.Case_id;
            }

            // openIssuesDetail is read whenever pendingassignment1 is set, so it must be non-null
            // by then.
            if(!TextUtils.isEmpty(openIssuesDetail.TASK_ID)) {
                taskId = openIssuesDetail.TASK_ID;
            }
        }
        RAPIClient.ApiInterface apiInterface = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);

        // The practice code and header value are sent with every request in this class.
        apiInterface.GetComemntHistory(RecordID,taskId,ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<List<CRMessage>>() {
            @Override
            public void onResponse(Call<List<CRMessage>> call, Response<List<CRMessage>> response) {


                // An empty list shows a dialog and leaves any earlier history adapter in place.
                if (response.body() != null && response.isSuccessful()) {

                    if (response.body().size() > 0) {

                        List<CRMessage> crMessageList = response.body();

                        GetCommentsHistoryAdapter adapter = new GetCommentsHistoryAdapter(getContext(), crMessageList);
                        mCommentsList.setAdapter(adapter);
                    } else {
                        General.ShowDialog("No record found", getActivity());
                    }

                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }

            }

            @Override
            public void onFailure(Call<List<CRMessage>> call, Throwable t) {


                if (t != null) {

                    // When the failure comes with no connection, no dialog is shown, matching the
                    // silent return at the start.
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
     * This method is to update the task
     */
    private void UpdateTask(UpdateTaskRequest updateTaskRequest) {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        // The progress dialog is stored in a field and dismissed in both callbacks.
        mProgress = MyProgress.show(getActivity(), "Updating Data.");
        RAPIClient.ApiInterface apiInterface = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);

        apiInterface.UpdateTask(updateTaskRequest, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).
                enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {

                        if (mProgress != null && mProgress.isShowing()) {
                            mProgress.dismiss();
                        }
                        if (response.isSuccessful() && response.body() != null) {
                            // The server answers with a plain string. Only "success", in any case,
                            // counts as updated; any other body is shown to the user as the
                            // message.
                            if (response.body().equalsIgnoreCase("success")) {
                                // The comment box is cleared only on success, so text from a
                                // failed save stays for a retry.
                                edt_task_comments.setText("");


                                final AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
                                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                View view = inflater.inflate(R.layout.general_dialog, null);
                                RTextView tv_message = (RTextView) view.findViewById(R.id.tv_message);
                                RTextView tv_ok = (RTextView) view.findViewById(R.id.tv_ok);

                                tv_message.setText("Task updated successfully");

                                tv_ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alert.dismiss();
                                            // History is reloaded only after OK is tapped. The
                                            // alert cannot be cancelled, so the list always
                                            // refreshes and shows the new comment.
                                            GetCommentHistory();
                                    }
                                });
                                alert.setCancelable(false);
                                alert.setView(view);
                                alert.setCanceledOnTouchOutside(false);
                                alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                alert.show();


                            } else {

                                General.ShowDialog(response.body(), getActivity());
                            }
                        } else {
                            General.ShowDialog("Something went wrong", getActivity());
                        }

                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {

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
     * This method is to get task and rights and comments history
     */
    private void GetTaskAndRightsData() {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        String RecordID = "0", Taskid = "0";

        if(pendingassignment1 != null) {

            if(!TextUtils.isEmpty(pendingassignment1.Case_id)) {
                RecordID = pendingassignment1.Case_id;
            }
            if(!TextUtils.isEmpty(openIssuesDetail.TASK_ID)) {
                Taskid = openIssuesDetail.TASK_ID;
            }
        }
        // A progress dialog is shown only after the offline check, so no indicator is left open
        // when the call is skipped.
        mProgress = MyProgress.show(getActivity(), "Loading Data.");
        RAPIClient.ApiInterface apiInterface = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);

        apiInterface.GetTaskAndRightsData(General.userLoginResponse.userID, Taskid, RecordID, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).
                enqueue(new Callback<GetTaskDataResponse>() {
                    @Override
                    public void onResponse(Call<GetTaskDataResponse> call, Response<GetTaskDataResponse> response) {

                        try {

                            // Progress is dismissed first inside the try, so it closes even when a
                            // later step throws and the exception is only printed.
                            if (mProgress != null && mProgress.isShowing()) {
                                mProgress.dismiss();
                            }
                            // History items are copied into CRMessage so the same
                            // GetCommentsHistoryAdapter used by GetCommentHistory can show them.
                            List<CRMessage> crMessageList = new ArrayList<>();

                        if (response.body() != null && response.body().commentHistory != null && response.body().commentHistory.size() > 0) {
                            tv_task_no_record.setVisibility(View.GONE);
                            for (int i = 0; i < response.body().commentHistory.size(); i++) {
                                CRMessage crMessage = new CRMessage();
                                crMessage.NOTES = response.body().commentHistory.get(i).nOTES;
                                crMessage.CreatedDate = response.body().commentHistory.get(i).createdDate;
                                crMessageList.add(crMessage);
                            }
                            GetCommentsHistoryAdapter adapter = new GetCommentsHistoryAdapter(getContext(), crMessageList);
                            mCommentsList.setAdapter(adapter);
                        }else{
                            // Missing or empty history shows the inline label rather than a
                            // dialog, so the task detail stays usable.
                            tv_task_no_record.setVisibility(View.VISIBLE);
                        }

                            // isAddComments is a string. Only "true", in any case, makes the task
                            // editable; any other value shows it read-only; null leaves the
                            // widgets as they were.
                            if (response.body().isAddComments != null) {

                                if (response.body().isAddComments.equalsIgnoreCase("true")) {
                                    edt_task_comments.setVisibility(View.VISIBLE);
                                    tv_comments.setVisibility(View.GONE);
                                    btn_save.setVisibility(View.VISIBLE);
                                    edt_task_comments.setBackgroundResource(R.color.white);
                                    edt_task_comments.setEnabled(true);
                                    sp_priorty.setEnabled(true);
                                    sp_priorty.setBackgroundResource(R.drawable.bg_dropdown);

                                    // Mapping Low, Normal and High to positions 0, 1 and 2 assumes
                                    // the priority spinner lists them in that order; any other
                                    // value keeps the current selection.
                                    if (!TextUtils.isEmpty(openIssuesDetail.PRIORITY)) {
                                        if (openIssuesDetail.PRIORITY.equalsIgnoreCase("Low"))
                                            sp_priorty.setSelection(0);
                                        else if (openIssuesDetail.PRIORITY.equalsIgnoreCase("Normal"))
                                            sp_priorty.setSelection(1);
                                        else if (openIssuesDetail.PRIORITY.equalsIgnoreCase("High"))
                                            sp_priorty.setSelection(2);
                                    }
                                } else {
                                    edt_task_comments.setVisibility(View.GONE);
                                    tv_comments.setVisibility(View.VISIBLE);
                                    tv_comments.setBackgroundResource(R.color.disablewidget);
                                    btn_save.setVisibility(View.GONE);
                                    edt_task_comments.setEnabled(false);
                                    sp_priorty.setBackgroundResource(R.color.white);
                                    sp_priorty.setEnabled(false);
                                }



                            }



                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(Call<GetTaskDataResponse> call, Throwable t) {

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
     * This method is to get open issues details
     */
    private void GetOpenIssuesDetail() {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        String RecordID = "0";
        // "0" is sent as the record id when no case id is available.
        if (pendingassignment1 != null && !TextUtils.isEmpty(pendingassignment1.Case_id)) {
            RecordID = pendingassignment1.Case_id;
        }

        mProgress = MyProgress.show(getActivity(), "Loading Data.");
        RAPIClient.ApiInterface apiInterface = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);

        apiInterface.GetOpenIssuesDetail(RecordID, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).
                enqueue(new Callback<List<PendingAssignment.OpenIssuesDetail>>() {
                    @Override
                    public void onResponse(Call<List<PendingAssignment.OpenIssuesDetail>> call, Response<List<PendingAssignment.OpenIssuesDetail>> response) {

                        try {

                        if (mProgress != null && mProgress.isShowing()) {
                            mProgress.dismiss();
                        }
                        if (response.body() != null && response.isSuccessful()) {

                            if (response.body().size() > 0) {

                                // The layout manager is set again before each new adapter, and the
                                // listener is reattached so item clicks still reach this fragment.
                                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));


                                AdapterOpenIssues adapter = new AdapterOpenIssues(getActivity(), response.body());
                                adapter.SetOnClickListner(PendingnHoldAssignment.this);
                                recyclerView.setAdapter(adapter);
                            } else {
                                // An empty result shows a dialog and leaves the previous adapter
                                // on screen.
                                General.ShowDialog("No Details Available", getActivity());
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


    // Routes a row action on a pending or hold item to its screen or dialog.
    @Override
    public void onItem(final PendingAssignment pendingassignment, String values) {
        // Hidden for every action; only Hold_extend shows it again.
        extend_Text.setVisibility(View.GONE);
        pendingassignment1 = new PendingAssignment();
        // The field ends up referring to the passed item itself, so later edits through it change
        // the caller's row.
        pendingassignment1 = pendingassignment;
        // Rebuilds the row as a ScheduleResponse so the clinician screens (appointment history,
        // scheduler) can take it as their "object" argument.
        ScheduleResponse scheduleResponse = new ScheduleResponse();
        scheduleResponse.patientFirstName = pendingassignment.PatientFirstName;
        scheduleResponse.patientLastName = pendingassignment.PatientLastName;
        scheduleResponse.pATIENTACCOUNT = pendingassignment.patient_account;
        scheduleResponse.cASEID = pendingassignment.Case_id;
        scheduleResponse.Case_no = pendingassignment.Case_no;
        scheduleResponse.Discipline_id = pendingassignment.Discipline_id;
        scheduleResponse.address = pendingassignment.Address;
        scheduleResponse.city = pendingassignment.City;
        scheduleResponse.state = pendingassignment.State;
        scheduleResponse.zip = pendingassignment.Zip;
        scheduleResponse.AllAppointments = "";
        scheduleResponse.ProviderID = pendingassignment.Treating_provider_id;
        // Display name is "Last, First", e.g. "Khan, Sara".
        scheduleResponse.ProviderName = pendingassignment.ProviderLastName + ", " + pendingassignment.ProviderFirstName;
        scheduleResponse.ProviderLastName = pendingassignment.ProviderLastName;
        scheduleResponse.ProviderFirstName = pendingassignment.ProviderFirstName;
        scheduleResponse.Discipline = pendingassignment.Discipline;
        // Started for every action but committed only by Notes, Assign, App_history and
        // MyScheduler. Needs the fragment to be attached, because getActivity() is used directly.
        FragmentTransaction addFragmentFM = getActivity().getSupportFragmentManager().beginTransaction();
        Bundle args = new Bundle();
        args.putParcelable("object", pendingassignment1);
        // Set before any branch, including branches that return early with a dialog.
        selecteditem = pendingassignment1;

        // values must be non-null. An unmatched value does nothing beyond the steps above.
        if (values.equalsIgnoreCase("Details")) {
            Intent i = new Intent(getContext(), Order_Case_Details.class);
            startActivity(i);

        } else if (values.equalsIgnoreCase("Notes")) {
            GeneralNote general_note_fragment = new GeneralNote();
            general_note_fragment.setArguments(args);

            // Set just before the test, so the container depends only on isOpenIssueRD.
            General.isFromRD = true;
            if (General.isFromRD && General.isOpenIssueRD) {
                addFragmentFM.add(R.id.frameLauoutdashboard, general_note_fragment);
            } else {
                addFragmentFM.add(R.id.Clincian_dashboard, general_note_fragment);
            }
            addFragmentFM.addToBackStack(null);
            addFragmentFM.commit();
        } else if (values.equalsIgnoreCase("Hold")) {
            // Resets the hold form to its defaults, then swaps the list for the form.
            priority_spinner.setSelection(0);
                tv_rason.setText("Reason");
                tv_hold.setText("for Hold");
                btn_extendhold.setVisibility(View.GONE);
                btn_hold.setVisibility(View.VISIBLE);
                btn_hold.setText("Hold");
                edt_comments.setHint("Enter reason for Hold e.g. hold case for 3 weeks. ");
                iv_hold_filter.setVisibility(View.GONE);
                tv_remind.setText("");
                isAssignonHold = true;
                iv_filter.setVisibility(View.GONE);
                rv_pending_assignment.setVisibility(View.GONE);
                PendingholdContainer.setVisibility(View.VISIBLE);
                iv_sort_filter.setVisibility(View.GONE);
                mTvTitle.setText(pendingassignment1.PatientLastName + ", " + pendingassignment1.PatientFirstName);
                tv_pending.setText("Holding Case");
                cb_hold.setChecked(false);
                tv_priorty.setText("Normal");
                tv_date.setText(General.getTodayDate());
                tv_sendto.setText("");
                edt_comments.setText("");
                rl_heading.setVisibility(View.VISIBLE);
                // Starts from an empty target. If General.sendTo is null, the exception is caught
                // and this empty object stays in place instead of being cleared to null.
                SearchSendTo = new SearchSendTo();

                try {

                // A default group locks the send-to field to that group as a group target
                // (IsSendToUser "0"). Without one, the field stays editable and the target is left
                // null until the user picks one.
                if (General.sendTo.GROUP_ID != null && !TextUtils.isEmpty(General.sendTo.GROUP_ID)) {
                    SearchSendTo.GROUP_ID = General.sendTo.GROUP_ID;
                    SearchSendTo.GROUP_NAME = General.sendTo.GROUP_NAME;
                    SearchSendTo.IsSendToUser = "0";
                    tv_sendto.setText(SearchSendTo.GROUP_NAME);

                    tv_sendto.setEnabled(false);

                    SendToContainer.setBackgroundResource(R.color.textview_disable);
                } else {
                    SendToContainer.setBackgroundResource(R.drawable.layout_border2);
                    tv_sendto.setEnabled(true);
                    SearchSendTo = null;
                }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (values.equalsIgnoreCase("nonAdmit")) {
                priority_spinner.setSelection(0);
                tv_rason.setText("Reason for");
                tv_hold.setText("Non-Admission");
                btn_extendhold.setVisibility(View.GONE);
                btn_hold.setVisibility(View.VISIBLE);
                btn_hold.setText("Non-Admit");
                edt_comments.setHint("Enter reason for Non-Admission e.g. Hospitalization, Pre-Authorization Denial, etc");
                // Unlike Hold, the comment is prefilled with "Non-Admit" rather than cleared.
                edt_comments.setText("Non-Admit");
                iv_hold_filter.setVisibility(View.GONE);
                tv_remind.setText("");
                isAssignonHold = true;
                iv_filter.setVisibility(View.GONE);
                rv_pending_assignment.setVisibility(View.GONE);
                PendingholdContainer.setVisibility(View.VISIBLE);
                iv_sort_filter.setVisibility(View.GONE);
                mTvTitle.setText(pendingassignment1.PatientLastName + ", " + pendingassignment1.PatientFirstName);
                tv_pending.setText("Non-Admit Case");
                cb_hold.setChecked(false);
                tv_priorty.setText("Normal");
                tv_date.setText(General.getTodayDate());
                tv_sendto.setText("");
                rl_heading.setVisibility(View.VISIBLE);
                SearchSendTo = new SearchSendTo();

                try {

                    if (General.sendTo.GROUP_ID != null && !TextUtils.isEmpty(General.sendTo.GROUP_ID)) {
                        SearchSendTo.GROUP_ID = General.sendTo.GROUP_ID;
                        SearchSendTo.GROUP_NAME = General.sendTo.GROUP_NAME;
                        SearchSendTo.IsSendToUser = "0";
                        tv_sendto.setText(SearchSendTo.GROUP_NAME);

                        tv_sendto.setEnabled(false);

                        SendToContainer.setBackgroundResource(R.color.textview_disable);
                    } else {
                        SendToContainer.setBackgroundResource(R.drawable.layout_border2);
                        tv_sendto.setEnabled(true);
                        SearchSendTo = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            else if (values.equalsIgnoreCase("Hold_extend")) {


                // Swaps the Hold button for Extend. The priority spinner, the reason labels and
                // the comment hint are not reset here, so they keep what the previous action set.
                btn_hold.setVisibility(View.GONE);
                btn_extendhold.setVisibility(View.VISIBLE);
                extend_Text.setVisibility(View.VISIBLE);
                iv_hold_filter.setVisibility(View.GONE);
                tv_remind.setText("");
                isAssignonHold = true;
        iv_filter.setVisibility(View.GONE);
        rv_pending_assignment.setVisibility(View.GONE);
        PendingholdContainer.setVisibility(View.VISIBLE);
        iv_sort_filter.setVisibility(View.GONE);
        mTvTitle.setText(pendingassignment1.PatientLastName + ", " + pendingassignment1.PatientFirstName);
                cb_hold.setChecked(false);
                tv_priorty.setText("Normal");
                tv_date.setText(General.getTodayDate());
                tv_sendto.setText("");
                edt_comments.setText("");
                rl_heading.setVisibility(View.VISIBLE);

                SearchSendTo = new SearchSendTo();

                try {

                    if (General.sendTo.GROUP_ID != null && !TextUtils.isEmpty(General.sendTo.GROUP_ID)) {
                        SearchSendTo.GROUP_ID = General.sendTo.GROUP_ID;
                        SearchSendTo.GROUP_NAME = General.sendTo.GROUP_NAME;
                        SearchSendTo.IsSendToUser = "0";
                        tv_sendto.setText(SearchSendTo.GROUP_NAME);

                        tv_sendto.setEnabled(false);

                        SendToContainer.setBackgroundResource(R.color.textview_disable);
                    } else {
                        SendToContainer.setBackgroundResource(R.drawable.layout_border2);
                        tv_sendto.setEnabled(true);
                        SearchSendTo = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
        iv_hold_filter.setVisibility(View.GONE);
        // Clears the previous extension period so a fresh one must be chosen.
        tv_extendremind.setText("");
        tv_extendremind.setHint("Select Time Period");
        isAssignonHold = true;
        mTvTitle.setText(pendingassignment1.PatientLastName + ", " + pendingassignment1.PatientFirstName);
        tv_pending.setText("Extending Hold");
} else if (values.equalsIgnoreCase("Assign")) {
            Map assignfragment = new Map(pendingassignment);

            // With selectedFragment empty or null, no title is set.
            if (!TextUtils.isEmpty(selectedFragment) && (selectedFragment.equalsIgnoreCase("pending") || selectedFragment.equalsIgnoreCase("open"))) {
                if (selectedFragment.equalsIgnoreCase("open")) {
                    assignfragment.setTitle("Open Issues");
                } else {
                    assignfragment.setTitle("Pending Assignments");
                }
            } else if (!TextUtils.isEmpty(selectedFragment) && (selectedFragment.equalsIgnoreCase("hold") || selectedFragment.equalsIgnoreCase("active"))) {

                if (selectedFragment.equalsIgnoreCase("active")) {
                    assignfragment.setTitle("Active Cases");

                    assignfragment.isAssignAcitve(true);
                } else {
                    // A hold case with an open welcome call task cannot be made active
                    if (pendingassignment != null && pendingassignment.TaskID != null && pendingassignment.TaskSubType != null
                            && pendingassignment.TaskSubType.equalsIgnoreCase("welcome") && pendingassignment.IsCompletedTask != null && pendingassignment.IsCompletedTask.equalsIgnoreCase("false")) {
                        General.ShowDialog("There is a pending welcome call task against this case. Please complete that task to mark this case active", getActivity());
                        return;
                    }

                    assignfragment.setTitle("On Hold Cases");

                }
            }

            // selectedFragment must be non-null here, because the TextUtils checks above do not
            // guard this line. Hold and active open the map with setForOnHold(false); pending,
            // open and anything else get true.
            if (selectedFragment.equalsIgnoreCase("hold") || selectedFragment.equalsIgnoreCase("active")) {
                assignfragment.setForOnHold(false);
            } else {
                assignfragment.setForOnHold(true);
            }

            args.putBoolean("Manually", false);
            args.putBoolean("NeedsWelcomeHoldCall", false);
            assignfragment.setArguments(args);
            assignfragment.IsReassign(false, new ArrayList<>());
            // Always added to frameLauoutdashboard, unlike Notes, which picks a container.
            addFragmentFM.add(R.id.frameLauoutdashboard, assignfragment);
            addFragmentFM.addToBackStack(null);
            addFragmentFM.commit();


        } else if (values.equalsIgnoreCase("New_Appointment_RD")) {
            provider_name_RTV.setText("");
            sp_v_type.setSelection(3);
            tv_appoint_date.setText("");
            tv_appoint_from.setText("");
            tv_appoint_to.setText("");
            // The click handlers below read these fields when clicked, so they use the values from
            // the latest call.
            case_id = scheduleResponse.cASEID;
            discipline = scheduleResponse.Discipline;
            treating_region_id = pendingassignment.TREATING_REGION_ID;
            paitentACCOUNT = scheduleResponse.pATIENTACCOUNT;
            providerID = scheduleResponse.ProviderID;
            iv_hold_filter.setVisibility(View.GONE);
            ll_provider_section.setVisibility(View.VISIBLE);
            new_appointment.setVisibility(View.VISIBLE);

            iv_sort_filter.setVisibility(View.GONE);
            String patientName = scheduleResponse.patientLastName + ", " + scheduleResponse.patientFirstName;
            Log.d("name patient", " " + patientName);
            General.isFromnewappointment = true;
            // Opposite of the Notes action, which sets isFromRD to true.
            General.isFromRD = false;
            chk = true;
            mTvTitle.setText(patientName);
            tv_appoint.setText("New Appointment");

            // setOnClickListener replaces any earlier handler, so re-registering on each call
            // leaves one handler per view.
            provider_name_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Does nothing when case, discipline or region is missing, and shows no
                    // message.
                    if (case_id !=null && !case_id.isEmpty() && discipline !=null && !discipline.isEmpty() &&
                            treating_region_id !=null && !treating_region_id.isEmpty()) {
                        GetSuggestionProviders(case_id, discipline, "newappointmentmode");
                        mRegionID =treating_region_id;
                        Log.d("doesdoes", " " + providerID);
                    }
                }
            });

            // The date label and the icon below open the same picker. Both write into
            // tv_appoint_date and report back through DateChange on this fragment.
            tv_appoint_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final DatePickerFragmentRD dialog = new DatePickerFragmentRD(tv_appoint_date,true,false);
                    dialog.SetOnClickListner(PendingnHoldAssignment.this);
                    dialog.show(getFragmentManager(), "Select Date");

                }
            });



            img_setDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final DatePickerFragmentRD dialog = new DatePickerFragmentRD(tv_appoint_date,true,false);
                    dialog.SetOnClickListner(PendingnHoldAssignment.this);
                    dialog.show(getFragmentManager(), "Select Date");

                }
            });

            sp_v_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Position i indexes General.visitTypeArrayList, so the spinner's items must
                    // match that list in order and size.
                    selectedVisitType = General.visitTypeArrayList.get(i);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            tv_appoint_from.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showTimePickerDialog(tv_appoint_from, false);
                }
            });
            tv_appoint_to.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showTimePickerDialog(tv_appoint_to, true);
                }
            });
            btn_schedule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checks run in this order. The first failure shows its dialog and stops.
                    if (TextUtils.isEmpty(tv_appoint_date.getText().toString())) {
                        General.ShowDialog("Please select appointment date", getActivity());
                        return;
                    }
                    if (TextUtils.isEmpty(tv_appoint_from.getText().toString())) {
                        General.ShowDialog("Please select appointment time from", getActivity());
                        return;
                    }
                    if (TextUtils.isEmpty(tv_appoint_to.getText().toString())) {
                        General.ShowDialog("Please select appointment time to", getActivity());
                        return;
                    }
                    // "Select Visit Type" is the placeholder entry and counts as no choice.
                    if (sp_v_type.getSelectedItem().toString().equalsIgnoreCase("Select Visit Type")) {
                        General.ShowDialog("Please select Visit Type", getActivity());
                        return;
                    }
                    // A true result from CheckTime rejects the from/to pair.
                    if(General.CheckTime(tv_appoint_from.getText().toString(),tv_appoint_to.getText().toString())){
                        General.ShowDialog("Invalid time selection.", getActivity());
                        return;
                    }
                    try {
                        setAppointmentRequest = new SetAppointmentRequest();
                        // isReschedule is a Boolean. If it is null, unboxing throws, the catch
                        // below swallows it, and no request is sent. The same happens when
                        // selectedVisitType is still null.
                        if (isReschedule) {
                            // The reschedule path also needs selectedcase and
                            // selectedappointmentStatus to be set.
                            setAppointmentRequest.AppointmentID = selectedcase.Appointment_id;
                            setAppointmentRequest.AppointmentStatusID = selectedappointmentStatus.APPOINTMENT_STATUS_ID;
                            setAppointmentRequest.visitTypeID = selectedVisitType.visitTypeId;
                            setAppointmentRequest.caseID = case_id;
                            setAppointmentRequest.patientAccount = paitentACCOUNT;
                        } else {
                            setAppointmentRequest.caseID = case_id;
                            setAppointmentRequest.patientAccount = paitentACCOUNT;
                            setAppointmentRequest.visitTypeID = selectedVisitType.visitTypeId;
                        }
                        // The row's treating provider, or the one picked from the suggestions.
                        setAppointmentRequest.providerID = providerID;
                        setAppointmentRequest.timeFrom = tv_appoint_from.getText().toString();
                        setAppointmentRequest.timeTo = tv_appoint_to.getText().toString();
                        setAppointmentRequest.userName = General.userLoginResponse.userName;
                        setAppointmentRequest.appointmentDate = tv_appoint_date.getText().toString();

                        // The request is built, but only the account and provider are passed on.
                        // If either is empty, nothing is sent and no message is shown.
                        if (paitentACCOUNT !=null && !paitentACCOUNT.isEmpty() && providerID !=null && !providerID.isEmpty()) {
                            GetOverLapAppoint(paitentACCOUNT, providerID);
                        }
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });

        } else if (values.equalsIgnoreCase("QuickDialog")) {
            GetSuggestionProviders(scheduleResponse.cASEID, scheduleResponse.Discipline, "quicklookmode");
            // mRegionID is assigned only after GetSuggestionProviders returns.
            mRegionID =pendingassignment.TREATING_REGION_ID;
        } else if (values.equalsIgnoreCase("IM")) {
            Intent i = new Intent(getActivity(), MainMessage.class);
            startActivity(i);
            getActivity().overridePendingTransition(R.anim.right_to_left_start, R.anim.right_to_left_end);
        } else if (values.equalsIgnoreCase("open")) {
            // Empty or "0" counts as no issues. Any other text, e.g. "3", opens the issue list.
            if (TextUtils.isEmpty(pendingassignment.TotalIssues) || pendingassignment.TotalIssues.equalsIgnoreCase("0")) {
                General.ShowDialog("No Details Available", getActivity());
                return;
            }

            ShowDocument(null);
        } else if (values.equalsIgnoreCase("App_history")) {

            // Set before the history screen is added.
            General.isAppHistoryFromRD = true;
            AppointmentHistory appointmentHistory = new AppointmentHistory();
            // Replaces the pending item under "object" with the ScheduleResponse.
            args.putParcelable("object", scheduleResponse);
            appointmentHistory.setArguments(args);
            addFragmentFM.add(R.id.frameLauoutdashboard, appointmentHistory);
            addFragmentFM.addToBackStack(null);
            addFragmentFM.commit();

        } else if (values.equalsIgnoreCase("MyScheduler")) {
            General.isFromRD = true;

            // Static and shared, so later appointment requests built at line 432 also use this
            // treating provider.
            Clinician_Dashboard.ProviderId = pendingassignment.Treating_provider_id;
            args.putString("fragment", "All");
            args.putParcelable("object", scheduleResponse);
            SchedulerCases opencases = new SchedulerCases();
            opencases.setArguments(args);
            addFragmentFM.add(R.id.frameLauoutdashboard, opencases);
            addFragmentFM.addToBackStack(null);
            addFragmentFM.commit();
        }
    }


    private void GetOverLapAppoint(String paitentACCOUNT, String ProviderIDS) {

        // Offline, this returns before any progress dialog or request is made.
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        // The visit type comes from the dashboard's shared state when it is set. Otherwise
        // VisitTypeID keeps whatever value it already had.
        if(Clinician_Dashboard.visitype!=null) {
            if (Clinician_Dashboard.visitype.visitTypeId != null) {
                VisitTypeID = Clinician_Dashboard.visitype.visitTypeId;
            }
        }
        mProgress = MyProgress.show(getActivity(), "Saving Appointment");

        // Times and date are sent exactly as the form's text views display them.
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetOverLapAppoint(paitentACCOUNT, tv_appoint_from.getText().toString(),
                tv_appoint_to.getText().toString(), tv_appoint_date.getText().toString(), ProviderIDS, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<List<OverLapAppointmentResponse>>() {
            @Override
            public void onResponse(Call<List<OverLapAppointmentResponse>> call, Response<List<OverLapAppointmentResponse>> response) {
                if (response != null) {
                    if (response.body() != null) {

                        if (response.isSuccessful()) {
                            getOverLapAppointList = new ArrayList<>();
                            getOverLapAppointList = (ArrayList<OverLapAppointmentResponse>) response.body();
                            if (getOverLapAppointList.size() > 0) {
                                // The progress dialog is closed only before the confirmation
                                // prompt. On an empty list it stays open for SetAppointment or
                                // RescheduleAppointment.
                                if (mProgress != null && mProgress.isShowing()) {
                                    mProgress.dismiss();
                                }
                                final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                View dialogView = inflater.inflate(R.layout.general_dialog_yes_no, null);
                                RTextView tv_message = (RTextView) dialogView.findViewById(R.id.tv_message);
                                RTextView tv_ok = (RTextView) dialogView.findViewById(R.id.tv_ok);
                                RTextView tv_cancel = (RTextView) dialogView.findViewById(R.id.tv_cancel);
                                tv_ok.setText("YES");
                                tv_cancel.setText("NO");
                                // The single-match message gives that appointment's time range,
                                // and overlapTimeFrom and overlapTimeTo keep it.
                                if (getOverLapAppointList.size() == 1) {
                                    overlapTimeFrom = getOverLapAppointList.get(0).timeFrom;
                                    overlapTimeTo = getOverLapAppointList.get(0).timeTo;
                                    tv_message.setText("Patient already has an appointment with " + getOverLapAppointList.get(0).providerLastName + ", " + getOverLapAppointList.get(0).providerFirstName + " on this date from " + getOverLapAppointList.get(0).timeFrom + " to " +
                                              getOverLapAppointList.get(0).timeTo +". Schedule the appointment anyway?");
                                } else if (getOverLapAppointList.size() > 1) {
                                    tv_message.setText("Patient already has " + getOverLapAppointList.size() + " appointments with " + getOverLapAppointList.get(0).providerLastName + ", " + getOverLapAppointList.get(0).providerFirstName + " on this date from " + getOverLapAppointList.get(0).timeFrom + " to " + getOverLapAppointList.get(0).timeTo + ". Schedule the appointment anyway?");
                                }
                                tv_ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        alertDialog.dismiss();
                                        // YES only accepts the appointment overlap. The save still
                                        // goes out with the PTO check on, so a PTO conflict can
                                        // still prompt afterwards.
                                        if (isReschedule) {
                                            RescheduleAppointment(setAppointmentRequest, true);
                                        } else {
                                            SetAppointment(setAppointmentRequest, true);
                                        }
                                    }
                                });
                                tv_cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        alertDialog.dismiss();
                                    }
                                });
                                // The dialog is not cancelable, so only YES or NO can close it.
                                // Each button dismisses it itself.
                                alertDialog.setCancelable(false);
                                alertDialog.setView(dialogView);
                                alertDialog.setCanceledOnTouchOutside(false);
                                // The transparent window background lets the inflated layout draw
                                // its own shape.
                                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                alertDialog.show();
                            } else {
                                // No overlapping appointments, so the save goes ahead with the PTO
                                // check still on. The "Saving Appointment" progress dialog stays
                                // open for the save call to reuse.
                                if (isReschedule) {
                                    RescheduleAppointment(setAppointmentRequest, true);
                                } else {
                                    SetAppointment(setAppointmentRequest, true);
                                }
                            }
                        } else {
                            General.ShowDialog("Something went wrong", getActivity());
                        }

                    } else {
                        General.ShowDialog("Something went wrong", getActivity());
                    }
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }

            @Override
            public void onFailure(Call<List<OverLapAppointmentResponse>> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                // The progress dialog is always closed first. When the device is offline, no error
                // dialog follows.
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


    private void SetAppointment(final SetAppointmentRequest setAppointmentRequest, boolean isCheckPtoOverlap) {

        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        // The progress dialog is replaced only when one exists and is not showing. Coming straight
        // from an empty overlap check, the "Saving Appointment" dialog is still up, so it is
        // reused and dismissed by this call's response. If mProgress is null, no progress dialog
        // is shown.
        if (mProgress != null && !mProgress.isShowing()) {
            mProgress = MyProgress.show(getActivity(), "Setting New Appointment");
        }

        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).SetAppointment(setAppointmentRequest,isCheckPtoOverlap, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }

                if (response.isSuccessful() && response.body() != null) {

                        // The reply is matched by its text. The PTO phrase is a substring match
                        // and is checked before the exact, case-insensitive "success". Any other
                        // body matches no branch here, so after the progress dialog closes nothing
                        // more is shown.
                        if (response.body().contains("Appointment Date is overlapping with PTO Date")) {
                            final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View dialogView = inflater.inflate(R.layout.general_dialog_yes_no, null);
                            RTextView tv_message = (RTextView) dialogView.findViewById(R.id.tv_message);
                            RTextView tv_ok = (RTextView) dialogView.findViewById(R.id.tv_ok);
                            RTextView tv_cancel = (RTextView) dialogView.findViewById(R.id.tv_cancel);
                            tv_ok.setText("YES");
                            tv_cancel.setText("NO");
                            tv_message.setText("Appointment Date is overlapping with PTO Date. Are you sure you want to schedule appointment?");
                            tv_ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alertDialog.dismiss();
                                    // Resending with false tells the server to skip the PTO check.
                                    // Sending true again would get the same PTO reply and reopen
                                    // this dialog every time.
                                    SetAppointment(setAppointmentRequest, false);
                                }
                            });
                            tv_cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alertDialog.dismiss();
                                }
                            });
                            alertDialog.setCancelable(false);
                            alertDialog.setView(dialogView);
                            alertDialog.setCanceledOnTouchOutside(false);
                            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                            alertDialog.show();

                        }else if(response.body().equalsIgnoreCase("success")){
                            LayoutInflater inflater = getLayoutInflater();
                            View layout = inflater.inflate(R.layout.auto_success_banner, (ViewGroup) mRootView.findViewById(R.id.custom_toast_layout));
                            TextView text = (TextView) layout.findViewById(R.id.auto_success_text);
                            text.setText("Appointment added successfully");
                            Toast toast = new Toast(getContext());
                            toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
                            toast.setDuration(Toast.LENGTH_LONG);
                            toast.setView(layout);
                            toast.show();
                            BackFromNewAppointment();

                        }else if(response.body().contains("Please ask the other clinician to either cancel that appointment or end the Treatment")){
                            General.ShowDialog(response.body(),getActivity());
                        }



                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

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
     * Returns from the new-appointment form to the case list. The form and provider section are
     * hidden, the list and filters shown, and the title switched to "Active Cases".
     */
    private void BackFromNewAppointment() {
        iv_hold_filter.setVisibility(View.VISIBLE);
        ll_provider_section.setVisibility(View.GONE);
        new_appointment.setVisibility(View.GONE);
        iv_sort_filter.setVisibility(View.VISIBLE);
        rv_pending_assignment.setVisibility(View.VISIBLE);
        // Global flags shared with other screens: the form is closed, and the flow now counts as
        // coming from the regional director screen.
        General.isFromnewappointment=false;
        selectedFragment = "active";
        General.isFromRD = true;

        mTvTitle.setText("Active Cases");

    }

    private void RescheduleAppointment(final SetAppointmentRequest setAppointmentRequest, boolean isCheckPtoOverlap) {

        if(!General.isInternetAvaiable(getActivity())){
            return;
        }

        if (mProgress != null && !mProgress.isShowing()) {
            mProgress = MyProgress.show(getActivity(), "Loading Data.");
        }

        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).RescheduleAppt(setAppointmentRequest,isCheckPtoOverlap, ServicesLinks.HEADER_VALUE,General.userLoginResponse.PracticeCode).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }

                if (response.isSuccessful() && response.body() != null) {

                        // Same text matching as in SetAppointment. Here, any body other than the
                        // PTO phrase or "success" is shown to the user as it came.
                        if (response.body().contains("Appointment Date is overlapping with PTO Date")) {

                            final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View dialogView = inflater.inflate(R.layout.general_dialog_yes_no, null);
                            RTextView tv_message = (RTextView) dialogView.findViewById(R.id.tv_message);
                            RTextView tv_ok = (RTextView) dialogView.findViewById(R.id.tv_ok);
                            RTextView tv_cancel = (RTextView) dialogView.findViewById(R.id.tv_cancel);
                            tv_ok.setText("YES");
                            tv_cancel.setText("NO");
                            tv_message.setText("Appointment Date is overlapping with PTO Date. Are you sure you want to schedule appointment?");
                            tv_ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alertDialog.dismiss();
                                    // Resending with false skips the server's PTO check, so the
                                    // confirmed reschedule does not prompt again.
                                    RescheduleAppointment(setAppointmentRequest,false);
                                }
                            });
                            tv_cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alertDialog.dismiss();
                                }
                            });
                            alertDialog.setCancelable(false);
                            alertDialog.setView(dialogView);
                            alertDialog.setCanceledOnTouchOutside(false);
                            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                            alertDialog.show();

                        }
                        else if(response.body().equalsIgnoreCase("success")){
                            LayoutInflater inflater = getLayoutInflater();
                            View layout = inflater.inflate(R.layout.auto_success_banner, (ViewGroup) mRootView.findViewById(R.id.custom_toast_layout));
                            TextView text = (TextView) layout.findViewById(R.id.auto_success_text);
                            text.setText("Appointment rescheduled successfully");
                            Toast toast = new Toast(getContext());
                            toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
                            toast.setDuration(Toast.LENGTH_LONG);
                            toast.setView(layout);
                            toast.show();

                            // The new instance is added on top of frameLauoutdashboard, not
                            // swapped in, so this fragment stays underneath. Back returns to it
                            // through the back-stack entry.
                            PendingnHoldAssignment fragment = new PendingnHoldAssignment();
                            FragmentManager supportFragmentManager = getFragmentManager();
                            FragmentTransaction replace = supportFragmentManager.beginTransaction();
                            replace.add(R.id.frameLauoutdashboard, fragment);
                            replace.addToBackStack(null);
                            replace.commit();

                            // commit() only schedules the transaction to run later on the main
                            // thread. This flag is therefore set before the new fragment's
                            // lifecycle starts.
                            General.isFromnewappointment=true;
                        } else {
                            General.ShowDialog(response.body(), getActivity());
                        }

                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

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
     * Shows a spinner-style date picker in a titleless dialog. Only Done or Cancel can close it.
     */
    public void showDialogDatePickerSpiner() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the back button and outside touches leave the dialog open.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.date_picker);

        date_picker = (DatePicker) dialog.findViewById(R.id.date_pickerSpiner);
        Button btn_done = (Button) dialog.findViewById(R.id.btn_dialog);
        Button btn_dcancel = (Button) dialog.findViewById(R.id.btn_dialog_cancel);

        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // DatePicker months are 0-based, hence the +1. Picking March gives getMonth() 2,
                // so the built string starts with "3/".
                if (date_picker.getMonth() + 1 <= 12) {

                    Log.d("hangdatepicker", " " + date_picker.getMonth());
                    try {
                        Log.d("checkdate", " " + String.valueOf(date_picker.getMonth()));
                        // With a year pattern of three y's, SimpleDateFormat still prints the full
                        // year. The month and day come back zero-padded, so "3/5/…" parses and
                        // formats to "03/05/…".
                        SimpleDateFormat spf = new SimpleDateFormat("MM/dd/yyy");
                        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyy");
                        Date date = spf.parse(date_picker.getMonth() + 1 + "/" + date_picker.getDayOfMonth() + "/" + date_picker.getYear());
                        // The unpadded form such as "3/5/…" goes to General.dateFormate for
                        // display. The padded form is kept in date_current.
                        String mdate = date_picker.getMonth() + 1 + "/" + date_picker.getDayOfMonth() + "/" + date_picker.getYear();

                        date_current = sdf.format(date);

                        String newDate = General.dateFormate(mdate);
                        tv_appoint_date.setText(newDate);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                } else {
                    Log.d("checkdate", " " + String.valueOf(date_picker.getMonth()));

                    Log.d("hangdatepicker", " " + date_current);

                    try {
                        Log.d("checkdatepicker", date_picker.getMonth() + "/" + date_picker.getDayOfMonth() + "/" + date_picker.getYear());
                        String newDate = General.dateFormate(date_picker.getMonth() + "/" + date_picker.getDayOfMonth() + "/" + date_picker.getYear());
                        tv_appoint_date.setText(newDate);

                    } catch (Exception e) {
                        Log.d("error", "" + e);
                    }

                }

                // Done always closes the dialog, whichever branch ran.
                dialog.dismiss();
            }
        });

        btn_dcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * When isfromTo is true, the picked time becomes the end time. It is written only if it is
     * later than tv_appoint_from, or if that field is empty. When false, it writes a zero-padded
     * start time and derives tv_appoint_to from it.
     */
    private void showTimePickerDialog(final RTextView tv_appointdate, final boolean isfromTo) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.time_picker);
        timepicker = dialog.findViewById(R.id.timePicker);
        timepicker.setIs24HourView(false);
        Button cancel = dialog.findViewById(R.id.btn_dialog_time);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String am_pm = "";
                int hour;

                int minute;
                // getHour and getMinute exist from API 23. Older devices use the deprecated
                // getCurrentHour and getCurrentMinute, which hold the same 0..23 and 0..59 values.
                if (Build.VERSION.SDK_INT >= 23) {
                    hour = timepicker.getHour();
                    minute = timepicker.getMinute();
                } else {
                    hour = timepicker.getCurrentHour();
                    minute = timepicker.getCurrentMinute();
                }

                // Converts 24-hour to 12-hour time: 0 becomes 12 AM, 12 stays 12 PM, and 13..23
                // become 1..11 PM. For example, 15 becomes 3 PM.
                if (hour >= 12) {
                    if (hour != 12) {
                        hour = hour - 12;
                    }
                    am_pm = "PM";
                } else if (hour == 0) {
                    hour = 12;
                    am_pm = "AM";
                } else {
                    am_pm = "AM";
                }

                if (isfromTo) {
                    // Unlike the other branch, this text is not zero-padded, so 3:05 PM reads "3:5
                    // PM". checktimings reformats it with the "hh:mm a" pattern before display.
                    String arrivaltime = String.valueOf(hour + ":" + minute + " " + am_pm);
                    if (!TextUtils.isEmpty(tv_appoint_from.getText().toString())) {
                        checktimings(tv_appoint_from.getText().toString(), tv_appointdate, arrivaltime);
                    } else
                        tv_appointdate.setText(hour + ":" + minute + " " + am_pm);
                } else {

                    // Padding makes the text match the "hh:mm a" pattern parsed just below. For
                    // example, 9 and 5 give "09:05 AM".
                    if (hour < 10 && minute < 10)
                        tv_appointdate.setText("0" + hour + ":" + "0" + minute + " " + am_pm);
                    else if (hour < 10)
                        tv_appointdate.setText("0" + hour + ":" + minute + " " + am_pm);
                    else if (minute < 10)
                        tv_appointdate.setText(hour + ":" + "0" + minute + " " + am_pm);
                    else
                        tv_appointdate.setText(hour + ":" + minute + " " + am_pm);
                    String from_time = tv_appointdate.getText().toString();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a");
                    try {
                        if (hour == 11 && am_pm.equals("PM")) {
                            // the end time must stay before midnight
                            Date datee = simpleDateFormat.parse(from_time);
                            Calendar cal = Calendar.getInstance();
                            cal.setTime(datee);
                            // Minutes left before 11:59 PM, capped at the usual 55-minute slot.
                            // Start 11:00 PM gives 55, so the end is 11:55 PM. Start 11:30 PM
                            // gives 29, so the end is 11:59 PM. Start 11:59 PM gives 0, which is
                            // rejected and clears both fields.
                            int toTime = 59 - minute;
                            if (toTime > 55) {
                                toTime = 55;
                            }
                            if (toTime == 0) {
                                General.ShowDialog("Invalid time selection.", getActivity());
                                tv_appointdate.setText(null);
                                tv_appoint_to.setText(null);
                            } else {
                                cal.add(Calendar.MINUTE, toTime);
                                tv_appoint_to.setText((simpleDateFormat.format(cal.getTime())).toUpperCase());
                            }

                        } else {
                            Date datee = simpleDateFormat.parse(from_time);
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(datee);
                            // The default slot is 55 minutes: 02:10 PM ends at 03:05 PM.
                            // Upper-casing keeps the AM/PM marker in the same style as the start
                            // field.
                            calendar.add(Calendar.MINUTE, 55);
                            tv_appoint_to.setText((simpleDateFormat.format(calendar.getTime())).toUpperCase());
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Both strings are parsed onto the same day, so only the time of day is compared. The
     * departure is written only when it is strictly later than the arrival. An equal or earlier
     * time leaves the field unchanged with no message.
     */
    private void checktimings(String arrivalTime, RTextView departuretime, String depart_time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a");
        try {
            Date arrval_Date = simpleDateFormat.parse(arrivalTime);
            Date departure_Date = simpleDateFormat.parse(depart_time);
            if (arrval_Date.getTime() < departure_Date.getTime()) {
                departuretime.setText(simpleDateFormat.format(departure_Date));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }


    /**
     * The arguments are stored in fields because the click handler reads them later. The list
     * comes from SelctedSuggestedProvider, which GetSuggestionProviders fills before calling this.
     * "quicklookmode" opens Map, "newappointmentmode" fills provider_name_RTV, and any other mode
     * just closes the dialog.
     */
    public void showDialog(String caseid, String discipline, String CaseText) {
        case_id = caseid;
        discipline_name = discipline;
        casetext=CaseText;
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.quicklook);
        final RecyclerView rv_quicklook = dialog.findViewById(R.id.rv_quick_look);
        final ImageView iv_cross = (ImageView) dialog.findViewById(R.id.iv_cross_quicklook);
        RTextView tv_dialog_title = dialog.findViewById(R.id.tv_dialog_title);
        if (discipline_name != null && !discipline_name.isEmpty())
            tv_dialog_title.setText(discipline_name.trim());
        else
            tv_dialog_title.setText("Quick Look");
        AdapterQuickLook adapterQuickLook = new AdapterQuickLook(getContext(), SelctedSuggestedProvider);
        LinearLayoutManager managerr = new LinearLayoutManager(getContext());
        managerr.setOrientation(LinearLayoutManager.VERTICAL);
        rv_quicklook.setLayoutManager(managerr);
        rv_quicklook.setAdapter(adapterQuickLook);

        adapterQuickLook.setOnItemClick(new AdapterQuickLook.onItemclick() {
            @Override
            public void onItemclickClick(String source_id, int position) {
                String position1= String.valueOf(position);;
                selectedDisciplineID = selecteditem.Discipline_id;
                if (SelctedSuggestedProvider.get(position).last_name != null && SelctedSuggestedProvider.get(position).first_name != null) {
                    if (!TextUtils.isEmpty(SelctedSuggestedProvider.get(position).IDEAL_ACTIVE_CASES) && !SelctedSuggestedProvider.get(position).IDEAL_ACTIVE_CASES.equalsIgnoreCase("0")) {
                        quicklookText = SelctedSuggestedProvider.get(position).TotalPatientAssign + "/" + SelctedSuggestedProvider.get(position).IDEAL_ACTIVE_CASES + ", CLR: " + String.format("%.1f%%%n", Float.valueOf(SelctedSuggestedProvider.get(position).CLR));
                    } else {
                        quicklookText = SelctedSuggestedProvider.get(position).TotalPatientAssign + ", CLR: " + String.format("%.1f%%%n", Float.valueOf(SelctedSuggestedProvider.get(position).CLR));
                    }

                    quicklookText = SelctedSuggestedProvider.get(position).last_name + ", " + SelctedSuggestedProvider.get(position).first_name;
                    provider_lat=SelctedSuggestedProvider.get(position).ProviderLat;
                    provider_lng=SelctedSuggestedProvider.get(position).ProviderLong;
                    // Coordinates and provider_name are updated only when both coordinates are
                    // present and non-empty. Otherwise they keep the values from an earlier pick.
                    // Non-numeric text makes Double.parseDouble throw NumberFormatException.
                    if(provider_lat!=null && provider_lng!=null)
                        if (!provider_lat.isEmpty() && !provider_lng.isEmpty()) {
                        providerLat = Double.parseDouble(SelctedSuggestedProvider.get(position).ProviderLat);
                        providerlng = Double.parseDouble(SelctedSuggestedProvider.get(position).ProviderLong);
                        provider_name=SelctedSuggestedProvider.get(position).last_name + ", " + SelctedSuggestedProvider.get(position).first_name;
                    }

                }
                if (casetext.equalsIgnoreCase("quicklookmode")) {
                    // The list carries no keys, so whoever reads "quickLookData" depends on this
                    // order: case id, position, region, source id, discipline, label, lat, lng,
                    // name.
                    quicklookData = new ArrayList<>();
                    quicklookData.add(case_id);
                    quicklookData.add(position1);
                    quicklookData.add(mRegionID);
                    quicklookData.add(source_id);
                    quicklookData.add(selectedDisciplineID);
                    quicklookData.add(quicklookText);
                    quicklookData.add(provider_lat);
                    quicklookData.add(provider_lng);
                    quicklookData.add(provider_name);
                    Map.mRegion = General.GetSelectedRegionIndex(mRegionID);
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    Map assignPatient = new Map(pendingassignment);

                    // Case-insensitive match, so selectedFragment must be non-null. "hold" and
                    // "Active" set the flag to false, and every other value, such as "pending",
                    // sets it to true.
                    if(selectedFragment.equalsIgnoreCase("hold")||selectedFragment.equalsIgnoreCase("Active"))
                        assignPatient.setForOnHold(false);
                    else
                        assignPatient.setForOnHold(true);

                    if(selectedFragment.equalsIgnoreCase("Active")) {
                        assignPatient.setTitle("Active Cases");
                        assignPatient.isAssignAcitve(true);
                    }
                    if(selectedFragment.equalsIgnoreCase("hold")) {
                        assignPatient.setTitle("On Hold Cases");
                    }
                    assignPatient.IsReassign(false, new ArrayList<>());
                    //add bundle
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("quickLookData", quicklookData);
                    // Only the pending list asks for the welcome or hold call.
                    if(selectedFragment.equalsIgnoreCase("pending")){
                        bundle.putBoolean("NeedsWelcomeHoldCall",true);
                    }else {
                        bundle.putBoolean("NeedsWelcomeHoldCall", false);
                    }
                    bundle.putBoolean("Manually",true);
                    assignPatient.setArguments(bundle);
                    // add plus addToBackStack keeps this fragment underneath Map, so Back returns
                    // here.
                    fragmentTransaction.add(R.id.frameLauoutdashboard, assignPatient);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                } else if (casetext.equalsIgnoreCase("newappointmentmode")) {
                    provider_name_RTV .setText(provider_name);
                    providerID = source_id;
                    Log.d("thinthin", " " + source_id);
                }
                dialog.dismiss();
            }
        });
        iv_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    private void GetSuggestionProviders(String CaseID, String Discipline, String Casetext) {
        // With no connection this returns silently, before any progress dialog or field change.
        if (!General.isInternetAvaiable(getContext()))
            return;

        casetext=Casetext;
        case_id = CaseID;
        discipline_name = Discipline;
        mProgress = MyProgress.show(getActivity(), "Loading Data.");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class)
                .GetSuggestedProvider(CaseID, General.userLoginResponse.userID, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode)
                .enqueue(new Callback<List<SuggestionProviderResponse>>() {
                    @Override
                    public void onResponse(Call<List<SuggestionProviderResponse>> call, Response<List<SuggestionProviderResponse>> response) {
                        if (mProgress != null && mProgress.isShowing())
                            mProgress.dismiss();
                        if (response != null && response.body() != null) {
                            if (response.isSuccessful()) {

                                // An empty body, a null body or an unsuccessful response shows
                                // nothing; only the progress dialog is closed.
                                if (response.body().size() > 0) {
                                    suggestionProviderResponses = new ArrayList<>();
                                    SelctedSuggestedProvider = new ArrayList<>();
                                    ProviderNRegion.ProvidersList p_List;

                                    for (SuggestionProviderResponse obj : response.body()) {
                                        p_List = new ProviderNRegion.ProvidersList();
                                        p_List.last_name = obj.LastName;
                                        p_List.first_name = obj.FirstName;
                                        p_List.REFERRAL_REGION_ID = obj.REFERRAL_REGION_ID;
                                        p_List.source_id = obj.ProviderID;

                                        p_List.TotalPatientAssign = String.valueOf(obj.TotalPatientAssign);
                                        p_List.IDEAL_ACTIVE_CASES = String.valueOf(obj.IDEAL_ACTIVE_CASES);
                                        p_List.CLR = obj.CLR;
                                        p_List.ProviderLat=obj.ProviderLat;
                                        p_List.ProviderLong=obj.ProviderLong;
                                        suggestionProviderResponses.add(p_List);
                                    }
                                    // Narrows the mapped providers to the current region. An empty
                                    // result stops here with a message and no quick-look dialog.
                                    SelctedSuggestedProvider = General.SuggestedprovidersLists(mRegionID, suggestionProviderResponses);
									if(SelctedSuggestedProvider.size()==0)
									{
										General.ShowDialog("No provider is available for selected region",getContext());
										return;
									}
                                    if (SelctedSuggestedProvider != null && SelctedSuggestedProvider.size() > 0) {
                                        if (SelctedSuggestedProvider.get(0).first_name != null && SelctedSuggestedProvider.get(0).last_name != null) {
                                            if (!SelctedSuggestedProvider.get(0).first_name.isEmpty() || !SelctedSuggestedProvider.get(0).last_name.isEmpty()) {
                                                // A leading "All Providers" entry is dropped so the
                                                // dialog lists only real providers. Only index 0 is
                                                // checked.
                                                if (SelctedSuggestedProvider.get(0).first_name.equalsIgnoreCase("All Providers") || SelctedSuggestedProvider.get(0).first_name.equalsIgnoreCase("All Providers")) {
                                                    SelctedSuggestedProvider.remove(0);
                                                }
                                            }
                                        }
                                        showDialog(case_id,discipline_name,casetext);

                                    } else {
                                        General.ShowDialog("No Provider in the list", getContext());
                                    }


                                }

                            }
                        }


                    }

                    @Override
                    public void onFailure(Call<List<SuggestionProviderResponse>> call, Throwable t) {
                        if (mProgress != null && mProgress.isShowing())
                            mProgress.dismiss();
                        // When the failure is due to lost connectivity, no dialog is shown. Any
                        // other failure gets the generic message.
                        if (t != null) {

                            if (!General.isInternetAvaiable(getActivity()))
                                return;
                            else
                                General.ShowDialog("Something went wrong", getActivity());


                        } else {
                            General.ShowDialog("Something went wrong", getActivity());
                        }
                    }
                });
    }



	//****************Task Detail**********************\\
	@Override
	public void GetClick(PendingAssignment.OpenIssuesDetail openIssuesDetail) {
		// Switches the container into task-detail mode. The task type spinner gets a single entry
		// holding the task's own type, so it cannot be changed there.
		this.openIssuesDetail = openIssuesDetail;
		GetTaskAndRightsData();
		TaskContainer.setVisibility(View.VISIBLE);

		tv_header.setText("Task Details");
		isTaskDetail = true;

		DMessage singltask = new DMessage();
		singltask.TASK_TYPE = openIssuesDetail.TaskType;
		singltask.TASK_TYPE_ID = openIssuesDetail.TASK_ID;
		List<DMessage> stringList = new ArrayList<>();
		stringList.add(singltask);
		ArrayAdapter<DMessage> adapter = new ArrayAdapter<DMessage>(getActivity(), R.layout.spinner_item_sender_info, stringList);
		sp_task_type.setAdapter(adapter);
		tv_sendto.setText(General.toTitleCase(openIssuesDetail.SENDTO));
		// A known priority uses the three-item array, with indices 0..2 for Low..High. Unmatched
		// text leaves the spinner on its first item. An empty value or the placeholder uses the
		// four-item array, whose index 0 is "Select Priorty".
		if (!TextUtils.isEmpty(openIssuesDetail.PRIORITY) &&!openIssuesDetail.PRIORITY.equalsIgnoreCase("SELECT PRIORTY")) {
			ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item_sender_info, prority);
			sp_priorty.setAdapter(adapter1);

			if (openIssuesDetail.PRIORITY.equalsIgnoreCase("Low")) {
				sp_priorty.setSelection(0);
			} else if (openIssuesDetail.PRIORITY.equalsIgnoreCase("Normal")) {
				sp_priorty.setSelection(1);
			} else if (openIssuesDetail.PRIORITY.equalsIgnoreCase("High")) {
				sp_priorty.setSelection(2);
			}
		}
		else
		{
			ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item_sender_info, prority1);
			sp_priorty.setAdapter(adapter1);

			sp_priorty.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					// In a Spinner, child 0 is the view showing the current selection. The
					// placeholder is drawn in the profile_border colour.
					if (position == 0)
						((TextView) parent.getChildAt(0)).setTextColor(getResources().getColor(R.color.profile_border));
				}

				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
		}
		// With no due date the field keeps its previous text.
		if (!TextUtils.isEmpty(openIssuesDetail.DUE_DATE_TIME)) {
			task_tv_date.setText(General.parseDOBDateFromDateTime(openIssuesDetail.DUE_DATE_TIME));
		}
		if (!TextUtils.isEmpty(openIssuesDetail.Comments)) {
			try {
				// FROM_HTML_MODE_COMPACT needs API 24; older devices use the one-argument form.
				// After the markup is stripped, every whitespace run becomes one space, so
				// "<p>a</p><p>b</p>" shows as "a b".
				if (Build.VERSION.SDK_INT >= (Build.VERSION_CODES.N)) {
					tv_comments.setText(Html.fromHtml(openIssuesDetail.Comments.trim(), Html.FROM_HTML_MODE_COMPACT).toString().trim().replaceAll("\\s+", " "));
				} else {
					tv_comments.setText(Html.fromHtml(openIssuesDetail.Comments).toString().trim().replaceAll("\\s+", " "));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


    /**
     * Each row gets a single 180px-wide grey "More" swipe action.
     */
    private void swipMenuCreator() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem openItem = new SwipeMenuItem(getContext());
                openItem.setBackground(new ColorDrawable(Color.rgb(201, 201, 206)));
                openItem.setWidth(180);
                openItem.setTitle("More");
                openItem.setTitleSize(18);
                openItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(openItem);
            }
        };
        rv_pending_assignment.setMenuCreator(creator);
    }


    /**
     * Builds the popup for the row at position, so position must be a valid index into
     * CurrentOpenIssues. The dialog starts on the chooser pane. Picking Email or Fax hides the
     * chooser and shows that form.
     */
    private void EmailFaxAirPrintPopup(final int position) {
        final AlertDialog alertDialog;
        alertDialog = new AlertDialog.Builder(getContext()).create();
        LayoutInflater factory = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogView = factory.inflate(R.layout.fax_email_air_print, null);
        LinearLayout li_header_swipe = dialogView.findViewById(R.id.li_header_swipe);
        RTextView tv_header_swipe = dialogView.findViewById(R.id.tv_header_swipe);
        ImageView dismissIcon = dialogView.findViewById(R.id.iv_dismiss_swipe);
        LinearLayout li_send_fax_swipe = dialogView.findViewById(R.id.li_fax_swipe);
        REditText tv_fax_sender_swipe = dialogView.findViewById(R.id.tv_fax_sender_swipe);
        REditText et_fax_no_swipe = dialogView.findViewById(R.id.et_fax_swipe);
        REditText edt_fax_subject_swipe = dialogView.findViewById(R.id.edt_sub_swipe);
        REditText tv_note_swipe = dialogView.findViewById(R.id.tv_note_swipe);
        edt_fax_subject_swipe.setText("Active Cases List");
        String sndrname = "";
        // The sender is shown as "Last ,First", for example "Doe ,Jane".
        sndrname = General.userLoginResponse.lastName + " ," + General.userLoginResponse.firstName;
        tv_fax_sender_swipe.setText(sndrname);
        LinearLayout li_email_swipe = dialogView.findViewById(R.id.li_email_swipe);
        REditText edt_email_swipe = dialogView.findViewById(R.id.edt_email_swipe);
        REditText tv_subject_email_swipe = dialogView.findViewById(R.id.tvsubjectemail_swipe);
        LinearLayout li_send_email_swipe = dialogView.findViewById(R.id.li_send_email_swipe);
        edt_email_swipe.setText(General.userLoginResponse.email);
        tv_subject_email_swipe.setText("Active Cases List");
        LinearLayout li_dialog_swipe = dialogView.findViewById(R.id.li_dialog_swipe);
        RTextView tv_air_print = dialogView.findViewById(R.id.tv_air_print);
        RTextView tv_email_swipe = dialogView.findViewById(R.id.tv_email_swipe);
        RTextView tv_faxreq_swipe = dialogView.findViewById(R.id.tv_faxreq_swipe);
        RButton btn_cancel_swipe = dialogView.findViewById(R.id.btn_cancel_swipe);
        WebView webviewHelp = (WebView) dialogView.findViewById(R.id.webviewHelp);
        // A one-element array with the selected row, built once when the popup opens. Email, fax
        // and print all send this same payload, so later list changes do not affect it.
        final JsonArray jsonElements = new JsonArray();
        JsonObject jsonobject = new JsonObject();
        jsonobject.addProperty("LastName", CurrentOpenIssues.get(position).PatientLastName);
        jsonobject.addProperty("FirstName", CurrentOpenIssues.get(position).PatientFirstName);
        jsonobject.addProperty("Discipline", CurrentOpenIssues.get(position).Discipline);
        jsonobject.addProperty("POS", CurrentOpenIssues.get(position).LocName);
        jsonobject.addProperty("City", CurrentOpenIssues.get(position).City);
        jsonobject.addProperty("TreatingProvider", CurrentOpenIssues.get(position).ProviderLastName + " ," + CurrentOpenIssues.get(position).ProviderFirstName);
        jsonobject.addProperty("TreatingRegion", CurrentOpenIssues.get(position).region);
        jsonobject.addProperty("CaseNo", CurrentOpenIssues.get(position).Case_no);
        jsonobject.addProperty("MRN", CurrentOpenIssues.get(position).MRN);
        jsonElements.add(jsonobject);
        View.OnClickListener emailOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches the popup from the chooser to the email form and retitles the header.
                li_dialog_swipe.setVisibility(View.GONE);
                li_header_swipe.setVisibility(View.VISIBLE);
                li_email_swipe.setVisibility(View.VISIBLE);
                tv_header_swipe.setText("Email");
            }
        };
        tv_email_swipe.setOnClickListener(emailOnClickListener);
        dismissIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        tv_faxreq_swipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the popup from the chooser to the fax form and retitles the header.
                li_dialog_swipe.setVisibility(View.GONE);
                li_header_swipe.setVisibility(View.VISIBLE);
                li_send_fax_swipe.setVisibility(View.VISIBLE);
                tv_header_swipe.setText("Fax");
            }
        });
        // Formats the fax number as "(xxx) xxx-xxxx" while typing
        et_fax_no_swipe.addTextChangedListener(new TextWatcher() {
            StringBuffer mStrBuffer;

            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                // Snapshot of the text before the edit. afterTextChanged compares against it to
                // tell typing from deleting.
                mStrBuffer = new StringBuffer(s);

            }

            @Override
            public synchronized void afterTextChanged(Editable s) {
                // Reset on every pass. The setText below runs this watcher again, and the second
                // pass must not reformat text that is already formatted.
                isFormatting = false;
                int count = 0;
                count = s.length();
                if (count > 0) {
                    StringBuffer sb = new StringBuffer(et_fax_no_swipe.getText());
                    // At one character, a previous "(" means the user deleted back to it, so it is
                    // removed. Otherwise "(" goes in front of the first digit.
                    if (count == 1) {
                        if (mStrBuffer.toString().contains("(")) {
                            sb.deleteCharAt(0);
                        } else {
                            sb.insert(0, "(");
                        }
                        isFormatting = true;
                    }
                    // After three digits, ") " is appended. For example "(123" becomes "(123) ".
                    // The length-5 check catches a ")" left without its space.
                    if ((count == 4 && !((sb.toString()).contains(")"))) || (count == 5 && !((sb.toString()).contains(" ")))) {
                        isFormatting = true;
                        if (mStrBuffer.toString().contains(" ") || mStrBuffer.toString().contains(")")) {
                            // On deletion, index 4 is removed before index 3, so index 3 still
                            // points at the same character.
                            sb.deleteCharAt(4);
                            sb.deleteCharAt(3);
                        } else {
                            sb.insert(4, ")");
                            sb.insert(5, " ");
                        }
                    }
                    // After six digits, "-" is appended. For example "(123) 456" becomes "(123)
                    // 456-", so a full number "(123) 456-7890" is 14 characters.
                    if ((count == 9 && !((sb.toString()).contains("-")))) {
                        isFormatting = true;
                        if (mStrBuffer.toString().contains("-")) {
                            sb.deleteCharAt(8);
                        } else {
                            sb.insert(9, "-");
                        }
                    }
                    // Only rewrites when something changed. setText moves the cursor, so it is put
                    // back at the end.
                    if (isFormatting) {
                        et_fax_no_swipe.setText(sb.toString());
                        et_fax_no_swipe.setSelection(et_fax_no_swipe.getText().length());
                    }
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }
        });
        btn_cancel_swipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        // The fax is sent only with a non-empty, fully formatted 14-character number and a
        // non-blank subject.
        li_send_fax_swipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (et_fax_no_swipe.getText().toString().isEmpty()) {
                        General.ShowDialog("Please enter Fax Number", getActivity());
                        et_fax_no_swipe.requestFocus();
                        return;
                    } else if (et_fax_no_swipe.length() < 14) {
                        General.ShowDialog("Please enter a valid Fax Number", getActivity());
                        et_fax_no_swipe.requestFocus();
                        return;
                    } else if (TextUtils.isEmpty(edt_fax_subject_swipe.getText().toString().trim())) {
                        General.ShowDialog("Please enter Subject", getActivity());
                        edt_fax_subject_swipe.requestFocus();
                        return;
                    } else {
                        String senderName = tv_fax_sender_swipe.getText().toString().trim();
                        mProgress = MyProgress.show(getActivity(), "Sending Active Cases List");
                        // Same endpoint as email. For a fax, the email field is sent as "".
                        RAPIClient.getClient()
                                .create(RAPIClient.ApiInterface.class)
                                .emailFaxAirPrint(jsonElements, "", et_fax_no_swipe.getText().toString().trim(), edt_fax_subject_swipe.getText().toString().trim(), General.userLoginResponse.userName, senderName, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode)
                                .enqueue(new Callback<String>() {
                                    @Override
                                    public void onResponse(Call<String> call, Response<String> response) {
                                        if (mProgress != null && mProgress.isShowing()) {
                                            mProgress.dismiss();
                                        }
                                        if (response.body() != null && response.isSuccessful()) {
                                            General.ShowDialog("Fax has been sent successfully", getContext());
                                        } else {
                                            General.ShowDialog("Something went wrong", getContext());
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<String> call, Throwable t) {
                                        if (mProgress != null && mProgress.isShowing()) {
                                            mProgress.dismiss();
                                        }
                                        General.ShowDialog("Something went wrong", getContext());
                                    }
                                });
                        // The popup closes as soon as the request is queued. The result is
                        // reported in a separate dialog.
                        alertDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });
        li_send_email_swipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Blank and malformed addresses are rejected before any request is made.
                    if (edt_email_swipe.getText().toString().isEmpty()) {
                        General.ShowDialog("Please enter Email Address", getActivity());
                        return;
                    } else if (!General.isValidEmail((edt_email_swipe.getText().toString()).trim())) {
                        General.ShowDialog("Please enter a valid Email Address", getActivity());
                        return;
                    } else {
                        mProgress = MyProgress.show(getActivity(), "Sending Active Cases List");
                        // For email, the fax number and sender name are sent as "".
                        RAPIClient.getClient()
                                .create(RAPIClient.ApiInterface.class)
                                .emailFaxAirPrint(jsonElements, edt_email_swipe.getText().toString().trim(), "", tv_subject_email_swipe.getText().toString().trim(), General.userLoginResponse.userName, "", ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode)
                                .enqueue(new Callback<String>() {
                                    @Override
                                    public void onResponse(Call<String> call, Response<String> response) {
                                        if (mProgress != null && mProgress.isShowing()) {
                                            mProgress.dismiss();
                                        }
                                        if (response.body() != null && response.isSuccessful()) {
                                            General.ShowDialog("Email has been sent successfully", getContext());
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<String> call, Throwable t) {
                                        if (mProgress != null && mProgress.isShowing()) {
                                            mProgress.dismiss();
                                        }
                                        General.ShowDialog("Something went wrong", getContext());
                                    }
                                });
                        alertDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });
        tv_air_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The popup is dismissed first. Its WebView is still referenced and used to
                    // render the HTML for printing.
                    alertDialog.dismiss();
                    mProgress = MyProgress.show(getActivity(), "Loading Data.");
                    RAPIClient.getClient()
                            .create(RAPIClient.ApiInterface.class)
                            .getHtmlString(jsonElements, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode)
                            .enqueue(new Callback<String>() {
                                @Override
                                public void onResponse(Call<String> call, Response<String> response) {
                                    if (mProgress != null && mProgress.isShowing()) {
                                        mProgress.dismiss();
                                    }
                                    if (response.body() != null && response.isSuccessful()) {
                                        Log.d("ya cheez", response.body() + "");
                                        String data = response.body();
                                        // The server returns the printable page as HTML, which is
                                        // loaded into the popup's WebView.
                                        webviewHelp.loadData(data, "text/html", null);
                                        // createPrintDocumentAdapter(String) is only available
                                        // from Lollipop (API 21). Below that, nothing is printed.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            if (webviewHelp != null) {
                                                createWebPrintJob(webviewHelp);
                                                ActivityManager am = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
                                                // The running-task list is only written to the log.
                                                // It does not affect printing.
                                                List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(Integer.MAX_VALUE);
                                                for (int i = 0; i < taskList.size(); i++) {
                                                    Log.d("Executed app", "Application executed : "
                                                            + taskList.get(i).baseActivity.toShortString()
                                                            + "\t\t ID: " + taskList.get(i).id);
                                                }
                                            } else {
                                                String data1 = data;

                                                webviewHelp.loadData(data1, "text/html", null);
                                                createWebPrintJob(webviewHelp);
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<String> call, Throwable t) {
                                    if (mProgress != null && mProgress.isShowing()) {
                                        mProgress.dismiss();
                                    }
                                    General.ShowDialog("Somethinf went wrong", getContext());
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

        alertDialog.setView(dialogView);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }


    /**
     * Starts a system print job for the WebView's content, named "<app name> Document", with
     * default print attributes. Errors are only logged.
     */
    private void createWebPrintJob(WebView webView) {
        try {
            PrintManager printManager = (PrintManager) getActivity().getSystemService(Context.PRINT_SERVICE);
            String jobName = getString(R.string.app_name) + " Document";
            printManager.print(jobName, webView.createPrintDocumentAdapter(jobName), new PrintAttributes.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        // The back icon toggles the referral-source search panel. Hiding it also closes the
        // keyboard and clears the search text.
        switch (v.getId()) {
            case R.id.iv_refrel_source_back:
                if (searchReferalSource.getVisibility() == View.VISIBLE) {
                    Hide(searchReferalSource, false);
                    General.hideKeyPad(tv_refrel_source_back, getActivity());
                    etSearchOdreRefferal.setText("");
                } else {
                    Show(searchReferalSource);
                }
                break;
        }
    }


    /**
     * Reloads active assignments using the provider and region currently selected.
     */
    public void updateActiveAssignments() {
        ActiveAssigment(selectedProvider, selectedRegion, 0);
    }


    @Override
    public void OnDateChanged(String date, RTextView tv_date) {
        tv_date.setText(date);
    }


    @Override
    public void OnDateChangedCB(String date, AppCompatCheckBox cb) {
        filterDate = General.dateFormate(date);
        cb.setChecked(true);
        AdmitDateChecked = true;

    }


    /**
     * Date picker that either writes its result into cb, when cb is set, or into tv_date.
     */
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {
        CompoundButton cb;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            try {
                final Calendar c = Calendar.getInstance();
                int year;
                int month;
                int day;
                // An empty tv_date opens the picker on today. Otherwise the text must be M/D/YYYY.
                // The month is reduced by 1 because Calendar months start at 0, so "3/15/2024"
                // opens on index 2.
                if (TextUtils.isEmpty(tv_date.getText().toString().trim())) {
                    // Use the current date as the default date in the picker
                    year = c.get(Calendar.YEAR);
                    month = c.get(Calendar.MONTH);
                    day = c.get(Calendar.DAY_OF_MONTH);
                } else {
                    month = Integer.parseInt(tv_date.getText().toString().split("/")[0]) - 1;
                    day = Integer.parseInt(tv_date.getText().toString().split("/")[1]);
                    year = Integer.parseInt(tv_date.getText().toString().split("/")[2]);
                }
                // Create a new instance of DatePickerDialog and return it
                DatePickerDialog dialog = new DatePickerDialog(getActivity(), R.style.datePicker, this, year, month, day);
                // Dates before the current moment cannot be selected.
                dialog.getDatePicker().setMinDate(new Date().getTime());
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, 1885);
                calendar.set(Calendar.MONTH, Calendar.JANUARY);
                calendar.set(Calendar.DATE, 1);
                return dialog;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            try {
                if (cb != null) {
                    // month is 0-based, so +1 gives M/D/YYYY. For example, month 0, day 5, year
                    // 2024 gives "1/5/2024".
                    cb.setText(String.valueOf(month + 1) + "/" + String.valueOf(day) + "/" + String.valueOf(year));
                } else if (General.isFutureDateTime(String.valueOf(month + 1) + "/" + String.valueOf(day) + "/" + String.valueOf(year))) {
                    return;
                } else {
                    tv_date.setText(String.valueOf(month + 1) + "/" + String.valueOf(day) + "/" + String.valueOf(year));
                    // Clears any earlier validation error on the field once a date is accepted.
                    tv_date.setError(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
