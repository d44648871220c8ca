/*
 * Empty marker type that bounds what ModuleConfigStore and the factories handle.
 */
package de.cyletra.player.core.model.videoconfig

interface ModuleConfig
