/*
 * Restart lambda for OpulentAudioPlayer. It keeps the navigator, the view model and the call
 * masks, and when invoked with a composer it calls OpulentAudioPlayer again with them. The kind
 * field selects a switch branch, yet every kind makes the same call. The changed argument of
 * invoke is never read.
 */
package de.obvovan.stern.ui.opulentaudioplayer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import de.obvovan.stern.ui.home.state.HomeScreenNavigator;
import de.obvovan.stern.ui.state.MainViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class OpulentAudioPlayerWrapper implements Function2 {
    public final HomeScreenNavigator navigator;
    public final MainViewModel viewModel;
    public final int changed;
    public final int defaults;
    /**
     * Set first in the constructor; it does not change which arguments are passed on.
     */
    public final int kind;

    public OpulentAudioPlayerWrapper(HomeScreenNavigator navigator, MainViewModel viewModel, int changed, int defaults, int kind) {
        this.kind = kind;
        this.navigator = navigator;
        this.viewModel = viewModel;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        switch (this.kind) {
            case 1:
                // Setting the low bit before updateChangedFlags makes the composable run instead
                // of skipping.
                OpulentAudioPlayerKt.OpulentAudioPlayer(this.navigator, this.viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1), this.defaults);
                return Unit.INSTANCE;
            default:
                OpulentAudioPlayerKt.OpulentAudioPlayer(this.navigator, this.viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1), this.defaults);
                return Unit.INSTANCE;
        }
    }
}
