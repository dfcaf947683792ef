package com.dalvitro.fox.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView whose text fades in with show() and out with hide(), each over setDuration ms.
 */
public class SecretTextView extends AppCompatTextView {

    private int duration = 2500;

    public SecretTextView(Context context) {
        super(context);
    }

    public SecretTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void show() {
        setAlpha(0f);
        animate().alpha(1f).setDuration(duration).start();
    }

    public void hide() {
        animate().alpha(0f).setDuration(duration).start();
    }
}
