/*
 * Gson model for a ZIP lookup reply whose zips list holds entries that each give a city name,
 * state code and time zone.
 */
package com.dalvitro.fox.com.guestLogin.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchZipCityState {

        @SerializedName("zips")
        @Expose
        public List<Zip> zips = null;

        public class Zip {

            @SerializedName("CityName")
            @Expose
            public String cityName;
            @SerializedName("StateCode")
            @Expose
            public String stateCode;
            @SerializedName("TimeZone")
            @Expose
            public String timeZone;

            /**
             * Returns only the city name, so a Zip shown as text reads as its city: a CityName of
             * X prints X, and a null cityName yields null.
             */
            @Override
            public String toString() {
                return cityName;
            }
        }

}
