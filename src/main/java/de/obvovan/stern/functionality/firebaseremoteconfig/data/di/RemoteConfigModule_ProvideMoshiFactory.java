/*
 * Supplies the Moshi instance from RemoteConfigModule.provideMoshi. The factory needs no inputs,
 * so create() hands out one shared factory object held in InstanceHolder.
 */
package de.obvovan.stern.functionality.firebaseremoteconfig.data.di;

import com.squareup.moshi.Moshi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RemoteConfigModule_ProvideMoshiFactory implements Factory<Moshi> {
  @Override
  public Moshi get() {
    return provideMoshi();
  }

  public static RemoteConfigModule_ProvideMoshiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Moshi provideMoshi() {
    return Preconditions.checkNotNullFromProvides(RemoteConfigModule.INSTANCE.provideMoshi());
  }

  /**
   * The shared factory is built only when create() first touches INSTANCE, under the JVM's
   * class-initialization guarantee.
   */
  public static final class InstanceHolder {
    public static final RemoteConfigModule_ProvideMoshiFactory INSTANCE = new RemoteConfigModule_ProvideMoshiFactory();
  }
}
