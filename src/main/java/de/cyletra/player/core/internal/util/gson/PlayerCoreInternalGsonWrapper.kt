/*
 * Gives lazy, synchronized access to the Gson instance built by PlayerInternalGsonProvider.
 */
package de.cyletra.player.core.internal.util.gson

import com.google.gson.Gson

class PlayerCoreInternalGsonWrapper {

    private val gsonLazy = lazy {
        PlayerInternalGsonProvider().gson
    }

    val gson: Gson
        get() = gsonLazy.value
}
