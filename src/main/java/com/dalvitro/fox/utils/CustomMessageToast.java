/*
 * Shows a full-width banner toast at the top of the screen, styled as success, error or warning,
 * and tints the hosting activity's status bar to match. The constructor picks color, icon and
 * duration and applies the tint immediately. show() adds tap-to-dismiss and schedules a status bar
 * reset, and cancel() resets it at once. The reset always restores colorPrimaryDark, not whatever
 * color the bar had before.
 */
package com.dalvitro.fox.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.dalvitro.fox.R;

public class CustomMessageToast extends Toast {

    /**
     * Milliseconds show() waits before resetting the status bar; LONG_DELAY applies to any
     * duration other than LENGTH_SHORT.
     */
    private static final int LONG_DELAY = 3767;
    private static final int SHORT_DELAY = 2000;

    public static final int NOTIFICATION_TYPE_SUCCESS = 1;
    public static final int NOTIFICATION_TYPE_ERROR = 2;
    public static final int NOTIFICATION_TYPE_WARNING = 3;
    /**
     * Kept as an Activity, not a plain Context, because the status bar color is set on its window.
     */
    private final Activity context;

    /**
     * Builds a banner toast showing the message and tints the status bar
     * to match the notification type.
     */
    public CustomMessageToast(final Activity context, String successMessage, int notificationType) {
        super(context);
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") final View layout = inflater.inflate(R.layout.auto_success_banner, null);

        View backgroundLayout = layout.findViewById(R.id.custom_toast_layout);
        TextView text = layout.findViewById(R.id.auto_success_text);
        ImageView imageView = (ImageView) layout.findViewById(R.id.iv_icon);
        text.setText(successMessage);

        setView(layout);
        setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP, 0, 0);
        // Starts as the warning color; the warning case relies on this because it never assigns
        // colorId.
        int colorId = R.color.toast_warning;

        switch (notificationType) {


            // default shares the success branch, so any unknown notification type renders as a
            // success banner.
            default:
            case NOTIFICATION_TYPE_SUCCESS:
                backgroundLayout.setBackgroundResource(R.color.toast_success);
                imageView.setImageResource(R.drawable.tick_icon_custom_new_foreground);
                text.setTextColor(Color.WHITE);
                setDuration(Toast.LENGTH_LONG);


                colorId = R.color.toast_success;

                break;

            case NOTIFICATION_TYPE_ERROR:
                // This branch leaves the text color as the layout defines it, while the other two
                // force white.
                imageView.setImageResource(R.drawable.tick_icon_custom_new_foreground);
                backgroundLayout.setBackgroundResource(R.color.toast_error);
                setDuration(Toast.LENGTH_LONG);

                colorId = R.color.toast_error;

                break;

            case NOTIFICATION_TYPE_WARNING:
                imageView.setImageResource(R.drawable.tick_icon_custom_new_foreground);
                backgroundLayout.setBackgroundResource(R.color.toast_warning);
                text.setTextColor(Color.WHITE);
                setDuration(Toast.LENGTH_LONG);

                break;
        }


        // setStatusBarColor exists only from Lollipop, so older devices show the banner without
        // tinting. The tint is applied when the toast is built, even if show() is never called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            context.getWindow().setStatusBarColor(ContextCompat.getColor(context, colorId));
        }

    }

    /**
     * click to hide toast immediately
     */
    private View.OnTouchListener hideTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            cancel();
            return true;
        }
    };

    @Override
    public void show() {
        super.show();
        View view = getView();
        // Touching the banner cancels it early, and the cancel override also resets the status
        // bar.
        view.setOnTouchListener(hideTouchListener);


        // Handler() binds to the calling thread's Looper, so show() must run on a thread that has
        // one. Every constructor branch sets LENGTH_LONG, so the delay is LONG_DELAY unless
        // setDuration is called again before show().
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                clearStatusBar();
            }
        }, getDuration() == Toast.LENGTH_SHORT ? SHORT_DELAY : LONG_DELAY);

    }

    @Override
    public void cancel() {
        // The delayed reset scheduled by show() still runs later and sets the same color a second
        // time.
        super.cancel();
        clearStatusBar();
    }

    private void clearStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            context.getWindow().setStatusBarColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        }
    }
}
