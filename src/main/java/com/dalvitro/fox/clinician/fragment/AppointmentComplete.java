/*
 * Drives the screen where a clinician completes one scheduled appointment. The visit type picked
 * in a spinner decides which panel the form shows: a recurring-schedule builder, visit or
 * discharge notes, or progress notes. A next button starts a location fix, checks the schedule and
 * any proposed dates against the server for overlaps and PTO, fetches the appointment's POS
 * coordinates and measures how far the clinician is from them. On the appointment's own day and
 * within 200 meters, the form signs itself with a rendered location panel; otherwise a signature
 * panel opens, and saving sends either a plain completion or a completion with recurring dates.
 * Shared fields such as current_lat, selectedDates, dayclick, completeSecondFlow and
 * isFromCompleteStep1 carry state between these asynchronous steps, and a successful save
 * navigates back to the screen named in fromScreen.
 */
package com.dalvitro.fox.clinician.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.Clinician_Dashboard;
import com.dalvitro.fox.clinician.adapter.AdapterOverlapAppointments;
import com.dalvitro.fox.clinician.adapter.AdapterProgressNote;
import com.dalvitro.fox.clinician.gpshelper.GPSPoint;
import com.dalvitro.fox.clinician.gpshelper.Wherebouts;
import com.dalvitro.fox.clinician.gpshelper.Workable;
import com.dalvitro.fox.clinician.model.request.CaseAcitveToCompleteRequest;
import com.dalvitro.fox.clinician.model.request.CaseAcitveToCompleterecursiveRequest;
import com.dalvitro.fox.clinician.model.request.PatientFeedbackGPSRequest;
import com.dalvitro.fox.clinician.model.request.SetRecursiveAppointmentRequest;
import com.dalvitro.fox.clinician.model.response.GetActivePatients;
import com.dalvitro.fox.clinician.model.response.GetAppointmentCoordinates;
import com.dalvitro.fox.clinician.model.response.GetClinicianDashboardAndTypesResponse;
import com.dalvitro.fox.clinician.model.response.PatientDemographicResponse;
import com.dalvitro.fox.clinician.model.response.ProgressNoteResponse;
import com.dalvitro.fox.clinician.model.response.ResponseNewResurring;
import com.dalvitro.fox.clinician.model.response.ScheduleResponse;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.DisplayPopup;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RButton;
import com.dalvitro.fox.widgets.REditText;
import com.dalvitro.fox.widgets.RTextView;
import com.github.gcacace.signaturepad.views.SignaturePad;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The fragment is its own click, date-change and checked-change listener, so one onClick handles
 * nearly every control by comparing the clicked view with the bound fields. Bound views exist only
 * after ButterKnife.bind in onCreateView, so no listener or helper that touches them may run
 * earlier.
 */
public class AppointmentComplete extends Fragment implements View.OnClickListener, DatePickerFragment.DateChange, CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_lstart_date)
    RTextView tv_start_date;
    @BindView(R.id.helpAutoSign)
    RButton helpAutoSign;
    @BindView(R.id.li_appointment_auto_retry)
    View li_appointment_auto_retry;
    @BindView(R.id.containerStartDate)
    View containerStartDate;
    @BindView(R.id.ContainerEndDate)
    View ContainerEndDate;
    @BindView(R.id.tv_endl_date)
    RTextView tv_end_date;
    @BindView(R.id.img_start_date)
    ImageView img_start_date;
    @BindView(R.id.img_end_date)
    ImageView img_end_date;
    @BindView(R.id.iv_start_time)
    ImageView iv_start_time;
    @BindView(R.id.startTimeContainer)
    View startTimeContainer;
    @BindView(R.id.endTimeContainer)
    View endTimeContainer;
    @BindView(R.id.tv_startl_time)
    RTextView tv_start_time;
    @BindView(R.id.iv_end_time)
    ImageView iv_end_time;
    @BindView(R.id.tv_endl_time)
    RTextView tv_end_time;
    @BindView(R.id.li_recursive_appointment)
    View li_recursive_appointment;
    @BindView(R.id.ll_visit_frequency)
    View ll_visit_frequency;
    @BindView(R.id.tv_visitl_frequency)
    RTextView tv_visit_frequency;
    @BindView(R.id.li_visit)
    View li_visit;
    @BindView(R.id.ll_visit_duration)
    View ll_visit_duration;
    @BindView(R.id.tv_choosel_duration)
    RTextView tv_choose_duration;
    @BindView(R.id.week_container)
    View week_container;
    @BindView(R.id.cb_mondays)
    AppCompatCheckBox cb_monday;
    @BindView(R.id.cb_tuesdays)
    AppCompatCheckBox cb_tuesday;
    @BindView(R.id.cb_wednesdays)
    AppCompatCheckBox cb_wednesday;
    @BindView(R.id.cb_thursdays)
    AppCompatCheckBox cb_thursday;
    @BindView(R.id.cb_fridays)
    AppCompatCheckBox cb_friday;
    @BindView(R.id.cb_saturdays)
    AppCompatCheckBox cb_saturday;
    @BindView(R.id.cb_sundays)
    AppCompatCheckBox cb_sunday;
    @BindView(R.id.btn_completes)
    RButton btn_completes;
    @BindView(R.id.btn_visit_next)
    RButton btn_visit_next;
    @BindView(R.id.btn_save_eval)
    RButton btn_save_eval;
    @BindView(R.id.tv_appointment_count)
    RTextView tv_appointment_count;
    @BindView(R.id.tv_header)
    RTextView tv_header;
    @BindView(R.id.tv_heading_complete2)
    RTextView tv_heading_complete2;
    @BindView(R.id.tv_date_time_complete2)
    RTextView tv_date_time_complete2;
    @BindView(R.id.tv_heading)
    RTextView tv_heading;
    @BindView(R.id.tv_date_time)
    RTextView tv_date_time;
    @BindView(R.id.sp_visit_type)
    AppCompatSpinner sp_visit_type;
    @BindView(R.id.iv_info_recursive)
    ImageView iv_info_recursive;
    @BindView(R.id.visittype)
    View visittype;
    @BindView(R.id.tv_visit_since)
    RTextView tv_visit_since;
    @BindView(R.id.ProgressContainer)
    View ProgressContainer;
    @BindView(R.id.li_progress_note)
    View li_progress_note;
    @BindView(R.id.tv_progress)
    RTextView tv_progress;
    @BindView(R.id.rv_progress_notes)
    RecyclerView rv_progress_notes;
    @BindView(R.id.tv_note_since)
    RTextView tv_note_since;

    @BindView(R.id.btn_next_progress_note)
    RButton btn_next_progress_note;

    /**
     * Map on the signature panel that shows the clinician's position and the POS pin when the
     * distance check fails; its lifecycle calls are forwarded by hand in onCreateView, init,
     * onResume, onPause, onLowMemory and onDestroy.
     */
    @BindView(R.id.map2)
    MapView mMapDistanceView;
    @BindView(R.id.currentDistance)
    RTextView currentDistance;

    @BindView(R.id.appointment_signature_flow)
    View appointment_signature_flow;
    @BindView(R.id.iv_sig)
    ImageView iv_sig;
    @BindView(R.id.tv_sign)
    RTextView tv_sign;
    @BindView(R.id.tv_reason_sign)
    RTextView tv_reason_sign;
    @BindView(R.id.tv_location)
    RTextView tv_location;
    @BindView(R.id.iv_loc)
    ImageView iv_loc;
    @BindView(R.id.sp_assign_by)
    AppCompatSpinner sp_assign_by;
    @BindView(R.id.ll_accuracy)
    View ll_accuracy;
    @BindView(R.id.tv_date_tv_accueacy_lat_long)
    RTextView tv_date_tv_accueacy_lat_long;
    @BindView(R.id.tv_date_tv_accueacy_long)
    RTextView tv_date_tv_accueacy_long;
    @BindView(R.id.tv_date_tv_accueacy_date)
    RTextView tv_date_tv_accueacy_date;
    @BindView(R.id.tv_date_tv_accueacy_clicine_name)
    RTextView tv_date_tv_accueacy_clicine_name;
    @BindView(R.id.tv_date_tv_accueacy_type)
    RTextView tv_date_tv_accueacy_type;
    @BindView(R.id.tv_date_tv_accueacy_p_name)
    RTextView tv_date_tv_accueacy_p_name;
    @BindView(R.id.tv_accueacy_title)
    RTextView tv_accueacy_title;
    /**
     * When checked, this box replaces the signature: onCheckedChanged greys out the signer,
     * signature and reason controls, and requestNewRecurringAppointment sends a null signature, an
     * empty reason and a fixed signedBy marker.
     */
    @BindView(R.id.checkBoxDone_raintree)
    CheckBox checkBoxDone_raintree;
    /**
     * Read only into the plain completion request; an empty field is sent as "0".
     */
    @BindView(R.id.et_anticipatedunit)
    REditText et_anticipatedunit;
    @BindView(R.id.tv_no_record_progress)
    RTextView tv_no_record_progress;
    @BindView(R.id.edt_progress_note)
    REditText edt_progress_note;
    @BindView(R.id.edt_reason)
    REditText edt_reason;
    @BindView(R.id.edt_visit_notes)
    REditText edt_visit_notes;
    /**
     * Map inside the auto-sign dialog; it stays null until showAutoSignPopup inflates the dialog,
     * which is why onResume, onPause, onLowMemory and onDestroy test it before forwarding.
     */
    MapView mMapDistanceView2;

    /**
     * Set by the callback from onMapReadyCallback1; nothing in this file draws on it.
     */
    private GoogleMap myGoogleMap;
    /**
     * Receives the GoogleMap of mMapDistanceView once getMapAsync in init completes; setMarkerMap2
     * does nothing while it is still null.
     */
    private GoogleMap myGoogleMapAutoRetry;
    /**
     * Receives the dialog map from onMapReadyCallback3, which then draws at once through
     * setMarkerMap3.
     */
    private GoogleMap myGoogleMapAutoRetryDialog;

    /**
     * Result of reverse geocoding the latest fix; only the first address line is used, as the
     * location name on activePatients.
     */
    List<Address> addresses;
    Geocoder geocoder;

    /**
     * The pair registered for location updates; GetCurrentLocation removes the old registration
     * before making a new one, and the listener clears both once a fix yields a location name.
     */
    LocationManager locationManager;
    LocationListener locationListener;
    View view;
    AdapterProgressNote adapterProgressNote;
    /**
     * signatureBitmaps is the image last saved from the signature pad and is reloaded into the pad
     * when the dialog opens again; temp holds the same saved image so that btn_save_eval can
     * rotate it before encoding.
     */
    Bitmap signatureBitmaps = null;
    Bitmap temp = null;
    SetRecursiveAppointmentRequest setRecursiveAppointments;
    CaseAcitveToCompleterecursiveRequest caseAcitveToCompleterecursiveRequest;
    /**
     * Updated by the visit-type spinner listener; requestNewRecurringAppointment reads its id and
     * name, so a completion needs a selection to have been made first.
     */
    GetClinicianDashboardAndTypesResponse.VisitTypesItem selectedVisitType;
    /**
     * Taken once from the first entry of General.appointmentStatusArrayList in init and sent as
     * the appointment status on both request shapes.
     */
    GetClinicianDashboardAndTypesResponse.AppStatusItem selectedappointmentStatus;
    /**
     * Carries the patient account, provider id and case id filled in completeFlow, plus the
     * location name the listener sets, into the recurring-appointment lists.
     */
    GetActivePatients activePatients = new GetActivePatients();
    /**
     * Dates in MM/dd/yyyy form, one per appointment to create, rebuilt from scratch by each
     * getDates call; its size is the count in tv_appointment_count.
     */
    ArrayList<String> selectedDates;
    /**
     * Checked weekdays as Calendar.DAY_OF_WEEK values, 1 for Sunday up to 7 for Saturday; getDates
     * keeps each date in range whose weekday is in this list.
     */
    ArrayList<Integer> dayclick;
    /**
     * Holds at most one entry, the POS coordinates of this appointment, replaced on each
     * GetCoordinatesforCase response and read by checkDistanceFromCase and the auto-sign Workable.
     */
    ArrayList<GetAppointmentCoordinates> getAppointmentCoordinatesList = new ArrayList<>();
    private MyProgress mProgress;
    ScheduleResponse scheduleResponse;
    /**
     * Receives each GPSPoint pushed through Wherebouts while the auto-sign dialog is in use and
     * recomputes the live distance from it.
     */
    Workable<GPSPoint> workable;


    /**
     * Visit-frequency choices; only the leading number is used, split off at the first space, for
     * example "3 per Week" gives a limit of 3 checked days and a visitFrequency of "3".
     */
    private String[] listweek = {"1 per Week", "2 per Week", "3 per Week", "4 per Week", "5 per Week", "6 per Week", "7 per Week"};
    private String[] listmonth = {"1 per Month", "2 per Month", "3 per Month", "4 per Month", "5 per Month", "6 per Month", "7 per Month"};
    /**
     * Duration choices; showPopupDuration turns the chosen label into an end date 7, 14, 21 or 28
     * days after the start date.
     */
    String[] mlistDuration = {"1 Week", "2 Weeks", "3 Weeks", "4 Weeks"};
    /**
     * duration holds the chosen duration label, or "0" before one is chosen, and OnDateChanged
     * uses it to recompute the end date. current_lat and current_lng are strings, empty until a
     * fix arrives; the coordinate wait and the distance maths depend on that emptiness test.
     */
    private String fromScreen = "",
            duration = "0",
            patient_name, current_lng = "",
            current_lat = "",
            patientAccount, providerID, caseID, myFragmentTag = "", ApptID = "", POSCoordinates = "", UserCoordinates = "", signBase64 = "", assignedBy = "", localTime = "";
    /**
     * The POS and clinician coordinates from the last failed distance check of the condition-0
     * path; setMarkerMap2 and setMarkerMap3 draw only while the POS pair is not empty.
     */
    private String apptRetry_patient_Lat = "", apptRetry_patient_Long = "", apptRetry_current_Lat = "", apptRetry_current_Long = "", DistanceFromPos = "";
    private String latitude = "";
    private String longitude = "";
    /**
     * Latest point pushed to the auto-sign Workable; copied into current_lat and current_lng only
     * when auto-sign succeeds.
     */
    private String temp_current_lat = "";
    private String temp_current_lng = "";
    /**
     * True when the appointment date is today; a near enough position then signs automatically
     * through accuracyLower instead of opening the signature panel.
     */
    private boolean flagIsToday = false;
    /**
     * Set by completeFlow and cleared in checkDistanceFromCase; picks CheckPTOAndApptOverlap over
     * its _v1 variant and decides what an accepted overlap leads to.
     */
    private boolean isFromCompleteStep1 = false;
    private String VisitTypeID;
    private boolean isGPSEnabled = false;
    private boolean isNetworkEnabled = false;
    /**
     * Set when either provider is enabled or a fix arrives, and never reset to false in this
     * class, so the GPS alert in GetCurrentLocation appears only until the first success.
     */
    private boolean isGetCurrentLoc = false;
    /**
     * Set by accuracyLower so the next request reports the signer as "Client";
     * requestNewRecurringAppointment clears it after use.
     */
    private boolean assignCheck = false;
    /**
     * Obtained in onResume, which runs before any click can reach completeFlow, where it is used
     * to test whether GPS is on.
     */
    LocationManager manager;
    /**
     * Counts one-second polls while GetCoordinatesforCase waits for a location; reset to 0 when
     * the wait ends.
     */
    private int countTimer = 0;
    /**
     * Last computed distance to the POS in whole meters; 200 or less allows completion without the
     * failed-distance panel and allows auto-sign.
     */
    private int coveredDistanceLive = 0;
    List<PatientDemographicResponse> AssignarrayList;
    PopupWindow popupWindow;
    private String accuracy;
    /**
     * True when a weekly frequency is chosen; enables the per-week day limit and the
     * duration-to-days conversion.
     */
    private boolean isWeek;
    /**
     * True when the signature pad holds a signature, either drawn now or reloaded from an earlier
     * save; save refuses to close the pad while it is false.
     */
    private boolean isSign = false;
    /**
     * Degrees the saved signature is rotated by in btn_save_eval before it is encoded again.
     */
    private int rotateangle = 90;
    private SignaturePad mSignaturePad;
    /**
     * completeSecondFlow is true while the signature panel is on screen; the back button then only
     * closes that panel. inProgressNotes makes that close reload the progress-note panel.
     */
    private boolean isCompleteBack2 = false;
    private boolean completeSecondFlow = false;
    private boolean inProgressNotes = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind must come before mMapDistanceView.onCreate and init, since both use the
        // bound views; the MapView needs onCreate before init calls onResume and getMapAsync on
        // it.
        view = inflater.inflate(R.layout.fragment_appointment_complete, container, false);
        ButterKnife.bind(this, view);
        mMapDistanceView.onCreate(savedInstanceState);
        init();
        return view;
    }

    /**
     * Used by the system when it re-creates the fragment; the appointment and the screen it came
     * from are then read back from the arguments in onCreate.
     */
    public AppointmentComplete() {
    }

    /**
     * Stores the appointment in the arguments bundle as well as in the fields, so the no-argument
     * constructor plus onCreate can rebuild the same state after the system recreates the
     * fragment.
     */
    public AppointmentComplete(final ScheduleResponse scheduleResponse, final String fromScreen) {
        this.fromScreen = fromScreen;
        this.scheduleResponse = scheduleResponse;
        ApptID = scheduleResponse.Appointment_id;
        Bundle bundle = new Bundle();
        bundle.putParcelable("object", scheduleResponse);
        bundle.putString("fromScreen", fromScreen);
        setArguments(bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fields are already set when this constructor was used; only a recreated instance
        // reads them back, and the appointment id comes from the restored object.
        if (scheduleResponse == null && getArguments() != null) {
            scheduleResponse = getArguments().getParcelable("object");
            fromScreen = getArguments().getString("fromScreen");
            ApptID = scheduleResponse.Appointment_id;
        }
    }

    /**
     * Wires every control to this class, then orders the setup: the location fix starts first so
     * coordinates may arrive early, the visit-type adapter is set before its listener, and
     * CheckAppointmentDate fills the header and selects the appointment's visit type last, which
     * also drives the panel choice in the spinner listener.
     */
    private void init() {
        iv_back.setOnClickListener(this);
        btn_visit_next.setOnClickListener(this);
        helpAutoSign.setOnClickListener(this);
        iv_info_recursive.setOnClickListener(this);
        ll_visit_frequency.setOnClickListener(this);
        tv_visit_frequency.setOnClickListener(this);
        ll_visit_duration.setOnClickListener(this);
        tv_choose_duration.setOnClickListener(this);
        containerStartDate.setOnClickListener(this);
        // The end date is not clickable here; it is always derived from start date plus duration,
        // so only its background marks it as disabled.
        ContainerEndDate.setBackgroundResource(R.color.textview_disable);
        tv_start_date.setOnClickListener(this);
        img_start_date.setOnClickListener(this);
        tv_start_time.setOnClickListener(this);
        iv_start_time.setOnClickListener(this);
        tv_end_time.setOnClickListener(this);
        iv_end_time.setOnClickListener(this);
        cb_monday.setOnClickListener(this);
        cb_tuesday.setOnClickListener(this);
        cb_wednesday.setOnClickListener(this);
        cb_thursday.setOnClickListener(this);
        cb_friday.setOnClickListener(this);
        cb_saturday.setOnClickListener(this);
        cb_sunday.setOnClickListener(this);
        btn_completes.setOnClickListener(this);
        btn_save_eval.setOnClickListener(this);
        cb_monday.setOnClickListener(this);
        cb_tuesday.setOnClickListener(this);
        cb_wednesday.setOnClickListener(this);
        cb_thursday.setOnClickListener(this);
        cb_friday.setOnClickListener(this);
        cb_saturday.setOnClickListener(this);
        cb_sunday.setOnClickListener(this);
        tv_sign.setOnClickListener(this);
        iv_sig.setOnClickListener(this);
        btn_next_progress_note.setOnClickListener(this);
        checkBoxDone_raintree.setOnCheckedChangeListener(this);
        // Assumes the appointment-status list was loaded before this screen opens; an empty list
        // throws here.
        selectedappointmentStatus = General.appointmentStatusArrayList.get(0);
        // The empty mode only starts location updates; no validation or request follows until
        // completeFlow calls it with "step2".
        GetCurrentLocation("", activePatients);
        getSpinnerData();
        uponSpinnerDataSelection();
        CheckAppointmentDate(scheduleResponse);
        // The map's resume is forwarded here once and again in onResume; MapsInitializer is needed
        // before BitmapDescriptorFactory can build marker icons.
        mMapDistanceView.onResume();
        try {
            MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mMapDistanceView.getMapAsync(onMapReadyCallback2());
    }


    @Override
    public void onClick(final View v) {
        // Goes back to whichever of the three known screens opened this one; a fromScreen value
        // matching none of them leaves the back arrow doing nothing. backTransition first closes
        // the signature panel if it is open.
        if (v == iv_back) {
            if (fromScreen.equalsIgnoreCase("schedularCases")) {
                backTransition("schedularCases");
            } else if (fromScreen.equalsIgnoreCase("advanceCalender")) {
                backTransition("advanceCalender");
            } else if (fromScreen.equalsIgnoreCase("monthlyCalender")) {
                backTransition("monthlyCalender");
            }
        } else if (v == btn_visit_next) {
            // Starts the completion path for the visit and discharge panels; completeFlow decides
            // between discharge lookup, location permission and the location-based checks.
            completeFlow("Visit,Discharge");
        } else if (v == helpAutoSign) {
            showAutoSignPopup();
        } else if (v == iv_info_recursive) {
            showPopupScheduler(v);
        } else if (v == ll_visit_frequency) {
            // The frequency and duration rows and their text views forward clicks to each other,
            // so either part of a row opens the same popup.
            tv_visit_frequency.performClick();
        } else if (v == tv_visit_frequency) {
            showPopupVisitFrequency(v);
        } else if (v == ll_visit_duration) {
            showPopupDuration(v);
        } else if (v == tv_choose_duration) {
            ll_visit_duration.performClick();
        } else if (v == containerStartDate) {
            // The date picker reports back through OnDateChanged, which recomputes the end date
            // and the selected dates.
            try {
                DatePickerFragment picker = new DatePickerFragment(tv_start_date, false, true);
                picker.SetOnClickListner(this);
                picker.show(getFragmentManager(), "Select Date");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v == tv_start_date) {
            containerStartDate.performClick();
        } else if (v == img_start_date) {
            containerStartDate.performClick();
        } else if (v == tv_start_time) {
            // The second argument tells the picker whether the chosen time is an end time, which
            // must be later than the start time, or a start time, which also fills the end time.
            showTimePickerDialogs(tv_start_time, false);
        } else if (v == iv_start_time) {
            tv_start_time.performClick();
        } else if (v == tv_end_time) {
            showTimePickerDialogs(tv_end_time, true);
        } else if (v == iv_end_time) {
            tv_end_time.performClick();
        } else if (v == btn_completes) {
            // Completes from the evaluation panel; the schedule is validated inside
            // GetCurrentLocation, not here.
            completeFlow("Evaluation,ReEvaluation,ReCertification");
        } else if (v == cb_monday) {
            // With a weekly frequency, checking a day must first pass CheckWeekSelected: for "2
            // per Week" with two days already in dayclick, the box is unchecked again and the
            // limit dialog shows without touching dayclick or the dates. Unchecking, or any
            // monthly frequency, has no limit. Each accepted change updates dayclick and rebuilds
            // selectedDates from the current start and end date text.
            if (isWeek) {
                if (cb_monday.isChecked()) {
                    boolean isClicked = CheckWeekSelected(cb_monday);
                    if (isClicked) {
                        General.ShowDialog("Maximum number of selected Day(s) of week cannot be more than Visit Frequency per week", getActivity());
                        return;
                    } else {
                        // CheckWeekSelected returned false, so the box is still checked and this
                        // branch adds the day.
                        if (cb_monday.isChecked()) {
                            dayclick.add(Calendar.MONDAY);
                        } else {
                            // Passing an Integer object makes remove match by value.
                            // remove(Calendar.MONDAY) would pick the int overload and drop
                            // whatever sits at index 2.
                            dayclick.remove(new Integer(Calendar.MONDAY));
                        }
                        getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());
                    }
                } else {
                    if (cb_monday.isChecked()) {
                        dayclick.add(Calendar.MONDAY);
                    } else {
                        dayclick.remove(new Integer(Calendar.MONDAY));
                    }
                    getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());
                }
            } else {
                if (cb_monday.isChecked()) {
                    dayclick.add(Calendar.MONDAY);
                } else {
                    dayclick.remove(new Integer(Calendar.MONDAY));
                }
                getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());
            }

        } else if (v == cb_tuesday) {
            if (isWeek) {
                if (cb_tuesday.isChecked()) {
                    boolean isClicked = CheckWeekSelected(cb_tuesday);
                    if (isClicked) {
                        General.ShowDialog("Maximum number of selected Day(s) of week cannot be more than Visit Frequency per week", getActivity());
                        return;
                    } else {
                        if (cb_tuesday.isChecked()) {
                            dayclick.add(Calendar.TUESDAY);
                        } else {
                            dayclick.remove(new Integer(Calendar.TUESDAY));
                        }
                        getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());
                    }
                } else {
                    if (cb_tuesday.isChecked()) {
                        dayclick.add(Calendar.TUESDAY);
                    } else {
                        dayclick.remove(new Integer(Calendar.TUESDAY));
                    }

                    getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());
                }
            } else {
                if (cb_tuesday.isChecked()) {
                    dayclick.add(Calendar.TUESDAY);
                } else {
                    dayclick.remove(new Integer(Calendar.TUESDAY));
                }
                getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());
            }

        } else if (v == cb_wednesday) {
            if (isWeek) {
                if (cb_wednesday.isChecked()) {
                    boolean isClicked = CheckWeekSelected(cb_wednesday);
                    if (isClicked) {
                        General.ShowDialog("Maximum number of selected Day(s) of week cannot be more than Visit Frequency per week", getActivity());
                        return;
                    } else {
                        if (cb_wednesday.isChecked()) {
                            dayclick.add(Calendar.WEDNESDAY);
                        } else {
                            dayclick.remove(new Integer(Calendar.WEDNESDAY));
                        }

                        getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());
                    }
                } else {
                    if (cb_wednesday.isChecked()) {
                        dayclick.add(Calendar.WEDNESDAY);
                    } else {
                        dayclick.remove(new Integer(Calendar.WEDNESDAY));
                    }
                    getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());
                }
            } else {
                if (cb_wednesday.isChecked()) {
                    dayclick.add(Calendar.WEDNESDAY);
                } else {
                    dayclick.remove(new Integer(Calendar.WEDNESDAY));
                }
                getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());
            }
        } else if (v == cb_thursday) {
            if (isWeek) {
                if (cb_thursday.isChecked()) {
                    boolean isClicked = CheckWeekSelected(cb_thursday);
                    if (isClicked) {
                        General.ShowDialog("Maximum number of selected Day(s) of week cannot be more than Visit Frequency per week", getActivity());
                        return;
                    } else {
                        if (cb_thursday.isChecked()) {
                            dayclick.add(Calendar.THURSDAY);
                        } else {
                            dayclick.remove(new Integer(Calendar.THURSDAY));
                        }
                        getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());
                    }
                } else {
                    if (cb_thursday.isChecked()) {
                        dayclick.add(Calendar.THURSDAY);
                    } else {
                        dayclick.remove(new Integer(Calendar.THURSDAY));
                    }
                    getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());
                }
            } else {
                if (cb_thursday.isChecked()) {
                    dayclick.add(Calendar.THURSDAY);
                } else {
                    dayclick.remove(new Integer(Calendar.THURSDAY));
                }
                getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());
            }

        } else if (v == cb_friday) {
            if (isWeek) {
                if (cb_friday.isChecked()) {
                    boolean isClicked = CheckWeekSelected(cb_friday);
                    if (isClicked) {
                        General.ShowDialog("Maximum number of selected Day(s) of week cannot be more than Visit Frequency per week", getActivity());
                        return;
                    } else {

                        if (cb_friday.isChecked()) {
                            dayclick.add(Calendar.FRIDAY);
                        } else {
                            dayclick.remove(new Integer(Calendar.FRIDAY));
                        }
                        getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());
                    }
                } else {
                    if (cb_friday.isChecked()) {
                        dayclick.add(Calendar.FRIDAY);
                    } else {
                        dayclick.remove(new Integer(Calendar.FRIDAY));
                    }
                    getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());
                }
            } else {
                if (cb_friday.isChecked()) {
                    dayclick.add(Calendar.FRIDAY);
                } else {
                    dayclick.remove(new Integer(Calendar.FRIDAY));
                }
                getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());
            }
        } else if (v == cb_saturday) {
            if (isWeek) {
                if (cb_saturday.isChecked()) {
                    boolean isClicked = CheckWeekSelected(cb_saturday);
                    if (isClicked) {
                        General.ShowDialog("Maximum number of selected Day(s) of week cannot be more than Visit Frequency per week", getActivity());
                        return;
                    } else {
                        if (cb_saturday.isChecked()) {
                            dayclick.add(Calendar.SATURDAY);
                        } else {
                            dayclick.remove(new Integer(Calendar.SATURDAY));
                        }
                        getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());
                    }
                } else {
                    if (cb_saturday.isChecked()) {
                        dayclick.add(Calendar.SATURDAY);
                    } else {
                        dayclick.remove(new Integer(Calendar.SATURDAY));
                    }
                    getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());
                }
            } else {
                if (cb_saturday.isChecked()) {
                    dayclick.add(Calendar.SATURDAY);
                } else {
                    dayclick.remove(new Integer(Calendar.SATURDAY));
                }
                getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());
            }


        } else if (v == cb_sunday) {
            if (isWeek) {
                if (cb_sunday.isChecked()) {

                    boolean isClicked = CheckWeekSelected(cb_sunday);
                    if (isClicked) {
                        General.ShowDialog("Maximum number of selected Day(s) of week cannot be more than Visit Frequency per week", getActivity());
                        return;
                    } else {
                        if (cb_sunday.isChecked()) {
                            dayclick.add(Calendar.SUNDAY);
                        } else {
                            dayclick.remove(new Integer(Calendar.SUNDAY));
                        }
                        getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());
                    }
                } else {
                    if (cb_sunday.isChecked()) {
                        dayclick.add(Calendar.SUNDAY);
                    } else {
                        dayclick.remove(new Integer(Calendar.SUNDAY));
                    }
                    getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());
                }
            } else {
                if (cb_sunday.isChecked()) {
                    dayclick.add(Calendar.SUNDAY);
                } else {
                    dayclick.remove(new Integer(Calendar.SUNDAY));
                }
                getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());
            }
        } else if (v == tv_sign) {
            // Opens the signature pad dialog; the image icon forwards to the same handler.
            signature();
        } else if (v == iv_sig) {
            tv_sign.performClick();
        } else if (v == btn_save_eval) {
            // Validation depends on the signer spinner text: "Other" needs a reason, and "Myself",
            // "Other" or any other signer needs a signature. Checking the done box lifts both
            // requirements, because the request then sends no signature and no reason.
            try {
                if ((sp_assign_by.getSelectedItem().toString().contains("Myself")) || (sp_assign_by.getSelectedItem().toString().contains("Other"))) {
                    if ((TextUtils.isEmpty(edt_reason.getText().toString().trim())) && (sp_assign_by.getSelectedItem().toString().contains("Other")) && (!checkBoxDone_raintree.isChecked())) {
                        General.ShowDialog("Please enter reason", getActivity());
                        return;
                    }
                    if (tv_sign.getText().toString().isEmpty() && !checkBoxDone_raintree.isChecked()) {
                        General.ShowDialog("Please enter signature", getActivity());
                        return;
                    }
                } else {
                    if ((tv_sign.getText().toString().isEmpty()) && (!checkBoxDone_raintree.isChecked())) {
                        General.ShowDialog("Please enter signature", getActivity());
                        return;
                    }
                }
                // DateFormat formats in its own default zone, not the GMT zone of the calendar, so
                // localTime becomes "UTC" followed by the device's current offset and is sent as
                // TimeZone on both request shapes.
                try {
                    Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
                    Date currentLocalTime = cal.getTime();
                    DateFormat date = new SimpleDateFormat("ZZZZZ", Locale.getDefault());
                    localTime = "UTC" + date.format(currentLocalTime);
                    System.out.println(localTime + "  TimeZone   ");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A signature drawn or reloaded in this session is re-encoded from temp after a 90
                // degree rotation, replacing the unrotated JPEG stored when the pad was saved;
                // without a signature, signBase64 keeps whatever accuracyLower or the pad last
                // stored.
                try {
                    if (isSign && temp != null) {
                        signatureBitmaps = RotateBitmap(temp, rotateangle);
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        signatureBitmaps.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                        byte[] bytes = stream.toByteArray();
                        signBase64 = Base64.encodeToString(bytes, Base64.DEFAULT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                requestNewRecurringAppointment();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v == btn_next_progress_note) {
            // Marks the progress-note flow so that backing out of the signature panel reloads the
            // notes; completeFlow then continues through the visit path by clicking
            // btn_visit_next.
            inProgressNotes = true;
            completeFlow("ProgressNote");
        }
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        // Only the done box is registered with this listener. Checking it greys out and disables
        // the signer, signature and reason controls; unchecking restores them, including focus in
        // touch mode so the reason field can take typing again.
        if (buttonView == checkBoxDone_raintree) {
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
                sp_assign_by.setAlpha(1f);

                tv_sign.setEnabled(true);
                tv_sign.setClickable(true);
                tv_sign.setFocusable(true);
                tv_sign.setFocusableInTouchMode(true);
                tv_sign.setAlpha(1f);

                edt_reason.setEnabled(true);
                edt_reason.setClickable(true);
                edt_reason.setFocusable(true);
                edt_reason.setFocusableInTouchMode(true);
                edt_reason.setAlpha(1f);
            }
        }
    }

    /**
     * When the signature panel is open, back only closes it, and reloads the progress notes if
     * that flow started it. Otherwise it navigates: the scheduler list replaces this fragment,
     * while the two calendar screens first remove this fragment in a separate transaction and then
     * add or replace their own. Success handlers set completeSecondFlow to false before calling
     * here so that navigation happens instead of only closing the panel.
     */
    private void backTransition(final String fromScreen) {
        if (completeSecondFlow) {
            appointment_signature_flow.setVisibility(View.GONE);
            completeSecondFlow = false;
            if (inProgressNotes) {
                inProgressNotes = false;
                getProgressNotes();
            }
        } else {
            if (fromScreen.equalsIgnoreCase("schedularCases")) {
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                SchedulerCases schedulerCases = new SchedulerCases();
                Bundle bundle = new Bundle();
                bundle.putString("fragment", "All");
                schedulerCases.setArguments(bundle);
                ft.replace(R.id.Clincian_dashboard, schedulerCases);
                ft.addToBackStack(null);
                ft.commit();
            } else if (fromScreen.equalsIgnoreCase("advanceCalender")) {
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.remove(this);
                transaction.commit();
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.add(R.id.Clincian_dashboard, new AdvanceCalenders());
                ft.addToBackStack(null);
                ft.commit();
            } else if (fromScreen.equalsIgnoreCase("monthlyCalender")) {
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.remove(this);
                transaction.commit();
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                CalenderView calenderViews = new CalenderView();
                Bundle b = new Bundle();
                b.putString("SelectedFragemnt", "Schedular");
                calenderViews.setArguments(b);
                ft.replace(R.id.Clincian_dashboard, calenderViews);
                ft.addToBackStack(null);
                ft.commit();
            }
        }
    }

    /**
     * The visit-type listener picks the panel. Evaluation-like types show the recurring builder
     * and reset it to today with no frequency, duration, days or times; Visit and any type not
     * named here show the visit-notes panel; the discharge types show it as discharge notes;
     * Progress Note loads the note list. The signer listener marks the reason as required for
     * "Other" and clears any chosen signature, so a new signer must sign again.
     */
    private void uponSpinnerDataSelection() {
        sp_visit_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> adapterView, final View view, final int i, final long l) {
                // Programmatic selection changes, such as setSelection in proceedToComplete, also
                // arrive here, so selectedVisitType always follows the shown item.
                selectedVisitType = General.visitTypeArrayList.get(i);
                if (General.visitTypeArrayList.get(i).visitType.equalsIgnoreCase("Evaluation") || General.visitTypeArrayList.get(i).visitType.equalsIgnoreCase("Re-evaluation") || General.visitTypeArrayList.get(i).visitType.equalsIgnoreCase("Oasis Eval") || General.visitTypeArrayList.get(i).visitType.equalsIgnoreCase("ROC/Re-Cert/Re-Assess") || General.visitTypeArrayList.get(i).visitType.equalsIgnoreCase("Re-certification")) {
                    ll_visit_duration.setBackgroundResource(R.drawable.layout_border2);
                    week_container.setBackgroundResource(R.drawable.layout_border2);
                    containerStartDate.setBackgroundResource(R.color.white);
                    startTimeContainer.setBackgroundResource(R.color.white);
                    endTimeContainer.setBackgroundResource(R.color.white);

                    startTimeContainer.setEnabled(true);
                    endTimeContainer.setEnabled(true);
                    tv_end_time.setEnabled(true);
                    tv_start_time.setEnabled(true);
                    tv_choose_duration.setEnabled(true);
                    ll_visit_duration.setEnabled(true);
                    containerStartDate.setEnabled(true);
                    tv_start_date.setEnabled(true);
                    // Re-enables the weekday boxes and unchecks them all before the lists below
                    // are reset.
                    EnableDisable(true, false);
                    dayclick = new ArrayList<>();

                    // Start date is set to today and dates are recomputed here; the reset that
                    // follows sets it again, clears the end date and zeroes the count, so the form
                    // ends with an empty schedule.
                    tv_start_date.setText(General.getTodayDate());
                    getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());

                    li_recursive_appointment.setVisibility(View.VISIBLE);
                    li_visit.setVisibility(View.GONE);
                    li_progress_note.setVisibility(View.GONE);

                    selectedDates = new ArrayList<>();
                    dayclick = new ArrayList<>();
                    tv_start_date.setText(General.getTodayDate());
                    tv_end_date.setText("");
                    duration = "0";
                    tv_choose_duration.setText("");
                    tv_visit_frequency.setText("");
                    tv_appointment_count.setText("Total appointment(s) being scheduled: 0");
                    tv_start_time.setText("");
                    tv_end_time.setText("");
                    cb_monday.setChecked(false);
                    cb_tuesday.setChecked(false);
                    cb_wednesday.setChecked(false);
                    cb_thursday.setChecked(false);
                    cb_friday.setChecked(false);
                    cb_saturday.setChecked(false);
                    cb_sunday.setChecked(false);
                    ProgressContainer.setVisibility(View.GONE);

                } else if (General.visitTypeArrayList.get(i).visitType.equalsIgnoreCase("Visit")) {
                    li_visit.setVisibility(View.VISIBLE);
                    li_recursive_appointment.setVisibility(View.GONE);
                    ProgressContainer.setVisibility(View.GONE);
                    li_progress_note.setVisibility(View.GONE);
                    tv_visit_since.setText("Visit Notes " + scheduleResponse.TotalVisit);
                } else if (General.visitTypeArrayList.get(i).visitType.equalsIgnoreCase("Discharge") || General.visitTypeArrayList.get(i).visitType.equalsIgnoreCase("Oasis Discharge")) {
                    li_visit.setVisibility(View.VISIBLE);
                    ProgressContainer.setVisibility(View.GONE);
                    li_recursive_appointment.setVisibility(View.GONE);
                    li_progress_note.setVisibility(View.GONE);
                    tv_visit_since.setText("Discharge Notes");
                } else {
                    if (General.visitTypeArrayList.get(i).visitType.equalsIgnoreCase("Progress Note")) {
                        inProgressNotes = true;
                        getProgressNotes();
                    } else {
                        li_visit.setVisibility(View.VISIBLE);
                        li_recursive_appointment.setVisibility(View.GONE);
                        ProgressContainer.setVisibility(View.GONE);
                        li_progress_note.setVisibility(View.GONE);
                        tv_visit_since.setText("Visit Notes " + scheduleResponse.TotalVisit);
                    }
                }

            }

            @Override
            public void onNothingSelected(final AdapterView<?> adapterView) {

            }
        });

        sp_assign_by.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> adapterView, final View view, final int position, final long id) {
                // AssignarrayList is filled by GetAssignBy before this adapter exists, so position
                // indexes it directly.
                if (AssignarrayList.get(position).Type.equalsIgnoreCase("Other")) {
                    tv_reason_sign.setText("*");
                } else {
                    tv_reason_sign.setText("");
                }
                // Clearing the signature label also makes save ask for a new signature and makes
                // the pad open empty, since both test this text.
                tv_sign.setText("");
            }

            @Override
            public void onNothingSelected(final AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Position 0 is the placeholder entry: isEnabled makes it unselectable in the drop-down, and
     * both views grey it out so it reads as a prompt rather than a choice.
     */
    private void getSpinnerData() {
        try {
            ArrayAdapter<GetClinicianDashboardAndTypesResponse.VisitTypesItem> adapter = new ArrayAdapter<GetClinicianDashboardAndTypesResponse.VisitTypesItem>(getActivity(), R.layout.spinner_item_sender_info, General.visitTypeArrayList) {

                @Override
                public View getView(final int position, final View convertView, final ViewGroup parent) {
                    View v = super.getView(position, convertView, parent);
                    TextView tv = (TextView) v.findViewById(R.id.spin);
                    if (tv.getText().equals("Select Visit Type"))
                        tv.setTextColor(Color.GRAY);
                    return v;
                }

                @Override
                public View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
                    View view = null;
                    view = super.getDropDownView(position, convertView, parent);
                    TextView tv = (TextView) view;
                    if (position == 0) {
                        tv.setTextColor(Color.GRAY);
                    } else {
                        tv.setTextColor(Color.BLACK);
                    }
                    return view;
                }

                @Override
                public boolean isEnabled(final int position) {
                    return position != 0;
                }
            };

            sp_visit_type.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Matches the spinner items' toString values case-insensitively; a visit type not in the list
     * falls back to position 0, the placeholder.
     */
    private int getIndex(final Spinner spinner, final String myString) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Resets the schedule builder to today with no frequency, duration or times, writes the
     * patient and visit header, and selects the appointment's own visit type, which the spinner
     * listener then turns into the matching panel.
     */
    private void proceedToComplete(final ScheduleResponse scheduleResponse) {
        try {
            duration = "0";
            tv_visit_frequency.setText("");
            tv_choose_duration.setText("");
            tv_start_date.setText(General.getTodayDate());
            // With duration "0", the end date comes from General.AddDate for that value.
            tv_end_date.setText("" + General.AddDate(duration));
            tv_appointment_count.setText("Total appointment(s) being scheduled: 0");
            tv_start_time.setText("");
            tv_end_time.setText("");
            EnableDisable(true, false);

            tv_header.setText(scheduleResponse.patientLastName + ", " + scheduleResponse.patientFirstName);
            patient_name = scheduleResponse.patientLastName + ", " + scheduleResponse.patientFirstName;
            tv_heading.setText("Visit Details: ");
            tv_date_time.setText(scheduleResponse.aPPOINTMENTDATE + " " + scheduleResponse.tIMEFROM + " - " + scheduleResponse.tIMETO);

            sp_visit_type.setSelection(getIndex(sp_visit_type, scheduleResponse.visitType));
            sp_visit_type.setEnabled(true);

            tv_visit_since.setText("Visit since Evaluation: " + scheduleResponse.TotalVisit);
            // The progress counts are shown only when the appointment already is a progress note;
            // other types show only the visit count since evaluation.
            if (scheduleResponse.visitType.equalsIgnoreCase("Progress Note")) {
                tv_progress.setText("Visit since eval: " + scheduleResponse.TotalVisit + ", Progress:" + scheduleResponse.TotalVisitSinceProgressNote);
                tv_note_since.setText("Previous Visit Notes");
            } else {
                tv_note_since.setText("Visit since Evaluation: " + scheduleResponse.TotalVisit);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * IsEnable sets whether the seven weekday boxes can be clicked and IsCheck sets their checked
     * state; dayclick is not changed here, so callers reset it themselves.
     */
    private void EnableDisable(final boolean IsEnable, final boolean IsCheck) {

        cb_monday.setEnabled(IsEnable);
        cb_tuesday.setEnabled(IsEnable);
        cb_wednesday.setEnabled(IsEnable);
        cb_thursday.setEnabled(IsEnable);
        cb_friday.setEnabled(IsEnable);
        cb_saturday.setEnabled(IsEnable);
        cb_sunday.setEnabled(IsEnable);

        cb_monday.setChecked(IsCheck);
        cb_tuesday.setChecked(IsCheck);
        cb_wednesday.setChecked(IsCheck);
        cb_thursday.setChecked(IsCheck);
        cb_friday.setChecked(IsCheck);
        cb_saturday.setChecked(IsCheck);
        cb_sunday.setChecked(IsCheck);

    }

    /**
     * Fetches earlier progress notes for the patient's case and binds them to the recycler; an
     * empty list, a failed status or a null body shows the no-records label and removes the old
     * adapter, so stale notes do not stay visible.
     */
    private void GetProgressNote() {

        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        mProgress = MyProgress.show(getActivity(), "Loading Data.");

        RAPIClient.ApiInterface apiService = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
        Call<List<ProgressNoteResponse>> call = apiService.GetProgressNotes(scheduleResponse.pATIENTACCOUNT, scheduleResponse.cASEID,
                ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);
        call.enqueue(new Callback<List<ProgressNoteResponse>>() {
            @Override
            public void onResponse(final Call<List<ProgressNoteResponse>> call, final Response<List<ProgressNoteResponse>> response) {

                if (mProgress != null) {
                    if (mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                }
                // The adapter is kept in adapterProgressNote because
                // requestNewRecurringAppointment later reads the checked notes from it.
                if (response.body() != null && response.isSuccessful() && response.body().size() > 0) {
                    adapterProgressNote = new AdapterProgressNote(getContext(), response.body(), rv_progress_notes);
                    rv_progress_notes.setLayoutManager(new LinearLayoutManager(getContext()));
                    rv_progress_notes.setAdapter(adapterProgressNote);
                    tv_no_record_progress.setVisibility(View.GONE);
                } else {
                    tv_no_record_progress.setVisibility(View.VISIBLE);
                    rv_progress_notes.setAdapter(null);
                }
            }

            @Override
            public void onFailure(final Call<List<ProgressNoteResponse>> call, final Throwable throwable) {
                if (mProgress != null) {
                    if (mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                }
                // With no connection, no dialog is shown; General.isInternetAvaiable is expected
                // to report that itself. The same pattern repeats in the other failure handlers.
                if (throwable != null) {
                    if (!General.isInternetAvaiable(getActivity())) {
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
     * Records the patient, provider and case on activePatients, then branches on the flow. The
     * visit path needs GPS on, a real visit type and fine-location permission; discharge first
     * passes through GetDischarge. The evaluation path only needs permission. Each path ends in
     * GetCurrentLocation("step2"), which validates and continues asynchronously. The progress-note
     * path reuses the visit path through a button click.
     */
    private void completeFlow(final String Method) {
        isFromCompleteStep1 = true;
        patientAccount = scheduleResponse.pATIENTACCOUNT;
        providerID = Clinician_Dashboard.ProviderId;
        caseID = scheduleResponse.cASEID;
        activePatients.setPatient_account(patientAccount);
        activePatients.setTreating_provider_id(providerID);
        activePatients.setCase_id(caseID);
        switch (Method) {
            case "Visit,Discharge":
                li_recursive_appointment.setVisibility(View.GONE);
                if (flagIsToday) {
                    li_appointment_auto_retry.setVisibility(View.VISIBLE);
                } else {
                    li_appointment_auto_retry.setVisibility(View.GONE);
                }
                // manager is assigned in onResume, which runs before this click handler can be
                // reached.
                if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    gpsConnectivityAlert();
                } else {
                    try {
                        // Clearing the done box restores the manual signature controls for a new
                        // attempt.
                        if (checkBoxDone_raintree.isChecked()) {
                            checkBoxDone_raintree.setChecked(false);
                        }
                        if (sp_visit_type.getSelectedItem().toString().equalsIgnoreCase("Select Visit Type")) {
                            General.ShowDialog("Please select visit type", getActivity());
                        } else if (sp_visit_type.getSelectedItem().toString().equalsIgnoreCase("Discharge")) {
                            GetDischarge();
                        } else {
                            General.hideSoftKeyboard(getActivity());
                            if (ActivityCompat.checkSelfPermission(getContext(),
                                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                // Only asks for permission; the user must press the button again
                                // after granting, since no permission-result handler here
                                // continues the flow.
                                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                            } else {
                                // Emptying the coordinates makes GetCoordinatesforCase wait for a
                                // fresh fix instead of reusing one from before.
                                current_lng = "";
                                current_lat = "";
                                GetCurrentLocation("step2", activePatients);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case "Evaluation,ReEvaluation,ReCertification":
                try {
                    General.hideSoftKeyboard(getActivity());
                    if (ActivityCompat.checkSelfPermission(getContext(),
                            Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                    } else {
                        GetCurrentLocation("step2", activePatients);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "ProgressNote":
                btn_visit_next.performClick();
                break;
        }
    }

    public void gpsConnectivityAlert() {
        General.ShowDialog("GPS is not enabled.You can change this from Settings.", getActivity());
    }

    /**
     * Fetches the discharge appointment details and, on a usable response, runs the same
     * permission check and location start as the visit path; the response body is only checked for
     * presence, not read.
     */
    private void GetDischarge() {

        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        // VisitTypeID is taken from the dashboard's shared visit type when one is set; it is not
        // read elsewhere in this class.
        if (Clinician_Dashboard.visitype != null && Clinician_Dashboard.visitype.visitTypeId != null) {
            VisitTypeID = Clinician_Dashboard.visitype.visitTypeId;
        }
        mProgress = MyProgress.show(getActivity(), "Loading Data");
        RAPIClient.ApiInterface apiService = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);

        Call<ResponseBody> call = apiService.GetDischargeAppoint(scheduleResponse.pATIENTACCOUNT,
                Clinician_Dashboard.ProviderId, scheduleResponse.cASEID, Clinician_Dashboard.StartDate,
                ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (response.body() != null && response.isSuccessful()) {
                    try {
                        General.hideSoftKeyboard(getActivity());
                        if (ActivityCompat.checkSelfPermission(getContext(),
                                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                        } else {
                            // Repeats the activePatients setup from completeFlow and empties the
                            // coordinates so the distance check waits for a new fix.
                            current_lng = "";
                            current_lat = "";
                            patientAccount = scheduleResponse.pATIENTACCOUNT;
                            providerID = Clinician_Dashboard.ProviderId;
                            caseID = scheduleResponse.cASEID;
                            activePatients.setPatient_account(patientAccount);
                            activePatients.setTreating_provider_id(providerID);
                            activePatients.setCase_id(caseID);
                            GetCurrentLocation("step2", activePatients);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }

            @Override
            public void onFailure(final Call<ResponseBody> call, final Throwable throwable) {

                if (mProgress != null) {
                    if (mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                }
                if (throwable != null) {
                    if (!General.isInternetAvaiable(getActivity())) {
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
     * getting current location latitude & longitude
     */

    private void GetCurrentLocation(final String value, final GetActivePatients activePatients) {
        // Re-registers location updates on every call, then, for the "step2" mode, validates the
        // schedule and starts the server chain. Evaluation-like types with dates go to an overlap
        // check; all other types, and schedules without dates, go straight to the POS coordinates.
        // The location listener runs independently and keeps filling current_lat and current_lng
        // for the later distance check.
        try {
            // Removing the previous listener first prevents two listeners from writing the
            // coordinates at once.
            if (locationManager != null && locationListener != null) {
                locationManager.removeUpdates(locationListener);
            }
            locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            // getting GPS status
            isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            // getting network status
            isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (isGPSEnabled || isNetworkEnabled) {
                isGetCurrentLoc = true;
            }

            locationListener = new LocationListener() {
                @Override
                public void onLocationChanged(final Location location) {

                    // Every fix overwrites the current coordinates and accuracy; reverse geocoding
                    // then sets the location name, using "Current Location" when no address comes
                    // back.
                    try {
                        double latitude = location.getLatitude();
                        double longitude = location.getLongitude();
                        current_lat = String.valueOf(latitude);
                        current_lng = String.valueOf(longitude);
                        accuracy = String.valueOf(location.getAccuracy());
                        if (geocoder == null) {
                            geocoder = new Geocoder(getActivity(), Locale.getDefault());
                        }
                        addresses = geocoder.getFromLocation(latitude, longitude, 1);
                        if (addresses != null && addresses.size() > 0) {
                            String address = addresses.get(0).getAddressLine(0);
                            String city = addresses.get(0).getLocality();
                            String state = addresses.get(0).getAdminArea();
                            String country = addresses.get(0).getCountryName();
                            String postalCode = addresses.get(0).getPostalCode();
                            String knownName = addresses.get(0).getFeatureName();
                            activePatients.setLocName(address);
                        } else {
                            activePatients.setLocName("Current Location");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    isGetCurrentLoc = true;
                    // Updates stop once a location name exists, so the coordinates are those of
                    // the fix that first produced a name.
                    if (locationListener != null && !activePatients.getLocName().isEmpty()) {
                        locationManager.removeUpdates(locationListener);
                        locationManager = null;
                        locationListener = null;
                    }
                    Log.e("loc ", location.toString());
                }

                @Override
                public void onStatusChanged(String provider, final int status, final Bundle extras) {

                }

                @Override
                public void onProviderEnabled(final String provider) {

                }

                @Override
                public void onProviderDisabled(final String provider) {

                }
            };
            // Without either location permission, neither updates nor the validation and server
            // chain below take place.
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // Updates come from the network provider, and also from GPS when it is enabled, with
            // 0 ms and 0 m minimums, so each fix overwrites current_lat and current_lng until the
            // listener is removed.
            locationManager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER,
                    0,
                    0, locationListener);
            if (isGPSEnabled) {
                locationManager.requestLocationUpdates(
                        LocationManager.GPS_PROVIDER,
                        0,
                        0, locationListener);
            }
            // Reaching the chain only requires that a provider was enabled at some point, not that
            // a fix has arrived; GetCoordinatesforCase waits for the coordinates later.
            if (isGetCurrentLoc) {
                if (!TextUtils.isEmpty(value)) {
                    if (sp_visit_type.getSelectedItem().toString().equalsIgnoreCase("Evaluation") || sp_visit_type.getSelectedItem().toString().equalsIgnoreCase("Re-evaluation") || sp_visit_type.getSelectedItem().toString().equalsIgnoreCase("Re-certification") || sp_visit_type.getSelectedItem().toString().equalsIgnoreCase("Oasis Eval") || sp_visit_type.getSelectedItem().toString().equalsIgnoreCase("ROC/Re-Cert/Re-Assess") || !TextUtils.isEmpty(myFragmentTag)) {
                        // "No Schedule" skips all schedule checks; that choice also empties
                        // selectedDates, so the flow goes straight to the POS coordinates.
                        if (!tv_visit_frequency.getText().toString().equalsIgnoreCase("No Schedule")) {
                            if (TextUtils.isEmpty(tv_visit_frequency.getText().toString())) {
                                General.ShowDialog("Please select visit Frequency", getActivity());
                                return;
                            } else if (TextUtils.isEmpty(tv_choose_duration.getText().toString().trim())) {
                                General.ShowDialog("Please select Visit Duration", getActivity());
                                return;
                            } else if (dayclick.size() == 0) {
                                General.ShowDialog("Please select atleast one day from week", getActivity());
                                return;
                            } else if (TextUtils.isEmpty(tv_start_time.getText().toString())) {
                                General.ShowDialog("Select start time", getContext());
                                return;
                            } else if (TextUtils.isEmpty(tv_end_time.getText().toString())) {
                                General.ShowDialog("Select end time", getContext());
                                return;
                            } else if (General.CheckTime(tv_start_time.getText().toString(), tv_end_time.getText().toString())) {
                                General.ShowDialog("To time cannot be greater than from time.", getActivity());
                                return;
                            }
                        }
                        // One entry per selected date, all sharing the chosen times and this
                        // patient's ids; with 12 dates, the 10th entry is sent with the Progress
                        // Note type and the other 11 with Visit.
                        setRecursiveAppointments = new SetRecursiveAppointmentRequest();
                        setRecursiveAppointments.setRecursiveAppointmentRequests = new ArrayList<>();
                        int count = 0;
                        if (selectedDates.size() > 0) {
                            for (int i = 0; i < selectedDates.size(); i++) {
                                SetRecursiveAppointmentRequest.RecursiveList recursiveList = new SetRecursiveAppointmentRequest.RecursiveList();
                                recursiveList.appointmentDate = selectedDates.get(i);
                                recursiveList.timeFrom = tv_start_time.getText().toString();
                                recursiveList.timeTo = tv_end_time.getText().toString();
                                recursiveList.PatientAccount = activePatients.getPatient_account();
                                recursiveList.ProviderID = activePatients.getTreating_provider_id();
                                recursiveList.CaseID = activePatients.getCase_id();
                                if (scheduleResponse != null && scheduleResponse.Appointment_id != null) {
                                    recursiveList.appointmentID = scheduleResponse.Appointment_id;
                                } else {
                                    recursiveList.appointmentID = "";
                                }
                                recursiveList.userName = General.userLoginResponse.userName;
                                count++;
                                // every tenth appointment is scheduled as a progress note
                                if (count % 10 == 0) {
                                    Log.e("reminder", "Divible");
                                    recursiveList.VisitTypeID = General.MapVisitType.get("Progress Note").visitTypeId;

                                } else {
                                    Log.e("reminder", "notDivible");
                                    recursiveList.VisitTypeID = General.MapVisitType.get("Visit").visitTypeId;

                                }
                                setRecursiveAppointments.setRecursiveAppointmentRequests.add(recursiveList);
                            }
                            // completeFlow always sets isFromCompleteStep1 first, so this path
                            // uses CheckPTOAndApptOverlap; the _v1 check is used only after
                            // checkDistanceFromCase has cleared the flag.
                            if (isFromCompleteStep1) {
                                CheckPTOAndApptOverlap(setRecursiveAppointments);
                            } else {
                                CheckPTOAndApptOverlap_v1(setRecursiveAppointments);
                            }
                        } else {
                            GetCoordinatesforCase(0);
                        }
                    } else {
                        GetCoordinatesforCase(0);
                    }
                }
            } else {
                gpsConnectivityAlert();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Check overlap for PTO and appointment
    private void CheckPTOAndApptOverlap_v1(final SetRecursiveAppointmentRequest setRecursiveAppointments) {

        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        mProgress = MyProgress.show(getActivity(), "Verifying");
        RAPIClient.ApiInterface apiService = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
        Call<SetRecursiveAppointmentRequest> call = apiService.CheckPTOAndApptOverlap_v1(setRecursiveAppointments.setRecursiveAppointmentRequests,
                ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);
        call.enqueue(new Callback<SetRecursiveAppointmentRequest>() {
            @Override
            public void onResponse(@NonNull final Call<SetRecursiveAppointmentRequest> call, @NonNull final Response<SetRecursiveAppointmentRequest> response) {
                if (mProgress != null) {
                    if (mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                }
                if (response.body() != null) {
                    Log.d("success", response.body().toString());
                    SetRecursiveAppointmentRequest setRecursiveAppointmentRequest = response.body();
                    if (setRecursiveAppointmentRequest.OverLapAppointment != null && setRecursiveAppointmentRequest.OverLapAppointment.size() > 0) {
                        OverLapAppointment(setRecursiveAppointmentRequest);
                    } else if (setRecursiveAppointmentRequest.status.returnStatus != null && setRecursiveAppointmentRequest.status.returnStatus.contains("Appointment Date is overlapping with PTO Date")) {
                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View layout = inflater.inflate(R.layout.general_dialog_yes_no, null);
                        RTextView tv_message = (RTextView) layout.findViewById(R.id.tv_message);
                        RTextView tv_ok = (RTextView) layout.findViewById(R.id.tv_ok);
                        RTextView tv_cancel = (RTextView) layout.findViewById(R.id.tv_cancel);
                        tv_ok.setText("YES");
                        tv_cancel.setText("NO");
                        tv_message.setText("Appointment Date is overlapping with PTO Date. Are you sure you want to schedule appointment?");
                        tv_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                alertDialog.dismiss();
                                newRecurreingAppt();
                            }
                        });
                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.setCancelable(false);
                        alertDialog.setView(layout);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                    } else if (setRecursiveAppointmentRequest.OverLapAppointment == null || setRecursiveAppointmentRequest.OverLapAppointment.size() == 0) {
                        newRecurreingAppt();
                    }
                } else {
                    General.ShowDialog("Something went wrong, Please try again", getContext());
                }
            }

            @Override
            public void onFailure(@NonNull final Call<SetRecursiveAppointmentRequest> call, @NonNull final Throwable t) {
                if (mProgress != null) {
                    if (mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                }
                General.ShowDialog("Something went wrong, Please try again", getContext());
            }
        });
    }


    /**
     * Same overlap and PTO check as the _v1 variant, but used in the completion flow: a clean
     * reply or an accepted PTO clash continues to the POS coordinates with condition 0, and a
     * reply that has a status but no overlap and no PTO text is shown as an error.
     */
    private void CheckPTOAndApptOverlap(final SetRecursiveAppointmentRequest setRecursiveAppointmentRequestt) {

        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        mProgress = MyProgress.show(getActivity(), "Loading Data.");
        RAPIClient.ApiInterface apiService = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
        Call<SetRecursiveAppointmentRequest> call = apiService.CheckPTOAndApptOverlap(setRecursiveAppointmentRequestt.setRecursiveAppointmentRequests,
                ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);

        call.enqueue(new Callback<SetRecursiveAppointmentRequest>() {
            @Override
            public void onResponse(final Call<SetRecursiveAppointmentRequest> call, final Response<SetRecursiveAppointmentRequest> response) {
                if (mProgress != null) {
                    if (mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                }
                if (response.body() != null && response.isSuccessful()) {
                    SetRecursiveAppointmentRequest setRecursiveAppointmentRequest = response.body();
                    if (setRecursiveAppointmentRequest.OverLapAppointment != null && setRecursiveAppointmentRequest.OverLapAppointment.size() > 0) {
                        OverLapAppointment(setRecursiveAppointmentRequest);
                    } else if (setRecursiveAppointmentRequest.status.returnStatus != null && setRecursiveAppointmentRequest.status.returnStatus.contains("Appointment Date is overlapping with PTO Date")) {
                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View layout = inflater.inflate(R.layout.general_dialog_yes_no, null);
                        RTextView tv_message = (RTextView) layout.findViewById(R.id.tv_message);
                        RTextView tv_ok = (RTextView) layout.findViewById(R.id.tv_ok);
                        RTextView tv_cancel = (RTextView) layout.findViewById(R.id.tv_cancel);
                        tv_ok.setText("YES");
                        tv_cancel.setText("NO");
                        tv_message.setText("Appointment Date is overlapping with PTO Date. Are you sure you want to schedule appointment?");
                        tv_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                alertDialog.dismiss();
                                // Accepting the PTO clash opens the signature panel at once, while
                                // the coordinate request still runs and may then lead to auto-sign
                                // or the failed-distance map.
                                GetCoordinatesforCase(0);
                                appointment_signature_flow.setVisibility(View.VISIBLE);
                                completeSecondFlow = true;
                                ProgressContainer.setVisibility(View.GONE);
                                isCompleteBack2 = true;
                                tv_heading_complete2.setText("Visit Details: ");
                                tv_date_time_complete2.setText(scheduleResponse.aPPOINTMENTDATE + " " + scheduleResponse.tIMEFROM + " - " + scheduleResponse.tIMETO);
                            }
                        });
                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.setCancelable(false);
                        alertDialog.setView(layout);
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
            public void onFailure(final Call<SetRecursiveAppointmentRequest> call, final Throwable throwable) {

                if (mProgress != null) {
                    if (mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                }
                if (throwable != null) {
                    if (!General.isInternetAvaiable(getActivity())) {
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
     * Lists the overlapping appointments in a full-screen popup; OK leads to a second confirmation
     * and then GetCoordinatesforCase with condition 1, while cancel and the dismiss icon stop the
     * flow.
     */
    private void OverLapAppointment(SetRecursiveAppointmentRequest setRecursiveAppointmentRequest) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.overlap_appointment, null);
        popupWindow = new PopupWindow(getContext());
        StickyListHeadersListView overlapList = (StickyListHeadersListView) popupView.findViewById(R.id.rv_open_isses);
        ImageView iv_dismiss = (ImageView) popupView.findViewById(R.id.iv_dismiss);
        RTextView tv_cancel = (RTextView) popupView.findViewById(R.id.tv_cancel);
        RTextView tv_ok = (RTextView) popupView.findViewById(R.id.tv_ok);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                popupWindow.dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                popupWindow.dismiss();
                ShowRecuriveDialog("", false);
            }
        });

        overlapList.setAdapter(new AdapterOverlapAppointments(getContext(), setRecursiveAppointmentRequest.OverLapAppointment, "active"));
        iv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setContentView(popupView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
    }

    /**
     * Both arguments are ignored; the message is fixed, and YES continues with the POS coordinates
     * in condition 1, the mode reached after accepting overlaps.
     */
    private void ShowRecuriveDialog(String message, boolean flag) {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.general_dialog_yes_no, null);
        RTextView tv_message = (RTextView) layout.findViewById(R.id.tv_message);
        RTextView tv_ok = (RTextView) layout.findViewById(R.id.tv_ok);
        RTextView tv_cancel = (RTextView) layout.findViewById(R.id.tv_cancel);
        tv_ok.setText("YES");
        tv_cancel.setText("NO");
        tv_message.setText("Are you sure you want to schedule overlap appointments?");

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                alertDialog.dismiss();
                GetCoordinatesforCase(1);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.setCancelable(false);
        alertDialog.setView(layout);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }

    /**
     * Fetches the appointment's POS coordinates, then polls once per second until a location fix
     * has filled current_lat and current_lng, and passes condition on to checkDistanceFromCase.
     * The progress dialog stays up during the wait and is closed by checkDistanceFromCase.
     */
    private void GetCoordinatesforCase(final int condition) {

        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        mProgress = MyProgress.show(getActivity(), "Getting Coordinates.");
        RAPIClient.ApiInterface apiService = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
        Call<GetAppointmentCoordinates> call = apiService.GetAppointmentCoordinates(ApptID, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);
        call.enqueue(new Callback<GetAppointmentCoordinates>() {
            @Override
            public void onResponse(@NonNull final Call<GetAppointmentCoordinates> call, @NonNull final Response<GetAppointmentCoordinates> response) {
                if (response.body() != null && response.isSuccessful()) {
                    GetAppointmentCoordinates getAppointmentCoordinates = response.body();
                    getAppointmentCoordinatesList = new ArrayList<>();
                    getAppointmentCoordinatesList.add(getAppointmentCoordinates);
                    final Handler handler = new Handler();
                    // wait up to about 25 seconds for a current location fix
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The first check runs after one second and the wait ends once
                            // countTimer exceeds 25, so at most 27 checks are made. If no fix
                            // arrived by then, the empty coordinates fail to parse in
                            // checkDistanceFromCase and the user sees the location failure dialog.
                            if ((current_lat != null && !current_lat.isEmpty() && current_lng != null && !current_lng.isEmpty()) || countTimer > 25) {
                                countTimer = 0;
                                checkDistanceFromCase(condition);
                            } else {
                                countTimer = countTimer + 1;
                                handler.postDelayed(this, 1000);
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
            public void onFailure(@NonNull final Call<GetAppointmentCoordinates> call, @NonNull final Throwable t) {
                if (mProgress != null) {
                    if (mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                }
                General.ShowDialog("Something went wrong", getActivity());
            }
        });
    }


    /**
     * Compares the clinician's fix with the POS using Location.distanceTo and rounds to whole
     * meters. Over 200 meters opens the signature panel with the distance text and map; within 200
     * meters on the appointment day signs automatically through accuracyLower; within 200 meters
     * on another day opens the signature panel without the map. Condition 1 first ends the
     * recurring-only flow in newRecurreingAppt when isFromCompleteStep1 is already false.
     */
    private void checkDistanceFromCase(final int condtion) {
        if (mProgress != null) {
            if (mProgress.isShowing()) {
                mProgress.dismiss();
            }
        }
        try {
            // A POS with no coordinates gets a fixed substitute pair, so the distance can still be
            // computed; SendFeedBackforAutoretry recognises this exact pair and reports it as
            // "null,null".
            if (getAppointmentCoordinatesList.get(0).getLatitude() == null || getAppointmentCoordinatesList.get(0).getLongitude() == null) {
                getAppointmentCoordinatesList.get(0).setLatitude("90.0000");
                getAppointmentCoordinatesList.get(0).setLongitude("135.0000");
            }
            POSCoordinates = getAppointmentCoordinatesList.get(0).getLatitude() + "," + getAppointmentCoordinatesList.get(0).getLongitude();
            UserCoordinates = current_lat + "," + current_lng;

            if (condtion == 1) {
                if (!isFromCompleteStep1) {
                    newRecurreingAppt();
                } else {
                    // Clearing the flag here means a later overlap run from the same screen takes
                    // the _v1 check and the recurring-only path.
                    isFromCompleteStep1 = false;
                    Location locationA = new Location("point A");
                    locationA.setLatitude(Double.parseDouble(current_lat));
                    locationA.setLongitude(Double.parseDouble(current_lng));
                    Location locationB = new Location("point B");
                    locationB.setLatitude(Double.parseDouble(getAppointmentCoordinatesList.get(0).getLatitude()));
                    locationB.setLongitude(Double.parseDouble(getAppointmentCoordinatesList.get(0).getLongitude()));
                    float distance = locationA.distanceTo(locationB);
                    coveredDistanceLive = Math.round(distance);
                    if (coveredDistanceLive < 0 || coveredDistanceLive > 200) {
                        ll_accuracy.setVisibility(View.GONE);
                        GetAssignBy();
                        appointment_signature_flow.setVisibility(View.VISIBLE);
                        completeSecondFlow = true;
                        ProgressContainer.setVisibility(View.GONE);
                        isCompleteBack2 = true;
                        tv_heading_complete2.setText("Visit Details: ");
                        tv_date_time_complete2.setText(scheduleResponse.aPPOINTMENTDATE + " " + scheduleResponse.tIMEFROM + " - " + scheduleResponse.tIMETO);
                        // This branch stores the POS in latitude and longitude, while
                        // setMarkerMap2 reads the apptRetry_ fields, which only the condition-0
                        // path below fills.
                        latitude = getAppointmentCoordinatesList.get(0).getLatitude();
                        longitude = getAppointmentCoordinatesList.get(0).getLongitude();

                        // The distance sentence is built from HTML font spans, with the number in
                        // red, and rendered through Html.fromHtml.
                        String distanceSet = getColoredSpanned("Your current distance is ", "#000000");
                        String distanceSticky = getColoredSpanned(String.valueOf(coveredDistanceLive), "#d6040b");
                        String end = getColoredSpanned(" meters" + " from POS", "#000000");
                        currentDistance.setText(Html.fromHtml(distanceSet + distanceSticky + end));
                        onMapReadyCallback2();
                        setMarkerMap2();
                    } else {
                        if (flagIsToday) {
                            ll_accuracy.setVisibility(View.VISIBLE);
                            accuracyLower();
                        } else {
                            ll_accuracy.setVisibility(View.GONE);
                            GetAssignBy();
                            appointment_signature_flow.setVisibility(View.VISIBLE);
                            completeSecondFlow = true;
                            ProgressContainer.setVisibility(View.GONE);
                            isCompleteBack2 = true;
                            tv_heading_complete2.setText("Visit Details: ");
                            tv_date_time_complete2.setText(scheduleResponse.aPPOINTMENTDATE + " " + scheduleResponse.tIMEFROM + " - " + scheduleResponse.tIMETO);
                        }
                    }
                }
            } else {
                Location locationA = new Location("point A");
                locationA.setLatitude(Double.parseDouble(current_lat));
                locationA.setLongitude(Double.parseDouble(current_lng));
                Location locationB = new Location("point B");
                locationB.setLatitude(Double.parseDouble(getAppointmentCoordinatesList.get(0).getLatitude()));
                locationB.setLongitude(Double.parseDouble(getAppointmentCoordinatesList.get(0).getLongitude()));
                float distance = locationA.distanceTo(locationB);
                coveredDistanceLive = Math.round(distance);
                if (coveredDistanceLive < 0 || coveredDistanceLive > 200) {
                    ll_accuracy.setVisibility(View.GONE);
                    li_progress_note.setVisibility(View.GONE);
                    GetAssignBy();
                    appointment_signature_flow.setVisibility(View.VISIBLE);
                    completeSecondFlow = true;
                    ProgressContainer.setVisibility(View.GONE);
                    isCompleteBack2 = true;
                    tv_heading_complete2.setText("Visit Details: ");
                    tv_date_time_complete2.setText(scheduleResponse.aPPOINTMENTDATE + " " + scheduleResponse.tIMEFROM + " - " + scheduleResponse.tIMETO);
                    // Saved for setMarkerMap2 and setMarkerMap3 and for the auto-sign dialog;
                    // DistanceFromPos keeps the meters as text.
                    apptRetry_patient_Lat = getAppointmentCoordinatesList.get(0).getLatitude();
                    apptRetry_patient_Long = getAppointmentCoordinatesList.get(0).getLongitude();
                    apptRetry_current_Lat = current_lat;
                    apptRetry_current_Long = current_lng;
                    DistanceFromPos = String.valueOf(coveredDistanceLive);

                    String distanceSet = getColoredSpanned("Your current distance is ", "#000000");
                    String distanceSticky = getColoredSpanned(DistanceFromPos, "#d6040b");
                    String end = getColoredSpanned(" meters" + " from POS", "#000000");
                    currentDistance.setText(Html.fromHtml(distanceSet + distanceSticky + end));
                    onMapReadyCallback2();
                    setMarkerMap2();
                } else {
                    if (flagIsToday) {
                        ll_accuracy.setVisibility(View.VISIBLE);
                        accuracyLower();
                    } else {
                        ll_accuracy.setVisibility(View.GONE);
                        GetAssignBy();
                        appointment_signature_flow.setVisibility(View.VISIBLE);
                        completeSecondFlow = true;
                        ProgressContainer.setVisibility(View.GONE);
                        isCompleteBack2 = true;
                        tv_heading_complete2.setText("Visit Details: ");
                        tv_date_time_complete2.setText(scheduleResponse.aPPOINTMENTDATE + " " + scheduleResponse.tIMEFROM + " - " + scheduleResponse.tIMETO);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            General.ShowDialog("Failed to get your location, please try again", getActivity());
        }
    }


    /**
     * Redraws the panel map with a scaled pin for the patient's POS and one for the clinician,
     * joined by a red line, and fits both into view with 120 pixels of padding. If the map is not
     * laid out yet, animateCamera throws IllegalStateException and the camera move is deferred to
     * the map's loaded callback.
     */
    public void setMarkerMap2() {
        if (myGoogleMapAutoRetry != null && !apptRetry_patient_Lat.isEmpty() && !apptRetry_patient_Long.isEmpty()) {
            myGoogleMapAutoRetry.clear();
            LatLng patientLocationPin = new LatLng(Double.parseDouble(apptRetry_patient_Lat), Double.parseDouble(apptRetry_patient_Long));
            LatLng currentLocationPin = new LatLng(Double.parseDouble(apptRetry_current_Lat), Double.parseDouble(apptRetry_current_Long));

            Drawable drawablePatient = getResources().getDrawable(R.drawable.destination);
            Bitmap smallMarkerPatient = ((BitmapDrawable) drawablePatient).getBitmap();
            Bitmap mPatient = Bitmap.createScaledBitmap(smallMarkerPatient, 60, 80, false);

            Drawable drawableCurrent = getResources().getDrawable(R.drawable.my_location);
            Bitmap smallMarkerCurrent = ((BitmapDrawable) drawableCurrent).getBitmap();
            Bitmap mCurrent = Bitmap.createScaledBitmap(smallMarkerCurrent, 60, 80, false);

            //                Patient Location
            myGoogleMapAutoRetry.addMarker(new MarkerOptions().position(patientLocationPin).title(patient_name)
                    .icon(BitmapDescriptorFactory.fromBitmap(mPatient)));
            //                Current Location
            myGoogleMapAutoRetry.addMarker(new MarkerOptions().position(currentLocationPin).title("Current")
                    .icon(BitmapDescriptorFactory.fromBitmap(mCurrent)));

            PolylineOptions rectOptions = new PolylineOptions()
                    .add(patientLocationPin, currentLocationPin)
                    .width(5)
                    .color(Color.RED);
            myGoogleMapAutoRetry.addPolyline(rectOptions);

            final LatLngBounds bounds = new LatLngBounds.Builder().include(patientLocationPin).include(currentLocationPin).build();
            try {
                myGoogleMapAutoRetry.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 120));
            } catch (final IllegalStateException e) {
                myGoogleMapAutoRetry.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                        myGoogleMapAutoRetry.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 120));
                    }
                });
            }

        }
    }
    /**
     * Same drawing as setMarkerMap2 on the auto-sign dialog's map, called once that map is ready.
     */
    public void setMarkerMap3() {
        if (myGoogleMapAutoRetryDialog != null && !apptRetry_patient_Lat.isEmpty() && !apptRetry_patient_Long.isEmpty()) {
            myGoogleMapAutoRetryDialog.clear();
            LatLng patientLocationPin = new LatLng(Double.parseDouble(apptRetry_patient_Lat), Double.parseDouble(apptRetry_patient_Long));
            LatLng currentLocationPin = new LatLng(Double.parseDouble(apptRetry_current_Lat), Double.parseDouble(apptRetry_current_Long));

            Drawable drawablePatient = getResources().getDrawable(R.drawable.destination);
            Bitmap smallMarkerPatient = ((BitmapDrawable) drawablePatient).getBitmap();
            Bitmap mPatient = Bitmap.createScaledBitmap(smallMarkerPatient, 60, 80, false);

            Drawable drawableCurrent = getResources().getDrawable(R.drawable.my_location);
            Bitmap smallMarkerCurrent = ((BitmapDrawable) drawableCurrent).getBitmap();
            Bitmap mCurrent = Bitmap.createScaledBitmap(smallMarkerCurrent, 60, 80, false);

            //                Patient Location
            myGoogleMapAutoRetryDialog.addMarker(new MarkerOptions().position(patientLocationPin).title(patient_name)
                    .icon(BitmapDescriptorFactory.fromBitmap(mPatient)));
            //                Current Location
            myGoogleMapAutoRetryDialog.addMarker(new MarkerOptions().position(currentLocationPin).title("Current")
                    .icon(BitmapDescriptorFactory.fromBitmap(mCurrent)));

            PolylineOptions rectOptions = new PolylineOptions()
                    .add(patientLocationPin, currentLocationPin)
                    .width(5)
                    .color(Color.RED);
            myGoogleMapAutoRetryDialog.addPolyline(rectOptions);

            final LatLngBounds bounds = new LatLngBounds.Builder().include(patientLocationPin).include(currentLocationPin).build();
            try {
                myGoogleMapAutoRetryDialog.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 120));
            } catch (final IllegalStateException e) {
                myGoogleMapAutoRetryDialog.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                        myGoogleMapAutoRetryDialog.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 120));
                    }
                });
            }

        }
    }

    @Override
    public void onResume() {
        // The GPS check repeats on every resume, so returning from settings with GPS still off
        // shows the alert again.
        manager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            gpsConnectivityAlert();
        }
        super.onResume();
        if (mMapDistanceView != null) {
            mMapDistanceView.onResume();
        }
        if (mMapDistanceView2 != null) {
            mMapDistanceView2.onResume();
        }
    }

    /**
     * MapReady Callback for Map1 Instance.
     */
    public OnMapReadyCallback onMapReadyCallback1() {
        return new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap googleMap) {
                myGoogleMap = googleMap;
            }
        };
    }

    /**
     * MapReady Callback for Map Instance.
     */
    public OnMapReadyCallback onMapReadyCallback2() {
        return new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap googleMap) {
                myGoogleMapAutoRetry = googleMap;
            }
        };
    }
    /**
     * Stores the dialog map and draws the POS and clinician pins on it straight away, since the
     * dialog is already showing when the map becomes ready.
     */
    public OnMapReadyCallback onMapReadyCallback3() {
        return new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap googleMap) {
                myGoogleMapAutoRetryDialog = googleMap;
                setMarkerMap3();
            }
        };
    }

    /**
     * Wraps text in an HTML font tag; the results are concatenated and passed to Html.fromHtml to
     * colour parts of one sentence.
     */
    private String getColoredSpanned(String text, String color) {
        String input = "<font color=" + color + ">" + text + "</font>";
        return input;
    }

    /**
     * Loads the people who may sign for this patient into the signer spinner; only a non-empty
     * list replaces the adapter, and the spinner listener reads the Type of the same list by
     * position.
     */
    private void GetAssignBy() {

        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        mProgress = MyProgress.show(getActivity(), "Loading Data.");
        RAPIClient.ApiInterface apiService = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
        Call<List<PatientDemographicResponse>> call = apiService.GetAssignBy(scheduleResponse.pATIENTACCOUNT, Clinician_Dashboard.ProviderId, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);
        call.enqueue(new Callback<List<PatientDemographicResponse>>() {
            @Override
            public void onResponse(final Call<List<PatientDemographicResponse>> call, final Response<List<PatientDemographicResponse>> response) {

                if (mProgress != null) {
                    if (mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                }
                if (response.body() != null && response.isSuccessful() && response.body().size() > 0) {
                    AssignarrayList = new ArrayList<>();
                    AssignarrayList = response.body();
                    ArrayAdapter<PatientDemographicResponse> caseinvestigator_adapter = new ArrayAdapter<PatientDemographicResponse>(getActivity(), R.layout.spinner_item_sender_info, AssignarrayList);
                    sp_assign_by.setAdapter(caseinvestigator_adapter);
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }

            @Override
            public void onFailure(final Call<List<PatientDemographicResponse>> call, final Throwable throwable) {

                if (mProgress != null) {
                    if (mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                }
                if (throwable != null) {
                    if (!General.isInternetAvaiable(getActivity())) {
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
     * Builds the JSON list for creating recurring appointments only, one object per selected date
     * with an empty appointment id, using the same every-tenth Progress Note rule as the
     * completion request. With no selected dates an empty array is still sent.
     */
    private void newRecurreingAppt() {
        caseAcitveToCompleterecursiveRequest = new CaseAcitveToCompleterecursiveRequest();
        int count1 = 0;
        JsonArray jsonArray = new JsonArray();
        if (selectedDates.size() > 0) {
            try {
                for (int i = 0; i < selectedDates.size(); i++) {
                    CaseAcitveToCompleterecursiveRequest.RecursiveList recursiveList = new CaseAcitveToCompleterecursiveRequest.RecursiveList();
                    JsonObject recursiveList1 = new JsonObject();
                    recursiveList1.addProperty("AppointmentDate", selectedDates.get(i));
                    recursiveList1.addProperty("TimeFrom", tv_start_time.getText().toString());
                    recursiveList1.addProperty("TimeTo", tv_end_time.getText().toString());
                    recursiveList1.addProperty("AppointmentID", "");
                    recursiveList1.addProperty("UserName", General.userLoginResponse.userName);
                    recursiveList1.addProperty("PatientAccount", patientAccount);
                    recursiveList1.addProperty("ProviderID", providerID);
                    recursiveList1.addProperty("CaseID", caseID);

                    count1++;
                    if (count1 % 10 == 0) {
                        Log.e("reminder", "Divible");
                        recursiveList1.addProperty("VisitTypeID", General.MapVisitType.get("Progress Note").visitTypeId);

                    } else {
                        Log.e("reminder", "notDivible");
                        recursiveList1.addProperty("VisitTypeID", General.MapVisitType.get("Visit").visitTypeId);

                    }
                    jsonArray.add(recursiveList1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        requestNewRecuuringAppointment_v1(jsonArray);
    }


    /**
     * Sends the recurring appointments without completing this one. The appointment count for the
     * success banner is taken before the call, and success is recognised by a returnStatus of
     * "success" regardless of case; any other status is shown to the user as it is.
     */
    private void requestNewRecuuringAppointment_v1(JsonArray jsonArray) {

        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }

        int no_of_appointments = jsonArray.size();
        mProgress = MyProgress.show(getActivity(), "Creating Appointment(s)");
        RAPIClient.ApiInterface apiService = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
        Call<ResponseNewResurring> call = apiService.CompleteAndRecurringAppointment_v1(jsonArray, false, false,
                ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);

        call.enqueue(new Callback<ResponseNewResurring>() {
            @Override
            public void onResponse(
                    @NonNull final Call<ResponseNewResurring> call,
                    @NonNull final Response<ResponseNewResurring> response) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (!response.isSuccessful() || response.body() == null) {
                    General.ShowDialog("Cannot Schedule Appointment", getActivity());
                } else if (!response.body().status.returnStatus.equalsIgnoreCase("success")) {
                    General.ShowDialog(response.body().status.returnStatus, getActivity());
                } else if (response.body().status.returnStatus.equalsIgnoreCase("success")) {
                    LayoutInflater inflater = getLayoutInflater();
                    View layout = inflater.inflate(R.layout.auto_success_banner, view.findViewById(R.id.custom_toast_layout));
                    TextView text = layout.findViewById(R.id.auto_success_text);
                    text.setText("Succesfully created " + no_of_appointments + " appointment(s)");

                    Toast toast = new Toast(getContext());
                    toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setView(layout);
                    toast.show();

                    // Clearing the flag first makes backTransition navigate away instead of only
                    // closing the signature panel.
                    completeSecondFlow = false;
                    if (fromScreen.equalsIgnoreCase("schedularCases")) {
                        backTransition("schedularCases");
                    } else if (fromScreen.equalsIgnoreCase("advanceCalender")) {
                        backTransition("advanceCalender");
                    } else if (fromScreen.equalsIgnoreCase("monthlyCalender")) {
                        backTransition("monthlyCalender");
                    }
                }
            }

            @Override
            public void onFailure(
                    @NonNull final Call<ResponseNewResurring> call,
                    @NonNull final Throwable throwable) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (throwable != null) {
                    if (!General.isInternetAvaiable(getActivity())) {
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
     * Auto-sign: fills the accuracy panel with the coordinates, the current date and time and the
     * clinician and patient names, renders it into a PNG that becomes signBase64, marks the signer
     * as "Client" and sends the completion. The panel is hidden again once it has been rendered.
     */
    private void accuracyLower() {
        ll_accuracy.setDrawingCacheEnabled(true);
        tv_date_tv_accueacy_lat_long.setText("Latitude: " + current_lat);
        tv_date_tv_accueacy_long.setText("Longitude: " + current_lng);
        String date_n = new SimpleDateFormat("MM/dd/yyyy").format(Calendar.getInstance().getTime());
        String time_n = new SimpleDateFormat("hh:mm a").format(Calendar.getInstance().getTime());
        tv_date_tv_accueacy_date.setText("Date Time: " + date_n + " " + time_n);
        tv_date_tv_accueacy_clicine_name.setText("Clinician: " + General.userLoginResponse.lastName + ", " + General.userLoginResponse.firstName);
        tv_date_tv_accueacy_p_name.setText("Patient: " + scheduleResponse.patientLastName + ", " + scheduleResponse.patientFirstName);
        tv_date_tv_accueacy_type.setText("");

        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;

        // the rendered accuracy panel is sent in place of a signature
        try {
            Bitmap bitmap = createBitmapFromView(getContext(), ll_accuracy);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] bytes = stream.toByteArray();
            signBase64 = Base64.encodeToString(bytes, Base64.DEFAULT);

        } catch (Exception e) {
            Log.d("heightwidtherror", " " + e);
        }
        assignCheck = true;
        assignedBy = "Client";
        Log.d("check here", "Calling http request from line 3056");
        ll_accuracy.setVisibility(View.GONE);
        requestNewRecurringAppointment();
    }

    /**
     * Lays out the view at full screen size and draws it into a new bitmap. The raw pixel counts
     * passed to measure have no mode bits, so they act as UNSPECIFIED measure specs and the bitmap
     * takes the view's natural content size.
     */
    private Bitmap createBitmapFromView(Context context, View view) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        view.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT)
        );
        view.measure(metrics.widthPixels, metrics.heightPixels);
        view.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        view.buildDrawingCache();
        Bitmap bmp = Bitmap.createBitmap(
                view.getMeasuredWidth(),
                view.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas b = new Canvas(bmp);
        view.draw(b);
        return bmp;
    }

    /**
     * Builds the completion request in two shapes, the plain one and the one with recurring dates,
     * filling the shared fields of both through chained assignment. Only the types that show the
     * schedule (Evaluation, Re-evaluation, Re-certification, Oasis Eval and ROC/Re-Cert/Re-Assess)
     * send the recursive shape; every other type sends the plain one.
     * selectedVisitType, selectedappointmentStatus and scheduleResponse must already be set.
     */
    private void requestNewRecurringAppointment() {

        // Both request objects are built on every call, although only one of them is sent.
        CaseAcitveToCompleteRequest caseAcitveToCompleteRequest = new CaseAcitveToCompleteRequest();
        caseAcitveToCompleterecursiveRequest = new CaseAcitveToCompleterecursiveRequest();
        caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete = new CaseAcitveToCompleterecursiveRequest.SetActiveCaseCompleteRecusrive();
        caseAcitveToCompleteRequest.latitude = caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.latitude = current_lat;
        caseAcitveToCompleteRequest.longitude = caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.longitude = current_lng;
        // The done box sends no signature; otherwise the last encoded signature or auto-sign panel
        // goes out as it is.
        if (checkBoxDone_raintree.isChecked()) {
            caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.signatureBase64 = null;
            caseAcitveToCompleteRequest.signatureBase64 = null;
        } else {
            caseAcitveToCompleteRequest.signatureBase64 = caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.signatureBase64 = signBase64;
        }
        // signedBy precedence: the done marker first, then "Client" when accuracyLower set
        // assignCheck, then the chosen signer's text. With no signer selected, for example before
        // GetAssignBy filled the spinner, assignedBy is used, which accuracyLower sets to
        // "Client".
        if (sp_assign_by.getSelectedItem() != null) {
            if (checkBoxDone_raintree.isChecked()) {
                caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.signedBy = "Done_Raintree";
                caseAcitveToCompleteRequest.signedBy = "Done_Raintree";
            } else {
                if (assignCheck) {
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
        caseAcitveToCompleteRequest.appointmentID = caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.appointmentID = scheduleResponse.Appointment_id;
        // The scheduling fields are filled only for types other than Visit and Progress Note;
        // those two send their notes text instead and empty scheduling fields. A Progress Note
        // also sends the ids of the notes checked in the adapter.
        if (!selectedVisitType.visitType.equalsIgnoreCase("Visit") && !selectedVisitType.visitType.equalsIgnoreCase("Progress Note")) {
            caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.notes = "";
            caseAcitveToCompleteRequest.notes = "";
            if (tv_visit_frequency.getText().toString().equalsIgnoreCase("No Schedule")) {
                caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.visitFrequency = "";
                caseAcitveToCompleteRequest.visitFrequency = "";
                caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.visitCriteria = "";
                caseAcitveToCompleteRequest.visitCriteria = "";
                caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.durationDays = "";
                caseAcitveToCompleteRequest.durationDays = "";
            } else {
                // The frequency text is cut at the first space, so "3 per Week" sends "3".
                String frequency = tv_visit_frequency.getText().toString();
                String frequency1[] = frequency.split(" ");
                caseAcitveToCompleteRequest.visitFrequency = caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.visitFrequency = frequency1[0];

                // Weekly durations are converted to days: "2 Weeks" gives 2 × 7 = 14, sent as both
                // visitCriteria and durationDays. A monthly frequency leaves both fields as the
                // request object sets them.
                if (isWeek) {
                    String duration2 = tv_choose_duration.getText().toString();
                    if (!TextUtils.isEmpty(duration2)) {
                        String duration1[] = duration2.split(" ");
                        int duation = Integer.parseInt(duration1[0]) * 7;
                        caseAcitveToCompleteRequest.visitCriteria = caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.visitCriteria = String.valueOf(duation);
                        caseAcitveToCompleteRequest.durationDays = caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.durationDays = String.valueOf(duation);
                    } else {
                        caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.visitCriteria = "";
                        caseAcitveToCompleteRequest.visitCriteria = "";
                        caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.durationDays = "";
                        caseAcitveToCompleteRequest.durationDays = "";
                    }
                }

            }
        } else {
            if (selectedVisitType.visitType.equalsIgnoreCase("Progress Note")) {
                caseAcitveToCompleteRequest.notes = edt_progress_note.getText().toString().trim();
                if (adapterProgressNote != null) {
                    caseAcitveToCompleteRequest.ProgressNoteAppointmentIDs = adapterProgressNote.GetCheckNotes();
                }
            } else {
                caseAcitveToCompleteRequest.notes = edt_visit_notes.getText().toString().trim();
            }
            caseAcitveToCompleteRequest.visitFrequency = "";
            caseAcitveToCompleteRequest.visitCriteria = "";

            caseAcitveToCompleteRequest.durationDays = "";
        }
        caseAcitveToCompleteRequest.appointmentStatusID =
                caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.appointmentStatusID = selectedappointmentStatus.APPOINTMENT_STATUS_ID;
        caseAcitveToCompleteRequest.PatientAccount = caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.PatientAccount = scheduleResponse.pATIENTACCOUNT;
        caseAcitveToCompleteRequest.ProviderID = caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.ProviderID = Clinician_Dashboard.ProviderId;
        caseAcitveToCompleteRequest.FromDate = caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.FromDate = Clinician_Dashboard.StartDate;
        caseAcitveToCompleteRequest.CaseID = caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.CaseID = scheduleResponse.cASEID;
        caseAcitveToCompleteRequest.TimeZone = caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.TimeZone = localTime;
        caseAcitveToCompleteRequest.Accuracy = caseAcitveToCompleterecursiveRequest.SetActiveCaseComplete.Accuracy = accuracy;
        // A blank unit count is sent as "0", and only on the plain request.
        if (et_anticipatedunit.getText().toString() != null && !et_anticipatedunit.getText().toString().isEmpty()) {
            caseAcitveToCompleteRequest.AnticipatedUnit = et_anticipatedunit.getText().toString().trim();
        } else {
            caseAcitveToCompleteRequest.AnticipatedUnit = "0";
        }
        // Only the evaluation-like types send the recursive shape, whose list repeats this
        // appointment's id on every date and marks every tenth date as a Progress Note; with 23
        // dates, the 10th and 20th get that type.
        if (sp_visit_type.getSelectedItem().toString().equalsIgnoreCase("Evaluation") || sp_visit_type.getSelectedItem().toString().equalsIgnoreCase("Re-evaluation") || sp_visit_type.getSelectedItem().toString().equalsIgnoreCase("Re-certification") || sp_visit_type.getSelectedItem().toString().equalsIgnoreCase("Oasis Eval") || sp_visit_type.getSelectedItem().toString().equalsIgnoreCase("ROC/Re-Cert/Re-Assess")) {
            caseAcitveToCompleterecursiveRequest.setRecursiveAppointmentRequests = new ArrayList<>();
            int count = 0;
            if (selectedDates.size() > 0) {
                try {
                    for (int i = 0; i < selectedDates.size(); i++) {
                        CaseAcitveToCompleterecursiveRequest.RecursiveList recursiveList = new CaseAcitveToCompleterecursiveRequest.RecursiveList();
                        recursiveList.appointmentDate = selectedDates.get(i);
                        recursiveList.timeFrom = tv_start_time.getText().toString();
                        recursiveList.timeTo = tv_end_time.getText().toString();
                        recursiveList.appointmentID = scheduleResponse.Appointment_id;
                        recursiveList.CaseID = scheduleResponse.cASEID;
                        recursiveList.ProviderID = caseAcitveToCompleteRequest.ProviderID;
                        recursiveList.PatientAccount = scheduleResponse.pATIENTACCOUNT;
                        recursiveList.userName = General.userLoginResponse.userName;
                        count++;
                        if (count % 10 == 0) {
                            Log.e("reminder", "Divible");
                            recursiveList.VisitTypeID = General.MapVisitType.get("Progress Note").visitTypeId;
                        } else {
                            Log.e("reminder", "notDivible");
                            recursiveList.VisitTypeID = General.MapVisitType.get("Visit").visitTypeId;
                        }

                        caseAcitveToCompleterecursiveRequest.setRecursiveAppointmentRequests.add(recursiveList);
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
     * Sends the completion together with the recurring dates. A body of "success" (any case)
     * completes normally; a body saying an appointment was already scheduled is shown and then
     * also treated as completed once acknowledged; any other body is shown as an error.
     */
    private void SetActiveToCompleteRecursive(CaseAcitveToCompleterecursiveRequest caseAcitveToCompleteRequest) {

        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        mProgress = MyProgress.show(getActivity(), "Completing Appointment");
        RAPIClient.ApiInterface apiService = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
        Call<String> call = apiService.CompleteAndRecurringAppointment(caseAcitveToCompleteRequest, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(final Call<String> call, final Response<String> response) {

                if (mProgress != null) {
                    if (mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                }
                if (response.body() != null && response.isSuccessful()) {
                    if (!response.body().equalsIgnoreCase("success")) {
                        if (response.body().contains("An appointment for this has already been scheduled on")) {
                            AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View layout = inflater.inflate(R.layout.general_dialog, null);
                            RTextView tv_message = (RTextView) layout.findViewById(R.id.tv_message);
                            RTextView tv_ok = (RTextView) layout.findViewById(R.id.tv_ok);
                            tv_message.setText(response.body());
                            tv_ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(final View v) {
                                    alertDialog.dismiss();
                                    onSuccessComplete();
                                }
                            });
                            alertDialog.setCancelable(false);
                            alertDialog.setView(layout);
                            alertDialog.setCanceledOnTouchOutside(false);
                            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            alertDialog.show();
                        } else {
                            General.ShowDialog(response.body(), getActivity());
                        }
                    } else if (response.body().equalsIgnoreCase("success")) {
                        onSuccessComplete();
                    }
                } else if (response.body() != null) {
                    General.ShowDialog(response.body(), getActivity());
                } else {
                    General.ShowDialog("Something went wrong Please try again", getActivity());
                }

            }

            @Override
            public void onFailure(final Call<String> call, final Throwable throwable) {

                if (mProgress != null) {
                    if (mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                }
                if (throwable != null) {
                    if (!General.isInternetAvaiable(getActivity())) {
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
     * Shows the success banner as a top toast, navigates back to the calling screen, then clears
     * the signature panel state, schedule labels, reason and stored signature.
     */
    private void onSuccessComplete() {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.auto_success_banner, view.findViewById(R.id.custom_toast_layout));
        TextView text = layout.findViewById(R.id.auto_success_text);
        text.setText("Appointment completed successfully");
        Toast toast = new Toast(getContext());
        toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
        // Must be cleared before backTransition, which otherwise would only close the signature
        // panel.
        completeSecondFlow = false;
        if (fromScreen.equalsIgnoreCase("schedularCases")) {
            backTransition("schedularCases");
        } else if (fromScreen.equalsIgnoreCase("advanceCalender")) {
            backTransition("advanceCalender");
        } else if (fromScreen.equalsIgnoreCase("monthlyCalender")) {
            backTransition("monthlyCalender");
        }
        appointment_signature_flow.setVisibility(View.GONE);
        completeSecondFlow = false;
        isCompleteBack2 = false;
        tv_visit_frequency.setText("");
        tv_choose_duration.setText("");
        edt_reason.setText("");
        signBase64 = "";
    }

    /**
     * Sends the plain completion; only a body of "success", ignoring case, counts as done, and the
     * same back navigation and field reset as onSuccessComplete follow.
     */
    private void SetActiveToComplete(CaseAcitveToCompleteRequest caseAcitveToCompleteRequest) {

        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        mProgress = MyProgress.show(getActivity(), "Completing Appointment");
        RAPIClient.ApiInterface apiService = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
        Call<String> call = apiService.SetActiveToComplete(caseAcitveToCompleteRequest, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(final Call<String> call, final Response<String> response) {

                if (mProgress != null) {
                    if (mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                }
                if (response.body() != null && response.isSuccessful()) {
                    if (!response.body().equalsIgnoreCase("success")) {
                        General.ShowDialog(response.body(), getActivity());
                    } else if (response.body().equalsIgnoreCase("success")) {

                        LayoutInflater inflater = getLayoutInflater();
                        View layout = inflater.inflate(R.layout.auto_success_banner, view.findViewById(R.id.custom_toast_layout));
                        TextView text = layout.findViewById(R.id.auto_success_text);
                        text.setText("Appointment completed successfully");
                        Toast toast = new Toast(getContext());
                        toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.setView(layout);
                        toast.show();
                        // Cleared before navigating for the same reason as in onSuccessComplete.
                        completeSecondFlow = false;
                        if (fromScreen.equalsIgnoreCase("schedularCases")) {
                            backTransition("schedularCases");
                        } else if (fromScreen.equalsIgnoreCase("advanceCalender")) {
                            backTransition("advanceCalender");
                        } else if (fromScreen.equalsIgnoreCase("monthlyCalender")) {
                            backTransition("monthlyCalender");
                        }
                        tv_choose_duration.setText("");
                        tv_visit_frequency.setText("");
                        edt_reason.setText("");
                        signBase64 = "";
                    }
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }

            @Override
            public void onFailure(final Call<String> call, final Throwable throwable) {

                if (mProgress != null) {
                    if (mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                }
                if (throwable != null) {
                    if (!General.isInternetAvaiable(getActivity())) {
                    } else {
                        General.ShowDialog("Something went wrong", getActivity());
                    }
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }
        });
    }


//   Auto retry POS code starts here


    /**
     * Shows the auto-sign dialog with the live distance from the POS.
     */
    public void showAutoSignPopup() {
        // The dialog shows the last distance, then keeps it live: the Workable registered with
        // Wherebouts recomputes the distance for each GPS point and updates both the dialog text
        // and the panel text. Retry signs automatically once the clinician is within 200 meters
        // and a point has arrived; feedback reports the POS as wrong; cancel only closes the
        // dialog.
        final LayoutInflater layoutInflater = getLayoutInflater();
        final AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
        final View layout = layoutInflater.inflate(R.layout.auto_retry_dialog, null);
        dialog.setView(layout);

        mMapDistanceView2 = (MapView) layout.findViewById(R.id.map3);
        // The dialog's MapView needs onCreate and onResume before getMapAsync; its ready callback
        // then draws both pins.
        mMapDistanceView2.onCreate(dialog.onSaveInstanceState());
        mMapDistanceView2.onResume();
        mMapDistanceView2.getMapAsync(onMapReadyCallback3());

        final RTextView current_distance = (RTextView) layout.findViewById(R.id.currentDistanceautoretry);
        final RButton autoRetry = (RButton) layout.findViewById(R.id.autoRetry);
        final RButton autoSendFeedback = (RButton) layout.findViewById(R.id.autoSendFeedback);
        final LinearLayout cancel_buttn_autoretry = (LinearLayout) layout.findViewById(R.id.cancel_buttn_autoretry);
        String distanceSet1 = getColoredSpanned("Your current distance from POS is ", "#000000");
        String distanceSticky1 = getColoredSpanned(String.valueOf(coveredDistanceLive), "#d6040b");
        String end1 = getColoredSpanned(" meters, here's what you can do:", "#000000");
        current_distance.setText(Html.fromHtml(distanceSet1 + distanceSticky1 + end1));

        workable = new Workable<GPSPoint>() {
            @Override
            public void work(final GPSPoint instance) {

                // Nothing can be measured until GetCoordinatesforCase has stored the POS.
                if (getAppointmentCoordinatesList.isEmpty()) {
                    return;
                }
                float distance;
                Location locationA = new Location("point A");
                locationA.setLatitude(Double.parseDouble(instance.getLatitude().toString()));
                locationA.setLongitude(Double.parseDouble(instance.getLongitude().toString()));
                temp_current_lat = instance.getLatitude().toString();
                temp_current_lng = instance.getLongitude().toString();
                UserCoordinates = (instance.getLatitude().toString() + "," + instance.getLongitude().toString());
                Location locationB = new Location("point B");
                // With no POS coordinates the POS is taken as the point itself, which gives a
                // distance of 0 meters.
                if (getAppointmentCoordinatesList.get(0).getLatitude() != null && getAppointmentCoordinatesList.get(0).getLongitude() != null) {
                    locationB.setLatitude(Double.parseDouble(getAppointmentCoordinatesList.get(0).getLatitude()));
                    locationB.setLongitude(Double.parseDouble(getAppointmentCoordinatesList.get(0).getLongitude()));
                } else {
                    locationB.setLatitude(Double.parseDouble(instance.getLatitude().toString()));
                    locationB.setLongitude(Double.parseDouble(instance.getLongitude().toString()));
                }
                POSCoordinates = getAppointmentCoordinatesList.get(0).getLatitude() + "," + getAppointmentCoordinatesList.get(0).getLongitude();
                distance = locationA.distanceTo(locationB);
                coveredDistanceLive = Math.round(distance);
                String distanceSet0 = getColoredSpanned("Your current distance from POS is ", "#000000");
                String distanceSticky0 = getColoredSpanned(String.valueOf(coveredDistanceLive), "#d6040b");
                String end0 = getColoredSpanned(" meters, here's what you can do:", "#000000");
                current_distance.setText(Html.fromHtml(distanceSet0 + distanceSticky0 + end0));
                String distanceSet = getColoredSpanned("Your current distance is ", "#000000");
                String distanceSticky = getColoredSpanned(String.valueOf(coveredDistanceLive), "#d6040b");
                String end = getColoredSpanned(" meters" + " from POS", "#000000");
                currentDistance.setText(Html.fromHtml(distanceSet + distanceSticky + end));
            }
        };

        Wherebouts.instance().onChange(workable);

        autoRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // temp_current_lat is empty until the first point arrives, so a distance left over
                // from checkDistanceFromCase cannot enable auto-sign by itself.
                if (coveredDistanceLive <= 200 && !temp_current_lat.isEmpty()) {
                    dialog.dismiss();
                    // The live point becomes the completion's coordinates before accuracyLower
                    // renders them into the panel.
                    current_lat = temp_current_lat;
                    current_lng = temp_current_lng;
                    accuracyLower();
                } else {
                    General.ShowDialog("You need to be 200 meters or less from POS to auto-sign", getActivity());
                }
            }
        });

        autoSendFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SendFeedBackforAutoretry();
            }
        });
        cancel_buttn_autoretry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Builds a GPS feedback report with fixed type and rate "1", the appointment's POS details,
     * both coordinate pairs and the last distance, and sends it through InsertFeedBack.
     */
    private void SendFeedBackforAutoretry() {
        PatientFeedbackGPSRequest patientFeedbackGPSRequest = new PatientFeedbackGPSRequest();
        patientFeedbackGPSRequest.setFeedbackTypeId("1");
        patientFeedbackGPSRequest.setFeedbackRate("1");
        patientFeedbackGPSRequest.setFeedbackComment("");
        patientFeedbackGPSRequest.setUserName(General.userLoginResponse.userName);
        patientFeedbackGPSRequest.setUserId(General.userLoginResponse.userID);
        patientFeedbackGPSRequest.setPatientAccount(scheduleResponse.pATIENTACCOUNT);
        patientFeedbackGPSRequest.setCaseNo(scheduleResponse.Case_no);
        patientFeedbackGPSRequest.setAppointmentDate(scheduleResponse.aPPOINTMENTDATE);
        patientFeedbackGPSRequest.setPosAddress(scheduleResponse.address);
        patientFeedbackGPSRequest.setPosType(scheduleResponse.locName);
        // The substitute pair written by checkDistanceFromCase for a POS without coordinates is
        // reported as "null,null", so the report shows that no coordinates were stored.
        if (TextUtils.equals(POSCoordinates, "90.0000,135.0000")) {
            patientFeedbackGPSRequest.setPosCooridnates("null,null");
        } else {
            patientFeedbackGPSRequest.setPosCooridnates(POSCoordinates);
        }
        patientFeedbackGPSRequest.setUserCooridnates(UserCoordinates);
        patientFeedbackGPSRequest.setDistance(String.valueOf(coveredDistanceLive));
        InsertFeedBack(patientFeedbackGPSRequest);
    }

    /**
     * Sends the feedback with a device description built from the Build fields and a fixed app
     * version string as an extra call argument. Only a body of "success" shows the confirmation,
     * whose OK also hides the auto-retry row.
     */
    private void InsertFeedBack(PatientFeedbackGPSRequest patientFeedbackGPSRequest) {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }

        String hardware = General.toTitleCase(Build.HARDWARE);
        String OSVersion = "Android " + Build.VERSION.RELEASE;
        String OSVersionCode = String.valueOf(Build.VERSION.SDK_INT);
        String string_model = Build.MODEL;
        String FoxtraxApp = "FoxTrax 4.4.0";
        String fullDeviceDescription = "Android OSName: " + OSVersion + ", " + "OS VersionCode: " + OSVersionCode + ", " + "FoxTrax Version: " + FoxtraxApp + ", " + "Hardware: " + hardware + ", " + "Model: " + string_model;

        mProgress = MyProgress.show(getActivity(), "Sending Feedback");

        RAPIClient.ApiInterface apiService = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
        Call<String> call = apiService.InsertFeedbackGPS(patientFeedbackGPSRequest, ServicesLinks.HEADER_VALUE,
                General.userLoginResponse.PracticeCode, fullDeviceDescription);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull final Call<String> call, @NonNull final Response<String> response) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (response.body() != null && response.isSuccessful()) {
                    if (response.body().equalsIgnoreCase("success")) {
                        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View layout = inflater.inflate(R.layout.general_dialog, null);
                        RTextView tv_message = (RTextView) layout.findViewById(R.id.tv_message);
                        RTextView tv_ok = (RTextView) layout.findViewById(R.id.tv_ok);
                        tv_message.setText("A support ticket has been generated for resolution of this POS coordinates." + " \nPlease manually sign this visit for now.");
                        tv_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                alertDialog.dismiss();
                                li_appointment_auto_retry.setVisibility(View.GONE);
                            }
                        });
                        alertDialog.setCancelable(false);
                        alertDialog.setView(layout);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                    } else {
                        General.ShowDialog("Something went wrong", getActivity());
                    }
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
                Log.e("response ", response.toString());
            }

            @Override
            public void onFailure(@NonNull final Call<String> call, @NonNull final Throwable t) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (!General.isInternetAvaiable(getActivity())) {
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }
        });
    }

//   Auto retry POS code Ends here

    private void showPopupScheduler(View view1) {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.scheduler_visit_info, null);
        popupWindow = new PopupWindow(getActivity());
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();

                    return true;
                }

                return false;
            }
        });

        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        DisplayPopup displayPopup = new DisplayPopup(getActivity(), true, false, false);
        displayPopup.displayPopup(view1, view1, popupView, popupWindow);

    }

    /**
     * The frequency popup offers "No Schedule", which clears and disables the whole schedule so
     * nothing recurring is sent, or a weekly or monthly count. Choosing a count re-enables the
     * schedule controls, unchecks every weekday, resets the start date to today and recomputes the
     * dates over the current end date.
     */
    private void showPopupVisitFrequency(final View v) {

        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.visit_frequency, null);
        RadioGroup rg_week_month = (RadioGroup) popupView.findViewById(R.id.rg_week_month);
        final ListView listView = (ListView) popupView.findViewById(R.id.listView);
        RelativeLayout rel_frequency = popupView.findViewById(R.id.rl_frequency);
        LinearLayout noSch = popupView.findViewById(R.id.no_sch);
        noSch.setVisibility(View.VISIBLE);
        noSch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                tv_visit_frequency.setText("No Schedule");
                week_container.setBackgroundResource(R.color.textview_disable);
                ll_visit_duration.setBackgroundResource(R.color.textview_disable);
                containerStartDate.setBackgroundResource(R.color.textview_disable);
                startTimeContainer.setBackgroundResource(R.color.textview_disable);
                endTimeContainer.setBackgroundResource(R.color.textview_disable);
                tv_start_date.setText("");
                tv_end_date.setText("");
                tv_start_time.setText("");
                tv_end_time.setText("");
                tv_choose_duration.setText("");
                dayclick = new ArrayList<>();
                selectedDates = new ArrayList<>();
                startTimeContainer.setEnabled(false);
                tv_end_date.setEnabled(false);
                tv_end_time.setEnabled(false);
                tv_start_time.setEnabled(false);
                tv_choose_duration.setEnabled(false);
                tv_start_date.setEnabled(false);
                containerStartDate.setEnabled(false);
                ContainerEndDate.setEnabled(false);
                iv_start_time.setEnabled(false);
                iv_end_time.setEnabled(false);
                tv_choose_duration.setEnabled(false);
                ll_visit_duration.setEnabled(false);
                EnableDisable(false, false);
                tv_appointment_count.setText("Total appointment(s) being scheduled: 0");
                // popupwindow is assigned below before the popup is displayed, so it is set by the
                // time these click handlers can run.
                popupwindow.dismiss();
                getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());
            }
        });

        // The weekly list is shown first; the radio group swaps lists, and isWeek is set again
        // from the chosen text, so the list item decides the mode.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item_sender_info, listweek);
        listView.setAdapter(adapter);

        rg_week_month.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final RadioGroup group, final int checkedId) {
                switch (checkedId) {
                    case R.id.week:
                        isWeek = true;
                        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(getContext(), R.layout.spinner_item_sender_info, listweek);
                        listView.setAdapter(adapter1);

                        break;
                    case R.id.Month:
                        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(getContext(), R.layout.spinner_item_sender_info, listmonth);
                        listView.setAdapter(adapter2);
                        isWeek = false;
                        break;
                }

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, final View view, final int i, final long l) {
                // Items are matched by the word "Week" in their label, so any monthly label sets
                // isWeek to false.
                if (listView.getItemAtPosition(i).toString().contains("Week")) {
                    isWeek = true;
                } else {
                    isWeek = false;
                }

                tv_visit_frequency.setText(listView.getItemAtPosition(i).toString());
                popupwindow.dismiss();

                ll_visit_duration.setBackgroundResource(R.drawable.layout_border2);
                week_container.setBackgroundResource(R.drawable.layout_border2);
                containerStartDate.setBackgroundResource(R.color.white);
                startTimeContainer.setBackgroundResource(R.color.white);
                endTimeContainer.setBackgroundResource(R.color.white);
                startTimeContainer.setEnabled(true);
                endTimeContainer.setEnabled(true);
                tv_end_time.setEnabled(true);
                tv_start_time.setEnabled(true);
                tv_choose_duration.setEnabled(true);
                ll_visit_duration.setEnabled(true);
                containerStartDate.setEnabled(true);
                tv_start_date.setEnabled(true);
                EnableDisable(true, false);
                dayclick = new ArrayList<>();

                tv_start_date.setText(General.getTodayDate());
                getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());
            }
        });
        popupwindow = new PopupWindow(getContext());
        popupwindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupwindow.dismiss();
                    return true;
                }

                return false;
            }
        });
        popupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        DisplayPopup displayPopup = new DisplayPopup(getContext(), false, false, false);
        displayPopup.displayPopup(v, v, popupView, popupwindow);
    }

    /**
     * Shared by the frequency and duration popups; each opening replaces it, so only the most
     * recent popup can be dismissed through it.
     */
    PopupWindow popupwindow;

    /**
     * Walks day by day from the start date to the end date, both included, and keeps each date
     * whose weekday is in dayclick. A start on a Monday with an end 7 days later spans 8 days, so
     * checking Monday alone gives 2 dates. If either date fails to parse, the outer catch swallows
     * the error, selectedDates stays as the new empty list and the count label keeps its old text.
     */
    private List<String> getDates(String startdate, String endDate) {
        SimpleDateFormat dateFormat;
        try {
            selectedDates = new ArrayList<>();
            dateFormat = new SimpleDateFormat("MM/dd/yyyy");

            Date startDate1 = null, endDate1 = null;
            try {
                startDate1 = dateFormat.parse(startdate);
                endDate1 = dateFormat.parse(endDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Calendar from = Calendar.getInstance();
            from.setTime(startDate1);
            Calendar to = Calendar.getInstance();
            to.setTime(endDate1);

            while (!from.after(to)) {

                int day = from.get(Calendar.DAY_OF_WEEK);

                // A weekday listed twice in dayclick would add each of its dates twice, since
                // every matching entry adds the date.
                if (dayclick.size() > 0) {
                    for (int i = 0; i < dayclick.size(); i++) {
                        if (dayclick.get(i) == from.get(Calendar.DAY_OF_WEEK)) {
                            dateFormat.setTimeZone(from.getTimeZone());
                            selectedDates.add(dateFormat.format(from.getTime()));
                        }
                    }
                }
                from.add(Calendar.DATE, 1);
            }
            Log.e("selected dates", selectedDates.toString());
            tv_appointment_count.setText("Total appointment(s) being scheduled: " + selectedDates.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return selectedDates;
    }


    /**
     * Picking a duration writes its label, sets the end date to 7 × weeks days after the start
     * date (for example "3 Weeks" adds 21), and recomputes the selected dates.
     */
    private void showPopupDuration(final View v) {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v1 = null;
        if (layoutInflater != null) {
            v1 = layoutInflater.inflate(R.layout.listview_popup_noheader, null);
        }

        ArrayAdapter<String> list_adapter = new ArrayAdapter<String>(getActivity(), R.layout.list_item, R.id.text1, mlistDuration);
        ListView popup_listview = (ListView) v1.findViewById(R.id.popup_listview);
        popup_listview.setAdapter(list_adapter);
        popup_listview.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);

        popup_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(final AdapterView<?> parent, final View view,
                                    final int position, final long id) {

                tv_choose_duration.setText(list_adapter.getItem(position).toString());
                duration = list_adapter.getItem(position).toString();

                String date1 = tv_start_date.getText().toString();
                String date2 = "";
                if (duration.equalsIgnoreCase("1 Week")) {
                    date2 = General.AddDates("7", date1);
                } else if (duration.equalsIgnoreCase("2 Weeks")) {
                    date2 = General.AddDates("14", date1);
                } else if (duration.equalsIgnoreCase("3 Weeks")) {
                    date2 = General.AddDates("21", date1);
                } else if (duration.equalsIgnoreCase("4 Weeks")) {
                    date2 = General.AddDates("28", date1);
                } else if (duration.equalsIgnoreCase("5 Weeks")) {
                    date2 = General.AddDates("35", date1);
                } else if (duration.equalsIgnoreCase("6 Weeks")) {
                    date2 = General.AddDates("42", date1);
                } else if (duration.equalsIgnoreCase("7 Weeks")) {
                    date2 = General.AddDates("49", date1);
                } else if (duration.equalsIgnoreCase("8 Weeks")) {
                    date2 = General.AddDates("56", date1);
                } else if (duration.equalsIgnoreCase("9 Weeks")) {
                    date2 = General.AddDates("63", date1);
                } else if (duration.equalsIgnoreCase("10 Weeks")) {
                    date2 = General.AddDates("70", date1);
                } else if (duration.equalsIgnoreCase("11 Weeks")) {
                    date2 = General.AddDates("77", date1);
                } else if (duration.equalsIgnoreCase("12 Weeks")) {
                    date2 = General.AddDates("84", date1);
                }
                tv_end_date.setText(date2);
                getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());
                popupwindow.dismiss();
            }
        });

        popupwindow = new PopupWindow(getActivity());
        popupwindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupwindow.dismiss();
                    return true;
                }

                return false;
            }
        });
        popupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        DisplayPopup displayPopup = new DisplayPopup(getActivity(), false, false, false, false, true);
        displayPopup.displayPopup(v, v, v1, popupwindow);
    }


    /**
     * A new start date moves the end date by the chosen duration, or by one day when no listed
     * duration matches, for example while duration is "0". A start after the end shows an error
     * and clears the end date; otherwise the selected dates are recomputed.
     */
    @Override
    public void OnDateChanged(final String Date, final RTextView tView) {
        if (!TextUtils.isEmpty(Date)) {
            tView.setText(Date);
            if (duration.equalsIgnoreCase("1 Week")) {
                tv_end_date.setText("" + General.AddDates("7", Date));
            } else if (duration.equalsIgnoreCase("2 Weeks")) {
                tv_end_date.setText("" + General.AddDates("14", Date));
            } else if (duration.equalsIgnoreCase("3 Weeks")) {
                tv_end_date.setText("" + General.AddDates("21", Date));
            } else if (duration.equalsIgnoreCase("4 Weeks")) {
                tv_end_date.setText("" + General.AddDates("28", Date));
            } else if (duration.equalsIgnoreCase("5 Weeks")) {
                tv_end_date.setText("" + General.AddDates("35", Date));
            } else if (duration.equalsIgnoreCase("6 Weeks")) {
                tv_end_date.setText("" + General.AddDates("42", Date));
            } else if (duration.equalsIgnoreCase("7 Weeks")) {
                tv_end_date.setText("" + General.AddDates("49", Date));
            } else if (duration.equalsIgnoreCase("8 Weeks")) {
                tv_end_date.setText("" + General.AddDates("56", Date));
            } else if (duration.equalsIgnoreCase("9 Weeks")) {
                tv_end_date.setText("" + General.AddDates("63", Date));
            } else if (duration.equalsIgnoreCase("10 Weeks")) {
                tv_end_date.setText("" + General.AddDates("70", Date));
            } else if (duration.equalsIgnoreCase("11 Weeks")) {
                tv_end_date.setText("" + General.AddDates("77", Date));
            } else if (duration.equalsIgnoreCase("12 Weeks")) {
                tv_end_date.setText("" + General.AddDates("84", Date));
            } else {
                tv_end_date.setText("" + General.AddDates("1", Date));
            }

            if (!TextUtils.isEmpty(tv_end_date.getText().toString())) {
                boolean check = General.CheckDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());
                if (check) {
                    General.ShowDialog("Start date cannot be greater than End date.", getActivity());
                    tv_end_date.setText("");
                    return;
                } else {
                    getDates(tv_start_date.getText().toString(), tv_end_date.getText().toString());
                }
            }
        }

        // When the duration label reads exactly "1", the weekday boxes are disabled and unchecked,
        // and the box for the start date's weekday is clicked, using General.GetWeekDay values 1
        // for Sunday up to 7 for Saturday.
        if (!TextUtils.isEmpty(tv_choose_duration.getText().toString()) && tv_choose_duration.getText().toString().equalsIgnoreCase("1")) {
            EnableDisable(false, false);
            if (General.GetWeekDay(tv_start_date.getText().toString()) == 1) {
                cb_sunday.performClick();
            } else if (General.GetWeekDay(tv_start_date.getText().toString()) == 2) {
                cb_monday.performClick();
            } else if (General.GetWeekDay(tv_start_date.getText().toString()) == 3) {
                cb_tuesday.performClick();
            } else if (General.GetWeekDay(tv_start_date.getText().toString()) == 4) {
                cb_wednesday.performClick();
            } else if (General.GetWeekDay(tv_start_date.getText().toString()) == 5) {
                cb_thursday.performClick();
            } else if (General.GetWeekDay(tv_start_date.getText().toString()) == 6) {
                cb_friday.performClick();
            } else if (General.GetWeekDay(tv_start_date.getText().toString()) == 7) {
                cb_saturday.performClick();
            }

        }

    }

    private TimePicker timepicker;

    /**
     * Converts the picker's 24-hour value to a 12-hour label: hour 14 becomes 2 PM, hour 0 becomes
     * 12 AM and hour 12 becomes 12 PM. A start time is zero-padded, for example 9 and 5 give
     * "09:05 AM", and fills the end time 55 minutes later. An end time is checked against the
     * start time in checktimings.
     */
    private void showTimePickerDialogs(final RTextView tv_appointdate, final boolean isfromTo) {

        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.time_picker);
        timepicker = (TimePicker) dialog.findViewById(R.id.timePicker);
        timepicker.setIs24HourView(false);
        Button btn_dialog_time = (Button) dialog.findViewById(R.id.btn_dialog_time);


        btn_dialog_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                int hour;
                int min;

                // getHour and getMinute exist from API 23; older releases use the deprecated
                // getters.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    hour = timepicker.getHour();
                    min = timepicker.getMinute();
                } else {
                    hour = timepicker.getCurrentHour();
                    min = timepicker.getCurrentMinute();
                }

                String timeSet = "";

                if (hour > 12) {
                    hour -= 12;
                    timeSet = "PM";
                } else if (hour == 0) {
                    hour += 12;
                    timeSet = "AM";
                } else if (hour == 12)
                    timeSet = "PM";
                else
                    timeSet = "AM";


                if (isfromTo) {
                    // This label is not zero-padded, for example "9:5 PM"; checktimings parses it
                    // and writes it back in padded upper case form.
                    String comaretime = (hour + ":" + min + " " + timeSet).toString();

                    if (!TextUtils.isEmpty(tv_start_time.getText().toString())) {
                        checktimings(tv_start_time.getText().toString(), tv_appointdate, comaretime, isfromTo);
                    } else {
                        tv_appointdate.setText((hour) + ":" + (min) + " " + timeSet);
                    }

                } else {
                    if (hour < 10 && min < 10) {
                        tv_appointdate.setText("0" + (hour) + ":" + "0" + (min) + " " + timeSet);
                    } else if (hour < 10) {
                        tv_appointdate.setText("0" + (hour) + ":" + (min) + " " + timeSet);
                    } else if (min < 10) {
                        tv_appointdate.setText((hour) + ":" + "0" + (min) + " " + timeSet);
                    } else {
                        tv_appointdate.setText((hour) + ":" + (min) + " " + timeSet);
                    }

                    // auto set of end visit time start

                    String time = tv_appointdate.getText().toString();
                    SimpleDateFormat df = new SimpleDateFormat("hh:mm a");
                    try {
                        // end time stays within the same day
                        if ((hour == 11) && (timeSet.equals("PM"))) {
                            Date d = df.parse(time);
                            Calendar cal = Calendar.getInstance();
                            cal.setTime(d);
                            int value = (59 - min);
                            if (value > 55) {
                                value = 55;
                            }


                            if (value == 0) {
                                General.ShowDialog("Invalid time selection.", getActivity());
                                tv_appointdate.setText(null);
                                tv_end_time.setText(null);

                            } else {

                                cal.add(Calendar.MINUTE, value);
                                tv_end_time.setText(df.format(cal.getTime()).toUpperCase());

                            }


                        } else {
                            // Any other start time ends 55 minutes later, for example 09:30 AM
                            // gives 10:25 AM.
                            Date d = df.parse(time);
                            Calendar cal = Calendar.getInstance();
                            cal.setTime(d);
                            int value = 55;

                            cal.add(Calendar.MINUTE, value);
                            tv_end_time.setText(df.format(cal.getTime()).toUpperCase());

                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // auto set of end visit time end
                }

                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Only the time of day is compared, since "hh:mm a" parses onto the same base date; an end
     * time past midnight therefore counts as earlier than the start and is rejected. In end mode a
     * later time is written to the label; otherwise an earlier one is. The result is not read by
     * the caller.
     */
    private boolean checktimings(String starttime, RTextView tv_appointdate, String timeSet, boolean isfromto) {
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("hh:mm a");
            Date newdate1 = inputFormat.parse(starttime);
            Date newdate2 = inputFormat.parse(timeSet);
            if (isfromto) {
                if (newdate1.getTime() < newdate2.getTime()) {
                    tv_appointdate.setText(inputFormat.format(newdate2).toUpperCase());
                    return true;
                } else {
                    General.ShowDialog("Invalid time selection.", getActivity());
                    return false;
                }
            } else {
                if (newdate1.getTime() > newdate2.getTime()) {
                    tv_appointdate.setText(inputFormat.format(newdate2).toUpperCase());
                    return true;
                } else {
                    General.ShowDialog("Invalid time selection.", getActivity());
                    return false;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The leading number of the frequency is the allowed number of checked days per week; for "2
     * per Week" with two days in dayclick the new box is unchecked and true is returned. An empty
     * frequency or no days checked yet allows the click.
     */
    private boolean CheckWeekSelected(CheckBox checkBox) {
        String frequency = tv_visit_frequency.getText().toString();
        String frequency1[] = frequency.split(" ");

        int count = dayclick.size();
        boolean clicked = false;

        if (count > 0 && !frequency1[0].isEmpty()) {
            int maxValue = Integer.parseInt(frequency1[0]);

            if (maxValue == dayclick.size()) {
                checkBox.setChecked(false);
                clicked = true;
            }
        }
        return clicked;
    }


    /**
     * Opens the signature pad, reloading the last saved image while the label says a signature
     * exists. Save stores the pad bitmap in temp and signatureBitmaps, encodes it as JPEG Base64
     * and sets the label, which the save-button validation checks; an empty pad blocks saving.
     */
    private void signature() {
        try {
            final AlertDialog mAlertSignature = new AlertDialog.Builder(getActivity()).create();
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View layout = inflater.inflate(R.layout.signature, null);
            mSignaturePad = (SignaturePad) layout.findViewById(R.id.signature_pad);

            // A reloaded signature counts as signed, so saving again without drawing is allowed.
            if (tv_sign.getText().toString().contains("Signature.jpg")) {
                mSignaturePad.setSignatureBitmap(signatureBitmaps);
                isSign = true;
            } else {
                isSign = false;
            }

            mSignaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
                @Override
                public void onStartSigning() {

                }

                @Override
                public void onSigned() {

                    // The pad's callbacks keep isSign in step with its contents, so clearing the
                    // pad blocks saving until something is drawn.
                    isSign = true;
                }

                @Override
                public void onClear() {

                    isSign = false;
                }
            });

            Button clear_button = (Button) layout.findViewById(R.id.clear_button);
            Button cancel_button_signature = (Button) layout.findViewById(R.id.cancel_button_signature);
            Button save_button = (Button) layout.findViewById(R.id.save_button);

            cancel_button_signature.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    mAlertSignature.dismiss();
                }
            });

            clear_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    mSignaturePad.clear();
                }
            });

            save_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    if (isSign) {
                        temp = mSignaturePad.getSignatureBitmap();
                        signatureBitmaps = mSignaturePad.getSignatureBitmap();
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        signatureBitmaps.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                        byte[] bytes = stream.toByteArray();
                        signBase64 = Base64.encodeToString(bytes, Base64.DEFAULT);
                        mAlertSignature.dismiss();
                        tv_sign.setText("Signature.jpg");
                    } else {
                        General.ShowDialog("Please add Signature", getContext());
                    }
                }
            });

            mAlertSignature.setView(layout);
            mAlertSignature.show();
            mAlertSignature.setCanceledOnTouchOutside(false);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A future appointment only shows a warning and leaves the form without its header or visit
     * type. Today sets flagIsToday, which allows auto-sign later; any past date fills the form
     * with flagIsToday false.
     */
    private void CheckAppointmentDate(final ScheduleResponse scheduleResponse) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        Date strDate = null;
        try {
            strDate = sdf.parse(scheduleResponse.aPPOINTMENTDATE);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (new Date().before(strDate)) {
            General.ShowDialog("You cannot complete an appointment before its date", getActivity());
        } else if (DateUtils.isToday(strDate.getTime())) {
            flagIsToday = true;
            proceedToComplete(scheduleResponse);
        } else {
            flagIsToday = false;
            proceedToComplete(scheduleResponse);
        }
    }

    /**
     * Rotates around the origin with filtering; createBitmap with a matrix produces the rotated
     * bitmap, swapping width and height for 90 degrees.
     */
    private Bitmap RotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Shows the progress-note panel with its visit counts and reloads the earlier notes from the
     * server; backTransition calls it again after closing the signature panel.
     */
    private void getProgressNotes() {
        li_recursive_appointment.setVisibility(View.GONE);
        li_visit.setVisibility(View.GONE);
        li_progress_note.setVisibility(View.VISIBLE);
        ProgressContainer.setVisibility(View.VISIBLE);
        try {
            tv_progress.setText("Visit since eval:" + scheduleResponse.TotalVisit + ", Progress:" + scheduleResponse.TotalVisitSinceProgressNote);
        } catch (Exception e) {
            e.printStackTrace();
        }
        GetProgressNote();
        tv_note_since.setText("Previous Visit Notes");
    }

    @Override
    public void onDestroy() {
        // Location updates are stopped here, since the listener would otherwise keep writing into
        // this fragment's fields after it is gone.
        super.onDestroy();
        General.hideSoftKeyboard(getActivity());
        if (locationManager != null && locationListener != null) {
            locationManager.removeUpdates(locationListener);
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
        // mMapDistanceView is bound in onCreateView and so can be forwarded without a check.
        mMapDistanceView.onLowMemory();
        // the dialog map only exists once the auto-sign dialog was opened
        if (mMapDistanceView2 != null) {
            mMapDistanceView2.onLowMemory();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Both maps are paused alongside the fragment so they match the resume calls in onResume.
        mMapDistanceView.onPause();
        if (mMapDistanceView2 != null) {
            mMapDistanceView2.onPause();
        }
        General.hideSoftKeyboard(getActivity());
    }

}
