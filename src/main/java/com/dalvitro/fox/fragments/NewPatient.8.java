package com.dalvitro.fox.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.adapter.AddressAdapter;
import com.dalvitro.fox.com.guestLogin.adapter.InsuranceAdapter;
import com.dalvitro.fox.com.guestLogin.adapter.POAEmergencyAdapter;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.com.guestLogin.model.response.GetContactDropdownsReaponse;
import com.dalvitro.fox.com.guestLogin.model.response.GetFinancialClassResponse;
import com.dalvitro.fox.com.guestLogin.model.response.PatientInsuranceInfo;
import com.dalvitro.fox.com.guestLogin.model.response.RegionResponse;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.DisplayPopup;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.REditText;
import com.dalvitro.fox.widgets.RTextView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewPatient extends Fragment implements AddressAdapter.EditItem, InsuranceAdapter.InsuranceItem, TextWatcher, ACO_SNF_Search.UpdateRegion, POAEmergencyAdapter.EditItem {


    RTextView tv_flag, tv_zip_mand, tv_add_mand;
    private REditText mEdtIns;
    private LinearLayout ContainerNICH, Containerpolicy;
    private REditText mEdtPolicyNo;
    private EditText edtNICHNo;
    ListView popup_listview;
    PopupWindow popupwindow;
    MyProgress myProgress;
    GetFinancialClassResponse selectedFinancialObject;
    List<GetFinancialClassResponse> getFinancialClassResponses;
    /**
     * True when the selected financial class has code "MC", meaning the number is entered in
     * edtNICHNo instead of mEdtPolicyNo.
     */
    boolean isHICN = false;
    public ImageView iv_search;
    /**
     * Counts financial-class selections since the last load. A value of 1 is the automatic first
     * callback.
     */
    int check = 0;
    List<GetContactDropdownsReaponse.ContactType> contactTypesList = null;
    List<GetContactDropdownsReaponse.Flag> flagsList = null;
    REditText edt_Country;
    RegionResponse selectCountry;
    AppCompatSpinner sp_contact_type, sp_financialClass;

    List<PatientInsuranceInfo.PatientContactInfo> PatientContactInfo;

    List<String> list;

    /**
     * Shows a multi-select list of flags pre-checked from tv_flag's text. Done writes the chosen
     * names back as a ", "-joined string and updates the address/ZIP mandatory markers. Cancel
     * leaves the text unchanged.
     */
    private void showPopupFlags(View v) {

        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.listview_popup_checkbox, null);

        ArrayAdapter<GetContactDropdownsReaponse.Flag> autoCompleteAdapter = new ArrayAdapter<GetContactDropdownsReaponse.Flag>(getActivity(), R.layout.list_item_checkbox, R.id.text1, flagsList);
        ListView listView = (ListView) layout.findViewById(R.id.popup_listview);
        RTextView tv_Cancel = (RTextView) layout.findViewById(R.id.tv_Cancel);
        RTextView tv_Done = (RTextView) layout.findViewById(R.id.tv_Done);
        RTextView tv_heading = (RTextView) layout.findViewById(R.id.tv_heading);
        tv_heading.setText("Flags");
        listView.setAdapter(autoCompleteAdapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        try {
            if (!TextUtils.isEmpty(tv_flag.getText().toString())) {
                // Parses the text written by Done, which joins names with ", ", so "A, B" gives
                // ["A", "B"]. Matching ignores case. A flag name that itself contains ", " would
                // be split apart and not re-checked.
                String[] checkboxes = tv_flag.getText().toString().split(", ");
                for (int i = 0; i < checkboxes.length; i++) {
                    for (int m = 0; m < flagsList.size(); m++) {
                        if (checkboxes[i].equalsIgnoreCase(flagsList.get(m).flagName)) {
                            listView.setItemChecked(m, true);
                            flagsList.get(m).isCheck = true;
                        }
                    }
                }
            } else {
                // With no saved text, every flag is reset so the list opens with nothing checked.
                for (int n = 0; n < flagsList.size(); n++) {
                    flagsList.get(n).isCheck = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position,
                                    long id) {
                try {
                    // isCheck mirrors the row's checked state, which CHOICE_MODE_MULTIPLE toggles
                    // on each click. Done reads isCheck rather than the ListView, so the two must
                    // flip together.
                    if (flagsList.get(position).isCheck) {
                        flagsList.get(position).isCheck = false;
                    } else {
                        flagsList.get(position).isCheck = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        tv_Done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String finalstr = "";
                    tv_flag.setText("");
                    for (int i = 0; i < flagsList.size(); i++) {
                        if (flagsList.get(i).isCheck) {
                            finalstr += flagsList.get(i).flagName + ", ";
                        }
                    }

                    if (!TextUtils.isEmpty(finalstr)) {
                        // Drops the trailing ", " left by the loop: "A, B, " (length 6) becomes
                        // "A, B".
                        finalstr = finalstr.substring(0, finalstr.length() - 2);
                        // Any chosen flag whose name contains "Financial" marks address and ZIP as
                        // mandatory. With no such flag, or no flags at all, the markers are
                        // hidden.
                        if (finalstr.contains("Financial") || finalstr.contains("Financially")) {
                            tv_add_mand.setVisibility(View.VISIBLE);
                            tv_zip_mand.setVisibility(View.VISIBLE);
                        } else {
                            tv_add_mand.setVisibility(View.GONE);
                            tv_zip_mand.setVisibility(View.GONE);
                        }
                    } else {
                        tv_add_mand.setVisibility(View.GONE);
                        tv_zip_mand.setVisibility(View.GONE);
                    }
                    tv_flag.setText(finalstr);
                    popupwindow.dismiss();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        tv_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupwindow.dismiss();
            }
        });

        // A new window is made on each open. Done and Cancel dismiss through this field, so they
        // close the current one.
        popupwindow = new PopupWindow(getActivity());
        popupwindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent event) {
                // Consuming ACTION_OUTSIDE keeps a tap outside the popup from dismissing it. Only
                // Done or Cancel close it.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return true;
                }

                return false;
            }
        });
        // Lets the popup resize when the keyboard opens.
        popupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        DisplayPopup popup = new DisplayPopup(getActivity(), false, false, false);
        popup.displayPopup(v, v, layout, popupwindow);
    }

    /**
     * Loads countries, contact types and flags for the practice. A null contactInfo means a new
     * contact, which gets a default country. Otherwise the contact's type is selected.
     */
    public void GetContactDropdowns(final PatientInsuranceInfo.PatientContactInfo contactInfo) {
        // Offline, nothing is requested and no message is shown.
        if (!General.isInternetAvaiable(getActivity())) ;
        else {
            myProgress = MyProgress.show(getActivity(), "Loading Data.");
            RAPIClient.ApiInterface apiService;
            apiService = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
            Call<GetContactDropdownsReaponse> call = apiService.GetContactDropdowns(ServicesLinks.HEADER_VALUE,
                    General.userLoginResponse.PracticeCode);
            call.enqueue(new Callback<GetContactDropdownsReaponse>() {
                @Override
                public void onResponse(Call<GetContactDropdownsReaponse> call, Response<GetContactDropdownsReaponse> mObj) {
                    myProgress.dismiss();
                    // A null body or unsuccessful response is ignored silently. The dropdowns keep
                    // their earlier contents.
                    if (mObj.body() != null) {
                        if (mObj.isSuccessful()) {
                            GetContactDropdownsReaponse data = mObj.body();

                            // A new contact starts with the first country of the list
                            if (data.CountryData != null && data.CountryData.size() > 0 && contactInfo == null) {
                                // Only a new contact (contactInfo null) gets the first country. An
                                // existing contact's country field is left as it is.
                                selectCountry = new RegionResponse();
                                selectCountry.Name = data.CountryData.get(0).Country_NAME;
                                selectCountry.Code = data.CountryData.get(0).Country_CODE;
                                selectCountry.FOX_TBL_COUNTRY_ID = data.CountryData.get(0).Country_ID;
                                edt_Country.setText(selectCountry.Name);
                            }

                            if (data.contactTypes != null && data.contactTypes.size() > 0) {
                                GetContactDropdownsReaponse.ContactType selectPatientContype = new GetContactDropdownsReaponse.ContactType();
                                selectPatientContype.typeName = "Select Contact Type";
                                selectPatientContype.contactTypeID = 0;
                                contactTypesList = data.contactTypes;
                                // contactTypesList and data.contactTypes are the same list object,
                                // so the adapter below also shows this placeholder first. Real
                                // types start at position 1, and GetIndexContypeID searches this
                                // list including the placeholder.
                                contactTypesList.add(0, selectPatientContype);
                                final ArrayAdapter arrayAdapter = new ArrayAdapter<GetContactDropdownsReaponse.ContactType>(getActivity(), R.layout.spinner_item, data.contactTypes) {

                                    @Override
                                    public View getView(int position, View convertView, ViewGroup parent) {
                                        View view = super.getDropDownView(position, convertView, parent);
                                        RTextView tv = (RTextView) view;
                                        // In read-only mode the collapsed text is forced to black.
                                        if (!General.isEditable) {
                                            tv.setTextColor(Color.BLACK);
                                        }
                                        return view;
                                    }

                                    @Override
                                    public View getDropDownView(int position, View convertView,
                                                                ViewGroup parent) {
                                        View mView = super.getDropDownView(position, convertView, parent);
                                        RTextView mTextView = (RTextView) mView;
                                        return mView;
                                    }
                                };

                                sp_contact_type.setAdapter(arrayAdapter);


                            }


                            if (data.flags != null && data.flags.size() > 0) {
                                // The list is rebuilt with every flag unchecked. Checks are
                                // restored from tv_flag's text each time the popup opens.
                                flagsList = new ArrayList();
                                for (int i = 0; i < data.flags.size(); i++) {
                                    GetContactDropdownsReaponse.Flag fg = new GetContactDropdownsReaponse.Flag();
                                    fg.flagName = data.flags.get(i);
                                    fg.isCheck = false;
                                    flagsList.add(fg);
                                }
                            }
                            if (contactInfo != null) {
                                // Runs after the adapter is set, so the saved contact type can be
                                // selected. The index counts the placeholder at 0.
                                sp_contact_type.setSelection(General.GetIndexContypeID(contactInfo.ContactTypeID, contactTypesList));
                            }
                        }


                    }
                }

                @Override
                public void onFailure(Call<GetContactDropdownsReaponse> call, Throwable t) {
                    if (myProgress != null && myProgress.isShowing()) {
                        myProgress.dismiss();
                    }
                    // Failures while offline are silent. Other failures show a generic dialog.
                    if (t != null) {
                        if (!General.isInternetAvaiable(getActivity()))
                            ;
                        else
                            General.ShowDialog("Something went wrong", getActivity());
                    } else {
                        General.ShowDialog("Something went wrong", getActivity());
                    }
                }
            });
        }
    }

    /**
     * Loads the practice's financial classes into sp_financialClass with a disabled hint at
     * position 0. data, when given, supplies the class name and policy number to restore.
     */
    private void getFinancialClass(final PatientInsuranceInfo.PatientInsurance data) {
        // Offline, nothing is requested and no message is shown.
        if (!General.isInternetAvaiable(getActivity())) ;
        else {
            myProgress = MyProgress.show(getActivity(), "Loading");
            RAPIClient.ApiInterface apiService;
            apiService = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
            Call<List<GetFinancialClassResponse>> call = apiService.getFinancialClass(ServicesLinks.HEADER_VALUE,
                    General.userLoginResponse.PracticeCode, false);
            call.enqueue(new Callback<List<GetFinancialClassResponse>>() {
                @Override
                public void onResponse(Call<List<GetFinancialClassResponse>> call, Response<List<GetFinancialClassResponse>> mObj) {

                    // Retrofit returns a null body for non-2xx responses, so an HTTP error shows
                    // "No record found" rather than "Something went wrong".
                    if (mObj != null) {
                        check = 0;
                        getFinancialClassResponses = new ArrayList<GetFinancialClassResponse>();
                        getFinancialClassResponses = mObj.body();
                        if (getFinancialClassResponses != null && getFinancialClassResponses.size() > 0) {
                            GetFinancialClassResponse financialClassResponse = new GetFinancialClassResponse();
                            financialClassResponse.nAME = "Select Financial Class";
                            financialClassResponse.cODE = "";
                            financialClassResponse.fINANCIALCLASSID = "";
                            // The placeholder goes in at index 0 of the same list the labels are
                            // built from. Spinner positions therefore equal indexes into
                            // getFinancialClassResponses, which onItemSelected relies on.
                            getFinancialClassResponses.add(0, financialClassResponse);
                            List<String> patientType = new ArrayList<String>();
                            for (int i = 0; i < getFinancialClassResponses.size(); i++) {
                                // Labels are trimmed names. getIndex compares against them, so a
                                // saved name with extra spaces finds no match and falls back to
                                // the placeholder.
                                patientType.add(getFinancialClassResponses.get(i).nAME.trim());
                            }

                            final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, patientType) {


                                @Override
                                public View getView(int position, View convertView, ViewGroup parent) {
                                    View view = super.getView(position, convertView, parent);
                                    // Cast the spinner collapsed item (non-popup item) as a text view
                                    RTextView tv = (RTextView) view.findViewById(R.id.spinner_items);

                                    // Set the text color of spinner item
                                    if (tv.getText().equals("Select Financial Class")) {
                                        tv.setTextColor(Color.GRAY);

                                    }
                                    RTextView tv_finiancial = (RTextView) view;
                                    // In read-only mode the collapsed text is forced to black,
                                    // overriding the grey hint colour set above.
                                    if (!General.isEditable) {
                                        tv_finiancial.setTextColor(Color.BLACK);
                                    }
                                    return view;
                                }

                                @Override
                                public View getDropDownView(int position, View convertView,
                                                            ViewGroup parent) {
                                    View mView = super.getDropDownView(position, convertView, parent);
                                    RTextView mTextView = (RTextView) mView;

                                    // Position 0 is the "Select Financial Class" hint, shown grey
                                    // in the drop-down.
                                    if (position == 0) {
                                        // Set the hint text color gray
                                        mTextView.setTextColor(Color.GRAY);
                                    }
                                    return mView;
                                }

                                // Disable click for first item i.e. One you want to display as hint_text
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
                            };

                            arrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                            sp_financialClass.setAdapter(arrayAdapter);
                            if (data != null && !data.toString().trim().equalsIgnoreCase("")) {
                                // getIndex returns 0, the placeholder, when the saved name is not
                                // in the list.
                                sp_financialClass.setSelection(getIndex(sp_financialClass, data.name));
                            }

                            sp_financialClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                                {
                                    try {
                                        check++;
                                        selectedFinancialObject = new GetFinancialClassResponse();
                                        selectedFinancialObject = getFinancialClassResponses.get(position);
                                        // While the placeholder is selected, the insurance field
                                        // and its search icon are disabled and greyed.
                                        if (selectedFinancialObject.nAME.equalsIgnoreCase("Select Financial Class")) {
                                            mEdtIns.setEnabled(false);
                                            mEdtIns.setTextColor(Color.BLACK);
                                            mEdtIns.setBackgroundColor(getResources().getColor(R.color.disablewidget));
                                            iv_search.setEnabled(false);
                                            iv_search.setBackgroundColor(getResources().getColor(R.color.disablewidget));
                                        } else {
                                            iv_search.setEnabled(true);
                                            iv_search.setBackgroundColor(getResources().getColor(R.color.white));
                                            mEdtIns.setEnabled(true);
                                            mEdtIns.setBackgroundColor(getResources().getColor(R.color.white));
                                        }
                                        // Code "MC" shows the HICN field instead of the policy
                                        // field. isHICN records which one holds the number, and a
                                        // saved policy number is prefilled into whichever is
                                        // shown.
                                        if (selectedFinancialObject.cODE.equalsIgnoreCase("MC")) {
                                            ContainerNICH.setVisibility(View.VISIBLE);
                                            Containerpolicy.setVisibility(View.GONE);
                                            isHICN = true;
                                            if (data != null && !data.policyNumber.equalsIgnoreCase("")) {
                                                edtNICHNo.setText("" + data.policyNumber);
                                            }
                                        } else {
                                            ContainerNICH.setVisibility(View.GONE);
                                            Containerpolicy.setVisibility(View.VISIBLE);
                                            isHICN = false;
                                            if (data != null && !data.policyNumber.equalsIgnoreCase("")) {
                                                mEdtPolicyNo.setText("" + data.policyNumber);
                                            }
                                        }

                                        // The first selection comes from setting the adapter; later ones clear the insurance
                                        if (check > 1) {
                                            mEdtIns.setText("");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                public void onNothingSelected(AdapterView<?> adapterView) {
                                    return;
                                }
                            });

                        } else {
                            General.ShowDialog("No record found", getActivity());
                        }
                    } else {
                        General.ShowDialog("Something went wrong", getActivity());
                    }
                    // The progress dialog closes only after the spinner is built, on every
                    // onResponse branch.
                    myProgress.dismiss();
                }

                @Override
                public void onFailure(Call<List<GetFinancialClassResponse>> call, Throwable throwable) {
                    if (myProgress != null && myProgress.isShowing()) {
                        myProgress.dismiss();
                    }
                    // Failures while offline are silent. Other failures show a generic dialog.
                    if (!General.isInternetAvaiable(getActivity()))
                        ;
                    else
                        General.ShowDialog("Something went wrong", getActivity());

                }
            });
        }
    }

    /**
     * Returns the first position whose item text equals value, ignoring case. Returns 0 when
     * nothing matches or value is null.
     */
    private int getIndex(Spinner spinner, String value) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(value)) {
                return i;
            }
        }
        return 0;
    }
}
