package com.dalvitro.fox.fragments;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.adapter.AddressAdapter;
import com.dalvitro.fox.com.guestLogin.adapter.InsuranceAdapter;
import com.dalvitro.fox.com.guestLogin.adapter.POAEmergencyAdapter;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.MyPasswordTransformationMethod;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.com.guestLogin.model.request.ReqSearchACO;
import com.dalvitro.fox.com.guestLogin.model.response.GetContactDropdownsReaponse;
import com.dalvitro.fox.com.guestLogin.model.response.PatientInsuranceInfo;
import com.dalvitro.fox.com.guestLogin.model.response.SearchZipWithRegion;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.REditText;
import com.dalvitro.fox.widgets.RTextView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Patient form with address, insurance and POA or emergency contact sections. It receives edit and
 * delete callbacks from the three adapters and region updates from ACO_SNF_Search.
 */
public class NewPatient extends Fragment implements AddressAdapter.EditItem, InsuranceAdapter.InsuranceItem, TextWatcher, ACO_SNF_Search.UpdateRegion,
        POAEmergencyAdapter.EditItem {

    List<String> city, list;
    AppCompatSpinner sp_city, sp_city_sub, sp_city_con, sp_financialClassMain, cp_gender;
    ListView lv_address,lv_insurance,lv_contact;
    private REditText edt_zip, edt_address_sub;
    REditText edt_address_con, edt_zip_con, edt_Country;
    private RTextView tv_state, tv_state_sub, tv_dob, tv_Region;
    RTextView tv_state_con;
    private REditText edt_first_name, edt_last_name, edt_mi,edt_ssn, edt_mrn, edt_mobile_phone, edt_home_phone, edt_work_phone;

    public ImageView iv_search_region;
    private REditText edt_address;
    RelativeLayout addressLayoutBackground,rlCheckBox;
    MyProgress mProgress;
    List<SearchZipWithRegion> zipWithRegionList;
    REditText edtInsNotes;
    LinearLayout llInsNotes;

    PatientInsuranceInfo patientInsuranceInfo;
    AddressAdapter addressAdapter;
    InsuranceAdapter insuranceAdapter;
    POAEmergencyAdapter poaEmergencyAdapter;

    /**
     * Null until contact types are assigned; it is passed unchanged to the contact adapter.
     */
    List<GetContactDropdownsReaponse.ContactType> contactTypesList=null;

    List<PatientInsuranceInfo.PatientContactInfo> PatientContactInfo;
    RelativeLayout main_adddress,main_insur,main_contact;

    private REditText edt_poa_contact, edt_poa_name;
    private REditText edt_eaddress;

    /**
     * Locality of the first result of the last main-form ZIP lookup; empty when that result had
     * none.
     */
    String posLocality = "";
    boolean isSearchingZIP = false;

    /**
     * Looks up cities, state and region for a ZIP and fills either the contact dialog, the
     * insurance address dialog or the main address form, depending on the flags. selectdCity
     * chooses the city to preselect in the two dialogs.
     */
    public void getSearchZipCityState(String values, final String selectdCity, final boolean IsContact, final boolean IsContactEdit, final boolean isInsurance) {
        // Without a connection the lookup does nothing at all: no progress dialog, no request, and
        // the fields keep their values.
        if (!General.isInternetAvaiable(getActivity()))
            return;
        mProgress = MyProgress.show(getActivity(), "Loading");
        final ReqSearchACO model = new ReqSearchACO();
        model.mStrSearch = values;
        Call<List<SearchZipWithRegion>> call = RAPIClient.getClient().create(RAPIClient.ApiInterface.class).
                getSearchZipRegion(model.mStrSearch, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);
        call.enqueue(new Callback<List<SearchZipWithRegion>>() {
            @Override
            public void onResponse(Call<List<SearchZipWithRegion>> call, Response<List<SearchZipWithRegion>> mObj) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                    isSearchingZIP=false;
                }
                // Cleared before the response is read, so a locality from an earlier lookup never
                // survives a lookup that yields none.
                posLocality="";
                try {
                    if (mObj != null) {
                        zipWithRegionList = new ArrayList<SearchZipWithRegion>();
                        zipWithRegionList = mObj.body();
                        // The three modes are checked in order: contact dialog first, then the
                        // insurance address dialog, then the main address form. Only the main form
                        // sets posLocality, the region and the address background.
                        if (IsContact)//if contact dialog open
                        {
                            if (zipWithRegionList != null && zipWithRegionList.size() > 0) {
                                edt_Country.requestFocus();
                                // The state shown is always the first result's; the states of
                                // later results are not read.
                                tv_state_con.setText(zipWithRegionList.get(0).sTATE.trim());
                                List<String> list = new ArrayList<String>();
                                int zipCityIndex=0;
                                for (int i = 0; i < zipWithRegionList.size(); i++) {
                                    // The match ignores case and compares against the untrimmed
                                    // city name. When several cities match, the last one wins;
                                    // with no match the first city stays selected. For selectdCity
                                    // "austin" and results "DALLAS", "AUSTIN", index 1 is
                                    // selected.
                                    if(!TextUtils.isEmpty(selectdCity) && selectdCity.equalsIgnoreCase(zipWithRegionList.get(i).tOWNCITY))
                                        zipCityIndex=i;

                                    list.add(zipWithRegionList.get(i).tOWNCITY.trim());
                                }
                                sp_city_con.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, list) {
                                    @Override
                                    public View getView(int position, View convertView, ViewGroup parent) {
                                        // The closed spinner is drawn with the dropdown row view.
                                        // The root of R.layout.spinner_item must be an RTextView
                                        // or this cast throws. When editing is off, the text is
                                        // forced to black.
                                        View view = super.getDropDownView(position, convertView, parent);
                                        RTextView tv = (RTextView) view;
                                        if (!General.isEditable)
                                            tv.setTextColor(Color.BLACK);
                                        return view;

                                    }
                                });
                                sp_city_con.setSelection(zipCityIndex);

                            } else {
                                //for contacts dialog blank previous value
                                if (IsContact) {
                                    edt_zip_con.setText("");
                                    sp_city_con.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, city) {
                                        @Override
                                        public View getView(int position, View convertView, ViewGroup parent) {
                                            View view = super.getDropDownView(position, convertView, parent);
                                            RTextView tv = (RTextView) view;
                                            if (!General.isEditable)
                                                tv.setTextColor(Color.BLACK);
                                            return view;

                                        }
                                    });
                                    tv_state_con.setText("");
                                }
                                // An empty result clears the contact dialog's ZIP, state and
                                // address, resets its city spinner to the city list and shows "No
                                // record found".
                                General.ShowDialog("No record found", getActivity());
                                tv_state_con.setText("");
                                sp_city_con.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, city) {
                                    @Override
                                    public View getView(int position, View convertView, ViewGroup parent) {
                                        View view = super.getDropDownView(position, convertView, parent);
                                        RTextView tv = (RTextView) view;
                                        if (!General.isEditable)
                                            tv.setTextColor(Color.BLACK);
                                        return view;

                                    }
                                });
                                edt_address_con.setText("");// blank previous value
                            }
                        } else if (isInsurance)//if address insurance dialog open
                        {
                            if (zipWithRegionList != null && zipWithRegionList.size() > 0) {
                                tv_state_sub.setText(zipWithRegionList.get(0).sTATE.trim());
                                List<String> list = new ArrayList<String>();
                                for (int i = 0; i < zipWithRegionList.size(); i++) {
                                    list.add(zipWithRegionList.get(i).tOWNCITY.trim());
                                }
                                sp_city_sub.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, list) {
                                    @Override
                                    public View getView(int position, View convertView, ViewGroup parent) {
                                        View view = super.getDropDownView(position, convertView, parent);
                                        RTextView tv = (RTextView) view;
                                        if (!General.isEditable)
                                            tv.setTextColor(Color.BLACK);
                                        return view;
                                    }
                                });

                               if (!TextUtils.isEmpty(selectdCity))
                                    sp_city_sub.setSelection(General.GetStringFlag(selectdCity,city));

                            } else {

                                // An empty result clears the insurance dialog's state and address
                                // and resets its city spinner to the city list.
                                General.ShowDialog("No record found", getActivity());
                                tv_state_sub.setText("");
                                sp_city_sub.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, city) {
                                    @Override
                                    public View getView(int position, View convertView, ViewGroup parent) {
                                        View view = super.getDropDownView(position, convertView, parent);
                                        RTextView tv = (RTextView) view;
                                        if (!General.isEditable)
                                            tv.setTextColor(Color.BLACK);
                                        return view;

                                    }
                                });
                                edt_address_sub.setText("");// blank previous value

                            }
                        } else {
                            if (zipWithRegionList != null && zipWithRegionList.size() > 0) {

                                edt_address.requestFocus();
                                // A null sTATE, rEGION, Locality or tOWNCITY in the first result
                                // throws here. The outer catch only logs it, so every field after
                                // that point keeps its old value.
                                tv_state.setText(zipWithRegionList.get(0).sTATE.trim());
                                if(!TextUtils.isEmpty(zipWithRegionList.get(0).Locality))
                                    posLocality=zipWithRegionList.get(0).Locality;

                                // The address area gets the stateWhite background after a lookup
                                // with results and stateDisable after an empty one.
                                addressLayoutBackground.setBackgroundColor(getContext().getResources().getColor(R.color.stateWhite));
                                // A non-blank region from the ZIP fills the region field and locks
                                // both the field and the region search icon. A blank region
                                // unlocks them so a region can be picked through the search.
                                if (!TextUtils.isEmpty(zipWithRegionList.get(0).rEGION.trim())) {
                                    tv_Region.setText(zipWithRegionList.get(0).rEGION.trim());
                                    tv_Region.setEnabled(false);
                                    tv_Region.setTextColor(Color.BLACK);
                                    tv_Region.setBackgroundColor(getResources().getColor(R.color.disablewidget));

                                    iv_search_region.setBackgroundColor(getResources().getColor(R.color.disablewidget));
                                    iv_search_region.setEnabled(false);
                                    if (zipWithRegionList.get(0).rEGION.equalsIgnoreCase("")) {
                                        tv_Region.setEnabled(true);
                                        tv_Region.setBackgroundColor(getResources().getColor(R.color.white));
                                        iv_search_region.setBackgroundColor(getResources().getColor(R.color.white));
                                        iv_search_region.setEnabled(true);
                                    }
                                } else {
                                    tv_Region.setEnabled(true);
                                    tv_Region.setEnabled(true);
                                    tv_Region.setBackgroundColor(getResources().getColor(R.color.white));
                                    iv_search_region.setBackgroundColor(getResources().getColor(R.color.white));
                                    iv_search_region.setEnabled(true);
                                }
                                List<String> list = new ArrayList<String>();
                                for (int i = 0; i < zipWithRegionList.size(); i++) {
                                    list.add(zipWithRegionList.get(i).tOWNCITY.trim());
                                }
                                sp_city.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, list) {
                                    @Override
                                    public View getView(int position, View convertView, ViewGroup parent) {
                                        View view = super.getDropDownView(position, convertView, parent);
                                        RTextView tv = (RTextView) view;
                                        if (!General.isEditable)
                                            tv.setTextColor(Color.BLACK);
                                        return view;
                                    }
                                });
                            } else {
                                // An empty result clears the main form's state, region and
                                // address, resets the city spinner to the city list and dims the
                                // address area.
                                General.ShowDialog("No record found", getActivity());
                                try {
                                    if (IsContact) {
                                        //for contact dialog
                                        edt_zip_con.setText("");
                                        sp_city_con.setAdapter(new ArrayAdapter(getActivity(), R.layout.spinner_item, city));
                                        tv_state_con.setText("");
                                    }
                                    tv_state.setText("");
                                    //for address
                                    sp_city.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, city) {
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
                                    edt_address.setText("");
                                    addressLayoutBackground.setBackgroundColor(getContext().getResources().getColor(R.color.stateDisable));
                                    // Focus goes back to the ZIP field so another ZIP can be
                                    // entered.
                                    edt_zip.requestFocus();
                                } catch (Resources.NotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        // Reached when the callback gets no response object; the fields keep their
                        // values.
                        General.ShowDialog("Something went wrong", getActivity());
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<List<SearchZipWithRegion>> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();

                }
                // The error dialog appears only when a connection is present. Without one, the
                // failure just closes the progress dialog.
                if (!General.isInternetAvaiable(getActivity()))
                    return;
                General.ShowDialog("Something went wrong", getActivity());
                return;
            }
        });
    }

    /**
     * Fills the form from PatientLookup.SelectedPatient and the lists from patientInsuranceInfo.
     * The two parts use separate try blocks, so an exception in the patient fields does not stop
     * the address, insurance and contact lists from being set up.
     */
    private void SetData() {
        if(PatientLookup.SelectedPatient!=null)
        {
            try {
                // Every field but pOAContact is trimmed, so a null in any of them throws. The
                // catch only logs it, and fields from that point on keep their old values.
                edt_last_name.setText(PatientLookup.SelectedPatient.lastName.trim());
                edt_mi.setText(PatientLookup.SelectedPatient.mI.trim());
                edt_first_name.setText(PatientLookup.SelectedPatient.firstName.trim());
                edt_eaddress.setText(PatientLookup.SelectedPatient.email.trim());

                // The masking is set before the text so the SSN appears masked from the start.
                edt_ssn.setTransformationMethod(new MyPasswordTransformationMethod());
                edt_ssn.setText(PatientLookup.SelectedPatient.sSN.trim());
                edt_mrn.setText(PatientLookup.SelectedPatient.mRN.trim());
                edt_mobile_phone.setText(General.GetFormatMobilePhone(PatientLookup.SelectedPatient.mobilePhone.trim()));
                edt_home_phone.setText(General.GetFormatMobilePhone(PatientLookup.SelectedPatient.homePhone.trim()));
                edt_work_phone.setText(General.GetFormatMobilePhone(PatientLookup.SelectedPatient.workPhone.trim()));
                edt_poa_name.setText(PatientLookup.SelectedPatient.pOAContact);//set poa
                edt_poa_contact.setText(General.GetFormatMobilePhone(PatientLookup.SelectedPatient.emergencyContact.trim()));

                // A value with a colon is treated as a date-time and reformatted by
                // General.parseDOBDateFromDateTime; anything else is shown as received.
                // "1980-05-14T00:00:00" is parsed, while "05/14/1980" is shown unchanged.
                if(PatientLookup.SelectedPatient.dateOfBirth.contains(":"))
                    tv_dob.setText(General.parseDOBDateFromDateTime(PatientLookup.SelectedPatient.dateOfBirth.trim()));
                else
                    tv_dob.setText(PatientLookup.SelectedPatient.dateOfBirth.trim());

                // Male selects position 1 and Female position 2. Any other value leaves the
                // spinner's current selection.
                if(PatientLookup.SelectedPatient.gender.equalsIgnoreCase("Male"))
                    cp_gender.setSelection(1);
                else if(PatientLookup.SelectedPatient.gender.equalsIgnoreCase("Female"))
                    cp_gender.setSelection(2);


                List<String>  financialClassAdapter=new ArrayList<>();
                // The financial class spinner always holds exactly one entry: "N/A" for an empty
                // name, or the name itself. A set class hides the checkbox row and the insurance
                // list and shows the notes field read-only.
                if(PatientLookup.SelectedPatient.financialClassName.equalsIgnoreCase("")) {
                    financialClassAdapter.add("N/A");
                }
                else
                {
                    financialClassAdapter.add(PatientLookup.SelectedPatient.financialClassName.trim());
                    rlCheckBox.setVisibility(View.GONE);
                    llInsNotes.setVisibility(View.VISIBLE);
                    edtInsNotes.setEnabled(false); lv_insurance.setVisibility(View.GONE);
                }

                ArrayAdapter<String> financialAdpt=new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, financialClassAdapter) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View view = super.getDropDownView(position, convertView, parent);
                        RTextView tv = (RTextView) view;
                        if (!General.isEditable)
                            tv.setTextColor(Color.BLACK);
                        return view;

                    }
                };
                sp_financialClassMain.setAdapter(financialAdpt);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            try {

                // Only the text fields are cleared when no patient is selected. Date of birth,
                // gender and financial class keep what they showed.
                edt_last_name.setText("");
                edt_mi.setText("");
                edt_first_name.setText("");
                edt_eaddress.setText("");

                edt_ssn.setText("");
                edt_mrn.setText("");
                edt_mobile_phone.setText("");
                edt_home_phone.setText("");
                edt_work_phone.setText("");
                edt_poa_name.setText("");
                edt_poa_contact.setText("");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if(patientInsuranceInfo!=null)
        {

            try
            {
                if(patientInsuranceInfo.patientAddresses!=null && patientInsuranceInfo.patientAddresses.size()>0)
                {
                    addressAdapter=new AddressAdapter(getActivity(),patientInsuranceInfo.patientAddresses,false,General.isEditable);
                    lv_address.setAdapter(addressAdapter); addressAdapter.setOnDeleteListener(this);

                    main_adddress.setVisibility(View.GONE);
                    lv_address.setVisibility(View.VISIBLE);
                }
                else {
                    main_adddress.setVisibility(View.VISIBLE);
                    lv_address.setVisibility(View.GONE);
                }

                if(patientInsuranceInfo.patientInsurances!=null && patientInsuranceInfo.patientInsurances.size()>0)
                {
                    insuranceAdapter=new InsuranceAdapter(getActivity(),patientInsuranceInfo.patientInsurances,General.isEditable);
                    lv_insurance.setAdapter(insuranceAdapter); insuranceAdapter.setOnDeleteListener(this);
                    main_insur.setVisibility(View.GONE);
                    lv_insurance.setVisibility(View.VISIBLE);
                    llInsNotes.setVisibility(View.GONE);
                    // This block runs after the financial class block, so when insurances exist
                    // the notes row is hidden and the checkbox row is shown again. That overrides
                    // what a set financial class chose above.
                    rlCheckBox.setVisibility(View.VISIBLE);
                    //adjust height on base of listview item
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lv_insurance.getLayoutParams();
                    int totalHeight = 0;
                    // Both dimensions are measured unconstrained, so each row reports its natural
                    // size whatever the list width is. The name desiredWidth also covers the
                    // height spec.
                    int desiredWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    for (int size = 0; size < insuranceAdapter.getCount(); size++) {
                        // Passing null as convertView makes the adapter build a fresh row for each
                        // measurement, apart from the rows the list displays.
                        View listItem = insuranceAdapter.getView(size, null, lv_insurance);
                        listItem.measure(desiredWidth, desiredWidth);
                        totalHeight += listItem.getMeasuredHeight();
                    }
                    params.height = totalHeight;
                    lv_insurance.setLayoutParams(params);lv_insurance.requestLayout();
                }
                else {
                    main_insur.setVisibility(View.VISIBLE);
                    lv_insurance.setVisibility(View.GONE);
                }
                // The contact list is sized to its rows the same way as the insurance list.
                if(patientInsuranceInfo.PatientConacts !=null && patientInsuranceInfo.PatientConacts.size()>0) //for contact adapter
                {
                    lv_contact.setVisibility(View.VISIBLE);
                    main_contact.setVisibility(View.GONE);

                    PatientContactInfo = patientInsuranceInfo.PatientConacts;
                    // An existing adapter is reattached and refreshed rather than rebuilt, so it
                    // keeps the list and contact types it was created with.
                    if(poaEmergencyAdapter==null){

                        poaEmergencyAdapter = new POAEmergencyAdapter(getActivity(), PatientContactInfo, General.isEditable,contactTypesList);
                        poaEmergencyAdapter.setOnDeleteListener(this);
                        lv_contact.setAdapter(poaEmergencyAdapter);

                    }
                    else {
                        lv_contact.setAdapter(poaEmergencyAdapter);
                        poaEmergencyAdapter.setOnDeleteListener(this);
                        poaEmergencyAdapter.notifyDataSetChanged();

                    }

                    //adjust height on base of listview item
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lv_contact.getLayoutParams();
                    int totalHeight = 0;
                    int desiredWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    for (int size = 0; size < poaEmergencyAdapter.getCount(); size++) {
                        View listItem = poaEmergencyAdapter.getView(size, null, lv_contact);
                        listItem.measure(desiredWidth, desiredWidth);
                        totalHeight += listItem.getMeasuredHeight();
                    }
                    params.height = totalHeight;
                    lv_contact.setLayoutParams(params);lv_contact.requestLayout();

                }
                else {
                    lv_contact.setVisibility(View.GONE);
                    main_contact.setVisibility(View.VISIBLE);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }
        else {
            try
            {
                // Starts an empty info object holding empty address and insurance lists. All three
                // sections show their placeholder layouts instead of lists.
                patientInsuranceInfo=new PatientInsuranceInfo();
                patientInsuranceInfo.patientAddresses=new ArrayList<>();
                patientInsuranceInfo.patientInsurances=new ArrayList<>();

                main_adddress.setVisibility(View.VISIBLE);
                lv_address.setVisibility(View.GONE);
                main_insur.setVisibility(View.VISIBLE);
                lv_insurance.setVisibility(View.GONE);
                lv_contact.setVisibility(View.GONE);
                main_contact.setVisibility(View.VISIBLE);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }



}
