/*
 * Implements all three animation callbacks as empty no-ops, so implementers override only the ones
 * they need.
 */
package de.cyletra.vp2gen.interfaces

import android.view.animation.Animation

internal interface DefaultAnimationListener : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}
    override fun onAnimationEnd(animation: Animation?) {}
    override fun onAnimationRepeat(animation: Animation?) {}
}
