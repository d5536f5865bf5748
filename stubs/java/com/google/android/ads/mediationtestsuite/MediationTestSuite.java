package com.google.android.ads.mediationtestsuite;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Google's mediation test suite, a debugging screen that lists the ad networks'
 * configuration fetched from the ad service. That service cannot be reached here, so launch only
 * logs that the suite is not available.
 */
public final class MediationTestSuite {
    private MediationTestSuite() {
    }

    public static void launch(Context context) {
        Log.i("MediationTestSuite", "mediation test suite not available");
    }
}
