/*
 * Shows the images picked for upload as RecyclerView rows, each with a delete icon, an upload
 * status icon and a progress bar. When the list is empty, a single "add" placeholder row is shown
 * instead. Row data and status flags live in imageUpload.arrayList. The public status methods
 * change those flags and call notifyDataSetChanged, and onBindViewHolder turns the flags into
 * visibility and icons. Thumbnails go through handleSamplingAndRotationBitmap, which samples the
 * image down toward 1024x1024 and applies its EXIF rotation. Row clicks go to the ClickListener
 * given to setOnItemClickListener, which must be set before the first click because every click
 * handler calls it.
 */
package com.dalvitro.fox.com.guestLogin.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.model.ImageUpload;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class UploadImagesAdapter extends RecyclerView.Adapter<UploadImagesAdapter.ViewHolder> {
    ImageUpload imageUpload;
    Context context;
    /**
     * Scratch value: onBindViewHolder replaces it with the bound item, and the status branches
     * then read it.
     */
    ImageUpload.CustomUpload customUpload = new ImageUpload.CustomUpload();
    private ClickListener clickListener;

    /**
     * Holds the holder of the latest bind; within onBindViewHolder it is the same object as
     * holder.
     */
    ViewHolder mView;

    public UploadImagesAdapter(Context context, ImageUpload imageUpload) {
        this.context = context;
        this.imageUpload = imageUpload;
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, so the add placeholder drawn by onBindViewHolder's
        // else branch appears.
        if (imageUpload.arrayList.size() == 0) {
            return 1;
        } else {
            return imageUpload.arrayList.size();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_guest_upload_images, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        mView = holder;
        // A row shows an image only when the list is non-empty and the item's URI path is not
        // blank; otherwise it is drawn as the placeholder. When the list is non-empty,
        // getItemCount equals its size, so position is a valid index.
        if (imageUpload.arrayList.size() > 0 && imageUpload.arrayList.get(position).image_uris.getPath().trim().length() > 0) {
            mView.iv_delete.setVisibility(View.VISIBLE);
            mView.imgAddView.setVisibility(View.GONE);
            mView.uploadImages.setVisibility(View.VISIBLE);

            File file = new File(imageUpload.arrayList.get(position).image_uris.toString());
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 8;
            try {
                // If decoding throws IOException, the ImageView keeps whatever bitmap it already
                // showed.
                Bitmap photo = handleSamplingAndRotationBitmap(context, Uri.fromFile(file));
                mView.uploadImages.setImageBitmap(photo);
            } catch (IOException e) {
                e.printStackTrace();
            }


            // Setting this listener replaces the holder's own listener on iv_delete, so image rows
            // handle deletes here. The position captured from this bind is removed, the listener
            // gets the same index, and then all rows are redrawn. For example, deleting index 1 of
            // 3 leaves 2 items and calls onItemClick(1, v).
            holder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (position >= 0 && holder.iv_delete.getVisibility() == View.VISIBLE) {
                            imageUpload.arrayList.remove(position);
                            clickListener.onItemClick(position, v);
                            notifyDataSetChanged();
                        }
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }
            });


            // This also replaces the holder's listener. The tap is forwarded only for items that
            // are not yet completed, such as those marked with an error; taps on completed items
            // do nothing.
            mView.iv_complete_erro.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!imageUpload.arrayList.get(position).isCompleted)
                    {
                        clickListener.onItemClick(position, v);

                        notifyDataSetChanged();

                        }
                    }




            });

            if (imageUpload.arrayList.size() > 0)
                customUpload = imageUpload.arrayList.get(position);
            // Completed is checked before error, so an item with both flags set shows the success
            // icon.
            if (customUpload.isCompleted == true) {
                holder.iv_complete_erro.setVisibility(View.VISIBLE);
                holder.iv_complete_erro.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.upload_success));

            } else if (customUpload.isError == true) {
                holder.iv_complete_erro.setVisibility(View.VISIBLE);
                holder.iv_complete_erro.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.upload_error));
            }else{
                holder.iv_complete_erro.setVisibility(View.GONE);
            }

            // The progress bar shows only while an item is loading and not yet completed.
            if (customUpload.isloading == true && !customUpload.isCompleted == true) {
                holder.mProgress.setVisibility(View.VISIBLE);

            } else {
                holder.mProgress.setVisibility(View.GONE);
            }
        } else {
            // In the placeholder row the add icon is visible, and the image is INVISIBLE so it
            // keeps its space. The delete icon, status icon and progress bar are hidden.
            mView.imgAddView.setVisibility(View.VISIBLE);
            mView.uploadImages.setVisibility(View.INVISIBLE);
            mView.iv_delete.setVisibility(View.GONE);
            holder.iv_complete_erro.setVisibility(View.GONE);
            holder.mProgress.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Receives the adapter position and the clicked view, so the receiver can tell which view in
     * the row was tapped from its id.
     */
    public interface ClickListener {
        void onItemClick(int position, View v);
    }

    /**
     * Field initializers run after super(v), so itemView is already set when they call
     * findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView uploadImages = (ImageView) itemView.findViewById(R.id.uploadImages);
        ImageView imgAddView = (ImageView) itemView.findViewById(R.id.imgAddView);
        ImageView iv_delete = (ImageView) itemView.findViewById(R.id.iv_deleteimage);
        ImageView iv_complete_erro = (ImageView) itemView.findViewById(R.id.iv_complete_erro);
        public ProgressBar mProgress = (ProgressBar) itemView.findViewById(R.id.mProgress);

        public ViewHolder(View v) {
            super(v);
            uploadImages.setOnClickListener(this);
            imgAddView.setOnClickListener(this);
            iv_delete.setOnClickListener(this);
            iv_complete_erro.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a row is being
                // removed, and that value is passed on as is.
                clickListener.onItemClick(getAdapterPosition(), v);
            }
        }

    }

    /**
     * Returns 1 when the image fits within the requested size. Otherwise it starts from the
     * smaller of the rounded height and width ratios, then raises the value until the sampled
     * pixel count is at most twice the requested area. For example, 4000x3000 against 1024x1024
     * gives ratios 4 and 3 and starts at 3. 12,000,000/9 ≈ 1,333,333 is below the cap of
     * 2,097,152, so the result is 3.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = Math.round((float) height / (float) reqHeight);
            final int halfWidth = Math.round((float) width / (float) reqWidth);

            inSampleSize = halfHeight < halfWidth ? halfHeight : halfWidth;
            final float totalPixels = width * height;
            final float totalReqPixelsCap = reqWidth * reqHeight * 2;
            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++;
            }
        }
        return inSampleSize;
    }


    /**
     * Decodes in two passes. The first pass sets inJustDecodeBounds, which fills only outWidth and
     * outHeight. The stream is then reopened because the first pass consumed it, and the second
     * pass decodes with the computed sample size. IOExceptions from either stream reach the
     * caller.
     */
    public Bitmap handleSamplingAndRotationBitmap(Context context, Uri selectedImage) throws IOException {
        int MAX_HEIGHT = 1024;
        int MAX_WIDTH = 1024;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream imageStream = context.getContentResolver().openInputStream(selectedImage);
        BitmapFactory.decodeStream(imageStream, null, options);
        imageStream.close();
        options.inSampleSize = calculateInSampleSize(options, MAX_WIDTH, MAX_HEIGHT);
        options.inJustDecodeBounds = false;
        imageStream = context.getContentResolver().openInputStream(selectedImage);
        Bitmap img = BitmapFactory.decodeStream(imageStream, null, options);
        imageStream.close();
        img = rotateImageIfRequired(context, img, selectedImage);
        return img;
    }

    /**
     * On API 24 and above the EXIF data is read from the content stream, because ExifInterface
     * only has a stream constructor from that level; below it, the URI's path is used. Only the
     * 90, 180 and 270 orientations are applied; every other value, or an IOException, returns img
     * unchanged. The stream is closed in finally.
     */
    private Bitmap rotateImageIfRequired(Context context, Bitmap img, Uri selectedImage) throws IOException {
        InputStream input = null;
        try {
            input = context.getContentResolver().openInputStream(selectedImage);
            ExifInterface ei;
            if (Build.VERSION.SDK_INT > 23)
                ei = new ExifInterface(input);
            else
                ei = new ExifInterface(selectedImage.getPath());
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
        } catch (IOException e) {
            return img;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Creates a new, filtered, rotated bitmap and recycles the input, so callers must use only the
     * returned bitmap.
     */
    private Bitmap rotateImage(Bitmap img, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotatedImg = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
        img.recycle();
        return rotatedImg;
    }


    public void setOnItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * Marks every item as loading. Per the bind rules, the bar still stays hidden for completed
     * items.
     */
    public void setVisibleProgressBar() {
        for (int i = 0; i < imageUpload.arrayList.size(); i++) {

            imageUpload.arrayList.get(i).isloading = true;

        }
        notifyDataSetChanged();
    }

    public void setInVisibleProgressBar() {
        for (int i = 0; i < imageUpload.arrayList.size(); i++) {

            imageUpload.arrayList.get(i).isloading = false;

        }
        notifyDataSetChanged();
    }

    public void setVisibleProgressBarForPosition(int pos) {
        // A pos outside the list changes nothing, but the redraw still happens.
        if(imageUpload.arrayList!=null && imageUpload.arrayList.size()>pos) {
            imageUpload.arrayList.get(pos).isloading = true;
        }
        notifyDataSetChanged();
    }

    /**
     * pos is one-based: pos 3 sets item index 2 to not loading and completed. A pos of 0 or beyond
     * the list changes no item.
     */
    public void ImageUploadCompleted(int pos) {
        int newPos=pos-1;
        for (int i = 0; i < imageUpload.arrayList.size(); i++) {
            if (newPos == i) {
                imageUpload.arrayList.get(i).isloading = false;
                imageUpload.arrayList.get(i).isCompleted = true;
                break;
            }

        }
        notifyDataSetChanged();
    }

    /**
     * Uses the same one-based numbering as ImageUploadCompleted, but sets isError, so the row
     * shows the error icon unless it is already completed.
     */
    public void ImageUploadError(int pos) {
        int newPos=pos-1;
        for (int i = 0; i < imageUpload.arrayList.size(); i++) {

            if (newPos == i) {
                imageUpload.arrayList.get(i).isloading = false;
                imageUpload.arrayList.get(i).isError = true;
                break;
            }

        }
        notifyDataSetChanged();
    }


    /**
     * Only items that are not completed are marked cancelled and errored, and each change triggers
     * its own redraw. When every item is already completed, nothing is redrawn.
     */
    public void ImageUploadCancelAll(int pos){

        for (int i = 0; i < imageUpload.arrayList.size(); i++) {
            if(!imageUpload.arrayList.get(i).isCompleted) {
                imageUpload.arrayList.get(i).isCancelAll = true;

                imageUpload.arrayList.get(i).isError = true;
                imageUpload.arrayList.get(i).isCompleted = false;
                imageUpload.arrayList.get(i).isloading = false;
                notifyDataSetChanged();
            }
        }


    }

}
