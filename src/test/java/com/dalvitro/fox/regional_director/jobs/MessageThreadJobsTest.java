package com.dalvitro.fox.regional_director.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.StandIn;
import com.dalvitro.fox.regional_director.MainMessage;
import com.dalvitro.fox.regional_director.RD_Dashboard;
import com.dalvitro.fox.regional_director.fragments.ComposeMessage;
import com.dalvitro.fox.regional_director.fragments.CreateGroup;
import com.dalvitro.fox.regional_director.fragments.GroupMessageDetail;
import com.dalvitro.fox.regional_director.fragments.GroupMessages;
import com.dalvitro.fox.regional_director.fragments.Message;
import com.dalvitro.fox.regional_director.fragments.MessageDetail;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Json;

/** The RD's messages: direct messages, groups and creating a group. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    private static JsonArray table(String name) {
        return Rd.server.store.table("regional-director", name);
    }

    private static boolean readBy(JsonObject message, String userId) {
        return Json.get(message, "ReadBy").getAsJsonArray().contains(new JsonPrimitive(userId));
    }

    /** The dashboard's messages card opens MainMessage. */
    private static MainMessage messages() throws Exception {
        RD_Dashboard d = Rd.login();
        d.findViewById(R.id.iv_filter).performClick();
        MainMessage m = (MainMessage) StandIn.follow(d);
        Rd.settle();
        return m;
    }

    /** MainMessage on its Groups tab. */
    private static GroupMessages groups() throws Exception {
        MainMessage m = messages();
        ((TabLayout) m.findViewById(R.id.tabLayout)).getTabAt(1).select();
        Rd.settle();
        return PtoJobsTest.fragment(m, GroupMessages.class);
    }

    @Test
    public void directMessageIsReadAnsweredAndANewOneComposed() throws Exception {
        MainMessage m = messages();
        RecyclerView conversations = PtoJobsTest.fragment(m, Message.class).getView().findViewById(R.id.lv_msgconversation);
        PtoJobsTest.row(conversations, "Yes, Friday at 9 works.").performClick();
        Rd.settle();
        View detail = PtoJobsTest.fragment(m, MessageDetail.class).getView();
        PtoJobsTest.row(detail.findViewById(R.id.lv_msgconversation), "Carl, can you see Alice Baker on Friday?");
        assertTrue(readBy(Json.find(table("Messages"), "MESSAGE_ID", "6002"), "5483003"));

        detail.findViewById(R.id.btn_send_msg).performClick();
        assertTrue(Rd.dialogShown("Please enter Message."));
        ((EditText) detail.findViewById(R.id.et_message)).setText("Thanks, booked.");
        detail.findViewById(R.id.btn_send_msg).performClick();
        Rd.settle();
        PtoJobsTest.row(detail.findViewById(R.id.lv_msgconversation), "Thanks, booked.");
        JsonObject reply = Json.find(table("Messages"), "MESSAGE_TEXT", "Thanks, booked.");
        assertEquals("601", Json.str(reply, "CONVERSATION_ID"));
        assertEquals("5483002", Json.str(reply, "SENT_TO"));
        assertFalse(readBy(reply, "5483002"));

        // a new message to the account manager
        detail.findViewById(R.id.iv_logout).performClick();
        Rd.settle();
        PtoJobsTest.fragment(m, Message.class).getView().findViewById(R.id.FABComposeMsg).performClick();
        Rd.settle();
        View compose = PtoJobsTest.fragment(m, ComposeMessage.class).getView();
        AutoCompleteTextView to = compose.findViewById(R.id.actv_to);
        to.requestFocus();
        to.setText("Manager");
        Rd.settle();
        to.showDropDown();
        ListPopupWindow suggestions = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow();
        Rd.layout(suggestions.getListView());
        suggestions.performItemClick(0);
        ((EditText) compose.findViewById(R.id.et_message)).setText("Can we meet on Monday?");
        compose.findViewById(R.id.btn_send_msg).performClick();
        Rd.settle();
        JsonObject sent = Json.find(table("Messages"), "MESSAGE_TEXT", "Can we meet on Monday?");
        assertEquals("5483004", Json.str(sent, "SENT_TO"));
        assertEquals("602", Json.str(sent, "CONVERSATION_ID"));
        PtoJobsTest.row(conversations, "Can we meet on Monday?");
    }

    @Test
    public void groupsAreMessagedMutedLeftAndDeleted() throws Exception {
        GroupMessages groups = groups();
        ListView list = groups.getView().findViewById(R.id.lv_msgconversation);
        Rd.row(list, "Brooklyn Team").findViewById(R.id.MainContainerTick).performClick();
        Rd.settle();
        View detail = PtoJobsTest.fragment(groups.getActivity(), GroupMessageDetail.class).getView();
        PtoJobsTest.row(detail.findViewById(R.id.lv_msgconversation), "Two new evaluations this week.");
        ((EditText) detail.findViewById(R.id.et_message)).setText("Huddle at 9 tomorrow");
        detail.findViewById(R.id.btn_send_msg).performClick();
        Rd.settle();
        PtoJobsTest.row(detail.findViewById(R.id.lv_msgconversation), "Huddle at 9 tomorrow");
        JsonObject sent = Json.find(table("Messages"), "MESSAGE_TEXT", "Huddle at 9 tomorrow");
        assertEquals("801", Json.str(sent, "GroupID"));
        assertFalse(readBy(sent, "5483002"));
        detail.findViewById(R.id.iv_logout).performClick();
        Rd.settle();

        // long press: mute Queens Huddle, then leave it (the RD is not its admin)
        Rd.row(list, "Queens Huddle").findViewById(R.id.MainContainerTick).performLongClick();
        groups.getView().findViewById(R.id.ib_mute).performClick();
        Rd.settle();
        JsonObject queens = Json.find(table("MessageGroups"), "GROUP_MESSAGE_ID", "802");
        assertEquals("true", Json.str(Json.find(queens.getAsJsonArray("Participants"), "PARTICIPANT_ID", "5483003"), "IS_MUTE"));
        Rd.row(list, "Queens Huddle").findViewById(R.id.MainContainerTick).performLongClick();
        groups.getView().findViewById(R.id.ib_delete).performClick();
        Rd.tapInDialog("YES");
        Rd.settle();
        assertNull(Json.find(queens.getAsJsonArray("Participants"), "PARTICIPANT_ID", "5483003"));
        assertFalse(Rd.shows(list, "Queens Huddle"));

        // the RD is Brooklyn Team's admin: the group is deleted
        Rd.row(list, "Brooklyn Team").findViewById(R.id.MainContainerTick).performLongClick();
        groups.getView().findViewById(R.id.ib_delete).performClick();
        Rd.tapInDialog("Are you sure you want to delete this Group?");
        Rd.tapInDialog("YES");
        Rd.settle();
        assertEquals("true", Json.str(Json.find(table("MessageGroups"), "GROUP_MESSAGE_ID", "801"), "Deleted"));
    }

    @Test
    public void groupNeedsANameAndAParticipant() throws Exception {
        GroupMessages groups = groups();
        groups.getView().findViewById(R.id.FABComposeMsg).performClick();
        Rd.settle();
        View create = PtoJobsTest.fragment(groups.getActivity(), CreateGroup.class).getView();
        create.findViewById(R.id.tv_create).performClick();
        assertTrue(Rd.dialogShown("Please enter group name"));
        ((EditText) create.findViewById(R.id.edt_title)).setText("Queens Evaluations");
        create.findViewById(R.id.tv_create).performClick();
        assertTrue(Rd.dialogShown("Please select at least one Participant except Admin"));

        PtoJobsTest.row(create.findViewById(R.id.mRVparticipants), "Add Participant").findViewById(R.id.rlMainContainer).performClick();
        Rd.settle();
        View picker = PtoJobsTest.popup();
        ListView contacts = picker.findViewById(R.id.rv_pto_appointments_history);
        Rd.row(contacts, "Clinic, Carl").findViewById(R.id.cb_tick).performClick();
        picker.findViewById(R.id.li_Done).performClick();
        StandIn.idleFor(1600);
        PtoJobsTest.row(create.findViewById(R.id.mRVparticipants), "Clinic, Carl");
        create.findViewById(R.id.tv_create).performClick();
        Rd.settle();
        assertTrue(Rd.dialogShown("Group created successfully"));
        JsonObject group = Json.find(table("MessageGroups"), "GROUP_NAME", "Queens Evaluations");
        assertEquals("5483003", Json.str(group, "GROUP_ADMIN"));
        assertEquals(2, group.getAsJsonArray("Participants").size());
    }
}
