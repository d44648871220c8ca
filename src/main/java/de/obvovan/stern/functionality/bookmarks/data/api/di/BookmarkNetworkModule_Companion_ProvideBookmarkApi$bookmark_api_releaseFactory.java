/*
 * Supplies the bookmark API by handing a Retrofit instance to the module companion's provider
 * method and rejecting a null result. Callers either get a factory from create() and call get(),
 * which fetches a Retrofit from the provider on every call, or pass a Retrofit straight to the
 * static method.
 */
package de.obvovan.stern.functionality.bookmarks.data.api.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.bookmarks.data.api.BookmarkApi;

import retrofit2.Retrofit;

/**
 * The qualifier recorded here marks the Retrofit dependency, so this binding needs the qualified
 * Retrofit, not an unqualified one.
 */
@ScopeMetadata
@QualifierMetadata("de.obvovan.stern.functionality.stern.api.RetrofitQualifier")
@DaggerGenerated
public final class BookmarkNetworkModule_Companion_ProvideBookmarkApi$bookmark_api_releaseFactory implements Factory<BookmarkApi> {
  public final Provider<Retrofit> retrofitProvider;

  public BookmarkNetworkModule_Companion_ProvideBookmarkApi$bookmark_api_releaseFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BookmarkApi get() {
    return provideBookmarkApi$bookmark_api_release(retrofitProvider.get());
  }

  public static BookmarkNetworkModule_Companion_ProvideBookmarkApi$bookmark_api_releaseFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new BookmarkNetworkModule_Companion_ProvideBookmarkApi$bookmark_api_releaseFactory(retrofitProvider);
  }

  public static BookmarkApi provideBookmarkApi$bookmark_api_release(Retrofit retrofit) {
    // checkNotNullFromProvides throws a NullPointerException when the companion method returns
    // null, so callers never receive a null API.
    return Preconditions.checkNotNullFromProvides(BookmarkNetworkModule.Companion.provideBookmarkApi$bookmark_api_release(retrofit));
  }
}
