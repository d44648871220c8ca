/*
 * Holds one saved integer, either a visibility value or a bars-behavior value.
 */
package de.qualatra.newsapp.common

sealed class UIPreviousState {

    data class OldApi(val systemUiVisibility: Int) : UIPreviousState()
    data class NewApi(val systemBarsBehavior: Int) : UIPreviousState()

}
