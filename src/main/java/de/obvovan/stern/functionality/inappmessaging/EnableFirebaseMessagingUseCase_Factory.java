/*
 * Builds EnableFirebaseMessagingUseCase objects that have no dependencies. get() and newInstance()
 * both construct a fresh use case, and create() reuses a single factory instead of allocating one
 * per request.
 */
package de.obvovan.stern.functionality.inappmessaging;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class EnableFirebaseMessagingUseCase_Factory implements Factory<EnableFirebaseMessagingUseCase> {
  @Override
  public EnableFirebaseMessagingUseCase get() {
    return newInstance();
  }

  public static EnableFirebaseMessagingUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EnableFirebaseMessagingUseCase newInstance() {
    return new EnableFirebaseMessagingUseCase();
  }

  /**
   * Lazily initialized holder: the JVM creates INSTANCE once, when create() first reads it.
   */
  public static final class InstanceHolder {
    public static final EnableFirebaseMessagingUseCase_Factory INSTANCE = new EnableFirebaseMessagingUseCase_Factory();
  }
}
