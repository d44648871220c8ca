/*
 * Tracks started activities through lifecycle callbacks and returns one of them as the current
 * activity.
 */
package de.obvovan.stern.functionality.common

import android.app.Activity
import android.app.Application
import java.util.WeakHashMap
import javax.inject.Inject

class ActiveActivityProviderImpl @Inject constructor(
    application: Application
) : ActiveActivityProvider {

    /**
     * Weak keys let unreferenced activities be garbage collected even without a stop callback.
     */
    private val visibleActivities = WeakHashMap<Activity, Boolean>()

    init {
        application.registerActivityLifecycleCallbacks(object : EmptyActivityLifecycleCallbacks {

            override fun onActivityStarted(activity: Activity) {
                visibleActivities[activity] = true
            }

            override fun onActivityStopped(activity: Activity) {
                visibleActivities.remove(activity)
            }
        })
    }

    /**
     * With several started activities, hash iteration order picks the result, not start order.
     */
    override fun currentActivity(): Activity? = visibleActivities.entries.firstOrNull {
        it.key != null && it.value
    }?.key
}
