/*
 * A social link and icon name, whose channel feeds the tracking interface.
 */
package de.obvovan.stern.ui.entities

import de.selleza.analytics.data.TrackableSocialItem

data class SocialMediaItems(
    val iconName: String,
    val link: String,
    override val socialMediaChannel: String
) : TrackableSocialItem
