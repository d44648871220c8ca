/*
 * Holds the string keys under which remote config values are looked up, all prefixed with v2_,
 * plus one numeric fetch interval.
 */
package de.obvovan.stern.functionality.firebaseremoteconfig.entities

object ConfigConstant {
    const val URL_HANDLING_RULES = "v2_url_handling_rules"
    const val DEFAULT_PUSH_TOPIC = "v2_default_push_topic"
    const val MIN_APP_VERSION = "v2_min_app_version"
    const val STORE_LINK = "v2_store_link"
    const val SUBSCRIPTION_TOAST_ENABLED = "v2_subscription_toast_enabled"
    /**
     * The constant name says days, but the key string itself carries no unit.
     */
    const val SUBSCRIPTION_TOAST_COOLDOWN_DAYS = "v2_subscription_toast_cooldown"
    const val NIELSEN_TRACKING_ENABLED = "v2_tracking_nielsen"
    const val FIREBASE_TRACKING_ENABLED = "v2_tracking_firebase"
    const val ADJUST_TRACKING_ENABLED = "v2_tracking_adjust"
    const val BRAZE_TRACKING_ENABLED = "v2_tracking_braze"
    const val DROP_CAP_ENABLED = "v2_drop_cap_enabled"
    const val OUT_BRAIN_ENABLED = "v2_outbrain_enabled"
    const val CONSENT_OVERLAY_FOOTER = "v2_consent_overlay_footer"
    /**
     * The key string differs from the constant name; lookups match on the string, so keep it
     * exact.
     */
    const val CONTENT_RELEVANCE_DURATION = "v2_autorefreshable_content_relevance_duration"
    const val TRACKING_BLOCK_LIST = "v2_tracking_eventname_blocklist"
    const val GALLERY_PAID_LIMIT = "v2_gallery_paid_limit"
    const val AUTH_URL = "v2_auth_url"
    const val STERN_EXTRA_URL = "v2_stern_extra_url"
    /**
     * This is a Long value, not a key: by its name it counts seconds, so 5000 is about 83 minutes.
     */
    const val CONFIG_FETCH_INTERVAL_IN_SECONDS = 5000L
}
