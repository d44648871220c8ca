/*
 * Contract for dropdown entries, each exposing a text label to show.
 */
package de.cyletra.player.basic.ui.data

interface ControlBarDropdownItem {
    val text: String
}
