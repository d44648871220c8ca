/*
 * Supplies a RemoteConfigCompanion by passing a CompanionLogger.Logger from its provider to
 * RemoteConfigModule.provideRemoteConfigCompanion. The logger is looked up only when get() runs,
 * not when the factory is created.
 */
package de.obvovan.stern.functionality.firebaseremoteconfig.data.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.elletec.companionapp.logging.logger.CompanionLogger;
import de.elletec.companionapp.logging.logger.RemoteConfigCompanion;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RemoteConfigModule_ProvideRemoteConfigCompanionFactory implements Factory<RemoteConfigCompanion> {
  public final Provider<CompanionLogger.Logger> loggerProvider;

  public RemoteConfigModule_ProvideRemoteConfigCompanionFactory(
      Provider<CompanionLogger.Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  @Override
  public RemoteConfigCompanion get() {
    // No caching: each call fetches a logger and asks the module for a new companion result.
    return provideRemoteConfigCompanion(loggerProvider.get());
  }

  public static RemoteConfigModule_ProvideRemoteConfigCompanionFactory create(
      Provider<CompanionLogger.Logger> loggerProvider) {
    return new RemoteConfigModule_ProvideRemoteConfigCompanionFactory(loggerProvider);
  }

  public static RemoteConfigCompanion provideRemoteConfigCompanion(
      CompanionLogger.Logger logger) {
    // Rejects a null from the module with an exception, so a null companion never reaches its
    // consumers.
    return Preconditions.checkNotNullFromProvides(RemoteConfigModule.INSTANCE.provideRemoteConfigCompanion(logger));
  }
}
