/*
 * Supplies a ViewCacheFactory through Hilt's singleton component. The factory is built on a
 * LifecycleCacheRegistry that keeps one LifecycleCache each for ad banners, SternWebView and
 * OBWebView. Each cache has its own capacity, a teardown run on eviction, and pause and resume
 * hooks that forward to the underlying views.
 */
package de.obvovan.stern.ui.common.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import de.obvovan.stern.ui.common.ixvaLor.AdaBannerAd
import de.obvovan.stern.ui.common.components.webview.OBWebView
import de.obvovan.stern.ui.common.components.webview.SternWebView
import de.obvovan.stern.ui.common.viewcache.LRUCache
import de.obvovan.stern.ui.common.viewcache.LifecycleCache
import de.obvovan.stern.ui.common.viewcache.LifecycleCacheRegistry
import de.obvovan.stern.ui.common.viewcache.ViewCacheFactory
import de.obvovan.stern.ui.common.viewcache.ViewCacheKey

@Module
@InstallIn(SingletonComponent::class)
object ViewCacheModule {
    @Provides
    fun provideViewCache(
        lifecycleCacheRegistry: LifecycleCacheRegistry,
    ): ViewCacheFactory {
        return ViewCacheFactory(lifecycleCacheRegistry)
    }

    /**
     * This has no scope annotation, so Dagger runs it for every request, and each call builds and
     * registers a fresh set of caches.
     */
    @Provides
    fun provideViewCacheRegistry(): LifecycleCacheRegistry {
        val registry = LifecycleCacheRegistry()
        // Ads get a capacity of 15. The eviction lambda takes a nullable view, so a null entry is
        // skipped rather than destroyed.
        registry.register(
            clazz = AdaBannerAd::class,
            factory = LifecycleCache(
                cache = LRUCache<ViewCacheKey, _>(
                    capacity = 15,
                    onEvictAction = { _, adView: AdaBannerAd? ->
                        adView?.adView?.destroy()
                    },
                ),
                onPause = { adView -> adView.run { adView.adView.pause() } },
                onResume = { adView -> adView.run { adView.adView.resume() } },
            ),
        )
        // SternWebView is itself the web view, so it is destroyed directly, unlike the two wrapper
        // types whose inner view is torn down.
        registry.register(
            clazz = SternWebView::class,
            factory = LifecycleCache(
                cache = LRUCache<ViewCacheKey, _>(
                    capacity = 10,
                    onEvictAction = { _, webView: SternWebView? ->
                        webView?.destroy()
                    },
                ),
                onPause = { it.onPause() },
                onResume = { it.onResume() },
            ),
        )
        // OBWebView wraps a webView, and eviction, pause and resume all act on that inner view.
        // Its capacity is 5.
        registry.register(
            clazz = OBWebView::class,
            factory = LifecycleCache(
                cache = LRUCache<ViewCacheKey, _>(
                    capacity = 5,
                    onEvictAction = { _, widget: OBWebView? ->
                        widget?.webView?.destroy()
                    },
                ),
                onPause = { it.webView.onPause() },
                onResume = { it.webView.onResume() },
            ),
        )
        return registry
    }
}
