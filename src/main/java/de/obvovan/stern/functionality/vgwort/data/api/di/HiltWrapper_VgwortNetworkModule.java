/*
 * Installs the bindings of VgwortNetworkModule into the application-wide singleton component by
 * including it from an otherwise empty module that Hilt installs there.
 */
package de.obvovan.stern.functionality.vgwort.data.api.di;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@OriginatingElement(
    topLevelClass = VgwortNetworkModule.class
)
@dagger.Module(
    includes = VgwortNetworkModule.class
)
@InstallIn(SingletonComponent.class)
public final class HiltWrapper_VgwortNetworkModule {
}
