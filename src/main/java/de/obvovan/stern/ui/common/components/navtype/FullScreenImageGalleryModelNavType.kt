/*
 * Lets the navigation library carry a nullable FullScreenImageGalleryModel between destinations.
 * put and both get overloads store and read it directly as a Parcelable in a Bundle or
 * SavedStateHandle. serializeValue and parseValue turn it into a route string and back through the
 * injected serializer.
 */
package de.obvovan.stern.ui.common.components.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import de.obvovan.stern.ui.common.components.image.screen.gallery.FullScreenImageGalleryModel

class FullScreenImageGalleryModelNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>,
) : DestinationsNavType<FullScreenImageGalleryModel?>() {

    override fun put(bundle: Bundle, key: String, value: FullScreenImageGalleryModel?) {
        bundle.putParcelable(key, value)
    }

    override fun get(bundle: Bundle, key: String): FullScreenImageGalleryModel? {
        return bundle.getParcelable(key)
    }

    override fun get(
        savedStateHandle: SavedStateHandle,
        key: String,
    ): FullScreenImageGalleryModel? {
        return savedStateHandle[key]
    }

    /**
     * A null value gets a fixed marker instead of going through the serializer. The marker written
     * here is the percent-encoded form of the one parseValue compares against, so the two must
     * change together.
     */
    override fun serializeValue(value: FullScreenImageGalleryModel?): String {
        return if (value == null) {
            "%02null%03"
        } else {
            // The serializer's output is escaped with encodeForRoute so it can sit inside a
            // navigation route.
            encodeForRoute(stringSerializer.toRouteString(value))
        }
    }

    override fun parseValue(value: String): FullScreenImageGalleryModel? {
        return if (value == "\u0002null\u0003") {
            null
        } else {
            stringSerializer.fromRouteString(value) as FullScreenImageGalleryModel
        }
    }
}
