/*
 * Creates PlayerEventChannel objects with no dependencies. create() always returns the one factory
 * from InstanceHolder, and get() builds a new channel on each call despite the recorded Singleton
 * scope.
 */
package de.obvovan.stern.functionality.mediaplayer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PlayerEventChannel_Factory implements Factory<PlayerEventChannel> {
  @Override
  public PlayerEventChannel get() {
    return newInstance();
  }

  public static PlayerEventChannel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PlayerEventChannel newInstance() {
    return new PlayerEventChannel();
  }

  /**
   * Initialized on first access by create().
   */
  public static final class InstanceHolder {
    public static final PlayerEventChannel_Factory INSTANCE = new PlayerEventChannel_Factory();
  }
}
