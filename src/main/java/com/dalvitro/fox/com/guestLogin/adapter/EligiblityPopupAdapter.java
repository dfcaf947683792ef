/*
 * Lists a patient's insurances in row_icd rows for display only. tv_desc shows the rank named by
 * insuranceType and tv_code shows insuranceName. The row's delete button is hidden when the row is
 * inflated, and no listener is set on it. Rows are reused through a ViewHolder kept as the view's
 * tag.
 */
package com.dalvitro.fox.com.guestLogin.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.model.response.PatientInsuranceInfo;
import com.dalvitro.fox.widgets.RTextView;

import java.util.List;

public class EligiblityPopupAdapter extends ArrayAdapter<PatientInsuranceInfo.PatientInsurance> {
    private Context context;
    /**
     * A field reassigned on every getView call, so it refers only to the row being bound.
     */
    private ViewHolder holder = null;
    /**
     * The constructor's list, which getView reads by position.
     */
    private List<PatientInsuranceInfo.PatientInsurance>mListAdd;
    PopupWindow popupwindow;

    public EligiblityPopupAdapter(Context context, List<PatientInsuranceInfo.PatientInsurance> mListAdd) {
        super(context, R.layout.row_icd, mListAdd);
        this.context = context;
        this.mListAdd = mListAdd;
    }


    /**
     * SetTextI18n is suppressed for the fixed English labels set below.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final PatientInsuranceInfo.PatientInsurance mList = mListAdd.get(position);
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.row_icd, parent, false);
            holder = new ViewHolder();
            holder.tv_desc = (RTextView) convertView.findViewById(R.id.tv_desc);
            holder.tv_code = (RTextView) convertView.findViewById(R.id.tv_code);
            holder.ContainerCodeDesc=convertView.findViewById(R.id.ContainerCodeDesc);
            holder.BtnDeleteICD=convertView.findViewById(R.id.BtnDeleteICD);
            // Hidden once at inflation. Reused views come back already hidden, since no bind step
            // shows the button again.
            holder.BtnDeleteICD.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null insuranceType is treated like any unlisted code.
        try {
            // Type codes match case-insensitively, e.g. "S" shows "Secondary" and "pr" shows
            // "Residual Balance". Any other code clears tv_desc.
            if ("p".equalsIgnoreCase(mList.insuranceType)) {
                holder.tv_desc.setText("Primary");
            } else if ("s".equalsIgnoreCase(mList.insuranceType)) {
                holder.tv_desc.setText("Secondary");
            } else if ("t".equalsIgnoreCase(mList.insuranceType)) {
                holder.tv_desc.setText("Tertiary");
            } else if ("q".equalsIgnoreCase(mList.insuranceType)) {
                holder.tv_desc.setText("Quaternary");
            } else if ("pr".equalsIgnoreCase(mList.insuranceType)) {
                holder.tv_desc.setText("Residual Balance");
            } else {
                holder.tv_desc.setText("");
            }
            // String concatenation turns a null insuranceName into the text "null".
            holder.tv_code.setText(mList.insuranceName+"");


        } catch (NumberFormatException e) {
            e.printStackTrace();
        }


        return convertView;
    }
    /**
     * Holds the row's views so that reused rows skip findViewById.
     */
    private class ViewHolder {

        RTextView tv_desc, tv_code;
        ImageButton BtnDeleteICD;
        LinearLayout ContainerCodeDesc;


    }
}
