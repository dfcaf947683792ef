/*
 * Renders the members of a message group as tiles with name, role, avatar and an optional delete
 * icon. A special "Add Participant" entry is drawn as an add-contact tile. The adapter-wide isEdit
 * flag given to the constructor chooses enabled or disabled backgrounds and gates taps on the add
 * tile, while each item's own isEdit flag decides whether its delete icon shows. Avatars follow
 * gender, whether the user is admin of the supplied group, and whether the user is active and not
 * deleted. Both kinds of tap go to one ClickListener and are told apart by the type string and
 * position passed.
 */
package com.dalvitro.fox.regional_director.adapter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.regional_director.model.response.ContactList;
import com.dalvitro.fox.regional_director.model.response.GroupMessageList;
import com.dalvitro.fox.widgets.RTextView;

import java.util.List;

public class UploadUserAdapter extends RecyclerView.Adapter<UploadUserAdapter.ViewHolder> {
    Context context;
    List<ContactList> mList;
    /**
     * Optional; both click handlers check it for null before calling it.
     */
    private ClickListener clickListener;
    /**
     * Points at the holder being bound; onBindViewHolder sets it first and uses it for the whole
     * bind, including attaching the listeners.
     */
    ViewHolder mView;
    boolean isEdit = false;
    ContactList contactList;
    /**
     * API level read once in the constructor and compared against Jelly Bean (API 16) to choose
     * between setBackgroundDrawable and setBackground.
     */
    final int sdk ;
   /**
    * Group whose gROUPADMINID marks the admin tile; when it or that id is null, no tile gets the
    * admin avatar.
    */
   GroupMessageList mObjSelectMsg;
    public interface ClickListener {
        /**
         * type is "" with the row position for delete taps, and "user" with position 0 for taps on
         * the add tile.
         */
        void onItemClick(View v, String type, int position);
    }

    public UploadUserAdapter(Context context, List<ContactList> mList, boolean isEdit, GroupMessageList objSelectMsg) {
        this.context = context;
        this.mList = mList;
        this.isEdit = isEdit;
        mObjSelectMsg=objSelectMsg;
        sdk = android.os.Build.VERSION.SDK_INT;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public UploadUserAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with no parent, so the root's layout_ attributes are not turned into layout
        // params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.upload_user, null);

        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final UploadUserAdapter.ViewHolder holder, final int position) {
        mView = holder;
        final ContactList item = mList.get(position);
        try {
            if (!TextUtils.isEmpty(item.mUserName))
                mView.tv_name.setText(General.toTitleCase(item.mUserName));
            else
                mView.tv_name.setText("");


            // Uses the item's own flag, not the adapter-wide isEdit.
            if (item.isEdit)
                mView.iv_deleteimage.setVisibility(View.VISIBLE);
            else
                mView.iv_deleteimage.setVisibility(View.GONE);
            // A null name or the "Add Participant" label, in any letter case, falls through to the
            // else branch and is drawn as the add tile.
            if (item.mUserName != null && !item.mUserName.equalsIgnoreCase("Add Participant")) {
                if (!TextUtils.isEmpty(item.ROLE_NAME))
                    mView.tv_role.setText(General.toTitleCase(item.ROLE_NAME));
                else
                    mView.tv_role.setText("");
                // setBackground exists only from API 16, so older releases use
                // setBackgroundDrawable with the same drawables.
                if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    if (isEdit)
                        mView.rlMainContainer.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.layout_border2));
                    else
                        mView.rlMainContainer.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.disable_background));

                } else {
                    if (isEdit)
                        mView.rlMainContainer.setBackground(ContextCompat.getDrawable(context, R.drawable.layout_border2));
                    else
                        mView.rlMainContainer.setBackground(ContextCompat.getDrawable(context, R.drawable.disable_background));

                }


                // Any non-empty gender other than Male picks the female icons; an empty gender or
                // Male picks the male icons.
                if (!TextUtils.isEmpty(item.GENDER) && !item.GENDER.equalsIgnoreCase("Male")) {

                    if (mObjSelectMsg != null && mObjSelectMsg.gROUPADMINID != null) {
                        // The admin match ignores case. Within each set, the grey icon is used
                        // when IS_ACTIVE equals false or DELETED equals true, ignoring case. A
                        // null IS_ACTIVE or DELETED throws here, and the catch below logs it. The
                        // avatar then stays unchanged, and the listeners after the try are still
                        // attached.
                        if (mObjSelectMsg.gROUPADMINID.equalsIgnoreCase(item.mUserID)) {
                            if (!item.IS_ACTIVE.equalsIgnoreCase("false") && !item.DELETED.equalsIgnoreCase("true"))
                                mView.iv_avator.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.admin_female));
                            else
                                mView.iv_avator.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.admin_female_grey));
                        } else {
                            if (!item.IS_ACTIVE.equalsIgnoreCase("false") && !item.DELETED.equalsIgnoreCase("true"))
                                mView.iv_avator.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.avatar_female));
                            else
                                mView.iv_avator.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.avatar_female_grey));
                        }
                    } else if (!item.IS_ACTIVE.equalsIgnoreCase("false") && !item.DELETED.equalsIgnoreCase("true"))
                        mView.iv_avator.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.avatar_female));
                    else
                        mView.iv_avator.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.avatar_female_grey));
                } else {

                    if (mObjSelectMsg != null && mObjSelectMsg.gROUPADMINID != null) {
                        if (mObjSelectMsg.gROUPADMINID.equalsIgnoreCase(item.mUserID)) {
                            if (!item.IS_ACTIVE.equalsIgnoreCase("false") && !item.DELETED.equalsIgnoreCase("true"))
                                mView.iv_avator.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.admin_male));
                            else
                                mView.iv_avator.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.admin_male_grey));
                        } else {
                            if (!item.IS_ACTIVE.equalsIgnoreCase("false") && !item.DELETED.equalsIgnoreCase("true"))
                                mView.iv_avator.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.avatar_male));
                            else
                                mView.iv_avator.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.avatar_male_grey));
                        }
                    } else if (!item.IS_ACTIVE.equalsIgnoreCase("false") && !item.DELETED.equalsIgnoreCase("true"))
                        mView.iv_avator.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.avatar_male));
                    else
                        mView.iv_avator.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.avatar_male_grey));
                }


            } else {
                // The add tile gets the plain background when editing and the disabled one
                // otherwise; it has no role, no delete icon and the add-contact image.
                if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
                    if (isEdit)
                        mView.rlMainContainer.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.background));
                    else
                        mView.rlMainContainer.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.disable_background));
                }else
                {
                    if (isEdit)
                        mView.rlMainContainer.setBackground(ContextCompat.getDrawable(context, R.drawable.background));
                    else
                        mView.rlMainContainer.setBackground(ContextCompat.getDrawable(context, R.drawable.disable_background));
                }


                mView.tv_role.setText("");
                mView.iv_deleteimage.setVisibility(View.GONE);
                mView.iv_avator.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.add_contact));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Delete taps report the position captured at bind time, with an empty type string.
        mView.iv_deleteimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                {
                    clickListener.onItemClick(v, "", position);
                }
            }

        });
        mView.rlMainContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is read from the list at tap time, so only the add tile of an editable
                // adapter reacts; position 0 is always passed for it.
                if (isEdit && "Add Participant".equalsIgnoreCase(mList.get(position).mUserName) && clickListener != null) {
                    clickListener.onItemClick(v, "user", 0);

                }

            }
        });
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * Finds the tile's views once; rlMainContainer is typed as a plain View since only its
     * background and clicks are used.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        View rlMainContainer;
        ImageView iv_deleteimage;
        RTextView tv_name, tv_role;
        ImageView iv_avator;


        public ViewHolder(View v) {
            super(v);
            rlMainContainer = (View) itemView.findViewById(R.id.rlMainContainer);
            iv_deleteimage   = (ImageView) itemView.findViewById(R.id.iv_deleteimage);
            iv_avator        = (ImageView) itemView.findViewById(R.id.iv_avator);
            tv_name          = (RTextView) itemView.findViewById(R.id.tv_name);
            tv_role          = (RTextView) itemView.findViewById(R.id.tv_role);
        }


    }
}
