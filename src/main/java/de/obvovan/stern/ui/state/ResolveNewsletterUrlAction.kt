/*
 * Holds a URL and, when invoked, launches MainViewModel.navigateToNewsletter for it in
 * viewModelScope.
 */
package de.obvovan.stern.ui.state

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

public class ResolveNewsletterUrlAction(
    private val viewModel: MainViewModel,
    private val url: String,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.viewModelScope.launch {
            viewModel.navigateToNewsletter(url)
        }
    }
}
