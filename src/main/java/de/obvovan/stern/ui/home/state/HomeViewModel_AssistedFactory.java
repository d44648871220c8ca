package de.obvovan.stern.ui.home.state;

import dagger.assisted.AssistedFactory;

/**
 * The assisted factory for [HomeViewModel] that the view-model component caches and hands to
 * hiltViewModel's creation callback as a [HomeViewModel.Factory].
 */
@AssistedFactory
public interface HomeViewModel_AssistedFactory extends HomeViewModel.Factory {
}
