/*
 * Makes checking one RadioCheckable child uncheck the others. addView attaches one shared listener
 * to each such direct child, and when a child reports being checked, that listener unchecks its
 * siblings and then notifies the group's listener. The updating flag keeps the callbacks raised by
 * those unchecks from starting another pass.
 */
package com.dalvitro.fox.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Group of RadioCheckable children (RRadioButton) of which at most one is checked: checking one
 * unchecks the others and tells the listener which child, by its id, is now checked.
 */
public class RRadioGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(View group, View button, boolean isChecked, int checkedId);
    }

    private OnCheckedChangeListener onCheckedChangeListener;
    /**
     * True while siblings are being unchecked, so callbacks raised during that pass are ignored.
     */
    private boolean updating = false;

    private final RadioCheckable.OnCheckedChangeListener childListener = new RadioCheckable.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(View checkable, boolean isChecked) {
            // Unchecks are ignored, so only a newly checked child triggers the pass and the
            // notification.
            if (updating || !isChecked) {
                return;
            }
            updating = true;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != checkable && child instanceof RadioCheckable) {
                    ((RadioCheckable) child).setChecked(false);
                }
            }
            updating = false;
            if (onCheckedChangeListener != null) {
                // The group's listener gets isChecked true and the child's view id, after every
                // sibling is already unchecked.
                onCheckedChangeListener.onCheckedChanged(RRadioGroup.this, checkable, true, checkable.getId());
            }
        }
    };

    public RRadioGroup(Context context) {
        super(context);
    }

    public RRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The other addView overloads and XML inflation end here, so each direct RadioCheckable child
     * gets the listener, but nested ones do not.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof RadioCheckable) {
            ((RadioCheckable) child).addOnCheckChangeListener(childListener);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }
}
