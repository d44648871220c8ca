package tv.zenvotor.smartclientcore.vmap

import com.google.gson.annotations.SerializedName

/**
 * Ad playlist events of the JS core; the JS event name is the @SerializedName value.
 */
enum class EVENT {
    @SerializedName("AdPlaylistComplete") ON_AD_PLAYLIST_COMPLETE,
}
