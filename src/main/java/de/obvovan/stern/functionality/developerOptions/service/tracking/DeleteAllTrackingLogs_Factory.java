/*
 * Builds DeleteAllTrackingLogs objects for Dagger's dependency graph. Either create overload wraps
 * a repository provider in this factory, and get pulls one LogTrackingEventsRepository from it and
 * passes it to newInstance, which calls the constructor. No repository is fetched until get runs.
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
public final class DeleteAllTrackingLogs_Factory implements Factory<DeleteAllTrackingLogs> {
  public final Provider<LogTrackingEventsRepository> repositoryProvider;

  public DeleteAllTrackingLogs_Factory(
      Provider<LogTrackingEventsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DeleteAllTrackingLogs get() {
    // Each call queries the provider again and constructs a new object, so the provider's own
    // binding decides whether the repository is shared.
    return newInstance(repositoryProvider.get());
  }

  public static DeleteAllTrackingLogs_Factory create(
      javax.inject.Provider<LogTrackingEventsRepository> repositoryProvider) {
    // Adapts the javax.inject provider to Dagger's Provider type so both overloads reach the same
    // constructor.
    return new DeleteAllTrackingLogs_Factory(Providers.asDaggerProvider(repositoryProvider));
  }

  public static DeleteAllTrackingLogs_Factory create(
      Provider<LogTrackingEventsRepository> repositoryProvider) {
    return new DeleteAllTrackingLogs_Factory(repositoryProvider);
  }

  public static DeleteAllTrackingLogs newInstance(LogTrackingEventsRepository repository) {
    return new DeleteAllTrackingLogs(repository);
  }
}
