package de.obvovan.stern.ui.common.loading.refresh

enum class DataRequestType {
    Initial, Refresh, Cached
}
