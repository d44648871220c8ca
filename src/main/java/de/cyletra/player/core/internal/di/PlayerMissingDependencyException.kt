/*
 * Illegal-state exception naming the missing interface by qualified name and telling the app's
 * Application class to implement it.
 */
package de.cyletra.player.core.internal.di

import kotlin.reflect.KClass

internal class PlayerMissingDependencyException(
    clazz: KClass<*>,
) : IllegalStateException("No implementation of `${clazz.qualifiedName}` found. Provide a implementation of `${clazz.qualifiedName}` by letting the Application class implement the `${clazz.qualifiedName}` interface.")
