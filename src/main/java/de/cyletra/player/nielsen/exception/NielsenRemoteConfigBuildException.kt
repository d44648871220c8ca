/*
 * A single shared instance whose fixed message lists the likely reasons a licenseKey is missing
 * from the RemoteConfig.
 */
package de.cyletra.player.nielsen.exception

object NielsenRemoteConfigBuildException :
    NielsenException("Nielsen licenseKey is not present in the RemoteConfig. Either your playerConfig.client.clientIdentifier is not correct or the player having problems fetching the RemoteConfig or the licenseKey is not configured for your client in the backend.")
