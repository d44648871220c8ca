/*
 * Keeps one shared composable lambda for the headline, created once with a fixed key and tracking
 * off. An internal property exposes it again as a (Composer, Int) function.
 */
package de.obvovan.stern.ui.common.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import lambdas.IndexedComposableLambda

/**
 * Composable lambdas of the headline file, kept as singletons.
 */
object `ComposableSingletons$HeadlineKt` {
    @JvmField
    val headlineLambda: ComposableLambda = composableLambdaInstance(-909793943, false, IndexedComposableLambda(29))

    /**
     * Returns the same headlineLambda instance, only retyped.
     */
    @Suppress("UNCHECKED_CAST")
    internal val `lambda$-909793943`: Function2<Composer, Int, Unit>
        get() = headlineLambda as Function2<Composer, Int, Unit>
}
