package com.dalvitro.fox.clinician.model.response;

/**
 * One row of the patient's contact list, built by ContactActivity from the patient's own phones
 * and from each of the patient's contacts. Title is the group heading the list sorts by.
 */
public class ContactModel {

    private String Title;
    private String Firstname;
    private String Lastname;
    private String RelationType;
    private String BussinessPhone;
    private String PersonalPohone;
    private String HomePhone;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getFirstname() {
        return Firstname;
    }

    public void setFirstname(String firstname) {
        Firstname = firstname;
    }

    public String getLastname() {
        return Lastname;
    }

    public void setLastname(String lastname) {
        Lastname = lastname;
    }

    public String getRelationType() {
        return RelationType;
    }

    public void setRelationType(String relationType) {
        RelationType = relationType;
    }

    public String getBussinessPhone() {
        return BussinessPhone;
    }

    public void setBussinessPhone(String bussinessPhone) {
        BussinessPhone = bussinessPhone;
    }

    public String getPersonalPohone() {
        return PersonalPohone;
    }

    public void setPersonalPohone(String personalPohone) {
        PersonalPohone = personalPohone;
    }

    public String getHomePhone() {
        return HomePhone;
    }

    public void setHomePhone(String homePhone) {
        HomePhone = homePhone;
    }
}
