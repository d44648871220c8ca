/*
 * Teaser layouts, each tied to a typeName string; sized variants end in xs, s, m or l.
 */
package de.obvovan.stern.ui.entities

enum class TeaserType(val typeName: String) {
    StandardExtraSmall("standard-xs"),
    StandardSmall("standard-s"),
    StandardMedium("standard-m"),
    List("list"),
    Plaintext("plaintext"),
    StandardLarge("standard-l"),
    Embed("embed"),
    OpulentMedium("opulent-m"),
    TextCard("text-card"),
    OpulentLarge("opulent-l"),
}
