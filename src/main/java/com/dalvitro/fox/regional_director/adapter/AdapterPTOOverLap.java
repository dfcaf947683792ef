/*
 * Shows one of two lists as rows of the row_icd layout, and the isPTOOverlap flag set in the
 * constructor picks which list. When the flag is set, rows show overlapping PTO entries: provider
 * name and start/end dates. Otherwise rows show void-appointment items: appointment date, visit
 * type and times. getItemCount and onBindViewHolder read only the list the flag selects. The row
 * views are held in adapter fields that are shared by all rows, so each bind looks them up again
 * before writing to them. Both branches hide the delete button.
 */
package com.dalvitro.fox.regional_director.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.regional_director.model.response.PTORequestResponse;
import com.dalvitro.fox.regional_director.model.response.PTOVoidApprovedResponse;
import com.dalvitro.fox.widgets.RTextView;

import java.util.List;

public class AdapterPTOOverLap extends RecyclerView.Adapter<AdapterPTOOverLap.ListViewHolder> {

    private List<PTORequestResponse.PTOOverLapItem> ptoOverLapItems;
    private List<PTOVoidApprovedResponse.VoidApptInternalListItem> voidApptInternalListItems;

    private Context mContext;
    /**
     * Fixed at construction; it decides both the item count and which branch onBindViewHolder
     * takes.
     */
    boolean isPTOOverlap;

    /**
     * These hold the views of whichever row was bound or created most recently, not of one
     * particular row.
     */
    private RTextView tv_code, tv_desc;
    ImageButton BtnDeleteICD;

    public AdapterPTOOverLap(Context context, List<PTORequestResponse.PTOOverLapItem> itemList, List<PTOVoidApprovedResponse.VoidApptInternalListItem> itemList1, boolean isPTOOverlap) {
        this.mContext = context;
        this.ptoOverLapItems = itemList;
        this.isPTOOverlap = isPTOOverlap;
        this.voidApptInternalListItems = itemList1;
    }

    @Override
    public AdapterPTOOverLap.ListViewHolder onCreateViewHolder(ViewGroup parent, final int viewtype) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_icd, parent, false);
        ListViewHolder evh = new ListViewHolder(view);
        return evh;

    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The views are looked up from this holder on every bind because a later ViewHolder
        // constructor may have pointed the shared fields at another row.
        tv_code = holder.itemView.findViewById(R.id.tv_code);
        tv_desc = holder.itemView.findViewById(R.id.tv_desc);
        BtnDeleteICD = holder.itemView.findViewById(R.id.BtnDeleteICD);

        try {
            if (isPTOOverlap) {
                PTORequestResponse.PTOOverLapItem item = ptoOverLapItems.get(position);

                BtnDeleteICD.setVisibility(View.GONE);
                // String concatenation turns a null name part into the text "null".
                tv_code.setText(item.providerLastName + ", " + item.providerFirstName);
                String date = "";

                // With both dates set this gives "start, end". With only an end date it gives ",
                // end", because date starts empty. With neither date it gives an empty string.
                if (!TextUtils.isEmpty(item.pTOSTARTDATE)) {
                    date = General.parseDOBDateFromDateTime(item.pTOSTARTDATE);
                }
                if (!TextUtils.isEmpty(item.pTOENDDATE)) {
                    date = date + ", " + General.parseDOBDateFromDateTime(item.pTOENDDATE);
                }

                tv_desc.setText(date);

            } else {
                PTOVoidApprovedResponse.VoidApptInternalListItem item = voidApptInternalListItems.get(position);

                BtnDeleteICD.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(item.aPPOINTMENTDATE)) {
                    // The row title is "date - visitType" when there is an appointment date, and
                    // only the visit type otherwise.
                    tv_code.setText(General.parseDOBDateFromDateTime(item.aPPOINTMENTDATE) + " - " + item.visitType);
                } else {
                    tv_code.setText("" + item.visitType);
                }


                String time = "";

                // The times are joined the same way as the dates above, and a missing start time
                // leaves a leading ", ".
                if (!TextUtils.isEmpty(item.tIMEFROM)) {
                    time = item.tIMEFROM;
                }
                if (!TextUtils.isEmpty(item.tIMETO)) {
                    time = time + ", " + item.tIMETO;
                }

                tv_desc.setText(time);
            }
        } catch (Exception e){
            e.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        if (isPTOOverlap)
            return ptoOverLapItems.size();
        else
            return voidApptInternalListItems.size();
    }

    // Each position gets its own view type, so holders are not shared between rows
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Non-static so that its constructor can write the adapter's shared view fields.
     */
    public class ListViewHolder extends RecyclerView.ViewHolder {

        public ListViewHolder(View v) {
            super(v);

            // These lines assign the adapter's fields; onBindViewHolder assigns them again from the
            // holder it is binding.
            tv_code = v.findViewById(R.id.tv_code);
            tv_desc = v.findViewById(R.id.tv_desc);
            BtnDeleteICD = v.findViewById(R.id.BtnDeleteICD);
        }
    }
}
