/*
 * Enumerates three environment constants: DEVELOPMENT, PREPROD and PRODUCTION.
 */
package de.cyletra.player.core.model.config

enum class PlayerEnvironment {
    DEVELOPMENT,
    PREPROD,
    PRODUCTION
}
