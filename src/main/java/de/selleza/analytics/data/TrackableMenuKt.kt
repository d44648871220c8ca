/*
 * Event name that TrackableRessortsGroup returns as its default eventName.
 */
@file:JvmName("TrackableMenuKt")

package de.selleza.analytics.data

const val RESSORTS_CLICKED_EVENT = "content_ressorts_clicked"
