/*
 * Installs RemoteConfigModule's bindings into Hilt's application-wide SingletonComponent by
 * including that module from an empty wrapper class with no members.
 */
package de.obvovan.stern.functionality.firebaseremoteconfig.data.di;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@Module(
    includes = RemoteConfigModule.class
)
@InstallIn(
    value = SingletonComponent.class
)
@OriginatingElement(
    topLevelClass = RemoteConfigModule.class
)
public final class HiltWrapper_RemoteConfigModule {
}
