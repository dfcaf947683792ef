/*
 * Shows patient addresses as row_insur_add rows and lets the host react to taps. The first line of
 * a row shows addressType, or code when addressType is empty, and the second shows city, or name
 * when city is empty. The edit button reports the row position to the EditItem registered through
 * setOnDeleteListener. The info button is hidden when isFromAddress is true; when shown, a tap
 * opens a popup, built by showPopupZip, with that row's code, name and address.
 */
package com.dalvitro.fox.com.guestLogin.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.model.response.PatientInsuranceInfo;
import com.dalvitro.fox.widgets.DisplayPopup;
import com.dalvitro.fox.widgets.RTextView;

import java.util.List;

public class AddressAdapter extends ArrayAdapter<PatientInsuranceInfo.PatientAddress> {
    private Activity context;
    private ViewHolder holder = null;
    /**
     * Null until setOnDeleteListener is called, and edit taps are ignored while it is null.
     */
    private AddressAdapter.EditItem mListener;
    List<PatientInsuranceInfo.PatientAddress> mListAdd;
    /**
     * Both flags are fixed at construction and read on every bind. isEditable picks the edit_icon
     * or view drawable, and isFromAddress decides whether the info button is hidden.
     */
    boolean isFromAddress,isEditable;
    private PopupWindow popupwindow;

    public AddressAdapter(Activity context, List<PatientInsuranceInfo.PatientAddress> mListAdd, boolean isFromAddress, boolean isEditable) {
        super(context, R.layout.row_insur_add, mListAdd);
        this.context = context;
        this.mListAdd = mListAdd;
        this.isFromAddress = isFromAddress;
        this.isEditable = isEditable;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // Rows are read by position from mListAdd, the list given to the constructor.
        final PatientInsuranceInfo.PatientAddress mList = mListAdd.get(position);
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.row_insur_add, parent, false);
            holder = new ViewHolder();
            holder.tv_address = (RTextView) convertView.findViewById(R.id.tv_address);
            holder.tv_state = (RTextView) convertView.findViewById(R.id.tv_state);
            holder.BtnEdit = (ImageButton) convertView.findViewById(R.id.BtnEdit);
            holder.info_icon = (ImageButton) convertView.findViewById(R.id.info_icon);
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

            // Example: an empty addressType with code "X1" shows "X1", while addressType "Home"
            // shows "Home". A null addressType or city throws here, and the catch prints the trace
            // and skips the rest of this block.
            if (mList.addressType.length() == 0) {
                holder.tv_address.setText(mList.code);
            } else {
                holder.tv_address.setText(mList.addressType + "");
            }
            if (mList.city.length() == 0) {
                holder.tv_state.setText(mList.name);
            } else {
                holder.tv_state.setText(mList.city + "");
            }

            if (isFromAddress) {
                holder.info_icon.setVisibility(View.GONE);
            } else {
                holder.info_icon.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Listeners are attached after the try, so they are set even when binding throws. Each
        // bind replaces them, so a reused view reports the position it now shows.
        holder.BtnEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItem(position);
                }
            }
        });
        holder.info_icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // subList(position, position + 1) is a one-element list holding only the tapped
                // row, which showPopupZip reads at index 0.
                showPopupZip(v,mListAdd.subList(position, position + 1));

            }
        });


        return convertView;
    }

    private class ViewHolder {
        RTextView tv_address, tv_state;
        ImageButton BtnEdit,info_icon;

    }

    /**
     * Fills show_pos_info from the first entry of the given list (the tapped row). An empty
     * list throws here; the catch prints it and no popup appears.
     */
    private void showPopupZip(View mView, List<PatientInsuranceInfo.PatientAddress> mListAdd) {
        try {
            LayoutInflater inflatersym = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent; the view is passed to DisplayPopup together with the new
            // PopupWindow.
            final View layoutsym = inflatersym.inflate(R.layout.show_pos_info, null);
            RTextView tvCode=(RTextView)layoutsym.findViewById(R.id.addressCode);
            RTextView tvAddressType=(RTextView)layoutsym.findViewById(R.id.addressType);
            RTextView tvAddress=(RTextView)layoutsym.findViewById(R.id.tvAddress);
            tvCode.setText(mListAdd.get(0).code + " - ");
            tvAddressType.setText(mListAdd.get(0).name);
            tvAddress.setText(mListAdd.get(0).address);

            // Kept in a field so the touch listener below can reach it when a touch arrives; each
            // call replaces it.
            popupwindow = new PopupWindow(context);
            popupwindow.setTouchInterceptor(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // dismiss on a touch outside the popup
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        popupwindow.dismiss();

                        return true;
                    }

                    // Returning false leaves other touches unconsumed, so the popup handles them
                    // as usual.
                    return false;
                }
            });

            // SOFT_INPUT_ADJUST_RESIZE lets the popup's window resize when the soft keyboard
            // appears.
            popupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            DisplayPopup display=new DisplayPopup(context,false,false,false);
            display.setisresize(true);
            display.displayPopup(mView,mView,layoutsym,popupwindow);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Registers the callback for edit button taps, which receives the tapped row's position.
     */
    public void setOnDeleteListener(AddressAdapter.EditItem mListener) {
        this.mListener = mListener;
    }

    public interface EditItem {
        public void onItem(int pos);
    }
}
