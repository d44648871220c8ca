/*
 * Wraps an AdManagerAdView in a BaseAdSlot view. Construction sets the ad unit and sizes from the
 * slot config. loadAd attaches the view, appends custom targetings and requests an ad, while
 * reloadAd only repeats the request. Load events go to BannerAdSlotListener, and handleAppEvent
 * acts on app events from the creative by name: it can hide the view, hand it to AdSlotManager or
 * report the slot as empty.
 */
package io.ixvalor.androidads.adslots.banner

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.webkit.JavascriptInterface
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.admanager.AppEventListener
import io.ixvalor.androidads.adslots.AdSlotConfig
import io.ixvalor.androidads.adslots.AdSlotManager
import io.ixvalor.androidads.adslots.BaseAdSlot
import io.ixvalor.androidads.adslots.customtargeting.CustomTargeting
import io.ixvalor.androidads.adslots.customtargeting.PositionTargeting
import java.util.Locale
import timber.log.Timber

@SuppressLint("ViewConstructor")
open class BannerAdSlot(context: Context, adSlotConfig: AdSlotConfig) : BaseAdSlot(context, adSlotConfig){
    /**
     * This is declared before the init block, so adView already exists when loadConfig runs,
     * because Kotlin runs initializers and init blocks in textual order.
     */
    var adView = AdManagerAdView(context).apply {
        adListener = BannerAdSlotListener(this@BannerAdSlot)
        appEventListener = AppEventListener { name, info -> handleAppEvent(name, info) }
    }
    
    init {
        loadConfig()
    }

    private fun loadConfig(){
        adView.adUnitId = adSlotConfig.adUnit
        adView.setAdSizes(*adSlotConfig.getAdManagerAdSizes())
    }

    override val adSlotSpecificTargetings: List<CustomTargeting>
        get() = listOf(PositionTargeting(adSlotConfig.position))

    /**
     * Handles an app event sent by the loaded ad creative.
     */
    open fun handleAppEvent(name:String, info: String?){
        Timber.i("doAppEvent from ad received: $name ; $info")
        val textInformation = info.orEmpty()
        // Names are lowercased with Locale.ROOT, so matching ignores case in any device locale,
        // and names not listed here are only logged above.
        when(name.lowercase(Locale.ROOT)){
            "handoveradviewtotargeting" -> AdSlotManager.handOverAdView(adView, info)
            "handoveradviewtofacebook" -> hideAdView()
            "handovertoautonative2" ->  Timber.e("Autonative2 app event in BannerAdSlot: $textInformation")
            "hideadview","noad" -> hideAdView()
            "creativeid" -> Timber.i("AdRequest Info creativeId: $textInformation")
            "sitedefault" -> adSlotListeners.forEach { it.onAdEmpty() }
            "slot" -> Timber.i("AdRequest Info slot: $textInformation")
            "adunit" -> Timber.i("AdRequest Info adunit: $textInformation")
            "requestedadsizes" -> Timber.i("AdRequest Info requestedAdSizes: $textInformation")
            "lineitemid" -> Timber.i("AdRequest Info lineItemId: $textInformation")
            "log" -> Timber.i("Custom log message from ad received:\n$textInformation")
        }
    }

    @JavascriptInterface
    fun hideAdView() {
        adView.visibility = View.GONE
        Timber.i("hideAdView")
    }

    override fun loadAd() {
        Timber.i("loadad for adslot: %s called with adunit: %s", slotId, adView.adUnitId)
        // The view is attached only here and not in reloadAd, because adding the same child to a
        // parent twice makes Android throw.
        addView(adView)
        appendCustomTargetings()
        adView.loadAd(adRequest.build())
    }

    override fun reloadAd() {
        // This builds again from the same adRequest builder and does not add the targetings a
        // second time.
        adView.loadAd(adRequest.build())
    }
}
