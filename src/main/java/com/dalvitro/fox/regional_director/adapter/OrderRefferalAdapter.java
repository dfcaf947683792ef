/*
 * Lists order referral search results, each showing a name and an "NPI: " line. The adapter reads
 * searchOrderRef.orderRefs by position for both the count and binding. A tap on a row hands that
 * OrderRef to the listener set through setItemClickReferral.
 */
package com.dalvitro.fox.regional_director.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.model.response.SearchOrderRef;
import com.dalvitro.fox.widgets.RTextView;

public class OrderRefferalAdapter extends RecyclerView.Adapter<OrderRefferalAdapter.ViewHolder> {
    Context context;
    SearchOrderRef searchOrderRef;
    /**
     * Receives the tapped referral; it must be set before any row is tapped, since onClick calls
     * it directly.
     */
    ItemClickReferralItem clickReferralItem;

    public OrderRefferalAdapter(Context context, SearchOrderRef searchOrderRef) {
        this.context = context;
        this.searchOrderRef = searchOrderRef;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_order_reffaral, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.ordeReferralName.setText(searchOrderRef.orderRefs.get(position).nAME);
        holder.ordeReferNip.setText("NPI: " + searchOrderRef.orderRefs.get(position).nPI);
        // The click handler reads the item by the position captured at bind time.
        holder.orderReferralSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickReferralItem.clickReferralItem(searchOrderRef.orderRefs.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        return searchOrderRef.orderRefs.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RTextView ordeReferralName, ordeReferNip;
        RelativeLayout orderReferralSearch;

        public ViewHolder(View itemView) {
            super(itemView);
            ordeReferralName = itemView.findViewById(R.id.ordeReferralName);
            ordeReferNip = itemView.findViewById(R.id.ordeReferNip);
            orderReferralSearch = itemView.findViewById(R.id.orderReferralSearch);
        }
    }

    /**
     * Registers the callback that receives the tapped OrderRef.
     */
    public void setItemClickReferral(ItemClickReferralItem itemClickReferral) {
        this.clickReferralItem = itemClickReferral;
    }

    public interface ItemClickReferralItem {
        public void clickReferralItem(SearchOrderRef.OrderRef orderRef);
    }
}
