package com.dalvitro.fox.com.guestLogin.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Dropdown adapter for document types, one text row each.
 */
public class DropDownDocTypeAdapter extends ArrayAdapter<Object> {
    public DropDownDocTypeAdapter(Context context, List<Object> items) {
        super(context, android.R.layout.simple_spinner_dropdown_item, items);
    }
}
