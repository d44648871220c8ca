/*
 * Builds Gson with the core internal and roll type adapters registered. `newBuilder` lets callers
 * add more settings before `create`.
 */
package de.cyletra.vp2gen.di

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import de.cyletra.player.core.internal.util.gson.registerCoreInternalTypeAdapter
import de.cyletra.vp2gen.zenvotor.model.registerZenvotorRollTypeAdapter

object PlayerGson {

    fun newInstance(): Gson = newBuilder().create()

    fun newBuilder(): GsonBuilder = GsonBuilder().registerCoreInternalTypeAdapter()
        .registerZenvotorRollTypeAdapter()
}
