/*
 * Payload-free PlayerEvent singleton; as a data object it compares equal only to itself.
 */
package de.cyletra.vp2gen

data object AfterPlayerStopped : PlayerEvent
