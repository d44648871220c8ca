/*
 * Marker subclass of Plugin that ExecutionParameters reports as the asynchronous plugin type.
 */
package de.cyletra.vp2gen.plugin.base

abstract class AsynchronousPlugin : Plugin()
