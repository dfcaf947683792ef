/*
 * Shows a patient's insurances in row_insur_add rows. Each row puts insuranceName in tv_state and
 * a rank label derived from insuranceType in tv_address. The layout's info button is hidden at
 * inflation. Tapping BtnEdit sends the row position to the InsuranceItem registered with
 * setOnDeleteListener, and isEditable only picks the button's edit_icon or view drawable.
 */
package com.dalvitro.fox.com.guestLogin.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.model.response.PatientInsuranceInfo;
import com.dalvitro.fox.widgets.RTextView;

import java.util.List;

public class InsuranceAdapter extends ArrayAdapter<PatientInsuranceInfo.PatientInsurance> {
    private Activity context;
    private ViewHolder holder = null;
    private boolean isFromPOPUP;
    private InsuranceAdapter.InsuranceItem mListener;
    /**
     * Set once in the constructor and read on every bind to choose the edit button's icon.
     */
    boolean isEditable;

    public InsuranceAdapter(Activity context, List<PatientInsuranceInfo.PatientInsurance> mListInsurance, boolean isEditable) {
        super(context, R.layout.row_insur_add, mListInsurance);
        this.context = context;
        this.isEditable = isEditable;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final PatientInsuranceInfo.PatientInsurance mList = getItem(position);
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.row_insur_add, parent, false);
            holder = new ViewHolder();
            holder.tv_address = (RTextView) convertView.findViewById(R.id.tv_address);
            holder.tv_state = (RTextView) convertView.findViewById(R.id.tv_state);
            holder.BtnEdit = (ImageButton) convertView.findViewById(R.id.BtnEdit);
            holder.info_icon = convertView.findViewById(R.id.info_icon);
            // Hidden only at inflation. No later step shows it, so reused views keep it hidden.
            holder.info_icon.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        try {
            if (isEditable) {
                holder.BtnEdit.setImageDrawable(context.getResources().getDrawable(R.drawable.edit_icon));
            } else {
                holder.BtnEdit.setImageDrawable(context.getResources().getDrawable(R.drawable.view));
            }
            // The name is set before the type lookup. A null insuranceType throws at the first
            // equalsIgnoreCase and is caught below, and the row still shows the name with a blank
            // tv_address.
            holder.tv_state.setText(mList.insuranceName + "");
            // Cleared before the type check so that a reused row does not keep the previous row's
            // label.
            holder.tv_address.setText("");

            // Codes match case-insensitively, e.g. "Q" shows "Quaternary". Any other code leaves
            // tv_address blank.
            if (mList.insuranceType.equalsIgnoreCase("p")) {

                holder.tv_address.setText("Primary");

            } else if (mList.insuranceType.equalsIgnoreCase("s")) {

                holder.tv_address.setText("Secondary");

            } else if (mList.insuranceType.equalsIgnoreCase("t")) {

                holder.tv_address.setText("Tertiary");

            } else if (mList.insuranceType.equalsIgnoreCase("q")) {

                holder.tv_address.setText("Quaternary");

            } else if (mList.insuranceType.equalsIgnoreCase("pr")) {

                holder.tv_address.setText("Residual Balance");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Attached after the try, so the edit button works even when binding throws. The listener
        // is replaced on each bind, so a reused view reports its current position.
        holder.BtnEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onInsuranoceItem(position);
                }
            }
        });


        return convertView;
    }

    private class ViewHolder {
        RTextView tv_address, tv_state;
        ImageButton BtnEdit;
        ImageButton info_icon;
    }

    /**
     * Registers the callback invoked with the row position on BtnEdit taps. Until it is set, taps
     * are ignored.
     */
    public void setOnDeleteListener(InsuranceAdapter.InsuranceItem mListener) {
        this.mListener = mListener;
    }

    public interface InsuranceItem {
        public void onInsuranoceItem(int pos);
    }
}
