package com.dalvitro.fox.widgets;

import android.view.View;

/**
 * Touch listener for a button inside a map info window.
 */
public abstract class OnInfoWindowElemTouchListener implements View.OnTouchListener {
}
