package com.dalvitro.fox;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dalvitro.fox.com.guestLogin.MainActivity;
import com.dalvitro.fox.com.guestLogin.common.ServicesLinks;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Test helper: the stand-in server (stubs/server) started in-process on a free port, once, with
 * the app pointed at it (ServicesLinks.SERVICE_REFERENCE and NPI_LINK).
 */
public final class StandIn {
    private static StandInServer server;

    static {
        // Retrofit hands its callbacks to the main looper, as the app expects, only on a VM named
        // Dalvik; elsewhere it runs them on OkHttp's threads, where the app's dialogs and
        // activities cannot start. Set before the first Retrofit of this sandbox is built.
        System.setProperty("java.vm.name", "Dalvik");
    }

    private StandIn() {
    }

    /** Starts the stand-in if needed, resets its data and recorded requests, points the app at it. */
    public static StandInServer start() throws IOException {
        if (server == null) server = StandInServer.start(0);
        server.reset();
        ServicesLinks.SERVICE_REFERENCE = server.baseUrl();
        ServicesLinks.NPI_LINK = server.npiUrl();
        return server;
    }

    /**
     * Runs the main looper until the condition holds: the app's calls are answered on network
     * threads and their callbacks posted to the main looper. Fails after 10 s. Then waits until the
     * app is quiet (see quiet()).
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) break;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for the app");
            Thread.sleep(20);
        }
        quiet();
    }

    /**
     * Runs the main looper until none of the app's calls is in flight and their callbacks have run,
     * so a test acts on the screen the answers left, as a user would, and not on one half updated.
     * Gives up after 10 s (the test's own checks then tell what is missing).
     */
    public static void quiet() throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        for (int calm = 0; calm < 3 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            calm = callsInFlight() ? 0 : calm + 1;
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** OkHttp names a thread after the URL while it runs a call and delivers its answer. */
    private static boolean callsInFlight() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            String name = t.getName();
            if (name.startsWith("OkHttp http") || name.equals("OkHttp Dispatcher") && t.getState() == Thread.State.RUNNABLE)
                return true;
        }
        return false;
    }

    /** Runs the main looper on by the given time (the app's postDelayed steps). */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Creates, starts and resumes the activity the given one started last, or returns null. */
    public static Activity follow(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) return null;
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Starts the app from its launcher and follows the screens it starts to the login screen. */
    public static MainActivity launchToLogin() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity screen = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        while (!(screen instanceof MainActivity)) {
            idleFor(1_000);
            screen = follow(screen);
            assertNotNull("the launcher leads to the login screen", screen);
        }
        return (MainActivity) screen;
    }
}
