/*
 * Assembles UserRepositoryImpl for the Dagger graph from five providers: remote and local user
 * data sources, a cookie manager, build configuration and a coroutine dispatcher. create or the
 * constructor stores the providers in final fields. get resolves all five on each call and passes
 * them positionally to newInstance, which calls the repository constructor. The dispatcher arrives
 * in the repository as its ioDispatcher argument.
 */
package de.obvovan.stern.functionality.user.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.buildinfo.abstractions.BuildConfigProvider;
import de.obvovan.stern.functionality.shared.utils.network.cookies.SternCookieManager;
import de.obvovan.stern.functionality.user.data.api.UserLocalDataSource;
import de.obvovan.stern.functionality.user.data.api.UserRemoteDataSource;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The qualifier name is recorded only as annotation metadata for the graph. It plays no part in
 * what get or newInstance execute.
 */
@ScopeMetadata
@QualifierMetadata("de.obvovan.stern.utils.dispatchers.di.qualifier.IoDispatcher")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UserRepositoryImpl_Factory implements Factory<UserRepositoryImpl> {
  public final Provider<UserRemoteDataSource> remoteDataSourceProvider;

  public final Provider<UserLocalDataSource> localDataSourceProvider;

  public final Provider<SternCookieManager> cookieManagerProvider;

  public final Provider<BuildConfigProvider> buildConfigProvider;

  // Supplies the last constructor argument, which newInstance names ioDispatcher.
  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public UserRepositoryImpl_Factory(Provider<UserRemoteDataSource> remoteDataSourceProvider,
      Provider<UserLocalDataSource> localDataSourceProvider,
      Provider<SternCookieManager> cookieManagerProvider,
      Provider<BuildConfigProvider> buildConfigProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.localDataSourceProvider = localDataSourceProvider;
    this.cookieManagerProvider = cookieManagerProvider;
    this.buildConfigProvider = buildConfigProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public UserRepositoryImpl get() {
    // Java evaluates arguments left to right, so the providers are queried in field order: remote,
    // local, cookies, build config, dispatcher. A new repository results from every call. An
    // exception from any provider aborts construction before the constructor runs.
    return newInstance(remoteDataSourceProvider.get(), localDataSourceProvider.get(), cookieManagerProvider.get(), buildConfigProvider.get(), dispatcherProvider.get());
  }

  public static UserRepositoryImpl_Factory create(
      Provider<UserRemoteDataSource> remoteDataSourceProvider,
      Provider<UserLocalDataSource> localDataSourceProvider,
      Provider<SternCookieManager> cookieManagerProvider,
      Provider<BuildConfigProvider> buildConfigProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new UserRepositoryImpl_Factory(remoteDataSourceProvider, localDataSourceProvider, cookieManagerProvider, buildConfigProvider, dispatcherProvider);
  }

  // The parameter order mirrors the UserRepositoryImpl constructor. Because all five types differ,
  // a swapped argument fails to compile rather than silently miswiring.
  public static UserRepositoryImpl newInstance(UserRemoteDataSource remoteDataSource,
      UserLocalDataSource localDataSource, SternCookieManager cookieManager,
      BuildConfigProvider buildConfigProvider, CoroutineDispatcher ioDispatcher) {
    return new UserRepositoryImpl(remoteDataSource, localDataSource, cookieManager, buildConfigProvider, ioDispatcher);
  }
}
