/*
 * Collects the sender's details for a guest login. It fetches sender-type drop-down data from a
 * Retrofit service using the logged-in practice code, then fills a spinner with a hint entry
 * followed by the returned type names. The spinner listener records the chosen name and id in
 * static fields. On continue, the name, email and type are checked, and a SenderInfo is built.
 * That object, the drop-down data and the two names are stored as EDEAS-encrypted strings in the
 * default SharedPreferences before this screen is replaced by ReferralHome. The progress dialog
 * opened in onCreate is shared with the request path, which closes it.
 */
package com.dalvitro.fox.com.guestLogin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.common.EDEAS;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.com.guestLogin.model.SenderInfo;
import com.dalvitro.fox.com.guestLogin.model.SenderInfoDropDowns;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.REditText;

import info.hoang8f.widget.FButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SenderInformation extends AppCompatActivity {

    /**
     * The views are static, so each onCreate reassigns them, and they outlive this activity
     * instance.
     */
    public static REditText senderLastName, senderFirstName, senderEmail;
    AlertDialog.Builder builder;
    /**
     * Maps each sender-type name to its id and is filled in onResponse; if a name appears twice,
     * the id of its last occurrence wins.
     */
    HashMap<String, Integer> senderTypeVale = new HashMap<String, Integer>();
    SenderInfoDropDowns senderInfoDropDowns;
    FButton btnSenderContinue;
    /**
     * senderType and senderTypeId are set only by the spinner listener; onCreate resets senderType
     * but not senderTypeId.
     */
    public static String senderType, senderTypeId;
    TextView tv;

    private Spinner spinnerSenderInfo;
    private MyProgress mProgress;
    SenderInfo senderInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sender_information);
        // Cleared so that a type chosen in an earlier instance of this screen cannot pass the type
        // check before the user picks one here.
        senderType = null;
        // The progress dialog is shown before the request starts; the response and failure
        // callbacks dismiss it, or the offline check does when no request is sent.
        mProgress = MyProgress.show(this, "Loading please wait.");
        // The request is started before the views are looked up; Retrofit delivers enqueue
        // callbacks on the main thread after onCreate returns, so spinnerSenderInfo is already
        // assigned when onResponse uses it.
        GetSenderTypeNew();
        spinnerSenderInfo = findViewById(R.id.spinnerSenderInfo);
        senderLastName = findViewById(R.id.senderLastName);
        senderFirstName = findViewById(R.id.senderFirstName);
        senderEmail = findViewById(R.id.senderEmail);
        btnSenderContinue = findViewById(R.id.btnSenderContinue);
        // Runs after the spinner is measured, since getHeight is 0 before layout; the listener
        // removes itself so the height is not added again on later layout passes.
        spinnerSenderInfo.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Open the drop-down below the spinner instead of over it
                spinnerSenderInfo.setDropDownVerticalOffset(spinnerSenderInfo.getDropDownVerticalOffset() + spinnerSenderInfo.getHeight());
                // removeOnGlobalLayoutListener exists from API 16; older devices use the
                // deprecated removeGlobalOnLayoutListener.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    spinnerSenderInfo.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    spinnerSenderInfo.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });

        btnSenderContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    General.hideSoftKeyboard(SenderInformation.this);

                    // The names are trimmed before the empty check, so a field of spaces is
                    // rejected here.
                    if (senderLastName.getText().toString().trim().matches("")) {
                        senderLastName.requestFocus();
                        General.ShowDialog("Please enter last name", SenderInformation.this);
                        return;
                    } else if (senderLastName.getText().toString().startsWith(",") || senderLastName.getText().toString().startsWith(".") || senderLastName.getText().toString().startsWith("-") || senderLastName.getText().toString().startsWith("_")) {
                        General.ShowDialog("Please enter valid last name", SenderInformation.this);
                        senderLastName.requestFocus();
                        return;
                    }

                    if (senderFirstName.getText().toString().trim().matches("")) {
                        senderFirstName.requestFocus();
                        General.ShowDialog("Please enter first name", SenderInformation.this);
                        return;
                    } else if (senderFirstName.getText().toString().startsWith(",") || senderFirstName.getText().toString().startsWith(".") || senderFirstName.getText().toString().startsWith("-") || senderFirstName.getText().toString().startsWith("_")) {
                        General.ShowDialog("Please enter valid first name", SenderInformation.this);
                        senderFirstName.requestFocus();
                        return;
                    }

                    // However isValidEmail treats an empty string, an empty trimmed address ends
                    // in the "Please enter Email address" message; a non-empty address passes only
                    // when isValidEmail accepts it.
                    if (General.isValidEmail(senderEmail.getText().toString().trim())) {
                        if (senderEmail.getText().toString().trim().matches("")) {
                            senderEmail.requestFocus();
                            General.ShowDialog("Please enter Email address", SenderInformation.this);
                            return;
                        }
                    } else {
                        if (senderEmail.getText().toString().trim().matches("")) {
                            senderEmail.requestFocus();
                            General.ShowDialog("Please enter Email address", SenderInformation.this);
                            return;
                        } else {
                            General.ShowDialog("Invalid Email address ", SenderInformation.this);
                            senderEmail.requestFocus();
                            return;
                        }
                    }
                    // senderType stays null until the spinner reports a selection, and equals the
                    // hint text while position 0 is selected; both cases stop here.
                    if (senderType == null || senderType.equals("Select Sender Type")) {
                        General.ShowDialog("Please Select Sender Type", SenderInformation.this);
                        return;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {

                    senderInfo = new SenderInfo();
                    senderInfo.setSenderLastName(senderLastName.getText().toString().trim());
                    senderInfo.setSenderFirstName(senderFirstName.getText().toString().trim());
                    // The display name is last name, comma, first name, so "Doe" and "Jane" give
                    // "Doe, Jane".
                    senderInfo.setSenderName(senderLastName.getText().toString().trim() + ", " + senderFirstName.getText().toString().trim());
                    senderInfo.setSenderEmail(senderEmail.getText().toString().trim());
                    senderInfo.setSenderType(senderType);
                    senderInfo.setSenderTypeId(senderTypeId);

                    // commit writes synchronously, so the values are stored before the next
                    // activity is started.
                    SharedPreferences shareDefs = PreferenceManager.getDefaultSharedPreferences(SenderInformation.this.getApplicationContext());
                    SharedPreferences.Editor editor = shareDefs.edit();
                    String strSenderInfo = new Gson().toJson(senderInfo);
                    // Each stored value is first passed through EDEAS().encrypt; the keys are read
                    // elsewhere by name.
                    editor.putString("senderInfo", new EDEAS().encrypt(strSenderInfo));
                    // If the drop-down request never succeeded, senderInfoDropDowns is null and
                    // Gson serializes it as the text "null".
                    String strSenderInfoDropDowns = new Gson().toJson(senderInfoDropDowns);
                    editor.putString("senderInfoDropDowns", new EDEAS().encrypt(strSenderInfoDropDowns));
                    // Unlike the fields inside senderInfo, FNAME and LNAME are stored without
                    // trimming.
                    editor.putString("FNAME", new EDEAS().encrypt(senderFirstName.getText().toString()));
                    editor.putString("LNAME", new EDEAS().encrypt(senderLastName.getText().toString()));
                    editor.commit();

                    Intent it = new Intent(SenderInformation.this, ReferralHome.class);
                    startActivity(it);
                    overridePendingTransition(R.anim.right_to_left_start, R.anim.right_to_left_end);
                    // finish removes this screen from the back stack, so pressing back in
                    // ReferralHome does not return here.
                    finish();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Without a connection it only closes the dialog; the spinner then gets no adapter, no type
     * can be chosen, and continue always stops at the type check.
     */
    public void GetSenderTypeNew() {
        if (!General.isInternetAvaiable(this)) {
            if (mProgress != null && mProgress.isShowing()) {
                mProgress.dismiss();
            }
            return;
        }
        String HEADER_VALUE = ServicesLinks.HEADER_VALUE;
        // Reads the static General.userLoginResponse, which must be non-null here or this line
        // throws.
        String PracticeCode = General.userLoginResponse.PracticeCode;
        RAPIClient.ApiInterface apiService = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
        Call<SenderInfoDropDowns> call = apiService.GuestLoginsenderInfoDropdowns(HEADER_VALUE, PracticeCode);
        call.enqueue(new Callback<SenderInfoDropDowns>() {
            @Override
            public void onResponse(Call<SenderInfoDropDowns> call, Response<SenderInfoDropDowns> result) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                // A non-success status or an empty body shows a generic dialog and leaves the
                // spinner without entries.
                if (result.body() == null || !result.isSuccessful()) {
                    General.ShowDialog("Something went wrong", SenderInformation.this);
                    return;
                }
                try {

                    senderInfoDropDowns = result.body();
                    // Index 0 holds the hint, so list position i+1 corresponds to sendertypes[i].
                    final List<String> senderTypeList = new ArrayList<>();
                    senderTypeList.add("Select Sender Type");
                    // For types A (id 3) and B (id 7), the list becomes [hint, A, B] and the map
                    // becomes {A=3, B=7}.
                    for (int i = 0; i < result.body().sendertypes.size(); i++) {
                        senderTypeList.add(result.body().sendertypes.get(i).senderTypeName);
                        senderTypeVale.put(result.body().sendertypes.get(i).senderTypeName, result.body().sendertypes.get(i).senderTypeId);
                    }

                    ArrayAdapter<String> spinnerSenderInfoAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_item_sender_info, senderTypeList) {
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            View view = super.getView(position, convertView, parent);
                            TextView spinnerText = (TextView) view.findViewById(R.id.spin);
                            // The text is compared rather than the position, so the closed spinner
                            // shows the hint in gray; other rows keep the color from the layout.
                            if (spinnerText.getText().equals("Select Sender Type")) {
                                spinnerText.setTextColor(Color.GRAY);
                            }
                            return view;
                        }

                        @Override
                        public View getDropDownView(int position, View convertView, ViewGroup parent) {
                            View view = super.getDropDownView(position, convertView, parent);
                            // tv holds whichever row was built last; it is used only within this
                            // call.
                            tv = (TextView) view;

                            if (position == 0) {
                                tv.setTextColor(Color.GRAY);
                            } else {
                                tv.setTextColor(Color.BLACK);
                            }
                            final TextView finalItem = tv;
                            // Posted so that it runs after getDropDownView returns and the row is
                            // set up, which lets long type names wrap onto several lines.
                            tv.post(new Runnable() {
                                @Override
                                public void run() {
                                    finalItem.setSingleLine(false);
                                }
                            });
                            return view;
                        }

                        @Override
                        public boolean isEnabled(int position) {
                            // Position 0 cannot be picked from the list, but the spinner still
                            // starts on it, so onItemSelected fires once with the hint.
                            if (position == 0) {
                                // Disable the first item from Spinner
                                // First item will be use for hint
                                return false;
                            } else {
                                return true;
                            }
                        }
                    };


                    spinnerSenderInfo.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {

                            // Hides the keyboard when the spinner is touched; returning false
                            // leaves the touch to the spinner so it still opens.
                            InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            return false;
                        }
                    });

                    spinnerSenderInfo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            try {
                                // For the hint, the map has no key, so get returns null and
                                // String.valueOf gives the text "null"; senderType then holds the
                                // hint, which the continue check rejects.
                                senderTypeId = String.valueOf(senderTypeVale.get(senderTypeList.get(position)));
                                senderType = senderTypeList.get(position);
                            } catch (NullPointerException ne) {

                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                    spinnerSenderInfoAdapter.setDropDownViewResource(R.layout.spinner_item_sender_info);
                    spinnerSenderInfo.setAdapter(spinnerSenderInfoAdapter);
                    mProgress.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<SenderInfoDropDowns> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                // A failure while offline closes the dialog silently; the error dialog appears
                // only when a connection is reported.
                if (!General.isInternetAvaiable(SenderInformation.this))
                    return;
                General.ShowDialog("Something went wrong", SenderInformation.this);
            }
        });

    }
}
