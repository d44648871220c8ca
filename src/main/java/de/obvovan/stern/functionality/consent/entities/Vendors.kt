/*
 * A closed set of vendors, each bound to a fixed string id; VendorLibrary implementations name one
 * as their vendorType.
 */
package de.obvovan.stern.functionality.consent.entities

/**
 * Because the class is sealed, a when over Vendors can be exhaustive without an else branch.
 */
sealed class Vendors(val id: String) {
    data object Firebase : Vendors("6437af0c1c7eae0663c90244")
    data object FirebasePerformance : Vendors("63657be8bcb5be04a169758d")
    data object Nielsen : Vendors("5f9be0a9a228636148510755")
    data object Adjust : Vendors("5f9be0a9a228636a26650e74")
    data object IxvaLor : Vendors("5f117326b8e05c109c2b84d1")
    data object OutBrain : Vendors("5e7ced57b8e05c485246ccde")
    data object VGWort : Vendors("5ef4bd8facb29b0b89038406")
    data object Braze : Vendors("5ed8c49c4b8ce4571c7ad801")
}
