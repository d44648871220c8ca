/*
 * Reports app opens to the analytics tracker at most once per foreground session. startObserve
 * attaches a process lifecycle observer and activity callbacks, each at most once, so repeated
 * calls register nothing new. When an activity starts and no open has been sent yet, trackAppOpen
 * is called with a flag telling whether this is the first activity start since registration. The
 * process-level onStop clears the shared appOpenSent flag, so the next activity start counts as a
 * new open.
 */
package de.obvovan.stern.functionality.tracking

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import de.selleza.analytics.AnalyticsTrackerFactory
import javax.inject.Inject

class AppStartObserver @Inject constructor(
    private val application: Application
) {
    /**
     * Null until startObserve runs; a non-null value marks that the observer is already
     * registered.
     */
    private var applicationLifecycleObserver: ApplicationLifecycleObserver? = null
    private var activityLifecycleCallbacks: ActivityLifecycleCallbacks? = null

    /**
     * The one piece of state shared by the activity callbacks and the process observer.
     */
    private val appStartTracker = ObservingAppStartTracker()

    fun startObserve() {
        if (applicationLifecycleObserver == null) {
            applicationLifecycleObserver = ApplicationLifecycleObserver().also {
                // ProcessLifecycleOwner reports onStop when the whole app leaves the foreground,
                // not when a single activity stops.
                ProcessLifecycleOwner.get().lifecycle.addObserver(it)
            }
        }

        if (activityLifecycleCallbacks == null) {
            activityLifecycleCallbacks = ActivityLifecycleCallbacks().also {
                application.registerActivityLifecycleCallbacks(it)
            }
        }
    }

    private inner class ActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        /**
         * True only until the first onActivityStarted; it is never reset on background, so later
         * opens pass false.
         */
        private var firstActivity = true

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // no-op
        }

        override fun onActivityStarted(activity: Activity) {
            // App open is tracked once per session; the flag is reset when the process goes to the background
            if (!appStartTracker.appOpenSent) {
                AnalyticsTrackerFactory.instance.appAnalyticsTracker.trackAppOpen(firstActivity)
                appStartTracker.appOpenSent = true
            }
            // Cleared on every start, including starts that send nothing: a first start sends
            // trackAppOpen(true), and after a background the next start sends trackAppOpen(false).
            firstActivity = false
        }

        override fun onActivityResumed(activity: Activity) {
            // no-op
        }

        override fun onActivityPaused(activity: Activity) {
            // no-op
        }

        override fun onActivityStopped(activity: Activity) {
            // no-op
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            // no-op
        }

        override fun onActivityDestroyed(activity: Activity) {
            // no-op
        }
    }

    private inner class ApplicationLifecycleObserver : DefaultLifecycleObserver {

        override fun onStop(owner: LifecycleOwner) {
            // Lets the next onActivityStarted send another app open.
            appStartTracker.appOpenSent = false
        }
    }

    /**
     * Keeps the flag in one object that both inner classes reach through the outer instance.
     */
    private class ObservingAppStartTracker {
        var appOpenSent = false
    }
}
