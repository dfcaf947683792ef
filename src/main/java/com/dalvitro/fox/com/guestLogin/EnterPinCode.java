/*
 * Guest login screen that checks a PIN sent to the guest's phone. onCreate reads the phone number
 * from the launching intent, shows it formatted, and wires two buttons: Continue calls
 * VerifyPinCodeNew and Resend calls ResendPinCodeNew. A successful verification chains into
 * getReferralOrdersNew, whose reply decides whether the next screen is GuestWelcom or
 * SenderInformation. All three requests send the guest id from CheckStrings, a header value and
 * the practice code from General.userLoginResponse. They share the single mProgress field for
 * their loading dialog.
 */
package com.dalvitro.fox.com.guestLogin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.common.CheckStrings;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.com.guestLogin.model.GetReferralOrder;
import com.dalvitro.fox.com.guestLogin.model.RegeneratePinCode;
import com.dalvitro.fox.com.guestLogin.model.VerifyPin;
import com.dalvitro.fox.com.guestLogin.model.request.EnterPinCodeRequest;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.REditText;

import info.hoang8f.widget.FButton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EnterPinCode extends AppCompatActivity {
    TextView txtViewPhoneNumber;
    REditText txtEnterPindCode;
    FButton btnResendPin,btnContinue;
    /**
     * Only pinCode starts as null here; phoneNumber is set in onCreate from the intent extra,
     * which defaults to an empty string when the extras bundle lacks the key.
     */
    String phoneNumber,pinCode = null;
    AlertDialog.Builder builder;
    /**
     * Holds whichever progress dialog the latest request opened; each callback dismisses it before
     * acting, so a chained request can replace it without leaving the old one on screen.
     */
    private MyProgress mProgress;
    View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enter_pin_code);

        // Sets up the AndroidNetworking library with the application context, while the requests
        // in this class themselves go through Retrofit via RAPIClient.
        AndroidNetworking.initialize(getApplicationContext());
        txtViewPhoneNumber = findViewById(R.id.txtViewPhoneNumber);
        txtEnterPindCode = findViewById(R.id.txtEnterPindCode);
        btnResendPin = findViewById(R.id.btnResendPin);
        btnContinue = findViewById(R.id.btnContinue);
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                phoneNumber = getIntent().getExtras().getString("PhoneNumber", "");
            }
        }
        /*(xxx) xxx-xxxx*/
        if (phoneNumber.trim().length() > 0) {
            String firstnumbers = phoneNumber.substring(0, 3);
            String secondPart = phoneNumber.substring(3, 6);
            String thirdPart = phoneNumber.substring(6, 10);
            txtViewPhoneNumber.setText("(" + firstnumbers + ") " + secondPart + "-" + thirdPart);
        }

        btnResendPin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EnterPinCode.this.view = view;
                ResendPinCodeNew();
                // Runs right after the asynchronous request is queued, so the field empties before
                // the server replies, whatever the outcome.
                txtEnterPindCode.setText("");
            }
        });
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                General.hideSoftKeyboard(EnterPinCode.this);
                // The trimmed text is what gets sent; because the check below needs the trimmed
                // length above 0, input of only spaces such as "  " shows the blank-field dialog
                // instead of starting a request.
                pinCode = txtEnterPindCode.getText().toString().trim();
                if (!TextUtils.isEmpty(txtEnterPindCode.getText().toString()) && pinCode.length() > 0) {
                    VerifyPinCodeNew();
                }else{
                    builder = new AlertDialog.Builder(EnterPinCode.this);
                    builder.setCancelable(true);
                    builder.setTitle("Fox Rehab");
                    builder.setMessage("Field can't be blank");
                    builder.show();
                }
            }
        });
    }

    public void VerifyPinCodeNew(){
        // Without connectivity the method returns before any progress dialog or request is
        // created.
        if (!General.isInternetAvaiable(EnterPinCode.this)) {
            return;
        }

        mProgress = MyProgress.show(this, "Verifying PIN Code please wait.");
        EnterPinCodeRequest enterPinCodeRequest = new EnterPinCodeRequest();
        enterPinCodeRequest.guestID =  CheckStrings.getGuestId();
        enterPinCodeRequest.pinCode = pinCode;
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).
                GuestLoginVerifyPinCode(enterPinCodeRequest,ServicesLinks.HEADER_VALUE,General.userLoginResponse.PracticeCode).
                enqueue(new Callback<VerifyPin>() {
                    @Override
                    public void onResponse(@NonNull Call<VerifyPin> call, @NonNull Response<VerifyPin> response) {
                        if (mProgress != null && mProgress.isShowing()) {
                            mProgress.dismiss();
                        }
                        if(response.body()!=null&&response.isSuccessful()) {
                            // Status is upper-cased before comparing, so Success, success and
                            // SUCCESS all pass; a null status or any other value is reported as an
                            // invalid PIN.
                            if (response.body().status!=null&&response.body().status.toUpperCase().equals("SUCCESS")) {
                                // The verify dialog is already dismissed above, so the chained
                                // call can open its own progress dialog.
                                getReferralOrdersNew();
                            } else {
                                General.ShowDialog("Invalid PIN entered", EnterPinCode.this);
                            }
                        }else {
                            // Reached for a non-2xx response or an empty body.
                            General.ShowDialog("Something went wrong", EnterPinCode.this);
                        }

                    }

                    @Override
                    public void onFailure(@NonNull Call<VerifyPin> call, @NonNull Throwable t) {
                        if (mProgress != null && mProgress.isShowing()) {
                            mProgress.dismiss();
                        }

                            // When the failure comes with lost connectivity the generic dialog is
                            // skipped; any other transport error shows it.
                            if (!General.isInternetAvaiable(EnterPinCode.this)) {
                                return;
                            }
                            General.ShowDialog("Something went wrong", EnterPinCode.this);
                    }
                });

    }

    /**
     * Called after a successful PIN check; asks the server for the guest's referral list and
     * routes to the next screen by its status.
     */
    public void getReferralOrdersNew(){
        if (!General.isInternetAvaiable(EnterPinCode.this)) {
            return;
        }
        mProgress = MyProgress.show(this, "Loading please wait.");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).
                GuestLoginGetRefferal_List(CheckStrings.getGuestId(),ServicesLinks.HEADER_VALUE,General.userLoginResponse.PracticeCode).
                enqueue(new Callback<GetReferralOrder>() {
                    @Override
                    public void onResponse(@NonNull Call<GetReferralOrder> call, @NonNull Response<GetReferralOrder> response) {

                        if (mProgress != null && mProgress.isShowing()) {
                            mProgress.dismiss();
                        }
                        if(response.body()!=null&&response.isSuccessful()) {
                            // Unlike the verify step, this comparison is exact, so only Success
                            // leads to GuestWelcom.
                            if(response.body()!=null && response.body().status!=null && !response.body().status.equals("") && response.body().status.equals("Success")){
                                Intent intent = new Intent(EnterPinCode.this, GuestWelcom.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.right_to_left_start,R.anim.right_to_left_end);
                                // finish removes this screen from the back stack so Back does not
                                // return to PIN entry.
                                finish();
                            }else if("no record".equals(response.body().status)){
                                Intent intent = new Intent(EnterPinCode.this, SenderInformation.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.right_to_left_start,R.anim.right_to_left_end);
                                finish();
                            }
                        }else {
                            General.ShowDialog("Something went wrong", EnterPinCode.this);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<GetReferralOrder> call, @NonNull Throwable t) {
                        if (mProgress != null && mProgress.isShowing()) {
                            mProgress.dismiss();
                        }

                        if (!General.isInternetAvaiable(EnterPinCode.this)) {
                            return;
                        }
                        General.ShowDialog("Something went wrong", EnterPinCode.this);
                    }
                });
    }

    /**
     * Asks the server to generate and send a new PIN for the same guest id.
     */
    public void ResendPinCodeNew(){
        if (!General.isInternetAvaiable(EnterPinCode.this)) {
            return;
        }

        mProgress = MyProgress.show(this, "Resending Pin Code");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).
                GuestLoginReGenerate_PinCode(CheckStrings.getGuestId(),ServicesLinks.HEADER_VALUE,General.userLoginResponse.PracticeCode).
                enqueue(new Callback<RegeneratePinCode>() {
                    @Override
                    public void onResponse(@NonNull Call<RegeneratePinCode> call, @NonNull Response<RegeneratePinCode> response) {
                        if (mProgress != null && mProgress.isShowing()) {
                            mProgress.dismiss();
                        }
                        if(response.body()!=null&&response.isSuccessful()) {
                            // Requires exactly SUCCESS in upper case; a 2xx reply with any other
                            // status gets the same message as a failed call.
                            if("SUCCESS".equals(response.body().status)){
                                General.ShowDialog("PIN code has been resent successfully", EnterPinCode.this);
                            }else{
                                General.ShowDialog("Something went wrong", EnterPinCode.this);
                            }
                        }else {
                            General.ShowDialog("Something went wrong", EnterPinCode.this);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<RegeneratePinCode> call, @NonNull Throwable t) {
                        if (mProgress != null && mProgress.isShowing()) {
                            mProgress.dismiss();
                        }
                        if (!General.isInternetAvaiable(EnterPinCode.this)) {
                            return;
                        }
                        General.ShowDialog("Something went wrong", EnterPinCode.this);
                    }
                });
    }
}
