/*
 * Builds BrazeTrackerProviderImpl objects for Dagger from three Providers: the Application, a
 * DebugSettingsRepository and GetBuildInfoUseCase. The public constructor or create() stores the
 * providers. get() then draws one value from each, in that order, and hands them to newInstance(),
 * which calls the constructor directly. Because newInstance() is static, code outside the graph
 * can also build the object from ready values. No built object is cached here.
 */
package de.obvovan.stern.functionality.tracking.braze;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.abstractions.tracking.DebugSettingsRepository;
import de.obvovan.stern.functionality.buildinfo.GetBuildInfoUseCase;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BrazeTrackerProviderImpl_Factory implements Factory<BrazeTrackerProviderImpl> {
  public final Provider<Application> applicationProvider;

  public final Provider<DebugSettingsRepository> debugSettingsRepositoryProvider;

  public final Provider<GetBuildInfoUseCase> getBuildInfoUseCaseProvider;

  public BrazeTrackerProviderImpl_Factory(Provider<Application> applicationProvider,
      Provider<DebugSettingsRepository> debugSettingsRepositoryProvider,
      Provider<GetBuildInfoUseCase> getBuildInfoUseCaseProvider) {
    this.applicationProvider = applicationProvider;
    this.debugSettingsRepositoryProvider = debugSettingsRepositoryProvider;
    this.getBuildInfoUseCaseProvider = getBuildInfoUseCaseProvider;
  }

  @Override
  public BrazeTrackerProviderImpl get() {
    // Each call resolves all three dependencies again from their providers, so whether values are
    // shared depends on how those providers are scoped.
    return newInstance(applicationProvider.get(), debugSettingsRepositoryProvider.get(), getBuildInfoUseCaseProvider.get());
  }

  public static BrazeTrackerProviderImpl_Factory create(Provider<Application> applicationProvider,
      Provider<DebugSettingsRepository> debugSettingsRepositoryProvider,
      Provider<GetBuildInfoUseCase> getBuildInfoUseCaseProvider) {
    return new BrazeTrackerProviderImpl_Factory(applicationProvider, debugSettingsRepositoryProvider, getBuildInfoUseCaseProvider);
  }

  public static BrazeTrackerProviderImpl newInstance(Application application,
      DebugSettingsRepository debugSettingsRepository, GetBuildInfoUseCase getBuildInfoUseCase) {
    return new BrazeTrackerProviderImpl(application, debugSettingsRepository, getBuildInfoUseCase);
  }
}
