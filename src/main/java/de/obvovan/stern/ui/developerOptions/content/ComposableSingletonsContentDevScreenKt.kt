/*
 * Builds three shared composable lambdas for the content developer screen once, when the object
 * initializes, and hands them out through typed accessors. Each is made by
 * composableLambdaInstance with a fixed key and tracked set to false. The LambdaDispatcher block
 * is read as (Composer, Int) content, and the two ComposableLambdaDispatcher blocks are read as
 * RowScope content.
 */
package de.obvovan.stern.ui.developerOptions.content

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import app.player.controls.ComposableLambdaDispatcher
import de.obvovan.stern.ui.common.di.LambdaDispatcher

/**
 * Singleton composable lambdas of the content developer screen.
 */
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$ContentDevScreenKt` {
	@JvmField
	val lambda0: ComposableLambda = composableLambdaInstance(
		key = -841109769,
		tracked = false,
		block = LambdaDispatcher(5)
	)

	@JvmField
	val lambda1: ComposableLambda = composableLambdaInstance(
		key = -660021379,
		tracked = false,
		block = ComposableLambdaDispatcher(14)
	)

	@JvmField
	val lambda2: ComposableLambda = composableLambdaInstance(
		key = -862461146,
		tracked = false,
		block = ComposableLambdaDispatcher(15)
	)

	/**
	 * Named after the key of lambda1, -660021379. The cast is unchecked, so a wrong arity is not
	 * caught by this getter.
	 */
	internal val `lambda$-660021379`: Function3<RowScope, Composer, Int, Unit>
		get() = lambda1 as Function3<RowScope, Composer, Int, Unit>

	internal val `lambda$-841109769`: Function2<Composer, Int, Unit>
		get() = lambda0 as Function2<Composer, Int, Unit>

	internal val `lambda$-862461146`: Function3<RowScope, Composer, Int, Unit>
		get() = lambda2 as Function3<RowScope, Composer, Int, Unit>
}
