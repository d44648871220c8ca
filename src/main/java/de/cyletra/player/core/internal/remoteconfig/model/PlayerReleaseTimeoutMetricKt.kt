/*
 * Shared release timeout constants, reachable from Java under the class name that JvmName sets.
 */
@file:JvmName("PlayerReleaseTimeoutMetricKt")

package de.cyletra.player.core.internal.remoteconfig.model

const val PLAYER_RELEASE_TIMEOUT_DEFAULT_MS = 1000L

const val PLAYER_RELEASE_TIMEOUT_KNOWN_DEVICES_MS = 2500L

val PLAYER_RELEASE_TIMEOUT_KNOWN_DEVICES = setOf("AFTM", "AFTT", "AFTB", "AFTSS")
