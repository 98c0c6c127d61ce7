package com.sysalin.battleroyale;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import butterknife.internal.DebouncingOnClickListener;

import com.facebook.soloader.SoLoader;
import com.sysalin.battleroyale.standin.StandInServer;

import io.reactivex.schedulers.Schedulers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import timber.log.Timber;

/**
 * What the host (a device) gives the app before it starts, and the looper loop the tests wait in.
 * robolectric.properties makes App lazy, so call start() before the first use of the app.
 */
public final class AppHost {
    private AppHost() { }

    public static App start() {
        // a device starts the app in a fresh process: the background work of the app that the last
        // test started (polls on Rx's schedulers) stops with it, its log trees go, and ButterKnife's
        // tap guard is armed again (the last test may have ended before the looper re-armed it)
        Schedulers.shutdown();
        Schedulers.start();
        Timber.uprootAll();
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // a device has its native libraries; the JVM host has none, so Fresco's loader runs in test mode
        SoLoader.setInTestMode();
        StandInServer.ensureStarted();
        App app = (App) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        return app;
    }

    /** Idles the main looper, with short real pauses for the server and gun threads, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** Waits for the next activity the app starts, and opens it as the system would. */
    public static <T extends Activity> T next(Class<T> expected) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        if (!started[0].getComponent().getClassName().equals(expected.getName())) {
            fail("expected " + expected.getSimpleName() + " but the app opened " + started[0].getComponent().getClassName());
        }
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }
}
