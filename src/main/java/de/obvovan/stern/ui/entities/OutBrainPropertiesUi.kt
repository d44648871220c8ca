/*
 * Widget settings where only the Android widget ID is required.
 */
package de.obvovan.stern.ui.entities

data class OutBrainPropertiesUi(
    val widgetIdiOS: String?,
    val widgetIdAndroid: String,
    val advertisementLabel: String?
)
