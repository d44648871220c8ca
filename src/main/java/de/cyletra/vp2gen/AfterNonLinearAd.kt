/*
 * Payload-free PlayerEvent singleton; every use refers to the same instance.
 */
package de.cyletra.vp2gen

data object AfterNonLinearAd: PlayerEvent
