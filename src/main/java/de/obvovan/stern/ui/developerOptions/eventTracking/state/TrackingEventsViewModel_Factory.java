/*
 * Creates TrackingEventsViewModel from a LogTrackingEventsRepository and a
 * DebugSettingsRepository. The factory stores both providers, and get resolves them on each call
 * and passes them to newInstance. Dagger uses this factory to satisfy the TrackingEventsViewModel
 * binding that TrackingEventsViewModel_HiltModules places in the ViewModel map.
 */
package de.obvovan.stern.ui.developerOptions.eventTracking.state;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.abstractions.tracking.DebugSettingsRepository;
import de.obvovan.stern.functionality.abstractions.tracking.LogTrackingEventsRepository;

/**
 * The scope and qualifier metadata are empty, so neither dependency needs a qualifier and no
 * instance is kept between calls.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TrackingEventsViewModel_Factory implements Factory<TrackingEventsViewModel> {
  public final Provider<LogTrackingEventsRepository> repositoryProvider;

  public final Provider<DebugSettingsRepository> debugSettingsRepositoryProvider;

  public TrackingEventsViewModel_Factory(Provider<LogTrackingEventsRepository> repositoryProvider,
      Provider<DebugSettingsRepository> debugSettingsRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.debugSettingsRepositoryProvider = debugSettingsRepositoryProvider;
  }

  @Override
  public TrackingEventsViewModel get() {
    return newInstance(repositoryProvider.get(), debugSettingsRepositoryProvider.get());
  }

  public static TrackingEventsViewModel_Factory create(
      Provider<LogTrackingEventsRepository> repositoryProvider,
      Provider<DebugSettingsRepository> debugSettingsRepositoryProvider) {
    return new TrackingEventsViewModel_Factory(repositoryProvider, debugSettingsRepositoryProvider);
  }

  /**
   * Static, so code that already holds both repositories can build the view model without a
   * factory or providers.
   */
  public static TrackingEventsViewModel newInstance(LogTrackingEventsRepository repository,
      DebugSettingsRepository debugSettingsRepository) {
    return new TrackingEventsViewModel(repository, debugSettingsRepository);
  }
}
