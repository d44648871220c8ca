/*
 * Builds BookmarkRepositoryImpl on top of a BookmarksRemoteDataSource. The remote source provider
 * is stored at construction and only queried when get runs. newInstance then hands the resolved
 * source to the repository's constructor.
 */
package de.obvovan.stern.functionality.bookmarks.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.bookmarks.data.api.BookmarksRemoteDataSource;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BookmarkRepositoryImpl_Factory implements Factory<BookmarkRepositoryImpl> {
  /**
   * The factory keeps the provider rather than a resolved source, so every get asks it again.
   * Whether repositories share one data source depends on how that binding is scoped.
   */
  public final Provider<BookmarksRemoteDataSource> remoteDataSourceProvider;

  public BookmarkRepositoryImpl_Factory(
      Provider<BookmarksRemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public BookmarkRepositoryImpl get() {
    return newInstance(remoteDataSourceProvider.get());
  }

  public static BookmarkRepositoryImpl_Factory create(
      Provider<BookmarksRemoteDataSource> remoteDataSourceProvider) {
    return new BookmarkRepositoryImpl_Factory(remoteDataSourceProvider);
  }

  public static BookmarkRepositoryImpl newInstance(
      BookmarksRemoteDataSource remoteDataSource) {
    return new BookmarkRepositoryImpl(remoteDataSource);
  }
}
