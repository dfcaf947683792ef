// Stand-in for the Glide slider library's text slide (com.glide.slider.library.slidertypes),
// which no registry here serves: the image fills the slide and the description sits in a dark band
// along its bottom.
package com.glide.slider.library.slidertypes;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.glide.slider.library.animations.DescriptionAnimation;

public class TextSliderView extends BaseSliderView {

    public TextSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        // Builds the slide in code, unlike the library, which inflates it from its own layout
        // resource; the caption band is found by DESCRIPTION_TAG here rather than by a view id.
        FrameLayout page = new FrameLayout(mContext);
        ImageView image = new ImageView(mContext);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ProgressBar progress = new ProgressBar(mContext);
        page.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView description = new TextView(mContext);
        description.setTag(DescriptionAnimation.DESCRIPTION_TAG);
        description.setText(getDescription());
        description.setTextColor(Color.WHITE);
        description.setBackgroundColor(0x99000000);
        int pad = Math.round(8 * mContext.getResources().getDisplayMetrics().density);
        description.setPadding(pad, pad, pad, pad);
        description.setVisibility(getDescription() == null ? View.GONE : View.VISIBLE);
        page.addView(description, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        bindImage(page, image, progress);
        return page;
    }
}
