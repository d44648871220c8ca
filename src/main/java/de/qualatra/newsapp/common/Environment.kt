package de.qualatra.newsapp.common

/**
 * environment, gives your component a [Logger] and an implementation for [UriParser]
 */
data class Environment(

    // the logger for this component. See [Logger]
    val logger: Logger,

    // the uri parser, parsing is delegated to it
    private val uriParser: UriParser

) : UriParser by uriParser
