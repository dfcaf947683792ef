/*
 * Shows a RecyclerView list of providers that can be ticked on and off, with each row showing
 * "last, first" and a tick icon tinted by the item's isSelected flag. Tapping a row flips that
 * flag on the model object and retints the tick at once, so the selection lives in the list
 * objects and not in the views. filterlist swaps in another list and redraws every row, and a flag
 * set on an object carries over whenever that same object appears in the new list.
 */
package com.dalvitro.fox.clinician.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.regional_director.model.response.ProviderNRegion;
import com.dalvitro.fox.widgets.RTextView;

import java.util.ArrayList;

public class AdapterShareScheduler extends RecyclerView.Adapter<AdapterShareScheduler.ViewHolder> {


    Context context;

    /**
     * Backing list, replaced as a whole by filterlist, so a position always refers to the list
     * currently held.
     */
    private ArrayList<ProviderNRegion.ProvidersList> lists;


    public AdapterShareScheduler(Context context, ArrayList<ProviderNRegion.ProvidersList> list) {
        this.context = context;
        this.lists =list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_clinician_share_scheduler, viewGroup, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int i) {


        // Shown as "last, first": first "Ann" and last "Lee" give "Lee, Ann".
        String clinicianName=lists.get(i).first_name;
        String clinicianLastName=lists.get(i).last_name;

        holder.clinicianName.setText(clinicianLastName+", "+clinicianName);

        // The tint is set on both paths of every bind, because a recycled holder may still carry
        // the previous row's color.
        if (lists.get(i).isSelected){
            holder.iv_tick.setColorFilter(ContextCompat.getColor(context,R.color.colorAccent));
        }
        else {
            holder.iv_tick.setColorFilter(ContextCompat.getColor(context,R.color.backgroundBlur));
        }


        // The listener captures this bind's holder and position i, and it writes the flag on the
        // model at i, so the tint and the flag stay in step without a rebind.
        holder.li_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!lists.get(i).isSelected){
                    holder.iv_tick.setColorFilter(ContextCompat.getColor(context,R.color.colorAccent));
                    lists.get(i).setSelected(true);
                }
                else {
                    holder.iv_tick.setColorFilter(ContextCompat.getColor(context,R.color.backgroundBlur));
                    lists.get(i).setSelected(false);

                }
            }
        });
    }

    /**
     * Keeps the given list by reference, and notifyDataSetChanged rebinds all visible rows against
     * it.
     */
    public void filterlist(ArrayList<ProviderNRegion.ProvidersList> filterdNames) {
        this.lists = filterdNames;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {

        return lists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View li_row, separator_bar;
        RTextView clinicianName;
        ImageView iv_tick;

        public ViewHolder(View view) {
            super(view);

            li_row=view.findViewById(R.id.li_row);
            iv_tick=view.findViewById(R.id.iv_tick);
            clinicianName=view.findViewById(R.id.clinicianName);
            separator_bar=view.findViewById(R.id.separator_bar);


        }
    }
}
