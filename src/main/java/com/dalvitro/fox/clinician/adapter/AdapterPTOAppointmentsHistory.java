/*
 * Shows PTO requests in a RecyclerView, one row per request with its date range, reviewer comment
 * and a status of Denied, Approved or Pending. Row subviews are adapter fields filled by
 * ListViewHolder's constructor, so onBindViewHolder builds a holder over the bound view before
 * writing to them. The edit and delete icons depend on the end date and the denied flag. Their
 * clicks go to the newItem listener with an action string and set the static isEdit flag. The info
 * icon opens a popup below itself with the request's notes and reviewer comments.
 */
package com.dalvitro.fox.clinician.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.model.response.GetPTODetailsResponse;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.widgets.DisplayPopup;
import com.dalvitro.fox.widgets.RTextView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class AdapterPTOAppointmentsHistory extends RecyclerView.Adapter<AdapterPTOAppointmentsHistory.ListViewHolder> {
    AdapterPTOComment adapterPTOComment;
    private Context mContext, fContext;
    private List<GetPTODetailsResponse> overLapAppointments;
    /**
     * These point at the views of the holder constructed most recently. They match the row being
     * bound only right after the rebinding step at the top of onBindViewHolder.
     */
    private RTextView tv_comments, tv_date, tv_status;
    private ImageView iv_delete, iv_info, iv_edit;
    private newItem mListener;
    /**
     * Being static, one value is shared by every instance. It is set to true when an edit or
     * delete click reaches a registered listener.
     */
    public static Boolean isEdit = false;
    private PopupWindow popupwindow;

    public AdapterPTOAppointmentsHistory(Context mContext, List<GetPTODetailsResponse> overLapAppointments) {


        this.mContext = mContext;
        this.overLapAppointments = overLapAppointments;

    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_pto_appoint_history, parent, false);

        return new ListViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, final int position) {
        // If anything below throws, the error is printed and the fields not yet set keep their
        // previous values.
        // The row views are adapter fields that each new holder overwrites, so point them at this
        // holder's views first.
        new ListViewHolder(holder.itemView);
        try {

            // An out-of-range position throws here and is caught below, which leaves the row
            // unbound.
            final GetPTODetailsResponse getPTODetailsResponse = overLapAppointments.get(position);
            tv_comments.setText(getPTODetailsResponse.rDComments);

            // Both date strings must be longer than 12 characters before the range is written;
            // otherwise tv_date keeps its previous text. A null date throws, which stops the rest
            // of the binding.
            if (getPTODetailsResponse.pTOENDDATE.length() > 12) {
                if (getPTODetailsResponse.pTOSTARTDATE.length() > 12) {
                    tv_date.setText(General.parseDOBDateFromDateTime(getPTODetailsResponse.pTOSTARTDATE) + " - " + General.parseDOBDateFromDateTime(getPTODetailsResponse.pTOENDDATE));

                }
            }


            // Denied is checked before approved, so a request flagged both ways shows Denied.
            // Pending needs both flags empty. Any other values, such as both set to False, leave
            // the status text and color unchanged.
            if (getPTODetailsResponse.isDenied.equalsIgnoreCase("True")) {
                tv_status.setText("Denied");
                tv_status.setTextColor(mContext.getResources().getColor(R.color.starkColor));
            } else if (getPTODetailsResponse.iSAPPROVED.equalsIgnoreCase("True")) {
                tv_status.setText("Approved");
                tv_status.setTextColor(mContext.getResources().getColor(R.color.list_complted));
            } else if (TextUtils.isEmpty(getPTODetailsResponse.iSAPPROVED) && TextUtils.isEmpty(getPTODetailsResponse.isDenied)) {
                tv_status.setText("Pending");
                tv_status.setTextColor(mContext.getResources().getColor(R.color.buttonColor));
            }

            iv_info.setTag(position);


            // The listener captures this row's response object, so the popup shows the clicked
            // row's data even after the views are rebound.
            iv_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    initiatePopupWindow(view, getPTODetailsResponse);
                }
            });
            // Reduces the end date to MM/dd/yyyy. If the date fails to parse, s is null and the
            // parse on the next line throws, leaving the icons as they were.
            String s = Dateconvertionmmddyyyy(getPTODetailsResponse.pTOENDDATE);

            // Editing and deleting are only offered for requests ending today or later that were not denied
            if (AdapterSchedulerCases.isTodayOrLater(new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).parse(s))) {
                if (!getPTODetailsResponse.isDenied.equalsIgnoreCase("True")) {
                    iv_edit.setVisibility(View.VISIBLE);
                    iv_delete.setVisibility(View.VISIBLE);
                } else {
                    iv_edit.setVisibility(View.GONE);
                    iv_delete.setVisibility(View.GONE);
                }
            } else {
                iv_edit.setVisibility(View.GONE);
                iv_delete.setVisibility(View.GONE);
            }

            // Both click handlers report the captured response. isEdit is set only when a listener
            // is registered, and only after the callback returns.
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItem("deletePTO", getPTODetailsResponse);
                        isEdit = true;
                    }
                }
            });


            // Edit is reported with the action string newPTO, while delete uses deletePTO.
            iv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onItem("newPTO", getPTODetailsResponse);
                        isEdit = true;

                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Keeps only the date part of a value in MM/dd/yyyy HH:mm:ss aaa form; the time is parsed and
     * then dropped. Returns null when the input does not match.
     */
    private String Dateconvertionmmddyyyy(String ddate) {
        String newDate = parseDate(ddate, new SimpleDateFormat("MM/dd/yyyy HH:mm:ss aaa", Locale.US), new SimpleDateFormat("MM/dd/yyyy", Locale.US));
        return newDate;
    }


    /**
     * Parses with the input format and reformats with the output format. Any exception, including
     * one from a null input, is printed and null is returned. The result is logged either way.
     */
    public String parseDate(String inputDateString, SimpleDateFormat inputDateFormat, SimpleDateFormat outputDateFormat) {

        String outputDateString = null;
        try {
            outputDateString = outputDateFormat.format(inputDateFormat.parse(inputDateString));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("xheckparseDate", " " + outputDateString);
        return outputDateString;
    }


    /**
     * Each position is its own view type, so RecyclerView reuses a holder only for the position it
     * was created for.
     */
    @Override
    public int getItemViewType(int position) {


        return position;
    }

    @Override
    public int getItemCount() {
        return overLapAppointments.size();
    }

    /**
     * Holds the popup opened by the latest info click.
     */
    PopupWindow popupWindow;


    /**
     * Builds a fresh popup from pto_info_detail, filled with the request's notes and reviewer
     * comments. The popup is neither touchable nor focusable, so it receives no touches itself,
     * and outside touches are allowed. showAtLocation uses screen coordinates: a view at (40, 300)
     * with height 60 puts the popup's top-left corner at (40, 360).
     */
    private void initiatePopupWindow(View v, GetPTODetailsResponse getPTODetailsResponse) {
        popupWindow = new PopupWindow(mContext);

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.pto_info_detail, null);
        RTextView tv_yourComment = (RTextView) layout.findViewById(R.id.tv_yourComment);
        RTextView tv_rdComment = (RTextView) layout.findViewById(R.id.tv_rdComment);


        tv_yourComment.setText(getPTODetailsResponse.notes);

        tv_rdComment.setText(getPTODetailsResponse.rDComments);

        popupWindow.setTouchable(false);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);

        popupWindow.setContentView(layout);
        popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));


        // Show the popup directly below the clicked view
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        popupWindow.showAtLocation(layout, Gravity.NO_GRAVITY, location[0], location[1] + v.getHeight());
    }

    LinearLayout ptohistorydetails;

    /**
     * Returns the view's bounds in screen coordinates, or null for a null view or a failed lookup.
     * For example, a view at (100, 200) that is 50 wide and 30 high gives left 100, top 200, right
     * 150 and bottom 230.
     */
    public Rect locateView(View v) {
        int[] loc_int = new int[2];
        if (v == null) return null;
        try {
            v.getLocationOnScreen(loc_int);
        } catch (NullPointerException npe) {
            return null;
        }
        Rect location = new Rect();
        location.left = loc_int[0];
        location.top = loc_int[1];
        location.right = location.left + v.getWidth();
        location.bottom = location.top + v.getHeight();
        return location;
    }


    /**
     * The constructor has a side effect: it overwrites the adapter's shared row-view fields with
     * this item view's children. That is why onBindViewHolder constructs one again.
     */
    public class ListViewHolder extends RecyclerView.ViewHolder {
        public ListViewHolder(View v) {
            super(v);
            tv_date = (RTextView) v.findViewById(R.id.tv_date);
            tv_comments = (RTextView) v.findViewById(R.id.tv_comments);
            tv_status = (RTextView) v.findViewById(R.id.tv_status);
            iv_info = (ImageView) v.findViewById(R.id.iv_info);
            iv_edit = (ImageView) v.findViewById(R.id.iv_edit);
            iv_delete = (ImageView) v.findViewById(R.id.iv_delete);
            ptohistorydetails = (LinearLayout) v.findViewById(R.id.ptohistorydetails);
        }
    }


    /**
     * Returns this so the call can be chained after the constructor.
     */
    public AdapterPTOAppointmentsHistory setOnclickListener(newItem mListener) {
        this.mListener = mListener;
        return this;
    }

    /**
     * The touch interceptor consumes touches outside the popup and lets all other touches continue
     * as normal. Showing the popup is left to DisplayPopup.
     */
    private void showPopup(View view) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.pto_info_detail, null);
        RTextView tv_yourComment = (RTextView) layout.findViewById(R.id.tv_yourComment);
        RTextView tv_rdComment = (RTextView) layout.findViewById(R.id.tv_rdComment);


        popupwindow = new PopupWindow(mContext);

        popupwindow.setTouchInterceptor(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return true;
                }
                return false;
            }
        });

        popupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        new DisplayPopup(mContext, false, false, false).displayPopup(view, view, layout, popupwindow);
    }

    /**
     * Receives the action string, which this adapter sends as deletePTO or newPTO, along with the
     * request it applies to.
     */
    public interface newItem {
        void onItem(String action, GetPTODetailsResponse detail);
    }

}
