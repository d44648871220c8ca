/*
 * Hilt module wrapper that includes PlaceHolderNavigationModule and installs it in the singleton
 * component, making its bindings available application-wide.
 */
package de.obvovan.stern.ui.common.di;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@OriginatingElement(topLevelClass = PlaceHolderNavigationModule.class)
@dagger.Module(
    includes = {
        PlaceHolderNavigationModule.class
    }
)
@InstallIn({
    SingletonComponent.class
})
public final class HiltWrapper_PlaceHolderNavigationModule {
}
