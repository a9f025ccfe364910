package com.veltarex.wallpaper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** Runs the main looper while background work (HTTP calls, tasks) completes. */
public final class TestLoop {

    private TestLoop() {
    }

    /**
     * Idles the main looper until the condition holds; fails after fifteen seconds. The looper's
     * clock moves 20 ms a step, as Picasso hands its results over 200 ms apart.
     */
    public static void until(BooleanSupplier condition) {
        // The deadline uses the wall clock, because the looper's clock is simulated.
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not reached in time");
            }
            try {
                // A short sleep gives HTTP and task threads time to run between steps without
                // spinning.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interruption is reported as a test failure.
                throw new AssertionError(e);
            }
        }
    }
}
