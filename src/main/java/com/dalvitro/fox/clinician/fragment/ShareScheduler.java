/*
 * Builds the clinician list of the share page and keeps its ticks on the shared objects
 * themselves. onCreateView takes General.OtherActiveClinicianList, or an empty list when that is
 * null. When sharedWith is given, it sets each clinician's tick from that list. It then hands the
 * clinicians to AdapterShareScheduler. A TextWatcher on the search field narrows the rows by name,
 * and those rows are the same clinician objects as the full list.
 */
package com.dalvitro.fox.clinician.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.adapter.AdapterShareScheduler;
import com.dalvitro.fox.clinician.model.response.GetProvidersToWhomSchedulerSharedResponse;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.regional_director.model.response.ProviderNRegion;
import com.dalvitro.fox.widgets.SearchEditText;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Settings' "Share Schedule" page: the other active clinicians (General.OtherActiveClinicianList)
 * with a tick each, ticked already for those the schedule is shared with. Taps toggle each
 * clinician's isSelected, which Settings reads and sends when the page is left.
 */
public class ShareScheduler extends Fragment {

    @BindView(R.id.etSearch)
    SearchEditText etSearch;

    @BindView(R.id.rv_share_scheduler)
    RecyclerView recyclerView;

    /**
     * Null when the no-argument constructor is used, which Android calls when it recreates the
     * fragment, so the ticks on the list are then left as they are.
     */
    private final List<GetProvidersToWhomSchedulerSharedResponse> sharedWith;
    private AdapterShareScheduler adapterShareScheduler;

    public ShareScheduler() {
        this.sharedWith = null;
    }

    public ShareScheduler(List<GetProvidersToWhomSchedulerSharedResponse> sharedWith) {
        this.sharedWith = sharedWith;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_scheduler, container, false);
        ButterKnife.bind(this, view);

        // This is General's own list, not a copy, so setSelected below writes to the same objects
        // that other screens read. When the list is null, the page shows no rows.
        final ArrayList<ProviderNRegion.ProvidersList> clinicians = General.OtherActiveClinicianList == null
                ? new ArrayList<ProviderNRegion.ProvidersList>() : General.OtherActiveClinicianList;
        // When recreated by the system, keep the ticks already held by the clinicians.
        if (sharedWith != null)
        for (ProviderNRegion.ProvidersList clinician : clinicians) {
            boolean shared = false;
            for (GetProvidersToWhomSchedulerSharedResponse provider : sharedWith) {
                // The match ignores case, and a clinician with a null source_id is never ticked.
                // For example, a source_id of "ab12" matches a shared id of "AB12".
                if (clinician.source_id != null && clinician.source_id.equalsIgnoreCase(provider.getSharedWithProviderId())) {
                    shared = true;
                }
            }
            // Assigning false as well as true clears any tick left over from earlier, so only
            // clinicians found in sharedWith end up ticked.
            clinician.setSelected(shared);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter field must be set before the watcher below runs, since afterTextChanged
        // calls it.
        adapterShareScheduler = new AdapterShareScheduler(getContext(), clinicians);
        recyclerView.setAdapter(adapterShareScheduler);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty or blank text matches every name, because contains("") is true, so
                // clearing the search restores the full list.
                String text = s.toString().trim().toLowerCase();
                ArrayList<ProviderNRegion.ProvidersList> filtered = new ArrayList<>();
                for (ProviderNRegion.ProvidersList clinician : clinicians) {
                    // The name is matched as "last, first", so typing "th, a" finds "Smith, Ann".
                    String name = (clinician.last_name + ", " + clinician.first_name).toLowerCase();
                    if (name.contains(text)) {
                        filtered.add(clinician);
                    }
                }
                // The filtered rows are the same clinician objects, so a tick made while searching
                // is still there when the search is cleared.
                adapterShareScheduler.filterlist(filtered);
            }
        });
        return view;
    }
}
