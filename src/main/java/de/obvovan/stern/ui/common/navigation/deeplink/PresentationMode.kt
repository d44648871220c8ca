package de.obvovan.stern.ui.common.navigation.deeplink

import de.obvovan.stern.ui.common.navigation.deeplink.NavigationConstants.VALUE_PRESENTATION_DETAIL
import de.obvovan.stern.ui.common.navigation.deeplink.NavigationConstants.VALUE_PRESENTATION_DETAIL_BROWSER
import de.obvovan.stern.ui.common.navigation.deeplink.NavigationConstants.VALUE_PRESENTATION_EXTERNAL_BROWSER
import de.obvovan.stern.ui.common.navigation.deeplink.NavigationConstants.VALUE_PRESENTATION_MODAL
import de.obvovan.stern.ui.common.navigation.deeplink.NavigationConstants.VALUE_PRESENTATION_MODAL_BROWSER

/**
 * Sealed class representing presentation modes for proper content display.
 *
 * Provides strongly typed presentation modes.
 */
sealed class PresentationMode {
    /**
     * ExternalBrowser is also assigned directly to excluded paths, whatever the presentation
     * parameter says.
     */
    data object Modal : PresentationMode()
    data object ModalBrowser : PresentationMode()
    data object Detail : PresentationMode()
    data object DetailBrowser : PresentationMode()
    data object ExternalBrowser : PresentationMode()

    companion object {
        /**
         * Create a PresentationMode from a string value.
         *
         * Maps known presentation mode strings to their corresponding PresentationMode objects.
         *
         * @param value The presentation mode string to parse
         * @return Corresponding PresentationMode or Detail as default for unrecognized modes
         */
        fun fromString(value: String?): PresentationMode = when (value) {
            // Values are matched exactly and case-sensitively, so null, "" and "Modal" all give
            // Detail. Callers may override the result: consent links are always Modal and web
            // links always Detail.
            VALUE_PRESENTATION_DETAIL -> Detail
            VALUE_PRESENTATION_MODAL -> Modal
            VALUE_PRESENTATION_MODAL_BROWSER -> ModalBrowser
            VALUE_PRESENTATION_DETAIL_BROWSER -> DetailBrowser
            VALUE_PRESENTATION_EXTERNAL_BROWSER -> ExternalBrowser
            else -> Detail
        }
    }
}
