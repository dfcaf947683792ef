// The signature pad the app imports as com.signature.views.SignaturePad: the served
// com.github.gcacace:signature-pad view under the name the app uses (drawing, clear,
// getSignatureBitmap, setSignatureBitmap and SignaturePad.OnSignedListener come from it).
package com.signature.views;

import android.content.Context;
import android.util.AttributeSet;

public class SignaturePad extends com.github.gcacace.signaturepad.views.SignaturePad {

    public SignaturePad(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
