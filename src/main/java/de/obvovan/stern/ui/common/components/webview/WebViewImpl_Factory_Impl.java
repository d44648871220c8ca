/*
 * Adapts WebViewImpl_Factory to the WebViewImpl.Factory interface, forwarding all ten arguments to
 * delegateFactory.get in the same order. Unlike the other adapters here, the Context is part of
 * the call rather than injected by the delegate. The two static methods each wrap a new adapter in
 * InstanceFactory and differ only in the Provider type they return, javax.inject or Dagger's
 * internal one.
 */
package de.obvovan.stern.ui.common.components.webview;

import android.content.Context;
import android.net.Uri;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

@DaggerGenerated
public final class WebViewImpl_Factory_Impl implements WebViewImpl.Factory {
  public final WebViewImpl_Factory delegateFactory;

  public WebViewImpl_Factory_Impl(WebViewImpl_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public WebViewImpl create(Context context, String url, String source, String comments,
      String paywallValue, String contentType, Function1<? super Uri, Boolean> shouldInterceptRequest,
      Function0<Unit> onBackPressed, Function0<Unit> onWebViewLoaded,
      Function1<? super String, Unit> onUrlChanged) {
    return delegateFactory.get(context, url, source, comments, paywallValue, contentType, shouldInterceptRequest, onBackPressed, onWebViewLoaded, onUrlChanged);
  }

  public static Provider<WebViewImpl.Factory> create(WebViewImpl_Factory delegateFactory) {
    return InstanceFactory.create(new WebViewImpl_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<WebViewImpl.Factory> createFactoryProvider(
      WebViewImpl_Factory delegateFactory) {
    return InstanceFactory.create(new WebViewImpl_Factory_Impl(delegateFactory));
  }
}
