// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which no registry here
// serves: one parameter value and its typed readings.
package com.google.firebase.remoteconfig

interface FirebaseRemoteConfigValue {
    fun asLong(): Long

    fun asDouble(): Double

    fun asString(): String

    fun asByteArray(): ByteArray

    fun asBoolean(): Boolean

    fun getSource(): Int
}
