// Stand-in for Amazon Publisher Services (APS) SDK, not served by the registry: com.amazon.device.ads.AdRegistration.
package com.amazon.device.ads;

import android.content.Context;

public final class AdRegistration {
    public enum ConsentStatus { EXPLICIT_YES, EXPLICIT_NO, UNKNOWN }

    private static AdRegistration instance;
    private final String appKey;
    private static String[] mraidVersions = new String[0];
    private static MRAIDPolicy mraidPolicy = MRAIDPolicy.AUTO_DETECT;
    private static boolean testMode;
    private static ConsentStatus consentStatus = ConsentStatus.UNKNOWN;

    private AdRegistration(String appKey) {
        this.appKey = appKey;
    }

    /**
     * The context is ignored in this stub, unlike the APS SDK, which uses it to initialise itself.
     */
    public static synchronized AdRegistration getInstance(String appKey, Context context) {
        if (instance == null || !instance.appKey.equals(appKey)) instance = new AdRegistration(appKey);
        return instance;
    }

    static synchronized boolean isInitialized() { return instance != null; }

    public static void setMRAIDSupportedVersions(String[] versions) { mraidVersions = versions; }

    public static void setMRAIDPolicy(MRAIDPolicy policy) { mraidPolicy = policy; }

    public static void enableTesting(boolean enabled) { testMode = enabled; }

    public static boolean isTestMode() { return testMode; }

    public static void setConsentStatus(ConsentStatus status) { consentStatus = status; }

    public static ConsentStatus getConsentStatus() { return consentStatus; }
}
