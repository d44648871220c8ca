/*
 * Supplies ContentApi by taking a Retrofit instance from its provider, passing it to
 * ContentNetworkModule.Companion.provideContentApi$content_api_release and rejecting a null
 * result. The static provide method can also be called directly with a Retrofit already at hand.
 */
package de.obvovan.stern.functionality.content.data.api.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.content.data.api.ContentApi;

import retrofit2.Retrofit;

/**
 * Reusable scope lets the component share a ContentApi instance where convenient, while the
 * qualifier requires the Retrofit marked RetrofitQualifier.
 */
@ScopeMetadata("dagger.Reusable")
@QualifierMetadata("de.obvovan.stern.functionality.stern.api.RetrofitQualifier")
@DaggerGenerated
public final class ContentNetworkModule_Companion_ProvideContentApi$content_api_releaseFactory implements Factory<ContentApi> {
  public final Provider<Retrofit> retrofitProvider;

  public ContentNetworkModule_Companion_ProvideContentApi$content_api_releaseFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ContentApi get() {
    return provideContentApi$content_api_release(retrofitProvider.get());
  }

  public static ContentNetworkModule_Companion_ProvideContentApi$content_api_releaseFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new ContentNetworkModule_Companion_ProvideContentApi$content_api_releaseFactory(retrofitProvider);
  }

  public static ContentApi provideContentApi$content_api_release(Retrofit retrofit) {
    // checkNotNullFromProvides throws NullPointerException if the companion method returns null.
    return Preconditions.checkNotNullFromProvides(ContentNetworkModule.Companion.provideContentApi$content_api_release(retrofit));
  }
}
