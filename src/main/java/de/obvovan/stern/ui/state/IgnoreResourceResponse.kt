package de.obvovan.stern.ui.state

import de.obvovan.stern.utils.loading.ResourceResponse

/**
 * Discards every response state alike, with no effect on the view model.
 */
@Suppress("UNUSED_PARAMETER")
internal fun MainViewModel.ignoreResourceResponse(resourceResponse: ResourceResponse<*>) {
    // The response itself is not used.
}
