/*
 * Builds a map-marker view: it inflates the marker layout into this frame, fills the title text
 * and sets the marker image. The text is the given string plus an optional bracketed suffix on a
 * new line, built from the provider code and/or colour. The image is either the plain marker
 * drawable or a copy of it with a count drawn on top, produced by makeBitmap. The constructors
 * that take only a Context and attributes never call init, so on those instances the image and
 * title stay null until init is called.
 */
package com.dalvitro.fox.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvitro.fox.R;

public class CustomMarkerView extends FrameLayout {

    private ImageView mImage;
    private TextView mTitle,mTvCount;
    private String mColor;

    public CustomMarkerView(Context context) {
        super(context);
    }

    public CustomMarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomMarkerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomMarkerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Builds the marker in one step by passing every argument straight to init, so the view is
     * filled as soon as it is constructed.
     */
    public CustomMarkerView(Context mContext, String mStr,String ProviderCode,int mMarker,boolean isForCounter,int mCount,String mColor) {
        super(mContext);
        init(mContext, mStr,ProviderCode,mMarker,isForCounter,mCount,mColor);
    }

    /**
     * Title and image sit in separate try blocks, so an exception while building the text does not
     * stop the image from being set, and the reverse also holds.
     */
    public void init(Context mContext, String mStr,String ProviderCode,int mMarker,boolean isForCounter,int mCount,String mColor) {
        try {
            View view = View.inflate(mContext, R.layout.marker, this);
            mImage = (ImageView) view.findViewById(R.id.marker_image);
            mTitle = (TextView) view.findViewById(R.id.marker_title);
            measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

            try {
                // With no colour, the provider code alone becomes the suffix, as in "Depot" +
                // newline + " [P7]". With a colour and no code the suffix is " [red]". With both
                // it is "[P7 red]", which has no leading space.
                if (TextUtils.isEmpty(mColor)) {
                    if (!TextUtils.isEmpty(ProviderCode) && ProviderCode!=null) {
                        mTitle.setText(mStr + System.getProperty("line.separator") + " [" + ProviderCode + "]");
                    } else {
                        mTitle.setText(mStr);
                    }
                } else {
                    if (TextUtils.isEmpty(ProviderCode)) {
                        mTitle.setText(mStr + System.getProperty("line.separator") + " [" +  mColor + "]");
                    } else {
                        String mBracketColor = "["+ProviderCode + " " + mColor+"]";
                        mTitle.setText(mStr + System.getProperty("line.separator") + mBracketColor);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // In counter mode the count is turned into text and drawn onto the marker
                // resource; otherwise that same resource id is shown as it is.
                if (isForCounter) {
                    mImage.setImageBitmap(makeBitmap(mContext, mCount+"", mMarker));
                } else {
                    mImage.setImageResource(mMarker);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a mutable copy of the marker drawable with white text drawn at half its height. The
     * horizontal start is width/2.5 for a one-character string and width/3.5 for longer strings,
     * so longer text begins further left. For a bitmap 100 px wide, that is x = 40 for "7" and x =
     * 28 for "12".
     */
    public Bitmap makeBitmap(Context context, String text, int mMarker){

        if(text.length()==1)
        {
            Resources resources = context.getResources();
            float scale = resources.getDisplayMetrics().density;
            Bitmap bitmap = BitmapFactory.decodeResource(resources, mMarker);
            // Canvas can only draw into a mutable bitmap, so the decoded resource is copied as a
            // mutable ARGB_8888 bitmap before any drawing.
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            // new antialised Paint
            Canvas canvas = new Canvas(bitmap);
            // The text size is 16 scaled by display density, so it is 32 px at density 2.0.
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // text color - white
            paint.setColor(Color.parseColor("#ffffff"));
            // text size in pixels
            paint.setTextSize(16 * scale);
            // text shadow
            paint.setShadowLayer(1f, 0f, 1f, Color.WHITE);
            // draw text near the Canvas center
            Rect bounds = new Rect();
            paint.getTextBounds(text, 0, text.length(), bounds);

            // drawText treats the y value as the text baseline, so the glyphs sit just above the
            // vertical midpoint.
            canvas.drawText(text, (int) (bitmap.getWidth()/2.5),(bitmap.getHeight() / 2), paint);

            return bitmap;
        }
        else
        {
            Resources resources = context.getResources();
            float scale = resources.getDisplayMetrics().density;
            Bitmap bitmap = BitmapFactory.decodeResource(resources, mMarker);
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            // new antialised Paint
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // text color - white
            paint.setColor(Color.parseColor("#ffffff"));
            // text size in pixels
            paint.setTextSize(16 * scale);
            // text shadow
            paint.setShadowLayer(1f, 0f, 1f, Color.WHITE);
            // draw text near the Canvas center
            Rect bounds = new Rect();
            paint.getTextBounds(text, 0, text.length(), bounds);

            // A smaller divisor than the one-character case moves the start left to make room for
            // two or more digits.
            canvas.drawText(text, (int) (bitmap.getWidth()/3.5),(bitmap.getHeight() / 2), paint);

            return bitmap;
        }
    }
}
