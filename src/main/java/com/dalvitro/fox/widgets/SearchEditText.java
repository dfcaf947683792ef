/*
 * Search field that, after any text change, shows a gray search icon on the left and adds a gray
 * cross on the right while it holds text. The text watcher swaps the drawables after every change.
 * The touch listener clears the text when a release lands near the cross, which sends the watcher
 * back to the icon-only state. It also sets a Roboto typeface from assets and, when the layout
 * gives a pattern, an input filter on each insertion.
 */
package com.dalvitro.fox.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.dalvitro.fox.R;

public class SearchEditText extends AppCompatEditText {

    Context context;
    int font_face = 0;
    /**
     * Empty by default; only the two-argument constructor can set it from the layout, and while it
     * is empty no filter is installed.
     */
    String pattern = "";

    public SearchEditText(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Only attributes present in the layout are visited.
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
        // Recycled before init(); font_face and pattern already hold the values it needs.
        mTypedValue.recycle();
        init();

    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init() {
        // In the layout editor preview nothing below runs: no watcher, no touch listener, no asset
        // font.
        if (this.isInEditMode()) {

            return;
        }
        // The touch hit test reads the width of the cross that this watcher puts in the right
        // slot, so the two only work together.
        addTextChangedListener(txt_watcher);
        setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // 20 px of slack. With getWidth() 1000 and a 40 px cross, a release at view
                        // X 940 or more clears. With no right drawable, the exception is swallowed
                        // and the touch passes through.
                        if (event.getX() + 20 >= getWidth()
                                - (getCompoundDrawables()[(2)].getBounds()
                                .width())) {
                            // Clearing fires the watcher with empty text, which drops the cross
                            // and leaves only the search icon.
                            setText("");
                            // Consuming the release keeps the default touch handling from running
                            // for it.
                            return true;
                        }
                    }
                } catch (Exception e) {

                }
                return false;
            }
        });

        // 0 Regular, 1 Light, 2 Medium, 3 Black, 4 Bold; any other value gets Medium.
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
                // setFilters replaces the entire filter array, so filters set earlier, such as a
                // length limit from the layout, are dropped.
                setFilters(new InputFilter[]{new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        String patternData = source.toString().substring(start, end);
                        // The whole chunk must match the pattern. With [a-z ]*, a pasted "ab1"
                        // from a SpannableStringBuilder becomes "ab", and a plain String source
                        // becomes "". A matching chunk returns null and is kept unchanged.
                        return patternData.matches(pattern) ? null : (source instanceof SpannableStringBuilder ? patternData.replaceAll("[\\d]", "") : "");
                    }
                }});
            } catch (Exception e) {
                Log.e("SearchPatient", "" + e.toString());
            }
        }
    }

    private TextWatcher txt_watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence cs, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence cs, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable.length() > 0) {
                // The drawables are reloaded on every change and set with their intrinsic bounds,
                // which the hit test reads as the cross width.
                Drawable img = getContext().getResources().getDrawable(
                        R.drawable.icon_cross_grey);
                Drawable img1 = getContext().getResources().getDrawable(
                        R.drawable.icon_search_gray);
                setCompoundDrawablesWithIntrinsicBounds(img1, null, img, null);
            } else {

                Drawable img1 = getContext().getResources().getDrawable(
                        R.drawable.icon_search_gray);
                // With empty text only the search icon remains; the right slot is null, so taps
                // there are not consumed.
                setCompoundDrawablesWithIntrinsicBounds(img1, null, null, null);

            }

        }
    };
}
