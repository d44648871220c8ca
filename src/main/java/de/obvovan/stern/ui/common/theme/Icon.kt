/*
 * Maps icon names to single characters at consecutive code points from U+E900 in the Unicode
 * private use area, so they render as icons only with a font that defines glyphs there.
 */
package de.obvovan.stern.ui.common.theme

enum class Icon(val unicode: Char) {
    CART('\ue900'),
    AFFILIATE('\ue901'),
    ARROW_DOWN('\ue902'),
    ARROW_LEFT('\ue903'),
    ARROW_RIGHT('\ue904'),
    ARROW_UP('\ue905'),
    ARROW_UP_RIGHT('\ue906'),
    AUDIO('\ue907'),
    BOOKMARK('\ue908'),
    BOOKMARK_FILLED('\ue909'),
    CARET_DOWN('\ue90a'),
    CARET_LEFT('\ue90b'),
    CARET_RIGHT('\ue90c'),
    CARET_UP('\ue90d'),
    CHECK('\ue90e'),
    CHECK_DEFAULT('\ue90f'),
    CHEVRON_DOWN('\ue910'),
    CHEVRON_LEFT('\ue911'),
    CHEVRON_RIGHT('\ue912'),
    CHEVRON_UP('\ue913'),
    EMAIL('\ue914'),
    EXTERNAL('\ue915'),
    EYE('\ue916'),
    EYE_CLOSED('\ue917'),
    FACEBOOK('\ue918'),
    GALLERY('\ue919'),
    GAMES('\ue91a'),
    HEADPHONES('\ue91b'),
    HEADSET('\ue91c'),
    HOME('\ue91d'),
    INFO('\ue91e'),
    INSTAGRAM('\ue91f'),
    LIGHTBOX('\ue920'),
    LINK('\ue921'),
    LIST_BULLETS('\ue922'),
    LOCK('\ue923'),
    MAGAZINES('\ue924'),
    MENU('\ue925'),
    PAUSE('\ue926'),
    PLACEHOLDER('\ue927'),
    PLAY('\ue928'),
    PODCAST('\ue929'),
    PRODUCT_COMPARISONS('\ue92a');

    companion object {
        /**
         * Joins each entry's character in declaration order with single spaces; the 43 entries
         * give 43 characters and 42 spaces, 85 in total.
         */
        fun generateIconSequence(): String {
            return entries.joinToString(separator = " ") { it.unicode.toString() }
        }
    }
}
