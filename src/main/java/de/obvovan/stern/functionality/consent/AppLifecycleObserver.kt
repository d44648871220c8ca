/*
 * Turns process and activity lifecycle events into AppLifecycleCallbacks calls: stops come from
 * the process lifecycle, starts from activity starts. Nothing is reported until startObserve is
 * called, which registers both listeners and keeps them in the fields. The isColdStart flag is
 * true only for the first activity start seen by this instance.
 */
package de.obvovan.stern.functionality.consent

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

class AppLifecycleObserver(val application: Application, val callback: AppLifecycleCallbacks) {
    var processObserver: ApplicationLifecycleObserver? = null
        private set
    var activityCallbacks: ActivityLifecycleCallbacks? = null
        private set

    fun startObserve() {
        // The null checks keep a second startObserve call from registering duplicate listeners,
        // which would double every callback.
        if (processObserver == null) {
            val observer = ApplicationLifecycleObserver()
            ProcessLifecycleOwner.get().lifecycle.addObserver(observer)
            processObserver = observer
        }
        if (activityCallbacks == null) {
            val callbacks = ActivityLifecycleCallbacks()
            application.registerActivityLifecycleCallbacks(callbacks)
            activityCallbacks = callbacks
        }
    }

    inner class ApplicationLifecycleObserver : DefaultLifecycleObserver {
        /**
         * This is the process-level stop, sent when the app as a whole goes to the background, not
         * on each activity stop.
         */
        override fun onStop(owner: LifecycleOwner) {
            callback.onStop()
        }
    }

    inner class ActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        private var coldStart = true
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

        /**
         * This fires for every activity start, including moves between the app's own activities,
         * so onStart can repeat while the app stays in front. For example, opening a second
         * activity gives onStart(false).
         */
        override fun onActivityStarted(activity: Activity) {
            callback.onStart(coldStart)
            coldStart = false
        }

        override fun onActivityResumed(activity: Activity) {}

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {}
    }
}
