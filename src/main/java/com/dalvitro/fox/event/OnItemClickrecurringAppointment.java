/*
 * Callback passing an action string, a list position and the related ScheduleResponse.
 */
package com.dalvitro.fox.event;

import com.dalvitro.fox.clinician.model.response.ScheduleResponse;

public interface OnItemClickrecurringAppointment {
    void itemRecurringClick(String action, int position, ScheduleResponse s_response);
}
