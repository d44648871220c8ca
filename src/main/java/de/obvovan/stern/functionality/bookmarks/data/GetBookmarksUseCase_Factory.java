/*
 * Creates GetBookmarksUseCase objects from a BookmarkRepository and a UserRepository. Both
 * providers are stored at construction. get resolves them in that order and passes them to
 * newInstance, so each call produces a new use case.
 */
package de.obvovan.stern.functionality.bookmarks.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.bookmarks.abstractions.BookmarkRepository;
import de.obvovan.stern.functionality.user.abstractions.UserRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetBookmarksUseCase_Factory implements Factory<GetBookmarksUseCase> {
  public final Provider<BookmarkRepository> bookmarkRepositoryProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  public GetBookmarksUseCase_Factory(Provider<BookmarkRepository> bookmarkRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.bookmarkRepositoryProvider = bookmarkRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public GetBookmarksUseCase get() {
    // Neither repository is cached here, so whether two use cases share a repository depends only
    // on how each provider is bound.
    return newInstance(bookmarkRepositoryProvider.get(), userRepositoryProvider.get());
  }

  public static GetBookmarksUseCase_Factory create(
      Provider<BookmarkRepository> bookmarkRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new GetBookmarksUseCase_Factory(bookmarkRepositoryProvider, userRepositoryProvider);
  }

  /**
   * Builds the use case straight from two repositories, with no provider involved.
   */
  public static GetBookmarksUseCase newInstance(BookmarkRepository bookmarkRepository,
      UserRepository userRepository) {
    return new GetBookmarksUseCase(bookmarkRepository, userRepository);
  }
}
