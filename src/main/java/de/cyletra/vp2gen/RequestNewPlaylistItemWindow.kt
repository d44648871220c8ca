package de.cyletra.vp2gen

/**
 * This event can be triggered when the player wants a new window of playlist items from the playlist API.
 */
data object RequestNewPlaylistItemWindow : PlayerEvent
