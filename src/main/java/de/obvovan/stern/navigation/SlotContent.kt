/*
 * Provides two composable slot bodies selected by kind, each run with the scope, Composer and
 * change flags passed as its three arguments. Kind 0 fills a RowScope with one NavigationBarItem
 * per BottomScreens entry. It marks the tab whose route matches the current destination's
 * hierarchy, reports that tab to analytics and hands clicks to the content callback. Any other
 * kind fills a ColumnScope with bottom sheet content, providing target as the modal dismiss
 * handler, so target and content change meaning with kind.
 */
package de.obvovan.stern.navigation

import app.actions.MixedArgsCall
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.pullrefresh.f
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.navigation.NavController
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.compose.currentBackStackEntryAsState
import com.startapp.sdk.internal.B
import de.obvovan.stern.ui.common.LocalModalDismissHandler
import de.obvovan.stern.ui.common.theme.AppTheme
import de.selleza.analytics.AnalyticsTrackerFactory

class SlotContent(
    private val target: Any?,
    private val content: Function<*>,
    private val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val receiver = p1 as RowScope
                val composer = p2 as Composer
                val intValue = p3 as Int
                // Runs the composable body with the composer handed in by the caller.
                val body: @Composable RowScope.() -> Unit = {
                    val navController = target as NavController
                    val homeScreenNav =
                        navController.currentBackStackEntryAsState().value?.destination
                    for (screen in BottomScreens.screens) {
                        // A tab is selected when the current destination or any parent graph has a
                        // route equal to the qualified class name of screen.route; with no back
                        // stack entry, every tab is unselected.
                        val isSelected =
                            homeScreenNav?.hierarchy?.any {
                                it.route == screen.route::class.qualifiedName
                            } ?: false
                        // This runs during composition, so the tab is reported again on every
                        // recomposition while it stays selected.
                        if (isSelected) {
                            AnalyticsTrackerFactory.getInstance().appAnalyticsTracker
                                .setCurrentTab(screen.trackedName)
                        }
                        // The semantics block is remembered per screen, so the same instance is
                        // reused across recompositions.
                        val tags =
                            Modifier.semantics(
                                mergeDescendants = false,
                                properties = remember(screen) { B(screen, 9) },
                            )
                        val colors =
                            NavigationBarItemDefaults.colors(
                                selectedIconColor = AppTheme.sternColorsPalette.txtBrand500Variant,
                                selectedTextColor = AppTheme.sternColorsPalette.txtBrand500Variant,
                                indicatorColor = AppTheme.sternColorsPalette.bgBrand100,
                                unselectedIconColor = AppTheme.sternColorsPalette.txtSubtle400,
                                unselectedTextColor = AppTheme.sternColorsPalette.txtSubtle500,
                            )
                        val onClickHandler = content as Function2<*, *, *>
                        // Keyed on the handler, screen and selection, so a new click action is
                        // built whenever a tab's selection flips.
                        val onClickFun =
                            remember(onClickHandler, screen, isSelected) {
                                MixedArgsCall(onClickHandler, isSelected, 5, screen)
                            }
                        // The icon reuses ContentLambda kind 0, which picks the selected or
                        // unselected drawable of this screen.
                        receiver.NavigationBarItem(
                            selected = isSelected,
                            onClick = onClickFun,
                            icon = { ContentLambda(isSelected, screen, 0).invoke(currentComposer, 0) },
                            modifier = tags,
                            label = { f(screen, 5).invoke(currentComposer, 0) },
                            colors = colors,
                        )
                    }
                }
                (body as Function3<RowScope, Composer, Int, Unit>).invoke(receiver, composer, intValue)
            }

            else -> {
                // In this branch, target must be a Function0<Unit> and content a Function3;
                // otherwise the casts fail with ClassCastException.
                val receiver = p1 as ColumnScope
                val composer = p2 as Composer
                val intValue = p3 as Int
                // Runs the composable body with the composer handed in by the caller.
                val body: @Composable ColumnScope.() -> Unit = {
                    CompositionLocalProvider(
                        LocalModalDismissHandler provides target as Function0<Unit>,
                    ) {
                        // Anything inside the sheet content that reads LocalModalDismissHandler
                        // receives target.
                        BottomSheetContentLambda(content as Function3<*, *, *, *>, receiver)
                            .invoke(currentComposer, 0)
                    }
                }
                (body as Function3<ColumnScope, Composer, Int, Unit>).invoke(receiver, composer, intValue)
            }
        }
        // Both kinds return Unit; the value is there only to satisfy the Function3 return type.
        return Unit
    }
}
