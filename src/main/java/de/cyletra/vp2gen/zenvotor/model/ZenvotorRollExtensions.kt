/*
 * Connects ZenvotorRoll to Gson and to the player's AdvertisingSlot model; JvmName fixes the Java
 * class name that holds these top-level functions.
 */
@file:JvmName("ZenvotorRollKt")

package de.cyletra.vp2gen.zenvotor.model

import com.google.gson.GsonBuilder

import de.cyletra.player.core.model.videoconfig.advertising.AdType
import de.cyletra.player.core.model.videoconfig.advertising.AdvertisingSlot

/**
 * Gson matches registered adapters by exact type, so the same adapter is also registered for the
 * base type and for each subclass. This covers fields declared with a concrete variant; the
 * builder is returned for chaining.
 */
fun GsonBuilder.registerZenvotorRollTypeAdapter(): GsonBuilder {
    registerTypeAdapter(ZenvotorRoll::class.java, ZenvotorRoll.ZenvotorRollSerializer())
    registerTypeAdapter(ZenvotorRoll.MidRoll::class.java, ZenvotorRoll.ZenvotorRollSerializer())
    registerTypeAdapter(ZenvotorRoll.PreRoll::class.java, ZenvotorRoll.ZenvotorRollSerializer())
    registerTypeAdapter(
        ZenvotorRoll.NonLinearRoll::class.java,
        ZenvotorRoll.ZenvotorRollSerializer(),
    )
    return this
}

/**
 * The slot offset becomes the position, so a MIDROLL slot with offset 30 gives MidRoll(30); any
 * other adType throws.
 */
fun AdvertisingSlot.toZenvotorRoll(): ZenvotorRoll =
    when (adType) {
        AdType.PREROLL -> ZenvotorRoll.PreRoll
        AdType.MIDROLL -> ZenvotorRoll.MidRoll(offset)
        AdType.NON_LINEAR -> ZenvotorRoll.NonLinearRoll(offset)
        else -> throw NoWhenBranchMatchedException()
    }
