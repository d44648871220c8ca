/*
 * Supplies LatestScreenViewTracker instances through Dagger's Factory interface, with one shared
 * stateless factory object and a new tracker built by each get() call.
 */
package de.obvovan.stern.functionality.tracking;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class LatestScreenViewTracker_Factory implements Factory<LatestScreenViewTracker> {
  @Override
  public LatestScreenViewTracker get() {
    return newInstance();
  }

  /**
   * Returns the single factory held by InstanceHolder, which the JVM creates lazily on first
   * access to that nested class.
   */
  public static LatestScreenViewTracker_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LatestScreenViewTracker newInstance() {
    return new LatestScreenViewTracker();
  }

  public static final class InstanceHolder {
    public static final LatestScreenViewTracker_Factory INSTANCE = new LatestScreenViewTracker_Factory();
  }
}
