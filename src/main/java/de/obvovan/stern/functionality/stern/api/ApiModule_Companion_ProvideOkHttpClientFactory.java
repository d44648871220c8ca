/*
 * Turns an OkHttpClient.Builder into an OkHttpClient, and the qualifier metadata lists
 * OkHttpBasicQualifier. get resolves the builder and passes it to provideOkHttpClient, which
 * delegates to ApiModule.Companion.provideOkHttpClient and throws if it returns null. Its scope
 * metadata names javax.inject.Singleton, unlike the dagger.Reusable bindings beside it. A
 * component therefore keeps one client for its lifetime.
 */
package de.obvovan.stern.functionality.stern.api;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.OkHttpClient;

@ScopeMetadata(
    value = "javax.inject.Singleton"
)
@QualifierMetadata(
    value = "de.obvovan.stern.functionality.stern.api.OkHttpBasicQualifier"
)
@DaggerGenerated
public final class ApiModule_Companion_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  public final Provider<OkHttpClient.Builder> okHttpClientBuilderProvider;

  public ApiModule_Companion_ProvideOkHttpClientFactory(
      Provider<OkHttpClient.Builder> okHttpClientBuilderProvider) {
    this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
  }

  @Override
  public OkHttpClient get() {
    // A new builder is requested on each direct call. Keeping one resulting client is left to the
    // component's Singleton scoping.
    return provideOkHttpClient(okHttpClientBuilderProvider.get());
  }

  public static ApiModule_Companion_ProvideOkHttpClientFactory create(
      Provider<OkHttpClient.Builder> okHttpClientBuilderProvider) {
    return new ApiModule_Companion_ProvideOkHttpClientFactory(okHttpClientBuilderProvider);
  }

  public static OkHttpClient provideOkHttpClient(OkHttpClient.Builder okHttpClientBuilder) {
    return Preconditions.checkNotNullFromProvides(ApiModule.Companion.provideOkHttpClient(okHttpClientBuilder));
  }
}
