/*
 * Provides GetPasswordValidityUseCase without dependencies; create() hands out a single shared
 * factory, while get() and newInstance construct a fresh use case on each call.
 */
package de.obvovan.stern.functionality.user.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetPasswordValidityUseCase_Factory implements Factory<GetPasswordValidityUseCase> {
  @Override
  public GetPasswordValidityUseCase get() {
    return newInstance();
  }

  public static GetPasswordValidityUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetPasswordValidityUseCase newInstance() {
    return new GetPasswordValidityUseCase();
  }

  /**
   * The JVM initializes this holder once, on create()'s first access, so INSTANCE is built lazily
   * and exactly once.
   */
  public static final class InstanceHolder {
    public static final GetPasswordValidityUseCase_Factory INSTANCE = new GetPasswordValidityUseCase_Factory();
  }
}
