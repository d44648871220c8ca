package de.obvovan.stern.ui.common.theme.model

/** Configuration class for the shape token system. */
data class AppShapes(
    val template: TemplateShapes,
)
