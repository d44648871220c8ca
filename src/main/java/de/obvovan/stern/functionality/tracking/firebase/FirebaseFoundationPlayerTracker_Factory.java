/*
 * Builds FirebaseFoundationPlayerTracker objects for Dagger from a provider of
 * FirebaseAnalyticsProvider and a provider of the Application. create() and the constructor only
 * store the two providers. get() draws one value from each and passes them to newInstance(), which
 * calls the constructor. The tracker is wired to the type FirebaseAnalyticsProvider rather than to
 * FirebaseAnalyticsProviderImpl, so whatever the component binds to that type is what it receives.
 */
package de.obvovan.stern.functionality.tracking.firebase;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FirebaseFoundationPlayerTracker_Factory implements Factory<FirebaseFoundationPlayerTracker> {
  public final Provider<FirebaseAnalyticsProvider> firebaseAnalyticsProvider;

  public final Provider<Application> applicationProvider;

  public FirebaseFoundationPlayerTracker_Factory(
      Provider<FirebaseAnalyticsProvider> firebaseAnalyticsProvider,
      Provider<Application> applicationProvider) {
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FirebaseFoundationPlayerTracker get() {
    return newInstance(firebaseAnalyticsProvider.get(), applicationProvider.get());
  }

  public static FirebaseFoundationPlayerTracker_Factory create(
      Provider<FirebaseAnalyticsProvider> firebaseAnalyticsProvider,
      Provider<Application> applicationProvider) {
    return new FirebaseFoundationPlayerTracker_Factory(firebaseAnalyticsProvider, applicationProvider);
  }

  public static FirebaseFoundationPlayerTracker newInstance(
      FirebaseAnalyticsProvider firebaseAnalyticsProvider, Application application) {
    return new FirebaseFoundationPlayerTracker(firebaseAnalyticsProvider, application);
  }
}
