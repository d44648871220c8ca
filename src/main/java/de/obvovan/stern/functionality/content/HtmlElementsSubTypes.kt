package de.obvovan.stern.functionality.content

/**
 * typeName holds the raw subtype string of an HTML or widget element.
 */
enum class HtmlElementsSubTypes(val typeName: String) {
    Tickaroo("tickaroo")
}
