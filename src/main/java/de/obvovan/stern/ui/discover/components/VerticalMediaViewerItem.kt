/*
 * Composes the list item that shows the end message and, when the item enters composition, starts
 * a coroutine effect built around triggerObserver. The effect is keyed on Unit, so it launches
 * once per entry into composition and is not restarted by recomposition. The item is drawn with
 * the given dimensions.
 */
package de.obvovan.stern.ui.discover.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import de.obvovan.stern.ui.common.theme.model.AppDimensions

import kotlinx.coroutines.CoroutineScope

class VerticalMediaViewerItem(
	val triggerObserver: Function0<Unit>,
	val dimensions: AppDimensions,
) : Function3<LazyItemScope, Composer, Int, Unit> {
	override fun invoke(scope: LazyItemScope, composer: Composer, dirty: Int) {
		if (composer.shouldExecute((dirty and 0x11) != 16, dirty and 1)) {
			if (isTraceInProgress()) {
				traceEventStart(
					1874726102,
					dirty,
					-1,
					"de.obvovan.stern.ui.discover.components.VerticalMediaViewer.<anonymous>.<anonymous>.<anonymous> (VerticalMediaViewer.kt:176)"
				)
			}
			// rememberUpdatedState returns the same State object on every recomposition while
			// updating its value. Because of that, changed stays false and the effect object is
			// not rebuilt when a new triggerObserver arrives.
			val currentTriggerObserver = rememberUpdatedState(triggerObserver, composer, 0)
			val key = Unit
			val changed = composer.changed(currentTriggerObserver)
			var effect = composer.rememberedValue()
			if (changed || effect === Composer.Empty) {
				effect = VerticalMediaViewerEffect(currentTriggerObserver, null)
				composer.updateRememberedValue(effect)
			}
			LaunchedEffect(
				key,
				effect as suspend CoroutineScope.() -> Unit,
				composer,
				6,
			)
			EndMessage(dimensions, composer, AppDimensions.`$stable`)
			if (isTraceInProgress()) {
				traceEventEnd()
			}
		} else {
			composer.skipToGroupEnd()
		}
	}
}
