/*
 * Dagger factory for LifecycleCacheRegistry that needs no inputs; create() hands out one shared
 * factory object, and each get() calls ViewCacheModule's provideViewCacheRegistry again with a
 * non-null check.
 */
package de.obvovan.stern.ui.common.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.ui.common.viewcache.LifecycleCacheRegistry;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ViewCacheModule_ProvideViewCacheRegistryFactory implements Factory<LifecycleCacheRegistry> {
  @Override
  public LifecycleCacheRegistry get() {
    return provideViewCacheRegistry();
  }

  public static ViewCacheModule_ProvideViewCacheRegistryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LifecycleCacheRegistry provideViewCacheRegistry() {
    return Preconditions.checkNotNullFromProvides(ViewCacheModule.INSTANCE.provideViewCacheRegistry());
  }

  /**
   * The holder class defers building the shared factory until create() first touches INSTANCE, per
   * Java's lazy class initialization.
   */
  public static final class InstanceHolder {
    public static final ViewCacheModule_ProvideViewCacheRegistryFactory INSTANCE = new ViewCacheModule_ProvideViewCacheRegistryFactory();
  }
}
