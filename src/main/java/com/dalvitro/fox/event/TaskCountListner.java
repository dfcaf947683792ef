/*
 * Callback pair reporting two separate integer counts, one for open tasks and one for sent items.
 */
package com.dalvitro.fox.event;

public interface TaskCountListner {
    void onOpenTaskCount(int count);
    void onSendCountUpdate(int count);
}
