/*
 * Collects analytics commands from app-level and screen-level trackers into one shared queue and
 * dispatches each to the Adjust, Braze, Firebase, Nielsen or VGWort tracker. The trackers built
 * here receive the command factories and the queue. The queue buffers commands until
 * onNativeTrackerSetupDone starts a background consumer. At send time, the consumer checks
 * per-provider enable flags and the event-name blocklist, both set at runtime. User data is
 * swapped as a whole object, and the factories read it lazily through userInfoProvider.
 */
package de.selleza.analytics

import de.selleza.analytics.TrackingCommand.Adjust
import de.selleza.analytics.TrackingCommand.Braze
import de.selleza.analytics.TrackingCommand.Firebase
import de.selleza.analytics.TrackingCommand.Nielsen
import de.selleza.analytics.TrackingCommand.VGWort
import de.selleza.analytics.adjust.AdjustCommandFactory
import de.selleza.analytics.adjust.AdjustTracker
import de.selleza.analytics.braze.BrazeCommandFactory
import de.selleza.analytics.braze.BrazeTracker
import de.selleza.analytics.data.TrackableUserInfo
import de.selleza.analytics.firebase.FirebaseCommandFactory
import de.selleza.analytics.firebase.FirebaseTracker
import de.selleza.analytics.firebase.FirebaseUser
import de.selleza.analytics.internal.CommandFactory
import de.selleza.analytics.internal.UserData
import de.selleza.analytics.internal.shouldNotBlock
import de.selleza.analytics.nielsen.NielsenCommandFactory
import de.selleza.analytics.nielsen.NielsenTracker
import de.selleza.analytics.nielsen.StoppingNielsenTracker
import de.selleza.analytics.vgwort.VGWortCommandFactory
import de.selleza.analytics.vgwort.VGWortTracker
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

class SharedAnalyticsTrackerFactory(
    private val adjustTracker: AdjustTracker,
    private val firebaseTracker: FirebaseTracker,
    private val brazeTracker: BrazeTracker,
    nielsenTracker: NielsenTracker,
    platformConfig: PlatformConfig,
) {

    private val eventQueue = EventQueue()
    /**
     * Replaced as a whole, never mutated, by updateUserInfo and removeUserInfo.
     */
    private var userData = UserData()

    /**
     * A lambda rather than a value, so the Braze, Firebase and Nielsen factories read the current
     * userData each time they build a command, not the one present at construction.
     */
    private val userInfoProvider: () -> UserData = { userData }

    private val nielsenTracker = StoppingNielsenTracker(nielsenTracker)
    private val vgWortTracker = VGWortTracker()
    /**
     * Read by the consumer coroutine on each command, so a new list affects only commands
     * dispatched after it is set.
     */
    private var eventNameBlocklist: List<String> = emptyList()

    private val commandFactories: List<CommandFactory> = listOf(
        AdjustCommandFactory(platformConfig),
        BrazeCommandFactory(platformConfig, userInfoProvider),
        FirebaseCommandFactory(platformConfig, userInfoProvider),
        NielsenCommandFactory(platformConfig, userInfoProvider),
        VGWortCommandFactory(),
    )

    /**
     * Shared by the app tracker and every screen tracker from createScreenTracker, so all of them
     * feed the same eventQueue.
     */
    private val defaultAppAnalyticsTracker = DefaultAppAnalyticsTracker(commandFactories, eventQueue)

    val appAnalyticsTracker: AppAnalyticsTracker = defaultAppAnalyticsTracker

    // Command types without an entry here count as disabled.
    private val trackingEnabledByClass: MutableMap<KClass<*>, Boolean> = ConcurrentHashMap<KClass<*>, Boolean>(mapOf(
        Adjust::class to false,
        Firebase::class to false,
        Nielsen::class to false,
        VGWort::class to false,
    ))

    /**
     * Each call returns a new tracker, but it shares the factories, user data provider, app
     * tracker and queue with all others.
     */
    fun createScreenTracker(): AnalyticsTracker =
        DefaultAnalyticsTracker(
            commandFactories,
            userInfoProvider,
            defaultAppAnalyticsTracker,
            eventQueue,
        )

    /**
     * Commands added before this call wait in the channel, up to its capacity, rather than being
     * sent.
     */
    fun onNativeTrackerSetupDone() {
        eventQueue.startQueue()
    }

    fun removeUserInfo() {
        // Firebase is updated before the field is swapped, so Firebase gets the empty user before
        // factories read it through userInfoProvider.
        val newUserData = UserData()
        firebaseTracker.updateUser(FirebaseUser(newUserData))
        this.userData = newUserData
    }

    fun setEventNameBlocklist(blocklist: String) {
        // Split on commas with no trimming, so "a, b" yields "a" and " b".
        eventNameBlocklist = blocklist.split(",")
    }

    /**
     * Braze has no initial entry in trackingEnabledByClass, so Braze commands stay disabled until
     * this runs.
     */
    fun setTrackingEnabled(
        adjustTrackingEnabled: Boolean,
        brazeTrackingEnabled: Boolean,
        firebaseTrackingEnabled: Boolean,
        nielsenTrackingEnabled: Boolean,
    ) {
        trackingEnabledByClass[Adjust::class] = adjustTrackingEnabled
        trackingEnabledByClass[Braze::class] = brazeTrackingEnabled
        trackingEnabledByClass[Firebase::class] = firebaseTrackingEnabled
        trackingEnabledByClass[Nielsen::class] = nielsenTrackingEnabled
    }

    fun updateUserInfo(userInfo: TrackableUserInfo) {
        with(userInfo) {
            val newUserData = UserData(
                isLoggedIn = isLoggedIn,
                disableTracking = disableTracking,
                sessionStatus = sessionStatus,
                hashedUserId = hashedUserId,
                trackingStatus = trackingStatus,
                categories = categories,
            )
            firebaseTracker.updateUser(FirebaseUser(newUserData))
            this@SharedAnalyticsTrackerFactory.userData = newUserData
        }
    }

    private inner class EventQueue : Queue {

        private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
        /**
         * With DROP_OLDEST, sends never suspend or fail for lack of space. If 70 commands arrive
         * before startQueue, the first 6 are discarded.
         */
        private val channel: Channel<TrackingCommand> =
            Channel(capacity = 64, onBufferOverflow = BufferOverflow.DROP_OLDEST)
        private var job: Job? = null

        override fun add(command: TrackingCommand) {
            // Non-suspending, so callers on any thread can enqueue without a coroutine.
            channel.trySend(command)
        }

        fun dispose() {
            job?.cancel()
            job = null
        }

        fun startQueue() {
            // Guards against a second consumer, which would split commands between two coroutines.
            if (job?.isActive == true) return
            job = scope.launch {
                // Forwards each queued command to its tracker if that tracker is enabled and the event is not blocked.
                channel.consumeEach { command ->
                    val isTrackingEnabled = trackingEnabledByClass[command::class] == true

                    // A command type with no entry, or with false, is dropped here, not requeued,
                    // so commands sent while tracking is off are lost.
                    if (isTrackingEnabled && command.shouldNotBlock(eventNameBlocklist)) {
                        when (command) {
                            is Adjust -> command.sendEvent(adjustTracker)
                            is Braze -> command.sendEvent(brazeTracker)
                            is Firebase -> command.sendEvent(firebaseTracker)
                            is Nielsen -> command.loadMetaData(nielsenTracker)
                            is VGWort -> command.sendRequest(vgWortTracker)
                        }
                    }
                }
            }
        }
    }
}
