/*
 * Composes the small, medium and large widgets' Glance content without any widget host. It runs a
 * Compose Composition with Glance's Applier onto a detached root element, and provides context,
 * stored preferences and size as composition locals. Tests write widget state as preferences:
 * content as JSON made by the widget's adapter, plus an optional error string. They then walk the
 * resulting element tree to collect texts, spinners, images and the intent behind a tapped text.
 * render keeps only the first composition, while renderSettled keeps the recomposer running until
 * a condition on the tree holds.
 */
package de.obvovan.stern.ui.appwidget

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.compose.runtime.BroadcastFrameClock
import androidx.compose.runtime.Composition
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.mutablePreferencesOf
import androidx.glance.Applier
import androidx.glance.Emittable
import androidx.glance.EmittableWithChildren
import androidx.glance.EmittableImage
import androidx.glance.EmittableWithText
import androidx.glance.GlanceModifier
import androidx.glance.LocalContext
import androidx.glance.LocalSize
import androidx.glance.LocalState
import androidx.glance.action.Action
import androidx.glance.action.ActionModifier
import androidx.test.core.app.ApplicationProvider
import de.obvovan.stern.ui.appwidget.large.LargeAppWidget
import de.obvovan.stern.ui.appwidget.medium.MediumAppWidget
import de.obvovan.stern.ui.appwidget.model.ContentUIModel
import de.obvovan.stern.ui.appwidget.small.SmallAppWidget
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Composes the widgets' Glance content from stored preferences and reads the resulting elements.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppWidgetContentTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Every field carries n, so each asserted text names exactly which item was shown; imageRef is
     * null, so no row has an image to load.
     */
    private fun item(n: Int) = ContentUIModel(
        headline = "Headline $n",
        kicker = "Kicker $n",
        imageRef = null,
        paidCategory = false,
        isLive = false,
        brandIdentifier = null,
        linkUrl = "https://www.stern.de/artikel-$n.html",
    )

    @Before
    fun addLauncherActivity() {
        // The widgets open the app through its launch intent.
        if (context.packageManager.getLaunchIntentForPackage(context.packageName) == null) {
            // Reached only when no launch intent resolves yet, so an existing launcher activity is
            // not registered again.
            val component = ComponentName(context.packageName, "de.obvovan.stern.ui.MainActivity")
            shadowOf(context.packageManager).addActivityIfNotPresent(component)
            // getLaunchIntentForPackage looks for an activity with the MAIN action and the
            // LAUNCHER category, so both go into the filter.
            shadowOf(context.packageManager).addIntentFilterForActivity(
                component,
                IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) },
            )
        }
    }

    /**
     * Composes the widget's content, wrapped in its Glance theme as provideGlance does, with the
     * given stored state, and returns the tree of Glance elements of that first composition.
     */
    private fun render(widget: BaseAppWidget, state: Preferences, size: DpSize): Emittable {
        // The recomposer's loop is never started, so nothing recomposes after the first
        // composition made by setContent.
        val scope = CoroutineScope(Dispatchers.Unconfined + BroadcastFrameClock())
        val root = compose(widget, state, size, Recomposer(scope.coroutineContext))
        // Cancelled before returning so nothing launched during composition keeps running after
        // the tree has been read.
        scope.cancel()
        return root
    }

    /**
     * Like [render], but keeps the composition running (its effects, recompositions and frames)
     * until [settled] holds for the tree or five seconds have passed, and returns the tree then.
     */
    private fun renderSettled(widget: BaseAppWidget, state: Preferences, size: DpSize, settled: (Emittable) -> Boolean): Emittable {
        val clock = BroadcastFrameClock()
        // The Default dispatcher runs the recompose loop on a background thread while this thread
        // polls; the clock delivers frames only when sendFrame is called below.
        val scope = CoroutineScope(Dispatchers.Default + clock)
        val recomposer = Recomposer(scope.coroutineContext)
        // Started before composing so recompositions caused by the first composition's effects get
        // applied.
        scope.launch { recomposer.runRecomposeAndApplyChanges() }
        val root = compose(widget, state, size, recomposer)
        // The tree is returned whether settled held or the five-second deadline passed, leaving
        // the caller's assertions to report a timeout.
        val end = System.currentTimeMillis() + 5_000
        while (!settled(root) && System.currentTimeMillis() < end) {
            // State written off the composition's thread reaches the recomposer only once the
            // global snapshot's changes are announced, as Compose's snapshot manager does on a device.
            Snapshot.sendApplyNotifications()
            // Each pass sends one frame, so work waiting on a frame can go on, then sleeps 20 ms;
            // within the five-second limit that is at most about 250 passes.
            clock.sendFrame(System.nanoTime())
            Thread.sleep(20)
        }
        scope.cancel()
        return root
    }

    /**
     * Glance's Applier attaches emitted elements as children of the given root; the anonymous root
     * only has to supply a modifier and a copy to be an EmittableWithChildren.
     */
    private fun compose(widget: BaseAppWidget, state: Preferences, size: DpSize, recomposer: Recomposer): Emittable {
        val root = object : EmittableWithChildren() {
            override var modifier: GlanceModifier = GlanceModifier
            override fun copy(): Emittable = this
        }
        // setContent performs the first composition before it returns, so root already holds the
        // tree on return.
        Composition(Applier(root), recomposer).setContent {
            CompositionLocalProvider(
                LocalContext provides context,
                LocalState provides state,
                LocalSize provides size,
            ) {
                // The content lambda is called by hand with the current composer and 0 as its
                // changed flags, inside the locals provided above.
                GlanceContentLambda(widget, context, 0).invoke(currentComposer, 0)
            }
        }
        // The same root is returned for both render variants; renderSettled keeps reading it as
        // later recompositions change its children.
        return root
    }

    /**
     * Pre-order flattening: the element, then each child's subtree in turn, so counts cover
     * elements at every depth.
     */
    private fun all(e: Emittable): List<Emittable> =
        listOf(e) + ((e as? EmittableWithChildren)?.children?.flatMap { all(it) } ?: emptyList())

    /**
     * Counts spinners by their class's simple name rather than by a type check.
     */
    private fun spinners(e: Emittable) = all(e).count { it.javaClass.simpleName == "EmittableCircularProgressIndicator" }

    /**
     * Only text elements contribute, each with its own text; containers are searched in child
     * order and other leaves give nothing.
     */
    private fun texts(e: Emittable): List<String> = when (e) {
        is EmittableWithText -> listOf(e.text)
        is EmittableWithChildren -> e.children.flatMap { texts(it) }
        else -> emptyList()
    }

    /** The intent that a tap on the element showing [text] starts (the innermost clickable one). */
    private fun clickIntent(e: Emittable, text: String, inherited: Action? = null): Intent? {
        // Folds the modifier chain from the outside in, so the last ActionModifier found wins;
        // with none, the parent's action is inherited, and a tap on a plain text uses the nearest
        // clickable ancestor's action.
        val action = e.modifier.foldIn<Action?>(null) { acc, el -> (el as? ActionModifier)?.action ?: acc } ?: inherited
        return when {
            // The intent is read reflectively through getIntent; a matching text without any
            // action gives null.
            e is EmittableWithText && e.text == text -> action?.let { it.javaClass.getMethod("getIntent").invoke(it) as Intent }
            // Depth-first, and the first child subtree that yields an intent wins, so a duplicated
            // text resolves to its earliest occurrence.
            e is EmittableWithChildren -> e.children.firstNotNullOfOrNull { clickIntent(it, text, action) }
            else -> null
        }
    }

    /**
     * Content is serialised with a SmallAppWidget's adapter for every widget size; null items
     * leave CONTENT_KEY absent instead of storing an empty list.
     */
    private fun state(items: List<ContentUIModel>?, error: String? = null): Preferences {
        val prefs = mutablePreferencesOf()
        val widget = SmallAppWidget()
        items?.let { prefs[BaseAppWidget.CONTENT_KEY] = widget.jsonAdapter.toJson(it) }
        error?.let { prefs[BaseAppWidget.ERROR_KEY] = it }
        return prefs
    }

    @Test
    fun smallWidgetShowsFirstTeaserAndOpensItsLink() {
        // At 180×180 dp with two items, only the first teaser's headline and kicker may be shown.
        val view = render(SmallAppWidget(), state(listOf(item(1), item(2))), DpSize(180.dp, 180.dp))

        val shown = texts(view)
        // The message lists every shown text, so a failure shows what was rendered instead.
        assertTrue(shown.toString(), "Headline 1" in shown)
        assertTrue("Kicker 1" in shown)
        assertFalse("Headline 2" in shown)

        // !! turns a missing click action into a failure at this point.
        val intent = clickIntent(view, "Headline 1")!!
        assertEquals(context.packageName, intent.component?.packageName)
        // The tapped teaser's link travels to the app as the contentUrl extra.
        assertEquals("https://www.stern.de/artikel-1.html", intent.getStringExtra("contentUrl"))
    }

    @Test
    fun smallWidgetWithOnlyAnErrorShowsThePlaceholder() {
        // There is no content key at all, only an error, so no headline may appear.
        val view = render(SmallAppWidget(), state(null, "No internet connection."), DpSize(180.dp, 180.dp))

        assertTrue(texts(view).none { it.startsWith("Headline") })
    }

    @Test
    fun smallWidgetIgnoresUnreadableContent() {
        // Content that is not valid JSON next to an error: rendering has to finish without
        // throwing and show no teaser text.
        val prefs = mutablePreferencesOf(BaseAppWidget.CONTENT_KEY to "{not json", BaseAppWidget.ERROR_KEY to "Fehler")
        val view = render(SmallAppWidget(), prefs, DpSize(180.dp, 180.dp))

        assertTrue(texts(view).none { it.startsWith("Headline") })
    }

    @Test
    fun mediumWidgetListsTwoItemsUnderItsTitle() {
        // At 300×180 dp with three items, the title and the first two headlines are shown, but not
        // the third.
        val view = render(MediumAppWidget(), state(listOf(item(1), item(2), item(3))), DpSize(300.dp, 180.dp))

        val shown = texts(view)
        // The title comes from the common module's string resource, so the check follows whatever
        // text the current locale gives.
        assertTrue(shown.toString(), context.getString(de.obvovan.stern.ui.common.R.string.widget_medium_title) in shown)
        assertTrue("Headline 1" in shown && "Headline 2" in shown)
        assertFalse("Headline 3" in shown)
    }

    @Test
    fun mediumWidgetRowsWithoutAnImageStopShowingTheSpinner() {
        // The spinners are gone only after later recompositions, so the settled variant polls
        // until none are left.
        val view = renderSettled(MediumAppWidget(), state(listOf(item(1), item(2))), DpSize(300.dp, 180.dp)) { spinners(it) == 0 }

        // Each row's square settles without an image instead of a spinner that never ends.
        assertEquals(0, spinners(view))
        // Two items and two image elements once settled, one per row.
        assertEquals(2, all(view).count { it is EmittableImage })
    }

    @Test
    fun largeWidgetListsTheItemsAfterTheLead() {
        // At 300×300 dp with four items, only headlines 2 and 3 appear as text; headlines 1 and 4
        // do not.
        val view = render(LargeAppWidget(), state(listOf(item(1), item(2), item(3), item(4))), DpSize(300.dp, 300.dp))

        val shown = texts(view)
        assertTrue(shown.toString(), "Headline 2" in shown && "Headline 3" in shown)
        assertFalse("Headline 1" in shown)
        assertFalse("Headline 4" in shown)
    }

    @Test
    fun largeWidgetPrefersContentOverAStoredError() {
        // Both content and an error are stored, and the content must still render.
        val view = render(LargeAppWidget(), state(listOf(item(1), item(2), item(3)), "Fehler"), DpSize(300.dp, 300.dp))

        assertTrue("Headline 2" in texts(view))
    }
}
