package com.dalvitro.fox.fragments;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.adapter.AddressAdapter;
import com.dalvitro.fox.com.guestLogin.adapter.InsuranceAdapter;
import com.dalvitro.fox.com.guestLogin.adapter.POAEmergencyAdapter;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.model.response.GetContactDropdownsReaponse;
import com.dalvitro.fox.com.guestLogin.model.response.PatientInsuranceInfo;
import com.dalvitro.fox.com.guestLogin.model.response.RegionResponse;
import com.dalvitro.fox.widgets.REditText;
import com.dalvitro.fox.widgets.RTextView;
import java.util.List;

/**
 * Screen for a new patient. This part holds the dialog that adds, edits and deletes POA/emergency
 * contacts in PatientContactInfo.
 */
public class NewPatient extends Fragment implements AddressAdapter.EditItem, InsuranceAdapter.InsuranceItem, TextWatcher, ACO_SNF_Search.UpdateRegion, POAEmergencyAdapter.EditItem {
    AlertDialog mAlertLogin;
    public ImageView iv_delete_con;
    List<PatientInsuranceInfo.PatientContactInfo> PatientContactInfo;
    RTextView tv_flag;
    private View flagContainer;
    AppCompatSpinner sp_contact_type;
    /**
     * Last position selected in sp_contact_type, used as an index into contactTypesList on save.
     */
    int contactTypePos = 0;
    List<GetContactDropdownsReaponse.ContactType> contactTypesList = null;
    List<GetContactDropdownsReaponse.Flag> flagsList = null;
    private View popUp;
    POAEmergencyAdapter poaEmergencyAdapter;
    /**
     * Shared by every formatting watcher; set true only in a pass that changes the text.
     */
    Boolean isFormatting;
    ScrollView scrollView;
    ListView lv_contact;
    RelativeLayout main_contact;
    List<String> city;
    /**
     * True while a ZIP lookup started from this dialog is flagged as running; it blocks the
     * focus-loss lookup.
     */
    boolean isSearchingZIP = false;
    REditText edt_Country;
    REditText edt_address_con;
    REditText edt_eaddress_con;
    REditText edt_first_name_con;
    REditText edt_home_phone_con;
    REditText edt_last_name_con;
    REditText edt_mi_con;
    REditText edt_mobile_phone_con;
    REditText edt_work_phone_con;
    REditText edt_zip_con;
    ImageView iv_search_country;
    RegionResponse selectCountry;
    AppCompatSpinner sp_city_con;
    RTextView tv_add_mand;
    RTextView tv_address_con;
    RTextView tv_state_con;
    RTextView tv_zip_mand;


    // Shows the POA/emergency contact dialog, filled from contactInfo when editing the entry at pos.
    private void AddContactType(final PatientInsuranceInfo.PatientContactInfo contactInfo, final int pos) {
        mAlertLogin = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Each call inflates a fresh dialog and rebinds the view fields below, so they always
        // refer to the latest dialog.
        View convertView = (View) inflater.inflate(R.layout.emergency_contact, null);

        sp_contact_type = convertView.findViewById(R.id.sp_contact_type);
        tv_flag = convertView.findViewById(R.id.tv_flag);
        tv_address_con = convertView.findViewById(R.id.tv_address_con);
        sp_city_con = convertView.findViewById(R.id.sp_city_con);
        tv_zip_mand = convertView.findViewById(R.id.tv_zip_mand);
        tv_add_mand = convertView.findViewById(R.id.tv_add_mand);
        iv_search_country = convertView.findViewById(R.id.iv_search_country);

        edt_Country = convertView.findViewById(R.id.edt_Country);
        edt_last_name_con = convertView.findViewById(R.id.edt_last_name_con);
        edt_mi_con = convertView.findViewById(R.id.edt_mi_con);
        edt_first_name_con = convertView.findViewById(R.id.edt_first_name_con);
        edt_zip_con = convertView.findViewById(R.id.edt_zip_con);
        edt_address_con = convertView.findViewById(R.id.edt_address_con);
        edt_eaddress_con = convertView.findViewById(R.id.edt_eaddress_con);
        edt_mobile_phone_con = convertView.findViewById(R.id.edt_mobile_phone_con);
        edt_home_phone_con = convertView.findViewById(R.id.edt_home_phone_con);
        edt_work_phone_con = convertView.findViewById(R.id.edt_work_phone_con);
        flagContainer = convertView.findViewById(R.id.flagContainer);

        scrollView = convertView.findViewById(R.id.scrollView);
        popUp = convertView.findViewById(R.id.popUp);

        tv_state_con = convertView.findViewById(R.id.tv_state_con);
        LinearLayout li_saveIns_Con = convertView.findViewById(R.id.li_saveIns_Con);
        ImageView iv_cross_insu = convertView.findViewById(R.id.iv_cross_patient_con);
        iv_delete_con = convertView.findViewById(R.id.iv_delete_con);
        // tv_address_con stands in for the address EditText in read-only mode. The movement method
        // lets long text scroll inside it.
        tv_address_con.setMovementMethod(new ScrollingMovementMethod());


        edt_Country.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the country text drops the chosen country, so an emptied field never
                // saves a stale one.
                if (editable.length() == 0) {
                    selectCountry = null;
                }
            }
        });

        edt_Country.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Posted so the scroll runs after the layout settles, keeping the country
                    // field near the bottom in view.
                    scrollView.post(new Runnable() {
                        public void run() {
                            scrollView.scrollTo(0, scrollView.getBottom());
                        }
                    });
                }
            }
        });

        iv_search_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edt_Country.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            }
        });

        edt_Country.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only a non-null key-down event gets through. The accepted actions are Done, Go,
                // Search and IME_NULL (the Enter key).
                if ((event != null) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    if ((actionId == EditorInfo.IME_ACTION_DONE) || (actionId == EditorInfo.IME_ACTION_GO) ||
                            (actionId == EditorInfo.IME_NULL) || (actionId == EditorInfo.IME_ACTION_SEARCH)) {
                        if (TextUtils.isEmpty(edt_Country.getText().toString().trim())) {
                            General.ShowDialog("Please enter Country name", getActivity());
                            edt_Country.requestFocus();
                            General.ShowKeyboard(getActivity());
                            return true;
                        }
                        // Text that is non-empty after trimming but begins with a space is
                        // rejected, not trimmed.
                        if (edt_Country.getText().toString().startsWith(" ")) {
                            General.ShowDialog("Please enter Country name", getActivity());
                            General.ShowKeyboard(getActivity());
                            return true;
                        }
                        General.hideKeyPad(edt_Country, getActivity());
                        CountrySearch(edt_Country.getText().toString().trim());
                        return true;
                    }
                }
                return false;
            }
        });

        // Returning false from onCreateActionMode stops the selection action mode, so no
        // copy/paste bar appears for the address field.
        edt_address_con.setCustomSelectionActionModeCallback(new AbsListView.MultiChoiceModeListener() {
            @Override
            public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {

            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });

        // While the address field has focus, the parent is asked not to intercept touches, so
        // drags scroll the field's text instead of the dialog. A scroll action hands control back
        // to the parent.
        edt_address_con.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (edt_address_con.hasFocus()) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_SCROLL:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            return true;
                    }
                }
                return false;
            }
        });

        tv_address_con.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_SCROLL:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        return true;
                }
                return false;
            }
        });

        sp_contact_type.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the spinner still open after the keyboard is hidden.
                try {
                    General.hideKeyPad(v, getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });

        sp_contact_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                contactTypePos = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        tv_flag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // flagsList must already be loaded. The popup opens only when there is at least
                // one flag.
                if (flagsList.size() > 0) {
                    showPopupFlags(popUp);
                }
            }
        });

        edt_mobile_phone_con.addTextChangedListener(new TextWatcher() {
            StringBuffer mStrBuffer;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mStrBuffer = new StringBuffer(s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public synchronized void afterTextChanged(Editable s) {
                // isFormatting is a field shared by all the formatting watchers. It is reset at
                // the start of every pass so one field's result never carries into another's.
                isFormatting = false;
                int len = s.length();
                if (len > 0) {
                    // mStrBuffer holds the text before this edit and strBuf the text after it;
                    // comparing the two tells typing from deleting. Each check below first looks
                    // for the punctuation already present. That way the setText call, which runs
                    // this watcher again, finds nothing to change and stops.
                    StringBuffer strBuf = new StringBuffer(edt_mobile_phone_con.getText());

                    // One character is either the first digit typed, which gets a leading "(" ("5"
                    // becomes "(5"), or the "(" left after erasing the only digit, which is then
                    // removed so the field empties.
                    if (len == 1) {
                        if (mStrBuffer.toString().contains("(")) {
                            strBuf.deleteCharAt(0);
                        } else {
                            strBuf.insert(0, "(");
                        }
                        isFormatting = true;
                    }

                    // Example of typing: "(555" has length 4 and no ")", so ")" goes in at index 4
                    // and a space at index 5, giving "(555) ". Example of deleting: backspace on
                    // "(555) " leaves "(555)", length 5 with no space. The text before the edit
                    // held a space, so index 4 (the ")") and then index 3 (the last digit) are
                    // removed, giving "(55".
                    if (len == 4 && !strBuf.toString().contains(")")
                            || len == 5 && !strBuf.toString().contains(" ")) {
                        isFormatting = true;

                        if (mStrBuffer.toString().contains(" ") || mStrBuffer.toString().contains(")")) {
                            strBuf.deleteCharAt(4);
                            strBuf.deleteCharAt(3);
                        } else {
                            strBuf.insert(4, ")");
                            strBuf.insert(5, " ");
                        }
                    }

                    // At length 9, "(555) 123", the dash goes in at index 9, giving "(555) 123-".
                    // Four more digits complete the 14-character mask that the save checks rely
                    // on. If the text before the edit had the dash, index 8 is dropped instead, so
                    // backspacing "(555) 123-" gives "(555) 12".
                    if (len == 9 && !strBuf.toString().contains("-")) {
                        isFormatting = true;
                        if (mStrBuffer.toString().contains("-")) {
                            strBuf.deleteCharAt(8);
                        } else {
                            strBuf.insert(9, "-");
                        }
                    }

                    // setText fires this watcher again. The cursor is moved to the end so typing
                    // continues after the inserted punctuation.
                    if (isFormatting) {
                        edt_mobile_phone_con.setText(strBuf.toString());
                        edt_mobile_phone_con.setSelection(edt_mobile_phone_con.getText().length());
                    }
                }
            }
        });

        // Same "(XXX) XXX-XXXX" mask and the same add/remove rules as the mobile phone watcher.
        edt_home_phone_con.addTextChangedListener(new TextWatcher() {
            StringBuffer mStrBuffer;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mStrBuffer = new StringBuffer(s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public synchronized void afterTextChanged(Editable s) {
                isFormatting = false;
                int len = s.length();
                if (len > 0) {
                    StringBuffer strBuf = new StringBuffer(edt_home_phone_con.getText());

                    if (len == 1) {
                        if (mStrBuffer.toString().contains("(")) {
                            strBuf.deleteCharAt(0);
                        } else {
                            strBuf.insert(0, "(");
                        }
                        isFormatting = true;
                    }

                    if (len == 4 && !strBuf.toString().contains(")")
                            || len == 5 && !strBuf.toString().contains(" ")) {
                        isFormatting = true;

                        if (mStrBuffer.toString().contains(" ") || mStrBuffer.toString().contains(")")) {
                            strBuf.deleteCharAt(4);
                            strBuf.deleteCharAt(3);
                        } else {
                            strBuf.insert(4, ")");
                            strBuf.insert(5, " ");
                        }
                    }

                    if (len == 9 && !strBuf.toString().contains("-")) {
                        isFormatting = true;
                        if (mStrBuffer.toString().contains("-")) {
                            strBuf.deleteCharAt(8);
                        } else {
                            strBuf.insert(9, "-");
                        }
                    }

                    if (isFormatting) {
                        edt_home_phone_con.setText(strBuf.toString());
                        edt_home_phone_con.setSelection(edt_home_phone_con.getText().length());
                    }
                }
            }
        });

        // Same "(XXX) XXX-XXXX" mask and the same add/remove rules as the mobile phone watcher.
        edt_work_phone_con.addTextChangedListener(new TextWatcher() {
            StringBuffer mStrBuffer;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mStrBuffer = new StringBuffer(s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public synchronized void afterTextChanged(Editable s) {
                isFormatting = false;
                int len = s.length();
                if (len > 0) {
                    StringBuffer strBuf = new StringBuffer(edt_work_phone_con.getText());

                    if (len == 1) {
                        if (mStrBuffer.toString().contains("(")) {
                            strBuf.deleteCharAt(0);
                        } else {
                            strBuf.insert(0, "(");
                        }
                        isFormatting = true;
                    }

                    if (len == 4 && !strBuf.toString().contains(")")
                            || len == 5 && !strBuf.toString().contains(" ")) {
                        isFormatting = true;

                        if (mStrBuffer.toString().contains(" ") || mStrBuffer.toString().contains(")")) {
                            strBuf.deleteCharAt(4);
                            strBuf.deleteCharAt(3);
                        } else {
                            strBuf.insert(4, ")");
                            strBuf.insert(5, " ");
                        }
                    }

                    if (len == 9 && !strBuf.toString().contains("-")) {
                        isFormatting = true;
                        if (mStrBuffer.toString().contains("-")) {
                            strBuf.deleteCharAt(8);
                        } else {
                            strBuf.insert(9, "-");
                        }
                    }

                    if (isFormatting) {
                        edt_work_phone_con.setText(strBuf.toString());
                        edt_work_phone_con.setSelection(edt_work_phone_con.getText().length());
                    }
                }
            }
        });


        edt_zip_con.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // A lookup starts on focus loss only when the field has text and no lookup is
                // flagged as running. isSearchingZIP is set before the request so a later focus
                // change does not start a second one.
                if (!TextUtils.isEmpty(edt_zip_con.getText().toString()) && !isSearchingZIP && !hasFocus) {

                    String ZipCode = edt_zip_con.getText().toString().replace("-", "");
                    isSearchingZIP = false;

                    if (ZipCode.length() == 0) {
                        General.ShowDialog("Please enter your ZIP", getActivity());
                    } else if (edt_zip_con.getText().toString().length() == 6 || edt_zip_con.getText().toString().length() < 5) {
                        General.ShowDialog("Please enter a valid ZIP of 5 or 9 digits", getActivity());
                    } else if (edt_zip_con.getText().toString().length() > 6 && edt_zip_con.getText().toString().length() < 10) {
                        General.ShowDialog("Please enter a valid ZIP of 5 or 9 digits", getActivity());
                    } else if (ZipCode.length() == 9 || ZipCode.length() == 5) {
                        isSearchingZIP = true;
                        getSearchZipCityState(ZipCode, null, true, false, false);
                    }
                }
            }
        });


        edt_zip_con.addTextChangedListener(new TextWatcher() {
            StringBuffer mStrBuffer;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mStrBuffer = new StringBuffer(s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public synchronized void afterTextChanged(Editable s) {
                isFormatting = false;
                int len = edt_zip_con.length();
                if (len > 0) {
                    StringBuffer strBuf = new StringBuffer(edt_zip_con.getText());

                    // ZIP+4 mask: when a sixth character arrives with no dash ("123456"), a dash
                    // is inserted at index 5, giving "12345-6". If the text before the edit held a
                    // dash, the character at index 5 is removed instead.
                    if (len == 6 && !strBuf.toString().contains("-")) {
                        isFormatting = true;
                        if (mStrBuffer.toString().contains("-")) {
                            strBuf.deleteCharAt(5);
                        } else {
                            strBuf.insert(5, "-");
                        }
                    }

                    if (isFormatting) {
                        edt_zip_con.setText(strBuf.toString());
                        edt_zip_con.setSelection(edt_zip_con.getText().length());
                    }
                    // Every ZIP change resets the city list to the default entries and clears the
                    // state. A looked-up city and state never stay paired with a different ZIP,
                    // and the empty state is what makes save run a new lookup.
                    sp_city_con.setAdapter(new ArrayAdapter(getActivity(),
                            R.layout.spinner_item, city));
                    tv_state_con.setText("");
                } else {
                    sp_city_con.setAdapter(new ArrayAdapter(getActivity(),
                            R.layout.spinner_item, city));
                    tv_state_con.setText("");
                }


            }
        });

        edt_zip_con.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((event != null) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    if ((actionId == EditorInfo.IME_ACTION_DONE) || (actionId == EditorInfo.IME_ACTION_GO) ||
                            (actionId == EditorInfo.IME_NULL) || (actionId == EditorInfo.IME_ACTION_SEARCH)) {
                        General.hideSoftKeyboard(getActivity());

                        String ZipCode = edt_zip_con.getText().toString().replace("-", "");
                        // The flag is cleared before validating, so an explicit Done/Search always
                        // runs a new lookup for a valid ZIP.
                        isSearchingZIP = false;
                        if (ZipCode.length() == 0) {
                            edt_zip_con.requestFocus();
                            General.ShowDialog("Please enter your ZIP", getActivity());
                        } else if (edt_zip_con.getText().toString().length() == 6 || edt_zip_con.getText().toString().length() < 5) {
                            General.ShowDialog("Please enter a valid ZIP of 5 or 9 digits", getActivity());
                            tv_state_con.setText("");
                            edt_zip_con.requestFocus();
                            sp_city_con.setAdapter(new ArrayAdapter(getActivity(),
                                    R.layout.spinner_item, city));
                        } else if (edt_zip_con.getText().toString().length() > 6 && edt_zip_con.getText().toString().length() < 10) {
                            General.ShowDialog("Please enter a valid ZIP of 5 or 9 digits", getActivity());
                            tv_state_con.setText("");
                            edt_zip_con.requestFocus();
                            sp_city_con.setAdapter(new ArrayAdapter(getActivity(),
                                    R.layout.spinner_item, city));
                        } else if (ZipCode.length() == 9 || ZipCode.length() == 5) {
                            isSearchingZIP = true;
                            getSearchZipCityState(ZipCode, null, true, false, false);
                        }
                        return true;
                    }
                }
                return false;
            }
        });

        li_saveIns_Con.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The placeholder entry is matched by its displayed text, ignoring case. Renaming
                // that label breaks this check.
                if (sp_contact_type.getSelectedItem().toString().equalsIgnoreCase("Select Contact Type")) {
                    scrollView.scrollTo(0, 0);
                    General.ShowDialog("Please select Contact Type", getActivity());
                    sp_contact_type.performClick();
                } else if (edt_last_name_con.getText().toString().trim().matches("")) {
                    edt_last_name_con.requestFocus();
                    General.ShowDialog("Please enter Last Name", getActivity());
                    General.ShowKeyboard(getActivity());
                } else if (edt_last_name_con.getText().toString().startsWith(",") ||
                        edt_last_name_con.getText().toString().startsWith(".") ||
                        edt_last_name_con.getText().toString().startsWith("-") ||
                        edt_last_name_con.getText().toString().startsWith("_")) {
                    General.ShowDialog("Please enter valid Last Name", getActivity());
                    edt_last_name_con.requestFocus();
                    General.ShowKeyboard(getActivity());
                } else if (edt_first_name_con.getText().toString().trim().matches("")) {
                    edt_first_name_con.requestFocus();
                    General.ShowDialog("Please enter First Name", getActivity());
                    General.ShowKeyboard(getActivity());
                } else if (edt_first_name_con.getText().toString().startsWith(",") ||
                        edt_first_name_con.getText().toString().startsWith(".") ||
                        edt_first_name_con.getText().toString().startsWith("-") ||
                        edt_first_name_con.getText().toString().startsWith("_")) {
                    General.ShowDialog("Please enter valid First Name", getActivity());
                    edt_first_name_con.requestFocus();
                    General.ShowKeyboard(getActivity());
                } else {
                    // When a ZIP is entered, or ZIP is mandatory, but no state has been resolved,
                    // save only validates the ZIP, starts a lookup and returns; the user must tap
                    // save again once the state is filled. The address, email and phone checks run
                    // only in the other branch.
                    if ((!TextUtils.isEmpty(edt_zip_con.getText().toString().trim()) && TextUtils.isEmpty(tv_state_con.getText().toString()))
                            || (tv_zip_mand.getVisibility() == View.VISIBLE && TextUtils.isEmpty(tv_state_con.getText().toString()))) {
                        String ZipCode = edt_zip_con.getText().toString().replace("-", "");
                        if (ZipCode.length() == 0) {
                            edt_zip_con.requestFocus();
                            General.ShowDialog("Please enter your ZIP", getActivity());
                            General.ShowKeyboard(getActivity());
                            return;
                        } else if (edt_zip_con.getText().toString().length() == 6 || edt_zip_con.getText().toString().length() < 5) {
                            edt_zip_con.requestFocus();
                            General.ShowDialog("Please enter a valid ZIP of 5 or 9 digits", getActivity());
                            General.ShowKeyboard(getActivity());
                            return;
                        } else if (edt_zip_con.getText().toString().length() > 6 && edt_zip_con.getText().toString().length() < 10) {
                            edt_zip_con.requestFocus();
                            General.ShowDialog("Please enter a valid ZIP of 5 or 9 digits", getActivity());
                            General.ShowKeyboard(getActivity());
                            return;
                        } else if (ZipCode.length() == 9 || ZipCode.length() == 5) {
                            getSearchZipCityState(ZipCode, null, true, false, false);
                            return;
                        }
                    } else {

                        if (tv_add_mand.getVisibility() == View.VISIBLE && edt_address_con.getText().toString().isEmpty()) {
                            edt_address_con.requestFocus();
                            General.ShowDialog("Please enter Address", getActivity());
                            General.ShowKeyboard(getActivity());
                            return;

                        }

                        if (!edt_eaddress_con.getText().toString().trim().isEmpty() && !General.isValidEmail(edt_eaddress_con.getText().toString().trim())) {
                            General.ShowDialog("Please enter a valid Email Address", getActivity());
                            edt_eaddress_con.requestFocus();
                            General.ShowKeyboard(getActivity());
                            return;
                        }
                        // A complete number in the mask, such as "(555) 123-4567", is 14
                        // characters. Any non-empty text shorter than that holds fewer than 10
                        // digits.
                        if (!TextUtils.isEmpty(edt_mobile_phone_con.getText().toString().trim()) && edt_mobile_phone_con.getText().toString().trim().length() < 14) {
                            General.ShowDialog("Mobile phone must be of 10 digits", getActivity());
                            edt_mobile_phone_con.requestFocus();
                            General.ShowKeyboard(getActivity());
                            return;
                        }
                        if (!TextUtils.isEmpty(edt_home_phone_con.getText().toString().trim()) && edt_home_phone_con.getText().toString().trim().length() < 14) {
                            General.ShowDialog("Home phone must be of 10 digits", getActivity());
                            edt_home_phone_con.requestFocus();
                            General.ShowKeyboard(getActivity());
                            return;
                        }
                        if (!TextUtils.isEmpty(edt_work_phone_con.getText().toString().trim()) && edt_work_phone_con.getText().toString().trim().length() < 14) {
                            General.ShowDialog("Work phone must be of 10 digits", getActivity());
                            edt_work_phone_con.requestFocus();
                            General.ShowKeyboard(getActivity());
                            return;
                        }
                    }

                    // Editing keeps the existing PatientContactID and Patient_Account. A new
                    // contact gets empty strings for both, and the delete path treats that as a
                    // contact never stored on the server.
                    PatientInsuranceInfo.PatientContactInfo mList = new PatientInsuranceInfo.PatientContactInfo();
                    if (contactInfo != null) {
                        mList.PatientContactID = contactInfo.PatientContactID;
                        mList.Patient_Account = contactInfo.Patient_Account;
                    } else {
                        mList.PatientContactID = "";
                        mList.Patient_Account = "";
                    }
                    // contactTypePos is the spinner position used as an index into
                    // contactTypesList, so the spinner adapter must list contactTypesList in the
                    // same order.
                    mList.ContactTypeID = String.valueOf(contactTypesList.get(contactTypePos).contactTypeID);
                    mList.ContactTypeName = sp_contact_type.getSelectedItem().toString();
                    mList.LastName = edt_last_name_con.getText().toString().trim();
                    mList.MI = edt_mi_con.getText().toString().trim();
                    mList.FirstName = edt_first_name_con.getText().toString().trim();
                    mList.Zip = edt_zip_con.getText().toString().trim().replaceAll("-", "");
                    // City is read from the spinner only when a ZIP is entered.
                    if (!edt_zip_con.getText().toString().trim().isEmpty()) {
                        mList.City = sp_city_con.getSelectedItem().toString();
                    }
                    mList.State = tv_state_con.getText().toString();
                    mList.Address = edt_address_con.getText().toString().trim();
                    mList.EmailAddress = edt_eaddress_con.getText().toString().trim();
                    mList.HomePhone = General.setNumberFormat(edt_home_phone_con.getText().toString().trim());
                    mList.CellPhone = General.setNumberFormat(edt_mobile_phone_con.getText().toString().trim());
                    mList.WorkPhone = General.setNumberFormat(edt_work_phone_con.getText().toString().trim());
                    // PreferredContact is always "0" here; preferred status is carried by
                    // Flag_Preferred_Contact.
                    mList.PreferredContact = "0";

                    // Country fields are set only when a country was chosen or prefilled;
                    // otherwise they keep the object's defaults.
                    if (selectCountry != null) {
                        mList.Country_NAME = selectCountry.Name;
                        mList.Country_CODE = selectCountry.Code;
                        mList.Country_ID = selectCountry.FOX_TBL_COUNTRY_ID;
                    }

                    // tv_flag holds the chosen labels joined by ", ", e.g. "Emergency Contact,
                    // Preferred Contact". Each label must match the prefill text below exactly,
                    // apart from case. Empty text yields one empty element that matches no flag.
                    String[] flags = tv_flag.getText().toString().split(", ");

                    for (int i = 0; i < flags.length; i++) {
                        if (flags[i].equalsIgnoreCase("Financially Responsible Party")) {
                            mList.Flag_Financially_Responsible_Party = "true";
                        }
                        if (flags[i].equalsIgnoreCase("Preferred Contact")) {
                            mList.Flag_Preferred_Contact = "true";
                        }
                        if (flags[i].equalsIgnoreCase("Emergency Contact")) {
                            mList.Flag_Emergency_Contact = "true";
                        }
                        if (flags[i].equalsIgnoreCase("Power of Attorney")) {
                            mList.Flag_Power_Of_Attorney = "true";
                        }
                        if (flags[i].equalsIgnoreCase("Power of Attorney Financial")) {
                            mList.Flag_Power_Of_Attorney_Financial = "true";
                        }
                        if (flags[i].equalsIgnoreCase("Power of Attorney Medical")) {
                            mList.Flag_Power_Of_Attorney_Medical = "true";
                        }
                        if (flags[i].equalsIgnoreCase("Lives in Household or SLC")) {
                            mList.Flag_Lives_In_Household_SLC = "true";
                        }
                        if (flags[i].equalsIgnoreCase("Service Location")) {
                            mList.Flag_Service_Location = "true";
                        }
                    }

                    // After these defaults every flag is "true" or "false", never null or empty.
                    if (TextUtils.isEmpty(mList.Flag_Service_Location)) {
                        mList.Flag_Service_Location = "false";
                    }
                    if (TextUtils.isEmpty(mList.Flag_Lives_In_Household_SLC)) {
                        mList.Flag_Lives_In_Household_SLC = "false";
                    }
                    if (TextUtils.isEmpty(mList.Flag_Power_Of_Attorney_Medical)) {
                        mList.Flag_Power_Of_Attorney_Medical = "false";
                    }
                    if (TextUtils.isEmpty(mList.Flag_Power_Of_Attorney_Financial)) {
                        mList.Flag_Power_Of_Attorney_Financial = "false";
                    }
                    if (TextUtils.isEmpty(mList.Flag_Power_Of_Attorney)) {
                        mList.Flag_Power_Of_Attorney = "false";
                    }
                    if (TextUtils.isEmpty(mList.Flag_Emergency_Contact)) {
                        mList.Flag_Emergency_Contact = "false";
                    }
                    if (TextUtils.isEmpty(mList.Flag_Preferred_Contact)) {
                        mList.Flag_Preferred_Contact = "false";
                    }

                    if (TextUtils.isEmpty(mList.Flag_Financially_Responsible_Party)) {
                        mList.Flag_Financially_Responsible_Party = "false";
                    }

                    // Editing replaces the entry at pos; adding appends. When contactInfo is
                    // non-null, pos must be a valid index into PatientContactInfo.
                    if (contactInfo != null) {
                        PatientContactInfo.set(pos, mList);
                    } else {
                        PatientContactInfo.add(mList);
                    }

                    lv_contact.setVisibility(View.VISIBLE);
                    main_contact.setVisibility(View.GONE);
                    if (poaEmergencyAdapter == null) {
                        poaEmergencyAdapter = new POAEmergencyAdapter(getActivity(), PatientContactInfo, true, contactTypesList);
                        poaEmergencyAdapter.setOnDeleteListener(NewPatient.this);
                        lv_contact.setAdapter(poaEmergencyAdapter);
                    } else {
                        lv_contact.setAdapter(poaEmergencyAdapter);
                        poaEmergencyAdapter.setOnDeleteListener(NewPatient.this);
                        poaEmergencyAdapter.notifyDataSetChanged();
                    }
                    // The list sits inside a scrolling layout, so its height is set to the sum of
                    // all row heights to show every row. Each row is measured with UNSPECIFIED so
                    // it reports its natural size. This must run after the adapter holds the new
                    // data.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lv_contact.getLayoutParams();
                    int totalHeight = 0;
                    int desiredWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    for (int i = 0; i < poaEmergencyAdapter.getCount(); i++) {

                        View listItem = poaEmergencyAdapter.getView(i, null, lv_contact);
                        listItem.measure(desiredWidth, desiredWidth);
                        totalHeight += listItem.getMeasuredHeight();
                    }
                    params.height = totalHeight;
                    lv_contact.setLayoutParams(params);
                    lv_contact.requestLayout();
                    mAlertLogin.dismiss();
                }
            }
        });

        iv_delete_con.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View convertView = (View) inflater.inflate(R.layout.general_dialog_yes_no, null);
                alertDialog.setView(convertView);
                final RTextView tv_message = convertView.findViewById(R.id.tv_message);
                final RTextView tv_ok = convertView.findViewById(R.id.tv_ok);
                final RTextView tv_cancel = convertView.findViewById(R.id.tv_cancel);
                tv_ok.setText("YES");
                tv_cancel.setText("NO");
                tv_message.setText("Are you sure you want to delete this POA/Emergency Contact?");
                tv_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        // A contact with a PatientContactID is deleted through
                        // DeletePatientContact. One never saved (empty ID) is only removed from
                        // the local list at pos and re-measured here.
                        if (contactInfo != null && !TextUtils.isEmpty(contactInfo.PatientContactID) && contactInfo.PatientContactID != null)
                            DeletePatientContact(contactInfo.PatientContactID, contactInfo.Patient_Account, General.userLoginResponse.userName, pos);
                        else {
                            PatientContactInfo.remove(pos);
                            lv_contact.setAdapter(poaEmergencyAdapter);
                            poaEmergencyAdapter.setOnDeleteListener(NewPatient.this);
                            poaEmergencyAdapter.notifyDataSetChanged();
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lv_contact.getLayoutParams();
                            int totalHeight = 0;
                            int desiredWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                            for (int i = 0; i < poaEmergencyAdapter.getCount(); i++) {

                                View listItem = poaEmergencyAdapter.getView(i, null, lv_contact);
                                listItem.measure(desiredWidth, desiredWidth);
                                totalHeight += listItem.getMeasuredHeight();
                            }
                            params.height = totalHeight;
                            lv_contact.setLayoutParams(params);
                            lv_contact.requestLayout();
                            // With no contacts left, the list is hidden and main_contact is shown
                            // in its place.
                            if (PatientContactInfo.size() == 0) {
                                lv_contact.setVisibility(View.GONE);
                                main_contact.setVisibility(View.VISIBLE);
                            }
                            mAlertLogin.dismiss();
                        }
                    }
                });
                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });

                // The confirmation can be closed only with YES or NO.
                alertDialog.setCancelable(false);
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog.show();
            }
        });

        if (contactTypesList != null && contactTypesList.size() > 0) {
            ArrayAdapter cityArrayAdapter = new ArrayAdapter<GetContactDropdownsReaponse.ContactType>(getActivity(), R.layout.spinner_item, contactTypesList) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // The closed view is built from the drop-down layout too. In read-only mode
                    // its text is forced to black.
                    View view = super.getDropDownView(position, convertView, parent);
                    RTextView tv = (RTextView) view;
                    if (!General.isEditable)
                        tv.setTextColor(Color.BLACK);
                    return view;
                }

                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View view = super.getDropDownView(position, convertView, parent);
                    RTextView tv = (RTextView) view;
                    return view;
                }
            };
            sp_contact_type.setAdapter(cityArrayAdapter);
        }

        mAlertLogin.setView(convertView);
        mAlertLogin.show();
        mAlertLogin.setCanceledOnTouchOutside(false);

        iv_cross_insu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertLogin.dismiss();
            }
        });
        mAlertLogin.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialog.dismiss();
            }
        });

        // Prefill expects LastName and Address to be non-null, since their lengths set the cursor
        // position.
        if (contactInfo != null) {
            edt_last_name_con.setText(contactInfo.LastName);
            edt_last_name_con.setSelection(contactInfo.LastName.length());
            edt_mi_con.setText(contactInfo.MI);
            edt_first_name_con.setText(contactInfo.FirstName);


            try {
                if (contactInfo.Country_NAME != null) {
                    RegionResponse regionResponse = new RegionResponse();
                    edt_Country.setText(contactInfo.Country_NAME);
                    regionResponse.Name = contactInfo.Country_NAME;
                    regionResponse.Code = contactInfo.Country_CODE;
                    regionResponse.FOX_TBL_COUNTRY_ID = contactInfo.Country_ID;
                    selectCountry = regionResponse;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Stored ZIPs have no dash, so a 9-digit value is shown as "12345-6789". A 5-digit or
            // null value is shown as it is.
            if (contactInfo.Zip != null && contactInfo.Zip.length() > 5) {
                String ZipCode = contactInfo.Zip;
                ZipCode = ZipCode.substring(0, 5) + "-" + ZipCode.substring(5, ZipCode.length());
                edt_zip_con.setText(ZipCode);
            }else
                edt_zip_con.setText(contactInfo.Zip);
            if (!TextUtils.isEmpty(contactInfo.Zip)) {
                getSearchZipCityState(contactInfo.Zip, contactInfo.City, true, true, false);
            } else {
                sp_city_con.setAdapter(new ArrayAdapter(getActivity(),
                        R.layout.spinner_item, city));
            }
            // Must stay after the ZIP is set, because the ZIP watcher clears the state on every
            // change, including the prefill.
            tv_state_con.setText(contactInfo.State);
            String flag = "";
            if (!TextUtils.isEmpty(contactInfo.Flag_Financially_Responsible_Party) && contactInfo.Flag_Financially_Responsible_Party.equalsIgnoreCase("true")) {
                flag = flag + "Financially Responsible Party, ";
            }
            if (!TextUtils.isEmpty(contactInfo.Flag_Preferred_Contact) && contactInfo.Flag_Preferred_Contact.equalsIgnoreCase("true")) {
                flag = flag + "Preferred Contact, ";
            }
            if (!TextUtils.isEmpty(contactInfo.Flag_Emergency_Contact) && contactInfo.Flag_Emergency_Contact.equalsIgnoreCase("true")) {
                flag = flag + "Emergency Contact, ";
            }
            if (!TextUtils.isEmpty(contactInfo.Flag_Power_Of_Attorney) && contactInfo.Flag_Power_Of_Attorney.equalsIgnoreCase("true")) {
                flag = flag + "Power of Attorney, ";
            }
            if (!TextUtils.isEmpty(contactInfo.Flag_Power_Of_Attorney_Financial) && contactInfo.Flag_Power_Of_Attorney_Financial.equalsIgnoreCase("true")) {
                flag = flag + "Power of Attorney Financial, ";
            }
            if (!TextUtils.isEmpty(contactInfo.Flag_Power_Of_Attorney_Medical) && contactInfo.Flag_Power_Of_Attorney_Medical.equalsIgnoreCase("true")) {
                flag = flag + "Power of Attorney Medical, ";
            }
            if (!TextUtils.isEmpty(contactInfo.Flag_Lives_In_Household_SLC) && contactInfo.Flag_Lives_In_Household_SLC.equalsIgnoreCase("true")) {
                flag = flag + "Lives in Household or SLC, ";
            }
            if (!TextUtils.isEmpty(contactInfo.Flag_Service_Location) && contactInfo.Flag_Service_Location.equalsIgnoreCase("true")) {
                flag = flag + "Service Location, ";
            }
            // Removes the trailing ", " left by the last label: "Emergency Contact, " becomes
            // "Emergency Contact".
            if (!TextUtils.isEmpty(flag)) {
                flag = flag.substring(0, flag.length() - 2);
                // A financial flag makes ZIP and address mandatory. Save reads the visibility of
                // these two markers to decide.
                if (flag.contains("Financially") || flag.contains("Financial")) {
                    tv_zip_mand.setVisibility(View.VISIBLE);
                    tv_add_mand.setVisibility(View.VISIBLE);
                }

                tv_flag.setText(flag);
            } else {
                tv_flag.setText("");
            }
            edt_address_con.setText(contactInfo.Address);
            edt_address_con.setSelection(contactInfo.Address.length());
            tv_address_con.setText(contactInfo.Address);
            edt_eaddress_con.setText(contactInfo.EmailAddress);
            edt_home_phone_con.setText(General.GetFormatMobilePhone((contactInfo.HomePhone)));
            edt_mobile_phone_con.setText(General.GetFormatMobilePhone(contactInfo.CellPhone));
            edt_work_phone_con.setText(General.GetFormatMobilePhone(contactInfo.WorkPhone));
            iv_delete_con.setVisibility(View.VISIBLE);
        } else {
            sp_city_con.setAdapter(new ArrayAdapter(getActivity(),
                    R.layout.spinner_item, city));
        }


        // With contact types already loaded, the stored type is selected now. Otherwise
        // GetContactDropdowns is called with the contact being edited.
        if (contactTypesList != null && contactTypesList.size() > 0) {
            if (contactInfo != null)
                sp_contact_type.setSelection(General.GetIndexContypeID(contactInfo.ContactTypeID, contactTypesList));

        } else {
            GetContactDropdowns(contactInfo);
        }

        // Read-only mode disables every input, shows the scrolling TextView in place of the
        // address EditText, and hides delete.
        if (!General.isEditable) {
            sp_contact_type.setEnabled(false);
            sp_city_con.setEnabled(false);

            sp_contact_type.setBackgroundColor(getResources().getColor(R.color.disablewidget));
            sp_city_con.setBackgroundColor(getResources().getColor(R.color.disablewidget));

            tv_flag.setEnabled(false);

            tv_flag.setTextColor(Color.BLACK);

            flagContainer.setBackgroundColor(getResources().getColor(R.color.disablewidget));

            edt_last_name_con.setEnabled(false);
            edt_last_name_con.setTextColor(Color.BLACK);
            edt_last_name_con.setBackgroundColor(getResources().getColor(R.color.disablewidget));

            edt_mi_con.setEnabled(false);
            edt_mi_con.setTextColor(Color.BLACK);
            edt_mi_con.setBackgroundColor(getResources().getColor(R.color.disablewidget));

            edt_first_name_con.setEnabled(false);
            edt_first_name_con.setTextColor(Color.BLACK);
            edt_first_name_con.setBackgroundColor(getResources().getColor(R.color.disablewidget));

            edt_zip_con.setEnabled(false);
            edt_zip_con.setTextColor(Color.BLACK);
            edt_zip_con.setBackgroundColor(getResources().getColor(R.color.disablewidget));

            edt_address_con.setEnabled(false);
            edt_address_con.setTextColor(Color.BLACK);
            edt_address_con.setBackgroundColor(getResources().getColor(R.color.disablewidget));

            tv_address_con.setVisibility(View.VISIBLE);
            edt_address_con.setVisibility(View.GONE);
            tv_address_con.setTextColor(Color.BLACK);
            tv_address_con.setBackgroundColor(getResources().getColor(R.color.disablewidget));

            edt_eaddress_con.setEnabled(false);
            edt_eaddress_con.setTextColor(Color.BLACK);
            edt_eaddress_con.setBackgroundColor(getResources().getColor(R.color.disablewidget));

            edt_mobile_phone_con.setEnabled(false);
            edt_mobile_phone_con.setTextColor(Color.BLACK);
            edt_mobile_phone_con.setBackgroundColor(getResources().getColor(R.color.disablewidget));

            edt_home_phone_con.setEnabled(false);
            edt_home_phone_con.setTextColor(Color.BLACK);
            edt_home_phone_con.setBackgroundColor(getResources().getColor(R.color.disablewidget));

            edt_work_phone_con.setEnabled(false);
            edt_work_phone_con.setTextColor(Color.BLACK);
            edt_work_phone_con.setBackgroundColor(getResources().getColor(R.color.disablewidget));

            edt_Country.setEnabled(false);
            edt_Country.setTextColor(Color.BLACK);
            edt_Country.setBackgroundColor(getResources().getColor(R.color.disablewidget));


            iv_search_country.setBackgroundColor(getResources().getColor(R.color.disablewidget));

            iv_delete_con.setVisibility(View.GONE);
        }
    }
}
