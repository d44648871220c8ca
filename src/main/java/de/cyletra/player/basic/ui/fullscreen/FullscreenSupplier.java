/*
 * One lambda type backs two lazy suppliers and chooses one by id, casting target to the activity
 * or to the fullscreen view model, so an id paired with the wrong target fails with
 * ClassCastException.
 */
package de.cyletra.player.basic.ui.fullscreen;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import org.koin.core.parameter.ParametersHolderKt;

/**
 * Case 0 supplies the Koin parameters of the fullscreen activity, any other case the
 * exit-fullscreen flow of the fullscreen view model.
 */
public final class FullscreenSupplier implements Function0 {

    public final int id;
    public final Object target;

    public FullscreenSupplier(Object obj, int i) {
        this.id = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Object parametersOf;
        Flow exitFullscreenFlow;
        Object obj = this.target;
        switch (this.id) {
            case 0:
                PlayerBasicUIFullscreenVideoPlayerActivity.Companion companion = PlayerBasicUIFullscreenVideoPlayerActivity.Companion;
                // If the intent has no such extra, true is used, so play-when-ready is on by
                // default.
                parametersOf = ParametersHolderKt.parametersOf(((PlayerBasicUIFullscreenVideoPlayerActivity) obj).getIntent().getBooleanExtra("de.cyletra.player.basic.ui.fullscreen.PlayerBasicUIFullscreenVideoPlayerActivity.isPlayWhenReady", true));
                return parametersOf;
            default:
                PlayerBasicUIFullscreenVideoViewModel model = (PlayerBasicUIFullscreenVideoViewModel) obj;
                // transformLatest cancels the inner flow whenever the use case emits again,
                // distinctUntilChanged then drops consecutive equal results, and flowOn moves all
                // of that upstream work onto the model's dispatcher.
                exitFullscreenFlow = FlowKt.flowOn(FlowKt.distinctUntilChanged(FlowKt.transformLatest(model.flowUseCase.invoke(), new PlayerBasicUIFullscreenVideoViewModel$exitFullscreenFlow_delegate$lambda$1$$inlined$flatMapLatest$1(null))), model.dispatcher);
                return exitFullscreenFlow;
        }
    }
}
