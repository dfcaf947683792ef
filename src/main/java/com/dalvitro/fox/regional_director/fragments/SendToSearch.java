/*
 * Lets the user search Send To entries by text and hands the chosen one back to the fragment that
 * opened this screen. onCreateView sets up the search layout, a back button that removes this
 * fragment, an editor action that starts searchSendTo, and a row click handler. searchSendTo fills
 * searchSendTos and the list adapter from the server. The click handler reads the tapped row from
 * that field, passes it to the target fragment through UpdateUI, and removes this fragment. Before
 * any row is tapped, the opener must set a target fragment that implements UpdateUI.
 */
package com.dalvitro.fox.regional_director.fragments;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.com.guestLogin.model.response.SearchOrderRef;
import com.dalvitro.fox.regional_director.adapter.SendToAdapter;
import com.dalvitro.fox.regional_director.model.response.SearchSendTo;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RTextView;
import com.dalvitro.fox.widgets.SearchEditText;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendToSearch extends Fragment {
    ImageView iv_logout, iv_filter;
    SearchEditText etSearch;
    ListView list;
    ArrayList<SearchSendTo> searchSendTos;
    View mview;
    private MyProgress mProgress;
    RTextView tv_header, tv_state;
    SearchOrderRef searchOrderRef;
    SendToAdapter sendToAdapter;
    String selectedFRag = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mview = inflater.inflate(R.layout.order_referrel_search, container, false);
        etSearch = mview.findViewById(R.id.etSearch);
        list = mview.findViewById(R.id.list);
        iv_logout = mview.findViewById(R.id.iv_logout);
        iv_filter = mview.findViewById(R.id.iv_filter);
        tv_header = mview.findViewById(R.id.tv_header);
        // The layout's filter button has no role here, and its logout button is reused as a back
        // button.
        iv_filter.setVisibility(View.GONE);
        iv_logout.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.icon_back));
        tv_header.setText("Send To");
        etSearch.setHint("Search Send To");
        // Input is limited to 50 characters.
        General.setInputTypeEditText(etSearch, 50, "[A-Za-z0-9.,\\-@_. ]+");

        iv_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden first so that it does not stay open over the screen left
                // behind.
                General.hideSoftKeyboard(getActivity());
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.setCustomAnimations(R.anim.left_to_right_start, R.anim.left_to_right_end);
                ft.remove(SendToSearch.this);
                ft.commit();
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search runs for a key event with ACTION_DOWN, and for the soft keyboard's
                // Done, which arrives with a null event and no Enter key after it.
                if (event == null ? actionId == EditorInfo.IME_ACTION_DONE : (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // IME_NULL covers a hardware Enter key that passed the ACTION_DOWN check
                    // above; Done and Go come from the soft keyboard.
                    if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_NULL) {
                        General.hideSoftKeyboard(getActivity());
                        // A blank or spaces-only query asks the user for input instead of calling
                        // the server.
                        if (etSearch.getText().toString().trim().isEmpty()) {
                            General.ShowDialog("Please enter Send To", getActivity());

                            return false;
                        }
                        searchSendTo();
                        // Every path returns false, so the action is not consumed and the system's
                        // default handling of it still runs.
                        return false;
                    }
                    return false;
                }
                return false;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                // Without a connection the tap is ignored and this screen stays open.
                if (!General.isInternetAvaiable(getActivity()))
                    return;

                // The position indexes the latest search results, the same list the adapter was
                // built from.
                SearchSendTo sendRefData = searchSendTos.get(position);
                // getTargetFragment must return a fragment that implements UpdateUI; a null target
                // throws NullPointerException on the call, and any other type throws
                // ClassCastException.
                UpdateUI targeFragemt = (UpdateUI) getTargetFragment();
                targeFragemt.UpdateView(sendRefData);
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.setCustomAnimations(R.anim.left_to_right_start, R.anim.left_to_right_end);
                ft.remove(SendToSearch.this);
                ft.commit();
            }
        });
        return mview;
    }

    /**
     * Sends the trimmed query with the header value and the practice code. Without a connection
     * nothing is sent and no progress dialog appears.
     */
    private void searchSendTo() {
        if (!General.isInternetAvaiable(getActivity()))
            return;
        mProgress = MyProgress.show(getActivity(), "Loading Data.");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).SearchSendTo(
                etSearch.getText().toString().trim()
                , ServicesLinks.HEADER_VALUE
                , General.userLoginResponse.PracticeCode
        ).enqueue(new Callback<List<SearchSendTo>>() {
            @Override
            public void onResponse(Call<List<SearchSendTo>> call, Response<List<SearchSendTo>> response) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (response == null || response.body() == null || !response.isSuccessful()) {

                    General.ShowDialog("Something went wrong", getActivity());
                } else {
                    // The raw cast needs the converter to return an ArrayList; any other List type
                    // throws ClassCastException here.
                    searchSendTos = (ArrayList) response.body();
                    if (searchSendTos.size() > 0) {

                        sendToAdapter = new SendToAdapter(getContext(), searchSendTos, true);
                        list.setAdapter(sendToAdapter);
                    } else {
                        // Detaching the adapter removes the rows of an earlier search, so a tap
                        // cannot pick a row that is no longer listed.
                        list.setAdapter(null);
                        General.ShowDialog("No record found,", getActivity());
                    }
                }

            }

            @Override
            public void onFailure(Call<List<SearchSendTo>> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                // No dialog is shown when the failure comes while there is no connection; every
                // other failure gets the generic error.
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
     * Callback that the opening fragment implements to receive the Send To entry the user chose.
     */
    public interface UpdateUI {
        void UpdateView(SearchSendTo searchSendTo);
    }
}
