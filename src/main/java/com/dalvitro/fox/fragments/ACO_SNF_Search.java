/*
 * Presents a search screen whose mode is chosen by the "selctedFragment" argument. That mode sets
 * the hint, the allowed characters, which backend search runs on the keyboard's action key, and
 * which response list a tapped row is read from. Non-internal users choose between two state
 * scopes, one for treatment locations and one for home health, and each is saved in encrypted
 * default preferences so the next screen starts with it. Each search stores its response in a
 * field. A row tap passes the matching model to the target fragment through one of the three
 * callback interfaces, then removes this fragment.
 */
package com.dalvitro.fox.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.adapter.Aco_Snf_HHHAdapter;
import com.dalvitro.fox.com.guestLogin.adapter.RegionAdapter;
import com.dalvitro.fox.com.guestLogin.adapter.TreatmentLocationsAdapter;
import com.dalvitro.fox.com.guestLogin.common.EDEAS;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.com.guestLogin.model.request.ReqSearchACO;
import com.dalvitro.fox.com.guestLogin.model.response.RegionResponse;
import com.dalvitro.fox.com.guestLogin.model.response.SearchHHH;
import com.dalvitro.fox.com.guestLogin.model.response.SearchTreatmentLoactions;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.serviceclient.RAPIClient.ApiInterface;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RTextView;
import com.dalvitro.fox.widgets.SearchEditText;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ACO_SNF_Search extends Fragment {

    View mview;
    SearchEditText etSearch;
    ListView list;
    Aco_Snf_HHHAdapter aco_snf_hhhAdapter;
    TreatmentLocationsAdapter treatmentLocationsAdapter;
    RegionAdapter regionAdapter;
    /**
     * Mode key read from the arguments. The code compares it, ignoring case, with aco, snf, hhh,
     * prod, TLocation and TRegion. Any other value, including this empty default, matches no
     * branch, so no search runs and row taps pass nothing back.
     */
    String selectedFRag = "";
    public ImageView iv_filter, iv_logout;
    View mactionbar;
    RTextView tv_header;
    SharedPreferences preference;
    android.content.SharedPreferences.Editor editors;
    RadioGroup radioGroup;
    LinearLayout searchState;
    /**
     * Scope strings sent as the state filter. Empty means all states; otherwise each holds the
     * logged-in user's state. The radio listener always sets both together.
     */
    String searchStateTreatment = "";
    String searchStateHomeHealth = "";
    MyProgress myProgress;
    /**
     * These keep the most recent response of each kind, so a row position in a tap can be mapped
     * back to the model list the adapter was built from.
     */
    List<RegionResponse> regionResponse;
    SearchTreatmentLoactions searchTreatmentLoactions;
    SearchHHH searchHHH;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mview = inflater.inflate(R.layout.aco_snf_search, container, false);
        etSearch = mview.findViewById(R.id.etSearch);
        list = mview.findViewById(R.id.list);
        mactionbar = mview.findViewById(R.id.actionBar);
        iv_logout = mview.findViewById(R.id.iv_logout);
        iv_filter = mview.findViewById(R.id.iv_filter);
        tv_header = mview.findViewById(R.id.tv_header);
        tv_header.setText("Treatment Location");

        radioGroup = mview.findViewById(R.id.searchTreatmentLocation);
        searchState = mview.findViewById(R.id.searchState);

        // Default preferences hold the encrypted scope choice from earlier searches, under
        // "treatmentSearch" and "homeHealthSearch".
        preference = PreferenceManager.getDefaultSharedPreferences(getContext());
        editors = preference.edit();

        // Internal users get no state filter: the scope row is hidden and both scopes stay empty,
        // so every search they run covers all states.
        if (General.userLoginResponse.uSERTYPE.equalsIgnoreCase("Internal") || General.userLoginResponse.uSERTYPE.equalsIgnoreCase("Internal_User")) {
            searchState.setVisibility(View.GONE);
            searchStateTreatment = "";
            searchStateHomeHealth = "";
        } else {
            searchState.setVisibility(View.VISIBLE);
            try {
                // getString returns null when the key was never written. If the decrypted value is
                // null, the equalsIgnoreCase call below throws NullPointerException, which the
                // catch below logs, and the scope keeps its empty start value.
                searchStateTreatment = new EDEAS().decrypt(preference.getString("treatmentSearch", null));

                // getSearchTreatmentLocation stores the word "state" or "all", so only a stored
                // "state" restores My State. For example, a stored "all" checks tvAll and clears
                // the scope.
                if (searchStateTreatment.equalsIgnoreCase("state")) {
                    radioGroup.check(R.id.tvMyState);
                    searchStateTreatment = General.userLoginResponse.state;
                } else {
                    radioGroup.check(R.id.tvAll);
                    searchStateTreatment = "";
                }


                // Both preference branches call check() on the same radio group, so this
                // home-health read runs last and decides which button shows as selected; the
                // treatment-location mode below shows the treatment choice again. If either
                // read throws, the catch below leaves that state string as it was, and it starts
                // out empty.
                searchStateHomeHealth = new EDEAS().decrypt(preference.getString("homeHealthSearch", null));
                // getSearchHHH stores either the user's state itself or an empty string, so any
                // non-empty decrypted value means My State was used last time.
                if (!searchStateHomeHealth.isEmpty()) {
                    radioGroup.check(R.id.tvMyState);
                    searchStateHomeHealth = General.userLoginResponse.state;
                } else {
                    radioGroup.check(R.id.tvAll);
                    searchStateHomeHealth = "";
                }
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        try {
            // If the arguments are missing, the exception is logged by the catch at the end of
            // this block. The listeners below are still attached either way.
            selectedFRag = getArguments().getString("selctedFragment");
            if (selectedFRag.equalsIgnoreCase("aco")) {
                etSearch.setHint("Search by ACO");
                // aco, snf, hhh and TLocation share a pattern that also allows dot, comma, hyphen,
                // @, underscore and space. prod and TRegion use a narrower set of letters, digits,
                // hyphen, underscore and space. Each mode passes a limit of 50.
                General.setInputTypeEditText(etSearch, 50, "[A-Za-z0-9.,\\-@_. ]+");
                // ACO, SNF and HHH searches send no state, so the scope row and the action bar are
                // hidden in these modes.
                mactionbar.setVisibility(View.GONE);
                searchState.setVisibility(View.GONE);
            } else if (selectedFRag.equalsIgnoreCase("snf")) {
                etSearch.setHint("Search by SNF");
                General.setInputTypeEditText(etSearch, 50, "[A-Za-z0-9.,\\-@_. ]+");
                mactionbar.setVisibility(View.GONE);
                searchState.setVisibility(View.GONE);
            } else if (selectedFRag.equalsIgnoreCase("hhh")) {
                etSearch.setHint("Search by HHH");
                General.setInputTypeEditText(etSearch, 50, "[A-Za-z0-9.,\\-@_. ]+");
                mactionbar.setVisibility(View.GONE);
                searchState.setVisibility(View.GONE);
            } else if (selectedFRag.equalsIgnoreCase("TLocation")) {
                etSearch.setHint("Search by Treatment Location");
                General.setInputTypeEditText(etSearch, 50, "[A-Za-z0-9.,\\-@_. ]+");
                // The action bar, with its header and back icon, is shown only in the TLocation
                // and TRegion modes.
                if (mactionbar.getVisibility() == View.GONE) {
                    mactionbar.setVisibility(View.VISIBLE);
                }
                // For internal users the treatment scope is always empty here, so tvAll is checked
                // even though the row is hidden below.
                radioGroup.check(searchStateTreatment.isEmpty() ? R.id.tvAll : R.id.tvMyState);

                if (General.userLoginResponse.uSERTYPE.equalsIgnoreCase("Internal") || General.userLoginResponse.uSERTYPE.equalsIgnoreCase("Internal_User")) {
                    searchState.setVisibility(View.GONE);
                } else {
                    searchState.setVisibility(View.VISIBLE);
                }
            } else if (selectedFRag.equalsIgnoreCase("prod")) {
                // prod runs the same backend search as hhh, but it sends the home-health scope, so
                // non-internal users see the scope row here.
                etSearch.setHint("Search by Home Health");
                General.setInputTypeEditText(etSearch, 50, "[A-Za-z0-9-_ ]+");
                mactionbar.setVisibility(View.GONE);
                if (General.userLoginResponse.uSERTYPE.equalsIgnoreCase("Internal") || General.userLoginResponse.uSERTYPE.equalsIgnoreCase("Internal_User")) {
                    searchState.setVisibility(View.GONE);
                } else {
                    searchState.setVisibility(View.VISIBLE);
                }
            } else if (selectedFRag.equalsIgnoreCase("TRegion")) {
                etSearch.setHint("Search by Region");
                General.setInputTypeEditText(etSearch, 50, "[A-Za-z0-9-_ ]+");
                if (mactionbar.getVisibility() == View.GONE) {
                    mactionbar.setVisibility(View.VISIBLE);
                }

                // Region search does not read either scope string, so the scope row is hidden and
                // the header is replaced.
                tv_header.setText("Region");
                searchState.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The icon in the logout slot is swapped for a back arrow; its click handler below works
        // as back, not as logout.
        iv_logout.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.icon_back));
        iv_filter.setVisibility(View.GONE);
        // The listener is attached only after the start-up check() calls, so those calls do not
        // clear the list or change the hint. A user change sets both scopes at once and empties
        // the list, so rows from a search under the old scope can't be tapped.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.tvMyState) {
                    searchStateTreatment = General.userLoginResponse.state;
                    searchStateHomeHealth = General.userLoginResponse.state;
                    etSearch.setHint("Search by My State");
                    list.setAdapter(null);
                } else if (i == R.id.tvAll) {
                    searchStateTreatment = "";
                    searchStateHomeHealth = "";
                    etSearch.setHint("Search by All");
                    list.setAdapter(null);
                }
            }
        });

        // Back in TLocation or TRegion mode passes null to the target's UpdateView before this
        // fragment is removed with a slide animation. The target fragment must implement the
        // interface matching the mode, or the cast fails.
        iv_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                General.hideSoftKeyboard(getActivity());
                if (selectedFRag.equalsIgnoreCase("TLocation")) {
                    UpdateTreatLoc selectedlist = (UpdateTreatLoc) getTargetFragment();
                    selectedlist.UpdateView(null);
                } else if (selectedFRag.equalsIgnoreCase("TRegion")) {
                    UpdateRegion selectedlist = (UpdateRegion) getTargetFragment();
                    selectedlist.UpdateView(null);
                }

                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.left_to_right_start, R.anim.left_to_right_end);
                transaction.remove(ACO_SNF_Search.this);
                transaction.commit();
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the key-down event of a key is handled, and the soft keyboard's Done, which
                // arrives with a null event and no Enter key after it, so one press starts one
                // search. Every path returns false, which leaves the editor's default action
                // handling in place.
                if (event == null ? actionId == EditorInfo.IME_ACTION_DONE : event.getAction() == KeyEvent.ACTION_DOWN) {
                    // IME_NULL is the action id that arrives with a hardware Enter key, so both
                    // the physical keyboard and the soft keyboard can start a search.
                    if ((actionId == EditorInfo.IME_ACTION_DONE) || (actionId == EditorInfo.IME_ACTION_GO) || (actionId == EditorInfo.IME_NULL)) {
                        General.hideSoftKeyboard(getActivity());
                        // Text that is empty after trimming shows a prompt and sends no request.
                        if (etSearch.getText().toString().trim().isEmpty()) {
                            General.ShowDialog("Please enter search criteria", getActivity());
                            return false;
                        }
                        // hhh and prod both go to getSearchHHH, which branches on the mode again
                        // to decide the state filter and whether to save the scope.
                        try {
                            if (selectedFRag.equalsIgnoreCase("aco")) {
                                getSearchACO();
                            } else if (selectedFRag.equalsIgnoreCase("snf")) {
                                getSearchSNF();
                            } else if (selectedFRag.equalsIgnoreCase("hhh") || selectedFRag.equalsIgnoreCase("prod")) {
                                getSearchHHH();
                            } else if (selectedFRag.equalsIgnoreCase("TLocation")) {
                                getSearchTreatmentLocation();
                            } else if (selectedFRag.equalsIgnoreCase("TRegion")) {
                                getSearchRegion();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        return false;
                    }
                }
                return false;
            }
        });

        // Position i indexes the list the current adapter was built from. For example, in snf mode
        // a tap on the third row reads searchHHH.SNFs.get(2). A null response field, a failed cast
        // or a bad index is caught and logged, and the fragment stays open.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    if (selectedFRag.equalsIgnoreCase("aco")) {
                        SearchHHH.HHH obj = searchHHH.ACOs.get(i);
                        Update selectedlist = (Update) getTargetFragment();
                        selectedlist.UpdateView(obj, selectedFRag);
                    } else if (selectedFRag.equalsIgnoreCase("snf")) {
                        SearchHHH.HHH obj = searchHHH.SNFs.get(i);
                        Update selectedlist = (Update) getTargetFragment();
                        selectedlist.UpdateView(obj, selectedFRag);
                    } else if (selectedFRag.equalsIgnoreCase("hhh") || selectedFRag.equalsIgnoreCase("prod")) {
                        SearchHHH.HHH obj = searchHHH.hHHs.get(i);
                        Update selectedlist = (Update) getTargetFragment();
                        selectedlist.UpdateView(obj, selectedFRag);
                    } else if (selectedFRag.equalsIgnoreCase("TLocation")) {
                        SearchTreatmentLoactions.TreatmentLoaction obj2 = searchTreatmentLoactions.treatmentLoactions.get(i);
                        UpdateTreatLoc selectedlist = (UpdateTreatLoc) getTargetFragment();
                        selectedlist.UpdateView(obj2);
                    } else if (selectedFRag.equalsIgnoreCase("TRegion")) {
                        RegionResponse obj3 = regionResponse.get(i);
                        UpdateRegion selectedlist = (UpdateRegion) getTargetFragment();
                        selectedlist.UpdateView(obj3);
                    }
                    // Removal runs only after the callback returned without throwing, because an
                    // exception jumps straight to the catch.
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(R.anim.left_to_right_start, R.anim.left_to_right_end);
                    transaction.remove(ACO_SNF_Search.this);
                    transaction.commit();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return mview;
    }

    /**
     * Sends the trimmed text, the request object's state, the header value and the user's practice
     * code. The body is copied into a new list held in regionResponse, which row taps in TRegion
     * mode read from.
     */
    private void getSearchRegion() {
        // With no connection it returns before the progress dialog is created, so there is nothing
        // to dismiss later.
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        // The dialog is kept in a field so that whichever callback runs first can dismiss it.
        myProgress = MyProgress.show(getActivity(), "Loading");
        final ReqSearchACO obj = new ReqSearchACO();
        obj.mStrSearch = etSearch.getText().toString().trim();
        ApiInterface apiService =
                RAPIClient.getClient().create(ApiInterface.class);
        Call<List<RegionResponse>> call = apiService.getSearchRegion(obj.mStrSearch, obj.state, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);
        call.enqueue(new Callback<List<RegionResponse>>() {
            @Override
            public void onResponse(Call<List<RegionResponse>> call, Response<List<RegionResponse>> mObj) {
                myProgress.dismiss();
                // A null body leaves the list and the dialog state as they were; there is no error
                // message in this case.
                if (mObj != null && mObj.body() != null) {
                    regionResponse = new ArrayList<>();
                    regionResponse.addAll(mObj.body());
                    if (regionResponse != null && regionResponse.size() > 0) {
                        regionAdapter = new RegionAdapter(getActivity(), regionResponse, false);
                        list.setAdapter(regionAdapter);
                    } else {
                        General.ShowDialog("No record found", getActivity());
                        list.setAdapter(null);
                        etSearch.requestFocus();
                        return;
                    }
                }
            }

            @Override
            public void onFailure(Call<List<RegionResponse>> call, Throwable t) {

                // A failure while offline ends silently; any other failure shows a generic error
                // dialog.
                if (myProgress != null && myProgress.isShowing()) {
                    myProgress.dismiss();
                }
                if (!General.isInternetAvaiable(getActivity())) {
                    return;
                }
                General.ShowDialog("Something went wrong", getActivity());
            }
        });
    }

    /**
     * SNF search sends only the text, header and practice code, with no state. A null body shows
     * an error, and an empty SNFs list shows "No record found".
     */
    public void getSearchSNF() {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        myProgress = MyProgress.show(getActivity(), "Loading");
        final ReqSearchACO obj = new ReqSearchACO();
        obj.mStrSearch = etSearch.getText().toString().trim();
        ApiInterface apiService =
                RAPIClient.getClient().create(ApiInterface.class);
        Call<SearchHHH> call = apiService.getSearchSNF(obj.mStrSearch, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);
        call.enqueue(new Callback<SearchHHH>() {
            @Override
            public void onResponse(Call<SearchHHH> call, Response<SearchHHH> mObj) {
                myProgress.dismiss();
                if (mObj != null && mObj.body() != null) {
                    // The whole response is kept, because row taps in snf mode read searchHHH.SNFs
                    // by position.
                    searchHHH = mObj.body();
                    if (searchHHH.SNFs != null && searchHHH.SNFs.size() > 0) {
                        aco_snf_hhhAdapter = new Aco_Snf_HHHAdapter(getActivity(), searchHHH.SNFs);
                        list.setAdapter(aco_snf_hhhAdapter);
                    } else {
                        General.ShowDialog("No record found", getActivity());
                        list.setAdapter(null);
                        etSearch.requestFocus();
                        return;
                    }
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                    return;
                }
            }

            @Override
            public void onFailure(Call<SearchHHH> call, Throwable t) {

                if (myProgress != null && myProgress.isShowing()) {
                    myProgress.dismiss();
                }
                if (!General.isInternetAvaiable(getActivity())) {
                    return;
                }
                General.ShowDialog("Something went wrong", getActivity());
            }
        });
    }

    /**
     * Serves both hhh and prod. prod applies the home-health scope and saves it before the request
     * is sent, so the saved choice is kept even if the request then fails.
     */
    public void getSearchHHH() {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        myProgress = MyProgress.show(getActivity(), "Loading");
        final ReqSearchACO obj = new ReqSearchACO();
        obj.mStrSearch = etSearch.getText().toString().trim();

        // hhh always searches all states. prod sends the current home-health scope.
        if (selectedFRag.equalsIgnoreCase("hhh")) {
            obj.state = "";
        } else {
            obj.state = searchStateHomeHealth;

            // Example: a user whose state is CA picks My State, so the scope is CA. CA is
            // encrypted and saved, and the next onCreateView finds a non-empty value and checks My
            // State. Any other scope saves an empty string, which restores All.
            if (obj.state.equalsIgnoreCase(General.userLoginResponse.state)) {
                try {
                    editors.putString("homeHealthSearch", new EDEAS().encrypt(General.userLoginResponse.state));
                    editors.commit();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (InvalidKeyException e) {
                    e.printStackTrace();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (NoSuchPaddingException e) {
                    e.printStackTrace();
                } catch (InvalidAlgorithmParameterException e) {
                    e.printStackTrace();
                } catch (IllegalBlockSizeException e) {
                    e.printStackTrace();
                } catch (BadPaddingException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    editors.putString("homeHealthSearch", new EDEAS().encrypt(""));
                    editors.commit();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (InvalidKeyException e) {
                    e.printStackTrace();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (NoSuchPaddingException e) {
                    e.printStackTrace();
                } catch (InvalidAlgorithmParameterException e) {
                    e.printStackTrace();
                } catch (IllegalBlockSizeException e) {
                    e.printStackTrace();
                } catch (BadPaddingException e) {
                    e.printStackTrace();
                }
            }
        }
        ApiInterface apiService =
                RAPIClient.getClient().create(ApiInterface.class);
        // The call sends obj.state, so the hhh and prod modes differ only in this filter.
        Call<SearchHHH> call = apiService.getSearchHHH(obj.mStrSearch, obj.state, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);
        call.enqueue(new Callback<SearchHHH>() {
            @Override
            public void onResponse(Call<SearchHHH> call, Response<SearchHHH> mObj) {
                // Results are read from searchHHH.hHHs, the list row taps use for both hhh and
                // prod.
                myProgress.dismiss();
                if (mObj != null && mObj.body() != null) {
                    searchHHH = mObj.body();
                    if (searchHHH.hHHs != null && searchHHH.hHHs.size() > 0) {
                        aco_snf_hhhAdapter = new Aco_Snf_HHHAdapter(getActivity(), searchHHH.hHHs);
                        list.setAdapter(aco_snf_hhhAdapter);
                    } else {
                        General.ShowDialog("No record found", getActivity());
                        list.setAdapter(null);
                        etSearch.requestFocus();
                        return;
                    }
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                    return;
                }
            }

            @Override
            public void onFailure(Call<SearchHHH> call, Throwable t) {

                if (myProgress != null && myProgress.isShowing()) {
                    myProgress.dismiss();
                }
                if (!General.isInternetAvaiable(getActivity())) {
                    return;
                }
                General.ShowDialog("Something went wrong", getActivity());
            }
        });
    }

    /**
     * ACO search sends no state and no scope is saved. Results come from the ACOs list of the
     * response.
     */
    public void getSearchACO() {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        myProgress = MyProgress.show(getActivity(), "Loading");
        final ReqSearchACO obj = new ReqSearchACO();
        obj.mStrSearch = etSearch.getText().toString().trim();
        ApiInterface apiService =
                RAPIClient.getClient().create(ApiInterface.class);
        Call<SearchHHH> call = apiService.getSearchACO(obj.mStrSearch, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);
        call.enqueue(new Callback<SearchHHH>() {
            @Override
            public void onResponse(Call<SearchHHH> call, Response<SearchHHH> mObj) {
                myProgress.dismiss();
                if (mObj != null && mObj.body() != null) {
                    // Kept for row taps in aco mode, which read searchHHH.ACOs by position.
                    searchHHH = mObj.body();
                    if (searchHHH.ACOs != null && searchHHH.ACOs.size() > 0) {
                        aco_snf_hhhAdapter = new Aco_Snf_HHHAdapter(getActivity(), searchHHH.ACOs);
                        list.setAdapter(aco_snf_hhhAdapter);
                    } else {
                        General.ShowDialog("No record found", getActivity());
                        list.setAdapter(null);
                        etSearch.requestFocus();
                        return;
                    }
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                    return;
                }
            }

            @Override
            public void onFailure(Call<SearchHHH> call, Throwable t) {

                if (myProgress != null && myProgress.isShowing()) {
                    myProgress.dismiss();
                }
                if (!General.isInternetAvaiable(getActivity())) {
                    return;
                }
                General.ShowDialog("Something went wrong", getActivity());
            }
        });
    }

    /**
     * Saves the words "state" or "all" rather than the state itself; onCreateView compares the
     * stored value with "state", ignoring case. Saving happens before the request, so the choice
     * is kept even if the request fails.
     */
    public void getSearchTreatmentLocation() {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        myProgress = MyProgress.show(getActivity(), "Loading");
        final ReqSearchACO obj = new ReqSearchACO();
        obj.mStrSearch = etSearch.getText().toString().trim();
        obj.state = searchStateTreatment;

        // An empty scope, which means All, never equals the user's state, so "all" is stored. A
        // selected My State stores "state".
        if (obj.state.equalsIgnoreCase(General.userLoginResponse.state)) {
            try {
                editors.putString("treatmentSearch", new EDEAS().encrypt("state"));
                editors.commit();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (NoSuchPaddingException e) {
                e.printStackTrace();
            } catch (InvalidAlgorithmParameterException e) {
                e.printStackTrace();
            } catch (IllegalBlockSizeException e) {
                e.printStackTrace();
            } catch (BadPaddingException e) {
                e.printStackTrace();
            }
        } else {
            try {
                editors.putString("treatmentSearch", new EDEAS().encrypt("all"));
                editors.commit();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (NoSuchPaddingException e) {
                e.printStackTrace();
            } catch (InvalidAlgorithmParameterException e) {
                e.printStackTrace();
            } catch (IllegalBlockSizeException e) {
                e.printStackTrace();
            } catch (BadPaddingException e) {
                e.printStackTrace();
            }
        }
        ApiInterface apiService =
                RAPIClient.getClient().create(ApiInterface.class);
        Call<SearchTreatmentLoactions> call = apiService.getSearchTreatmentLocation(obj.mStrSearch, obj.state, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);
        call.enqueue(new Callback<SearchTreatmentLoactions>() {
            @Override
            public void onResponse(Call<SearchTreatmentLoactions> call, Response<SearchTreatmentLoactions> mObj) {
                myProgress.dismiss();
                // As in the region search, a null body shows nothing. An empty list shows "No
                // record found", clears the list and returns focus to the search box.
                if (mObj != null && mObj.body() != null) {
                    // Kept so that row taps in TLocation mode can read treatmentLoactions by
                    // position.
                    searchTreatmentLoactions = mObj.body();
                    if (searchTreatmentLoactions.treatmentLoactions != null && searchTreatmentLoactions.treatmentLoactions.size() > 0) {
                        treatmentLocationsAdapter = new TreatmentLocationsAdapter(getActivity(), searchTreatmentLoactions.treatmentLoactions);
                        list.setAdapter(treatmentLocationsAdapter);
                    } else {
                        General.ShowDialog("No record found", getActivity());
                        list.setAdapter(null);
                        etSearch.requestFocus();
                        return;
                    }
                }
            }

            @Override
            public void onFailure(Call<SearchTreatmentLoactions> call, Throwable t) {

                if (myProgress != null && myProgress.isShowing()) {
                    myProgress.dismiss();
                }
                if (!General.isInternetAvaiable(getActivity())) {
                    return;
                }
                General.ShowDialog("Something went wrong", getActivity());
            }
        });
    }

    /**
     * Target fragments in the aco, snf, hhh and prod modes must implement this. They receive the
     * tapped row together with the mode key, so one receiver can tell which kind of search was
     * made.
     */
    public interface Update {
        public void UpdateView(SearchHHH.HHH obj, String selctedFragment);
    }

    /**
     * In TLocation mode the target receives the tapped location, or null when the user goes back
     * without choosing.
     */
    public interface UpdateTreatLoc {
        public void UpdateView(SearchTreatmentLoactions.TreatmentLoaction obj);
    }

    /**
     * In TRegion mode the target receives the tapped region, or null when the user goes back
     * without choosing.
     */
    public interface UpdateRegion {
        public void UpdateView(RegionResponse obj);
    }
}
