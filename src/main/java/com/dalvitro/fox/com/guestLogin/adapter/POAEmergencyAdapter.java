/*
 * Shows a list of patient contacts, one row per contact. Each row has the name as "LastName,
 * FirstName", a contact type label, and a button that shows an edit icon or a view icon depending
 * on whether the list is editable. Rows are inflated once and then reused through a ViewHolder
 * kept in the view's tag. Tapping the row button passes that contact and its position to the
 * EditItem listener set through setOnDeleteListener. If no listener is set, the tap does nothing.
 */
package com.dalvitro.fox.com.guestLogin.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.model.response.GetContactDropdownsReaponse;
import com.dalvitro.fox.com.guestLogin.model.response.PatientInsuranceInfo;
import com.dalvitro.fox.widgets.DisplayPopup;
import com.dalvitro.fox.widgets.RTextView;

import java.util.List;

public class POAEmergencyAdapter extends ArrayAdapter<PatientInsuranceInfo.PatientContactInfo> {

    private Activity context;
    /**
     * Holder for the row being bound right now. getView sets it again on every call, either from a
     * new inflation or from the recycled view's tag.
     */
    private ViewHolder holder = null;
    private EditItem mListener;
    private PopupWindow popupwindow;
    List<PatientInsuranceInfo.PatientContactInfo> mListAdd;
    /**
     * Only picks the button icon: edit icon when true, view icon when false. The click behaviour
     * is the same in both cases.
     */
    boolean isEditable;
    /**
     * Contact type dropdown used to turn a ContactTypeID into a label. When it is null or empty,
     * rows fall back to the contact's own ContactTypeName.
     */
    List<GetContactDropdownsReaponse.ContactType>contactTypesList;

    /**
     * The same list goes to ArrayAdapter and is also kept as mListAdd. The row count comes from
     * the superclass, while getView reads items from mListAdd, and both point at one list object.
     */
    public POAEmergencyAdapter(Activity context, List<PatientInsuranceInfo.PatientContactInfo> mListadd, boolean isEditable, List<GetContactDropdownsReaponse.ContactType>contactTypesList) {
        super(context, R.layout.row_insur_add, mListadd);
        this.context = context;
        mListAdd = mListadd;
        this.isEditable =isEditable;
        this.contactTypesList= contactTypesList;
    }

    @Override
    public View getView(final int position, View v, final ViewGroup parent) {

        PatientInsuranceInfo.PatientContactInfo patientInfo = mListAdd.get(position);
        final View itemView;

        // A null convertView means there is no recycled row. A new row_insur_add view is then
        // inflated and its child views are cached in a ViewHolder tag. Otherwise the cached holder
        // is read back from the tag.
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            itemView = vi.inflate(R.layout.row_insur_add, parent, false);
            holder = new ViewHolder();
            holder.tv_address = (RTextView) itemView.findViewById(R.id.tv_address);
            holder.tv_state = (RTextView) itemView.findViewById(R.id.tv_state);
            holder.BtnEdit = (ImageButton) itemView.findViewById(R.id.BtnEdit);
            holder.info_icon = (ImageButton) itemView.findViewById(R.id.info_icon);

            itemView.setTag(holder);
        } else {
            itemView = v;
            holder = (ViewHolder) itemView.getTag();
        }

        // Any exception while filling the row is printed and swallowed. The row is still returned
        // and its click listener is still attached.
        try {

            if (isEditable)
                holder.BtnEdit.setImageDrawable(context.getResources().getDrawable(R.drawable.edit_icon));
            else
                holder.BtnEdit.setImageDrawable(context.getResources().getDrawable(R.drawable.view));

            // Example: LastName "Doe" and FirstName "Jane" show as "Doe, Jane".
            holder.tv_address.setText(patientInfo.LastName + ", " + patientInfo.FirstName);

            // With a non-empty dropdown, the row passes the ID and the list to
            // General.GetStringContypeID and shows what it returns.
            if (contactTypesList!=null && contactTypesList.size()>0)
                holder.tv_state.setText(General.GetStringContypeID(patientInfo.ContactTypeID,contactTypesList));
            else
                holder.tv_state.setText(patientInfo.ContactTypeName);

            // The info icon is hidden on every row.
            holder.info_icon.setVisibility(View.GONE);




        } catch (Exception e) {
            e.printStackTrace();
        }


        // The listener is attached again on every bind, so a recycled row reports its current
        // position. The item is read from mListAdd at click time, so it reflects the list as it is
        // then.
        holder.BtnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) mListener.onItem(mListAdd.get(position), position);
            }
        });


        return itemView;
    }

    /**
     * This registers the handler called by the row's edit or view button.
     */
    public void setOnDeleteListener(EditItem listener) {
        this.mListener = listener;
    }

    public interface EditItem {
        void onItem(PatientInsuranceInfo.PatientContactInfo delete, int Position);
    }

    private class ViewHolder {
        RTextView tv_address, tv_state;
        ImageButton BtnEdit, info_icon;
    }


    /**
     * Fills show_pos_info with the first entry of the given list, shown as "code - ", name and
     * address. It then displays it in a PopupWindow through DisplayPopup, anchored to anchorView.
     * An empty list makes get(0) throw, and that exception is printed and swallowed.
     */
    private void showPopupZip(View anchorView, List<PatientInsuranceInfo.PatientAddress> mListAdd) {

        try {
            LayoutInflater lInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout2 = lInflater.inflate(R.layout.show_pos_info, null);

            RTextView code, type, address;
            code = layout2.findViewById(R.id.addressCode);
            type = layout2.findViewById(R.id.addressType);
            address = layout2.findViewById(R.id.tvAddress);

            code.setText(mListAdd.get(0).code + " - ");
            type.setText(mListAdd.get(0).name);
            address.setText(mListAdd.get(0).address);


            popupwindow = new PopupWindow(context);
            popupwindow.setTouchInterceptor(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // A touch outside the popup closes it and consumes the event. Any other touch
                    // passes through.
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        popupwindow.dismiss();
                        return true;
                    }

                    return false;
                }
            });

            // Resize mode lets the popup's window adjust when the soft keyboard appears.
            popupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            DisplayPopup displayPopup = new DisplayPopup(context,false,false,false);
            displayPopup.setisresize(true);
            displayPopup.displayPopup(anchorView, anchorView, layout2, popupwindow);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


}
