/*
 * Holds fixed border widths as Floats and one padding as Int.
 */
package de.obvovan.stern.ui.common.components.htmltext

internal object Dimens {

    const val BORDER_WIDTH_1 = 1F
    const val BORDER_WIDTH_2 = 2F
    const val BORDER_WIDTH_3 = 3F
    const val BORDER_WIDTH_5 = 5F
    const val PADDING_16 = 16

}
