package tv.zenvotor.smartclientcore.vmap.interfaces

import java.util.Random
import tv.zenvotor.smartclientcore.Generated
import tv.zenvotor.smartclientcore.bridge.JSONConvertible

@Generated
data class VASTMacros(
        /* Array of IAB content categories of the site. */
        val CONTENTCAT: Array<String>? = null,
        /* Supported playback methods for video. */
        val PLAYBACKMETHODS: Int? = null,
        /* ID of the app store the app was downloaded from. */
        val STOREID: String? = null,
        /* URL pointing to the app’s store page. */
        val STOREURL: String? = null,
        /* Random 8-digit number used to handle browser caching. */
        val CACHEBUSTING: Int = Random().nextInt(900000) + 10000000,
        /* Array of all IAB content categories supported by server. */
        val ADCATEGORIES: Array<String>? = null,
        /* Number of ads currently in an ad pod. */
        val ADCOUNT: Int? = null,
        /* Type of ad to be served. */
        val ADTYPE: String? = null,
        /* Array of all IAB content categories that are blocked on the server side. */
        val BLOCKEDADCATEGORIES: Array<String>? = null,
        /* Maximum ad length in seconds the video player accepts per ad pod (break). */
        val BREAKMAXADLENGTH: Int? = null,
        /* Maximum number of ads the video player accepts per ad pod (break). */
        val BREAKMAXADS: Int? = null,
        /* Maximum time (in seconds) available for an ad pod. */
        val BREAKMAXDURATION: Int? = null,
        /* Minimum ad length in seconds the video player accepts per ad pod (break). */
        val BREAKMINADLENGTH: Int? = null,
        /* The position of an ad or ad pod: pre-roll, mid-roll, post-roll */
        val BREAKPOSITION: Int? = null,
        /* Indicates how long into the content has already played/elapsed when a mid-roll occurs. */
        val CONTENTPLAYHEAD: String? = null,
        /* Playhead position of the media. */
        val MEDIAPLAYHEAD: String? = null,
        /* Describes where the tag is placed on a web page or in an app. */
        val PLACEMENTTYPE: Int? = null,
        /* ID that uniquely identifies a transaction of multiple VAST requests through the VAST tag URLs. */
        val TRANSACTIONID: String? = null,
        /* Unique creative ID for verification purposes. Multiple values may be provided. */
        val UNIVERSALADID: Array<String>? = null,
        /* User agent of the client browser. */
        val CLIENTUA: String? = null,
        /* IP address of the device. */
        val DEVICEIP: String? = null,
        /* User agent field of the device. */
        val DEVICEUA: String? = null,
        /* Advertising ID designated by the device's manufacturer. */
        val IFA: String? = null,
        /* The type of id value, e.g. idfa, aaid, ifv. */
        val IFATYPE: String? = null,
        /* Latitude and Longitude of the inventory served. First latitude is passed and then longitude. */
        val LATLONG: Array<Float>? = null,
        /* Indicates whether the impression is intended to be loaded server-side (1) or client-side (0). */
        val SERVERSIDE: Int? = null,
        /* Server side user agent. */
        val SERVERUA: String? = null,
        /* App bundle identifier. */
        val APPBUNDLE: String? = null,
        /* Domain of the site where the impression url was embedded. */
        val DOMAIN: String? = null,
        /* Page url where the impression url was embedded. */
        val PAGEURL: String? = null,
        /* Array of APIs supported by the video player. Defaults to 7. */
        val APIFRAMEWORKS: Array<Int>? = arrayOf(7),
        /* The type of clicks on the video. */
        val CLICKTYPE: Int? = null,
        /* An array of all OMID standard extension mechanisms implemented by the video player. */
        val EXTENSIONS: Array<String>? = null,
        /* The MIME types of mediafiles supported by the video player. */
        val MEDIAMIME: Array<String>? = null,
        /* Partner’s name followed by a forward slash and then the version of the OMID SDK implementation. */
        val OMIDPARTNER: String? = null,
        /* Array of capabilities supported by the player (video player or app). */
        val PLAYERCAPABILITIES: Array<String>? = null,
        /* Array of supported versions. Multiple values may be provided. */
        val VASTVERSIONS: Array<Int>? = null,
        /* Verification vendors implemented by the OMID SDK requester. */
        val VERIFICATIONVENDORS: Array<String>? = null,
        /* Indicates how long into the ad play has already played/elapsed when an ad event occurs. */
        val ADPLAYHEAD: String? = null,
        /* Ad serving ID as returned to the player in VAST */
        val ADSERVINGID: String? = null,
        /* URI of the media asset being served. */
        val ASSETURI: String? = null,
        /* ID of the media asset being served. */
        val CONTENTID: String? = null,
        /* URI of the container of media asset being served. */
        val CONTENTURI: String? = null,
        /* States of the content being played by the player. */
        val INVENTORYSTATE: Array<String>? = null,
        /* The current dimensions of the player. */
        val PLAYERSIZE: Array<Int>? = null,
        /* States of the player. Multiples of these states may occur at the same time. */
        val PLAYERSTATE: Array<String>? = null,
        /* Sequence of the ad within the pod. */
        val PODSEQUENCE: Int? = null,
        /* Coordinates, in pixels, of a click relative to the upper left corner of the video player. */
        val CLICKPOS: Array<Int>? = null,
        /* IAB GDPR transparency and consent string. */
        val GDPRCONSENT: String? = null,
        /* Limit ad tracking flag. */
        val LIMITADTRACKING: Int = 0,
        /* Industry regulations that impact how data in the request is to be treated. */
        val REGULATIONS: Array<String>? = null
) : JSONConvertible
