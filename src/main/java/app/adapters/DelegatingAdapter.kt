package app.adapters

import android.content.ClipData
import android.content.Context
import android.graphics.Canvas
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.Display
import android.view.View

import androidx.activity.result.ActivityResultCallback
import androidx.compose.runtime.State
import androidx.compose.ui.platform.FocusFinderCompat
import androidx.compose.ui.platform.findUserSetNextFocus
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

import coil.EventListener
import coil.request.ImageRequest

import com.braze.managers.g0
import com.google.android.datatransport.Transformer
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.decoder.DecoderOutputBuffer
import com.google.android.exoplayer2.decoder.VideoDecoderOutputBuffer
import com.google.android.exoplayer2.ext.vp9.VpxDecoder
import com.google.android.exoplayer2.extractor.BinarySearchSeeker
import com.google.android.exoplayer2.extractor.FlacStreamMetadata
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.button.MaterialButton
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.android.material.navigation.NavigationView
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.FirebaseRemoteConfigInfo
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.remoteconfig.interop.FirebaseRemoteConfigInterop
import com.google.firebase.sessions.SessionEvent
import com.google.firebase.sessions.SessionEvents
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.UnsafeAllocator
import com.google.gson.internal.reflect.ReflectionHelper
import com.startapp.sdk.internal.ma
import com.startapp.sdk.internal.r7
import com.startapp.sdk.internal.y7

import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlin.text.Charsets

import okhttp3.Call
import okhttp3.Request
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import okhttp3.sse.EventSources

// One adapter for many callback interfaces; [kind] selects the behaviour where an interface serves several uses.
class DelegatingAdapter(@JvmField val target: Any, @JvmField val kind: Int) :
    EventSource.Factory,
    OnCompleteListener<Any?>,
    ActivityResultCallback<Any?>,
    FocusFinderCompat.UserSpecifiedFocusComparator.NextFocusGetter,
    InputConnectionCompat.OnCommitContentListener,
    ReadOnlyProperty<Any?, Any?>,
    SupportSQLiteOpenHelper.Factory,
    EventListener.Factory,
    SynchronizationGuard.CriticalSection<Any?>,
    DecoderOutputBuffer.Owner<DecoderOutputBuffer>,
    BinarySearchSeeker.SeekTimestampConverter,
    VideoFrameReleaseHelper.DisplayHelper.Listener,
    AccessibilityViewCommand,
    MaterialShapeDrawable.OnCornerSizeChangeListener,
    CanvasCompat.CanvasOperation,
    Deferred.DeferredHandler<Any?>,
    Continuation<Any?, Any?>,
    SuccessContinuation<Any?, Any?>,
    Transformer<Any?, Any?>,
    ObjectConstructor<Any?>,
    r7,
    OnUserEarnedRewardListener
{

    // Builds a fresh configuration on the target Context rather than the one carried by the
    // incoming configuration, copying only its name and callback. Any other settings from the
    // incoming configuration are dropped, and every helper made here always uses the no-backup
    // directory and allows data loss on recovery.
    override fun create(c: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        val builder = SupportSQLiteOpenHelper.Configuration.builder(target as Context)
        builder.name(c.name)
            .callback(c.callback)
            .noBackupDirectory(true)
            .allowDataLossOnRecovery(true)
        return FrameworkSQLiteOpenHelperFactory().create(builder.build())
    }

    // Dispatches on kind: 21 and 22 are continuation uses, and any other value reads a result from
    // the target Task.
    @Suppress("UNCHECKED_CAST")
    override fun then(task: Task<Any?>): Any? {
        // In the default branch the task passed in is ignored; the target Task's result is read
        // directly, and Task.getResult throws if that task has not completed successfully.
        when (kind) {
            21 -> {
                (target as Runnable).run()
                // The returned task is already complete with a null result, so anything chained
                // after it runs as soon as the Runnable has returned.
                return Tasks.forResult<Any?>(null)
            }
            // Chains into the target SuccessContinuation only on success, so a failed input task
            // never reaches it.
            22 -> {
                val next: Task<Any?>
                if (task.isSuccessful) {
                    val result = task.result
                    next = (target as SuccessContinuation<Any?, Any?>).then(result)
                } else {
                    val exception = task.exception
                    // A failed task keeps its exception in the returned task, and one that is not
                    // successful but has no exception becomes a canceled task. For example, a
                    // canceled input gives a canceled output rather than a failure.
                    next = if (exception != null) Tasks.forException(exception) else Tasks.forCanceled()
                }
                return next
            }
            else -> return (target as Task<*>).result as FirebaseRemoteConfigInfo?
        }
    }

    // The same EventListener instance is returned for every request, and the request itself is not
    // inspected.
    override fun create(request: ImageRequest): EventListener {
        return target as EventListener
    }

    override fun then(o: Any?): Task<Any?> {
        // The argument is ignored; the returned task is already complete with the target fetch
        // response, which may be null.
        return Tasks.forResult<Any?>(target as ConfigFetchHandler.FetchResponse?)
    }

    override fun a(o: Any?): Any? {
        // Forwards the target and the argument to ma.a; an argument that is not a Throwable or
        // null fails the cast before the call.
        return ma.a(target as ma, o as Throwable?)
    }

    override fun apply(o: Any?): Any? {
        val event = o as SessionEvent
        // The encoder yields a String, which is logged by event type and then returned as UTF-8
        // bytes for the transport.
        val encoded: String = SessionEvents.SESSION_EVENT_ENCODER.encode(event)
        Log.d("FirebaseSessions", "Session Event Type: " + event.eventType.name)
        return encoded.toByteArray(Charsets.UTF_8)
    }

    override fun construct(): Any? {
        when (kind) {
            // Kind 26 calls the target's no-arg constructor, and any other kind allocates the
            // target Class without a constructor.
            26 -> {
                val constructor = target as Constructor<*>
                try {
                    return constructor.newInstance()
                } catch (exception: InstantiationException) {
                    throw RuntimeException(
                        "Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args",
                        exception
                    )
                } catch (exception: InvocationTargetException) {
                    // The wrapped exception is the constructor's own cause, not the reflective
                    // wrapper, so callers see the error the constructor threw.
                    throw RuntimeException(
                        "Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args",
                        exception.cause
                    )
                } catch (exception: IllegalAccessException) {
                    throw ReflectionHelper.createExceptionForUnexpectedIllegalAccess(exception)
                }
            }
            else -> {
                val type = target as Class<*>
                try {
                    // UnsafeAllocator creates the object without running any constructor, so field
                    // initializers and constructor logic in the type are skipped.
                    return UnsafeAllocator.INSTANCE.newInstance(type)
                } catch (exception: Exception) {
                    throw RuntimeException(
                        "Unable to create instance of " +
                                type + ". " +
                                "Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                        exception
                    )
                }
            }
        }
    }

    // Runs inside the synchronization guard; kind chooses which store operation runs, and the
    // result is returned to the guard's caller.
    override fun execute(): Any? {
        when (kind) {
            8 -> return (target as ClientHealthMetricsStore).loadClientMetrics()
            9 -> {
                (target as Uploader).i.resetClientMetrics()
                return null
            }
            10 -> return (target as EventStore).cleanUp()
            else -> {
                val initializer = target as WorkInitializer
                // Schedules every active transport context with 1 as the second argument; with no
                // active contexts nothing is scheduled.
                for (transportContext in initializer.b.loadActiveContexts()) {
                    initializer.c.schedule(transportContext, 1)
                }
                return null
            }
        }
    }

    override fun get(nextFocusedChild: View, nextFocus: View): View? {
        val nextFocusForwardId: Int = nextFocus.nextFocusForwardId
        // Both 0 and -1 (View.NO_ID) are treated as no forward target being set, so the lookup is
        // skipped and null returned.
        if (nextFocusForwardId != 0 && nextFocusForwardId != -1) {
            // The 2 passed is the value of View.FOCUS_FORWARD, which matches the
            // nextFocusForwardId checked above.
            return findUserSetNextFocus(nextFocus, nextFocusedChild, 2)
        }
        return null
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): Any? {
        // Returns the target for every receiver and property, so the delegated property is fixed
        // for the life of this adapter.
        return target
    }

    override fun handle(provider: Provider<Any?>) {
        when (kind) {
            19 -> {
                val proxy = target as CrashlyticsNativeComponentDeferredProxy
                Logger.getLogger().d("Crashlytics native component now available.")
                // The component is read from the provider only when it becomes available, and it
                // is then stored in the proxy's field b.
                val component = provider.get() as CrashlyticsNativeComponent?
                proxy.b.set(component)
            }
            else -> {
                (provider.get() as FirebaseRemoteConfigInterop)
                    .registerRolloutsStateSubscriber("firebase", target as CrashlyticsRemoteConfigListener)
                // This line is logged only after registration returns, so a registration that
                // throws is never logged.
                Logger.getLogger().d("Registering RemoteConfig Rollouts subscriber")
            }
        }
    }

    override fun newEventSource(request: Request, listener: EventSourceListener): EventSource {
        // Every event source is made through the target Call.Factory.
        return EventSources.a(target as Call.Factory, request, listener)
    }

    // The State is read when the result arrives, so the lambda it holds at that moment is invoked,
    // not the one held at registration.
    @Suppress("UNCHECKED_CAST")
    override fun onActivityResult(result: Any?) {
        ((target as State<*>).value as (Any?) -> Any?).invoke(result)
    }

    override fun onCommitContent(inputContentInfoCompat: InputContentInfoCompat, i: Int, bundle: Bundle?): Boolean {
        var bundle2 = bundle
        // Bit 1 is InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION; permission is
        // requested only when the IME sets it.
        if ((i and 1) != 0) {
            try {
                inputContentInfoCompat.requestPermission()
            } catch (exception: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", exception)
                // Returning false reports the commit as not handled, and no content reaches the
                // view.
                return false
            }
            val unwrap = inputContentInfoCompat.unwrap() as Parcelable?
            bundle2 = if (bundle2 == null) Bundle() else Bundle(bundle2)
            bundle2.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", unwrap)
        }
        // The clip holds exactly one item, the content URI, labelled with the content's
        // description.
        val clipData = ClipData(inputContentInfoCompat.description, ClipData.Item(inputContentInfoCompat.contentUri))
        // Source 2 is ContentInfoCompat.SOURCE_INPUT_METHOD, which tells receivers the content
        // came from the keyboard.
        val contentInfo = ContentInfoCompat.Builder(clipData, 2)
            .setLinkUri(inputContentInfoCompat.linkUri)
            .setExtras(bundle2)
            .build()
        // performReceiveContent returns the part nobody consumed, so true means the view took all
        // of it and a non-null remainder gives false.
        return ViewCompat.performReceiveContent(target as View, contentInfo) == null
    }

    override fun onComplete(task: Task<Any?>) {
        // Hands the completed task and the target to g0.a.
        g0.a(target as g0, task)
    }

    override fun onCornerSizeChange(cornerSize: Float) {
        // The size is truncated toward zero; for example, a corner size of 20f gives 2.2 and then
        // 2, and 4f gives 0.44 and then 0.
        val size = (cornerSize * 0.11f).toInt()
        val button = target as MaterialButton
        // Work happens only when the truncated value changes, so repeated corner updates that give
        // the same value cause no i() call or redraw.
        if (button.x != size) {
            button.x = size
            button.i()
            button.invalidate()
        }
    }

    override fun onDefaultDisplayChanged(display: Display?) {
        val helper = target as VideoFrameReleaseHelper
        if (display != null) {
            // 1e9 divided by the refresh rate in Hz gives the frame period in nanoseconds; at 60
            // Hz k is 16666666 and l is 80% of that, 13333333.
            helper.k = (1e9 / display.refreshRate).toLong()
            helper.l = helper.k * 80L / 100L
            return
        }
        com.google.android.exoplayer2.util.Log.w("VideoFrameReleaseHelper", "Unable to query display refresh rate")
        // With no display, k and l are both set to -9223372036854775807, one above Long.MIN_VALUE.
        helper.k = -9223372036854775807L
        helper.l = -9223372036854775807L
    }

    override fun onUserEarnedReward(item: RewardItem) {
        // Hands the target and the earned reward to y7.a.
        y7.a(target as y7, item)
    }

    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        // The command's result is exactly the drag handle's a() result; the view and arguments are
        // ignored.
        return (target as BottomSheetDragHandleView).a()
    }

    // The buffer is cast to VideoDecoderOutputBuffer before release, so any other buffer type
    // fails with a ClassCastException.
    override fun releaseOutputBuffer(outputBuffer: DecoderOutputBuffer) {
        (target as VpxDecoder).releaseOutputBuffer(outputBuffer as VideoDecoderOutputBuffer)
    }

    override fun run(canvas: Canvas) {
        when (kind) {
            // Kind 17 draws through MaskableFrameLayout, and any other kind through
            // NavigationView, both on the given canvas.
            17 -> MaskableFrameLayout.a(target as MaskableFrameLayout, canvas)
            else -> NavigationView.a(target as NavigationView, canvas)
        }
    }

    override fun timeUsToTargetTime(timeUs: Long): Long {
        // The seeker's target value for a time in microseconds is the FLAC sample number at that
        // time, worked out from the stream metadata.
        return (target as FlacStreamMetadata).getSampleNumber(timeUs)
    }
}
