/*
 * Provides one untracked composable lambda for the empty bookmark layout, built from
 * ComposableLambdaDispatcher(26) under key 965085069. It is exposed through an accessor named
 * after that key as RowScope content, that is, a function taking RowScope, Composer and Int.
 */
package de.obvovan.stern.ui.home.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import app.player.controls.ComposableLambdaDispatcher

/**
 * Singleton composable lambda of the empty bookmark layout.
 */
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$EmptyBookmarkLayoutKt` {
	@JvmField
	val lambda: ComposableLambda = composableLambdaInstance(
		key = 965085069,
		tracked = false,
		block = ComposableLambdaDispatcher(26)
	)

	internal val `lambda$965085069`: Function3<RowScope, Composer, Int, Unit>
		get() = lambda as Function3<RowScope, Composer, Int, Unit>
}
