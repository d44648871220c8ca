/*
 * Builds MediaDataExtractor objects by pulling a CoroutineDispatcher and an ExecutorService from
 * two held providers and passing them to the extractor's constructor. The metadata names an
 * IoDispatcher qualifier and gives no scope, and get() makes a new extractor on every call.
 * newInstance lets callers skip the providers when they already hold both values.
 */
package de.obvovan.stern.ui.home.helpers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.concurrent.ExecutorService;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata("de.obvovan.stern.utils.dispatchers.di.qualifier.IoDispatcher")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MediaDataExtractor_Factory implements Factory<MediaDataExtractor> {
  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public final Provider<ExecutorService> serviceProvider;

  public MediaDataExtractor_Factory(Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<ExecutorService> serviceProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public MediaDataExtractor get() {
    // The dispatcher provider is asked before the service provider, in the same order as the
    // constructor's parameters.
    return newInstance(dispatcherProvider.get(), serviceProvider.get());
  }

  public static MediaDataExtractor_Factory create(
      javax.inject.Provider<CoroutineDispatcher> dispatcherProvider,
      javax.inject.Provider<ExecutorService> serviceProvider) {
    // Each javax.inject provider is wrapped on its own, so the two dependencies stay independent
    // of each other.
    return new MediaDataExtractor_Factory(Providers.asDaggerProvider(dispatcherProvider), Providers.asDaggerProvider(serviceProvider));
  }

  public static MediaDataExtractor_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider, Provider<ExecutorService> serviceProvider) {
    return new MediaDataExtractor_Factory(dispatcherProvider, serviceProvider);
  }

  public static MediaDataExtractor newInstance(CoroutineDispatcher dispatcher,
      ExecutorService service) {
    return new MediaDataExtractor(dispatcher, service);
  }
}
