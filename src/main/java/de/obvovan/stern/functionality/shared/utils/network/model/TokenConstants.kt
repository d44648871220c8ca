/*
 * Shared string keys for the Cookie, Set-Cookie and user_token headers and for the two token
 * cookies.
 */
package de.obvovan.stern.functionality.shared.utils.network.model

internal object TokenConstants {
    const val SET_COOKIE = "Set-Cookie"
    const val COOKIE = "Cookie"
    const val USER_TOKEN = "user_token"
    const val SHORT_TERM_TOKEN = "gujstc_oc"
    const val LONG_TERM_TOKEN = "gujltc_oc"
}
