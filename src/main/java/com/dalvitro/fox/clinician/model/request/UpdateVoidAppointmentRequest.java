/*
 * Wraps a list of UpdateVoidAppointment entries, each holding one appointment's ids, notes,
 * reason, user name and three boolean flags. The list field has no @SerializedName, so its JSON
 * key is the field name updateVoidAppointmentList.
 */
package com.dalvitro.fox.clinician.model.request;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UpdateVoidAppointmentRequest {
	public ArrayList<UpdateVoidAppointment> updateVoidAppointmentList = null;

	public static class UpdateVoidAppointment {
		@SerializedName("AppointmentID")
		public String AppointmentID;

		/**
		 * The flags are primitive booleans, so they default to false and Gson always writes them,
		 * while the String fields are left out as long as they are null.
		 */
		@SerializedName("IsDeleted")
		public boolean IsDeleted;

		@SerializedName("reason")
		public String reason;

		@SerializedName("CaseID")
		public String CaseID;

		@SerializedName("PatientAccount")
		public String PatientAccount;

		@SerializedName("Notes")
		public String Notes;

		@SerializedName("UserName")
		public String UserName;

		@SerializedName("IsClinicianAssignHisOwnAppt")
		public boolean IsClinicianAssignHisOwnAppt;


		@SerializedName("IsAssignToAnother")
		public boolean IsAssignToAnother;

		@SerializedName("ProviderID")
		public String ProviderID;
	}
}
