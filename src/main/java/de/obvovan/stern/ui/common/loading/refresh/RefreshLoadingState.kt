package de.obvovan.stern.ui.common.loading.refresh

import de.obvovan.stern.utils.loading.ErrorReason
import kotlin.jvm.JvmInline

/**
 * A sealed interface representing the state of a loading operation that may involve data refreshes.
 *
 * This interface is commonly used in UIState management to handle different stages
 * of loading data, such as initial loading, error states, or successfully loaded data.
 *
 * @param T The type of the data being managed.
 */
sealed interface RefreshLoadingState<out T> {

    /**
     * A sub-interface of [RefreshLoadingState] representing the initial phase of loading.
     * This interface contains specific states that occur during or before the first data load.
     */
    sealed interface Initial : RefreshLoadingState<Nothing> {

        /**
         * Represents a state where data loading has resulted in no data to display.
         * This state is useful to signify that the data fetching process was completed
         * successfully but returned no results.
         */
        data object EmptyData : Initial

        /**
         * Represents the initial loading state, indicating that data fetching or loading
         * operation is in progress. It serves as a placeholder while the application awaits
         * the completion of a data request or similar asynchronous operation.
         */
        data object Loading : Initial

        /**
         * Represents the error state that occurs during the initial phase of an operation.
         *
         * @property reason The reason for the error encapsulated in an [ErrorReason] instance.
         */
        @Suppress("KotlinRedundantDiagnosticSuppress")
        @JvmInline
        value class Error(val reason: ErrorReason) : RefreshLoadingState.Initial
    }

    /**
     * Represents a generic data state in the [RefreshLoadingState] which connects the
     * `data` state with optional `error` and `loading` metadata. This allows the handling
     * of both loaded data and error conditions in a structured and consistent manner.
     *
     * @param data The main data associated with the state. Depending on the operation,
     * this can either hold valid data or null if no data is available.
     * @param error Optional error information that provides additional details if the
     * operation has failed. If no error has occurred, this value will be null.
     * @param isLoading Indicates whether the operation is still in progress. This flag
     * is true during a refresh; it is false when the operation is completed.
     */
    data class Data<T>(val data: T, val error: ErrorReason?, val isLoading: Boolean) : RefreshLoadingState<T>
}
