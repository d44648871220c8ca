/*
 * Works as an ad event callback: any event it gets is logged, and the current non-linear ad view,
 * if one is set, is removed from the container.
 */
package tv.zenvotor.smartclientcore

import android.view.View
import android.view.ViewGroup
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref
import tv.zenvotor.smartclientcore.interfaces.AdEvent

internal class NonLinearFinishListener(
    private val scope: CoroutineScope,
    private val adView: Ref.ObjectRef<View?>,
    private val adContainer: ViewGroup
) : (AdEvent) -> Unit {
    override fun invoke(event: AdEvent) {
        scope.log { "the nonlinear ad finished" }
        adView.element?.also { adContainer.removeView(it) }
    }
}
