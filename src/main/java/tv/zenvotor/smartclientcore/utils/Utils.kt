package tv.zenvotor.smartclientcore.utils

import android.annotation.SuppressLint
import android.app.Application
import java.net.URL

/**
 * The running application, found through ActivityThread since the library is handed no context.
 */
object ApplicationProvider {
    @SuppressLint("PrivateApi")
    fun getApplication(): Application? = runCatching {
        Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application?
    }.getOrNull()
}

/**
 * A bridge reply as URL; empty text, "null" and malformed text give null.
 */
fun Any.toURL(): URL? = toString().takeIf { it.isNotEmpty() && it != "null" }?.let { runCatching { URL(it) }.getOrNull() }
