/*
 * Extends the generic application context with the switches that decide whether images are shrunk,
 * and by how much. initialize caches the cellular setting and the size multiplier in static fields
 * that are read on each image load. SternPrefs also rewrites the multiplier when its quality
 * settings change.
 */
package de.qualatra.base.stern.context;

import android.app.Application;

import de.qualatra.android.generic.context.modConfig.AbstractModConfig;
import de.mineus.android.generic.receivers.NetworkStateReceiver;

public class AppContext extends de.qualatra.android.generic.context.AppContext {
    private static boolean loadLowerQualityImagesOnCellular;
    protected static float lqImageMultiplier;

    /**
     * Initializes the AppContext and the lower quality image settings.
     *
     * @param application application to set context for
     * @param modConfig   configuration module
     */
    public static void initialize(Application application, AbstractModConfig modConfig) {
	    de.qualatra.android.generic.context.AppContext.initialize(application, modConfig);
        loadLowerQualityImagesOnCellular = prefs().getLoadLowerQImagesOnCellular();
        // Outside staging the multiplier is fixed at 0.7; in staging it is the stored quality,
        // which itself defaults to 0.7.
        lqImageMultiplier = isStaging() ? prefs().getForceLoadLQImagesQuality() : 0.7f;
    }

    public static SternPrefs prefs() {
        return (SternPrefs) de.qualatra.android.generic.context.AppContext.prefs();
    }

    public static boolean loadLowerQualityImage() {
        // In staging, force-always wins; otherwise the cellular setting must be on and
        // isConnectionPaid() must report true.
        return (isStaging() && prefs().getForceLoadLQImagesAlways()) || (loadLowerQualityImagesOnCellular() && NetworkStateReceiver.isConnectionPaid());
    }

    public static boolean loadLowerQualityImagesOnCellular() {
        return loadLowerQualityImagesOnCellular;
    }

    public static void setLoadLowerQualityImagesOnCellular(boolean loadLowerQualityImagesOnCellular) {
        AppContext.loadLowerQualityImagesOnCellular = loadLowerQualityImagesOnCellular;
        prefs().setLoadLowerQimagesOnCellular(loadLowerQualityImagesOnCellular);
    }

    public static float getLowerImageQualityMultiplier() {
        return lqImageMultiplier;
    }

    public static float getLowerImageQualityDimension(float original) {
        // For example, 1000 at a multiplier of 0.7 gives 700.
        return original * getLowerImageQualityMultiplier();
    }
}
