/*
 * Holds the ad library's shared state as a singleton and runs every ad slot from creation to the
 * ad call. setup must run first: it fills AdaUtil's globals, registers this object on the
 * EventBus, starts the ConsentManager and every header bidder, then sets isInitialised, which the
 * create and load methods check. A slot is loaded at once, or parked in waitingAdSlots until all
 * active bidders have answered or the timeout fires. Both paths end in doLoadAdSlot, where each
 * active bidder appends its bid to the slot's request before the ad loads. Bidder answers and
 * consent arrive as EventBus events on the main thread.
 */
package io.ixvalor.androidads.adslots

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.google.android.gms.ads.admanager.AdManagerAdView
import io.ixvalor.androidads.AdaAdsListener
import io.ixvalor.androidads.R
import io.ixvalor.androidads.adslots.autonative.AutonativeAdSlot
import io.ixvalor.androidads.adslots.autonative.AutonativeConfig
import io.ixvalor.androidads.adslots.banner.BannerAdSlot
import io.ixvalor.androidads.adslots.interstitial.InterstitialAdSlot
import io.ixvalor.androidads.adslots.interstitial.InterstitialConfig
import io.ixvalor.androidads.consent.ConsentManager
import io.ixvalor.androidads.events.HandOverAdViewEvent
import io.ixvalor.androidads.events.HeaderBidderReadyEvent
import io.ixvalor.androidads.events.PurposeMapEvent
import io.ixvalor.androidads.exceptions.NotInitialisedException
import io.ixvalor.androidads.headerbidder.HeaderBidder
import io.ixvalor.androidads.headerbidder.HeaderBidderWithConsent
import io.ixvalor.androidads.headerbidder.amazon.Amazon
import io.ixvalor.androidads.headerbidder.contextual.Contextual
import io.ixvalor.androidads.headerbidder.metatron.Metatron
import io.ixvalor.androidads.headerbidder.oneplusx.OnePlusX
import io.ixvalor.androidads.headerbidder.theadex.TheAdex
import io.ixvalor.androidads.headerbidder.yieldlab.Yieldlab
import io.ixvalor.androidads.hem.Hem
import io.ixvalor.androidads.netid.AdaNetId
import io.ixvalor.androidads.util.AdaNetworkClient
import io.ixvalor.androidads.util.AdaUtil
import io.ixvalor.androidads.util.AndroidIdRetriever
import io.ixvalor.androidads.util.ContentUrlReceiver
import java.util.Collections
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

/**
 * The core of the Ad SDK behind [io.ixvalor.androidads.AdaAds]: it is set up once, creates and
 * loads the ad slots, runs the header bidders and appends their bids to each ad call.
 */
object AdSlotManager : AdaAdsInterface {
    /**
     * How long a slot that waits for the header bidders waits at most, in milliseconds.
     */
    private const val HEADER_BIDDER_TIMEOUT = 1500L

    /**
     * Every bidder here is initialised in setup and appends to each ad call while active, and any
     * active bidder that has not answered holds back waiting slots.
     */
    val headerBidders: List<HeaderBidder> = listOf(Amazon, Contextual, Metatron, OnePlusX, TheAdex, Yieldlab)

    /**
     * Listeners are notified over a toList() copy, so a callback that adds a listener does not
     * disturb the loop it runs in.
     */
    private val listeners: MutableList<AdaAdsListener> = Collections.synchronizedList(ArrayList())
    /**
     * The slots reloadAds reloads; loadAdSlot adds a slot here if it is missing, and removeAdSlot
     * takes it out of both lists.
     */
    private val adSlots: MutableList<BaseAdSlot> = Collections.synchronizedList(ArrayList())
    /**
     * Slots held back for the header bidders; loadWaitingAdSlots empties this list on the timeout
     * or on the last bidder's answer, whichever comes first.
     */
    private val waitingAdSlots: MutableList<BaseAdSlot> = Collections.synchronizedList(ArrayList())
    /**
     * Lazy, so the main-looper Handler is only built when a slot first waits; its posts run
     * loadWaitingAdSlots on the main thread.
     */
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Set to true only by setup and never reset.
     */
    var isInitialised = false
        private set

    /**
     * An empty string means no content url; ContentUrlTargeting then adds nothing.
     */
    var contentUrl: String = ""
        private set

    /**
     * The hashed email of the user, sent as publisher provided id.
     */
    var hem: String = ""
        private set

    /**
     * NPATargeting sends this as "npa" = "1" or "0".
     */
    var nonPersonalizedAds = false
        private set
    /**
     * Written by setIsChild and by setNonPersonalizedAdsStatus; when true, NPATargeting adds
     * "child" = "1".
     */
    private var isChild = false

    override fun setup(config: AdSlotManagerConfig) {
        // The application context is used where there is one, so the singleton does not keep an
        // activity alive.
        val context = config.context.applicationContext ?: config.context
        AdaUtil.APP_PACKAGE_NAME = context.packageName
        AdaUtil.APP_NAME = context.applicationInfo.loadLabel(context.packageManager).toString()
        AdaUtil.AD_UNIT_ID = config.adUnitId
        AdaUtil.serverBaseUrl = context.getString(R.string.ixvalor_ad_server_url)
        AdaNetworkClient.setUp(context)
        AndroidIdRetriever.execute(context)
        // Guards a second setup call, since EventBus rejects a subscriber that is already
        // registered.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)

        // The ConsentManager is initialised before the bidders that need consent are added to it
        // as purpose listeners.
        ConsentManager.init(context)
        headerBidders.forEach { bidder ->
            bidder.init(config)
            if (bidder is HeaderBidderWithConsent) ConsentManager.addPurposeListener(bidder)
        }
        if (config.contentUrl != "") setContentUrl(config.contentUrl)

        isInitialised = true
        Timber.i("Ad SDK %s set up for adunit %s", AdaUtil.LIBRARY_VERSION, config.adUnitId)
        // Bidders that need no consent are asked at once; the others once consent is read.
        headerBidders.filter { it !is HeaderBidderWithConsent }.forEach { it.evaluateRequest() }
        // Bidders that need consent are asked only through their onPurposeReceived callback (see
        // HeaderBidderWithConsent), not by the loop above.
        if (ConsentManager.isEnabled) ConsentManager.populateConsentState()
        // isInitialised is already true here, so a listener may create slots from inside
        // onInitialised.
        listeners.toList().forEach { it.onInitialised() }
    }

    override fun setNewPageImpression(adUnit: String, activityContext: Context) {
        AdaUtil.AD_UNIT_ID = adUnit
        // The new ad unit is stored before the bidders are asked again, so their requests see it.
        reloadHeaderBidder()
    }

    override fun setIsChild(isChild: Boolean) {
        this.isChild = isChild
    }

    fun getIsChildStatus(): Boolean = isChild

    override fun setContentUrl(contentUrl: String) {
        this.contentUrl = contentUrl
        // Only bidders that implement ContentUrlReceiver receive the url.
        headerBidders.filterIsInstance<ContentUrlReceiver>().forEach { it.setContentUrl(contentUrl) }
    }

    private fun checkInitialised() {
        if (!isInitialised) throw NotInitialisedException()
    }

    /**
     * Throws before setup; otherwise the new slot is registered and, when its config says load,
     * loaded at once.
     */
    @Throws(NotInitialisedException::class)
    override fun createBannerAdSlot(context: Context, config: AdSlotConfig): BannerAdSlot {
        checkInitialised()
        return BannerAdSlot(context, config).also { addAdSlot(it) }
    }

    @Throws(NotInitialisedException::class)
    override fun createAutonativeAdSlot(context: Context, config: AutonativeConfig, view: View): AutonativeAdSlot {
        checkInitialised()
        return AutonativeAdSlot(context, config, view).also { addAdSlot(it) }
    }

    @Throws(NotInitialisedException::class)
    override fun createInterstitialAdSlot(context: Context, config: InterstitialConfig, showInterstitial: Boolean): InterstitialAdSlot {
        checkInitialised()
        return InterstitialAdSlot(context, config, showInterstitial).also { addAdSlot(it) }
    }

    private fun addAdSlot(adSlot: BaseAdSlot) {
        adSlots.add(adSlot)
        if (adSlot.adSlotConfig.load) loadAdSlot(adSlot)
    }

    override fun reloadAdSlot(adSlot: BaseAdSlot) {
        // Unlike loadAdSlot, this neither waits for the header bidders nor appends their bids.
        checkInitialised()
        if (!callAdServer(adSlot)) return
        adSlot.reloadAd()
    }

    /**
     * Loads the slot at once, or once every active header bidder has answered when the slot waits
     * for them (at most [HEADER_BIDDER_TIMEOUT]).
     */
    override fun loadAdSlot(adSlot: BaseAdSlot) {
        checkInitialised()
        // The contains check keeps a slot from being listed twice, so reloadAds does not reload it
        // twice.
        if (!adSlots.contains(adSlot)) adSlots.add(adSlot)
        if (!callAdServer(adSlot)) return
        // Example: Amazon is active but has not answered, so the slot waits. Each waiting slot
        // posts its own 1500 ms timeout, so with two waiting slots the first timeout loads both
        // and the second finds the list empty.
        if (adSlot.adSlotConfig.waitForHeaderBidder && !headerBiddersAnswered()) {
            waitingAdSlots.add(adSlot)
            handler.postDelayed({ loadWaitingAdSlots() }, HEADER_BIDDER_TIMEOUT)
        } else {
            doLoadAdSlot(adSlot)
        }
    }

    /**
     * Without consent, every listener of the slot gets onAdFailedToLoad and nothing is sent to the
     * ad server.
     */
    private fun callAdServer(adSlot: BaseAdSlot): Boolean {
        if (ConsentManager.callAdServer()) return true
        adSlot.adSlotListeners.forEach { it.onAdFailedToLoad("no consent to call the ad server") }
        return false
    }

    /**
     * Inactive bidders never block. With six bidders, two of them active and one answered, this is
     * false; with no active bidder it is true.
     */
    private fun headerBiddersAnswered(): Boolean = headerBidders.none { it.active && !it.answerReceived }

    private fun doLoadAdSlot(adSlot: BaseAdSlot) {
        // Yieldlab reads the position from a global, so it is set right before the bidders append,
        // for this slot.
        Yieldlab.currentAdPosition = adSlot.adSlotConfig.position
        headerBidders.filter { it.active }.forEach {
            it.appendToAdCall(adSlot.adRequest, adSlot.adSlotConfig.adSizeConfigs)
        }
        adSlot.loadAd()
    }

    private fun loadWaitingAdSlots() {
        // Copying and clearing under the list's own lock means each slot in this batch is loaded
        // once by this drain.
        val slots = synchronized(waitingAdSlots) { waitingAdSlots.toList().also { waitingAdSlots.clear() } }
        slots.forEach { doLoadAdSlot(it) }
    }

    /**
     * Runs on the main thread, the same thread as the timeout posts, so a drain from an event and
     * one from a timeout never overlap.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHeaderBidderReady(event: HeaderBidderReadyEvent) {
        Timber.i("header bidder %s answered", event.headerBidder.nameOfHeaderBidder)
        // Only the answer from the last active bidder releases the waiting slots.
        if (headerBiddersAnswered()) loadWaitingAdSlots()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPurposeMap(event: PurposeMapEvent) {
        listeners.toList().forEach { it.onConsentReceived(event.purposeMap) }
    }

    override fun setNetId(domain: String, interaction: String, appId: String, netId: String, url: String) {
        // The net id is kept on Yieldlab for its bids, and it is also sent through AdaNetId.
        Yieldlab.netId = netId
        AdaNetId.request(domain, interaction, appId, netId, url)
    }

    override fun removeAdSlot(adSlot: BaseAdSlot) {
        adSlots.remove(adSlot)
        // Removing the slot from the waiting list stops a pending timeout or bidder answer from
        // loading it.
        waitingAdSlots.remove(adSlot)
    }

    override fun disableConsentManager() {
        ConsentManager.disable()
    }

    override fun enableConsentManager() {
        ConsentManager.enable()
    }

    override fun reloadHeaderBidder() {
        // Bidders that need consent are asked again only while they have it.
        headerBidders.filter { it !is HeaderBidderWithConsent || it.consentGiven }.forEach { it.evaluateRequest() }
    }

    override fun setHEM(hashedEmail: String) {
        // The hash is stored and then sent together with the consent string, the package name and
        // the hashed Android id.
        hem = hashedEmail
        Hem.send(hashedEmail, ConsentManager.consentString, AdaUtil.APP_PACKAGE_NAME, AndroidIdRetriever.androidIdHashed)
    }

    override fun deleteHEM(hashedEmail: String) {
        // Only a matching hash clears the stored one, but the delete request is sent in every
        // case.
        if (hem == hashedEmail) hem = ""
        Hem.delete(hashedEmail)
    }

    override fun reloadAds() {
        // Each slot goes through reloadAdSlot, so without consent every slot reports a failure to
        // load.
        adSlots.toList().forEach { reloadAdSlot(it) }
    }

    override fun addListener(listener: AdaAdsListener) {
        listeners.add(listener)
        // A listener added after setup is told at once, so it does not miss onInitialised.
        if (isInitialised) listener.onInitialised()
    }

    override fun setNonPersonalizedAdsStatus(presentNonPersonalizedAds: Boolean, isChild: Boolean) {
        nonPersonalizedAds = presentNonPersonalizedAds
        this.isChild = isChild
    }

    /**
     * Hands the ad view over to the app (app event handOverAdViewToTargeting), together with the
     * web view that holds the creative.
     */
    fun handOverAdView(adView: AdManagerAdView, info: String?) {
        // Takes the first WebView in a depth-first search of the ad view; a creative without one
        // is logged and nothing is posted.
        val webView = findWebView(adView)
        if (webView == null) {
            Timber.e("handOverAdView: no web view found in the ad view")
            return
        }
        // A null info is posted as an empty string.
        EventBus.getDefault().post(HandOverAdViewEvent(adView, info.orEmpty(), webView))
    }

    /**
     * Pre-order, depth-first search. For an ad view that holds a frame that holds a WebView, it
     * returns that WebView; a view with no WebView anywhere gives null.
     */
    private fun findWebView(view: View): WebView? {
        if (view is WebView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findWebView(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }
}
