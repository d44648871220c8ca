/*
 * Wraps ExoPlayer's static DashUtil call in an instance method, so callers can hold it as an
 * ordinary object.
 */
package de.cyletra.vp2gen.offline.model.facade

import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.source.dash.DashUtil
import com.google.android.exoplayer2.source.dash.manifest.Period
import com.google.android.exoplayer2.upstream.DataSource

/**
 * Facade over DashUtil.
 */
class PlayerDashUtil {
    /**
     * The result is passed through unchanged, including null.
     */
    fun loadFormatWithDrmInitData(dataSource: DataSource, period: Period): Format? {
        return DashUtil.loadFormatWithDrmInitData(dataSource, period)
    }
}
