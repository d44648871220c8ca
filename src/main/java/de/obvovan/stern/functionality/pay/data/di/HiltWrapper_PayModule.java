package de.obvovan.stern.functionality.pay.data.di;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

/**
 * Hilt Wrapper for the Pay module.
 *
 * This wrapper module installs PayModule into the Hilt singleton component.
 */
@dagger.Module(includes = PayModule.class)
@InstallIn(SingletonComponent.class)
@OriginatingElement(topLevelClass = PayModule.class)
public final class HiltWrapper_PayModule {
    // This class is intentionally empty as it's just a wrapper for Hilt.
    // The actual module implementation is in PayModule.
}
