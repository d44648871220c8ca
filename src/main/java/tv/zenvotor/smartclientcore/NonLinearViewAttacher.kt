/*
 * Adds the shared ad view to the container, or returns null and changes nothing when no view is
 * set.
 */
package tv.zenvotor.smartclientcore

import android.view.View
import android.view.ViewGroup
import kotlin.jvm.internal.Ref

internal class NonLinearViewAttacher(
    private val adView: Ref.ObjectRef<View?>,
    private val adContainer: ViewGroup
) {
    suspend operator fun invoke() = adView.element?.let { adContainer.addView(it) }
}
