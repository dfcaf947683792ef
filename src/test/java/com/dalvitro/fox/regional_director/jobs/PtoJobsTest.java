package com.dalvitro.fox.regional_director.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.StandIn;
import com.dalvitro.fox.clinician.utils.AdvanceMenuBottomSheet;
import com.dalvitro.fox.regional_director.RD_Dashboard;
import com.dalvitro.fox.regional_director.Void_Appointments;
import com.dalvitro.fox.regional_director.fragments.PTOVoidApproved;
import com.dalvitro.fox.regional_director.fragments.ReassignRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Json;

/** PTO review, the regional PTO calendar, ManagePTO and the void (available) appointments. */
@RunWith(RobolectricTestRunner.class)
public class PtoJobsTest {

    static <T extends Fragment> T fragment(FragmentActivity host, Class<T> type) {
        for (Fragment f : host.getSupportFragmentManager().getFragments())
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The laid-out row of a RecyclerView showing the text. */
    static View row(RecyclerView list, String text) {
        Rd.layout(list);
        for (int i = 0; i < list.getChildCount(); i++)
            if (Rd.shows(list.getChildAt(i), text)) return list.getChildAt(i);
        throw new AssertionError("no row shows " + text);
    }

    /** Taps the action of the row's menu sheet. */
    static void sheetAction(FragmentActivity host, int actionId) throws InterruptedException {
        StandIn.idleFor(100);
        View action = null;
        for (Fragment f : host.getSupportFragmentManager().getFragments())
            if (f instanceof AdvanceMenuBottomSheet && ((AdvanceMenuBottomSheet) f).getDialog() != null)
                action = ((AdvanceMenuBottomSheet) f).getDialog().findViewById(actionId);
        assertNotNull("no menu action", action);
        action.performClick();
        Rd.settle();
    }

    @Test
    public void voidAppointmentsApprovesAReassignRequestAndListsPtoCases() throws Exception {
        RD_Dashboard d = Rd.login();
        d.findViewById(R.id.cardvoid_appointment).performClick();
        Void_Appointments v = (Void_Appointments) StandIn.follow(d);
        Rd.settle();
        RecyclerView requests = fragment(v, ReassignRequest.class).getView().findViewById(R.id.rv_ptoapproved);
        row(requests, "Clinic, Carl has requested to take over these appointments.").findViewById(R.id.mainRow).performClick();
        sheetAction(v, R.id.ic_completed);
        Rd.tapInDialog("YES");
        Rd.settle();
        assertEquals("544101", Json.str(Json.find(Rd.server.store.table("clinician", "Appointments"), "AppointmentID", "70101"), "ProviderID"));
        assertTrue(Rd.shows(fragment(v, ReassignRequest.class).getView(), "No Reassign Request(s) available."));

        // the PTO tab: the cases whose visits fall in an approved PTO
        ((com.google.android.material.tabs.TabLayout) v.findViewById(R.id.tabLayout)).getTabAt(1).select();
        Rd.settle();
        RecyclerView pto = fragment(v, PTOVoidApproved.class).getView().findViewById(R.id.rv_ptoapproved);
        assertEquals(3, pto.getAdapter().getItemCount());
        row(pto, "Grant");
    }
}
