/*
 * Collects the ordering provider's NPI and name for a guest referral, checks them and saves them
 * before opening PatientInformation. onCreate wires the views and reads back the names saved by
 * the last Continue; if a last name was saved, it offers after a short delay to refill both name
 * fields. A 10-character NPI followed by Search or Done, or by moving focus off the field, calls
 * searchDoctor, whose Retrofit callback fills or clears the name fields from the first result.
 * Meanwhile isSearchingNPI stops the focus path from starting a second lookup. Continue runs its
 * checks in a fixed order and stops at the first failing rule with a dialog or a focus move;
 * otherwise it stores the provider data encrypted in the default preferences. Both back paths open
 * ReferralHome and finish this screen.
 */
package com.dalvitro.fox.com.guestLogin;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.gson.Gson;
import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.common.CheckStrings;
import com.dalvitro.fox.com.guestLogin.common.EDEAS;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.com.guestLogin.model.GetNPI;
import com.dalvitro.fox.com.guestLogin.model.ProviderInfo;
import com.dalvitro.fox.com.guestLogin.model.response.SearchDoctorResponse;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.REditText;
import com.dalvitro.fox.widgets.RTextView;

import info.hoang8f.widget.FButton;

import java.io.IOException;
import java.security.GeneralSecurityException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProviderInformation extends AppCompatActivity {
    FButton btnProviderContinue;
    REditText providerNPI, providerLastName, providerFirstName;
    ImageView iv_referral_back;
    /**
     * Rebuilt from the current fields on each Continue click, then serialized with Gson into the
     * providerInfo preference.
     */
    ProviderInfo providerInfo;
    SharedPreferences preferences;
    /**
     * Names decrypted from preferences in onCreate. They stay null when nothing was saved or
     * decryption threw, and they are what the YES button copies into the fields.
     */
    String proLastName = null,proFirstName = null;
    AlertDialog.Builder dialog;
    /**
     * Held in a field so the YES and NO listeners inside the delayed Runnable can dismiss the
     * dialog they belong to.
     */
    AlertDialog alertDialog;
    ProgressDialog progressBarVerifyPin = null;
    /**
     * Shown by searchDoctor just before the request and dismissed by either callback; the null and
     * isShowing checks cover a dialog that is already gone.
     */
    private MyProgress myProgress;
    /**
     * Set when an NPI lookup starts and cleared when its answer or failure arrives. The
     * focus-loss handler skips its lookup while it is true, while the Search/Done key still
     * searches every time.
     */
    boolean isSearchingNPI = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.provider_information);

        /*------------------------------------Hooks-----------------------------------------------*/

        btnProviderContinue = findViewById(R.id.btnProviderContinue);
        providerNPI = findViewById(R.id.providerNPI);
        providerLastName = findViewById(R.id.providerLastName);
        providerFirstName = findViewById(R.id.providerFirstName);
        iv_referral_back = findViewById(R.id.iv_referral_back);
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        //auto fill last details of entered provider info
        try {
            // Reads back the names stored by the last Continue through EDEAS().encrypt. If a read throws
            // one of the caught exceptions, the field it was reading keeps its null, and a null
            // last name skips the prompt below.
            proLastName = new EDEAS().decrypt(preferences.getString("providerLastName",null));
            proFirstName = new EDEAS().decrypt(preferences.getString("providerFirstName",null));
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        if (proLastName != null) {
            // Posted on the main thread 500 ms after onCreate, so the prompt appears after the
            // screen has been laid out rather than during onCreate. A screen left or turned by then
            // shows none; the turned one posts its own.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing() || isDestroyed())
                        return;

                    alertDialog = new AlertDialog.Builder(ProviderInformation.this).create();
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Inflated with a null parent because the AlertDialog supplies the container
                    // through setView.
                    final View dialogView = inflater.inflate(R.layout.general_dialog_yes_no, null);

                    RTextView tv_message = dialogView.findViewById(R.id.tv_message);
                    RTextView tv_ok = dialogView.findViewById(R.id.tv_ok);
                    RTextView tv_cancle = dialogView.findViewById(R.id.tv_cancel);

                    tv_ok.setText("YES");
                    tv_cancle.setText("NO");
                    tv_message.setText("Do you want to use Ordering Referral Source from your last order?");
                    tv_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Copies the names decrypted in onCreate; the NPI field is left as it
                            // is.
                            providerLastName.setText(proLastName);
                            providerFirstName.setText(proFirstName);
                            alertDialog.dismiss();
                        }
                    });
                    tv_cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // NO clears both name fields, including any text typed during the 500
                            // ms wait.
                            providerLastName.setText("");
                            providerFirstName.setText("");
                            alertDialog.dismiss();
                        }
                    });

                    // Together with setCanceledOnTouchOutside(false), this means the dialog closes
                    // only through YES or NO.
                    alertDialog.setCancelable(false);
                    alertDialog.setView(dialogView);
                    alertDialog.setCanceledOnTouchOutside(false);
                    // A transparent window background lets the inflated layout's own background
                    // show instead of the default dialog frame.
                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    alertDialog.show();

                }
            }, 500);
        }

        /*-------------------------Handle back button click--------------------------------------*/

        iv_referral_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts ReferralHome anew and finishes this screen, the same path onBackPressed
                // takes.
                Intent backIntent = new Intent(ProviderInformation.this, ReferralHome.class);
                startActivity(backIntent);
                finish();
            }
        });

        /*---------------------------Handle Continue Button Click---------------------------------*/

        btnProviderContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    General.hideSoftKeyboard(ProviderInformation.this);
                    // A new ProviderInfo is built on every click before any check runs, so it
                    // reflects the current fields even when a later check returns early.
                    providerInfo = new ProviderInfo();
                    String temp = "";
                    // A whitespace-only NPI is stored as an empty string; any other text is kept
                    // untrimmed, so " 1234567890" keeps its leading space.
                    if (providerNPI.getText().toString().trim().length() < 1) {
                        temp = "";
                    } else {
                        temp = providerNPI.getText().toString();
                    }
                    providerInfo.nPI = temp;
                    providerInfo.setProviderLastName(providerLastName.getText().toString().trim());
                    providerInfo.setProviderFirstName(providerFirstName.getText().toString().trim());
                } catch (Exception ec) {
                    ec.printStackTrace();
                }

                try {
                    // The first matching check ends the click. Lengths here are of the untrimmed
                    // text, so 1 to 9 characters, spaces included, stop with the dialog, while 0
                    // and 10 or more pass on.
                    if (providerNPI.getText().toString().length() < 10 && providerNPI.getText().toString().length() > 0) {
                        General.ShowDialog("NPI must consist of at least 10 digits", ProviderInformation.this);
                        return;
                    } else if(TextUtils.isEmpty(providerNPI.getText().toString().trim())
                            && TextUtils.isEmpty(providerLastName.getText().toString().trim())
                    ){
                        // Neither an NPI nor a last name was given, for example both fields left
                        // blank.
                        General.ShowDialog("Please enter Last Name",ProviderInformation.this);
                        providerLastName.requestFocus();
                        return;
                    } else if (providerNPI.hasFocus() && TextUtils.isEmpty(providerLastName.getText().toString().trim())
                            && TextUtils.isEmpty(providerFirstName.getText().toString().trim())
                    ){
                        // Reached when an NPI of 10 or more characters has focus and both names
                        // are empty. Moving focus to the last name makes the NPI field lose focus,
                        // which starts the focus-loss lookup for an exactly 10-character NPI; no
                        // dialog is shown.
                        providerLastName.requestFocus();
                        return;
                    }else if (providerLastName.getText().toString().trim().matches("")) {
                        // Even with an NPI present, the last name is still required; matches("")
                        // on the trimmed text is true only for an empty string.
                        providerLastName.requestFocus();
                        General.ShowDialog("Please enter last name", ProviderInformation.this);
                        return;
                    } else if (providerLastName.getText().toString().startsWith(",") || providerLastName.getText().toString().startsWith(".") || providerLastName.getText().toString().startsWith("-") || providerLastName.getText().toString().startsWith("_")) {
                        General.ShowDialog("Please enter valid last name", ProviderInformation.this);
                        providerLastName.requestFocus();
                        return;
                    } else if (providerFirstName.getText().toString().trim().matches("")) {
                        providerFirstName.requestFocus();
                        General.ShowDialog("Please enter first name", ProviderInformation.this);
                        return;
                    } else if (providerFirstName.getText().toString().startsWith(",") || providerFirstName.getText().toString().startsWith(".") || providerFirstName.getText().toString().startsWith("-") || providerFirstName.getText().toString().startsWith("_")) {
                        General.ShowDialog("Please enter valid first name", ProviderInformation.this);
                        providerFirstName.requestFocus();
                        return;
                    }
                } catch (Exception ec) {
                    ec.printStackTrace();
                }

                /*-------------------If NPI is entered then it should be exactly 10 digits-------------------*/
                try {
                    // An NPI of 1 to 9 characters was already refused above, so here this in
                    // practice stops one longer than 10, for example 11 characters. An empty NPI,
                    // or one of exactly 10, goes on to save.
                    if (!providerNPI.getText().toString().equals("") && providerNPI.getText().length() != 10) {
                        General.ShowDialog("NPI must consist of at least 10 digits", ProviderInformation.this);
                        return;
                    } else {
                        Intent intent = new Intent(ProviderInformation.this, PatientInformation.class);
                        // Same preferences file that onCreate reads. The providerInfo JSON and
                        // both trimmed names go through EDEAS().encrypt, so the next visit can offer the
                        // names again.
                        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                        String jsonProviderInfo = new Gson().toJson(providerInfo);
                        // The JSON comes from the ProviderInfo built at the top of this click, so
                        // its names are the trimmed values and its NPI the text kept there.
                        edit.putString("providerInfo", new EDEAS().encrypt(jsonProviderInfo));
                        edit.putString("providerLastName",new EDEAS().encrypt(providerLastName.getText().toString().trim()));
                        edit.putString("providerFirstName",new EDEAS().encrypt(providerFirstName.getText().toString().trim()));
                        // commit writes synchronously, so the encrypted values are stored before
                        // the next screen starts; the intent itself carries no extras.
                        edit.commit();
                        startActivity(intent);
                        // Slide transition for the move to PatientInformation; unlike the back
                        // paths, this screen is not finished.
                        overridePendingTransition(R.anim.right_to_left_start, R.anim.right_to_left_end);
                    }
                } catch (Exception ec) {
                    ec.printStackTrace();
                }
            }
        });

        /*------------------Search Doctor when enters 10 digit on NPI Field-----------------------*/
        providerNPI.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The key-down event of Search or Done triggers a lookup, and so does the action
                // when the IME passes a null event.
                if ((event == null || event.getAction() == KeyEvent.ACTION_DOWN) && (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE)) {
                    // Only an NPI of exactly 10 characters starts a lookup. The flag is set first
                    // so a focus loss before the answer arrives does not start a second one.
                    if (providerNPI.getText().toString().length() == 10) {
                        isSearchingNPI = true;
                        if (providerNPI.getText().toString().length() < 10) {
                            isSearchingNPI = false;
                            return false;
                        }
                        searchDoctor(providerNPI.getText().toString());
                    }
                }
                // Returning false leaves the action unconsumed, so the IME's default handling for
                // Search or Done still runs.
                return false;
            }
        });
        providerNPI.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Searches on focus loss, only for exactly 10 characters and only while no lookup
                // is under way.
                if (providerNPI.getText().toString().length() == 10 && hasFocus == false && !isSearchingNPI && providerNPI.getText().toString().trim().length() > 0) {
                    // Set before the call, so further focus changes before the answer are skipped.
                    isSearchingNPI = true;
                    if (!providerNPI.getText().toString().equalsIgnoreCase("")) {
                        if (providerNPI.getText().toString().length() < 10) {
                            isSearchingNPI = false;
                            General.ShowDialog("NPI must consist of at least 10 digits", ProviderInformation.this);
                            return;
                        }
                        searchDoctor(providerNPI.getText().toString());
                    }
                }
            }
        });
    }

    /**
     * Looks up the given NPI through RAPIClient.getNPI() and fills the name fields from the
     * answer. Without a connection it returns at once, showing nothing and sending no request.
     * Otherwise it shows a MyProgress dialog and enqueues the call. The result arrives later in
     * one of the two callbacks, and each clears isSearchingNPI and dismisses the dialog.
     */
    void searchDoctor(String mNPI) {

        if (!General.isInternetAvaiable(getApplicationContext()))
            return;
        myProgress = MyProgress.show(ProviderInformation.this, "Loading please wait.");

        // Retrofit's enqueue runs the request off the main thread and delivers these callbacks on
        // it, so they can touch the views directly.
        RAPIClient.getNPI().create(RAPIClient.ApiInterface.class).searchDoctor(General.version, mNPI, "100").enqueue(new Callback<SearchDoctorResponse.NPPES>() {
            @Override
            public void onResponse(Call<SearchDoctorResponse.NPPES> call, Response<SearchDoctorResponse.NPPES> response) {
                isSearchingNPI = false;
                if (myProgress != null && myProgress.isShowing()) {
                    myProgress.dismiss();
                }
                // A null body, which Retrofit gives for an unsuccessful HTTP status, shows "No
                // record found." but leaves the name fields as they are.
                if (response.body() != null) {
                    SearchDoctorResponse.NPPES resp = response.body();
                    Log.e("response", resp.toString());
                    // A missing or non-positive resultCount clears both names; for example,
                    // resultCount 0 empties fields that YES or typing had filled.
                    if (resp == null || resp.resultCount == null || resp.resultCount <= 0) {
                        General.ShowDialog("No record found.", ProviderInformation.this);
                        providerLastName.setText("");
                        providerFirstName.setText("");
                        return;
                    }
                    // With at least one result, the first entry's basic first and last names
                    // replace whatever the fields held.
                    providerFirstName.setText(resp.c.get(0).basic.firstName);
                    providerLastName.setText(resp.c.get(0).basic.lastName);
                } else {
                    General.ShowDialog("No record found.", ProviderInformation.this);
                }
            }

            @Override
            public void onFailure(Call<SearchDoctorResponse.NPPES> call, Throwable t) {
                isSearchingNPI = false;
                if (myProgress != null && myProgress.isShowing()) {
                    myProgress.dismiss();
                }
                // If the failure comes while there is no connection, no message is shown;
                // otherwise a generic error dialog appears.
                if (!General.isInternetAvaiable(ProviderInformation.this))
                    return;
                General.ShowDialog("Something went wrong", ProviderInformation.this);
            }
        });


    }

    /**
     * A separate NPI lookup through the GuestLogin/GetNPI_Info service, using the bearer token
     * from CheckStrings.accessToken. A status equal to "Success" (case-sensitive) fills the
     * trimmed names and any other status clears them; both outcomes and the error path dismiss
     * progressBarVerifyPin.
     */
    private void checkNPI() {
        AndroidNetworking.get(ServicesLinks.SERVICE_REFERENCE + "GuestLogin/GetNPI_Info?NPI=" + providerNPI.getText().toString().trim())
                .addHeaders("Authorization", "bearer " + CheckStrings.accessToken)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsObject(GetNPI.class, new ParsedRequestListener<GetNPI>() {
                    @Override
                    public void onResponse(GetNPI response) {
                        CheckStrings.isNetworkConnected(ProviderInformation.this.getApplicationContext());
                        if (response.status.equals("Success")) {
                            providerLastName.setText(response.lastName.trim());
                            providerFirstName.setText(response.firstName.trim());
                        } else {
                            providerLastName.setText("");
                            providerFirstName.setText("");
                        }
                        progressBarVerifyPin.dismiss();
                    }

                    @Override
                    public void onError(ANError error) {
                        progressBarVerifyPin.dismiss();
                        Log.i("Error", error.toString());

                        // On error, a connection message appears when the network is down and a
                        // generic one otherwise.
                        if (!CheckStrings.isNetworkConnected(getApplicationContext()))
                            General.ShowDialog("Please check internet connection", ProviderInformation.this);
                        else
                            General.ShowDialog("Something went wrong",ProviderInformation.this);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // System back mirrors the header back icon: ReferralHome is started and this screen is
        // finished rather than popped.
        Intent backIntent = new Intent(ProviderInformation.this, ReferralHome.class);
        startActivity(backIntent);
        finish();
    }

}
