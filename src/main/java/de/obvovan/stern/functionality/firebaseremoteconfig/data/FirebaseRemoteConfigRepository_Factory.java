/*
 * Dagger factory that creates a FirebaseRemoteConfigRepository on top of a RemoteConfigDataSource
 * and a CoroutineDispatcher. The source provider is typed by the RemoteConfigDataSource
 * abstraction, so whichever implementation is bound to it gets injected. Each get() resolves both
 * providers again and returns a new repository. The qualifier metadata records the IoDispatcher
 * qualifier used by one of the two dependencies.
 */
package de.obvovan.stern.functionality.firebaseremoteconfig.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata("de.obvovan.stern.utils.dispatchers.di.qualifier.IoDispatcher")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FirebaseRemoteConfigRepository_Factory implements Factory<FirebaseRemoteConfigRepository> {
  public final Provider<RemoteConfigDataSource> sourceProvider;

  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public FirebaseRemoteConfigRepository_Factory(Provider<RemoteConfigDataSource> sourceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.sourceProvider = sourceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public FirebaseRemoteConfigRepository get() {
    // Source first, dispatcher second, matching the constructor order that newInstance expects.
    return newInstance(sourceProvider.get(), dispatcherProvider.get());
  }

  public static FirebaseRemoteConfigRepository_Factory create(
      Provider<RemoteConfigDataSource> sourceProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new FirebaseRemoteConfigRepository_Factory(sourceProvider, dispatcherProvider);
  }

  public static FirebaseRemoteConfigRepository newInstance(RemoteConfigDataSource source,
      CoroutineDispatcher dispatcher) {
    return new FirebaseRemoteConfigRepository(source, dispatcher);
  }
}
