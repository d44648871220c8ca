/*
 * Header styles for teaser groups, each tied to its typeName string.
 */
package de.obvovan.stern.ui.entities

enum class TeaserGroupHeaderType(val typeName: String) {
    Large("large"),
    Default("default")
}
