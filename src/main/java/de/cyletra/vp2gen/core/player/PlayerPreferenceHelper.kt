/*
 * Contract for saving typed values as JSON under keys and reading them back.
 */
package de.cyletra.vp2gen.core.player

import java.lang.reflect.Type

interface PlayerPreferenceHelper {

    fun <T> getJsonString(key: String, type: Type): T?
    fun <T> saveAsJson(key: String, data: T)
}
