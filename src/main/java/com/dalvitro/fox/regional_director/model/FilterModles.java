/*
 * Holds filter values as strings, each starting as an empty string rather than null.
 */
package com.dalvitro.fox.regional_director.model;

public class FilterModles {
    public String taskType = "";
    public String sendTo = "";
    public String tasksubType = "";
    public String referralSource = "";
    public String referralFax = "";
    public String zip = "";
    public String dueDate = "";
}
