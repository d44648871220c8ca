/*
 * Returns the logical negation of the given value, so true yields false.
 */
package de.cyletra.vp2gen.zenvotor

internal fun invertBoolean(value: Boolean): Boolean = !value
