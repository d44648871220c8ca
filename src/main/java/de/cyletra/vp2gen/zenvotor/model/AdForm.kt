/*
 * Enumerates the forms an ad can take, each with a lowercase text label.
 */
package de.cyletra.vp2gen.zenvotor.model

enum class AdForm(val humanReadableForm: String) {
    BUMPER("bumper"),
    COMMERCIAL("commercial"),
    CLOSER("closer"),
    SPONSORED("sponsored"),
    OPENER("opener"),
    UNKNOWN("unknown"),
}
