/*
 * Exposes AdsViewImpl_Factory through the AdsViewImpl.Factory interface, so callers request views
 * with their own window type, ads element and callback while the context comes from the delegate.
 * create() forwards the arguments unchanged to delegateFactory.get.
 */
package de.obvovan.stern.ui.common.components.webview;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import de.obvovan.stern.ui.common.window.WindowType;
import de.obvovan.stern.ui.entities.ContentDataUiModel;

import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@DaggerGenerated
public final class AdsViewImpl_Factory_Impl implements AdsViewImpl.Factory {
  public final AdsViewImpl_Factory delegateFactory;

  public AdsViewImpl_Factory_Impl(AdsViewImpl_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public AdsViewImpl create(WindowType windowType, ContentDataUiModel.AdsElement adsElement,
      Function1<? super Boolean, Unit> onVisibilityChanged) {
    return delegateFactory.get(windowType, adsElement, onVisibilityChanged);
  }

  /**
   * Both static methods wrap one new adapter in InstanceFactory, so every get() on the returned
   * provider yields that same object; they differ only in the Provider type returned.
   */
  public static Provider<AdsViewImpl.Factory> create(AdsViewImpl_Factory delegateFactory) {
    return InstanceFactory.create(new AdsViewImpl_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<AdsViewImpl.Factory> createFactoryProvider(
      AdsViewImpl_Factory delegateFactory) {
    return InstanceFactory.create(new AdsViewImpl_Factory_Impl(delegateFactory));
  }
}
