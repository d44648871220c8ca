/*
 * A callback that appends to the builder only the values payload accepts; when selected, appendAll
 * still runs with an empty list.
 */
package de.obvovan.stern.ui.home.state

import io.ktor.util.StringValuesBuilder

class StateFunction(
    private val receiver: StringValuesBuilder,
    private val selected: Boolean,
    private val payload: (String, String) -> Boolean,
) : (String, List<String>) -> Unit by { name, values ->
    val filtered = values.filter { value ->
        payload(name, value)
    }
    if (selected || filtered.isNotEmpty()) {
        receiver.appendAll(name, filtered)
    }
}
