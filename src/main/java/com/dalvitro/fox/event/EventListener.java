/*
 * Groups nested callback interfaces for reporting clicks and long clicks on items, back presses on
 * an REditText, notifications carrying an Operation, patient-update flags, refreshes and taps on a
 * referral work-queue entry. Each nested interface is independent, so an implementer can take only
 * the ones it needs.
 */
package com.dalvitro.fox.event;

import com.dalvitro.fox.com.guestLogin.common.Operation;
import com.dalvitro.fox.com.guestLogin.model.response.RefferalList;
import com.dalvitro.fox.widgets.REditText;

public interface EventListener {
    interface View{
        void onClickListener(android.view.View mVew);
    }

    interface BackPressedListener {
        void onImeBack(REditText mRequredEditText);
    }

    interface NotificationListener{
        void onNotificationListener(Operation operation);
    }

    interface UpdatePatientListener{
        void onUpdatePatient(boolean isSelected, boolean isInsdered, boolean isNewPatient);
    }

    interface OnItemClick {
        void onItemClick(android.view.View view, int position);
        void onItemLognClick(android.view.View view, int position);
    }


    interface OnItemClickGroup {
        /**
         * Same shape as OnItemClick.onItemClick but with an extra boolean flag, named reminder,
         * supplied by the caller.
         */
        void onItemClick(android.view.View view, int position,boolean reminder);
        void onItemLognClick(android.view.View view, int position);
    }


    interface RefreshListener{
        void onRefresh();
    }

    interface onRecycleviewItemClick{
        void onItemClick(RefferalList.ResponseWorkQueue responseWorkQueue);
    }
}
