/*
 * Builds VgwortRemoteDataSourceImpl for the dependency graph: get() takes a VgwortApi from the
 * stored provider and passes it to newInstance, which calls the constructor. The metadata declares
 * no scope or qualifier, so every get() call yields a new data source.
 */
package de.obvovan.stern.functionality.vgwort.data.api;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class VgwortRemoteDataSourceImpl_Factory implements Factory<VgwortRemoteDataSourceImpl> {
  public final Provider<VgwortApi> vgwortApiProvider;

  public VgwortRemoteDataSourceImpl_Factory(Provider<VgwortApi> vgwortApiProvider) {
    this.vgwortApiProvider = vgwortApiProvider;
  }

  @Override
  public VgwortRemoteDataSourceImpl get() {
    // The VgwortApi comes from whichever binding supplies it, which may be scoped elsewhere.
    return newInstance(vgwortApiProvider.get());
  }

  public static VgwortRemoteDataSourceImpl_Factory create(Provider<VgwortApi> vgwortApiProvider) {
    return new VgwortRemoteDataSourceImpl_Factory(vgwortApiProvider);
  }

  public static VgwortRemoteDataSourceImpl newInstance(VgwortApi vgwortApi) {
    return new VgwortRemoteDataSourceImpl(vgwortApi);
  }
}
