/*
 * Navigation arguments for the MySternScreen destination; every field is optional, and
 * contentScreenType defaults to MyStern.
 */
package de.obvovan.stern.ui.home

data class MySternNavArgs constructor(
    val showMockedData: Boolean = false,
    val linkUrl: String? = null,
    val isBookmarked: Boolean? = null,
    val isDismissible: Boolean? = null,
    val contentScreenType: ContentScreenType = ContentScreenType.MyStern,
)
