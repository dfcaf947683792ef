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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.OrderDetailActivity;
import com.dalvitro.fox.com.guestLogin.adapter.AddressAdapter;
import com.dalvitro.fox.com.guestLogin.adapter.InsuranceAdapter;
import com.dalvitro.fox.com.guestLogin.adapter.InsuranceSearchAdapter;
import com.dalvitro.fox.com.guestLogin.adapter.POAEmergencyAdapter;
import com.dalvitro.fox.com.guestLogin.adapter.PlaceOfSearchAdapter;
import com.dalvitro.fox.com.guestLogin.adapter.RegionAdapter;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.com.guestLogin.model.request.ReqSearchACO;
import com.dalvitro.fox.com.guestLogin.model.response.PatientInsuranceInfo;
import com.dalvitro.fox.com.guestLogin.model.response.RegionResponse;
import com.dalvitro.fox.com.guestLogin.model.response.SearchInsurance;
import com.dalvitro.fox.com.guestLogin.model.response.SearchPlaceOfService;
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
    PatientInsuranceInfo.PatientAddress address;
    SearchInsurance.Insurence insurence;
    private RTextView tv_state;
    private REditText edt_address;
    private REditText edt_zip;
    private EditText edtNICHNo;
    private REditText edtPlaceOfservice;
    AppCompatSpinner sp_city;
    List<String> city;
    REditText edt_Country;
    List<SearchPlaceOfService> searchPlaceOfService;
    MyProgress mProgress;
    SearchInsurance mObjInsurance;

    boolean isSearchInsurance = false;
    private REditText mEdtIns;
    /**
     * Empty when no carrier in the last search matched the patient's locality.
     */
    String suggestedInsurance = "";
    RegionResponse selectCountry;
    SearchPlaceOfService searchPos;
    /**
     * Holds only the most recently shown popup; each display method replaces it, and the item and
     * outside-touch handlers dismiss whatever it holds at that moment.
     */
    private PopupWindow mPopupWindow;
    ListView popup_listview;
    PatientInsuranceInfo patientInsuranceInfo;


    /**
     * Searches insurances for the given request and payer locality, then shows the matches in a
     * popup anchored to mEdtIns. It also records a suggested insurance for the patient's locality,
     * used later when a pick does not match.
     */
    public void getSearchInsurance(final REditText mEdtIns, ReqSearchACO mObjIns, final String mStrPayerLocalty) {
        // Offline calls return without showing progress or any message.
        if (!General.isInternetAvaiable(getActivity()))
            return;

        mProgress = MyProgress.show(getActivity(), "Loading please wait.");

        Call<SearchInsurance> mCall = RAPIClient.getClient().create(RAPIClient.ApiInterface.class).getInsurance(mObjIns.mStrSearch, mObjIns.financialClassId, mStrPayerLocalty, mObjIns.FinancialClassCode, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);

        mCall.enqueue(new Callback<SearchInsurance>() {
            @Override
            public void onResponse(Call<SearchInsurance> call, Response<SearchInsurance> mObj) {
                // The progress dialog is closed first on every response path, including the error
                // paths below.
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }

                if (mObj.body() != null && mObj.isSuccessful()) {
                    mObjInsurance = new SearchInsurance();
                    mObjInsurance.mListInsurance = new ArrayList<>();
                    mObjInsurance = mObj.body();
                    if (mObjInsurance.mListInsurance != null && mObjInsurance.mListInsurance.size() > 0) {
                        try {
                            // Reset before matching so a suggestion from an earlier search is
                            // never shown against this result list.
                            suggestedInsurance = "";
                            // The suggestion is the first carrier whose CARRIER_LOCALITY matches
                            // the patient's locality, ignoring case. PatientLocality takes
                            // precedence; the first address's Locality is used only when
                            // PatientLocality is empty. No match leaves the suggestion empty.
                            if (patientInsuranceInfo != null && !TextUtils.isEmpty(patientInsuranceInfo.PatientLocality)) {
                                for (int i = 0; i < mObjInsurance.mListInsurance.size(); i++) {
                                    if (patientInsuranceInfo.PatientLocality.equalsIgnoreCase(mObjInsurance.mListInsurance.get(i).CARRIER_LOCALITY)) {
                                        suggestedInsurance = mObjInsurance.mListInsurance.get(i).insPayerDescription;
                                        break;
                                    }
                                }
                            } else if (patientInsuranceInfo != null && patientInsuranceInfo.patientAddresses != null && patientInsuranceInfo.patientAddresses.size() > 0 && !TextUtils.isEmpty(patientInsuranceInfo.patientAddresses.get(0).Locality)) {
                                for (int i = 0; i < mObjInsurance.mListInsurance.size(); i++) {
                                    if (patientInsuranceInfo.patientAddresses.get(0).Locality.equalsIgnoreCase(mObjInsurance.mListInsurance.get(i).CARRIER_LOCALITY)) {
                                        suggestedInsurance = mObjInsurance.mListInsurance.get(i).insPayerDescription;
                                        break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Shown only when the list has at least one entry, so the popup never
                        // opens empty.
                        displayInsurancePopUP(mEdtIns, mObjInsurance);
                    } else {
                        // An empty result clears both the insurance text and the NICH number and
                        // drops the list-pick flag, so no stale selection survives.
                        General.ShowDialog("No record found", getActivity());
                        mEdtIns.requestFocus();
                        mEdtIns.setText("");
                        edtNICHNo.setText("");
                        isSearchInsurance = false;
                    }
                } else {
                    // Reached when the response is unsuccessful or has no body.
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }

            @Override
            public void onFailure(Call<SearchInsurance> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                // When the failure is due to lost connectivity, no error dialog is shown; the
                // progress dialog has already been dismissed above.
                if (!General.isInternetAvaiable(getActivity()))
                    return;
                General.ShowDialog("Something went wrong", getActivity());
            }
        });
    }

    /**
     * Shows a place-of-service list under mRView; a pick fills name, zip, city, state and address
     * and sets the order's treatment location.
     */
    private void displayPOSPopUP(View mRView, List<SearchPlaceOfService> mListPOS) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        PlaceOfSearchAdapter popupListAdapter = null;
        View layout = inflater.inflate(R.layout.popup_possearch, null);
        popupListAdapter = new PlaceOfSearchAdapter(getActivity(), mListPOS, true);
        ListView popup_listview = (ListView) layout.findViewById(R.id.popup_listview);
        popup_listview.setAdapter(popupListAdapter);
        popup_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    searchPos = new SearchPlaceOfService();
                    searchPos = searchPlaceOfService.get(i);
                    edtPlaceOfservice.setText(searchPos.name);
                    edtPlaceOfservice.setSelection(searchPos.name.length());
                    // Inserts a hyphen after the fifth character of a zip longer than five
                    // characters that has none, e.g. "123456789" becomes "12345-6789". A zip of
                    // five or fewer characters, or one already hyphenated, is shown as received.
                    if (searchPos.zip.trim().length() > 5 && !searchPos.zip.trim().contains("-")) {
                        String data = searchPos.zip.trim();
                        String first = data.substring(0, 5);
                        String second = data.substring(5, data.length());
                        String mrg = first + "-" + second;
                        edt_zip.setText(mrg);
                    } else {
                        edt_zip.setText(searchPos.zip);
                    }
                    edt_zip.setTextColor(Color.BLACK);
                    // The spinner gets a single-entry list holding the place of service's city and
                    // is disabled, so the city follows the chosen location.
                    String[] citys = new String[1];
                    citys[0] = searchPos.city;
                    sp_city.setEnabled(false);
                    ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_item, citys) {
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            View v = super.getDropDownView(position, convertView, parent);
                            RTextView tv = (RTextView) v;
                            if (!General.isEditable) {
                                tv.setTextColor(Color.BLACK);
                            }
                            return v;
                        }
                    };
                    sp_city.setAdapter(arrayAdapter);
                    edt_zip.setTextColor(Color.BLACK);
                    tv_state.setText(searchPos.state);
                    tv_state.setTextColor(Color.BLACK);
                    edt_address.setText(searchPos.address);
                    edt_address.setTextColor(Color.BLACK);
                    // Writes the trimmed location id onto the shared order held by
                    // OrderDetailActivity, so the choice outlives this fragment's fields.
                    OrderDetailActivity.mObj.newOrder.treatmentLocationID = searchPos.lOCID.trim();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs outside the try so the popup closes even if filling the fields threw.
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow = new PopupWindow(getActivity());
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch outside the popup closes it and is consumed (returns true); any other
                // touch passes through.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    mPopupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        DisplayPopup pop = new DisplayPopup(getActivity(), true);
        pop.displayPopup(mRView, mRView, layout, mPopupWindow);
    }

    /**
     * Shows a region list under mRView; a pick is kept in selectCountry and its name is written
     * into edt_Country.
     */
    private void displayCountryPopUP(View mRView, final List<RegionResponse> mCountryList) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RegionAdapter popupListAdapter = null;
        View layout = inflater.inflate(R.layout.popup_icdsearch, null);
        popupListAdapter = new RegionAdapter(getActivity(), mCountryList, true);
        ListView popup_listview = (ListView) layout.findViewById(R.id.popup_listview);
        popup_listview.setAdapter(popupListAdapter);
        popup_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    selectCountry = mCountryList.get(i);
                    edt_Country.setText(selectCountry.Name);
                    edt_Country.setSelection(selectCountry.Name.length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow = new PopupWindow(getActivity());
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    mPopupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        DisplayPopup pop = new DisplayPopup(getActivity(), false, false, false);
        pop.displayPopup(mRView, mRView, layout, mPopupWindow);
    }

    /**
     * Shows the insurance search results under mRView; a pick fills the insurance field and warns
     * if its carrier locality differs from the patient's.
     */
    private void displayInsurancePopUP(View mRView, SearchInsurance mListINS) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        InsuranceSearchAdapter popupListAdapter = null;
        View layout = inflater.inflate(R.layout.popup_icdsearch, null);
        popupListAdapter = new InsuranceSearchAdapter(getActivity(), mListINS.mListInsurance, true);
        ListView popup_listview = (ListView) layout.findViewById(R.id.popup_listview);
        popup_listview.setAdapter(popupListAdapter);
        popup_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // Marks the field's text as coming from a list pick rather than typed input;
                    // an empty search result clears it again.
                    isSearchInsurance = true;
                    insurence = mObjInsurance.mListInsurance.get(i);
                    mEdtIns.setText(insurence.insPayerDescription);
                    mEdtIns.setSelection(insurence.insPayerDescription.length());
                    // The mismatch warning is advisory: the chosen insurance stays in the field
                    // either way. It appears only when both localities are non-empty and differ,
                    // and names the suggestion only if one was found.
                    if (patientInsuranceInfo != null && !TextUtils.isEmpty(patientInsuranceInfo.PatientLocality) && !TextUtils.isEmpty(insurence.CARRIER_LOCALITY)) {
                        if (!(patientInsuranceInfo.PatientLocality.equalsIgnoreCase(insurence.CARRIER_LOCALITY))) {
                            if (!TextUtils.isEmpty(suggestedInsurance)) {
                                General.ShowDialog("Chosen insurance does not apply for POS. Suggested Insurance: " + suggestedInsurance, getContext());
                            } else {
                                General.ShowDialog("Chosen insurance does not apply for POS.", getContext());
                            }
                        }
                    } else if (patientInsuranceInfo != null && patientInsuranceInfo.patientAddresses != null && patientInsuranceInfo.patientAddresses.size() > 0 && !TextUtils.isEmpty(insurence.CARRIER_LOCALITY) && !TextUtils.isEmpty(patientInsuranceInfo.patientAddresses.get(0).Locality)) {
                        if (!patientInsuranceInfo.patientAddresses.get(0).Locality.equalsIgnoreCase(insurence.CARRIER_LOCALITY)) {
                            if (!TextUtils.isEmpty(suggestedInsurance)) {
                                General.ShowDialog("Chosen insurance does not apply for POS. Suggested Insurance: " + suggestedInsurance, getContext());
                            } else {
                                General.ShowDialog("Chosen insurance does not apply for POS.", getContext());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow = new PopupWindow(getActivity());
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    mPopupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        DisplayPopup pop = new DisplayPopup(getActivity(), true);
        pop.displayPopup(mRView, mRView, layout, mPopupWindow);
    }
}
