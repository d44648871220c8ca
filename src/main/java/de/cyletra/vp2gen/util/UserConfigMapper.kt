package de.cyletra.vp2gen.util

import de.cyletra.player.core.model.config.PlayerSession
import de.cyletra.player.core.model.playerconfig.PlayerConfig
import de.gartenia.player.api.User
import de.gartenia.player.api.UserType

/**
 * Map playerConfig and session information to user config
 *
 * Will be removed as soon as we use player api configs only
 *
 * @param playerConfig
 * @param session information which holds claims such as premium access
 * @return [User]
 */
@Deprecated("Will be removed as soon as we use player api configs only")
internal fun mapToUserConfig(playerConfig: PlayerConfig, session: PlayerSession?): User {
    // A missing session, a missing claim and a non-Boolean value all map to UserType.FREE.
    val vodPremium = session?.getVodPremium() ?: false
    val userType = if (vodPremium) UserType.PAY else UserType.FREE
    val userId = playerConfig.uid ?: ""
    val consent = playerConfig.consentConfig?.consent
    return User(userId, consent, userType)
}

private fun PlayerSession.getVodPremium(): Boolean? {
    // Follows the claims path permissions, then streaming, then vodAccessToPayContent.
    return getStreaming()?.getBoolean("vodAccessToPayContent")
}

private fun PlayerSession.getStreaming(): Map<String, *>? {
    return this.getPermissions()?.getMap("streaming")
}

private fun PlayerSession.getPermissions(): Map<String, *>? {
    return this.claims.getMap("permissions")
}

/**
 * A value that is not a map gives null. Entries with non-String keys are dropped into a new map
 * rather than cast.
 */
private fun Map<String, *>.getMap(fieldName: String): Map<String, *>? {
    return this[fieldName]?.let {
        if (it is Map<*, *>) {
            it.entries.filter {
                it.key is String
            }.associate { entry ->
                (entry.key as String) to entry.value
            }
        } else {
            null
        }
    }
}

/**
 * Only a real Boolean is returned. A string such as "true" gives null and is not parsed.
 */
private fun Map<String, *>.getBoolean(field: String): Boolean? {
    val bool = this[field]
    return if (bool is Boolean) {
        bool
    } else {
        null
    }
}
