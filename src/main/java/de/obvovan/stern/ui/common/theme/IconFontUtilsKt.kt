@file:JvmName("IconFontUtilsKt")

package de.obvovan.stern.ui.common.theme

/** Unicode character for a regular space. */
const val SPACE_SYMBOL = ' '
