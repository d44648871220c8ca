/*
 * Walks WebViewStoreImpl through one lifecycle. A WebView is built through the factory on the
 * started activity, and the same instance comes back detached. After updateNavigationState the
 * back and forward state is published in the flows. clearAll destroys the view, so the next
 * request builds a second one.
 */
package de.obvovan.stern.ui.common.components.webview

import android.app.Activity
import android.app.Application
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import de.obvovan.stern.functionality.common.ActiveActivityProviderImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The web view screen's store: one WebView, built on the started activity, handed out again detached; cleared, a new one. */
@RunWith(RobolectricTestRunner::class)
class WebViewStoreTest {

    @Test
    fun oneWebViewIsReusedDetachedUntilClearedAndItsNavigationStateIsPublished() {
        val app: Application = ApplicationProvider.getApplicationContext()
        val store = WebViewStoreImpl(app, ActiveActivityProviderImpl(app))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var built = 0

        // built counts factory calls and must stay at 1 until clearAll.
        val first = store.getReusableWebView { built++; WebView(it) }
        assertSame(activity, first.context)
        FrameLayout(activity).addView(first)
        val again = store.getReusableWebView { built++; WebView(it) }
        assertSame(first, again)
        assertNull(again.parent)
        assertEquals(1, built)

        shadowOf(first).setCanGoBack(true) // a second page was opened in it
        // updateNavigationState copies the WebView's back and forward state into the flows read
        // below.
        store.updateNavigationState()
        assertTrue(store.canGoBackFlow.value)
        assertFalse(store.canGoForwardFlow.value)

        store.clearAll()
        assertTrue(shadowOf(first).wasDestroyCalled())
        // After clearAll the published back state is false again.
        store.updateNavigationState()
        assertFalse(store.canGoBackFlow.value)
        // A new instance, so the factory has now run twice.
        assertNotSame(first, store.getReusableWebView { built++; WebView(it) })
        assertEquals(2, built)
    }
}
