/*
 * Supplies a Retrofit from a Retrofit.Builder, the build configuration and the client bound under
 * OkHttpBasicQualifier, and the metadata also lists RetrofitQualifier. get resolves the three
 * providers and hands them to provideRetrofit, which delegates to
 * ApiModule.Companion.provideRetrofit and throws if that returns null. The User and Vgwort
 * factories in this package take the same three inputs with the same client qualifier. Only the
 * module method they call differs.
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
    "de.obvovan.stern.functionality.stern.api.RetrofitQualifier",
    "de.obvovan.stern.functionality.stern.api.OkHttpBasicQualifier"
})
@DaggerGenerated
public final class ApiModule_Companion_ProvideRetrofitFactory implements Factory<Retrofit> {
  // All three fields are set once in the constructor and are read only in get.
  public final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public final Provider<BuildConfigProvider> buildConfigProviderProvider;

  public final Provider<OkHttpClient> okHttpClientProvider;

  public ApiModule_Companion_ProvideRetrofitFactory(
      Provider<Retrofit.Builder> retrofitBuilderProvider,
      Provider<BuildConfigProvider> buildConfigProviderProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.retrofitBuilderProvider = retrofitBuilderProvider;
    this.buildConfigProviderProvider = buildConfigProviderProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofit(retrofitBuilderProvider.get(), buildConfigProviderProvider.get(), okHttpClientProvider.get());
  }

  public static ApiModule_Companion_ProvideRetrofitFactory create(
      Provider<Retrofit.Builder> retrofitBuilderProvider,
      Provider<BuildConfigProvider> buildConfigProviderProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new ApiModule_Companion_ProvideRetrofitFactory(retrofitBuilderProvider, buildConfigProviderProvider, okHttpClientProvider);
  }

  // The parameter order matches the module method: builder, build configuration, then client. A
  // null return raises NullPointerException here.
  public static Retrofit provideRetrofit(Retrofit.Builder retrofitBuilder,
      BuildConfigProvider buildConfigProvider, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(ApiModule.Companion.provideRetrofit(retrofitBuilder, buildConfigProvider, okHttpClient));
  }
}
