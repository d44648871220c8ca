/*
 * Dagger factory for AdsViewStoreImpl, built from an application Context and an
 * ActiveActivityProvider. get() pulls a value from each provider on every call and passes both to
 * newInstance, so a new store is created each time and the factory keeps no instance of its own.
 * The two create overloads differ only in whether the incoming providers are javax.inject types,
 * which are adapted with Providers.asDaggerProvider.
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
public final class AdsViewStoreImpl_Factory implements Factory<AdsViewStoreImpl> {
  public final Provider<Context> contextProvider;

  public final Provider<ActiveActivityProvider> activeActivityProvider;

  public AdsViewStoreImpl_Factory(Provider<Context> contextProvider,
      Provider<ActiveActivityProvider> activeActivityProvider) {
    this.contextProvider = contextProvider;
    this.activeActivityProvider = activeActivityProvider;
  }

  @Override
  public AdsViewStoreImpl get() {
    // The context is fetched before the activity provider, matching the constructor's parameter
    // order.
    return newInstance(contextProvider.get(), activeActivityProvider.get());
  }

  public static AdsViewStoreImpl_Factory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<ActiveActivityProvider> activeActivityProvider) {
    return new AdsViewStoreImpl_Factory(Providers.asDaggerProvider(contextProvider), Providers.asDaggerProvider(activeActivityProvider));
  }

  public static AdsViewStoreImpl_Factory create(Provider<Context> contextProvider,
      Provider<ActiveActivityProvider> activeActivityProvider) {
    return new AdsViewStoreImpl_Factory(contextProvider, activeActivityProvider);
  }

  public static AdsViewStoreImpl newInstance(Context context,
      ActiveActivityProvider activeActivityProvider) {
    return new AdsViewStoreImpl(context, activeActivityProvider);
  }
}
