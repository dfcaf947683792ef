package com.dalvitro.fox.com.guestLogin.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.com.guestLogin.OrderDetailActivity;
import com.dalvitro.fox.fragments.ACO_SNF_Search;
import com.dalvitro.fox.fragments.DiagnoseInfo;
import com.dalvitro.fox.fragments.OrdreSource;
import com.dalvitro.fox.fragments.ProcedureInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Steps of the fill-form referral order (the whole order: OrderFormJobsTest). */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    /** Step 4: a post-acute order with its discharge date, treated by a home health agency found by search. */
    @Test
    public void procedureNamesTheHomeHealthAgencyAndDischarge() throws Exception {
        OrderDetailActivity form = Sender.newOrder();
        orderingSource(form); // the sender orders it herself
        Sender.tap(Sender.page(form, DiagnoseInfo.class).findViewById(R.id.btn_next));
        View procedure = Sender.page(form, ProcedureInfo.class);
        ((CompoundButton) procedure.findViewById(R.id.cb_homehealth)).setChecked(true);
        Sender.tap(procedure.findViewById(R.id.btn_next));
        assertEquals("Please select Home Health Name", Sender.message());
        Sender.ok();

        Sender.tap(procedure.findViewById(R.id.tvHHN));
        View agencies = Sender.page(form, ACO_SNF_Search.class);
        Sender.search(agencies.findViewById(R.id.etSearch), "care");
        ListView found = agencies.findViewById(R.id.list);
        assertEquals(1, found.getAdapter().getCount());
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        assertEquals("Carewell Home Health", ((TextView) procedure.findViewById(R.id.tvHHN)).getText().toString());

        ((CompoundButton) procedure.findViewById(R.id.cb_autoreferral)).setChecked(true);
        Sender.tap(procedure.findViewById(R.id.tvDate));
        Sender.tap(((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE)); // today
        Sender.tap(procedure.findViewById(R.id.btn_next));

        assertEquals("Carewell Home Health", OrderDetailActivity.mObj.newOrder.hEALTHNAME);
        assertEquals("1", OrderDetailActivity.mObj.newOrder.iSPOSTACUTE); // post-acute, not urgent
        assertTrue(OrderDetailActivity.mObj.submitOrder.procedureInformation.contains("Is Post Acute Order: Yes"));
    }

    /** Step 2 as the sender fills it: sender type and discipline; Next. */
    private static View orderingSource(OrderDetailActivity form) throws InterruptedException {
        Sender.tap(form.findViewById(R.id.rl_ordersource));
        View source = Sender.page(form, OrdreSource.class);
        ((Spinner) source.findViewById(R.id.sp_sender_type)).setSelection(1);
        source.findViewById(R.id.tv_discpline).performClick();
        Sender.pickInPopup(0);
        Sender.tap(Sender.inPopup(R.id.tv_Done));
        Sender.tap(source.findViewById(R.id.li_next));
        return source;
    }
}
