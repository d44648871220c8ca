package de.obvovan.stern.functionality.pay.data.api.di;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

/**
 * Hilt Wrapper for the Play Billing module.
 *
 * This wrapper module installs PlayBillingModule into the Hilt singleton component.
 */
@dagger.Module(includes = PlayBillingModule.class)
@InstallIn(SingletonComponent.class)
@OriginatingElement(topLevelClass = PlayBillingModule.class)
public final class HiltWrapper_PlayBillingModule {
    // This class is intentionally empty as it's just a wrapper for Hilt.
    // The actual module implementation is in PlayBillingModule.
}
