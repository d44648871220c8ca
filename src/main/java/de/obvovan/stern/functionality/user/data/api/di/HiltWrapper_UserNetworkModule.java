/*
 * Installs the bindings of UserNetworkModule into the application-wide singleton component by
 * including it from an otherwise empty Dagger module that Hilt installs there.
 */
package de.obvovan.stern.functionality.user.data.api.di;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@OriginatingElement(
    topLevelClass = UserNetworkModule.class
)
@dagger.Module(
    includes = UserNetworkModule.class
)
@InstallIn(SingletonComponent.class)
public final class HiltWrapper_UserNetworkModule {
}
