/*
 * Supplies GetEmailValidityUseCase, which takes no dependencies, through one shared factory
 * returned by create(); each get() still builds a new use case.
 */
package de.obvovan.stern.functionality.user.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetEmailValidityUseCase_Factory implements Factory<GetEmailValidityUseCase> {
  @Override
  public GetEmailValidityUseCase get() {
    return newInstance();
  }

  public static GetEmailValidityUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetEmailValidityUseCase newInstance() {
    return new GetEmailValidityUseCase();
  }

  /**
   * Class initialization builds the shared factory once, on create()'s first access.
   */
  public static final class InstanceHolder {
    public static final GetEmailValidityUseCase_Factory INSTANCE = new GetEmailValidityUseCase_Factory();
  }
}
