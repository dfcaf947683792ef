/*
 * Runs the app's entry screen. It records the screen size and push token, shows release notes when
 * the installed version changes, and starts one of three flows from its buttons, each of which
 * first fetches an API access token through getToken. Staff login sends an encrypted password,
 * stores the bearer header in ServicesLinks and routes by role, sometimes through a forced
 * password reset. Guest access loads sender dropdowns, collects a phone number and an optional
 * email, requests a PIN and saves encrypted guest details to the default SharedPreferences. State
 * shared with later screens lives in static fields of General, CheckStrings, ServicesLinks and
 * this class, so later screens read what these callbacks write.
 */
package com.dalvitro.fox.com.guestLogin;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.dalvitro.fox.R;
import com.dalvitro.fox.account_manager.AccountManagerDashboard;
import com.dalvitro.fox.clinician.Clinician_Dashboard;
import com.dalvitro.fox.com.guestLogin.adapter.UrlsAdapter;
import com.dalvitro.fox.com.guestLogin.adapter.whats_new_adapter;
import com.dalvitro.fox.com.guestLogin.common.CheckStrings;
import com.dalvitro.fox.com.guestLogin.common.EDEAS;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.PasswordStrength;
import com.dalvitro.fox.com.guestLogin.common.PermissionsHelper;
import com.dalvitro.fox.com.guestLogin.common.ResetPassword;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.com.guestLogin.model.AccessToken;
import com.dalvitro.fox.com.guestLogin.model.FirebaseAnalyticsModels;
import com.dalvitro.fox.com.guestLogin.model.GeneratePinCode;
import com.dalvitro.fox.com.guestLogin.model.SenderInfo;
import com.dalvitro.fox.com.guestLogin.model.SenderInfoDropDowns;
import com.dalvitro.fox.com.guestLogin.model.UrlModel;
import com.dalvitro.fox.com.guestLogin.model.request.ReqGPINCode;
import com.dalvitro.fox.com.guestLogin.model.request.ReqSigninOrder;
import com.dalvitro.fox.com.guestLogin.model.request.ReqUserLogin;
import com.dalvitro.fox.com.guestLogin.model.response.UserLogin;
import com.dalvitro.fox.com.guestLogin.model.response.WhatsNew;
import com.dalvitro.fox.fragments.FingerPrint;
import com.dalvitro.fox.regional_director.RD_Dashboard;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.storage.StorageManager;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RButton;
import com.dalvitro.fox.widgets.REditText;
import com.dalvitro.fox.widgets.RTextView;

import info.hoang8f.widget.FButton;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import notification.GCMRegistrationIntentService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener itself so the three main buttons share one onClick switch, while
 * every dialog built later uses its own anonymous listeners.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Screen width and height in pixels, taken from the default display's getSize in onCreate.
     * They are static so other screens can read them without a reference to this activity.
     */
    public static int Swidth;
    public static int Sheight;
    /**
     * Static, so it outlives a single MainActivity instance. Once GetDeviceToken has started the
     * registration service, the service is not started again while the process lives.
     */
    public static boolean isTokenGet;
    Context context;
    RButton btnGuestLogin, btnLogIn, btnRegister;
    /**
     * The 'isShown' preference, read once in onCreate with 'No' as default. userLogin opens a
     * dashboard directly only when it equals 'Yes'; otherwise it goes through the welcome splash.
     */
    String getShow;
    ImageView mainLogo;
    Intent verifyPin;
    String guestID;
    String mLatestVersionName = "";
    /**
     * Push token sent with each login request. onCreate loads it from StorageManager, and when it
     * is null or blank there, GetDeviceToken starts the registration service.
     */
    public static String DeviceToken = "";
    int touchCount = 0;
    SenderInfo senderInfo;
    /**
     * Marks that the phone-number watcher rewrote the text during the current afterTextChanged
     * pass. It is reset to false at the start of each pass, so it only reflects the latest edit.
     */
    private boolean isFormatting = false;
    TextView tvUrls, version;
    /**
     * Pairs of base URL and display name built by setUrlList. setVersionWithURL searches it, and
     * the URL bottom sheet hands it to UrlsAdapter.
     */
    List<UrlModel> list;
    /**
     * Static request object filled after a successful login with the NPI and the formatted fax and
     * phone, for screens opened afterwards to read.
     */
    static public ReqSigninOrder mObjSignOrder;
    FirebaseAnalytics firebaseAnalytics;
    FirebaseAnalyticsModels firebaseAnalyticsModels;
    FirebaseAnalyticsClass firebaseAnalyticsClass;
    /**
     * One editor from the default preferences, created in onCreate. Guest data, dropdowns and
     * version markers are all written through it, some with apply and some with commit.
     */
    SharedPreferences.Editor editors;
    SharedPreferences preference;
    /**
     * Value of the 'passwordUpdated' extra. When it equals 'success', onCreate reopens the login
     * dialog by itself and userLogin adds 'updatedPassword…' extras to the dashboard intent.
     */
    String ResetPassword;
    AlertDialog.Builder builder;
    /**
     * Kept as a field because the success callback in resetPassword reads it after the reset
     * dialog is gone, to save the new password when remember-me is checked.
     */
    REditText txtEnterNewPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The URL list has to exist before setVersionWithURL runs below, because that method loops
        // over it.
        list = setUrlList();
        mPermissions = new PermissionsHelper(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tvUrls = findViewById(R.id.tv_urls);
        version = findViewById(R.id.version_btm);
        firebaseAnalyticsModels = new FirebaseAnalyticsModels();
        // The environment label starts hidden; its click listener is the only path to
        // showUrlBottomSheet.
        tvUrls.setVisibility(View.GONE);
        // VersionText must be set before setVersionWithURL, which appends an environment suffix to
        // it. For example, a service reference matching the 'qa' entry gives 'Version 4.3.9 - QA'.
        VersionText = "Version " + "4.3.9";
        setVersionWithURL();
        // getStringExtra returns null when the extra is absent, and every later use of
        // ResetPassword checks for null first.
        if (getIntent() != null) {
            ResetPassword = getIntent().getStringExtra("passwordUpdated");
        }
        tvUrls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showUrlBottomSheet();
            }
        });
        // preference and editors are created here, before any network callback that writes through
        // editors can run.
        preference = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editors = preference.edit();
        context = this;
        mainLogo = (ImageView) findViewById(R.id.mainLogo);
        // AndroidNetworking has to be initialized before getDropDowns sends its request through
        // it.
        AndroidNetworking.initialize(getApplicationContext());
        new CheckStrings(getApplicationContext());

        initButtons();
        // Non-cancellable progress dialog. getDropDowns dismisses it if it is showing.
        progressBarVerifyPin = new ProgressDialog(MainActivity.this);
        progressBarVerifyPin.setCancelable(false);

        // Reads the screen size from WindowManager's default display. Swidth and Sheight receive
        // getSize's x and y, for example 1080 and 2160 on a screen of that resolution.
        Display display = null;
        try {
            display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        } catch (Exception e) {
            e.printStackTrace();
        }
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        Point size = new Point();
        display.getSize(size);
        Swidth = size.x;
        Sheight = size.y;
        DeviceToken = StorageManager.getDeviceToken(this);
        // A null token, or one that trims to length 0 such as '  ', counts as missing and triggers
        // GetDeviceToken.
        if (DeviceToken == null || DeviceToken.trim().length() < 1) {
            GetDeviceToken();
        }


        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        try {
            // The previous 'isShownVersion' has to be read before the next lines overwrite it with
            // the current version; reading it afterwards would always return the new value.
            String getShowTime = preferences.getString("isShownVersion", "");
            getShow = preferences.getString("isShown", "No");
            editors.putString("isShownVersion", "4.3.9");
            editors.apply();

            // What's New opens only on an upgrade. A stored '4.3.8' differs from '4.3.9' and shows
            // it, while an empty value from a fresh install, or a stored '4.3.9', skips it.
            if (!getShowTime.isEmpty() && !getShowTime.equalsIgnoreCase("4.3.9")) {
                WhatNew("4.3.9");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning here with passwordUpdated=success fetches a token and opens the login dialog
        // without a button press.
        if (ResetPassword != null && ResetPassword.equalsIgnoreCase("success")) {
            getToken("login");
        }
        // Sets General.FirstDayofWeek from preferences every time this screen is created.
        getDefaultDayOfWeek();
    }

    PopupWindow popupWindow;
    RecyclerView rv_whatsew;

    /**
     * Builds a full-screen, transparent popup with the release notes for version. The list itself
     * is filled later by the getWhats_new callback through rv_whatsew.
     */
    private void WhatNew(final String version) {


        popupWindow = new PopupWindow(MainActivity.this);

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final View view = layoutInflater.inflate(R.layout.what_new, null);

        RTextView tvDone = (RTextView) view.findViewById(R.id.tv_Done);
        RTextView tv_version = (RTextView) view.findViewById(R.id.tv_version);
        tv_version.setText("Version " + version);
        // The request is only queued here. Its callback runs later on the main thread, after
        // rv_whatsew below has been assigned, which is why that callback can set the adapter.
        getWhats_new(version);

        rv_whatsew = view.findViewById(R.id.rw_whatsnew_and_bugfixes);
        rv_whatsew.setLayoutManager(new LinearLayoutManager(MainActivity.this));

        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popupWindow.dismiss();
            }
        });

        // Closing the popup, by Done or by a touch outside it, commits this version as the shown
        // one, the same value onCreate already stored with apply.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                editors.putString("isShownVersion", version);
                editors.commit();
            }
        });
        // Focusable and outside-touchable let the popup take input and close on an outside tap,
        // which also runs the dismiss listener above.
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(view);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // The Handler posts to this thread's looper, so the popup shows 200 ms later, after
        // onCreate has returned.
        new Handler().postDelayed(new Runnable() {
            public void run() {

                popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

            }
        }, 200L);
    }


    /**
     * Checks that Google Play services are available first. A user-recoverable problem shows a
     * toast plus a system notification that leads to a fix; an unrecoverable one shows only a
     * toast. The registration service starts only when services are available, and at most once
     * per process because of isTokenGet.
     */
    public void GetDeviceToken() {
        int checkAPI = GooglePlayServicesUtil.isGooglePlayServicesAvailable(MainActivity.this);
        if (checkAPI != ConnectionResult.SUCCESS) {
            // google play service is not install/enabled in phone
            if (GooglePlayServicesUtil.isUserRecoverableError(checkAPI)) {
                Toast.makeText(getApplicationContext(), "Google Play Service is not install/enabled in this device!", Toast.LENGTH_LONG).show();
                // show notification for enable google play service
                GooglePlayServicesUtil.showErrorNotification(checkAPI, getApplicationContext());
            } else {
                // not support google play service
                Toast.makeText(getApplicationContext(), "This device does not support for Google Play Service!", Toast.LENGTH_LONG).show();
            }
        } else {
            if (!isTokenGet) {
                // start service to get token
                Intent intent = new Intent(MainActivity.this, GCMRegistrationIntentService.class);
                startService(intent);
                // The flag is set when the service starts, not when a token arrives, so a failed
                // registration is not retried in this process.
                isTokenGet = true;
            }
        }
    }


    /**
     * Finds the three main buttons and sends all of their clicks to this activity's onClick
     * switch.
     */
    private void initButtons() {
        btnLogIn = (RButton) findViewById(R.id.btnLogin);
        btnLogIn.setOnClickListener(this);

        btnRegister = (RButton) findViewById(R.id.btnRegister);
        btnRegister.setOnClickListener(this);


        btnGuestLogin = (RButton) findViewById(R.id.btnGuestLogin);
        btnGuestLogin.setOnClickListener(this);

    }

    /**
     * Fetches an API access token and then continues the flow named by value: 'register' loads the
     * guest dropdowns, 'login' and 'touchId' open the login dialog, and 'reg' opens
     * RegisterProvider. Without connectivity it returns before any request or progress dialog.
     */
    public void getToken(final String value) {
        if (!General.isInternetAvaiable(MainActivity.this))
            return;
        if (value.equalsIgnoreCase("register") || value.equalsIgnoreCase("login") || value.equalsIgnoreCase("reg")
                || value.equalsIgnoreCase("touchId")) {
            // The four flow names that onClick passes each show a progress dialog here, and the
            // branches below dismiss it on both response and failure.
            mProgress = MyProgress.show(MainActivity.this, "loading");
        }
        Call<AccessToken> call = RAPIClient.getClient().create(RAPIClient.ApiInterface.class).getToken("YOUR_TOKEN_SECRET");
        call.enqueue(new Callback<AccessToken>() {
            @Override
            public void onResponse(Call<AccessToken> call, Response<AccessToken> result) {

                if (result != null && result.isSuccessful()) {
                    if (result.body().accessTokenInfo != null && result.body().accessTokenInfo.accessToken != null) {
                        // The token goes into the static CheckStrings.accessToken, which userLogin
                        // and getDropDowns later put into their bearer headers.
                        CheckStrings.accessToken = result.body().accessTokenInfo.accessToken;
                        if (mProgress != null && mProgress.isShowing()) {
                            mProgress.dismiss();
                        }
                        // Each branch runs after the progress is closed, so the next step can show
                        // its own dialog or progress.
                        if (value.equalsIgnoreCase("register")) {
                            getDropDowns(true);
                        } else if (value.equalsIgnoreCase("login") || value.equalsIgnoreCase("touchId")) {
                            showAddUserPopup(btnLogIn, value);
                        } else if (ResetPassword != null && ResetPassword.equalsIgnoreCase("success") && value.equalsIgnoreCase("login") || value.equalsIgnoreCase("touchId")) {
                            showAddUserPopup(btnLogIn, value);
                        } else if (value.equalsIgnoreCase("reg")){
                            // 'reg' opens RegisterProvider with the right-to-left slide used
                            // throughout this screen.
                            Intent enterGuestCode = new Intent(MainActivity.this, RegisterProvider.class);
                            startActivity(enterGuestCode);
                            overridePendingTransition(R.anim.right_to_left_start, R.anim.right_to_left_end);
                        }

                    } else {
                        // A successful HTTP reply without token info is handled like a failed
                        // call: close the progress and show the generic error.
                        if (mProgress != null && mProgress.isShowing()) {
                            mProgress.dismiss();
                        }

                        General.ShowDialog("Something went wrong", MainActivity.this);
                    }

                } else {
                    if (mProgress != null && mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                    General.ShowDialog("Something went wrong", MainActivity.this);
                }

            }

            @Override
            public void onFailure(Call<AccessToken> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }

                // When there is no connectivity, a failure only closes the progress; the error
                // dialog appears only while a network is available.
                if (!General.isInternetAvaiable(MainActivity.this))
                    return;
                General.ShowDialog("Something went wrong", MainActivity.this);

            }
        });

    }

    /**
     * One progress-dialog reference shared by every request in this class. Each request that shows
     * a dialog overwrites it, so a callback dismisses whichever dialog was assigned last.
     */
    private MyProgress mProgress;

    /**
     * Requests the release notes for version dr and, on a reply with a body, fills the What's New
     * list.
     */
    public void getWhats_new(String dr) {

        if (!General.isInternetAvaiable(MainActivity.this))
            return;
        Call<WhatsNew> call = RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetwhatsNew(dr);
        call.enqueue(new Callback<WhatsNew> () {
            @Override
            public void onResponse(Call<WhatsNew>call, Response<WhatsNew> result) {

                if (result != null && result.isSuccessful()) {

                    if (result.body()!=null) {


                        // Both source lists are fields and addAll appends to them, so repeated
                        // calls in one activity instance keep the entries of earlier calls.
                        WhatsNewTextResponse.addAll(result.body().getUpdates());
                        bugFixationsResponse.addAll(result.body().getBug());

                        // Builds the rows to display: the updates first, then, only if there are
                        // bug entries, a blank row, a 'Bug Fixations:' heading and the bugs. For
                        // example, updates [A, B] and bugs [C] give [A, B, '', 'Bug Fixations:',
                        // C].
                        List<String> list = new ArrayList<>();
                        list.addAll(WhatsNewTextResponse);
                        if(bugFixationsResponse != null && bugFixationsResponse.size()>0){
                            list.add("");
                            list.add("Bug Fixations:");
                            list.addAll(bugFixationsResponse);
                        }


                        adapter = new whats_new_adapter(MainActivity.this, list);
                        rv_whatsew.setAdapter(adapter);

                    } else {
                        General.ShowDialog("Something went wrong", MainActivity.this);
                    }

                } else {
                    General.ShowDialog("Something went wrong", MainActivity.this);
                }

            }

            @Override
            public void onFailure(Call<WhatsNew> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }

                if (!General.isInternetAvaiable(MainActivity.this))
                    return;
                General.ShowDialog("Something went wrong", MainActivity.this);

            }
        });

    }

    /**
     * Sends each of the three main buttons to getToken with the flow name it needs.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLogin:
                // Touch ID is used only when it is enabled and a stored username exists (index 0
                // of getLoginDetails). Otherwise the 'login' flow runs, whether or not a token is
                // already cached.
                if (StorageManager.getTouchIdEnable(this) && !TextUtils.isEmpty(StorageManager.getLoginDetails(this)[0])) {
                    getToken("touchId");
                } else if (CheckStrings.accessToken != null && CheckStrings.accessToken.trim().length() >= 1) {
                    getToken("login");
                } else {
                    getToken("login");
                }

                break;
            case R.id.btnRegister:
                // Register and guest both replace the shared login response with a new one whose
                // PracticeCode is empty, so later screens see no data from a previous user.
                General.userLoginResponse = new UserLogin();
                General.userLoginResponse.PracticeCode = "";
                getToken("reg");
                break;
            case R.id.btnGuestLogin:
                // Guest entry checks connectivity here as well; getToken would also return
                // silently without it.
                if (!General.isInternetAvaiable(MainActivity.this))
                    return;
                General.userLoginResponse = new UserLogin();
                General.userLoginResponse.PracticeCode = "";
                getToken("register");
                break;
            default:
                break;
        }
    }

    AlertDialog alertDialogs;
    RTextView tv_forget_password;
    private String email = "";
    /**
     * Remember-me box of the most recent login dialog. userLogin and resetPassword read it after
     * that dialog has closed.
     */
    AppCompatCheckBox mCbRemember;
    TextInputEditText mEdtPwd;
    /**
     * The last login request. getResetLayout reuses it and replaces only Password, so the reset
     * carries the same username and device fields.
     */
    ReqUserLogin mObjLogin;
    RTextView tv_update;
    RButton btn_cancel, btn_update;
    private PermissionsHelper mPermissions;

    /**
     * Builds and shows the login dialog. When valueNavigation is 'touchId', FingerPrint is also
     * launched after the dialog is shown.
     */
    public void showAddUserPopup(View view, String valueNavigation) {

        // Kept in a field so userLogin can close this dialog after a successful login.
        alertDialogs = new AlertDialog.Builder(this).create();
        final View dialogView = getLayoutInflater().inflate(R.layout.content_login, null);

        final TextInputEditText mEdtUserName = (TextInputEditText) dialogView.findViewById(R.id.edt_login_username);
        mEdtPwd = (TextInputEditText) dialogView.findViewById(R.id.edt_login_password);
        tv_forget_password = (RTextView) dialogView.findViewById(R.id.tv_forget_password);
        mCbRemember = (AppCompatCheckBox) dialogView.findViewById(R.id.cb_remember_me);
        RButton mBtnLogin = (RButton) dialogView.findViewById(R.id.btn_login);
        ImageView ivClose = (ImageView) dialogView.findViewById(R.id.iv_image_close);
        final ImageView cross_user_name = (ImageView) dialogView.findViewById(R.id.cross_user_name);

        // Remember-me state comes from StorageManager. When it is set, the saved username and
        // password are filled in further down.
        boolean chek = StorageManager.isRememberChecked(MainActivity.this);
        mCbRemember.setChecked(chek);


        mEdtUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon appears once the username has two or more characters. Only a tap
                // on the icon hides it again.
                if (s.length() > 1) {
                    cross_user_name.setVisibility(View.VISIBLE);
                }

            }

            public void afterTextChanged(Editable s) {
                // Spaces are stripped as the user types. setText re-enters this watcher, but the
                // text then already equals its stripped form, so the loop stops. For example, 'jo
                // doe' becomes 'jodoe' with the cursor at the end.
                String str = s.toString().replaceAll(" ", "");
                if (!s.toString().equals(str)) {
                    mEdtUserName.setText(str);
                    mEdtUserName.setSelection(str.length());
                }
            }

        });

        tv_forget_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showForgetPassWordDialog();

            }
        });
        cross_user_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                cross_user_name.setVisibility(View.GONE);
                mEdtUserName.setText("");

            }
        });

        mEdtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same space stripping as the username field, so a password entered here never
                // contains a space.
                String str = s.toString().replaceAll(" ", "");
                if (!s.toString().equals(str)) {
                    mEdtPwd.setText(str);
                    mEdtPwd.setSelection(str.length());
                }
            }
        });

        // getLoginDetails returns the username at index 0 and the password at index 1. The cursor
        // is placed after the restored username.
        if (StorageManager.isRememberChecked(MainActivity.this)) {
            mEdtUserName.setText(StorageManager.getLoginDetails(MainActivity.this)[0]);
            mEdtUserName.setSelection(StorageManager.getLoginDetails(MainActivity.this)[0].length());
            mEdtPwd.setText(StorageManager.getLoginDetails(MainActivity.this)[1]);
        }

        mBtnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty field stops the login with a dialog and moves focus to that field. A
                // username of only spaces cannot occur, because the watcher strips spaces.
                if (TextUtils.isEmpty(mEdtUserName.getText().toString())) {
                    General.ShowDialog("Please enter username or email address", MainActivity.this);
                    mEdtUserName.requestFocus();
                    return;
                }

                if (TextUtils.isEmpty(mEdtPwd.getText().toString())) {
                    General.ShowDialog("Please enter Password", MainActivity.this);
                    mEdtPwd.requestFocus();
                    return;
                }

                mObjLogin = new ReqUserLogin();
                // The username is trimmed and the password is sent encrypted by EDEAS. If
                // encryption throws, the exception is printed and this call leaves Password unset
                // before userLogin runs.
                mObjLogin.UserName = mEdtUserName.getText().toString().trim();
                mObjLogin.DeviceName = "Android";
                mObjLogin.DeviceToken = DeviceToken;
                // DeviceInfo joins the OS release, a literal '1.0', the hardware name and the
                // model. For example, release 12 produces text starting 'Android Version Release:
                // 121.0Hardware: '.
                mObjLogin.DeviceInfo = "Android Version Release:  " + Build.VERSION.RELEASE + "1.0" + "Hardware: " + Build.HARDWARE + " Model: " + Build.MODEL;

                try {
                    mObjLogin.Password = new EDEAS().encrypt(mEdtPwd.getText().toString());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (InvalidKeyException e) {
                    e.printStackTrace();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (NoSuchPaddingException e) {
                    e.printStackTrace();
                } catch (InvalidAlgorithmParameterException e) {
                    e.printStackTrace();
                } catch (IllegalBlockSizeException e) {
                    e.printStackTrace();
                } catch (BadPaddingException e) {
                    e.printStackTrace();
                }
                userLogin(mObjLogin);
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (alertDialogs != null && alertDialogs.isShowing()) {
                    alertDialogs.dismiss();
                }
            }
        });
        // Outside touches do not cancel the dialog; the close icon and a successful login dismiss
        // it.
        alertDialogs.setView(dialogView);
        alertDialogs.setCanceledOnTouchOutside(false);
        alertDialogs.show();
        // FingerPrint starts after show(), so the login dialog stays underneath it.
        if (valueNavigation.equalsIgnoreCase("touchId"))
            startActivity(new Intent(MainActivity.this, FingerPrint.class));
    }

    /**
     * Asks for an email address and requests a password-reset mail. The Continue button is dimmed
     * to half opacity while the field is empty, but its click handler still runs and checks the
     * text itself.
     */
    private void showForgetPassWordDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
        final View dialogView = getLayoutInflater().inflate(R.layout.content_email_forgetpass, null);

        ImageView ivClose = (ImageView) dialogView.findViewById(R.id.iv_close);
        final RButton btn_continue = (RButton) dialogView.findViewById(R.id.btn_continue);
        final TextInputEditText edt_forget_email = (TextInputEditText) dialogView.findViewById(R.id.edt_forget_email);
        btn_continue.setAlpha(0.5f);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        edt_forget_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    btn_continue.setAlpha(1.0f);
                } else {
                    btn_continue.setAlpha(0.5f);
                }
            }
        });


        btn_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                email = edt_forget_email.getText().toString().trim();

                // Addresses in the domain named in this check are told to sign in with their
                // existing account instead of requesting a reset.
                if (email.contains("@acmecare.example")) {
                    General.ShowDialog("Looks like you already have an account with Acme Care," +
                            " please use your Acme email and password to login.", MainActivity.this);
                } else if (email.matches("[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+") && email.length() > 0 && ServicesLinks.HEADER_VALUE != null) {

                    // The progress is a local variable, so this request does not touch the shared
                    // mProgress.
                    final MyProgress myProgress = MyProgress.show(context, "Loading Data.");
                    Call<Object> call = RAPIClient.getClient().create(RAPIClient.ApiInterface.class).
                            ForgetResetPaswordEmail(email, ServicesLinks.HEADER_VALUE, "");

                    call.enqueue(new Callback<Object>() {
                        @Override
                        public void onResponse(Call<Object> call, final Response<Object> response) {
                            myProgress.dismiss();
                            // The server's reply object is shown as text. OK also closes the email
                            // dialog only when that text contains the reset-sent phrase; otherwise
                            // the user stays on it to try again. A reply with no body or an error
                            // code only closes the progress.
                            if (response.body() != null && response.isSuccessful()) {

                                final AlertDialog alertDialog1 = new AlertDialog.Builder(MainActivity.this.context).create();
                                LayoutInflater inflater = (LayoutInflater) MainActivity.this.context.getSystemService(LAYOUT_INFLATER_SERVICE);
                                final View dialogView = inflater.inflate(R.layout.general_dialog, null);

                                RTextView tv_message = (RTextView) dialogView.findViewById(R.id.tv_message);
                                RTextView tv_ok = (RTextView) dialogView.findViewById(R.id.tv_ok);

                                tv_message.setText(response.body().toString());
                                tv_ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        alertDialog1.dismiss();
                                        if (response.body().toString().contains("Password reset email has been sent")) {
                                            alertDialog.dismiss();
                                        }

                                    }
                                });

                                alertDialog1.setCancelable(false);
                                alertDialog1.setView(dialogView);
                                alertDialog1.setCanceledOnTouchOutside(false);
                                alertDialog1.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                alertDialog1.show();


                            }
                        }

                        @Override
                        public void onFailure(Call<Object> call, Throwable t) {
                            myProgress.dismiss();

                            General.ShowDialog("Something went wrong, Please try again", MainActivity.this.context);

                        }
                    });
                } else {
                    General.ShowDialog("Invalid email address", MainActivity.this);
                }

            }
        });
        alertDialog.setView(dialogView);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Shows an update prompt that names versionname. Update opens this package's store page
     * through the market scheme and falls back to the web store page when no app handles that
     * scheme.
     */
    private void UpdateApp(String versionname) {

        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        final View dialogView = inflater.inflate(R.layout.update_app, null);
        tv_update = (RTextView) dialogView.findViewById(R.id.tv_update);
        btn_cancel = (RButton) dialogView.findViewById(R.id.btn_cancel);
        btn_update = (RButton) dialogView.findViewById(R.id.btn_update);
        tv_update.setText("A new version of Acme Tracker is avialable. Please update to version " + versionname + " now.");
        alertDialog.setView(dialogView);
        alertDialog.setCanceledOnTouchOutside(false);
        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String appPackageName = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }

                alertDialog.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Posts the login request with a bearer header. On a 'success' status it stores the response
     * in General, normalizes the user type, saves or clears the remembered credentials, and then
     * either forces a password reset or routes to a screen chosen by role.
     */
    public void userLogin(final ReqUserLogin mObjLogin) {

        if (!General.isInternetAvaiable(MainActivity.this))
            return;

        mProgress = MyProgress.show(MainActivity.this, "Login please wait.");
        // HEADER_VALUE is static and reused by resetPassword, sendVerificationPin and the
        // forgot-password request. It is set here from the token that getToken stored.
        ServicesLinks.HEADER_VALUE = "bearer " + CheckStrings.accessToken;
        Call<UserLogin> call = RAPIClient.getClient().create(RAPIClient.ApiInterface.class).userLogin(mObjLogin, ServicesLinks.HEADER_VALUE);
        call.enqueue(new Callback<UserLogin>() {
            @Override
            public void onResponse(Call<UserLogin> call, Response<UserLogin> mObj) {

                // mProgress is set to null after dismissing, so later checks do not act on this
                // closed dialog.
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                    mProgress = null;
                }

                if (mObj.body() != null && mObj.isSuccessful()) {

                    UserLogin userlogin = mObj.body();
                    // The whole response becomes the shared General.userLoginResponse that later
                    // screens read.
                    General.userLoginResponse = mObj.body();


                    if (userlogin != null && userlogin.status != null
                            && userlogin.status.toLowerCase().equals("success")) {

                        // Analytics are sent only when the active service reference equals one of
                        // the two base URLs in this condition.
                        if (ServicesLinks.SERVICE_REFERENCE.equalsIgnoreCase("https://portal.services.example/app/api/") ||
                                ServicesLinks.SERVICE_REFERENCE.equalsIgnoreCase("https://portal2.services.example/app/api/")) {

                            firebaseAnalyticsData(userlogin.email, userlogin.firstName, userlogin.lastName, userlogin.Role, userlogin.currentDate, userlogin.ProviderID, userlogin.PracticeCode);
                        }
                        // A null or empty PracticeCode is normalized to an empty string.
                        if (TextUtils.isEmpty(General.userLoginResponse.PracticeCode)) {

                            General.userLoginResponse.PracticeCode = "";
                        }
                        if (alertDialogs != null && alertDialogs.isShowing()) {
                            alertDialogs.dismiss();
                        }

                        // User-type mapping, ignoring case: 'internal' becomes Internal_User, the
                        // two External_User_* values are kept, 'external' becomes
                        // External_User_Ref_Source, and anything else becomes Internal_User. For
                        // example, 'EXTERNAL' becomes External_User_Ref_Source.
                        if (mObj.body().uSERTYPE.equalsIgnoreCase("internal")) {
                            General.userLoginResponse.uSERTYPE = "Internal_User";
                        } else if (mObj.body().uSERTYPE.equalsIgnoreCase("External_User_Ord_Ref_Source")) {
                            General.userLoginResponse.uSERTYPE = "External_User_Ord_Ref_Source";
                        } else if (mObj.body().uSERTYPE.equalsIgnoreCase("External_User_Ref_Source")) {
                            General.userLoginResponse.uSERTYPE = "External_User_Ref_Source";
                        } else if (mObj.body().uSERTYPE.equalsIgnoreCase("external")) {
                            General.userLoginResponse.uSERTYPE = "External_User_Ref_Source";
                        } else {
                            General.userLoginResponse.uSERTYPE = "Internal_User";
                        }

                        if (userlogin.email != null && !userlogin.email.equalsIgnoreCase("") && !TextUtils.isEmpty(userlogin.email)) {
                            General.emailAddress = userlogin.email;
                        }
                        // ReqSigninOrder is filled from the login response with the NPI and with
                        // phone and fax passed through General.GetFormatMobilePhone.
                        mObjSignOrder = new ReqSigninOrder();
                        mObjSignOrder.orsNpi = userlogin.nPI;
                        mObjSignOrder.orsFax = General.GetFormatMobilePhone(userlogin.fAX);
                        mObjSignOrder.orsPhone = General.GetFormatMobilePhone(userlogin.phone);
                        // With remember-me checked, the trimmed username and the raw password text
                        // are saved; unchecked, both saved values are replaced with empty strings.
                        if (mCbRemember.isChecked()) {
                            StorageManager.setLoginDetails(MainActivity.this, mObjLogin.UserName, mEdtPwd.getText().toString());
                        } else {
                            StorageManager.setLoginDetails(MainActivity.this, "", "");
                        }

                        // enForcePassword '1' opens the reset dialog and skips navigation; any
                        // other value continues to routing.
                        if (userlogin.enForcePassword.equalsIgnoreCase("1")) {
                            getResetLayout();
                        } else {
                            // Empty provider IDs are stored as empty strings in the static fields
                            // of Clinician_Dashboard.
                            if (TextUtils.isEmpty(General.userLoginResponse.ProviderID)) {
                                Clinician_Dashboard.ProviderId = "";
                            } else {
                                Clinician_Dashboard.ProviderId = General.userLoginResponse.ProviderID;
                            }
                            if (TextUtils.isEmpty(General.userLoginResponse.SecProviderID)) {
                                Clinician_Dashboard.SecProviderId = "";
                            } else {
                                Clinician_Dashboard.SecProviderId = General.userLoginResponse.SecProviderID;
                            }
                            // Routing order: a role equal to Clinician, then any role containing
                            // 'regional' (which covers both director titles), then a role
                            // containing 'account manager', then an alternate role equal to
                            // Regional Director or Account Manager, and otherwise the order list.
                            // For example, role 'Senior Regional Director' opens RD_Dashboard.
                            if (getShow.equalsIgnoreCase("Yes")) {
                                Intent orderList = null;
                                if (General.userLoginResponse.Role != null &&
                                        General.userLoginResponse.Role.trim().length() > 0 &&
                                        General.userLoginResponse.Role.trim().toLowerCase(Locale.US).
                                                equalsIgnoreCase("Clinician".toLowerCase(Locale.US))) {
                                    orderList = new Intent(MainActivity.this, Clinician_Dashboard.class);
                                    if (ResetPassword != null && ResetPassword.equalsIgnoreCase("success")) {
                                        orderList.putExtra("updatedPasswordCL", "true");
                                        orderList.putExtra("isRd", "false");
                                    } else {
                                        orderList.putExtra("isRd", "false");
                                    }
                                } else if (General.userLoginResponse.Role != null &&
                                        General.userLoginResponse.Role.trim().length() > 0 &&
                                        (General.userLoginResponse.Role.trim().toLowerCase(Locale.US).contains("Regional Director".toLowerCase(Locale.US))
                                                || General.userLoginResponse.Role.trim().toLowerCase(Locale.US).contains("Senior Regional Director".toLowerCase(Locale.US))
                                                || General.userLoginResponse.Role.trim().toLowerCase(Locale.US).contains("Regional".toLowerCase(Locale.US)))) {
                                    orderList = new Intent(MainActivity.this, RD_Dashboard.class);
                                    if (ResetPassword != null && ResetPassword.equalsIgnoreCase("success")) {
                                        orderList.putExtra("updatedPasswordRD", "true");
                                    }
                                } else if (General.userLoginResponse.Role != null &&
                                        General.userLoginResponse.Role.trim().length() > 0 &&
                                        General.userLoginResponse.Role.trim().toLowerCase(Locale.US).contains(
                                                "Account Manager".toLowerCase(Locale.US))) {
                                    orderList = new Intent(MainActivity.this, AccountManagerDashboard.class);
                                    if (ResetPassword != null && ResetPassword.equalsIgnoreCase("success")) {
                                        orderList.putExtra("updatedPasswordAM", "true");
                                    }
                                } else if (General.userLoginResponse.AlternateRole != null &&
                                        General.userLoginResponse.AlternateRole.trim().length() > 0 &&
                                        General.userLoginResponse.AlternateRole.trim().toLowerCase(Locale.US).
                                                equalsIgnoreCase("Regional Director".toLowerCase(Locale.US))) {
                                    orderList = new Intent(MainActivity.this, RD_Dashboard.class);
                                    if (ResetPassword != null && ResetPassword.equalsIgnoreCase("success")) {
                                        orderList.putExtra("updatedPasswordRD", "true");
                                    }
                                } else if (General.userLoginResponse.AlternateRole != null &&
                                        General.userLoginResponse.AlternateRole.trim().length() > 0 &&
                                        General.userLoginResponse.AlternateRole.trim().toLowerCase(Locale.US).
                                                equalsIgnoreCase("Account Manager".toLowerCase(Locale.US))) {
                                    orderList = new Intent(MainActivity.this, AccountManagerDashboard.class);
                                    if (ResetPassword != null && ResetPassword.equalsIgnoreCase("success")) {
                                        orderList.putExtra("updatedPasswordAM", "true");
                                    }
                                } else {
                                    orderList = new Intent(MainActivity.this, OrderListActivity.class);
                                    orderList.putExtra("moveTo", "OrderListActivity");
                                    orderList.putExtra("ComeFrom", "LoginButton");
                                }
                                // The dashboard opens with the same slide animation as the other
                                // forward moves on this screen.
                                startActivity(orderList);
                                overridePendingTransition(R.anim.right_to_left_start, R.anim.right_to_left_end);
                            } else {
                                // First-time path: the same role order, but every target is
                                // SplashScreenWelcome, with a 'moveTo' extra naming the screen to
                                // show next.
                                Intent orderList = null;
                                if (General.userLoginResponse.Role != null &&
                                        General.userLoginResponse.Role.trim().length() > 0 &&
                                        General.userLoginResponse.Role.trim().toLowerCase(Locale.US).
                                                equalsIgnoreCase("Clinician".toLowerCase(Locale.US))) {
                                    orderList = new Intent(MainActivity.this, SplashScreenWelcome.class);
                                    orderList.putExtra("moveTo", "Cliniciandashboard");
                                    if (ResetPassword != null && ResetPassword.equalsIgnoreCase("success")) {
                                        orderList.putExtra("updatedPasswordCL", "true");
                                        orderList.putExtra("isRd", "false");
                                    } else {
                                        orderList.putExtra("isRd", "false");
                                    }
                                } else if (General.userLoginResponse.Role != null &&
                                        General.userLoginResponse.Role.trim().length() > 0 &&
                                        (General.userLoginResponse.Role.trim().toLowerCase(Locale.US).contains("Regional Director".toLowerCase(Locale.US))
                                                || General.userLoginResponse.Role.trim().toLowerCase(Locale.US).contains("Senior Regional Director".toLowerCase(Locale.US))
                                                || General.userLoginResponse.Role.trim().toLowerCase(Locale.US).contains("Regional".toLowerCase(Locale.US)))) {
                                    orderList = new Intent(MainActivity.this, SplashScreenWelcome.class);
                                    orderList.putExtra("moveTo", "RDDashboard");
                                    if (ResetPassword != null && ResetPassword.equalsIgnoreCase("success")) {
                                        orderList.putExtra("updatedPasswordRD", "true");
                                    }
                                } else if (General.userLoginResponse.Role != null &&
                                        General.userLoginResponse.Role.trim().length() > 0 &&
                                        General.userLoginResponse.Role.trim().toLowerCase(Locale.US).contains(
                                                "Account Manager".toLowerCase(Locale.US))) {
                                    orderList = new Intent(MainActivity.this, SplashScreenWelcome.class);
                                    orderList.putExtra("moveTo", "AccountManagerDashboard");
                                    if (ResetPassword != null && ResetPassword.equalsIgnoreCase("success")) {
                                        orderList.putExtra("updatedPasswordAM", "true");
                                    }
                                } else if (General.userLoginResponse.AlternateRole != null &&
                                        General.userLoginResponse.AlternateRole.trim().length() > 0 &&
                                        General.userLoginResponse.AlternateRole.trim().toLowerCase(Locale.US).
                                                equalsIgnoreCase("Regional Director".toLowerCase(Locale.US))) {
                                    orderList = new Intent(MainActivity.this, SplashScreenWelcome.class);
                                    orderList.putExtra("moveTo", "RDDashboard");
                                    if (ResetPassword != null && ResetPassword.equalsIgnoreCase("success")) {
                                        orderList.putExtra("updatedPasswordRD", "true");
                                    }
                                } else if (General.userLoginResponse.AlternateRole != null &&
                                        General.userLoginResponse.AlternateRole.trim().length() > 0 &&
                                        General.userLoginResponse.AlternateRole.trim().toLowerCase(Locale.US).
                                                equalsIgnoreCase("Account Manager".toLowerCase(Locale.US))) {
                                    orderList = new Intent(MainActivity.this, SplashScreenWelcome.class);
                                    orderList.putExtra("moveTo", "AccountManagerDashboard");
                                    if (ResetPassword != null && ResetPassword.equalsIgnoreCase("success")) {
                                        orderList.putExtra("updatedPasswordAM", "true");
                                    }
                                } else {
                                    orderList = new Intent(MainActivity.this, SplashScreenWelcome.class);
                                    orderList.putExtra("moveTo", "OrderListActivity");
                                    orderList.putExtra("ComeFrom", "LoginButton");
                                }
                                // 'isShown' is committed as 'Yes'. The getShow field is read again
                                // only when onCreate next runs.
                                editors.putString("isShown", "Yes");
                                editors.commit();
                                startActivity(orderList);
                                // The welcome path fades in, unlike the slide used for the direct
                                // path.
                                overridePendingTransition(R.anim.fade_in_activity, R.anim.fade_out_activity);
                            }

                            // The fax number is copied to General only when it is non-empty.
                            if (mObj.body().fAX != null && !mObj.body().fAX.equalsIgnoreCase("") && !TextUtils.isEmpty(mObj.body().fAX)) {
                                General.faxNumber = mObj.body().fAX;
                            }
                        }
                    } else {
                        // For any status other than success, a null status gets the generic
                        // message and any other status text is shown as received.
                        if (mObj.body().status == null) {
                            General.ShowDialog("Something went wrong", MainActivity.this);
                        } else if (mObj.body().status.contains("We are unable to sign into your account")) {
                            General.ShowDialog(mObj.body().status, MainActivity.this);
                        } else if (mObj.body().status.contains("Your registration request is being processed. We will notify you when it is approved.")) {
                            General.ShowDialog(mObj.body().status, MainActivity.this);
                        } else if (mObj.body().status.contains("Invalid Username or Password.")) {
                            General.ShowDialog(mObj.body().status, MainActivity.this);
                        } else {
                            General.ShowDialog(mObj.body().status, MainActivity.this);
                        }
                    }

                } else {
                    // An error HTTP code or an empty body gets the generic message.
                    General.ShowDialog("Something went wrong", MainActivity.this);
                }
            }

            @Override
            public void onFailure(Call<UserLogin> call, Throwable t) {

                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();

                if (!General.isInternetAvaiable(MainActivity.this))
                    return;
                General.ShowDialog("Something went wrong", MainActivity.this);

            }
        });
    }

    /**
     * Copies the user's details into the shared analytics model and passes it, with the event name
     * 'LoginAnalytics' and the FirebaseAnalytics instance, to a new FirebaseAnalyticsClass.
     * Nothing else is called on that object here.
     */
    private void firebaseAnalyticsData(String email, String firstName, String lastName, String role, String currentDate, String ProviderId, String PracticeCode) {

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalyticsModels.setUserEmail(email);
        firebaseAnalyticsModels.setFirstName(firstName);
        firebaseAnalyticsModels.setLastName(lastName);
        firebaseAnalyticsModels.setRole(role);
        firebaseAnalyticsModels.setCurrentDateTime(currentDate);
        firebaseAnalyticsModels.setProviderID(ProviderId);
        firebaseAnalyticsModels.setPracticeCode(PracticeCode);
        firebaseAnalyticsClass = new FirebaseAnalyticsClass("LoginAnalytics",
                firebaseAnalyticsModels, firebaseAnalytics);
    }


    /**
     * Reuses the phone/email layout as a password-reset form. The first field takes the new
     * password and the second its confirmation; both are masked and capped at 140 characters.
     */
    private void getResetLayout() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        final View dialogView = getLayoutInflater().inflate(R.layout.get_number_layout, null);
        txtEnterNewPassword = (REditText) dialogView.findViewById(R.id.txtEnterPhoneNumber);
        final REditText txtEnterEmailId = (REditText) dialogView.findViewById(R.id.txtEnterEmailId);
        TextView cellTextView = (TextView) dialogView.findViewById(R.id.cellTextView);
        txtEnterNewPassword.setTypeface(Typeface.DEFAULT);
        txtEnterEmailId.setTypeface(Typeface.DEFAULT);
        cellTextView.setText("Reset your password");
        txtEnterNewPassword.setHint("New password");
        txtEnterEmailId.setInputType(InputType.TYPE_CLASS_TEXT);
        txtEnterNewPassword.setInputType(InputType.TYPE_CLASS_TEXT);
        txtEnterEmailId.setHint("Confirm password");
        txtEnterNewPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(140)});
        txtEnterEmailId.setFilters(new InputFilter[]{new InputFilter.LengthFilter(140)});
        txtEnterNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        txtEnterEmailId.setTransformationMethod(PasswordTransformationMethod.getInstance());
        final ImageView btnCloseNumberLayout = (ImageView) dialogView.findViewById(R.id.btnCloseNumberLayout);
        btnCloseNumberLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        FButton btnContinue = (FButton) dialogView.findViewById(R.id.btnNumberLogin);
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // calculateStrength sets the static PasswordStrength flags read below, so it has
                // to run on this text before they are checked.
                PasswordStrength.calculateStrength(txtEnterNewPassword.getText().toString());

                // Checks run in this order: empty, shorter than 8, then a special, an upper-case,
                // a lower-case and a digit character. The first failure shows its message and
                // focuses the new-password field. For example, 'abcdefgh' passes the length check
                // and then stops on the special character.
                if (txtEnterNewPassword.getText().toString().matches("")) {
                    General.ShowDialog("Please enter new password", MainActivity.this);
                    txtEnterNewPassword.requestFocus();
                    return;
                }

                if (txtEnterNewPassword.getText().toString().length() < 8) {
                    General.ShowDialog("Password must be 8 to 32 characters long", MainActivity.this);
                    txtEnterNewPassword.requestFocus();
                    return;
                }

                if (!PasswordStrength.isSawSpecialChar) {
                    General.ShowDialog("Please enter a Special character", MainActivity.this);
                    txtEnterNewPassword.requestFocus();
                    return;
                }
                if (!PasswordStrength.isSawUpperChar) {
                    General.ShowDialog("Please enter a Upper character", MainActivity.this);
                    txtEnterNewPassword.requestFocus();
                    return;
                }
                if (!PasswordStrength.isSawLowerChar) {
                    General.ShowDialog("Please enter a Lower character", MainActivity.this);
                    txtEnterNewPassword.requestFocus();
                    return;
                }
                if (!PasswordStrength.isSawDigitChar) {
                    General.ShowDialog("Please enter a Numeric character", MainActivity.this);
                    txtEnterNewPassword.requestFocus();
                    return;
                }
                if (!PasswordStrength.isSawSpecialChar) {
                    General.ShowDialog("Please enter a Special character", MainActivity.this);
                    txtEnterNewPassword.requestFocus();
                    return;
                }


                if (txtEnterNewPassword.getText().toString().length() < 8) {
                    General.ShowDialog("Password must be 8 to 32 characters long", MainActivity.this);
                    txtEnterNewPassword.requestFocus();
                    return;
                }

                if (txtEnterNewPassword.getText().toString().matches("")) {
                    General.ShowDialog("Please enter new password", MainActivity.this);
                    txtEnterNewPassword.requestFocus();
                    return;
                }

                if (txtEnterEmailId.getText().toString().matches("")) {
                    General.ShowDialog("Please enter confirm password", MainActivity.this);
                    txtEnterEmailId.requestFocus();
                    return;
                }
                // When the two fields match, the confirmation is encrypted with General.encrypt
                // into the last login request's Password and sent. The username and device fields
                // from that login are reused.
                if (txtEnterNewPassword.getText().toString().equals(txtEnterEmailId.getText().toString())) {
                    mObjLogin.Password = General.encrypt(txtEnterEmailId.getText().toString());
                    resetPassword(mObjLogin);
                } else {
                    General.ShowDialog("Password does not match the confirm password", MainActivity.this);
                    txtEnterEmailId.requestFocus();
                    return;
                }

            }
        });
        alertDialog.setView(dialogView);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Sends the reset with the bearer header set by userLogin. On 'success' a dialog confirms it,
     * and OK updates the saved credentials if remember-me was checked and then opens
     * OrderListActivity, whatever the role.
     */
    public void resetPassword(final ReqUserLogin mObjLogin) {

        if (!General.isInternetAvaiable(MainActivity.this))
            return;

        mProgress = MyProgress.show(MainActivity.this, "Resetting password, please wait.");

        // The reset reuses the bearer header that userLogin stored in ServicesLinks.HEADER_VALUE.
        Call<ResetPassword> call = RAPIClient.getClient().create(RAPIClient.ApiInterface.class).resetPassword(mObjLogin, ServicesLinks.HEADER_VALUE);
        call.enqueue(new Callback<ResetPassword>() {
            @Override
            public void onResponse(Call<ResetPassword> call, Response<ResetPassword> mObj) {

                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                    mProgress = null;
                }

                if (mObj != null) {
                    ResetPassword resetpassword = mObj.body();
                    if (resetpassword != null && resetpassword.status != null
                            && resetpassword.status.toLowerCase().equals("success")) {
                        final AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
                        LayoutInflater inflater = (LayoutInflater) MainActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE);
                        final View dialogView = inflater.inflate(R.layout.general_dialog, null);

                        RTextView tv_message = (RTextView) dialogView.findViewById(R.id.tv_message);
                        RTextView tv_ok = (RTextView) dialogView.findViewById(R.id.tv_ok);

                        tv_message.setText("Password changed successfully");
                        tv_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();

                                // mCbRemember belongs to the login dialog. The new plain password
                                // replaces the saved one, so the next pre-fill matches the
                                // account.
                                if (mCbRemember != null && mCbRemember.isChecked()) {
                                    StorageManager.setLoginDetails(MainActivity.this, mObjLogin.UserName, txtEnterNewPassword.getText().toString());
                                }

                                Intent moveTo = new Intent(MainActivity.this, OrderListActivity.class);
                                startActivity(moveTo);
                                overridePendingTransition(R.anim.right_to_left_start, R.anim.right_to_left_end);
                            }
                        });
                        alertDialog.setCancelable(false);
                        alertDialog.setView(dialogView);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        alertDialog.show();

                    } else {
                        General.ShowDialog("Something went wrong", MainActivity.this);
                    }
                } else {
                    General.ShowDialog("Something went wrong", MainActivity.this);
                }

            }

            @Override
            public void onFailure(Call<ResetPassword> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();
                // As with the other failures, no error dialog is shown when there is no
                // connectivity.
                if (t != null) {
                    if (!General.isInternetAvaiable(MainActivity.this))
                        return;
                    General.ShowDialog("Something went wrong", MainActivity.this);
                } else {
                    General.ShowDialog("Something went wrong", MainActivity.this);
                }

            }
        });
    }


    SharedPreferences preferences;

    /**
     * Either resumes a saved guest or asks for contact details. When both the stored guestID and
     * FNAME decrypt to non-null values, the guest id goes into CheckStrings and GuestWelcom opens
     * directly; otherwise a dialog collects a cell number and, if emailRules is true, an email.
     */
    public void getNumberView(boolean emailRules) {

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String gID = null;
        String fname = null;

        try {
            // If decrypt throws, including a NullPointerException, both values stay null and the
            // contact form is shown.
            gID = new EDEAS().decrypt(preferences.getString("guestID", null));
            fname = new EDEAS().decrypt(preferences.getString("FNAME", null));
        } catch (GeneralSecurityException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        if (gID != null && fname != null) {
            new CheckStrings(getApplicationContext());
            CheckStrings.setGuestId(gID);
            Intent moveTo = new Intent(MainActivity.this, GuestWelcom.class);
            startActivity(moveTo);
            overridePendingTransition(R.anim.right_to_left_start, R.anim.right_to_left_end);
        } else {
            // The form uses the same layout as the password-reset dialog, with the phone field
            // first and the email field second.
            final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            final View dialogView = getLayoutInflater().inflate(R.layout.get_number_layout, null);
            final REditText txtEnterPhoneNumber = (REditText) dialogView.findViewById(R.id.txtEnterPhoneNumber);
            final REditText txtEnterEmailId = (REditText) dialogView.findViewById(R.id.txtEnterEmailId);
            TextView cellTextView = (TextView) dialogView.findViewById(R.id.cellTextView);
            txtEnterPhoneNumber.setTypeface(Typeface.DEFAULT);
            txtEnterEmailId.setTypeface(Typeface.DEFAULT);
            // emailRules decides whether the email field is shown and whether the Continue handler
            // checks it.
            if (emailRules) {
                txtEnterEmailId.setVisibility(View.VISIBLE);
                cellTextView.setText("Enter Cell Number or Email Address");
            } else {
                txtEnterEmailId.setVisibility(View.GONE);
                cellTextView.setText("Enter Cell Number");
            }
            final ImageView btnCloseNumberLayout = (ImageView) dialogView.findViewById(R.id.btnCloseNumberLayout);
            btnCloseNumberLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            FButton btnContinue = (FButton) dialogView.findViewById(R.id.btnNumberLogin);
            // formats the typed number as (xxx) xxx-xxxx
            txtEnterPhoneNumber.addTextChangedListener(new TextWatcher() {
                private StringBuffer mStrBuffer;

                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                    // Captures the text before each change, so afterTextChanged can tell whether a
                    // formatting character was just deleted.
                    mStrBuffer = new StringBuffer(charSequence);
                }

                @Override
                public synchronized void afterTextChanged(Editable text) {
                    isFormatting = false;
                    int length = text.length();

                    if (length > 0) {
                        StringBuffer mStrB = new StringBuffer(txtEnterPhoneNumber.getText());

                        // At length 1, typing the first digit inserts '(', turning '5' into '(5'.
                        // If the previous text held '(', the user deleted back to it, so it is
                        // removed: '(5' becomes '(' and then ''.
                        if (length == 1) {
                            if (mStrBuffer.toString().contains("(")) {
                                mStrB.deleteCharAt(0);
                            } else {
                                mStrB.insert(0, "(");
                            }
                            isFormatting = true;
                        }

                        // At length 4 without ')' or length 5 without a space: when typing, ')'
                        // and ' ' are inserted after the area code, so '(555' becomes '(555) '. If
                        // the previous text held either mark, the user deleted one, and the
                        // characters at 4 and 3 are removed, so deleting the space of '(555) '
                        // gives '(55'.
                        if ((length == 4 && !mStrB.toString().contains(")")) || (length == 5 && !mStrB.toString().contains(" "))) {
                            isFormatting = true;
                            if (mStrBuffer.toString().contains(" ") || mStrBuffer.toString().contains(")")) {
                                mStrB.deleteCharAt(4);
                                mStrB.deleteCharAt(3);
                            } else {
                                mStrB.insert(4, ")");
                                mStrB.insert(5, " ");
                            }
                        }

                        // At length 9 without '-': typing turns '(555) 123' into '(555) 123-'.
                        // Deleting the dash of '(555) 123-' also removes index 8, giving '(555)
                        // 12'. A full number reads '(555) 123-4567', 14 characters.
                        if (length == 9 && !mStrB.toString().contains("-")) {
                            isFormatting = true;
                            if (mStrBuffer.toString().contains("-")) {
                                mStrB.deleteCharAt(8);
                            } else {
                                mStrB.insert(9, "-");
                            }
                        }

                        // setText re-enters this watcher with the rewritten text. Lengths such as
                        // 2, 3, 6, 8 or 10 match no branch, so the recursion ends after one pass,
                        // and the cursor moves to the end.
                        if (isFormatting) {
                            txtEnterPhoneNumber.setText(mStrB.toString());
                            txtEnterPhoneNumber.setSelection(txtEnterPhoneNumber.getText().length());
                        }
                    }
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                }
            });
            btnContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // txtEmailId and txtPhoneNumber are fields because sendVerificationPin reads
                    // them instead of taking parameters.
                    txtEmailId = txtEnterEmailId.getText().toString().toString().trim();
                    txtPhoneNumber = General.setNumberFormat(txtEnterPhoneNumber.getText().toString().trim());
                    // The value returned by General.setNumberFormat must be non-empty and at least
                    // 10 characters long; the two cases get different messages.
                    if (txtPhoneNumber.matches("") || txtPhoneNumber.length() < 10) {

                        if (txtPhoneNumber.matches(""))
                            General.ShowDialog("Please Enter Phone Number", MainActivity.this);
                        else
                            General.ShowDialog("Cell Number must consist of 10 digits", MainActivity.this);

                        return;
                    }

                    // The email is checked only when its field is shown. An empty value gets its
                    // own message ahead of the invalid-address one.
                    if (emailRules && (!CheckStrings.isEmailValid(txtEmailId) || txtEmailId.matches(""))) {
                        if (txtEmailId.matches(""))
                            General.ShowDialog("Please enter email address", MainActivity.this);
                        else
                            General.ShowDialog("Invalid email address", MainActivity.this);
                        return;
                    }

                    sendVerificationPin();
                }
            });
            alertDialog.setView(dialogView);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }
    }

    ProgressDialog progressBarVerifyPin;

    String txtPhoneNumber, txtEmailId;

    /**
     * Requests a PIN for the entered phone and email. Status 'SUCCESS' stores the guest id and
     * encrypted sender details in preferences and opens EnterPinCode; 'FAIL' shows the guest
     * attempt limit; anything else shows a toast with the status or the HTTP code.
     */
    public void sendVerificationPin() {
        if (txtEmailId.equalsIgnoreCase(""))
            txtEmailId = "";
        if (!General.isInternetAvaiable(MainActivity.this))
            return;
        ReqGPINCode mObjReqPin = new ReqGPINCode();
        mObjReqPin.deviceToken = "";
        mObjReqPin.email = txtEmailId;
        mObjReqPin.phone = txtPhoneNumber;

        mProgress = MyProgress.show(MainActivity.this, "Sending Pin Code please wait.");
        Call<GeneratePinCode> call = RAPIClient.getClient().create(RAPIClient.ApiInterface.class).
                sendVerificationPin(mObjReqPin, ServicesLinks.HEADER_VALUE);
        call.enqueue(new Callback<GeneratePinCode>() {
            @Override
            public void onResponse(Call<GeneratePinCode> call, Response<GeneratePinCode> result) {

                if (result != null && result.body() != null && result.body().status != null && result.body().status.toString().trim().equalsIgnoreCase("SUCCESS")) {
                    verifyPin = new Intent(MainActivity.this, EnterPinCode.class);
                    verifyPin.putExtra("PhoneNumber", txtPhoneNumber);
                    // The guest id goes into CheckStrings for the PIN screen and, encrypted, into
                    // 'guestID', which getNumberView later uses to skip the contact form.
                    CheckStrings.setGuestId(result.body().guestID.toString().trim());

                        senderInfo = new SenderInfo();
                        senderInfo.setSenderFirstName(result.body().firstName);
                        senderInfo.setSenderLastName(result.body().lastName);
                        senderInfo.setSenderType(result.body().senderType);
                        senderInfo.setSenderEmail(result.body().senderEmail);
                        senderInfo.setSenderName("");
                        try {
                            // A NumberFormatException from setSenderTypeId is swallowed, leaving
                            // the type id unset while the rest of the sender info is still stored.
                            senderInfo.setSenderTypeId(result.body().senderTypeID);
                        } catch (NumberFormatException e) {
                        }
                        // Sender info is stored as encrypted Gson JSON under 'senderInfo', with
                        // the first and last names under 'FNAME' and 'LNAME'. FNAME together with
                        // guestID is what lets getNumberView resume a guest.
                        final String jsonSenderInfo = new Gson().toJson(senderInfo);
                        try {
                            editors.putString("senderInfo", new EDEAS().encrypt(jsonSenderInfo));
                            editors.putString("FNAME", new EDEAS().encrypt(result.body().firstName));
                            editors.putString("LNAME", new EDEAS().encrypt(result.body().lastName));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        } catch (InvalidKeyException e) {
                            e.printStackTrace();
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                        } catch (NoSuchPaddingException e) {
                            e.printStackTrace();
                        } catch (InvalidAlgorithmParameterException e) {
                            e.printStackTrace();
                        } catch (IllegalBlockSizeException e) {
                            e.printStackTrace();
                        } catch (BadPaddingException e) {
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }


                    guestID = result.body().guestID.toString();

                    if (result.body().guestID != null) {
                        try {
                            editors.putString("guestID", new EDEAS().encrypt(guestID));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        } catch (InvalidKeyException e) {
                            e.printStackTrace();
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                        } catch (NoSuchPaddingException e) {
                            e.printStackTrace();
                        } catch (InvalidAlgorithmParameterException e) {
                            e.printStackTrace();
                        } catch (IllegalBlockSizeException e) {
                            e.printStackTrace();
                        } catch (BadPaddingException e) {
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                    }

                    // commit writes synchronously before EnterPinCode starts, so that screen and a
                    // later getNumberView can read the saved values.
                    editors.commit();
                    startActivity(verifyPin);
                    overridePendingTransition(R.anim.right_to_left_start, R.anim.right_to_left_end);
                } else if (result != null && result.body() != null && result.body().status != null && result.body().status.toString().trim().equalsIgnoreCase("FAIL")) {
                    General.ShowDialog("Your maximum number of attempts as Guest has reached. Please register to continue sending referrals", MainActivity.this);
                } else {
                    Toast.makeText(getApplicationContext(), "Error:" + (result.body() != null ? result.body().status : String.valueOf(result.code())), Toast.LENGTH_LONG).show();
                }

                // The progress closes after every response branch above.
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();
            }
            @Override
            public void onFailure(Call<GeneratePinCode> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();
                if (t != null) {
                    if (!General.isInternetAvaiable(MainActivity.this))
                        return;
                    General.ShowDialog("Something went wrong", MainActivity.this);
                } else {
                    General.ShowDialog("Something went wrong", MainActivity.this);
                }


            }
        });
    }

    /**
     * Loads the guest sender dropdowns with the cached access token, stores them encrypted under
     * 'senderInfoDropDowns', and then opens the contact form. When isDisplay is true, a progress
     * dialog covers the request.
     */
    public void getDropDowns(boolean isDisplay) {
        if (isDisplay) {
            mProgress = MyProgress.show(MainActivity.this, "Login please wait.");
        }
        // The URL starts with SERVICE_REFERENCE, so the active environment decides which host
        // serves the dropdowns.
        AndroidNetworking.get(ServicesLinks.SERVICE_REFERENCE + "GuestLogin/senderInfoDropdowns")
                .addHeaders("Authorization", "bearer " + CheckStrings.accessToken)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsObject(SenderInfoDropDowns.class, new ParsedRequestListener<SenderInfoDropDowns>() {
                    @Override
                    public void onResponse(SenderInfoDropDowns result) {
                        if (mProgress != null && mProgress.isShowing()) {
                            mProgress.dismiss();
                        }
                        final String jsonMyObject = new Gson().toJson(result);
                        try {
                            editors.putString("senderInfoDropDowns", new EDEAS().encrypt(jsonMyObject));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        } catch (InvalidKeyException e) {
                            e.printStackTrace();
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                        } catch (NoSuchPaddingException e) {
                            e.printStackTrace();
                        } catch (InvalidAlgorithmParameterException e) {
                            e.printStackTrace();
                        } catch (IllegalBlockSizeException e) {
                            e.printStackTrace();
                        } catch (BadPaddingException e) {
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                        // The encrypted dropdowns are committed to disk before the contact form
                        // opens.
                        editors.commit();
                        if (progressBarVerifyPin != null && progressBarVerifyPin.isShowing()) {
                            progressBarVerifyPin.dismiss();
                        }
                        // getNumberView(false) hides the email field only when the first email
                        // rule's showEmail trims to 'false' in any case. For example, ' False '
                        // hides it, while a null or empty rule list shows it.
                        if (result.emailRules != null && result.emailRules.size() > 0 && result.emailRules.get(0).showEmail != null
                                && result.emailRules.get(0).showEmail.trim().equalsIgnoreCase("False")) {
                            getNumberView(false);
                        } else {
                            getNumberView(true);
                        }

                    }

                    @Override
                    public void onError(ANError error) {
                        if (mProgress != null && mProgress.isShowing()) {
                            mProgress.dismiss();
                        }
                        if (progressBarVerifyPin != null && progressBarVerifyPin.isShowing()) {
                            progressBarVerifyPin.dismiss();
                        }

                        Log.i("Error", error.toString());
                        // The error is logged, and the message tells a missing network apart from
                        // other failures.
                        if (!CheckStrings.isNetworkConnected(getApplicationContext())){
                            General.ShowDialog("Please check internet connection", MainActivity.this);
                        } else {
                            General.ShowDialog("Something went wrong", MainActivity.this);
                        }
                    }
                });
    }


    /**
     * Back sends the user to the home screen instead of finishing this activity, which stays in
     * its task.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    /**
     * 'Version ' plus the app version, set in onCreate; both version-label methods build on it.
     */
    String VersionText = "";
    /**
     * These lists collect bug fixes and updates across getWhats_new calls and are merged into one
     * list for the adapter.
     */
    List<String> bugFixationsResponse = new ArrayList<>();
    List<String> WhatsNewTextResponse = new ArrayList<>();
    whats_new_adapter adapter;

    /**
     * Lists the environment entries from list in a bottom sheet. A click closes the sheet and
     * rewrites the version label with a short suffix: for example, 'qa' gives 'Version 4.3.9 QA',
     * without the dash used by setVersionWithURL, while 'live' or an unknown name gives the bare
     * version.
     */
    public void showUrlBottomSheet() {

        final BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.CustomBottomSheetDialogTheme);
        @SuppressLint("InflateParams") final View view = getLayoutInflater().inflate(R.layout.url_bottom_sheet_view, null);


        UrlsAdapter.UrlClickListener listener = new UrlsAdapter.UrlClickListener() {
            @Override
            public void onUrlClick(String URL_Name) {
                dialog.dismiss();
                setVersionWithURL();
                if (URL_Name.equalsIgnoreCase("uat")) {
                    version.setText(VersionText + " UAT");
                } else if (URL_Name.equalsIgnoreCase("qa")) {
                    version.setText(VersionText + " QA");
                }else if (URL_Name.equalsIgnoreCase("staging Prelive 1163")) {
                    version.setText(VersionText + " P_1163");
                }else if (URL_Name.equalsIgnoreCase("staging PreLive")) {
                    version.setText(VersionText + " P");
                }else if (URL_Name.equalsIgnoreCase("live test 1163")) {
                    version.setText(VersionText + " LT_1163");
                }else if (URL_Name.equalsIgnoreCase("live test")) {
                    version.setText(VersionText + " LT");
                }else if (URL_Name.equalsIgnoreCase("live test 909")) {
                    version.setText(VersionText + " LT_909");
                }else if (URL_Name.equalsIgnoreCase("live")) {
                    version.setText(VersionText);
                } else if (URL_Name.equalsIgnoreCase("Mhealth2")) {
                    version.setText(VersionText + " Mhealth2");
                } else if (URL_Name.equalsIgnoreCase("DR")) {
                    version.setText(VersionText + " DR");
                } else {
                    version.setText(VersionText);
                }

            }
        };

        RecyclerView mRecyclerView = view.findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        UrlsAdapter adapter = new UrlsAdapter(this, list, listener);
        mRecyclerView.setAdapter(adapter);

        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Returns ten entries, each pairing a base API URL with its display name. setVersionWithURL
     * matches SERVICE_REFERENCE against these URLs, and the bottom sheet receives them in this
     * order.
     */
    public List<UrlModel> setUrlList() {
        List<UrlModel> list = new ArrayList<>();
        list.add(new UrlModel("https://uat.services.example/app/api/", "uat"));
        list.add(new UrlModel("https://qa.services.example/app/api/", "qa"));
        list.add(new UrlModel("https://portal.services.example/app_prelive_1163/api/", "staging Prelive 1163"));
        list.add(new UrlModel("https://portal.services.example/app_prelive/api/", "staging PreLive"));
        list.add(new UrlModel("https://portal.services.example/app_1163/api/", "live test 1163"));
        list.add(new UrlModel("https://portal.services.example/app_test/api/", "live test"));
        list.add(new UrlModel("https://portal.services.example/app_test_909/api/", "live test 909"));
        list.add(new UrlModel("https://portal.services.example/app/api/", "live"));
        list.add(new UrlModel("https://portal.services.example/app_dr/api/", "DR"));
        list.add(new UrlModel("https://portal2.services.example/app/api/", "Mhealth2"));
        return list;
    }

    /**
     * Picks the label suffix from the entry whose URL equals SERVICE_REFERENCE, ignoring case; if
     * several match, the last one wins. No match leaves ' ', which falls through to the bare
     * version, as do 'live' and 'Mhealth2'.
     */
    public void setVersionWithURL() {

        String URLName = " ";

        for (int i = 0; i < list.size(); i++) {
            if (ServicesLinks.SERVICE_REFERENCE.equalsIgnoreCase(list.get(i).getUrl())) {
                URLName = list.get(i).getUrlName();
            }
        }

        if (URLName.equalsIgnoreCase("uat")) {
            version.setText(VersionText + " - UAT");
        } else if (URLName.equalsIgnoreCase("qa")) {
            version.setText(VersionText + " - QA");
        } else if (URLName.equalsIgnoreCase("staging Prelive 1163")) {
            version.setText(VersionText + " - P_1163");
        } else if (URLName.equalsIgnoreCase("staging PreLive")) {
            version.setText(VersionText + " - P");
        } else if (URLName.equalsIgnoreCase("live test 1163")) {
            version.setText(VersionText + " - LT_1163");
        } else if (URLName.equalsIgnoreCase("live test")) {
            version.setText(VersionText + " - LT");
        } else if (URLName.equalsIgnoreCase("live test 909")) {
            version.setText(VersionText + " - LT_909");
        } else
        if (URLName.equalsIgnoreCase("DR")) {
            version.setText(VersionText + " - DR");
        } else if (URLName.equalsIgnoreCase("live")) {
            version.setText(VersionText);
        } else {
            version.setText(VersionText);
        }

    }

    /**
     * Only a stored 'Sunday', in any case, selects Sunday. A missing value defaults to 'Monday',
     * and any other string also gives Monday.
     */
    private void getDefaultDayOfWeek() {
        try {
            String defaultDayOfWeek = preference.getString("defaultDayOfWeek", "Monday");
            if (defaultDayOfWeek.equalsIgnoreCase("Sunday")) {
                General.FirstDayofWeek = "Sunday";
            } else {
                General.FirstDayofWeek = "Monday";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
