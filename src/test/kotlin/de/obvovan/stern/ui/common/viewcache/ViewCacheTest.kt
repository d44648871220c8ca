/*
 * Builds a view cache factory from ViewCacheModule and creates one cache per NavBackStackEntry id.
 * The first test checks that getOrPut returns the same view for a key within one screen, detached
 * from its previous parent, that another screen gets its own view for the same key, and that clear
 * empties only its own screen. The second checks that a view class without a cache is refused with
 * IllegalStateException.
 */
package de.obvovan.stern.ui.common.viewcache

import android.widget.FrameLayout
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.internal.NavContext
import androidx.test.core.app.ApplicationProvider
import de.obvovan.stern.ui.common.components.webview.SternWebView
import de.obvovan.stern.ui.common.di.ViewCacheModule
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ViewCacheTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val factory = ViewCacheModule.provideViewCache(ViewCacheModule.provideViewCacheRegistry())

    /**
     * Each call creates a fresh back stack entry with the given id on a destination named "test".
     */
    private fun screen(id: String) =
        factory.create(NavBackStackEntry.create(NavContext(app), NavDestination("test"), id = id))

    @Test
    fun aScreenGetsItsCachedViewBackDetachedAndClearDropsOnlyItsOwn() {
        val home = screen("home")
        val article = screen("article")
        val first = home.getOrPut("embed-1") { SternWebView(app) }
        // Gives the cached view a parent, so the next getOrPut can be seen to detach it.
        FrameLayout(app).addView(first)

        val again = home.getOrPut("embed-1") { SternWebView(app) }
        assertSame(first, again)
        assertNull(again.parent)
        val other = article.getOrPut("embed-1") { SternWebView(app) }
        assertNotSame(first, other)

        // Only home's views are dropped; the article entry still returns the view it created.
        home.clear()
        assertNotSame(first, home.getOrPut("embed-1") { SternWebView(app) })
        assertSame(other, article.getOrPut("embed-1") { SternWebView(app) })
    }

    @Test(expected = IllegalStateException::class)
    fun aViewClassWithoutACacheIsRefused() {
        // FrameLayout has no registered cache, unlike SternWebView, so getOrPut throws.
        screen("home").getOrPut("x") { FrameLayout(app) }
    }
}
