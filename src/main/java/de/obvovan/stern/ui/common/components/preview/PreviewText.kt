/*
 * Derives preview strings from the shared lorem token list: its first two tokens, its first ten
 * tokens, and all of it.
 */
package de.obvovan.stern.ui.common.components.preview

object PreviewText {
    val short = loremWords.take(2).joinToString(" ")
    val long = loremWords.take(10).joinToString(" ")
    val full = loremWords.joinToString(" ")
}
