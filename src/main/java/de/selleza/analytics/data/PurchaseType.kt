/*
 * Three purchase kinds; SharedPurchaseTrackingParams holds one as a nullable type.
 */
package de.selleza.analytics.data

enum class PurchaseType {
    IN_APP_PURCHASE,
    RENEWAL,
    SYSTEM_PURCHASE
}
