/*
 * Builds ConsentManagerImpl objects from two providers, one for the SourcePointController and one
 * for a CoroutineDispatcher. Either create overload stores the providers. Each get() then asks
 * both providers for a value and passes the pair to newInstance, which calls the
 * ConsentManagerImpl constructor. Nothing is cached, so every get() returns a new
 * ConsentManagerImpl.
 */
package de.obvovan.stern.functionality.consent.implementation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The scope is empty, which matches get() building a new object on every call. The MainDispatcher
 * qualifier marks which CoroutineDispatcher binding is injected.
 */
@ScopeMetadata
@QualifierMetadata("de.obvovan.stern.utils.dispatchers.di.qualifier.MainDispatcher")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ConsentManagerImpl_Factory implements Factory<ConsentManagerImpl> {
  public final Provider<SourcePointController> sourcePointControllerProvider;

  public final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public ConsentManagerImpl_Factory(
      Provider<SourcePointController> sourcePointControllerProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.sourcePointControllerProvider = sourcePointControllerProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public ConsentManagerImpl get() {
    // Java evaluates arguments left to right, so the controller provider is asked before the
    // dispatcher provider. If either provider throws, no ConsentManagerImpl is built.
    return newInstance(sourcePointControllerProvider.get(), coroutineDispatcherProvider.get());
  }

  public static ConsentManagerImpl_Factory create(
      javax.inject.Provider<SourcePointController> sourcePointControllerProvider,
      javax.inject.Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    // Each javax.inject provider is wrapped as a Dagger Provider, so both overloads end in the
    // same constructor and the factory behaves the same either way.
    return new ConsentManagerImpl_Factory(Providers.asDaggerProvider(sourcePointControllerProvider), Providers.asDaggerProvider(coroutineDispatcherProvider));
  }

  public static ConsentManagerImpl_Factory create(
      Provider<SourcePointController> sourcePointControllerProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new ConsentManagerImpl_Factory(sourcePointControllerProvider, coroutineDispatcherProvider);
  }

  // This builds an instance from values the caller already holds and does not go through the
  // stored providers.
  public static ConsentManagerImpl newInstance(SourcePointController sourcePointController,
      CoroutineDispatcher coroutineDispatcher) {
    return new ConsentManagerImpl(sourcePointController, coroutineDispatcher);
  }
}
