package de.obvovan.stern.ui.common.extensions

import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import de.obvovan.implementation.OneLogger

/**
 * Shared by every NavController in the process, so the 500 ms cooldown is global, not per
 * controller.
 */
private var lastNavigationTime = 0L

/** True while a deep link's content follows its tab switch (see [followUp]). */
private var followingUp = false

/**
 * Runs [step] past the checks of [canNavigate] when [follows]: a deep link's content, which lands
 * on top of the tab the link has just switched to, would be dropped by the cooldown that switch
 * started and by the tab's entry, not yet resumed. Taps stay throttled.
 */
fun followUp(follows: Boolean, step: () -> Unit) {
    followingUp = follows
    try {
        step()
    } finally {
        followingUp = false
    }
}

/**
 * Provides a safe or throttled way to navigate to a specific route within the [NavController].
 * Prevents double-clicks, ensures the app isn't navigating while the screen is in the background,
 * and catches navigation exceptions that might occur if the graph state is invalid.
 *
 * @param route The destination route string (e.g., "home", "settings").
 * @param builder Optional [NavOptionsBuilder] to define navigation behavior.
 */
fun NavController.navigateWithDelay(route: String, builder: (NavOptionsBuilder.() -> Unit)? = null) {
    // A throttled or backgrounded call is dropped, not queued for later.
    if (!canNavigate()) return

    try {
        if (builder != null) {
            this.navigate(route, builder)
        } else {
            this.navigate(route)
        }
    } catch (e: Exception) {
        // Failures such as an unknown route are logged and swallowed; the caller gets no signal.
        OneLogger.logger?.e("Navigation", "Safe navigation failed: $route", e, true)
    }
}

/**
 * Provides a safe or throttled for type-safe routes in Navigation Compose.
 * Prevents double-clicks, ensures the app isn't navigating while the screen is in the background,
 * and catches navigation exceptions that might occur if the graph state is invalid.
 *
 * @param route The destination route object.
 * @param builder Optional [NavOptionsBuilder] to define navigation behavior (e.g., popUpTo).
 */
fun NavController.navigateWithDelay(route: Any, builder: (NavOptionsBuilder.() -> Unit)? = null) {
    if (!canNavigate()) return

    try {
        if (builder != null) {
            this.navigate(route, builder)
        } else {
            this.navigate(route)
        }
    } catch (e: Exception) {
        OneLogger.logger?.e("Navigation", "Safe navigation failed: $route", e, true)
    }
}

/**
 * Checks if the Navigation component is currently in a valid state to respond to navigation events.
 * This checks for two main conditions:
 * 1. The current time relative to the last allowed navigation time (Cooldown).
 * 2. The current lifecycle state of the topmost back stack entry.
 *
 */
private fun NavController.canNavigate(): Boolean {
    if (followingUp) return true

    // 1. Rapid Click Check (Debounce)
    val now = SystemClock.elapsedRealtime()
    // elapsedRealtime is monotonic, so wall-clock changes can't skew this; a call 499 ms after the
    // last accepted one is rejected.
    if (now - lastNavigationTime < 500L) {
        OneLogger.logger?.d("Navigation", "Ignored rapid navigation event (Throttled)", false)
        return false
    }

    // 2. Lifecycle Check
    // Navigation is only allowed while the current entry is resumed.
    val entry = this.currentBackStackEntry
    // A null entry, before any destination exists, passes this check.
    if (entry != null && entry.lifecycle.currentState != Lifecycle.State.RESUMED) {
        OneLogger.logger?.e("Navigation", "Ignored navigation from not RESUMED state", null, true)
        return false
    }

    // Only accepted calls restart the cooldown, and they restart it before navigate runs, so a
    // failed navigation still blocks for 500 ms.
    lastNavigationTime = now
    return true
}
