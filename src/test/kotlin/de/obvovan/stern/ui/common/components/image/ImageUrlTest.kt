/*
 * Tests getImageUrl and the ImageAspectRatio lookups. The URL helper builds a host-prefixed,
 * id-scoped path: a two-character signature, then version, width, ratio, options and file name
 * segments. The width and ratio helpers snap a requested value to the nearest served width or to a
 * known ratio, and return null when no ratio fits.
 */
package de.obvovan.stern.ui.common.components.image

import de.obvovan.stern.ui.entities.ImageAspectRatio
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ImageUrlTest {

    /**
     * Every argument is fixed except width, ratio and options. The 3 becomes the v3 segment, and
     * the space in the name is encoded as a plus.
     */
    private fun url(width: Int, ratio: String? = "16x9", options: String? = null) =
        getImageUrl("example.org", ratio, options, width, 3, "my picture", "jpg", "abc123")

    @Test
    fun imageUrlHasTheSignedPathLayout() {
        val result = url(480)
        val prefix = "https://image.example.org/abc123/t/"
        assertTrue(result, result.startsWith(prefix))
        val signature = result.removePrefix(prefix).substringBefore("/v3/")
        // The signature segment is exactly two characters and contains no '+' or '/', so it cannot
        // split or alter the path.
        assertEquals(2, signature.length)
        assertTrue(signature, signature.none { it == '+' || it == '/' })
        assertTrue(result, result.endsWith("/v3/w480/r16x9/-/my+picture.jpg"))
    }

    @Test
    fun signatureFollowsThePath() {
        // The same inputs give the same URL, so the signature is deterministic.
        assertEquals(url(480), url(480))
        val signatures = listOf(url(480), url(960), url(480, "1x1"), url(480, options = "crop"))
            .map { it.substringAfter("/t/").take(2) }
        // Four different paths; two characters of an MD5 may collide, but not for all of them.
        assertTrue(signatures.toSet().size > 1)
        assertNotEquals(url(480), url(960))
    }

    @Test
    fun supportedWidthIsTheNearestServedOne() {
        assertEquals(1024, ImageAspectRatio.getClosestSupportedWidth(1024))
        // 500 snaps down to 480. Inputs below the smallest or above the largest served width clamp
        // to 40 and 2048.
        assertEquals(480, ImageAspectRatio.getClosestSupportedWidth(500))
        assertEquals(40, ImageAspectRatio.getClosestSupportedWidth(1))
        assertEquals(2048, ImageAspectRatio.getClosestSupportedWidth(5000))
        // 60 lies halfway between 40 and 80: the larger width wins.
        assertEquals(80, ImageAspectRatio.getClosestSupportedWidth(60))
    }

    @Test
    fun ratiosAreMatchedByValue() {
        // 1.7777 is not exactly 16/9 yet still matches Ratio16X9, so the lookup tolerates a small
        // difference. 2.5 matches no ratio.
        assertEquals(ImageAspectRatio.AspectRatio.Ratio16X9, ImageAspectRatio.getAspectRatioByDoubleValue(1.7777))
        assertEquals(ImageAspectRatio.AspectRatio.Ratio3X4, ImageAspectRatio.getAspectRatio(300, 400))
        assertNull(ImageAspectRatio.getAspectRatioByDoubleValue(2.5))
        assertNull(ImageAspectRatio.getAspectRatioByDoubleValue(null))
        // A zero height yields null rather than dividing by zero.
        assertNull(ImageAspectRatio.getAspectRatio(100, 0))
    }
}
