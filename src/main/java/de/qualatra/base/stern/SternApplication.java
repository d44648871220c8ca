package de.qualatra.base.stern;

import androidx.multidex.MultiDexApplication;

import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

import de.qualatra.android.generic.context.modConfig.AbstractModConfig;
import de.qualatra.base.stern.context.AppContext;
import de.qualatra.base.stern.context.modConfig.SternModConfig;

public class SternApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        if (LeakCanary.isInAnalyzerProcess(this)) {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            return;
        }
        // Initialized first because the next line reads isDev() from it. Leak detection is
        // installed only when isDev() is true; otherwise RefWatcher.DISABLED is set.
        AppContext.initialize(this, createModConfig());
        AppContext.setRefWatcher(AppContext.isDev() ? LeakCanary.install(this) : RefWatcher.DISABLED);
    }

    /**
     * Subclasses can override this to supply a different mod config.
     */
    protected AbstractModConfig createModConfig() {
        return new SternModConfig();
    }

}
