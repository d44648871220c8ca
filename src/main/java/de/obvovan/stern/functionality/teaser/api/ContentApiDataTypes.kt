/*
 * Gathers the string tags that content API data uses to name its element types as compile-time
 * constants. The tags cover text, image, video, audio and list elements as well as ads, teasers,
 * groups, info boxes and paid barriers. Because they are const val members of an object, each
 * value is inlined where it is used, so code that reads a tag must be recompiled after that tag's
 * string changes.
 */
package de.obvovan.stern.functionality.teaser.api

@Suppress("konsist.public properties should be documented")
object ContentApiDataTypes {
    const val APP_SOCIAL_MEDIA = "app-social-media"
    const val APP_SHORT_CODE = "app-shortcode"
    /**
     * This value is camelCase, unlike the kebab-case values around it.
     */
    const val APP_MENU_TOP_NAVIGAION = "appMenuTopNavigation"
    const val TEXT_ELEMENT = "text-element"
    /**
     * The video and audio tags are bare words, without the -element suffix.
     */
    const val MEDIA_VIDEO = "video"
    const val MEDIA_AUDIO = "audio"
    const val IMAGE_ELEMENT = "image-element"
    const val AD_TAG_CONTAINER = "ad-tag-container"
    const val EXTERNAL_HTML_ELEMENT = "external-html-element"
    const val APP_ORIGINAL_SOURCE = "app-original-source"
    const val APP_OUTBRAIN = "app-outbrain"
    const val PAID_BARRIER = "paid-barrier"
    const val GROUP = "group"
    const val INFO_BOX = "info-box"
    const val TEASER = "teaser"
    const val SHORT_TEXT_BOX = "short-text-box"
    const val SUBHEADLINE_ELEMENT = "subheadline-element"
    const val LIST_ELEMENT = "list-element"
    const val AUTHOR_ELEMENT = "author-element"
    const val WIDGET_ELEMENT = "widget-element"
    const val PLACEHOLDER = "placeholder"
    const val CLEAR_ELEMENT = "clear-element"
    const val IFRAME_ELEMENT = "iframe-element"
    const val APP_LINKS = "links"
    const val PARTIAL_ELEMENT = "partial-element"
}
