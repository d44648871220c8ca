/*
 * Records a Uri, load start and end as strings, and a numeric load time, all required.
 */
package tv.zenvotor.smartclientcore

import android.net.Uri
import tv.zenvotor.smartclientcore.bridge.JSONConvertible

data class Wrapper(val url: Uri, val loadEnd: String, val loadStart: String, val loadTime: Number) :
    JSONConvertible
