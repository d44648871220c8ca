/*
 * Supplies FoundationPlayer instances to the dependency graph by holding one provider per
 * constructor dependency. Callers obtain the factory through one of the create overloads, then
 * each get() resolves the application, build-info use case and tracker from those providers and
 * passes them to newInstance, which invokes the constructor. No state is kept beyond the three
 * final provider references.
 */
package de.obvovan.stern.ui.mediaplayer;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.buildinfo.GetBuildInfoUseCase;
import de.obvovan.stern.functionality.tracking.firebase.FirebaseFoundationPlayerTracker;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FoundationPlayer_Factory implements Factory<FoundationPlayer> {
  public final Provider<Application> applicationProvider;

  public final Provider<GetBuildInfoUseCase> getBuildInfoUseCaseProvider;

  public final Provider<FirebaseFoundationPlayerTracker> firebaseTrackerProvider;

  public FoundationPlayer_Factory(Provider<Application> applicationProvider,
      Provider<GetBuildInfoUseCase> getBuildInfoUseCaseProvider,
      Provider<FirebaseFoundationPlayerTracker> firebaseTrackerProvider) {
    this.applicationProvider = applicationProvider;
    this.getBuildInfoUseCaseProvider = getBuildInfoUseCaseProvider;
    this.firebaseTrackerProvider = firebaseTrackerProvider;
  }

  @Override
  public FoundationPlayer get() {
    // Every call builds a new FoundationPlayer, asking each provider for its value at that moment
    // in constructor argument order.
    return newInstance(applicationProvider.get(), getBuildInfoUseCaseProvider.get(), firebaseTrackerProvider.get());
  }

  /**
   * Overload for javax.inject providers: each is wrapped with Providers.asDaggerProvider, so the
   * constructor only ever stores dagger.internal providers.
   */
  public static FoundationPlayer_Factory create(
      javax.inject.Provider<Application> applicationProvider,
      javax.inject.Provider<GetBuildInfoUseCase> getBuildInfoUseCaseProvider,
      javax.inject.Provider<FirebaseFoundationPlayerTracker> firebaseTrackerProvider) {
    return new FoundationPlayer_Factory(Providers.asDaggerProvider(applicationProvider), Providers.asDaggerProvider(getBuildInfoUseCaseProvider), Providers.asDaggerProvider(firebaseTrackerProvider));
  }

  public static FoundationPlayer_Factory create(
      Provider<Application> applicationProvider,
      Provider<GetBuildInfoUseCase> getBuildInfoUseCaseProvider,
      Provider<FirebaseFoundationPlayerTracker> firebaseTrackerProvider) {
    return new FoundationPlayer_Factory(applicationProvider, getBuildInfoUseCaseProvider, firebaseTrackerProvider);
  }

  /**
   * Constructs directly from already resolved dependencies, so code that holds them can skip the
   * providers and the factory instance.
   */
  public static FoundationPlayer newInstance(Application application,
      GetBuildInfoUseCase getBuildInfoUseCase, FirebaseFoundationPlayerTracker firebaseTracker) {
    return new FoundationPlayer(application, getBuildInfoUseCase, firebaseTracker);
  }
}
