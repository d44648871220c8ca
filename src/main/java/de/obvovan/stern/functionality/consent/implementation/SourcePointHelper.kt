/*
 * Wraps the consent library for one activity: a lazily built library instance sends all its
 * callbacks to an inner client, which turns them into a shared load state and a per-action result.
 * Loading and each user action share one mutex, so they run one at a time, and each suspends until
 * the callback that ends it arrives. When the activity is destroyed, the state becomes Disposed
 * and the library is disposed; later calls then return Disposed or an error without reaching the
 * library.
 */
package de.obvovan.stern.functionality.consent.implementation

import android.annotation.SuppressLint
import android.view.KeyEvent
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.sourcepoint.cmplibrary.NativeMessageController
import com.sourcepoint.cmplibrary.SpClient
import com.sourcepoint.cmplibrary.SpConsentLib
import com.sourcepoint.cmplibrary.core.nativemessage.MessageStructure
import com.sourcepoint.cmplibrary.creation.delegate.spConsentLibLazy
import com.sourcepoint.cmplibrary.data.network.util.CampaignType
import com.sourcepoint.cmplibrary.model.ConsentAction
import com.sourcepoint.cmplibrary.model.PMTab
import com.sourcepoint.cmplibrary.model.exposed.SPConsents
import de.obvovan.stern.functionality.consent.entities.ConsentVendor
import de.obvovan.stern.functionality.consent.entities.SourcePointConfig
import de.obvovan.stern.functionality.consent.implementation.entities.Showing
import de.obvovan.stern.functionality.consent.implementation.entities.SpActionResult
import de.obvovan.stern.functionality.consent.implementation.entities.SpLibState
import de.obvovan.stern.functionality.consent.implementation.entities.SpLibStateResult
import de.obvovan.stern.functionality.consent.implementation.entities.Uninitialized
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject

class SourcePointHelper(
    val activity: FragmentActivity,
    val config: SourcePointConfig
) {

    /**
     * Shared by initSpLib and withNewActionResult; a Mutex is not reentrant, so neither may be
     * called from inside the other's block.
     */
    private val mutex = Mutex()

    /**
     * Starts as Uninitialized; once it holds an SpLibStateResult, client callbacks stop
     * overwriting it, and only the destroy observer changes it further, to Disposed.
     */
    private val stateFlow: MutableStateFlow<SpLibState> = MutableStateFlow(Uninitialized)
    val libState: Flow<SpLibState>
        get() = stateFlow

    private val eventClient = EventClient()
    /**
     * Built on first access, with eventClient as the receiver of every library callback.
     */
    private val lib: Lazy<SpConsentLib> = spConsentLibLazy {
        activity = this@SourcePointHelper.activity
        spClient = eventClient
        spConfig = config.spConfig
    }

    init {
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                // Set before disposing, so any call that takes the mutex afterwards sees Disposed
                // and returns early.
                stateFlow.value = SpLibStateResult.Disposed
                dispose()
                owner.lifecycle.removeObserver(this)
            }
        })
    }

    /**
     * Loads the message and then waits for the first terminal state; if one is already stored,
     * awaitResult returns it at once.
     */
    suspend fun initSpLib(): SpLibStateResult {
        return mutex.withLock {
            if (stateFlow.value is SpLibStateResult.Disposed) return SpLibStateResult.Disposed
            lib.value.loadMessage()
            stateFlow.awaitResult()
        }
    }

    suspend fun showPrivacyManager(): SpActionResult {
        return eventClient.withNewActionResult {
            // The privacy manager is loaded on the main thread; immediate skips a re-dispatch when
            // the caller is already there.
            withContext(Dispatchers.Main.immediate) {
                lib.value.loadPrivacyManager(
                    config.privacyManagerId,
                    PMTab.PURPOSES,
                    CampaignType.GDPR
                )
            }
        }
    }

    suspend fun consentToVendor(vendor: ConsentVendor): SpActionResult {
        return eventClient.withNewActionResult {
            // A null vendorId becomes an empty list and null purpose grants become an empty list;
            // the callback feeds the same client handlers, so the waiting resultFlow completes
            // either way.
            lib.value.customConsentGDPR(
                listOfNotNull(vendor.vendorId),
                vendor.purposeGrants ?: emptyList(),
                emptyList(),
                { consents ->
                    if (consents != null) eventClient.onConsentReady(consents)
                    else eventClient.onError(IllegalStateException("no consents returned"))
                }
            )
        }
    }

    fun dispose() {
        lib.value.dispose()
    }


    private inner class EventClient : SpClient {
        private var backCallback: OnBackPressedCallback? = null
        private val resultFlow: MutableStateFlow<SpActionResult?> = MutableStateFlow(null)

        override fun onSpFinished(sPConsents: SPConsents) { /** noop */
        }

        /**
         * Returns the action unchanged, so the library carries it out as chosen.
         */
        override fun onAction(view: View, consentAction: ConsentAction): ConsentAction =
            consentAction

        override fun onMessageReady(message: JSONObject) { /** noop */
        }

        override fun onConsentReady(consent: SPConsents) {
            // Only the first terminal state is stored; later consents update resultFlow only.
            if (stateFlow.value !is SpLibStateResult) {
                stateFlow.value = SpLibStateResult.Consent(config, consent)
            }
            resultFlow.value = SpActionResult.Success(config, consent)
        }

        override fun onError(error: Throwable) {
            if (stateFlow.value !is SpLibStateResult) {
                stateFlow.value = SpLibStateResult.Error(error)
            }
            resultFlow.value = SpActionResult.Error(error)
        }

        override fun onUIReady(view: View) {
            if (stateFlow.value !is SpLibStateResult) {
                stateFlow.value = Showing
            }
            // Back navigation is blocked before the view is added, so no back press can slip
            // through while it appears.
            blockGlobalBackNavigation(view, true)
            lib.value.showView(view)
        }

        /**
         * The view is removed before back navigation is restored.
         */
        override fun onUIFinished(view: View) {
            lib.value.removeView(view)
            blockGlobalBackNavigation(view, false)
        }

        override fun onNativeMessageReady(
            message: MessageStructure,
            messageController: NativeMessageController
        ) { /** noop */
        }

        override fun onNoIntentActivitiesFound(url: String) { /** noop */
        }

        /**
         * ensures only one consecutive active call
         * fails if SourcePoint is already disposed
         * waits for the next success or error
         */
        suspend fun withNewActionResult(block: suspend () -> Unit): SpActionResult {
            mutex.withLock {
                if (stateFlow.value == SpLibStateResult.Disposed) return SpActionResult.Error(
                    IllegalStateException("lib already disposed")
                )
                // Cleared so a result from an earlier action is not returned; mapNotNull then
                // waits for the next non-null value. The mutex stays held during this wait, which
                // has no timeout.
                resultFlow.value = null
                block()
                return resultFlow.mapNotNull { it }.first()
            }
        }

        /**
         * blocks back navigation while a view is being shown
         * and restores normal back navigation as soon as the view is gone
         */
        @SuppressLint("ClickableViewAccessibility")
        private fun blockGlobalBackNavigation(view: View, isBlocking: Boolean) {
            if (isBlocking) {
                view.apply {
                    isFocusable = true
                    isFocusableInTouchMode = true
                    requestFocus()
                    // Consumes only back key events while the view has focus; other keys pass on.
                    setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
                    // Enabled with an empty handler, so the dispatcher swallows back presses
                    // instead of finishing the activity.
                    val callback = object : OnBackPressedCallback(true) {
                        override fun handleOnBackPressed() {
                            /** noop */
                        }
                    }
                    backCallback = callback
                    activity.onBackPressedDispatcher.addCallback(callback)
                }
            } else {
                // Does nothing if no callback was added.
                backCallback?.remove()
                backCallback = null
            }
        }
    }
}

/**
 * awaits the result of the delegate
 * @return Result of type SpLibStateResult. If timeout reached, timeout error is returned
 */
internal suspend fun Flow<SpLibState>.awaitResult(): SpLibStateResult = withContext(Dispatchers.Default) {
    // Waits up to 10 seconds, which is 10000 ms, for any state other than Uninitialized; if none
    // comes in time, the state is Timeout.
    val state = withTimeoutOrNull(TimeUnit.SECONDS.toMillis(10)) {
        this@awaitResult.first { it != Uninitialized }
    } ?: SpLibStateResult.Timeout

    // If the first state is not terminal, such as Showing after the UI appears, it waits without a
    // timeout for a terminal one. For example, Showing after 2 seconds leads to a wait that lasts
    // until the user's consent stores Consent.
    if (state is SpLibStateResult) state else this@awaitResult
        .filterIsInstance<SpLibStateResult>()
        .first()
}
