package de.obvovan.stern

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.webkit.WebView
import android.widget.TextView
import androidx.compose.ui.test.SemanticsNodeInteractionCollection
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.printToString
import androidx.datastore.preferences.core.PreferencesSerializer
import androidx.datastore.preferences.core.preferencesOf
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.test.core.app.ActivityScenario
import de.cyletra.vp2gen.audio.PlayerAudioService
import de.obvovan.stern.localserver.LocalServer
import java.io.File
import java.lang.reflect.Method
import java.time.Duration
import kotlin.system.exitProcess
import kotlinx.coroutines.runBlocking
import okio.buffer
import okio.sink
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestRule
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.junit.runners.model.FrameworkMethod
import org.junit.runners.model.Statement
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.android.controller.ServiceController
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import org.robolectric.shadows.ShadowSystemClock

/**
 * README's start command: Robolectric creates SternApp and starts the activity its launcher intent
 * (or a deep-link URI) resolves to, as a phone would, with the app's environment setting pointed at
 * the local server on port 8089. It taps the given texts (or tag:TEST_TAG) in order, lets the app
 * settle, and writes target/start/screen.png and target/start/semantics.txt. Not a test (surefire
 * skips the name); main runs it once:  StartHost [URI] [TEXT ...]
 */
@RunWith(StartHost.Runner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w393dp-h851dp-port-xhdpi", application = SternApp::class)
class StartHost {

    @get:Rule(order = 0)
    val setting = localServerSetting()

    /** The v2 rule: the app's effects resume on the main thread, as on a phone, not on the thread that resumes them. */
    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        val uri = System.getProperty("start.uri").orEmpty()
        val taps = System.getProperty("start.taps").orEmpty().split('\n').filter { it.isNotEmpty() }
        val app = RuntimeEnvironment.getApplication()
        val audioService = bindAudioService()
        val scenario = ActivityScenario.launch<Activity>(launchIntent(uri))
        compose.settle()
        for (text in taps) {
            // "tag:X" taps the node with test tag X (an icon without text, such as tag:profileIcon),
            // "button:X" the button inside it (a teaser's bookmark icon, button:1001);
            // an icon's description ("Start Video") stands for its text
            fun SemanticsNodeInteractionCollection.found() = runCatching { fetchSemanticsNodes() }.getOrNull().orEmpty().isNotEmpty()
            val nodes = if (text.startsWith("tag:")) compose.onAllNodesWithTag(text.removePrefix("tag:"), useUnmergedTree = true)
                        else if (text.startsWith("button:")) compose.onAllNodes(hasAnyAncestor(hasTestTag(text.removePrefix("button:"))) and
                            SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button), useUnmergedTree = true)
                        else compose.onAllNodesWithText(text).takeIf { it.found() } ?: compose.onAllNodesWithContentDescription(text)
            if (!nodes.found()) {
                // not Compose: a plain view of the activity (the consent message is one)
                scenario.onActivity { viewWithText(it.window.decorView, text)!!.performClick() }
            } else {
                // the first match on screen (a pager lays its other pages out beside it) in the topmost
                // window that has one (a sheet over the activity), scrolled into view first as a user
                // would (the lists lay out past the screen's bottom)
                val screen = compose.onAllNodes(isRoot()).onFirst().fetchSemanticsNode().size
                fun SemanticsNodeInteractionCollection.onScreen() = fetchSemanticsNodes().let { all ->
                    get(all.indexOfFirst { it.root == all.last().root && it.positionInRoot.x in 0f..screen.width - 1f }
                            .coerceAtLeast(0)) }
                val below = nodes.onScreen().fetchSemanticsNode().positionInRoot.y - screen.height / 2
                val lists = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
                if (below > 0) {
                    lists.onScreen().performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, below) }
                    compose.settle()
                }
                nodes.onScreen().performClick()
            }
            compose.settle()
            if (shadowOf(app).nextStartedService != null) audioService.startCommand(0, 1).also { compose.settle() }
            // an activity the tap started (the system's: a permission request, a link to another site), reported
            shadowOf(app).nextStartedActivity?.let { println("started activity: ${it.action} ${it.dataString}") }
        }
        val out = File("target/start").apply { mkdirs() }
        // a web view draws no page here: the address it loaded stands for it, in every window (dialogs too)
        val windows = WindowManagerGlobal.getInstance().let { global -> global.viewRootNames.map { global.getRootView(it) } }
        val pages = windows.flatMap { webViews(it) }.joinToString("") { "\n\nWebView: ${shadowOf(it).lastLoadedUrl}" }
        File(out, "semantics.txt").writeText(compose.onAllNodes(isRoot(), useUnmergedTree = true).dump() + pages)
        scenario.onActivity { activity ->
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            File(out, "screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        println("screen:    ${File(out, "screen.png").absolutePath}\nsemantics: ${File(out, "semantics.txt").absolutePath}")
    }

    /**
     * Robolectric's runner, with the manifest's content providers installed before
     * Application.onCreate as Android does (FirebaseInitProvider sets up the default FirebaseApp).
     */
    class Runner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
        override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
            val environment = (sandbox as AndroidSandbox).testEnvironment
            environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.java).invoke(environment, true)
            super.beforeTest(sandbox, method, bootstrappedMethod)
        }

        /** A test marked [RunsFirst] runs before the others of its class. */
        override fun computeTestMethods(): List<FrameworkMethod> =
            super.computeTestMethods().sortedBy { it.getAnnotation(RunsFirst::class.java) == null }
    }

    /**
     * The player SDK's statics live as long as the process, while Robolectric empties the main
     * looper after each test: a content-state poll of the SDK that was waiting on the main thread
     * then keeps its lock for ever, and a later playback's position stays unknown. A test that reads
     * it runs first in its process (surefire forks one per test class), as on a phone's new start.
     */
    @Retention(AnnotationRetention.RUNTIME)
    @Target(AnnotationTarget.FUNCTION)
    annotation class RunsFirst

    companion object {
        /**
         * The system's part of the app's audio service: a bind hands over its component and binder;
         * the caller runs its start command (startCommand) when the app starts it.
         */
        fun bindAudioService(): ServiceController<PlayerAudioService> {
            val app = RuntimeEnvironment.getApplication()
            val audioService = Robolectric.buildService(PlayerAudioService::class.java).create()
            shadowOf(app).setComponentNameAndServiceForBindService(
                ComponentName(app, PlayerAudioService::class.java), audioService.get().onBind(Intent()))
            return audioService
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val uri = args.firstOrNull()?.takeIf { ':' in it && ' ' !in it }
            System.setProperty("start.uri", uri.orEmpty())
            System.setProperty("start.taps", args.drop(if (uri == null) 0 else 1).joinToString("\n"))
            System.getProperties().putIfAbsent("robolectric.usePreinstrumentedJars", "false")
            LocalServer.start(LocalServer.DEFAULT_PORT)
            val result = JUnitCore().run(StartHost::class.java)
            LocalServer.stop()
            result.failures.forEach { System.err.println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }

        /**
         * The launcher intent of the app, or a VIEW intent of the given URI for the app. The clock is
         * first set a minute on: a phone has been up a while when an app starts, Robolectric's
         * clock starts at 100 ms (the app throttles navigation for 500 ms after time 0). Robolectric
         * sets the clock back for each test while the app's statics (its last navigation's time)
         * stay, so it goes on from where the last start of the sandbox left it.
         */
        fun launchIntent(uri: String): Intent {
            ShadowSystemClock.advanceBy(Duration.ofMillis(maxOf(clockLeftAt - SystemClock.elapsedRealtime(), 0)).plusMinutes(1))
            val context = RuntimeEnvironment.getApplication()
            return if (uri.isEmpty()) context.packageManager.getLaunchIntentForPackage(context.packageName)!!
            else Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE).setPackage(context.packageName)
        }

        /**
         * Saves the developer-options environment "Development" (whose hosts are the local server's)
         * before the application is created, the way the app keeps it: in its ds_dev_settings store.
         */
        fun localServerSetting() = TestRule { base, _ ->
            object : Statement() {
                override fun evaluate() {
                    val dataDir = RuntimeEnvironment.getTempDirectory().createIfNotExists("de.obvovan.stern-dataDir").toFile()
                    val file = File(dataDir, "files/datastore/ds_dev_settings.preferences_pb").apply { parentFile!!.mkdirs() }
                    val setting = preferencesOf(stringPreferencesKey("key_environment") to "Development")
                    runBlocking { file.sink().buffer().use { PreferencesSerializer.writeTo(setting, it) } }
                    base.evaluate()
                }
            }
        }

        /**
         * Lets the app run for start.settle ms (default 4000) on the test clock, main looper and
         * network; the device clock (SystemClock) runs on with the test clock, as a phone's does.
         */
        fun ComposeTestRule.settle() {
            mainClock.autoAdvance = false
            val end = System.currentTimeMillis() + (System.getProperty("start.settle") ?: "4000").toLong()
            while (System.currentTimeMillis() < end) {
                mainClock.advanceTimeBy(50)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                Thread.sleep(20)
            }
            clockLeftAt = SystemClock.elapsedRealtime()
        }

        /** The device clock where the last settle left it (shared by the tests of a sandbox, as the app's statics are). */
        private var clockLeftAt = 0L

        /** The plain view (not Compose) under the given one that shows the given text. */
        fun viewWithText(view: View, text: String): View? = when {
            view is TextView && view.text.toString().equals(text, ignoreCase = true) -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { viewWithText(view.getChildAt(it), text) }
            else -> null
        }

        fun webViews(view: View): List<WebView> = when (view) {
            is WebView -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
            else -> emptyList()
        }

        private fun SemanticsNodeInteractionCollection.dump() =
            fetchSemanticsNodes().indices.joinToString("\n\n") { get(it).printToString(Int.MAX_VALUE) }
    }
}
