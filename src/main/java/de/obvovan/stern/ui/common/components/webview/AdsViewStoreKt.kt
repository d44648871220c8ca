/*
 * Upper bound on ad layouts the store holds at once.
 */
package de.obvovan.stern.ui.common.components.webview

internal const val MAX_TOTAL_ADS = 25
