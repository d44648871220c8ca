/*
 * Dagger factory for EmbedWebViewImpl that injects only the application Context. Title,
 * description, tag, startIndex, width and the onLoadFinished callback come from the caller on each
 * get(). Because it needs these runtime arguments, it does not implement Factory and is reached
 * through EmbedWebViewImpl_Factory_Impl.
 */
package de.obvovan.stern.ui.common.components.webview;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class EmbedWebViewImpl_Factory {
  public final Provider<Context> contextProvider;

  public EmbedWebViewImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * startIndex and width are boxed Integers, so a null passes straight through to the view's
   * constructor; the context is fetched again on every call.
   */
  public EmbedWebViewImpl get(String title, String description, String tag, Integer startIndex,
      Integer width, Function1<? super String, Unit> onLoadFinished) {
    return newInstance(contextProvider.get(), title, description, tag, startIndex, width, onLoadFinished);
  }

  public static EmbedWebViewImpl_Factory create(javax.inject.Provider<Context> contextProvider) {
    return new EmbedWebViewImpl_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static EmbedWebViewImpl_Factory create(Provider<Context> contextProvider) {
    return new EmbedWebViewImpl_Factory(contextProvider);
  }

  public static EmbedWebViewImpl newInstance(Context context, String title, String description,
      String tag, Integer startIndex, Integer width,
      Function1<? super String, Unit> onLoadFinished) {
    return new EmbedWebViewImpl(context, title, description, tag, startIndex, width, onLoadFinished);
  }
}
