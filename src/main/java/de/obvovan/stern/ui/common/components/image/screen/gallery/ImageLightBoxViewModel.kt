/*
 * Gives the lightbox screen the app's domain id and turns a tapped URL into an Action by matching
 * it against the remote config for that domain.
 */
package de.obvovan.stern.ui.common.components.image.screen.gallery

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import de.obvovan.stern.functionality.buildinfo.GetBuildInfoUseCase
import de.obvovan.stern.functionality.firebaseremoteconfig.data.GetRemoteConfigUseCase
import de.obvovan.stern.functionality.firebaseremoteconfig.data.matchUrlToAction
import de.obvovan.stern.functionality.firebaseremoteconfig.entities.Action
import javax.inject.Inject

@HiltViewModel
class ImageLightBoxViewModel @Inject constructor(
    private val remoteConfigUseCase: GetRemoteConfigUseCase,
    getBuildInfoUseCase: GetBuildInfoUseCase
) : ViewModel() {

    /**
     * Read once from build info when the view model is created.
     */
    val domainId = getBuildInfoUseCase().appDomain

    /**
     * Each call invokes the remote config use case again and matches against its result, so
     * nothing is cached here.
     */
    suspend fun urlHandler(url: String): Action = remoteConfigUseCase().matchUrlToAction(
        url,
        domainId
    )
}
