/*
 * Carries a base64 signature together with an email, a work id and comments, through plain getters
 * and setters. Its fields have no naming annotations, so any field-based JSON mapping uses the
 * Java names as keys, including the capital C in Comments.
 */
package com.dalvitro.fox.com.guestLogin.model.request;

public class SignRFORequest {
    private String base64Signature;
    private String email;
    private String workId;
    private String Comments;

    public void setBase64Signature(String base64Signature) {
        this.base64Signature = base64Signature;
    }

    public String getBase64Signature() {
        return base64Signature;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public String getWorkId() {
        return workId;
    }

    public void setComments(String Comments) {
        this.Comments = Comments;
    }

    public String getComments() {
        return Comments;
    }

}
