/*
 * Gives access to the shared PlayerConfigurator through an interface.
 */
package de.obvovan.stern.functionality.mediaplayer

interface PlayerConfiguratorProvider {
    val configurations: PlayerConfigurator
}
