/*
 * Stand-in for Fabric Crashlytics' Crashlytics kit (com.crashlytics.android), which no registry
 * serves. A plain stand-in: there is no crash-report server, so a logged exception goes to the
 * Android log.
 */
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {

    private static final String TAG = "Crashlytics";

    private Crashlytics() {
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "Non-fatal exception", throwable);
    }
}
