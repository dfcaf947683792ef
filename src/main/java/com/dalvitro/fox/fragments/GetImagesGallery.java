/*
 * Lets the user collect up to five images for an order and turns them into Base64 JPEG strings on
 * Continue. The grid is fed from image_uris, which always ends with an empty Uri; tapping that
 * cell checks camera permission and opens ImagePickerActivity with the current picks. The picker's
 * result replaces image_uris, re-appends the empty slot, rebuilds imageUpload.arrayList from it
 * and attaches a fresh adapter. Continue writes the encoded images into the static
 * OrderDetailActivity.mObj and then asks the host listener to move on. Home, back and continue are
 * all reported only through the NotificationListener.
 */
package com.dalvitro.fox.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gun0912.tedpicker.Config;
import com.gun0912.tedpicker.ImagePickerActivity;
import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.OrderDetailActivity;
import com.dalvitro.fox.com.guestLogin.adapter.UploadImagesAdapter;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.Operation;
import com.dalvitro.fox.com.guestLogin.common.PermissionsHelper;
import com.dalvitro.fox.com.guestLogin.model.ImageUpload;
import com.dalvitro.fox.com.guestLogin.model.response.GuestUploadImage;
import com.dalvitro.fox.event.EventListener;
import com.dalvitro.fox.widgets.RButton;
import com.dalvitro.fox.widgets.RTextView;

import info.hoang8f.widget.FButton;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

import retrofit2.Call;

public class GetImagesGallery extends Fragment {
    private UploadImagesAdapter mUserAdapter;
    public RecyclerView mRecyclerView;
    private View footer;
    public ImageView iv_hom;
    private RButton mBtnContinue;
    private RTextView mTvTitle, tv_upload;
    public ImageView mBtnBack;


    private View mRootView;
    private static final int INTENT_REQUEST_GET_IMAGES = 13;
    /**
     * Picked image locations in grid order, with an empty Uri kept at the end as the add-image
     * cell; every handler below depends on that trailing entry.
     */
    ArrayList<Uri> image_uris = null;
    FButton btnGuestUploadImages;
    ArrayList<Call<GuestUploadImage>> mListUploadImageCall = new ArrayList<>();
    ImageUpload imageUpload;
    ImageUpload.CustomUpload customUpload;

    public GetImagesGallery() {
    }

    /**
     * Only this constructor stores the listener. An instance built with the no-arg constructor
     * keeps it null, so every click handler checks it before calling it.
     */
    public GetImagesGallery(EventListener.NotificationListener mListener) {
        this.mListenerr = mListener;
    }

    private EventListener.NotificationListener mListenerr;
    /**
     * Position of the most recently clicked grid cell, set by mListener.
     */
    int pos;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.upload_guest_document, container, false);
        mBtnBack = mRootView.findViewById(R.id.iv_back);
        iv_hom = mRootView.findViewById(R.id.iv_hom);
        mTvTitle = mRootView.findViewById(R.id.tv_header);
        footer = mRootView.findViewById(R.id.footer);
        mBtnContinue = mRootView.findViewById(R.id.btn_continue);
        footer.setVisibility(View.GONE);
        mBtnContinue.setVisibility(View.VISIBLE);
        mTvTitle.setText("Order Images (5/6)");
        iv_hom.setVisibility(View.VISIBLE);

        btnGuestUploadImages = mRootView.findViewById(R.id.btnGuestUploadImages);
        mRecyclerView = mRootView.findViewById(R.id.my_recycler_vie);

        // Three columns per row, so five images plus the add cell fill two rows.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        tv_upload = mRootView.findViewById(R.id.tv_upload);
        imageUpload = new ImageUpload();
        imageUpload.arrayList = new ArrayList<ImageUpload.CustomUpload>();
        // The trailing empty Uri acts as the "add image" slot
        image_uris = new ArrayList<Uri>();
        image_uris.add(Uri.parse(""));
        // The adapter reads imageUpload, not image_uris. At this point that list is empty while
        // image_uris holds the add slot.
        mUserAdapter = new UploadImagesAdapter(getActivity(), imageUpload);
        mUserAdapter.setOnItemClickListener(mListener);
        mUserAdapter.notifyDataSetChanged();
        mRecyclerView.setAdapter(mUserAdapter);
        iv_hom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListenerr != null) {
                    mListenerr.onNotificationListener(Operation.Home);
                }

            }
        });
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                General.hideSoftKeyboard(getActivity());
                if (mListenerr != null) {
                    mListenerr.onNotificationListener(Operation.Back);
                }

            }
        });
        // Fills OrderDetailActivity.mObj.Base64Images with a new list on each press, so pressing
        // again re-encodes everything instead of appending duplicates.
        mBtnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListenerr != null) {
                    if (OrderDetailActivity.mObj != null) {
                        OrderDetailActivity.mObj.Base64Images = new ArrayList<>();
                        // A size of 1 means only the add slot is present. With three picks the
                        // size is 4, and i runs 0..2, skipping the trailing empty Uri.
                        if (image_uris.size() > 1) {
                            for (int i = 0; i < image_uris.size() - 1; i++) {
                                // The Uri's string form is used directly as a file path, which
                                // matches paths handed back by the picker.
                                File f = new File(image_uris.get(i).toString());
                                String path = f.getAbsolutePath();

                                Bitmap bm = BitmapFactory.decodeFile(path);
                                // Files that fail to decode are skipped, so Base64Images can hold
                                // fewer entries than there are picks.
                                if (bm == null) {
                                    continue;
                                }
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                // JPEG at quality 50 keeps the Base64 payload smaller.
                                // Base64.DEFAULT inserts line breaks in the output.
                                bm.compress(Bitmap.CompressFormat.JPEG, 50, baos); //bm is the bitmap object
                                byte[] byteArrayImage = baos.toByteArray();

                                String encodedImage = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
                                OrderDetailActivity.mObj.Base64Images.add(encodedImage);
                            }
                        } else {
                            // With no images and the scanning flag set, the dialog is shown and
                            // the return skips both the Next notification and the alert text
                            // below.
                            if (OrderDetailActivity.isAddedInScanning) {
                                General.ShowDialog("Please add client’s insurance scanning.", getActivity());
                                return;
                            }
                        }
                    }
                    mListenerr.onNotificationListener(Operation.Next);
                }
              // Sets the alert on the FeedBack screen through its static views. Any exception, for
              // example from views that are not created yet, is printed and ignored so Continue
              // still completes.
              try{
                  if(NewPatient.isCreateNewSANeedAlert){
                      FeedBack.HomeHealthAgencyAlert.setVisibility(View.VISIBLE);
                      FeedBack.tv_Reason_alert.setText("Who is requesting this referral and why?\n" +
                              "Please include the home health agency name in the referral notes.");
                  }
                  else{
                      FeedBack.HomeHealthAgencyAlert.setVisibility(View.VISIBLE);
                      FeedBack.tv_Reason_alert.setText("Who is requesting this referral and why?");
                  }
              }
              catch (Exception ex){ex.printStackTrace();}
            }
        });
        return mRootView;
    }

    /**
     * One listener serves both the delete icon and taps on a cell, told apart by the clicked
     * view's id.
     */
    UploadImagesAdapter.ClickListener mListener = new UploadImagesAdapter.ClickListener() {
        @Override
        public void onItemClick(final int position, View v) {
            pos = position;
            if (v.getId() == R.id.iv_deleteimage) {
                if (image_uris != null && image_uris.size() > 0) {
                    // Only image_uris is changed here. imageUpload.arrayList, which the adapter
                    // shows, is not touched by this branch.
                    image_uris.remove(position);
                }
            } else {
                // True only for the last cell with an empty path, i.e. the add-image slot. Any
                // other cell opens a preview instead.
                if (image_uris.size() == position + 1 && image_uris.get(position).getPath().length() < 1) {
                    mPermissions = new PermissionsHelper(getActivity(),
                            Manifest.permission.CAMERA);

                    if (!mPermissions.checkPermissions()) {
                        // Returns after asking, so the user must tap the add cell again once
                        // permission is granted.
                        mPermissions.requestPermissions(1);
                        return;
                    } else {
                        // Six entries means five images plus the add slot, the same cap the picker
                        // uses below.
                        if (image_uris.size() == 6) {
                            General.ShowDialog("You have reached the maximum limit", getActivity());
                        } else {
                            Config config = new Config();
                            // Selection limit 5 and minimum 1 bound what the picker returns.
                            config.setSelectionLimit(5);
                            config.setSelectionMin(1);
                            config.setCameraBtnImage(R.drawable.camera);
                            config.setSelectedBottomColor(R.color.buttonColor);
                            config.setCameraBtnBackground(R.drawable.ic_cam);
                            ImagePickerActivity.setConfig(config);
                            Intent intent = new Intent(getActivity(), ImagePickerActivity.class);
                            if (image_uris != null) {
                                for (int i = 0; i < image_uris.size(); i++) {
                                    // Removes the empty add slot before the list is passed to the
                                    // picker, so the picker sees only real images.
                                    // onActivityResult puts the slot back in both the success and
                                    // the cancel path.
                                    if(image_uris.get(i).getPath().length()<1){
                                        image_uris.remove(i);
                                    }
                                    // Mirrors the removal on the adapter's list, but only when it
                                    // has an entry at the same index whose path is empty.
                                    if (imageUpload.arrayList.size() > 0 && imageUpload.arrayList.size() > i && imageUpload.arrayList.get(i).image_uris.getPath().length() < 1) {
                                        imageUpload.arrayList.remove(i);
                                    }
                                }
                                intent.putParcelableArrayListExtra("image_uris", image_uris);
                            }
                            // The result comes back to onActivityResult under request code 13.
                            startActivityForResult(intent, INTENT_REQUEST_GET_IMAGES);
                        }
                    }
                } else {
                    if (image_uris != null && image_uris.size() > 0) {
                        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                        View dialogView = getLayoutInflater().inflate(R.layout.image_preview, null);
                        ImageView image_view = dialogView.findViewById(R.id.imagePreview);
                        ImageView btnCloseButton = dialogView.findViewById(R.id.btnCloseImageLayout);
                        File f = new File(image_uris.get(position).toString());
                        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                        // Decodes at one eighth of the width and height, so a 4000x3000 photo
                        // becomes 500x375. This keeps preview memory low.
                        bmOptions.inSampleSize = 8;
                        Bitmap bm = BitmapFactory.decodeFile(f.getAbsolutePath(), bmOptions);
                        image_view.setImageBitmap(bm);
                        alertDialog.setView(dialogView);
                        // The window size is set after create(), in pixels, before the dialog is
                        // shown.
                        alertDialog.getWindow().setLayout(400, 500);
                        alertDialog.setCanceledOnTouchOutside(true);

                        alertDialog.show();
                        btnCloseButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });

                    }
                }
            }
        }
    };
    private PermissionsHelper mPermissions;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the picker request replaces the selection. Anything else
        // falls to the branch that restores the add slot.
        if (requestCode == INTENT_REQUEST_GET_IMAGES && resultCode == Activity.RESULT_OK) {
            try {
                // The picker returns the full selection, including the images passed in, so this
                // replaces the old list rather than adding to it.
                image_uris = data.getParcelableArrayListExtra("image_uris");
                for (int i = 0; i < image_uris.size(); i++) {
                    if (image_uris.get(i).getPath().length() < 1) {
                        image_uris.remove(i);
                    }
                }
                // Re-appends the add slot removed before launch, so the grid keeps its add cell.
                image_uris.add(Uri.parse(""));
                if (imageUpload.arrayList != null && imageUpload.arrayList.size() >= 0) {
                    // The adapter's list is rebuilt from scratch, one CustomUpload per entry of
                    // image_uris, add slot included.
                    imageUpload.arrayList.clear();
                    imageUpload.arrayList = new ArrayList<ImageUpload.CustomUpload>();
                }

                for (int i = 0; i < image_uris.size(); i++) {
                    customUpload = new ImageUpload.CustomUpload();
                    customUpload.image_uris = image_uris.get(i);
                    imageUpload.arrayList.add(customUpload);
                }
                // A new adapter is created and given the click listener again, because the
                // listener is set per adapter instance.
                mUserAdapter = new UploadImagesAdapter(getActivity(), imageUpload);
                mUserAdapter.setOnItemClickListener(mListener);
                mRecyclerView.setAdapter(mUserAdapter);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // Cancel or any other result. The add slot was already removed before launch, so this
            // branch must restore it and the adapter list to keep the grid usable.
            if (image_uris == null) {
                image_uris = new ArrayList<Uri>();
            }
            // An empty list gets the add slot on its own, which gives the grid its single add
            // cell.
            if (image_uris.size() < 1) {
                image_uris.add(Uri.parse(""));
            }
            // Appends an add slot only when the last entry is a real path, so a slot already
            // present is not doubled.
            if (image_uris.get(image_uris.size() - 1).getPath().trim().length() > 0) {
                image_uris.add(image_uris.size(), Uri.parse(""));
            }

            if (imageUpload.arrayList != null && imageUpload.arrayList.size() >= 0) {
                imageUpload.arrayList.clear();
                imageUpload.arrayList = new ArrayList<ImageUpload.CustomUpload>();
            }

            for (int i = 0; i < image_uris.size(); i++) {
                customUpload = new ImageUpload.CustomUpload();
                customUpload.image_uris = image_uris.get(i);
                imageUpload.arrayList.add(customUpload);
            }
            mUserAdapter = new UploadImagesAdapter(getActivity(), imageUpload);
            mUserAdapter.setOnItemClickListener(mListener);
            mRecyclerView.setAdapter(mUserAdapter);
        }
    }
}
