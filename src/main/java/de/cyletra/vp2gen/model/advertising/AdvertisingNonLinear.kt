/*
 * Non-linear advertising setting: a single flag that defaults to disabled.
 */
package de.cyletra.vp2gen.model.advertising

data class AdvertisingNonLinear(val enabled: Boolean = false)
