/*
 * Detaches a view from its parent, and returns null if the parent isn't a ViewGroup.
 */
@file:JvmName("WebViewStoreKt")

package de.obvovan.stern.ui.common.components.webview

import android.view.View
import android.view.ViewGroup

fun View.removeFromParent(): Unit? {
    return (parent as? ViewGroup)?.removeView(this)
}
