/*
 * Adapts one of two static Braze handlers to a fire-once event subscriber. trigger() always passes
 * the callback, both Ref holders and the Braze instance, and picks the handler and the event's
 * cast type by kind.
 */
package app.actions

import com.braze.Braze
import com.braze.events.BannersUpdatedEvent
import com.braze.events.IFireOnceEventSubscriber
import com.braze.events.IValueCallback

import kotlin.jvm.internal.Ref

class EventTrigger(
    val iValueCallback: IValueCallback,
    val textHtml: Ref.ObjectRef<*>,
    val imageUrl: Ref.ObjectRef<*>,
    val braze: Braze,
    val kind: Int
) : IFireOnceEventSubscriber<Any?> {

    override fun trigger(arg: Any?) {
        // Kind 0 expects a BannersUpdatedEvent; any other kind casts to
        // com.braze.events.internal.b, so an event of the wrong type throws ClassCastException.
        when (kind) {
            0 -> Braze.E2(iValueCallback, textHtml, imageUrl, braze, arg as BannersUpdatedEvent)
            else -> Braze.e0(iValueCallback, textHtml, imageUrl, braze, arg as com.braze.events.internal.b)
        }
    }
}
