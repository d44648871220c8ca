/*
 * Computes the free bytes on the data partition that apps can use, recomputed on each read.
 */
package de.cyletra.vp2gen.util

import android.os.Environment
import android.os.StatFs

object OfflineUtils {
    val freeSpace: Long
        get() {
            val stat = StatFs(Environment.getDataDirectory().path)
            return stat.blockSizeLong * stat.availableBlocksLong
        }
}
