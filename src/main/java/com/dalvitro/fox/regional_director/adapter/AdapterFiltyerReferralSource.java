/*
 * Shows referral sources as checkboxes and remembers which source names are checked, so rebinding
 * restores them. Each user toggle is reported to OnClickReferralSource, which must be set before
 * the first toggle. The set is keyed by name, so duplicate names share one checked state.
 */
package com.dalvitro.fox.regional_director.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;

import java.util.ArrayList;
import java.util.HashSet;

public class AdapterFiltyerReferralSource extends RecyclerView.Adapter<AdapterFiltyerReferralSource.ViewHolder> {
    Context context;
    private OnClickReferralSource onClickItemReferralSource;
    private ArrayList<String> referralSourceList;
    /**
     * Starts empty, so every box is unchecked until the user checks it; only the toggle listener
     * below adds to or removes from it.
     */
    private HashSet<String> checkedSources = new HashSet<>();

    public AdapterFiltyerReferralSource(ArrayList<String> referralSourceList, Context context) {
        this.context = context;
        this.referralSourceList = referralSourceList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with a null parent drops any layout parameters set on the row's root.
        View view = LayoutInflater.from(context).inflate(R.layout.item_sub_type_filter, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int pos) {
        // Bind sets the label and restores the checked state kept for this source, with the
        // listener detached so restoring does not fire it.
        viewHolder.cb_item.setText(referralSourceList.get(pos));
        viewHolder.cb_item.setOnCheckedChangeListener(null);
        viewHolder.cb_item.setChecked(checkedSources.contains(referralSourceList.get(pos)));
        viewHolder.cb_item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The name is read again at toggle time from the captured position. It is added to
                // or removed from the set before the callback, so the set records the change even
                // if the callback throws.
                String referralsource = referralSourceList.get(pos);
                if (b) {
                    checkedSources.add(referralsource);
                    onClickItemReferralSource.onItemClick(referralsource, true);
                }
                else {
                    checkedSources.remove(referralsource);
                    onClickItemReferralSource.onItemClick(referralsource, false);
                }
            }
        });
    }

    public void setOnClickItemReferralSource(OnClickReferralSource onClickItemReferralSource) {
        this.onClickItemReferralSource = onClickItemReferralSource;
    }

    @Override
    public int getItemCount() {
        return referralSourceList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatCheckBox cb_item;

        public ViewHolder(View itemView) {
            super(itemView);
            cb_item = (AppCompatCheckBox) itemView.findViewById(R.id.cb_item);
        }
    }

    public interface OnClickReferralSource {
        /**
         * referralSource is the toggled name and is_sub is its new checked state.
         */
        void onItemClick(String referralSource, boolean is_sub);
    }
}
