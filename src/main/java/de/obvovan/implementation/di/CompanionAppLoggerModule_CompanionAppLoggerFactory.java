package de.obvovan.implementation.di;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.elletec.companionapp.logging.logger.CompanionLogger;

/**
 * The scope metadata is Singleton, yet get() calls the module each time. Keeping a single logger is
 * left to the component holding this factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CompanionAppLoggerModule_CompanionAppLoggerFactory implements Factory<CompanionLogger.Logger> {
  public final Provider<Application> contextProvider;

  public CompanionAppLoggerModule_CompanionAppLoggerFactory(Provider<Application> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CompanionLogger.Logger get() {
    return companionAppLogger(contextProvider.get());
  }

  public static CompanionAppLoggerModule_CompanionAppLoggerFactory create(
      Provider<Application> contextProvider) {
    return new CompanionAppLoggerModule_CompanionAppLoggerFactory(contextProvider);
  }

  public static CompanionLogger.Logger companionAppLogger(Application context) {
    // Throws if the module returns null, so the logger is always non-null.
    return Preconditions.checkNotNullFromProvides(CompanionAppLoggerModule.INSTANCE.companionAppLogger(context));
  }
}
