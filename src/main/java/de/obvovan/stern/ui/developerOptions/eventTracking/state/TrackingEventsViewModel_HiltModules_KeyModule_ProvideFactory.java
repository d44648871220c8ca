/*
 * Wraps KeyModule.provide as a Dagger Factory of Boolean. Because it has no dependencies, one
 * shared instance serves every caller. Both get and the static provide end in the module method.
 */
package de.obvovan.stern.ui.developerOptions.eventTracking.state;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The qualifier entry ties the provided Boolean to HiltViewModelMap.KeySet, which keeps it apart
 * from other Boolean bindings.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class TrackingEventsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TrackingEventsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TrackingEventsViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    public static final TrackingEventsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TrackingEventsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
