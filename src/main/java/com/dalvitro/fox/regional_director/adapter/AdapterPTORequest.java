/*
 * Binds a list of PTO requests into row_pto rows showing provider name, date range, reason, due
 * appointment and anticipated units. An overlap label appears only when the request has overlap
 * items, and an edited marker appears only when previous_PTOID is non-empty. Taps on the review,
 * IM and overlap controls go to one onClick listener with the type strings "Review", "IM" or
 * "OverLap". The listener is installed through either setter. Tapping the notes icon instead opens
 * a popup anchored to that icon, showing the discipline and the reason. Each popup is created
 * fresh, stored in the popupwindow field, and dismissed by a touch outside it.
 */
package com.dalvitro.fox.regional_director.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.regional_director.fragments.NewPTORequest;
import com.dalvitro.fox.regional_director.fragments.PTORequest;
import com.dalvitro.fox.regional_director.model.response.PTORequestResponse;
import com.dalvitro.fox.widgets.DisplayPopup;
import com.dalvitro.fox.widgets.RTextView;

import java.util.List;

public class AdapterPTORequest extends RecyclerView.Adapter<AdapterPTORequest.ViewHolder> {

    private Context mContext;
    private List<PTORequestResponse> mPTOlist;
    /**
     * Stays null until a setter is called, and every click handler checks for null, so taps do
     * nothing before then.
     */
    onClick onClick;
    /**
     * Always refers to the most recently created popup, because each show method replaces it.
     */
    private PopupWindow popupwindow;

    public AdapterPTORequest(Context mContext, List<PTORequestResponse> mCaseLIst) {
        this.mContext = mContext;
        this.mPTOlist = mCaseLIst;
    }

    /**
     * type is "Review", "IM" or "OverLap". For "Review", title carries the formatted start date.
     * The other types pass an empty title.
     */
    public interface onClick {
        void onItemClick(PTORequestResponse data, String type, String title);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_pto, parent, false);
        ViewHolder evh = new ViewHolder(view);
        return evh;
    }



    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        try {

            final PTORequestResponse mObjItem = mPTOlist.get(position);



            // Each name part is title-cased and the two are joined as "Last, First".
            holder.tv_pat_name.setText(General.toTitleCase(mObjItem.providerLastName)
                    + ", " + General.toTitleCase(mObjItem.providerFirstName));

            // Formatted even when the start date is empty, but it is only written to the view when
            // the date is non-empty.
            final String title = General.parseDOBDateFromDateTime(mObjItem.pTOSTARTDATE);



            // When a date is empty, the view is cleared.
            if (!TextUtils.isEmpty(mObjItem.pTOSTARTDATE)) {
                holder.tv_from.setText(title);
            } else {
                holder.tv_from.setText("");
            }

            if (!TextUtils.isEmpty(mObjItem.pTOENDDATE)) {
                holder.tv_to.setText(General.parseDOBDateFromDateTime(mObjItem.pTOENDDATE));
            } else {
                holder.tv_to.setText("");
            }

            holder.tv_note.setText(mObjItem.pTOREASON);
            holder.tv_due_appointment.setText(mObjItem.dueAppointment);
            holder.tv_Anticipated_Units.setText(mObjItem.ANTICIPATED_UNITS);


            // The overlap label is visible only when at least one overlapping item exists.
            if (mObjItem.pTOOverLap.size() > 0) {
                holder.tv_overlap.setVisibility(View.VISIBLE);
            } else {
                holder.tv_overlap.setVisibility(View.GONE);
            }

            // The edited marker needs previous_PTOID to be non-null and non-empty. Otherwise it is
            // hidden, so a recycled row does not keep it.
            if (mObjItem.previous_PTOID != null && !mObjItem.previous_PTOID.isEmpty()) {
                holder.vw_edited.setVisibility(View.VISIBLE);
            }
            else {
                holder.vw_edited.setVisibility(View.GONE);
            }

            // The icon forwards its tap to vw_review through performClick, so the icon and the
            // area share one handler.
            holder.iv_review.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.vw_review.performClick();
                }
            });



            holder.vw_review.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onClick != null) {
                        holder.getAdapterPosition();
                        // Recomputed at click time from the bound item and passed to the listener
                        // as the title.
                        String approvalDate = General.parseDOBDateFromDateTime(mObjItem.pTOSTARTDATE);
                        onClick.onItemClick(mObjItem, "Review", approvalDate);
                    }
                }
            });

            // Same forwarding as the review icon, so both IM controls reach a single handler.
            holder.iv_im.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.vw_im.performClick();
                }
            });


            holder.vw_im.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onClick != null) {
                        onClick.onItemClick(mObjItem, "IM", "");
                    }
                }
            });

            holder.tv_overlap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onClick != null) {
                        onClick.onItemClick(mObjItem, "OverLap", "");
                    }
                }
            });

            // Shows the item's Discipline and pTOREASON in a popup anchored to the tapped icon.
            holder.info_notes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPopupZip(view,mObjItem.Discipline,mObjItem.pTOREASON);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mPTOlist.size();
    }

    /**
     * This setter and the one below write the same field, so whichever is called last receives the
     * clicks. Each argument type must implement onClick for the assignment to compile.
     */
    public void setonClickListenerNewPTO(NewPTORequest listener) {
        this.onClick = listener;
    }

    public void setonClickListner(PTORequest listener) {
        this.onClick = listener;
    }

    /**
     * Works like showPopupZip but inflates pto_info and prefixes each text with a space.
     */
    public void showDialog(View view,String productCode, String productName) {


        LayoutInflater layoutInflater
                = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = layoutInflater.inflate(R.layout.pto_info, null);

        RTextView tv_pto_notes = customView.findViewById(R.id.tv_pto_notes);
        RTextView tv_pto_discipline = customView.findViewById(R.id.tv_pto_discipline);

        tv_pto_notes.setText(" "+productName);
        tv_pto_discipline.setText(" "+productCode);

        // A new PopupWindow is built on every call and replaces the previous field value.
        popupwindow = new PopupWindow(mContext);

        // An outside touch dismisses the popup and consumes the event. Any other touch returns
        // false so it reaches the popup normally.
        popupwindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupwindow.dismiss();
                    return true;
                }
                return false;
            }
        });

        popupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // DisplayPopup shows customView inside popupwindow, with the tapped view passed as both
        // view arguments.
        DisplayPopup displayPopup = new DisplayPopup(mContext, true, false, false);
        displayPopup.displayPopup(view, view, customView, popupwindow);

    }

    /**
     * Inflates pto_request_info and fills the notes and discipline texts as given, without the
     * leading space that showDialog adds.
     */
    private void showPopupZip(final View view, final String productCode, final String productName) {


        LayoutInflater layoutInflater
                = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = layoutInflater.inflate(R.layout.pto_request_info, null);

        RTextView tv_pto_notes = customView.findViewById(R.id.tv_notes);
        RTextView tv_pto_discipline = customView.findViewById(R.id.tv_discipline);

        tv_pto_notes.setText(productName);
        tv_pto_discipline.setText(productCode);

        // Each call replaces the stored popup, and the outside-touch handler below dismisses
        // whatever that field holds at the time of the touch.
        popupwindow = new PopupWindow(mContext);

        popupwindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupwindow.dismiss();
                    return true;
                }
                return false;
            }
        });


        popupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        DisplayPopup displayPopup = new DisplayPopup(mContext, true, false, false);
        displayPopup.displayPopup(view, view, customView, popupwindow);

    }

    /**
     * Static holder that looks up every row view once when the row view is created, so binding
     * only sets text, visibility and listeners.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private RTextView tv_pat_name, tv_from, tv_to, tv_note, tv_due_appointment;
        ImageView iv_info, iv_im, iv_review,info_notes;
        View vw_im, vw_review, vw_edited;
        private RTextView tv_im, tv_review, tv_overlap,tv_Anticipated_Units;

        public ViewHolder(View v) {
            super(v);

            tv_pat_name = v.findViewById(R.id.tv_pat_name);
            tv_from = v.findViewById(R.id.tv_from);
            tv_to = v.findViewById(R.id.tv_to);
            tv_note = v.findViewById(R.id.tv_note);
            tv_due_appointment = v.findViewById(R.id.tv_due_appointment);
            iv_info = v.findViewById(R.id.iv_info);
            vw_im = v.findViewById(R.id.vw_im);
            vw_review = v.findViewById(R.id.vw_review);
            vw_edited = v.findViewById(R.id.vw_edited);
            iv_im = v.findViewById(R.id.iv_im);
            iv_review = v.findViewById(R.id.iv_review);
            tv_im = v.findViewById(R.id.tv_im);
            tv_review = v.findViewById(R.id.tv_review);
            tv_overlap = v.findViewById(R.id.tv_overlap);
            info_notes = v.findViewById(R.id.info_notes);
            tv_Anticipated_Units = v.findViewById(R.id.tv_Anticipated_Units);

        }
    }
}
