/*
 * Detaches a view from its parent, and yields null when that parent is not a ViewGroup.
 */
package de.obvovan.stern.ui.common.extensions

import android.view.View
import android.view.ViewGroup

fun View.removeFromParent(): Unit? {
    return (this.parent as? ViewGroup)?.removeView(this)
}
