/*
 * Pairs a Uri with a numeric id, which defaults to 1 when omitted.
 */
package tv.zenvotor.smartclientcore

import android.net.Uri
import tv.zenvotor.smartclientcore.bridge.JSONConvertible

data class Tracker(val url: Uri, val id: Number = 1) : JSONConvertible
