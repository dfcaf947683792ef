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
import com.github.gcacace.signaturepad.views.SignaturePad;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import com.dalvitro.fox.clinician.Clinician_Dashboard;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import com.google.android.gms.maps.MapsInitializer;
import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.model.request.CancalAppointmentRequest;
import com.dalvitro.fox.clinician.model.request.SLCBlockRecurringRequest;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.fragments.NotificationLogActivity;
import java.io.ByteArrayOutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import android.content.Context;
import android.view.WindowManager;
import android.widget.AbsListView;
import com.dalvitro.fox.clinician.model.request.CaseAcitveToCompleteRequest;
import com.dalvitro.fox.widgets.DisplayPopup;
import com.dalvitro.fox.clinician.calender.CalendarCollection;
import android.Manifest;
import android.location.Location;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.serviceclient.RAPIClient;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalvitro.fox.clinician.adapter.AdapterOverlapAppointments;
import com.dalvitro.fox.clinician.model.response.ResponseNewResurring;
import com.dalvitro.fox.utils.CustomMessageToast;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Build;
import android.view.Window;
import android.text.format.DateUtils;
import okhttp3.ResponseBody;
import android.graphics.BitmapFactory;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.dalvitro.fox.clinician.model.response.GetPatientNumberResponse;
import com.dalvitro.fox.clinician.model.response.ProgressNoteResponse;
import androidx.fragment.app.FragmentManager;
import com.dalvitro.fox.regional_director.fragments.GeneralNote;
import com.dalvitro.fox.regional_director.fragments.Message;
import android.widget.Spinner;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.dalvitro.fox.regional_director.Order_Case_Details;
import com.dalvitro.fox.regional_director.fragments.PendingnHoldAssignment;
import android.annotation.SuppressLint;
import android.widget.RadioButton;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import java.util.StringTokenizer;
import android.graphics.Matrix;
import android.os.Handler;
import com.dalvitro.fox.clinician.model.request.ReassignAppointment;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.dalvitro.fox.clinician.gpshelper.Wherebouts;
import com.dalvitro.fox.clinician.model.request.PatientFeedbackGPSRequest;
import com.dalvitro.fox.clinician.adapter.AdapterSLCConfirmation;
import com.dalvitro.fox.clinician.adapter.AdapterSLCConfirmationRecurring;
import com.dalvitro.fox.clinician.model.response.SLCApptListResponse;
import com.dalvitro.fox.clinician.model.response.ScheduleSLCResponse;
import com.dalvitro.fox.clinician.model.response.BlockSlotSetAppointmentResponce;
import com.dalvitro.fox.clinician.model.response.RescheduleBlockAppointmentResponse;
import com.dalvitro.fox.clinician.model.response.ScheduleNextWeekAppointmentResponse;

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
    private int ll_accuracy_Height = 0;
    private int ll_accuracy_Width = 0;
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
    private GetClinciansResponse selectedClincian = null;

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

    /**
     * Field initializers run before this body, so isFromCalendarView's false default is always
     * replaced by true here. Both shared static bounds on Clinician_Dashboard get the same date,
     * so a calendar pick narrows the range to one day and overwrites bounds set by any other
     * screen.
     */
    public SchedulerCases(String date) {
        this.dateFromCalendarView = date;
        Clinician_Dashboard.fromDate = date;
        Clinician_Dashboard.toDate = date;
        isFromCalendarView = true;
    }


    /**
     * Builds the scheduler screen for the mode given in the "fragment" argument: "All", "Active",
     * "New Cases", "Eval" or another. The lookups inside the try must succeed, because the code
     * after it uses selectedFragment and those views without null checks.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.scheduler_cases, container, false);
        paitientEvents = new ArrayList<>();
        mMapView = (MapView) mRootView.findViewById(R.id.map);
        // MapView needs its host's lifecycle calls passed to it. onResume is called at once so
        // both maps draw without waiting for the fragment's own resume.
        mMapView.onCreate(savedInstanceState);
        mMapView.onResume();
        try {
            // If map initialisation fails it is only logged, so the rest of the screen still
            // builds.
            MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each map gets its own ready callback. The second map is set up the same way.
        mMapView.getMapAsync(onMapReadyCallback1());
        mMapDistanceView = (MapView) mRootView.findViewById(R.id.map2);
        mMapDistanceView.onCreate(savedInstanceState);
        mMapDistanceView.onResume();
        try {
            MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mMapDistanceView.getMapAsync(onMapReadyCallback2());

        // StartDate and EndDate form the working range that the navigation buttons change and that
        // the requests read. They start as a copy of the dashboard range.
        Clinician_Dashboard.StartDate = Clinician_Dashboard.fromDate;
        Clinician_Dashboard.EndDate = Clinician_Dashboard.toDate;

        fulllayout = (RelativeLayout) mRootView.findViewById(R.id.schedular_frag);
        // Connectivity is read once, when the view is created. It is not refreshed later here.
        isWifiConnected = General.isWifiConnected(getContext());
        isNetworkConnected = General.isNetworkOnline(getContext());
        blockSlotSetAppointmentRequest = new BlockSlotSetAppointmentRequest();
        deleteBlockedAppointmentRequest = new DeleteBlockedAppointmentRequest();
        rescheduleBlockAppointmentRequest = new RescheduleBlockAppointmentRequest();
        rl_actionbar = mRootView.findViewById(R.id.rl_actionbar);
        MainContainer = mRootView.findViewById(R.id.MainContainer);
        tv_reasontype = mRootView.findViewById(R.id.tv_reasontype);
        tv_reasontype.setVisibility(View.GONE);
        ll_accuracy = mRootView.findViewById(R.id.ll_accuracy);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        // The accuracy panel size is a fixed dp value converted to pixels for this device's
        // density.
        ll_accuracy_Width = dpToPx(347);
        ll_accuracy_Height = dpToPx(397);

        tv_date_tv_accueacy_lat_long = mRootView.findViewById(R.id.tv_date_tv_accueacy_lat_long);
        tv_date_tv_accueacy_long = mRootView.findViewById(R.id.tv_date_tv_accueacy_long);
        tv_date_tv_accueacy_date = mRootView.findViewById(R.id.tv_date_tv_accueacy_date);
        tv_date_tv_accueacy_clicine_name = mRootView.findViewById(R.id.tv_date_tv_accueacy_clicine_name);
        tv_date_tv_accueacy_p_name = mRootView.findViewById(R.id.tv_date_tv_accueacy_p_name);
        tv_date_tv_accueacy_type = mRootView.findViewById(R.id.tv_date_tv_accueacy_type);

        sp_reasons = mRootView.findViewById(R.id.sp_reasons);
        cancel_spinner_ll = mRootView.findViewById(R.id.cancel_spinner_ll);
        try {
            selectedFragment = getArguments().getString("fragment");
            // Notification mode starts only when both caseId and notificationType are present.
            // "New Assignment", matched case-insensitively, marks it as an active-assignment
            // notification.
            if (getArguments().getString("caseId") != null && getArguments().getString("notificationType") != null) {
                notificationCaseID = getArguments().getString("caseId");
                notificationType = getArguments().getString("notificationType");
                isFromnotifation = getArguments().getBoolean("isFromNotification");
                if (notificationType.equalsIgnoreCase("New Assignment")) {
                    activeAssignmentNotification = true;
                }
            }
            mBtnBack = mRootView.findViewById(R.id.iv_logout);
            mTvTitle = mRootView.findViewById(R.id.tv_header);
            tv_heading = mRootView.findViewById(R.id.tv_heading);
            tv_date_time = mRootView.findViewById(R.id.tv_date_time);
            tv_no_record = mRootView.findViewById(R.id.tv_no_record);
            tv_anticipated_value = mRootView.findViewById(R.id.tv_anticipated_value);
            bar_anticipated_unit = mRootView.findViewById(R.id.bar_anticipated_unit);
            bar_anticipated_unit.setVisibility(View.GONE);
            tv_date_range = mRootView.findViewById(R.id.tv_date_range);
            rv_new_cases = mRootView.findViewById(R.id.rv_new_cases);
            mListActiveCases = mRootView.findViewById(R.id.mListActiveCases);
            li_map = mRootView.findViewById(R.id.li_map);
            iv_scheduler_mileage = mRootView.findViewById(R.id.iv_scheduler_mileage);
            // The mileage icon shows only in "All" mode. It is hidden again below when the screen
            // was not opened from the calendar view.
            if (selectedFragment.equalsIgnoreCase("All"))
                iv_scheduler_mileage.setVisibility(View.VISIBLE);
            else iv_scheduler_mileage.setVisibility(View.GONE);
            li_complete_appoint = mRootView.findViewById(R.id.li_complete_appoint);
            visittype = mRootView.findViewById(R.id.visittype);
            ContainerDate = mRootView.findViewById(R.id.ContainerDate);
            li_evaluation = mRootView.findViewById(R.id.li_evaluation);
            visitTypeContainer = mRootView.findViewById(R.id.visitTypeContainer);
            li_visit = mRootView.findViewById(R.id.li_visit);
            li_key = mRootView.findViewById(R.id.li_key);
            mBtnMap = mRootView.findViewById(R.id.tv_map);
            li_appointment_details = mRootView.findViewById(R.id.li_appointment_details);
            li_appointment_retry = mRootView.findViewById(R.id.li_appointment_auto_retry);

            li_verificationDoneInRT = mRootView.findViewById(R.id.visitverificationDoneinRT_LI);
            DateRangeCntainer = mRootView.findViewById(R.id.DateRangeCntainer);
            iv_info = mRootView.findViewById(R.id.iv_info);
            ib_back = mRootView.findViewById(R.id.ib_back);
            ib_farword = mRootView.findViewById(R.id.ib_farword);
            addBtnActiveCases = mRootView.findViewById(R.id.ib_addBtnActiveCases);
            if (General.isFromRD)
                addBtnActiveCases.setVisibility(View.GONE);
            sp_visit_type = mRootView.findViewById(R.id.sp_visit_type);
            tv_visit_since = mRootView.findViewById(R.id.tv_visit_since);
            edt_visit_notes = mRootView.findViewById(R.id.edt_visit_notes);
            btn_visit_next = mRootView.findViewById(R.id.btn_visit_next);
            tv_caleder = mRootView.findViewById(R.id.tv_caleder);
            DisciplineView = mRootView.findViewById(R.id.DisciplineView);
            OpenIssueFilterContainer = mRootView.findViewById(R.id.OpenIssueFilterContainer);
            Transparent = mRootView.findViewById(R.id.Transparent);
            OpeIssuetv_filter = mRootView.findViewById(R.id.OpeIssuetv_filter);
            iv_hold_filter = mRootView.findViewById(R.id.iv_hold_filter);
            iv_filter_expand_collapse = mRootView.findViewById(R.id.iv_filter_expand_collapse);
            iv_sort_filter = mRootView.findViewById(R.id.iv_sort_filter);

            iv_sort_filter.setVisibility(View.GONE);
            cb_monday = mRootView.findViewById(R.id.cb_monday);
            cb_tuesday = mRootView.findViewById(R.id.cb_tuesday);
            cb_wed = mRootView.findViewById(R.id.cb_wed);
            cb_thurday = mRootView.findViewById(R.id.cb_thurday);
            cb_friday = mRootView.findViewById(R.id.cb_friday);
            cb_sat = mRootView.findViewById(R.id.cb_sat);
            cb_sun = mRootView.findViewById(R.id.cb_sun);

            label_end_time = mRootView.findViewById(R.id.label_end_time);
            label_start_time = mRootView.findViewById(R.id.label_start_time);
            label_end_date = mRootView.findViewById(R.id.label_end_date);
            label_start_date = mRootView.findViewById(R.id.label_start_date);
            startTimeContainer = mRootView.findViewById(R.id.startTimeContainer);
            tv_start_date = mRootView.findViewById(R.id.tv_start_date);
            tv_end_date = mRootView.findViewById(R.id.tv_end_date);
            tv_start_time = mRootView.findViewById(R.id.tv_start_time);
            tv_end_time = mRootView.findViewById(R.id.tv_end_time);
            tv_total_appointments = mRootView.findViewById(R.id.tv_total_appointments);

            liEndDate = mRootView.findViewById(R.id.liEndDate);

            tv_duration = mRootView.findViewById(R.id.tv_duration);
            tv_frequency = mRootView.findViewById(R.id.tv_frequency);
            // The recurrence start date defaults to today. The end date, its container and its
            // label start disabled and greyed.
            tv_start_date.setText(General.getTodayDate());
            tv_end_date.setEnabled(false);

            liEndDate.setBackgroundResource(R.color.textview_disable);
            liEndDate.setEnabled(false);

            label_end_date.setEnabled(false);
            edt_note_cancel = mRootView.findViewById(R.id.edt_note_cancel);
            li_cancel = mRootView.findViewById(R.id.li_cancel);
            ll_cancelBanner = mRootView.findViewById(R.id.ll_cancelBanner);
            reasons_container = mRootView.findViewById(R.id.reasons_container);
            cb_upcoming_appoint = mRootView.findViewById(R.id.cb_upcoming_appoint);
            cb_successive_appoint = mRootView.findViewById(R.id.cb_successive_appoint);
            rl_cb_upcoming_appoint = mRootView.findViewById(R.id.rl_cb_upcoming_appointment);
            rl_cb_successive_appoint = mRootView.findViewById(R.id.rl_cb_successive_appoint);
            btn_cancel_appoint = mRootView.findViewById(R.id.btn_cancel_appoint2);
            ll_cancelBanner.setVisibility(View.GONE);
            // Ticking "successive" clears the notes, resets the reason to item 0 and disables both
            // fields. Unticking re-enables them but does not restore the earlier values.
            cb_successive_appoint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        sp_reasons.setBackgroundResource(R.color.textview_disable_font);
                        edt_note_cancel.setBackgroundResource(R.color.textview_disable_font);
                        cancel_spinner_ll.setBackground(getResources().getDrawable(R.drawable.layout_border2));
                        edt_note_cancel.setText("");
                        sp_reasons.setSelection(0);
                        edt_note_cancel.setEnabled(false);
                        sp_reasons.setEnabled(false);

                    } else {
                        cancel_spinner_ll.setBackground(getResources().getDrawable(R.drawable.layout_border2));
                        sp_reasons.setBackground(getResources().getDrawable(R.drawable.bg_dropdown));
                        edt_note_cancel.setBackground(getResources().getDrawable(R.drawable.layout_border2));
                        edt_note_cancel.setEnabled(true);
                        sp_reasons.setEnabled(true);
                    }
                }
            });
            tv_no_record_progress = mRootView.findViewById(R.id.tv_no_record_progress);
            tv_progress = mRootView.findViewById(R.id.tv_progress);
            ProgressContainer = mRootView.findViewById(R.id.ProgressContainer);
            evaluation_step2 = mRootView.findViewById(R.id.evaluation_step2);
            btn_next_eval = mRootView.findViewById(R.id.btn_next_eval);
            tv_sign = mRootView.findViewById(R.id.tv_sign);
            tv_location = mRootView.findViewById(R.id.tv_location);

            checkBoxDone_raintree = mRootView.findViewById(R.id.checkBoxDone_raintree);
            edt_reason = mRootView.findViewById(R.id.edt_reason);
            sp_assign_by = mRootView.findViewById(R.id.sp_assign_by);
            btn_save_eval = mRootView.findViewById(R.id.btn_save_eval);
            ReasonContaoner = mRootView.findViewById(R.id.ReasonContaoner);
            tv_reason_sign = mRootView.findViewById(R.id.tv_reason_sign);
            iv_sig = mRootView.findViewById(R.id.iv_sig);
            rl_search_patient = mRootView.findViewById(R.id.re_search_patient);
            rl_search_patient.setVisibility(View.GONE);
            etSearch = mRootView.findViewById(R.id.etSearch);
            etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // A KeyEvent with ACTION_DOWN is handled here, and so is an IME action that
                    // arrives with a null event, as the soft keyboard sends. IME_NULL covers the
                    // Enter key from a hardware keyboard.
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                                actionId == EditorInfo.IME_NULL ||
                                actionId == EditorInfo.IME_ACTION_DONE ||
                                actionId == EditorInfo.IME_ACTION_GO) {
                            General.hideSoftKeyboard(getActivity());
                            if (selectedFragment.equalsIgnoreCase("active")) {
                                ActiveAssigment(etSearch.getText().toString(), 0);
                            }
                            // The action is consumed in every mode, but the search request is
                            // sent only in "active" mode.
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
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            // Index 2 of getCompoundDrawables() is the right-hand drawable (the
                            // order is left, top, right, bottom). If there is no clear icon, the
                            // touch is passed on. A tap counts as a hit when x + 20 reaches the
                            // icon's left edge, which widens the target by 20 px. Example: right
                            // edge 1000 and icon width 60 means any local x of 920 or more clears the
                            // field.
                            if (etSearch.getCompoundDrawables()[2] == null) {
                                return false;
                            }

                            // touch on the clear icon at the right end
                            if (event.getX() + 20 >= v.getWidth() - etSearch.getCompoundDrawables()[2].getBounds().width()) {
                                etSearch.setText("");
                                try {
                                    General.hideSoftKeyboard(getActivity());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Clearing the text reloads the list with an empty search only in
                                // "active" mode. In other modes the tap still empties the field,
                                // but the touch is then returned as not consumed.
                                if (selectedFragment.equalsIgnoreCase("active")) {
                                    ActiveAssigment("", 0);
                                    return true;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            });
            etSearch.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Back is consumed on key-up only to hide the keyboard. While this field has
                    // focus, that key-up does not reach the normal back handling.
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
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

            iv_scheduler_mileage.setOnClickListener(this);

            // Expand/collapse drives all three filter sections at once. The null checks on the
            // headings are needed because each section exists only after the panel's first open,
            // and only if its data was non-empty.
            iv_filter_expand_collapse.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (isExpand) {
                        iv_filter_expand_collapse.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.filter_expand));
                        isExpand = false;
                        // liDisciple, poDisciple and poORS are created together with their
                        // headings, so checking the heading is enough before touching the list.
                        if (Disheading != null) {
                            if (liDisciple.getVisibility() == View.VISIBLE) {
                                liDisciple.setVisibility(View.GONE);
                                myImagediscpline.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                            }
                        }
                        if (pocheading != null) {
                            if (poDisciple.getVisibility()
                                    == View.VISIBLE) {
                                poDisciple.setVisibility(View.GONE);
                                myImagepos.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                            }
                        }
                        if (orsheading != null) {
                            if (poORS.getVisibility()
                                    == View.VISIBLE) {
                                poORS.setVisibility(View.GONE);
                                myImageORS.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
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

                    }
                }
            });
            // Tapping the dim overlay closes the filter panel.
            Transparent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (OpenIssueFilterContainer.getVisibility() == View.VISIBLE) {
                        Hide(OpenIssueFilterContainer);
                    }
                }
            });
            iv_sig.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv_sign.performClick();
                }
            });
            currentDistance = mRootView.findViewById(R.id.currentDistance);
            helpAutoSgn = mRootView.findViewById(R.id.helpAutoSign);
            helpAutoSgn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAutoSignPopup();
                }
            });

            li_new_appointment = mRootView.findViewById(R.id.li_new_appointment);
            tv_appoint_date = mRootView.findViewById(R.id.tv_appoint_date);
            tv_visitType = mRootView.findViewById(R.id.tv_visitType);
            tv_appoint_from = mRootView.findViewById(R.id.tv_appoint_from);
            ll_time_picker = mRootView.findViewById(R.id.ll_time_picker);
            iv_selecttime_picker = mRootView.findViewById(R.id.iv_selecttime_picker);
            imageDatePicker = mRootView.findViewById(R.id.imgDatePicker);

            tv_appoint_to = mRootView.findViewById(R.id.tv_appoint_to);
            sp_v_type = mRootView.findViewById(R.id.sp_v_type);
            btn_schedule = mRootView.findViewById(R.id.btn_schedule);
            tv_appoint = mRootView.findViewById(R.id.tv_appoint);
            rl_block_slot_alert = mRootView.findViewById(R.id.SLC_blockSlot_alert);
            tv_block_slot_alert = mRootView.findViewById(R.id.tv_blockslot_alert);
            //Appointment details...
            tv_dateTime = mRootView.findViewById(R.id.tv_dateTime);
            tv_type = mRootView.findViewById(R.id.tv_type);
            tv_reason = mRootView.findViewById(R.id.tv_reason);
            tv_poc = mRootView.findViewById(R.id.tv_poc);
            tv_signBy = mRootView.findViewById(R.id.tv_signBy);
            iv_sign = mRootView.findViewById(R.id.iv_sign);
            tv_signOn = mRootView.findViewById(R.id.tv_signOn);
            tv_notes = mRootView.findViewById(R.id.tv_notes);
            tv_note = mRootView.findViewById(R.id.tv_note);
            li_notes = mRootView.findViewById(R.id.li_notes);
            tv_reason.setMovementMethod(new ScrollingMovementMethod());
            tv_note.setMovementMethod(new ScrollingMovementMethod());
            //Progress note....
            rv_progress_notes = mRootView.findViewById(R.id.rv_progress_notes);
            edt_progress_note = mRootView.findViewById(R.id.edt_progress_note);
            btn_next_progress_note = mRootView.findViewById(R.id.btn_next_progress_note);
            li_progress_note = mRootView.findViewById(R.id.li_progress_note);
            tv_note_since = mRootView.findViewById(R.id.tv_note_since);
            current_lat = "";
            current_lng = "";
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Only "New Cases" and "Eval" change the title here and hide the key and date range.
        // "Active" is set up at the end of this method.
        if (selectedFragment.equalsIgnoreCase("New Cases")) {
            li_key.setVisibility(View.GONE);
            DateRangeCntainer.setVisibility(View.GONE);
            mTvTitle.setText("New Cases");
        } else if (selectedFragment.equalsIgnoreCase("Eval")) {

            li_key.setVisibility(View.GONE);
            DateRangeCntainer.setVisibility(View.GONE);
            mTvTitle.setText("Evaluation");
        }
        tv_date_range.setText("");
        iv_hold_filter.setVisibility(View.GONE);

        onlyShowSchedule(isFromCalendarView);
        // When not opened from the calendar, the mileage icon is hidden even in "All" mode, and
        // tv_date_range is handed to GetWeeks to set up the week range.
        if (!isFromCalendarView) {
            iv_scheduler_mileage.setVisibility(View.GONE);
            Clinician_Dashboard.GetWeeks("", false, tv_date_range, true);
        }

        // Request code 1 is used by all three location permission requests in this method. A fix
        // is requested here only if permission is already granted.
        if (ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        } else {
            // The coordinates are cleared first so that an old value cannot stand in for the new
            // fix.
            current_lat = "";
            current_lng = "";
            GetCurrentLocation("");
        }

        tv_duration.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showPopupDuration(v);

            }
        });
        tv_frequency.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The v2 frequency popup is used only when myFragmentTag is "active". A null or
                // empty tag falls back to the original popup.
                if (!TextUtils.isEmpty(myFragmentTag) && myFragmentTag.equalsIgnoreCase("active")) {
                    showPopupVisitFrequency_v2(v);
                } else {
                    showPopupVisitFrequency(v);
                }

            }
        });
        iv_info.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showPopupScheduler(v);
            }
        });

        tv_date_range.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Week mode shows "start-end", so the part before the first "-" is the start date.
                // In day mode there is no "-" and the whole text is used.
                String[] date = tv_date_range.getText().toString().split("-");
                GetCalenderView(tv_date_range, date[0]);
            }
        });
        ContainerDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_appoint_date.performClick();
            }
        });
        label_start_date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // isAppointment is false for the recurrence range pickers and true for the
                // appointment date picker, so the shared date callback can tell them apart.
                isAppointment = false;
                tv_start_date.performClick();
            }
        });
        label_end_date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isAppointment = false;
                tv_end_date.performClick();

            }
        });

        label_start_time.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tv_start_time.performClick();

            }
        });
        label_end_time.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tv_end_time.performClick();

            }
        });
        tv_start_date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {

                    isAppointment = false;
                    DatePickerFragment datePikerDialog = new DatePickerFragment(tv_start_date, false, true);
                    datePikerDialog.SetOnClickListner(SchedulerCases.this);
                    datePikerDialog.show(getFragmentManager(), "Select Date");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        tv_end_date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {

                    isAppointment = false;
                    // The end date picker opens only after a start date is filled in.
                    if (TextUtils.isEmpty(tv_start_date.getText().toString())) {
                        General.ShowDialog("Please select Start Date", getActivity());
                    } else {
                        DatePickerFragment datePikerDialog = new DatePickerFragment(tv_end_date);
                        datePikerDialog.SetOnClickListner(SchedulerCases.this);
                        datePikerDialog.show(getFragmentManager(), "Select Date");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        tv_start_time.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The end-time picker receives the start-time view as well as its own. The
                // start-time picker passes itself twice.
                showTimePickerDialogs(tv_start_time, tv_start_time, false);

            }
        });

        tv_end_time.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                showTimePickerDialogs(tv_end_time, tv_start_time, true);

            }
        });

        // dayclick holds the Calendar.DAY_OF_WEEK codes of the ticked boxes, and every change
        // recomputes the dates from the start and end date text. When isWeek is set, ticking a
        // box is first checked against CheckWeekSelected. Unticking always goes through without
        // that check.
        cb_monday.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The weekly limit is checked only when a box is being ticked. Unticking just
                // removes the code. If the limit check fails, dayclick and the dates are left as
                // they were.
                if (isWeek && cb_monday.isChecked()) {
                    Boolean result = CheckWeekSelected(cb_monday);
                    if (result) {
                        General.ShowDialog("Maximum number of selected Day(s) of week cannot be more than Visit Frequency per week", getActivity());
                    } else {
                        if (cb_monday.isChecked())
                            dayclick.add(Calendar.MONDAY);
                        else {
                            // The value is boxed on purpose so that List.remove(Object) runs and
                            // deletes Monday's code. A plain remove(Calendar.MONDAY) would call
                            // remove(int) and delete whatever sits at index 2.
                            dayclick.remove(new Integer(Calendar.MONDAY));
                        }
                        // getDates reads the two date views as text, so it relies on the pickers
                        // having filled them in the same date format.
                        getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());
                    }
                } else {
                    if (cb_monday.isChecked())
                        dayclick.add(Calendar.MONDAY);
                    else {
                        dayclick.remove(new Integer(Calendar.MONDAY));
                    }
                    getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());
                }


            }
        });
        cb_tuesday.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isWeek && cb_tuesday.isChecked()) {
                    Boolean result = CheckWeekSelected(cb_tuesday);
                    if (result) {
                        General.ShowDialog("Maximum number of selected Day(s) of week cannot be more than Visit Frequency per week", getActivity());
                    } else {
                        if (cb_tuesday.isChecked())
                            dayclick.add(Calendar.TUESDAY);
                        else {
                            dayclick.remove(new Integer(Calendar.TUESDAY));
                        }
                        getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());
                    }
                } else {
                    if (cb_tuesday.isChecked())
                        dayclick.add(Calendar.TUESDAY);
                    else {
                        dayclick.remove(new Integer(Calendar.TUESDAY));
                    }
                    getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());
                }
            }


        });

        cb_wed.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isWeek && cb_wed.isChecked()) {
                    Boolean result = CheckWeekSelected(cb_wed);
                    if (result) {
                        General.ShowDialog("Maximum number of selected Day(s) of week cannot be more than Visit Frequency per week", getActivity());
                    } else {
                        if (cb_wed.isChecked())
                            dayclick.add(Calendar.WEDNESDAY);
                        else {
                            dayclick.remove(new Integer(Calendar.WEDNESDAY));
                        }
                        getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());
                    }
                } else {
                    if (cb_wed.isChecked())
                        dayclick.add(Calendar.WEDNESDAY);
                    else {
                        dayclick.remove(new Integer(Calendar.WEDNESDAY));
                    }
                    getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());
                }

            }


        });
        cb_thurday.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isWeek && cb_thurday.isChecked()) {
                    Boolean result = CheckWeekSelected(cb_thurday);
                    if (result) {
                        General.ShowDialog("Maximum number of selected Day(s) of week cannot be more than Visit Frequency per week", getActivity());
                    } else {
                        if (cb_thurday.isChecked())
                            dayclick.add(Calendar.THURSDAY);
                        else {
                            dayclick.remove(new Integer(Calendar.THURSDAY));
                        }
                        getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());
                    }
                } else {
                    if (cb_thurday.isChecked())
                        dayclick.add(Calendar.THURSDAY);
                    else {
                        dayclick.remove(new Integer(Calendar.THURSDAY));
                    }
                    getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());
                }

            }


        });

        cb_friday.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isWeek && cb_friday.isChecked()) {
                    Boolean result = CheckWeekSelected(cb_friday);
                    if (result) {
                        General.ShowDialog("Maximum number of selected Day(s) of week cannot be more than Visit Frequency per week", getActivity());
                    } else {
                        if (cb_friday.isChecked())
                            dayclick.add(Calendar.FRIDAY);
                        else {
                            dayclick.remove(new Integer(Calendar.FRIDAY));
                        }
                        getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());
                    }
                } else {
                    if (cb_friday.isChecked())
                        dayclick.add(Calendar.FRIDAY);
                    else {
                        dayclick.remove(new Integer(Calendar.FRIDAY));
                    }
                    getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());
                }

            }


        });
        cb_sat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isWeek && cb_sat.isChecked()) {
                    Boolean result = CheckWeekSelected(cb_sat);
                    if (result) {
                        General.ShowDialog("Maximum number of selected Day(s) of week cannot be more than Visit Frequency per week", getActivity());
                    } else {
                        if (cb_sat.isChecked())
                            dayclick.add(Calendar.SATURDAY);
                        else {
                            dayclick.remove(new Integer(Calendar.SATURDAY));
                        }
                        getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());
                    }
                } else {
                    if (cb_sat.isChecked())
                        dayclick.add(Calendar.SATURDAY);
                    else {
                        dayclick.remove(new Integer(Calendar.SATURDAY));
                    }
                    getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());
                }

            }

        });

        cb_sun.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isWeek && cb_sun.isChecked()) {
                    Boolean result = CheckWeekSelected(cb_sun);
                    if (result) {
                        General.ShowDialog("Maximum number of selected Day(s) of week cannot be more than Visit Frequency per week", getActivity());
                    } else {
                        if (cb_sun.isChecked())
                            dayclick.add(Calendar.SUNDAY);
                        else {
                            dayclick.remove(new Integer(Calendar.SUNDAY));
                        }
                        getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());
                    }
                } else {
                    if (cb_sun.isChecked())
                        dayclick.add(Calendar.SUNDAY);
                    else {
                        dayclick.remove(new Integer(Calendar.SUNDAY));
                    }
                    getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());
                }
            }


        });
        iv_sort_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sort cycles 0 -> 1 -> 2 -> 1 -> 2. State 0 exists only before the first tap.
                // The flag and the sort value live in General, so they outlast this fragment, and
                // the icon is changed together with them.
                if (General.flagGetActiveAssignmentsCliniciansort == 0) {
                    General.LMGetActiveAssignmentsCliniciansort = 1;
                    SortingMethodGetActiveAssignmentsClinician(1);
                    General.flagGetActiveAssignmentsCliniciansort = 1;
                    iv_sort_filter.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.filter_z_a));

                } else if (General.flagGetActiveAssignmentsCliniciansort == 1) {
                    General.LMGetActiveAssignmentsCliniciansort = 2;
                    SortingMethodGetActiveAssignmentsClinician(2);
                    General.flagGetActiveAssignmentsCliniciansort = 2;
                    iv_sort_filter.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.filter_a_z));

                } else if (General.flagGetActiveAssignmentsCliniciansort == 2) {
                    General.LMGetActiveAssignmentsCliniciansort = 1;
                    SortingMethodGetActiveAssignmentsClinician(1);
                    General.flagGetActiveAssignmentsCliniciansort = 1;
                    iv_sort_filter.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.filter_z_a));

                }
            }


        });

        iv_hold_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                try {
                    // The "no ... for filters" message and early return happen only when there are
                    // no cases and both Discipline and loc exist but are empty. If either map is
                    // null, the panel opens anyway.
                    if (CurrentOpenIssues == null || CurrentOpenIssues.size() == 0) {
                        if (Discipline != null) {
                            if (Discipline.size() == 0) {
                                if (loc != null) {
                                    if (loc.size() == 0) {
                                        if (selectedFragment.equalsIgnoreCase("pending")) {
                                            General.ShowDialog("No Pending Assignments for filters", getContext());
                                        } else if (selectedFragment.equalsIgnoreCase("active")) {
                                            General.ShowDialog("No Active Cases for filters", getContext());

                                        } else if (selectedFragment.equalsIgnoreCase("open"))
                                            General.ShowDialog("No issues for filters", getContext());

                                        return;
                                    }
                                }
                            }
                        }
                    }

                    // The same icon toggles the filter panel open and closed. The transparent
                    // overlay closes it too.
                    if (OpenIssueFilterContainer.getVisibility() == View.VISIBLE) {
                        Hide(OpenIssueFilterContainer);
                    } else {


                        Show(OpenIssueFilterContainer);
                        // Filter sections are built only on the first open. Once isViewCreated is
                        // true, later opens reuse the same views and their ticked state, and
                        // entries that appear in Discipline, loc or ORS afterwards get no
                        // checkbox.
                        if (!isViewCreated) {
                            if (Discipline != null && Discipline.size() > 0) {
                                RelativeLayout.LayoutParams params;
                                // One LayoutParams object is shared by the heading and every
                                // checkbox in this section. The margin calls inside the loop
                                // change that single object, so the heading and all the boxes end
                                // up with the same margins.
                                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                Disheading = new RelativeLayout(getContext());
                                LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                                Disheading.setLayoutParams(para);
                                Disheading.setBackgroundResource(R.color.filterText);
                                params.setMargins(0, 0, 0, 5);
                                Disheading.setLayoutParams(params);
                                RTextView mTextview = new RTextView(getActivity());
                                mTextview.setText("Discipline");
                                mTextview.setTextColor(getResources().getColor(R.color.white));
                                mTextview.setPadding(10, 20, 10, 20);
                                mTextview.setTextSize(17);
                                myImagediscpline = new ImageView(getContext());
                                myImagediscpline.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                                myImagediscpline.setPadding(0, 0, 15, 0);
                                RelativeLayout.LayoutParams imageparams = new RelativeLayout.LayoutParams(80, 80);
                                imageparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                imageparams.addRule(RelativeLayout.CENTER_IN_PARENT);
                                myImagediscpline.setLayoutParams(imageparams);
                                liDisciple = new LinearLayout(getContext());
                                LinearLayout.LayoutParams text = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                liDisciple.setLayoutParams(text);
                                liDisciple.setOrientation(LinearLayout.VERTICAL);

                                Disheading.addView(mTextview);
                                Disheading.addView(myImagediscpline);
                                DisciplineView.addView(Disheading);


                                for (String name : Discipline.keySet()) {
                                    String value = Discipline.get(name);
                                    System.out.println(name + ":\t" + value);

                                    checkBox = new AppCompatCheckBox(getActivity());
                                    checkBox.setText(" " + Discipline.get(name));
                                    checkBox.setTextSize(17);
                                    checkBox.setPadding(30, 10, 10, 10);
                                    params.setMarginStart(30);
                                    checkBox.setLayoutParams(params);
                                    checkBox.setSingleLine(true);
                                    checkBox.setMaxLines(1);
                                    params.setMarginEnd(10);
                                    checkBox.setEllipsize(TextUtils.TruncateAt.END);
                                    // The tag is the displayed discipline value. selectedDisc
                                    // collects these values, and the filter compares them
                                    // case-insensitively with each assignment's Discipline. The
                                    // map keys play no part in matching.
                                    checkBox.setTag(Discipline.get(name));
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
                            if (loc != null && loc.size() > 0) {
                                RelativeLayout.LayoutParams params;
                                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                pocheading = new RelativeLayout(getContext());
                                LinearLayout.LayoutParams topheading = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                                pocheading.setLayoutParams(topheading);
                                pocheading.setBackgroundResource(R.color.filterText);
                                params.setMargins(0, 0, 0, 5);
                                pocheading.setLayoutParams(params);
                                RTextView mTextview = new RTextView(getActivity());
                                mTextview.setText("Place of service");
                                mTextview.setTextColor(getResources().getColor(R.color.white));
                                mTextview.setPadding(10, 20, 10, 20);
                                mTextview.setTextSize(17);
                                myImagepos = new ImageView(getContext());
                                myImagepos.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                                myImagepos.setPadding(0, 0, 15, 0);
                                RelativeLayout.LayoutParams imageparams = new RelativeLayout.LayoutParams(80, 80);
                                imageparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                imageparams.addRule(RelativeLayout.CENTER_IN_PARENT);
                                myImagepos.setLayoutParams(imageparams);
                                poDisciple = new LinearLayout(getContext());
                                LinearLayout.LayoutParams text = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                poDisciple.setLayoutParams(text);
                                poDisciple.setOrientation(LinearLayout.VERTICAL);

                                pocheading.addView(mTextview);
                                pocheading.addView(myImagepos);
                                DisciplineView.addView(pocheading);


                                for (String name : loc.keySet()) {
                                    String value = loc.get(name);
                                    System.out.println(name + ":\t" + value);

                                    AppCompatCheckBox checkBox = new AppCompatCheckBox(getActivity());
                                    checkBox.setText(" " + loc.get(name));
                                    checkBox.setTextSize(17);
                                    checkBox.setPadding(30, 10, 10, 10);
                                    params.setMarginStart(30);
                                    checkBox.setSingleLine(true);
                                    checkBox.setMaxLines(1);
                                    params.setMarginEnd(10);
                                    checkBox.setEllipsize(TextUtils.TruncateAt.END);
                                    checkBox.setLayoutParams(params);
                                    // Place-of-service boxes are tagged with the loc value, which
                                    // the filter compares against each assignment's LocName.
                                    checkBox.setTag(loc.get(name));
                                    checkBox.setButtonDrawable(R.drawable.bg_login_rememberme);
                                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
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

                                    poDisciple.addView(checkBox);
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
                            if (ORS != null && ORS.size() > 0) {
                                RelativeLayout.LayoutParams params;
                                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                orsheading = new RelativeLayout(getContext());
                                LinearLayout.LayoutParams topheading = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                                orsheading.setLayoutParams(topheading);
                                orsheading.setBackgroundResource(R.color.filterText);
                                params.setMargins(0, 0, 0, 5);
                                orsheading.setLayoutParams(params);
                                RTextView mTextview = new RTextView(getActivity());
                                mTextview.setText("Ordering Referral Source");
                                mTextview.setTextColor(getResources().getColor(R.color.white));
                                mTextview.setPadding(10, 20, 10, 20);
                                mTextview.setTextSize(17);
                                myImageORS = new ImageView(getContext());
                                myImageORS.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_new));
                                myImageORS.setPadding(0, 0, 15, 0);
                                RelativeLayout.LayoutParams imageparams = new RelativeLayout.LayoutParams(80, 80);
                                imageparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                imageparams.addRule(RelativeLayout.CENTER_IN_PARENT);
                                myImageORS.setLayoutParams(imageparams);
                                poORS = new LinearLayout(getContext());
                                LinearLayout.LayoutParams text = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                poORS.setLayoutParams(text);
                                poORS.setOrientation(LinearLayout.VERTICAL);

                                orsheading.addView(mTextview);
                                orsheading.addView(myImageORS);
                                DisciplineView.addView(orsheading);


                                for (String name : ORS.keySet()) {
                                    PendingAssignment value = ORS.get(name);
                                    System.out.println(name + ":\t" + String.valueOf(value));

                                    AppCompatCheckBox checkBox = new AppCompatCheckBox(getActivity());
                                    checkBox.setText(" " + ORS.get(name).ORSLastName + ", " + ORS.get(name).ORSFirstName);
                                    checkBox.setTextSize(17);
                                    checkBox.setPadding(30, 10, 10, 10);
                                    params.setMarginStart(30);
                                    checkBox.setSingleLine(true);
                                    checkBox.setMaxLines(1);
                                    params.setMarginEnd(10);
                                    checkBox.setEllipsize(TextUtils.TruncateAt.END);
                                    checkBox.setLayoutParams(params);
                                    // This tag holds the whole PendingAssignment, not text. The
                                    // listener casts it back and stores only its ORSID, while the
                                    // label shows "Last, First".
                                    checkBox.setTag(ORS.get(name));
                                    checkBox.setButtonDrawable(R.drawable.bg_login_rememberme);
                                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                            cb = (AppCompatCheckBox) compoundButton;
                                            PendingAssignment pendingAssignment = (PendingAssignment) cb.getTag();
                                            if (b) {
                                                // selectedORS holds ORSID values. The filter
                                                // compares these case-insensitively with each
                                                // assignment's ORSID.
                                                selectedORS.add(pendingAssignment.ORSID);
                                            } else {
                                                selectedORS.remove(pendingAssignment.ORSID);

                                            }

                                            Log.e("check", cb.getTag().toString());
                                            Log.e("selectedORS", selectedORS.toString());
                                        }
                                    });

                                    poORS.addView(checkBox);
                                }
                                DisciplineView.addView(poORS);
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
                            isViewCreated = true;
                        }
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }

        });

        OpeIssuetv_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // isCall goes back to false at the start of every filter run and is set true
                    // only when filtered results are shown.
                    General.isCall = false;
                    Hide(OpenIssueFilterContainer);
                    filterOpenIssues = new ArrayList<>();
                    if (CurrentOpenIssues != null && CurrentOpenIssues.size() > 0) {


                        // The categories combine with AND and the values inside one category with
                        // OR. A category with nothing ticked does not restrict anything. Example:
                        // ticking discipline PT and one ORS keeps only cases that have PT and that
                        // ORS, whatever their place of service.
                        for (PendingAssignment pendingAssignment : CurrentOpenIssues) {
                            isAvailable = false;
                            // Each category check starts from the result of the previous one. Once
                            // isAvailable is false, the later loops are skipped and the case is
                            // dropped.
                            if (selectedDisc.size() > 0) {//DISCIPLINE
                                for (String dic : selectedDisc) {
                                    if (pendingAssignment.Discipline.equalsIgnoreCase(dic)) {
                                        isAvailable = true;
                                        break;
                                    } else isAvailable = false;
                                }
                            } else isAvailable = true;

                            if (selectedPos.size() > 0 && isAvailable) {
                                for (String dic : selectedPos) {//PLACE OF SERVICE
                                    if (pendingAssignment.LocName.equalsIgnoreCase(dic)) {
                                        isAvailable = true;
                                        break;
                                    } else isAvailable = false;
                                }
                            } else {
                                if (isAvailable) isAvailable = true;
                            }
                            if (selectedORS.size() > 0 && isAvailable) {
                                for (String dic1 : selectedORS) {//ORS
                                    if (pendingAssignment.ORSID.equalsIgnoreCase(dic1)) {
                                        isAvailable = true;
                                        break;
                                    } else isAvailable = false;
                                }
                            } else {
                                if (isAvailable) isAvailable = true;
                            }
                            if (isAvailable) {
                                filterOpenIssues.add(pendingAssignment);
                            }
                        }


                        // A filtered list replaces the adapter with a new one built over
                        // filterOpenIssues. CurrentOpenIssues stays intact, so filters can be
                        // applied again against the full set.
                        if (filterOpenIssues.size() > 0) {
                            General.isCall = true;
                            pendingAssignmentadapter = new PendingAssignmentAdapter(getActivity(), filterOpenIssues, "active", SchedulerCases.this);
                            pendingAssignmentadapter.setOnclickListener(SchedulerCases.this);
                            mListActiveCases.setAdapter(pendingAssignmentadapter);
                            pendingAssignmentadapter.notifyDataSetChanged();
                        } else if (filterOpenIssues.size() == 0) {
                            // No match clears the list entirely instead of leaving the previous
                            // rows on screen.
                            mListActiveCases.setAdapter(null);
                            General.ShowDialog("No record found", getContext());
                        } else {
                            General.isCall = true;
                            pendingAssignmentadapter = new PendingAssignmentAdapter(getActivity(), filterOpenIssues, "active", SchedulerCases.this);
                            pendingAssignmentadapter.setOnclickListener(SchedulerCases.this);
                            mListActiveCases.setAdapter(pendingAssignmentadapter);
                            pendingAssignmentadapter.notifyDataSetChanged();
                        }

                    } else {
                        mListActiveCases.setAdapter(null);
                        General.ShowDialog("No record found", getContext());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        tv_notes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (appointmentDetailResponse != null)
                    ShowProgressNotes(appointmentDetailResponse);
            }
        });
        tv_location.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Locale.ENGLISH keeps a dot as the decimal separator whatever the device
                    // language. Coordinates 12.5 and -3.25 give "geo:12.500000,-3.250000". While
                    // current_lat or current_lng is still "", Float.valueOf throws, the exception
                    // is caught and nothing opens.
                    String locationurl = String.format(Locale.ENGLISH, "geo:%f,%f", Float.valueOf(current_lat), Float.valueOf(current_lng));
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(locationurl));
                    getContext().startActivity(intent);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });


        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In week mode the range text is "start-end" and GetWeeks is handed the start part
                // with direction false. In day mode the text is a single MM/dd/yyyy date, moved
                // back one day.
                if (isWeekWise) {

                    try {
                        String[] date = tv_date_range.getText().toString().split("-");

                        Clinician_Dashboard.GetWeeks(date[0], false, tv_date_range, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        Calendar mycal = Calendar.getInstance();
                        String datestr = tv_date_range.getText().toString();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
                        mycal.setTime(simpleDateFormat.parse(datestr));
                        // Calendar.add rolls across month and year boundaries. If parsing fails,
                        // StartDate and EndDate keep their old values, and the reload below still
                        // runs with them.
                        mycal.add(Calendar.DATE, -1);
                        String StrDate = simpleDateFormat.format(mycal.getTime()).toString();
                        Clinician_Dashboard.StartDate = StrDate;
                        Clinician_Dashboard.EndDate = StrDate;
                        tv_date_range.setText(StrDate);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // "All" reloads the grid view with true. Every other mode reloads through
                // GetActiveCases with false, using the range just updated.
                if (selectedFragment.equalsIgnoreCase("All")) {
                    GetAllCasesGridView(Clinician_Dashboard.StartDate, Clinician_Dashboard.EndDate, true);
                } else {
                    GetActiveCases(Clinician_Dashboard.StartDate, Clinician_Dashboard.EndDate, false);
                }


            }
        });

        ib_farword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isWeekWise) {
                    try {
                        String[] date = tv_date_range.getText().toString().split("-");

                        Clinician_Dashboard.GetWeeks(date[0], true, tv_date_range, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {

                        Calendar mycal = Calendar.getInstance();
                        String datestr = tv_date_range.getText().toString();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
                        mycal.setTime(simpleDateFormat.parse(datestr));
                        // This mirrors the back button with +1 day. Both ends of the range are set
                        // to the same date, so the reload covers exactly one day.
                        mycal.add(Calendar.DATE, +1);
                        String StrDate = simpleDateFormat.format(mycal.getTime()).toString();
                        Clinician_Dashboard.StartDate = StrDate;
                        Clinician_Dashboard.EndDate = StrDate;
                        tv_date_range.setText(StrDate);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (selectedFragment.equalsIgnoreCase("All")) {
                    GetAllCasesGridView(Clinician_Dashboard.StartDate, Clinician_Dashboard.EndDate, true);
                } else {
                    GetActiveCases(Clinician_Dashboard.StartDate, Clinician_Dashboard.EndDate, false);
                }

            }
        });


        mBtnMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                MapClinician frag = new MapClinician(SchedulerCases.this);
                // "New Cases" sends an empty "For". Modes not listed, such as "All", send no "For"
                // argument at all.
                if (selectedFragment.equalsIgnoreCase("New Cases")) {
                    args.putString("For", "");
                } else if (selectedFragment.equalsIgnoreCase("Eval")) {
                    args.putString("For", "Evaluation");
                } else if (selectedFragment.equalsIgnoreCase("Visit")) {
                    args.putString("For", "Visit");
                } else if (selectedFragment.equalsIgnoreCase("Progress Note")) {
                    args.putString("For", "Progress Note");
                } else if (selectedFragment.equalsIgnoreCase("Active")) {
                    args.putString("For", "Active");
                }
                frag.setArguments(args);
                // The map is added on top, not swapped in, so this screen stays underneath on the
                // back stack.
                getFragmentManager().beginTransaction().add(R.id.Clincian_dashboard, frag).addToBackStack(null).commit();
            }
        });

        try {
            // One adapter over General.visitTypeArrayList serves both visit type spinners, so both
            // show the same list in the same order. Position 0 is a prompt: it is greyed in the
            // dropdown and cannot be picked.
            ArrayAdapter spinnerArrayAdapter = new ArrayAdapter<GetClinicianDashboardAndTypesResponse.VisitTypesItem>(getActivity(),
                    R.layout.spinner_item_sender_info, General.visitTypeArrayList) {
                @Override
                public View getView(int mPosition, View convertView, ViewGroup parent) {
                    View mView = super.getView(mPosition, convertView, parent);
                    TextView tv = (TextView) mView.findViewById(R.id.spin);

                    // The selected view turns grey only when its text equals "Select Visit Type".
                    // This depends on item 0's toString returning exactly that text. The layout
                    // must contain a TextView with id spin.
                    if (tv.getText().equals("Select Visit Type")) {

                        tv.setTextColor(Color.GRAY);
                    }

                    return mView;
                }


                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {

                    View mView = super.getDropDownView(position, convertView, parent);
                    TextView tv = (TextView) mView;
                    // getDropDownView casts the whole row to TextView. ArrayAdapter created with
                    // only a layout id already requires that layout's root to be a TextView.
                    if (position == 0) {
                        tv.setTextColor(Color.GRAY);

                    } else {
                        tv.setTextColor(Color.BLACK);
                    }

                    return mView;
                }

                @Override
                public boolean isEnabled(int position) {
                    if (position == 0) {
                        return false;
                    } else {
                        return true;
                    }
                }

            };
            sp_visit_type.setAdapter(spinnerArrayAdapter);
            sp_v_type.setAdapter(spinnerArrayAdapter);
            // sp_v_type starts at index 3 of General.visitTypeArrayList, so the preselected type
            // depends on that list's order and needs at least four entries. The exception is
            // caught and logged.
            sp_v_type.setSelection(3);
        } catch (Exception e) {
            e.printStackTrace();
        }


        tv_caleder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The calendar replaces this screen but stays reachable through the back stack.
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                CalenderView mCalenderView = new CalenderView();
                Bundle bundle = new Bundle();
                // The key "SelectedFragemnt" must be spelled exactly as it is here.
                bundle.putString("SelectedFragemnt", "Schedular");
                mCalenderView.setArguments(bundle);
                fragmentTransaction.replace(R.id.Clincian_dashboard, mCalenderView);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });
        addBtnActiveCases.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                showPopupZip(view);
            }
        });
        btn_cancel_appoint.setFocusableInTouchMode(false);
        btn_cancel_appoint.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {

                    // Cancelling successive appointments sends an empty reason and skips reason
                    // validation, which matches the listener that clears and locks the reason
                    // inputs. Otherwise a reason must be chosen, and "-1" counts as none.
                    if (cb_successive_appoint.isChecked()) {
                        cancelReasonId = "";
                    } else {
                        if (TextUtils.isEmpty(cancelReasonId) || TextUtils.equals(cancelReasonId, "-1")) {
                            General.ShowDialog("Please select Cancellation Reason.", getActivity());
                            return;
                        }
                    }

                    // selectedVisitType, selectedcase and selectedappointmentStatus must all be
                    // set. A null one throws inside the try and no request is sent.
                    CancalAppointmentRequest mCancalAppointmentRequest = new CancalAppointmentRequest();
                    mCancalAppointmentRequest.providerID = Clinician_Dashboard.ProviderId;
                    mCancalAppointmentRequest.isCancelUpcoming = cb_upcoming_appoint.isChecked();
                    // isCancelAll is always false here. Scope comes only from the upcoming box and
                    // from IsDeleteAll, which mirrors the successive box.
                    mCancalAppointmentRequest.isCancelAll = false;
                    mCancalAppointmentRequest.userName = General.userLoginResponse.userName;
                    mCancalAppointmentRequest.visitTypeID = selectedVisitType.visitTypeId;
                    mCancalAppointmentRequest.appointmentID = selectedcase.Appointment_id;
                    mCancalAppointmentRequest.fromDate = Clinician_Dashboard.StartDate;
                    mCancalAppointmentRequest.toDate = Clinician_Dashboard.EndDate;
                    mCancalAppointmentRequest.patientAccount = selectedcase.pATIENTACCOUNT;
                    mCancalAppointmentRequest.notes = edt_note_cancel.getText().toString().trim();
                    mCancalAppointmentRequest.appointmentStatusID = selectedappointmentStatus.APPOINTMENT_STATUS_ID;
                    mCancalAppointmentRequest.CaseID = selectedcase.cASEID;
                    mCancalAppointmentRequest.Reason = cancelReasonId;
                    mCancalAppointmentRequest.IsDeleteAll = cb_successive_appoint.isChecked();
                    CancelAppointment(mCancalAppointmentRequest);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        checkBoxDone_raintree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking the Raintree box locks the assignee, signature and reason inputs and
                // dims them to half opacity. The save validation skips the reason and signature
                // checks while it is ticked.
                if (isChecked) {
                    sp_assign_by.setEnabled(false);
                    sp_assign_by.setClickable(false);
                    sp_assign_by.setFocusable(false);
                    sp_assign_by.setAlpha(0.5f);
                    tv_sign.setEnabled(false);
                    tv_sign.setClickable(false);
                    tv_sign.setFocusable(false);
                    tv_sign.setAlpha(0.5f);
                    edt_reason.setEnabled(false);
                    edt_reason.setClickable(false);
                    edt_reason.setFocusable(false);
                    edt_reason.setAlpha(0.5f);

                } else {
                    sp_assign_by.setEnabled(true);
                    sp_assign_by.setClickable(true);
                    sp_assign_by.setFocusable(true);
                    sp_assign_by.setFocusableInTouchMode(true);
                    sp_assign_by.setAlpha(1.0f);
                    tv_sign.setEnabled(true);
                    tv_sign.setClickable(true);
                    tv_sign.setFocusable(true);
                    tv_sign.setFocusableInTouchMode(true);
                    tv_sign.setAlpha(1.0f);
                    edt_reason.setEnabled(true);
                    edt_reason.setClickable(true);
                    edt_reason.setFocusable(true);
                    edt_reason.setFocusableInTouchMode(true);
                    edt_reason.setAlpha(1.0f);
                }
            }
        });
        btn_save_eval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The assignee match uses "contains", so any item whose text includes "Myself"
                    // or "Other" takes this branch. A reason is required only for "Other". A
                    // signature is required in every branch unless the Raintree box is ticked,
                    // which skips both checks.
                    if (sp_assign_by.getSelectedItem().toString().contains("Myself") || sp_assign_by.getSelectedItem().toString().contains("Other")) {
                        if (TextUtils.isEmpty(edt_reason.getText().toString().trim())
                                && sp_assign_by.getSelectedItem().toString().contains("Other")
                                && !checkBoxDone_raintree.isChecked())
                        {
                            General.ShowDialog("Please enter reason", getActivity());
                            return;
                        }
                        if (tv_sign.getText().toString().isEmpty() && !checkBoxDone_raintree.isChecked()) {
                            General.ShowDialog("Please enter signature", getActivity());
                            return;
                        }
                    } else if (tv_sign.getText().toString().isEmpty() && !checkBoxDone_raintree.isChecked()) {
                        General.ShowDialog("Please enter signature", getActivity());
                        return;
                    }

                    // local UTC offset
                    try {
                        // Calendar.getInstance with a GMT zone still returns the current instant,
                        // and the formatter uses its own default zone. So the offset written is
                        // the device's local offset, not zero. On Android, "ZZZZZ" prints the
                        // offset with a colon, so a device at five hours behind UTC produces
                        // "UTC-05:00".
                        Date mydate = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault()).getTime();
                        SimpleDateFormat outFmt = new SimpleDateFormat("ZZZZZ", Locale.getDefault());
                        localTime = "UTC" + outFmt.format(mydate);
                        System.out.println(localTime + "  TimeZone   ");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // The signature image is rebuilt only when isSign is set and temp holds a
                        // bitmap. Otherwise signBase64 keeps whatever value it had before, and the
                        // request goes out with it.
                        if (isSign && temp != null) {
                            signatureBitmaps = RotateBitmap(temp, rotateangle);
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            signatureBitmaps.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                            byte[] image1 = stream.toByteArray();
                            // Base64.DEFAULT breaks the output into lines every 76 characters. The
                            // image is JPEG at quality 100 after rotating by rotateangle.
                            signBase64 = Base64.encodeToString(image1, Base64.DEFAULT);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Time-zone and signature failures are only logged. The recurring appointment
                    // request is still sent afterwards.
                    requestNewRecuuringAppointment();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        tv_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signature();
            }
        });
        btn_next_progress_note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress note "next" button runs the visit "next" handler, so both follow
                // the same step-2 flow.
                btn_visit_next.performClick();
            }
        });

        btn_visit_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry section is visible only for today's appointments.
                li_evaluation.setVisibility(View.GONE);
                if (flagIsToday) {
                    li_appointment_retry.setVisibility(View.VISIBLE);
                } else {
                    li_appointment_retry.setVisibility(View.GONE);
                }
                // The GPS provider must be on before step 2. Otherwise the settings alert is shown
                // and nothing else happens. Discharge then goes to GetDischarge without a location
                // fix. Other types clear the old coordinates and request a fresh fix tagged
                // "step2".
                if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    showSettingsAlert();
                } else {
                    try {
                        // Entering step 2 always unticks the Raintree box, so the signature inputs
                        // start unlocked.
                        if (checkBoxDone_raintree.isChecked()) {
                            checkBoxDone_raintree.setChecked(false);
                        }
                        if (sp_visit_type.getSelectedItem().toString().equalsIgnoreCase("Select Visit Type")) {
                            General.ShowDialog("Please select visit type", getActivity());
                        } else {
                            if (sp_visit_type.getSelectedItem().toString().equalsIgnoreCase("Discharge")) {
                                GetDischarge();
                            } else {


                                General.hideSoftKeyboard(getActivity());
                                if (ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                    requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                                } else {
                                    // The coordinates are cleared before a new fix is requested,
                                    // so step 2 cannot reuse a position from an earlier request.
                                    current_lng = "";
                                    current_lat = "";
                                    GetCurrentLocation("step2");
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }
        });
        btn_next_eval.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The slcBlock path schedules recurring visits for every selected patient. A
                // frequency is always required. "No Schedule" skips the duration, weekday and time
                // checks.
                if (slcBlock) {
                    if (TextUtils.isEmpty(tv_frequency.getText().toString())) {
                        General.ShowDialog("Please select visit Frequency", getActivity());
                        return;
                    }
                    if (!tv_frequency.getText().toString().equalsIgnoreCase("No Schedule")) {
                        if (TextUtils.isEmpty(tv_duration.getText().toString().trim())) {
                            General.ShowDialog("Please select Visit Duration", getActivity());
                            return;
                        }
                        if (dayclick.size() == 0) {
                            General.ShowDialog("Please select atleast one day from week", getActivity());
                            return;
                        }
                        if (TextUtils.isEmpty(tv_start_time.getText().toString())) {
                            General.ShowDialog("Select start time", getContext());
                            return;
                        }
                        if (TextUtils.isEmpty(tv_end_time.getText().toString())) {
                            General.ShowDialog("Select end time", getContext());
                            return;
                        }
                        // General.CheckTime returning true means the start and end pair is
                        // rejected. The same rule guards the single appointment form.
                        if (General.CheckTime(tv_start_time.getText().toString(), tv_end_time.getText().toString())) {
                            General.ShowDialog("Invalid time selection.", getActivity());
                            return;

                        }


                    }
                    // The list is rebuilt only when selectedDates has entries. The request below
                    // is built and sent in either case.
                    if (selectedDates.size() > 0) {

                        try {
                            slcBlockRecurringList = new ArrayList<>();
                            // One entry is made for each date and each patient: 3 dates and 2
                            // patients give 6 entries. Every entry uses the visit type mapped
                            // under "Visit", whatever the spinners show.
                            for (int mi = 0; mi < selectedDates.size(); mi++) {
                                for (int j = 0; j < selectedActivePatients.size(); j++) {

                                    SLCBlockRecurring mSLCBlockRecurring = new SLCBlockRecurring();
                                    mSLCBlockRecurring.setCaseID(selectedActivePatients.get(j).getCase_id());
                                    mSLCBlockRecurring.setPatientAccount(selectedActivePatients.get(j).getPatient_account());
                                    mSLCBlockRecurring.setUserName(General.userLoginResponse.userName);
                                    mSLCBlockRecurring.setVisitTypeID(General.MapVisitType.get("Visit").visitTypeId);
                                    mSLCBlockRecurring.setAppointmentDate(selectedDates.get(mi));
                                    mSLCBlockRecurring.setProviderID(Clinician_Dashboard.ProviderId);
                                    slcBlockRecurringList.add(mSLCBlockRecurring);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    String startTime = tv_start_time.getText().toString();
                    String endTime = tv_end_time.getText().toString();
                    SLCBlockRecurringRequest mSLCBlockRecurring = new SLCBlockRecurringRequest();
                    mSLCBlockRecurring.setSLCBlockStartTime(startTime);
                    mSLCBlockRecurring.setSLCBlockEndTime(endTime);
                    mSLCBlockRecurring.setSlcBlockRecurringList(slcBlockRecurringList);
                    mSLCBlockRecurring.setApptDates(selectedDates);
                    // The request carries the time window once, plus the flat per-date,
                    // per-patient list and the raw date list.
                    RecurringScheduleSLCBlock(mSLCBlockRecurring, true);

                } else {
                    if (flagIsToday) {
                        li_appointment_retry.setVisibility(View.VISIBLE);
                    } else {
                        li_appointment_retry.setVisibility(View.GONE);
                    }
                    try {
                        if (checkBoxDone_raintree.isChecked()) {
                            checkBoxDone_raintree.setChecked(false);
                        }
                        // In "active" mode a visit type is not required to move on. Every other
                        // mode needs one picked from the spinner.
                        if (!myFragmentTag.equalsIgnoreCase("active")
                                && sp_visit_type.getSelectedItem().toString().equalsIgnoreCase("Select Visit Type")) {
                            General.ShowDialog("Please select visit type", getActivity());
                            return;
                        }
                        General.hideSoftKeyboard(getActivity());
                        if (ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                        } else {
                            current_lng = "";
                            current_lat = "";
                            GetCurrentLocation("step2");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
        });
/**********
 *  After selecting Schedule Button Click..
 **********
 */
        btn_schedule.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // slcbtnClick is set before validation, so it stays true even when a check below
                // stops the submit.
                slcbtnClick = true;
                try {
                    General.hideSoftKeyboard(getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The checks run in this order and show only the first failure: date, start time,
                // end time, visit type, reason (block slots), time order. The branches after them are chosen by
                // mode flags in the order block slot, reschedule block, slcBlock, then a normal
                // appointment.
                if (TextUtils.isEmpty(tv_appoint_date.getText().toString())) {
                    General.ShowDialog("Please select appointment date", getActivity());
                } else if (TextUtils.isEmpty(tv_appoint_from.getText().toString())) {
                    General.ShowDialog("Please select appointment time from", getActivity());
                } else if (TextUtils.isEmpty(tv_appoint_to.getText().toString())) {
                    General.ShowDialog("Please select appointment time to", getActivity());
                } else if (sp_v_type.getSelectedItem().toString().equalsIgnoreCase("Select Visit Type")) {
                    General.ShowDialog("Please select Visit Type", getActivity());
                }
                else if ((isBlockslot || rescheduleBlockSlot) && TextUtils.isEmpty(tv_reasontype.getText().toString())) {
                    General.ShowDialog("Please Enter Reason", getActivity());
                }
                else if (General.CheckTime(tv_appoint_from.getText().toString(), tv_appoint_to.getText().toString())) {
                    General.ShowDialog("Invalid time selection.", getActivity());
                } else if (isBlockslot) {
                    General.hideSoftKeyboard(getActivity());

                    String appointmentDate = tv_appoint_date.getText().toString().trim();
                    String timeFrom = tv_appoint_from.getText().toString().trim();
                    String timeTo = tv_appoint_to.getText().toString().trim();
                    String reasonForBlock = tv_reasontype.getText().toString().trim();

                    Timeconverstion(timeFrom);
                    Timeconverstion(timeTo);
                    Date c = null;
                    SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
                    try {
                        c = df.parse(appointmentDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    boolean isFutureDate;

                    // A block is sent only when AdapterSchedulerCases.isTodayOrLater
                    // accepts the date. The rejection message shows today in MM-dd-yyyy, while the
                    // date field is read as MM/dd/yyyy.
                    isFutureDate = AdapterSchedulerCases.isTodayOrLater(c);
                    if (isFutureDate) {

                        String userName = General.userLoginResponse.userName;
                        blockSlotSetAppointmentRequest.AppointmentDate = appointmentDate;
                        blockSlotSetAppointmentRequest.TimeFrom = timeFrom;
                        blockSlotSetAppointmentRequest.TimeTo = timeTo;
                        blockSlotSetAppointmentRequest.ProviderID = Clinician_Dashboard.ProviderId;
                        blockSlotSetAppointmentRequest.ReasonForBlock = reasonForBlock;
                        blockSlotSetAppointmentRequest.UserName = userName;
                        // The block request object is a field reused across submits, and every
                        // field is overwritten each time. A block slot carries no case, patient or
                        // visit type here, so those go out as "0".
                        blockSlotSetAppointmentRequest.CaseID = "0";
                        blockSlotSetAppointmentRequest.PatientAccount = "0";
                        blockSlotSetAppointmentRequest.VisitTypeID = "0";
                        SetBlockAppointment(blockSlotSetAppointmentRequest);
                    } else {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy", Locale.getDefault());
                        Date d = new Date();
                        General.ShowDialog("Cannot select Date earlier than "
                                + dateFormat.format(d), getContext());

                    }
                } else if (rescheduleBlockSlot) {
                    General.hideSoftKeyboard(getActivity());


                    String appointmentDate = tv_appoint_date.getText().toString().trim();
                    String timeFrom = tv_appoint_from.getText().toString().trim();
                    String timeTo = tv_appoint_to.getText().toString().trim();
                    String reasonForBlock = tv_reasontype.getText().toString().trim();

                    Timeconverstion(timeFrom);
                    Timeconverstion(timeTo);
                    Date c = null;
                    SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
                    try {
                        c = df.parse(appointmentDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    boolean isFutureDate;
                    isFutureDate = AdapterSchedulerCases.isTodayOrLater(c);
                    if (isFutureDate) {

                        String userName = General.userLoginResponse.userName;
                        // A block reschedule targets the stored AppointmentID and uses the same
                        // date rule and "0" placeholders as a new block.
                        rescheduleBlockAppointmentRequest.setAppointmentID(AppointmentID);
                        rescheduleBlockAppointmentRequest.setAppointmentDate(appointmentDate);
                        rescheduleBlockAppointmentRequest.setTimeFrom(timeFrom);
                        rescheduleBlockAppointmentRequest.setTimeTo(timeTo);
                        rescheduleBlockAppointmentRequest.setProviderID(Clinician_Dashboard.ProviderId);
                        rescheduleBlockAppointmentRequest.setReasonForBlock(reasonForBlock);
                        rescheduleBlockAppointmentRequest.setUserName(userName);
                        rescheduleBlockAppointmentRequest.setCaseID("0");
                        rescheduleBlockAppointmentRequest.setPatientAccount("0");
                        rescheduleBlockAppointmentRequest.setVisitTypeID("0");
                        RescheduleBlockAppointment(rescheduleBlockAppointmentRequest);
                    } else {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy", Locale.getDefault());
                        Date d = new Date();
                        General.ShowDialog("Cannot select Date earlier than "
                                + dateFormat.format(d), getContext());

                    }

                } else if (slcBlock) {
                    slcBlockList = new ArrayList<>();
                    for (int j = 0; j < selectedActivePatients.size(); j++) {

                        SLCBlock mSLCBlock = new SLCBlock();
                        mSLCBlock.setCaseID(selectedActivePatients.get(j).getCase_id());
                        mSLCBlock.setPatientAccount(selectedActivePatients.get(j).getPatient_account());
                        mSLCBlock.setUserName(General.userLoginResponse.userName);
                        // Every selected patient gets the same visit type, taken from the current
                        // selectedVisitType.
                        mSLCBlock.setVisitTypeID(selectedVisitType.visitTypeId);
                        slcBlockList.add(mSLCBlock);
                    }
                    String startTime = tv_appoint_from.getText().toString();
                    String endTime = tv_appoint_to.getText().toString();
                    String date = tv_appoint_date.getText().toString();
                    SceduleSLCBlock(slcBlockList, startTime, endTime, date, true, Clinician_Dashboard.ProviderId);
                } else {
                    try {

                        // The request is stored in a field before GetOverLapAppoint is called. A
                        // failed check leaves the last built request in that field.
                        setAppointmentRequest = new SetAppointmentRequest();
                        // A reschedule adds the existing appointment's ID and status. A new
                        // appointment sends only the case, patient and visit type. Both take the
                        // provider, times, user and date from the form.
                        if (isReschedule) {
                            setAppointmentRequest.AppointmentID = selectedcase.Appointment_id;

                            setAppointmentRequest.AppointmentStatusID = selectedappointmentStatus.APPOINTMENT_STATUS_ID;
                            setAppointmentRequest.visitTypeID = selectedVisitType.visitTypeId;
                            setAppointmentRequest.caseID = selectedcase.cASEID;
                            setAppointmentRequest.patientAccount = selectedcase.pATIENTACCOUNT;
                        } else {
                            setAppointmentRequest.caseID = selectedcase.cASEID;
                            setAppointmentRequest.patientAccount = selectedcase.pATIENTACCOUNT;
                            setAppointmentRequest.visitTypeID = selectedVisitType.visitTypeId;
                        }

                        setAppointmentRequest.providerID = Clinician_Dashboard.ProviderId;
                        setAppointmentRequest.timeFrom = tv_appoint_from.getText().toString();
                        setAppointmentRequest.timeTo = tv_appoint_to.getText().toString();
                        setAppointmentRequest.userName = General.userLoginResponse.userName;
                        setAppointmentRequest.appointmentDate = tv_appoint_date.getText().toString();
                        DateFormat sourceFormat = new SimpleDateFormat("MM/dd/yyyy");
                        Date selectedDate = null;
                        Date scheduledate = null;
                        try {
                            selectedDate = sourceFormat.parse(tv_appoint_date.getText().toString());
                            // scheduledate stays null when the case has no appointment date. A
                            // parse failure is only logged.
                            if (!(selectedcase.aPPOINTMENTDATE == null || TextUtils.isEmpty(selectedcase.aPPOINTMENTDATE)))
                                scheduledate = sourceFormat.parse(selectedcase.aPPOINTMENTDATE);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        boolean inAppointmentWeek;
                        // flagReschule is separate from isReschedule. When it is set, the new date
                        // must fall in the same week as the existing appointment before the
                        // overlap check runs.
                        if (flagReschule) {
                            inAppointmentWeek = AdapterSchedulerCases.isDateInAppointmentsCurrentWeek(selectedDate, scheduledate);
                            if (inAppointmentWeek) {
                                GetOverLapAppoint();
                            } else {
                                General.ShowDialog("Cannot move appointment to earlier/later than appointment's week.", getContext());
                            }
                        } else {
                            GetOverLapAppoint();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }
        });
        tv_appoint_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePickerDialog(tv_appoint_to, tv_appoint_from, true);
            }
        });
        imageDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This icon opens the same end-time picker as tapping tv_appoint_to.
                showTimePickerDialog(tv_appoint_to, tv_appoint_from, true);
            }
        });
        tv_appoint_from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePickerDialog(tv_appoint_from, tv_appoint_from, false);
            }
        });
        iv_selecttime_picker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This icon opens the same start-time picker as tapping tv_appoint_from.
                showTimePickerDialog(tv_appoint_from, tv_appoint_from, false);
            }
        });
        tv_appoint_date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // tv_date is static, so the most recently opened appointment date view is shared
                // across instances.
                tv_date = tv_appoint_date;
                isAppointment = true;
                DatePickerFragment datePikerDialog;
                // The mode is taken from the header text. "Reschedule Appointment" passes the
                // existing appointment date to the picker, and every other header opens a plain
                // picker.
                if (tv_appoint.getText().toString().equalsIgnoreCase("Reschedule Appointment")) {
                    datePikerDialog = new DatePickerFragment(tv_appoint_date, true, true, true, selectedcase.aPPOINTMENTDATE);
                } else
                    datePikerDialog = new DatePickerFragment(tv_appoint_date, true, false);
                datePikerDialog.SetOnClickListner(SchedulerCases.this);
                datePikerDialog.show(getFragmentManager(), "Select Date");
            }
        });

        sp_assign_by.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // AssignarrayList positions must line up with the spinner items. Picking "Other"
                // shows the reason box and marks it required. Moving to another item clears the
                // asterisk but leaves the box visible.
                if (AssignarrayList.get(position).Type.equalsIgnoreCase("Other")) {
                    ReasonContaoner.setVisibility(View.VISIBLE);
                    tv_reason_sign.setText("*");
                } else {
                    tv_reason_sign.setText("");
                }
                // Any change of assignee clears the captured signature text, including the
                // automatic first selection, so the signature always belongs to the current
                // choice.
                tv_sign.setText("");

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        sp_visit_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {

                    // The spinner position indexes General.visitTypeArrayList directly, which
                    // holds because the adapter is built over that same list. Spinner also reports
                    // its first selection once the adapter is set, so this block runs once without
                    // any user action.
                    selectedVisitType = General.visitTypeArrayList.get(position);
                    edt_visit_notes.setText("");
                    edt_progress_note.setText("");
                    // Choosing Evaluation, Re-evaluation or Re-certification resets the recurrence
                    // form: start date back to today, end date, times, frequency and duration
                    // cleared, duration set to "0", every weekday unticked, and empty date and day
                    // lists.
                    if (General.visitTypeArrayList.get(position).visitType.equalsIgnoreCase("Evaluation") || General.visitTypeArrayList.get(position).visitType.equalsIgnoreCase("Re-evaluation") || General.visitTypeArrayList.get(position).visitType.equalsIgnoreCase("Re-certification")) {
                        li_evaluation.setVisibility(View.VISIBLE);
                        li_visit.setVisibility(View.GONE);
                        li_progress_note.setVisibility(View.GONE);
                        // New list objects replace the old ones, so code holding the previous
                        // selectedDates or dayclick does not see the reset.
                        selectedDates = new ArrayList<String>();
                        dayclick = new ArrayList<>();
                        tv_start_date.setText(General.getTodayDate());
                        tv_end_date.setText("");
                        duration = "0";
                        tv_duration.setText("");
                        tv_frequency.setText("");
                        tv_total_appointments.setText("Total appointment(s) being scheduled: 0");
                        tv_start_time.setText("");
                        tv_end_time.setText("");
                        cb_monday.setChecked(false);
                        cb_tuesday.setChecked(false);
                        cb_wed.setChecked(false);
                        cb_thurday.setChecked(false);
                        cb_friday.setChecked(false);
                        cb_sat.setChecked(false);
                        cb_sun.setChecked(false);
                        ProgressContainer.setVisibility(View.GONE);
                    } else if (General.visitTypeArrayList.get(position).visitType.equalsIgnoreCase("Progress Note")) {
                        li_evaluation.setVisibility(View.GONE);
                        li_visit.setVisibility(View.GONE);
                        li_progress_note.setVisibility(View.VISIBLE);
                        ProgressContainer.setVisibility(View.VISIBLE);
                        try {
                            tv_progress.setText("Visit since eval:" + selectedcase.TotalVisit + ", Progress:" + selectedcase.TotalVisitSinceProgressNote);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        tv_note_since.setText("Previous Visit Notes");
                        GetProgressNote();
                    } else if (General.visitTypeArrayList.get(position).visitType.equalsIgnoreCase("Visit")) {
                        li_evaluation.setVisibility(View.GONE);
                        li_visit.setVisibility(View.VISIBLE);
                        li_progress_note.setVisibility(View.GONE);
                        ProgressContainer.setVisibility(View.GONE);
                        tv_visit_since.setText("Visit since Evaluation: " + selectedcase.TotalVisit);

                    } else if (General.visitTypeArrayList.get(position).visitType.equalsIgnoreCase("Discharge")) {
                        li_evaluation.setVisibility(View.GONE);
                        li_visit.setVisibility(View.VISIBLE);
                        li_progress_note.setVisibility(View.GONE);
                        ProgressContainer.setVisibility(View.GONE);
                        tv_visit_since.setText("Discharge Notes");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sp_v_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // sp_v_type and sp_visit_type both write selectedVisitType. Whichever spinner
                // changed last decides the visit type used by the schedule, cancel and block
                // requests.
                selectedVisitType = General.visitTypeArrayList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    General.hideSoftKeyboard(getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // When opened from the calendar view, the dashboard range resets to the calendar
                // date. The calendar frame is hidden for a plain list and kept for an edit. The
                // checks below then run as well.
                if (isFromCalendarView) {
                    if (!isAppointmentEdit) {
                        Clinician_Dashboard.fromDate = dateFromCalendarView;
                        Clinician_Dashboard.toDate = dateFromCalendarView;
                        Fragment mFragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.Clincian_dashboard);
                        if (mFragment instanceof CalenderView)
                            ((CalenderView) mFragment).setFramelayout(false);
                        onlyShowSchedule(true);
                    } else {
                        Clinician_Dashboard.fromDate = dateFromCalendarView;
                        Clinician_Dashboard.toDate = dateFromCalendarView;
                        Fragment mFragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.Clincian_dashboard);
                        if (mFragment instanceof CalenderView)
                            ((CalenderView) mFragment).setFramelayout(true);
                        onlyShowSchedule(false);
                    }
                }

                // Block slot modes just close the appointment form, put the visit type spinner
                // back in place of the reason text, and reload.
                if (isBlockslot || rescheduleBlockSlot) {
                    tv_reasontype.setVisibility(View.GONE);
                    sp_v_type.setVisibility(View.VISIBLE);
                    li_new_appointment.setVisibility(View.GONE);
                    CheckMethodCall();
                } else {
                    try {
                        iv_scheduler_mileage.setVisibility(View.GONE);
                        General.hideSoftKeyboard(getActivity());
                        // While editing, back goes one step at a time: evaluation step 2 returns
                        // to the form that matches the chosen type, details return to the list,
                        // and only after that does the screen itself close.
                        if (isAppointmentEdit) {
                            if (evaluation_step2.getVisibility() == View.VISIBLE) {
                                evaluation_step2.setVisibility(View.GONE);
                                if (sp_visit_type.getSelectedItem().toString().equalsIgnoreCase("Evaluation") || sp_visit_type.getSelectedItem().toString().equalsIgnoreCase("Re-evaluation") || sp_visit_type.getSelectedItem().toString().equalsIgnoreCase("Re-certification")) {
                                    li_evaluation.setVisibility(View.VISIBLE);
                                } else if (sp_visit_type.getSelectedItem().toString().equalsIgnoreCase("progress note")) {
                                    li_progress_note.setVisibility(View.VISIBLE);
                                    ProgressContainer.setVisibility(View.VISIBLE);
                                }
                            } else if (li_appointment_details.getVisibility() == View.VISIBLE) {
                                li_appointment_details.setVisibility(View.GONE);
                                isAppointmentEdit = false;

                                if (selectedFragment.equalsIgnoreCase("Eval")) {
                                    li_key.setVisibility(View.GONE);
                                    DateRangeCntainer.setVisibility(View.GONE);
                                    mTvTitle.setText("Evaluation");
                                } else
                                    mTvTitle.setText("My Scheduler");
                                CheckMethodCall();
                            } else {
                                if (isFromCalendarView) {
                                    Clinician_Dashboard.fromDate = dateFromCalendarView;
                                    Clinician_Dashboard.toDate = dateFromCalendarView;

                                    Fragment mFragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.Clincian_dashboard);
                                    if (mFragment instanceof CalenderView)
                                        ((CalenderView) mFragment).setFramelayout(false);

                                    onlyShowSchedule(true);
                                }
                                // After an undo, List View removes this fragment and asks the
                                // dashboard to refresh over the stored range. Calendar defaults in
                                // "All" replace it with the matching calendar on the back stack.
                                if (General.isFromuUndoappointment) {
                                    if (General.DefaultSchedulerView.equalsIgnoreCase("List View")) {
                                        General.isFromuUndoappointment = false;
                                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                        transaction.remove(SchedulerCases.this);
                                        transaction.commit();
                                        ((Clinician_Dashboard) getActivity()).dashboard10SecWait(Clinician_Dashboard.fromDate, Clinician_Dashboard.toDate);
                                        // The fragment's adapter is replaced with an empty list
                                        // right after removal, so no rows from this screen remain.
                                        rv_new_cases.setAdapter(adapterSchedulerCases = new AdapterSchedulerCases(getActivity(), new ArrayList<>(), SchedulerCases.this, isFromCalendarView));
                                        Clinician_Dashboard.isFragment = false;
                                        General.isOnDashboard = true;

                                    } else {
                                        try {
                                            if (selectedFragment.equalsIgnoreCase("All") && General.DefaultSchedulerView.equalsIgnoreCase("Monthly Calendar")) {
                                                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                                                CalenderView mCalenderView = new CalenderView();
                                                Bundle bundle = new Bundle();
                                                bundle.putString("SelectedFragemnt", "Schedular");
                                                mCalenderView.setArguments(bundle);
                                                fragmentTransaction.replace(R.id.Clincian_dashboard, mCalenderView);
                                                fragmentTransaction.addToBackStack(null);
                                                fragmentTransaction.commit();
                                            } else if (selectedFragment.equalsIgnoreCase("All") && General.DefaultSchedulerView.equalsIgnoreCase("Advanced Calendar")) {
                                                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                                                fragmentTransaction.replace(R.id.Clincian_dashboard, new AdvanceCalenders());
                                                fragmentTransaction.addToBackStack(null);
                                                fragmentTransaction.commit();
                                            } else {
                                                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                                transaction.remove(SchedulerCases.this);
                                                transaction.commit();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    li_complete_appoint.setVisibility(View.GONE);
                                    li_cancel.setVisibility(View.GONE);
                                    ll_cancelBanner.setVisibility(View.GONE);
                                    li_new_appointment.setVisibility(View.GONE);

                                    if (selectedFragment.equalsIgnoreCase("All") && !General.isFromRD)
                                        iv_scheduler_mileage.setVisibility(View.VISIBLE);
                                    isAppointmentEdit = false;
                                    CheckMethodCall();
                                }

                            }

                        } else if (General.isFromNotification) {
                            // Opened from a notification, back clears both notification flags and
                            // returns to the notification log with request code 1002.
                            General.isFromNotification = false;
                            General.isFromnewNotification = false;
                            Intent mIntent = new Intent(getActivity(), NotificationLogActivity.class);
                            // The log is started from the host activity, so the result code 1002
                            // goes to the activity, not to this fragment.
                            getActivity().startActivityForResult(mIntent, 1002);
                        } else {
                            if (General.DefaultSchedulerView.equalsIgnoreCase("List View")) {
                                General.isFromuUndoappointment = false;
                                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                transaction.remove(SchedulerCases.this);
                                transaction.commit();
                                ((Clinician_Dashboard) getActivity()).dashboard10SecWait(Clinician_Dashboard.fromDate, Clinician_Dashboard.toDate);
                                rv_new_cases.setAdapter(adapterSchedulerCases = new AdapterSchedulerCases(getActivity(), new ArrayList<>(), SchedulerCases.this, isFromCalendarView));
                                Clinician_Dashboard.isFragment = false;
                                General.isOnDashboard = true;

                            } else {
                                try {
                                    if (selectedFragment.equalsIgnoreCase("All") && General.DefaultSchedulerView.equalsIgnoreCase("Monthly Calendar")) {
                                        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                                        CalenderView mCalenderView = new CalenderView();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("SelectedFragemnt", "Schedular");
                                        mCalenderView.setArguments(bundle);
                                        fragmentTransaction.replace(R.id.Clincian_dashboard, mCalenderView);
                                        fragmentTransaction.addToBackStack(null);
                                        fragmentTransaction.commit();
                                    } else if (selectedFragment.equalsIgnoreCase("All") && General.DefaultSchedulerView.equalsIgnoreCase("Advanced Calendar")) {
                                        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                                        fragmentTransaction.replace(R.id.Clincian_dashboard, new AdvanceCalenders());
                                        fragmentTransaction.addToBackStack(null);
                                        fragmentTransaction.commit();
                                    } else {
                                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                        transaction.remove(SchedulerCases.this);
                                        transaction.commit();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
/**********
 *  For Active Cases
 **********
 */


        if (selectedFragment.equalsIgnoreCase("Active")) {
            // Active mode uses the plain list instead of the sticky-header list. It starts with an
            // empty search and offers filter, sort and search. Every other mode loads through
            // CheckMethodCall.
            mListActiveCases.setVisibility(View.VISIBLE);
            rv_new_cases.setVisibility(View.GONE);
            li_key.setVisibility(View.GONE);
            DateRangeCntainer.setVisibility(View.GONE);
            // opened from an assignment notification, the list shows that case
            if (activeAssignmentNotification) CheckMethodCall(); else ActiveAssigment("", 0);
            mTvTitle.setText("Active Cases");
            tv_caleder.setVisibility(View.GONE);
            iv_hold_filter.setVisibility(View.VISIBLE);
            iv_sort_filter.setVisibility(View.VISIBLE);
            rl_search_patient.setVisibility(View.VISIBLE);
        } else CheckMethodCall();
        // Only "All" mode loads the clinician list.
        if (selectedFragment.equalsIgnoreCase("All"))
            GetClinicians();
        return mRootView;
    }

    @Override
    public void onResume() {
        // The GPS prompt is shown before the maps resume, on every resume while the provider is
        // off.
        manager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showSettingsAlert();
        }
        super.onResume();
        // Each MapView is forwarded its lifecycle call only if it was created; any of the three
        // may be null.
        if (mMapView != null) {
            mMapView.onResume();
        }
        if (mMapDistanceView != null) {
            mMapDistanceView.onResume();
        }
        if (mMapDistanceView2 != null) {
            mMapDistanceView2.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        General.hideSoftKeyboard(getActivity());
        // Each map is destroyed in its own try block, so a failure in one still lets the others be
        // destroyed.
        if (mMapView != null) {
            try {
                mMapView.onDestroy();
            } catch (Exception e) {
                Log.d("onDestroyError", " " + e);
            }
        }
        if (mMapDistanceView != null) {
            try {
                mMapDistanceView.onDestroy();
            } catch (Exception e) {
                Log.d("onDestroyError", " " + e);
            }
        }
        if (mMapDistanceView2 != null) {
            try {
                mMapDistanceView2.onDestroy();
            } catch (Exception e) {
                Log.d("onDestroyError", " " + e);
            }
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mMapView != null) {
            mMapView.onLowMemory();
        }
        if (mMapDistanceView != null) {
            mMapDistanceView.onLowMemory();
        }
        if (mMapDistanceView2 != null) {
            mMapDistanceView2.onLowMemory();
        }
    }

    /**
     * Builds the plain and the recurring completion request side by side from the same form state
     * and sends only one of them: the recurring one for Evaluation, Re-evaluation and
     * Re-certification, the plain one otherwise. The chained assignments keep the shared fields
     * identical in both.
     */
    private void requestNewRecuuringAppointment() {
        CaseAcitveToCompleteRequest caseAcitveToCompleteRequest = new CaseAcitveToCompleteRequest();
        caseAcitveToCompleterecursiveRequest = new CaseAcitveToCompleterecursiveRequest();
        caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete = new CaseAcitveToCompleterecursiveRequest.SetActiveCaseCompleteRecusrive();
        caseAcitveToCompleteRequest.latitude = caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.latitude = current_lat;
        caseAcitveToCompleteRequest.longitude = caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.longitude = current_lng;
        // A checked Done_Raintree box overrides the form: no signature, signedBy "Done_Raintree"
        // and an empty reason, whatever the spinner or text fields hold.
        if (checkBoxDone_raintree.isChecked()) {
            caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.signatureBase64 = null;
            caseAcitveToCompleteRequest.signatureBase64 = null;
        } else {
            caseAcitveToCompleteRequest.signatureBase64 = caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.signatureBase64 = signBase64;
        }
        if (sp_assign_by.getSelectedItem() != null) {
            if (checkBoxDone_raintree.isChecked()) {

                caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.signedBy = "Done_Raintree";
                caseAcitveToCompleteRequest.signedBy = "Done_Raintree";
            } else {
                // assignCheck is one-shot. It is cleared here, so only the next request is signed
                // as "Client" and later ones fall back to the spinner value.
                if (assignCheck == true) {
                    assignCheck = false;
                    caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.signedBy = "Client";
                    caseAcitveToCompleteRequest.signedBy = "Client";
                } else {
                    caseAcitveToCompleteRequest.signedBy = caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.signedBy = sp_assign_by.getSelectedItem().toString();
                }

            }
        } else {
            if (checkBoxDone_raintree.isChecked()) {
                caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.signedBy = "Done_Raintree";
                caseAcitveToCompleteRequest.signedBy = "Done_Raintree";
            } else {
                // With no spinner selection, signedBy falls back to the assignedBy field, which
                // may be null.
                caseAcitveToCompleteRequest.signedBy = assignedBy;
                caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.signedBy = assignedBy;
            }
        }
        caseAcitveToCompleteRequest.userName = caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.userName = General.userLoginResponse.userName;
        caseAcitveToCompleteRequest.ProgressNoteAppointmentIDs = new ArrayList<>();

        if (checkBoxDone_raintree.isChecked()) {
            caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.reasonForSign = "";
            caseAcitveToCompleteRequest.reasonForSign = "";
        } else {
            caseAcitveToCompleteRequest.reasonForSign = caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.reasonForSign = edt_reason.getText().toString().trim();
        }
        caseAcitveToCompleteRequest.visitTypeID = caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.visitTypeID = selectedVisitType.visitTypeId;
        caseAcitveToCompleteRequest.appointmentID = caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.appointmentID = selectedcase.Appointment_id;

        // In this branch notes and the emptied frequency fields are set on the plain request only.
        // The recurring request keeps whatever defaults its class gives those fields.
        if (selectedVisitType.visitType.equalsIgnoreCase("Visit") || selectedVisitType.visitType.equalsIgnoreCase("Progress Note")) {
            if (selectedVisitType.visitType.equalsIgnoreCase("Progress Note")) {
                caseAcitveToCompleteRequest.notes = edt_progress_note.getText().toString().trim();
                // With no progress-note adapter the ID list stays the empty list created above,
                // never null.
                if (adapterProgressNote != null) {
                    caseAcitveToCompleteRequest.ProgressNoteAppointmentIDs = adapterProgressNote.GetCheckNotes();
                }
            } else {
                caseAcitveToCompleteRequest.notes = edt_visit_notes.getText().toString().trim();
            }
            caseAcitveToCompleteRequest.visitFrequency = "";
            caseAcitveToCompleteRequest.visitCriteria = "";
            caseAcitveToCompleteRequest.durationDays = "";
        } else {
            caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.notes = "";
            caseAcitveToCompleteRequest.notes = "";

            // This must match the text written by the No Schedule option in
            // showPopupVisitFrequency. Changing either string breaks the check.
            if (tv_frequency.getText().toString().equalsIgnoreCase("No Schedule")) {
                caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.visitFrequency = "";
                caseAcitveToCompleteRequest.visitFrequency = "";
                caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.visitCriteria = "";
                caseAcitveToCompleteRequest.visitCriteria = "";
                caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.durationDays = "";
                caseAcitveToCompleteRequest.durationDays = "";
            } else {
                // Only the first space-separated word of the frequency label is sent as
                // visitFrequency.
                String visit_freq[] = tv_frequency.getText().toString().split(" ");
                caseAcitveToCompleteRequest.visitFrequency = caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.visitFrequency = visit_freq[0];

                // Only weekly durations are converted. For a monthly choice, visitCriteria and
                // durationDays are not assigned here and keep their defaults.
                if (isWeek) {
                    String week_month = tv_duration.getText().toString();
                    if (!TextUtils.isEmpty(week_month)) {
                        String count_week[] = week_month.split(" ");
                        // The first word of the duration label must parse as an integer, or
                        // parseInt throws. Weeks become days: "4 Weeks" gives 4 * 7 = 28, sent as
                        // "28" in both visitCriteria and durationDays.
                        int week = Integer.parseInt(count_week[0]) * 7;
                        caseAcitveToCompleteRequest.visitCriteria = caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.visitCriteria = String.valueOf(week);
                        caseAcitveToCompleteRequest.durationDays = caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.durationDays = String.valueOf(week);
                    } else {
                        caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.visitCriteria = "";
                        caseAcitveToCompleteRequest.visitCriteria = "";
                        caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.durationDays = "";
                        caseAcitveToCompleteRequest.durationDays = "";
                    }
                }
            }
        }
        // selectedappointmentStatus, selectedVisitType and selectedcase must be set before this
        // runs; they are dereferenced without checks.
        caseAcitveToCompleteRequest.appointmentStatusID = caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.appointmentStatusID = selectedappointmentStatus.APPOINTMENT_STATUS_ID;
        caseAcitveToCompleteRequest.PatientAccount = caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.PatientAccount = selectedcase.pATIENTACCOUNT;
        caseAcitveToCompleteRequest.ProviderID = caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.ProviderID = Clinician_Dashboard.ProviderId;
        caseAcitveToCompleteRequest.FromDate = caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.FromDate = Clinician_Dashboard.StartDate;
        caseAcitveToCompleteRequest.CaseID = caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.CaseID = selectedcase.cASEID;
        caseAcitveToCompleteRequest.TimeZone = caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.TimeZone = localTime;
        caseAcitveToCompleteRequest.Accuracy = caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.Accuracy = accuracy;

        // Decided from the spinner's display text, not from selectedVisitType, so the two must
        // agree for the right request to be sent.
        if (sp_visit_type.getSelectedItem().toString().equalsIgnoreCase("Evaluation") || sp_visit_type.getSelectedItem().toString().equalsIgnoreCase("Re-evaluation") || sp_visit_type.getSelectedItem().toString().equalsIgnoreCase("Re-certification")) {
            caseAcitveToCompleterecursiveRequest.setRecursiveAppointmentRequests = new ArrayList<>();
            // With no selected dates the recurring request is still sent, with an empty
            // appointment list.
            if (selectedDates.size() > 0) {
                try {
                    CaseAcitveToCompleterecursiveRequest.RecursiveList setRecursiveAppointmentlist;
                    for (int i = 0; i < selectedDates.size(); i++) {
                        setRecursiveAppointmentlist = new CaseAcitveToCompleterecursiveRequest.RecursiveList();
                        setRecursiveAppointmentlist.appointmentDate = selectedDates.get(i);
                        setRecursiveAppointmentlist.timeFrom = tv_start_time.getText().toString();
                        setRecursiveAppointmentlist.timeTo = tv_end_time.getText().toString();
                        setRecursiveAppointmentlist.appointmentID = selectedcase.Appointment_id;
                        setRecursiveAppointmentlist.CaseID = selectedcase.cASEID;
                        // Reads ProviderID from the plain request, so the ProviderID assignment
                        // above must stay before this loop.
                        setRecursiveAppointmentlist.ProviderID = caseAcitveToCompleteRequest.ProviderID;
                        setRecursiveAppointmentlist.PatientAccount = selectedcase.pATIENTACCOUNT;
                        setRecursiveAppointmentlist.userName = General.userLoginResponse.userName;
                        // every tenth recurring appointment is a progress note
                        if (((i + 1) % 10) == 0) {
                            Log.e("reminder", "Divible");
                            setRecursiveAppointmentlist.VisitTypeID = General.MapVisitType.get("Progress Note").visitTypeId;
                        } else {
                            Log.e("reminder", "notDivible");
                            setRecursiveAppointmentlist.VisitTypeID = General.MapVisitType.get("Visit").visitTypeId;
                        }
                        caseAcitveToCompleterecursiveRequest.setRecursiveAppointmentRequests.add(setRecursiveAppointmentlist);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            SetActiveToCompleteRecursive(caseAcitveToCompleterecursiveRequest);
        } else {
            SetActiveToComplete(caseAcitveToCompleteRequest);
        }
    }

    /**
     * Single-list variant of the frequency picker: shows only the weekly options and has no No
     * Schedule entry.
     */
    private void showPopupVisitFrequency_v2(final View v) {
        LayoutInflater layoutInflater
                = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = null;
        if (layoutInflater != null) {
            popupView = layoutInflater.inflate(R.layout.listview_popup_noheader, null);
        }
        ArrayAdapter<String> ad1 = new
                ArrayAdapter<>(
                getActivity(),
                R.layout.list_item, R.id.text1, listweek);
        final ListView lv_pres_types = (ListView) popupView.findViewById(R.id.popup_listview);
        lv_pres_types.setAdapter(ad1);
        lv_pres_types.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        lv_pres_types.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // isWeek comes from the chosen label's text containing "Week". The request builder
                // uses it to decide whether the duration is converted to days.
                isWeek = lv_pres_types.getItemAtPosition(position).toString().contains("Week");
                tv_frequency.setText(lv_pres_types.getItemAtPosition(position).toString());
                popupwindow.dismiss();
                tv_duration.setBackgroundResource(R.color.white);
                label_start_date.setBackgroundResource(R.color.white);
                startTimeContainer.setBackgroundResource(R.color.white);
                label_end_time.setBackgroundResource(R.color.white);
                startTimeContainer.setEnabled(true);
                label_end_time.setEnabled(true);
                tv_end_time.setEnabled(true);
                tv_start_time.setEnabled(true);
                tv_duration.setEnabled(true);
                label_start_date.setEnabled(true);

                EnableDisable(true, false);

                // Clears the clicked days before the dates are recomputed from the current start
                // and end dates.
                dayclick = new ArrayList<>();
                getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());


            }
        });


        // The popupwindow field is replaced on every show. The listeners read the field, so they
        // dismiss whichever popup was shown last.
        popupwindow = new PopupWindow(getActivity());
        popupwindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches outside the popup dismiss it and are consumed. All other touches pass
                // through.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupwindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        popupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        new DisplayPopup(getActivity(), false, false, false).displayPopup(v, v, popupView, popupwindow);
    }

    // Lets the user pick a weekly or monthly visit frequency, or no schedule at all
    private void showPopupVisitFrequency(final View v) {
        LayoutInflater layoutInflater
                = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.visit_frequency, null);
        rg_week_month = (RadioGroup) popupView.findViewById(R.id.rg_week_month);
        listView = (ListView) popupView.findViewById(R.id.listView);
        RelativeLayout rl_frequency = (RelativeLayout) popupView.findViewById(R.id.rl_frequency);
        LinearLayout no_sch = (LinearLayout) popupView.findViewById(R.id.no_sch);
        // The No Schedule option is hidden only when the fragment tag is "active"; any other tag,
        // including an empty or null one, shows it.
        if (!TextUtils.isEmpty(myFragmentTag) && myFragmentTag.equalsIgnoreCase("active")) {
            no_sch.setVisibility(View.GONE);
        } else {
            no_sch.setVisibility(View.VISIBLE);
        }
        no_sch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This text is what requestNewRecuuringAppointment checks to send empty frequency,
                // criteria and duration.
                tv_frequency.setText("No Schedule");
                tv_duration.setBackgroundResource(R.color.textview_disable);
                label_start_date.setBackgroundResource(R.color.textview_disable);
                startTimeContainer.setBackgroundResource(R.color.textview_disable);
                label_end_time.setBackgroundResource(R.color.textview_disable);
                // Clears the dates, times and duration and resets dayclick and selectedDates, so a
                // later Evaluation request carries no recurring dates.
                tv_start_date.setText("");
                tv_end_date.setText("");
                tv_start_time.setText("");
                tv_end_time.setText("");
                tv_duration.setText("");

                dayclick = new ArrayList<>();
                selectedDates = new ArrayList<>();
                startTimeContainer.setEnabled(false);
                label_end_time.setEnabled(false);
                tv_end_time.setEnabled(false);
                tv_start_time.setEnabled(false);
                tv_duration.setEnabled(false);
                label_start_date.setEnabled(false);
                EnableDisable(false, false);
                popupwindow.dismiss();
                // Runs with the dates just cleared, so getDates receives two empty strings.
                getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());
            }
        });
        ArrayAdapter<String> ad = new
                ArrayAdapter<>(
                getContext(),
                R.layout.spinner_item_sender_info, listweek);
        listView.setAdapter(ad);
        // The radio group only swaps the list between weekly and monthly options. The isWeek it
        // sets is overwritten by the label check when an item is picked.
        rg_week_month.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.week) {
                    isWeek = true;
                    ArrayAdapter<String> ad = new
                            ArrayAdapter<>(
                            getContext(),
                            R.layout.spinner_item_sender_info, listweek);
                    listView.setAdapter(ad);
                } else if (checkedId == R.id.Month) {
                    ArrayAdapter<String> ad = new
                            ArrayAdapter<>(
                            getContext(),
                            R.layout.spinner_item_sender_info, listmonth);
                    listView.setAdapter(ad);

                    isWeek = false;
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The label text decides isWeek, not the radio button, so a label without "Week"
                // in it counts as monthly.
                isWeek = listView.getItemAtPosition(position).toString().contains("Week");
                tv_frequency.setText(listView.getItemAtPosition(position).toString());
                // Picking a frequency re-enables the date, time and duration fields that No
                // Schedule disabled.
                popupwindow.dismiss();
                tv_duration.setBackgroundResource(R.color.white);
                label_start_date.setBackgroundResource(R.color.white);
                startTimeContainer.setBackgroundResource(R.color.white);
                label_end_time.setBackgroundResource(R.color.white);
                startTimeContainer.setEnabled(true);
                label_end_time.setEnabled(true);
                tv_end_time.setEnabled(true);
                tv_start_time.setEnabled(true);
                tv_duration.setEnabled(true);
                label_start_date.setEnabled(true);

                EnableDisable(true, false);

                dayclick = new ArrayList<>();
                getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());
            }
        });

        popupwindow = new PopupWindow(getContext());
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
        new DisplayPopup(getContext(), false, false, false).displayPopup(v, v, popupView, popupwindow);
    }

    /**
     * Sets the same enabled and checked state on all seven weekday boxes.
     */
    private void EnableDisable(boolean isEnable, boolean isCheck) {
        cb_monday.setEnabled(isEnable);
        cb_tuesday.setEnabled(isEnable);
        cb_wed.setEnabled(isEnable);
        cb_thurday.setEnabled(isEnable);
        cb_friday.setEnabled(isEnable);
        cb_sat.setEnabled(isEnable);
        cb_sun.setEnabled(isEnable);

        cb_monday.setChecked(isCheck);
        cb_tuesday.setChecked(isCheck);
        cb_wed.setChecked(isCheck);
        cb_thurday.setChecked(isCheck);
        cb_friday.setChecked(isCheck);
        cb_sat.setChecked(isCheck);
        cb_sun.setChecked(isCheck);
    }

    /**
     * Reads the leading number of the frequency text as the allowed days per week. When that many
     * days are already in dayclick, it unchecks the box just clicked and returns true. An empty
     * first token or an empty dayclick returns false and leaves the box alone. A first token that
     * is not a number throws NumberFormatException.
     */
    private boolean CheckWeekSelected(CheckBox checkBox) {
        boolean res = false;
        String[] freq = tv_frequency.getText().toString().split(" ");
        if (dayclick.size() > 0 && !freq[0].isEmpty()){
            if(Integer.parseInt(freq[0]) == dayclick.size()) {
                checkBox.setChecked(false);
                res = true;
            }
        }
        return res;
    }

    private void showPopupDuration(final View v) {

        LayoutInflater layoutInflater
                = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = null;
        if (layoutInflater != null) {
            popupView = layoutInflater.inflate(R.layout.listview_popup_noheader, null);
        }
        // Each "N Week(s)" label sets the end date 7×N days after the start. Example: "3 Weeks"
        // adds 21. A label outside 1 to 12 weeks leaves the end date empty.
        final ArrayAdapter list_adapter = new ArrayAdapter(getActivity(), R.layout.list_item, R.id.text1, mlistDuration);
        ListView list_content = popupView.findViewById(R.id.popup_listview);
        list_content.setAdapter(list_adapter);

        list_content.setChoiceMode(ListView.CHOICE_MODE_SINGLE);


        // The listener reads the popupwindow field at click time, so it dismisses the popup
        // created just below. It does not use one held when the listener was set.
        list_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tv_duration.setText(list_adapter.getItem(position).toString());
                duration = list_adapter.getItem(position).toString();
                String startDate = tv_start_date.getText().toString();
                String EndDate = "";
                if (duration.equalsIgnoreCase("1 Week")) {
                    EndDate = General.AddDates("7", startDate);
                } else if (duration.equalsIgnoreCase("2 Weeks")) {
                    EndDate = General.AddDates("14", startDate);

                } else if (duration.equalsIgnoreCase("3 Weeks")) {
                    EndDate = General.AddDates("21", startDate);

                } else if (duration.equalsIgnoreCase("4 Weeks")) {
                    EndDate = General.AddDates("28", startDate);

                } else if (duration.equalsIgnoreCase("5 Weeks")) {
                    EndDate = General.AddDates("35", startDate);

                } else if (duration.equalsIgnoreCase("6 Weeks")) {
                    EndDate = General.AddDates("42", startDate);

                } else if (duration.equalsIgnoreCase("7 Weeks")) {
                    EndDate = General.AddDates("49", startDate);

                } else if (duration.equalsIgnoreCase("8 Weeks")) {
                    EndDate = General.AddDates("56", startDate);

                } else if (duration.equalsIgnoreCase("9 Weeks")) {
                    EndDate = General.AddDates("63", startDate);

                } else if (duration.equalsIgnoreCase("10 Weeks")) {
                    EndDate = General.AddDates("70", startDate);

                } else if (duration.equalsIgnoreCase("11 Weeks")) {
                    EndDate = General.AddDates("77", startDate);

                } else if (duration.equalsIgnoreCase("12 Weeks")) {
                    EndDate = General.AddDates("84", startDate);
                }
                // The end date is written to the view first because getDates reads both dates back
                // from the text fields.
                tv_end_date.setText(EndDate);
                getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());
                popupwindow.dismiss();
            }
        });


        // This reuses the shared popupwindow field. Opening another popup from this class replaces
        // it.
        popupwindow = new PopupWindow(getActivity());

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
        displayPopup.displayPopup(v, v, popupView, popupwindow);

    }
    private void showPopupClinician(final View v, final RTextView assign_To) {

        View popupView = null;
        LayoutInflater layoutInflater
                = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (layoutInflater != null) {
            popupView = layoutInflater.inflate(R.layout.listview_popup_noheader, null);
        }
        final ArrayAdapter list_adapter = new ArrayAdapter(getActivity(), R.layout.list_item, R.id.text1, General.getClinciansResponseArrayList);
        ListView list_content = popupView.findViewById(R.id.popup_listview);
        list_content.setAdapter(list_adapter);
        // If there are more than 6 clinicians, the list height is capped at 6.5 rows. The half row
        // left showing signals that the list scrolls. Example: a 48 px row gives 312 px. The
        // height comes from measuring only the first row unconstrained, so every row is taken to
        // be that tall.
        if (!list_adapter.isEmpty()) {
            if (list_adapter.getCount() > 6) {
                View item = list_adapter.getView(0, null, list_content);
                item.measure(0, 0);
                list_content.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (6.5 * item.getMeasuredHeight())));
            } else if (list_adapter.getCount() > 0 && list_adapter.getCount() <= 6) {
                View item = list_adapter.getView(0, null, list_content);
                item.measure(0, 0);
                list_content.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, item.getMeasuredHeight() * list_content.getCount()));
            }
        }
        list_content.setChoiceMode(ListView.CHOICE_MODE_SINGLE);


        list_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Shown as "lastName, firstName". The chosen object is kept in selectedClincian.
                assign_To.setText(((GetClinciansResponse) list_adapter.getItem(position)).lastName + ", " + ((GetClinciansResponse) list_adapter.getItem(position)).firstName);
                selectedClincian = ((GetClinciansResponse) list_adapter.getItem(position));
                popupwindow.dismiss();
            }
        });


        popupwindow = new PopupWindow(getActivity());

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
        displayPopup.displayPopup(v, v, popupView, popupwindow);

    }

    /**
     * From the calendar's first month, this moves to the last month of the previous year, on day
     * 1. Otherwise only the month field is stepped back.
     */
    protected void setPreviousMonth() {
        try {
            if (cal_month.get(GregorianCalendar.MONTH) == cal_month.getActualMinimum(GregorianCalendar.MONTH)) {
                cal_month.set((cal_month.get(GregorianCalendar.YEAR) - 1), cal_month.getActualMaximum(GregorianCalendar.MONTH), 1);
            } else {
                cal_month.add(GregorianCalendar.MONTH, -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * From the calendar's last month, this moves to the first month of the next year, on day 1.
     * Otherwise only the month field is stepped forward.
     */
    protected void setNextMonth() {
        try {
            if (cal_month.get(GregorianCalendar.MONTH) == cal_month.getActualMaximum(GregorianCalendar.MONTH)) {
                cal_month.set((cal_month.get(GregorianCalendar.YEAR) + 1), cal_month.getActualMinimum(GregorianCalendar.MONTH), 1);
            } else {
                cal_month.add(GregorianCalendar.MONTH, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the day cells for cal_month and updates the month title. It runs after each
     * previous/next step.
     */
    public void refreshCalendar() {
        try {
            cal_adapter.refreshDays();
            cal_adapter.notifyDataSetChanged();
            tv_month.setText(android.text.format.DateFormat.format("MMMM yyyy", cal_month));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * date must be MM/dd/yyyy. The grid always opens on the current month, not on date.
     */
    private void GetCalenderView(RTextView v, String date) {
        // This local popup shadows the field. Dismissals below close this calendar and not a list
        // popup.
        final PopupWindow popupwindow;
        popupwindow = new PopupWindow(getActivity());
        LayoutInflater layoutInflater
                = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View inflatedView = layoutInflater.inflate(R.layout.date_range_calendar, null);
        // cal_month is reset to today each time the picker opens. Month navigation therefore does
        // not carry over between openings.
        cal_month = (GregorianCalendar) GregorianCalendar.getInstance(Locale.US);
        Date d = null;
        try {
            d = new SimpleDateFormat("MM/dd/yyyy")
                    .parse(date.trim());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);

        Log.e("month", cal.get(Calendar.MONTH) + "");
        String[] dateArr = date.trim().split("/");
        day_week_toggle = inflatedView.findViewById(R.id.day_week_toggle);
        textCalendar = inflatedView.findViewById(R.id.textCalendar);
        day_week_toggle.setVisibility(View.VISIBLE);
        textCalendar.setVisibility(View.GONE);

        rg_day_week = inflatedView.findViewById(R.id.rg_day_week);
        if (isWeekWise) {
            rg_day_week.check(R.id.WeekWise);
        } else {
            rg_day_week.check(R.id.DayWise);
        }
        tv_month = inflatedView.findViewById(R.id.tv_month);
        tv_month.setText(android.text.format.DateFormat.format("MMMM yyyy", cal_month));

        previous = inflatedView.findViewById(R.id.ib_prev);
        next = inflatedView.findViewById(R.id.Ib_next);
        Sunday = inflatedView.findViewById(R.id.tableRow1);
        Monday = inflatedView.findViewById(R.id.tableRowMonday);
        // Only one weekday header row is shown, chosen by the configured first day of the week.
        if (General.FirstDayofWeek.equalsIgnoreCase("Monday")){
            Sunday.setVisibility(View.GONE);
            Monday.setVisibility(View.VISIBLE);
        }else{
            Sunday.setVisibility(View.VISIBLE);
            Monday.setVisibility(View.GONE);
        }
        gridview = inflatedView.findViewById(R.id.gv_calendar);
        // The shared collection is replaced with an empty list before the adapter is built on it.
        CalendarCollection.date_collection_arr = new ArrayList<>();
        cal_adapter = new CalendarAdapter(getActivity(), cal_month, CalendarCollection.date_collection_arr, true);
        gridview.setAdapter(cal_adapter);

        previous.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setPreviousMonth();
                refreshCalendar();
            }
        });
        next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setNextMonth();
                refreshCalendar();

            }
        });
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                try {

                    // The toggle is read at click time, so a change made while the popup is open
                    // applies to this pick. It is also remembered for the next opening.
                    if (rg_day_week.getCheckedRadioButtonId() == R.id.DayWise) {
                        isWeekWise = false;
                    } else {
                        isWeekWise = true;
                    }
                    // day_string entries are split as year-month-day on "-". Month is 1-based
                    // here.
                    String selectedGridDate = (String) parent.getAdapter().getItem(position);
                    String[] separatedTime = selectedGridDate.split("-");
                    new SimpleDateFormat("MMM dd yyyy");
                    DateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
                    int gridvalueYear = Integer.parseInt(separatedTime[0]);
                    int gridvalueMonth = Integer.parseInt(separatedTime[1]) - 1; // Calendar months are 0-based
                    int gridvalueDay = Integer.parseInt(separatedTime[2]);
                    Calendar calendar = Calendar.getInstance();
                    // The week built here always runs Monday to Sunday, whatever
                    // General.FirstDayofWeek says. The day-of-week loop below steps back to the
                    // Monday.
                    calendar.setFirstDayOfWeek(Calendar.MONDAY);
                    calendar.set(gridvalueYear, gridvalueMonth, gridvalueDay);
                    Date date = calendar.getTime();
                    // step back to the Monday that starts the selected week
                    while (calendar.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY)
                        calendar.add(Calendar.DATE, -1);
                    // Example: a Thursday steps back 3 days to Monday, and 6 more days gives
                    // Sunday. A Sunday steps back 6 days, so it belongs to the week that began the
                    // previous Monday.
                    Date date1 = calendar.getTime();
                    calendar.add(Calendar.DATE, 6);
                    Date date2 = calendar.getTime();
                    String d = formatter.format(date);
                    String d1 = formatter.format(date1);
                    String d2 = formatter.format(date2);
                    // Week mode stores Monday and Sunday of the picked week. Day mode stores the
                    // picked date as both start and end. The dashboard's shared StartDate/EndDate
                    // are what the later reload uses.
                    if (isWeekWise) {
                        tv_date_range.setText(d1 + " - " + d2);
                        Clinician_Dashboard.StartDate = d1;
                        Clinician_Dashboard.EndDate = d2;
                    } else {
                        tv_date_range.setText(d);
                        Clinician_Dashboard.StartDate = d;
                        Clinician_Dashboard.EndDate = d;
                    }
                    GetAllCasesGridView(Clinician_Dashboard.StartDate, Clinician_Dashboard.EndDate, true);
                    popupwindow.dismiss();
                    Log.e("selected date: ", selectedGridDate);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        });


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
        DisplayPopup displayPopup = new DisplayPopup(getActivity(),true);
        displayPopup.displayPopup(v, v, inflatedView, popupwindow);


    }


    /**
     * Redraws the week range before reloading, so the reload runs on the dashboard's current
     * state.
     */
    public void refreshSchedularCases() {
        Clinician_Dashboard.GetWeeks("",false,tv_date_range,true);
        CheckMethodCall();
    }

    /**
     * selectedFragment must be set. It picks one of four modes: "All", "Active", "Eval", or
     * anything else.
     */
    private void CheckMethodCall() {
        tv_reasontype.setVisibility(View.GONE);
        sp_v_type.setVisibility(View.VISIBLE);
        // Coming from the calendar view, the from/to range is narrowed to that single date. The
        // calendar frame is hidden and only the schedule is shown.
        if (isFromCalendarView ){
            Clinician_Dashboard.fromDate=dateFromCalendarView;
            Clinician_Dashboard.toDate=dateFromCalendarView;
            Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.Clincian_dashboard);
            if (fragment instanceof CalenderView)
                ((CalenderView) fragment).setFramelayout(false);
            onlyShowSchedule(true);
        }
        // Both block-slot flags are cleared on every reload, so a reload always starts outside
        // block and reschedule-block mode.
        rescheduleBlockSlot = false;
        isBlockslot = false;
        if (selectedFragment.equalsIgnoreCase("All")) {
            GetAllCasesGridView(Clinician_Dashboard.StartDate, Clinician_Dashboard.EndDate, true);
            mListActiveCases.setVisibility(View.GONE);
            rv_new_cases.setVisibility(View.VISIBLE);
            mTvTitle.setText("My Scheduler");
            iv_sort_filter.setVisibility(View.GONE);
            if (General.isFromRD) {
                li_map.setVisibility(View.GONE);
                iv_sort_filter.setVisibility(View.GONE);
                // As a regional director, the title uses the first name of the provider whose
                // schedule was passed in the arguments. Without that argument it stays "My
                // Scheduler".
                Bundle bundle = getArguments();
                if (bundle != null) {
                    ScheduleResponse selectedSchedule = bundle.getParcelable("object");
                    if (selectedSchedule != null) {
                        mTvTitle.setText(selectedSchedule.ProviderFirstName+" Scheduler");
                    }
                }
            } else {
                li_map.setVisibility(View.VISIBLE);
                iv_scheduler_mileage.setVisibility(View.VISIBLE);
                tv_caleder.setVisibility(View.GONE);
            }
        } else if (selectedFragment.equalsIgnoreCase("Active")) {
            // "Active" acts only when an assignment notification is pending. The flag is cleared
            // first so later reloads do nothing in this mode.
            if (activeAssignmentNotification) {
                activeAssignmentNotification = false;
                mListActiveCases.setVisibility(View.VISIBLE);
                rv_new_cases.setVisibility(View.GONE);
                li_key.setVisibility(View.GONE);
                DateRangeCntainer.setVisibility(View.GONE);
                ActiveAssigmentNotificationCL(notificationCaseID);
                mTvTitle.setText("Active Cases");
                tv_caleder.setVisibility(View.GONE);
                iv_hold_filter.setVisibility(View.VISIBLE);
                iv_sort_filter.setVisibility(View.VISIBLE);
                rl_search_patient.setVisibility(View.VISIBLE);
            }
        } else if (selectedFragment.equalsIgnoreCase("Eval")) {
            li_key.setVisibility(View.GONE);
            DateRangeCntainer.setVisibility(View.GONE);
            mTvTitle.setText("Evaluation");
            iv_sort_filter.setVisibility(View.GONE);
            GetActiveCases(Clinician_Dashboard.StartDate, Clinician_Dashboard.EndDate, false);
        } else {
            mListActiveCases.setVisibility(View.GONE);
            rv_new_cases.setVisibility(View.VISIBLE);
            li_map.setVisibility(View.VISIBLE);
            iv_sort_filter.setVisibility(View.GONE);

            GetActiveCases(Clinician_Dashboard.StartDate, Clinician_Dashboard.EndDate, false);
        }
    }

    /**
     * Collects every date from start to end, both ends included, whose DAY_OF_WEEK value is in
     * dayclick. Both strings must be MM/dd/yyyy. Example: start on a Monday, "2 Weeks" gives an
     * end 14 days later, also a Monday. With Monday and Wednesday chosen, that is 15 days and 5
     * dates: Mon, Wed, Mon, Wed, Mon.
     */
    private List<String> getDates(String dateString1, String dateString2) {

        try {
            selectedDates = new ArrayList<>();
            DateFormat f = new SimpleDateFormat("MM/dd/yyyy");

            Date d1 = null;
            Date d2 = null;

            try {
                d1 = f.parse(dateString1);
                d2 = f.parse(dateString2);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Calendar start = Calendar.getInstance();
            start.setTime(d1);
            Calendar end = Calendar.getInstance();
            end.setTime(d2);
            int selectedDay;

            // collect every date in the range that falls on one of the chosen weekdays
            for (; !start.after(end); start.add(Calendar.DATE, 1)) {

                selectedDay = start.get(Calendar.DAY_OF_WEEK);
                // An empty dayclick yields no dates, and the total shows 0. A weekday listed twice
                // in dayclick adds the same date twice.
                if (this.dayclick.size() > 0) {
                    for (int i = 0; i < this.dayclick.size(); i++) {
                        if (dayclick.get(i) == start.get(Calendar.DAY_OF_WEEK)) {
                            // Matches the formatter's zone to the calendar's, so each formatted
                            // string names the same day the loop tested.
                            f.setTimeZone(start.getTimeZone());
                            selectedDates.add(f.format(start.getTime()));
                        }
                    }
                }

            }
            Log.e("selected dates", selectedDates.toString());

            // In an SLC block every date is booked once per selected patient. Example: 5 dates and
            // 3 patients show 15.
            if (slcBlock) {

                tv_total_appointments.setText("Total appointment(s) being scheduled: " + ((selectedDates.size()) * selectedActivePatients.size()));
            } else {
                tv_total_appointments.setText("Total appointment(s) being scheduled: " + selectedDates.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return selectedDates;
    }

    /**
     * Slides v in from the right and shows the Transparent overlay behind it. Hide reverses this.
     */
    public void Show(View v) {
        v.setVisibility(View.VISIBLE);
        Transparent.setVisibility(View.VISIBLE);
        // The slide starts one view width to the right and ends at its laid out position. If v was
        // GONE and has not been laid out yet, getWidth() is 0, so the view appears without moving.
        android.view.animation.TranslateAnimation animate = new android.view.animation.TranslateAnimation(
                v.getWidth(),
                0,
                0,
                0);
        animate.setDuration(500);
        // Without fillAfter the view would snap back to its animation start state once the 500 ms
        // run ends.
        animate.setFillAfter(true);
        v.startAnimation(animate);
    }

    public void Hide(final View v) {
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_right);
        v.startAnimation(anim);
        // The listener can be attached after startAnimation because the animation only begins on
        // the next drawn frame.
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The view and the overlay are removed only after the slide finishes; hiding them
                // earlier would cut the animation off.
                v.setVisibility(View.GONE);
                Transparent.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }






    //-----------Generally used methods------------

    private void SortingMethodGetActiveAssignmentsClinician(int sortingMethod) {
        // 1 sorts A to Z and 2 sorts Z to A, both by PatientLastName ignoring case. Any other
        // value changes nothing. A null PatientLastName in the list throws here.
        if (sortingMethod == 1) {
            if (holdassignments != null && holdassignments.size() > 0) {
                Collections.sort(holdassignments, new Comparator<PendingAssignment>() {
                    @Override
                    public int compare(PendingAssignment s1, PendingAssignment s2) {
                        return s1.PatientLastName.compareToIgnoreCase(s2.PatientLastName);
                    }
                });
                for (int i = 0; i < holdassignments.size(); i++) {
                    android.util.Log.d("SortingAZPending", " \t" + holdassignments.get(i).PatientLastName.toString() + " -- " + holdassignments.size());
                }
                // The list is sorted in place. The adapter built on holdassignments sees the new
                // order; setAdapter then redraws the list.
                pendingAssignmentadapter.notifyDataSetChanged();
                mListActiveCases.setAdapter(pendingAssignmentadapter);
            }
        } else if (sortingMethod == 2) {
            if (holdassignments != null && holdassignments.size() > 0) {
                Collections.sort(holdassignments, new Comparator<PendingAssignment>() {
                    @Override
                    public int compare(PendingAssignment s1, PendingAssignment s2) {
                        return -s1.PatientLastName.compareToIgnoreCase(s2.PatientLastName);
                    }
                });
                for (int i = 0; i < holdassignments.size(); i++) {
                    android.util.Log.d("SortingZAPending", " \t" + holdassignments.get(i).PatientLastName.toString() + " -- " + holdassignments.size());
                }
                pendingAssignmentadapter.notifyDataSetChanged();
                mListActiveCases.setAdapter(pendingAssignmentadapter);
            }
        }
    }

    //----------Active assignment api calling-------------

    private void ActiveAssigment(String ORSID, int AlphabeticSorting) {
        // When offline this returns without a dialog, and the list keeps its previous contents.
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        mProgress = MyProgress.show(getActivity(), "Loading Data.");
        // The empty second argument means no case filter and ORSID narrows the query.
        // ActiveAssigmentNotificationCL does the reverse.
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetClincianActiveCases(Clinician_Dashboard.ProviderId, "", ORSID, Clinician_Dashboard.SecProviderId, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<List<PendingAssignment>>() {
            @Override
            public void onResponse(Call<List<PendingAssignment>> call, Response<List<PendingAssignment>> response) {
                try {
                    // body() is null for error responses, so it is checked before the list is
                    // used.
                    if (response != null && response.body() != null && response.isSuccessful()) {
                        // The cast relies on the converter returning an ArrayList. If it does not,
                        // the catch below absorbs the exception and finally still dismisses the
                        // progress dialog.
                        holdassignments = (ArrayList) response.body();
                        // isCall is cleared first and set again only when at least one assignment
                        // arrives, so an empty result leaves it false.
                        General.isCall = false;
                        CurrentOpenIssues = new ArrayList<>();
                        // These maps work as ordered sets. For example, disciplines PT, OT, PT
                        // give keys PT, OT. ORS keeps the first-seen order but holds the last
                        // assignment seen for each ORSID.
                        Discipline = new LinkedHashMap<>();
                        loc = new LinkedHashMap<>();
                        ORS = new LinkedHashMap<>();
                        DisciplineView.destroyDrawingCache();
                        // Filter state from the previous load is dropped so chips and selections
                        // cannot refer to cases no longer in the list.
                        DisciplineView.removeAllViews();

                        selectedDisc = new ArrayList<>();
                        selectedPos = new ArrayList<>();
                        selectedORS = new ArrayList<>();
                        // Cleared so the discipline filter view is built again for the new data.
                        isViewCreated = false;
                        if (holdassignments.size() > 0) {
                            // This is the same list object, not a copy, so sorting holdassignments
                            // also reorders CurrentOpenIssues.
                            CurrentOpenIssues = holdassignments;
                            General.isCall = true;
                            pendingAssignmentadapter = new PendingAssignmentAdapter(getActivity(), holdassignments, "active", SchedulerCases.this);
                            pendingAssignmentadapter.setOnclickListener(SchedulerCases.this);
                            mListActiveCases.setAdapter(pendingAssignmentadapter);
                            tv_no_record.setVisibility(View.GONE);
                            for (PendingAssignment obj : response.body()) {
                                if (!TextUtils.isEmpty(obj.Discipline) && obj.Discipline != null) {
                                    Discipline.put(obj.Discipline, obj.Discipline);
                                }
                                if (!TextUtils.isEmpty(obj.LocName) && obj.LocName != null) {
                                    loc.put(obj.LocName, obj.LocName);
                                }
                                if (!TextUtils.isEmpty(obj.ORSID) && obj.ORSID != null) {
                                    ORS.put(obj.ORSID, obj);
                                }
                            }
                        } else {
                            tv_no_record.setVisibility(View.VISIBLE);
                            tv_no_record.setText("No Active Case");
                            // A null adapter removes the rows of an earlier load behind the "No
                            // Active Case" text.
                            mListActiveCases.setAdapter(null);
                        }
                    } else {
                        General.ShowDialog("Something went wrong", getActivity());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The progress dialog is dismissed on every path, including when parsing
                    // throws.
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
                if (t != null) {
                    // No error dialog is shown when the device is offline.
                    if (!General.isInternetAvaiable(getActivity())) {
                        return;
                    } else {
                        General.ShowDialog("Something went wrong", getActivity());
                    }
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }
        });
    }

    /**
     * Same load as ActiveAssigment but filtered by case ID with no ORS filter. It resets the same
     * state in the same way.
     */
    private void ActiveAssigmentNotificationCL(String CaseID) {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        mProgress = MyProgress.show(getActivity(), "Loading Data.");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetClincianActiveCases(Clinician_Dashboard.ProviderId, CaseID, "", Clinician_Dashboard.SecProviderId, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<List<PendingAssignment>>() {
            @Override
            public void onResponse(Call<List<PendingAssignment>> call, Response<List<PendingAssignment>> response) {
                try {
                    if (response != null && response.body() != null && response.isSuccessful()) {
                        holdassignments = (ArrayList) response.body();
                        General.isCall = false;
                        CurrentOpenIssues = new ArrayList<>();
                        Discipline = new LinkedHashMap<>();
                        loc = new LinkedHashMap<>();
                        ORS = new LinkedHashMap<>();
                        DisciplineView.destroyDrawingCache();
                        DisciplineView.removeAllViews();
                        selectedDisc = new ArrayList<>();
                        selectedPos = new ArrayList<>();
                        selectedORS = new ArrayList<>();
                        isViewCreated = false;
                        if (holdassignments.size() > 0) {
                            CurrentOpenIssues = holdassignments;
                            General.isCall = true;
                            pendingAssignmentadapter = new PendingAssignmentAdapter(getActivity(), holdassignments, "active", SchedulerCases.this);
                            pendingAssignmentadapter.setOnclickListener(SchedulerCases.this);
                            mListActiveCases.setAdapter(pendingAssignmentadapter);
                            tv_no_record.setVisibility(View.GONE);
                            for (PendingAssignment obj : response.body()) {
                                if (!TextUtils.isEmpty(obj.Discipline) && obj.Discipline != null) {
                                    Discipline.put(obj.Discipline, obj.Discipline);
                                }
                                if (!TextUtils.isEmpty(obj.LocName) && obj.LocName != null) {
                                    loc.put(obj.LocName, obj.LocName);
                                }
                                if (!TextUtils.isEmpty(obj.ORSID) && obj.ORSID != null) {
                                    ORS.put(obj.ORSID, obj);
                                }
                            }
                        } else {
                            tv_no_record.setVisibility(View.VISIBLE);
                            tv_no_record.setText("No Active Case");
                            mListActiveCases.setAdapter(null);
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
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (t != null) {
                    if (!General.isInternetAvaiable(getActivity())) {
                        return;
                    } else {
                        General.ShowDialog("Something went wrong", getActivity());
                    }
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }
        });
    }

    /**
     * Requests network location updates. When value is non-empty it also validates the scheduling
     * form and sends the recurring appointment request. With an empty value it only starts
     * location tracking.
     */
    private void GetCurrentLocation(String value) {
        try {
            if (locationManager != null && locationListener != null) {
                locationManager.removeUpdates(locationListener);
            }
            locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

            isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            if (!isGPSEnabled && !isNetworkEnabled) {

            } else {
                // isGetCurrentLoc is set when either GPS or network is enabled. The updates below
                // come from the network provider, and also from GPS when it is enabled.
                this.isGetCurrentLoc = true;
            }

            locationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location loc) {

                    try {
                        double longitude = loc.getLongitude();
                        double latitude = loc.getLatitude();
                        current_lat = String.valueOf(latitude);
                        current_lng = String.valueOf(longitude);
                        accuracy = String.valueOf(loc.getAccuracy());


                        if (geocoder == null) {
                            geocoder = new Geocoder(getActivity(), Locale.getDefault());
                        }
                        addresses = geocoder.getFromLocation(latitude, longitude, 1);
                        if (addresses != null && addresses.size() > 0) {
                            addresses.get(0).getAddressLine(0);
                            addresses.get(0).getLocality();
                            addresses.get(0).getAdminArea();
                            addresses.get(0).getCountryName();
                            addresses.get(0).getPostalCode();
                            addresses.get(0).getFeatureName();

                        } else {
                            tv_location.setText("Current Location");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    isGetCurrentLoc = true;
                    // Updates stop after the first fix once tv_location has text. The no-address
                    // branch guarantees that by writing "Current Location".
                    if (locationListener != null && !TextUtils.isEmpty(tv_location.getText().toString())) {
                        locationManager.removeUpdates(locationListener);
                        locationManager = null;
                        locationListener = null;
                    }
                    Log.e("loc ", loc.toString());
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {

                }

                @Override
                public void onProviderEnabled(String provider) {

                }

                @Override
                public void onProviderDisabled(String provider) {

                }

            };
            // Without either location permission the method returns here. No settings alert is
            // shown and no form validation runs.
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;

            }
            // A zero minimum time and distance deliver every fix the provider produces until the
            // listener removes itself.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
            if (isGPSEnabled) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
            }

            // The settings alert appears only when neither provider was enabled. Validation and
            // submission then do not run.
            if (!this.isGetCurrentLoc) {

                showSettingsAlert();
            } else {
                if (!TextUtils.isEmpty(value)) {

                    // Full validation applies only to Evaluation, Re-evaluation and
                    // Re-certification visits, or when a fragment tag is set. Other visit types go
                    // straight to GetCoordinatesforCase(0).
                    if (sp_visit_type.getSelectedItem().toString().equalsIgnoreCase("Evaluation") || sp_visit_type.getSelectedItem().toString().equalsIgnoreCase("Re-evaluation") || sp_visit_type.getSelectedItem().toString().equalsIgnoreCase("Re-certification") || !TextUtils.isEmpty(myFragmentTag)) {

                        if (TextUtils.isEmpty(tv_frequency.getText().toString())) {

                            General.ShowDialog("Please select visit Frequency", getActivity());
                            return;
                        } else {
                            // "No Schedule" skips the duration, day and time checks. Any selected
                            // dates are still turned into requests, using whatever the time fields
                            // hold.
                            if (!tv_frequency.getText().toString().equalsIgnoreCase("No Schedule")) {
                                if (TextUtils.isEmpty(tv_duration.getText().toString().trim())) {

                                    General.ShowDialog("Please select Visit Duration", getActivity());
                                    return;
                                }
                                if (dayclick.size() == 0) {
                                    General.ShowDialog("Please select atleast one day from week", getActivity());
                                    return;
                                }

                                if (TextUtils.isEmpty(tv_start_time.getText().toString())) {
                                    General.ShowDialog("Select start time", getContext());
                                    return;
                                }
                                if (TextUtils.isEmpty(tv_end_time.getText().toString())) {
                                    General.ShowDialog("Select end time", getContext());
                                    return;
                                }
                                // A true result from CheckTime rejects the pair of times.
                                if (General.CheckTime(tv_start_time.getText().toString(), tv_end_time.getText().toString())) {
                                    General.ShowDialog("Invalid time selection.", getActivity());
                                    return;
                                }
                            }


                            setRecursiveAppointments = new SetRecursiveAppointmentRequest();

                            setRecursiveAppointments.setRecursiveAppointmentRequests = new ArrayList<>();
                            // With no selected dates, no request is built and
                            // GetCoordinatesforCase(0) runs instead.
                            if (selectedDates.size() > 0) {

                                for (int i = 0; i < selectedDates.size(); i++) {

                                    SetRecursiveAppointmentRequest.RecursiveList obj = new SetRecursiveAppointmentRequest.RecursiveList();
                                    obj.appointmentDate = selectedDates.get(i);
                                    obj.timeFrom = tv_start_time.getText().toString();
                                    obj.timeTo = tv_end_time.getText().toString();

                                    // Patient, provider and case IDs are attached only for the
                                    // "active" tag. Other tags send them unset.
                                    if (myFragmentTag.equalsIgnoreCase("active")) {
                                        obj.PatientAccount = patientAccount;
                                        obj.ProviderID = providerID;
                                        obj.CaseID = caseID;
                                    }
                                    // An empty string, not null, is sent when there is no existing
                                    // appointment to update.
                                    if (selectedcase != null && selectedcase.Appointment_id != null) {
                                        obj.appointmentID = selectedcase.Appointment_id;
                                    } else {
                                        obj.appointmentID = "";
                                    }

                                    obj.userName = General.userLoginResponse.userName;

                                    // every tenth appointment is a progress note visit
                                    if ((i + 1) % 10 == 0) {
                                        Log.e("reminder", "Divible");

                                        // Because i is zero based, 25 dates give Progress Note at
                                        // indices 9 and 19 (the 10th and 20th dates) and Visit for
                                        // the other 23. The order of selectedDates decides which
                                        // dates get the note. Both keys must exist in
                                        // MapVisitType; a missing one throws and the outer catch
                                        // ends the submission with only a stack trace.
                                        obj.VisitTypeID = General.MapVisitType.get("Progress Note").visitTypeId;

                                    } else {
                                        Log.e("reminder", "notDivible");

                                        obj.VisitTypeID = General.MapVisitType.get("Visit").visitTypeId;

                                    }

                                    setRecursiveAppointments.setRecursiveAppointmentRequests.add(obj);

                                }

                                // Active cases are first checked for PTO and appointment overlap.
                                // Other tags submit directly through reciveAppT.
                                if (myFragmentTag.equalsIgnoreCase("active")) {
                                    CheckPTOAndApptOverlap_v1(setRecursiveAppointments);

                                } else {
                                    reciveAppT(setRecursiveAppointments);

                                }


                            } else {

                                GetCoordinatesforCase(0);
                            }
                        }
                    } else {
                        GetCoordinatesforCase(0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the accuracy layout with location, time, clinician and patient, renders it to a PNG
     * held in signBase64 as Base64, then sends the appointment request.
     */
    private void accuracyLower() {
        // Initializing data for accuracy layout
        ll_accuracy.setDrawingCacheEnabled(true);
        // All text must be set before the layout is rendered to a bitmap below, or the snapshot
        // would miss it.
        tv_date_tv_accueacy_lat_long.setText("Latitude: " + current_lat);
        tv_date_tv_accueacy_long.setText("Longitude: " + current_lng);
        String strDate = new SimpleDateFormat("MM/dd/yyyy").format(Calendar.getInstance().getTime());
        // 12-hour clock with AM/PM marker, appended after the MM/dd/yyyy date.
        String strTime = new SimpleDateFormat("hh:mm a").format(Calendar.getInstance().getTime());
        tv_date_tv_accueacy_date.setText("Date Time: " + strDate + " " + strTime);
        tv_date_tv_accueacy_clicine_name.setText("Clinician: " + General.userLoginResponse.lastName + ", " + General.userLoginResponse.firstName);
        tv_date_tv_accueacy_p_name.setText("Patient: " + selectedcase.patientLastName + ", " + selectedcase.patientFirstName);
        tv_date_tv_accueacy_type.setText("");



        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) this.getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        int width = dm.widthPixels;

        // converting layout to base64

        try {
            Bitmap acc_hold = createBitmapFromView(getContext(), ll_accuracy);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 has no effect.
            acc_hold.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] b = baos.toByteArray();
            // Base64.DEFAULT wraps the output with line breaks.
            signBase64 = Base64.encodeToString(b, Base64.DEFAULT);
        } catch (Exception e) {
            Log.d("heightwidtherror", " " + e);
        }

        assignCheck = true;
        assignedBy = "Client";

        Log.d("check here", "Calling http request from line 3056");
        requestNewRecuuringAppointment();
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap. The context must be an Activity, or the cast
     * throws. The view's layout params are replaced with WRAP_CONTENT.
     */
    private Bitmap createBitmapFromView(Context context, View view) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        // Pixel counts are passed straight in as measure specs; their mode bits are zero
        // (UNSPECIFIED), so the view measures to its own content size, not the screen. On a
        // 1080x1920 screen a 900x400 layout yields a 900x400 bitmap.
        view.measure(dm.widthPixels, dm.heightPixels);
        view.layout(0, 0, dm.widthPixels, dm.heightPixels);
        view.buildDrawingCache();
        // The bitmap takes the measured size, not the 0,0 to screen layout bounds; a measured
        // width or height of 0 makes createBitmap throw, which accuracyLower catches.
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Asks the server for overlaps and PTO clashes on the requested dates; every path that goes
     * ahead ends in newRecurreingAppt.
     */
    private void CheckPTOAndApptOverlap_v1(final SetRecursiveAppointmentRequest setRecursiveAppointmentRequest) {
        // Offline returns before any progress dialog is shown, so nothing else happens.
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        mProgress = MyProgress.show(getActivity(), "Verifying");

        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).CheckPTOAndApptOverlap_v1(setRecursiveAppointmentRequest.setRecursiveAppointmentRequests, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<SetRecursiveAppointmentRequest>() {
            @Override
            public void onResponse(Call<SetRecursiveAppointmentRequest> call, Response<SetRecursiveAppointmentRequest> response) {
                // Each call stores its own progress dialog in mProgress, so a callback dismisses
                // whichever one was shown last.
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (response.body() != null) {
                    Log.d("success",response.body().toString());
                    SetRecursiveAppointmentRequest setRecursiveAppointmentRequest = response.body();

                    // Order of checks: a non-empty overlap list wins over the PTO message, and
                    // only an empty list with no PTO message goes straight to creation. Any other
                    // status is ignored without a dialog.
                    if (setRecursiveAppointmentRequest.OverLapAppointment != null && setRecursiveAppointmentRequest.OverLapAppointment.size() > 0) {
                        OverLapAppintment(setRecursiveAppointmentRequest);

                    } else if (setRecursiveAppointmentRequest.status.returnStatus != null && setRecursiveAppointmentRequest.status.returnStatus.contains("Appointment Date is overlapping with PTO Date")) {
                        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View alertview = inflater.inflate(R.layout.general_dialog_yes_no, null);
                        RTextView tv_message = alertview.findViewById(R.id.tv_message);
                        RTextView tv_ok = alertview.findViewById(R.id.tv_ok);
                        RTextView tv_cancel = alertview.findViewById(R.id.tv_cancel);
                        tv_ok.setText("YES");
                        tv_cancel.setText("NO");
                        tv_message.setText("Appointment Date is overlapping with PTO Date. Are you sure you want to schedule appointment?");
                        tv_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                                newRecurreingAppt();
                            }
                        });
                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                        // Not cancelable, and outside touches are ignored; the user must answer
                        // YES or NO.
                        alertDialog.setCancelable(false);
                        alertDialog.setView(alertview);
                        alertDialog.setCanceledOnTouchOutside(false);
                        // A transparent window background leaves only the inflated layout's own
                        // background visible.
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                    } else if (setRecursiveAppointmentRequest.OverLapAppointment == null || setRecursiveAppointmentRequest.OverLapAppointment.size()==0) {
                        newRecurreingAppt();
                    }

                }
                else {
                    // A null body, including non-2xx replies, gets the generic retry message.
                    General.ShowDialog("Something went wrong, Please try again", getContext());
                }
            }

            @Override
            public void onFailure(Call<SetRecursiveAppointmentRequest> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                General.ShowDialog("Something went wrong, Please try again", getContext());
            }
        });
    }

    /**
     * Posts one entry per appointment; on success it refreshes the calendar when opened from
     * there, hides the action views and clears the form.
     */
    private void requestNewRecuuringAppointment_v1(JsonArray jsonArray2) {

        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        // Counted before the call so the toast reports how many were sent; 12 dates give
        // "Successfully created 12 appointment(s)".
        final int no_of_appointments = jsonArray2.size();
        mProgress = MyProgress.show(getActivity(), "Creating Appointment(s)");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).CompleteAndRecurringAppointment_v1(jsonArray2, false, false, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<ResponseNewResurring>() {
            @Override
            public void onResponse(Call<ResponseNewResurring> call, Response<ResponseNewResurring> response) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (response.isSuccessful() && response.body() != null) {
                    // Any status other than "success" (case ignored) is shown verbatim as the
                    // dialog message.
                    if (!response.body().status.returnStatus.equalsIgnoreCase("success")) {
                        General.ShowDialog(response.body().status.returnStatus, getActivity());

                    } else if (response.body().status.returnStatus.equalsIgnoreCase("success")) {
                        new CustomMessageToast(getActivity(), "Successfully created " + no_of_appointments + " appointment(s)", CustomMessageToast.NOTIFICATION_TYPE_SUCCESS).show();
                        // Only when opened from the calendar view is the dashboard calendar
                        // fragment refreshed and this schedule view shown; CheckMethodCall runs
                        // either way.
                        if (isFromCalendarView) {
                            Fragment calenderFragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.Clincian_dashboard);
                            if (calenderFragment instanceof CalenderView) {
                                CalenderView c = ((CalenderView) calenderFragment);
                                c.setFramelayout(false);
                                c.refreshCalendarData();
                            }
                            onlyShowSchedule(true);
                        }
                        CheckMethodCall();
                        evaluation_step2.setVisibility(View.GONE);
                        li_complete_appoint.setVisibility(View.GONE);
                        li_cancel.setVisibility(View.GONE);
                        ll_cancelBanner.setVisibility(View.GONE);
                        li_new_appointment.setVisibility(View.GONE);
                        iv_scheduler_mileage.setVisibility(View.VISIBLE);

                        isAppointmentEdit = false;

//                        Reset Fragment
                        tv_frequency.setText("");
                        tv_duration.setText("");
                        edt_reason.setText("");
                        // Drops the rendered snapshot so it is not sent with a later request.
                        signBase64 = "";
                        // An empty tag makes the overlap popup use the two-argument adapter until
                        // the tag is set again.
                        myFragmentTag = "";

                    }
                } else {
                    General.ShowDialog("Cannot Schedule Appointment", getActivity());
                }

            }

            @Override
            public void onFailure(Call<ResponseNewResurring> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }

                // When offline, the failure closes quietly without a dialog.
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
     * Second confirmation after the user accepts the listed overlaps. OK creates every selected
     * appointment; Cancel only closes.
     */
    private void ShowRecuriveDialog(String message, final boolean CheckPTOOverlap) {
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View alertview = inflater.inflate(R.layout.general_dialog_yes_no, null);
        RTextView tv_message = alertview.findViewById(R.id.tv_message);
        RTextView tv_ok = alertview.findViewById(R.id.tv_ok);
        RTextView tv_cancel = alertview.findViewById(R.id.tv_cancel);
        tv_ok.setText("Ok");
        tv_cancel.setText("Cancel");
        tv_message.setText("Are you sure you want to schedule overlap appointments?");
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                newRecurreingAppt();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.setCancelable(false);
        alertDialog.setView(alertview);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }

    /**
     * Full-screen popup listing the overlapping appointments; its OK opens a further confirmation
     * instead of creating appointments directly.
     */
    private void OverLapAppintment(SetRecursiveAppointmentRequest setRecursiveAppointmentRequest) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popUpView = inflater.inflate(R.layout.overlap_appointment, null);
        popupWindow = new PopupWindow(getContext());
        StickyListHeadersListView open_issues = popUpView.findViewById(R.id.rv_open_isses);
        ImageView iv_dismiss = popUpView.findViewById(R.id.iv_dismiss);
        RTextView tv_cancle = popUpView.findViewById(R.id.tv_cancel);
        RTextView tv_ok = popUpView.findViewById(R.id.tv_ok);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                ShowRecuriveDialog("", false);
            }
        });
        AdapterOverlapAppointments openIssueAdapter;
        // The "active" tag selects the three-argument adapter.
        if (myFragmentTag.equalsIgnoreCase("active")) {
            openIssueAdapter = new AdapterOverlapAppointments(getContext(), setRecursiveAppointmentRequest.OverLapAppointment, "active");
        } else {
            openIssueAdapter = new AdapterOverlapAppointments(getContext(), setRecursiveAppointmentRequest.OverLapAppointment);
        }
        open_issues.setAdapter(openIssueAdapter);
        iv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // Outside touches do not dismiss; only cancel, the dismiss icon or OK close the popup.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setContentView(popUpView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.showAtLocation(popUpView, Gravity.CENTER, 0, 0);
    }

    /**
     * Builds one JSON entry per selected date, all with the same start and end time, patient,
     * provider and case, then sends them in one request.
     */
    private void newRecurreingAppt() {
        caseAcitveToCompleterecursiveRequest = new CaseAcitveToCompleterecursiveRequest();
        JsonArray jsonArray = new JsonArray();
        // An empty selectedDates still reaches the request below with an empty array, and the
        // success toast would then report 0 appointment(s).
        if(selectedDates.size()>0)
        {
            // One try wraps the whole loop, so an exception stops adding entries; those already in
            // jsonArray are still sent below.
            try{
                for(int i=0;i<selectedDates.size();i++)
                {
                    CaseAcitveToCompleterecursiveRequest.RecursiveList recursiveList = new CaseAcitveToCompleterecursiveRequest.RecursiveList();

                    JsonObject recursiveOption = new JsonObject();
                    recursiveOption.addProperty("AppointmentDate",selectedDates.get(i));
                    // Times are read from the text views at send time, so later edits to them are
                    // used.
                    recursiveOption.addProperty("TimeFrom",tv_start_time.getText().toString());
                    recursiveOption.addProperty("TimeTo",tv_end_time.getText().toString());
                    recursiveOption.addProperty("AppointmentID","");
                    recursiveOption.addProperty("UserName",General.userLoginResponse.userName);
                    recursiveOption.addProperty("PatientAccount",patientAccount);
                    recursiveOption.addProperty("ProviderID",providerID);
                    recursiveOption.addProperty("CaseID",caseID);
                    // every tenth appointment is a progress note visit
                    if(((i+1)%10==0)) {
                        Log.e("reminder","Divible");
                        recursiveOption.addProperty("VisitTypeID", General.MapVisitType.get("Progress Note").visitTypeId);
                    }
                    else {
                        Log.e("reminder","notDivible");
                        recursiveOption.addProperty("VisitTypeID", General.MapVisitType.get("Visit").visitTypeId);
                    }

                    jsonArray.add(recursiveOption);

                }
            }catch (Exception e){
                e.printStackTrace();
            }


        }

        requestNewRecuuringAppointment_v1(jsonArray);
    }


    /**
     * Same overlap and PTO check through the non-_v1 endpoint, but going ahead leads to
     * GetCoordinatesforCase(0) instead of creating appointments.
     */
    private void reciveAppT(final SetRecursiveAppointmentRequest setRecursiveAppointmentRequestt) {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }

        mProgress = MyProgress.show(getActivity(), "Loading Data.");

        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).CheckPTOAndApptOverlap(setRecursiveAppointmentRequestt.setRecursiveAppointmentRequests, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<SetRecursiveAppointmentRequest>() {
            @Override
            public void onResponse(Call<SetRecursiveAppointmentRequest> call, Response<SetRecursiveAppointmentRequest> response) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }

                if (response.body() != null && response.isSuccessful()) {
                    SetRecursiveAppointmentRequest setRecursiveAppointmentRequest = response.body();

                    if (setRecursiveAppointmentRequest.OverLapAppointment != null && setRecursiveAppointmentRequest.OverLapAppointment.size() > 0) {
                        OverLapAppintment(setRecursiveAppointmentRequest);
                    } else if (setRecursiveAppointmentRequest.status.returnStatus != null && setRecursiveAppointmentRequest.status.returnStatus.contains("Appointment Date is overlapping with PTO Date")) {

                        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View alertview = inflater.inflate(R.layout.general_dialog_yes_no, null);
                        RTextView tv_message = alertview.findViewById(R.id.tv_message);
                        RTextView tv_ok = alertview.findViewById(R.id.tv_ok);
                        RTextView tv_cancel = alertview.findViewById(R.id.tv_cancel);
                        tv_ok.setText("YES");
                        tv_cancel.setText("NO");
                        tv_message.setText("Appointment Date is overlapping with PTO Date. Are you sure you want to schedule appointment?");
                        tv_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                                // Accepting the PTO overlap continues to coordinates and also
                                // shows evaluation_step2; the direct path below does not show that
                                // step.
                                GetCoordinatesforCase(0);
                                evaluation_step2.setVisibility(View.VISIBLE);
                            }
                        });
                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.setCancelable(false);
                        alertDialog.setView(alertview);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                    } else if (setRecursiveAppointmentRequest.status.returnStatus == null && (setRecursiveAppointmentRequest.OverLapAppointment == null || setRecursiveAppointmentRequest.OverLapAppointment.size() == 0)) {
                        GetCoordinatesforCase(0);
                    } else {
                        General.ShowDialog("Something went wrong", getActivity());
                    }
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }

            @Override
            public void onFailure(Call<SetRecursiveAppointmentRequest> call, Throwable t) {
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

//    GPS


    public void showSettingsAlert() {
        // Only informs the user; it does not open the settings screen.
        General.ShowDialog("GPS is not enabled.You can change this from Settings.", getActivity());
    }
    @Override
    public void onPause() {
        super.onPause();
        General.hideSoftKeyboard(getActivity());
        // mMapView and mMapDistanceView are paused without a null check, so both must exist by the
        // time the fragment pauses. mMapDistanceView2 may be null.
        mMapView.onPause();
        mMapDistanceView.onPause();
        if (mMapDistanceView2 != null)
            mMapDistanceView2.onPause();

        // Location updates stop on every pause and both references are cleared. Whatever requests
        // updates again has to create a new manager and listener.
        if (locationManager != null && locationListener != null) {
            locationManager.removeUpdates(locationListener);
            locationManager = null;
            locationListener = null;
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }
    /**
     * Shows a 12-hour time picker and writes the picked time into tv_appointdate. With isfromTo
     * false it also fills tv_end_time, 55 minutes later but never past 11:59 PM. With isfromTo
     * true the value goes to checktimings whenever tv_start_time already holds text.
     */
    private void showTimePickerDialogs(final RTextView tv_appointdate, final RTextView tv_start_time, final boolean isfromTo) {
        final Dialog d = new Dialog(getActivity());
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setCancelable(true);
        d.setContentView(R.layout.time_picker);
        // The picker is stored in a field and replaced on each call. The button listener reads the
        // one from its own dialog, because that is the latest one while the dialog is open.
        timepicker = (TimePicker) d.findViewById(R.id.timePicker);
        timepicker.setIs24HourView(false);

        Button b1 = (Button) d.findViewById(R.id.btn_dialog_time);
        b1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                int hour;
                int minute;
                // The 24-hour display setting does not change what is read here: hour is always
                // 0..23. getHour needs API 23, so older devices use getCurrentHour.
                if (Build.VERSION.SDK_INT >= 23) {
                    hour = timepicker.getHour();
                    minute = timepicker.getMinute();
                } else {
                    hour = timepicker.getCurrentHour();
                    minute = timepicker.getCurrentMinute();
                }
                // Converts to 12-hour form: 0 becomes 12 AM, 12 stays 12 PM, and 13..23 drop by 12
                // to 1..11 PM, so 17 becomes 5 PM.
                String a = "AM";
                if (hour >= 12)   //AFTER  12 PM
                {
                    if (hour != 12) { //AFTER 12 PM but != 12
                        hour = hour - 12;
                    }

                    a = "PM";
                } else if (hour == 0) {
                    hour = 12;
                }

                if (isfromTo) {
                    // Text on this path is not zero-padded, so 9:05 PM arrives as "9:5 PM".
                    String selectTimeToCompair = (hour + ":" + minute + " " + a).toString();
                    if (!TextUtils.isEmpty(tv_start_time.getText().toString())) {
                        checktimings(tv_start_time.getText().toString(), tv_appointdate, selectTimeToCompair, isfromTo);
                    } else
                        tv_appointdate.setText(hour + ":" + minute + " " + a);
                } else {
                    // Pads both parts to two digits, so 9:05 PM becomes "09:05 PM". The text is
                    // read back below with "hh:mm a".
                    if (hour < 10 && minute < 10)
                        tv_appointdate.setText("0" + hour + ":" + "0" + minute + " " + a);
                    else if (hour < 10)
                        tv_appointdate.setText("0" + hour + ":" + minute + " " + a);
                    else if (minute < 10)
                        tv_appointdate.setText(hour + ":" + "0" + minute + " " + a);
                    else
                        tv_appointdate.setText(hour + ":" + minute + " " + a);

                    String str2 = tv_appointdate.getText().toString();
                    // The pattern uses the device's default locale. If its AM/PM markers do not
                    // match the text, parse throws and tv_end_time is left unchanged.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a");//05:45 AM
                    try {
                        // Reached only for 23:00..23:59 (hour 11 with PM). 11 AM takes the plain
                        // 55-minute branch and may cross into 12 PM.
                        if (hour == 11 && a.equals("PM")) {
                            Date date = dateFormat.parse(str2);

                            Calendar cal = Calendar.getInstance();
                            cal.setTime(date);
                            // keep the end time before midnight
                            int remainingMinute = 59 - minute;
                            // 59 - minute, capped at 55. 11:00 PM gives 55 and ends at 11:55 PM,
                            // 11:02 PM gives 55 and ends at 11:57 PM, 11:30 PM gives 29 and ends
                            // at 11:59 PM.
                            remainingMinute = (remainingMinute > 55) ? 55 : remainingMinute;

                            // Only minute 59 gives zero. 11:59 PM leaves no room for an end time,
                            // so both fields are cleared.
                            if (remainingMinute == 0) {
                                General.ShowDialog("Invalid time selection.", getActivity());
                                tv_appointdate.setText(null);
                                tv_end_time.setText(null);
                            } else {
                                cal.add(Calendar.MINUTE, remainingMinute);
                                // The formatted marker is upper-cased so the end time reads like
                                // the start text, for example "11:57 PM".
                                tv_end_time.setText(dateFormat.format(cal.getTime()).toUpperCase());
                            }
                        } else {
                            Date date = dateFormat.parse(str2);
                            Calendar cal = Calendar.getInstance();
                            cal.setTime(date);
                            // Fixed 55-minute length: 10:30 AM ends at 11:25 AM, 10:10 PM ends at
                            // 11:05 PM.
                            cal.add(Calendar.MINUTE, 55);

                            tv_end_time.setText(dateFormat.format(cal.getTime()).toUpperCase());
                        }


                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
                d.dismiss();
            }
        });
        d.show();
    }

    /**
     * Opens the platform time picker for v, starting at v's current time, or at the current clock
     * time when v is empty.
     */
    void GetTime(final RTextView v) {


        final Calendar c = Calendar.getInstance();


        try {
            if (v.getText().toString().isEmpty()) {

                mHour = c.get(Calendar.HOUR_OF_DAY);
                mMinute = c.get(Calendar.MINUTE);
            } else {
                // Expects text like "02:30 PM": a colon after the hour and a space before the
                // marker. Any marker other than "am" (any case) is taken as PM.
                String[] timeArray = v.getText().toString().split(":");
                String[] minuteArray = timeArray[1].split(" ");
                c.set(Calendar.HOUR, Integer.parseInt(timeArray[0]) % 12);
                c.set(Calendar.MINUTE, Integer.parseInt(minuteArray[0]));

                if (minuteArray[1].equalsIgnoreCase("am")) {
                    c.set(Calendar.AM_PM, Calendar.AM);
                } else {
                    c.set(Calendar.AM_PM, Calendar.PM);
                }
                // Read back as HOUR_OF_DAY after AM_PM is set, so the picker gets 0..23. For
                // example, 02:30 PM becomes 14.
                mHour = c.get(Calendar.HOUR_OF_DAY);
                mMinute = c.get(Calendar.MINUTE);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
// Launch Time Picker Dialog
        TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(),
                new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay,
                                          int minuteMin) {
                        try {
                            // Same 12-hour conversion as the dialog above, but with padding: 0:05
                            // becomes "12:05 AM" and 14:30 becomes "02:30 PM". The currenttime and
                            // format fields keep the last choice.
                            if (hourOfDay == 0) {

                                hourOfDay += 12;
                                format = "AM";
                            } else if (hourOfDay == 12) {
                                format = "PM";
                            } else if (hourOfDay > 12) {
                                hourOfDay -= 12;
                                format = "PM";
                            } else {
                                format = "AM";
                            }

                            currenttime = (hourOfDay < 10 ? ("0" + hourOfDay) : hourOfDay) + ":" + (minuteMin < 10 ? ("0" + minuteMin) : minuteMin) + " " + format;
                            v.setText(currenttime);
                            // The end time is only filled while it is empty. Changing the start
                            // later keeps an end time that was already set.
                            if (TextUtils.isEmpty(tv_end_time.getText()))
                                tv_end_time.setText(General.addTime(currenttime));


                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                    }
                }, mHour, mMinute, false);
        timePickerDialog.show();
    }

    /**
     * Cancels an appointment, or deletes it when IsDeleteAll is set. The flag also picks the
     * progress and success text.
     */
    private void CancelAppointment(final CancalAppointmentRequest cancalAppointmentRequest) {
        String finalSuccessBannerText;
        // Returns with no message and no progress dialog when there is no connection.
        if ( General.isInternetAvaiable(getActivity()) == false)
            return;
        if ( cancalAppointmentRequest.IsDeleteAll) {
                finalSuccessBannerText = "Appointment deleted successfully";
                mProgress = MyProgress.show(getActivity(), "Deleting Appointment");
        } else {
            finalSuccessBannerText = "Appointment cancelled successfully";
            mProgress = MyProgress.show(getActivity(), "Cancelling Appointment");
        }

        Call<String> call;
        // Needs General.userLoginResponse to be set, since its PracticeCode goes with the request.
        call = RAPIClient.getClient().create(RAPIClient.ApiInterface.class).CancelAppointment(cancalAppointmentRequest, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }


                if (response.isSuccessful() && response.body() != null) {
                    String str = response.body();
                    // Only a body equal to "success", ignoring case, counts as done. Any other 2xx
                    // body gets the generic dialog.
                    if (str.equalsIgnoreCase("success")) {

                        new CustomMessageToast(getActivity(), finalSuccessBannerText.trim(), CustomMessageToast.NOTIFICATION_TYPE_SUCCESS).show();
                        li_complete_appoint.setVisibility(View.GONE);
                        li_cancel.setVisibility(View.GONE);
                        ll_cancelBanner.setVisibility(View.GONE);
                        edt_note_cancel.setText("");
                        cb_successive_appoint.setChecked(false);
                        cb_upcoming_appoint.setChecked(false);
                        isAppointmentEdit = false;
                        // The calendar is refreshed only when this screen came from it and the
                        // dashboard container still holds a CalenderView.
                        if (isFromCalendarView) {
                            Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.Clincian_dashboard);
                            if (fragment instanceof CalenderView) {
                                ((CalenderView) fragment).refreshCalendarData();
                            }
                        }
                        CheckMethodCall();
                    } else {
                        General.ShowDialog("Something went wrong", getActivity());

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
                // Every failure shows the same dialog, except when the connection is gone, where
                // this returns without one.
                if (t == null)
                    General.ShowDialog("Something went wrong", getActivity());
                else if (General.isInternetAvaiable(getActivity()) == false)
                    return;
                else {
                    General.ShowDialog("Something went wrong", getActivity());

                }
            }
        });
    }

    /**
     * Deletes one appointment by id.
     */
    private void DeleteAppointment(String AppointmentID) {
        if (General.isInternetAvaiable(getActivity()) == false) {
            return;
        }
        mProgress = MyProgress.show(getActivity(), "Deleting Appointment");
        Call<String> call;
                            call = RAPIClient.getClient().create(RAPIClient.ApiInterface.class).DeleteAppointment(AppointmentID, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);
                            call.enqueue(new Callback<String>() {
                                @Override
                                public void onResponse(Call<String> call, Response<String> response) {
                                    if (mProgress != null && mProgress.isShowing()) {
                                        mProgress.dismiss();
                                    }
                                    if (response.isSuccessful() && response.body() != null) {
                                        String str = response.body();
                                        // Unlike CancelAppointment, success is recognised by this
                                        // phrase appearing anywhere in the body, not by an exact
                                        // "success".
                                        if (str.contains("Appointment deleted successfully")) {
                                            new CustomMessageToast(getActivity(), "Appointment deleted successfully".trim(), CustomMessageToast.NOTIFICATION_TYPE_SUCCESS).show();
                                            isAppointmentEdit = false;
                                            if (isFromCalendarView) {
                                                Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.Clincian_dashboard);
                                                if (fragment instanceof CalenderView) {
                                                    ((CalenderView) fragment).refreshCalendarData();
                                                }
                                            }
                                            CheckMethodCall();
                                        } else {
                                            General.ShowDialog("Something went wrong", getActivity());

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
                                    if (t == null)
                                        General.ShowDialog("Something went wrong", getActivity());
                                    else if (General.isInternetAvaiable(getActivity()) == false)
                                        return;
                                    else {
                                        General.ShowDialog("Something went wrong", getActivity());

                                    }
                                }
                            });


    }

    /**
     * Shared success path for the recurring completion: it refreshes the lists and resets the
     * completion form, including the captured signature.
     */
    private void onSuccessComplete() {
        new CustomMessageToast(getActivity(), "Appointment completed successfully", CustomMessageToast.NOTIFICATION_TYPE_SUCCESS).show();
        CheckMethodCall();
        // selectedFragment must be non-null here. Active cases are reloaded for the dashboard's
        // current date range unless the "All" tab is selected.
        if (!selectedFragment.equalsIgnoreCase("All"))
            GetActiveCases(Clinician_Dashboard.StartDate, Clinician_Dashboard.EndDate, false);
        evaluation_step2.setVisibility(View.GONE);
        li_complete_appoint.setVisibility(View.GONE);
        li_cancel.setVisibility(View.GONE);
        ll_cancelBanner.setVisibility(View.GONE);
        li_new_appointment.setVisibility(View.GONE);
        iv_scheduler_mileage.setVisibility(View.VISIBLE);
        isAppointmentEdit = false;
        tv_frequency.setText("");
        tv_duration.setText("");
        edt_reason.setText("");
        signBase64 = "";


    }

    /**
     * Completes an appointment and schedules its recurrence in one request.
     */
    private void SetActiveToCompleteRecursive(final CaseAcitveToCompleterecursiveRequest caseAcitveToCompleteRequest) {
        if (General.isInternetAvaiable(getActivity()) == false)
            return;

        mProgress = MyProgress.show(getActivity(), "Completing Appointment");

                            RAPIClient.getClient().create(RAPIClient.ApiInterface.class).CompleteAndRecurringAppointment(caseAcitveToCompleteRequest, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode)
                                    .enqueue(new Callback<String>() {
                                        @Override
                                        public void onResponse(Call<String> call, Response<String> response) {
                                            if (mProgress != null && mProgress.isShowing()) {
                                                mProgress.dismiss();
                                            }

                                            if (response.isSuccessful() && response.body() != null) {
                                                if (!response.body().equalsIgnoreCase("success"))
                                                    if (response.body().contains("An appointment for this has already been scheduled on")) {
                                                        final AlertDialog dialogAlert = new AlertDialog.Builder(getActivity()).create();
                                                        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                                        View detail = inflater.inflate(R.layout.general_dialog, null);
                                                        RTextView title = (RTextView) detail.findViewById(R.id.tv_message);
                                                        RTextView edt_ok = (RTextView) detail.findViewById(R.id.tv_ok);
                                                        edt_ok.setText("YES");
                                                        title.setText(response.body());
                                                        edt_ok.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View vw) {
                                                                dialogAlert.dismiss();
                                                                // YES sends no further request. It only runs the
                                                                // local success steps, treating the completion as
                                                                // done.
                                                                onSuccessComplete();

                                                            }
                                                        });
                                                        // The dialog cannot be dismissed by back or an
                                                        // outside touch, so YES is the only way out.
                                                        dialogAlert.setCancelable(false);
                                                        dialogAlert.setView(detail);
                                                        dialogAlert.setCanceledOnTouchOutside(false);
                                                        dialogAlert.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                                                        dialogAlert.show();
                                                    } else {
                                                        General.ShowDialog(response.body(), getActivity());
                                                    }
                                                else if (response.body().equalsIgnoreCase("success"))
                                                    onSuccessComplete();
                                            } else {
                                                if (response.body() != null)
                                                    General.ShowDialog(response.body(), getActivity());
                                                else
                                                    General.ShowDialog("Something went wrong Please try again", getActivity());
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<String> call, Throwable t) {
                                            if (mProgress != null && mProgress.isShowing()) {
                                                mProgress.dismiss();
                                            }
                                            if (t == null)
                                                General.ShowDialog("Something went wrong", getActivity());
                                            else if (General.isInternetAvaiable(getActivity()) == false)
                                                return;
                                            else {
                                                General.ShowDialog("Something went wrong", getActivity());

                                            }
                                        }
                                    });

    }

    /**
     * Shows visit info in a popup anchored to referenceView. Each call replaces the stored
     * popupWindow.
     */
    private void showPopupScheduler(View referenceView) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View constView = inflater.inflate(R.layout.scheduler_visit_info, null);
        popupWindow = new PopupWindow(getActivity());
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // An outside touch closes the popup and is consumed. Every other event goes on to
                // the popup as normal.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;

                }
                return false;

            }

        });
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        DisplayPopup displayPopup = new DisplayPopup(getActivity(), true, false, false);
        displayPopup.displayPopup(referenceView, referenceView, constView, popupWindow);

    }

    /**
     * Completes a single appointment. On success it runs the same reset as onSuccessComplete but
     * does not reload active cases.
     */
    private void SetActiveToComplete(final CaseAcitveToCompleteRequest caseAcitveToCompleteRequest) {
        if (General.isInternetAvaiable(getActivity()) == false)
            return;

        mProgress = MyProgress.show(getActivity(), "Completing Appointment");
                            RAPIClient.getClient().create(RAPIClient.ApiInterface.class).SetActiveToComplete(caseAcitveToCompleteRequest, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode)
                                    .enqueue(new Callback<String>() {
                                        @Override
                                        public void onResponse(Call<String> call, Response<String> response) {
                                            if (mProgress != null && mProgress.isShowing()) {
                                                mProgress.dismiss();
                                            }

                                            if (response.isSuccessful() && response.body() != null) {
                                                // Any body other than "success" is shown to the user
                                                // as it arrived from the server.
                                                if (!response.body().equalsIgnoreCase("success"))
                                                    General.ShowDialog(response.body(), getActivity());
                                                else if (response.body().equalsIgnoreCase("success")) {
                                                    new CustomMessageToast(getActivity(), "Appointment completed successfully", CustomMessageToast.NOTIFICATION_TYPE_SUCCESS).show();

                                                    CheckMethodCall();

                                                    evaluation_step2.setVisibility(View.GONE);
                                                    li_complete_appoint.setVisibility(View.GONE);
                                                    li_cancel.setVisibility(View.GONE);
                                                    ll_cancelBanner.setVisibility(View.GONE);
                                                    li_new_appointment.setVisibility(View.GONE);
                                                    iv_scheduler_mileage.setVisibility(View.VISIBLE);
                                                    isAppointmentEdit = false;
                                                    tv_duration.setText("");
                                                    tv_frequency.setText("");
                                                    edt_reason.setText("");
                                                    signBase64 = "";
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
                                            if (t == null)
                                                General.ShowDialog("Something went wrong", getActivity());
                                            else if (General.isInternetAvaiable(getActivity()) == false)
                                                return;
                                            else {
                                                General.ShowDialog("Something went wrong", getActivity());

                                            }
                                        }
                                    });
    }


    /**
     * This sends a reschedule for an existing appointment and returns at once when offline. When
     * IsCheckPtoOverlap is true, the server may answer with a PTO overlap message, which asks the
     * user to confirm.
     */
    private void RescheduleAppointment(final SetAppointmentRequest setAppointmentRequest, boolean IsCheckPtoOverlap) {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        if (mProgress != null && !mProgress.isShowing()) {
            mProgress = MyProgress.show(getActivity(), "Loading Data.");
        }

        RAPIClient.getClient().create(RAPIClient.ApiInterface.class)
                .RescheduleAppt(setAppointmentRequest, IsCheckPtoOverlap, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // The progress dialog is dismissed before any branch runs, so it never
                        // stays up after a response.
                        if (mProgress != null && mProgress.isShowing()) {
                            mProgress.dismiss();
                        }
                        if (response.isSuccessful() && response.body() != null) {
                            // The server reports a PTO clash only through this message text, so
                            // the substring has to match the server's wording exactly. The retry
                            // below passes false for the overlap check, so the second call cannot
                            // land here again and the prompt cannot loop.
                            if (response.body().contains("Appointment Date is overlapping with PTO Date")) {
                                // Ask for confirmation, then retry without the PTO overlap check
                                final androidx.appcompat.app.AlertDialog alertDialog = new  androidx.appcompat.app.AlertDialog.Builder(getActivity()).create();
                                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                RTextView tv_message, tv_ok, tv_cancel;

                                View layout = inflater.inflate(R.layout.general_dialog_yes_no,
                                        null);

                                tv_message = (RTextView) layout.findViewById(R.id.tv_message);
                                tv_ok = (RTextView) layout.findViewById(R.id.tv_ok);
                                tv_cancel = (RTextView) layout.findViewById(R.id.tv_cancel);

                                tv_ok.setText("YES");
                                tv_cancel.setText("NO");

                                tv_message.setText("Appointment Date is overlapping with PTO Date. Are you sure you want to schedule appointment?");

                                tv_ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alertDialog.dismiss();
                                        // This re-sends the same request object, this time telling
                                        // the server to skip the PTO overlap check.
                                        RescheduleAppointment(setAppointmentRequest, false);
                                    }
                                });

                                tv_cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alertDialog.dismiss();
                                    }
                                });

                                // The dialog cannot be dismissed by back or by an outside touch,
                                // so the user must pick YES or NO.
                                alertDialog.setCancelable(false);
                                alertDialog.setView(layout);
                                alertDialog.setCanceledOnTouchOutside(false);
                                // The window background is made transparent so that only the
                                // inflated layout's own background shows.
                                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                alertDialog.show();

                            } else if (response.body().equalsIgnoreCase("success")) {
                                new CustomMessageToast(getActivity(), "Appointment rescheduled successfully", CustomMessageToast.NOTIFICATION_TYPE_SUCCESS).show();
                                // The calendar is refreshed only when this screen was opened from
                                // it, and only if the fragment currently in the dashboard
                                // container is a CalenderView.
                                if (isFromCalendarView) {
                                    Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.Clincian_dashboard);
                                    if (fragment instanceof CalenderView) {
                                        CalenderView cv = (CalenderView) fragment;
                                        cv.setFramelayout(false);
                                        cv.refreshCalendarData();
                                    }
                                    onlyShowSchedule(true);
                                }
                                // This reloads the list, then resets the form. Clearing
                                // isAppointmentEdit means the next save starts without the edit
                                // flag.
                                CheckMethodCall();
                                li_new_appointment.setVisibility(View.GONE);

                                iv_scheduler_mileage.setVisibility(View.VISIBLE);
                                tv_appoint_date.setText("");
                                tv_appoint_from.setText("");
                                tv_appoint_to.setText("");
                                isAppointmentEdit = false;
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
                        // If the connection is gone when the call fails, no error dialog is shown.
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
     * This creates a new appointment and follows the same online check and PTO confirmation flow
     * as RescheduleAppointment. On success it clears the date and time fields.
     */
    private void SetAppointment(final SetAppointmentRequest setAppointmentRequest, boolean IsCheckPtoOverlap) {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        if (mProgress != null && !mProgress.isShowing()) {
            mProgress = MyProgress.show(getActivity(), "Setting New Appointment");
        }

        RAPIClient.getClient().create(RAPIClient.ApiInterface.class)
                .SetAppointment(setAppointmentRequest, IsCheckPtoOverlap, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (mProgress != null && mProgress.isShowing()) {
                            mProgress.dismiss();
                        }
                        if (response.isSuccessful() && response.body() != null) {
                            // The same PTO message contract applies as in RescheduleAppointment.
                            // Confirming re-sends with the overlap check turned off, so the prompt
                            // appears at most once per confirmation.
                            if (response.body().contains("Appointment Date is overlapping with PTO Date")) {
                                // Ask for confirmation, then retry without the PTO overlap check
                                final androidx.appcompat.app.AlertDialog alertDialog = new  androidx.appcompat.app.AlertDialog.Builder(getActivity()).create();
                                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                RTextView tv_message, tv_ok, tv_cancel;

                                View layout = inflater.inflate(R.layout.general_dialog_yes_no,
                                        null);

                                tv_message = (RTextView) layout.findViewById(R.id.tv_message);
                                tv_ok = (RTextView) layout.findViewById(R.id.tv_ok);
                                tv_cancel = (RTextView) layout.findViewById(R.id.tv_cancel);

                                tv_ok.setText("YES");
                                tv_cancel.setText("NO");

                                tv_message.setText("Appointment Date is overlapping with PTO Date. Are you sure you want to schedule appointment?");

                                tv_ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alertDialog.dismiss();
                                        // This retries the same request with IsCheckPtoOverlap set
                                        // to false.
                                        SetAppointment(setAppointmentRequest, false);
                                    }
                                });

                                tv_cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alertDialog.dismiss();
                                    }
                                });

                                alertDialog.setCancelable(false);
                                alertDialog.setView(layout);
                                alertDialog.setCanceledOnTouchOutside(false);
                                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                alertDialog.show();
                            } else if (response.body().equalsIgnoreCase("success")) {
                                new CustomMessageToast(getActivity(), "Appointment added successfully", CustomMessageToast.NOTIFICATION_TYPE_SUCCESS).show();
                                if (isFromCalendarView) {
                                    Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.Clincian_dashboard);
                                    if (fragment instanceof CalenderView) {
                                        CalenderView cv = (CalenderView) fragment;
                                        cv.setFramelayout(false);
                                        cv.refreshCalendarData();
                                    }
                                    onlyShowSchedule(true);
                                }
                                CheckMethodCall();
                                li_new_appointment.setVisibility(View.GONE);

                                // After adding, the mileage icon comes back only when the default
                                // view is not "List View" and the user did not come from the RD
                                // path. The reschedule path shows it without this check.
                                if (!General.DefaultSchedulerView.equalsIgnoreCase("List View") && !General.isFromRD) {
                                    iv_scheduler_mileage.setVisibility(View.VISIBLE);
                                }

                                tv_appoint_date.setText("");
                                tv_appoint_from.setText("");
                                tv_appoint_to.setText("");
                                isAppointmentEdit = false;
                            } else if (response.body().contains("Please ask the other clinician to either cancel that appointment or end the Treatment")) {
                                General.ShowDialog(response.body(), getActivity());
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
     * This reverts a completed appointment by its ID and reloads the schedule when the server
     * answers "SUCCESS".
     */
    private void GetUndoCompleteAppointment(String Appointment_ID) {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        // This overwrites the shared Clinician_Dashboard.ProviderId with the logged-in user's
        // provider ID. Later calls that read it, such as GetAssignBy, will use this value.
        Clinician_Dashboard.ProviderId = General.userLoginResponse.ProviderID;
        // Unlike the set and reschedule calls, this always creates a new progress dialog.
        mProgress = MyProgress.show(getActivity(), "Loading Data.");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class)
                .UndoCompleteAppointment(Appointment_ID, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (mProgress != null && mProgress.isShowing()) {
                            mProgress.dismiss();
                        }

                        // The null check comes first so equalsIgnoreCase never runs on a null
                        // body. Only a body of "SUCCESS" in any case reloads the list.
                        if (response.body() != null && response.isSuccessful() && response.body().equalsIgnoreCase("SUCCESS")) {
                            CheckMethodCall();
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
     * This loads the assigners for the selected patient and current provider into sp_assign_by. It
     * returns without doing anything when offline.
     */
    private void GetAssignBy() {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        mProgress = MyProgress.show(getActivity(), "Loading Data.");
        // selectedcase must be set before this runs, since its patient account is read here.
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class)
                .GetAssignBy(selectedcase.pATIENTACCOUNT, Clinician_Dashboard.ProviderId, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode)
                .enqueue(new Callback<List<PatientDemographicResponse>>() {
                    @Override
                    public void onResponse(Call<List<PatientDemographicResponse>> call, Response<List<PatientDemographicResponse>> response) {
                        if (mProgress != null && mProgress.isShowing()) {
                            mProgress.dismiss();
                        }

                        // An empty list is treated the same as a failed call. The spinner keeps
                        // its old adapter and an error dialog is shown.
                        if (response.body() != null && response.isSuccessful() && response.body().size() > 0) {
                            AssignarrayList = new ArrayList<>();
                            AssignarrayList = response.body();
                            // The spinner shows each PatientDemographicResponse through its
                            // toString().
                            ArrayAdapter<PatientDemographicResponse> AssignBy = new ArrayAdapter<>(getActivity(), R.layout.spinner_item_sender_info, AssignarrayList);
                            sp_assign_by.setAdapter(AssignBy);
                        } else {
                            General.ShowDialog("Something went wrong", getActivity());
                        }
                    }

                    @Override
                    public void onFailure(Call<List<PatientDemographicResponse>> call, Throwable t) {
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

    public void GetAllCasesGridView(String Start_Date, String End_Date, boolean isRequiredAll) {
        // The block-slot alert and the schedule button are reset before each load so a block from
        // an earlier result does not carry over.
        slcBlock = false;
        rl_block_slot_alert.setVisibility(View.GONE);
        tv_block_slot_alert.setText("");
        btn_schedule.setEnabled(true);
        btn_schedule.setClickable(true);
        btn_schedule.setAlpha(1);
        myFragmentTag = "";
        try {
            // A failure to hide the keyboard is logged and does not stop the load.
            General.hideSoftKeyboard(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without a connection no request is made and no progress dialog is shown.
        if (!General.isInternetAvaiable(getActivity()))
            return;

        // If the dashboard has no visit type, VisitTypeID keeps whatever value it last held.
        if (Clinician_Dashboard.visitype != null && Clinician_Dashboard.visitype.visitTypeId != null)
            VisitTypeID = Clinician_Dashboard.visitype.visitTypeId;
        // Each request replaces mProgress, and the callbacks dismiss whichever dialog the field
        // holds when they run.
        mProgress = MyProgress.show(getActivity(), "Loading Data.");
        Call<List<ScheduleResponse>> call = RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetAllCasesGridView(Clinician_Dashboard.ProviderId, Start_Date, End_Date, "", VisitTypeID, isRequiredAll, true, Clinician_Dashboard.SecProviderId, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode, IsRequiredCancelled);
        call.enqueue(new Callback<List<ScheduleResponse>>() {

            @Override
            public void onResponse(Call<List<ScheduleResponse>> call, Response<List<ScheduleResponse>> response) {

                // The dialog is dismissed before the response is checked, so it closes on every
                // outcome.
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();

                if (response != null && response.body() != null && response.isSuccessful()) {

                    // The cast needs the body to be an ArrayList instance; any other List type
                    // throws ClassCastException here.
                    ArrayList<ScheduleResponse> scheduleResponse = (ArrayList) response.body();
                    // Clearing empties the previous list object for any other holder, and the
                    // field then points at the response list itself.
                    replicateScheduleList.clear();
                    replicateScheduleList = response.body();
                    countAnticipatedVisit = 0;
                    countAnticipatedUnit = 0;
                    if (scheduleResponse.size() > 0) {
                        for (ScheduleResponse scheduleResponse1 : scheduleResponse) {
                            // Entries are appended; this method never clears paitientEvents, so it
                            // grows with each successful load.
                            paitientEvents.add(scheduleResponse1);
                        }
                        for (int i = 0; i < scheduleResponse.size(); i++) {
                            // Any status containing "Completed" counts as one visit;
                            // appointmentStatus must be non-null for every entry.
                            if (scheduleResponse.get(i).appointmentStatus.contains("Completed")) {
                                countAnticipatedVisit++;
                            }
                            if (scheduleResponse.get(i).ANTICIPATEDUNIT != null) {
                                // A non-empty unit value must be a decimal integer, or parseInt
                                // throws NumberFormatException. Units "3", "2" and null add up to
                                // 5.
                                if (!scheduleResponse.get(i).ANTICIPATEDUNIT.isEmpty() && !scheduleResponse.get(i).ANTICIPATEDUNIT.equals("")) {
                                    int value = Integer.parseInt(scheduleResponse.get(i).ANTICIPATEDUNIT);
                                    countAnticipatedUnit += value;
                                }
                            }
                        }

                        // With 5 units and 1 completed visit this reads "Anticipated Units /
                        // Visits: 5/1".
                        String message = "Anticipated Units / Visits: " + countAnticipatedUnit + "/" + countAnticipatedVisit;
                        tv_no_record.setVisibility(View.GONE);
                        bar_anticipated_unit.setVisibility(View.VISIBLE);
                        tv_anticipated_value.setText(message);
                        adapterSchedulerCases = new AdapterSchedulerCases(getActivity(), scheduleResponse, SchedulerCases.this, isFromCalendarView);
                        adapterSchedulerCases.setOnItemClickListener(SchedulerCases.this);
                        rv_new_cases.setAdapter(adapterSchedulerCases);
                        try {
                            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                            // The range test uses the moment one day before now, and the parsed
                            // bounds are midnight in the default time zone, so the scroll runs
                            // only when that earlier moment lies within the two dates, inclusive.
                            Date currentdate = new Date(System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS);
                            Date fromDate = sdf.parse(Start_Date);
                            Date toDate = sdf.parse(End_Date);
                            if (!currentdate.before(fromDate) && !currentdate.after(toDate)) {
                                // The position is taken from the response list before layout and
                                // held as final for the listener.
                                final int position = getTodaysAppointment(scheduleResponse);
                                rv_new_cases.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        rv_new_cases.smoothScrollToPositionFromTop(position, rv_new_cases.getStickyHeaderTopOffset());
                                        // The listener removes itself after its first run, so the
                                        // list scrolls once after the new adapter is laid out and
                                        // not on every later layout pass.
                                        rv_new_cases.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                                    }
                                });
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    } else {
                        // For an empty result the adapter gets no item-click listener and the
                        // summary bar is hidden.
                        adapterSchedulerCases = new AdapterSchedulerCases(getActivity(), new ArrayList<ScheduleResponse>(), SchedulerCases.this, isFromCalendarView);
                        tv_no_record.setVisibility(View.VISIBLE);
                        tv_no_record.setText("No Appointment(s) Available");
                        bar_anticipated_unit.setVisibility(View.GONE);
                        rv_new_cases.setAdapter(adapterSchedulerCases);
                    }

                } else
                    General.ShowDialog("Something went wrong", getActivity());

            }

            @Override
            public void onFailure(Call<List<ScheduleResponse>> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();

                // When the connection is gone no dialog is shown here; otherwise any failure shows
                // the generic message.
                if (t != null) {
                    if (!General.isInternetAvaiable(getActivity()))
                        return;
                    General.ShowDialog("Something went wrong", getActivity());
                } else
                    General.ShowDialog("Something went wrong", getActivity());

            }
        });

    }

    /**
     * Unlike GetAllCasesGridView, this does not reset the block-slot state, hide the keyboard or
     * update the anticipated summary.
     */
    public void GetActiveCases(String Start_Date, String End_Date, boolean isRequiredAll) {
        if (!General.isInternetAvaiable(getActivity()))
            return;

        if (Clinician_Dashboard.visitype != null && Clinician_Dashboard.visitype.visitTypeId != null)
            VisitTypeID = Clinician_Dashboard.visitype.visitTypeId;
        // Same progress-dialog handling as GetAllCasesGridView: the field is replaced per request.
        mProgress = MyProgress.show(getActivity(), "Loading Data.");
        Call<List<ScheduleResponse>> call = RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetNewCases(Clinician_Dashboard.ProviderId, Start_Date, End_Date, "", VisitTypeID, isRequiredAll, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);

        call.enqueue(new Callback<List<ScheduleResponse>>() {

            @Override
            public void onResponse(Call<List<ScheduleResponse>> call, Response<List<ScheduleResponse>> response) {
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();

                if (response != null && response.body() != null && response.isSuccessful()) {
                    // Same ArrayList cast requirement as in GetAllCasesGridView.
                    ArrayList<ScheduleResponse> scheduleResponse = (ArrayList) response.body();
                    if (scheduleResponse.size() > 0) {
                        tv_no_record.setVisibility(View.GONE);
                        adapterSchedulerCases = new AdapterSchedulerCases(getActivity(), scheduleResponse, SchedulerCases.this, isFromCalendarView);
                        adapterSchedulerCases.setOnItemClickListener(SchedulerCases.this);
                        rv_new_cases.setAdapter(adapterSchedulerCases);
                        try {
                            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                            Date currentdate = new Date(System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS);
                            Date fromDate = sdf.parse(Start_Date);
                            Date toDate = sdf.parse(End_Date);
                            if (!currentdate.before(fromDate) && !currentdate.after(toDate)) {
                                final int position = getTodaysAppointment(scheduleResponse);
                                rv_new_cases.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        rv_new_cases.smoothScrollToPositionFromTop(position, rv_new_cases.getStickyHeaderTopOffset());
                                        rv_new_cases.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                                    }
                                });
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    } else {
                        adapterSchedulerCases = new AdapterSchedulerCases(getActivity(), new ArrayList<ScheduleResponse>(), SchedulerCases.this, isFromCalendarView);
                        // The no-record text is not set here, so it shows whatever text was last
                        // assigned to it.
                        tv_no_record.setVisibility(View.VISIBLE);
                        rv_new_cases.setAdapter(adapterSchedulerCases);
                        try {
                            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                            Date currentdate = new Date(System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS);
                            Date fromDate = sdf.parse(Start_Date);
                            Date toDate = sdf.parse(End_Date);
                            if (!currentdate.before(fromDate) && !currentdate.after(toDate)) {
                                // The scroll is still scheduled for an empty list, using the
                                // position computed from that empty list.
                                final int position = getTodaysAppointment(scheduleResponse);
                                rv_new_cases.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        rv_new_cases.smoothScrollToPositionFromTop(position, rv_new_cases.getStickyHeaderTopOffset());
                                        rv_new_cases.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                                    }
                                });
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }

                } else
                    General.ShowDialog("Something went wrong", getActivity());

            }

            @Override
            public void onFailure(Call<List<ScheduleResponse>> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();

                if (t != null) {
                    if (!General.isInternetAvaiable(getActivity()))
                        return;
                    General.ShowDialog("Something went wrong", getActivity());
                } else
                    General.ShowDialog("Something went wrong", getActivity());

            }
        });


    }

    /**
     * Requires selectedcase to be non-null; its account and case id and the dashboard start date
     * go into the request.
     */
    private void GetDischarge() {

        if (!General.isInternetAvaiable(getActivity()))
            return;

        if (Clinician_Dashboard.visitype != null && Clinician_Dashboard.visitype.visitTypeId != null)
            VisitTypeID = Clinician_Dashboard.visitype.visitTypeId;
        mProgress = MyProgress.show(getActivity(), "Loading Data");
        Call<ResponseBody> call = RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetDischargeAppoint(selectedcase.pATIENTACCOUNT, Clinician_Dashboard.ProviderId, selectedcase.cASEID, Clinician_Dashboard.StartDate, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();
                // Only success and a non-null body matter; the body content is not read.
                if (response.body() != null && response.isSuccessful()) {
                    try {
                        General.hideSoftKeyboard(getActivity());
                        // Without fine-location permission the location step is not started here;
                        // the request goes to the system instead.
                        if (ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            // Request code 1 identifies this request in the permission result.
                            requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                        } else {
                            // The coordinates are cleared before the lookup starts so no earlier
                            // values stay in these fields.
                            current_lng = "";
                            current_lat = "";
                            GetCurrentLocation("step2");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else
                    General.ShowDialog("Something went wrong", getActivity());
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();

                // Same failure handling as the list loads: no dialog when the connection is gone.
                if (t != null) {
                    if (!General.isInternetAvaiable(getActivity()))
                        return;
                    General.ShowDialog("Something went wrong", getActivity());
                } else
                    General.ShowDialog("Something went wrong", getActivity());

            }

        });
    }

    /**
     * Asks the server whether the chosen date and time range collides with anything. It then
     * either books straight away, or asks first and books only on YES. isReschedule picks between
     * RescheduleAppointment and SetAppointment.
     */
    private void GetOverLapAppoint() {
        // With no connectivity it returns before any progress dialog is shown, so nothing is left
        // to dismiss.
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }

        // VisitTypeID is overwritten only when the dashboard holds a value; otherwise it keeps
        // whatever it held before.
        if(Clinician_Dashboard.visitype!=null&&Clinician_Dashboard.visitype.visitTypeId!=null) {
           VisitTypeID=Clinician_Dashboard.visitype.visitTypeId;
        }

        mProgress = MyProgress.show(getActivity(), "Scheduling Appointment");
        RAPIClient.ApiInterface apiInterface = RAPIClient.getClient().create(RAPIClient.ApiInterface.class); //EndPointServices object
        // The time range and date are sent exactly as the text views display them, so the server
        // receives that display format.
        Call<List<OverLapAppointmentResponse>> callRes = apiInterface.GetOverLapAppoint(selectedcase.pATIENTACCOUNT, tv_appoint_from.getText().toString(), tv_appoint_to.getText().toString(), tv_appoint_date.getText().toString(), Clinician_Dashboard.ProviderId,  ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);
        callRes.enqueue(new retrofit2.Callback<List<OverLapAppointmentResponse>>() {
            @Override
            public void onResponse(Call<List<OverLapAppointmentResponse>> call, Response<List<OverLapAppointmentResponse>> response) {

                // A null body counts as a failure, the same as a non-success status.
                if (response == null || response.body() == null || !response.isSuccessful()) {
                    if (mProgress != null && mProgress.isShowing())
                        mProgress.dismiss();
                    General.ShowDialog("Something went wrong", getActivity());
                    return;
                }
                getOverLapAppointList = new ArrayList<>();
                getOverLapAppointList = (ArrayList<OverLapAppointmentResponse>) response.body();
                // Only the first overlap returned is examined and reported, even when the list
                // holds several.
                if (getOverLapAppointList.size() > 0) {

                    // The progress dialog is dismissed here and on an error. When nothing overlaps,
                    // it is left showing into the follow-up booking call.
                    if (mProgress != null && mProgress.isShowing())
                        mProgress.dismiss();
                    // An overlap with both patient names empty is treated as a blocked slot. That
                    // case cannot be overridden, and no booking follows.
                    if (getOverLapAppointList.get(0).PatientFirstName.isEmpty() && getOverLapAppointList.get(0).PatientLastName.isEmpty()) {
                        General.ShowDialog("Appointment is overlapping with blocked slot on this date. Blocked slot is scheduled from " + getOverLapAppointList.get(0).timeFrom + " to " + getOverLapAppointList.get(0).timeTo + ".", getActivity());
                    } else {
                        final AlertDialog alertDialog;
                        alertDialog = new AlertDialog.Builder(getActivity()).create();
                        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View dialoglayout = inflater.inflate(R.layout.general_dialog_yes_no, null);
                        RTextView tv_message = dialoglayout.findViewById(R.id.tv_message);
                        RTextView tv_ok = dialoglayout.findViewById(R.id.tv_ok);
                        RTextView tv_cancel = dialoglayout.findViewById(R.id.tv_cancel);


                        tv_ok.setText("YES");
                        tv_cancel.setText("NO");
                        tv_message.setText(getOverLapAppointList.get(0).PatientLastName + ", " + getOverLapAppointList.get(0).PatientFirstName + " already has an appointment with " + getOverLapAppointList.get(0).providerLastName + ", " + getOverLapAppointList.get(0).providerFirstName + " on this date from " + getOverLapAppointList.get(0).timeFrom + " to " + getOverLapAppointList.get(0).timeTo + ". Schedule the appointment anyway?");
                        tv_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                                    // YES takes the same path and the same true argument as the
                                    // no-overlap branch below. The only difference is that the
                                    // user confirmed first.
                                    if (isReschedule) {
                                        RescheduleAppointment(setAppointmentRequest, true);
                                    } else {
                                        SetAppointment(setAppointmentRequest, true);
                                }
                            }
                        });
                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                        // Not cancelable, and not closed by an outside touch, so the user must
                        // answer YES or NO.
                        alertDialog.setCancelable(false);
                        alertDialog.setView(dialoglayout);
                        alertDialog.setCanceledOnTouchOutside(false);
                        // The transparent window background lets the custom layout's own shape
                        // show instead of the default dialog frame.
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                    }
                } else {
                    if (isReschedule) {
                        RescheduleAppointment(setAppointmentRequest,true);
                    } else {
                        SetAppointment(setAppointmentRequest,true);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<OverLapAppointmentResponse>> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();
                if (t != null) {
                    // With connectivity gone, the failure returns without the generic dialog.
                    if (!General.isInternetAvaiable(getActivity()))
                        return;
                    General.ShowDialog("Something went wrong", getActivity());
                } else
                    General.ShowDialog("Something went wrong", getActivity());
            }
        });
    }

    /**
     * Loads the detail of selectedcase.Appointment_id and fills the summary views from the first
     * record only.
     */
    private void GetAppointmentetail() {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }

        mProgress = MyProgress.show(getActivity(), "Loading Data.");
        RAPIClient.ApiInterface apiInterface = RAPIClient.getClient().create(RAPIClient.ApiInterface.class); //EndPointServices object
        Call<List<AppointmentDetailResponse>> callRes=apiInterface.GetAppointmentDetails(selectedcase.Appointment_id,ServicesLinks.HEADER_VALUE,General.userLoginResponse.PracticeCode);
        callRes.enqueue(new retrofit2.Callback<List<AppointmentDetailResponse>>() {
            @Override
            public void onResponse(Call<List<AppointmentDetailResponse>> call, Response<List<AppointmentDetailResponse>> response) {
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();
                // An empty list is reported the same way as a failed call.
                if (response.body()!=null&&response.isSuccessful()&&response.body().size()>0){
                    // Every field is filled inside one try. An exception part-way leaves the
                    // remaining views with their earlier values and skips the map update.
                    try {
                        appointmentDetailResponse=response.body().get(0);
                        tv_dateTime.setText(appointmentDetailResponse.aPPOINTMENTDATE+" "+appointmentDetailResponse.tIMEFROM+" - "+appointmentDetailResponse.tIMETO);
                        tv_type.setText(appointmentDetailResponse.visitType+", Status: "+appointmentDetailResponse.appointmentSatus);

                        // The plan of care is shown only when all three parts are present. For
                        // example, frequency 3, criteria week and 30 days gives "POC: 3 per week
                        // for 30 days". If any part is empty, the line shows "POC: N/A".
                        if(!TextUtils.isEmpty(appointmentDetailResponse.vISITFREQUENCY)&&!TextUtils.isEmpty(appointmentDetailResponse.vISITCRITERIA)&&!TextUtils.isEmpty(appointmentDetailResponse.dURATIONDAYS)){
                            tv_poc.setText("POC: "+appointmentDetailResponse.vISITFREQUENCY+" per "+appointmentDetailResponse.vISITCRITERIA+" for "+appointmentDetailResponse.dURATIONDAYS+" days");
                        }else{
                            tv_poc.setText("POC: N/A");
                        }
                        if(!TextUtils.isEmpty(appointmentDetailResponse.sIGNEDBY)){
                            tv_signBy.setText(appointmentDetailResponse.sIGNEDBY);
                        }else{
                            tv_signBy.setText("N/A");
                        }
                        if(!TextUtils.isEmpty(appointmentDetailResponse.rEASONFORSIGNING)){
                            tv_reason.setText(appointmentDetailResponse.rEASONFORSIGNING);
                        }else{
                            tv_reason.setText("N/A");
                        }

                        if(!TextUtils.isEmpty(appointmentDetailResponse.mODIFIEDDATE)){
                            tv_signOn.setText(appointmentDetailResponse.mODIFIEDDATE);
                        }else{
                            tv_signOn.setText("N/A");
                        }

                        // When no image is sent, iv_sign keeps whatever bitmap it already had. A
                        // malformed Base64 string throws and lands in the catch below. Bytes that
                        // are not an image make decodeByteArray return null, which clears the
                        // view.
                        if(!TextUtils.isEmpty(appointmentDetailResponse.ImageBase64)){
                            byte[] decodedString = Base64.decode(appointmentDetailResponse.ImageBase64, Base64.DEFAULT);
                            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

                            iv_sign.setImageBitmap(decodedByte);
                        }
                        tv_note.setText(appointmentDetailResponse.notes);
                        // latitude and longitude must be assigned before the two map calls that
                        // follow.
                        latitude=appointmentDetailResponse.lATITUDE;
                        longitude=appointmentDetailResponse.lONGITUDE;
                        onMapReadyCallback1();
                        setMarkerMap1();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }

            @Override
            public void onFailure(Call<List<AppointmentDetailResponse>> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();
                if (t != null) {
                    if (!General.isInternetAvaiable(getActivity()))
                        return;
                    General.ShowDialog("Something went wrong", getActivity());
                } else
                    General.ShowDialog("Something went wrong", getActivity());
            }
        });
    }

    /**
     * Makes no request itself. Connectivity is only a gate before the contact dialog opens with
     * desc.
     */
    private void GetPatientNumber(String desc) {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        contactActivity=new ContactActivity(getActivity(),desc);
        contactActivity.show();

    }

    /**
     * Fetches phone numbers for desc and looks only at the first record. It shows a message when
     * all three numbers are empty.
     */
    private void patientPhoneNumber(String desc) {

        // Unlike the other loaders, this one shows the progress dialog without checking
        // connectivity first.
        mProgress = MyProgress.show(getActivity(), "Loading Data.");
        RAPIClient.ApiInterface apiInterface = RAPIClient.getClient().create(RAPIClient.ApiInterface.class); //EndPointServices object
        Call<List<GetPatientNumberResponse>> callRes=apiInterface.GetPatientNumber(desc,ServicesLinks.HEADER_VALUE,General.userLoginResponse.PracticeCode);
        callRes.enqueue(new retrofit2.Callback<List<GetPatientNumberResponse>>() {
            @Override
            public void onResponse(Call<List<GetPatientNumberResponse>> call, Response<List<GetPatientNumberResponse>> response) {
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();
                if (response.body()!=null&&response.isSuccessful()&&response.body().size()>0){
                    try {
                        GetPatientNumberResponse App=response.body().get(0);
                        if(TextUtils.isEmpty(App.businessPhone)&&TextUtils.isEmpty(App.cellPhone)&& TextUtils.isEmpty(App.homePhone)){
                            General.ShowDialog("No contacts available", getActivity());
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }

            @Override
            public void onFailure(Call<List<GetPatientNumberResponse>> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();
                if (t != null) {
                    if (!General.isInternetAvaiable(getActivity()))
                        return;
                    General.ShowDialog("Something went wrong", getActivity());
                } else
                    General.ShowDialog("Something went wrong", getActivity());
            }
        });
    }

    /**
     * Loads the progress notes for the selected case's patient account and case id.
     */
    private void GetProgressNote() {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        final MyProgress mProgress = MyProgress.show(getActivity(), "Loading Data.");
        RAPIClient.ApiInterface apiInterface = RAPIClient.getClient().create(RAPIClient.ApiInterface.class); //EndPointServices object
        Call<List<ProgressNoteResponse>> callRes = apiInterface.GetProgressNotes(selectedcase.pATIENTACCOUNT, selectedcase.cASEID,  ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);
        callRes.enqueue(new retrofit2.Callback<List<ProgressNoteResponse>>() {
            @Override
            public void onResponse(Call<List<ProgressNoteResponse>> call, Response<List<ProgressNoteResponse>> response) {
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();
                if (response.body()!=null&&response.isSuccessful()&&response.body().size()>0){
                    // A new adapter and layout manager are set on each successful load, replacing
                    // any earlier list.
                    adapterProgressNote = new AdapterProgressNote(getContext(), response.body(), rv_progress_notes);
                    rv_progress_notes.setLayoutManager(new LinearLayoutManager(getContext()));
                    rv_progress_notes.setAdapter(adapterProgressNote);
                    tv_no_record_progress.setVisibility(View.GONE);
                }else {
                    tv_no_record_progress.setVisibility(View.VISIBLE);
                    rv_progress_notes.setAdapter(null);
                }
            }

            // A transport failure leaves the current list untouched.
            @Override
            public void onFailure(Call<List<ProgressNoteResponse>> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();
                if (t != null) {
                    if (!General.isInternetAvaiable(getActivity()))
                        return;
                    General.ShowDialog("Something went wrong", getActivity());
                } else
                    General.ShowDialog("Something went wrong", getActivity());
            }
        });
    }

    /**
     * Shows mObjItem.arrayList in a dialog. The list must be non-null; an empty list still gets an
     * adapter, together with the no-record label.
     */
    private void ShowProgressNotes(AppointmentDetailResponse mObjItem) {
        final Dialog dialog=new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.open_issues);
        RecyclerView rv_open_isses=dialog.findViewById(R.id.rv_open_isses);
        RTextView tv_header=dialog.findViewById(R.id.tv_header);
        RTextView tv_noRecord=dialog.findViewById(R.id.tv_no_record);
        tv_header.setText("Progress Notes");
        ImageView iv_dismiss=(ImageView) dialog.findViewById(R.id.iv_dismiss);
        rv_open_isses.setLayoutManager(new LinearLayoutManager(getContext()));
        // The divider is added to a newly created dialog each time, so decorations do not stack.
        rv_open_isses.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        if (mObjItem.arrayList.size()>0) {
            tv_noRecord.setVisibility(View.GONE);
            adapterAppointmentDetail =new AdapterAppointmentDetail(getContext(),mObjItem.arrayList);

        } else {
            tv_noRecord.setVisibility(View.VISIBLE);
            adapterAppointmentDetail=new AdapterAppointmentDetail(getContext(),new ArrayList<>());

        }

        rv_open_isses.setAdapter(adapterAppointmentDetail);
        iv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Callback from RecurrsiveAppointment.UpdateView.
     */
    @Override
    public void Update() {
        CheckMethodCall();
    }

    /**
     * Shows a signature pad dialog. On save it keeps the bitmap, stores its JPEG Base64 in
     * signBase64 and marks tv_sign.
     */
    private void signature() {
        try {
            final AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());

            final AlertDialog alertSignature = dialog.create();
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.signature, null);
            mSignaturePad = dialogView.findViewById(R.id.signature_pad);

            // The label reads "Signature.jpg" only after a successful save. Reopening the pad
            // therefore restores the last saved bitmap and counts as already signed.
            if(tv_sign.getText().toString().contains("Signature.jpg")){
               mSignaturePad.setSignatureBitmap(signatureBitmaps);
                isSign = true;
            }else{
                isSign = false;
            }


            mSignaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
                @Override
                public void onStartSigning() {
                    //Event triggered when the pad is touched
                }

                @Override
                public void onSigned() {
                    //Event triggered when the pad is signed
                    isSign = true;
                }

                @Override
                public void onClear() {
                    isSign = false;
                    //Event triggered when the pad is cleared
                }
            });

            mClearButton = dialogView.findViewById(R.id.clear_button);
            cancel_button_signature = dialogView.findViewById(R.id.cancel_button_signature);
            mSaveButton = dialogView.findViewById(R.id.save_button);
            cancel_button_signature.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertSignature.dismiss();
                }
            });


           mClearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mSignaturePad.clear();
                }
            });

            mSaveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isSign follows the pad's signed and cleared events, so Save on an empty or
                    // cleared pad shows a prompt instead of encoding.
                    if(isSign){
                        temp=mSignaturePad.getSignatureBitmap();
                        signatureBitmaps=mSignaturePad.getSignatureBitmap();
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        // JPEG at quality 100, then Base64.DEFAULT, which inserts line breaks into
                        // the encoded text; signBase64 keeps them.
                        signatureBitmaps.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                        byte[] bytesImage = byteArrayOutputStream.toByteArray();
                        //Encoding into Base 64
                        signBase64 = Base64.encodeToString(bytesImage, Base64.DEFAULT);

                        alertSignature.dismiss();
                        tv_sign.setText("Signature.jpg" );
                    }else{
                        General.ShowDialog("Please add Signature",getContext());
                    }
                }
            });

            alertSignature.setView(dialogView);
            alertSignature.show();
            // Set after show() and still applied. Only outside touches are blocked, so Back can
            // still dismiss the pad.
            alertSignature.setCanceledOnTouchOutside(false);
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }


    /**
     * Dispatches a case click. A values label picks an action; otherwise status picks cancel,
     * reschedule, undo or complete. item must be non-null: the check below guards only
     * forFeedBackResponse, and Appointment_id is read right after it.
     */
    @Override
    public void onItemClick(final ScheduleResponse item, GetClinicianDashboardAndTypesResponse.AppStatusItem status, String values, boolean isCurrentWeek) {
        // Reset on every click, so only the Reschedule branch leaves flagReschule true.
        flagReschule = false;
            try {

                if(item!=null)
                {
                    forFeedBackResponse = item;
                }

                ApptID = item.Appointment_id;
                // Notes are cleared before dispatch, so text from the previous item never carries
                // into the next one.
                edt_visit_notes.setText("");
                edt_progress_note.setText("");

                selectedcase = item;
                selectedappointmentStatus = status;
                isAppointmentEdit = true;
                // A non-empty values label picks the action and takes priority over status; an
                // empty string falls through to the status branches. values must not be null, or
                // isEmpty throws into the outer catch after the fields above are already set.
                if (!values.isEmpty()) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("object", item);

                    // Labels are matched case-insensitively and must match the callers' strings as
                    // spelled, including "New Appintment".
                    if (values.equalsIgnoreCase("New Appintment") || values.equalsIgnoreCase("New Appintment plus icon")) {

                        // In calendar view the calendar layout is adjusted and the mileage icon
                        // hidden before the panel shows. The same block repeats in each branch
                        // that opens an in-place panel.
                        if(isFromCalendarView) {
                            onlyShowSchedule(false);
                            Fragment fragment2 = getActivity().getSupportFragmentManager().findFragmentById(R.id.Clincian_dashboard);
                            if (fragment2 instanceof CalenderView) {
                               ((CalenderView)fragment2).setFramelayout(true);
                            }
                            iv_scheduler_mileage.setVisibility(View.GONE);
                        }

                        tv_appoint.setText("New Appointment Details");
                        btn_schedule.setText("Schedule Appointment");

                        mTvTitle.setText(item.patientLastName+", "+item.patientFirstName);
                        patient_name=item.patientLastName+", "+item.patientFirstName;
                        isReschedule=false;
                        li_new_appointment.setVisibility(View.VISIBLE);

                        iv_scheduler_mileage.setVisibility(View.GONE);
                        rl_block_slot_alert.setVisibility(View.GONE);

                        // Only the calendar's plus-icon entry pre-fills the date; every other new
                        // appointment starts with empty date and times.
                        if(isFromCalendarView && values.equalsIgnoreCase("New Appintment plus icon")) {
                            tv_appoint_date.setText(dateFromCalendarView);
                        }else{
                            tv_appoint_date.setText("");
                        }
                        tv_appoint_from.setText("");
                        tv_appoint_to.setText("");

                        // Both branches select position 3. The only difference is that the spinner
                        // is locked when the case carries no visit type.
                        if(TextUtils.isEmpty(selectedcase.visitType)){
                            sp_v_type.setSelection(3);
                            sp_v_type.setEnabled(false);
                            sp_v_type.setBackgroundResource(R.drawable.spinner_arrow_disabled);
                        }else{
                            sp_v_type.setSelection(3);
                            sp_v_type.setEnabled(true);
                            sp_v_type.setBackgroundResource(R.drawable.spinner_arrow_enabled);
                        }



                    } else if (values.equalsIgnoreCase("Reassign")) {
                        // isAppointmentEdit was set true above for every click. Reassign and the
                        // pushed screens clear it again.
                        isAppointmentEdit = false;
                        showReassignDialog(item);
                    } else if (values.equalsIgnoreCase("Appointment_Details")) {

                        if(isFromCalendarView) {
                            onlyShowSchedule(false);
                            Fragment fragment2 = getActivity().getSupportFragmentManager().findFragmentById(R.id.Clincian_dashboard);
                            if (fragment2 instanceof CalenderView) {
                                ((CalenderView)fragment2).setFramelayout(true);
                            }
                            iv_scheduler_mileage.setVisibility(View.GONE);
                        }

                        mTvTitle.setText(item.patientLastName+", "+item.patientFirstName);
                        patient_name=item.patientLastName+", "+item.patientFirstName;
                        ClearData();
                        isappointmentHistory = false;
                        li_appointment_details.setVisibility(View.VISIBLE);
                        loction_Name = item.locName;
                        GetAppointmentetail();
                    } else if (values.equalsIgnoreCase("Notes")) {
                        isAppointmentEdit = false;
                        General.isFromRD = false;
                        FragmentManager manager=getActivity().getSupportFragmentManager();
                        FragmentTransaction ft = manager.beginTransaction();
                        GeneralNote fragment = new GeneralNote();
                        fragment.setArguments(bundle);
                        // Added over the dashboard container rather than replacing it, so this
                        // fragment stays underneath and Back pops the note.
                        ft.add(R.id.Clincian_dashboard, fragment);
                        ft.addToBackStack(null);
                        ft.commit();
                    } else if (values.equalsIgnoreCase("IM")) {
                        isAppointmentEdit = false;
                        FragmentManager manager=getActivity().getSupportFragmentManager();
                        FragmentTransaction ft = manager.beginTransaction();
                        Message fragment = new Message();
                        // Unlike Notes and history, the message screen gets no arguments bundle.
                        ft.add(R.id.Clincian_dashboard, fragment);
                        ft.addToBackStack(null);
                        ft.commit();
                    } else if (values.equalsIgnoreCase("Call")) {
                        GetPatientNumber(selectedcase.pATIENTACCOUNT);
                    } else if (values.equalsIgnoreCase("Appointment_History")) {
                        isAppointmentEdit = false;
                        General.isAppHistoryFromRD = false;
                        FragmentManager manager=getActivity().getSupportFragmentManager();
                        FragmentTransaction ft = manager.beginTransaction();
                        AppointmentHistory fragment = new AppointmentHistory();
                        fragment.setArguments(bundle);
                        ft.add(R.id.Clincian_dashboard, fragment);
                        ft.addToBackStack(null);
                        ft.commit();
                    }else if(values.equalsIgnoreCase("Recursive Appointment")){

                        if(isFromCalendarView) {
                            onlyShowSchedule(false);
                            Fragment fragment2 = getActivity().getSupportFragmentManager().findFragmentById(R.id.Clincian_dashboard);
                            if (fragment2 instanceof CalenderView) {
                                ((CalenderView)fragment2).setFramelayout(true);
                            }
                            iv_scheduler_mileage.setVisibility(View.GONE);
                        }

                        tv_appoint.setText("Recursive Appointment Details");
                        isAppointmentEdit = false;
                        // Uses this fragment's own manager, unlike the other branches, and
                        // registers this fragment as the new fragment's listener.
                        FragmentManager manager=getFragmentManager();
                        FragmentTransaction ft = manager.beginTransaction();
                        RecurrsiveAppointment fragment = new RecurrsiveAppointment(selectedcase);
                        fragment.setlistner(this);
                        ft.add(R.id.Clincian_dashboard,fragment);
                        ft.addToBackStack(null);
                        ft.commit();
                    }else if(values.equalsIgnoreCase("EditBlockSlot")){

                        if(isFromCalendarView) {
                            onlyShowSchedule(false);
                            Fragment fragment2 = getActivity().getSupportFragmentManager().findFragmentById(R.id.Clincian_dashboard);
                            if (fragment2 instanceof CalenderView) {
                                ((CalenderView)fragment2).setFramelayout(true);
                            }
                            iv_scheduler_mileage.setVisibility(View.GONE);
                        }

                        // Block slot edits reuse the new-appointment panel, with the visit-type
                        // spinner hidden and the reason field and label in its place.
                        // AppointmentID keeps the slot being edited.
                        rescheduleBlockSlot = true;

                        li_new_appointment.setVisibility(View.VISIBLE);
                        tv_appoint.setText("Block Slot");
                        tv_reasontype.setVisibility(View.VISIBLE);
                        tv_reasontype.setText(item.ReasonForBlocked);
                        sp_v_type.setVisibility(View.GONE);
                        btn_schedule.setText("Schedule");
                        tv_visitType.setText("Reason");

                        tv_appoint_date.setText(item.aPPOINTMENTDATE);
                        tv_appoint_from.setText(item.tIMEFROM);
                        tv_appoint_to.setText(item.tIMETO);
                        AppointmentID = item.Appointment_id;
                    }else if(values.equalsIgnoreCase("DeleteBlockSlot")){

                        final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();

                        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService
                                (Context.LAYOUT_INFLATER_SERVICE);
                        View dialogView = inflater.inflate(R.layout.general_dialog_yes_no, null);

                        RTextView tv_message = (RTextView) dialogView.findViewById(R.id.tv_message);
                        RTextView tv_ok = (RTextView) dialogView.findViewById(R.id.tv_ok);
                        RTextView tv_cancel = (RTextView) dialogView.findViewById(R.id.tv_cancel);

                        tv_ok.setText("YES");
                        tv_cancel.setText("NO");

                        tv_message.setText("Are you sure you want to delete?");

                        tv_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                               isBlockslot = true;
                               // The shared request object is filled in place on each delete, so
                               // it must already exist. This runs later inside the click listener,
                               // so an exception here is not caught by the try in onItemClick.
                               deleteBlockedAppointmentRequest.AppointmentId = item.Appointment_id;
                               deleteBlockedAppointmentRequest.ProviderID = Clinician_Dashboard.ProviderId;
                               deleteBlockedAppointmentRequest.UserName = General.userLoginResponse.userName;

                               DeleteBlockedAppointment(deleteBlockedAppointmentRequest);


                                alertDialog.dismiss();

                            }
                        });

                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.cancel();
                            }
                        });

                        // Not cancelable and ignoring outside taps, so only YES or NO closes it.
                        alertDialog.setCancelable(false);
                        alertDialog.setView(dialogView);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        alertDialog.show();


                    }else if(values.equalsIgnoreCase("Delete_Appointment")){
                        Log.d("delete_Appointment", " "+status+"       <-- abcdef -->      "+item);
                        DeleteAppointment(item.Appointment_id);
                    }
                } else if (status != null && status.AppointmentStatus.equalsIgnoreCase("Cancel")) {
                    try {

                        mTvTitle.setText(item.patientLastName+", "+item.patientFirstName);
                        patient_name=item.patientLastName+", "+item.patientFirstName;

                        tv_heading.setText("Appointment: ");
                        tv_date_time.setText(selectedcase.aPPOINTMENTDATE + " " + selectedcase.tIMEFROM + " - " + selectedcase.tIMETO);
                        li_cancel.setVisibility(View.VISIBLE);
                        sp_visit_type.setSelection(getIndex(sp_visit_type, selectedcase.visitType));

                                cb_upcoming_appoint.setText("Cancel this and upcoming (" + selectedcase.ThisWeekAppointment + ") appointments scheduled in this week of this patient");
                                cb_successive_appoint.setText("Delete this and all successive (" + selectedcase.AllAppointments + ") appointments of this patient");

                        ll_cancelBanner.setVisibility(View.VISIBLE);
                        edt_note_cancel.setText("");
                        iv_scheduler_mileage.setVisibility(View.GONE);

                        // Counts arrive as strings, and exactly "0" disables the option and dims
                        // its row. A null count throws, and the inner catch skips the rest,
                        // including GetCancellationReasons.
                        if(selectedcase.ThisWeekAppointment.equalsIgnoreCase("0")){
                            cb_upcoming_appoint.setEnabled(false);
                            rl_cb_upcoming_appoint.setAlpha(0.5f);
                        }else{
                            cb_upcoming_appoint.setEnabled(true);
                            rl_cb_upcoming_appoint.setAlpha(1.0f);
                        }

                        if(selectedcase.AllAppointments.equalsIgnoreCase("0")){
                            cb_successive_appoint.setEnabled(false);
                            rl_cb_successive_appoint.setAlpha(0.5f);
                        }else{
                            cb_successive_appoint.setEnabled(true);
                            rl_cb_successive_appoint.setAlpha(1.0f);
                        }

                        // Unchecked on every open so choices from a previous cancellation don't
                        // carry over.
                        cb_upcoming_appoint.setChecked(false);
                        cb_successive_appoint.setChecked(false);


                        visitTypeContainer.setVisibility(View.VISIBLE);
                        sp_visit_type.setEnabled(true);
                        GetCancellationReasons();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (status != null && status.AppointmentStatus.equalsIgnoreCase("Reschedule")) {
                    try {

                        if(isFromCalendarView) {
                            onlyShowSchedule(false);
                            Fragment fragment2 = getActivity().getSupportFragmentManager().findFragmentById(R.id.Clincian_dashboard);
                            if (fragment2 instanceof CalenderView) {
                                ((CalenderView)fragment2).setFramelayout(true);
                            }
                            iv_scheduler_mileage.setVisibility(View.GONE);
                        }

                        flagReschule = true;

                        mTvTitle.setText(item.patientLastName+", "+item.patientFirstName);
                        patient_name=item.patientLastName+", "+item.patientFirstName;

                        if(item.appointmentStatus.equalsIgnoreCase("Cancelled")){
                            isCancelled = true;
                        }



                        isReschedule=true;
                        li_new_appointment.setVisibility(View.VISIBLE);
                        iv_scheduler_mileage.setVisibility(View.GONE);
                        tv_appoint.setText("Reschedule Appointment");
                        btn_schedule.setText("Reschedule Appointment");
                        rl_block_slot_alert.setVisibility(View.GONE);


                        tv_appoint_date.setText(selectedcase.aPPOINTMENTDATE);
                        sp_v_type.setSelection(getIndex(sp_v_type, selectedcase.visitType));
                        tv_appoint_from.setText(selectedcase.tIMEFROM);
                        tv_appoint_to.setText(selectedcase.tIMETO);
                        // isReschedule and flagReschedule are both set on this path; flagReschule
                        // was reset at the top and set again above.
                        flagReschedule = true;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (status != null && status.AppointmentStatus.equalsIgnoreCase("Un-Mark a visit") || isCurrentWeek) {
                    String appointmentID = item.Appointment_id;
                    General.isFromuUndoappointment=true;
                    GetUndoCompleteAppointment(appointmentID);
                } else {
                    ll_cancelBanner.setVisibility(View.GONE);

                       // The date must be MM/dd/yyyy; anything else throws ParseException and the
                       // outer catch shows nothing. The parsed value is midnight of that day, so
                       // currentDate.before(...) is true only for later days, and a same-day
                       // appointment falls to the isToday branch.
                       final Date selectedAppointDate= new SimpleDateFormat("MM/dd/yyyy").parse(selectedcase.aPPOINTMENTDATE);
                        final Date currentDate = new Date();
                        if (currentDate.before(selectedAppointDate)) {
                            General.ShowDialog("You cannot complete an appointment before its date", getActivity());
                        } else if(DateUtils.isToday(selectedAppointDate.getTime())){
                            // flagIsToday separates a same-day completion from the confirmed
                            // past-date path below.
                            flagIsToday = true;
                            transitOnComplete(item);
                        }else{

                            flagIsToday = false;
                            // A past date needs YES before completing; NO only closes the dialog.
                            final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();

                            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService
                                    (Context.LAYOUT_INFLATER_SERVICE);
                            View dialogView = inflater.inflate(R.layout.general_dialog_yes_no, null);

                            RTextView tv_message = (RTextView) dialogView.findViewById(R.id.tv_message);
                            RTextView tv_ok = (RTextView) dialogView.findViewById(R.id.tv_ok);
                            RTextView tv_cancel = (RTextView) dialogView.findViewById(R.id.tv_cancel);

                            tv_ok.setText("YES");
                            tv_cancel.setText("NO");

                            String message = "This visit is scheduled on " +selectedcase.aPPOINTMENTDATE + ", are you sure you want to continue?";
                            tv_message.setText(message);

                            tv_ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                    transitOnComplete(item);
                                }
                            });

                            tv_cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                }
                            });


                            // Same rule as the delete dialog: only YES or NO closes it.
                            alertDialog.setCancelable(false);
                            alertDialog.setView(dialogView);

                            alertDialog.setCanceledOnTouchOutside(false);
                            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                            alertDialog.show();
                        }


                }
            } catch (Exception ex) {
                // Covers only exceptions thrown during dispatch. Dialog listeners run later and
                // are outside it.
                ex.printStackTrace();
            }

    }


    /**
     * Patient name comes from details, but date, time, visit type and visit counts come from
     * selectedcase, so selectedcase must already point at the same case. Any exception, e.g. a
     * null visitType, is only printed and leaves the panel partly filled.
     */
    private void proceedtoComplete(ScheduleResponse details) {
        try {
            if (isFromCalendarView) {
                onlyShowSchedule(false);
                Fragment fragmentsecond = getActivity().getSupportFragmentManager().findFragmentById(R.id.Clincian_dashboard);
                if (fragmentsecond instanceof CalenderView) {
                    CalenderView f = (CalenderView) fragmentsecond;
                    f.setFramelayout(true);
                }
                iv_scheduler_mileage.setVisibility(View.GONE);
            }

            // "0" matches no week label in OnDateChanged, so a later date pick adds a single day
            // until a duration is chosen.
            duration = "0";
            edt_reason.setText("");
            tv_frequency.setText("");
            tv_duration.setText("");
            tv_sign.setText("");
            iv_scheduler_mileage.setVisibility(View.GONE);
            tv_start_date.setText(General.getTodayDate());
            tv_end_date.setText("" + General.AddDate(duration));
            tv_total_appointments.setText("Total appointment(s) being scheduled: 0");
            tv_start_time.setText("");
            tv_end_time.setText("");

            EnableDisable(true, false);

            mTvTitle.setText(details.patientLastName + ", " + details.patientFirstName);
            patient_name = details.patientLastName + ", " + details.patientFirstName;

            tv_heading.setText("Visit Details: ");
            tv_date_time.setText(selectedcase.aPPOINTMENTDATE + " " + selectedcase.tIMEFROM + " - " + selectedcase.tIMETO);

            // getIndex falls back to 0, so an unknown visit type selects the first spinner entry
            // rather than failing.
            sp_visit_type.setSelection(getIndex(sp_visit_type, selectedcase.visitType));
            sp_visit_type.setEnabled(true);
            tv_visit_since.setText("Visit since Evaluation: " + selectedcase.TotalVisit);
            // Only "Progress Note" shows the progress counter; every other type shows the count
            // since evaluation.
            if (selectedcase.visitType.equalsIgnoreCase("Progress Note")) {
                tv_progress.setText("Visit since eval: " + selectedcase.TotalVisit + ", Progress:" + selectedcase.TotalVisitSinceProgressNote);
                tv_note_since.setText("Previous Visit Notes");
            } else {
                tv_note_since.setText("Visit since Evaluation: " + selectedcase.TotalVisit);
            }
            li_complete_appoint.setVisibility(View.VISIBLE);
            visittype.setVisibility(View.VISIBLE);
            visitTypeContainer.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 is fine location and 2 is phone call; only the first permission in the
        // result is checked.
        switch (requestCode) {
            case 1: {
                if (permissions.length > 0 && grantResults.length > 0 && permissions[0].equals(Manifest.permission.ACCESS_FINE_LOCATION) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The stored coordinates are blanked before a new lookup so earlier values are
                    // not left in place while it runs.
                    current_lng = "";
                    current_lat = "";
                    GetCurrentLocation("");
                    Log.e("permisssion gurantee", "");
                }
                break;

            }

            case 2: {
                if (permissions.length > 0 && grantResults.length > 0 && permissions[0].equals(Manifest.permission.CALL_PHONE) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.e("permisssion gurantee", "");
                }
                break;
            }
        }

    }


    /**
     * Blanks the note detail fields so values from a previously shown note do not remain.
     */
    private void ClearData() {
        tv_dateTime.setText("");
        tv_type.setText("");
        tv_poc.setText("");
        tv_signBy.setText("");
        tv_reason.setText("");
        tv_signOn.setText("");
        tv_note.setText("");
    }


    /**
     * Returns the first entry whose text matches ignoring case, or 0 when none does, including
     * when myString is null.
     */
    private int getIndex(Spinner spinner, String myString) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString)) {
                return i;
            }
        }

        return 0;
    }


    /**
     * Lets the user pick a single SLC block or a recurring schedule. Touching outside does not
     * close it; the buttons dismiss it.
     */
    private void SLCNewAndRecurringPopup() {
        final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.new_appt, null);
        RTextView tv_new_appoinment = (RTextView) view.findViewById(R.id.tv_new_appoinment);
        RTextView tv_recurring_appt = (RTextView) view.findViewById(R.id.tv_recurring_appt);
        RButton btn_cancel_appt = (RButton) view.findViewById(R.id.btn_cancel_appt);
        tv_new_appoinment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                iv_hold_filter.setVisibility(View.GONE);
                iv_sort_filter.setVisibility(View.GONE);
                li_new_appointment.setVisibility(View.VISIBLE);
                iv_scheduler_mileage.setVisibility(View.GONE);
                btn_schedule.setText("Schedule SLC Block");
                rl_block_slot_alert.setVisibility(View.GONE);
                tv_appoint_date.setText("");
                tv_appoint_from.setText("");
                tv_appoint_to.setText("");
                // Index 3 is a fixed position in the visit type spinner, so it depends on the
                // order of the spinner's entries.
                sp_v_type.setSelection(3);
                // The dismissal is wrapped so an exception from activeCasesDialog does not stop
                // the panel from opening.
                try {
                    activeCasesDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        tv_recurring_appt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                // Same reset as itemRecurringClick, under the "Active" tag.
                myFragmentTag = "Active";
                isAppointmentEdit = true;
                sp_v_type.setSelection(3);
                li_complete_appoint.setVisibility(View.VISIBLE);
                visitTypeContainer.setVisibility(View.GONE);
                li_evaluation.setVisibility(View.VISIBLE);
                visittype.setVisibility(View.GONE);
                li_progress_note.setVisibility(View.GONE);
                ProgressContainer.setVisibility(View.GONE);
                li_visit.setVisibility(View.GONE);

                if (li_evaluation.getVisibility() == View.VISIBLE) {
                    iv_hold_filter.setVisibility(View.GONE);
                    iv_sort_filter.setVisibility(View.GONE);
                } else {
                    iv_hold_filter.setVisibility(View.VISIBLE);
                    iv_sort_filter.setVisibility(View.GONE);
                }

                tv_start_date.setText(General.getTodayDate());
                tv_end_date.setText("");
                duration = "0";
                tv_duration.setText("");
                tv_frequency.setText("");

                tv_total_appointments.setText("Total appointment(s) being scheduled: 0");
                tv_start_time.setText("");
                tv_end_time.setText("");
                cb_monday.setChecked(false);
                cb_tuesday.setChecked(false);
                cb_wed.setChecked(false);
                cb_thurday.setChecked(false);
                cb_friday.setChecked(false);
                cb_sat.setChecked(false);
                cb_sun.setChecked(false);
                activeCasesDialog.dismiss();

            }
        });
        btn_cancel_appt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        alertDialog.setView(view);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }


    /**
     * Two modes: with isAppointment false the picked date feeds the recurring range (end date,
     * date list, weekday boxes); with it true it is a single appointment date, checked against
     * blocked slots for an SLC block.
     */
    @Override
    public void OnDateChanged(String date, RTextView tv_date) {
        if (!isAppointment) {
            if (!TextUtils.isEmpty(date)) {
                tv_date.setText(date);
                // End date follows the selected recurrence duration
                if (duration.equalsIgnoreCase("1 Week")) {
                    tv_end_date.setText("" + General.AddDates("7", date));
                } else {
                    if (duration.equalsIgnoreCase("2 Weeks")) {
                        tv_end_date.setText("" + General.AddDates("14", date));
                    } else {
                        if (duration.equalsIgnoreCase("3 Weeks")) {
                            tv_end_date.setText("" + General.AddDates("21", date));
                        } else {
                            if (duration.equalsIgnoreCase("4 Weeks")) {
                                tv_end_date.setText("" + General.AddDates("28", date));
                            } else {
                                if (duration.equalsIgnoreCase("5 Weeks")) {
                                    tv_end_date.setText("" + General.AddDates("35", date));
                                } else {
                                    if (duration.equalsIgnoreCase("6 Weeks")) {
                                        tv_end_date.setText("" + General.AddDates("42", date));
                                    } else {
                                        if (duration.equalsIgnoreCase("7 Weeks")) {
                                            tv_end_date.setText("" + General.AddDates("49", date));
                                        } else {
                                            if (duration.equalsIgnoreCase("8 Weeks")) {
                                                tv_end_date.setText("" + General.AddDates("56", date));
                                            } else {
                                                if (duration.equalsIgnoreCase("9 Weeks")) {
                                                    tv_end_date.setText("" + General.AddDates("63", date));
                                                } else {
                                                    if (duration.equalsIgnoreCase("10 Weeks")) {
                                                        tv_end_date.setText("" + General.AddDates("70", date));
                                                    } else {
                                                        if (duration.equalsIgnoreCase("11 Weeks")) {
                                                            tv_end_date.setText("" + General.AddDates("77", date));
                                                        } else {
                                                            if (duration.equalsIgnoreCase("12 Weeks")) {
                                                                tv_end_date.setText("" + General.AddDates("84", date));
                                                            } else {
                                                                tv_end_date.setText("" + General.AddDates("1", date));
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }


                // CheckDates returning true means the start is after the end. The end date is then
                // cleared and the method returns before the weekday boxes below are touched.
                if (!TextUtils.isEmpty(tv_end_date.getText().toString())) {
                    if (General.CheckDates(tv_start_date.getText().toString(), tv_end_date.getText().toString())) {
                        General.ShowDialog("Start date cannot be greater than End date.", getActivity());
                        tv_end_date.setText("");
                        return;
                    } else {
                        getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());
                    }

                }
            }
            // This block runs even when the picked date was empty. With a duration of "1" the
            // start date's weekday is ticked; GetWeekDay 1 maps to Sunday through 7 to Saturday.
            if (!TextUtils.isEmpty(tv_duration.getText().toString())) {
                if (tv_duration.getText().toString().equalsIgnoreCase("1")) {
                    EnableDisable(false, false);
                    if (General.GetWeekDay(tv_start_date.getText().toString()) == 1) {
                        // performClick toggles the box and fires its listeners, so a box that is
                        // already checked ends up unchecked.
                        cb_sun.performClick();
                    } else {
                        if (General.GetWeekDay(tv_start_date.getText().toString()) == 2) {
                            cb_monday.performClick();
                        } else {
                            if (General.GetWeekDay(tv_start_date.getText().toString()) == 3) {
                                cb_tuesday.performClick();
                            } else {
                                if (General.GetWeekDay(tv_start_date.getText().toString()) == 4) {
                                    cb_wed.performClick();
                                } else {
                                    if (General.GetWeekDay(tv_start_date.getText().toString()) == 5) {
                                        cb_thurday.performClick();
                                    } else {
                                        if (General.GetWeekDay(tv_start_date.getText().toString()) == 6) {
                                            cb_friday.performClick();
                                        } else {
                                            if (General.GetWeekDay(tv_start_date.getText().toString()) == 7) {
                                                cb_sat.performClick();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            tv_date.setText(date);
            // The slot check runs only once date, from and to are all filled, so picking the date
            // first and the times later does not trigger it here.
            if(slcBlock) {
                if (!tv_appoint_from.getText().toString().isEmpty() && !tv_appoint_to.getText().toString().isEmpty() && !tv_appoint_date.getText().toString().isEmpty()) {
                    checkBlockSlotForSLC(tv_appoint_date.getText().toString(), tv_appoint_from.getText().toString(), tv_appoint_to.getText().toString());
                }
            }
        }
    }


    /**
     * Copies the pending assignment into a ScheduleResponse, stores it as selectedcase and acts on
     * the button tag. Tags are compared ignoring case and must match the adapter's strings as
     * spelled, including "New Appintment".
     */
    @Override
    public void onItem(PendingAssignment posValue, String buttonTag) {
        PendingAssignment selectedItem = new PendingAssignment();
        ScheduleResponse Details = new ScheduleResponse();
        Details.patientFirstName = posValue.PatientFirstName;
        Details.patientLastName = posValue.PatientLastName;
        Details.pATIENTACCOUNT = posValue.patient_account;
        Details.cASEID = posValue.Case_id;

        Details.Case_no = posValue.Case_no;
        Details.Discipline_id = posValue.Discipline_id;
        Details.Discipline = posValue.Discipline;

        Details.address = posValue.Address;
        Details.city = posValue.City;
        Details.region = posValue.region;
        Details.locName = posValue.LocName;
        Details.state = posValue.State;
        Details.zip = posValue.Zip;
        Details.AllAppointments = "";
        Details.ProviderID = posValue.Treating_provider_id;
        Details.ProviderName = posValue.ProviderLastName + ", " + posValue.ProviderFirstName;
        selectedcase = Details;
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Bundle arg = new Bundle();
        arg.putParcelable("object", posValue);

        // The details intent carries no extras; the selected item reaches Order_Case_Details only
        // through this static field.
        PendingnHoldAssignment.selecteditem = posValue;

        if (buttonTag.equalsIgnoreCase("Details")) {
            Intent result = new Intent(getContext(), Order_Case_Details.class);
            startActivity(result);
        } else if (buttonTag.equalsIgnoreCase("Notes")) {
            // Notes and App_history receive the ScheduleResponse under "object", replacing the
            // PendingAssignment put there above.
            arg.putParcelable("object", Details);
            GeneralNote flat = new GeneralNote();
            flat.setArguments(arg);
            General.isFromRD = false;
            if (General.isFromRD && General.isOpenIssueRD) {
                fragmentTransaction.add(R.id.frameLauoutdashboard, flat);
            } else {
                fragmentTransaction.add(R.id.Clincian_dashboard, flat);
            }

            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        } else if (buttonTag.equalsIgnoreCase("IM")) {
            GetPatientNumber(Details.pATIENTACCOUNT);
        } else if (buttonTag.equalsIgnoreCase("App_history")) {
            // The history flag is set before the fragment is added, so it is in place when
            // AppointmentHistory reads it.
            General.isAppHistoryFromRD = true;
            AppointmentHistory flat = new AppointmentHistory();
            arg.putParcelable("object", Details);
            flat.setArguments(arg);
            fragmentTransaction.add(R.id.Clincian_dashboard, flat);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();

        } else if (buttonTag.equalsIgnoreCase("New Appintment")) {
            isAppointmentEdit = true;
            tv_appoint.setText("New Appointment Details");


            mTvTitle.setText(Details.patientLastName + ", " + Details.patientFirstName);
            patient_name = Details.patientLastName + ", " + Details.patientFirstName;
            isReschedule = false;
            iv_hold_filter.setVisibility(View.GONE);
            iv_sort_filter.setVisibility(View.GONE);
            li_new_appointment.setVisibility(View.VISIBLE);
            iv_scheduler_mileage.setVisibility(View.GONE);
            btn_schedule.setText("Schedule Appointment");
            rl_block_slot_alert.setVisibility(View.GONE);
            tv_appoint_date.setText("");
            tv_appoint_from.setText("");
            tv_appoint_to.setText("");
            sp_v_type.setSelection(3);
        }

    }


    /**
     * Opens the recurring schedule panel for a case. A position of -1 takes the case from details;
     * any other position indexes holdassignments and must be within its range.
     */
    @Override
    public void itemRecurringClick(String tag, int position, ScheduleResponse details) {
        if(isFromCalendarView) {
            onlyShowSchedule(false);
            Fragment fragmentsecond = getActivity().getSupportFragmentManager().findFragmentById(R.id.Clincian_dashboard);
            if (fragmentsecond instanceof CalenderView) {
                CalenderView f = (CalenderView) fragmentsecond;
                f.setFramelayout(true);
            }
            iv_scheduler_mileage.setVisibility(View.GONE);
        }

        if(position==-1){
            // With position -1 and null details, patientAccount and caseID keep their previous
            // values.
            if (details != null) {
                patientAccount = details.pATIENTACCOUNT;
                if (details.ProviderID != null && !TextUtils.isEmpty(details.ProviderID)) {
                    // Both branches use the dashboard's provider, so details.ProviderID never
                    // changes providerID.
                    providerID = Clinician_Dashboard.ProviderId;
                } else {
                    providerID = Clinician_Dashboard.ProviderId;
                }
                caseID = details.cASEID;
            }
        }
        else{
            patientAccount = holdassignments.get(position).patient_account;
            providerID = Clinician_Dashboard.ProviderId;
            caseID = holdassignments.get(position).Case_id;
        }
        myFragmentTag = tag;
        isAppointmentEdit = true;
        li_complete_appoint.setVisibility(View.VISIBLE);
        visitTypeContainer.setVisibility(View.GONE);
        li_evaluation.setVisibility(View.VISIBLE);
        visittype.setVisibility(View.GONE);
        li_progress_note.setVisibility(View.GONE);
        ProgressContainer.setVisibility(View.GONE);
        li_visit.setVisibility(View.GONE);

        iv_hold_filter.setVisibility(View.GONE);
        iv_sort_filter.setVisibility(View.GONE);
        iv_scheduler_mileage.setVisibility(View.GONE);

        // Resets the range to start today with no end date, duration "0" and no weekdays, so
        // nothing from an earlier schedule carries over.
        tv_start_date.setText(General.getTodayDate());
        tv_end_date.setText("");
        duration = "0";
        tv_duration.setText("");
        tv_frequency.setText("");

        tv_total_appointments.setText("Total appointment(s) being scheduled: 0");
        tv_start_time.setText("");
        tv_end_time.setText("");
        cb_monday.setChecked(false);
        cb_tuesday.setChecked(false);
        cb_wed.setChecked(false);
        cb_thurday.setChecked(false);
        cb_friday.setChecked(false);
        cb_sat.setChecked(false);
        cb_sun.setChecked(false);
    }

    /**
     * Each factory returns a callback that stores the ready map in its own field; only the third
     * also places a marker.
     */
    public OnMapReadyCallback onMapReadyCallback1() {
        return new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                myGoogleMap = googleMap;
            }
        };
    }

    public OnMapReadyCallback onMapReadyCallback2() {
        return new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                myGoogleMapAutoRetry = googleMap;
            }
        };
    }

    public OnMapReadyCallback onMapReadyCallback3() {
        return new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                myGoogleMapAutoRetryDialog = googleMap;
                setMarkerMap3();
            }
        };
    }

    /**
     * Only the mileage icon is handled here; clicks on other views are ignored.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_scheduler_mileage) {
            showMileagePopUp();
        }
    }

    /**
     * Bottom sheet that asks whether the selected SLC patients get a single appointment or a
     * recurring series. Either choice closes both this sheet and the active-cases popup.
     */
    public void showNewAppointmentBottomSheetSLC() {
        BottomSheetDialog newAppointmentBottomSheet = new BottomSheetDialog(getContext(), R.style.CustomBottomSheetStyleUnDraggable);
        @SuppressLint("InflateParams") View bottomSheetView = getLayoutInflater().inflate(R.layout.new_appointment_bottomsheet, null);
        RTextView tv_ScheduleAppointment = bottomSheetView.findViewById(R.id.tv_schedule_appointment);
        RTextView tv_RecurringAppointment = bottomSheetView.findViewById(R.id.tv_recurring_appointment);
        RButton btn_cancel_button = bottomSheetView.findViewById(R.id.btn_cancel_button);

        tv_ScheduleAppointment.setOnClickListener(v -> {
            // From the calendar view, the scheduler is switched into its schedule-only state. The
            // instanceof check also covers findFragmentById returning null or another fragment.
            if (isFromCalendarView){
                onlyShowSchedule(false);
                Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.Clincian_dashboard);
                if (fragment instanceof CalenderView) {
                    ((CalenderView) fragment).setFramelayout(true);
                }
                iv_scheduler_mileage.setVisibility(View.GONE);
            }
            iv_hold_filter.setVisibility(View.GONE);
            iv_sort_filter.setVisibility(View.GONE);

            li_new_appointment.setVisibility(View.VISIBLE);
            iv_scheduler_mileage.setVisibility(View.GONE);
            btn_schedule.setText("Schedule SLC Block");
            rl_block_slot_alert.setVisibility(View.GONE);
            // Date and time fields are cleared, so nothing from an earlier booking carries into
            // the new block.
            tv_appoint_date.setText("");
            tv_appoint_from.setText("");
            tv_appoint_to.setText("");
            // Both sheet options preselect the same visit-type position.
            sp_v_type.setSelection(3);

            // A failure while dismissing is only logged, so the bottom sheet below still closes.
            try{
                activeCasesDialog.dismiss();
            }catch (Exception e){
                e.printStackTrace();
            }

            newAppointmentBottomSheet.dismiss();
        });
        tv_RecurringAppointment.setOnClickListener(v -> {
            if (isFromCalendarView){
                onlyShowSchedule(false);
                Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.Clincian_dashboard);
                if (fragment instanceof CalenderView) {
                    ((CalenderView) fragment).setFramelayout(true);
                }
                iv_scheduler_mileage.setVisibility(View.GONE);
            }
            // The recurring path marks the form as an edit under the "Active" tag and shows the
            // series fields instead of the visit-type picker.
            myFragmentTag = "Active";
            isAppointmentEdit = true;
            sp_v_type.setSelection(3);
            li_complete_appoint.setVisibility(View.VISIBLE);
            visitTypeContainer.setVisibility(View.GONE);
            li_evaluation.setVisibility(View.VISIBLE);
            iv_scheduler_mileage.setVisibility(View.GONE);
            visittype.setVisibility(View.GONE);
            li_progress_note.setVisibility(View.GONE);
            ProgressContainer.setVisibility(View.GONE);

            li_visit.setVisibility(View.GONE);

            if (li_evaluation.getVisibility() == View.VISIBLE){

                iv_hold_filter.setVisibility(View.GONE);
                iv_sort_filter.setVisibility(View.GONE);

            }
            else {

                iv_hold_filter.setVisibility(View.GONE);
                iv_sort_filter.setVisibility(View.GONE);
            }

            // The series starts today with no end date. Duration, frequency and times are blank,
            // the count reads 0, and no weekday is preselected.
            tv_start_date.setText(General.getTodayDate());
            tv_end_date.setText("");

            duration = "0";
            tv_duration.setText("");
            tv_frequency.setText("");
            tv_total_appointments.setText("Total appointment(s) being scheduled: 0");
            tv_start_time.setText("");
            tv_end_time.setText("");

            cb_monday.setChecked(false);
            cb_tuesday.setChecked(false);
            cb_wed.setChecked(false);
            cb_thurday.setChecked(false);
            cb_friday.setChecked(false);
            cb_sat.setChecked(false);
            cb_sun.setChecked(false);
            activeCasesDialog.dismiss();
            newAppointmentBottomSheet.dismiss();
        });
        btn_cancel_button.setOnClickListener(v -> {
            newAppointmentBottomSheet.dismiss();
        });
        newAppointmentBottomSheet.setContentView(bottomSheetView);
        newAppointmentBottomSheet.show();
    }

    /**
     * Shows the active-cases picker. It has an individual list with a sort toggle, and an SLC
     * block list whose selection leads through Next to the appointment-type sheet.
     */
    private void showActiveCasesPopUp(List<GetActivePatients> activePatientList) {

        // Group patients by location name, locations kept in order of first appearance
        List<GetActivePatients> finalActivePatients = new ArrayList<GetActivePatients>();
        // Groups patients by location name, ignoring case, with locations in order of first
        // appearance and patients keeping their input order inside each group. Example: locations
        // [A, B, a] become [A, a, B]. Each patient is added exactly once, because later members of
        // a location that is already present are skipped. Every getLocName() receiver must be
        // non-null.
        for (int i = 0; i < activePatientList.size(); i++) {
            boolean isExist = false;
            for (int j = 0; j < finalActivePatients.size(); j++) {
                if (activePatientList.get(i).getLocName().equalsIgnoreCase(finalActivePatients.get(j).getLocName())) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                for (int k = 0; k < activePatientList.size(); k++) {
                    if (activePatientList.get(i).getLocName().equalsIgnoreCase(activePatientList.get(k).getLocName())) {
                        finalActivePatients.add(activePatientList.get(k));
                    }
                }
            }
        }
        // The selection starts empty every time the popup opens, so Next does nothing until
        // patients are picked.
        selectedActivePatients = new ArrayList<>();
        activeCasesDialog = new AlertDialog.Builder(getContext()).create();
        LayoutInflater inflater;
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.active_cases_popup, null);
        activeCasesDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        RV_ActiveCases = view.findViewById(R.id.rv_activeCases);
        StickyListHeadersListView rv_SLCBlockCases = view.findViewById(R.id.rv_SLC_Block);
        RelativeLayout btnLayout = view.findViewById(R.id.rl_next_btn);
        LinearLayout li_noSlcBlockFound=view.findViewById(R.id.li_noSLCBlockFound);
        li_noSlcBlockFound.setVisibility(View.GONE);
        RelativeLayout rl_slc_Block=view.findViewById(R.id.rl_SLCBLock);
        ImageView iv_sort_filter_activecases=view.findViewById(R.id.iv_sort_filter_activecases);
        next_button=view.findViewById(R.id.next_btn);
        // Next starts disabled and dimmed to half opacity.
        next_button.setEnabled(false);
        next_button.setClickable(false);
        next_button.setFocusable(false);
        next_button.setAlpha(0.5f);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        RV_ActiveCases.setLayoutManager(llm);

        RadioGroup rg=view.findViewById(R.id.rg_Indidual_slvBlock);
       rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
           @Override
           public void onCheckedChanged(RadioGroup radioGroup, int i) {

               // Only one of the two lists is visible at a time. The sort icon appears only with
               // the individual list.
               switch (i) {
                      case R.id.rb_slcBlock:
                           rl_slc_Block.setVisibility(View.VISIBLE);
                           RV_ActiveCases.setVisibility(View.GONE);
                           iv_sort_filter_activecases.setVisibility(View.GONE);
                           break;
                      case R.id.rb_individual:
                               rl_slc_Block.setVisibility(View.GONE);
                               RV_ActiveCases.setVisibility(View.VISIBLE);
                               iv_sort_filter_activecases.setVisibility(View.VISIBLE);
                           break;
           }
           }
       });
       RadioButton rb_individual=view.findViewById(R.id.rb_individual);
        // Checking this button fires the listener above. The lines that follow set the same
        // individual-list state directly as well.
        rb_individual.setChecked(true);
        rl_slc_Block.setVisibility(View.GONE);
        RV_ActiveCases.setVisibility(View.VISIBLE);
        if (rb_individual.isChecked()){
            iv_sort_filter_activecases.setVisibility(View.VISIBLE);
        }else{
            iv_sort_filter_activecases.setVisibility(View.GONE);
        }
        if (isFromCalendarView){
            rg.setVisibility(View.VISIBLE);

        }else{
            rg.setVisibility(View.VISIBLE);
        }
        adapterActiveCasesPopup = new AdapterActiveCasesPopup(getActivity(), finalActivePatients);
        adapterActiveCasesPopup.setOnItemClickListener(SchedulerCases.this);
            RV_ActiveCases.setAdapter(adapterActiveCasesPopup);
        List<GetActivePatients> SLCBlockList= new ArrayList<>();
        // A separate list holding the same elements, so sorting finalActivePatients for the
        // individual view later leaves the SLC block list in location order.
        for (int i=0;i<finalActivePatients.size();i++){
            SLCBlockList.add(finalActivePatients.get(i));
        }
        // This list is empty only when there are no active patients. In that case the no-block
        // message shows and the Next row is hidden.
        if (SLCBlockList.size()>0){
            rv_SLCBlockCases.setVisibility(View.VISIBLE);
            btnLayout.setVisibility(View.VISIBLE);
            li_noSlcBlockFound.setVisibility(View.GONE);
            SLC_ActiveCases_Adapter slc_activeCases_adapter = new SLC_ActiveCases_Adapter(getActivity(), SLCBlockList);
            slc_activeCases_adapter.setOnItemClickListener(SchedulerCases.this);
            rv_SLCBlockCases.setAdapter(slc_activeCases_adapter);
        }
        else{
            rv_SLCBlockCases.setVisibility(View.GONE);
            btnLayout.setVisibility(View.GONE);
            li_noSlcBlockFound.setVisibility(View.VISIBLE);
        }

       // Sets slcBlock and the title before opening the sheet, so the scheduling screen it leads
       // to is in SLC block mode.
       next_button.setOnClickListener(v -> {
           if (selectedActivePatients.size()>0){
               isAppointmentEdit = true;
               tv_appoint.setText("Total Patients Selected: "+selectedActivePatients.size());
               mTvTitle.setText("SLC Block");
               isReschedule=false;
               slcBlock=true;
               showNewAppointmentBottomSheetSLC();
           }
       });
        iv_sort_filter_activecases.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The sort state lives in a static field on General, so it carries over between
                // popups. The cycle is 0 (unsorted) → 1 (A–Z) → 2 (Z–A) → 1. State 0 never comes
                // back, and any other value makes a tap do nothing.
                if (General.flagGetActiveIndividualClinicianSort == 0) {
                    SortingMethodGetActivePatients(1,finalActivePatients);
                    General.flagGetActiveIndividualClinicianSort = 1;
                    iv_sort_filter_activecases.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.filter_a_z));
                } else if (General.flagGetActiveIndividualClinicianSort == 1) {
                    SortingMethodGetActivePatients(2,finalActivePatients);
                    General.flagGetActiveIndividualClinicianSort = 2;
                    iv_sort_filter_activecases.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.filter_z_a));
                } else if (General.flagGetActiveIndividualClinicianSort == 2) {
                    SortingMethodGetActivePatients(1,finalActivePatients);
                    General.flagGetActiveIndividualClinicianSort = 1;
                    iv_sort_filter_activecases.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.filter_a_z));
                }
            }
        });

        // Back and outside touches do not close the popup. It closes through li_dismiss or through
        // the bottom sheet actions.
        activeCasesDialog.setCancelable(false);
        activeCasesDialog.setView(view);
        activeCasesDialog.setCanceledOnTouchOutside(false);
        activeCasesDialog.show();
        activeCasesDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // copyFrom keeps the existing window attributes, including the animation set when the
        // dialog was created. Only the size is overridden. Example: on a 1080×2340 screen the
        // dialog is 918×1521.
        lp.copyFrom(activeCasesDialog.getWindow().getAttributes());
        lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85f);
        lp.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.65f);
        activeCasesDialog.getWindow().setAttributes(lp);


        LinearLayout li_dismiss = view.findViewById(R.id.li_dismiss);
        li_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activeCasesDialog.dismiss();
            }
        });

    }

    /**
     * Sorts the list in place by patient last name, ignoring case: 1 is ascending and 2 is
     * descending. Other values, and a null or empty list, change nothing. The adapter is then
     * notified and reattached so the popup shows the new order.
     */
    private void SortingMethodGetActivePatients(int i, List<GetActivePatients> finalActivePatients) {

        if (i == 1) {
            if (finalActivePatients != null && finalActivePatients.size() > 0) {
                // Collections.sort is stable, so patients with the same last name keep their
                // location-grouped order.
                Collections.sort(finalActivePatients, new Comparator<GetActivePatients>() {
                    @Override
                    public int compare(GetActivePatients o1, GetActivePatients o2) {
                        return o1.getPatientLastName().compareToIgnoreCase(o2.getPatientLastName());
                    }
                });

                for (int i1 = 0; i1 < finalActivePatients.size(); i1++) {
                    Log.d("SortingAZPending", " \t" + finalActivePatients.get(i1).getPatientLastName().toString() + " -- " + finalActivePatients.size());
                }
                adapterActiveCasesPopup.notifyDataSetChanged();
                RV_ActiveCases.setAdapter(adapterActiveCasesPopup);
            }
        } else if (i == 2) {
            if (finalActivePatients != null && finalActivePatients.size() > 0) {

                Collections.sort(finalActivePatients, new Comparator<GetActivePatients>() {
                    @Override
                    public int compare(GetActivePatients o1, GetActivePatients o2) {

                        // Negating is enough to reverse the order, because compareToIgnoreCase
                        // returns a character or length difference that cannot overflow when
                        // negated.
                        return -o1.getPatientLastName().compareToIgnoreCase(o2.getPatientLastName());
                    }
                });

                for (int i1 = 0; i1 < finalActivePatients.size(); i1++) {
                    Log.d("SortingAZPending", " \t" + finalActivePatients.get(i1).getPatientLastName().toString() + " -- " + finalActivePatients.size());
                }
                adapterActiveCasesPopup.notifyDataSetChanged();
                RV_ActiveCases.setAdapter(adapterActiveCasesPopup);


            }
        }

    }


    /**
     * Spherical law of cosines on a sphere of radius 6,366,000 m; the inputs are degrees and the
     * result is metres. pk is degrees per radian (about 57.2958). For one degree of arc the result
     * is about 111,108 m.
     */
    private double meterDistanceBetweenPoints(double lat_a, double lng_a, double lat_b, double lng_b) {
        float pk = (float) (180.f / Math.PI);

        double a1 = lat_a / pk;
        double a2 = lng_a / pk;
        double b1 = lat_b / pk;
        double b2 = lng_b / pk;

        // t1 + t2 together equal cos(a1)·cos(b1)·cos(a2 − b2), the longitude term of the formula.
        double t1 = Math.cos(a1) * Math.cos(a2) * Math.cos(b1) * Math.cos(b2);
        double t2 = Math.cos(a1) * Math.sin(a2) * Math.cos(b1) * Math.sin(b2);
        double t3 = Math.sin(a1) * Math.sin(b1);
        double tt = Math.acos(t1 + t2 + t3);

        return 6366000 * tt;
    }

    /**
     * Great-circle distance in statute miles by default. "K" gives kilometres and "N" gives
     * nautical miles; any other unit, including null, stays in miles.
     */
    double distance1(double lat1, double lon1, double lat2, double lon2, String unit) {
        // Identical points return 0 directly without going through acos.
        if ((lat1 == lat2) && (lon1 == lon2)) {
            return 0;
        }
        else {
            double theta = lon1 - lon2;
            double dist = Math.sin(lat1 * Math.PI / 180.0) * Math.sin(lat2 * Math.PI / 180.0) + Math.cos(lat1 * Math.PI / 180.0) * Math.cos(lat2 * Math.PI / 180.0) * Math.cos(theta * Math.PI / 180.0);
            // Rounding can push the cosine slightly above 1, where acos returns NaN, so it is
            // clamped to 1.
            dist = Math.acos(dist>1?1:dist);
            dist = dist * 180.0 / Math.PI;
            // Degrees of arc × 60 gives nautical miles, and × 1.1515 turns that into statute
            // miles. One degree comes to 69.09 miles, which is about 111.19 km after the K factor.
            dist = dist * 60 * 1.1515;
            if ("K".equals(unit)) { dist = dist * 1.609344;
            } else if ("N".equals(unit)) { dist = dist * 0.8684; }
            return (dist);
        }
    }


    /**
     * Opens the scheduler options popup. Every option dismisses the popup and clears
     * mileageAlertDialogflag so it can be opened again.
     */
    private void showMileagePopUp()
    {
        if(!mileageAlertDialogflag) {
            mileageAlertDialog = new AlertDialog.Builder(getContext()).create();
            LayoutInflater layoutInflaterAndroid = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View mileageView = layoutInflaterAndroid.inflate(R.layout.mileage_clander, null);
            mileageAlertDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

            RTextView tvAdvanceCalendar = mileageView.findViewById(R.id.tv_advance_calander);
            RTextView tvCalendar = mileageView.findViewById(R.id.tv_calander);
            RTextView tvFaxRequest = mileageView.findViewById(R.id.tv_faxrequest);
            RTextView tv_show_hide_appointment = mileageView.findViewById(R.id.tv_show_hide_appointment);
            ImageView img_cross = mileageView.findViewById(R.id.cross_mileage);

            LinearLayout li_advance_calander = mileageView.findViewById(R.id.li_advance_Calendar);
            LinearLayout li_month_calander = mileageView.findViewById(R.id.li_monthly_calendar);
            LinearLayout li_mileage = mileageView.findViewById(R.id.li_mileage);
            LinearLayout li_show_hide_appt = mileageView.findViewById(R.id.li_show_hide_appt);
            LinearLayout li_other_clinician = mileageView.findViewById(R.id.li_other_clinician);
            LinearLayout li_replicate_scheduler = mileageView.findViewById(R.id.li_replicate_scheduler);
            View vw_show_hide_appointment = mileageView.findViewById(R.id.vw_show_hide_appointment);



            // Outside "List View" only the show/hide cancelled option stays visible.
            if(!General.DefaultSchedulerView.equalsIgnoreCase("List View")){
                li_advance_calander.setVisibility(View.GONE);
                li_month_calander.setVisibility(View.GONE);
                li_mileage.setVisibility(View.GONE);
                vw_show_hide_appointment.setVisibility(View.GONE);
                li_show_hide_appt.setVisibility(View.VISIBLE);
                li_other_clinician.setVisibility(View.GONE);
                li_replicate_scheduler.setVisibility(View.GONE);
            }
            else {
                li_advance_calander.setVisibility(View.VISIBLE);
                li_month_calander.setVisibility(View.VISIBLE);
                li_mileage.setVisibility(View.VISIBLE);
                li_show_hide_appt.setVisibility(View.VISIBLE);
                li_other_clinician.setVisibility(View.VISIBLE);

                // Replicate is offered only when enableOrDisableReplicateScheduler allows it. The
                // click handler checks this again before building requests.
                if(enableOrDisableReplicateScheduler()){
                    li_replicate_scheduler.setVisibility(View.VISIBLE);
                }else {
                    li_replicate_scheduler.setVisibility(View.GONE);
                }
            }

            if (IsRequiredCancelled) {
                tv_show_hide_appointment.setText("Hide Cancelled Appointments");
            } else {
                tv_show_hide_appointment.setText("Show Cancelled Appointments");
            }


            li_show_hide_appt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String str = tv_date_range.getText().toString();
                    String str1[] = str.split("-");


                    // Both branches reload the grid for the dashboard's current StartDate/EndDate
                    // after flipping the flag.
                    if (IsRequiredCancelled)
                    {
                        IsRequiredCancelled = false;
                        GetAllCasesGridView(Clinician_Dashboard.StartDate,Clinician_Dashboard.EndDate,true);
                        mileageAlertDialog.dismiss();
                        mileageAlertDialogflag = false;
                    }
                    else
                    {
                            IsRequiredCancelled = true;
                            GetAllCasesGridView(Clinician_Dashboard.StartDate,Clinician_Dashboard.EndDate,true);
                            mileageAlertDialog.dismiss();
                            mileageAlertDialogflag = false;

                    }
                }
            });


            li_advance_calander.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Replace plus back stack, so Back returns to this scheduler.
                    final FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.replace(R.id.Clincian_dashboard, new AdvanceCalenders());
                    ft.addToBackStack(null);
                    ft.commit();
                    mileageAlertDialog.dismiss();
                    mileageAlertDialogflag = false;
                }

            });


            li_month_calander.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final FragmentTransaction ft = getFragmentManager().beginTransaction();
                    CalenderView calenderView = new CalenderView();

                    Bundle b = new Bundle();
                    b.putString("SelectedFragemnt", "Schedular");
                    calenderView.setArguments(b);

                    ft.replace(R.id.Clincian_dashboard, calenderView);
                    ft.addToBackStack(null);
                    ft.commit();
                    mileageAlertDialog.dismiss();
                    mileageAlertDialogflag = false;
                }
            });

            li_mileage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final FragmentTransaction ft = getFragmentManager().beginTransaction();
                    // The visible date range text is passed to the mileage screen.
                    MileageFragment mf = new MileageFragment(tv_date_range.getText().toString());

                    Bundle b = new Bundle();
                    b.putString("SelectedFragemnt", "Schedular");
                    mf.setArguments(b);

                    // Added rather than replaced, so this fragment stays underneath
                    // MileageFragment.
                    ft.add(R.id.Clincian_dashboard, mf);
                    ft.addToBackStack(null);
                    ft.commit();
                    mileageAlertDialog.dismiss();
                    mileageAlertDialogflag = false;
                }

            });


            li_other_clinician.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showOtherClinicianPopUp();
                    mileageAlertDialog.dismiss();
                    mileageAlertDialogflag = false;
                }
            });


            li_replicate_scheduler.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(enableOrDisableReplicateScheduler()){
                        scheduleNextWeekAppointmentRequests = new ArrayList<>();
                        List<ScheduleResponse> replicateScheduleList = new ArrayList<>(SchedulerCases.this.replicateScheduleList);
                        // remove(i) shifts later items down one index. i-- makes the loop re-check
                        // the same index so consecutive blocked entries are not skipped.
                        for(int i=0;i<replicateScheduleList.size();i++){
                            if(replicateScheduleList.get(i).IsBlocked.equalsIgnoreCase("True")){
                                replicateScheduleList.remove(i);
                                i--;
                            }
                        }
                        for(int i=0;i<replicateScheduleList.size();i++){

                            // Each appointment moves 7 days forward in its request; the shown list keeps its dates.
                            scheduleNextWeekAppointmentRequests.add(
                                      new ScheduleNextWeekAppointmentRequest
                                              (General.addDayToCurrentDate(replicateScheduleList.get(i).aPPOINTMENTDATE,7),"",replicateScheduleList.get(i).vISITTYPEID,
                                      replicateScheduleList.get(i).tIMEFROM,replicateScheduleList.get(i).tIMETO,
                                      General.userLoginResponse.ProviderID,replicateScheduleList.get(i).cASEID,
                                      replicateScheduleList.get(i).pATIENTACCOUNT, General.userLoginResponse.userName,""));
                        }
                    }
                    // An empty request list shows a message instead of the confirmation.
                    if(scheduleNextWeekAppointmentRequests.size()>0){

                            AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                            LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View promptsView = li.inflate(R.layout.general_dialog_yes_no, null);
                            RTextView tv_message = promptsView.findViewById(R.id.tv_message);
                            RTextView tv_ok = promptsView.findViewById(R.id.tv_ok);
                            RTextView tv_cancel = promptsView.findViewById(R.id.tv_cancel);
                            tv_ok.setText("YES");
                            tv_cancel.setText("NO");
                            tv_message.setText("Are you sure you want to replicate current week to next week?");
                            tv_ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alertDialog.dismiss();
                                    // Requests are sent only on YES; NO just closes the dialog.
                                    ScheduleNextWeekAppointment(scheduleNextWeekAppointmentRequests);
                                }
                            });

                            tv_cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alertDialog.dismiss();

                                }
                            });
                            // Back and outside taps cannot close this confirmation; only YES or NO
                            // can.
                            alertDialog.setCancelable(false);
                            alertDialog.setView(promptsView);
                            alertDialog.setCanceledOnTouchOutside(false);
                            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            alertDialog.show();

                    }else {
                        General.ShowDialog("No Appointment to Replicate",getActivity());
                    }
                    mileageAlertDialog.dismiss();
                    mileageAlertDialogflag = false;
                }
            });


            img_cross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mileageAlertDialog.dismiss();
                    mileageAlertDialogflag = false;
                }
            });


            mileageAlertDialog.setCancelable(true);
            mileageAlertDialog.setOnCancelListener(dialog -> mileageAlertDialogflag = false);
            mileageAlertDialog.setView(mileageView);
            mileageAlertDialog.setCanceledOnTouchOutside(false);
            mileageAlertDialog.show();
            mileageAlertDialogflag = true;
        }
    }


    /**
     * Shows a spinner date picker. On confirm, the chosen date goes into tv_appoint_date if it is
     * not more than one year past the end of the displayed range.
     */
    public void showDialogDatePickerSpiner() {
        final Dialog dialog = new Dialog(getActivity());
        // The feature has to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.date_picker);
        date_picker = dialog.findViewById(R.id.date_pickerSpiner);
        Button btn_dialog = dialog.findViewById(R.id.btn_dialog);
        Button btn_dialog_cancel = dialog.findViewById(R.id.btn_dialog_cancel);
        try {

            // Min/max limits are applied only when both isCancelled and isReschedule are set;
            // otherwise the picker is unbounded.
            if(isCancelled && isReschedule){

                String dateRang = tv_date_range.getText().toString();
                // tv_date_range must read "MM/dd/yyyy - MM/dd/yyyy". A missing token or unparsable
                // date throws, the empty catch swallows it, and the picker stays unbounded.
                StringTokenizer st = new StringTokenizer(dateRang,"-");
                String strStartDate =  st.nextToken().trim();
                String strEndDate =  st.nextToken().trim();

                SimpleDateFormat dateFormatter = new SimpleDateFormat("MM/dd/yyyy");
                SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
                Date startDate =  dateFormatter.parse(strStartDate);
                Date dateRay = dateFormatter.parse(dateRang);
                Date endDate =  dateFormatter.parse(strEndDate);
                String string_start_date = formatter.format(startDate);
                String string_end_date = formatter.format(endDate);
                Date startDate1 = formatter.parse(string_start_date);
                Date endDate1 = formatter.parse(string_end_date);

                Calendar cal = Calendar.getInstance();
                SimpleDateFormat dd = new SimpleDateFormat("EEEE");
                String strDay = dd.format(Integer.valueOf(7));

                // cal starts at the current time. This first table moves it forward to the maximum
                // date.
                if (strDay.equalsIgnoreCase("Thursday")){
                    cal.add(Calendar.DATE, 2);
                }
                else if (strDay.equalsIgnoreCase("Friday")){
                    cal.add(Calendar.DATE, 1);
                }
                else  if (strDay.equalsIgnoreCase("Saturday")){
                    cal.add(Calendar.DATE, 0);
                }
                else  if (strDay.equalsIgnoreCase("Wednesday")){
                    cal.add(Calendar.DATE, 3);
                }
                else  if (strDay.equalsIgnoreCase("Tuesday")){
                    cal.add(Calendar.DATE, 4);
                }
                else  if (strDay.equalsIgnoreCase("Monday")){
                    cal.add(Calendar.DATE, 5);
                }
                else  if (strDay.equalsIgnoreCase("Sunday")){
                    cal.add(Calendar.DATE, 0);
                }
                // The maximum is taken before cal is moved again, because the same calendar is
                // reused for the minimum.
                date_picker.setMaxDate(cal.getTimeInMillis());

                // These offsets are added to the already-moved calendar, so they are cumulative.
                // For Thursday the maximum is now + 2 days and the minimum is now + 2 − 5 = now −
                // 3 days.
                if(strDay.equalsIgnoreCase("Thursday")){
                    cal.add(Calendar.DATE, -5);
                }
                else if (strDay.equalsIgnoreCase("Friday")){
                    cal.add(Calendar.DATE, -6);
                }
                else  if (strDay.equalsIgnoreCase("Saturday")){
                    cal.add(Calendar.DATE, -6);
                }
                else  if (strDay.equalsIgnoreCase("Wednesday")){
                    cal.add(Calendar.DATE, -4);
                }
                else  if (strDay.equalsIgnoreCase("Tuesday")){
                    cal.add(Calendar.DATE, -3);
                }
                else  if (strDay.equalsIgnoreCase("Monday")){
                    cal.add(Calendar.DATE, -2);
                }
                else  if (strDay.equalsIgnoreCase("Sunday")){
                    cal.add(Calendar.DATE, -7);
                }
                SimpleDateFormat dff = new SimpleDateFormat("EEEE");
                String strDay1 = dff.format(new Date());

                date_picker.setMinDate(cal.getTimeInMillis());
                Date dat1 = cal.getTime();
            }
        }catch (Exception ex){ }
        btn_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // DatePicker months are 0-based, hence + 1. Single-digit months are reparsed to
                // zero-pad the text, e.g. month index 2, day 5, year 2024 gives "3/5/2024", which
                // becomes "03/05/2024".
                if ((date_picker.getMonth() + 1) < 10) {
                    Log.d("hangdatepicker", " " + date_picker.getMonth());

                    SimpleDateFormat source, dest;
                    try {
                        source = new SimpleDateFormat("M/dd/yyy");
                        dest = new SimpleDateFormat("MM/dd/yyy");
                        Date converted = source.parse((date_picker.getMonth() + 1) + "/" + date_picker.getDayOfMonth() + "/" + date_picker.getYear());

                        date_current = dest.format(converted);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    date_current = (date_picker.getMonth() + 1) + "/" + (date_picker.getDayOfMonth() < 10 ? "0" : "") + date_picker.getDayOfMonth() + "/" + date_picker.getYear();
                    Log.d("hangdatepicker", " " + date_current);

                }

                try {
                    String str = tv_date_range.getText().toString();
                    StringTokenizer	st = new StringTokenizer(str,"-");
                    String strStartDate =  st.nextToken().trim();
                    String strEndDate =  st.nextToken().trim();

                    SimpleDateFormat dateFormatter = new SimpleDateFormat("MM/dd/yyyy");
                    SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
                    Date startDate =  dateFormatter.parse(strStartDate);
                    Date dateRay = dateFormatter.parse(str);
                    Date endDate =  dateFormatter.parse(strEndDate);
                    String string_start_date = formatter.format(startDate);
                    String string_end_date = formatter.format(endDate);
                    Date startDate1 = formatter.parse(string_start_date);
                    Date endDate1 = formatter.parse(string_end_date);
                    // A null or unparsable date_current throws here. The exception is only logged,
                    // and the dialog is still dismissed below.
                    Date Date1 = formatter.parse(date_current);
                    // Upper bound is the end of the displayed range plus one year, e.g. 06/30/2024
                    // gives 06/30/2025; that day itself is still accepted.
                    Calendar dateStart = Calendar.getInstance();
                    dateStart.setTime(endDate1);
                    dateStart.add (Calendar.YEAR,  1);
                    Date dat1 = dateStart.getTime();

                    if ((Date1.after(startDate1) &&  Date1.before(dat1)) || Date1.equals(startDate1) || Date1.equals(dat1)) {
                        tv_appoint_date.setText(date_current);
                    }
                    if (Date1.before(dat1) || Date1.equals(startDate1) || Date1.equals(dat1)) {
                        tv_appoint_date.setText(date_current);
                    }
                    // Dates past the bound show a message and leave tv_appoint_date unchanged.
                    if (Date1.after(dat1)) {
                        General.ShowDialog("you cannot schedule the appointment to more than one year",getActivity());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // The dialog closes whether or not the date was accepted.
                dialog.dismiss();
            }
        });
        btn_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Shows a 12-hour time picker and writes the chosen time into tv_appointdate. When isfromTo is
     * true, the pick is an end time and is checked against tv_appoint_from. Otherwise it is a
     * start time, and tv_appoint_to is filled with a derived end time. In slot-blocking mode
     * (slcBlock), a complete date, start and end triggers checkBlockSlotForSLC.
     */
    private void showTimePickerDialog(final RTextView tv_appointdate, final RTextView tv_appoint_from, final boolean isfromTo) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.time_picker);

        timepicker = (TimePicker) dialog.findViewById(R.id.timePicker);
        timepicker.setIs24HourView(false); // used to display AM/PM mode

        Button submit = (Button) dialog.findViewById(R.id.btn_dialog_time);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int hour;
                int min;
                // getHour and getMinute exist only from API 23. Older devices need the deprecated
                // getters, which return the same 0-23 hour.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    hour = timepicker.getHour();
                    min = timepicker.getMinute();
                } else {
                    hour = timepicker.getCurrentHour();
                    min = timepicker.getCurrentMinute();
                }

                // Converts the 0-23 hour to 12-hour form: 0 becomes 12 AM, 12 stays 12 PM, and 13
                // becomes 1 PM.
                String AMPM = "AM";
                if (hour >= 12) {
                    if(hour!=12){
                        hour -= 12;}
                    AMPM = "PM";
                }
                else if(hour==0){
                    hour=12;
                }

                if(slcBlock){
                    // Left unpadded, for example "9:5 PM". SimpleDateFormat parsing accepts
                    // single-digit hour and minute fields, so checktimings can still read it.
                    String selectedTime= ((hour) + ":" + (min) + " " + AMPM).toString();


                    if(isfromTo){
                        if (!TextUtils.isEmpty(tv_appoint_from.getText().toString())) {


                            // The end time is stored only if checktimings accepts it. It is then
                            // written in padded "hh:mm a" form, and only then is the slot checked.
                            boolean isOnce=checktimings(tv_appoint_from.getText().toString(), tv_appointdate, selectedTime, isfromTo);
                            if (isOnce && !tv_appoint_from.getText().toString().isEmpty() && !tv_appoint_to.getText().toString().isEmpty()
                                    && !tv_appoint_date.getText().toString().isEmpty()) {

                                checkBlockSlotForSLC(tv_appoint_date.getText().toString(),
                                        tv_appoint_from.getText().toString(),
                                        tv_appoint_to.getText().toString());
                            }





                        } else {
                            // With no start time yet, nothing can be compared. The raw unpadded
                            // end time is stored as entered.
                            tv_appointdate.setText((hour) + ":" + (min) + " " + AMPM);

                            if(!tv_appoint_from.getText().toString().isEmpty() &&
                                    !tv_appoint_to.getText().toString().isEmpty() &&
                                    !tv_appoint_date.getText().toString().isEmpty()){



                                checkBlockSlotForSLC(tv_appoint_date.getText().toString(),
                                        tv_appoint_from.getText().toString(),
                                        tv_appoint_to.getText().toString());

                            }


                        }


                    }
                    else
                    {
                        tv_appointdate.setText((hour) + ":" + (min) + " " + AMPM);

                        // Pads hour and minute to two digits so the text matches the "hh:mm a"
                        // pattern parsed below. For example, hour 7 and minute 5 become "07:05
                        // PM".
                        if (hour < 10 && min < 10) {
                            tv_appointdate.setText("0"+hour + ":" + "0"+min + " " + AMPM);

                        } else if (hour < 10) {
                            tv_appointdate.setText("0"+hour + ":" + min + " " + AMPM);
                        } else if (min < 10) {
                            tv_appointdate.setText(hour + ":" + "0"+min + " " + AMPM);

                        }else {
                            tv_appointdate.setText(hour + ":" + min + " " + AMPM);
                        }

                        if (!tv_appoint_from.getText().toString().isEmpty() && !tv_appoint_to.getText().toString().isEmpty()) {

                            if(!tv_appoint_date.getText().toString().isEmpty()){

                            }
                        }

                        String currentTime = tv_appointdate.getText().toString();
                        SimpleDateFormat df = new SimpleDateFormat("hh:mm a");
                        Date d = null;


                        try {
                            // late evening start: keep the end time before midnight
                            if (hour==11 && AMPM.equals("PM")) {
                                d=df.parse(currentTime);

                                Calendar cal_currentTime = Calendar.getInstance();
                                cal_currentTime.setTime(d);

                                // The parsed times all fall on one day, and a later end time would
                                // roll past midnight. The end is therefore held at 11:59 PM at the
                                // latest, and capped at the usual 55-minute length. At 11:00 PM,
                                // 59 is capped to 55, giving 11:55 PM. At 11:10 PM the gap is 49,
                                // giving 11:59 PM. At 11:59 PM the gap is 0 and the pick is
                                // rejected.
                                int increment_min=60 - (min + 1);



                                if(increment_min>55){
                                    increment_min=55;
                                }

                                if(increment_min==0){
                                    General.ShowDialog("Invalid time selection.",getActivity());
                                    // Both fields are cleared so a rejected start never stays
                                    // paired with a stale end time.
                                    tv_appointdate.setText(null);
                                    tv_appoint_to.setText(null);
                                }else{
                                    cal_currentTime.add(Calendar.MINUTE, increment_min);

                                    tv_appoint_to.setText(df.format(cal_currentTime.getTime()).toUpperCase());

                                }



                            }else{
                                d=df.parse(currentTime);

                                Calendar cal = Calendar.getInstance();
                                cal.setTime(d);

                                // Default appointment length for any start before 11 PM. For
                                // example, 02:10 PM gives 03:05 PM.
                                int increment_min=55;
                                cal.add(Calendar.MINUTE, increment_min);

                                tv_appoint_to.setText(df.format(cal.getTime()).toUpperCase());
                            }
                        } catch (ParseException e) {
                            // If the text cannot be parsed, the start time stays set and the end
                            // time is left unchanged.
                            e.printStackTrace();
                        }



                    }


                }else{

                    if(isfromTo){


                        String selectedTime= ((hour) + ":" + (min) + " " + AMPM).toString();

                        if (!TextUtils.isEmpty(tv_appoint_from.getText().toString())) {
                            // The result is ignored here. Outside slot-blocking mode, no slot
                            // check follows an accepted end time.
                            checktimings(tv_appoint_from.getText().toString(), tv_appointdate, selectedTime, isfromTo);

                        } else {
                            tv_appointdate.setText((hour) + ":" + (min) + " " + AMPM);



                        }


                    }else{
                        if (hour < 10 && min < 10) {
                            tv_appointdate.setText("0"+hour + ":" + "0"+min + " " + AMPM);

                        } else if (hour < 10) {
                            tv_appointdate.setText("0"+hour + ":" + min + " " + AMPM);
                        } else if (min < 10) {
                            tv_appointdate.setText(hour + ":" + "0"+min + " " + AMPM);

                        }else {
                            tv_appointdate.setText(hour + ":" + min + " " + AMPM);
                        }

                        String currentTime = tv_appointdate.getText().toString();
                        SimpleDateFormat df = new SimpleDateFormat("hh:mm a");
                        Date d = null;


                        try {
                            // late evening start: keep the end time before midnight
                            if (hour==11 && AMPM.equals("PM")) {
                                d=df.parse(currentTime);

                                Calendar cal_currentTime = Calendar.getInstance();
                                cal_currentTime.setTime(d);

                                // Same midnight clamp as the slot-blocking branch: the gap is 59
                                // minus the minute, capped at 55, and 0 is invalid.
                                int increment_min=60 - (min + 1);

                                if(increment_min>55){
                                    increment_min=55;
                                }


                                if(increment_min==0){
                                    General.ShowDialog("Invalid time selection",getActivity());
                                    tv_appointdate.setText(null);
                                    tv_appoint_to.setText(null);
                                }else{
                                    cal_currentTime.add(Calendar.MINUTE, increment_min);

                                    tv_appoint_to.setText(df.format(cal_currentTime.getTime()).toUpperCase());

                                }



                            }else{
                                d=df.parse(currentTime);

                                Calendar cal = Calendar.getInstance();
                                cal.setTime(d);

                                // Default 55-minute appointment length, as in the slot-blocking
                                // branch.
                                int increment_min=55;
                                cal.add(Calendar.MINUTE, increment_min);

                                tv_appoint_to.setText(df.format(cal.getTime()).toUpperCase());
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }


                    }
                }



                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Converts using the system display density and truncates the result. For example, 10 dp at
     * density 2.75 gives 27 px.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Compares two "hh:mm a" times as times of day on the same date. With isFromto true,
     * timeToCompair must be strictly later than time. Otherwise it must be strictly earlier. On
     * success, tvAppointdate receives the padded, upper-case form of timeToCompair and the method
     * returns true. An equal time shows a dialog and returns false. A parse failure returns false
     * with no dialog.
     */
    private boolean checktimings(String time, RTextView tvAppointdate, String timeToCompair, boolean isFromto) {

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
            Date date1 = sdf.parse(time);
            Date date2 = sdf.parse(timeToCompair);

            if (isFromto) {
                if (date1.getTime() < date2.getTime() && date1.getTime() != date2.getTime()) {
                    // Reformatting normalises unpadded input, so "9:5 pm" is stored as "09:05 PM".
                    tvAppointdate.setText(sdf.format(date2).toUpperCase());
                    return true;
                } else {
                    General.ShowDialog("Invalid time selection", getActivity());
                    return false;
                }
            } else {
                if (date1.getTime() > date2.getTime() && date1.getTime() != date2.getTime()) {
                    tvAppointdate.setText(sdf.format(date2).toUpperCase());
                    return true;
                } else {
                    General.ShowDialog("Invalid time selection7.", getActivity());
                    return false;
                }
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;

    }


    /**
     * Loads the practice's cancellation reasons into sp_reasons. When offline, it returns before
     * showing progress, and the panels stay as they were. The progress indicator is dismissed on
     * every response path through the finally block.
     */
    private void GetCancellationReasons() {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        mProgress = MyProgress.show(getActivity(), "Loading Data.");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetCancellationReasons(ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<ArrayList<GetCancellationReasons>>() {
            @Override
            public void onResponse(Call<ArrayList<GetCancellationReasons>> call, Response<ArrayList<GetCancellationReasons>> response) {

                try {
                    if (response.body()!=null && response.body().size()>0) {
                        // The calendar-view changes run only when at least one reason arrived. An
                        // empty body leaves the calendar and mileage icon untouched.
                        if(isFromCalendarView){
                            onlyShowSchedule(false);
                            Fragment calendarView = getActivity().getSupportFragmentManager().findFragmentById(R.id.Clincian_dashboard);
                            if (calendarView instanceof CalenderView){
                                ((CalenderView) calendarView).setFramelayout(true);
                            }
                            iv_scheduler_mileage.setVisibility(View.GONE);
                        }

                        ArrayList<GetCancellationReasons>list=response.body();




                        CancelReasonType = new LinkedHashMap<>();
                        ArrayList<String> CancelReasonDescritions = new ArrayList<>();
                        final ArrayList<String> CancelReasonIDs = new ArrayList<>();

                        // Index 0 is a placeholder with id "-1". The two lists stay index-aligned
                        // with the spinner positions, so a spinner position maps directly to a
                        // reason id.
                        CancelReasonDescritions.add("Select Reason");
                        CancelReasonIDs.add("-1");

                        if(list.size()>0){
                            for(int i=0;i<list.size(); i++){
                                CancelReasonDescritions.add(list.get(i).getCANCELLATIONDESCRIPTION());
                                CancelReasonIDs.add(list.get(i).getCANCELLATIONREASONID());

                            }
                        }

                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item_sender_info, CancelReasonDescritions) {
                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {
                                View view = super.getView(position, convertView, parent);
                                TextView tv = (TextView) view.findViewById(R.id.spin);
                                // Matched by text rather than position, so only the placeholder
                                // label is greyed.
                                if (tv.getText().equals("Select Reason")) {
                                    tv.setTextColor(Color.GRAY);
                                }
                                return view;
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
                                // The placeholder cannot be picked from the dropdown. It can only
                                // be the initial selection.
                                if (position == 0) {
                                    return false;
                                } else {
                                    return true;
                                }
                            }
                        };

                        sp_reasons.setAdapter(adapter);
                        sp_reasons.setAdapter(adapter);
                        sp_reasons.setSelection(0);
                        // Until the user picks a reason, cancelReasonId holds "-1".
                        cancelReasonId = CancelReasonIDs.get(0);

                        li_complete_appoint.setVisibility(View.VISIBLE);
                        visittype.setVisibility(View.VISIBLE);
                        sp_reasons.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                try {
                                    cancelReasonId = CancelReasonIDs.get(position);


                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                    } else {

                        new ArrayList<GetCancellationReasons>();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // The panels are still shown after a processing error, so the user is not left
                    // without them.
                    li_complete_appoint.setVisibility(View.VISIBLE);
                    visittype.setVisibility(View.VISIBLE);
                } finally
                {
                    if (mProgress != null && mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                }


            }

            @Override
            public void onFailure(Call<ArrayList<GetCancellationReasons>> call, Throwable t) {
                li_complete_appoint.setVisibility(View.VISIBLE);
                visittype.setVisibility(View.VISIBLE);
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (t != null) {
                    // When the device is offline, the dialog is skipped.
                    if (!General.isInternetAvaiable(getActivity())){
                        return;
                    }
                    General.ShowDialog("Something went wrong",getActivity());
                } else {
                    General.ShowDialog("Something went wrong",getActivity());
                }

            }
        });

    }


    /**
     * Returns a new bitmap rotated by angle degrees, with filtering on. At 90 or 270 degrees, the
     * width and height of the result are swapped.
     */
    public static Bitmap RotateBitmap(Bitmap source, float angle)
    {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }


    /**
     * Fetches the appointment's coordinates, waits for the current location, and then calls
     * checkDistanceFromCase with condition. An unsuccessful response or a null body closes the
     * progress dialog and says "Something went wrong".
     */
    private void GetCoordinatesforCase(final int condition) {

        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        mProgress = MyProgress.show(getActivity(), "Getting Coordinates.");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetAppointmentCoordinates(ApptID,ServicesLinks.HEADER_VALUE,General.userLoginResponse.PracticeCode).enqueue(new Callback<GetAppointmentCoordinates>() {
            @Override
            public void onResponse(Call<GetAppointmentCoordinates> call, Response<GetAppointmentCoordinates> response) {

                if (response.body() != null && response.isSuccessful()) {
                        GetAppointmentCoordinates getAppointmentCoordinates = response.body();
                        // The list is replaced on each call, so it holds only the latest
                        // appointment's coordinates.
                        getAppointmentCoordinatesList = new ArrayList<>();
                        getAppointmentCoordinatesList.add(getAppointmentCoordinates);

                        // wait once a second for the current location, giving up after the retry limit
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The first check runs after 1 s. It reposts while the location is
                                // missing and countTimer is at most 25. That gives at most 26
                                // retries, so the distance check runs by about 27 s even if the
                                // location is still empty.
                                if ((current_lat==null || current_lat.isEmpty() || current_lng==null || current_lng.isEmpty()) && countTimer<=25) {

                                    countTimer++;
                                    handler.postDelayed(this, 1000);
                                }else{
                                    // countTimer is reset so the next call gets the full retry
                                    // budget again.
                                    countTimer = 0;
                                    checkDistanceFromCase(condition);
                                }
                            }
                        }, 1000);




                } else {
                    if (mProgress != null && mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }

            @Override
            public void onFailure(Call<GetAppointmentCoordinates> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                General.ShowDialog("Something went wrong", getActivity());
            }
        });
    }

    /**
     * Builds the reassign dialog for one appointment. A reason is always required. A target
     * clinician is required only when "assign to another" is checked.
     */
    private void showReassignDialog(final ScheduleResponse scheduleResponse) {
        reassignAlertDialog = new AlertDialog.Builder(getContext()).create();
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Cleared on every open so a clinician picked in an earlier dialog is never sent.
        selectedClincian = null;
        View promptsView = inflater.inflate(R.layout.reassign_bottomsheet, null);
        final RButton reassign = promptsView.findViewById(R.id.btn_request);
        RButton cancel = promptsView.findViewById(R.id.btn_cancel);
        AppCompatCheckBox assign_to_another = promptsView.findViewById(R.id.assign_to_another);
        final REditText et_reason = promptsView.findViewById(R.id.tv_Reason);
        final RTextView tv_assign_to = promptsView.findViewById(R.id.tv_assign_to);
        final LinearLayout ll_Assign_to = promptsView.findViewById(R.id.ll_Assign_to);
        RelativeLayout select_to = promptsView.findViewById(R.id.ll_sp_AssignTo);

        popUp = promptsView.findViewById(R.id.popUp);
        select_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupClinician(popUp,tv_assign_to);

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reassignAlertDialog.dismiss();
            }
        });
        reassign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_reason.getText().toString().trim().isEmpty()) {
                    General.ShowDialog("Please enter reason.",getActivity());
                    return;
                }
                // When "assign to another" is unchecked, the request carries an empty provider id.
                String p_id="";

                if (assign_to_another.isChecked()) {
                    if (selectedClincian == null) {
                        General.ShowDialog("Please select a clinician.",getActivity());
                        return;
                    } else {
                        p_id = selectedClincian.providerID;
                    }
                }
                ReassignAppointment reassignAppointment = new ReassignAppointment();
                reassignAppointment.setAssign_to_provider_id(p_id);
                reassignAppointment.setReason_for_reassign(et_reason.getText().toString().trim());
                reassignAppointment.setUser_name(General.userLoginResponse.userName);

                reassignAppointment.setAppointment_id(scheduleResponse.Appointment_id);

                reassignAppointment.setProvider_id(Clinician_Dashboard.ProviderId);
                reassignAppointment.setCase_id(scheduleResponse.cASEID);
                ReassignAppointment(reassignAppointment);
            }
        });
        assign_to_another.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ll_Assign_to.setVisibility(View.VISIBLE);

                } else {
                    ll_Assign_to.setVisibility(View.GONE);

                }
            }
        });
        // The dialog cannot be dismissed by back press or an outside touch. Only the cancel button
        // closes it here.
        reassignAlertDialog.setCancelable(false);
        reassignAlertDialog.setView(promptsView);
        reassignAlertDialog.setCanceledOnTouchOutside(false);
        // A transparent window background lets the layout's own background show without the
        // default dialog frame.
        reassignAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        reassignAlertDialog.show();
    }

    /**
     * Checks the user's distance from the appointment's POS and switches the visible step to
     * match. With condition 1 on the "active" tag, no distance is checked. Within 200 m on today's
     * appointment, the accuracy row is shown. Otherwise the evaluation step is shown, and when out
     * of range the distance and map are shown too.
     */
    private void checkDistanceFromCase(int condtion) {

        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }

        // Parsing a null or malformed coordinate, or an empty coordinates list, throws inside this
        // block. The user then sees the location failure dialog, and the visible layouts stay as
        // they were.
        try {
            double distance;
            int coveredDistance;

            // A missing appointment coordinate is replaced with the fixed pair 90.0000 and
            // 135.0000. SendFeedBackforAutoretry matches that exact text to send "null,null", so
            // both strings must be changed together.
            if ((getAppointmentCoordinatesList.get(0).getLatitude() == null || getAppointmentCoordinatesList.get(0).getLongitude() == null)) {
                getAppointmentCoordinatesList.get(0).setLatitude("90.0000");
                getAppointmentCoordinatesList.get(0).setLongitude("135.0000");
            }


            POSCoordinates = getAppointmentCoordinatesList.get(0).getLatitude() + "," + getAppointmentCoordinatesList.get(0).getLongitude();
            UserCoordinates = current_lat + "," + current_lng;


            if (condtion == 1) {
                if (myFragmentTag.equalsIgnoreCase("active")) {
                    newRecurreingAppt();
                } else {

                    Location locA = new Location("point A");
                    locA.setLatitude(Double.parseDouble(current_lat));
                    locA.setLongitude(Double.parseDouble(current_lng));
                    Location locB = new Location("point B");
                    locB.setLatitude(Double.parseDouble(getAppointmentCoordinatesList.get(0).getLatitude()));
                    locB.setLongitude(Double.parseDouble(getAppointmentCoordinatesList.get(0).getLongitude()));

                    distance = locA.distanceTo(locB);
                    // distanceTo gives metres as a float, which is rounded to whole metres before
                    // the 200 m test. For example, 200.4 becomes 200 and passes, while 200.5
                    // becomes 201 and fails.
                    coveredDistance = Math.round((float) distance);
                    coveredDistanceLive = coveredDistance;
                    if (coveredDistance >= 0 && (coveredDistance <= 200))
                    {
                        if (flagIsToday) {
                            ll_accuracy.setVisibility(View.VISIBLE);
                            accuracyLower();
                        } else {
                            ll_accuracy.setVisibility(View.GONE);
                            li_evaluation.setVisibility(View.GONE);
                            GetAssignBy();
                            evaluation_step2.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ll_accuracy.setVisibility(View.GONE);
                        li_evaluation.setVisibility(View.GONE);
                        GetAssignBy();
                        evaluation_step2.setVisibility(View.VISIBLE);

                        latitude = getAppointmentCoordinatesList.get(0).getLatitude();
                        longitude = getAppointmentCoordinatesList.get(0).getLongitude();

                        String myX = getColoredSpanned("Your current distance is ", "#000000");
                        String myY = getColoredSpanned(String.valueOf(coveredDistance), "#d6040b");
                        String myZ = getColoredSpanned(" meters from POS", "#000000");

                        currentDistance.setText(Html.fromHtml(myX + myY + myZ));

                        onMapReadyCallback2();
                        setMarkerMap2();
                    }

                }
            } else {
                Location locA = new Location("point A");
                locA.setLatitude(Double.parseDouble(current_lat));
                locA.setLongitude(Double.parseDouble(current_lng));
                Location locB = new Location("point B");
                locB.setLatitude(Double.parseDouble(getAppointmentCoordinatesList.get(0).getLatitude()));
                locB.setLongitude(Double.parseDouble(getAppointmentCoordinatesList.get(0).getLongitude()));
                distance = locA.distanceTo(locB);
                coveredDistance = Math.round((float) distance);
                coveredDistanceLive = coveredDistance;

                // The distance is never negative, so in practice only the upper limit of 200 m
                // decides this test.
                if (coveredDistance >= 0 && (coveredDistance <= 200))
                {
                    if (flagIsToday) {
                        ll_accuracy.setVisibility(View.VISIBLE);
                        accuracyLower();
                    } else {
                        ll_accuracy.setVisibility(View.GONE);
                        li_evaluation.setVisibility(View.GONE);
                        GetAssignBy();
                        evaluation_step2.setVisibility(View.VISIBLE);
                    }
                } else {
                    ll_accuracy.setVisibility(View.GONE);
                    li_evaluation.setVisibility(View.GONE);

                    li_progress_note.setVisibility(View.GONE);
                    GetAssignBy();
                    evaluation_step2.setVisibility(View.VISIBLE);

                    // These values feed setMarkerMap2 and setMarkerMap3 and must be set before
                    // either of them draws.
                    apptRetry_patient_Lat = getAppointmentCoordinatesList.get(0).getLatitude();
                    apptRetry_patient_Long = getAppointmentCoordinatesList.get(0).getLongitude();

                    apptRetry_current_Lat = current_lat;
                    apptRetry_current_Long = current_lng;

                    DistanceFromPos = String.valueOf(coveredDistance);

                    String myX = getColoredSpanned("Your current distance is ", "#000000");
                    String myY = getColoredSpanned(DistanceFromPos, "#d6040b");
                    String myZ = getColoredSpanned(" meters from POS", "#000000");

                    currentDistance.setText(Html.fromHtml(myX + myY + myZ));

                    onMapReadyCallback2();
                    setMarkerMap2();

                }

            }

        } catch (Exception ex) {
            ex.printStackTrace();
            General.ShowDialog("Failed to get your location, please try again", getActivity());

        }
    }

    /**
     * Wraps the text in a font tag for Html.fromHtml. The color is expected as "#rrggbb", and the
     * text is inserted as it is.
     */
    private String getColoredSpanned(String text, String color) {
        String input = "<font color=" + color + ">" + text + "</font>";
        return input;
    }


    /**
     * latitude and longitude must be non-null, because an empty string skips the update but null
     * throws. The map is cleared, so only this one marker remains.
     */
    public void setMarkerMap1() {


        if (null != myGoogleMap && !latitude.isEmpty() && !longitude.isEmpty()) {

            if (null != marker) {
                marker.remove();
            }
            myGoogleMap.clear();
            LatLng latLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
            marker = myGoogleMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .title(loction_Name)
            );

            myGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));

            // The camera jumps to the point first, then animates to zoom level 17.
            CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(17).build();

            myGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }

    }

    /**
     * Draws the POS marker, the current-position marker and a red line between them on the retry
     * map. The apptRetry fields must be non-null.
     */
    public void setMarkerMap2() {


        if (null != myGoogleMapAutoRetry && !apptRetry_patient_Lat.isEmpty() && !apptRetry_patient_Long.isEmpty()) {

            myGoogleMapAutoRetry.clear();
            final LatLng patientPos = new LatLng(Double.parseDouble(apptRetry_patient_Lat), Double.parseDouble(apptRetry_patient_Long));
            final LatLng carerLocation = new LatLng(Double.parseDouble(apptRetry_current_Lat), Double.parseDouble(apptRetry_current_Long));

            Bitmap bitmap1 = ((BitmapDrawable) getResources().getDrawable(R.drawable.destination)).getBitmap();
            // Both icons are scaled to 60 by 80 pixels without filtering, so the two markers come
            // out the same size.
            Bitmap myBitmap1 = Bitmap.createScaledBitmap(bitmap1, 60, 80, false);

            Bitmap bitmap2 = ((BitmapDrawable) getResources().getDrawable(R.drawable.my_location)).getBitmap();
            Bitmap myBitmap2 = Bitmap.createScaledBitmap(bitmap2, 60, 80, false);

            myGoogleMapAutoRetry.addMarker(new MarkerOptions().position(patientPos).title(patient_name).icon(BitmapDescriptorFactory.fromBitmap(myBitmap1)));
            myGoogleMapAutoRetry.addMarker(new MarkerOptions().position(carerLocation).title("Current").icon(BitmapDescriptorFactory.fromBitmap(myBitmap2)));
            myGoogleMapAutoRetry.addPolyline(new PolylineOptions().add(patientPos, carerLocation).width(5).color(Color.RED));


            // The bounds are built from the two points, and the 120 px padding keeps both markers
            // clear of the map edge.
            LatLngBounds bounds = new LatLngBounds.Builder().include(patientPos).include(carerLocation).build();
            // newLatLngBounds throws IllegalStateException while the map has no size yet. In that
            // case the camera move is deferred until the map reports it has loaded.
            try {
                myGoogleMapAutoRetry.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 120)); //120 padding around both markers
            } catch (IllegalStateException e) {
                myGoogleMapAutoRetry.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                        myGoogleMapAutoRetry.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 120)); //120 padding around both markers
                    }
                });
            }


        }

    }

    /**
     * This is the same drawing as setMarkerMap2, but on the map inside the auto-sign dialog.
     */
    public void setMarkerMap3() {


        if (null != myGoogleMapAutoRetryDialog && !apptRetry_patient_Lat.isEmpty() && !apptRetry_patient_Long.isEmpty()) {

            myGoogleMapAutoRetryDialog.clear();
            final LatLng patientPos = new LatLng(Double.parseDouble(apptRetry_patient_Lat), Double.parseDouble(apptRetry_patient_Long));
            final LatLng carerLocation = new LatLng(Double.parseDouble(apptRetry_current_Lat), Double.parseDouble(apptRetry_current_Long));

            Bitmap bitmap1 = ((BitmapDrawable) getResources().getDrawable(R.drawable.destination)).getBitmap();
            Bitmap myBitmap1 = Bitmap.createScaledBitmap(bitmap1, 60, 80, false);

            Bitmap bitmap2 = ((BitmapDrawable) getResources().getDrawable(R.drawable.my_location)).getBitmap();
            Bitmap myBitmap2 = Bitmap.createScaledBitmap(bitmap2, 60, 80, false);

            myGoogleMapAutoRetryDialog.addMarker(new MarkerOptions().position(patientPos).title(patient_name).icon(BitmapDescriptorFactory.fromBitmap(myBitmap1)));
            myGoogleMapAutoRetryDialog.addMarker(new MarkerOptions().position(carerLocation).title("Current").icon(BitmapDescriptorFactory.fromBitmap(myBitmap2)));
            myGoogleMapAutoRetryDialog.addPolyline(new PolylineOptions().add(patientPos, carerLocation).width(5).color(Color.RED));


            LatLngBounds bounds = new LatLngBounds.Builder().include(patientPos).include(carerLocation).build();
            try {
                myGoogleMapAutoRetryDialog.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 120)); //120 padding around both markers
            } catch (IllegalStateException e) {
                myGoogleMapAutoRetryDialog.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                        myGoogleMapAutoRetryDialog.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 120)); //120 padding around both markers
                    }
                });
            }


        }

    }


    private void UpdateUI() {
        // LatLngBounds takes the southwest corner first and the northeast corner second.
        LatLngBounds AUSTRALIA = new LatLngBounds(new LatLng(-44, 113), new LatLng(-10, 154));
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;

        try {
            myGoogleMapAutoRetry.animateCamera(CameraUpdateFactory.newLatLngBounds(AUSTRALIA, 0));
        } catch (IllegalStateException e) {
            // map not laid out yet, retry once it has loaded
            myGoogleMapAutoRetry.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    myGoogleMapAutoRetry.animateCamera(CameraUpdateFactory.newLatLngBounds(AUSTRALIA, 0));

                }
            });
        }
    }

    public void showAutoSignPopup() {
        LayoutInflater inflater = getLayoutInflater();
        final AlertDialog builder = new AlertDialog.Builder(getContext()).create();

        View dialogLayout = inflater.inflate(R.layout.auto_retry_dialog, null);
        builder.setView(dialogLayout);

        mMapDistanceView2 = dialogLayout.findViewById(R.id.map3);
        // A MapView inside a dialog gets no lifecycle calls of its own, so onCreate and onResume
        // are forwarded here by hand.
        mMapDistanceView2.onCreate(builder.onSaveInstanceState());
        mMapDistanceView2.onResume(); // needed to get the map to display immediately
        mMapDistanceView2.getMapAsync(onMapReadyCallback3());
        final RTextView current_distance = dialogLayout.findViewById(R.id.currentDistanceautoretry);
        final RButton auto_retryBtn = dialogLayout.findViewById(R.id.autoRetry);
        final RButton sendFeedbackBtn = dialogLayout.findViewById(R.id.autoSendFeedback);
        final LinearLayout cancel_Btn = dialogLayout.findViewById(R.id.cancel_buttn_autoretry);

        String myX = getColoredSpanned("Your current distance from POS is ", "#000000");
        String myY = getColoredSpanned(String.valueOf(coveredDistanceLive), "#d6040b");
        String myZ = getColoredSpanned(" meters, here's what you can do:", "#000000");

        current_distance.setText(Html.fromHtml(myX + myY + myZ));


        // Each location update recomputes the distance to the first appointment coordinate. It
        // then refreshes both the dialog text and the fragment's own distance text.
        workable = new Workable<GPSPoint>() {
            public void work(GPSPoint input) {

                if (getAppointmentCoordinatesList.isEmpty()) {
                    return;
                }
                double distance;
                int coveredDistance;

                Location locA = new Location("point A");
                locA.setLatitude(Double.parseDouble(input.getLatitude().toString()));
                locA.setLongitude(Double.parseDouble(input.getLongitude().toString()));

                temp_current_lat = input.getLatitude().toString();
                temp_current_lng = input.getLongitude().toString();


                UserCoordinates = input.getLatitude().toString() + "," + input.getLongitude().toString();
                Location locB = new Location("point B");

                // If the appointment has no coordinates, the user's own fix is used for both
                // points, so the distance comes out as 0.
                if (null != getAppointmentCoordinatesList.get(0).getLatitude() && null != getAppointmentCoordinatesList.get(0).getLongitude()) {
                    locB.setLatitude(Double.parseDouble(getAppointmentCoordinatesList.get(0).getLatitude()));
                    locB.setLongitude(Double.parseDouble(getAppointmentCoordinatesList.get(0).getLongitude()));
                } else {
                    locB.setLatitude(Double.parseDouble(input.getLatitude().toString()));
                    locB.setLongitude(Double.parseDouble(input.getLongitude().toString()));
                }


                // String concatenation turns a missing coordinate into the text null in
                // POSCoordinates.
                POSCoordinates = getAppointmentCoordinatesList.get(0).getLatitude() + "," + getAppointmentCoordinatesList.get(0).getLongitude();

                distance = locA.distanceTo(locB);
                coveredDistance = Math.round((float) distance);
                coveredDistanceLive = coveredDistance;
                String myX = getColoredSpanned("Your current distance from POS is ", "#000000");
                String myY = getColoredSpanned(String.valueOf(coveredDistanceLive), "#d6040b");
                String myZ = getColoredSpanned(" meters, here's what you can do:", "#000000");

                current_distance.setText(Html.fromHtml(myX + myY + myZ));

                myX = getColoredSpanned("Your current distance is ", "#000000");
                myY = getColoredSpanned(String.valueOf(coveredDistanceLive), "#d6040b");
                myZ = getColoredSpanned(" meters from POS", "#000000");

                currentDistance.setText(Html.fromHtml(myX + myY + myZ));


            }
        };

        // Registers the listener so that each location update from Wherebouts reaches the code
        // above.
        Wherebouts.instance().onChange(workable);

        auto_retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This uses the same inclusive 200 m limit as checkDistanceFromCase, applied to
                // the newest distance from the location listener.
                if (coveredDistanceLive <= 200 && !temp_current_lat.isEmpty()) {
                    builder.dismiss();
                    // The latest fix is copied into current_lat and current_lng only when
                    // auto-sign is accepted, before accuracyLower runs. If no update has arrived
                    // yet, the temp fields still hold their earlier values.
                    current_lat = temp_current_lat;
                    current_lng = temp_current_lng;
                    accuracyLower();

                } else {
                    General.ShowDialog("You need to be 200 meters or less from POS to auto-sign", getActivity());

                }
            }
        });

        sendFeedbackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
                SendFeedBackforAutoretry();
            }
        });
        cancel_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
            }
        });

        // Touching outside the dialog closes it without sending feedback.
        builder.setCanceledOnTouchOutside(true);
        builder.show();
    }

    /**
     * Builds and sends feedback with type 1, rate 1 and an empty comment. forFeedBackResponse and
     * General.userLoginResponse must already be set.
     */
    private void SendFeedBackforAutoretry() {

        PatientFeedbackGPSRequest patientFeedbackGPSRequest = new PatientFeedbackGPSRequest();

        patientFeedbackGPSRequest.setFeedbackTypeId("1");
        patientFeedbackGPSRequest.setFeedbackRate("1"); //Patient Feedback Rate-1
        patientFeedbackGPSRequest.setFeedbackComment("");
        patientFeedbackGPSRequest.setUserName(General.userLoginResponse.userName);
        patientFeedbackGPSRequest.setUserId(General.userLoginResponse.userID);

        patientFeedbackGPSRequest.setPatientAccount(forFeedBackResponse.pATIENTACCOUNT);
        patientFeedbackGPSRequest.setCaseNo(forFeedBackResponse.Case_no);
        patientFeedbackGPSRequest.setAppointmentDate(forFeedBackResponse.aPPOINTMENTDATE);


        patientFeedbackGPSRequest.setPosAddress(forFeedBackResponse.address);
        patientFeedbackGPSRequest.setPosType(forFeedBackResponse.locName);

        // placeholder coordinates set when the appointment has none
        if (TextUtils.equals(POSCoordinates, "90.0000,135.0000")) {
            patientFeedbackGPSRequest.setPosCooridnates("null,null");
        } else {
            patientFeedbackGPSRequest.setPosCooridnates(POSCoordinates);
        }

        // UserCoordinates holds the newest fix seen by the dialog listener, or otherwise the one
        // from the last distance check.
        patientFeedbackGPSRequest.setUserCooridnates(UserCoordinates);
        // This sends the latest rounded distance in whole metres.
        patientFeedbackGPSRequest.setDistance(String.valueOf(coveredDistanceLive));

        InsertFeedBack(patientFeedbackGPSRequest);
    }

    /**
     * Sends a GPS feedback report. The extra header is a single free-text line of device details,
     * for example "Android OSName: Android 13, OS VersionCode: 33, ...".
     */
    private void InsertFeedBack(final PatientFeedbackGPSRequest patientFeedbackGPSRequest) {
        if (!General.isInternetAvaiable(getActivity())) return;
        String osVersion="Android OS"+"Name: Android "+ Build.VERSION.RELEASE + ", OS VersionCode: " + Build.VERSION.SDK_INT
                + ", FoxTrax Version: FoxTrax 4.4.0"+", Hardware: "+ General.toTitleCase(Build.HARDWARE)+", Model: "
                + Build.MODEL;
        mProgress = MyProgress.show(getActivity(), "Sending Feedback");
        // The body must equal "success", ignoring case. Any other text, or an empty body, falls
        // through to the generic error dialog.
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).InsertFeedbackGPS(patientFeedbackGPSRequest, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode,osVersion).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The progress dialog is closed before any result dialog opens, so the two never
                // overlap.
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();
                if (response.body() != null && response.isSuccessful()) {
                    if (response.body().equalsIgnoreCase("success")) {
                        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View alertView = inflater.inflate(R.layout.general_dialog, null);

                        final RTextView tv_message = (RTextView) alertView.findViewById(R.id.tv_message);
                        RTextView tv_ok = (RTextView) alertView.findViewById(R.id.tv_ok);

                        tv_message.setText("A support ticket has been generated for resolution of this POS coordinates. \n" +
                                "Please manually sign this visit for now.");

                        tv_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                                // Closing the confirmation also hides the retry row, since the
                                // report has already been filed.
                                li_appointment_retry.setVisibility(View.GONE);
                            }
                        });

                        alertDialog.setCancelable(false);
                        alertDialog.setView(alertView);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                    } else {
                        General.ShowDialog("Something went wrong",getActivity());
                    }
                } else {
                    General.ShowDialog("Something went wrong",getActivity());
                }
                Log.e("response ", response.toString());
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();
                // When General.isInternetAvaiable returns false, the failure ends silently with no
                // dialog.
                if (!General.isInternetAvaiable(getActivity())) return;
                General.ShowDialog("Something went wrong",getActivity());
            }
        });
    }

    /**
     * Reverses the string one char at a time, so "abc" gives "cba" and "" gives "". A null
     * argument throws on length(). A surrogate pair comes out with its halves swapped.
     */
    public static String reverse(String Revs)

    {

        StringBuilder str=new StringBuilder();

        for(int i=Revs.length()-1;i>=0;i--)

        {

            str.append(Revs.charAt(i));

        }

        return String.valueOf(str);

    }

    @Override
    public void onItemClickActiveCases(GetActivePatients getActivePatients, String type) {
        // The dialog may not have been created yet; the catch keeps a null or already dismissed
        // dialog from stopping the scheduling flow.
        try {
            activeCasesDialog.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();

        }

        ScheduleResponse scheduleResponse = new ScheduleResponse();
        scheduleResponse.cASEID = getActivePatients.getCase_id();
        scheduleResponse.Case_no = getActivePatients.getCase_no();
        scheduleResponse.Discipline = getActivePatients.getDiscipline();
        scheduleResponse.Discipline_id = getActivePatients.getDiscipline_id();
        scheduleResponse.pATIENTACCOUNT = getActivePatients.getPatient_account();
        scheduleResponse.patientFirstName = getActivePatients.getPatientFirstName();
        scheduleResponse.patientLastName = getActivePatients.getPatientLastName();
        scheduleResponse.ProviderFirstName = getActivePatients.getProviderFirstName();
        scheduleResponse.ProviderLastName = getActivePatients.getProviderLastName();
        // Display form is "Last, First", for example "Smith, Ann".
        scheduleResponse.ProviderName = getActivePatients.getProviderLastName() + ", " + getActivePatients.getProviderFirstName();
        scheduleResponse.region = getActivePatients.getRegion();
        scheduleResponse.Status = getActivePatients.getStatus();
        scheduleResponse.ProviderID = getActivePatients.getTreating_provider_id();
        scheduleResponse.visitType = "visit";


        // The type strings must match exactly, ignoring case, including their spelling. Any other
        // type only closes the dialog.
        if (type.equalsIgnoreCase("New Appintment plus icon"))
            onItemClick(scheduleResponse, null, type, false);
        else if (type.equalsIgnoreCase("Recursive Appointment"))
            itemRecurringClick("active", -1, scheduleResponse);
    }

    /**
     * Creates one SLC block for the listed patients in a single request. With shouldCheckForPTO
     * true the server may refuse with a PTO overlap status, and the user is then asked whether to
     * go ahead.
     */
    private void SceduleSLCBlock(final List<SLCBlock> slcBlockList, final String selStartTime, final String selEndTime, final String date, boolean shouldCheckForPTO, String providerID) {
        if (!General.isInternetAvaiable(getActivity())) return;
        if (mProgress != null && !mProgress.isShowing())
            mProgress = MyProgress.show(getActivity(), "Creating SLC Block");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).ScheduleSLCBlock(slcBlockList, date, selStartTime, selEndTime, providerID, shouldCheckForPTO, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<ScheduleSLCResponse>() {
            @Override
            public void onResponse(final Call<ScheduleSLCResponse> call, Response<ScheduleSLCResponse> response) {
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();
                if (response != null && response.isSuccessful()) {
                    // Success needs an overall "success" status and at least one appointment
                    // result. An empty result list is handled like a failure.
                    if (response.body() != null && response.body().getStatus().equalsIgnoreCase("success")
                            && response.body().getSLCApptListResponse().size() > 0) {
                        // One toast is enough: it shows as soon as any single appointment
                        // succeeded. The popup below still lists every result, failed ones
                        // included.
                        for (int i = 0; i < response.body().getSLCApptListResponse().size(); i++) {
                            if (response.body().getSLCApptListResponse().get(i).getStatus().equalsIgnoreCase("success")) {
                                new CustomMessageToast(getActivity(), "SLC Block Appointments created successfully", CustomMessageToast.NOTIFICATION_TYPE_SUCCESS).show();
                                break;
                            }
                        }

                        slcBlock = false;

                        showSuccessPopup(response.body().getSLCApptListResponse());

                    } else if (response.body().getStatus().contains("Appointment date is overlapping with PTO")) {
                        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View alertView = inflater.inflate(R.layout.general_dialog_yes_no, null);

                        final RTextView tv_message = (RTextView) alertView.findViewById(R.id.tv_message);
                        RTextView tv_ok = (RTextView) alertView.findViewById(R.id.tv_ok);
                        RTextView tv_cancel = (RTextView) alertView.findViewById(R.id.tv_cancel);

                        tv_ok.setText("YES");
                        tv_cancel.setText("NO");

                        tv_message.setText("SLC Block Date is overlapping with PTO Date. Are you sure you want to schedule SLC Block?");


                        tv_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                                // The retry sends the same block and times with the PTO check off,
                                // so YES cannot lead to the same prompt again. The provider is
                                // taken from Clinician_Dashboard.ProviderId.
                                SceduleSLCBlock(slcBlockList, selStartTime, selEndTime, date, false, Clinician_Dashboard.ProviderId);
                            }
                        });
                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.setCancelable(false);
                        alertDialog.setView(alertView);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();

                    } else
                        General.ShowDialog(response.body().getStatus().toString(),getActivity());
                } else
                    General.ShowDialog("Something went wrong",getActivity());
            }

            @Override
            public void onFailure(Call<ScheduleSLCResponse> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();

                if (t != null) {
                    if (!General.isInternetAvaiable(getActivity())) return;
                    General.ShowDialog("Something went wrong",getActivity());
                } else {
                    General.ShowDialog("Something went wrong",getActivity());

                }
            }
        });
    }

    /**
     * Lists the outcome of each SLC appointment. The popup can only be left through its dismiss
     * button, which also resets the block form.
     */
    private void showSuccessPopup(List<SLCApptListResponse> slcApptListListResponse) {

        SLCConfirmationDialog = new AlertDialog.Builder(getContext()).create();
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.sls_confirmation_popup,null);

        // The animation is set on the window attributes before show(), so it is used when the
        // dialog first appears.
        SLCConfirmationDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        RecyclerView rv_slcConfirmation = (RecyclerView)view.findViewById(R.id.rv_slcConfirmation);

        rv_slcConfirmation.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_slcConfirmation.setAdapter(new AdapterSLCConfirmation(getActivity(), slcApptListListResponse));

        SLCConfirmationDialog.setCancelable(false);
        SLCConfirmationDialog.setView(view);
        SLCConfirmationDialog.setCanceledOnTouchOutside(false);
        // Size and flags are applied after show(), once the dialog window has been set up.
        // Otherwise the builder's layout would override them.
        SLCConfirmationDialog.show();
        SLCConfirmationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(SLCConfirmationDialog.getWindow().getAttributes());
        // The AND keeps only the dim-behind bit and clears every other flag copied from the
        // window.
        layoutParams.flags &= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // On a 1080 x 1920 screen this gives 972 x 1440 pixels (90% wide, 75% high).
        layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.90f);
        layoutParams.height =  (int) (getResources().getDisplayMetrics().heightPixels * 0.75f);
        SLCConfirmationDialog.getWindow().setAttributes(layoutParams);

        Button dismiss_btn =(Button)view.findViewById(R.id.dismiss_btn);

        dismiss_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When opened from the calendar, the calendar is refreshed only if it is the
                // fragment currently in the dashboard container, so the new appointments show up
                // there.
                if (isFromCalendarView) {
                    Fragment currentFragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.Clincian_dashboard);

                    if (currentFragment instanceof CalenderView){
                        ((CalenderView) currentFragment).setFramelayout(false);
                        ((CalenderView) currentFragment).refreshCalendarData();
                    }

                    onlyShowSchedule(true);
                }

                // The form is reset after the refresh, so the next block starts with empty date
                // and time fields.
                CheckMethodCall();
                rl_block_slot_alert.setVisibility(View.GONE);
                li_new_appointment.setVisibility(View.GONE);
                iv_scheduler_mileage.setVisibility(View.VISIBLE);
                tv_appoint_date.setText("");
                tv_appoint_from.setText("");
                tv_appoint_to.setText("");

                isAppointmentEdit = false;
                slcBlock = false;
                SLCConfirmationDialog.dismiss();
            }
        });


    }

    /**
     * Same popup as showSuccessPopup, but grouped under sticky headers for recurring results.
     * Dismissing it also clears the recurring form, the signature and the fragment tag.
     */
    private void showSuccessPopupRecurring(List<SLCApptListResponse> slcApptListListResponse) {

        SLCConfirmationDialog = new AlertDialog.Builder(getContext()).create();
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.slc_confirmation_popup_recurring,null);

        SLCConfirmationDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        StickyListHeadersListView rv_slcConfirmation = (StickyListHeadersListView)view.findViewById(R.id.rv_slcConfirmation);

        rv_slcConfirmation.setAdapter(new AdapterSLCConfirmationRecurring(getActivity(), slcApptListListResponse));

        SLCConfirmationDialog.setCancelable(false);
        SLCConfirmationDialog.setView(view);
        SLCConfirmationDialog.setCanceledOnTouchOutside(false);
        SLCConfirmationDialog.show();
        SLCConfirmationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(SLCConfirmationDialog.getWindow().getAttributes());
        layoutParams.flags &= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.90f);
        layoutParams.height =  (int) (getResources().getDisplayMetrics().heightPixels * 0.75f);
        SLCConfirmationDialog.getWindow().setAttributes(layoutParams);

        Button dismiss_btn =(Button)view.findViewById(R.id.dismiss_btn);

        dismiss_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isFromCalendarView) {
                    Fragment currentFragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.Clincian_dashboard);

                    if (currentFragment instanceof CalenderView) {
                        ((CalenderView) currentFragment).setFramelayout(false);
                        ((CalenderView) currentFragment).refreshCalendarData();
                    }

                    onlyShowSchedule(true);
                }

                CheckMethodCall();
                evaluation_step2.setVisibility(View.GONE);
                li_complete_appoint.setVisibility(View.GONE);
                li_cancel.setVisibility(View.GONE);
                ll_cancelBanner.setVisibility(View.GONE);
                li_new_appointment.setVisibility(View.GONE);
                iv_scheduler_mileage.setVisibility(View.VISIBLE);

                isAppointmentEdit = false;

                tv_frequency.setText("");
                tv_duration.setText("");
                edt_reason.setText("");

                signBase64 = "";
                myFragmentTag = "";
                slcBlock = false;

               SLCConfirmationDialog.dismiss();
            }
        });


    }

    /**
     * Fetches the provider's active cases and opens the picker only when at least one case comes
     * back.
     */
    private void GetActivePatients() {
        if (!General.isInternetAvaiable(getActivity())) return;
        mProgress = MyProgress.show(getActivity(), "Getting Active Cases");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetActivePatients(Clinician_Dashboard.ProviderId,Clinician_Dashboard.SecProviderId, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<List<GetActivePatients>>() {
            @Override
            public void onResponse(Call<List<GetActivePatients>> call, Response<List<GetActivePatients>> response) {
                try {
                    if (response != null && response.body() != null && response.isSuccessful()) {
                        // The body is copied into a new list before it is handed to the popup.
                        List<GetActivePatients> activePatientsList = new ArrayList<>(response.body());
                        if (activePatientsList.size() > 0)
                            showActiveCasesPopUp(activePatientsList);
                        else
                            General.ShowDialog("No active cases found",getActivity());

                    } else
                        General.ShowDialog("Something went wrong",getActivity());
                } catch (Exception ex) {
                    ex.printStackTrace();

                } finally {
                    // Dismissal sits in finally, so the progress dialog closes even when building
                    // the popup throws. That exception is only printed.
                    if (mProgress != null && mProgress.isShowing())
                        mProgress.dismiss();
                }
            }

            @Override
            public void onFailure(Call<List<GetActivePatients>> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();

                if (t != null) {
                    if (!General.isInternetAvaiable(getActivity())) return;
                    General.ShowDialog("Something went wrong",getActivity());
                } else {
                    General.ShowDialog("Something went wrong",getActivity());

                }
            }
        });
    }

    @Override
    public void onItemClickSLCBlock(GetActivePatients getActivePatients, boolean isChecked, AppCompatCheckBox checkBox) {

        // A block may cover only one place of service. Each new pick is compared, ignoring case,
        // with the location name of the first selected patient.
        if (isChecked) {
            if (selectedActivePatients.size() > 0) {
                if (!selectedActivePatients.get(0).getLocName().equalsIgnoreCase(getActivePatients.getLocName())) {
                    // The previous conflict toast is cancelled first, so quick repeated taps
                    // replace the message instead of queueing several.
                    if (toastSLCPOSconflict != null) {
                        toastSLCPOSconflict.cancel();
                    }

                    toastSLCPOSconflict = Toast.makeText(getContext(), "Cannot select patients from multiple POS", Toast.LENGTH_SHORT);
                    toastSLCPOSconflict.setGravity(Gravity.CENTER, 0, 0);
                    toastSLCPOSconflict.show();

                    // The checkbox is set back to unchecked, so the patient is neither shown as
                    // selected nor added to the list.
                    checkBox.setChecked(false);
                    return;
                }
            }

            checkBox.setChecked(true);

            selectedActivePatients.add(getActivePatients);
            System.out.println(getActivePatients.getPatientFirstName());

        } else {
            checkBox.setChecked(false);
            selectedActivePatients.remove(getActivePatients);
        }

        // Next is usable only while at least one patient is selected; at half opacity it shows as
        // disabled.
        if (selectedActivePatients.size()>0)
        {
            next_button.setEnabled(true);
            next_button.setClickable(true);
            next_button.setAlpha(1);
        }
        else
        {
            next_button.setEnabled(false);
            next_button.setClickable(false);
            next_button.setFocusable(false);
            next_button.setAlpha(.5f);
        }
    }

    /**
     * Asks the server for blocked slots overlapping Date between TimeFrom and TimeTo. While any
     * overlap exists, the Schedule button stays disabled and dimmed.
     */
    private void checkBlockSlotForSLC(String Date, String TimeFrom, String TimeTo) {

        if(! General.isInternetAvaiable(getActivity()))
            return;
        mProgress = MyProgress.show(getActivity(), "Please wait...");
        Call<List<OverLapAppointmentResponse>> call = RAPIClient.getClient().create(RAPIClient.ApiInterface.class)
                .GetOverLapBlockAppointment(TimeFrom, TimeTo, Date, Clinician_Dashboard.ProviderId , ServicesLinks.HEADER_VALUE,General.userLoginResponse.PracticeCode);

        call.enqueue(new Callback<List<OverLapAppointmentResponse>>() {
            public void onResponse(Call<List<OverLapAppointmentResponse>> call, Response<List<OverLapAppointmentResponse>> response) {
            	if(mProgress!=null&& mProgress.isShowing())
			        mProgress.dismiss();
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && response.body().size() > 0) {
                        rl_block_slot_alert.setVisibility(View.VISIBLE);
                        // Only the first overlapping block is reported, even when several come
                        // back.
                        tv_block_slot_alert.setText("Block Slot at " + response.body().get(0).timeFrom + " to " + response.body().get(0).timeTo);
                        btn_schedule.setEnabled(false);
                        btn_schedule.setClickable(false);
                        btn_schedule.setFocusable(false);
                        btn_schedule.setAlpha(0.5f);
                    } else {
                        rl_block_slot_alert.setVisibility(View.GONE);
                        tv_block_slot_alert.setText("");
                        btn_schedule.setEnabled(true);
                        btn_schedule.setClickable(true);
                        btn_schedule.setAlpha(1f);
                    }
                }
                else{
                    General.ShowDialog("Something went wrong",getActivity());
                }
            }
            // When the device is offline at failure time, no dialog is shown.
            public void onFailure(Call<List<OverLapAppointmentResponse>> call, Throwable t) {
			    if(mProgress!=null&& mProgress.isShowing())
			        mProgress.dismiss();
			    if(t!=null){
			        if(!General.isInternetAvaiable(getActivity()))
                        return;
                    General.ShowDialog("Something went wrong",getActivity());
                }
			    else
                     General.ShowDialog("Something went wrong",getActivity());
            }
        });
    }

    /**
     * Expects APPOINTMENTDATE values in MM/dd/yyyy and in ascending order, because the end checks
     * and binarySearch rely on that order. Returns a position in the parsed date list, clamped to
     * its first and last entries, or 0 when no date was parsed (an empty list).
     */
    private  int getTodaysAppointment(ArrayList<ScheduleResponse> scheduleResponse) {

        //Specify the date format
        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
        // This is the current instant minus 86,400,000 ms (24*3600*1000, which fits in an int), so
        // it is this time yesterday rather than midnight today.
        Date todayDate = new Date(System.currentTimeMillis()-24*3600*1000);

        List<Date> dates = new ArrayList<>();

        //Parse the string to date
        for (int i=0; i<scheduleResponse.size(); i++){
            // An entry that fails to parse is logged and left out of the date list.
            try {
                dates.add(df.parse(scheduleResponse.get(i).aPPOINTMENTDATE));
            } catch (ParseException e ) {
                e.printStackTrace();
            }
        }
        if (dates.isEmpty())
            return 0;
        if (todayDate.after(dates.get(dates.size() - 1)))
            return dates.size()-1;
        else if (todayDate.before(dates.get(0)))
            return 0;
        else {
            int pos = Collections.binarySearch(dates, todayDate);
            if (pos < 0) {
                // A miss returns -(insertion point) - 1, so this recovers the index of the first
                // later date. For example, with [Jan 1, Jan 5] and a search date of Jan 3,
                // binarySearch returns -2 and pos becomes 1.
                pos = -(pos + 1);
                pos = Math.abs(pos);
            }
            return pos;
        }
    }

    /**
     * Shows the add menu anchored to v, offering "add appointment" (loads active patients) or "add
     * block slot" (switches the form to block mode).
     */
    private void showPopupZip(final View v){
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View inflatedView = mInflater.inflate(R.layout.addbuttonactivecases, null);

        LinearLayout ll_popup_addAppointment = inflatedView.findViewById(R.id.addAppointment);
        LinearLayout ll_popup_addBlock = inflatedView.findViewById(R.id.addBlockSlot);

        ll_popup_addAppointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	GetActivePatients();
            	popupwindow.dismiss();
            }
        });

        ll_popup_addBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            	// Opened from the calendar, the schedule layout is hidden. Restore it and tell the
            	// CalenderView fragment, if present, before the form is shown.
            	if(isFromCalendarView){

                    onlyShowSchedule(false);
                    Fragment f = getActivity().getSupportFragmentManager().findFragmentById(R.id.Clincian_dashboard);
                    if (f instanceof CalenderView) {
                        ((CalenderView) f).setFramelayout(true);
                    }
                    iv_scheduler_mileage.setVisibility(View.GONE);
                }

                li_new_appointment.setVisibility(View.VISIBLE);
				tv_appoint.setText("Block Slot");
				tv_visitType.setText("Reason");
				tv_reasontype.setVisibility(View.VISIBLE);
				tv_reasontype.setText("Blocked Slot");
				sp_v_type.setVisibility(View.GONE);
				btn_schedule.setText("Schedule");
                iv_scheduler_mileage.setVisibility(View.GONE);

                // Only the calendar entry point has a preselected day. Otherwise the date starts
                // empty and the user must choose it.
                if (isFromCalendarView)
                    tv_appoint_date.setText(dateFromCalendarView);
                else
                    tv_appoint_date.setText("");
				tv_appoint_from.setText("");
                tv_appoint_to.setText("");
				isBlockslot=true;
            	popupwindow.dismiss();
            	
            }
        });

        popupwindow = new PopupWindow(getContext());
        // Dismisses on a touch outside the popup and consumes that touch, so it does not reach the
        // views beneath.
        popupwindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE ) {
                    popupwindow.dismiss();
                    return true;
                }
                return false;
            }
        });

        popupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        DisplayPopup popup = new DisplayPopup(getContext(), false, false, false, false, true);
        popup.displayPopup(v, v, inflatedView, popupwindow);
    }

    /**
     * Converts 12-hour text to 24-hour text, for example "02:30 PM" to "14:30". Locale.US makes
     * the AM/PM marker parse the same on every device.
     */
    private String Timeconverstion(String Time){
        return parseDate(Time,new SimpleDateFormat("hh:mm a", Locale.US),new SimpleDateFormat("HH:mm", Locale.US));
    }


    /**
     * Returns null when the input is null or does not match inputDateFormat. The exception is only
     * printed, so callers must handle the null.
     */
    public  String parseDate(String inputDateString, SimpleDateFormat inputDateFormat, SimpleDateFormat outputDateFormat) {
        Date date = null;
        String outputDateStr = null;
        try {
            date = inputDateFormat.parse(inputDateString);
            outputDateStr = outputDateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("xheckparseDate"," "+outputDateStr);
        return outputDateStr;
    }

    public  void SetBlockAppointment(BlockSlotSetAppointmentRequest bs) {
        if(! General.isInternetAvaiable(getContext()))
            return;
    	// Takes the visit type currently chosen on the dashboard, but only when both it and its id
    	// are set. Otherwise the previous VisitTypeID stays.
    	if(Clinician_Dashboard.visitype!=null &&Clinician_Dashboard.visitype.visitTypeId!=null)
			VisitTypeID=Clinician_Dashboard.visitype.visitTypeId;
		
        mProgress = MyProgress.show(getContext(), "Loading Data.");
        Call<BlockSlotSetAppointmentResponce> call1 = RAPIClient.getClient().create(RAPIClient.ApiInterface.class)
                .SetBlockAppointment(bs,ServicesLinks.HEADER_VALUE,General.userLoginResponse.PracticeCode);
        call1.enqueue(new Callback<BlockSlotSetAppointmentResponce>() {

            public void onResponse(Call<BlockSlotSetAppointmentResponce> call, Response<BlockSlotSetAppointmentResponce> response) {

                if(mProgress!=null&& mProgress.isShowing())
                    mProgress.dismiss();
                if(response!=null&& response.body()!=null&& response.isSuccessful()) {
                    BlockSlotSetAppointmentResponce blockSlotSetAppointmentResponce = response.body();
                    // Success here means only that Status.ReturnStatus is present. Its value is
                    // not inspected, and any missing part is reported as a time conflict.
                    if (blockSlotSetAppointmentResponce != null && blockSlotSetAppointmentResponce.Status != null && blockSlotSetAppointmentResponce.Status.ReturnStatus != null) { //if return status not null i.e. success

                    	// Puts the form back into appointment mode so the next open starts with
                    	// the visit-type spinner instead of the reason field.
                    	isBlockslot = false;
                	
                    	tv_reasontype.setVisibility(View.GONE);
    					sp_v_type.setVisibility(View.VISIBLE);
    					li_new_appointment.setVisibility(View.GONE);
    				
                    	CheckMethodCall();
                    } else {
                        General.ShowDialog("The time you have specified conflicts with an appointment.Please adjust 'Time From' and 'Time To' accordingly.",getActivity());
                    }

                }
                else{
                    General.ShowDialog("The time you have specified conflicts with an appointment.Please adjust 'Time From' and 'Time To' accordingly.",getActivity());
				}

            }

            public void onFailure(Call<BlockSlotSetAppointmentResponce> call, Throwable t) {
                if(mProgress!=null&& mProgress.isShowing())
                    mProgress.dismiss();
			    if(t!=null){
			        if(!General.isInternetAvaiable(getContext()))
                        return;
                    General.ShowDialog("Something went wrong",getContext());
                }
			    else
                    General.ShowDialog("Something went wrong",getContext());
            }
        });
    }

    public  void DeleteBlockedAppointment(DeleteBlockedAppointmentRequest deleteRequest) {
        if(! General.isInternetAvaiable(getContext()))
            return;
        mProgress = MyProgress.show(getContext(), "Deleting Block Slot.");

        Call<String> call1 = RAPIClient.getClient().create(RAPIClient.ApiInterface.class).DeleteBlockedAppointment(deleteRequest,ServicesLinks.HEADER_VALUE,General.userLoginResponse.PracticeCode);
        call1.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if(mProgress!=null&& mProgress.isShowing())
                    mProgress.dismiss();
                // The delete counts as done only when the raw string body equals SUCCESS, ignoring
                // case. Any other body, including an empty one, shows the error dialog.
                if(response!=null&& response.body()!=null&& response.body().equalsIgnoreCase("SUCCESS")) {
                    isAppointmentEdit = false;
                    CheckMethodCall();
                }
                else{
                    General.ShowDialog("Something went wrong",getContext());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if(mProgress!=null&& mProgress.isShowing())
                    mProgress.dismiss();
                if(t!=null){
                    if(!General.isInternetAvaiable(getContext()))
                        return;
                    General.ShowDialog("Something went wrong",getContext());
                }
                else
                    General.ShowDialog("Something went wrong",getContext());
            }
        });
    }


    public  void RescheduleBlockAppointment(RescheduleBlockAppointmentRequest resheduleRequest) {
        if(! General.isInternetAvaiable(getContext()))
            return;

        mProgress = MyProgress.show(getContext(), "Rescheduling Block Slot.");

        Call<RescheduleBlockAppointmentResponse> call1 = RAPIClient.getClient().create(RAPIClient.ApiInterface.class)
                .RescheduleBlockAppointment(resheduleRequest,ServicesLinks.HEADER_VALUE,General.userLoginResponse.PracticeCode);
        call1.enqueue(new Callback<RescheduleBlockAppointmentResponse>() {
            @Override
            public void onResponse(Call<RescheduleBlockAppointmentResponse> call, Response<RescheduleBlockAppointmentResponse> response) {
                if(mProgress!=null&& mProgress.isShowing())
                    mProgress.dismiss();
                if(response!=null&& response.body()!=null &&  response.body().status!=null) {

                	// Unlike the delete check, this comparison is case-sensitive.
                	if(response.body().status.getReturnStatus()!=null && (response.body().status.getReturnStatus()).equals("SUCCESS")){
                		
                	
						    tv_reasontype.setVisibility(View.GONE);
	    					sp_v_type.setVisibility(View.VISIBLE);
	    					li_new_appointment.setVisibility(View.GONE);
    					
                    
                    isAppointmentEdit=false;
                    CheckMethodCall();
                	}
                	
                	else if(response.body().status.getReturnStatus()==null && (response.body().overLapAppointment)!=null &&(response.body().overLapAppointment).size()>0){
                		
                		General.ShowDialog("The time you have specified conflicts with an appointment. Please adjust 'Time From' and 'Time To' accordingly.",getContext());
                    	
                	
                	}
            	
                	else{
                    	
                    	General.ShowDialog("Something went wrong",getContext());
                    }
                	
                }
                else{
                	
                	General.ShowDialog("Something went wrong",getContext());
                }

            }

            @Override
            public void onFailure(Call<RescheduleBlockAppointmentResponse> call, Throwable t) {
                if(mProgress!=null&& mProgress.isShowing())
                    mProgress.dismiss();
                if(t!=null){
                    if(!General.isInternetAvaiable(getContext()))
                        return;
                    General.ShowDialog("Something went wrong",getContext());
                }
                else
                    General.ShowDialog("Something went wrong",getContext());
            }
        });
    }


    /**
     * Passing true hides the action bar, the date range and the main list, leaving only the
     * schedule. Passing false shows all three again.
     */
    public void onlyShowSchedule(boolean onlyShowingSchedule) {
        if (onlyShowingSchedule) {
            this.onlyShowingSchedule = onlyShowingSchedule;
            rl_actionbar.setVisibility(View.GONE);
            DateRangeCntainer.setVisibility(View.GONE);
            MainContainer.setVisibility(View.GONE);
        } else {
            rl_actionbar.setVisibility(View.VISIBLE);
            DateRangeCntainer.setVisibility(View.VISIBLE);
            MainContainer.setVisibility(View.VISIBLE);
        }
    }

    private void RecurringScheduleSLCBlock(final SLCBlockRecurringRequest mSLCBlockRecurringRequest, boolean enable) {
        if (!General.isInternetAvaiable(getActivity()))
            return;
        // A new progress dialog is created only when an earlier one exists and is hidden. If the
        // field is still null, the request runs with no progress shown.
        if (mProgress != null && !mProgress.isShowing())
            mProgress = MyProgress.show(getActivity(), "Creating Recurring SLC Block");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).RecurringScheduleSLCBlock(mSLCBlockRecurringRequest,
                enable, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode)
                .enqueue(new Callback<ScheduleSLCResponse>() {

                    @Override
                    public void onResponse(Call<ScheduleSLCResponse> call, Response<ScheduleSLCResponse> response) {
                        if (mProgress != null && mProgress.isShowing())
                            mProgress.dismiss();
                        // With a status present, the status decides the outcome. Without one, the
                        // body is checked for blocked-slot overlaps, then for PTO overlaps, and
                        // otherwise treated as an error.
                        if (response != null && response.isSuccessful() && response.body() != null) {
                            if (response.body().getStatus() != null) {
                                if (response.body().getStatus().equalsIgnoreCase("success")) {
                                    // A "success" status with a null or empty list shows nothing
                                    // and leaves slcBlock unchanged.
                                    if (response.body().getSLCApptListResponse() != null && response.body().getSLCApptListResponse().size() > 0) {
                                        for (int i = 0; i < response.body().getSLCApptListResponse().size(); i++) {
                                            // The toast appears at most once, however many entries
                                            // succeeded. The summary popup below opens for any
                                            // non-empty list, even if no entry succeeded.
                                            if (response.body().getSLCApptListResponse().get(i).getStatus().equalsIgnoreCase("success")) {
                                                new CustomMessageToast(getActivity(), "SLC Block Appointments created successfully", CustomMessageToast.NOTIFICATION_TYPE_SUCCESS).show();
                                                break;
                                            }
                                        }
                                        slcBlock = false;
                                        showSuccessPopupRecurring(response.body().getSLCApptListResponse());
                                    }
                                } else {

                                    General.ShowDialog("Something went wrong", getActivity());
                                }
                            } else if (response.body().getBlockSlotForSLCBlock() != null &&
                                    response.body().getBlockSlotForSLCBlock().size() > 0) {
                                String msg = "Appointment(s) are overlapping with blocked slot(s) on:";
                                for (int i = 0; i < response.body().getBlockSlotForSLCBlock().size(); i++) {
                                    // Each overlap adds one line of the form "\n<date> [from -
                                    // to]". Only the text before the first space of
                                    // APPOINTMENT_DATE is kept, so a value like "MM/dd/yyyy hh:mm"
                                    // gives just its date part.
                                    msg = msg + "\n" + response.body().getBlockSlotForSLCBlock().get(i).getAPPOINTMENT_DATE().split(" ")[0] +
                                            " [" + response.body().getBlockSlotForSLCBlock().get(i).getTime_from() +
                                            " - " + response.body().getBlockSlotForSLCBlock().get(i).getTime_to() + "]";
                                }
                                General.ShowDialog(msg, getActivity());
                            } else if (response.body().getOverlapPTOList() != null && response.body().getOverlapPTOList().size() > 0) {
                                final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                View view = inflater.inflate(R.layout.general_dialog_yes_no, null);
                                RTextView message_text = view.findViewById(R.id.tv_message);
                                RTextView okButton = view.findViewById(R.id.tv_ok);
                                RTextView cancelButton = view.findViewById(R.id.tv_cancel);
                                okButton.setText("YES");
                                cancelButton.setText("NO");
                                message_text.setText("SLC Block Date is overlapping with PTO Date. Are you sure you want to schedule SLC Block?");
                                okButton.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        alertDialog.dismiss();
                                        // Confirming the PTO overlap sends the same request again
                                        // with enable set to false. Declining sends nothing.
                                        RecurringScheduleSLCBlock(mSLCBlockRecurringRequest, false);
                                    }
                                });
                                cancelButton.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        alertDialog.dismiss();
                                    }
                                });
                                alertDialog.setCancelable(false);
                                alertDialog.setView(view);
                                alertDialog.setCanceledOnTouchOutside(false);
                                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                alertDialog.show();
                            } else {
                                // The status is null in this branch, so there is no message to show
                                General.ShowDialog("Something went wrong", getActivity());
                            }
                        } else {

                            General.ShowDialog("Something went wrong", getActivity());
                        }
                    }

                    @Override
                    public void onFailure(Call<ScheduleSLCResponse> call, Throwable t) {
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

    public void showActiveCasesPopUpOnly(View view) {
        showPopupZip(view);
    }

    private void ReassignAppointment(final ReassignAppointment reassignAppointment) {
        if (!General.isInternetAvaiable(getActivity()))
            return;
        // This local progress shadows the field of the same name, so the callbacks below dismiss
        // this dialog and never the field.
        MyProgress mProgress = MyProgress.show(getActivity(), "Reassigning Appointment.");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).ReassignAppointment(reassignAppointment,
                ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (mProgress != null && mProgress.isShowing())
                            mProgress.dismiss();
                        if (response.body() != null && response.isSuccessful()
                                && response.body().equalsIgnoreCase("Success")) {
                            new CustomMessageToast(getActivity(), "Appointment reassigned successfully", CustomMessageToast.NOTIFICATION_TYPE_SUCCESS).show();
                            // Any exception from dismissing, including a dialog that was never
                            // created, is logged and ignored so the refresh below still runs.
                            try {
                                reassignAlertDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The list reloads only after the server answers "Success", compared
                            // without regard to case.
                            CheckMethodCall();
                        } else {

                            General.ShowDialog("Something went wrong", getActivity());
                        }

                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        if (mProgress != null && mProgress.isShowing())
                            mProgress.dismiss();

                        General.ShowDialog("Something went wrong", getActivity());
                    }
                });
    }

    /**
     * Both branches differ only in the origin tag passed to AppointmentComplete. The fragment is
     * added, not replaced, so this screen stays underneath and Back returns to it.
     */
    private void transitOnComplete(ScheduleResponse mScheduleResponse) {
        if (isFromCalendarView) {
            appointmentComplete = new AppointmentComplete(mScheduleResponse, "monthlyCalender");
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.Clincian_dashboard, appointmentComplete);
            transaction.addToBackStack(null);
            transaction.commit();
        } else {
            appointmentComplete = new AppointmentComplete(mScheduleResponse, "schedularCases");
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.Clincian_dashboard, appointmentComplete);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    private void showOtherClinicianPopUp() {
        // Uses the provider id held statically by Clinician_Dashboard, not one passed in.
        getProvidersWhoSharedTheirScheduler(Clinician_Dashboard.ProviderId);
    }

    public void getProvidersWhoSharedTheirScheduler(final String ProviderID) {
        // A failure to hide the keyboard is logged so it cannot stop the request.
        try {
            General.hideSoftKeyboard(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!General.isInternetAvaiable(getActivity()))
            return;
        final MyProgress mProgress = MyProgress.show(getActivity(), "Loading.");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetprovidersWhoSharedTheirScheduler(ProviderID, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<List<GetProvidersWhoSharedTheirSchedulerResponse>>() {
            @Override
            public void onResponse(Call<List<GetProvidersWhoSharedTheirSchedulerResponse>> call, Response<List<GetProvidersWhoSharedTheirSchedulerResponse>> response) {
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();
                if (response == null)
                    General.ShowDialog("No one has shared their schedule with you.", getActivity());
                if (response != null && null != response.body() && response.isSuccessful()) {
                    mListClinician = response.body();
                    // An empty list is reported as "no one shared" rather than as an error.
                    if (mListClinician.size() > 0) {
                        otherClinicianListView objOtherClinicianListView = new otherClinicianListView(mListClinician);
                        objOtherClinicianListView.show(getActivity().getSupportFragmentManager(), "otherClinicianListView");
                    } else {
                        General.ShowDialog("No one has shared their schedule with you.", getActivity());
                    }
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }

            @Override
            public void onFailure(Call<List<GetProvidersWhoSharedTheirSchedulerResponse>> call, Throwable t) {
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

    private void showReplicateSchedulerSuccessPopup(List<ScheduleNextWeekAppointmentResponse.NextWeekScheduler> getNextWeekSchedulerList) {

        // The dialog is shown before its background and size are set, because the window
        // attributes are applied to the window of the shown dialog.
        replicationConfirmationDialog = new AlertDialog.Builder(getContext()).create();
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View convertView = inflater.inflate(R.layout.sls_confirmation_popup, null);
        replicationConfirmationDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        replicationConfirmationDialog.setCancelable(false);
        replicationConfirmationDialog.setView(convertView);
        replicationConfirmationDialog.setCanceledOnTouchOutside(false);
        replicationConfirmationDialog.show();
        replicationConfirmationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(replicationConfirmationDialog.getWindow().getAttributes());
        // The AND keeps only the dim-behind bit and clears every other window flag copied from the
        // dialog's attributes above.
        lp.flags &= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // Width is 90% and height is 75% of the screen. On a 1080 x 2340 px display this gives 972
        // x 1755 px.
        lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.90f);
        lp.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.75f);
        replicationConfirmationDialog.getWindow().setAttributes(lp);

        Button dismiss_btn = convertView.findViewById(R.id.dismiss_btn);
        RecyclerView rv_slcConfirmation = convertView.findViewById(R.id.rv_slcConfirmation);
        rv_slcConfirmation.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_slcConfirmation.setAdapter(new AdapterSLCConfirmation(getActivity(),
                getNextWeekSchedulerList, "ReplicateScheduler"));

        dismiss_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When opened from the calendar, the calendar fragment at the top of the container
                // is refreshed first, and this screen is then switched with
                // onlyShowSchedule(true).
                if (isFromCalendarView) {
                    Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.Clincian_dashboard);
                    if (fragment instanceof CalenderView) {
                        CalenderView calenderView = (CalenderView) fragment;
                        calenderView.setFramelayout(false);
                        calenderView.refreshCalendarData();
                    }
                    onlyShowSchedule(true);
                }
                // After the data reload, the new-appointment form is cleared and the edit and
                // SLC-block modes are reset, so the next entry starts empty.
                CheckMethodCall();
                rl_block_slot_alert.setVisibility(View.GONE);
                li_new_appointment.setVisibility(View.GONE);
                iv_scheduler_mileage.setVisibility(View.VISIBLE);
                tv_appoint_date.setText("");
                tv_appoint_from.setText("");
                tv_appoint_to.setText("");
                isAppointmentEdit = false;
                slcBlock = false;
                // Dismissing comes last, so every reset above has run before the dialog closes.
                replicationConfirmationDialog.dismiss();
            }
        });
    }

    public void ScheduleNextWeekAppointment(final List<ScheduleNextWeekAppointmentRequest> scheduleNextWeekAppointmentRequests) {
        try {
            General.hideSoftKeyboard(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!General.isInternetAvaiable(getActivity()))
            return;
        mProgress = MyProgress.show(getActivity(), "Scheduling Appointment");
        // The second argument is always true for this call.
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).ScheduleNextWeekAppointment(
                scheduleNextWeekAppointmentRequests, true, ServicesLinks.HEADER_VALUE,
                General.userLoginResponse.PracticeCode)
                .enqueue(new Callback<ScheduleNextWeekAppointmentResponse>() {

                    @Override
                    public void onResponse(Call<ScheduleNextWeekAppointmentResponse> call, Response<ScheduleNextWeekAppointmentResponse> response) {
                        if (mProgress != null && mProgress.isShowing())
                            mProgress.dismiss();
                        if (response != null && response.body() != null && response.isSuccessful()) {
                            ScheduleNextWeekAppointmentResponse mScheduleNextWeekAppointmentResponse = response.body();
                            showReplicateSchedulerSuccessPopup(mScheduleNextWeekAppointmentResponse.getNextWeekSchedulerList());
                        } else {

                            General.ShowDialog("Something went wrong", getActivity());
                        }
                    }

                    @Override
                    public void onFailure(Call<ScheduleNextWeekAppointmentResponse> call, Throwable t) {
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
                }
                );
    }

    private boolean enableOrDisableReplicateScheduler() {
        // Week mode shows "start - end"; day mode shows one date with no '-', which is then both
        // ends. The split works because the dates use slashes, so a dash inside a date would move
        // the split point.
        String[] dateSplit = tv_date_range.getText().toString().split("-");
        String dateFrom = dateSplit[0];
        String dateTo = dateSplit[dateSplit.length - 1];
        SimpleDateFormat inputDateFormatter = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);

        try {
            inputDateFormatter.parse(dateTo.trim());

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The result depends only on the start date. Text such as "MM/dd/yyyy - MM/dd/yyyy" is
        // trimmed on both sides of the dash before use.
        return General.dateInCurrentWeekOrGreater(dateFrom.trim());
    }

    /**
     * Runs with no progress dialog, and failures are silent.
     */
    private void GetClinicians() {
        if (!General.isInternetAvaiable(getActivity()))
            return;
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).
                GetClininans(Clinician_Dashboard.ProviderId, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<List<GetClinciansResponse>>() {
            @Override
            public void onResponse(Call<List<GetClinciansResponse>> call, Response<List<GetClinciansResponse>> response) {
                if (response.body() != null && response.isSuccessful()
                        && response.body().size() > 0) {

                    // The cast needs the body to be an ArrayList at runtime, because any other
                    // List type throws ClassCastException. The shared static list is overwritten
                    // only by a non-empty reply, so an empty or failed reply keeps the previous
                    // list.
                    General.getClinciansResponseArrayList = (ArrayList<GetClinciansResponse>) response.body();

                }
            }

            @Override
            public void onFailure(Call<List<GetClinciansResponse>> call, Throwable t) {

            }
        });
    }
}
