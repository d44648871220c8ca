/*
 * Holds headline text plus a visibility flag that defaults to shown.
 */
package de.cyletra.player.basic.ui.data

data class Headline(
    val text: String,
    val isVisible: Boolean = true,
)
