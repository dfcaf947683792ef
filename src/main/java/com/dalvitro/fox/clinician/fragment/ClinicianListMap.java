/*
 * Shows clinician locations on a Google map and lets the user pick a referral region to reload
 * them. onCreateView wires the views, starts the MapView and sends the first pin request with
 * region "0". The network answer fills two lists, facility entries and point entries, and
 * updatevalue turns them into markers once both the map and the data exist; because it runs from
 * onMapReady and from the response, whichever of the two arrives last still draws. Each marker
 * carries its data item as its tag, and the marker click handler reads that tag to either ignore
 * the tap or open a dialog listing that facility's clinicians. Picking a region in the popup
 * re-runs the request, which clears the map first when the device is online.
 */
package com.dalvitro.fox.clinician.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.model.response.ClinicanListMapResponse;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.regional_director.model.response.ProviderNRegion;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.CustomMarkerView;
import com.dalvitro.fox.widgets.DisplayPopup;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RTextView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClinicianListMap extends Fragment implements OnMapReadyCallback {
    public ImageView mBtnBack;
    View mRootView;
    /**
     * Collects the position of each marker drawn in one updatevalue pass; it is recreated at the
     * start of every pass so positions from an earlier region do not widen the camera fit.
     */
    LatLngBounds.Builder builder;
    /**
     * TotalSize is the item count of the latest response across both lists, and sizeCompare counts
     * the items filterList has walked in the current pass; the camera is fitted only when the two
     * match, which is after the last list is walked.
     */
    int TotalSize = 0, sizeCompare = 0;
    /**
     * MapsData holds facility entries and PoointMapsData holds point entries from the latest
     * response; both are reset to empty lists whenever a response arrives.
     */
    List<ClinicanListMapResponse.FacilityMapsDatum> MapsData, PoointMapsData;
    private MapView mMapView;
    private GoogleMap googleMap;
    private RTextView mTvLoc;
    private RTextView tv_header;
    private Dialog dialog;
    private ListView mLvCaseDetail;
    AdapterMap mAdapterCases;
    PopupWindow popupwindow;
    LinearLayout rl_regions;
    View rl_provider;
    private RTextView tv_treating_region, tv_treating_provider;
    ProviderNRegion.ProvidersList selectedProvider;
    ProviderNRegion.ReferralRegion selectedRegion;
    /**
     * Stays null until the popup is opened while the shared region list has entries.
     */
    ArrayAdapter<ProviderNRegion.ReferralRegion> list_adapter_region = null;
    MyProgress mProgress;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.am_maps, container, false);
        mMapView = (MapView) mRootView.findViewById(R.id.mapView);
        mBtnBack = (ImageView) mRootView.findViewById(R.id.iv_logout);
        rl_regions = (LinearLayout) mRootView.findViewById(R.id.rl_regions);
        rl_provider = mRootView.findViewById(R.id.rl_provider);
        tv_header = (RTextView) mRootView.findViewById(R.id.tv_header);
        tv_treating_region = (RTextView) mRootView.findViewById(R.id.tv_treating_region);
        tv_treating_provider = (RTextView) mRootView.findViewById(R.id.tv_treating_provider);
        rl_regions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupZipRegionsnProvider(rl_regions, "Region", tv_treating_region);
            }
        });

        tv_header.setText("Clinician Map");
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing itself from the activity's fragment manager serves as the back action;
                // onPause and onDestroy then pass the teardown on to the map view.
                getActivity().getSupportFragmentManager()
                        .beginTransaction().remove(ClinicianListMap.this).commit();
            }
        });

        // The provider row is hidden, so region is the only filter the screen offers.
        rl_provider.setVisibility(View.GONE);

        // MapView needs the host's lifecycle calls passed on to it, and onCreate must come before
        // getMapAsync; onMapReady fires later, so its first updatevalue usually finds no data yet.
        mMapView.onCreate(savedInstanceState);
        mMapView.onResume();
        mMapView.getMapAsync(this);

        // Preselects the label of the first shared region; the first request below still asks with
        // "0" rather than that region's ID.
        SetRegionProvider();
        GetPinsDataClinicianListMap("0");
        return mRootView;
    }


    private void SetRegionProvider() {
        // When the shared list is null or empty, the label keeps the layout's default text and
        // selectedRegion stays null.
        if (General.pendingRegionsList != null && General.pendingRegionsList.size() > 0) {
            selectedRegion = General.pendingRegionsList.get(0);
            tv_treating_region.setText(selectedRegion.REFERRAL_REGION_NAME);
        }
    }

    private void showPopupZipRegionsnProvider(final LinearLayout v, final String value,
                                              final RTextView text) {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = layoutInflater.inflate(R.layout.listview_popup_noheader, null);
        ListView listView = (ListView) customView.findViewById(R.id.popup_listview);

        // An adapter is built only in "Region" mode; when the shared list is empty,
        // list_adapter_region keeps its earlier value, which may be null, and the popup list shows
        // nothing.
        if (value.equalsIgnoreCase("Region")) {
            if (General.pendingRegionsList != null && General.pendingRegionsList.size() > 0) {
                list_adapter_region = new ArrayAdapter<ProviderNRegion.ReferralRegion>(getActivity(),
                        R.layout.list_item, R.id.text1, General.pendingRegionsList);
            }
            listView.setAdapter(list_adapter_region);
        }

        listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view1, int position, long id) {
                // A pick updates the label and selectedRegion and reloads the pins for that
                // region's ID; any exception is printed, and the popup is dismissed either way.
                try {
                    if (value.equalsIgnoreCase("Region")) {
                        text.setText(list_adapter_region.getItem(position).toString());
                        selectedRegion = list_adapter_region.getItem(position);
                        tv_treating_region.setText(selectedRegion.REFERRAL_REGION_NAME);

                    }
                    GetPinsDataClinicianListMap(selectedRegion.REFERRAL_REGION_ID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                popupwindow.dismiss();
            }
        });

        popupwindow = new PopupWindow(getActivity());
        popupwindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // A tap outside the popup dismisses it; other touches return false so the list
                // still receives them.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupwindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        popupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        DisplayPopup displayPopup = new DisplayPopup(getActivity(), false, false, false);
        displayPopup.displayPopup(v, v, customView, popupwindow);
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        this.googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                try {
                    ClinicanListMapResponse.FacilityMapsDatum mapData = null;
                    if (marker != null && marker.getTag() != null)
                        mapData = (ClinicanListMapResponse.FacilityMapsDatum) marker.getTag();
                    // Point markers return true, consuming the tap so no dialog opens and the map
                    // runs none of its default marker behaviour; facility markers open the
                    // clinician dialog and return false, so the map also centers on the marker and
                    // shows its info window.
                    if (mapData != null && mapData.isMapPins) {
                        return true;
                    } else {
                        // A new dialog is built on every tap, and mTvLoc and mLvCaseDetail are
                        // pointed at its views before displaypopup fills them.
                        dialog = new Dialog(getActivity());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(true);
                        dialog.setContentView(R.layout.tapmarkerinfo_clinician);
                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);

                        mTvLoc = dialog.findViewById(R.id.lableLocation);
                        mLvCaseDetail = dialog.findViewById(R.id.lv_casedetail);
                        dialog.show();
                        displaypopup(marker);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
        // Draws any data that arrived before the map was ready.
        updatevalue();

    }

    private void displaypopup(Marker marker) {
        ClinicanListMapResponse.FacilityMapsDatum data = (ClinicanListMapResponse.FacilityMapsDatum) marker.getTag();
        // The dialog is filled only when the info window is not yet shown and the marker has at
        // least one clinician; otherwise it keeps the layout's defaults, and an empty facility
        // name is shown as blank text.
        if (!marker.isInfoWindowShown()) {
            if (data.clinicianData != null && data.clinicianData.size() > 0) {
                if (TextUtils.isEmpty(data.nAME)) {
                    mTvLoc.setText("");
                } else {
                    mTvLoc.setText(data.nAME);
                }
                mAdapterCases = new AdapterMap(getActivity(), data.clinicianData);
                mLvCaseDetail.setAdapter(mAdapterCases);
            }
        }
    }

    private class AdapterMap extends ArrayAdapter<ClinicanListMapResponse.ClinicianDatum> {
        private ViewHolder holder = null;
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        public AdapterMap(Context context, List<ClinicanListMapResponse.ClinicianDatum> mList) {
            super(context, R.layout.row_markerinfo, mList);
        }

        @Override
        public View getView(final int position, final View convertView, ViewGroup parent) {
            View v = convertView;
            // Views are inflated and looked up only for new rows; recycled rows get their cached
            // holder back from the view tag.
            if (v == null) {
                v = inflater.inflate(R.layout.row_markerinfo, parent, false);
                holder = new ViewHolder();
                holder.mTvName = (TextView) v.findViewById(R.id.tvName);
                holder.mTvCase = (TextView) v.findViewById(R.id.tvCase);
                holder.providercode = (TextView) v.findViewById(R.id.providercode);
                v.setTag(holder);
            } else
                holder = (ViewHolder) v.getTag();

            ClinicanListMapResponse.ClinicianDatum data = getItem(position);

            // A missing last name shows "N/A" even when a first name exists; otherwise the row
            // reads "Last, First", e.g. "Smith, Ann".
            if (TextUtils.isEmpty(data.lastName)) {
                holder.mTvName.setText("N/A");
            } else {
                holder.mTvName.setText(data.lastName + ", " + data.firstName);
            }

            holder.mTvCase.setText(data.cODE);
            return v;
        }

        class ViewHolder {
            TextView mTvName, mTvCase, providercode;
        }
    }

    private void GetPinsDataClinicianListMap(String RegionID) {
        // Without a connection the method returns silently, leaving the current pins in place and
        // showing no progress dialog.
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        // Pins are cleared before the request so the old region's markers vanish while loading;
        // googleMap is still null if the map is not ready yet.
        if (googleMap != null) {
            googleMap.clear();
        }

        mProgress = MyProgress.show(getActivity(), "Loading, please wait.");
        RAPIClient.ApiInterface apiService = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
        // The request carries the logged-in user's ID and practice code from shared General state,
        // so General.userLoginResponse must be set before this fragment loads.
        Call<ClinicanListMapResponse> loginCall = apiService.GetPinsAndDataClinicianList(
                General.userLoginResponse.userID, RegionID, ServicesLinks.HEADER_VALUE,
                General.userLoginResponse.PracticeCode);
        loginCall.enqueue(new Callback<ClinicanListMapResponse>() {
            @Override
            public void onResponse(Call<ClinicanListMapResponse> call, Response<ClinicanListMapResponse> response) {
                // The progress dialog is dismissed before the isAdded check, so it closes even
                // when the fragment is gone.
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                // An answer that arrives after the fragment was removed or re-created draws
                // nothing.
                if (!isAdded()) {
                    return;
                }
                // Counts and lists are reset on every answer, so an unsuccessful or empty reply
                // leaves the map cleared with nothing drawn. Example: 3 facility entries and 2
                // point entries give TotalSize 3 + 2 = 5.
                TotalSize = 0;
                MapsData = new ArrayList<>();
                PoointMapsData = new ArrayList<>();
                if (response != null && response.body() != null && response.isSuccessful()) {
                    if (response.body().facilityMapsData != null
                            && response.body().facilityMapsData.size() > 0) {
                        // The facility list is used as returned, while the point entries are
                        // copied into the fresh list.
                        MapsData = response.body().facilityMapsData;
                        TotalSize = response.body().facilityMapsData.size();
                    }
                    if (response.body().pointOnMapsData != null
                            && response.body().pointOnMapsData.size() > 0) {
                        PoointMapsData.addAll(response.body().pointOnMapsData);
                        TotalSize = TotalSize + response.body().pointOnMapsData.size();
                    }
                    // If the map is not ready yet, updatevalue draws nothing and onMapReady draws
                    // the data later.
                    updatevalue();
                }
            }

            @Override
            public void onFailure(Call<ClinicanListMapResponse> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (t != null) {
                    // With no connection the failure is silent; any other failure, and a null
                    // throwable, shows the same generic dialog.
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

    private void updatevalue() {
        // Facilities are walked before points, so when point entries exist the camera fit happens
        // at the end of the point pass.
        sizeCompare = 0;
        builder = new LatLngBounds.Builder();
        if (googleMap != null) {
            if (MapsData != null && MapsData.size() > 0) {
                filterList(MapsData, false);
            }

            if (PoointMapsData != null && PoointMapsData.size() > 0) {
                filterList(PoointMapsData, true);
            }
        }
    }

    private void filterList(List<ClinicanListMapResponse.FacilityMapsDatum> mListMapData, boolean isMapPins) {
        // Each item is counted and flagged even when its coordinates are blank, so the running
        // count can still reach TotalSize; such items simply get no marker.
        for (ClinicanListMapResponse.FacilityMapsDatum mItem : mListMapData) {
            sizeCompare++;
            BitmapDescriptor icon = null;
            // This flag, stored on the item, is what the marker click handler reads through the
            // tag.
            mItem.isMapPins = isMapPins;
            if (mItem.longitude != null && mItem.longitude.trim().length() > 0 && mItem.latitude != null &&
                    mItem.latitude.trim().length() > 0) {
                // Coordinates arrive as strings; text that is not a number throws
                // NumberFormatException, which nothing in this method catches.
                double latitude = Double.parseDouble(mItem.latitude);
                double longitude = Double.parseDouble(mItem.longitude);
                MarkerOptions markerOptions = new MarkerOptions().position
                        (new LatLng(latitude, longitude));

                // Point pins are green and labelled with the first clinician's "Last, First";
                // facility pins are blue and show the facility name with the clinician count. An
                // item with no clinicians keeps a null icon, and the map then draws its default
                // marker.
                if (mItem.clinicianData != null && mItem.clinicianData.size() >= 1) {
                    ClinicanListMapResponse.ClinicianDatum Clinicialdata = mItem.clinicianData.get(0);
                    if (isMapPins) {
                        icon = getMarkerIcon(Clinicialdata.lastName + ", " + Clinicialdata.firstName,
                                "", R.drawable.marker_green, false, 0, "#25F1B0");
                    } else {
                        icon = getMarkerIcon(mItem.nAME, "", R.drawable.marker_blue, true, mItem.clinicianData.size(), null);
                    }
                }
                markerOptions.icon(icon);
                Marker mCurrLocationMarker = googleMap.addMarker(markerOptions);
                mCurrLocationMarker.setTag(mItem);
                builder.include(mCurrLocationMarker.getPosition());
            }
        }

        // Example with 3 facility and 2 point entries: after the facility pass sizeCompare is 3,
        // not 5, so the camera stays; after the point pass it is 5 and the camera animates. The
        // first item of the list just walked must also have coordinates.
        if (sizeCompare == TotalSize) {
            if (mListMapData.get(0).longitude != null && mListMapData.get(0).longitude.trim().length() > 0
                    && mListMapData.get(0).latitude != null &&
                    mListMapData.get(0).latitude.trim().length() > 0) {
                double latitude = Double.parseDouble(mListMapData.get(0).latitude);
                double longitude = Double.parseDouble(mListMapData.get(0).longitude);

                // The bounds are fitted into the full screen width and half the screen height,
                // with padding of 10% of the width, e.g. 1080 px gives 108 px.
                int width = getResources().getDisplayMetrics().widthPixels;
                int height = getResources().getDisplayMetrics().heightPixels;
                int padding = (int) (width * 0.10); // offset from edges of the map, 10% of screen width
                CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), width, height / 2, padding);
                googleMap.animateCamera(cu);
            }
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * Renders CustomMarkerView off screen: it is measured at its natural size and laid out so it
     * has bounds, then its drawing cache bitmap becomes the icon; without the layout step the view
     * would have zero size. Every call here passes an empty path.
     */
    public BitmapDescriptor getMarkerIcon(String lable, String path, int Marker, boolean isForCounter, int mCount, String mColor) {
        CustomMarkerView mCustomMarkerView = new CustomMarkerView(getActivity(), lable, path, Marker, isForCounter, mCount, mColor);
        mCustomMarkerView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        mCustomMarkerView.layout(0, 0, mCustomMarkerView.getMeasuredWidth(), mCustomMarkerView.getMeasuredHeight());
        mCustomMarkerView.setDrawingCacheEnabled(true);
        mCustomMarkerView.invalidate();
        mCustomMarkerView.buildDrawingCache(false);
        return (BitmapDescriptorFactory.fromBitmap
                (mCustomMarkerView.getDrawingCache()));
    }
}
