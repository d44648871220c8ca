/*
 * Lists the kinds of content screen the home UI distinguishes.
 */
package de.obvovan.stern.ui.home

enum class ContentScreenType {
    Home,
    MyStern,
    Details,
    Settings,
    Toc,
    BookmarkList,
    Discover,
    ;
}
