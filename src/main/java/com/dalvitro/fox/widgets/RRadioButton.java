/*
 * Radio button that keeps its own list of check listeners and calls them only when setChecked
 * actually changes the state, which is how RRadioGroup learns that a child was checked.
 */
package com.dalvitro.fox.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Radio button of an RRadioGroup: tells its listeners when its checked state changes.
 */
public class RRadioButton extends AppCompatRadioButton implements RadioCheckable {

    private final List<RadioCheckable.OnCheckedChangeListener> listeners = new ArrayList<>();

    public RRadioButton(Context context) {
        super(context);
    }

    public RRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean checked) {
        // Read before the superclass call, because afterwards isChecked already returns the new
        // state.
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        // the superclass constructor calls setChecked before the list exists
        if (changed && listeners != null) {
            // Iterates a copy, so a listener may add or remove listeners during the callback
            // without a concurrent modification error.
            for (RadioCheckable.OnCheckedChangeListener listener : new ArrayList<>(listeners)) {
                listener.onCheckedChanged(this, checked);
            }
        }
    }

    @Override
    public void addOnCheckChangeListener(RadioCheckable.OnCheckedChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeOnCheckChangeListener(RadioCheckable.OnCheckedChangeListener listener) {
        listeners.remove(listener);
    }
}
