package de.obvovan.stern.ui.home.state

import de.obvovan.implementation.OneLogger

internal suspend fun HomeViewModel.stopPlayerForBackground() {
    try {
        // Stop the player only while an embedded player has an active key
        if (embeddedPlayerMutableState.value.activeKey.isNotBlank()) {
            foundationPlayer.stopVideo()
        }
    } catch (e: Exception) {
        OneLogger.logger?.e(
            "HomeViewModel",
            "Error stopping player in handleAppBackground()",
            e,
            true
        )
    }
}
