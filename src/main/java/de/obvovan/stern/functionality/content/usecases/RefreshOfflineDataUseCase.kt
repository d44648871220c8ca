/*
 * Triggers a refresh of offline data through the injected refresher; it does not suspend and
 * returns nothing.
 */
package de.obvovan.stern.functionality.content.usecases

import de.obvovan.stern.functionality.content.abstractions.OfflineDataRefresher
import javax.inject.Inject

class RefreshOfflineDataUseCase @Inject constructor(
    private val offlineDataRefresher: OfflineDataRefresher,
) {

    operator fun invoke() {
        offlineDataRefresher.refresh()
    }

}
