package de.obvovan.stern.ui.common.loading.refresh

/**
 * Why data is requested. Each start of a refreshable controller makes an [Initial] key with the
 * next request number, so two starts never share a key.
 */
sealed class DataRequestType {
    data class Initial(val requestNumber: Int) : DataRequestType()
    data object InitialLoad : DataRequestType()
    data object Refresh : DataRequestType()
    data object Cached : DataRequestType()
}
