/*
 * Models a patient's contacts from JSON in two lists: ListOfPatientContacts holds contact items
 * with their role flags and phones, and PatientPrimaryContact holds primary contact records. Gson
 * fills the private fields by their @SerializedName keys through reflection. Because the fields
 * are private, other classes reach them only through the getters and setters. Every value is a
 * String, including the flags.
 */
package com.dalvitro.fox.clinician.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContactDetialPatientResp {

    /**
     * Replaces the whole list reference, and the list is stored as given, not copied.
     */
    public void setListOfPatientContacts(List<ListOfPatientContactsItem> listOfPatientContacts){
        this.listOfPatientContacts = listOfPatientContacts;
    }

    public List<ListOfPatientContactsItem> getListOfPatientContacts(){
        return listOfPatientContacts;
    }

    public void setPatientPrimaryContact(List<PatientPrimaryContactItem> patientPrimaryContact){
        this.patientPrimaryContact = patientPrimaryContact;
    }

    public List<PatientPrimaryContactItem> getPatientPrimaryContact(){
        return patientPrimaryContact;
    }

    /**
     * The fields sit below the accessors that use them. Java allows this, and Gson reads the
     * fields regardless of their order.
     */
    @SerializedName("ListOfPatientContacts")
    private List<ListOfPatientContactsItem> listOfPatientContacts;

    /**
     * This is a list even though the key is singular, so callers take an element and must handle
     * an empty or null list.
     */
    @SerializedName("PatientPrimaryContact")
    private List<PatientPrimaryContactItem> patientPrimaryContact;
    /**
     * A non-static inner class, so building one with new needs an enclosing
     * ContactDetialPatientResp instance. It holds a first and last name and five phone fields.
     */
    public class PatientPrimaryContactItem {

        @SerializedName("PRIMARY_PHONE")
        private String primaryPhone;

        @SerializedName("First_Name")
        private String firstName;

        /**
         * Key case differs between the two item classes: here the keys are Home_Phone and
         * cell_phone, and in ListOfPatientContactsItem they are Home_phone and Cell_Phone. Gson
         * matches case exactly, so each class must keep its own spelling.
         */
        @SerializedName("Home_Phone")
        private String homePhone;

        @SerializedName("Last_Name")
        private String lastName;

        @SerializedName("ALTERNATE_PHONE")
        private String alternatePhone;

        @SerializedName("Business_Phone")
        private String businessPhone;

        @SerializedName("cell_phone")
        private String cellPhone;

        public void setFirstName(String firstName){
            this.firstName = firstName;
        }

        public String getFirstName(){
            return firstName;
        }

        public void setHomePhone(String homePhone){
            this.homePhone = homePhone;
        }

        public String getHomePhone(){
            return homePhone;
        }

        public void setLastName(String lastName){
            this.lastName = lastName;
        }

        public String getLastName(){
            return lastName;
        }

        /**
         * The accessor names follow the JSON key PRIMARY_PHONE while the field is named
         * primaryPhone, and both refer to the same value.
         */
        public void setPRIMARYPHONE(String primaryPhone){
            this.primaryPhone = primaryPhone;
        }

        public String getPRIMARYPHONE(){
            return primaryPhone;
        }

        /**
         * The same pattern holds for ALTERNATE_PHONE and alternatePhone.
         */
        public void setALTERNATEPHONE(String alternatePhone){
            this.alternatePhone = alternatePhone;
        }

        public String getALTERNATEPHONE(){
            return alternatePhone;
        }

        public void setBusinessPhone(String businessPhone){
            this.businessPhone = businessPhone;
        }

        public String getBusinessPhone(){
            return businessPhone;
        }

        public void setCellPhone(String cellPhone){
            this.cellPhone = cellPhone;
        }

        public String getCellPhone(){
            return cellPhone;
        }

    }

    /**
     * Also a non-static inner class. Each item describes one contact: its type, its names, three
     * phones and eight String flags for roles such as emergency contact, power of attorney and
     * preferred contact.
     */
    public class ListOfPatientContactsItem {

        /**
         * The flags are Strings, not booleans, so callers compare their text; the code here fixes
         * no set of allowed values.
         */
        @SerializedName("Flag_Lives_In_Household_SLC")
        private String flagLivesInHouseholdSLC;

        /**
         * Only the first two flags keep each field next to its accessors. The remaining fields are
         * declared together before their accessors, and this order has no effect on Gson or on
         * callers.
         */
        public void setFlagLivesInHouseholdSLC(String flagLivesInHouseholdSLC){
            this.flagLivesInHouseholdSLC = flagLivesInHouseholdSLC;
        }

        public String getFlagLivesInHouseholdSLC(){
            return flagLivesInHouseholdSLC;
        }

        @SerializedName("Flag_Preferred_Contact")
        private String flagPreferredContact;

        public void setFlagPreferredContact(String flagPreferredContact){
            this.flagPreferredContact = flagPreferredContact;
        }

        public String getFlagPreferredContact(){
            return flagPreferredContact;
        }

        @SerializedName("ContactType")
        private String contactType;

        @SerializedName("Flag_Power_Of_Attorney_Financial")
        private String flagPowerOfAttorneyFinancial;

        /**
         * There are three separate power-of-attorney flags, this general one plus the Financial
         * and Medical ones, and each is read from its own key.
         */
        @SerializedName("Flag_Power_Of_Attorney")
        private String flagPowerOfAttorney;

        @SerializedName("Flag_Service_Location")
        private String flagServiceLocation;

        @SerializedName("First_Name")
        private String firstName;

        @SerializedName("Cell_Phone")
        private String cellPhone;

        @SerializedName("Flag_Power_Of_Attorney_Medical")
        private String flagPowerOfAttorneyMedical;

        @SerializedName("Flag_Financially_Responsible_Party")
        private String flagFinanciallyResponsibleParty;

        @SerializedName("Flag_Emergency_Contact")
        private String flagEmergencyContact;

        @SerializedName("Work_Phone")
        private String workPhone;

        @SerializedName("Home_phone")
        private String homePhone;

        @SerializedName("Last_Name")
        private String lastName;

        /**
         * Returns the ContactType text as received, and nothing here checks it against a fixed
         * list.
         */
        public void setContactType(String contactType){
            this.contactType = contactType;
        }

        public String getContactType(){
            return contactType;
        }

        public void setFlagPowerOfAttorneyFinancial(String flagPowerOfAttorneyFinancial){
            this.flagPowerOfAttorneyFinancial = flagPowerOfAttorneyFinancial;
        }

        public String getFlagPowerOfAttorneyFinancial(){
            return flagPowerOfAttorneyFinancial;
        }

        public void setFlagPowerOfAttorney(String flagPowerOfAttorney){
            this.flagPowerOfAttorney = flagPowerOfAttorney;
        }

        public String getFlagPowerOfAttorney(){
            return flagPowerOfAttorney;
        }

        public void setFlagServiceLocation(String flagServiceLocation){
            this.flagServiceLocation = flagServiceLocation;
        }

        public String getFlagServiceLocation(){
            return flagServiceLocation;
        }

        public void setHomePhone(String homePhone){
            this.homePhone = homePhone;
        }

        public String getHomePhone(){
            return homePhone;
        }

        public void setFirstName(String firstName){
            this.firstName = firstName;
        }

        public String getFirstName(){
            return firstName;
        }

        public void setLastName(String lastName){
            this.lastName = lastName;
        }

        public String getLastName(){
            return lastName;
        }

        public void setWorkPhone(String workPhone){
            this.workPhone = workPhone;
        }

        public String getWorkPhone(){
            return workPhone;
        }

        public void setFlagFinanciallyResponsibleParty(String flagFinanciallyResponsibleParty){
            this.flagFinanciallyResponsibleParty = flagFinanciallyResponsibleParty;
        }

        public String getFlagFinanciallyResponsibleParty(){
            return flagFinanciallyResponsibleParty;
        }

        public void setFlagEmergencyContact(String flagEmergencyContact){
            this.flagEmergencyContact = flagEmergencyContact;
        }

        public String getFlagEmergencyContact(){
            return flagEmergencyContact;
        }

        public void setCellPhone(String cellPhone){
            this.cellPhone = cellPhone;
        }

        public String getCellPhone(){
            return cellPhone;
        }

        /**
         * The medical flag's accessors come last although its field is declared in the middle, and
         * that order carries no meaning.
         */
        public void setFlagPowerOfAttorneyMedical(String flagPowerOfAttorneyMedical){
            this.flagPowerOfAttorneyMedical = flagPowerOfAttorneyMedical;
        }

        public String getFlagPowerOfAttorneyMedical(){
            return flagPowerOfAttorneyMedical;
        }

    }

}
