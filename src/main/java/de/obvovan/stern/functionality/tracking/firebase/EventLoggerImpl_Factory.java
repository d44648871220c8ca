/*
 * Creates EventLoggerImpl objects, each given a SaveTrackingEventLogs taken from the stored
 * provider. get reads that provider and passes its result to newInstance. The create overloads
 * accept either Provider type, and the javax.inject form is wrapped first.
 */
package de.obvovan.stern.functionality.tracking.firebase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.developerOptions.service.tracking.SaveTrackingEventLogs;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class EventLoggerImpl_Factory implements Factory<EventLoggerImpl> {
  public final Provider<SaveTrackingEventLogs> logsProvider;

  public EventLoggerImpl_Factory(Provider<SaveTrackingEventLogs> logsProvider) {
    this.logsProvider = logsProvider;
  }

  @Override
  public EventLoggerImpl get() {
    // The provider is queried on every call rather than at construction, so a new logger and a
    // fresh lookup happen each time.
    return newInstance(logsProvider.get());
  }

  public static EventLoggerImpl_Factory create(
      javax.inject.Provider<SaveTrackingEventLogs> logsProvider) {
    return new EventLoggerImpl_Factory(Providers.asDaggerProvider(logsProvider));
  }

  public static EventLoggerImpl_Factory create(Provider<SaveTrackingEventLogs> logsProvider) {
    return new EventLoggerImpl_Factory(logsProvider);
  }

  // Lets callers skip the provider and pass a SaveTrackingEventLogs they already hold.
  public static EventLoggerImpl newInstance(SaveTrackingEventLogs logs) {
    return new EventLoggerImpl(logs);
  }
}
