/*
 * Single-method callback contract through which an implementer receives a string message.
 */
package com.dalvitro.fox.regional_director.event;

public interface CallBackFragment {
    public void  callbackReqPto(String message);
}
