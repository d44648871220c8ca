/*
 * Installs FirebaseTrackerModule into Hilt's SingletonComponent by including it; the class body
 * stays empty because all bindings come from that module.
 */
package de.obvovan.stern.functionality.tracking.firebase;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@Module(
    includes = FirebaseTrackerModule.class
)
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = FirebaseTrackerModule.class
)
public final class HiltWrapper_FirebaseTrackerModule {
}
