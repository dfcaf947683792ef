/*
 * Collects a star rating, a comment, a feedback category and an optional gallery image, and posts
 * them as a PatientFeedbackRequest. onCreateView wires the controls and starts a request for the
 * feedback types. Submit validates the form, maps the checked category to a type id and calls
 * InsertFeedBack. A picked image comes back through onActivityResult, is compressed and
 * Base64-encoded on a background thread, and lands in bitmapbase64, which Submit reads. The back
 * button returns whichever host activity is present to its dashboard and removes this fragment,
 * and a successful submit triggers that same button.
 */
package com.dalvitro.fox.regional_director.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RatingBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalvitro.fox.R;
import com.dalvitro.fox.account_manager.AccountManagerDashboard;
import com.dalvitro.fox.clinician.Clinician_Dashboard;
import com.dalvitro.fox.com.guestLogin.OrderListActivity;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.com.guestLogin.common.Utility;
import com.dalvitro.fox.regional_director.RD_Dashboard;
import com.dalvitro.fox.regional_director.model.request.PatientFeedbackRequest;
import com.dalvitro.fox.regional_director.model.response.PatientFeedbackResponse;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.REditText;
import com.dalvitro.fox.widgets.RTextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PatientFeedback extends Fragment {
    public ImageView iv_hold_filter;
    RatingBar simpleRatingBar;
    REditText edt_comments;
    RTextView tv_attach;
    LinearLayout li_submit;
    List<PatientFeedbackResponse> FeedbackTypelist;
    MyProgress myProgress;
    public ImageView mBtnBack;
    RTextView mTvTitle;
    View mRootView;
    /**
     * Empty until an image has been encoded, and null if the encoding throws.
     */
    String bitmapbase64 = "";
    String selectedFeedBackType = "";
    /**
     * Latest bitmap loaded from the gallery. The background task compares its own copy against
     * this to drop results from older picks.
     */
    Bitmap bm = null;
    RadioGroup RadioGroup;
    /**
     * Only this field decides FeedbackTypeId on submit; it starts as Suggestions, the same default
     * as selectedFeedBackType.
     */
    String caseSelected = "Suggestions";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.patient_feedback, container, false);
        simpleRatingBar = mRootView.findViewById(R.id.rateBar); // initiate a rating bar
        edt_comments = mRootView.findViewById(R.id.edt_comments);
        li_submit = mRootView.findViewById(R.id.li_submit);
        tv_attach = mRootView.findViewById(R.id.tv_attach);
        mBtnBack = mRootView.findViewById(R.id.iv_logout);
        mTvTitle = mRootView.findViewById(R.id.tv_header);
        iv_hold_filter = mRootView.findViewById(R.id.iv_filter);
        RadioGroup = mRootView.findViewById(R.id.RadioGroup);
        mTvTitle.setText("Feedback");
        iv_hold_filter.setVisibility(View.GONE);
        mBtnBack.setImageResource(R.drawable.icon_back);
        selectedFeedBackType = "Suggestions";


        // Keeps caseSelected and selectedFeedBackType in step; an id other than the three buttons
        // leaves both unchanged.
        RadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId == R.id.tverror) {
                    caseSelected = "Error";
                    selectedFeedBackType = "Error";

                } else if (checkedId == R.id.tvcompliment) {
                    selectedFeedBackType = "Compliments";
                    caseSelected = "Compliments";
                } else if (checkedId == R.id.tvsugestion) {
                    selectedFeedBackType = "Suggestions";
                    caseSelected = "Suggestions";
                }

            }
        });

        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each block casts the host to one activity type. On a different host the cast
                // throws ClassCastException, which is caught, so only the block matching the real
                // host does its work.
                try {
                    if ((OrderListActivity) getActivity() != null) {
                        ((OrderListActivity) getActivity()).GoneView();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if ((AccountManagerDashboard) getActivity() != null) {
                        ((AccountManagerDashboard) getActivity()).GoneView();
                        ((AccountManagerDashboard) getActivity()).dashboard();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                try {

                    // An empty Clinician_Dashboard.fromDate takes the RD_Dashboard path; a set
                    // date goes to Clinician_Dashboard with the stored from and to dates.
                    if (TextUtils.isEmpty(Clinician_Dashboard.fromDate)) {
                        if ((RD_Dashboard) getActivity() != null) {
                            ((RD_Dashboard) getActivity()).dashboard10SecWait();
                            General.isOnDashboard = true;
                        }

                    } else {
                        if ((Clinician_Dashboard) getActivity() != null && !TextUtils.isEmpty(Clinician_Dashboard.fromDate)) {
                            ((Clinician_Dashboard) getActivity()).dashboard10SecWait(Clinician_Dashboard.fromDate, Clinician_Dashboard.toDate);
                            General.isOnDashboard = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Removal runs after the host's dashboard call, and it still runs when every
                // earlier block threw, because each block has its own try.
                try {
                    General.hideKeyPad(view, getActivity());
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.remove(PatientFeedback.this);
                    fragmentTransaction.commit();

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

        tv_attach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens only when Utility.checkPermission returns true.
                if (Utility.checkPermission(PatientFeedback.this))
                    galleryIntent();
            }
        });

        li_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order and stop at the first failure: first a zero rating, then a
                // comment that is blank after trimming.
                if (simpleRatingBar.getRating() == 0) {
                    General.ShowDialog("Please provide the rating", getActivity());
                    return;
                }
                if (TextUtils.isEmpty(edt_comments.getText().toString().trim())) {
                    General.ShowDialog("Please enter comments", getActivity());
                    edt_comments.requestFocus();
                    General.ShowKeyboard(getActivity());
                    return;
                }
                PatientFeedbackRequest requestBody = new PatientFeedbackRequest();
                // caseSelected only ever holds these three values, so a type id is always set:
                // Error gives 1, Compliments gives 2 and Suggestions gives 3.
                if (caseSelected.equalsIgnoreCase("Suggestions")) {
                    requestBody.FeedbackTypeId = "3";
                } else if (caseSelected.equalsIgnoreCase("Error")) {
                    requestBody.FeedbackTypeId = "1";
                } else if (caseSelected.equalsIgnoreCase("Compliments")) {
                    requestBody.FeedbackTypeId = "2";
                }
                // getRating returns a float, so a rating of 4 becomes "4.0" and then "4"; a half
                // star such as 3.5 stays "3.5".
                requestBody.FeedbackRate = String.valueOf(simpleRatingBar.getRating()).replace(".0", "");
                // Submit is disabled while the background conversion runs, so this field holds
                // the finished value when Submit is tapped.
                requestBody.FeedbackAttachmentBase64 = bitmapbase64;
                requestBody.FeedbackComment = edt_comments.getText().toString().trim();
                requestBody.UserId = General.userLoginResponse.userID;
                requestBody.UserName = General.userLoginResponse.userName;

                InsertFeedBack(requestBody);
            }
        });

        GetFeedbackTypes();
        return mRootView;
    }

    /**
     * Fetches the feedback types into FeedbackTypelist. A failed, null or empty reply leaves the
     * field as it was.
     */
    private void GetFeedbackTypes() {

        if (!General.isInternetAvaiable(getActivity()))
            return;

        myProgress = MyProgress.show(getActivity(), "Loading Data");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).GetFeedBackType(ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<List<PatientFeedbackResponse>>() {
            @Override
            public void onResponse(Call<List<PatientFeedbackResponse>> call, Response<List<PatientFeedbackResponse>> response) {
                if (myProgress != null && myProgress.isShowing())
                    myProgress.dismiss();


                if (response.body() != null && response.isSuccessful() && response.body().size() > 0) {
                    FeedbackTypelist = response.body();
                }
                Log.e("response ", response.toString());
            }

            @Override
            public void onFailure(Call<List<PatientFeedbackResponse>> call, Throwable t) {
                if (myProgress != null && myProgress.isShowing())
                    myProgress.dismiss();

                if (!General.isInternetAvaiable(getActivity()))
                    return;
                General.ShowDialog("Something went wrong", getActivity());

            }
        });
    }


    private void InsertFeedBack(PatientFeedbackRequest requestBody) {
        if (!General.isInternetAvaiable(getActivity()))
            return;

        // Built on each call from the device's Build fields and sent with the request alongside
        // the header value and the practice code.
        String consumerAgent = "Android OSName: Android " + android.os.Build.VERSION.RELEASE + ", " +
                "OS VersionCode: " + android.os.Build.VERSION.SDK_INT
                + ", FoxTrax Version: FoxTrax 4.4.0, " +
                "Hardware: " + General.toTitleCase(android.os.Build.HARDWARE) + ", " +
                "Model: " + android.os.Build.MODEL;


        myProgress = MyProgress.show(getActivity(), "Sending Feedback");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).InsertFeedback(requestBody, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode, consumerAgent).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (myProgress != null && myProgress.isShowing())
                    myProgress.dismiss();


                // Only a body equal to success, ignoring case, counts as submitted; any other body
                // shows the generic error.
                if (response.body() == null || !response.isSuccessful())
                    General.ShowDialog("Something went wrong", getActivity());
                else if (response.body().equalsIgnoreCase("success")) {
                    final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                    LayoutInflater inflater = (LayoutInflater) getActivity()
                            .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                    View promptView = inflater.inflate(R.layout.general_dialog, null);
                    RTextView tv_message = promptView.findViewById(R.id.tv_message);
                    RTextView btn_ok = promptView.findViewById(R.id.tv_ok);


                    tv_message.setText("Your feedback has been submitted");
                    btn_ok.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            alertDialog.dismiss();
                            // Reuses the back button's handler, so a successful submit leaves the
                            // screen the same way Back does.
                            mBtnBack.performClick();
                        }
                    });

                    // Neither the back key nor a touch outside closes the dialog, so OK is the
                    // only way on.
                    alertDialog.setCancelable(false);
                    alertDialog.setView(promptView);
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    alertDialog.show();


                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }

                Log.e("response ", response.toString());
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (myProgress != null && myProgress.isShowing())
                    myProgress.dismiss();

                // When offline the failure is silent; otherwise the generic error is shown.
                if (!General.isInternetAvaiable(getActivity()))
                    return;
                General.ShowDialog("Something went wrong", getActivity());
            }
        });
    }

    /**
     * Request code 0 is the value onActivityResult checks to send the result to
     * onSelectFromGalleryResult.
     */
    private void galleryIntent() {
        Intent pickPhoto = new Intent(Intent.ACTION_PICK);
        pickPhoto.setType("image/*");
        startActivityForResult(pickPhoto, 0);
    }

    private void onSelectFromGalleryResult(Intent data) {

        // With null data, bm keeps its earlier value, so the last image is encoded again. If no
        // image was ever loaded, compress throws inside base64conversion and null is stored.
        if (data != null) {
            try {
                 bm = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data.getData());
            } catch (IOException e) {
                e.printStackTrace();
                // A failed load returns before Submit is disabled and leaves bm and bitmapbase64
                // untouched.
                General.ShowDialog("Unable to load the selected image", getActivity());
                return;
            }
        }

        // JPEG compression and Base64 encoding run off the main thread. Submit stays disabled
        // until the field is updated on the main thread.
        final Bitmap bitmap = bm;
        li_submit.setEnabled(false);
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // The task encodes its own final copy of the bitmap, so a newer pick that replaces
                // bm does not change what this run encodes.
                final String encoded = base64conversion(bitmap);
                li_submit.post(new Runnable() {
                    @Override
                    public void run() {
                        // A later pick reassigns bm before this runs, so a stale encoding is
                        // dropped and Submit stays disabled until the newer one finishes.
                        if (bitmap == bm) {
                            bitmapbase64 = encoded;
                            li_submit.setEnabled(true);
                        }
                    }
                });
            }
        });

        // The label changes at once, before the encoding has finished.
        tv_attach.setText("Attached Image.jpg");
    }

    /**
     * Compresses to JPEG at quality 90 and Base64-encodes with DEFAULT flags, which split the
     * output into lines. Any exception during compression or encoding makes it return null.
     */
    String base64conversion(Bitmap bitmap) {
        String base64String = null;
        try {

            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
            base64String = Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Log.d throws on a null message, so skip logging a failed conversion
        if (base64String != null)
            Log.d("bitmap", base64String);

        return base64String;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored, leaving any earlier attachment in
        // place.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0)
                onSelectFromGalleryResult(data);
        }
    }


}
