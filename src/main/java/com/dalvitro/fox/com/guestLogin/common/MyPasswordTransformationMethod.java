package com.dalvitro.fox.com.guestLogin.common;

import android.text.method.PasswordTransformationMethod;

/**
 * Masks the SSN field: every character shows as a dot.
 */
public class MyPasswordTransformationMethod extends PasswordTransformationMethod {
}
