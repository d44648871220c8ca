/*
 * Holds nine composable lambdas for the image loading screen, each built once when the object is
 * first accessed and then shared by every caller. lambda0 to lambda6 wrap LambdaDispatcher blocks
 * numbered 10 to 16 and are exposed as (Composer, Int) functions. lambda7 and lambda8 wrap
 * ComposableLambdaDispatcher blocks 17 and 18 and are exposed as RowScope functions. Each accessor
 * is named after the key of the lambda it returns, so lookups go by key, not by field index.
 */
package de.obvovan.stern.ui.developerOptions.imageLoading

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import app.player.controls.ComposableLambdaDispatcher
import de.obvovan.stern.ui.common.di.LambdaDispatcher

/**
 * Singleton composable lambdas of the image loading screen.
 */
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$ImageLoadingScreenKt` {
	/**
	 * Because tracked is false, the instance does not record the scopes that read it. Its key,
	 * -200146702, is also the suffix of its accessor's name.
	 */
	@JvmField
	val lambda0: ComposableLambda = composableLambdaInstance(
		key = -200146702,
		tracked = false,
		block = LambdaDispatcher(10)
	)

	@JvmField
	val lambda1: ComposableLambda = composableLambdaInstance(
		key = 1860717160,
		tracked = false,
		block = LambdaDispatcher(11)
	)

	@JvmField
	val lambda2: ComposableLambda = composableLambdaInstance(
		key = 931129631,
		tracked = false,
		block = LambdaDispatcher(12)
	)

	@JvmField
	val lambda3: ComposableLambda = composableLambdaInstance(
		key = 532416864,
		tracked = false,
		block = LambdaDispatcher(13)
	)

	@JvmField
	val lambda4: ComposableLambda = composableLambdaInstance(
		key = 133704097,
		tracked = false,
		block = LambdaDispatcher(14)
	)

	@JvmField
	val lambda5: ComposableLambda = composableLambdaInstance(
		key = -265008670,
		tracked = false,
		block = LambdaDispatcher(15)
	)

	@JvmField
	val lambda6: ComposableLambda = composableLambdaInstance(
		key = -663721437,
		tracked = false,
		block = LambdaDispatcher(16)
	)

	/**
	 * This is the first of the two lambdas here that its accessor reads with a leading RowScope
	 * argument, through a Function3 cast.
	 */
	@JvmField
	val lambda7: ComposableLambda = composableLambdaInstance(
		key = -528527454,
		tracked = false,
		block = ComposableLambdaDispatcher(17)
	)

	@JvmField
	val lambda8: ComposableLambda = composableLambdaInstance(
		key = 27920537,
		tracked = false,
		block = ComposableLambdaDispatcher(18)
	)

	/**
	 * The accessors are ordered by their key text, not by field. So lambda$-200146702 returns
	 * lambda0, while the next one, lambda$-265008670, returns lambda5.
	 */
	internal val `lambda$-200146702`: Function2<Composer, Int, Unit>
		get() = lambda0 as Function2<Composer, Int, Unit>

	internal val `lambda$-265008670`: Function2<Composer, Int, Unit>
		get() = lambda5 as Function2<Composer, Int, Unit>

	internal val `lambda$-528527454`: Function3<RowScope, Composer, Int, Unit>
		get() = lambda7 as Function3<RowScope, Composer, Int, Unit>

	internal val `lambda$-663721437`: Function2<Composer, Int, Unit>
		get() = lambda6 as Function2<Composer, Int, Unit>

	internal val `lambda$133704097`: Function2<Composer, Int, Unit>
		get() = lambda4 as Function2<Composer, Int, Unit>

	internal val `lambda$1860717160`: Function2<Composer, Int, Unit>
		get() = lambda1 as Function2<Composer, Int, Unit>

	internal val `lambda$27920537`: Function3<RowScope, Composer, Int, Unit>
		get() = lambda8 as Function3<RowScope, Composer, Int, Unit>

	internal val `lambda$532416864`: Function2<Composer, Int, Unit>
		get() = lambda3 as Function2<Composer, Int, Unit>

	internal val `lambda$931129631`: Function2<Composer, Int, Unit>
		get() = lambda2 as Function2<Composer, Int, Unit>
}
