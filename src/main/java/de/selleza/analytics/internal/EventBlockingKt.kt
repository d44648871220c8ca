/*
 * Negation of shouldBlock, for filters that keep events not blocked.
 */
package de.selleza.analytics.internal

internal fun EventNameBlocking.shouldNotBlock(blocklist: List<String>) = !shouldBlock(blocklist = blocklist)
