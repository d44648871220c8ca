/*
 * Marker subclass of Plugin that ExecutionParameters reports as the synchronous plugin type.
 */
package de.cyletra.vp2gen.plugin.base

abstract class SynchronousPlugin : Plugin()
