/*
 * Creates one untracked composable lambda for the discover screen skeleton from
 * LambdaDispatcher(25) under key -1993519960. It is built once and reused, and its accessor, named
 * after that key, exposes it as (Composer, Int) content.
 */
package de.obvovan.stern.ui.discover

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import de.obvovan.stern.ui.common.di.LambdaDispatcher

/**
 * Singleton composable lambda of the discover screen skeleton.
 */
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$DiscoverScreenSkeletonKt` {
	@JvmField
	val lambda: ComposableLambda = composableLambdaInstance(
		key = -1993519960,
		tracked = false,
		block = LambdaDispatcher(25)
	)

	internal val `lambda$-1993519960`: Function2<Composer, Int, Unit>
		get() = lambda as Function2<Composer, Int, Unit>
}
