/*
 * Acts as a zero-argument supplier tied to one PlayerUserInactivityController, where the id fixed
 * at construction decides which static factory builds the result.
 */
package de.cyletra.vp2gen.inactivity;

import kotlin.jvm.functions.Function0;

public final class PlayerUserInactivityGetter implements Function0 {
    public final int id;
    public final PlayerUserInactivityController controller;

    public PlayerUserInactivityGetter(PlayerUserInactivityController playerUserInactivityController, int i) {
        this.id = i;
        this.controller = playerUserInactivityController;
    }

    @Override
    public final Object invoke() {
        // Only id 0 builds the plain last-interaction flow; any other id, negatives included,
        // builds the state-flow variant, so a given instance returns the same kind of value on
        // each call.
        switch (this.id) {
            case 0:
                return PlayerUserInactivityController.createLastInteractionTimeMsFlow(this.controller);
            default:
                return PlayerUserInactivityController.createLastInteractionTimeMsStateFlow(this.controller);
        }
    }
}
