package com.dalvitro.fox.clinician.fragment;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationListener;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.dalvitro.fox.clinician.ContactActivity;
import com.dalvitro.fox.clinician.adapter.AdapterActiveCasesPopup;
import com.dalvitro.fox.clinician.adapter.AdapterAppointmentDetail;
import com.dalvitro.fox.clinician.adapter.AdapterOtherClinicianList;
import com.dalvitro.fox.clinician.adapter.AdapterOtherClinicianScheduler;
import com.dalvitro.fox.clinician.adapter.AdapterProgressNote;
import com.dalvitro.fox.clinician.adapter.AdapterSchedulerCases;
import com.dalvitro.fox.clinician.adapter.SLC_ActiveCases_Adapter;
import com.dalvitro.fox.clinician.calender.CalendarAdapter;
import com.dalvitro.fox.clinician.gpshelper.GPSPoint;
import com.dalvitro.fox.clinician.gpshelper.Workable;
import com.dalvitro.fox.clinician.model.request.BlockSlotSetAppointmentRequest;
import com.dalvitro.fox.clinician.model.request.CaseAcitveToCompleterecursiveRequest;
import com.dalvitro.fox.clinician.model.request.DeleteBlockedAppointmentRequest;
import com.dalvitro.fox.clinician.model.request.RescheduleBlockAppointmentRequest;
import com.dalvitro.fox.clinician.model.request.SLCBlock;
import com.dalvitro.fox.clinician.model.request.SLCBlockRecurring;
import com.dalvitro.fox.clinician.model.request.ScheduleNextWeekAppointmentRequest;
import com.dalvitro.fox.clinician.model.request.SetAppointmentRequest;
import com.dalvitro.fox.clinician.model.request.SetRecursiveAppointmentRequest;
import com.dalvitro.fox.clinician.model.response.AppointmentDetailResponse;
import com.dalvitro.fox.clinician.model.response.GetActivePatients;
import com.dalvitro.fox.clinician.model.response.GetAppointmentCoordinates;
import com.dalvitro.fox.clinician.model.response.GetCancellationReasons;
import com.dalvitro.fox.clinician.model.response.GetClinciansResponse;
import com.dalvitro.fox.clinician.model.response.GetClinicianDashboardAndTypesResponse;
import com.dalvitro.fox.clinician.model.response.GetProvidersWhoSharedTheirSchedulerResponse;
import com.dalvitro.fox.clinician.model.response.OverLapAppointmentResponse;
import com.dalvitro.fox.clinician.model.response.PatientDemographicResponse;
import com.dalvitro.fox.clinician.model.response.ScheduleResponse;
import com.dalvitro.fox.com.guestLogin.common.PermissionsHelper;
import com.dalvitro.fox.event.OnItemClickrecurringAppointment;
import com.dalvitro.fox.regional_director.adapter.PendingAssignmentAdapter;
import com.dalvitro.fox.regional_director.model.response.PendingAssignment;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RButton;
import com.dalvitro.fox.widgets.REditText;
import com.dalvitro.fox.widgets.RTextView;
import com.dalvitro.fox.widgets.SearchEditText;
import com.signature.views.SignaturePad;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * One fragment instance is the listener for all of these. Adapter clicks, the date picker, the
 * recurring appointment screen and plain view clicks all land on this object, so its fields are
 * state shared across all of those paths.
 */
public class SchedulerCases extends Fragment implements AdapterSchedulerCases.onClick, PendingAssignmentAdapter.EditItem, DatePickerFragment.DateChange, RecurrsiveAppointment.UpdateView, OnItemClickrecurringAppointment, View.OnClickListener, AdapterActiveCasesPopup.onClickAC, SLC_ActiveCases_Adapter.onClickSLC {

    /**
     * This map is static, so every instance of this fragment shares one map, and it outlives any
     * single instance. It stays null until something assigns it. LinkedHashMap keeps insertion
     * order, so iterating it returns the reasons in the order they were put in.
     */
    public static LinkedHashMap<String
            , GetCancellationReasons> CancelReasonType;
    StickyListHeadersListView rv_new_cases, rv_otherClinicianData;
    AdapterSchedulerCases adapterSchedulerCases;
    AdapterProgressNote adapterProgressNote;
    AdapterAppointmentDetail adapterAppointmentDetail;
    AdapterOtherClinicianList adapterOtherClinicianList;
    AdapterOtherClinicianScheduler adapterOtherClinicianScheduler;

    RecyclerView RV_ActiveCases;
    AdapterActiveCasesPopup adapterActiveCasesPopup;
    AlertDialog activeCasesDialog;
    private RTextView tv_dateTime;

    ArrayList<PendingAssignment> CurrentOpenIssues;
    ArrayList<PendingAssignment> filterOpenIssues;
    LinkedHashMap<String, PendingAssignment> ORS;
    LinearLayout HomeContainer;
    RelativeLayout fulllayout;
    LinearLayout poORS;
    ImageView iv_sign, iv_sig, iv_cell, iv_work, iv_scheduler_mileage, iv_sort_filter;
    private RTextView tv_home, tv_work, tv_cell, tv_signOn, tv_signBy, tv_note_since;
    RTextView tv_reason_sign;
    REditText tv_reasontype;
    LinearLayout cancel_spinner_ll;

    GridView gridview;
    LinearLayout WorkContainer;
    LinearLayout CellContainer;
    ImageButton ib_back, ib_farword;
    private CalendarAdapter cal_adapter;
    public GregorianCalendar cal_month, cal_month_copy;
    private TextView tv_month;
    private RTextView tv_date_time;
    private RTextView tv_total_appointments;
    private RTextView tv_note;
    private RTextView tv_appoint, tv_appoint_date, tv_appoint_from, tv_appoint_to, tv_patient_name;
    private RTextView tv_notes, tv_visitType, tv_type, tv_location, tv_progress, tv_reason;
    private RTextView dialog_no_record, tv_no_record, tv_no_record_progress;
    ListView listView, mListActiveCases;
    AppointmentComplete appointmentComplete;
    ContactActivity contactActivity;
    /**
     * This field is static, so every instance writes to the same view reference and the last
     * assignment wins.
     */
    private static RTextView tv_date;

    private RTextView tv_caleder;
    private RTextView tv_heading;
    private RTextView mBtnMap;
    private RTextView mTvTitle;

    RecyclerView rv_progress_notes;
    private LinearLayout textCalendar;
    private LinearLayout day_week_toggle;
    private View rl_search_patient;
    RelativeLayout Disheading, orsheading, pocheading;
    LinearLayout DisciplineView, liDisciple, poDisciple;
    SearchEditText etSearch;
    Calendar calendar;
    TableRow Sunday, Monday;
    private RadioGroup rg_day_week;
    RadioGroup rg_week_month;
    LinkedHashMap<String, String> Discipline;
    private RelativeLayout rl_actionbar;

    private View startTimeContainer;
    private View label_start_time;
    private View OpenIssueFilterContainer;
    private View label_end_date;
    private View label_end_time;
    private View label_start_date;
    private View liEndDate;
    private View headingContainerDate;

    private View ContainerDate;
    private View DateRangeCntainer;

    private View visitTypeContainer;
    private View visittype;
    List<PatientDemographicResponse> AssignarrayList;

    String a, b, accuracy;
    LocationListener locationListener;
    LocationManager locationManager;
    private LinearLayout MainContainer;
    private FrameLayout SchedularCasesFL;
    private RTextView OpeIssuetv_filter;
    ImageButton next, previous;
    public ImageView iv_info;
    ImageView iv_home, iv_hold_filter;
    LinearLayout reasons_container;
    private Toast toastSLCPOSconflict;
    private View PTOBelowGrid;
    private View ptoMiss;
    DatePicker date_picker;
    ProgressBar mProgressBar1, mProgressBar2;

    private boolean slcBlock = false;
    AppCompatSpinner sp_visit_type;
    List<GetProvidersWhoSharedTheirSchedulerResponse> mListClinician;
    /**
     * This stays null until a bitmap is assigned.
     */
    private Bitmap temp = null;




    boolean fromCalenderView;
    BlockSlotSetAppointmentRequest blockSlotSetAppointmentRequest;
    RescheduleBlockAppointmentRequest rescheduleBlockAppointmentRequest;
    DeleteBlockedAppointmentRequest deleteBlockedAppointmentRequest;
    SetRecursiveAppointmentRequest setRecursiveAppointments;
    CaseAcitveToCompleterecursiveRequest caseAcitveToCompleterecursiveRequest;
    /**
     * This list starts empty rather than null, so it can be iterated or added to before any data
     * arrives.
     */
    private List<SLCBlock> slcBlockList = new ArrayList<>();
    RelativeLayout rl_cb_successive_appoint;
    RelativeLayout rl_cb_upcoming_appoint;


    /**
     * This starts empty like slcBlockList, so it is never null at construction.
     */
    private List<SLCBlockRecurring> slcBlockRecurringList = new ArrayList<>();

    /**
     * This starts true, unlike the other boolean flags in this class, which start false.
     */
    private boolean IsRequiredCancelled = true;
    String date_current = "";
    String AppointmentID;
    private String ApptID = "";
    Geocoder geocoder;
    private View Transparent;
    public ImageView mBtnBack;
    private Button mClearButton;
    private Button mSaveButton;
    private SignaturePad mSignaturePad;
    private View mRootView;
    private RTextView tv_sign;
    RTextView tv_timeFrom,tv_timeto;
    private MyProgress mProgress;
    /**
     * The order runs from lowest to highest: position 0 is "Low", 1 is "Normal" and 2 is "High".
     */
    String[] prority = {"Low", "Normal", "High"};
    String selectedFragment = "";
    String VisitTypeID = "";
    AppCompatSpinner sp_assign_by;
    String format = "";
    RButton btn_next_progress_note;
    RTextView btn_next_eval;
    private Button cancel_button_signature;
    RTextView tv_date_tv_accueacy_date;
    RTextView tv_date_tv_accueacy_clicine_name;
    RTextView tv_date_tv_accueacy_lat_long;
    RTextView tv_date_tv_accueacy_long;
    RTextView tv_date_tv_accueacy_p_name;
    RTextView tv_date_tv_accueacy_type;
    private Button next_button;
    private RTextView tv_visit_since;
    private RButton helpAutoSgn;
    String signBase64 = "";
    String current_lat = "", current_lng = "";
    String temp_current_lat = "", temp_current_lng = "";
    String localTime = "";
    AppointmentDetailResponse appointmentDetailResponse;
    ArrayList<OverLapAppointmentResponse> getOverLapAppointList;

    LinearLayout ll_accuracy;
    private int ll_accuracy_Height;
    private int ll_accuracy_Width;
    private RTextView tv_date_range;
    RTextView tv_dialog_date_range;
    private RTextView tv_start_time;
    private RTextView tv_end_time;
    private ImageView iv_selecttime_picker;
    private RTextView tv_start_date;
    private RTextView tv_end_date;
    private ImageView imageDatePicker;
    private int mHour;
    private int mMinute;
    private View li_notes;
    private View li_visit;
    private View evaluation_step2;
    private View li_evaluation;
    private View li_progress_note;
    private View li_verificationDoneInRT;
    private CheckBox checkBoxDone_raintree;
    private View ReasonContaoner;

    LinearLayout ll_cancelBanner;
    private RelativeLayout rl_block_slot_alert;
    private RTextView tv_block_slot_alert;
    private RelativeLayout POS_conflict_alert;
    private View ProgressContainer;

    public ImageView iv_filter_expand_collapse;


    ArrayList<String> selectedDates;
    private LinearLayout ll_time_picker;
    private TimePicker timepicker;
    boolean isAppointmentEdit = false, isSign = false, isappointmentHistory = false, isReschedule = false;
    private int mDay;
    private int mMonth;
    private int mYear;

    Workable<GPSPoint> workable;
    boolean isCancelled = false, isGetCurrentLoc = false, isGPSEnabled = false, isNetworkEnabled = false, isViewCreated = false;
    boolean isAvailable = false;
    private View li_map, li_new_appointment, li_appointment_details, li_cancel, li_complete_appoint, li_key, li_appointment_retry;

    boolean isFromMap = false;
    boolean isWeek = true;
    private PermissionsHelper mPermissions;
    Bitmap signatureBitmaps = null;
    ArrayList<String> selectedDisc = new ArrayList<>();
    ArrayList<String> selectedPos = new ArrayList<>();
    ArrayList<Integer> dayclick = new ArrayList<>();
    boolean isAppointment = false;
    View bar_anticipated_unit;
    RTextView tv_duration;
    /**
     * The duration is held as text starting at "0", not as a number, so it has to be parsed before
     * any arithmetic.
     */
    String duration = "0";
    String currenttime = "";

    ArrayList<String> selectedORS = new ArrayList<String>();
    boolean isExpand = false;
    RTextView tv_frequency;
    AppCompatSpinner sp_v_type;
    AppCompatSpinner sp_reasons;
    RTextView tv_anticipated_value;
    /**
     * Index i holds "i+1 per Week", so position 0 is "1 per Week" and position 6 is "7 per Week".
     */
    String[] listweek = {"1 per Week", "2 per Week", "3 per Week", "4 per Week", "5 per Week", "6 per Week", "7 per Week"};
    /**
     * This follows the same pattern as listweek: position 0 is "1 per Month" and position 6 is "7
     * per Month".
     */
    String[] listmonth = {"1 per Month", "2 per Month", "3 per Month", "4 per Month", "5 per Month", "6 per Month", "7 per Month"};
    /**
     * Position 0 is "Week" and position 1 is "Month".
     */
    String[] listfrequency = {"Week", "Month"};
    /**
     * Position n holds n+1 weeks, from "1 Week" at 0 to "4 Weeks" at 3.
     */
    String[] mlistDuration = new String[]{"1 Week", "2 Weeks", "3 Weeks", "4 Weeks"};
    private String patient_name;
    private boolean flagReschule=false;
    private boolean flagIsToday=false;
    private boolean flagReschulecheck=false;
    String myFragmentTag = "";
    String patientAccount = "";
    String providerID = "";
    ImageView myImageORS,myImagediscpline,myImagepos;
    String caseID="", cancelReasonId="";
    /**
     * These are boxed Booleans, initialized to false so that unboxing them does not throw before
     * they are first set.
     */
    Boolean isWifiConnected=false, isNetworkConnected=false;
    private MyProgress coordinatesprogress;
    private boolean testing = false;
    private boolean slcbtnClick = false;
    boolean isFromnotifation = false;
    String notificationType;//for notification type
    String notificationCaseID;
    String notificationFragment;
    boolean activeAssignmentNotification=false;

    boolean flagReschedule = false;
    private boolean isWeekWise = true;
    private String dateFromCalendarView = "";
    boolean isBlockslot = false;
    boolean rescheduleBlockSlot = false;
    boolean isFromCalendarView=false;
    /**
     * Both anticipated counters start at zero.
     */
    int countAnticipatedVisit = 0;
    int countAnticipatedUnit = 0;
    List<ScheduleResponse> replicateScheduleList = new ArrayList<>();
    List<ScheduleResponse> paitientEvents;
    ScheduleResponse selectedcase;
    GetClinicianDashboardAndTypesResponse.VisitTypesItem selectedVisitType;
    GetClinicianDashboardAndTypesResponse.AppStatusItem selectedappointmentStatus;
    private GetClinciansResponse selectedClincian;

    private String DistanceFromPos = "";
    private boolean onlyShowingSchedule = false;

    int rotateangle = 90;
    private ScheduleResponse forFeedBackResponse;

    AlertDialog SLCConfirmationDialog;
    AlertDialog mileageAlertDialog;
    AlertDialog otherClinicianDialog;
    AlertDialog otherClinicianSchedulerDialog;
    AlertDialog reassignAlertDialog;
    AlertDialog replicationConfirmationDialog;
    private ImageButton addBtnActiveCases;
    List<Address> addresses;
    RButton btn_cancel_appoint;
    RButton btn_save_eval;
    RButton btn_schedule;
    RButton btn_visit_next;
    AppCompatCheckBox cb, cb_friday, cb_monday, cb_sat, cb_successive_appoint, cb_sun, cb_thurday, cb_tuesday, cb_upcoming_appoint, cb_wed;
    AppCompatCheckBox checkBox;
    private RTextView currentDistance;
    REditText edt_note_cancel, edt_progress_note, edt_reason, edt_visit_notes;
    ArrayList<PendingAssignment> holdassignments;
    LinkedHashMap<String, String> loc;
    private MapView mMapDistanceView;
    private MapView mMapDistanceView2;
    private MapView mMapView;
    LocationManager manager;
    private GoogleMap myGoogleMap;
    private GoogleMap myGoogleMapAutoRetry;
    private GoogleMap myGoogleMapAutoRetryDialog;
    PendingAssignmentAdapter pendingAssignmentadapter;
    private View popUp;
    PopupWindow popupWindow;
    private PopupWindow popupwindow;
    RelativeLayout root_layout;
    RecyclerView rv_otherClinicians;
    String scaseStatus;
    ArrayList<ScheduleNextWeekAppointmentRequest> scheduleNextWeekAppointmentRequests;
    private List<GetActivePatients> selectedActivePatients;
    SetAppointmentRequest setAppointmentRequest;
    RTextView tv_ApptDate;
    RTextView tv_VisitType;
    private RTextView tv_poc;
    View view;
    ViewTreeObserver vto;

    String assignedBy = "";
    boolean assignCheck = false;
    ArrayList<GetAppointmentCoordinates> getAppointmentCoordinatesList = new ArrayList<>();
    /**
     * This stays null until a marker is assigned.
     */
    private Marker marker = null;
    private String latitude = "";
    private String longitude = "";
    private String loction_Name = "";
    private String apptRetry_current_Lat = "";
    private String apptRetry_current_Long = "";
    private String apptRetry_patient_Lat = "";
    private String apptRetry_patient_Long = "";
    /**
     * The timer count and the covered distance both start at zero.
     */
    private int countTimer = 0;
    private int coveredDistanceLive = 0;
    private String POSCoordinates = "";
    private String UserCoordinates = "";
    /**
     * This is boxed like isWifiConnected, and the false initializer keeps unboxing from throwing
     * before it is set.
     */
    Boolean mileageAlertDialogflag = false;
    /**
     * Both sort flags start false, so at first neither A-to-Z nor Z-to-A order is selected.
     */
    boolean AtoZSort = false;
    boolean ZtoASort = false;

    /**
     * Fragments need a public constructor with no arguments, because the framework rebuilds the
     * fragment through it after a configuration change or a process restart. Any state held only
     * in these fields is lost at that point unless it is saved in the instance state.
     */
    public SchedulerCases() {
    }
}
