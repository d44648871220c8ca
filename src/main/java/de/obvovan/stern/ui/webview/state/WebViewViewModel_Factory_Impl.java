/*
 * Adapts WebViewViewModel_Factory to the WebViewViewModel.Factory interface: create(destination)
 * forwards to the delegate's get, which resolves the remaining dependencies itself.
 */
package de.obvovan.stern.ui.webview.state;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import de.obvovan.stern.ui.common.navigation.WebViewDestination;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WebViewViewModel_Factory_Impl implements WebViewViewModel.Factory {
  public final WebViewViewModel_Factory delegateFactory;

  public WebViewViewModel_Factory_Impl(WebViewViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public WebViewViewModel create(WebViewDestination destination) {
    return delegateFactory.get(destination);
  }

  // Both static creators wrap one new adapter in an InstanceFactory, whose get returns that same
  // adapter every time. They differ only in returning the javax.inject or the dagger.internal
  // Provider type.
  public static Provider<WebViewViewModel.Factory> create(WebViewViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new WebViewViewModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<WebViewViewModel.Factory> createFactoryProvider(
      WebViewViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new WebViewViewModel_Factory_Impl(delegateFactory));
  }
}
