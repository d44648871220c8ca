/*
 * Builds the navigation request for the navigateInternally action. It carries the url and
 * showToolbar values in a Bundle under those keys, and instances can only be created through the
 * companion factory.
 */
package de.qualatra.newsapp

import android.os.Bundle

import androidx.navigation.NavDirections

class WebViewFragmentDirections private constructor() {
  companion object {
    fun navigateInternally(url: String, showToolbar: Boolean = false): NavDirections = NavigateInternally(url, showToolbar)
  }

  private data class NavigateInternally(
    val url: String,
    val showToolbar: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.navigateInternally

    /**
     * A new Bundle is built from the current values on every read.
     */
    override val arguments: Bundle
      get() = Bundle().apply {
        putString("url", this@NavigateInternally.url)
        putBoolean("showToolbar", this@NavigateInternally.showToolbar)
      }
  }
}
