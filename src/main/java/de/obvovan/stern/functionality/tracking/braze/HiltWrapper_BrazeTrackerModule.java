/*
 * Carries no bindings itself; it includes BrazeTrackerModule and installs it in
 * SingletonComponent, so those bindings live in the application-wide component.
 */
package de.obvovan.stern.functionality.tracking.braze;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@Module(
    includes = BrazeTrackerModule.class
)
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = BrazeTrackerModule.class
)
public final class HiltWrapper_BrazeTrackerModule {
}
