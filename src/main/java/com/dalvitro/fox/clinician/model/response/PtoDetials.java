/*
 * Holds a provider's name, discipline and discipline-wise PTO total from JSON, with accessors in
 * mixed-case names.
 */
package com.dalvitro.fox.clinician.model.response;

import com.google.gson.annotations.SerializedName;

public class PtoDetials {

    @SerializedName("PROVIDER_NAME")
    private String providerName;

    @SerializedName("DISCIPLINE_NAME")
    private String disciplineName;

    /**
     * The total arrives as a String, so parse it before summing across rows.
     */
    @SerializedName("TOTAL_DISCIPLINE_WISE_PTO")
    private String totalDisciplineWisePto;

    public void setTOTALDISCIPLINEWISEPTO(String totalDisciplineWisePto) {
     this.totalDisciplineWisePto = totalDisciplineWisePto;
 }

 public String getTOTALDISCIPLINEWISEPTO() {
     return totalDisciplineWisePto;
 }

 public void setDISCIPLINENAME(String disciplineName) {
     this.disciplineName = disciplineName;
 }

 public String getDISCIPLINENAME() {
     return disciplineName;
 }

 /**
  * getpROVIDER_NAME and setpROVIDER_NAME reach providerName; the accessor names differ from both
  * the field and the key, so search by PROVIDER_NAME when tracing.
  */
 public String getpROVIDER_NAME() {
     return providerName;
 }

 public void setpROVIDER_NAME(String providerName) {
     this.providerName = providerName;
 }


}
