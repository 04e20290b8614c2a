/*
 * Writes the app's events to the Android log at info level as "category: action", with " (label)"
 * added by the three-argument form.
 */
package com.mivorio.dev518376.app526601;

import android.util.Log;

/**
 * Records the app's events in the Android log.
 */
public final class EventTracker {
    /**
     * Package-visible so tests can pick out this class's entries by tag.
     */
    static final String TAG = "EventTracker";

    private EventTracker() {
    }

    public static void trackEvent(String category, String action) {
        Log.i(TAG, category + ": " + action);
    }

    public static void trackEvent(String category, String action, String label) {
        Log.i(TAG, category + ": " + action + " (" + label + ")");
    }
}
