/*
 * SwitchedTaskRunnable packs many unrelated deferred actions into one Runnable type, choosing the
 * action by the integer kind when run() executes. The constructor only stores kind, target and
 * argument, and nothing happens until run() is called, usually by whatever executor or handler it
 * was posted to. Each branch casts target and argument to the types that branch expects, so the
 * kind and both values must be paired correctly when the task is built, or the cast throws
 * ClassCastException at run time. Any kind outside 0 to 28 falls to the shared-preferences branch
 * at the end.
 */
package app.dispatch2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.view.Surface
import android.view.View
import android.widget.ImageView
import androidx.work.impl.constraints.ConstraintListener
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.utils.CancelWorkRunnable
import androidx.work.impl.utils.PreferenceUtils
import com.braze.images.f
import com.google.android.exoplayer2.audio.DefaultAudioSink
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView
import com.google.common.cache.RemovalListener
import com.google.common.cache.RemovalNotification
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.perf.config.DeviceCacheManager
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

// Runs one of several small deferred tasks, selected by [kind], on [target] with [argument].
class SwitchedTaskRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : Runnable {

    /**
     * Exactly one branch runs per call, and the object holds no state of its own, so running the
     * same instance twice repeats the same action on the same target and argument.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val handler = target as com.fentario.OBSDK.FetchRecommendations.FetchRecommendationsHandler
                val recommendationsResponse = argument as com.fentario.OBSDK.Entities.OBRecommendationsResponse
                handler.c?.onOutbrainRecommendationsSuccess(recommendationsResponse)
            }
            // Failure routing: when e is true and d is non-null, the wrapped exception goes to d's
            // onMultivacFailure; otherwise it goes to c, and nothing is delivered if c is null.
            1 -> {
                val handler = target as com.fentario.OBSDK.FetchRecommendations.FetchRecommendationsHandler
                val exception = argument as Exception
                if (handler.e && handler.d != null) {
                    handler.d?.onMultivacFailure(com.fentario.OBSDK.OutbrainException(exception))
                } else {
                    handler.c?.onOutbrainRecommendationsFailure(com.fentario.OBSDK.OutbrainException(exception))
                }
            }
            // Same routing as kind 1, but the OutbrainException is built from a message string
            // instead of a caught exception.
            2 -> {
                val handler = target as com.fentario.OBSDK.FetchRecommendations.FetchRecommendationsHandler
                val message = argument as String
                if (handler.e && handler.d != null) {
                    handler.d?.onMultivacFailure(com.fentario.OBSDK.OutbrainException(message))
                } else {
                    handler.c?.onOutbrainRecommendationsFailure(com.fentario.OBSDK.OutbrainException(message))
                }
            }
            3 -> {
                f.a(target as Bitmap, argument as ImageView)
            }
            4 -> {
                val worker = target as androidx.browser.trusted.TrustedWebActivityServiceConnectionPool
                worker.b.remove(argument as android.net.Uri)
            }
            // A tag id of -1 means no tag is set, so each tag step is skipped on -1; for example,
            // with p = 7 and q = -1, every view gets tag 7 set to the current nanoTime and no tag
            // is cleared.
            5 -> {
                val transition = target as androidx.constraintlayout.motion.widget.ViewTransition
                val views = argument as Array<View>
                if (transition.p != -1) {
                    for (view in views) {
                        view.setTag(transition.p, System.nanoTime())
                    }
                }
                // Clears the q tag by storing null under that key on every view.
                if (transition.q != -1) {
                    for (view in views) {
                        view.setTag(transition.q, null)
                    }
                }
            }
            6 -> {
                val worker = target as androidx.core.content.res.ResourcesCompat.FontCallback
                worker.onFontRetrieved(argument as Typeface)
            }
            // If offer rejects the runnable because the queue is full, an IllegalStateException is
            // thrown and drainQueue is not reached; on success the queue is drained right away.
            7 -> {
                val worker = target as androidx.lifecycle.DispatchQueue
                val runnable = argument as Runnable
                if (!worker.d.offer(runnable)) throw IllegalStateException("cannot enqueue any more runnables")
                worker.drainQueue()
            }
            // The finally block makes sure scheduleNext runs even when the wrapped runnable
            // throws, so later tasks on the executor are still started.
            8 -> {
                val runnable = target as Runnable
                val executor = argument as androidx.room.TransactionExecutor
                try {
                    runnable.run()
                } finally {
                    executor.scheduleNext()
                }
            }
            9 -> {
                val callback = target as androidx.webkit.WebViewCompat.WebViewStartUpCallback
                val startUpResult = argument as androidx.webkit.WebViewStartUpResult
                callback.onSuccess(startUpResult)
            }
            10 -> {
                val consumer = target as androidx.window.area.WindowAreaControllerImpl.RearDisplaySessionConsumer
                consumer.b.onSessionStarted(argument as androidx.window.area.RearDisplaySessionImpl)
            }
            11 -> {
                val listener = target as androidx.window.embedding.ExtensionEmbeddingBackend.SplitListenerWrapper
                val splits = argument as ArrayList<*>
                listener.c.accept(splits)
            }
            // The stop reason is passed as the literal 3 together with the token that identifies
            // which work to stop.
            12 -> {
                val punctuator = target as androidx.work.impl.background.greedy.TimeLimiter
                val startStopToken = argument as androidx.work.impl.StartStopToken
                punctuator.b.stopWork(startStopToken, 3)
            }
            // Every listener gets the same value e read from the tracker, in list order; an empty
            // list does nothing.
            13 -> {
                val listeners = target as List<ConstraintListener<Any?>>
                val worker = argument as ConstraintTracker<*>
                for (listener in listeners) {
                    listener.onConstraintChanged(worker.e)
                }
            }
            // The work id is converted to its string form before being cancelled through the
            // manager.
            14 -> {
                val workId = argument as UUID
                val manager = target as androidx.work.impl.WorkManagerImpl
                CancelWorkRunnable.a(manager, workId.toString())
            }
            // Every unfinished work item from the DAO is cancelled one by one, and only after the
            // loop is the cancel-all time written, using the clock from the manager's
            // configuration.
            15 -> {
                val database = target as androidx.work.impl.WorkDatabase
                val iterator = database.workSpecDao().allUnfinishedWork.iterator()
                while (iterator.hasNext()) {
                    CancelWorkRunnable.a(argument as androidx.work.impl.WorkManagerImpl, iterator.next())
                }
                val preferenceUtils = PreferenceUtils(database)
                preferenceUtils.setLastCancelAllTimeMillis((argument as androidx.work.impl.WorkManagerImpl).configuration.clock.currentTimeMillis())
            }
            16 -> {
                com.adjust.sdk.ActivityHandler.U(argument as com.adjust.sdk.AdjustThirdPartySharing, target as com.adjust.sdk.ActivityHandler)
            }
            17 -> {
                com.adjust.sdk.ActivityHandler.g(target as com.adjust.sdk.ActivityHandler, argument as com.adjust.sdk.AdjustConfig)
            }
            18 -> {
                com.braze.ui.inappmessage.`DefaultInAppMessageViewWrapper$open$2`.b(target as com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper, argument as android.view.ViewGroup)
            }
            19 -> {
                val service = target as com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
                val jobParameters = argument as android.app.job.JobParameters
                service.jobFinished(jobParameters, false)
            }
            20 -> {
                val eventDispatcher = target as com.google.android.exoplayer2.audio.AudioRendererEventListener.EventDispatcher
                Util.castNonNull(eventDispatcher.b).onAudioDecoderReleased(argument as String)
            }
            // Flush and release run on this task's thread; the finally block opens the condition
            // variable even if either call throws, so a thread waiting on it is not left blocked.
            21 -> {
                val audioTrack = target as android.media.AudioTrack
                val conditionVariable = argument as com.google.android.exoplayer2.util.ConditionVariable
                try {
                    audioTrack.flush()
                    audioTrack.release()
                } finally {
                    conditionVariable.open()
                    // The shared counter g0 is changed only while holding the lock e0; for
                    // example, with two pending releases it goes 2 to 1 and then 1 to 0, and only
                    // the second one shuts down f0 and clears it.
                    synchronized(DefaultAudioSink.e0) {
                        DefaultAudioSink.g0--
                        if (DefaultAudioSink.g0 == 0) {
                            DefaultAudioSink.f0!!.shutdown()
                            DefaultAudioSink.f0 = null
                        }
                    }
                }
            }
            // The network type is read from the observer when the task runs, not when it is
            // created, so the listener gets the value current at delivery.
            22 -> {
                val observer = target as com.google.android.exoplayer2.util.NetworkTypeObserver
                val networkType = observer.getNetworkType()
                (argument as com.google.android.exoplayer2.util.NetworkTypeObserver.Listener).onNetworkTypeChanged(networkType)
            }
            // Only cancellation is passed on: if the settable future was cancelled, the argument
            // future is cancelled with false, so a running task is not interrupted; otherwise
            // nothing happens.
            23 -> {
                val future = target as com.google.common.util.concurrent.SettableFuture<*>
                if (future.isCancelled) {
                    (argument as ListenableFuture<Any?>).cancel(false)
                }
            }
            24 -> {
                val eventDispatcher = target as com.google.android.exoplayer2.video.VideoRendererEventListener.EventDispatcher
                Util.castNonNull(eventDispatcher.b).onVideoSizeChanged(argument as com.google.android.exoplayer2.video.VideoSize)
            }
            25 -> {
                val eventDispatcher2 = target as com.google.android.exoplayer2.video.VideoRendererEventListener.EventDispatcher
                Util.castNonNull(eventDispatcher2.b).onVideoDecoderReleased(argument as String)
            }
            26 -> {
                val eventDispatcher3 = target as com.google.android.exoplayer2.video.VideoRendererEventListener.EventDispatcher
                Util.castNonNull(eventDispatcher3.b).onVideoCodecError(argument as Exception)
            }
            // The old texture and surface are saved before the fields are replaced, so they can be
            // released afterwards.
            27 -> {
                val sphericalGLSurfaceView = target as SphericalGLSurfaceView
                val surfaceTexture = sphericalGLSurfaceView.g
                val surface = sphericalGLSurfaceView.h
                sphericalGLSurfaceView.g = argument as SurfaceTexture
                sphericalGLSurfaceView.h = Surface(sphericalGLSurfaceView.g)
                // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or removed
                // during the callbacks do not break the loop.
                val iterator = (sphericalGLSurfaceView.a as CopyOnWriteArrayList<SphericalGLSurfaceView.VideoSurfaceListener>).iterator()
                while (iterator.hasNext()) {
                    iterator.next().onVideoSurfaceCreated(sphericalGLSurfaceView.h)
                }
                // The old texture and surface are released only after every listener has been
                // given the new surface, and each is released only if one existed.
                if (surfaceTexture != null) {
                    surfaceTexture.release()
                }
                if (surface != null) {
                    surface.release()
                }
            }
            28 -> {
                (target as RemovalListener<Any, Any>).onRemoval(argument as RemovalNotification<Any, Any>)
            }
            else -> {
                // The preferences are created only once: if a is already set, or the context is
                // null, nothing changes.
                val deviceCacheManager = target as DeviceCacheManager
                val context = argument as Context?
                if (deviceCacheManager.a == null && context != null) {
                    // Mode 0 is Context.MODE_PRIVATE, so the preferences file is private to the
                    // app.
                    deviceCacheManager.a = context.getSharedPreferences("FirebasePerfSharedPrefs", 0)
                }
            }
        }
    }
}
