/*
 * Gson model classes for a search response: NPPES holds a result count and a list of Result
 * records, and each Result nests one Basic block plus lists of Taxonomy, Address and Identifier
 * entries. The outer class has no fields of its own and only groups these types. JSON keys are
 * lowercase snake_case, such as "address_1" and "postal_code", and map to camel-case fields.
 * Absent keys leave fields and lists null, so every nested access needs a null check.
 */
package com.dalvitro.fox.com.guestLogin.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SearchDoctorResponse {


    /**
     * Holds address_1 and address_2 as separate strings, so code that shows a full street line has
     * to join the two itself.
     */
    public class Address implements Serializable {

        @SerializedName("country_code")
        @Expose
        public String countryCode;
        @SerializedName("country_name")
        @Expose
        public String countryName;
        @SerializedName("address_purpose")
        @Expose
        public String addressPurpose;
        @SerializedName("address_type")
        @Expose
        public String addressType;
        @SerializedName("address_1")
        @Expose
        public String address1;
        @SerializedName("city")
        @Expose
        public String city;
        @SerializedName("state")
        @Expose
        public String state;
        @SerializedName("postal_code")
        @Expose
        public String postalCode;
        @SerializedName("telephone_number")
        @Expose
        public String telephoneNumber;
        @SerializedName("fax_number")
        @Expose
        public String faxNumber;
        @SerializedName("address_2")
        @Expose
        public String address2;


    }

    public class Basic implements Serializable {

        @SerializedName("gender")
        @Expose
        public String gender;
        @SerializedName("name_prefix")
        @Expose
        public String namePrefix;
        @SerializedName("first_name")
        @Expose
        public String firstName;
        @SerializedName("last_name")
        @Expose
        public String lastName;
        @SerializedName("middle_name")
        @Expose
        public String middleName;
        @SerializedName("credential")
        @Expose
        public String credential;
        @SerializedName("sole_proprietor")
        @Expose
        public String soleProprietor;
        @SerializedName("status")
        @Expose
        public String status;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("last_updated")
        @Expose
        public String lastUpdated;
        @SerializedName("enumeration_date")
        @Expose
        public String enumerationDate;


    }

    public class Identifier implements Serializable {

        @SerializedName("code")
        @Expose
        public String code;
        @SerializedName("desc")
        @Expose
        public String desc;
        @SerializedName("identifier")
        @Expose
        public String identifier;
        @SerializedName("issuer")
        @Expose
        public String issuer;
        @SerializedName("state")
        @Expose
        public String state;


    }

    /**
     * The list field c is bound to the "results" key, and resultCount comes from "result_count".
     * The count is never checked against the list's actual size, so loops should use the list
     * itself.
     */
    public class NPPES {

        @SerializedName("results")
        @Expose
        public List<Result> c = null;
        @SerializedName("result_count")
        @Expose
        public Integer resultCount;


    }

    public class Result implements Serializable {

        @SerializedName("enumeration_type")
        @Expose
        public String enumerationType;
        /**
         * Parsed as int, so a JSON number outside the 32-bit range, or one with a fractional part,
         * fails the whole parse rather than being truncated.
         */
        @SerializedName("created_epoch")
        @Expose
        public Integer createdEpoch;
        @SerializedName("last_updated_epoch")
        @Expose
        public Integer lastUpdatedEpoch;
        @SerializedName("number")
        @Expose
        public Integer number;

        public boolean check=false;

        @SerializedName("basic")
        @Expose
        public Basic basic;
        @SerializedName("taxonomies")
        @Expose
        public List<Taxonomy> taxonomies = null;
        @SerializedName("addresses")
        @Expose
        public List<Address> addresses = null;
        @SerializedName("identifiers")
        @Expose
        public List<Identifier> identifiers = null;
        /**
         * Element type is Object, so Gson yields its own generic values for each entry, such as
         * maps for JSON objects and Double for numbers, rather than a typed class.
         */
        @SerializedName("other_names")
        @Expose
        public List<Object> otherNames = null;


    }

    public class Taxonomy implements Serializable {

        @SerializedName("code")
        @Expose
        public String code;
        @SerializedName("desc")
        @Expose
        public String desc;
        /**
         * Boxed Boolean, which is null when the key is absent, so callers must tell a missing
         * value apart from false before unboxing.
         */
        @SerializedName("primary")
        @Expose
        public Boolean primary;
        @SerializedName("state")
        @Expose
        public String state;
        @SerializedName("license")
        @Expose
        public String license;


    }

}
