/*
 * Builds SourcePointConsentLib from a FragmentActivity, the AppConsentManager and a
 * SourcePointConfig. get() resolves the three providers in that order and passes the values to the
 * constructor through newInstance, while create() only stores the providers.
 */
package de.obvovan.stern.functionality.consent;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.consent.entities.SourcePointConfig;

/**
 * The recorded scope is ActivityScoped, matching the FragmentActivity dependency. This factory
 * still creates a new library object on every get() and does no caching of its own.
 */
@ScopeMetadata("dagger.hilt.android.scopes.ActivityScoped")
@QualifierMetadata
@DaggerGenerated
public final class SourcePointConsentLib_Factory implements Factory<SourcePointConsentLib> {
  /**
   * Fetched anew on each get(), so the library is bound to whichever activity this provider
   * returns at that moment.
   */
  public final Provider<FragmentActivity> activityProvider;

  public final Provider<AppConsentManager> appConsentManagerProvider;

  public final Provider<SourcePointConfig> sourcePointConfigProvider;

  public SourcePointConsentLib_Factory(Provider<FragmentActivity> activityProvider,
      Provider<AppConsentManager> appConsentManagerProvider,
      Provider<SourcePointConfig> sourcePointConfigProvider) {
    this.activityProvider = activityProvider;
    this.appConsentManagerProvider = appConsentManagerProvider;
    this.sourcePointConfigProvider = sourcePointConfigProvider;
  }

  @Override
  public SourcePointConsentLib get() {
    // Resolution order is activity, then consent manager, then config; if any provider throws, the
    // exception propagates and no library object is created.
    return newInstance(activityProvider.get(), appConsentManagerProvider.get(), sourcePointConfigProvider.get());
  }

  public static SourcePointConsentLib_Factory create(Provider<FragmentActivity> activityProvider,
      Provider<AppConsentManager> appConsentManagerProvider,
      Provider<SourcePointConfig> sourcePointConfigProvider) {
    return new SourcePointConsentLib_Factory(activityProvider, appConsentManagerProvider, sourcePointConfigProvider);
  }

  /**
   * Lets callers that already hold all three values build the library without going through
   * providers.
   */
  public static SourcePointConsentLib newInstance(FragmentActivity activity,
      AppConsentManager appConsentManager, SourcePointConfig sourcePointConfig) {
    return new SourcePointConsentLib(activity, appConsentManager, sourcePointConfig);
  }
}
