/*
 * Enumerates user statuses, each with a distinct integer code from 0 to 7.
 */
package de.cyletra.player.heartbeat.model

public enum class PlayerUserStatus(public val value: Int) {
    DEFAULT(0), STANDARD_USER(1), PLUS_USER(2), FREE(3), TRIAL(4), PLUS(5), VOUCHER(6), WHITELISTED(7);
}
