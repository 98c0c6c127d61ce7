/*
 * Drives Command and CommandForObservableRequest on Robolectric's paused main looper, moving its
 * clock with idleFor so that delayed start actions, finish callbacks and cancellation can be
 * watched step by step. Every command built by the helper appends to one shared log, and the tests
 * read the order of callbacks from that log. They check four things: a start waits its full delay
 * while the command already reports running, finish acts only once, cancel suppresses both a
 * pending start and a posted finish, and an observable request delivers only its first result, on
 * the main thread.
 */
package com.sysalin.battleroyale.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommandTest {
    /**
     * JUnit creates a new test instance for each test, so this log starts empty every time.
     */
    private final List<String> log = new ArrayList<>();

    /**
     * The start action logs "start" and the finish action logs "finish" plus the success flag, for
     * example "finish true".
     */
    private Command command(int delay) {
        return new Command(delay, (c) -> log.add("start"), (c, success) -> log.add("finish " + success));
    }

    /**
     * Moves the paused main looper's clock forward by ms and runs whatever falls due; idle(0) runs
     * only what is already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void startActionWaitsForTheDelayWhileTheCommandCountsAsRunning() {
        Command command = command(2000);
        command.start();
        // 1999 ms is one short of the 2000 ms delay, so the start action must not have run yet.
        idle(1999);
        assertTrue(log.isEmpty());
        assertTrue(command.getIsRunning());
        idle(1);
        assertEquals(Arrays.asList("start"), log);
    }

    @Test
    public void finishActsOnlyOnce() {
        Command command = command(0);
        command.start();
        idle(0);
        command.finish(true);
        command.finish(false);
        assertFalse(command.getIsRunning());
        idle(0);
        assertEquals(Arrays.asList("start", "finish true"), log);
    }

    @Test
    public void cancelStopsAPendingStartAndAPendingFinish() {
        Command waiting = command(3000);
        waiting.start();
        // Cancelling inside the delay must also make the later finish a no-op, even after 5000 ms
        // pass.
        waiting.cancel();
        waiting.finish(true);
        idle(5000);
        assertTrue(log.isEmpty());

        // A result that already arrived is dropped when cancel comes before it is handled.
        Command finished = command(0);
        finished.start();
        idle(0);
        finished.finish(true);
        finished.cancel();
        idle(0);
        assertEquals(Arrays.asList("start"), log);
    }

    @Test
    public void requestReportsItsResultWithItsParameterOnTheMainThread() throws InterruptedException {
        PublishSubject<String> reply = PublishSubject.create();
        List<String> results = new ArrayList<>();
        CommandForObservableRequest<String, Integer> request = new CommandForObservableRequest<>(0, 7,
                (param) -> param == 7 ? reply : Observable.error(new IllegalArgumentException()),
                (c, response) -> results.add(c.parameterObj + " " + response + " " + (Looper.myLooper() == Looper.getMainLooper())),
                (c, e) -> results.add("error " + e));
        request.start();
        idle(0);
        // The subscription may happen on another thread, so this polls up to 100 times at 20 ms
        // (about 2 s) for a subscriber; a PublishSubject drops items emitted before anyone
        // subscribes.
        for (int i = 0; i < 100 && !reply.hasObservers(); i++) {
            Thread.sleep(20);
        }
        reply.onNext("pong");
        // This error comes after the first reply, and the expected list holds only that reply, so
        // the error callback must not fire.
        reply.onError(new IllegalStateException());
        idle(0);
        assertEquals(Arrays.asList("7 pong true"), results);
        assertFalse(request.getIsRunning());
    }
}
