/*
 * Builds the shared StateFlows of the basic UI view models and picks one by id: 0 is the use
 * case's flow from PlayerBasicUIViewModel, 1 its combined UI state, and any other id the ad state
 * of PlayerBasicUIAdViewModel. Each result comes from stateIn in the guarded view-model scope with
 * SharingStarted.Lazily. That means upstream starts at the first subscriber and then stays active
 * for the scope's lifetime. The initial values are null, a fresh PlayerBasicUiState and the
 * initial ad state.
 */
package de.cyletra.player.basic.ui.viewmodels;

import androidx.lifecycle.ViewModel;

import de.cyletra.player.basic.ui.components.ad.model.PlayerBasicUiAdState;
import de.cyletra.player.basic.ui.data.PlayerBasicUiState;
import de.cyletra.player.basic.ui.extensions.ViewModelExtensionKt;
import de.cyletra.player.basic.ui.usecase.PlayerBasicUiStateFlowUseCase;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;

public final class ViewModelStateSupplier implements Function0 {

    public final int id;
    public final ViewModel viewModel;

    public ViewModelStateSupplier(ViewModel viewModel, int i) {
        this.id = i;
        this.viewModel = viewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        StateFlow stateFlow;
        StateFlow sourceStateFlow;
        StateFlow uiStateFlow;
        ViewModel viewModel = this.viewModel;
        switch (this.id) {
            case 0:
                PlayerBasicUIViewModel sourceViewModel = (PlayerBasicUIViewModel) viewModel;
                // Subscribers read null until the use case emits its first value.
                sourceStateFlow = FlowKt.stateIn(sourceViewModel.flowUseCase.invoke(), ViewModelExtensionKt.getGuardedViewModelScope(sourceViewModel), SharingStarted.Companion.getLazily(), null);
                return sourceStateFlow;
            case 1:
                PlayerBasicUIViewModel uiViewModel = (PlayerBasicUIViewModel) viewModel;
                PlayerBasicUiStateFlowUseCase stateFlowUseCase = uiViewModel.stateFlowUseCase;
                StateFlow secondInput = FlowKt.asStateFlow(uiViewModel.secondUiStateInput);
                // The three mutable inputs are exposed read-only through asStateFlow, so the use
                // case can combine them but cannot write to them. The state built here is what
                // collectors see before the first combined emission.
                uiStateFlow = FlowKt.stateIn(stateFlowUseCase.invoke(FlowKt.asStateFlow(uiViewModel.firstUiStateInput), secondInput, FlowKt.asStateFlow(uiViewModel.thirdUiStateInput)), ViewModelExtensionKt.getGuardedViewModelScope(uiViewModel), SharingStarted.Companion.getLazily(), new PlayerBasicUiState(false, true, false, false, false, null, null, 124, null));
                return uiStateFlow;
            default:
                PlayerBasicUIAdViewModel adViewModel = (PlayerBasicUIAdViewModel) viewModel;
                MutableStateFlow adInputFlow = adViewModel.adInputFlow;
                // The mapNotNull stage drops null inputs, so an ad input of null never reaches the
                // flatMapLatest stage, which switches to a new inner flow for each input and
                // cancels the previous one.
                Flow flow = FlowKt.transformLatest(new PlayerBasicUIAdViewModel$stateFlow_delegate$lambda$2$$inlined$mapNotNull$1(adInputFlow), new PlayerBasicUIAdViewModel$stateFlow_delegate$lambda$2$$inlined$flatMapLatest$1(null, adViewModel));
                CoroutineScope guardedViewModelScope = ViewModelExtensionKt.getGuardedViewModelScope(adViewModel);
                SharingStarted.Companion sharingStarted = SharingStarted.Companion;
                SharingStarted lazily = sharingStarted.getLazily();
                PlayerBasicUiAdState.Companion adStateCompanion = PlayerBasicUiAdState.Companion;
                // The inner stateIn shares the ad flow starting from the initial state. The outer
                // stateIn subscribes to the onSubscription-wrapped flow once when its lazy sharing
                // starts, so the subscription action runs at that point. Both layers start from
                // the same initial ad state.
                stateFlow = FlowKt.stateIn(FlowKt.onSubscription(FlowKt.stateIn(flow, guardedViewModelScope, lazily, adStateCompanion.getInitial$library_basic_ui_release()), new PlayerBasicUIAdViewModel$stateFlow$2$3(null, adViewModel)), ViewModelExtensionKt.getGuardedViewModelScope(adViewModel), sharingStarted.getLazily(), adStateCompanion.getInitial$library_basic_ui_release());
                return stateFlow;
        }
    }
}
