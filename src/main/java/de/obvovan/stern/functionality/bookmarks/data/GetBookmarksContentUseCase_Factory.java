/*
 * Assembles GetBookmarksContentUseCase from three repositories: bookmarks, content and user. The
 * factory holds one provider per repository, and get resolves all three and feeds them to
 * newInstance, which calls the use case constructor. Code outside Dagger can reach the same
 * constructor through newInstance without any providers.
 */
package de.obvovan.stern.functionality.bookmarks.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.bookmarks.abstractions.BookmarkRepository;
import de.obvovan.stern.functionality.content.abstractions.ContentRepository;
import de.obvovan.stern.functionality.user.abstractions.UserRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetBookmarksContentUseCase_Factory implements Factory<GetBookmarksContentUseCase> {
  public final Provider<BookmarkRepository> bookmarkRepositoryProvider;

  public final Provider<ContentRepository> contentRepositoryProvider;

  public final Provider<UserRepository> userRepositoryProvider;

  public GetBookmarksContentUseCase_Factory(
      Provider<BookmarkRepository> bookmarkRepositoryProvider,
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.bookmarkRepositoryProvider = bookmarkRepositoryProvider;
    this.contentRepositoryProvider = contentRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public GetBookmarksContentUseCase get() {
    // The three providers are resolved in bookmark, content, user order on every call. This is the
    // same order in which newInstance and the use case constructor take them.
    return newInstance(bookmarkRepositoryProvider.get(), contentRepositoryProvider.get(), userRepositoryProvider.get());
  }

  /**
   * Takes the providers in constructor order. create does no caching, so each call returns a new
   * factory.
   */
  public static GetBookmarksContentUseCase_Factory create(
      Provider<BookmarkRepository> bookmarkRepositoryProvider,
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new GetBookmarksContentUseCase_Factory(bookmarkRepositoryProvider, contentRepositoryProvider, userRepositoryProvider);
  }

  public static GetBookmarksContentUseCase newInstance(BookmarkRepository bookmarkRepository,
      ContentRepository contentRepository, UserRepository userRepository) {
    return new GetBookmarksContentUseCase(bookmarkRepository, contentRepository, userRepository);
  }
}
