/*
 * Text view that sets one of five bundled Roboto typefaces from assets and turns a null or empty
 * setText argument into "". Only the two-argument constructor reads font_face; the others leave it
 * at 0, which means Regular. Unlike the other widgets shown, init() here has no edit mode check,
 * so the asset font is also loaded in the layout editor preview.
 */
package com.dalvitro.fox.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.dalvitro.fox.R;

public class RTextView extends AppCompatTextView {

    Context context;
    /**
     * 0 unless the layout sets it; read only once, by init() during construction.
     */
    int font_face = 0;
    public int textId;

    public RTextView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public RTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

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
        // The attribute value is already copied into font_face, so the array can be recycled
        // before init() runs.
        mTypedValue.recycle();
        init();

    }

    public RTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // TextUtils.isEmpty is true for both null and "", so a null argument reaches super as ""
        // and never as null. Example: setText(null) shows an empty field.
        super.setText(TextUtils.isEmpty(text) ? "" : text, type);
    }

    private void init() {
        // 0 Regular, 1 Light, 2 Medium, 3 Black, 4 Bold; any other value, such as 8, falls back to
        // RobotoRegular.ttf.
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
                        "roboto/RobotoRegular.ttf"));
                break;
        }
    }

}
