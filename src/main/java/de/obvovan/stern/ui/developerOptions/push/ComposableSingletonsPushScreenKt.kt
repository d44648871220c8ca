/*
 * Keeps seven shared composable lambdas for the push screen, created once at object initialization
 * with fixed keys and tracking off. Five of them wrap LambdaDispatcher blocks 18 to 22 and are
 * read as (Composer, Int) content. lambda1 and lambda6 wrap ComposableLambdaDispatcher blocks and
 * are read as RowScope content. Field order does not follow the numbers: lambda1 sits between the
 * LambdaDispatcher fields for 18 and 19.
 */
package de.obvovan.stern.ui.developerOptions.push

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import app.player.controls.ComposableLambdaDispatcher
import de.obvovan.stern.ui.common.di.LambdaDispatcher

/**
 * Singleton composable lambdas of the push screen.
 */
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$PushScreenKt` {
	@JvmField
	val lambda0: ComposableLambda = composableLambdaInstance(
		key = -829653450,
		tracked = false,
		block = LambdaDispatcher(18)
	)

	/**
	 * Passes 21, as lambda4 also does, but to ComposableLambdaDispatcher instead of
	 * LambdaDispatcher. Its accessor casts it to Function3, not Function2.
	 */
	@JvmField
	val lambda1: ComposableLambda = composableLambdaInstance(
		key = -1715740442,
		tracked = false,
		block = ComposableLambdaDispatcher(21)
	)

	@JvmField
	val lambda2: ComposableLambda = composableLambdaInstance(
		key = 1406045451,
		tracked = false,
		block = LambdaDispatcher(19)
	)

	@JvmField
	val lambda3: ComposableLambda = composableLambdaInstance(
		key = -1435464126,
		tracked = false,
		block = LambdaDispatcher(20)
	)

	@JvmField
	val lambda4: ComposableLambda = composableLambdaInstance(
		key = 380023363,
		tracked = false,
		block = LambdaDispatcher(21)
	)

	@JvmField
	val lambda5: ComposableLambda = composableLambdaInstance(
		key = -2099456444,
		tracked = false,
		block = LambdaDispatcher(22)
	)

	@JvmField
	val lambda6: ComposableLambda = composableLambdaInstance(
		key = -460826750,
		tracked = false,
		block = ComposableLambdaDispatcher(22)
	)

	/**
	 * Each accessor casts without a check, so if a lambda does not match the arity its accessor
	 * expects, the getter will not catch it.
	 */
	internal val `lambda$-1435464126`: Function2<Composer, Int, Unit>
		get() = lambda3 as Function2<Composer, Int, Unit>

	internal val `lambda$-1715740442`: Function3<RowScope, Composer, Int, Unit>
		get() = lambda1 as Function3<RowScope, Composer, Int, Unit>

	internal val `lambda$-2099456444`: Function2<Composer, Int, Unit>
		get() = lambda5 as Function2<Composer, Int, Unit>

	internal val `lambda$-460826750`: Function3<RowScope, Composer, Int, Unit>
		get() = lambda6 as Function3<RowScope, Composer, Int, Unit>

	internal val `lambda$-829653450`: Function2<Composer, Int, Unit>
		get() = lambda0 as Function2<Composer, Int, Unit>

	internal val `lambda$1406045451`: Function2<Composer, Int, Unit>
		get() = lambda2 as Function2<Composer, Int, Unit>

	internal val `lambda$380023363`: Function2<Composer, Int, Unit>
		get() = lambda4 as Function2<Composer, Int, Unit>
}
