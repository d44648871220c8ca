/*
 * Assembles a Retrofit from a Retrofit.Builder, a BuildConfigProvider and the OkHttpBasicQualifier
 * client, and the metadata also lists RetrofitVgwortQualifier. get resolves all three on each call
 * and passes them to provideVgwortRetrofit. That method delegates to
 * ApiModule.Companion.provideVgwortRetrofit and turns a null result into a NullPointerException.
 * The static method can also be called directly with arguments that are already built, bypassing
 * the providers.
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
    "de.obvovan.stern.functionality.stern.api.RetrofitVgwortQualifier",
    "de.obvovan.stern.functionality.stern.api.OkHttpBasicQualifier"
})
@DaggerGenerated
public final class ApiModule_Companion_ProvideVgwortRetrofitFactory implements Factory<Retrofit> {
  public final Provider<Retrofit.Builder> retrofitBuilderProvider;

  // Like the other two providers, the build configuration is resolved again on every get.
  public final Provider<BuildConfigProvider> buildConfigProviderProvider;

  public final Provider<OkHttpClient> okHttpClientProvider;

  public ApiModule_Companion_ProvideVgwortRetrofitFactory(
      Provider<Retrofit.Builder> retrofitBuilderProvider,
      Provider<BuildConfigProvider> buildConfigProviderProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.retrofitBuilderProvider = retrofitBuilderProvider;
    this.buildConfigProviderProvider = buildConfigProviderProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return provideVgwortRetrofit(retrofitBuilderProvider.get(), buildConfigProviderProvider.get(), okHttpClientProvider.get());
  }

  public static ApiModule_Companion_ProvideVgwortRetrofitFactory create(
      Provider<Retrofit.Builder> retrofitBuilderProvider,
      Provider<BuildConfigProvider> buildConfigProviderProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    // create only stores the providers, so building this factory resolves nothing. A missing
    // dependency value shows up only when get runs.
    return new ApiModule_Companion_ProvideVgwortRetrofitFactory(retrofitBuilderProvider, buildConfigProviderProvider, okHttpClientProvider);
  }

  public static Retrofit provideVgwortRetrofit(Retrofit.Builder retrofitBuilder,
      BuildConfigProvider buildConfigProvider, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(ApiModule.Companion.provideVgwortRetrofit(retrofitBuilder, buildConfigProvider, okHttpClient));
  }
}
