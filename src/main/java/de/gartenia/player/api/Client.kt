/*
 * Serializable description of the calling app: appVersion and identifier are required, environment
 * defaults to PROD, and display, offer and videoService default to null.
 */
package de.gartenia.player.api

import kotlinx.serialization.Serializable

@Serializable
data class Client(
    val appVersion: String,
    val identifier: String,
    val clientEnvironment: ClientEnvironment = ClientEnvironment.PROD,
    val display: Display? = null,
    val offer: String? = null,
    val videoService: String? = null,
)
