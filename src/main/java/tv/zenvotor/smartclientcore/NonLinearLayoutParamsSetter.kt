/*
 * Makes the shared non-linear ad view fill its parent in both dimensions, and does nothing while
 * the view reference is still null.
 */
package tv.zenvotor.smartclientcore

import android.view.View
import android.view.ViewGroup
import kotlin.jvm.internal.Ref

internal class NonLinearLayoutParamsSetter(private val adView: Ref.ObjectRef<View?>) {

    suspend operator fun invoke() {
        adView.element?.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }
}
