/*
 * Supplies the ImmediateMainDispatcher-qualified coroutine dispatcher by delegating to
 * DispatcherModule.INSTANCE.provideImmediateMainDispatcher. The annotation records
 * javax.inject.Singleton as the scope, but this factory itself keeps no cached dispatcher.
 */
package de.obvovan.stern.utils.dispatchers.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("de.obvovan.stern.utils.dispatchers.di.qualifier.ImmediateMainDispatcher")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DispatcherModule_ProvideImmediateMainDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provideImmediateMainDispatcher();
  }

  // One shared factory instance, created lazily by the nested holder class on first access. It is
  // stateless, so one instance serves every caller.
  public static DispatcherModule_ProvideImmediateMainDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher provideImmediateMainDispatcher() {
    return Preconditions.checkNotNullFromProvides(DispatcherModule.INSTANCE.provideImmediateMainDispatcher());
  }

  public static final class InstanceHolder {
    public static final DispatcherModule_ProvideImmediateMainDispatcherFactory INSTANCE = new DispatcherModule_ProvideImmediateMainDispatcherFactory();
  }
}
