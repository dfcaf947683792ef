/*
 * Shows providers in a RecyclerView, one row each with the name as "last, first" and a caseload
 * line, and reports row taps to a listener. Every bind and every count reads straight from the
 * list passed to the constructor. The listener registered through setOnItemClick receives the
 * tapped provider's source_id and the row position.
 */
package com.dalvitro.fox.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.regional_director.model.response.ProviderNRegion;
import com.dalvitro.fox.widgets.RTextView;

import java.util.List;

public class AdapterQuickLook  extends RecyclerView.Adapter<AdapterQuickLook.ViewHolder> {

    /**
     * Callback for a row tap; it receives the tapped provider's source_id and its adapter
     * position.
     */
    public interface onItemclick
    {
        void onItemclickClick(String id, int sosPosition);
    }

    Context context;
    onItemclick onItemClick;
    List<ProviderNRegion.ProvidersList> selctedSuggestedProvider;

    public AdapterQuickLook(Context context, List<ProviderNRegion.ProvidersList> suggestedProviderRequests) {
        this.context = context;
        this.selctedSuggestedProvider = suggestedProviderRequests;
    }

    @NonNull
    @Override
    public AdapterQuickLook.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_item_quick_look, parent, false);
        return new AdapterQuickLook.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterQuickLook.ViewHolder holder,  final int position) {
        holder.tv_tpname.setText(selctedSuggestedProvider.get(position).last_name + ", " + selctedSuggestedProvider.get(position).first_name);
        // The count line is filled only when both values are present; otherwise it is cleared.
        if (selctedSuggestedProvider.get(position).TotalPatientAssign != null && selctedSuggestedProvider.get(position).CLR != null) {
            // When IDEAL_ACTIVE_CASES is non-empty and not "0", the line reads assigned/ideal,
            // e.g. "12/20, CLR: 85.0%"; otherwise only the assigned count is shown. The %n in the
            // pattern appends a line separator. Float.valueOf throws NumberFormatException if CLR
            // is not numeric.
            if(!TextUtils.isEmpty(selctedSuggestedProvider.get(position).IDEAL_ACTIVE_CASES) && !selctedSuggestedProvider.get(position).IDEAL_ACTIVE_CASES.equalsIgnoreCase("0") ){
                holder.tv_pcount.setText(selctedSuggestedProvider.get(position).TotalPatientAssign + "/" +
                        selctedSuggestedProvider.get(position).IDEAL_ACTIVE_CASES + ", CLR: " +
                        String.format("%.1f%%%n", Float.valueOf(selctedSuggestedProvider.get(position).CLR)));
            }else {
                holder.tv_pcount.setText(selctedSuggestedProvider.get(position).TotalPatientAssign + ", CLR: " +
                        String.format("%.1f%%%n", Float.valueOf(selctedSuggestedProvider.get(position).CLR)));
            }
        } else {
            holder.tv_pcount.setText("");
        }

        // The listener captures position at bind time and dereferences onItemClick on each tap, so
        // setOnItemClick has to be called before rows can be tapped.
        holder.ll_datacontainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick.onItemclickClick(selctedSuggestedProvider.get(position).source_id, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return selctedSuggestedProvider.size();
    }

    public void setOnItemClick(onItemclick item) {
        this.onItemClick = item;
    }

    /**
     * Holds the name text, the count text and the clickable row container, looked up once for each
     * inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder   {
        RTextView tv_tpname, tv_pcount;
        LinearLayout ll_datacontainer;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_tpname = (RTextView) itemView.findViewById(R.id.tv_tpname);
            tv_pcount = (RTextView) itemView.findViewById(R.id.tv_pcount);
            ll_datacontainer = (LinearLayout) itemView.findViewById(R.id.datacontainer);

        }
    }
}
