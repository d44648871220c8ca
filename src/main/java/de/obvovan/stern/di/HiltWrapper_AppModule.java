/*
 * Installs the bindings declared in AppModule into Hilt's SingletonComponent through an otherwise
 * empty wrapper module.
 */
package de.obvovan.stern.di;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@Module(
    includes = AppModule.class
)
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = AppModule.class
)
public final class HiltWrapper_AppModule {
}
