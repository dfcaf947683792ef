package com.dalvitro.fox.fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.OrderDetailActivity;
import com.dalvitro.fox.com.guestLogin.adapter.AddressAdapter;
import com.dalvitro.fox.com.guestLogin.adapter.InsuranceAdapter;
import com.dalvitro.fox.com.guestLogin.adapter.POAEmergencyAdapter;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.com.guestLogin.model.response.GetFinancialClassResponse;
import com.dalvitro.fox.com.guestLogin.model.response.PatientInsuranceInfo;
import com.dalvitro.fox.com.guestLogin.model.response.PatientSearch;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.REditText;
import com.dalvitro.fox.widgets.RTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Patient form fragment; fills the payer spinner from the financial-class service, switches the
 * insurance section by payer code and shows the MBI format check.
 */
public class NewPatient extends Fragment implements AddressAdapter.EditItem, InsuranceAdapter.InsuranceItem, TextWatcher, ACO_SNF_Search.UpdateRegion, POAEmergencyAdapter.EditItem {

    CheckBox cbAddScanning;
    RelativeLayout main_insur;
    RelativeLayout rlCheckBox;
    public ImageView iv_add_insur;
    AppCompatSpinner sp_financialClassMain;
    private EditText edtNICHNo;

    LinearLayout llInsNotes;
    REditText edtInsNotes;

    List<GetFinancialClassResponse> getFinancialClassResponsesPI;
    GetFinancialClassResponse selectedFinancialObjectPI;
    int check = 0;
    ListView lv_insurance;

    PatientSearch.Patient patientInformation;

    MyProgress myProgress;

    boolean isFromImage;

    /**
     * Loads the payer classes for the practice and fills sp_financialClassMain. Offline it returns
     * without a message and without showing the progress dialog.
     */
    private void getFinancialClassPI(final PatientInsuranceInfo.PatientInsurance mPatientInsurance) {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        {  //setup progress dialog
            myProgress = MyProgress.show(getActivity(), "Loading");
        }
        RAPIClient.ApiInterface apiInterface = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
        Call<List<GetFinancialClassResponse>> apiCall = apiInterface.getFinancialClass(ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode,true);
        apiCall.enqueue(new Callback<List<GetFinancialClassResponse>>() {
            @Override
            public void onResponse(Call<List<GetFinancialClassResponse>> call, Response<List<GetFinancialClassResponse>> response) {
                if (response != null) {
                    check = 0;
                    getFinancialClassResponsesPI = new ArrayList<GetFinancialClassResponse>();
                    getFinancialClassResponsesPI = response.body();

                    // A null or empty body, which Retrofit also gives for non-2xx responses, ends
                    // in "No record found". Otherwise a placeholder goes first and an XX
                    // no-insurance entry last.
                    if (getFinancialClassResponsesPI != null && getFinancialClassResponsesPI.size() > 0) {
                        GetFinancialClassResponse mObj = new GetFinancialClassResponse();
                        mObj.nAME = "Select Primary Payer";
                        mObj.cODE = "";
                        mObj.fINANCIALCLASSID = "";
                        getFinancialClassResponsesPI.add(0, mObj);

                        GetFinancialClassResponse mObjXX = new GetFinancialClassResponse();
                        mObjXX.nAME = "XX - I do not have insurance information yet";
                        mObjXX.cODE = "XX";
                        mObjXX.fINANCIALCLASSID = "";
                        getFinancialClassResponsesPI.add(mObjXX);

                        List<String> list = new ArrayList<String>();
                        int i = 0;
                        // In new-patient mode the names list and getFinancialClassResponsesPI are
                        // pruned together, removing an entry and stepping i back, so a spinner
                        // position always indexes the same entry in getFinancialClassResponsesPI;
                        // onItemSelected depends on that. Besides the placeholder at index 0, only
                        // entries whose code is PP (SA when is_SA is not 0) and whose name
                        // contains it are kept, so the XX entry is dropped in this mode.
                        for (i = 0; i < getFinancialClassResponsesPI.size(); i++) {
                            if (General.isCreateNewPatient) {
                                if (PatientLookup.is_SA == 0) {
                                    if (i == 0 || (getFinancialClassResponsesPI.get(i).cODE.equalsIgnoreCase("PP")
                                            && getFinancialClassResponsesPI.get(i).nAME.contains("PP"))) {
                                        list.add(getFinancialClassResponsesPI.get(i).nAME.trim());
                                    } else {
                                        getFinancialClassResponsesPI.remove(i);
                                        i--;
                                    }
                                } else {
                                    if (i == 0 || (getFinancialClassResponsesPI.get(i).cODE.equalsIgnoreCase("SA")
                                            && getFinancialClassResponsesPI.get(i).nAME.contains("SA"))) {
                                        list.add(getFinancialClassResponsesPI.get(i).nAME.trim());
                                    } else {
                                        getFinancialClassResponsesPI.remove(i);
                                        i--;
                                    }
                                }
                            } else
                                list.add(getFinancialClassResponsesPI.get(i).nAME.trim());
                        }

                        ArrayAdapter dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, list) {
                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {

                                View mView = super.getView(position, convertView, parent);
                                RTextView tv = (RTextView) mView.findViewById(R.id.spinner_items);

                                if (tv.getText().equals("Select Primary Payer")) {
                                    tv.setTextColor(Color.GRAY);
                                }
                                RTextView tv1 = (RTextView) mView;
                                // This runs after the gray rule, so in read-only mode even the
                                // placeholder shows black.
                                if (!General.isEditable) {
                                    tv1.setTextColor(Color.BLACK);
                                }
                                return mView;
                            }

                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                View mView = super.getDropDownView(position, convertView, parent);
                                RTextView tv = (RTextView) mView;
                                // Row 0 is the placeholder. Other rows are set back to black
                                // because a recycled convertView may come from row 0 and still be
                                // gray.
                                if (position == 0) {
                                    tv.setTextColor(Color.GRAY);
                                } else {
                                    tv.setTextColor(Color.BLACK);
                                }
                                return mView;
                            }

                            @Override
                            public boolean isEnabled(int position) {
                                // Every row, the placeholder included, stays selectable in both
                                // modes.
                                if (General.isEditable)
                                    return true;
                                else
                                    return true;
                            }
                        };
                        dataAdapter.setDropDownViewResource(R.layout.spinner_item);
                        sp_financialClassMain.setAdapter(dataAdapter);


                        // Restores the patient's saved class by its name; skipped when the name is
                        // blank.
                        if (patientInformation != null && patientInformation.financialClassName != null && !patientInformation.financialClassName.trim().equalsIgnoreCase("")) {
                            sp_financialClassMain.setSelection(getIndex(sp_financialClassMain, patientInformation.financialClassName));
                        }

                        sp_financialClassMain.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                try {
                                    check++;
                                    selectedFinancialObjectPI = new GetFinancialClassResponse();
                                    selectedFinancialObjectPI = getFinancialClassResponsesPI.get(position);

                                    // When the order comes from an image the insurance section is
                                    // left as it is. PP, SA and XX hide the insurance list and
                                    // show the notes field; any other code shows the list and the
                                    // add button. Both ways clear the scanning checkbox and
                                    // OrderDetailActivity.isAddedInScanning.
                                    if (!OrderDetailActivity.isFromImage) {
                                        if (!(selectedFinancialObjectPI.cODE.equalsIgnoreCase("PP")
                                                || selectedFinancialObjectPI.cODE.equalsIgnoreCase("SA")
                                                || selectedFinancialObjectPI.cODE.equalsIgnoreCase("XX"))) {
                                            main_insur.setVisibility(View.VISIBLE);
                                            llInsNotes.setVisibility(View.GONE);
                                            iv_add_insur.setVisibility(View.VISIBLE);
                                            lv_insurance.setVisibility(View.VISIBLE);
                                            rlCheckBox.setVisibility(View.VISIBLE);
                                            cbAddScanning.setChecked(false);
                                            OrderDetailActivity.isAddedInScanning = false;

                                        } else {
                                            main_insur.setVisibility(View.GONE);
                                            llInsNotes.setVisibility(View.VISIBLE);
                                            iv_add_insur.setVisibility(View.GONE);
                                            cbAddScanning.setChecked(false);
                                            OrderDetailActivity.isAddedInScanning = false;
                                            lv_insurance.setVisibility(View.GONE);
                                            edtInsNotes.setEnabled(true);
                                            rlCheckBox.setVisibility(View.GONE);
                                        }
                                    }

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                        // With is_SA set in new-patient mode the list holds the placeholder
                        // followed by SA entries only, so position 1 is the first SA entry.
                        if (PatientLookup.is_SA == 1 && General.isCreateNewPatient)
                            sp_financialClassMain.setSelection(1);

                    } else
                        General.ShowDialog("No record found", getActivity());
                } else
                    General.ShowDialog("Something went wrong", getActivity());

                // Reached on every onResponse path, including both error dialogs.
                myProgress.dismiss();
            }

            @Override
            public void onFailure(Call<List<GetFinancialClassResponse>> call, Throwable t) {
                if (myProgress != null && myProgress.isShowing())
                    myProgress.dismiss();

                // Offline failures close the progress dialog without showing a message.
                if (!General.isInternetAvaiable(getActivity())) {
                    return;
                }
                General.ShowDialog("Something went wrong", getActivity());
            }
        });
    }



    // Shows the entered MBI number with each character coloured by whether it fits its position
    public void popUpMbiFormat() {
        // A fresh layout is inflated on every call, so coloured characters from an earlier opening
        // never pile up.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.new_mbi_format, null);
        AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
        alert.setView(view);
        // Back press and outside taps do nothing; only iv_cross_mbi_format closes the dialog.
        alert.setCancelable(false);
        AlertDialog dialog = alert.create();

        ImageView iv_cross_mbi_format = (ImageView) view.findViewById(R.id.iv_cross_mbi_format);
        RTextView tv_mbi_policy_format = (RTextView) view.findViewById(R.id.tv_mbi_policy_format);
        LinearLayout ll_hicn_number = (LinearLayout) view.findViewById(R.id.ll_hicn_number);
        String str = edtNICHNo.getText().toString();
        boolean isAdded = true;

        // Rules by index: 0 is a digit 1 to 9; 1, 4, 7 and 8 are uppercase A to Z except S, L, O,
        // I, B and Z; 2 and 5 are that letter set or a digit; 3, 6, 9 and 10 are digits. Lowercase
        // letters count as wrong. Characters past index 10 match no case and are not shown. For
        // example "2AC3DE4FG56" renders as 2AC3-DE4-FG56, all green.
        for (int i = 0; i < str.length(); i++) {
            if (i < 4) {
                switch (i) {
                    case 0:
                        Boolean b_zero = Character.isDigit(str.charAt(i));
                        int oneIndex;
                        // A non-digit gets oneIndex 1 only so nothing is parsed; it still goes red
                        // below. A leading 0 is also red.
                        if (b_zero == true)
                            oneIndex = Integer.parseInt(String.valueOf(str.charAt(i)));
                        else
                            oneIndex = 1;

                        if (b_zero) {
                            if (oneIndex != 0) {
                                funGreen(tv_mbi_policy_format, ll_hicn_number, str, i);
                            } else {
                                funRed(tv_mbi_policy_format, ll_hicn_number, str, i);
                            }
                        } else {
                            funRed(tv_mbi_policy_format, ll_hicn_number, str, i);
                        }

                        break;
                    case 1:
                        if ((str.charAt(i) >= 65) && (str.charAt(i) <= 90) &&
                                (str.charAt(i) != 'S') &&
                                (str.charAt(i) != 'L') &&
                                (str.charAt(i) != 'O') &&
                                (str.charAt(i) != 'I') &&
                                (str.charAt(i) != 'B') &&
                                (str.charAt(i) != 'Z')

                                ) {
                            funGreen(tv_mbi_policy_format, ll_hicn_number, str, i);

                        } else {
                            funRed(tv_mbi_policy_format, ll_hicn_number, str, i);
                        }
                        break;
                    case 2:

                        Boolean b_two_num = Character.isDigit(str.charAt(i));

                        if (((str.charAt(i) >= 65) && (str.charAt(i) <= 90) &&
                                (str.charAt(i) != 'S') &&
                                (str.charAt(i) != 'L') &&
                                (str.charAt(i) != 'O') &&
                                (str.charAt(i) != 'I') &&
                                (str.charAt(i) != 'B') &&
                                (str.charAt(i) != 'Z')
                        ) || (b_two_num == true)) {
                            funGreen(tv_mbi_policy_format, ll_hicn_number, str, i);

                        } else {
                            funRed(tv_mbi_policy_format, ll_hicn_number, str, i);
                        }
                        break;
                    case 3:
                        if (Character.isDigit(str.charAt(i)))
                            funGreen(tv_mbi_policy_format, ll_hicn_number, str, i);
                        else
                            funRed(tv_mbi_policy_format, ll_hicn_number, str, i);
                        break;
                }
            } else if (i < 7) {

                // isAdded turns false here and back to true at index 7, so exactly one dash goes
                // before index 4 and one before index 7, and none for input of four characters or
                // fewer. Dashes are always green.
                if (isAdded) {
                    tv_mbi_policy_format = new RTextView(getContext());
                    tv_mbi_policy_format.setText("-");
                    tv_mbi_policy_format.setTextColor(Color.parseColor("#39b500"));
                    ll_hicn_number.addView(tv_mbi_policy_format);
                    isAdded = false;
                }

                switch (i) {
                    case 4:
                        if ((str.charAt(i) >= 65) && (str.charAt(i) <= 90) &&
                                (str.charAt(i) != 'S') &&
                                (str.charAt(i) != 'L') &&
                                (str.charAt(i) != 'O') &&
                                (str.charAt(i) != 'I') &&
                                (str.charAt(i) != 'B') &&
                                (str.charAt(i) != 'Z')

                                ) {
                            funGreen(tv_mbi_policy_format, ll_hicn_number, str, i);

                        } else {
                            funRed(tv_mbi_policy_format, ll_hicn_number, str, i);
                        }
                        break;
                    case 5:
                        Boolean b_two_num = Character.isDigit(str.charAt(i));

                        if (((str.charAt(i) >= 65) && (str.charAt(i) <= 90) &&
                                (str.charAt(i) != 'S') &&
                                (str.charAt(i) != 'L') &&
                                (str.charAt(i) != 'O') &&
                                (str.charAt(i) != 'I') &&
                                (str.charAt(i) != 'B') &&
                                (str.charAt(i) != 'Z')
                        ) || (b_two_num == true)) {
                            funGreen(tv_mbi_policy_format, ll_hicn_number, str, i);

                        } else {
                            funRed(tv_mbi_policy_format, ll_hicn_number, str, i);
                        }
                        break;
                    case 6:
                        if (Character.isDigit(str.charAt(i)))
                            funGreen(tv_mbi_policy_format, ll_hicn_number, str, i);
                        else
                            funRed(tv_mbi_policy_format, ll_hicn_number, str, i);
                        break;
                }
            } else {
                if (!isAdded) {
                    tv_mbi_policy_format = new RTextView(getContext());
                    tv_mbi_policy_format.setText("-");
                    tv_mbi_policy_format.setTextColor(Color.parseColor("#39b500"));
                    ll_hicn_number.addView(tv_mbi_policy_format);
                    isAdded = true;
                }
                switch (i) {
                    case 7:
                        if ((str.charAt(i) >= 65) && (str.charAt(i) <= 90) &&
                                (str.charAt(i) != 'S') &&
                                (str.charAt(i) != 'L') &&
                                (str.charAt(i) != 'O') &&
                                (str.charAt(i) != 'I') &&
                                (str.charAt(i) != 'B') &&
                                (str.charAt(i) != 'Z')

                                ) {
                            funGreen(tv_mbi_policy_format, ll_hicn_number, str, i);

                        } else {
                            funRed(tv_mbi_policy_format, ll_hicn_number, str, i);
                        }
                        break;

                    case 8:
                        if ((str.charAt(i) >= 65) && (str.charAt(i) <= 90) &&
                                (str.charAt(i) != 'S') &&
                                (str.charAt(i) != 'L') &&
                                (str.charAt(i) != 'O') &&
                                (str.charAt(i) != 'I') &&
                                (str.charAt(i) != 'B') &&
                                (str.charAt(i) != 'Z')

                                ) {
                            funGreen(tv_mbi_policy_format, ll_hicn_number, str, i);

                        } else {
                            funRed(tv_mbi_policy_format, ll_hicn_number, str, i);
                        }
                        break;

                    case 9:
                        if (Character.isDigit(str.charAt(i)))
                            funGreen(tv_mbi_policy_format, ll_hicn_number, str, i);
                        else
                            funRed(tv_mbi_policy_format, ll_hicn_number, str, i);
                        break;

                    case 10:
                        if (Character.isDigit(str.charAt(i)))
                            funGreen(tv_mbi_policy_format, ll_hicn_number, str, i);
                        else
                            funRed(tv_mbi_policy_format, ll_hicn_number, str, i);
                        break;
                }
            }
        }

        iv_cross_mbi_format.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * The passed view is replaced, so each call appends one new single-character view to
     * ll_hicn_number; red marks a character that breaks the rule for its position.
     */
    private RTextView funRed(RTextView tv_mbi_policy_format, LinearLayout ll_hicn_number, String str, int i) {
        tv_mbi_policy_format = new RTextView(getContext());
        tv_mbi_policy_format.setText("" + str.charAt(i));
        tv_mbi_policy_format.setTextColor(Color.parseColor("#dc0000"));
        ll_hicn_number.addView(tv_mbi_policy_format);
        return tv_mbi_policy_format;
    }

    /**
     * Same as funRed but green, for a character that fits its position.
     */
    private RTextView funGreen(RTextView tv_mbi_policy_format, LinearLayout ll_hicn_number, String str, int i) {
        tv_mbi_policy_format = new RTextView(getContext());
        tv_mbi_policy_format.setText("" + str.charAt(i));
        tv_mbi_policy_format.setTextColor(Color.parseColor("#39b500"));
        ll_hicn_number.addView(tv_mbi_policy_format);
        return tv_mbi_policy_format;
    }


    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public interface CreatePatient {
        public void createPatient(boolean isPerformValidation, boolean isAlreadyTapped, boolean isFinish);
    }

    public interface Update {
        public void UpdateView(boolean isUpdateView, boolean isAddAddress, boolean isAddressEdit);
    }

    public interface UpdateUI {
        public void UpdateUI(PatientSearch.Patient mPatient);
    }

    public interface PerformClick {
        public void PerformClick(PatientSearch.Patient mPatient, List<PatientInsuranceInfo.PatientAddress> mPatientAddress);
    }

    /**
     * Date picker bound to mTvDate, writing M/D/YYYY text. isFromDOB limits it to birth dates;
     * mEffectDateFrom, when set, is the lower bound for a to-date; mDate is another date the pick
     * is checked against.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        String mEffectDateFrom = "";
        boolean isFromDOB = false;
        String mDate = "";
        RTextView mTvDate;

        public DatePickerFragment(RTextView mTv, String mEDF, boolean isFromDOB, String mDate) {
            this.mTvDate = mTv;
            this.mEffectDateFrom = mEDF;
            this.isFromDOB = isFromDOB;
            this.mDate = mDate;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            DatePickerDialog mDatePickerDialog = null;
            int year = 0, month = 0, day = 0;

            try {
                // An empty field opens on today's month and day in 1950.
                if (TextUtils.isEmpty(mTvDate.getText().toString().trim())) {
                    c.set(Calendar.YEAR, 1950);
                    year = c.get(Calendar.YEAR);
                    month = c.get(Calendar.MONTH);
                    day = c.get(Calendar.DAY_OF_MONTH);
                } else {
                    // text is month/day/year
                    year = Integer.parseInt(mTvDate.getText().toString().trim().split("/")[2]);
                    day = Integer.parseInt(mTvDate.getText().toString().split("/")[1]);
                    // Calendar months start at 0, so "3/7/1990" gives year 1990, month 2, day 7.
                    month = Integer.parseInt(mTvDate.getText().toString().split("/")[0]) - 1;
                }
                mDatePickerDialog = new DatePickerDialog(getActivity(), R.style.datePicker, this, year, month, day);
                if (isFromDOB) {
                    // Birth dates run from 1 January 1885 up to the current moment.
                    mDatePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                    Calendar newCalendar = Calendar.getInstance();
                    newCalendar.set(Calendar.YEAR, 1885);
                    newCalendar.set(Calendar.MONTH, 0);
                    newCalendar.set(Calendar.DAY_OF_MONTH, 1);
                    mDatePickerDialog.getDatePicker().setMinDate(newCalendar.getTimeInMillis());
                } else {
                    // The picker cannot go before the from-date, which is parsed as M/D/YYYY like
                    // the field text.
                    if (mEffectDateFrom.trim().length() > 0) {
                        Calendar newCalendar = Calendar.getInstance();
                        int E_year = Integer.parseInt(mEffectDateFrom.split("/")[2]);
                        int E_day = Integer.parseInt(mEffectDateFrom.split("/")[1]);
                        int E_month = Integer.parseInt(mEffectDateFrom.split("/")[0]) - 1;
                        newCalendar.set(Calendar.YEAR, E_year);
                        newCalendar.set(Calendar.MONTH, E_month);
                        newCalendar.set(Calendar.DAY_OF_MONTH, E_day);
                        mDatePickerDialog.getDatePicker().setMinDate(newCalendar.getTimeInMillis());
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            try {
                // The dialog is its own listener for Clear; DatePickerDialog cancels itself on its
                // negative button, which reaches onCancel below and blanks the field.
                mDatePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Clear", mDatePickerDialog);
            } catch (Exception c_e) {
                c_e.printStackTrace();
            }

            return mDatePickerDialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Months come back 0-based, hence month + 1; the text is not zero-padded, for example
            // 3/7/1990. A future birth date leaves the field unchanged and shows no message.
            if (isFromDOB) {
                if (!General.isFutureDateTime((month + 1) + "/" + String.valueOf(day) + "/" + String.valueOf(year))) {
                    mTvDate.setText((month + 1) + "/" + String.valueOf(day) + "/" + String.valueOf(year));
                }
            } else {
                if (mEffectDateFrom.trim().length() > 0) {
                    // A to-date before mEffectDateFrom shows the error and keeps the old text.
                    if (General.isFromDateGToDate(mEffectDateFrom, (month + 1) + "/" + String.valueOf(day) + "/" + String.valueOf(year))) {
                        General.ShowDialog("To Date cannot be smaller than From Date", getActivity());
                    } else {
                        mTvDate.setText((month + 1) + "/" + String.valueOf(day) + "/" + String.valueOf(year));
                    }
                } else if (mDate.length() > 0) {
                    // Here the message shows when isFromDateGToDate returns false for mDate and
                    // the picked date.
                    if (!General.isFromDateGToDate(mDate, (month + 1) + "/" + String.valueOf(day) + "/" + String.valueOf(year))) {
                        General.ShowDialog("To Date cannot be smaller than From Date", getActivity());
                    } else {
                        // Picking into a field other than the shared to-date clears mTvDateTo, so
                        // a to-date chosen against the old value does not remain.
                        if (mTvDateTo == mTvDate) {
                            mTvDate.setText((month + 1) + "/" + String.valueOf(day) + "/" + String.valueOf(year));
                        } else {
                            mTvDateTo.setText("");
                            mTvDate.setText((month + 1) + "/" + String.valueOf(day) + "/" + String.valueOf(year));
                        }
                    }
                } else {
                    if (mTvDateTo == mTvDate) {
                        mTvDate.setText((month + 1) + "/" + String.valueOf(day) + "/" + String.valueOf(year));
                    } else {
                        mTvDateTo.setText("");
                        mTvDate.setText((month + 1) + "/" + String.valueOf(day) + "/" + String.valueOf(year));
                    }
                }

            }
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            // Runs for Clear as well as for a back press or an outside tap, so any dismissal
            // without a picked date empties the field.
            mTvDate.setText("");
            super.onCancel(dialog);
        }

    }

    /**
     * Shared by every DatePickerFragment and compared by reference with mTvDate.
     */
    static RTextView mTvDateTo;
    List<String> list;

}
