/*
 * Holds one screen's optional data, loading flag and error; the derived properties are fixed once
 * the state is constructed.
 */
package de.obvovan.stern.ui.common.loading.refresh

data class UIState<T, Failed>(
    val data: Value<T>? = null,
    val isLoading: Boolean = false,
    val error: Failed? = null
) {
    data class Value<T>(val value: T)

    val isError: Boolean = null != error

    val hasData: Boolean = data != null

    val valueOrNull: T? = data?.value
}
