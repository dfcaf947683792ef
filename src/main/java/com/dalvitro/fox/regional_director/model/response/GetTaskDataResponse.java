/*
 * Groups two lists read by Gson, task types with an ID and a name, and comment history entries
 * with a note ID, a date and text, plus an isAddComments flag kept as a String.
 */
package com.dalvitro.fox.regional_director.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetTaskDataResponse {

    /**
     * Both lists stay null when their keys are missing, so callers must check before iterating.
     */
    @Expose
    @SerializedName("TaskType")
    public List<TaskType> taskType = null;
    @Expose
    @SerializedName("CommentHistory")
    public List<CommentHistory> commentHistory = null;
    @Expose
    @SerializedName("IsAddComments")
    public String isAddComments;


    public class TaskType {

        @SerializedName("TASK_TYPE_ID")
        @Expose
        public String tASKTYPEID;
        @SerializedName("TASK_TYPE")
        @Expose
        public String tASKTYPE;

    }


    public
    class CommentHistory {

        @Expose
        @SerializedName("NOTES_ID")
        public String nOTESID;
        @Expose
        @SerializedName("CreatedDate")
        public String createdDate;
        @Expose
        @SerializedName("NOTES")
        public String nOTES;

    }
}
