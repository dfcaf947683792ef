/*
 * Lists patient search results and decides what happens when a patient is picked. Each row shows
 * the title-cased name, the date of birth with gender, and an SA marker when financialClassName
 * contains "SA". A tap compares that SA status with the static PatientLookup.is_SA flag. When they
 * agree, continueClicking runs at once. When they differ, SearchPatientforSA first asks the server
 * for a matching record, then runs continueClicking on the first match or, if there is none, on
 * the tapped patient. continueClicking passes the patient to the ClickItem listener, in one case
 * only after a yes/no confirmation.
 */
package com.dalvitro.fox.com.guestLogin.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.com.guestLogin.model.request.PatientSearchForSA;
import com.dalvitro.fox.com.guestLogin.model.response.PatientSearch;
import com.dalvitro.fox.fragments.PatientLookup;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RTextView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PatientSearchAdapter extends ArrayAdapter<Object> {
    Context mcontext;
    /**
     * This is the same list given to ArrayAdapter. The raw List parameter is stored without
     * checks, so it must hold PatientSearch.Patient objects or getView throws ClassCastException.
     */
    List<PatientSearch.Patient> patientList;
    private PatientSearchAdapter.ClickItem mListener;
    /**
     * Progress dialog for the SA search. It is kept as a field so the network callbacks and the
     * catch block can dismiss it.
     */
    MyProgress myProgress;
    boolean mcheck;

    public PatientSearchAdapter(Context context, List PatentSearch) {
        super(context, R.layout.patient_search_list_items, PatentSearch);
        this.mcontext = context;
        this.patientList = PatentSearch;
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
        final PatientSearch.Patient item = patientList.get(position);
        ViewHolder viewHolder; // view lookup cache stored in tag

        View view = convertView;
        if (null == view) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.patient_search_list_items, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tv_name = (RTextView) view.findViewById(R.id.tvname);
            viewHolder.SA_txt = view.findViewById(R.id.SA_txt);
            viewHolder.tv_date = (RTextView) view.findViewById(R.id.tvDate);
            viewHolder.li_list_item = view.findViewById(R.id.li_list_item);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }


        // contains matches anywhere in the text, so "SA" and "XSAY" both mark the row. INVISIBLE
        // rather than GONE keeps the marker's space in the layout.
        if (item.financialClassName.contains("SA"))
            viewHolder.SA_txt.setVisibility(View.VISIBLE);
        else
            viewHolder.SA_txt.setVisibility(View.INVISIBLE);

        viewHolder.tv_name.setText(General.toTitleCase(item.lastName + ", " + item.firstName));
        // A DOB containing a space is treated as date plus time and reduced to a date by
        // General.parseDOBDateFromDateTime. Without a space it is shown as is, so "01/02/1990"
        // with gender "F" shows "01/02/1990, F". A null or empty DOB clears the text so a recycled
        // row does not keep the old value.
        if (item.dateOfBirth != null && !item.dateOfBirth.isEmpty())
            viewHolder.tv_date.setText(
                    item.dateOfBirth.trim().contains(" ")
                            ? General.parseDOBDateFromDateTime(item.dateOfBirth) + ", " + item.gender
                            : item.dateOfBirth + ", " + item.gender);
        else
            viewHolder.tv_date.setText("");

        viewHolder.li_list_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An SA patient with is_SA 1, or a non-SA patient with is_SA 0, continues at once.
                // An SA patient with is_SA 0, or a non-SA patient with is_SA 1, goes through the
                // server search first.
                if ((item.financialClassName.contains("SA") && PatientLookup.is_SA == 1) ||
                        (!item.financialClassName.contains("SA") && PatientLookup.is_SA == 0))
                    continueClicking(item);
                else
                    SearchPatientforSA(item);

            }
        });
        return view;
    }

    /**
     * There are three outcomes. An SA patient goes straight to the listener. A non-SA patient
     * while is_SA is 1 needs a YES in a dialog asking whether to create a new Strategic Account.
     * Any other patient goes straight to the listener.
     */
    public void continueClicking(final PatientSearch.Patient selectedPatient) {

        if (selectedPatient.financialClassName.contains("SA")) {

            if (mListener != null)
                mListener.onClickItem(selectedPatient);

        } else if (PatientLookup.is_SA == 1) {

            final AlertDialog alertDialog;
            alertDialog = new AlertDialog.Builder(getContext()).create();
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View dialogLayout = inflater.inflate(R.layout.general_dialog_yes_no, null);
            RTextView tv_message, tv_ok, tv_cancel;
            tv_message = (RTextView) dialogLayout.findViewById(R.id.tv_message);
            tv_ok = (RTextView) dialogLayout.findViewById(R.id.tv_ok);
            tv_cancel = dialogLayout.findViewById(R.id.tv_cancel);

            tv_ok.setText("YES");
            tv_cancel.setText("NO");

            tv_message.setText("Do you wish to create a new Strategic Account for this patient?");
            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();

                    if (mListener != null)
                        mListener.onClickItem(selectedPatient);
                }
            });
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });


            // Back and outside touches cannot close the dialog, so only YES or NO does. NO closes
            // it without notifying the listener.
            alertDialog.setCancelable(false);
            alertDialog.setView(dialogLayout);
            alertDialog.setCanceledOnTouchOutside(false);
            // A transparent window background lets only the inflated layout's own drawing show.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.show();
        } else {
            if (mListener != null)
                mListener.onClickItem(selectedPatient);
        }
    }


    /**
     * Returns at once when there is no connection. Otherwise it shows a progress dialog and sends
     * the patient's name, DOB, gender, SSN and the current is_SA flag. An unsuccessful reply or a
     * null body shows an error dialog instead of continuing.
     */
    public void SearchPatientforSA(final PatientSearch.Patient patient) {
        if (!General.isInternetAvaiable(getContext())) return;

        try {
            myProgress = MyProgress.show(getContext(), "Please wait...");

            PatientSearchForSA patientSearch = new PatientSearchForSA();
            patientSearch.setDOB(patient.dateOfBirth);
            patientSearch.setFIRST_NAME(patient.firstName);
            patientSearch.setGender(patient.gender);
            patientSearch.setIs_SA(PatientLookup.is_SA);
            patientSearch.setLAST_NAME(patient.lastName);
            patientSearch.setSSN(patient.sSN);

            // The call is asynchronous, so the callbacks run after this method has returned. The
            // practice code comes from the logged-in user held in General.userLoginResponse.
            RAPIClient.getClient().create(RAPIClient.ApiInterface.class).SearchPatientforSA(patientSearch, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<PatientSearch>() {
                @Override
                public void onResponse(Call<PatientSearch> call, Response<PatientSearch> response) {
                    if (myProgress != null && myProgress.isShowing())
                        myProgress.dismiss();
                    if (response.body() != null && response.isSuccessful())
                        if (response.body().patients != null && response.body().patients.size() > 0) {
                            // The first returned patient replaces the tapped one, so
                            // continueClicking decides using the server record's
                            // financialClassName. A null or empty patients list falls back to the
                            // tapped patient.
                            continueClicking(response.body().patients.get(0));
                        } else {
                            continueClicking(patient);
                        }
                    else General.ShowDialog("Something went wrong", getContext());
                }

                @Override
                public void onFailure(Call<PatientSearch> call, Throwable t) {
                    if (myProgress != null && myProgress.isShowing())
                        myProgress.dismiss();
                    // If the connection has dropped, the failure ends quietly without the error
                    // dialog.
                    if (!General.isInternetAvaiable(getContext())) return;
                    General.ShowDialog("Something went wrong", getContext());
                }
            });


        } catch (Exception e) {
            // Handles exceptions thrown while building or enqueuing the request, so the progress
            // dialog is not left on screen.
            if (myProgress != null && myProgress.isShowing())
                myProgress.dismiss();
            e.printStackTrace();
        }
    }


    public void setOnLIstItem(PatientSearchAdapter.ClickItem listener) {
        this.mListener = listener;
    }

    public interface ClickItem {
        void onClickItem(PatientSearch.Patient selectedPatient);
    }

    class ViewHolder {
        public RTextView tv_name;
        public RTextView tv_date;
        LinearLayout li_list_item;
        TextView SA_txt;
    }

}
