/*
 * Fills a host-supplied view with a native-style teaser that a banner ad hands over through an app
 * event. handleAppEvent parses the "handovertoautonative2" info, writes the teaser id and target
 * URL onto the shared config and calls loadAutoNativeAd. That method downloads the teaser JSON on
 * an IO coroutine, then renders it and notifies listeners on the main thread. renderAd finds child
 * views by fixed tags, sets their text and image, and attaches the click handler to each view it
 * fills. A click fires the teaser's click command in an invisible WebView, then opens the wrapped
 * click URL in a custom browser or through a system intent.
 */
package io.ixvalor.androidads.adslots.autonative

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView

import com.google.gson.Gson
import com.squareup.picasso.Picasso

import io.ixvalor.androidads.adslots.AdSlotManager
import io.ixvalor.androidads.adslots.banner.BannerAdSlot
import io.ixvalor.androidads.adslots.customtargeting.CustomTargeting
import io.ixvalor.androidads.adslots.customtargeting.PositionTargeting
import io.ixvalor.androidads.util.AdaUtil

import java.net.URL
import java.net.URLEncoder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

@SuppressLint("ViewConstructor")
class AutonativeAdSlot(
    context: Context,
    adSlotConfig: AutonativeConfig,
    private val view: View
) : BannerAdSlot(context, adSlotConfig) {
    /**
     * Assigned only in loadAutoNativeAd; renderAd and the click handlers read it, so calling them
     * before a successful load throws UninitializedPropertyAccessException.
     */
    lateinit var teaser: AutoNativeTeaserObject
    private val autonativeAdSlotConfig: AutonativeConfig = adSlotConfig

    /**
     * Fallback when the teaser has no usable target URL; for example base "B", unit "abc" and
     * article 42 give "B/?an=s:abc-a:42-t:n". An empty baseUrl returns an empty string, which the
     * isValid check in openClickUrlInBrowser rejects.
     */
    private fun constructClickUrl(): String {
        Timber.e("no clickurl found - trying to construct custom one from baseurl")
        var clickURL: String
        autonativeAdSlotConfig.baseUrl.also { clickURL = it }
        if (clickURL == "") {
            Timber.e("baseurl not set. not possible to construct clickurl")
            return ""
        }
        clickURL += "/?an=s:"
        clickURL += teaser.specialAdUnit
        clickURL += "-a:"
        clickURL += teaser.articleId
        clickURL += "-t:n"
        return clickURL
    }

    /**
     * Blocking network read, so it must run off the main thread, as loadAutoNativeAd does; network
     * or JSON errors propagate to the caller's catch.
     */
    private fun getAutonativeTeaserJSON(): AutoNativeTeaserObject {
        val url = URL(AdaUtil.serverUrl("https://teasers.adprovider.example/teasers/" + autonativeAdSlotConfig.teaserId + ".json"))
        val teaser = url.readText()
        return Gson().fromJson(teaser, AutoNativeTeaserObject::class.java)
    }

    /**
     * A field holding the literal text "null" counts as absent, just like null or empty.
     */
    private fun isValid(autoNativeField: String?): Boolean {
        return autoNativeField != null && autoNativeField != "" && autoNativeField != "null"
    }

    private fun loadAutoNativeAd() {
        // The fetch runs on IO; rendering and onAdLoaded switch to Main because they touch views.
        // Render errors are caught here too and reported via onAdFailedToLoad on the Main thread.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                teaser = getAutonativeTeaserJSON()
                withContext(Dispatchers.Main) {
                    renderAd()
                    adSlotListeners.forEach { it.onAdLoaded() }
                }
            } catch (e: Exception) {
                Timber.e(e)
                withContext(Dispatchers.Main) {
                    adSlotListeners.forEach { it.onAdFailedToLoad(e.toString()) }
                }
            }
        }
    }

    /**
     * A new WebView is created on every click; a blank or "null" command is only logged.
     */
    private fun loadClickCommand() {
        val clickCommand = teaser.clickCommand
        if (isValid(clickCommand)) {
            val webView = WebView(context)
            clickCommand?.let { AdaUtil.loadInvisibleWebView(webView, it) }
        } else {
            Timber.i("clickCommand is empty")
        }
    }

    private fun openClickUrlInBrowser() {
        // The teaser's own targetUrl wins when valid; a null, empty or "null" value falls back to
        // constructClickUrl.
        val clickURL = teaser.targetUrl?.let {
            if (!isValid(it)) {
                constructClickUrl()
            } else {
                it
            }
        } ?: constructClickUrl()

        if (isValid(clickURL)) {
            // The configured targetUrl, the second app-event field, is a prefix to which the
            // encoded click URL is appended, e.g. "P?u=" and "B/?an=s:abc" give
            // "P?u=B%2F%3Fan%3Ds%3Aabc".
            autonativeAdSlotConfig.targetUrl.let {
                if (isValid(it)) {
                    try {
                        val urlEncodedClickURL: String =
                            it + URLEncoder.encode(clickURL, "utf-8")
                        Timber.i("encoded clickURL: $urlEncodedClickURL")
                        // With no customBrowser the safe call yields null and an ACTION_VIEW
                        // intent is started from the slot's context instead.
                        autonativeAdSlotConfig.customBrowser?.clickedOnTeaser(
                            urlEncodedClickURL,
                            clickURL,
                            teaser.specialAdUnit,
                            teaser.articleId.toString()
                        ) ?: context.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(urlEncodedClickURL)
                            )
                        )
                    } catch (ex: Exception) {
                        // Covers launching the browser or intent as well, so a failed activity
                        // start also ends up here.
                        Timber.e(ex, "could not encode clickurl")
                    }
                } else {
                    Timber.i("no ClickURLServer field found in autonative ad")
                }
            }
        } else {
            Timber.e("no ClickURL could be constructed")
        }
    }

    /**
     * Registered on each filled view during every render, replacing any earlier listener on that
     * view; the click command always runs before navigation.
     */
    private fun registerOnClickListener(clickableView: View) {
        clickableView.setOnClickListener {
            loadClickCommand()
            openClickUrlInBrowser()
        }
    }

    /**
     * Each setter logs and skips a missing tag or wrong view type, so a layout may leave out any
     * of these elements.
     */
    internal fun renderAd() {
        setAdLabel()
        setPresenter()
        setTextViewWithTag("ems_auto_native_headline", teaser.headline)
        setTextViewWithTag("ems_auto_native_sub_headline", teaser.roofline)
        setTextViewWithTag("ems_auto_native_teaser_text", teaser.text)
        setAutonativeImage(teaser.getTeaserImage(autonativeAdSlotConfig.ratio)?.url)
    }

    private fun setAdLabel() {
        // Only an adLabel of exactly 0 hides the label view; any other value leaves it as laid
        // out.
        if (teaser.adLabel == 0) {
            val adLabel = view.findViewWithTag<View>("ems_auto_native_ad_label")
            if (adLabel != null) {
                adLabel.visibility = View.GONE
                Timber.i("AdLabel View successfully removed")
            }
        } else {
            Timber.i("show AdLabel value is true - dont remove AdLabel View")
        }
    }

    private fun setAutonativeImage(url: String?) {
        if (isValid(url)) {
            // The image view gets a click listener only when a valid image URL exists; Picasso
            // loads asynchronously, so the image may appear after onAdLoaded.
            val teaserImageView = view.findViewWithTag<View>("ems_auto_native_teaser")
            if (teaserImageView != null) {
                if (teaserImageView is ImageView) {
                    registerOnClickListener(teaserImageView)
                    Picasso.get().load(url!!).into(teaserImageView)
                    Timber.i(
                        "ImgToViewLoader started - trying to insert teaserimage to view with tag %s",
                        "ems_auto_native_teaser"
                    )
                } else {
                    Timber.e(
                        "%s is not a ImageView - cant load teaser image view with tag: ",
                        "ems_auto_native_teaser"
                    )
                }
            } else {
                Timber.e("%s tag found in view - cant load teaser image no ", "ems_auto_native_teaser")
            }
        } else {
            Timber.i("no TeaserImage field found in autonative ad")
        }
    }

    private fun setPresenter() {
        val presenterName = teaser.presenterName
        if (isValid(presenterName)) {
            // presenterText gets a trailing space, e.g. "Sponsored by" and "Shop" give "Sponsored
            // by Shop"; a null presenterText leaves just the name.
            setTextViewWithTag("ems_auto_native_presenter", (teaser.presenterText?.let { "$it " } ?: "") + presenterName)
            Timber.i("Presenter sucessfully set")
        } else {
            Timber.i("presenterName value is null or empty - dont show presenter")
        }
    }

    private fun setTextViewWithTag(tag: String, text: String?) {
        val textView = view.findViewWithTag<View>(tag)
        if (textView != null) {
            if (textView is TextView) {
                textView.text = text
                // The listener is attached even when the teaser text is null.
                registerOnClickListener(textView)
                Timber.i("text attribute of view with tag: $tag successfully set")
            } else {
                Timber.e("view with tag: $tag is not a TextView - cant set text")
            }
        } else {
            Timber.e("no $tag tag found in view - cant set text")
        }
    }

    /**
     * Blocking request whose response body is read and discarded; callers must run it off the main
     * thread, as handleAppEvent does.
     */
    fun fireViewPixel(url: String) {
        URL(url).readText()
    }

    override val adSlotSpecificTargetings: List<CustomTargeting>
        get() = listOf(PositionTargeting(adSlotConfig.position))

    /**
     * Names match case-insensitively; null info becomes empty for logging and parsing, but the
     * targeting handover receives the original, possibly null, value.
     */
    override fun handleAppEvent(name: String, info: String?) {
        Timber.i("doAppEvent from ad received: $name ; $info")
        val eventInfo = info ?: ""
        when (name.lowercase()) {
            "adunit" -> Timber.i("AdRequest Info adunit: $eventInfo")
            "creativeid" -> Timber.i("AdRequest Info creativeId: $eventInfo")
            "lineitemid" -> Timber.i("AdRequest Info lineItemId: $eventInfo")
            "slot" -> Timber.i("AdRequest Info slot: $eventInfo")
            "requestedadsizes" -> Timber.i("AdRequest Info requestedAdSizes: $eventInfo")
            "sitedefault" -> adSlotListeners.forEach { it.onAdEmpty() }
            "hideadview", "noad" -> hideAdView()
            "handoveradviewtotargeting" -> AdSlotManager.handOverAdView(adView, info)
            "handoveradviewtofacebook" -> hideAdView()
            "log" -> Timber.i("Custom log message from ad received:\n$eventInfo")
            "handovertoautonative2" -> {
                Timber.i("Autonative2 app event: $eventInfo")
                // The info value "false" hides the slot and reports failure instead of loading a
                // teaser.
                if (eventInfo == "false") {
                    Timber.i("no autonative teaser found")
                    hideAdView()
                    adSlotListeners.forEach { it.onAdFailedToLoad("no autonative teaser found") }
                } else {
                    // Expected format: teaserId|targetUrl[|viewPixelUrl]
                    val splitInfo = eventInfo.split("|").dropLastWhile { it.isEmpty() }.toTypedArray()
                    // Trailing empty fields are dropped first, so "12|T|" counts as two parts;
                    // fewer than two ignores the event.
                    if (splitInfo.size < 2) {
                        Timber.e("handovertoautonative2 app event info not sufficient. $eventInfo")
                        return
                    } else if (splitInfo.size >= 3) {
                        // The view pixel fires on its own coroutine; its failure is only logged
                        // and does not affect the teaser load.
                        CoroutineScope(Dispatchers.IO).launch {
                            try {
                                fireViewPixel(splitInfo[2])
                            } catch (e: Exception) {
                                Timber.e(e, "could not fire view pixel")
                            }
                        }
                    }
                    // The first field must parse as an integer, or toInt throws before any load
                    // starts; both values persist on the config for later clicks.
                    autonativeAdSlotConfig.teaserId = splitInfo[0].toInt()
                    autonativeAdSlotConfig.targetUrl = splitInfo[1]
                    loadAutoNativeAd()
                }
            }
        }
    }

    override fun reloadAd() {
        Timber.i("trying to reload Autonative slot - not yet implemented")
    }
}
