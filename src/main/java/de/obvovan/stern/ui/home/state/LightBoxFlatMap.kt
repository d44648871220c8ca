package de.obvovan.stern.ui.home.state

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.mapLatest

// Re-evaluates the light box state against the latest UI state whenever the selected image changes.
internal fun HomeViewModel.lightBoxFlatMap(imageIds: Flow<String?>): Flow<LightBoxState?> =
    imageIds.flatMapLatest { imageId ->
        uiState.mapLatest { state ->
            lightBoxStateLookup(state, imageId)
        }
    }
