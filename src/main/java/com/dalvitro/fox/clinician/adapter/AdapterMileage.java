/*
 * Shows one mileage row per date key, each with the same adapter-wide tretmentLoction number and
 * distance, and reports a tapped row's date to the hosting MileageFragment through
 * ClickMileageItem. Rows take their date from keysets by position, but the row count is the size
 * of milageResponcesList, so keysets needs at least as many entries as that map has keys.
 */
package com.dalvitro.fox.clinician.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.ClickMileageItem;
import com.dalvitro.fox.clinician.fragment.MileageFragment;
import com.dalvitro.fox.clinician.model.response.GetMileage;
import com.dalvitro.fox.clinician.model.response.MilageResponce;
import com.dalvitro.fox.widgets.RTextView;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

public class AdapterMileage extends RecyclerView.Adapter<AdapterMileage.ViewHolder> {
    Context context;
    int tretmentLoction;
    double distance;
    HashMap<String, List<MilageResponce>> milageResponcesList;
    List<String> keysets;
    HashMap<String, List<GetMileage>> listHashMap;
    ClickMileageItem clickMileageItem;

    public AdapterMileage(HashMap<String, List<MilageResponce>> milageResponcesList, List<String> keysets, double distance, int tretmentLoction, Context context, HashMap<String, List<GetMileage>> listHashMap, MileageFragment mileageFragment) {


        this.milageResponcesList = milageResponcesList;
        this.context = context;
        this.distance = distance;
        this.tretmentLoction = tretmentLoction;
        this.keysets = keysets;
        this.listHashMap = listHashMap;
        // The fragment is stored as its ClickMileageItem interface, so MileageFragment must
        // implement it; it receives every row tap.
        clickMileageItem = mileageFragment;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent means the row layout's root layout_ attributes are not
        // applied.
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.item_mileage, null, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {

        holder.tv_date_item_mileage.setText(keysets.get(position));
        holder.tv_treatment_loc_mileage.setText(String.valueOf(tretmentLoction));

        // DecimalFormat(".#") rounds to one optional decimal with no required integer digit: 12.34
        // gives "12.3  mi", 12.0 gives "12  mi" and 0.46 gives ".5  mi". Exactly 0.0 is written
        // out as "0.0  mi" instead.
        if (distance != 0.0) {
            String format = new DecimalFormat(".#").format(distance);
            holder.tv_distance_mileage_item.setText(format + "  mi");
        } else {
            holder.tv_distance_mileage_item.setText("0.0  mi");
        }


        holder.rl_item_mileage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The date is read back from the row's own text view and passed with true; any
                    // exception from the callback is only logged.
                    clickMileageItem.onItemClick(holder.tv_date_item_mileage.getText().toString(), true);

                } catch (Exception e) {
                    e.printStackTrace();

                }


            }
        });

    }

    @Override
    public int getItemCount() {
        return milageResponcesList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RTextView tv_date_item_mileage, tv_treatment_loc_mileage, tv_distance_mileage_item;

        LinearLayout ll_detial_milage, ll_milage_item;

        RelativeLayout rl_item_mileage;

        public ViewHolder(View itemView) {

            super(itemView);
            rl_item_mileage = itemView.findViewById(R.id.rl_item_mileage);
            tv_date_item_mileage = itemView.findViewById(R.id.tv_date_item_mileage);
            tv_treatment_loc_mileage = itemView.findViewById(R.id.tv_treatment_loc_mileage);
            tv_distance_mileage_item = itemView.findViewById(R.id.tv_distance_mileage_item);


        }
    }
}
