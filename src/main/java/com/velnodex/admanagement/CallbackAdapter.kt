/*
 * Routes many unrelated callback interfaces to whatever object is stored in target, casting it to
 * the type each interface needs. Most methods ignore kind; only accept uses it, to choose between
 * two session types. A target that does not match the interface the adapter is registered under
 * fails with ClassCastException only when that callback fires. subscribe wraps the emitter in a
 * second adapter and sets it as the listener, so trigger strings reach onEventTrigger and go out
 * through the same emitter.
 */
package com.velnodex.admanagement

import android.content.Intent

import androidx.compose.runtime.external.kotlinx.collections.immutable.PersistentList
import androidx.compose.runtime.snapshots.ObserverHandle
import androidx.compose.runtime.snapshots.SnapshotKt
import androidx.compose.runtime.snapshots.tooling.SnapshotObserver
import androidx.compose.runtime.snapshots.tooling.SnapshotObserverKt

import com.cyvinex.suiconnector.SUIConnectorCallback
import com.google.android.datatransport.Transport
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.inappmessaging.internal.MetricsLoggerClient
import com.google.firebase.inappmessaging.internal.ProgramaticContextualTriggers
import com.google.firebase.inappmessaging.internal.injection.modules.ProgrammaticContextualTriggerFlowableModule
import com.velnodex.admanagement.internal.PayloadConsumer

import de.cyletra.vp2gen.core.player.PlayerController

import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe

import kotlinx.coroutines.CompletableDeferred

import org.json.JSONObject
import org.jsoup.nodes.CDataNode
import org.jsoup.nodes.Comment
import org.jsoup.nodes.DataNode
import org.jsoup.nodes.Node
import org.jsoup.select.NodeVisitor

/**
 * One instance serves one role: callers pair target with the interface they register the adapter
 * under.
 */
class CallbackAdapter(val target: Any, val kind: Int) :
    ReportsManager.TrackingFailCallback,
    PayloadConsumer,
    SUIConnectorCallback,
    MediaSessionConnector.MediaButtonEventHandler,
    ObserverHandle,
    OnCompleteListener<Any?>,
    NodeVisitor, FlowableOnSubscribe<String>,
    ProgramaticContextualTriggers.Listener,
    MetricsLoggerClient.EngagementMetricsLoggerInterface {

    /**
     * Kind 1 sends the chunk to SessionDVRLive; every other kind, including 0, sends it to
     * SessionLive.
     */
    override fun accept(bytes: ByteArray, offset: Int, length: Int) = when (kind) {
        1 -> (target as SessionDVRLive).onResponse(bytes, offset, length)
        else -> (target as SessionLive).onResponse(bytes, offset, length)
    }

    /**
     * A null value leaves the JSON untouched.
     */
    override fun callback(value: String?) {
        value ?: return
        // For example, value "abc" stores "p20,abc" under nol_c20, and put replaces any earlier
        // value for that key.
        val nolC20 = "p20,$value"
        (target as JSONObject).put("nol_c20", nolC20)
    }

    // Removes the observer from the registered snapshot observers; the list is cleared once empty.
    override fun dispose() {
        val observer = target as SnapshotObserver
        // Holding the snapshot lock keeps the read, remove and write of the shared observer list
        // from interleaving with other updates.
        synchronized(SnapshotKt.getLock()) {
            val observers: PersistentList<SnapshotObserver>? = SnapshotObserverKt.a
            val remaining = observers?.remove(observer)
            SnapshotObserverKt.a = if (remaining != null && !remaining.isEmpty()) remaining else null
        }
    }

    override fun handle(error: TrackingErrors.Error) = Session.a(error, target as Session)

    /**
     * Appends raw content only for data, comment and CDATA nodes; elements and ordinary text nodes
     * add nothing.
     */
    override fun head(node: Node, depth: Int) {
        val sb = target as StringBuilder

        when (node) {
            is DataNode -> sb.append(node.wholeData)
            is Comment -> sb.append(node.data)
            is CDataNode -> sb.append(node.wholeText)
            else -> Unit
        }
    }

    override fun logEvent(byteArray: ByteArray) =
        (target as Transport<ByteArray>).send(com.google.android.datatransport.Event.ofData(byteArray))

    /**
     * An exception takes precedence over cancellation, so a failed task never completes the
     * deferred with a result.
     */
    override fun onComplete(task: Task<Any?>) {
        val ce = target as CompletableDeferred<Any?>
        val exception = task.exception
        if (exception == null) {
            if (task.isCanceled) {
                ce.cancel()
            } else {
                ce.complete(task.result)
            }
        } else ce.completeExceptionally(exception)
    }

    /**
     * Each trigger string is pushed to subscribers as one onNext item.
     */
    override fun onEventTrigger(trigger: String) = (target as FlowableEmitter<String>).onNext(trigger)

    override fun onMediaButtonEvent(player: Player, mediaButtonEvent: Intent): Boolean =
        PlayerController.handleMediaButtonEvent(target as PlayerController, player, mediaButtonEvent)

    override fun subscribe(emitter: FlowableEmitter<String>) {
        // The new adapter's target is the emitter, which onEventTrigger casts to FlowableEmitter;
        // kind 9 plays no part there.
        val configsSubscriber = CallbackAdapter(emitter, 9)
        (target as ProgrammaticContextualTriggerFlowableModule).a.setListener(configsSubscriber)
    }
}
