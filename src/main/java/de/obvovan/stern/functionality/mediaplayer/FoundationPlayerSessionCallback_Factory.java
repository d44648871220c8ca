/*
 * Supplies FoundationPlayerSessionCallback, built from the Application taken from
 * applicationProvider. The Singleton scope is recorded only in metadata, and get() itself
 * constructs a new callback each time.
 */
package de.obvovan.stern.functionality.mediaplayer;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class FoundationPlayerSessionCallback_Factory implements Factory<FoundationPlayerSessionCallback> {
  /**
   * Read lazily: the Application is requested only when get() runs.
   */
  public final Provider<Application> applicationProvider;

  public FoundationPlayerSessionCallback_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FoundationPlayerSessionCallback get() {
    return newInstance(applicationProvider.get());
  }

  public static FoundationPlayerSessionCallback_Factory create(
      Provider<Application> applicationProvider) {
    return new FoundationPlayerSessionCallback_Factory(applicationProvider);
  }

  /**
   * Static entry point that bypasses providers, for callers that already hold an Application.
   */
  public static FoundationPlayerSessionCallback newInstance(Application application) {
    return new FoundationPlayerSessionCallback(application);
  }
}
