/*
 * Creates OfflineDataRefresherImpl objects from an IO-qualified CoroutineDispatcher and a
 * ContentRemoteDataSource. get() resolves both providers on each call and hands them to
 * newInstance with the dispatcher first, matching the OfflineDataRefresherImpl constructor.
 */
package de.obvovan.stern.functionality.content.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.content.data.api.ContentRemoteDataSource;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The binding is unscoped, and the qualifier applies to the dispatcher only, so that dispatcher
 * must come from the IoDispatcher binding.
 */
@ScopeMetadata
@QualifierMetadata("de.obvovan.stern.utils.dispatchers.di.qualifier.IoDispatcher")
@DaggerGenerated
public final class OfflineDataRefresherImpl_Factory implements Factory<OfflineDataRefresherImpl> {
  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public final Provider<ContentRemoteDataSource> remoteDataSourceProvider;

  public OfflineDataRefresherImpl_Factory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<ContentRemoteDataSource> remoteDataSourceProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public OfflineDataRefresherImpl get() {
    // Nothing is cached: two requests produce two refreshers, each with the dependencies their
    // providers return at that time.
    return newInstance(dispatcherProvider.get(), remoteDataSourceProvider.get());
  }

  public static OfflineDataRefresherImpl_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<ContentRemoteDataSource> remoteDataSourceProvider) {
    return new OfflineDataRefresherImpl_Factory(dispatcherProvider, remoteDataSourceProvider);
  }

  public static OfflineDataRefresherImpl newInstance(CoroutineDispatcher dispatcher,
      ContentRemoteDataSource remoteDataSource) {
    return new OfflineDataRefresherImpl(dispatcher, remoteDataSource);
  }
}
