/*
 * Shows note comments as chat bubbles in a RecyclerView. getItemViewType marks a comment as 1 when
 * its CreatedBy matches the logged-in user name, ignoring case. onBindViewHolder uses that mark to
 * pick a right-aligned sent bubble or a left-aligned received bubble, then fills the date, the
 * author and the HTML-rendered description.
 */
package com.dalvitro.fox.regional_director.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.regional_director.model.response.GeneralNoteResponse;
import com.dalvitro.fox.widgets.RTextView;

import java.util.ArrayList;

public class NoteCommentAdapter extends RecyclerView.Adapter<NoteCommentAdapter.MyHolder> {
    Context context;
    ArrayList<GeneralNoteResponse> transactionComments;


    public NoteCommentAdapter(ArrayList<GeneralNoteResponse> comments, Context c) {
        transactionComments = comments;
        this.context = c;
    }

    /**
     * Holds the views of one notes_comments item, looked up once when the holder is created.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        public RTextView comment, tvcreatedBy;
        public RTextView date;
        public LinearLayout linearLayout;

        public MyHolder(View itemView) {
            super(itemView);
            comment = (RTextView) itemView.findViewById(R.id.tvComments);
            date = (RTextView) itemView.findViewById(R.id.tvDate);
            tvcreatedBy = (RTextView) itemView.findViewById(R.id.tvcreatedBy);
            linearLayout = itemView.findViewById(R.id.liMain);
        }
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v;
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.notes_comments, parent, false);
        MyHolder vh = new MyHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int i) {
        // The type is recomputed from the comment's author on each bind, so the same rule decides
        // the layout every time.
        int type = getItemViewType(i);
        GeneralNoteResponse transactionComment = transactionComments.get(i);
        if (type == 1) {
            holder.linearLayout.setBackgroundResource(R.drawable.ic_sent_bubble);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.linearLayout.getLayoutParams();
            // The opposite alignment rule is removed first because a recycled holder may still
            // carry it, and left and right rules together would conflict.
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            holder.linearLayout.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.linearLayout.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            holder.linearLayout.setLayoutParams(params);
            holder.linearLayout.setBackgroundResource(R.drawable.ic_received_bubble);
        }
        try {
            holder.date.setText(transactionComment.CreatedDate);
            holder.tvcreatedBy.setText(transactionComment.CreatedByName + " - " + transactionComment.CreatedByRole);
            // From API 24 the flags overload is used; older versions only have the single-argument
            // fromHtml.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.comment.setText(Html.fromHtml(transactionComment.Description, Html.FROM_HTML_MODE_COMPACT));
            } else {

                holder.comment.setText(Html.fromHtml(transactionComment.Description));
            }
        } catch (Exception e) {
            // If filling fails, the comment text is blanked so a recycled holder does not show
            // another note's text.
            holder.comment.setText("");
            e.printStackTrace();
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Equal user names, ignoring case, give 1 (the user's own comment); any other author gives
        // 0.
        int type = transactionComments.get(position).CreatedBy.equalsIgnoreCase(General.userLoginResponse.userName) ? 1 : 0;
        return type;
    }

    @Override
    public int getItemCount() {
        return transactionComments.size();

    }

}
