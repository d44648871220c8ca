/*
 * A Dagger factory for the FirebaseCrashlytics instance that needs no dependencies, so one shared
 * factory object serves every request. Each get() asks the module again, and keeping a single
 * instance is up to the component.
 */
package de.obvovan.implementation.di;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CrashlyticsModule_ProvideFirebaseCrashlyticsFactory implements Factory<FirebaseCrashlytics> {
  @Override
  public FirebaseCrashlytics get() {
    return provideFirebaseCrashlytics();
  }

  public static CrashlyticsModule_ProvideFirebaseCrashlyticsFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FirebaseCrashlytics provideFirebaseCrashlytics() {
    // Throws if the module returns null, so no null Crashlytics is injected.
    return Preconditions.checkNotNullFromProvides(CrashlyticsModule.INSTANCE.provideFirebaseCrashlytics());
  }

  // The JVM initializes this holder class on its first use, so the shared factory is created
  // lazily and once, when INSTANCE is first reached through create().
  public static final class InstanceHolder {
    public static final CrashlyticsModule_ProvideFirebaseCrashlyticsFactory INSTANCE = new CrashlyticsModule_ProvideFirebaseCrashlyticsFactory();
  }
}
