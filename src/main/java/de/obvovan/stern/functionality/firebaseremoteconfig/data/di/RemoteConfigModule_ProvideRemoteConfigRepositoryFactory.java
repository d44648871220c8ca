/*
 * Supplies the RemoteConfigRepository by combining a FirebaseRemoteConfigDataSource with a
 * CoroutineDispatcher through RemoteConfigModule.provideRemoteConfigRepository. The annotations
 * record that the binding is Singleton-scoped and that the dispatcher comes from the IoDispatcher
 * qualifier.
 */
package de.obvovan.stern.functionality.firebaseremoteconfig.data.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.firebaseremoteconfig.abstractions.RemoteConfigRepository;
import de.obvovan.stern.functionality.firebaseremoteconfig.data.FirebaseRemoteConfigDataSource;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("de.obvovan.stern.utils.dispatchers.di.qualifier.IoDispatcher")
@DaggerGenerated
public final class RemoteConfigModule_ProvideRemoteConfigRepositoryFactory implements Factory<RemoteConfigRepository> {
  public final Provider<FirebaseRemoteConfigDataSource> sourceProvider;

  /**
   * Expected to supply the dispatcher bound under the IoDispatcher qualifier recorded in the class
   * metadata.
   */
  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public RemoteConfigModule_ProvideRemoteConfigRepositoryFactory(
      Provider<FirebaseRemoteConfigDataSource> sourceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sourceProvider = sourceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public RemoteConfigRepository get() {
    // Builds a new repository on every call. This class keeps no instance itself, so any sharing
    // under the Singleton scope has to come from outside it.
    return provideRemoteConfigRepository(sourceProvider.get(), dispatcherProvider.get());
  }

  public static RemoteConfigModule_ProvideRemoteConfigRepositoryFactory create(
      Provider<FirebaseRemoteConfigDataSource> sourceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new RemoteConfigModule_ProvideRemoteConfigRepositoryFactory(sourceProvider, dispatcherProvider);
  }

  public static RemoteConfigRepository provideRemoteConfigRepository(
      FirebaseRemoteConfigDataSource source, CoroutineDispatcher dispatcher) {
    // Throws if the module returns null.
    return Preconditions.checkNotNullFromProvides(RemoteConfigModule.INSTANCE.provideRemoteConfigRepository(source, dispatcher));
  }
}
