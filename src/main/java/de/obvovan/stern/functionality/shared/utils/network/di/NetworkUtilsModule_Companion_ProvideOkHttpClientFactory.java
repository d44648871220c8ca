/*
 * Provides the no-redirect OkHttpClient from NetworkUtilsModule.Companion.provideOkHttpClient,
 * which takes no inputs. A single stateless factory lives in InstanceHolder. get() builds a new
 * client on each call even though the metadata names the Singleton scope.
 */
package de.obvovan.stern.functionality.shared.utils.network.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.OkHttpClient;

/**
 * Factory to create a OkHttp Client with no Redirects
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("de.obvovan.stern.functionality.shared.utils.network.di.OkHttpNoRedirectQualifier")
@DaggerGenerated
public final class NetworkUtilsModule_Companion_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  @Override
  public OkHttpClient get() {
    return provideOkHttpClient();
  }

  public static NetworkUtilsModule_Companion_ProvideOkHttpClientFactory create() {
    // The factory has no fields, so one lazily created instance serves every caller.
    return InstanceHolder.INSTANCE;
  }

  public static OkHttpClient provideOkHttpClient() {
    // The module's client is null-checked here, and a null result fails fast with an exception.
    return Preconditions.checkNotNullFromProvides(NetworkUtilsModule.Companion.provideOkHttpClient());
  }

  public static final class InstanceHolder {
    public static final NetworkUtilsModule_Companion_ProvideOkHttpClientFactory INSTANCE = new NetworkUtilsModule_Companion_ProvideOkHttpClientFactory();
  }
}
