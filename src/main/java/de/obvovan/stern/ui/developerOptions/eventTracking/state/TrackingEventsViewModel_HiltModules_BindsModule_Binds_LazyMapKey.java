/*
 * Holds the class name that keys the TrackingEventsViewModel binding as a string, so the map can
 * be keyed without loading the class.
 */
package de.obvovan.stern.ui.developerOptions.eventTracking.state;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public final class TrackingEventsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "de.obvovan.stern.ui.developerOptions.eventTracking.state.TrackingEventsViewModel";
}
