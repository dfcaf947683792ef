/*
 * ImageView that clips its drawing to the largest circle centred in the view, rebuilding the path
 * on each draw so that size changes are followed.
 */
package com.dalvitro.fox.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that draws its image clipped to a circle (profile pictures).
 */
public class RCircularImageView extends AppCompatImageView {

    private final Path circle = new Path();

    public RCircularImageView(Context context) {
        super(context);
    }

    public RCircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        circle.reset();
        // The radius is half the shorter side: a 100 by 60 view gets a circle of radius 30 centred
        // at (50, 30).
        circle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(circle);
        super.onDraw(canvas);
        canvas.restore();
    }
}
