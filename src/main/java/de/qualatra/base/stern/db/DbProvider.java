/*
 * Content provider that installs SternModConfig into AppContext during construction, before the
 * base init() runs, and in onCreate builds SternDatabaseHelper and registers it with AppContext.
 */
package de.qualatra.base.stern.db;

import de.qualatra.android.generic.context.AppContext;
import de.qualatra.android.generic.context.modConfig.AbstractModConfig;
import de.qualatra.base.stern.context.modConfig.SternModConfig;

public class DbProvider extends de.qualatra.android.generic.db.DbProvider {

    public DbProvider() {
        AppContext.setModConfig(createModConfig());
        super.init();
    }

    @Override
    public boolean onCreate() {
        databaseHelper = new SternDatabaseHelper(getContext());
        AppContext.setDatabaseHelper(databaseHelper);
        return false;
    }

    /**
     * Called from the constructor, so an override must not rely on subclass fields that are not
     * yet set.
     */
    protected AbstractModConfig createModConfig() {
        return new SternModConfig();
    }
}
