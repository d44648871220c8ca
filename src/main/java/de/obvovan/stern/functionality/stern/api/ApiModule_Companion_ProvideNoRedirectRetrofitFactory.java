/*
 * Supplies a Retrofit from three inputs: a Retrofit.Builder, the build configuration and an
 * OkHttpClient. get resolves the three providers and passes them to provideNoRedirectRetrofit,
 * which delegates to ApiModule.Companion.provideNoRedirectRetrofit and throws if it returns null.
 * The qualifier metadata lists RetrofitNoRedirectQualifier and OkHttpNoRedirectQualifier. The
 * other Retrofit factories here list OkHttpBasicQualifier instead, so this one is wired to a
 * different client binding.
 */
package de.obvovan.stern.functionality.stern.api;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.buildinfo.abstractions.BuildConfigProvider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@ScopeMetadata(
    value = "dagger.Reusable"
)
@QualifierMetadata({
    "de.obvovan.stern.functionality.stern.api.RetrofitNoRedirectQualifier",
    "de.obvovan.stern.functionality.shared.utils.network.di.OkHttpNoRedirectQualifier"
})
@DaggerGenerated
public final class ApiModule_Companion_ProvideNoRedirectRetrofitFactory implements Factory<Retrofit> {
  public final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public final Provider<BuildConfigProvider> buildConfigProviderProvider;

  // The client is resolved last, after the builder and the build configuration. It is the only
  // input whose qualifier differs from the sibling Retrofit factories.
  public final Provider<OkHttpClient> okHttpClientProvider;

  public ApiModule_Companion_ProvideNoRedirectRetrofitFactory(
      Provider<Retrofit.Builder> retrofitBuilderProvider,
      Provider<BuildConfigProvider> buildConfigProviderProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.retrofitBuilderProvider = retrofitBuilderProvider;
    this.buildConfigProviderProvider = buildConfigProviderProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // Each call resolves all three providers and runs the module method again instead of returning
    // a cached Retrofit. Caching is left to the component's Reusable scope.
    return provideNoRedirectRetrofit(retrofitBuilderProvider.get(), buildConfigProviderProvider.get(), okHttpClientProvider.get());
  }

  public static ApiModule_Companion_ProvideNoRedirectRetrofitFactory create(
      Provider<Retrofit.Builder> retrofitBuilderProvider,
      Provider<BuildConfigProvider> buildConfigProviderProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new ApiModule_Companion_ProvideNoRedirectRetrofitFactory(retrofitBuilderProvider, buildConfigProviderProvider, okHttpClientProvider);
  }

  public static Retrofit provideNoRedirectRetrofit(Retrofit.Builder retrofitBuilder,
      BuildConfigProvider buildConfigProvider, OkHttpClient okHttpClient) {
    // A null from the module method becomes a NullPointerException here instead of reaching
    // callers.
    return Preconditions.checkNotNullFromProvides(ApiModule.Companion.provideNoRedirectRetrofit(retrofitBuilder, buildConfigProvider, okHttpClient));
  }
}
