/*
 * Implements EmbedWebViewImpl.Factory by forwarding each create call to
 * EmbedWebViewImpl_Factory.get with the same six arguments, leaving context injection to the
 * delegate.
 */
package de.obvovan.stern.ui.common.components.webview;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@DaggerGenerated
public final class EmbedWebViewImpl_Factory_Impl implements EmbedWebViewImpl.Factory {
  public final EmbedWebViewImpl_Factory delegateFactory;

  public EmbedWebViewImpl_Factory_Impl(EmbedWebViewImpl_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public EmbedWebViewImpl create(String title, String description, String tag, Integer startIndex,
      Integer width, Function1<? super String, Unit> onLoadFinished) {
    return delegateFactory.get(title, description, tag, startIndex, width, onLoadFinished);
  }

  /**
   * Wraps a single adapter instance in InstanceFactory, so every request returns the same object;
   * createFactoryProvider does the same but is typed with Dagger's internal Provider.
   */
  public static Provider<EmbedWebViewImpl.Factory> create(EmbedWebViewImpl_Factory delegateFactory) {
    return InstanceFactory.create(new EmbedWebViewImpl_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<EmbedWebViewImpl.Factory> createFactoryProvider(
      EmbedWebViewImpl_Factory delegateFactory) {
    return InstanceFactory.create(new EmbedWebViewImpl_Factory_Impl(delegateFactory));
  }
}
