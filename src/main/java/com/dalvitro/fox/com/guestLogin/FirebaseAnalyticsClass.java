/*
 * Sends one analytics event built from a user-details model when constructed for the login case.
 * The constructor stores its three arguments, and only when analyticsType is LoginAnalytics does
 * it copy the model's email, names, timestamp, provider id, role and practice code into a Bundle
 * and log it under a fixed event name. Any other type just stores the fields.
 */
package com.dalvitro.fox.com.guestLogin;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalvitro.fox.com.guestLogin.model.FirebaseAnalyticsModels;

public class FirebaseAnalyticsClass {
    String analyticsType ;
    FirebaseAnalyticsModels firebaseAnalyticsModels;
    FirebaseAnalytics firebaseAnalytics;

    public FirebaseAnalyticsClass(String analyticsType, FirebaseAnalyticsModels firebaseAnalyticsModels, FirebaseAnalytics firebaseAnalytics) {
        this.analyticsType = analyticsType;
        this.firebaseAnalyticsModels = firebaseAnalyticsModels;
        this.firebaseAnalytics = firebaseAnalytics;

        // The comparison ignores case, so loginanalytics triggers logging too.
        if(analyticsType.equalsIgnoreCase("LoginAnalytics")){
            analyticsData();
        }

    }

    private void analyticsData() {
        Bundle bundle = new Bundle();
        bundle.putString("Email",firebaseAnalyticsModels.getUserEmail());
        bundle.putString("LastName",firebaseAnalyticsModels.getLastName());
        bundle.putString("FirstName",firebaseAnalyticsModels.getFirstName());
        bundle.putString("CurrentDateTime",firebaseAnalyticsModels.getCurrentDateTime());
        bundle.putString("ProviderID",firebaseAnalyticsModels.getProviderID());
        bundle.putString("Role",firebaseAnalyticsModels.getRole());
        bundle.putString("PracticeCode",firebaseAnalyticsModels.getPracticeCode());
        firebaseAnalytics.logEvent("FOXTRAX_Android", bundle);
    }
}
