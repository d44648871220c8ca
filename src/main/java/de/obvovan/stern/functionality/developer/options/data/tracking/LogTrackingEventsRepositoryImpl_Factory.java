/*
 * Builds LogTrackingEventsRepositoryImpl instances for Dagger from an Application and a
 * CoroutineDispatcher. The two providers are held from construction, and get pulls a value from
 * each and hands them to newInstance, which calls the constructor in that argument order.
 */
package de.obvovan.stern.functionality.developer.options.data.tracking;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * No scope name is recorded, so nothing here keeps an instance between calls; the qualifier entry
 * records that an injected dependency is bound under the IoDispatcher qualifier.
 */
@ScopeMetadata
@QualifierMetadata("de.obvovan.stern.utils.dispatchers.di.qualifier.IoDispatcher")
@DaggerGenerated
public final class LogTrackingEventsRepositoryImpl_Factory implements Factory<LogTrackingEventsRepositoryImpl> {
  public final Provider<Application> applicationProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public LogTrackingEventsRepositoryImpl_Factory(Provider<Application> applicationProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.applicationProvider = applicationProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public LogTrackingEventsRepositoryImpl get() {
    // Both providers are read again on every call, so each call builds a separate repository.
    return newInstance(applicationProvider.get(), dispatcherProvider.get());
  }

  public static LogTrackingEventsRepositoryImpl_Factory create(
      Provider<Application> applicationProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    return new LogTrackingEventsRepositoryImpl_Factory(applicationProvider, dispatcherProvider);
  }

  public static LogTrackingEventsRepositoryImpl newInstance(Application application,
      CoroutineDispatcher dispatcher) {
    return new LogTrackingEventsRepositoryImpl(application, dispatcher);
  }
}
