/*
 * Creates BuildInfoProviderImpl, which needs no dependencies. The factory holds no state, so
 * create always returns one shared factory, while get builds a new provider object on each call.
 */
package de.obvovan.stern.di.impl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BuildInfoProviderImpl_Factory implements Factory<BuildInfoProviderImpl> {
  @Override
  public BuildInfoProviderImpl get() {
    return newInstance();
  }

  public static BuildInfoProviderImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BuildInfoProviderImpl newInstance() {
    return new BuildInfoProviderImpl();
  }

  /**
   * The holder class defers building the shared factory until create first reads INSTANCE.
   */
  public static final class InstanceHolder {
    public static final BuildInfoProviderImpl_Factory INSTANCE = new BuildInfoProviderImpl_Factory();
  }
}
