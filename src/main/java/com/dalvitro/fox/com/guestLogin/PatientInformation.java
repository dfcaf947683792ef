/*
 * Collects a patient's last name, first name and date of birth, plus a document type and a
 * discipline, and submits them as a guest referral. onCreate reads three entries from the default
 * SharedPreferences, passes each through EDEAS().decrypt and parses it with Gson into sender
 * details, drop-down lists and provider details, then wires the views. getDropDowns fills both
 * spinners from the parsed lists and records the chosen names and ids. The Continue button
 * validates the text fields and calls registerReferral, which copies the stored values and the
 * patient input into a SenderInfoNew and posts it. On a SUCCESS reply with a work id, the id is
 * stored under WorkID and UploadGuestDocument is started; DatePickerFragment reaches the date text
 * through the static patientDOB field.
 */
package com.dalvitro.fox.com.guestLogin;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.gson.Gson;
import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.common.CheckStrings;
import com.dalvitro.fox.com.guestLogin.common.EDEAS;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.com.guestLogin.model.ProviderInfo;
import com.dalvitro.fox.com.guestLogin.model.SenderInfo;
import com.dalvitro.fox.com.guestLogin.model.SenderInfoDropDowns;
import com.dalvitro.fox.com.guestLogin.model.SenderInfoNew;
import com.dalvitro.fox.com.guestLogin.model.SubmitReferral;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.REditText;

import info.hoang8f.widget.FButton;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Holds the screen's state between onCreate, the listeners and registerReferral: values read from
 * preferences at creation, and patient input captured on Continue, are read later when the request
 * body is built.
 */
public class PatientInformation extends AppCompatActivity {

    REditText patientLastName, patientFirstName;
    FButton btnPatientContinue;
    /**
     * Static so the static nested DatePickerFragment can read the current date text and write the
     * picked date; each onCreate overwrites it with the view of the newest instance of this
     * activity.
     */
    protected static TextView patientDOB;
    ImageView iv_patient_back;

    /**
     * Trimmed names and the raw DOB text captured when Continue is pressed; registerReferral sends
     * these values rather than re-reading the views.
     */
    String lastName, firstName, dOB;
    ImageView imgDatePicker;
    AlertDialog.Builder builder;

    /**
     * Set by the spinner listeners from the chosen row; the ids stay 0 until a real row is chosen,
     * and choosing the hint row leaves them unchanged.
     */
    String documentType;
    int documentTypeId;
    String discipline;
    int disciplineId;

    String senderLastName;

    String senderFirstName;

    String senderName;

    String ProviderLastName;

    String ProviderFirstName;

    String senderEmail;

    String senderType;

    String senderTypeId;
    String NPI;

    /**
     * Reassigned before each read and in the success callback, each time to the same default store
     * of the application context.
     */
    SharedPreferences preferences;


    SenderInfo senderInfo;
    SenderInfoDropDowns senderInfoDropDowns;
    ProviderInfo providerInfo;

    /**
     * Map each displayed name to its id so a spinner row can be turned into an id; if two entries
     * share a name the later put wins, e.g. A with id 3 then A with id 7 leaves A mapped to 7, and
     * both rows send 7.
     */
    HashMap<String, Integer> documentTypeVale = new HashMap<>();
    HashMap<String, Integer> disciplineVale = new HashMap<>();

    /**
     * Scratch holder for each decrypted entry before Gson parses it.
     */
    String json;
    Gson gson;

    /**
     * Shared by both adapters' getDropDownView as the last drop-down row they styled.
     */
    TextView tv;

    private Spinner documentTypeSpinner, disciplineSpinner;
    SenderInfoNew senderInfoNew;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.patient_information);

        // Created once per activity; registerReferral overwrites its fields on every submit, so a
        // second press sends the same object with fresh values.
        senderInfoNew = new SenderInfoNew();

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // getString returns null when the key is absent; the caught exceptions are only printed,
        // so the parsing below still runs.
        try {
            json = new EDEAS().decrypt(preferences.getString("senderInfo", null));
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        gson = new Gson();
        // The getters below dereference this result, so the senderInfo entry must be stored and
        // readable before this screen opens.
        senderInfo = gson.fromJson(json, SenderInfo.class);


        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        try {
            json = new EDEAS().decrypt(preferences.getString("senderInfoDropDowns", null));
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        gson = new Gson();
        // The parsed lists feed getDropDowns, which runs later in onCreate and reads both of them.
        senderInfoDropDowns = gson.fromJson(json, SenderInfoDropDowns.class);


        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        try {
            json = new EDEAS().decrypt(preferences.getString("providerInfo", null));
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }


        gson = new Gson();
        providerInfo = gson.fromJson(json, ProviderInfo.class);

        // Copied into fields so registerReferral can build the request without reading preferences
        // again.
        senderLastName = senderInfo.getSenderLastName();
        senderFirstName = senderInfo.getSenderFirstName();
        senderName = senderInfo.getSenderName();
        senderEmail = senderInfo.getSenderEmail();
        senderType = senderInfo.getSenderType();
        senderTypeId = senderInfo.getSenderTypeId();

        NPI = providerInfo.getnPI();
        ProviderLastName = providerInfo.getProviderLastName();
        ProviderFirstName = providerInfo.getProviderFirstName();

        // Continue button on screen
        btnPatientContinue = (FButton) findViewById(R.id.btnPatientContinue);

        // Patient name and DOB views
        patientLastName = (REditText) findViewById(R.id.patientLastName);
        patientFirstName = (REditText) findViewById(R.id.patientFirstName);
        patientDOB = (TextView) findViewById(R.id.patientDOB);

        iv_patient_back = (ImageView) findViewById(R.id.iv_patient_back);


        imgDatePicker = findViewById(R.id.imgDatePicker);


        documentTypeSpinner = (Spinner) findViewById(R.id.documentTypeSpinner);
        disciplineSpinner = (Spinner) findViewById(R.id.disciplineSpinner);

        // After the first layout the spinner's height is known, so it is added to the drop-down
        // offset to open the list below the spinner instead of over it; e.g. an offset of 0 and a
        // height of 120 px gives 120.
        documentTypeSpinner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                documentTypeSpinner.setDropDownVerticalOffset(documentTypeSpinner.getDropDownVerticalOffset() + documentTypeSpinner.getHeight());

                // The listener removes itself so the height is added once; left in place, each
                // later layout pass would push the list down by another height. Below API 16 the
                // older removeGlobalOnLayoutListener is used because the newer name does not exist
                // there.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    documentTypeSpinner.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    documentTypeSpinner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        // Same one-shot offset adjustment for the discipline spinner.
        disciplineSpinner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                disciplineSpinner.setDropDownVerticalOffset(disciplineSpinner.getDropDownVerticalOffset() + disciplineSpinner.getHeight());

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    disciplineSpinner.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    disciplineSpinner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });


        // The calendar icon and the DOB text open the same dialog; an exception while showing it
        // is printed and the screen stays as it is.
        imgDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    DatePickerFragment frag = new DatePickerFragment();
                    frag.show(getFragmentManager(), "Select Date");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // Must run after senderInfoDropDowns is parsed above, since it reads both of its lists.
        getDropDowns();


        // Validate patient details and submit the referral
        btnPatientContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                General.hideSoftKeyboard(PatientInformation.this);
                // Captured before validation so registerReferral, reached only when every check
                // passes, sends exactly what was checked.
                lastName = patientLastName.getText().toString().trim();
                firstName = patientFirstName.getText().toString().trim();
                dOB = patientDOB.getText().toString();

                // Verify request data from patient.
                if (patientLastName.getText().toString().trim().matches("")) {
                    patientLastName.requestFocus();
                    General.ShowDialog("Please enter last name", PatientInformation.this);
                } else if (patientLastName.getText().toString().startsWith(",") || patientLastName.getText().toString().startsWith(".") || patientLastName.getText().toString().startsWith("-") || patientLastName.getText().toString().startsWith("_")) {
                    General.ShowDialog("Please enter valid last name", PatientInformation.this);
                    patientLastName.requestFocus();
                }
                else if (patientFirstName.getText().toString().trim().matches("")) {
                    patientFirstName.requestFocus();
                    General.ShowDialog("Please enter first name", PatientInformation.this);
                } else if (patientFirstName.getText().toString().startsWith(",") || patientFirstName.getText().toString().startsWith(".") || patientFirstName.getText().toString().startsWith("-") || patientFirstName.getText().toString().startsWith("_")) {
                    General.ShowDialog("Please enter valid first name", PatientInformation.this);
                    patientFirstName.requestFocus();
                }
                else if (TextUtils.isEmpty(patientDOB.getText().toString())) {
                    patientDOB.requestFocus();
                    General.ShowDialog("Please select DOB", PatientInformation.this);
                } else {
                    // Spinner choices are not part of these checks; registerReferral sends the ids
                    // held at that moment.
                    registerReferral();
                }
            }
        });

        patientDOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    DatePickerFragment frag = new DatePickerFragment();
                    frag.show(getFragmentManager(), "Select Date");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Hides the keyboard, then takes the same path as the system back key.
        iv_patient_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                General.hideSoftKeyboard(PatientInformation.this);
                onBackPressed();
            }
        });


    }

    /**
     * Builds each spinner's list with a hint row at position 0 followed by the names from
     * senderInfoDropDowns in order, records the name-to-id pairs, and attaches the adapters and
     * listeners. List indexes line up with spinner positions, which lets the selection listeners
     * find the name by index and then the id by name.
     */
    private void getDropDowns() {


        final List<String> documentTypeList = new ArrayList<>();

        final List<String> disciplineList = new ArrayList<>();

        // The hint takes position 0, so real entries start at 1; with three document types the
        // list has four rows.
        documentTypeList.add("Select Document Type");

        for (int i = 0; i < senderInfoDropDowns.documentTypes.size(); i++) {
            documentTypeList.add(senderInfoDropDowns.documentTypes.get(i).documentTypeName);
            documentTypeVale.put(senderInfoDropDowns.documentTypes.get(i).documentTypeName, senderInfoDropDowns.documentTypes.get(i).documentTypeId);
        }

        ArrayAdapter adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_item_sender_info, documentTypeList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = (TextView) view.findViewById(R.id.spin);
                // The closed spinner grays its text only when it shows the hint, comparing the
                // text instead of the position.
                if (tv.getText().equals("Select Document Type")) {
                    tv.setTextColor(Color.GRAY);
                }

                return view;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                tv = (TextView) view;
                // Each row gets its color set one way or the other because drop-down row views are
                // recycled; a row reused from the gray hint would otherwise keep the gray.
                if (position == 0) {
                    // Hint item shown in gray
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }

            // Disabling position 0 keeps the hint visible in the open list but not selectable.
            @Override
            public boolean isEnabled(int position) {
                return position != 0;
            }
        };
        // Hides the soft keyboard when the spinner is touched; returning false leaves the touch to
        // the spinner, so it still opens its list.
        documentTypeSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(
                        v.getWindowToken(), 0);
                return false;
            }
        });

        documentTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // For the hint row the map has no entry, so unboxing the null throws a
                    // NullPointerException; it is caught before documentType is assigned, so both
                    // the name and the id keep their previous values.
                    documentTypeId = documentTypeVale.get(documentTypeList.get(i));
                    documentType = documentTypeList.get(i);
                } catch (NullPointerException e) {

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // getDropDownView casts the whole row to TextView, so the root of this layout must be a
        // TextView, while getView looks up R.id.spin within the row.
        adapter.setDropDownViewResource(R.layout.spinner_item_sender_info);
        documentTypeSpinner.setAdapter(adapter);


        // Same hint-first scheme as the document types: the hint at position 0, then the entries
        // in order.
        disciplineList.add("Select Discipline");

        for (int i = 0; i < senderInfoDropDowns.disciplines.size(); i++) {
            disciplineList.add(senderInfoDropDowns.disciplines.get(i).disciplineName);
            disciplineVale.put(senderInfoDropDowns.disciplines.get(i).disciplineName, senderInfoDropDowns.disciplines.get(i).disciplineId);
        }

        ArrayAdapter adapterDiscipline = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_item_sender_info, disciplineList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv1 = (TextView) view.findViewById(R.id.spin);
                if (tv1.getText().equals("Select Discipline")) {
                    tv1.setTextColor(Color.GRAY);
                }

                return view;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                tv = (TextView) view;
                if (position == 0) {
                    // Hint item shown in gray
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }

                // Long discipline names may wrap; setSingleLine(false) is posted to the row's
                // message queue, so it runs after this call has returned the row.
                final TextView finalItem = tv;
                tv.post(new Runnable() {
                    public void run() {
                        finalItem.setSingleLine(false);
                    }
                });
                return view;
            }

            @Override
            public boolean isEnabled(int position) {
                return position != 0;
            }
        };

        disciplineSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(
                        v.getWindowToken(), 0);
                return false;
            }
        });
        disciplineSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // Same lookup as for document types; the hint row throws on unboxing and
                    // leaves the previous discipline and id in place.
                    disciplineId = disciplineVale.get(disciplineList.get(i));
                    discipline = disciplineList.get(i);
                } catch (NullPointerException e) {
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        adapterDiscipline.setDropDownViewResource(R.layout.spinner_item_sender_info);
        disciplineSpinner.setAdapter(adapterDiscipline);
    }

    /**
     * Opens a date picker seeded from patientDOB and writes the chosen date back as
     * month/day/year; it keeps no reference to the activity's view itself and relies on the static
     * field.
     */
    public static class DatePickerFragment extends DialogFragment implements
            DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Default to the entered DOB, or today when none is set
            Calendar c = Calendar.getInstance();
            int year;
            int month;
            int day;
            // Parses the text onDateSet writes, month/day/year, shifting the month back to the
            // picker's zero-based range; e.g. "3/5/1990" gives year 1990, month 2, day 5.
            if (TextUtils.isEmpty(patientDOB.getText().toString().trim())) {
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);
            } else {
                year = Integer.parseInt(patientDOB.getText().toString().split("/")[2]);
                month = Integer.parseInt(patientDOB.getText().toString().split("/")[0]) - 1;
                day = Integer.parseInt(patientDOB.getText().toString().split("/")[1]);
            }

            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), R.style.datePicker, this, year, month, day);
            // Dates after the current moment cannot be picked; the minimum below is 1 January
            // 1885, and since the Calendar starts at now, only year, month and day are replaced
            // while the time of day is kept.
            dialog.getDatePicker().setMaxDate(new java.util.Date().getTime());

            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, 1885);
            calendar.set(Calendar.MONTH, Calendar.JANUARY);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            dialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
            return dialog;
        }

        /**
         * The picker's month is zero-based, so 1 is added; numbers are not padded, e.g. year 2001,
         * month 0, day 9 becomes "1/9/2001".
         */
        public void onDateSet(DatePicker view, int year, int month, int day) {
            patientDOB.setText(String.valueOf(month + 1) + "/" + String.valueOf(day) + "/" + String.valueOf(year));

        }


    }

    /**
     * Shared by registerReferral and its callbacks; each dismiss first checks that it exists and
     * is showing.
     */
    private MyProgress mProgress;



    /**
     * Expects the Continue checks to have filled lastName, firstName and dOB. Returns at once when
     * General reports no connection; otherwise it shows progress, builds the body and posts it,
     * and the listener later dismisses progress and acts on the reply.
     */
    public void registerReferral() {

        if (!General.isInternetAvaiable(PatientInformation.this))
            return;
        mProgress = MyProgress.show(PatientInformation.this, "Saving info");
        try {

            senderInfoNew.DisciplineId = String.valueOf(disciplineId);
            senderInfoNew.DocumentTypeId = String.valueOf(documentTypeId);
            senderInfoNew.FirstName = firstName;
            senderInfoNew.LastName = lastName;
            senderInfoNew.DOB = dOB;
            senderInfoNew.SenderEmail = senderEmail;
            senderInfoNew.SenderFirstName = senderFirstName;
            senderInfoNew.SenderLastName = senderLastName;
            senderInfoNew.SenderName = senderName;
            senderInfoNew.SenderTypeId = senderTypeId;
            senderInfoNew.SenderType = senderType;
            senderInfoNew.ProviderFirstName = ProviderFirstName;
            senderInfoNew.ProviderLastName = ProviderLastName;
            // The NPI comes from the number of the first element of General.DR_NEEPSE_INFO.c when
            // the object, c, a first element and its number are all present, and from the stored
            // providerInfo otherwise.
            if (General.DR_NEEPSE_INFO != null && General.DR_NEEPSE_INFO.c != null && General.DR_NEEPSE_INFO.c.size() > 0 && General.DR_NEEPSE_INFO.c.get(0).number != null) {
                senderInfoNew.NPI = "" + General.DR_NEEPSE_INFO.c.get(0).number;
            } else {
                senderInfoNew.NPI = NPI;
            }
            // The guest id here and the bearer token below are read from CheckStrings at send
            // time.
            senderInfoNew.guestID = CheckStrings.getGuestId();

            // SenderInfoNew is sent as body parameters and the reply is parsed into
            // SubmitReferral; the call returns before the reply, which arrives in the listener.
            AndroidNetworking.post(ServicesLinks.SERVICE_REFERENCE + "GuestLogin/SubmitReferral")
                    .addBodyParameter(senderInfoNew)
                    .addHeaders("Authorization", "bearer " + CheckStrings.accessToken)
                    .setPriority(Priority.MEDIUM)
                    .build()
                    .getAsObject(SubmitReferral.class, new ParsedRequestListener<SubmitReferral>() {
                        @Override
                        public void onResponse(SubmitReferral response) {
                            if (mProgress != null && mProgress.isShowing())
                                mProgress.dismiss();

                            // The status is upper-cased first, so "success" and "Success" also
                            // match; FAIL is shown as an existing pending referral, and any other
                            // status only dismisses the progress.
                            if (response.status.toUpperCase().equals("FAIL")) {
                                General.ShowDialog("You have already pending referral, Can't create new.", PatientInformation.this);
                            } else if (response.status.toUpperCase().equals("SUCCESS")) {
                                // Moving on needs a work id; a SUCCESS reply without one leaves
                                // the user on this screen.
                                if (response.workId != null) {

                                    preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                    try {
                                        // commit writes synchronously, so the value is saved
                                        // before the next screen starts; if encryption throws, the
                                        // error is printed and UploadGuestDocument is still
                                        // opened.
                                        preferences.edit().putString("WorkID", new EDEAS().encrypt("" + response.workId)).commit();

                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    } catch (InvalidKeyException e) {
                                        e.printStackTrace();
                                    } catch (NoSuchAlgorithmException e) {
                                        e.printStackTrace();
                                    } catch (NoSuchPaddingException e) {
                                        e.printStackTrace();
                                    } catch (InvalidAlgorithmParameterException e) {
                                        e.printStackTrace();
                                    } catch (IllegalBlockSizeException e) {
                                        e.printStackTrace();
                                    } catch (BadPaddingException e) {
                                        e.printStackTrace();
                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                    }
                                    Intent intent = null;
                                    intent = new Intent(PatientInformation.this, UploadGuestDocument.class);
                                    startActivity(intent);

                                }
                            }
                        }

                        @Override
                        public void onError(ANError error) {
                            // Logs the error, then asks CheckStrings.isNetworkConnected whether to
                            // show a connection message or a general one.
                            Log.i("Error", error.toString());
                            if (mProgress != null && mProgress.isShowing())
                                mProgress.dismiss();
                            if (!CheckStrings.isNetworkConnected(getApplicationContext())) {
                                General.ShowDialog("Please check internet connection", PatientInformation.this);
                            } else {
                                General.ShowDialog("Something went wrong", PatientInformation.this);
                            }
                        }
                    });

        } catch (Exception e) {
            // Covers exceptions thrown while the body is built or the request is queued; the
            // listener runs later and is outside this try.
            if (mProgress != null && mProgress.isShowing())
                mProgress.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Passes straight to the default back handling; the header back arrow calls this as well.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
