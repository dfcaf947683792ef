/*
 * Shows cases as pins on a Google map, lets the user narrow them by status, region and provider,
 * and confirms assigning or reassigning a case to a provider. onCreateView reads its mode from
 * arguments, from the title given to setTitle and from static selections in General and
 * PendingnHoldAssignment, wires the controls, and then starts loading either suggested providers
 * (assign mode) or pins. Pin responses land in mListMapData, and updatevalue draws them through
 * filterList once onMapReady has stored the map, so either one may finish first. Marker taps open
 * a case list grouped by status, and the confirm button sends the result through one of four
 * service calls chosen by the mode flags.
 */
package com.dalvitro.fox.regional_director.fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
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
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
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
import com.dalvitro.fox.adapters.AdapterQuickLook;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.regional_director.Void_Appointments;
import com.dalvitro.fox.regional_director.adapter.PendingAssignmentAdapter;
import com.dalvitro.fox.regional_director.model.request.LastKnowProviderRequest;
import com.dalvitro.fox.regional_director.model.request.PendingAssignHold;
import com.dalvitro.fox.regional_director.model.request.UpdateVoidAppointments;
import com.dalvitro.fox.regional_director.model.response.LastKnowProviderResponse;
import com.dalvitro.fox.regional_director.model.response.MapPinsData;
import com.dalvitro.fox.regional_director.model.response.PTOVoidApprovedResponse;
import com.dalvitro.fox.regional_director.model.response.PendingAssignment;
import com.dalvitro.fox.regional_director.model.response.ProviderNRegion;
import com.dalvitro.fox.regional_director.model.response.SearchSendTo;
import com.dalvitro.fox.regional_director.model.response.SuggestionProviderResponse;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.utils.CustomMessageToast;
import com.dalvitro.fox.widgets.CustomMarkerView;
import com.dalvitro.fox.widgets.DisplayPopup;
import com.dalvitro.fox.widgets.MapWrapperLayout;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.OnInfoWindowElemTouchListener;
import com.dalvitro.fox.widgets.RButton;
import com.dalvitro.fox.widgets.REditText;
import com.dalvitro.fox.widgets.RRadioGroup;
import com.dalvitro.fox.widgets.RTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.StringTokenizer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnMapReadyCallback so that getMapAsync can hand the map to onMapReady. Implements
 * SendToSearch.UpdateUI so that the send-to search fragment, which is registered with this
 * fragment as its target, can pass the chosen group back through UpdateView.
 */
public class Map extends Fragment implements OnMapReadyCallback, SendToSearch.UpdateUI {
    /**
     * Index into General.pendingRegionsList. Browse mode reads the entry at mRegion, while assign
     * mode reads the entry at mRegion + 1. The field is static, so its value outlives this
     * instance; the no-argument constructor resets it to 0.
     */
    public static int mRegion = 0;
    /**
     * Position in the suggested provider list, moved by the Next button. It is static, so
     * onCreateView and View All reset it to 0. At creation it also picks the default entry of
     * General.AllActiveProviderList.
     */
    public static int mNextCount = 0;
    /**
     * Static so that the static nested DatePickerFragment can read the current text and write the
     * picked date. It holds the date view of the Map instance whose view was created most
     * recently.
     */
    static RTextView tv_date;
    /**
     * Choices shown by the priority popup. The chosen text is sent as is in
     * PendingAssignHold.Priority.
     */
    private final String[] prority = {"Low", "Normal", "High"};
    public ImageView cross;
    /**
     * False when a marker dialog first opens: displaypopup then fills the per-status lists and
     * builds the status tabs. True after a tab is picked: then only cases whose status matches
     * mType go into mListAllCases, and no tabs are rebuilt.
     */
    boolean isVisitTypeClick = false;
    /**
     * Set of one-letter keys for the statuses found at the tapped pin (A pending, B on hold, C
     * open, D active). displaypopup sorts the keys, so the tabs always appear in that letter
     * order.
     */
    LinkedHashSet<String> map;
    /**
     * Flag sent to the pins service. getPinsdata works it out again from isAssign, the provider id
     * and the filter on each call.
     */
    boolean IsRequiredPendingAndOnHoldAssignments = false;
    UpdateView mlistner;
    View v;
    List<PTOVoidApprovedResponse.VoidApptInternalListItem> voidApptInternalList;
    private View CardTratingProvder;
    private LinearLayout TreatingProvider, TreatingRegion;
    private View LastKnowProvider;
    private RButton mTvPending;
    private RButton mTvActive;
    private RButton mTvOpen;
    private RButton mTvHold;
    private ListView mLvCaseDetail;
    /**
     * Status picked in the marker dialog tabs: 1 active, 2 open, 3 pending, 4 on hold. The tab ids
     * differ from these values for open and pending, and the tab listener maps one to the other.
     */
    private int mType = 1;
    private List<MapPinsData.Cases> mActive;
    private List<MapPinsData.Cases> mPending;
    private List<MapPinsData.Cases> mHold;
    private List<MapPinsData.Cases> mOpen;
    /**
     * Cases listed in the marker dialog. It holds every counted case on the first pass, and only
     * the cases of the chosen status after a tab change.
     */
    private List<MapPinsData.Cases> mListAllCases;
    private RButton btn_hold;
    private AppCompatSpinner mSpRegion, mSpProvider;
    private LinearLayout lnr;
    private View mContainerText;
    private MapWrapperLayout mMaplayout;
    private View label_date, label_sendto;
    private ArrayAdapter<ProviderNRegion.ReferralRegion> list_adapter_region = null;
    private ArrayAdapter<ProviderNRegion.ProvidersList> list_adapter_provider = null;
    private AdapterMap mAdapterCases;
    private RTextView tv_priorty;
    private AppCompatCheckBox cb_hold;
    private ImageButton mBtnAssign, imgAddTeamMember;
    private Dialog dialog;
    private ViewGroup mInfoWindow;
    private OnInfoWindowElemTouchListener infoButtonActiveListener, infoButtonPendingListener, infoButtonHoldListener, infoButtonOpenListener;
    private PopupWindow popupwindow;
    private REditText edt_comments;
    private RRadioGroup mRGMapFilter;
    private RelativeLayout priority_layout;
    private RTextView tv_sendto;
    private SearchSendTo mObjSearchSendTo;
    private RTextView mTvText;
    private View search_container, li_attach, commentSection, HoldContainer;
    /**
     * Pins from the latest successful getPinsdata response, after any merge of the selected case.
     * filterList removes open-issue cases from these objects in place when in assign mode.
     */
    private List<MapPinsData> mListMapData;
    /**
     * Bounds grown by every marker that filterList places. It is rebuilt at the start of each pass
     * and is used to fit the camera.
     */
    private LatLngBounds.Builder builder;
    private MapView mMapView;
    private RButton mBtnDismiss, mBtnYes;
    private RTextView mTvPatientCount, mTvSelectedProvider;
    private List<ProviderNRegion.ProvidersList> selectedListofProviders;
    private View ContainerHold;
    private View ContainerProirty;
    /**
     * First entry of the last-known provider lookup. The Yes button moves the selection to this
     * provider.
     */
    private LastKnowProviderResponse mObjLastAssignProvider;
    private RTextView mTvLoc;
    private RButton btnQuickLook;
    private View ContiterDrpdwn;
    private RTextView tv_treating_provider, tv_treating_region, mTvTextToShow;
    private RButton mBtnViewAll, mBtnNext;
    private RTextView mTvTreatProvider;
    public ImageView mBtnBack;

    /**
     * Provider currently shown as the treating provider. Its source_id is compared with the
     * pending assignment's provider to block reassigning to the same clinician, and it supplies
     * the name shown in the confirm panel.
     */
    private ProviderNRegion.ProvidersList mObjProvider;
    private GoogleMap googleMap;
    /**
     * Coordinates for the provider marker. They are parsed only when both string forms are
     * non-empty, so earlier values can remain; markerProvider calls are gated on the strings
     * provider_lat and provider_lng, not on these numbers.
     */
    private double providerLat;
    private double providerlng;
    private String provider_name = "";
    /**
     * Status filter that getPinsdata turns into the service's filter text. It must be changed
     * together with Selectedfilter, which the drawing code reads.
     */
    private MapFilterType mSelectedType;
    boolean isquicklookpressFirst = true;
    /**
     * Text form of the filter ("Active", "Pending", "Hold", "Open", "All") that filterList and the
     * icon helpers compare when choosing pin colours. provider_lat and provider_lng are the raw
     * coordinate strings of the shown provider.
     */
    private String Selectedfilter, provider_lat, provider_lng;
    /**
     * Provider id sent to the pins service and sent as ProviderID when the assignment is
     * confirmed. The value "0", set by View All, makes getPinsdata clear the pending and hold
     * flag.
     */
    private String mProviderID = "";
    private String mRegionID = "0";
    /**
     * Progress dialog shared by all requests. The callbacks dismiss it whenever it is showing, and
     * getPinsdata reuses one that is already on screen.
     */
    private MyProgress mProgress;
    /**
     * Number of markers placed in the current filterList pass. The camera is fitted only when it
     * is above zero.
     */
    int counter = 0;
    private boolean isFirstTime = true;
    /**
     * Suggested providers for the case after region filtering. Next, quick look and the assign
     * flow all pick from it. Its first entry can be an "All Providers" item, which the quick look
     * button removes before it opens the list.
     */
    List<ProviderNRegion.ProvidersList> SelctedSuggestedProvider;
    private ArrayList<String> quicklookData;
    /**
     * True while a getPinsdata request is pending, and cleared in both callbacks. The filter radio
     * buttons, View All and Next skip starting a new pin request while it is set.
     */
    private boolean isLoading = false;
    /**
     * Choices of status filter. getPinsdata sends Assign as "On Hold" or as "Pending Assignments"
     * depending on isFromAssign, and sends All as an empty filter.
     */
    public enum MapFilterType {
        Active,
        Pending,
        Hold,
        Assign,
        All,
        Open
    }
    /**
     * Set through setForOnHold and true by default. When it is true, the confirm button calls
     * assignProvider. When it is false, the button calls ReAssignActive if isAssignAcitve is set,
     * and assignProviderOnHold if not.
     */
    private boolean isFromAssign = true;
    /**
     * Set through IsReassign together with voidApptInternalList. When it is true, the confirm
     * button posts an UpdateVoidAppointments request instead of a PendingAssignHold.
     */
    private boolean isReAssign = false;
    /**
     * True while the confirm panel is open. The back button then only closes the panel, and the
     * region picker ignores taps.
     */
    private boolean isAssignOpen = false;
    private boolean isAssignAcitve = false;

    /**
     * True when the fragment is opened without the isForMap argument. In this mode suggested
     * providers are loaded, open-issue cases are left off the map, the region is fixed, and status
     * badges in the case rows are hidden.
     */
    private boolean isAssign = false;

    /**
     * Screen title given through setTitle. onCreateView reads it to choose the filter and which
     * parts of the panel to show, so setTitle has to be called before the view is created.
     */
    private String mStrTitle = "";
    /**
     * Index into SelctedSuggestedProvider taken from the quick look arguments by
     * GetSuggestionProviders1.
     */
    private int mProvider_ID;

    /**
     * Takes the case to assign. The region, the treating provider and the task id are read from it
     * later.
     */
    public Map(PendingAssignment pendingassignment) {
        this.pendingassignment = pendingassignment;
    }

    private String selectedDisciplineID = "";

    private boolean Manually = false;
    /**
     * Also takes the calling module and the scheduler flag, which UpdateVoidAppt passes on to the
     * void appointment service.
     */
    public Map(PendingAssignment pendingassignment, String Calling_Module, boolean is_directly_voided_from_scheduler) {
        this.pendingassignment = pendingassignment;
        this.Calling_Module = Calling_Module;
        this.is_directly_voided_from_scheduler = is_directly_voided_from_scheduler;
    }

    /**
     * Resets the static region index, so a Map built this way starts from the first region.
     */
    public Map() {
        mRegion = 0;
    }

    private String Calling_Module = null;
    private boolean is_directly_voided_from_scheduler = false;

    /**
     * All suggested providers of the case, converted to ProvidersList, before
     * General.SuggestedprovidersLists narrows them by region.
     */
    List<ProviderNRegion.ProvidersList> suggestionProviderResponses;
    public ProviderNRegion.ProvidersList selectedProvider;

    public ProviderNRegion.ReferralRegion selectedRegion;
    String checkSelctedSuggestedProvider;
    /**
     * Case being assigned. It stays null when the fragment is built with the no-argument
     * constructor, and the paths that read it check for null first.
     */
    PendingAssignment pendingassignment = null;

    /**
     * Converts dp to whole pixels. Adding 0.5 before the cast rounds to the nearest value: 10 dp
     * at density 2.0 gives 20.5, which is cut to 20, and 10.3 dp gives 21.1, which is cut to 21.
     */
    public static int getPixelsFromDp(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public void setOnClickListner(UpdateView mlistner) {
        this.mlistner = mlistner;
    }

    /**
     * Lays out and configures the whole screen in one pass: inflate the layout, read the
     * arguments, look up the views, pick browse or assign mode, attach the listeners, and start
     * the first load. The views have to be looked up before the quick look data is applied,
     * because quickLookItemClick writes to them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.activity_maps, container, false);

        // quick look data passed in the arguments
        quicklookData = new ArrayList<>();
        // The quick-look arguments are read in quickLookItemClick's parameter order: case id,
        // provider index, region id, provider id, discipline id, label text, latitude, longitude,
        // provider name. They are applied in assign mode below, once the views are looked up.
        try {
            // If there are no arguments, the exception is caught and quicklookData stays an empty
            // list. If the key is missing it becomes null. The assign mode check below handles
            // both cases.
            quicklookData = getArguments().getStringArrayList("quickLookData");
        } catch (Exception e) {
            e.getMessage();
        }

        try {
            // mNextCount is static and may still hold a value from an earlier screen, so it is
            // reset before the first provider is read from General.AllActiveProviderList.
            IsRequiredPendingAndOnHoldAssignments = false;
            mNextCount = 0;
            mMapView = (MapView) v.findViewById(R.id.mapView);
            tv_treating_provider = (RTextView) v.findViewById(R.id.tv_treating_provider);
            tv_treating_region = (RTextView) v.findViewById(R.id.tv_treating_region);
            mRGMapFilter = (RRadioGroup) v.findViewById(R.id.RGmapFilter);
            mMaplayout = (MapWrapperLayout) v.findViewById(R.id.maplayout);
            CardTratingProvder = (View) v.findViewById(R.id.CardTratingProvder);
            TreatingProvider = (LinearLayout) v.findViewById(R.id.TreatingProvider);
            mBtnAssign = v.findViewById(R.id.imgBtnAssign);
            imgAddTeamMember = v.findViewById(R.id.imgAddTeamMember);
            mBtnNext = v.findViewById(R.id.btnNext);
            mBtnViewAll = v.findViewById(R.id.btnViewAll);
            btnQuickLook = v.findViewById(R.id.btnQuickLook);
            mTvTreatProvider = v.findViewById(R.id.tv_tpname);
            mTvPatientCount = v.findViewById(R.id.tv_pcount);
            ContiterDrpdwn = v.findViewById(R.id.mContainerHoldDropdown);
            ContiterDrpdwn.setVisibility(View.GONE);
            mBtnYes = v.findViewById(R.id.btnYes);
            mBtnDismiss = v.findViewById(R.id.btnDismiss);
            mTvSelectedProvider = v.findViewById(R.id.tv_selectedprovider);
            mTvTextToShow = v.findViewById(R.id.tv_overlap);
            LastKnowProvider = v.findViewById(R.id.LastKnowProvider);

            search_container = v.findViewById(R.id.search_container);
            li_attach = v.findViewById(R.id.li_attach);
            cb_hold = (AppCompatCheckBox) v.findViewById(R.id.cb_hold);
            commentSection = v.findViewById(R.id.commentSection);
            HoldContainer = v.findViewById(R.id.HoldContainer);
            tv_sendto = (RTextView) v.findViewById(R.id.tv_sendto);
            tv_priorty = (RTextView) v.findViewById(R.id.tv_priorty);
            tv_date = (RTextView) v.findViewById(R.id.tv_date);
            edt_comments = (REditText) v.findViewById(R.id.edt_comments);
            btn_hold = (RButton) v.findViewById(R.id.btn_hold);
            mBtnBack = v.findViewById(R.id.iv_logout);
            ContainerHold = v.findViewById(R.id.ContainerHold);
            ContainerProirty = v.findViewById(R.id.ContainerProirty);
            priority_layout = v.findViewById(R.id.priority_rl);
            mContainerText = v.findViewById(R.id.mContainerText);
            label_date = v.findViewById(R.id.label_date);
            label_sendto = v.findViewById(R.id.label_sendto);
            TreatingRegion = (LinearLayout) v.findViewById(R.id.TreatingRegion);
            mTvText = v.findViewById(R.id.mTvText);

            ContiterDrpdwn = v.findViewById(R.id.mContainerHoldDropdown);
            ContiterDrpdwn.setVisibility(View.GONE);
            mTvText = v.findViewById(R.id.mTvText);
            // Default wording of the confirm panel. The add-team-member path later renames the
            // button to "Add".
            mTvText.setText("Confirm Assigning the case to the treating provider?");
            li_attach.setVisibility(View.GONE);
            btn_hold.setText("Assign");
            cb_hold.setEnabled(true);
            // Shows the first pending region as the default label. Assign mode replaces it further
            // down with the entry at mRegion + 1.
            if (General.pendingRegionsList != null && General.pendingRegionsList.size() > 0) {
                selectedRegion = General.pendingRegionsList.get(0);
                tv_treating_region.setText(selectedRegion.REFERRAL_REGION_NAME);
            }
            if (General.pendingRegionsList != null && General.pendingRegionsList.size() > 0) {
                selectedRegion = General.pendingRegionsList.get(0);
                tv_treating_region.setText(selectedRegion.REFERRAL_REGION_NAME);
            }
            // Placeholder selection with an empty id, so the provider picker starts at "All
            // Providers".
            selectedProvider = new ProviderNRegion.ProvidersList();
            selectedProvider.source_id = "";
            tv_treating_provider.setText("All Providers");


            // Browse mode: both pickers are shown and the title decides the filter. Each of the
            // four known titles sets mSelectedType and Selectedfilter together, and "Pending
            // Assignments" also hides the provider picker.
            if (getArguments() != null && getArguments().containsKey("isForMap") && getArguments().getBoolean("isForMap", false)) {
                isAssign = false;
                TreatingProvider.setVisibility(View.VISIBLE);
                TreatingRegion.setVisibility(View.VISIBLE);
                CardTratingProvder.setVisibility(View.GONE);
                ((RTextView) v.findViewById(R.id.tv_header)).setText("" + mStrTitle);

                mRGMapFilter.setVisibility(View.GONE);
                if (mStrTitle.equalsIgnoreCase("Open Issues")) {
                    mSelectedType = MapFilterType.Open;
                    Selectedfilter = "Open";
                } else if (mStrTitle.equalsIgnoreCase("Active Cases")) {
                    mSelectedType = MapFilterType.Active;
                    Selectedfilter = "Active";

                } else if (mStrTitle.equalsIgnoreCase("On Hold Cases")) {
                    mSelectedType = MapFilterType.Hold;
                    Selectedfilter = "Hold";
                } else if (mStrTitle.equalsIgnoreCase("Pending Assignments")) {
                    mSelectedType = MapFilterType.Pending;
                    Selectedfilter = "Pending";
                    TreatingProvider.setVisibility(View.GONE);
                }
            } else {
                // Assign mode: all statuses are shown and the region label is greyed out, because
                // the region click listener ignores taps while isAssign is true.
                TreatingRegion.setVisibility(View.VISIBLE);
                mSelectedType = MapFilterType.All;
                Selectedfilter = "All";
                isAssign = true;
                tv_treating_region.setTextColor(ContextCompat.getColor(getContext(), R.color.textview_disable_new));

                // The selected case's discipline is passed to every later pin request, and the
                // header shows the patient's name in title case.
                if (PendingnHoldAssignment.selecteditem != null) {
                    selectedDisciplineID = PendingnHoldAssignment.selecteditem.Discipline_id;
                    if (!TextUtils.isEmpty(PendingnHoldAssignment.selecteditem.PatientLastName)) {
                        ((RTextView) v.findViewById(R.id.tv_header)).setText("" + General.toTitleCase(PendingnHoldAssignment.selecteditem.PatientLastName + ", " + PendingnHoldAssignment.selecteditem.PatientFirstName));
                    }
                }
            }

            // Both branches show the hold checkbox. A fresh assignment also starts with priority
            // Normal, today's date and a preset send-to group. When General.sendTo has no group
            // id, the field is left editable and mObjSearchSendTo stays null until SendToSearch
            // returns a choice.
            if (isReAssign) {
                cb_hold.setVisibility(View.VISIBLE);
            } else {
                cb_hold.setVisibility(View.VISIBLE);
                tv_priorty.setText("Normal");
                tv_date.setText(General.getTodayDate());
                mObjSearchSendTo = new SearchSendTo();
                if (General.sendTo.GROUP_ID != null && !TextUtils.isEmpty(General.sendTo.GROUP_ID)) {
                    mObjSearchSendTo.GROUP_ID = General.sendTo.GROUP_ID;
                    mObjSearchSendTo.GROUP_NAME = General.sendTo.GROUP_NAME;
                    mObjSearchSendTo.IsSendToUser = "0";
                    tv_sendto.setText(mObjSearchSendTo.GROUP_NAME);
                    tv_sendto.setEnabled(false);
                    label_sendto.setBackgroundResource(R.color.textview_disable);
                } else {
                    label_sendto.setBackgroundResource(R.drawable.layout_border2);
                    tv_sendto.setEnabled(true);
                    mObjSearchSendTo = null;
                }
            }

            // In treatment-team mode the add-member button replaces the assign button. The confirm
            // button then calls ReAssignActive with the team-member flag set.
            if (PendingAssignmentAdapter.isTreatmentTeam) {
                mBtnAssign.setVisibility(View.GONE);
                imgAddTeamMember.setVisibility(View.VISIBLE);
                mTvText.setVisibility(View.GONE);
            } else {
                mBtnAssign.setVisibility(View.VISIBLE);
                mTvText.setVisibility(View.VISIBLE);
                imgAddTeamMember.setVisibility(View.GONE);
            }

            // Hides the parts of the panel that do not apply to the current list, based on the
            // title.
            if (mStrTitle.equalsIgnoreCase("Active Cases")) {
                HoldContainer.setVisibility(View.GONE);
            } else if (mStrTitle.equalsIgnoreCase("On Hold Cases") || mStrTitle.equalsIgnoreCase("Void Appointments")) {
                cb_hold.setVisibility(View.GONE);
                commentSection.setVisibility(View.GONE);
            }

            try {
                if (General.pendingRegionsList != null) {
                    int size = General.pendingRegionsList.size();
                }
                // Initializes the Maps SDK before BitmapDescriptorFactory is used for markers. The
                // default provider is entry mNextCount (reset to 0 above) of
                // General.AllActiveProviderList, or an empty provider with an empty id when that
                // list is null.
                MapsInitializer.initialize(getActivity().getApplicationContext());

                if (General.AllActiveProviderList == null) {
                    mObjProvider = new ProviderNRegion.ProvidersList();
                    mProviderID = "";
                } else {
                    mObjProvider = General.AllActiveProviderList.get(mNextCount);
                    mProviderID = mObjProvider.source_id;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The finally block makes sure MapView gets its lifecycle calls even when the
                // lookups above throw. Without onCreate and onResume the map would not draw.
                mMapView.onCreate(savedInstanceState);
                mMapView.onResume();
            }

            // When the confirm panel is open, back only closes it and shows the region row again.
            // Otherwise it asks the host to hide its view, clears the static treatment-team flag,
            // and removes this fragment. With a host other than Void_Appointments the cast throws
            // and is caught, and the removal still runs.
            mBtnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isAssignOpen) {
                        isAssignOpen = false;
                        ContainerHold.setVisibility(View.GONE);
                        TreatingRegion.setVisibility(View.VISIBLE);
                    } else {
                        try {
                            if (getActivity() != null) {
                                ((Void_Appointments) getActivity()).HideView();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        PendingAssignmentAdapter.isTreatmentTeam = false;
                        getActivity().getSupportFragmentManager().beginTransaction().remove(Map.this).commit();
                    }

                }
            });

            // The map arrives later in onMapReady. The first pin response may arrive before or
            // after it, and both paths call updatevalue, which draws once both are present.
            mMapView.getMapAsync(this);

            label_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tv_date.performClick();
                }
            });

            // DatePickerFragment is a framework dialog fragment, so it is shown through the
            // activity's framework fragment manager. It writes the picked date back through the
            // static tv_date field.
            tv_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogFragment newFragment = new DatePickerFragment();
                    newFragment.show(getActivity().getFragmentManager(), "Select Date");
                }
            });

            tv_priorty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPopupZip(tv_priorty, prority);
                }
            });
            // Opens the send-to search over this screen and puts it on the back stack. Registering
            // this fragment as its target with request code 200 lets the search hand its result
            // back through UpdateView.
            tv_sendto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.setCustomAnimations(R.anim.right_to_left_start, R.anim.right_to_left_end);
                    SendToSearch fragment = new SendToSearch();
                    fragment.setTargetFragment(Map.this, 200);
                    fragmentTransaction.add(R.id.frameLauoutdashboard, fragment, "SearchRef");
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            });

            // Priority and comments can be edited only while the box is checked. In the normal
            // assign path the checked state is also sent as IsGenerateCall.
            cb_hold.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                    if (b) {
                        priority_layout.setEnabled(true);
                        priority_layout.setBackgroundResource(R.drawable.layout_border2);
                        tv_priorty.setEnabled(true);
                        edt_comments.setEnabled(true);
                        edt_comments.setBackgroundResource(R.drawable.layout_border2);
                    } else {
                        priority_layout.setEnabled(false);
                        priority_layout.setBackgroundResource(R.drawable.background_disabled);
                        tv_priorty.setEnabled(false);
                        edt_comments.setEnabled(false);
                        edt_comments.setBackgroundResource(R.drawable.background_disabled);
                    }
                }
            });
            // The region can be changed only in browse mode, outside active reassignment, and
            // while the confirm panel is closed.
            TreatingRegion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isAssign && !isAssignAcitve) {
                        if (!isAssignOpen) {
                            showPopupZipRegionsnProvider(TreatingRegion, "Region", tv_treating_region);
                        }
                    }
                }
            });
            TreatingProvider.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopupZipRegionsnProvider(TreatingProvider, "Provider", tv_treating_provider);
                }
            });

            // Each status button records the filter and fetches pins, unless a load is already
            // running; in that case the tap changes nothing. Assign records the type without a
            // fetch, so the next fetch uses it.
            mRGMapFilter.setOnCheckedChangeListener(new RRadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(View v, View radioButton, boolean unchecked, int checkedId) {
                    switch (checkedId) {
                        case R.id.rbActive:
                            if (!isLoading) {
                                mSelectedType = MapFilterType.Active;
                                getPinsdata(mSelectedType, mRegionID, mProviderID, selectedDisciplineID);
                                Selectedfilter = "Active";
                            }
                            break;
                        case R.id.rbPending:
                            if (!isLoading) {
                                mSelectedType = MapFilterType.Pending;
                                getPinsdata(mSelectedType, mRegionID, mProviderID, selectedDisciplineID);
                                Selectedfilter = "Pending";
                            }
                            break;
                        case R.id.rbHold:
                            if (!isLoading) {
                                mSelectedType = MapFilterType.Hold;
                                getPinsdata(mSelectedType, mRegionID, mProviderID, selectedDisciplineID);
                                Selectedfilter = "Hold";
                            }
                            break;
                        case R.id.rbAll:
                            if (!isLoading) {
                                mSelectedType = MapFilterType.All;
                                getPinsdata(mSelectedType, mRegionID, mProviderID, selectedDisciplineID);
                                Selectedfilter = "All";
                            }
                            break;
                        case R.id.rbAssign:
                            if (!isLoading) {
                                mSelectedType = MapFilterType.Assign;
                            }
                            break;

                        default:
                            break;
                    }
                }
            });
            btnQuickLook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes a leading "All Providers" entry from the shared list itself, so
                    // positions in SelctedSuggestedProvider shift down by one for every later
                    // lookup. The entry is removed only when both names are non-null, at least one
                    // is non-empty, and the first name equals that label.
                    if (SelctedSuggestedProvider != null && SelctedSuggestedProvider.size() > 0) {
                        if (SelctedSuggestedProvider.get(0).first_name != null && SelctedSuggestedProvider.get(0).last_name != null && (!SelctedSuggestedProvider.get(0).first_name.isEmpty() || !SelctedSuggestedProvider.get(0).last_name.isEmpty()) && (SelctedSuggestedProvider.get(0).first_name.equalsIgnoreCase("All Providers") || SelctedSuggestedProvider.get(0).first_name.equalsIgnoreCase("All Providers"))) {
                            SelctedSuggestedProvider.remove(0);
                        }
                        showDialog();
                    } else
                        General.ShowDialog("No Provider in the list", getContext());
                }
            });
            // Goes back to the region-wide view: both pickers are shown, the provider card is
            // hidden, the Next position is reset, and provider "0" makes getPinsdata request all
            // providers without the pending and hold flag.
            mBtnViewAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TreatingProvider.setVisibility(View.VISIBLE);
                    TreatingRegion.setVisibility(View.VISIBLE);
                    CardTratingProvder.setVisibility(View.GONE);

                    mNextCount = 0;
                    selectedListofProviders = new ArrayList<>();
                    selectedListofProviders = General.providersLists(mRegionID);
                    mProviderID = "0";
                    if (!isLoading) {
                        getPinsdata(mSelectedType, mRegionID, mProviderID, selectedDisciplineID);
                    }
                }
            });
            mBtnNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Moves to the next suggestion while one remains. With three entries the
                        // position goes from 0 to 1 to 2, and the next tap at 2 shows the
                        // end-of-list message.
                        if (SelctedSuggestedProvider != null && SelctedSuggestedProvider.size() > 0 && mNextCount < SelctedSuggestedProvider.size() - 1) {
                            mNextCount = mNextCount + 1;
                            mObjProvider = SelctedSuggestedProvider.get(mNextCount);
                            mProviderID = mObjProvider.source_id;
                            mTvTreatProvider.setText(mObjProvider.last_name + ", " + mObjProvider.first_name);
                            if (!TextUtils.isEmpty(mObjProvider.IDEAL_ACTIVE_CASES) && !mObjProvider.IDEAL_ACTIVE_CASES.equalsIgnoreCase("0")) {
                                // Label format is "assigned/ideal, CLR: x%", and the ratio is left
                                // out when the ideal count is empty or "0". "%.1f%%%n" rounds to
                                // one decimal and adds a line separator, so a CLR of 42.36 shows
                                // as 42.4%. A CLR that is not a number throws here and is caught
                                // below.
                                mTvPatientCount.setText(mObjProvider.TotalPatientAssign + "/" + mObjProvider.IDEAL_ACTIVE_CASES + ", CLR: " + String.format("%.1f%%%n", Float.valueOf(mObjProvider.CLR)));
                            } else
                                mTvPatientCount.setText(mObjProvider.TotalPatientAssign + ", CLR: " + String.format("%.1f%%%n", Float.valueOf(mObjProvider.CLR)));
                            provider_lat = mObjProvider.ProviderLat;
                            provider_lng = mObjProvider.ProviderLong;
                            // Coordinates are parsed only when both strings are present. Otherwise
                            // the previous numbers stay, but markerProvider is not reached,
                            // because the string checks fail.
                            if (provider_lat != null && provider_lng != null && !provider_lat.isEmpty() && !provider_lng.isEmpty()) {
                                providerLat = Double.parseDouble(mObjProvider.ProviderLat);
                                providerlng = Double.parseDouble(mObjProvider.ProviderLong);
                                provider_name = mObjProvider.last_name + ", " + mObjProvider.first_name;
                            }
                            if (!isLoading) {
                                getPinsdata(mSelectedType, mRegionID, mProviderID, selectedDisciplineID);
                            }
                            if (mNextCount == SelctedSuggestedProvider.size()) {
                                mBtnNext.setEnabled(false);
                            }
                        } else {
                            General.ShowDialog("You are already at end. Please Select ( View All )", getContext());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            imgAddTeamMember.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Because && binds tighter than ||, the panel opens when the screen is not
                    // reassigning, when there is no pending assignment, or when the shown provider
                    // differs from the current one. For example, with isReAssign set and both ids
                    // "12", every part is false and the same-clinician message is shown.
                    if (!isReAssign && !isAssignAcitve || pendingassignment == null || !pendingassignment.Treating_provider_id.equalsIgnoreCase(mObjProvider.source_id)) {
                        btn_hold.setText("Add");
                        cb_hold.setVisibility(View.GONE);
                        isAssignOpen = true;
                        mTvSelectedProvider.setVisibility(View.VISIBLE);
                        mTvSelectedProvider.setText(mObjProvider.last_name + ", " + mObjProvider.first_name);
                        if (mStrTitle.equalsIgnoreCase("On Hold Cases")) {
                            ContainerProirty.setVisibility(View.GONE);
                        } else {
                            ContainerProirty.setVisibility(View.VISIBLE);
                        }
                        ContainerHold.setVisibility(View.VISIBLE);
                        TreatingRegion.setVisibility(View.GONE);
                    } else {
                        General.ShowDialog("Cannot reassign to same clinician", getContext());
                    }
                }
            });

            // Opens the confirm panel for the shown provider. Except on Active Cases and Void
            // Appointments, it also asks for the client's last clinician in this discipline, so
            // the user can switch to that clinician. This reads
            // PendingnHoldAssignment.selecteditem, which must be set.
            mBtnAssign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isReAssign && !isAssignAcitve || pendingassignment == null || !pendingassignment.Treating_provider_id.equalsIgnoreCase(mObjProvider.source_id)) {
                        isAssignOpen = true;
                        mTvSelectedProvider.setVisibility(View.VISIBLE);
                        mTvSelectedProvider.setText(mObjProvider.last_name + ", " + mObjProvider.first_name);
                        if (!mStrTitle.equalsIgnoreCase("Active Cases") && !mStrTitle.equalsIgnoreCase("Void Appointments")) {
                            LastKnowProviderRequest lastKnowProviderRequest = new LastKnowProviderRequest();
                            lastKnowProviderRequest.PatientAccount = PendingnHoldAssignment.selecteditem.patient_account;
                            lastKnowProviderRequest.DisciplineID = PendingnHoldAssignment.selecteditem.Discipline_id;
                            GetLastProvider(lastKnowProviderRequest);
                        }
                        if (mStrTitle.equalsIgnoreCase("On Hold Cases")) {
                            ContainerProirty.setVisibility(View.GONE);
                        } else {
                            ContainerProirty.setVisibility(View.VISIBLE);
                        }
                        if (mStrTitle.equalsIgnoreCase("Void Appointments")) {
                            ContainerProirty.setVisibility(View.GONE);
                            cb_hold.setVisibility(View.GONE);
                            commentSection.setVisibility(View.GONE);
                        }
                        ContainerHold.setVisibility(View.VISIBLE);
                        TreatingRegion.setVisibility(View.GONE);
                    } else {
                        General.ShowDialog("Cannot reassign to same clinician", getContext());
                    }
                }
            });

            mBtnDismiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LastKnowProvider.setVisibility(View.GONE);
                }
            });
            // Switches the selection to the last clinician only when both names are longer than
            // one character after trimming. It changes the label and mProviderID, which the
            // confirm button sends; mObjProvider keeps the earlier provider.
            mBtnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mObjLastAssignProvider != null && mObjLastAssignProvider.first_name != null && mObjLastAssignProvider.first_name.trim().length() > 1 && mObjLastAssignProvider.last_name != null && mObjLastAssignProvider.last_name.trim().length() > 1) {
                        mTvSelectedProvider.setText(mObjLastAssignProvider.last_name + ", " + mObjLastAssignProvider.first_name);
                        mProviderID = mObjLastAssignProvider.TREATING_PROVIDER_ID;
                    }
                    LastKnowProvider.setVisibility(View.GONE);
                }
            });
            // Sends the confirmed choice. A team member goes to ReAssignActive with the team flag.
            // A void reassignment goes to UpdateVoidAppt. Any other choice builds a
            // PendingAssignHold and goes to assignProvider, ReAssignActive or
            // assignProviderOnHold, depending on isFromAssign and then isAssignAcitve. Any
            // exception while building a request is caught, and no call is made.
            btn_hold.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (PendingAssignmentAdapter.isTreatmentTeam) {
                            PendingAssignHold obj = new PendingAssignHold();
                            obj.CaseID = PendingnHoldAssignment.selecteditem.Case_id;
                            obj.Comments = edt_comments.getText().toString().trim();
                            obj.DueDate = "";
                            obj.HoldWeeks = "";
                            obj.IsGenerateCall = false;
                            obj.PatientAccount = PendingnHoldAssignment.selecteditem.patient_account;
                            obj.Priority = tv_priorty.getText().toString();
                            obj.ProviderID = "" + mProviderID;
                            obj.TaskToID = "";
                            obj.IsSendToUser = "false";
                            // The task id comes from the pending assignment when it has one, and
                            // is an empty string otherwise.
                            if (pendingassignment != null) {
                                if (pendingassignment.TaskID != null) {
                                    obj.TaskID = pendingassignment.TaskID;
                                } else obj.TaskID = "";
                            } else obj.TaskID = "";
                            obj.UserName = General.userLoginResponse.userName;
                            ReAssignActive(obj, true, v);
                        } else {

                            if (isReAssign) {
                                UpdateVoidAppointments updateVoidAppointmentRequest = new UpdateVoidAppointments();
                                updateVoidAppointmentRequest.appointmentIDs = new ArrayList<>();
                                updateVoidAppointmentRequest.isApprove = true;
                                // Each appointment id is parsed to an int. A non-numeric id
                                // throws, the outer catch takes it, and no request is sent.
                                if (voidApptInternalList.size() > 0) {
                                    for (PTOVoidApprovedResponse.VoidApptInternalListItem voidApptInternalListItem : voidApptInternalList) {
                                        updateVoidAppointmentRequest.appointmentIDs.add(Integer.parseInt(voidApptInternalListItem.appointmentID));
                                    }
                                }
                                updateVoidAppointmentRequest.assignToProviderID = mProviderID;
                                updateVoidAppointmentRequest.userName = General.userLoginResponse.userName;
                                // The first call asks the server to check for PTO overlap. When
                                // the user confirms the overlap warning, the request is sent again
                                // with the check turned off.
                                UpdateVoidAppt(updateVoidAppointmentRequest, true);

                            } else {
                                PendingAssignHold obj = new PendingAssignHold();
                                obj.CaseID = PendingnHoldAssignment.selecteditem.Case_id;
                                obj.Comments = edt_comments.getText().toString().trim();
                                obj.DueDate = "";
                                obj.HoldWeeks = "";
                                obj.IsGenerateCall = cb_hold.isChecked();
                                obj.PatientAccount = PendingnHoldAssignment.selecteditem.patient_account;
                                obj.Priority = tv_priorty.getText().toString();
                                obj.ProviderID = "" + mProviderID;
                                obj.TaskToID = "";
                                obj.IsSendToUser = "false";
                                if (pendingassignment != null) {
                                    if (pendingassignment.TaskID != null) {
                                        obj.TaskID = pendingassignment.TaskID;
                                    } else obj.TaskID = "";
                                } else obj.TaskID = "";
                                obj.UserName = General.userLoginResponse.userName;
                                if (isFromAssign) {
                                    assignProvider(obj, v);
                                } else if (isAssignAcitve) {
                                    ReAssignActive(obj, false, v);
                                } else {
                                    assignProviderOnHold(obj, v);
                                }

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Assign mode loads suggested providers: from the quick-look pick when there is one,
        // otherwise by case id when there is a pending assignment.
        if (isAssign) {
            if (General.pendingRegionsList != null && General.pendingRegionsList.size() > 0) {
                // Assign mode uses the region after the one at mRegion: with mRegion 0 it reads
                // the second entry, so the list needs at least mRegion + 2 entries.
                selectedRegion = General.pendingRegionsList.get(mRegion + 1);
                tv_treating_region.setText(selectedRegion.REFERRAL_REGION_NAME);
                mRegionID = selectedRegion.REFERRAL_REGION_ID;
            }
            // quickLookItemClick takes nine values, so more than eight entries (at least nine) are
            // required before the stored pick is used.
            if (quicklookData != null && quicklookData.size() > 8) {
                quickLookItemClick(quicklookData.get(0), quicklookData.get(1), quicklookData.get(2), quicklookData.get(3), quicklookData.get(4), quicklookData.get(5), quicklookData.get(6), quicklookData.get(7), quicklookData.get(8));
            } else if (pendingassignment != null) {
                GetSuggestionProviders(pendingassignment.Case_id);
            }
        } else if (!isLoading) {
            // In browse mode the region comes straight from mRegion. When a case is known, its own
            // pins are fetched first, so that getPinsdata can add the case to the result if the
            // filtered query leaves it out.
            if (General.AllActiveProviderList != null && General.AllActiveProviderList.size() > 0) {
                selectedListofProviders = new ArrayList<>();
                if (General.pendingRegionsList != null && General.pendingRegionsList.size() > 0) {
                    mRegionID = General.pendingRegionsList.get(mRegion).REFERRAL_REGION_ID;
                    selectedListofProviders = General.providersLists(mRegionID);
                }
            }

            if (General.pendingRegionsList != null && General.pendingRegionsList.size() > 0) {
                mRegionID = General.pendingRegionsList.get(mRegion).REFERRAL_REGION_ID;
                if (pendingassignment != null && pendingassignment.Case_id != null) {
                    GetPinsAndDataOfCase(pendingassignment.Case_id, false);
                } else
                    getPinsdata(mSelectedType, mRegionID, mProviderID, selectedDisciplineID);
            }

        }
        try {
            // With the Manually argument the confirm panel opens at once. INVISIBLE hides the
            // region row but keeps its space, unlike GONE.
            Manually = getArguments().getBoolean("Manually");
        } catch (Exception e) {
            e.getMessage();
        }
        if (Manually) {
            ContainerHold.setVisibility(View.VISIBLE);
            TreatingRegion.setVisibility(View.INVISIBLE);
        } else {
            ContainerHold.setVisibility(View.GONE);
        }

        return v;
    }

    /**
     * Posts the void appointment reassignment and handles the text reply. A reply containing the
     * PTO overlap message asks the user and can resend the request. "success" shows a toast,
     * removes this fragment and refreshes the host lists. Any other reply shows an error.
     */
    private void UpdateVoidAppt(final UpdateVoidAppointments updateVoidAppointmentRequest, boolean IsCheckPtoOverlap) {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        mProgress = MyProgress.show(getActivity(), "Loading Data.");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).UpdateVoidAppt(updateVoidAppointmentRequest, IsCheckPtoOverlap, is_directly_voided_from_scheduler, Calling_Module, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }

                if (response.body() != null && response.isSuccessful()) {
                    // The overlap text is tested with contains before the exact "success" match,
                    // so an overlap reply is never treated as an error.
                    if (response.body().contains("Appointment Date is overlapping with PTO Date")) {
                        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                        LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View promptsView = li.inflate(R.layout.general_dialog_yes_no, null);
                        RTextView tvMessage = (RTextView) promptsView.findViewById(R.id.tv_message);
                        RTextView tvOk = (RTextView) promptsView.findViewById(R.id.tv_ok);
                        RTextView tvCancel = (RTextView) promptsView.findViewById(R.id.tv_cancel);


                        tvOk.setText("YES");
                        tvCancel.setText("NO");

                        tvMessage.setText("Appointment Date is overlapping with PTO Date. Are you sure you want to schedule appointment?");
                        tvOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                                UpdateVoidAppt(updateVoidAppointmentRequest, false);

                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });


                        alertDialog.setCancelable(false);
                        alertDialog.setView(promptsView);
                        alertDialog.setCanceledOnTouchOutside(false);
                        // A transparent window background lets the inflated layout's own shape
                        // show.
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                        alertDialog.show();
                    } else if (response.body().equalsIgnoreCase("success")) {
                        new CustomMessageToast(getActivity(), "Appointment reassigned successfully", CustomMessageToast.NOTIFICATION_TYPE_SUCCESS).show();
                        // The fragment is removed before the host refresh. The host calls work
                        // only when the activity is Void_Appointments.
                        getActivity().getSupportFragmentManager().beginTransaction().remove(Map.this).commit();
                        try {
                            if (getActivity() != null) {
                                ((Void_Appointments) getActivity()).HideView();
                                ((Void_Appointments) getActivity()).updatePTOVoidApproved();
                                ((Void_Appointments) getActivity()).updateReassignRequests();
                            }
                        } catch (Exception e) {
                            // host is not the void appointments screen
                        }
                    } else
                        General.ShowDialog("Something went wrong", getActivity());
                } else General.ShowDialog("Something went wrong", getActivity());


            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Every callback here follows the same rule: dismiss the progress dialog, and show
                // the error dialog only while the device still counts as connected; when offline
                // it returns with no further dialog.
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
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
     * The flag it sets is isFromAssign. true sends the confirm button to assignProvider; false
     * lets isAssignAcitve choose between ReAssignActive and assignProviderOnHold.
     */
    public void setForOnHold(boolean isForOnHold) {
        this.isFromAssign = isForOnHold;
    }

    /**
     * Marks the screen as reassigning an active case. This enables the same-clinician guard and
     * changes the confirm route when isFromAssign is false.
     */
    public void isAssignAcitve(boolean isFromAssign) {
        this.isAssignAcitve = isFromAssign;
    }

    /**
     * Switches to void appointment reassignment and stores the appointments whose ids the confirm
     * button sends.
     */
    public void IsReassign(boolean isFromAssign, List<PTOVoidApprovedResponse.VoidApptInternalListItem> voidApptInternalList) {
        this.isReAssign = isFromAssign;
        this.voidApptInternalList = voidApptInternalList;
    }

    /**
     * Posts a new assignment. Success means the trimmed body equals "success", ignoring case; the
     * keyboard is then hidden and the screen returns to the pending list. Any other body is shown
     * to the user as is, and a null body shows as the text "null".
     */
    private void assignProvider(PendingAssignHold mObjProvider, final View view) {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        mProgress = MyProgress.show(getActivity(), "Assigning Provider, please wait.");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).AssignProvider(mObjProvider, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (response.body() != null && response.body().trim().length() > 0 && response.body().trim().equalsIgnoreCase("success")) {
                    try {
                        General.hideKeyPad(view, getActivity());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    backtoHomePage("pending");
                    return;
                }
                General.ShowDialog("" + response.body(), getActivity());
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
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
     * Shows a success banner as a long toast at the top, taps back, and then opens the list named
     * by FragmentBack. When the confirm panel was open, isAssignOpen is still true at this point,
     * so the back tap only closes the panel and this fragment stays below the new list.
     */
    private void backtoHomePage(String FragmentBack) {
        LayoutInflater inflater = getLayoutInflater();
        // inflate the success banner shown as a toast
        View myLayout = inflater.inflate(R.layout.auto_success_banner, (ViewGroup) v.findViewById(R.id.custom_toast_layout));
        TextView Bannertext = myLayout.findViewById(R.id.auto_success_text);

        if (PendingAssignmentAdapter.isTreatmentTeam) {
            Bannertext.setText("Treating Team Member has been assigned successfully.");

        } else Bannertext.setText("Case has been assigned to clinician successfully.");
        Toast mtoast = new Toast(getContext());
        mtoast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP, 0, 0);
        mtoast.setDuration(Toast.LENGTH_LONG);
        mtoast.setView(myLayout);
        mtoast.show();
        mBtnBack.performClick();
        // "pending", "Active" and "hold" match case-insensitively and are sent as "Pending",
        // "active" and "hold". Any other non-empty value opens the list with an empty bundle.
        if (!FragmentBack.isEmpty()) {
            Bundle b1 = new Bundle();
            if (FragmentBack.equalsIgnoreCase("Pending"))
                b1.putString("fragment", "Pending");
            else if (FragmentBack.equalsIgnoreCase("Active"))
                b1.putString("fragment", "active");
            else if (FragmentBack.equalsIgnoreCase("Hold"))
                b1.putString("fragment", "hold");
            // The list is added on top of the dashboard frame, not put in place of it.
            FragmentManager fragmentManager1 = getFragmentManager();
            FragmentTransaction fragmentTransaction1 = fragmentManager1.beginTransaction();
            PendingnHoldAssignment fragment1 = new PendingnHoldAssignment();
            fragment1.setArguments(b1);
            fragmentTransaction1.add(R.id.frameLauoutdashboard, fragment1);
            fragmentTransaction1.commit();
        }
    }

    /**
     * Same contract as assignProvider, but it calls the on-hold assignment service and returns to
     * the hold list.
     */
    private void assignProviderOnHold(PendingAssignHold mObjProvider, final View view) {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        mProgress = MyProgress.show(getActivity(), "Assigning Provider, please wait.");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).AssignProviderOnHold(mObjProvider, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (response.body() != null && response.body().trim().length() > 0 && response.body().trim().equalsIgnoreCase("success")) {
                    try {
                        General.hideKeyPad(view, getActivity());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    backtoHomePage("hold");
                    return;
                }
                General.ShowDialog("" + response.body(), getActivity());
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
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
     * Posts a reassignment and passes isTreatmentTeamMember to the service unchanged. On "success"
     * it returns to the active list; any other body is shown to the user.
     */
    private void ReAssignActive(PendingAssignHold mObjProvider, boolean isTreatmentTeamMember, final View view) {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        mProgress = MyProgress.show(getActivity(), "Assigning Provider, please wait.");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).ReAssignProvider(mObjProvider, isTreatmentTeamMember, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (response.body() != null && response.body().trim().length() > 0 && response.body().trim().equalsIgnoreCase("success")) {
                    try {
                        General.hideKeyPad(view, getActivity());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    backtoHomePage("Active");
                    return;
                }
                General.ShowDialog("" + response.body(), getActivity());
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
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

    public void setTitle(String mStrTitle) {
        this.mStrTitle = mStrTitle;
    }

    public void MapView(boolean isMapview) {
        this.isMapview = isMapview;
    }

    boolean isMapview = false;

    /**
     * Shows a popup list of the given values and writes the chosen one into the text view.
     *
     * @param v
     */
    private void showPopupZip(final RTextView v, String[] data) {
        // Generic single-choice popup. It writes the picked item's text into the given view. The
        // popupwindow field is replaced each time a popup opens, so the handlers always act on the
        // most recent popup.
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.listview_popup_noheader, null);
        final ArrayAdapter list_adapter = new ArrayAdapter(getActivity(), R.layout.list_item, R.id.text1, data);
        ListView listView = (ListView) popupView.findViewById(R.id.popup_listview);
        listView.setAdapter(list_adapter);
        listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                v.setText(list_adapter.getItem(position).toString());
                popupwindow.dismiss();
            }
        });

        popupwindow = new PopupWindow(getActivity());
        popupwindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the outside touch after dismissing, so the touch does
                // not reach the view underneath.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupwindow.dismiss();
                    return true;
                }
                return false;

            }
        });

        popupwindow.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        new DisplayPopup(getActivity(), false, false, false).displayPopup(v, v, popupView, popupwindow);


    }

    /**
     * Loads the pins for a filter, region, provider and discipline. When offline it returns before
     * anything changes. Otherwise it clears the map before the request, so old markers disappear
     * even if the request later fails.
     */
    private void getPinsdata(MapFilterType mapFilterType, String mRegionID, String mProviderID, String discipileID) {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }

        if (googleMap != null) {
            googleMap.clear();
        }

        // The two service flags: assign mode turns both on, and provider "0" turns the pending one
        // off. The switch below runs afterwards and can change them again: Active turns the
        // pending flag off, and Pending turns both on. For example, Pending with provider "0" ends
        // with both true.
        boolean isRequiredHoldAssignments = false;
        if (!isAssign) {
            IsRequiredPendingAndOnHoldAssignments = false;
        } else {
            IsRequiredPendingAndOnHoldAssignments = true;
            isRequiredHoldAssignments = true;
        }
        if (mProviderID.equalsIgnoreCase("0")) {
            IsRequiredPendingAndOnHoldAssignments = false;
        }

        String filter = "";
        switch (mapFilterType) {
            case Open:
                filter = "open issues";
                break;
            case Active:
                IsRequiredPendingAndOnHoldAssignments = false;
                filter = "Active";
                break;
            case Hold:
                filter = "On Hold";
                break;
            case Assign:
                if (!isFromAssign) {
                    filter = "On Hold";
                    break;
                }
                filter = "Pending Assignments";

                break;
            case Pending:
                IsRequiredPendingAndOnHoldAssignments = true;
                filter = "Pending Assignments";
                isRequiredHoldAssignments = true;
                break;
            case All:
                filter = "";
                break;
        }
        // Set before the request and cleared in both callbacks. The UI checks it to avoid
        // overlapping requests.
        isLoading = true;

        // GetPinsAndDataOfCase leaves its dialog open on success, so an already showing dialog is
        // reused instead of opening a second one.
        if (mProgress == null || !mProgress.isShowing())
            mProgress = MyProgress.show(getActivity(), "Loading, please wait.");
        // Copy of the filter for the callback, which needs an effectively final value.
        String finalMFilter = filter;
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).getPinsAndData(General.userLoginResponse.userID, mRegionID, mProviderID, filter, isRequiredHoldAssignments, discipileID, IsRequiredPendingAndOnHoldAssignments,
                "200", ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<List<MapPinsData>>() {
            @Override
            public void onResponse(Call<List<MapPinsData>> call, Response<List<MapPinsData>> response) {
                isLoading = false;
                isFirstTime = false;
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }

                // Starts from an empty list, so a null body leaves an empty result rather than the
                // old pins.
                mListMapData = new ArrayList<>();
                if (response.body() != null) {
                    mListMapData = response.body();
                    boolean isFOund = false;

                    // Searches every case of every pin for the selected case id, ignoring case.
                    // The inner break leaves only the inner loop, which is enough, because isFOund
                    // stays true.
                    if (mListMapData != null && mListMapData.size() > 0 & (PendingnHoldAssignment.selecteditem != null ? true : false)) {
                        for (int i = 0; i < mListMapData.size(); i++) {
                            if (mListMapData.get(i).getCases() != null && mListMapData.get(i).getCases().size() > 0) {
                                for (int j = 0; j < mListMapData.get(i).getCases().size(); j++) {
                                    if (PendingnHoldAssignment.selecteditem.Case_id.equalsIgnoreCase(mListMapData.get(i).getCases().get(j).getCase_id())) {
                                        isFOund = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // the selected case is missing from the result: attach it to its location or add its own pin
                    if (!isFOund) {
                        // The merge runs only when the case's own pins were loaded and the filter
                        // is empty (All). A private home matches a pin by address history id; any
                        // other place matches by POS id. The first case of the case data is added
                        // to the matching pin. When no pin matches and the result is not empty,
                        // the whole case pin is appended.
                        if (mListCaseData != null && mListCaseData.size() > 0 && TextUtils.isEmpty(finalMFilter)) {
                            boolean isFound = false;
                            for (int i = 0; i < mListMapData.size(); i++) {
                                if (mListCaseData.get(0).getFacilityName().equalsIgnoreCase("Private Home")) {
                                    if (mListCaseData.get(0).getPATIENT_ADDRESS_HISTORY_ID().equalsIgnoreCase(mListMapData.get(i).getPATIENT_ADDRESS_HISTORY_ID())
                                            && mListCaseData.get(0).getCases().size() > 0) {
                                        mListMapData.get(i).getCases().add(mListCaseData.get(0).getCases().get(0));
                                        isFound = true;
                                        break;
                                    }
                                } else {
                                    if (mListCaseData.get(0).getPOS_ID().equalsIgnoreCase(mListMapData.get(i).getPOS_ID())
                                            && mListCaseData.get(0).getCases().size() > 0) {
                                        mListMapData.get(i).getCases().add(mListCaseData.get(0).getCases().get(0));
                                        isFound = true;
                                        break;
                                    }
                                }
                            }
                            if (!isFound && mListMapData.size() > 0)
                                mListMapData.add(mListCaseData.get(0));
                        }
                    }

                    // Draws now if the map is ready. Otherwise onMapReady draws this data later.
                    updatevalue(false);
                } else {
                    // For a null body the map has already been cleared and mListMapData stays
                    // empty.
                    General.ShowDialog("No record found", getActivity());
                }
            }

            @Override
            public void onFailure(Call<List<MapPinsData>> call, Throwable t) {
                isLoading = false;
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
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
    private List<MapPinsData> mListCaseData;

    /**
     * Loads the pins of one case into mListCaseData, keeping the earlier value when the reply is
     * empty or fails, and then always goes on to getPinsdata. The isAssign parameter hides the
     * field: true loads all statuses for mObjProvider, and false uses the current filter and
     * provider. The progress dialog stays open for getPinsdata to reuse.
     */
    private void GetPinsAndDataOfCase(String caseid, final boolean isAssign) {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }

        if (googleMap != null) {
            googleMap.clear();
        }
        mProgress = MyProgress.show(getActivity(), "Loading, please wait.");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetPinsAndDataOfCase(caseid, General.userLoginResponse.userID, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<List<MapPinsData>>() {
            @Override
            public void onResponse(Call<List<MapPinsData>> call, Response<List<MapPinsData>> response) {
                if (response.body() != null && response.body().size() > 0 && response.isSuccessful()) {
                    mListCaseData = response.body();
                }
                if (isAssign) {
                    getPinsdata(MapFilterType.All, mRegionID, mObjProvider.source_id, selectedDisciplineID);
                } else {
                    getPinsdata(mSelectedType, mRegionID, mProviderID, selectedDisciplineID);
                }
            }

            @Override
            public void onFailure(Call<List<MapPinsData>> call, Throwable t) {
                isLoading = false;
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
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
     * MapView does not follow the fragment lifecycle by itself, so these overrides pass each
     * callback on. Without them the map would not resume, pause or release its resources with the
     * screen.
     */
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
     * Looks up the client's last clinician for the discipline. A new progress dialog opens only
     * when one exists and is hidden, so when mProgress is still null the lookup runs without one.
     */
    private void GetLastProvider(LastKnowProviderRequest lastKnowProviderRequest) {

        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        if (mProgress != null && !mProgress.isShowing()) {
            mProgress = MyProgress.show(getActivity(), "Loading data");
        }
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).LastKnowProvider(lastKnowProviderRequest, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<List<LastKnowProviderResponse>>() {
            @Override
            public void onResponse(Call<List<LastKnowProviderResponse>> call, Response<List<LastKnowProviderResponse>> response) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                // The prompt is hidden when the last clinician is already the pending assignment's
                // provider. It is shown when that clinician differs from the shown provider, and
                // hidden in every other case, including an empty or failed reply.
                if (response.isSuccessful() && response.body() != null && response.body().size() > 0) {
                    mObjLastAssignProvider = response.body().get(0);
                    if (pendingassignment != null && pendingassignment.Treating_provider_id.equals(mObjLastAssignProvider.TREATING_PROVIDER_ID)) {
                        LastKnowProvider.setVisibility(View.GONE);

                    } else if (mObjProvider != null && mObjProvider.source_id != null) {
                        if (!mObjLastAssignProvider.TREATING_PROVIDER_ID.equalsIgnoreCase(mObjProvider.source_id)) {
                            mContainerText.setVisibility(View.VISIBLE);
                            LastKnowProvider.setVisibility(View.VISIBLE);
                            mTvTextToShow.setText("The last clinician to treat this client for " + mObjLastAssignProvider.Discipline + " was " + mObjLastAssignProvider.last_name + ", " + mObjLastAssignProvider.first_name +
                                    ". Assign the case to " + mObjLastAssignProvider.last_name + ", " + mObjLastAssignProvider.first_name + " instead?");
                        } else {
                            LastKnowProvider.setVisibility(View.GONE);
                        }
                    } else LastKnowProvider.setVisibility(View.GONE);
                } else LastKnowProvider.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<List<LastKnowProviderResponse>> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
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
     * Stores the map, attaches the marker handler, and draws any pins that arrived before the map.
     * Markers whose pin holds more than one case open a dialog listing the cases; every path
     * returns false, so the map's default marker behaviour also runs.
     */
    @Override
    public void onMapReady(final GoogleMap googleMap) {
        this.googleMap = googleMap;
        if (googleMap == null) {
            return;
        }
        GoogleMap mapPro = googleMap;
        mapPro.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {
                MapPinsData tag = (MapPinsData) marker.getTag();
                if (tag != null) {
                    if (!marker.isInfoWindowShown()) {
                        if (tag.getCases() != null && tag.getCases().size() > 1) {
                            isVisitTypeClick = false;
                            mListAllCases = new ArrayList<>();
                            // A new dialog is built for each tap. The fields below point at this
                            // dialog's views, and displaypopup fills them.
                            dialog = new Dialog(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setCancelable(true);
                            dialog.setContentView(R.layout.tapmarkerinfo);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                            mTvLoc = (RTextView) dialog.findViewById(R.id.lableLocation);
                            lnr = (LinearLayout) dialog.findViewById(R.id.lnr);
                            mTvActive = (RButton) dialog.findViewById(R.id.lableActive);
                            mTvOpen = (RButton) dialog.findViewById(R.id.lableOpen);
                            mTvPending = (RButton) dialog.findViewById(R.id.lablePending);
                            mTvHold = (RButton) dialog.findViewById(R.id.lableOnHold);
                            mLvCaseDetail = (ListView) dialog.findViewById(R.id.lv_casedetail);
                            cross = (ImageView) dialog.findViewById(R.id.cross);
                            dialog.show();

                            cross.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            displaypopup(marker);
                            return false;
                        }
                    }
                }
                return false;
            }
        });
        updatevalue(false);
    }

    /**
     * Groups the tapped pin's cases by status, adds tabs with counts, and fills the list. A tab
     * change sets mType and isVisitTypeClick and calls this method again, which then keeps only
     * cases of that status and adds no new tabs, because the key set stays empty.
     */
    private void displaypopup(final Marker marker) {
        MapPinsData tag = (MapPinsData) marker.getTag();
        if (!marker.isInfoWindowShown()) {
            if (tag.getCases() != null && tag.getCases().size() >= 1) {

                if (TextUtils.isEmpty(tag.getNAME())) {
                    mTvLoc.setText("");
                } else {
                    mTvLoc.setText(tag.getNAME());
                }

                mListAllCases = new ArrayList<>();
                mActive = new ArrayList<>();
                mPending = new ArrayList<>();
                mHold = new ArrayList<>();
                mOpen = new ArrayList<>();
                int activecount = 0, pendingcount = 0, holdcount = 0, opencount = 0;

                map = new LinkedHashSet<String>();
                for (MapPinsData.Cases cases : tag.getCases()) {
                    try {
                        String sttaus = "";
                        if (cases.getStatus() != null) {
                            sttaus = cases.getStatus();
                            // Statuses are compared in upper case, so the mix of letter cases does
                            // not matter. Statuses not listed here are neither counted nor listed.
                            switch (sttaus.toUpperCase()) {
                                case "ACTIVE":
                                    activecount = activecount + 1;
                                    if (!isVisitTypeClick) {
                                        mListAllCases.add(cases);
                                        mActive.add(cases);
                                        map.add("D");
                                    } else if (mType == 1) {
                                        mListAllCases.add(cases);
                                    }

                                    break;
                                case "OPEN ISSUES":
                                case "OPEN ISSUE":
                                    opencount = opencount + 1;
                                    if (!isVisitTypeClick) {
                                        mListAllCases.add(cases);
                                        mOpen.add(cases);
                                        map.add("C");
                                    } else if (mType == 2) {
                                        mListAllCases.add(cases);
                                    }

                                    break;
                                case "PENDING ASSIGNMENTS":
                                    pendingcount = pendingcount + 1;
                                    if (!isVisitTypeClick) {
                                        mListAllCases.add(cases);
                                        mPending.add(cases);
                                        map.add("A");
                                    } else if (mType == 3) {
                                        mListAllCases.add(cases);
                                    }

                                    break;
                                case "ON HOLD":
                                    holdcount = holdcount + 1;
                                    if (!isVisitTypeClick) {
                                        mListAllCases.add(cases);
                                        mHold.add(cases);
                                        map.add("B");
                                    } else if (mType == 4) {
                                        mListAllCases.add(cases);
                                    }

                                    break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                RadioGroup radioGroup = new RadioGroup(getContext());

                // When isVisitTypeClick is true no keys are added, so this block is skipped and
                // the tabs from the first pass stay in place.
                if (map.size() > 0) {
                    radioGroup.setWeightSum(map.size());
                    radioGroup.setOrientation(LinearLayout.HORIZONTAL);
                    boolean fInitialCheck = false;
                    // Sorting the keys fixes the tab order. Active and pending cases at one pin
                    // give {"D","A"}, which sorts to ["A","D"]: Pending first and checked, then
                    // Active.
                    List<String> list = new ArrayList<String>(map);
                    Collections.sort(list);
                    for (String caseName : list) {

                        RadioButton mRadioButtom = new RadioButton(getContext());
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                        mRadioButtom.setBackgroundResource(R.drawable.acc_selector);
                        mRadioButtom.setTextColor(R.drawable.acc_selector);

                        if (caseName.equalsIgnoreCase("A")) {
                            mRadioButtom.setText("Pending (" + pendingcount + ")");
                            // Tab ids are 1 to 4. The listener maps id 1 to mType 1, 2 to 3, 3 to
                            // 2 and 4 to 4, so tapping "Open" (id 3) sets mType 2, which is the
                            // value the open issue branch compares with.
                            mRadioButtom.setId(2);
                        }
                        if (caseName.equalsIgnoreCase("B")) {
                            mRadioButtom.setText("On Hold (" + holdcount + ")");
                            mRadioButtom.setId(4);
                        }
                        if (caseName.equalsIgnoreCase("C")) {
                            mRadioButtom.setText("Open (" + opencount + ")");
                            mRadioButtom.setId(3);
                        }
                        if (caseName.equalsIgnoreCase("D")) {
                            mRadioButtom.setText("Active (" + activecount + ")");
                            mRadioButtom.setId(1);
                        }
                        mRadioButtom.setWidth(0);
                        mRadioButtom.setGravity(Gravity.CENTER);
                        mRadioButtom.setButtonDrawable(null);
                        radioGroup.addView(mRadioButtom, params);
                        // The first tab is checked before the listener is attached, so this
                        // initial check does not rebuild the list.
                        if (!fInitialCheck) {
                            mRadioButtom.setChecked(true);
                            fInitialCheck = true;
                        }
                    }
                    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            if (checkedId == 1) {
                                try {
                                    mType = 1;
                                    isVisitTypeClick = true;
                                    displaypopup(marker);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else if (checkedId == 2) {
                                try {
                                    mType = 3;
                                    isVisitTypeClick = true;
                                    displaypopup(marker);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (checkedId == 3) {
                                try {
                                    mType = 2;
                                    isVisitTypeClick = true;
                                    displaypopup(marker);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (checkedId == 4) {
                                try {
                                    mType = 4;
                                    isVisitTypeClick = true;
                                    displaypopup(marker);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    lnr.addView(radioGroup);
                }

                // On the first pass the list follows the same priority as the tab order (pending,
                // hold, open, active), so it shows the cases of the tab that starts checked.
                if (!isVisitTypeClick) {
                    if (pendingcount > 0) {
                        mAdapterCases = new AdapterMap(getActivity(), mPending);
                        mLvCaseDetail.setAdapter(mAdapterCases);
                    } else if (holdcount > 0) {
                        mAdapterCases = new AdapterMap(getActivity(), mHold);
                        mLvCaseDetail.setAdapter(mAdapterCases);
                    } else if (opencount > 0) {
                        mAdapterCases = new AdapterMap(getActivity(), mOpen);
                        mLvCaseDetail.setAdapter(mAdapterCases);
                    } else if (activecount > 0) {
                        mAdapterCases = new AdapterMap(getActivity(), mActive);
                        mLvCaseDetail.setAdapter(mAdapterCases);
                    }
                } else {
                    mAdapterCases = new AdapterMap(getActivity(), mListAllCases);
                    mLvCaseDetail.setAdapter(mAdapterCases);
                }
            }
        }
    }

    /**
     * Places one marker per pin with coordinates, picks its icon, and then fits the camera. In
     * assign mode, open-issue cases are first removed from the pins in place; after each removal s
     * goes back by one, so the case that moved into the freed index is checked too. For [Active,
     * Open, Open] both Open cases are removed, which leaves [Active].
     */
    private void filterList(List<MapPinsData> mListMapData, Boolean IsForQuickLook) {
        builder = new LatLngBounds.Builder();
        counter = 0;
        if (isAssign) {
            for (MapPinsData pin : mListMapData) {
                for (int s = 0; s < pin.getCases().size(); s++) {
                    if (pin.getCases().get(s).getStatus().equalsIgnoreCase("open issues")) {
                        pin.getCases().remove(s);
                        s = s - 1;
                    }
                }
            }
        }

        for (MapPinsData obj : mListMapData) {
            // Pins with a missing or blank latitude or longitude are skipped and add nothing to
            // the bounds.
            if (obj.getLongitude() != null && obj.getLongitude().trim().length() > 0 && obj.getLatitude() != null && obj.getLatitude().trim().length() > 0) {
                double lat = Double.parseDouble(obj.getLatitude());
                double lon = Double.parseDouble(obj.getLongitude());
                MarkerOptions oprions = new MarkerOptions()
                        .position(new LatLng(lat, lon));
                BitmapDescriptor mIcon = null;

                if (obj.getCases() != null && obj.getCases().size() == -1) {
                    if (!obj.getFacilityName().equalsIgnoreCase("Private Home")) {
                        MapPinsData.Cases mObjectCase = obj.getCases().get(0);
                        if (Selectedfilter.equalsIgnoreCase("Active") && mObjectCase.getStatus().equalsIgnoreCase("ACTIVE")) {
                            if (mObjectCase.getPatient_account() != null && PendingnHoldAssignment.selecteditem != null && PendingnHoldAssignment.selecteditem.patient_account != null && mObjectCase.getPatient_account().trim().equalsIgnoreCase(PendingnHoldAssignment.selecteditem.patient_account.trim())
                                    && PendingnHoldAssignment.selecteditem.Case_id.equalsIgnoreCase(mObjectCase.getCase_id())) {

                                mIcon = getMarkerIcon(obj.getNAME(), obj.getFacilityCode(), R.drawable.marker_orange_count, true, obj.getCases().size(), null);
                                if (provider_lat != null && !provider_lat.isEmpty() && provider_lng != null && !provider_lng.isEmpty()) {
                                    markerProvider();
                                }

                            } else {
                                mIcon = setMapsIconsNew(obj);
                            }
                        } else if (Selectedfilter.equalsIgnoreCase("Pending") && mObjectCase.getStatus().equalsIgnoreCase("PENDING ASSIGNMENTS")) {
                            if (mObjectCase.getPatient_account() != null && PendingnHoldAssignment.selecteditem != null && PendingnHoldAssignment.selecteditem.patient_account != null && mObjectCase.getPatient_account().trim().equalsIgnoreCase(PendingnHoldAssignment.selecteditem.patient_account.trim())
                                    && PendingnHoldAssignment.selecteditem.Case_id.equalsIgnoreCase(mObjectCase.getCase_id())) {
                                mIcon = getMarkerIcon(obj.getNAME(), obj.getFacilityCode(), R.drawable.marker_orange_count, true, obj.getCases().size(), null);
                                if (provider_lat != null && !provider_lat.isEmpty() && provider_lng != null && !provider_lng.isEmpty()) {
                                    markerProvider();
                                }
                            } else {
                                mIcon = getMarkerIcon(obj.getNAME(), obj.getFacilityCode(), R.drawable.marker_blue, true, obj.getCases().size(), null);
                            }

                        } else if (Selectedfilter.equalsIgnoreCase("Hold") && mObjectCase.getStatus().equalsIgnoreCase("ON HOLD")) {
                            if (mObjectCase.getPatient_account() != null && PendingnHoldAssignment.selecteditem != null && PendingnHoldAssignment.selecteditem.patient_account != null && mObjectCase.getPatient_account().trim().equalsIgnoreCase(PendingnHoldAssignment.selecteditem.patient_account.trim())
                                    && PendingnHoldAssignment.selecteditem.Case_id.equalsIgnoreCase(mObjectCase.getCase_id())) {
                                mIcon = getMarkerIcon(obj.getNAME(), obj.getFacilityCode(), R.drawable.marker_orange_count, true, obj.getCases().size(), null);
                                if (provider_lat != null && !provider_lat.isEmpty() && provider_lng != null && !provider_lng.isEmpty()) {
                                    markerProvider();
                                }
                            } else {
                                mIcon = getMarkerIcon(obj.getNAME(), obj.getFacilityCode(), R.drawable.marker_blue, true, obj.getCases().size(), null);
                            }
                        } else if (Selectedfilter.equalsIgnoreCase("Open") && mObjectCase.getStatus().equalsIgnoreCase("Open Issues")) {
                            mIcon = getMarkerIcon(obj.getNAME(), obj.getFacilityCode(), R.drawable.marker_blue, true, obj.getCases().size(), null);
                        } else if (Selectedfilter.equalsIgnoreCase("All")) {
                            if (mObjectCase.getPatient_account() != null && PendingnHoldAssignment.selecteditem != null && PendingnHoldAssignment.selecteditem.patient_account != null && mObjectCase.getPatient_account().trim().equalsIgnoreCase(PendingnHoldAssignment.selecteditem.patient_account.trim())
                                    && PendingnHoldAssignment.selecteditem.Case_id.equalsIgnoreCase(mObjectCase.getCase_id())) {
                                mIcon = getMarkerIcon(obj.getNAME(), obj.getFacilityCode(), R.drawable.marker_orange_count, true, obj.getCases().size(), null);
                                if (provider_lat != null && !provider_lat.isEmpty() && provider_lng != null && !provider_lng.isEmpty()) {
                                    markerProvider();
                                }
                            } else {
                                mIcon = getMarkerIcon(obj.getNAME(), obj.getFacilityCode(), R.drawable.marker_blue, true, obj.getCases().size(), null);
                            }
                        }

                    } else {
                        MapPinsData.Cases mObjectCase = obj.getCases().get(0);
                        String patientName = mObjectCase.getPatientLastName() + ", " + mObjectCase.getPatientFirstName();
                        if (Selectedfilter.equalsIgnoreCase("Active") && mObjectCase.getStatus().toUpperCase().equalsIgnoreCase("ACTIVE")) {
                            if (mObjectCase.getPatient_account() != null && PendingnHoldAssignment.selecteditem != null && PendingnHoldAssignment.selecteditem.patient_account != null && mObjectCase.getPatient_account().trim().equalsIgnoreCase(PendingnHoldAssignment.selecteditem.patient_account.trim())
                                    && PendingnHoldAssignment.selecteditem.Case_id.equalsIgnoreCase(mObjectCase.getCase_id())) {


                                mIcon = getMarkerIcon("" + patientName, mObjectCase.getFOX_PROVIDER_CODE(), R.drawable.marker_orange, false, 0, mObjectCase.getCase_no());
                            } else {
                                mIcon = getMarkerIcon("" + patientName, mObjectCase.getFOX_PROVIDER_CODE(), R.drawable.marker_green, false, 0, mObjectCase.getCase_no());
                            }
                        } else if (Selectedfilter.equalsIgnoreCase("Pending") && mObjectCase.getStatus().toUpperCase().equalsIgnoreCase("PENDING ASSIGNMENTS")) {
                            if (mObjectCase.getPatient_account() != null && PendingnHoldAssignment.selecteditem != null && PendingnHoldAssignment.selecteditem.patient_account != null && mObjectCase.getPatient_account().trim().equalsIgnoreCase(PendingnHoldAssignment.selecteditem.patient_account.trim())
                                    && PendingnHoldAssignment.selecteditem.Case_id.equalsIgnoreCase(mObjectCase.getCase_id())) {


                                mIcon = getMarkerIcon("" + patientName, mObjectCase.getFOX_PROVIDER_CODE(), R.drawable.marker_orange, false, 0, mObjectCase.getCase_no());
                            } else {
                                mIcon = getMarkerIcon("" + patientName, mObjectCase.getFOX_PROVIDER_CODE(), R.drawable.marker_purple, false, 0, mObjectCase.getCase_no());
                            }
                        } else if (Selectedfilter.equalsIgnoreCase("Open")) {
                            mIcon = getMarkerIcon("" + patientName, mObjectCase.getFOX_PROVIDER_CODE(), R.drawable.marker_green, false, 0, mObjectCase.getCase_no());
                        } else if (Selectedfilter.equalsIgnoreCase("Hold") && mObjectCase.getStatus().toUpperCase().equalsIgnoreCase("ON HOLD")) {
                            if (mObjectCase.getPatient_account() != null && PendingnHoldAssignment.selecteditem != null && PendingnHoldAssignment.selecteditem.patient_account != null && mObjectCase.getPatient_account().trim().equalsIgnoreCase(PendingnHoldAssignment.selecteditem.patient_account.trim())
                                    && PendingnHoldAssignment.selecteditem.Case_id.equalsIgnoreCase(mObjectCase.getCase_id())) {


                                mIcon = getMarkerIcon("" + patientName, mObjectCase.getFOX_PROVIDER_CODE(), R.drawable.marker_orange, false, 0, mObjectCase.getCase_no());
                            } else {
                                mIcon = getMarkerIcon("" + patientName, mObjectCase.getFOX_PROVIDER_CODE(), R.drawable.marker_yellow, false, 0, mObjectCase.getCase_no());
                            }
                        } else if (Selectedfilter.equalsIgnoreCase("All")) {
                            if (mObjectCase.getStatus().toUpperCase().equalsIgnoreCase("ACTIVE")) {
                                if (mObjectCase.getPatient_account() != null && PendingnHoldAssignment.selecteditem != null && PendingnHoldAssignment.selecteditem.patient_account != null && mObjectCase.getPatient_account().trim().equalsIgnoreCase(PendingnHoldAssignment.selecteditem.patient_account.trim())
                                        && PendingnHoldAssignment.selecteditem.Case_id.equalsIgnoreCase(mObjectCase.getCase_id())) {


                                    mIcon = getMarkerIcon("" + patientName, mObjectCase.getFOX_PROVIDER_CODE(), R.drawable.marker_orange, false, 0, mObjectCase.getCase_no());
                                } else {

                                    mIcon = getMarkerIcon("" + patientName, mObjectCase.getFOX_PROVIDER_CODE(), R.drawable.marker_green, false, 0, mObjectCase.getCase_no());
                                    if (provider_lat != null && provider_lng != null && !provider_lat.isEmpty() && !provider_lng.isEmpty()) {
                                        markerProvider();
                                    }
                                }
                            } else if (mObjectCase.getStatus().toUpperCase().equalsIgnoreCase("PENDING ASSIGNMENTS")) {
                                if (mObjectCase.getPatient_account() != null && PendingnHoldAssignment.selecteditem != null && PendingnHoldAssignment.selecteditem.patient_account != null && mObjectCase.getPatient_account().trim().equalsIgnoreCase(PendingnHoldAssignment.selecteditem.patient_account.trim())
                                        && PendingnHoldAssignment.selecteditem.Case_id.equalsIgnoreCase(mObjectCase.getCase_id())) {
                                    mIcon = getMarkerIcon("" + patientName, mObjectCase.getFOX_PROVIDER_CODE(), R.drawable.marker_orange, false, 0, mObjectCase.getCase_no());
                                } else {
                                    mIcon = getMarkerIcon("" + patientName, mObjectCase.getFOX_PROVIDER_CODE(), R.drawable.marker_purple, false, 0, mObjectCase.getCase_no());
                                }
                            } else if (mObjectCase.getStatus().toUpperCase().equalsIgnoreCase("ON HOLD")) {
                                if (mObjectCase.getPatient_account() != null && PendingnHoldAssignment.selecteditem != null && PendingnHoldAssignment.selecteditem.patient_account != null && mObjectCase.getPatient_account().trim().equalsIgnoreCase(PendingnHoldAssignment.selecteditem.patient_account.trim())
                                        && PendingnHoldAssignment.selecteditem.Case_id.equalsIgnoreCase(mObjectCase.getCase_id())) {
                                    mIcon = getMarkerIcon("" + patientName, mObjectCase.getFOX_PROVIDER_CODE(), R.drawable.marker_orange, false, 0, mObjectCase.getCase_no());
                                } else {
                                    mIcon = getMarkerIcon("" + patientName, mObjectCase.getFOX_PROVIDER_CODE(), R.drawable.marker_yellow, false, 0, mObjectCase.getCase_no());
                                }
                            } else if (mStrTitle.equalsIgnoreCase("Open Issues") && mObjectCase.getStatus().equalsIgnoreCase("Open Issues")) {
                                mIcon = getMarkerIcon(obj.getNAME(), obj.getFacilityCode(), R.drawable.marker_blue, true, obj.getCases().size(), null);
                            }
                        }
                    }


                } else if (obj.getCases() != null && obj.getCases().size() >= 1) {
                    // Checks whether this pin holds the selected case: the patient account must
                    // match after trimming and ignoring case, and the case id must match too.
                    boolean isOnePatientFound = false;
                    for (MapPinsData.Cases objCase : obj.getCases()) {
                        if (objCase.getPatient_account() != null && PendingnHoldAssignment.selecteditem != null && PendingnHoldAssignment.selecteditem.patient_account != null && objCase.getPatient_account().trim().equalsIgnoreCase(PendingnHoldAssignment.selecteditem.patient_account.trim())
                                && PendingnHoldAssignment.selecteditem.Case_id.equalsIgnoreCase(objCase.getCase_id())) {
                            isOnePatientFound = true;
                            break;
                        }
                    }
                    if (isOnePatientFound) {

                        // The selected case's pin is orange. A single-case home pin shows the
                        // patient's name and the provider code above the case number; any other
                        // pin shows the facility and its case count. The provider marker is added
                        // next to it.
                        if (obj.getCases().size() == 1 && ((obj.getFacilityCode() != null && obj.getFacilityCode().equalsIgnoreCase("HOM")) || (obj.getFacilityName() != null && obj.getFacilityName().equalsIgnoreCase("Private Home")))) {
                            mIcon = getMarkerIcon(obj.getCases().get(0).getPatientLastName() + " " + obj.getCases().get(0).getPatientFirstName(), obj.getCases().get(0).getFOX_PROVIDER_CODE() != null && !obj.getCases().get(0).getFOX_PROVIDER_CODE().isEmpty() ? obj.getCases().get(0).getFOX_PROVIDER_CODE() + "\n" + obj.getCases().get(0).getCase_no() : obj.getCases().get(0).getCase_no(), R.drawable.private_pin_orange, true, obj.getCases().size(), null);
                        } else {
                            mIcon = getMarkerIcon(obj.getNAME(), obj.getFacilityCode(), R.drawable.orange_pin_new, true, obj.getCases().size(), null);
                        }

                        if (provider_lat != null && !provider_lat.isEmpty() && provider_lng != null && !provider_lng.isEmpty()) {
                            markerProvider();
                        }

                    } else {
                        // Other pins are coloured by each case's PIN_COLOR under the Active
                        // filter, or under the Hold filter when the first case is on hold.
                        // Otherwise setMapsIcons colours them by status and by case age.
                        if (Selectedfilter.equalsIgnoreCase("Active") || (Selectedfilter.equalsIgnoreCase("Hold") && obj.getCases().get(0).getStatus().equalsIgnoreCase("ON HOLD"))) {
                            mIcon = setMapsIconsNew(obj);
                        } else {
                            mIcon = setMapsIcons(obj);
                        }
                    }
                }
                // Pins that got no icon are not drawn. The tag stores the pin data, which the
                // marker click handler reads back.
                if (mIcon != null) {
                    oprions.icon(mIcon);
                    Marker marker = googleMap.addMarker(oprions);
                    marker.setTag(obj);
                    builder.include(marker.getPosition());
                    counter++;
                }
            }

        }


        // Fits all placed markers into a box half the screen wide and half as tall, with padding
        // of a tenth of that width. On a 1080 by 1920 screen this gives 540 by 960 with 54 px
        // padding. The fit runs only when the first pin has coordinates.
        if (mListMapData.get(0).getLongitude() != null && mListMapData.get(0).getLongitude().trim().length() > 0 && mListMapData.get(0).getLatitude() != null && mListMapData.get(0).getLatitude().trim().length() > 0) {
            double lat = Double.parseDouble(mListMapData.get(0).getLatitude());
            double lon = Double.parseDouble(mListMapData.get(0).getLongitude());
            int measure = getResources().getDisplayMetrics().widthPixels / 2;
            int mHeight = getResources().getDisplayMetrics().heightPixels / 2;
            int p = (int) (measure * 0.10);
            try {
                // LatLngBounds.Builder.build throws when nothing was included, so the fit is
                // skipped when no marker was placed.
                if (counter > 0) {
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), measure, mHeight, p);
                    googleMap.animateCamera(cameraUpdate);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
    /**
     * Adds a marker for the shown provider and centres on it at once. filterList can call this
     * once for each matching pin, and each call adds a marker. The bounds fit that follows
     * replaces this centre whenever a pin marker was placed.
     */
    private void markerProvider() {
        LatLng lines = new LatLng(providerLat, providerlng);
        googleMap.addMarker(new MarkerOptions().position(lines).title(provider_name).icon(BitmapDescriptorFactory
                .fromResource(R.drawable.providermarkericon)));
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(lines));
    }

    /**
     * Draws only when the map exists and there are pins. onMapReady and the pins callback both
     * call it, so the drawing happens when the later of the two finishes.
     */
    private void updatevalue(Boolean IsForQuickLook) {
        if (googleMap != null && mListMapData != null && mListMapData.size() > 0) {
            isFirstTime = false;

            filterList(mListMapData, IsForQuickLook);
        }

    }


    /**
     * Builds a CustomMarkerView for the text, subtext, pin image and count, and turns it into a
     * marker icon.
     */
    public BitmapDescriptor getMarkerIcon(String text, String subText, int Marker, boolean IsForCounter, int count, String mColor) {
        CustomMarkerView customMarkerView = new CustomMarkerView(getActivity(), text, subText, Marker, IsForCounter, count, mColor);
        return getMarkerIconFromView(customMarkerView);
    }

    //converting view to bitmap
    private BitmapDescriptor getMarkerIconFromView(CustomMarkerView customMarkerView) {
        // Measuring with UNSPECIFIED lets the view take its natural size. Layout must happen
        // before the drawing cache can produce a bitmap of that size.
        customMarkerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        customMarkerView.layout(0, 0, customMarkerView.getMeasuredWidth(), customMarkerView.getMeasuredHeight());
        customMarkerView.setDrawingCacheEnabled(true);
        customMarkerView.invalidate();
        customMarkerView.buildDrawingCache(false);
        Bitmap returnedBitmap = customMarkerView.getDrawingCache();
        BitmapDescriptor pinMarker = BitmapDescriptorFactory.fromBitmap(returnedBitmap);
        return pinMarker;
    }

    /**
     * Called back by SendToSearch. A null result keeps the earlier group.
     */
    @Override
    public void UpdateView(SearchSendTo obj) {
        if (obj != null) {
            tv_sendto.setText(obj.GROUP_NAME);
            mObjSearchSendTo = obj;
        }
    }

    /**
     * Date dialog that starts on the date in tv_date and writes the picked date back to it.
     */
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = null;
            try {
                // Empty text starts on today. Otherwise the text is split at "/" as month, day,
                // year, and the month is lowered by one because Calendar months start at 0.
                if (TextUtils.isEmpty(tv_date.getText().toString().trim())) {
                    year = c.get(Calendar.YEAR);
                    month = c.get(Calendar.MONTH);
                    day = c.get(Calendar.DAY_OF_MONTH);
                } else {

                    int mStartMonth;
                    int mStartDate;
                    int mStartYear;

                    mStartMonth = Integer.parseInt(tv_date.getText().toString().split("/")[0]);

                    mStartDate = Integer.parseInt(tv_date.getText().toString().split("/")[1]);

                    mStartYear = Integer.parseInt(tv_date.getText().toString().split("/")[2]);

                    year = mStartYear;
                    month = mStartMonth - 1;
                    day = mStartDate;
                }

                datePickerDialog = new DatePickerDialog(getActivity(), R.style.datePicker,
                        this, year, month, day);
                // Dates after now cannot be picked. The lower bound is set to the first day of a
                // fixed early year.
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                Calendar mCal = Calendar.getInstance();
                mCal.set(Calendar.YEAR, 1885);
                mCal.set(Calendar.MONTH, Calendar.JANUARY);
                mCal.set(Calendar.DATE, 1);
                datePickerDialog.getDatePicker().setMinDate(mCal.getTimeInMillis());

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return datePickerDialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            try {
                // The picked month is raised by one again to match the displayed format. The text
                // is written only when General.isFutureDateTime returns false, and writing it
                // clears any error on the field.
                if (!General.isFutureDateTime(String.valueOf(month + 1) + "/" + String.valueOf(day) + "/" + String.valueOf(year))) {
                    tv_date.setText(String.valueOf(month + 1) + "/" + String.valueOf(day) + "/" + String.valueOf(year));
                    tv_date.setError(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Rows of the marker dialog. Each row shows the patient name, the case number, the provider
     * code and a status badge, and reuses views through ViewHolder.
     */
    private class AdapterMap extends ArrayAdapter<MapPinsData.Cases> {
        LayoutInflater inflater;
        private ViewHolder holder = null;

        public AdapterMap(Context context, List<MapPinsData.Cases> mList) {
            super(context, R.layout.row_markerinfo, mList);
            inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public View getView(int position, View mView, ViewGroup parent) {
            if (mView == null) {

                mView = inflater.inflate(R.layout.row_markerinfo, parent, false);

                holder = new ViewHolder();

                holder.mTvName = (TextView) mView.findViewById(R.id.tvName);
                holder.mTvCase = (TextView) mView.findViewById(R.id.tvCase);
                holder.providercode = mView.findViewById(R.id.providercode);
                holder.tvcircle = mView.findViewById(R.id.tvcircle);

                mView.setTag(holder);

            }
            holder = (ViewHolder) mView.getTag();

            MapPinsData.Cases mObj = getItem(position);

            if (TextUtils.isEmpty(mObj.getPatientLastName())) {
                holder.mTvName.setText("");
            } else {
                holder.mTvName.setText(General.toTitleCase(mObj.getPatientLastName() + ", " + mObj.getPatientFirstName()));
            }
            holder.mTvCase.setText(mObj.getCase_no());
            if (TextUtils.isEmpty(mObj.getFOX_PROVIDER_CODE())) {
                holder.providercode.setText("");
            } else {
                String FOX_PROVIDER_CODE = mObj.getFOX_PROVIDER_CODE();
                holder.providercode.setText(FOX_PROVIDER_CODE);
            }

            // The badge colour comes from the PIN_COLOR letter: y, o, b and r have their own
            // circles, and any other letter shows green. The badge is hidden in assign mode or
            // when the colour is null.
            if (mObj.getPIN_COLOR() != null && !isAssign) {

                holder.tvcircle.setVisibility(View.VISIBLE);
                if (mObj.getPIN_COLOR().equalsIgnoreCase("y")) {

                    holder.tvcircle.setBackground(getResources().getDrawable(R.drawable.badge_circle_yellow_map));

                } else if (mObj.getPIN_COLOR().equalsIgnoreCase("o")) {

                    holder.tvcircle.setBackground(getResources().getDrawable(R.drawable.badge_circle_orangle_map));

                } else if (mObj.getPIN_COLOR().equalsIgnoreCase("b")) {

                    holder.tvcircle.setBackground(getResources().getDrawable(R.drawable.badge_circle_blue_map));

                } else if (mObj.getPIN_COLOR().equalsIgnoreCase("r")) {

                    holder.tvcircle.setBackground(getResources().getDrawable(R.drawable.badge_circle_red_map));
                } else {

                    holder.tvcircle.setBackground(getResources().getDrawable(R.drawable.badge_circle_green_map));

                }
            } else {
                holder.tvcircle.setVisibility(View.GONE);
            }
            // Rows whose patient first and last names equal the pending assignment's are shown in
            // the accent colour, and all other rows in the normal text colour. Without a pending
            // assignment the colours are never set.
            if (pendingassignment != null) {
                if (mObj.getPatientFirstName().equalsIgnoreCase(pendingassignment.PatientFirstName) && mObj.getPatientLastName().equalsIgnoreCase(pendingassignment.PatientLastName)) {
                    holder.mTvName.setTextColor(getContext().getResources().getColor(R.color.colorAccent));
                    holder.mTvCase.setTextColor(getContext().getResources().getColor(R.color.colorAccent));
                    holder.providercode.setTextColor(getContext().getResources().getColor(R.color.colorAccent));
                } else {
                    holder.mTvName.setTextColor(getContext().getResources().getColor(R.color.textColorLightBlack));
                    holder.mTvCase.setTextColor(getContext().getResources().getColor(R.color.textColorLightBlack));
                    holder.providercode.setTextColor(getContext().getResources().getColor(R.color.textColorLightBlack));
                }

            }

            return mView;
        }


        class ViewHolder {
            TextView mTvName, mTvCase, providercode, tvcircle;

        }


    }

    /**
     * Callbacks the host provides for refreshing its reassignment and PTO void lists.
     */
    public interface UpdateView {
        void updateReassignRequests();

        void updatePTOVoidApproved();
    }


    /**
     * Applies a stored quick look pick: it sets the discipline and the provider label, then
     * reloads suggestions for the case and selects the provider at index mproviderID.
     */
    public void quickLookItemClick(String mCaseid, String mproviderID, String RegionID, String providerId, String selectedDiscipline_ID, String quicklookText, String providerLat, String providerlng, String provider_name) {
        selectedDisciplineID = selectedDiscipline_ID;
        mTvTreatProvider.setText(quicklookText);
        GetSuggestionProviders1(mCaseid, mproviderID);
    }


    /**
     * Picks an icon from each case's PIN_COLOR. A single-case home pin takes the colour of its
     * case; "b" shows orange under the Active filter and blue otherwise. For other pins, red wins
     * at once, then yellow, orange and green, with any unknown letter counted as green. For
     * example, [o, x] gives orange, and all "b" gives orange or blue by filter.
     */
    private BitmapDescriptor setMapsIconsNew(MapPinsData pins) {
        BitmapDescriptor mIcon;
        if (pins.getCases().size() <= 1 && pins.getFacilityCode().equalsIgnoreCase("HOM")) {
            String patientName = pins.getCases().get(0).getPatientLastName() + " " + pins.getCases().get(0).getPatientFirstName();
            String tag = pins.getCases().get(0).getFOX_PROVIDER_CODE() != null && !pins.getCases().get(0).getFOX_PROVIDER_CODE().isEmpty() ? pins.getCases().get(0).getFOX_PROVIDER_CODE() + "\n" + pins.getCases().get(0).getCase_no() : pins.getCases().get(0).getCase_no();
            if (pins.getCases().get(0).getPIN_COLOR().equalsIgnoreCase("y"))
                mIcon = getMarkerIcon(patientName, tag, R.drawable.private_pin_yellow, true, pins.getCases().size(), null);
            else if (pins.getCases().get(0).getPIN_COLOR().equalsIgnoreCase("o"))
                mIcon = getMarkerIcon(patientName, tag, R.drawable.private_pin_orange, true, pins.getCases().size(), null);
            else if (pins.getCases().get(0).getPIN_COLOR().equalsIgnoreCase("b"))
                mIcon = Selectedfilter.equalsIgnoreCase("Active") ? getMarkerIcon(patientName, tag, R.drawable.private_pin_orange, true, pins.getCases().size(), null) : getMarkerIcon(patientName, tag, R.drawable.private_pin_blue, true, pins.getCases().size(), null);
            else if (pins.getCases().get(0).getPIN_COLOR().equalsIgnoreCase("r"))
                mIcon = getMarkerIcon(patientName, tag, R.drawable.private_home_pin_red, true, pins.getCases().size(), null);
            else
                mIcon = getMarkerIcon(patientName, tag, R.drawable.private_pin_green, true, pins.getCases().size(), null);
        } else {
            boolean isFoundRed = false, orange = false, yellow = false, green = false;
            for (int index = 0; index < pins.getCases().size(); index++) {
                if (pins.getCases().get(index).getPIN_COLOR().equalsIgnoreCase("y")) {
                    yellow = true;
                } else if (pins.getCases().get(index).getPIN_COLOR().equalsIgnoreCase("o")) {
                    orange = true;
                } else if (pins.getCases().get(index).getPIN_COLOR().equalsIgnoreCase("b")) {

                } else if (pins.getCases().get(index).getPIN_COLOR().equalsIgnoreCase("r")) {
                    isFoundRed = true;
                    break;
                } else {
                    green = true;
                }
            }
            if (isFoundRed) {
                mIcon = getMarkerIcon(pins.getNAME(), pins.getFacilityCode(), R.drawable.red_pin_new, true, pins.getCases().size(), null);
            } else {
                if (yellow)
                    mIcon = getMarkerIcon(pins.getNAME(), pins.getFacilityCode(), R.drawable.yellow_pin_new, true, pins.getCases().size(), null);
                else if (orange)
                    mIcon = getMarkerIcon(pins.getNAME(), pins.getFacilityCode(), R.drawable.orange_pin_new, true, pins.getCases().size(), null);
                else if (green)
                    mIcon = getMarkerIcon(pins.getNAME(), pins.getFacilityCode(), R.drawable.green_pin_new, true, pins.getCases().size(), null);
                else {
                    if (Selectedfilter.equalsIgnoreCase("Active"))
                        mIcon = getMarkerIcon(pins.getNAME(), pins.getFacilityCode(), R.drawable.orange_pin_new, true, pins.getCases().size(), null);
                    else mIcon = getMarkerIcon(pins.getNAME(), pins.getFacilityCode(), R.drawable.blue_pin_new, true, pins.getCases().size(), null);
                }
            }

        }
        return mIcon;
    }

    /**
     * Picks an icon from each case's status and age. A single-case home pin uses its status:
     * purple for pending, yellow for on hold, pink for open, green otherwise. For other pins the
     * loop counts three conditions, and the colour needs a strict majority.
     */
    private BitmapDescriptor setMapsIcons(MapPinsData pins) {
        BitmapDescriptor mIcon;
        if (pins.getCases().size() <= 1 && pins.getFacilityCode().equalsIgnoreCase("HOM")) {
            String patientName = pins.getCases().get(0).getPatientLastName() + " " + pins.getCases().get(0).getPatientFirstName();
            String tag = pins.getCases().get(0).getFOX_PROVIDER_CODE() != null && !pins.getCases().get(0).getFOX_PROVIDER_CODE().isEmpty() ? pins.getCases().get(0).getFOX_PROVIDER_CODE() + "\n" + pins.getCases().get(0).getCase_no() : pins.getCases().get(0).getCase_no();
            if (pins.getCases().get(0).getStatus().equalsIgnoreCase("Pending Assignments"))
                mIcon = getMarkerIcon(patientName, tag, R.drawable.private_home_purple, true, pins.getCases().size(), null);
            else if (pins.getCases().get(0).getStatus().equalsIgnoreCase("ON HOLD"))
                mIcon = getMarkerIcon(patientName, tag, R.drawable.private_pin_yellow, true, pins.getCases().size(), null);
            else if (pins.getCases().get(0).getStatus().equalsIgnoreCase("Open Issues"))
                mIcon = getMarkerIcon(patientName, tag, R.drawable.pink_pin, true, pins.getCases().size(), null);
            else
                mIcon = getMarkerIcon(patientName, tag, R.drawable.private_pin_green, true, pins.getCases().size(), null);
        } else {
            int daysPastDue = 0;
            int patientNotAssign = 0;
            int FifthDay = 0;
            for (MapPinsData.Cases item : pins.getCases()) {


                // Only the first space-separated part of the admission date is parsed, as
                // MM/dd/yyyy. The case counts as past due when it is more than 10 days away and
                // has a completed-appointment count, unless it has both an amount and a non-zero
                // count.
                String caseStartDate = item.getADMISSION_DATE();
                SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
                try {
                    String currentdate = format.format(Calendar.getInstance().getTime());
                    if (caseStartDate != null && !TextUtils.isEmpty(caseStartDate)) {
                        StringTokenizer tokens = new StringTokenizer(caseStartDate, " ");
                        String startDate = tokens.nextToken().trim();

                        Date paymentDate = format.parse(currentdate);
                        Date Visitdate = format.parse(startDate);
                        long Daydiff = 86400000;
                        // Whole days between today and the admission day, rounded, as a clock
                        // change moves the difference by an hour, and taken as an absolute value,
                        // so dates in the future also count. For example, an admission 12 days ago
                        // gives 12, which passes the "> 10" test below. Exactly 10 days does not pass.
                        long diff = Math.round(Math.abs(paymentDate.getTime() - Visitdate.getTime()) / (double) Daydiff);
                        if (diff > 10) {
                            if (item.getTotalCompletedAppointments() != null && !TextUtils.isEmpty(item.getTotalCompletedAppointments())) {
                                int totalcount = Integer.valueOf(item.getTotalCompletedAppointments());

                                if (!TextUtils.isEmpty(item.getAmount()) && totalcount != 0) {


                                } else {
                                    daysPastDue++;
                                }
                            }
                        }

                    } else if (item.getDOS() != null && !TextUtils.isEmpty(item.getDOS())) {
                        // Without an admission date, a DOS later than ten days ago counts toward
                        // yellow, unless there is an amount and a non-zero completed count. A null
                        // count makes Integer.valueOf throw; the catch below skips that case.
                        Date caseStartEnd = format.parse(item.getDOS());
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(Calendar.getInstance().getTime());
                        cal.add(Calendar.DAY_OF_YEAR, -10);
                        Date fifthday = cal.getTime();
                        String firdate = format.format(fifthday);
                        if (fifthday.getTime() < caseStartEnd.getTime()) {
                            int totalcount = Integer.valueOf(item.getTotalCompletedAppointments());
                            if (!TextUtils.isEmpty(item.getAmount()) && totalcount != 0) {

                            } else {
                                FifthDay++;

                            }
                        }

                    } else if (item.getTotalCompletedAppointments() != null && !TextUtils.isEmpty(item.getTotalCompletedAppointments())) {
                        int totalcount = Integer.valueOf(item.getTotalCompletedAppointments());
                        if (TextUtils.isEmpty(item.getAmount()) && totalcount == 0) {
                            patientNotAssign++;

                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            // The colour needs a strict majority. Counts of 2 past due, 2 recent and 0 not
            // assigned give green, because neither 2 beats the other.
            if (daysPastDue > FifthDay && daysPastDue > patientNotAssign) { //red
                mIcon = getMarkerIcon(pins.getNAME(), pins.getFacilityCode(), R.drawable.red_pin_new, true, pins.getCases().size(), null);
            } else if (FifthDay > daysPastDue && FifthDay > patientNotAssign) {//yellow

                mIcon = getMarkerIcon(pins.getNAME(), pins.getFacilityCode(), R.drawable.yellow_pin_new, true, pins.getCases().size(), null);
            } else if (patientNotAssign > daysPastDue && patientNotAssign > FifthDay) {//orange

                mIcon = getMarkerIcon(pins.getNAME(), pins.getFacilityCode(), R.drawable.orange_pin_new, true, pins.getCases().size(), null);
            } else {//GREEN
                mIcon = getMarkerIcon(pins.getNAME(), pins.getFacilityCode(), R.drawable.green_pin_new, true, pins.getCases().size(), null);
            }
        }
        return mIcon;
    }


    /**
     * Loads suggested providers for the case and picks the default one. It is called only when
     * pendingassignment is set, because it reads the treating region from it. An empty list after
     * region filtering disables Assign and clears the map.
     */
    private void GetSuggestionProviders(String caseid) {
        if (!General.isInternetAvaiable(getContext())) {
            return;
        }
        mProgress = MyProgress.show(getActivity(), "Loading Data.");

        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetSuggestedProvider(caseid, General.userLoginResponse.userID, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<List<SuggestionProviderResponse>>() {
            @Override
            public void onResponse(Call<List<SuggestionProviderResponse>> call, Response<List<SuggestionProviderResponse>> response) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (response != null && response.body() != null && response.isSuccessful() && response.body().size() > 0) {
                    suggestionProviderResponses = new ArrayList<>();
                    SelctedSuggestedProvider = new ArrayList<>();

                    for (SuggestionProviderResponse objsuggestionProviderResponses : response.body()) {

                        ProviderNRegion.ProvidersList objProvider = new ProviderNRegion.ProvidersList();
                        objProvider.last_name = objsuggestionProviderResponses.LastName;
                        objProvider.first_name = objsuggestionProviderResponses.FirstName;
                        objProvider.REFERRAL_REGION_ID = objsuggestionProviderResponses.REFERRAL_REGION_ID;
                        objProvider.source_id = objsuggestionProviderResponses.ProviderID;
                        objProvider.TotalPatientAssign = String.valueOf(objsuggestionProviderResponses.TotalPatientAssign);
                        objProvider.IDEAL_ACTIVE_CASES = String.valueOf(objsuggestionProviderResponses.IDEAL_ACTIVE_CASES);
                        objProvider.CLR = objsuggestionProviderResponses.CLR;
                        objProvider.ProviderLat = objsuggestionProviderResponses.ProviderLat;
                        objProvider.ProviderLong = objsuggestionProviderResponses.ProviderLong;
                        suggestionProviderResponses.add(objProvider);
                    }

                    mObjProvider = new ProviderNRegion.ProvidersList();
                    // Filters by the case's own treating region when it has one, and falls back to
                    // the current region otherwise.
                    if (pendingassignment.TREATING_REGION_ID != null && !pendingassignment.TREATING_REGION_ID.isEmpty()) {
                        SelctedSuggestedProvider = General.SuggestedprovidersLists(pendingassignment.TREATING_REGION_ID, suggestionProviderResponses);
                    } else {
                        SelctedSuggestedProvider = General.SuggestedprovidersLists(mRegionID, suggestionProviderResponses);
                    }
                    if (SelctedSuggestedProvider.size() == 0) {
                        General.ShowDialog("No provider is available for selected region", getContext());
                        mBtnAssign.setEnabled(false);
                        if (googleMap != null) {
                            googleMap.clear();
                        }

                    } else {
                        mBtnAssign.setEnabled(true);
                        // Picks the second entry, skipping a leading "All Providers", and falls
                        // back to the first when there is only one. For [All Providers, A, B] it
                        // picks A. mNextCount then moves from 0 to 1 to match that index.
                        try {
                            mObjProvider = SelctedSuggestedProvider.get(1);
                        } catch (Exception e) {
                            mObjProvider = SelctedSuggestedProvider.get(0);

                            e.printStackTrace();
                        }
                        mNextCount = mNextCount + 1;
                        mProviderID = mObjProvider.source_id;
                        if (mObjProvider.TotalPatientAssign != null && mObjProvider.IDEAL_ACTIVE_CASES != null) {
                            if (!TextUtils.isEmpty(mObjProvider.IDEAL_ACTIVE_CASES) && !mObjProvider.IDEAL_ACTIVE_CASES.equalsIgnoreCase("0")) {
                                mTvPatientCount.setText(mObjProvider.TotalPatientAssign + "/" + mObjProvider.IDEAL_ACTIVE_CASES + ", CLR: " + String.format("%.1f%%%n", Float.valueOf(mObjProvider.CLR)));
                            } else
                                mTvPatientCount.setText(mObjProvider.TotalPatientAssign + ", CLR: " + String.format("%.1f%%%n", Float.valueOf(mObjProvider.CLR)));
                        }
                        mTvTreatProvider.setText(mObjProvider.last_name + ", " + mObjProvider.first_name);
                        provider_lat = mObjProvider.ProviderLat;
                        provider_lng = mObjProvider.ProviderLong;
                        if (provider_lat != null && provider_lng != null && !provider_lat.isEmpty() && !provider_lng.isEmpty()) {
                            providerLat = Double.parseDouble(mObjProvider.ProviderLat);
                            providerlng = Double.parseDouble(mObjProvider.ProviderLong);
                            provider_name = mObjProvider.last_name + ", " + mObjProvider.first_name;
                        }

                        // Draws the case together with all statuses for the chosen provider.
                        if (pendingassignment != null && pendingassignment.Case_id != null) {
                            GetPinsAndDataOfCase(pendingassignment.Case_id, true);
                        } else {
                            GetPinsAndDataOfCase(pendingassignment.Case_id, true);
                        }

                    }

                }
            }

            @Override
            public void onFailure(Call<List<SuggestionProviderResponse>> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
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
     * Like GetSuggestionProviders, but it selects the provider by the index from the quick look
     * data and filters by the current region. When a case is known it draws the case's pins;
     * otherwise it opens the confirm panel directly, with the same-clinician guard when
     * reassigning.
     */
    private void GetSuggestionProviders1(String caseid, final String provider_ID) {
        if (!General.isInternetAvaiable(getContext())) {
            return;
        }
        mProvider_ID = Integer.valueOf(provider_ID);
        mProgress = MyProgress.show(getActivity(), "Loading Data.");

        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetSuggestedProvider(caseid, General.userLoginResponse.userID, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<List<SuggestionProviderResponse>>() {
            @Override
            public void onResponse(Call<List<SuggestionProviderResponse>> call, Response<List<SuggestionProviderResponse>> response) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (response != null && response.body() != null && response.isSuccessful() && response.body().size() > 0) {
                    suggestionProviderResponses = new ArrayList<>();
                    SelctedSuggestedProvider = new ArrayList<>();

                    for (SuggestionProviderResponse objsuggestionProviderResponses : response.body()) {

                        ProviderNRegion.ProvidersList objProvider = new ProviderNRegion.ProvidersList();
                        objProvider.last_name = objsuggestionProviderResponses.LastName;
                        objProvider.first_name = objsuggestionProviderResponses.FirstName;
                        objProvider.REFERRAL_REGION_ID = objsuggestionProviderResponses.REFERRAL_REGION_ID;
                        objProvider.source_id = objsuggestionProviderResponses.ProviderID;
                        objProvider.TotalPatientAssign = String.valueOf(objsuggestionProviderResponses.TotalPatientAssign);
                        objProvider.IDEAL_ACTIVE_CASES = String.valueOf(objsuggestionProviderResponses.IDEAL_ACTIVE_CASES);
                        objProvider.CLR = objsuggestionProviderResponses.CLR;
                        objProvider.ProviderLat = objsuggestionProviderResponses.ProviderLat;
                        objProvider.ProviderLong = objsuggestionProviderResponses.ProviderLong;
                        suggestionProviderResponses.add(objProvider);
                    }

                    mObjProvider = new ProviderNRegion.ProvidersList();
                    SelctedSuggestedProvider = General.SuggestedprovidersLists(mRegionID, suggestionProviderResponses);
                    if (SelctedSuggestedProvider.size() == 0) {
                        General.ShowDialog("No provider is available for selected region", getContext());
                        mBtnAssign.setEnabled(false);
                        if (googleMap != null) {
                            googleMap.clear();
                        }

                    } else {
                        mBtnAssign.setEnabled(true);
                        // When the index is out of range the exception is caught, and mObjProvider
                        // stays the empty provider created above.
                        try {
                            // the index shifts by one when the list starts with the "All Providers" entry
                            checkSelctedSuggestedProvider = SelctedSuggestedProvider.get(0).toString().trim();
                            if (checkSelctedSuggestedProvider.equalsIgnoreCase("All Providers")) {
                                mObjProvider = SelctedSuggestedProvider.get(mProvider_ID + 1);
                            } else {
                                mObjProvider = SelctedSuggestedProvider.get(mProvider_ID);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mNextCount = mNextCount + 1;
                        mProviderID = mObjProvider.source_id;
                        if (mObjProvider.TotalPatientAssign != null && mObjProvider.IDEAL_ACTIVE_CASES != null) {
                            if (!TextUtils.isEmpty(mObjProvider.IDEAL_ACTIVE_CASES) && !mObjProvider.IDEAL_ACTIVE_CASES.equalsIgnoreCase("0")) {
                                mTvPatientCount.setText(mObjProvider.TotalPatientAssign + "/" + mObjProvider.IDEAL_ACTIVE_CASES + ", CLR: " + String.format("%.1f%%%n", Float.valueOf(mObjProvider.CLR)));
                            } else
                                mTvPatientCount.setText(mObjProvider.TotalPatientAssign + ", CLR: " + String.format("%.1f%%%n", Float.valueOf(mObjProvider.CLR)));
                        }
                        mTvTreatProvider.setText(mObjProvider.last_name + ", " + mObjProvider.first_name);
                        provider_lat = mObjProvider.ProviderLat;
                        provider_lng = mObjProvider.ProviderLong;
                        if (provider_lat != null && provider_lng != null && !provider_lat.isEmpty() && !provider_lng.isEmpty()) {
                            providerLat = Double.parseDouble(mObjProvider.ProviderLat);
                            providerlng = Double.parseDouble(mObjProvider.ProviderLong);
                            provider_name = mObjProvider.last_name + ", " + mObjProvider.first_name;
                        }
                        if (pendingassignment != null && pendingassignment.Case_id != null) {
                            GetPinsAndDataOfCase(pendingassignment.Case_id, true);
                        } else {
                            if ((isReAssign || isAssignAcitve) && pendingassignment != null) {
                                if (!pendingassignment.Treating_provider_id.equalsIgnoreCase(mObjProvider.source_id)) {
                                    // isAssignOpen is set to false here even though the panel is
                                    // shown, so back leaves the screen instead of only closing the
                                    // panel.
                                    isAssignOpen = false;
                                    mTvSelectedProvider.setVisibility(View.VISIBLE);
                                    mTvSelectedProvider.setText(mObjProvider.last_name + ", " + mObjProvider.first_name);
                                    if (!mStrTitle.equalsIgnoreCase("Active Cases") && !mStrTitle.equalsIgnoreCase("Void Appointments")) {
                                        LastKnowProviderRequest lastKnowProviderRequest = new LastKnowProviderRequest();
                                        lastKnowProviderRequest.PatientAccount = PendingnHoldAssignment.selecteditem.patient_account;
                                        lastKnowProviderRequest.DisciplineID = PendingnHoldAssignment.selecteditem.Discipline_id;
                                        GetLastProvider(lastKnowProviderRequest);
                                    }
                                    if (mStrTitle.equalsIgnoreCase("On Hold Cases")) {
                                        ContainerProirty.setVisibility(View.GONE);
                                    } else {
                                        ContainerProirty.setVisibility(View.VISIBLE);
                                    }
                                    if (mStrTitle.equalsIgnoreCase("Void Appointments")) {
                                        ContainerProirty.setVisibility(View.GONE);
                                        cb_hold.setVisibility(View.GONE);
                                        commentSection.setVisibility(View.GONE);
                                    }
                                    ContainerHold.setVisibility(View.VISIBLE);
                                    TreatingRegion.setVisibility(View.GONE);
                                } else
                                    General.ShowDialog("Cannot reassign to same clinician", getContext());
                            } else {
                                isAssignOpen = false;

                                mTvSelectedProvider.setVisibility(View.VISIBLE);
                                mTvSelectedProvider.setText(mObjProvider.last_name + ", " + mObjProvider.first_name);
                                if (!mStrTitle.equalsIgnoreCase("Active Cases") && !mStrTitle.equalsIgnoreCase("Void Appointments")) {
                                    LastKnowProviderRequest lastKnowProviderRequest = new LastKnowProviderRequest();
                                    lastKnowProviderRequest.PatientAccount = PendingnHoldAssignment.selecteditem.patient_account;
                                    lastKnowProviderRequest.DisciplineID = PendingnHoldAssignment.selecteditem.Discipline_id;
                                    GetLastProvider(lastKnowProviderRequest);
                                }
                                if (mStrTitle.equalsIgnoreCase("On Hold Cases")) {
                                    ContainerProirty.setVisibility(View.GONE);
                                } else {
                                    ContainerProirty.setVisibility(View.VISIBLE);
                                }
                                if (mStrTitle.equalsIgnoreCase("Void Appointments")) {
                                    ContainerProirty.setVisibility(View.GONE);
                                    cb_hold.setVisibility(View.GONE);
                                    commentSection.setVisibility(View.GONE);
                                }
                                ContainerHold.setVisibility(View.VISIBLE);
                                TreatingRegion.setVisibility(View.GONE);
                            }
                        }

                    }

                }
            }

            @Override
            public void onFailure(Call<List<SuggestionProviderResponse>> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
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
     * Lists the suggested providers in a dialog. A tap makes that provider the shown one, updates
     * the count and location labels, reloads pins for the id the adapter passes, and closes the
     * dialog. The discipline is read again from PendingnHoldAssignment.selecteditem, which must be
     * set.
     */
    public void showDialog() {
        Dialog dd = new Dialog(getContext());
        dd.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dd.setCancelable(true);
        dd.setContentView(R.layout.quicklook);
        RecyclerView rv_quick_look = dd.findViewById(R.id.rv_quick_look);
        ImageView iv_cross_quicklook = dd.findViewById(R.id.iv_cross_quicklook);
        AdapterQuickLook adapterQuickLook = new AdapterQuickLook(getContext(), SelctedSuggestedProvider);
        LinearLayoutManager mLayout = new LinearLayoutManager(getContext());
        mLayout.setOrientation(LinearLayoutManager.VERTICAL);
        rv_quick_look.setLayoutManager(mLayout);
        rv_quick_look.setAdapter(adapterQuickLook);
        adapterQuickLook.setOnItemClick(new AdapterQuickLook.onItemclick() {
            @Override
            public void onItemclickClick(String provider_id, int pos) {
                selectedDisciplineID = PendingnHoldAssignment.selecteditem.Discipline_id;
                if (SelctedSuggestedProvider.get(pos).last_name != null && SelctedSuggestedProvider.get(pos).first_name != null) {
                    if (!TextUtils.isEmpty(SelctedSuggestedProvider.get(pos).IDEAL_ACTIVE_CASES) && !SelctedSuggestedProvider.get(pos).IDEAL_ACTIVE_CASES.equalsIgnoreCase("0")) {
                        mTvPatientCount.setText(SelctedSuggestedProvider.get(pos).TotalPatientAssign + "/" + SelctedSuggestedProvider.get(pos).IDEAL_ACTIVE_CASES + ", CLR: " + String.format("%.1f%%%n", Float.valueOf(SelctedSuggestedProvider.get(pos).CLR)));
                    } else
                        mTvPatientCount.setText(SelctedSuggestedProvider.get(pos).TotalPatientAssign + ", CLR: " + String.format("%.1f%%%n", Float.valueOf(SelctedSuggestedProvider.get(pos).CLR)));
                    mTvTreatProvider.setText(SelctedSuggestedProvider.get(pos).last_name + ", " + SelctedSuggestedProvider.get(pos).first_name);
                    mObjProvider = SelctedSuggestedProvider.get(pos);
                    mProviderID = mObjProvider.source_id;
                    provider_lat = SelctedSuggestedProvider.get(pos).ProviderLat;
                    provider_lng = SelctedSuggestedProvider.get(pos).ProviderLong;
                    if (provider_lat != null && provider_lng != null && !provider_lat.isEmpty() && !provider_lng.isEmpty()) {
                        providerLat = Double.parseDouble(SelctedSuggestedProvider.get(pos).ProviderLat);
                        providerlng = Double.parseDouble(SelctedSuggestedProvider.get(pos).ProviderLong);
                        provider_name = SelctedSuggestedProvider.get(pos).last_name + ", " + SelctedSuggestedProvider.get(pos).first_name;
                    }
                }
                getPinsdata(mSelectedType, mRegionID, provider_id, selectedDisciplineID);
                dd.dismiss();
            }
        });
        iv_cross_quicklook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dd.dismiss();
            }
        });
        dd.show();
    }


    /**
     * Popup for picking a region or a provider. Regions come from the pending region list, or from
     * General.RegionsList when that list is empty. Providers come from all providers under the
     * hold and active filters, and from active providers under the others. Picking an item reloads
     * the pins.
     */
    private void showPopupZipRegionsnProvider(final View v, final String value, final RTextView text) {


        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View popupView = (View) layoutInflater.inflate(R.layout.listview_popup_noheader, null);

        ListView listView = (ListView) popupView.findViewById(R.id.popup_listview);

        if (value.equalsIgnoreCase("Region")) {
            if (General.pendingRegionsList != null && General.pendingRegionsList.size() > 0) {
                list_adapter_region = new ArrayAdapter<ProviderNRegion.ReferralRegion>(getActivity(), R.layout.list_item, R.id.text1, General.pendingRegionsList);

            } else if (General.RegionsList != null && General.RegionsList.size() > 0) {
                list_adapter_region = new ArrayAdapter<ProviderNRegion.ReferralRegion>(getActivity(), R.layout.list_item, R.id.text1, General.RegionsList);

            }
            // When both region lists are empty, the adapter field keeps its earlier value, which
            // may be null and would give an empty list.
            listView.setAdapter(list_adapter_region);
            if (list_adapter_region != null) {
                if (!list_adapter_region.isEmpty()) {
                    // More than six items cap the height at 6.5 rows, and the half row shows that
                    // the list scrolls. Fewer rows get their exact height: 48 px rows give 312 px
                    // for ten items and 192 px for four.
                    if (list_adapter_region.getCount() > 6) {
                        View item = list_adapter_region.getView(0, null, listView);
                        item.measure(0, 0);
                        int maxHeight = (int) (item.getMeasuredHeight() * 6.5);
                        listView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxHeight));
                    } else if (list_adapter_region.getCount() > 0 && list_adapter_region.getCount() <= 6) {
                        View item = list_adapter_region.getView(0, null, listView);
                        item.measure(0, 0);
                        int maxHeight = item.getMeasuredHeight() * listView.getCount();

                        listView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxHeight));
                    }
                }
            }
        } else if (value.equalsIgnoreCase("Provider")) {
            if (Selectedfilter.equalsIgnoreCase("hold") || Selectedfilter.equalsIgnoreCase("Active")) {
                if (General.AllProviderList != null && General.AllProviderList.size() > 0) {
                    list_adapter_provider = new ArrayAdapter<ProviderNRegion.ProvidersList>(getActivity(), R.layout.list_item, R.id.text1, General.AllProviderList);

                    listView.setAdapter(list_adapter_provider);
                    if (list_adapter_provider.getCount() > 6) {
                        View item = list_adapter_provider.getView(0, null, listView);
                        item.measure(0, 0);
                        int maxHeight = (int) (item.getMeasuredHeight() * 6.5);
                        listView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxHeight));
                    } else if (list_adapter_provider.getCount() > 0 && list_adapter_provider.getCount() <= 6) {
                        View item = list_adapter_provider.getView(0, null, listView);
                        item.measure(0, 0);
                        int maxHeight = item.getMeasuredHeight() * listView.getCount();

                        listView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxHeight));
                    }

                }
            } else {
                if (General.AllActiveProviderList != null && General.AllActiveProviderList.size() > 0) {
                    list_adapter_provider = new ArrayAdapter<ProviderNRegion.ProvidersList>(getActivity(), R.layout.list_item, R.id.text1, General.AllActiveProviderList);
                    listView.setAdapter(list_adapter_provider);
                    if (list_adapter_provider.getCount() > 6) {
                        View item = list_adapter_provider.getView(0, null, listView);
                        item.measure(0, 0);
                        int maxHeight = (int) (item.getMeasuredHeight() * 6.5);
                        listView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxHeight));
                    } else if (list_adapter_provider.getCount() > 0 && list_adapter_provider.getCount() <= 6) {
                        View item = list_adapter_provider.getView(0, null, listView);
                        item.measure(0, 0);
                        int maxHeight = item.getMeasuredHeight() * listView.getCount();

                        listView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxHeight));
                    }

                }
            }


        }
        listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The label, the selection and the matching id are updated, and then pins are
            // reloaded. A failure is caught, and the popup is dismissed in either case.
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if (value.equalsIgnoreCase("Region")) {
                        text.setText(list_adapter_region.getItem(position).toString());
                        selectedRegion = (ProviderNRegion.ReferralRegion) list_adapter_region.getItem(position);
                        mRegionID = selectedRegion.REFERRAL_REGION_ID;
                    } else {
                        text.setText(list_adapter_provider.getItem(position).toString());
                        selectedProvider = (ProviderNRegion.ProvidersList) list_adapter_provider.getItem(position);
                        mProviderID = selectedProvider.source_id;
                    }
                    getPinsdata(mSelectedType, mRegionID, mProviderID, selectedDisciplineID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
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

        popupwindow.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        new DisplayPopup(getActivity(), false, false, false).displayPopup(v, v, popupView, popupwindow);


    }
}
