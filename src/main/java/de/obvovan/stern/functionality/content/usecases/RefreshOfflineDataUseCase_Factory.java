/*
 * Builds RefreshOfflineDataUseCase objects for dependency injection from an OfflineDataRefresher
 * provider. get() fetches a refresher and passes it to newInstance, which calls the constructor,
 * so every get() returns a new use case.
 */
package de.obvovan.stern.functionality.content.usecases;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.content.abstractions.OfflineDataRefresher;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RefreshOfflineDataUseCase_Factory implements Factory<RefreshOfflineDataUseCase> {
  /**
   * Read only inside get(), so no refresher is requested while the factory is built.
   */
  public final Provider<OfflineDataRefresher> offlineDataRefresherProvider;

  public RefreshOfflineDataUseCase_Factory(
      Provider<OfflineDataRefresher> offlineDataRefresherProvider) {
    this.offlineDataRefresherProvider = offlineDataRefresherProvider;
  }

  @Override
  public RefreshOfflineDataUseCase get() {
    return newInstance(offlineDataRefresherProvider.get());
  }

  public static RefreshOfflineDataUseCase_Factory create(
      Provider<OfflineDataRefresher> offlineDataRefresherProvider) {
    return new RefreshOfflineDataUseCase_Factory(offlineDataRefresherProvider);
  }

  /**
   * Builds the use case directly from a refresher the caller already has.
   */
  public static RefreshOfflineDataUseCase newInstance(OfflineDataRefresher offlineDataRefresher) {
    return new RefreshOfflineDataUseCase(offlineDataRefresher);
  }
}
