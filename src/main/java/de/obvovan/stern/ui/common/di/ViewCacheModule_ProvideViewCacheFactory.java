/*
 * Dagger factory for ViewCacheFactory: get() obtains a LifecycleCacheRegistry from the injected
 * provider and passes it to ViewCacheModule's provideViewCache, whose result must not be null.
 */
package de.obvovan.stern.ui.common.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.ui.common.viewcache.LifecycleCacheRegistry;
import de.obvovan.stern.ui.common.viewcache.ViewCacheFactory;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ViewCacheModule_ProvideViewCacheFactory implements Factory<ViewCacheFactory> {
  public final Provider<LifecycleCacheRegistry> lifecycleCacheRegistryProvider;

  public ViewCacheModule_ProvideViewCacheFactory(
      Provider<LifecycleCacheRegistry> lifecycleCacheRegistryProvider) {
    this.lifecycleCacheRegistryProvider = lifecycleCacheRegistryProvider;
  }

  @Override
  public ViewCacheFactory get() {
    // The provider is asked again on every call, so whether calls share one registry depends on
    // that binding's scope, not on this factory.
    return provideViewCache(lifecycleCacheRegistryProvider.get());
  }

  public static ViewCacheModule_ProvideViewCacheFactory create(
      Provider<LifecycleCacheRegistry> lifecycleCacheRegistryProvider) {
    return new ViewCacheModule_ProvideViewCacheFactory(lifecycleCacheRegistryProvider);
  }

  public static ViewCacheFactory provideViewCache(LifecycleCacheRegistry lifecycleCacheRegistry) {
    // checkNotNullFromProvides throws if the module method returns null, instead of letting null
    // reach injection sites.
    return Preconditions.checkNotNullFromProvides(ViewCacheModule.INSTANCE.provideViewCache(lifecycleCacheRegistry));
  }
}
