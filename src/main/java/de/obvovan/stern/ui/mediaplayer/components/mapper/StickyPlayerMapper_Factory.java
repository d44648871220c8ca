/*
 * Dagger factory for StickyPlayerMapper. The factory itself is one shared instance, while get and
 * newInstance each build a fresh mapper on every call.
 */
package de.obvovan.stern.ui.mediaplayer.components.mapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class StickyPlayerMapper_Factory implements Factory<StickyPlayerMapper> {
    @Override
    public StickyPlayerMapper get() {
        return newInstance();
    }

    public static StickyPlayerMapper_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static StickyPlayerMapper newInstance() {
        return new StickyPlayerMapper();
    }

    /**
     * The holder class delays creating the shared factory until create first touches it, and class
     * initialization runs only once.
     */
    public static final class InstanceHolder {
        public static final StickyPlayerMapper_Factory INSTANCE = new StickyPlayerMapper_Factory();
    }
}
