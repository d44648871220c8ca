/*
 * Holds the three border width keywords as string constants.
 */
package de.obvovan.stern.ui.common.components.htmltext

internal object BorderWidth {
    const val MEDIUM = "medium"
    const val THICK = "thick"
    const val THIN = "thin"
}
