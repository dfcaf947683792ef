package com.dalvitro.fox.fragments;
import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.adapter.AddressAdapter;
import com.dalvitro.fox.com.guestLogin.adapter.InsuranceAdapter;
import com.dalvitro.fox.com.guestLogin.adapter.POAEmergencyAdapter;
import com.dalvitro.fox.com.guestLogin.adapter.SubscriberFinancialPopUpAdapter;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.com.guestLogin.model.response.GetContactDropdownsReaponse;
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

public class NewPatient extends Fragment implements AddressAdapter.EditItem, InsuranceAdapter.InsuranceItem, TextWatcher ,ACO_SNF_Search.UpdateRegion ,POAEmergencyAdapter.EditItem{
    List<String> city;

    MyProgress myProgress;
    List<GetContactDropdownsReaponse.ContactType> contactTypesList = null;
    private REditText edt_first_name,edt_last_name,edt_mi,edt_mobile_phone,edt_home_phone,edt_work_phone;
    private RTextView  tv_dob_sub, tv_dob;
    private REditText edt_address_sub,edt_first_name_sub;
    private REditText edt_phone_sub;
    private REditText edt_last_name_sub;
    private REditText edt_mi_sub;
    AppCompatSpinner  cp_gender_sub;
    private REditText edt_zip_sub;
    private RTextView tv_state_sub;
    private RTextView   tv_copy_from;
    AppCompatSpinner cp_gender;
    PopupWindow popupwindow;
    ListView popup_listview;
    List<String> list ;
    AppCompatSpinner mSPRelation;
    AppCompatSpinner sp_city_sub;
    boolean isSelectedFromContact=false;
    List<PatientInsuranceInfo.PatientContactInfo> PatientContactInfo;
    PatientInsuranceInfo patientInsuranceInfo;
    REditText edt_Country;


    /**
     * Used for an "other" relation: clears every subscriber field and shows the copy-from link, so
     * nothing is prefilled from the patient.
     */
    private void SetOtherData(){
        tv_copy_from.setVisibility(View.VISIBLE);
        edt_last_name_sub.setText("");
        edt_mi_sub.setText("");
        edt_first_name_sub.setText("");
        tv_dob_sub.setText("");
        cp_gender_sub.setSelection(0);
        edt_zip_sub.setText("");
        tv_state_sub.setText("");
        // Replaces the city spinner's adapter with the shared city list, dropping any single-city
        // adapter set from a subscriber or contact.
        sp_city_sub.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, city){
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The closed spinner draws its selected item with the drop-down row view. The row
                // is cast to RTextView, so R.layout.spinner_item must inflate one.
                View view = super.getDropDownView(position, convertView, parent);
                final RTextView tv = (RTextView) view;
                // When General.isEditable is false, the text is forced to black.
                if (!General.isEditable)
                    tv.setTextColor(Color.BLACK);
                return view;
            }
        });
        edt_address_sub.setText("");
        edt_phone_sub.setText("");
    }
    /**
     * Used for a child or spouse: clears the personal fields but prefills the address from the
     * patient's first address, because such a subscriber may share that home.
     */
    private void SetChildSpouseData(){
        tv_copy_from.setVisibility(View.VISIBLE);
        edt_last_name_sub.setText("");
        edt_mi_sub.setText("");
        edt_first_name_sub.setText("");
        tv_dob_sub.setText("");
        cp_gender_sub.setSelection(0);
        // Only the first entry of patientAddresses is looked at. An absent or empty list falls
        // back to the fixed default zip and street below.
        if (patientInsuranceInfo != null && patientInsuranceInfo.patientAddresses != null && patientInsuranceInfo.patientAddresses.size() > 0) {
            // The first address is reused only when its type is "Private Home", ignoring case. Any
            // other type uses the default zip and street. addressType must be non-null here.
            if (patientInsuranceInfo.patientAddresses.get(0).addressType.equalsIgnoreCase("Private Home")) {
                edt_zip_sub.setText(patientInsuranceInfo.patientAddresses.get(0).zIP);
                getSearchZipCityState(patientInsuranceInfo.patientAddresses.get(0).zIP, patientInsuranceInfo.patientAddresses.get(0).state, false,false,true);
                edt_address_sub.setText(patientInsuranceInfo.patientAddresses.get(0).address);
            } else {
                edt_zip_sub.setText("08003");
                getSearchZipCityState("08003", "",false,false,true);
                edt_address_sub.setText("100 Sample Street");
            }
        } else {
            edt_zip_sub.setText("08003");
            getSearchZipCityState("08003", "",false,false,true);
            edt_address_sub.setText("100 Sample Street");

        }
        edt_phone_sub.setText("");
    }
    /**
     * Used for a self relation: copies the patient's own name, birth date, gender, address and
     * phone, and hides the copy-from link.
     */
    private void SetSelfData(){
        tv_copy_from.setVisibility(View.GONE);
        edt_last_name_sub.setText(edt_last_name.getText().toString().trim());
        edt_mi_sub.setText(edt_mi.getText().toString().trim());
        edt_first_name_sub.setText(edt_first_name.getText().toString().trim());
        tv_dob_sub.setText(tv_dob.getText().toString().trim());
        // Maps the patient gender onto the subscriber spinner by position: Male is 1, Female is 2,
        // anything else is 0. This relies on that spinner's item order.
        if (cp_gender.getSelectedItem().toString().equalsIgnoreCase("Male")){
            cp_gender_sub.setSelection(1);}
        else if (cp_gender.getSelectedItem().toString().equalsIgnoreCase("Female")){
            cp_gender_sub.setSelection(2);}

        else cp_gender_sub.setSelection(0);//not known
        if (patientInsuranceInfo != null && patientInsuranceInfo.patientAddresses != null && patientInsuranceInfo.patientAddresses.size() > 0) {
            if (patientInsuranceInfo.patientAddresses.get(0).addressType.equalsIgnoreCase("Private Home")) {
                edt_zip_sub.setText(patientInsuranceInfo.patientAddresses.get(0).zIP);
                getSearchZipCityState(patientInsuranceInfo.patientAddresses.get(0).zIP, patientInsuranceInfo.patientAddresses.get(0).state,false,false,true);
                edt_address_sub.setText(patientInsuranceInfo.patientAddresses.get(0).address);
            } else {
                edt_zip_sub.setText("08003");
                getSearchZipCityState("08003", "",false,false,true);
                edt_address_sub.setText("100 Sample Street");
            }
        } else {
            edt_zip_sub.setText("08003");
            getSearchZipCityState("08003", "",false,false,true);
            edt_address_sub.setText("100 Sample Street");
        }
        // Phone preference is mobile, then home, then work. Work is copied even when it is empty.
        if (!TextUtils.isEmpty(edt_mobile_phone.getText().toString()))
            edt_phone_sub.setText(edt_mobile_phone.getText().toString());
        else if (!TextUtils.isEmpty(edt_home_phone.getText().toString()))
            edt_phone_sub.setText(edt_home_phone.getText().toString());
        else
            edt_phone_sub.setText(edt_work_phone.getText().toString());
    }
    /**
     * Fills the subscriber fields from an existing insurance record. Fields that are empty in the
     * record keep whatever text they already hold.
     */
    private void SetSubscriberData(PatientInsuranceInfo.PatientInsurance patientInsurance) {
        edt_last_name_sub.setText(patientInsurance.subscriber.LastName);
        edt_first_name_sub.setText(patientInsurance.subscriber.FirstName);
        if (!TextUtils.isEmpty(patientInsurance.subscriber.MI))
            edt_mi_sub.setText(patientInsurance.subscriber.MI);
        if (!TextUtils.isEmpty(patientInsurance.subscriber.DOB))
            tv_dob_sub.setText(patientInsurance.subscriber.DOB);
        // Gender is compared without a null check, so the subscriber's Gender must be non-null.
        if (patientInsurance.subscriber.Gender.equalsIgnoreCase("Female"))
            cp_gender_sub.setSelection(2);
        else if (patientInsurance.subscriber.Gender.equalsIgnoreCase("Male"))
            cp_gender_sub.setSelection(1);
        else
            cp_gender_sub.setSelection(0);
        if (!TextUtils.isEmpty(patientInsurance.subscriber.Zip)) {
            edt_zip_sub.setText(patientInsurance.subscriber.Zip);
        }
        // The city spinner is given a one-item list holding just this city, not the shared city
        // list.
        if (!TextUtils.isEmpty(patientInsurance.subscriber.City)) {
            List<String> city=new ArrayList<>();
            city.add(patientInsurance.subscriber.City);
            sp_city_sub.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, city){
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getDropDownView(position, convertView, parent);
                    final RTextView tv = (RTextView) view;
                    if (!General.isEditable)
                        tv.setTextColor(Color.BLACK);
                    return view;
                }
            });
        }
        if (!TextUtils.isEmpty(patientInsurance.subscriber.State))
            tv_state_sub.setText(patientInsurance.subscriber.State);
        if (!TextUtils.isEmpty(patientInsurance.subscriber.Address))
            edt_address_sub.setText(patientInsurance.subscriber.Address);
        if (!TextUtils.isEmpty(patientInsurance.subscriber.Phone))
            edt_phone_sub.setText(General.GetFormatMobilePhone(patientInsurance.subscriber.Phone));
    }
    /**
     * Shows the patient's contacts in a popup. Picking one copies its details into the subscriber
     * fields and sets the relation spinner.
     */
    private void showPopupFinancial(View v, final List<PatientInsuranceInfo.PatientContactInfo> patientContactInfoSub) {
        // inflate the layout of the popup window
        LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.listview_popup_subscriber, null);
        SubscriberFinancialPopUpAdapter subscriberFinancialList = new SubscriberFinancialPopUpAdapter(getActivity(), patientContactInfoSub, contactTypesList);
        ListView popup_listview=(ListView)popupView.findViewById(R.id.popup_listview);
        LinearLayout mainContainerPop=(LinearLayout)popupView.findViewById(R.id.mainContainerPop);
        popup_listview.setAdapter(subscriberFinancialList);
        popup_listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        popup_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    PatientInsuranceInfo.PatientContactInfo patientContactInfo = patientContactInfoSub.get(i);
                    edt_last_name_sub.setText(patientContactInfo.LastName);
                    if (!TextUtils.isEmpty(patientContactInfo.MI))
                        edt_mi_sub.setText(patientContactInfo.MI);
                    edt_first_name_sub.setText(patientContactInfo.FirstName);
                    // State, city and address are copied only when the contact has a zip.
                    // Otherwise the previous address fields stay as they were.
                    if (!TextUtils.isEmpty(patientContactInfo.Zip)) {
                        edt_zip_sub.setText(patientContactInfo.Zip);
                        tv_state_sub.setText(patientContactInfo.State);
                        List<String> city=new ArrayList<>();
                        city.add(patientContactInfo.City);
                        sp_city_sub.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, city){
                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {
                                View view = super.getDropDownView(position, convertView, parent);
                                final RTextView tv = (RTextView) view;
                                if (!General.isEditable)
                                    tv.setTextColor(Color.BLACK);
                                return view;
                            }
                        });
                        edt_address_sub.setText(patientContactInfo.Address);
                    }
                    // Phone preference is cell, then home, then work. If all three are empty, the
                    // current phone text is left unchanged.
                    if (!TextUtils.isEmpty(patientContactInfo.CellPhone))
                        edt_phone_sub.setText(General.GetFormatMobilePhone(patientContactInfo.CellPhone));
                    else if (!TextUtils.isEmpty(patientContactInfo.HomePhone))
                        edt_phone_sub.setText(General.GetFormatMobilePhone(patientContactInfo.HomePhone));
                    else if (!TextUtils.isEmpty(patientContactInfo.WorkPhone))
                        edt_phone_sub.setText(General.GetFormatMobilePhone(patientContactInfo.WorkPhone));
                    // Relation spinner positions are Self 2, Spouse 1, Son or Daughter 0, and any
                    // other type 3. ContactTypeName must be non-null. isSelectedFromContact is set
                    // before the selection changes in every branch.
                    if (patientContactInfo.ContactTypeName.equalsIgnoreCase("Self")) {
                        isSelectedFromContact = true;
                        mSPRelation.setSelection(2);
                        // Only a Self contact hides the copy-from link.
                        tv_copy_from.setVisibility(View.GONE);
                    }
                    else if (patientContactInfo.ContactTypeName.equalsIgnoreCase("Spouse")) {
                        isSelectedFromContact = true;
                        mSPRelation.setSelection(1);
                    } else if (patientContactInfo.ContactTypeName.equalsIgnoreCase("Son") || patientContactInfo.ContactTypeName.equalsIgnoreCase("Daughter")) {
                        isSelectedFromContact = true;
                        mSPRelation.setSelection(0);
                    } else {
                        isSelectedFromContact = true;
                        mSPRelation.setSelection(3);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached even after an exception in the copying above, so the popup always closes
                // on a pick.
                popupwindow.dismiss();
            }
        });
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)mainContainerPop.getLayoutParams();
        // The size check reads the PatientContactInfo field, not the patientContactInfoSub list
        // the popup shows.
        if(PatientContactInfo.size()>=5) {
            // Five or more contacts cap the list container at 600 px. Fewer keep the layout's own
            // height.
            params.height = 600;//this is in pixels
            mainContainerPop.setLayoutParams(params);
            mainContainerPop.requestLayout();
        }
        popupwindow=new PopupWindow(getContext());
        // A touch outside the popup dismisses it and is consumed. Other touches pass through.
        popupwindow.setTouchInterceptor(new View.OnTouchListener()
        {
            public boolean onTouch(View v, MotionEvent event)
            {
                if( event.getAction() == MotionEvent.ACTION_OUTSIDE)
                {
                    popupwindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        // The popup resizes when the soft keyboard opens.
        popupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        DisplayPopup displayPopup=new DisplayPopup(getContext(),false,false,false);
        displayPopup.displayPopup(v,v,popupView,popupwindow);
    }
    /**
     * Looks up countries matching the typed text and shows the matches in a popup under
     * edt_Country.
     */
    private void CountrySearch(String mStrSearch) {
        // When offline it returns without showing progress or a message.
        if (!General.isInternetAvaiable(getActivity()))
            return;
        myProgress = MyProgress.show(getActivity(), "Searching Country");
        final RAPIClient.ApiInterface getResponse = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
        Call<List<RegionResponse>> callWebservice = getResponse.CountrySearch(mStrSearch,ServicesLinks.HEADER_VALUE,General.userLoginResponse.PracticeCode);
        callWebservice.enqueue(new Callback<List<RegionResponse>>() {
            @Override
            public void onResponse(Call<List<RegionResponse>> call, Response<List<RegionResponse>> mObj) {
                myProgress.dismiss();
                if (mObj != null) {
                    // An unsuccessful reply or an empty list shows "No record found" and clears
                    // the country field, so no unmatched text stays there.
                    if (mObj != null && mObj.isSuccessful() && mObj.body().size() > 0) {
                        displayCountryPopUP(edt_Country,mObj.body());
                    } else {
                        General.ShowDialog("No record found", getActivity());
                        edt_Country.setText("");
                    }
                }
            }

            @Override
            public void onFailure(Call<List<RegionResponse>> call, Throwable t) {
                if (myProgress!=null && myProgress.isShowing())
                myProgress.dismiss();
                // If the failure happened because the device went offline, no dialog is shown. Any
                // other failure shows a generic error.
                if (!General.isInternetAvaiable(getActivity()))
                    return;
                    General.ShowDialog("Something went wrong", getActivity());
            }
        });
    }
}
