/*
 * Lets the user search facilities by text and pick one, returning the choice to the fragment that
 * opened this screen. Pressing done, go or Enter sends the trimmed text, with the user's practice
 * code, through an asynchronous Retrofit call and shows the results in the list. Tapping a row, or
 * the back icon, hands a SearchPlaceOfService (or null) to the target fragment through
 * SearchPlaceOfServices and then removes this fragment. The target fragment is cast to that
 * interface, so it must be set and implement it before this screen is shown.
 */
package com.dalvitro.fox.clinician.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.adapter.PlaceOfSearchAdapter;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.com.guestLogin.model.request.ReqSearchPOS;
import com.dalvitro.fox.com.guestLogin.model.response.SearchPlaceOfService;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RTextView;
import com.dalvitro.fox.widgets.SearchEditText;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Facility extends Fragment {
    public ImageView iv_logout, iv_filter;
    RTextView tv_header;
    View mview, mactionbar;
    SearchEditText etSearch;
    ListView list;
    RadioGroup radioGroup;
    LinearLayout searchState;
    private MyProgress mProgress;
    String searchStateTreatment = "", searchStateHomeHealth = "";
    /**
     * Holds the last non-empty search result, which is also the adapter's data, so a row position
     * clicked in the list indexes straight into it.
     */
    List<SearchPlaceOfService> selectedPOS;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mview = inflater.inflate(R.layout.aco_snf_search, container, false);
        etSearch = mview.findViewById(R.id.etSearch);
        list = (ListView) mview.findViewById(R.id.list);
        mactionbar = mview.findViewById(R.id.actionBar);
        iv_logout = mview.findViewById(R.id.iv_logout);
        iv_filter = mview.findViewById(R.id.iv_filter);
        tv_header = mview.findViewById(R.id.tv_header);
        tv_header.setText("Facility");
        radioGroup = mview.findViewById(R.id.searchTreatmentLocation);
        searchState = mview.findViewById(R.id.searchState);
        searchState.setVisibility(View.GONE);
        etSearch.setHint("Search facility");
        // Hands a limit of 50 and a pattern of letters, digits, space and . , - @ _ to General's
        // input helper for the search box.
        General.setInputTypeEditText(etSearch, 50, "[A-Za-z0-9.,\\-@_. ]+");
        iv_logout.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.icon_back));
        iv_filter.setVisibility(View.GONE);
        mactionbar.setVisibility(View.VISIBLE);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // RadioGroup reports -1 when the check is cleared, which leaves both scopes
                // unchanged.
                if (checkedId != -1) {
                    if (checkedId == R.id.tvMyState) {
                        // My State scope copies the logged-in user's state; the All branch below
                        // resets both to empty. Either choice clears the list so results from the
                        // previous scope do not stay on screen.
                        searchStateTreatment = General.userLoginResponse.state;
                        searchStateHomeHealth = General.userLoginResponse.state;
                        etSearch.setHint("Search by My State");
                        list.setAdapter(null);
                    } else if (checkedId == R.id.tvAll) {
                        searchStateTreatment = "";
                        searchStateHomeHealth = "";
                        etSearch.setHint("Search by All");
                        list.setAdapter(null);
                    }
                }

            }
        });

        // Backing out sends null to the target fragment to mean nothing was chosen, then removes
        // this fragment with the same slide animation used after a pick.
        iv_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                General.hideSoftKeyboard(getActivity());
                ((SearchPlaceOfServices) getTargetFragment()).UpdateView(null);
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fTransaction = fragmentManager.beginTransaction();
                fTransaction.setCustomAnimations(R.anim.left_to_right_start, R.anim.left_to_right_end);
                fTransaction.remove(Facility.this);
                fTransaction.commit();

            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // A null event, which soft keyboards send for an editor action, starts a search
                // only for Done; other actions are followed by an Enter key event, which does.
                if (event == null ? actionId == EditorInfo.IME_ACTION_DONE : event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Only null or key-down events for the done, go or unspecified actions start a search
                    if ((actionId == EditorInfo.IME_ACTION_DONE) ||
                            (actionId == EditorInfo.IME_ACTION_GO) ||
                            (actionId == EditorInfo.IME_ACTION_UNSPECIFIED)) {
                        General.hideSoftKeyboard(getActivity());
                        // Blank or whitespace-only text shows a prompt instead of calling the
                        // service; the keyboard is already hidden at this point.
                        if (etSearch.getText().toString().trim().isEmpty()) {
                            General.ShowDialog("Please enter search criteria", getActivity());
                            return false;
                        }
                        try {

                            ReqSearchPOS mObjPos = new ReqSearchPOS();
                            // Only the trimmed text is sent, so "  Mercy " is searched as "Mercy".
                            mObjPos.mStrSearch = etSearch.getText().toString().trim();
                            getSearchPlaceOfOrder(etSearch, mObjPos);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                // Returning false in every case leaves the editor's default handling of the action
                // in place.
                return false;
            }
        });

        list.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {

                // The row position i is used on selectedPOS, the same list the adapter shows. Any
                // exception from the cast, the lookup or the transaction is printed and the
                // fragment stays open.
                try {

                    ((SearchPlaceOfServices) getTargetFragment()).UpdateView(selectedPOS.get(i));
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fTransaction = fragmentManager.beginTransaction();
                    fTransaction.setCustomAnimations(R.anim.left_to_right_start, R.anim.left_to_right_end);
                    fTransaction.remove(Facility.this);
                    fTransaction.commit();

                } catch (Exception x) {
                    x.printStackTrace();
                }
            }
        });

        return mview;
    }

    /**
     * Returns without a request or message when General reports no connection. Otherwise it shows
     * a progress dialog and enqueues the search; results arrive later in onResponse or onFailure.
     * Calling it again before a response replaces mProgress, and each callback dismisses only the
     * dialog that field holds then.
     */
    public void getSearchPlaceOfOrder(final EditText mEdtIns, final ReqSearchPOS mObjPos) {

        if (!General.isInternetAvaiable(getActivity()))
            return;

        mProgress = MyProgress.show(getActivity(), "Loading please wait.");

        RAPIClient.getClient().create(RAPIClient.ApiInterface.class)
                .getPlaceOfService(mObjPos.mStrSearch, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<List<SearchPlaceOfService>>() {
            @Override
            public void onResponse(@NonNull Call<List<SearchPlaceOfService>> call, Response<List<SearchPlaceOfService>> mObj) {
                // The dialog is dismissed first on every response path so it never stays over the
                // result or the error dialog.
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();
                // An empty list is treated like a failed or body-less response: "No record found"
                // is shown and the list is cleared. selectedPOS keeps its old value in that case,
                // but with no adapter there are no rows to click.
                if (mObj != null && mObj.isSuccessful() && mObj.body() != null && mObj.body().size() > 0) {
                    selectedPOS = mObj.body();
                    PlaceOfSearchAdapter mPlaceAdapter = new PlaceOfSearchAdapter(getActivity(), selectedPOS, true);
                    list.setAdapter(mPlaceAdapter);
                } else {
                    General.ShowDialog("No record found", getActivity());
                    list.setAdapter(null);
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<SearchPlaceOfService>> call, @NonNull Throwable t) {
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();

                // A failure while offline closes the progress dialog without showing any message;
                // the generic error appears only when a connection is present.
                if (!General.isInternetAvaiable(getActivity()))
                    return;

                General.ShowDialog("Something went wrong", getActivity());
            }
        });
    }

    /**
     * Implemented by the fragment that opens this screen; UpdateView gets the chosen row's item,
     * or null when the user backs out.
     */
    public interface SearchPlaceOfServices {
        void UpdateView(SearchPlaceOfService mObj);
    }
}
