package com.sysalin.battleroyale.Util;

import android.os.Handler;
import android.os.Looper;

/**
 * A piece of work that runs its start action on the main thread after a delay in ms and ends
 * once with finish(success). It counts as running from start() until finish or cancel, the delay
 * included. The finish action is posted to the main thread, so finish may be called from any
 * thread, and from inside a loop over a list that the finish action changes. cancel() stops the
 * command without its finish action, also when finish was already called but its action has not
 * run yet.
 */
public class Command {
    public interface StartAction {
        void run(Command command);
    }

    public interface FinishAction {
        void run(Command command, boolean success);
    }

    private final int delay;
    private final StartAction startAction;
    private final FinishAction finishAction;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable startRunnable = this::runStartAction;
    private volatile boolean isRunning;
    private volatile boolean isCancelled;

    public Command(int delay, StartAction startAction, FinishAction finishAction) {
        this.delay = delay;
        this.startAction = startAction;
        this.finishAction = finishAction;
    }

    public synchronized void start() {
        if (isRunning) {
            return;
        }
        isRunning = true;
        handler.postDelayed(startRunnable, delay);
    }

    private void runStartAction() {
        if (isRunning) {
            startAction.run(this);
        }
    }

    public synchronized void finish(boolean success) {
        if (!isRunning) {
            return;
        }
        isRunning = false;
        handler.removeCallbacks(startRunnable);
        handler.post(() -> {
            if (!isCancelled) {
                finishAction.run(this, success);
            }
        });
    }

    public synchronized void cancel() {
        isRunning = false;
        isCancelled = true;
        handler.removeCallbacks(startRunnable);
    }

    public boolean getIsRunning() {
        return isRunning;
    }
}
