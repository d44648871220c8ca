/*
 * Shared data-map key for push messages carrying a content URL.
 */
@file:JvmName("AppFirebaseMsgServiceKt")

package de.obvovan.stern.ui.push

const val CONTENT_URL = "contentUrl"
