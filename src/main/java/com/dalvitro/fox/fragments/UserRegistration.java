/*
 * Drives a two-step sign-up form for three kinds of user, chosen by the "selectedFragment"
 * argument: "internal" submits after the first step, while "referral" and "Orderreferral" go on to
 * a second step of address, phone, fax and, for "Orderreferral", a signature. Step one's button
 * checks names, mobile, email, sender type and password, then fills the shared Registration object
 * mObj. Step two's button adds the remaining fields and sends mObj through registerUser. Field
 * listeners start side lookups: an NPI entry fetches the provider's name and gender, and a ZIP
 * entry fetches a state and a city list. A fax dialog keeps numbers in mList and refuses a fourth,
 * and a signature dialog stores a Base64 JPEG in signBase64.
 */
package com.dalvitro.fox.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.MainActivity;
import com.dalvitro.fox.com.guestLogin.RegisterProvider;
import com.dalvitro.fox.com.guestLogin.adapter.DropDownPracticeNameAdapter;
import com.dalvitro.fox.com.guestLogin.adapter.DropDownSpecialityAdapter;
import com.dalvitro.fox.com.guestLogin.adapter.DropDownSpinnerAdapter;
import com.dalvitro.fox.com.guestLogin.adapter.MultipleFaxAdapter;
import com.dalvitro.fox.com.guestLogin.common.CheckStrings;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.PasswordStrength;
import com.dalvitro.fox.com.guestLogin.common.PermissionsHelper;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.com.guestLogin.model.request.Registration;
import com.dalvitro.fox.com.guestLogin.model.response.RegisterDropdowns;
import com.dalvitro.fox.com.guestLogin.model.response.RegistrationStatus;
import com.dalvitro.fox.com.guestLogin.model.response.SearchDoctorResponse;
import com.dalvitro.fox.com.guestLogin.model.response.SearchHHH;
import com.dalvitro.fox.com.guestLogin.model.response.SearchZipCityState;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.DisplayPopup;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.REditText;
import com.dalvitro.fox.widgets.RTextView;
import com.github.gcacace.signaturepad.views.SignaturePad;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the search screen's callback and the fax adapter's delete callback; the delete
 * callback is how row deletions in the fax dialog reach mList.
 */
public class UserRegistration extends Fragment implements ACO_SNF_Search.Update, MultipleFaxAdapter.DeleteItem {
    /**
     * Root of the inflated layout; Initiate looks up every view inside it, so it has to be set
     * before Initiate runs.
     */
    View mview;
    /**
     * Request body shared by both steps: step one's button creates it and fills identity, sender
     * type and password, and step two's button adds address, contact and role fields before
     * sending. Step two reads it without creating it, so it relies on step one having passed
     * first.
     */
    Registration mObj;
    /**
     * These static view references are shared by every instance and reachable from other classes;
     * each Initiate call repoints them at the newest layout.
     */
    public static LinearLayout li_bottom, li_npi, li_sign, li_bottom2,ElectronicPlanContainer;
    public static LinearLayout li_npi_orderreferral;
    public static LinearLayout li_pass;
    REditText edt_address, edt_password, edt_first_name, edt_last_name, edt_mobile, edt_address2, edt_zip, edt_work_phone, edt_other, edt_npi, edt_conf_pass;
    REditText et_hospital, et_snf, edt_npi_ordrreferral, et_practice_name, et_speciality, et_aco, et_hospitalHealth;
    RTextView edt_fax, tv_register, tv_state, tv_sign;
    /**
     * tv_city is a spinner, not a text view; it lists the city entries returned by the ZIP lookup
     * and has no adapter until a lookup succeeds.
     */
    AppCompatSpinner sp_gender, sp_sender_type, tv_city;
    DropDownSpinnerAdapter dropDownSpinnerAdapter;
    DropDownPracticeNameAdapter dropDownPracticeNameAdapter;
    SearchHHH.HHH selectedAco, selectedSNF, selectedHHH;
    ImageView iv_info, iv_sig;
    /**
     * Index order matters: searchDoctor selects 1 for "M" and 2 for "F", and step one treats the
     * entry at 0 as no gender chosen.
     */
    final String gender[] = {"Select gender", "Male", "Female"};
    /**
     * Fax numbers from the fax dialog, in the order entered; step two maps them onto fAX, FAX_2
     * and FAX_3 and refuses to continue while the list is empty.
     */
    List<String> mList;
    AlertDialog alertDialogs;
    ListView popup_listview;
    RelativeLayout addressLayoutBackground;
    ImageView iv_add;
    RelativeLayout rel;
    /**
     * These dialog views are rebound each time the fax dialog opens, so onDeleteItem and the
     * listeners always work on the latest dialog's views.
     */
    REditText etSearch;
    RTextView tvNoRecordAvailable;
    private SignaturePad mSignaturePad;
    private Button mClearButton, mSaveButton, cancel_button_signature;
    int selectedSpeciality, selectedPracName, selectedPOs, selectedhospitl;
    public static ScrollView li_registration_step_1, li_registration_step_2;
    boolean mandatryNpi = false;
    /**
     * Registration mode read from the fragment arguments; compared case-insensitively against
     * "referral", "Orderreferral" and "internal" throughout the class.
     */
    String selectedFragment = "";
    /**
     * Shared by the work phone and ZIP watchers; each resets it at the start of afterTextChanged
     * and sets it only when it rewrites the text.
     */
    Boolean isFormatting;
    DropDownSpecialityAdapter dropDownSpecialityAdapter;
    MultipleFaxAdapter multipleFaxAdapter;
    private Switch swElectronicPlan;
    private PopupWindow popupwindow;
    /**
     * One field holds the progress dialog for the NPI, ZIP and registration calls; each call
     * overwrites it, and each callback dismisses whatever dialog it holds at that moment.
     */
    MyProgress myProgress;
    /**
     * Base64 text of the saved signature JPEG, written by the signature dialog's save button and
     * sent only in "Orderreferral" mode.
     */
    String signBase64 = "";
    /**
     * True while the signature pad holds strokes; the pad's listeners flip it, and save refuses to
     * run while it is false.
     */
    Boolean isSign = false;
    /**
     * Last saved signature, handed back to the pad when the dialog reopens after a save.
     */
    Bitmap signatureBitmaps = null;
    private Bitmap temp = null;
    private PermissionsHelper mPermissions;

    /**
     * Inflates the form, reads the mode, binds views through Initiate and only then attaches the
     * listeners, because they use fields that Initiate sets. The arguments bundle has to carry
     * "selectedFragment"; without a bundle the getString call throws.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mview = inflater.inflate(R.layout.internal_registration, container, false);
        selectedFragment = getArguments().getString("selectedFragment");

        Initiate();
        // Created before any dialog can add to it; the fax dialog, the delete callback and step
        // two all use it.
        mList = new ArrayList<>();
        iv_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupElectronicPlan(v);
            }
        });
        // The password rules panel li_pass slides in while the password field has focus, then
        // slides out and is removed from layout when focus leaves.
        edt_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    li_pass.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.right_to_left_start));
                    li_pass.setVisibility(View.VISIBLE);
                } else {
                    li_pass.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.left_to_right_end));
                    li_pass.setVisibility(View.GONE);
                }
            }
        });
        // Pressing done, go, enter or search on the ZIP field hides the keyboard and runs the
        // length check and lookup in loadDataAgainsZip; returning true consumes the action so the
        // editor does nothing more with it.
        edt_zip.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // A soft keyboard sends its action with no KeyEvent (event is null); it starts the
                // lookup as a key-down does. Leaving the field also starts the lookup through the
                // focus listener below.
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO ||
                            actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
                        // hide virtual keyboard
                        General.hideSoftKeyboard(getActivity());
                        loadDataAgainsZip();
                        return true;
                    }
                }
                return false;
            }
        });
        // Tapping the read-only fax field opens the fax dialog, whose Done button writes the
        // comma-joined list back into this field.
        edt_fax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowFaxDialog(edt_fax);
            }
        });
        // formats the work phone as (xxx) xxx-xxxx while typing
        edt_work_phone.addTextChangedListener(new TextWatcher() {
            // Snapshot of the text before each edit, used to tell typing from deleting: when the
            // old text already held a separator, the edit is treated as a deletion.
            StringBuffer mStrBuffer;


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mStrBuffer = new StringBuffer(s);
            }


            @Override
            public synchronized void afterTextChanged(Editable s) {
                isFormatting = false;
                // textLength is taken before this method changes anything, so every branch below
                // keys off the user's edit, while mbuffer collects the rewrites.
                int textLength = s.length();
                if (textLength > 0) {
                    StringBuffer mbuffer = new StringBuffer(edt_work_phone.getText());
                    // First character: typing "5" gives "(5". Deleting from "(5" down to "("
                    // leaves an old text that held "(", so the bracket is removed as well and the
                    // field empties.
                    if (textLength == 1) {
                        if (mStrBuffer.toString().contains("(")) {
                            mbuffer.deleteCharAt(0);
                        } else {
                            mbuffer.insert(0, "(");
                        }
                        isFormatting = true;
                    }

                    // At four characters with no ")" the area code is complete, so "(555" becomes
                    // "(555) ". Backspacing "(555) " gives "(555)", length five with no space; the
                    // old text had the space, so indexes 4 and 3 are both removed, leaving "(55".
                    if (textLength == 4 && !mbuffer.toString().contains(")") || textLength == 5 && !mbuffer.toString().contains(" ")) {
                        isFormatting = true;
                        if (!mStrBuffer.toString().contains(" ") && !mStrBuffer.toString().contains(")")) {
                            mbuffer.insert(4, ")");
                            mbuffer.insert(5, " ");
                        } else {
                            mbuffer.deleteCharAt(4);
                            mbuffer.deleteCharAt(3);
                        }
                    }
                    // At nine characters "(555) 123" gets a dash at index 9, giving "(555) 123-",
                    // so a full number is 14 characters long, which step two checks. Deleting the
                    // dash from "(555) 123-" removes index 8 too, giving "(555) 12".
                    if (textLength == 9 && !mbuffer.toString().contains("-")) {
                        isFormatting = true;
                        if (mStrBuffer.toString().contains("-")) {
                            mbuffer.deleteCharAt(8);
                        } else {
                            mbuffer.insert(9, "-");
                        }
                    }

                    // setText runs this watcher again, but every rewrite yields a length of 0, 2,
                    // 3, 6, 8 or 10, none of which a branch acts on, so the nested pass changes
                    // nothing; the cursor is then put at the end.
                    if (isFormatting) {
                        edt_work_phone.setText(mbuffer.toString());
                        edt_work_phone.setSelection(edt_work_phone.getText().length());
                    }

                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        // The mobile watcher only snapshots the previous text; its afterTextChanged leaves the
        // typed text as it is.
        edt_mobile.addTextChangedListener(new TextWatcher() {
            StringBuffer mStrBuffer;


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mStrBuffer = new StringBuffer(s);
            }


            @Override
            public synchronized void afterTextChanged(Editable s) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        // inserts a dash after the fifth digit of a ZIP+4 code
        edt_zip.addTextChangedListener(new TextWatcher() {
            StringBuffer mStrBuffer;


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mStrBuffer = new StringBuffer(s);
            }


            @Override
            public synchronized void afterTextChanged(Editable s) {

                isFormatting = false;
                int textLength = s.length();
                if (textLength > 0) {
                    StringBuffer mbuffer = new StringBuffer(edt_zip.getText());
                    // Sixth character with no dash: typing after "12345" gives "123456", and a
                    // dash goes in at index 5 to make "12345-6". If the old text had a dash, as
                    // when deleting the dash out of "12345-6", index 5 is removed instead, giving
                    // "12345".
                    if (textLength == 6 && !mbuffer.toString().contains("-")) {
                        isFormatting = true;
                        if (mStrBuffer.toString().contains("-")) {
                            mbuffer.deleteCharAt(5);
                        } else {
                            mbuffer.insert(5, "-");
                        }
                    }

                    // The rewritten text is 7 or 5 characters long, which the branch above
                    // ignores, so the nested watcher call leaves it alone.
                    if (isFormatting) {
                        edt_zip.setText(mbuffer.toString());
                        edt_zip.setSelection(edt_zip.getText().length());
                    }

                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        // Leaving a non-empty ZIP field runs the same check and lookup as the keyboard action; an
        // empty field is left for step two's validation to report.
        edt_zip.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (edt_zip.getText().toString().trim().length() > 0) {
                        General.hideSoftKeyboard(getActivity());
                        loadDataAgainsZip();
                    }
                }
            }
        });
        // With a KeyEvent only key-down passes; without one only the done action passes. An NPI
        // under 10 characters gets a dialog, and returning false leaves the action to the editor's
        // default handling.
        edt_npi.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event == null ? actionId == EditorInfo.IME_ACTION_DONE : event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO ||
                            actionId == EditorInfo.IME_NULL) {
                        if (edt_npi.getText().toString().trim().length() < 10) {
                            General.ShowDialog("Please enter valid NPI", getActivity());
                            return false;
                        }
                        General.hideSoftKeyboard(getActivity());
                        searchDoctor(edt_npi.getText().toString().trim());
                        return true;
                    }
                }
                return false;
            }
        });
        // On blur a non-empty NPI under 10 characters warns, and one of 10 or more starts
        // searchDoctor. The activated and pressed states are set for any non-empty value, whether
        // or not the lookup ran.
        edt_npi.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (edt_npi.getText().toString().trim().length() > 0) {
                        if (edt_npi.getText().toString().trim().length() < 10) {
                            General.ShowDialog("Please enter valid NPI", getActivity());
                        } else {
                            General.hideSoftKeyboard(getActivity());
                            if(!edt_npi.hasFocus()){
                                searchDoctor(edt_npi.getText().toString().trim());
                            }
                        }
                        edt_npi.setActivated(true);
                        edt_npi.setPressed(true);
                    }
                }
            }
        });
        // Same rules as the referral NPI field, applied to the NPI row shown in the other modes; a
        // passing entry also sets mandatryNpi.
        edt_npi_ordrreferral.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event == null ? actionId == EditorInfo.IME_ACTION_DONE : event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO ||
                            actionId == EditorInfo.IME_NULL) {
                        if (edt_npi_ordrreferral.getText().toString().trim().length() < 10) {
                            General.ShowDialog("Please enter valid NPI", getActivity());
                            return false;
                        }
                        General.hideSoftKeyboard(getActivity());
                        searchDoctor(edt_npi_ordrreferral.getText().toString().trim());
                        mandatryNpi = true;
                        return true;
                    }
                }
                return false;
            }
        });
        edt_npi_ordrreferral.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (edt_npi_ordrreferral.getText().toString().trim().length() > 0) {
                        if (edt_npi_ordrreferral.getText().toString().trim().length() < 10) {
                            General.ShowDialog("Please enter valid NPI", getActivity());
                        } else {
                            General.hideSoftKeyboard(getActivity());
                            if(!edt_npi_ordrreferral.hasFocus()){
                                searchDoctor(edt_npi_ordrreferral.getText().toString().trim());
                                mandatryNpi = true;
                            }
                        }
                        edt_npi_ordrreferral.setActivated(true);
                        edt_npi_ordrreferral.setPressed(true);
                    }
                }
            }
        });
        // When the email field loses focus, an address containing the domain named in the message
        // gets an informational dialog; typing goes on, but step one's button refuses to continue
        // while that domain is present.
        edt_address.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (edt_address.getText().toString().trim().length() > 0) {
                            if (edt_address.getText().toString().trim().toLowerCase().contains("provider.example")) {
                                General.ShowDialog("We noticed that you used 'provider.example' domain in your email address. You can use your Acme user id and password to login into Acme Portal.", getActivity());
                        }
                    }
                }
            }
        });
        edt_npi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edt_last_name.clearFocus();

            }
        });
        // The signature label and its icon both open the same signature dialog.
        tv_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signature();
            }
        });
        iv_sig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signature();
            }
        });
        // Tapping the email field clears ZIP focus, which fires the ZIP focus listener and may
        // start a ZIP lookup.
        edt_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edt_zip.clearFocus();

            }
        });
        // Step one's button: checks run in a fixed order, and the first failure shows its dialog
        // and stops, so the user sees one problem at a time. Only when every check passes is mObj
        // rebuilt from scratch, which drops any step-two values from an earlier pass.
        li_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!edt_address.getText().toString().isEmpty()) {
                    if (edt_address.getText().toString().toLowerCase().contains("provider.example")) {
                        General.ShowDialog("We noticed that you used 'provider.example' domain in your email address. You can use your Acme user id and password to login into Acme Portal.", getActivity());
                        return;
                    }
                }
                // The ordering NPI row is visible in every mode except "referral", so those modes
                // need an NPI of 10 or more characters before anything else is checked.
                if (edt_npi_ordrreferral.getText().toString().trim().length() < 10 && li_npi_orderreferral.getVisibility() == View.VISIBLE) {
                    General.ShowDialog("Please enter NPI", getActivity());
                    mandatryNpi = false;
                    return;
                }
                // An empty NPI and an empty last name ask for the last name. If the NPI field has
                // focus and both names are empty, focus only moves to last name with no dialog;
                // that blur fires the NPI focus listener, which may fill the names from a lookup.
                if (TextUtils.isEmpty(edt_npi.getText().toString().trim()) && TextUtils.isEmpty(edt_last_name.getText().toString().trim())) {
                    General.ShowDialog("Please enter Last Name", getActivity());
                    edt_last_name.requestFocus();
                } else if (edt_npi.hasFocus() && TextUtils.isEmpty(edt_last_name.getText().toString().trim()) && TextUtils.isEmpty(edt_first_name.getText().toString().trim())) {
                    edt_last_name.requestFocus();
                } else if (selectedFragment.equalsIgnoreCase("referral") && edt_npi.getText().toString().trim().length() > 0 && edt_npi.getText().toString().length() < 10) {
                    General.ShowDialog("Please enter valid NPI", getActivity());
                    edt_last_name.clearFocus();
                } else if (edt_last_name.getText().toString().trim().isEmpty()) {
                    General.ShowDialog("Please enter Last Name", getActivity());
                    edt_last_name.requestFocus();
                } else if (edt_last_name.getText().toString().trim().startsWith(",") || edt_last_name.getText().toString().trim().startsWith(".") || edt_last_name.getText().toString().trim().startsWith("-") || edt_last_name.getText().toString().trim().startsWith("_")) {
                    General.ShowDialog("Please enter valid Last Name", getActivity());
                    edt_last_name.requestFocus();
                } else if (edt_first_name.getText().toString().trim().isEmpty()) {
                    General.ShowDialog("Please enter First Name", getActivity());
                    edt_first_name.requestFocus();
                } else if (edt_first_name.getText().toString().trim().startsWith(",") || edt_first_name.getText().toString().trim().startsWith(".") || edt_first_name.getText().toString().trim().startsWith("-") || edt_first_name.getText().toString().trim().startsWith("_")) {
                    General.ShowDialog("Please enter valid First Name", getActivity());
                    edt_first_name.requestFocus();
                } else if (edt_mobile.getText().toString().isEmpty()) {
                    General.ShowDialog("Please enter Mobile Number", getActivity());
                    edt_mobile.requestFocus();
                } else if (edt_mobile.length() < 10) {
                    General.ShowDialog("Mobile Number must consist of 10 digits", getActivity());
                    edt_mobile.requestFocus();
                } else if (edt_address.getText().toString().isEmpty()) {
                    General.ShowDialog("Please enter Email Address", getActivity());
                    edt_address.requestFocus();
                } else if (!General.isValidEmail(edt_address.getText().toString().trim())) {
                    General.ShowDialog("Please enter a valid Email Address", getActivity());
                    edt_address.requestFocus();
                } else if (sp_sender_type.getSelectedItem().toString().equals("Select Sender Type")) {
                    General.ShowDialog("Please select Sender Type", getActivity());
                } else if (edt_password.getText().toString().isEmpty()) {
                    General.ShowDialog("Please enter Password", getActivity());
                    edt_password.requestFocus();
                } else if ((edt_password.getText().toString().length() < 8)) {
                    General.ShowDialog("Password must consist of at least 8 characters", getActivity());
                    edt_password.requestFocus();
                } else {
                    // calculateStrength sets the static PasswordStrength flags read below, so it
                    // has to run before them; the flags are checked in the order upper, lower,
                    // digit, special, and the first absent class is reported.
                    PasswordStrength.calculateStrength(edt_password.getText().toString());
                    if (!PasswordStrength.isSawUpperChar) {
                        General.ShowDialog("Password must have at least one UPPER CASE letter", getActivity());
                        edt_password.requestFocus();
                    } else if (!PasswordStrength.isSawLowerChar) {
                        General.ShowDialog("Password must have at least one LOWER CASE letter", getActivity());
                        edt_password.requestFocus();
                    } else if (!PasswordStrength.isSawDigitChar) {
                        General.ShowDialog("Password must have at least one Numeric character", getActivity());
                        edt_password.requestFocus();
                    } else if (!PasswordStrength.isSawSpecialChar) {
                        General.ShowDialog("Password must have at least one Special character", getActivity());
                        edt_password.requestFocus();
                    } else if (edt_conf_pass.getText().toString().isEmpty()) {
                        General.ShowDialog("Please enter Confirm Password", getActivity());
                        edt_conf_pass.requestFocus();
                    } else if (!edt_conf_pass.getText().toString().equals(edt_password.getText().toString())) {
                        General.ShowDialog("Password fields do not match", getActivity());
                        edt_conf_pass.requestFocus();
                    } else {
                        try {
                            mObj = new Registration();
                            mObj.nPI = edt_npi_ordrreferral.getText().toString().trim();
                            mObj.lastName = edt_last_name.getText().toString().trim();
                            mObj.firstName = edt_first_name.getText().toString().trim();
                            // The gender placeholder is sent as an empty string, not as its label.
                            if (sp_gender.getSelectedItem().toString().equals("Select gender")) {
                                mObj.gender = "";
                            } else {
                                mObj.gender = sp_gender.getSelectedItem().toString().trim();
                            }
                            mObj.mobile = General.setNumberFormat(edt_mobile.getText().toString().trim());
                            mObj.emailAddress = edt_address.getText().toString().trim();
                            // The chosen item's senderTypeId is sent as text; the placeholder's -1
                            // cannot get here because the placeholder was rejected above.
                            mObj.senderTypeID = String.valueOf(((RegisterDropdowns.Sendertype) sp_sender_type.getSelectedItem()).senderTypeId);
                            // The password is sent through General.encrypt; only the plain text is
                            // compared with the confirmation above.
                            mObj.password = General.encrypt(edt_password.getText().toString());
                            // The button reads "Continue" only in "referral" and "Orderreferral"
                            // modes, as set in Initiate; those modes swap to the step-two panel
                            // and header. Any other mode sends mObj at once as an internal user.
                            if (tv_register.getText().toString().equalsIgnoreCase("Continue")) {
                                RegisterProvider.tv_head.setText("Additional information");
                                li_registration_step_1.setVisibility(View.GONE);
                                li_registration_step_2.setVisibility(View.VISIBLE);
                                li_bottom2.setVisibility(View.VISIBLE);
                                li_registration_step_2.bringToFront();
                            } else {
                                mObj.usertype = "Internal_User";
                                registerUser(mObj);
                            }
                        } catch (Exception e) {
                            // Any exception while building mObj is printed, and the click ends
                            // without moving on or sending.
                            e.printStackTrace();
                        }
                    }
                }
            }
        });


        // Step two's button checks address, ZIP, work phone, the fax list and, in "Orderreferral"
        // mode, the signature, then completes mObj and sends it. Each failed check shows one
        // dialog and returns.
        li_bottom2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edt_address2.getText().toString().trim().isEmpty()) {
                    General.ShowDialog("Please enter Address", getActivity());
                    edt_address2.requestFocus();
                    return;
                }
                if (edt_zip.getText().toString().isEmpty()) {
                    General.ShowDialog("Please enter ZIP Code", getActivity());
                    return;
                }
                // Counting digits only, 5 digits or 9 or more pass: "1234" fails, and "12345-6789"
                // gives 9 digits and passes.
                if (edt_zip.getText().toString().replace("-", "").length() < 9 && edt_zip.getText().toString().replace("-", "").length() != 5) {
                    General.ShowDialog("Please enter a valid ZIP of 5 or 9 digits", getActivity());
                    tv_state.setText("");
                    tv_city.setAdapter(null);
                    return;
                }
                // While the ZIP field still has focus, its lookup has not run for the ZIP shown.
                // Clearing focus fires the ZIP focus listener, which starts the lookup, and the
                // user submits again once state and city are filled.
                if (edt_zip.hasFocus()) {
                    edt_zip.clearFocus();
                    return;
                }
                // An empty state means the lookup found nothing, failed or never ran; the city
                // spinner is cleared too, so no stale city can be sent.
                if (TextUtils.isEmpty(tv_state.getText().toString())) {
                    General.ShowDialog("Please enter a valid ZIP Code", getActivity());
                    tv_state.setText("");
                    tv_city.setAdapter(null);
                    return;
                }
                if (edt_work_phone.getText().toString().isEmpty()) {
                    General.ShowDialog("Please enter Work Phone", getActivity());
                    edt_work_phone.requestFocus();
                    return;
                }
                // 14 is the length of a full number such as "(555) 123-4567" as built by the work
                // phone watcher.
                if (edt_work_phone.length() < 14) {
                    General.ShowDialog("Please enter a valid Work Phone", getActivity());
                    edt_work_phone.requestFocus();
                    return;
                }
                if (mList.size() == 0) {
                    General.ShowDialog("Please enter Fax Number", getActivity());
                    return;
                }
                // tv_sign reads "Signature.jpg" only after a save in the signature dialog, so an
                // empty label means no signature yet.
                if (selectedFragment.equalsIgnoreCase("Orderreferral") && (tv_sign.getText().toString().isEmpty())) {
                    General.ShowDialog("Please create your signature", getActivity());
                    return;
                }
                try {
                    mObj.address = edt_address2.getText().toString().trim();
                    mObj.zip = edt_zip.getText().toString().trim().replace("-", "");
                    // getSelectedItem() is null while the city spinner has no adapter, and the
                    // toString call then throws into the catch below.
                    mObj.city = tv_city.getSelectedItem().toString();
                    mObj.state = tv_state.getText().toString();
                    // Fax slots are filled by list size, and unused slots are sent as empty
                    // strings: a list of two fills fAX and FAX_2 and leaves FAX_3 empty.
                    if (mList.size() == 1) {
                        mObj.fAX = General.setNumberFormat(mList.get(0));
                        mObj.FAX_2 = "";
                        mObj.FAX_3 = "";
                    } else if (mList.size() == 2) {
                        mObj.fAX = General.setNumberFormat(mList.get(0));
                        mObj.FAX_2 = General.setNumberFormat(mList.get(1));
                        mObj.FAX_3 = "";
                    } else if (mList.size() == 3) {
                        mObj.fAX = General.setNumberFormat(mList.get(0));
                        mObj.FAX_2 = General.setNumberFormat(mList.get(1));
                        mObj.FAX_3 = General.setNumberFormat(mList.get(2));
                    }
                    mObj.workPhone = General.setNumberFormat(edt_work_phone.getText().toString());
                    mObj.practiceName = et_practice_name.getText().toString().trim();
                    mObj.PracticeID = "";
                    if (selectedHHH != null)
                        if (selectedHHH.identifierTypeID != null)
                            mObj.hHH = selectedHHH.identifierTypeID;
                    mObj.speciality = et_speciality.getText().toString().trim();
                    mObj.aCO = et_aco.getText().toString().trim();
                    mObj.sNF = et_snf.getText().toString().trim();
                    mObj.hospital = et_hospital.getText().toString().trim();
                    mObj.hHH = et_hospitalHealth.getText().toString().trim();
                    mObj.otherRefferal = edt_other.getText().toString().trim();
                    // User type, NPI and IsePOC depend on the mode: "referral" sends the referral
                    // NPI field and an empty IsePOC, while "Orderreferral" keeps the step-one NPI,
                    // adds the signature and sends IsePOC as "true" or "false" from the switch.
                    if (selectedFragment.equalsIgnoreCase("referral")) {
                        mObj.usertype = "External_User_Ref_Source";
                        mObj.nPI = edt_npi.getText().toString().trim();
                        mObj.IsePOC = "";
                    } else if (selectedFragment.equalsIgnoreCase("Orderreferral")) {
                        mObj.usertype = "External_User_Ord_Ref_Source";
                        mObj.signature = signBase64;
                        if (swElectronicPlan.isChecked()) {
                            mObj.IsePOC = "true";
                        } else {
                            mObj.IsePOC = "false";
                        }
                    }
                } catch (Exception e) {
                    // The mode fields are set again here, so that if any read above threw, the
                    // request still carries its user type; fields after the failing read keep
                    // whatever mObj already held.
                    e.printStackTrace();
                    if (selectedFragment.equalsIgnoreCase("referral")) {
                        mObj.usertype = "External_User_Ref_Source";
                        mObj.nPI = edt_npi.getText().toString().trim();
                        mObj.IsePOC = "";
                    } else if (selectedFragment.equalsIgnoreCase("Orderreferral")) {
                        mObj.usertype = "External_User_Ord_Ref_Source";
                        mObj.signature = signBase64;
                        if (swElectronicPlan.isChecked()) {
                            mObj.IsePOC = "true";
                        } else {
                            mObj.IsePOC = "false";
                        }
                    }

                }
                // Runs whether or not the try block threw, using whatever mObj holds at this
                // point.
                registerUser(mObj);
            }
        });
        return mview;
    }

    /**
     * Looks up the NPI through the client from RAPIClient.getNPI() and copies the first result's
     * first name, last name and gender into the form. Returns at once when General reports no
     * connection. A response with no results clears both name fields, while a null body only shows
     * the dialog.
     */
    void searchDoctor(String mNPI) {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        myProgress = MyProgress.show(getActivity(), "Getting Provider Details");
        RAPIClient.getNPI().create(RAPIClient.ApiInterface.class)
                .searchDoctor(General.version, mNPI, "100").enqueue(new Callback<SearchDoctorResponse.NPPES>() {
            @Override
            public void onResponse(Call<SearchDoctorResponse.NPPES> call, Response<SearchDoctorResponse.NPPES> response) {
                // Dismissed only while still showing, since myProgress may already have been
                // closed or replaced by another call.
                if (myProgress != null && myProgress.isShowing())
                    myProgress.dismiss();
                if (response.body() != null) {

                    SearchDoctorResponse.NPPES mobj = (response.body());
                    Log.e("response", mobj.toString());
                    if (mobj != null && mobj.resultCount != null && mobj.resultCount > 0) {
                        edt_first_name.setText(mobj.c.get(0).basic.firstName);
                        edt_last_name.setText(mobj.c.get(0).basic.lastName);
                        String gender = mobj.c.get(0).basic.gender;
                        // Gender codes map onto the gender array: "M" selects index 1 and "F"
                        // index 2, and any other value leaves the spinner as it was.
                        if ("M".equalsIgnoreCase(gender)) {
                            sp_gender.setSelection(1);
                        } else if ("F".equalsIgnoreCase(gender)) {
                            sp_gender.setSelection(2);
                        }
                    } else {
                        General.ShowDialog("No record found.", getActivity());
                        edt_last_name.setText("");
                        edt_first_name.setText("");
                    }
                } else {
                    General.ShowDialog("No record found.", getActivity());
                }
            }

            @Override
            public void onFailure(Call<SearchDoctorResponse.NPPES> call, Throwable t) {
                if (myProgress != null && myProgress.isShowing())
                    myProgress.dismiss();
                // With no connection the failure ends here, without the generic dialog.
                if (!General.isInternetAvaiable(getActivity())) {
                    return;
                }
                General.ShowDialog("Something went wrong", getActivity());
            }
        });
    }

    /**
     * Builds a new fax dialog on every call and binds its views into fields that the listeners and
     * onDeleteItem share. Numbers go into mList as soon as they are added, but edt_fax is
     * rewritten from mList only when Done is pressed.
     */
    private void ShowFaxDialog(final RTextView edt_fax) {
        alertDialogs = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.add_fax_popup, null);
        etSearch = (REditText) dialogLayout.findViewById(R.id.etSearch);
        RTextView tv_Done = (RTextView) dialogLayout.findViewById(R.id.tv_Done);
        popup_listview = (ListView) dialogLayout.findViewById(R.id.popup_listview);
        iv_add = (ImageView) dialogLayout.findViewById(R.id.iv_add);
        rel = (RelativeLayout) dialogLayout.findViewById(R.id.rel);
        tvNoRecordAvailable = (RTextView) dialogLayout.findViewById(R.id.tvNoRecordAvailable);

        popup_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {


            }
        });

        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With three numbers stored, size() > 2 holds and the entry row stays hidden, so a
                // fourth cannot be typed.
                if (mList.size() > 2) {
                    General.ShowDialog("Maximum three Fax numbers can be added.", getActivity());
                } else {
                    rel.setVisibility(View.VISIBLE);
                }
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only actions that arrive with a key-down KeyEvent are handled; actions without a
                // KeyEvent fall through to return false.
                if (event != null) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO ||
                                actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
                            if (etSearch.getText().toString().trim().length() > 0) {
                                // Fewer than 10 untrimmed characters are rejected, and returning
                                // false leaves the action unhandled so the entry row stays open.
                                if (etSearch.getText().toString().length() < 10) {
                                    General.ShowDialog("Please enter a valid Fax Number", getActivity());
                                    etSearch.requestFocus();
                                    return false;
                                }
                                rel.setVisibility(View.GONE);
                                // The number is stored already formatted by GetFormatMobilePhone,
                                // and step two later passes it through setNumberFormat. A new
                                // adapter is built on each add and the delete listener attached
                                // again, so onDeleteItem's refresh reaches the adapter on screen.
                                mList.add(General.GetFormatMobilePhone(etSearch.getText().toString().trim()));
                                multipleFaxAdapter = new MultipleFaxAdapter(getActivity(), mList);
                                multipleFaxAdapter.setOnDeleteListener(UserRegistration.this);
                                popup_listview.setAdapter(multipleFaxAdapter);
                                General.hideKeyPad(v, getActivity());
                                etSearch.setText("");
                                tvNoRecordAvailable.setVisibility(View.GONE);
                                return true;
                            } else {
                                General.ShowDialog("Please enter Fax Number", getActivity());
                                etSearch.requestFocus();
                            }

                        }
                    }
                }
                return false;
            }
        });

        tv_Done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible entry row counts as a pending number: it has to be valid before Done
                // can close the dialog, so an open but empty row blocks Done.
                if (rel.getVisibility() == View.VISIBLE) {
                    if (etSearch.getText().toString().length() < 10) {
                        General.ShowDialog("Please enter a valid Fax Number", getActivity());
                        etSearch.requestFocus();
                        return;
                    }
                    rel.setVisibility(View.GONE);
                    mList.add(General.GetFormatMobilePhone(etSearch.getText().toString().trim()));
                    multipleFaxAdapter = new MultipleFaxAdapter(getActivity(), mList);
                    multipleFaxAdapter.setOnDeleteListener(UserRegistration.this);
                    popup_listview.setAdapter(multipleFaxAdapter);
                    General.hideKeyPad(v, getActivity());
                    etSearch.setText("");

                }
                alertDialogs.dismiss();
                // Joins mList with commas into the fax field, so ["A", "B", "C"] gives "A,B,C"; an
                // empty list clears the field.
                String temp = "";
                if (mList.size() > 0) {
                    for (int i = 0; i < mList.size(); i++) {
                        if (i == 0)
                            temp = mList.get(i);
                        else
                            temp = temp + "," + mList.get(i);
                    }
                    edt_fax.setText(temp);
                } else {
                    edt_fax.setText("");
                }
            }
        });

        // Reopening the dialog shows the numbers already in mList; an empty list shows the
        // no-record label instead.
        if (mList != null && mList.size() > 0) {
            multipleFaxAdapter = new MultipleFaxAdapter(getActivity(), mList);
            multipleFaxAdapter.setOnDeleteListener(this);
            popup_listview.setAdapter(multipleFaxAdapter);
            tvNoRecordAvailable.setVisibility(View.GONE);
        } else {
            tvNoRecordAvailable.setVisibility(View.VISIBLE);
        }

        alertDialogs.setView(dialogLayout);
        // A touch outside the dialog does not close it.
        alertDialogs.setCanceledOnTouchOutside(false);
        alertDialogs.show();
    }


    /**
     * Opens a signature pad dialog; after an earlier save the pad is seeded with that bitmap and
     * counts as signed. Save encodes the pad as a quality-100 JPEG, Base64 with default flags,
     * into signBase64 and labels tv_sign, while cancel closes without touching saved data. Any
     * exception is printed and no dialog appears.
     */
    private void signature() {
        try {
            AlertDialog mAlertSignature = new AlertDialog.Builder(getActivity()).create();
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View dialogLayout = inflater.inflate(R.layout.signature, null);
            mSignaturePad = (SignaturePad) dialogLayout.findViewById(R.id.signature_pad);
            // The label text records a prior save, so the stored bitmap is reused only when it
            // reads "Signature.jpg".
            if (tv_sign.getText().toString().contains("Signature.jpg")) {
                mSignaturePad.setSignatureBitmap(signatureBitmaps);
                isSign = true;
            } else {
                isSign = false;
            }
            mSignaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
                @Override
                public void onStartSigning() {
                }

                @Override
                public void onSigned() {
                    isSign = true;
                }

                @Override
                public void onClear() {
                    isSign = false;
                }

            });
            mClearButton = (Button) dialogLayout.findViewById(R.id.clear_button);
            mSaveButton = (Button) dialogLayout.findViewById(R.id.save_button);
            cancel_button_signature = (Button) dialogLayout.findViewById(R.id.cancel_button_signature);

            cancel_button_signature.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mAlertSignature.dismiss();
                }
            });
            mClearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSignaturePad.clear();
                }
            });

            mSaveButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // isSign keeps an empty pad from being saved: it turns false on clear and true
                    // once a stroke is finished.
                    if (isSign) {
                        temp = mSignaturePad.getSignatureBitmap();


                        signatureBitmaps = mSignaturePad.getSignatureBitmap();
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        signatureBitmaps.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                        byte[] byte_arr = stream.toByteArray();
                        // With Base64.DEFAULT the encoded text contains line breaks.
                        signBase64 = Base64.encodeToString(byte_arr, Base64.DEFAULT);
                        mAlertSignature.dismiss();
                        // This label is what step two checks and what signature() uses to restore
                        // the pad on the next open.
                        tv_sign.setText("Signature.jpg");

                    } else {
                        General.ShowDialog("Please add Signature", getContext());
                    }
                }
            });

            mAlertSignature.setView(dialogLayout);
            mAlertSignature.show();
            mAlertSignature.setCanceledOnTouchOutside(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Pushes an ACO_SNF_Search screen onto frameLayout_register with a slide animation and a
     * back-stack entry, naming this fragment as target with request code 300 and passing the mode
     * under the "selctedFragment" key. It is added, not replaced, so this form stays underneath.
     * Returns without doing anything when there is no connection.
     */
    void searchFrag(String selectFrag) {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        Bundle args = new Bundle();
        args.putString("selctedFragment", selectFrag);
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.right_to_left_start, R.anim.right_to_left_end);

        ACO_SNF_Search acoobj = new ACO_SNF_Search();
        acoobj.setArguments(args);
        acoobj.setTargetFragment(this, 300);
        fragmentTransaction.add(R.id.frameLayout_register, acoobj, "Search");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Callback from ACO_SNF_Search with the chosen entry and mode; the body is empty, so the
     * choice leaves this form unchanged.
     */
    @Override
    public void UpdateView(SearchHHH.HHH obj, String selectFrag) {

    }


    /**
     * Returns true only when the whole string is at least 8 characters drawn from letters, digits
     * and $@!%*?&, with at least one lowercase letter, one uppercase letter, one digit and one of
     * those symbols. "Abcdef1!" passes, "Abcdef1#" fails because # is outside the set, and
     * "abcdef1!" fails for lack of an uppercase letter.
     */
    public boolean isValidPassword(final String password) {
        Pattern pattern;
        Matcher matcher;
        final String strongRegex = "^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*[$@$!%*?&])[A-Za-z\\d$@$!%*?&]{8,}";

        pattern = Pattern.compile(strongRegex);
        matcher = pattern.matcher(password);
        return matcher.matches();
    }


    /**
     * Checks the raw length first: below 5, exactly 6, or 7 to 9 characters is rejected and clears
     * state and city, so "12345" and "12345-6789" get through while "123456" and "12345-67" do
     * not. With dashes removed, 5 or 9 digits go to the lookup, and any other count only moves
     * focus to the work phone.
     */
    private void loadDataAgainsZip() {
        if (edt_zip.getText().toString().length() == 6 || edt_zip.getText().toString().length() < 5) {
            General.ShowDialog("Please enter a valid ZIP of 5 or 9 digits", getActivity());
            tv_state.setText("");
            tv_city.setAdapter(null);
            return;
        } else if (edt_zip.getText().toString().length() > 6 && edt_zip.getText().toString().length() < 10) {
            General.ShowDialog("Please enter a valid ZIP of 5 or 9 digits", getActivity());
            tv_state.setText("");
            tv_city.setAdapter(null);
            return;
        }
        String mZip = edt_zip.getText().toString().replace("-", "");
        // Reachable only when the accepted text is all dashes, since an empty field already fails
        // the length check above.
        if (mZip.length() == 0) {
            edt_zip.requestFocus();
            General.ShowDialog("Please enter your ZIP", getActivity());
        } else if (mZip.length() == 9 || mZip.length() == 5) {
            getSearchZipCityStateNew(mZip);
        } else {
            edt_work_phone.requestFocus();
        }

    }

    /**
     * Sends the registration with a bearer header built from CheckStrings.accessToken and stored
     * in the static ServicesLinks.HEADER_VALUE, which getSearchZipCityStateNew also sends as it
     * stands at call time. A "success" status opens a modal dialog whose OK starts MainActivity
     * and finishes the host activity. Other outcomes show a message and leave the form open for
     * another try.
     */
    public void registerUser(Registration mObjRegistation) {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        myProgress = MyProgress.show(getActivity(), "Loading");
        ServicesLinks.HEADER_VALUE = "bearer " + CheckStrings.accessToken;

        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).RegisterUser(mObjRegistation, ServicesLinks.HEADER_VALUE).enqueue(new Callback<RegistrationStatus>() {
            @Override
            public void onResponse(Call<RegistrationStatus> call, Response<RegistrationStatus> mObjRegistation) {
                myProgress.dismiss();

                if (mObjRegistation != null && mObjRegistation.isSuccessful()) {
                    if (mObjRegistation.body() != null) {
                        // The status compare is trimmed and ignores case, so " Success " also
                        // counts.
                        if (mObjRegistation.body().status != null && mObjRegistation.body().status.toLowerCase().trim().equals("success")) {
                            final AlertDialog alertDialog;
                            alertDialog = new AlertDialog.Builder(getActivity()).create();
                            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            final View parentView = inflater.inflate(R.layout.general_dialog, null);
                            RTextView tv_message = (RTextView) parentView.findViewById(R.id.tv_message);
                            RTextView tv_ok = (RTextView) parentView.findViewById(R.id.tv_ok);
                            tv_message.setText("Account registration request submitted successfully. You'll be notified by an email or SMS once your request is processed.");
                            tv_ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alertDialog.dismiss();
                                    startActivity(new Intent(getActivity(), MainActivity.class));
                                    getActivity().finish();
                                }
                            });
                            alertDialog.setCancelable(false);
                            alertDialog.setView(parentView);
                            alertDialog.setCanceledOnTouchOutside(false);
                            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            alertDialog.show();
                            return;
                        } else {
                            if (mObjRegistation != null) {
                                // "Fail" shows the server's message text, and a status containing
                                // the login phrase is shown word for word; any other status falls
                                // through to the generic message.
                                if ((mObjRegistation.body().status != null) && (mObjRegistation.body().status.toLowerCase().trim().equalsIgnoreCase("Fail"))) {
                                    General.ShowDialog("" + mObjRegistation.body().message, getActivity());
                                    return;
                                } else if ((mObjRegistation.body().status != null) && (mObjRegistation.body().status.contains("please use the same email and password to login"))) {
                                    General.ShowDialog("" + mObjRegistation.body().status, getActivity());
                                    return;
                                }
                            }
                            General.ShowDialog("Something went wrong", getActivity());
                        }

                    } else {
                        General.ShowDialog("Something went wrong", getActivity());
                    }
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }

            @Override
            public void onFailure(Call<RegistrationStatus> call, Throwable t) {
                myProgress.dismiss();
                // Both branches end in the generic dialog, except that a failure seen with no
                // connection returns silently.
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
   * Fetches the entries for a 5- or 9-digit ZIP, sending the shared header and the practice code
   * from General.userLoginResponse. A hit writes the first entry's state code into tv_state, lists
   * every entry in tv_city and switches the address background colour. No entries clears both and
   * applies the disabled colour, which step two then treats as an invalid ZIP.
   */
  public void getSearchZipCityStateNew(String mZip) {
      if (!General.isInternetAvaiable(getActivity())) {
          return;
      }
      myProgress = MyProgress.show(getActivity(), "Loading");
      RAPIClient.getClient().create(RAPIClient.ApiInterface.class).getZipState(mZip, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<SearchZipCityState>() {
          @Override
          public void onResponse(Call<SearchZipCityState> call, Response<SearchZipCityState> mResults) {
              if (myProgress != null && myProgress.isShowing())
                  myProgress.dismiss();
              // An HTTP error or an empty body shows the generic message and leaves any earlier
              // state and city values in place.
              if (mResults.body() != null && mResults.isSuccessful()) {
                  if (mResults.body() != null) {
                      SearchZipCityState patientSearch = mResults.body();
                      if (patientSearch.zips != null && patientSearch.zips.size() > 0) {
                          tv_state.setText(patientSearch.zips.get(0).stateCode);
                          addressLayoutBackground.setBackgroundColor(getContext().getResources().getColor(R.color.stateWhite));
                          // ArrayAdapter shows each entry through its toString, and step two sends
                          // that same text as the city.
                          tv_city.setAdapter(new ArrayAdapter(getActivity(), R.layout.dropdonw_listitem, patientSearch.zips));
                      } else {
                          General.ShowDialog("No record found", getActivity());
                          tv_state.setText("");
                          tv_city.setAdapter(null);
                          addressLayoutBackground.setBackgroundColor(getContext().getResources().getColor(R.color.stateDisable));
                      }
                  } else {
                      General.ShowDialog("Something went wrong", getActivity());
                  }
              } else {
                  General.ShowDialog("Something went wrong", getActivity());
              }
          }
          @Override
          public void onFailure(Call<SearchZipCityState> call, Throwable t) {
              if (myProgress != null && myProgress.isShowing())
                  myProgress.dismiss();
              if (!General.isInternetAvaiable(getActivity())) {
                  return;
              }
              General.ShowDialog("Something went wrong", getActivity());
          }
      });
  }

    /**
     * Shows an explanation of the electronic plan switch in a popup anchored at the tapped view;
     * the layout's code and description row is hidden, and the text may wrap to 50 lines.
     */
    private void showPopupElectronicPlan(View view) {
        LayoutInflater layoutInflater
                = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View popupView = layoutInflater.inflate(R.layout.send_to_popup, null);

        LinearLayout ContainerCodeDesc = popupView.findViewById(R.id.ContainerCodeDesc);
        RTextView tv_sendLabel = popupView.findViewById(R.id.tv_sendLabel);
        RTextView tv_sendOn = popupView.findViewById(R.id.tv_sendOn);
        ContainerCodeDesc.setVisibility(View.GONE);
        tv_sendOn.setMaxLines(50);
        tv_sendLabel.setText("Information:");
        tv_sendOn.setText("Electronic plan of care notifications will be sent via email. Multiple documents can quickly be reviewed and electronically approved in a single action.");
        popupwindow = new PopupWindow(getActivity());

        popupwindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch outside the popup dismisses it and is consumed; any other touch goes on
                // to the popup as usual.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupwindow.dismiss();
                    return true;
                }
                return false;

            }
        });
        popupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        DisplayPopup displayPopup = new DisplayPopup(getActivity(), true, false, false);
        displayPopup.displayPopup(view, view, popupView, popupwindow);

    }

    /**
     * Binds every view from mview and sets the form up for the current mode. An exception is
     * printed and the rest of the setup skipped, leaving the later fields null.
     */
    void Initiate() {
        try {
            edt_last_name = (REditText) mview.findViewById(R.id.edt_last_name);
            edt_first_name = (REditText) mview.findViewById(R.id.edt_first_name);
            edt_mobile = (REditText) mview.findViewById(R.id.edt_mobile);
            edt_address = (REditText) mview.findViewById(R.id.edt_address);
            edt_password = (REditText) mview.findViewById(R.id.edt_password);
            edt_conf_pass = (REditText) mview.findViewById(R.id.edt_conf_pass);
            edt_address2 = (REditText) mview.findViewById(R.id.edt_address2);
            edt_zip = (REditText) mview.findViewById(R.id.edt_zip);
            edt_work_phone = (REditText) mview.findViewById(R.id.edt_work_phone);
            edt_fax = (RTextView) mview.findViewById(R.id.edt_fax);
            edt_other = (REditText) mview.findViewById(R.id.edt_other);
            edt_npi = (REditText) mview.findViewById(R.id.edt_npi);
            edt_npi_ordrreferral = (REditText) mview.findViewById(R.id.edt_npi_ordrreferral);
            li_npi_orderreferral = (LinearLayout) mview.findViewById(R.id.li_npi_orderreferral);
            sp_gender = (AppCompatSpinner) mview.findViewById(R.id.sp_gender);
            sp_sender_type = (AppCompatSpinner) mview.findViewById(R.id.sp_sender_type);
            et_practice_name = (REditText) mview.findViewById(R.id.et_practice_name);
            et_speciality = (REditText) mview.findViewById(R.id.et_speciality);
            li_bottom = (LinearLayout) mview.findViewById(R.id.li_bottom);
            li_npi = (LinearLayout) mview.findViewById(R.id.li_npi);
            li_sign = (LinearLayout) mview.findViewById(R.id.li_sign);
            li_pass = (LinearLayout) mview.findViewById(R.id.li_pass);
            li_bottom2 = (LinearLayout) mview.findViewById(R.id.li_bottom2);
            li_registration_step_1 = (ScrollView) mview.findViewById(R.id.li_registration_step_1);
            li_registration_step_2 = (ScrollView) mview.findViewById(R.id.li_registration_step_2);
            tv_register = (RTextView) mview.findViewById(R.id.tv_register);
            tv_city = (AppCompatSpinner) mview.findViewById(R.id.tv_city);
            addressLayoutBackground = (RelativeLayout) mview.findViewById(R.id.addressLayoutBackground);
            tv_state = (RTextView) mview.findViewById(R.id.tv_state);
            et_aco = (REditText) mview.findViewById(R.id.et_aco);
            et_snf = (REditText) mview.findViewById(R.id.et_snf);
            et_hospital = (REditText) mview.findViewById(R.id.et_hospital);
            et_hospitalHealth = (REditText) mview.findViewById(R.id.et_hospitalHealth);
            tv_sign = (RTextView) mview.findViewById(R.id.tv_sign);
            iv_sig = (ImageView) mview.findViewById(R.id.iv_sig);
            ElectronicPlanContainer = (LinearLayout) mview.findViewById(R.id.ElectronicPlanContainer);
            swElectronicPlan = (Switch) mview.findViewById(R.id.swElectronicPlan);
            iv_info = (ImageView) mview.findViewById(R.id.iv_info);
            ///edittext validations
            General.setTextValidation(edt_address, "[A-Za-z0-9.\\@~&^[\\+][{}]_-]+", 100);
            // Unlike the email pattern above, the postal address pattern also allows comma and
            // space, and the four fields below allow space but not comma.
            General.setTextValidation(edt_address2, "[A-Za-z0-9.\\@~&^[\\+][{}]_, -]+", 100);
            General.setTextValidation(et_practice_name, "[A-Za-z0-9.\\@~&^[\\+][{}]_ -]+", 100);
            General.setTextValidation(et_speciality, "[A-Za-z0-9.\\@~&^[\\+][{}]_ -]+", 100);
            General.setTextValidation(et_snf, "[A-Za-z0-9.\\@~&^[\\+][{}]_ -]+", 100);
            General.setTextValidation(et_aco, "[A-Za-z0-9.\\@~&^[\\+][{}]_ -]+", 100);

            // The two-step modes label the step-one button "Continue", and the step-one click
            // handler decides by that text.
            if (selectedFragment.equalsIgnoreCase("referral") || selectedFragment.equalsIgnoreCase("Orderreferral")) {
                tv_register.setText("Continue");
            }
            // Only "referral" shows the plain NPI row; every other mode, internal included, shows
            // the ordering NPI row, which step one then requires.
            if (selectedFragment.equalsIgnoreCase("referral")) {
                li_npi.setVisibility(View.VISIBLE);
                li_npi_orderreferral.setVisibility(View.GONE);
            } else {
                li_npi.setVisibility(View.GONE);
                li_npi_orderreferral.setVisibility(View.VISIBLE);
            }
            // Signature and electronic plan controls appear only in "Orderreferral", matching
            // where step two requires a signature and reads the switch.
            if (selectedFragment.equalsIgnoreCase("Orderreferral")) {
                li_sign.setVisibility(View.VISIBLE);
                ElectronicPlanContainer.setVisibility(View.VISIBLE);
            } else {
                ElectronicPlanContainer.setVisibility(View.GONE);
                li_sign.setVisibility(View.GONE);
            }
            sp_gender.setAdapter(new ArrayAdapter(getActivity(), R.layout.dropdonw_listitem, gender));
            // Gender adapter with a greyed, unselectable placeholder; it replaces the plain
            // adapter set on the line above.
            ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_item_sender_info, gender) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View v = super.getView(position, convertView, parent);
                    TextView tv = (TextView) v.findViewById(R.id.spin);
                    // getView looks up R.id.spin inside the item view, while getDropDownView casts
                    // the whole view to TextView; both depend on the spinner_item_sender_info
                    // layout fitting that.
                    if (tv.getText().equals("Select gender")) {
                        tv.setTextColor(Color.GRAY);
                    }
                    return v;
                }

                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View mView = super.getDropDownView(position, convertView, parent);
                    // Writes the class field tv, which the sender adapter also uses; the final
                    // copy keeps the right view for the posted Runnable.
                    tv = (TextView) mView;
                    if (position == 0) {
                        tv.setTextColor(Color.GRAY);
                    } else {
                        tv.setTextColor(Color.BLACK);
                    }
                    final TextView finalItem = tv;
                    // Posted so the multi-line setting is applied after the current binding pass,
                    // letting long entries wrap.
                    tv.post(new Runnable() {
                        @Override
                        public void run() {
                            finalItem.setSingleLine(false);
                        }
                    });
                    return mView;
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
            spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item_sender_info);
            sp_gender.setAdapter(spinnerArrayAdapter);

            // prepend the placeholder entry once to each sender type list
            if (General.registerDropdowns.ReferralSource.size() > 0 && !General.registerDropdowns.ReferralSource.get(0).senderTypeName.equalsIgnoreCase("Select Sender Type")) {
                // Runs only when ReferralSource is non-empty and does not yet start with the
                // placeholder. The same object goes to index 0 of all three shared lists, so
                // checking ReferralSource alone stands for all of them.
                RegisterDropdowns.Sendertype sendertype = new RegisterDropdowns.Sendertype();
                // -1 is the placeholder's id; step one rejects the placeholder by its name before
                // this id could be sent.
                sendertype.senderTypeId = -1;
                sendertype.senderTypeName = "Select Sender Type";
                General.registerDropdowns.FoxInternalUser.add(0, sendertype);
                General.registerDropdowns.ReferralSource.add(0, sendertype);
                General.registerDropdowns.OrderingReferralSource.add(0, sendertype);
            }
            // The mode picks which shared list backs the sender spinner; an unknown mode leaves an
            // empty list.
            List<RegisterDropdowns.Sendertype> list = new ArrayList<>();
            if (selectedFragment.equalsIgnoreCase("Orderreferral")) {
                list = General.registerDropdowns.OrderingReferralSource;
            } else if (selectedFragment.equalsIgnoreCase("referral")) {
                list = General.registerDropdowns.ReferralSource;
            } else if (selectedFragment.equalsIgnoreCase("internal")) {
                list = General.registerDropdowns.FoxInternalUser;
            }
            // Same placeholder handling as the gender adapter; the grey check compares displayed
            // text, so it depends on each item's string form matching the placeholder name.
            ArrayAdapter<RegisterDropdowns.Sendertype> spinnerArrayAdapterSender = new ArrayAdapter<RegisterDropdowns.Sendertype>(getActivity(), R.layout.spinner_item_sender_info, list) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View v = super.getView(position, convertView, parent);
                    TextView tv = (TextView) v.findViewById(R.id.spin);
                    if (tv.getText().equals("Select Sender Type")) {
                        tv.setTextColor(Color.GRAY);
                    }
                    return v;
                }

                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View mView = super.getDropDownView(position, convertView, parent);
                    tv = (TextView) mView;

                    if (position == 0) {
                        tv.setTextColor(Color.GRAY);
                    } else {
                        tv.setTextColor(Color.BLACK);
                    }
                    final TextView finalItem = tv;
                    tv.post(new Runnable() {
                        @Override
                        public void run() {
                            finalItem.setSingleLine(false);
                        }
                    });
                    return mView;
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
            spinnerArrayAdapterSender.setDropDownViewResource(R.layout.spinner_item_sender_info);


            sp_sender_type.setAdapter(spinnerArrayAdapterSender);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scratch reference written by both spinner adapters' getDropDownView.
     */
    TextView tv;

    /**
     * Called by MultipleFaxAdapter with the row position. A yes/no dialog confirms: YES removes
     * that index from mList, refreshes the adapter built last and shows the empty label once the
     * list is empty, and NO only closes the dialog. edt_fax keeps its text until the fax dialog's
     * Done rewrites it.
     */
    @Override
    public void onDeleteItem(final int pos) {
        final AlertDialog alertDialog;
        alertDialog = new AlertDialog.Builder(getContext()).create();
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View parentView = inflater.inflate(R.layout.general_dialog_yes_no, null);
        RTextView tv_message = (RTextView) parentView.findViewById(R.id.tv_message);
        RTextView tv_ok = (RTextView) parentView.findViewById(R.id.tv_ok);
        RTextView tv_cancel = (RTextView) parentView.findViewById(R.id.tv_cancel);
        tv_ok.setText("YES");
        tv_cancel.setText("NO");
        tv_message.setText("Are you sure you want to delete fax number?");
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                // pos is the position the adapter reported when the row's delete was tapped, and
                // it has to be a valid index into mList.
                mList.remove(pos);
                multipleFaxAdapter.notifyDataSetChanged();
                if (mList.size() == 0) {
                    tvNoRecordAvailable.setVisibility(View.VISIBLE);
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();

            }
        });
        alertDialog.setCancelable(false);
        alertDialog.setView(parentView);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();

    }
}
