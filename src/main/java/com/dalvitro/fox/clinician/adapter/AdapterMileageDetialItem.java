/*
 * Lists mileage detail entries, binding each GetMileage's start and end time names, location
 * details and addresses, plus the leg's distance and estimated time, into an item_mileage_detial
 * row. The list is held as passed in, so changes to it show only after the adapter is notified.
 */
package com.dalvitro.fox.clinician.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.model.response.GetMileage;
import com.dalvitro.fox.widgets.RTextView;

import java.util.ArrayList;

public class AdapterMileageDetialItem extends RecyclerView.Adapter<AdapterMileageDetialItem.ViewHolder> {
    ArrayList<GetMileage> getMileagesDetialsItemsList;

    Context context;

    public AdapterMileageDetialItem(ArrayList<GetMileage> getMileagesDetialsItemsList, Context context) {
        this.getMileagesDetialsItemsList = getMileagesDetialsItemsList;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null parent, the root layout_ attributes of item_mileage_detial are ignored and
        // RecyclerView supplies default layout parameters.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_mileage_detial, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Each getter is called on a fresh list lookup at the same position, and values are shown
        // exactly as returned, with no empty or null handling.
        holder.tv_time_name_from.setText(getMileagesDetialsItemsList.get(position).getTimeNameFrom());
        holder.tv_loctionDetialFrom.setText(getMileagesDetialsItemsList.get(position).getLocDetialFrom());
        holder.tv_address_mileage_from.setText(getMileagesDetialsItemsList.get(position).getAddress_mileage_from());
        // Distance and estimate are wrapped in fixed labels by string joining: a distance of 4.2
        // shows "Distance: 4.2 mi", and a null value prints as "null".
        holder.tv_distance_detail_milage.setText("Distance: " + getMileagesDetialsItemsList.get(position).getDistance1() + " mi");
        holder.tv_est_time.setText("Estimate: " + getMileagesDetialsItemsList.get(position).getTime1());
        holder.tv_address_to.setText(getMileagesDetialsItemsList.get(position).getAddress_mileage_to());
        holder.tv_time_name_to.setText(getMileagesDetialsItemsList.get(position).getTimeNameTo());
        holder.tv_loctionDetialTo.setText(getMileagesDetialsItemsList.get(position).getLocDetialetialTo());


    }

    @Override
    public int getItemCount() {
        return getMileagesDetialsItemsList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Each holder keeps its own references, found once per inflated row, so binding one row
         * never touches another row's views.
         */
        RTextView tv_time_name_from, tv_loctionDetialFrom, tv_address_mileage_from, tv_distance_detail_milage, tv_est_time, tv_address_to, tv_time_name_to, tv_loctionDetialTo;

        public ViewHolder(View itemView) {

            super(itemView);

            tv_time_name_from = itemView.findViewById(R.id.tv_time_name_from);
            tv_loctionDetialFrom = itemView.findViewById(R.id.tv_locationDetialFrom);
            tv_address_mileage_from = itemView.findViewById(R.id.tv_address_mileage_from);
            tv_distance_detail_milage = itemView.findViewById(R.id.tv_distance_detail_milage);
            tv_est_time = itemView.findViewById(R.id.tv_est_time);
            tv_address_to = itemView.findViewById(R.id.tv_address_to);
            tv_time_name_to = itemView.findViewById(R.id.tv_time_name_to);
            tv_loctionDetialTo = itemView.findViewById(R.id.tv_loctiuonDetialTo);

        }
    }

}
