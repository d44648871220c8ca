/*
 * Creates ContentRepositoryImpl objects whose only dependency is a ContentRemoteDataSource. get()
 * reads the provider and passes the result to newInstance, and create() wraps a provider for
 * component wiring.
 */
package de.obvovan.stern.functionality.content.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.content.data.api.ContentRemoteDataSource;

/**
 * Empty scope and qualifier metadata mark the binding as unscoped, so every request through get()
 * produces its own ContentRepositoryImpl.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ContentRepositoryImpl_Factory implements Factory<ContentRepositoryImpl> {
  public final Provider<ContentRemoteDataSource> remoteDataSourceProvider;

  public ContentRepositoryImpl_Factory(
      Provider<ContentRemoteDataSource> remoteDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public ContentRepositoryImpl get() {
    // The data source is resolved per call, so each repository receives whatever the provider
    // returns at that moment.
    return newInstance(remoteDataSourceProvider.get());
  }

  public static ContentRepositoryImpl_Factory create(
      Provider<ContentRemoteDataSource> remoteDataSourceProvider) {
    return new ContentRepositoryImpl_Factory(remoteDataSourceProvider);
  }

  public static ContentRepositoryImpl newInstance(ContentRemoteDataSource remoteDataSource) {
    return new ContentRepositoryImpl(remoteDataSource);
  }
}
