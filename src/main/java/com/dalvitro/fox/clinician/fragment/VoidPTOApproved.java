/*
 * Shows the approved-PTO appointments to void in a sticky-header list and lets the user tick some,
 * then either cancel them with a reason and note or reassign them to a clinician picked from a
 * spinner. onCreateView binds the views, starts the clinician fetch and wires the save, radio and
 * spinner listeners. GetVoidPTOAppointment loads the list and, when it has rows, chains
 * GetCancellationReasons to fill the reason spinner. Save turns the adapter's checked IDs into an
 * UpdateVoidAppointmentRequest and sends it through UpdateVoidAppointment, which can ask the user
 * to confirm a PTO overlap and resend. The mode, the chosen reason and clinician, the selected
 * count and the shared progress dialog live in fields that these callbacks read and write.
 */
package com.dalvitro.fox.clinician.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;

import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.Clinician_Dashboard;
import com.dalvitro.fox.clinician.adapter.AdapterVoidAppointment;
import com.dalvitro.fox.clinician.model.request.UpdateVoidAppointmentRequest;
import com.dalvitro.fox.clinician.model.response.GetCancellationReasons;
import com.dalvitro.fox.clinician.model.response.GetClinciansResponse;
import com.dalvitro.fox.clinician.model.response.VoidAppointmentResponse;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RButton;
import com.dalvitro.fox.widgets.REditText;
import com.dalvitro.fox.widgets.RTextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Implementing the adapter's onClick interface lets the list adapter report the current selection
 * count back through onItemClick.
 */
public class VoidPTOApproved extends Fragment implements AdapterVoidAppointment.onClick {

    private View mRootView;
    RadioGroup radioGroup;
    /**
     * Starts true, so until the radio group reports a change, save builds cancellation entries
     * rather than reassignments.
     */
    boolean isDeleted = true;
    StickyListHeadersListView rv_void_appointment;
    RButton btn_save;
    REditText edt_note;
    RTextView tv_assign, tv_no_record;
    AppCompatSpinner sp_provider, sp_reasons;

    private MyProgress mProgress;

    View BottomContainer;

    AdapterVoidAppointment adapterVoidAppointment;
    RTextView tv_date_range;
    ImageView ib_farword, ib_back;
    /**
     * Set only by the provider spinner's selection listener; it stays null until that fires, and
     * save refuses assign mode while it is null.
     */
    GetClinciansResponse selectedClincian = null;

    private View li_cancel_appoint;
    /**
     * Stays empty until reasons load, then holds the code of the selected reason; save rejects
     * both empty and the placeholder code "-1".
     */
    String cancelReasonId = "";
    REditText cancel_notes;
    /**
     * Static, so it is shared by every instance of this fragment; each successful reasons load
     * replaces it with a new map.
     */
    public static LinkedHashMap<String, GetCancellationReasons> CancelReasonType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.void_pto_approved, container, false);

        // The clinician request starts before the views are looked up, but its callback arrives
        // later on the main thread, by which time sp_provider has been bound below.
        GetClincians();

        // Any exception while binding views is only printed, and the listener setup after the
        // block still runs.
        try {

            rv_void_appointment = mRootView.findViewById(R.id.rv_void_pto_approved);

            BottomContainer = mRootView.findViewById(R.id.BottomContainer);

            BottomContainer.setVisibility(View.VISIBLE);
            radioGroup = mRootView.findViewById(R.id.radioGroup);
            edt_note = mRootView.findViewById(R.id.edt_note);
            tv_assign = mRootView.findViewById(R.id.tv_assign);
            tv_no_record = mRootView.findViewById(R.id.tv_no_record);
            btn_save = mRootView.findViewById(R.id.btn_save);
            sp_provider = mRootView.findViewById(R.id.sp_provider);

            ib_farword = mRootView.findViewById(R.id.ib_farword);
            ib_back = mRootView.findViewById(R.id.ib_back);
            tv_date_range = mRootView.findViewById(R.id.tv_date_range);
            // The date label is cleared before it is handed to Clinician_Dashboard.GetWeeks.
            tv_date_range.setText("");

            li_cancel_appoint = mRootView.findViewById(R.id.void_li_cancel);
            sp_reasons = mRootView.findViewById(R.id.void_sp_reasons);
            cancel_notes = mRootView.findViewById(R.id.void_edt_note_cancel);

            Clinician_Dashboard.GetWeeks("", false, tv_date_range, true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        // Save builds one request entry per checked appointment and sends them all in a single
        // call, or shows a dialog and sends nothing.
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateVoidAppointmentRequest updateVoidAppointmentRequest = new UpdateVoidAppointmentRequest();
                updateVoidAppointmentRequest.updateVoidAppointmentList = new ArrayList<>();

                try {
                    // GetCheckAppointments is read again on each pass; a null adapter, as after a
                    // failed load, is treated the same as no selection.
                    if (adapterVoidAppointment != null && adapterVoidAppointment.GetCheckAppointments().size() > 0) {
                        for (int i = 0; i < adapterVoidAppointment.GetCheckAppointments().size(); i++) {
                            UpdateVoidAppointmentRequest.UpdateVoidAppointment updateVoidAppointment = new UpdateVoidAppointmentRequest.UpdateVoidAppointment();

                            // String.valueOf turns each checked element into the text ID the
                            // request expects.
                            updateVoidAppointment.AppointmentID = String.valueOf(adapterVoidAppointment.GetCheckAppointments().get(i));

                            // Validation sits inside the loop, so a missing reason or clinician
                            // returns on the first entry and no partial request is ever sent.
                            if (isDeleted) {
                                if (TextUtils.isEmpty(cancelReasonId) || TextUtils.equals(cancelReasonId, "-1")) {
                                    General.ShowDialog("Please select Cancellation Reason.", getActivity());
                                    return;
                                }
                                // Cancel entries carry the note and reason code but an empty
                                // ProviderID, and both assign flags are false.
                                updateVoidAppointment.IsAssignToAnother = false;
                                updateVoidAppointment.IsDeleted = true;
                                updateVoidAppointment.Notes = cancel_notes.getText().toString().trim();
                                updateVoidAppointment.reason = cancelReasonId;
                                updateVoidAppointment.ProviderID = "";
                                updateVoidAppointment.IsClinicianAssignHisOwnAppt = false;
                            } else {
                                if (selectedClincian != null) {

                                    // Assign entries carry the chosen clinician's providerID, an
                                    // empty note and both assign flags set.
                                    updateVoidAppointment.IsAssignToAnother = true;
                                    updateVoidAppointment.IsDeleted = false;
                                    updateVoidAppointment.Notes = "";
                                    updateVoidAppointment.ProviderID = selectedClincian.providerID;
                                    updateVoidAppointment.IsClinicianAssignHisOwnAppt = true;

                                } else {
                                    General.ShowDialog("Please select clinician", getActivity());
                                    return;
                                }
                            }

                            // Every entry is stamped with the logged-in user's name from
                            // General.userLoginResponse.
                            updateVoidAppointment.UserName = General.userLoginResponse.userName;
                            updateVoidAppointmentRequest.updateVoidAppointmentList.add(updateVoidAppointment);
                        }

                        // The first send asks the server to check for PTO overlap; only a
                        // confirmed retry turns that check off.
                        UpdateVoidAppointment(updateVoidAppointmentRequest, true);
                    } else {
                        // With nothing ticked, the message matches the current mode.
                        if (isDeleted) {
                            General.ShowDialog("Please select at lease one appointment to cancel", getActivity());
                        } else {
                            General.ShowDialog("Please select at lease one appointment to assign", getActivity());
                        }
                    }
                } catch (Exception ex) {
                    // An exception while building the request is printed and nothing is sent.
                    ex.printStackTrace();
                }
            }
        });

        // Switching the radio button swaps the clinician spinner for the cancel panel, or back,
        // and sets the mode that save reads.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                if (id == R.id.rb_delete_appointment) {
                    sp_provider.setVisibility(View.GONE);
                    li_cancel_appoint.setVisibility(View.VISIBLE);
                    tv_assign.setVisibility(View.GONE);
                    isDeleted = true;
                } else if (id == R.id.rb_assign) {
                    sp_provider.setVisibility(View.VISIBLE);
                    li_cancel_appoint.setVisibility(View.GONE);
                    tv_assign.setVisibility(View.VISIBLE);
                    // Uses the last count from onItemClick, so after ticking three rows the label
                    // reads "Assign (3) selected appointment(s) to".
                    tv_assign.setText("Assign (" + myCounter + ") selected appointment(s) to");
                    isDeleted = false;
                }
            }
        });

        sp_provider.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes General.getClinciansResponseArrayList directly, because
                // GetClincians built the spinner adapter on that same list.
                selectedClincian = General.getClinciansResponseArrayList.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        return mRootView;
    }

    /**
     * Public loader for the list; when offline it returns before any progress dialog is shown.
     */
    public void GetVoidPTOAppointment() {
        if (!General.isInternetAvaiable(getActivity()))
            return;

        // mProgress is one shared field; each request overwrites it, and whichever callback runs
        // next dismisses whatever it holds.
        mProgress = MyProgress.show(getActivity(), "Loading Data.");
        RAPIClient.ApiInterface apiInterface = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
        Call<List<VoidAppointmentResponse>> call = apiInterface.GetVoidAppointments(Clinician_Dashboard.ProviderId, Clinician_Dashboard.SecProviderId, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);
        call.enqueue(new Callback<List<VoidAppointmentResponse>>() {
            @Override
            public void onResponse(Call<List<VoidAppointmentResponse>> call, Response<List<VoidAppointmentResponse>> response) {
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();

                // The body is checked before isSuccessful, so a missing body is handled as an
                // error as well.
                if (response.body() != null && response.isSuccessful()) {
                    if (response.body().size() > 0) {
                        tv_no_record.setVisibility(View.GONE);
                        // A new adapter is made on each load, so earlier ticks are dropped and the
                        // click listener has to be registered again.
                        adapterVoidAppointment = new AdapterVoidAppointment(getContext(), response.body());
                        rv_void_appointment.setAdapter(adapterVoidAppointment);
                        adapterVoidAppointment.setOnItemClickListener(VoidPTOApproved.this);

                        // Cancellation reasons are fetched only when the list has rows, after this
                        // request's progress dialog has been dismissed.
                        GetCancellationReasons();

                    } else {
                        tv_no_record.setVisibility(View.VISIBLE);
                        tv_no_record.setText("No PTO Approved Available.");
                        // An empty adapter is still installed, so save finds nothing checked and
                        // shows the "select at least one" message.
                        adapterVoidAppointment = new AdapterVoidAppointment(getContext(), new ArrayList<VoidAppointmentResponse>());
                        rv_void_appointment.setAdapter(adapterVoidAppointment);
                        adapterVoidAppointment.setOnItemClickListener(VoidPTOApproved.this);
                    }
                } else {
                    // On an unsuccessful reply the list is cleared and adapterVoidAppointment
                    // is dropped, so the save button finds no checked appointments.
                    rv_void_appointment.setAdapter(null);
                    adapterVoidAppointment = null;
                }
            }

            @Override
            public void onFailure(Call<List<VoidAppointmentResponse>> call, Throwable t) {
                // On failure, a dialog is shown only if the device still seems online; when
                // offline the error stays silent.
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();

                if (t != null) {
                    if (!General.isInternetAvaiable(getActivity()))
                        return;

                    General.ShowDialog("Something went wrong", getActivity());
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }
        });
    }

    /**
     * IsCheckPTOOverlap is true on the first send from save and false on the resend after the user
     * confirms the overlap.
     */
    private void UpdateVoidAppointment(final UpdateVoidAppointmentRequest updateVoidAppointmentRequest, boolean IsCheckPTOOverlap) {
        if (!General.isInternetAvaiable(getActivity()))
            return;

        mProgress = MyProgress.show(getActivity(), "Loading Data.");
        RAPIClient.ApiInterface apiInterface = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);

        Call<String> call = apiInterface.UpdateVoidAppointment(updateVoidAppointmentRequest.updateVoidAppointmentList, IsCheckPTOOverlap, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();
                // If the fragment is no longer attached, the result is dropped instead of building
                // dialogs on a null activity.
                if (getActivity() == null)
                    return;

                if (response.isSuccessful() && response.body() != null) {
                    // The server reports an overlap through the reply text; YES resends the same
                    // request with the check off, while NO just closes and nothing is saved.
                    if (response.body().contains("Appointment Date is overlapping with PTO Date")) {
                        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View dialogLayout = inflater.inflate(R.layout.general_dialog_yes_no, null);
                        RTextView tv_message = (RTextView) dialogLayout.findViewById(R.id.tv_message);
                        RTextView tv_ok = (RTextView) dialogLayout.findViewById(R.id.tv_ok);
                        RTextView tv_cancel = (RTextView) dialogLayout.findViewById(R.id.tv_cancel);
                        tv_ok.setText("YES");
                        tv_cancel.setText("NO");

                        tv_message.setText("Appointment Date is overlapping with PTO Date. Are you sure you want to schedule appointment?");

                        tv_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();
                                UpdateVoidAppointment(updateVoidAppointmentRequest, false);
                            }
                        });

                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();
                            }
                        });

                        // The dialog can't be dismissed by back or by tapping outside, so one of
                        // the two buttons must decide.
                        alertDialog.setCancelable(false);
                        alertDialog.setView(dialogLayout);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();

                    } else if (response.body().equalsIgnoreCase("success")) {
                        // Alert to inform appointment cancel successfull
                        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View dialogLayout = inflater.inflate(R.layout.general_dialog, null);
                        RTextView tv_appointment = (RTextView) dialogLayout.findViewById(R.id.tv_message);
                        RTextView tv_ok = (RTextView) dialogLayout.findViewById(R.id.tv_ok);
                        // Every entry was built in one loop under the same isDeleted value, so the
                        // first entry gives the mode for the whole batch; the list is never empty
                        // because save only sends after adding at least one entry.
                        if (updateVoidAppointmentRequest.updateVoidAppointmentList.get(0).IsDeleted) {
                            tv_appointment.setText("Appointment(s) Cancelled Successfully");
                        } else {
                            tv_appointment.setText("Request sent successfully");
                        }

                        tv_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();
                                // OK reloads the list and raises bottomContainerGone, so the next
                                // tick clears the old cancel note.
                                GetVoidPTOAppointment();
                                bottomContainerGone = true;
                            }
                        });

                        alertDialog.setCancelable(false);
                        alertDialog.setView(dialogLayout);
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                    } else {
                        // Any other successful reply text is treated as an error.
                        General.ShowDialog("Something went wrong", getActivity());
                    }
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();

                if (t != null) {
                    if (!General.isInternetAvaiable(getActivity()))
                        return;

                    General.ShowDialog("Something went wrong", getActivity());
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }
        });
    }

    /**
     * Adds nothing beyond the framework's own resume handling.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Last selection count reported by the adapter; the radio listener uses it to rebuild the
     * assign label.
     */
    private int myCounter = 0;

    @Override
    public void onItemClick(VoidAppointmentResponse void_appointment, int counter) {
        myCounter = counter;
        if (counter > 0) {
            tv_assign.setText("Assign (" + counter + ") selected appointment(s) to");
            // After a successful save, or after the selection dropped to zero, the first new tick
            // clears the note once; for example, ticking one row after a save clears it, and
            // ticking a second keeps what was typed since.
            if (bottomContainerGone) {
                bottomContainerGone = false;
                cancel_notes.setText("");
            }
        } else {
            bottomContainerGone = true;
            tv_assign.setText("Assign (0) selected appointment(s) to");
        }
    }

    /**
     * Fills the clinician spinner without a progress dialog; an empty, unsuccessful or failed
     * reply leaves the spinner as it was.
     */
    private void GetClincians() {
        if (!General.isInternetAvaiable(getActivity()))
            return;

        RAPIClient.ApiInterface apiInterface = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
        Call<List<GetClinciansResponse>> call = apiInterface.GetClininans(Clinician_Dashboard.ProviderId, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);
        call.enqueue(new Callback<List<GetClinciansResponse>>() {
            @Override
            public void onResponse(Call<List<GetClinciansResponse>> call, Response<List<GetClinciansResponse>> response) {
                if (response.body() != null && response.isSuccessful() && response.body().size() > 0) {
                    // Keeps the list in the shared General.getClinciansResponseArrayList, which
                    // the spinner's selection listener indexes; the cast assumes the body is an
                    // ArrayList.
                    General.getClinciansResponseArrayList = (ArrayList<GetClinciansResponse>) response.body();
                    ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_item_sender_info,
                            General.getClinciansResponseArrayList);
                    sp_provider.setAdapter(arrayAdapter);
                }
            }

            @Override
            public void onFailure(Call<List<GetClinciansResponse>> call, Throwable t) {

            }
        });
    }

    /**
     * Fills the reason spinner with a disabled placeholder first and the server's reasons after
     * it.
     */
    private void GetCancellationReasons() {
        if (!General.isInternetAvaiable(getActivity()))
            return;

        mProgress = MyProgress.show(getActivity(), "Loading Data.");
        RAPIClient.ApiInterface apiInterface = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);

        Call<ArrayList<GetCancellationReasons>> call = apiInterface.GetCancellationReasons(ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);
        call.enqueue(new Callback<ArrayList<GetCancellationReasons>>() {
            @Override
            public void onResponse(Call<ArrayList<GetCancellationReasons>> call, Response<ArrayList<GetCancellationReasons>> response) {
                try {
                    if (response.body() != null && response.body().size() > 0) {
                        ArrayList<GetCancellationReasons> getCancellationReasons = response.body();
                        // The reason map is replaced with a new one on each successful load.
                        CancelReasonType = new LinkedHashMap<>();
                        ArrayList<String> arrayCancelReason = new ArrayList<>();
                        ArrayList<String> arrayCodes = new ArrayList<>();
                        // Labels and codes are kept in step by index, with the placeholder at 0;
                        // with reasons A (id 7) and B (id 9) they become [Select Reason, A, B] and
                        // [-1, 7, 9], so picking B sets cancelReasonId to "9".
                        arrayCancelReason.add("Select Reason");
                        arrayCodes.add("-1");

                        if (getCancellationReasons.size() > 0) {
                            for (int i = 0; i < getCancellationReasons.size(); i++) {
                                arrayCancelReason.add(getCancellationReasons.get(i).getCANCELLATIONDESCRIPTION());
                                arrayCodes.add(getCancellationReasons.get(i).getCANCELLATIONREASONID());
                            }
                        }

                        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item_sender_info,
                                arrayCancelReason) {
                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {
                                // The closed spinner greys its text by matching the placeholder
                                // label, not by position.
                                View v = super.getView(position, convertView, parent);
                                TextView spin = (TextView) v.findViewById(R.id.spin);
                                if (spin.getText().equals("Select Reason")) { // Placeholder value
                                    spin.setTextColor(Color.GRAY);
                                }
                                return v;
                            }

                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                View v = super.getDropDownView(position, convertView, parent);
                                TextView tv = (TextView) v;
                                // In the open list, row 0 is grey and every other row is black.
                                if (position == 0) {
                                    tv.setTextColor(Color.GRAY); // Placeholder value
                                } else {
                                    tv.setTextColor(Color.BLACK);
                                }
                                return v;
                            }

                            @Override
                            public boolean isEnabled(int position) {
                                return position == 0 ? false : true; // Placeholder will be disabled
                            }
                        };

                        sp_reasons.setAdapter(arrayAdapter);

                        sp_reasons.setAdapter(arrayAdapter);
                        // Starting on the placeholder with code "-1" makes save demand a real
                        // reason before cancelling.
                        sp_reasons.setSelection(0);
                        cancelReasonId = arrayCodes.get(0);
                        sp_reasons.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                try {
                                    // The listener captures arrayCodes, so the selected position
                                    // maps straight to that reason's code.
                                    cancelReasonId = arrayCodes.get(i);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    // The finally block dismisses the progress dialog even when parsing throws or
                    // the reply is empty, and no message is shown for those cases.
                    if (mProgress != null && mProgress.isShowing())
                        mProgress.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<GetCancellationReasons>> call, Throwable t) {
                // Same failure handling as the list load: silent when offline, otherwise a generic
                // dialog.
                if (mProgress != null && mProgress.isShowing())
                    mProgress.dismiss();

                if (t != null) {
                    if (!General.isInternetAvaiable(getActivity()))
                        return;

                    General.ShowDialog("Something went wrong", getActivity());
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }
        });
    }

    /**
     * True after a successful save or when the selection drops to zero; onItemClick clears it and
     * the cancel note on the next non-zero count.
     */
    private boolean bottomContainerGone = false;

}
