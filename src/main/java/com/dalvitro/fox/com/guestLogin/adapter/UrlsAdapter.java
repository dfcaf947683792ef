/*
 * Shows a list of UrlModel rows in a RecyclerView, each with a name and a tick mark. The tick
 * appears on any row whose URL matches, ignoring case, the static ServicesLinks.SERVICE_REFERENCE,
 * which acts as state shared across the app. Tapping a row overwrites that static value with the
 * row's URL, then hands the row's name to the UrlClickListener given at construction.
 */
package com.dalvitro.fox.com.guestLogin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.com.guestLogin.model.UrlModel;
import com.dalvitro.fox.widgets.RTextView;

import java.util.List;

public class UrlsAdapter extends RecyclerView.Adapter<UrlsAdapter.ViewHolder> {

    /**
     * Held by reference, not copied; getItemCount reads its size on each call, so a null list
     * throws NullPointerException there.
     */
    List<UrlModel> list;
    Context context;
    UrlClickListener listener;

    public UrlsAdapter(Context context, List<UrlModel> list, UrlClickListener callback) {
        this.context = context;
        this.list = list;
        this.listener = callback;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_url, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        onBind(holder, position);
    }

    private void onBind(final ViewHolder userViewHolder, final int position) {
        userViewHolder.tvName.setText(list.get(position).getUrlName());
        // Visibility is set in both branches because a recycled holder keeps the tick state of the
        // row it showed before.
        if (ServicesLinks.SERVICE_REFERENCE.equalsIgnoreCase(list.get(position).getUrl())) {
            userViewHolder.ivTick.setVisibility(View.VISIBLE);
        } else {
            userViewHolder.ivTick.setVisibility(View.GONE);
        }
        userViewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the holder's adapter position at click time rather than the bound
                // position, so a row that has moved resolves to the item it now shows. The static
                // reference is written before the callback runs, so the listener already sees the
                // new value.
                ServicesLinks.SERVICE_REFERENCE = list.get(userViewHolder.getAdapterPosition()).getUrl();
                listener.onUrlClick(list.get(userViewHolder.getAdapterPosition()).getUrlName());
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        RTextView tvName = null;
        ImageView ivTick;
        RelativeLayout rootLayout;

        public ViewHolder(View v) {
            super(v);
            tvName = v.findViewById(R.id.tv_name_url);
            ivTick = v.findViewById(R.id.iv_tick);
            rootLayout = v.findViewById(R.id.root_layout);

        }
    }

    /**
     * Receives only the tapped row's name; the URL itself travels through
     * ServicesLinks.SERVICE_REFERENCE.
     */
    public interface UrlClickListener {
        void onUrlClick(String val);
    }
}
