package de.obvovan.stern.ui.webview.state;

import dagger.assisted.AssistedFactory;

/**
 * The assisted factory for [WebViewViewModel] that the view-model component caches and hands to
 * hiltViewModel's creation callback as a [WebViewViewModel.Factory].
 */
@AssistedFactory
public interface WebViewViewModel_AssistedFactory extends WebViewViewModel.Factory {
}
