package com.dalvitro.fox.com.guestLogin.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * List adapter for specialities, one text row each.
 */
public class SpecialityAdapter extends ArrayAdapter<Object> {
    public SpecialityAdapter(Context context, List<Object> items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }
}
