package com.dalvitro.fox.regional_director.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TimePicker;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.dalvitro.fox.clinician.model.request.SetAppointmentRequest;
import com.dalvitro.fox.clinician.model.response.GetClinicianDashboardAndTypesResponse;
import com.dalvitro.fox.clinician.model.response.OverLapAppointmentResponse;
import com.dalvitro.fox.clinician.model.response.ScheduleResponse;
import com.dalvitro.fox.com.guestLogin.model.response.GetNotificationResponce;
import com.dalvitro.fox.fragments.NotificationLogActivity;
import com.dalvitro.fox.regional_director.adapter.AdapterOpenIssues;
import com.dalvitro.fox.regional_director.adapter.OrderRefferalAdapter;
import com.dalvitro.fox.regional_director.adapter.PendingAssignmentAdapter;
import com.dalvitro.fox.regional_director.model.request.PendingAssignHold;
import com.dalvitro.fox.regional_director.model.response.GetTaskSubtypesResponse;
import com.dalvitro.fox.regional_director.model.response.PendingAssignment;
import com.dalvitro.fox.regional_director.model.response.ProviderNRegion;
import com.dalvitro.fox.regional_director.model.response.SearchSendTo;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RButton;
import com.dalvitro.fox.widgets.REditText;
import com.dalvitro.fox.widgets.RTextView;
import com.dalvitro.fox.widgets.SearchEditText;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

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
    String a, b;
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

}
