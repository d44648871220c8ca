/*
 * Turns the outcome of a Coil image request into a status line written to a Compose MutableState;
 * start and cancel only defer to the default listener behaviour.
 */
package de.obvovan.stern.ui.developerOptions.imageLoading

import androidx.compose.runtime.MutableState

import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

class ImageLoadingListener(private val state: MutableState<String?>) : ImageRequest.Listener {

    override fun onStart(request: ImageRequest) {
        super.onStart(request)
    }

    override fun onCancel(request: ImageRequest) {
        super.onCancel(request)
    }

    override fun onError(request: ImageRequest, result: ErrorResult) {
        super.onError(request, result)
        state.value = "Error on loading: ${result.throwable.message}"
    }

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        super.onSuccess(request, result)
        // The name is that of the DataSource enum constant, e.g. NETWORK or DISK.
        state.value = "Loaded successfully from: ${result.dataSource.name}"
    }
}
