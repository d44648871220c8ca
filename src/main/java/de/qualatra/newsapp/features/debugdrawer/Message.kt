/*
 * Message holds display text and its type, which defaults to Normal.
 */
package de.qualatra.newsapp.features.debugdrawer

data class Message(val text: String, val messageType: MessageType = MessageType.Normal)
