/*
 * Shows each referral work-queue entry from a GetReferralOrder as a RecyclerView row with last and
 * first name, order id, formatted sent date, a document type name and a Completed or Pending
 * status colouring. The constructor reads the "senderInfoDropDowns" preference, decrypts it and
 * parses it with Gson into SenderInfoDropDowns. Its documentTypes list is later used to turn a
 * row's documentTypeId into a display name. onBindViewHolder hands each row to onBind, which fills
 * the id-to-name map, empties the row's container and inflates a fresh inflater_referral_home
 * child into it. Because onBind reads senderInfoDropDowns directly, the constructor's parse must
 * have produced an object before the first bind.
 */
package com.dalvitro.fox.com.guestLogin.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.common.EDEAS;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.model.GetReferralOrder;
import com.dalvitro.fox.com.guestLogin.model.SenderInfoDropDowns;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReferralHomeAdapter extends  RecyclerView.Adapter<ReferralHomeAdapter.ViewHolder>
{

    /**
     * Source of every row: getItemCount and onBind both read its responseWorkQueues list, so that
     * list's size is the row count.
     */
    GetReferralOrder result;
    Context context;
    /**
     * documentType is a field shared by all binds, so it only holds the name resolved by the most
     * recent onBind call.
     */
    String json, documentType;
    SenderInfoDropDowns senderInfoDropDowns;
    /**
     * Every onBind call appends each documentTypeName here again, so the list grows with the
     * number of binds.
     */
    final List<String> documentTypeList = new ArrayList<String>();
    /**
     * Maps a document type id parsed as an Integer to its name; putting the same id on a later
     * bind just replaces the same entry.
     */
    HashMap<Integer, String> documentTypeVale = new HashMap<>();
    SharedPreferences preferences;
    Gson gson;

    public ReferralHomeAdapter(Context context, GetReferralOrder result) {
        this.context = context;
        this.result = result;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            // The stored value is passed through EDEAS().decrypt before it is parsed. If any of the
            // three caught exceptions is thrown, json keeps its default null.
            json =new EDEAS().decrypt(preferences.getString("senderInfoDropDowns", null));
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        gson = new Gson();
        // Gson returns null for a null string, so senderInfoDropDowns is null when no preference
        // was stored or decryption threw.
        senderInfoDropDowns = gson.fromJson(json, SenderInfoDropDowns.class);
    }


    @Override
    public int getItemCount() {
        // There is no extra header or placeholder row, so an empty responseWorkQueues gives an
        // empty list.
        return result.responseWorkQueues.size();
    }

    @NonNull
    @Override
    public ReferralHomeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_referral_layout_container, null);
        ReferralHomeAdapter.ViewHolder viewHolder = new ReferralHomeAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ReferralHomeAdapter.ViewHolder holder, int position) {
        onBind( holder, position );

    }



    private void onBind(ViewHolder userViewHolder, int position) {

        for (int i = 0; i < senderInfoDropDowns.documentTypes.size(); i++) {
            documentTypeList.add(senderInfoDropDowns.documentTypes.get(i).documentTypeName);
            documentTypeVale.put(Integer.valueOf(senderInfoDropDowns.documentTypes.get(i).documentTypeId), senderInfoDropDowns.documentTypes.get(i).documentTypeName);
        }
        GetReferralOrder.ResponseWorkQueuesItem referralObj = result.responseWorkQueues.get(position);
        // The id "0" means the referral has no document type, so an empty name is shown. Any other
        // id is parsed and looked up: for example "5" reads documentTypeVale.get(5), and an id
        // missing from the map gives null, which TextView shows as empty text.
        if(referralObj.documentTypeId.equals("0"))
        {
            documentType ="";
        }
        else {
            documentType = documentTypeVale.get(Integer.parseInt(referralObj.documentTypeId));
        }
        // The holder is recycled, so the child added by an earlier bind has to be removed first.
        // Otherwise a second child would be stacked under the old one.
        if (userViewHolder.mainLayout.getChildCount() > 0)
            userViewHolder.mainLayout.removeAllViews();

        LinearLayout child = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.inflater_referral_home, null, false);
        TextView txtLName = (TextView) child.findViewById(R.id.txtReferralLName);
        TextView txtFName = (TextView) child.findViewById(R.id.txtReferralFName);
        TextView txtDocType = (TextView) child.findViewById(R.id.txtReferralDocType);
        TextView txtOrderId = (TextView) child.findViewById(R.id.txtReferralOrderId);
        TextView txtSentOn = (TextView) child.findViewById(R.id.txtReferralSentOn);
        TextView txtStatus = (TextView) child.findViewById(R.id.txtReferralStatus);
        RelativeLayout orderHomeMainLayout = (RelativeLayout)child.findViewById(R.id.orderHomeMainLayout);
        txtLName.setText(referralObj.lastName);
        txtFName.setText(referralObj.firstName);
        txtDocType.setText(documentType);
        txtOrderId.setText(referralObj.orderId);
        // If General.DateTime throws ParseException, txtSentOn keeps the text from the freshly
        // inflated layout.
        try {
            txtSentOn.setText(General.DateTime(referralObj.sentOn));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The comparison ignores case, so "completed" and "COMPLETED" both show as Completed.
        // Every other status value, including an empty one, is shown as Pending with the pending
        // colours.
        if(referralObj.status.equalsIgnoreCase("Completed"))
        {
            txtStatus.setText("Completed");
            txtStatus.setTextColor(context.getResources().getColor(R.color.list_complted));
            orderHomeMainLayout.setBackgroundColor(context.getResources().getColor(R.color.list_compltedOrder));
        }
        else {
            txtStatus.setText("Pending");
            orderHomeMainLayout.setBackgroundColor(context.getResources().getColor(R.color.list_compltedPending));
            txtStatus.setTextColor(context.getResources().getColor(R.color.list_pending));
        }

        userViewHolder.mainLayout.addView(child);
    }



    /**
     * Holds only the customLayout container; onBind refills it with a new child on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mainLayout = null;
        public ViewHolder(View v) {
            super(v);
            mainLayout = (LinearLayout) v.findViewById(R.id.customLayout);
        }

    }


}
