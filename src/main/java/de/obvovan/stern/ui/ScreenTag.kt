package de.obvovan.stern.ui

/**
 * Test tags of the app's screen parts.
 */
object ScreenTag {
    const val BOTTOM_NAVIGATION = "bottomNavigation"
}
