/*
 * Smoke tests that open each regional director screen under Robolectric and check that the
 * expected screen appears with a view. signIn runs before every test. It starts StandIn and writes
 * a signed-in user, a selected pending row and an empty region list into static fields of General
 * and PendingnHoldAssignment, which the screens can read as they open. open builds an activity,
 * sets it up and drains the main looper. top drains the looper again and returns the fragment in
 * the dashboard frame. add commits a fragment into that frame at once and then calls top. The
 * assertions check only presence, visibility and fragment type.
 */
package com.dalvitro.fox.regional_director;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalvitro.fox.R;
import com.dalvitro.fox.StandIn;
import com.dalvitro.fox.com.guestLogin.common.General;
import com.dalvitro.fox.com.guestLogin.model.response.UserLogin;
import com.dalvitro.fox.regional_director.fragments.ComposeMessage;
import com.dalvitro.fox.regional_director.fragments.CreateGroup;
import com.dalvitro.fox.regional_director.fragments.GeneralNote;
import com.dalvitro.fox.regional_director.fragments.GroupMessageDetail;
import com.dalvitro.fox.regional_director.fragments.GroupMessages;
import com.dalvitro.fox.regional_director.fragments.Map;
import com.dalvitro.fox.regional_director.fragments.Message;
import com.dalvitro.fox.regional_director.fragments.MessageDetail;
import com.dalvitro.fox.regional_director.fragments.NoteDetails;
import com.dalvitro.fox.regional_director.fragments.PTORequest;
import com.dalvitro.fox.regional_director.fragments.PatientFeedback;
import com.dalvitro.fox.regional_director.fragments.PendingnHoldAssignment;
import com.dalvitro.fox.regional_director.model.response.GroupMessageList;
import com.dalvitro.fox.regional_director.model.response.MessageList;
import com.dalvitro.fox.regional_director.model.response.PendingAssignment;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Each screen of the regional director side opens with its layout, for a signed-in regional
 * director, against the stand-in server; a load the stand-in does not answer leaves the screen
 * open.
 */
@RunWith(RobolectricTestRunner.class)
public class RDScreensTest {
    /**
     * The pending row built in signIn; the static selection and the notes bundle in the first test
     * both point at this one object.
     */
    private PendingAssignment item;

    @Before
    public void signIn() throws Exception {
        // StandIn.start() runs before any user field is set and before any activity is built.
        StandIn.start();
        // The user reaches the screens only through the static General.userLoginResponse; no
        // intent carries it, so each field is filled here before an activity opens.
        UserLogin user = new UserLogin();
        user.status = "success";
        user.userID = "5483003";
        user.userName = "regional.director";
        user.firstName = "Rhea";
        user.lastName = "Director";
        user.email = "director@fox.example";
        user.Role = "Regional Director";
        user.AlternateRole = "";
        user.uSERTYPE = "Internal_User";
        user.PracticeCode = "1011163";
        user.IS_FULL_ACCESS_OVER_APP = "true";
        user.ProviderID = "544102";
        user.RT_LINK = "http://127.0.0.1:9/rt";
        General.userLoginResponse = user;
        item = new PendingAssignment();
        item.Case_id = "1";
        item.patient_account = "10";
        item.PatientFirstName = "Ann";
        item.PatientLastName = "Lee";
        // A static selection shared by the list screens, set here so that a screen opened without
        // a row tap still has a row.
        PendingnHoldAssignment.selecteditem = item;
        // what the dashboard's region lookup leaves for a director without regions
        General.pendingRegionsList = new ArrayList<>();
    }

    /**
     * Runs every task queued on Robolectric's paused main looper, so posted fragment transactions
     * and callbacks finish before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup() takes the activity through create, start and resume. The idle afterwards lets work
     * posted during those steps finish, so the activity comes back with its first fragment in
     * place.
     */
    private static <T extends FragmentActivity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Fails unless the frame holds a fragment whose view exists. findFragmentById returns the most
     * recently added fragment in that container, so right after add it is the new one.
     */
    private static Fragment top(FragmentActivity host) {
        idle();
        Fragment f = host.getSupportFragmentManager().findFragmentById(R.id.frameLauoutdashboard);
        assertNotNull(f);
        assertNotNull(f.getView());
        return f;
    }

    /**
     * commitNow applies the add at once instead of posting it, so top finds the fragment without
     * waiting. The frame is then forced visible, whatever state the host left it in.
     */
    private static Fragment add(FragmentActivity host, Fragment f) {
        host.getSupportFragmentManager().beginTransaction().add(R.id.frameLauoutdashboard, f).commitNow();
        host.findViewById(R.id.frameLauoutdashboard).setVisibility(View.VISIBLE);
        return top(host);
    }

    @Test
    public void dashboardCardsOpenTheListsAndTheirScreens() {
        // The pending card must be shown at start. The loop taps each card and checks that a
        // fragment fills the frame, and it ends on the pending list, so the map tap below acts on
        // that list.
        RD_Dashboard dashboard = open(RD_Dashboard.class, new Intent());
        assertTrue(dashboard.findViewById(R.id.li_pending_assigments).isShown());
        for (int card : new int[]{R.id.li_hold_assigments, R.id.li_open_assigments,
                R.id.li_active_assigments, R.id.li_task_assigments, R.id.li_pending_assigments}) {
            dashboard.findViewById(card).performClick();
            top(dashboard);
        }
        // pending list: map of the region's cases
        top(dashboard).getView().findViewById(R.id.li_map).performClick();
        assertTrue(top(dashboard) instanceof Map);

        // The note screen is given its row in two ways at once: the parcelable under "object" and
        // the static selection. General.isFromRD is static, so it stays set for the rest of this
        // test.
        Bundle args = new Bundle();
        // the row's Notes action: the row is the selected item and the note's subject
        PendingnHoldAssignment.selecteditem = item;
        args.putParcelable("object", item);
        General.isFromRD = true;
        GeneralNote notes = new GeneralNote();
        notes.setArguments(args);
        // The filter icon on the notes screen is expected to put NoteDetails on top of the frame.
        add(dashboard, notes).getView().findViewById(R.id.iv_hold_filter).performClick();
        assertTrue(top(dashboard) instanceof NoteDetails);

        // PTORequest and PatientFeedback are only checked to attach and build a view.
        add(dashboard, new PTORequest());
        add(dashboard, new PatientFeedback());
    }

    @Test
    public void sideScreensOpen() {
        // Two activities read a mode from an intent extra: MainTask gets "Dashboard" set to "RD",
        // and PtoCalender gets "value" set to "PTOScheduleOfRegion". The others open with an empty
        // intent.
        open(MainTask.class, new Intent().putExtra("Dashboard", "RD"));
        open(ManagePTO.class, new Intent());
        open(PtoCalender.class, new Intent().putExtra("value", "PTOScheduleOfRegion"));
        open(Void_Appointments.class, new Intent());
        Order_Case_Details details = open(Order_Case_Details.class, new Intent());
        // Moves the case details pager to its second page, then drains the looper so that page's
        // fragment is built too.
        details.<androidx.viewpager.widget.ViewPager>findViewById(R.id.tab_viewpager).setCurrentItem(1);
        idle();
        open(RtWebview.class, new Intent());
    }

    @Test
    public void messagesOpenComposeGroupsAndConversations() {
        // MainMessage holds the message list and the group list at the same time, so each is
        // picked out of the fragment manager by type rather than read from the frame.
        MainMessage messages = open(MainMessage.class, new Intent());
        Message list = null;
        GroupMessages groups = null;
        for (Fragment f : messages.getSupportFragmentManager().getFragments()) {
            if (f instanceof Message) list = (Message) f;
            if (f instanceof GroupMessages) groups = (GroupMessages) f;
        }
        assertNotNull(list);
        list.getView().findViewById(R.id.FABComposeMsg).performClick();
        assertTrue(top(messages) instanceof ComposeMessage);
        // The detail screens are built with their parent list fragment and a row object; the
        // message row here is empty, and the group row gets only a name and an id.
        add(messages, new MessageDetail(list, new MessageList()));

        assertNotNull(groups);
        GroupMessageList group = new GroupMessageList();
        group.gROUPNAME = "Region team";
        group.gROUPMESSAGEID = "7";
        add(messages, new GroupMessageDetail(groups, group));
        // The group list reuses the id FABComposeMsg for its button, and there the tap must open
        // CreateGroup instead of ComposeMessage.
        groups.getView().findViewById(R.id.FABComposeMsg).performClick();
        assertTrue(top(messages) instanceof CreateGroup);
    }
}
