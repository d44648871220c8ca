/*
 * Produces AddBookmarksUseCase objects backed by a BookmarkRepository. create wraps a repository
 * provider in a new factory, and each get resolves that provider and passes the result to
 * newInstance.
 */
package de.obvovan.stern.functionality.bookmarks.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.bookmarks.abstractions.BookmarkRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AddBookmarksUseCase_Factory implements Factory<AddBookmarksUseCase> {
  public final Provider<BookmarkRepository> repositoryProvider;

  public AddBookmarksUseCase_Factory(Provider<BookmarkRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AddBookmarksUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static AddBookmarksUseCase_Factory create(
      Provider<BookmarkRepository> repositoryProvider) {
    return new AddBookmarksUseCase_Factory(repositoryProvider);
  }

  /**
   * A static entry point that skips the provider, so code that already holds a repository can
   * build the use case directly.
   */
  public static AddBookmarksUseCase newInstance(BookmarkRepository repository) {
    return new AddBookmarksUseCase(repository);
  }
}
