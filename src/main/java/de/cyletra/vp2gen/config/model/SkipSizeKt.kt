/*
 * Lists the fixed skip choices of 10, 20 and 30 seconds, in that order.
 */
@file:JvmName("SkipSizeKt")

package de.cyletra.vp2gen.config.model

val SkipSizes = listOf(SkipSize(10.0), SkipSize(20.0), SkipSize(30.0))
