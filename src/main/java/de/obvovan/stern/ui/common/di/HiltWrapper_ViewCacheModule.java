/*
 * Hilt module wrapper that includes ViewCacheModule and installs it in the singleton component,
 * exposing its bindings application-wide.
 */
package de.obvovan.stern.ui.common.di;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@OriginatingElement(topLevelClass = ViewCacheModule.class)
@dagger.Module(
    includes = {
        ViewCacheModule.class
    }
)
@InstallIn({
    SingletonComponent.class
})
public final class HiltWrapper_ViewCacheModule {
}
