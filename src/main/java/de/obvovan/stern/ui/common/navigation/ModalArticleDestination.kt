/*
 * Serializable destination whose only argument is the article id string.
 */
package de.obvovan.stern.ui.common.navigation

import kotlinx.serialization.Serializable

@Serializable
data class ModalArticleDestination(val id: String)
