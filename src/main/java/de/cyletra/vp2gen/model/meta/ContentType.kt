/*
 * Lists three stream kinds, each with a lowercase string value that differs from its name.
 */
package de.cyletra.vp2gen.model.meta

enum class ContentType(val value: String) {

    VOD(value = "vod"),

    EVENT(value = "event"),

    LIVE(value = "live"),
}
