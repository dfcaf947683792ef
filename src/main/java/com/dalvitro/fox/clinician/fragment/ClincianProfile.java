/*
 * Shows and edits one clinician's profile, built from the ClinicianSetupResponse and ClincianSetUp
 * handed to the constructor, and saves changes through an UpdateProfile network call. onCreateView
 * binds the views, fills them from the response and wires every listener, then makes the screen
 * read-only when the logged-in role is "Account Manager". A new picture comes from the camera or
 * the gallery: onActivityResult decodes it, samples it down, rotates it and stores it in the
 * shared field thumbnail, which the save handler base64-encodes. A location comes either from the
 * Facility fragment through UpdateView or from a map dialog whose marker sets position, which
 * GetAddress reverse-geocodes into tv_map. On a successful save a dialog removes this fragment and
 * asks setUp to reload its clinician list.
 */
package com.dalvitro.fox.clinician.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.model.request.UpdateClinicianProfileRequest;
import com.dalvitro.fox.clinician.model.response.ClinicianSetupResponse;
import com.dalvitro.fox.com.guestLogin.common.CheckStrings;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.PermissionsHelper;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.com.guestLogin.common.Utility;
import com.dalvitro.fox.com.guestLogin.model.response.SearchPlaceOfService;
import com.dalvitro.fox.regional_director.model.response.GetVisitQoutaResponse;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RCircularImageView;
import com.dalvitro.fox.widgets.REditText;
import com.dalvitro.fox.widgets.RTextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * UpdateView is this interface's callback; it receives the place of service chosen in Facility,
 * which is opened with this fragment as its target.
 */
public class ClincianProfile extends Fragment implements Facility.SearchPlaceOfServices {
    public ImageView mBtnBack;
    public final int REQUEST_ID_MULTIPLE_PERMISSIONS = 7;
    public ImageView iv_logout;
    /**
     * Source of all initial values. selectImage, the save handler and LoadContactQuota read it
     * directly, so it must be non-null while those run.
     */
    ClinicianSetupResponse clinicianSetupResponse;
    /**
     * Options of the photo dialog. The click handler indexes this same array, so selectImage
     * rebuilds it before each dialog is shown.
     */
    CharSequence[] items;
    AppCompatSpinner sp_contract;
    REditText edt_active_cases, edt_pto_hour, edt_pos;
    private RTextView edt_clr;
    /*camera*/
    String userChoosenTask;
    /**
     * The map dialog built by Getmaps. A new one replaces it on each call.
     */
    Dialog dialog;
    MapView mMapView;
    GoogleMap googleMap;
    /**
     * The marker on the current map. Done keeps it and copies its position, and the dialog's close
     * button removes it and sets it to null. A non-null value here makes the next map open with a
     * marker at position.
     */
    Marker marker;
    /**
     * Treatment location whose lOCID is sent as tREATMENTLOCID. It is seeded from the response and
     * replaced by UpdateView.
     */
    SearchPlaceOfService selectedlocation;
    LatLngBounds.Builder builder;
    Geocoder geocoder;
    /**
     * Result of the last reverse geocode. A lookup that throws leaves the earlier list in place,
     * so the earlier address is shown again.
     */
    List<Address> addresses;
    /**
     * Request code for a full-size camera capture written to the file in output.
     */
    private final int CONTENT_REQUEST = 1337;
    /**
     * Request code for a camera capture returned only as the small bitmap in the "data" extra. The
     * gallery pick uses the literal code 2.
     */
    private final int CAMERA_REQUEST = 1888;
    private View mRootView;
    /**
     * isProfileChange is passed to the UpdateProfile call. isPictureAdd makes selectImage offer
     * "Delete Photo" after a picture was chosen on this screen.
     */
    boolean isProfileChange = false, isPictureAdd = false;
    /**
     * Picture chosen since the last save. When it is null the save sends an empty profilePicture,
     * and a successful save sets it back to null.
     */
    Bitmap thumbnail = null;
    RCircularImageView iv_userprofile;
    private RTextView tv_name, tv_phone, tv_disc, tv_save, tv_contract, tv_facility, tv_map;
    private MyProgress mProgress;
    Switch switchFacility, switchMap;
    List<GetVisitQoutaResponse> mList;
    private PermissionsHelper mPermissions;
    /**
     * "-1" stands for no contract quota selected. The value is sent as VISIT_QOUTA_WEEK_ID.
     */
    String selectedQuotaWeekID = "-1";
    private View li_Done;
    /**
     * Latitude and longitude to save. It is set from the response or from the marker on Done, and
     * when it is null empty strings are sent.
     */
    LatLng position;
    /**
     * File the camera writes into for CONTENT_REQUEST, read back in onActivityResult.
     */
    private File output = null;
    /**
     * Parent screen. isRD picks the container the Facility fragment goes into, and
     * GetCliniciansList is called after a successful save.
     */
    ClincianSetUp setUp;

    /**
     * Both arguments are kept for the fragment's whole life. Every view callback and the save flow
     * read them.
     */
    public ClincianProfile(ClinicianSetupResponse clinicianSetupResponse, ClincianSetUp setUp) {
        this.clinicianSetupResponse = clinicianSetupResponse;
        this.setUp = setUp;
    }

    /**
     * Glide options that show the grey male or female avatar while loading and on error.
     * dontAnimate keeps the swap to the real picture from fading.
     */
    public static RequestOptions GetDefaultImage(boolean isMale) {
        RequestOptions options;
        if (isMale)
            options = new RequestOptions()
                    .dontAnimate()
                    .placeholder(R.drawable.avtar_male_grey)
                    .error(R.drawable.avtar_male_grey);
        else
            options = new RequestOptions()
                    .dontAnimate()
                    .placeholder(R.drawable.avatar_female_grey)
                    .error(R.drawable.avatar_female_grey);


        return options;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching. The fragment transaction attaches it.
        mRootView = inflater.inflate(R.layout.clincian_profile, container, false);

        // An exception anywhere in this block, for example from parsing CLR, skips the rest of the
        // setup, but the view is still returned.
        try {

            mBtnBack = (ImageView) mRootView.findViewById(R.id.iv_logout);
            tv_save = (RTextView) mRootView.findViewById(R.id.tv_save);
            tv_name = (RTextView) mRootView.findViewById(R.id.tv_name);
            tv_phone = (RTextView) mRootView.findViewById(R.id.tv_phone);
            tv_disc = (RTextView) mRootView.findViewById(R.id.tv_disc);
            edt_pos = (REditText) mRootView.findViewById(R.id.edt_pos);
            edt_clr = (RTextView) mRootView.findViewById(R.id.edt_clr);
            edt_active_cases = (REditText) mRootView.findViewById(R.id.edt_active_cases);
            edt_pto_hour = (REditText) mRootView.findViewById(R.id.edt_pto_hour);
            tv_facility = (RTextView) mRootView.findViewById(R.id.tv_facility);
            tv_map = (RTextView) mRootView.findViewById(R.id.tv_map);
            switchFacility = mRootView.findViewById(R.id.switchFacility);
            switchMap = mRootView.findViewById(R.id.switchMap);
            iv_userprofile = (RCircularImageView) mRootView.findViewById(R.id.iv_userprofile);
            sp_contract = (AppCompatSpinner) mRootView.findViewById(R.id.sp_contract);
            tv_contract = (RTextView) mRootView.findViewById(R.id.tv_contract);
            // The quota label is drawn with the disabled colour and is also disabled further down.
            tv_contract.setBackgroundColor(getResources().getColor(R.color.disablewidget));
            // Limits the CLR length by its shape: with a dot up to 4 characters, so "98.5" fits,
            // and without one up to 3, so "100" fits.
            edt_clr.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0 && s.toString().contains(".")) {
                        try {
                            SetMaxlength(4);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        SetMaxlength(3);
                    }

                }
            });


            // Opens Facility on top of this screen with target request code 200. The chosen place
            // comes back through UpdateView.
            tv_facility.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                    ft.setCustomAnimations(R.anim.right_to_left_start, R.anim.right_to_left_end);
                    Facility fragment = new Facility();
                    fragment.setTargetFragment(ClincianProfile.this, 200);

                    // The container id depends on which dashboard hosts this screen, as told by
                    // setUp.isRD.
                    if (setUp.isRD) {
                        ft.add(R.id.frameLauoutdashboard, fragment);
                    } else {
                        ft.add(R.id.AccountManager_dashboard, fragment);
                    }
                    // Pressing back pops Facility and leaves this fragment showing underneath.
                    ft.addToBackStack(null);
                    ft.commit();
                }
            });
            iv_userprofile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    selectImage();
                }
            });
            tv_map.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Getmaps();
                }
            });

            tv_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Nothing is sent when General.isInternetAvaiable reports no connection.
                    if (!General.isInternetAvaiable(getActivity())) {
                        return;
                    }
                    // An empty CLR is allowed. Only a non-empty value has to pass
                    // General.isValidPercen.
                    if (!TextUtils.isEmpty(edt_clr.getText().toString())) {
                        if (!General.isValidPercen(edt_clr.getText().toString())) {
                            General.ShowDialog("Please enter valid CLR", getActivity());
                            edt_clr.requestFocus();
                            return;
                        }
                    }
                    UpdateClinicianProfileRequest body = new UpdateClinicianProfileRequest();
                    body.providerId = clinicianSetupResponse.fOXPROVIDERID;

                    // A picture is sent only when one was picked since the last save. Otherwise
                    // the empty string goes out and isProfileChange tells the call whether the
                    // picture changed.
                    if (thumbnail != null) {
                        body.profilePicture = base64conversion(thumbnail);
                    } else {
                        body.profilePicture = "";
                    }
                    if (position != null) {
                        body.latitude = String.valueOf(position.latitude);
                        body.longitude = String.valueOf(position.longitude);
                    } else {
                        body.latitude = "";
                        body.longitude = "";
                    }
                    // The switch listeners keep at most one switch on, so the pair sent is
                    // ("true","false") for a facility, ("false","true") for a map point, or
                    // ("false","false") when both are off. The map branch runs last and clears
                    // iSFacility when it is on.
                    if (switchFacility.isChecked()) {
                        body.iSFacility = "true";
                        body.iSPOINTONMAP = "false";
                    } else {
                        body.iSFacility = "false";
                    }
                    if (switchMap.isChecked()) {
                        body.iSFacility = "false";

                        body.iSPOINTONMAP = "true";
                    } else {
                        body.iSPOINTONMAP = "false";
                    }
                    // Needs a logged-in user, since General.userLoginResponse is read without a
                    // null check.
                    body.userName = General.userLoginResponse.userName;
                    if (selectedlocation != null) {
                        body.tREATMENTLOCID = selectedlocation.lOCID;
                    } else {
                        body.tREATMENTLOCID = "";
                    }
                    body.CLR = edt_clr.getText().toString();
                    body.PRIMARY_POS_DISTANCE = edt_pos.getText().toString();
                    body.ACTIVE_CASES = edt_active_cases.getText().toString();
                    body.PTO_HRS = edt_pto_hour.getText().toString();
                    body.VISIT_QOUTA_WEEK_ID = selectedQuotaWeekID;
                    UpdateProfile(body);
                }
            });
            // Turning one switch on turns the other off. Turning one off changes nothing, so both
            // can end up off.
            switchFacility.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (isChecked) {
                        if (switchMap.isChecked()) {
                            switchMap.setChecked(false);
                        }
                    }
                }
            });
            switchMap.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (isChecked) {
                        if (switchFacility.isChecked()) {
                            switchFacility.setChecked(false);
                        }
                    }
                }
            });
            // The top-left button removes this fragment directly rather than popping the back
            // stack, then hides the keyboard.
            mBtnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                        ft.remove(ClincianProfile.this);
                        ft.commit();
                        General.hideSoftKeyboard(getActivity());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            if (clinicianSetupResponse != null) {

                // The name is shown as "last, first".
                tv_name.setText(clinicianSetupResponse.lastName + ", " + clinicianSetupResponse.firstName);
                if (TextUtils.isEmpty(clinicianSetupResponse.iNDIVIDUALNPI)) {
                    tv_phone.setText("N/A");
                } else {
                    tv_phone.setText(clinicianSetupResponse.iNDIVIDUALNPI);
                }
                tv_disc.setText(clinicianSetupResponse.diciplineName);
                // trim is called on these server strings, so a null value throws and ends the
                // setup early.
                edt_pos.setText(clinicianSetupResponse.pRIMARYPOSDISTANCE.trim());
                edt_active_cases.setText(clinicianSetupResponse.aCTIVECASES.trim());
                edt_pto_hour.setText(clinicianSetupResponse.pTOHRS.trim());
                // Shows CLR with one decimal: "85" becomes "85.0" and "92.46" becomes "92.5". The
                // dot then lifts the length limit to 4 through the watcher above.
                edt_clr.setText(String.format("%.1f", Double.parseDouble((clinicianSetupResponse.CLR.trim()))));
                // CLR is display-only here. The length filter and the save-time check apply to the
                // text it holds.
                edt_clr.setEnabled(false);
                // An empty quota id maps to "-1" and a placeholder label. Otherwise the saved id
                // and its label are kept.
                if (TextUtils.isEmpty(clinicianSetupResponse.VISIT_QOUTA_WEEK_ID)) {
                    selectedQuotaWeekID = "-1";
                    tv_contract.setText("Select Contact Quota");
                } else {
                    selectedQuotaWeekID = clinicianSetupResponse.VISIT_QOUTA_WEEK_ID;
                    tv_contract.setText(clinicianSetupResponse.VISIT_QOUTA_WEEK);
                }
                tv_contract.setEnabled(false);
                // Each switch starts enabled only when its saved flag matches. Otherwise it stays
                // disabled until UpdateView or a successful GetAddress enables it.
                if (clinicianSetupResponse.iSFacility.equals(true)) {
                    switchFacility.setChecked(true);
                    switchFacility.setEnabled(true);
                } else {
                    switchFacility.setEnabled(false);
                }

                if (clinicianSetupResponse.iSPOINTONMAP.equals(true)) {
                    switchMap.setChecked(true);
                    switchMap.setEnabled(true);
                } else {
                    switchMap.setEnabled(false);
                }
                // The location is rebuilt from the response with only its id and name, which are
                // all that saving and display need.
                if (!TextUtils.isEmpty(clinicianSetupResponse.lOCID)) {
                    selectedlocation = new SearchPlaceOfService();
                    selectedlocation.lOCID = clinicianSetupResponse.lOCID;
                    selectedlocation.name = clinicianSetupResponse.name;
                    tv_facility.setText(selectedlocation.name);
                }

                // The presence of a longitude is taken to mean the latitude is present too; both
                // are parsed and the address is looked up right away.
                if (!TextUtils.isEmpty(clinicianSetupResponse.longitude)) {
                    position = new LatLng(Double.parseDouble(clinicianSetupResponse.latitude), Double.parseDouble(clinicianSetupResponse.longitude));
                    GetAddress();
                }
                if (!TextUtils.isEmpty(clinicianSetupResponse.profilePicture)) {

                    RequestOptions options;
                    // Gender only picks the placeholder avatar. Anything other than "female" gets
                    // the male one.
                    if (clinicianSetupResponse.gENDER.equalsIgnoreCase("female")) {
                        options = GetDefaultImage(false);
                    } else {
                        options = GetDefaultImage(true);
                    }

                    // Disk and memory caching are both off, so the picture at this address is
                    // fetched again every time.
                    Glide.with(getActivity())
                            .setDefaultRequestOptions(options)

                            .load(clinicianSetupResponse.profilePicture)
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                            .into(iv_userprofile);
                } else {
                    if (clinicianSetupResponse.gENDER.equalsIgnoreCase("female")) {
                        iv_userprofile.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.avatar_female_grey));
                    } else {
                        iv_userprofile.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.avtar_male_grey));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Applied after the fields are filled, so for an Account Manager it overrides the enabled
        // states set above and the screen becomes view-only.
        try {
            if (General.userLoginResponse != null) {
                if (General.userLoginResponse.Role.equalsIgnoreCase("Account Manager")) {
                    tv_save.setEnabled(false);
                    iv_userprofile.setEnabled(false);
                    edt_pos.setEnabled(false);
                    edt_pos.setTextColor(ContextCompat.getColor(getActivity(), R.color.textColor));
                    edt_pos.setBackgroundColor(getResources().getColor(R.color.disablewidget));
                    edt_active_cases.setEnabled(false);
                    edt_active_cases.setTextColor(ContextCompat.getColor(getActivity(), R.color.textColor));
                    edt_active_cases.setBackgroundColor(getResources().getColor(R.color.disablewidget));

                    edt_pto_hour.setEnabled(false);
                    edt_pto_hour.setTextColor(ContextCompat.getColor(getActivity(), R.color.textColor));
                    edt_pto_hour.setBackgroundColor(getResources().getColor(R.color.disablewidget));
                    edt_clr.setTextColor(ContextCompat.getColor(getActivity(), R.color.textColor));

                    tv_contract.setTextColor(getActivity().getResources().getColor(R.color.textColor));
                    switchFacility.setEnabled(false);
                    switchMap.setEnabled(false);
                    tv_facility.setEnabled(false);
                    tv_map.setEnabled(false);
                }
            }
        } catch (Resources.NotFoundException ex) {
            ex.printStackTrace();
        }


        return mRootView;
    }

    /**
     * Replaces all filters on edt_clr with one LengthFilter. Text already present is not cut; the
     * limit applies to later input.
     */
    private void SetMaxlength(int lenght) {
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(lenght);
        edt_clr.setFilters(FilterArray);
    }

    /**
     * Sets the shared ServicesLinks.HEADER_VALUE that UpdateProfile later sends, then loads the
     * practice's contract quotas into sp_contract behind a progress dialog.
     */
    private void LoadContactQuota() {
        if (!General.isInternetAvaiable(getActivity()))
            return;
        ServicesLinks.HEADER_VALUE = "bearer " + CheckStrings.accessToken;
        mProgress = MyProgress.show(getActivity(), "Loading Data.");
        RAPIClient.ApiInterface apiInterface = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
        Call<List<GetVisitQoutaResponse>> mcall = apiInterface.GetVisitQouta(ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);
        mcall.enqueue(new Callback<List<GetVisitQoutaResponse>>() {
            @Override
            public void onResponse(Call<List<GetVisitQoutaResponse>> call, Response<List<GetVisitQoutaResponse>> mObj) {
                mProgress.dismiss();
                // Reset first, so a failed response leaves an empty list rather than an earlier
                // one.
                mList = new ArrayList<>();
                if (mObj != null && mObj.body() != null && mObj.isSuccessful()) {


                    try {
                        if (mObj.body().size() > 0) {
                            mList = mObj.body();
                            // The adapter wraps mList itself, so the placeholder inserted at index
                            // 0 below becomes the spinner's first entry.
                            ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.spinner_item_sender_info, mList);
                            if (TextUtils.isEmpty(clinicianSetupResponse.VISIT_QOUTA_WEEK_ID)) {
                                GetVisitQoutaResponse data = new GetVisitQoutaResponse();
                                data.vISITQOUTAWEEK = "Select Contact Quota";
                                data.vISITQOUTAWEEKID = "-1";
                                mList.add(0, data);
                                sp_contract.setAdapter(adapter);

                            } else {
                                sp_contract.setAdapter(adapter);
                                // Selects the saved quota, or the first entry when its id is not
                                // in the list.
                                sp_contract.setSelection(GetPosContact(clinicianSetupResponse.VISIT_QOUTA_WEEK_ID, mList));

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }


                } else {
                    General.ShowDialog("Something went wrong", ClincianProfile.this.getContext());
                }
            }

            @Override
            public void onFailure(Call<List<GetVisitQoutaResponse>> call, Throwable t) {
                // When the connection is down no dialog is shown. Any other failure shows the
                // generic message.
                if (t != null) {
                    if (!General.isInternetAvaiable(ClincianProfile.this.getContext()))
                        return;
                    General.ShowDialog("Something went wrong", ClincianProfile.this.getContext());
                } else {
                    General.ShowDialog("Something went wrong", ClincianProfile.this.getContext());
                }
            }
        });
    }

    /**
     * Linear, case-insensitive search that returns the first index whose id matches, or 0 when
     * none does. For example, id "3" in a list with ids "1" and "3" gives 1. A null contactId
     * throws.
     */
    private int GetPosContact(String contactId, List<GetVisitQoutaResponse> mlist) {

        int dPos = 0;
        for (int i = 0; i < mlist.size(); i++) {

            if (contactId.equalsIgnoreCase(mlist.get(i).vISITQOUTAWEEKID)) {
                return i;
            }


        }
        return dPos;
    }

    /**
     * Needs storage and camera permission. When either is missing it only requests them with code
     * 1 and returns, so the user must pick "Take Photo" again after granting.
     */
    private void cameraIntent() {
        mPermissions = new PermissionsHelper(
                getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        Intent intent;
        if (!mPermissions.checkPermissions()) {
            mPermissions.requestPermissions(1);
        } else {
            int currentapiVersion = android.os.Build.VERSION.SDK_INT;
            // From API 23 a full-size image is written to a cache file through the FileProvider.
            // Below that only the small preview bitmap comes back under CAMERA_REQUEST.
            if (currentapiVersion >= Build.VERSION_CODES.M) {
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The file name is fixed, so each capture overwrites the previous one. The file is
                // the app's own and reaches the camera through the FileProvider. The field
                // output must still point to this file when onActivityResult handles
                // CONTENT_REQUEST.
                String fileName = "CameraContentDemo.jpeg";
                File path = getActivity().getCacheDir();
                output = new File(path, fileName);
                // The authority must match the FileProvider declared for this package, or
                // getUriForFile throws.
                Uri uriSavedImage = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", output);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uriSavedImage);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(intent, CONTENT_REQUEST);
            } else {
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, CAMERA_REQUEST);
            }


        }


    }

    /**
     * Opens a map dialog for placing the clinician's point. A MapView inside a dialog gets no
     * lifecycle calls on its own, so onCreate and onResume are forwarded here and onDestroy on
     * dismiss.
     */
    private void Getmaps() {
        dialog = new Dialog(getActivity());


        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dialog_map);
        dialog.show();
        mMapView = (MapView) dialog.findViewById(R.id.mapView);
        iv_logout = dialog.findViewById(R.id.iv_logout);
        li_Done = dialog.findViewById(R.id.li_Done);


        // Initializes the Maps SDK before the MapView is used.
        MapsInitializer.initialize(getActivity());

        mMapView.onCreate(dialog.onSaveInstanceState());
        mMapView.onResume();


        // Closing without Done drops the placed marker and keeps position as it was.
        iv_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (marker != null) {
                    marker.remove();
                    marker=null;
                }

            }
        });


        // The map arrives asynchronously. Until then, taps do nothing and Done sees only a marker
        // left from an earlier opening.
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap mMap) {
                googleMap = mMap;


                // A marker kept from an earlier Done or a saved longitude means position is set,
                // so the marker is put back at position.
                if (marker != null) {
                    marker = googleMap.addMarker(new MarkerOptions().position(new LatLng(position.latitude, position.longitude)));
                } else if (clinicianSetupResponse != null) {
                    if (!TextUtils.isEmpty(clinicianSetupResponse.longitude))
                        marker = googleMap.addMarker(new MarkerOptions().position(new LatLng(position.latitude, position.longitude)));


                }


                // Each tap replaces the single marker, so at most one point is pending.
                googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                    public void onMapClick(LatLng point) {


                        try {
                            if (marker != null)
                                marker.remove();
                            marker = mMap.addMarker(new MarkerOptions()
                                    .position(new LatLng(point.latitude, point.longitude)));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                });

                // Moves the camera to bounds holding only position, using half the screen size as
                // the map size.
                if (position != null) {
                    int widthPixels = getResources().getDisplayMetrics().widthPixels;
                    int heightPixels = getResources().getDisplayMetrics().heightPixels;
                    builder = new LatLngBounds.Builder();
                    builder.include(position);
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), widthPixels / 2, heightPixels / 2, 0));
                }
            }
        });
        li_Done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a placed marker there is no new position to take
                if (marker != null) {
                    position = marker.getPosition();
                    // The address lookup also enables the map switch when it finds something.
                    GetAddress();
                }

                dialog.dismiss();
            }
        });
        // The MapView is destroyed with the dialog. The next Getmaps builds a new dialog and map.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mMapView.onDestroy();
            }
        });

    }

    /**
     * Reverse-geocodes position into at most one address and shows it as "line city, state" in
     * tv_map. It expects position to be non-null. The Geocoder is created on first use and reused.
     */
    private void GetAddress() {


        if (geocoder == null) {
            geocoder = new Geocoder(getActivity(), Locale.getDefault());
            try {
                addresses = geocoder.getFromLocation(position.latitude, position.longitude, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            try {
                addresses = geocoder.getFromLocation(position.latitude, position.longitude, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        // When no address is found, tv_map and the map switch are left as they were.
        if (addresses != null && addresses.size() > 0) {
            String mm = addresses.get(0).getAddressLine(0);
            String city = addresses.get(0).getLocality();
            String state = addresses.get(0).getAdminArea();
            tv_map.setText(mm + " " + city + ", " + state);
            switchMap.setEnabled(true);
        }
    }

    /**
     * Code 2 is the value onActivityResult checks for a gallery pick.
     */
    private void galleryIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 2);
    }

    /**
     * Offers "Delete Photo" only when the server has a picture or one was chosen here. The handler
     * matches options by their text, so a label change must be made in both places.
     */
    private void selectImage() {
        if (TextUtils.isEmpty(clinicianSetupResponse.profilePicture) && !isPictureAdd) {
            items = new CharSequence[]{"Take Photo", "Choose Photo",
                    "Cancel"};
        } else {
            items = new CharSequence[]{"Take Photo", "Choose Photo", "Delete Photo",
                    "Cancel"};


        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {

                if (items[item].equals("Take Photo")) {
                    // The camera or gallery opens only when Utility.checkPermission returns true.
                    boolean result = Utility.checkPermission(ClincianProfile.this);
                    userChoosenTask = "Take Photo";
                    if (result)
                        cameraIntent();
                } else if (items[item].equals("Choose Photo")) {
                    boolean result = Utility.checkPermission(ClincianProfile.this);
                    userChoosenTask = "Choose Photo";
                    if (result)
                        galleryIntent();
                } else if (items[item].equals("Delete Photo")) {
                    // Deleting clears the server URL and the picked bitmap and sets
                    // isProfileChange, so the next save sends an empty picture marked as changed.
                    isProfileChange = true;
                    isPictureAdd = false;
                    thumbnail = null;
                    clinicianSetupResponse.profilePicture = "";
                    if (clinicianSetupResponse.gENDER.equalsIgnoreCase("female")) {
                        iv_userprofile.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.avatar_female_grey));
                    } else {
                        iv_userprofile.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.avtar_male_grey));
                    }
                    // This dialog is the picker's own DialogInterface parameter, not the map
                    // dialog field.
                    dialog.dismiss();


                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Sends the request with the header value last stored in ServicesLinks.HEADER_VALUE. Only a
     * body equal to "success", ignoring case, counts as saved.
     */
    public void UpdateProfile(UpdateClinicianProfileRequest updateClinicianProfileRequest) {
        RAPIClient.ApiInterface apiInterface = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
        Call<String> call = apiInterface.UpdateProfile(updateClinicianProfileRequest, isProfileChange, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> mObj) {
                // Closes a progress dialog left showing by an earlier load.
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (mObj != null && mObj.isSuccessful() && mObj.body() != null) {

                    if (mObj.body().equalsIgnoreCase("success")) {
                        // This dialog's OK button closes the screen and refreshes the parent list.
                        ShowDialog("Data saved successfully", getActivity());
                        thumbnail = null;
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
                    if (!General.isInternetAvaiable(getActivity()))
                        return;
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

    }

    /**
     * Writes the small camera bitmap as JPEG at quality 90 to a file named by the current time in
     * milliseconds, then reloads that file through sampling and EXIF rotation. If the write or
     * reload fails, thumbnail keeps the bitmap from the extras and the image view is not updated.
     */
    private void onCaptureImageResult(Intent data) {
        File destination = null;
        thumbnail = (Bitmap) data.getExtras().get("data");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        destination = new File(Environment.getExternalStorageDirectory(),
                System.currentTimeMillis() + ".jpg");
        FileOutputStream fo;
        try {
            destination.createNewFile();
            fo = new FileOutputStream(destination);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            Uri selectedImage = Uri.fromFile(destination);
            thumbnail = handleSamplingAndRotationBitmap(getContext(), selectedImage);
            iv_userprofile.setImageBitmap(thumbnail);
        } catch (Exception e) {
            e.printStackTrace();
        }

        isProfileChange = true;
        isPictureAdd = true;
    }


    /**
     * JPEG at quality 90, then Base64.DEFAULT, which breaks the output into lines. It returns null
     * when compressing fails.
     */
    String base64conversion(Bitmap bmp) {
        String encodedString = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, baos);
            byte[] imgBytes = baos.toByteArray();
            encodedString = Base64.encodeToString(imgBytes, Base64.DEFAULT);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Log.d("bitmap", encodedString);
        return encodedString;
    }

    /**
     * Sets the change flags only after a successful decode, so a failed read leaves the old flags
     * but a cleared thumbnail.
     */
    private void onSelectFromGalleryResult(Intent data) throws IOException {
        // A pick without an image keeps the picture as it was.
        if (data == null || data.getData() == null) {
            return;
        }
        try {
            thumbnail = null;
            Uri selectedImage = data.getData();

            thumbnail = handleSamplingAndRotationBitmap(getContext(), selectedImage);
            iv_userprofile.setImageBitmap(thumbnail);
            isProfileChange = true;
            isPictureAdd = true;
        } catch (FileNotFoundException e) {

            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes in two passes: the first reads only the size, which sets the sample size, and the
     * second decodes the pixels. The stream is opened again because the first pass consumes it.
     * EXIF rotation is applied last.
     */
    public Bitmap handleSamplingAndRotationBitmap(Context context, Uri selectedImage)
            throws IOException {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream imageStream = context.getContentResolver().openInputStream(selectedImage);
        BitmapFactory.decodeStream(imageStream, null, options);
        imageStream.close();

        // Calculate inSampleSize

        options.inSampleSize = calculateInSampleSize(options, 1024, 1024);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        imageStream = context.getContentResolver().openInputStream(selectedImage);
        Bitmap img = BitmapFactory.decodeStream(imageStream, null, options);
        imageStream.close();

        img = rotateImageIfRequired(context, img, selectedImage);
        return img;
    }

    /**
     * Example with a 4000x3000 image and a 1024x1024 target: heightRatio is round(2.93)=3,
     * widthRatio is round(3.91)=4, so min gives 3, and 12,000,000/9 is within the 2,097,152 cap.
     * For an 8000x1000 panorama, min gives 1, and the loop raises it to 2 because 8,000,000/4
     * fits.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // When the bounds decode fails and leaves the sizes at -1, this test is false and 1 is
        // returned.
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            // Choose the smallest ratio as inSampleSize value, this will guarantee
            // a final image with both dimensions larger than or equal to the
            // requested height and width.
            inSampleSize = Math.min(heightRatio, widthRatio);

            // This offers some additional logic in case the image has a strange
            // aspect ratio. For example, a panorama may have a much larger
            // width than height. In these cases the total pixels might still
            // end up being too large to fit into memory. So we should be more
            // aggressive with sample down the image (=larger inSampleSize).

            final float totalPixels = width * height;

            // Anything more than 2x the requested pixels we'll sample down further
            final float totalReqPixelsCap = reqWidth * reqHeight * 2;

            // The decoder may round a value like 3 down to a power of two, so the bitmap can be
            // larger than this figure suggests.
            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++;
            }
        }
        return inSampleSize;
    }

    /**
     * Reads the EXIF orientation and returns the bitmap turned upright. Only 90, 180 and 270 are
     * handled; flipped or unknown orientations are returned unchanged.
     */
    private Bitmap rotateImageIfRequired(Context context, Bitmap img, Uri selectedImage) throws IOException {

        ExifInterface ei;
        // Reading EXIF from a stream needs API 24. Below that, the URI path is used as a file
        // path, which works only for file URIs.
        if (Build.VERSION.SDK_INT > 23) {
            InputStream input = context.getContentResolver().openInputStream(selectedImage);
            try {
                ei = new ExifInterface(input);
            } finally {
                input.close();
            }
        } else
            ei = new ExifInterface(selectedImage.getPath());

        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return rotateImage(img, 90);

            case ExifInterface.ORIENTATION_ROTATE_180:
                return rotateImage(img, 180);

            case ExifInterface.ORIENTATION_ROTATE_270:
                return rotateImage(img, 270);

            default:
                return img;
        }
    }

    /**
     * Returns a rotated, filtered copy and recycles the source, so the caller must use only the
     * return value. A rotation of 90 or 270 swaps width and height.
     */
    private Bitmap rotateImage(Bitmap img, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotatedImg = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
        img.recycle();
        return rotatedImg;
    }

    /**
     * Only RESULT_OK results are handled, so a cancelled pick or capture leaves the current
     * picture. Code 2 is the gallery, CONTENT_REQUEST reads the file in output, and CAMERA_REQUEST
     * takes the small extras bitmap.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2) {
                try {
                    onSelectFromGalleryResult(data);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (requestCode == CONTENT_REQUEST) {
                // The orientation is read before decoding. A missing tag gives
                // ORIENTATION_UNDEFINED and falls to the default case, which keeps the bitmap as
                // decoded.
                ExifInterface ei = null;
                try {
                    ei = new ExifInterface(output.getAbsolutePath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_UNDEFINED);
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                // Dimensions are read first so the decode is sampled down to about 1024x1024.
                bounds.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(output.getAbsolutePath(), bounds);
                bounds.inSampleSize = calculateInSampleSize(bounds, 1024, 1024);
                bounds.inJustDecodeBounds = false;
                android.graphics.Bitmap bm = BitmapFactory.decodeFile(output.getAbsolutePath(), bounds);

                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        bm = rotateImage(bm, 90);
                        thumbnail = bm;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        bm = rotateImage(bm, 180);
                        thumbnail = bm;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        bm = rotateImage(bm, 270);
                        thumbnail = bm;
                        break;

                    default:
                        thumbnail = bm;
                        break;
                }
                iv_userprofile.setImageBitmap(thumbnail);
                isProfileChange = true;
                isPictureAdd = true;
            } else {
                if (requestCode == CAMERA_REQUEST) {

                    // The small bitmap from the "data" extra is used as it is, with no sampling or
                    // rotation.
                    thumbnail = (Bitmap) data.getExtras().get("data");
                    iv_userprofile.setImageBitmap(thumbnail);
                    isProfileChange = true;
                    isPictureAdd = true;
                }
            }
        }


    }

    /**
     * Shows a message that can be closed only with OK. OK also removes this fragment and reloads
     * the parent's clinician list.
     */
    public void ShowDialog(String msg, final Context context) {
        final androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(context).create();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.general_dialog, null);
        RTextView tvMessage = dialogView.findViewById(R.id.tv_message);
        RTextView tvOk = dialogView.findViewById(R.id.tv_ok);
        tvMessage.setText(msg);

        tvOk.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                alertDialog.dismiss();
                try {

                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                    ft.remove(ClincianProfile.this);
                    ft.commit();
                    General.hideSoftKeyboard(getActivity());
                    if (setUp != null) {
                        // Reloads for the region selected in the parent. An exception here, such
                        // as from a null selectedRegion, is caught and printed.
                        setUp.GetCliniciansList(setUp.selectedRegion.REFERRAL_REGION_ID);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }


            }
        });
        alertDialog.setCancelable(false);
        alertDialog.setView(dialogView);
        alertDialog.setCanceledOnTouchOutside(false);
        // A transparent window background lets the inflated layout draw its own shape.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        alertDialog.show();
    }


    /**
     * Only request code 123 is matched, and its first result is read into a local. After a grant
     * the user has to pick a photo option again, since no capture starts from here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 123: {
                int grantResult = grantResults[0];
                break;
            }
        }
    }

    /**
     * A null place is ignored. Otherwise it is stored for saving, its name is shown, and the
     * facility switch is enabled without being turned on.
     */
    @Override
    public void UpdateView(SearchPlaceOfService loaction) {
        if (loaction != null) {
            selectedlocation = loaction;
            tv_facility.setText(loaction.name);
            switchFacility.setEnabled(true);
        }
    }


}
