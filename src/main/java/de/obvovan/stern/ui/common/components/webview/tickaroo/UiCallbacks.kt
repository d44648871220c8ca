package de.obvovan.stern.ui.common.components.webview.tickaroo

import android.content.Context
import android.webkit.WebView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.navigation.PopUpToBuilder

internal fun setupWidget(ctx: Context): WebView {
    val view = WebView(ctx)
    view.settings.apply {
        javaScriptEnabled = true
        useWideViewPort = true
        loadWithOverviewMode = true
        setSupportMultipleWindows(true)
    }
    // Runs after the settings block, so it starts with JavaScript and wide viewport already
    // enabled.
    view.setupLiveblogWebView()
    return view
}

/**
 * Small lambdas that capture nothing, picked by id so one class serves them all: 12 is a screen's
 * root semantics, 21 to 24 the pop-up options of a tab navigation (the popped state is saved so
 * restoreState can bring it back), 27 a layout that places nothing.
 */
@OptIn(ExperimentalComposeUiApi::class)
class UiCallbacks(private val id: Int) : (Any?) -> Unit {
    override fun invoke(receiver: Any?) {
        when (id) {
            12 -> (receiver as SemanticsPropertyReceiver).testTagsAsResourceId = true
            21, 22, 23, 24 -> (receiver as PopUpToBuilder).saveState = true
            27 -> Unit
            else -> throw IllegalArgumentException("No callback with id $id")
        }
    }
}
