/*
 * Shows a patient's contact records in a RecyclerView, one row per contact with its type, name,
 * address, financial-responsibility flag and preferred-contact flag. An empty field shows N/A, and
 * the flag strings become Yes or No. Row views are adapter fields set by the ListViewHolder
 * constructor, so onBindViewHolder builds a holder over the bound view before writing to them. The
 * last row hides its spacer view.
 */
package com.dalvitro.fox.clinician.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.regional_director.model.response.CaseDetailResponse;
import com.dalvitro.fox.widgets.RTextView;

import java.util.List;

public class AdapterPatientDetail extends RecyclerView.Adapter<AdapterPatientDetail.ListViewHolder> {
    private Context mContext;
    private List<CaseDetailResponse.PatientContactDetail> patientContactDetails;
    /**
     * Shared across rows, these point at the views of the holder constructed most recently. Writes
     * to them must follow the rebinding step in onBindViewHolder.
     */
    private RTextView tv_type, tv_name, tv_pa_home_phone, tv_pa_work_phone, tv_pa_cell_phone, tv_address, tv_financialResponsibleParty, tv_flag;
    View space, view_financialResponsibleParty;

    public AdapterPatientDetail(Context mContext, List<CaseDetailResponse.PatientContactDetail> patientContactDetails) {


        this.mContext = mContext;
        this.patientContactDetails = patientContactDetails;

    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_patient_details, parent, false);

        return new ListViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, final int position) {
        // The row views are adapter fields that each new holder overwrites, so point them at this
        // holder's views first.
        new ListViewHolder(holder.itemView);
        try {
            // An out-of-range position throws here and is caught, leaving the row as it was
            // inflated.
            CaseDetailResponse.PatientContactDetail patientContactDetail = patientContactDetails.get(position);

            if (TextUtils.isEmpty(patientContactDetail.ContactType)) {
                tv_type.setText("N/A");

            } else {
                tv_type.setText(patientContactDetail.ContactType);

            }
            // Both names empty gives "N/A". Only the last name empty gives the first name. Both
            // present gives "Last, First". Only the first name empty gives the last name.
            if (TextUtils.isEmpty(patientContactDetail.Last_Name) && TextUtils.isEmpty(patientContactDetail.First_Name)) {
                tv_name.setText("N/A");
            } else if (TextUtils.isEmpty(patientContactDetail.Last_Name)) {
                tv_name.setText(patientContactDetail.First_Name);
            } else if (TextUtils.isEmpty(patientContactDetail.First_Name)) {
                tv_name.setText(patientContactDetail.Last_Name);
            } else if (!TextUtils.isEmpty(patientContactDetail.Last_Name) && !TextUtils.isEmpty(patientContactDetail.First_Name)) {
                tv_name.setText(patientContactDetail.Last_Name + ", " + patientContactDetail.First_Name);
            }


            if (TextUtils.isEmpty(patientContactDetail.PCDAddress)) {
                tv_address.setText("N/A");

            } else {
                tv_address.setText(patientContactDetail.PCDAddress);

            }
            // Empty or null gives N/A, True in any case gives Yes, and any other text gives No.
            // For example, both False and 1 show No.
            if (TextUtils.isEmpty(patientContactDetail.Flag_Financially_Responsible_Party)) {
                tv_financialResponsibleParty.setText("N/A");

            } else if (patientContactDetail.Flag_Financially_Responsible_Party.equalsIgnoreCase("True")) {
                tv_financialResponsibleParty.setText("Yes");
            } else {
                tv_financialResponsibleParty.setText("No");

            }

            // Uses the same mapping as the financial flag: empty gives N/A, true in any case gives
            // Yes, and anything else gives No.
            if (TextUtils.isEmpty(patientContactDetail.Flag_Preferred_Contact)) {
                tv_flag.setText("N/A");

            } else if (patientContactDetail.Flag_Preferred_Contact.equalsIgnoreCase("true")) {
                tv_flag.setText("Yes");
            } else {
                tv_flag.setText("No");

            }

            // Only the last position hides the spacer; other rows leave it as the layout inflates
            // it. With 3 contacts, position 2 hides it.
            if (patientContactDetails.size() - 1 == position) {
                space.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each position is its own view type, so a holder that hid its spacer as the last row is not
     * reused for another position.
     */
    @Override
    public int getItemViewType(int position) {


        return position;
    }

    @Override
    public int getItemCount() {
        // Reads the constructor's list directly, so the count follows that list's current size.
        return patientContactDetails.size();
    }


    /**
     * Constructing this holder overwrites the adapter's shared row-view fields with this view's
     * children.
     */
    public class ListViewHolder extends RecyclerView.ViewHolder {
        public ListViewHolder(View v) {
            super(v);
            tv_type = (RTextView) v.findViewById(R.id.tv_type);
            tv_name = (RTextView) v.findViewById(R.id.tv_name);
            tv_pa_home_phone = (RTextView) v.findViewById(R.id.tv_pa_home_phone);
            tv_flag = (RTextView) v.findViewById(R.id.tv_flag);
            space = v.findViewById(R.id.space);
            tv_pa_work_phone = (RTextView) v.findViewById(R.id.tv_pa_work_phone);
            tv_pa_cell_phone = (RTextView) v.findViewById(R.id.tv_pa_cell_phone);
            tv_address = (RTextView) v.findViewById(R.id.tv_address);
            tv_financialResponsibleParty = (RTextView) v.findViewById(R.id.tv_financialResponsibleParty);
            view_financialResponsibleParty = v.findViewById(R.id.view_financialResponsibleParty);


        }
    }
}
