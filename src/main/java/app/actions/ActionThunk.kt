/*
 * Packs one deferred call into a single Function0 object. The constructor stores up to three
 * operands and an integer selector. invoke() casts the operands to the types that selector expects
 * and runs the matching branch. Branches reach Braze helpers, Compose scrolling and slot-table
 * tracing, lifecycle checks, Room connection setup, WorkManager update and progress writes,
 * ad-player view changes, and OkHttp certificate and DER helpers. Nothing is checked at
 * construction, so a mismatch between kind and operand types shows up only as a ClassCastException
 * when invoke() runs. An instance never changes once built; any state a call touches lives in the
 * objects it was given.
 */
package app.actions

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import androidx.compose.foundation.gestures.BringIntoViewRequestPriorityQueue
import androidx.compose.foundation.gestures.BringIntoViewSpec
import androidx.compose.foundation.gestures.ContentInViewNode
import androidx.compose.foundation.gestures.UpdatableAnimationState
import androidx.compose.foundation.relocation.BringIntoViewResponderNode
import androidx.compose.runtime.Anchor
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SlotWriter
import androidx.compose.runtime.changelist.OperationErrorContext
import androidx.compose.runtime.tooling.ComposeStackTraceFrame
import androidx.compose.runtime.tooling.buildTrace
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.room.BaseRoomConnectionManager
import androidx.sqlite.SQLiteConnection
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.Logger
import androidx.work.WorkInfo
import androidx.work.WorkRequest
import androidx.work.impl.Processor
import androidx.work.impl.Scheduler
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.WorkerUpdater
import androidx.work.impl.model.WorkProgress
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.model.WorkSpecDao
import androidx.work.impl.utils.EnqueueRunnable
import androidx.work.impl.utils.WorkProgressUpdater

import com.braze.Braze
import com.braze.configuration.CachedConfigurationProvider
import com.braze.enums.GeofenceTransitionType
import com.braze.events.IValueCallback
import com.braze.models.inappmessage.InAppMessageBase

import de.cyletra.vp2gen.zenvotor.NonLinearAdController
import de.obvovan.stern.functionality.mediaplayer.entities.PlaybackSpeed

import java.util.UUID

import okhttp3.Address
import okhttp3.CertificatePinner
import okhttp3.Handshake
import okhttp3.internal.connection.ConnectPlan
import okhttp3.tls.internal.der.`Adapters$sequence$codec$1`
import okhttp3.tls.internal.der.DerAdapter
import okhttp3.tls.internal.der.DerReader
import okhttp3.tls.internal.der.DerWriter

import org.json.JSONObject

import tv.zenvotor.smartclientcore.EVENT
import tv.zenvotor.smartclientcore.bridge.EventListener
import tv.zenvotor.smartclientcore.interfaces.AdSlotAPIInterface

/** Deferred call whose target and argument use are chosen by [kind]. */
class ActionThunk : Function0<Any?> {
    /**
     * Selects the branch in invoke(). Values 0 to 20 have their own branch, and every other value,
     * negative ones included, falls to the DER writer branch.
     */
    val kind: Int
    /**
     * The three operands carry no fixed meaning; each branch decides which one is the receiver,
     * which the argument and which the callback.
     */
    val first: Any?
    val second: Any?
    val third: Any?

    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * The String parameter sits third here and second in the next constructor, which gives each
     * constructor a distinct JVM signature. All of them fill the same three fields, so only the
     * stored positions matter to invoke().
     */
    constructor(second: Any?, third: Any?, first: String?, kind: Int) {
        this.kind = kind
        this.second = second
        this.third = third
        this.first = first
    }

    constructor(second: Any?, first: String?, third: Any?, kind: Int) {
        this.kind = kind
        this.second = second
        this.first = first
        this.third = third
    }

    /**
     * Fixes kind to 1, and its parameter order (list, Braze, callback) matches the order in which
     * branch 1 casts and passes the fields.
     */
    constructor(first: List<*>?, third: Braze?, second: IValueCallback?) {
        this.kind = 1
        this.first = first
        this.third = third
        this.second = second
    }

    override fun invoke(): Any? {
        when (kind) {
            // Branches 0 to 6 only cast and forward, but the operand order differs per branch. For
            // example, branch 3 passes second before first and branch 5 passes second, third,
            // first, so every call site must keep each value in the field its branch reads.
            0 -> return Braze.e1(first as String, second as GeofenceTransitionType, third as Braze)
            1 -> return Braze.t1(first as List<String>, third as Braze, second as IValueCallback)
            2 -> return com.braze.communication.e.a(
                first as com.braze.requests.util.c_2,
                second as HashMap<String, String>,
                third as JSONObject
            )
            3 -> return CachedConfigurationProvider.c(second as com.braze.configuration.d, first as String, third)
            4 -> return com.braze.events.d.a(first as com.braze.events.d, second as Class<*>, third)
            5 -> return com.braze.requests.d.a(
                second as com.braze.requests.d,
                third as com.braze.models.response.c_2,
                first as String
            )
            6 -> return com.braze.requests.d.a(second as com.braze.requests.d, third as InAppMessageBase, first as String)
            7 -> {
                // Requests are taken from the end of the queue's list, so the last entry is
                // examined first. A request whose bounds lambda returns null is resumed too, and
                // the loop stops at the first request whose bounds fail node.c.
                val node = first as ContentInViewNode
                val queue: BringIntoViewRequestPriorityQueue = node.s
                // Resume every pending request whose bounds are already visible
                while (queue.a.size != 0) {
                    val bounds: Rect? = queue.a.last().currentBounds.invoke()
                    if (bounds != null && !node.c(node.w, bounds)) {
                        break
                    }
                    queue.a.removeAt(queue.a.size - 1).continuation.resumeWith(Result.success(Unit))
                }
                // The u flag is cleared only when node.b() yields a rect that passes the same
                // node.c check against node.w; a null rect leaves it set.
                if (node.u) {
                    val rect = node.b()
                    if (rect != null && node.c(node.w, rect)) {
                        node.u = false
                    }
                }
                // The delta computed with the given spec is assigned to the animation state's
                // value on every run, replacing whatever target it held.
                val delta = ContentInViewNode.`access$calculateScrollDelta`(node, third as BringIntoViewSpec)
                (second as UpdatableAnimationState).value = delta
                return Unit
            }
            8 -> {
                val node = first as BringIntoViewResponderNode
                val rect = BringIntoViewResponderNode.b(node, second as LayoutCoordinates, third as Function0<Rect?>)
                // A null rect from the helper yields null without asking node.o for a parent rect.
                return if (rect != null) node.o.calculateRectForParent(rect) else null
            }
            9 -> {
                // isAtLeast compares by state order. With second = STARTED, the callback runs in
                // STARTED or RESUMED and is skipped in CREATED, and nothing re-runs it if the
                // state rises later.
                if ((first as LifecycleOwner).lifecycle.currentState.isAtLeast(second as Lifecycle.State)) {
                    (third as Function0<*>).invoke()
                }
                return Unit
            }
            10 -> {
                val manager = second as BaseRoomConnectionManager
                // The b flag is true only while the configure call below runs, so an open reached
                // again from inside that configuration throws here instead of recursing.
                if (manager.b) {
                    throw IllegalStateException("Recursive database initialization detected. Did you try to use the database instance during initialization? Maybe in one of the callbacks?")
                }
                val connection: SQLiteConnection =
                    (third as BaseRoomConnectionManager.DriverWrapper).a.open(first as String)
                if (!manager.a) {
                    // The finally resets b even if configuration throws, so a failed attempt does
                    // not leave later opens rejected as recursive.
                    try {
                        manager.b = true
                        BaseRoomConnectionManager.`access$configureDatabase`(manager, connection)
                    } finally {
                        manager.b = false
                    }
                } else {
                    // When a is already true, this other routine runs instead and sits outside the
                    // reentrancy guard.
                    BaseRoomConnectionManager.`access$configurationConnection`(manager, connection)
                }
                return connection
            }
            11 -> {
                val impl = second as WorkManagerImpl
                val dao: WorkSpecDao = impl.workDatabase.workSpecDao()
                val name = first as String
                // Entries stored under the unique name decide the path: none means enqueue new,
                // exactly one means update, and more than one is a chain and is rejected.
                val idAndStates = dao.getWorkSpecIdAndStatesForName(name)
                if (idAndStates.size > 1) {
                    throw UnsupportedOperationException("Can't apply UPDATE policy to the chains of work.")
                }
                val current = idAndStates.firstOrNull()
                val request = third as WorkRequest
                if (current == null) {
                    // With no existing entry, the request is enqueued as a new single-item unique
                    // chain under name with the KEEP policy.
                    EnqueueRunnable.enqueue(WorkContinuationImpl(impl, name, ExistingWorkPolicy.KEEP, listOf(request)))
                } else {
                    val workSpec: WorkSpec = dao.getWorkSpec(current.id)
                        ?: throw IllegalStateException("WorkSpec with ${current.id}, that matches a name \"$name\", wasn't found")
                    // Only an existing periodic spec gets past this check; a non-periodic stored
                    // spec throws whatever the request's own type is.
                    if (!workSpec.isPeriodic) {
                        throw UnsupportedOperationException("Can't update OneTimeWorker to Periodic Worker. Update operation must preserve worker's type.")
                    }
                    // A cancelled entry is not updated in place: its row is deleted by id and the
                    // request is enqueued the same way as in the no-match case.
                    if (current.state == WorkInfo.State.CANCELLED) {
                        dao.delete(current.id)
                        EnqueueRunnable.enqueue(WorkContinuationImpl(impl, name, ExistingWorkPolicy.KEEP, listOf(request)))
                    } else {
                        // Copying the request's spec with the stored id makes the update target
                        // the existing work rather than the request's own id.
                        val spec = request.workSpec.copy(id = current.id)
                        val processor: Processor = impl.processor
                        val workDatabase: WorkDatabase = impl.workDatabase
                        val configuration: Configuration = impl.configuration
                        val schedulers: List<Scheduler> = impl.schedulers
                        WorkerUpdater.a(processor, workDatabase, configuration, schedulers, spec, request.tags)
                    }
                }
                return Unit
            }
            12 -> {
                val updater = first as WorkProgressUpdater
                val uuid = second as UUID
                val workSpecId = uuid.toString()
                val logger = Logger.get()
                val data = third as Data
                val tag = WorkProgressUpdater.c
                logger.debug(tag, "Updating progress for $uuid ($data)")
                val db: WorkDatabase = updater.a
                // The lookup and insert share one transaction. setTransactionSuccessful is reached
                // on both the insert and the warning path, so only a thrown error leaves the
                // transaction uncommitted at endTransaction.
                db.beginTransaction()
                try {
                    // A missing spec throws inside the try, so the catch logs it and rethrows it
                    // after the transaction ends.
                    val workSpec = db.workSpecDao().getWorkSpec(workSpecId)
                        ?: throw IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
                    // Progress is stored only for RUNNING work. For example, ENQUEUED or SUCCEEDED
                    // work just logs a warning, and the call still returns normally.
                    if (workSpec.state == WorkInfo.State.RUNNING) {
                        db.workProgressDao().insert(WorkProgress(workSpecId, data))
                    } else {
                        Logger.get().warning(
                            tag,
                            "Ignoring setProgressAsync(...). WorkSpec ($workSpecId) is not in a RUNNING state."
                        )
                    }
                    db.setTransactionSuccessful()
                } catch (e: Throwable) {
                    Logger.get().error(tag, "Error updating Worker progress", e)
                    throw e
                } finally {
                    db.endTransaction()
                }
                // Returns null on success; callers learn only that the call completed.
                return null
            }
            13 -> {
                (first as AdSlotAPIInterface).removeEventListener(second as EVENT, third as EventListener)
                return Unit
            }
            14 -> {
                (first as NonLinearAdController).scalePlayerViewDownInternal(second as ViewGroup, third as View)
                return Unit
            }
            15 -> {
                (first as Function0<*>).invoke()
                val view = second as View?
                view?.visibility = View.GONE
                (third as WebView).visibility = View.VISIBLE
                return Unit
            }
            16 -> {
                (first as Function1<PlaybackSpeed, *>).invoke(second as PlaybackSpeed)
                (third as MutableState<Boolean>).value = false
                return Unit
            }
            17 -> {
                // A null anchor leaves the writer at its current position before the trace is
                // built.
                val anchor = first as Anchor?
                val writer = second as SlotWriter
                if (anchor != null) {
                    writer.seek(anchor)
                }
                val trace = writer.buildTrace()
                val lastFrame: ComposeStackTraceFrame? = trace.lastOrNull()
                val groupOffset = lastFrame?.groupOffset
                // The error trace is built with the last traced frame's offset, or with null when
                // the slot trace is empty.
                var errorTrace = (third as OperationErrorContext).buildStackTrace(groupOffset)
                // The first error frame takes the offset of the last traced frame
                if (groupOffset != null && errorTrace.isNotEmpty()) {
                    val head = errorTrace.first()
                    errorTrace = listOf(head.copy(groupOffset = groupOffset)) + errorTrace.drop(1)
                }
                // Slot frames come first, then error frames. For example, trace [A, B] with B at
                // offset 5 and error frames [X, Y] give [A, B, X with offset 5, Y].
                return trace + errorTrace
            }
            // Branches 18 to 20 also forward with mixed operand order; branch 18 passes second,
            // third, first.
            18 -> return CertificatePinner.a(second as CertificatePinner, third as List<*>, first as String)
            19 -> return ConnectPlan.a(first as CertificatePinner, second as Handshake, third as Address)
            20 -> return `Adapters$sequence$codec$1`.b(
                first as Array<DerAdapter<*>>,
                second as DerReader,
                third as Function1<Any?, Any?>
            )
            else -> return `Adapters$sequence$codec$1`.a(
                first as List<*>,
                second as Array<DerAdapter<*>>,
                third as DerWriter
            )
        }
    }
}
