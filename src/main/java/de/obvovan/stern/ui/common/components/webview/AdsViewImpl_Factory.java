/*
 * Dagger factory for AdsViewImpl in which only the Context is injected, under Hilt's
 * ApplicationContext qualifier. The caller supplies the window type, ads element and visibility
 * callback at creation time. Because it needs these runtime arguments, it does not implement
 * Factory, and AdsViewImpl_Factory_Impl exposes it through AdsViewImpl.Factory. get() fetches the
 * context again on each call and forwards everything to newInstance in constructor order.
 */
package de.obvovan.stern.ui.common.components.webview;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.ui.common.window.WindowType;
import de.obvovan.stern.ui.entities.ContentDataUiModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class AdsViewImpl_Factory {
  public final Provider<Context> contextProvider;

  public AdsViewImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public AdsViewImpl get(WindowType windowType, ContentDataUiModel.AdsElement adsElement,
      Function1<? super Boolean, Unit> onVisibilityChanged) {
    return newInstance(contextProvider.get(), windowType, adsElement, onVisibilityChanged);
  }

  /**
   * The javax.inject provider is wrapped with Providers.asDaggerProvider before it is stored.
   */
  public static AdsViewImpl_Factory create(javax.inject.Provider<Context> contextProvider) {
    return new AdsViewImpl_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static AdsViewImpl_Factory create(Provider<Context> contextProvider) {
    return new AdsViewImpl_Factory(contextProvider);
  }

  public static AdsViewImpl newInstance(Context context, WindowType windowType,
      ContentDataUiModel.AdsElement adsElement,
      Function1<? super Boolean, Unit> onVisibilityChanged) {
    return new AdsViewImpl(context, windowType, adsElement, onVisibilityChanged);
  }
}
