/*
 * Plain holder of seven strings describing a logged-in user and the moment of login. Each private
 * field is read and written only through its own getter and setter, with no checks, so any value,
 * null included, is stored exactly as given.
 */
package com.dalvitro.fox.com.guestLogin.model;

/**
 * Values of the login analytics event.
 */
public class FirebaseAnalyticsModels {

    /**
     * All fields start out null until set; CurrentDateTime and the ID fields are plain strings, so
     * their format is whatever the caller supplies.
     */
    private String UserEmail, FirstName, LastName, Role, CurrentDateTime, ProviderID, PracticeCode;

    public String getUserEmail() { return UserEmail; }
    public void setUserEmail(String userEmail) { UserEmail = userEmail; }
    public String getFirstName() { return FirstName; }
    public void setFirstName(String firstName) { FirstName = firstName; }
    public String getLastName() { return LastName; }
    public void setLastName(String lastName) { LastName = lastName; }
    public String getRole() { return Role; }
    public void setRole(String role) { Role = role; }
    public String getCurrentDateTime() { return CurrentDateTime; }
    public void setCurrentDateTime(String currentDateTime) { CurrentDateTime = currentDateTime; }
    public String getProviderID() { return ProviderID; }
    public void setProviderID(String providerID) { ProviderID = providerID; }
    public String getPracticeCode() { return PracticeCode; }
    public void setPracticeCode(String practiceCode) { PracticeCode = practiceCode; }
}
