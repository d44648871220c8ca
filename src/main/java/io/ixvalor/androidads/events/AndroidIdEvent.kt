/*
 * Holds an Android ID alongside its hashed form, both reassignable.
 */
package io.ixvalor.androidads.events

data class AndroidIdEvent (
    var androidId: String,
    var androidIdHashed: String
)
