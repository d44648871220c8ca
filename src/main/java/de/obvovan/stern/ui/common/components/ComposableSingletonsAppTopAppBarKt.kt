/*
 * Holds four composable lambdas as single shared instances. Each is made once by
 * composableLambdaInstance with a fixed key and tracking off, and wraps an IndexedComposableLambda
 * or IndexedRowScopeLambda built from a number. The internal properties named after each key
 * return those same instances cast to plain function types.
 */
package de.obvovan.stern.ui.common.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import lambdas.IndexedComposableLambda
import rowlambdas.IndexedRowScopeLambda

/**
 * Composable lambdas of the app bar file, kept as singletons.
 */
object `ComposableSingletons$AppTopAppBarKt` {
    @JvmField
    val contentLambda: ComposableLambda = composableLambdaInstance(111322431, false, IndexedComposableLambda(26))

    @JvmField
    val actionsLambda: ComposableLambda = composableLambdaInstance(-616781864, false, IndexedComposableLambda(27))

    @JvmField
    val navIconLambda: ComposableLambda = composableLambdaInstance(-1376901532, false, IndexedComposableLambda(28))

    /**
     * This is the only one with a RowScope receiver, so its getter casts to Function3 instead of
     * Function2.
     */
    @JvmField
    val rowActionsLambda: ComposableLambda = composableLambdaInstance(-230086458, false, IndexedRowScopeLambda(10))

    /**
     * The getter adds no wrapper and returns the very object stored in navIconLambda, cast to the
     * (Composer, Int) function type.
     */
    @Suppress("UNCHECKED_CAST")
    internal val `lambda$-1376901532`: Function2<Composer, Int, Unit>
        get() = navIconLambda as Function2<Composer, Int, Unit>

    @Suppress("UNCHECKED_CAST")
    internal val `lambda$-230086458`: Function3<RowScope, Composer, Int, Unit>
        get() = rowActionsLambda as Function3<RowScope, Composer, Int, Unit>

    @Suppress("UNCHECKED_CAST")
    internal val `lambda$-616781864`: Function2<Composer, Int, Unit>
        get() = actionsLambda as Function2<Composer, Int, Unit>

    @Suppress("UNCHECKED_CAST")
    internal val `lambda$111322431`: Function2<Composer, Int, Unit>
        get() = contentLambda as Function2<Composer, Int, Unit>
}
