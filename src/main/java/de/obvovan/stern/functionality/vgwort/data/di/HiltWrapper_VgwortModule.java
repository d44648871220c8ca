/*
 * Installs the bindings of VgwortModule into the application-wide singleton component by including
 * it from an otherwise empty Hilt-installed module.
 */
package de.obvovan.stern.functionality.vgwort.data.di;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@OriginatingElement(
    topLevelClass = VgwortModule.class
)
@dagger.Module(
    includes = VgwortModule.class
)
@InstallIn(SingletonComponent.class)
public final class HiltWrapper_VgwortModule {
}
