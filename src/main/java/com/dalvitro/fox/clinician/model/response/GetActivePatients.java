/*
 * Holds one active-patient row from JSON: case id and number, patient and provider names,
 * discipline and its id, region, treating provider id, account, status, care start date and
 * location name. Gson fills the private fields by their @SerializedName keys, and every field
 * carries @Expose, so a Gson built to require that annotation still reads them all. Other classes
 * reach the values only through the getters and setters, each of which reads or replaces one
 * field.
 */
package com.dalvitro.fox.clinician.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetActivePatients {

    /**
     * Ids such as Case_id, Treating_provider_id, patient_account and Discipline_id are Strings, so
     * comparing them with numbers needs parsing first.
     */
    @Expose
    @SerializedName("Case_id")
    private String Case_id;

    @Expose
    @SerializedName("Case_no")
    private String Case_no;

    @Expose
    @SerializedName("PatientFirstName")
    private String PatientFirstName;

    @Expose
    @SerializedName("PatientLastName")
    private String PatientLastName;

    @Expose
    @SerializedName("Discipline")
    private String Discipline;

    @Expose
    @SerializedName("region")
    private String region;

    @Expose
    @SerializedName("Treating_provider_id")
    private String Treating_provider_id;

    @Expose
    @SerializedName("patient_account")
    private String patient_account;

    @Expose
    @SerializedName("Discipline_id")
    private String Discipline_id;

    @Expose
    @SerializedName("ProviderFirstName")
    private String ProviderFirstName;

    @Expose
    @SerializedName("ProviderLastName")
    private String ProviderLastName;

    /**
     * Status is free text from the reply, and nothing here limits it to set values.
     */
    @Expose
    @SerializedName("Status")
    private String Status;

    /**
     * START_CARE_DATE is a String in whatever format the reply uses, and this class does no date
     * parsing.
     */
    @Expose
    @SerializedName("START_CARE_DATE")
    private String START_CARE_DATE;

    @Expose
    @SerializedName("LocName")
    private String LocName;

    /**
     * Each setter assigns the given reference as is, so passing null clears the field.
     */
    public void setCase_id(String Case_id){
        this.Case_id = Case_id;
    }
    public String getCase_id(){
        return Case_id;
    }

    public void setCase_no(String Case_no){
        this.Case_no = Case_no;
    }
    public String getCase_no(){
        return Case_no;
    }

    public void setPatientFirstName(String PatientFirstName){
        this.PatientFirstName = PatientFirstName;
    }
    public String getPatientFirstName(){
        return PatientFirstName;
    }

    public void setPatientLastName(String PatientLastName){
        this.PatientLastName = PatientLastName;
    }
    public String getPatientLastName(){
        return PatientLastName;
    }

    public void setDiscipline(String Discipline){
        this.Discipline = Discipline;
    }
    public String getDiscipline(){
        return Discipline;
    }

    public void setRegion(String region){
        this.region = region;
    }
    public String getRegion(){
        return region;
    }

    public void setTreating_provider_id(String Treating_provider_id){
        this.Treating_provider_id = Treating_provider_id;
    }
    public String getTreating_provider_id(){
        return Treating_provider_id;
    }

    public void setPatient_account(String patient_account){
        this.patient_account = patient_account;
    }
    public String getPatient_account(){
        return patient_account;
    }

    public void setDiscipline_id(String Discipline_id){
        this.Discipline_id = Discipline_id;
    }
    public String getDiscipline_id(){
        return Discipline_id;
    }

    public void setProviderFirstName(String ProviderFirstName){
        this.ProviderFirstName = ProviderFirstName;
    }
    public String getProviderFirstName(){
        return ProviderFirstName;
    }

    public void setProviderLastName(String ProviderLastName){
        this.ProviderLastName = ProviderLastName;
    }
    public String getProviderLastName(){
        return ProviderLastName;
    }

    public void setStatus(String Status){
        this.Status = Status;
    }
    public String getStatus(){
        return Status;
    }

    public void setSTART_CARE_DATE(String START_CARE_DATE){
        this.START_CARE_DATE = START_CARE_DATE;
    }
    public String getSTART_CARE_DATE(){
        return START_CARE_DATE;
    }

    /**
     * Unlike the other pairs, the getter comes before the setter, and the setter's parameter is
     * locName. The capital L keeps parameter and field apart, so the plain assignment targets the
     * LocName field.
     */
    public String getLocName() {
        return LocName;
    }

    public void setLocName(String locName) {
        LocName = locName;
    }
}
