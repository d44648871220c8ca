/*
 * Debug-drawer module that edits the remote config's base URL and reloads the web view with it.
 * onCreateView inflates the panel and fills the text field with the current baseUrl. The refresh
 * button is disabled while the text is blank. On click, the module writes the new value into
 * activity.remoteConfig and then navigates, so the navigation picks up the updated URL.
 */
package de.qualatra.newsapp.features.debugdrawer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import androidx.core.widget.doAfterTextChanged
import androidx.navigation.findNavController
import au.com.gridstone.debugdrawer.DebugDrawerModule
import de.qualatra.newsapp.MainActivity
import de.qualatra.newsapp.R
import de.qualatra.newsapp.WebViewFragmentDirections
import de.qualatra.newsapp.common.environment
import de.qualatra.newsapp.common.log

class UrlOverrideModule(private val activity: MainActivity) : DebugDrawerModule {

    override fun onCreateView(parent: ViewGroup): View {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.debug_drawer_url_override, parent, false)
        val override = view.findViewById<ImageButton>(R.id.dd_refresh)
        val field = view.findViewById<EditText>(R.id.dd_url_override)
        field.setText(activity.remoteConfig.baseUrl)
        field.doAfterTextChanged {
            // The listener is registered after setText, so it fires only on later edits; the
            // button's initial enabled state comes from the layout, not from this check.
            override.isEnabled = !it.isNullOrBlank()
        }
        override.setOnClickListener {
            environment.log("UrlOverrideModule: overriding URL ${field.text}")
            field.clearFocus()
            // This must come before navigate, which reads baseUrl back from remoteConfig rather
            // than from the field.
            activity.remoteConfig.baseUrl = field.text.toString()
            activity.findNavController(R.id.nav_host_container)
                .navigate(
                    WebViewFragmentDirections.navigateInternally(
                        activity.remoteConfig.baseUrl,
                        false
                    )
                )
        }
        return view
    }
}
