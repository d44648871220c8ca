/*
 * Supplies GetTrackingEventLogs instances through Dagger's Factory interface. The stored
 * repository provider is read only inside get, which forwards the LogTrackingEventsRepository it
 * returns to newInstance. The two create overloads differ only in which Provider type they accept,
 * and newInstance lets callers build the object directly from a repository they already have.
 */
package de.obvovan.stern.functionality.developerOptions.service.tracking;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.abstractions.tracking.LogTrackingEventsRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GetTrackingEventLogs_Factory implements Factory<GetTrackingEventLogs> {
  public final Provider<LogTrackingEventsRepository> repositoryProvider;

  public GetTrackingEventLogs_Factory(Provider<LogTrackingEventsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetTrackingEventLogs get() {
    // Every call produces a new GetTrackingEventLogs, because newInstance always uses the
    // constructor.
    return newInstance(repositoryProvider.get());
  }

  public static GetTrackingEventLogs_Factory create(
      javax.inject.Provider<LogTrackingEventsRepository> repositoryProvider) {
    // The javax.inject provider is wrapped before storage because the field holds Dagger's
    // Provider type.
    return new GetTrackingEventLogs_Factory(Providers.asDaggerProvider(repositoryProvider));
  }

  public static GetTrackingEventLogs_Factory create(
      Provider<LogTrackingEventsRepository> repositoryProvider) {
    return new GetTrackingEventLogs_Factory(repositoryProvider);
  }

  public static GetTrackingEventLogs newInstance(LogTrackingEventsRepository repository) {
    return new GetTrackingEventLogs(repository);
  }
}
