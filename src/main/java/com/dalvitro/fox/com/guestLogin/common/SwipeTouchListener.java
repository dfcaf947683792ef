/*
 * Lets a list row be dragged sideways and settle either closed or shifted left by a fixed
 * distance, the open state. ACTION_DOWN starts tracking; once horizontal travel passes the system
 * touch slop, the listener takes the gesture from the parent and the view and moves the view
 * within bounds. ACTION_UP animates it to 0 or to -position depending on the last drag direction.
 * The static isDeleteDrawn flag is shared by every instance and records whether the last settled
 * row was left open.
 */
package com.dalvitro.fox.com.guestLogin.common;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

public class SwipeTouchListener implements View.OnTouchListener {
    private String apmnt_id;
    private int position =0;
    private float p_down_xpos;
    private float moveX = 0f;
    private float moveBackX;
    public boolean isleft = false;
    private VelocityTracker velocityTracker;
    private int slop;
    private long animTime;
    private View view;
    private boolean swiping;
    private float translation_X;
    private int viewWidth = 0;
    public static boolean isDeleteDrawn =false;
    private float deltaX = 0.0f;

    /**
     * pos serves as the slide distance in pixels: the open state sits at translation -pos, and
     * moveBackX starts at pos so right drags are blocked until the view has been opened.
     */
    public SwipeTouchListener(View v, int pos) {
        slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
        animTime = v.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
        view = v;
        position = pos;
        moveBackX = pos;
    }

    public void resetButton() {
        view.animate().translationX(0).setDuration(animTime).setListener(null);
        moveX = 0;
        isDeleteDrawn = false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        event.offsetLocation(translation_X, 0);
        // Width is 0 before layout, so it is re-read until a real value arrives.
        if (viewWidth < 2) {
            viewWidth = v.getWidth();
        }
        MotionEvent cancelEvent;
        switch (event.getActionMasked()) {

            case MotionEvent.ACTION_DOWN: {
                p_down_xpos = event.getRawX();
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(event);

                // The down event is also passed to the view so its normal press handling can
                // begin; returning true keeps the rest of this gesture coming here.
                v.onTouchEvent(event);
                return true;
            }


            case MotionEvent.ACTION_MOVE: {
                if (velocityTracker == null) {
                    break;
                }
                velocityTracker.addMovement(event);

                deltaX = event.getRawX() - p_down_xpos;

                if (Math.abs(deltaX) > slop) {
                    swiping = true;
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    // cancel the view's own touch handling once a swipe starts
                    cancelEvent = MotionEvent.obtain(event);
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
                            (event.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                    view.onTouchEvent(cancelEvent);
                }

                if (swiping) {
                    translation_X = deltaX;
                    float viewWidth = view.getWidth();
                    // With position 150 and width 400: from closed, a left drag of 100 px sets
                    // moveX and the translation to -100, and on release the view settles at -150
                    // with moveX 150 and moveBackX 0. A right drag of 50 px then shows -100 (50
                    // minus 150), and further left drags are ignored because moveX is no longer
                    // below 150.
                    if (deltaX > 0 && deltaX < viewWidth / 2 && Math.abs(moveBackX) < Math.abs(position)) {
                        moveBackX = deltaX;
                        view.setTranslationX(deltaX - moveX);
                    }

                    if (deltaX > -1 * (viewWidth / 2) && deltaX < 0 && Math.abs(moveX) < Math.abs(position)) {
                        moveX = deltaX;
                        view.setTranslationX(deltaX);
                    }

                    if (deltaX > 0) {
                        isleft = false;
                    }
                    else {
                        isleft = true;
                    }

                    return true;
                }
                break;

            }

            case MotionEvent.ACTION_UP: {
                if (velocityTracker == null) {
                    break;
                }

                velocityTracker.addMovement(event);
                velocityTracker.computeCurrentVelocity(1000);
                // Only the direction of the last move decides the final state, not the distance
                // dragged, so a short left drag still opens fully.
                if (isleft == false) {
                    view.animate().translationX(0).setDuration(animTime).setListener(null);
                    moveX = 0;
                    moveBackX = position;
                    isDeleteDrawn = false;
                }
                else {
                    view.animate().translationX(-position).setDuration(animTime).setListener(null);
                    moveX = position;
                    moveBackX = 0;
                    isDeleteDrawn = true;
                }
                // Clearing the tracker makes later MOVE and UP events break out until the next
                // DOWN starts a new gesture.
                velocityTracker = null;
                translation_X = 0;
                p_down_xpos = 0;
                swiping = false;
                break;
            }
        }
        // Returning false lets the view's own onTouchEvent handle any event this listener did not
        // consume.
        return false;
    }


}
