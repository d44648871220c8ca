/*
 * Keeps this module's settings in the preferences the base Prefs class provides, through paired
 * getters and setters. The two low-quality setters also push the resulting multiplier into
 * AppContext, so loaders see it without a restart. The cellular flag is mirrored by AppContext's
 * own setter instead.
 */
package de.qualatra.base.stern.context;

import android.content.Context;

import de.qualatra.android.generic.context.Prefs;

public class SternPrefs extends Prefs {	
    private static final String PREFS_LOAD_LOWER_QUALITY_IMG_ON_CELLULAR = "prefs_load_lower_quality_images_on_cellular";
    private static final String PREFS_FORCE_LOAD_LQ_IMAGES_ALWAYS = "prefs_force_load_lq_images_always";
    private static final String PREFS_FORCE_LOAD_LQ_IMAGES_QUALITY = "prefs_force_load_lq_images_quality";
	private static final String PREFS_EXTERNAL_STORAGE_WARNING_SHOWN = "prefs_external_storage_warning_shown";


	public SternPrefs(Context context) {
        super(context);
    }

	public boolean getLoadLowerQImagesOnCellular() {
		// Defaults to true, so reduced images on a paid connection stay on until the user turns
		// them off.
		return getPrefs().getBoolean(PREFS_LOAD_LOWER_QUALITY_IMG_ON_CELLULAR, true);
	}

	public void setLoadLowerQimagesOnCellular(boolean setting) {
		getPrefs().edit().putBoolean(PREFS_LOAD_LOWER_QUALITY_IMG_ON_CELLULAR, setting).apply();
	}

    public boolean getForceLoadLQImagesAlways() {
        return getPrefs().getBoolean(PREFS_FORCE_LOAD_LQ_IMAGES_ALWAYS, false);
    }

    public void setForceLoadLQImagesAlways(boolean setting) {
        getPrefs().edit().putBoolean(PREFS_FORCE_LOAD_LQ_IMAGES_ALWAYS, setting).apply();
        // Switching on adopts the stored quality and switching off restores 0.7, e.g. with 0.5
        // stored the multiplier goes to 0.5, then back to 0.7.
        AppContext.lqImageMultiplier = setting ? getForceLoadLQImagesQuality() : 0.7f;
    }

    public float getForceLoadLQImagesQuality() {
        return getPrefs().getFloat(PREFS_FORCE_LOAD_LQ_IMAGES_QUALITY, 0.7f);
    }

    public void setForceLoadLQImagesQuality(float val) {
        getPrefs().edit().putFloat(PREFS_FORCE_LOAD_LQ_IMAGES_QUALITY, val).apply();
        // Takes effect at once, whatever the force-always setting is.
        AppContext.lqImageMultiplier = val;
    }


	public boolean getExternalStorageWarningShown() {
		return getPrefs().getBoolean(PREFS_EXTERNAL_STORAGE_WARNING_SHOWN, false);
	}

	public void setExternalStorageWarningShown(boolean shown) {
		getPrefs().edit().putBoolean(PREFS_EXTERNAL_STORAGE_WARNING_SHOWN, shown).apply();
	}
}
