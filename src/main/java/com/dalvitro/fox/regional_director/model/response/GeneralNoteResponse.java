/*
 * Holds one general note record, with case, patient, region, author and task fields that Gson
 * fills from the matching JSON keys. Every field is a String, so IDs, counts and dates reach
 * callers as text.
 */
package com.dalvitro.fox.regional_director.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GeneralNoteResponse implements Parcelable{


    @SerializedName("CaseID")
    public String CaseID;

    @SerializedName("CaseNo")
    public String CaseNo;

    @SerializedName("CaseStatus")
    public String CaseStatus;

    @SerializedName("CreatedBy")
    public String CreatedBy;

    @SerializedName("CreatedByName")
    public String CreatedByName;

    @SerializedName("CreatedByRole")
    public String CreatedByRole;

    @SerializedName("CreatedDate")
    public String CreatedDate;

    @SerializedName("Description")
    public String Description;

    @SerializedName("Discipline")
    public String Discipline;

    @SerializedName("GeneralNoteID")
    public String GeneralNoteID;

    /**
     * Text, not a number: convert it before doing arithmetic, and expect null when the key is
     * absent.
     */
    @SerializedName("HistoryCount")
    public String HistoryCount;

    @SerializedName("ModifiedBy")
    public String ModifiedBy;

    @SerializedName("ModifiedDate")
    public String ModifiedDate;

    @SerializedName("PracticeCode")
    public String PracticeCode;

    @SerializedName("PatientFirstName")
    public String PatientFirstName;

    @SerializedName("PatientLastName")
    public String PatientLastName;

    @SerializedName("POS")
    public String POS;

    @SerializedName("ParentGeneralNoteID")
    public String ParentGeneralNoteID;

    @SerializedName("Region")
    public String Region;

    @SerializedName("RegionCode")
    public String RegionCode;

    @SerializedName("TaskID")
    public String TaskID;

    @SerializedName("IS_COMPLETED")
    public String IS_COMPLETED;

    /**
     * An explicit no-argument constructor, which Gson uses to create instances; every field stays
     * null until the JSON sets it.
     */
    public GeneralNoteResponse() {
    }

    /**
     * Returns 0, the Parcelable value meaning the contents hold no special objects such as file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }

}
