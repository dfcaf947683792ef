/*
 * Gathers a dashboard payload in one Gson-filled object: stat rows, visit types, appointment
 * statuses, and clinician regions and providers that reuse the ProviderNRegion types. Any list
 * missing from the JSON stays null, so callers must check it before iterating.
 */
package com.dalvitro.fox.clinician.model.response;

import com.google.gson.annotations.SerializedName;
import com.dalvitro.fox.regional_director.model.response.ProviderNRegion;

import java.util.ArrayList;
import java.util.List;

public class GetClinicianDashboardAndTypesResponse {

    @SerializedName("DashboardStats")
    public List<DashboardStatsItem> dashboardStats;

    @SerializedName("VisitTypes")
    public List<VisitTypesItem> visitTypes;

    @SerializedName("AppStatus")
    public List<AppStatusItem> appStatus;

    @SerializedName("ClinicianRegion")
    public ArrayList<ProviderNRegion.ReferralRegion> RegionsArrayList = null;

    @SerializedName("Clinician")
    public ArrayList<ProviderNRegion.ProvidersList> providerlist = null;

    /**
     * toString returns the bare status text, so any display that calls it shows AppointmentStatus
     * alone, or gets null if the key was absent.
     */
    public class AppStatusItem {

        @SerializedName("AppointmentStatus")
        public String AppointmentStatus;

        @SerializedName("APPOINTMENT_STATUS_ID")
        public String APPOINTMENT_STATUS_ID;

        @Override
        public String toString() {
            return AppointmentStatus;
        }
    }

    /**
     * A total and description pair, where Total is text rather than a number.
     */
    public class DashboardStatsItem {

        @SerializedName("Total")
        public String Total;

        @SerializedName("Description")
        public String Description;

    }

    /**
     * Unlike the two item classes above it is static, so it can be created without an outer
     * instance; toString yields the visit type name.
     */
    public static class VisitTypesItem {

        @SerializedName("visit_type_id")
        public String visitTypeId;

        @SerializedName("VisitType")
        public String visitType;

        @Override
        public String toString() {
            return visitType;
        }
    }
}
