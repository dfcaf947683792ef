/*
 * Covers a direct message composed to a new contact, photos attached from the gallery or the
 * camera, a group message sent, and a group deleted and modified by its admin, each test starting
 * from Rd.messages() and ending in checks on the regional-director tables read through table().
 * Rows are found with PtoReviewJobsTest.item and Rd.row, and pictures enter by answering the
 * pending for-result intent with shadowOf(m).receiveResult. openChatAndChooseTheGallery is shared
 * by the two gallery tests and leaves the gallery request pending for its caller to answer or
 * leave empty.
 */
package com.dalvitro.fox.regional_director.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.StandIn;
import com.dalvitro.fox.regional_director.MainMessage;
import com.dalvitro.fox.regional_director.fragments.ComposeMessage;
import com.dalvitro.fox.regional_director.fragments.CreateGroup;
import com.dalvitro.fox.regional_director.fragments.GroupMessageDetail;
import com.dalvitro.fox.regional_director.fragments.GroupMessages;
import com.dalvitro.fox.regional_director.fragments.Message;
import com.dalvitro.fox.regional_director.fragments.MessageDetail;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import standin.Json;

/** A new direct message composed, a photo sent; a group message sent, a group modified and deleted by its admin. */
@RunWith(RobolectricTestRunner.class)
public class MessageThreadJobsTest {

    /**
     * Every table read in this class comes from the regional-director store.
     */
    private static JsonArray table(String name) {
        return Rd.server.store.table("regional-director", name);
    }

    @Test
    public void newMessageIsComposedToAContact() throws Exception {
        MainMessage m = Rd.messages();
        View list = Rd.fragment(m, Message.class).getView();
        list.findViewById(R.id.FABComposeMsg).performClick();
        Rd.settle();
        View compose = Rd.fragment(m, ComposeMessage.class).getView();
        ((EditText) compose.findViewById(R.id.et_message)).setText("Can we meet on Monday?");
        // A message with text but no recipient must be refused with a prompt.
        compose.findViewById(R.id.btn_send_msg).performClick();
        assertTrue(Rd.dialogShown("Please select a recipient."));

        AutoCompleteTextView to = compose.findViewById(R.id.actv_to);
        // The field is focused and filled before showDropDown, so the suggestions offered are
        // those for "Manager".
        to.requestFocus();
        to.setText("Manager");
        Rd.settle();
        to.showDropDown();
        // getLatestListPopupWindow returns the drop-down opened by showDropDown; its list is laid
        // out so position 0 exists to be clicked.
        ListPopupWindow suggestions = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow();
        Rd.layout(suggestions.getListView());
        suggestions.performItemClick(0);
        compose.findViewById(R.id.btn_send_msg).performClick();
        Rd.settle();
        JsonObject sent = Json.find(table("Messages"), "MESSAGE_TEXT", "Can we meet on Monday?");
        // Picking the first suggestion sends to 5483004 and puts the message in conversation 602,
        // not Carl's 601.
        assertEquals("5483004", Json.str(sent, "SENT_TO"));
        assertEquals("602", Json.str(sent, "CONVERSATION_ID"));
        // The message must then appear in the conversation list, using the view captured before
        // composing.
        PtoReviewJobsTest.item(list.findViewById(R.id.lv_msgconversation), "Can we meet on Monday?");
    }

    /** Opens the conversation whose row shows "Yes, Friday at 9 works.", taps the photo button and chooses the gallery; gives the chat's view. */
    private static View openChatAndChooseTheGallery(MainMessage m) throws Exception {
        // Opens Carl's conversation, whose thread includes the line "Yes, Friday at 9 works.".
        PtoReviewJobsTest.item(Rd.fragment(m, Message.class).getView().findViewById(R.id.lv_msgconversation), "Yes, Friday at 9 works.").performClick();
        Rd.settle();
        View chat = Rd.fragment(m, MessageDetail.class).getView();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // In the chooser dialog, position 1 is the gallery, while the camera test picks position
        // 0.
        chat.findViewById(R.id.iv_add).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        return chat;
    }

    @Test
    public void photoIsSentWithoutText() throws Exception {
        MainMessage m = Rd.messages();
        View chat = openChatAndChooseTheGallery(m);

        // the gallery hands back a picture
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // An 8 by 8 bitmap is encoded as PNG so the picked Uri yields real image bytes.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/41");
        // The supplier is called on each open, so every read of the Uri gets a fresh stream over
        // the same PNG bytes.
        shadowOf(m.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        // Answers the pending gallery request with the registered Uri as its data.
        shadowOf(m).receiveResult(shadowOf(m).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(uri));
        chat.findViewById(R.id.btn_send_msg).performClick();
        Rd.settle();
        // The last Messages row is taken as the one just sent; it must have empty text, a
        // non-empty Attachments value and Carl's id, 5483002, as receiver.
        JsonObject sent = table("Messages").get(table("Messages").size() - 1).getAsJsonObject();
        assertEquals("", Json.str(sent, "MESSAGE_TEXT"));
        assertFalse(Json.str(sent, "Attachments").isEmpty());
        assertEquals("5483002", Json.str(sent, "SENT_TO"));
    }

    @Test
    public void galleryPickWithoutAnImageAttachesNothing() throws Exception {
        MainMessage m = Rd.messages();
        View chat = openChatAndChooseTheGallery(m);
        // RESULT_OK with an Intent that has no data Uri, so nothing can be attached.
        shadowOf(m).receiveResult(shadowOf(m).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        // no photo is attached, so a message without text is refused
        chat.findViewById(R.id.btn_send_msg).performClick();
        assertTrue(Rd.dialogShown("Please enter Message."));
    }

    @Test
    public void groupMessageIsSentAndTheAdminDeletesTheGroup() throws Exception {
        MainMessage m = Rd.messages();
        ((TabLayout) m.findViewById(R.id.tabLayout)).getTabAt(1).select();
        Rd.settle();
        GroupMessages groups = Rd.fragment(m, GroupMessages.class);
        ListView list = groups.getView().findViewById(R.id.lv_msgconversation);
        Rd.row(list, "Brooklyn Team").findViewById(R.id.MainContainerTick).performClick();
        Rd.settle();
        View chat = Rd.fragment(m, GroupMessageDetail.class).getView();
        ((EditText) chat.findViewById(R.id.et_message)).setText("Huddle at 9 tomorrow");
        chat.findViewById(R.id.btn_send_msg).performClick();
        Rd.settle();
        // The sent message must show in the group thread at once.
        PtoReviewJobsTest.item(chat.findViewById(R.id.lv_msgconversation), "Huddle at 9 tomorrow");
        JsonObject sent = Json.find(table("Messages"), "MESSAGE_TEXT", "Huddle at 9 tomorrow");
        assertEquals("801", Json.str(sent, "GroupID"));
        // It is stored against group 801, and member 5483002 must not be in its ReadBy yet.
        assertFalse(Json.get(sent, "ReadBy").toString().contains("5483002"));
        // iv_logout leaves the chat, and the group list captured earlier is used again below.
        chat.findViewById(R.id.iv_logout).performClick();
        Rd.settle();

        Rd.row(list, "Brooklyn Team").findViewById(R.id.MainContainerTick).performLongClick();
        groups.getView().findViewById(R.id.ib_delete).performClick();
        assertTrue(Rd.dialogShown("Are you sure you want to delete this Group?"));
        Rd.tapInDialog("YES");
        Rd.settle();
        // Deletion keeps the row with Deleted set to "true" rather than removing it, yet the list
        // must stop showing the group.
        assertEquals("true", Json.str(Json.find(table("MessageGroups"), "GROUP_MESSAGE_ID", "801"), "Deleted"));
        Rd.layout(list);
        assertFalse(Rd.shows(list, "Brooklyn Team"));
    }

    @Test
    public void adminModifiesTheGroupAfterOpeningThePicker() throws Exception {
        MainMessage m = Rd.messages();
        ((TabLayout) m.findViewById(R.id.tabLayout)).getTabAt(1).select();
        Rd.settle();
        GroupMessages groups = Rd.fragment(m, GroupMessages.class);
        Rd.row(groups.getView().findViewById(R.id.lv_msgconversation), "Brooklyn Team").findViewById(R.id.MainContainerTick).performLongClick();
        // Info opens the CreateGroup fragment for the selected group.
        groups.getView().findViewById(R.id.ib_info).performClick();
        Rd.settle();
        View info = Rd.fragment(m, CreateGroup.class).getView();
        RecyclerView tiles = info.findViewById(R.id.mRVparticipants);
        // The picker is opened and closed with Done, choosing nobody, before the edit; the test
        // name says the modify must still work afterwards.
        PtoReviewJobsTest.item(tiles, "Add Participant").findViewById(R.id.rlMainContainer).performClick();
        Rd.settle();
        Rd.popup().findViewById(R.id.li_Done).performClick();
        StandIn.idleFor(1_600);

        // Adam's tile removed, then Modify
        info.findViewById(R.id.tv_edit).performClick();
        // The tile's delete icon removes Adam from the edit, and the tile list must no longer show
        // him.
        PtoReviewJobsTest.item(tiles, "Manager, Adam").findViewById(R.id.iv_deleteimage).performClick();
        Rd.layout(tiles);
        assertFalse(Rd.shows(tiles, "Manager, Adam"));
        // In edit mode the same tv_create button saves the change.
        info.findViewById(R.id.tv_create).performClick();
        Rd.settle();
        JsonArray people = Json.find(table("MessageGroups"), "GROUP_MESSAGE_ID", "801").getAsJsonArray("Participants");
        // 5483004 must be gone and two participants left, so the group went from three to two.
        assertNull(Json.find(people, "PARTICIPANT_ID", "5483004"));
        assertEquals(2, people.size());
    }

    @Test
    public void cameraPhotoIsTakenIntoAnAppFileAndSent() throws Exception {
        MainMessage m = Rd.messages();
        PtoReviewJobsTest.item(Rd.fragment(m, Message.class).getView().findViewById(R.id.lv_msgconversation), "Yes, Friday at 9 works.").performClick();
        Rd.settle();
        View chat = Rd.fragment(m, MessageDetail.class).getView();
        // Camera and storage permissions are all granted so position 0 of the chooser reaches the
        // capture intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        chat.findViewById(R.id.iv_add).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);

        // the camera is handed a content Uri of the app's own, and writes the app-private file it names
        Intent capture = shadowOf(m).getNextStartedActivityForResult().intent;
        // The capture intent names its output file through MediaStore.EXTRA_OUTPUT.
        Uri photo = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", photo.getScheme());
        assertEquals("com.dalvitro.fox.fileprovider", photo.getAuthority());
        // The test writes the photo itself under the cache directory, using the Uri's last path
        // segment as the file name, which is where the app reads the picture back.
        try (OutputStream out = new FileOutputStream(new File(m.getCacheDir(), photo.getLastPathSegment()))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The camera returns an empty Intent because the picture travels by the output Uri, not by
        // result data.
        shadowOf(m).receiveResult(capture, Activity.RESULT_OK, new Intent());
        chat.findViewById(R.id.btn_send_msg).performClick();
        Rd.settle();
        // The last Messages row must carry an attachment and go to Carl, 5483002.
        JsonObject sent = table("Messages").get(table("Messages").size() - 1).getAsJsonObject();
        assertFalse(Json.str(sent, "Attachments").isEmpty());
        assertEquals("5483002", Json.str(sent, "SENT_TO"));
    }
}
