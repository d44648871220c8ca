/*
 * Dispatches one incoming object to a ZenvotorController handler chosen by the id set at
 * construction, covering ad events, advertising slots and errors, and returns that handler's
 * result.
 */
package de.cyletra.vp2gen.zenvotor;

import de.cyletra.player.core.model.videoconfig.advertising.AdvertisingSlot;

import kotlin.jvm.functions.Function1;

import tv.zenvotor.smartclientcore.interfaces.AdEvent;

public final class ZenvotorEventHandler implements Function1 {
    public final int id;
    public final ZenvotorController controller;

    public ZenvotorEventHandler(ZenvotorController zenvotorController, int i) {
        this.id = i;
        this.controller = zenvotorController;
    }

    @Override
    public final Object invoke(Object obj) {
        // Ids 0 and 2 to 5 cast the argument to AdEvent, id 1 to AdvertisingSlot, and every other
        // id to Throwable; an argument of the wrong type for the id throws ClassCastException
        // before the handler runs.
        switch (this.id) {
            case 0:
                return ZenvotorController.onAdEvent(this.controller, (AdEvent) obj);
            case 1:
                return ZenvotorController.onAdvertisingSlot(this.controller, (AdvertisingSlot) obj);
            case 2:
                return ZenvotorController.onAdBreakEvent(this.controller, (AdEvent) obj);
            case 3:
                return ZenvotorController.onAdImpressionEvent(this.controller, (AdEvent) obj);
            case 4:
                return ZenvotorController.onAdEndedEvent(this.controller, (AdEvent) obj);
            case 5:
                return ZenvotorController.onAdSkippedEvent(this.controller, (AdEvent) obj);
            default:
                return ZenvotorController.onAdError(this.controller, (Throwable) obj);
        }
    }
}
