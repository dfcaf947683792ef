/*
 * Flattens either kind of weekly stats response into three parallel lists (description, total and
 * icon resource) and binds one row of item_weekly_tracking per index. Both constructors pass every
 * item through add, so the three lists grow together and any one of them gives the row count.
 */
package com.dalvitro.fox.clinician.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.model.response.CLWeeklyStatsResponse;
import com.dalvitro.fox.regional_director.model.response.RDWeeklyStatsResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the weekly tracking screen: the icon the screen picked, the description and the count,
 * for the clinician's stats or the regional director's.
 */
public class WeeklyTrackingAdapter extends RecyclerView.Adapter<WeeklyTrackingAdapter.ViewHolder> {

    private final Context context;
    /**
     * Index i of descriptions, totals and icons describes the same row, and only add appends to
     * them, one entry to each.
     */
    private final List<String> descriptions = new ArrayList<>();
    private final List<String> totals = new ArrayList<>();
    private final List<Integer> icons = new ArrayList<>();

    public WeeklyTrackingAdapter(Context context, List<RDWeeklyStatsResponse> list, String isFrom) {
        this.context = context;
        for (RDWeeklyStatsResponse item : list) {
            add(item.getDescription(), item.getTotal(), item.getDrawableIds());
        }
    }

    public WeeklyTrackingAdapter(Context context, List<CLWeeklyStatsResponse> list) {
        this.context = context;
        for (CLWeeklyStatsResponse item : list) {
            add(item.getDescription(), item.getTotal(), item.getDrawableIds());
        }
    }

    /**
     * A null description is stored as "" and a null total as "0", so binding never sets null text.
     */
    private void add(String description, String total, int icon) {
        descriptions.add(description == null ? "" : description);
        totals.add(total == null ? "0" : total);
        icons.add(icon);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_weekly_tracking, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_description.setText(descriptions.get(position));
        holder.tv_total.setText(totals.get(position));
        // An icon of 0 means no drawable; the image is cleared because a recycled holder would
        // otherwise keep the icon of the row it last showed.
        if (icons.get(position) != 0) {
            holder.iv_icon.setImageResource(icons.get(position));
        } else {
            holder.iv_icon.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        // descriptions stands for all three lists, since add keeps them the same size.
        return descriptions.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;
        TextView tv_description, tv_total;

        public ViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder, so binding only sets their contents.
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_description = itemView.findViewById(R.id.tv_description);
            tv_total = itemView.findViewById(R.id.tv_total);
        }
    }
}
