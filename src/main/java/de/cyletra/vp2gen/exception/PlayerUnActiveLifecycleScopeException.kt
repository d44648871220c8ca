/*
 * Player exception whose fixed message reports an inactive lifecycle scope.
 */
package de.cyletra.vp2gen.exception

class PlayerUnActiveLifecycleScopeException :
    PlayerException("Lifecycle scope is not in active state.")
