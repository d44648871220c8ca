/*
 * Wraps DeveloperOptionsModule as a Dagger module installed in the Hilt SingletonComponent, so its
 * bindings resolve from the application-wide graph.
 */
package de.obvovan.stern.functionality.developer.options.data.di;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@OriginatingElement(
    topLevelClass = DeveloperOptionsModule.class
)
@Module(
    includes = DeveloperOptionsModule.class
)
@InstallIn({SingletonComponent.class})
public final class HiltWrapper_DeveloperOptionsModule {
}
