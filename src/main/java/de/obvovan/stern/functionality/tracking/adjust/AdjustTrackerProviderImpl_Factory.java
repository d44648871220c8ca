/*
 * Builds AdjustTrackerProviderImpl objects for Dagger from two Providers, one for the Application
 * and one for GetBuildInfoUseCase. create() wraps the providers in a factory, and each get() pulls
 * one value from each provider and passes them to newInstance(), which calls the constructor. The
 * factory keeps no built object, so any reuse depends on the providers and on the component using
 * this factory.
 */
package de.obvovan.stern.functionality.tracking.adjust;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.buildinfo.GetBuildInfoUseCase;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AdjustTrackerProviderImpl_Factory implements Factory<AdjustTrackerProviderImpl> {
  public final Provider<Application> applicationProvider;

  public final Provider<GetBuildInfoUseCase> getBuildInfoUseCaseProvider;

  public AdjustTrackerProviderImpl_Factory(Provider<Application> applicationProvider,
      Provider<GetBuildInfoUseCase> getBuildInfoUseCaseProvider) {
    this.applicationProvider = applicationProvider;
    this.getBuildInfoUseCaseProvider = getBuildInfoUseCaseProvider;
  }

  @Override
  public AdjustTrackerProviderImpl get() {
    // Resolves the Application first and the build-info use case second, matching the
    // constructor's argument order.
    return newInstance(applicationProvider.get(), getBuildInfoUseCaseProvider.get());
  }

  public static AdjustTrackerProviderImpl_Factory create(Provider<Application> applicationProvider,
      Provider<GetBuildInfoUseCase> getBuildInfoUseCaseProvider) {
    return new AdjustTrackerProviderImpl_Factory(applicationProvider, getBuildInfoUseCaseProvider);
  }

  public static AdjustTrackerProviderImpl newInstance(Application application,
      GetBuildInfoUseCase getBuildInfoUseCase) {
    return new AdjustTrackerProviderImpl(application, getBuildInfoUseCase);
  }
}
