/*
 * Declares the enums exchanged with the JS core over the bridge. A constant's @SerializedName
 * value is its name on the wire when Gson writes or reads it. A Kotlin constant can therefore be
 * renamed freely, but its annotation string must match the JS side exactly. FacadeProxy also reads
 * the PLAYER_EVENT_MAP annotations by reflection to match event names, so each of those constants
 * needs one.
 */
package tv.zenvotor.smartclientcore

import com.google.gson.annotations.SerializedName

/**
 * Ad events of the JS core; the JS event name is the @SerializedName value.
 */
enum class EVENT {
    @SerializedName("AdSlotStart") ON_AD_SLOT_START,
    @SerializedName("AdSlotFinished") ON_AD_SLOT_FINISHED,
    @SerializedName("AdSlotComplete") ON_AD_SLOT_COMPLETE,
    @SerializedName("AdStarted") ON_AD_STARTED,
    @SerializedName("AdImpression") ON_AD_IMPRESSION,
    @SerializedName("AdCreativeView") ON_AD_CREATIVE_VIEW,
    @SerializedName("AdFirstQuartile") ON_AD_FIRST_QUARTILE,
    @SerializedName("AdMidPoint") ON_AD_MID_POINT,
    @SerializedName("AdThirdQuartile") ON_AD_THIRD_QUARTILE,
    @SerializedName("AdFinished") ON_AD_FINISHED,
    @SerializedName("AdPlaybackFinished") ON_AD_PLAYBACK_FINISHED,
    @SerializedName("AdSkipped") ON_AD_SKIPPED,
    @SerializedName("AdPaused") ON_AD_PAUSED,
    @SerializedName("AdPlaying") ON_AD_PLAYING,
    @SerializedName("AdVolumeChanged") ON_AD_VOLUME_CHANGED,
    @SerializedName("AdClicked") ON_AD_CLICKED,
    @SerializedName("AdError") ON_AD_ERROR,
    @SerializedName("NonlinearDetected") ON_NONLINEAR_DETECTED,
    @SerializedName("AdNonlinearFinished") ON_AD_NONLINEAR_FINISHED,
    @SerializedName("AdNonlinearStopped") ON_AD_NONLINEAR_STOPPED,
    @SerializedName("VerificationDetected") ON_VERIFICATION_DETECTED,
}

/**
 * Player events the facade reports to the core; the JS name is the @SerializedName value.
 */
enum class PLAYER_EVENT_MAP {
    @SerializedName("loadeddata") LOADED_DATA,
    @SerializedName("timeupdate") TIME_UPDATE,
    @SerializedName("ended") ENDED,
    @SerializedName("error") ERROR,
    @SerializedName("play") PLAYER_PLAY,
    @SerializedName("pause") PLAYER_PAUSE,
    @SerializedName("volumechange") VOLUME_CHANGED,
}

enum class AdLinearityType {
    @SerializedName("linear") LINEAR,
    @SerializedName("nonlinear") NON_LINEAR,
}

enum class AdType {
    @SerializedName("video") VIDEO,
    @SerializedName("audio") AUDIO,
}

enum class AD_VARIANT {
    @SerializedName("commercial") COMMERCIAL,
    @SerializedName("sponsored") SPONSORED,
    @SerializedName("opener") OPENER,
    @SerializedName("closer") CLOSER,
    @SerializedName("bumper") BUMPER,
}

/**
 * These constants have no annotation, so Gson writes and reads them under their declared names,
 * e.g. "HTMLResource".
 */
enum class NonLinearResourceType { StaticResource, HTMLResource, IFrameResource }
