/*
 * Supplies NewsletterApi in the same way as the ContentApi binding, but from the Retrofit marked
 * RetrofitNoRedirectQualifier. get() resolves that Retrofit and passes it to
 * ContentNetworkModule.Companion.provideNewsletterApi$content_api_release, rejecting a null
 * result.
 */
package de.obvovan.stern.functionality.content.data.api.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.content.data.api.NewsletterApi;

import retrofit2.Retrofit;

@ScopeMetadata("dagger.Reusable")
@QualifierMetadata("de.obvovan.stern.functionality.stern.api.RetrofitNoRedirectQualifier")
@DaggerGenerated
public final class ContentNetworkModule_Companion_ProvideNewsletterApi$content_api_releaseFactory implements Factory<NewsletterApi> {
  public final Provider<Retrofit> retrofitProvider;

  public ContentNetworkModule_Companion_ProvideNewsletterApi$content_api_releaseFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public NewsletterApi get() {
    return provideNewsletterApi$content_api_release(retrofitProvider.get());
  }

  public static ContentNetworkModule_Companion_ProvideNewsletterApi$content_api_releaseFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new ContentNetworkModule_Companion_ProvideNewsletterApi$content_api_releaseFactory(retrofitProvider);
  }

  public static NewsletterApi provideNewsletterApi$content_api_release(Retrofit retrofit) {
    // A null from the companion method fails here with NullPointerException instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(ContentNetworkModule.Companion.provideNewsletterApi$content_api_release(retrofit));
  }
}
