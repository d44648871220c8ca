/*
 * Includes DispatcherModule and installs it into the singleton component, which makes its
 * dispatcher bindings available across the whole app.
 */
package de.obvovan.stern.utils.dispatchers.di;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@dagger.Module(
    includes = DispatcherModule.class
)
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = DispatcherModule.class
)
public final class HiltWrapper_DispatcherModule {
}
