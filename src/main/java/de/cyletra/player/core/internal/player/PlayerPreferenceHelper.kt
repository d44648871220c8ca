/*
 * Contract for saving values as JSON under keys and reading them back.
 */
package de.cyletra.player.core.internal.player

import java.lang.reflect.Type

interface PlayerPreferenceHelper {
    fun <T: Any> getJsonString(key: String, type: Type): T?
    fun <T> saveAsJson(key: String, data: T)
}
