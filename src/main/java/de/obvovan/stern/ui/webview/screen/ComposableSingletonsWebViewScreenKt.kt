/*
 * Builds two composable lambdas once, as object fields, from ComposeLambdaDispatcher and casts
 * each to a plain (Composer, Int) -> Unit function.
 */
package de.obvovan.stern.ui.webview.screen

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

import de.obvovan.stern.ui.teasers.gallery.ComposeLambdaDispatcher

// Shared composable lambdas for the web view screen, created once and reused.
object ComposableSingletonsWebViewScreenKt {

    /**
     * False marks the lambda as untracked, and the cast is unchecked because the runtime lambda
     * returns Any?.
     */
    @Suppress("UNCHECKED_CAST")
    internal val screenLambdaOne: (Composer, Int) -> Unit =
        composableLambdaInstance(-300199144, false, ComposeLambdaDispatcher(1)) as (Composer, Int) -> Unit

    /**
     * Differs from screenLambdaOne only in its key and dispatcher argument.
     */
    @Suppress("UNCHECKED_CAST")
    internal val screenLambdaTwo: (Composer, Int) -> Unit =
        composableLambdaInstance(-769577587, false, ComposeLambdaDispatcher(2)) as (Composer, Int) -> Unit
}
