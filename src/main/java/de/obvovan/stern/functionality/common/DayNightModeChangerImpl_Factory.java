/*
 * Builds DayNightModeChangerImpl from a Context. get() fetches the context from its provider on
 * each call and passes it to newInstance, so every call returns a new instance bound to the
 * context supplied at that time.
 */
package de.obvovan.stern.functionality.common;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DayNightModeChangerImpl_Factory implements Factory<DayNightModeChangerImpl> {
  public final Provider<Context> contextProvider;

  public DayNightModeChangerImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DayNightModeChangerImpl get() {
    return newInstance(contextProvider.get());
  }

  public static DayNightModeChangerImpl_Factory create(Provider<Context> contextProvider) {
    return new DayNightModeChangerImpl_Factory(contextProvider);
  }

  /**
   * Direct path for callers that already hold a Context.
   */
  public static DayNightModeChangerImpl newInstance(Context context) {
    return new DayNightModeChangerImpl(context);
  }
}
