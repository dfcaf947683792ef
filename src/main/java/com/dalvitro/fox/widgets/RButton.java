/*
 * The attribute is read only by the two-argument constructor, which is the one used when inflating
 * from XML; the other two constructors keep font_face at 0 and so get Regular. Each constructor
 * stores the context first because init() loads the font file from its assets.
 */
package com.dalvitro.fox.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.dalvitro.fox.R;

/**
 * Button that sets a bundled Roboto face chosen by the styleable attribute font_face.
 */
public class RButton extends AppCompatButton {

    Context context;
    /**
     * Stays 0 unless the layout overrides it; field initializers run after super() returns, which
     * is why the read loop comes after super().
     */
    int font_face = 0;

    public RButton(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public RButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Only attributes set in the layout are visited, and only the font face is read.
        TypedArray mTypedValue = context.obtainStyledAttributes(attrs,
                R.styleable.util);
        final int N = mTypedValue.getIndexCount();
        for (int i = 0; i < N; ++i) {
            int attr = mTypedValue.getIndex(i);
            switch (attr) {

                case R.styleable.util_font_face:
                    font_face = mTypedValue.getInt(attr,
                            0);
                    break;
                default:
                    break;
            }
        }
        // Recycled before init(); font_face already holds the value, so nothing needs the array
        // afterwards.
        mTypedValue.recycle();
        init();

    }

    public RButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        // Returns before any asset is loaded in the layout editor preview, leaving the platform
        // default typeface.
        if (this.isInEditMode()) {

            return;
        }

        // 0 Regular, 1 Light, 2 Medium, 3 Black, 4 Bold. Values outside 0 to 4 fall back to
        // Medium, not Regular; font_face 7 gives RobotoMedium.ttf.
        switch (font_face) {
            case 0:
                setTypeface(Typeface.createFromAsset(context.getAssets(),
                        "roboto/RobotoRegular.ttf"));
                break;
            case 1:
                setTypeface(Typeface.createFromAsset(context.getAssets(),
                        "roboto/RobotoLight.ttf"));
                break;
            case 2:
                setTypeface(Typeface.createFromAsset(context.getAssets(),
                        "roboto/RobotoMedium.ttf"));
                break;
            case 3:
                setTypeface(Typeface.createFromAsset(context.getAssets(),
                        "roboto/RobotoBlack.ttf"));
                break;
            case 4:
                setTypeface(Typeface.createFromAsset(context.getAssets(),
                        "roboto/RobotoBold.ttf"));
                break;

            default:
                setTypeface(Typeface.createFromAsset(context.getAssets(),
                        "roboto/RobotoMedium.ttf"));
                break;
        }
    }

}
