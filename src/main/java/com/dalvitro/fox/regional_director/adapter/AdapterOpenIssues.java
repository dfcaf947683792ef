/*
 * Lists open issue details in a RecyclerView, showing the task type, subtype and comments per row.
 * Comments have their HTML markup stripped and their whitespace collapsed, or show "N/A" when
 * empty. The row views live in adapter fields that the ListViewHolder constructor fills, which is
 * why onBindViewHolder re-runs that constructor on the bound row before writing text. A tap on a
 * row passes that row's item to the OnItemClick callback set through SetOnClickListner.
 */
package com.dalvitro.fox.regional_director.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.regional_director.model.response.PendingAssignment;
import com.dalvitro.fox.widgets.RTextView;

import java.util.List;

public class AdapterOpenIssues
        extends RecyclerView.Adapter<AdapterOpenIssues.ListViewHolder> {
    private Context mContext;
    private List<PendingAssignment.OpenIssuesDetail> openIssuesDetailList;
    /**
     * These view fields point only at the row most recently passed to the ListViewHolder
     * constructor.
     */
    private RTextView tv_task_type;
    private RTextView tv_issues;
    private RTextView tv_comments;
    private ImageView iv_arrow;
    RelativeLayout MainContainer;
    OnItemClick onItemClick;

    public AdapterOpenIssues(Context mContext, List<PendingAssignment.OpenIssuesDetail> openIssuesDetails) {
        this.mContext = mContext;
        this.openIssuesDetailList = openIssuesDetails;
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_open_issues, parent, false);
        ListViewHolder vh = new ListViewHolder(v);
        return vh;

    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, final int position) {

        // The row views are adapter fields that each new holder overwrites, so point them at this
        // holder's views first.
        new ListViewHolder(holder.itemView);

        final PendingAssignment.OpenIssuesDetail opendetailList = openIssuesDetailList.get(position);

        try {

            // A null TaskType or TaskSubType throws here, and the catch below logs it. The click
            // listener is attached outside the try, so it is set even then.
            tv_task_type.setText("" + opendetailList.TaskType.trim());
            tv_issues.setText("" + opendetailList.TaskSubType.trim());
            iv_arrow.setVisibility(View.VISIBLE);


            // Both branches convert the markup to plain text and collapse each whitespace run into
            // one space. API 24 and above use compact mode, and older versions use the
            // single-argument call. For example, "<p>Leak</p><p>fixed</p>" becomes "Leak fixed".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                if (TextUtils.isEmpty(opendetailList.Comments)) {
                    tv_comments.setText("N/A");
                } else {
                    tv_comments.setText(Html.fromHtml(opendetailList.Comments.trim(), Html.FROM_HTML_MODE_COMPACT).toString().trim().replaceAll("\\s+", " "));

                }



            }
            else
            {
                if (TextUtils.isEmpty(opendetailList.Comments)) {
                    tv_comments.setText("N/A");
                }
                else{
                    tv_comments.setText(Html.fromHtml(opendetailList.Comments).toString().trim().replaceAll("\\s+", " "));

                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The listener reports the item at the position captured when the row was bound.
        MainContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onItemClick != null) {
                    onItemClick.GetClick(openIssuesDetailList.get(position));
                }


            }
        });


    }

    @Override
    public int getItemCount() {
        return openIssuesDetailList.size();
    }

    public void SetOnClickListner(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * With the view type equal to the position, each index forms its own type, so a holder is
     * reused only for the same index.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * The constructor writes the looked-up views into the outer adapter's fields instead of
     * keeping them in the holder.
     */
    public class ListViewHolder
            extends RecyclerView.ViewHolder {
        public ListViewHolder(@NonNull View v) {
            super(v);

            tv_task_type = (RTextView) v.findViewById(R.id.tv_task_type);
            tv_issues = (RTextView) v.findViewById(R.id.tv_issues);
            tv_comments = (RTextView) v.findViewById(R.id.tv_comments);
            iv_arrow = v.findViewById(R.id.iv_arrow);
            MainContainer = (RelativeLayout) v.findViewById(R.id.MainContainer);
        }
    }

    /**
     * Callback that receives the tapped row's item.
     */
    public interface OnItemClick {
        void GetClick(PendingAssignment.OpenIssuesDetail openIssuesDetail);
    }


}
