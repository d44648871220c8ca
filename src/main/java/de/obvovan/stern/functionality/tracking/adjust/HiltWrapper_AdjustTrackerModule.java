/*
 * Empty holder module that includes AdjustTrackerModule and installs it in Hilt's
 * SingletonComponent, making its bindings available application-wide.
 */
package de.obvovan.stern.functionality.tracking.adjust;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@Module(
    includes = AdjustTrackerModule.class
)
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = AdjustTrackerModule.class
)
public final class HiltWrapper_AdjustTrackerModule {
}
