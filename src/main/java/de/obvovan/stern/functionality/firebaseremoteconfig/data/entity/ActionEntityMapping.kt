/*
 * Converts each ActionEntity variant to its matching domain Action, translating a navigation's
 * destination too; JvmName sets the Java-visible class name.
 */
@file:JvmName("ActionEntityKt")

package de.obvovan.stern.functionality.firebaseremoteconfig.data.entity

import de.obvovan.stern.functionality.firebaseremoteconfig.entities.Action

fun ActionEntity.toAction(): Action = when (this) {
    is ActionEntity.NavigateActionEntity -> Action.NavigateAction(destination.toDestination())
    is ActionEntity.SkipActionEntity -> Action.SkipAction
    is ActionEntity.SystemActionEntity -> Action.SystemAction
}
