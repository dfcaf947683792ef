/*
 * Shows a dialog that lists a patient's contacts and lets the user open the phone dialer for one
 * of them. onCreate starts an asynchronous Retrofit request for the account passed to the
 * constructor. On a successful reply, the contacts and primary contacts become ContactModel rows,
 * titled by their flags, sorted and handed to ContactsAdapter. Tapping a row opens a second dialog
 * with whichever of the home, cell and work numbers exist, and tapping a number hands it to the
 * dialer.
 */
package com.dalvitro.fox.clinician;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.adapter.ContactsAdapter;
import com.dalvitro.fox.clinician.model.response.ContactDetialPatientResp;
import com.dalvitro.fox.clinician.model.response.ContactModel;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactActivity extends Dialog implements View.OnClickListener {
    /**
     * Account identifier given to the constructor; when it is null no request is made and the
     * inline progress bar stays visible.
     */
    String PatientAccount;
    String user_phone;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    ImageView ivCancel;
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 1000;


    /**
     * Keeps only the account id; the request waits for onCreate, which Dialog runs when the dialog
     * is first shown.
     */
    public ContactActivity(Context context, String PatientAccount) {
        super(context);
        this.PatientAccount = PatientAccount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.patient_contactinfo);
        recyclerView = findViewById(R.id.rv_contacts);
        // The close control is the view with id tv_title; its click goes through onClick, which
        // dismisses the dialog.
        ivCancel = findViewById(R.id.tv_title);
        progressBar = findViewById(R.id.innerProgressWheel);
        progressBar.setVisibility(View.VISIBLE);
        ivCancel.setOnClickListener(this);
        if (PatientAccount != null) {
            patientContactDetial(PatientAccount);
        }

    }


    private void patientContactDetial(String pid) {

        // A blocking progress dialog covers the request and is dismissed in both the response and
        // failure callbacks, while the inline progress bar is hidden only when a body arrives.
        final MyProgress mProgress = MyProgress.show(getContext(), "Loading Data......");
        // The request sends the account id, a fixed header value and the logged-in user's practice
        // code, so General.userLoginResponse must already be populated.
        Call<ContactDetialPatientResp> getcalls = RAPIClient.getClient().create(
                RAPIClient.ApiInterface.class).GetPatientContactDetial(pid,
                ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);

        getcalls.enqueue(new Callback<ContactDetialPatientResp>() {
            @Override
            public void onResponse(Call<ContactDetialPatientResp> call, Response<ContactDetialPatientResp> response) {

                // A non-success status or an empty body leaves the list unbuilt and the inline
                // progress bar showing, and no error dialog appears in that case.
                if (response.body() != null && response.isSuccessful()) {
                    progressBar.setVisibility(View.GONE);
                    List<ContactDetialPatientResp.ListOfPatientContactsItem> listOfPatientContacts = response.body().getListOfPatientContacts();
                    List<ContactDetialPatientResp.PatientPrimaryContactItem> primaryContactItems = response.body().getPatientPrimaryContact();


                    ArrayList<ContactModel> list = new ArrayList<>();
                    for (ContactDetialPatientResp.ListOfPatientContactsItem contacts : listOfPatientContacts) {
                        ContactModel contactModel = new ContactModel();
                        // Title rules, checked in order: preferred when the preferred flag is
                        // "true" and both financial flags are "false"; financial when either
                        // financial flag is "true"; other for the rest. For example, preferred
                        // "true" with responsible-party "true" becomes financial. The flag strings
                        // are compared case-insensitively and must not be null.
                        if (contacts.getFlagPreferredContact().equalsIgnoreCase("true") && contacts.getFlagFinanciallyResponsibleParty().equalsIgnoreCase("false") && contacts.getFlagPowerOfAttorneyFinancial().equalsIgnoreCase("false")) {
                            contactModel.setTitle(General.preferred);
                        } else if (contacts.getFlagFinanciallyResponsibleParty().equalsIgnoreCase("true") || contacts.getFlagPowerOfAttorneyFinancial().equalsIgnoreCase("true")) {

                            contactModel.setTitle(General.financial);
                        } else contactModel.setTitle(General.other);

                        contactModel.setFirstname(contacts.getFirstName());
                        contactModel.setLastname(contacts.getLastName());
                        contactModel.setRelationType(contacts.getContactType());
                        contactModel.setBussinessPhone(contacts.getWorkPhone());
                        contactModel.setPersonalPohone(contacts.getCellPhone());
                        contactModel.setHomePhone(contacts.getHomePhone());

                        list.add(contactModel);

                    }

                    // Primary contacts always get the patient title and carry no relation type.
                    for (ContactDetialPatientResp.PatientPrimaryContactItem primaryContactItem : primaryContactItems){
                        ContactModel contactModel = new ContactModel();
                        contactModel.setTitle(General.patient);
                        contactModel.setFirstname(primaryContactItem.getFirstName());
                        contactModel.setLastname(primaryContactItem.getLastName());
                        contactModel.setBussinessPhone(primaryContactItem.getBusinessPhone());
                        contactModel.setPersonalPohone(primaryContactItem.getCellPhone());
                        contactModel.setHomePhone(primaryContactItem.getHomePhone());
                        list.add(contactModel);
                    }
                    // Sorts by title in descending natural string order, because rhs is compared
                    // to lhs; the order of the groups depends on the string values of the General
                    // title constants.
                    Collections.sort(list, new Comparator<ContactModel>() {
                        @Override
                        public int compare(ContactModel lhs, ContactModel rhs) {
                            return rhs.getTitle().compareTo(lhs.getTitle());
                        }
                    });

                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    ContactsAdapter contactsAdapter = new ContactsAdapter(getContext(),list);
                    recyclerView.setAdapter(contactsAdapter);
                    // Each row's call action opens the number picker for that contact.
                    contactsAdapter.setoncallClickListner(new ContactsAdapter.CallClickListner() {
                        @Override
                        public void listner(ContactModel contactModel) {
                            showPhone(contactModel);
                        }
                    });

                }
                mProgress.dismiss();

            }

            @Override
            public void onFailure(Call<ContactDetialPatientResp> call, Throwable t) {
                // A network or parsing failure closes the progress dialog and shows a generic
                // error dialog, leaving the inline progress bar as it was.
                mProgress.dismiss();
                General.ShowDialog("Something went wrong", getContext());
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_title:
                dismiss();
                break;

        }

    }

    /**
     * Builds a non-cancellable dialog whose home, cell and work sections are made visible only for
     * non-empty numbers. Any exception while building it is printed, and the dialog is then not
     * shown.
     */
    private void showPhone(final ContactModel contactModel) {
        try {
            final Dialog dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.patient_call);
            dialog.setCancelable(false);
            final RTextView tv_cell = (RTextView) dialog.findViewById(R.id.tv_cell);
            final RTextView tv_home = (RTextView) dialog.findViewById(R.id.tv_home);
            final RTextView tv_work = (RTextView) dialog.findViewById(R.id.tv_work);
            final RTextView tv_cancel = (RTextView) dialog.findViewById(R.id.tv_cancel);
            final LinearLayout homeContainer = dialog.findViewById(R.id.HomeContainer);
            final LinearLayout workContainer = dialog.findViewById(R.id.WorkContainer);
            final LinearLayout cellContainer = dialog.findViewById(R.id.CellContainer);
            final LinearLayout phoneNotAvailLayout = dialog.findViewById(R.id.phoneNotAvail);


            if (contactModel.getHomePhone() != null && !contactModel.getHomePhone().isEmpty()) {
                homeContainer.setVisibility(View.VISIBLE);
                tv_home.setText("Home - " + General.GetFormatMobilePhone(contactModel.getHomePhone()));
            }
            if (contactModel.getPersonalPohone() != null && !contactModel.getPersonalPohone().isEmpty()) {
                cellContainer.setVisibility(View.VISIBLE);
                tv_cell.setText("Cell - " + General.GetFormatMobilePhone(contactModel.getPersonalPohone()));
            }

            if (contactModel.getBussinessPhone() != null && !contactModel.getBussinessPhone().isEmpty()) {
                workContainer.setVisibility(View.VISIBLE);
                tv_work.setText("Work - " + General.GetFormatMobilePhone(contactModel.getBussinessPhone()));
            }
            // The fallback message appears only if all three sections are still GONE, which relies
            // on the layout starting them hidden. A contact with no numbers then shows only this
            // message and the cancel button.
            if (homeContainer.getVisibility() == View.GONE && workContainer.getVisibility() == View.GONE && cellContainer.getVisibility() == View.GONE) {
                phoneNotAvailLayout.setVisibility(View.VISIBLE);
            }


            cellContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A number is dialled only if its label text was filled, which happens only
                    // when the matching phone was present as the dialog was built.
                    if (!TextUtils.isEmpty(tv_cell.getText().toString())) {
                        MakeCall(contactModel.getPersonalPohone());
                    }

                }
            });

            workContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(tv_work.getText().toString())) {
                        MakeCall(contactModel.getBussinessPhone());
                    }
                }
            });

            homeContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(tv_home.getText().toString())) {
                        MakeCall(contactModel.getHomePhone());
                    }
                }

            });

            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in instead of placing the call, so no
     * call permission is needed; for example, "5551234" becomes the URI tel:5551234.
     */
    private void MakeCall(String phone_no) {
        String phone = "tel:" + phone_no;
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(phone));
        getContext().startActivity(intent);
    }

}
