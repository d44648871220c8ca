/*
 * Declares opening and closing of named timing measurements, each with an optional timestamp.
 */
package de.cyletra.vp2gen.config

interface PlayerStartupMeasurementProvider {
    fun start(name: String, time: Long? = null)
    fun end(name: String, time: Long? = null)
}
