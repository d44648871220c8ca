/*
 * Replaces every colon with a hyphen, so "a:b:c" becomes "a-b-c".
 */
package de.cyletra.vp2gen.extension

fun String.replaceColon(): String {
    return when {
        this.contains(":") -> this.replace(":", "-")
        else -> this
    }
}
