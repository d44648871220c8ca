/*
 * Wraps a HeaderBidder in a data class whose reference stays reassignable.
 */
package io.ixvalor.androidads.events

import io.ixvalor.androidads.headerbidder.HeaderBidder

data class HeaderBidderReadyEvent (
    var headerBidder: HeaderBidder,
)
