/*
 * Social menu entry; its default eventName is non-null, narrowing TrackableMenu's type.
 */
package de.selleza.analytics.data

interface TrackableSocialItem : TrackableMenu {
    override val eventName: String
        get() = "content_socials_clicked"

    val socialMediaChannel: String?
}
