package com.dalvitro.fox.clinician.fragment;

import android.graphics.Bitmap;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.google.android.gms.maps.model.Marker;
import com.dalvitro.fox.clinician.Clinician_Dashboard;
import com.dalvitro.fox.clinician.adapter.AdapterActiveCasesPopup;
import com.dalvitro.fox.clinician.adapter.AdapterSchedulerCases;
import com.dalvitro.fox.clinician.adapter.SLC_ActiveCases_Adapter;
import com.dalvitro.fox.clinician.model.response.GetAppointmentCoordinates;
import com.dalvitro.fox.clinician.model.response.GetClinciansResponse;
import com.dalvitro.fox.clinician.model.response.ScheduleResponse;
import com.dalvitro.fox.event.OnItemClickrecurringAppointment;
import com.dalvitro.fox.regional_director.adapter.PendingAssignmentAdapter;
import java.util.ArrayList;
import java.util.List;

public class SchedulerCases extends Fragment implements AdapterSchedulerCases.onClick, PendingAssignmentAdapter.EditItem, DatePickerFragment.DateChange, RecurrsiveAppointment.UpdateView, OnItemClickrecurringAppointment, View.OnClickListener, AdapterActiveCasesPopup.onClickAC, SLC_ActiveCases_Adapter.onClickSLC {
    private boolean IsRequiredCancelled = true;
    String date_current = "";
    private String ApptID = "";
    /**
     * Index i holds "i+1 per Week", so index 0 is "1 per Week" and index 6 is "7 per Week"; seven
     * entries in all.
     */
    String[] listweek = {"1 per Week", "2 per Week", "3 per Week", "4 per Week", "5 per Week", "6 per Week", "7 per Week"};
    /**
     * The trailing comma adds no element, so this still has seven entries matching listweek index
     * for index.
     */
    String[] listmonth = {"1 per Month", "2 per Month", "3 per Month", "4 per Month", "5 per Month", "6 per Month", "7 per Month",};

    String[] listfrequency = {"Week", "Month"};
    /**
     * Entries run from lowest to highest, so index 0 is "Low" and index 2 is "High".
     */
    String[] prority = {"Low", "Normal", "High"};

    String selectedFragment = "";
    String VisitTypeID = "";
    String format = "";
    String signBase64 = "";
    String current_lat = "";
    String current_lng = "";
    String temp_current_lat = "";
    String temp_current_lng = "";
    String localTime = "";
    boolean isAppointmentEdit = false;
    boolean isSign = false, isappointmentHistory = false, isReschedule = false, isCancelled = false, isGetCurrentLoc = false;
    boolean isGPSEnabled = false;                // Flag for GPS status
    boolean isNetworkEnabled = false;
    boolean isViewCreated = false;
    boolean isAvailable = false;
    Bitmap signatureBitmaps = null;
    ArrayList<String> selectedDisc = new ArrayList<>();
    ArrayList<String> selectedPos = new ArrayList<>();

    ArrayList<Integer> dayclick = new ArrayList<>();
    boolean isAppointment = false;
    boolean isFromMap = false;

    boolean isWeek = true;
    /**
     * Kept as text rather than a number, starting at "0".
     */
    String duration = "0";
    String currenttime = "";
    ArrayList<String> selectedORS = new ArrayList<>();
    boolean isExpand = false;
    /**
     * Index i maps to i+1 weeks, so index 3 is "4 Weeks".
     */
    String[] mlistDuration = {"1 Week", "2 Weeks", "3 Weeks", "4 Weeks"};

    String myFragmentTag = "";
    String patientAccount = "";
    String providerID = "";
    String caseID = "";
    String cancelReasonId = "";

    Boolean isNetworkConnected = false;
    Boolean isWifiConnected = false;
    String assignedBy = "";
    boolean assignCheck = false;
    private String DistanceFromPos = "";
    private boolean onlyShowingSchedule = false;
    int rotateangle = 90;
    ArrayList<GetAppointmentCoordinates> getAppointmentCoordinatesList = new ArrayList<>();
    private Marker marker = null;
    private String latitude = "";
    private String longitude = "";
    private String loction_Name = "";
    private GetClinciansResponse selectedClincian = null;
    private String apptRetry_current_Lat = "";
    private String apptRetry_current_Long = "";
    private String apptRetry_patient_Lat = "";
    private String apptRetry_patient_Long = "";
    private int countTimer = 0;
    private int coveredDistanceLive = 0;
    private String POSCoordinates = "";
    private String UserCoordinates = "";
    Boolean mileageAlertDialogflag = false;
    private boolean testing = false;
    private boolean slcbtnClick = false;
    boolean AtoZSort = false;
    boolean ZtoASort = false;
    boolean isFromnotifation = false;
    boolean activeAssignmentNotification = false;
    boolean flagReschedule = false;

    private boolean isWeekWise = true;
    private String dateFromCalendarView = "";
    boolean isBlockslot = false;
    boolean rescheduleBlockSlot = false;

    boolean isFromCalendarView = false;

    int countAnticipatedVisit = 0;
    int countAnticipatedUnit = 0;
    private boolean flagReschulecheck = false;

    List<ScheduleResponse> replicateScheduleList = new ArrayList<>();
    private boolean flagIsToday = false;
    private boolean slcBlock = false;
    private boolean flagReschule = false;
    private Bitmap temp = null;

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
}
