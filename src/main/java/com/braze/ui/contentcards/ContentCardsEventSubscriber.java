/*
 * Routes SDK events to one of two static handlers on a content cards fragment. Each subscriber is
 * built with a kind code and a fragment, and trigger passes both the fragment and the event on.
 */
package com.braze.ui.contentcards;

import com.braze.events.ContentCardsUpdatedEvent;
import com.braze.events.IEventSubscriber;
import com.braze.events.SdkDataWipeEvent;

public final class ContentCardsEventSubscriber implements IEventSubscriber {

    // 0: content cards updated, otherwise: SDK data wipe
    public final int kind;

    public final ContentCardsFragment fragment;

    public ContentCardsEventSubscriber(ContentCardsFragment contentCardsFragment, int kind) {
        this.kind = kind;
        this.fragment = contentCardsFragment;
    }

    @Override // com.braze.events.IEventSubscriber
    public final void trigger(Object obj) {
        switch (this.kind) {
            case 0:
                // With kind 0 the event must be a ContentCardsUpdatedEvent, or the cast throws
                // ClassCastException.
                ContentCardsFragment.onContentCardsUpdatedEvent(this.fragment, (ContentCardsUpdatedEvent) obj);
                return;
            // Any nonzero kind lands here, so such subscribers must only receive SdkDataWipeEvent
            // objects.
            default:
                ContentCardsFragment.onSdkDataWipeEvent(this.fragment, (SdkDataWipeEvent) obj);
                return;
        }
    }
}
