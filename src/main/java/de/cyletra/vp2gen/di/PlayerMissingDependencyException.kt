/*
 * An IllegalStateException whose message names the missing type and asks the Application class to
 * implement it.
 */
package de.cyletra.vp2gen.di

import kotlin.reflect.KClass

internal class PlayerMissingDependencyException(clazz: KClass<out Any>) :
    IllegalStateException(
        "No implementation of `${clazz.qualifiedName}` found. Provide a implementation of `${clazz.qualifiedName}` " +
            "by letting the Application class implement the `${clazz.qualifiedName}` interface."
    )
