/*
 * Renders a list of strings as bulleted lines in a RecyclerView. Each string picks one of three
 * row looks: null or empty hides both of the row's views, the text "Bug Fixations:" in any case
 * appears as a heading with no bullet, and anything else shows a bullet and its text.
 */
package com.dalvitro.fox.com.guestLogin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.widgets.RTextView;

import java.util.ArrayList;
import java.util.List;

public class whats_new_adapter extends RecyclerView.Adapter<whats_new_adapter.ViewHolder> {

    private List<String> mData = new ArrayList<>();
    private LayoutInflater mInflater;

    // data is passed into the constructor
    public whats_new_adapter(Context context, List<String> data) {
        this.mInflater = LayoutInflater.from(context);
        // Replaces the empty default list; a null argument is tolerated by getItemCount, which
        // then reports 0.
        this.mData = data;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.whatsnew_item, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        String text = mData.get(position);


        // Every branch sets both views' visibility, since a recycled holder keeps whatever the
        // previous row left. Null is turned into an empty string so setText below never receives
        // null.
        if (text == null || text.isEmpty()){
            holder.bullet.setVisibility(View.GONE);
            holder.wnText.setVisibility(View.GONE);
            text = "";
        }
        else if(text.equalsIgnoreCase("Bug Fixations:")){
            holder.bullet.setVisibility(View.GONE);
            holder.wnText.setVisibility(View.VISIBLE);
        }
        else {
            holder.bullet.setVisibility(View.VISIBLE);
            holder.wnText.setVisibility(View.VISIBLE);
        }

        holder.wnText.setText(text);

    }

    // return the list size
    @Override
    public int getItemCount() {
        if (mData != null) {
            return mData.size();
        }
        return 0;
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder  {
        RTextView wnText;
        RTextView bullet;

        public ViewHolder(View itemView) {
            super(itemView);
            bullet = itemView.findViewById(R.id.bullet);
            wnText = itemView.findViewById(R.id.WNtext);
        }
    }

}
