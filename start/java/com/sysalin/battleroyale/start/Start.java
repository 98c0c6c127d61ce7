/*
 * Runs the app inside Robolectric, step by step, until it goes quiet. The loop builds an activity
 * for each intent the app starts and advances the main looper in 100 ms steps. It sleeps briefly
 * in real time between steps and polls for the next started intent. Each new screen restarts a
 * 20-second real-time countdown, and the run ends when the countdown expires. print walks the
 * visible view tree, and that of any open dialog fragment, to collect the text on screen.
 */
package com.sysalin.battleroyale.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysalin.battleroyale.AppHost;
import com.sysalin.battleroyale.standin.StandInGun;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (mvn -Pstart test): Robolectric as the app's host. It starts the stand-in server and
 * gun, lets Robolectric create App from the manifest, launches the manifest's launcher activity,
 * and runs the main looper, opening each screen the app starts, until the app waits for the user.
 * It prints each screen and writes a screenshot of the last one to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class Start {
    /**
     * This is wall-clock time without a newly started activity; for example, if the last screen
     * opens at 5 s, the loop ends at about 25 s.
     */
    private static final Duration QUIET = Duration.ofSeconds(20);

    @Test
    public void run() throws Exception {
        // what a device gives the app (its permissions granted), and the stand-in server
        Application app = AppHost.start();
        StandInGun.install();

        // The launcher intent comes from the manifest and seeds the first pass of the loop; a null
        // intent means there is nothing new to build.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        long quietSince = System.nanoTime();
        while (System.nanoTime() - quietSince < QUIET.toNanos()) {
            if (intent != null) {
                // The activity class is taken from the intent's component, and setup() takes it
                // through create, start, resume and visible.
                screen = Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                        .setup().get();
                // Opening a screen restarts the quiet countdown.
                quietSince = System.nanoTime();
            }
            // The looper's clock moves 100 ms, and the 20 ms real sleep gives background threads
            // time to answer before the next poll.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            // A screen is printed once, right after its first looper step, so the text it set up
            // during that step is included.
            if (intent != null) {
                print(screen);
            }
            // This returns null when the app started nothing since the last poll, and the current
            // screen then stays.
            intent = shadowOf(app).getNextStartedActivity();
        }
        print(screen);
        screenshot(screen);
    }

    /**
     * A dialog fragment's dialog has its own window outside the activity's decor view, so its tree
     * is walked separately.
     */
    private static void print(Activity screen) {
        List<String> texts = new ArrayList<>();
        texts(screen.getWindow().getDecorView(), texts);
        if (screen instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof android.support.v4.app.DialogFragment
                        && ((android.support.v4.app.DialogFragment) fragment).getDialog() != null) {
                    texts(((android.support.v4.app.DialogFragment) fragment).getDialog().getWindow().getDecorView(), texts);
                }
            }
        }
        System.out.println("SCREEN " + screen.getClass().getSimpleName() + ": " + String.join(" | ", texts));
    }

    private static void texts(View view, List<String> out) {
        // A view that is not shown is skipped together with all of its children.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Line breaks become spaces, so each screen prints on one line.
            out.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void screenshot(Activity screen) throws Exception {
        View root = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which follows the configured screen
        // qualifiers; NATIVE graphics mode makes draw() render real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("SCREENSHOT " + file.getAbsolutePath());
    }
}
