/*
 * An IllegalStateException, not a PlayerException, for a fullscreen click without fullscreen
 * config.
 */
package de.cyletra.player.basic.ui.exception

internal class PlayerMissingBasicUIFullscreenConfigException :
    IllegalStateException("User clicked fullscreen button but the PlayerBasicUIConfig.WithFullscreenMode is missing.")
