/*
 * Creates GetConsentStateUseCase, which needs no dependencies. create() returns the one factory
 * kept in the nested holder, while every get() constructs a new use case, so the recorded
 * Singleton scope is not enforced by this factory.
 */
package de.obvovan.stern.functionality.consent;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class GetConsentStateUseCase_Factory implements Factory<GetConsentStateUseCase> {
  @Override
  public GetConsentStateUseCase get() {
    return newInstance();
  }

  public static GetConsentStateUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetConsentStateUseCase newInstance() {
    return new GetConsentStateUseCase();
  }

  /**
   * Initialized once, when create() first touches it, so all callers share the same factory
   * object.
   */
  public static final class InstanceHolder {
    public static final GetConsentStateUseCase_Factory INSTANCE = new GetConsentStateUseCase_Factory();
  }
}
