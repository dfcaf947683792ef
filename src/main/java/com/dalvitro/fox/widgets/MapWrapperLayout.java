/*
 * RelativeLayout with no behavior of its own; the two constructors cover creation from code and
 * inflation from XML attributes.
 */
package com.dalvitro.fox.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Container of a map view (R.id.maplayout).
 */
public class MapWrapperLayout extends RelativeLayout {

    public MapWrapperLayout(Context context) {
        super(context);
    }

    public MapWrapperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
