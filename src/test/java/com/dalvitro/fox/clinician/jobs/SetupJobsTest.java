/*
 * Drives the regional director's clinician setup screens under Robolectric. Each test logs in as
 * the director, opens setup from the side menu and reaches a clinician's profile inside
 * frameLauoutdashboard through profile, which taps a name in the top fragment and returns the
 * fragment that then sits on top. Saved edits are checked in the server's Providers table by
 * ProviderID. The tests cover the facility search, the camera photo and a restore of the clinician
 * list.
 */
package com.dalvitro.fox.clinician.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvitro.fox.R;
import com.dalvitro.fox.clinician.fragment.ClincianProfile;
import com.dalvitro.fox.regional_director.RD_Dashboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import standin.Json;

/** Clinician setup (the regional director's side menu): the region's clinicians and profile edits. */
@RunWith(RobolectricTestRunner.class)
public class SetupJobsTest {

    @Test
    public void editAClinicianProfile() throws Exception {
        // Logs in with the director's credentials and gets the RD_Dashboard activity back.
        RD_Dashboard rd = Clinic.logIn("regional.director", "Director#2024", RD_Dashboard.class);
        // clincian_setup is found from the window's decor view rather than from a fragment's view.
        Clinic.tap(rd.getWindow().getDecorView(), R.id.clincian_setup);
        View profile = profile(rd, "Lopez, Dana");
        assertEquals("Park Slope Senior Living", Clinic.text(profile, R.id.tv_facility));
        ((TextView) profile.findViewById(R.id.edt_pto_hour)).setText("96");
        // Saving sends the edit and shows a success dialog.
        Clinic.tap(profile, R.id.tv_save);
        assertNotNull(Clinic.dialogSaying("Data saved successfully"));
        // The stored PtoHrs for the provider must match the typed value as text.
        assertEquals("96", Json.str(Json.find(Clinic.server.store.table("clinician", "Providers"), "ProviderID", "544103"), "PtoHrs"));
        // another clinician's facility, found among the places of service, shows on the profile once saved
        Clinic.tapInDialog("OK");
        profile = profile(rd, "Clinic, Carl");
        // tv_facility opens a places-of-service search that takes the profile's place in
        // frameLauoutdashboard.
        Clinic.tap(profile, R.id.tv_facility);
        View facility = Clinic.top(rd, R.id.frameLauoutdashboard).getView();
        EditText search = facility.findViewById(R.id.etSearch);
        search.setText("park");
        // Enter in the search field runs the search with the typed text, and settle lets the
        // results load.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Clinic.settle();
        ListView places = facility.findViewById(R.id.list);
        assertNotNull(Clinic.row(places, "Park Slope Senior Living"));
        // Row 0 is taken as the match found above. Clicking it sets the facility and returns to
        // the profile.
        places.performItemClick(null, 0, 0);
        Clinic.settle();
        Clinic.tap(profile, R.id.tv_save);
        Clinic.tapInDialog("OK");
        // The facility is read from the profile opened again, so it must come from the saved data.
        assertEquals("Park Slope Senior Living", Clinic.text(profile(rd, "Clinic, Carl"), R.id.tv_facility));
    }

    /** Opens the profile of the clinician shown so in the setup list. */
    private static View profile(RD_Dashboard rd, String name) throws Exception {
        // The tap replaces the top fragment, so the view is read again after it.
        Clinic.tap(Clinic.top(rd, R.id.frameLauoutdashboard).getView(), name);
        return Clinic.top(rd, R.id.frameLauoutdashboard).getView();
    }

    @Test
    public void theFacilitySearchClosesWithoutAConnection() throws Exception {
        RD_Dashboard rd = Clinic.logIn("regional.director", "Director#2024", RD_Dashboard.class);
        Clinic.tap(rd.getWindow().getDecorView(), R.id.clincian_setup);
        View profile = profile(rd, "Clinic, Carl");
        Clinic.tap(profile, R.id.tv_facility);
        View facility = Clinic.top(rd, R.id.frameLauoutdashboard).getView();
        // The current network info is kept so it can be put back after the tap.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // While this is null, the connectivity shadow reports no active network.
        org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        Clinic.tap(facility, R.id.iv_logout);
        // Restored right after the tap, so only that tap runs without a connection.
        org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(online);
        // Without a connection the search closes back to the profile.
        assertTrue(Clinic.top(rd, R.id.frameLauoutdashboard) instanceof ClincianProfile);
    }

    @Test
    public void aCameraPhotoIsTakenIntoAnAppFileAndSaved() throws Exception {
        RD_Dashboard rd = Clinic.logIn("regional.director", "Director#2024", RD_Dashboard.class);
        Clinic.tap(rd.getWindow().getDecorView(), R.id.clincian_setup);
        View profile = profile(rd, "Lopez, Dana");
        // The three permissions are granted first, so the photo choice goes ahead without a
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Clinic.tap(profile, R.id.iv_userprofile);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);

        // the camera is handed a content Uri of the app's own, and writes the app-private file it names
        Intent capture = shadowOf(rd).getNextStartedActivityForResult().intent;
        // EXTRA_OUTPUT holds the Uri the camera app is asked to write to.
        Uri photo = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", photo.getScheme());
        // The Uri's authority must be the app's own FileProvider authority.
        assertEquals("com.dalvitro.fox.fileprovider", photo.getAuthority());
        // Writes the file the camera would, in the cache directory under the Uri's last path
        // segment; an 8 × 8 bitmap saved as JPEG at quality 90 is enough.
        try (OutputStream out = new FileOutputStream(new File(rd.getCacheDir(), photo.getLastPathSegment()))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // receiveResult delivers RESULT_OK as the camera's reply, so the app reads the written
        // file.
        shadowOf(rd).receiveResult(capture, Activity.RESULT_OK, new Intent());
        Clinic.tap(profile, R.id.tv_save);
        assertNotNull(Clinic.dialogSaying("Data saved successfully"));
        // A non-empty stored ProfilePicture shows the photo reached the server.
        assertFalse(Json.str(Json.find(Clinic.server.store.table("clinician", "Providers"), "ProviderID", "544103"), "ProfilePicture").isEmpty());
    }

    @Test
    public void theClinicianListOutlivesARotation() throws Exception {
        RD_Dashboard rd = Clinic.logIn("regional.director", "Director#2024", RD_Dashboard.class);
        Clinic.tap(rd.getWindow().getDecorView(), R.id.clincian_setup);
        // the screen turns while the list shows: the system makes it again from its saved state,
        // still the regional director's list
        rd = Clinic.rebuilt(rd);
        // A row of the restored list still opens that clinician's profile.
        Clinic.tapRow(Clinic.top(rd, R.id.frameLauoutdashboard).getView().findViewById(R.id.rv_clinician_setup), "Lopez, Dana", R.id.mainClinicianContainer);
        assertEquals("Park Slope Senior Living", Clinic.text(Clinic.top(rd, R.id.frameLauoutdashboard).getView(), R.id.tv_facility));
    }
}
