/*
 * Builds VgwortAnalyticsProviderImpl objects for Dagger from a TrackVgwortUseCase provider and a
 * CoroutineDispatcher provider. The metadata gives the dispatcher the IoDispatcher qualifier, so
 * the component supplies the dispatcher bound under that qualifier and not an unqualified one.
 * get() reads both providers and passes the values to newInstance(), which calls the constructor;
 * the factory stores nothing else.
 */
package de.obvovan.stern.functionality.tracking.vgwort;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.vgwort.data.TrackVgwortUseCase;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata("de.obvovan.stern.utils.dispatchers.di.qualifier.IoDispatcher")
@DaggerGenerated
public final class VgwortAnalyticsProviderImpl_Factory implements Factory<VgwortAnalyticsProviderImpl> {
  public final Provider<TrackVgwortUseCase> trackVgwortUseCaseProvider;

  /**
   * Must yield the IoDispatcher-qualified dispatcher; binding a different one changes which
   * dispatcher the built object is given.
   */
  public final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public VgwortAnalyticsProviderImpl_Factory(
      Provider<TrackVgwortUseCase> trackVgwortUseCaseProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.trackVgwortUseCaseProvider = trackVgwortUseCaseProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public VgwortAnalyticsProviderImpl get() {
    return newInstance(trackVgwortUseCaseProvider.get(), ioDispatcherProvider.get());
  }

  public static VgwortAnalyticsProviderImpl_Factory create(
      Provider<TrackVgwortUseCase> trackVgwortUseCaseProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new VgwortAnalyticsProviderImpl_Factory(trackVgwortUseCaseProvider, ioDispatcherProvider);
  }

  public static VgwortAnalyticsProviderImpl newInstance(TrackVgwortUseCase trackVgwortUseCase,
      CoroutineDispatcher ioDispatcher) {
    return new VgwortAnalyticsProviderImpl(trackVgwortUseCase, ioDispatcher);
  }
}
