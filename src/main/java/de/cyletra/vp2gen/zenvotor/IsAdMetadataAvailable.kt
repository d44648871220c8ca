/*
 * Identity predicate that awaitAdMetadata passes to firstOrNull, so it matches the first true
 * value.
 */
package de.cyletra.vp2gen.zenvotor

internal fun isAdMetadataAvailable(value: Boolean): Boolean = value
