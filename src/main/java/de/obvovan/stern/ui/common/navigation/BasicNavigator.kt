/*
 * Declares back and up navigation, each paired with a check for whether it is possible.
 */
package de.obvovan.stern.ui.common.navigation

interface BasicNavigator {
    fun navigateBack()
    fun navigateUp()
    fun canNavigateBack(): Boolean
    fun canNavigateUp(): Boolean
}
