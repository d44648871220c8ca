package de.cyletra.vp2gen.util

/**
 * Whitespace-only input such as "  " also returns null, because the check uses isBlank.
 */
internal fun String.nullIfEmpty(): String? {
    return if (this.isBlank()) null else this
}
