/*
 * Builds the activity's content. Outside prod release builds, the given layout is inflated inside
 * a debug drawer assembled from titled tool modules. In prod release builds, the layout is set
 * directly as the content view. The image viewer module hosts a Compose screen in a ComposeView
 * under the app theme. A suspending helper turns a list dialog's callbacks into a single coroutine
 * result.
 */
package de.qualatra.newsapp.features.debugdrawer

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView

import au.com.gridstone.debugdrawer.DebugDrawer
import au.com.gridstone.debugdrawer.DebugDrawerModule
import au.com.gridstone.debugdrawer.DeviceInfoModule

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import de.qualatra.newsapp.MainActivity
import de.qualatra.newsapp.common.environment
import de.qualatra.newsapp.common.isProdReleaseBuild
import de.qualatra.newsapp.common.log
import de.qualatra.newsapp.ui.theme.GJNewsAppTheme

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Either branch ends with the layout shown, so this replaces a direct setContentView call; in the
 * drawer branch the layout becomes a child of the container returned by buildMainContainer.
 */
fun MainActivity.setupDebugDrawer(layoutId: Int) {
    if (!isProdReleaseBuild()) {
        // Each addSectionTitle call is paired with the addModule call right after it, so the title
        // heads that module.
        val result = DebugDrawer.with(this)
            .addSectionTitle("Device information")
            .addModule(DeviceInfoModule())

            .addSectionTitle("URL override")
            .addModule(UrlOverrideModule(this))

            .addSectionTitle("Open URL page")
            .addModule(UrlNavigationModule(remoteConfig))

            .addSectionTitle("Push notification test")
            .addModule(PushNotificationModule())

            .addSectionTitle("Image viewer")
            .addModule(photoViewerModule())

            .addSectionTitle("Show consent layer")
            .addModule(ShowConsentLayerMeModule(this))

            .addSectionTitle("Webview Console")
            .addModule(WebViewConsoleModule())

            // trigger crash
            .addSectionTitle("Force crash")
            .addModule(CrashMeModule())

            // End. Finish the set up.
            .buildMainContainer()

        // Inflate the layout into the drawer's main container
        layoutInflater.inflate(layoutId, result, true)
    } else {
        setContentView(layoutId)
    }
}

/**
 * The parent's context is used both to create the ComposeView and to pass into the composable.
 */
fun photoViewerModule(): DebugDrawerModule {
    return object : DebugDrawerModule {
        override fun onCreateView(parent: ViewGroup): View {
            val context = parent.context
            return ComposeView(context).apply {
                setContent {
                    GJNewsAppTheme {
                        PhotoViewerModule(context = context)
                    }
                }
            }
        }
    }
}

// Shows a list dialog and returns the selected index, or null if it was dismissed
suspend fun showItemList(context: Context, items: Array<String>): Int? = suspendCancellableCoroutine { cont ->
    log(environment, "showPrefsContents called with ${items.size} entries")
    // Picking an item resumes with its index. The isCompleted check keeps the dismiss that follows
    // a pick from resuming a second time.
    val dialog = MaterialAlertDialogBuilder(context)
        .setItems(items) { _, i -> cont.resume(i) }
        .setCancelable(true)
        .setOnDismissListener { if (!cont.isCompleted) cont.resume(null) }
        .show()
    // On cancellation the dialog is closed, and its dismiss listener sees an already completed
    // continuation and does nothing.
    cont.invokeOnCancellation { dialog.dismiss() }
}
