/*
 * Converts advertising models into smartclientcore ad breaks and separation clips. toAdBreak fills
 * in the ad call's placeholders and picks one random opener, closer and bumper, converting each
 * with toSeparationClip.
 */
package de.cyletra.vp2gen.zenvotor

import de.cyletra.player.core.model.videoconfig.advertising.AdvertisingSlot
import de.cyletra.player.core.model.videoconfig.advertising.Bumper
import tv.zenvotor.smartclientcore.AdLinearityType
import tv.zenvotor.smartclientcore.interfaces.AdBreak
import tv.zenvotor.smartclientcore.interfaces.SeparationClip

// Zenvotor extension functions for advertising models

private fun String.replaceAdCallPlaceholders(
    adServer: String,
    playerWidth: Int,
    playerHeight: Int
): String = this
    .replace("{AD_SERVER}", adServer)
    .replace("{PLAYER_WIDTH}", playerWidth.toString())
    .replace("{PLAYER_HEIGHT}", playerHeight.toString())

fun AdvertisingSlot.toAdBreak(adServer: String, playerWidth: Int, playerHeight: Int, isNonLinear: Boolean): AdBreak<String> {
    // randomOrNull gives null for an empty list, so a slot without openers, closers or bumpers
    // gets no clip for that part.
    val randomOpeners = openers.randomOrNull()
    val randomClosers = closers.randomOrNull()
    val randomBumpers = bumpers.randomOrNull()

    // Replace the placeholders in the ad call
    val processedAdCall = adCall?.replaceAdCallPlaceholders(adServer, playerWidth, playerHeight)

    return AdBreak(
        id = processedAdCall,
        linearity =
            if(isNonLinear) {AdLinearityType.NON_LINEAR}
            else {AdLinearityType.LINEAR},
        opener = randomOpeners?.toSeparationClip(),
        ending = randomClosers?.toSeparationClip(),
        bumper = randomBumpers?.toSeparationClip()
    )
}

/**
 * A null forcePlay is treated as false for repeats.
 */
fun Bumper.toSeparationClip(): SeparationClip {
    return SeparationClip(
        url = url,
        repeats = forcePlay ?: false
    )
}
