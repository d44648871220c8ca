package de.cyletra.player.basic.ui.di

import android.content.Context
import androidx.annotation.VisibleForTesting
import de.cyletra.vp2gen.di.PlayerCoreKoinContext
import org.koin.core.Koin
import timber.log.Timber

object PlayerBasicUIKoinContext {

    /**
     * When non-null, this overrides the default Koin for both this library and the core context.
     */
    private var koinForTesting: Koin? = null

    /** Returns the Koin set by [setKoinForTesting] or else the library's own Koin instance. */
    val koin: Koin
        get() = koinForTesting ?: defaultKoinLazy.value

    /**
     * The core's Koin with this library's definitions loaded into it once on first access, so the
     * UI resolves the same player, controls and scopes as PlayerApi. It is never the global Koin.
     */
    private val defaultKoinLazy = lazy {
        PlayerCoreKoinContext.koin.apply {
            loadModules(
                listOf(
                    PlayerBasicUiKoinModules.all,
                    PlayerBasicUiKoinModules.basicUi,
                    PlayerBasicUiKoinModules.viewModels,
                ),
            )
        }
    }

    var appContext: Context? = null
        private set

    @Synchronized
    fun init(context: Context) {
        // A repeated call only logs. It still re-initializes the core and replaces the stored
        // context.
        if (appContext != null) {
            Timber.e(
                "Library PlayerBasicUI has already been initialized. " +
                    "There may be two modules trying to initialize the same library. " +
                    "The library should only be initialized once!",
            )
        }

        PlayerCoreKoinContext.init(context)
        // The application context is kept so the stored reference never holds an Activity.
        appContext = context.applicationContext
    }

    /**
     * **THIS METHOD SHOULD NOT BE USED FOR ANY OTHER THEN TESTING PURPOSES!**
     *
     * !!WARNING!!
     * To reset the testing version of this component call `setKoinForTesting` with `null`.
     * This is required because if you use multiple tests and set the koin instance in one test
     * every other test will fail with this instance.
     *
     * Example usage:
     *
     *  ```
     *  class MyUnitTest: Test {
     *
     *      @Test
     *      fun myTest() {
     *          PlayerBasicUIKoinContext.setKoinForTesting(mockedKoin)
     *      }
     *
     *      @After
     *      fun cleanUp() {
     *          PlayerBasicUIKoinContext.setKoinForTesting(null)
     *      }
     *  }
     *  ```
     * Shouldn't be called from library consumers.
     */
    @VisibleForTesting
    fun setKoinForTesting(koin: Koin?) {
        koinForTesting = koin
        // Forwarded so that the core and the UI layer resolve from the same instance during tests.
        PlayerCoreKoinContext.setKoinForTesting(koin)
    }
}
