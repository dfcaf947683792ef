/*
 * Runs a fingerprint check in a small fixed-size window and, once a finger is accepted, sends the
 * saved login to the server and opens a screen chosen by the returned role. onCreate checks for a
 * sensor, the permission, enrolled fingers and a secure lock screen, in that order. If all pass,
 * it creates an AES key in the Android Keystore, initialises a cipher with it and hands the cipher
 * to FingerprintUiHelper, which starts listening. The helper calls back onAuthenticated, which
 * builds the request from stored credentials for userLogin. userLogin posts the request with
 * Retrofit, stores the response in shared static fields and starts the next activity.
 */
package com.dalvitro.fox.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.Clinician_Dashboard;
import com.dalvitro.fox.com.guestLogin.MainActivity;
import com.dalvitro.fox.com.guestLogin.OrderListActivity;
import com.dalvitro.fox.com.guestLogin.common.EDEAS;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.CheckStrings;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.com.guestLogin.model.request.ReqSigninOrder;
import com.dalvitro.fox.com.guestLogin.model.request.ReqUserLogin;
import com.dalvitro.fox.com.guestLogin.model.response.UserLogin;
import com.dalvitro.fox.regional_director.RD_Dashboard;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.storage.StorageManager;
import com.dalvitro.fox.widgets.MyProgress;

import info.hoang8f.widget.FButton;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("Registered")
public class FingerPrint extends FragmentActivity implements
        FingerprintUiHelper.Callback {
    /**
     * Alias that generateKey writes and cipherInit reads; both must use the same name or
     * cipherInit finds no key.
     */
    public static final String DEFAULT_KEY_NAME = "default_key";
    FButton btnCancelTouch;
    FingerprintUiHelper helper;
    /**
     * Wraps the cipher so the fingerprint framework binds the authentication to the keystore key.
     */
    private FingerprintManager.CryptoObject cryptoObject;
    private KeyStore keyStore;
    private KeyGenerator keyGenerator;
    private Cipher cipher;
    private KeyguardManager keyguardManager;
    private FingerprintManager fingerprintManager;
    private MyProgress mProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fingerprint);
        this.setFinishOnTouchOutside(false);
        // The window gets a fixed pixel size of 800 by 1100 and is shifted by -20 and -10 from its
        // gravity position.
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.x = -20;
        params.height = 1100;
        params.width = 800;
        params.y = -10;
        this.getWindow().setAttributes(params);
        keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        fingerprintManager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);
        // Each failed check shows a toast and leaves helper null, so no listening starts and only
        // the cancel button does anything.
        if (fingerprintManager == null || !fingerprintManager.isHardwareDetected())
            Toast.makeText(this, "Your Device does not have a Fingerprint Sensor", Toast.LENGTH_LONG).show();
        else {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED)
                Toast.makeText(this, "Fingerprint authentication permission not enabled", Toast.LENGTH_LONG).show();
            else if (!fingerprintManager.hasEnrolledFingerprints())
                Toast.makeText(this, "Register at least one fingerprint in Settings", Toast.LENGTH_LONG).show();
            else if (!keyguardManager.isKeyguardSecure())
                Toast.makeText(this, "Lock screen security not enabled in Settings", Toast.LENGTH_LONG).show();
            else {
                // The key must exist before cipherInit looks it up under DEFAULT_KEY_NAME.
                generateKey();

                // On false nothing listens for a finger and the window waits for cancel.
                if (cipherInit()) {
                    cryptoObject = new FingerprintManager.CryptoObject(cipher);
                    helper = new FingerprintUiHelper(this, this);
                    helper.startAuth(fingerprintManager, cryptoObject);
                }
            }
        }
        // The cancel button is wired whichever branch above ran.
        btnCancelTouch = findViewById(R.id.btnCancelTouch);

        btnCancelTouch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // helper is only created when fingerprint authentication could start
                if (helper != null) {
                    // Cancelling through the helper marks the cancellation as its own, so the
                    // error the framework then reports is not forwarded.
                    helper.stopListening();
                }
                finish();
            }
        });
    }

    private void ShowPopUp(String msg) {
        General.ShowDialog(msg, this);
    }

    /**
     * Creates an AES key for CBC mode with PKCS7 padding in the Android Keystore; because user
     * authentication is required, the key only works for an operation after the user has
     * authenticated, which ties the fingerprint check to this key.
     */
    protected void generateKey() {

        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES,
                    "AndroidKeyStore");
        } catch (NoSuchAlgorithmException |
                NoSuchProviderException e) {
            throw new RuntimeException("Failed to get KeyGenerator instance", e);
        }

        try {
            // A keystore must be loaded before use; the Android Keystore takes a null parameter
            // here.
            keyStore.load(null);
            keyGenerator.init(new
                    KeyGenParameterSpec.Builder(DEFAULT_KEY_NAME,
                    KeyProperties.PURPOSE_ENCRYPT |
                            KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(
                            KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());
            keyGenerator.generateKey();
        } catch (NoSuchAlgorithmException |
                InvalidAlgorithmParameterException
                | CertificateException | IOException exc) {
            throw new RuntimeException(exc);
        }

    }

    /**
     * Builds an AES/CBC/PKCS7 cipher and initialises it for encryption with the stored key. It
     * returns true when the cipher is ready and false only when the key was permanently
     * invalidated; every other failure becomes a RuntimeException.
     */
    public boolean cipherInit() {
        try {
            // The transformation must match the block mode and padding set in generateKey, or the
            // key is rejected at init.
            cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException |
                NoSuchPaddingException e) {
            throw new RuntimeException("Failed to get Cipher", e);
        }


        try {
            keyStore.load(null);
            // Android Keystore entries have no password, so null is passed.
            SecretKey key = (SecretKey) keyStore.getKey(DEFAULT_KEY_NAME,
                    null);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (KeyPermanentlyInvalidatedException e) {
            return false;
        } catch (KeyStoreException | CertificateException
                | UnrecoverableKeyException | IOException
                | NoSuchAlgorithmException | InvalidKeyException e) {
            throw new RuntimeException("Failed to init Cipher", e);
        }
    }

    @Override
    public void onError(String str) {
    }

    /**
     * Called by the helper after a finger is accepted. Index 0 of the stored login details is the
     * user name and index 1 the password, which is encrypted with EDEAS before sending.
     */
    @Override
    public void onAuthenticated() {
        ReqUserLogin objReqlogin = new ReqUserLogin();
        objReqlogin.UserName = StorageManager.getLoginDetails(FingerPrint.this)[0];
        try {
            objReqlogin.Password = new EDEAS().encrypt(StorageManager.getLoginDetails(FingerPrint.this)[1]);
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
        userLogin(objReqlogin);
    }

    /**
     * Returns silently when there is no connection; otherwise shows a progress dialog and sends
     * the request asynchronously, and Retrofit delivers the response callbacks on the main thread.
     */
    public void userLogin(ReqUserLogin mObjLogin) {
        if (!General.isInternetAvaiable(this)) {
            return;
        }
        mProgress = MyProgress.show(this,
                "Login please wait.");
        // HEADER_VALUE is shared static state, so it is set from the current access token before
        // the call is built.
        ServicesLinks.HEADER_VALUE = "bearer " + CheckStrings.accessToken;
        Call<UserLogin> mService = RAPIClient.getClient()
                .create(RAPIClient.ApiInterface.class)
                .userLogin(mObjLogin, ServicesLinks.HEADER_VALUE);
        mService.enqueue(new Callback<UserLogin>() {
            @Override
            public void onResponse(@NonNull Call<UserLogin> mService,
                                   @NonNull Response<UserLogin> mObj) {
                // The progress dialog is closed before any branch, so it never stays over a popup
                // or the next screen.
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                    mProgress = null;
                }
                // A non-2xx response or an empty body gives the generic message.
                if (mObj.body() == null || !mObj.isSuccessful()) {
                    ShowPopUp("Something went wrong");
                } else {
                    UserLogin objLogin = mObj.body();
                    // The status is compared to "success" after lower-casing, so "Success" also
                    // counts.
                    if (objLogin != null && objLogin.status != null && objLogin.status.toLowerCase().equals("success")) {
                        General.userLoginResponse = mObj.body();
                        // Normalises the user type: "internal" and any unknown value become
                        // "Internal_User", "external" becomes "External_User_Ref_Source", and the
                        // two external spellings keep their canonical form; for example "EXTERNAL"
                        // maps to "External_User_Ref_Source".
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
                        // The email is only stored when non-empty; otherwise General.emailAddress
                        // keeps its earlier value.
                        if (objLogin.email == null || objLogin.email.equalsIgnoreCase("") || TextUtils.isEmpty(objLogin.email)) {
                        } else {
                            General.emailAddress = objLogin.email;
                        }

                        // A fresh shared sign-order object is pre-filled with the NPI and the
                        // formatted fax and phone numbers for later screens.
                        MainActivity.mObjSignOrder = new ReqSigninOrder();
                        MainActivity.mObjSignOrder.orsNpi = objLogin.nPI;
                        MainActivity.mObjSignOrder.orsFax = General.GetFormatMobilePhone(objLogin.fAX);
                        MainActivity.mObjSignOrder.orsPhone = General.GetFormatMobilePhone(objLogin.phone);
                        Intent mIn;
                        // Routing by role: "Clinician" needs a ProviderID or the user gets a
                        // dialog and stays here, "Regional Director" opens its dashboard, and any
                        // other role, including a null or blank one, opens the order list.
                        if (General.userLoginResponse.Role != null && General.userLoginResponse.Role.trim().length() > 0 && General.userLoginResponse.Role.equalsIgnoreCase("Clinician")) {
                            if (TextUtils.isEmpty(General.userLoginResponse.ProviderID) || General.userLoginResponse.ProviderID == null) {
                                General.ShowDialog("Clinician account is not properly set. Provider ID is missing", FingerPrint.this);
                                return;
                            } else {
                                Clinician_Dashboard.ProviderId = General.userLoginResponse.ProviderID;
                                mIn = new Intent(FingerPrint.this, Clinician_Dashboard.class);
                            }
                        } else if (General.userLoginResponse.Role != null && General.userLoginResponse.Role.trim().length() > 0 && General.userLoginResponse.Role.equalsIgnoreCase("Regional Director")) {
                            mIn = new Intent(FingerPrint.this, RD_Dashboard.class);
                        } else {
                            mIn = new Intent(FingerPrint.this, OrderListActivity.class);
                            // The extra tells the order list which entry path opened it.
                            mIn.putExtra("ComeFrom", "LoginButton");
                        }
                        // This activity is not finished here, so it stays on the back stack under
                        // the new screen.
                        startActivity(mIn);
                        overridePendingTransition(R.anim.right_to_left_start, R.anim.right_to_left_end);
                        // The fax number is saved only when non-empty, after the next screen has
                        // already been started.
                        if (mObj.body().fAX == null || mObj.body().fAX.equalsIgnoreCase("") || TextUtils.isEmpty(mObj.body().fAX)) {
                        } else {
                            General.faxNumber = mObj.body().fAX;
                        }
                    } else if (objLogin.status == null) {
                        ShowPopUp("Invalid Username or Password");
                    } else if (mObj.body().status.contains("We are unable to sign into your account")) {
                        ShowPopUp(mObj.body().status);
                    } else if (mObj.body().status.contains("Your registration request is being processed. We will notify you when it is approved.")) {
                        ShowPopUp(mObj.body().status);
                    } else if (mObj.body().status.contains("Invalid Username or Password.")) {
                        ShowPopUp(mObj.body().status);
                    } else {
                        ShowPopUp("Invalid Username or Password");
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<UserLogin> mCall, @NonNull Throwable t) {
                // The popup is skipped when the connection is gone, so a dropped connection only
                // closes the progress dialog.
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (!General.isInternetAvaiable(getApplicationContext())) {
                    return;
                }
                ShowPopUp("Something went wrong");
            }
        });
    }

}
