/*
 * Lists treatment locations in aco_snf_hhh_row_item rows. The first line is the name, followed by
 * the code in brackets when one is present. The second line is the address with city and state, or
 * "Address: N/A". The raw List passed in is given to the superclass and also kept as
 * treatmentLoactions, which getView reads, so every element must be a
 * SearchTreatmentLoactions.TreatmentLoaction.
 */
package com.dalvitro.fox.com.guestLogin.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.model.response.SearchTreatmentLoactions;
import com.dalvitro.fox.widgets.RTextView;

import java.util.List;

public class TreatmentLocationsAdapter extends ArrayAdapter<Object> {

    private Context context;
    List<SearchTreatmentLoactions.TreatmentLoaction> treatmentLoactions;
    private ViewHolder holder = null;

    public TreatmentLocationsAdapter(Context context, List pmedi_list) {
        super(context, R.layout.aco_snf_hhh_row_item, pmedi_list);
        this.context = context;
        this.treatmentLoactions = pmedi_list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // This assignment casts the element implicitly, so any other element type fails here.
        final SearchTreatmentLoactions.TreatmentLoaction modelItem = treatmentLoactions.get(position);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.aco_snf_hhh_row_item, parent, false);
            holder = new ViewHolder();
            holder.tv_name = (RTextView) convertView.findViewById(R.id.tv_name);
            holder.tv_IdentifierTypeID = (RTextView) convertView.findViewById(R.id.tv_number);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // TextUtils.isEmpty is true for both null and "". For example, nAME "Clinic" with cODE
        // "C1" gives "Clinic [C1]", and with no code it gives just "Clinic".
        if(TextUtils.isEmpty(modelItem.cODE)) {
            holder.tv_name.setText(modelItem.nAME);
        }else{
            holder.tv_name.setText(modelItem.nAME+" ["+modelItem.cODE+"]");
        }

        // Only address decides between the two texts. Address A, city C and state S give "Address:
        // A, C S".
        if(TextUtils.isEmpty(modelItem.address)) {
            holder.tv_IdentifierTypeID.setText("Address: N/A");
        }else{
            holder.tv_IdentifierTypeID.setText("Address: "+modelItem.address+", "+modelItem.city+" "+modelItem.sTATE);
        }
        return convertView;
    }


    private class ViewHolder {
        RTextView tv_name, tv_IdentifierTypeID;
    }
}
