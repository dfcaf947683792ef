package com.dalvitro.fox.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.adapter.AddressAdapter;
import com.dalvitro.fox.com.guestLogin.adapter.InsuranceAdapter;
import com.dalvitro.fox.com.guestLogin.adapter.POAEmergencyAdapter;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.model.request.ReqDeleteInsurance;
import com.dalvitro.fox.com.guestLogin.model.request.ReqSearchACO;
import com.dalvitro.fox.com.guestLogin.model.response.GetFinancialClassResponse;
import com.dalvitro.fox.com.guestLogin.model.response.PatientInsuranceInfo;
import com.dalvitro.fox.com.guestLogin.model.response.SearchInsurance;
import com.dalvitro.fox.widgets.REditText;
import com.dalvitro.fox.widgets.RTextView;

import java.util.ArrayList;
import java.util.List;

public class NewPatient extends Fragment implements AddressAdapter.EditItem, InsuranceAdapter.InsuranceItem, TextWatcher, ACO_SNF_Search.UpdateRegion, POAEmergencyAdapter.EditItem {

    /**
     * Static, so every instance shares it; each dialog overwrites it with its own end-date view.
     */
    static RTextView mTvDateTo;

    SearchInsurance.Insurence insurence;
    AlertDialog mAlertLogin;

    AppCompatSpinner mSPRelation;

    private REditText mEdtIns;
    private REditText mEdtPolicyNo;
    private EditText edtNICHNo;
    public ImageView iv_infoNICHNo;
    public ImageView iv_CrossNICHNo;
    private LinearLayout liSaveIns;
    private REditText edt_last_name_sub;
    private REditText edt_mi_sub;
    private REditText edt_first_name_sub;
    private REditText edt_zip_sub;
    private REditText edt_address_sub;
    private REditText edt_phone_sub;
    private RTextView tv_dob_sub;
    private RTextView tv_state_sub;
    private RTextView tv_policy_no;
    private RTextView tv_register2;
    private LinearLayout ContainerNICH;
    private LinearLayout Containerpolicy;
    private RTextView tv_copy_from;
    private View DobContainer;
    public ImageView iv_search;
    public ImageView saveButton;
    public ReqDeleteInsurance mObjDelIns;
    ListView lv_insurance;
    AppCompatSpinner cp_gender_sub;
    AppCompatSpinner sp_city_sub;
    List<PatientInsuranceInfo.PatientContactInfo> PatientContactInfoSub;
    AppCompatSpinner sp_financialClass;
    GetFinancialClassResponse selectedFinancialObject;
    List<PatientInsuranceInfo.PatientContactInfo> PatientContactInfo;
    InsuranceAdapter insuranceAdapter;
    int SelectedInsurancePos;
    RelativeLayout main_insur;
    PatientInsuranceInfo patientInsuranceInfo;


    /**
     * Shared by the ZIP and phone watchers and reset at the start of each of their runs.
     */
    Boolean isFormatting;
    /**
     * Chooses which field, HICN or plain policy number, is validated and saved.
     */
    boolean isHICN = false;


    /**
     * Index 0 is a hint and is disabled in the spinner.
     */
    final String[] gender = new String[]
            {
                    "Select Gender",
                    "Male",
                    "Female"
            };


    List<String> relation;
    List<String> city;

    boolean isChangeActive = false;
    boolean isSearchInsurance = false;
    boolean isSelectedFromContact = false;



    /**
     * Builds and shows the add/edit insurance dialog. A null patientInsurance means a new entry; a
     * non-null one is edited, or only shown when the form is read-only.
     */
    private void AddInsuranceAlert(final PatientInsuranceInfo.PatientInsurance patientInsurance) {

        mAlertLogin = new AlertDialog.Builder(getActivity()).create();
        View view = getActivity().getLayoutInflater().inflate(R.layout.insurance, null);

        RTextView mTvDateFrom = view.findViewById(R.id.tvDateEffectFrom);
        ImageView imgDatePickerFrom = view.findViewById(R.id.imgDatePickerEffectFrom);
        mTvDateTo = view.findViewById(R.id.tvDateTo);
        ImageView imgDatePickerTo = view.findViewById(R.id.imgDatePickerTo);
        RadioButton mRBtnPrimary = view.findViewById(R.id.Rbtn_PriIns);
        RadioButton mRBtnTer = view.findViewById(R.id.Rbtn_TerIns);
        RadioButton mRBtnSec = view.findViewById(R.id.Rbtn_SecIns);
        mEdtIns = view.findViewById(R.id.edtInsuranceName);
        ImageView iv_cross = view.findViewById(R.id.iv_cross_patient);
        ImageView saveButton = view.findViewById(R.id.saveButton);
        ImageView iv_delete = view.findViewById(R.id.iv_delete);
        REditText mEdtGrpID = view.findViewById(R.id.edtGroupID);
        RTextView tv_register = (RTextView) view.findViewById(R.id.tv_register2);
        mEdtPolicyNo = view.findViewById(R.id.edtPolicyNo);
        edtNICHNo = view.findViewById(R.id.edtNICHNo);
        iv_infoNICHNo = view.findViewById(R.id.iv_infoNICHNo);
        iv_CrossNICHNo = view.findViewById(R.id.iv_CrossNICHNo);
        mSPRelation = (AppCompatSpinner) view.findViewById(R.id.SPRelationship);
        sp_financialClass = (AppCompatSpinner) view.findViewById(R.id.sp_financialClass);
        liSaveIns = view.findViewById(R.id.li_saveIns);
        tv_policy_no = (RTextView) view.findViewById(R.id.tv_policy_no);
        ContainerNICH = (LinearLayout) view.findViewById(R.id.ContainerNICH);
        Containerpolicy = (LinearLayout) view.findViewById(R.id.Containerpolicy);
        tv_copy_from = (RTextView) view.findViewById(R.id.tv_copy_from);
        edt_last_name_sub = (REditText) view.findViewById(R.id.edt_last_name_sub);
        edt_mi_sub = (REditText) view.findViewById(R.id.edt_mi_sub);
        edt_first_name_sub = (REditText) view.findViewById(R.id.edt_first_name_sub);
        tv_dob_sub = (RTextView) view.findViewById(R.id.tv_dob_sub);
        cp_gender_sub = (AppCompatSpinner) view.findViewById(R.id.cp_gender_sub);
        edt_zip_sub = (REditText) view.findViewById(R.id.edt_zip_sub);
        sp_city_sub = (AppCompatSpinner) view.findViewById(R.id.sp_city_sub);
        tv_state_sub = (RTextView) view.findViewById(R.id.tv_state_sub);
        edt_address_sub = (REditText) view.findViewById(R.id.edt_address_sub);
        edt_phone_sub = (REditText) view.findViewById(R.id.edt_phone_sub);
        DobContainer = (View) view.findViewById(R.id.DobContainer);

        edtNICHNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                iv_CrossNICHNo.setVisibility(View.VISIBLE);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // More than 10 characters shows the format help icon instead of the clear icon.
                // For example, 11 characters shows help, and 10 shows clear.
                if(editable.length() > 10)
                {
                    iv_infoNICHNo.setVisibility(View.VISIBLE);
                    iv_CrossNICHNo.setVisibility(View.GONE);
                }
                else
                {
                    iv_CrossNICHNo.setVisibility(View.VISIBLE);
                    iv_infoNICHNo.setVisibility(View.GONE);
                }
            }
        });

        iv_infoNICHNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden first so the format popup is not covered.
                InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(iv_infoNICHNo.getWindowToken(), 0);

                popUpMbiFormat();
            }
        });

        iv_CrossNICHNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edtNICHNo.setText("");
            }
        });

        cp_gender_sub.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, gender) {

            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                View row = super.getDropDownView(position, convertView, parent);
                RTextView tv = (RTextView) row;
                // Position 0 is the "Select Gender" hint and is shown in grey.
                if (position == 0) {
                    // Set the hint text color gray
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return row;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                RTextView tv = (RTextView) view;
                if (position == 0) {
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }

            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    // Disable the first item from Spinner
                    // First item will be use for hint
                    return false;
                } else {
                    return true;
                }
            }
        });

        mSPRelation.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, relation) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView,
                        parent);
                RTextView tv = (RTextView) view;
                // Disabled widgets keep black text so saved values stay readable.
                if (!General.isEditable)
                    tv.setTextColor(Color.BLACK);
                return view;
            }
        });


        iv_search = (ImageView) view.findViewById(R.id.iv_search);

        if (General.isEditable) {
            iv_delete.setVisibility(View.VISIBLE);
            mSPRelation.setEnabled(true);
            sp_financialClass.setEnabled(true);
            mEdtIns.setEnabled(true);
            mEdtPolicyNo.setEnabled(true);
            mEdtGrpID.setEnabled(true);
            mTvDateFrom.setEnabled(true);
            mTvDateTo.setEnabled(true);
            iv_search.setEnabled(true);
            edtNICHNo.setEnabled(true);
            imgDatePickerFrom.setEnabled(true);
            imgDatePickerTo.setEnabled(true);
            tv_register.setText("Save");
            saveButton.setImageDrawable(getResources().getDrawable(R.drawable.save_icon));
            // Financial classes are loaded only in editable mode, 500 ms after the dialog views
            // are set up.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getFinancialClass(patientInsurance);
                }
            }, 500);
        } else {

            tv_register.setText("Dismiss");
            saveButton.setImageDrawable(getResources().getDrawable(R.drawable.cross_icon));
            iv_delete.setVisibility(View.GONE);
            mSPRelation.setEnabled(false);
            mSPRelation.setBackgroundColor(getResources().getColor(R.color.disablewidget));
            sp_financialClass.setEnabled(false);
            sp_financialClass.setBackgroundColor(getResources().getColor(R.color.disablewidget));
            mEdtIns.setEnabled(false);
            mEdtIns.setTextColor(Color.BLACK);
            mEdtIns.setBackgroundColor(getResources().getColor(R.color.disablewidget));
            mEdtPolicyNo.setEnabled(false);
            mEdtPolicyNo.setTextColor(Color.BLACK);
            mEdtPolicyNo.setBackgroundColor(getResources().getColor(R.color.disablewidget));
            mEdtGrpID.setEnabled(false);
            mEdtGrpID.setTextColor(Color.BLACK);
            mEdtGrpID.setBackgroundColor(getResources().getColor(R.color.disablewidget));
            imgDatePickerTo.setEnabled(false);
            imgDatePickerTo.setBackgroundColor(getResources().getColor(R.color.disablewidget));
            iv_search.setEnabled(false);
            iv_search.setBackgroundColor(getResources().getColor(R.color.disablewidget));
            mTvDateFrom.setEnabled(false);
            mTvDateFrom.setTextColor(Color.BLACK);
            mTvDateFrom.setBackgroundColor(getResources().getColor(R.color.disablewidget));
            mTvDateTo.setEnabled(false);
            mTvDateTo.setTextColor(Color.BLACK);
            mTvDateTo.setBackgroundColor(getResources().getColor(R.color.disablewidget));
            edtNICHNo.setTextColor(Color.BLACK);
            edtNICHNo.setEnabled(false);
            edtNICHNo.setBackgroundColor(getResources().getColor(R.color.disablewidget));
            imgDatePickerFrom.setBackgroundColor(getResources().getColor(R.color.disablewidget));
            imgDatePickerFrom.setEnabled(false);

            // Read-only mode expects an existing insurance. The spinner holds only its saved class
            // name, and no financial classes are loaded.
            String[] items = {patientInsurance.name.trim()};
            ArrayAdapter<String> numbers = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, items) {

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getDropDownView(position, convertView,
                            parent);
                    RTextView tv = (RTextView) view;
                    if (!General.isEditable)
                        tv.setTextColor(Color.BLACK);
                    return view;
                }
            };

            sp_financialClass.setAdapter(numbers);

            tv_copy_from.setEnabled(false);
            edt_last_name_sub.setEnabled(false);
            edt_last_name_sub.setTextColor(Color.BLACK);
            edt_last_name_sub.setBackgroundColor(getResources().getColor(R.color.disablewidget));
            edt_mi_sub.setEnabled(false);
            edt_mi_sub.setTextColor(Color.BLACK);
            edt_mi_sub.setBackgroundColor(getResources().getColor(R.color.disablewidget));
            edt_first_name_sub.setEnabled(false);
            edt_first_name_sub.setTextColor(Color.BLACK);
            edt_first_name_sub.setBackgroundColor(getResources().getColor(R.color.disablewidget));
            tv_dob_sub.setEnabled(false);
            tv_dob_sub.setTextColor(Color.BLACK);
            DobContainer.setBackgroundColor(getResources().getColor(R.color.disablewidget));
            cp_gender_sub.setEnabled(false);
            cp_gender_sub.setBackgroundColor(getResources().getColor(R.color.disablewidget));
            sp_city_sub.setEnabled(false);
            sp_city_sub.setBackgroundColor(getResources().getColor(R.color.disablewidget));
            edt_zip_sub.setEnabled(false);
            edt_zip_sub.setTextColor(Color.BLACK);
            edt_zip_sub.setBackgroundColor(getResources().getColor(R.color.disablewidget));
            tv_state_sub.setEnabled(false);
            tv_state_sub.setTextColor(Color.BLACK);
            tv_state_sub.setBackgroundColor(getResources().getColor(R.color.disablewidget));
            edt_address_sub.setEnabled(false);
            edt_address_sub.setTextColor(Color.BLACK);
            edt_address_sub.setBackgroundColor(getResources().getColor(R.color.disablewidget));
            edt_phone_sub.setEnabled(false);
            edt_phone_sub.setTextColor(Color.BLACK);
            edt_phone_sub.setBackgroundColor(getResources().getColor(R.color.disablewidget));
        }


        // Code "MC" shows the Medicare/HICN field and saves from it; any other code uses the plain
        // policy field. Nothing changes when policyNumber is null.
        if (patientInsurance != null && patientInsurance.policyNumber != null && patientInsurance.code.equalsIgnoreCase("MC")) {
            ContainerNICH.setVisibility(View.VISIBLE);
            Containerpolicy.setVisibility(View.GONE);
            edtNICHNo.setText("" + patientInsurance.policyNumber);
            isHICN = true;
        } else if (patientInsurance != null && patientInsurance.policyNumber != null) {
            ContainerNICH.setVisibility(View.GONE);
            Containerpolicy.setVisibility(View.VISIBLE);
            mEdtPolicyNo.setText("" + patientInsurance.policyNumber);
            isHICN = false;
        }

        // Index 2 is Self in the relation order used below, so a new insurance starts as Self.
        if (patientInsurance == null) {
            mSPRelation.setSelection(2);
        }

        edt_zip_sub.setOnEditorActionListener(new TextView.OnEditorActionListener() {


            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only key-down events are handled. A call with a null event falls through and
                // reports the action as not handled.
                if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_NULL) {
                        // Raw and dash-stripped lengths are both checked. A raw length of 6
                        // ("12345-") or under 5 is rejected, and so is a raw length of 7 to 9
                        // ("12345-678"). The lookup runs only for 5 digits or for 9 digits written
                        // as "12345-6789". Nine digits typed with no dash have a raw length of 9
                        // and are rejected.
                        String code1 = edt_zip_sub.getText().toString().replace("-", "");
                        if (code1.length() == 0) {
                            edt_zip_sub.requestFocus();
                            General.ShowDialog("Please enter your ZIP", getActivity());
                        } else if (edt_zip_sub.getText().toString().length() == 6 || edt_zip_sub.getText().toString().length() < 5) {
                            General.ShowDialog("Please enter a valid ZIP of 5 or 9 digits", getActivity());
                            tv_state_sub.setText("");
                            sp_city_sub.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, city) {
                                @Override
                                public View getView(int position, View convertView, ViewGroup parent) {
                                    View view = super.getDropDownView(position, convertView,
                                            parent);
                                    RTextView tv = (RTextView) view;
                                    if (!General.isEditable)
                                        tv.setTextColor(Color.BLACK);
                                    return view;
                                }
                            });
                        } else if (edt_zip_sub.getText().toString().length() > 6 && edt_zip_sub.getText().toString().length() < 10) {
                            General.ShowDialog("Please enter a valid ZIP of 5 or 9 digits", getActivity());
                            tv_state_sub.setText("");
                            sp_city_sub.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, city) {
                                @Override
                                public View getView(int position, View convertView, ViewGroup parent) {
                                    View view = super.getDropDownView(position, convertView,
                                            parent);
                                    RTextView tv = (RTextView) view;
                                    if (!General.isEditable)
                                        tv.setTextColor(Color.BLACK);
                                    return view;
                                }
                            });
                        } else if (code1.length() == 9 || code1.length() == 5) {
                            General.hideSoftKeyboard(getActivity());
                            getSearchZipCityState(code1, null, false, false,true);
                        }

                        // Consumed for any of these actions, whether or not the ZIP was valid.
                        handled = true;
                    }
                }
                return handled;
            }
        });
        // Inserts or removes the dash after the first five ZIP digits while typing
        edt_zip_sub.addTextChangedListener(new TextWatcher() {
            private StringBuffer mStrBuffer;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Holds the text as it was before the change. afterTextChanged compares against it
                // to tell typing from deleting.
                mStrBuffer = new StringBuffer(charSequence);
            }

            @Override
            public synchronized void afterTextChanged(Editable editable) {
                isFormatting = false;
                int editableLength = edt_zip_sub.length();
                if (editableLength > 0) {
                    StringBuffer buffer = new StringBuffer(edt_zip_sub.getText());
                    // The dash is handled only when the text is exactly 6 characters with no dash.
                    // Typing "123456" after "12345" becomes "12345-6". Deleting the dash from
                    // "12345-6" leaves "123456"; because the old text had a dash, the character at
                    // index 5 is removed, giving "12345".
                    if (editableLength == 6 && !buffer.toString().contains("-")) {
                        isFormatting = true;
                        if (mStrBuffer.toString().contains("-")) {
                            buffer.deleteCharAt(5);
                        } else {
                            buffer.insert(5, "-");
                        }
                    }
                    // setText fires this watcher again. The new text is 7 characters with a dash,
                    // so the second run does not reformat and the recursion stops.
                    if (isFormatting) {
                        edt_zip_sub.setText(buffer.toString());
                        edt_zip_sub.setSelection(edt_zip_sub.getText().length());
                    }

                    sp_city_sub.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, city) {
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            View view = super.getDropDownView(position, convertView,
                                    parent);
                            RTextView tv = (RTextView) view;
                            if (!General.isEditable)
                                tv.setTextColor(Color.BLACK);
                            return view;
                        }
                    });
                    tv_state_sub.setText("");
                    edt_address_sub.setText("");
                } else {
                    sp_city_sub.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, city) {
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            View view = super.getDropDownView(position, convertView,
                                    parent);
                            RTextView tv = (RTextView) view;
                            if (!General.isEditable)
                                tv.setTextColor(Color.BLACK);
                            return view;
                        }
                    });
                    tv_state_sub.setText("");
                    edt_address_sub.setText("");
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        });

        // Edits count as changes only when the dialog is editable and a patient account is set.
        // The watchers below follow the same rule.
        mEdtIns.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (General.isEditable && !TextUtils.isEmpty(General.patientAccount))
                    isChangeActive = true;
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        mEdtPolicyNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (General.isEditable && !TextUtils.isEmpty(General.patientAccount))
                    isChangeActive = true;
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        mEdtGrpID.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (General.isEditable && !TextUtils.isEmpty(General.patientAccount))
                    isChangeActive = true;
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        mTvDateFrom.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (General.isEditable && !TextUtils.isEmpty(General.patientAccount))
                    isChangeActive = true;
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        mTvDateTo.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (General.isEditable && !TextUtils.isEmpty(General.patientAccount))
                    isChangeActive = true;
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        tv_dob_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!General.isEditable)
                        return;
                    DatePickerFragment newFragment = new DatePickerFragment(tv_dob_sub, "", true, "");
                    newFragment.show(getActivity().getFragmentManager(), "Select Date");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        tv_copy_from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only contacts flagged "true", compared case-insensitively, as financial power of
                // attorney or financially responsible party are offered. A contact with both flags
                // set is added once.
                if (PatientContactInfo == null || PatientContactInfo.size() == 0) {
                    General.ShowDialog("No financial responsible party available.", getActivity());
                } else {
                    try {
                        PatientContactInfoSub = new ArrayList<>();
                        for (int i = 0; i < PatientContactInfo.size(); i++) {
                            if (PatientContactInfo.get(i).Flag_Power_Of_Attorney_Financial.equalsIgnoreCase("true"))
                                PatientContactInfoSub.add(PatientContactInfo.get(i));
                            else if (PatientContactInfo.get(i).Flag_Financially_Responsible_Party.equalsIgnoreCase("true"))
                                PatientContactInfoSub.add(PatientContactInfo.get(i));
                        }
                        showPopupFinancial(v, PatientContactInfoSub);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });

        mSPRelation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                if (General.isEditable && !TextUtils.isEmpty(General.patientAccount))
                    isChangeActive = true;

                try {
                    // One-shot flag: the first selection event after it is set clears it and
                    // leaves the subscriber fields as they are.
                    if (isSelectedFromContact) {
                        isSelectedFromContact = false;
                        return;
                    } else if (mSPRelation.getSelectedItem().toString().equalsIgnoreCase("Self")) {
                        if (patientInsurance != null && patientInsurance.relationship != null && patientInsurance.subscriber != null) {
                            if (patientInsurance.relationship.equalsIgnoreCase("S"))
                                SetSubscriberData(patientInsurance);
                            else
                                SetSelfData();
                        } else
                            SetSelfData();
                    } else if (mSPRelation.getSelectedItem().toString().equalsIgnoreCase("Child")) {
                        // Copy-from is offered for Child, Spouse and Other. This listener never
                        // hides it again.
                        tv_copy_from.setVisibility(View.VISIBLE);
                        if (patientInsurance != null && patientInsurance.relationship != null && patientInsurance.subscriber != null) {
                            if (patientInsurance.relationship.equalsIgnoreCase("C"))
                                SetSubscriberData(patientInsurance);
                            else
                                SetChildSpouseData();
                        } else
                            SetChildSpouseData();
                    } else if (mSPRelation.getSelectedItem().toString().equalsIgnoreCase("Spouse")) {
                        tv_copy_from.setVisibility(View.VISIBLE);
                        if (patientInsurance != null && patientInsurance.relationship != null && patientInsurance.subscriber != null) {
                            if (patientInsurance.relationship.equalsIgnoreCase("SP"))
                                SetSubscriberData(patientInsurance);
                            else
                                SetChildSpouseData();
                        } else
                            SetChildSpouseData();
                    } else if (mSPRelation.getSelectedItem().toString().equalsIgnoreCase("Other")) {
                        tv_copy_from.setVisibility(View.VISIBLE);
                        if (patientInsurance != null && patientInsurance.relationship != null && patientInsurance.subscriber != null) {
                            if (patientInsurance.relationship.equalsIgnoreCase("O"))
                                SetSubscriberData(patientInsurance);
                            else
                                SetOtherData();
                        } else
                            SetOtherData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        try {
            // Type letters are matched in either case, and O is treated as tertiary. Without a
            // saved type, the rank follows the number of existing insurances: 0 gives primary, 1
            // gives secondary, and 2 or more gives tertiary.
            if (patientInsurance != null && patientInsurance.insuranceType != null && patientInsurance.insuranceType.trim().length() > 0) {
                switch (patientInsurance.insuranceType) {
                    case "P":
                    case "p":
                        mRBtnPrimary.setChecked(true);
                        break;
                    case "S":
                    case "s":
                        mRBtnSec.setChecked(true);
                        break;
                    case "T":
                    case "t":
                    case "O":
                    case "o":
                        mRBtnTer.setChecked(true);
                        break;
                }
            } else {
                if (patientInsuranceInfo.patientInsurances.size() == 0) {
                    mRBtnPrimary.setChecked(true);
                } else if (patientInsuranceInfo.patientInsurances.size() == 1) {
                    mRBtnSec.setChecked(true);
                } else
                    mRBtnTer.setChecked(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The rank is fixed by the rules above and cannot be changed by the user.
        mRBtnPrimary.setEnabled(false);
        mRBtnTer.setEnabled(false);
        mRBtnSec.setEnabled(false);

        // The change watchers and the relation listener are already attached at this point.
        // Filling the fields from a saved insurance can therefore set isChangeActive before the
        // user edits anything, whenever the dialog is editable and a patient account is set.
        if (patientInsurance != null) {
            try {
                // Rebuilt from the saved record, so saving without a new search still carries the
                // saved insurance ID and name. isSearchInsurance is set for the same reason.
                insurence = new SearchInsurance.Insurence();
                insurence.insPayerDescription = patientInsurance.insuranceName;
                insurence.insurenceID = patientInsurance.insuranceID;
                if (!TextUtils.isEmpty(patientInsurance.effectiveFrom) && patientInsurance.effectiveFrom.contains(":"))
                    mTvDateFrom.setText("" + General.parseDOBDateFromDateTime(patientInsurance.effectiveFrom));
                else if (!TextUtils.isEmpty(patientInsurance.effectiveFrom))
                    mTvDateFrom.setText("" + patientInsurance.effectiveFrom);
                if (!TextUtils.isEmpty(patientInsurance.effectiveTo) && patientInsurance.effectiveTo.contains(":"))
                    mTvDateTo.setText("" + General.parseDOBDateFromDateTime(patientInsurance.effectiveTo));
                else if (!TextUtils.isEmpty(patientInsurance.effectiveTo))
                    mTvDateTo.setText("" + patientInsurance.effectiveTo);
                mEdtGrpID.setText("" + patientInsurance.groupNumber);
                mEdtIns.setText("" + patientInsurance.insuranceName);
                isSearchInsurance = true;
                mEdtIns.setSelection(patientInsurance.insuranceName.length());
                // The relation list is read by position: 0 = Child, 1 = Spouse, 2 = Self, 3 =
                // Other. This must match the order of `relation`. Any code other than O, S or C
                // selects index 1.
                if (patientInsurance.relationship.equalsIgnoreCase("O"))
                    mSPRelation.setSelection(3);
                else if (patientInsurance.relationship.equalsIgnoreCase("S"))
                    mSPRelation.setSelection(2);
                else if (patientInsurance.relationship.equalsIgnoreCase("C"))
                    mSPRelation.setSelection(0);
                else
                    mSPRelation.setSelection(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
            iv_delete.setVisibility(View.GONE);

        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // Removal order is enforced: primary only when it is the sole insurance, and
                // secondary only while there are at most two. Tertiary can therefore always be
                // removed first. Other types skip these checks.
                switch (patientInsurance.insuranceType) {
                    case "P":
                    case "p":
                        if (!General.isEditable) {
                            General.ShowDialog("Client is already established in the system. Additions and edits should be placed in demographics/insurance changes: the last section of Referral Order", getActivity());
                            return;
                        } else if (patientInsuranceInfo.patientInsurances.size() > 1) {
                            General.ShowDialog("Secondary insurance must be removed before primary insurance", getActivity());
                            return;
                        }
                        break;
                    case "S":
                    case "s":
                        if (!General.isEditable) {
                            General.ShowDialog("Client is already established in the system. Additions and edits should be placed in demographics/insurance changes: the last section of Referral Order", getActivity());
                            return;
                        } else if (patientInsuranceInfo.patientInsurances.size() > 2) {
                            General.ShowDialog("Tertiary insurance should be removed before secondary insurance", getActivity());
                            return;
                        }
                        break;
                }


                if (!General.isEditable) {
                    General.ShowDialog("Client is already established in the system. Additions and edits should be placed in demographics/insurance changes: the last section of Referral Order", getActivity());
                    return;
                } else {
                    final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View dialogLayout = inflater.inflate(R.layout.general_dialog_yes_no, null);
                    RTextView tv_message = (RTextView) dialogLayout.findViewById(R.id.tv_message);
                    RTextView tv_ok = (RTextView) dialogLayout.findViewById(R.id.tv_ok);
                    RTextView tv_cancel = (RTextView) dialogLayout.findViewById(R.id.tv_cancel);
                    tv_ok.setText("YES");
                    tv_cancel.setText("NO");
                    tv_message.setText("Are you sure you want to delete this insurance?");
                    tv_ok.setOnClickListener(new View.OnClickListener() {
                        @SuppressLint("StaticFieldLeak")
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                            try {
                                // Only entries with a stored ID are deleted through the server.
                                // Unsaved entries are removed locally at SelectedInsurancePos, and
                                // the dialog is closed here only on that local path.
                                if (patientInsurance != null && patientInsurance.patientInsuranceID != null && patientInsurance.patientInsuranceID.length() > 1) {
                                    isChangeActive = true;
                                    // The request object is reused, but its list is replaced each
                                    // time, so only this one ID is sent.
                                    if (mObjDelIns == null)
                                        mObjDelIns = new ReqDeleteInsurance();
                                    General.hideKeyPad(v, getActivity());
                                    mObjDelIns.patientAccount = new String(PatientLookup.SelectedPatient.patientAccount);
                                    mObjDelIns.patientInsuranceList = new ArrayList<>();
                                    mObjDelIns.patientInsuranceList.add(patientInsurance.patientInsuranceID);
                                    deleteInsurance(mObjDelIns);
                                } else {
                                    // When the last entry goes, the adapter is detached instead of
                                    // notified. The adapter still wraps the now-empty list, so the
                                    // height loop below sums to 0.
                                    if (patientInsuranceInfo.patientInsurances.size() == 1) {
                                        patientInsuranceInfo.patientInsurances.remove(SelectedInsurancePos);
                                        lv_insurance.setAdapter(null);
                                    } else {
                                        patientInsuranceInfo.patientInsurances.remove(SelectedInsurancePos);
                                        insuranceAdapter.notifyDataSetChanged();
                                    }

                                    // Sets the list height to the sum of its row heights, so every
                                    // row is laid out without the list scrolling. A spec of (0, 0)
                                    // is UNSPECIFIED, so each row is measured at its natural size.
                                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lv_insurance.getLayoutParams();
                                    int totalHeight = 0;
                                    int size = 0;
                                    int desiredWidth = View.MeasureSpec.makeMeasureSpec(size, 0);

                                    for (size = 0; size < insuranceAdapter.getCount(); size++) {
                                        View listItem = insuranceAdapter.getView(size, null, lv_insurance);
                                        listItem.measure(desiredWidth, desiredWidth);
                                        totalHeight += listItem.getMeasuredHeight();
                                    }
                                    params.height = totalHeight;
                                    lv_insurance.setLayoutParams(params);
                                    lv_insurance.requestLayout();
                                    // With no insurances left, the placeholder layout takes the
                                    // list's place again.
                                    if (patientInsuranceInfo.patientInsurances.size() == 0) {
                                        main_insur.setVisibility(View.VISIBLE);
                                        lv_insurance.setVisibility(View.GONE);
                                    }
                                    General.hideKeyPad(v, getActivity());
                                    mAlertLogin.dismiss();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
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
                    alertDialog.setView(dialogLayout);
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    alertDialog.show();
                }
            }
        });


        iv_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAlertLogin.dismiss();

            }
        });

        // Formats the phone number as "(XXX) XXX-XXXX" while typing
        edt_phone_sub.addTextChangedListener(new TextWatcher() {
            private StringBuffer mStrBuffer;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                mStrBuffer = new StringBuffer(charSequence);
            }

            @Override
            public synchronized void afterTextChanged(Editable editable) {
                isFormatting = false;
                int editableLength = editable.length();
                if (editableLength > 0) {
                    StringBuffer buffer = new StringBuffer(edt_phone_sub.getText());
                    // Typing the first digit "5" gives "(5". If the old text already had "(", the
                    // field has been cut back to the bracket alone, so it is removed and the field
                    // ends up empty.
                    if (editableLength == 1) {
                        if (mStrBuffer.toString().contains("(")) {
                            buffer.deleteCharAt(0);
                        } else {
                            buffer.insert(0, "(");
                        }
                        isFormatting = true;
                    }
                    // At 4 characters with no ")", ") " is added: "(555" becomes "(555) ".
                    // Backspacing over the space from "(555) " leaves "(555)". The old text had a
                    // space, so indexes 4 and 3 are removed, which drops ")" and the last
                    // area-code digit, giving "(55".
                    if ((editableLength == 4 && !buffer.toString().contains(")")) || (editableLength == 5 && !buffer.toString().contains(" "))) {
                        isFormatting = true;
                        if (mStrBuffer.toString().contains(" ") || mStrBuffer.toString().contains(")")) {
                            buffer.deleteCharAt(4);
                            buffer.deleteCharAt(3);
                        } else {
                            buffer.insert(4, ")");
                            buffer.insert(5, " ");
                        }
                    }
                    // "(555) 123" becomes "(555) 123-". Deleting the dash from "(555) 123-"
                    // instead removes index 8, giving "(555) 12". A full number is 14 characters,
                    // "(555) 123-4567", which the save check below relies on.
                    if (editableLength == 9 && !buffer.toString().contains("-")) {
                        isFormatting = true;
                        if (mStrBuffer.toString().contains("-")) {
                            buffer.deleteCharAt(8);
                        } else {
                            buffer.insert(9, "-");
                        }
                    }
                    // As with the ZIP watcher, setText re-enters this method. The new text already
                    // holds the inserted characters, so the second run does not reformat again.
                    if (isFormatting) {
                        edt_phone_sub.setText(buffer.toString());
                        edt_phone_sub.setSelection(edt_phone_sub.getText().length());
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        });


        liSaveIns.setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"StaticFieldLeak", "SetTextI18n"})
            @Override
            public void onClick(final View v) {

                // In read-only mode this button acts as Dismiss.
                if (!General.isEditable) {
                    mAlertLogin.dismiss();
                    return;
                }
                // selectedFinancialObject must be set before save. Its placeholder entry counts as
                // no selection.
                if (selectedFinancialObject.nAME.equalsIgnoreCase("Select Financial Class")) {
                    General.ShowDialog("Please select Financial Class", getActivity());
                } else if (TextUtils.isEmpty(mEdtIns.getText().toString().trim())) {
                    General.ShowDialog("Please add insurance", getActivity());
                } else if (!isSearchInsurance) {
                    General.ShowDialog("Please search insurance", getActivity());
                } else {

                    // Medicare numbers are checked by trimmed length. Empty is rejected. Exactly
                    // 10 must pass isValidPolicyNo. Under 9 is rejected. Exactly 9 must be all
                    // digits. 11 or more must pass isValidHICN.
                    if (isHICN) {
                        if (TextUtils.isEmpty(edtNICHNo.getText().toString().trim())) {
                            General.ShowDialog("Please Enter HICN Number", getActivity());
                            return;
                        } else if (edtNICHNo.getText().toString().trim().length() == 10) {

                            if (!General.isValidPolicyNo(edtNICHNo.getText().toString().trim()))
                            {
                                General.ShowDialog("Policy Number for medicare insurance having length of 10, must have 9 digits and an alphabet at the end", getActivity());
                                return;
                            }
                        } else if (edtNICHNo.getText().toString().trim().length() < 9) {
                            General.ShowDialog("Less than 9\u00a0The Policy #/HICN must contain at least 9 characters", getActivity());
                            return;
                        } else if (edtNICHNo.getText().toString().trim().length() == 9) {

                            if (!General.isValidDigits(edtNICHNo.getText().toString().trim())) {
                                General.ShowDialog("Policy Number for medicare insurance having length of 9, must only contain digits", getActivity());
                                return;
                            }
                        } else if (!General.isValidHICN(edtNICHNo.getText().toString().trim())) {

                            General.ShowDialog("Invalid HICN", getActivity());
                            return;
                        }
                    } else if (TextUtils.isEmpty(mEdtPolicyNo.getText().toString().trim())) {
                        General.ShowDialog("Please Enter Policy Number", getActivity());
                        return;
                    }

                    if (TextUtils.isEmpty(edt_last_name_sub.getText().toString().trim())) {
                        General.ShowDialog("Please enter Last Name", getActivity());
                        edt_last_name_sub.requestFocus();
                        return;
                    } else if (TextUtils.isEmpty(edt_first_name_sub.getText().toString().trim())) {
                        General.ShowDialog("Please enter First Name", getActivity());
                        edt_first_name_sub.requestFocus();
                        return;
                    } else if (!TextUtils.isEmpty(edt_zip_sub.getText().toString().trim()) && TextUtils.isEmpty(tv_state_sub.getText().toString())) {
                        // ZIP entered but not yet resolved to a city/state
                        String code1 = edt_zip_sub.getText().toString().replace("-", "");
                        if (code1.length() == 0) {
                            edt_zip_sub.requestFocus();
                            General.ShowDialog("Please enter your ZIP", getActivity());
                            return;
                        } else if (edt_zip_sub.getText().toString().length() == 6 || edt_zip_sub.getText().toString().length() < 5) {
                            edt_zip_sub.requestFocus();
                            General.ShowDialog("Please enter a valid ZIP of 5 or 9 digits", getActivity());
                            return;
                        } else if (edt_zip_sub.getText().toString().length() > 6 && edt_zip_sub.getText().toString().length() < 10) {
                            edt_zip_sub.requestFocus();
                            General.ShowDialog("Please enter a valid ZIP of 5 or 9 digits", getActivity());
                            return;
                        } else if (code1.length() == 9 || code1.length() == 5) {
                            getSearchZipCityState(code1, null, false, false,true);
                            return;
                        }
                    } else {
                        if (TextUtils.isEmpty(edt_address_sub.getText().toString().trim())) {
                            General.ShowDialog("Please enter Address", getActivity());
                            edt_address_sub.requestFocus();
                            return;
                        } else if (!TextUtils.isEmpty(edt_phone_sub.getText().toString().trim()) && edt_phone_sub.getText().toString().trim().length() < 14) {
                            General.ShowDialog("Phone number must be of 10 digits", getActivity());
                            edt_phone_sub.requestFocus();
                            return;
                        }
                    }

                    try {
                        General.hideKeyPad(v, getActivity());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        PatientInsuranceInfo.PatientInsurance subObj = new PatientInsuranceInfo.PatientInsurance();
                        subObj.subscriber = new PatientInsuranceInfo.Subscriber();
                        subObj.subscriber.LastName = edt_last_name_sub.getText().toString().trim();
                        subObj.subscriber.MI = edt_mi_sub.getText().toString().trim();
                        subObj.subscriber.FirstName = edt_first_name_sub.getText().toString().trim();
                        subObj.subscriber.DOB = tv_dob_sub.getText().toString();
                        subObj.subscriber.Gender = cp_gender_sub.getSelectedItem().toString();
                        subObj.subscriber.Zip = edt_zip_sub.getText().toString().trim();
                        subObj.subscriber.City = sp_city_sub.getSelectedItem().toString();
                        subObj.subscriber.State = tv_state_sub.getText().toString();
                        subObj.subscriber.Address = edt_address_sub.getText().toString().trim();
                        subObj.subscriber.Phone = General.setNumberFormat(edt_phone_sub.getText().toString().trim());

                        if (mRBtnPrimary.isChecked()) {
                            subObj.insuranceType = "P";
                        } else if (mRBtnSec.isChecked()) {
                            subObj.insuranceType = "S";
                        } else if (mRBtnTer.isChecked()) {
                            subObj.insuranceType = "T";
                        }
                        // With no search result the insurance ID and name are left unset.
                        if (insurence != null) {
                            subObj.insuranceID = "" + insurence.insurenceID;
                            subObj.insuranceName = "" + insurence.insPayerDescription;
                        }
                        // Values containing ":" are date-times and are reduced to a date; others
                        // are saved as shown.
                        if (mTvDateFrom.getText().toString().contains(":"))
                            subObj.effectiveFrom = "" + General.parseDOBDateFromDateTime(mTvDateFrom.getText().toString());
                        else
                            subObj.effectiveFrom = "" + mTvDateFrom.getText().toString();
                        if (mTvDateTo.getText().toString().contains(":"))
                            subObj.effectiveTo = "" + General.parseDOBDateFromDateTime(mTvDateTo.getText().toString());
                        else
                            subObj.effectiveTo = "" + mTvDateTo.getText().toString();

                        subObj.groupNumber = "" + mEdtGrpID.getText().toString().trim();
                        // An empty ID marks the entry as unsaved. The delete handler only sends a
                        // server request when the ID is longer than one character; otherwise it
                        // removes the entry from the local list.
                        subObj.patientInsuranceID = "";
                        if (isHICN)
                            subObj.policyNumber = "" + edtNICHNo.getText().toString();
                        else
                            subObj.policyNumber = "" + mEdtPolicyNo.getText().toString();
                        subObj.financialClassId = selectedFinancialObject.fINANCIALCLASSID.trim();
                        subObj.code = selectedFinancialObject.cODE.trim();
                        subObj.name = selectedFinancialObject.nAME.trim();

                        // Any label other than Self, Child or Spouse is saved as O.
                        if (mSPRelation.getSelectedItem().toString().equalsIgnoreCase("Self")) {
                            subObj.relationship = "S";
                        } else if (mSPRelation.getSelectedItem().toString().equalsIgnoreCase("Child")) {
                            subObj.relationship = "C";
                        } else if (mSPRelation.getSelectedItem().toString().equalsIgnoreCase("Spouse")) {
                            subObj.relationship = "SP";
                        } else {
                            subObj.relationship = "O";
                        }
                        // A new insurance is appended and the adapter rebuilt. The first one also
                        // swaps the empty placeholder for the list.
                        if (patientInsurance == null) {
                            patientInsuranceInfo.patientInsurances.add(subObj);
                            if (patientInsuranceInfo.patientInsurances.size() > 1) {
                                if (insuranceAdapter == null) {
                                    insuranceAdapter = new InsuranceAdapter(getActivity(), patientInsuranceInfo.patientInsurances, General.isEditable);
                                    lv_insurance.setAdapter(insuranceAdapter);
                                } else {
                                    insuranceAdapter = new InsuranceAdapter(getActivity(), patientInsuranceInfo.patientInsurances, General.isEditable);
                                    insuranceAdapter.setOnDeleteListener(NewPatient.this);
                                    lv_insurance.setAdapter(insuranceAdapter);
                                }


                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lv_insurance.getLayoutParams();
                                int totalHeight = 0;
                                int size = 0;
                                int desiredWidth = View.MeasureSpec.makeMeasureSpec(size, 0);

                                for (size = 0; size < insuranceAdapter.getCount(); size++) {
                                    View listItem = insuranceAdapter.getView(size, null, lv_insurance);
                                    listItem.measure(desiredWidth, desiredWidth);
                                    totalHeight += listItem.getMeasuredHeight();
                                }
                                params.height = totalHeight;
                                lv_insurance.setLayoutParams(params);
                                lv_insurance.requestLayout();

                            } else {
                                insuranceAdapter = new InsuranceAdapter(getActivity(), patientInsuranceInfo.patientInsurances, General.isEditable);
                                lv_insurance.setAdapter(insuranceAdapter);
                                insuranceAdapter.setOnDeleteListener(NewPatient.this);
                                main_insur.setVisibility(View.GONE);
                                lv_insurance.setVisibility(View.VISIBLE);
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lv_insurance.getLayoutParams();
                                int totalHeight = 0;
                                int size = 0;
                                int desiredWidth = View.MeasureSpec.makeMeasureSpec(size, 0);

                                for (size = 0; size < insuranceAdapter.getCount(); size++) {
                                    View listItem = insuranceAdapter.getView(size, null, lv_insurance);
                                    listItem.measure(desiredWidth, desiredWidth);
                                    totalHeight += listItem.getMeasuredHeight();
                                }
                                params.height = totalHeight;
                                lv_insurance.setLayoutParams(params);
                                lv_insurance.requestLayout();
                            }

                        } else {

                            // An edit replaces the entry in place, chosen by its type: P goes to
                            // index 0, S to 1, and T or O to 2. This assumes patientInsurances is
                            // ordered primary, secondary, tertiary. The saved patientInsuranceID
                            // and SubscriberCode are copied over, so the entry still refers to the
                            // stored record.
                            if (patientInsurance.insuranceType != null && patientInsurance.insuranceType.trim().length() > 0) {
                                switch (patientInsurance.insuranceType) {
                                    case "P":
                                    case "p":
                                        try {

                                            subObj.patientInsuranceID = patientInsurance.patientInsuranceID;
                                            subObj.subscriber.SubscriberCode = patientInsurance.subscriber.SubscriberCode;
                                            patientInsuranceInfo.patientInsurances.set(0, subObj);
                                            insuranceAdapter.notifyDataSetChanged();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    case "S":
                                    case "s":
                                        try {
                                            subObj.patientInsuranceID = patientInsurance.patientInsuranceID;
                                            subObj.subscriber.SubscriberCode = patientInsurance.subscriber.SubscriberCode;
                                            patientInsuranceInfo.patientInsurances.set(1, subObj);
                                            insuranceAdapter.notifyDataSetChanged();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    case "T":
                                    case "t":
                                    case "O":
                                    case "o":
                                        try {

                                            subObj.patientInsuranceID = patientInsurance.patientInsuranceID;
                                            subObj.subscriber.SubscriberCode = patientInsurance.subscriber.SubscriberCode;
                                            patientInsuranceInfo.patientInsurances.set(2, subObj);
                                            insuranceAdapter.notifyDataSetChanged();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Closes even if building the entry threw, because that exception is caught
                    // above.
                    mAlertLogin.dismiss();
                }
            }
        });

        mTvDateFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    if (!General.isEditable)
                        return;

                    DatePickerFragment newFragment = new DatePickerFragment(mTvDateFrom, "", false, "");
                    newFragment.show(getActivity().getFragmentManager(), "Select Date");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        imgDatePickerFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTvDateFrom.performClick();
            }
        });

        mTvDateTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    if (!General.isEditable)
                        return;

                    // The end date is picked only after a start date, which is passed to the
                    // picker as its bound.
                    if (TextUtils.isEmpty(mTvDateFrom.getText().toString())) {
                        General.ShowDialog("Please select Effective From Date first", getActivity());
                        return;
                    }

                    DatePickerFragment newFragment = new DatePickerFragment(mTvDateTo, mTvDateFrom.getText().toString(),
                            false, mTvDateFrom.getText().toString());
                    newFragment.show(getActivity().getFragmentManager(), "Select Date");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        imgDatePickerTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTvDateTo.performClick();
            }
        });

        // Reuses the insurance field's editor action to run the search.
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEdtIns.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            }
        });

        mEdtIns.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {

                    if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {

                        // Blank input, or input that starts with a space, is rejected before
                        // searching.
                        if (TextUtils.isEmpty(mEdtIns.getText().toString().trim())) {
                            General.ShowDialog("Please enter Insurance name", getActivity());
                            mEdtIns.requestFocus();
                        } else if (mEdtIns.getText().toString().startsWith(" ")) {
                            General.ShowDialog("Please enter Insurance name", getActivity());
                            mEdtIns.requestFocus();
                        } else {
                            ReqSearchACO objSearch = new ReqSearchACO();
                            objSearch.mStrSearch = mEdtIns.getText().toString();
                            objSearch.financialClassId = selectedFinancialObject.fINANCIALCLASSID.trim();
                            objSearch.FinancialClassCode = selectedFinancialObject.cODE.trim();

                            // The search is narrowed by the selected financial class and by the
                            // first address's state, or by "" when there is no address.
                            String state = patientInsuranceInfo.patientAddresses != null && patientInsuranceInfo.patientAddresses.size() > 0 ? patientInsuranceInfo.patientAddresses.get(0).state : "";
                            getSearchInsurance(mEdtIns, objSearch, state);
                        }
                        return true;
                    } else
                        return false;
                } else
                    return false;
            }
        });

        // setCanceledOnTouchOutside is set after show, so an outside tap never closes the dialog;
        // only Save/Dismiss, the cross or a delete closes it.
        mAlertLogin.setView(view);
        mAlertLogin.show();
        mAlertLogin.setCanceledOnTouchOutside(false);
    }

}
