/*
 * Adds every binding of ContentModule to the application-wide Hilt singleton component, through an
 * empty module that includes ContentModule.
 */
package de.obvovan.stern.functionality.content.data.di;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@OriginatingElement(
    topLevelClass = ContentModule.class
)
@InstallIn(SingletonComponent.class)
@Module(
    includes = {
        ContentModule.class
    }
)
public final class HiltWrapper_ContentModule {
}
