package de.obvovan.stern.functionality.shared.navigation.deeplink

/**
 * Defines how a deep link target should be presented to the user.
 *
 * Supported values:
 * - `modal` - Present target as modal
 * - `detail` - Present in detail area
 * - `modalBrowser` - Open target in a separate browser modal
 * - `externalBrowser` - Open URL in external browser
 * - `detailBrowser` - Open target in a detail browser
 */
sealed class PresentationMode {
    /**
     * Present as a modal.
     */
    data object Modal : PresentationMode()

    /**
     * Present in the detail area.
     *
     * This is the default mode.
     */
    data object Detail : PresentationMode()

    /**
     * Open in a separate browser as a modal.
     */
    data object ModalBrowser : PresentationMode()

    /**
     * Open the URL in an external browser.
     */
    data object ExternalBrowser : PresentationMode()

    /**
     * Open in a separate browser in the detail area.
     */
    data object DetailBrowser : PresentationMode()

    /**
     * Detail is both a valid value and the fallback, so a Detail result does not show whether the
     * input was recognised.
     */
    companion object {
        /**
         * Parse a presentation mode string to a PresentationMode.
         *
         * @param value The string value from deep link (e.g., "modalBrowser")
         * @return The corresponding PresentationMode, defaults to Detail for null/unknown
         */
        fun fromString(value: String?): PresentationMode {
            // Matching is exact and case-sensitive, so "Modal", "MODALBROWSER" or a value with
            // surrounding spaces falls through to Detail, just as null and unknown strings do.
            // This never throws.
            return when (value) {
                "modal" -> Modal
                "detail" -> Detail
                "modalBrowser" -> ModalBrowser
                "externalBrowser" -> ExternalBrowser
                "detailBrowser" -> DetailBrowser
                else -> Detail
            }
        }
    }
}
