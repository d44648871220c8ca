package de.obvovan.implementation.di;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

/**
 * Installs CompanionAppLoggerModule in the singleton component, so the companion logger is set up
 * once for the whole app.
 */
@dagger.Module(
    includes = CompanionAppLoggerModule.class
)
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = CompanionAppLoggerModule.class
)
public final class HiltWrapper_CompanionAppLoggerModule {
}
