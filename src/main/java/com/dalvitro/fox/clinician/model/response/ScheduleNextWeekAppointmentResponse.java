/*
 * Gson model of the next-week replication result. It is a list of rows, each with the start and
 * end time, the patient name and a status text. Every value stays as text, and Gson leaves a field
 * null when its key is absent.
 */
package com.dalvitro.fox.clinician.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Result of replicating a week to the next: one entry per appointment with its times and the
 * outcome ("Success"/"Scheduled" or the reason it was not scheduled).
 */
public class ScheduleNextWeekAppointmentResponse {

    /**
     * Null when the response has no "NextWeekSchedulerList" key, so callers must check it before
     * iterating.
     */
    @SerializedName("NextWeekSchedulerList")
    private List<NextWeekScheduler> NextWeekSchedulerList;

    public List<NextWeekScheduler> getNextWeekSchedulerList() {
        return NextWeekSchedulerList;
    }

    /**
     * One replicated appointment. The times are kept as the server formats them.
     */
    public static class NextWeekScheduler {
        @SerializedName("TimeFrom")
        private String TimeFrom;
        @SerializedName("TimeTo")
        private String TimeTo;
        @SerializedName("PatientName")
        private String PatientName;
        /**
         * Free text, either a success word or the reason the appointment was not scheduled. It is
         * read-only here, unlike the other three fields.
         */
        @SerializedName("Status")
        private String Status;

        public String getTimeFrom() {
            return TimeFrom;
        }

        public void setTimeFrom(String timeFrom) {
            TimeFrom = timeFrom;
        }

        public String getTimeTo() {
            return TimeTo;
        }

        public void setTimeTo(String timeTo) {
            TimeTo = timeTo;
        }

        public String getPatientName() {
            return PatientName;
        }

        public void setPatientName(String patientName) {
            PatientName = patientName;
        }

        public String getStatus() {
            return Status;
        }
    }
}
