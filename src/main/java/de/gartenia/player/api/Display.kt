/*
 * Serializable device category a Client may report; null means not given.
 */
package de.gartenia.player.api

import kotlinx.serialization.Serializable

@Serializable
enum class Display {
    ONLINE,
    SMART_TV,
    SMARTPHONE,
    STICK,
    TABLET;
}
