/*
 * IllegalStateException whose message names a property not yet initialised.
 */
package de.cyletra.vp2gen.exception

class PlayerUninitialisedPropertyException(propertyName: String) :
    IllegalStateException("Property $propertyName has not been initialised yet.")
