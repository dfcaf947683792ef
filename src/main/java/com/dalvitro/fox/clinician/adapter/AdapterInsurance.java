/*
 * Lists a case's patient insurance entries, grouping them under "Primary", "Secondary" or "Private
 * Pay / Residual Balance" headers and showing each entry's amounts, authorization, copay and
 * comments when present. findViews writes the row views into adapter fields, so onBindViewHolder
 * calls it on the bound item view before writing any of them. A header appears on the first row
 * and wherever an entry's Pri_Sec_Oth_Type differs from the entry before it, and the spacer under
 * a row is hidden at the end of each group. The info icon on every row opens the same explanatory
 * dialog.
 */
package com.dalvitro.fox.clinician.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.regional_director.model.response.CaseDetailResponse;
import com.dalvitro.fox.widgets.RTextView;

import java.util.List;

/**
 * used to show case detail patient insurance list data
 */
public class AdapterInsurance extends RecyclerView.Adapter<AdapterInsurance.ListViewHolder> {

    /**
     * Headers and spacers compare each entry only with its direct neighbours, so entries must
     * already be ordered by Pri_Sec_Oth_Type for the groups to come out whole.
     */
    private List<CaseDetailResponse.PatientInsurance> patientInsuranceList;
    private Context mContext;
    LinearLayout Containercopay;
    LinearLayout ContainerDeductile;
    LinearLayout ContainerDeductileRemain;
    LinearLayout ContainerAuth;
    LinearLayout ContainerComments;
    LinearLayout ContainerBenefitComments;
    LinearLayout Containermedicare;
    LinearLayout ptContainer;
    View space;
    /**
     * Scratch references to the current, previous and next entry; every bind rewrites them, and
     * they only mean something while that bind runs.
     */
    CaseDetailResponse.PatientInsurance patientInsurance;
    CaseDetailResponse.PatientInsurance lastpatientInsurance;
    CaseDetailResponse.PatientInsurance furturepatientInsurance;
    ImageView iv_info;
    public RTextView tv_insurance_name;
    public RTextView tv_pt;
    public RTextView tv_ot;
    public RTextView tv_deductive;
    public RTextView tv_deductive_remaining;
    public RTextView tv_auth_req;
    public RTextView tv_copay;
    public RTextView tv_comments;
    public RTextView tv_header;
    public RTextView tv_benefitcomments;

    /**
     * View holder class
     */
    public class ListViewHolder extends RecyclerView.ViewHolder {

        public ListViewHolder(View v) {
            super(v);
            findViews(v);
        }

        /**
         * Points every shared view field at the given row; a bind that wrote before calling this
         * would land on views of the row found last.
         */
        private void findViews(View v) {
            tv_insurance_name = v.findViewById(R.id.tv_insurance_name);
            tv_pt = v.findViewById(R.id.tv_pt);
            tv_ot = v.findViewById(R.id.tv_ot);
            tv_deductive = v.findViewById(R.id.tv_deductive);
            tv_deductive_remaining = v.findViewById(R.id.tv_deductive_remaining);
            tv_auth_req = v.findViewById(R.id.tv_auth_req);
            tv_copay = v.findViewById(R.id.tv_copay);
            tv_comments = v.findViewById(R.id.tv_comments);
            tv_header = v.findViewById(R.id.tv_listview_header);
            tv_benefitcomments = v.findViewById(R.id.tv_benefitcomments);

            ptContainer = v.findViewById(R.id.ptContainer);
            Containermedicare = v.findViewById(R.id.Containermedicare);
            ContainerDeductile = v.findViewById(R.id.ContainerDeductile);
            ContainerDeductileRemain = v.findViewById(R.id.ContainerDeductileRemain);
            ContainerAuth = v.findViewById(R.id.ContainerAuth);
            Containercopay = v.findViewById(R.id.Containercopay);
            ContainerComments = v.findViewById(R.id.ContainerComments);
            ContainerBenefitComments = v.findViewById(R.id.ContainerBenefitComments);
            space = v.findViewById(R.id.space);
            iv_info = v.findViewById(R.id.iv_info);
        }
    }

    public AdapterInsurance(Context context, List<CaseDetailResponse.PatientInsurance> listItem) {
        this.mContext = context;
        this.patientInsuranceList = listItem;
    }

    /**
     * on create view holder
     */
    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_insurance, parent, false);
        return new ListViewHolder(v);
    }


    /**
     * Used to show holder data on list item
     */
    @Override
    public void onBindViewHolder(final ListViewHolder holder, final int position) {
        try {

            holder.findViews(holder.itemView);
            patientInsurance = patientInsuranceList.get(position);
            // Type codes map case-insensitively: "p" to Primary, "s" to Secondary, "pr" to Private
            // Pay / Residual Balance; any other code leaves the header visible with the text it
            // already had. A null type code throws here, and the catch skips the rest of the row.
            if (position == 0) {

                tv_header.setVisibility(View.VISIBLE);
                if (patientInsurance.Pri_Sec_Oth_Type.equalsIgnoreCase("p")) {
                    tv_header.setText("Primary Insurance Details");
                } else if (patientInsurance.Pri_Sec_Oth_Type.equalsIgnoreCase("s")) {
                    tv_header.setText("Secondary Insurance Details");
                } else if (patientInsurance.Pri_Sec_Oth_Type.equalsIgnoreCase("pr")) {
                    tv_header.setText("Private Pay / Residual Balance Details");
                }


            } else if (patientInsuranceList.size() == position) {
                tv_header.setVisibility(View.GONE);


            } else {


                // Example: types p, p, s show headers on rows 0 and 2 only, because row 1 matches
                // the p before it.
                lastpatientInsurance = patientInsuranceList.get(position - 1);

                if (lastpatientInsurance.Pri_Sec_Oth_Type.equalsIgnoreCase(patientInsurance.Pri_Sec_Oth_Type)) {
                    tv_header.setVisibility(View.GONE);


                } else {

                    tv_header.setVisibility(View.VISIBLE);


                    if (patientInsurance.Pri_Sec_Oth_Type.equalsIgnoreCase("p")) {
                        tv_header.setText("Primary Insurance Details");
                    } else if (patientInsurance.Pri_Sec_Oth_Type.equalsIgnoreCase("s")) {
                        tv_header.setText("Secondary Insurance Details");
                    } else if (patientInsurance.Pri_Sec_Oth_Type.equalsIgnoreCase("pr")) {
                        tv_header.setText("Private Pay / Residual Balance Details");
                    }

                }

            }


            // The spacer is only ever hidden, on the last row or when the next entry starts a new
            // group; otherwise it keeps its visibility from the inflated layout. Example: types p,
            // p, s hide it on rows 1 and 2 but not on row 0.
            if (patientInsuranceList.size() - 1 == position) {
                space.setVisibility(View.GONE);


            }
            if (patientInsuranceList.size() - 1 > position) {
                furturepatientInsurance = patientInsuranceList.get(position + 1);


                if (!patientInsurance.Pri_Sec_Oth_Type.equalsIgnoreCase(furturepatientInsurance.Pri_Sec_Oth_Type)) {
                    space.setVisibility(View.GONE);


                }

            }


            tv_insurance_name.setText(patientInsurance.INSURANCE_NAME);


            // Private pay ("pr") entries show only their name, since the else branch hides every
            // detail container.
            if (!patientInsurance.Pri_Sec_Oth_Type.equalsIgnoreCase("pr")) {


                // Each amount block follows one rule: an empty or null string hides its container,
                // otherwise the value is parsed as a double and shown with two decimals in the
                // default locale, e.g. "125" becomes "125.00", or "$125.00" for the deductible
                // fields. A non-numeric value throws NumberFormatException, which the outer catch
                // logs, leaving the row's later fields unset.
                if (TextUtils.isEmpty(patientInsurance.PT_ST_TOT_AMT_USED)) {
                    ptContainer.setVisibility(View.GONE);
                } else {
                    ptContainer.setVisibility(View.VISIBLE);
                    tv_pt.setText(String.format("%.2f", Double.parseDouble(patientInsurance.PT_ST_TOT_AMT_USED)));

                }


                if (TextUtils.isEmpty(patientInsurance.OT_TOT_AMT_USED)) {
                    Containermedicare.setVisibility(View.GONE);
                } else {
                    Containermedicare.setVisibility(View.VISIBLE);
                    tv_ot.setText(String.format("%.2f", Double.parseDouble(patientInsurance.OT_TOT_AMT_USED)));

                }


                if (TextUtils.isEmpty(patientInsurance.YEARLY_DED_AMT)) {
                    ContainerDeductile.setVisibility(View.GONE);
                } else {
                    ContainerDeductile.setVisibility(View.VISIBLE);
                    tv_deductive.setText("$" + String.format("%.2f", Double.parseDouble(patientInsurance.YEARLY_DED_AMT)));

                }


                if (TextUtils.isEmpty(patientInsurance.DED_REMAINING)) {
                    ContainerDeductileRemain.setVisibility(View.GONE);
                } else {
                    ContainerDeductileRemain.setVisibility(View.VISIBLE);
                    tv_deductive_remaining.setText("$" + String.format("%.2f", Double.parseDouble(patientInsurance.DED_REMAINING)));

                }


                if (TextUtils.isEmpty(patientInsurance.Is_Authorization_Required)) {
                    ContainerAuth.setVisibility(View.GONE);

                } else {
                    ContainerAuth.setVisibility(View.VISIBLE);
                    // Any non-empty value other than "True" in any case, such as "False" or "0",
                    // shows "No".
                    if (patientInsurance.Is_Authorization_Required.equalsIgnoreCase("True")) {
                        tv_auth_req.setText("Yes");

                    } else {
                        tv_auth_req.setText("No");
                    }

                }

                if (TextUtils.isEmpty(patientInsurance.Co_Payment)) {
                    Containercopay.setVisibility(View.GONE);

                } else {
                    Containercopay.setVisibility(View.VISIBLE);
                    // A null SHOW_PERCENT_COPAY throws here. "true" shows the copay as a
                    // percentage, e.g. "20" becomes "20.00%"; any other value shows it as a dollar
                    // amount, "$20.00".
                    if (patientInsurance.SHOW_PERCENT_COPAY.equalsIgnoreCase("true")) {
                        tv_copay.setText(String.format("%.2f", Double.parseDouble(patientInsurance.Co_Payment)) + "%");
                    } else {
                        tv_copay.setText("$" + String.format("%.2f", Double.parseDouble(patientInsurance.Co_Payment)));
                    }


                }


                if (TextUtils.isEmpty(patientInsurance.GENERAL_COMMENTS)) {
                    ContainerComments.setVisibility(View.GONE);
                } else {
                    ContainerComments.setVisibility(View.VISIBLE);

                    // On API 24 and later the text is prefixed with "General Comments: ", and
                    // joining the Spanned with + turns it into plain text, so only the decoded
                    // characters remain. Older versions show the decoded HTML without the prefix.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        tv_comments.setText("General Comments: " + Html.fromHtml(patientInsurance.GENERAL_COMMENTS, Html.FROM_HTML_MODE_COMPACT));
                    } else {
                        tv_comments.setText(Html.fromHtml(patientInsurance.GENERAL_COMMENTS));

                    }
                }


                if (TextUtils.isEmpty(patientInsurance.BENEFIT_COMMENTS)) {
                    ContainerBenefitComments.setVisibility(View.GONE);
                } else {
                    ContainerBenefitComments.setVisibility(View.VISIBLE);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // Benefit comments keep the Spanned from fromHtml, so their HTML styling
                        // is displayed; only the parsing call differs by API level.
                        tv_benefitcomments.setText(Html.fromHtml(patientInsurance.BENEFIT_COMMENTS, Html.FROM_HTML_MODE_COMPACT));
                    } else {
                        tv_benefitcomments.setText(Html.fromHtml(patientInsurance.BENEFIT_COMMENTS));
                    }
                }

            } else {
                ContainerDeductile.setVisibility(View.GONE);
                ContainerDeductileRemain.setVisibility(View.GONE);
                ContainerAuth.setVisibility(View.GONE);
                Containercopay.setVisibility(View.GONE);
                ContainerComments.setVisibility(View.GONE);
                ContainerBenefitComments.setVisibility(View.GONE);
                Containermedicare.setVisibility(View.GONE);
                ptContainer.setVisibility(View.GONE);
            }

            // A new listener is set on each bind, and it opens the same dialog whichever entry the
            // row shows.
            iv_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopupZip();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new AlertDialog from mContext on each tap, so mContext must be a context that can
     * show dialogs, such as an Activity; the dialog closes on the close icon or on a touch outside
     * it.
     */
    private void showPopupZip() {

        final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With no parent given, the layout's root layout parameters are not applied; the dialog
        // places the view itself.
        View v = li.inflate(R.layout.patient_insurance_info, null);

        ImageView iv_close = v.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        alertDialog.setView(v);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    /**
     * get list size
     */
    @Override

    public int getItemCount() {
        return patientInsuranceList.size();
    }

    /**
     * get item id
     */
    @Override
    public long getItemId(int position) {
        // The position also serves as the item id, and in getItemViewType as the view type, so
        // every row gets its own holder type.
        return position;
    }


    /**
     * get position
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
