package com.dalvitro.fox.com.guestLogin.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Dropdown adapter for disciplines, one text row each.
 */
public class DropDownDispliAdapter extends ArrayAdapter<Object> {
    public DropDownDispliAdapter(Context context, List<Object> items) {
        super(context, android.R.layout.simple_spinner_dropdown_item, items);
    }
}
