/*
 * Constructs ActiveActivityProviderImpl around the Application object. Each get() asks the
 * application provider for its value and calls the constructor through newInstance, so every call
 * yields a new instance; nothing is cached here, and create() only wraps the provider it is given.
 */
package de.obvovan.stern.functionality.common;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ActiveActivityProviderImpl_Factory implements Factory<ActiveActivityProviderImpl> {
  public final Provider<Application> applicationProvider;

  public ActiveActivityProviderImpl_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ActiveActivityProviderImpl get() {
    return newInstance(applicationProvider.get());
  }

  public static ActiveActivityProviderImpl_Factory create(Provider<Application> applicationProvider) {
    return new ActiveActivityProviderImpl_Factory(applicationProvider);
  }

  /**
   * Lets callers build the object directly when the Application is already at hand.
   */
  public static ActiveActivityProviderImpl newInstance(Application application) {
    return new ActiveActivityProviderImpl(application);
  }
}
