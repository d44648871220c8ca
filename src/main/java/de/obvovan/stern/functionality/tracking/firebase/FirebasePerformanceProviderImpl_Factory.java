/*
 * Supplies FirebasePerformanceProviderImpl instances through Dagger's Factory interface. Because
 * the object needs no dependencies, one shared factory serves all callers, and each get() builds a
 * new object.
 */
package de.obvovan.stern.functionality.tracking.firebase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class FirebasePerformanceProviderImpl_Factory implements Factory<FirebasePerformanceProviderImpl> {
  @Override
  public FirebasePerformanceProviderImpl get() {
    return newInstance();
  }

  public static FirebasePerformanceProviderImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FirebasePerformanceProviderImpl newInstance() {
    return new FirebasePerformanceProviderImpl();
  }

  /**
   * Holds the shared factory; the JVM initialises it once, on first use of this nested class,
   * without any locking in create().
   */
  public static final class InstanceHolder {
    public static final FirebasePerformanceProviderImpl_Factory INSTANCE = new FirebasePerformanceProviderImpl_Factory();
  }
}
