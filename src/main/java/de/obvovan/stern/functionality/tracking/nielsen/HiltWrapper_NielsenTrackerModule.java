/*
 * Includes NielsenTrackerModule and installs it in SingletonComponent; OriginatingElement ties
 * this wrapper to that module as its top-level class.
 */
package de.obvovan.stern.functionality.tracking.nielsen;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@Module(
    includes = NielsenTrackerModule.class
)
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = NielsenTrackerModule.class
)
public final class HiltWrapper_NielsenTrackerModule {
}
