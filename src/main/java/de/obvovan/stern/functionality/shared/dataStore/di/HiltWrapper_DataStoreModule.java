/*
 * Installs DataStoreModule into the singleton component by including it; the class itself holds no
 * code.
 */
package de.obvovan.stern.functionality.shared.dataStore.di;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@dagger.Module(
    includes = DataStoreModule.class
)
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = DataStoreModule.class
)
public final class HiltWrapper_DataStoreModule {
}
