package de.obvovan.stern.ui.common.window

/**
 * Window type used to style layouts for each size.
 */
sealed class WindowType {
    /**
     * Being sealed, these three objects let `when` stay exhaustive without an else branch.
     */
    data object Compact : WindowType()
    data object Medium : WindowType()
    data object Expanded : WindowType()
}
