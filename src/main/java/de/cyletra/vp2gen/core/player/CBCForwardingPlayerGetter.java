/*
 * Acts as a zero-argument supplier bound to one CBCForwardingPlayer, with the id picking which of
 * two static factory methods builds the returned value.
 */
package de.cyletra.vp2gen.core.player;

import kotlin.jvm.functions.Function0;

public final class CBCForwardingPlayerGetter implements Function0 {
    public final int id;
    public final CBCForwardingPlayer player;

    public CBCForwardingPlayerGetter(CBCForwardingPlayer cBCForwardingPlayer, int i) {
        this.id = i;
        this.player = cBCForwardingPlayer;
    }

    @Override
    public final Object invoke() {
        // Only id 0 yields the seek controller; every other id falls to the state-flow branch.
        switch (this.id) {
            case 0:
                return CBCForwardingPlayer.createSeekController(this.player);
            default:
                return CBCForwardingPlayer.createPlayerStateFlow(this.player);
        }
    }
}
