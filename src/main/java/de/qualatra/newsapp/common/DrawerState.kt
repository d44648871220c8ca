package de.qualatra.newsapp.common

/**
 * broadcasts the state of the drawer layout.
 */
data class DrawerState(

    /**
     * is the drawer currently open?
     */
    val open: Boolean

) : JavascriptInterfaceEvent()
