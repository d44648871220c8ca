/*
 * Names the three deployment environments a player can target.
 */
package de.cyletra.vp2gen.config

enum class PlayerEnvironment {
    DEVELOPMENT,
    PREPROD,
    PRODUCTION;
}
