/*
 * Binds contact rows in a RecyclerView and shows a section title only where a row's title differs
 * from the one above it. Each row shows "last, first", an optional relation line and a call icon.
 * The icon is active when any of the home, personal or business phones is non-empty, and a gray
 * icon replaces it otherwise. Tapping the active icon hands that row's ContactModel to the
 * CallClickListner set through setoncallClickListner. Grouping compares only neighboring titles,
 * so contacts that share a title get a single heading only when they sit next to each other.
 */
package com.dalvitro.fox.clinician.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.model.response.ContactModel;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.widgets.RTextView;

import java.util.ArrayList;

public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ViewHolder> {
    Context context;

    public class ViewHolder extends RecyclerView.ViewHolder {
        RTextView tvName,tvRelation;
        ImageView iv_cell,iv_cell_gray;
        TextView tv_title;
        public ViewHolder(View view) {
            super(view);
            tvName = (RTextView) view.findViewById(R.id.tv_name_pat);
            tvRelation = (RTextView) view.findViewById(R.id.tv_relation_patient);
            iv_cell=(ImageView)view.findViewById(R.id.iv_cell);
            tv_title=(TextView)view.findViewById(R.id.tv_title);
            iv_cell_gray=(ImageView)view.findViewById(R.id.iv_cell_gray);
        }
    }
    ArrayList<ContactModel> contactDetialPatientRespList;
    public ContactsAdapter(Context context, ArrayList<ContactModel> contactDetialPatientResp) {
        this.context = context;
        this.contactDetialPatientRespList = contactDetialPatientResp;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated with a null parent, so the layout_ attributes on its root element
        // are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.row_contact, null, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        if (viewHolder!= null) {
            // Row 0 always shows its title as stored, without the preferred and other mapping that
            // later rows get.
            if (i==0){
                viewHolder.tv_title.setText(contactDetialPatientRespList.get(i).getTitle());
                viewHolder.tv_title.setVisibility(View.VISIBLE);
            }
            else {
                // Titles are compared with neighbors, ignoring case: titles A, A, B put headings
                // on rows 0 and 2 only.
                if (!contactDetialPatientRespList.get(i-1).getTitle().equalsIgnoreCase(contactDetialPatientRespList.get(i).getTitle())) {
                    if (contactDetialPatientRespList.get(i).getTitle().equalsIgnoreCase(General.preferred))
                        viewHolder.tv_title.setText("Preferred Contact");
                    else if (contactDetialPatientRespList.get(i).getTitle().equalsIgnoreCase(General.other))
                        viewHolder.tv_title.setText("Other");
                    else
                        viewHolder.tv_title.setText(contactDetialPatientRespList.get(i).getTitle());
                    viewHolder.tv_title.setVisibility(View.VISIBLE);
                }
                else {
                    // GONE has to be set here because a recycled holder may have shown a heading
                    // before.
                    viewHolder.tv_title.setVisibility(View.GONE);
                }
            }
            // A phone counts as missing when it is null or empty, and the gray icon appears only
            // when all three are missing.
            if ((contactDetialPatientRespList.get(i).getHomePhone()==null||contactDetialPatientRespList.get(i).getHomePhone().isEmpty())
                    &&(contactDetialPatientRespList.get(i).getPersonalPohone()==null||contactDetialPatientRespList.get(i).getPersonalPohone().isEmpty())
                    &&(contactDetialPatientRespList.get(i).getBussinessPhone()==null||contactDetialPatientRespList.get(i).getBussinessPhone().isEmpty())){
                viewHolder.iv_cell.setVisibility(View.GONE);
                viewHolder.iv_cell_gray.setVisibility(View.VISIBLE);
            }
            else {
                viewHolder.iv_cell.setVisibility(View.VISIBLE);
                viewHolder.iv_cell_gray.setVisibility(View.GONE);
            }
            viewHolder.tvName.setText(contactDetialPatientRespList.get(i).getLastname()+", "+contactDetialPatientRespList.get(i).getFirstname());

            // Only null hides the relation line; an empty string leaves it visible with no text.
            if (contactDetialPatientRespList.get(i).getRelationType() == null){
               viewHolder.tvRelation.setVisibility(View.GONE);
            }
           else {
               viewHolder.tvRelation.setVisibility(View.VISIBLE);
                viewHolder.tvRelation.setText(contactDetialPatientRespList.get(i).getRelationType());
            }
        }

        // The listener reads the model at the bound position i; setoncallClickListner must be
        // called before any tap, since callClickListner is invoked directly.
        viewHolder.iv_cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callClickListner.listner(contactDetialPatientRespList.get(i));
            }
        });
    }
    CallClickListner callClickListner;
    public void setoncallClickListner(CallClickListner callClickListner){
        this.callClickListner=callClickListner;
    }

    public interface CallClickListner {
        public void listner(ContactModel contactModel);
    }

    @Override
    public int getItemCount() {

        return contactDetialPatientRespList.size();
    }
}
