/*
 * Hilt module that binds each web view store interface to its implementation in the
 * application-wide singleton component. Because WebViewStoreImpl is bound as a singleton, every
 * injection of WebViewStore receives the same instance and therefore shares the one retained
 * WebView and its navigation flows. The functions are abstract, so Hilt generates the bindings and
 * none are ever called directly.
 */
package de.obvovan.stern.ui.common.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import de.obvovan.stern.ui.common.components.webview.AdsViewStore
import de.obvovan.stern.ui.common.components.webview.AdsViewStoreImpl
import de.obvovan.stern.ui.common.components.webview.EmbedWebViewStore
import de.obvovan.stern.ui.common.components.webview.EmbedWebViewStoreImpl
import de.obvovan.stern.ui.common.components.webview.WebViewStore
import de.obvovan.stern.ui.common.components.webview.WebViewStoreImpl

import javax.inject.Singleton

@Suppress("TooManyFunctions")
@Module
@InstallIn(SingletonComponent::class)
abstract class WebViewModule {

    @Binds
    @Singleton
    abstract fun provideAdViewStore(
        @Suppress("UnusedParameter") adViewStore: AdsViewStoreImpl
    ): AdsViewStore

    @Binds
    @Singleton
    abstract fun provideEmbedWebViewStore(
        webViewStore: EmbedWebViewStoreImpl
    ): EmbedWebViewStore

    @Binds
    @Singleton
    abstract fun provideWebViewStore(
        webViewStore: WebViewStoreImpl
    ): WebViewStore


}
