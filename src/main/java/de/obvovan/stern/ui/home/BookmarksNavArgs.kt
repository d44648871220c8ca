/*
 * Navigation arguments shaped like ArticleNavArgs, but contentScreenType defaults to BookmarkList
 * instead of Details.
 */
package de.obvovan.stern.ui.home

data class BookmarksNavArgs(
    val showMockedData: Boolean = false,
    val linkUrl: String? = null,
    val isBookmarked: Boolean? = null,
    val isDismissible: Boolean? = null,
    val contentScreenType: ContentScreenType = ContentScreenType.BookmarkList,
)
