/*
 * Supplies builders for Coil's disk and memory image caches, each sized as a fraction of available
 * space and memory; every lambda call builds a new cache instance.
 */
package de.obvovan.stern.ui.common

import coil.disk.DiskCache
import coil.memory.MemoryCache
import kotlin.io.resolve

class ImageCacheProvider(private val factory: CoilImageLoaderFactory) {
	val diskCache: () -> DiskCache = {
		DiskCache.Builder()
			.directory(factory.application.cacheDir.resolve("image_cache"))
			.maxSizePercent(0.02)
			.build()
	}

	val memoryCache: () -> MemoryCache = {
		MemoryCache.Builder(factory.application)
			.maxSizePercent(0.25)
			.strongReferencesEnabled(true)
			.build()
	}
}
