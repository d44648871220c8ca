/*
 * Builds NielsenAnalyticsProviderImpl objects for Dagger from a Context provider and a
 * GetBuildInfoUseCase provider. The metadata marks the Context dependency with Hilt's
 * ApplicationContext qualifier, so the component feeds in the application-wide Context. get()
 * takes one value from each provider and passes them to newInstance(), which calls the
 * constructor, and no result is cached.
 */
package de.obvovan.stern.functionality.tracking.nielsen;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.buildinfo.GetBuildInfoUseCase;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class NielsenAnalyticsProviderImpl_Factory implements Factory<NielsenAnalyticsProviderImpl> {
  /**
   * Supplies the qualified application Context and is read again on each get() call.
   */
  public final Provider<Context> contextProvider;

  public final Provider<GetBuildInfoUseCase> getBuildInfoUseCaseProvider;

  public NielsenAnalyticsProviderImpl_Factory(Provider<Context> contextProvider,
      Provider<GetBuildInfoUseCase> getBuildInfoUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.getBuildInfoUseCaseProvider = getBuildInfoUseCaseProvider;
  }

  @Override
  public NielsenAnalyticsProviderImpl get() {
    return newInstance(contextProvider.get(), getBuildInfoUseCaseProvider.get());
  }

  public static NielsenAnalyticsProviderImpl_Factory create(Provider<Context> contextProvider,
      Provider<GetBuildInfoUseCase> getBuildInfoUseCaseProvider) {
    return new NielsenAnalyticsProviderImpl_Factory(contextProvider, getBuildInfoUseCaseProvider);
  }

  public static NielsenAnalyticsProviderImpl newInstance(Context context,
      GetBuildInfoUseCase getBuildInfoUseCase) {
    return new NielsenAnalyticsProviderImpl(context, getBuildInfoUseCase);
  }
}
