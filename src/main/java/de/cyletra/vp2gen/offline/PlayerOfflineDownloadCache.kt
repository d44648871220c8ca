/*
 * Supplies the offline-download Cache by delegating every Cache call to a SimpleCache that never
 * evicts.
 */
package de.cyletra.vp2gen.offline

import android.content.Context

import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache

import java.io.File

/**
 * Default arguments are evaluated in order, so the default simpleCache uses storageDirectory.
 */
class PlayerOfflineDownloadCache(
    context: Context,
    dataBaseProvider: StandaloneDatabaseProvider,
    storageDirectory: File = File(context.cacheDir, "/tvnow-offline"),
    simpleCache: Cache =
        SimpleCache(storageDirectory, NoOpCacheEvictor(), dataBaseProvider)
) : Cache by simpleCache
