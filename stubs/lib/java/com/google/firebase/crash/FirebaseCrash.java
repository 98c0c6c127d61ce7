// Stands in for Firebase Crash Reporting (com.google.firebase.crash.FirebaseCrash): what the app
// logs and reports goes to Timber.
package com.google.firebase.crash;

import timber.log.Timber;

public final class FirebaseCrash {

    private FirebaseCrash() {
    }

    public static void log(String message) {
        Timber.tag("FirebaseCrash").i(message);
    }

    public static void report(Throwable throwable) {
        Timber.tag("FirebaseCrash").e(throwable);
    }
}
