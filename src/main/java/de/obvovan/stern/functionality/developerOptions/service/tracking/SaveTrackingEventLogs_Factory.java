/*
 * Supplies SaveTrackingEventLogs to Dagger by pairing a LogTrackingEventsRepository with a
 * GetEnvironmentUseCase. create wraps the two providers in a factory, and get resolves them and
 * forwards to newInstance. Callers that already hold both objects can use newInstance directly,
 * without providers.
 */
package de.obvovan.stern.functionality.developerOptions.service.tracking;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.abstractions.tracking.LogTrackingEventsRepository;
import de.obvovan.stern.functionality.developerOptions.service.environment.GetEnvironmentUseCase;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SaveTrackingEventLogs_Factory implements Factory<SaveTrackingEventLogs> {
  public final Provider<LogTrackingEventsRepository> repositoryProvider;

  public final Provider<GetEnvironmentUseCase> environmentUseCaseProvider;

  public SaveTrackingEventLogs_Factory(Provider<LogTrackingEventsRepository> repositoryProvider,
      Provider<GetEnvironmentUseCase> environmentUseCaseProvider) {
    this.repositoryProvider = repositoryProvider;
    this.environmentUseCaseProvider = environmentUseCaseProvider;
  }

  @Override
  public SaveTrackingEventLogs get() {
    // Nothing is cached here: each call reads both providers again and constructs a new
    // SaveTrackingEventLogs.
    return newInstance(repositoryProvider.get(), environmentUseCaseProvider.get());
  }

  public static SaveTrackingEventLogs_Factory create(
      Provider<LogTrackingEventsRepository> repositoryProvider,
      Provider<GetEnvironmentUseCase> environmentUseCaseProvider) {
    return new SaveTrackingEventLogs_Factory(repositoryProvider, environmentUseCaseProvider);
  }

  /**
   * The arguments go to the constructor in this order: the repository first, then the environment
   * use case.
   */
  public static SaveTrackingEventLogs newInstance(LogTrackingEventsRepository repository,
      GetEnvironmentUseCase environmentUseCase) {
    return new SaveTrackingEventLogs(repository, environmentUseCase);
  }
}
