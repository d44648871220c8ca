/*
 * Lists the developer settings screens as serializable route objects under one sealed interface,
 * so navigation can match on them exhaustively and navigate by type.
 */
package de.obvovan.stern.ui.common.navigation

import kotlinx.serialization.Serializable

/**
 * Type-safe routes of the developer settings screens; each carries no arguments.
 */
@Serializable
sealed interface DeveloperSettingsDestination {
    /**
     * Each route is a data object: it has a single instance, equality by type and a toString of
     * its name, and it serializes with no fields.
     */
    @Serializable
    data object Main : DeveloperSettingsDestination

    @Serializable
    data object RemoteConfigScreen : DeveloperSettingsDestination

    @Serializable
    data object CrashlyticsScreen : DeveloperSettingsDestination

    @Serializable
    data object NetworkTrackingScreen : DeveloperSettingsDestination

    @Serializable
    data object ConsentScreen : DeveloperSettingsDestination

    @Serializable
    data object ImageLoadingScreen : DeveloperSettingsDestination

    @Serializable
    data object ChangeEnvironmentScreen : DeveloperSettingsDestination

    @Serializable
    data object ContentScreen : DeveloperSettingsDestination

    @Serializable
    data object PushScreen : DeveloperSettingsDestination

    @Serializable
    data object TypographyScreen : DeveloperSettingsDestination
}
