/*
 * Navigation arguments for article screens; every field has a default, and contentScreenType
 * defaults to Details.
 */
package de.obvovan.stern.ui.home

data class ArticleNavArgs(
    val showMockedData: Boolean = false,
    val linkUrl: String? = null,
    val isBookmarked: Boolean? = null,
    val isDismissible: Boolean? = null,
    val contentScreenType: ContentScreenType = ContentScreenType.Details,
)
