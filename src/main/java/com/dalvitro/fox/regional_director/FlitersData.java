/*
 * Callback interface with one method, filterData, which receives a list of open tasks.
 */
package com.dalvitro.fox.regional_director;

import com.dalvitro.fox.regional_director.model.response.TaskResponse;

import java.util.ArrayList;

public interface FlitersData {
    void filterData(ArrayList<TaskResponse.OpenTask> listData);
}
