/*
 * Wraps another ActivityLifecycleCallbacks and queues created, started and resumed notifications
 * until enable is called, while every other callback goes to the wrapped instance at once. A
 * queued Event keeps the activity, and for creation the saved state bundle, then replays the
 * matching call on the wrapped instance in arrival order. enable sets the flag, replays the queue
 * and empties it; clear empties the queue without replaying anything. Nothing sets the flag back,
 * so after enable the three deferred callbacks also go straight through.
 */
package de.obvovan.stern.functionality.tracking

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle
import androidx.annotation.RequiresApi

/**
 * Provides a mechanism for deferring notifications of activity lifecycle callbacks until [enable][this::enable] is
 * called. A common use-case for this class is when initialization needs to be performed that must happen in a
 * particular order and callbacks from this type would reference classes and logic that has not yet be initialized.
 *
 * @param base The [Application.ActivityLifecycleCallbacks] implementation to invoke when [enabled][enable].
 */
class PostponedActivityLifecycleCallbacks(private val base: Application.ActivityLifecycleCallbacks) :
    Application.ActivityLifecycleCallbacks {

    /**
     * Once true it stays true; it decides whether the three deferrable callbacks are forwarded or
     * queued.
     */
    private var enabled = false

    /**
     * Holds Activity references until enable or clear runs, so activities queued before then stay
     * reachable from this list.
     */
    private val pendingEvents = mutableListOf<Event>()

    /**
     * Triggers all pending callbacks and allows new callbacks to be send directly to the wrapped instance.
     */
    fun enable() {
        // Set before the replay, so a callback that reaches this wrapper during the replay is
        // forwarded instead of appended to the list being iterated.
        enabled = true
        // Replays in arrival order; for example Created(A), Started(A), Resumed(A) reach base as
        // onActivityCreated, onActivityStarted, onActivityResumed for A.
        pendingEvents.forEach { it.action(base) }
        pendingEvents.clear()
    }

    /**
     * One queued callback; each subclass keeps the arguments of a deferred call, and action
     * replays that call on the callbacks instance passed in.
     */
    abstract class Event(
        val activity: Activity,
    ) {
        abstract fun action(lifecycleCallbacks: Application.ActivityLifecycleCallbacks)

        class Created(
            activity: Activity,
            val bundle: Bundle? = null,
        ) : Event(activity) {

            override fun action(lifecycleCallbacks: Application.ActivityLifecycleCallbacks) {
                lifecycleCallbacks.onActivityCreated(activity, bundle)
            }
        }

        class Resumed(
            activity: Activity,
        ) : Event(activity) {

            override fun action(lifecycleCallbacks: Application.ActivityLifecycleCallbacks) {
                lifecycleCallbacks.onActivityResumed(activity)
            }
        }

        class Started(
            activity: Activity,
        ) : Event(activity) {

            override fun action(lifecycleCallbacks: Application.ActivityLifecycleCallbacks) {
                lifecycleCallbacks.onActivityStarted(activity)
            }
        }
    }

    /**
     * Clears all [pendingEvents] without triggering them.
     *
     * @see [enable]
     */
    fun clear() {
        // Dropped events never reach base, so base misses those created, started and resumed
        // calls; if enable has not run, later ones still queue.
        pendingEvents.clear()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        when {
            enabled -> base.onActivityCreated(activity, savedInstanceState)
            else -> pendingEvents += Event.Created(activity, savedInstanceState)
        }
    }

    /**
     * Destroyed, paused, stopped and save-state calls are never queued, so base can see them
     * before the deferred created, started or resumed call for the same activity.
     */
    override fun onActivityDestroyed(activity: Activity) {
        base.onActivityDestroyed(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        base.onActivityPaused(activity)
    }

    /**
     * The pre and post callbacks from API level 29 are always forwarded directly, even before
     * enable.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    override fun onActivityPostCreated(activity: Activity, savedInstanceState: Bundle?) {
        base.onActivityPostCreated(activity, savedInstanceState)
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    override fun onActivityPostDestroyed(activity: Activity) {
        base.onActivityPostDestroyed(activity)
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    override fun onActivityPostPaused(activity: Activity) {
        base.onActivityPostPaused(activity)
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    override fun onActivityPostResumed(activity: Activity) {
        base.onActivityPostResumed(activity)
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    override fun onActivityPostSaveInstanceState(activity: Activity, outState: Bundle) {
        base.onActivityPostSaveInstanceState(activity, outState)
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    override fun onActivityPostStarted(activity: Activity) {
        base.onActivityPostStarted(activity)
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    override fun onActivityPostStopped(activity: Activity) {
        base.onActivityPostStopped(activity)
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
        base.onActivityPreCreated(activity, savedInstanceState)
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    override fun onActivityPreDestroyed(activity: Activity) {
        base.onActivityPreDestroyed(activity)
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    override fun onActivityPrePaused(activity: Activity) {
        base.onActivityPrePaused(activity)
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    override fun onActivityPreResumed(activity: Activity) {
        base.onActivityPreResumed(activity)
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    override fun onActivityPreSaveInstanceState(activity: Activity, outState: Bundle) {
        base.onActivityPreSaveInstanceState(activity, outState)
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    override fun onActivityPreStarted(activity: Activity) {
        base.onActivityPreStarted(activity)
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    override fun onActivityPreStopped(activity: Activity) {
        base.onActivityPreStopped(activity)
    }

    /**
     * Follows the same forward-or-queue rule as onActivityCreated.
     */
    override fun onActivityResumed(activity: Activity) {
        when {
            enabled -> base.onActivityResumed(activity)
            else -> pendingEvents += Event.Resumed(activity)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        base.onActivitySaveInstanceState(activity, outState)
    }

    override fun onActivityStarted(activity: Activity) {
        when {
            enabled -> base.onActivityStarted(activity)
            else -> pendingEvents += Event.Started(activity)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        base.onActivityStopped(activity)
    }
}
