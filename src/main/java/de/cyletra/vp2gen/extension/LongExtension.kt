/*
 * Maps negative values to null, so -1 gives null and 0 stays 0.
 */
package de.cyletra.vp2gen.extension

fun Long.nullIfNegative(): Long? =
    if (this < 0) null else this
