/*
 * Forwards organic web view clicks as ExternalUrlClicked commands; a null url throws
 * NullPointerException.
 */
package de.obvovan.stern.ui.shared

import com.fentario.OBSDK.SFWebView.SFWebViewClickListener

internal class ExternalUrlClickListener(
    private val onCommand: (ContentCommand) -> Unit,
) : SFWebViewClickListener {
    override fun onOrganicClick(url: String?) {
        onCommand(ContentCommand.ExternalUrlClicked(url!!))
    }
}
