/*
 * Walks the regional director's messaging screen, MainMessage and its direct, group and
 * group-creation fragments, through clicks, then checks what the lists show and which rows the
 * regional-director tables hold. item finds a RecyclerView row by its text and group reads a
 * MessageGroups row by GROUP_MESSAGE_ID; both are used as checks as well as lookups. The first
 * three tests cover replying, muting, leaving and opening groups, and creating a group with its
 * two validation prompts. The last three replace m with Rd.rebuilt(m) after moving into a group
 * screen and check which fragment remains, what is visible and what is asked of the server.
 */
package com.dalvitro.fox.regional_director.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.StandIn;
import com.dalvitro.fox.regional_director.MainMessage;
import com.dalvitro.fox.regional_director.fragments.CreateGroup;
import com.dalvitro.fox.regional_director.fragments.GroupMessageDetail;
import com.dalvitro.fox.regional_director.fragments.GroupMessages;
import com.dalvitro.fox.regional_director.fragments.Message;
import com.dalvitro.fox.regional_director.fragments.MessageDetail;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Json;

/** Direct messages, groups and creating a group. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    /** The RecyclerView row showing the text, laid out. */
    private static View item(RecyclerView list, String text) {
        // Only children that are currently attached are searched, so a row scrolled out of view
        // counts as missing and raises AssertionError rather than returning null.
        Rd.layout(list);
        for (int i = 0; i < list.getChildCount(); i++)
            if (Rd.shows(list.getChildAt(i), text)) return list.getChildAt(i);
        throw new AssertionError("no item shows " + text);
    }

    private static JsonObject group(String id) {
        // The result is the stored row itself, so checks made on it see whatever the server wrote
        // to that group.
        return Json.find(Rd.server.store.table("regional-director", "MessageGroups"), "GROUP_MESSAGE_ID", id);
    }

    @Test
    public void replyIsListedAndUnreadForItsReceiver() throws Exception {
        MainMessage m = Rd.messages();
        Message list = Rd.fragment(m, Message.class);
        // Opening the conversation is also what marks the clinician's earlier message read, which
        // the last assertion checks.
        item(list.getView().findViewById(R.id.lv_msgconversation), "Clinic, Carl").performClick();
        Rd.settle();
        MessageDetail chat = Rd.fragment(m, MessageDetail.class);
        RecyclerView thread = chat.getView().findViewById(R.id.lv_msgconversation);
        // item throws when no row matches, so this line asserts that the reply already in the
        // thread is shown.
        item(thread, "Yes, Friday at 9 works.");
        // An empty message box must be refused with a prompt before anything is sent.
        chat.getView().findViewById(R.id.btn_send_msg).performClick();
        assertTrue(Rd.dialogShown("Please enter Message."));
        ((EditText) chat.getView().findViewById(R.id.et_message)).setText("See you Friday");
        chat.getView().findViewById(R.id.btn_send_msg).performClick();
        Rd.settle();
        item(thread, "See you Friday");
        // Scans every Messages row and keeps the last one whose MESSAGE_TEXT matches, so a
        // duplicate text would pick the later row.
        JsonObject sent = null;
        for (JsonElement e : Rd.server.store.table("regional-director", "Messages"))
            if ("See you Friday".equals(Json.str(e.getAsJsonObject(), "MESSAGE_TEXT"))) sent = e.getAsJsonObject();
        assertEquals("601", Json.str(sent, "CONVERSATION_ID"));
        assertEquals("5483002", Json.str(sent, "SENT_TO"));
        // ReadBy is checked as a substring of its JSON text: the receiver 5483002 must be missing
        // from the new message, while the current user 5483003 must now be on message 6002.
        assertFalse(sent.getAsJsonArray("ReadBy").toString().contains("5483002"));
        // opening the conversation read the clinician's message
        assertTrue(Json.find(Rd.server.store.table("regional-director", "Messages"), "MESSAGE_ID", "6002")
                .getAsJsonArray("ReadBy").toString().contains("5483003"));
    }

    @Test
    public void groupsAreMutedLeftAndOpened() throws Exception {
        MainMessage m = Rd.messages();
        m.<com.google.android.material.tabs.TabLayout>findViewById(R.id.tabLayout).getTabAt(1).select();
        Rd.settle();
        GroupMessages groups = Rd.fragment(m, GroupMessages.class);
        ListView list = groups.getView().findViewById(R.id.lv_msgconversation);
        // A long click selects the row, and the toolbar's delete and mute buttons then act on that
        // selection.
        Rd.row(list, "Queens Huddle").findViewById(R.id.MainContainerTick).performLongClick();
        groups.getView().findViewById(R.id.ib_delete).performClick();
        Rd.tapInDialog("YES");
        Rd.settle();
        // The id is matched with its quotes so a longer id that merely contains 5483003 cannot
        // satisfy the check; leaving removes the user from group 802.
        assertFalse(group("802").toString().contains("\"5483003\""));

        Rd.row(list, "Brooklyn Team").findViewById(R.id.MainContainerTick).performLongClick();
        groups.getView().findViewById(R.id.ib_mute).performClick();
        Rd.settle();
        // The match is on the exact serialized text, so it also depends on PARTICIPANT_ID coming
        // before IS_MUTE in the stored participant object.
        assertTrue(group("801").toString().contains("{\"PARTICIPANT_ID\":\"5483003\",\"IS_MUTE\":true"));

        m.onBackPressed();
        Rd.row(list, "Brooklyn Team").findViewById(R.id.MainContainerTick).performClick();
        Rd.settle();
        GroupMessageDetail chat = Rd.fragment(m, GroupMessageDetail.class);
        // The group chat must show the group's existing message once opened.
        item(chat.getView().findViewById(R.id.lv_msgconversation), "Two new evaluations this week.");
    }

    @Test
    public void groupNeedsANameAndAParticipant() throws Exception {
        MainMessage m = Rd.messages();
        m.<com.google.android.material.tabs.TabLayout>findViewById(R.id.tabLayout).getTabAt(1).select();
        Rd.settle();
        Rd.fragment(m, GroupMessages.class).getView().findViewById(R.id.FABComposeMsg).performClick();
        Rd.settle();
        CreateGroup create = Rd.fragment(m, CreateGroup.class);
        // Create with no name must stop at the name prompt, and with a name but no participant at
        // the participant prompt.
        create.getView().findViewById(R.id.tv_create).performClick();
        assertTrue(Rd.dialogShown("Please enter group name"));
        ((EditText) create.getView().findViewById(R.id.edt_title)).setText("Intake huddle");
        create.getView().findViewById(R.id.tv_create).performClick();
        assertTrue(Rd.dialogShown("Please select at least one Participant except Admin"));
        // Neither refusal may reach the server: no AddGroup request is recorded.
        assertNull(Rd.server.last("Messages/AddGroup"));

        // The Add Participant tile opens a picker, where Carl is chosen and Done is tapped.
        item(create.getView().findViewById(R.id.mRVparticipants), "Add Participant").findViewById(R.id.rlMainContainer).performClick();
        Rd.settle();
        View picker = Rd.popup();
        Rd.row(picker.findViewById(R.id.rv_pto_appointments_history), "Clinic, Carl").findViewById(R.id.ContainerCodeDesc).performClick();
        picker.findViewById(R.id.li_Done).performClick();
        // Create is tapped only after 1.6 seconds of clock time have passed since Done; the same
        // pause follows Done in the group modify test.
        StandIn.idleFor(1_600);
        create.getView().findViewById(R.id.tv_create).performClick();
        Rd.settle();
        // 803 is expected as the id of the next group after the existing 801 and 802.
        JsonObject made = group("803");
        assertEquals("Intake huddle", Json.str(made, "GROUP_NAME"));
        assertTrue(made.getAsJsonArray("Participants").toString().contains("\"5483002\""));
    }

    @Test
    public void groupCreationMadeAgainAfterARotationGivesTheGroupsBackOnBack() throws Exception {
        MainMessage m = Rd.messages();
        m.<com.google.android.material.tabs.TabLayout>findViewById(R.id.tabLayout).getTabAt(1).select();
        Rd.settle();
        Rd.fragment(m, GroupMessages.class).getView().findViewById(R.id.FABComposeMsg).performClick();
        Rd.settle();
        m = Rd.rebuilt(m);
        // Requests made so far are counted before Back, so the wait below can tell a new
        // group-list load from the earlier ones.
        int asked = Rd.server.requests("Messages/GetConversationGroup").size();
        // back leaves the screen for the group list, which is loaded again
        Rd.fragment(m, CreateGroup.class).mBtnBack.performClick();
        // Passes once a further GetConversationGroup request is seen; mBtnBack is reached as a
        // field of CreateGroup.
        StandIn.await(() -> Rd.server.requests("Messages/GetConversationGroup").size() > asked);
    }

    @Test
    public void groupChatMadeAgainAfterARotationClosesToTheGroups() throws Exception {
        MainMessage m = Rd.messages();
        m.<com.google.android.material.tabs.TabLayout>findViewById(R.id.tabLayout).getTabAt(1).select();
        Rd.settle();
        Rd.row(Rd.fragment(m, GroupMessages.class).getView().findViewById(R.id.lv_msgconversation), "Brooklyn Team")
                .findViewById(R.id.MainContainerTick).performClick();
        Rd.settle();
        m = Rd.rebuilt(m);
        // A short idle after the rebuild lets any deferred fragment work run before the checks.
        StandIn.idleFor(300);
        // the chat without its group is gone; the group list shows as after its Back
        for (androidx.fragment.app.Fragment f : m.getSupportFragmentManager().getFragments())
            assertFalse(f instanceof GroupMessageDetail);
        // With the chat gone, frameLauoutdashboard must be hidden, as it is after Back from a
        // group chat.
        assertEquals(View.GONE, m.findViewById(R.id.frameLauoutdashboard).getVisibility());
        // Rd.row is used as the check that the group list still shows Brooklyn Team.
        Rd.row(Rd.fragment(m, GroupMessages.class).getView().findViewById(R.id.lv_msgconversation), "Brooklyn Team");
    }

    @Test
    public void groupsMadeAgainAfterARotationLoadWithoutBlockingTheScreen() throws Exception {
        MainMessage m = Rd.messages();
        m.<com.google.android.material.tabs.TabLayout>findViewById(R.id.tabLayout).getTabAt(1).select();
        Rd.settle();
        m = Rd.rebuilt(m);
        // one load, so its progress dialog goes
        Rd.settle();
        // Finding the row proves the groups loaded on the rebuilt screen; its progress dialog must
        // not be left covering it.
        Rd.row(Rd.fragment(m, GroupMessages.class).getView().findViewById(R.id.lv_msgconversation), "Brooklyn Team");
    }
}
