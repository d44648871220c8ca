/*
 * Installs ConsentModule into the application-wide SingletonComponent by including it in a module
 * annotated with InstallIn.
 */
package de.obvovan.stern.functionality.consent.di;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@dagger.Module(
    includes = ConsentModule.class
)
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = ConsentModule.class
)
public final class HiltWrapper_ConsentModule {
}
