/*
 * Shows remaining referral orders in a RecyclerView, one rfo_list_item row each, with the patient
 * name, the work ID and the sent date. Tapping a row's main layout passes that order's WORK_ID
 * string to the onClickRFO listener. setOnItemClickListener must be called before any row is
 * tapped, because the click handler calls the listener directly.
 */
package com.dalvitro.fox.com.guestLogin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.model.response.RemainingRFOResponse;
import com.dalvitro.fox.widgets.RTextView;

import java.util.List;

public class RFOListAdapter extends RecyclerView.Adapter<RFOListAdapter.ViewHolder> {
    private Context context;
    private List<RemainingRFOResponse> RFOList;
    private onClickRFO onItemClickListener;

    public RFOListAdapter(Context context, List<RemainingRFOResponse> reputationList) {
        this.context = context;
        this.RFOList = reputationList;
    }

    @NonNull
    @Override
    public  RFOListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rollHolder = LayoutInflater.from(parent.getContext()).inflate(R.layout.rfo_list_item, parent, false);

        return new RFOListAdapter.ViewHolder(rollHolder);
    }

    @Override
    public void onBindViewHolder(RFOListAdapter.ViewHolder holders, int position) {
        final RemainingRFOResponse remainingRFOResponse = RFOList.get(position);

        // Both names present give "Last, First", for example "Doe, Jane". A missing first name
        // shows the last name alone, and otherwise a missing last name shows the first name alone.
        if (remainingRFOResponse.getFIRST_NAME() !=null && remainingRFOResponse.getLAST_NAME() !=null ){
            holders.tv_name.setText(remainingRFOResponse.getLAST_NAME() +", "+remainingRFOResponse.getFIRST_NAME());
        }
        else if (remainingRFOResponse.getFIRST_NAME() ==null ){
            holders.tv_name.setText(remainingRFOResponse.getLAST_NAME());
        }
        else if (remainingRFOResponse.getLAST_NAME() ==null ){
            holders.tv_name.setText(remainingRFOResponse.getFIRST_NAME());
        }

        holders.tvReferralOrderId.setText(remainingRFOResponse.getWORK_ID());
        // The sent date is set when SENT_ON is present and cleared otherwise.
        if (remainingRFOResponse.getSENT_ON() !=null)
        holders.tvReferralSentOn.setText(remainingRFOResponse.getSENT_ON());
        else
        holders.tvReferralSentOn.setText("");

        // A new listener is set on every bind and captures this row's item, so a recycled holder
        // reports the order it currently shows.
        holders.main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onItemClickRFO(remainingRFOResponse.getWORK_ID());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before its data exists.
        if (RFOList != null) {
            return RFOList.size();
        } else
            return 0;
    }

    public void setOnItemClickListener(onClickRFO listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Looks up the row's views once per holder, so binding does not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        RTextView tv_name, tvReferralOrderId, tvReferralSentOn;
        RelativeLayout main;
        ImageView iv_urgent, iv_update, rfo_view_icon;

        public ViewHolder(View itemView) {
            super(itemView);
            // Exceptions during the lookups are printed and swallowed, which leaves the affected
            // fields null.
            try {
                tv_name = itemView.findViewById(R.id.tv_name);
                tvReferralOrderId = itemView.findViewById(R.id.tvWorkOrderId);
                tvReferralSentOn = itemView.findViewById(R.id.tvReferralSentOn);
                main = itemView.findViewById(R.id.main);
                iv_urgent = itemView.findViewById(R.id.iv_urgent);
                iv_update = itemView.findViewById(R.id.iv_update);
                rfo_view_icon = itemView.findViewById(R.id.rfo_view_icon);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The id passed here is the tapped order's WORK_ID.
     */
    public interface onClickRFO {
        void onItemClickRFO(String id);
    }

}
