/*
 * Edit text with a tappable clear cross on the right, a Roboto typeface from assets, an optional
 * pattern input filter, and a callback when Back is released before the IME handles it. After each
 * change, the text watcher decides whether the cross is shown, reading the view tag,
 * isShowingRightDrawable and General.isEditable. The touch listener clears the text when a release
 * lands on that drawable, and the resulting empty text makes the watcher remove the drawables
 * again. Attributes are read only in the two-argument constructor.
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
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.event.EventListener;

public class REditText extends AppCompatEditText {

    Context context;
    /**
     * Notified from onKeyPreIme; when it is null, Back releases are simply passed on.
     */
    private EventListener.BackPressedListener mOnImeBack;
    int font_face = 0;
    String pattern = "";
    /**
     * When false, text changes that leave the field non-empty keep whatever drawables are already
     * set; emptying the field still removes them all.
     */
    private boolean isShowingRightDrawable = true;

    public REditText(Context context) {
        super(context);
        this.context = context;
        init();
    }

    /**
     * Only attributes present in the layout are visited.
     */
    public REditText(Context context, AttributeSet attrs) {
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

                case R.styleable.util_pattern:
                    pattern = mTypedValue.getString(attr);
                default:
                    break;
            }
        }
        mTypedValue.recycle();
        init();

    }

    public REditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public void setShowingRightDrawable(boolean isShowingRightDrawable) {
        this.isShowingRightDrawable = isShowingRightDrawable;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {

        // Only the release of Back fires, so one press notifies the listener once.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            // Back key released: notify the listener
            if (mOnImeBack != null) {
                mOnImeBack.onImeBack(this);
            }
        }
        // The listener does not consume the key; super still receives it, so the default Back
        // handling runs as usual.
        return super.onKeyPreIme(keyCode, event);
    }

    public void setBackPressedListener(EventListener.BackPressedListener listener) {
        this.mOnImeBack = listener;
    }

    private void init() {

        // setPrivateImeOptions holds a single string, so the second call replaces the first. Both
        // run before the edit mode check, so the preview gets them too.
        setPrivateImeOptions("nm,com.google.android.inputmethod.latin.noMicrophoneKey");
        setPrivateImeOptions("nm");

        if (this.isInEditMode()) {

            return;
        }
        // txt_watcher is already assigned here, because field initializers run right after super()
        // returns and before any constructor body calls init().
        addTextChangedListener(txt_watcher);

        setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        int[] location = new int[2];
                        v.getLocationOnScreen(location);
                        // Compares screen coordinates and treats twice the drawable's width as the
                        // hit zone. Example: a view at screen X 100, 600 px wide, with a 30 px
                        // cross clears on any release at raw X 640 or more. With no right drawable
                        // the array slot is null; the exception is swallowed and the touch is not
                        // consumed.
                        if (event.getRawX() >= location[0] + v.getWidth() - 2 * ((getCompoundDrawables()[(2)].getBounds()
                                .width()))) {
                            // Focus is requested before clearing, so the field ends up focused
                            // even if the tap arrived while it was not.
                            requestFocus();
                            // Clear the text when the right drawable is tapped
                            setText("");

                            return true;
                        }
                    }
                } catch (Exception e) {

                }
                return false;
            }
        });

        // font_face 0 to 4 picks Regular, Light, Medium, Black or Bold; any other value gets
        // Medium.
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
                // setFilters replaces the entire filter array, so any earlier filter, such as a
                // length limit from the layout, is dropped.
                setFilters(new InputFilter[]{new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        String patternData = source.toString().substring(start, end);
                        // The whole chunk must match. With pattern [0-9]*, a typed "5" is kept via
                        // null. A pasted "x5" from a SpannableStringBuilder becomes "x" with its
                        // digits removed, while a plain String source is replaced by "".
                        return patternData.matches(pattern) ? null : (source instanceof SpannableStringBuilder ? patternData.replaceAll("[\\d]", "") : "");
                    }
                }});
            } catch (Exception e) {
                Log.e("SearhPatient", "" + e.toString());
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
            // A non-empty field may get the cross; an empty one loses all four compound drawables,
            // including any left icon.
            if (editable.length() > 0) {

                if (isShowingRightDrawable) {
                    // A view tagged removeCross never shows a drawable while it holds text,
                    // whatever the other flags say.
                    if (getTag() != null && getTag().equals("removeCross")) {
                        setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        return;
                    }

                    // The shared flag is read at each change, so a new value takes effect on a
                    // field only at its next text change.
                    if (General.isEditable) {
                        Drawable img = getContext().getResources().getDrawable(R.drawable.cross_drawable);

                        setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
                        setCompoundDrawablePadding(3);
                    } else {
                        setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                }
            } else {

                setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

            }

        }
    };
}
