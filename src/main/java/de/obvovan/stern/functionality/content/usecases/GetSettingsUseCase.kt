/*
 * Builds the settings content flow: each successful repository emission gets an app info entry
 * appended, and the result goes through FilterContentByUserState together with the login state use
 * case. The app info entry carries the build's version name and code and a dev options
 * placeholder.
 */
package de.obvovan.stern.functionality.content.usecases

import de.obvovan.stern.functionality.buildinfo.GetBuildInfoUseCase
import de.obvovan.stern.functionality.content.abstractions.ContentRepository
import de.obvovan.stern.functionality.teaser.domain.Content
import de.obvovan.stern.functionality.teaser.domain.ContentData
import de.obvovan.stern.functionality.teaser.domain.PlaceholderProperties
import de.obvovan.stern.functionality.user.data.GetUserInfoWithLoginStateUseCase
import de.obvovan.stern.utils.loading.ResourceResponse
import de.obvovan.stern.utils.loading.mapSuccess
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

/**
 * Usecase for providing app settings content
 */
class GetSettingsUseCase @Inject constructor(
    private val contentRepository: ContentRepository,
    private val getUserInfoWithLoginStateUseCase: GetUserInfoWithLoginStateUseCase,
    private val getBuildInfoUseCase: GetBuildInfoUseCase
) {

    operator fun invoke(): Flow<ResourceResponse<Content>> {
        // Build info is added inside mapSuccess, as the app info entry at the end, before the
        // content is filtered by the user's login state.
        return FilterContentByUserState.invoke(getUserInfoWithLoginStateUseCase, contentRepository.getSettingsContent().mapSuccess {
            // Read inside the lambda, so build info is fetched each time the lambda runs rather
            // than once per invoke call.
            val buildInfo = getBuildInfoUseCase()
            // The version string joins name and code with a hyphen, e.g. name 5.2.0 and code 512
            // give 5.2.0-512.
            it.copy(
                content = it.content + ContentData.AppInfo(
                    type = APP_INFO_TYPE,
                    appVersion = "${buildInfo.appVersionName}-${buildInfo.appVersionCode}",
                    properties = PlaceholderProperties.DevOptions,
                )
            )
        })
    }

    private companion object {
        /**
         * Type tag given to the appended app info entry.
         */
        const val APP_INFO_TYPE = "app-info"
    }
}
