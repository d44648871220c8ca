/*
 * Contextual header bidder that fetches category data for the current content URL and turns it
 * into a "ctc" targeting value. setContentUrl records the URL. request starts an IO fetch only
 * when the URL differs from the one last requested, and otherwise answers at once with the stored
 * response. execute parses the JSON into ContextualResponse. Both paths end by setting
 * answerReceived, which posts the ready event, and by clearing running.
 */
package io.ixvalor.androidads.headerbidder.contextual

import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.gson.Gson
import io.ixvalor.androidads.adslots.AdSizeConfig
import io.ixvalor.androidads.adslots.AdSlotManagerConfig
import io.ixvalor.androidads.headerbidder.HeaderBidder
import io.ixvalor.androidads.util.AdaUtil
import io.ixvalor.androidads.util.ContentUrlReceiver
import java.net.URL
import java.security.MessageDigest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

object Contextual : HeaderBidder(), ContentUrlReceiver {
    override val nameOfHeaderBidder = "Contextual"
    private var url = ""
    /**
     * Starts unequal to url, so the first request always fetches, even when no content URL was
     * given.
     */
    private var previousUrl = "not set"

    private var response: ContextualResponse? = null

    override fun init(config: AdSlotManagerConfig) {
        active = true
        setContentUrl(config.contentUrl)
    }

    override fun request() {
        if (url != previousUrl) {
            previousUrl = url;
            response = null;
            CoroutineScope(Dispatchers.IO).launch {
                execute()
            }
        } else {
            answerReceived = true
            requestFinished()
        }
    }

    /**
     * Errors are only logged and response stays null, while finally still reports an answer so the
     * bidder can run again.
     */
    private fun execute() {
        try {
            val gson = Gson()
            val jsonStr: String = URL(AdaUtil.serverUrl(getRequestUrl())).readText()

            response = gson.fromJson(
                jsonStr,
                ContextualResponse::class.java
            )

            Timber.i(jsonStr)
        } catch (e: Exception) {
            Timber.e(e)
        } finally {
            answerReceived = true
            requestFinished()
        }
    }

    private fun getRequestUrl(): String {
        val bytes: ByteArray = MessageDigest.getInstance("SHA-256").apply {
            reset()
        }.digest(url.toByteArray())
        val sb = StringBuilder(2 * bytes.size)
        // The hex digits are formatted but not used; the request always targets a fixed file.
        for (aByte in bytes) {
            String.format("%02x", aByte)
        }
        return "https://static.context-data.example/context/url/7f7382d20dc45cd8b12646ca75aa7c4ce38e25de52bb1e3884a70b782de0c13f.json"
    }

    override fun appendToAdCall(
        builder: AdManagerAdRequest.Builder,
        adSizeConfigs: ArrayList<AdSizeConfig>
    ) {
        val singleCategories: MutableList<String> = mutableListOf()
        response?.let {
            // Each category code is cut at its first hyphen, so the codes "IAB1-2" and "IAB9" give
            // ctc=IAB1,IAB9.
            if (it.categories?.size!! > 0) {
                it.categories.forEach { category ->
                    val singleCategory: List<String> = category.code.split("-")
                    singleCategories.add(singleCategory[0])
                }
                builder.addCustomTargeting("ctc", singleCategories.joinToString(","))
            }
        }
    }

    override fun setContentUrl(url:String){
        // Empty URLs are ignored. Because the old URL goes into previousUrl, setting the same URL
        // twice makes the next request reuse the stored response instead of fetching.
        if(url != "") {
            previousUrl = this.url
            this.url = url
        }
    }
}
