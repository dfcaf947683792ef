/*
 * Robolectric tests that drive the referral order form (OrderDetailActivity) page by page, each
 * starting from a fresh form made by Sender.newOrder. Each test taps and types into a page's views
 * through the Sender helpers, which wait for and dismiss messages and pump pending work. It then
 * checks three things: the form's shown messages and ViewPager page, the static
 * OrderDetailActivity.mObj the form fills (newOrder and submitOrder), and the records saved in
 * Sender.server's store. Tests that change static device or network state (connectivity,
 * ServicesLinks.SERVICE_REFERENCE) put it back before their assertions.
 */
package com.dalvitro.fox.com.guestLogin.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalvitro.fox.R;
import com.dalvitro.fox.StandIn;
import com.dalvitro.fox.com.guestLogin.OrderDetailActivity;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;
import com.dalvitro.fox.fragments.ACO_SNF_Search;
import com.dalvitro.fox.fragments.DiagnoseInfo;
import com.dalvitro.fox.fragments.GetImagesGallery;
import com.dalvitro.fox.fragments.NewPatient;
import com.dalvitro.fox.fragments.OrdreSource;
import com.dalvitro.fox.fragments.PatientLookup;
import com.dalvitro.fox.fragments.ProcedureInfo;

import com.google.gson.JsonObject;
import com.gun0912.tedpicker.ImagePickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import standin.Json;
import standin.StandInServer;

/** Steps of the fill-form referral order (the whole order: OrderFormJobsTest). */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    /** Step 1: a client not found is registered (name, DOB, gender, home address, two insurances); no gender is refused. */
    @Test
    public void aNewClientIsRegistered() throws Exception {
        // The state asserted at the end is read from the static OrderDetailActivity.mObj rather
        // than from the views, so every step before the check has to go through the form's own
        // save paths.
        OrderDetailActivity form = Sender.newOrder();
        // Clicking the client container opens the PatientLookup page; Sender.page returns that
        // fragment's view inside this form.
        form.findViewById(R.id.continerPatientlookup).performClick();
        View lookup = Sender.page(form, PatientLookup.class);
        ((TextView) lookup.findViewById(R.id.etSearch)).setText("Newman, Nora");
        Ui.type(lookup, R.id.edt_ssn, "987654321"); // SSN only: the new client's DOB is asked for
        Sender.tap(lookup.findViewById(R.id.li_save));
        Sender.tap(Sender.dialogWith(R.id.tv_new).findViewById(R.id.tv_new)); // none found: new client
        // The pause and settle come before Sender.page, which reads the NewPatient page that the
        // tap on tv_new leads to.
        StandIn.idleFor(300);
        Sender.settle();
        View patient = Sender.page(form, NewPatient.class);
        // The "Last, First" search text is expected back split into two separate fields on the
        // new-client page.
        assertTrue(Sender.texts(patient).containsAll(Arrays.asList("Newman", "Nora")));
        Sender.tap(patient.findViewById(R.id.li_pat_save));
        // The first save is refused for the missing DOB; the DOB is then set directly on tv_dob
        // instead of going through a date picker.
        assertEquals("Please Select DOB", Sender.message());
        ((TextView) patient.findViewById(R.id.tv_dob)).setText("5/2/1950");

        Sender.tap(patient.findViewById(R.id.iv_add_address));
        View address = Sender.dialogWith(R.id.edt_zip).getWindow().getDecorView();
        ((Spinner) address.findViewById(R.id.sp_address_type)).setSelection(2); // Private Home
        // Settling after the address-type selection lets its listener run before the ZIP is typed.
        Sender.settle();
        TextView zip = address.findViewById(R.id.edt_zip);
        zip.setText("19104");
        // Focusing and then leaving the ZIP field starts its lookup, and settle waits for the
        // answer before the street is entered, as in the private-home test below.
        zip.requestFocus();
        zip.clearFocus();
        Sender.settle();
        ((TextView) address.findViewById(R.id.edt_address)).setText("40 Pine Street");
        Sender.tap(address.findViewById(R.id.li_save));
        // Each row holds the financial-class spinner position, the insurer search text and the
        // policy number; the loop runs twice, so the client ends with the two insurances asserted
        // below.
        for (String[] payer : new String[][]{{"2", "Aetna", "W1001"}, {"3", "Medicaid", "M2002"}}) { // primary MA, secondary MCD
            Sender.tap(patient.findViewById(R.id.iv_add_insur));
            StandIn.idleFor(600); // the financial classes load half a second after it opens
            Sender.settle();
            View insurance = Sender.dialogWith(R.id.edtInsuranceName).getWindow().getDecorView();
            ((Spinner) insurance.findViewById(R.id.sp_financialClass)).setSelection(Integer.parseInt(payer[0]));
            // Sender.search types the name and waits for suggestions, and pickInPopup(0) takes the
            // first one; this is why the stored insurance name checked later is longer than the
            // searched text.
            Sender.search(insurance.findViewById(R.id.edtInsuranceName), payer[1]);
            Sender.pickInPopup(0);
            ((TextView) insurance.findViewById(R.id.edtPolicyNo)).setText(payer[2]);
            Sender.tap(insurance.findViewById(R.id.li_saveIns));
        }
        // With DOB, address and insurances in place, the save now stops at the missing gender.
        Sender.tap(patient.findViewById(R.id.li_pat_save));
        assertEquals("Please Select Gender", Sender.message());
        // Sender.ok dismisses the message dialog so that later taps reach the page beneath it.
        Sender.ok();
        ((Spinner) patient.findViewById(R.id.cp_gender)).setSelection(2);
        ((Spinner) patient.findViewById(R.id.sp_financialClass_main)).setSelection(2); // MA - Medicare Advantage
        Sender.tap(patient.findViewById(R.id.li_pat_save));
        assertEquals("Client created successfully", Sender.message());
        Sender.ok();
        Sender.settle();

        // Json.find picks the saved client by last name from the server's Patients table;
        // CreatedBy must be the signed-in sender's user name.
        JsonObject created = Json.find(Sender.server.store.table("referral", "Patients"), "Last_Name", "Newman");
        assertEquals("Nora", Json.str(created, "First_Name"));
        assertEquals("referral.sender", Json.str(created, "CreatedBy"));
        assertEquals("40 Pine Street", Json.str(created.getAsJsonArray("Addresses").get(0).getAsJsonObject(), "Address"));
        assertEquals(2, created.getAsJsonArray("Insurances").size());
        assertEquals("Pennsylvania Medicaid", Json.str(created.getAsJsonArray("Insurances").get(1).getAsJsonObject(), "Insurance_Name"));
        // The new client's account number is copied into submitOrder, which ties the order to that
        // client.
        assertEquals(Json.str(created, "PatientAccount"), OrderDetailActivity.mObj.submitOrder.accountNumber);
        // Page index 1 of the form's ViewPager is the ordering-source page.
        assertEquals(1, ((ViewPager) form.findViewById(R.id.viewpager)).getCurrentItem()); // on to the ordering source
    }

    /** Step 2: treated at the client's private home, its address found by ZIP; a 4-digit ZIP is refused. */
    @Test
    public void treatmentAtAPrivateHomeTakesItsAddress() throws Exception {
        OrderDetailActivity form = Sender.newOrder();
        // rl_ordersource opens the OrdreSource page, and liTLocation on it opens the
        // ACO_SNF_Search page for treatment locations.
        Sender.tap(form.findViewById(R.id.rl_ordersource));
        View source = Sender.page(form, OrdreSource.class);
        Sender.tap(source.findViewById(R.id.liTLocation));
        View locations = Sender.page(form, ACO_SNF_Search.class);
        // Picking the first result of the "home" search opens an address dialog rather than
        // returning to the source page straight away.
        Sender.search(locations.findViewById(R.id.etSearch), "home");
        ListView found = locations.findViewById(R.id.list);
        // performItemClick with the adapter's own view for position 0 runs the list's item
        // listener the way a tap on that row would.
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);

        View address = Sender.dialogWith(R.id.edt_zip).getWindow().getDecorView();
        ((TextView) address.findViewById(R.id.edt_zip)).setText("1910");
        Sender.tap(address.findViewById(R.id.li_save));
        assertEquals("Please enter a valid ZIP of 5 or 9 digits", Sender.message());
        Sender.ok();
        TextView zip = address.findViewById(R.id.edt_zip);
        zip.setText("19103");
        zip.requestFocus();
        zip.clearFocus(); // leaving the field looks the ZIP up
        Sender.settle();
        // The state field is filled by the ZIP lookup, not typed.
        assertEquals("PA", ((TextView) address.findViewById(R.id.tv_state)).getText().toString());
        ((TextView) address.findViewById(R.id.edt_address)).setText("12 Elm Street");
        Sender.tap(address.findViewById(R.id.li_save));

        // The source page shows the chosen location, and submitOrder carries the private-home
        // flag, the city from the ZIP lookup and the typed street; the location ID comes from the
        // picked search row.
        assertEquals("Private Home [PH]", ((TextView) source.findViewById(R.id.tv_tsearch)).getText().toString());
        assertTrue(OrderDetailActivity.mObj.submitOrder.isPrivateHome);
        assertEquals("Philadelphia", OrderDetailActivity.mObj.submitOrder.privateHomeCity);
        assertEquals("12 Elm Street", OrderDetailActivity.mObj.submitOrder.privateHomeAddress);
        assertEquals("200", OrderDetailActivity.mObj.newOrder.treatmentLocationID);
    }

    /** Step 2: the treatment-location search closes with its back icon while offline. */
    @Test
    public void theTreatmentLocationSearchClosesWithoutAConnection() throws Exception {
        OrderDetailActivity form = Sender.newOrder();
        Sender.tap(form.findViewById(R.id.rl_ordersource));
        View source = Sender.page(form, OrdreSource.class);
        Sender.tap(source.findViewById(R.id.liTLocation));
        View locations = Sender.page(form, ACO_SNF_Search.class);
        // The current network info is kept so it can be restored after the offline tap.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the app sees no connection while the back icon is tapped; the
        // saved info is set again right after so later tests see a connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        Sender.tap(locations.findViewById(R.id.iv_logout));
        shadowOf(cm).setActiveNetworkInfo(online);
        // Closing must both hide the frame that held the search and remove every ACO_SNF_Search
        // fragment from the manager.
        assertEquals(View.GONE, source.findViewById(R.id.frameLayout_Order_Source).getVisibility());
        for (Fragment f : form.getSupportFragmentManager().getFragments())
            assertFalse(f instanceof ACO_SNF_Search);
    }

    /** Step 4: a post-acute order with its discharge date, treated by a home health agency found by search. */
    @Test
    public void procedureNamesTheHomeHealthAgencyAndDischarge() throws Exception {
        OrderDetailActivity form = Sender.newOrder();
        // orderingSource fills step 2 and taps Next; DiagnoseInfo's Next is then tapped unchanged
        // to reach ProcedureInfo.
        orderingSource(form); // the sender orders it herself
        Sender.tap(Sender.page(form, DiagnoseInfo.class).findViewById(R.id.btn_next));
        View procedure = Sender.page(form, ProcedureInfo.class);
        ((CompoundButton) procedure.findViewById(R.id.cb_homehealth)).setChecked(true);
        // Next with home health checked but no agency chosen is refused.
        Sender.tap(procedure.findViewById(R.id.btn_next));
        assertEquals("Please select Home Health Name", Sender.message());
        Sender.ok();

        // tvHHN opens the same ACO_SNF_Search page that lists treatment locations, here listing
        // agencies.
        Sender.tap(procedure.findViewById(R.id.tvHHN));
        View agencies = Sender.page(form, ACO_SNF_Search.class);
        Sender.search(agencies.findViewById(R.id.etSearch), "care");
        ListView found = agencies.findViewById(R.id.list);
        // Exactly one agency must match "care" before it is picked.
        assertEquals(1, found.getAdapter().getCount());
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        assertEquals("Carewell Home Health", ((TextView) procedure.findViewById(R.id.tvHHN)).getText().toString());

        ((CompoundButton) procedure.findViewById(R.id.cb_autoreferral)).setChecked(true);
        // tvDate opens a DatePickerDialog; ShadowDialog.getLatestDialog returns it and its
        // positive button accepts the preselected date.
        Sender.tap(procedure.findViewById(R.id.tvDate));
        Sender.tap(((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE)); // today
        Sender.tap(procedure.findViewById(R.id.btn_next));

        // The picked agency's name and the post-acute flag are stored on newOrder, and the flag
        // also appears in the submitOrder summary text.
        assertEquals("Carewell Home Health", OrderDetailActivity.mObj.newOrder.hEALTHNAME);
        assertEquals("1", OrderDetailActivity.mObj.newOrder.iSPOSTACUTE); // post-acute, not urgent
        assertTrue(OrderDetailActivity.mObj.submitOrder.procedureInformation.contains("Is Post Acute Order: Yes"));
    }

    /** Step 4: the agency search answered with a server error says so. */
    @Test
    public void aFailedHomeHealthSearchSaysSo() throws Exception {
        OrderDetailActivity form = Sender.newOrder();
        orderingSource(form);
        Sender.tap(Sender.page(form, DiagnoseInfo.class).findViewById(R.id.btn_next));
        View procedure = Sender.page(form, ProcedureInfo.class);
        ((CompoundButton) procedure.findViewById(R.id.cb_homehealth)).setChecked(true);
        Sender.tap(procedure.findViewById(R.id.tvHHN));
        View agencies = Sender.page(form, ACO_SNF_Search.class);
        // Port 0 lets the system choose a free port for this second server, whose SearchHHH route
        // always answers 500 with a Message body.
        StandInServer failing = StandInServer.start(0);
        failing.route("api/User/SearchHHH", req -> StandInServer.Reply.status(500, Json.obj("Message", "An error has occurred.")));
        // SERVICE_REFERENCE is the static base URL the app calls, so only requests made inside the
        // try reach the failing server; the finally puts back Sender.server's URL and stops the
        // failing server even if the search throws.
        ServicesLinks.SERVICE_REFERENCE = failing.baseUrl();
        try {
            Sender.search(agencies.findViewById(R.id.etSearch), "care");
        } finally {
            ServicesLinks.SERVICE_REFERENCE = Sender.server.baseUrl();
            failing.stop();
        }
        // The app shows its own generic text rather than the server's Message.
        assertEquals("Something went wrong", Sender.message());
    }

    /** Step 5: five images picked from the device are attached; a sixth is refused. */
    @Test
    public void orderImagesAreAttachedFiveAtMost() throws Exception {
        OrderDetailActivity form = Sender.newOrder();
        Sender.tap(form.findViewById(R.id.Images));
        View gallery = Sender.page(form, GetImagesGallery.class);
        // The camera permission is granted up front, and the tap on the add tile is then expected
        // to start ImagePickerActivity directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Sender.tap(tile(gallery, 0).findViewById(R.id.imgAddView));
        // The picker's intent is taken from the form, and receiveResult hands back five file URIs
        // under "image_uris", as the picker returns them.
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(ImagePickerActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<Uri> picked = new ArrayList<>();
        // Five JPEG files named page0 to page4 are written by photo().
        for (int i = 0; i < 5; i++) picked.add(Uri.parse(photo("page" + i).getPath()));
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("image_uris", picked));
        Sender.settle();

        // Tile 5, past the five filled ones, is tapped; with five images already attached it is
        // refused.
        Sender.tap(tile(gallery, 5).findViewById(R.id.imgAddView));
        assertEquals("You have reached the maximum limit", Sender.message());
        Sender.ok();
        Sender.tap(gallery.findViewById(R.id.btn_continue));
        // Base64Images holds one entry per attached image.
        assertEquals(5, OrderDetailActivity.mObj.Base64Images.size());
        assertEquals(5, ((ViewPager) form.findViewById(R.id.viewpager)).getCurrentItem()); // on to the reason
    }

    /** The gallery's tile at position, laid out as shown. */
    private static View tile(View gallery, int position) {
        // A RecyclerView in Robolectric has no view holders until it is measured and laid out; the
        // 1080×1920 layout makes the leading tiles exist, and a position outside that area gives
        // null and a NullPointerException.
        RecyclerView tiles = gallery.findViewById(R.id.my_recycler_vie);
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1080, 1920);
        return tiles.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A photo on the device, as the picker hands it back: a JPEG file. */
    private static File photo(String name) throws Exception {
        // The file goes to the app's cache directory with ".jpg" appended; a 40×60 ARGB_8888
        // bitmap is compressed as JPEG at quality 90, and try-with-resources closes the stream.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /** Step 2 as the sender fills it: sender type and discipline; Next. */
    private static View orderingSource(OrderDetailActivity form) throws InterruptedException {
        // Sender type is spinner position 1 and the discipline is the first popup entry; Done
        // closes the popup before Next is tapped.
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
