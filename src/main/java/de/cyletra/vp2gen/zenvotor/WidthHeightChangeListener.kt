package de.cyletra.vp2gen.zenvotor

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
class WidthHeightChangeListener(private val callback: () -> Unit) : View.OnLayoutChangeListener {

    /**
     * Fires only when width or height changes. A pure move, such as left 0→10 with right 100→110,
     * is ignored.
     */
    override fun onLayoutChange(
        view: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Without a view the size change cannot be ruled out, so the callback fires as well.
        if (view == null || view.height != (oldBottom - oldTop) || view.width != (oldRight - oldLeft)) {
            callback()
        }
    }
}
