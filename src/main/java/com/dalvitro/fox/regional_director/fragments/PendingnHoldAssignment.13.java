package com.dalvitro.fox.regional_director.fragments;

import android.app.ActivityManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.regional_director.adapter.AdapterOpenIssues;
import com.dalvitro.fox.regional_director.adapter.PendingAssignmentAdapter;
import com.dalvitro.fox.regional_director.model.response.PendingAssignment;
import com.dalvitro.fox.regional_director.model.response.ProviderNRegion;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RButton;
import com.dalvitro.fox.widgets.REditText;
import com.dalvitro.fox.widgets.RTextView;
import com.dalvitro.fox.widgets.SearchEditText;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment for pending and on-hold assignments. A row can be sent by email or fax, or printed,
 * through the popup built in EmailFaxAirPrintPopup. Date picks come back through the DateChange
 * callbacks.
 */
public class PendingnHoldAssignment extends Fragment implements PendingAssignmentAdapter.EditItem, SendToSearch.UpdateUI, DatePickerFragmentRD.DateChange, AdapterOpenIssues.OnItemClick, View.OnClickListener {
    SwipeMenuListView rv_pending_assignment;
    ArrayList<PendingAssignment> CurrentOpenIssues;
    private MyProgress mProgress;
    SearchEditText etSearchOdreRefferal;
    LinkedHashMap<String, String> Discipline;
    private String filterDate = "";

    /**
     * Each row gets a single 180px-wide grey "More" swipe action.
     */
    private void swipMenuCreator() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem openItem = new SwipeMenuItem(getContext());
                openItem.setBackground(new ColorDrawable(Color.rgb(201, 201, 206)));
                openItem.setWidth(180);
                openItem.setTitle("More");
                openItem.setTitleSize(18);
                openItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(openItem);
            }
        };
        rv_pending_assignment.setMenuCreator(creator);
    }

    /**
     * Builds the popup for the row at position, so position must be a valid index into
     * CurrentOpenIssues. The dialog starts on the chooser pane. Picking Email or Fax hides the
     * chooser and shows that form.
     */
    private void EmailFaxAirPrintPopup(final int position) {
        final AlertDialog alertDialog;
        alertDialog = new AlertDialog.Builder(getContext()).create();
        LayoutInflater factory = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogView = factory.inflate(R.layout.fax_email_air_print, null);
        LinearLayout li_header_swipe = dialogView.findViewById(R.id.li_header_swipe);
        RTextView tv_header_swipe = dialogView.findViewById(R.id.tv_header_swipe);
        ImageView dismissIcon = dialogView.findViewById(R.id.iv_dismiss_swipe);
        LinearLayout li_send_fax_swipe = dialogView.findViewById(R.id.li_fax_swipe);
        REditText tv_fax_sender_swipe = dialogView.findViewById(R.id.tv_fax_sender_swipe);
        REditText et_fax_no_swipe = dialogView.findViewById(R.id.et_fax_swipe);
        REditText edt_fax_subject_swipe = dialogView.findViewById(R.id.edt_sub_swipe);
        REditText tv_note_swipe = dialogView.findViewById(R.id.tv_note_swipe);
        edt_fax_subject_swipe.setText("Active Cases List");
        String sndrname = "";
        // The sender is shown as "Last ,First", for example "Doe ,Jane".
        sndrname = General.userLoginResponse.lastName + " ," + General.userLoginResponse.firstName;
        tv_fax_sender_swipe.setText(sndrname);
        LinearLayout li_email_swipe = dialogView.findViewById(R.id.li_email_swipe);
        REditText edt_email_swipe = dialogView.findViewById(R.id.edt_email_swipe);
        REditText tv_subject_email_swipe = dialogView.findViewById(R.id.tvsubjectemail_swipe);
        LinearLayout li_send_email_swipe = dialogView.findViewById(R.id.li_send_email_swipe);
        edt_email_swipe.setText(General.userLoginResponse.email);
        tv_subject_email_swipe.setText("Active Cases List");
        LinearLayout li_dialog_swipe = dialogView.findViewById(R.id.li_dialog_swipe);
        RTextView tv_air_print = dialogView.findViewById(R.id.tv_air_print);
        RTextView tv_email_swipe = dialogView.findViewById(R.id.tv_email_swipe);
        RTextView tv_faxreq_swipe = dialogView.findViewById(R.id.tv_faxreq_swipe);
        RButton btn_cancel_swipe = dialogView.findViewById(R.id.btn_cancel_swipe);
        WebView webviewHelp = (WebView) dialogView.findViewById(R.id.webviewHelp);
        // A one-element array with the selected row, built once when the popup opens. Email, fax
        // and print all send this same payload, so later list changes do not affect it.
        final JsonArray jsonElements = new JsonArray();
        JsonObject jsonobject = new JsonObject();
        jsonobject.addProperty("LastName", General.userLoginResponse.lastName);
        jsonobject.addProperty("FirstName", General.userLoginResponse.firstName);
        jsonobject.addProperty("Discipline", CurrentOpenIssues.get(position).Discipline);
        jsonobject.addProperty("POS", CurrentOpenIssues.get(position).LocName);
        jsonobject.addProperty("City", CurrentOpenIssues.get(position).City);
        jsonobject.addProperty("TreatingProvider", CurrentOpenIssues.get(position).ProviderLastName + " ," + CurrentOpenIssues.get(position).PatientFirstName);
        jsonobject.addProperty("TreatingRegion", CurrentOpenIssues.get(position).region);
        jsonobject.addProperty("CaseNo", CurrentOpenIssues.get(position).Case_no);
        jsonobject.addProperty("MRN", CurrentOpenIssues.get(position).MRN);
        jsonElements.add(jsonobject);
        View.OnClickListener emailOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches the popup from the chooser to the email form and retitles the header.
                li_dialog_swipe.setVisibility(View.GONE);
                li_header_swipe.setVisibility(View.VISIBLE);
                li_email_swipe.setVisibility(View.VISIBLE);
                tv_header_swipe.setText("Email");
            }
        };
        tv_email_swipe.setOnClickListener(emailOnClickListener);
        dismissIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        tv_faxreq_swipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the popup from the chooser to the fax form and retitles the header.
                li_dialog_swipe.setVisibility(View.GONE);
                li_header_swipe.setVisibility(View.VISIBLE);
                li_send_fax_swipe.setVisibility(View.VISIBLE);
                tv_header_swipe.setText("Fax");
            }
        });
        // Formats the fax number as "(xxx) xxx-xxxx" while typing
        et_fax_no_swipe.addTextChangedListener(new TextWatcher() {
            StringBuffer mStrBuffer;

            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                // Snapshot of the text before the edit. afterTextChanged compares against it to
                // tell typing from deleting.
                mStrBuffer = new StringBuffer(s);

            }

            @Override
            public synchronized void afterTextChanged(Editable s) {
                // Reset on every pass. The setText below runs this watcher again, and the second
                // pass must not reformat text that is already formatted.
                isFormatting = false;
                int count = 0;
                count = s.length();
                if (count > 0) {
                    StringBuffer sb = new StringBuffer(et_fax_no_swipe.getText());
                    // At one character, a previous "(" means the user deleted back to it, so it is
                    // removed. Otherwise "(" goes in front of the first digit.
                    if (count == 1) {
                        if (mStrBuffer.toString().contains("(")) {
                            sb.deleteCharAt(0);
                        } else {
                            sb.insert(0, "(");
                        }
                        isFormatting = true;
                    }
                    // After three digits, ") " is appended. For example "(123" becomes "(123) ".
                    // The length-5 check catches a ")" left without its space.
                    if ((count == 4 && !((sb.toString()).contains(")"))) || (count == 5 && !((sb.toString()).contains(" ")))) {
                        isFormatting = true;
                        if (mStrBuffer.toString().contains(" ") || mStrBuffer.toString().contains(")")) {
                            // On deletion, index 4 is removed before index 3, so index 3 still
                            // points at the same character.
                            sb.deleteCharAt(4);
                            sb.deleteCharAt(3);
                        } else {
                            sb.insert(4, ")");
                            sb.insert(5, " ");
                        }
                    }
                    // After six digits, "-" is appended. For example "(123) 456" becomes "(123)
                    // 456-", so a full number "(123) 456-7890" is 14 characters.
                    if ((count == 9 && !((sb.toString()).contains("-")))) {
                        isFormatting = true;
                        if (mStrBuffer.toString().contains("-")) {
                            sb.deleteCharAt(8);
                        } else {
                            sb.insert(9, "-");
                        }
                    }
                    // Only rewrites when something changed. setText moves the cursor, so it is put
                    // back at the end.
                    if (isFormatting) {
                        et_fax_no_swipe.setText(sb.toString());
                        et_fax_no_swipe.setSelection(et_fax_no_swipe.getText().length());
                    }
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }
        });
        btn_cancel_swipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        // The fax is sent only with a non-empty, fully formatted 14-character number and a
        // non-blank subject.
        li_send_fax_swipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (et_fax_no_swipe.getText().toString().isEmpty()) {
                        General.ShowDialog("Please enter Fax Number", getActivity());
                        et_fax_no_swipe.requestFocus();
                        return;
                    } else if (et_fax_no_swipe.length() < 14) {
                        General.ShowDialog("Please enter a valid Fax Number", getActivity());
                        et_fax_no_swipe.requestFocus();
                        return;
                    } else if (TextUtils.isEmpty(edt_fax_subject_swipe.getText().toString().trim())) {
                        General.ShowDialog("Please enter Subject", getActivity());
                        edt_fax_subject_swipe.requestFocus();
                        return;
                    } else {
                        String senderName = tv_fax_sender_swipe.getText().toString().trim();
                        mProgress = MyProgress.show(getActivity(), "Sending Active Cases List");
                        // Same endpoint as email. For a fax, the email field is sent as "".
                        RAPIClient.getClient()
                                .create(RAPIClient.ApiInterface.class)
                                .emailFaxAirPrint(jsonElements, "", et_fax_no_swipe.getText().toString().trim(), edt_fax_subject_swipe.getText().toString().trim(), General.userLoginResponse.userName, senderName, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode)
                                .enqueue(new Callback<String>() {
                                    @Override
                                    public void onResponse(Call<String> call, Response<String> response) {
                                        if (mProgress != null && mProgress.isShowing()) {
                                            mProgress.dismiss();
                                        }
                                        if (response.body() != null && response.isSuccessful()) {
                                            General.ShowDialog("Fax has been sent successfully", getContext());
                                        } else {
                                            General.ShowDialog("Something went wrong", getContext());
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<String> call, Throwable t) {
                                        if (mProgress != null && mProgress.isShowing()) {
                                            mProgress.dismiss();
                                        }
                                        General.ShowDialog("Something went wrong", getContext());
                                    }
                                });
                        // The popup closes as soon as the request is queued. The result is
                        // reported in a separate dialog.
                        alertDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });
        li_send_email_swipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Blank and malformed addresses are rejected before any request is made.
                    if (edt_email_swipe.getText().toString().isEmpty()) {
                        General.ShowDialog("Please enter Email Address", getActivity());
                        return;
                    } else if (!General.isValidEmail((edt_email_swipe.getText().toString()).trim())) {
                        General.ShowDialog("Please enter a valid Email Address", getActivity());
                        return;
                    } else {
                        mProgress = MyProgress.show(getActivity(), "Sending Active Cases List");
                        // For email, the fax number and sender name are sent as "".
                        RAPIClient.getClient()
                                .create(RAPIClient.ApiInterface.class)
                                .emailFaxAirPrint(jsonElements, edt_email_swipe.getText().toString().trim(), "", tv_subject_email_swipe.getText().toString().trim(), General.userLoginResponse.userName, "", ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode)
                                .enqueue(new Callback<String>() {
                                    @Override
                                    public void onResponse(Call<String> call, Response<String> response) {
                                        if (mProgress != null && mProgress.isShowing()) {
                                            mProgress.dismiss();
                                        }
                                        if (response.body() != null && response.isSuccessful()) {
                                            General.ShowDialog("Email has been sent successfully", getContext());
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<String> call, Throwable t) {
                                        if (mProgress != null && mProgress.isShowing()) {
                                            mProgress.dismiss();
                                        }
                                        General.ShowDialog("Something went wrong", getContext());
                                    }
                                });
                        alertDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });
        tv_air_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The popup is dismissed first. Its WebView is still referenced and used to
                    // render the HTML for printing.
                    alertDialog.dismiss();
                    mProgress = MyProgress.show(getActivity(), "Loading Data.");
                    RAPIClient.getClient()
                            .create(RAPIClient.ApiInterface.class)
                            .getHtmlString(jsonElements, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode)
                            .enqueue(new Callback<String>() {
                                @Override
                                public void onResponse(Call<String> call, Response<String> response) {
                                    if (mProgress != null && mProgress.isShowing()) {
                                        mProgress.dismiss();
                                    }
                                    if (response.body() != null && response.isSuccessful()) {
                                        Log.d("ya cheez", response.body() + "");
                                        String data = response.body();
                                        // The server returns the printable page as HTML, which is
                                        // loaded into the popup's WebView.
                                        webviewHelp.loadData(data, "text/html", null);
                                        // createPrintDocumentAdapter(String) is only available
                                        // from Lollipop (API 21). Below that, nothing is printed.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            if (webviewHelp != null) {
                                                createWebPrintJob(webviewHelp);
                                                ActivityManager am = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
                                                // The running-task list is only written to the log.
                                                // It does not affect printing.
                                                List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(Integer.MAX_VALUE);
                                                for (int i = 0; i < taskList.size(); i++) {
                                                    Log.d("Executed app", "Application executed : "
                                                            + taskList.get(i).baseActivity.toShortString()
                                                            + "\t\t ID: " + taskList.get(i).id);
                                                }
                                            } else {
                                                String data1 = data;

                                                webviewHelp.loadData(data1, "text/html", null);
                                                createWebPrintJob(webviewHelp);
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<String> call, Throwable t) {
                                    if (mProgress != null && mProgress.isShowing()) {
                                        mProgress.dismiss();
                                    }
                                    General.ShowDialog("Somethinf went wrong", getContext());
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

        alertDialog.setView(dialogView);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Starts a system print job for the WebView's content, named "<app name> Document", with
     * default print attributes. Errors are only logged.
     */
    private void createWebPrintJob(WebView webView) {
        try {
            PrintManager printManager = (PrintManager) getActivity().getSystemService(Context.PRINT_SERVICE);
            String jobName = getString(R.string.app_name) + " Document";
            printManager.print(jobName, webView.createPrintDocumentAdapter(jobName), new PrintAttributes.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback carrying an assignment together with a date string.
     */
    public interface EditItem {
        void onItem(PendingAssignment pendingAssignment, String date);
    }

    @Override
    public void onClick(View v) {
        // The back icon toggles the referral-source search panel. Hiding it also closes the
        // keyboard and clears the search text.
        switch (v.getId()) {
            case R.id.iv_refrel_source_back:
                if (searchReferalSource.getVisibility() == View.VISIBLE) {
                    Hide(searchReferalSource, false);
                    General.hideKeyPad(tv_refrel_source_back, getActivity());
                    etSearchOdreRefferal.setText("");
                } else {
                    Show(searchReferalSource);
                }
                break;
        }
    }

    private View searchReferalSource;
    Boolean isFormatting;
    public ImageView tv_refrel_source_back;
    AppCompatCheckBox cb;

    ProviderNRegion.ProvidersList selectedProvider;
    ProviderNRegion.ReferralRegion selectedRegion;

    /**
     * Reloads active assignments using the provider and region currently selected.
     */
    public void updateActiveAssignments() {
        ActiveAssigment(selectedProvider, selectedRegion, 0);
    }

    @Override
    public void OnDateChanged(String date, RTextView tv_date) {
        tv_date.setText(date);
    }

    @Override
    public void OnDateChangedCB(String date, AppCompatCheckBox cb) {
        filterDate = General.dateFormate(date);
        cb.setChecked(true);
        AdmitDateChecked = true;

    }

    private boolean AdmitDateChecked;
    /**
     * Static so the nested DatePickerFragment can read and write it. It must be set before that
     * picker is shown.
     */
    private static RTextView tv_date;

    /**
     * Date picker that either writes its result into cb, when cb is set, or into tv_date.
     */
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {
        CompoundButton cb;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            try {
                final Calendar c = Calendar.getInstance();
                int year;
                int month;
                int day;
                // An empty tv_date opens the picker on today. Otherwise the text must be M/D/YYYY.
                // The month is reduced by 1 because Calendar months start at 0, so "3/15/2024"
                // opens on index 2.
                if (TextUtils.isEmpty(tv_date.getText().toString().trim())) {
                    // Use the current date as the default date in the picker
                    year = c.get(Calendar.YEAR);
                    month = c.get(Calendar.MONTH);
                    day = c.get(Calendar.DAY_OF_MONTH);
                } else {
                    month = Integer.parseInt(tv_date.getText().toString().split("/")[0]) - 1;
                    day = Integer.parseInt(tv_date.getText().toString().split("/")[1]);
                    year = Integer.parseInt(tv_date.getText().toString().split("/")[2]);
                }
                // Create a new instance of DatePickerDialog and return it
                DatePickerDialog dialog = new DatePickerDialog(getActivity(), R.style.datePicker, this, year, month, day);
                // Dates before the current moment cannot be selected.
                dialog.getDatePicker().setMinDate(new Date().getTime());
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, 1885);
                calendar.set(Calendar.MONTH, Calendar.JANUARY);
                calendar.set(Calendar.DATE, 1);
                return dialog;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            try {
                if (cb != null) {
                    // month is 0-based, so +1 gives M/D/YYYY. For example, month 0, day 5, year
                    // 2024 gives "1/5/2024".
                    cb.setText(String.valueOf(month + 1) + "/" + String.valueOf(day) + "/" + String.valueOf(year));
                } else if (General.isFutureDateTime(String.valueOf(month + 1) + "/" + String.valueOf(day) + "/" + String.valueOf(year))) {
                    return;
                } else {
                    tv_date.setText(String.valueOf(month + 1) + "/" + String.valueOf(day) + "/" + String.valueOf(year));
                    // Clears any earlier validation error on the field once a date is accepted.
                    tv_date.setError(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
