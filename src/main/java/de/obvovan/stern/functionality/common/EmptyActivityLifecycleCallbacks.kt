/*
 * Gives every activity lifecycle callback an empty default body, so implementers such as the
 * visible-activity tracker override only the events they need.
 */
package de.obvovan.stern.functionality.common

import android.app.Activity
import android.app.Application
import android.os.Bundle

internal interface EmptyActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        //No-Op
    }

    override fun onActivityStarted(activity: Activity) {
        //No-Op
    }

    override fun onActivityResumed(activity: Activity) {
        //No-Op
    }

    override fun onActivityPaused(activity: Activity) {
        //No-Op
    }

    override fun onActivityStopped(activity: Activity) {
        //No-Op
    }

    /**
     * Unlike the other callbacks, this one receives a non-null bundle to write state into.
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        //No-Op
    }

    override fun onActivityDestroyed(activity: Activity) {
        //No-Op
    }
}
