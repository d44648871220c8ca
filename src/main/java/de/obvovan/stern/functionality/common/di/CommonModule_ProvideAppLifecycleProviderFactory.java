/*
 * Supplies AppLifecycleProvider by calling CommonModule's provider method, which takes no
 * arguments. The module is passed to create() and kept in a field because that method is an
 * instance method. Each get() calls it again, and checkNotNullFromProvides throws if it returns
 * null.
 */
package de.obvovan.stern.functionality.common.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.common.AppLifecycleProvider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CommonModule_ProvideAppLifecycleProviderFactory implements Factory<AppLifecycleProvider> {
  public final CommonModule module;

  public CommonModule_ProvideAppLifecycleProviderFactory(CommonModule module) {
    this.module = module;
  }

  @Override
  public AppLifecycleProvider get() {
    return provideAppLifecycleProvider(module);
  }

  public static CommonModule_ProvideAppLifecycleProviderFactory create(CommonModule module) {
    return new CommonModule_ProvideAppLifecycleProviderFactory(module);
  }

  public static AppLifecycleProvider provideAppLifecycleProvider(CommonModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppLifecycleProvider());
  }
}
