/*
 * Installs the bindings of UserModule into the application-wide singleton component by including
 * it from an otherwise empty Hilt-installed module.
 */
package de.obvovan.stern.functionality.user.data.di;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@OriginatingElement(
    topLevelClass = UserModule.class
)
@dagger.Module(
    includes = UserModule.class
)
@InstallIn(SingletonComponent.class)
public final class HiltWrapper_UserModule {
}
