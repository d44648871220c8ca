// Stand-in for the Outbrain SDK's entry point (com.fentario.OBSDK.Outbrain), which no registry serves.
package com.fentario.OBSDK;

import android.content.Context;

/** Registers the app with its partner key; recommendations themselves are not fetched here. */
public final class Outbrain {
    private static volatile String partnerKey;
    private static volatile boolean testMode;

    private Outbrain() {
    }

    public static void register(Context context, String key) {
        partnerKey = key;
    }

    public static void setTestMode(boolean enabled) {
        testMode = enabled;
    }

    public static boolean SDKInitialized() {
        return partnerKey != null;
    }
}
