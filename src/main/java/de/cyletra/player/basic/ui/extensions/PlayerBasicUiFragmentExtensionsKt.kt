/*
 * Adds fullscreen behavior to a PlayerBasicUIFragment by moving the fragment's view into a
 * fullscreen Dialog and back again. A listener registered on fullscreenController sends each mode
 * change to the local toggleFullscreen, which does its work in a coroutine on the main dispatcher.
 * Entering hides the system bars, can force landscape, and detaches the view while remembering its
 * parent. Leaving restores the bars and orientation, puts the view back into that parent and
 * clears the state. Three captured variables carry the dialog, view and parent between calls, and
 * a lifecycle observer clears them on destroy.
 */
package de.cyletra.player.basic.ui.extensions

import android.app.Dialog
import android.content.pm.ActivityInfo
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import de.cyletra.player.basic.ui.PlayerBasicUIFragment
import de.cyletra.player.basic.ui.interfaces.FullscreenModeChangedListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * When forceLandscape is true, entering fullscreen sets landscape, but leaving always resets the
 * orientation to SCREEN_ORIENTATION_USER.
 */
fun PlayerBasicUIFragment.withBasicFullscreenBehavior(forceLandscape: Boolean = false) {
    // These are set while entering fullscreen and cleared on leaving or on destroy.
    var fullScreenDialog: Dialog? = null
    var playerBasicUiView: View? = null
    var playerRootView: ViewGroup? = null

    // Dismissing the dialog here keeps it from outliving the fragment, and the view references are
    // dropped.
    lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) {
            fullScreenDialog?.dismiss()
            fullScreenDialog = null
            playerBasicUiView = null
            playerRootView = null
        }
    })

    // This is a local function, so the dialog's back-key listener can call it to leave fullscreen.
    fun toggleFullscreen(isFullscreen: Boolean) {
        if (isFullscreen) {
            CoroutineScope(Dispatchers.Main).launch {
                if (forceLandscape)
                    this@withBasicFullscreenBehavior.activity?.requestedOrientation =
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

                // Content may draw behind the system bars, which stay hidden and reappear only
                // briefly after a swipe.
                WindowCompat.setDecorFitsSystemWindows(requireActivity().window, false)
                WindowInsetsControllerCompat(requireActivity().window, requireView()).let {
                    it.systemBarsBehavior =
                        WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                    it.hide(WindowInsetsCompat.Type.systemBars())
                }

                fullScreenDialog = requireContext().let {
                    Dialog(
                        it,
                        android.R.style.Theme_Black_NoTitleBar_Fullscreen
                    ).apply {
                        // Back key leaves fullscreen instead of just closing the dialog
                        setOnKeyListener { _, keyCode, event ->
                            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                                toggleFullscreen(false)
                                true
                            } else {
                                false
                            }
                        }
                    }
                }

                // The dialog has its own window, so its bars must be hidden separately from the
                // activity's.
                fullScreenDialog?.window
                    ?.let {
                        WindowCompat.getInsetsController(
                            it,
                            it.decorView
                        )
                            .hide(WindowInsetsCompat.Type.systemBars())
                    }

                // The parent is saved before removal so that leaving can restore it, and a view
                // must be detached before another container can take it.
                playerBasicUiView = this@withBasicFullscreenBehavior.view
                playerRootView = playerBasicUiView?.parent as? ViewGroup
                (playerBasicUiView?.parent as? ViewGroup)?.removeView(playerBasicUiView)
                // Without a fragment view, the dialog is created but never shown.
                val contentView = playerBasicUiView ?: return@launch
                fullScreenDialog?.addContentView(
                    contentView,
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )
                fullScreenDialog?.show()
            }
        } else {
            CoroutineScope(Dispatchers.Main).launch {
                // If fullscreen was never entered, there is nothing to undo, so repeated leave
                // requests do nothing.
                if (fullScreenDialog == null) return@launch

                this@withBasicFullscreenBehavior.activity?.requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_USER

                WindowCompat.setDecorFitsSystemWindows(requireActivity().window, true)
                WindowInsetsControllerCompat(
                    requireActivity().window,
                    requireActivity().window.decorView
                ).let {
                    it.systemBarsBehavior =
                        WindowInsetsControllerCompat.BEHAVIOR_DEFAULT
                    it.show(WindowInsetsCompat.Type.systemBars())
                }

                (playerBasicUiView?.parent as ViewGroup).removeView(playerBasicUiView)
                playerRootView?.addView(playerBasicUiView)
                // Any listener callback this triggers runs in a later coroutine, after the dialog
                // is cleared, so the guard above stops it.
                fullscreenController.setFullscreen(false)
                fullScreenDialog?.dismiss()
                playerBasicUiView = null
                playerRootView = null
                fullScreenDialog = null
            }
        }
    }

    fullscreenController.setFullscreenModeChangedListener(object :
        FullscreenModeChangedListener {
        override fun onFullscreenModeChanged(isFullscreen: Boolean) {
            toggleFullscreen(isFullscreen)
        }
    })
}
