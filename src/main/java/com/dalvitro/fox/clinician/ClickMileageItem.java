/*
 * Callback contract that reports a clicked item with its list type and a send flag.
 */
package com.dalvitro.fox.clinician;

public interface ClickMileageItem {
    public void onItemClick(String listType, boolean send);
}
