/*
 * Serializable deployment stage that a Client reports, PROD when not given.
 */
package de.gartenia.player.api

import kotlinx.serialization.Serializable

@Serializable
enum class ClientEnvironment {
    DEV,
    PREPROD,
    PROD;
}
