/*
 * Runs an optional callback, doing nothing when it is null.
 */
package de.cyletra.player.basic.ui.components

private class PlayerCallbackBlock(private val callback: (() -> Unit)?) {
  fun run() {
    callback?.invoke()
  }
}
