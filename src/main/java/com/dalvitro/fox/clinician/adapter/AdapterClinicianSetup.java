/*
 * Binds each clinician record from the supplied list into a row_clinician_setup row showing
 * location, discipline, a "Last, First" name and an avatar, and passes row taps to a registered
 * onClickItem listener. The holder stores no views itself; constructing it fills the adapter's
 * shared view fields, which onBindViewHolder then writes to. getItemViewType returns the position,
 * so every row has its own view type.
 */
package com.dalvitro.fox.clinician.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.fragment.ClincianProfile;
import com.dalvitro.fox.clinician.model.response.ClinicianSetupResponse;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.widgets.RCircularImageView;
import com.dalvitro.fox.widgets.RTextView;

import java.util.List;

/**
 * used to show clinician setup demographic list data
 */
public class AdapterClinicianSetup extends RecyclerView.Adapter<AdapterClinicianSetup.ListViewHolder> {

    private List<ClinicianSetupResponse> clinicianSetupResponseList;
    private Context mContext;
    /**
     * Set through setOnclickListener; until then it is null and taps on a row do nothing.
     */
    onClickItem onClickItem;

    ImageView iv_map;
    private RTextView tv_loc;
    private RTextView tv_disc;
    private RTextView tv_name;
    RCircularImageView iv_userprofile;
    RelativeLayout mainClinicianContainer;


    public AdapterClinicianSetup(Context context, List<ClinicianSetupResponse> clinicianSetupResponse) {
        this.mContext = context;
        this.clinicianSetupResponseList = clinicianSetupResponse;
    }

    /**
     * View holder class
     */
    public class ListViewHolder extends RecyclerView.ViewHolder {
        /**
         * Has no fields of its own: constructing it only repoints the adapter's shared view fields
         * at the views of v.
         */
        public ListViewHolder(View v) {
            super(v);
            iv_userprofile = v.findViewById(R.id.iv_userprofile);
            tv_loc = v.findViewById(R.id.tv_loc);
            tv_disc = v.findViewById(R.id.tv_disc);
            tv_name = v.findViewById(R.id.tv_name);
            iv_map = v.findViewById(R.id.iv_map);
            mainClinicianContainer = v.findViewById(R.id.mainClinicianContainer);
        }
    }

    /**
     * on create view holder
     */
    @Override
    public AdapterClinicianSetup.ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_clinician_setup, parent, false);
        return new ListViewHolder(v);
    }


    /**
     * Used to show holder data on list item
     */
    @Override
    public void onBindViewHolder(final ListViewHolder holder, final int position) {
        try {
            final ClinicianSetupResponse clinicianSetupResponse = clinicianSetupResponseList.get(position);
            // The row views are adapter fields that each new holder overwrites, so point them at this
            // holder's views first.
            new ListViewHolder(holder.itemView);
            // Facility records show their name as the location and hide the map icon; other
            // records show the icon and "map" only when iSPOINTONMAP is set, otherwise "N/A".
            if (clinicianSetupResponse.iSFacility) {
                tv_loc.setText(clinicianSetupResponse.name);
                iv_map.setVisibility(View.GONE);

            } else {
                if (clinicianSetupResponse.iSPOINTONMAP) {
                    iv_map.setVisibility(View.VISIBLE);
                    tv_loc.setText("map");
                } else {
                    tv_loc.setText("N/A");
                    iv_map.setVisibility(View.GONE);
                }
            }

            tv_disc.setText(clinicianSetupResponse.diciplineName);
            // Builds "lastName, firstName" before title-casing; a null part is joined as the text
            // "null", so lastName "lee" with a null firstName gives "lee, null".
            tv_name.setText(General.toTitleCase(clinicianSetupResponse.lastName + ", " + clinicianSetupResponse.firstName));

            // With no picture URL the avatar is a local grey drawable; only a case-insensitive
            // "female" picks the female one, so a null, empty or other gender gets the male one.
            if (TextUtils.isEmpty(clinicianSetupResponse.profilePicture)) {

                if ((!TextUtils.isEmpty(clinicianSetupResponse.gENDER) && clinicianSetupResponse.gENDER.equalsIgnoreCase("female"))) {
                    iv_userprofile.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.avatar_female_grey));
                } else {
                    iv_userprofile.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.avtar_male_grey));
                }

            } else {

                RequestOptions defaultRequestOptions;

                // Putting the constant first avoids calling a method on a null gender; female maps
                // to GetDefaultImage(false) and anything else to GetDefaultImage(true), used as
                // the Glide request's default options.
                if ("female".equalsIgnoreCase(clinicianSetupResponse.gENDER))
                    defaultRequestOptions = ClincianProfile.GetDefaultImage(false);
                else
                    defaultRequestOptions = ClincianProfile.GetDefaultImage(true);

                // Disk and memory caching are both off, so every bind downloads the picture again.
                Glide.with(mContext).setDefaultRequestOptions(defaultRequestOptions)
                        .load(clinicianSetupResponse.profilePicture)
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                        .into(iv_userprofile);
            }

            mainClinicianContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Sends the item at the position captured at bind time, as the list holds it
                    // when the tap happens.
                    if (onClickItem != null)
                        onClickItem.onItem(clinicianSetupResponseList.get(position));
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * get list size
     */
    @Override

    public int getItemCount() {
        return clinicianSetupResponseList.size();
    }

    /**
     * get position
     */
    @Override
    public int getItemViewType(int position) {
        // Giving each position its own view type means RecyclerView only reuses a holder for the
        // position it was created for.
        return position;
    }

    /**
     * Interface used to define onClickItem callback method
     */
    public interface onClickItem {
        public void onItem(ClinicianSetupResponse clinicianSetupResponse);
    }

    public void setOnclickListener(AdapterClinicianSetup.onClickItem mListener) {
        this.onClickItem = mListener;
    }
}
