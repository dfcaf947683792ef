/*
 * Shows a full-screen dialog that lists the clinicians handed in by the caller; picking one closes
 * this dialog and opens an otherClincianScheduler dialog for that clinician, with the whole list.
 * onCreate sets the style and blocks cancelling, onCreateView inflates the layout and binds the
 * fields, onViewCreated wires the RecyclerView and its adapter, and onResume enlarges the window.
 * The list lives only in a field set by the constructor, so when the system re-creates the
 * fragment through the no-argument constructor the list is null and the dialog closes itself.
 */
package com.dalvitro.fox.clinician.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.adapter.AdapterOtherClinicianList;
import com.dalvitro.fox.clinician.model.response.GetProvidersWhoSharedTheirSchedulerResponse;
import com.dalvitro.fox.widgets.RTextView;

import java.util.List;

public class otherClinicianListView extends DialogFragment {

    /**
     * Because setCancelable(false) blocks the back key and outside touches, tapping this view is
     * the way to close the dialog from its own screen.
     */
    @BindView(R.id.li_dismiss)
    public LinearLayout li_dismiss;

    @BindView(R.id.pw_clinician_list)
    public ProgressBar mProgressBar1;

    @BindView(R.id.rv_otherClinicianss)
    public RecyclerView rv_otherClinicians;

    @BindView(R.id.tv_no_record)
    public RTextView tv_no_record;

    AdapterOtherClinicianList adapterOtherClinicianList;

    /**
     * Set only by the one-argument constructor and never written to a Bundle, so it is lost
     * whenever the fragment is re-created.
     */
    List<GetProvidersWhoSharedTheirSchedulerResponse> mListClinician;

    View view;

    public otherClinicianListView(List<GetProvidersWhoSharedTheirSchedulerResponse> mListClinician) {
        this.mListClinician = mListClinician;
    }

    /**
     * Used by the system when it re-creates the dialog; without its list it closes itself.
     */
    public otherClinicianListView() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.RoundedCornersDialog);
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_other_clinician_list_view, container, false);
        // Fills the @BindView fields through otherClinicianListView_ViewBinding; this must happen
        // before onViewCreated uses them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d("checkdev", "onViewCreated: ");
        // A null list means the fragment was re-created without one, so the dialog closes before
        // an adapter could be built over nothing.
        if (mListClinician == null) {
            dismiss();
            return;
        }

        rv_otherClinicians.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_otherClinicians.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        getProvidersWhoSharedTheirScheduler();

        li_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Makes no request; it shows the list given at construction and routes a tap on a row to the
     * callback below.
     */
    public void getProvidersWhoSharedTheirScheduler() {
        adapterOtherClinicianList = new AdapterOtherClinicianList(getContext(),mListClinician);
        rv_otherClinicians.setAdapter(adapterOtherClinicianList);
        adapterOtherClinicianList.setOnClinicianSelectListener(new AdapterOtherClinicianList.OnClinicianList() {
            @Override
            public void OnClinicianList(GetProvidersWhoSharedTheirSchedulerResponse mClinician) {
                // This dialog is closed first, then the scheduler dialog opens with the chosen
                // clinician and the full list.
                dismiss();
                showOtherClinicianSchedulerPopup(mClinician, mListClinician);
            }
        });
    }


    /**
     * Here the parameter named mListClinician is the single chosen clinician and hides the field
     * of the same name; mLists is the full list.
     */
    private void showOtherClinicianSchedulerPopup(GetProvidersWhoSharedTheirSchedulerResponse mListClinician, List<GetProvidersWhoSharedTheirSchedulerResponse> mLists) {
        otherClincianScheduler mOtherClinicianScheduler = new otherClincianScheduler(mListClinician, mLists);
        mOtherClinicianScheduler.show(getActivity().getSupportFragmentManager(), "otherClincianScheduler");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stretch the dialog window over the whole screen
        ViewGroup.LayoutParams params = new WindowManager.LayoutParams();
        params = getDialog().getWindow().getAttributes();
        // FILL_PARENT has the same value as MATCH_PARENT; this is done in onResume because the
        // dialog and its window exist by then.
        params.width = ViewGroup.LayoutParams.FILL_PARENT;
        params.height = ViewGroup.LayoutParams.FILL_PARENT;
        // The cast holds because the value read from getAttributes is a
        // WindowManager.LayoutParams.
        getDialog().getWindow().setAttributes((WindowManager.LayoutParams) params);
    }
}
