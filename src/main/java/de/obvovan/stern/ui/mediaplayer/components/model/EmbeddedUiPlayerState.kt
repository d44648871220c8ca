/*
 * Holds the embedded player's UI state; the defaults describe no active media: empty keys, type
 * NONE, neither playing nor loading.
 */
package de.obvovan.stern.ui.mediaplayer.components.model

import de.obvovan.stern.functionality.mediaplayer.entities.PlayerType

data class EmbeddedUiPlayerState(
    val activeKey : String = "",
    val articleId : String = "",
    val playerType : PlayerType = PlayerType.NONE,
    val isPlaying : Boolean = false,
    val isLoading : Boolean = false,
)
