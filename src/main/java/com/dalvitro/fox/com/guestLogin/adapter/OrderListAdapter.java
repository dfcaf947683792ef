/*
 * Shows a list of referral entries as RecyclerView rows, colored by status, with icons for urgent
 * and fillable entries, and passes row taps and long presses to listeners. A scroll listener asks
 * for the next page when the last row comes into view. It then sets isLoading, and no further
 * request is made until setLoaded is called. The update icon opens a dialog that resends the order
 * by fax or email through a Retrofit call. While the fax number is typed, it is shaped as (555)
 * 123-4567.
 */
package com.dalvitro.fox.com.guestLogin.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.com.guestLogin.model.response.RefferalList;
import com.dalvitro.fox.event.EventListener;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RButton;
import com.dalvitro.fox.widgets.REditText;
import com.dalvitro.fox.widgets.RTextView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Receives the whole list entry on a long press; when null, long presses are still consumed
     * but do nothing.
     */
    EventListener.onRecycleviewItemClick monRecycleviewItemClick;
    /**
     * Backing list read by row position; a null entry is bound as a hidden row. The list passed in
     * is stored as is, not copied.
     */
    private List<RefferalList.ResponseWorkQueue> patient_allergy;
    /**
     * Target of row taps and view-icon taps; taken from the context when it implements
     * onOrderClick, or set later.
     */
    private onOrderClick onOrderItemClickListener;
    public OnLoadMoreListener mOnLoadMoreListener;
    /**
     * Latch that stops repeat load requests: the scroll listener sets it when the end is reached,
     * and only setLoaded clears it.
     */
    public boolean isLoading;
    private Context context;
    RecyclerView recyclerView;
    boolean is24HourFormat;
    /**
     * Holds the entry bound most recently; each bind overwrites it, so it only means something
     * inside onBindViewHolder.
     */
    RefferalList.ResponseWorkQueue referelListItem;


    /**
     * Stores only the context; the list, the click target and scroll paging are left unset.
     */
    public OrderListAdapter(Context c) {
        context = c;
    }

    /**
     * The RecyclerView must already have a LinearLayoutManager, because the cast below needs it
     * and the scroll listener reads positions from it.
     */
    public OrderListAdapter(Context c, List<RefferalList.ResponseWorkQueue> product_lists, final RecyclerView recyclerView) {
        context = c;
        if (c instanceof onOrderClick)
            onOrderItemClickListener = (onOrderClick) c;
        patient_allergy = product_lists;
        is24HourFormat = DateFormat.is24HourFormat(context);
        this.recyclerView = recyclerView;
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // While a page is loading, further scroll events are ignored until setLoaded is
                // called.
                if (isLoading) {
                    return;
                }
                int visibleItemCount = linearLayoutManager.getChildCount();
                int totalItemCount = linearLayoutManager.getItemCount();
                int pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();

                // The end counts as reached when the first visible position plus the visible child
                // count covers the total, e.g. 15 + 5 >= 20 with 20 items.
                if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                    // End has been reached
                    if (mOnLoadMoreListener != null) {
                        mOnLoadMoreListener.onLoadMore();
                    }
                    // Set even when no listener is registered, so paging stays off until
                    // setLoaded.
                    isLoading = true;
                }
            }

        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }

    public void setLoaded() {
        isLoading = false;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }


    /**
     * Replaces any click target taken from the context; the method returns null, not this adapter.
     */
    public OrderListAdapter setOnOrderItemClickListener(onOrderClick onItemClickListener) {
        onOrderItemClickListener = onItemClickListener;

        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.referral_list_item, parent, false);
        return new ViewHolder(view);
    }


    /**
     * Fills one row and wires its taps. The click handlers capture the position at bind time and
     * read the list again when tapped.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holders, final int position) {
        final ViewHolder holder = (ViewHolder) holders;
        // A null entry collapses the row to GONE; the click handlers below are still attached to
        // it.
        if (patient_allergy.get(position) != null) {

            holder.main.setVisibility(View.VISIBLE);
            referelListItem = patient_allergy.get(position);
            // Each group of fields has its own try block, so a failure here does not stop the
            // date, status and icons from binding.
            try {
                holder.tv_name.setText(referelListItem.lastName + ", " + "" + referelListItem.firstName);
                holder.tvReferralDocType.setText(referelListItem.DocDescription);
                holder.tvReferralOrderId.setText(referelListItem.orderId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Any exception from the date formatter is caught here, so the status and icons
                // still bind.
                holder.tvReferralSentOn.setText(General.DateTimeFormatForList(referelListItem.sentOn));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Only a status equal to Completed, ignoring case, is shown as Completed. Every
                // other value, including an empty one, is labelled Pending and gets the pending
                // colors.
                if (referelListItem.status.equalsIgnoreCase("Completed")) {
                    holder.tvReferralStatus.setText("Completed");
                    holder.main.setBackgroundColor(context.getResources().getColor(R.color.list_complted_bg));
                    holder.tvReferralStatus.setTextColor(context.getResources().getColor(R.color.list_complted));
                } else {
                    holder.tvReferralStatus.setText("Pending");
                    holder.main.setBackgroundColor(context.getResources().getColor(R.color.list_pending_bg));
                    holder.tvReferralStatus.setTextColor(context.getResources().getColor(R.color.list_pending));
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }

            // Urgency arrives as text; only true, in any case, shows the icon. INVISIBLE keeps the
            // icon's space in the layout.
            if (referelListItem.isUrgent.equalsIgnoreCase("true")) {
                holder.iv_urgent.setVisibility(View.VISIBLE);
            } else {
                holder.iv_urgent.setVisibility(View.INVISIBLE);
            }

            // The update icon appears only for Fill_Form entries; TextUtils.isEmpty guards against
            // a null type.
            if (!TextUtils.isEmpty(referelListItem.RFO_Type) && referelListItem.RFO_Type.equalsIgnoreCase("Fill_Form")) {
                holder.iv_update.setVisibility(View.VISIBLE);
            } else {
                holder.iv_update.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.main.setVisibility(View.GONE);
        }

        // Opens the email/fax resend dialog for the order id of this row.
        holder.iv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String work_id = patient_allergy.get(position).orderId;
                EmailFaxPopup(work_id);
            }
        });

        // The view icon and a plain row tap both report the same RFOImage type to the click
        // target.
        holder.rfo_view_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String order_id = patient_allergy.get(position).orderId;

                if (onOrderItemClickListener != null) {
                    onOrderItemClickListener.onOrderItemClick(order_id, position, "RFOImage");

                }
            }
        });

        holder.main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String order_id = patient_allergy.get(position).orderId;

                if (onOrderItemClickListener != null) {
                    onOrderItemClickListener.onOrderItemClick(order_id, position, "RFOImage");

                }
            }
        });
        // A long press opens the order pre-filled to send it again.
        holder.main.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the row's click handler does not also
                // fire.
                if (monRecycleviewItemClick != null) monRecycleviewItemClick.onItemClick(patient_allergy.get(position));
                return true;
            }
        });

    }

    @Override
    public int getItemCount() {
        // Null entries are counted too, since each one takes a position as a hidden row.
        return patient_allergy.size();
    }

    /**
     * Holds the views of one referral_list_item row, looked up once when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RTextView tv_name;
        RTextView tvReferralDocType;
        RTextView tvReferralOrderId;
        RTextView tvReferralSentOn;
        RTextView tvReferralStatus;
        RelativeLayout main;
        ImageView iv_urgent;
        ImageView iv_update;
        ImageView rfo_view_icon;

        public ViewHolder(View view) {
            super(view);
            try {

                tv_name = view.findViewById(R.id.tv_name);
                tvReferralDocType = view.findViewById(R.id.tvReferralDocType);
                tvReferralOrderId = view.findViewById(R.id.tvReferralOrderId);
                tvReferralSentOn = view.findViewById(R.id.tvReferralSentOn);
                tvReferralStatus = view.findViewById(R.id.tvReferralStatus);
                main = view.findViewById(R.id.main);
                iv_urgent = view.findViewById(R.id.iv_urgent);
                iv_update = view.findViewById(R.id.iv_update);
                rfo_view_icon = view.findViewById(R.id.rfo_view_icon);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Sets the long-press target; passing null turns long presses into no-ops.
     */
    public void setOnItemClickListener(final EventListener.onRecycleviewItemClick mListener) {
        this.monRecycleviewItemClick = mListener;
    }

    /**
     * Callback for row taps: the order id, the adapter position and a type string, which is
     * RFOImage for every tap in this adapter.
     */
    public interface onOrderClick {
        void onOrderItemClick(String work_id, int pos, String type);
    }

    /**
     * Builds and shows the resend dialog for one order. It opens on a chooser, and picking a
     * channel hides the chooser and shows that channel's form. The form's send button validates
     * the input, enqueues the request and closes the dialog at once. The progress indicator and
     * the result message are left to the callback.
     */
    private void EmailFaxPopup(final String work_id) {

        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.patient_fax_email, null);
        // A one-element array, so the anonymous watcher can write the flag; it is reset at the
        // start of every afterTextChanged.
        Boolean isFormatting[] = new Boolean[1];

        LinearLayout li_dialog = dialogView.findViewById(R.id.li_dialog);
        LinearLayout li_email = dialogView.findViewById(R.id.li_email);
        LinearLayout li_header = dialogView.findViewById(R.id.li_header);
        LinearLayout li_send_email = dialogView.findViewById(R.id.li_send_email);
        LinearLayout li_fax = dialogView.findViewById(R.id.li_fax);
        LinearLayout li_send_fax = dialogView.findViewById(R.id.li_send_fax);
        RTextView tv_emailrequest = dialogView.findViewById(R.id.tv_emailrequest);
        RTextView tv_faxrequest = dialogView.findViewById(R.id.tv_faxrequest);
        RTextView tv_faxemail_header = dialogView.findViewById(R.id.tv_faxemail_header);
        REditText tvsub = dialogView.findViewById(R.id.tvsub);
        REditText tv_sender = dialogView.findViewById(R.id.tv_sender);
        final REditText edt_fax = dialogView.findViewById(R.id.et_fax);
        final ImageView iv_dismiss = dialogView.findViewById(R.id.iv_dismiss);
        final RButton btn_cancel = dialogView.findViewById(R.id.btn_cancel);
        REditText edt_email = dialogView.findViewById(R.id.edt_email);
        REditText edt_sub = dialogView.findViewById(R.id.edt_sub);
        REditText edt_notes = dialogView.findViewById(R.id.edt_notes);

        tv_emailrequest.setText("Send by Email");
        tv_faxrequest.setText("Send by Fax");

        // Shapes the fax field as (555) 123-4567 while typing. That is 14 characters, the length
        // the send check requires.
        edt_fax.addTextChangedListener(new TextWatcher() {
            StringBuffer mStrBuffer;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Snapshot of the text before the change; it tells typing apart from deleting.
                mStrBuffer = new StringBuffer(s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public synchronized void afterTextChanged(Editable s) {
                isFormatting[0] = false;
                int len = s.length();
                if (len > 0) {
                    StringBuffer mainStrBuffer = null;
                    mainStrBuffer = new StringBuffer(edt_fax.getText());
                    // First character: typing 5 gives (5. Deleting back from (5 leaves (, which
                    // the earlier text contained, so it is cleared to empty.
                    if (len == 1) {
                        // Add ( in starting
                        if (mStrBuffer.toString().contains("(")) {
                            mainStrBuffer.deleteCharAt(0);
                        } else {
                            mainStrBuffer.insert(0, "(");
                        }
                        isFormatting[0] = true;
                    }


                    // At (555 a ) and a space are inserted, giving "(555) ". When the space is
                    // backspaced, the earlier text had the space, so characters 4 and then 3 are
                    // removed and (55 remains.
                    if ((len == 4 && !mainStrBuffer.toString().contains(")")) ||
                            (len == 5 && !mainStrBuffer.toString().contains(" "))) {
                        isFormatting[0] = true;
                        // Add ) and a space after the area code
                        if (mStrBuffer.toString().contains(" ") || mStrBuffer.toString().contains(")")) {
                            mainStrBuffer.deleteCharAt(4);
                            mainStrBuffer.deleteCharAt(3);
                        } else {
                            mainStrBuffer.insert(4, ")");
                            mainStrBuffer.insert(5, " ");
                        }

                    }
                    // At (555) 123 a dash is appended, giving (555) 123-. Backspacing that dash
                    // removes character 8 too, leaving (555) 12.
                    if (len == 9 && !mainStrBuffer.toString().contains("-")) {
                        isFormatting[0] = true;
                        // Add - after the exchange code
                        if (mStrBuffer.toString().contains("-")) {
                            mainStrBuffer.deleteCharAt(8);
                        } else {
                            mainStrBuffer.insert(9, "-");
                        }
                    }

                    // setText runs this watcher again. The rewritten text lands on a length where
                    // no rule applies (2, 6, 10, 0, 3 or 8), so the recursion stops after one
                    // extra pass.
                    if (isFormatting[0]) {
                        edt_fax.setText(mainStrBuffer.toString());
                        // Puts the cursor back at the end after the rewrite.
                        edt_fax.setSelection(edt_fax.getText().length());
                    }
                }
            }
        });


        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog.dismiss();
            }
        });
        iv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog.dismiss();
            }
        });


        View.OnClickListener faxRequestListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Visibility changes come before the name lookup, so the fax form still shows
                    // if that lookup throws.
                    li_header.setVisibility(View.VISIBLE);
                    tv_faxemail_header.setText("Fax");
                    li_fax.setVisibility(View.VISIBLE);
                    li_dialog.setVisibility(View.GONE);
                    tv_sender.setText(General.userLoginResponse.lastName + ", " + General.userLoginResponse.firstName);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        li_send_fax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The checks run in order and stop at the first failure: empty number, fewer
                    // than 14 characters, then empty subject.
                    if (edt_fax.getText().toString().isEmpty()) {
                        General.ShowDialog("Please enter Fax Number", context);
                        edt_fax.requestFocus();
                        return;
                    } else if (edt_fax.length() < 14) {
                        General.ShowDialog("Please enter a valid Fax Number", context);
                        edt_fax.requestFocus();
                        return;

                    } else if (TextUtils.isEmpty(edt_sub.getText().toString().trim())) {
                        General.ShowDialog("Please enter Subject", context);
                        edt_sub.requestFocus();
                        return;
                    }
                    final MyProgress myProgress = MyProgress.show(context, "Updating Referral");
                    myProgress.show();
                    // The formatted number goes through General.setNumberFormat before sending.
                    // The email argument is empty on this path.
                    String faxNumber = General.setNumberFormat(edt_fax.getText().toString());
                    String sender = tv_sender.getText().toString();
                    String subject = edt_sub.getText().toString();

                    Call<String> call_OrderSendByEmailFax = RAPIClient.getClient().create(RAPIClient.ApiInterface.class).resenfReferralsendByEmailFax(work_id, "", faxNumber, subject, General.userLoginResponse.userName, sender, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);
                    call_OrderSendByEmailFax.enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            myProgress.dismiss();
                            // Only a successful HTTP response whose body reads Success, ignoring
                            // case, counts as sent.
                            if (response != null && response.isSuccessful() && response.body().equalsIgnoreCase("Success")) {
                                General.ShowDialog("Referral has been sent successfully", context);
                            } else {
                                General.ShowDialog("Something went wrong please try again", context);
                            }

                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            General.ShowDialog("Something went wrong please try again", context);
                            myProgress.dismiss();
                        }
                    });
                    // The dialog closes right after the request is enqueued, before any response.
                    // The callbacks report the result through the context.
                    alertDialog.dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        tv_faxrequest.setOnClickListener(faxRequestListener);
        View.OnClickListener emailRequestListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                li_header.setVisibility(View.VISIBLE);
                tv_faxemail_header.setText("Email");
                li_email.setVisibility(View.VISIBLE);
                li_dialog.setVisibility(View.GONE);

            }
        };
        tv_emailrequest.setOnClickListener(emailRequestListener);
        li_send_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (edt_email.getText().toString().isEmpty()) {
                        General.ShowDialog("Please enter Email Address", context);
                        return;
                    } else if (!General.isValidEmail(edt_email.getText().toString().trim())) {
                        General.ShowDialog("Please enter a valid Email Address", context);
                        return;
                    }

                    final MyProgress myProgress = MyProgress.show(context, "Updating Referral");
                    myProgress.show();

                    String email = edt_email.getText().toString();
                    // The email subject is read from tvsub, while the fax path reads edt_sub.
                    String subject = tvsub.getText().toString();

                    // Same endpoint as the fax path, with the fax number and the sender left
                    // empty.
                    Call<String> call_OrderSendByEmailFax = RAPIClient.getClient().create(RAPIClient.ApiInterface.class).resenfReferralsendByEmailFax(work_id, email, "", subject, General.userLoginResponse.userName, "", ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);
                    call_OrderSendByEmailFax.enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            myProgress.dismiss();

                            if (response != null && response.isSuccessful() && response.body().equalsIgnoreCase("Success")) {
                                General.ShowDialog("Referral has been sent successfully", context);
                            } else if (response != null && response.isSuccessful() && response.body().equalsIgnoreCase("Not a valid email address of a registered external or internal user.")) {
                                General.ShowDialog("Not a valid email address of a registered external or internal user.", context);
                            } else {
                                General.ShowDialog("Something went wrong please try again", context);
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            myProgress.dismiss();
                            General.ShowDialog("Something went wrong please try again", context);
                        }
                    });
                    alertDialog.dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        alertDialog.setView(dialogView);
        // A touch outside the dialog does not close it; the cancel button and the dismiss icon do.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Each position gets its own view type, so a holder is only ever reused for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
