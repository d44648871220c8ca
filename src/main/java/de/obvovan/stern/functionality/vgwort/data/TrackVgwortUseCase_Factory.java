/*
 * Builds TrackVgwortUseCase for the dependency graph: get() asks the stored provider for a
 * VgwortRepository and hands it to newInstance, which calls the constructor. The metadata declares
 * no scope or qualifier, so every get() returns a new use case.
 */
package de.obvovan.stern.functionality.vgwort.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.vgwort.abstractions.VgwortRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TrackVgwortUseCase_Factory implements Factory<TrackVgwortUseCase> {
  public final Provider<VgwortRepository> vgwortRepositoryProvider;

  public TrackVgwortUseCase_Factory(Provider<VgwortRepository> vgwortRepositoryProvider) {
    this.vgwortRepositoryProvider = vgwortRepositoryProvider;
  }

  @Override
  public TrackVgwortUseCase get() {
    // The repository is requested again on each call, so it is shared only if its own binding is
    // scoped.
    return newInstance(vgwortRepositoryProvider.get());
  }

  public static TrackVgwortUseCase_Factory create(
      Provider<VgwortRepository> vgwortRepositoryProvider) {
    return new TrackVgwortUseCase_Factory(vgwortRepositoryProvider);
  }

  /**
   * Static entry for callers that already hold a repository and need no provider.
   */
  public static TrackVgwortUseCase newInstance(VgwortRepository vgwortRepository) {
    return new TrackVgwortUseCase(vgwortRepository);
  }
}
