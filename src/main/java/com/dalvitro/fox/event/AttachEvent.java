/*
 * Forwards a view click to the EventListener.View supplied at construction, adding no logic of its
 * own.
 */
package com.dalvitro.fox.event;

import android.view.View;

public class AttachEvent {

    EventListener.View mListener;
    public AttachEvent(EventListener.View listener){
        mListener = listener;
    }
    public void onClickListener(View mVew){
        mListener.onClickListener(mVew);
    }
}
