/*
 * Exercises the screens reached from a case row: case details and their history page, a general
 * note's comment thread and its single task, an attachment picked from the gallery for that task,
 * appointment history, the scheduler and patient alerts. Each test starts with Rd.login and a list
 * card, then acts on a row found by patient name. Results are checked against requests recorded by
 * Rd.server, rows in its store, and the adapters and views of the opened screens. openNote and
 * pickFromGallery hold the steps the note and attachment tests share; every test that calls
 * pickFromGallery opens the task form first.
 */
package com.dalvitro.fox.regional_director.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalvitro.fox.R;
import com.dalvitro.fox.StandIn;
import com.dalvitro.fox.clinician.fragment.AppointmentHistory;
import com.dalvitro.fox.clinician.fragment.SchedulerCases;
import com.dalvitro.fox.regional_director.Order_Case_Details;
import com.dalvitro.fox.regional_director.RD_Dashboard;
import com.dalvitro.fox.regional_director.fragments.GeneralNote;
import com.dalvitro.fox.regional_director.fragments.NoteDetails;
import com.dalvitro.fox.regional_director.fragments.PendingnHoldAssignment;
import com.dalvitro.fox.regional_director.model.response.SearchSendTo;
import com.google.gson.JsonObject;

import org.junit.Test;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import java.lang.reflect.Field;

import standin.Json;

/** A case's details and history, general notes, appointment history and patient alerts. */
@RunWith(RobolectricTestRunner.class)
public class CaseDetailJobsTest {

    @Test
    public void detailsAndHistoryOfTheCase() throws Exception {
        RD_Dashboard d = Rd.login();
        PendingnHoldAssignment pending = Rd.card(d, R.id.li_pending_assigments);
        Rd.rowAction(d, Rd.list(pending), "Adams", R.id.new_details);
        // The details action starts a new activity rather than a fragment, and the test expects it
        // to be Order_Case_Details before reading anything from it.
        Activity details = StandIn.follow(d);
        assertEquals(Order_Case_Details.class, details.getClass());
        Rd.settle();
        assertEquals("Adams, Nora", ((TextView) details.findViewById(R.id.tv_pat_name)).getText().toString());
        ((ViewPager) details.findViewById(R.id.tab_viewpager)).setCurrentItem(1);
        Rd.settle();
        StickyListHeadersListView history = details.findViewById(R.id.lv_caseDetail);
        assertEquals(2, history.getAdapter().getCount());
        Rd.layout(history);
        assertTrue(Rd.shows(history, "C-8100"));
    }

    @Test
    public void noteIsCommentedAndGetsItsOneTask() throws Exception {
        RD_Dashboard d = Rd.login();
        PendingnHoldAssignment active = Rd.card(d, R.id.li_active_assigments);
        Rd.rowAction(d, Rd.list(active), "Baker", R.id.new_notes);
        GeneralNote notes = (GeneralNote) Rd.top(d);
        // The note row is found by its text and tapped on rl_itemclick, which is the part of the
        // row that opens the thread.
        Rd.row(notes.getView().findViewById(R.id.lv_pending_assignment), "Family asks for morning visits only")
                .findViewById(R.id.rl_itemclick).performClick();
        Rd.settle();
        NoteDetails note = (NoteDetails) Rd.top(d);
        RecyclerView thread = note.getView().findViewById(R.id.rv_noteDetail);
        Rd.layout(thread);
        // The thread already holds an earlier comment before a new one is sent.
        assertTrue(Rd.shows(thread, "Scheduler informed"));
        ((EditText) note.getView().findViewById(R.id.edt_comment)).setText("Morning slots booked");
        note.getView().findViewById(R.id.iv_send_message).performClick();
        Rd.settle();
        // The new comment must be sent against note 7001, as shown by the ParentGeneralNoteID in
        // the body of the last AddGeneralNoteComment request.
        assertEquals("7001", Json.str(Rd.server.last("RegionalDirector/AddGeneralNoteComment").jsonObject(), "ParentGeneralNoteID"));

        // The task button opens the task form in the same fragment, and its Send To is already
        // filled with a group name without any choice by the test.
        note.getView().findViewById(R.id.iv_task).performClick();
        Rd.settle();
        assertEquals("Intake Team", ((TextView) note.getView().findViewById(R.id.tv_sendto)).getText().toString());
        // a photo from the gallery is attached to the task
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        note.getView().findViewById(R.id.tv_atta).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // An 8x8 PNG is encoded once and served for this content Uri through the content
        // resolver's shadow, so the screen reads real image bytes when the result arrives.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/42");
        shadowOf(d.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        // getNextStartedActivityForResult returns the launch the chooser made, and receiveResult
        // pairs the result with that intent, so the result reaches the matching request code.
        shadowOf(d).receiveResult(shadowOf(d).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(uri));
        note.getView().findViewById(R.id.btn_hold).performClick();
        Rd.settle();
        // Saving the task writes TaskID 4503 onto note 7001 in the store, and the request carries
        // the image as a non-empty FileBase64.
        JsonObject first = Json.find(Rd.server.store.table("regional-director", "GeneralNotes"), "GeneralNoteID", "7001");
        assertEquals("4503", Json.str(first, "TaskID"));
        assertFalse(Json.str(Rd.server.last("RegionalDirector/CreateTaskForPatientNote").jsonObject(), "FileBase64").isEmpty());
        // A second task tap on the same note is refused with a dialog, so each note keeps one
        // task.
        note.getView().findViewById(R.id.iv_task).performClick();
        assertTrue(Rd.dialogShown("Task has already been created"));
    }

    /** The thread of the note showing the text, opened from the notes of the list's row. */
    private static NoteDetails openNote(RD_Dashboard d, int cardId, String row, String text) throws Exception {
        PendingnHoldAssignment list = Rd.card(d, cardId);
        Rd.rowAction(d, Rd.list(list), row, R.id.new_notes);
        GeneralNote notes = (GeneralNote) Rd.top(d);
        Rd.row(notes.getView().findViewById(R.id.lv_pending_assignment), text).findViewById(R.id.rl_itemclick).performClick();
        Rd.settle();
        return (NoteDetails) Rd.top(d);
    }

    /** Taps the task form's attachment, chooses the gallery and returns the given result to it. */
    private static void pickFromGallery(RD_Dashboard d, NoteDetails note, Intent result) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        note.getView().findViewById(R.id.tv_atta).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // getNextStartedActivityForResult removes the launch it returns, so each call handles
        // exactly one picker launch. If the tap started nothing, it returns null and this line
        // fails.
        shadowOf(d).receiveResult(shadowOf(d).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
    }

    @Test
    public void taskOfANoteWithoutACaseGoesOnTheCaseMarkedOnIt() throws Exception {
        RD_Dashboard d = Rd.login();
        NoteDetails note = openNote(d, R.id.li_pending_assigments, "Adams", "Daughter is the contact for scheduling");
        // This note has no case, so a case is marked on it from a popup list. The row whose
        // SearchSendTo.CaseID is 8101 is clicked, and the task request must then carry that
        // CaseID.
        note.getView().findViewById(R.id.tv_case_mark).performClick();
        Rd.settle();
        ListView cases = Rd.popup().findViewById(R.id.popup_listview);
        for (int i = 0; i < cases.getCount(); i++)
            if ("8101".equals(((SearchSendTo) cases.getItemAtPosition(i)).CaseID)) cases.performItemClick(null, i, i);
        Rd.settle();
        note.getView().findViewById(R.id.iv_task).performClick();
        Rd.settle();
        note.getView().findViewById(R.id.btn_hold).performClick();
        Rd.settle();
        assertEquals("8101", Json.str(Rd.server.last("RegionalDirector/CreateTaskForPatientNote").jsonObject(), "CaseID"));
    }

    @Test
    public void photoLeftWithTheTaskFormIsNotSentWithALaterTask() throws Exception {
        RD_Dashboard d = Rd.login();
        NoteDetails note = openNote(d, R.id.li_active_assigments, "Baker", "Family asks for morning visits only");
        note.getView().findViewById(R.id.iv_task).performClick();
        Rd.settle();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/42");
        shadowOf(d.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        pickFromGallery(d, note, new Intent().setData(uri));
        // back leaves the task form, then the form is opened again and the task made
        note.getView().findViewById(R.id.iv_logout).performClick();
        note.getView().findViewById(R.id.iv_task).performClick();
        Rd.settle();
        // After the form is reopened, the attachment label is empty and the task goes out with an
        // empty FileBase64, so the earlier pick is dropped rather than kept with the form.
        assertEquals("", ((TextView) note.getView().findViewById(R.id.tv_atta)).getText().toString());
        note.getView().findViewById(R.id.btn_hold).performClick();
        Rd.settle();
        assertEquals("", Json.str(Rd.server.last("RegionalDirector/CreateTaskForPatientNote").jsonObject(), "FileBase64"));
    }

    @Test
    public void galleryPickWithoutAnImageAttachesNothing() throws Exception {
        RD_Dashboard d = Rd.login();
        NoteDetails note = openNote(d, R.id.li_active_assigments, "Baker", "Family asks for morning visits only");
        note.getView().findViewById(R.id.iv_task).performClick();
        Rd.settle();
        // An OK result whose intent has no data Uri: the label stays empty and FileBase64 is sent
        // empty.
        pickFromGallery(d, note, new Intent());
        assertEquals("", ((TextView) note.getView().findViewById(R.id.tv_atta)).getText().toString());
        note.getView().findViewById(R.id.btn_hold).performClick();
        Rd.settle();
        assertEquals("", Json.str(Rd.server.last("RegionalDirector/CreateTaskForPatientNote").jsonObject(), "FileBase64"));
    }

    @Test
    public void appointmentHistoryAndSchedulerOfActiveCases() throws Exception {
        RD_Dashboard d = Rd.login();
        PendingnHoldAssignment active = Rd.card(d, R.id.li_active_assigments);
        Rd.rowAction(d, Rd.list(active), "Baker", R.id.appt_history);
        Fragment history = Rd.top(d);
        assertEquals(AppointmentHistory.class, history.getClass());
        // The history request must ask for the row's patient account.
        assertEquals("900101", Rd.server.last("RegionalDirector/GetAppointmentHistory_v1").query.get("PatientAccount"));
        StickyListHeadersListView visits = history.getView().findViewById(R.id.rv_new_cases);
        // the case's visits of Carl Clinic, newest first
        assertEquals(6, visits.getAdapter().getCount());

        // Back returns to the active list so the schedule action can act on its rows. The
        // scheduler then asks for cases by the row's ProviderID.
        d.onBackPressed();
        Rd.rowAction(d, Rd.list(active), "Ford", R.id.new_schedule);
        assertEquals(SchedulerCases.class, Rd.top(d).getClass());
        assertEquals("544103", Rd.server.last("Clinician/GetAllCasesGridViewExceptNew").query.get("ProviderID"));
    }

    @Test
    public void patientAlertsShowFromTheRow() throws Exception {
        RD_Dashboard d = Rd.login();
        PendingnHoldAssignment pending = Rd.card(d, R.id.li_pending_assigments);
        ListView list = Rd.list(pending);
        Rd.row(list, "Adams").findViewById(R.id.iv_info).performClick();
        Rd.settle();
        assertEquals("900201", Rd.server.last("RegionalDirector/GetPatientAlerts").query.get("PatientAccount"));
        // The cast expects the ListView to return a wrapping adapter. The row adapter inside keeps
        // the alerts list in a private field named listView, which is read by reflection; renaming
        // that field breaks this test.
        Object adapter = ((android.widget.WrapperListAdapter) list.getAdapter()).getWrappedAdapter();
        Field alerts = adapter.getClass().getDeclaredField("listView");
        alerts.setAccessible(true);
        ListView shown = (ListView) alerts.get(adapter);
        Rd.layout(shown);
        assertTrue(Rd.shows(shown, "High fall risk: uses a walker"));
        // the patient's one alert, shown once
        assertEquals(1, shown.getAdapter().getCount());
    }
}
