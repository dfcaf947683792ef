/*
 * Shows a map of location pins for a chosen region, provider and status filter, loaded from a
 * remote API, and a dialog listing the cases behind a tapped pin. onCreateView turns the "For"
 * argument into a filter string, takes the region and provider from the shared lists in General at
 * the static indexes mRegion and mProvider, and starts the request. The response lands in
 * mListMapData. updatevalue is called both when the response arrives and when the GoogleMap is
 * ready, so pins are drawn whichever of the two finishes last. filterList adds one marker per
 * located entry, with an icon chosen from case count, status, facility and visit type, then fits
 * the camera around them. Choosing another region or provider in the dropdown popup clears the map
 * and requests pins again.
 */
package com.dalvitro.fox.account_manager.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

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
import com.dalvitro.fox.clinician.model.response.GetClinicianDashboardAndTypesResponse;
import com.dalvitro.fox.clinician.model.response.OverLapAppointmentResponse;
import com.dalvitro.fox.clinician.model.response.PinsMapClinician;
import com.dalvitro.fox.clinician.model.response.ScheduleResponse;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.regional_director.model.response.ProviderNRegion;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.CustomMarkerView;
import com.dalvitro.fox.widgets.DisplayPopup;
import com.dalvitro.fox.widgets.MapWrapperLayout;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RButton;
import com.dalvitro.fox.widgets.RTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.StringTokenizer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MapAM extends Fragment implements OnMapReadyCallback {
    ArrayList<OverLapAppointmentResponse> getOverLapAppointList;
    /**
     * Rebuilt on each filterList pass and fed the position of every marker added, so the camera
     * can be fitted to all drawn pins.
     */
    LatLngBounds.Builder builder;
    LinearLayout lnr;
    View rl_regions, rl_provider;
    String format = "";
    public ImageView mBtnBack;
    GetClinicianDashboardAndTypesResponse.VisitTypesItem selectedVisitType;
    PopupWindow popupwindow;
    ProviderNRegion.ReferralRegion selectedRegion;
    ProviderNRegion.ProvidersList selectedProvider;
    ArrayAdapter<ProviderNRegion.ReferralRegion> list_adapter_region = null;
    ArrayAdapter<ProviderNRegion.ProvidersList> list_adapter_provider = null;
    RTextView tv_header;
    /**
     * Static indexes into General.pendingRegionsList and General.AllActiveProviderList.
     * SetRegionProvider reads them. Being static, they are shared by every instance of this
     * fragment, and this class never writes them.
     */
    public static int mRegion, mProvider;
    /**
     * Status tab labels for the dialog currently open. Insertion order keeps tabs in the order
     * their statuses first appear among the cases, and duplicates collapse into one tab.
     */
    LinkedHashSet<String> map;

    private RTextView tv_treating_region, tv_treating_provider;
    private MapView mMapView;

    private ScheduleResponse mObjSchedule;
    private List<PinsMapClinician> mListMapData;
    private List<PinsMapClinician.Case> mListAllCases;
    private Dialog dialog;
    private RTextView mTvLoc;
    private RButton mTvActive, mTvOpen, mTvPending, mTvOnHold;
    private GoogleMap googleMap;
    private ListView mLvCaseDetail;
    private MapWrapperLayout mMaplayout;
    MyProgress mProgress;
    private int mType = 1;
    private AdapterMap mAdapterCases;
    private boolean isFirstTime = true;
    /**
     * True while a pins request is in flight. onCreateView checks it before starting the first
     * request.
     */
    private boolean isLoading = false;
    private boolean isAppointmentEdit = false;
    private int mHour;
    private int mMinute;
    private String mVisitType = "";
    private boolean isRequiredAll = false;
    /**
     * Only ever set to false, which is also its starting value. displaypopup builds the status
     * tabs while it is false.
     */
    private boolean isVisitTypeAvaiable = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.am_maps, container, false);
        try {
            mMapView = (MapView) v.findViewById(R.id.mapView);
            mMaplayout = (MapWrapperLayout) v.findViewById(R.id.maplayout);
            mBtnBack = (ImageView) v.findViewById(R.id.iv_logout);
            rl_regions = (View) v.findViewById(R.id.rl_regions);
            rl_provider = (View) v.findViewById(R.id.rl_provider);
            tv_header = (RTextView) v.findViewById(R.id.tv_header);
            tv_treating_region = (RTextView) v.findViewById(R.id.tv_treating_region);
            tv_treating_provider = (RTextView) v.findViewById(R.id.tv_treating_provider);
            // The MapView needs its lifecycle forwarded by hand. onCreate must receive the saved
            // state before getMapAsync, and the overrides further down forward resume, pause,
            // destroy and low-memory.
            mMapView.onCreate(savedInstanceState);
            try {
                // An initialisation failure is only logged, so the rest of the view setup still
                // runs.
                MapsInitializer.initialize(getActivity().getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Resumes the map at once so it starts rendering inside this freshly inflated view,
            // without waiting for the fragment's own onResume.
            mMapView.onResume();
            mBtnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Leaves the screen by removing this fragment in a new transaction rather than
                    // by popping a back stack entry.
                    getActivity().getSupportFragmentManager().beginTransaction().remove(MapAM.this).commit();
                }
            });
            rl_regions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopupZipRegionsnProvider(rl_regions, "Region", tv_treating_region);
                }
            });
            rl_provider.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopupZipRegionsnProvider(rl_provider, "Provider", tv_treating_provider);
                }
            });

            // The map arrives later in onMapReady. That can happen before or after the pins
            // response, and updatevalue copes with either order.
            mMapView.getMapAsync(this);
            // Without arguments, mVisitType stays empty, the request is sent with no filter and
            // the header keeps the text from the layout.
            if (getArguments() != null) {
                mVisitType = getArguments().getString("For", "");
                isRequiredAll = false;
                int type;
                // Two steps turn the incoming label into the filter string sent to the server:
                // label to a small int, then int to filter. For example, "open issue" becomes 4,
                // then "open issues", and "Active" becomes 3, then "Active". A String switch
                // compares with equals, so the labels must match case exactly. An unknown label
                // maps to -1, which no case of the second switch handles, so the label itself is
                // sent as the filter.
                switch (mVisitType) {
                    case "Evaluation":
                        type = 1;
                        break;
                    case "Progress Note":
                        type = 2;
                        break;
                    case "Active":
                        type = 3;
                        break;
                    case "on hold":
                        type = 6;
                        break;
                    case "pending assignment":
                        type = 5;
                        break;
                    case "open issue":
                        type = 4;
                        break;
                    case "Visit":
                        type = 0;
                        break;
                    case "":
                        type = 8;
                        break;
                    case "Admit":
                        type = 7;
                        break;
                    default:
                        type = -1;
                        break;
                }
                switch (type) {
                    case 0:
                        mVisitType = "5443";
                        break;
                    case 1:
                        mVisitType = "5441";
                        break;
                    case 2:
                        mVisitType = "5442";
                        break;
                    case 3:
                        mVisitType = "Active";
                        break;
                    case 4:
                        mVisitType = "open issues";
                        break;
                    case 5:
                        mVisitType = "pending assignments";
                        break;
                    case 6:
                        mVisitType = "on hold";
                        break;
                    case 7:
                        mVisitType = "non-admission";
                        break;
                    case 8:
                        mVisitType = "";
                        break;

                }
            }
            // Only the status filters change the header. The numeric visit filters and the empty
            // filter leave the layout's header text as it is.
            if (mVisitType.equalsIgnoreCase("Active")) {
                tv_header.setText("Active");
            } else if (mVisitType.equalsIgnoreCase("open issues")) {
                tv_header.setText("Open Issues");
            } else if (mVisitType.equalsIgnoreCase("pending assignments")) {
                tv_header.setText("Pending Assignments");
            } else if (mVisitType.equalsIgnoreCase("on hold")) {
                tv_header.setText("On Hold");
            } else if (mVisitType.equalsIgnoreCase("non-admission")) {
                tv_header.setText("Non Admit");
            }
            // Must run before the request below, which reads selectedRegion and selectedProvider.
            // If the region list is null or empty, selectedRegion stays null, the next call
            // throws, and the outer catch logs it, so the view is returned without loading any
            // pins.
            SetRegionProvider();
            if (!isLoading) {
                GetPinsDataClinicianActiveAM(selectedRegion.REFERRAL_REGION_ID, selectedProvider.source_id, mVisitType, "");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    /**
     * Picks the region and provider at the static indexes and shows their labels. A provider is
     * shown as "last, first", or just the first name when the last name is empty. When there is no
     * provider list, a placeholder provider with an empty source_id is used and "All Providers" is
     * shown, so requests carry an empty provider id.
     */
    private void SetRegionProvider() {
        if (General.pendingRegionsList != null && General.pendingRegionsList.size() > 0) {
            selectedRegion = General.pendingRegionsList.get(mRegion);
            tv_treating_region.setText(selectedRegion.REFERRAL_REGION_NAME);
        }
        if (General.AllActiveProviderList != null && General.AllActiveProviderList.size() > 0) {
            selectedProvider = General.AllActiveProviderList.get(mProvider);
            if (TextUtils.isEmpty(selectedProvider.last_name)) {
                tv_treating_provider.setText(selectedProvider.first_name);
            } else {
                tv_treating_provider.setText(selectedProvider.last_name + ", " + selectedProvider.first_name);
            }
        } else {
            selectedProvider = new ProviderNRegion.ProvidersList();
            selectedProvider.source_id = "";
            tv_treating_provider.setText("All Providers");
        }
    }

    /**
     * Builds a single-choice dropdown anchored under v. value picks the region list ("Region",
     * compared ignoring case) or the provider list (anything else), and text is the label that
     * gets updated when an item is chosen.
     */
    private void showPopupZipRegionsnProvider(final View v, final String value, final RTextView text) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View wrapper = null;

        wrapper = inflater.inflate(R.layout.listview_popup_noheader, null);
        ListView listView = wrapper
                .findViewById(R.id.popup_listview);

        // The region adapter is rebuilt only when the shared list has entries. Otherwise the
        // adapter from an earlier popup, or null, is set on the list.
        if (value.equalsIgnoreCase("Region")) {
            if (General.pendingRegionsList != null && General.pendingRegionsList.size() > 0) {
                list_adapter_region = new ArrayAdapter<>(getActivity(),
                        R.layout.list_item, R.id.text1, General.pendingRegionsList);
            }
            listView.setAdapter(list_adapter_region);
        } else {
            // When the provider list is empty, no adapter is set, so the popup opens with nothing
            // to choose.
            if (General.AllActiveProviderList != null && General.AllActiveProviderList.size() > 0) {
                list_adapter_provider = new ArrayAdapter(getActivity(),
                        R.layout.list_item, R.id.text1, General.AllActiveProviderList);
                listView.setAdapter(list_adapter_provider);
            }
        }

        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                try {


                    if (value.equalsIgnoreCase("Region")) {
                        text.setText(list_adapter_region.getItem(position)
                                .toString());
                        selectedRegion = list_adapter_region.getItem(position);
                        // Picking a region resets the provider (and its label) to the first entry
                        // returned for that region, then reloads the pins for that pair.
                        selectedProvider = General.providersLists(selectedRegion.REFERRAL_REGION_ID).get(0);
                        tv_treating_provider.setText(selectedProvider.toString());
                    } else {
                        text.setText(list_adapter_provider.getItem(position)
                                .toString());
                        selectedProvider = list_adapter_provider.getItem(position);
                    }
                    // Reloads the pins for the new pair, keeping the same status filter and an
                    // empty discipline id. Any exception during the selection is logged, and the
                    // popup is still dismissed below.
                    GetPinsDataClinicianActiveAM(selectedRegion.REFERRAL_REGION_ID, selectedProvider.source_id, mVisitType, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                popupwindow.dismiss();
            }
        });
        popupwindow = new PopupWindow(getActivity());
        // Taps outside the popup close it and are consumed by returning true. Every other touch
        // returns false and reaches the list normally.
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

        DisplayPopup dp = new DisplayPopup(getActivity(), false, false, false);
        dp.displayPopup(v, v, wrapper, popupwindow);

    }

    /**
     * Does nothing at all when offline: no progress dialog, no error message and no request.
     * Otherwise it clears the current markers first, so pins from the previous filter disappear
     * even when the new response turns out empty. The user id and practice code come from
     * General.userLoginResponse.
     */
    private void GetPinsDataClinicianActiveAM(String RegionID, String ProviderID, String filter, String DisciplineID) {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        if (googleMap != null) {
            googleMap.clear();
        }
        isLoading = true;
        mProgress = MyProgress.show(getActivity(), "Loading, please wait.");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class)
                .GetPinsDataClinicianActiveAM(General.userLoginResponse.userID, RegionID, ProviderID, filter, DisciplineID, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<List<PinsMapClinician>>() {
            @Override
            public void onResponse(Call<List<PinsMapClinician>> call, Response<List<PinsMapClinician>> response) {
                // The progress dialog is closed before anything else so it never stays up. A null
                // or empty body leaves the map cleared and mListMapData unchanged, so no markers
                // are drawn.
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
                // Failures while offline are silent. Any other failure, including a null
                // throwable, shows the same generic dialog.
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
     * These four overrides forward the fragment lifecycle to the MapView, which will not render or
     * release its resources correctly without them.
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

    @Override
    public void onMapReady(GoogleMap googleMaps) {
        googleMap = googleMaps;
        if (googleMap != null) {
            Log.d("map", "map is loded ");
        }

        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {
                // A pin for one case at a "Private Home" facility opens no dialog. Every other pin
                // opens the case dialog. Returning false lets the map also run its default marker
                // behaviour.
                if (marker != null && marker.getTag() != null && ((PinsMapClinician) marker.getTag()).cases != null && ((PinsMapClinician) marker.getTag()).cases.size() == 1 && ((PinsMapClinician) marker.getTag()).facilityName.equalsIgnoreCase("Private Home")) {
                    PinsMapClinician mResponseObj = ((PinsMapClinician) marker.getTag());
                } else {
                    try {

                        // A fresh dialog is built on every tap, and the view fields are pointed at
                        // its widgets, so displaypopup fills the dialog that is about to be shown.
                        dialog = new Dialog(getActivity());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(true);
                        dialog.setContentView(R.layout.tapmarkerinfo_clinician);
                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lnr = dialog.findViewById(R.id.lnr);
                        mTvLoc = (RTextView) dialog.findViewById(R.id.lableLocation);
                        mTvActive = (RButton) dialog.findViewById(R.id.lableActive);
                        mTvOpen = (RButton) dialog.findViewById(R.id.lableOpen);
                        mTvPending = (RButton) dialog.findViewById(R.id.lablePending);
                        mTvOnHold = (RButton) dialog.findViewById(R.id.lableOnHold);
                        mLvCaseDetail = (ListView) dialog.findViewById(R.id.lv_casedetail);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dialog.show();
                    // Runs after show so the dialog's views are attached when their content is
                    // filled in.
                    displaypopup(marker);
                }
                return false;
            }
        });
        updatevalue();
    }

    /**
     * Counts the cases of the tapped pin by status, sets the location title, adds one tab per
     * status found and lists those cases. Only cases with a null visitType are counted or listed.
     * The status is upper-cased before matching, so "Active" and "ACTIVE" both count as active,
     * and a status that matches no case is left out of the list. For example, cases ACTIVE, ON
     * HOLD, ACTIVE give the tabs "Active (2)" and "Hold (1)", with Active checked.
     */
    private void displaypopup(Marker marker) {
        int mCountActive = 0;
        int mCountOpen = 0;
        int mCountPending = 0;
        int mCountOnHold = 0;
        int mCountNonAdmit = 0;
        PinsMapClinician mObj = ((PinsMapClinician) marker.getTag());
        // Skips filling the dialog when the marker's info window is already showing or the pin has
        // no cases, which leaves the new dialog showing its layout defaults.
        if (!marker.isInfoWindowShown() && mObj.cases != null && mObj.cases.size() >= 1) {

            if (TextUtils.isEmpty(mObj.nAME)) {
                mTvLoc.setText("");
            } else {
                mTvLoc.setText(mObj.nAME);
            }
            mListAllCases = new ArrayList<>();
            map = new LinkedHashSet<String>();
            for (PinsMapClinician.Case c : mObj.cases) {
                try {
                    if (c.visitType == null) {
                        // Any case without a visit type hides the pending button of this dialog.
                        mTvPending.setVisibility(View.GONE);
                        isVisitTypeAvaiable = false;
                        switch (c.status.toUpperCase()) {

                            case "ACTIVE":
                                mCountActive = mCountActive + 1;
                                mListAllCases.add(c);
                                map.add("Active");
                                break;
                            case "OPEN ISSUES":
                                mCountOpen = mCountOpen + 1;
                                mListAllCases.add(c);
                                map.add("Open");
                                break;
                            case "ON HOLD":
                                mCountOnHold = mCountOnHold + 1;
                                mListAllCases.add(c);
                                map.add("Hold");
                                break;
                            case "PENDING ASSIGNMENTS":
                            case "Pending Asssignments":
                                mCountPending = mCountPending + 1;
                                mListAllCases.add(c);
                                map.add("Pending");
                                break;
                            case "Non-Admission":
                            case "NON-ADMISSION":
                                mCountNonAdmit = mCountNonAdmit + 1;
                                mListAllCases.add(c);
                                map.add("Admit");
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (!isVisitTypeAvaiable) {
                // Each status gets equal width: the weight sum is the number of distinct statuses,
                // and every button has weight 1 and width 0. The group is added to lnr of the
                // dialog that was just built, so tabs never pile up across taps. No change
                // listener is attached, so the list below shows every counted case whichever tab
                // is checked.
                RadioGroup radioGroup = new RadioGroup(getContext());
                RadioButton radioButton;
                if (map.size() > 0) {
                    radioGroup.setWeightSum(map.size());
                    radioGroup.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams layoutParams;
                    int i = 0;
                    for (String mVisittions : map) {
                        radioButton = new RadioButton(getContext());
                        layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                        radioButton.setBackgroundResource(R.drawable.acc_selector);
                        radioButton.setTextColor(getActivity().getResources().getColor(R.color.white));
                        radioButton.setTextSize(18);
                        if (mVisittions.equalsIgnoreCase("Active")) {
                            radioButton.setText("Active" + " (" + mCountActive + ")");
                        }
                        if (mVisittions.equalsIgnoreCase("Pending")) {
                            radioButton.setText("Pending" + " (" + mCountPending + ")");
                        }
                        if (mVisittions.equalsIgnoreCase("Open")) {
                            radioButton.setText("Open" + " (" + mCountOpen + ")");
                        }
                        if (mVisittions.equalsIgnoreCase("Hold")) {
                            radioButton.setText("Hold" + " (" + mCountOnHold + ")");
                        }
                        if (mVisittions.equalsIgnoreCase("Admit")) {
                            radioButton.setText("Non Admit" + " (" + mCountNonAdmit + ")");
                        }

                        radioButton.setWidth(0);
                        radioButton.setGravity(Gravity.CENTER);
                        // Removing the radio circle lets the selector background act as the tab's
                        // look for its checked and unchecked states.
                        radioButton.setButtonDrawable(null);
                        radioGroup.addView(radioButton, layoutParams);

                        // Checks the first tab, which is the first status met in the case loop.
                        if (i == 0) {
                            radioButton.setChecked(true);
                        }
                        i++;


                    }
                    lnr.addView(radioGroup);
                }
            }

            // The case list shows exactly the cases that were counted above, in their original
            // order.
            mAdapterCases = new AdapterMap(getActivity(), mListAllCases);
            mLvCaseDetail.setAdapter(mAdapterCases);
            mLvCaseDetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                }
            });
        }

    }

    /**
     * Draws only when both the map and a non-empty pins list exist. It is called from both the
     * network callback and onMapReady, so whichever finishes last triggers the drawing.
     */
    private void updatevalue() {
        if (googleMap != null && mListMapData != null && mListMapData.size() > 0) {
            isFirstTime = false;
            filterList(mListMapData);
        }
    }

    /**
     * Adds one marker per entry that has both coordinates. Entries missing either coordinate get
     * no marker and are left out of the camera bounds. Latitude and longitude are parsed from
     * strings.
     */
    private void filterList(List<PinsMapClinician> list) {

        builder = new LatLngBounds.Builder();
        for (PinsMapClinician user : list) {

            MarkerOptions options;
            Marker marker;
            if (user.longitude != null && user.longitude.trim().length() > 0 && user.latitude != null && user.latitude.trim().length() > 0) {
                double lat = Double.parseDouble(user.latitude);
                double lng = Double.parseDouble(user.longitude);

                options = new MarkerOptions().position(new LatLng(lat, lng));
                BitmapDescriptor points = null;
                // A pin with one case gets a per-patient label ("Last, First", provider code, case
                // number). An ACTIVE case at "Private Home" is checked in this order: an
                // appointment today wins, then the visit type gives the icon (visit green,
                // progress note purple, evaluation, re-evaluation or re-certification blue,
                // anything else the plain pin). An ACTIVE case elsewhere uses the aggregate
                // colouring of setMapsIcons.
                if (user.cases != null && user.cases.size() == 1) {
                    PinsMapClinician.Case mCase = user.cases.get(0);
                    switch (mCase.status.toUpperCase()) {

                        case "ACTIVE":
                            if (user.facilityName.equalsIgnoreCase("Private Home")) {
                                if (mCase.appointmentDate != null && mCase.appointmentDate.trim().length() > 0 && General.isToDay(mCase.appointmentDate)) {
                                    points = getMarkerIcon(mCase.patientLastName + ", " + mCase.patientFirstName, mCase.FOX_PROVIDER_CODE, R.drawable.ic_appt_pin, false, 0, mCase.caseNo);
                                } else if (mCase.visitType != null && mCase.visitType.trim().equalsIgnoreCase("visit")) {
                                    points = getMarkerIcon(mCase.patientLastName + ", " + mCase.patientFirstName, mCase.FOX_PROVIDER_CODE, R.drawable.marker_green, false, 0, mCase.caseNo);

                                } else if (mCase.visitType != null && mCase.visitType.trim().equalsIgnoreCase("Progress Note")) {
                                    points = getMarkerIcon(mCase.patientLastName + ", " + mCase.patientFirstName, mCase.FOX_PROVIDER_CODE, R.drawable.marker_purple, false, 0, mCase.caseNo);

                                } else if ((mCase.visitType != null && mCase.visitType.trim().equalsIgnoreCase("Evaluation"))
                                        || (mCase.visitType != null && mCase.visitType.trim().equalsIgnoreCase("Re-evaluation"))
                                        || (mCase.visitType != null && mCase.visitType.trim().equalsIgnoreCase("Re-certification"))) {
                                    points = getMarkerIcon(mCase.patientLastName + ", " + mCase.patientFirstName, mCase.FOX_PROVIDER_CODE, R.drawable.marker_blue_eval, false, 0, mCase.caseNo);

                                } else {
                                    points = getMarkerIcon(mCase.patientLastName + ", " + mCase.patientFirstName, mCase.FOX_PROVIDER_CODE, R.drawable.new_pin, false, 0, mCase.caseNo);
                                }
                            } else {
                                points = setMapsIcons(user);
                            }

                            break;
                        // A single case with any other status gets the plain pin at "Private
                        // Home", or else a facility pin with a counter of one.
                        default:
                            if (user.facilityName.equalsIgnoreCase("Private Home")) {
                                points = getMarkerIcon(mCase.patientLastName + ", " + mCase.patientFirstName, mCase.FOX_PROVIDER_CODE, R.drawable.new_pin, false, 0, mCase.caseNo);

                            } else {

                                points = getMarkerIcon(user.nAME, user.FacilityCode, R.drawable.marker_blue, true, user.cases.size(), null);
                            }

                            break;
                    }

                } else if (user.cases != null && user.cases.size() > 1) {

                    // Pins with several cases always use the aggregate colouring. Pins with a null
                    // or empty case list reach the marker with points still null, so no custom
                    // icon is set.
                    points = setMapsIcons(user);
                }
                options.icon(points);
                marker = googleMap.addMarker(options);
                // The whole entry is stored as the tag. The tap handler and displaypopup read the
                // cases and names back from it.
                marker.setTag(user);
                builder.include(marker.getPosition());
            }
        }
        // The camera is moved only when the first entry has coordinates. That check also
        // guarantees the builder holds at least one point, which build() requires.
        if (list.get(0).longitude != null && list.get(0).longitude.trim().length() > 0 && list.get(0).latitude != null && list.get(0).latitude.trim().length() > 0) {
            Double lat2 = Double.parseDouble(list.get(0).latitude);
            Double lng2 = Double.parseDouble(list.get(0).longitude);

            int padding;
            final CameraUpdate cu;
            DisplayMetrics metrics = getResources().getDisplayMetrics();

            // Fits the bounds into a box half the screen's width and height, with padding of 20%
            // of that half width. For example, a 1080 by 2160 pixel screen gives a 540 by 1080 box
            // with 108 pixels of padding.
            int width = metrics.widthPixels / 2;
            int height = metrics.heightPixels / 2;

            padding = (int) ((double) width * 0.20);

            cu = CameraUpdateFactory.newLatLngBounds(builder.build(), width, height, padding);
            googleMap.animateCamera(cu);

        }

    }

    /**
     * Sorts each case into red, purple or orange, marks the matching flag on the case object
     * itself, and colours the pin by whichever colour has strictly the most cases. Any tie, or no
     * flagged case, gives green. For example, red 2, purple 2, orange 0 gives a green pin, while
     * red 3, purple 1 gives a red pin. The pin label is the facility name and code with the total
     * case count.
     */
    private BitmapDescriptor setMapsIcons(PinsMapClinician mObj) {
        BitmapDescriptor points;
        int mCountRed = 0, mCountPurple = 0, mCountOrange = 0;
        for (PinsMapClinician.Case mCase : mObj.cases) {
            try {

                String admissionDate = mCase.ADMISSION_DATE;
                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                Calendar c = Calendar.getInstance();
                String date = sdf.format(c.getTime());
                // With an admission date, only its first space-separated token is parsed as
                // MM/dd/yyyy and compared with today, also reduced to a date. The gap is absolute
                // and rounded to whole days. A case admitted 12 days ago (or 12 days ahead) gives
                // 12, which is over 10, so it turns red if it has no amount and zero completed
                // appointments.
                if (admissionDate != null && !TextUtils.isEmpty(admissionDate)) {
                    StringTokenizer st = new StringTokenizer(admissionDate, " ");
                    admissionDate = st.nextToken().trim();

                    Date d1;
                    Date d2;

                    d1 = sdf.parse(date);
                    d2 = sdf.parse(admissionDate);
                    //in milliseconds
                    long diff = Math.abs(d1.getTime() - d2.getTime());
                    long diffDays = Math.round(diff / (24.0 * 60 * 60 * 1000));

                    if (diffDays > 10) {
                        if (!TextUtils.isEmpty(mCase.totalCompletedAppointments)) {
                            int totalCompletedAppointments = Integer.valueOf(mCase.totalCompletedAppointments);
                            if (TextUtils.isEmpty(mCase.amount) && totalCompletedAppointments == 0) {
                                mCountRed = mCountRed + 1;
                                mCase.isRedmap_icon = true;
                            }

                        }
                    }

                } else {
                    // With no admission date but a DOS, the case turns purple when the DOS falls
                    // after the moment exactly ten days before now, and there is no amount and
                    // zero completed appointments. The DOS is parsed at midnight while the cutoff
                    // keeps the current time of day.
                    if (!TextUtils.isEmpty(mCase.DOS)) {
                        Date d1 = sdf.parse(mCase.DOS);
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(c.getTime());
                        cal.add(Calendar.DATE, -10);
                        Date date2 = cal.getTime();
                        String date2S = sdf.format(date2);
                        if (date2.getTime() < d1.getTime()) {
                            int totalCompletedAppointments = Integer.valueOf(mCase.totalCompletedAppointments);
                            if (TextUtils.isEmpty(mCase.amount) && totalCompletedAppointments == 0) {
                                mCountPurple = mCountPurple + 1;
                                mCase.isPurpleMapicon = true;
                            }
                        }

                    } else {
                        // With neither date, a case turns orange when it has a
                        // completed-appointment count of zero and no amount.
                        if (!TextUtils.isEmpty(mCase.totalCompletedAppointments)) {
                            int str = Integer.valueOf(mCase.totalCompletedAppointments);
                            if (TextUtils.isEmpty(mCase.amount) && str == 0) {
                                mCountOrange = mCountOrange + 1;
                                mCase.isOrangeMapIcon = true;
                            }
                        }


                    }
                }
            } catch (Exception e) {
                // A parse failure on one case is logged and only that case goes uncounted. The
                // others are still classified.
                e.printStackTrace();
            }


        }
        if (mCountRed > mCountPurple && mCountRed > mCountOrange) {
            points = getMarkerIcon(mObj.nAME, mObj.FacilityCode, R.drawable.red_pin_new, true, mObj.cases.size(), null);
        } else if (mCountPurple > mCountRed && mCountPurple > mCountOrange) {
            points = getMarkerIcon(mObj.nAME, mObj.FacilityCode, R.drawable.purple_pin_new, true, mObj.cases.size(), null);
        } else if (mCountOrange > mCountRed && mCountOrange > mCountPurple) {
            points = getMarkerIcon(mObj.nAME, mObj.FacilityCode, R.drawable.orange_pin_new, true, mObj.cases.size(), null);
        } else {
            points = getMarkerIcon(mObj.nAME, mObj.FacilityCode, R.drawable.green_pin_new, true, mObj.cases.size(), null);
        }

        return points;
    }


    /**
     * Renders a CustomMarkerView off screen and turns it into a marker bitmap. The view is
     * measured with no size limit, laid out at its own measured size and drawn into its drawing
     * cache, which is then wrapped as a BitmapDescriptor.
     */
    public BitmapDescriptor getMarkerIcon(String name, String nPI, int markerImg, boolean isForCounter, int total, String mColor) {
        CustomMarkerView customMarkerView = new CustomMarkerView(getActivity(), name, nPI, markerImg, isForCounter, total, mColor);
        customMarkerView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        customMarkerView.layout(0, 0, customMarkerView.getMeasuredWidth(), customMarkerView.getMeasuredHeight());
        customMarkerView.setDrawingCacheEnabled(true);
        customMarkerView.invalidate();
        customMarkerView.buildDrawingCache(false);
        return BitmapDescriptorFactory.fromBitmap(customMarkerView.getDrawingCache());
    }

    /**
     * Fills the dialog's case list. Each row shows a coloured badge, the patient name, the case
     * number and the provider code.
     */
    private class AdapterMap extends ArrayAdapter<PinsMapClinician.Case> {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        private ViewHolder holder = null;

        public AdapterMap(Context context, List<PinsMapClinician.Case> mList) {
            super(context, R.layout.row_markerinfo, mList);
        }

        @NonNull
        @Override
        public View getView(int position, View mView, @NonNull ViewGroup parent) {
            // Only new rows are inflated and given a ViewHolder. Recycled rows get their holder
            // back from the view tag.
            if (mView == null) {
                mView = inflater.inflate(R.layout.row_markerinfo, parent, false);
                holder = new ViewHolder();
                holder.tvcircle = (TextView) mView.findViewById(R.id.tvcircle);
                holder.mTvName = (TextView) mView.findViewById(R.id.tvName);
                holder.mTvCase = (TextView) mView.findViewById(R.id.tvCase);
                holder.providercode = (TextView) mView.findViewById(R.id.providercode);
                mView.setTag(holder);
            } else {
                holder = (MapAM.AdapterMap.ViewHolder) mView.getTag();
            }
            PinsMapClinician.Case caseObj = getItem(position);
            try {


                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                Calendar c = Calendar.getInstance();
                String date = sdf.format(c.getTime());
                String admissionDate = caseObj.ADMISSION_DATE;
                // The badge uses the same date and appointment tests as setMapsIcons. Red means
                // admitted more than 10 days from today with no amount and zero completed
                // appointments. Orange means neither date is set, the completed count is zero and
                // there is no amount. Green means neither date nor a completed count is set.
                if (admissionDate != null && !TextUtils.isEmpty(admissionDate)) {
                    StringTokenizer st = new StringTokenizer(admissionDate, " ");
                    admissionDate = st.nextToken().trim();

                    Date d1;
                    Date d2;

                    d1 = sdf.parse(date);
                    d2 = sdf.parse(admissionDate);
                    //in milliseconds
                    long diff = Math.abs(d1.getTime() - d2.getTime());
                    long diffDays = Math.round(diff / (24.0 * 60 * 60 * 1000));

                    if (diffDays > 10) {
                        if (!TextUtils.isEmpty(caseObj.totalCompletedAppointments)) {
                            int totalCompletedAppointments = Integer.valueOf(caseObj.totalCompletedAppointments);
                            if (TextUtils.isEmpty(caseObj.amount) && totalCompletedAppointments == 0) {
                                holder.tvcircle.setBackground(getResources().getDrawable(R.drawable.badge_circle_red_map));
                            }

                        }
                    }

                } else {
                    if (!TextUtils.isEmpty(caseObj.DOS)) {
                        Date d1 = sdf.parse(caseObj.DOS);
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(c.getTime());
                        cal.add(Calendar.DATE, -10);
                        Date date2 = cal.getTime();
                        String date2S = sdf.format(date2);
                        if (date2.getTime() < d1.getTime()) {
                            int totalCompletedAppointments = Integer.valueOf(caseObj.totalCompletedAppointments);
                            if (TextUtils.isEmpty(caseObj.amount) && totalCompletedAppointments == 0) {
                            }
                        }

                    } else {
                        if (!TextUtils.isEmpty(caseObj.totalCompletedAppointments)) {
                            int str = Integer.valueOf(caseObj.totalCompletedAppointments);
                            if (TextUtils.isEmpty(caseObj.amount) && str == 0) {
                                holder.tvcircle.setBackground(getResources().getDrawable(R.drawable.badge_circle_orangle_map));

                            }
                        } else {
                            holder.tvcircle.setBackground(getResources().getDrawable(R.drawable.badge_circle_green_map));
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A missing last name shows "N/A" instead of a name built partly from nulls.
            if (TextUtils.isEmpty(caseObj.patientLastName)) {
                holder.mTvName.setText("N/A");
            } else {
                holder.mTvName.setText(caseObj.patientLastName + ", " + caseObj.patientFirstName);
            }
            holder.mTvCase.setText(caseObj.caseNo);
            if (TextUtils.isEmpty(caseObj.FOX_PROVIDER_CODE)) {
                holder.providercode.setText("N/A");
            } else {
                holder.providercode.setText(caseObj.FOX_PROVIDER_CODE);
            }
            return mView;
        }

        class ViewHolder {
            TextView tvcircle;
            TextView mTvName, mTvCase, providercode;
        }
    }
}
