/*
 * Constants behind the release-timeout defaults: 1000 ms generally, and 2500 ms for each listed
 * device.
 */
@file:JvmName("PlayerReleaseTimeoutMetricKt")

package de.cyletra.vp2gen.config.model

const val PLAYER_RELEASE_TIMEOUT_DEFAULT_MS = 1000L

const val PLAYER_RELEASE_TIMEOUT_KNOWN_DEVICES_MS = 2500L

val PLAYER_RELEASE_TIMEOUT_KNOWN_DEVICES = setOf("AFTM", "AFTT", "AFTB", "AFTSS")
