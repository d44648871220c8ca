/*
 * Holds a web screen's consent data, page address, title, HTTP auth credentials, and error and
 * loading status as one immutable value.
 */
package de.obvovan.stern.ui.webview.state

import com.sourcepoint.cmplibrary.model.exposed.SPConsents

/**
 * Only errorMessage and isLoading have defaults, null and false, so every other field must be
 * passed on construction.
 */
data class WebScreenState(
    val consent: SPConsents,
    val isRelease: Boolean,
    val authDomain: String,
    val url: String,
    val title: Int?,
    val showControlOptions: Boolean,
    val httpAuthUser: String,
    val httpAuthPassword: String,
    val errorMessage: String? = null,
    val isLoading: Boolean = false,
)
