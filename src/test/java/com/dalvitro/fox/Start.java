package com.dalvitro.fox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import standin.StandInServer;

/**
 * The start (not a test: `mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false`):
 * starts the stand-in server, launches the app's launcher activity under Robolectric, follows
 * the activities it starts to the screen it lands on, prints that activity and writes
 * target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        StandInServer server = StandIn.start();
        System.out.println("Stand-in server: " + server.baseUrl() + " (NPI registry: " + server.npiUrl() + ")");
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Launched " + screen.getClass().getName());
        // follow the app: each step may wait (WelcomeScreen waits 1 s) before starting the next
        for (Activity next; ; screen = next) {
            StandIn.idleFor(1_000);
            next = StandIn.follow(screen);
            if (next == null) break;
            System.out.println("  -> " + next.getClass().getName());
        }
        System.out.println("Landed on " + screen.getClass().getName());
        View v = screen.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png (" + v.getWidth() + "x" + v.getHeight() + ")");
    }
}
