/*
 * Supplies the DayNightModeChanger that CommonModule builds from a Context. create() pairs a
 * module instance with a Context provider. get() resolves the context on each call and routes it
 * through the static helper, which invokes the module method and throws a NullPointerException if
 * that method returns null.
 */
package de.obvovan.stern.functionality.common.di;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.common.DayNightModeChanger;

/**
 * The recorded scope is Singleton and the Context dependency carries the ApplicationContext
 * qualifier, but nothing in this factory caches the result.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class CommonModule_ProvideDayNightModeChangerFactory implements Factory<DayNightModeChanger> {
  public final CommonModule module;

  public final Provider<Context> contextProvider;

  public CommonModule_ProvideDayNightModeChangerFactory(CommonModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DayNightModeChanger get() {
    return provideDayNightModeChanger(module, contextProvider.get());
  }

  public static CommonModule_ProvideDayNightModeChangerFactory create(CommonModule module,
      Provider<Context> contextProvider) {
    return new CommonModule_ProvideDayNightModeChangerFactory(module, contextProvider);
  }

  public static DayNightModeChanger provideDayNightModeChanger(CommonModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideDayNightModeChanger(context));
  }
}
