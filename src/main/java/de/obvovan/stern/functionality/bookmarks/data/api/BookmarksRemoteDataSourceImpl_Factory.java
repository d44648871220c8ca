/*
 * Builds BookmarksRemoteDataSourceImpl from five collaborators: the BookmarkApi, a LogoutUseCase,
 * a FileSystem, a NetworkMonitor and a Moshi instance. Each collaborator comes from its own stored
 * provider. get resolves all five in declaration order and hands them to newInstance, which passes
 * them unchanged to the data source constructor.
 */
package de.obvovan.stern.functionality.bookmarks.data.api;

import com.squareup.moshi.Moshi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.shared.utils.network.FileSystem;
import de.obvovan.stern.functionality.shared.utils.network.NetworkMonitor;
import de.obvovan.stern.functionality.user.data.LogoutUseCase;

/**
 * The qualifier recorded here marks the Moshi dependency as the one bound under MoshiQualifier
 * rather than an unqualified Moshi.
 */
@ScopeMetadata
@QualifierMetadata("de.obvovan.stern.functionality.stern.api.MoshiQualifier")
@DaggerGenerated
public final class BookmarksRemoteDataSourceImpl_Factory implements Factory<BookmarksRemoteDataSourceImpl> {
  public final Provider<BookmarkApi> apiProvider;

  public final Provider<LogoutUseCase> logoutUseCaseProvider;

  public final Provider<FileSystem> fileSystemProvider;

  public final Provider<NetworkMonitor> networkMonitorProvider;

  public final Provider<Moshi> moshiProvider;

  public BookmarksRemoteDataSourceImpl_Factory(Provider<BookmarkApi> apiProvider,
      Provider<LogoutUseCase> logoutUseCaseProvider, Provider<FileSystem> fileSystemProvider,
      Provider<NetworkMonitor> networkMonitorProvider, Provider<Moshi> moshiProvider) {
    this.apiProvider = apiProvider;
    this.logoutUseCaseProvider = logoutUseCaseProvider;
    this.fileSystemProvider = fileSystemProvider;
    this.networkMonitorProvider = networkMonitorProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public BookmarksRemoteDataSourceImpl get() {
    // Every get resolves all five providers again, so one call may build the API, the logout use
    // case and the other collaborators anew if their bindings are unscoped.
    return newInstance(apiProvider.get(), logoutUseCaseProvider.get(), fileSystemProvider.get(), networkMonitorProvider.get(), moshiProvider.get());
  }

  public static BookmarksRemoteDataSourceImpl_Factory create(Provider<BookmarkApi> apiProvider,
      Provider<LogoutUseCase> logoutUseCaseProvider, Provider<FileSystem> fileSystemProvider,
      Provider<NetworkMonitor> networkMonitorProvider, Provider<Moshi> moshiProvider) {
    return new BookmarksRemoteDataSourceImpl_Factory(apiProvider, logoutUseCaseProvider, fileSystemProvider, networkMonitorProvider, moshiProvider);
  }

  /**
   * The parameter order here, shared by create and the factory constructor, must match the data
   * source constructor call below.
   */
  public static BookmarksRemoteDataSourceImpl newInstance(BookmarkApi api,
      LogoutUseCase logoutUseCase, FileSystem fileSystem, NetworkMonitor networkMonitor,
      Moshi moshi) {
    return new BookmarksRemoteDataSourceImpl(api, logoutUseCase, fileSystem, networkMonitor, moshi);
  }
}
