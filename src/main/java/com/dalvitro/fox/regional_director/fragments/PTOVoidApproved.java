/*
 * Lets the user pick a provider from a spinner and shows that provider's approved PTO void records
 * in a list. The spinner is filled from the shared General.AllActiveProviderList, and each
 * selection calls getPTOApproved with the chosen provider's source_id. The asynchronous reply
 * either fills the RecyclerView through a new AdapterPTOVoidApproved or shows the no-record text.
 * Item clicks from the adapter come back to this fragment and are passed on to the hosting
 * Void_Appointments activity. That activity must be the host, because both onCreateView and
 * onItemClick cast getActivity() to it.
 */
package com.dalvitro.fox.regional_director.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.regional_director.Void_Appointments;
import com.dalvitro.fox.regional_director.adapter.AdapterPTOVoidApproved;
import com.dalvitro.fox.regional_director.model.response.PTOVoidApprovedResponse;
import com.dalvitro.fox.regional_director.model.response.ProviderNRegion;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RTextView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PTOVoidApproved extends Fragment implements AdapterPTOVoidApproved.onClick {
    AdapterPTOVoidApproved adapterPTOVoidApproved;
    RecyclerView rv_ptoapproved;
    RTextView tv_no_record;
    private MyProgress mProgress;
    private View mRootView;
    AppCompatSpinner sp_provider;
    /**
     * Updated on every spinner selection, just before that provider's records are requested.
     */
    public ProviderNRegion.ProvidersList selectedprovider;
    View voidAppointmentframework;

       @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.rd_pto_approved,container,false);
        rv_ptoapproved = mRootView.findViewById(R.id.rv_ptoapproved);
        sp_provider = mRootView.findViewById(R.id.sp_provider);
        tv_no_record = mRootView.findViewById(R.id.tv_no_record);
        // Looked up on the host activity, not in this fragment's layout; the cast throws
        // ClassCastException if the host is not Void_Appointments.
        voidAppointmentframework = (((Void_Appointments) getActivity()).findViewById(R.id.frameLauoutdashboard));
        // With no providers the spinner gets no adapter, so no selection event fires and no
        // request is made.
        if (General.AllActiveProviderList!=null && General.AllActiveProviderList.size()>0){
            ArrayAdapter adapter = new ArrayAdapter(getActivity(),R.layout.dropdonw_listitem_map,General.AllActiveProviderList);
            sp_provider.setAdapter(adapter);
        }

        sp_provider.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the same list the ArrayAdapter was built from, so the spinner
                // row and the provider stay aligned. The spinner also reports its initial
                // selection, so the first provider's records load without a tap.
                selectedprovider = General.AllActiveProviderList.get(i);
                getPTOApproved(selectedprovider.source_id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        return mRootView;
    }



    /**
     * Requests the approved records for one provider, using the logged-in user's id and practice
     * code from General.userLoginResponse. When offline it returns at once, with no request and no
     * progress dialog.
     */
    public void getPTOApproved(String ProviderId)
    {
        if (!General.isInternetAvaiable(getActivity()))
            return;
        mProgress = MyProgress.show(getActivity(),"Loading Data.");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetPTOApproved(General.userLoginResponse.userID,ProviderId,ServicesLinks.HEADER_VALUE,General.userLoginResponse.PracticeCode).enqueue(new Callback<List<PTOVoidApprovedResponse>>() {
            @Override
            public void onResponse(Call<List<PTOVoidApprovedResponse>> call, Response<List<PTOVoidApprovedResponse>> response) {
                if (mProgress!=null && mProgress.isShowing())
                    mProgress.dismiss();
                // An unsuccessful reply or a null body shows the generic error dialog. A
                // successful empty list is not an error and shows the no-record text instead.
                if (response.body()!=null && response.isSuccessful())
                {
                    if (response.body().size()>0){
                        tv_no_record.setVisibility(View.GONE);
                        // A new adapter and layout manager are built for each reply, so switching
                        // providers replaces the whole list rather than merging into it.
                        adapterPTOVoidApproved = new AdapterPTOVoidApproved(getContext(),response.body(),true);
                        adapterPTOVoidApproved.setonClickListner(PTOVoidApproved.this);
                        rv_ptoapproved.setLayoutManager(new LinearLayoutManager(getActivity()));
                        rv_ptoapproved.setAdapter(adapterPTOVoidApproved);
                    }else {
                        tv_no_record.setVisibility(View.VISIBLE);
                        // Clearing the adapter removes rows left over from the previously selected
                        // provider.
                        rv_ptoapproved.setAdapter(null);
                    }


                }
                else
                {
                    General.ShowDialog("Something went wrong",getActivity());
                }
            }

            @Override
            public void onFailure(Call<List<PTOVoidApprovedResponse>> call, Throwable t) {
                if (mProgress!=null && mProgress.isShowing())
                    mProgress.dismiss();
                // When offline no dialog is shown; otherwise both branches show the same message.
                if (t!=null)
                {
                    if (!General.isInternetAvaiable(getActivity()))
                        return;
                    General.ShowDialog("Something went wrong",getActivity());
                }
                else
                    General.ShowDialog("Something went wrong",getActivity());
            }
        });
    }

    /**
     * Passed unchanged to the host activity, which decides what the chosen record and status lead
     * to.
     */
    @Override
    public void onItemClick(PTOVoidApprovedResponse mObjItem, String status) {
            ((Void_Appointments) getActivity()).onItemClick(mObjItem,status);
        }
}
