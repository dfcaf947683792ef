/*
 * Holds one PTO request as Gson fills it from JSON under the serialized key names, and lets it be
 * passed between Android components as a Parcel. writeToParcel writes fifteen strings in a fixed
 * order, then an overlap count, then each overlap item. The Parcel constructor reads back in
 * exactly that order, so any field added, removed or moved must change in both places at the same
 * position. A null overlap list travels as -1 and comes back null, while an empty list comes back
 * as an empty list.
 */
package com.dalvitro.fox.regional_director.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PTORequestResponse implements Parcelable {

    @SerializedName("ProviderID")
    public String providerID;
    @SerializedName("PTO_START_DATE")
    public String pTOSTARTDATE;
    @SerializedName("PTO_REASON")
    public String pTOREASON;
    @SerializedName("PTO_ID")
    public String pTOID;
    @SerializedName("ProviderLastName")
    public String providerLastName;
    @SerializedName("DueAppointment")
    public String dueAppointment;
    @SerializedName("ProviderFirstName")
    public String providerFirstName;
    @SerializedName("PTO_END_DATE")
    public String pTOENDDATE;
    @SerializedName("Discipline")
    public String Discipline;
    @SerializedName("DISCIPLINE_ID")
    public String DISCIPLINE_ID;
    @SerializedName("ANTICIPATED_UNITS")
    public String ANTICIPATED_UNITS;
    @SerializedName("DISCIPLINE_CODE")
    public String DISCIPLINE_CODE;
    @SerializedName("IS_APPROVED")
    public String IS_APPROVED;
    @SerializedName("IsDenied")
    public String IsDenied;
    /**
     * Stays null when the JSON has no PTOOverLap key; the parcel format keeps null and empty
     * apart, so callers must handle both.
     */
    @SerializedName("PTOOverLap")
    public List<PTOOverLapItem> pTOOverLap = null;
    @SerializedName("PREVIOUS_PTOID")
    public String previous_PTOID;

    /**
     * Reads strictly in writeToParcel's order; a single read out of place shifts every later value
     * into the wrong field and misreads the overlap count.
     */
    protected PTORequestResponse(Parcel in) {
        providerID = in.readString();
        pTOSTARTDATE = in.readString();
        pTOREASON = in.readString();
        pTOID = in.readString();
        providerLastName = in.readString();
        dueAppointment = in.readString();
        providerFirstName = in.readString();
        pTOENDDATE = in.readString();
        Discipline = in.readString();
        DISCIPLINE_ID = in.readString();
        ANTICIPATED_UNITS = in.readString();
        DISCIPLINE_CODE = in.readString();
        IS_APPROVED = in.readString();
        IsDenied = in.readString();
        previous_PTOID = in.readString();
        // A count of -1 means the list was null; for any negative count the loop is skipped and
        // pTOOverLap keeps its null initializer. For example, a written count of 2 reads two items
        // of five strings each.
        int overLapCount = in.readInt();
        if (overLapCount >= 0) {
            pTOOverLap = new ArrayList<>(overLapCount);
            for (int i = 0; i < overLapCount; i++) {
                // Each item consumes its five strings straight from this parcel, since
                // writeToParcel writes them inline with no class marker; the item is created as an
                // inner instance of the object being built.
                pTOOverLap.add(new PTOOverLapItem(in));
            }
        }
    }

    /**
     * Used by the Android framework to rebuild instances from a Parcel and to allocate typed
     * arrays of them.
     */
    public static final Creator<PTORequestResponse> CREATOR = new Creator<PTORequestResponse>() {
        @Override
        public PTORequestResponse createFromParcel(Parcel in) {
            return new PTORequestResponse(in);
        }

        @Override
        public PTORequestResponse[] newArray(int size) {
            return new PTORequestResponse[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are involved.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Overlap items are written inline after the count, not as nested Parcelables, so the reader
     * must already know their type and count.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(providerID);
        dest.writeString(pTOSTARTDATE);
        dest.writeString(pTOREASON);
        dest.writeString(pTOID);
        dest.writeString(providerLastName);
        dest.writeString(dueAppointment);
        dest.writeString(providerFirstName);
        dest.writeString(pTOENDDATE);
        dest.writeString(Discipline);
        dest.writeString(DISCIPLINE_ID);
        dest.writeString(ANTICIPATED_UNITS);
        dest.writeString(DISCIPLINE_CODE);
        dest.writeString(IS_APPROVED);
        dest.writeString(IsDenied);
        dest.writeString(previous_PTOID);
        if (pTOOverLap == null) {
            // -1 is the null marker the constructor checks for with its non-negative test.
            dest.writeInt(-1);
        } else {
            dest.writeInt(pTOOverLap.size());
            // Writes each item's five strings back to back; a null element in the list would throw
            // here.
            for (PTOOverLapItem item : pTOOverLap) {
                item.writeToParcel(dest, flags);
            }
        }
    }


    /**
     * Describes one other PTO that overlaps the request, as five strings in a fixed parcel order.
     * Being a non-static inner class, every instance is bound to an enclosing PTORequestResponse.
     */
    public class PTOOverLapItem implements Parcelable {
        @SerializedName("PTO_START_DATE")
        public String pTOSTARTDATE;
        @SerializedName("ProviderLastName")
        public String providerLastName;
        @SerializedName("ProviderFirstName")
        public String providerFirstName;
        @SerializedName("PTO_END_DATE")
        public String pTOENDDATE;
        @SerializedName("Discipline")
        public String Discipline;

        /**
         * Reads in the same order as this class's writeToParcel writes; the two must stay aligned.
         */
        protected PTOOverLapItem(Parcel in) {
            pTOSTARTDATE = in.readString();
            providerLastName = in.readString();
            providerFirstName = in.readString();
            pTOENDDATE = in.readString();
            Discipline = in.readString();
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(pTOSTARTDATE);
            dest.writeString(providerLastName);
            dest.writeString(providerFirstName);
            dest.writeString(pTOENDDATE);
            dest.writeString(Discipline);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public final Creator<PTOOverLapItem> CREATOR = new Creator<PTOOverLapItem>() {
            @Override
            public PTOOverLapItem createFromParcel(Parcel in) {
                return new PTOOverLapItem(in);
            }

            @Override
            public PTOOverLapItem[] newArray(int size) {
                return new PTOOverLapItem[size];
            }
        };
    }
}
