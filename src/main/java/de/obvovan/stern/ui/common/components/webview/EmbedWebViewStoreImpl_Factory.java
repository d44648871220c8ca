/*
 * Dagger factory for EmbedWebViewStoreImpl, built from an application Context and an
 * ActiveActivityProvider. Each get() fetches both dependencies and calls newInstance, so every
 * call returns a fresh store and nothing is kept in the factory. The javax.inject overload of
 * create adapts both providers with Providers.asDaggerProvider, while the other overload stores
 * them as given.
 */
package de.obvovan.stern.ui.common.components.webview;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.common.ActiveActivityProvider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class EmbedWebViewStoreImpl_Factory implements Factory<EmbedWebViewStoreImpl> {
  public final Provider<Context> contextProvider;

  public final Provider<ActiveActivityProvider> activeActivityProvider;

  public EmbedWebViewStoreImpl_Factory(Provider<Context> contextProvider,
      Provider<ActiveActivityProvider> activeActivityProvider) {
    this.contextProvider = contextProvider;
    this.activeActivityProvider = activeActivityProvider;
  }

  @Override
  public EmbedWebViewStoreImpl get() {
    return newInstance(contextProvider.get(), activeActivityProvider.get());
  }

  public static EmbedWebViewStoreImpl_Factory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<ActiveActivityProvider> activeActivityProvider) {
    return new EmbedWebViewStoreImpl_Factory(Providers.asDaggerProvider(contextProvider), Providers.asDaggerProvider(activeActivityProvider));
  }

  public static EmbedWebViewStoreImpl_Factory create(Provider<Context> contextProvider,
      Provider<ActiveActivityProvider> activeActivityProvider) {
    return new EmbedWebViewStoreImpl_Factory(contextProvider, activeActivityProvider);
  }

  /**
   * newInstance takes plain values rather than providers, so a store can be constructed directly
   * without going through any provider.
   */
  public static EmbedWebViewStoreImpl newInstance(Context context,
      ActiveActivityProvider activeActivityProvider) {
    return new EmbedWebViewStoreImpl(context, activeActivityProvider);
  }
}
