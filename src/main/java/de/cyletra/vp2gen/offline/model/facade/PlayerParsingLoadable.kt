/*
 * Wraps a synchronous ParsingLoadable load in an instance method that returns the parsed result.
 */
package de.cyletra.vp2gen.offline.model.facade

import android.net.Uri

import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.ParsingLoadable
import com.google.android.exoplayer2.util.Assertions

class PlayerParsingLoadable {
    fun <T> load(dataSource: DataSource, parser: ParsingLoadable.Parser<out T>, uri: Uri, type: Int): T {
        val loadable = ParsingLoadable(dataSource, uri, type, parser)
        // Blocks the calling thread until the data is read and parsed, and an IOException
        // propagates to the caller.
        loadable.load()
        // A null parse result throws instead of being returned.
        return Assertions.checkNotNull(loadable.result)
    }
}
