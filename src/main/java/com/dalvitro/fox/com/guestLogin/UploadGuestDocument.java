/*
 * Lets a guest or order-list user pick up to ten images, shows them in a three-column grid that
 * ends with an empty add tile, and uploads each one as a separate Retrofit call carrying a Base64
 * JPEG and a 1-based page number. Picker results fill image_uris, which is mirrored into
 * imageUpload.arrayList for UploadImagesAdapter. The upload button routes through the tv_upload
 * handler to uploadImagesRetrofit or uploadGuestImagesRetrofit, whose callbacks report status to
 * the adapter by page number and call updatePageCountNew once every real item is complete.
 * Cancelled calls stay in mListUploadImageCall, so pausing, cancelling or tapping a failed tile
 * resends them as clones. In order-list mode, submitOrderByDocument must succeed before any upload
 * can start.
 */
package com.dalvitro.fox.com.guestLogin;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.gun0912.tedpicker.Config;
import com.gun0912.tedpicker.ImagePickerActivity;
import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.adapter.UploadImagesAdapter;
import com.dalvitro.fox.com.guestLogin.common.EDEAS;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.PermissionsHelper;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.com.guestLogin.model.ImageUpload;
import com.dalvitro.fox.com.guestLogin.model.request.ReqGuestUploadImage;
import com.dalvitro.fox.com.guestLogin.model.response.GuestUploadImage;
import com.dalvitro.fox.com.guestLogin.model.response.SubmitOrderByDocument;
import com.dalvitro.fox.com.guestLogin.model.response.UpdatePageCount;
import com.dalvitro.fox.fragments.PatientLookup;
import com.dalvitro.fox.fragments.ProcedureInfo;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.RTextView;

import info.hoang8f.widget.FButton;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;

import okhttp3.RequestBody;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadGuestDocument extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code for the image picker; onActivityResult only treats a result as a new selection
     * when this code comes back with RESULT_OK.
     */
    private static final int INTENT_REQUEST_GET_IMAGES = 13;
    AlertDialog.Builder dialog;
    SharedPreferences preferences;
    /**
     * Selected image URIs, each holding a plain file path, followed by one empty Uri that stands
     * for the add tile, so size() - 1 is the real image count.
     */
    ArrayList<Uri> image_uris = null;
    private UploadImagesAdapter mUserAdapter;
    public RecyclerView mRecyclerView;
    /**
     * Backing data for the grid adapter: one CustomUpload per image_uris entry, each carrying its
     * own isCompleted flag.
     */
    ImageUpload imageUpload;
    ImageUpload.CustomUpload customUpload;
    ImageView iv_back, iv_delete;
    RTextView tv_upload;
    FButton btnGuestUploadImages, btnCancelUpload;
    /**
     * Zero-based running page index for a fresh batch; the page sent for an image is counter + 1,
     * and only the batch loop changes it.
     */
    int counter = 0;
    RTextView tv_header;
    private PermissionsHelper mPermissions;
    View view;
    /**
     * Decrypted work id for guest uploads; stays the empty string when reading or decrypting the
     * stored value fails.
     */
    String workID = "";
    /**
     * Order returned by the server in order-list mode; stays null until a response with status
     * "Success" arrives.
     */
    SubmitOrderByDocument submitOrderByDocument;
    int pos;
    private MyProgress progressBar;
    private MyProgress mProgress;
    /**
     * Starting page offset for a fresh batch when above zero; onResume sets it back to 0.
     */
    private int mFileUploaded = 0;
    private boolean isErrorWhileUploading = false;
    private boolean isFromOrderList = false;
    /**
     * True from the moment the upload button is pressed; while set, taps on grid tiles only show a
     * warning instead of opening the picker or a preview.
     */
    private boolean btnUploadAllIsPressed = false;
    /**
     * Set in onPause when an upload was running, so onResume knows to resend the calls that the
     * pause cancelled.
     */
    private boolean resumeUpload = false;
    /**
     * One call per queued image, in the order they were enqueued; cancelled entries are kept so
     * they can later be cloned and resent.
     */
    ArrayList<retrofit2.Call<GuestUploadImage>> mListUploadImageCall = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_guest_document);

        // Default shared preferences, read once here for the encrypted "WorkID" value.
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // A missing "WorkID" passes null to decrypt, which is why a NullPointerException is caught
        // next to the crypto errors; every caught case leaves workID as "".
        try {
            EDEAS mEDEAS = new EDEAS();
            workID = mEDEAS.decrypt(preferences.getString("WorkID", null));
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        btnGuestUploadImages = findViewById(R.id.btnGuestUploadImages);
        btnCancelUpload = findViewById(R.id.btnCancelUpload);

        mRecyclerView = findViewById(R.id.my_recycler_vie);
        // Three tiles per row; the add tile is simply the last item of the grid.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        iv_back = findViewById(R.id.iv_back);
        tv_upload = findViewById(R.id.tv_upload);

        // Both lists start out separate: image_uris holds only the empty add-tile placeholder
        // while the adapter list is empty, until onActivityResult rebuilds them in step.
        imageUpload = new ImageUpload();
        imageUpload.arrayList = new ArrayList<>();
        image_uris = new ArrayList<>();
        image_uris.add(Uri.parse(""));
        mUserAdapter = new UploadImagesAdapter(getApplicationContext(), imageUpload);
        mUserAdapter.setOnItemClickListener(mListener);
        mUserAdapter.notifyDataSetChanged();
        mRecyclerView.setAdapter(mUserAdapter);

        // Absent extras or a missing key leave the activity in guest mode.
        if (getIntent() != null && getIntent().getExtras() != null) {
            isFromOrderList = getIntent().getExtras().getBoolean("isFromOrderList", false);
        }

        // Initialize Android Networking Library
        AndroidNetworking.initialize(getApplicationContext());

        // The back icon goes through onBackPressed, so leaving always passes through the delete
        // confirmation.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    view = v;
                    onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        btnGuestUploadImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An adapter count of one is treated as having nothing to upload.
                if (mUserAdapter.getItemCount() == 1) {
                    General.ShowDialog("Please add some Documents", UploadGuestDocument.this);
                } else {
                    // The flag is set before the click is forwarded so grid taps are blocked for
                    // the whole upload.
                    btnUploadAllIsPressed = true;
                    btnGuestUploadImages.setEnabled(false);
                    tv_upload.performClick();
                }
            }
        });

        btnCancelUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The calls are cancelled but kept in the list, so the next tv_upload click takes
                // the retry branch rather than encoding every image again.
                mUserAdapter.setInVisibleProgressBar();
                try {
                    if (mListUploadImageCall != null && mListUploadImageCall.size() > 0) {
                        for (int i = 0; i < mListUploadImageCall.size(); i++) {
                            mListUploadImageCall.get(i).cancel();
                        }
                    }
                    btnCancelUpload.setVisibility(View.GONE);
                    btnGuestUploadImages.setVisibility(View.VISIBLE);
                    btnGuestUploadImages.setEnabled(true);
                } catch (Exception e) {
                    btnCancelUpload.setVisibility(View.GONE);
                    btnGuestUploadImages.setVisibility(View.VISIBLE);
                    e.printStackTrace();
                }
            }
        });

        tv_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Single entry point for both a first batch and a resend; the upload button,
                // onResume and onPause-driven resumes all reach it through performClick.
                if (General.isInternetAvaiable(UploadGuestDocument.this)) {
                    // In order-list mode the workId comes from submitOrderByDocument, so uploading
                    // cannot start until that request has succeeded.
                    if (isFromOrderList && submitOrderByDocument == null) {
                        General.ShowDialog("Something went wrong", UploadGuestDocument.this);
                        btnGuestUploadImages.setEnabled(true);
                        btnUploadAllIsPressed = false;
                        return;
                    }
                    btnGuestUploadImages.setEnabled(false);
                    mUserAdapter.setVisibleProgressBar();
                    // Call index i is used as the grid position, which holds because a batch
                    // enqueues images in grid order.
                    for (int i = 0; i < mListUploadImageCall.size(); i++) {
                        mUserAdapter.setVisibleProgressBarForPosition(i);
                    }
                    if (mListUploadImageCall != null && mListUploadImageCall.size() > 0) {
                        for (int i = 0; i < mListUploadImageCall.size(); i++) {
                            // Only calls that were cancelled and whose page is not yet complete
                            // are resent; for example with pages 1 done and 2 cancelled, only page
                            // 2 is cloned.
                            if (mListUploadImageCall.get(i).isCanceled() && !isPageCompleted(mListUploadImageCall.get(i))) {

                                // A Retrofit Call can be executed only once, so a canceled call is
                                // resent as a clone carrying the identical request and
                                // pageCounter. Calls that were not canceled are left alone.
                                // The clone is stored in its place, so cancelling stops it too.
                                mListUploadImageCall.set(i, mListUploadImageCall.get(i).clone());
                                mListUploadImageCall.get(i).enqueue(new retrofit2.Callback<GuestUploadImage>() {
                                    @Override
                                    public void onResponse(Call<GuestUploadImage> call, Response<GuestUploadImage> response) {
                                        // The server signals success with status "true", compared
                                        // without case.
                                        if (response.body() != null && response.body().status.equalsIgnoreCase("true")) {
                                            mUserAdapter.ImageUploadCompleted(GetPageNumber(call));
                                            // Items with an empty path are skipped, so the
                                            // trailing placeholder never blocks the all-done
                                            // check.
                                            boolean isAllItemCompleted = true;
                                            for (int i = 0; i < imageUpload.arrayList.size(); i++) {
                                                if (imageUpload.arrayList.get(i).image_uris.getPath().trim().length() > 0) {
                                                    if (!imageUpload.arrayList.get(i).isCompleted) {
                                                        isAllItemCompleted = false;
                                                        break;
                                                    }
                                                }
                                            }
                                            // The final page-count call uses the order's workId
                                            // with isGuest false, or the guest workID with isGuest
                                            // true; the flag decides the screen displayDialog
                                            // opens.
                                            if (isAllItemCompleted) {
                                                if (isFromOrderList) {
                                                    updatePageCountNew(submitOrderByDocument.workId, false);
                                                } else {
                                                    updatePageCountNew(workID, true);
                                                }
                                            }
                                        } else {
                                            mUserAdapter.ImageUploadError(GetPageNumber(call));
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<GuestUploadImage> call, Throwable t) {
                                        // With no connection every tile is reset through
                                        // ImageUploadCancelAll; with a connection only this page
                                        // is marked as failed.
                                        boolean isInternetAvailable = General.isInternetAvaiable(UploadGuestDocument.this);
                                        if (!isInternetAvailable) {
                                            mUserAdapter.ImageUploadCancelAll(GetPageNumber(call));
                                        } else {
                                            mUserAdapter.ImageUploadError(GetPageNumber(call));
                                        }
                                    }
                                });
                            }
                        }
                    } else {
                        // The placeholder keeps this list non-empty in normal use, so the message
                        // below only appears if image_uris was emptied.
                        if (image_uris.size() > 0) {
                            try {
                                // The buttons are swapped so the running batch can be cancelled.
                                btnGuestUploadImages.setVisibility(View.GONE);
                                btnCancelUpload.setVisibility(View.VISIBLE);
                                if (mListUploadImageCall != null && mListUploadImageCall.size() > 0) {
                                    mListUploadImageCall.clear();
                                    mListUploadImageCall = new ArrayList<>();
                                }
                                Bitmap bitmap;
                                Uri uri;
                                // A positive mFileUploaded moves the first page number forward; at
                                // 0 the counter keeps its current value.
                                if (mFileUploaded > 0) {
                                    counter = mFileUploaded;
                                }
                                isErrorWhileUploading = false;
                                for (int i = 0; i < image_uris.size(); i++) {
                                    uri = image_uris.get(i);
                                    // An empty entry makes the loop jump ahead by counter instead
                                    // of by i; with [a, b, ""], a and b are sent as pages 1 and 2,
                                    // then i = 2 raises counter to 3 and get(3) throws.
                                    if ((uri.getPath() == null || uri.getPath().trim().length() < 1) && image_uris.size() > 1) {
                                        counter += 1;
                                        uri = image_uris.get(counter);
                                    }
                                    if (uri.getPath().trim().length() > 0) {
                                        // The Uri's string is used as a file path; decodeFile
                                        // returns null for an unreadable file, so compress throws
                                        // and the catch below cancels the batch.
                                        bitmap = BitmapFactory.decodeFile(new File(uri.toString()).getAbsolutePath());
                                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                        // JPEG at quality 50 keeps the request smaller;
                                        // Base64.DEFAULT inserts line breaks every 76 characters.
                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                                        byte[] imageBytes = baos.toByteArray();
                                        String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);

                                        ReqGuestUploadImage mObj = new ReqGuestUploadImage();
                                        mObj.base64 = encodedImage;
                                        // Page numbers are 1-based (counter 0 sends "1"), and
                                        // callbacks read this field back through GetPageNumber to
                                        // find the tile.
                                        mObj.pageCounter = String.valueOf(counter + 1);
                                        mObj.imagePath = "";
                                        if (isFromOrderList) {
                                            mObj.workId = submitOrderByDocument.workId;
                                            // Order-list uploads and guest uploads go to different
                                            // endpoints; both append their call to
                                            // mListUploadImageCall.
                                            uploadImagesRetrofit(mObj, true);
                                            mUserAdapter.setVisibleProgressBar();
                                        } else {
                                            mObj.workId = workID;
                                            uploadGuestImagesRetrofit(mObj, false);
                                            mUserAdapter.setVisibleProgressBar();
                                        }
                                        // Advanced only after a real image is queued, so the next
                                        // image gets the following page number.
                                        counter += 1;

                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // The trailing placeholder ends the loop with an
                                // IndexOutOfBoundsException once every image is queued. Any other
                                // exception stopped the batch before all images were sent.
                                if (!(e instanceof IndexOutOfBoundsException)) {
                                    // The cancel click also stops the calls that were already
                                    // queued before the failure and restores the upload button.
                                    btnCancelUpload.performClick();
                                    btnUploadAllIsPressed = false;
                                    General.ShowDialog("Something went wrong", UploadGuestDocument.this);
                                }
                            }
                        } else {
                            // Re-enabling here lets the user try again, because the click handler
                            // disabled the button first.
                            General.ShowDialog("Please select at least one image", UploadGuestDocument.this);
                            btnGuestUploadImages.setEnabled(true);
                        }
                    }
                } else {
                    // Offline, nothing is queued and the upload flag is cleared so grid taps work
                    // again.
                    General.ShowDialog("Please check your internet connection", UploadGuestDocument.this);
                    btnGuestUploadImages.setEnabled(true);
                    btnUploadAllIsPressed = false;
                }
            }
        });
        // The order request runs asynchronously right at creation; until its Success response
        // arrives, uploads in order-list mode are refused.
        if (isFromOrderList) {
            submitOrderByDocument();
        }
    }

    /**
     * Leaving the foreground cancels all stored uploads and restores the upload button through the
     * cancel handler. An upload run cancelled this way is sent again on resume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // The cancel button is only visible while a batch is running, so its visibility records
        // whether an upload was interrupted.
        resumeUpload = btnCancelUpload.getVisibility() == View.VISIBLE;
        btnCancelUpload.performClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fresh batches started after a resume begin from the current counter rather than an
        // offset.
        mFileUploaded = 0;
        if (resumeUpload) {
            resumeUpload = false;
            // The click takes the retry branch, because the pause kept the cancelled calls in the
            // list.
            tv_upload.performClick();
            // The cancel handler re-enabled the upload button; if the retry disabled it again the
            // upload really restarted, so the cancel button is brought back.
            if (!btnGuestUploadImages.isEnabled()) {
                btnGuestUploadImages.setVisibility(View.GONE);
                btnCancelUpload.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Asks before leaving; on YES it clears the shared patient selection, asks the server to
     * delete the order and wipes the local image folder.
     */
    public void showBackDialog() {
        final AlertDialog mAlertDialoge = new AlertDialog.Builder(UploadGuestDocument.this).create();
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.general_dialog_yes_no, null);
        RTextView tv_message = dialogView.findViewById(R.id.tv_message);
        RTextView tv_ok = dialogView.findViewById(R.id.tv_ok);
        RTextView tv_cancel = dialogView.findViewById(R.id.tv_cancel);

        tv_ok.setText("YES");
        tv_cancel.setText("NO");

        // The message warns that going back deletes the uploaded data, which the YES handler then
        // performs.
        tv_message.setText("Going back without completing current order will result in deletion of uploaded data. Are you sure to continue?");
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAlertDialoge.dismiss();
                // Static patient and procedure selections shared with other screens are reset so a
                // later order starts empty.
                PatientLookup.autoPopulate = null;
                PatientLookup.selectedNewPatientInsuranceInfo = null;
                PatientLookup.patientInsuranceInfo = null;
                ProcedureInfo.urgent = "0";
                // Dismissed by deletePreviousOrderNew's callbacks, or by the offline return inside
                // it.
                mProgress = MyProgress.show(UploadGuestDocument.this, "loading");
                General.isEditable = false;
                General.patientAccount = "";
                if (isFromOrderList) {
                    // When the order never loaded, submitOrderByDocument is null; the catch then
                    // closes the screen without any server call.
                    try {
                        deletePreviousOrderNew(submitOrderByDocument.workId);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (mProgress != null && mProgress.isShowing()) {
                            mProgress.dismiss();
                        }
                        finish();
                    }
                } else {
                    deletePreviousOrderNew(workID);
                }

                // Delete all images from imageDir
                ContextWrapper cw = new ContextWrapper(getApplicationContext());
                // The folder is emptied right after the delete request is queued, without waiting
                // for its response; only files directly inside it are removed.
                File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
                File newFile = null;
                newFile = new File(directory, "");
                if (newFile.isDirectory()) {
                    String[] children = newFile.list();
                    for (int j = 0; j < children.length; j++) {
                        new File(newFile, children[j]).delete();
                    }
                }

            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAlertDialoge.dismiss();
            }
        });
        // The user must choose YES or NO; back presses and outside touches do not close the
        // dialog.
        mAlertDialoge.setCancelable(false);
        mAlertDialoge.setView(dialogView);
        mAlertDialoge.setCanceledOnTouchOutside(false);
        mAlertDialoge.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mAlertDialoge.show();
    }


    /**
     * Creates the server-side order that order-list uploads attach to and stores the response in
     * submitOrderByDocument.
     */
    public void submitOrderByDocument() {
        // check if internet is available
        boolean isInternetAvailable = General.isInternetAvaiable(UploadGuestDocument.this);
        // Offline, it returns silently and the field stays null, so a later upload shows
        // "Something went wrong".
        if (!isInternetAvailable) {
            return;
        }
        progressBar = MyProgress.show(this, "Loading");
        // service object holder
        RAPIClient.ApiInterface service = RAPIClient.getClient()
                .create(RAPIClient.ApiInterface.class);

        // The request body is the static OrderListActivity.reqSubmitOrderByDocument, filled before
        // this screen opens.
        Call<SubmitOrderByDocument> postCall = service.submitOrderByDocument(OrderListActivity.reqSubmitOrderByDocument, ServicesLinks.HEADER_VALUE);
        postCall.enqueue(new retrofit2.Callback<SubmitOrderByDocument>() {
            @Override
            public void onResponse(final Call<SubmitOrderByDocument> call, Response<SubmitOrderByDocument> response) {
                progressBar.dismiss();
                if (response == null || response.body() == null) {
                    General.ShowDialog("Something went wrong", UploadGuestDocument.this);
                } else {
                    // Any other status leaves the field null without a message.
                    if (response.body() != null && response.body().status.equalsIgnoreCase("Success")) {
                        submitOrderByDocument = response.body();
                    }
                }
            }

            @Override
            public void onFailure(Call<SubmitOrderByDocument> call, Throwable exp) {
                progressBar.dismiss();
                // A failure while offline shows nothing; other failures show the generic error.
                if (exp != null) {
                    boolean isInternetAvailable = General.isInternetAvaiable(UploadGuestDocument.this);
                    if (!isInternetAvailable) {
                        return;
                    }
                    General.ShowDialog("Something went wrong", UploadGuestDocument.this);
                } else {
                    General.ShowDialog("Something went wrong", UploadGuestDocument.this);
                }
            }
        });
    }


    /**
     * Reports the number of uploaded pages for the work id and, on a non-null successful reply,
     * shows the finish dialog that leads out of the screen.
     */
    public void updatePageCountNew(String mWorkID, final boolean isGuest) {
        boolean isInternetAvailable = General.isInternetAvaiable(UploadGuestDocument.this);
        if (!isInternetAvailable) {
            return;
        }

        // Shares the progressBar field with submitOrderByDocument; each callback dismisses only if
        // it is still showing.
        progressBar = MyProgress.show(this, "Loading");

        // service object holder
        RAPIClient.ApiInterface service = RAPIClient.getClient()
                .create(RAPIClient.ApiInterface.class);

        UpdatePageCount mObj = new UpdatePageCount();
        // The placeholder is excluded: [a, b, ""] sends "2".
        String docCount = String.valueOf(image_uris.size() - 1);

        // The practice code comes from the logged-in user's response held in General.
        Call<String> postCall = service.GuestLoginUpdatePageCount(
                mWorkID, docCount, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);
        postCall.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(final Call<String> call, Response<String> result) {

                if (progressBar != null && progressBar.isShowing()) {
                    progressBar.dismiss();
                }
                // A null body or a non-2xx status counts as failure; the body's content is not
                // checked further.
                if (result == null || result.body() == null || !result.isSuccessful()) {
                    General.ShowDialog("Something went wrong", UploadGuestDocument.this);
                } else {
                    if (result.body() != null) {
                        String order = result.body();

                        // The upload flag is cleared after the dialog is shown, so taps work again
                        // if the dialog does not end the activity.
                        displayDialog("Upload Finished", isGuest);
                        btnUploadAllIsPressed = false;

                    } else {
                        General.ShowDialog("Something went wrong", UploadGuestDocument.this);
                    }
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (progressBar != null && progressBar.isShowing()) {
                    progressBar.dismiss();
                }
                // Offline failures stay silent, leaving the user on the grid with every page
                // uploaded.
                boolean isInternetAvailable = General.isInternetAvaiable(UploadGuestDocument.this);
                if (!isInternetAvailable) {
                    return;
                } else {
                    General.ShowDialog("Something went wrong", UploadGuestDocument.this);
                }
            }
        });
    }

    /**
     * Asks the server to delete the referral for workid and finishes the activity once a
     * successful reply arrives.
     */
    public void deletePreviousOrderNew(String workid) {
        boolean isInternetAvailable = General.isInternetAvaiable(UploadGuestDocument.this);
        if (!isInternetAvailable) {
            // Offline, the progress shown by showBackDialog is removed and the activity stays
            // open.
            if (mProgress != null && mProgress.isShowing()) {
                mProgress.dismiss();
            }
            return;
        }
        RAPIClient.ApiInterface service = RAPIClient.getClient()
                .create(RAPIClient.ApiInterface.class);

        Call<Object> postCall = service.GuestLoginDeleteReferral(workid, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode);
        postCall.enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(final Call<Object> call, Response<Object> result) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (result == null || result.body() == null || !result.isSuccessful()) {
                    General.ShowDialog("Something went wrong", UploadGuestDocument.this);
                } else {
                    // Every successful reply finishes the activity; the returned value does not
                    // change the outcome.
                    if (isFromOrderList) {
                        finish();
                    } else {
                        if (result.body().equals(true)) {
                            finish();
                        } else {
                            finish();
                        }
                    }
                    // Runs after finish() is requested, clearing the shared patient selection.
                    PatientLookup.selectedNewPatient = null;
                    PatientLookup.selectedNewPatientInsuranceInfo = null;
                }

            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                boolean isInternetAvailable = General.isInternetAvaiable(UploadGuestDocument.this);
                if (!isInternetAvailable) {
                    return;
                } else {
                    General.ShowDialog("Something went wrong", UploadGuestDocument.this);
                }
            }
        });
    }

    /**
     * Queues one order-list page upload through updateDocument and records the call; its callbacks
     * mark the page done or failed and start the page-count call once all pages are complete.
     */
    public void uploadImagesRetrofit(ReqGuestUploadImage mObj, final boolean isLogin) {
        General.isInternetAvaiable(UploadGuestDocument.this);

        // service object holder
        RAPIClient.ApiInterface service = RAPIClient.getClient().create(RAPIClient.ApiInterface.class);
        // Order uploads use updateDocument, while guest uploads use updateGuestDocument.
        retrofit2.Call<GuestUploadImage> postCall = service.updateDocument(mObj, ServicesLinks.HEADER_VALUE);
        postCall.enqueue(new retrofit2.Callback<GuestUploadImage>() {
            @Override
            public void onResponse(final retrofit2.Call<GuestUploadImage> call, retrofit2.Response<GuestUploadImage> response) {
                if (response.body() != null && response.body().status.equalsIgnoreCase("true")) {
                    // The page is recovered from the sent request body, since the callbacks share
                    // no other link to a tile.
                    int pageNo = GetPageNumber(call);
                    mUserAdapter.ImageUploadCompleted(pageNo);
                    boolean isAllItemCompleted = true;
                    for (int i = 0; i < imageUpload.arrayList.size(); i++) {
                        if (imageUpload.arrayList.get(i).image_uris.getPath().trim().length() > 0) {
                            if (!imageUpload.arrayList.get(i).isCompleted) {
                                isAllItemCompleted = false;
                                break;
                            }
                        }
                    }
                    if (isAllItemCompleted) {
                        if (isFromOrderList) {
                            updatePageCountNew(submitOrderByDocument.workId, false);
                        } else {
                            updatePageCountNew(workID, true);
                        }
                    }
                } else {
                    int pageNo = GetPageNumber(call);
                    mUserAdapter.ImageUploadError(pageNo);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<GuestUploadImage> call, Throwable t) {
                boolean isInternetAvailable = General.isInternetAvaiable(UploadGuestDocument.this);
                if (!isInternetAvailable) {
                    // Offline failures reset every tile, not just this page.
                    mUserAdapter.ImageUploadCancelAll(GetPageNumber(call));
                } else {
                    mUserAdapter.ImageUploadError(GetPageNumber(call));
                }
            }
        });
        // Added after enqueue, so the list index matches the order in which the batch loop queued
        // images.
        mListUploadImageCall.add(postCall);
    }

    /**
     * Guest counterpart of uploadImagesRetrofit: same callbacks and bookkeeping, different
     * endpoint.
     */
    public void uploadGuestImagesRetrofit(final ReqGuestUploadImage mObj, final boolean isLogin) {
        General.isInternetAvaiable(UploadGuestDocument.this);

        // service object holder
        RAPIClient.ApiInterface service = RAPIClient.getClient()
                .create(RAPIClient.ApiInterface.class);

        retrofit2.Call<GuestUploadImage> postCall = service.updateGuestDocument(mObj, ServicesLinks.HEADER_VALUE);
        // The enqueued call is what gets stored, so cancelling it stops the running upload. Later
        // retries clone it to send the same request again.
        postCall.enqueue(new retrofit2.Callback<GuestUploadImage>() {
            @Override
            public void onResponse(final retrofit2.Call<GuestUploadImage> call, retrofit2.Response<GuestUploadImage> response) {

                if (response.body() != null && response.body().status.equalsIgnoreCase("true")) {
                    int pageNo = GetPageNumber(call);
                    mUserAdapter.ImageUploadCompleted(pageNo);
                    boolean isAllItemCompleted = true;
                    for (int i = 0; i < imageUpload.arrayList.size(); i++) {
                        if (imageUpload.arrayList.get(i).image_uris.getPath().trim().length() > 0) {
                            if (!imageUpload.arrayList.get(i).isCompleted) {
                                isAllItemCompleted = false;
                                break;
                            }
                        }
                    }
                    if (isAllItemCompleted) {
                        if (isFromOrderList) {
                            updatePageCountNew(submitOrderByDocument.workId, false);
                        } else {
                            updatePageCountNew(workID, true);
                        }
                    }
                } else {
                    int pageNo = GetPageNumber(call);
                    mUserAdapter.ImageUploadError(pageNo);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<GuestUploadImage> call, Throwable t) {
                boolean isInternetAvailable = General.isInternetAvaiable(UploadGuestDocument.this);
                if (!isInternetAvailable) {
                    mUserAdapter.ImageUploadCancelAll(GetPageNumber(call));
                } else {
                    mUserAdapter.ImageUploadError(GetPageNumber(call));
                }
            }
        });
        // Stored so cancel, pause and the error tile can reach this exact call.
        mListUploadImageCall.add(postCall);
    }

    /**
     * Recovers the 1-based page number by serializing the request body and reading its
     * "pageCounter" field; returns -1 when the body does not parse as JSON.
     */
    private int GetPageNumber(retrofit2.Call<GuestUploadImage> mCall) {
        // An empty or unreadable body gives text that is not JSON, which ends in the -1 result.
        String bodyString = bodyToString(mCall.request().body());
        JSONObject json;
        int pageNumber = -1;
        try {
            json = new JSONObject(bodyString);
            // A body such as {"pageCounter":"3",...} yields 3; a non-numeric value throws
            // NumberFormatException, which is not caught here.
            pageNumber = Integer.parseInt(json.getString("pageCounter").toString());
            Log.d("pageSize = ", "" + pageNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return pageNumber;
    }

    /**
     * Maps a call's 1-based page onto imageUpload.arrayList; page 2 reads index 1, and -1 or a
     * page beyond the list returns false, so that call is resent.
     */
    private boolean isPageCompleted(retrofit2.Call<GuestUploadImage> mCall) {
        int pageNo = GetPageNumber(mCall);
        return pageNo > 0 && pageNo <= imageUpload.arrayList.size()
                && imageUpload.arrayList.get(pageNo - 1).isCompleted;
    }

    /**
     * Writes the request body into an okio Buffer and reads it back as UTF-8 text; a null body
     * gives "".
     */
    private String bodyToString(final RequestBody request) {
        try {
            final RequestBody copy = request;
            final Buffer buffer = new Buffer();
            if (copy != null)
                copy.writeTo(buffer);
            else
                return "";
            return buffer.readUtf8();
        } catch (final IOException e) {
            // The returned text is not JSON, so GetPageNumber ends at -1 in this case.
            return "did not work";
        }
    }

    /**
     * Shows the finish message; OK leaves the screen in a way that depends on how it was opened
     * and clears the shared patient selection.
     */
    public void displayDialog(String message, final boolean isGuest) {
        final AlertDialog mAlertDialoge = new AlertDialog.Builder(UploadGuestDocument.this).create();

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.general_dialog, null);
        RTextView tv_message = dialogView.findViewById(R.id.tv_message);
        RTextView tv_ok = dialogView.findViewById(R.id.tv_ok);

        tv_message.setText(message);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAlertDialoge.dismiss();
                // Screens opened from active cases get RESULT_OK; no return follows, so the branch
                // below also runs.
                if (General.UploadFromActiveCases) {
                    Intent returnIntent = new Intent();
                    setResult(RESULT_OK, returnIntent);
                    finish();
                }
                // Guests move on to the confirmation screen with their work id; order-list users
                // return result code 1 to the caller.
                if (isGuest) {
                    Intent intent = new Intent(UploadGuestDocument.this, ConfirmationActivity.class);
                    intent.putExtra("OrderID", workID);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(UploadGuestDocument.this, OrderListActivity.class);
                    intent.putExtra("isFromUploadImages", false);
                    setResult(1, intent);
                    finish();
                }
                // Runs after finish() is requested, so the next order starts without a selected
                // patient, insurance or urgency.
                PatientLookup.autoPopulate = null;
                PatientLookup.SelectedPatient = null;
                PatientLookup.selectedNewPatient = null;
                ProcedureInfo.urgent = "0";
                PatientLookup.selectedNewPatientInsuranceInfo = null;
                PatientLookup.patientInsuranceInfo = null;
            }
        });
        mAlertDialoge.setCancelable(false);
        mAlertDialoge.setView(dialogView);
        mAlertDialoge.setCanceledOnTouchOutside(false);
        mAlertDialoge.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mAlertDialoge.show();
    }

    /**
     * Handles grid taps by view id: the delete icon, the error icon that retries one page, and any
     * other tap that opens the picker from the add tile or previews an image.
     */
    UploadImagesAdapter.ClickListener mListener = new UploadImagesAdapter.ClickListener() {
        @SuppressLint("ResourceAsColor")
        @Override
        public void onItemClick(final int position, View v) {
            // Remembered in pos for use outside this callback.
            pos = position;
            if (v.getId() == R.id.iv_deleteimage) {
                // Only image_uris is edited here; imageUpload.arrayList is left as it is.
                if (image_uris != null && image_uris.size() > 0) {
                    image_uris.remove(position);
                }
            } else if (v.getId() == R.id.iv_complete_erro) {

                // Reuses the stored call when one exists at this index, relying on the batch
                // having queued calls in grid order.
                if (mListUploadImageCall != null && mListUploadImageCall.size() > position) {
                    mUserAdapter.setVisibleProgressBarForPosition(position);
                    // A Retrofit call can be executed only once, so a clone with the same request
                    // and pageCounter replaces it in the list.
                    mListUploadImageCall.set(position, mListUploadImageCall.get(position).clone());
                    mListUploadImageCall.get(position).enqueue(new retrofit2.Callback<GuestUploadImage>() {
                        @Override
                        public void onResponse(Call<GuestUploadImage> call, Response<GuestUploadImage> response) {
                            if (response.body() != null && response.body().status.equalsIgnoreCase("true")) {
                                mUserAdapter.ImageUploadCompleted(GetPageNumber(call));
                                boolean isAllItemCompleted = true;
                                for (int i = 0; i < imageUpload.arrayList.size(); i++) {
                                    if (imageUpload.arrayList.get(i).image_uris.getPath().trim().length() > 0) {
                                        if (!imageUpload.arrayList.get(i).isCompleted) {
                                            isAllItemCompleted = false;
                                            break;
                                        }
                                    }
                                }
                                if (isAllItemCompleted) {
                                    if (isFromOrderList) {
                                        updatePageCountNew(submitOrderByDocument.workId, false);
                                    } else {
                                        updatePageCountNew(workID, true);
                                    }
                                }


                            } else {
                                mUserAdapter.ImageUploadError(GetPageNumber(call));

                            }
                        }

                        @Override
                        public void onFailure(Call<GuestUploadImage> call, Throwable t) {
                            boolean isInternetAvailable = General.isInternetAvaiable(UploadGuestDocument.this);
                            if (!isInternetAvailable) {
                                mUserAdapter.ImageUploadCancelAll(GetPageNumber(call));
                            } else {
                                mUserAdapter.ImageUploadError(GetPageNumber(call));
                            }
                        }
                    });
                } else {

                    // no stored call for this position: build a fresh upload request from the image
                    if (image_uris != null && image_uris.size() > position
                            && image_uris.get(position).getPath().trim().length() > 0) {
                        // Decodes and encodes exactly as the batch loop does, so the server
                        // receives the same page.
                        Bitmap bitmap;
                        Uri uri;
                        uri = image_uris.get(position);

                        String imagePath = uri.toString();

                        bitmap = BitmapFactory.decodeFile(new File(imagePath).getAbsolutePath());
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                        byte[] imageBytes = baos.toByteArray();
                        String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);

                        ReqGuestUploadImage mObj = new ReqGuestUploadImage();
                        mObj.base64 = encodedImage;
                        // Position 0 becomes page "1", matching the numbering a batch started from
                        // zero gives the same image.
                        mObj.pageCounter = String.valueOf(position + 1);
                        mObj.imagePath = "";
                        if (isFromOrderList) {
                            mObj.workId = submitOrderByDocument.workId;
                            // The new call is appended to the end of the call list rather than
                            // placed at this position.
                            uploadImagesRetrofit(mObj, true);
                            mUserAdapter.setVisibleProgressBarForPosition(position);
                        } else {
                            mObj.workId = workID;
                            uploadGuestImagesRetrofit(mObj, false);
                            mUserAdapter.setVisibleProgressBarForPosition(position);
                        }

                    }
                }
            } else {
                // Picking or previewing is refused until the upload flag is cleared.
                if (btnUploadAllIsPressed) {
                    General.ShowDialog("Can't choose images while uploading", UploadGuestDocument.this);
                } else {
                    // Only the last tile with an empty path, the add tile, opens the picker.
                    if (image_uris.size() == position + 1 && image_uris.get(position).getPath().length() < 1) {
                        String[] permissions = new String[]{
                                Manifest.permission.CAMERA
                        };

                        mPermissions = new PermissionsHelper(UploadGuestDocument.this, permissions);

                        // Without camera permission it requests it with code 1 and stops; the user
                        // taps again after granting.
                        if (!mPermissions.checkPermissions()) {
                            mPermissions.requestPermissions(1);
                            return;
                        }
                        // Ten images plus the placeholder make 11 entries, the largest list
                        // allowed.
                        if (image_uris.size() == 11) {
                            General.ShowDialog("You have reached the maximum limit", UploadGuestDocument.this);
                            return;
                        }
                        Config config = new Config();

                        // The picker allows from one up to ten images in total.
                        int SELECTION_LIMIT = 10;
                        config.setSelectionLimit(SELECTION_LIMIT);                                                     // max image selection limit

                        int SELECTION_MIN = 1;    // min selection limit
                        config.setSelectionMin(SELECTION_MIN);

                        @SuppressLint("Range") int cameraBtnBg = R.drawable.camera;      // camera button image resource

                        config.setCameraBtnImage(cameraBtnBg);

                        // selected bottom bar color
                        int selectedBottomColor = R.color.buttonColor;
                        config.setSelectedBottomColor(selectedBottomColor);

                        config.setCameraBtnBackground(R.drawable.ic_cam);

                        ImagePickerActivity.setConfig(config);
                        Intent intent = new Intent(UploadGuestDocument.this, ImagePickerActivity.class);
                        if (image_uris != null) {

                            //Remove empty string if its path size is < 1
                            for (int i = 0; i < image_uris.size(); i++) {
                                if (image_uris.get(i).getPath().length() < 1) {
                                    image_uris.remove(i);
                                }
                                if (imageUpload.arrayList.size() > 0 && imageUpload.arrayList.size() > i) {
                                    String path = imageUpload.arrayList.get(i).image_uris.getPath();
                                    if (path.length() < 1) {
                                        imageUpload.arrayList.remove(i);
                                    }
                                }

                            }

                            // Current selections go to the picker under the same key that
                            // onActivityResult reads back.
                            intent.putParcelableArrayListExtra("image_uris", image_uris);
                        }
                        startActivityForResult(intent, INTENT_REQUEST_GET_IMAGES);
                    } else {
                        // Any other tile shows its image in a preview dialog.
                        if (image_uris != null && image_uris.size() > 0) {
                            final AlertDialog alertDialog = (new AlertDialog.Builder(UploadGuestDocument.this)).create();
                            View customView = getLayoutInflater().inflate(R.layout.image_preview, null);
                            ImageView imageView = customView.findViewById(R.id.imagePreview);
                            final ImageView btnCloseImageLayout = customView.findViewById(R.id.btnCloseImageLayout);
                            String imagePath = image_uris.get(position).toString();
                            File imgFile1 = new File(imagePath);
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // Decoding at 1/8 of the width and height uses 1/64 of the pixels,
                            // enough for a small preview.
                            options.inSampleSize = 8;
                            Bitmap myBitmap = BitmapFactory.decodeFile(imgFile1.getAbsolutePath(), options);
                            imageView.setImageBitmap(myBitmap);
                            alertDialog.setView(customView);
                            int width = 400;
                            int height = 500;
                            // The window is sized in pixels before show().
                            alertDialog.getWindow().setLayout(width, height);
                            alertDialog.setCanceledOnTouchOutside(true);
                            alertDialog.show();
                            btnCloseImageLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                }
                            });
                        }
                    }
                }
            }


        }
    };

    /**
     * Rebuilds the grid after the picker: on RESULT_OK for the picker request the returned list
     * replaces image_uris, otherwise the current list is kept, and both paths end with one
     * trailing placeholder.
     */
    @Override
    protected void onActivityResult(int requestCode, int resuleCode, Intent data) {
        super.onActivityResult(requestCode, resuleCode, data);

        if (requestCode == INTENT_REQUEST_GET_IMAGES && resuleCode == Activity.RESULT_OK) {
            try {
                // The returned list becomes the whole selection, so images already picked must
                // have been passed in and sent back.
                image_uris = data.getParcelableArrayListExtra("image_uris");

                //Remove empty string if its path size is < 1
                for (int i = 0; i < image_uris.size(); i++) {
                    if (image_uris.get(i).getPath().length() < 1) {
                        image_uris.remove(i);
                    }
                }

                // Restores the add tile at the end of the new selection.
                image_uris.add(Uri.parse(""));

                if (imageUpload.arrayList != null && imageUpload.arrayList.size() >= 0) {
                    imageUpload.arrayList.clear();
                    imageUpload.arrayList = new ArrayList<>();
                }
                // New CustomUpload objects are created, so earlier isCompleted flags are not
                // carried over to the rebuilt grid.
                for (int i = 0; i < image_uris.size(); i++) {
                    customUpload = new ImageUpload.CustomUpload();
                    customUpload.image_uris = image_uris.get(i);
                    imageUpload.arrayList.add(customUpload);
                }
                // A new adapter replaces the old one, and the grid listener is attached again.
                mUserAdapter = new UploadImagesAdapter(getApplicationContext(), imageUpload);
                mUserAdapter.setOnItemClickListener(mListener);
                mRecyclerView.setAdapter(mUserAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Also runs when the picker is cancelled after the add-tile tap removed the
            // placeholder, so it must be put back.
            if (image_uris == null) {
                image_uris = new ArrayList<Uri>();
            }
            if (image_uris.size() < 1) {
                image_uris.add(Uri.parse(""));
            }
            // A placeholder is added only when the last entry is a real image: [a, b] becomes [a,
            // b, ""], while [a, ""] is left as it is.
            if (image_uris.get(image_uris.size() - 1).getPath().trim().length() > 0) {
                image_uris.add(image_uris.size(), Uri.parse(""));
            }
            if (imageUpload.arrayList != null && imageUpload.arrayList.size() >= 0) {
                imageUpload.arrayList.clear();
                imageUpload.arrayList = new ArrayList<>();
            }
            for (int i = 0; i < image_uris.size(); i++) {
                customUpload = new ImageUpload.CustomUpload();
                customUpload.image_uris = image_uris.get(i);
                imageUpload.arrayList.add(customUpload);
            }
            mUserAdapter = new UploadImagesAdapter(getApplicationContext(), imageUpload);
            mUserAdapter.setOnItemClickListener(mListener);
            mRecyclerView.setAdapter(mUserAdapter);
        }

    }

    @Override
    public void onClick(View v) {
        // Opens a "Preview" dialog built from the action bar layout, with a back icon that closes
        // it.
        final AlertDialog mAlertDialoge = new AlertDialog.Builder(UploadGuestDocument.this).create();
        View view = getLayoutInflater().inflate(R.layout.action_bar, null);
        // The iv_back field is reassigned to the dialog's icon here, replacing the screen's back
        // button reference.
        iv_back = view.findViewById(R.id.iv_logout);
        iv_delete = view.findViewById(R.id.iv_filter);
        tv_header = view.findViewById(R.id.tv_header);

        iv_back.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.icon_back));

        tv_header.setText("Preview");

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mAlertDialoge.dismiss();

            }
        });

        // The dialog has no content besides the inflated action bar.
        mAlertDialoge.setView(view);
        mAlertDialoge.show();
    }


    @Override
    public void onBackPressed() {
        // Both modes show the same confirmation, and super is never called, so back never closes
        // the screen directly.
        if (!isFromOrderList) {

            showBackDialog();
        } else if (isFromOrderList) {
            showBackDialog();

        }


    }
}
