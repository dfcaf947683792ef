package com.dalvitro.fox.fragments;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.adapter.AddressAdapter;
import com.dalvitro.fox.com.guestLogin.adapter.InsuranceAdapter;
import com.dalvitro.fox.com.guestLogin.adapter.POAEmergencyAdapter;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.model.request.ReqDeletePatientAddress;
import com.dalvitro.fox.com.guestLogin.model.request.ReqSearchPOS;
import com.dalvitro.fox.com.guestLogin.model.response.PatientInsuranceInfo;
import com.dalvitro.fox.com.guestLogin.model.response.RegionResponse;
import com.dalvitro.fox.com.guestLogin.model.response.SearchPlaceOfService;
import com.dalvitro.fox.com.guestLogin.model.response.SearchZipCityState;
import com.dalvitro.fox.widgets.REditText;
import com.dalvitro.fox.widgets.RTextView;

import java.util.ArrayList;
import java.util.List;

public class NewPatient extends Fragment implements AddressAdapter.EditItem, InsuranceAdapter.InsuranceItem, TextWatcher,ACO_SNF_Search.UpdateRegion,POAEmergencyAdapter.EditItem {
    private RTextView tv_register2;
    private RTextView tv_state;
    AlertDialog mAlertLogin;
    public ImageView iv_cross,saveButton;
    public ImageView iv_search;
    private LinearLayout  layoutRegion;
    private RTextView tv_Region;
    private LinearLayout getRegion;
    public ImageView iv_search_region;
    public FrameLayout frameLayout;
    private LinearLayout li_save;
    /**
     * True while a ZIP lookup is in progress; it blocks a second lookup from starting on focus
     * loss.
     */
    boolean isRuning = false;
    /**
     * The ZIP, without a dash, whose city/state lookup is held in searchZipCityState.
     */
    String selectedzip = "";
    RegionResponse mresponse = null;
    private LinearLayout PlaceOfServiceContainer;
    private REditText edtPlaceOfservice;
    private LinearLayout hiddenLayout;
    private REditText edt_zip, edt_address;
    PatientInsuranceInfo.PatientAddress address;
    public ImageView iv_del;
    RelativeLayout addressLayoutBackground;
    RelativeLayout main_adddress;
    SearchPlaceOfService searchPos;
    String posLocality = "";
    Boolean isFormatting;
    AppCompatSpinner sp_address_type;
    AppCompatSpinner sp_city;
    /**
     * Set when the user edits an address while the form is editable and a patient account exists.
     * Each dialog resets it 1000 ms after opening.
     */
    boolean isChangeActive = false;
    AddressAdapter addressAdapter;
    ListView lv_address;
    PatientInsuranceInfo.PatientAddress patientAddress1;
    PatientInsuranceInfo patientInsuranceInfo;
    /**
     * Index into patientInsuranceInfo.patientAddresses of the address being edited or deleted.
     */
    int selectedAddressPos;
    SearchZipCityState searchZipCityState;
    /**
     * Counts address-type selection callbacks for the current dialog. Only values above 1 are user
     * changes.
     */
    int count = 0;
    boolean isEdit;
    List<String> city;
    List<String> list;

    /**
     * Builds and shows the address dialog. A null patientAddress means a new address is being
     * added, and the delete icon is hidden. A non-null one is prefilled for editing, and
     * selectedAddressPos must be its index in patientInsuranceInfo.patientAddresses.
     */
    private void AddressAlert(final PatientInsuranceInfo.PatientAddress patientAddress) {
        // Must be reset before the address-type listener is attached, or the next dialog would
        // treat its initial selection as a user change.
        count = 0;
        // Position matters: setSelection(1) and setSelection(2) below rely on this order. The
        // labels are also compared by exact text throughout this method.
        final String[] type = {"Select Address Type", "Senior Living Facility / Adult Day Center", "Private Home"};
        mAlertLogin = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.new_patient_address, null);
        iv_cross = (ImageView) view.findViewById(R.id.iv_cross);
        sp_address_type = (AppCompatSpinner) view.findViewById(R.id.sp_address_type);
        edt_zip = (REditText) view.findViewById(R.id.edt_zip);
        sp_city = (AppCompatSpinner) view.findViewById(R.id.tv_city);
        tv_state = (RTextView) view.findViewById(R.id.tv_state);
        edt_address = (REditText) view.findViewById(R.id.edt_address);
        li_save = (LinearLayout) view.findViewById(R.id.li_save);
        iv_del = (ImageView) view.findViewById(R.id.iv_del);
        saveButton = (ImageView) view.findViewById(R.id.saveButton);
        addressLayoutBackground = (RelativeLayout) view.findViewById(R.id.addressLayoutBackground);
        PlaceOfServiceContainer = (LinearLayout) view.findViewById(R.id.PlaceOfServiceContainer);
        edtPlaceOfservice = (REditText) view.findViewById(R.id.edtPlaceOfservice);
        hiddenLayout = (LinearLayout) view.findViewById(R.id.hiddenLayout);
        layoutRegion = (LinearLayout) view.findViewById(R.id.layoutRegion);
        tv_Region = (RTextView) view.findViewById(R.id.tv_Region);
        getRegion = (LinearLayout) view.findViewById(R.id.getRegion);
        iv_search = (ImageView) view.findViewById(R.id.iv_search);
        iv_search_region = (ImageView) view.findViewById(R.id.iv_search_region);
        tv_register2 = (RTextView) view.findViewById(R.id.tv_register2);
        // Defaults to an empty address and is then replaced by the first stored address. It
        // supplies the editable-mode prefill and the fallback values on save.
        patientAddress1 = new PatientInsuranceInfo.PatientAddress();
        if(patientInsuranceInfo!=null){
            if (patientInsuranceInfo.patientAddresses.size() > 0) {
                patientAddress1 = patientInsuranceInfo.patientAddresses.get(0);
            }
        }

        tv_register2.setText("Dismiss");


        sp_address_type.setAdapter(new ArrayAdapter(getActivity(),R.layout.spinner_item, type));
        sp_city.setAdapter(new ArrayAdapter<String>(getActivity(),R.layout.spinner_item, city) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // getDropDownView is used for the closed spinner too, so the collapsed view is
                // built like a drop-down row. In read-only mode the text is forced to black.
                View view = super.getDropDownView(position, convertView, parent);
                RTextView tv = (RTextView) view;
                if (!General.isEditable)
                    tv.setTextColor(Color.BLACK);
                return view;
            }
        });
        // These setText calls run before the ZIP watchers and the formatter are attached, so
        // prefilling does not clear searchZipCityState or trigger dash formatting.
        if (patientAddress != null) {
            try {
                iv_del.setVisibility(View.VISIBLE);
                if (patientAddress.addressType.equalsIgnoreCase("Private Home")) {
                    sp_address_type.setSelection(2);
                    edt_zip.setText("");
                    sp_city.setAdapter(new ArrayAdapter<String>(getActivity(),R.layout.spinner_item, city) {
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            View view = super.getDropDownView(position, convertView, parent);
                            RTextView tv = (RTextView) view;
                            if (!General.isEditable)
                                tv.setTextColor(Color.BLACK);
                            return view;
                        }
                    });
                    tv_state.setText("");
                    edt_address.setText("");
                    tv_Region.setText("");
                    layoutRegion.setVisibility(View.VISIBLE);
                    PlaceOfServiceContainer.setVisibility(View.GONE);

                    sp_city.setBackgroundResource(R.color.disablewidget);

                    edt_zip.setBackgroundResource(R.color.white);
                    edt_address.setBackgroundResource(R.color.white);
                    sp_city.setBackgroundResource(R.color.white);
                    tv_Region.setBackgroundResource(R.color.white);
                    iv_search_region.setBackgroundResource(R.color.white);

                    edt_zip.setEnabled(true);

                    sp_city.setEnabled(true);
                    edt_address.setEnabled(true);
                    getRegion.setEnabled(true);
                } else if (patientAddress.addressType.equalsIgnoreCase("Senior Living Facility / Adult Day Center")) {
                    sp_address_type.setSelection(1);
                    edt_zip.setText("");
                    sp_city.setAdapter(new ArrayAdapter<String>(getActivity(),R.layout.spinner_item, city) {
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            View view = super.getDropDownView(position, convertView, parent);
                            RTextView tv = (RTextView) view;
                            if (!General.isEditable)
                                tv.setTextColor(Color.BLACK);
                            return view;
                        }
                    });
                    tv_state.setText("");
                    edt_address.setText("");
                    tv_Region.setText("");
                    edtPlaceOfservice.setText("");
                    layoutRegion.setVisibility(View.GONE);
                    PlaceOfServiceContainer.setVisibility(View.VISIBLE);

                    edt_zip.setBackgroundResource(R.color.disablewidget);
                    edt_address.setBackgroundResource(R.color.disablewidget);
                    sp_city.setBackgroundResource(R.color.disablewidget);
                    edt_zip.setEnabled(false);
                    sp_city.setEnabled(false);
                    edt_address.setEnabled(false);
                }

                // Stored without a dash, the same form the ZIP watcher compares against after
                // stripping dashes. While the text still matches, the existing city/state lookup
                // is kept.
                selectedzip = patientAddress.zIP;
                // A 9-digit stored ZIP is shown with a dash, so "123456789" becomes "12345-6789".
                // Shorter values are shown unchanged.
                if (patientAddress.zIP.length() > 5) {
                    String before = patientAddress.zIP.substring(0, 5);
                    String after = patientAddress.zIP.substring(5, patientAddress.zIP.length());
                    String finalZip = before + "-" + after;
                    edt_zip.setText(finalZip);
                } else {
                    edt_zip.setText(patientAddress.zIP);
                }


                // Shows only the saved city, so an existing address displays its city without a
                // new ZIP lookup.
                List<String> cityList = new ArrayList<>();
                cityList.add(patientAddress.city.trim());

                sp_city.setAdapter(new ArrayAdapter<String>(getActivity(),R.layout.spinner_item, cityList) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View view = super.getDropDownView(position, convertView, parent);
                        RTextView tv = (RTextView) view;
                        if (!General.isEditable)
                            tv.setTextColor(Color.BLACK);
                        return view;
                    }
                });

                if(patientAddress.state!=null && !patientAddress.state.equalsIgnoreCase("")){
                    addressLayoutBackground.setBackgroundColor(getContext().getResources().getColor(R.color.stateWhite));
                }

                tv_state.setText(patientAddress.state);
                edt_address.setText(patientAddress.address);
                edtPlaceOfservice.setText(patientAddress.address);
                tv_Region.setText(patientAddress.region);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            iv_del.setVisibility(View.GONE);
        }

        iv_search_region.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRegion.performClick();
            }
        });

        tv_Region.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRegion.performClick();

            }
        });
        // Does nothing when offline. The region picker is added over this fragment with request
        // code 200 and tag "TRegion". This dialog is dismissed, so it must be reopened to show the
        // chosen region.
        getRegion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!General.isInternetAvaiable(getActivity())){
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("selctedFragment", "TRegion");
                FragmentTransaction manager = getActivity().getSupportFragmentManager().beginTransaction();
                manager.setCustomAnimations(R.anim.right_to_left_start, R.anim.right_to_left_end);
                ACO_SNF_Search nextFrag = new ACO_SNF_Search();
                nextFrag.setArguments(bundle);
                nextFrag.setTargetFragment(NewPatient.this, 200);
                manager.add(R.id.frameLayout_NewPatient, nextFrag, "TRegion");
                manager.addToBackStack(null);
                manager.commit();
                frameLayout.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.right_to_left_start));
                frameLayout.setVisibility(View.VISIBLE);
                frameLayout.setClickable(true);
                mAlertLogin.dismiss();
            }
        });

        sp_address_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The first call comes from the initial selection, not from the user
                count++;
                if (count > 1) {
                    // A change only counts as a user edit when the form is editable and a patient
                    // account is present.
                    if (General.isEditable) {
                        if (!TextUtils.isEmpty(General.patientAccount))
                            isChangeActive = true;
                    }
                    // Every real type change starts with ZIP and address locked. Only the Private
                    // Home branch unlocks them again.
                    edt_zip.setEnabled(false);
                    edt_address.setEnabled(false);

                    edt_zip.setBackgroundResource(R.color.disablewidget);
                    edt_address.setBackgroundResource(R.color.disablewidget);

                    if (sp_address_type.getSelectedItem().toString().equalsIgnoreCase("Senior Living Facility / Adult Day Center")) {

                        edt_zip.setText("");

                        sp_city.setAdapter(new ArrayAdapter<String>(getActivity(),R.layout.spinner_item, city) {
                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {
                                View view = super.getDropDownView(position, convertView, parent);
                                RTextView tv = (RTextView) view;
                                if (!General.isEditable)
                                    tv.setTextColor(Color.BLACK);
                                return view;
                            }
                        });
                        tv_state.setText("");
                        edt_address.setText("");
                        tv_Region.setText("");
                        edtPlaceOfservice.setText("");
                        layoutRegion.setVisibility(View.GONE);
                        PlaceOfServiceContainer.setVisibility(View.VISIBLE);

                        edt_zip.setBackgroundResource(R.color.disablewidget);
                        edt_address.setBackgroundResource(R.color.disablewidget);
                        sp_city.setBackgroundResource(R.color.disablewidget);

                        edt_zip.setEnabled(false);

                        sp_city.setEnabled(false);

                        edt_zip.setHint("Zip Code");
                        edt_address.setHint("Address");
                        edt_address.setEnabled(false);
                    } else if (sp_address_type.getSelectedItem().toString().equalsIgnoreCase("Private Home")) {
                        edt_zip.setText("");
                        sp_city.setAdapter(new ArrayAdapter<String>(getActivity(),R.layout.spinner_item, city) {
                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {
                                View view = super.getDropDownView(position, convertView, parent);
                                RTextView tv = (RTextView) view;
                                if (!General.isEditable)
                                    tv.setTextColor(Color.BLACK);
                                return view;
                            }
                        });
                        tv_state.setText("");
                        edt_address.setText("");
                        tv_Region.setText("");

                        edt_zip.setHint("Enter Zip Code");
                        edt_address.setHint("Enter Address");
                        layoutRegion.setVisibility(View.VISIBLE);
                        PlaceOfServiceContainer.setVisibility(View.GONE);

                        sp_city.setBackgroundResource(R.color.disablewidget);

                        // In read-only mode the handler stops here, so ZIP, city and address stay
                        // disabled.
                        if (!General.isEditable)
                            return;


                        edt_zip.setBackgroundResource(R.color.white);
                        edt_address.setBackgroundResource(R.color.white);
                        sp_city.setBackgroundResource(R.color.white);
                        tv_Region.setBackgroundResource(R.color.white);
                        iv_search_region.setBackgroundResource(R.color.white);


                        edt_zip.setEnabled(true);
                        edt_address.setEnabled(true);

                        sp_city.setEnabled(true);

                    } else if (sp_address_type.getSelectedItem().toString().equalsIgnoreCase("Select Address Type")) {
                        // The placeholder entry is handled by setAddressType() on both the initial
                        // and later selections.
                        setAddressType();
                    }
                } else {
                    if (sp_address_type.getSelectedItem().toString().equalsIgnoreCase("Select Address Type")) {
                        setAddressType();
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtPlaceOfservice.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            }
        });

        sp_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (General.isEditable) {
                    if (!TextUtils.isEmpty(General.patientAccount))
                        isChangeActive = true;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        edt_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        edt_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (General.isEditable)
                    if (!TextUtils.isEmpty(General.patientAccount))
                        isChangeActive = true;
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        edt_zip.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (General.isEditable)
                if (!TextUtils.isEmpty(General.patientAccount))
                    isChangeActive = true;
                // A different ZIP invalidates the previous city/state lookup
                if (!edt_zip.getText().toString().trim().replaceAll("-", "").equalsIgnoreCase(selectedzip)) {
                    searchZipCityState = null;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        edt_zip.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    // A lookup only runs when the field is losing focus, holds a ZIP, has no
                    // cached result, and no other lookup is running (isRuning). It also requires
                    // Private Home, because Senior Living addresses come from the place-of-service
                    // search.
                    if (!hasFocus && !edt_zip.getText().toString().trim().isEmpty()&&searchZipCityState==null&&!isRuning){
                        General.hideSoftKeyboard(getActivity());
                        if(sp_address_type.getSelectedItem().toString().equalsIgnoreCase("Private Home")) {
                                loadDataAgainsZip();
                        }
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        });

        edtPlaceOfservice.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only key-down events are handled, so one key press is not acted on twice. Calls
                // that arrive with a null event return false here.
                if (event != null) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        switch (actionId) {
                            case EditorInfo.IME_ACTION_SEARCH:
                            case EditorInfo.IME_ACTION_GO:
                            case EditorInfo.IME_ACTION_UNSPECIFIED:
                            case EditorInfo.IME_ACTION_DONE:
                                // An empty search is rejected and focus returns to the field, and
                                // no request is sent.
                                if (TextUtils.isEmpty(edtPlaceOfservice.getText().toString().trim())) {
                                    General.ShowDialog("Please enter Place Of Service Address", getActivity());
                                    edtPlaceOfservice.requestFocus();
                                    return true;
                                }
                                ReqSearchPOS mObjPos = new ReqSearchPOS();
                                mObjPos.mStrSearch = edtPlaceOfservice.getText().toString();
                                getSearchPlaceOfOrder(edtPlaceOfservice, mObjPos);
                                return true;
                            default:
                                break;
                        }
                    }
                }
                return false;
            }
        });


        mAlertLogin.setView(view);
        mAlertLogin.show();
        // Only the cross icon, save, delete or the region picker closes this dialog.
        mAlertLogin.setCanceledOnTouchOutside(false);
        mAlertLogin.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Log.e("alert", "alert");
                // The region comes from mresponse when present and is cleared otherwise.
                if (mresponse != null) {
                    tv_Region.setText(mresponse.rEGION.trim());
                } else {
                    tv_Region.setText("");
                }
            }
        });


        // Changes made while the dialog is being filled in do not count as user edits
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isChangeActive = false;
            }
        }, 1000);


        iv_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertLogin.dismiss();
            }
        });
        // Enter on the ZIP field moves focus to the address field. The ZIP focus listener then
        // sees focus lost and can start the lookup.
        edt_zip.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        switch (actionId) {
                            case EditorInfo.IME_ACTION_SEARCH:
                            case EditorInfo.IME_ACTION_GO:
                            case EditorInfo.IME_ACTION_UNSPECIFIED:
                            case EditorInfo.IME_ACTION_DONE:
                                General.hideSoftKeyboard(getActivity());
                                edt_address.requestFocus();
                                return true;
                            default:
                                break;
                        }
                    }
                }
                return false;
            }
        });



        iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Established clients cannot delete addresses here; a message is shown instead.
                if(!General.isEditable) {
                    General.ShowDialog("Client is already established in the system. Additions and edits should be placed in demographics/insurance changes: the last section of Referral Order", getActivity());
                    return;
                }
                final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View mView = inflater.inflate(R.layout.general_dialog_yes_no, null);
                RTextView tv_message = (RTextView) mView.findViewById(R.id.tv_message);
                RTextView tv_yes = (RTextView) mView.findViewById(R.id.tv_ok);
                RTextView tv_no = (RTextView) mView.findViewById(R.id.tv_cancel);
                tv_yes.setText("YES");
                tv_no.setText("NO");

                tv_message.setText("Are you sure you want to delete this address?");
                tv_yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                        isChangeActive = true;

                        try {
                            // An existing stored address (with posID, in edit mode) is deleted on
                            // the server for PatientLookup.SelectedPatient. Any other address is
                            // only removed from the local list at selectedAddressPos.
                            if (patientAddress != null && patientAddress.posID != null && isEdit) {
                                ReqDeletePatientAddress mObjDelPatientAddress = new ReqDeletePatientAddress();
                                mObjDelPatientAddress.patientAccount = PatientLookup.SelectedPatient.patientAccount;
                                mObjDelPatientAddress.posID = patientAddress.posID;
                                deletePatientAddress(mObjDelPatientAddress);
                            } else {
                                // When the last entry is removed the adapter is detached from the
                                // list, not just notified.
                                if (patientInsuranceInfo.patientAddresses.size() == 1) {
                                    patientInsuranceInfo.patientAddresses.remove(selectedAddressPos);
                                    lv_address.setAdapter(null);
                                } else {
                                    patientInsuranceInfo.patientAddresses.remove(selectedAddressPos);
                                    addressAdapter.notifyDataSetChanged();
                                }
                                mAlertLogin.dismiss();
                                if (patientInsuranceInfo.patientAddresses.size() == 0) {
                                    main_adddress.setVisibility(View.VISIBLE);
                                    lv_address.setVisibility(View.GONE);
                                }
                            }
                            main_adddress.setVisibility(View.VISIBLE);
                            lv_address.setVisibility(View.GONE);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
                tv_no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });

                alertDialog.setCancelable(false);
                alertDialog.setView(mView);
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog.show();
            }
        });

        // Inserts or removes the dash after the fifth digit of a ZIP+4 code
        edt_zip.addTextChangedListener(new TextWatcher() {
            StringBuffer mStrBuffer;

            @Override
            public synchronized void afterTextChanged(Editable s) {

                // Reset on every pass so that only the pass that actually edits the text calls
                // setText below.
                isFormatting = false;


                int l = NewPatient.this.edt_zip.length();
                if (l > 0) {
                    StringBuffer sb = new StringBuffer(NewPatient.this.edt_zip.getText());
                    // Length 6 with no dash happens in two ways: a sixth digit was just typed, or
                    // the dash was just deleted. mStrBuffer holds the text from before the edit,
                    // so a dash there means it was deleted. In that case the character now at
                    // index 5 is removed, so backspacing over the dash in "12345-6" gives "12345".
                    // Otherwise a dash is inserted, so typing "6" after "12345" gives "12345-6".
                    if (l == 6 && !sb.toString().contains("-")) {

                        isFormatting = true;
                        if (mStrBuffer.toString().contains("-")) {
                            sb.deleteCharAt(5);
                        } else {
                            sb.insert(5, "-");
                        }
                    }

                    if (isFormatting) {
                        // setText re-enters this watcher with length 7 or 5. Neither value matches
                        // the branch above, so the second pass changes nothing and does not loop.
                        NewPatient.this.edt_zip.setText(sb.toString());
                        NewPatient.this.edt_zip.setSelection(edt_zip.getText().length());
                    }
                } else {
                    sp_city.setAdapter(new ArrayAdapter<String>(getActivity(),R.layout.spinner_item, city) {
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            View view = super.getDropDownView(position, convertView, parent);
                            RTextView tv = (RTextView) view;
                            if (!General.isEditable)
                                tv.setTextColor(Color.BLACK);
                            return view;
                        }
                    });
                    tv_state.setText("");
                    edt_address.setText("");
                    tv_Region.setText("");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                // This snapshot of the text before the change is what afterTextChanged compares
                // against to tell a deletion from an insertion.
                mStrBuffer = new StringBuffer(s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }
        });


        li_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // In read-only mode, save only closes the dialog and nothing is validated or
                // stored.
                if (!General.isEditable) {
                    mAlertLogin.dismiss();
                    return;
                }

                // Checks run in this order: type, ZIP present, ZIP length, lookup done, address,
                // place of service. The first failure shows its message and stops the save.
                if (sp_address_type.getSelectedItem().toString().equalsIgnoreCase("Select Address Type")) {
                    General.ShowDialog("Please select address type", getActivity());
                    sp_address_type.performClick();
                    return;
                }

                if (edt_zip.getText().toString().trim().isEmpty()) {
                    General.ShowDialog("Please enter ZIP Code", getActivity());
                    edt_zip.requestFocus();
                    tv_state.setText("");
                    sp_city.setAdapter(new ArrayAdapter<String>(getActivity(),R.layout.spinner_item, city) {
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            View view = super.getDropDownView(position, convertView, parent);
                            RTextView tv = (RTextView) view;
                            if (!General.isEditable)
                                tv.setTextColor(Color.BLACK);
                            return view;
                        }
                    });
                    tv_Region.setText("");
                    return;
                }
                else if(edt_zip.getText().toString().length() > 5 && edt_zip.getText().toString().length() < 10 || edt_zip.getText().toString().length() < 5  ) {
                    edt_zip.requestFocus();
                    General.ShowDialog("Zip code must be 5 or 9 digits", getActivity());
                    tv_state.setText("");
                    tv_Region.setText("");
                    sp_city.setAdapter(new ArrayAdapter<String>(getActivity(),R.layout.spinner_item, city) {
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            View view = super.getDropDownView(position, convertView, parent);
                            RTextView tv = (RTextView) view;
                            if (!General.isEditable)
                                tv.setTextColor(Color.BLACK);
                            return view;
                        }
                    });
                    return;
                }
                 // An empty state means no ZIP lookup result has been applied. If the ZIP field
                 // still has focus, clearing it fires the focus listener, which starts the lookup
                 // instead of showing the error.
                 if (TextUtils.isEmpty(tv_state.getText().toString())) {
                    if (edt_zip.hasFocus()) {
                        edt_zip.clearFocus();
                    } else {
                        General.ShowDialog("Please enter a valid ZIP Code", getActivity());
                        tv_state.setText("");
                        tv_Region.setText("");
                        sp_city.setAdapter(new ArrayAdapter<String>(getActivity(),R.layout.spinner_item, city) {
                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {
                                View view = super.getDropDownView(position, convertView, parent);
                                RTextView tv = (RTextView) view;
                                if (!General.isEditable)
                                    tv.setTextColor(Color.BLACK);
                                return view;
                            }
                        });
                        return;
                    }
                }

                if (edt_address.getText().toString().trim().isEmpty()) {
                    General.ShowDialog("Please enter Address", getActivity());
                    edt_address.requestFocus();
                    return;
                }



                // Senior Living addresses also need a place-of-service entry.
                if ((sp_address_type.getSelectedItem().toString().equalsIgnoreCase("Senior Living Facility / Adult Day Center")) && edtPlaceOfservice.getText().toString().trim().isEmpty()) {
                    General.ShowDialog("Please enter Place Of Service address", getActivity());
                    return;
                }

                try {
                    address = new PatientInsuranceInfo.PatientAddress();
                    // Private Home values come from the form fields. Otherwise the
                    // place-of-service search result is used. With neither, the first stored
                    // address supplies the values, or the address stays mostly empty when the list
                    // is empty.
                    if (sp_address_type.getSelectedItem().toString().equalsIgnoreCase("Private Home")) {
                        address.address = edt_address.getText().toString().trim();
                        address.addressType = sp_address_type.getSelectedItem().toString();

                        // The "Select City" placeholder is saved as an empty city.
                        if (sp_city.getSelectedItem().toString().equalsIgnoreCase("Select City"))
                            address.city = "";
                        else
                            address.city = sp_city.getSelectedItem().toString();

                        // Saved without a dash: "12345-6789" becomes "123456789".
                        address.zIP = edt_zip.getText().toString().trim().replace("-", "");
                        address.state = tv_state.getText().toString();
                        address.name = sp_address_type.getSelectedItem().toString();
                        // The code is the state plus "HOM"; for example, state "TX" gives "TXHOM".
                        address.code = tv_state.getText().toString() + "HOM";
                        address.region = tv_Region.getText().toString();
                        address.Locality = posLocality;
                    } else if (searchPos != null) {
                        address.address = searchPos.address;
                        address.addressType = sp_address_type.getSelectedItem().toString();
                        address.city = searchPos.city;
                        address.zIP = searchPos.zip;
                        address.state = searchPos.state;
                        address.posID = searchPos.lOCID;
                        address.name = searchPos.name;
                        address.code = searchPos.code;
                        address.region = searchPos.rEGION;
                        // An empty Locality from the search leaves Locality unset.
                        if (!TextUtils.isEmpty(searchPos.Locality))
                            address.Locality = searchPos.Locality;

                    } else {
                        if (patientInsuranceInfo.patientAddresses.size() > 0) {
                            address.addressType = sp_address_type.getSelectedItem().toString();
                            address.city = patientAddress1.city;
                            address.zIP = patientAddress1.zIP;
                            address.state = patientAddress1.state;
                            address.posID = patientAddress1.posID;
                            address.name = patientAddress1.name;
                            address.code = patientAddress1.code;
                            address.region = patientAddress1.region;
                        }
                    }
                    // A null patientAddress appends a new entry. Size 1 after adding means this is
                    // the first entry, so the adapter is created and attached here; after that it
                    // is only notified.
                    if (patientAddress == null) {
                        patientInsuranceInfo.patientAddresses.add(address);
                        if (patientInsuranceInfo.patientAddresses.size() > 1) {
                            addressAdapter.notifyDataSetChanged();
                        } else {
                            addressAdapter = new AddressAdapter(getActivity(), patientInsuranceInfo.patientAddresses, true, General.isEditable);
                            lv_address.setAdapter(addressAdapter);
                            addressAdapter.setOnDeleteListener(NewPatient.this);
                        }
                    } else {
                        if (patientInsuranceInfo != null && patientInsuranceInfo.patientAddresses != null) {
                            // The history id is carried over so the replaced entry still refers to
                            // the same stored record.
                            address.pATIENTADDRESSHISTORYID = patientAddress.pATIENTADDRESSHISTORYID;
                            patientInsuranceInfo.patientAddresses.set(selectedAddressPos, address);
                            addressAdapter.notifyDataSetChanged();
                        }
                    }

                    main_adddress.setVisibility(View.GONE);
                    lv_address.setVisibility(View.VISIBLE);
                    mAlertLogin.dismiss();
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        });
        // This runs after the edit prefill above, so where both set a field, the values from the
        // first stored address are the ones shown.
        if (General.isEditable) {
            sp_address_type.setEnabled(true);
            tv_register2.setText("Save");
            saveButton.setImageDrawable(getResources().getDrawable(R.drawable.save_icon));
            try {
                if (patientInsuranceInfo.patientAddresses.size() > 0 && patientAddress1.addressType.contains("Senior Living Facility / Adult Day Center")) {
                    try {
                        // A 9-digit ZIP without a dash is shown as "12345-6789". Values that
                        // already contain a dash, or are 5 digits or fewer, are shown as they are.
                        if (patientAddress1.zIP.trim().length() > 5 && !patientAddress1.zIP.trim().contains("-")) {
                            String before = patientAddress1.zIP.substring(0, 5);
                            String after = patientAddress1.zIP.substring(5, patientAddress1.zIP.length());
                            String finalZip = before + "-" + after;
                            edt_zip.setText(finalZip);
                        } else {
                            edt_zip.setText(patientAddress1.zIP);
                        }
                        edt_zip.setTextColor(Color.BLACK);
                        String[] arr = new String[1];
                        arr[0] = patientAddress1.city;

                        sp_city.setAdapter(new ArrayAdapter<String>(getActivity(),R.layout.spinner_item, arr) {
                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {
                                View view = super.getDropDownView(position, convertView, parent);
                                RTextView tv = (RTextView) view;
                                if (!General.isEditable)
                                    tv.setTextColor(Color.BLACK);
                                return view;
                            }
                        });
                        tv_state.setText(patientAddress1.state);
                        tv_state.setTextColor(Color.BLACK);
                        edt_address.setText(patientAddress1.address);
                        edt_address.setTextColor(Color.BLACK);
                        edtPlaceOfservice.setText(patientAddress1.name);
                        edtPlaceOfservice.setTextColor(Color.BLACK);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (patientInsuranceInfo.patientAddresses.size() > 0 && patientAddress1.addressType.contains("Private Home")) {
                    edtPlaceOfservice.setText("");
                    tv_state.setText(patientAddress1.state);
                    String[] arr = new String[1];
                    arr[0] = patientAddress1.city;
                    sp_city.setAdapter(new ArrayAdapter<String>(getActivity(),R.layout.spinner_item, arr) {
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            View view = super.getDropDownView(position, convertView, parent);
                            RTextView tv = (RTextView) view;
                            if (!General.isEditable)
                                tv.setTextColor(Color.BLACK);
                            return view;
                        }
                    });
                    // An empty stored region leaves the region picker open. A stored region is
                    // shown and locked.
                    if (patientAddress1.region.equalsIgnoreCase("")) {
                        tv_Region.setText("");
                        tv_Region.setEnabled(true);
                        tv_Region.setBackgroundColor(getResources().getColor(R.color.white));
                        iv_search_region.setEnabled(true);
                        iv_search_region.setBackgroundColor(getResources().getColor(R.color.white));
                    } else {
                        tv_Region.setEnabled(false);
                        tv_Region.setTextColor(Color.BLACK);
                        tv_Region.setBackgroundColor(getResources().getColor(R.color.disablewidget));
                        tv_Region.setText(patientAddress1.region);
                        iv_search_region.setEnabled(false);
                        iv_search_region.setBackgroundColor(getResources().getColor(R.color.disablewidget));
                    }
                    edt_address.setText(patientAddress1.address);
                    if (patientAddress1.zIP.trim().length() > 5 && !patientAddress1.zIP.trim().contains("-")) {
                        edt_zip.setText(General.zipFormat(patientAddress1.zIP.trim()));
                    } else {
                        edt_zip.setText(patientAddress1.zIP);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                tv_register2.setText("Dismiss");
                saveButton.setImageDrawable(getResources().getDrawable(R.drawable.cross_icon));
                iv_del.setVisibility(View.GONE);
                sp_address_type.setEnabled(false);
                sp_address_type.setBackgroundColor(getResources().getColor(R.color.disablewidget));
                edt_zip.setEnabled(false);
                edt_zip.setTextColor(Color.BLACK);
                edt_zip.setBackgroundColor(getResources().getColor(R.color.disablewidget));
                edt_address.setEnabled(false);
                edt_address.setTextColor(Color.BLACK);
                edt_address.setBackgroundColor(getResources().getColor(R.color.disablewidget));

                edtPlaceOfservice.setEnabled(false);
                edtPlaceOfservice.setTextColor(Color.BLACK);
                edtPlaceOfservice.setBackgroundColor(getResources().getColor(R.color.disablewidget));

                iv_search.setEnabled(false);
                iv_search.setBackgroundColor(getResources().getColor(R.color.disablewidget));
                sp_city.setEnabled(false);
                sp_city.setBackgroundColor(getResources().getColor(R.color.disablewidget));

                tv_Region.setEnabled(false);
                tv_Region.setBackgroundColor(getResources().getColor(R.color.disablewidget));
                tv_Region.setTextColor(Color.BLACK);
                iv_search_region.setEnabled(false);
                iv_search_region.setBackgroundColor(getResources().getColor(R.color.disablewidget));
                getRegion.setEnabled(false);

                // The spinner's selected view exists only after layout, so its text is recoloured
                // on every layout pass.
                sp_address_type.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                    ((RTextView) sp_address_type.getSelectedView()).setTextColor(Color.BLACK);
            }
        });

            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

}
