/*
 * Checks how ModuleConfigStore keeps a GoogleAnalyticsConfig. The store is empty at first, is set
 * by assignment, is replaced by a later non-null assignment and is left alone when null is
 * assigned.
 */
package de.cyletra.player.googleAnalytics

import de.cyletra.player.core.model.videoconfig.ModuleConfigStore
import kotlinx.datetime.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The Google Analytics plugins read their article data from a video's module config store. */
class GoogleAnalyticsConfigTest {

    /**
     * Builds configs that differ only in the headline; two calls with the same headline must
     * compare equal for the first check after storing to pass.
     */
    private fun config(headline: String?) = GoogleAnalyticsConfig(
        firstHeadline = "Erste",
        headline = headline,
        keywords = "a,b",
        tags = null,
        firstPublicationDate = LocalDateTime(2024, 5, 1, 8, 30),
        lastPublicationDate = null,
        editorialUnit = "Politik",
        editorialSource = "stern",
        viewMode = "inline",
        startMode = "autoplay",
        playlist = null,
        mediaEmbeddedType = "video",
        customParameters = mapOf("k" to "v"),
    )

    @Test
    fun configTravelsThroughTheStoreAndALaterPutReplacesIt() {
        val store = ModuleConfigStore()
        assertNull(store.googleAnalytics)

        store.googleAnalytics = config("Eins")
        assertEquals(config("Eins"), store.googleAnalytics)

        store.googleAnalytics = config("Zwei")
        assertEquals("Zwei", store.googleAnalytics?.headline)

        // A null value leaves the stored config in place.
        store.googleAnalytics = null
        assertEquals("Zwei", store.googleAnalytics?.headline)
        // Fields other than the headline also survive the null assignment.
        assertEquals(LocalDateTime(2024, 5, 1, 8, 30), store.googleAnalytics?.firstPublicationDate)
    }
}
