/*
 * Exposes the ActiveActivityProvider that CommonModule's provider method builds from a Context.
 * get() reads the context from its provider and delegates to the static helper, which calls the
 * module instance and throws a NullPointerException if that method returns null.
 */
package de.obvovan.stern.functionality.common.di;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.common.ActiveActivityProvider;

/**
 * The recorded scope is Singleton and the Context dependency carries the ApplicationContext
 * qualifier, yet this factory does no caching: each get() calls the module method again.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class CommonModule_ProvideActiveActivityProviderFactory implements Factory<ActiveActivityProvider> {
  /**
   * The module method is an instance method, so the factory keeps the module object; a null module
   * would fail with a NullPointerException on the first get().
   */
  public final CommonModule module;

  public final Provider<Context> contextProvider;

  public CommonModule_ProvideActiveActivityProviderFactory(CommonModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ActiveActivityProvider get() {
    return provideActiveActivityProvider(module, contextProvider.get());
  }

  public static CommonModule_ProvideActiveActivityProviderFactory create(CommonModule module,
      Provider<Context> contextProvider) {
    return new CommonModule_ProvideActiveActivityProviderFactory(module, contextProvider);
  }

  public static ActiveActivityProvider provideActiveActivityProvider(CommonModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideActiveActivityProvider(context));
  }
}
