/*
 * Shows a caller-supplied view inside a PopupWindow placed next to an anchor view, with a triangle
 * arrow pointing at the anchor. displayPopup inflates a fresh frame made of a margined container
 * and four arrow strips (top, left, right, bottom), puts the content inside, and measures it. It
 * then chooses either side placement (through getleft or getright) or above/below/center
 * placement. showArrow adds a rotated triangle to the matching strip, and the window is shown at
 * absolute screen coordinates. Flags come from the constructors and margins from the setters, and
 * both are read only when displayPopup runs, so they must be set before it is called. getDPI casts
 * the context to Activity, so the context has to be an Activity.
 */
package com.dalvitro.fox.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.BadTokenException;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.MainActivity;

public class DisplayPopup {
    private Context context;
    private RelativeLayout rlyout_top, rlyout_left, rlyout_right, rlyout_bottom, rlyout_container;
    private WindowManager mWindowManager;
    /**
     * Extra offsets in dp, added only when non-zero. topArrowMargin moves the arrow in the top
     * strip (case 2) and bottomArrowMargin moves the one in the bottom strip (case 1).
     */
    int topArrowMargin = 0;
    int bottomArrowMargin = 0;
    /**
     * isleft and isright pick side placement; both true lets the anchor's X decide. isbelow forces
     * the popup below the anchor, iscenter selects the side-arrow center layout, and isresizewidow
     * set true skips the soft-input resize mode.
     */
    private boolean isleft = false, isright = false, iswhite = false, isbelow = false, iscenter = false, isarrow_show = true, isresizewidow = false, IS_RED = false;
    /**
     * mTop, mLeft, mRight and mBottom are raw pixel margins for the container. MarginTop and
     * MarginBottom are dp values taken off the vertical offset of the left-strip arrow (case 3)
     * and the right-strip arrow (case 4).
     */
    private int mTop = 0, mLeft = 0, mRight = 0, mBottom = 0, popupWidth = 0, popupHeight = 0, MarginTop = 0, MarginBottom = 0;
    /**
     * When set, the popup is shown with Gravity.TOP at x 0, so only the computed top is used.
     */
    private boolean verticalPopupNeedsCentre = false;

    public DisplayPopup(Context mContext) {
        this.context = mContext;
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
    }

    public DisplayPopup(Context mContext, boolean verticalPopupNeedsCentre) {
        this.context = mContext;
        this.verticalPopupNeedsCentre = verticalPopupNeedsCentre;
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
    }

    public DisplayPopup(Context mContext, boolean isleft, boolean isright, boolean iswhite) {
        this.context = mContext;
        this.isleft = isleft;
        this.isright = isright;
        this.iswhite = iswhite;
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * isleft and isright are always stored as false here, whatever is passed in, so popups from
     * this constructor always go through the above/below/center path.
     */
    public DisplayPopup(Context mContext, boolean isleft, boolean isright, boolean iswhite, boolean iscenter, boolean isbelow) {
        this.context = mContext;
        this.isleft = false;
        this.isright = false;
        this.iswhite = iswhite;
        this.iscenter = iscenter;
        this.isbelow = isbelow;
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Every call inflates a new frame, so arrow strips from earlier calls are never reused. Any
     * exception, including BadTokenException when the window token is gone, is caught and printed,
     * and nothing is shown.
     */
    public void displayPopup(View mParentView, final View mPullDownView, View mPopupView, final PopupWindow mPopupWindow) {
        try {
            int[] location = new int[2];
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = inflater.inflate(R.layout.displaypopup, null);

            rlyout_top = (RelativeLayout) popupView.findViewById(R.id.rlyout_top);
            rlyout_left = (RelativeLayout) popupView.findViewById(R.id.rlyout_left);
            rlyout_right = (RelativeLayout) popupView.findViewById(R.id.rlyout_right);
            rlyout_bottom = (RelativeLayout) popupView.findViewById(R.id.rlyout_bottom);
            rlyout_container = (RelativeLayout) popupView.findViewById(R.id.rlyout_container);
            // The container margins are in pixels and are applied as given; the setter values are
            // not converted from dp.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rlyout_container.getLayoutParams();
            lp.topMargin = mTop;
            lp.bottomMargin = mBottom;
            lp.leftMargin = mLeft;
            lp.rightMargin = mRight;
            rlyout_container.setLayoutParams(lp);
            rlyout_container.requestLayout();

            // The bottom arrow strip also gets mTop as its top margin. This is why an above-anchor
            // placement subtracts mTop twice.
            RelativeLayout.LayoutParams FilterBottomParams = (RelativeLayout.LayoutParams) rlyout_bottom.getLayoutParams();
            FilterBottomParams.topMargin = mTop;
            rlyout_bottom.setLayoutParams(FilterBottomParams);
            rlyout_bottom.requestLayout();

            // A content view that already has a parent makes addView throw IllegalStateException.
            // The outer catch then swallows it and no popup appears.
            rlyout_container.addView(mPopupView);

            mPullDownView.getLocationOnScreen(location);

            popupView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mPopupWindow.setContentView(popupView);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Adjust-resize is the default, so the popup shrinks when the keyboard opens.
            // setisresize(true) turns this off.
            if (!isresizewidow)
                mPopupWindow.setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            int popuptop = 0, stretch = 0, popupleft = 0;
            // A content view whose tag ends in "preset" keeps whatever width the caller already
            // gave the window; any other content view gets wrap-content.
            if (!(mPopupView.getTag() != null && mPopupView.getTag().toString().endsWith("preset"))) {
                mPopupWindow.setWidth(LayoutParams.WRAP_CONTENT);
            }
            mPopupWindow.setHeight(LayoutParams.WRAP_CONTENT);
            // The anchor bounds in screen coordinates. Every position computed below is relative
            // to this rectangle.
            Rect location1 = new Rect(location[0], location[1], location[0] + mPullDownView.getWidth(),
                    location[1] + mPullDownView.getHeight());
            // Measuring with UNSPECIFIED gives the content's natural size. These sizes drive every
            // fit test below.
            mPopupView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int popupTotalWidth = mPopupView.getMeasuredWidth();
            int popupTotalHeight = mPopupView.getMeasuredHeight();
            int screenWidth = mWindowManager.getDefaultDisplay().getWidth();
            int screenHeight = mWindowManager.getDefaultDisplay().getHeight();

            // When both sides are requested, an anchor whose X within its parent is in the left
            // half of MainActivity.Swidth gets the popup on its right, and otherwise on its left.
            boolean left = isleft, right = isright;
            if ((left) && right) {
                if (mPullDownView.getX() <= MainActivity.Swidth / 2) {
                    right = true;
                    left = false;
                } else {
                    left = true;
                    right = false;
                }
            }
            // getleft and getright return {left, top, arrow offset, arrow type}. If an exception
            // occurs they return zeros, and arrow type 0 matches no case in showArrow, so no arrow
            // is drawn.
            if (left) {
                int[] location2 = getleft(location1, screenWidth, screenHeight, mPullDownView, popupTotalWidth, popupTotalHeight);
                popupleft = location2[0];
                popuptop = location2[1];
                stretch = location2[2];
                int arrow = location2[3];
                showArrow(arrow, stretch);
            }

            if (right) {
                int[] location2 = getright(location1, screenWidth, screenHeight, mPullDownView, popupTotalWidth, popupTotalHeight);
                popupleft = location2[0];
                popuptop = location2[1];
                stretch = location2[2];
                int arrow = location2[3];
                showArrow(arrow, stretch);
            }

            // stretch is the anchor's center X measured from the popup's left edge, which is where
            // the arrow tip goes. Example: anchor 900–1000, popup width 300, screen 1080. The
            // popup would overflow, so it is right-aligned to give popupleft 700 and stretch 950 −
            // 700 = 250.
            if (!left && !(right)) {
                // A popup wider than the anchor is right-aligned with the anchor's right edge. A
                // narrower one is centred on the anchor. Either result is clamped at 0 on the
                // left.
                if (location1.left + popupTotalWidth > screenWidth) {

                    if (mPullDownView.getWidth() < popupTotalWidth) {
                        popupleft = (location1.right - popupTotalWidth);
                        popupleft = popupleft + 0;
                    } else {
                        popupleft = (location1.left + ((mPullDownView.getWidth()) - popupTotalWidth) / 2);
                    }

                    if (popupleft < 0)
                        popupleft = 0;
                    stretch = location1.centerX() - popupleft;
                } else {
                    // If the popup fits from the anchor's left edge, it is centred on the anchor.
                    // If that centring pushes it past the right screen edge, its left edge is
                    // aligned with the anchor's left edge instead. Example: anchor left 100, width
                    // 60, popup 200 gives popupleft 100 − 70 = 30 and stretch 100.
                    if (mPullDownView.getWidth() >= popupTotalWidth) {
                        popupleft = (location1.centerX() - (popupTotalWidth / 2));
                        popupleft = popupleft + 0;
                    } else {
                        if (mPullDownView.getWidth() < popupTotalWidth) {
                            popupleft = (location1.left - ((popupTotalWidth - (mPullDownView.getWidth())) / 2));
                            popupleft = popupleft + 0;
                            if (popupleft + popupTotalWidth > screenWidth) {
                                popupleft = location1.left;
                            }
                        }
                    }
                    stretch = location1.centerX() - popupleft;
                }

                // Placing the popup above the anchor needs the space above, minus 80 dp, to exceed
                // the space below. Otherwise, or when isbelow is set, the popup goes below.
                int spaceBelow = screenHeight - location1.bottom;
                boolean spaceAbove = location1.top - getDPI(80) > spaceBelow;
                // set when the popup does not fit fully above or below the anchor
                boolean halfOffset = false;

                // Above the anchor, the popup's bottom sits 18 dp plus 2·mTop above the anchor
                // top, which leaves room for the down-pointing arrow strip. If the popup is taller
                // than the space above, it is centred on the anchor's top edge instead.
                if (spaceAbove && !isbelow) {
                    if (popupTotalHeight <= location1.top) {
                        popuptop = location1.top - popupTotalHeight - getDPI(18) - mTop * 2;
                    } else {
                        popuptop = (location1.top - popupTotalHeight / 2);
                        halfOffset = true;
                    }
                } else {
                    // Below the anchor, the popup starts 30 dp above the anchor's bottom edge. If
                    // it is taller than the space below, it is centred on that edge instead.
                    popuptop = location1.bottom - getDPI(30);
                    if (popupTotalHeight > spaceBelow) {
                        popuptop = (location1.bottom - popupTotalHeight / 2);
                        halfOffset = true;
                    }
                }

                int arrow = 0;
                // Center mode ignores the vertical choice above. The popup top is half the popup
                // height as an absolute screen Y, the popup starts 45 dp left of the anchor's
                // right edge, and the arrow goes in the left strip (3) or right strip (4)
                // depending on the anchor's half of the screen.
                if (iscenter) {
                    if (mPullDownView.getX() <= MainActivity.Swidth / 2)
                        arrow = 3;
                    else
                        arrow = 4;
                    popuptop = popupTotalHeight / 2;

                    popupleft = location1.right - getDPI(45);
                    stretch = location1.bottom - popupTotalHeight / 2 - mPullDownView.getHeight();
                } else if (halfOffset) {
                    // place the popup beside the anchor with a side arrow
                    if (location1.right >= screenWidth / 2 && location1.left + popupTotalWidth <= screenWidth) {
                        // For an anchor whose right edge is in the right half, and where the popup
                        // still fits from the anchor's left edge, the popup is centred on half of
                        // the anchor's right X and gets a right-strip arrow.
                        popupleft = location1.right / 2 - popupTotalWidth / 2;
                        stretch = popupTotalHeight / 2 - location1.height() + getDPI(5);
                        arrow = 4;
                    } else if (location1.right == screenWidth || location1.left + popupTotalWidth >= screenWidth) {
                        popupleft = location1.left - popupTotalWidth;
                        stretch = location1.centerY();
                        arrow = 3;
                    } else {
                        // This case keeps the stretch value from the horizontal step and reuses it
                        // as the vertical offset for the right-strip arrow.
                        popupleft = location1.right - getDPI(45);
                        arrow = 4;
                    }
                }
                // In a plain above/below placement, arrow 1 (bottom strip, pointing down) is used
                // when the popup is above the anchor, and arrow 2 (top strip) when it is below.
                if (!halfOffset && !iscenter) {
                    showArrow(spaceAbove && !isbelow ? 1 : 2, stretch);
                } else {
                    showArrow(arrow, stretch);
                }
            }
            // In vertical-centre mode the computed left is discarded and only the top is used.
            try {
                if (verticalPopupNeedsCentre) {
                    default_show_at_Locatoion_Vertical(mParentView, popupleft, popuptop, mPopupWindow);
                } else {
                    default_show_at_Locatoion(mParentView, popupleft, popuptop, mPopupWindow);
                }
            } catch (BadTokenException e) {
                e.printStackTrace();
            }
        } // end try
        catch (BadTokenException e) {
            e.printStackTrace();
            System.out.println("Display Popup : BadTokenException -> " + e);
        } // end catch
        catch (Exception e) {
            e.printStackTrace();
        } // end catch
    } // end method

    /**
     * Shows the window with its top-left corner at the given absolute screen coordinates.
     */
    public void default_show_at_Locatoion(View mParentView, int popupleft, int popuptop, PopupWindow mPopupWindow) {
        try {
            mPopupWindow.showAtLocation(mParentView, Gravity.NO_GRAVITY, popupleft, popuptop);
        } catch (BadTokenException e) {
            e.printStackTrace();
        }
    }

    public void default_show_at_Locatoion_Vertical(View mParentView, int popupleft, int popuptop, PopupWindow mPopupWindow) {
        try {
            mPopupWindow.showAtLocation(mParentView, Gravity.TOP, 0, popuptop);
        } catch (BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * The same as the default placement but shifted 5 dp to the right.
     */
    public void default_show_at_Locatoion_BY_Umer(View mParentView, int popupleft, int popuptop, PopupWindow mPopupWindow) {
        try {
            mPopupWindow.showAtLocation(mParentView, Gravity.NO_GRAVITY, popupleft + getDPI(5), popuptop);
        } catch (BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a 35 dp triangle to the strip for whichArrow and rotates it to point outward.
     * requestedX is a horizontal offset for cases 1–2 and a vertical offset for cases 3–4. When
     * arrows are turned off, or whichArrow matches no case, nothing is added and the strips keep
     * their layout visibility.
     */
    private void showArrow(int whichArrow, int requestedX) {
        try {
            if (isarrow_show) {
                ImageView arrowimg4 = new ImageView(context);
                RelativeLayout.LayoutParams rlyout_layoutParams4 = new RelativeLayout.LayoutParams(
                        getDPI(35), getDPI(35));
                arrowimg4.setBackgroundResource(R.drawable.triangle);
                switch (whichArrow) {
                    // Both horizontal cases shift the offset left by 45 dp / 2. At 320 dpi that is
                    // 90 / 2 = 45 px, so a stretch of 250 gives a left margin of 205.
                    case 1:
                        requestedX -= getDPI(45) / 2;
                        if (bottomArrowMargin != 0)
                            requestedX = requestedX + getDPI(bottomArrowMargin);
                        rlyout_layoutParams4.setMargins(requestedX,
                                0, 0, 0);
                        arrowimg4.setLayoutParams(rlyout_layoutParams4);
                        rlyout_bottom.setVisibility(View.VISIBLE);
                        arrowimg4.setRotation(180);
                        rlyout_bottom.addView(arrowimg4);
                        break;
                    case 2:
                        requestedX -= getDPI(45) / 2;
                        if (topArrowMargin != 0)
                            requestedX = requestedX + getDPI(topArrowMargin);
                        rlyout_layoutParams4.setMargins(requestedX,
                                0, 0, 0);
                        arrowimg4.setLayoutParams(rlyout_layoutParams4);
                        rlyout_top.setVisibility(View.VISIBLE);
                        arrowimg4.setRotation(0);
                        rlyout_top.addView(arrowimg4);
                        break;
                    // After MarginTop is taken off, a further 12 dp is removed only when the
                    // offset is still above 12 dp, so small offsets are not reduced a second time.
                    case 3:
                        requestedX -= getDPI(MarginTop);
                        requestedX = requestedX > getDPI(12) ? requestedX - getDPI(12) : requestedX;
                        rlyout_layoutParams4.setMargins(0, requestedX,
                                0, 0);
                        arrowimg4.setLayoutParams(rlyout_layoutParams4);
                        rlyout_left.setVisibility(View.VISIBLE);
                        arrowimg4.setRotation(270);
                        rlyout_left.addView(arrowimg4);
                        break;
                    case 4:
                        requestedX -= getDPI(MarginBottom);
                        if (requestedX > getDPI(12))
                            requestedX = requestedX - getDPI(12);
                        rlyout_layoutParams4.setMargins(0, requestedX,
                                0, 0);

                        arrowimg4.setLayoutParams(rlyout_layoutParams4);
                        rlyout_left.setVisibility(View.VISIBLE);
                        // Both side strips become visible here, even though the arrow is added
                        // only to the right strip.
                        rlyout_right.setVisibility(View.VISIBLE);
                        arrowimg4.setRotation(90);
                        rlyout_right.addView(arrowimg4);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Places the popup left of the anchor with a 20 px gap and a right-strip arrow. If there is no
     * room, it goes on the anchor's right with arrow type 3. The arrow offset works out to the
     * anchor's top minus the popup's top. Example: anchor 500–600 on a 1920 screen with a popup
     * 300 tall gives top 500 and offset 550 − 500 − 50 = 0.
     */
    private int[] getleft(Rect location, int screenWidth, int screenHeight, View anchor, int popupWidth, int popupHeight) {
        int popupLeft = 0, popupTop = 0, stretchLine = 0, arrowType = 4;
        int[] location2 = new int[4];
        try {
            if (location.left - popupWidth - 20 < 0) {
                arrowType = 3;
                popupLeft = location.right;
            } else {
                popupLeft = location.left - popupWidth - 20;
                popupLeft = popupLeft < 0 ? 0 : popupLeft;
            }
            // The flag is true when there is more room above the anchor than below. In that case
            // the popup's bottom is aligned with the anchor's bottom; otherwise its top is aligned
            // with the anchor's top. In either case a popup too tall for the chosen side is
            // centred on the anchor's bottom edge.
            boolean showbelow = location.top > screenHeight - location.bottom;

            if (showbelow) {
                popupTop = popupHeight > location.top ? (location.bottom - popupHeight / 2)
                        : location.bottom - popupHeight;
                stretchLine = location.centerY() - popupTop;
                stretchLine = stretchLine - location.height() / 2;
            } else {
                popupTop = screenHeight - location.bottom < popupHeight ? (location.bottom - popupHeight / 2)
                        : location.top;
                stretchLine = location.centerY() - popupTop;
                stretchLine = stretchLine - location.height() / 2;
            }

            location2[0] = popupLeft;
            location2[1] = popupTop;
            location2[2] = stretchLine;
            location2[3] = arrowType;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return location2;
    }

    /**
     * Mirrors getleft. An overflowing popup is moved to the anchor's left with arrow 4. Otherwise
     * it starts 45 dp left of the anchor's right edge plus 20 px, with arrow 3.
     */
    private int[] getright(Rect location, int screenWidth, int screenHeight, View anchor, int popupWidth, int popupHeight) {
        int popupLeft = 0, popupTop = 0, stretchLine = 0, arrowType = 4;
        int[] location2 = new int[4];
        try {

            if (location.right + popupWidth > screenWidth) {
                arrowType = 4;
                popupLeft = location.left - popupWidth;
                popupLeft = popupLeft < 0 ? 0 : popupLeft;
            } else {
                popupLeft = location.right - getDPI(45) + 20;
                arrowType = 3;
            }

            boolean showbelow = location.top > screenHeight - location.bottom;

            if (showbelow) {
                popupTop = popupHeight > location.top ? (location.bottom - popupHeight / 2)
                        : location.bottom - popupHeight;
                stretchLine = location.centerY() - popupTop;
                stretchLine = stretchLine - location.height() / 2;
            } else {
                popupTop = screenHeight - location.bottom < popupHeight ? (location.bottom - popupHeight / 2)
                        : location.top;
                stretchLine = location.centerY() - popupTop;
                // Unlike the other branches, this one subtracts a third of the anchor height
                // rather than half, so the arrow sits slightly lower.
                stretchLine = stretchLine - location.height() / 3;
            }

            location2[0] = popupLeft;
            location2[1] = popupTop;
            location2[2] = stretchLine;
            location2[3] = arrowType;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return location2;
    }

    /**
     * Converts dp to px as dp × densityDpi / 160 using integer division, so 45 dp at 320 dpi gives
     * 90 px and fractions are truncated. A context that is not an Activity throws
     * ClassCastException, which the callers catch.
     */
    private int getDPI(int px) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
        px = (px * metrics.densityDpi) / DisplayMetrics.DENSITY_DEFAULT;
        return px;
    }

    /**
     * A pixel value used both as the container's top margin and as the bottom strip's top margin.
     */
    public void setTopMargin(int TopMargin) {
        mTop = TopMargin;
    }

    public void setLeftMargin(int LeftMargin) {
        mLeft = LeftMargin;
    }

    public void setRightMargin(int RightMargin) {
        mRight = RightMargin;
    }

    public void setBottomMargin(int BottomMargin) {
        mBottom = BottomMargin;
    }

    public void setPpoupWidth(int PopupWidth) {
        popupWidth = PopupWidth;
    }

    public void setPpoupHeight(int PopoupHeight) {
        popupHeight = PopoupHeight;
    }

    /**
     * A dp value subtracted from the vertical offset of the right-strip arrow (case 4).
     */
    public void setMarginArrowBottom(int margin) {
        MarginBottom = margin;
    }

    /**
     * A dp value subtracted from the vertical offset of the left-strip arrow (case 3).
     */
    public void setMarginArrowTop(int margin) {
        MarginTop = margin;
    }

    /**
     * Passing true keeps the popup from resizing when the soft keyboard appears.
     */
    public void setisresize(boolean IS_RESIZE) {
        isresizewidow = IS_RESIZE;
    }

    /**
     * A dp offset added to the arrow in the top strip, which is used when the popup is below the
     * anchor.
     */
    public void setPopupArrowTopMargin(int margin) {
        topArrowMargin = margin;
    }

    /**
     * A dp offset added to the arrow in the bottom strip, which is used when the popup is above
     * the anchor.
     */
    public void setPopupArrowBotomMargin(int margin) {
        bottomArrowMargin = margin;
    }

    public void isRed(boolean IS_RED) {
        this.IS_RED = IS_RED;
    }

    /**
     * Passing false makes showArrow add no arrow at all.
     */
    public void arrow_show(boolean isarrow_show) {
        this.isarrow_show = isarrow_show;
    }
}
