/*
 * Shows a clinician's case locations as map pins, fetched through Retrofit and fetched again
 * whenever the visit-type filter, week range or treating provider changes. Each fetch clears the
 * map and sets isLoading until its callback runs. updatevalue draws the stored pins only once
 * onMapReady has supplied the map, so whichever of the two finishes second does the drawing.
 * Tapping a pin opens a case-list dialog or, for a lone private-home case, fills mObjSchedule and
 * shows the bottom action menu. Scheduling from that menu runs an overlap check, then the booking,
 * then an optional time-off confirmation and retry.
 */
package com.dalvitro.fox.clinician.fragment;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.Clinician_Dashboard;
import com.dalvitro.fox.clinician.adapter.AdapterAppointmentDetail;
import com.dalvitro.fox.clinician.model.request.SetAppointmentRequest;
import com.dalvitro.fox.clinician.model.response.AppointmentDetailResponse;
import com.dalvitro.fox.clinician.model.response.GetClinicianDashboardAndTypesResponse;
import com.dalvitro.fox.clinician.model.response.GetPatientNumberResponse;
import com.dalvitro.fox.clinician.model.response.OverLapAppointmentResponse;
import com.dalvitro.fox.clinician.model.response.PinsMapClinician;
import com.dalvitro.fox.clinician.model.response.ScheduleResponse;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.regional_director.Order_Case_Details;
import com.dalvitro.fox.regional_director.fragments.GeneralNote;
import com.dalvitro.fox.regional_director.fragments.Message;
import com.dalvitro.fox.regional_director.fragments.PendingnHoldAssignment;
import com.dalvitro.fox.regional_director.model.response.PendingAssignment;
import com.dalvitro.fox.regional_director.model.response.ProviderNRegion;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.CustomMarkerView;
import com.dalvitro.fox.widgets.DisplayPopup;
import com.dalvitro.fox.widgets.MapWrapperLayout;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.OnInfoWindowElemTouchListener;
import com.dalvitro.fox.widgets.RButton;
import com.dalvitro.fox.widgets.RRadioButton;
import com.dalvitro.fox.widgets.RRadioGroup;
import com.dalvitro.fox.widgets.RTextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnMapReadyCallback so that getMapAsync in onCreateView can hand the map back to
 * onMapReady. Until that call arrives, googleMap is null, and each fetch skips clearing the map
 * while updatevalue skips drawing.
 */
public class MapClinician extends Fragment implements OnMapReadyCallback {

    public ImageView mBtnBack;
    private MapView mMapView;
    private View v, mInfoWindow;
    private GoogleMap googleMap;
    private Dialog dialog;
    RButton btn_schedule;
    private boolean isFirstTime = true;
    private MyProgress mProgress;
    /**
     * Pins from the latest non-empty fetch reply. An empty reply does not replace them, even
     * though the map has already been cleared before the request went out.
     */
    private List<PinsMapClinician> mListMapData;
    private MapWrapperLayout mMaplayout;
    private OnInfoWindowElemTouchListener infoButtonActiveListener, infoButtonPendingListener, infoButtonOpenListener;
    private ImageButton mBtnCancel, iv_direction;
    private int counter;
    /**
     * True from the moment a pin request is sent until either of its callbacks runs. The first
     * load, the radio filters and the week arrows all check it, so no second pin request starts
     * while one is outstanding.
     */
    private boolean isLoading = false;
    private ListView mLvCaseDetail;
    private AdapterMap mAdapterCases;
    /**
     * The cases listed in the marker dialog, rebuilt by displaypopup each time the dialog is
     * filled. Row clicks index into this list, so it must stay the same list the current adapter
     * was built from.
     */
    private List<PinsMapClinician.Case> mListAllCases;
    private RTextView mTvLoc, mTvDateRange;
    private RButton mTvActive, mTvOpen, mTvPending, mTvOnHold;
    private View mMenu;
    private LatLngBounds.Builder builder;
    private ImageView mImgApptHx, mImgNotes, mImgCall, mImgDetail, mImgNewAppt;
    /**
     * The case last picked, either from a single-case marker or from a dialog row. The menu
     * actions and the appointment form read its account, case id, status and coordinates. It is
     * null until the first pick, and the menu that uses it only becomes visible after a pick.
     */
    private ScheduleResponse mObjSchedule;
    private RTextView mTvPatientName, mTvPatientAddress;
    /**
     * Category the marker dialog lists once a filter button is pressed: 1, 2 or 3 for the first,
     * second and third button. displaypopup matches it against visit types or case statuses. It
     * keeps its last value between dialogs unless the Active or Open Issues view resets it.
     */
    private int mType = 1;
    /**
     * Filter sent to the pin services. It is a numeric visit-type code, an empty string for the
     * New and All filters, or the words Active or open issues taken from the For argument.
     */
    private String mVisitType = "";
    private RRadioGroup mRGMapFilter;
    private String mDateFrom, mDateTo;
    /**
     * Sent with getPinsdata. Only the All button and an empty For argument set it true. This flag
     * is the only thing that tells All apart from New, since both send an empty visit type.
     */
    private boolean isRequiredAll = false;
    /**
     * Set once per case inside displaypopup's loop. After the loop it holds the value for the last
     * case, and that decides whether the dialog buttons show visit-type counts or status counts.
     */
    private boolean isVisitTypeAvaiable = false;
    private View radioGroup;
    /**
     * False when a marker dialog first opens, so every visit-type case is listed. Pressing a
     * filter button sets it true, and from then on only the chosen category is listed.
     */
    private boolean isClick = false;
    private View DateRangeCntainer, ContainerBtncalendarView;
    private View li_new_appointment, li_appointment_details, li_notes;
    RTextView tv_cell, tv_home, tv_work, tv_patient_name, tv_dateTime, tv_type, tv_reason, tv_poc, tv_signBy, tv_signOn, tv_notes;
    RTextView tv_note;
    ImageView iv_cell, iv_home, iv_work, iv_sign;
    LinearLayout WorkContainer, HomeContainer, CellContainer;
    /**
     * True once a menu action has been taken, whether an inline panel or another screen was
     * opened. While it is true, the back button closes the inline panel instead of removing the
     * fragment.
     */
    private boolean isAppointmentEdit = false;
    RTextView tv_header;
    private RTextView tv_appoint_date, tv_appoint_from, tv_appoint_to;
    AppCompatSpinner sp_v_type;
    /**
     * Static because the static DatePickerFragment cannot reach instance fields. The date click
     * handler points it at the appointment date field before the picker opens. The picker reads
     * its text to preset the date and writes the chosen date back through it.
     */
    static RTextView tv_date;
    private int mHour, mMinute;
    /**
     * AM or PM suffix that the time picker callback fills in before it builds the text.
     */
    String format = "";
    AppointmentDetailResponse appointmentDetailResponse;
    SchedulerCases schedulerCases;
    GetClinicianDashboardAndTypesResponse.VisitTypesItem selectedVisitType;
    AdapterAppointmentDetail adapterAppointmentDetail;
    ArrayList<OverLapAppointmentResponse> getOverLapAppointList;
    /**
     * Built by the schedule button and kept in a field. The overlap callback and its confirmation
     * dialog send this same object later, after the button handler has already returned.
     */
    SetAppointmentRequest setAppointmentRequest;

    ArrayAdapter<ProviderNRegion.ProvidersList> list_adapter_provider = null;
    private RelativeLayout rl_tprovider;
    private RTextView tv_treating_provider;
    /**
     * Provider id sent by getPinsdata. It is copied from the dashboard in onCreateView, inside the
     * same try as the maps initializer, so it stays empty if the initializer throws.
     */
    private String mProviderID = "";

    public MapClinician(SchedulerCases schedulerCases) {
        this.schedulerCases = schedulerCases;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.clinician_maps, container, false);
        try {
            tv_header = (RTextView) v.findViewById(R.id.tv_header);
            mMapView = (MapView) v.findViewById(R.id.mapView);
            mRGMapFilter = (RRadioGroup) v.findViewById(R.id.RGmapFilter);
            mMaplayout = (MapWrapperLayout) v.findViewById(R.id.maplayout);
            mBtnBack = (ImageView) v.findViewById(R.id.iv_logout);
            // MapView needs its lifecycle forwarded by hand. onCreate must run before getMapAsync,
            // and the onResume, onPause, onDestroy and onLowMemory overrides below forward the
            // rest.
            mMapView.onCreate(savedInstanceState);
            mTvDateRange = (RTextView) v.findViewById(R.id.tv_date_range);
            mMenu = v.findViewById(R.id.BottomContainer);
            mTvPatientName = (RTextView) v.findViewById(R.id.tvPatientName);
            mTvPatientAddress = (RTextView) v.findViewById(R.id.tvPatientAddress);
            mImgApptHx = (ImageView) v.findViewById(R.id.iv_appoint_hx);
            mImgNotes = (ImageView) v.findViewById(R.id.iv_notes);
            mImgCall = (ImageView) v.findViewById(R.id.iv_call);
            mImgDetail = (ImageView) v.findViewById(R.id.iv_detail);
            mImgNewAppt = (ImageView) v.findViewById(R.id.iv_new_appoint);
            mBtnCancel = (ImageButton) v.findViewById(R.id.imgCancel);
            iv_direction = (ImageButton) v.findViewById(R.id.iv_direction);
            tv_notes = (RTextView) v.findViewById(R.id.tv_notes);
            DateRangeCntainer = (View) v.findViewById(R.id.DateRangeCntainer);
            rl_tprovider = (RelativeLayout) v.findViewById(R.id.rl_tprovider);
            tv_treating_provider = (RTextView) v.findViewById(R.id.tv_treating_provider);
            ContainerBtncalendarView = v.findViewById(R.id.ContainerBtncalendarView);
            // The label reads "MM/dd/yyyy - MM/dd/yyyy". The week arrows split it on the hyphen
            // and trim the first half to get the current start date, so the text must keep exactly
            // this shape.
            mTvDateRange.setText(Clinician_Dashboard.fromDate + " - " + Clinician_Dashboard.toDate);

            li_new_appointment = v.findViewById(R.id.li_new_appointment);
            li_appointment_details = v.findViewById(R.id.li_appointment_details);
            tv_dateTime = (RTextView) v.findViewById(R.id.tv_dateTime);
            tv_type = (RTextView) v.findViewById(R.id.tv_type);
            tv_reason = (RTextView) v.findViewById(R.id.tv_reason);
            tv_poc = (RTextView) v.findViewById(R.id.tv_poc);
            tv_signBy = (RTextView) v.findViewById(R.id.tv_signBy);
            iv_sign = (ImageView) v.findViewById(R.id.iv_sign);
            tv_signOn = (RTextView) v.findViewById(R.id.tv_signOn);
            tv_note = (RTextView) v.findViewById(R.id.tv_note);
            li_notes = v.findViewById(R.id.li_notes);
            li_new_appointment = v.findViewById(R.id.li_new_appointment);
            tv_appoint_date = (RTextView) v.findViewById(R.id.tv_appoint_date);
            tv_appoint_from = (RTextView) v.findViewById(R.id.tv_appoint_from);
            tv_appoint_to = (RTextView) v.findViewById(R.id.tv_appoint_to);
            sp_v_type = (AppCompatSpinner) v.findViewById(R.id.sp_v_type);
            btn_schedule = (RButton) v.findViewById(R.id.btn_schedule);

            try {
                MapsInitializer.initialize(getActivity().getApplicationContext());
                mProviderID = Clinician_Dashboard.ProviderId;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The action menu stays hidden until a single case is chosen, because all of its
            // buttons read mObjSchedule.
            mMenu.setVisibility(View.GONE);
            tv_notes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // appointmentDetailResponse is filled only by GetAppointmentetail. Until that
                    // response arrives, tapping the notes link does nothing.
                    if (appointmentDetailResponse != null) {
                        ShowProgressNotes(appointmentDetailResponse);
                    }
                }
            });

            sp_v_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Indexes General.visitTypeArrayList directly. This works because the adapter
                    // below wraps that same list, so spinner positions and list positions match
                    // one to one.
                    selectedVisitType = General.visitTypeArrayList.get(i);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // Treats the first entry as a placeholder. In the closed spinner it is drawn grey when
            // its text is exactly Select Visit Type. In the drop-down it is grey, and it is
            // disabled so it cannot be picked there. The schedule button also rejects it by that
            // same text.
            ArrayAdapter spinnerVisitTypesArrayAdapter = new ArrayAdapter<GetClinicianDashboardAndTypesResponse.VisitTypesItem>(getActivity(), R.layout.spinner_item_sender_info, General.visitTypeArrayList) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View v = null;
                    v = super.getView(position, convertView, parent);
                    TextView spin = (TextView) v.findViewById(R.id.spin);
                    if (spin.getText().equals("Select Visit Type")) {
                        spin.setTextColor(Color.GRAY);
                    }
                    return v;
                }

                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View v = super.getDropDownView(position, convertView, parent);
                    TextView spin1 = (TextView) v;
                    if (position == 0) {
                        spin1.setTextColor(Color.GRAY);
                    } else {
                        spin1.setTextColor(Color.BLACK);
                    }
                    return v;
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

            sp_v_type.setAdapter(spinnerVisitTypesArrayAdapter);
            // Starts on index 3 of the visit type list. onItemClick applies the same index each
            // time the new appointment form opens.
            sp_v_type.setSelection(3);

            // Resumes the map at once so it renders straight away. The fragment's own onResume
            // forwards the call again when the fragment resumes.
            mMapView.onResume();
            mBtnBack.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // When an inline panel is open, back only closes it: the details panel if it
                    // is showing, otherwise the new appointment form. The flag is cleared either
                    // way. When no panel is open, the fragment removes itself through the
                    // activity's support fragment manager.
                    if (isAppointmentEdit) {
                        isAppointmentEdit = false;
                        if (li_appointment_details.getVisibility() == View.VISIBLE) {
                            li_appointment_details.setVisibility(View.GONE);
                        } else {
                            li_new_appointment.setVisibility(View.GONE);
                            isAppointmentEdit = false;
                        }
                    } else {
                        getActivity().getSupportFragmentManager().beginTransaction().remove(MapClinician.this).commit();
                    }
                }
            });

            v.findViewById(R.id.ContainerBtncalendarView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Adds the calendar over the dashboard container and onto the back stack, so
                    // pressing back returns to this map. The string argument tells CalenderView
                    // which screen opened it.
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    CalenderView calenderView = new CalenderView();
                    Bundle bundle = new Bundle();
                    bundle.putString("SelectedFragemnt", "Map");
                    calenderView.setArguments(bundle);
                    fragmentTransaction.add(R.id.Clincian_dashboard, calenderView);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            });

            btn_schedule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The checks run in form order and each one stops at the first empty field, so
                    // only one message appears per tap.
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
                    // The placeholder is recognised by its text alone. If the first visit type
                    // entry were worded differently, this check would no longer catch it.
                    if (sp_v_type.getSelectedItem().toString().equalsIgnoreCase("Select Visit Type")) {
                        General.ShowDialog("Please select Visit Type", getActivity());
                        return;
                    }
                    try {
                        // Any null met while building the request throws inside this try and is
                        // only printed. Two examples are no case picked yet and no visit type
                        // selected. In that case nothing is sent and no message is shown.
                        setAppointmentRequest = new SetAppointmentRequest();
                        setAppointmentRequest.appointmentDate = tv_appoint_date.getText().toString();
                        // The case and account come from mObjSchedule, the case last picked on the
                        // map. The provider is always the dashboard's provider, not the one chosen
                        // in the open issues selector.
                        setAppointmentRequest.caseID = mObjSchedule.cASEID;
                        setAppointmentRequest.patientAccount = mObjSchedule.pATIENTACCOUNT;
                        setAppointmentRequest.providerID = Clinician_Dashboard.ProviderId;
                        setAppointmentRequest.timeFrom = tv_appoint_from.getText().toString();
                        setAppointmentRequest.timeTo = tv_appoint_to.getText().toString();
                        setAppointmentRequest.appointmentDate = tv_appoint_date.getText().toString();
                        setAppointmentRequest.userName = General.userLoginResponse.userName;
                        setAppointmentRequest.visitTypeID = selectedVisitType.visitTypeId;
                        // Scheduling always starts with the overlap check. SetAppointment is only
                        // ever reached from that check's callback or from its confirmation dialog.
                        GetOverLapAppoint();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            rl_tprovider.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the selector card as the popup's anchor and the provider label as the
                    // text to update after a pick.
                    showPopupZipRegionsnProvider(rl_tprovider, tv_treating_provider);
                }
            });

            // Local copies of the range, so the week arrows can move it without changing the
            // dashboard's shared values.
            mDateFrom = Clinician_Dashboard.fromDate;
            mDateTo = Clinician_Dashboard.toDate;
            // The map arrives later in onMapReady. Pins fetched before then are kept in
            // mListMapData and drawn at that point.
            mMapView.getMapAsync(this);
            if (getArguments() != null) {
                // Maps the caller's For text to a filter. Visit, Evaluation and Progress Note
                // become the codes their radio buttons send, and that button is checked. An empty
                // string means All. Active and open issue hide the date range, filters and
                // calendar, and open issue also shows the provider selector. An unmatched value is
                // sent as given. The radio listener is attached further down, so checking a button
                // here starts no extra fetch.
                mVisitType = getArguments().getString("For", "");
                isRequiredAll = false;
                switch (mVisitType) {
                    case "Visit":
                        mVisitType = "5443";
                        ((RRadioButton) mRGMapFilter.getChildAt(0)).setChecked(true);
                        break;

                    case "Evaluation":
                        mVisitType = "5441";
                        ((RRadioButton) mRGMapFilter.getChildAt(1)).setChecked(true);
                        break;

                    case "Progress Note":
                        mVisitType = "5442";
                        ((RRadioButton) mRGMapFilter.getChildAt(2)).setChecked(true);
                        break;

                    case "Active":
                        mVisitType = "Active";
                        DateRangeCntainer.setVisibility(View.GONE);
                        mRGMapFilter.setVisibility(View.GONE);
                        ContainerBtncalendarView.setVisibility(View.GONE);
                        tv_header.setText("Active Cases");
                        break;

                    case "":
                        mVisitType = "";
                        isRequiredAll = true;
                        ((RRadioButton) mRGMapFilter.getChildAt(4)).setChecked(true);
                        break;

                    case "open issue":
                        mVisitType = "open issues";
                        DateRangeCntainer.setVisibility(View.GONE);
                        mRGMapFilter.setVisibility(View.GONE);
                        ContainerBtncalendarView.setVisibility(View.GONE);
                        rl_tprovider.setVisibility(View.VISIBLE);
                        tv_header.setText("Open Issues");
                        break;
                }
            }

            // Exactly one first fetch is made. Active uses the dashboard provider. Open issues
            // uses the first provider in the shared list, or an empty id when that list is empty.
            // Every other filter uses the date-range service.
            if (!isLoading) {
                mMenu.setVisibility(View.GONE);
                if (mVisitType.equalsIgnoreCase("Active")) {
                    GetPinsAndDataOfCasesClinician(mVisitType, Clinician_Dashboard.ProviderId);
                } else if (mVisitType.equalsIgnoreCase("open issues")) {
                    if (General.AllActiveProviderList != null && General.AllActiveProviderList.size() > 0) {
                        selectedProvider = General.AllActiveProviderList.get(0);
                        // A provider with no last name is labelled by first name alone, which
                        // avoids a label starting with a comma.
                        if (TextUtils.isEmpty(selectedProvider.last_name)) {
                            tv_treating_provider.setText(selectedProvider.first_name);
                        } else {
                            tv_treating_provider.setText(selectedProvider.last_name + ", " + selectedProvider.first_name);
                        }
                    }
                    if (selectedProvider != null) {
                        GetPinsAndDataOfCasesClinician(mVisitType, selectedProvider.source_id);
                    } else {
                        GetPinsAndDataOfCasesClinician(mVisitType, "");
                    }
                } else {
                    getPinsdata(mProviderID, mDateFrom, mDateTo, mVisitType, isRequiredAll);
                }
            }

            ((ImageButton) v.findViewById(R.id.ib_back)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // A "MM/dd/yyyy - MM/dd/yyyy" label splits into two halves. Only the first
                        // half, trimmed, is used, because GetWeeks works out the new end date from
                        // the start date alone.
                        String[] date = mTvDateRange.getText().toString().split("-");
                        GetWeeks(date[0].trim(), false, mTvDateRange);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            ((ImageButton) v.findViewById(R.id.ib_farword)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        String[] date = mTvDateRange.getText().toString().split("-");
                        GetWeeks(date[0].trim(), true, mTvDateRange);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Each button sets mVisitType and isRequiredAll, hides the menu and fetches again for
            // the current range. New and All both send an empty type and differ only in
            // isRequiredAll. If a fetch is still running, the tap changes the checked button but
            // sends no request.
            mRGMapFilter.setOnCheckedChangeListener(new RRadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(android.view.View group, android.view.View row, boolean isViewBaseAction, int rowId) {
                    switch (rowId) {
                        case R.id.rbVisit:

                            if (!isLoading) {
                                mVisitType = "5443";
                                mMenu.setVisibility(View.GONE);
                                isRequiredAll = false;
                                getPinsdata(mProviderID, mDateFrom, mDateTo, mVisitType, isRequiredAll);
                            }
                            break;

                        case R.id.rbNew:
                            if (!isLoading) {
                                mVisitType = "";
                                mMenu.setVisibility(View.GONE);
                                isRequiredAll = false;
                                getPinsdata(mProviderID, mDateFrom, mDateTo, mVisitType, isRequiredAll);
                            }
                            break;
                        case R.id.rbAll:
                            if (!isLoading) {
                                mVisitType = "";
                                mMenu.setVisibility(View.GONE);
                                isRequiredAll = true;
                                getPinsdata(mProviderID, mDateFrom, mDateTo, mVisitType, isRequiredAll);
                            }

                            break;

                        case R.id.rbProgress:
                            if (!isLoading) {
                                mVisitType = "5442";
                                mMenu.setVisibility(View.GONE);
                                isRequiredAll = false;
                                getPinsdata(mProviderID, mDateFrom, mDateTo, mVisitType, isRequiredAll);
                            }
                            break;

                        case R.id.rbEval:
                            if (!isLoading) {
                                mVisitType = "5441";
                                mMenu.setVisibility(View.GONE);
                                isRequiredAll = false;
                                getPinsdata(mProviderID, mDateFrom, mDateTo, mVisitType, isRequiredAll);
                            }
                            break;
                    }
                }
            });

            mImgApptHx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick(mObjSchedule, "Appointment_History");
                }
            });

            mImgNotes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick(mObjSchedule, "Notes");
                }
            });
            mImgCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick(mObjSchedule, "Call");
                }
            });
            mImgDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick(mObjSchedule, "Appointment_Details");
                }
            });
            mImgNewAppt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only an Active case can get a new appointment. For any other status, a
                    // dialog names that status in title case and the form stays closed.
                    if (!mObjSchedule.Status.equalsIgnoreCase("Active")) {
                        General.ShowDialog("The case for this appointment is in " + General.toTitleCase(mObjSchedule.Status) + " status. Cannot perform this action", getContext());
                        return;
                    }
                    onItemClick(mObjSchedule, "New Appintment");
                }
            });
            iv_direction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Builds a navigation URI from the picked case's latitude and longitude
                        // and limits the intent to the Google Maps app. If that app is not
                        // installed, startActivity throws and the catch simply drops the tap.
                        Uri navigation = Uri.parse("google.navigation:q=" + mObjSchedule.latitude + "," + mObjSchedule.longitude);
                        Intent intent = new Intent(Intent.ACTION_VIEW, navigation);
                        intent.setPackage("com.google.android.apps.maps");
                        startActivity(intent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            });
            mBtnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only hides the menu. mObjSchedule keeps the last pick.
                    mMenu.setVisibility(View.GONE);
                }
            });

            tv_appoint_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Points the shared static field at this view before the picker opens. The
                    // picker reads this view's text to preset the date and writes the chosen date
                    // back through it.
                    tv_date = tv_appoint_date;

                    MapClinician.DatePickerFragment date = new MapClinician.DatePickerFragment();
                    // Uses the platform fragment manager because DatePickerFragment extends the
                    // framework DialogFragment, not the support library one.
                    android.app.FragmentManager ft = getActivity().getFragmentManager();
                    date.show(ft, "Select Date");
                }
            });

            tv_appoint_from.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both time fields go through GetTime, which presets the picker from the
                    // field's current text.
                    GetTime(tv_appoint_from);
                }
            });

            tv_appoint_to.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GetTime(tv_appoint_to);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    PopupWindow popupwindow;
    /**
     * Provider whose open issues are shown. onCreateView sets it to the first provider in the
     * shared list, and each pick in the popup replaces it.
     */
    ProviderNRegion.ProvidersList selectedProvider;

    /**
     * Shows the active providers in a drop-down anchored to the selector card. Picking one stores
     * it in selectedProvider, sets both labels to "last, first" and fetches open issues pins for
     * that provider's source id, then dismisses the popup. When the shared list is empty or
     * missing, the list gets no adapter and the popup opens blank.
     */
    private void showPopupZipRegionsnProvider(final RelativeLayout cardView, final RTextView text) {
        final View popupView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.listview_popup_noheader, null);
        ListView list_providers = (ListView) popupView.findViewById(R.id.popup_listview);
        if (General.AllActiveProviderList != null && General.AllActiveProviderList.size() > 0) {
            list_adapter_provider = new ArrayAdapter<ProviderNRegion.ProvidersList>(getActivity(), R.layout.list_item, R.id.text1, General.AllActiveProviderList);
            list_providers.setAdapter(list_adapter_provider);
        }

        list_providers.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list_providers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    selectedProvider = General.AllActiveProviderList.get(position);
                    text.setText(selectedProvider.last_name + ", " + selectedProvider.first_name);
                    tv_treating_provider.setText(selectedProvider.last_name + ", " + selectedProvider.first_name);
                    GetPinsAndDataOfCasesClinician(mVisitType, selectedProvider.source_id);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                popupwindow.dismiss();
            }
        });

        popupwindow = new PopupWindow(getActivity());
        // A touch outside the popup closes it and is consumed. Other touches return false, so they
        // reach the list.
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
        DisplayPopup displayPopup = new DisplayPopup(getActivity(), false, false, false);
        displayPopup.displayPopup(cardView, cardView, popupView, popupwindow);
    }

    /**
     * Opens a 12-hour time picker preset from the field's text and writes the choice back as
     * "hh:mm AM" or "hh:mm PM".
     */
    void GetTime(final RTextView v) {
        try {
            Calendar mcurrentTime = Calendar.getInstance();
            if (v.getText().toString().isEmpty()) {
                mHour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                mMinute = mcurrentTime.get(Calendar.MINUTE);
            } else {
                // Parses the same format this method writes. For "07:30 PM", hour 7, minute 30 and
                // PM are set, so HOUR_OF_DAY reads 19. For "12:15 AM" the modulo turns 12 into 0,
                // giving 00:15. A NumberFormatException leaves mHour and mMinute at their previous
                // values.
                String[] time = v.getText().toString().split(":");
                String[] minandAM = time[1].split(" ");
                mcurrentTime.set(Calendar.HOUR, Integer.parseInt(time[0]) % 12);
                mcurrentTime.set(Calendar.MINUTE, Integer.parseInt(minandAM[0]));
                if (minandAM[1].equalsIgnoreCase("am")) {
                    mcurrentTime.set(Calendar.AM_PM, Calendar.AM);
                } else {
                    mcurrentTime.set(Calendar.AM_PM, Calendar.PM);
                }
                mHour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                mMinute = mcurrentTime.get(Calendar.MINUTE);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        TimePickerDialog mTimePicker = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {

                try {
                    // Converts the picker's 24-hour value. Hour 0 becomes 12 AM, 12 stays 12 with
                    // PM, 13 to 23 drop by 12 with PM, and 1 to 11 are AM. So 19:05 is written
                    // "07:05 PM" and 0:40 is written "12:40 AM", both padded to two digits.
                    if (selectedHour == 0) {
                        selectedHour = selectedHour + 12;
                        format = "AM";
                    } else if (selectedHour == 12) {
                        format = "PM";
                    } else if (selectedHour > 12) {
                        selectedHour = selectedHour - 12;
                        format = "PM";
                    } else {
                        format = "AM";
                    }
                    v.setText(new StringBuilder().append(selectedHour < 10 ? "0" + selectedHour : selectedHour).append(":").append(selectedMinute < 10 ? "0" + selectedMinute : selectedMinute).append(" ").append(format));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, mHour, mMinute, false);

        mTimePicker.show();
    }

    /**
     * Lists the loaded appointment's progress notes in a dialog, reusing the open issues layout
     * with a different header. An empty note list still opens the dialog, just with no rows.
     */
    private void ShowProgressNotes(AppointmentDetailResponse mObjItem) {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.open_issues);
        RecyclerView rv_open_isses = (RecyclerView) dialog.findViewById(R.id.rv_open_isses);
        RTextView tv_header = (RTextView) dialog.findViewById(R.id.tv_header);
        tv_header.setText("Progress Notes");
        ImageView iv_dismiss = (ImageView) dialog.findViewById(R.id.iv_dismiss);
        rv_open_isses.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_open_isses.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        if (mObjItem.arrayList.size() > 0) {
            adapterAppointmentDetail = new AdapterAppointmentDetail(getContext(), mObjItem.arrayList);
        } else {
            adapterAppointmentDetail = new AdapterAppointmentDetail(getContext(), new ArrayList<>());
        }
        rv_open_isses.setAdapter(adapterAppointmentDetail);
        iv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Asks the service for the patient's appointments that clash with the entered date and times
     * for the dashboard provider. The progress dialog opened here stays up when there is no clash,
     * and SetAppointment's callback closes it.
     */
    private void GetOverLapAppoint() {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        mProgress = MyProgress.show(getActivity(), "Scheduling Appointment");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetOverLapAppoint(mObjSchedule.pATIENTACCOUNT, tv_appoint_from.getText().toString(), tv_appoint_to.getText().toString(), tv_appoint_date.getText().toString(), Clinician_Dashboard.ProviderId, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<List<OverLapAppointmentResponse>>() {
            @Override
            public void onResponse(Call<List<OverLapAppointmentResponse>> call, final Response<List<OverLapAppointmentResponse>> response) {
                if (response != null && response.body() != null && response.isSuccessful()) {
                    getOverLapAppointList = new ArrayList<OverLapAppointmentResponse>();
                    getOverLapAppointList = (ArrayList<OverLapAppointmentResponse>) response.body();
                    // When there are clashes, the user must confirm. The message names the first
                    // clashing provider and, for more than one clash, how many there are. YES
                    // books anyway with the time-off check still on. NO drops the request.
                    if (getOverLapAppointList.size() > 0) {
                        if (mProgress != null && mProgress.isShowing()) {
                            mProgress.dismiss();
                        }
                        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View alertView = inflater.inflate(R.layout.general_dialog_yes_no, null);
                        RTextView tv_message = (RTextView) alertView.findViewById(R.id.tv_message);
                        final RTextView tv_ok = (RTextView) alertView.findViewById(R.id.tv_ok);
                        RTextView tv_cancel = (RTextView) alertView.findViewById(R.id.tv_cancel);
                        tv_ok.setText("YES");
                        tv_cancel.setText("NO");
                        if (getOverLapAppointList.size() == 1) {
                            tv_message.setText("Patient already has an appointment with " + getOverLapAppointList.get(0).providerLastName + ", " + getOverLapAppointList.get(0).providerFirstName + " on this date" + " from " + tv_appoint_from.getText().toString() + " to " + tv_appoint_to.getText().toString() + ". Schedule the appointment anyway?");
                        } else if (getOverLapAppointList.size() > 1) {
                            tv_message.setText("Patient already has " + getOverLapAppointList.size() + " appointments with " + getOverLapAppointList.get(0).providerLastName + ", " + getOverLapAppointList.get(0).providerFirstName + " on this date" + " from " + tv_appoint_from.getText().toString() + " to " + tv_appoint_to.getText().toString() + ". Schedule the appointment anyway?");
                        }

                        tv_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();
                                SetAppointment(setAppointmentRequest, true);
                            }
                        });

                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();
                            }
                        });
                        // The dialog cannot be closed by back or by a touch outside it, so the
                        // user has to answer YES or NO.
                        alertDialog.setCancelable(false);
                        alertDialog.setView(alertView);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();

                    } else {
                        SetAppointment(setAppointmentRequest, true);
                    }
                } else {
                    if (mProgress != null && mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                    // A failed or empty reply ends the flow here, and no booking request is sent.
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }

            @Override
            public void onFailure(Call<List<OverLapAppointmentResponse>> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                // When the failure happens with no connection, the method returns without its own
                // message. In every other case a generic error is shown.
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
     * Sends the booking with IsCheckPtoOverlap true on the first attempt. The service answers with
     * plain text, and that text decides what happens next.
     */
    private void SetAppointment(final SetAppointmentRequest setAppointmentRequest, boolean IsCheckPtoOverlap) {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).SetAppointment(setAppointmentRequest, IsCheckPtoOverlap, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, final Response<String> response) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (response.isSuccessful() && response.body() != null) {
                    // A clash with time off comes back as reply text, not as an error status.
                    // Confirming sends the same request again with the flag false. Cancelling
                    // drops it.
                    if (response.body().contains("Appointment Date is overlapping with PTO Date")) {
                        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View alertView = inflater.inflate(R.layout.general_dialog_yes_no, null);
                        RTextView tv_message = (RTextView) alertView.findViewById(R.id.tv_message);
                        final RTextView tv_ok = (RTextView) alertView.findViewById(R.id.tv_ok);
                        RTextView tv_cancel = (RTextView) alertView.findViewById(R.id.tv_cancel);
                        tv_ok.setText("YES");
                        tv_cancel.setText("NO");
                        tv_message.setText("Appointment Date is overlapping with PTO Date. Are you sure you want to schedule appointment?");
                        tv_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();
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
                        alertDialog.setView(alertView);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                    } else if (response.body().equalsIgnoreCase("success")) {
                        LayoutInflater inflater = getLayoutInflater();
                        View layout = inflater.inflate(R.layout.auto_success_banner, (ViewGroup) v.findViewById(R.id.custom_toast_layout));
                        // set a message
                        TextView text = (TextView) layout.findViewById(R.id.auto_success_text);
                        text.setText("Appointment added successfully");
                        // Toast...
                        Toast toast = new Toast(getContext());
                        toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.setView(layout);
                        toast.show();
                    } else if (response.body().contains("Please ask the other clinician to either cancel that appointment or end the Treatment")) {
                        General.ShowDialog(response.body(), getActivity());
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
     * Routes a menu action for the picked case. Every non-empty action hides the menu and sets
     * isAppointmentEdit. The fragments it opens receive the case as a parcelable under "object".
     */
    public void onItemClick(ScheduleResponse mObjItem, String mValue) {
        try {
            mMenu.setVisibility(View.GONE);
            isAppointmentEdit = true;
            if (!mValue.isEmpty()) {
                Bundle args = new Bundle();
                args.putParcelable("object", mObjItem);

                // Opens the inline form with the date and time fields cleared. The spinner is
                // reset to index 3 in both branches, and it is disabled when the case has no visit
                // type id.
                if (mValue.equalsIgnoreCase("New Appintment")) {
                    li_new_appointment.setVisibility(View.VISIBLE);
                    tv_appoint_date.setText("");
                    tv_appoint_from.setText("");
                    tv_appoint_to.setText("");
                    if (TextUtils.isEmpty(mObjItem.vISITTYPEID)) {
                        sp_v_type.setSelection(3);
                        sp_v_type.setEnabled(false);
                    } else {
                        sp_v_type.setSelection(3);
                        sp_v_type.setEnabled(true);
                    }

                } else if (mValue.equalsIgnoreCase("Notes")) {
                    // Clears the shared flag before the notes screen opens. The note screen is
                    // added over the dashboard container and can be closed with back.
                    General.isFromRD = false;
                    FragmentTransaction fm = getActivity().getSupportFragmentManager().beginTransaction();
                    GeneralNote generalNote = new GeneralNote();
                    generalNote.setArguments(args);
                    fm.add(R.id.Clincian_dashboard, generalNote);
                    fm.addToBackStack(null);
                    fm.commit();
                } else if (mValue.equalsIgnoreCase("IM")) {
                    FragmentTransaction fm = getActivity().getSupportFragmentManager().beginTransaction();
                    Message nt = new Message();
                    fm.add(R.id.Clincian_dashboard, nt);
                    fm.addToBackStack(null);
                    fm.commit();
                } else if (mValue.equalsIgnoreCase("Appointment_History")) {
                    // Follows the same pattern as notes, with its own shared flag.
                    General.isAppHistoryFromRD = false;
                    FragmentTransaction fm = getActivity().getSupportFragmentManager().beginTransaction();
                    AppointmentHistory generalNote = new AppointmentHistory();
                    generalNote.setArguments(args);
                    fm.add(R.id.Clincian_dashboard, generalNote);
                    fm.addToBackStack(null);
                    fm.commit();
                } else if (mValue.equalsIgnoreCase("Call")) {
                    // Fetches the patient's phone numbers. The call dialog opens only if at least
                    // one number exists.
                    GetPatientNumber(mObjItem.pATIENTACCOUNT);
                } else if (mValue.equalsIgnoreCase("Appointment_Details")) {
                    // Case details are passed through a shared static selection. It is filled with
                    // this case's account, discipline, case id and name before the activity
                    // starts.
                    PendingnHoldAssignment.selecteditem = new PendingAssignment();
                    PendingnHoldAssignment.selecteditem.patient_account = mObjItem.pATIENTACCOUNT;
                    PendingnHoldAssignment.selecteditem.Discipline_id = mObjItem.Discipline_id;
                    PendingnHoldAssignment.selecteditem.Case_id = mObjItem.cASEID;
                    PendingnHoldAssignment.selecteditem.PatientLastName = mObjItem.patientLastName;
                    PendingnHoldAssignment.selecteditem.PatientFirstName = mObjItem.patientFirstName;
                    startActivity(new Intent(getActivity(), Order_Case_Details.class));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads phone numbers for one patient account and uses only the first record of the reply.
     * When the cell, business and home numbers are all empty, a message is shown instead of the
     * call dialog.
     */
    private void GetPatientNumber(String pATIENTACCOUNT) {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        mProgress = MyProgress.show(getActivity(), "Loading Data.");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetPatientNumber(pATIENTACCOUNT, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<List<GetPatientNumberResponse>>() {
            @Override
            public void onResponse(Call<List<GetPatientNumberResponse>> call, final Response<List<GetPatientNumberResponse>> response) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (response.body() != null && response.isSuccessful() && response.body().size() > 0) {
                    try {
                        GetPatientNumberResponse getPatientNumberResponse = response.body().get(0);
                        if (TextUtils.isEmpty(getPatientNumberResponse.cellPhone) && TextUtils.isEmpty(getPatientNumberResponse.businessPhone) && TextUtils.isEmpty(getPatientNumberResponse.homePhone)) {
                            General.ShowDialog("Phone number not found", getActivity());
                            return;
                        } else {
                            ShowDocument(getPatientNumberResponse);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }

            @Override
            public void onFailure(Call<List<GetPatientNumberResponse>> call, Throwable t) {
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
     * Shows a call dialog titled with the patient's name, with one row for each non-empty number,
     * formatted for display. Tapping a row calls the number shown in that row. Dismissing the
     * dialog closes the inline form and clears isAppointmentEdit, so the next back press removes
     * the fragment.
     */
    private void ShowDocument(GetPatientNumberResponse getPatientNumberResponse) {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.patient_call_view);
        tv_patient_name = (RTextView) dialog.findViewById(R.id.tv_patient_name);
        tv_cell = (RTextView) dialog.findViewById(R.id.tv_cell);
        tv_home = (RTextView) dialog.findViewById(R.id.tv_home);
        tv_work = (RTextView) dialog.findViewById(R.id.tv_work);
        iv_cell = (ImageView) dialog.findViewById(R.id.iv_cell);
        iv_home = (ImageView) dialog.findViewById(R.id.iv_home);
        iv_work = (ImageView) dialog.findViewById(R.id.iv_work);
        WorkContainer = (LinearLayout) dialog.findViewById(R.id.WorkContainer);
        HomeContainer = (LinearLayout) dialog.findViewById(R.id.HomeContainer);
        CellContainer = (LinearLayout) dialog.findViewById(R.id.CellContainer);
        tv_patient_name.setText("Call " + getPatientNumberResponse.lastName + ", " + getPatientNumberResponse.firstName);
        if (TextUtils.isEmpty(getPatientNumberResponse.cellPhone)) {
            CellContainer.setVisibility(View.GONE);
        } else {
            CellContainer.setVisibility(View.VISIBLE);
            tv_cell.setText(General.GetFormatMobilePhone(getPatientNumberResponse.cellPhone));
        }
        if (TextUtils.isEmpty(getPatientNumberResponse.businessPhone)) {
            WorkContainer.setVisibility(View.GONE);
        } else {
            WorkContainer.setVisibility(View.VISIBLE);
            tv_work.setText(General.GetFormatMobilePhone(getPatientNumberResponse.businessPhone));
        }

        if (TextUtils.isEmpty(getPatientNumberResponse.homePhone)) {
            HomeContainer.setVisibility(View.GONE);
        } else {
            HomeContainer.setVisibility(View.VISIBLE);
            tv_home.setText(General.GetFormatMobilePhone(getPatientNumberResponse.homePhone));
        }

        CellContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(tv_cell.getText().toString())) {
                    MakeCall(tv_cell);
                }
            }
        });
        WorkContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(tv_work.getText().toString())) {
                    MakeCall(tv_work);
                }

            }
        });
        HomeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(tv_home.getText().toString())) {
                    MakeCall(tv_home);

                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                li_new_appointment.setVisibility(View.GONE);
                isAppointmentEdit = false;
            }
        });
        dialog.show();
    }

    /**
     * Places a direct call to the number shown in the row, after running it through
     * General.setNumberFormat. From API 23 the phone permission is checked first. If it is
     * missing, this tap only requests it and no call is placed.
     */
    private void MakeCall(RTextView tv_number) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 2);
            } else {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + General.setNumberFormat((tv_number.getText().toString().trim()))));
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + General.setNumberFormat((tv_number.getText().toString().trim()))));
            startActivity(intent);
        }
    }

    /**
     * Loads appointment details for a patient account and fills the detail panel from the first
     * record. It sets the date and time range, the visit type with its status, the plan of care as
     * "a/b for n days", the signer, the reason and the modified date. It also stores the record
     * for the notes link.
     */
    private void GetAppointmentetail(String pATIENTACCOUNT) {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        mProgress = MyProgress.show(getActivity(), "Loading Data.");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetAppointmentDetails(pATIENTACCOUNT, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<List<AppointmentDetailResponse>>() {
            @Override
            public void onResponse(Call<List<AppointmentDetailResponse>> call, final Response<List<AppointmentDetailResponse>> response) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (response.body() != null && response.isSuccessful() && response.body().size() > 0) {
                    try {
                        appointmentDetailResponse = response.body().get(0);
                        tv_dateTime.setText(General.parseDOBDateFromDateTime(appointmentDetailResponse.aPPOINTMENTDATE) + " " + appointmentDetailResponse.tIMEFROM + " - " + appointmentDetailResponse.tIMETO);
                        tv_type.setText(appointmentDetailResponse.visitType + ", Status: " + appointmentDetailResponse.appointmentSatus);
                        tv_poc.setText("POC: " + appointmentDetailResponse.vISITFREQUENCY + "/" + appointmentDetailResponse.vISITCRITERIA + " for " + appointmentDetailResponse.dURATIONDAYS + " days");
                        tv_signBy.setText(appointmentDetailResponse.sIGNEDBY);
                        tv_reason.setText(appointmentDetailResponse.rEASONFORSIGNING);
                        tv_signOn.setText(appointmentDetailResponse.mODIFIEDDATE);
                        // The signature arrives as Base64 text and is decoded to bytes, then to a
                        // bitmap. When it is absent, the image view keeps whatever it showed
                        // before.
                        if (!TextUtils.isEmpty(appointmentDetailResponse.ImageBase64)) {
                            byte[] decodedString = Base64.decode(appointmentDetailResponse.ImageBase64, Base64.DEFAULT);
                            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                            iv_sign.setImageBitmap(decodedByte);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }

            @Override
            public void onFailure(Call<List<AppointmentDetailResponse>> call, Throwable t) {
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
     * Moves the shown seven-day range one week forward or back from its start date. It updates the
     * label, mDateFrom and mDateTo, then fetches pins for the new range.
     */
    private void GetWeeks(String mStartDate, final boolean isNext, RTextView mTvDateRange) {
        try {
            DateFormat df = new SimpleDateFormat("MM/dd/yyyy");
            DateFormat df1 = new SimpleDateFormat("MM/dd/yyyy");
            // Starts from the Sunday of the current week, with Sunday as the first day. That only
            // matters for an empty start date, because otherwise the day, month and year set below
            // win when Calendar resolves its fields.
            Calendar start = Calendar.getInstance();
            start.setFirstDayOfWeek(Calendar.SUNDAY);
            start.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            String startDate;
            if (!mStartDate.isEmpty()) {
                String[] splits = mStartDate.split("/");
                Date date = null;
                try {
                    date = df.parse(mStartDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                Log.e("month", cal.get(Calendar.MONTH) + "");
                // The day and year come from the split text and the month from the parsed Date.
                // With a start on the 15th, forward gives the 22nd to the 28th and back gives the
                // 8th to the 14th. Calendar rolls over into the next or previous month and year as
                // needed.
                start.set(Calendar.DATE, Integer.parseInt(splits[1]));
                start.set(Calendar.MONTH, cal.get(Calendar.MONTH));
                start.set(Calendar.YEAR, Integer.parseInt(splits[2]));

                if (isNext) {
                    start.add(Calendar.DATE, 7);
                    Log.e("start date", df.format(start.getTime()));
                    startDate = df.format(start.getTime());
                    mDateFrom = df1.format(start.getTime());

                    // The end date is always six days after the new start, so every range covers
                    // seven days.
                    start.add(Calendar.DATE, 6);
                    Log.e("end date", df.format(start.getTime()));
                    startDate = startDate + " - " + df.format(start.getTime());
                    mDateTo = df1.format(start.getTime());
                } else {
                    start.add(Calendar.DATE, -7);
                    Log.e("start date", df.format(start.getTime()));
                    startDate = df.format(start.getTime());
                    mDateFrom = df1.format(start.getTime());

                    start.add(Calendar.DATE, 6);
                    Log.e("end date", df.format(start.getTime()));
                    startDate = startDate + " - " + df.format(start.getTime());
                    mDateTo = df1.format(start.getTime());
                }
            } else {
                // With no start date, the range is Sunday to Saturday of the current week.
                start.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                startDate = df.format(start.getTime());
                mDateFrom = df1.format(start.getTime());
                Log.e("start date", df.format(start.getTime()));
                start.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
                Log.e("end date", df.format(start.getTime()));
                startDate = startDate + " - " + df.format(start.getTime());
                mDateTo = df1.format(start.getTime());
            }
            mTvDateRange.setText(startDate);
            // The label and range change even while a fetch is running, but in that case no new
            // fetch is started.
            if (!isLoading)
                getPinsdata(mProviderID, mDateFrom, mDateTo, mVisitType, isRequiredAll);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches pins for the Active or open issues views for one provider, also sending the
     * dashboard's secondary provider id. The map is cleared before the request, so an empty or
     * failed reply leaves it blank. Only a non-empty body replaces mListMapData and triggers a
     * redraw.
     */
    private void GetPinsAndDataOfCasesClinician(String mVType, String providerID) {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        if (googleMap != null) {
            googleMap.clear();
        }
        // Cleared in both callbacks, so a later filter change can fetch again whether this request
        // succeeds or fails.
        isLoading = true;
        mProgress = MyProgress.show(getActivity(), "Loading, please wait.");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetPinsAndDataOfCasesClinician(providerID, mVType, Clinician_Dashboard.SecProviderId, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<List<PinsMapClinician>>() {
            @Override
            public void onResponse(Call<List<PinsMapClinician>> call, Response<List<PinsMapClinician>> response) {
                isLoading = false;
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (response.body() != null && response.body().size() > 0) {
                    mListMapData = response.body();
                    updatevalue();
                }
            }

            @Override
            public void onFailure(Call<List<PinsMapClinician>> call, Throwable t) {
                isLoading = false;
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

    private void getPinsdataActive() {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        if (googleMap != null) {
            googleMap.clear();
        }
        isLoading = true;
        mProgress = MyProgress.show(getActivity(), "Loading, please wait.");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetPinsDataClinicianActive(Clinician_Dashboard.ProviderId, Clinician_Dashboard.SecProviderId, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<List<PinsMapClinician>>() {
            @Override
            public void onResponse(Call<List<PinsMapClinician>> call, Response<List<PinsMapClinician>> response) {
                isLoading = false;
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (response.body() != null && response.body().size() > 0) {
                    mListMapData = response.body();
                    updatevalue();
                }
            }

            @Override
            public void onFailure(Call<List<PinsMapClinician>> call, Throwable t) {
                isLoading = false;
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
     * Date-range version of the pin fetch, used by the radio filters, the week arrows and the
     * first load. Its parameters shadow the fields with the same names, so callers pass the field
     * values explicitly.
     */
    private void getPinsdata(String mProviderID, String mDateFrom, String mDateTo, final String mVisitType, boolean isRequiredAll) {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        if (googleMap != null) {
            googleMap.clear();
        }
        isLoading = true;
        mProgress = MyProgress.show(getActivity(), "Loading, please wait.");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetPinsDataClinician(mProviderID, mDateFrom, mDateTo, mVisitType, isRequiredAll, Clinician_Dashboard.SecProviderId, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<List<PinsMapClinician>>() {
            @Override
            public void onResponse(Call<List<PinsMapClinician>> call, Response<List<PinsMapClinician>> response) {
                isLoading = false;
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (response.body() != null && response.body().size() > 0) {
                    mListMapData = response.body();
                    updatevalue();
                }
            }

            @Override
            public void onFailure(Call<List<PinsMapClinician>> call, Throwable t) {
                isLoading = false;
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

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }


    /**
     * Stores the map, installs the marker click handler, and draws any pins that arrived before
     * the map was ready.
     */
    @Override
    public void onMapReady(GoogleMap gMap) {
        googleMap = gMap;
        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {
                mMenu.setVisibility(View.GONE);
                isClick = false;
                // A marker goes straight to the action menu only when its pin has exactly one case
                // at a facility named "Private Home". Every other pin opens the case dialog.
                if (marker == null || marker.getTag() == null || ((PinsMapClinician) marker.getTag()).cases == null || ((PinsMapClinician) marker.getTag()).cases.size() != 1 || !((PinsMapClinician) marker.getTag()).facilityName.equalsIgnoreCase("Private Home")) {
                    try {
                        dialog = new Dialog(getActivity());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(true);
                        dialog.setContentView(R.layout.tapmarkerinfo_clinician);
                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        mTvLoc = (RTextView) dialog.findViewById(R.id.lableLocation);
                        mTvActive = (RButton) dialog.findViewById(R.id.lableActive);
                        mTvOpen = (RButton) dialog.findViewById(R.id.lableOpen);
                        mTvPending = (RButton) dialog.findViewById(R.id.lablePending);
                        mTvOnHold = (RButton) dialog.findViewById(R.id.lableOnHold);
                        mLvCaseDetail = (ListView) dialog.findViewById(R.id.lv_casedetail);
                        radioGroup = dialog.findViewById(R.id.radioGroup);
                        // The Active view hides the second button and lists category 1. The Open
                        // Issues view hides the first button and lists category 2. In every other
                        // view mType keeps whatever value it had last.
                        if (mVisitType.equalsIgnoreCase("Active")) {
                            mTvOpen.setVisibility(View.GONE);
                            mType = 1;
                        }

                        if (mVisitType.equalsIgnoreCase("Open Issues")) {
                            mTvActive.setVisibility(View.GONE);
                            mType = 2;
                        }

                        mTvActive.setBackgroundColor(Color.parseColor("#ffb392"));
                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                    dialog.show();
                    // Each button sets its category and isClick, then fills the same dialog again.
                    // displaypopup sets the buttons' labels and visibility.
                    mTvActive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                mType = 1;
                                isClick = true;
                                displaypopup(marker);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    mTvOpen.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            try {
                                mType = 2;
                                isClick = true;
                                displaypopup(marker);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    mTvPending.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                mType = 3;
                                isClick = true;
                                displaypopup(marker);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // First fill of the dialog. isClick is false here, so every visit-type case is
                    // listed.
                    displaypopup(marker);
                } else {
                    PinsMapClinician mObj = (PinsMapClinician) marker.getTag();
                    try {
                        // Uses the same fields as the dialog row handler, built from the pin's
                        // only case. AllAppointments is the pin's case count, which is 1 on this
                        // path.
                        mObjSchedule = new ScheduleResponse();
                        mObjSchedule.pATIENTACCOUNT = mObj.cases.get(0).patientAccount;
                        mObjSchedule.patientLastName = mObj.cases.get(0).patientLastName;
                        mObjSchedule.patientFirstName = mObj.cases.get(0).patientFirstName;
                        mObjSchedule.AllAppointments = "" + mObj.cases.size();
                        mObjSchedule.cASEID = "" + mObj.cases.get(0).caseId;
                        mObjSchedule.Discipline_id = "" + mObj.cases.get(0).disciplineId;

                        mObjSchedule.vISITTYPEID = "" + mObj.cases.get(0).VISIT_TYPE_ID;
                        mObjSchedule.Status = "" + mObj.cases.get(0).status;
                        mObjSchedule.latitude = "" + mObj.cases.get(0).latitude;
                        mObjSchedule.longitude = "" + mObj.cases.get(0).longitude;

                        mTvPatientName.setText(mObjSchedule.patientLastName + ", " + mObjSchedule.patientFirstName);
                        mTvPatientAddress.setText("" + mObj.cases.get(0).address);
                        mMenu.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // Returning false keeps the map's default marker behaviour, which moves the camera
                // to the marker and shows its info window if it has one.
                return false;
            }
        });
        updatevalue();
    }


    /**
     * Builds the rows of the marker dialog: patient name, case number, provider code and a
     * coloured badge.
     */
    private class AdapterMap extends ArrayAdapter<PinsMapClinician.Case> {
        private ViewHolder holder = null;
        LayoutInflater inflater;

        public AdapterMap(Context context, List<PinsMapClinician.Case> objects) {
            super(context, R.layout.row_markerinfo, objects);
            inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            View mView = view;
            if (mView == null) {
                mView = inflater.inflate(R.layout.row_markerinfo, parent, false);

                holder = new ViewHolder();
                holder.mTvName = (TextView) mView.findViewById(R.id.tvName);
                holder.mTvCase = (TextView) mView.findViewById(R.id.tvCase);
                holder.tvcircle = (TextView) mView.findViewById(R.id.tvcircle);
                // The badge's layout background is saved once per row view. A recycled row is
                // reset to it before a colour is chosen for the new case.
                holder.defaultBadge = holder.tvcircle.getBackground();
                holder.providercode = (TextView) mView.findViewById(R.id.providercode);
                mView.setTag(holder);
            } else {
                holder = (ViewHolder) mView.getTag();
            }

            PinsMapClinician.Case mObject = getItem(position);
            // The name falls back to N/A when the last name is empty, and the provider code falls
            // back the same way.
            if (TextUtils.isEmpty(mObject.patientLastName)) {
                holder.mTvName.setText("N/A");
            } else {
                holder.mTvName.setText(mObject.patientLastName + ", " + mObject.patientFirstName);
            }
            holder.mTvCase.setText(mObject.caseNo);
            if (TextUtils.isEmpty(mObject.FOX_PROVIDER_CODE)) {
                holder.providercode.setText("N/A");
            } else {
                holder.providercode.setText(mObject.FOX_PROVIDER_CODE);
            }
            try {
                SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
                String strDate = df.format(Calendar.getInstance().getTime());
                String dateFrom = mObject.ADMISSION_DATE;
                holder.tvcircle.setBackground(holder.defaultBadge);
                if (dateFrom != null && !TextUtils.isEmpty(dateFrom)) {
                    // Only the text before the first space is parsed, so a value with a time part
                    // still works. The gap uses Math.abs, so future admissions count as well as
                    // past ones. An admission 12 days away with a completed count of "0" turns the
                    // badge red.
                    String strdate = new StringTokenizer(dateFrom, " ").nextToken().trim();
                    Date date1 = df.parse(strDate);
                    Date date2 = df.parse(strdate);
                    long diff = Math.abs(date1.getTime() - date2.getTime());
                    long numOfDays = Math.round(diff / (24.0 * 60 * 60 * 1000));
                    if (numOfDays > (long) 10) {
                        if (!TextUtils.isEmpty(mObject.totalCompletedAppointments)) {
                            int mCountTotal = Integer.valueOf(mObject.totalCompletedAppointments);
                            if (!TextUtils.isEmpty(mObject.amount) || mCountTotal == 0) {
                                holder.tvcircle.setBackground(getResources().getDrawable(R.drawable.badge_circle_red_map));
                            }
                        }
                    }
                } else if (!TextUtils.isEmpty(mObject.DOS)) {
                    Date convertedDate = df.parse(mObject.DOS);
                    Calendar c = Calendar.getInstance();
                    Date dt;
                    c.setTime(c.getTime());
                    c.add(Calendar.DAY_OF_YEAR, -10);
                    dt = c.getTime();
                    df.format(dt);
                    if (dt.getTime() < convertedDate.getTime()) {
                        // the count is only parsed here; a malformed value ends the badge update
                        Integer.valueOf(mObject.totalCompletedAppointments);
                    }
                } else {
                    // With neither an admission date nor a DOS, a blank completed count gives
                    // green. A zero count with a non-empty amount gives orange. Any other case
                    // keeps the default badge.
                    if (!TextUtils.isEmpty(mObject.totalCompletedAppointments)) {
                        int mCountTotal = Integer.valueOf(mObject.totalCompletedAppointments);
                        if (!TextUtils.isEmpty(mObject.amount) && mCountTotal == 0) {
                            holder.tvcircle.setBackground(getResources().getDrawable(R.drawable.badge_circle_orangle_map));
                        }
                    } else {
                        holder.tvcircle.setBackground(getResources().getDrawable(R.drawable.badge_circle_green_map));
                    }
                }
            } catch (Exception e) {
                // A date that fails to parse or a count that is not a number ends up here and
                // leaves the default badge.
                e.printStackTrace();
            }
            return mView;
        }

        class ViewHolder {
            TextView mTvName, mTvCase;
            TextView tvcircle;
            TextView providercode;
            Drawable defaultBadge;
        }
    }

    /**
     * Fills the marker dialog for one pin: the location name, the per-category counts on three
     * buttons, and the case list for the current mType and isClick. It does nothing while the
     * marker's info window is showing or when the pin has no cases.
     */
    private void displaypopup(Marker marker) {
        PinsMapClinician mObject = (PinsMapClinician) marker.getTag();
        if (!marker.isInfoWindowShown() && mObject.cases != null && mObject.cases.size() >= 1) {
            if (TextUtils.isEmpty(mObject.nAME)) {
                mTvLoc.setText("");
            } else {
                mTvLoc.setText(mObject.nAME);
            }
            mListAllCases = new ArrayList<PinsMapClinician.Case>();
            int mProg = 0, mEval = 0, mVisit = 0;
            int mActive = 0, mOpen = 0;
            for (PinsMapClinician.Case mCaseObj : mObject.cases) {
                try {
                    // Cases with a visit type are counted by category: Visit under mType 1, the
                    // evaluation family under 3, and Progress Note under 2. Before any button is
                    // pressed, every such case is listed. Other visit types are neither counted
                    // nor listed.
                    if (mCaseObj.visitType != null) {
                        mTvPending.setVisibility(View.VISIBLE);
                        isVisitTypeAvaiable = true;
                        switch (mCaseObj.visitType) {
                            case "Visit":
                                mVisit = mVisit + 1;
                                if (mType == 1) {
                                    mListAllCases.add(mCaseObj);
                                } else if (!isClick) {
                                    mListAllCases.add(mCaseObj);
                                }
                                break;
                            case "Evaluation":
                            case "Re-evaluation":
                            case "Re-certification":
                            case "ROC/Re-Cert/Re-Assess":
                            case "Oasis Eval":
                                mEval = mEval + 1;
                                if (mType == 3) {
                                    mListAllCases.add(mCaseObj);
                                } else if (!isClick) {
                                    mListAllCases.add(mCaseObj);
                                }
                                break;
                            case "Progress Note":
                                mProg = mProg + 1;
                                if (mType == 2) {
                                    mListAllCases.add(mCaseObj);
                                } else if (!isClick) {
                                    mListAllCases.add(mCaseObj);
                                }
                                break;
                            default:
                                break;
                        }
                    } else {
                        // Cases without a visit type are grouped by status instead. They are
                        // listed only when their status matches mType, whether or not a button was
                        // pressed.
                        mTvPending.setVisibility(View.GONE);
                        isVisitTypeAvaiable = false;
                        switch (mCaseObj.status.toUpperCase()) {
                            case "ACTIVE":
                                mActive = mActive + 1;
                                if (mType == 1) {
                                    mListAllCases.add(mCaseObj);
                                }
                                break;
                            case "OPEN ISSUES":
                                mOpen = mOpen + 1;
                                if (mType == 2) {
                                    mListAllCases.add(mCaseObj);
                                }
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // In visit-type mode each button shows its count, or hides when the count is zero.
            // With two Visits, one Evaluation and no Progress Notes, the buttons read "Visit (2)"
            // and "Eval (1)" and the progress button hides. In status mode the first two buttons
            // show the Active and Open counts.
            if (isVisitTypeAvaiable) {
                if (mVisit == 0) {
                    mTvActive.setVisibility(View.GONE);
                } else {
                    mTvActive.setVisibility(View.VISIBLE);
                    mTvActive.setText("Visit (" + mVisit + ")");
                }
                if (mEval == 0) {
                    mTvPending.setVisibility(View.GONE);
                } else {
                    mTvPending.setVisibility(View.VISIBLE);
                    mTvPending.setText("Eval (" + mEval + ")");
                }
                if (mProg == 0) {
                    mTvOpen.setVisibility(View.GONE);
                } else {
                    mTvOpen.setVisibility(View.VISIBLE);
                    mTvOpen.setText("Progress Note (" + mProg + ")");
                }
            } else {
                mTvActive.setText("Active (" + mActive + ")");
                mTvOpen.setText("Open (" + mOpen + ")");
            }
            mAdapterCases = new AdapterMap(getActivity(), mListAllCases);
            mLvCaseDetail.setAdapter(mAdapterCases);
            mLvCaseDetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Closes the dialog before filling the menu. The field is set to null so the
                    // next pin tap builds a new dialog.
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    try {
                        mObjSchedule = new ScheduleResponse();
                        mObjSchedule.pATIENTACCOUNT = mListAllCases.get(i).patientAccount;
                        mObjSchedule.patientLastName = mListAllCases.get(i).patientLastName;
                        mObjSchedule.patientFirstName = mListAllCases.get(i).patientFirstName;
                        mObjSchedule.Discipline_id = mListAllCases.get(i).disciplineId;
                        // AllAppointments here counts the listed cases, not every case on the pin.
                        mObjSchedule.AllAppointments = "" + mListAllCases.size();
                        mObjSchedule.cASEID = "" + mListAllCases.get(i).caseId;
                        mObjSchedule.vISITTYPEID = "" + mListAllCases.get(i).VISIT_TYPE_ID;
                        mObjSchedule.Status = "" + mListAllCases.get(i).status;
                        mObjSchedule.latitude = "" + mListAllCases.get(i).latitude;
                        mObjSchedule.longitude = "" + mListAllCases.get(i).longitude;
                        mTvPatientName.setText(mObjSchedule.patientLastName + ", " + mObjSchedule.patientFirstName);
                        mTvPatientAddress.setText("" + mListAllCases.get(i).address);
                        mMenu.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Draws only when both the map and a non-empty pin list exist. It is called from onMapReady
     * and from each fetch callback, so whichever of those comes second does the drawing.
     */
    private void updatevalue() {
        if (googleMap == null || mListMapData == null || mListMapData.size() <= 0) {
            return;
        }
        isFirstTime = false;
        filterList(mListMapData);
    }


    /**
     * Adds one marker for each pin whose coordinates are present and not blank, and tags each
     * marker with its pin for the click handler. It then fits the camera around all of the
     * markers.
     */
    private void filterList(List<PinsMapClinician> mListOfPins) {
        builder = new LatLngBounds.Builder();

        for (PinsMapClinician pin : mListOfPins) {
            if (pin.longitude != null && pin.longitude.trim().length() > 0) {
                if (pin.latitude != null && pin.latitude.trim().length() > 0) {
                    double latitude = Double.parseDouble(pin.latitude);
                    double longitude = Double.parseDouble(pin.longitude);
                    MarkerOptions options = new MarkerOptions().position(new LatLng(latitude, longitude));
                    Marker marker = null;
                    BitmapDescriptor icon = null;

                    // A single case away from a private home, and any pin with several cases, use
                    // setMapsIcons. A single private-home case is coloured by its own status and
                    // visit type.
                    if (pin.cases != null && pin.cases.size() == 1) {
                        if (!pin.facilityName.equalsIgnoreCase("Private Home")) {
                            icon = setMapsIcons(pin);
                        } else {
                            PinsMapClinician.Case mCaseObj = pin.cases.get(0);
                            // For an Active private-home case the checks run in order. An
                            // appointment today wins first. Then Visit, Progress Note and the
                            // evaluation family each get their own pin. Anything else is coloured
                            // by setMapsIconPrtivateHome.
                            if (mCaseObj.status.toUpperCase().equalsIgnoreCase("ACTIVE")) {
                                if (mCaseObj.appointmentDate != null && mCaseObj.appointmentDate.trim().length() > 0 && General.isToDay(mCaseObj.appointmentDate)) {
                                    icon = getMarkerIcon(mCaseObj.patientLastName + ", " + mCaseObj.patientFirstName, mCaseObj.FOX_PROVIDER_CODE, R.drawable.ic_appt_pin, false, 0, mCaseObj.caseNo);
                                } else if (mCaseObj.visitType != null && mCaseObj.visitType.trim().equalsIgnoreCase("visit")) {
                                    icon = getMarkerIcon(mCaseObj.patientLastName + ", " + mCaseObj.patientFirstName, mCaseObj.FOX_PROVIDER_CODE, R.drawable.marker_green, false, 0, mCaseObj.caseNo);
                                } else if (mCaseObj.visitType != null && mCaseObj.visitType.trim().equalsIgnoreCase("Progress Note")) {
                                    icon = getMarkerIcon(mCaseObj.patientLastName + ", " + mCaseObj.patientFirstName, mCaseObj.FOX_PROVIDER_CODE, R.drawable.marker_purple, false, 0, mCaseObj.caseNo);
                                } else if (mCaseObj.visitType != null && mCaseObj.visitType.trim().equalsIgnoreCase("Evaluation") || mCaseObj.visitType != null && mCaseObj.visitType.trim().equalsIgnoreCase("Re-evaluation") || mCaseObj.visitType != null && mCaseObj.visitType.trim().equalsIgnoreCase("Re-certification") || mCaseObj.visitType != null && mCaseObj.visitType.trim().equalsIgnoreCase("Oasis Eval") || mCaseObj.visitType != null && mCaseObj.visitType.trim().equalsIgnoreCase("ROC/Re-Cert/Re-Assess")) {
                                    icon = getMarkerIcon(mCaseObj.patientLastName + ", " + mCaseObj.patientFirstName, mCaseObj.FOX_PROVIDER_CODE, R.drawable.marker_blue_eval, false, 0, mCaseObj.caseNo);
                                } else {
                                    icon = setMapsIconPrtivateHome(pin);
                                }
                            } else if (mCaseObj.status.toUpperCase().equalsIgnoreCase("Open Issues")) {
                                // An Open Issues private-home case gets the new-case pin.
                                if (pin.facilityName.equalsIgnoreCase("Private Home")) {
                                    icon = getMarkerIcon(mCaseObj.patientLastName + ", " + mCaseObj.patientFirstName, mCaseObj.FOX_PROVIDER_CODE, R.drawable.new_pin, false, 0, mCaseObj.caseNo);
                                } else {
                                    icon = getMarkerIcon(pin.nAME, pin.FacilityCode, R.drawable.marker_blue, true, pin.cases.size(), null);
                                }
                            }
                        }
                    } else if (pin.cases != null && pin.cases.size() > 1) {
                        icon = setMapsIcons(pin);
                    }
                    // Some pins keep a null icon: pins with no cases, and a single private-home
                    // case whose status is neither Active nor Open Issues. The maps library draws
                    // a null icon as its default marker.
                    options.icon(icon);
                    marker = googleMap.addMarker(options);
                    marker.setTag(pin);
                    builder.include(marker.getPosition());
                }
            }
        }

        // The camera moves only when the first pin has coordinates. That also guarantees the
        // bounds builder holds at least one point, which build needs or it throws.
        if (mListOfPins.get(0).longitude != null && mListOfPins.get(0).longitude.trim()
                .length() > 0) {
            if (mListOfPins.get(0).latitude != null && mListOfPins.get(0).latitude.trim()
                    .length() > 0) {
                double latitude = Double.parseDouble(mListOfPins.get(0).latitude);
                double longitude = Double.parseDouble(mListOfPins.get(0).longitude);
                int width2 = getResources().getDisplayMetrics().widthPixels;
                int height2 = getResources().getDisplayMetrics().heightPixels;
                LatLngBounds bounds = builder.build();

                // The bounds are fitted into a box half the screen's width and height, with
                // padding of a fifth of the half width. On a 1080-pixel-wide screen the box is 540
                // pixels wide and the padding is 108.
                int padding = width2 / 2;
                padding = (int) (padding * .20);
                CameraUpdate update = CameraUpdateFactory.newLatLngBounds(bounds, width2 / 2, height2 / 2, padding);
                googleMap.animateCamera(update);
            }
        }
    }

    /**
     * Renders a CustomMarkerView off screen into a bitmap for a marker. The view is measured with
     * unspecified constraints, laid out at its measured size, and its drawing cache is wrapped as
     * a BitmapDescriptor. A new view and bitmap are made for every marker.
     */
    public BitmapDescriptor getMarkerIcon(String nAME, String facilityCode, int img, boolean isMAinCount, int SIZE, String mPenCount) {
        CustomMarkerView customMarkerView = new CustomMarkerView(getActivity(), nAME, facilityCode, img, isMAinCount, SIZE, mPenCount);
        int width = View.MeasureSpec.UNSPECIFIED;
        int height = View.MeasureSpec.UNSPECIFIED;
        customMarkerView.measure(width, height);
        customMarkerView.layout(0, 0, customMarkerView.getMeasuredWidth(), customMarkerView.getMeasuredHeight());
        customMarkerView.setDrawingCacheEnabled(true);
        customMarkerView.invalidate();
        customMarkerView.buildDrawingCache(false);
        return BitmapDescriptorFactory.fromBitmap(customMarkerView.getDrawingCache());
    }

    /**
     * Facility pins, meaning several cases or a facility code other than HOM, take a single colour
     * from all their cases. Red wins as soon as any case is red, then yellow, orange and green. A
     * missing or unknown code counts as green, and all "b" gives orange. So colours "y" and "g"
     * give yellow. The label shows facility name, code and case count.
     */
    private BitmapDescriptor setMapsIcons(PinsMapClinician mObj) {
        if (mObj.getCases().size() > 1 || !mObj.getFacilityCode().equalsIgnoreCase("HOM")) {
            boolean isRedCase = false, isYellowCase = false, isOrangleCase = false, isGreenCase = false;
            for (int i = 0; i < mObj.getCases().size(); i++) {
                if (mObj.getCases().get(i).getPIN_COLOR() != null) {
                    if (mObj.getCases().get(i).getPIN_COLOR().equalsIgnoreCase("y")) {
                        isYellowCase = true;
                    } else if (mObj.getCases().get(i).getPIN_COLOR().equalsIgnoreCase("o")) {
                        isOrangleCase = true;
                    } else if (mObj.getCases().get(i).getPIN_COLOR().equalsIgnoreCase("b")) {
                        // "b" leaves the pin colour unchanged
                    } else if (mObj.getCases().get(i).getPIN_COLOR().equalsIgnoreCase("r")) {
                        isRedCase = true;
                        break;
                    } else {
                        isGreenCase = true;
                    }
                } else {
                    isGreenCase = true;
                }
            }

            if (isRedCase) {
                return getMarkerIcon(mObj.getnAME(), mObj.getFacilityCode(), R.drawable.red_pin_new, true, mObj.getCases().size(), null);
            } else if (isYellowCase) {
                return getMarkerIcon(mObj.getnAME(), mObj.getFacilityCode(), R.drawable.yellow_pin_new, true, mObj.getCases().size(), null);
            } else if (isOrangleCase) {
                return getMarkerIcon(mObj.getnAME(), mObj.getFacilityCode(), R.drawable.orange_pin_new, true, mObj.getCases().size(), null);
            } else if (isGreenCase) {
                return getMarkerIcon(mObj.getnAME(), mObj.getFacilityCode(), R.drawable.green_pin_new, true, mObj.getCases().size(), null);
            } else {
                return getMarkerIcon(mObj.getnAME(), mObj.getFacilityCode(), R.drawable.orange_pin_new, true, mObj.getCases().size(), null);
            }
        } else {
            // A single HOM case is labelled with the patient's name, and with the provider code
            // and case number on two lines. Its own colour picks the private-home pin, and "b" is
            // drawn the same as "o".
            String mName = mObj.getCases().get(0).getPatientLastName() + " " + mObj.getCases().get(0).getPatientFirstName();
            String mColor = mObj.getCases().get(0).getFOX_PROVIDER_CODE() + "\n" + mObj.getCases().get(0).getCaseNo();
            if (mObj.getCases().get(0).getPIN_COLOR() != null) {
                if (mObj.getCases().get(0).getPIN_COLOR().equalsIgnoreCase("y")) {
                    return getMarkerIcon(mName, mColor, R.drawable.private_pin_yellow, true, mObj.getCases().size(), null);
                } else if (mObj.getCases().get(0).getPIN_COLOR().equalsIgnoreCase("o")) {
                    return getMarkerIcon(mName, mColor, R.drawable.private_pin_orange, true, mObj.getCases().size(), null);
                } else if (mObj.getCases().get(0).getPIN_COLOR().equalsIgnoreCase("b")) {
                    return getMarkerIcon(mName, mColor, R.drawable.private_pin_orange, true, mObj.getCases().size(), null);
                } else if (mObj.getCases().get(0).getPIN_COLOR().equalsIgnoreCase("r")) {
                    return getMarkerIcon(mName, mColor, R.drawable.private_home_pin_red, true, mObj.getCases().size(), null);
                } else {
                    return getMarkerIcon(mName, mColor, R.drawable.private_pin_green, true, mObj.getCases().size(), null);
                }
            } else {
                return getMarkerIcon(mName, mColor, R.drawable.private_pin_green, true, mObj.getCases().size(), null);
            }
        }
    }

    private BitmapDescriptor setMapsIconsOld(PinsMapClinician mObj) {
        int mRed = 0, mProg = 0, mEval = 0;
        for (PinsMapClinician.Case mCaseObj : mObj.cases) {
            String dateFrom = mCaseObj.ADMISSION_DATE;
            try {
                SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
                String strDate = df.format(Calendar.getInstance().getTime());
                if (dateFrom != null && !TextUtils.isEmpty(dateFrom)) {
                    String strdate = new StringTokenizer(dateFrom, " ").nextToken().trim();
                    Date date1 = df.parse(strDate);
                    Date date2 = df.parse(strdate);
                    long diff = Math.abs(date1.getTime() - date2.getTime());
                    long numOfDays = Math.round(diff / (24.0 * 60 * 60 * 1000));
                    if (numOfDays > (long) 10) {
                        if (!TextUtils.isEmpty(mCaseObj.totalCompletedAppointments)) {
                            int mCountTotal = Integer.valueOf(mCaseObj.totalCompletedAppointments);
                            if (TextUtils.isEmpty(mCaseObj.amount) || mCountTotal == 0) {
                                mRed++;
                                mCaseObj.isRedmap_icon = true;
                            }
                        }
                    }
                } else if (!TextUtils.isEmpty(mCaseObj.DOS)) {
                    Date convertedDate = df.parse(mCaseObj.DOS);
                    Calendar c = Calendar.getInstance();
                    Date dt;
                    c.setTime(c.getTime());
                    c.add(Calendar.DAY_OF_YEAR, -10);
                    dt = c.getTime();
                    df.format(dt);
                    if (dt.getTime() < convertedDate.getTime()) {
                        int mCountTotal = Integer.valueOf(mCaseObj.totalCompletedAppointments);

                        if (TextUtils.isEmpty(mCaseObj.amount) || mCountTotal == 0) {
                            mEval++;
                            mCaseObj.isPurpleMapicon = true;
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(mCaseObj.totalCompletedAppointments)) {
                        int mCountTotal = Integer.valueOf(mCaseObj.totalCompletedAppointments);
                        if (TextUtils.isEmpty(mCaseObj.amount) && mCountTotal == 0) {
                            mProg++;
                            mCaseObj.isOrangeMapIcon = true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mRed > mEval || mRed > mProg) {
            return getMarkerIcon(mObj.nAME, mObj.FacilityCode, R.drawable.red_pin_new, true, mObj.cases.size(), null);
        } else if (mEval > mRed || mEval > mProg) {
            return getMarkerIcon(mObj.nAME, mObj.FacilityCode, R.drawable.purple_pin_new, true, mObj.cases.size(), null);
        } else if (mProg > mRed && mProg > mEval) {
            return getMarkerIcon(mObj.nAME, mObj.FacilityCode, R.drawable.orange_pin_new, true, mObj.cases.size(), null);
        } else {
            return getMarkerIcon(mObj.nAME, mObj.FacilityCode, R.drawable.green_pin_new, true, mObj.cases.size(), null);
        }
    }

    /**
     * Colours a private-home pin from flags set on each case, and marks each flagged case.
     * filterList reaches it only for a single Active case whose visit type matched none of the
     * earlier checks.
     */
    private BitmapDescriptor setMapsIconPrtivateHome(PinsMapClinician mObj) {
        int mRed = 0, mProg = 0, mEval = 0;
        for (PinsMapClinician.Case mCaseObj : mObj.cases) {
            String dateFrom = mCaseObj.ADMISSION_DATE;
            try {
                SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
                String strDate = df.format(Calendar.getInstance().getTime());
                if (dateFrom != null && !TextUtils.isEmpty(dateFrom)) {
                    String strdate = new StringTokenizer(dateFrom, " ").nextToken().trim();
                    Date date1 = df.parse(strDate);
                    Date date2 = df.parse(strdate);
                    long diff = Math.abs(date1.getTime() - date2.getTime());
                    // Whole days between today and the admission date, ignoring direction. The
                    // count is rounded to whole days, as a clock change moves the difference by an
                    // hour, so 11 days apart passes the "> 10" test and exactly 10 does not.
                    long numOfDays = Math.round(diff / (24.0 * 60 * 60 * 1000));
                    if (numOfDays > (long) 10) {
                        if (!TextUtils.isEmpty(mCaseObj.totalCompletedAppointments)) {
                            int mCountTotal = Integer.valueOf(mCaseObj.totalCompletedAppointments);
                            if (!TextUtils.isEmpty(mCaseObj.amount) || mCountTotal == 0) {
                                mRed++;
                                mCaseObj.isRedmap_icon = true;
                            }
                        }
                    }
                } else if (!TextUtils.isEmpty(mCaseObj.DOS)) {
                    // A DOS later than ten days ago sets the purple flag when the amount is empty
                    // or no appointments are completed.
                    Date convertedDate = df.parse(mCaseObj.DOS);
                    Calendar c = Calendar.getInstance();
                    Date dt;
                    c.setTime(c.getTime());
                    c.add(Calendar.DAY_OF_YEAR, -10);
                    dt = c.getTime();
                    df.format(dt);
                    if (dt.getTime() < convertedDate.getTime()) {
                        int mCountTotal = Integer.valueOf(mCaseObj.totalCompletedAppointments);

                        if (TextUtils.isEmpty(mCaseObj.amount) || mCountTotal == 0) {
                            mEval++;
                            mCaseObj.isPurpleMapicon = true;
                        }
                    }
                } else {
                    // With neither date present, the orange flag needs both an empty amount and a
                    // completed count of zero.
                    if (!TextUtils.isEmpty(mCaseObj.totalCompletedAppointments)) {
                        int mCountTotal = Integer.valueOf(mCaseObj.totalCompletedAppointments);
                        if (TextUtils.isEmpty(mCaseObj.amount) && mCountTotal == 0) {
                            mProg++;
                            mCaseObj.isOrangeMapIcon = true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Red needs more red flags than each other kind. Purple needs more than either other kind.
        // Orange needs more than both. With a single case, whichever flag it has wins, and no flag
        // at all gives the new-case pin.
        if (mRed > mEval && mRed > mProg) {
            return getMarkerIcon(mObj.nAME, mObj.FacilityCode, R.drawable.private_home_pin_red, true, mObj.cases.size(), null);
        } else if (mEval > mRed || mEval > mProg) {
            return getMarkerIcon(mObj.nAME, mObj.FacilityCode, R.drawable.private_home_purple, true, mObj.cases.size(), null);
        } else if (mProg > mRed && mProg > mEval) {
            return getMarkerIcon(mObj.nAME, mObj.FacilityCode, R.drawable.private_pin_orange, true, mObj.cases.size(), null);
        } else {
            return getMarkerIcon(mObj.nAME, mObj.FacilityCode, R.drawable.new_pin, true, mObj.cases.size(), null);
        }
    }

    /**
     * Date picker for the shared tv_date field. It is preset from that field's text or from today,
     * limited to today onward, and writes the chosen date back as month/day/year.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            DatePickerDialog date = null;
            final Calendar c = Calendar.getInstance();
            try {
                int year, month, day;
                if (TextUtils.isEmpty(tv_date.getText().toString().trim())) {
                    year = c.get(Calendar.YEAR);
                    month = c.get(Calendar.MONTH);
                    day = c.get(Calendar.DAY_OF_MONTH);
                } else {
                    // Reads the "M/d/yyyy" text that onDateSet writes. Calendar months start at 0,
                    // so the month is lowered by one here and raised again when written.
                    month = Integer.parseInt((tv_date.getText().toString().split("/")[0])) - 1;
                    day = Integer.parseInt((tv_date.getText().toString().split("/")[1]));
                    year = Integer.parseInt((tv_date.getText().toString().split("/")[2]));
                }
                date = new DatePickerDialog(getActivity(), R.style.datePicker, this, year, month, day);
                // The minimum is the current moment, so days before today cannot be picked.
                date.getDatePicker().setMinDate(new Date().getTime());
                Calendar c1 = Calendar.getInstance();
                c1.set(Calendar.YEAR, 1885);
                c1.set(Calendar.MONTH, 0);
                c1.set(Calendar.DAY_OF_MONTH, 1);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            return date;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            try {
                // Writes without zero padding, so month index 2 and day 7 become 3/7/ followed by
                // the year. Clearing the error removes any earlier validation mark on the field.
                tv_date.setText(String.valueOf(month + 1) + "/" + String.valueOf(day) + "/" + String.valueOf(year));
                tv_date.setError(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
