/*
 * Empty module whose only job is to include VgwortTrackerModule and install it in Hilt's
 * SingletonComponent for application-wide scope.
 */
package de.obvovan.stern.functionality.tracking.vgwort;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@Module(
    includes = VgwortTrackerModule.class
)
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = VgwortTrackerModule.class
)
public final class HiltWrapper_VgwortTrackerModule {
}
