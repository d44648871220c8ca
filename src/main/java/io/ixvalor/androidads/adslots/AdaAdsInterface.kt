package io.ixvalor.androidads.adslots

import android.content.Context
import android.view.View
import io.ixvalor.androidads.AdaAdsListener
import io.ixvalor.androidads.adslots.autonative.AutonativeAdSlot
import io.ixvalor.androidads.adslots.autonative.AutonativeConfig
import io.ixvalor.androidads.adslots.banner.BannerAdSlot
import io.ixvalor.androidads.adslots.interstitial.InterstitialAdSlot
import io.ixvalor.androidads.adslots.interstitial.InterstitialConfig
import io.ixvalor.androidads.exceptions.NotInitialisedException

/**
 * The main interface of the Ad SDK.
 * It covers creating ad slots, setting the content of the app, initializing the SDK...
 */
interface AdaAdsInterface {

    /**
     * The setup method for the SDK gives the App developer the ability to set details about the app content.
     *
     * @param config The [AdSlotManagerConfig] Object, which needs to contain the Adunit-Id, to make requests.
     */
    fun setup(config: AdSlotManagerConfig)

    /**
     * Sets a new page impression for the given ad unit.
     *
     * @param adUnit The ad unit.
     * @param activityContext Activity context
     */
    fun setNewPageImpression(adUnit: String, activityContext: Context)

    /**
     * This method is used to set whether ads are shown to a child.
     *
     * @param isChild boolean defining whether to treat child ads configured.
     *
     */
    fun setIsChild(isChild: Boolean)
    /**
     * This method is used to set the content url for the requested Ad
     *
     * @param contentUrl The content url.
     */
    fun setContentUrl(contentUrl: String)

    /**
     * Create a [BannerAdSlot] with the given [AdSlotConfig].
     *
     * @param context Activity context
     * @param config [AdSlotConfig] for the ad slot.
     *
     * @return The [BannerAdSlot] object.
     *
     * @throws NotInitialisedException If the setup method is not called before creating an ad slot.
     */
    @Throws(NotInitialisedException::class)
    fun createBannerAdSlot(context: Context, config: AdSlotConfig): BannerAdSlot

    /**
     * Create an [AutonativeAdSlot] with the given [AutonativeConfig].
     *
     * @param context Activity context
     * @param config [AutonativeConfig] for the ad slot.
     * @param view The view for the ad slot.
     *
     * @return The [AutonativeAdSlot] object.
     *
     * @throws NotInitialisedException If the setup method is not called before creating an ad slot.
     */
    @Throws(NotInitialisedException::class)
    fun createAutonativeAdSlot(context: Context, config: AutonativeConfig, view: View): AutonativeAdSlot

    /**
     * Create an [InterstitialAdSlot] with the given [InterstitialConfig].
     *
     * @param context Activity context
     * @param config [InterstitialConfig] for the ad slot.
     * @param showInterstitial Whether the interstitial should be shown.
     *
     * @return The [InterstitialAdSlot] object.
     *
     * @throws NotInitialisedException If the setup method is not called before creating an ad slot.
     */
    @Throws(NotInitialisedException::class)
    fun createInterstitialAdSlot(context: Context, config: InterstitialConfig, showInterstitial: Boolean): InterstitialAdSlot

    /**
     * Reload an ad slot.
     *
     * @param adSlot The ad slot to reload.
     */
    fun reloadAdSlot(adSlot: BaseAdSlot)

    /**
     * Load an ad slot.
     *
     * @param adSlot The ad slot to load.
     */
    fun loadAdSlot(adSlot: BaseAdSlot)

    /**
     * This function sets the netId for the given parameters.
     *
     * @param domain The domain for the netId.
     * @param interaction The interaction for the netId.
     * @param appId The app id for the netId.
     * @param netId The net id.
     * @param url The url for the netId.
     */
    fun setNetId(
        domain: String,
        interaction: String,
        appId: String,
        netId: String,
        url: String
    )

    /**
     * This method removes an ad slot.
     */
    fun removeAdSlot(adSlot: BaseAdSlot)

    /**
     * Disable the consent manager.
     */
    fun disableConsentManager()

    /**
     * Enable the consent manager.
     */
    fun enableConsentManager()

    /**
     * This function reloads all header bidder bids.
     */
    fun reloadHeaderBidder()

    /**
     * This function sets the user's hashed email address.
     *
     * @param hashedEmail The hashed email address of the user.
     */
    fun setHEM(hashedEmail: String)

    /**
     * This function deletes the user's hashed email address.
     *
     * @param hashedEmail The hashed email address of the user.
     */
    fun deleteHEM(hashedEmail: String)

    /**
     * Reload all ads.
     */
    fun reloadAds()

    /**
     * Add an AdaAdsListener to the Ada Ads object.
     *
     * @param listener The [AdaAdsListener] to add.
     */
    fun addListener(listener: AdaAdsListener)

    /**
     * Sets whether non-personalized ads are presented and whether the ads are for a child.
     *
     * @param presentNonPersonalizedAds True, if non-personalized ads should be presented.
     * @param isChild True, if the ads is for a child, false otherwise.
     */
    fun setNonPersonalizedAdsStatus(presentNonPersonalizedAds: Boolean, isChild: Boolean)
}
