/*
 * Supplies NavOptionsBuilder lambdas that turn on launchSingleTop, plus a fallback predicate that
 * always returns true.
 */
package de.obvovan.stern.navigation

import androidx.navigation.NavOptionsBuilder

/**
 * Kinds 0 through 6 behave identically, and any other kind ignores its argument.
 */
class SingleTopNavOptions(
    private val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            // With launchSingleTop, navigating to a destination already at the top of the back
            // stack reuses it instead of pushing a second copy; p1 must be a NavOptionsBuilder,
            // and the branch returns Unit.
            0 -> {
                val builder = p1 as NavOptionsBuilder
                builder.launchSingleTop = true
                Unit
            }
            1 -> {
                val builder = p1 as NavOptionsBuilder
                builder.launchSingleTop = true
                Unit
            }
            2 -> {
                val builder = p1 as NavOptionsBuilder
                builder.launchSingleTop = true
                Unit
            }
            3 -> {
                val builder = p1 as NavOptionsBuilder
                builder.launchSingleTop = true
                Unit
            }
            4 -> {
                val builder = p1 as NavOptionsBuilder
                builder.launchSingleTop = true
                Unit
            }
            5 -> {
                val builder = p1 as NavOptionsBuilder
                builder.launchSingleTop = true
                Unit
            }
            6 -> {
                val builder = p1 as NavOptionsBuilder
                builder.launchSingleTop = true
                Unit
            }
            // Accepts every sheet value change.
            else -> true
        }
}
