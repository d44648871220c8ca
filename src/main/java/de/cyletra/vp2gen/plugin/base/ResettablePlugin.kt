package de.cyletra.vp2gen.plugin.base

/**
 * A plugin whose state the plugin event manager resets, e.g. when the playlist changes.
 */
interface ResettablePlugin {
    suspend fun reset()
}
