// Stand-in for the Glide slider library's description animation (com.glide.slider.library),
// which no registry here serves: the caption of the slide that comes into view slides up from the
// slide's bottom edge.
package com.glide.slider.library.animations;

import android.view.View;

public class DescriptionAnimation {

    /** The tag of a slide's caption band. */
    public static final String DESCRIPTION_TAG = "description_layout";

    public void onNextItemAppear(View slide) {
        View description = slide.findViewWithTag(DESCRIPTION_TAG);
        if (description != null) {
            description.setTranslationY(description.getHeight());
            description.animate().translationY(0).setDuration(400).start();
        }
    }
}
