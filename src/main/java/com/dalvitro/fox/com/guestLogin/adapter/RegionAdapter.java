/*
 * Binds a list of RegionResponse items into aco_snf_hhh_row_item rows that have two text views,
 * and reuses a recycled row's holder through its view tag. The isCountry flag, fixed at
 * construction, picks which pair of fields is shown: Name and Code in country mode, rEGION and
 * rEGIONCODE otherwise.
 */
package com.dalvitro.fox.com.guestLogin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.model.response.RegionResponse;
import com.dalvitro.fox.widgets.RTextView;

import java.util.List;

/*

   Adapter for region or country rows in the aco_snf_hhh_row_item.xml layout

 */

public class RegionAdapter extends ArrayAdapter<RegionResponse> {

    private Context context;
    List<RegionResponse> regionResponses;
    /**
     * This field serves as scratch for getView. Each call sets it either to a new holder or to the
     * row's tag, so it only ever refers to the row being bound.
     */
    private ViewHolder holder = null;
    boolean isCountry = false;

    public RegionAdapter(Context context, List<RegionResponse> regionResponses, boolean isCountry) {
        super (context, R.layout.aco_snf_hhh_row_item, regionResponses);
        this.context = context;
        this.regionResponses = regionResponses;
        this.isCountry = isCountry;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The item is read from the same list that was given to super, so positions line up with
        // the count the ArrayAdapter reports.
        final RegionResponse modelItem = regionResponses.get(position);


        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.aco_snf_hhh_row_item, parent,
                    false);

            holder = new ViewHolder();
            holder.tv_region = (RTextView) convertView.findViewById(R.id.tv_name);
            holder.tv_regionCode = (RTextView) convertView.findViewById(R.id.tv_number);

            // Storing the holder in the tag lets later calls for a recycled row skip the
            // findViewById lookups.
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        if (isCountry){
            // In country mode, a null Name or Code is shown as empty text, so a recycled row
            // does not keep whatever text it showed before.
            try {
                holder.tv_region.setText(modelItem.Name != null ? modelItem.Name.trim() : "");
                holder.tv_regionCode.setText(modelItem.Code != null ? modelItem.Code.trim() : "");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            // Region mode trims both values with no null check, so " North " is shown as "North".
            holder.tv_region.setText(modelItem.rEGION.trim());
            holder.tv_regionCode.setText(modelItem.rEGIONCODE.trim());

        }

        return convertView;

    }


    private class ViewHolder {
        RTextView tv_region;
        RTextView tv_regionCode;
    }
}
