/*
 * Pairs a Locale with an optional display label; the companion offers a predefined German entry
 * labelled "Deutsch".
 */
package de.cyletra.player.core.model.meta

import java.util.Locale

data class PlayerLanguage(val locale: Locale, val label: String? = null) {
    companion object {
        val german = PlayerLanguage(
            locale = Locale.GERMAN,
            "Deutsch"
        )
    }
}
