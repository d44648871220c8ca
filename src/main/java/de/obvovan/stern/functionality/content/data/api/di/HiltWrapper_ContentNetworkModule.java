/*
 * Installs ContentNetworkModule into the application-wide SingletonComponent by including it in a
 * module annotated with InstallIn, with OriginatingElement pointing back to ContentNetworkModule.
 */
package de.obvovan.stern.functionality.content.data.api.di;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@dagger.Module(
    includes = ContentNetworkModule.class
)
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = ContentNetworkModule.class
)
public final class HiltWrapper_ContentNetworkModule {
}
