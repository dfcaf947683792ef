/*
 * Supplies spinner rows whose text is a sender type name, with the element type chosen by the
 * isUser string. getView and getDropDownView both go through createItemView, which inflates the
 * given layout and sets its spinner_items text.
 */
package com.dalvitro.fox.com.guestLogin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.model.response.NewOrderDropDown;
import com.dalvitro.fox.com.guestLogin.model.response.RegisterDropdowns;
import com.dalvitro.fox.com.guestLogin.model.response.SearchTreatmentLoactions;
import com.dalvitro.fox.widgets.RTextView;

import java.util.List;

public  class DropDownSpinnerAdapter extends ArrayAdapter<Object>{
    LayoutInflater mInflater;
    int mResource;
    List<RegisterDropdowns.Sendertype> sendertypes;
    List<SearchTreatmentLoactions.TreatmentLoaction>treatmentLoactions;
    List<NewOrderDropDown.Sendertype> usersendertypes;
    String isUser;
    Context mContext;
    public DropDownSpinnerAdapter(Context ctx, int textViewResourceId, List objects, String isUser) {
        // The layout id is passed as ArrayAdapter's resource, with 0 as the text field id.
        // ArrayAdapter's own binding is never reached because both view methods are overridden.
        super(ctx, textViewResourceId, 0, objects);
         mContext=ctx;
        mInflater = LayoutInflater.from(ctx);
        mResource = textViewResourceId;
        // The same raw list is stored under each typed field. The element type is checked only
        // when createItemView reads senderTypeName, and an element of another type throws
        // ClassCastException there.
        sendertypes=objects;
        usersendertypes = objects;
        treatmentLoactions = objects;
        this.isUser=isUser;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }
    private View createItemView(int position, View convertView, ViewGroup parent){
        // A new view is inflated on every call, and convertView is not reused.
        final View view = mInflater.inflate(mResource, parent, false);
        RTextView spinnerItem = (RTextView) view.findViewById(R.id.spinner_items);
        // Matching ignores case, so "OrderSource" uses the NewOrderDropDown list. Any other value
        // leaves spinner_items with its layout text, and a null isUser throws here.
        if(isUser.equalsIgnoreCase("ordersource"))
        {
            spinnerItem.setText(usersendertypes.get(position).senderTypeName);
        }else if(isUser.equalsIgnoreCase("userReg")){
            spinnerItem.setText(sendertypes.get(position).senderTypeName);
        }

        return view;
    }
}
