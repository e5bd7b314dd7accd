package mmc.server;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Runs the main looper until a condition holds (background work posts its results there). */
public final class Await {

    /**
     * Polls at most 1200 times with a 25 ms sleep, about 30 s in all. Each round drains the main
     * looper before checking, so results posted there are visible to the condition.
     */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("condition not reached in 30 s");
    }
}
