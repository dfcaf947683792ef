/*
 * Lets the user find an ordering referral source, or an "On Behalf Of" entry, and hand it back to
 * the fragment that opened this one. The user can pick an entry from the search results or type a
 * new one into a dialog. The "chossenFragment" argument picks the mode: "SOB" gives On Behalf Of,
 * and any other value gives referral source. A search through getSearchOrderRefNew fills
 * searchOrderRef and the list, and a tap reads that same searchOrderRef by position. Opening the
 * add dialog in saveOrderReferralSource assigns the dialog field references that searchDoctor,
 * loadDataAgainsZip, getSearchZipCityStateNew and saveOrderRefNew read, so those depend on the
 * dialog having been opened. A choice is passed to the target fragment through UpdateUI, written
 * into static state such as MainActivity.mObjSignOrder, and then the fragment removes itself.
 */
package com.dalvitro.fox.fragments;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.MainActivity;
import com.dalvitro.fox.com.guestLogin.OrderDetailActivity;
import com.dalvitro.fox.com.guestLogin.adapter.OrderingReferralSourceAdapter;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.com.guestLogin.model.request.AddOrderReferal;
import com.dalvitro.fox.com.guestLogin.model.request.ReqSearchACO;
import com.dalvitro.fox.com.guestLogin.model.request.ReqSigninOrder;
import com.dalvitro.fox.com.guestLogin.model.response.AddOrderReferSource;
import com.dalvitro.fox.com.guestLogin.model.response.SearchDoctorResponse;
import com.dalvitro.fox.com.guestLogin.model.response.SearchOrderRef;
import com.dalvitro.fox.com.guestLogin.model.response.SearchZipCityState;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.REditText;
import com.dalvitro.fox.widgets.RTextView;
import com.dalvitro.fox.widgets.SearchEditText;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderingReferalSearch extends Fragment {
    /**
     * Root view inflated in onCreateView and returned to the fragment manager.
     */
    View mview;
    SearchEditText etSearch;
    /**
     * Holds the body of the last successful search. A list tap indexes its orderRefs by position,
     * so this must be the same list the current adapter was built from.
     */
    SearchOrderRef searchOrderRef;
    SearchOrderRef.OrderRef orderRef;

    ListView list;
    OrderingReferralSourceAdapter sourceAdapter;
    /**
     * iv_logout serves as the back button and iv_filter as the add button once their icons are
     * swapped in onCreateView. iv_logout_ord is the close button inside the add dialog.
     */
    public ImageView iv_logout,iv_filter,iv_logout_ord;
    /**
     * One shared progress dialog: each network call replaces it, and each callback dismisses
     * whichever one is current at that moment.
     */
    MyProgress myProgress;
    /**
     * True in referral source mode and false in SOB mode; the add button passes it on so the
     * dialog header matches the mode.
     */
    boolean isORS = false;
    LinearLayout li_save;
    /**
     * The add-entry dialog; saveOrderReferralSource builds a new one on each open, and the save
     * paths dismiss it.
     */
    AlertDialog mAlertLogin;
    /**
     * These fields belong to the add dialog, not to the fragment layout, so they are null until
     * saveOrderReferralSource inflates the dialog, and they are reassigned on every open.
     */
    REditText edt_last_name, edt_first_name, edt_fax,edtNPI, edt_zip, edt_address2,edt_mobile;
    /**
     * tv_header first points at the fragment's header and is repointed at the dialog's header when
     * the add dialog opens; tv_state shows the state code from a ZIP lookup.
     */
    RTextView tv_header, tv_state;
    /**
     * Spinner that lists the entries returned by the ZIP lookup.
     */
    AppCompatSpinner tv_city;
    /**
     * Shared by the ZIP, fax and phone watchers: each resets it at the start of afterTextChanged
     * and sets it only when it is about to rewrite the text.
     */
    boolean isFormatting;
    /**
     * Mode key read from the "chossenFragment" argument; "SOB", compared without case, selects On
     * Behalf Of.
     */
    String selectedFRag="";
    /**
     * Inflates the search screen, applies the mode from the arguments, and wires back, add, search
     * and list-tap handling.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mview = inflater.inflate(R.layout.order_referrel_search, container, false);
        etSearch = mview.findViewById(R.id.etSearch);
        list = mview.findViewById(R.id.list);
        iv_logout = mview.findViewById(R.id.iv_logout);
        iv_filter=mview.findViewById(R.id.iv_filter);
        tv_header=mview.findViewById(R.id.tv_header);
        // The header's logout and filter image views are reused here as a back arrow and an add
        // button.
        iv_logout.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.icon_back));
        iv_filter.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.add_icon));
        iv_filter.setVisibility(View.VISIBLE);
        // When no arguments bundle was set, getArguments() returns null, and the resulting
        // exception is caught. selectedFRag then stays empty and isORS false, while the header and
        // hint keep whatever the layout defines.
        try {
            selectedFRag =getArguments().getString("chossenFragment");
            if (selectedFRag.equalsIgnoreCase("SOB")){
                isORS=false;
                tv_header.setText("On Behalf Of");
                etSearch.setHint("Search by On Behalf Of");
                // Passes a limit of 50 and an allowed-character pattern for On Behalf Of search
                // text.
                General.setInputTypeEditText(etSearch,50,"[A-Za-z0-9.,\\-@_. ]+");
            }else {
                isORS=true;
                // Inside these brackets ",-." is a character range from comma to period, so it
                // admits the comma, hyphen and period; the pattern also admits an apostrophe,
                // which the SOB pattern does not.
                General.setInputTypeEditText(etSearch,50,"[A-Za-z0-9,-.\\'@_ ]+");
                etSearch.setHint("Search Ord. Referral Source");
                tv_header.setText("Ordering Referral Source");
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        // Back passes null to the target fragment to mean nothing was chosen, then removes this
        // fragment with the slide animation. The target fragment must implement UpdateUI, or the
        // cast throws ClassCastException.
        iv_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                General.hideSoftKeyboard(getActivity());
                ((UpdateUI) getTargetFragment()).UpdateView(null);
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.left_to_right_start, R.anim.left_to_right_end);
                fragmentTransaction.remove(OrderingReferalSearch.this);
                fragmentTransaction.commit();
            }
        });
        // Opens the add-entry dialog, with its header chosen by the current mode.
        iv_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveOrderReferralSource(isORS);
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                    // A key-down event triggers the search, and so does the soft keyboard's Done,
                    // which arrives without a KeyEvent and has no Enter key after it. Other
                    // actions without a KeyEvent fall through to return false.
                    if (event == null ? actionId == EditorInfo.IME_ACTION_DONE : event.getAction() == KeyEvent.ACTION_DOWN) {
                        // IME_NULL is the action id that comes with a hardware Enter key-down, so
                        // both Enter and the listed soft keyboard actions start a search.
                        if (actionId == EditorInfo.IME_ACTION_DONE
                                || actionId == EditorInfo.IME_ACTION_GO
                                || actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                            General.hideSoftKeyboard(getActivity());
                            // Both modes require non-blank text and differ only in the message
                            // shown; getSearchOrderRefNew then applies its own stricter checks.
                            if (selectedFRag.equalsIgnoreCase("SOB")){
                                if (etSearch.getText().toString().trim().isEmpty()){
                                    General.ShowDialog("Please enter On Behalf Of", getActivity());
                                    return false;
                                }else {
                                    getSearchOrderRefNew();
                                }
                            }else {
                                if (etSearch.getText().toString().trim().isEmpty()){
                                    General.ShowDialog("Please enter Order Referral Source", getActivity());
                                    return false;
                                }
                                getSearchOrderRefNew();
                            }
                        }
                    }

                return false;
            }
        });
        // Without a connection the tap is ignored and the fragment stays open. Otherwise the
        // tapped entry is passed back and the fragment removes itself.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!General.isInternetAvaiable(getActivity())) {
                    return;
                }
                // The position from the ListView is used directly as an index into
                // searchOrderRef.orderRefs, which relies on the adapter having been built from
                // that same list.
                SearchOrderRef.OrderRef mObj = searchOrderRef.orderRefs.get(position);
                // A fresh ReqSigninOrder replaces any earlier one, so fields set by a previous
                // choice are dropped before NPI, fax, phone and region are copied from this entry.
                MainActivity.mObjSignOrder = new ReqSigninOrder();
                MainActivity.mObjSignOrder.orsNpi = searchOrderRef.orderRefs.get(position).nPI;
                // Fax and phone are passed through General.GetFormatMobilePhone before being
                // stored for signing.
                MainActivity.mObjSignOrder.orsFax =  General.GetFormatMobilePhone(searchOrderRef.orderRefs.get(position).fax);
                MainActivity.mObjSignOrder.orsPhone =  General.GetFormatMobilePhone(searchOrderRef.orderRefs.get(position).phone);
                MainActivity.mObjSignOrder.oRSRegion =  searchOrderRef.orderRefs.get(position).oRSRegion;
                // Because && binds before ||, this reads as (fax non-null and equal to "") or fax
                // non-empty. Tracing it: null gives false, "" gives true and a number gives true,
                // so General.faxNumber is replaced whenever fax is not null.
                if (searchOrderRef.orderRefs.get(position).fax != null &&
                        searchOrderRef.orderRefs.get(position).fax.equalsIgnoreCase("") ||
                        !TextUtils.isEmpty(searchOrderRef.orderRefs.get(position).fax)){
                    General.faxNumber = searchOrderRef.orderRefs.get(position).fax;
                }
                ((UpdateUI) getTargetFragment()).UpdateView(mObj);
                // Removing the fragment after UpdateView means the target already holds the choice
                // when this screen slides away.
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.left_to_right_start, R.anim.left_to_right_end);
                fragmentTransaction.remove(OrderingReferalSearch.this);
                fragmentTransaction.commit();


            }
        });


        return mview;
    }

    /**
     * Looks up an NPI through the client from RAPIClient.getNPI(), sending General.version, the
     * NPI and "100". It fills the add dialog's first and last name from the first result, so the
     * dialog must be open first.
     */
    void searchDoctor(String mNPI) {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        // Shown before the call is queued; both callbacks dismiss it before doing anything else,
        // so it never outlives the request.
        myProgress = MyProgress.show(getActivity(), "Loading please wait.");
        // enqueue runs the request off the main thread and delivers onResponse or onFailure back
        // on it, which is why the callbacks can touch views directly.
        Call<SearchDoctorResponse.NPPES> call = RAPIClient.getNPI().create(RAPIClient.ApiInterface.class).searchDoctor(General.version,mNPI,"100");
        call.enqueue(new Callback<SearchDoctorResponse.NPPES>() {
            @Override
            public void onResponse(Call<SearchDoctorResponse.NPPES> call, Response<SearchDoctorResponse.NPPES> response) {
                if (myProgress != null && myProgress.isShowing()) {
                    myProgress.dismiss();
                }
                // A null body, for example from an error status, shows the same message as an
                // empty result but leaves the name fields untouched.
                if (response.body() != null) {
                    SearchDoctorResponse.NPPES mObj = response.body();
                    Log.e("response", mObj.toString());
                    // Only the first result is used, even when resultCount is larger; the name
                    // fields take its basic first and last name.
                    if (mObj != null && mObj.resultCount != null && mObj.resultCount > 0) {
                        edt_first_name.setText(mObj.c.get(0).basic.firstName);
                        edt_last_name.setText(mObj.c.get(0).basic.lastName);

                    } else {
                        // Both names are cleared so that names from an earlier NPI cannot be saved
                        // with the new number.
                        General.ShowDialog("No record found.", getActivity());
                        edt_last_name.setText("");
                        edt_first_name.setText("");
                    }
                }else
                    General.ShowDialog("No record found.", getActivity());
            }

            @Override
            public void onFailure(Call<SearchDoctorResponse.NPPES> call, Throwable t) {

                if (myProgress != null && myProgress.isShowing()) {
                    myProgress.dismiss();
                }
                // When the failure is a lost connection, no dialog is shown here.
                if (!General.isInternetAvaiable(getActivity())) {
                    return;
                }
                General.ShowDialog("No record found", getActivity());
            }
        });
    }

    /**
     * Builds and shows the add-entry dialog and wires its fields. It sets up input formatting for
     * ZIP, fax and phone, name lookup from the NPI, city and state lookup from the ZIP, and a save
     * button that validates the form and hands the new entry back.
     */
    void saveOrderReferralSource(boolean isORS) {

        // BUILD INSTANCE
        mAlertLogin = new AlertDialog.Builder(getActivity()).create();
        // The dialog layout is inflated with a null parent because the AlertDialog supplies its
        // own container through setView.
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.order_referral_source, null);
        edt_last_name = dialogView.findViewById(R.id.edt_last_name);
        edtNPI = dialogView.findViewById(R.id.edtNPI);
        edt_first_name = dialogView.findViewById(R.id.edt_first_name);
        edt_mobile = dialogView.findViewById(R.id.edt_mobile);
        edt_fax = dialogView.findViewById(R.id.edt_fax);
        edt_zip = dialogView.findViewById(R.id.edt_zip);
        edt_address2 = dialogView.findViewById(R.id.edt_address2);
        iv_logout_ord = dialogView.findViewById(R.id.iv_logout_ord);
        // From here on tv_header points at the dialog's header, not the fragment's.
        tv_header = dialogView.findViewById(R.id.tv_header);
        if (isORS){
            tv_header.setText("Ordering Referral Source");
        }else {
            tv_header.setText("On Behalf Of");

        }
        tv_city = dialogView.findViewById(R.id.tv_city);
        tv_state = dialogView.findViewById(R.id.tv_state);
        // Puts a hyphen after the fifth ZIP digit. Typing "123456" becomes "12345-6". Deleting the
        // hyphen from "12345-6" leaves "123456", which the watcher shortens to "12345", so the
        // digit after the hyphen goes too.
        edt_zip.addTextChangedListener(new TextWatcher() {
            // Snapshot of the text before each change, compared in afterTextChanged to tell typing
            // from deleting.
            StringBuffer mStrBuffer;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mStrBuffer = new StringBuffer(s);
            }

            @Override
            synchronized public void afterTextChanged(Editable s) {
                // Reset on every pass so that a rewrite is done only when this pass decided on
                // one.
                isFormatting = false;
                int length = edt_zip.length();
                if(length>0) {
                    StringBuffer stringBuffer = new StringBuffer(edt_zip.getText());
                    // Only a length of exactly 6 with no hyphen is touched; every other length
                    // passes through unchanged.
                    if (length == 6) {
                        if (!stringBuffer.toString().contains("-")) {
                            isFormatting = true;
                            // When the old text already had a hyphen and the new 6-character text
                            // has none, the user removed it, so the character at index 5 is
                            // dropped rather than a hyphen being added back.
                            if (mStrBuffer.toString().contains("-")) {
                                stringBuffer.deleteCharAt(5);
                            } else {
                                stringBuffer.insert(5, "-");
                            }
                        }
                    }
                    if (isFormatting) {
                        // setText runs this watcher again. The new text is "12345-6" at 7
                        // characters or "12345" at 5, neither of which is 6, so the nested pass
                        // changes nothing. The cursor is then moved to the end.
                        edt_zip.setText(stringBuffer.toString());
                        edt_zip.setSelection(edt_zip.getText().length());
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // The NPI field triggers a name lookup from its editor action; shorter entries only show a
        // message and leave the action unconsumed.
        edtNPI.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event == null ? actionId == EditorInfo.IME_ACTION_DONE : event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO
                            || actionId == EditorInfo.IME_NULL) {
                        // An NPI shorter than 10 characters is rejected. There is no upper bound
                        // here. The editor action fires on a key-down event, and on the soft
                        // keyboard's Done, which arrives without a KeyEvent.
                        if (edtNPI.getText().toString().trim().length() < 10) {
                            General.ShowDialog("Please enter valid NPI", getActivity());
                            return false;
                        } else {
                            General.hideSoftKeyboard(getActivity());
                            // Returning true consumes the action, so the keyboard does not also
                            // move focus or close on its own.
                            searchDoctor(edtNPI.getText().toString().trim());
                            return true;
                        }
                    }
                }

                return false;
            }
        });
        // Leaving a non-empty NPI field validates it too, so a lookup can come from this focus
        // change as well as from the Done action.
        edtNPI.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && edtNPI.getText().toString().trim().length() > 0) {
                    if (edtNPI.getText().toString().trim().length() < 10) {
                        General.ShowDialog("Please enter valid NPI", getActivity());
                    } else {
                        General.hideSoftKeyboard(getActivity());
                        if (!edtNPI.hasFocus())
                            searchDoctor(edtNPI.getText().toString().trim());
                    }

                }
            }
        });
        // Tapping the NPI field takes focus away from the last name field.
        edtNPI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edt_last_name.clearFocus();
            }
        });
        // Formats the fax as "(XXX) XXX-XXXX", 14 characters for ten digits, which is the length
        // the save check requires. Typing "5" gives "(5", "(555" gives "(555) ", and "(555) 123"
        // gives "(555) 123-".
        edt_fax.addTextChangedListener(new TextWatcher() {
            // Text before each change; a ")", " ", "(" or "-" found in it means the user is
            // deleting, not typing.
            StringBuffer mStrBuffer;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mStrBuffer = new StringBuffer(s);
            }

            @Override
            synchronized public void afterTextChanged(Editable s) {
                isFormatting = false;
                int length = s.length();
                if (length > 0) {
                    StringBuffer stringBuffer = new StringBuffer(edt_fax.getText());
                    if (length == 1) {

                        // At length 1, an old text that held "(" means the user deleted down to
                        // "(" and it is removed, leaving "". Otherwise "(" is put in front of the
                        // first digit.
                        if (mStrBuffer.toString().contains("(")) {
                            stringBuffer.deleteCharAt(0);
                        } else {
                            stringBuffer.insert(0, "(");
                        }
                        isFormatting = true;
                    }
                    // Deleting the space from "(555) " leaves "(555)". Because the old text had a
                    // space, the characters at indices 4 and 3 are removed, giving "(55", so the
                    // ")" and the last area-code digit go together.
                    if (length == 4 && !stringBuffer.toString().contains(")") || length == 5 && !stringBuffer.toString().contains(" ")) {
                        isFormatting = true;
                        if (!mStrBuffer.toString().contains(" ") && !mStrBuffer.toString().contains(")")) {
                            stringBuffer.insert(4, ")");
                            stringBuffer.insert(5, " ");
                        } else {
                            stringBuffer.deleteCharAt(4);
                            stringBuffer.deleteCharAt(3);
                        }
                    }
                    // At length 9, "(555) 123" gets a hyphen at index 9. Deleting the hyphen from
                    // "(555) 123-" drops index 8 as well, giving "(555) 12".
                    if (length == 9) {
                        if (!stringBuffer.toString().contains("-")) {
                            isFormatting = true;
                            if (mStrBuffer.toString().contains("-")) {
                                stringBuffer.deleteCharAt(8);
                            } else {
                                stringBuffer.insert(9, "-");
                            }
                        }
                    }
                    // setText re-enters this watcher. The formatted text reaches a length this
                    // watcher leaves alone, such as 2, 6, 10 or 0, so the nested pass stops.
                    if (isFormatting) {

                        edt_fax.setText(stringBuffer.toString());
                        edt_fax.setSelection(edt_fax.getText().length());
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // Applies the same "(XXX) XXX-XXXX" rules as the fax watcher, to the phone field.
        edt_mobile.addTextChangedListener(new TextWatcher() {
            StringBuffer mStrBuffer;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mStrBuffer = new StringBuffer(s);
            }

            @Override
            synchronized public void afterTextChanged(Editable s) {
                isFormatting = false;
                int length = s.length();
                if (length > 0) {
                    StringBuffer stringBuffer = new StringBuffer(edt_mobile.getText());
                    if (length == 1) {

                        if (mStrBuffer.toString().contains("(")) {
                            stringBuffer.deleteCharAt(0);
                        } else {
                            stringBuffer.insert(0, "(");
                        }
                        isFormatting = true;
                    }
                    if (length == 4 && !stringBuffer.toString().contains(")") || length == 5 && !stringBuffer.toString().contains(" ")) {
                        isFormatting = true;
                        if (!mStrBuffer.toString().contains(" ") && !mStrBuffer.toString().contains(")")) {
                            stringBuffer.insert(4, ")");
                            stringBuffer.insert(5, " ");
                        } else {
                            stringBuffer.deleteCharAt(4);
                            stringBuffer.deleteCharAt(3);
                        }
                    }
                    if (length == 9) {
                        if (!stringBuffer.toString().contains("-")) {
                            isFormatting = true;
                            if (mStrBuffer.toString().contains("-")) {
                                stringBuffer.deleteCharAt(8);
                            } else {
                                stringBuffer.insert(9, "-");
                            }
                        }
                    }
                    if (isFormatting) {

                        edt_mobile.setText(stringBuffer.toString());
                        edt_mobile.setSelection(edt_mobile.getText().length());
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // The dialog is shown before the remaining listeners are attached; those fire only on
        // later user input, so the order makes no difference to them.
        li_save = dialogView.findViewById(R.id.li_save);
        mAlertLogin.setView(dialogView);
        mAlertLogin.show();
        // Touching outside does not close the dialog. It closes through iv_logout_ord, a
        // successful save path, or the back key, since it stays cancelable.
        mAlertLogin.setCanceledOnTouchOutside(false);

        // Leaving a non-empty ZIP field starts the city and state lookup.
        edt_zip.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && edt_zip.getText().toString().trim().length() > 0) {
                    General.hideSoftKeyboard(getActivity());
                    loadDataAgainsZip();
                }
            }
        });
        iv_logout_ord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertLogin.dismiss();
            }
        });
        // Unlike the NPI and search handlers, a missing KeyEvent is accepted for every listed
        // action id, not only Done.
        edt_zip.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (event == null || (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    if (actionId == EditorInfo.IME_ACTION_GO
                            || actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE) {
                        General.hideSoftKeyboard(getActivity());

                        loadDataAgainsZip();
                        return true;
                    }
                }

                return false;
            }
        });
        // Validates the dialog in a fixed order, showing one message and returning at the first
        // failure. It then writes the entry into the shared signing and order state and passes it
        // back to the target fragment.
        li_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Both NPI and last name empty asks for a last name. If the NPI field still
                    // has focus and both names are empty, only the focus moves, since a lookup
                    // from the NPI may be about to fill the names.
                    if (TextUtils.isEmpty(edtNPI.getText().toString().trim()) && TextUtils.isEmpty(edt_last_name.getText().toString().trim())){
                        General.ShowDialog("Please enter Last Name", getActivity());
                        edt_last_name.requestFocus();
                        return;
                    }
                   else if (edtNPI.hasFocus() && TextUtils.isEmpty(edt_last_name.getText().toString().trim()) && TextUtils.isEmpty(edt_first_name.getText().toString().trim())){
                        edt_last_name.requestFocus();
                        return;
                    } else  if (edtNPI.getText().toString().length() < 10 && edtNPI.getText().toString().length() > 0) {
                        // A non-empty NPI must be at least 10 characters; this length is measured
                        // without trimming, unlike the editor check.
                        General.ShowDialog("NPI must consist of at least 10 digits", getActivity());
                        return;
                    }
                    else if (edt_last_name.getText().toString().isEmpty()){
                        // Checked only after the NPI rules, so an entry with a valid NPI but no
                        // names is still stopped here.
                        General.ShowDialog("Please enter Last Name", getActivity());
                        edt_last_name.requestFocus();
                        return;
                    }else if (edt_first_name.getText().toString().isEmpty()){
                        General.ShowDialog("Please enter First Name", getActivity());
                        edt_first_name.requestFocus();
                        return;
                    }

                    else if (!TextUtils.isEmpty(edt_mobile.getText().toString().trim()) && edt_mobile.getText().toString().trim().length() < 14) {
                        // A non-empty phone must reach 14 characters, the length of "(555)
                        // 123-4567" as produced by the phone watcher.
                        General.ShowDialog("Phone number must be of 10 digits", getActivity());
                        edt_mobile.requestFocus();
                        return;
                    }
                    else if (!TextUtils.isEmpty(edt_fax.getText().toString().trim()) && edt_fax.getText().toString().trim().length() < 14) {
                        // The same 14-character rule applies to the fax.
                        General.ShowDialog("Fax number must be of 10 digits", getActivity());
                        edt_fax.requestFocus();
                        return;
                    }
                }catch (NullPointerException ex){
                    ex.printStackTrace();
                }catch (Exception ex){
                    ex.printStackTrace();
                }
                    try {
                        // Phone and fax pass through General.setNumberFormat; the user name comes
                        // from General.userLoginResponse.
                        AddOrderReferal mobj = new AddOrderReferal();
                        mobj.lastName = edt_last_name.getText().toString().trim();
                        mobj.firstName = edt_first_name.getText().toString().trim();
                        mobj.phone = General.setNumberFormat(edt_mobile.getText().toString().trim());
                        mobj.fAX = General.setNumberFormat(edt_fax.getText().toString().trim());
                        mobj.nPI = edtNPI.getText().toString().trim();
                        mobj.UserName = General.userLoginResponse.userName;
                        if (edt_fax.getText().toString().trim() != null || !edt_fax.getText().toString().trim().equalsIgnoreCase("") || !TextUtils.isEmpty(edt_fax.getText().toString().trim())){
                            General.faxNumber = edt_fax.getText().toString().trim();
                        }
                        // The signing object is created only when absent. Only phone, NPI and fax
                        // are overwritten, so other fields such as oRSRegion from an earlier list
                        // choice stay as they were.
                        if (MainActivity.mObjSignOrder == null)
                            MainActivity.mObjSignOrder = new ReqSigninOrder();
                        MainActivity.mObjSignOrder.orsPhone = General.GetFormatMobilePhone(mobj.phone);
                        MainActivity.mObjSignOrder.orsNpi = mobj.nPI;
                        MainActivity.mObjSignOrder.orsFax =  General.GetFormatMobilePhone(mobj.fAX);

                        // An exception here, for example when OrderDetailActivity.mObj is not set,
                        // is caught, and the next block still passes the entry back.
                        OrderDetailActivity.mObj.submitOrder.refferalLastName = mobj.lastName;
                        OrderDetailActivity.mObj.submitOrder.refferalFirstName = mobj.firstName;
                        OrderDetailActivity.mObj.submitOrder.orsPhone = mobj.phone;
                        OrderDetailActivity.mObj.submitOrder.orsNpi = mobj.nPI;
                        OrderDetailActivity.mObj.submitOrder.orsFax = mobj.fAX;
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                    try {
                        // sOURCEID stays empty because this entry is never sent to the server on
                        // this path; saveOrderRefNew is the path that fills it from the server
                        // response.
                        SearchOrderRef.OrderRef mObj = new SearchOrderRef.OrderRef();
                        mObj.fIRSTNAME = edt_first_name.getText().toString().trim();
                        mObj.lASTNAME = edt_last_name.getText().toString().trim();
                        mObj.sOURCEID = "";
                        // The display name is built as "Last, First" from the trimmed fields.
                        mObj.nAME = edt_last_name.getText().toString().trim()+", "+edt_first_name.getText().toString().trim();
                        mObj.fax = General.setNumberFormat(edt_fax.getText().toString().trim());
                        mObj.nPI = edtNPI.getText().toString().trim();
                        mObj.phone = General.setNumberFormat(edt_mobile.getText().toString());
                        ((UpdateUI) getTargetFragment()).UpdateView(mObj);
                        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.setCustomAnimations(R.anim.left_to_right_start, R.anim.left_to_right_end);
                        fragmentTransaction.remove(OrderingReferalSearch.this);
                        fragmentTransaction.commit();
                        // The dialog is dismissed after the fragment removal is committed, so the
                        // user lands on the target screen.
                        mAlertLogin.dismiss();
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
            }
        });
    }

    /**
     * Accepts a ZIP of 5 characters, or of 10 or more. Lengths under 5, exactly 6, and 7 to 9 show
     * the ZIP message and clear the state and city.
     */
    private void loadDataAgainsZip() {
        if(edt_zip.getText().toString().length()!=6 && edt_zip.getText().toString().length()>=5){
            // Rejects 7 to 9 characters, such as "12345-67", which are neither a plain 5-digit ZIP
            // nor a full "12345-6789".
            if(edt_zip.getText().toString().length()>6 && edt_zip.getText().toString().length()<10)
            {
                General.ShowDialog("Please enter a valid ZIP of 5 or 9 digits", getActivity());
                tv_state.setText("");
                tv_city.setAdapter(null);
                return;
            }
            // Hyphens are removed before the length check, so "12345-6789" becomes the 9 digits
            // sent to the server.
            String strZip = edt_zip.getText().toString();
            strZip = strZip.replace("-", "");
            // Only an entry made entirely of hyphens can strip down to empty here.
            if (strZip.length() == 0) {
                edt_zip.requestFocus();
                General.ShowDialog("Please enter your ZIP", getActivity());
            } else if (strZip.length() == 9 || strZip.length() == 5) {
                // Looks up the 5- or 9-digit ZIP.
                getSearchZipCityStateNew(strZip);
            } else {
                // Any other stripped length, for example 11 characters, sends no request and just
                // moves focus to the second address line.
                edt_address2.requestFocus();

            }
        }
        else {
            // Reached for lengths under 5 or exactly 6, such as "12345-" left while typing.
            General.ShowDialog("Please enter a valid ZIP of 5 or 9 digits", getActivity());
            tv_state.setText("");
            tv_city.setAdapter(null);
        }
    }

    /**
     * Fetches city and state for a ZIP, sending the header value and the practice code of the
     * logged-in user. It fills the dialog's state label and city spinner, so the dialog must be
     * open.
     */
    public void getSearchZipCityStateNew(String values) {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        myProgress = MyProgress.show(getActivity(), "Loading");
        // General.userLoginResponse must already hold a logged-in user, since its PracticeCode is
        // read here.
        Call<SearchZipCityState> call = RAPIClient.getClient().create(RAPIClient.ApiInterface.class).getZipState(values, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);
        call.enqueue(new Callback<SearchZipCityState>() {
            @Override
            public void onResponse(Call<SearchZipCityState> call, Response<SearchZipCityState> result) {
                if (myProgress != null && myProgress.isShowing())
                    myProgress.dismiss();
                // Both a body and a success status are required; otherwise a general error dialog
                // is shown and the fields are left as they were.
                if (result.body() != null && result.isSuccessful()) {
                    SearchZipCityState mobj = result.body();
                    // The state comes from the first entry only, while the spinner lists every
                    // returned entry.
                    if (mobj.zips != null && mobj.zips.size() > 0) {
                        tv_state.setText(mobj.zips.get(0).stateCode);
                        // ArrayAdapter displays each entry using its toString, laid out with
                        // R.layout.dropdonw_listitem.
                        ArrayAdapter adapter = new ArrayAdapter(getActivity(),
                                R.layout.dropdonw_listitem, mobj.zips);
                        tv_city.setAdapter(adapter);
                    } else {
                        General.ShowDialog("No record found", getActivity());
                        tv_state.setText("");
                        tv_city.setAdapter(null);
                    }
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }

            }

            @Override
            public void onFailure(Call<SearchZipCityState> call, Throwable t) {
                if (myProgress != null && myProgress.isShowing())
                    myProgress.dismiss();
                if (!General.isInternetAvaiable(getActivity())) {
                    return;
                }
                General.ShowDialog("Something went wrong", getActivity());
            }
        });
    }
    /**
     * Posts a new entry to the server. On a "success" status it hands the entry back and closes
     * both the dialog and this fragment; the names, fax, phone and NPI are read from the dialog
     * fields, which must still be set.
     */
    public void saveOrderRefNew(final AddOrderReferal mObj) {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        myProgress = MyProgress.show(getActivity(), "Loading");
        // The request body is the AddOrderReferal as given, with the header value and the practice
        // code.
        Call<AddOrderReferSource> call = RAPIClient.getClient().create(RAPIClient.ApiInterface.class).AddOrderSource(mObj, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);
        call.enqueue(new Callback<AddOrderReferSource>() {
            @Override
            public void onResponse(Call<AddOrderReferSource> call, Response<AddOrderReferSource> result) {
                if (myProgress != null && myProgress.isShowing())
                    myProgress.dismiss();
                if (result.body() != null && result.isSuccessful()) {
                    AddOrderReferSource  mobj = result.body();
                    // The status is compared without case; any other status, or a null one, keeps
                    // the dialog open and shows an error.
                    if (mobj.status != null && mobj.status.equalsIgnoreCase("success")) {
                        try {
                            SearchOrderRef.OrderRef mObj = new SearchOrderRef.OrderRef();
                            mObj.fIRSTNAME = edt_first_name.getText().toString().trim();
                            mObj.lASTNAME = edt_last_name.getText().toString().trim();
                            // The server's senderID becomes the source id of the returned entry.
                            mObj.sOURCEID = mobj.senderID;
                            mObj.nAME = edt_last_name.getText().toString().trim()+", "+edt_first_name.getText().toString().trim();
                            mObj.fax = General.setNumberFormat(edt_fax.getText().toString().trim());
                            mObj.nPI = edtNPI.getText().toString().trim();
                            mObj.phone = General.setNumberFormat(edt_mobile.getText().toString());
                            ((UpdateUI)getTargetFragment()).UpdateView(mObj);
                            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.setCustomAnimations(R.anim.left_to_right_start, R.anim.left_to_right_end);
                            fragmentTransaction.remove(OrderingReferalSearch.this);
                            fragmentTransaction.commit();
                            // Dismissed only after the removal is committed, matching the local
                            // save path.
                            mAlertLogin.dismiss();
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                    } else {
                        // The dialog stays open so the user can change the form and try again.
                        General.ShowDialog("Something went wrong", getActivity());
                    }
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }

            @Override
            public void onFailure(Call<AddOrderReferSource> call, Throwable t) {
                if (myProgress != null && myProgress.isShowing())
                    myProgress.dismiss();
                if (!General.isInternetAvaiable(getActivity())) {
                    return;
                }
                General.ShowDialog("Something went wrong", getActivity());
            }
        });
    }
    /**
     * Checks the search text, sends only its first word to the server, and shows the results in
     * the list. If nothing matches, it offers to open the add dialog.
     */
    public void getSearchOrderRefNew() {
        if (!General.isInternetAvaiable(getActivity())) {
            return;
        }
        // The input counts as empty when it is blank, or when it contains a space and trims to at
        // most one character, so " a" is rejected while "a" alone passes.
        if(TextUtils.isEmpty(etSearch.getText()) ||
                (etSearch.getText().toString().contains(" ") && etSearch.getText().toString().trim().length() <= 1)){
            General.ShowDialog("Search field cannot be empty", getActivity());
            return;
        }else if (etSearch.getText().toString().startsWith(", ,") || etSearch.getText().toString().startsWith(",") || etSearch.getText().toString().startsWith(".,") ||
                etSearch.getText().toString().startsWith(",.")||etSearch.getText().toString().contains(",")){
            // Any text containing a comma is rejected here, which covers each of the listed
            // prefixes.
            General.ShowDialog("Please enter proper format", getActivity());
            return;
        }
        myProgress = MyProgress.show(getActivity(), "Loading");
        ReqSearchACO mobj = new ReqSearchACO();
        // Only the first word is searched: "Smith John" sends "Smith".
        String name = etSearch.getText().toString().trim();
        if(name.contains(",")){
            String []values = name.split(",",2);
            name  = values[0].trim();
        }else if(name.contains(" ")){
            String []values = name.split(" ",2);
            name = values[0].trim();
        }
        // The name goes out with the header value and the practice code of the logged-in user.
        Call<SearchOrderRef> call = RAPIClient.getClient().create(RAPIClient.ApiInterface.class).SearchOrderRef(name, ServicesLinks.HEADER_VALUE,General.userLoginResponse.PracticeCode);
        call.enqueue(new Callback<SearchOrderRef>() {
            @Override
            public void onResponse(Call<SearchOrderRef> call, Response<SearchOrderRef> result) {
                if (myProgress != null && myProgress.isShowing())
                    myProgress.dismiss();
                if (result.body() != null && result.isSuccessful()) {
                    try {
                        // searchOrderRef is replaced before its contents are checked, so list taps
                        // always index into the latest response.
                        searchOrderRef = result.body();
                        // A non-empty list becomes the adapter for the ListView; otherwise a
                        // yes/no prompt offers to add a new entry.
                        if (searchOrderRef.orderRefs != null && result.body().orderRefs.size() > 0) {
                            sourceAdapter = new OrderingReferralSourceAdapter(getActivity(), searchOrderRef.orderRefs);
                            list.setAdapter(sourceAdapter);

                        } else {
                            // The prompt uses a transparent window background so that the custom
                            // layout provides the visible frame.
                            final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                            LayoutInflater factory = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            final View view = factory.inflate(R.layout.general_dialog_yes_no, null);
                            RTextView tv_message = view.findViewById(R.id.tv_message);
                            RTextView tv_ok = view.findViewById(R.id.tv_ok);
                            RTextView tv_cancel = view.findViewById(R.id.tv_cancel);
                            tv_ok.setText("YES");
                            tv_cancel.setText("NO");
                            tv_message.setText("No data matched your search. Do you want to add new one?");
                            tv_ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                    // YES reuses the add button's click, so the dialog opens with
                                    // the same mode header as a direct tap.
                                    iv_filter.performClick();


                                }
                            });
                            tv_cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                }
                            });
                            // Neither back nor an outside touch closes the prompt; it closes only
                            // through YES or NO.
                            alertDialog.setCancelable(false);
                            alertDialog.setView(view);
                            alertDialog.setCanceledOnTouchOutside(false);
                            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                            alertDialog.show();
                            // Clearing the adapter empties the list, so no stale rows remain that
                            // a tap could map onto the new, empty response.
                            list.setAdapter(null);
                            sourceAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }

            }

            @Override
            public void onFailure(Call<SearchOrderRef> call, Throwable t) {
                if (myProgress != null && myProgress.isShowing())
                    myProgress.dismiss();
                if (!General.isInternetAvaiable(getActivity())) {
                    return;
                }
                General.ShowDialog("Something went wrong", getActivity());
            }
        });
    }

    /**
     * Callback that the target fragment implements to receive the result: a chosen or newly
     * entered entry, or null when the user backs out.
     */
    public interface UpdateUI {
        public void UpdateView(SearchOrderRef.OrderRef val);
    }
}
