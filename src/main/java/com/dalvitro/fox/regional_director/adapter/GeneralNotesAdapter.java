/*
 * Binds general notes to list rows. Each row shows the author and role, the date, an icon chosen
 * from the note's task state, an optional history counter and case number, and the note body
 * rendered from HTML. Taps and long presses on the row area go to the onItem listener set through
 * setOnclickListener; while no listener is set they are ignored. Recycled rows are reused through
 * the ViewHolder kept in the view tag.
 */
package com.dalvitro.fox.regional_director.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.dalvitro.fox.R;
import com.dalvitro.fox.regional_director.model.response.GeneralNoteResponse;
import com.dalvitro.fox.widgets.RTextView;

import java.util.List;

public class GeneralNotesAdapter extends ArrayAdapter<GeneralNoteResponse> {
    private Context context;
    private PopupWindow popupwindow;
    private ViewHolder holder = null;
    private onItem mListener;
    /**
     * Scratch value for the counter text. It is overwritten on every bind and means nothing
     * between rows.
     */
    int cunter = 0;
    List<GeneralNoteResponse> mListAdd;

    public interface onItem {
        void onItemClick(GeneralNoteResponse taskListResponse, View v);

        void onItemLongClick(GeneralNoteResponse taskListResponse, View v);
    }

    public void setOnclickListener(onItem mListener) {
        this.mListener = mListener;
    }

    public GeneralNotesAdapter(Context context, List<GeneralNoteResponse> mListAdd) {
        super(context, R.layout.row_general_notes, mListAdd);
        this.context = context;
        this.mListAdd = mListAdd;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final GeneralNoteResponse generalnotes = mListAdd.get(position);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.row_general_notes, parent, false);
            holder = new ViewHolder();
            holder.tv_pat_name = (RTextView) convertView.findViewById(R.id.tv_pat_name);
            holder.tv_date = (RTextView) convertView.findViewById(R.id.tv_date);
            holder.tv_active_counter = (RTextView) convertView.findViewById(R.id.tv_active_counter);
            holder.tv_code = (RTextView) convertView.findViewById(R.id.tv_code);
            holder.tv_note = (RTextView) convertView.findViewById(R.id.tv_note);
            holder.iv_task = (ImageView) convertView.findViewById(R.id.iv_task);
            holder.rl_itemclick = (RelativeLayout) convertView.findViewById(R.id.rl_itemclick);
            holder.licode = (LinearLayout) convertView.findViewById(R.id.licode);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        // A note with a TaskID gets a task icon: the inactive icon when IS_COMPLETED equals
        // "false" ignoring case, and the active icon for any other value. A note without a TaskID
        // gets the general notes icon.
        if (generalnotes.TaskID != null && !generalnotes.TaskID.isEmpty()) {
            if (generalnotes.IS_COMPLETED.equalsIgnoreCase("false")) {
                holder.iv_task.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.task_inactive_icon_new));
            } else {
                holder.iv_task.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.task_active_icon_new));
            }
        } else {
            holder.iv_task.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.general_notes_task_icon_new));
        }
        try {
            holder.tv_pat_name.setText(generalnotes.CreatedBy + " - " + generalnotes.CreatedByRole);
            holder.tv_date.setText(generalnotes.CreatedDate);
            // The counter shows one more than the stored count, so "2" displays 3. A null or blank
            // count hides the counter.
            if (generalnotes.HistoryCount != null && !generalnotes.HistoryCount.trim().equalsIgnoreCase("")) {
                holder.tv_active_counter.setVisibility(View.VISIBLE);
                // A non-numeric HistoryCount throws here after the counter has already been made
                // visible. The catch then skips the case number step for that row, so both views
                // keep what the layout or an earlier bind left in them.
                cunter = Integer.parseInt(generalnotes.HistoryCount);
                cunter = cunter + 1;
                holder.tv_active_counter.setText(cunter + "");
            } else {
                holder.tv_active_counter.setVisibility(View.GONE);
            }
            // An empty CaseNo hides the whole case code row, not just its text.
            if (generalnotes.CaseNo.isEmpty()) {
                holder.licode.setVisibility(View.GONE);
            } else {
                holder.licode.setVisibility(View.VISIBLE);
                holder.tv_code.setText(generalnotes.CaseNo);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }


        // From API 24, fromHtml takes a mode flag, and compact mode separates block elements with
        // single line breaks; older devices use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.tv_note.setText(Html.fromHtml(generalnotes.Description, Html.FROM_HTML_MODE_COMPACT));
        } else {
            holder.tv_note.setText(Html.fromHtml(generalnotes.Description));
        }

        // Both listeners are reassigned on every bind, so a reused row reports the note it
        // currently shows.
        holder.rl_itemclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.onItemClick(generalnotes, v);
            }
        });
        holder.rl_itemclick.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mListener != null)
                    mListener.onItemLongClick(generalnotes, v);
                // Returning false leaves the long press unconsumed, so when the finger lifts the
                // framework still performs the click, and onItemClick follows onItemLongClick.
                return false;
            }
        });

        return convertView;
    }

    private class ViewHolder {
        RTextView tv_pat_name, tv_date, tv_active_counter, tv_code, tv_note;
        ImageView iv_task;
        RelativeLayout rl_itemclick;
        LinearLayout licode;
    }
}
