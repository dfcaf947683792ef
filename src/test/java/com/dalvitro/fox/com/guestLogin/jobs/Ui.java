package com.dalvitro.fox.com.guestLogin.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.fox.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Test helper: the screens and dialogs a user sees, found by id or by the text they show. */
final class Ui {
    private Ui() {
    }

    /** Opens a screen with string extras (name, value, ...) as the app's own intent carries them. */
    static <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i + 1 < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The showing dialog that holds the view, or null. */
    static Dialog dialogWith(int viewId) {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d.findViewById(viewId) != null) return d;
        return null;
    }

    /** The showing dialog saying this, or null. */
    static Dialog saying(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && has(d.getWindow().getDecorView(), text)) return d;
        return null;
    }

    static boolean says(String text) {
        return saying(text) != null;
    }

    /** Taps the OK (or YES) of the dialog saying this. */
    static void ok(String text) {
        saying(text).findViewById(R.id.tv_ok).performClick();
    }

    static boolean has(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (has(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** On the upload screen: the add tile opens the picker, which hands back one image. */
    static void pickAnImage(Activity upload) throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        RecyclerView tiles = upload.findViewById(R.id.my_recycler_vie);
        tiles.getChildAt(tiles.getChildCount() - 1).findViewById(R.id.imgAddView).performClick();
        Intent picker = shadowOf(upload).getNextStartedActivity();
        File page = new File(upload.getCacheDir(), "page1.jpg");
        try (FileOutputStream out = new FileOutputStream(page)) {
            Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<Uri> chosen = new ArrayList<>();
        chosen.add(Uri.parse(page.getAbsolutePath()));
        shadowOf(upload).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("image_uris", chosen));
    }
}
