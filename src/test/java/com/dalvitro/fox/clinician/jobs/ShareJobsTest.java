package com.dalvitro.fox.clinician.jobs;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.dalvitro.fox.R;
import com.dalvitro.fox.StandIn;
import com.dalvitro.fox.clinician.Clinician_Dashboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.Json;

/** Settings → Share Schedule: the clinicians my schedule is shared with, stored when leaving the page. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

    @Test
    public void shareMyScheduleWithOneMoreClinician() throws Exception {
        Clinician_Dashboard d = Session.logIn("clinician", "Clinician#2024", Clinician_Dashboard.class);
        Session.tap(d.getWindow().getDecorView(), R.id.settings);
        Activity settings = StandIn.follow(d);
        Session.tap(settings.getWindow().getDecorView(), R.id.li_share_scheduler);
        View page = settings.findViewById(R.id.frameLayout);
        Session.tap(page, "Lopez, Dana");
        Session.tap(settings.getWindow().getDecorView(), R.id.iv_logout);
        assertEquals("2 clinician", Session.text(settings.getWindow().getDecorView(), R.id.count_clinician));
        List<String> sharedWith = new ArrayList<>();
        for (com.google.gson.JsonElement e : Session.server.store.table("clinician", "SharedSchedules"))
            if ("544101".equals(Json.str(e.getAsJsonObject(), "shared_by_provider_id")))
                sharedWith.add(Json.str(e.getAsJsonObject(), "shared_with_provider_id"));
        assertEquals(List.of("544103", "544104"), sharedWith.stream().sorted().toList());
    }
}
