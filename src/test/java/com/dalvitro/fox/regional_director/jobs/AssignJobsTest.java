/*
 * Drives assignment flows on the dashboard through taps and dialogs, then checks the result in the
 * server's store tables or in the last request recorded by Rd.server. Each test calls Rd.login,
 * opens a list card and acts on a row found by patient name, with Rd.settle after each tap before
 * the next step. openSuggestedClinicianMapOfAdams is the common start of both map assignment
 * tests. pins and statuses read the Map fragment's private pin list by reflection, so a test can
 * check which pins the map built for a status filter.
 */
package com.dalvitro.fox.regional_director.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.regional_director.RD_Dashboard;
import com.dalvitro.fox.regional_director.fragments.Map;
import com.dalvitro.fox.regional_director.fragments.PendingnHoldAssignment;
import com.dalvitro.fox.regional_director.model.response.MapPinsData;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import standin.Json;

/** Assigning a clinician through the map, the map of cases, quick look and new appointments. */
@RunWith(RobolectricTestRunner.class)
public class AssignJobsTest {

    /**
     * Looks a case up by CaseID in the clinician Cases table on each call, so assertions see what
     * the server stored after a request, not what a screen shows.
     */
    private static JsonObject caseRow(String id) {
        return Json.find(Rd.server.store.table("clinician", "Cases"), "CaseID", id);
    }

    /** Logs in and opens the map with the suggested clinician for Adams's pending case. */
    private static Map openSuggestedClinicianMapOfAdams() throws Exception {
        RD_Dashboard d = Rd.login();
        PendingnHoldAssignment pending = Rd.card(d, R.id.li_pending_assigments);
        // The row's assign action opens a dialog. Tapping its suggested-clinician entry is
        // expected to put Map on top; the cast is unchecked, so any other screen fails the test
        // here.
        Rd.rowAction(d, Rd.list(pending), "Adams", R.id.new_assign);
        Rd.dialogWith(R.id.tv_showSuggestedClinician).findViewById(R.id.tv_showSuggestedClinician).performClick();
        Rd.settle();
        return (Map) Rd.top(d);
    }

    @Test
    public void pendingCaseIsAssignedToTheSuggestedClinician() throws Exception {
        Map map = openSuggestedClinicianMapOfAdams();
        TextView suggested = map.getView().findViewById(R.id.tv_tpname);
        // The map shows the suggested clinician as "Last, First".
        assertEquals("Lopez, Dana", suggested.getText().toString());
        map.getView().findViewById(R.id.imgBtnAssign).performClick();
        Rd.settle();
        // The assign tap alone is not checked. The store is read only after btn_hold is also
        // tapped, and by then the case must be Active with the clinician's ProviderID.
        map.getView().findViewById(R.id.btn_hold).performClick();
        Rd.settle();
        assertEquals("Active", Json.str(caseRow("8101"), "Status"));
        assertEquals("544103", Json.str(caseRow("8101"), "ProviderID"));
    }

    @Test
    public void pendingCaseIsAssignedToTheClinicianPickedInTheMapsQuickLook() throws Exception {
        Map map = openSuggestedClinicianMapOfAdams();
        map.getView().findViewById(R.id.btnQuickLook).performClick();
        // The quick look list is a RecyclerView inside a dialog. It is passed to Rd.layout before
        // its children are read, because a RecyclerView has no child views until a layout pass.
        RecyclerView providers = Rd.dialogWith(R.id.rv_quick_look).findViewById(R.id.rv_quick_look);
        Rd.layout(providers);
        // Only rows on screen are children. The loop taps the row showing the wanted name; if that
        // row were off screen nothing would be tapped and tv_tpname would keep the suggested name.
        for (int i = 0; i < providers.getChildCount(); i++)
            if (Rd.shows(providers.getChildAt(i), "Clinic, Carl")) providers.getChildAt(i).performClick();
        Rd.settle();
        assertEquals("Clinic, Carl", ((TextView) map.getView().findViewById(R.id.tv_tpname)).getText().toString());
        map.getView().findViewById(R.id.imgBtnAssign).performClick();
        Rd.settle();
        map.getView().findViewById(R.id.btn_hold).performClick();
        Rd.settle();
        // The stored provider is the clinician picked in the quick look, not the suggested one.
        assertEquals("544101", Json.str(caseRow("8101"), "ProviderID"));
    }

    @SuppressWarnings("unchecked")
    private static List<MapPinsData> pins(Map map) throws Exception {
        Field f = Map.class.getDeclaredField("mListMapData");
        f.setAccessible(true);
        return (List<MapPinsData>) f.get(map);
    }

    /**
     * Flattens the pins to one "NAME:Status;" entry per case, in list order, so a pin with two
     * cases adds two entries. For example, a pin named A with cases Pending and Hold gives
     * "A:Pending;A:Hold;".
     */
    private static String statuses(List<MapPinsData> pins) {
        StringBuilder s = new StringBuilder();
        for (MapPinsData p : pins)
            for (MapPinsData.Cases c : p.getCases()) s.append(p.getNAME()).append(':').append(c.getStatus()).append(';');
        return s.toString();
    }

    @Test
    public void mapOfCasesBuildsThePinsOfTheChosenStatus() throws Exception {
        RD_Dashboard d = Rd.login();
        PendingnHoldAssignment pending = Rd.card(d, R.id.li_pending_assigments);
        pending.getView().findViewById(R.id.li_map).performClick();
        Rd.settle();
        Map map = (Map) Rd.top(d);
        // contains is used because the pending map may hold other pins next to this one.
        assertTrue(statuses(pins(map)).contains("Adams, Nora:Pending Assignments;"));
        ((RadioButton) map.getView().findViewById(R.id.rbHold)).setChecked(true);
        Rd.settle();
        assertEquals("On Hold", Rd.server.last("RegionalDirector/GetPinsAndData").query.get("FilterStatus"));
        assertEquals("Davis, Quinn:On Hold;Ellis, Ruth:On Hold;", statuses(pins(map)));
    }

    @Test
    public void quickLookOpensTheMapWithThePickedClinician() throws Exception {
        RD_Dashboard d = Rd.login();
        PendingnHoldAssignment pending = Rd.card(d, R.id.li_pending_assigments);
        // The same row is assigned twice with different picks. The list must offer three
        // clinicians each time, and the map must show the pick by name.
        for (String pick : new String[]{"Clinic, Carl", "Director, Rhea"}) {
            Rd.rowAction(d, Rd.list(pending), "Adams", R.id.new_assign);
            Rd.dialogWith(R.id.tv_quicklook).findViewById(R.id.tv_quicklook).performClick();
            Rd.settle();
            RecyclerView providers = Rd.dialogWith(R.id.rv_quick_look).findViewById(R.id.rv_quick_look);
            Rd.layout(providers);
            assertEquals(3, providers.getAdapter().getItemCount());
            for (int i = 0; i < providers.getChildCount(); i++)
                if (Rd.shows(providers.getChildAt(i), pick)) providers.getChildAt(i).performClick();
            Rd.settle();
            Map map = (Map) Rd.top(d);
            assertEquals(pick, ((TextView) map.getView().findViewById(R.id.tv_tpname)).getText().toString());
            // Back pops the map, so the next round's row action reaches the pending list again.
            d.onBackPressed();
            Rd.settle();
        }
    }

    @Test
    public void appointmentDatePickerOutlivesARotation() throws Exception {
        RD_Dashboard d = Rd.login();
        PendingnHoldAssignment active = Rd.card(d, R.id.li_active_assigments);
        Rd.rowAction(d, Rd.list(active), "Ford", R.id.ic_add);
        // Tapping the date field is what shows the DatePickerDialog. recreate then destroys and
        // rebuilds the activity the way a configuration change does.
        active.getView().findViewById(R.id.tv_appoint_date).performClick();
        Rd.settle();
        // the screen turned while the picker shows: the picker is made again and stays open
        d.recreate();
        Rd.settle();
        // getLatestDialog returns the dialog shown most recently, so it must be a picker, and it
        // must still be showing after the rebuild.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void newAppointmentIsBookedWithThePickedClinician() throws Exception {
        RD_Dashboard d = Rd.login();
        PendingnHoldAssignment active = Rd.card(d, R.id.li_active_assigments);
        // The add action on an active row fills the new appointment form inside the same list
        // fragment, so the form's fields are looked up on that fragment's view.
        Rd.rowAction(d, Rd.list(active), "Ford", R.id.ic_add);
        View form = active.getView();
        form.findViewById(R.id.provider_name_ll).performClick();
        Rd.settle();
        RecyclerView providers = Rd.dialogWith(R.id.rv_quick_look).findViewById(R.id.rv_quick_look);
        Rd.layout(providers);
        for (int i = 0; i < providers.getChildCount(); i++)
            if (Rd.shows(providers.getChildAt(i), "Clinic, Carl")) providers.getChildAt(i).performClick();
        // The date is three days ahead, in MM/dd/yyyy. The same string is matched later against
        // the stored Date, so both sides use this pattern.
        String day = LocalDate.now().plusDays(3).format(DateTimeFormatter.ofPattern("MM/dd/yyyy"));
        ((TextView) form.findViewById(R.id.tv_appoint_date)).setText(day);
        ((TextView) form.findViewById(R.id.tv_appoint_from)).setText("03:00 PM");
        ((TextView) form.findViewById(R.id.tv_appoint_to)).setText("03:45 PM");
        // The fields are set directly rather than through the pickers; the times use the form's
        // 12-hour text.
        form.findViewById(R.id.btn_schedule).performClick();
        Rd.settle();
        JsonObject booked = null;
        // The booking is found by case and day rather than by position, so other rows in the
        // Appointments table do not affect the check.
        for (JsonElement a : Rd.server.store.table("clinician", "Appointments"))
            if ("8106".equals(Json.str(a.getAsJsonObject(), "CaseID")) && day.equals(Json.str(a.getAsJsonObject(), "Date"))) booked = a.getAsJsonObject();
        assertEquals("544101", Json.str(booked, "ProviderID"));
        assertEquals("03:00 PM", Json.str(booked, "TimeFrom"));
    }
}
