/*
 * Supplies a selected-quality object for one PlayerVideoQualityController on demand, with the
 * constructor's id choosing between two static factories.
 */
package de.cyletra.vp2gen.quality;

import kotlin.jvm.functions.Function0;

public final class PlayerVideoQualityGetter implements Function0 {
    public final int id;
    public final PlayerVideoQualityController controller;

    public PlayerVideoQualityGetter(PlayerVideoQualityController playerVideoQualityController, int i) {
        this.id = i;
        this.controller = playerVideoQualityController;
    }

    @Override
    public final Object invoke() {
        // Id 0 gives the selected-quality flow; any other value gives the state-flow variant, so
        // an unexpected id quietly lands on the second branch.
        switch (this.id) {
            case 0:
                return PlayerVideoQualityController.createSelectedQualityFlow(this.controller);
            default:
                return PlayerVideoQualityController.createSelectedQualityStateFlow(this.controller);
        }
    }
}
