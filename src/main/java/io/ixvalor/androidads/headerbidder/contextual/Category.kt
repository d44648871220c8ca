package io.ixvalor.androidads.headerbidder.contextual

/**
 * A contextual category of the content, with its IAB code (e.g. "IAB1-2").
 */
data class Category(val code: String = "")
