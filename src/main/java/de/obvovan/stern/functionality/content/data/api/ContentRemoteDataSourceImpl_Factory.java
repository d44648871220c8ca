/*
 * Creates ContentRemoteDataSourceImpl objects from eight providers: the ContentApi and
 * NewsletterApi interfaces, a LogoutUseCase, a FileSystem, a qualified Moshi, an IO dispatcher, a
 * NetworkMonitor and a GetRemoteConfigUseCase. get() resolves every provider at call time and
 * forwards the values to newInstance, which passes them unchanged to the
 * ContentRemoteDataSourceImpl constructor. The parameter order is the same in the constructor,
 * create(), get() and newInstance, and it has to keep matching the ContentRemoteDataSourceImpl
 * constructor.
 */
package de.obvovan.stern.functionality.content.data.api;

import com.squareup.moshi.Moshi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.firebaseremoteconfig.data.GetRemoteConfigUseCase;
import de.obvovan.stern.functionality.shared.utils.network.FileSystem;
import de.obvovan.stern.functionality.shared.utils.network.NetworkMonitor;
import de.obvovan.stern.functionality.user.data.LogoutUseCase;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Unscoped, so each get() builds a fresh data source. The qualifiers select the Moshi marked
 * MoshiQualifier and the dispatcher marked IoDispatcher; the other six dependencies are
 * unqualified.
 */
@ScopeMetadata
@QualifierMetadata({
    "de.obvovan.stern.functionality.stern.api.MoshiQualifier",
    "de.obvovan.stern.utils.dispatchers.di.qualifier.IoDispatcher"
})
@DaggerGenerated
public final class ContentRemoteDataSourceImpl_Factory implements Factory<ContentRemoteDataSourceImpl> {
  public final Provider<ContentApi> contentApiProvider;

  public final Provider<NewsletterApi> newsletterApiProvider;

  public final Provider<LogoutUseCase> logoutUseCaseProvider;

  public final Provider<FileSystem> fileSystemProvider;

  // Must supply the MoshiQualifier-qualified instance; an unqualified Moshi binding is a different
  // key and would not be used here.
  public final Provider<Moshi> moshiProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public final Provider<NetworkMonitor> networkMonitorProvider;

  public final Provider<GetRemoteConfigUseCase> remoteConfigUseCaseProvider;

  public ContentRemoteDataSourceImpl_Factory(Provider<ContentApi> contentApiProvider,
      Provider<NewsletterApi> newsletterApiProvider,
      Provider<LogoutUseCase> logoutUseCaseProvider, Provider<FileSystem> fileSystemProvider,
      Provider<Moshi> moshiProvider, Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<GetRemoteConfigUseCase> remoteConfigUseCaseProvider) {
    this.contentApiProvider = contentApiProvider;
    this.newsletterApiProvider = newsletterApiProvider;
    this.logoutUseCaseProvider = logoutUseCaseProvider;
    this.fileSystemProvider = fileSystemProvider;
    this.moshiProvider = moshiProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.networkMonitorProvider = networkMonitorProvider;
    this.remoteConfigUseCaseProvider = remoteConfigUseCaseProvider;
  }

  @Override
  public ContentRemoteDataSourceImpl get() {
    // All eight providers are called in declaration order each time, so if any of them throws,
    // construction stops before the data source exists.
    return newInstance(contentApiProvider.get(), newsletterApiProvider.get(), logoutUseCaseProvider.get(), fileSystemProvider.get(), moshiProvider.get(), dispatcherProvider.get(), networkMonitorProvider.get(), remoteConfigUseCaseProvider.get());
  }

  public static ContentRemoteDataSourceImpl_Factory create(Provider<ContentApi> contentApiProvider,
      Provider<NewsletterApi> newsletterApiProvider,
      Provider<LogoutUseCase> logoutUseCaseProvider, Provider<FileSystem> fileSystemProvider,
      Provider<Moshi> moshiProvider, Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<GetRemoteConfigUseCase> remoteConfigUseCaseProvider) {
    return new ContentRemoteDataSourceImpl_Factory(contentApiProvider, newsletterApiProvider, logoutUseCaseProvider, fileSystemProvider, moshiProvider, dispatcherProvider, networkMonitorProvider, remoteConfigUseCaseProvider);
  }

  // Plain pass-through to the constructor; this method adds no checks of its own, so arguments
  // reach ContentRemoteDataSourceImpl exactly as given.
  public static ContentRemoteDataSourceImpl newInstance(ContentApi contentApi,
      NewsletterApi newsletterApi, LogoutUseCase logoutUseCase, FileSystem fileSystem, Moshi moshi,
      CoroutineDispatcher dispatcher, NetworkMonitor networkMonitor,
      GetRemoteConfigUseCase remoteConfigUseCase) {
    return new ContentRemoteDataSourceImpl(contentApi, newsletterApi, logoutUseCase, fileSystem, moshi, dispatcher, networkMonitor, remoteConfigUseCase);
  }
}
