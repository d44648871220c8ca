/*
 * Builds AppMessageHandlerImpl instances for Dagger. Each get call pulls a CoroutineDispatcher
 * from the stored provider and passes it to newInstance, so every call yields a new handler.
 */
package de.obvovan.stern.di.impl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The qualifier listed here marks the dispatcher dependency as the one bound under
 * DefaultDispatcher.
 */
@ScopeMetadata
@QualifierMetadata("de.obvovan.stern.utils.dispatchers.di.qualifier.DefaultDispatcher")
@DaggerGenerated
public final class AppMessageHandlerImpl_Factory implements Factory<AppMessageHandlerImpl> {
  public final Provider<CoroutineDispatcher> dispatcherProvider;

  public AppMessageHandlerImpl_Factory(Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public AppMessageHandlerImpl get() {
    return newInstance(dispatcherProvider.get());
  }

  public static AppMessageHandlerImpl_Factory create(
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new AppMessageHandlerImpl_Factory(dispatcherProvider);
  }

  public static AppMessageHandlerImpl newInstance(CoroutineDispatcher dispatcher) {
    return new AppMessageHandlerImpl(dispatcher);
  }
}
