package io.ixvalor.androidads.util

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import io.ixvalor.androidads.events.AndroidIdEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import java.security.MessageDigest
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Fetches the advertising id off the main thread and stores it both raw and as a lowercase hex
 * MD5. It then announces both values through an EventBus AndroidIdEvent and to the registered
 * listeners. The two fields start empty and keep their values until a fetch succeeds. Any failure
 * is only logged, and then no event is posted and no listener is called.
 */
object AndroidIdRetriever {
    interface AndroidIdListener {
        fun onAndroidIdRetrieved(androidId: String, androidIdHashed: String)
    }

    /**
     * A copy-on-write list lets listeners be added or removed while a notification loop iterates
     * over a snapshot.
     */
    private val listeners = CopyOnWriteArrayList<AndroidIdListener>()

    fun addListener(listener: AndroidIdListener) {
        listeners.add(listener)
    }

    fun execute(context: Context) {
        // Each call starts a new fetch, so calling this again notifies all listeners again.
        CoroutineScope(Dispatchers.IO).launch {
            getAndroidId(context)
        }
    }

    fun removeListener(listener: AndroidIdListener) {
        listeners.remove(listener)
    }

    // Define androidId and androidIdHashed
    var androidId: String = ""
    var androidIdHashed: String = ""

    // Function to fetch androidId asynchronously
    private fun getAndroidId(context: Context) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Get AdvertisingIdInfo
                val advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)

                // Hash the advertising id using MD5
                val md = MessageDigest.getInstance("MD5")
                // A null id throws here. The catch below logs it and leaves both fields unchanged.
                md.update(advertisingIdInfo.id!!.toByteArray(Charsets.UTF_8))
                val digest = md.digest()
                val sb = StringBuffer()
                for (b in digest) {
                    // The mask turns a signed byte into 0..255, so -1 prints "ff" and 10 prints
                    // "0a". The 16 digest bytes give 32 characters.
                    sb.append(String.format("%02x", b.toInt() and 0xff))
                }
                androidIdHashed = sb.toString()
                androidId = advertisingIdInfo.id!!
                EventBus.getDefault()
                    .post(AndroidIdEvent(androidId = androidId, androidIdHashed = androidIdHashed))

                // Listeners run on an IO thread, after the event has been posted.
                listeners.forEach {
                    it.onAndroidIdRetrieved(androidId, androidIdHashed)
                }
                Timber.d("androidId hashed: %s", androidIdHashed)
            } catch (e: Exception) {
                Timber.e(e, "error getting android id")
            }
        }
    }
}
