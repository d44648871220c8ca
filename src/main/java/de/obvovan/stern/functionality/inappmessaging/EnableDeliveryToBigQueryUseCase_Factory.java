/*
 * Creates EnableDeliveryToBigQueryUseCase instances with its no-argument constructor. With no
 * dependencies, create() returns one shared factory, and every get() returns a new use case.
 */
package de.obvovan.stern.functionality.inappmessaging;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class EnableDeliveryToBigQueryUseCase_Factory implements Factory<EnableDeliveryToBigQueryUseCase> {
  @Override
  public EnableDeliveryToBigQueryUseCase get() {
    return newInstance();
  }

  public static EnableDeliveryToBigQueryUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EnableDeliveryToBigQueryUseCase newInstance() {
    return new EnableDeliveryToBigQueryUseCase();
  }

  /**
   * Holds the shared factory, which is built lazily on the first access to INSTANCE.
   */
  public static final class InstanceHolder {
    public static final EnableDeliveryToBigQueryUseCase_Factory INSTANCE = new EnableDeliveryToBigQueryUseCase_Factory();
  }
}
