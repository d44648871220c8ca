/*
 * Produces RemoveBookmarksUseCase objects that wrap a BookmarkRepository. get resolves the stored
 * repository provider each time and forwards the result to newInstance.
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
public final class RemoveBookmarksUseCase_Factory implements Factory<RemoveBookmarksUseCase> {
  public final Provider<BookmarkRepository> repositoryProvider;

  public RemoveBookmarksUseCase_Factory(Provider<BookmarkRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RemoveBookmarksUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  /**
   * Each create call returns a distinct factory around the given provider. Unlike the
   * dependency-free factory, there is no shared instance to reuse.
   */
  public static RemoveBookmarksUseCase_Factory create(
      Provider<BookmarkRepository> repositoryProvider) {
    return new RemoveBookmarksUseCase_Factory(repositoryProvider);
  }

  public static RemoveBookmarksUseCase newInstance(BookmarkRepository repository) {
    return new RemoveBookmarksUseCase(repository);
  }
}
