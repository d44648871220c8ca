/*
 * Names TrackingEventsViewModel as the string key for the KeyModule entry. It is the same name the
 * BindsModule key uses, so both maps agree.
 */
package de.obvovan.stern.ui.developerOptions.eventTracking.state;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;

@DaggerGenerated
@IdentifierNameString
public final class TrackingEventsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "de.obvovan.stern.ui.developerOptions.eventTracking.state.TrackingEventsViewModel";
}
