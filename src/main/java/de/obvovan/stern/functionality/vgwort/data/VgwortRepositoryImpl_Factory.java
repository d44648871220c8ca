/*
 * Builds VgwortRepositoryImpl for the dependency graph: get() obtains a VgwortRemoteDataSource
 * from the stored provider and passes it to newInstance, which runs the constructor. No scope or
 * qualifier is declared here, so every get() call yields a fresh repository object.
 */
package de.obvovan.stern.functionality.vgwort.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.vgwort.data.api.VgwortRemoteDataSource;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class VgwortRepositoryImpl_Factory implements Factory<VgwortRepositoryImpl> {
  public final Provider<VgwortRemoteDataSource> vgwortRemoteDataSourceProvider;

  public VgwortRepositoryImpl_Factory(
      Provider<VgwortRemoteDataSource> vgwortRemoteDataSourceProvider) {
    this.vgwortRemoteDataSourceProvider = vgwortRemoteDataSourceProvider;
  }

  @Override
  public VgwortRepositoryImpl get() {
    // The data source is fetched anew on each call; any sharing comes from the scope of its own
    // binding, not from this factory.
    return newInstance(vgwortRemoteDataSourceProvider.get());
  }

  public static VgwortRepositoryImpl_Factory create(
      Provider<VgwortRemoteDataSource> vgwortRemoteDataSourceProvider) {
    return new VgwortRepositoryImpl_Factory(vgwortRemoteDataSourceProvider);
  }

  /**
   * Lets code that already holds a data source construct the repository directly, bypassing the
   * provider.
   */
  public static VgwortRepositoryImpl newInstance(VgwortRemoteDataSource vgwortRemoteDataSource) {
    return new VgwortRepositoryImpl(vgwortRemoteDataSource);
  }
}
