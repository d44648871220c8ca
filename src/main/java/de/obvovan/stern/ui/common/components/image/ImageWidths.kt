/*
 * Fixed set of nine allowed image widths, each constant carrying its width as an Int.
 */
package de.obvovan.stern.ui.common.components.image

object ImageWidths {
    enum class ValidImageWidths(val width: Int) {
        W40(40),
        W80(80),
        W160(160),
        W240(240),
        W480(480),
        W960(960),
        W1024(1024),
        W1440(1440),
        W2048(2048)
    }
}
