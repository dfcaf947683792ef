/*
 * Shows one conversation thread and lets the user reply with text and an optional photo. On
 * creation it titles the screen, disables input when either participant is inactive or has deleted
 * the thread, loads the messages through getMessages and, when unread messages exist, reports them
 * read through markMsgRead. A photo can come from the camera or the gallery. onActivityResult
 * decodes and rotates it, keeps it in thumbnail and as Base64 text in bitmapbase64, and sets
 * isPictureAdd. Sending posts the text and the attachment, then clears that state and reloads the
 * thread. Tapping an attachment in the list, or choosing View Photo, opens a preview dialog.
 */
package com.dalvitro.fox.regional_director.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.common.PermissionsHelper;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.com.guestLogin.common.Utility;
import com.dalvitro.fox.regional_director.adapter.AdapterConversation;
import com.dalvitro.fox.regional_director.model.request.CMessage;
import com.dalvitro.fox.regional_director.model.request.DMessage;
import com.dalvitro.fox.regional_director.model.request.ReadMessage;
import com.dalvitro.fox.regional_director.model.response.CRMessage;
import com.dalvitro.fox.regional_director.model.response.DRMessage;
import com.dalvitro.fox.regional_director.model.response.MessageList;
import com.dalvitro.fox.serviceclient.RAPIClient;
import com.dalvitro.fox.widgets.MyProgress;
import com.dalvitro.fox.widgets.REditText;
import com.dalvitro.fox.widgets.RTextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener of AdapterConversation, so tapping a message item opens its
 * attachment preview.
 */
public class MessageDetail extends Fragment implements AdapterConversation.OnItemClick {
    private RecyclerView mRVMessages;
    private View mRootView;
    private ImageButton mBtnSendMsg;
    private AdapterConversation mAdapter;
    public ImageView mBtnBack;
    private REditText mEdtMessage;
    private MyProgress mProgress;
    /**
     * The conversation shown; only the two-argument constructor sets it. When it is null, no
     * messages load and the send button does nothing.
     */
    private MessageList mObjSelectMsg;
    /**
     * Parent list fragment that is notified when this screen closes; the back button looks it up
     * in the fragment manager when it is null.
     */
    private Message mContext;
    private View HideContainer;
    RTextView tv_header;
    ImageView iv_add;
    /**
     * Request codes matched in onActivityResult: CONTENT_REQUEST for a camera capture written to a
     * file, and CAMERA_REQUEST for the thumbnail-only capture used below Android M. The gallery
     * uses 0.
     */
    private final int CONTENT_REQUEST = 1337;
    private final int CAMERA_REQUEST = 1888;
    String userChoosenTask;
    private PermissionsHelper mPermissions;
    Dialog dialog;
    /**
     * True while a photo is waiting to be sent. It lets the send button accept an empty caption
     * and adds View and Delete to the photo menu.
     */
    boolean isPictureAdd = false;
    /**
     * Base64 JPEG of the pending photo, sent as the Attachments field. It is reset to an empty
     * string whenever the photo is deleted or sent.
     */
    String bitmapbase64 = "";
    /**
     * The framework recreates fragments through this constructor, so a restored instance has
     * neither the conversation nor the parent fragment.
     */
    public MessageDetail() {
        thumbnail = null;
    }
    /**
     * Decoded pending photo, shown on the add button and in the View Photo preview.
     */
    Bitmap thumbnail = null;

    public MessageDetail(Message mContext, MessageList mObjSelectMsg) {
        thumbnail = null;
        this.mObjSelectMsg = mObjSelectMsg;
        this.mContext = mContext;
    }
    /**
     * Camera output file for the Android M and later capture path, shared between cameraIntent and
     * onActivityResult.
     */
    private File output = null;

    /**
     * Binds the views and wires the add, back and send buttons. When a conversation is set, it
     * fills the header, may lock input, and starts loading the thread and marking it read.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_detailmessage, container, false);
        mRVMessages = mRootView.findViewById(R.id.lv_msgconversation);
        mBtnBack = mRootView.findViewById(R.id.iv_logout);
        mEdtMessage = mRootView.findViewById(R.id.et_message);
        mBtnSendMsg = mRootView.findViewById(R.id.btn_send_msg);
        tv_header = mRootView.findViewById(R.id.tv_header);
        iv_add = mRootView.findViewById(R.id.iv_add);
        HideContainer = mRootView.findViewById(R.id.HideContainer);
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectImage();
            }
        });
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // An instance restored or built without arguments has no parent reference, so
                    // the first Message fragment found in the activity's fragment manager is used
                    // instead.
                    if (mContext == null) {
                        for (Fragment fragment : getActivity().getSupportFragmentManager().getFragments()) {
                            if (fragment instanceof Message) {
                                mContext = (Message) fragment;
                                break;
                            }
                        }
                    }
                    // Removes this fragment, then tells the parent to restore its frame and hide
                    // its child container. Any exception, for example when no Message fragment was
                    // found, is printed and swallowed.
                    getActivity().getSupportFragmentManager().beginTransaction().remove(MessageDetail.this).commit();
                    General.hideSoftKeyboard(getActivity());
                    mContext.HideFrame(true);
                    mContext.mChildView.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        if (mObjSelectMsg != null) {

            // When the current user started the thread, the title is the recipients' full names
            // with every semicolon removed; otherwise it is the sender's name. Both are
            // title-cased, and a failure leaves the header unchanged.
            if (mObjSelectMsg.SENT_FROM != null && mObjSelectMsg.SENT_FROM.trim().equalsIgnoreCase(General.userLoginResponse.userID)) {
                try {
                    tv_header.setText(General.toTitleCase(mObjSelectMsg.SENT_TO_FULL_NAME.replaceAll(";","")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    tv_header.setText(General.toTitleCase(mObjSelectMsg.SENDBY));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // If either side is inactive or has deleted the thread, all input is disabled and
            // HideContainer is shown. The messages still load.
            if(!mObjSelectMsg.IS_ACTIVE_TO_User||mObjSelectMsg.DELETED_TO_User||mObjSelectMsg.DELETED_From_User
                    || !mObjSelectMsg.IS_ACTIVE_From_User){
                iv_add.setEnabled(false);
                mBtnSendMsg.setEnabled(false);
                mEdtMessage.setEnabled(false);
                HideContainer.setVisibility(View.VISIBLE);
            }
            // Requests this conversation's messages on behalf of the logged-in user.
            DMessage mObjMessage = new DMessage();
            mObjMessage.mConversation_ID = mObjSelectMsg.CONVERSATION_ID;
            mObjMessage.Sender_Provider_ID = General.userLoginResponse.userID;
            getMessages(mObjMessage);

            // A read receipt is sent only when TOTAL_UNREAD parses to a positive count. A null or
            // blank value skips it.
            if (mObjSelectMsg.TOTAL_UNREAD != null && mObjSelectMsg.TOTAL_UNREAD.trim().length() > 0) {
                int mTotalUnRead = Integer.parseInt(mObjSelectMsg.TOTAL_UNREAD.trim());
                if (mTotalUnRead > 0) {
                    ReadMessage object = new ReadMessage();
                    object.mConversationID = mObjSelectMsg.CONVERSATION_ID;
                    object.mSenderProviderID = General.userLoginResponse.userID;
                    markMsgRead(object);
                }
            }
        }
        mBtnSendMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mObjSelectMsg == null)
                    return;
                // A message needs either non-blank text or a pending photo. With a photo, a blank
                // caption is allowed, and the text is sent untrimmed.
                if (!isPictureAdd && TextUtils.isEmpty(mEdtMessage.getText().toString().trim())) {
                    General.ShowDialog("Please enter Message.", getActivity());
                    return;
                }
                General.hideSoftKeyboard(getActivity());
                CMessage mMessage = new CMessage();
                mMessage.dEVICENAME = "Android";
                mMessage.tEXTMESSAGE = mEdtMessage.getText().toString();
                // Builds the recipient list by replacing the current user's ID in SENT_TO with the
                // original sender, then deleting each comma-space. For example, SENT_TO "12", user
                // "12" and SENT_FROM "34" give "34". When the user sent the thread, SENT_TO "34"
                // contains no match and stays "34".
                String sendToProviderIds = mObjSelectMsg.SENT_TO.replace(General.userLoginResponse.userID,""+  mObjSelectMsg.SENT_FROM);
                sendToProviderIds=sendToProviderIds.replaceAll(", ","");
                mMessage.sENDTOPROVIDERID = sendToProviderIds;
                mMessage.sENTBYPROVIDERID = General.userLoginResponse.userID;
                mMessage.CONVERSATION_ID = "" + mObjSelectMsg.CONVERSATION_ID;
                // IS_GROUP is sent as the text "false".
                mMessage.IS_GROUP = "" + false;
                mMessage.Attachments = bitmapbase64;
                // The connectivity check comes after the message is built, so an offline tap keeps
                // the typed text and the photo for another try.
                if (!General.isInternetAvaiable(getActivity()))
                    return;
                // This progress field is shared with getMessages; every callback dismisses it only
                // if it is still showing.
                mProgress = MyProgress.show(getActivity(), "Sending message, please wait.");
                RAPIClient.getClient().create(RAPIClient.ApiInterface.class).SendMessage(mMessage, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<List<CRMessage>>() {
                    @Override
                    public void onResponse(Call<List<CRMessage>> call, Response<List<CRMessage>> response) {
                        if (mProgress != null && mProgress.isShowing()) {
                            mProgress.dismiss();
                        }
                        // Only a first element whose status is success counts as sent. The input
                        // and attachment are then cleared and the thread is reloaded so the new
                        // message appears. Any other outcome keeps the draft and asks the user to
                        // retry.
                        if (response.body() != null && response.body().size() > 0) {
                            if (response.body().get(0).mStatus != null && response.body().get(0).mStatus.equalsIgnoreCase("success")) {
                                mEdtMessage.setText("");
                                isPictureAdd = false;
                                thumbnail = null;
                                bitmapbase64 = "";
                                mEdtMessage.setHint("Enter Message");
                                iv_add.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.add_note_btn));
                                if (mObjSelectMsg != null) {
                                    DMessage mObjMessage = new DMessage();
                                    mObjMessage.mConversation_ID = mObjSelectMsg.CONVERSATION_ID;
                                    mObjMessage.Sender_Provider_ID = General.userLoginResponse.userID;
                                    getMessages(mObjMessage);
                                }
                            } else {
                                General.ShowDialog("Sorry, Try again", getActivity());
                            }

                        } else {
                            General.ShowDialog("Sorry, Try again", getActivity());
                        }
                    }

                    @Override
                    public void onFailure(Call<List<CRMessage>> call, Throwable t) {
                        if (mProgress != null && mProgress.isShowing()) {
                            mProgress.dismiss();
                        }
                        // With no connection the failure ends here without a dialog; otherwise a
                        // generic error is shown.
                        if (t != null) {
                            if (!General.isInternetAvaiable(getActivity())) {
                                return;
                            }
                            General.ShowDialog("Something went wrong", getActivity());
                        } else {
                            General.ShowDialog("Something went wrong", getActivity());
                        }
                    }
                });
            }
        });
        return mRootView;
    }

    private void cameraIntent() {
        // Both storage write and camera permissions are needed. If any is missing, they are
        // requested with code 1 and the camera is not opened on this tap.
        mPermissions = new PermissionsHelper(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

        if (!mPermissions.checkPermissions()) {
            mPermissions.requestPermissions(1);
            return;
        } else {
            // From Android M on, the photo is written to a cache file shared through the app's
            // FileProvider, with write access granted to the camera app. The result arrives as
            // CONTENT_REQUEST.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File file = getActivity().getCacheDir();
                // The file name is fixed, so each capture overwrites the previous one. The file is
                // the app's own and reaches the camera through the FileProvider. The
                // CONTENT_REQUEST branch of onActivityResult reads this same file back.
                output = new File(file, "CameraContentDemo.jpeg");
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", output));
                takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(takePictureIntent, CONTENT_REQUEST);
            } else {
                // Older versions launch the camera with no output target, so only the small
                // preview bitmap in the result extras comes back, handled as CAMERA_REQUEST.
                Intent invokeCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(invokeCamera, CAMERA_REQUEST);
            }
        }
    }

    /**
     * Options of the open chooser, kept in a field so the click listener can map the tapped index
     * back to its label.
     */
    CharSequence[] items;

    private void selectImage() {

        // View and Delete are offered only while a photo is pending.
        if (isPictureAdd) {
            items = new CharSequence[]{"View Photo", "Delete Photo", "Take Photo", "Choose Photo", "Cancel"};

        } else {
            items = new CharSequence[]{"Take Photo", "Choose Photo", "Cancel"};

        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Select an option");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Options are matched by their label text, so these strings must equal the ones in
                // items. The parameter named dialog shadows the field, so dismiss in these
                // branches closes this chooser.
                if (items[item].equals("Take Photo")) {
                    // Take and Choose go ahead only when Utility.checkPermission returns true.
                    // userChoosenTask records which option was picked.
                    boolean result = Utility.checkPermission(MessageDetail.this);
                    userChoosenTask = "Take Photo";
                    if (result)
                        cameraIntent();

                } else if (items[item].equals("Choose Photo")) {
                    boolean result = Utility.checkPermission(MessageDetail.this);
                    userChoosenTask = "Choose Photo";
                    if (result)
                        galleryIntent();

                } else if (items[item].equals("Delete Photo")) {
                    // Deleting resets the same state that a successful send clears, and restores
                    // the add icon.
                    isPictureAdd = false;
                    thumbnail = null;
                    bitmapbase64 = "";
                    iv_add.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.add_note_btn));
                    mEdtMessage.setHint("Enter Message");
                    dialog.dismiss();
                } else if (items[item].equals("View Photo")) {
                    // A null message with true makes ShowSelectedImage show the local thumbnail.
                    ShowSelectedImage(null, true);
                    dialog.dismiss();
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    private void galleryIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // Request code 0 sends the picked image to onSelectFromGalleryResult.
        startActivityForResult(intent, 0);
    }

    /**
     * Compresses the bitmap to JPEG at quality 50 and returns it as Base64 text. If compression
     * throws, the result stays null.
     */
    String base64conversion(Bitmap bitmap) {
        String b64 = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
            byte[] imageBytes = baos.toByteArray();
            b64 = android.util.Base64.encodeToString(imageBytes, android.util.Base64.DEFAULT);

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("bitmap", b64);

        return b64;
    }

    private void onSelectFromGalleryResult(Intent data) throws IOException {
        try {
            // The old thumbnail is dropped first. A missing URI or an image that fails to decode
            // then returns without changing bitmapbase64 or isPictureAdd.
            thumbnail = null;
            Uri selectedImage = data != null ? data.getData() : null;
            if (selectedImage == null)
                return;
            Bitmap bitmap;
            // Downsampled and rotated from EXIF, so large gallery images end up near 1024 by 1024
            // before encoding.
            bitmap = handleSamplingAndRotationBitmap(getContext(), selectedImage);
            if (bitmap == null)
                return;
            thumbnail = bitmap;
            bitmapbase64 = base64conversion(thumbnail);
            iv_add.setImageBitmap(thumbnail);
            isPictureAdd = true;
            mEdtMessage.setHint("Enter caption");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the image twice: first for its bounds only, to choose a sample size, then to decode it
     * at that size. The EXIF rotation is applied last. Each stream is closed before the next one
     * opens.
     */
    public Bitmap handleSamplingAndRotationBitmap(Context context, Uri selectedImage)
            throws IOException {
        int MAX_HEIGHT = 1024;
        int MAX_WIDTH = 1024;
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream imageStream = context.getContentResolver().openInputStream(selectedImage);
        BitmapFactory.decodeStream(imageStream, null, options);
        imageStream.close();

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, MAX_WIDTH, MAX_HEIGHT);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        imageStream = context.getContentResolver().openInputStream(selectedImage);
        Bitmap img = BitmapFactory.decodeStream(imageStream, null, options);
        imageStream.close();

        img = rotateImageIfRequired(context, img, selectedImage);
        return img;
    }

    /**
     * Returns 1 when the image already fits. Otherwise it starts from the smaller of the rounded
     * height and width ratios and raises it until the sampled pixel count is at most twice the
     * requested area. For 4000 by 3000 with 1024 limits, the ratios round to 4 and 3, so it starts
     * at 3. Then 12,000,000 / 9 is about 1,333,333, which is under the 2,097,152 cap, so 3 is
     * returned.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = Math.round((float) height / (float) reqHeight);
            final int halfWidth = Math.round((float) width / (float) reqWidth);

            // Choose the smallest ratio as inSampleSize value.
            inSampleSize = Math.min(halfHeight, halfWidth);

            // Keep the decoded pixel count at most twice the requested area
            final float totalPixels = width * height;
            final float totalReqPixelsCap = reqWidth * reqHeight * 2;
            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++;
            }
        }
        return inSampleSize;
    }

    /**
     * Above API 23 the EXIF data is read from the content stream; older versions read the URI path
     * as a file path. Only the 90, 180 and 270 degree orientations rotate. Any other value,
     * including missing EXIF, returns the bitmap as it is.
     */
    private Bitmap rotateImageIfRequired(Context context, Bitmap img, Uri selectedImage) throws IOException {
        ExifInterface ei;
        InputStream in = context.getContentResolver().openInputStream(selectedImage);
        try {
            if (Build.VERSION.SDK_INT > 23)
                ei = new ExifInterface(in);
            else
                ei = new ExifInterface(selectedImage.getPath());
        } finally {
            if (in != null)
                in.close();
        }

        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return rotateImage(img, 90);
            case ExifInterface.ORIENTATION_ROTATE_180:
                return rotateImage(img, 180);
            case ExifInterface.ORIENTATION_ROTATE_270:
                return rotateImage(img, 270);
            default:
                return img;
        }
    }

    /**
     * Returns a filtered, rotated copy and recycles the source, so callers must use only the
     * returned bitmap.
     */
    private Bitmap rotateImage(Bitmap img, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotatedImg = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
        img.recycle();
        return rotatedImg;
    }

    /**
     * Results that are cancelled or failed are ignored, leaving the pending photo unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0) {
                try {
                    onSelectFromGalleryResult(data);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (requestCode == CONTENT_REQUEST) {
                // output is rebuilt with the same cache path when it has been lost, for example
                // after the fragment was recreated while the camera was open.
                if (output == null)
                    output = new File(getActivity().getCacheDir(), "CameraContentDemo.jpeg");
                ExifInterface ei = null;
                try {
                    ei = new ExifInterface(output.getAbsolutePath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Without readable EXIF the orientation is UNDEFINED, and the default branch keeps
                // the bitmap unrotated.
                int orientation = ei != null ? ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED) : ExifInterface.ORIENTATION_UNDEFINED;

                BitmapFactory.Options opts = new BitmapFactory.Options();
                // This file is decoded with default options at full size, without the sampling the
                // gallery path uses.
                Bitmap bitmap = BitmapFactory.decodeFile(output.getAbsolutePath(), opts);

                switch (orientation) {

                    case ExifInterface.ORIENTATION_ROTATE_90:
                        thumbnail = rotateImage(bitmap, 90);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        thumbnail = rotateImage(bitmap, 180);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        thumbnail = rotateImage(bitmap, 270);
                        break;
                    default:
                        thumbnail = bitmap;
                        break;
                }
                iv_add.setImageBitmap(thumbnail);
                isPictureAdd = true;
                bitmapbase64 = base64conversion(thumbnail);
                mEdtMessage.setHint("Enter caption");
            } else if (requestCode == CAMERA_REQUEST) {
                // The extras bitmap is the camera's small preview, used as it is with no rotation.
                thumbnail = (Bitmap) data.getExtras().get("data");
                iv_add.setImageBitmap(thumbnail);
                bitmapbase64 = base64conversion(thumbnail);
                isPictureAdd = true;
                mEdtMessage.setHint("Enter caption");
            }
        }
    }

    /**
     * Does nothing offline. A non-empty reply builds a fresh adapter and layout manager each time,
     * replacing the whole list, then scrolls to the last item. A null or empty body leaves the
     * current list unchanged.
     */
    private void getMessages(DMessage mObjMessage) {
        if (!General.isInternetAvaiable(getActivity()))
            return;
        mProgress = MyProgress.show(getActivity(), "Loading, please wait.");
        RAPIClient.getClient().create(RAPIClient.ApiInterface.class).getMessageDetail(mObjMessage, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<List<DRMessage>>() {
            @Override
            public void onResponse(Call<List<DRMessage>> call, Response<List<DRMessage>> response) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (response.body() != null && response.body().size() > 0) {

                    mAdapter = new AdapterConversation(response.body(), getContext());
                    mAdapter.SetonClickListner(MessageDetail.this);
                    mRVMessages.setLayoutManager(new LinearLayoutManager(getContext()));
                    mRVMessages.setAdapter(mAdapter);
                    mRVMessages.scrollToPosition(mAdapter.getItemCount() - 1);

                }
            }

            @Override
            public void onFailure(Call<List<DRMessage>> call, Throwable t) {
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (t != null) {
                    if (!General.isInternetAvaiable(getActivity())) {
                        return;
                    }
                    General.ShowDialog("Something went wrong", getActivity());
                } else {
                    General.ShowDialog("Something went wrong", getActivity());
                }
            }
        });
    }

    /**
     * Read receipt that is sent without waiting on the outcome: the reply is only logged and
     * failures are ignored.
     */
    private void markMsgRead(ReadMessage mObjMarkMsgRead) {
        try {
            if (!General.isInternetAvaiable(getActivity()))
                return;
            RAPIClient.getClient().create(RAPIClient.ApiInterface.class).markMsgRead(mObjMarkMsgRead, ServicesLinks.HEADER_VALUE, General.userLoginResponse.PracticeCode).enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    Log.d("Mark Read", "Marked the message as read");
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    Log.d("", "");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a full-width preview dialog and stores it in the dialog field so its close button can
     * dismiss it. With a message and val false, Glide loads the attachment without disk or memory
     * caching and shows a placeholder while loading and on error. Otherwise the pending thumbnail
     * is shown.
     */
    private void ShowSelectedImage(DRMessage mObjMessage, boolean val) {

        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.image_dialog);
        try {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.show();
        ImageView mIvProfile = dialog.findViewById(R.id.iv_selectedImage);
        ImageView iv_crossImg = dialog.findViewById(R.id.iv_logout);
        iv_crossImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        if (mObjMessage != null && val == false) {
            RequestOptions options = new RequestOptions()
                    .dontAnimate()
                    .placeholder(R.drawable.image_placeholder2)
                    .error(R.drawable.image_placeholder2);
            Glide.with(getActivity())
                    .setDefaultRequestOptions(options)
                    .load(mObjMessage.Attachments)
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true))
                    .into(mIvProfile);

        } else {
            mIvProfile.setImageBitmap(thumbnail);
        }
    }

    /**
     * AdapterConversation calls this when a message item is tapped; it previews that message's
     * attachment.
     */
    @Override
    public void onItemClickListner(DRMessage mObjlistmessages) {
        ShowSelectedImage(mObjlistmessages, false);
    }
}
