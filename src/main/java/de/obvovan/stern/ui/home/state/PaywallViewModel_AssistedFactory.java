package de.obvovan.stern.ui.home.state;

import dagger.assisted.AssistedFactory;

/**
 * The assisted factory for [PaywallViewModel] that the view-model component caches and hands to
 * hiltViewModel's creation callback as a [PaywallViewModel.Factory].
 */
@AssistedFactory
public interface PaywallViewModel_AssistedFactory extends PaywallViewModel.Factory {
}
