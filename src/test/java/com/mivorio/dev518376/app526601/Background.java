package com.mivorio.dev518376.app526601;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Waits for work that the app does off the main thread and posts back to it. */
final class Background {
    private Background() {
    }

    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 500 times, 10 ms apart (about 5 s), idling the main looper each time so
        // posted results are delivered.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
