/*
 * Edit text that sets a bundled Roboto typeface from assets and clears its text when a release
 * lands on the right compound drawable. When a pattern attribute is given, it also filters each
 * insertion. Only the two-argument constructor reads font_face and pattern from the layout before
 * init() runs; the other constructors keep the field defaults, which give Regular and no filter.
 * No text watcher is attached, so the right drawable is only whatever the layout or a caller sets.
 */
package com.dalvitro.fox.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.dalvitro.fox.R;

public class EditText_WihoutCross extends AppCompatEditText {

    /**
     * Stored in every constructor before init() is called, because init() loads the font file
     * through this context's assets.
     */
    Context context;
    int font_face = 0;
    /**
     * Regular expression that every inserted chunk must fully match; while it stays empty, no
     * input filter is installed.
     */
    String pattern = "";

    public EditText_WihoutCross(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public EditText_WihoutCross(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Only attributes set in the layout are visited.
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

                case R.styleable.util_pattern:
                    pattern = mTypedValue.getString(attr);
                default:
                    break;
            }
        }
        // The array goes back to the pool here and must not be read afterwards, so init() works
        // only from the copied fields.
        mTypedValue.recycle();
        init();

    }

    public EditText_WihoutCross(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init() {
        // In the layout editor preview this skips the touch listener and asset font loading,
        // leaving the default typeface.
        if (this.isInEditMode()) {

            return;
        }

        setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Release hit test with 20 px of slack. With getWidth() 1000 and a 40 px
                        // right drawable, any local X from 940 up clears. Without a right drawable,
                        // index 2 is null and the exception is swallowed, so the touch falls
                        // through.
                        if (event.getX() + 20 >= getWidth()
                                - (getCompoundDrawables()[(2)].getBounds()
                                .width())) {
                            // Returning true consumes the release, so the view's own touch
                            // handling does not run for it.
                            setText("");
                            return true;
                        }
                    }
                } catch (Exception e) {

                }
                return false;
            }
        });

        // font_face 0 to 4 selects Regular, Light, Medium, Black or Bold; any other value, for
        // example 7, gets RobotoMedium.ttf.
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

        if (!pattern.equals("")) {
            try {
                // setFilters replaces the whole filter array, so any filter installed earlier,
                // such as a length limit from the layout, no longer applies.
                setFilters(new InputFilter[]{new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        String patternData = source.toString().substring(start, end);
                        // String.matches needs the whole chunk to match. With pattern [a-z]*, a
                        // typed "a" returns null and is kept as is. A pasted "a1b" arriving as a
                        // SpannableStringBuilder becomes "ab", while a plain String source is
                        // dropped to "". The stripped result is not tested against the pattern
                        // again.
                        return patternData.matches(pattern) ? null : (source instanceof SpannableStringBuilder ? patternData.replaceAll("[\\d]", "") : "");
                    }
                }});
            } catch (Exception e) {
                Log.e("SearhPatient", "" + e.toString());
            }
        }
    }
}
