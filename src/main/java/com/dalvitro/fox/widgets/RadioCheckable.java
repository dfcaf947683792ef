package com.dalvitro.fox.widgets;

import android.view.View;
import android.widget.Checkable;

/**
 * This interface defines the additional designated methods for implementing a
 * checkable view.
 */
public interface RadioCheckable extends Checkable {
    // -------------------------- INNER CLASSES --------------------------

    public interface OnCheckedChangeListener {

        /**
         * Notification about item checked or unchecked
         *
         * @param checkable The checkable which checked state has changed.
         * @param isChecked  true means that item is now checked, otherwise
         *                  unchecked
         */
        void onCheckedChanged(View checkable, boolean isChecked);
    }

    // -------------------------- PUBLIC METHODS --------------------------

    /**
     * Adds an OnCheckedChangeListener
     *
     * @param listener {@link OnCheckedChangeListener} implementation
     */
    void addOnCheckChangeListener(RadioCheckable.OnCheckedChangeListener listener);

    /**
     * Removes an OnCheckedChangeListener
     *
     * @param listener {@link OnCheckedChangeListener} implementation
     */
    void removeOnCheckChangeListener(RadioCheckable.OnCheckedChangeListener listener);
}
