/*
 * Callback receiving a list of TaskResponse.OpenTask items through filterDataOpenSendTask.
 */
package com.dalvitro.fox.event;

import com.dalvitro.fox.regional_director.model.response.TaskResponse;

import java.util.ArrayList;

public interface OpenTaskFilter {
    void filterDataOpenSendTask(ArrayList<TaskResponse.OpenTask> open_task);
}
