package com.dalvitro.fox.clinician.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.regional_director.RD_Dashboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Json;

/** Clinician setup (the regional director's side menu): the region's clinicians and a profile edit. */
@RunWith(RobolectricTestRunner.class)
public class SetupJobsTest {

    @Test
    public void editAClinicianProfile() throws Exception {
        RD_Dashboard rd = Clinic.logIn("regional.director", "Director#2024", RD_Dashboard.class);
        Clinic.tap(rd.getWindow().getDecorView(), R.id.clincian_setup);
        Clinic.tap(Clinic.top(rd, R.id.frameLauoutdashboard).getView(), "Lopez, Dana");
        View profile = Clinic.top(rd, R.id.frameLauoutdashboard).getView();
        assertEquals("Park Slope Senior Living", Clinic.text(profile, R.id.tv_facility));
        ((TextView) profile.findViewById(R.id.edt_pto_hour)).setText("96");
        Clinic.tap(profile, R.id.tv_save);
        assertNotNull(Clinic.dialogSaying("Data saved successfully"));
        assertEquals("96", Json.str(Json.find(Clinic.server.store.table("clinician", "Providers"), "ProviderID", "544103"), "PtoHrs"));
    }
}
