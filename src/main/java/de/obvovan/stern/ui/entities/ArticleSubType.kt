/*
 * Lists the two article subtypes the UI distinguishes: default and opulent.
 */
package de.obvovan.stern.ui.entities

enum class ArticleSubType {
    DEFAULT,
    OPULENT,
}
