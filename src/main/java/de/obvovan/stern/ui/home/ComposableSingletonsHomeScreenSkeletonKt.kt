/*
 * Creates one untracked composable lambda for the home screen skeleton from LambdaDispatcher(28)
 * under key 2002515004. It is built once, and the accessor named after that key returns it as
 * (Composer, Int) content.
 */
package de.obvovan.stern.ui.home

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import de.obvovan.stern.ui.common.di.LambdaDispatcher

/**
 * Singleton composable lambda of the home screen skeleton.
 */
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$HomeScreenSkeletonKt` {
	@JvmField
	val lambda: ComposableLambda = composableLambdaInstance(
		key = 2002515004,
		tracked = false,
		block = LambdaDispatcher(28)
	)

	internal val `lambda$2002515004`: Function2<Composer, Int, Unit>
		get() = lambda as Function2<Composer, Int, Unit>
}
