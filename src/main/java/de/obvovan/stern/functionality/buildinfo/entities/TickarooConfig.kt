/*
 * Holds a client id, base URL and theme id as plain strings.
 */
package de.obvovan.stern.functionality.buildinfo.entities

data class TickarooConfig(
    val tickarooClientId: String,
    val tickarooBaseurl: String,
    val tickarooThemeId: String
)
