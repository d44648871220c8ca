package de.obvovan.stern.ui.developerOptions

import de.obvovan.stern.ui.developerOptions.destinations.IxvaLorDialogScreenDestination
import de.obvovan.stern.ui.developerOptions.destinations.IxvaLorScreenDestination
import de.obvovan.stern.ui.developerOptions.destinations.ConsentDialogScreenDestination
import de.obvovan.stern.ui.developerOptions.destinations.ConsentScreenDestination
import de.obvovan.stern.ui.developerOptions.destinations.ContentDevDialogScreenDestination
import de.obvovan.stern.ui.developerOptions.destinations.ContentDevScreenDestination
import de.obvovan.stern.ui.developerOptions.destinations.CrashlyticsDialogScreenDestination
import de.obvovan.stern.ui.developerOptions.destinations.CrashlyticsScreenDestination
import de.obvovan.stern.ui.developerOptions.destinations.DeveloperOptionsDialogScreenDestination
import de.obvovan.stern.ui.developerOptions.destinations.DeveloperOptionsScreenDestination
import de.obvovan.stern.ui.developerOptions.destinations.DeveloperSettingsDirectionDestination
import de.obvovan.stern.ui.developerOptions.destinations.DeveloperSettingsTypedDestination
import de.obvovan.stern.ui.developerOptions.destinations.EnvironmentDialogScreenDestination
import de.obvovan.stern.ui.developerOptions.destinations.EnvironmentScreenDestination
import de.obvovan.stern.ui.developerOptions.destinations.ImageLoadingDialogScreenDestination
import de.obvovan.stern.ui.developerOptions.destinations.ImageLoadingScreenDestination
import de.obvovan.stern.ui.developerOptions.destinations.NetworkTrackingDialogScreenDestination
import de.obvovan.stern.ui.developerOptions.destinations.NetworkTrackingScreenDestination
import de.obvovan.stern.ui.developerOptions.destinations.PushDialogScreenDestination
import de.obvovan.stern.ui.developerOptions.destinations.PushScreenDestination
import de.obvovan.stern.ui.developerOptions.destinations.RemoteConfigDialogScreenDestination
import de.obvovan.stern.ui.developerOptions.destinations.RemoteConfigScreenDestination
import de.obvovan.stern.ui.developerOptions.destinations.TrackingEventsDialogScreenDestination
import de.obvovan.stern.ui.developerOptions.destinations.TrackingEventsScreenDestination

/**
 * The list of spec objects containing all screen destinations within Developer Setting context.
 */
val developerSettingsDestinations: List<DeveloperSettingsTypedDestination<out Any>> = listOf<DeveloperSettingsDirectionDestination>(
    DeveloperOptionsDialogScreenDestination,
    DeveloperOptionsScreenDestination,
    IxvaLorDialogScreenDestination,
    IxvaLorScreenDestination,
    ConsentDialogScreenDestination,
    ConsentScreenDestination,
    ContentDevDialogScreenDestination,
    ContentDevScreenDestination,
    CrashlyticsDialogScreenDestination,
    CrashlyticsScreenDestination,
    EnvironmentDialogScreenDestination,
    EnvironmentScreenDestination,
    TrackingEventsDialogScreenDestination,
    TrackingEventsScreenDestination,
    ImageLoadingDialogScreenDestination,
    ImageLoadingScreenDestination,
    NetworkTrackingDialogScreenDestination,
    NetworkTrackingScreenDestination,
    PushDialogScreenDestination,
    PushScreenDestination,
    RemoteConfigDialogScreenDestination,
    RemoteConfigScreenDestination,
)
