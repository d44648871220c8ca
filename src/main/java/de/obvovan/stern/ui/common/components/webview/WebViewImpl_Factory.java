/*
 * Dagger factory for WebViewImpl with no injected dependencies. The caller passes the context,
 * URL, source, comments, paywall value, content type and four callbacks, and get() forwards them
 * unchanged to newInstance. Because the factory holds no state, create() hands out one shared
 * instance.
 */
package de.obvovan.stern.ui.common.components.webview;

import android.content.Context;
import android.net.Uri;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class WebViewImpl_Factory {
  public WebViewImpl_Factory() {
  }

  /**
   * create() returns the same InstanceHolder object on every call rather than building a new
   * factory.
   */
  public static WebViewImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public WebViewImpl get(Context context, String url, String source, String comments,
      String paywallValue, String contentType, Function1<? super Uri, Boolean> shouldInterceptRequest,
      Function0<Unit> onBackPressed, Function0<Unit> onWebViewLoaded,
      Function1<? super String, Unit> onUrlChanged) {
    return newInstance(context, url, source, comments, paywallValue, contentType, shouldInterceptRequest, onBackPressed, onWebViewLoaded, onUrlChanged);
  }

  public static WebViewImpl newInstance(Context context, String url, String source, String comments,
      String paywallValue, String contentType, Function1<? super Uri, Boolean> shouldInterceptRequest,
      Function0<Unit> onBackPressed, Function0<Unit> onWebViewLoaded,
      Function1<? super String, Unit> onUrlChanged) {
    return new WebViewImpl(context, url, source, comments, paywallValue, contentType, shouldInterceptRequest, onBackPressed, onWebViewLoaded, onUrlChanged);
  }

  /**
   * The JVM initializes this holder on its first access, so INSTANCE is built lazily and exactly
   * once without explicit locking.
   */
  public static final class InstanceHolder {
    public static final WebViewImpl_Factory INSTANCE = new WebViewImpl_Factory();
  }
}
