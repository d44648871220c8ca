package de.cyletra.player.core.internal.util.gson

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * Builds the Gson used inside player core, with every core type adapter registered.
 */
class PlayerInternalGsonProvider {
    val gson: Gson = GsonBuilder().registerCoreInternalTypeAdapter().create()
}
