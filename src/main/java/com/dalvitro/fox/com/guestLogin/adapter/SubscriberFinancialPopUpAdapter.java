/*
 * Shows patient contact entries as rows with "LastName, FirstName" on the first line and a contact
 * type description under it. Rows are inflated from row_icd and reused through the view tag, and
 * each row's delete button is hidden. The description comes from General.GetStringContypeID, which
 * looks up the entry's ContactTypeID in contactTypesList when that list has entries. When the list
 * is null or empty, the entry's own ContactTypeName is used instead.
 */
package com.dalvitro.fox.com.guestLogin.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.model.response.GetContactDropdownsReaponse;
import com.dalvitro.fox.com.guestLogin.model.response.PatientInsuranceInfo;
import com.dalvitro.fox.widgets.RTextView;

import java.util.List;

public class SubscriberFinancialPopUpAdapter extends ArrayAdapter<PatientInsuranceInfo.PatientContactInfo> {

    private Activity context;
    List<PatientInsuranceInfo.PatientContactInfo> mListAdd;
    /**
     * May be null or empty; in both cases getView falls back to each entry's ContactTypeName.
     */
    List<GetContactDropdownsReaponse.ContactType> contactTypesList;
    private ViewHolder holder = null;

    private class ViewHolder {
        RTextView tv_code, tv_desc;
        ImageButton BtnDeleteICD;
    }

    public SubscriberFinancialPopUpAdapter(Activity context, List<PatientInsuranceInfo.PatientContactInfo> mlistICD, List<GetContactDropdownsReaponse.ContactType> contactTypesList) {
        super(context, R.layout.row_insur_add, mlistICD);
        this.context = context;
        this.mListAdd = mlistICD;
        this.contactTypesList=contactTypesList;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final PatientInsuranceInfo.PatientContactInfo modelItem = mListAdd.get(position);

        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(
                    R.layout.row_icd, parent, false);

            holder = new ViewHolder();
            holder.BtnDeleteICD = (ImageButton) convertView
                    .findViewById(R.id.BtnDeleteICD);

            holder.tv_code = (RTextView) convertView
                    .findViewById(R.id.tv_code);

            holder.tv_desc = (RTextView) convertView
                    .findViewById(R.id.tv_desc);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // If anything in this block throws, the exception is printed and the row is returned with
        // whatever was set before the failure.
        try {
            // The button is hidden on every bind, so a recycled row never shows it.
            holder.BtnDeleteICD.setVisibility(View.GONE);
            // Built with string concatenation, so LastName "A" and FirstName "B" give "A, B".
            holder.tv_code.setText(modelItem.LastName+", "+modelItem.FirstName);
            if (contactTypesList != null && contactTypesList.size()>0) {
                holder.tv_desc.setText(General.GetStringContypeID(modelItem.ContactTypeID, contactTypesList));
            }else{
                holder.tv_desc.setText(modelItem.ContactTypeName);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }
}
