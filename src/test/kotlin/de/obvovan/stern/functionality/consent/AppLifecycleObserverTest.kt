/*
 * Checks that the lifecycle observer reports a cold start only for the first activity start and
 * reports a stop when the process lifecycle stops.
 */
package de.obvovan.stern.functionality.consent

import android.app.Activity
import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppLifecycleObserverTest {

    /**
     * startObserve is called twice, yet each start is reported once; the two activities give
     * start(true) then start(false), and driving the process registry through ON_START and ON_STOP
     * adds only stop.
     */
    @Test
    fun onlyTheFirstActivityStartIsColdAndTheAppGoingToTheBackgroundStops() {
        val calls = mutableListOf<String>()
        val observer = AppLifecycleObserver(
            ApplicationProvider.getApplicationContext<Application>(),
            object : AppLifecycleCallbacks {
                override fun onStart(isColdStart: Boolean) { calls += "start($isColdStart)" }
                override fun onStop() { calls += "stop" }
            },
        )
        observer.startObserve()
        observer.startObserve()

        Robolectric.buildActivity(Activity::class.java).setup()
        Robolectric.buildActivity(Activity::class.java).setup()
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).apply {
            handleLifecycleEvent(Lifecycle.Event.ON_START)
            handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        }

        assertEquals(listOf("start(true)", "start(false)", "stop"), calls)
    }
}
