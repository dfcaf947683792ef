/*
 * Enumerates three plain values, Home, Back and Next, with no data.
 */
package com.dalvitro.fox.com.guestLogin.common;

public enum Operation {
    Home, Back, Next
}
